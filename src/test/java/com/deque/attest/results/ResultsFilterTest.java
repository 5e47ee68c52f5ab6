/*
 * Tests ResultsFilter on hand-built Results, with no browser involved.
 */
package com.deque.attest.results;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.deque.results.CheckedNode;
import com.deque.results.Results;
import com.deque.results.Rule;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResultsFilterTest {

    /**
     * Builds one node per target, each target a single-selector list.
     */
    static Rule rule(String id, String... targets) {
        Rule rule = new Rule();
        rule.setId(id);
        for (String target : targets) {
            CheckedNode node = new CheckedNode();
            node.setTarget(List.of(target));
            rule.getNodes().add(node);
        }
        return rule;
    }

    @Test
    void dropsOnlyViolationsWhoseEveryNodeIsIgnored() {
        Results results = new Results();
        // The list is wrapped in an ArrayList so it can be changed, since filterIgnoredViolations
        // returns nothing and the test reads the result back from results.
        results.setViolations(new ArrayList<>(List.of(
                rule("image-alt", "#logo"),
                rule("image-alt", "#logo", "#banner"),
                rule("button-name", "#logo"))));

        new ResultsFilter().ignoring("#logo", "image-alt").filterIgnoredViolations(results);

        // Of the three rules, only the first is dropped: #banner keeps the second, and button-name
        // is a different rule, so the second rule becomes index 0 with its 2 nodes.
        assertEquals(2, results.getViolations().size());
        assertEquals(2, results.getViolations().get(0).getNodes().size());
        assertEquals("button-name", results.getViolations().get(1).getId());
    }
}

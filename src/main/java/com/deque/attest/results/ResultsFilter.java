/*
 * Removes each violated rule that any registered ignore entry matches from a result set. It
 * changes the given results in place and returns the same object.
 */
package com.deque.attest.results;

import com.deque.results.Results;
import com.deque.results.Rule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResultsFilter {

    private final List<IgnoredViolation> ignoredViolations;

    public ResultsFilter() {
        this.ignoredViolations = new ArrayList<>();
    }

    public Results filterIgnoredViolations(Results results) {
        Iterator<Rule> iterator = results.getViolations().iterator();
        while (iterator.hasNext()) {
            Rule next = iterator.next();
            for (IgnoredViolation ignoredViolation : ignoredViolations) {
                if (ignoredViolation.shouldIgnore(next)) {
                    // Removing through the iterator avoids ConcurrentModificationException, and
                    // break stops checking further entries for a rule already removed.
                    iterator.remove();
                    break;
                }
            }
        }
        return results;
    }

    public ResultsFilter ignoring(String cssSelector, String ruleId) {
        ignoredViolations.add(new IgnoredViolation(cssSelector, ruleId));
        return this;
    }

}

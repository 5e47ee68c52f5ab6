/*
 * Provides Cucumber steps that parse sentences such as 'the page should not be accessible within
 * "main" skipping: region' and assert an accessibility matcher against the page held in the
 * injected AttestWorld. Each step method stores a fresh matcher in a field. checkAccessibility
 * then adds context and options to that matcher and asserts it, wrapped in IsNot when "not"
 * appears. Because the matcher lives in a field between those calls, the assignment must come
 * before checkAccessibility.
 */
package com.deque.attest.cucumber;

import com.deque.attest.matchers.AttestMatcher;
import com.deque.attest.matchers.IsAccessible;
import com.deque.attest.matchers.IsAuditedForAccessibility;
import com.deque.attest.matchers.selectors.ElementSelector;
import com.deque.attest.matchers.selectors.IFrameSelector;
import com.deque.attest.matchers.selectors.Selector;

import io.cucumber.java.en.Then;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.hamcrest.MatcherAssert;
import org.hamcrest.core.IsNot;

public class StepDefinitions {

    /**
     * The (?-x:...) groups switch off comments mode so spaces stay literal; the negate group holds
     * " not" when present and null otherwise.
     */
    private static final String REGEX_PREFIX = "^(?-x:the page should(?<negate> not)? be ";

    /**
     * Clauses are optional but must appear in this fixed order, each optionally led by ";", some
     * by "but" or "and". Example: 'the page should be accessible within "main" skipping: region'
     * gives inclusion "main" and skipRules "region", with the other groups null.
     */
    private static final String REGEX_SUFFIX = ")(?-x:;? within \"(?<inclusion>.*?)\")?(?-x:;?(?: but)? excluding \"(?<exclusion>.*?)\")?(?-x:;? according to: (?<tags>.*?))?" +
            "(?-x:;? according to ruleset: (?<ruleset>.*?))?(?-x:;?(?: and)? checking(?<runOnly> only)?: (?<runRules>.*?))?(?-x:;?(?: but)? skipping: (?<skipRules>.*?))?$";

    public static final String ACCESSIBILITY_REGEX = REGEX_PREFIX + "accessible" + REGEX_SUFFIX;

    public static final String AUDIT_REGEX = REGEX_PREFIX + "audited for accessibility" + REGEX_SUFFIX;

    private final AttestWorld world;
    private AttestMatcher accessibilityMatcher;

    @Inject
    public StepDefinitions(AttestWorld world) {
        this.world = world;
    }

    /**
     * Parameter order must mirror the order of the named groups in the regex, because Cucumber
     * passes captures positionally; absent clauses arrive as null.
     */
    @Then(ACCESSIBILITY_REGEX)
    public void the_page_should_be_accessible(String negate, String inclusion, String exclusion, String tags, String ruleset,
                                              String runOnly, String runRules, String skipRules) throws Throwable {
        accessibilityMatcher = IsAccessible.isAccessible();
        checkAccessibility(negate, inclusion, exclusion, tags, ruleset, runOnly, runRules, skipRules);
    }

    @Then(AUDIT_REGEX)
    public void the_page_should_be_audited_for_accessibility(String negate, String inclusion, String exclusion, String tags,
                                                             String ruleset, String runOnly, String runRules, String skipRules) throws Throwable {
        accessibilityMatcher = IsAuditedForAccessibility.isAuditedForAccessibility();
        checkAccessibility(negate, inclusion, exclusion, tags, ruleset, runOnly, runRules, skipRules);
    }

    private void checkAccessibility(String negate, String inclusion, String exclusion, String tags, String ruleset,
                                    String runOnly, String runRules, String skipRules) {
        buildMatcher(inclusion, exclusion, tags, ruleset, runOnly, runRules, skipRules);
        // isNotEmpty treats a null negate as not negated, so only the " not" capture flips the
        // assertion.
        if (StringUtils.isNotEmpty(negate)) {
            MatcherAssert.assertThat(world.getPage(), new IsNot(accessibilityMatcher));
        } else {
            MatcherAssert.assertThat(world.getPage(), accessibilityMatcher);
        }
    }

    private void buildMatcher(String inclusion, String exclusion, String tags, String ruleset,
                              String runOnly, String runRules, String skipRules) {
        addContextToMatcher(inclusion, exclusion);
        addOptionsToMatcher(tags, ruleset, runOnly, runRules, skipRules);
    }

    private void addContextToMatcher(String inclusion, String exclusion) {
        accessibilityMatcher.within(splitContext(inclusion)).excluding(splitContext(exclusion));
    }

    /**
     * A comma list becomes one nested selector chain, not several selectors: "frame1,button" gives
     * IFrameSelector("frame1", ElementSelector("button")). A null context gives an empty array, so
     * no within or excluding selector is added.
     */
    private Selector[] splitContext(String context) {
        List<String> split = Arrays.asList(split(context));
        if (split.isEmpty()) {
            return new Selector[]{};
        }
        return new Selector[]{reduceSelectors(split)};
    }

    // Every selector but the last names an enclosing iframe
    private Selector reduceSelectors(List<String> selectors) {
        // Recursion ends at the last item; each level peels the first item off as an enclosing
        // iframe.
        if (selectors.size() == 1) {
            return new ElementSelector(selectors.get(0));
        }
        return new IFrameSelector(selectors.get(0), reduceSelectors(selectors.subList(1, selectors.size())));
    }

    private void addOptionsToMatcher(String tags, String ruleset, String runOnly, String runRules, String skipRules) {
        // Each list is split on commas. Null groups become empty arrays. The rules after
        // "checking only:" go to checkingOnly, those after "checking:" to checking.
        accessibilityMatcher.forRuleset(ruleset)
                .accordingTo(split(tags))
                .checkingOnly(split(null != runOnly ? runRules : null))
                .checking(split(null != runOnly ? null : runRules))
                .skipping(split(skipRules));
    }

    /**
     * Pieces are not trimmed, so "a, b" yields "a" and " b"; null yields an empty array.
     */
    private String[] split(String string) {
        if (null != string) {
            return string.split(",");
        }
        return new String[]{};
    }
}

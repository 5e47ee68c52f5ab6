package com.deque.attest.results;

import com.deque.results.Rule;

/**
 * A rule to ignore on the elements one CSS selector names.
 */
public class IgnoredViolation {

    private final String cssSelector;
    private final String ruleId;

    /**
     * @param cssSelector the selector, as the engine gives it in a node's target
     * @param ruleId the id of the rule to ignore there
     */
    public IgnoredViolation(String cssSelector, String ruleId) {
        this.cssSelector = cssSelector;
        this.ruleId = ruleId;
    }

    /**
     * A violation that also stands on another element is kept.
     *
     * @param rule a violated rule
     * @return true when it is this rule and every one of its nodes has the selector in its target
     */
    public boolean shouldIgnore(Rule rule) {
        return ruleId.equals(rule.getId())
                && rule.getNodes().stream().allMatch(node -> node.getTarget().contains(cssSelector));
    }
}

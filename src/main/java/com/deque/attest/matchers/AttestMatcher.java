package com.deque.attest.matchers;

import com.deque.attest.Attest;
import com.deque.attest.AttestDriver;
import com.deque.attest.matchers.selectors.Selector;
import com.deque.attest.reporter.AttestReportingOptions;
import com.deque.results.Results;

import java.net.MalformedURLException;
import java.net.URL;

import org.hamcrest.TypeSafeMatcher;

/**
 * Base Hamcrest matcher for an AttestDriver. Each fluent method forwards to the shared Attest and
 * returns this, so settings can be chained before the assertion runs the audit.
 */
public abstract class AttestMatcher extends TypeSafeMatcher<AttestDriver> {

    protected final Attest attest;

    AttestMatcher(Attest attest) {
        this.attest = attest;
    }

    /**
     * Only include elements inside the source elements found by the given CSS selectors
     * @param cssSelectors CSS Selectors to search for matching elements
     * @return this AttestMatcher
     */
    public AttestMatcher within(String... cssSelectors) {
        // Each CSS selector becomes its own include entry. An empty array adds nothing.
        for (String selector : cssSelectors) {
            attest.include(selector);
        }
        return this;
    }

    /**
     * Only include elements inside the source elements found by the given selectors
     * @param selectors Selectors to use to search for matching elements
     * @return this AttestMatcher
     */
    public AttestMatcher within(Selector... selectors) {
        for (Selector selector : selectors) {
            // The whole list form is passed as one entry, so an IFrameSelector's frame path stays
            // together.
            attest.include(selector.toList());
        }
        return this;
    }

    /**
     * Exclude elements inside the source elements found by the given CSS selectors
     * @param cssSelectors CSS Selectors to search for matching elements
     * @return this AttestMatcher
     */
    public AttestMatcher excluding(String... cssSelectors) {
        for (String selector : cssSelectors) {
            attest.exclude(selector);
        }
        return this;
    }

    /**
     * Exclude elements inside the source elements found by the given selectors
     * @param selectors Selectors to use to search for matching elements
     * @return this AttestMatcher
     */
    public AttestMatcher excluding(Selector... selectors) {
        for (Selector selector : selectors) {
            // Mirrors within: each Selector becomes one exclude entry made from its full list.
            attest.exclude(selector.toList());
        }
        return this;
    }

    /**
     * Only execute the specified tagged accessibility rules
     * @param tags Check tags or guidelines to execute tests for
     * @return this AttestMatcher
     */
    public AttestMatcher accordingTo(String... tags) {
        attest.accordingTo(tags);
        return this;
    }

    /**
     * Only execute the specified rule(s)
     * @param rules One or more axe rule IDs to run
     * @return this AttestMatcher
     */
    public AttestMatcher checkingOnly(String... rules) {
        attest.checkingOnly(rules);
        return this;
    }

    /**
     * Run only the specified rules in addition to any rules that would have been configured otherwise
     * @param rules One or more axe rule IDs to run in addition to other rules indicated
     * @return this AttestMatcher
     */
    public AttestMatcher checking(String... rules) {
        attest.checking(rules);
        return this;
    }

    /**
     * Do not test for specific rules
     * @param rules One or more axe rule IDs to skip
     * @return this AttestMatcher
     */
    public AttestMatcher skipping(String... rules) {
        attest.skipping(rules);
        return this;
    }

    /**
     * Do not test for specific rules for execution against all nodes matching the given CSS selector
     * @param selector the CSS selector for elements to ignore a given axe rule
     * @param ruleId the axe rule ID to ignore
     * @return this AttestMatcher
     */
    public AttestMatcher ignoring(String selector, String ruleId) {
        attest.ignoring(selector, ruleId);
        return this;
    }

    /**
     * Set this matcher to use the configuration at the given path for running axe.
     *
     * @param auditPath The config to run.
     * @return this AttestMatcher
     */
    public AttestMatcher forConfig(URL auditPath) {
        attest.forConfig(auditPath);
        return this;
    }

    /**
     * Set this matcher to use the configuration at the given path or URL for running axe.
     *
     * @param auditPath The config to run
     * @return this AttestMatcher
     * @throws MalformedURLException
     */
    public AttestMatcher forConfig(String auditPath) throws MalformedURLException {
        attest.forConfig(auditPath);
        return this;
    }

    /**
     * Log the results of this audit to local file.
     *
     * @param reportingOptions
     * @return this AttestMatcher
     */
    public AttestMatcher logResults(AttestReportingOptions reportingOptions) {
        // Stack index 2 is the caller of this method: index 0 is getStackTrace and index 1 is
        // logResults. Moving this call into a helper would record the wrong frame. When
        // IsAuditedForAccessibility calls this, the recorded line is inside its matchesSafely. An
        // explicitly set line number is kept.
        reportingOptions.lineNumIfEmpty(String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()));
        attest.logResults(reportingOptions);
        return this;
    }

    /**
     * Check with the given rule set.
     *
     * @param rulesetId The ID for the rule set to run.
     * @return this AttestMatcher
     */
    public AttestMatcher forRuleset(String rulesetId) {
        attest.forRuleset(rulesetId);
        return this;
    }

    /**
     * Package-private, so only the matchers in this package trigger the audit.
     */
    Results run(AttestDriver attestDriver) {
        return attest.run(attestDriver);
    }

    /**
     * Returns the script text that Attest builds. IsAccessible includes it in its failure report.
     */
    String runCommand() {
        return attest.runCommand();
    }

}

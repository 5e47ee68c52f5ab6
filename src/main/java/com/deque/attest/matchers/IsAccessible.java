/*
 * Hamcrest matcher that passes when an axe run against the driver reports no violations, and
 * otherwise describes why it failed. matchesSafely stores the run's results in a field that
 * describeMismatchSafely later reads. The mismatch text therefore depends on a match having run
 * first on the same instance. That text covers a missing result, an axe error, or a generated
 * violation report.
 */
package com.deque.attest.matchers;

import com.deque.attest.Attest;
import com.deque.attest.AttestDriver;
import com.deque.reporter.AttestReporter;
import com.deque.results.Results;

import org.hamcrest.Description;

/**
 * Matcher to perform accessibility audit against Selenium Web Driver instance
 */
public class IsAccessible extends AttestMatcher {

    private final AttestReporter attestReporter;
    private Results results;

    /**
     * Factory method for generating new IsAccessible instances.
     * Object creation not available
     *
     * @return IsAccessible A new IsAccessible instance for use
     */
    public static IsAccessible isAccessible() {
        return new IsAccessible();
    }

    private IsAccessible() {
        this(new Attest(), new AttestReporter());
    }

    IsAccessible(Attest attest, AttestReporter attestReporter) {
        super(attest);
        this.attestReporter = attestReporter;
    }

    @Override
    protected boolean matchesSafely(AttestDriver attestDriver) {
        // Kept so the mismatch description reports on this exact run instead of running axe again.
        results = run(attestDriver);
        return results.violationFree();
    }

    @Override
    public void describeTo(Description description) {
        description.appendText("No accessibility violations to be found!");
    }

    @Override
    protected void describeMismatchSafely(AttestDriver item, Description mismatchDescription) {
        // Results stays null when no match has stored a run on this instance.
        if (null == results) {
            mismatchDescription.appendText("Unable to get axe results.");
        } else if (results.isErrored()) {
            mismatchDescription.appendText("Error running axe: " + results.getErrorMessage());
        } else {
            mismatchDescription.appendText(attestReporter.generateReport(results, runCommand()));
        }
    }
}

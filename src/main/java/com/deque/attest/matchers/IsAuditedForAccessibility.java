package com.deque.attest.matchers;

import com.deque.attest.Attest;
import com.deque.attest.AttestDriver;
import com.deque.attest.reporter.AttestReportingOptions;
import com.deque.results.Results;

import org.hamcrest.Description;

/**
 * Matcher to perform and report on accessibility audit against Selenium Web Driver instance
 */
public class IsAuditedForAccessibility extends AttestMatcher {

    private Results results;

    /**
     * Factory method for generating new IsAuditedForAccessibility instances.
     * Object creation not available
     *
     * @return IsAuditedForAccessibility
     */
    public static IsAuditedForAccessibility isAuditedForAccessibility() {
        return new IsAuditedForAccessibility();
    }

    private IsAuditedForAccessibility() {
        this(new Attest());
    }

    IsAuditedForAccessibility(Attest attest) {
        super(attest);
    }

    @Override
    protected boolean matchesSafely(AttestDriver page) {
        // Default reporting options are applied only when none were configured, so a caller's
        // earlier logResults choice is kept.
        if (!attest.loggingConfigured()) {
            logResults(AttestReportingOptions.defaultAuditReportingOptions());
        }
        results = run(page);
        // Always matches. This matcher writes an audit report and never fails the assertion.
        return true;
    }

    @Override
    public void describeTo(Description description) {
    }
}

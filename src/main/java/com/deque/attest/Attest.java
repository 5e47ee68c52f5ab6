package com.deque.attest;

import com.deque.attest.reporter.AttestReportingOptions;
import com.deque.attest.results.ResultsFilter;
import com.deque.axe.Axe;
import com.deque.axe.AxeDriver;
import com.deque.reporter.AttestReporter;
import com.deque.reporter.ReportingOptions;
import com.deque.results.Results;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Facade over Axe. Each run injects the script, applies the ruleset and audit suite, runs, throws
 * on error, drops ignored violations, then reports. The fluent methods only record settings.
 */
public class Attest {

    private final Axe axe;
    private final AttestConfiguration attestConfiguration;
    private final ResultsFilter resultsFilter;
    private final AttestReporter reporter;
    private ReportingOptions reportingOptions;

    public Attest() {
        // Uses the shared AttestConfiguration instance, so forConfig and forRuleset on one Attest
        // change the configuration seen by every default-built Attest.
        this(new Axe(), AttestConfiguration.configure(), new ResultsFilter(), new AttestReporter());
    }

    Attest(Axe axe, AttestConfiguration attestConfiguration, ResultsFilter resultsFilter, AttestReporter reporter) {
        this.axe = axe;
        this.attestConfiguration = attestConfiguration;
        this.resultsFilter = resultsFilter;
        this.reporter = reporter;
    }

    public Results run(AttestDriver page) {
        // The script goes in first because the later configure calls run axe.configure and
        // axe._audit code, which needs axe loaded in the page.
        page.withScript(attestConfiguration.getAxeScript());
        page.configure(attestConfiguration.getRuleset());
        page.configure(attestConfiguration.getAuditSuite());
        AxeDriver driver = page.axeDriver();
        Results results = axe.run(driver);
        // An errored run throws its AxeRuntimeException, so nothing is filtered, reported or
        // returned.
        if (results.isErrored()) {
            throw results.getError();
        }
        // Filtering comes before reporting, so ignored violations are neither reported nor
        // returned. reportingOptions is still null here unless logResults was called.
        results = resultsFilter.filterIgnoredViolations(results);

        // Hand the results to the reporter with the configured reporting options
        reporter.report(reportingOptions, results, runCommand());

        return results;
    }

    public String runCommand() {
        return axe.runCommand();
    }

    public Attest include(String cssSelector) {
        this.axe.include(cssSelector);
        return this;
    }

    /**
     * The element specified will be included in the analysis. For example, to limit the results to a specific
     * containing div.
     *
     * @param selector One or more queries
     * @return The Attest to chain with
     */
    public Attest include(List<String> selector) {
        this.axe.include(selector);
        return this;
    }

    public Attest exclude(String cssSelector) {
        this.axe.exclude(cssSelector);
        return this;
    }

    /**
     * The element specified will be excluded from the analysis.
     *
     * @param selector One or more queries
     * @return The Attest to chain with
     */
    public Attest exclude(List<String> selector) {
        this.axe.exclude(selector);
        return this;
    }

    public Attest accordingTo(String... tags) {
        this.axe.accordingTo(tags);
        return this;
    }

    public Attest checkingOnly(String... rules) {
        this.axe.checkingOnly(rules);
        return this;
    }

    public Attest checking(String... rules) {
        this.axe.checking(rules);
        return this;
    }

    public Attest skipping(String... rules) {
        this.axe.skipping(rules);
        return this;
    }

    /**
     * Writes to the shared configuration, so it also applies to later runs of other instances.
     */
    public Attest forConfig(URL auditConfigPath) {
        attestConfiguration.forAuditSuite(auditConfigPath);
        return this;
    }

    public Attest forConfig(String auditConfigPath) throws MalformedURLException {
        attestConfiguration.forAuditSuite(auditConfigPath);
        return this;
    }

    public Attest forRuleset(String rulesetId) {
        attestConfiguration.forRuleset(rulesetId);
        return this;
    }

    /**
     * Only recorded here. It takes effect on the results of each later run.
     */
    public Attest ignoring(String attestSelector, String ruleId) {
        resultsFilter.ignoring(attestSelector, ruleId);
        return this;
    }

    /**
     * Items specified will be logged after the run is completed.
     *
     * @param reportingOptions Any options to be used for logging results
     * @return The Attest to chain with
     */
    public Attest logResults(AttestReportingOptions reportingOptions) {
        // Use the caller's line number if none is set yet
        reportingOptions.lineNumIfEmpty(String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()));
        // Replaces any earlier options; run uses only the last ones set.
        this.reportingOptions = reportingOptions;
        return this;
    }

    /**
     * Check to see if logging functionality has been set
     *
     * @return true iff {@code logResults} has been called on the instance
     */
    public boolean loggingConfigured() {
        return reportingOptions != null;
    }
}

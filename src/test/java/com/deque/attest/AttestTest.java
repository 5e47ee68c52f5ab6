/*
 * Runs Attest's fluent audits in one shared headless Chromium against faulty.html and compares the
 * violations by rule id and target. Tests read the page but never change it, so loading it once in
 * open is enough for the whole class. Each audit's Results is reduced to sorted strings by found,
 * or to a set of rule ids by ids. Together the tests cover context, rules, rulesets, a caller's
 * suite, ignoring, report files, iframes and the engine's own errors.
 */
package com.deque.attest;

import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toSet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.deque.Chromium;
import com.deque.attest.reporter.AttestReportingOptions;
import com.deque.attest.reporter.MissingUIStateException;
import com.deque.results.AxeRuntimeException;
import com.deque.results.Results;
import com.deque.results.TestResults;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.chrome.ChromeDriver;

public class AttestTest {

    static ChromeDriver driver;
    static AttestDriver page;

    @BeforeAll
    static void open() {
        driver = Chromium.start();
        driver.get(Chromium.page("faulty.html"));
        page = new AttestDriver(driver);
    }

    @AfterAll
    static void quit() {
        driver.quit();
    }

    @BeforeEach
    void reset() {
        // Called before every test, as PageSteps also does before it opens a page.
        AttestConfiguration.reset();
    }

    /**
     * @return each violated node as "rule-id [target, ...]", sorted
     */
    public static List<String> found(Results results) {
        // One string per violated node, so a rule on two nodes counts twice; the target list
        // prints in List form, e.g. ["#frame", "#save"] gives "button-name [#frame, #save]".
        // Sorting makes the engine's output order irrelevant.
        return results.getViolations().stream()
                .flatMap(rule -> rule.getNodes().stream().map(node -> rule.getId() + " " + node.getTarget()))
                .sorted().collect(toList());
    }

    static Set<String> ids(Results results) {
        // Rule ids only, so several nodes under one rule collapse to a single entry.
        return results.getViolations().stream().map(rule -> rule.getId()).collect(toSet());
    }

    @Test
    void auditsTheContextAndRulesAskedFor() {
        assertEquals(List.of("button-name [#save]", "image-alt [#logo]"), found(new Attest().include("#main").run(page)));
        assertEquals(List.of("html-has-lang [html]", "image-alt [#side > img]"),
                found(new Attest().exclude("#main").exclude("#frame").accordingTo("wcag2a").run(page)));
        // checkingOnly runs just the two named rules across the whole page, which is why both
        // duplicate-id spans show up.
        assertEquals(List.of("duplicate-id [span:nth-of-type(1)]", "duplicate-id [span:nth-of-type(2)]",
                "empty-table-header [#head]"), found(new Attest().checkingOnly("duplicate-id", "empty-table-header").run(page)));
        // The context is #side plus the table; checking adds empty-table-header while skipping
        // removes image-alt, so "#side > img" from the line above does not appear here.
        assertEquals(List.of("autocomplete-valid [#email]", "duplicate-id [span:nth-of-type(1)]",
                "duplicate-id [span:nth-of-type(2)]", "empty-table-header [#head]"), found(new Attest().include("#side")
                .include("table").checking("empty-table-header").skipping("image-alt").run(page)));
    }

    @Test
    void rulesetsPickTheirRules() {
        // The 508 ruleset yields only button-name and image-alt, the same pair that AxeTest sees
        // vanish when section508 is excluded.
        assertEquals(Set.of("button-name", "image-alt"), ids(new Attest().forRuleset("508").run(page)));
        assertEquals(Set.of("autocomplete-valid", "button-name", "html-has-lang", "image-alt", "meta-viewport"),
                ids(new Attest().forRuleset("wcag2.1").run(page)));
        assertEquals(Set.of("button-name", "html-has-lang", "image-alt"), ids(new Attest().forRuleset("devmin").run(page)));
        // An unknown ruleset name makes the chain throw instead of running an audit.
        assertThrows(IllegalArgumentException.class, () -> new Attest().forRuleset("nope").run(page));
    }

    @Test
    void forConfigRunsTheCallersSuite() throws Exception {
        // Passed as a plain file path rather than a URL; the suite adds link-title, which shows up
        // on #more.
        String suite = new File(getClass().getResource("/suite.json").toURI()).getPath();
        assertEquals(List.of("button-name [#save]", "image-alt [#logo]", "link-title [#more]"),
                found(new Attest().forConfig(suite).include("#main").run(page)));
        // A string with the unknown scheme "nosuch" already fails in forConfig, before any run.
        assertThrows(MalformedURLException.class, () -> new Attest().forConfig("nosuch:suite.json"));
    }

    @Test
    void ignoringDropsTheRuleOnThatElement() {
        // Only image-alt on #logo is dropped, and button-name on #save is kept.
        assertEquals(List.of("button-name [#save]"),
                found(new Attest().include("#main").ignoring("#logo", "image-alt").run(page)));
    }

    @Test
    void logResultsWritesThisRunsFindings() throws Exception {
        Path log = Path.of("target/attest-test/attest-run-main.log");
        Path json = Path.of("target/attest-test/attest-run-main.json");
        // Deleted first so that files from an earlier run cannot satisfy the checks below.
        Files.deleteIfExists(log);
        Files.deleteIfExists(json);
        // The expected file names are attest-run-<uiState> with .log and .json in the output
        // directory.
        new Attest().include("#main").logResults(new AttestReportingOptions().outputDirectory("target/attest-test")
                .uiState("main")).run(page);
        assertTrue(Files.readString(log).startsWith("Found 2 accessibility violations:"));
        TestResults report = new ObjectMapper().readValue(json.toFile(), TestResults.class);
        assertEquals(List.of("button-name [#save]", "image-alt [#logo]"), found(report.getFindings()));
        // Without a UI state, a run that has to log its results throws.
        assertThrows(MissingUIStateException.class, () -> new Attest().logResults(new AttestReportingOptions()).run(page));
    }

    @Test
    void auditsIntoIframes() {
        // The full run reaches into the nested frame; the target lists each frame, outermost
        // first.
        assertTrue(found(new Attest().run(page)).contains("image-alt [#frame, #inner, #pic]"));
        // A list given to include is a frame path, which limits the audit to #save inside #frame.
        assertEquals(List.of("button-name [#frame, #save]"), found(new Attest().include(List.of("#frame", "#save")).run(page)));
    }

    @Test
    void unknownRuleThrowsTheEnginesError() {
        // Attest raises the engine's error as an exception, whereas Axe in AxeTest returns it as
        // an errored Results.
        AxeRuntimeException error = assertThrows(AxeRuntimeException.class,
                () -> new Attest().checkingOnly("no-such-rule").run(page));
        assertTrue(error.getMessage().contains("no-such-rule"), error.getMessage());
    }
}

/*
 * Runs the lower-level Axe builder on faulty.html through AxeDriver, with the engine script
 * injected before every test. The tests cover JSON and object results, custom and experimental
 * rules, raw and merged options, result types, and errors returned as data rather than thrown.
 */
package com.deque.axe;

import static com.deque.attest.AttestTest.found;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.deque.Chromium;
import com.deque.results.Results;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.chrome.ChromeDriver;

class AxeTest {

    static ChromeDriver driver;
    static AxeDriver page;

    @BeforeAll
    static void open() {
        driver = Chromium.start();
        driver.get(Chromium.page("faulty.html"));
        page = new AxeDriver(driver);
    }

    @AfterAll
    static void quit() {
        driver.quit();
    }

    @BeforeEach
    void inject() throws Exception {
        // The script is injected again before each test from the test resources.
        page.withScript(getClass().getResource("/axe.min.js"));
    }

    static int passingNodes(Results results, String ruleId) {
        // Counts the nodes of the first passing rule with that id; get() throws if the rule did
        // not pass at all.
        return results.getPasses().stream().filter(rule -> rule.getId().equals(ruleId)).findFirst().get().getNodes().size();
    }

    @Test
    void runAndRunJsonGiveTheSameFindings() throws Exception {
        Axe axe = new Axe().include("#main");
        Results results = axe.run(page);
        // Properties that Results has no field for are skipped, so only the modeled fields are
        // compared.
        Results fromJson = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .readValue(axe.runJson(page), Results.class);
        assertEquals(List.of("button-name [#save]", "image-alt [#logo]"), found(results));
        assertEquals(found(results), found(fromJson));
    }

    @Test
    void customRulesAndExperimentalRulesReachThePage() {
        String customRules = """
                {"rules": [{"id": "link-title", "selector": "a", "any": ["has-title"]}],
                 "checks": [{"id": "has-title", "evaluate": "el => el.hasAttribute('title')", "message": "No title"}]}""";
        // The expected list holds the custom link-title rule on #more, and empty-table-header in
        // the table, which the test expects once experimental rules are enabled.
        Results results = new Axe().withCustomRules(customRules).enableExperimental()
                .include("#main").include("table").run(page);
        assertEquals(List.of("button-name [#save]", "empty-table-header [#head]", "image-alt [#logo]",
                "link-title [#more]"), found(results));
    }

    @Test
    void fullOptionsPassThroughAsGiven() {
        Axe axe = new Axe().withFullOptions("{\"runOnly\": {\"type\": \"tag\", \"value\": [\"wcag21aa\"]}}");
        // The full options go to the engine as given; tag wcag21aa leaves only autocomplete-valid.
        assertEquals(List.of("autocomplete-valid [#email]"), found(axe.run(page)));
        // Once full options are set, accordingTo refuses to change them.
        assertThrows(UnsupportedOperationException.class, () -> axe.accordingTo("wcag2a"));
    }

    @Test
    void resultTypesAndOptionsChangeWhatComesBack() {
        // By default, all four passing duplicate-id nodes in #main come back.
        assertEquals(4, passingNodes(new Axe().include("#main").run(page), "duplicate-id"));
        // With only VIOLATIONS asked for, the engine cuts other result types to one node each, so
        // passes drop to 1.
        assertEquals(1, passingNodes(new Axe().include("#main").havingResultTypes(ResultTypes.VIOLATIONS).run(page),
                "duplicate-id"));
        String options = "{\"runOnly\": {\"type\": \"tag\", \"value\": {\"include\": [\"wcag2a\"], \"exclude\": [\"section508\"]}}}";
        // Tag wcag2a minus section508 leaves html-has-lang, because button-name and image-alt are
        // 508 rules.
        assertEquals(List.of("html-has-lang [html]"), found(new Axe().withOptions(options).run(page)));
        // The second withOptions call wins: with plain wcag2a tags, the 508 rules come back within
        // #main.
        Axe tagsAfterIncludeExclude = new Axe().include("#main").withOptions(options)
                .withOptions("{\"runOnly\": {\"type\": \"tag\", \"values\": [\"wcag2a\"]}}");
        assertEquals(List.of("button-name [#save]", "image-alt [#logo]"), found(tagsAfterIncludeExclude.run(page)));
    }

    @Test
    void unknownRuleGivesAnErroredResult() {
        // Unlike Attest, Axe does not throw; the engine's error arrives in the result.
        Results results = new Axe().checkingOnly("no-such-rule").run(page);
        assertTrue(results.isErrored());
        assertTrue(results.getErrorMessage().contains("no-such-rule"), results.getErrorMessage());
    }
}

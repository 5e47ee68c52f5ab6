/*
 * Checks the two Hamcrest matchers on AttestDriver pages: isAccessible fails with a readable
 * report when violations are found, while isAuditedForAccessibility passes regardless and writes
 * report files. One browser is shared, and each test loads the page it needs.
 */
package com.deque.attest.matchers;

import static com.deque.attest.matchers.IsAccessible.isAccessible;
import static com.deque.attest.matchers.IsAuditedForAccessibility.isAuditedForAccessibility;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.deque.Chromium;
import com.deque.attest.AttestConfiguration;
import com.deque.attest.AttestDriver;
import com.deque.attest.AttestTest;
import com.deque.attest.reporter.AttestReportingOptions;
import com.deque.results.TestResults;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.chrome.ChromeDriver;

class MatchersTest {

    static ChromeDriver driver;

    @BeforeAll
    static void open() {
        driver = Chromium.start();
    }

    @AfterAll
    static void quit() {
        driver.quit();
    }

    @BeforeEach
    void reset() {
        AttestConfiguration.reset();
    }

    @Test
    void isAccessiblePassesOnACleanPageAndReportsTheFaults() {
        driver.get(Chromium.page("clean.html"));
        // clean.html has no violations, so the matcher passes.
        assertThat(new AttestDriver(driver), isAccessible());

        driver.get(Chromium.page("faulty.html"));
        AssertionError error = assertThrows(AssertionError.class,
                () -> assertThat(new AttestDriver(driver), isAccessible().within("#main")));
        String report = error.getMessage();
        assertTrue(report.contains("Found 2 accessibility violations:"), report);
        // The report numbers each rule with its help text and help URL, and then letters each of
        // its nodes by target.
        assertTrue(report.contains("1) Images must have alternate text: https://www.w3.org/WAI/WCAG21/Understanding/"
                + "non-text-content"), report);
        assertTrue(report.contains("a) [#logo]"), report);
        assertTrue(report.contains("Element does not have an alt attribute"), report);
        // The report also quotes the script that was run.
        assertTrue(report.contains("Executed Command: var cb = "), report);
    }

    @Test
    void isAuditedForAccessibilityWritesItsReport() throws Exception {
        driver.get(Chromium.page("faulty.html"));
        Path json = Path.of("target/attest-report/accessibility-check.json");
        Files.deleteIfExists(json);
        // The assertion passes even though #main has two violations; this matcher only audits and
        // logs.
        assertThat(new AttestDriver(driver), isAuditedForAccessibility().within("#main"));
        // With no options given, the report goes to target/attest-report under the name
        // accessibility-check.
        assertTrue(Files.exists(Path.of("target/attest-report/accessibility-check.log")));
        TestResults report = new ObjectMapper().readValue(json.toFile(), TestResults.class);
        // AttestTest.found is public static so this test can compare findings the same way.
        assertEquals(List.of("button-name [#save]", "image-alt [#logo]"), AttestTest.found(report.getFindings()));

        Path own = Path.of("target/matchers-test/attest-run-main.json");
        Files.deleteIfExists(own);
        // With logResults, the report goes to the given directory and is named from the UI state,
        // as in AttestTest.
        assertThat(new AttestDriver(driver), isAuditedForAccessibility()
                .logResults(new AttestReportingOptions().outputDirectory("target/matchers-test").uiState("main")));
        assertTrue(Files.exists(own));
    }
}

/*
 * Tests the reporter in two parts: AttestReporter writes a text log and a JSON file for a results
 * tree built by hand, and a reader subclass parses that JSON back or returns empty results when
 * parsing fails. A third test checks that concurrent isoDate calls on separate options objects
 * each keep returning their own value.
 */
package com.deque.reporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.deque.attest.reporter.AttestReportingOptions;
import com.deque.results.Check;
import com.deque.results.CheckedNode;
import com.deque.results.Results;
import com.deque.results.Rule;
import com.deque.results.TestResults;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class AttestReporterTest {

    /**
     * Concrete subclass so the tests can build a file reader with a plain ObjectMapper.
     */
    static class Reader extends AccessibilityReportFileReader {
        Reader() {
            super(new ObjectMapper());
        }
    }

    @Test
    void writesLogAndJsonThatReadBack() throws Exception {
        // One violation rule with one node whose single check sits in the node's any list, so the
        // log should show the "Fix any" heading.
        Check check = new Check();
        check.setMessage("Element has no alt attribute");
        CheckedNode node = new CheckedNode();
        node.setTarget(List.of("#frame", "#logo"));
        node.setAny(List.of(check));
        Rule rule = new Rule();
        rule.setId("image-alt");
        rule.setHelp("Images must have alternate text");
        rule.setHelpUrl("https://example.org/image-alt");
        rule.setNodes(List.of(node));
        Results results = new Results();
        results.setViolations(List.of(rule));
        AttestReportingOptions options = new AttestReportingOptions().outputDirectory("target/reporter-test")
                .testSuiteName("suite").uiState("home").userAgent("agent").testMachine("machine");

        new AttestReporter().report(options, results, "axe.run()");

        // The file name joins testSuiteName and uiState with a hyphen, inside outputDirectory.
        String log = Files.readString(new File("target/reporter-test/suite-home.log").toPath());
        assertTrue(log.startsWith("Found 1 accessibility violations:"), log);
        assertTrue(log.contains("1) Images must have alternate text: https://example.org/image-alt"), log);
        // Nodes are lettered from a, and the target list prints in List form, brackets and comma
        // included.
        assertTrue(log.contains("a) [#frame, #logo]"), log);
        assertTrue(log.contains("Fix any of the following:"), log);
        // The third argument given to report is echoed back as the executed command.
        assertTrue(log.contains("Executed Command: axe.run()"), log);

        TestResults read = new Reader().readFile(new File("target/reporter-test/suite-home.json"));
        assertEquals("attest-result", read.getType());
        assertEquals("home", read.getId());
        assertEquals("agent", read.getPlatform().getUserAgent());
        assertEquals("machine", read.getPlatform().getTestMachine());
        // The stored file name has no extension, unlike the files on disk.
        assertEquals("suite-home", read.getTestSubject().getFileName());
        CheckedNode readNode = read.getFindings().getViolations().get(0).getNodes().get(0);
        assertEquals(List.of("#frame", "#logo"), readNode.getTarget());
        assertEquals("Element has no alt attribute", readNode.getAny().get(0).getMessage());
    }

    @Test
    void fileThatDoesNotParseGivesEmptyResults() throws Exception {
        File file = new File("target/reporter-test/broken.json");
        // Creating the directory lets this test run alone, before any report has made it.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "{not json");

        // A parse failure is expected to yield an empty TestResults rather than an exception.
        TestResults read = new Reader().readFile(file);

        assertNull(read.getType());
        assertNull(read.getFindings());
    }

    @Test
    void isoDateStaysRightWhenThreadsReportAtOnce() throws Exception {
        List<AttestReportingOptions> options = new ArrayList<>();
        // Creating the options 3 ms apart gives them distinct creation instants, so a value
        // leaking between threads is unlikely to match by chance.
        for (int i = 0; i < 4; i++) {
            options.add(new AttestReportingOptions());
            Thread.sleep(3);
        }
        ExecutorService pool = Executors.newFixedThreadPool(options.size());
        List<Future<String>> dates = new ArrayList<>();
        for (AttestReportingOptions option : options) {
            String expected = option.isoDate();
            dates.add(pool.submit(() -> {
                // Each task returns the first value that differs from its own expected one, or the
                // expected value after 20000 matching calls.
                for (int i = 0; i < 20000; i++) {
                    String date = option.isoDate();
                    if (!expected.equals(date)) {
                        return date;
                    }
                }
                return expected;
            }));
        }
        for (int i = 0; i < options.size(); i++) {
            // get blocks until that task ends, and its result must equal the date read again on
            // the main thread.
            assertEquals(options.get(i).isoDate(), dates.get(i).get());
        }
        pool.shutdown();
    }
}

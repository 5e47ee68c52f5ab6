/*
 * Holds report settings for an audit run, each set through fluent setters that return the same
 * instance. The getters for suite name, output directory, user agent and test machine fall back to
 * the configuration when their field is null. The UI state has no fallback and must be non-blank.
 * The file name and path are built from these getters, so they throw when the UI state is blank.
 * The date is fixed at construction and formatted on request.
 */
package com.deque.attest.reporter;

import com.deque.attest.AttestConfiguration;
import com.deque.reporter.ReportingOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class AttestReportingOptions implements ReportingOptions {

    private static final DateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
    private static final DateFormat SAFE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");

    private final Date date;
    private final AttestConfiguration attestConfiguration;
    private String testSuiteName;
    /**
     * Starts empty rather than null, so getUiState throws until a non-blank state is set.
     */
    private String uiState = "";
    private String outputDirectory;
    private String userAgent;
    private String testMachine;
    private String lineNum;

    public AttestReportingOptions() {
        this(new Date(), AttestConfiguration.configure());
    }

    AttestReportingOptions(Date date, AttestConfiguration attestConfiguration) {
        this.date = date;
        this.attestConfiguration = attestConfiguration;
    }

    /**
     * Defaults used when an audit has no logging configured; for example, the path with extension
     * ".json" becomes target/attest-report/accessibility-check.json.
     */
    public static AttestReportingOptions defaultAuditReportingOptions() {
        return new AttestReportingOptions()
                .outputDirectory("target/attest-report")
                .testSuiteName("accessibility")
                .uiState("check");
    }

    @Override
    public String getSuiteTestName() {
        if (null != testSuiteName) {
            return testSuiteName;
        }
        return attestConfiguration.getTestSuiteName();
    }

    public AttestReportingOptions testSuiteName(String testSuiteName) {
        this.testSuiteName = testSuiteName;
        return this;
    }

    @Override
    public String getUiState() {
        // Blank covers null, empty and whitespace-only strings, per StringUtils.isBlank.
        if (StringUtils.isBlank(uiState)) {
            throw new MissingUIStateException();
        }
        return uiState;
    }

    public AttestReportingOptions uiState(String uiState) {
        this.uiState = uiState;
        return this;
    }

    public String getOutputDirectory() {
        if (null != outputDirectory) {
            return outputDirectory;
        }
        return attestConfiguration.getOutputDirectory();
    }

    public AttestReportingOptions outputDirectory(String outputDirectory) {
        this.outputDirectory = outputDirectory;
        return this;
    }

    @Override
    public String getFileName() {
        return getSuiteTestName() + "-" + getUiState();
    }

    @Override
    public String getFilePath(String extension) {
        // Joins with a forward slash and appends the extension verbatim, so the extension must
        // carry its own dot, e.g. ".html".
        return getOutputDirectory() + "/" + getFileName() + extension;
    }

    @Override
    public String isoDate() {
        // The format is shared by all instances and is not thread-safe, so threads take turns.
        synchronized (ISO_DATE_FORMAT) {
            return ISO_DATE_FORMAT.format(date);
        }
    }

    @Override
    public String getUserAgent() {
        if (null != userAgent) {
            return userAgent;
        }
        return attestConfiguration.getUserAgent();
    }

    public AttestReportingOptions userAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    @Override
    public String getTestMachine() {
        if (null != testMachine) {
            return testMachine;
        }
        return attestConfiguration.getTestMachine();
    }

    public AttestReportingOptions testMachine(String testMachine) {
        this.testMachine = testMachine;
        return this;
    }

    @Override
    public String getLineNum() {
        // Null until lineNum or lineNumIfEmpty sets it.
        return lineNum;
    }

    public AttestReportingOptions lineNum(String lineNum) {
        this.lineNum = lineNum;
        return this;
    }

    /**
     * Sets the line number only when none is set yet, so an explicit lineNum call wins over a
     * later default.
     */
    public ReportingOptions lineNumIfEmpty(String lineNum) {
        if (null == this.lineNum) {
            this.lineNum = lineNum;
        }
        return this;
    }
}

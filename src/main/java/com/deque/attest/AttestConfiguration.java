/*
 * Keeps one shared configuration object that configure() hands to every caller, so settings made
 * through any reference are seen by all later callers until reset() swaps in a fresh instance.
 * Fluent setters store values and return the same instance for chaining. The package-private
 * getters resolve the audit suite and the axe script lazily, falling back to the environment and
 * then to bundled classpath resources. The other settings are plain values with defaults, read
 * back through simple getters.
 */
package com.deque.attest;

import com.deque.utils.FileUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

public class AttestConfiguration {

    /**
     * Not final because reset() replaces it; references taken from configure() before a reset keep
     * the old object and its settings.
     */
    private static AttestConfiguration INSTANCE = new AttestConfiguration();

    private final FileUtils fileUtils;

    private URL auditSuite;

    private URL axeScript;

    private String rulesetId;

    /**
     * These defaults hold until testSuiteName() or outputDirectory() replaces them; userAgent and
     * testMachine start as null.
     */
    private String testSuiteName = "attest-run";

    private String outputDirectory = "attest-reports";

    private String userAgent;

    private String testMachine;

    public static AttestConfiguration configure() {
        return INSTANCE;
    }

    private AttestConfiguration() {
        this(new FileUtils());
    }

    private AttestConfiguration(FileUtils fileUtils) {
        this.fileUtils = fileUtils;
    }

    public AttestConfiguration forAuditSuite(URL auditConfigPath) {
        this.auditSuite = auditConfigPath;
        return this;
    }

    public AttestConfiguration forAuditSuite(String auditConfigPath) throws MalformedURLException {
        this.auditSuite = fileUtils.toUrl(auditConfigPath);
        return this;
    }

    /**
     * Resolution order is explicit setter, then ATTEST_PATH, then the bundled /config/attest.json.
     * A found value is stored, so the environment is not consulted again; if the classpath
     * resource is absent, getResource yields null and the lookup repeats on the next call.
     */
    URL getAuditSuite() {
        if (null == this.auditSuite) {
            setConfigFromEnv();
        }
        if (null == this.auditSuite) {
            setConfigFromDefaultPath();
        }
        return this.auditSuite;
    }

    private void setConfigFromDefaultPath() {
        this.auditSuite = this.getClass().getResource("/config/attest.json");
    }

    /**
     * A missing or blank ATTEST_PATH leaves auditSuite null so the default path is tried next; a
     * value that toUrl rejects becomes an unchecked exception naming the variable and its value.
     */
    private void setConfigFromEnv() {
        String attestPath = System.getenv("ATTEST_PATH");
        if (StringUtils.isNotBlank(attestPath)) {
            try {
                this.auditSuite = fileUtils.toUrl(attestPath);
            } catch (MalformedURLException e) {
                throw new RuntimeException("Unable to load audit from environment variable ATTEST_PATH: " + attestPath, e);
            }
        }
    }

    /**
     * The bundled fallback is not stored in the field, so each call made with no script set looks
     * the resource up again.
     */
    URL getAxeScript() {
        if (null == this.axeScript) {
            return this.getClass().getResource("/axe.min.js");
        }
        return this.axeScript;
    }

    public AttestConfiguration withAxeScript(URL axeScript) {
        this.axeScript = axeScript;
        return this;
    }

    String getRuleset() {
        return this.rulesetId;
    }

    /**
     * With no ruleset set, string concatenation gives "/standards/null.json".
     */
    URL getRulesetURL() {
        return this.getClass().getResource("/standards/" + rulesetId + ".json");
    }

    public AttestConfiguration forRuleset(String rulesetId) {
        this.rulesetId = rulesetId;
        return this;
    }

    public String getTestSuiteName() {
        return testSuiteName;
    }

    public AttestConfiguration testSuiteName(String testSuiteName) {
        this.testSuiteName = testSuiteName;
        return this;
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public AttestConfiguration outputDirectory(String outputDirectory) {
        this.outputDirectory = outputDirectory;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public AttestConfiguration userAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public String getTestMachine() {
        return testMachine;
    }

    public AttestConfiguration testMachine(String testMachine) {
        this.testMachine = testMachine;
        return this;
    }

    public static void reset() {
        INSTANCE = new AttestConfiguration();
    }
}

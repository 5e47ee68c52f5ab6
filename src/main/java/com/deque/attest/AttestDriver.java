/*
 * Wraps an AxeDriver around a Selenium WebDriver and feeds it the scripts that set axe up before a
 * run. withScript injects the axe library from a URL. configure(URL) reads a config file and wraps
 * its text in an axe.configure call. configure(String) turns a ruleset id either into a bundled
 * config file or into a script that enables only the rules carrying that ruleset's tags. Checked
 * IO failures are rethrown unchecked with the path attached, and axeDriver() exposes the same
 * driver that received these scripts.
 */
package com.deque.attest;

import com.deque.axe.AxeDriver;
import com.deque.utils.FileUtils;

import java.io.IOException;
import java.net.URL;

import org.openqa.selenium.WebDriver;

public class AttestDriver {

    private final AxeDriver axeDriver;
    private final FileUtils fileUtils;

    public AttestDriver(WebDriver webDriver) {
        this(new AxeDriver(webDriver), new FileUtils());
    }

    AttestDriver(AxeDriver axeDriver, FileUtils fileUtils) {
        this.axeDriver = axeDriver;
        this.fileUtils = fileUtils;
    }

    public AttestDriver withScript(URL script) {
        try {
            this.axeDriver.withScript(script);
            return this;
        } catch (IOException e) {
            throw new RuntimeException("Unable to inject axe script: " + script.getPath(), e);
        }
    }

    /**
     * A null URL does nothing, so an unset audit suite can be passed straight through. The file
     * text is inserted verbatim as the argument, so it must be a JavaScript object literal such as
     * JSON.
     */
    public AttestDriver configure(URL configuration) {
        if (null != configuration) {
            String configString;
            try {
                configString = fileUtils.readPath(configuration);
            } catch (IOException e) {
                throw new RuntimeException("Could not read configuration for: " + configuration.getPath(), e);
            }
            String command = String.format("axe.configure(%s);", configString);
            this.axeDriver.withScript(command);
        }
        return this;
    }

    public AttestDriver configure(String rulesetId) {
        return this.configure(rulesetId, false);
    }

    /**
     * "devmin" is matched case-insensitively and loads a bundled config file instead of tag
     * filtering; a null id does nothing; any other id must be one rulesetTags knows, or an
     * IllegalArgumentException is thrown.
     */
    public AttestDriver configure(String rulesetId, boolean enableBestPractices) {
        if ("devmin".equalsIgnoreCase(rulesetId)) {
            URL rulesetPath = this.getClass().getResource("/standards/devmin.json");
            return this.configure(rulesetPath);
        }
        if (null != rulesetId) {
            String tags = rulesetTags(rulesetId);
            // The script first disables every rule, then re-enables a rule only if it has one of
            // the tags, is not tagged experimental, and is not best-practice unless the flag is
            // true. Example: for "508" with the flag false, a rule tagged section508 and
            // best-practice stays disabled.
            String command = """
                {\
                  const tags = %s;\
                  axe._audit.rules.forEach(rule => {\
                    const wasSpecified = tags.some(tag => rule.tags.includes(tag));\
                    const isExperimental = rule.tags && rule.tags.includes('experimental');\
                    const isBestPractice = rule.tags && rule.tags.includes('best-practice');\
                    rule.enabled = false;\
                    if (wasSpecified && !isExperimental && (!isBestPractice || %s)) {\
                      rule.enabled = true;\
                    }\
                  });\
                }""";
            // The first %s receives the JavaScript array literal; the second receives the boolean
            // printed as true or false, which JavaScript reads as a literal.
            command = String.format(command, tags, enableBestPractices);
            this.axeDriver.withScript(command);
        }
        return this;
    }

    /**
     * Ids are matched exactly and case-sensitively, unlike the devmin check; "wcag2.1" includes
     * the "wcag2" tags plus the 2.1 ones.
     */
    private String rulesetTags(String rulesetId) {
        if ("wcag2".equals(rulesetId)) {
            return "['wcag2a', 'wcag2aa']";
        }

        if ("wcag2.1".equals(rulesetId)) {
            return "['wcag2a', 'wcag2aa', 'wcag21a', 'wcag21aa']";
        }

        if ("508".equals(rulesetId)) {
            return "['section508']";
        }

        throw new IllegalArgumentException("Unknown ruleset '" + rulesetId + "'");
    }

    AxeDriver axeDriver() {
        return this.axeDriver;
    }
}

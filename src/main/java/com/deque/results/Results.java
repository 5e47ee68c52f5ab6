package com.deque.results;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * What an axe run hands back: the rules sorted by outcome, or an error message when the run failed.
 */
public class Results {

    private List<Rule> violations = new ArrayList<>();
    private List<Rule> passes = new ArrayList<>();
    private List<Rule> incomplete = new ArrayList<>();
    private List<Rule> inapplicable = new ArrayList<>();
    private String url;
    private String timestamp;
    private String errorMessage;

    /**
     * @return the rules that failed on at least one node; the list may be changed
     */
    public List<Rule> getViolations() {
        return violations;
    }

    /**
     * @param violations the rules that failed on at least one node
     */
    public void setViolations(List<Rule> violations) {
        this.violations = violations;
    }

    /**
     * @return the rules that passed on every node
     */
    public List<Rule> getPasses() {
        return passes;
    }

    /**
     * @param passes the rules that passed on every node
     */
    public void setPasses(List<Rule> passes) {
        this.passes = passes;
    }

    /**
     * @return the rules whose outcome needs a person to review
     */
    public List<Rule> getIncomplete() {
        return incomplete;
    }

    /**
     * @param incomplete the rules whose outcome needs a person to review
     */
    public void setIncomplete(List<Rule> incomplete) {
        this.incomplete = incomplete;
    }

    /**
     * @return the rules that found no node to run on
     */
    public List<Rule> getInapplicable() {
        return inapplicable;
    }

    /**
     * @param inapplicable the rules that found no node to run on
     */
    public void setInapplicable(List<Rule> inapplicable) {
        this.inapplicable = inapplicable;
    }

    /**
     * @return the address of the page that was audited
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the address of the page that was audited
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return when the run ended
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp when the run ended
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the engine's error message, or null when the run did not fail
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage the engine's error message
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @return true when the run failed with an error message
     */
    @JsonIgnore
    public boolean isErrored() {
        return StringUtils.isNotEmpty(errorMessage);
    }

    /**
     * @return an exception carrying the engine's error message
     */
    @JsonIgnore
    public AxeRuntimeException getError() {
        return new AxeRuntimeException(errorMessage);
    }

    /**
     * @return true when no rule was violated
     */
    public boolean violationFree() {
        return violations.isEmpty();
    }
}

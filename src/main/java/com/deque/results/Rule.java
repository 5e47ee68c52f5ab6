package com.deque.results;

import java.util.ArrayList;
import java.util.List;

/**
 * One rule's outcome: what the rule is and the nodes it was run on.
 */
public class Rule {

    private String id;
    private String impact;
    private List<String> tags = new ArrayList<>();
    private String description;
    private String help;
    private String helpUrl;
    private List<CheckedNode> nodes = new ArrayList<>();

    /**
     * @return the rule's id, such as "image-alt"
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the rule's id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return how serious a violation is, such as "critical"
     */
    public String getImpact() {
        return impact;
    }

    /**
     * @param impact how serious a violation is
     */
    public void setImpact(String impact) {
        this.impact = impact;
    }

    /**
     * @return the rule's tags, such as "wcag2a"
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * @param tags the rule's tags
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * @return what the rule checks
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description what the rule checks
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return a short help text
     */
    public String getHelp() {
        return help;
    }

    /**
     * @param help a short help text
     */
    public void setHelp(String help) {
        this.help = help;
    }

    /**
     * @return where the rule is explained
     */
    public String getHelpUrl() {
        return helpUrl;
    }

    /**
     * @param helpUrl where the rule is explained
     */
    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    /**
     * @return the nodes the rule was run on
     */
    public List<CheckedNode> getNodes() {
        return nodes;
    }

    /**
     * @param nodes the nodes the rule was run on
     */
    public void setNodes(List<CheckedNode> nodes) {
        this.nodes = nodes;
    }
}

/*
 * Collects the settings passed to axe.configure: a custom rules JSON object and a flag for
 * experimental rules. hasContent tells callers whether a configure call is needed at all. toString
 * rebuilds the JSON from both settings on each call, reusing one stored node. Custom rules are
 * parsed when set, so bad input fails at that point rather than when the script is built.
 */
package com.deque.axe;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class ConfigureOptions {

    final static String EXPERIMENTAL_NAME = "tagExclude";
    final static String EXPERIMENTAL_VALUE = "[]";
    final static String EXPERIMENTAL_JSON = "{\"" + EXPERIMENTAL_NAME + "\": " + EXPERIMENTAL_VALUE + "}";
    final static String EMPTY_JSON = "{}";

    /**
     * When this mapper serializes objects, null fields are dropped and empty arrays are not
     * written.
     */
    public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
        .setSerializationInclusion(JsonInclude.Include.NON_NULL)
        .configure(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS, false);

    private ObjectNode configureOptions;
    private ObjectNode customRules;
    private boolean enableExperimental;

    public ConfigureOptions() {
        try {
            configureOptions = (ObjectNode) OBJECT_MAPPER.readTree(EMPTY_JSON);
        } catch (IOException e) {
        }
    }

    public String getCustomRules() {
        return customRules.toString();
    }

    public void setCustomRules(String customRules) {
        try {
            JsonNode parsedCustomRules = OBJECT_MAPPER.readTree(customRules);
            // Arrays or scalars parse as valid JSON but are rejected, since only an object's
            // fields can be merged into the configure object.
            if (!parsedCustomRules.isObject()) {
                throw new IllegalArgumentException("Custom rules is not a JSON Object.");
            }
            this.customRules = (ObjectNode) parsedCustomRules;
        }catch (IOException ioe){
            throw new IllegalArgumentException("Unable to parse custom rules.", ioe);
        }
    }

    public boolean isEnableExperimental() {
        return enableExperimental;
    }

    public void setEnableExperimental(boolean enableExperimental) {
        this.enableExperimental = enableExperimental;
    }

    public boolean hasContent() {
        // Example: no custom rules and experimental off gives false, so no configure script is
        // injected.
        return this.customRules != null || enableExperimental;
    }

    @Override
    public String toString() {
        // Clears the stored node, then writes tagExclude into it as an empty array. Custom rules are
        // merged afterwards, so a tagExclude key inside them replaces this one.
        configureOptions.removeAll();
        if (enableExperimental) {
            configureOptions.putArray(EXPERIMENTAL_NAME);
        }
        if (customRules != null) {
            configureOptions.setAll(customRules);
        }
        return configureOptions.toString();
    }
}

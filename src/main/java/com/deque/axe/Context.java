/*
 * Records the include and exclude selectors that limit where axe runs and serializes them to JSON
 * for axe.run. Each entry is a list of selectors. A plain element uses one string, and a frame
 * uses its selector followed by inner selectors.
 */
package com.deque.axe;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Context {
    /**
     * Empty lists are left out, so a context with only includes serializes as just the include
     * key.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS, false);

    @JsonProperty
    private final List<List<String>> include;
    @JsonProperty
    private final List<List<String>> exclude;

    public Context(){
        include = new ArrayList<>();
        exclude = new ArrayList<>();
    }

    public void include(String selector) {
        // A single string becomes a one-element list; for example, "#main" serializes as
        // ["#main"].
        include.add(Collections.singletonList(selector));
    }

    public void include(List<String> selector) {
        include.add(selector);
    }

    public void exclude(String selector) {
        exclude.add(Collections.singletonList(selector));
    }

    public void exclude(List<String> selector) {
        exclude.add(selector);
    }

    public boolean hasContent() {
        return !include.isEmpty() || !exclude.isEmpty();
    }

    @Override
    public String toString() {
        try {
            return OBJECT_MAPPER.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            return "";
        }
    }
}

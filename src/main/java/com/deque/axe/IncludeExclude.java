/*
 * Pairs include and exclude selector lists; merge appends another instance's entries to this one
 * and returns it, keeping duplicates.
 */
package com.deque.axe;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

class IncludeExclude {
    @JsonProperty
    public final List<String> include;
    @JsonProperty
    public final List<String> exclude;

    public IncludeExclude() {
        this.include = new ArrayList<>();
        this.exclude = new ArrayList<>();
    }

    /**
     * True when either list holds at least one selector.
     */
    public boolean hasValue() {
        return !include.isEmpty() || !exclude.isEmpty();
    }

    public IncludeExclude merge(IncludeExclude value) {
        this.include.addAll(value.include);
        this.exclude.addAll(value.exclude);
        return this;
    }
}

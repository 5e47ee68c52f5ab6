/*
 * Replaces piecewise run options with one caller-supplied JSON value, passed to axe.run as given.
 * The piecewise setters all throw UnsupportedOperationException, so full options cannot be mixed
 * with tags, rules or result types. Content exists only after withFullOptions succeeds.
 */
package com.deque.axe;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public class FullOptions extends Options {

    public static final String CANNOT_SET_OPTIONS_MESSAGE = "Cannot set value when full options have been provided";

    private String fullOptions;

    @Override
    public void accordingTo(String... tags) {
        throwUnsupportedException();
    }

    @Override
    public void checkingOnly(String... rules) {
        throwUnsupportedException();
    }

    @Override
    public void checking(String... rules) {
        throwUnsupportedException();
    }

    @Override
    public void skipping(String... rules) {
        throwUnsupportedException();
    }

    @Override
    public void withOptions(String optionsString) {
        throwUnsupportedException();
    }

    @Override
    public void havingResultTypes(String... resultTypes) {
        throwUnsupportedException();
    }

    private void throwUnsupportedException() {
        throw new UnsupportedOperationException(CANNOT_SET_OPTIONS_MESSAGE);
    }

    public void withFullOptions(String fullOptions) {
        try {
            JsonNode parsedOptions = OBJECT_MAPPER.readTree(fullOptions);
            // Parsing and then rewriting normalizes the JSON and rejects invalid input here; any
            // JSON value is accepted, not only objects.
            this.fullOptions = OBJECT_MAPPER.writeValueAsString(parsedOptions);
        } catch (IOException ioe) {
            throw new IllegalArgumentException("Unable to parse options JSON.", ioe);
        }
    }

    @Override
    public boolean hasContent() {
        // Null until a successful withFullOptions call.
        return null != fullOptions;
    }

    @Override
    public String toString() {
        return fullOptions;
    }
}

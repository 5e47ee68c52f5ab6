/*
 * Thrown unchecked when report options hold a blank UI state.
 */
package com.deque.attest.reporter;

public class MissingUIStateException extends RuntimeException {

    public MissingUIStateException() {
        super("Please provide the UI State of the current page under test");
    }
}

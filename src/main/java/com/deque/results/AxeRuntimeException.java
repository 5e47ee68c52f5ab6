package com.deque.results;

/**
 * Unchecked exception for an axe run that ended in an error. Its message is the engine's.
 */
public class AxeRuntimeException extends RuntimeException {

    /**
     * @param message the error message the engine gave
     */
    public AxeRuntimeException(String message) {
        super(message);
    }
}

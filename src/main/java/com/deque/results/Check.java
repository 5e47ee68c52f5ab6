package com.deque.results;

/**
 * One check the engine ran on a node, with the message it gave.
 */
public class Check {

    private String id;
    private String message;

    /**
     * @return the check's id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the check's id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return what the check found
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message what the check found
     */
    public void setMessage(String message) {
        this.message = message;
    }
}

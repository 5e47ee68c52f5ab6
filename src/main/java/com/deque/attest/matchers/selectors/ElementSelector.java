package com.deque.attest.matchers.selectors;

import java.util.Collections;
import java.util.List;

/**
 * A CSS selector to be used to specify an element in the DOM
 */
public class ElementSelector implements Selector {

    private final String selector;

    /**
     * Create a Selector representing the given CSS selector
     * @param cssSelector the CSS selector to use
     */
    public ElementSelector(String cssSelector) {
        // Holds one CSS selector for an element in the top-level document.
        this.selector = cssSelector;
    }

    @Override
    public List<String> toList() {
        // Returns an immutable one-element list. Context stores it as given, so it must not be
        // added to later.
        return Collections.singletonList(selector);
    }

}

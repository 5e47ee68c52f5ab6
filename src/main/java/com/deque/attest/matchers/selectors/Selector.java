package com.deque.attest.matchers.selectors;

import java.util.List;

/**
 * Each list entry is one CSS selector. Lists with more than one entry come from IFrameSelector.
 */
public interface Selector {

    /**
     * Get the List of CSS selectors that describe the element matched by this Selector
     * @return the List of CSS selectors representing this element
     */
    List<String> toList();
}

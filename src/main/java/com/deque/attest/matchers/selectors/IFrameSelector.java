package com.deque.attest.matchers.selectors;

import java.util.ArrayList;
import java.util.List;

/**
 * A CSS selector representing an iFrame including a nested CSS selector for an element within that iFrame
 */
public class IFrameSelector implements Selector {

    /**
     * First entry of toList: the CSS selector of the frame that contains the nested selector.
     */
    private final String frameSelector;
    private final Selector selector;

    /**
     * Create a selector representing elements in an iFrame
     * Example: IFrameSelector("iFrameId", ".cssSelectorOfElementWithinIFrame")
     * @param frameSelector a CSS selector of an iFrame
     * @param cssSelector a CSS selector of a descendant of the iFrame
     */
    public IFrameSelector(String frameSelector, String cssSelector) {
        this.frameSelector = frameSelector;
        this.selector = new ElementSelector(cssSelector);
    }

    /**
     * Create a selector representing elements in an iFrame
     * Example: IFrameSelector("iFrameId", new ElementSelector(".cssSelectorOfElementWithinIFrame"))
     * @param frameSelector a CSS selector of an iFrame
     * @param selector a Selector object for a descendant of the iFrame
     */
    public IFrameSelector(String frameSelector, Selector selector) {
        this.frameSelector = frameSelector;
        // The nested selector is kept as given, and its list is rebuilt on every toList call.
        this.selector = selector;
    }


    @Override
    public List<String> toList() {
        // The frame comes first and the nested path follows. For example, IFrameSelector("#outer",
        // new IFrameSelector("#inner", ".btn")) gives ["#outer", "#inner", ".btn"].
        List<String> selectorArray = new ArrayList<>();
        selectorArray.add(frameSelector);
        selectorArray.addAll(selector.toList());
        return selectorArray;
    }
}

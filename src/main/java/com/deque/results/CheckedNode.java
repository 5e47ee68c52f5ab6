package com.deque.results;

import java.util.ArrayList;
import java.util.List;

/**
 * One element a rule was run on, with the checks of each kind. The check lists are never null.
 */
public class CheckedNode {

    private String html;
    /**
     * One selector, or an iframe path with the outermost frame first.
     */
    private List<String> target = new ArrayList<>();
    private List<Check> any = new ArrayList<>();
    private List<Check> all = new ArrayList<>();
    private List<Check> none = new ArrayList<>();

    /**
     * @return the element's markup
     */
    public String getHtml() {
        return html;
    }

    /**
     * @param html the element's markup
     */
    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * @return the selectors that lead to the element, the outermost frame first
     */
    public List<String> getTarget() {
        return target;
    }

    /**
     * @param target the selectors that lead to the element, the outermost frame first
     */
    public void setTarget(List<String> target) {
        this.target = target;
    }

    /**
     * @return the checks of which one must pass
     */
    public List<Check> getAny() {
        return any;
    }

    /**
     * @param any the checks of which one must pass
     */
    public void setAny(List<Check> any) {
        this.any = any;
    }

    /**
     * @return the checks that must all pass
     */
    public List<Check> getAll() {
        return all;
    }

    /**
     * @param all the checks that must all pass
     */
    public void setAll(List<Check> all) {
        this.all = all;
    }

    /**
     * @return the checks that must all fail
     */
    public List<Check> getNone() {
        return none;
    }

    /**
     * @param none the checks that must all fail
     */
    public void setNone(List<Check> none) {
        this.none = none;
    }
}

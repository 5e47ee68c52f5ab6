/*
 * Pairs an audit engine with the web element it checks.
 */
package com.deque.attest.matchers;

import com.deque.attest.Attest;

import org.openqa.selenium.WebElement;

interface AccessibilityCheck {
    Attest getAttest();

    WebElement getWebElement();
}

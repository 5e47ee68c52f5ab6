/*
 * Wraps a Selenium WebDriver to inject scripts and run asynchronous JavaScript, optionally mapping
 * the returned value into a Java type with Jackson. Every constructor funnels into the last one.
 * That constructor sets the driver's script timeout, which is 30 seconds unless given and bounds
 * how long executeAsyncScript waits for its callback. The timeout is set on the passed WebDriver
 * itself, so it outlives this wrapper.
 */
package com.deque.axe;

import com.deque.axe.adapters.ScriptInjector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

/**
 * Allows injection of axe-core scripts and logic into the page.
 */
@SuppressWarnings("checkstyle:finalclass")
public class AxeDriver {
    private final ScriptInjector scriptInjector;
    private final ObjectMapper objectMapper;
    private final WebDriver webDriver;

    public AxeDriver(WebDriver webDriver) {
        // Unknown properties are ignored, so result JSON fields with no Java counterpart do not
        // make conversion fail.
        this(
            webDriver,
            new ScriptInjector(),
            new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false),
            30);
    }

    public AxeDriver(WebDriver webDriver,long setScriptTimeoutInSeconds ) {
        this(
            webDriver,
            new ScriptInjector(),
            new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false),
            setScriptTimeoutInSeconds);
    }

    AxeDriver(WebDriver webDriver, ScriptInjector scriptInjector, ObjectMapper objectMapper) {
        this(
            webDriver,
            scriptInjector,
            objectMapper,
            30);
    }

    AxeDriver(WebDriver webDriver, ScriptInjector scriptInjector, ObjectMapper objectMapper, long setScriptTimeoutInSeconds) {
        this.webDriver = webDriver;
        this.webDriver.manage().timeouts().setScriptTimeout(setScriptTimeoutInSeconds, TimeUnit.SECONDS);
        this.scriptInjector = scriptInjector;
        this.objectMapper = objectMapper;
    }

    public AxeDriver withScript(URL script) throws IOException {
        scriptInjector.inject(webDriver, script);
        return this;
    }

    public AxeDriver withScript(String script) {
        scriptInjector.inject(webDriver, script);
        return this;
    }

    public Object executeAsyncScript(String command, Object... args) {
        // The cast assumes the driver implements JavascriptExecutor; otherwise a
        // ClassCastException is thrown.
        return ((JavascriptExecutor) webDriver).executeAsyncScript(command, args);
    }

    public <T> T executeAsyncScript(String command, Class<T> responseClass, Object... args) {
        Object response = executeAsyncScript(command, args);
        // convertValue maps the raw Selenium value, such as maps, lists and primitives, into the
        // requested class, and a null response gives null.
        return objectMapper.convertValue(response, responseClass);
    }

    public Object executeScript(String command, Object... args) {
        return ((JavascriptExecutor) webDriver).executeScript(command, args);
    }
}

package com.deque.cucumber;

import com.deque.Chromium;
import com.deque.attest.AttestConfiguration;
import com.deque.attest.AttestDriver;
import com.deque.attest.cucumber.AttestWorld;

import io.cucumber.java.After;
import io.cucumber.java.en.Given;

import org.openqa.selenium.chrome.ChromeDriver;

/**
 * The caller's own step: opens a test page and hands it to the library's steps.
 */
public class PageSteps {

    private final AttestWorld world;
    private ChromeDriver driver;

    /**
     * @param world the world the library's steps read the page from
     */
    public PageSteps(AttestWorld world) {
        this.world = world;
    }

    /**
     * @param name a page under src/test/resources/pages, without ".html"
     */
    @Given("the {word} page is open")
    public void the_page_is_open(String name) {
        AttestConfiguration.reset();
        driver = Chromium.start();
        driver.get(Chromium.page(name + ".html"));
        world.setPage(new AttestDriver(driver));
    }

    /**
     * Quits the browser the scenario opened.
     */
    @After
    public void quit() {
        if (null != driver) {
            driver.quit();
        }
    }
}

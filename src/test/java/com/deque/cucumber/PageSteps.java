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

    public PageSteps(AttestWorld world) {
        this.world = world;
    }

    @Given("the {word} page is open")
    public void the_page_is_open(String name) {
        AttestConfiguration.reset();
        driver = Chromium.start();
        driver.get(Chromium.page(name + ".html"));
        world.setPage(new AttestDriver(driver));
    }

    @After
    public void quit() {
        if (null != driver) {
            driver.quit();
        }
    }
}

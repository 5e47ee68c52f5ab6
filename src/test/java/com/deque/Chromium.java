package com.deque;

import java.io.File;
import java.net.URL;

import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;

/**
 * Starts Debian's headless Chromium for the tests and the README example, and finds their pages.
 */
public final class Chromium {

    private Chromium() {
    }

    /**
     * @return a headless Chromium driven by /usr/bin/chromedriver
     */
    public static ChromeDriver start() {
        ChromeOptions options = new ChromeOptions().setBinary("/usr/bin/chromium").addArguments("--headless=new",
                "--no-sandbox", "--disable-gpu", "--disable-background-networking", "--disable-component-update",
                "--disable-sync", "--no-first-run");
        ChromeDriverService service = new ChromeDriverService.Builder()
                .usingDriverExecutable(new File("/usr/bin/chromedriver")).build();
        return new ChromeDriver(service, options);
    }

    /**
     * @param name a page under src/test/resources/pages, such as "faulty.html"
     * @return its file: URL
     */
    public static String page(String name) {
        URL page = Chromium.class.getResource("/pages/" + name);
        return page.toString();
    }
}

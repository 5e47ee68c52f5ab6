package com.deque.example;

import static com.deque.attest.matchers.IsAccessible.isAccessible;
import static org.hamcrest.MatcherAssert.assertThat;

import com.deque.Chromium;
import com.deque.attest.AttestDriver;
import com.deque.attest.reporter.AttestReportingOptions;
import com.deque.utils.FileUtils;

import org.openqa.selenium.chrome.ChromeDriver;

/**
 * The README example: audits PAGE (a file path or a URL) in headless Chromium and writes
 * attest-reports/attest-run-STATE.log and .json. Ends non-zero when the page has violations.
 */
public final class AuditPage {

    private AuditPage() {
    }

    /**
     * @param args PAGE and STATE
     * @throws Exception PAGE is not a path or URL
     */
    public static void main(String[] args) throws Exception {
        ChromeDriver driver = Chromium.start();
        boolean accessible = false;
        try {
            driver.get(new FileUtils().toUrl(args[0]).toString());
            assertThat(new AttestDriver(driver), isAccessible().logResults(new AttestReportingOptions().uiState(args[1])));
            System.out.println("No accessibility violations found.");
            accessible = true;
        } catch (AssertionError e) {
            System.out.println(e.getMessage());
        } finally {
            driver.quit();
        }
        if (!accessible) {
            System.exit(1);
        }
    }
}

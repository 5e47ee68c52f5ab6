/*
 * Runs a script in the top-level document and then, depth-first, in every iframe it can enter.
 * Each frame switch is paired with parentFrame, so recursion returns the driver to the level it
 * started from. Both ends of inject reset to default content. One set of element ids, shared
 * across the whole recursion, stops a frame that is already recorded from being injected again.
 * Frames that cannot be entered are logged and skipped.
 */
package com.deque.axe.adapters;

import com.deque.utils.FileUtils;

import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchFrameException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.RemoteWebElement;

public class ScriptInjector {
	private final FileUtils fileUtils;

	private static final Log log = LogFactory.getLog(ScriptInjector.class);

	public ScriptInjector() {
		this(new FileUtils());
	}

	ScriptInjector(FileUtils fileUtils) {
		this.fileUtils = fileUtils;
	}

	public void inject(WebDriver driver, URL scriptUrl) throws IOException {
		String script = fileUtils.readPath(scriptUrl);
		inject(driver, script);
	}

	/**
	 * Starting and ending at default content makes the result independent of which frame the
	 * caller's driver was in.
	 */
	public void inject(WebDriver driver, String script) {
		driver.switchTo().defaultContent();
		executeScript(driver, script);
		injectIntoFrames(driver, script, new HashSet<String>());
		driver.switchTo().defaultContent();
	}

	/**
	 * While still switched into a frame, its own iframes are searched and injected before stepping
	 * back to the parent.
	 */
	private void injectIntoFrames(WebDriver driver, String script, Set<String> ids) {
		List<WebElement> frames = driver.findElements(By.tagName("iframe"));
		for (WebElement frame : frames) {
			// Set only after the switch succeeds, so the catch block knows whether there is a
			// frame to step back out of.
			boolean entered = false;
			try {
				waitForFrame(driver, frame);
				entered = true;
				if (scriptAlreadyInjected(frame, ids)) {
					driver.switchTo().parentFrame();
					continue;
				}
			} catch (Exception ex) {
				log.warn(String.format("Unable to switch to iframe %s. Error message: %s", frame, ex.getLocalizedMessage()));
				// Only a frame that was entered is left; otherwise the driver is still in the parent.
				if (entered) {
					driver.switchTo().parentFrame();
				}
				continue;
			}

			executeScript(driver, script);
			injectIntoFrames(driver, script, ids);

			driver.switchTo().parentFrame();
		}
	}

	/**
	 * Only RemoteWebElement ids are tracked. Set.add returns false for an id already seen, which
	 * marks a repeat. Other element types always count as new.
	 */
	private boolean scriptAlreadyInjected(WebElement frame, Set<String> ids) {
		return frame instanceof RemoteWebElement && !ids.add(((RemoteWebElement)frame).getId());
	}

	// Keeps retrying to switch into the frame until it is available or the timeout passes.
	private void waitForFrame(WebDriver driver, WebElement frame) {
		// Only NoSuchFrameException is retried; any other exception leaves at once.
		long endTime = System.currentTimeMillis() + 10000; // wait for 10 seconds
		while (System.currentTimeMillis() < endTime) {
			try
			{
				driver.switchTo().frame(frame);
				return;
			}
			catch (NoSuchFrameException e)
			{
				// do nothing
			}
		}
		// One last attempt after the deadline, so a frame that never appears throws here and
		// injectIntoFrames logs the error.
		driver.switchTo().frame(frame);
	}

	private void executeScript(WebDriver driver, String script) {
		((JavascriptExecutor) driver).executeScript(script);
	}
}

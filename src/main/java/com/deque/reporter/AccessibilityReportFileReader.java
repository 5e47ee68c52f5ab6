/*
 * Reads a JSON report file into TestResults with the supplied mapper. Read and parse errors are
 * IOExceptions, so they are printed and replaced by an empty TestResults, which callers cannot
 * tell apart from an empty report.
 */
package com.deque.reporter;

import com.deque.results.TestResults;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

public class AccessibilityReportFileReader {

	private final ObjectMapper objectMapper;

	protected AccessibilityReportFileReader(ObjectMapper objectMapper){
		this.objectMapper = objectMapper;
	}

	public TestResults readFile(File file) {
		try {
			return objectMapper.readValue(file, TestResults.class);
		} catch (IOException e) {
			e.printStackTrace();
			return new TestResults();
		}
	}

}

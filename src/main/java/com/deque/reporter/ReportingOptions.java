/*
 * Supplies report metadata and output paths; getFilePath receives an extension such as ".json".
 */
package com.deque.reporter;

public interface ReportingOptions {
	String getSuiteTestName();

	String getUiState();

	String getFileName();

	String getFilePath(String extension);

	String isoDate();

	String getUserAgent();

	String getTestMachine();

	String getLineNum();
}

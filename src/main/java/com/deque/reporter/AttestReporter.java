/*
 * Turns scan results into two files: a plain-text violations report and a JSON TestResults built
 * from the reporting metadata. The paths come from ReportingOptions with ".log" and ".json"
 * extensions. The default mapper ignores unknown properties when reading.
 */
package com.deque.reporter;

import com.deque.results.Results;
import com.deque.results.TestResults;
import com.deque.utils.FileUtils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class AttestReporter {
	private final FileUtils fileUtils;
	private final ObjectMapper objectMapper;

	private final ViolationsReporter violationsReporter;
	private final TestResultsGenerator testResultsGenerator;

	public AttestReporter() {
		this(new ViolationsReporter(), new FileUtils(), new TestResultsGenerator(), new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false));
	}

	AttestReporter(ViolationsReporter violationsReporter, FileUtils fileUtils,
								 TestResultsGenerator testResultsGenerator, ObjectMapper objectMapper) {
		this.fileUtils = fileUtils;
		this.objectMapper = objectMapper;

		this.testResultsGenerator = testResultsGenerator;
		this.violationsReporter = violationsReporter;
	}

	/**
	 * Produces the violations text followed by a line naming the command that was executed.
	 */
	public String generateReport(Results results, String executedCommand) {
		return violationsReporter.reportViolations(results.getViolations()) + "\nExecuted Command: " + executedCommand + "\n\n";
	}

	/**
	 * A null reportingOptions means nothing is written. The text is built before any write, so an
	 * IOException message can carry the whole report. If the .log write succeeds and the .json
	 * write fails, the .log file remains.
	 */
	public void report(ReportingOptions reportingOptions, Results results, String executedCommand) {
		if (null != reportingOptions) {
			String report = generateReport(results, executedCommand);

			TestResults testResults = testResultsGenerator.generate(reportingOptions, results);

			try {
				fileUtils.writeToFile(reportingOptions.getFilePath(".log"), report);
				fileUtils.writeToFile(reportingOptions.getFilePath(".json"), objectMapper.writeValueAsString(testResults));
			} catch (IOException e) {
				throw new RuntimeException("Unable to create audit report: \n\n" + report, e);
			}
		}
	}

}

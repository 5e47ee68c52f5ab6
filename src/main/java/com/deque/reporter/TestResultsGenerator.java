/*
 * Creates a new TestResults of type "attest-result" and copies the reporting metadata into it: the
 * suite test name as name, the UI state as id, isoDate as end time, plus platform and subject
 * details. The scan Results are attached as findings.
 */
package com.deque.reporter;

import com.deque.results.Results;
import com.deque.results.TestResults;

class TestResultsGenerator {

    public TestResults generate(ReportingOptions reportingOptions, Results results) {
        TestResults testResults = new TestResults();
        testResults.setType("attest-result");
        testResults.setName(reportingOptions.getSuiteTestName());
        testResults.setId(reportingOptions.getUiState());
        testResults.setEndTime(reportingOptions.isoDate());
        testResults.getPlatform().setUserAgent(reportingOptions.getUserAgent());
        testResults.getPlatform().setTestMachine(reportingOptions.getTestMachine());
        testResults.getTestSubject().setFileName(reportingOptions.getFileName());
        testResults.getTestSubject().setLineNum(reportingOptions.getLineNum());
        testResults.setFindings(results);

        return testResults;
    }

}

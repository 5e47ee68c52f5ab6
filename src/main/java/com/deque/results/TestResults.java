package com.deque.results;

/**
 * The audit report written as JSON: which test ran, where, and what it found.
 */
public class TestResults {

    private String type;
    private String name;
    private String id;
    private String endTime;
    private Platform platform = new Platform();
    private TestSubject testSubject = new TestSubject();
    private Results findings;

    /**
     * @return the kind of report
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the kind of report
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the test suite's name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the test suite's name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the UI state that was audited
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the UI state that was audited
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return when the audit ended
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * @param endTime when the audit ended
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @return where the audit ran; never null
     */
    public Platform getPlatform() {
        return platform;
    }

    /**
     * @param platform where the audit ran
     */
    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    /**
     * @return the test that ran the audit; never null
     */
    public TestSubject getTestSubject() {
        return testSubject;
    }

    /**
     * @param testSubject the test that ran the audit
     */
    public void setTestSubject(TestSubject testSubject) {
        this.testSubject = testSubject;
    }

    /**
     * @return what the audit found
     */
    public Results getFindings() {
        return findings;
    }

    /**
     * @param findings what the audit found
     */
    public void setFindings(Results findings) {
        this.findings = findings;
    }

    /**
     * The browser and machine the audit ran on.
     */
    public static class Platform {

        private String userAgent;
        private String testMachine;

        /**
         * @return the browser's user agent
         */
        public String getUserAgent() {
            return userAgent;
        }

        /**
         * @param userAgent the browser's user agent
         */
        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        /**
         * @return the machine the test ran on
         */
        public String getTestMachine() {
            return testMachine;
        }

        /**
         * @param testMachine the machine the test ran on
         */
        public void setTestMachine(String testMachine) {
            this.testMachine = testMachine;
        }
    }

    /**
     * The report file and the line of the test that ran the audit.
     */
    public static class TestSubject {

        private String fileName;
        private String lineNum;

        /**
         * @return the report's file name
         */
        public String getFileName() {
            return fileName;
        }

        /**
         * @param fileName the report's file name
         */
        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /**
         * @return the line of the test that asked for the report
         */
        public String getLineNum() {
            return lineNum;
        }

        /**
         * @param lineNum the line of the test that asked for the report
         */
        public void setLineNum(String lineNum) {
            this.lineNum = lineNum;
        }
    }
}

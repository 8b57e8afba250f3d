package org.bravibex.tm.api.testautomation.execution.dto;

/**
 * JSON body of a test-suite status report: the status of the whole suite.
 */
public class TestSuiteExecutionStatus {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

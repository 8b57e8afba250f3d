/*
 * Plain bean whose fields Jackson, as registered by StatusUpdateFactory, writes as JSON properties
 * named after the getters, so getTestName gives "testName". Nothing here checks the values, and
 * any field may be left null.
 */
package org.bravibex.tm.api.testautomation.execution.dto;

import java.util.Date;

/**
 * JSON body of a status report for one test execution.
 */
public class TestExecutionStatus {

    /**
     * Free text, such as "SUCCESS" in StatusUpdateFactoryTest; no set of values is enforced.
     */
    private String status;
    private String statusMessage;
    /**
     * Jackson writes this by default as epoch milliseconds, so new Date(1000L) becomes
     * "startTime":1000.
     */
    private Date startTime;
    private Date endTime;
    private String testName;
    private String testGroupName;
    private String resultUrl;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestGroupName() {
        return testGroupName;
    }

    public void setTestGroupName(String testGroupName) {
        this.testGroupName = testGroupName;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }
}

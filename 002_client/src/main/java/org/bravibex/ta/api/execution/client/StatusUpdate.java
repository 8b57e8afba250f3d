/*
 * Declares two status-report operations: a suite status sent by external id, and a single test's
 * status sent by test id.
 */
package org.bravibex.ta.api.execution.client;

import org.bravibex.tm.api.testautomation.execution.dto.TestExecutionStatus;
import org.bravibex.tm.api.testautomation.execution.dto.TestSuiteExecutionStatus;

public interface StatusUpdate {

    void updateTestSuiteExecutionStatus(String externalId, TestSuiteExecutionStatus status);

    void updateTestExecutionStatus(String testId, TestExecutionStatus status);
}

/*
 * Sends one test status and one suite status to a TmStandIn through a client from
 * StatusUpdateFactory, then checks the path and JSON body of each recorded request. A second test
 * points the client at a wrong base path and expects the 404 to come back as an exception.
 */
package org.bravibex.ta.api.execution.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.ws.rs.NotFoundException;

import org.bravibex.ta.stubs.tm.TmStandIn;
import org.bravibex.tm.api.testautomation.execution.dto.TestExecutionStatus;
import org.bravibex.tm.api.testautomation.execution.dto.TestSuiteExecutionStatus;
import org.junit.Test;

public class StatusUpdateFactoryTest {

    @Test
    public void postsTestAndSuiteStatusAsJson() throws Exception {
        // try-with-resources closes the TmStandIn after each test, even when an assertion fails.
        try (TmStandIn tm = new TmStandIn(0)) {
            StatusUpdate client = StatusUpdateFactory.create(tm.url());
            TestExecutionStatus test = new TestExecutionStatus();
            test.setStatus("SUCCESS");
            test.setTestName("login");
            test.setStartTime(new Date(1000L));
            // The execution id goes into the request path, as the recorded path below shows.
            client.updateTestExecutionStatus("42", test);
            TestSuiteExecutionStatus suite = new TestSuiteExecutionStatus();
            suite.setStatus("FAILURE");
            client.updateTestSuiteExecutionStatus("ext-7", suite);

            // Requests are recorded in the order they are sent, so index 0 is the test status and
            // index 1 the suite status.
            assertEquals(2, tm.received().size());
            TmStandIn.Received first = tm.received().get(0);
            assertEquals("/squash/automated-executions/42/test-status", first.path);
            assertTrue(first.body, first.body.contains("\"status\":\"SUCCESS\""));
            assertTrue(first.body, first.body.contains("\"testName\":\"login\""));
            // Jackson writes the Date as epoch milliseconds, so new Date(1000L) appears as 1000.
            assertTrue(first.body, first.body.contains("\"startTime\":1000"));
            TmStandIn.Received second = tm.received().get(1);
            assertEquals("/squash/automated-executions/ext-7/test-suite-status", second.path);
            // The suite DTO has a single field, so the whole body can be compared exactly.
            assertEquals("{\"status\":\"FAILURE\"}", second.body);
        }
    }

    /**
     * NotFoundException is the JAX-RS client exception for a 404 answer; the extra /missing
     * segment sends the request to a path that is not served.
     */
    @Test(expected = NotFoundException.class)
    public void wrongBaseUrlFails() throws Exception {
        try (TmStandIn tm = new TmStandIn(0)) {
            StatusUpdateFactory.create(tm.url() + "/missing").updateTestSuiteExecutionStatus("1", new TestSuiteExecutionStatus());
        }
    }
}

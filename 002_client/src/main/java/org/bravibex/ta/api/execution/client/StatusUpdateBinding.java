/*
 * Maps each StatusUpdate operation onto a JAX-RS POST endpoint under /automated-executions,
 * putting the id into the URL path and sending the unannotated status argument as the JSON request
 * body.
 */
package org.bravibex.ta.api.execution.client;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.bravibex.tm.api.testautomation.execution.dto.TestExecutionStatus;
import org.bravibex.tm.api.testautomation.execution.dto.TestSuiteExecutionStatus;

/**
 * Package-private, so code outside this package sees only the plain StatusUpdate contract and not
 * these HTTP mappings.
 */
@Path("/automated-executions")
interface StatusUpdateBinding extends StatusUpdate {

    @Override
    @POST
    @Consumes(APPLICATION_JSON)
    @Path("{testId}/test-status")
    void updateTestExecutionStatus(@PathParam("testId") String testId, TestExecutionStatus status);

    @Override
    @POST
    @Consumes(APPLICATION_JSON)
    @Path("{externalId}/test-suite-status")
    void updateTestSuiteExecutionStatus(@PathParam("externalId") String externalId, TestSuiteExecutionStatus status);
}

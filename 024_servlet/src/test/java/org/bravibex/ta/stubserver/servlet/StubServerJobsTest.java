/*
 * Drives the stub server's web configuration through MockMvc, with no servlet container, and
 * checks the answers of its JSON API. The requests cover the credentials check, the job list, the
 * crumb, the nodes, the queue, the builds, the test reports, and starting a suite with a multipart
 * upload. Some paths must answer with an empty body. Others return JSON whose job and crumb values
 * are only checked for type, while node values are checked exactly. Starting a suite is accepted
 * for the test list "{file:testsuite.json}" and refused for another one.
 */
package org.bravibex.ta.stubserver.servlet;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.util.NestedServletException;

/** The fake Jenkins API, through the server's own web configuration. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = StubTaServerWebConfig.class)
public class StubServerJobsTest {

	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	@Before
	public void setUp() {
		// A new MockMvc is built from the shared context before each test.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	@Test
	public void credentialsCheckAnswersEmpty() throws Exception {
		// Without a tree parameter, this path must answer 200 with an empty body.
		mvc.perform(get("/api/json")).andExpect(status().isOk()).andExpect(content().string(""));
	}

	@Test
	public void jobListAndCrumbComeFromTheClasspathFiles() throws Exception {
		// With a tree parameter, the same path lists the jobs. Only the first job's name and color
		// are checked, and only as strings.
		mvc.perform(get("/api/json").param("tree", "jobs[name,color]")).andExpect(status().isOk())
				.andExpect(jsonPath("$.jobs[0].name").isString()).andExpect(jsonPath("$.jobs[0].color").isString());
		mvc.perform(get("/crumbIssuer/api/json")).andExpect(status().isOk())
				.andExpect(jsonPath("$.crumb").isString()).andExpect(jsonPath("$.crumbRequestField").isString());
	}

	@Test
	public void nodesGoOutAsJsonObjects() throws Exception {
		// Exact values are expected here: 2 busy executors and a first display name with an
		// accented character, which the JSON must carry unchanged.
		mvc.perform(get("/computer/api/json")).andExpect(status().isOk())
				.andExpect(jsonPath("$.busyExecutors").value(2))
				.andExpect(jsonPath("$.computer[0].displayName").value("maître"));
		// The node name, parentheses included, is part of the path.
		mvc.perform(get("/computer/(master)/api/json")).andExpect(status().isOk())
				.andExpect(jsonPath("$.numExecutors").value(4));
	}

	@Test
	public void queueBuildsBuildAndTestReportAnswerEmpty() throws Exception {
		// Each row pairs a path with its tree parameter, and all four must answer 200 with an
		// empty body.
		String[][] calls = { { "/queue/api/json", "items[id,actions[parameters[name,value]],task[name]]" },
				{ "/job/suite/api/json", "builds[building,number,actions[parameters[name,value]]]" },
				{ "/job/suite/7/api/json", "building,number,actions[parameters[name,value]]" },
				{ "/job/suite/7/testReport/api/json", "suites[name,cases[name,status]]" } };
		for (String[] call : calls) {
			mvc.perform(get(call[0]).param("tree", call[1])).andExpect(status().isOk())
					.andExpect(content().string(""));
		}
	}

	@Test
	public void startsASuite() throws Exception {
		// Only the status is checked for the accepted test list.
		mvc.perform(startSuite("{file:testsuite.json}")).andExpect(status().isOk());
	}

	@Test
	public void refusesAnotherTestList() throws Exception {
		// MockMvc rethrows an exception from the handler wrapped in NestedServletException, and
		// its cause must be IllegalArgumentException. If perform returns normally, control falls
		// through to the AssertionError below.
		try {
			mvc.perform(startSuite("{file:other.json}"));
		} catch (NestedServletException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
			return;
		}
		throw new AssertionError("the start of a suite with another test list was accepted");
	}

	/**
	 * Builds the build request as a multipart upload with a file part named file0 holding an empty
	 * test list. Its json parameter carries four name/value pairs: operation "run", the given
	 * testList, a notification URL and external job id 42. The testList is pasted into the JSON
	 * without escaping, so it must contain no double quotes.
	 */
	private static MockHttpServletRequestBuilder startSuite(String testList) {
		String json = "{\"parameter\":[{\"name\":\"operation\",\"value\":\"run\"},"
				+ "{\"name\":\"testList\",\"value\":\"" + testList + "\"},"
				+ "{\"name\":\"notificationURL\",\"value\":\"http://localhost/tm\"},"
				+ "{\"name\":\"externalJobId\",\"value\":\"42\"}]}";
		return fileUpload("/job/suite/build").file("file0", "{\"test\":[]}".getBytes()).param("json", json);
	}
}

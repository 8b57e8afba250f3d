/*
 * Checks that a GET on the TM callback path makes the server POST the execution status to a TM on
 * port 8080. A TmStandIn listens on that port and records each request it receives. The test
 * checks that exactly one post arrived, and checks its path, its JSON status and its Basic
 * authorization.
 */
package org.bravibex.ta.stubserver.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bravibex.ta.stubs.tm.TmStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** The TM callback trigger, through the server's own web configuration, posting to the TM stand-in on 8080. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = StubTaServerWebConfig.class)
public class TmCallbackTest {

	@Autowired
	private WebApplicationContext context;

	@Test
	public void triggerPostsTheStatusToTheTm() throws Exception {
		// Try-with-resources closes the listener even when an assertion fails, which frees port
		// 8080.
		try (TmStandIn tm = new TmStandIn(8080)) {
			// The checks right after perform expect the post to have arrived by the time perform
			// returns.
			MockMvcBuilders.webAppContextSetup(context).build()
					.perform(get("/tm-callback/exec-status").param("execId", "12").param("status", "RUNNING"))
					.andExpect(status().isOk());

			assertEquals(1, tm.received().size());
			TmStandIn.Received post = tm.received().get(0);
			// The execId 12 goes into the path.
			assertEquals("/squash/automated-executions/12/test-status", post.path);
			assertTrue(post.body, post.body.contains("\"status\":\"RUNNING\""));
			// The expected header is "Basic " followed by the Base64 of the user and password
			// joined by a colon, encoded as UTF-8.
			String credentials = Base64.getEncoder().encodeToString("taserver:<password>".getBytes(StandardCharsets.UTF_8));
			assertEquals("Basic " + credentials, post.authorization);
		}
	}
}

/*
 * Posts JSON through HookPoster to a TmStandIn and checks that it recorded exactly one request
 * with the same body; a post to the /unknown path must throw IOException.
 */
package org.bravibex.ta.galaxia.pipeline.jenkins.plugin.functions;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.bravibex.ta.stubs.tm.TmStandIn;
import org.junit.Test;

public class HookPosterTest {

    @Test
    public void postsTheJsonToTheHook() throws Exception {
        try (TmStandIn tm = new TmStandIn(0)) {
            new HookPoster().postToHook(tm.url() + "/automated-executions/5/test-suite-status", "{\"status\":\"SUCCESS\"}");

            assertEquals(1, tm.received().size());
            assertEquals("{\"status\":\"SUCCESS\"}", tm.received().get(0).body);
        }
    }

    @Test(expected = IOException.class)
    public void anErrorStatusFails() throws Exception {
        try (TmStandIn tm = new TmStandIn(0)) {
            // No assertion follows: the test passes only if postToHook throws IOException.
            new HookPoster().postToHook(tm.url() + "/unknown", "{}");
        }
    }
}

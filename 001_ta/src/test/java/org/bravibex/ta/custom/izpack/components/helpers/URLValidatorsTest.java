/*
 * Checks the two concrete URL validators against a local JDK HttpServer that answers each request
 * with the status code named in its path, so one server covers every case. The server runs for the
 * whole class, and each test only builds URLs from its port. Malformed and unreachable URLs are
 * checked without the server.
 */
package org.bravibex.ta.custom.izpack.components.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.izforge.izpack.panels.userinput.processorclient.ProcessingClient;
import com.sun.net.httpserver.HttpServer;

public class URLValidatorsTest {

	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which url(int) reads back later.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// answers /<code> with that status code
		server.createContext("/", exchange -> {
			// For /404 the path without its leading slash parses to 404; a length of -1 sends the
			// headers with no body.
			exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), -1);
			exchange.close();
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static boolean validate(URLValidator4xx5xxError validator, String url) {
		// The proxy answers every ProcessingClient method with the URL; the validator only calls
		// getText, which therefore returns it.
		ProcessingClient field = (ProcessingClient) Proxy.newProxyInstance(ProcessingClient.class.getClassLoader(),
				new Class<?>[] { ProcessingClient.class }, (proxy, method, args) -> url);
		return validator.validate(field);
	}

	private static String url(int code) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + code;
	}

	@Test
	public void the4xxValidatorRefusesOnlyClientErrors() {
		URLValidator4xxError validator = new URLValidator4xxError();
		assertTrue(validate(validator, url(200)));
		assertFalse(validate(validator, url(404)));
		assertTrue(validate(validator, url(503)));
	}

	@Test
	public void the5xxValidatorRefusesOnlyServerErrors() {
		URLValidator5xxError validator = new URLValidator5xxError();
		assertTrue(validate(validator, url(200)));
		assertTrue(validate(validator, url(404)));
		assertFalse(validate(validator, url(503)));
	}

	@Test
	public void unreachableOrMalformedUrlsFail() throws Exception {
		int closedPort;
		// Binding port 0 and closing the socket at once gives a port with nothing listening, so
		// the connection is refused and the IOException makes validation fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		String unreachable = "http://127.0.0.1:" + closedPort + "/";
		assertFalse(validate(new URLValidator4xxError(), unreachable));
		assertFalse(validate(new URLValidator5xxError(), unreachable));
		// "not a url" has no protocol, so new URL throws MalformedURLException, an IOException,
		// and validate returns false.
		assertFalse(validate(new URLValidator4xxError(), "not a url"));
	}
}

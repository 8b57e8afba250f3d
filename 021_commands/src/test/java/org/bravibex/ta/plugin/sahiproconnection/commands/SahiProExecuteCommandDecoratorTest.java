/*
 * Runs SahiProExecuteCommandDecorator end to end against a local HTTP server. Each run writes a
 * two-script Sahi suite and a web target file that points at the server. It then loads the
 * decorator, WebTarget and SahiSuiteResource through EngineRunner.ComponentLoader from the
 * directory in the "components" system property, and applies the command. The server counts
 * requests in hits, so a run that stops before Sahi starts leaves the count at zero. The
 * sahi.pro.install.dir property selects the installation directory, and it is cleared after every
 * test so a setting cannot carry over.
 */
package org.bravibex.ta.plugin.sahiproconnection.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.bravibex.ta.framework.components.Command;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.components.Target;
import org.bravibex.ta.framework.exception.BrokenTestException;
import org.bravibex.ta.stubs.engine.EngineRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * The module's classes are not on the test class path: each test loads them through the engine runner's
 * component loader, so the decorator's jar injection really happens (see the surefire configuration).
 */
public class SahiProExecuteCommandDecoratorTest {

	private static final String PROPERTY = "sahi.pro.install.dir";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private final AtomicInteger hits = new AtomicInteger();

	@Before
	public void startWebApplication() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path under "/" gets the same page with status 200 and adds one hit; closing the
		// exchange ends the response.
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			byte[] page = "<html><body>shop</body></html>".getBytes(StandardCharsets.UTF_8);
			// Giving the exact byte count sends a fixed-length body rather than a chunked one.
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		// Stops the server with no delay and clears the install property, which the second test
		// sets part way through.
		server.stop(0);
		System.clearProperty(PROPERTY);
	}

	/**
	 * Writes to a fixed name in the root, replacing any earlier file of that name. This matters
	 * because execute runs twice in one test, where newFile would fail on the existing name.
	 */
	private File write(String name, String content) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Wires and applies "execute" as the runner does, with a two-script suite and the local page as target. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Resource<?> execute() throws Exception {
		write("home.sah", "_navigateTo(\"/shop/\");\n");
		write("cart.sah", "_assertExists(_link(\"cart\"));\n");
		// Besides the two script names, the suite holds a comment line and a blank line. The
		// expected report lists only home.sah then cart.sah, so those two lines must not count as
		// scripts.
		File suite = write("shop.suite", "// shop checks\nhome.sah\n\ncart.sah\n");
		// The URL carries the port the server picked and the /shop/ path.
		File web = write("shop.properties", "url=http://127.0.0.1:" + server.getAddress().getPort() + "/shop/\n");
		// The loader's parent is the test's own loader, so the framework interfaces are shared and
		// the casts to Command, Target and Resource below work across both loaders.
		ClassLoader loader = new EngineRunner.ComponentLoader(
				new URL[] { new File(System.getProperty("components")).toURI().toURL() }, getClass().getClassLoader());
		String root = "org.bravibex.ta.plugin.";
		// The classes are loaded by name and used through raw types, since they are only on the
		// component loader's path.
		Command command = (Command) loader.loadClass(root + "sahiproconnection.commands.SahiProExecuteCommandDecorator")
				.getConstructor().newInstance();
		command.setTarget((Target) loader.loadClass(root + "commons.targets.WebTarget").getConstructor(File.class)
				.newInstance(web));
		command.setResource((Resource) loader.loadClass(root + "sahi.resources.SahiSuiteResource")
				.getConstructor(File.class).newInstance(suite));
		return command.apply();
	}

	@Test
	public void executeRunsTheSuiteWithTheInstallationJars() throws Exception {
		// Points the install directory at the folder given by another system property.
		System.setProperty(PROPERTY, System.getProperty("sahi.stand-in.dir"));
		Resource<?> result = execute();
		// Status and report are read by reflection, because the result class belongs to the
		// component loader. The report must list each script with its status in suite order, and
		// the server must have seen two requests.
		assertEquals("SUCCESS", result.getClass().getMethod("getStatus").invoke(result));
		File report = (File) result.getClass().getMethod("getReport").invoke(result);
		assertEquals("home.sah SUCCESS\ncart.sah SUCCESS\n",
				new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
		assertEquals(2, hits.get());
		// cleanUp deletes the report file.
		result.cleanUp();
	}

	@Test
	public void withoutTheJarsTheRunIsBrokenAndSaysWhy() throws Exception {
		// With the property unset, the message must start by saying so.
		BrokenTestException unset = assertThrows(BrokenTestException.class, this::execute);
		assertTrue(unset.getMessage(), unset.getMessage().startsWith("The " + PROPERTY + " java system property is not set"));

		// Next, with an empty directory, the message must end by naming both jars separated by
		// ';'.
		System.setProperty(PROPERTY, folder.newFolder("no-sahi").getPath());
		BrokenTestException missing = assertThrows(BrokenTestException.class, this::execute);
		assertTrue(missing.getMessage(), missing.getMessage().endsWith("missing or unreadable: sahi.jar;ant-sahi.jar"));
		// Neither failing run may reach the server.
		assertEquals(0, hits.get());
	}
}

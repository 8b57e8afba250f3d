/*
 * Writes an automated-install XML that picks the French langpack, an install path, the tm.url
 * answer and the install, process and finish panels, then runs the packaged installer on it in a
 * separate JVM. The test passes on exit code 0, on the French shortcut message naming the install
 * path in the merged output, and on an executable bin/startup.sh.
 */
package org.bravibex.ta.server.helper.unix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the installer built by izpack-maven-plugin in automated mode (integration-test phase). */
public class InstallerIT {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void automatedFrenchInstallMakesTheSampleScriptExecutable() throws Exception {
		// The folder name holds a space, so the install path given to the process job holds one
		// too.
		File installPath = new File(folder.getRoot(), "ta server");
		File autoInstall = folder.newFile("auto-install.xml");
		File output = folder.newFile("output.log");
		Files.write(autoInstall.toPath(), ("<AutomatedInstallation langpack=\"fra\">"
				+ "<com.izforge.izpack.panels.target.TargetPanel id=\"TargetPanel_0\"><installpath>" + installPath
				+ "</installpath></com.izforge.izpack.panels.target.TargetPanel>"
				+ "<com.izforge.izpack.panels.userinput.UserInputPanel id=\"tmurl\">"
				+ "<entry key=\"tm.url\" value=\"http://localhost:8080/\"/></com.izforge.izpack.panels.userinput.UserInputPanel>"
				+ "<com.izforge.izpack.panels.install.InstallPanel id=\"InstallPanel_2\"/>"
				+ "<com.izforge.izpack.panels.process.ProcessPanel id=\"ProcessPanel_3\"/>"
				+ "<com.izforge.izpack.panels.finish.FinishPanel id=\"FinishPanel_4\"/></AutomatedInstallation>")
				.getBytes(StandardCharsets.UTF_8));

		// The java binary of the running JVM starts the installer; the jar path comes from the
		// installer.jar system property, which the build must set.
		Process installer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar",
				System.getProperty("installer.jar"), autoInstall.getPath()).redirectErrorStream(true)
				.redirectOutput(output).start();

		// waitFor has no timeout, so a hanging installer hangs the test.
		assertEquals(0, installer.waitFor());
		String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
		// The log is the assertion message, so a failure prints the installer output.
		assertTrue(log, log.contains("Les raccourcis") && log.contains(installPath + "/shortcuts"));
		assertTrue(Files.isExecutable(new File(installPath, "bin/startup.sh").toPath()));
	}
}

package org.bravibex.ta.plugin.robot.fw.library;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.bravibex.ta.core.tools.io.BinaryData;
import org.bravibex.ta.framework.exception.InstructionRuntimeException;

/**
 *
 * Writes the parameter files used by the python test framework to communicate parameters.
 * 
 */
public class PythonTFParmsCodec {

	private static final String TEST_SECTION_COMMENT = "Here go test (case) parameters";
	private static final String TEST_SECTION_NAME = "test";
	private static final String GLOBAL_SECTION_COMMENT = "Here go global (test suite) parameters";
	private static final String GLOBAL_SECTION_NAME = "global";

	/**
	 * Writes the py framework parameter file to the specified destination. 
	 * The file is formed with a test suite parameters section followed by a test parameters section.
	 * 
	 * @param globalParms Test suite parameters
	 * @param testParms Test parameters 
	 * @param destination Output file
	 */
	public void write(Properties globalParms, final Properties testParms, File destination) {
		
		// The whole file is built in memory first, so the destination file is only opened once
		// encoding has succeeded.
		ByteArrayOutputStream tfparamsData = new ByteArrayOutputStream();
		
		try {
			writeData(tfparamsData, globalParms, testParms);
		} catch (IOException ex) {
			throw new InstructionRuntimeException("Failed to write parameter data into byte array streams. Somethin's rotten in the realm of Denmark!", ex);
		}
		
		BinaryData binaryData = new BinaryData(tfparamsData.toByteArray());
		try {
			binaryData.write(destination);
		} catch (IOException ex) {
			throw new InstructionRuntimeException("IO failure while trying to write parameter data to the intended destination file ("+destination.getAbsolutePath()+")", ex);
		}
	}
		
	private void writeData(ByteArrayOutputStream destination, final Properties globalParms, final Properties testParms) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Explicit UTF-8 keeps the file content independent of the platform default charset.
		try(OutputStreamWriter writer = new OutputStreamWriter(buffer, "utf-8");){
			// Global section first, then test section: the order the file layout requires.
			writeSectionContent(writer, GLOBAL_SECTION_NAME, GLOBAL_SECTION_COMMENT, globalParms);
			writeSectionContent(writer, TEST_SECTION_NAME, TEST_SECTION_COMMENT, testParms);
		}
		// the writer is closed (and flushed) before the buffer content is copied
		destination.write(buffer.toByteArray());
	}
	
	private void writeSectionContent(OutputStreamWriter writer, String sectionName, String comment, Properties parms) throws IOException {
		writer.write("["+sectionName+"]\n");
		writeParmProperties(writer, comment, parms);
	}
	
	private void writeParmProperties(OutputStreamWriter writer, String comment, Properties parms) throws IOException {
		writer.write("# "+comment+"\n");
		// stringPropertyNames includes defaults, skips non-String keys or values, and has no
		// defined order. Values go out unescaped. An empty set still yields the header and comment
		// lines.
		for(String propName: parms.stringPropertyNames()) {
			writer.write(propName+"="+parms.getProperty(propName)+"\n");
		}
	}
	
}

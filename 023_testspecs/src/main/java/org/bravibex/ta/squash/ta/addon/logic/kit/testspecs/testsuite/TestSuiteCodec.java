/*
 * Reads and writes a TestSuite as a JSON file through one JsonFactory bound to a Jackson
 * ObjectMapper, which does the object mapping.
 */
package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs.testsuite;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.io.IOException;

public class TestSuiteCodec {

	protected JsonFactory jsonFactory;

	public TestSuiteCodec() {
		ObjectMapper mapper = new ObjectMapper();
		// Generators from this factory hand writeObject to this mapper, so written suites come out
		// indented.
		mapper.enable(SerializationFeature.INDENT_OUTPUT);
		// Binding the mapper as codec is what lets readValueAs and writeObject work on this
		// factory's parsers and generators.
		this.jsonFactory = new JsonFactory(mapper);
	}

	public TestSuite loadTestSuite(File testSuite) throws IOException {
		// try-with-resources closes the parser and file even if mapping throws.
		try(JsonParser parser = getJsonFactory().createParser(testSuite)) {
			return parser.readValueAs(TestSuite.class);
		}
	}

	protected JsonFactory getJsonFactory() {
		return jsonFactory;
	}

	public void writeTestSuite(File filteredTestSuiteFile, TestSuite filteredSuite) throws IOException {
		try (JsonGenerator generator = getJsonFactory().createGenerator(filteredTestSuiteFile, JsonEncoding.UTF8)) {
			generator.writeObject(filteredSuite);
		}

	}
}

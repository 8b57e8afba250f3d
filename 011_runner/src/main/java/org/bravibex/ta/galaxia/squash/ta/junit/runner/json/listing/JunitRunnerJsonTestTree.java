/*
 * Writes a JSON tree of tests to testTree.json inside a test-tree subdirectory of a given
 * directory. The constructor fixes that path and creates the directory. Each write call then
 * streams one root object holding a UTC timestamp and a contents array with one node per map
 * entry. Each of those nodes lists the JUnit tests of its pointers as leaf objects. When metadata
 * is requested, each leaf also gets a metadata object built from the descriptor's list of maps,
 * where the number of values picks null, a single string or a deduplicated array. Any IOException
 * is logged and rethrown as JsonTestTreeException.
 */
package org.bravibex.ta.galaxia.squash.ta.junit.runner.json.listing;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.commons.json.listing.JsonTestTreeException;
import org.bravibex.ta.galaxia.squash.ta.junit.runner.factory.TestPointer;
import org.bravibex.ta.squash.ta.plugin.junit.library.bridge.TestDescriptor;

public class JunitRunnerJsonTestTree {

	/** logs */
	private static final Logger LOGGER = LoggerFactory.getLogger(JunitRunnerJsonTestTree.class);

	/** json attribute name */
	private static final String CONTENTS = "contents";
	/**
	 * Target file, set once in the constructor and reused by every call to write.
	 */
	private File jsonFile;
	/* ************************ Constants ********************** */
	
	private static final String LISTING_OUTPUT_DIRECTORY = "test-tree";
	private static final String FILE_NAME = "testTree.json";

	/**
	 * Basic constructor.
	 * 
	 * @param destinationDir
	 *               the destination directory to write the test tree
	 * 
	 */
	public JunitRunnerJsonTestTree(File destinationDir){
		File outputDirectory = new File(destinationDir, LISTING_OUTPUT_DIRECTORY);
		// The boolean result of mkdirs is ignored, so a directory that cannot be created only
		// shows up later as an IOException inside write.
		outputDirectory.mkdirs();
		jsonFile = new File(outputDirectory, FILE_NAME);
	}

	/**
	 * Method used to write the json test tree file
	 * @param testGroupMap
	 *               the map used to write the test tree
	 * @param withMetadata 
	 * 				write the metadata values if true
	 * 
	 */
	public void write(Map<String, List<TestPointer>> testGroupMap, boolean withMetadata){

		// Try-with-resources closes the generator, flushing what was written, even when writing
		// fails partway.
		try(JsonGenerator generator = new JsonFactory().createGenerator(jsonFile, JsonEncoding.UTF8)){

			
			// The codec is needed because writeObjectField serializes the empty metadata map and
			// single metadata values through it.
			generator.setCodec(new ObjectMapper());

			generator.writeStartObject();

			// With the zone set to UTC, the Z pattern letter prints the offset as +0000.
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			TimeZone tz = TimeZone.getTimeZone("UTC");
			dateFormat.setTimeZone(tz);

			generator.writeStringField("timestamp", dateFormat.format(new Date()));
			generator.writeStringField("name", "tests");
			generator.writeArrayFieldStart(CONTENTS);

			// Groups are written in the map's iteration order, and an empty map gives an empty
			// contents array.
			for (Map.Entry<String, List<TestPointer>> testGroup : testGroupMap.entrySet()) {
				writeTestPointerGroup(generator, testGroup, withMetadata);
			}
			
			generator.writeEndArray();

			generator.writeEndObject();

		}catch (IOException e) {
			String message = "An error occurs while creating the test tree at json format.";
			LOGGER.error(message, e);
			throw new JsonTestTreeException(message, e);
		}

	}

	private void writeTestPointerGroup(JsonGenerator generator, Entry<String, List<TestPointer>> testGroup, boolean withMetadata)
			throws IOException {
		String currentClassName = testGroup.getKey();

		generator.writeStartObject();

		generator.writeStringField("name", currentClassName);

		List<TestPointer> testPointers = testGroup.getValue();

		generator.writeArrayFieldStart(CONTENTS);
		
		for (TestPointer testPointer : testPointers) {
			writeTestPointer(testPointer, generator, withMetadata);
		}
		
		generator.writeEndArray();

		generator.writeEndObject();
	}

	private void writeTestPointer(TestPointer testPointer, JsonGenerator generator, boolean withMetadata) throws IOException {
		// A pointer holding several JUnit tests yields several sibling leaves, and one holding
		// none adds nothing.
		for (TestDescriptor test : testPointer.getJunitTests()) {
			generator.writeStartObject();
			
			String testDisplayName = test.displayName();

			generator.writeStringField("name", testDisplayName);
			
			if (withMetadata) {
				writeMethodMetadataAnnotationValues(test, generator);
			}
			
			// Leaves carry null contents, while group nodes carry an array.
			generator.writeNullField(CONTENTS);
			
			generator.writeEndObject();
		}
	}



	private void writeMethodMetadataAnnotationValues(TestDescriptor test, JsonGenerator generator) throws IOException {

		List<Map<String, List<String>>> metadataList = test.metadataList();


		if(metadataList.isEmpty()){
			// An empty list still writes "metadata": {}, so every leaf has the key whenever
			// metadata is on.
			generator.writeObjectField("metadata", new LinkedHashMap<>());
			return;
		}

		chargeMetadataList(metadataList, generator);
	}



	private void chargeMetadataList(List<Map<String, List<String>>> metadataList, JsonGenerator generator) throws IOException {

		generator.writeFieldName("metadata");

		generator.writeStartObject();

		for (Map<String, List<String>> metadata : metadataList) {

			// Only the first entry of each map is read, and an empty map makes next() throw
			// NoSuchElementException. The same key in two maps gives duplicate field names.
			Entry<String, List<String>> entry = metadata.entrySet().iterator().next();

			writeMetadata(entry, generator);
		}

		generator.writeEndObject();
	}



	private void writeMetadata(Entry<String, List<String>> entry, JsonGenerator generator) throws IOException {

		// Keys are trimmed, so " owner" and "owner" give the same field name.
		String key = entry.getKey().trim();

		List<String> values = entry.getValue();

		// For example, [] gives "k": null, [" a"] gives "k": " a" untrimmed, and ["a", " a ", "b"]
		// gives "k": ["a", "b"].
		switch (values.size()) {
		case 0:
			generator.writeNullField(key);
			break;
		case 1:
			generator.writeObjectField(key, values.get(0));
			break;
		default:
			writeMetadataArrayIntoJson(generator, key, values);	
			break;
		}	

	}



	private void writeMetadataArrayIntoJson(JsonGenerator generator, String key, List<String> values) throws IOException {

		generator.writeArrayFieldStart(key);

		List<String> valueList = new ArrayList<>();

		for(String value : values){

			// duplicate values are written only once, compared as written (trimmed)
			if(!valueList.contains(value.trim())){

				valueList.add(value.trim());

				generator.writeString(value.trim());
			}
		}

		generator.writeEndArray();
	}

}

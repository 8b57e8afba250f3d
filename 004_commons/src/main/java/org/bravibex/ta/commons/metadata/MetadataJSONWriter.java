/*
 * Turns the metadata of one test file into a "metadata" field on a JSON generator that the caller
 * has already positioned inside an object. The file is parsed into a metadata manager, its entries
 * are folded into an insertion-ordered map of key to value list, and the map is streamed as an
 * object whose members are string arrays or null.
 */
package org.bravibex.ta.commons.metadata;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bravibex.ta.framework.test.metadata.TestMetadata;
import org.bravibex.ta.framework.test.result.MetadataType;

public class MetadataJSONWriter {
	
	
	/**
	 * The codec replaces any codec already on the generator. Of the writes below, only
	 * writeObjectField in the empty-list case uses it; the other writes are primitive generator
	 * calls.
	 */
	public void getFileMetadataAndWriteThemOut(String relativeFileName, File file, JsonGenerator jGenerator) throws IOException {
		MetadataFileManager metadataManager = new MetadataFileParser().loadMetadataManagerOfCurrentTestFile(relativeFileName, file, false, false);
		
		/*
		 * On JsonGenerator creation, the "newly created JsonGenerator does not yet have an object codec assigned to it"
		 * To enable objects mapping, the codec must be set 'by calling {@link JsonGenerator#setCodec(ObjectCodec)}
		 */
		jGenerator.setCodec(new ObjectMapper());
		
		List<TestMetadata> metadataList = metadataManager.getTestMetadataList();
		writeMetadataList(metadataList, jGenerator);
	}
	
	private void writeMetadataList(List<TestMetadata> metadataList, JsonGenerator jGenerator) throws IOException {
		// An empty list writes "metadata": {} through the codec. A non-empty list whose entries
		// all have null text also ends as {}, but through writeMetadataMap.
		if (metadataList.isEmpty()) {
			jGenerator.writeObjectField("metadata", new LinkedHashMap<String,List<String>>());
		}
		else {
			chargeMetadataMap(metadataList, jGenerator);
		}
	}
	
	private void chargeMetadataMap(List<TestMetadata> metadataList, JsonGenerator jGenerator) throws IOException {
		Map<String, List<String>> metadataMap = new LinkedHashMap<String, List<String>>();
		
		// Entries with null text are skipped. A key seen again replaces the earlier value list but
		// keeps its first position in the LinkedHashMap.
		for (TestMetadata metadata : metadataList) {
			String metadataText = metadata.toText();
			if (metadataText != null) {
				insertNonNullMetadata(metadata, metadataText, metadataMap);
			}
		}
		
		writeMetadataMap(metadataMap, jGenerator);
	}
	
	private void insertNonNullMetadata(TestMetadata metadata, String metadataText, Map<String, List<String>> metadataMap) {
		// Monoline example: "owner: bob" becomes "owner": ["bob"], while "ready" with no colon
		// becomes "ready": null. Only the first colon splits key from value.
		if (MetadataType.MONOLINE.equals(metadata.getType())) {
			if (metadataText.contains(":")) {
				String[] parts = metadataText.trim().split(":", 2);
				
				List<String> list = new ArrayList<String>();
				list.add(parts[1].trim());
				
				metadataMap.put(parts[0].trim(), list);
			}
			else {
				// key without value
				metadataMap.put(metadataText.trim(), null);
			}
		}
		else {
			// Multi-line example: "tags: [a, b]" loses its brackets to become "a, b", then splits
			// into ["a", " b"]. The pieces are not trimmed, so the space stays. Text with no
			// colon, such as "tags", gives "tags": [""], because splitting an empty string yields
			// one empty element.
			String[] parts = metadataText.trim().split(":", 2);
			
			// treat KEY
			String key = parts[0].trim();
			
			
			// treat VALUE
			String values = parts.length > 1 ? parts[1].trim() : "";
			
			// eliminate start bracket '[' and final bracket ']'
			if (values.length() > 1 && values.startsWith("[") && values.endsWith("]")) {
				// "[]" has length 2 and becomes "", so it still yields one empty element.
				values = values.substring(1, values.length() -1);
			}
			
			String[] valueArray = values.split(",");
			
			metadataMap.put(key, Arrays.asList(valueArray));
		}
	}
	
	/**
	 * Inside one object, each null list becomes a JSON null member and each other list a string
	 * array, in map order.
	 */
	private void writeMetadataMap(Map<String, List<String>> metadataMap, JsonGenerator jGenerator) throws IOException {
		jGenerator.writeFieldName("metadata");
		jGenerator.writeStartObject();
		for (Map.Entry<String, List<String>> entry : metadataMap.entrySet()) {
			String key = entry.getKey();
			List<String> values = entry.getValue();
			
			if (values == null) {
				jGenerator.writeNullField(key);
			} else {
				jGenerator.writeArrayFieldStart(key);
				for (String value : values) {
					jGenerator.writeString(value); 
				}
				jGenerator.writeEndArray();
			}
		}
		jGenerator.writeEndObject();
	}

}

package org.bravibex.ta.commons.json.listing;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bravibex.ta.framework.test.metadata.TestMetadata;
import org.bravibex.ta.framework.test.result.MetadataType;

/**
 * Reuses the controller's parsing and writes the result as JSON.
 */
public class MetadataJSONWriter extends MetadataController {
	

	/**
	 * Writes a "metadata" field, so the generator must already be inside an object. "none" keeps
	 * parse errors out of the log, and syntax errors do not stop the output.
	 */
	public void getFileMetadataAndWriteThemOut(File file, JsonGenerator jGenerator) throws IOException{
		
		MetadataManager metadataManager = getMetadataFromTestFile(file, "none");
		// The codec lets writeObjectField serialise the map and plain values.
		jGenerator.setCodec(new ObjectMapper());
		List<TestMetadata> metadataList = metadataManager.getTestMetadataList();
		writeMetadataList(metadataList, jGenerator);
	
	}
	
	private void writeMetadataList(List<TestMetadata> metadataList, JsonGenerator jGenerator) throws IOException {
		
		if (metadataList.isEmpty()) {
			
			// No metadata still writes "metadata": {}.
			jGenerator.writeObjectField("metadata", new LinkedHashMap<String, List<String>>());
			
		} else {//	Create a map of metadata . Each metadata value (key) will refer to a list of String values.
			chargeMetadataMap(metadataList, jGenerator);
		}
		
		
	}

	private void chargeMetadataMap(List<TestMetadata> metadataList, JsonGenerator jGenerator) throws IOException {
	
		Map<String, List<String>> metadataMap = new LinkedHashMap<>();
		
		for(TestMetadata metadata : metadataList){
			
			String metadataText = metadata.toText();
			//only metadata with a non null text is written, the others are skipped.
			if(metadataText != null){
				
				insertNonNullMetadata(metadata, metadataText, metadataMap);
				
			}
			
		}
		writeMetadataMap(metadataMap, jGenerator);
		
	}
	
	private void insertNonNullMetadata(TestMetadata metadata, String metadataText, Map<String, List<String>> metadataMap) {
		
		if(MetadataType.MONOLINE.equals(metadata.getType())){
			
			if(metadataText.contains(":")){
				
				// For example, "owner : alice" gives key "owner" and the value ["alice"]. Only the
				// first ':' splits, so "url: http://x" keeps its value whole and "key:" gives [""].
				String[] parts = metadataText.trim().split(":", 2);
				List<String> valueList = new LinkedList<>();
				valueList.add(parts[1].trim());
				// A repeated key replaces the earlier value but keeps the position where the key
				// was first inserted.
				metadataMap.put(parts[0].trim(), valueList);
				
			} else { //the metadata is only a one line value not a list of values ==> no ":" to split the key and "value(s)" parts  
				
				// A key without ':' maps to null and is written as a JSON null.
				metadataMap.put(metadataText.trim(), null);
				
			}
		} else {//multi-line metadata
			
			String[] parts = metadataText.trim().split(":", 2);
			String key = parts[0].trim();
			String values = parts.length > 1 ? parts[1].trim() : "";
			// Drops the enclosing brackets of the value. For example, "k: [a,b]" gives
			// ["a","b"]. Values are not trimmed, so "a, b" gives " b".
			if (values.length() > 1 && values.startsWith("[") && values.endsWith("]")) {
				values = values.substring(1, values.length()-1);//remove '[' and ']' characters
			}
			String[] valueArray = values.split(",");
			
			metadataMap.put(key, Arrays.asList(valueArray));
		}
		
	}

	private void writeMetadataMap(Map<String, List<String>> metadataMap, JsonGenerator jGenerator) throws IOException {

		jGenerator.writeFieldName("metadata");
		jGenerator.writeStartObject();
		
		for (Map.Entry<String, List<String>> entry : metadataMap.entrySet()) {

			String key = entry.getKey();
			List<String> values = entry.getValue();
			
			if(values == null){//metadata key without any value
				
				jGenerator.writeNullField(key);
				
			} else if(values.size() == 1){
				
				jGenerator.writeObjectField(key, values.get(0));
				
			} else {
				
				jGenerator.writeArrayFieldStart(key);
				for(String value : values){
					
					jGenerator.writeString(value);
					
				}
				jGenerator.writeEndArray();
				
			}
		}
		
		jGenerator.writeEndObject();
	}
	
}

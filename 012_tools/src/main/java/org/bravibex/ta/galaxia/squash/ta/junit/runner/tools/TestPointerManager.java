package org.bravibex.ta.galaxia.squash.ta.junit.runner.tools;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bravibex.ta.galaxia.squash.ta.junit.runner.factory.TestPointer;

public class TestPointerManager {

	private List<TestPointer> testSpecs = new LinkedList<>();
	
	public TestPointerManager(List<TestPointer> testSpecs){
		this.testSpecs = testSpecs;
	}

	public List<TestPointer> getTestSpecs() {
		return testSpecs;
	}

	public void setTestSpecs(List<TestPointer> testSpecs) {
		this.testSpecs = testSpecs;
	}
	
	/**
	 * Groups consecutive test pointers sharing the same "bundleName:commonRootClass" key; the runs
	 * of a key that reappears are joined in list order.
	 */
	public Map<String, List<TestPointer>> groupTestPointersByFileName(){
		Map<String, List<TestPointer>> result = new LinkedHashMap<String, List<TestPointer>>();
		String groupName = "";
		List<TestPointer> testPointerGroup = new LinkedList<>();
		
		for(TestPointer testPointer : testSpecs){
			// The key always contains ":", so it never equals the empty sentinel meaning no group
			// has started.
			String currentClassName = testPointer.bundleName()+":"+testPointer.commonRootClass();
			if(groupName.equals(currentClassName)){
				testPointerGroup.add(testPointer);
			}else{
				if("".equals(groupName)){
					groupName = currentClassName; 
					testPointerGroup.add(testPointer);
				}else{
					// A run ends when the key changes; a key that reappears later adds its run to
					// the earlier one, at its first map position.
					result.computeIfAbsent(groupName, key -> new LinkedList<>()).addAll(testPointerGroup);
					testPointerGroup = new LinkedList<>();
					testPointerGroup.add(testPointer);
					groupName = currentClassName;
				}
			}
		}
		// An empty testSpecs leaves groupName empty and returns an empty map.
		if(!"".equals(groupName)){
			result.computeIfAbsent(groupName, key -> new LinkedList<>()).addAll(testPointerGroup);
		}
		return result;
	}
	
}

/*
 * Checks the metadata attached to the JUnit tests of a test pointer for syntax, unicity and
 * ecosystem-file errors, building on the generic checker it extends. hasMetadataErrorInTestPointer
 * walks each test descriptor. Each descriptor walks its metadata maps, and each map walks its
 * entries, passing each key not yet seen to the inherited per-metadata check. At each level the
 * three error flags are OR-ed together, so one failing entry marks the whole pointer. The two
 * protected log hooks report problems under a prefix built from the method name.
 */
package org.bravibex.ta.galaxia.squash.ta.junit.runner.metadata;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.commons.metadata.MetadataCheckingResult;
import org.bravibex.ta.galaxia.squash.ta.junit.runner.factory.TestPointer;
import org.bravibex.ta.squash.ta.addon.logic.kit.MetadataSyntaxChecker;
import org.bravibex.ta.squash.ta.plugin.junit.library.bridge.TestDescriptor;

public class JunitRunnerMetadataSyntaxChecker extends MetadataSyntaxChecker<TestPointer> {

	private static final Logger LOGGER = LoggerFactory.getLogger(JunitRunnerMetadataSyntaxChecker.class);
	
	public JunitRunnerMetadataSyntaxChecker(Map<String, List<TestPointer>> ecosystemGroups, boolean invokeError,
			boolean checkValueUnicityInMultiValueMetadata, boolean withProjectValueUnicityChecking) {
		super(ecosystemGroups, invokeError, checkValueUnicityInMultiValueMetadata, withProjectValueUnicityChecking);
	}

	// Overriding Checking Method
	@Override
	public MetadataCheckingResult hasMetadataErrorInTestPointer(String groupName, TestPointer testPointer) {
		boolean hasSyntaxError = false;
		boolean hasUnicityError = false;
		boolean hasMetadataInEcoFileError = false;
		
		for (TestDescriptor td : testPointer.getJunitTests()) {
			String methodName = removeMethodNameParentheses(td.displayName());
			// A display name such as shouldRun() in group pkg.MyTest becomes pkg.MyTest.shouldRun,
			// the name used in every message for that test.
			methodName = groupName + "." + methodName;
			
			MetadataCheckingResult testDescriptorResult = hasMetadataErrorInTestDescriptor(groupName, methodName, td);
			// The flags are OR-ed, so an error found in an earlier descriptor is kept even when
			// later descriptors are fine.
			hasSyntaxError = testDescriptorResult.hasSyntaxError() || hasSyntaxError;
			hasUnicityError = testDescriptorResult.hasUnicityError() || hasUnicityError;
			hasMetadataInEcoFileError = testDescriptorResult.hasMetadataInEcoFileError() || hasMetadataInEcoFileError;
		}
		
		return new MetadataCheckingResult(hasSyntaxError, hasUnicityError, hasMetadataInEcoFileError);
	}
	
	private MetadataCheckingResult hasMetadataErrorInTestDescriptor(String groupName, String methodName, TestDescriptor td) {
		boolean hasSyntaxError = false;
		boolean hasUnicityError = false;
		boolean hasMetadataInEcoFileError = false;
		// Getting the Test Metadata
		List<Map<String, List<String>>> metadataList = td.metadataList();
		
		// One key list is shared by all metadata maps of a descriptor, so a key repeated in a
		// second map is still caught as a duplicate.
		List<String> currentMethodMetadataKeyList = new LinkedList<String>();
		for (Map<String, List<String>> metadataMap : metadataList) {
			MetadataCheckingResult metadataMapResult = hasMetadataErrorInTestMethod(currentMethodMetadataKeyList, groupName, methodName, metadataMap);
			hasSyntaxError = metadataMapResult.hasSyntaxError() || hasSyntaxError;
			hasUnicityError = metadataMapResult.hasUnicityError() || hasUnicityError;
			hasMetadataInEcoFileError = metadataMapResult.hasMetadataInEcoFileError() || hasMetadataInEcoFileError;
		}

		return new MetadataCheckingResult(hasSyntaxError, hasUnicityError, hasMetadataInEcoFileError);
	}
	
	private MetadataCheckingResult hasMetadataErrorInTestMethod(List<String> currentMethodMetadataKeyList, String groupName, String methodName, Map<String, List<String>> metadataMap) {
		boolean hasSyntaxError = false;
		boolean hasUnicityError = false;
		boolean hasMetadataInEcoFileError = false;
		
		for (Map.Entry<String, List<String>> metadata : metadataMap.entrySet()) {
			String currentKey = metadata.getKey().trim();
			
			// A key already seen is compared after trimming and ignoring case, so Owner and '
			// owner ' count as the same key. It is logged and counted as a syntax error, and its
			// values are not checked further.
			if (checkCurrentKeyExistanceWithCaseIgnorance(currentMethodMetadataKeyList, currentKey) ) {	
				invokerMetadataError(groupName, methodName, currentKey, "] The current test method contains duplicates of Metadata KEY: '");
				hasSyntaxError = true;
			} else {
				// The key is recorded before its values are checked, so later maps of the same
				// descriptor see it whatever that check returns.
				currentMethodMetadataKeyList.add(currentKey);
				
				MetadataCheckingResult metadataResult = hasMetadataErrorInEachMetadata(groupName, methodName, metadata);
				hasSyntaxError = metadataResult.hasSyntaxError() || hasSyntaxError;
				hasUnicityError = metadataResult.hasUnicityError() || hasUnicityError;
				hasMetadataInEcoFileError = metadataResult.hasMetadataInEcoFileError() || hasMetadataInEcoFileError;
			}
		}

		return new MetadataCheckingResult(hasSyntaxError, hasUnicityError, hasMetadataInEcoFileError);
	}
	
		
	// Getting out Parentheses of the Method name if exist
	private String removeMethodNameParentheses(String methodDisplayName) {
		String newMethodDisplayName = methodDisplayName;
		// Everything from the first empty pair onward is cut, so shouldRun() becomes shouldRun. A
		// name with arguments such as test(int) has no empty pair and is kept whole.
		if (methodDisplayName.contains("()")) {
			int parenthesesIndex = methodDisplayName.indexOf("()");
			newMethodDisplayName = methodDisplayName.substring(0, parenthesesIndex);
		}
		return newMethodDisplayName;
	}
	
	// Checks whether the key is already in the list, ignoring case
	private boolean checkCurrentKeyExistanceWithCaseIgnorance(List<String> currentMethodMetadataKeyList, String currentKey) {
		// Linear scan over the trimmed keys already accepted for the current descriptor.
		boolean exist = false;
		
		for (String existingKey : currentMethodMetadataKeyList) {
			if (existingKey.equalsIgnoreCase(currentKey)) {
				exist = true;
				break;
			}
			
		}
		
		return exist;
	}
	
	
	// Method Name and Group Name factorization
	protected void invokerMetadataError(String groupName, String methodName, String currentKey, String errorMsg) {
		// The logged prefix is only methodName, which hasMetadataErrorInTestPointer already builds
		// as group.method.
		groupName = "";
		
		// invokeError only chooses the log level; the callers set the returned flags either way.
		if (isInvokeError()) {
			LOGGER.error("[{}{}{}{}'.", groupName, methodName, errorMsg, currentKey);
		} else {
			LOGGER.warn("[{}{}{}{}'.", groupName, methodName, errorMsg, currentKey);
		}
	}
	
	
	// Method Name and Group Name factorization
	protected void invokeMultiValueDuplicate(String key, String currentValue, String groupName, String methodName) {
		groupName = "";
		
		// Repeated values are reported only when value unicity checking in multi-value metadata is
		// enabled. They are always logged at warn level, whatever invokeError says.
		if (this.isCheckValueUnicityInMultiValueMetadata()) {
			LOGGER.warn("[{}{}] Warning while parsing Metadata VALUE: '{}' - a same VALUE is already assigned to the current Metadata KEY: '{}'.", groupName, methodName, currentValue, key);
		}
	}

}

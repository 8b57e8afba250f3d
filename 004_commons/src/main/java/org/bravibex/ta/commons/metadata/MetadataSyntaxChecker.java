/*
 * Validates the test-file metadata under a tests directory and turns any failure into an
 * exception. A recursive walk visits each directory except version-control ones. Ordinary files
 * are parsed for syntax errors and, when requested, fed through a project-wide key/value unicity
 * check; environment files are only flagged if they hold a metadata section. Per-file flags are
 * OR-ed upward into one result, which the public entry points map to a message. The unicity map
 * and found-key set are instance state filled during the walk and read afterwards for error
 * reports and missing-key warnings, so those reports must follow the walk.
 */
package org.bravibex.ta.commons.metadata;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.commons.factories.exception.TestSyntaxException;
import org.bravibex.ta.commons.init.EnvironmentDefinition;
import org.bravibex.ta.commons.init.VCSCompatibilityProvider;
import org.bravibex.ta.core.tools.io.FileTree;

public class MetadataSyntaxChecker {
	private static final Logger LOGGER = LoggerFactory.getLogger(MetadataSyntaxChecker.class);
	
	private static final String DOCUMENTATION_REFERENCE = "\nPlease refer to Squash TF documentation for further details.";
	
	private static final String SYNTAX_ERROR_MSG = "Squash Test Metadata checking failed."+DOCUMENTATION_REFERENCE;
	
	private static final String UNICITY_ERROR_MSG = "Squash Test Metadata unicity checking failed."+DOCUMENTATION_REFERENCE;
	
	private static final String SYNTAX_AND_UNICITY_ERROR_MSG = "Squash Test Metadata syntax and unicity checking failed."+DOCUMENTATION_REFERENCE;
	
	private static final VCSCompatibilityProvider VCS_COMPATIBILITY = new VCSCompatibilityProvider();
	
	private static final String INVALID_METADATA_CHECK_KEY_PARAM = "Invalid value for 'tf.metadata.check.keys' parameter";
	
	private File testsDirectory;
	
	/**
	 * Keyed by "KEY:VALUE" text, each entry holding the relative names of the files that carry it.
	 * Entries with more than one file are the ones logged by displayUnicityErrorInCheckingMap.
	 */
	private Map<String, Set<String>> projectUnicityCheckingMap = new HashMap<String, Set<String>>();
	
	/**
	 * Keys seen in the project, compared case-insensitively by isMissingKey against the user's key
	 * list. Both project fields are replaced, not merged, by each file's unicity result.
	 */
	private Set<String> projectFoundKeySet = new HashSet<String>();
	
	public MetadataSyntaxChecker (File testsDirectory) {
		this.testsDirectory = testsDirectory;
	}

	/**
	 * Syntax-only check: unicity is off (false, null), so the two project fields stay untouched,
	 * and checkValueUnicityInMultiValueMetadata is only handed to the parser. An IOException from
	 * the walk is logged and rethrown wrapped, with the directory in the message.
	 */
	public void checkMetadataSyntaxByDefault(boolean checkValueUnicityInMultiValueMetadata) {
		try {
			MetadataCheckingResult result = hasMetadataErrorInDirectory(testsDirectory, testsDirectory, checkValueUnicityInMultiValueMetadata, false, null);
			
			if (result.hasError()) {
				throw new TestSyntaxException(SYNTAX_ERROR_MSG);
			}
		} catch (IOException e) {
			String message = new StringBuilder("[").append(testsDirectory)
					.append("] An error occurs while reading the test directory.").toString();
			LOGGER.error(message, e);
			throw new TestSyntaxException(message, e);
		}
	}

	/**
	 * @param baseDir
	 * @param dir
	 * @param checkValueUnicityInMultiValueMetadata
	 * @param withProjectValueUnicityChecking : if TRUE, all the project will be treated.
	 * 										  : if FALSE, no project unicity checking will be performed.
	 * @throws IOException
	 */
	private MetadataCheckingResult hasMetadataErrorInDirectory(File baseDir, File dir, boolean checkValueUnicityInMultiValueMetadata, boolean withProjectValueUnicityChecking, Set<String> givenKeySet) throws IOException {
		// Files at this level are checked first, then each non-VCS subdirectory recursively with
		// the same base, so relative names stay rooted at the tests directory. A flag set anywhere
		// in the subtree stays set in the returned result.
		MetadataCheckingResult result = hasMetadataErrorInAllFiles(baseDir, dir, checkValueUnicityInMultiValueMetadata, withProjectValueUnicityChecking, givenKeySet);
		boolean hasSyntaxError = result.hasSyntaxError();
		boolean hasUnicityError = result.hasUnicityError();
		boolean hasMetadataInEcoFileError = result.hasMetadataInEcoFileError();

		List<File> dirList = FileTree.FILE_TREE.enumerateCurrentLevel(dir, FileTree.EnumerationMode.DIRECTORIES_ONLY);
		for (File subDir : dirList) {
			// skip Version Control System metadata directories
			if (!VCS_COMPATIBILITY.isVCSMetadataDir(subDir)) {
				MetadataCheckingResult subFolderCheckingResult = hasMetadataErrorInDirectory(baseDir, subDir, checkValueUnicityInMultiValueMetadata, withProjectValueUnicityChecking, givenKeySet);
				
				hasSyntaxError = subFolderCheckingResult.hasSyntaxError() || hasSyntaxError;
				hasUnicityError = subFolderCheckingResult.hasUnicityError() || hasUnicityError;
				hasMetadataInEcoFileError = subFolderCheckingResult.hasMetadataInEcoFileError() || hasMetadataInEcoFileError;
			}
		}
		
		return new MetadataCheckingResult(hasSyntaxError, hasUnicityError, hasMetadataInEcoFileError);
	}

	private MetadataCheckingResult hasMetadataErrorInAllFiles(File baseDirectory, File dir, boolean checkValueUnicityInMultiValueMetadata, boolean withProjectValueUnicityChecking, Set<String> givenKeySet) throws IOException {
		boolean hasSyntaxError = false;
		boolean hasUnicityError = false;
		boolean hasMetadataInEcoFileError = false;

		// fileName is relative to the current directory and is what the environment-file test
		// sees. relativeFileName is relative to the base and names the file for parsing and
		// unicity reporting.
		List<File> fileList = FileTree.FILE_TREE.enumerateCurrentLevel(dir, FileTree.EnumerationMode.FILES_ONLY);

		for (File file : fileList) {
			// get name of treated file
			String fileName = FileTree.FILE_TREE.getRelativePath(dir, file);
			String relativeFileName = FileTree.FILE_TREE.getRelativePath(baseDirectory, file);

			// Environment files contribute only the eco-file flag and never reach the syntax or
			// unicity checks. Ordinary files never set the eco-file flag.
			if (!EnvironmentDefinition.isEnvironmentFile(fileName)) {
				MetadataCheckingResult fileCheckingResult = hasMetadataErrorInCurrentFile(relativeFileName, file, checkValueUnicityInMultiValueMetadata,
						withProjectValueUnicityChecking, givenKeySet);
				hasSyntaxError = fileCheckingResult.hasSyntaxError() || hasSyntaxError;
				hasUnicityError = fileCheckingResult.hasUnicityError() || hasUnicityError;
			}
			else {
				hasMetadataInEcoFileError = hasMetadataPhaseInEcoFile(relativeFileName, file) || hasMetadataInEcoFileError;
			}
		}
		
		return new MetadataCheckingResult(hasSyntaxError, hasUnicityError, hasMetadataInEcoFileError);
	}
	
	/**
	 * This method treats a file and checks any syntax error.
	 * 
	 * @param relativeFileName
	 * @param file
	 * @param checkValueUnicityInMultiValueMetadata
	 * @return
	 */
	private MetadataCheckingResult hasMetadataErrorInCurrentFile(String relativeFileName, File file, boolean checkValueUnicityInMultiValueMetadata, boolean withProjectValueUnicityChecking, Set<String> givenKeySet) {
		// The parser is asked for syntax checking (true) and receives the multi-value flag as
		// passed in.
		boolean hasSyntaxError;
		
		// checks metadata syntax
		MetadataFileManager metadataManager = new MetadataFileParser()
				.loadMetadataManagerOfCurrentTestFile(relativeFileName, file, true, checkValueUnicityInMultiValueMetadata);
		hasSyntaxError = metadataManager.hasSyntaxError();
		
		boolean hasUnicityError = false;
		if (withProjectValueUnicityChecking) { // BE CAREFUL : here "unicity" refers to each KEY, VALUE pair !!!
			// The checker receives the current project map and key set and returns updated ones,
			// which are stored back before the next file, so results accumulate in walk order.
			// givenKeySet is passed on unchanged and is null when no key list was given.
			MetadataUnicityFileCheckingResult unicityCheckingResult = new MetadataUnicityFileChecker(relativeFileName, metadataManager,projectUnicityCheckingMap, projectFoundKeySet).getValueUnicityCheckingResult(givenKeySet);
			projectUnicityCheckingMap = unicityCheckingResult.getUnicityControlMap();
			projectFoundKeySet = unicityCheckingResult.getFoundKeySet();
			
			hasUnicityError = unicityCheckingResult.hasError();
		}
		return new MetadataCheckingResult(hasSyntaxError, hasUnicityError, false);
	}
	
	private boolean hasMetadataPhaseInEcoFile(String relativeFileName, File file) {
		return new MetadataFileParser().isMetadataSectionExistedInCurrentTestFile(relativeFileName, file);
	}

	/**
	 * A null keyList checks unicity for every key. Otherwise the trimmed text must be one
	 * bracketed list, such as "[key1, KEY2]", or an IllegalArgumentException is thrown after
	 * logging. IOExceptions are wrapped as in checkMetadataSyntaxByDefault.
	 */
	public void checkMetadataSyntaxWithUnicityChecking(String keyList) {
		try {
			if (keyList == null) {
				checkMetadataValueUnicityByDefault();
				
			} else {

				LOGGER.debug(new StringBuilder("User input for tf.metadata.check.keys: '")
						.append(keyList).append("'.").toString());

				String userInputForMetadataCheckKeyParam = keyList.trim();

				//check if user input for tf.metadata.check.keys is wrapped by brackets
				if (isWrappedByBrackets(userInputForMetadataCheckKeyParam)) {
					treatUserInputListForMetadataCheckParam(userInputForMetadataCheckKeyParam);

				} else {
					invokeNonCoveredByBracketsArgExcptForMetadataCheckParam(userInputForMetadataCheckKeyParam);
				}
			}
		} catch (IOException e) {
			String message = new StringBuilder("[").append(testsDirectory)
					.append("] An error occurs while reading the test directory.").toString();
			LOGGER.error(message, e);
			throw new TestSyntaxException(message, e);
		}
	}

	private void checkMetadataValueUnicityByDefault() throws IOException {
		MetadataCheckingResult result = hasMetadataErrorInDirectory(testsDirectory, testsDirectory, true, true, null);
		
		// Message choice: a unicity error together with a syntax or environment-file error gives
		// the combined message, and a unicity error alone gives the unicity message. Any other
		// error gives the syntax message. Conflicting key/value pairs are logged before throwing.
		if (result.hasError()) {
			if (result.hasUnicityError()) {
				displayUnicityErrorInCheckingMap();
				
				if (result.hasSyntaxError() || result.hasMetadataInEcoFileError()) {
					throw new TestSyntaxException(SYNTAX_AND_UNICITY_ERROR_MSG);
				}
				throw new TestSyntaxException(UNICITY_ERROR_MSG);
			}
			throw new TestSyntaxException(SYNTAX_ERROR_MSG);
		}
	}
	
	private void displayUnicityErrorInCheckingMap() {
		Map<String, Set<String>> treeMap = new TreeMap<String, Set<String>>(projectUnicityCheckingMap);
		for (Map.Entry<String,Set<String>> entry : treeMap.entrySet()) {
			String keyValue = entry.getKey();
			
			// split KEY and VALUE in keyValue
			int separatorIndex = keyValue.indexOf(":");
			String key = keyValue.substring(0, separatorIndex).trim();
			String value = keyValue.substring(separatorIndex+1).trim();
			
			// Get start of error message
			String startingMsg = new StringBuilder("For Metadata KEY: {")
					.append(key).append("}, VALUE: {")
					.append(value).append("} has been found in tests:").toString();
			
			StringBuilder builder = new StringBuilder(startingMsg);
			
			Set<String> values = entry.getValue();
			if (!values.isEmpty() && (values.size() > 1)) {
				for (String fileName : entry.getValue()) {
					builder.append("\n")
							.append("\t")
							.append(fileName);
				}
				LOGGER.error(builder.toString());
			}
		}
	}
	
	private boolean isWrappedByBrackets(String userInputForMetadataCheckKeyParam) {
		/*
		 * Parameter input must be wrapped in brackets, ex: "[key]" or
		 * "[key1, KEY2]"
		 */
		// syntax pattern: \\[.*\\]
		String regex = "\\[.*\\]";

		Pattern pat = Pattern.compile(regex);
		return pat.matcher(userInputForMetadataCheckKeyParam).matches();
	}

	private void treatUserInputListForMetadataCheckParam(String userInputForMetadataCheckKeyParam) throws IOException {
		
		// remove brackets of input list
		String removedBracketsInput = removeBracketsOfInputString(userInputForMetadataCheckKeyParam);
		String trimmedRemovedBracketsInput = removedBracketsInput.trim();

		// "[]" and "[  ]" are rejected here.
		if ("".equals(trimmedRemovedBracketsInput)) {
			invokeEmptyUserInputListForMetadataCheckParamException(userInputForMetadataCheckKeyParam);
		} else {
			// split input list
			String[] inputList = removedBracketsInput.split(",");

			// Only input made of commas, such as "[,]", reaches zero elements, because split drops
			// trailing empty strings. For the same reason "[a,]" yields ["a"] and is accepted.
			if (inputList.length == 0) {
				invokeEmptyUserInputListForMetadataCheckParamException(userInputForMetadataCheckKeyParam);

			} else {
				treatNotEmptyUserInputListForMetadataCheckParam(inputList);
			}
		}
	}

	private String removeBracketsOfInputString(String userInputForMetadataCheckParam) {
		// Drops the first and last characters, which isWrappedByBrackets has already shown to be
		// "[" and "]".
		return userInputForMetadataCheckParam.substring(1, userInputForMetadataCheckParam.length() - 1);
	}
	
	private void invokeEmptyUserInputListForMetadataCheckParamException(String userInputForMetadataCheckKeyParam) {
		LOGGER.error(new StringBuilder("'").append(userInputForMetadataCheckKeyParam)
				.append("': ").append(INVALID_METADATA_CHECK_KEY_PARAM)
				.append(". Parameter input list MUST NOT be empty.").toString());
		throw new IllegalArgumentException(INVALID_METADATA_CHECK_KEY_PARAM);
	}
	
	private void treatNotEmptyUserInputListForMetadataCheckParam(String[] inputList) throws IOException {
		// Each piece is trimmed and added to a HashSet, so repeated keys collapse while their case
		// is kept. "[a, , b]" fails on its empty middle piece, and the logged text shows it as ''.
		Set<String> userSet = new HashSet<String>();
		
		for (String input : inputList) {
			String trimmedInput = input.trim();
			
			if ("".equals(trimmedInput)) {
				invokeEmptyUserInputForMetadataCheckParamException(trimmedInput);
			} else {
				userSet.add(trimmedInput);
			}
		}
		
		checkMetadataValueUnicityWithGivenKeyList(userSet);
	}

	private void invokeEmptyUserInputForMetadataCheckParamException(String trimmedInput) {
		LOGGER.error(new StringBuilder("'").append(trimmedInput)
				.append("': ").append(INVALID_METADATA_CHECK_KEY_PARAM)
				.append(". Parameter input MUST NOT be empty.").toString());
		throw new IllegalArgumentException(INVALID_METADATA_CHECK_KEY_PARAM);
	}
	
	/**
	 * The missing-key warning is logged in both outcomes, before the exception when there is one.
	 * It relies on projectFoundKeySet having been filled by the walk just done.
	 */
	private void checkMetadataValueUnicityWithGivenKeyList(Set<String> userSet) throws IOException {
		String errorMessage = hasMetadataSyntaxOrUnicityError(userSet);
		
		if (errorMessage != null) {
			displayUnfoundKeyError(userSet);	
			
			throw new TestSyntaxException(errorMessage);
		}
		displayUnfoundKeyError(userSet);	
	}
	
	
	private void displayValueUnicityCheckingFailed(Set<String> userSet) {
		StringBuilder strBuilder = createStringBuilderFromStringSet(userSet);
		
		LOGGER.error(new StringBuilder("Metadata value unicity analysis for keys: {")
				.append(strBuilder.delete(0, 2).toString())
				.append("} in test project failed.").toString());
	}

	private void displayValueUnicityCheckingSuccess(Set<String> userSet) {
		StringBuilder strBuilder = createStringBuilderFromStringSet(userSet);
		
		LOGGER.info(new StringBuilder("Metadata value unicity analysis for keys: {")
				.append(strBuilder.delete(0, 2).toString())
				.append("} in test project done successfully.").toString());
	}

	/**
	 * Returns the exception message, or null on success. Success of the unicity analysis is logged
	 * whenever there is no unicity error, including when a syntax error still makes the check fail
	 * with the syntax message.
	 */
	private String hasMetadataSyntaxOrUnicityError(Set<String> givenKeySet) throws IOException {
		MetadataCheckingResult result = hasMetadataErrorInDirectory(testsDirectory, testsDirectory, true, true, givenKeySet);
		
		if (result.hasError()) {
			if (result.hasUnicityError()) {
				displayUnicityErrorInCheckingMap();
				displayValueUnicityCheckingFailed(givenKeySet);
				
				if (result.hasSyntaxError() || result.hasMetadataInEcoFileError()) {
					return SYNTAX_AND_UNICITY_ERROR_MSG;
				}
				return UNICITY_ERROR_MSG;
			} else {
				displayValueUnicityCheckingSuccess(givenKeySet);
				return SYNTAX_ERROR_MSG;
			}
		} else {
			displayValueUnicityCheckingSuccess(givenKeySet);
			return null;
		}
	}
	
	private void displayUnfoundKeyError(Set<String> userSet) {
		Set<String> missingKeySet = new HashSet<String>();
		
		// collect the given keys that were not found in the project
		if (userSet != null) {
			addGivenKeyIntoMissingKeylist(userSet, missingKeySet);
		}

		if (!missingKeySet.isEmpty()) {
			StringBuilder strBuilder = createStringBuilderFromStringSet(missingKeySet);
			
			LOGGER.warn(new StringBuilder("Some metadata keys not found in any test: {")
					.append(strBuilder.delete(0, 2).toString())
					.append("}.").toString());			
		}
	}
	
	private void addGivenKeyIntoMissingKeylist(Set<String> userSet, Set<String> missingKeySet) {
		for (String key : userSet) {
			if (isMissingKey(key)) {
				missingKeySet.add(key);
			}
		}
	}

	/**
	 * TRUE will be returned if the given key (case insensitive) was not found in the project.
	 * 
	 * @param key
	 * @return
	 */
	private boolean isMissingKey(String key) {
		// A linear, case-insensitive scan, so "Owner" counts as found when the project holds
		// "owner".
		Iterator<String> iterator = projectFoundKeySet.iterator();
		while (iterator.hasNext()) {
			String givenKey = iterator.next();
			
			if (givenKey.equalsIgnoreCase(key)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Every key is preceded by ", ", which callers strip with delete(0, 2). For example, {b, a}
	 * becomes ", a, b" and then "a, b".
	 */
	private StringBuilder createStringBuilderFromStringSet(Set<String> stringSet) {
		StringBuilder strBuilder = new StringBuilder();
		// sorts by alphabetical order
		TreeSet<String> strTreeSet = new TreeSet<String>(stringSet);
		for (String key : strTreeSet) {
			strBuilder.append(", ").append(key);
		}
		
		return strBuilder;
	}
	
	private void invokeNonCoveredByBracketsArgExcptForMetadataCheckParam(String userInputForMetadataCheckKeyParam) {
		LOGGER.error(new StringBuilder("'").append(userInputForMetadataCheckKeyParam)
				.append("': ").append(INVALID_METADATA_CHECK_KEY_PARAM)
				.append(". Parameter input(s) must be wrapped in brackets, ex: \"[key]\" or \"[key1, KEY2]\".").toString());
		throw new IllegalArgumentException(INVALID_METADATA_CHECK_KEY_PARAM);
	}
	
}

package org.bravibex.ta.commons.json.listing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.commons.factories.exception.TestSyntaxException;
import org.bravibex.ta.commons.factories.dsl.DSLParserUtility;
import org.bravibex.ta.commons.factories.dsl.MonolineMetadataInstructionTextParser;
import org.bravibex.ta.commons.factories.dsl.MultilineMetadataInstructionTextParser;
import org.bravibex.ta.commons.factories.dsl.metadata.MetadataBlockParsing;
import org.bravibex.ta.commons.factories.dsl.metadata.MetadataSectionControlResult;
import org.bravibex.ta.framework.test.definition.Test;
import org.bravibex.ta.framework.test.metadata.MonolineMetadata;
import org.bravibex.ta.framework.test.metadata.MultilineMetadata;
import org.bravibex.ta.framework.test.metadata.TestMetadata;

/**
 * 
 * Class used to get metadataSection from a TA file and to write metadataList on a json format. 
 * Contains also some utility to control metadata read on a metadata section.
 *
 */
public class MetadataController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(MetadataController.class);
	/**
	 * The parsers are per-instance fields, so each controller has its own pair.
	 */
	private final MonolineMetadataInstructionTextParser monolineMetadataParser = new MonolineMetadataInstructionTextParser();
	private final MultilineMetadataInstructionTextParser multilineMetadataParser = new MultilineMetadataInstructionTextParser();

	/**
	 * Compared against the trimmed, upper-cased line, so case does not matter but the single space
	 * before the colon must be there exactly.
	 */
	private static final String[] ALL_PHASES = { "SETUP :", "TEST :", "TEARDOWN :" };
	/**
	 * Matches a whole line of "METADATA :" in any case, with optional whitespace around it.
	 */
	private static final Pattern METADATA_SECTION_PATTERN = Pattern.compile("^\\s*METADATA :\\s*$",
			Pattern.CASE_INSENSITIVE);
	/**
	 * Block states. Once a call returns, only a "not-finished" block can still hold metadata,
	 * because a finished, non-empty block is flushed in the same call.
	 */
	private static final String FINISHED_BLOCK = "finished";
	private static final String NOT_FINISHED_BLOCK = "not-finished";
	
	/**
	 * This method returns true if the given line represents section declaration.
	 * 
	 * @param strLine
	 */
	public boolean isMetadataSection(String strLine) {
		return METADATA_SECTION_PATTERN.matcher(strLine).matches();
	}
	
	/**
	 * Process the line. Parse if it represents an metadata and add it to the {@link Test}.
	 * <p>
	 * If the line is a metadata multi-line and currentBlock is empty, the add method
	 * has to create a new MetadataBlock. If the line is the last multi-line, the block has to be
	 * considered finished and the method has to add it to the test.
	 * </p>
	 */
	public MetadataSectionControlResult controlMetadataSectionIfExisted(String line, int lineNumber,
			List<TestMetadata> currentBlock, String currentBlockState, Test test, String logLevel, String fileName)  {

		MetadataSectionControlResult result = new MetadataSectionControlResult();
		String errorMessage = null;
		
		// On a syntax error, any open block is flushed first, so metadata read before the bad line
		// is kept.
		if (monolineMetadataParser.isSyntaxError(line)) {
			if (!currentBlock.isEmpty()) {
				test = insertMetadataToTest(currentBlock, test);
				currentBlock = new LinkedList<>();
				result.setBlockState(FINISHED_BLOCK);
			}
			String msg = new StringBuilder("[").append(fileName).append("] Error while parsing METADATA at line ")
					.append(lineNumber).append(": '").append(line).append("' - syntax convention(s) violated")
					.toString();
			errorMessage = getSyntaxErrorMessages(logLevel, "error", msg);
		} else {

			MetadataBlockParsing metadataParsingResult = processInfo(line, lineNumber, currentBlock, logLevel,
					fileName);
			
			// Null means the block was empty and the line is no metadata, so the block and its
			// state are left as they were.
			if (metadataParsingResult != null) {
				
				List<TestMetadata> lastBlock = metadataParsingResult.getLastBlock();
				test = insertMetadataToTest(lastBlock, test);
				
				currentBlock = metadataParsingResult.getCurrentBlock();
				currentBlockState = metadataParsingResult.getCurrentBlockState();
				errorMessage = metadataParsingResult.getError();
			}

			// A finished block is added to the test on the line that ends it. For example, a
			// monoline entry is added on the line where it is read.
			if (!currentBlock.isEmpty() && FINISHED_BLOCK.equals(currentBlockState)) {
				test = insertMetadataToTest(currentBlock, test);
				currentBlock = new LinkedList<>();
			}

			result.setBlockState(currentBlockState);
		}
		
		result.setTest(test);
		result.setBlock(currentBlock);
		result.setError(errorMessage);
			
		return result;
	}

	/**
	 * This method returns the metadataBlock added to the given test. Accordingly with the metadataBlock type,
	 * this method generates a different type of metadata.
	 * @param metadataBlock
	 * @param test
	 */
	private Test insertMetadataToTest(List<TestMetadata> metadataBlock, Test test) {

		if(!metadataBlock.isEmpty()){
			
			// The first entry must be a MonolineMetadata; the cast throws otherwise. It carries
			// the key, the line and the first value.
			MonolineMetadata monolineMetadata = (MonolineMetadata) metadataBlock.get(0);

			// More than one entry, or a single entry with blank text, becomes a multiline
			// metadata. Only a single non-blank entry stays monoline.
			if (metadataBlock.size() != 1 || "".equals(monolineMetadata.toString().trim())) {
			
				MultilineMetadata multiLineMetadata = new MultilineMetadata();
				multiLineMetadata.setLine(monolineMetadata.getLine());
				multiLineMetadata.setKey(monolineMetadata.getKey());	
				
				List<String> tempStringList = new LinkedList<>();
				tempStringList.add(monolineMetadata.getValue());
				
				for(int i=1; i< metadataBlock.size(); i++){
					String metadataString = metadataBlock.get(i).toString();
					// Keeps the text after the first ':', trimmed. For example, "k: b" gives "b".
					// With no ':' indexOf is -1, so the whole trimmed text is kept.
					String nextValue = metadataString.substring(metadataString.indexOf(":")+1).trim();
					tempStringList.add(nextValue);
				}
				
				multiLineMetadata.setValues(tempStringList);
				
				test.addToMetadata(multiLineMetadata);
			} else {
				test.addToMetadata(monolineMetadata);
			}
		}

		return test;
	
	}

	/**
	 * This method process the errors found into a metadata block. The method has access to the error level through the logLevel parameter.
	 * If the logLevel parameter is equal to "error" then the error level is error and the log is displayed on the console.
	 * If the logLevel parameter is equal to "warning" then the error level is warning and a specific warning log is displayed on the console.
	 * @param logLevel
	 * @param logMode
	 * @param msg
	 */
	private String getSyntaxErrorMessages(String logLevel, String logMode, String msg) {
		
		// A null logLevel throws here, since switch on a null String fails. The message is
		// returned whether or not anything was logged.
		switch(logLevel){
		
			case "error":
				showErrorLog(logMode, msg);
				break;
			case "warning":
				showWarningLog(logMode, msg);
				break;
			// Any other level, for example "none", defers to showLog, which drops "error" messages
			// and still logs "debug" and "warning" ones.
			default:
				showLog(logMode, msg);
		}
		
		return msg;
	}

	/**
	 * This method shows WARNING log into the console according to the given logMode.
	 * @param logMode
	 * @param msg
	 */
	private void showWarningLog(String logMode, String msg) {
		
		// At "warning" level, error messages are downgraded to warn.
		if("error".equals(logMode)){
			LOGGER.warn(msg);
		} else {
			showLog(logMode, msg);
		}
		
	}

	/**
	 * This method shows ERROR log into the console accordingly with the given logMode (logLevel).
	 * @param logMode
	 * @param msg
	 */
	private void showErrorLog(String logMode, String msg){
		if("error".equals(logMode)){
			LOGGER.error(msg);
		} else {
			showLog(logMode, msg);
		}
	}
	
	/**
	 * This method process line and if it is an metadata section found a structured output containing the
	 * updated metadatablocks, errors and test is returned.
	 * 
	 * @param strInstr
	 * @param lineNumber
	 * @param currentBlock
	 * @param logLevel
	 * @param testName
	 */
	private MetadataBlockParsing processInfo(String strInstr, int lineNumber,
					List<TestMetadata> currentBlock, String logLevel, String testName) {

		String number = Integer.toString(lineNumber);

		// An empty block means no metadata is open, so a continuation line has no key to attach
		// to.
		if ( currentBlock.isEmpty()) {
			return withEmptyCurrentBlock(strInstr, number, logLevel, testName);
		} else {
			return withNonEmptyCurrentBlock(strInstr, currentBlock, number);
		}

	}

	/**
	 * This method is called when currentBlock is not empty and returns a structured output containing the
	 * updated metadata blocks, errors and test.
	 * 
	 * @param line
	 * @param currentBlock
	 * @param number
	 */
	private MetadataBlockParsing withNonEmptyCurrentBlock(String line,
			List<TestMetadata> currentBlock, String number) {

		List<TestMetadata> block = new LinkedList<>();
		MetadataBlockParsing result = new MetadataBlockParsing();

		// Check the line syntax and if test is correct it is added to the list
		if (monolineMetadataParser.monoLineMetadataMatches(line)) { // Check if
																	// Line is a
																	// monoLine
																	// Metadata
			result.setLastBlock(currentBlock);
			block.add(monolineMetadataParser.getMonoLineMetadata(line, number));
			result.setCurrentBlock(block);
			result.setCurrentBlockState(FINISHED_BLOCK);
		} else if (multilineMetadataParser.multiLineMetadataMatches(line)) { // check
																				// if
																				// line
																				// is
																				// a
																				// MultiLineMetadata
			result.setLastBlock(new LinkedList<>());
			// A continuation is appended to the caller's list itself, not to a copy. Nothing is
			// flushed yet.
			block = currentBlock;
			block.add(monolineMetadataParser.getMetadata(line, number));
			result.setCurrentBlock(block);
			result.setCurrentBlockState(NOT_FINISHED_BLOCK);
		} else if (monolineMetadataParser.classicMetadataMatches(line)) {
			// A new key closes the previous block and opens a new one that can still take
			// continuation lines.
			result.setLastBlock(currentBlock);
			block.add(monolineMetadataParser.getMetadata(line, number));
			result.setCurrentBlock(block);
			result.setCurrentBlockState(NOT_FINISHED_BLOCK);
		} else if (DSLParserUtility.isBlank(line)) {
			result.setLastBlock(new LinkedList<>());
			result.setCurrentBlock(currentBlock);
			result.setCurrentBlockState(FINISHED_BLOCK);

		} else {
			// Any other line leaves the open block as it is, still open.
			result.setLastBlock(new LinkedList<>());
			result.setCurrentBlock(currentBlock);
			result.setCurrentBlockState(NOT_FINISHED_BLOCK);
		}

		return result;

	}

	/**
	 * This method is called when currentBlock is empty and returns a structured output containing the
	 * updated metadata blocks, errors and test, or null if the line is no metadata.
	 * 
	 * @param line
	 * @param number
	 * @param logLevel
	 * @param testName
	 */
	private MetadataBlockParsing withEmptyCurrentBlock(String line, String number,
			String logLevel, String testName) {

		List<TestMetadata> block = new LinkedList<>();
		MetadataBlockParsing result = new MetadataBlockParsing();
		// With no open block there is never anything to flush.
		result.setLastBlock(new LinkedList<>());

		// check if line format is monoline or ClassicMetadata Type
		if (monolineMetadataParser.monoLineMetadataMatches(line)) {
			block.add(monolineMetadataParser.getMonoLineMetadata(line, number));
			result.setCurrentBlock(block);
			result.setCurrentBlockState(FINISHED_BLOCK);
		} else if (monolineMetadataParser.classicMetadataMatches(line)) {
			block.add(monolineMetadataParser.getMetadata(line, number));
			result.setCurrentBlock(block);
			result.setCurrentBlockState(NOT_FINISHED_BLOCK);
		} else if (multilineMetadataParser.multiLineMetadataMatches(line)) {// check
																			// if
																			// Line
																			// is
																			// a
																			// multiLine
																			// Metadata
			String msg = new StringBuilder("[").append(testName).append("] Error while parsing METADATA at line ")
					.append(number).append(": '").append(line).append("' - Metadata line Key NOT found").toString();
			result.setError(getSyntaxErrorMessages(logLevel, "error", msg));
			result.setCurrentBlock(block);
			result.setCurrentBlockState(FINISHED_BLOCK);
		} else {
			return null;
		}

		return result;
	}

	
	
	public MetadataManager getMetadataFromTestFile(File file, String logLevel){
		
		String fileName = null;
		BufferedReader br = null;
		
		try{
			
			// A null file is reported with an empty name.
			fileName = file != null ? file.getAbsolutePath() : "";
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			return parseMetadataSectionFromTAFile(br, logLevel, fileName);
			
		}catch (IOException e){
	
			String message = new StringBuilder(
					"Test file compiler: could not parse file ").append(fileName).append(".\n")
					.append(" The file could not be read due to a physical error: ").append(e.getMessage()).toString();
	
			if (LOGGER.isWarnEnabled()) {
				LOGGER.warn(message, e);
			}
	
			// Read failures are wrapped as TestSyntaxException. The stream is still closed by the
			// finally block.
			throw new TestSyntaxException(message, e);
			
		}finally{
			
			closeStream(br, logLevel);
			
		}
		
	}
	
	
	/**
	 * Reads the METADATA section of a TA file, stopping at the first phase declaration.
	 * 
	 * @param br
	 * @param logLevel
	 * @param fileName
	 * @return the collected metadata and whether a syntax error was found
	 * @throws IOException
	 */
	private MetadataManager parseMetadataSectionFromTAFile(BufferedReader br, String logLevel, String fileName) throws IOException {
		
		// Lines before the METADATA header are ignored. The search ends at the first phase
		// declaration even when no section was found.
		MetadataManager result = new MetadataManager();
		List<TestMetadata> testMetadataList = new LinkedList<>();
		boolean hasError = false;
		
		String line = null;
		boolean canCreateNewMetadataSection = true;
		boolean isInMetadataSection = false;
		boolean firstPhasefound = false;
		List<TestMetadata> currentBlock = new LinkedList<>();
		String currentBlockState = FINISHED_BLOCK;
		MetadataSectionControlResult sectionResult = new MetadataSectionControlResult();
		int lineNumber = 0;
		
		// readLine runs before the flag is checked, so reading stops only on the pass after the
		// phase line.
		while ((line = br.readLine()) != null && !firstPhasefound) {
			
			lineNumber++;
		
			if (isMetadataSection(line)) {
				//check if new "metadata section" can be created or this test contains two metadata section which is not allowed. 
				if(canCreateNewMetadataSection){
					getSyntaxErrorMessages(logLevel, "debug", "METADATA section successfully created");
					isInMetadataSection = true;
					canCreateNewMetadataSection = false;
					continue;
				} else {
					isInMetadataSection = false;
					String errorMessage = new StringBuilder("[").append(fileName)
							.append("] METADATA section creation error at line ")
							.append(lineNumber).append(": METADATA section MUST be unique in test file.")
							.toString();
					getSyntaxErrorMessages(logLevel, "error", errorMessage);
					hasError = true;
				}
			}
	
			// A phase line ends the metadata section, and any still-open block is flushed so its
			// metadata is not lost.
			if (Arrays.asList(ALL_PHASES).contains(line.trim().toUpperCase())) {
				canCreateNewMetadataSection = false;
				isInMetadataSection = false;
				firstPhasefound = true;
				getSyntaxErrorMessages(logLevel, "debug", "PHASE definition found. Metadata parsing (if any) is finished.");
				if (NOT_FINISHED_BLOCK.equals(currentBlockState)) {
					sectionResult = finishCurrentMetadataBlock(currentBlock, new Test());
					currentBlockState = FINISHED_BLOCK;
					currentBlock = sectionResult.getBlock();
					testMetadataList.addAll(sectionResult.getTest().getMetadataSection());
				}
				continue;
			}
	
			if (isInMetadataSection) {
	
				// Each call gets a fresh Test, so getMetadataSection holds only what this line
				// flushed. That is appended in reading order.
				sectionResult = controlMetadataSectionIfExisted(line, lineNumber, currentBlock, currentBlockState, 
						new Test(), logLevel, fileName);
				String errorStr = sectionResult.getError();
				testMetadataList.addAll(sectionResult.getTest().getMetadataSection());
				
				
				// Only a non-blank error message counts as a syntax error.
				if (errorStr!= null && !errorStr.trim().isEmpty()) {
					hasError = true;
				}
	
				currentBlock = sectionResult.getBlock();
				currentBlockState = sectionResult.getBlockState();
			}
	
		}
	
		// A block still open when the file ends is flushed too.
		if (NOT_FINISHED_BLOCK.equals(currentBlockState)) {
			testMetadataList.addAll(finishCurrentMetadataBlock(currentBlock, new Test()).getTest().getMetadataSection());
		}
		result.setTestMetadataList(testMetadataList);
		result.setHasSyntaxError(hasError);
		return result;
	}


	/**
	 * This utility method closes a stream.
	 * 
	 * @param stream
	 *            : the stream to close
	 */
	private void closeStream(Reader stream, String logLevel) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException ex) {
			// Whatever logLevel is, a close failure always ends up logged at warn level.
			getSyntaxErrorMessages(logLevel, "warning",
					"DSLTestFactory : failed to close stream after reading test file, proceeding anyway: " + ex);
		}
	}
	
	/**
	 * This method is used to reset all metadata block into the test, when a test phase Keyword
	 * were encountered while reading the TA test file.
	 * 
	 * @param test : the test from which to pick up the remaining metadata block
	 * @param currentBlock : the metadata block that need to be adder to the metadataSection
	 */
	private MetadataSectionControlResult finishCurrentMetadataBlock(List<TestMetadata> currentBlock, Test test) {
		
		MetadataSectionControlResult result = new MetadataSectionControlResult();
		
		test = insertMetadataToTest(currentBlock, test);
		result.setBlockState(FINISHED_BLOCK);
		result.setTest(test);
		result.setBlock(new LinkedList<>());
		
		return result;
	}

	/**
	 * Logs the message at debug or warning level; any other logMode logs nothing.
	 * 
	 * @param logMode
	 * @param msg
	 */
	private void showLog(String logMode, String msg) {
		
		switch(logMode){
		
			case "debug":
				LOGGER.debug(msg);
				break;
			case "warning":
				LOGGER.warn(msg);
				break;
			default:
				break;
		}
		
	}
	
}

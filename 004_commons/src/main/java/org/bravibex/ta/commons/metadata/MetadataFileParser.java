/*
 * Reads a test file line by line and turns the lines after a METADATA header, up to a phase
 * header, into a list of TestMetadata, recording syntax errors in a MetadataFileManager flag and
 * in logs. Lines are gathered into a current block: a key line, then any value lines. Each block
 * has a finished or not-finished state, and it is added to the section when a new key line, a
 * blank line, a phase header or the end of file closes it. controlMetadataSectionIfExisted handles
 * one line per call and returns the updated block, state and section, which the caller must pass
 * back for the next line. Keys must be unique ignoring case, and blocks with several entries
 * become MultilineMetadata with repeated values dropped. A separate scan only reports whether any
 * METADATA header exists.
 */
package org.bravibex.ta.commons.metadata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.bravibex.ta.framework.test.metadata.MonolineMetadata;
import org.bravibex.ta.framework.test.metadata.MultilineMetadata;
import org.bravibex.ta.framework.test.metadata.TestMetadata;

public class MetadataFileParser {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(MetadataFileParser.class);
	
	
	/**
	 * Classifies each section line and builds its entries; its syntax check also selects the error
	 * path of controlMetadataSectionIfExisted.
	 */
	private final MonolineMetadataInstructionTextParser monolineMetadataParser = new MonolineMetadataInstructionTextParser();
	
	private final MultilineMetadataInstructionTextParser multilineMetadataParser= new MultilineMetadataInstructionTextParser();	
	
	//Constants
	private static final String[] ALL_PHASES = {"SETUP :", "TEST :", "TEARDOWN :" };
	
	/**
	 * Matches the whole line, ignoring case and surrounding whitespace; e.g. "  metadata :  "
	 * matches but "METADATA:" does not, since the space before the colon is literal.
	 */
	private static final Pattern METADATA_SECTION_PATTERN = Pattern.compile("^\\s*METADATA :\\s*$", Pattern.CASE_INSENSITIVE);
	
	/**
	 * Block states passed between calls: a finished block is ready to be stored, a not-finished
	 * one may still receive value lines.
	 */
	private static final String FINISHED_BLOCK = "finished";
	
	private static final String NOT_FINISHED_BLOCK = "not-finished"; 
	
	/**
	 * Level names understood by showLog; any other name is logged at trace.
	 */
	private static final String DEBUG = "debug";
	
	private static final String ERROR = "error";
	
	private static final String WARNING = "warning";
	
	private static final String INFO = "info";

	private static final String AT_LINE = "' at line ";
	
	/**
	 * Key check used only to build error messages: characters from [\w-.] then optional trailing
	 * whitespace, so the "key " taken from "key : v" passes.
	 */
	private static final String METADATA_KEY = "^[\\w-.]+\\s*";
	
	/**
	 * Lets an empty or whitespace-only key pass the key check, so that case gets no key message.
	 */
	private static final String EMPTY_METADATA_KEY = "^\\s*";
	
	/**
	 * Value check: characters from [\w-./] with optional whitespace on both sides, e.g. " v1/a ".
	 */
	private static final String METADATA_VALUE="\\s*[\\w-./]+\\s*";	
	
	/**
	 * Used both to open the section in parseMetadataFromTAFile and to detect any section in
	 * isMetadataSectionExisted.
	 */
	public boolean isMetadataSection(String strLine) {
		
		return METADATA_SECTION_PATTERN.matcher(strLine).matches();
	}
	
	/**
	 * Handles one line inside the METADATA section. A line that the monoline parser flags as a
	 * syntax error first flushes any pending block into the section, then yields a located error
	 * message. Any other line is classified by processMetadata. Errors from all steps are joined
	 * by newlines into the result.
	 */
	public MetadataSectionControlResult controlMetadataSectionIfExisted(LineManager lineManager,
			MetadataBlockManager metadataBlockManager, List<TestMetadata> metadataSection, boolean displayErrorInLogOrNot, boolean isErrorLoggedAsError, String fileName, boolean checkValueUnicityInMultiValueMetadata) {
		MetadataSectionControlResult result= new MetadataSectionControlResult();
		List<TestMetadata> currentBlock= metadataBlockManager.getCurrentBlock();
		String currentBlockState= metadataBlockManager.getCurrentBlockState();
		String line= lineManager.getLine();
		int lineNumber= lineManager.getLineNumber();
		String error="";
		if(monolineMetadataParser.isSyntaxError(line)) { 
			if(!currentBlock.isEmpty()) {
				// The pending block is stored before the faulty line is reported so that its
				// entries are kept; the block is then reset and marked finished.
				error= updateErrorMessage(error, insertMetadataAndGetErrorIfAny(displayErrorInLogOrNot, isErrorLoggedAsError, fileName,  currentBlock,  metadataSection, checkValueUnicityInMultiValueMetadata));
				currentBlock= new ArrayList<>(); 
				result.setBlockState(FINISHED_BLOCK);
			}
			String errorMsg= getMetadataErrorMessage(line);
			String msg= new StringBuilder()
					.append("[").append(fileName).append("] Error while parsing Metadata at line ").append(lineNumber)
					.append(": '").append(line).append("' - ")
					.append(errorMsg).toString();
			displayLogMessages(displayErrorInLogOrNot, isErrorLoggedAsError, ERROR, msg);
			error= updateErrorMessage(error, msg);
		}
		else{
			// needToParse is false when the line is neither a key line nor a value line (e.g. a
			// blank line with no open block), and block and state are then kept as they were.
			MetadataBlockParsing metadataParsingResult= processMetadata(line, lineNumber, currentBlock, displayErrorInLogOrNot, isErrorLoggedAsError, fileName);
			if(metadataParsingResult.isNeedToParse()) {
				List<TestMetadata> lastBlock= metadataParsingResult.getLastBlock(); 
				// lastBlock is the block this line closed. It is stored before the new current
				// block, so its key is already in the section when the new block is checked for
				// duplicates.
				error= updateErrorMessage(error, insertMetadataAndGetErrorIfAny(displayErrorInLogOrNot, isErrorLoggedAsError, fileName, lastBlock, metadataSection, checkValueUnicityInMultiValueMetadata));
				currentBlock= metadataParsingResult.getCurrentBlock();
				currentBlockState= metadataParsingResult.getCurrentBlockState();
				error= updateErrorMessage(error, metadataParsingResult.getError());
			}
			// A finished block is stored at once; e.g. a monoline line on an empty block yields a
			// one-entry finished block, which is inserted here and replaced by an empty list.
			if (!currentBlock.isEmpty() && FINISHED_BLOCK.equals(currentBlockState)) {
				error= updateErrorMessage(error, insertMetadataAndGetErrorIfAny(displayErrorInLogOrNot, isErrorLoggedAsError, fileName, currentBlock, metadataSection, checkValueUnicityInMultiValueMetadata));
				currentBlock= new ArrayList<>();
			}
			result.setBlockState(currentBlockState);
		}
		result.setMetadataSection(metadataSection);
		result.setBlock(currentBlock);
		result.setError(error);
		return result;
	}
	
	/**
	 * Stores a closed block in the section unless its key is already there, returning the
	 * duplicate message, or "" otherwise. The first entry is the key line and must be a
	 * MonolineMetadata for the cast; an empty block is ignored.
	 */
	private String insertMetadataAndGetErrorIfAny(boolean displayLogOrNot, boolean isErrorLoggedAsError, String fileName, List<TestMetadata>metadataBlock, List<TestMetadata> metadataSection, boolean checkValueUnicityInMultiValueMetadata) {

		if (!metadataBlock.isEmpty()) {
			
			MonolineMetadata monolineMetadata= (MonolineMetadata) metadataBlock.get(0);
			String line= monolineMetadata.getLine();
			if(isCurrentKeyExisted(monolineMetadata, metadataSection)) {
				String key=monolineMetadata.getKey();
				// line holds the key entry's line number as text.
				String msg= new StringBuilder().append("[").append(fileName).append("] Error while parsing at line ").append(line).append(" : The current test file contains duplicates of Metadata KEY: '").append(key).append("'.").toString();
				displayLogMessages(displayLogOrNot, isErrorLoggedAsError, ERROR, msg);
				return msg;
			}
			insertNewMetadata(fileName, monolineMetadata, metadataBlock, metadataSection, checkValueUnicityInMultiValueMetadata);
		}
		return "";
	}
	
	/**
	 * Logs nothing when displayLogOrNot is false. Otherwise isErrorLoggedAsError decides whether
	 * ERROR messages go out at error or at warn level; other levels are unaffected.
	 */
	private void displayLogMessages(boolean displayLogOrNot, boolean isErrorLoggedAsError, String logLevel, String msg) {
		
		if(displayLogOrNot) {
			if(isErrorLoggedAsError) {
				showErrorAsError(logLevel, msg);
			}
			else {
				showErrorAsWarn(logLevel,msg);
			}
		}
	}

	private void showErrorAsWarn(String logLevel, String msg) {
		
		if(ERROR.equals(logLevel)) {
			LOGGER.warn(msg);
		}
		else {
			showLog(logLevel,msg);
		}
		
	}
	private void showErrorAsError(String logLevel, String msg) {
		
		if(ERROR.equals(logLevel)) {
			LOGGER.error(msg);
		}
		else {
			showLog(logLevel,msg);
		}
		
	}

	/**
	 * Maps the level names to logger calls; an unknown name falls back to trace.
	 */
	private void showLog(String logMode, String msg) {
		
		switch(logMode) {
		case DEBUG : LOGGER.debug(msg);
		break;
		case WARNING : LOGGER.warn(msg);
		break;
		case INFO : LOGGER.info(msg);
		break;
		default : LOGGER.trace(msg);
		break;
		}
		
	}

	/**
	 * The line number is turned into text once, since entries keep it as a String; the work is
	 * then split on whether a block is open.
	 */
	private MetadataBlockParsing processMetadata(String strInstr, int lineNumber, List<TestMetadata> currentBlock,
			boolean displayErrorInLogOrNot, boolean isErrorLogAsError, String testName) {
		String number= Integer.toString(lineNumber);
		if(currentBlock.isEmpty()) {
			return withEmptyCurrentBlock(strInstr,number, displayErrorInLogOrNot, isErrorLogAsError, testName);
		}
		else {
			return withNonEmptyCurrentBlock(strInstr, currentBlock, number);
		}
	}
	
		
		/**
		 * For an open block, a monoline line closes it and becomes its own finished block. A
		 * multiline value line is appended to the same block, which stays open. A classic key line
		 * closes it and starts a new open block.
		 */
		private MetadataBlockParsing withNonEmptyCurrentBlock(String line, List<TestMetadata> currentBlock, String number) {
			List<TestMetadata> block= new ArrayList<>();
			MetadataBlockParsing result= new MetadataBlockParsing();
			result.setNeedToParse(true);
			if(monolineMetadataParser.monoLineMetadataMatches(line)) { 
				result.setLastBlock(currentBlock);
				block.add(monolineMetadataParser.getMonoLineMetadata(line, number));
				result.setCurrentBlock(block);
				result.setCurrentBlockState(FINISHED_BLOCK);
				result.setError("");
				return result;
			}
			if(multilineMetadataParser.multiLineMetadataMatches(line)) { 
				// Nothing is flushed because the value belongs to the open block; the list passed
				// in is appended to directly rather than copied.
				result.setLastBlock(new ArrayList<>());
				block=currentBlock;
				// The value entry is built with the monoline parser's getMetadata, the same call
				// used for classic key lines.
				block.add(monolineMetadataParser.getMetadata(line, number));
				result.setCurrentBlock(block);
				result.setCurrentBlockState(NOT_FINISHED_BLOCK);
				result.setError("");
				return result;
			}
			if(monolineMetadataParser.classicMetadataMatches(line)) {
				result.setLastBlock(currentBlock);
				block.add(monolineMetadataParser.getMetadata(line, number)); 
				result.setCurrentBlock(block);
				result.setCurrentBlockState(NOT_FINISHED_BLOCK);
				result.setError("");
				return result;
			}
	
			//a blank line under a non empty block finishes that block
			if (DSLParserUtility.isBlank(line)) {
				result.setLastBlock(new ArrayList<>());
				result.setCurrentBlock(currentBlock);
				result.setCurrentBlockState(FINISHED_BLOCK);
				result.setError("");
				return result;
			}
			// Unrecognised non-blank lines are ignored but keep the block open, so value lines
			// that follow still attach to it.
			result.setLastBlock(new ArrayList<>());
			result.setCurrentBlock(currentBlock);
			result.setCurrentBlockState(NOT_FINISHED_BLOCK);
			result.setError("");
			return result;	
		}

		
		/**
		 * With no open block there is nothing to flush, so lastBlock is always empty here.
		 */
		private MetadataBlockParsing withEmptyCurrentBlock(String line, String number, boolean displayErrorInLogOrNot, boolean isErrorLogAsError, String testName) {			
				
			List<TestMetadata> block= new ArrayList<>();
			MetadataBlockParsing result= new MetadataBlockParsing();
			result.setNeedToParse(true);
			result.setLastBlock(new ArrayList<>());
			
			if(monolineMetadataParser.monoLineMetadataMatches(line)) {
				block.add(monolineMetadataParser.getMonoLineMetadata(line, number)); 
				result.setCurrentBlock(block);
				result.setCurrentBlockState(FINISHED_BLOCK);
				result.setError("");
				return result;
			}
			
			if(monolineMetadataParser.classicMetadataMatches(line)) {
				block.add(monolineMetadataParser.getMetadata(line, number)); 
				result.setCurrentBlock(block);
				result.setCurrentBlockState(NOT_FINISHED_BLOCK);
				result.setError("");
				return result;
			}
			
			// A value line with no key above it cannot start a block; the error is returned and no
			// current block is set.
			if (multilineMetadataParser.multiLineMetadataMatches(line)) { 
				String msg= new StringBuilder().append("[").append(testName).append("] Error while parsing Metadata at line ").append(number)
				.append(": '").append(line).append("' - ")
				.append("Metadata line KEY NOT found").toString();
				displayLogMessages(displayErrorInLogOrNot, isErrorLogAsError, ERROR, msg);
				result.setError(msg);
				return result;
			}
				
			// Tells the caller to leave the block and its state untouched.
			result.setNeedToParse(false);
			return result;
		}
		
	/**
	 * Opens the file as UTF-8 and parses its metadata; fileName is "" when file is null and is
	 * used only as a message prefix. An IOException is logged as a warning and rethrown as
	 * TestSyntaxException, and the reader is closed in every case.
	 */
	public MetadataFileManager loadMetadataManagerOfCurrentTestFile(String relativeFileName, File file, boolean displayLogOrNot, boolean checkValueUnicityInMultiValueMetadata) {
		
		String fileName=null;
		BufferedReader br=null;
		try {
			fileName= (file!=null) ? relativeFileName : "";
			
			br= new BufferedReader(new InputStreamReader(new FileInputStream(file),"UTF-8"));
			return parseMetadataFromTAFile(br, displayLogOrNot, fileName, checkValueUnicityInMultiValueMetadata);
		}
		catch (IOException e) {
			String message= new StringBuilder()
			.append("Test file compiler: could not parse file ")
			.append(fileName).append(".\n")
			.append(" The file could not be read due to a physical error: ")
			.append(e.getMessage()).toString();
		if (LOGGER.isWarnEnabled()){
			LOGGER.warn(message,e);
		}
		throw new TestSyntaxException(message,e);		
		}
		
		finally{
			closeStream(br, displayLogOrNot);
		}
			
	}

	/**
	 * Lines before a METADATA header are skipped, lines after it go to
	 * controlMetadataSectionIfExisted, and a phase header ends the section. Section errors are
	 * always logged at error level. The syntax-error flag is sticky: once true, later clean lines
	 * never reset it.
	 */
	private MetadataFileManager parseMetadataFromTAFile(BufferedReader br, boolean displayLogOrNot, String fileName, boolean checkValueUnicityInMultiValueMetadata) throws IOException {
		MetadataFileManager metadataManager= new MetadataFileManager();
		
		List<TestMetadata> metadataSection= new ArrayList<>();
		String line= null;
		boolean isNewMetadataSectionAvailable= true;
		boolean isInMetadataSection=false;
		boolean phasefound=false;
		List<TestMetadata> currentBlock= new ArrayList<>();
		// Starting as finished means a phase header or the end of a file with no section triggers
		// no flush.
		String currentBlockState= FINISHED_BLOCK;
		MetadataSectionControlResult sectionResult= new MetadataSectionControlResult();
		int lineNumber=0;
		// Line numbers count from 1 and include every line of the file, not just section lines.
		String errorMessagePart1= new StringBuilder()
				.append("[").append(fileName).append("] Metadata section creation error at line ")
				.toString();
		String errorMessagePart2 =" : METADATA section MUST ";
		while ((line = br.readLine()) != null) {
			lineNumber= lineNumber+1; 
			
			if (isMetadataSection(line)) {
				isInMetadataSection=true;
				// A header after a phase is reported but still opens the section, so the lines
				// below it are parsed.
				if (phasefound) {
					String errorMessagePart3 ="be placed before all execution PHASES (if any).";
					String message= new StringBuilder()
							.append(errorMessagePart1).append(lineNumber)
							.append(errorMessagePart2).append(errorMessagePart3)
							.toString();
					displayLogMessages(displayLogOrNot, true, ERROR, message);
					metadataManager.setHasSyntaxError(true);
				}
				// A second header is reported the same way; the section flag stays on and parsing
				// continues into the same list.
				if (!isNewMetadataSectionAvailable) {
					String errorMessagePart3 = "be unique in test file.";
					String message= new StringBuilder()
							.append(errorMessagePart1).append(lineNumber)
							.append(errorMessagePart2).append(errorMessagePart3)
							.toString();
					displayLogMessages(displayLogOrNot, true, ERROR, message);
					metadataManager.setHasSyntaxError(true);
				}
				if (isNewMetadataSectionAvailable) {
					isNewMetadataSectionAvailable = false;
				}
				// The header line itself is never parsed as metadata.
				continue;
			}
			
			// Phase headers are matched after trimming and upper-casing, so "  test :" matches
			// "TEST :" but "TEST:" does not.
			if (Arrays.asList(ALL_PHASES).contains(line.trim().toUpperCase())) {
				isInMetadataSection=false;
				phasefound=true;
				// Only an open block needs flushing here, because finished blocks were already
				// stored by controlMetadataSectionIfExisted.
				if (NOT_FINISHED_BLOCK.equals(currentBlockState)) {
					sectionResult= finishCurrentMetadataBlock(displayLogOrNot, true, fileName, currentBlock, metadataSection, checkValueUnicityInMultiValueMetadata);
					metadataSection=sectionResult.getMetadataSection();
					currentBlock= sectionResult.getBlock();
					currentBlockState= sectionResult.getBlockState();
					boolean hasError= this.hasError(sectionResult.getError());
					metadataManager.setTestMetadataList(metadataSection);
					if(!metadataManager.hasSyntaxError()) {
						metadataManager.setHasSyntaxError(hasError);
					}							
				}
			}
			
			// A phase line has just cleared the flag, so it is not parsed as metadata.
			if(isInMetadataSection) {
				LineManager lineManager= new LineManager(line, lineNumber);
				MetadataBlockManager blockManager= new MetadataBlockManager(currentBlock, currentBlockState);
				sectionResult= controlMetadataSectionIfExisted(lineManager, blockManager, metadataSection, displayLogOrNot, true, fileName, checkValueUnicityInMultiValueMetadata);
				metadataSection= sectionResult.getMetadataSection();
				currentBlock= sectionResult.getBlock();
				currentBlockState= sectionResult.getBlockState();
				boolean hasError= this.hasError(sectionResult.getError());
				// The manager is given the same list each time, so it always holds the section as
				// built so far.
				metadataManager.setTestMetadataList(metadataSection);
				if(!metadataManager.hasSyntaxError()) {
					metadataManager.setHasSyntaxError(hasError);
				}	
			}
		}
		// A block still waiting for more values when the file ends is flushed as well.
		if (NOT_FINISHED_BLOCK.equals(currentBlockState)) {
			sectionResult= finishCurrentMetadataBlock(displayLogOrNot, true, fileName, currentBlock, metadataSection, checkValueUnicityInMultiValueMetadata);
			metadataManager.setTestMetadataList(sectionResult.getMetadataSection());
			if(!metadataManager.hasSyntaxError()) {
				metadataManager.setHasSyntaxError(this.hasError(sectionResult.getError()));
			}
		}
		return metadataManager;
	}
	
	/**
	 * Close failures are only logged at warn level, when logging is on, and never rethrown, so
	 * they cannot replace the result or the exception of the read.
	 */
	private void closeStream(Reader stream, boolean displayErrorInLogOrNot) {
		
		try{
			if(stream!=null){
				stream.close();
			}			
		}
		catch(IOException ex){
			displayLogMessages(displayErrorInLogOrNot, true, WARNING, "DSLTestFactory : failed to close stream after reading test file, proceeding anyway: " + ex);
		}
		
	}
	
	/**
	 * Stores the given block and returns a reset state: an empty block, finished, with the
	 * duplicate-key error or "".
	 */
	private MetadataSectionControlResult finishCurrentMetadataBlock(boolean displayLogOrNot, boolean isErrorLoggedAsError, String fileName, List<TestMetadata> currentBlock, List<TestMetadata> metadataSection, boolean withMultiValueUnicityChecking) {
		MetadataSectionControlResult result= new MetadataSectionControlResult();
		String error=insertMetadataAndGetErrorIfAny(displayLogOrNot, isErrorLoggedAsError, fileName, currentBlock, metadataSection, withMultiValueUnicityChecking);
		result.setBlockState(FINISHED_BLOCK);
		result.setMetadataSection(metadataSection);
		result.setBlock(new ArrayList<>());
		result.setError( error);
		return result;
	}

	/**
	 * Compares keys ignoring case, e.g. "Owner" clashes with an existing "owner". Only
	 * MonolineMetadata and MultilineMetadata entries supply a key.
	 */
	private boolean isCurrentKeyExisted(MonolineMetadata monolineMetadata, List<TestMetadata> metadataSection) {
		
		String currentKey= monolineMetadata.getKey();
		String refKey=null;
		for (TestMetadata metadata : metadataSection) {
			if (metadata instanceof MonolineMetadata) {
				refKey=((MonolineMetadata)metadata).getKey();
			}
			else if(metadata instanceof MultilineMetadata) {
				refKey=((MultilineMetadata)metadata).getKey();
			}
			
			if(currentKey.equalsIgnoreCase(refKey)) {
				return true;
			}
		}
		return false;
	}
	
	/******
	 * This method belongs to the case in which there is NOT an existed key
	 * **/
	private void insertNewMetadata(String fileName, MonolineMetadata monolineMetadata, List<TestMetadata> metadataBlock, List<TestMetadata> metadataSection, boolean checkValueUnicityInMultiValueMetadata) {
		
		String currentKey= monolineMetadata.getKey();
		// A one-entry block stays monoline unless its text is blank. A blank one takes the
		// multiline path and becomes a multiline entry with one value.
		if(metadataBlock.size()==1 && !"".equals(monolineMetadata.toString().trim())) {
			metadataSection.add(monolineMetadata);
		}else {
			MultilineMetadata multiLineMetadata= this.getMultiLineMetadataAndDisplaySyntaxErrorMsgIfAny(fileName, monolineMetadata, currentKey, metadataBlock, checkValueUnicityInMultiValueMetadata);
			metadataSection.add(multiLineMetadata);
		}
	}
	
	/**
	 * Builds a multiline entry with the key line's key and line number. The first value comes from
	 * getValue of the key entry; each later one is the trimmed text after the first colon of an
	 * entry's toString(). Repeats are dropped and first-seen order is kept; e.g. a, b, a gives [a,
	 * b].
	 */
	private MultilineMetadata getMultiLineMetadataAndDisplaySyntaxErrorMsgIfAny(String fileName, MonolineMetadata monolineMetadata, String currentKey, List<TestMetadata> metadataBlock, boolean checkValueUnicityInMultiValueMetadata) {
		
		MultilineMetadata multiLineMetadata= new MultilineMetadata();
		String currentKeyLineNumber= monolineMetadata.getLine();
		multiLineMetadata.setLine(currentKeyLineNumber);
		multiLineMetadata.setKey(currentKey);
		List<String> tempStringList= new ArrayList<>();
		tempStringList.add(monolineMetadata.getValue());
		for (int i = 1; i < metadataBlock.size(); i++) {
			TestMetadata metadata= metadataBlock.get(i);
			String metadataText= metadata.toString();
			// With no colon, indexOf gives -1, so the whole text is taken.
			String nextValue= metadataText.substring(metadataText.indexOf(":")+1).trim();
			if(!tempStringList.contains(nextValue)) {
				tempStringList.add(nextValue);
			} else {
				invokeMultiValueDuplicate(currentKey, currentKeyLineNumber, nextValue, metadata.getLine(), fileName, checkValueUnicityInMultiValueMetadata);
			}
		}
		multiLineMetadata.setValues(tempStringList);
		return multiLineMetadata;
	}
	
	/**
	 * Joins messages with a newline and skips the separator when the first is empty; an empty
	 * second part after a non-empty first still adds a trailing newline, e.g. "x" and "" give
	 * "x\n".
	 */
	private String updateErrorMessage(String ex,String contents) {
		if(ex.isEmpty()) {
			return contents;
		}
		else {
			return new StringBuilder().append(ex).append("\n").append(contents).toString();
		}
	}

	/**
	 * Duplicate values are dropped either way; this flag only decides whether a warning is logged,
	 * and that warning ignores the display flag.
	 */
	private void invokeMultiValueDuplicate(String key, String currentKeyLineNumber, String currentValue, String currentValueLineNumber, String fileName, boolean checkValueUnicityInMultiValueMetadata) {
		if (checkValueUnicityInMultiValueMetadata) {
			String msg= new StringBuilder().append("[").append(fileName).append("] Warning while parsing Metadata VALUE: '").append(currentValue).append(AT_LINE).append(currentValueLineNumber)
					.append(" - a same VALUE is already assigned to the current Metadata KEY: '").append(key).append(AT_LINE)
					.append(currentKeyLineNumber).append(".").toString();
			LOGGER.warn(msg);
		}
		
	}
	
	/**
	 * Null, empty and whitespace-only strings mean no error.
	 */
	private boolean hasError(String errorStr) {
		if(errorStr != null && !errorStr.trim().isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Opens, wraps errors and closes the reader the same way as
	 * loadMetadataManagerOfCurrentTestFile, but always logs close failures.
	 */
	public boolean isMetadataSectionExistedInCurrentTestFile(String relativeFileName, File file) {
		
		String fileName=null;
		BufferedReader br=null;
		try {
			fileName= (file!=null) ? relativeFileName : "";
			
			br= new BufferedReader(new InputStreamReader(new FileInputStream(file),"UTF-8"));
			return isMetadataSectionExisted(br, fileName);
		}
		catch (IOException e) {
			String message= new StringBuilder()
			.append("Test file compiler: could not parse file ")
			.append(fileName).append(".\n")
			.append(" The file could not be read due to a physical error: ")
			.append(e.getMessage()).toString();
		if (LOGGER.isWarnEnabled()){
			LOGGER.warn(message,e);
		}
		throw new TestSyntaxException(message,e);		
		}
		
		finally{
			closeStream(br, true);
		}
			
	}
	
	/**
	 * Stops at the first METADATA header, logs it at error level as forbidden and returns true;
	 * otherwise it reads to the end and returns false.
	 */
	private boolean isMetadataSectionExisted(BufferedReader br, String fileName) throws IOException {

		String line = null;
		int lineNumber=0;
		while ((line = br.readLine()) != null) {
			lineNumber+=1;
			if (isMetadataSection(line)) {
				String message = new StringBuilder()
						.append("[").append(fileName).append("] Metadata section found at line ")
						.append(lineNumber).append(": It is forbidden to have a Metadata section in an Ecosystem file.")
						.toString();
				LOGGER.error(message);
				return true;
			}
		}
		return false;
		
	}
	
	/**
	 * Builds the reason shown for a syntax-error line by counting colons in the trimmed line. No
	 * colon means only the key is checked, one means key and value are checked, and more gives the
	 * separator message alone, e.g. "a:b:c" with 2 colons.
	 */
	private String getMetadataErrorMessage(String line) {
		
		StringBuilder builder= new StringBuilder();
		String metadataLine= line.trim(); 
		int colonCount=metadataLine.length()-metadataLine.replaceAll(":", "").length();
		
		switch(colonCount) {
		case 0:
			builder= getMetadataErrorMessageInKey(line, builder);
			break;
		case 1: 
			builder= getMetadataErrorMessageInKeyValue(metadataLine, builder);
			break;
		default:
			builder= insertMsgToBuilder(builder, "Metadata line MUST have at most 1 separator (:).");
			break;
		}
		return builder.toString();
	}

	private StringBuilder getMetadataErrorMessageInKeyValue(String metadataLine, StringBuilder builder) {
		
		// split drops trailing empty strings, so "key:" gives one part and ":" gives none, and
		// both get the empty-value message. By contrast, "key : v!" gives "key " and " v!", and
		// only the value message is added.
		String[] keyValueArray=metadataLine.split(":");
		int arrayLength=keyValueArray.length;
		switch(arrayLength) {
		case 0:			
		case 1: 
			builder=insertMsgToBuilder(builder, "Initiated Metadata VALUE cannot be empty.");
			
			break;
		default:
			String key= keyValueArray[0]; 
			// A blank key passes through EMPTY_METADATA_KEY, so ": v" produces no key message.
			if(!key.matches(METADATA_KEY) && !key.matches(EMPTY_METADATA_KEY)) {
				builder=insertMsgToBuilder(builder, "Metadata KEY can contain only alphanumeric characters, dashes, "
						+ "underscores and dots. ");
			}					
			String value= keyValueArray[1];
			if (!value.matches(METADATA_VALUE)) {
				builder=insertMsgToBuilder(builder, "Metadata VALUE can contain only alphanumeric characters, "
						+ "dashes, slashes, underscores and dots. ");
			}					
			break;						
		}
		return builder;
		
	}
	
	/**
	 * Separates appended messages with a single space.
	 */
	private StringBuilder insertMsgToBuilder(StringBuilder builder, String msg) {
		
		if(builder.length()==0) {
			builder.append(msg);
		}
		else {
			builder.append(" ").append(msg);
		}
		return builder;
		
	}

	/**
	 * Leading whitespace is checked on the raw line, before trimming; e.g. "  key" gets only the
	 * leading-space message, since "key" itself passes the key check.
	 */
	private StringBuilder getMetadataErrorMessageInKey(String line, StringBuilder builder) {
		
		if (line.startsWith(" ") || line.startsWith("\t")) {
			builder= insertMsgToBuilder(builder, "Metadata key must NOT start with spaces/tabulations.");
		}
		String key= line.trim();
		if (!key.matches(METADATA_KEY) && !key.matches(EMPTY_METADATA_KEY)) {
			builder=insertMsgToBuilder(builder, "Metadata KEY can only contain alphanumeric characters, "
					+ "dashes, underscores and dots.");
		}
		return builder;
		
	}
	
}

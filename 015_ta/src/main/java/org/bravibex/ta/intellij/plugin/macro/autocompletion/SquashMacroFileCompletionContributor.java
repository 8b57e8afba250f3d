package org.bravibex.ta.intellij.plugin.macro.autocompletion;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.ProcessingContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.galaxia.metaexecution.enginelink.EngineLinkException;
import org.bravibex.ta.intellij.plugin.macro.general.SquashMacroLanguage;
import org.bravibex.ta.intellij.plugin.tools.LineSearchingResult;
import org.bravibex.ta.intellij.plugin.tools.SquashUtil;

/**
 * This is the main auto-completion class, extending {@link CompletionContributor} abstract class, used by the Squash Macro Plugin. <br>
 * That class contains all the main method handling the auto-completion use case in Squash Macro files. <br>
 * <p>
 * This class provides an auto-completion capability for the following case: <br>
 * <p>
 * <strong>macro</strong> =&gt; <br> {@code 	<command1>}<br>{@code	....... }<br>{@code		<command N>}
 */
public class SquashMacroFileCompletionContributor extends CompletionContributor {

	// All the "keys" of the template
	private static final String MACRO_SYMBOL = "# ";
	private static final String SEPARATOR = "=>";

	// The groups of the Macro_Title regex
	private static final String MACRO_TITLE_TEMPLATE = "\n# KEY1 {param1} KEY 2 {param2} KEY_3";
	/**
	 * Used wherever no separator exists yet, so title and separator are inserted together.
	 */
	private static final String MACRO_TITLE_SEPARATOR_TEMPLATE = MACRO_TITLE_TEMPLATE + "\n=>\n";

	// The Macro line/Command regex
	private static final String MACRO_LINE_ENDING = "[^\n\r\f]+\n?";
	/**
	 * Only trailing blanks may follow "=>" on a separator line.
	 */
	private static final String MACRO_SEPARATOR_ENDING = "[ \t]*\n?";
	/**
	 * Unlike a macro line, a command line may have nothing after its first character.
	 */
	private static final String CMD_LINE_ENDING = "[^\n\r\f]*\n?";
	/**
	 * Excludes blanks, line breaks, '/', '"', '=' and '>' (the doubled '/' and '"' add nothing to
	 * the class); '#' is not excluded, so the first "command line" found can be the macro line
	 * itself.
	 */
	private static final String CHAR = "[^ \t\n\r\f//\"=>\"]";

	// The key of the map representing the file
	private static final String FIRST_MACRO_LINE = "firstMacroLine";
	private static final String SECOND_MACRO_LINE = "secondMacroLine";
	private static final String SEPARATOR_LINE = "separator";
	private static final String FIRST_CMD_LINE = "firstCommandLine";
	private static final String SECOND_CMD_LINE = "secondCommandLine";

	private static final Logger LOGGER = LoggerFactory.getLogger(SquashMacroFileCompletionContributor.class);

	/**
	 * Calling the auto-completion method when using the CompletionType.BASIC behaviour.
	 */
	public SquashMacroFileCompletionContributor() {
		// Registers BASIC completion for any element of the TA_MACRO_INSTANCE language; narrowing
		// happens in addCompletion.
		extend(CompletionType.BASIC, PlatformPatterns.psiElement().withLanguage(SquashMacroLanguage.TA_MACRO_INSTANCE),
			new CompletionProvider<CompletionParameters>() {
				public void addCompletions(@NotNull CompletionParameters parameters,
										   @NotNull ProcessingContext context,
										   @NotNull CompletionResultSet resultSet) {
					addCompletion(parameters, resultSet);
				}
			});
	}

	/**
	 * This method starts the block completion if the file has no command line after the separator,
	 * has at most one separator and the position is not inside a comment line.
	 *
	 * @param parameters the parameters used at the different stages of code completion
	 * @param result     query result set used by the code-completion
	 */
	private void addCompletion(CompletionParameters parameters, CompletionResultSet result) {
		PsiElement position = parameters.getPosition();
		PsiFile macroFile = parameters.getOriginalFile();
		String filePath = macroFile.getVirtualFile().getPath();
		// The text comes from the editor document, while the position belongs to the completion
		// copy, which carries the inserted dummy identifier; offsets up to the caret agree between
		// the two.
		String fileContent = parameters.getEditor().getDocument().getText();
		// Every search result uses -1 as its start index when nothing is found; the second
		// occurrences are only compared against -1 or used as bounds.
		LineSearchingResult firstMacroLine = SquashUtil.getIthIndexes(fileContent, MACRO_SYMBOL, MACRO_LINE_ENDING, 1);
		LineSearchingResult secondMacroLine = SquashUtil.getIthIndexes(fileContent, MACRO_SYMBOL, MACRO_LINE_ENDING, 2);
		LineSearchingResult firstMacroSeparator = SquashUtil.getIthIndexes(fileContent, SEPARATOR, MACRO_SEPARATOR_ENDING, 1);
		LineSearchingResult secondMacroSeparator = SquashUtil.getIthIndexes(fileContent, SEPARATOR, MACRO_SEPARATOR_ENDING, 2);
		LineSearchingResult firstCommandLine = SquashUtil.getIthIndexes(fileContent, CHAR, CMD_LINE_ENDING, 1);
		LineSearchingResult secondCommandLine = SquashUtil.getIthIndexes(fileContent, CHAR, CMD_LINE_ENDING, 2);
		// A comment runs from any "//" to the end of its line, wherever it starts on the line.
		List<LineSearchingResult> commentLines = SquashUtil.getAllIndexes(fileContent, "//", CMD_LINE_ENDING);

		// A match here means a separator is already followed by non-blank text ending in a
		// newline; in that case, as with a position inside a comment or a second separator, no
		// block completion is offered at all.
		LineSearchingResult strongCheckFirstCmdLine = SquashUtil.getIthIndexes(fileContent, SEPARATOR, "([ \t]*[^ \t\n\r\f]+[ \t]*)+\n", 1);
		// If the content of the file is strong enough to handle the auto-completion block...
		if (strongCheckFirstCmdLine.getStartIndex() == -1 && !isAutoPositionInCommentLines(commentLines, position)
			&& secondMacroSeparator.getStartIndex() == -1) {
			// Filled with every search result, found or not; the branches below read these keys
			// without null checks.
			Map<String, LineSearchingResult> fileProperties = new HashMap<>();
			fileProperties.put(FIRST_MACRO_LINE, firstMacroLine);
			fileProperties.put(SECOND_MACRO_LINE, secondMacroLine);
			fileProperties.put(SEPARATOR_LINE, firstMacroSeparator);
			fileProperties.put(FIRST_CMD_LINE, firstCommandLine);
			fileProperties.put(SECOND_CMD_LINE, secondCommandLine);
			try {
				// A failure to reach the component registry is logged and the completion simply
				// yields no entries.
				blockCompletion(position, fileContent, result, fileProperties);
			} catch (EngineLinkException e) {
				LOGGER.error("AUTO-COMPLETION: " + filePath +
					": We failed to retrieve the component registry handle: " + e);
			}
		}
	}

	/**
	 * Check if the positioning you are is inside or outside a comment.
	 * 
	 * @param commentLines all the comment lines
	 * @param position the positioning of the autocompletion
	 * @return true if the positioning is inside a comment, else the result is false
	 */
	private boolean isAutoPositionInCommentLines(List<LineSearchingResult> commentLines, PsiElement position) {
		int autoCompletePos = position.getNode().getStartOffset();

		for (int i=0; i<commentLines.size(); i++){
			LineSearchingResult commentLine = commentLines.get(i);
			// The start index is inclusive and the offset exclusive: for a comment at 10 with
			// offset 25, positions 10 to 24 are inside and 25 is not.
			if (commentLine.getStartIndex() <= autoCompletePos && autoCompletePos < commentLine.getOffset()){
				return true;
			}
		}
		return false;
	}

	/**
	 * This method is calling two other methods depending on the capacity to find the Macro Symbol <em>#</em>
	 * in the given file.
	 *
	 * @param position  the current position of the "cursor" in the Editor module
	 * @param result    query result set used by the code-completion
	 * @param fileProperties composed of FIRST_MACRO_LINE, SECOND_MACRO_LINE, SEPARATOR_LINE, FIRST_CMD_LINE, SECOND_CMD_LINE
	 */
	private void blockCompletion(PsiElement position, String fileContent, CompletionResultSet result,
								 Map<String, LineSearchingResult> fileProperties) throws EngineLinkException {
		int autoCompletePos = position.getNode().getStartOffset();
		LOGGER.warn("Autocompletion starting at position : " + autoCompletePos);
		LOGGER.info("Content checking in current Squash Macro File.");
		// With no macro line, only the title template can be proposed; command completion needs a
		// macro line.
		if (fileProperties.get(FIRST_MACRO_LINE).getStartIndex() == -1) {
			noMacroSymbolAC(result, autoCompletePos, fileProperties);
		} else {
			withMacroSymbolAC(position, fileContent, result, autoCompletePos, fileProperties);
		}
	}

	/**
	 * This method is calling two other methods depending on the capacity to find a Macro Separator <em>=></em>
	 * in the given file.
	 *
	 * @param position  the current position of the "cursor" in the Editor module
	 * @param result    query result set used by the code-completion
	 */
	private void withMacroSymbolAC(PsiElement position, String fileContent, CompletionResultSet result,
								   int autoCompletePos, Map<String, LineSearchingResult> fileProperties) throws EngineLinkException {
		// Command completion is only reachable once a separator exists.
		if (fileProperties.get(SEPARATOR_LINE).getStartIndex() == -1) {
			withMacroSymbolNoSeparatorAC(result, autoCompletePos, fileProperties);
		} else {
			withMacroSymbolWithSeparatorAC(position, fileContent, result, autoCompletePos, fileProperties);
		}
	}

	/**
	 * This method is calling different methods depending on the position of the first separator compared to the firstMacroSymbol and to the firstNormalChar.
	 *
	 * @param position  the current position of the "cursor" in the Editor module
	 * @param result    query result set used by the code-completion
	 */
	private void withMacroSymbolWithSeparatorAC(PsiElement position, String fileContent, CompletionResultSet result,
												int autoCompletePos, Map<String, LineSearchingResult> fileProperties) throws EngineLinkException {
		LineSearchingResult firstMacroSymbol = fileProperties.get(FIRST_MACRO_LINE);
		LineSearchingResult macroSeparator = fileProperties.get(SEPARATOR_LINE);
		LineSearchingResult firstCommandLine = fileProperties.get(FIRST_CMD_LINE);
		LineSearchingResult secondCommandLine = fileProperties.get(SECOND_CMD_LINE);
		int firstMacroSymbolStartIndex = firstMacroSymbol.getStartIndex();
		int firstSeparatorStartIndex = macroSeparator.getStartIndex();
		int firstNormalCharStartIndex = firstCommandLine.getStartIndex();
		int secondNormalCharStartIndex = secondCommandLine.getStartIndex();
		// Equal indexes are expected when the first non-excluded character is the '#' of the macro
		// line; a smaller index means text stands before the macro line.
		if (firstNormalCharStartIndex >= firstMacroSymbolStartIndex) {
			if (secondNormalCharStartIndex == -1) {
				withoutOtherChar(position, fileContent, result, autoCompletePos, fileProperties);
			} else {
				withOtherChars(position, fileContent, result, autoCompletePos, fileProperties);
			}
		} else if (firstSeparatorStartIndex < firstNormalCharStartIndex && autoCompletePos < firstSeparatorStartIndex) {
			// Text stands before the macro line: the title is offered only if the separator comes
			// before that text and the caret is before the separator.
			lookupBuilderWithLog(result, MACRO_TITLE_TEMPLATE);
		}
	}

	/*
	According to the position of the separator and of the second command line, the Plugin performs a potential Macro Line or Command Line completion.
	 */
	private void withOtherChars(PsiElement position, String fileContent, CompletionResultSet result,
								int autoCompletePos, Map<String, LineSearchingResult> fileProperties) throws EngineLinkException {
		LineSearchingResult firstMacroSymbol = fileProperties.get(FIRST_MACRO_LINE);
		LineSearchingResult macroSeparator = fileProperties.get(SEPARATOR_LINE);
		LineSearchingResult secondCommandLine = fileProperties.get(SECOND_CMD_LINE);
		int firstMacroSymbolStartIndex = firstMacroSymbol.getStartIndex();
		int firstSeparatorStartIndex = macroSeparator.getStartIndex();
		int firstSeparatorOffset = macroSeparator.getOffset();
		int secondNormalCharStartIndex = secondCommandLine.getStartIndex();

		// A separator placed before the macro line only allows proposing a title in front of it.
		if (firstSeparatorStartIndex < firstMacroSymbolStartIndex) {
			if (autoCompletePos < firstSeparatorStartIndex) {
				lookupBuilderWithLog(result, MACRO_TITLE_TEMPLATE);
			}
		} else if (secondNormalCharStartIndex >= firstSeparatorOffset && autoCompletePos >= firstSeparatorOffset) {
			// Commands are completed only after the end of the separator, and only when the second
			// command text also lies after it.
			macroOrCommandLineCompletion(fileContent, position, result);
		}
	}

	/*
	According to the fact that there is an separator between the SquashMacro Line <title line> and command line or not, the Plugin performs a potential Macro Line or Command Line completion.
	 */
	private void withoutOtherChar(PsiElement position, String fileContent, CompletionResultSet result,
								  int autoCompletePos, Map<String, LineSearchingResult> fileProperties) throws EngineLinkException {
		LineSearchingResult firstMacroSymbol = fileProperties.get(FIRST_MACRO_LINE);
		LineSearchingResult macroSeparator = fileProperties.get(SEPARATOR_LINE);
		int firstMacroSymbolStartIndex = firstMacroSymbol.getStartIndex();
		int firstSeparatorStartIndex = macroSeparator.getStartIndex();
		int firstSeparatorOffset = macroSeparator.getOffset();

		if (firstSeparatorStartIndex < firstMacroSymbolStartIndex) {
			if (autoCompletePos < firstSeparatorStartIndex) {
				lookupBuilderWithLog(result, MACRO_TITLE_TEMPLATE);
			}
		} else if (autoCompletePos >= firstSeparatorOffset) {
			// With a single command-like text, which is the macro line itself, only the caret
			// being past the separator is required.
			macroOrCommandLineCompletion(fileContent, position, result);
		}
	}


	/**
	 * This method proposes the macro title template or the separator depending on the position of the Macro Symbol <em>#</em>
	 * and of the command lines in the given file.
	 *
	 * @param result    query result set used by the code-completion
	 * @param autoCompletePos the starting position where the autocompletion start
	 * @param fileProperties composed of FIRST_MACRO_LINE, SECOND_MACRO_LINE, SEPARATOR_LINE, FIRST_CMD_LINE, SECOND_CMD_LINE
	 */
	private void withMacroSymbolNoSeparatorAC(CompletionResultSet result, int autoCompletePos, Map<String, LineSearchingResult> fileProperties) {
		LineSearchingResult firstMacroSymbol = fileProperties.get(FIRST_MACRO_LINE);
		LineSearchingResult secondMacroSymbol = fileProperties.get(SECOND_MACRO_LINE);
		LineSearchingResult firstCommandLine = fileProperties.get(FIRST_CMD_LINE);
		LineSearchingResult secondCommandLine = fileProperties.get(SECOND_CMD_LINE);
		int firstMacroSymbolStartIndex = firstMacroSymbol.getStartIndex();
		int firstMacroSymbolOffset = firstMacroSymbol.getOffset();
		int secondMacroSymbolStartIndex = secondMacroSymbol.getStartIndex();
		int firstNormalCharStartIndex = firstCommandLine.getStartIndex();
		int secondNormalCharStartIndex = secondCommandLine.getStartIndex();
		if (firstNormalCharStartIndex >= firstMacroSymbolStartIndex) {
			if (autoCompletePos < firstMacroSymbolStartIndex) {
				lookupBuilderWithLog(result, MACRO_TITLE_SEPARATOR_TEMPLATE);
			}
			// The separator is offered only once the caret is past the end of the first macro
			// line, and only when the helper returns the caret itself from the caret, second macro
			// line and second command starts, any of which may be -1.
			if (autoCompletePos >= firstMacroSymbolOffset && SquashUtil.getMinimumPositiveValue(autoCompletePos, secondMacroSymbolStartIndex, secondNormalCharStartIndex) == autoCompletePos) {
				lookupBuilderWithLog(result, "=>\n");
			}
		} else {
			// Text already stands before the macro line, so title and separator are offered only
			// in front of that text.
			if (autoCompletePos < firstNormalCharStartIndex) {
				lookupBuilderWithLog(result, MACRO_TITLE_SEPARATOR_TEMPLATE);
			}
		}
	}

	/**
	 * This method is calling different methods depending on the capacity to find the Macro Separator <em>=></em> in the given file.
	 *
	 * @param result    query result set used by the code-completion
	 * @param autoCompletePos the starting position where the autocompletion start
	 * @param fileProperties composed of FIRST_MACRO_LINE, SECOND_MACRO_LINE, SEPARATOR_LINE, FIRST_CMD_LINE, SECOND_CMD_LINE
	 */
	private void noMacroSymbolAC(CompletionResultSet result, int autoCompletePos, Map<String, LineSearchingResult> fileProperties) {
		LineSearchingResult macroSeparator = fileProperties.get(SEPARATOR_LINE);
		LineSearchingResult firstCommandLine = fileProperties.get(FIRST_CMD_LINE);
		int firstSeparatorStartIndex = macroSeparator.getStartIndex();
		int firstSeparatorOffset = macroSeparator.getOffset();
		int firstNormalCharStartIndex = firstCommandLine.getStartIndex();

		if (firstSeparatorStartIndex == -1) {
			noMacroSymbolNoSeparatorAC(result, autoCompletePos, firstNormalCharStartIndex);
		} else {
			noMacroSymbolWithSeparatorAC(result, autoCompletePos, firstSeparatorStartIndex, firstSeparatorOffset, firstNormalCharStartIndex);
		}
	}

	/*
	According to the fact that there is an Macro Line <title line> or not, the Plugin performs a potential Macro Line completion.
	 */
	private void noMacroSymbolWithSeparatorAC(CompletionResultSet result, int autoCompletePos, int firstSeparatorStartIndex, int firstSeparatorOffset, int firstNormalCharStartIndex) {
		// No text at all besides the separator: the title goes in front of it.
		if (firstNormalCharStartIndex == -1) {
			if (autoCompletePos < firstSeparatorStartIndex) {
				lookupBuilderWithLog(result, MACRO_TITLE_TEMPLATE);
			}
		} else if (firstNormalCharStartIndex >= firstSeparatorOffset) {
			if (autoCompletePos < firstSeparatorStartIndex) {
				lookupBuilderWithLog(result, MACRO_TITLE_TEMPLATE);
			}
		}
	}

	/*
	If there is no command line or the position is before the first one, the Plugin proposes the Macro Line with its separator.
	 */
	private void noMacroSymbolNoSeparatorAC(CompletionResultSet result, int autoCompletePos, int firstNormalCharStartIndex) {
		// Covers an empty file as well as a caret before the first text.
		if (firstNormalCharStartIndex == -1 || autoCompletePos < firstNormalCharStartIndex) {
			lookupBuilderWithLog(result, MACRO_TITLE_SEPARATOR_TEMPLATE);
		}
	}

	/**
	 * Logging the proposed completion on the console and adding it to the result set.
	 *
	 * @param result    query result set used by the code-completion
	 * @param str       the proposed template
	 */
	private void lookupBuilderWithLog(CompletionResultSet result, String str) {
		LOGGER.info(str + " autocompletion proposed.");
		// Case-sensitive matching keeps the template keys from being matched regardless of case.
		result.addElement(LookupElementBuilder.create(str).withCaseSensitivity(true));
	}

	/**
	 * Decides which type of auto-completion according to the different element type.
	 * Auto-completion dedicated to command line in case of {@link SquashMacroTokenType#AC_POSITION}.
	 * Auto-completion dedicated to command head line in case of {@link SquashMacroTokenType#VALUE}.
	 * Auto-completion dedicated to converter like 'json' in case of {@link SquashMacroTokenType#CONVERTER}.
	 * Auto-completion dedicated to executor like 'buildx86' in case of {@link SquashMacroTokenType#EXECUTE_CMD}.
	 * Auto-completion dedicated to assertion like 'zip' in case of {@link SquashMacroTokenType#ASSERTION_VALIDATOR}.
	 *
	 * @param fileContent the content of the file we tried to auto-complete
	 * @param position  the current position of the "cursor" in the Editor module
	 * @param result    query result set used by the code-completion
	 */
	private void macroOrCommandLineCompletion(String fileContent, PsiElement position, CompletionResultSet result) throws EngineLinkException {
		Project project = position.getProject();
		ASTNode currPos = position.getNode();
		// Token and parent types are matched by their toString() text, so renaming a token type
		// makes it fall silently into the default branch.
		String currPosType = currPos.getElementType().toString();
		PsiElement currPosParent = currPos.getPsi().getParent();
		String currPosParentType = currPosParent.getNode().getElementType().toString();
		// A token whose direct parent is the file node gets no command or macro completion.
		if (!"FILE".equals(currPosParentType)) {
			switch (currPosType) {
				case "SquashMacroTokenType.AC_POSITION":
					acPositionAC(fileContent, position, result, currPosParentType);
					break;
				case "SquashMacroTokenType.VALUE":
					valueAC(fileContent, position, result, currPosParentType);
					break;
				case "SquashMacroTokenType.CONVERTER":
					converterAC(result, project);
					break;
				case "SquashMacroTokenType.EXECUTE_CMD":
					executeAC(result, project);
					break;
				case "SquashMacroTokenType.ASSERTION_VALIDATOR":
					assertionAC(result, project);
					break;
				case "SquashMacroTokenType.MACRO_LINE_CONTENT":
					macroLineContentAC(project, result, currPosParent);
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Auto-completion of the content of a Macro line.
	 *
	 * @param project  contains how to access to the services called in that layer
	 * @param result    query result set used by the code-completion
	 * @param currPosParent the PsiElement parent of this one
	 */
	private void macroLineContentAC(Project project, CompletionResultSet result, PsiElement currPosParent) throws EngineLinkException {
		LOGGER.info("Starting Squash Macro line autocompletion");
		SquashUtil.macroLineCompletion(project, currPosParent, result);
	}

	/**
	 * Auto-completion of the names of assertion commands to use.
	 *
	 * @param result    query result set used by the code-completion
	 * @param project  contains how to access to the services called in that layer
	 */
	private void assertionAC(CompletionResultSet result, Project project) throws EngineLinkException {
		LOGGER.info("Starting Squash Command line Command autocompletion");
		SquashUtil.cmdLineAssertionCompletion(result, project);
	}

	/**
	 * Auto-completion of the names of execute commands to use.
	 *
	 * @param result    query result set used by the code-completion
	 * @param project  contains how to access to the services called in that layer
	 */
	private void executeAC(CompletionResultSet result, Project project) throws EngineLinkException {
		LOGGER.info("Starting Squash Command line Command autocompletion");
		SquashUtil.cmdLineExecuteCommandCompletion(result, project);
	}

	/**
	 * Auto-completion of the names of converters to use.
	 *
	 * @param result    query result set used by the code-completion
	 * @param project  contains how to access to the services called in that layer
	 */
	private void converterAC(CompletionResultSet result, Project project) throws EngineLinkException {
		LOGGER.info("Starting Squash Command line Converter autocompletion");
		SquashUtil.cmdLineConverterCompletion(result, project);
	}

	/**
	 * Decides which type of auto-completion according to the different possibility of the value of head line command .
	 * Auto-completion in case of a head property value template autocompletion.
	 * Auto-completion in case of a property value template autocompletion.
	 *
	 * @param fileContent the content of the file we tried to auto-complete
	 * @param position  the current position of the "cursor" in the Editor module
	 * @param result    query result set used by the code-completion
	 * @param currPosParentType    the type of the current position
	 */
	private void valueAC(String fileContent, PsiElement position, CompletionResultSet result, String currPosParentType) {
		// The parent type can equal only one of the two names, so at most one completion runs.
		if ("CMD_HEAD_PROPERTY".equals(currPosParentType)) {
			LOGGER.info("Squash Command line Head Property Value autocompletion");
			SquashUtil.cmdLineHeadPropValueCompletion(result, position, fileContent);
		}
		if ("CMD_PROPERTY".equals(currPosParentType)) {
			LOGGER.info("Squash Command line ONE template autocompletion");
			SquashUtil.cmdLinePropValueCompletion(result, position, fileContent);
		}
	}

	/**
	 * Decides which type of auto-completion according to the different possibility of the head line command .
	 * Auto-completion in case of a head template autocompletion.
	 * Auto-completion in case of a one template autocompletion.
	 *
	 * @param fileContent the content of the file we tried to auto-complete
	 * @param position  the current position of the "cursor" in the Editor module
	 * @param result    query result set used by the code-completion
	 * @param currPosParentType    the type of the current position
	 */
	private void acPositionAC(String fileContent, PsiElement position, CompletionResultSet result, String currPosParentType) {
		// As in valueAC, at most one of these two branches runs for a given parent type.
		if ("CMD_HEAD_PROPERTY".equals(currPosParentType)) {
			LOGGER.info("Squash Command line templates autocompletion");
			SquashUtil.allCommandLineTemplatesCompletion(result);
		}
		if ("CMD_PROPERTY".equals(currPosParentType)) {
			LOGGER.info("Squash Command line ONE template autocompletion");
			SquashUtil.commandLinePropertyCompletion(result, position, fileContent);
		}
	}
}

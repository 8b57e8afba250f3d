/*
 * Supplies basic code completion for the plugin's test-script language. For each request it reads
 * the whole editor text. Files whose path ends in /setup.ta or /teardown.ta go straight to
 * token-level completion. Other files first have their SETUP, TEST and TEARDOWN headers located.
 * BraviBexFilePhaseControl turns which headers exist into a key, and a switch picks a handler that
 * compares the caret offset with each header's start index and offset. The handler then proposes a
 * missing header, SquashUtil token completion, or both, and token completion dispatches on the
 * caret token's element type and its parent's type.
 */
package org.bravibex.ta.intellij.plugin.file.autocompletion;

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
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.galaxia.metaexecution.enginelink.EngineLinkException;
import org.bravibex.ta.intellij.plugin.file.general.BraviBexLanguage;
import org.bravibex.ta.intellij.plugin.tools.LineSearchingResult;
import org.bravibex.ta.intellij.plugin.tools.SquashUtil;

/**
 * One anonymous provider is registered in the constructor; all other methods are private helpers
 * reached from it.
 */
public class BraviBexFileCompletionContributor extends CompletionContributor {

    /**
     * Header texts, used both as the patterns searched for in the document and as the text of
     * proposed header lookups.
     */
    private static final String SETUP = "SETUP :";
    private static final String TEST = "TEST :";
    private static final String TEARDOWN = "TEARDOWN :";

    private static final Logger LOGGER = LoggerFactory.getLogger(BraviBexFileCompletionContributor.class);

    public BraviBexFileCompletionContributor() {
        // Matches any PSI element of the language for BASIC completion, so every such request ends
        // up in addCompletion.
        extend(CompletionType.BASIC, PlatformPatterns.psiElement().withLanguage(BraviBexLanguage.TA_FILE_INSTANCE),
                new CompletionProvider<CompletionParameters>() {
                    protected void addCompletions(@NotNull CompletionParameters parameters,
                                                  @NotNull ProcessingContext context,
                                                  @NotNull CompletionResultSet result) {
                        addCompletion(parameters, result);
                    }
                });
    }

    private void addCompletion(CompletionParameters parameters, CompletionResultSet result) {

        final PsiElement position = parameters.getPosition();
        final Project project = position.getProject();
        PsiFile taTestFile = parameters.getOriginalFile();
        String filePath = taTestFile.getVirtualFile().getPath();
        // Reads the editor document rather than the saved file, so unsaved edits take part in the
        // header search.
        final String docContent = parameters.getEditor().getDocument().getText();

        try {
            // Files with these path endings skip the header search entirely; any caret position in
            // them gets token-level completion.
            if (filePath.endsWith("/setup.ta") || filePath.endsWith("/teardown.ta")) {
                macroOrCommandLineCompletion(project, docContent, position, result);
            }else {
                // Each search passes the header text, a pattern allowing trailing spaces or tabs
                // and one optional newline, and occurrence 1.
                final LineSearchingResult firstSetUpPhase = SquashUtil.getIthIndexes(docContent, SETUP, "[ \t]*\n?", 1);
                final LineSearchingResult firstTestPhase = SquashUtil.getIthIndexes(docContent, TEST, "[ \t]*\n?", 1);
                final LineSearchingResult firstTearDownPhase = SquashUtil.getIthIndexes(docContent, TEARDOWN, "[ \t]*\n?", 1);
                phaseCompletion(docContent, project, position, firstSetUpPhase, firstTestPhase, firstTearDownPhase, result);
            }

        } catch (EngineLinkException e) {
            LOGGER.error("AUTO-COMPLETION: " + filePath + ": We failed to retrieve the component registry handle: " + e);
        }

    }

    private void phaseCompletion(String docContent, Project project, PsiElement position,
                                 LineSearchingResult firstSetUpPhase, LineSearchingResult firstTestPhase, LineSearchingResult firstTeardownPhase, CompletionResultSet result) throws EngineLinkException {


        final ASTNode currPos = position.getNode();
        // Start offset of the caret token in the document; every handler below compares this one
        // number against header positions.
        final int autoCompletePos = currPos.getStartOffset();
        LOGGER.info("Autocompletion starting at position : " + autoCompletePos);


        LOGGER.info("Phase checking in current TA test file...");
        // Only the start indexes are passed, and BraviBexFilePhaseControl treats -1 as a missing
        // header.
        final BraviBexFilePhaseControl phaseControl = new BraviBexFilePhaseControl(firstSetUpPhase.getStartIndex(),
                firstTestPhase.getStartIndex(), firstTeardownPhase.getStartIndex());

        final String phaseControlString = phaseControl.findPhases();

        // The key names the present headers in fixed setup, test, teardown order, whatever their
        // order in the document.
        switch (phaseControlString) {


            // With no header at all, SETUP and TEST are offered but TEARDOWN is not.
            case "EMPTY":
                phaseLookupBuilderWithLog(result, SETUP);
                phaseLookupBuilderWithLog(result, TEST);
                break;

            case "EMPTY_TEARDOWN":
                tearDownPhaseAC(firstTeardownPhase, result, autoCompletePos);
                break;

            case "EMPTY_TEST":
                testPhaseAC(project, docContent, position, firstTestPhase, result, autoCompletePos);
                break;

            case "EMPTY_SETUP":
                setUpPhaseAC(project, docContent, position, firstSetUpPhase, result, autoCompletePos);
                break;

            case "EMPTY_TEST_TEARDOWN":
                testTearDownPhasesAC(project, docContent, position, firstTestPhase, firstTeardownPhase, result, autoCompletePos);
                break;

            case "EMPTY_SETUP_TEARDOWN":
                setUpTearDownPhasesAC(firstSetUpPhase, firstTeardownPhase, result, autoCompletePos);
                break;

            case "EMPTY_SETUP_TEST":
                setUpTestPhasesAC(project, docContent, position, firstSetUpPhase, firstTestPhase, result, autoCompletePos);
                break;

            // Seven of the eight present/absent combinations have their own case, so only
            // EMPTY_SETUP_TEST_TEARDOWN reaches here, with all three headers found.
            default:
                Map<String, LineSearchingResult> phaseProperties = getPhaseSearchingResult(firstSetUpPhase, firstTestPhase, firstTeardownPhase);
                setUpTestTearDownPhasesAC(project, docContent, position, result, autoCompletePos, phaseProperties);
                break;
        }

    }

    /**
     * Packs the three results under fixed keys that setUpTestTearDownPhasesAC reads back; any
     * other key would yield null there.
     */
    @NotNull
    private Map<String, LineSearchingResult> getPhaseSearchingResult(LineSearchingResult firstSetUpPhase,
                                                                     LineSearchingResult firstTestPhase,
                                                                     LineSearchingResult firstTeardownPhase) {
        Map<String, LineSearchingResult> phaseProperties = new HashMap<>();
        phaseProperties.put("setup", firstSetUpPhase);
        phaseProperties.put("test", firstTestPhase);
        phaseProperties.put("teardown", firstTeardownPhase);
        return phaseProperties;
    }

    /**
     * Only teardown exists, so the caret at or before its start gets a TEST header proposal; after
     * it nothing is offered.
     */
    private void tearDownPhaseAC(LineSearchingResult firstTeardownPhase, CompletionResultSet result, int autoCompletePos) {
        if (autoCompletePos <= firstTeardownPhase.getStartIndex()) {
            phaseLookupBuilderWithLog(result, TEST);
        }
    }

    private void setUpTestTearDownPhasesAC(Project project, String docContent, PsiElement position,
                                           CompletionResultSet result, int autoCompletePos,
                                           Map<String, LineSearchingResult> phaseProperties) throws EngineLinkException {
        LineSearchingResult firstSetUpPhase = phaseProperties.get("setup");
        LineSearchingResult firstTestPhase = phaseProperties.get("test");
        LineSearchingResult firstTeardownPhase = phaseProperties.get("teardown");

        // Example: SETUP starts at 0 with offset 8, TEST starts at 40 with offset 47, TEARDOWN
        // starts at 90 with offset 101. A caret at 20 or 120 gets token completion. A caret at 43
        // (inside the TEST header), 95, or below 8 gets nothing.
        if (autoCompletePos >= firstSetUpPhase.getOffset()) {
            if (autoCompletePos <= firstTestPhase.getStartIndex() || (autoCompletePos >= firstTestPhase.getOffset() && autoCompletePos <= firstTeardownPhase.getStartIndex())) {
                macroOrCommandLineCompletion(project, docContent, position, result);
            } else if (autoCompletePos >= firstTeardownPhase.getOffset()) {
                macroOrCommandLineCompletion(project, docContent, position, result);
            }
        }
    }

    /**
     * Teardown is missing, so after the TEST header a TEARDOWN header is offered along with token
     * completion.
     */
    private void setUpTestPhasesAC(Project project, String docContent, PsiElement position,
                                   LineSearchingResult firstSetUpPhase, LineSearchingResult firstTestPhase,
                                   CompletionResultSet result, int autoCompletePos) throws EngineLinkException {
        if (autoCompletePos >= firstSetUpPhase.getOffset() && autoCompletePos <= firstTestPhase.getStartIndex()) {
            macroOrCommandLineCompletion(project, docContent, position, result);
        } else if (autoCompletePos >= firstTestPhase.getOffset()) {
            macroOrCommandLineCompletion(project, docContent, position, result);
            // Added after the token completion call, so it is lost if that call throws.
            phaseLookupBuilderWithLog(result, TEARDOWN);
        }
    }

    /**
     * Test is missing, so only a TEST header is offered, and only between the setup offset and the
     * teardown start.
     */
    private void setUpTearDownPhasesAC(LineSearchingResult firstSetUpPhase, LineSearchingResult firstTeardownPhase,
                                       CompletionResultSet result, int autoCompletePos) {
        if (autoCompletePos >= firstSetUpPhase.getOffset() && autoCompletePos <= firstTeardownPhase.getStartIndex()) {
            phaseLookupBuilderWithLog(result, TEST);
        }
    }

    private void testTearDownPhasesAC(Project project, String docContent, PsiElement position,
                                      LineSearchingResult firstTestPhase, LineSearchingResult firstTeardownPhase,
                                      CompletionResultSet result, int autoCompletePos) throws EngineLinkException {
        // Setup is missing, so a caret at or before the TEST header's start gets a SETUP header
        // proposal.
        if (autoCompletePos <= firstTestPhase.getStartIndex()) {
            phaseLookupBuilderWithLog(result, SETUP);
        } else if (autoCompletePos >= firstTestPhase.getOffset() && autoCompletePos <= firstTeardownPhase.getStartIndex()) {
            macroOrCommandLineCompletion(project, docContent, position, result);
        } else if (autoCompletePos >= firstTeardownPhase.getOffset()) {
            macroOrCommandLineCompletion(project, docContent, position, result);
        }
    }

    /**
     * Only setup exists; past its header both the TEST header and token completion are offered.
     */
    private void setUpPhaseAC(Project project, String docContent, PsiElement position, LineSearchingResult firstSetUpPhase,
                              CompletionResultSet result, int autoCompletePos) throws EngineLinkException {
        if (autoCompletePos >= firstSetUpPhase.getOffset()) {
            // Added before token completion, so it stays in the result even if that call throws.
            phaseLookupBuilderWithLog(result, TEST);
            macroOrCommandLineCompletion(project, docContent, position, result);
        }
    }

    /**
     * Only test exists: SETUP is offered before it, and token completion plus TEARDOWN after its
     * header.
     */
    private void testPhaseAC(Project project, String docContent, PsiElement position, LineSearchingResult firstTestPhase,
                             CompletionResultSet result, int autoCompletePos) throws EngineLinkException {
        if (autoCompletePos <= firstTestPhase.getStartIndex()) {
            phaseLookupBuilderWithLog(result, SETUP);
        } else if (autoCompletePos >= firstTestPhase.getOffset()) {
            macroOrCommandLineCompletion(project, docContent, position, result);
            phaseLookupBuilderWithLog(result, TEARDOWN);
        }
    }

    private void phaseLookupBuilderWithLog(CompletionResultSet result, String phase) {
        LOGGER.info(phase + " autocompletion proposed.");
        // Wraps the header in newlines so an accepted lookup lands on its own line; matching
        // against typed text is case sensitive.
        result.addElement(LookupElementBuilder.create("\n" + phase + "\n").bold().withCaseSensitivity(true));
    }

    /**
     * Chooses a SquashUtil completion from the caret token's element type, with the parent's type
     * narrowing value and position tokens.
     */
    private void macroOrCommandLineCompletion(Project project, String fileContent, PsiElement position,
                                              CompletionResultSet result) throws EngineLinkException {

        //Get the type of the current element
        final ASTNode currPos = position.getNode();
        // Dispatch compares the toString form of the element types, so the cases below depend on
        // those exact strings.
        String currPosType = currPos.getElementType().toString();
        PsiElement currPosParent = currPos.getPsi().getParent();
        String currPosParentType = currPosParent.getNode().getElementType().toString();

        // A token whose parent is the file root is not inside any command or macro line, so
        // nothing is proposed.
        if (!"FILE".equals(currPosParentType)) {
            // Token types not listed fall through with no suggestions.
            switch (currPosType) {

                case "BraviBexTokenType.AC_POSITION":
                    acPositionAC(fileContent, position, result, currPosParentType);
                    break;

                case "BraviBexTokenType.VALUE":
                    valueAC(fileContent, position, result, currPosParentType);
                    break;

                case "BraviBexTokenType.CONVERTER":
                    converterAC(result, project);
                    break;

                case "BraviBexTokenType.EXECUTE_CMD":
                    executeAC(result, project);
                    break;

                case "BraviBexTokenType.ASSERTION_VALIDATOR":
                    assertionAC(result, project);
                    break;

                case "BraviBexTokenType.MACRO_LINE_CONTENT":
                    // The parent, not the caret token, is passed, since macro completion works on
                    // the whole macro line element.
                    macroLineContentAC(project, result, currPosParent);
                    break;
            }
        }
    }

    private void macroLineContentAC(Project project, CompletionResultSet result, PsiElement macroLine) throws EngineLinkException {
        LOGGER.info("Starting Squash Macro line autocompletion");
        // The null check guards direct callers; from macroOrCommandLineCompletion the parent was
        // already dereferenced.
        if (macroLine != null) {
            SquashUtil.macroLineCompletion(project, macroLine, result);
        }
    }

    private void assertionAC(CompletionResultSet result, Project project) throws EngineLinkException {
        LOGGER.info("Starting Squash Command line Command autocompletion");
        SquashUtil.cmdLineAssertionCompletion(result, project);
    }

    private void executeAC(CompletionResultSet result, Project project) throws EngineLinkException {
        // propose the command names, whatever the command template
        LOGGER.info("Starting Squash Command line Command autocompletion");
        SquashUtil.cmdLineExecuteCommandCompletion(result, project);
    }

    private void converterAC(CompletionResultSet result, Project project) throws EngineLinkException {
        LOGGER.info("Starting Squash Command line Converter autocompletion");
        SquashUtil.cmdLineConverterCompletion(result, project);
    }

    /**
     * The parent type picks between a head property value and a template property value; other
     * parents get nothing.
     */
    private void valueAC(String fileContent, PsiElement position, CompletionResultSet result, String currPosParentType) {
        // Completion on Command Line properties values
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
     * Under a head property the template names are proposed; under a template property, that
     * template's property names.
     */
    private void acPositionAC(String fileContent, PsiElement position, CompletionResultSet result, String currPosParentType) {
        // Completion on Command Line Head properties names : we suggest the names of the templates.
        if ("CMD_HEAD_PROPERTY".equals(currPosParentType)) {
            LOGGER.info("Squash Command line templates autocompletion");
            SquashUtil.allCommandLineTemplatesCompletion(result);
        }
        // Completion on Command Line template properties names
        if ("CMD_PROPERTY".equals(currPosParentType)) {
            LOGGER.info("Squash Command line ONE template autocompletion");
            SquashUtil.commandLinePropertyCompletion(result, position, fileContent);
        }
    }


}

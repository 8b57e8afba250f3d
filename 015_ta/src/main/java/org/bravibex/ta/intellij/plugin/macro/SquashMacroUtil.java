/*
 * Validation helpers for macro files. One path checks whether a macro title already exists by
 * matching its fixed keys and parameters against built-in macros from the component registry and
 * against titles in other files of the project's shortcuts folder, recording each kind of hit in a
 * result object. Another path checks a command line: it joins the head key and property keys into
 * a template string, looks it up among known templates, then checks the built-in value selected by
 * the head keyword (converter, command nature or assertion) against the registry. A further helper
 * tests whether a file sits directly in the shortcuts folder.
 */
package org.bravibex.ta.intellij.plugin.macro;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bravibex.ta.galaxia.enginelink.components.SquashDSLAssertion;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLCommand;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLComponentRegistry;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLConverter;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacro;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroFixedPart;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroParam;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroSignature;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdHeadProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCommandLine;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitle;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleContent;
import org.bravibex.ta.intellij.plugin.projectmodel.SquashMacroFileLocationService;
import org.bravibex.ta.intellij.plugin.tools.SquashMacroLineControlResult;
import org.bravibex.ta.intellij.plugin.tools.SquashMacroTitleControlResult;
import org.bravibex.ta.intellij.plugin.tools.SquashUtil;
import org.bravibex.ta.intellij.plugin.tools.StringToolkit;

public class SquashMacroUtil extends SquashUtil {

    /**
     * Appended to the project base path as a string and then parsed; isInShortCutsFolder compares
     * the result with a file's parent directory.
     */
    private static final String TA_SHORTCUT_FOLDER = "/src/squashTA/shortcuts";

    /**
     * Gathers both candidate sets, project titles from the location service and built-in macros
     * from the registry, then delegates the matching.
     */
    public static SquashMacroTitleControlResult isMacroTitleExisted(SquashMacroMacroTitleContent macroTitleContent, SquashDSLComponentRegistry registry,
                                                                    Project project) {

        List<SquashMacroMacroTitle> projectMacroTitleList = project.getService(SquashMacroFileLocationService.class).getMacroTitlesInProjectShortcutsFolder();

        List<SquashDSLMacro> builtInMacroList = registry.getMacros();

        return isMacroTitleExisted(builtInMacroList, projectMacroTitleList, macroTitleContent);
    }

    /**
     * Built-in matching runs first and custom matching second on the same result object, so both
     * flags can end up set; parameter key 0 is read as the title starting with a parameter.
     */
    private static SquashMacroTitleControlResult isMacroTitleExisted(List<SquashDSLMacro> builtInMacroList, List<SquashMacroMacroTitle> projectMacroTitleList, SquashMacroMacroTitleContent macroTitleContent) {

        SquashMacroTitleControlResult result = new SquashMacroTitleControlResult(false, false);

        PsiElement currentFile = macroTitleContent.getContainingFile();

        List<String> actualKeySet = getMacroKeysFromTitleContent(macroTitleContent);

        Map<Integer, String> actualParamSet = getMacroParamsFromTitleContent(macroTitleContent);

        findMacroInBuiltIn(builtInMacroList, result, actualKeySet, actualParamSet);

        return findMacroInProjectCustom(projectMacroTitleList, result, currentFile, actualKeySet, actualParamSet);
    }

    private static SquashMacroTitleControlResult findMacroInProjectCustom(List<SquashMacroMacroTitle> projectMacroTitleList, SquashMacroTitleControlResult result, PsiElement currentFile, List<String> actualKeySet, Map<Integer, String> actualParamSet) {
        // Stops once a custom match sets the flag; titles whose containing file is the one being
        // checked are skipped, so a title never matches itself.
        for (int k = 0; k < projectMacroTitleList.size() && !result.isInCustom(); k++) {
            SquashMacroMacroTitle macroTitle = projectMacroTitleList.get(k);
            PsiElement comparedFile = macroTitle.getContainingFile();
            if (!comparedFile.equals(currentFile)) {
                isInCustomMacroList(result, actualKeySet, actualParamSet, macroTitle);
            }
        }
        return result;
    }

    /**
     * A match needs equal key and parameter counts, the same answer on whether a parameter comes
     * first, and compareKeySet returning the full key count; parameter names are never compared.
     * Example: keys [LOAD, AS] with two parameters, none at 0, match another title with the same
     * keys and two parameters not at 0, if compareKeySet counts both keys.
     */
    private static void isInCustomMacroList(SquashMacroTitleControlResult result, List<String> actualKeySet, Map<Integer, String> actualParamSet, SquashMacroMacroTitle macroTitle) {
        int keySetLength = actualKeySet.size();
        int paramSetLength = actualParamSet.size();

        SquashMacroMacroTitleContent titleContent = macroTitle.getMacroTitleContent();
        List<String> expectedKeySet = getMacroKeysFromTitleContent(titleContent);
        Map<Integer, String> expectedParamSet = getMacroParamsFromTitleContent(titleContent);

        if (expectedKeySet.size() != keySetLength || expectedParamSet.size() != paramSetLength) {
            return;
        }

        boolean actualHasFirstParam = actualParamSet.containsKey(0);
        boolean expectedHasFirstParam = expectedParamSet.containsKey(0);

        // True when exactly one side starts with a parameter, i.e. when actualHasFirstParam
        // differs from expectedHasFirstParam.
        if (!((actualHasFirstParam && expectedHasFirstParam) || (!actualHasFirstParam && !expectedHasFirstParam))) {
            return;
        }

        if (compareKeySet(actualKeySet, expectedKeySet) == keySetLength) {
            result.setInCustom(true);
        }
    }

    private static void findMacroInBuiltIn(List<SquashDSLMacro> builtInMacroList, SquashMacroTitleControlResult result, List<String> actualKeySet, Map<Integer, String> actualParamSet) {
        // Stops at the first built-in macro that matches; each macro's signature list is split
        // afresh into new key and parameter lists.
        for (int j = 0; j < builtInMacroList.size() && !result.isInBuiltIn(); j++) {
            SquashDSLMacro currentBuiltInMacro = builtInMacroList.get(j);
            List<SquashDSLMacroSignature> currentSignatures = currentBuiltInMacro.getSignatures();
            List<String> expectedKeySet = new ArrayList<>();
            List<String> expectedParamSet = new ArrayList<>();

            initiateKeyAndParamSets(currentSignatures, expectedKeySet, expectedParamSet);

            builtInUpdatedResult(result, actualKeySet, actualParamSet, currentSignatures, expectedKeySet, expectedParamSet);
        }
    }

    private static void builtInUpdatedResult(SquashMacroTitleControlResult result, List<String> actualKeySet, Map<Integer, String> actualParamSet, List<SquashDSLMacroSignature> currentSignatures, List<String> expectedKeySet, List<String> expectedParamSet) {
        int keySetLength = actualKeySet.size();
        int paramSetLength = actualParamSet.size();
        if (expectedKeySet.size() == keySetLength && expectedParamSet.size() == paramSetLength) {
            boolean actualHasFirstParam = actualParamSet.containsKey(0);
            // For built-ins, the first-parameter test reads the first signature element, so it
            // expects each macro to have at least one signature part.
            boolean expectedHasFirstParam = currentSignatures.get(0) instanceof SquashDSLMacroParam;

            if ((actualHasFirstParam && expectedHasFirstParam) || (!actualHasFirstParam && !expectedHasFirstParam)) {
                if (compareKeySet(actualKeySet, expectedKeySet) == keySetLength) {
                    result.setInBuiltIn(true);
                }
            }
        }
    }

    /**
     * Fixed parts add their content to the key list and parameters add their definition names,
     * both in signature order; other signature types add nothing.
     */
    private static void initiateKeyAndParamSets(List<SquashDSLMacroSignature> currentSignatures, List<String> expectedKeySet, List<String> expectedParamSet) {
        for (SquashDSLMacroSignature signature : currentSignatures) {
            if (signature instanceof SquashDSLMacroFixedPart) {
                expectedKeySet.add(((SquashDSLMacroFixedPart) signature).getContent());
            } else if (signature instanceof SquashDSLMacroParam) {
                expectedParamSet.add(((SquashDSLMacroParam) signature).getDefinition().getName());
            }
        }
    }

    /**
     * Blank or whitespace-only content yields null rather than a result, so callers must handle
     * null; otherwise the check goes to the base class.
     */
    public static SquashMacroLineControlResult checkMacroLineContent(String macroLineContent, Project project, SquashDSLComponentRegistry registry) {
        if (!"".equals(macroLineContent.trim())) {

            return SquashUtil.checkMacroLineContent(project, macroLineContent, registry);
        }
        return null;
    }

    /**
     * True only when the file's immediate parent equals base path plus the shortcuts folder; files
     * in subfolders of it do not count, and paths are compared as given without resolving them.
     */
    public static boolean isInShortCutsFolder(String currentFilePath, String projectBasePath) {
        Path actualFolderPath = Paths.get(currentFilePath).getParent();

        Path expectedFolderPath = Paths.get(projectBasePath + TA_SHORTCUT_FOLDER);
        return actualFolderPath.equals(expectedFolderPath);
    }

    /**
     * Returns a status word: "command template" when the key sequence matches no known template,
     * "built-in" when a referenced built-in value is unknown, otherwise "ok". The template check
     * runs first, so a line failing both reports only "command template".
     */
    public static String checkCmdLine(SquashMacroCommandLine commandLine, SquashDSLComponentRegistry registry) {
        List<String> commandTemplates = getCommandTemplates();
        List<SquashDSLConverter> builtInConverterList = registry.getConverters();
        List<SquashDSLCommand> builtInCommandList = registry.getCommands();
        List<SquashDSLAssertion> builtInAssertionList = registry.getAssertions();

        if (!matchedCommandTemplateExisted(commandLine, commandTemplates)) {
            return "command template";
        } else if (!isBuiltInValuesOk(commandLine, builtInConverterList, builtInAssertionList, builtInCommandList)) {
            return "built-in";
        } else {
            return "ok";
        }
    }

    private static boolean isBuiltInValuesOk(SquashMacroCommandLine commandLine, List<SquashDSLConverter> builtInConverterList, List<SquashDSLAssertion> builtInAssertionList, List<SquashDSLCommand> builtInCommandList) {
        SquashMacroCmdHeadProperty headProperty = commandLine.getCmdHeadProperty();
        List<SquashMacroCmdProperty> taFileCmdProperties = commandLine.getCmdPropertyList();
        // The head key is trimmed and upper-cased, so keywords match regardless of case; any other
        // head has no built-in value to check and passes.
        switch (headProperty.getCMDHeadKey().trim().toUpperCase()) {
            case "CONVERT":
                return converterControl(builtInConverterList, taFileCmdProperties);
            case "EXECUTE":
                return executeControl(builtInCommandList, headProperty);
            case "ASSERT":
            case "VERIFY":
                return assertionControl(builtInAssertionList, taFileCmdProperties);
            default:
                return true;
        }
    }

    /**
     * Passes as soon as one property has an assertion validator accepted by checkNoEmptyAssertion;
     * a line with no validator property fails.
     */
    private static boolean assertionControl(List<SquashDSLAssertion> builtInAssertionList, List<SquashMacroCmdProperty> taFileCmdProperties) {
        for (SquashMacroCmdProperty property : taFileCmdProperties) {
            String assertion = property.getAssertionValidator();
            if (assertion != null && checkNoEmptyAssertion(builtInAssertionList, assertion)) {
                return true;
            }
        }
        return false;
    }

    private static boolean executeControl(List<SquashDSLCommand> builtInCommandList, SquashMacroCmdHeadProperty headProperty) {
        String command = headProperty.getExecuteCommand();
        // Compares each registered command's nature with the execute command, trimming both and
        // ignoring case.
        for (SquashDSLCommand refCommand : builtInCommandList) {
            if (StringToolkit.compareTwoTrimmedStringIgnoredCases(refCommand.getNature(), command)) {
                return true;
            }
        }
        return false;
    }

    private static boolean converterControl(List<SquashDSLConverter> builtInConverterList, List<SquashMacroCmdProperty> taFileCmdProperties) {
        // Only the first property that carries a converter decides the result, since both branches
        // return; a line with none fails.
        for (int i = 0; i < taFileCmdProperties.size(); i++) {
            SquashMacroCmdProperty property = taFileCmdProperties.get(i);
            String converter = property.getConverter();
            if (converter != null) {
                // a converter written as outputType(nature)
                if (converter.contains("(") && converter.contains(")")) {
                    // Splits at the first opening and first closing parenthesis: xml(xslt) gives
                    // output type "xml" and nature "xslt", and any text after the closing
                    // parenthesis is dropped.
                    int open = converter.indexOf("(");
                    int close = converter.indexOf(")");
                    String outputResType = converter.substring(0, open);
                    String nature = converter.substring(open + 1, close);
                    return checkOutputWithNatureType(nature, outputResType, builtInConverterList);
                } else {
                    return checkOutputType(converter, builtInConverterList);
                }
            }
        }
        return false;
    }

    private static boolean matchedCommandTemplateExisted(SquashMacroCommandLine commandLine, List<String> commandTemplates) {
        SquashMacroCmdHeadProperty headProperty = commandLine.getCmdHeadProperty();
        List<SquashMacroCmdProperty> taFileCmdProperties = commandLine.getCmdPropertyList();
        // The template key is the head key followed by each property key, every part trimmed,
        // upper-cased and joined with '-': head convert with property keys to and as gives
        // "CONVERT-TO-AS".
        StringBuilder builder = new StringBuilder(headProperty.getCMDHeadKey().trim().toUpperCase());
        for (SquashMacroCmdProperty property : taFileCmdProperties) {
            builder.append("-").append(property.getCMDKey().trim().toUpperCase());
        }
        return commandTemplates.contains(builder.toString());
    }

}

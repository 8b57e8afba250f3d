/*
 * Validates one DSL instruction line taken from either a test file or a macro file. Callers first
 * build two inputs from the parsed line with the getKeyList… and getEngineComponentMap… methods:
 * an upper-cased keyword list and a map of the command, converter and assertion identifiers. They
 * then pass both, together with a component registry, to checkCmdLine. That method rejects
 * repeated keywords or a template the head keyword's parser refuses, and then looks up the
 * component identifier for CONVERT, EXECUTE, ASSERT or VERIFY in the registry lists. It returns
 * "OK" or one of two error codes, and the class keeps no state apart from the logger and the
 * shared parser array.
 */
package org.bravibex.ta.commons.factories.dsl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLAssertion;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLCommand;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLComponentRegistry;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLConverter;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdHeadProperty;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdProperty;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCommandLine;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdHeadProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCommandLine;
import org.bravibex.ta.intellij.plugin.tools.StringToolkit;

public class DSLInstructionLineValidationHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(DSLInstructionLineValidationHelper.class);

    /**
     * Parsers are chosen by comparing their names with the head keyword, and the first match in
     * array order wins, so each name must be distinct.
     */
    private static final DSLInstructionParser[] PARSERS = { new LoadInstructionParser(), new DefineInstructionParser(),new ConvertInstructionParser(),
        new ExecuteInstructionParser(),new AssertInstructionParser(),new VerifyInstructionParser() };

    /*
    Rule:
    1, check if matched one of 6 templates
    2,In CONVERT instruction, it should contain a valid converter / TO output
    3,In EXECUTE instruction, check if cmd command is subset of built-in command list
    4,In ASSERT/VERIFY instruction, check if cmd assertion is subset of built-in assertion list
     */
    public String checkCmdLine(List<String> instructionKeyList, Map<String, String> engineComponentMap, SquashDSLComponentRegistry registry) {
        List<SquashDSLConverter> builtInConverterList=registry.getConverters();
        List<SquashDSLCommand> builtInCommandList=registry.getCommands();
        List<SquashDSLAssertion> builtInAssertionList=registry.getAssertions();

        // The template check runs first, so a line whose template is malformed reports
        // INSTRUCTION_TEMPLATE_ERROR even if its component values are also wrong. Passing it also
        // guarantees that the head keyword names one of the parsers before the switch below.
        if(!matchedOneOfSixDSLInstructionTemplates(instructionKeyList)){
            return "INSTRUCTION_TEMPLATE_ERROR";//A DSL API instruction template is wrong.
        }

        if(!isEngineComponentIdentifierValueValid(instructionKeyList,engineComponentMap,builtInConverterList,builtInAssertionList,builtInCommandList)){
            return "ENGINE_COMPONENT_VALUE_ERROR";//Value of "converter" or "command" or "assertion" is not in the registry.
        }
        return "OK";
    }

    private boolean isEngineComponentIdentifierValueValid(List<String> instructionKeyList, Map<String, String> engineComponentMap, List<SquashDSLConverter> builtInConverterList, List<SquashDSLAssertion> builtInAssertionList, List<SquashDSLCommand> builtInCommandList) {
        String headKey=instructionKeyList.get(0);
        switch (headKey){
            case "CONVERT":
                return converterControl(builtInConverterList,engineComponentMap);
            case "EXECUTE":
                return executeControl(builtInCommandList,engineComponentMap);
            case "ASSERT":
            case "VERIFY":
                return assertionControl(builtInAssertionList,engineComponentMap);
            // LOAD and DEFINE carry no engine component to look up, so they always pass this
            // stage.
            default:
                return true;
        }
    }

    /**
     * Returns true only when no keyword repeats and the parser named by the head keyword accepts
     * the whole list; an unknown head keyword gives false. For example, ["CONVERT","TO","AS","TO"]
     * fails on the duplicate before any parser is consulted.
     */
    private boolean matchedOneOfSixDSLInstructionTemplates(List<String> instructionKeyList){
        //check if instruction head key conflicts with body keys
        //contain duplicate words
        if(containDuplicateKeywords(instructionKeyList)){
            return false;
        }

        // An empty key list passes the duplicate check (set size 0 equals list size 0) and then
        // throws IndexOutOfBoundsException here.
        String headProperty = instructionKeyList.get(0);
        for (DSLInstructionParser p : PARSERS) {
            if (p.getInstructionParserName().equals(headProperty)) {
                LOGGER.info(headProperty);
                return p.matches(instructionKeyList);
            }
        }
        return false;
    }

    private boolean containDuplicateKeywords(List<String> instructionKeyList){
        // The comparison is case-sensitive, which is why the key-list builders upper-case every
        // key. For example, ["ASSERT","IS","IS"] gives a set of 2 against a list of 3, so the
        // method returns true.
        Set<String> instructionKeySet=new HashSet<>(instructionKeyList);
        return instructionKeySet.size()!=instructionKeyList.size();
    }

    /**
     * The head key goes first and the body keys follow in property order, each trimmed and
     * upper-cased so it lines up with the upper-case tokens the parsers declare. Index 0 must hold
     * the head because the template and component checks read it from there.
     */
    public List<String> getKeyListFromInstructionTextInTestFile(BraviBexCommandLine commandLine){
        List<String> result=new ArrayList<>();
        BraviBexCmdHeadProperty headProperty= commandLine.getCmdHeadProperty();
        result.add(headProperty.getKey().trim().toUpperCase());

        List<BraviBexCmdProperty> taFileCmdProperties= commandLine.getCmdPropertyList();
        for(BraviBexCmdProperty property:taFileCmdProperties){
            result.add(property.getKey().trim().toUpperCase());
        }
        return result;
    }

    /**
     *  check if the converter of the test file instruction is subset of the registry's converter list
     */
    private boolean converterControl(List<SquashDSLConverter> builtInConverterList,Map<String,String> engineComponentMap) {
        String converter=engineComponentMap.get("converter");
        // A CONVERT line with no converter identifier fails the check.
        if(converter!=null){
            if(converter.contains("(")&&converter.indexOf(")")>converter.indexOf("(")){
                // Only the first '(' and the first ')' are used, and any text after ')' is
                // ignored. A first ')' before the '(' leaves the whole text as the output type.
                int open= converter.indexOf("(");
                int close= converter.indexOf(")");
                // Example: "xml(structured)" gives open 3 and close 14, so the output type is
                // "xml" and the nature is "structured".
                String outputResType=converter.substring(0,open);
                String nature=converter.substring(open+1,close);
                return checkOutputWithNatureType(nature,outputResType,builtInConverterList);
            }else {
                // Without parentheses, any registered converter whose output resource matches is
                // accepted, whatever its nature.
                return checkOutputType(converter,builtInConverterList);
            }
        }
        return false;
    }

    private boolean executeControl(List<SquashDSLCommand> builtInCommandList,Map<String,String> engineComponentMap) {
        String command = engineComponentMap.get("command");
        // Each registered command's nature is compared with the line's command, and the first
        // match returns true; an empty registry list gives false.
        for(SquashDSLCommand refCommand:builtInCommandList){
            if(StringToolkit.compareTwoTrimmedStringIgnoredCases(refCommand.getNature(),command)){
                return true;
            }
        }
        return false;
    }


    private boolean assertionControl(List<SquashDSLAssertion> builtInAssertionList,Map<String,String> engineComponentMap) {
        String assertion=engineComponentMap.get("assertion");
        // A missing assertion fails; otherwise it must match the nature of some registered
        // assertion.
        return assertion != null && checkNoEmptyAssertion(builtInAssertionList, assertion);
    }

    /**
     * The nature and the output resource must both match on the same registered converter. A
     * nature matching one converter and an output matching another is not enough.
     */
    private boolean checkOutputWithNatureType(String nature, String outputResType, List<SquashDSLConverter> builtInConverterList) {
        for(int i = 0; i< builtInConverterList.size(); i++){
            SquashDSLConverter converter= builtInConverterList.get(i);
            String refNature = converter.getNature();
            String refOutputResType = converter.getOutputResource();
            if(StringToolkit.compareTwoTrimmedStringIgnoredCases(refNature,nature)
                    &&StringToolkit.compareTwoTrimmedStringIgnoredCases(refOutputResType,outputResType)){
                return true;
            }
        }
        return false;
    }

    private boolean checkOutputType(String outputResType, List<SquashDSLConverter> builtInConverterList) {
        for(int i = 0; i< builtInConverterList.size(); i++){
            SquashDSLConverter converter= builtInConverterList.get(i);
            String refOutputResType = converter.getOutputResource();
            if(StringToolkit.compareTwoTrimmedStringIgnoredCases(refOutputResType,outputResType)){
                return true;
            }
        }
        return false;
    }

    private boolean checkNoEmptyAssertion(List<SquashDSLAssertion> builtInAssertionList, String assertion) {
        for(SquashDSLAssertion refAssertion:builtInAssertionList){
            if(StringToolkit.compareTwoTrimmedStringIgnoredCases(refAssertion.getNature(),assertion)){
                return true;
            }
        }
        return false;
    }

    /**
     * The command comes from the head property, and each body property may add a converter and an
     * assertion. A later property overwrites an earlier value under the same key, so only the last
     * converter or assertion found reaches the checks. A key is absent when no property supplies
     * it.
     */
    public Map<String, String> getEngineComponentMapFromInstructionTextInTestFile(BraviBexCommandLine commandLine){
        //engineComponentMap contains all identifiers of engineComponents.(engine is combination of converter(optional) and command and assertion(optional))
        Map<String, String> result=new HashMap<>();
        BraviBexCmdHeadProperty headProperty= commandLine.getCmdHeadProperty();
        String command = headProperty.getExecuteCommand();
        if(command!=null){
            result.put("command",command);
        }
        List<BraviBexCmdProperty> taFileCmdProperties= commandLine.getCmdPropertyList();
        for(BraviBexCmdProperty property:taFileCmdProperties){
            String converter=property.getConverter();
            if(converter!=null){
                result.put("converter",converter);
            }
            String assertion= property.getAssertionValidator();
            if(assertion!=null){
                result.put("assertion",assertion);
            }
        }
        return result;
    }

    /**
     * Builds the same head-first, trimmed, upper-cased list as the test-file variant, using the
     * macro accessors.
     */
    public List<String> getKeyListFromInstructionTextInMacroFile(SquashMacroCommandLine commandLine){
        List<String> result=new ArrayList<>();
        SquashMacroCmdHeadProperty headProperty= commandLine.getCmdHeadProperty();
        result.add(headProperty.getCMDHeadKey().trim().toUpperCase());

        List<SquashMacroCmdProperty> macroFileCmdProperties= commandLine.getCmdPropertyList();
        for(SquashMacroCmdProperty property:macroFileCmdProperties){
            result.add(property.getCMDKey().trim().toUpperCase());
        }
        return result;
    }

    /**
     * Follows the same rules as the test-file map builder: the command comes from the head
     * property, and for converter and assertion the last non-null value wins.
     */
    public Map<String, String> getEngineComponentMapFromInstructionTextInMacroFile(SquashMacroCommandLine commandLine) {
        //engineComponentMap contains all identifiers of engineComponents.(engine is combination of converter(optional) and command and assertion(optional))
        Map<String, String> result=new HashMap<>();
        SquashMacroCmdHeadProperty headProperty= commandLine.getCmdHeadProperty();
        String command = headProperty.getExecuteCommand();
        if(command!=null){
            result.put("command",command);
        }
        List<SquashMacroCmdProperty> taFileCmdProperties= commandLine.getCmdPropertyList();
        for(SquashMacroCmdProperty property:taFileCmdProperties){
            String converter=property.getConverter();
            if(converter!=null){
                result.put("converter",converter);
            }
            String assertion= property.getAssertionValidator();
            if(assertion!=null){
                result.put("assertion",assertion);
            }
        }
        return result;
    }
}

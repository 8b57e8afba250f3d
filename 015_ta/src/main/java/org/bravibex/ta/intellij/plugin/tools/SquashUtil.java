/*
 * Static helpers for completion and validation. The line searches build one regular expression
 * from two pieces and return start and end pairs. Command proposals come from the instruction
 * templates and from values already in the file, and component proposals come from the registry.
 * Built-in macros and project macro titles are both reduced to lists of title parts, fixed text or
 * {param}; macroLineCompletion joins these with spaces, and callsMacro turns them into one pattern
 * to check macro lines. getComponentRegistry keeps one background connector per error listener in
 * CONNECTORS and throws any error reported through that listener.
 */
package org.bravibex.ta.intellij.plugin.tools;

import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bravibex.ta.galaxia.enginelink.components.SquashDSLAssertion;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLCommand;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLComponentRegistry;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLConverter;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacro;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroFixedPart;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroParam;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroSignature;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroSignatureVisitor;
import org.bravibex.ta.galaxia.metaexecution.enginelink.EngineLinkException;
import org.bravibex.ta.galaxia.metaexecution.enginelink.probe.BackgroundFrameworkConnector;
import org.bravibex.ta.intellij.plugin.fwconnector.ErrorListener;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitle;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleContent;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleProperty;
import org.bravibex.ta.intellij.plugin.projectmodel.SquashMacroFileLocationService;
import org.bravibex.ta.intellij.plugin.validation.DSLInstructionLineTemplate;

/**
 * Shared work of the completion contributors and of the macro checks: line searches in a file's
 * text, proposals for command and macro lines, and the comparisons with the component registry.
 */
public class SquashUtil {

    /**
     * One background connector per project pom, each with the project's error listener.
     */
    private static final Map<ErrorListener, BackgroundFrameworkConnector> CONNECTORS = new HashMap<>();

    /**
     * Renders a built-in macro's title parts as a title writes them.
     */
    private static final SquashDSLMacroSignatureVisitor<String> TITLE_PART = new SquashDSLMacroSignatureVisitor<String>() {
        @Override
        public String visit(SquashDSLMacroFixedPart fixedPart) {
            return fixedPart.getContent();
        }

        @Override
        public String visit(SquashDSLMacroParam param) {
            // Wraps the param's name in braces, the same form getMacroTitleParts gives project
            // params, so both kinds of macro compare alike.
            return "{" + param.getDefinition().getName() + "}";
        }
    };

    protected SquashUtil() {
    }

    // ______________________________________________________________________________________________
    // Line searches

    /**
     * The i-th match (from 1) of start followed by ending, both regular expressions.
     */
    public static LineSearchingResult getIthIndexes(String content, String start, String ending, int i) {
        // start and ending are joined unquoted, so both are regular-expression syntax, and a new
        // pattern is compiled on every call.
        Matcher matcher = Pattern.compile(start + ending).matcher(content);
        // Matches are counted from 1. For i of 0 or less, or above the match count, the loop runs
        // out and the -1 pair is returned; with three matches and i = 2, the second match is
        // returned.
        for (int found = 0; matcher.find(); ) {
            if (++found == i) {
                // The end is the index just past the match, as Matcher.end gives it.
                return new LineSearchingResult(matcher.start(), matcher.end());
            }
        }
        return new LineSearchingResult(-1, -1);
    }

    public static List<LineSearchingResult> getAllIndexes(String content, String start, String ending) {
        List<LineSearchingResult> result = new ArrayList<>();
        // Matches never overlap, because find resumes after the previous match; no match gives an
        // empty list.
        Matcher matcher = Pattern.compile(start + ending).matcher(content);
        while (matcher.find()) {
            result.add(new LineSearchingResult(matcher.start(), matcher.end()));
        }
        return result;
    }

    /**
     * The smallest value that is not negative, or -1 when all are.
     */
    public static int getMinimumPositiveValue(int... values) {
        int minimum = -1;
        for (int value : values) {
            // Zero counts as usable. For example, (5, -1, 3) gives 3, (-1, -1) gives -1, and no
            // arguments give -1.
            if (value >= 0 && (minimum == -1 || value < minimum)) {
                minimum = value;
            }
        }
        return minimum;
    }

    // ______________________________________________________________________________________________
    // Completion

    /**
     * One proposal per instruction template, its keywords with a place for each value.
     */
    public static void allCommandLineTemplatesCompletion(CompletionResultSet result) {
        for (String template : getCommandTemplates()) {
            // Each '-' between keywords becomes a {} slot and one more slot is appended, so
            // template A-B proposes "A {} B {}".
            result.addElement(LookupElementBuilder.create(template.replace("-", " {} ") + " {}").withCaseSensitivity(true));
        }
    }

    /**
     * The keywords that can come next on the command line, after those already written before the
     * caret, following the instruction templates.
     */
    public static void commandLinePropertyCompletion(CompletionResultSet result, PsiElement position, String fileContent) {
        List<String> keys = new ArrayList<>();
        // Only properties that start before the caret's token count as already written.
        int caret = position.getNode().getStartOffset();
        // The caret token's grandparent is taken as the command line, and its children are walked
        // in text order until one starts at or after the caret.
        for (ASTNode property = position.getParent().getParent().getNode().getFirstChildNode();
             property != null && property.getStartOffset() < caret; property = property.getTreeNext()) {
            ASTNode key = property.getFirstChildNode();
            // The type is recognised by its toString, so any type whose name ends in .CMD_KEY or
            // .CMD_HEAD_KEY counts. Keys are trimmed and upper-cased before they are compared with
            // the template words.
            if (key != null && key.getElementType().toString().matches(".*\\.CMD(_HEAD)?_KEY")) {
                keys.add(key.getText().trim().toUpperCase());
            }
        }
        Set<String> nextKeys = new LinkedHashSet<>();
        for (String template : getCommandTemplates()) {
            List<String> templateKeys = Arrays.asList(template.split("-"));
            // A template offers its next word only if it is longer than what is written and starts
            // with exactly those keys. With [A] written, templates A-B and A-C-D propose B and C;
            // the set drops duplicates and keeps template order.
            if (templateKeys.size() > keys.size() && templateKeys.subList(0, keys.size()).equals(keys)) {
                nextKeys.add(templateKeys.get(keys.size()));
            }
        }
        for (String key : nextKeys) {
            result.addElement(LookupElementBuilder.create(key).withCaseSensitivity(true));
        }
    }

    /**
     * Head and other properties share one value lookup. fileContent must be the text the caret
     * offset refers to.
     */
    public static void cmdLineHeadPropValueCompletion(CompletionResultSet result, PsiElement position, String fileContent) {
        propertyValueCompletion(result, position, fileContent);
    }

    public static void cmdLinePropValueCompletion(CompletionResultSet result, PsiElement position, String fileContent) {
        propertyValueCompletion(result, position, fileContent);
    }

    /**
     * The values that the caret's keyword takes elsewhere in the file.
     */
    private static void propertyValueCompletion(CompletionResultSet result, PsiElement position, String fileContent) {
        int caret = position.getNode().getStartOffset();
        // The keyword is the trimmed text of the first child of the caret token's parent.
        String key = position.getParent().getNode().getFirstChildNode().getText().trim();
        // Matches the literal keyword, case-sensitively, where it is not preceded by a non-blank,
        // followed by blanks and then a run of non-blanks, which is captured. For example, "AS
        // out.txt" captures "out.txt".
        Matcher value = Pattern.compile("(?<!\\S)" + Pattern.quote(key) + "[ \t]+(\\S+)").matcher(fileContent);
        Set<String> values = new LinkedHashSet<>();
        while (value.find()) {
            // Skips the value that starts at the caret itself, so the text being typed is not
            // offered back.
            if (value.start(1) != caret) {
                values.add(value.group(1));
            }
        }
        for (String found : values) {
            result.addElement(LookupElementBuilder.create(found));
        }
    }

    /**
     * The converters of the registry, as a CONVERT line names them: output(nature).
     */
    public static void cmdLineConverterCompletion(CompletionResultSet result, Project project) throws EngineLinkException {
        for (SquashDSLConverter converter : getComponentRegistry(project).getConverters()) {
            // A converter with output X and nature N is proposed as "X(N)".
            result.addElement(LookupElementBuilder.create(converter.getOutputResource() + "(" + converter.getNature() + ")"));
        }
    }

    public static void cmdLineExecuteCommandCompletion(CompletionResultSet result, Project project) throws EngineLinkException {
        for (SquashDSLCommand command : getComponentRegistry(project).getCommands()) {
            result.addElement(LookupElementBuilder.create(command.getNature()));
        }
    }

    public static void cmdLineAssertionCompletion(CompletionResultSet result, Project project) throws EngineLinkException {
        for (SquashDSLAssertion assertion : getComponentRegistry(project).getAssertions()) {
            result.addElement(LookupElementBuilder.create(assertion.getNature()));
        }
    }

    /**
     * The built-in macros of the registry and the macros of the project's shortcuts folder, as a
     * macro line calls them.
     */
    public static void macroLineCompletion(Project project, PsiElement macroLine, CompletionResultSet result) throws EngineLinkException {
        Set<String> macros = new LinkedHashSet<>();
        // Built-in and project macros are merged in one set by their joined text, built-ins first,
        // so a project macro with the same title appears once.
        for (SquashDSLMacro macro : getComponentRegistry(project).getMacros()) {
            macros.add(String.join(" ", getMacroTitleParts(macro)));
        }
        for (SquashMacroMacroTitle title : project.getService(SquashMacroFileLocationService.class).getMacroTitlesInProjectShortcutsFolder()) {
            macros.add(String.join(" ", getMacroTitleParts(title.getMacroTitleContent())));
        }
        for (String macro : macros) {
            result.addElement(LookupElementBuilder.create(macro));
        }
    }

    /**
     * The registry of the project whose pom lies in its base folder, built in the background on
     * first use. A failure of the build is thrown here.
     */
    public static SquashDSLComponentRegistry getComponentRegistry(Project project) throws EngineLinkException {
        // The pom is always pom.xml in the project's base path, and the listener for that pom is
        // the cache key.
        File pom = new File(project.getBasePath(), "pom.xml");
        ErrorListener listener = ErrorListener.getInstance(pom);
        BackgroundFrameworkConnector connector;
        // The lock keeps two threads from creating two connectors for one listener; nothing here
        // removes entries.
        synchronized (CONNECTORS) {
            connector = CONNECTORS.computeIfAbsent(listener, key -> new BackgroundFrameworkConnector(pom, key));
        }
        SquashDSLComponentRegistry registry = connector.getComponentRegistry();
        // Checked after the registry is fetched, so an error recorded by the listener during the
        // build is thrown instead of the registry being returned.
        listener.chekAndThrowIfError();
        return registry;
    }

    // ______________________________________________________________________________________________
    // Macro titles and lines

    protected static List<String> getMacroKeysFromTitleContent(SquashMacroMacroTitleContent titleContent) {
        List<String> keys = new ArrayList<>();
        for (SquashMacroMacroTitleProperty property : titleContent.getMacroTitlePropertyList()) {
            keys.add(property.getTitleKey());
        }
        return keys;
    }

    /**
     * The params keyed by the number of keys before them: 0 for a param before the first key.
     */
    protected static Map<Integer, String> getMacroParamsFromTitleContent(SquashMacroMacroTitleContent titleContent) {
        // Each property holds a key and at most one param after it, so its param is keyed by the
        // keys up to and including its own. For example, "{a} K1 {b} K2" gives {0: a, 1: b}.
        Map<Integer, String> params = new HashMap<>();
        if (titleContent.getTitleFirstParam() != null) {
            params.put(0, titleContent.getTitleFirstParam());
        }
        List<SquashMacroMacroTitleProperty> properties = titleContent.getMacroTitlePropertyList();
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).getTitleParam() != null) {
                params.put(i + 1, properties.get(i).getTitleParam());
            }
        }
        return params;
    }

    /**
     * How many keys are equal, position by position.
     */
    protected static int compareKeySet(List<String> actualKeySet, List<String> expectedKeySet) {
        int equal = 0;
        // Compares only up to the shorter list, so [A, B, C] against [A, X] gives 1.
        for (int i = 0; i < Math.min(actualKeySet.size(), expectedKeySet.size()); i++) {
            if (StringToolkit.compareTwoTrimmedStringIgnoredCases(actualKeySet.get(i), expectedKeySet.get(i))) {
                equal++;
            }
        }
        return equal;
    }

    /**
     * Whether a macro line (with or without its '#') calls a built-in macro, a project macro, or
     * both.
     */
    public static SquashMacroLineControlResult checkMacroLineContent(Project project, String macroLineContent,
                                                                     SquashDSLComponentRegistry registry) {
        String line = macroLineContent.trim();
        // One leading '#' is removed and the rest trimmed, so "# K {x}" and "K {x}" are checked
        // alike.
        line = line.startsWith("#") ? line.substring(1).trim() : line;
        boolean isInBuiltIn = false;
        for (SquashDSLMacro macro : registry.getMacros()) {
            // Every macro is tried even after a match, and both flags end true when a built-in and
            // a project macro share a title.
            isInBuiltIn |= callsMacro(line, getMacroTitleParts(macro));
        }
        boolean isInCustom = false;
        for (SquashMacroMacroTitle title : project.getService(SquashMacroFileLocationService.class).getMacroTitlesInProjectShortcutsFolder()) {
            isInCustom |= callsMacro(line, getMacroTitleParts(title.getMacroTitleContent()));
        }
        return new SquashMacroLineControlResult(isInBuiltIn, isInCustom);
    }

    /**
     * The line gives the macro's keys in order, ignoring case, with a value for each param.
     */
    private static boolean callsMacro(String line, List<String> titleParts) {
        List<String> words = new ArrayList<>();
        // Fixed parts are split into words, so any run of blanks may separate them. A param part
        // becomes a lazy ".+?" per word, and that can also span blanks.
        for (String part : titleParts) {
            for (String word : part.trim().split("\\s+")) {
                words.add(part.startsWith("{") ? ".+?" : Pattern.quote(word));
            }
        }
        // The words are joined with \s+ and matches() needs the whole line. For example, parts
        // [Load, {f}, as, {n}] accept "load a.txt AS x".
        return Pattern.compile(String.join("\\s+", words), Pattern.CASE_INSENSITIVE).matcher(line).matches();
    }

    private static List<String> getMacroTitleParts(SquashDSLMacro macro) {
        List<String> parts = new ArrayList<>();
        for (SquashDSLMacroSignature signature : macro.getSignatures()) {
            // Each signature piece becomes fixed text or {name} through TITLE_PART, in signature
            // order.
            parts.add(signature.accept(TITLE_PART));
        }
        return parts;
    }

    private static List<String> getMacroTitleParts(SquashMacroMacroTitleContent titleContent) {
        List<String> parts = new ArrayList<>();
        Map<Integer, String> params = getMacroParamsFromTitleContent(titleContent);
        List<String> keys = getMacroKeysFromTitleContent(titleContent);
        // Runs once more than the number of keys. Step 0 places only the param before the first
        // key, and step i adds key i and then its param. For example, keys [K1, K2] with params
        // {0: a, 2: b} give [{a}, K1, K2, {b}].
        for (int i = 0; i <= keys.size(); i++) {
            if (i > 0) {
                parts.add(keys.get(i - 1).trim());
            }
            if (params.containsKey(i)) {
                String param = params.get(i).trim();
                // Adds braces only when missing, so "{a}" and "a" give the same part.
                parts.add(param.startsWith("{") ? param : "{" + param + "}");
            }
        }
        return parts;
    }

    // ______________________________________________________________________________________________
    // Comparisons with the registry

    protected static List<String> getCommandTemplates() {
        return DSLInstructionLineTemplate.getDSLInstructionTemplates();
    }

    /**
     * A converter of the registry has both the nature and the output type.
     */
    protected static boolean checkOutputWithNatureType(String nature, String outputResType, List<SquashDSLConverter> builtInConverterList) {
        // The nature and the output type must both match on the same converter.
        return builtInConverterList.stream().anyMatch(converter -> StringToolkit.compareTwoTrimmedStringIgnoredCases(converter.getNature(), nature)
                && StringToolkit.compareTwoTrimmedStringIgnoredCases(converter.getOutputResource(), outputResType));
    }

    protected static boolean checkOutputType(String outputResType, List<SquashDSLConverter> builtInConverterList) {
        // Any converter whose output type matches is enough, whatever its nature.
        return builtInConverterList.stream().anyMatch(converter -> StringToolkit.compareTwoTrimmedStringIgnoredCases(converter.getOutputResource(), outputResType));
    }

    protected static boolean checkNoEmptyAssertion(List<SquashDSLAssertion> builtInAssertionList, String assertion) {
        // True when some assertion's nature matches the given name; an empty list gives false.
        return builtInAssertionList.stream().anyMatch(reference -> StringToolkit.compareTwoTrimmedStringIgnoredCases(reference.getNature(), assertion));
    }
}

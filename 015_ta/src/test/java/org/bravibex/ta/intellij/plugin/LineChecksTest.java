/*
 * Runs the plugin's checks on lines parsed from sample files and on the sample project's macro
 * titles, macro lines and shortcuts folder. Each check uses the component registry that SquashUtil
 * builds for the sample project. Each test gathers one result per line into a list and compares
 * the whole list, so the order of the results matters as well as their values.
 */
package org.bravibex.ta.intellij.plugin;

import static org.bravibex.ta.intellij.plugin.SampleProject.IDE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.intellij.openapi.project.Project;
import com.intellij.psi.util.PsiTreeUtil;

import org.bravibex.ta.commons.factories.dsl.DSLInstructionLineValidationHelper;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLComponentRegistry;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCommandLine;
import org.bravibex.ta.intellij.plugin.macro.SquashMacroUtil;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCommandLine;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitle;
import org.bravibex.ta.intellij.plugin.projectmodel.SquashMacroFileLocationService;
import org.bravibex.ta.intellij.plugin.tools.SquashMacroTitleControlResult;
import org.bravibex.ta.intellij.plugin.tools.SquashUtil;
import org.junit.Test;

/**
 * The checks of command lines, macro titles and macro lines against the templates, the project's
 * component registry and its macros.
 */
public class LineChecksTest {

    /**
     * A project opened from the sample pom, shared by every test of the class.
     */
    private static final Project PROJECT = IDE.projectOf(new File(SampleProject.ROOT, "pom.xml"));

    private static SquashDSLComponentRegistry registry() throws Exception {
        return SquashUtil.getComponentRegistry(PROJECT);
    }

    @Test
    public void checksTestFileCommandLinesAgainstTemplatesAndComponents() throws Exception {
        // The first six lines are valid, the next three break a template, and the last three name
        // a converter, a command or a validator that the registry lacks; a converter given without
        // its parenthesised part, as in "file", is accepted.
        File file = SampleProject.write("tests/check.ta", "TEST :\nLOAD a.xml AS a\nCONVERT a TO file(copy) AS b\n"
                + "CONVERT a TO file AS b\nEXECUTE testcommand WITH b AS c\nASSERT c IS rocks\nASSERT c DOES rocks\n"
                + "DEFINE x\nLOAD a.xml AS a AS b\nLOAD a.xml WITH b\nCONVERT a TO xml(copy) AS d\nEXECUTE unknown WITH b AS c\nVERIFY c IS unknown\n");
        DSLInstructionLineValidationHelper helper = new DSLInstructionLineValidationHelper();
        List<String> results = new ArrayList<>();
        for (BraviBexCommandLine line : PsiTreeUtil.findChildrenOfType(IDE.open(file), BraviBexCommandLine.class)) {
            // The key list and the component map are both read from the same parsed line.
            results.add(helper.checkCmdLine(helper.getKeyListFromInstructionTextInTestFile(line),
                    helper.getEngineComponentMapFromInstructionTextInTestFile(line), registry()));
        }
        assertEquals("[OK, OK, OK, OK, OK, OK, INSTRUCTION_TEMPLATE_ERROR, INSTRUCTION_TEMPLATE_ERROR, INSTRUCTION_TEMPLATE_ERROR, ENGINE_COMPONENT_VALUE_ERROR, "
                + "ENGINE_COMPONENT_VALUE_ERROR, ENGINE_COMPONENT_VALUE_ERROR]", results.toString());
    }

    @Test
    public void checksMacroFileCommandLines() throws Exception {
        // Lines are checked in order; "LOAD x AS y FROM z" shows that the order of a template's
        // keys is not enforced, and an unknown command or validator is reported as "built-in".
        File file = SampleProject.write("macros/check.macro", "# CHECK {a}\n=>\nLOAD {a} AS b\nLOAD x AS y FROM z\n"
                + "LOAD x WITH y\nEXECUTE nothing WITH x ON t AS y\nCONVERT x TO file(copy) AS y\nASSERT y IS nothing\n");
        List<String> results = new ArrayList<>();
        for (SquashMacroCommandLine line : PsiTreeUtil.findChildrenOfType(IDE.open(file), SquashMacroCommandLine.class)) {
            results.add(SquashMacroUtil.checkCmdLine(line, registry()));
        }
        assertEquals("[ok, ok, command template, built-in, ok, built-in]", results.toString());
    }

    @Test
    public void findsMacroTitlesAmongBuiltInAndProjectMacros() throws Exception {
        List<String> found = new ArrayList<>();
        // open.macro is in the shortcuts folder; load.macro's title matches the built-in LOAD
        // macro and is reported as built-in only; elsewhere.macro lies outside the shortcuts
        // folder and matches nothing.
        for (String macro : new String[] {"src/squashTA/shortcuts/open.macro", "src/squashTA/shortcuts/load.macro", "src/other/elsewhere.macro"}) {
            SquashMacroMacroTitle title = PsiTreeUtil.getChildOfType(IDE.open(new File(SampleProject.ROOT, macro)), SquashMacroMacroTitle.class);
            found.add(flags(SquashMacroUtil.isMacroTitleExisted(title.getMacroTitleContent(), registry(), PROJECT)));
        }
        assertEquals("[custom, built-in, none]", found.toString());
    }

    @Test
    public void findsTheMacrosThatAMacroLineCalls() throws Exception {
        List<String> found = new ArrayList<>();
        // The lower-case text, the leading '#' and the doubled space still let the first line
        // match both the built-in and the project LOAD macros; "OPEN db" without its WITH part
        // matches no macro.
        for (String line : new String[] {"# load a.xml  AS res", "OPEN db WITH me", "OPEN db", "UNKNOWN x"}) {
            found.add(flags(SquashMacroUtil.checkMacroLineContent(line, PROJECT, registry())));
        }
        assertEquals("[built-in custom, custom, none, none]", found.toString());
        // A blank line gives no result object at all.
        assertNull(SquashMacroUtil.checkMacroLineContent("  ", PROJECT, registry()));
    }

    @Test
    public void listsTheTitlesOfTheMacrosDirectlyInTheShortcutsFolder() {
        List<String> titles = new ArrayList<>();
        // nested.macro, in a subfolder, is not listed. The names are sorted so that the folder's
        // listing order does not matter.
        for (SquashMacroMacroTitle title : PROJECT.getService(SquashMacroFileLocationService.class).getMacroTitlesInProjectShortcutsFolder()) {
            titles.add(title.getContainingFile().getName());
        }
        titles.sort(null);
        assertEquals("[load.macro, open.macro, open2.macro]", titles.toString());
    }

    /**
     * Gives "built-in custom", "built-in", "custom" or "none"; trim drops the trailing space left
     * when only the built-in flag is set.
     */
    private static String flags(SquashMacroTitleControlResult result) {
        String flags = (result.isInBuiltIn() ? "built-in " : "") + (result.isInCustom() ? "custom" : "");
        return flags.isEmpty() ? "none" : flags.trim();
    }
}

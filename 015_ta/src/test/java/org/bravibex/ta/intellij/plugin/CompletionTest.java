/*
 * Tests completion by writing a file into the sample project with the caret marker removed, asking
 * IDE.complete at the marker's offset and comparing the returned lookup strings. Test-file cases
 * cover phase headers, instruction templates, the keys a template still allows, values and names
 * bound by earlier lines, and the project's components and macros. Macro-file cases cover the
 * title, the separator and the content. The last case builds a project whose pom cannot be read
 * and checks that the component lookup throws before it adds any proposal. Every case shares the
 * one project that SampleProject's static initializer makes.
 */
package org.bravibex.ta.intellij.plugin;

import static org.bravibex.ta.intellij.plugin.SampleProject.IDE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;

import org.bravibex.ta.galaxia.metaexecution.enginelink.EngineLinkException;
import org.bravibex.ta.intellij.plugin.tools.SquashUtil;
import org.bravibex.ta.intellij.plugin.validation.DSLInstructionLineTemplate;
import org.junit.Test;

/**
 * Completion in test and macro files, asked of the stand-in IDE at the caret, written '|'.
 */
public class CompletionTest {

    /**
     * A test file with empty SETUP and TEARDOWN phases; the %s becomes the TEST phase content, so
     * the caret lands inside TEST.
     */
    private static final String CONTENT = "SETUP :\nTEST :\n%s\nTEARDOWN :\n";

    /**
     * Removing the '|' leaves every character before the first '|' in place, so its index is the
     * caret offset in the written text; e.g. "SETUP :\n|\nTEARDOWN :\n" gives offset 8.
     */
    private static List<String> complete(String path, String textWithCaret) throws Exception {
        File file = SampleProject.write(path, textWithCaret.replace("|", ""));
        return IDE.complete(file, textWithCaret.indexOf('|'));
    }

    @Test
    public void proposesTheMissingPhaseHeadersOfEachLayout() throws Exception {
        // Only the header that fits between the caret's neighbours is offered, with a literal
        // backslash-n standing for each of its line breaks: before TEARDOWN it is TEST, and before
        // TEST it is SETUP.
        assertEquals("[\\nTEST :\\n]", complete("tests/phases.ta", "|\nTEARDOWN :\n").toString());
        assertEquals("[\\nSETUP :\\n]", complete("tests/phases.ta", "|\nTEST :\n").toString());
        assertEquals("[\\nSETUP :\\n]", complete("tests/phases.ta", "|\nTEST :\nTEARDOWN :\n").toString());
        assertEquals("[\\nTEST :\\n]", complete("tests/phases.ta", "SETUP :\n|\nTEARDOWN :\n").toString());
        // A caret inside an existing header gets no proposal at all.
        assertEquals("[]", complete("tests/phases.ta", "SETUP :\nTEST :\nTEA|RDOWN :\n").toString());
        // After the TEST header, the instruction templates are offered and the TEARDOWN header
        // comes last.
        for (String layout : new String[] {"TEST :\n|", "SETUP :\nTEST :\n|"}) {
            List<String> proposals = complete("tests/phases.ta", layout);
            assertEquals(layout, "\\nTEARDOWN :\\n", proposals.get(proposals.size() - 1));
            assertTrue(layout, proposals.contains("LOAD {} FROM {} AS {}"));
        }
    }

    @Test
    public void proposesTemplatesPropertiesAndValuesOfCommandLines() throws Exception {
        List<String> templates = complete("tests/content.ta", String.format(CONTENT, "|"));
        // On an empty TEST line there is one proposal for each template constant.
        assertEquals(DSLInstructionLineTemplate.values().length, templates.size());
        assertTrue(templates.contains("EXECUTE {} WITH {} ON {} AS {}"));
        // After a LOAD value, only the keys that template still allows are offered.
        assertEquals("[AS, FROM]", complete("tests/content.ta", String.format(CONTENT, "LOAD a.xml |")).toString());
        assertEquals("[USING]", complete("tests/content.ta", String.format(CONTENT, "CONVERT a TO xml AS b |")).toString());
        // After LOAD, the values of the earlier LOAD lines are offered; after AS, the names that
        // earlier lines bound with AS.
        assertEquals("[a.xml, b.xml]", complete("tests/content.ta",
                String.format(CONTENT, "LOAD a.xml AS a\nLOAD b.xml AS b\nLOAD |")).toString());
        assertEquals("[a, b]", complete("tests/content.ta",
                String.format(CONTENT, "LOAD a.xml AS a\nLOAD b.xml AS b\nCONVERT a TO file AS |")).toString());
    }

    @Test
    public void proposesTheComponentsAndMacrosOfTheProject() throws Exception {
        // Converter, execute command and assertion validator each come from the components of the
        // sample project's dependencies.
        assertEquals("[file(copy)]", complete("tests/content.ta", String.format(CONTENT, "CONVERT a TO |")).toString());
        assertEquals("[testcommand]", complete("tests/content.ta", String.format(CONTENT, "EXECUTE |")).toString());
        assertEquals("[rocks]", complete("tests/content.ta", String.format(CONTENT, "ASSERT a IS |")).toString());
        // After "# ", the titles of the built-in macro and of the project's shortcut macros are
        // offered; they are sorted first so that their order does not matter.
        assertEquals("[LOAD {file} AS {name}, LOAD {path} AS {resource}, OPEN {base} WITH {login}, OPEN {db} WITH {user}]",
                sorted(complete("tests/content.ta", String.format(CONTENT, "# |"))));
    }

    @Test
    public void proposesTheMacroTitleTheSeparatorAndTheContent() throws Exception {
        // The expected title template, with a literal backslash-n in place of the line break.
        String title = "\\n# KEY1 {param1} KEY 2 {param2} KEY_3";
        // An empty macro file gets the title and the separator together, a file with a title gets
        // only the separator, and a file with a separator gets only the title.
        assertEquals("[" + title + "\\n=>\\n]", complete("macros/case.macro", "|").toString());
        assertEquals("[=>\\n]", complete("macros/case.macro", "# LOAD {a}\n|").toString());
        assertEquals("[" + title + "]", complete("macros/case.macro", "|\n=>\n").toString());
        // After the separator, both instruction templates and macro titles are offered.
        assertTrue(complete("macros/case.macro", "# LOAD {a}\n=>\n|").contains("DEFINE {} AS {}"));
        assertTrue(complete("macros/case.macro", "# LOAD {a}\n=>\n# |").contains("OPEN {db} WITH {user}"));
        // A caret inside a comment line gets no proposal.
        assertEquals("[]", complete("macros/case.macro", "// a comment |\n# LOAD {a}\n=>\n").toString());
    }

    @Test
    public void aProjectWhoseClasspathCannotBeHadGivesEngineLinkException() throws Exception {
        // A pom holding only "<project>" gives a project whose classpath cannot be resolved.
        File broken = new File(SampleProject.ROOT.getParentFile(), "broken-project/pom.xml");
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), "<project>".getBytes(StandardCharsets.UTF_8));
        List<String> proposals = new ArrayList<>();
        try {
            // The result set only records lookup strings, so the test can check that nothing was
            // added before the exception.
            SquashUtil.cmdLineExecuteCommandCompletion(new CompletionResultSet() {
                @Override
                public void addElement(LookupElement element) {
                    proposals.add(element.getLookupString());
                }
            }, IDE.projectOf(broken));
            fail("no EngineLinkException");
        } catch (EngineLinkException e) {
            assertTrue(proposals.isEmpty());
        }
    }

    /**
     * Sorts a copy so that the caller's list is left as it was; sort(null) uses the strings'
     * natural order.
     */
    private static String sorted(List<String> proposals) {
        List<String> copy = new ArrayList<>(proposals);
        copy.sort(null);
        return copy.toString();
    }
}

/*
 * Opens sample files in the IDE and checks the PSI tree each language's parser builds, reading
 * token texts through the accessors, which give null for an absent token. The colour settings page
 * is checked against the highlighting of its own demo text written into a real file. The phase
 * headers offered on an empty file and on a file with only SETUP are checked too.
 */
package org.bravibex.ta.intellij.plugin;

import static org.bravibex.ta.intellij.plugin.SampleProject.IDE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

import org.bravibex.ta.intellij.plugin.file.general.BraviBexLanguage;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdProperty;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCommandLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexPhaseContent;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexSetupPhase;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexTeardownPhase;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexTestPhase;
import org.bravibex.ta.intellij.plugin.file.syntaxHighlighter.BraviBexColorSettingsPage;
import org.bravibex.ta.intellij.plugin.macro.general.SquashMacroLanguage;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCommandLine;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroContent;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitle;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleContent;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleProperty;
import org.junit.Test;

/**
 * The two languages opened, highlighted and completed in the stand-in IDE, which registers what
 * the plugin's META-INF/plugin.xml names.
 */
public class LanguagesTest {

    /**
     * Renders the head as KEY=value|executeCommand and each property as
     * KEY=value|converter|validator, with null for each absent token, so one string shows which
     * token kind every word became; e.g. "LOAD a.xml FROM lib AS y" gives "LOAD=a.xml|null
     * FROM=lib|null|null AS=y|null|null".
     */
    private static String describe(BraviBexCommandLine line) {
        StringBuilder text = new StringBuilder(line.getCmdHeadProperty().getKey() + "="
                + line.getCmdHeadProperty().getValue() + "|" + line.getCmdHeadProperty().getExecuteCommand());
        for (BraviBexCmdProperty property : line.getCmdPropertyList()) {
            text.append(" ").append(property.getKey()).append("=").append(property.getValue()).append("|")
                    .append(property.getConverter()).append("|").append(property.getAssertionValidator());
        }
        return text.toString();
    }

    @Test
    public void aTestFileParsesToPhasesOfCommandAndMacroLines() throws Exception {
        // The text mixes comments, blank lines, a macro line in SETUP and a comment in TEARDOWN,
        // so the parser must keep these apart from the command lines.
        PsiFile file = IDE.open(SampleProject.write("tests/parse.ta", "// header\n\nSETUP :\nLOAD a.xml FROM lib AS y\n"
                + "# LOAD {x} AS {y}\nTEST :\nCONVERT r TO xml(xslt) USING c AS o\n\nEXECUTE pause WITH r ON t AS res\n"
                + "TEARDOWN :\n// done\nASSERT r IS valid WITH e"));
        assertSame(BraviBexLanguage.TA_FILE_INSTANCE, file.getLanguage());
        BraviBexPhaseContent setup = PsiTreeUtil.getChildOfType(file, BraviBexSetupPhase.class).getPhaseContent();
        assertEquals("LOAD=a.xml|null FROM=lib|null|null AS=y|null|null", describe(setup.getCommandLineList().get(0)));
        // A macro line is kept in its own list, apart from the command lines of the same phase.
        assertEquals("LOAD {x} AS {y}", setup.getMacroLineList().get(0).getMacroLineContent());
        List<BraviBexCommandLine> test = PsiTreeUtil.getChildOfType(file, BraviBexTestPhase.class).getPhaseContent().getCommandLineList();
        // "xml(xslt)" after TO is lexed as a converter, so the value of TO is null.
        assertEquals("CONVERT=r|null TO=null|xml(xslt)|null USING=c|null|null AS=o|null|null", describe(test.get(0)));
        // "pause" after EXECUTE is lexed as an execute command, not as a value.
        assertEquals("EXECUTE=null|pause WITH=r|null|null ON=t|null|null AS=res|null|null", describe(test.get(1)));
        BraviBexPhaseContent teardown = PsiTreeUtil.getChildOfType(file, BraviBexTeardownPhase.class).getPhaseContent();
        // "valid" after IS is lexed as an assertion validator.
        assertEquals("ASSERT=r|null IS=null|null|valid WITH=e|null|null", describe(teardown.getCommandLineList().get(0)));
        // The comment in TEARDOWN does not become a macro line.
        assertTrue(teardown.getMacroLineList().isEmpty());
    }

    @Test
    public void aMacroFileParsesToItsTitleThenItsContent() throws Exception {
        PsiFile file = IDE.open(SampleProject.write("macros/parse.macro",
                "// about\n# {res} CHECK {file} AND SAVE\n=>\nLOAD {file} AS {res}\n# OPEN {file} WITH {res}\n"));
        assertSame(SquashMacroLanguage.TA_MACRO_INSTANCE, file.getLanguage());
        SquashMacroMacroTitleContent title = PsiTreeUtil.getChildOfType(file, SquashMacroMacroTitle.class).getMacroTitleContent();
        // The parameter that comes before any key is the title's first parameter.
        assertEquals("{res}", title.getTitleFirstParam());
        List<SquashMacroMacroTitleProperty> properties = title.getMacroTitlePropertyList();
        assertEquals("CHECK {file}", properties.get(0).getTitleKey() + " " + properties.get(0).getTitleParam());
        // A key may span two words, and a key with no parameter after it gives a null parameter.
        assertEquals("AND SAVE", properties.get(1).getTitleKey());
        assertNull(properties.get(1).getTitleParam());
        SquashMacroMacroContent content = PsiTreeUtil.getChildOfType(file, SquashMacroMacroContent.class);
        SquashMacroCommandLine line = content.getCommandLineList().get(0);
        assertEquals("LOAD {file} AS {res}", line.getCmdHeadProperty().getCMDHeadKey() + " " + line.getCmdHeadProperty().getCMDHeadValue()
                + " " + line.getCmdPropertyList().get(0).getCMDKey() + " " + line.getCmdPropertyList().get(0).getCMDValue());
        assertEquals("OPEN {file} WITH {res}", content.getMacroLineList().get(0).getMacroLineContent());
    }

    @Test
    public void theDemoTextGetsTheSevenColourKeysOnItsPageAndInAFile() throws Exception {
        // The page listing holds a "Page:" line, the descriptor lines, the demo text from index 9
        // up to the "Demo highlighting:" line, and then the highlighted tokens of that demo.
        String demo = new BraviBexColorSettingsPage().getDemoText();
        List<String> page = IDE.colorPages();
        assertEquals("Page: " + BraviBexLanguage.TA_FILE_INSTANCE.getID(), page.get(0));
        assertEquals(7, page.stream().filter(line -> line.startsWith("Descriptor: ")).count());
        // The fifth line of the listing, at index 4, is the built-in value descriptor.
        assertEquals("Descriptor: Command Built_in Value = BRAVIBEX_BUILT_IN", page.get(4));
        // The joined listing lines drop the final line break, so it is added back before comparing
        // with the demo text.
        assertEquals(String.join("\n", page.subList(9, page.indexOf("Demo highlighting:"))) + "\n", demo);
        List<String> highlighting = IDE.highlight(SampleProject.write("tests/demo.ta", demo));
        // Highlighting the demo in a real test file must give exactly the tokens the page shows.
        assertEquals(page.subList(page.indexOf("Demo highlighting:") + 1, page.size()), highlighting);
        String all = String.join("\n", highlighting);
        // Each entry is a token type, its text and its colour key; "-" means the line break gets
        // no colour.
        for (String token : new String[] {"COMMENT '//This is a comment line.' [BRAVIBEX_COMMENT]",
                "SETUP 'SETUP :' [BRAVIBEX_PHASE]", "TEARDOWN 'TEARDOWN :' [BRAVIBEX_PHASE]",
                "CMD_HEAD_KEY 'DEFINE' [BRAVIBEX_CMD_KEY]", "CMD_KEY 'USING' [BRAVIBEX_CMD_KEY]",
                "VALUE '$(raw_data)' [BRAVIBEX_VALUE]", "SYMBOL '#' [BRAVIBEX_MACRO_SYMBOL]",
                "MACRO_LINE_CONTENT 'ASSERT XML {result} IS $(VALID) USING SCHEMA {{xsd_path}}' [BRAVIBEX_MACRO_LINE]",
                "CONVERTER 'xml(xslt)' [BRAVIBEX_BUILT_IN]", "ASSERTION_VALIDATOR 'contain' [BRAVIBEX_BUILT_IN]",
                "ASSERTION_VALIDATOR 'equal' [BRAVIBEX_BUILT_IN]", "EXECUTE_CMD 'pause' [BRAVIBEX_BUILT_IN]",
                "CRLF '\\n' -"}) {
            // The "BraviBexTokenType." prefix comes from that class's toString.
            assertTrue(token, all.contains("BraviBexTokenType." + token));
        }
    }

    @Test
    public void anEmptyTestFileGetsTheOpeningPhasesAndASetupOneTheTestPhase() throws Exception {
        // At offset 0 in an empty file, both opening headers are offered.
        File empty = SampleProject.write("tests/empty.ta", "");
        assertEquals("[\\nSETUP :\\n, \\nTEST :\\n]", IDE.complete(empty, 0).toString());
        // Offset 8 is the end of "SETUP :\n" (seven characters and the line break); after it, TEST
        // comes first and SETUP is not offered again.
        List<String> afterSetup = IDE.complete(SampleProject.write("tests/started.ta", "SETUP :\n"), 8);
        assertEquals("\\nTEST :\\n", afterSetup.get(0));
        assertTrue(afterSetup.stream().noneMatch(proposal -> proposal.contains("SETUP")));
    }
}

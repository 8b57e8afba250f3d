package org.bravibex.ta.intellij.plugin.tools;

/**
 * Whether a macro line calls a built-in macro, a custom macro of the project, both or neither.
 */
public class SquashMacroLineControlResult extends SquashMacroTitleControlResult {

    public SquashMacroLineControlResult(boolean isInBuiltIn, boolean isInCustom) {
        super(isInBuiltIn, isInCustom);
    }
}

/*
 * Carries two independent boolean flags, set either through the two-argument constructor or later
 * through the setters, and rendered by toString.
 */
package org.bravibex.ta.intellij.plugin.tools;

public class SquashMacroTitleControlResult {

    private boolean isInBuiltIn;
    private boolean isInCustom;

    public SquashMacroTitleControlResult(boolean isInBuiltIn, boolean isInCustom) {
        this.isInBuiltIn = isInBuiltIn;
        this.isInCustom = isInCustom;
    }

    /**
     * Both flags start false here, the Java default for boolean fields, until a setter changes
     * them.
     */
    public SquashMacroTitleControlResult() {
    }


    @Override
    public String toString() {
        return "SquashMacroTitleControlResult{" + ", isInBuiltIn=" + isInBuiltIn + ", isInCustom=" + isInCustom + '}';
    }

    public boolean isInBuiltIn() {
        return isInBuiltIn;
    }

    public void setInBuiltIn(boolean inBuiltIn) {
        isInBuiltIn = inBuiltIn;
    }

    public boolean isInCustom() {
        return isInCustom;
    }

    public void setInCustom(boolean inCustom) {
        isInCustom = inCustom;
    }

}

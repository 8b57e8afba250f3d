package org.bravibex.ta.commons.factories.dsl;

/**
 * Token sets for LOAD lines. Only LOAD itself is mandatory, and the helper runs no component check
 * for this head.
 */
public class LoadInstructionParser extends DSLInstructionParser {
    @Override
    public String getInstructionParserName(){
        return "LOAD";
    }

    /**
     * This method lists any possible shapes of the instruction words.
     * Return : list of string (in upper case)
     */
    @Override
    public String[] getInstructionTokens() {
        return new String[]{"LOAD", "FROM", "AS", "USING"};
    }

    /**
     * This method lists the mandatory instruction words. Return : list of string
     * (in upper case)
     */
    @Override
    public String[] getInstructionMandatoryTokens() {
        return new String[]{"LOAD"};
    }
}

package org.bravibex.ta.commons.factories.dsl;

/**
 * Token sets for ASSERT lines. The name must stay upper case, because the helper compares it with
 * equals against the upper-cased head key.
 */
public class AssertInstructionParser extends DSLInstructionParser{
    @Override
    public String getInstructionParserName(){
        return "ASSERT";
    }

    /**
     * This method lists any possible shapes of the instruction words.
     * Return : list of string (in upper case)
     */
    @Override
    public String[] getInstructionTokens() {
        return new String[]{"ASSERT", "IS", "WITH", "THAN", "USING", "THE", "DOES","HAS"};
    }

    /**
     * This method lists the mandatory instruction words. Return : list of string
     * (in upper case); IS, DOES and HAS are alternatives, one of them is required
     */
    @Override
    public String[] getInstructionMandatoryTokens() {
        return new String[]{"ASSERT", "IS|DOES|HAS"};
    }
}

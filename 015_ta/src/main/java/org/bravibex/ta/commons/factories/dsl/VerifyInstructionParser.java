package org.bravibex.ta.commons.factories.dsl;

/**
 * Token sets for VERIFY lines, identical word for word to ASSERT. The helper sends both heads to
 * the same assertion check.
 */
public class VerifyInstructionParser extends DSLInstructionParser{

    @Override
    public String getInstructionParserName(){
        return "VERIFY";
    }

    /**
     * This method lists any possible shapes of the instruction words.
     * Return : list of string (in upper case)
     */
    @Override
    public String[] getInstructionTokens() {
        return new String[]{"VERIFY", "IS", "WITH", "THAN", "USING", "THE", "DOES","HAS"};
    }

    /**
     * This method lists the mandatory instruction words. Return : list of string
     * (in upper case); IS, DOES and HAS are alternatives, one of them is required
     */
    @Override
    public String[] getInstructionMandatoryTokens() {
        return new String[]{"VERIFY", "IS|DOES|HAS"};
    }
}

package org.bravibex.ta.commons.factories.dsl;

/**
 * Token sets for DEFINE lines. Both words are mandatory and no other word is listed, and the
 * helper runs no component check for this head.
 */
public class DefineInstructionParser extends DSLInstructionParser{
    @Override
    public String getInstructionParserName(){
        return "DEFINE";
    }

    /**
     * This method lists any possible shapes of the instruction words.
     * Return : list of string (in upper case)
     */
    @Override
    public String[] getInstructionTokens() {
        return new String[]{"DEFINE", "AS"};
    }

    /**
     * This method lists the mandatory instruction words. Return : list of string
     * (in upper case)
     */
    @Override
    public String[] getInstructionMandatoryTokens() {
        return new String[]{"DEFINE", "AS"};
    }

}

package org.bravibex.ta.commons.factories.dsl;

/**
 * Token sets for CONVERT lines. The helper also requires a converter that matches an entry in the
 * registry's converter list.
 */
public class ConvertInstructionParser extends DSLInstructionParser{

    @Override
    public String getInstructionParserName(){
        return "CONVERT";
    }

    /**
     * This method lists any possible shapes of the instruction words.
     * Return : list of string (in upper case)
     */
    @Override
    public String[] getInstructionTokens() {
        return new String[]{"CONVERT", "TO", "AS", "USING"};
    }

    /**
     * This method lists the mandatory instruction words. Return : list of string
     * (in upper case)
     */
    @Override
    public String[] getInstructionMandatoryTokens() {
        return new String[]{"CONVERT","TO", "AS"};
    }
}

package org.bravibex.ta.commons.factories.dsl;

/**
 * Token sets for EXECUTE lines. The helper also requires the head's command to equal the nature of
 * a registry command.
 */
public class ExecuteInstructionParser extends DSLInstructionParser {
    @Override
    public String getInstructionParserName(){
        return "EXECUTE";
    }

    /**
     * This method lists any possible shapes of the instruction words.
     * Return : list of string (in upper case)
     */
    @Override
    public String[] getInstructionTokens() {
        return new String[]{"EXECUTE", "WITH", "ON", "AS", "USING"};
    }

    /**
     * This method lists the mandatory instruction words. Return : list of string
     * (in upper case)
     */
    @Override
    public String[] getInstructionMandatoryTokens() {
        return new String[]{"EXECUTE","WITH", "AS"};
    }
}

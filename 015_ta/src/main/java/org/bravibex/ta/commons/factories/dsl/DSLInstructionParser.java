package org.bravibex.ta.commons.factories.dsl;

import java.util.Arrays;
import java.util.List;

/**
 * Token sets of one DSL instruction, named by its head word.
 */
public abstract class DSLInstructionParser {

    public abstract String getInstructionParserName();

    public abstract String[] getInstructionTokens();

    public abstract String[] getInstructionMandatoryTokens();

    /**
     * True when every key is one of the instruction's tokens and every mandatory token is there.
     */
    public boolean matches(List<String> keys) {
        return Arrays.asList(getInstructionTokens()).containsAll(keys)
                && keys.containsAll(Arrays.asList(getInstructionMandatoryTokens()));
    }
}

package org.bravibex.ta.commons.factories.dsl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Token sets of one DSL instruction, named by its head word.
 */
public abstract class DSLInstructionParser {

    public abstract String getInstructionParserName();

    public abstract String[] getInstructionTokens();

    public abstract String[] getInstructionMandatoryTokens();

    /**
     * True when every key is one of the instruction's tokens and every mandatory token is there; a
     * mandatory token such as "IS|DOES|HAS" is there when one of its alternatives is.
     */
    public boolean matches(List<String> keys) {
        if (!Arrays.asList(getInstructionTokens()).containsAll(keys)) {
            return false;
        }
        for (String mandatory : getInstructionMandatoryTokens()) {
            if (Collections.disjoint(keys, Arrays.asList(mandatory.split("\\|")))) {
                return false;
            }
        }
        return true;
    }
}

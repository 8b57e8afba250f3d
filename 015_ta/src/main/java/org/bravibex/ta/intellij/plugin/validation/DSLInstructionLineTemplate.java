/*
 * Enumerates every keyword order accepted on a DSL file instruction line and hands them out as
 * hyphen-joined template strings. Each constant's name spells the keywords in the order they must
 * appear, so every allowed ordering needs its own constant. The static list builder walks the
 * constants in declaration order and converts each name through getTemplateFromName, e.g.
 * VERIFY_IS_THAN becomes "VERIFY-IS-THAN". Nothing else is shared, so adding an ordering means
 * adding a constant, and reordering constants reorders the returned list.
 */
package org.bravibex.ta.intellij.plugin.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Enum for FileType.DSLFile instruction line templates. Names are the combination of keyWords of
 * each TA-DSL instruction. Keywords are separated by '-' instead of '_' to match the TA-Tool used
 * syntax
 */
public enum DSLInstructionLineTemplate {
    // _________________________________________________________________________________________________________
    // DEFINE
    // __________________________________________________________________________________________________________
    DEFINE_AS,

    // _________________________________________________________________________________________________________
    // LOAD
    // __________________________________________________________________________________________________________
    LOAD,
    /**
     * LOAD accepts optional AS and FROM, and both LOAD_FROM_AS and LOAD_AS_FROM exist because each
     * keyword order is a distinct template string.
     */
    LOAD_AS,
    LOAD_FROM,
    LOAD_FROM_AS,
    LOAD_AS_FROM,

    // _________________________________________________________________________________________________________
    // CONVERT
    // __________________________________________________________________________________________________________
    CONVERT_TO_AS,
    /**
     * TO and AS come in both relative orders, and the optional USING is listed at each of the four
     * positions after CONVERT, giving four entries per TO/AS order.
     */
    CONVERT_TO_AS_USING,
    CONVERT_TO_USING_AS,
    CONVERT_USING_TO_AS,
    CONVERT_AS_TO,
    CONVERT_AS_TO_USING,
    CONVERT_AS_USING_TO,
    CONVERT_USING_AS_TO,

    // _________________________________________________________________________________________________________
    // EXECUTE
    // __________________________________________________________________________________________________________
    EXECUTE_WITH_ON_AS,
    /**
     * Each blank-line block fixes one of the six orders of WITH, ON and AS, listing it bare and
     * then with USING at the end, between each pair, and right after EXECUTE, which is five
     * entries per block.
     */
    EXECUTE_WITH_ON_AS_USING,
    EXECUTE_WITH_ON_USING_AS,
    EXECUTE_WITH_USING_ON_AS,
    EXECUTE_USING_WITH_ON_AS,

    EXECUTE_WITH_AS_ON,
    EXECUTE_WITH_AS_ON_USING,
    EXECUTE_WITH_AS_USING_ON,
    EXECUTE_WITH_USING_AS_ON,
    EXECUTE_USING_WITH_AS_ON,

    EXECUTE_ON_WITH_AS,
    EXECUTE_ON_WITH_AS_USING,
    EXECUTE_ON_WITH_USING_AS,
    EXECUTE_ON_USING_WITH_AS,
    EXECUTE_USING_ON_WITH_AS,

    EXECUTE_ON_AS_WITH,
    EXECUTE_ON_AS_WITH_USING,
    EXECUTE_ON_AS_USING_WITH,
    EXECUTE_ON_USING_AS_WITH,
    EXECUTE_USING_ON_AS_WITH,

    EXECUTE_AS_ON_WITH,
    EXECUTE_AS_ON_WITH_USING,
    EXECUTE_AS_ON_USING_WITH,
    EXECUTE_AS_USING_ON_WITH,
    EXECUTE_USING_AS_ON_WITH,

    /**
     * Sixth and last WITH/ON/AS order, following the same five-entry USING pattern as the blocks
     * above.
     */
    EXECUTE_AS_WITH_ON,
    EXECUTE_AS_WITH_ON_USING,
    EXECUTE_AS_WITH_USING_ON,
    EXECUTE_AS_USING_WITH_ON,
    EXECUTE_USING_AS_WITH_ON,

    // _________________________________________________________________________________________________________
    // ASSERT

    // IS
    ASSERT_IS,
    /**
     * Per verb the pattern is the bare verb with USING absent, after or before it, then WITH, THAN
     * and THE each with USING absent, at the end, before the qualifier or before the verb, which
     * is 15 entries per verb.
     */
    ASSERT_IS_USING,
    ASSERT_USING_IS,
    ASSERT_IS_WITH,
    ASSERT_IS_WITH_USING,
    ASSERT_IS_USING_WITH,
    ASSERT_USING_IS_WITH,
    ASSERT_IS_THAN,
    ASSERT_IS_THAN_USING,
    ASSERT_IS_USING_THAN,
    ASSERT_USING_IS_THAN,
    ASSERT_IS_THE,
    ASSERT_IS_THE_USING,
    ASSERT_IS_USING_THE,
    ASSERT_USING_IS_THE,

    // HAS
    ASSERT_HAS,
    /**
     * HAS repeats the 15-entry pattern used for IS.
     */
    ASSERT_HAS_USING,
    ASSERT_USING_HAS,
    ASSERT_HAS_WITH,
    ASSERT_HAS_WITH_USING,
    ASSERT_HAS_USING_WITH,
    ASSERT_USING_HAS_WITH,
    ASSERT_HAS_THAN,
    ASSERT_HAS_THAN_USING,
    ASSERT_HAS_USING_THAN,
    ASSERT_USING_HAS_THAN,
    ASSERT_HAS_THE,
    ASSERT_HAS_THE_USING,
    ASSERT_HAS_USING_THE,
    ASSERT_USING_HAS_THE,

    // DOES
    ASSERT_DOES,
    /**
     * DOES repeats the same 15-entry pattern.
     */
    ASSERT_DOES_USING,
    ASSERT_USING_DOES,
    ASSERT_DOES_WITH,
    ASSERT_DOES_WITH_USING,
    ASSERT_DOES_USING_WITH,
    ASSERT_USING_DOES_WITH,
    ASSERT_DOES_THAN,
    ASSERT_DOES_THAN_USING,
    ASSERT_DOES_USING_THAN,
    ASSERT_USING_DOES_THAN,
    ASSERT_DOES_THE,
    ASSERT_DOES_THE_USING,
    ASSERT_DOES_USING_THE,
    ASSERT_USING_DOES_THE,

    // _________________________________________________________________________________________________________
    // VERIFY

    // IS
    VERIFY_IS,
    /**
     * VERIFY mirrors the ASSERT section verb for verb and entry for entry, differing only in the
     * leading keyword.
     */
    VERIFY_IS_USING,
    VERIFY_USING_IS,
    VERIFY_IS_WITH,
    VERIFY_IS_WITH_USING,
    VERIFY_IS_USING_WITH,
    VERIFY_USING_IS_WITH,
    VERIFY_IS_THAN,
    VERIFY_IS_THAN_USING,
    VERIFY_IS_USING_THAN,
    VERIFY_USING_IS_THAN,
    VERIFY_IS_THE,
    VERIFY_IS_THE_USING,
    VERIFY_IS_USING_THE,
    VERIFY_USING_IS_THE,

    // HAS
    VERIFY_HAS,
    VERIFY_HAS_USING,
    VERIFY_USING_HAS,
    VERIFY_HAS_WITH,
    VERIFY_HAS_WITH_USING,
    VERIFY_HAS_USING_WITH,
    VERIFY_USING_HAS_WITH,
    VERIFY_HAS_THAN,
    VERIFY_HAS_THAN_USING,
    VERIFY_HAS_USING_THAN,
    VERIFY_USING_HAS_THAN,
    VERIFY_HAS_THE,
    VERIFY_HAS_THE_USING,
    VERIFY_HAS_USING_THE,
    VERIFY_USING_HAS_THE,

    // DOES
    VERIFY_DOES,
    VERIFY_DOES_USING,
    VERIFY_USING_DOES,
    VERIFY_DOES_WITH,
    VERIFY_DOES_WITH_USING,
    VERIFY_DOES_USING_WITH,
    VERIFY_USING_DOES_WITH,
    VERIFY_DOES_THAN,
    VERIFY_DOES_THAN_USING,
    VERIFY_DOES_USING_THAN,
    VERIFY_USING_DOES_THAN,
    VERIFY_DOES_THE,
    VERIFY_DOES_THE_USING,
    VERIFY_DOES_USING_THE,
    VERIFY_USING_DOES_THE;


    // Methods:

    /**
     * @return Upper name, with '_' replaced by '-'
     */
    protected String getTemplateFromName() {
        // Only underscores change, and letters keep their declared upper case, e.g.
        // ASSERT_USING_HAS_THE gives "ASSERT-USING-HAS-THE".
        return this.name().replace('_', '-');
    }

    /**
     * @return List of String instructions templates. e.g. 'VERIFY-IS-THAN'
     */
    public static List<String> getDSLInstructionTemplates() {
        // A new list is built on every call, so a caller can change it without affecting later
        // calls.
        List<String> templates = new ArrayList<>();

        // values() yields constants in declaration order, so the list starts with "DEFINE-AS",
        // ends with "VERIFY-USING-DOES-THE" and has one entry per constant.
        for (DSLInstructionLineTemplate value : DSLInstructionLineTemplate.values()) {
            templates.add(value.getTemplateFromName());
        }
        return templates;
    }

}

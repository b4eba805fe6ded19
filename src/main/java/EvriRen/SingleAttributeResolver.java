/*
 * Resolves an attribute to exactly one value. More than one value throws an array-access error,
 * and an empty array or a null first value throws an attribute-missing error.
 */
package EvriRen;

/**
* The resolver for single attribute.
*/
class SingleAttributeResolver implements AttributeResolver {

    @Override
    public String resolve(String[] actualValues, String[] attribute)
            throws CatalogException {
        // Checked first, so ["a","b"] fails as an array even though its first element is set.
        if (actualValues.length > 1) {
            throw ScriptErrors.create("rsb:evaluation", "An array was accessed as a value. Use name# to get the count, or name#1 to reference a value.",
                new Object[]{});
        }
        if ((actualValues.length > 0) && (actualValues[0] != null)) {
            return actualValues[0];
        }
        throw ScriptErrors.create("rsb:evaluation", "The value of the attribute could not be accessed: The attribute does not exist.",
                new Object[]{});
    }
}

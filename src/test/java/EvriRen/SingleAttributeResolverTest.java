/*
 * Checks a resolver that takes a value array and an attribute-name array and returns the value
 * only when exactly one is present. Two values raise an array error and none raises a
 * missing-attribute error, both as CatalogException.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SingleAttributeResolverTest {
    private final SingleAttributeResolver resolver = new SingleAttributeResolver();

    @Test
    void returnsTheOneValue() throws Exception {
        assertEquals("42", resolver.resolve(new String[] {"42"}, new String[] {"id"}));
    }

    @Test
    void severalValuesAreAnArrayError() {
        CatalogException e = assertThrows(CatalogException.class,
            () -> resolver.resolve(new String[] {"a", "b"}, new String[] {"id"}));
        assertTrue(e.getMessage().startsWith("An array was accessed as a value."));
    }

    @Test
    void noValueIsAMissingAttributeError() {
        CatalogException e = assertThrows(CatalogException.class,
            () -> resolver.resolve(new String[0], new String[] {"id"}));
        assertTrue(e.getMessage().endsWith("The attribute does not exist."));
    }
}

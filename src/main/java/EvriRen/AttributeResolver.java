package EvriRen;

/**
 * Turns the values an attribute holds into the one value a script reads.
 */
interface AttributeResolver {
    String resolve(String[] actualValues, String[] attribute) throws CatalogException;
}

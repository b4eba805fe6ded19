package EvriRen;

/**
 * Generic driver exception without extra state.
 */
class GenericDriverException extends CatalogException {
}

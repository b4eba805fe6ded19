package EvriRen;

/**
 * Builds errors for an error source.
 */
final class nzb
{
    static CatalogException a(nnb source, String message)
    {
        return new CatalogException(source.code, message);
    }
}

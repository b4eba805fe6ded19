package EvriRen;

/**
 * Builds errors for an error source.
 */
final class ErrorSources
{
    /**
     * The error's code is the source's code string.
     */
    static CatalogException newError(ErrorSource source, String message)
    {
        return new CatalogException(source.code, message);
    }
}

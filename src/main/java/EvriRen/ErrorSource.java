package EvriRen;

/**
 * Error sources, each with the code its errors carry.
 */
enum ErrorSource
{
    RSB("rsb");

    final String code;

    ErrorSource(String code)
    {
        // This is the code CatalogExceptions from the source carry, for example "rsb" for RSB.
        this.code = code;
    }
}

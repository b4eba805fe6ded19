package EvriRen;

/**
 * Error sources, each with the code its errors carry.
 */
enum nnb
{
    RSB("rsb");

    final String code;

    nnb(String code)
    {
        this.code = code;
    }
}

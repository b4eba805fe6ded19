package EvriRen;

/**
 * Calls a handler answers besides those of MetadataHandler.
 */
public interface apb
{
    /**
     * Either call may throw any Exception on to the caller.
     */
    void g() throws Exception;

    void j() throws Exception;
}

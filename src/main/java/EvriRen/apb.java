package EvriRen;

/**
 * Calls a handler answers besides those of xnb.
 */
public interface apb
{
    void g() throws Exception;

    void j() throws Exception;
}

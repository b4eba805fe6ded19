package EvriRen;

/**
 * A value passed to or returned by an xnb.
 */
public class sqb
{
}

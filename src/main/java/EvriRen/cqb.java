package EvriRen;

/**
 * A value passed to or returned by a MetadataHandler.
 */
public class cqb
{
}

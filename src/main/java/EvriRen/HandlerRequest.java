package EvriRen;

/**
 * A request a MetadataHandler answers with a HandlerAction.
 */
public class HandlerRequest
{
}

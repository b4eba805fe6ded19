package EvriRen;

/**
 * An action a MetadataHandler hands out for a request and takes back.
 */
public class HandlerAction
{
}

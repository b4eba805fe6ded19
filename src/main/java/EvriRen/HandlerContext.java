package EvriRen;

/**
 * The context a ForwardingHandler is built with.
 */
public class HandlerContext
{
}

package EvriRen;

/**
 * The options a query operator is made with.
 */
public class OperatorOptions {
}

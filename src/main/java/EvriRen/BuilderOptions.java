package EvriRen;

/**
 * The options a value builder is made with.
 */
public class BuilderOptions {
}

package EvriRen;

/**
 * A statement that can be run.
 */
public interface Executable extends ThrowingTask {
}

/*
 * Callback with a single method whose run may throw any exception.
 */
package EvriRen;

public interface ThrowingTask {
    void run() throws Exception;
}

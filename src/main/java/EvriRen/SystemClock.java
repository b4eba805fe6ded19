package EvriRen;

/**
 * The current time in milliseconds.
 */
final class SystemClock {
    /**
     * Wall-clock time, which jumps when the system clock is changed; it is not for measuring
     * intervals.
     */
    static long now() {
        return System.currentTimeMillis();
    }
}

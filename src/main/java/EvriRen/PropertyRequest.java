/*
 * Splits a setting at its first '=' into a trimmed name and value; a setting with no '=' has no
 * value, which makes the request a read.
 */
package EvriRen;

/**
 * A configuration request: "name" reads the setting, "name=value" sets it.
 */
final class PropertyRequest {
    private final String name;
    private final String value;

    PropertyRequest(String setting) {
        int eq = setting.indexOf('=');
        name = (eq < 0 ? setting : setting.substring(0, eq)).trim();
        // Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c"; "a=" gives an
        // empty value, still a set.
        value = eq < 0 ? null : setting.substring(eq + 1).trim();
    }

    String getName() {
        return name;
    }

    boolean hasName(String other) {
        return name.equalsIgnoreCase(other);
    }

    boolean isGet() {
        return value == null;
    }

    boolean getBoolean() {
        return Boolean.parseBoolean(value);
    }
}

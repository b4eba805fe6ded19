package EvriRen;

/**
 * An argument that must be given was null.
 */
public class NullArgumentException extends IllegalArgumentException {
    public NullArgumentException(String parameter) {
        // For example, "id" gives "Value cannot be null. Parameter name: id".
        super("Value cannot be null. Parameter name: " + parameter);
    }
}

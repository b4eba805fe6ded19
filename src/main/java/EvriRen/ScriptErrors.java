package EvriRen;

import java.text.MessageFormat;

/**
 * Builds the script engine's errors: a code and a message formatted with its arguments.
 */
final class ScriptErrors {
    static CatalogException create(String code, String message, Object[] args) {
        // Without arguments the message is kept as written. With arguments, MessageFormat reads
        // braces as placeholders and single quotes as quoting, so a literal quote must be doubled.
        String text = (args == null || args.length == 0) ? message : MessageFormat.format(message, args);
        return new CatalogException(code, text);
    }
}

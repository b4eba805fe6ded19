/*
 * Reads an optional routine-kind keyword (TABLE, FUNCTION or PROCEDURE) and consumes it; any other
 * token is left unread, and the kind keeps its earlier value, which is TABLE for a new parser.
 */
package EvriRen;

final class RoutineKindParser {
	private final TokenReader source;
	private RoutineKind kind = RoutineKind.TABLE;

	public RoutineKindParser(TokenReader source) {
		this.source = source;
	}

	public void parseKind() throws Exception {
		Token token = source.peek();
		if (token.matches("TABLE")) {
			kind = RoutineKind.TABLE;
			source.advance();
			return;
		}
		if (token.matches("FUNCTION")) {
			kind = RoutineKind.FUNCTION;
			source.advance();
			return;
		}
		if (token.matches("PROCEDURE")) {
			kind = RoutineKind.PROCEDURE;
			source.advance();
			return;
		}
	}

	public RoutineKind getKind() {
		return kind;
	}
}

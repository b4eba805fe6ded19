/*
 * Checks that the NativeExecute statement parser keeps its quoted text, also through clone, and
 * rejects a missing or an extra token, and that RoutineKindParser reads a routine keyword
 * regardless of case.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StatementParsersTest {

  @Test
  void nativeExecuteKeepsTheText() throws Exception {
    // The doubled quotes inside the literal come out as one quote each, so 'GET /rows?x=''1'''
    // yields GET /rows?x='1'.
    NativeExecuteStatement st = new NativeExecuteStatement(new Tokenizer("NATIVEEXECUTE 'GET /rows?x=''1''';"), null);
    assertEquals("GET /rows?x='1'", st.getNativeText());
    assertEquals("GET /rows?x='1'", ((NativeExecuteStatement) st.clone()).getNativeText());
  }

  @Test
  void nativeExecuteWithoutTextFails() {
    Exception e = assertThrows(Exception.class, () -> new NativeExecuteStatement(new Tokenizer("NativeExecute"), null));
    assertTrue(e.getMessage().contains("statement ended prematurely"), e.getMessage());
  }

  @Test
  void nativeExecuteWithExtraTokenFails() {
    Exception e = assertThrows(Exception.class, () -> new NativeExecuteStatement(new Tokenizer("NativeExecute 'x' extra"), null));
    assertTrue(e.getMessage().contains("Unexpected token encountered: [extra]"), e.getMessage());
  }

  @Test
  void routineKindReadsKeywordAndLeavesOthers() throws Exception {
    Tokenizer tokens = new Tokenizer("procedure Foo");
    RoutineKindParser parser = new RoutineKindParser(tokens);
    parser.parseKind();
    assertEquals(RoutineKind.PROCEDURE, parser.getKind());
    // A second parseKind on "Foo", which is not a kind keyword, keeps PROCEDURE and leaves the
    // token for nextToken.
    parser.parseKind();
    assertEquals(RoutineKind.PROCEDURE, parser.getKind());
    assertEquals("Foo", tokens.nextToken().value);
    RoutineKindParser other = new RoutineKindParser(new Tokenizer("FUNCTION"));
    other.parseKind();
    assertEquals(RoutineKind.FUNCTION, other.getKind());
  }
}

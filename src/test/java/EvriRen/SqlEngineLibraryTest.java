/*
 * Drives the script function, the negation expression and the cloneable list directly, without a
 * connection. Each expression test builds a one-column context so a NameArgument can take that
 * column's value from the Row passed to each call.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.List;
import org.junit.jupiter.api.Test;

/** CachedScriptFunction, NegateExpression and CloneableList, through their own calls. */
class SqlEngineLibraryTest {

  /**
   * Column 0 gets the given name and SQL type, and each Row supplies its value.
   */
  private static QueryContext context(String column, int type) {
    return new QueryContext(null, List.of(SelectStatementRunner.column(0, column, type, null)));
  }

  @Test
  void cachedScriptFunctionKeepsOneEnginePerNameAndGivesNullForAnEmptyScript() throws Exception {
    QueryContext state = context("Script", Types.VARCHAR);
    CachedScriptFunction function = new CachedScriptFunction(new FunctionCall("RUNSCRIPT", new CloneableList<>(), false), "RUNSCRIPT",
        List.of(new NameArgument(new SelectItem(null, "Script"))));
    // An empty script gives null and leaves nothing stored under the argument's name.
    assertNull(function.evaluate(state, new Row("")));
    assertNull(state.get("Script"));
    // A script makes the engine, kept under the argument's name before the function is looked up
    // (no evaluator of this name is known, so the call itself fails).
    assertThrows(HubException.class, () -> function.evaluate(state, new Row("CacheContent=True")));
    Object holder = state.get("Script");
    assertInstanceOf(CachedScriptFunction.EngineHolder.class, holder);
    assertNotNull(((CachedScriptFunction.EngineHolder) holder).engine);
    // A second script reuses the same holder instead of making a new one.
    assertThrows(HubException.class, () -> function.evaluate(state, new Row("CacheContent=False")));
    assertSame(holder, state.get("Script"));
  }

  @Test
  void negateExpressionNegatesTheArgumentOfEachRowAndKeepsNull() throws Exception {
    QueryContext context = context("Price", Types.DOUBLE);
    NegateExpression negate = new NegateExpression(null, List.of(new NameArgument(new SelectItem(null, "Price"))));
    assertEquals(-12.0, negate.evaluate(new RowContext(context, new Row(12.0))).get());
    assertEquals(-5.0, negate.evaluate(new RowContext(context, new Row(5.0))).get());
    // A null price stays null instead of failing.
    assertNull(negate.evaluate(new RowContext(context, new Row((Object) null))).get());
  }

  @Test
  @SuppressWarnings("unchecked")
  void cloneableListClonesCloneableItemsAndSharesTheRest() {
    CloneableList<Object> list = new CloneableList<>();
    SelectItem item = new SelectItem("p", "Name");
    StringBuilder shared = new StringBuilder("x");
    list.add(item);
    list.add(shared);
    CloneableList<Object> copy = (CloneableList<Object>) list.clone();
    // SelectItem is cloned, so the copy is a new object with the same table and column.
    assertNotSame(item, copy.get(0));
    assertEquals("p", ((SelectItem) copy.get(0)).getTable());
    assertEquals("Name", ((SelectItem) copy.get(0)).getColumnName());
    // StringBuilder is not Cloneable, so the same object is shared.
    assertSame(shared, copy.get(1));
  }
}

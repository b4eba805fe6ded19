/*
 * Builds a two-column key/value table and checks that the nested-map builder groups its rows under
 * the root member Fruit. A key that occurs more than once has its values collected in row order.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class NestedMapBuilderTest {

  @Test
  void repeatedKeysCollectAList() throws Exception {
    ColumnInfo[] cols = new ColumnInfo[2];
    for (int i = 0; i < 2; i++) {
      cols[i] = new ColumnInfo(i, "", "", "", "", i == 0 ? "k" : "v", null, Types.VARCHAR, 0, 10, 0, 0,
          false, false, false, true, false, false, false, null, null, null);
    }
    List<Object[]> rows = new ArrayList<>();
    rows.add(new Object[] { "red", "apple" });
    rows.add(new Object[] { "yellow", "banana" });
    rows.add(new Object[] { "red", "cherry" });
    NestedMapBuilder builder = new NestedMapBuilder(new TypeRegistry(), new BuilderOptions());
    DataValue built = builder.build(new MemberPath("Fruit"), new ValueSource(new ListResultTable(cols, rows)));
    // red occurs twice, so apple and cherry form a list. yellow occurs once and still comes back
    // as a one-item list, so every key maps to a list.
    assertEquals(Map.of("Fruit", Map.of("red", List.of("apple", "cherry"), "yellow", List.of("banana"))), built.toObject());
  }
}

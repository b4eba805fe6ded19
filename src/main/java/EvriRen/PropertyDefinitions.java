package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * A cursor over a product's connection property definitions. Fields: 0 name, 1 type, 2 category,
 * 3 default, 4 choices, 5 description, 6 required, 7 enabled.
 */
public class PropertyDefinitions {

  private final List<String[]> rows = new ArrayList<>();
  /**
   * The cursor starts at -1 until the first next(). Calling getField before that fails on index
   * -1.
   */
  private int position = -1;

  public PropertyDefinitions(List<String[]> rows) {
    this.rows.addAll(rows);
  }

  public boolean next() {
    return ++position < rows.size();
  }

  public String getField(int index) {
    String[] row = rows.get(position);
    // Missing trailing fields read as empty, so isEnabled is false for a short row.
    return index < row.length ? row[index] : "";
  }

  public boolean isEnabled() {
    return Boolean.parseBoolean(getField(7));
  }
}

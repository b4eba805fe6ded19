package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the members of a table type from the table's columns as the driver lists them (a
 * TableSchema whose state is its schema), in the given database (catalog).
 */
public class TableMemberSource implements MemberSource {

  private final String database;
  private final List<TableSchema> tables;

  public TableMemberSource(String database, List<TableSchema> tables) {
    this.database = database;
    this.tables = tables;
  }

  /** The columns of the tables of that name (ignoring case) in the schema and database, when given. */
  @Override
  public MemberMetadata[] loadMembers(String schema, String database, String typeName) {
    List<MemberMetadata> members = new ArrayList<>();
    // A null or empty database matches this source. Any other database must equal this source's
    // database, ignoring case, or no members are given.
    if (!SettingsUtil.isNullOrEmpty(database) && !SettingsUtil.equalsIgnoreCase(database, this.database)) {
      return new MemberMetadata[0];
    }
    for (TableSchema table : tables) {
      // A null or empty schema matches every table; the table's state holds its schema.
      if (SettingsUtil.equalsIgnoreCase(table.getName(), typeName)
          && (SettingsUtil.isNullOrEmpty(schema) || SettingsUtil.equalsIgnoreCase(table.getState(), schema))) {
        for (ColumnInfo column : table.getColumns()) {
          // Members carry this source's database, not the argument, so their spelling follows the
          // source.
          members.add(new MemberMetadata(table.getName(), column.getName(), this.database, table.getState()));
        }
      }
    }
    return members.toArray(new MemberMetadata[0]);
  }
}

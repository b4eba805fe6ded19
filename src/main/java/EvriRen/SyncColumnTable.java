/*
 * Wraps a ResultTable, passing row movement and counts through while adding sync columns after the
 * source columns. getColumns builds and caches the wider layout on its first call. It adds active,
 * start and end columns, except when skipSyncColumns is set without readOnly, which gives
 * operation, version and start instead. Operation and version are also added at the end when
 * hasVersion is set and neither flag is. getTypedValue fills these extra columns itself and reads
 * all others from the source. getValue reads the cached layout, so getColumns must be called
 * first.
 */
package EvriRen;

import java.sql.Types;

public class SyncColumnTable implements ResultTable
{
  private ResultTable source;
  private ColumnInfo[] columns;
  private int columnMap[];
  private int activeIndex;
  private int startIndex;
  private int endIndex;
  private int operationIndex;
  private int versionIndex;
  private int nameIndex;
  private boolean hasVersion;
  private boolean readOnly = false;
  private boolean skipSyncColumns;
  private String versionValue;

  public SyncColumnTable(ResultTable source, boolean hasVersion, String versionValue, boolean ignoreCase, boolean readOnly, boolean skipSyncColumns)
  throws Exception
  {
    this.source = source;
    // Every extra-column index starts at -1, which no real column number equals, so getTypedValue
    // never matches an extra column that the chosen layout leaves out.
    activeIndex = -1;
    startIndex = -1;
    endIndex = -1;
    operationIndex = -1;
    versionIndex = -1;
    nameIndex = -1;
    this.hasVersion = hasVersion;
    this.readOnly = readOnly;
    this.skipSyncColumns = skipSyncColumns;
    this.versionValue = versionValue;
    // Finds once the source column whose alias, or whose name when it has no alias, matches
    // versionValue. Matching is exact unless ignoreCase is set, and the index is -1 when no column
    // matches.
    nameIndex = SyncColumnTable.findColumnIndex(this.source.getColumns(), versionValue, !ignoreCase);
  }

  public boolean next() throws Exception
  {
    return source.next();
  }

  public boolean previous() throws Exception
  {
    return source.previous();
  }

  public boolean moveTo(int row) throws Exception
  {
    return source.moveTo(row);
  }

  public void reset() throws Exception
  {
    source.reset();
    // Clearing the cache makes the next getColumns rebuild the layout; until then getColumnCount
    // returns 0.
    columns = null;
  }

  public ColumnInfo[] getColumns() throws Exception
  {
    ColumnInfo[] oldColumns;
    int columnCount;
    int mapCount;
    ColumnInfo[] newColumns;

    if (columns == null)
    {
      oldColumns = source.getColumns();

      // Take 4 source columns with hasVersion set and neither flag set: the layout has 9 columns,
      // namely source 0 to 3, active 4, start 5, end 6, operation 7 and version 8. With
      // skipSyncColumns set it has 7 columns.
      if (skipSyncColumns)
      {
        columnCount = oldColumns.length + 3;
        mapCount = oldColumns.length + 3;
      }
      else
      {
        if (hasVersion && (!readOnly))
        {
          columnCount = oldColumns.length + 5;
          mapCount = oldColumns.length + 5;
        }
        else
        {
          columnCount = oldColumns.length + 3;
          mapCount = oldColumns.length + 3;
        }
      }

      newColumns = new ColumnInfo[columnCount];
      columnMap = new int[mapCount];

      int i;
      int j;

      j = 0;

      // j advances on every pass, so it always equals i. columnMap therefore maps each source
      // column to its own number, and j ends as the source column count, where the extra columns
      // begin.
      for (i = 0; i < oldColumns.length; i++)
      {
        // A computed column is replaced by a plain column that keeps its name, data type, subtype,
        // size, precision and scale, with the remaining fields blank, false or null.
        if (oldColumns[i].isComputed())
        {
          newColumns[i] = new SimpleColumnInfo( j, "", "", "", "", oldColumns[i].getName(), oldColumns[i].getName(), oldColumns[i].getDataType(), oldColumns[i].getSubType(), oldColumns[i].getSize(), oldColumns[i].getPrecision(), oldColumns[i].getScale(), false, false, false, false, false, false, false, null, null, null);
          columnMap[i] = j;
          j++;
        }
        else
        {
          newColumns[j] = oldColumns[j];
          columnMap[i] = j;
          j++;
        }
      }

      // Runs unless skipSyncColumns is set without readOnly, and puts active, start and end at j,
      // j+1 and j+2.
      if (skipSyncColumns == false || readOnly)
      {
        SimpleColumnInfo activeColumn;
        SimpleColumnInfo startColumn;
        SimpleColumnInfo endColumn;

        activeColumn = new SimpleColumnInfo(j, "", "", "", "", "_cdatasync_active", "_cdatasync_active",  Types.BOOLEAN, 0, 2, 0, 0, false, false, false, true, false, false, false, null, null, null);
        startColumn = new SimpleColumnInfo(j + 1, "", "", "", "", "_cdatasync_start", "_cdatasync_start", Types.TIMESTAMP, 0, 20, 0, 0, false, false, false, true, false, false, false, null, null, null);
        endColumn = new SimpleColumnInfo(j + 2, "", "", "", "", "_cdatasync_end", "_cdatasync_end", Types.TIMESTAMP, 0, 20, 0, 0, false, false, false, true, false, false, false, null, null, null);

        newColumns[j] = activeColumn;
        activeIndex = j;
        columnMap[activeIndex] = j;
        newColumns[j + 1] = startColumn;
        startIndex = j + 1;
        columnMap[startIndex] = j + 1;
        newColumns[j + 2] = endColumn;
        endIndex = j + 2;
        columnMap[endIndex] = j + 2;
        columns = newColumns;
      }
      else
      {
        // Here skipSyncColumns is set and readOnly is not, so the three slots hold operation,
        // version and start, and the layout has no active or end column.
        if (skipSyncColumns && (!readOnly))
        {
          SimpleColumnInfo operationColumn;
          SimpleColumnInfo versionColumn;
          SimpleColumnInfo startColumn;
          operationColumn = new SimpleColumnInfo(j, "", "", "", "", "_cdatasync_operation", "_cdatasync_operation",  Types.VARCHAR, 0, 100, 0, 0, false, false, false, true, false, false, false, null, null, null);
          versionColumn = new SimpleColumnInfo(j + 1, "", "", "", "", "_cdatasync_version", "_cdatasync_version", Types.VARCHAR, 0, 100, 0, 0, false, false, false, true, false, false, false, null, null, null);
          startColumn = new SimpleColumnInfo(j + 2, "", "", "", "", "_cdatasync_start", "_cdatasync_start", Types.TIMESTAMP, 0, 20, 0, 0, false, false, false, true, false, false, false, null, null, null);
          newColumns[j] = operationColumn;
          operationIndex = j;
          columnMap[operationIndex] = j;
          newColumns[j + 1] = versionColumn;
          versionIndex = j + 1;
          columnMap[versionIndex] = j + 1;
          newColumns[j + 2] = startColumn;
          startIndex = j + 2;
          columnMap[startIndex] = j + 2;
          columns = newColumns;
        }
      }

      // This test matches the plus-five sizing chosen above, so slots j+3 and j+4 exist exactly
      // when it passes.
      if ((hasVersion) && (readOnly == false) && (skipSyncColumns == false))
      {
        SimpleColumnInfo operationColumn;
        SimpleColumnInfo versionColumn;
        operationColumn = new SimpleColumnInfo(j + 3, "", "", "", "", "_cdatasync_operation", "_cdatasync_operation",  Types.VARCHAR, 0, 100, 0, 0, false, false, false, true, false, false, false, null, null, null);
        versionColumn = new SimpleColumnInfo(j + 4, "", "", "", "", "_cdatasync_version", "_cdatasync_version", Types.VARCHAR, 0, 100, 0, 0, false, false, false, true, false, false, false, null, null, null);

        newColumns[j + 3] = operationColumn;
        operationIndex = j + 3;
        columnMap[operationIndex] = j + 3;
        newColumns[j + 4] = versionColumn;
        versionIndex = j + 4;
        columnMap[versionIndex] = j + 4;
        columns = newColumns;
      }
    }

    return columns;
  }

  public Object getValue(int column) throws Exception
  {
    if (column == source.getColumnCount())
    {
      // The type comes from the cached columns array, which is null until getColumns runs and
      // again after reset.
      return getTypedValue(column, columns[column].getDataType());
    }
    else
    {
      return getTypedValue(column, columns[column].getDataType());
    }
  }

  public Object getTypedValue(int column, int sqlType) throws Exception
  {
    // Both modes report active as true and end as null. They differ in how start is filled, and
    // only the writable mode answers operation and version.
    if (readOnly)
    {
      // In read-only mode the start column takes its value from the source column found as
      // nameIndex, and is null when none was found.
      if (column == activeIndex)
      {
        return true;
      }
      if (column == startIndex)
      {
        return nameIndex < 0 ? null : source.getTypedValue(nameIndex, sqlType);
      }
      if (column == endIndex)
      {
        return null;
      }

      return source.getTypedValue(columnMap[column], sqlType);
    }
    else
    {
      if (column == activeIndex)
      {
        return true;
      }
      if (column == startIndex)
      {
        // Start is the current time at each read, so reading the same row twice can give different
        // values.
        return DateTimeUtil.now();
      }
      if (column == endIndex)
      {
        return null;
      }
      if (column == operationIndex)
      {
        // Every row reports operation "I" and the version string given to the constructor.
        return "I";
      }
      if (column == versionIndex)
      {
        return versionValue;
      }
      // Source columns are read through columnMap, which getColumns builds as the identity
      // mapping.
      return source.getTypedValue(columnMap[column], sqlType);
    }
  }

  public int getColumnCount()
  {
    if (columns != null)
    {
      return columns.length;
    }
    else
    {
      return 0;
    }
  }

  public int getRowCount() throws Exception
  {
    return source.getRowCount();
  }

  public void setReporter(Reporter reporter)
  {
    source.setReporter(reporter);
  }

  public static boolean namesMatch(String a, String b, boolean strict)
  {
    // Non-strict comparison goes to StringUtil.equalsIgnoreCase. Strict comparison is exact, and
    // null matches only null.
    if (!strict)
    {
      return StringUtil.equalsIgnoreCase(a, b);
    }
    else
    {
      if (a == null)
      {
        return b == null;
      }
      else
      {
        return a.equals(b);
      }
    }
  }

  public static int findColumnIndex(ColumnInfo[] columns, String versionValue, boolean strict)
  {
    int i;

    i = 0;

    for (ColumnInfo col : columns)
    {
      // The alias is used whenever one is present, so a name is checked only when its column has
      // no alias, and the first match wins. Take columns id and v, with v aliased "Ver": looking
      // up "ver" returns 1 non-strictly and -1 strictly.
      if (col.getAlias() != null)
      {
        if (namesMatch(versionValue, col.getAlias(), strict))
        {
          return i;
        }
      }
      else
      {
        if (namesMatch(versionValue, col.getName(), strict))
        {
          return i;
        }
      }

      i++;
    }

    return -1;
  }
}

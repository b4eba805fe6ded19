package EvriRen;

/**
 * A table of the driver: read as a ResultTable.
 */
public interface BaseTable extends ResultTable {
}

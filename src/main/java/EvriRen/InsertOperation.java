package EvriRen;

/**
 * INSERT: the row's values are sent as the statement's request and the new row's id recorded,
 * as ColumnInfoStep does for any write.
 */
public class InsertOperation extends ColumnInfoStep {
}

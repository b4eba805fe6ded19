package EvriRen;

/**
 * One row of a statement's result: its values by column name.
 */
public class ResultRow extends PropertyMap {
}

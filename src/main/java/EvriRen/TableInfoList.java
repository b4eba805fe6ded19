package EvriRen;

import java.util.ArrayList;

/**
 * The tables of a listing.
 */
public class TableInfoList extends ArrayList<TableInfo> {
}

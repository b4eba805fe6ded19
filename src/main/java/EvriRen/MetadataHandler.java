/*
 * Declares the calls a metadata handler answers, from catalog, schema, table, column and index
 * listings that take name arguments to the handling of actions. Every method may throw any
 * Exception, so callers must handle the checked type. getDelegate returns another MetadataHandler,
 * which lets handlers be chained.
 */
package EvriRen;

/**
 * A handler whose calls a ForwardingHandler passes on.
 */
public interface MetadataHandler
{
    boolean e() throws Exception;

    void a(boolean inLevel) throws Exception;

    void k() throws Exception;

    void l() throws Exception;

    void m() throws Exception;

    void c(int mLimit) throws Exception;

    CatalogMetadata[] getCatalogs() throws Exception;

    SchemaMetadata[] getSchemas(String catName) throws Exception;

    TableMetadata[] getTables(String catName, String schName, String tName, String[] types) throws Exception;

    ColumnMetadata[] getColumns(String catName, String schName, String tName, String colName) throws Exception;

    jpb[] b(String catName, String schName, String tName) throws Exception;

    zpb[] a(String catName, String schName, String objName) throws Exception;

    IndexMetadata[] getIndexInfo(String catName, String schName, String tName, int unique) throws Exception;

    rqb[] c(String catName, String schName, String tName) throws Exception;

    sqb[] d(String catName, String schName, String tName) throws Exception;

    rqb[] e(String catName, String schName, String tName) throws Exception;

    sqb[] f(String sName, String pName, String fName) throws Exception;

    /**
     * The HandlerAction returned here is the type that the later overloads taking a HandlerAction
     * accept, so one request's action can be passed on to them.
     */
    HandlerAction a(HandlerRequest nRequest) throws Exception;

    ypb a(HandlerAction oAction) throws Exception;

    tob a(HandlerAction inActionListener, cqb inTv, int inCount) throws Exception;

    void T_() throws Exception;

    void h() throws Exception;

    void i() throws Exception;

    MetadataHandler getDelegate() throws Exception;

    void b(HandlerAction action) throws Exception;
}

package EvriRen;

/**
 * This is an abstract class that forwards its calls to another MetadataHandler.
 * Calls made while there is no delegate return a default value.
 */
public abstract class ForwardingHandler implements apb, MetadataHandler
{
    /** The object that calls are forwarded to. */
    protected MetadataHandler delegate = null;

    /** The context passed in at construction. */
    protected HandlerContext context;

    /**
     * Construct a forwarding handler.
     *
     * @param context HandlerContext
     * @param inLogger MetadataHandler the delegate
     */
    public ForwardingHandler(HandlerContext context, MetadataHandler inLogger)
    {
        // Either argument may be null; a null delegate turns every forwarding method into its
        // default, so no caller needs a null check of its own.
        this.context = context;
        this.delegate = inLogger;
    }

    /**
     * Forwards to the delegate.
     *
     * @return the delegate's result, or true when there is no delegate.
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public boolean e()  throws Exception
    {
        // True is the answer when no delegate is set, so callers that gate work on this result
        // carry on rather than stop.
        boolean result = true;
        if (this.delegate != null)
        {
            result = this.delegate.e();
        }
        return result;
    }

    /**
     * Forwards the flag to the delegate.
     *
     * @param inLevel boolean
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public void a(boolean inLevel) throws Exception
    {
        if (this.delegate != null)
        {
            this.delegate.a(inLevel);
        }
    }

    /**
     * Forwards to the delegate.
     *
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public void k()  throws Exception
    {
        if (this.delegate != null)
        {
            this.delegate.k();
        }
    }

    /**
     * Forwards to the delegate.
     *
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public void l() throws Exception
    {
        if (this.delegate != null)
        {
            this.delegate.l();
        }
    }

    /**
     * Forwards to the delegate.
     *
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public void m() throws Exception
    {
        if (this.delegate != null)
        {
            this.delegate.m();
        }
    }

    /**
     * Forwards the value to the delegate.
     *
     * @param mLimit int
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public void c(int mLimit) throws Exception
    {
        if (this.delegate != null)
        {
            this.delegate.c(mLimit);
        }
    }

    /**
     * This method is not forwarded.
     */
    @Override
    public void j() throws Exception //NOSONAR
    {
        // Do Nothing.
    }

    /**
     * Forwards to the delegate.
     *
     * @return CatalogMetadata[], empty when there is no delegate
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public CatalogMetadata[] getCatalogs() throws Exception
    {
        // An empty array, not null, is returned without a delegate, so callers can iterate the
        // result directly.
        CatalogMetadata[] result = {};
        if (this.delegate != null)
        {
            result = this.delegate.getCatalogs();
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param catName String
     * @return SchemaMetadata[], empty when there is no delegate
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public SchemaMetadata[] getSchemas(String catName) throws Exception
    {
        SchemaMetadata[] result = {};
        if (this.delegate != null)
        {
            result = this.delegate.getSchemas(catName);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param catName String
     * @param schName String
     * @param tName String
     * @param types String[]
     * @return TableMetadata[], empty when there is no delegate
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public TableMetadata[] getTables(String catName, String schName, String tName, String[] types)
            throws Exception
    {
        TableMetadata[] result = {};
        if (this.delegate != null)
        {
            result = this.delegate.getTables(catName, schName, tName, types);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param catName String
     * @param schName String
     * @param tName String
     * @param colName String
     * @return ColumnMetadata[], empty when there is no delegate
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public ColumnMetadata[] getColumns(String catName, String schName,
                                             String tName, String colName)
            throws Exception
    {
        ColumnMetadata[] result = {};
        if (this.delegate != null)
        {
            result = this.delegate.getColumns(catName, schName, tName, colName);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param catName String
     * @param schName String
     * @param tName String
     * @return jpb[], empty when there is no delegate
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public jpb[] b(String catName, String schName, String tName)
            throws Exception
    {
        jpb[] result = {};
        if (this.delegate != null)
        {
            result = this.delegate.b(catName, schName, tName);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param catName String
     * @param schName String
     * @param objName String
     * @return zpb[], null when there is no delegate
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public zpb[] a(String catName, String schName, String objName)
            throws Exception
    {
        // Unlike most array-returning methods here, this one yields null without a delegate, so
        // callers must check for null before iterating.
        zpb[] result = null;
        if (this.delegate != null)
        {
            result = this.delegate.a(catName, schName, objName);
        }

        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param catName String
     * @param schName String
     * @param tName   String
     * @param unique  int
     *
     * @return IndexMetadata[], null when there is no delegate
     *
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public IndexMetadata[] getIndexInfo(String catName, String schName, String tName, int unique)
            throws Exception
    {
        // This also yields null rather than an empty array without a delegate; callers must handle
        // both null and the delegate's own result.
        IndexMetadata[] result = null;

        if (this.delegate != null)
        {
            result = this.delegate.getIndexInfo(catName, schName, tName, unique);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param catName String
     * @param schName String
     * @param tName String
     * @return rqb[], empty when there is no delegate
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public rqb[] c(String catName, String schName, String tName)
            throws Exception
    {
        rqb[] result = {};
        if (this.delegate != null)
        {
            result = this.delegate.c(catName, schName, tName);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param catName String
     * @param schName String
     * @param tName String
     * @return sqb[], empty when there is no delegate
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public sqb[] d(String catName, String schName, String tName)
            throws Exception
    {
        sqb[] result = {};
        if (this.delegate != null)
        {
            result = this.delegate.d(catName, schName, tName);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param catName String
     * @param schName String
     * @param tName String
     * @return rqb[], empty when there is no delegate
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public rqb[] e(String catName, String schName, String tName)
            throws Exception
    {
        rqb[] result = {};
        if (this.delegate != null)
        {
            result = this.delegate.e(catName, schName, tName);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param sName String
     * @param pName String
     * @param fName String
     * @return sqb[], empty when there is no delegate
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public sqb[] f(String sName, String pName, String fName)
            throws Exception
    {
        sqb[] result = {};
        if (this.delegate != null)
        {
            result = this.delegate.f(sName, pName, fName);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param nRequest HandlerRequest
     * @return HandlerAction, null when there is no delegate
     */
    @Override
    public HandlerAction a(HandlerRequest nRequest) throws Exception //NOSONAR
    {
        // With no delegate the result is null, and the same null flows into any later call that
        // takes a HandlerAction.
        HandlerAction result = null;
        if (this.delegate != null)
        {
            result = this.delegate.a(nRequest);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @param oAction HandlerAction
     * @return ypb, null when there is no delegate
     */
    @Override
    public ypb a(HandlerAction oAction) throws Exception //NOSONAR
    {
        ypb result = null;
        if (this.delegate != null)
        {
            result = this.delegate.a(oAction);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @return tob, null when there is no delegate
     */
    @Override
    public tob a(HandlerAction inActionListener, cqb inTv,
         int inCount)
            throws Exception //NOSONAR
    {
        // Null without a delegate; the three arguments are passed through unchanged and unchecked.
        tob result = null;
        if (this.delegate != null)
        {
            result = this.delegate.a(inActionListener, inTv, inCount);
        }
        return result;
    }

    /**
     * Forwards to the delegate.
     *
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public void T_() throws Exception
    {
        if (this.delegate != null)
        {
            this.delegate.T_();
        }
    }

    /**
     * This forwards to the delegate like the other void methods and does nothing when the delegate
     * is null.
     */
    @Override
    public void h() throws Exception
    {
        if (this.delegate != null)
        {
            this.delegate.h();
        }
    }

    /**
     * Forwards to the delegate.
     *
     * @throws java.lang.Exception thrown by delegate
     */
    @Override
    public void i() throws Exception
    {
        if (this.delegate != null)
        {
            this.delegate.i();
        }
    }

    /**
     * This method returns the delegate.
     *
     * @return MetadataHandler, possibly null
     * @throws java.lang.Exception declared by the interface
     */
    @Override
    public MetadataHandler getDelegate() throws Exception
    {
        // Returns the field as it stands, so the result is null whenever the handler was built
        // without a delegate.
        return this.delegate;
    }


    /**
      * Forwards the action to the delegate.
      *
      * @param action HandlerAction
      * @throws java.lang.Exception thrown by delegate
      */
    @Override
    public void b(HandlerAction action) throws Exception
    {
        if (this.delegate != null)
        {
            this.delegate.b(action);
        }
    }


    /**
     * Forwards to the delegate if it is also an apb.
     *
     * @throws  java.lang.Exception thrown by delegate
     */
    @Override
    public void g() throws Exception
    {
       // The instanceof test also fails for a null delegate, so this needs no separate null check;
       // a delegate that is not an apb is skipped silently.
       if (this.delegate instanceof apb)
       {
           ((apb)this.delegate).g();
       }
    }

}

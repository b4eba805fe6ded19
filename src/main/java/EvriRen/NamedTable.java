package EvriRen;

/**
 * A table reference that only carries a name.
 */
class NamedTable extends TableReference {
    /**
     * The given name is stored as the alias; the base gets no table or schema.
     */
    public String alias;

    NamedTable(TableReference namespace, String name, int row, int position) {
        super(namespace, null, null, null, row, position);
        alias = name;
    }

    @Override
    public boolean isPhysical() {
        // Not a physical table.
        return false;
    }
}

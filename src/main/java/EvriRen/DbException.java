/*
 * A base for database errors carrying an SQL state and an error code; toString prefers the SQL
 * state when one is set.
 */
package EvriRen;

import java.sql.SQLException;

public abstract class DbException extends CatalogException {

    protected String sqlState;

    protected int errorCode;

    public String getSqlState() {
        return sqlState;
    }

    public abstract SQLException toSqlException();

    @Override
    public String toString() {
        if (!SettingsUtil.isNullOrEmpty(sqlState)) {
            return "SQLState " + sqlState + ": " + getMessage();
        }
        return "Class " + errorCode + " error: " + getMessage();
    }
}

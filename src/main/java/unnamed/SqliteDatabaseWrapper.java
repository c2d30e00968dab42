/*
 * Forwards SqlDatabase calls straight to an android SQLiteDatabase, including transaction begin,
 * success and end, which callers use in that order. Queries run through rawQueryWithFactory with a
 * QueryCursorFactory built from the SqlQuery and the shared empty noArgs array. query(String)
 * first wraps the text in a SimpleSqlQuery.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class SqliteDatabaseWrapper implements SqlDatabase {
    public final SQLiteDatabase database;
    public static final String[] noArgs = new String[0];

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        super();
        this.database = database;
    }

    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    public final void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public final void close() {
        this.database.close();
    }

    public final void execSql(String sql) {
        this.database.execSQL(sql);
    }

    public final Cursor rawQuery(SqlQuery sqlQuery) {
        return this.database.rawQueryWithFactory(new QueryCursorFactory(sqlQuery, 0), sqlQuery.getSql(), SqliteDatabaseWrapper.noArgs, null);
    }

    public final Cursor query(String query) {
        return this.rawQuery(new SimpleSqlQuery(3, query, null));
    }

    public final void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }
}

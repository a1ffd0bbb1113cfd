/*
 * Adapts an Android SQLiteStatement to the Statement interface: the same statement is handed to
 * StatementBase and kept here, and both execute calls forward to it directly.
 */
package app.core;

import android.database.sqlite.SQLiteStatement;

public class SqliteStatementWrapper extends StatementBase implements Statement {
    /**
     * The implementation.
     */
    public final SQLiteStatement statement;

    /**
     * Create the wrapper for the driver-specific statement.
     */
    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        // Returns the new row ID, or -1 when SQLiteStatement reports a failed insert.
        return statement.executeInsert();
    }
}

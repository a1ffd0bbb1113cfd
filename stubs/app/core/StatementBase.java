package app.core;

import android.database.sqlite.SQLiteProgram;

/** Stands in for androidx.sqlite's FrameworkSQLiteProgram (package-private there): holds the program. */
public class StatementBase {
    public final SQLiteProgram delegate;

    public StatementBase(SQLiteProgram delegate) {
        this.delegate = delegate;
    }
}

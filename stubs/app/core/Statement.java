package app.core;

/** Stands in for androidx.sqlite's SupportSQLiteStatement, with the two members SqliteStatementWrapper implements. */
public interface Statement {
    int executeUpdateDelete();

    long executeInsert();
}

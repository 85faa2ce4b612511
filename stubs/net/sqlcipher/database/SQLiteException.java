/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException (see README): what the stand-in
 * SQLiteDatabase throws when android.database.sqlite rejects a query.
 */
package net.sqlcipher.database;

public class SQLiteException extends android.database.SQLException {

    public SQLiteException(String error) {
        super(error);
    }
}

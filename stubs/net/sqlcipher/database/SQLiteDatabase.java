/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (see README): the served library's
 * native code is built for Android devices and does not load on the JVM under Robolectric. It hands
 * every call on to android.database.sqlite; the data is stored as plain text, so there is no key.
 */
package net.sqlcipher.database;

import android.content.Context;

import net.sqlcipher.Cursor;

import java.io.File;

public class SQLiteDatabase {

    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase mDatabase;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        mDatabase = database;
    }

    /**
     * Nothing native to load: android.database.sqlite is already there.
     */
    public static void loadLibs(Context context) {
    }

    /**
     * The password and factory are ignored here; SQLCipher keys the file with the password.
     */
    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new Cursor(mDatabase.rawQuery(sql, selectionArgs));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public void execSQL(String sql) {
        mDatabase.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDatabase.execSQL(sql, bindArgs);
    }
}

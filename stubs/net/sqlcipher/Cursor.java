/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (see README): the served library's native code is
 * built for Android devices and does not load on the JVM under Robolectric. It wraps the cursor of
 * android.database.sqlite.
 */
package net.sqlcipher;

public class Cursor extends android.database.CursorWrapper {

    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}

package com.telsaria.chengyudicttw.db;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Opens the one idiom database. On first use it is created from the SQL script shipped in assets,
 * one statement a line.
 */
public class DBUtil {

    private static final String DB_NAME = "chengyu.db";
    private static final String DATA_ASSET = "chengyu.sql";
    //数据以明文保存，密码为空
    private static final String DB_PASSWORD = "";

    private static SQLiteDatabase sDatabase;

    /**
     * Synchronized so that two callers on a first start cannot both create the file and run the
     * script twice.
     */
    public static synchronized SQLiteDatabase getSQLiteDatabase(Context context) {
        File dbFile = context.getDatabasePath(DB_NAME);
        // A data directory without the database file (a first start, or cleared data) gets a new one.
        if (sDatabase == null || !dbFile.exists()) {
            // Read before opening, because openOrCreateDatabase creates the file and after that it
            // always exists.
            boolean isNew = !dbFile.exists();
            SQLiteDatabase.loadLibs(context);
            dbFile.getParentFile().mkdirs();
            sDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile, DB_PASSWORD, null);
            if (isNew) {
                // The script runs only into a freshly created file, so its rows are never inserted
                // twice into one that already held data.
                createFromAsset(context, sDatabase);
            }
        }
        return sDatabase;
    }

    private static void createFromAsset(Context context, SQLiteDatabase database) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(DATA_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                database.execSQL(line);
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, because the app cannot
            // start without its data.
            throw new IllegalStateException("cannot read " + DATA_ASSET, e);
        }
    }
}

/*
 * Opens easytouch.db at version 1 through SQLiteOpenHelper, which calls onCreate on the first open
 * and onUpgrade when the version number rises.
 */
package com.calbevex.assistivetouch.pink.action;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: table t_hide_app_launcher lists the launcher activities the user hid from
 * the app list panel.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "easytouch.db";
    private static final int VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_hide_app_launcher (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " package_name TEXT, component_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rerunning the IF NOT EXISTS create keeps the existing rows and only adds the table when
        // it is missing.
        onCreate(db);
    }
}

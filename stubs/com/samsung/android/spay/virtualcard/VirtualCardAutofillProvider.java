/*
 * Keeps virtual card rows in an in-memory SQLite table created by onCreate; query and insert act
 * only on a URI ending in the table name, while update and delete ignore the URI.
 */
package com.samsung.android.spay.virtualcard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the payment app's provider content://com.samsung.android.spay.virtualcardautofill:
 * the virtual cards it offers for autofill live in SQLite (table VirtualCardAutofillInfo:
 * digitalCardID, cardHolderName, cardLastFour, expireDate as MMYYYY, cardNetwork); insert and query
 * on /VirtualCardAutofillInfo.
 */
public class VirtualCardAutofillProvider extends ContentProvider {
    private static final String TABLE = "VirtualCardAutofillInfo";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (digitalCardID TEXT, cardHolderName TEXT, cardLastFour TEXT, expireDate TEXT, cardNetwork TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return TABLE.equals(uri.getLastPathSegment()) ? db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = TABLE.equals(uri.getLastPathSegment()) ? db.insert(TABLE, null, values) : -1;
        return id < 0 ? null : Uri.withAppendedPath(uri, Long.toString(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

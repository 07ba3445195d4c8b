package com.samsung.android.spay.wallet.tpp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the payment app's provider content://com.samsung.android.spay.wallet.tpp. UPI
 * accounts live in SQLite (table upi: package, isautofillenabled, alias; insert on /UPIAccountInfo).
 * A query of /UPIAccountInfo answers the rows of its ?package= and, when it carries ?type=, records
 * that action for the package (table actions: type, package), as the payment app logs autofill
 * events; /actions lists them.
 */
public class TppProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE upi (package TEXT, isautofillenabled TEXT, alias TEXT)");
        db.execSQL("CREATE TABLE actions (type TEXT, package TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String pkg = uri.getQueryParameter("package");
        if ("actions".equals(uri.getLastPathSegment())) {
            return db.query("actions", projection, null, null, null, null, "rowid");
        }
        if (!"UPIAccountInfo".equals(uri.getLastPathSegment())) {
            return null;
        }
        String type = uri.getQueryParameter("type");
        if (type != null) {
            ContentValues action = new ContentValues();
            action.put("type", type);
            action.put("package", pkg);
            db.insert("actions", null, action);
        }
        return db.query("upi", projection, "package = ?", new String[]{String.valueOf(pkg)}, null, null, null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("upi", null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, Long.toString(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("upi", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("upi", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

/*
 * Content provider that answers one query: the "UPIAccountInfo" path under its authority returns a
 * single-row cursor whose isautofillenabled column holds the string "true". Other URIs get a null
 * cursor, and insert, update, delete and getType change nothing.
 */
package com.samsung.android.samsungpassautofill.autofilldb;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class AutofillDBProvider extends ContentProvider {
    /**
     * NO_MATCH (-1) is the root code, so unknown paths match -1 and query returns null.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);

    static {
        uriMatcher.addURI("com.samsung.android.samsungpassautofill.provider", "UPIAccountInfo", 4);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uriMatcher.match(uri) != 4) {
            return null;
        }
        // Projection, selection and sort order are ignored, so the answer never changes.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"isautofillenabled"});
        matrixCursor.addRow(new Object[]{"true"});
        return matrixCursor;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}

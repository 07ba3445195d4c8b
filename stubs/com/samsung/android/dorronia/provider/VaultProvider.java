package com.samsung.android.dorronia.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the vault app's (com.samsung.android.dorronia) content providers: DorroNiaProvider,
 * easysignin, autofillform, passkey, wallet, walletsettings, deeplinktoken (one instance per
 * authority). Rows live in SQLite, one table per URI path ("/states", "/easysignin", "/address" ...;
 * a trailing number is the row _id); a table gains the columns that are written, asked for, compared in a
 * query's selection or sorted on. A column written as a number is an INTEGER column, even when a query named it
 * first, and the deletion and block flags hold 0 unless a row sets them.
 * call() answers from the stored results (answer()), "set_X" stores its extras as the answer of
 * "get_X", delete_easysignin_list deletes the listed ids (and notifies observers of the sign-ins)
 * and addHistoryRecord adds a history row.
 */
public class VaultProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE call_results (method TEXT, arg TEXT, key TEXT, type TEXT, value TEXT)");
        return true;
    }

    /** Stores the Bundle (boolean, int, long and String values) that call(method, arg) returns. */
    public void answer(String method, String arg, Bundle result) {
        db.delete("call_results", "method = ? AND arg = ?", new String[]{method, String.valueOf(arg)});
        for (String key : result.keySet()) {
            Object v = result.get(key);
            ContentValues row = new ContentValues();
            row.put("method", method);
            row.put("arg", String.valueOf(arg));
            row.put("key", key);
            row.put("type", v instanceof Boolean ? "b" : v instanceof Integer ? "i" : v instanceof Long ? "l" : "s");
            row.put("value", String.valueOf(v));
            db.insert("call_results", null, row);
        }
        if (result.isEmpty()) {
            ContentValues row = new ContentValues();
            row.put("method", method);
            row.put("arg", String.valueOf(arg));
            db.insert("call_results", null, row);
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (method.startsWith("set_")) {
            answer("get_" + method.substring(4), null, extras == null ? new Bundle() : extras);
            return new Bundle();
        }
        if ("delete_easysignin_list".equals(method)) {
            int count = 0;
            for (int id : extras.getIntArray("DELETE_ITEM_LIST")) {
                count += delete(Uri.parse("content://x/easysignin/" + id), null, null);
            }
            getContext().getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.dorronia.easysignin/easysignin"), null);
            Bundle out = new Bundle();
            out.putInt("count", count);
            return out;
        }
        if ("addHistoryRecord".equals(method)) {
            ContentValues row = new ContentValues();
            row.put("record", arg);
            if (extras != null) {
                for (String key : extras.keySet()) {
                    row.put(key, String.valueOf(extras.get(key)));
                }
            }
            insert(Uri.parse("content://x/history"), row);
            return new Bundle();
        }
        Cursor c = db.query("call_results", new String[]{"key", "type", "value"}, "method = ? AND arg = ?",
                new String[]{method, String.valueOf(arg)}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            Bundle out = new Bundle();
            do {
                String key = c.getString(0);
                String value = c.getString(2);
                if (key == null) {
                    continue;
                }
                switch (c.getString(1)) {
                    case "b": out.putBoolean(key, Boolean.parseBoolean(value)); break;
                    case "i": out.putInt(key, Integer.parseInt(value)); break;
                    case "l": out.putLong(key, Long.parseLong(value)); break;
                    default: out.putString(key, value);
                }
            } while (c.moveToNext());
            return out;
        } finally {
            c.close();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> columns = new ArrayList<>(projection == null ? new ArrayList<>() : java.util.Arrays.asList(projection));
        java.util.regex.Matcher compared = java.util.regex.Pattern.compile("([A-Za-z_]\\w*)\\s*(=|<>|!=|<|>)").matcher(selection == null ? "" : selection);
        while (compared.find()) {
            columns.add(compared.group(1));
        }
        for (String sorted : sortOrder == null ? new String[0] : sortOrder.split(",")) {
            columns.add(sorted.trim().split("\\s+")[0]);
        }
        String table = table(uri, columns.toArray(new String[0]));
        return db.query(quote(table), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri, values);
        long id = db.insert(quote(table), null, quoted(values));
        return id < 0 ? null : Uri.withAppendedPath(uri, Long.toString(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri, values);
        return db.update(quote(table), quoted(values), where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(quote(table(uri, new String[0])), where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static boolean hasId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    private static String where(Uri uri, String selection) {
        if (!hasId(uri)) {
            return selection;
        }
        String byId = "_id = " + Long.parseLong(uri.getLastPathSegment());
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    /** The table for the values' columns; a column first written with a number or boolean is an INTEGER column. */
    private String table(Uri uri, ContentValues values) {
        Set<String> integers = new HashSet<>();
        for (String key : values.keySet()) {
            if (values.get(key) instanceof Number || values.get(key) instanceof Boolean) {
                integers.add(key);
            }
        }
        return table(uri, values.keySet().toArray(new String[0]), integers);
    }

    private String table(Uri uri, String[] columns) {
        return table(uri, columns, new HashSet<>());
    }

    /** The table for the URI's path, created with (or widened to) the given columns. */
    private synchronized String table(Uri uri, String[] columns, Set<String> integers) {
        List<String> segments = new ArrayList<>(uri.getPathSegments());
        if (hasId(uri)) {
            segments.remove(segments.size() - 1);
        }
        String table = segments.isEmpty() ? "root" : String.join("_", segments);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> have = new HashSet<>();
        Set<String> untyped = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        while (c.moveToNext()) {
            have.add(c.getString(1));
            if (c.getString(2).isEmpty()) {
                untyped.add(c.getString(1));
            }
        }
        c.close();
        for (String column : columns) {
            if (have.add(column)) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(column) + type(column, integers));
            } else if (integers.contains(column) && untyped.contains(column)) {
                // first seen in a query, now written as a number: the column becomes an INTEGER column
                String old = quote(column + "_untyped");
                db.execSQL("ALTER TABLE " + quote(table) + " RENAME COLUMN " + quote(column) + " TO " + old);
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(column) + " INTEGER");
                db.execSQL("UPDATE " + quote(table) + " SET " + quote(column) + " = " + old);
                db.execSQL("ALTER TABLE " + quote(table) + " DROP COLUMN " + old);
            }
        }
        return table;
    }

    /** The vault's flags (deleted, blacklisted_by_user) are 0 unless written; other numbers are plain INTEGER columns. */
    private static String type(String column, Set<String> integers) {
        if ("deleted".equals(column) || "blacklisted_by_user".equals(column)) {
            return " INTEGER DEFAULT 0";
        }
        return integers.contains(column) ? " INTEGER" : "";
    }

    private static ContentValues quoted(ContentValues values) {
        ContentValues out = new ContentValues();
        for (String key : values.keySet()) {
            Object v = values.get(key);
            if (v instanceof byte[]) {
                out.put(quote(key), (byte[]) v);
            } else if (v instanceof Boolean) {
                out.put(quote(key), (Boolean) v ? 1 : 0);
            } else if (v instanceof Number) {
                out.put(quote(key), ((Number) v).longValue());
            } else {
                out.put(quote(key), (String) v);
            }
        }
        return out;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}

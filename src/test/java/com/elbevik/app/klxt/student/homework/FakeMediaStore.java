/*
 * Backs MediaStore's authority with an in-memory SQLite table, so media queries in tests run real
 * SQL. install() has Robolectric build the provider, and its create step calls onCreate, which
 * makes the table. After that, every insert, query, update and delete goes to the single files
 * table, whatever the URI's path. The columns cover what the pickers read: path, name, date, MIME
 * type, size, duration, dimensions, media type and bucket.
 */
package com.elbevik.app.klxt.student.homework;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The device's media store as the tests fill it: one table of files (path, name, date, type,
 * size) in a real SQLite database, under the "media" authority that MediaStore's URIs use.
 * Images and videos inserted here are what the pickers find when they query the store.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * Created in onCreate and kept for the provider's lifetime.
     */
    private SQLiteDatabase db;

    /** Registers the store for this test's device. */
    public static void install() {
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // create(null) opens a database held in memory only, so nothing outlives the test.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, "
                + "date_added INTEGER, mime_type TEXT, _size INTEGER, duration INTEGER, width INTEGER, height INTEGER, "
                + "media_type INTEGER, bucket_display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String limit = null;
        // Callers may put LIMIT into the sort order, but SQLiteDatabase.query takes the limit
        // separately. For example, "date_added DESC LIMIT 20 OFFSET 40" becomes sort "date_added
        // DESC" and limit "20 offset 40"; the 7 skips " LIMIT ".
        if (sortOrder != null && sortOrder.toUpperCase().contains(" LIMIT ")) {
            int at = sortOrder.toUpperCase().indexOf(" LIMIT ");
            limit = sortOrder.substring(at + 7).trim().replaceAll("(?i)\\s*OFFSET\\s*", " offset ");
            sortOrder = sortOrder.substring(0, at);
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder, limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // Without a bundle, this falls back to a plain query with no selection, sort or limit.
        if (args == null) {
            return query(uri, projection, null, null, null);
        }
        // The bundle form reads selection, arguments, sort order and limit from ContentResolver's
        // query-argument keys.
        return db.query("files", projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null,
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("files", null, values);
        // The returned URI is the caller's URI with the new row id appended.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, selection, selectionArgs);
    }
}

/*
 * Serves MediaStore inserts, queries, updates and deletes from an in-memory SQLite table. Each row
 * takes its collection name from the URI, and each item's bytes live in a cache file named by its
 * ID. install registers the provider for the media authority, and insert returns an item URI and
 * registers stream suppliers for it. update later records the file's size, and delete removes the
 * file along with the row; the database calls are synchronized on the provider, so calls from
 * several threads see one table.
 */
package bh.truetech.mediasaver;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's media provider (authority "media"), which Robolectric lacks: its collections in one
 * SQLite table that applies the app's selections, each file in the cache folder. Like the device
 * it sets DATE_ADDED on insert (here a clock that ticks once per insert) and SIZE once a write is
 * committed. Files are read and written as streams registered with Robolectric's resolver, as
 * its ParcelFileDescriptor cannot be closed on this JVM without opening java.io to it.
 */
public class MediaStoreHost extends ContentProvider {
    SQLiteDatabase db;
    /**
     * Counts in seconds and is incremented on every insert, so each row's DATE_ADDED is distinct
     * and increasing.
     */
    long clock = 1_700_000_000L;

    public static MediaStoreHost install() {
        return Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that lives as long as the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, collection TEXT, _display_name TEXT, mime_type TEXT, relative_path TEXT,"
                + " is_pending INTEGER DEFAULT 0, date_added INTEGER, _size INTEGER DEFAULT 0)");
        return true;
    }

    /** The rows of a collection URI (external/images/media), or of an item URI (…/ID), within selection. */
    String scope(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> path = uri.getPathSegments();
        // Arguments are appended in the order their placeholders appear: collection, ID, then the
        // caller's.
        args.add(path.get(1));
        String where = "collection = ?";
        if (path.size() > 3) {
            where += " AND _id = ?";
            args.add(path.get(3));
        }
        // The parentheses keep an OR in the caller's selection from escaping the collection and ID
        // terms.
        if (selection != null) where += " AND (" + selection + ")";
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return where;
    }

    synchronized long count() {
        return DatabaseUtils.queryNumEntries(db, "media");
    }

    File file(Uri uri) {
        // Named by the URI's last segment, so only an item URI maps to a file.
        return new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri));
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Copied so the added columns do not change the caller's values.
        ContentValues row = new ContentValues(values);
        row.put("collection", uri.getPathSegments().get(1));
        row.put(MediaStore.MediaColumns.DATE_ADDED, clock++);
        // The new row's ID becomes the item URI, e.g. …/images/media/3.
        Uri item = ContentUris.withAppendedId(uri, db.insert("media", null, row));
        ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
        // Each open gets a fresh stream, so an item can be written and then read back; a missing
        // file surfaces as the IllegalStateException from open.
        resolver.registerInputStreamSupplier(item, () -> open(() -> new FileInputStream(file(item))));
        resolver.registerOutputStreamSupplier(item, () -> open(() -> new FileOutputStream(file(item))));
        return item;
    }

    static <T> T open(Callable<T> stream) {
        try {
            return stream.call();
        } catch (Exception e) {
            // Rethrows checked exceptions unchecked, so the supplier lambdas in insert can call
            // stream constructors that throw them.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        return db.query("media", projection, scope(uri, selection, selectionArgs, args), args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        // The length is read at update time, so an update after the write finishes records the
        // full size; with no file, SIZE is left as sent.
        if (file(uri).exists()) row.put(MediaStore.MediaColumns.SIZE, file(uri).length());
        List<String> args = new ArrayList<>();
        return db.update("media", row, scope(uri, selection, selectionArgs, args), args.toArray(new String[0]));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // The file is removed first, and whether its deletion succeeded is not checked.
        file(uri).delete();
        List<String> args = new ArrayList<>();
        return db.delete("media", scope(uri, selection, selectionArgs, args), args.toArray(new String[0]));
    }

    @Override
    public String getType(Uri uri) {
        // Returns the item's stored MIME type, or null when no row matches.
        try (Cursor row = query(uri, new String[] {MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Callers must go through openInputStream and openOutputStream, which the suppliers
        // registered in insert serve.
        throw new FileNotFoundException("streams only");
    }
}

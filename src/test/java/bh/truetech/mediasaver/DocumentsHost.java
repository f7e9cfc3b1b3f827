/*
 * Serves a temporary folder as the device's primary storage document provider in the running
 * Robolectric environment. install must run before anything else: it sets the static root that
 * file() resolves document ids against, and it registers the provider. Document ids are "primary:"
 * followed by a path under root. createDocument does not touch the disk; it registers an output
 * stream for the new document's URI, so the file appears only when the app writes to that URI.
 */
package bh.truetech.mediasaver;

import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URLConnection;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's primary storage as the system's document provider serves it
 * (com.android.externalstorage.documents), over a temp folder: documents are listed and read from
 * it, and a new one created in a tree is written there through a stream, as MediaStoreHost's are.
 */
public class DocumentsHost extends DocumentsProvider {
    /**
     * The system's external storage authority, so that URIs the app builds for primary storage
     * resolve to this provider.
     */
    static final String AUTHORITY = "com.android.externalstorage.documents";
    /**
     * Static and set only by install, so every provider instance and every file() call share it;
     * it is null until install runs.
     */
    static File root;

    /** Registers the provider over root in the running Robolectric environment. */
    static void install(File folder) {
        root = folder;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        // A chained assignment gives read and write the same permission string.
        info.readPermission = info.writePermission = "android.permission.MANAGE_DOCUMENTS";
        Robolectric.buildContentProvider(DocumentsHost.class).create(info);
    }

    static Uri tree(String folder) {
        // The tree's document id is "primary:" plus the folder, so tree("Download") has the id
        // "primary:Download".
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + folder);
    }

    static File file(String id) {
        // Removes the eight-character "primary:" prefix, so "primary:Download/a.mp4" maps to
        // root/Download/a.mp4.
        return new File(root, id.substring("primary:".length()));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // An empty cursor with the requested columns, so no roots are listed.
        return new MatrixCursor(projection);
    }

    @Override
    public Cursor queryDocument(String id, String[] projection) {
        // A null projection falls back to the MIME type column alone. The single row sets only
        // that column, guessed from the id's extension; it is null when the extension is unknown.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{Document.COLUMN_MIME_TYPE});
        cursor.newRow().add(Document.COLUMN_MIME_TYPE, URLConnection.guessContentTypeFromName(id));
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parent, String[] projection, String sortOrder) throws FileNotFoundException {
        File[] files = file(parent).listFiles();
        // listFiles returns null when the path is missing or is not a directory.
        if (files == null) throw new FileNotFoundException(parent);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File child : files) {
            // Each child id is its parent id plus "/" and its name, which is the form
            // isChildDocument tests for.
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, parent + "/" + child.getName()).add(Document.COLUMN_DISPLAY_NAME, child.getName());
        }
        return cursor;
    }

    @Override
    public String createDocument(String parent, String mimeType, String name) {
        String id = parent + "/" + name;
        // Stripping "primary:" and handing the rest to tree() rebuilds a tree whose id equals
        // parent. The stream is supplied lazily, so the file is created only when the app opens
        // this URI for writing.
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(DocumentsContract.buildDocumentUriUsingTree(tree(parent.substring("primary:".length())), id),
                () -> MediaStoreHost.open(() -> new FileOutputStream(file(id))));
        return id;
    }

    @Override
    public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
        // The file is opened read-only whatever mode is asked for.
        return ParcelFileDescriptor.open(file(id), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean isChildDocument(String parent, String id) {
        // The trailing slash keeps "primary:a" from counting as the parent of "primary:ab/x".
        return id.startsWith(parent + "/");
    }
}

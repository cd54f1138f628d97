/*
 * ContentProvider over an in-memory SQLite database holding a single table named t. provide
 * registers a new instance under an authority and creates t from the given column definitions.
 * Queries read t and inserts write to it, whatever the URI; delete and update change nothing and
 * report 0.
 */
package app.valrelin.a16133.support;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/** The device's SMS or contacts provider, over one in-memory table, for the tests and the start command. */
public class TableProvider extends ContentProvider {
    /**
     * create(null) gives a database that lives in memory only, so each provider instance starts
     * empty.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    /** Serves the authority with a table of these columns. */
    public static void provide(String authority, String columns) {
        // columns is inserted into the SQL as written, for example "address TEXT, body TEXT".
        Robolectric.setupContentProvider(TableProvider.class, authority).db.execSQL("CREATE TABLE t (" + columns + ")");
    }

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
        // No GROUP BY or HAVING; the URI is ignored, so every URI reads the same table.
        return db.query("t", columns, where, args, null, null, order);
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        db.insert("t", null, values);
        // Observers registered on the URI hear of the new row; the URI given is returned
        // unchanged, even if the insert failed.
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override public String getType(Uri uri) { return null; }

    @Override public int delete(Uri uri, String where, String[] args) { return 0; }

    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
}

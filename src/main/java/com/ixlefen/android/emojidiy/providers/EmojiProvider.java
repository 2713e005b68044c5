/*
 * Serves sticker images, a launch intent and a new-content flag to other apps as read-only
 * cursors. query sends each path (items, create_uri, updatable) through the UriMatcher to a
 * builder that makes an in-memory MatrixCursor. Its columns follow the caller's projection, or a
 * default set when the projection is null. A shared-preference flag, emoji_new, links the calls:
 * setEmojiNew raises it, the updatable path reports it as 1 or 0, and a non-empty items query
 * lowers it. Insert, delete and update always throw.
 */
package com.ixlefen.android.emojidiy.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.ixlefen.android.emojidiy.util.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EmojiProvider extends ContentProvider {
    /**
     * Matches the paths items, create_uri and updatable under the provider's authority; any other
     * URI gives NO_MATCH, which query and getType reject with IllegalArgumentException.
     */
    private final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final static int MATCH_ITEMS = 1;
    private final static int MATCH_CREATE_URI = 2;
    private final static int MATCH_UPDATABLE = 3;

    /**
     * Default projection for items; it has no _id column, which queryItems fills only when the
     * caller asks for it.
     */
    private final static String[] itemColumns = new String[] {
        "key",
        "open_url",
        "cover_url",
        "share_url",
        "type",
    };

    private final static String[] openUriColumns = new String[] {
        "open_uri",
    };

    private final static String[] resultColumns = new String[] {
            "result",
    };

    static {
        uriMatcher.addURI("com.ixlefen.android.emojidiy.providers.keyboard", "items", MATCH_ITEMS);
        uriMatcher.addURI("com.ixlefen.android.emojidiy.providers.keyboard", "create_uri", MATCH_CREATE_URI);
        uriMatcher.addURI("com.ixlefen.android.emojidiy.providers.keyboard", "updatable", MATCH_UPDATABLE);
    }
    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;

        switch (uriMatcher.match(uri)) {
            case MATCH_ITEMS:
                cursor = queryItems(projection, selection, selectionArgs, sortOrder);
                break;
            case MATCH_CREATE_URI:
                cursor = queryCreateUri(projection, selection, selectionArgs, sortOrder);
                break;

            case MATCH_UPDATABLE:
                cursor = queryUpdatable(projection, selection, selectionArgs, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        return cursor;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String type;

        // Only items and create_uri have a type here; the updatable path falls to default and
        // throws, even though query accepts it.
        switch (uriMatcher.match(uri)) {
            case MATCH_ITEMS:
                type = "image";
                break;

            case MATCH_CREATE_URI:
                type = "text";
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        return type;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("no external insert");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("no external delete");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("no external update");
    }

    /**
     * Returns one row, which with a null projection is the single result column. Requested columns
     * other than result are skipped, so their slots at the end of columns and row stay null; for
     * example, projection {"x","result"} gives columns {"result", null}.
     */
    private Cursor queryUpdatable(String[] projection, String selection, String[] selectionArgs, String sortOrder)  {
        if (projection == null) {
            projection = resultColumns;
        }

        // column names are filled in as matching projection entries are found
        String[] columns = new String[projection.length];
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[projection.length];

        int i = 0;

        for (String column: projection) {
            if ("result".equals(column)) {
                columns[i] = "result";
                // Reads the flag without clearing it; only a non-empty items query resets it to
                // false.
                row[i++] = isEmojiNew(getContext()) ? 1 : 0;
            }
        }

        cursor.addRow(row);
        return cursor;
    }

    /**
     * Raises the flag that the updatable query reports as 1.
     */
    public static void setEmojiNew(Context context) {
        putEmojiNew(context, true);
    }

    private static void putEmojiNew(Context context, boolean isNew) {
        // commit writes the preference before returning, so a later query sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("emoji_new", isNew).commit();
    }

    private Cursor queryItems(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File[] files = AppUtils.listEmojiFiles(getContext());
        List<File> fileList = null;
        // A null listing is treated like an empty one: the cursor has the projected columns and no
        // rows.
        if (files != null) {
            fileList = Arrays.asList(files);
            // Sorts by file name descending, and the row index follows this order: names b.png,
            // a.png and c.png become c, b, a with keys 0, 1 and 2.
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return rhs.getName().compareTo(lhs.getName());
                }
            });
        }

        if (null == projection) {
            projection = itemColumns;
        }
        int size = fileList == null ? 0 : fileList.size();

        // column names are filled in as matching projection entries are found
        String[] columns = new String[projection.length];
        MatrixCursor cursor = new MatrixCursor(columns, size);

        // An empty listing returns before the flag is cleared, so emoji_new stays as it was.
        if (size == 0){
            return cursor;
        }
        for (int i = 0; i < size; i++) {
            Object[] row = new Object[projection.length];
            int j = 0;
            File file = fileList.get(i);
            for (String column: projection) {
                // _id and key both carry the row index in the sorted order, not anything stored
                // with the file.
                if ("_id".equals(column)) {
                    columns[j] = "_id";
                    row[j++] = i;
                } else if ("open_url".equals(column)) {
                    columns[j] = "open_url";
                    // open_url and cover_url are both the file URI of the same image; share_url is
                    // an empty string and type is the constant image.
                    row[j++] = Uri.fromFile(file);
                } else if ("key".equals(column)) {
                    columns[j] = "key";
                    row[j++] = i;
                } else if ("cover_url".equals(column)) {
                    columns[j] = "cover_url";
                    row[j++] = Uri.fromFile(file);
                } else if ("share_url".equals(column)) {
                    columns[j] = "share_url";
                    row[j++] = "";
                } else if ("type".equals(column)) {
                    columns[j] = "type";
                    row[j++] = "image";
                }

            }
            cursor.addRow(row);
        }

        // Serving a non-empty list counts as the new stickers having been seen, so it clears the
        // flag that the updatable path reports.
        putEmojiNew(getContext(), false);
        return cursor;
    }

    private static boolean isEmojiNew(Context context) {
        // Defaults to false when the flag was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("emoji_new", false);
    }

    /**
     * Returns one row whose open_uri is an intent serialized with toUri(0): a fixed action, the
     * default category and this app's package, so resolving it reaches only components of this
     * app.
     */
    private Cursor queryCreateUri(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection == null) {
            projection = openUriColumns;
        }

        // column names are filled in as matching projection entries are found
        String[] columns = new String[projection.length];
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[projection.length];

        int i = 0;

        for (String column: projection) {
            // Unknown requested columns are skipped as in the other builders, leaving trailing
            // null slots.
            if ("open_uri".equals(column)) {
                columns[i] = "open_uri";
                Intent intent = new Intent("kika.creation");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage(getContext().getPackageName());
                String uri = intent.toUri(0);
                row[i++] = uri;
            }
        }

        cursor.addRow(row);
        return cursor;
    }
}

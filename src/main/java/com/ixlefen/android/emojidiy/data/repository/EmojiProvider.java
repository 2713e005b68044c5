/*
 * Serves read-only data through a content provider, with three query paths chosen by URI: a
 * listing of sticker image files, a one-row intent URI scoped to this app's package, and a one-row
 * flag telling whether new items exist. The flag is a boolean preference: markEmojiNew sets it and
 * a non-empty items query clears it, so "updatable" reports 1 from a mark until the next non-empty
 * listing. Insert, update and delete all throw. Each query builds a MatrixCursor whose columns
 * follow the caller's projection and keep only the names that path recognizes.
 */
package com.ixlefen.android.emojidiy.data.repository;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.SystemUtils;

public class EmojiProvider extends ContentProvider {

    private static final UriMatcher URI_MATCHER;
    private static final String[] ITEM_COLUMNS;
    private static final String[] CREATE_URI_COLUMNS;
    private static final String[] UPDATABLE_COLUMNS;

    private static final int MATCH_ITEMS = 1;

    private static final int MATCH_CREATE_URI = 2;
    private static final int MATCH_UPDATABLE = 3;

    static {
        // The codes 1 to 3 equal the MATCH_ constants used in query and getType. Any other
        // authority or path gives NO_MATCH, and both of those methods then throw
        // IllegalArgumentException.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.ixlefen.android.emojidiy.providers.keyboard", "items", 1);
        URI_MATCHER.addURI("com.ixlefen.android.emojidiy.providers.keyboard", "create_uri", 2);
        URI_MATCHER.addURI("com.ixlefen.android.emojidiy.providers.keyboard", "updatable", 3);

        // These are the default item columns when the projection is null. "_id" is not among them,
        // but it is still filled in when a caller asks for it.
        ITEM_COLUMNS = new String[]{
            "key",
            "open_url",
            "cover_url",
            "share_url",
            "type"
        };

        CREATE_URI_COLUMNS = new String[]{
                "open_uri"
        };

        UPDATABLE_COLUMNS = new String[]{
                "result"
        };

    }

    /**
     * The default is false, so "updatable" reports 0 until the preference has been set to true.
     */
    private static boolean isEmojiNew(Context context) {
        return SystemUtils.getPreferenceBoolean(context, "emoji_new", false);
    }

    /**
     * Sets the preference that queryUpdatable reports as 1. The next non-empty queryItems call
     * clears it.
     */
    public static void markEmojiNew(Context context) {
        saveEmojiNewFlag(context, true);
    }

    /**
     * Returns a one-row cursor in which only "open_uri" is recognized; its value is an intent with
     * action "kika.creation" and the default category, restricted to this app's package and
     * serialized with toUri(0). Unknown names leave trailing null slots: projection
     * {"x","open_uri"} gives columns {"open_uri", null} and row {uri, null}. Selection and sort
     * arguments are ignored.
     */
    private Cursor queryCreateUri(String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] columns;
        MatrixCursor cursor;
        Object[] row;
        if (projection != null) {
            columns = projection;
        } else {
            columns = CREATE_URI_COLUMNS;
        }

        // The cursor keeps this array, so names filled in below become its column names.
        String[] columnNames = new String[columns.length];
        cursor = new MatrixCursor(columnNames, 1);
        row = new Object[columns.length];

        int index = 0;
        for (String projectionColumn : columns) {
            if ("open_uri".equals(projectionColumn)) {
                columnNames[index] = projectionColumn;
                Intent i = new Intent("kika.creation");
                i.addCategory("android.intent.category.DEFAULT");
                i.setPackage(getContext().getPackageName());
                row[index] = i.toUri(0);
                ++index;
            }
        }

        cursor.addRow(row);
        return cursor;
    }

    private Cursor queryItems(String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        // listStickerFiles may return null. A null result and an empty array both produce an empty
        // cursor.
        File[] files = SystemUtils.listStickerFiles(getContext());
        List<File> itemFiles = null;
        if (files != null) {
            itemFiles = Arrays.asList(files);
            // Sorts by file name in descending order, so b.png comes before a.png. Arrays.asList
            // wraps the array, so the sort reorders it in place. The row positions, and the key
            // and _id values taken from them, follow this reversed order.
            Collections.sort(itemFiles, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return rhs.getName().compareTo(lhs.getName());
                }
            });
        }

        String[] columns;
        if (projection != null) {
            columns = projection;
        } else {
            columns = ITEM_COLUMNS;
        }
        int itemCount = (itemFiles == null) ? 0 : itemFiles.size();
        // The cursor keeps this array, so names filled in below become its column names.
        String[] columnNames = new String[columns.length];
        MatrixCursor cursor = new MatrixCursor(columnNames, itemCount);
        // Returning early here skips the flag reset, so an empty listing leaves the "updatable"
        // result unchanged.
        if (itemCount == 0) {
            return cursor;
        }

        for (int i = 0; i < itemCount; ++i) {

            Object[] row = new Object[columns.length];
            File file = itemFiles.get(i);

            int index = 0;
            for (String projectionColumn : columns) {
                if ("_id".equals(projectionColumn)) {
                    columnNames[index] = projectionColumn;
                    row[index] = i;
                    ++index;
                } else if ("open_url".equals(projectionColumn)) {
                    columnNames[index] = projectionColumn;
                    row[index] = Uri.fromFile(file);
                    ++index;
                } else if ("key".equals(projectionColumn)) {
                    columnNames[index] = projectionColumn;
                    row[index] = i;
                    ++index;
                } else if ("cover_url".equals(projectionColumn)) {
                    columnNames[index] = projectionColumn;
                    row[index] = Uri.fromFile(file);
                    ++index;
                } else if ("share_url".equals(projectionColumn)) {
                    columnNames[index] = projectionColumn;
                    row[index] = "";
                    ++index;
                } else if ("type".equals(projectionColumn)) {
                    columnNames[index] = projectionColumn;
                    row[index] = "image";
                    ++index;
                }
            }

            cursor.addRow(row);
        }

        // The flag is cleared only after a non-empty listing has been built, so a later
        // "updatable" query returns 0 until markEmojiNew runs again.
        saveEmojiNewFlag(getContext(), false);

        return cursor;

    }

    /**
     * Returns one row whose "result" column is 1 when the preference is true and 0 otherwise.
     * Unrecognized projection names leave trailing null slots, as in queryCreateUri.
     */
    private Cursor queryUpdatable(String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] columns;
        MatrixCursor cursor;
        Object[] row;
        if (projection != null) {
            columns = projection;
        } else {
            columns = UPDATABLE_COLUMNS;
        }

        // The cursor keeps this array, so names filled in below become its column names.
        String[] columnNames = new String[columns.length];
        cursor = new MatrixCursor(columnNames, 1);
        row = new Object[columns.length];

        int index = 0;
        for (String projectionColumn : columns) {
            if ("result".equals(projectionColumn)) {
                columnNames[index] = projectionColumn;
                row[index] = isEmojiNew(getContext()) ? 1 : 0;
                ++index;
            }
        }

        cursor.addRow(row);
        return cursor;
    }

    /**
     * The one place in this class that writes the "emoji_new" preference; both markEmojiNew and
     * queryItems use it.
     */
    private static void saveEmojiNewFlag(Context context, boolean isNew) {
        SystemUtils.setPreferenceBoolean(context, "emoji_new", isNew);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("no external delete");
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // Items map to "image" and create_uri maps to "text". Any other code, including
        // MATCH_UPDATABLE, reaches the exception.
        switch (URI_MATCHER.match(uri)) {
        case MATCH_ITEMS:
            return "image";
        case MATCH_CREATE_URI:
            return "text";
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("no external insert");
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor ret;
        // Dispatches on the matched code. Selection, selectionArgs and sortOrder are passed along,
        // but none of the helpers read them.
        switch (URI_MATCHER.match(uri)) {
        case MATCH_ITEMS:
            ret = queryItems(projection, selection, selectionArgs, sortOrder);
            break;
        case MATCH_CREATE_URI:
            ret = queryCreateUri(projection, selection, selectionArgs, sortOrder);
            break;
        case MATCH_UPDATABLE:
            ret = queryUpdatable(projection, selection, selectionArgs, sortOrder);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("no external update");
    }
}

/*
 * Keeps downloaded JSON in one SQLite table keyed by a text code, so providers can fall back to
 * the last payload that parsed. Providers call upsert after a successful parse and read when a
 * download fails to parse; create and update are reached only through upsert. Each operation opens
 * the database and closes it in a finally block, so no connection stays open between calls.
 */
package com.quaneno.football.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quaneno.football.model.Item;
import com.quaneno.football.util.Logger;

/**
 * Package-private, so only the providers in this package build and use it; each one creates its
 * own instance over the same named database.
 */
class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which throws away every cached
     * row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "fui";
    private static final String TABLE_ITEM = "Item";
    private static final String KEY_ID = "ID";
    private static final String KEY_CODE = "CODE";
    private static final String KEY_JSON = "JSON";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID is an INTEGER PRIMARY KEY, so SQLite assigns it on insert. CODE has no unique
        // constraint, so a single row per code depends on upsert checking before it inserts.
        String CREATE_ITEM_TABLE = "CREATE TABLE " + TABLE_ITEM + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_CODE + " TEXT,"
                + KEY_JSON + " TEXT" + ")";
        db.execSQL(CREATE_ITEM_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table holds only data that can be downloaded again, so an upgrade drops and
        // recreates it instead of migrating.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEM);
        onCreate(db);
    }

    private void create(Item item) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put(KEY_CODE, item.getKey());
            values.put(KEY_JSON, item.getValue());
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so that
            // case doesn't reach this catch.
            db.insert(TABLE_ITEM, null, values);
        } catch (SQLException sqe) {
            Logger.e("DatabaseHandler :: database insert error occurred!", sqe);
        } finally {
            db.close();
        }
    }

    public Item read(String code) {
        SQLiteDatabase db = this.getReadableDatabase();

        Item item = null;
        // The code is bound as a query argument, not spliced into the SQL. Only the first matching
        // row is used.
        try (Cursor cursor = db.query(TABLE_ITEM, new String[] {KEY_ID, KEY_CODE, KEY_JSON}, KEY_CODE + "=?", new String[] {code}, null, null, null, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is the integer ID read back as text and parsed into an int.
                item = new Item(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2));
            }
        } catch (SQLException sqe) {
            Logger.e("DatabaseHandler :: database read error occurred!", sqe);
        } finally {
            db.close();
        }
        // Null when no row matches or the query threw.
        return item;
    }

    private void update(Item item) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put(KEY_CODE, item.getKey());
            values.put(KEY_JSON, item.getValue());

            // Rewrites every row whose CODE equals the item's key.
            db.update(TABLE_ITEM, values, KEY_CODE + " = ?", new String[] {String.valueOf(item.getKey())});
        } catch (SQLException sqe) {
            Logger.e("DatabaseHandler :: database update error occurred!", sqe);
        } finally {
            db.close();
        }
    }

    /**
     * Updates when a row already exists for a non-empty key and inserts otherwise. For example,
     * the first save of "RANKINGS" finds no row and inserts; the next save finds it and updates.
     */
    public void upsert(Item item) {
        Item entry = read(item.getKey());
        if (entry != null && !TextUtils.isEmpty(item.getKey()))
            update(item);
        else
            create(item);
    }
}

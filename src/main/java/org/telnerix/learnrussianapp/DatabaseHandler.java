/*
 * Stores favourite phrases in one SQLite table of an id and an English text, one row per insert.
 * Each public method opens the database through SQLiteOpenHelper, runs one statement or query and
 * closes it again, so callers hold no connection between calls. Lookups and deletes match the
 * exact text, passed as a bound argument.
 */
package org.telnerix.learnrussianapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the favourites, one row for each saved phrase, keyed by its English text.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "favsManager";
    private static final String TABLE_FAVS = "favs";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite fills it in on insert and it grows with each new
        // row; getAllFavs sorts on it.
        db.execSQL("CREATE TABLE " + TABLE_FAVS + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so saved favourites are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVS);
        onCreate(db);
    }

    public void addFav(favs fav) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, fav.getName());
        // There is no duplicate check: adding the same text twice makes two rows, which checkFav
        // still reports as found and deleteFav removes together.
        db.insert(TABLE_FAVS, null, values);
        db.close();
    }

    public void deleteFav(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // The text is bound to the "?" placeholder, so quotes such as the one in "o'clock" need no
        // escaping.
        db.delete(TABLE_FAVS, KEY_NAME + " = ?", new String[]{name});
        db.close();
    }

    public boolean checkFav(String name) {
        SQLiteDatabase db = getReadableDatabase();
        // Only the id column is fetched, since just the row count matters.
        Cursor cursor = db.query(TABLE_FAVS, new String[]{KEY_ID}, KEY_NAME + " = ?", new String[]{name}, null, null, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return found;
    }

    public List<favs> getAllFavs() {
        List<favs> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_FAVS, new String[]{KEY_ID, KEY_NAME}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            list.add(new favs(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return list;
    }
}

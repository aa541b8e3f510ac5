/*
 * Keeps playlists in one SQLite table, one row per playlist, with the song list turned into a JSON
 * string by Gson on write and parsed back into SongModel objects on read. Each public method opens
 * the database, runs one statement and closes it again, so no connection stays open between calls.
 * Rows are matched by the integer id the database assigns on insert, which getAllPlaylists copies
 * into each PlaylistModel so later update and delete calls can find the row.
 */
package com.ss.video.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.video.Models.PlaylistModel;
import com.ss.video.Models.SongModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "playerManager";

    // table and column names
    private static final String TABLE_PLAYLEST = "PLAYLEST";
    private static final String KEY_ID = "id";
    /**
     * Holds the song list as JSON text.
     */
    private static final String KEY_LIST = "phone_number";
    private static final String KEY_NAME = "name";

    public DatabaseHandler(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TAG_TABLE = "CREATE TABLE " + TABLE_PLAYLEST + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_LIST + " TEXT"
                + ")";

        db.execSQL(CREATE_TAG_TABLE);
    }

    /**
     * Any version change drops the table, so stored playlists are lost before the empty table is
     * recreated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLEST);

        // create new tables
        onCreate(db);
    }

    /**
     * The database gives the new row the next free id (INTEGER PRIMARY KEY is the rowid).
     */
    public void addPlaylist(PlaylistModel playlistModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, playlistModel.name);
        String songs = new Gson().toJson(playlistModel.songs);
        values.put(KEY_LIST, songs);
        db.insert(TABLE_PLAYLEST, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Rewrites only the song JSON of the row whose id equals model.id; the name stays as stored.
     * Returns the count of rows changed, 0 when no row has that id.
     */
    public int updatePlaylist(PlaylistModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        String songs = new Gson().toJson(model.songs);
        values.put(KEY_LIST, songs);
        // updating row
        int ret = db.update(TABLE_PLAYLEST, values, KEY_ID + " = ?",
                new String[] { String.valueOf(model.id) });
        db.close();
        return ret;
    }

    /**
     * Deletes by id; a model whose id matches no row changes nothing.
     */
    public void deletePlaylist(PlaylistModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PLAYLEST, KEY_ID + " = ?",
                new String[] {String.valueOf(model.id)});
        db.close();
    }

    /**
     * Writes the whole song list of the playlist, as updatePlaylist does, and returns the
     * changed-row count.
     */
    public int updatePlaylistSong(PlaylistModel playlistModel , int songIndex) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        String songs = new Gson().toJson(playlistModel.songs);
        values.put(KEY_LIST, songs);
        // updating row
        int ret = db.update(TABLE_PLAYLEST, values, KEY_ID + " = ?",
                new String[] { String.valueOf(playlistModel.id) });
        db.close();
        return ret;
    }

    public ArrayList<PlaylistModel> getAllPlaylists() {
        ArrayList<PlaylistModel> playlistModelList = new ArrayList<PlaylistModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_PLAYLEST, null);
        // An empty table skips the loop, so the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                PlaylistModel model = new PlaylistModel();
                // Columns are read by position, which follows the CREATE TABLE order: id, name,
                // then song JSON.
                model.id = cursor.getInt(0);
                model.name = cursor.getString(1);
                String songArrayString = cursor.getString(2);
                // The TypeToken keeps the generic element type, so Gson builds SongModel objects
                // rather than generic maps.
                Type type = new TypeToken<List<SongModel>>(){}.getType();
                ArrayList<SongModel> songList = new Gson().fromJson(songArrayString, type);
                model.songs = songList;
                playlistModelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return playlistModelList;
    }

    public int getPlaylistsCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Counts by fetching every row and taking the cursor's size.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_PLAYLEST, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
}

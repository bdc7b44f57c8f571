package com.video.vs.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.vs.PlaylistModel;
import com.video.vs.SongModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One table, PLAYLEST, with one row per playlist. The songs of a playlist are stored as a Gson
 * JSON array in a single TEXT column.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "playerManager";
    // Playlist table name
    private static final String TABLE_PLAYLEST = "PLAYLEST";
    // Playlist table column names; KEY_LIST holds the songs as JSON
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    /**
     * The JSON song list lives in the column named "phone_number". Renaming it on existing
     * installs needs a DATABASE_VERSION bump, and onUpgrade then drops the table along with every
     * saved playlist.
     */
    private static final String KEY_LIST = "phone_number";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order id, name, list must match getAllPlaylists, which reads the columns by
        // index 0, 1 and 2.
        String CREATE_PLAYLEST_TABLE = "CREATE TABLE " + TABLE_PLAYLEST + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_LIST + " TEXT" + ")";
        db.execSQL(CREATE_PLAYLEST_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLEST);
        // Create tables again
        onCreate(db);
    }

    // Adding new Playlist
    public void addPlaylist(PlaylistModel playlistModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The caller supplies the id and it is the primary key. If a row with that id already
        // exists, SQLiteDatabase.insert returns -1 instead of throwing, and that result is not
        // checked here.
        values.put(KEY_ID, playlistModel.id);
        values.put(KEY_NAME, playlistModel.name); // Playlist Name
        values.put(KEY_LIST, new Gson().toJson(playlistModel.songs)); // Playlist Songs

        // Inserting Row
        db.insert(TABLE_PLAYLEST, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Rewrites only the songs column, with the whole list serialized again; the name is left as
     * stored. Returns the number of rows changed, which is 0 when no row has playlist.id.
     */
    public int updatePlaylist( PlaylistModel playlist) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LIST, new Gson().toJson(playlist.songs)); // Playlist Songs
        int update = db.update(TABLE_PLAYLEST, values, KEY_ID + " = ?",
                new String[]{String.valueOf(playlist.id)});
        db.close();
        return update;
    }

    // Updating the songs of a single playlist
    public int updatePlaylistSong(PlaylistModel playlist, int songIndex) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LIST, new Gson().toJson(playlist.songs)); // Playlist Songs
        // updating row
        int update = db.update(TABLE_PLAYLEST, values, KEY_ID + " = ?",
                new String[]{String.valueOf(playlist.id)});
        db.close();
        return update;
    }

    // Getting All Playlists
    public ArrayList<PlaylistModel> getAllPlaylists() {
        ArrayList<PlaylistModel> playlists = new ArrayList<PlaylistModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PLAYLEST;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                PlaylistModel playlist = new PlaylistModel();
                playlist.id = cursor.getInt(0);
                playlist.name = cursor.getString(1);
                String songsJson = cursor.getString(2);
                // Each row's JSON column is turned back into a List<SongModel> through the
                // TypeToken.
                playlist.songs = new Gson().fromJson(songsJson, new TypeToken<List<SongModel>>(){}.getType());
                // Adding playlist to list
                playlists.add(playlist);
            } while (cursor.moveToNext());
        }

        // return playlist list
        cursor.close();
        db.close();
        return playlists;
    }

    // Getting Playlists Count
    public int getPlaylistsCount() {
        // The count comes from the number of rows the full SELECT returns.
        String countQuery = "SELECT  * FROM " + TABLE_PLAYLEST;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

}

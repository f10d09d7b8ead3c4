/*
 * Queries MediaStore's external audio table for rows flagged as music, reads each row into a
 * MusicInfo and returns them in title order. A null cursor or an unsupported source gives an empty
 * list.
 */
package com.telsaren.wmyb.util.live.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.telsaren.wmyb.util.live.music.info.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the songs on the device from MediaStore.
 */
public class MusicUtils {

    /**
     * Source of the list: every song on the device.
     */
    public static final int START_FROM_LOCAL = 3;

    /**
     * Returns an ArrayList of the songs for the given source, sorted by title. Only
     * START_FROM_LOCAL is a source; any other value gives an empty list. The caller needs the
     * storage permission, and should call this off the main thread.
     */
    public static List<MusicInfo> queryMusic(Context context, int from) {
        ArrayList<MusicInfo> list = new ArrayList<>();
        if (from != START_FROM_LOCAL) {
            return list;
        }
        // The column order here fixes the cursor indexes read below: index 0 is _ID and 6 is DATA,
        // so reordering the columns means changing every getLong and getString.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATA};
        // The IS_MUSIC != 0 filter keeps rows the media scanner marked as music, and TITLE as the
        // sort order lists them by title.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                MediaStore.Audio.Media.TITLE);
        // ContentResolver.query may return null, and the list then stays empty.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                MusicInfo music = new MusicInfo();
                music.songId = cursor.getLong(0);
                music.albumId = cursor.getLong(1);
                music.musicName = cursor.getString(2);
                music.artist = cursor.getString(3);
                music.duration = cursor.getLong(4);
                music.size = cursor.getLong(5);
                music.data = cursor.getString(6);
                list.add(music);
            }
        } finally {
            // Closed in finally so the cursor is released even if a read throws.
            cursor.close();
        }
        return list;
    }
}

/*
 * Turns music-library data into display text and album cover addresses.
 */
package com.telsaren.wmyb.util.live;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Text and artwork helpers for songs from the device's music library.
 */
public class LocalMusicUtils {

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * Formats a duration in milliseconds as HH:MM:SS.
     */
    public static String formatTime(long time) {
        // Negative times count as 0, and hours are not wrapped. For example, 3,725,000 ms is 3725
        // s, which gives "01:02:05".
        long seconds = Math.max(time, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * The album cover of a song as a content URI string Glide can load, or null without an album.
     */
    public static String getAlbumArt(Context context, long albumId) {
        // An id of 0 or less gives null; an id of 7 gives the album art URI with /7 appended.
        if (albumId <= 0) {
            return null;
        }
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId).toString();
    }
}

/*
 * Plain data holder for one song, filled field by field from a MediaStore row, with its identity
 * reduced to songId.
 */
package com.telsaren.wmyb.util.live.music.info;

/**
 * One song from the device's music library. songId and albumId are MediaStore ids, duration is in
 * milliseconds, size in bytes and data the file path. isCheck marks the song as picked in a list.
 * The playlist is stored as JSON and read back, so two objects for the same song are equal when
 * their songId is.
 */
public class MusicInfo {

    public long songId;
    public long albumId;
    public long duration;
    public long size;
    public String musicName;
    public String artist;
    public String data;
    public boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MusicInfo)) {
            return false;
        }
        // Only songId is compared, so list lookups find a song regardless of its name, path or
        // isCheck state.
        return songId == ((MusicInfo) o).songId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, which keeps it consistent
        // with equals.
        return (int) (songId ^ (songId >>> 32));
    }
}

/*
 * Drives the live room's background-music and sound-effect features end to end under Robolectric,
 * checking what ends up in the room's AudioMixer. Each test writes silent WAV files into a
 * temporary folder and saves them as the room's playlist through AppHelper. Some tests also
 * register a MediaStore provider so the device-library picker finds the songs. A test opens a
 * portrait or audio room, starts streaming, then taps the dialogs and reads the mixer's private
 * fields by reflection. Every room controller goes into a shared list, which tearDown closes and
 * mixer() reads from.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.microphone.AudioMixer;
import com.telsaren.wmyb.activity.LiveAudioActivity;
import com.telsaren.wmyb.activity.LivePortraitActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseLiveRoomActivity;
import com.telsaren.wmyb.util.live.LiveMusicPlayController;
import com.telsaren.wmyb.util.live.LiveRoomUtils;
import com.telsaren.wmyb.util.live.music.info.MusicInfo;
import com.telsaren.wmyb.widget.dialog.LiveAudioAddMusicDialog;
import com.telsaren.wmyb.widget.dialog.LiveAudioAddMusicLandDialog;
import com.telsaren.wmyb.widget.dialog.LiveMusicPlayDialog;
import com.telsaren.wmyb.widget.dialog.LocalMusicDialog;
import com.telsaren.wmyb.widget.dialog.SoundEffectDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.telsaren.wmyb.LiveRoomTest.await;
import static com.telsaren.wmyb.LiveRoomTest.click;
import static com.telsaren.wmyb.LiveRoomTest.createLive;
import static com.telsaren.wmyb.LiveRoomTest.idle;
import static com.telsaren.wmyb.LiveRoomTest.openAudioRoom;
import static com.telsaren.wmyb.LiveRoomTest.popup;
import static com.telsaren.wmyb.LiveRoomTest.tapMenu;
import static com.telsaren.wmyb.LiveRoomTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background music and sound effects in the live room (issue 15), on the streaming stand-in's AudioMixer,
 * with WAV files and MediaStore rows the tests make.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MusicTest {

    /**
     * Holds the WAV files song() writes; JUnit deletes the folder after each test, so paths saved
     * in the playlist are valid only within one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every room controller a test opens, in order; mixer() reads the last entry and tearDown
     * closes the ones still alive.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Shared app setup and demo login must run before createLive, which needs a logged-in user
        // to create the broadcast.
        TestSupport.setUp();
        TestSupport.loginDemo();
        AppHelper.getInstance().putAuthenticatedStatus(true);
        LiveAudioActivity.isStreaming = false; // an audio room an earlier test closed streaming never got its SHUTDOWN (looper reset)
        // The nanoTime suffix gives each test its own broadcast title, so rooms from earlier tests
        // don't clash.
        createLive("音乐测试 " + System.nanoTime());
    }

    @After
    public void tearDown() {
        // Skips controllers already destroyed, such as the video room the audio-room test closes
        // part way through.
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.close();
            }
        }
    }

    // ---- H1 ------------------------------------------------------------------------------------

    @Test
    public void playlistPlaysThroughTheMixer() throws Exception {
        MusicInfo first = song(1, "第一首", 1000, true);
        MusicInfo second = song(2, "第二首", 2000, true);
        MusicInfo third = song(3, "第三首", 1000, false);
        // The third song is unchecked, so next/back and auto-advance only move between the first
        // two.
        savePlaylist(first, second, third);
        BaseLiveRoomActivity room = openRoom();
        // Tried before streaming starts, so the menu must refuse with the toast instead of opening
        // the dialog.
        tapMenu(room, "live_menu_music_bg_function");
        assertEquals("直播状态下才能选择背景音乐", TestSupport.lastToast());
        // The status text carries two trailing spaces; the equality check must match them exactly.
        tapMenu(room, "live_control");
        await(() -> "直播中  ".equals(text(room.mTvStatus)));

        tapMenu(room, "live_menu_music_bg_function");
        LiveAudioAddMusicDialog dialog = popup(LiveAudioAddMusicDialog.class);
        AudioMixer mixer = room.mMediaStreamingManager.getAudioMixer();
        assertEquals("第一首", text(dialog.tvMusic));
        assertEquals(3, dialog.rvSwipe.getAdapter().getItemCount());
        // The volume bar starts at 50 on a fresh room.
        assertEquals(50, dialog.liveVoiceSeek.getProgress());
        click(dialog.ivPlayStatus);
        await(mixer::isRunning);
        assertEquals(first.data, mixer("path"));

        // Progress 20 must reach the mixer as 0.2 once the drag ends; setProgress alone is not
        // enough, hence release().
        dialog.liveVoiceSeek.setProgress(20);
        release(dialog.liveVoiceSeek);
        assertEquals(0.2f, (float) mixer("musicVolume"), 0.001f);
        // Seeking near the end lets the song finish; the room moves on to the next checked song.
        dialog.livePlaySeek.setProgress(dialog.livePlaySeek.getMax() * 9 / 10);
        // With 1000 ms songs, 90 % of the bar leaves about 100 ms, so the song ends almost at once
        // and the room advances.
        release(dialog.livePlaySeek);
        await(() -> "第二首".equals(text(dialog.tvMusic)) && second.data.equals(mixer("path")) && mixer.isRunning());

        // Next from the second checked song wraps to the first, skipping the unchecked third; back
        // then wraps to the second.
        click(dialog.ivNext);
        await(() -> first.data.equals(mixer("path")) && mixer.isRunning());
        click(dialog.ivBack);
        await(() -> second.data.equals(mixer("path")) && mixer.isRunning());
        // Pause and resume keep the current song rather than restarting from the first.
        click(dialog.ivPlayStatus);
        await(() -> !mixer.isRunning());
        click(dialog.ivPlayStatus);
        await(() -> mixer.isRunning() && second.data.equals(mixer("path")));
        // The loop toggle is persisted through AppHelper, not just held in the dialog.
        click(dialog.ivLoopStatus);
        assertTrue(AppHelper.getInstance().getLiveMusicLoop());
        shot(dialog, "music_playing.png");

        // Deleting the song that plays stops it and goes back to the first checked song.
        click(dialog.rvSwipe.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete));
        // Row 1 is the playing second song; deleting it stops the mixer and shows the first
        // checked song again.
        await(() -> !mixer.isRunning() && "第一首".equals(text(dialog.tvMusic)));
        assertEquals("[第一首, 第三首]", rowTexts(dialog.rvSwipe, R.id.tv_music).toString());
        // Tapping the space outside the list closes the dialog, which is when the edited playlist
        // is saved.
        click(dialog.vSpace);
        assertEquals("[第一首, 第三首]", names(savedPlaylist()).toString());
    }

    @Test
    public void musicStillPlaysInTheNextRoomTheAudioRoom() throws Exception {
        MusicInfo first = song(1, "第一首", 1000, true);
        savePlaylist(first);
        BaseLiveRoomActivity videoRoom = openRoom();
        tapMenu(videoRoom, "live_control");
        await(() -> "直播中  ".equals(text(videoRoom.mTvStatus)));
        tapMenu(videoRoom, "live_menu_music_bg_function");
        click(popup(LiveAudioAddMusicDialog.class).ivPlayStatus);
        await(() -> videoRoom.mMediaStreamingManager.getAudioMixer().isRunning());
        // Closing the video room ends its streaming before the audio room is created.
        opened.get(0).close();

        createLive("语音音乐测试 " + System.nanoTime());
        LiveAudioActivity room = openAudioRoom(opened);
        String imId = SPUtils.getInstance().getString("user_jmessage_id");
        // The audio room is usable only after the IM login, which shows up as a log line naming
        // the user's IM id.
        await(() -> ShadowLog.getLogsForTag("JMessage").stream().anyMatch(log -> log.msg.equals("logged in as " + imId)));
        click(room.findViewById(R.id.ivVoiceMusice));
        assertEquals("直播状态下才能选择背景音乐", TestSupport.lastToast());
        // Waits 1100 ms before tapping the start button of the audio room.
        idle(1100);
        click(room.findViewById(R.id.ivVoicePause));
        await(() -> "直播中".equals(text(room.findViewById(R.id.tvVoiceStatus))));
        click(room.findViewById(R.id.ivVoiceMusice));
        LiveAudioAddMusicDialog dialog = popup(LiveAudioAddMusicDialog.class);
        click(dialog.ivPlayStatus);
        // The audio room keeps its manager in a private field, so it is read by reflection rather
        // than through mixer().
        AudioMixer mixer = ((MediaStreamingManager) field(LiveAudioActivity.class, "streamingManager", room)).getAudioMixer();
        await(mixer::isRunning);
        assertEquals(first.data, field(AudioMixer.class, "path", mixer));
    }

    @Test
    public void musicStopsAtTheListsEndAndWithNoSongChecked() throws Exception {
        MusicInfo first = song(1, "第一首", 1000, true);
        savePlaylist(first);
        BaseLiveRoomActivity room = streamingRoom();
        AudioMixer mixer = room.mMediaStreamingManager.getAudioMixer();
        LiveAudioAddMusicDialog dialog = openMusic(room);
        click(dialog.ivPlayStatus);
        await(mixer::isRunning);
        // The last song ends with loop off: the music stops there.
        dialog.livePlaySeek.setProgress(dialog.livePlaySeek.getMax() * 9 / 10);
        release(dialog.livePlaySeek);
        // With loop off and a single song, reaching the end stops playback instead of restarting
        // it.
        await(() -> !mixer.isRunning());
        // Idles another second to show nothing restarts the song later.
        idle(1000);
        assertFalse(mixer.isRunning());

        // Tapping the cover unchecks the only song, so the dialog falls back to its placeholder
        // title.
        click(dialog.rvSwipe.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_cover));
        assertEquals("请添加背景音乐", text(dialog.tvMusic));
        // With no checked song, play must leave the mixer idle.
        click(dialog.ivPlayStatus);
        idle(500);
        assertFalse(mixer.isRunning());
    }

    // ---- H2 ------------------------------------------------------------------------------------

    @Test
    public void songsPickedOnTheDeviceJoinThePlaylistOnceEach() throws Exception {
        MusicInfo first = song(1, "第一首", 1000, true);
        savePlaylist(first);
        // The first song is both in the playlist and on the device, which sets up the duplicate
        // case.
        mediaStore(first, song(4, "第四首", 3000, false), song(5, "第五首", 1000, false));
        LiveAudioAddMusicDialog dialog = openMusic(streamingRoom());
        click(dialog.ivAdd);
        LocalMusicDialog local = popup(LocalMusicDialog.class);
        // The list fills in asynchronously, so this waits for three rows and for the last one to
        // be laid out.
        await(() -> rowCount(local.rvMusic) == 3 && local.rvMusic.findViewHolderForAdapterPosition(2) != null);
        assertEquals("[第一首, 第五首, 第四首]", rowTexts(local.rvMusic, R.id.tv_music_name).toString());
        // 3000 ms shows as 00:00:03.
        assertEquals("00:00:03", text(local.rvMusic.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_music_time)));
        // Picks row 0, the song already in the playlist, and row 2, the fourth song.
        click(local.rvMusic.findViewHolderForAdapterPosition(0).itemView);
        click(local.rvMusic.findViewHolderForAdapterPosition(2).itemView);
        shot(local, "music_local_songs.png");
        // Committing drops the duplicate with a toast and appends only the fourth song.
        click(local.tvCommit);
        assertEquals("已移除重复歌曲", TestSupport.lastToast());
        assertEquals("[第一首, 第四首]", rowTexts(dialog.rvSwipe, R.id.tv_music).toString());
        click(dialog.vSpace);
        assertEquals("[第一首, 第四首]", names(savedPlaylist()).toString());
    }

    // ---- H3 ------------------------------------------------------------------------------------

    @Test
    public void soundEffectPlaysButNotOverMusic() throws Exception {
        MusicInfo first = song(1, "第一首", 1000, true);
        savePlaylist(first);
        BaseLiveRoomActivity room = streamingRoom();
        AudioMixer mixer = room.mMediaStreamingManager.getAudioMixer();
        // Registers external storage so the room's obb directory can exist for the copied effect
        // files.
        ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage, where getObbDir lies
        // Copies the effect sounds from assets into the obb directory; the copy_res flag turns
        // true once it finishes.
        AppHelper.getInstance().copyAssetsRes(room);
        await(() -> SPUtils.getInstance().getBoolean("copy_res"));

        // Opens the effect picker on the same mixer the music uses, which is why an effect can't
        // play over a song.
        LiveRoomUtils.getInstance().pickSoundEffect(room, mixer);
        SoundEffectDialog effects = popup(SoundEffectDialog.class);
        await(() -> effects.rvSoundEffect.findViewHolderForAdapterPosition(5) != null);
        assertEquals("[掌声, 惊讶, 大笑, 赞叹, 出场, 恐怖]", rowTexts(effects.rvSoundEffect, R.id.tv_title).toString());
        shot(effects, "music_sound_effects.png");
        // An effect plays at once, so the mixer runs right after the click, pointed at the mp3 in
        // the obb directory.
        click(effects.rvSoundEffect.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(mixer.isRunning());
        assertEquals(new File(room.getObbDir(), "掌声.mp3").getPath(), mixer("path"));
        // The effect ends on its own and the mixer stops.
        await(() -> !mixer.isRunning());

        // Starts the playlist song so the next effect click finds the mixer busy.
        click(openMusic(room).ivPlayStatus);
        await(mixer::isRunning);
        LiveRoomUtils.getInstance().pickSoundEffect(room, mixer);
        // The effect is refused with a toast and the mixer path stays on the song.
        click(popup(SoundEffectDialog.class).rvSoundEffect.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("当前正在播放音乐", TestSupport.lastToast());
        assertEquals(first.data, mixer("path"));
    }

    // ---- H4 ------------------------------------------------------------------------------------

    @Test
    public void otherMusicControlsPlayAndPickThroughTheRoomsMixer() throws Exception {
        // Only one song is checked in the playlist, so play in the other dialogs starts that song.
        MusicInfo first = song(1, "第一首", 1000, true);
        savePlaylist(first);
        // Each mediaStore call registers a fresh provider, so the device library here holds only
        // the fourth song.
        mediaStore(song(4, "第四首", 1000, false));
        BaseLiveRoomActivity room = streamingRoom();
        AudioMixer mixer = room.mMediaStreamingManager.getAudioMixer();

        // The controller is a third place to add music, showing the same playlist as the dialog.
        LiveRoomUtils.getInstance().showMusicBgController(room, mixer);
        LiveMusicPlayController controller = popup(LiveMusicPlayController.class);
        click(controller.ivAdd);
        LocalMusicDialog local = popup(LocalMusicDialog.class);
        await(() -> local.rvMusic.findViewHolderForAdapterPosition(0) != null);
        click(local.rvMusic.findViewHolderForAdapterPosition(0).itemView);
        click(local.tvCommit);
        // The pick from the library is appended to the playlist shown in the controller.
        assertEquals("[第一首, 第四首]", rowTexts(controller.rvSwipe, R.id.tv_music).toString());
        controller.dismiss();

        // The playing dialog drives the room's own music callbacks.
        LiveAudioAddMusicDialog music = openMusic(room);
        // The music dialog is opened only to get its callback, then closed so the play dialog is
        // the one on screen.
        music.dismiss();
        // The play dialog gets the room's music callback, so its buttons drive the same mixer and
        // playlist state.
        LiveMusicPlayDialog player = new LiveMusicPlayDialog(room, music.mHandleCallback);
        new XPopup.Builder(room).asCustom(player).show();
        click(player.ivPlayStatus);
        await(() -> mixer.isRunning() && first.data.equals(mixer("path")));
        // This dialog's loop control is the row, not an icon, and it also stores loop in
        // AppHelper.
        click(player.llLoopStatus);
        assertTrue(AppHelper.getInstance().getLiveMusicLoop());
        click(player.ivPlayStatus);
        await(() -> !mixer.isRunning());
        player.dismiss();

        // The landscape picker hands each committed song to this consumer instead of playing it.
        List<MusicInfo> picked = new ArrayList<>();
        LiveAudioAddMusicLandDialog land = new LiveAudioAddMusicLandDialog(room, picked::add);
        new XPopup.Builder(room).asCustom(land).show();
        // Adds the library song again from this picker before choosing it.
        click(land.llAddMusic);
        LocalMusicDialog more = popup(LocalMusicDialog.class);
        await(() -> more.rvMusic.findViewHolderForAdapterPosition(0) != null);
        click(more.rvMusic.findViewHolderForAdapterPosition(0).itemView);
        click(more.tvCommit);
        await(() -> land.rvSwipe.findViewHolderForAdapterPosition(1) != null);
        // Tapping a row's container marks it chosen, which shows its tv_sel badge.
        click(land.rvSwipe.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_contain));
        assertEquals(View.VISIBLE, land.rvSwipe.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_sel).getVisibility());
        shot(land, "music_land_picker.png");
        click(land.tvCommit);
        // Only the chosen row reaches the consumer, while the saved playlist keeps the same two
        // songs.
        assertEquals("[第四首]", names(picked).toString());
        assertEquals("[第一首, 第四首]", names(savedPlaylist()).toString());
    }

    // ---- steps ---------------------------------------------------------------------------------

    /** The device's music library: MediaStore's audio table behind its "media" authority. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * In-memory store that lives as long as this provider instance; nothing reaches disk.
         */
        private SQLiteDatabase database;

        @Override
        public boolean onCreate() {
            // A null path makes SQLiteDatabase.create open a database in memory.
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, album_id INTEGER, title TEXT, artist TEXT,"
                    + " duration INTEGER, _size INTEGER, _data TEXT, is_music INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any other MediaStore path gets an empty cursor with the requested columns, so
            // callers see no rows rather than an error.
            if (!uri.getPath().startsWith("/external/audio/media")) {
                return new MatrixCursor(projection); // no rows of other kinds (e.g. image thumbnails)
            }
            // Selection, arguments and sort order pass straight to SQLite, so the app's own
            // MediaStore query runs unchanged.
            return database.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Because _id is INTEGER PRIMARY KEY, the returned row id equals the song's id; a
            // failed insert gives -1 at the end of the uri.
            return ContentUris.withAppendedId(uri, database.insert("audio", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update do nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Puts the songs into the device's MediaStore as music. */
    private static void mediaStore(MusicInfo... songs) {
        // Registers a new provider under the "media" authority each call, so earlier rows don't
        // carry over.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (MusicInfo song : songs) {
            ContentValues values = new ContentValues();
            // Stores the song's own id so the library row and the playlist entry share it, which
            // duplicate detection can use.
            values.put(MediaStore.Audio.Media._ID, song.songId);
            values.put(MediaStore.Audio.Media.ALBUM_ID, song.albumId);
            values.put(MediaStore.Audio.Media.TITLE, song.musicName);
            values.put(MediaStore.Audio.Media.ARTIST, song.artist);
            values.put(MediaStore.Audio.Media.DURATION, song.duration);
            values.put(MediaStore.Audio.Media.SIZE, song.size);
            values.put(MediaStore.Audio.Media.DATA, song.data);
            // Marks the row as music, the flag the app's library query can filter on.
            values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            // EXTERNAL_CONTENT_URI lies under /external/audio/media, the only path the provider
            // answers with rows.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /** The portrait room, streaming. */
    private BaseLiveRoomActivity streamingRoom() {
        BaseLiveRoomActivity room = openRoom();
        tapMenu(room, "live_control");
        await(() -> "直播中  ".equals(text(room.mTvStatus)));
        return room;
    }

    private static LiveAudioAddMusicDialog openMusic(BaseLiveRoomActivity room) {
        tapMenu(room, "live_menu_music_bg_function");
        return popup(LiveAudioAddMusicDialog.class);
    }

    private static int rowCount(RecyclerView list) {
        // Returns -1 before an adapter is set, so a wait on a row count stays false until the list
        // exists.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        // Idles briefly so pending layout runs; every row must be laid out, since a missing view
        // holder gives null here.
        idle(10);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)));
        }
        return texts;
    }

    /** Draws a popup's window into target/screenshots/NAME. */
    private static void shot(View popup, String name) throws Exception {
        View root = popup.getRootView();
        // Needs a laid-out window; a root of zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run from.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A WAV file of the given length (8 kHz, 8-bit mono silence) as the device's song, stored in MediaStore's form. */
    private MusicInfo song(long id, String name, int millis, boolean checked) throws IOException {
        // 8000 one-byte samples a second is 8 bytes per millisecond, so 1000 ms gives 8000 bytes.
        byte[] data = new byte[millis * 8];
        // 128 is the silent midpoint of unsigned 8-bit PCM.
        java.util.Arrays.fill(data, (byte) 128);
        // The 44-byte RIFF header: the RIFF size is 36 plus data, 8036 for 1000 ms; then PCM
        // format 1, mono, 8000 Hz, byte rate 8000, block align 1, 8 bits.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length).put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length);
        // Names the file after the song, so two songs with the same name in one test would
        // collide.
        File file = folder.newFile(name + ".wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(data);
        }
        // Album id and artist are derived from the id, and size is the real file length, so the
        // values match what mediaStore writes.
        MusicInfo music = new MusicInfo();
        music.songId = id;
        music.albumId = id;
        music.musicName = name;
        music.artist = "歌手" + id;
        music.duration = millis;
        music.size = file.length();
        music.data = file.getPath();
        music.isCheck = checked;
        return music;
    }

    private static void savePlaylist(MusicInfo... songs) {
        // The list is stored as Gson JSON through AppHelper, the same place the room reads its
        // playlist from.
        AppHelper.getInstance().saveLiveBgMusic(new Gson().toJson(java.util.Arrays.asList(songs)));
    }

    private static List<MusicInfo> savedPlaylist() {
        // The TypeToken keeps the List<MusicInfo> element type, which Gson needs to rebuild
        // MusicInfo objects.
        return new Gson().fromJson(AppHelper.getInstance().getLiveBgMusic(), new TypeToken<List<MusicInfo>>() {
        }.getType());
    }

    private static List<String> names(List<MusicInfo> songs) {
        List<String> names = new ArrayList<>();
        for (MusicInfo song : songs) {
            names.add(song.musicName);
        }
        return names;
    }

    /** Opens the portrait room as LiveSettingsActivity does. */
    private BaseLiveRoomActivity openRoom() {
        // A plain host activity only serves to capture the intent startLivePortrait fires.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LivePortraitActivity.startLivePortrait(host, BaseLiveRoomActivity.TYPE_LIVE, BaseLiveRoomActivity.VIDEO_QUALITY_SD);
        // Builds the room from that captured intent, so it gets the same extras the app passes.
        ActivityController<LivePortraitActivity> controller =
                Robolectric.buildActivity(LivePortraitActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Recorded for tearDown and for mixer(), which reads the newest entry.
        opened.add(controller);
        idle(300);
        return controller.get();
    }

    /** A field of the streaming stand-in's mixer in the video room (what it would mix into the stream). */
    private Object mixer(String name) throws Exception {
        // Reads the newest opened room; calling it after an audio room opens would fail the cast.
        return field(AudioMixer.class, name, ((BaseLiveRoomActivity) opened.get(opened.size() - 1).get()).mMediaStreamingManager.getAudioMixer());
    }

    private static Object field(Class<?> type, String name, Object owner) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The person lets go of a seek bar where the test put it. */
    private static void release(SeekBar bar) {
        // Calls the bar's listener as a finished drag would, so the room acts on the progress set
        // beforehand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(10);
    }
}

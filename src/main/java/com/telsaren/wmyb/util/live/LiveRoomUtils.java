/*
 * Runs a live room's background music through the streaming manager's AudioMixer, and also sets up
 * the camera streaming profile, per-quality encoding sizes and a sound-effect picker. One shared
 * instance holds the state: the current track list and index, the track shown, the play and
 * auto-advance flags, and a main-looper Handler. PortraitMusicDialog builds the music dialog whose
 * callbacks move that state and call mixPlay or mixPause. Each play or pause is posted
 * DEFAULTDELAY ms later on the main thread, and the dialog's play-state UI is updated in the same
 * posted step. The progress listener that drives auto-advance is registered only when the dialog
 * reports onInitDefault, and onDestory drops the instance so the next room starts fresh.
 */
package com.telsaren.wmyb.util.live;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.microphone.AudioMixer;
import com.qiniu.pili.droid.streaming.microphone.OnAudioMixListener;
import com.telsaren.wmyb.activity.LiveAudioActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseLiveRoomActivity;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.entity.LiveMenuInfo;
import com.telsaren.wmyb.entity.SoundEffectInfo;
import com.telsaren.wmyb.listener.OnLiveMusicHandleCallback;
import com.telsaren.wmyb.listener.OnSoundEffectClick;
import com.telsaren.wmyb.util.live.music.info.MusicInfo;
import com.telsaren.wmyb.widget.dialog.LiveAudioAddMusicDialog;
import com.telsaren.wmyb.widget.dialog.SoundEffectDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Mutable singleton: every field is public and is read and written from dialog callbacks, mixer
 * progress callbacks and main-thread posts without locking.
 */
public class LiveRoomUtils {

    /**
     * Cleared by onDestory; while it is null the next getInstance call builds a new object.
     */
    public static LiveRoomUtils INSTANCE;
    /**
     * Built once by PortraitMusicDialog and reused; its callbacks keep the context and streaming
     * manager from that first call.
     */
    public LiveAudioAddMusicDialog mLiveAudioMusicDialog;
    /**
     * Built once by showMusicBgController and reused on later calls from the same instance.
     */
    public LiveMusicPlayController mLiveMusicController;
    public BaseRecyclerAdapter<LiveMenuInfo> mMenuAdapter;
    public int mRvMenuWidth;
    public int mMenuItemId;
    public Gson mGson = new Gson();
    /**
     * Track whose name and duration the dialog shows; onProgress uses its duration to compute
     * elapsed time.
     */
    public MusicInfo currentMusicPlaying;
    /**
     * True from onInitDefault until mixPlay runs, so the first play press loads a file through
     * mixPlay instead of resuming the mixer.
     */
    public boolean defaultInit;
    /**
     * Bound to the main looper, so posted play, pause and label updates run on the UI thread even
     * when mixer callbacks arrive on other threads.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * List held by the dialog callbacks; it may be null before onInitDefault and may be empty
     * after the selection changes.
     */
    public List<MusicInfo> mCurrentMusicList;
    /**
     * Delay in milliseconds applied to every posted play and pause call.
     */
    public int DEFAULTDELAY = 200;
    /**
     * Auto-advance guard: true lets one near-end progress callback advance the track.
     */
    public boolean isChangeMusic;
    /**
     * Starting music volume, 0.5, shown on the voice bar as 50.
     */
    public float defaultVoice = 0.5f;
    /**
     * Index into mCurrentMusicList of the track mixPlay loads; callbacks keep it inside 0..size-1.
     */
    public Integer currentMusicIndex = 0;
    /**
     * Set only inside posted play and pause steps; pickSoundEffect reads it to refuse effects
     * while music plays.
     */
    public boolean isMusciPlay = false;

    /**
     * Created lazily on first call and not synchronized. onDestory drops INSTANCE, so each room
     * starts with a new list, index, handler and controller.
     */
    public static LiveRoomUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LiveRoomUtils();
        }
        return INSTANCE;
    }


    /**
     * Dropping the dialog reference makes the next PortraitMusicDialog build a new one.
     */
    public void onDestory() {
        try {
            if (mMenuAdapter != null) {
                mMenuAdapter = null;
            }
            if (mLiveAudioMusicDialog != null) {
                mLiveAudioMusicDialog = null;
            }
            if (mHandler != null) {
                // Removes every pending post, including delayed play and pause steps and the 5000
                // ms auto-advance rearm.
                mHandler.removeCallbacksAndMessages(null);
            }
            // The dropped object keeps mLiveMusicController and the track list, but getInstance no
            // longer returns it.
            INSTANCE = null;
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * Shows the cached dialog when one exists, so the context and manager passed on later calls
     * are ignored until onDestory clears the instance. Otherwise it builds an XPopup dialog that
     * closes on an outside touch and cannot be dragged, wires its callbacks and shows it.
     */
    public void PortraitMusicDialog(Context context, MediaStreamingManager mMediaStreamingManager) {
        if (mLiveAudioMusicDialog != null) {
            mLiveAudioMusicDialog.show();
            return;
        }
        com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(context);
        builder.dismissOnTouchOutside(true);
        builder.enableDrag(false);
        mLiveAudioMusicDialog = new LiveAudioAddMusicDialog(context, new OnLiveMusicHandleCallback() {
            @Override
            public void onInitDefault(List<MusicInfo> musicInfos) {
                try {
                    // Marks a fresh list: the next play press goes through mixPlay, and
                    // auto-advance is armed.
                    defaultInit = true;
                    isChangeMusic = true; //初始化
                    mCurrentMusicList = musicInfos;
                    Logger.d(mGson.toJson(mCurrentMusicList));
                    if (mCurrentMusicList != null && !mCurrentMusicList.isEmpty()) {
                        // Only shows the first track; no file is loaded into the mixer until
                        // mixPlay runs.
                        currentMusicPlaying = mCurrentMusicList.get(0);
                        mLiveAudioMusicDialog.setStartTime("00:00:00");
                        mLiveAudioMusicDialog.setInfo(currentMusicPlaying.musicName, LocalMusicUtils.formatTime(currentMusicPlaying.duration));
                    }
                    // The first volume argument is the microphone and the second the music,
                    // matching onVoiceSeekBarTracking, so this sets the mic to full and the music
                    // to 0.5.
                    mMediaStreamingManager.getAudioMixer().setVolume(1f, defaultVoice);
                    mLiveAudioMusicDialog.setVoiceProgress((int) (defaultVoice * 100));
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                // Registered after the try block, so the listener is set even when list setup
                // above threw.
                mMediaStreamingManager.getAudioMixer().setOnAudioMixListener(new OnAudioMixListener() {
                    @Override
                    public void onProgress(long progress, long length) {
                        try {
                            // Forwards raw progress and length so the dialog can move its seek
                            // bar.
                            mLiveAudioMusicDialog.setProress(progress, length);
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Elapsed time is the track duration scaled by the
                                        // progress fraction. For example, 30 of 120 with a
                                        // duration of 240000 gives 60000, which formatTime
                                        // renders. The text is set through the main-looper
                                        // handler.
                                        mLiveAudioMusicDialog.setStartTime(LocalMusicUtils.formatTime(progress * currentMusicPlaying.duration / length));
                                    }
                                });
                            }
                            if (!isChangeMusic) return;
                            // Auto-advance fires once progress reaches 98.5% of the length, e.g.
                            // 985 of 1000. The isChangeMusic check above makes it fire once
                            // per track. The flag is cleared here and set again only 5000 ms
                            // later (at once where the music stops at the list's end), so later
                            // progress callbacks near the end do not advance the index again.
                            if (!((progress * 1.0 / length) >= 0.985)) return;
                            isChangeMusic = false;
                            Logger.d("播放完成isChangeMusic：" + isChangeMusic);
                            // Past the last track the index wraps to 0 only when loop is enabled.
                            // Otherwise the music stops there, and auto-advance is armed again.
                            if (currentMusicIndex < mCurrentMusicList.size() - 1) {
                                currentMusicIndex++;
                            } else {
                                if (AppHelper.getInstance().getLiveMusicLoop()) {
                                    currentMusicIndex = 0;
                                } else {
                                    isChangeMusic = true;
                                    return;
                                }
                            }
                            if (mHandler != null) {
                                // The next track is loaded and played on the main thread; its own
                                // play call is delayed a further DEFAULTDELAY ms inside mixPlay.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mixPlay(context, mMediaStreamingManager, false);
                                    }
                                });
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.d("postDelayed");
                                        isChangeMusic = true;
                                    }
                                }, 5000);
                            }
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                    }

                    @Override
                    public void onStatusChanged(MixStatus mixStatus) {
                    }
                });
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClickLoop() {
                try {
                    // Passes the opposite of the stored loop flag to the dialog's loop UI; this
                    // method does not write the flag itself.
                    mLiveAudioMusicDialog.setLoopUI(context, !AppHelper.getInstance().getLiveMusicLoop());
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }

            @Override
            public void onMusicSwitch(String type) {
                try {
                    Logger.d(type);
                    // Any type other than "next" counts as previous. Both directions wrap: with 3
                    // tracks, next from index 2 gives 0 and previous from index 0 gives 2.
                    if (type.equals("next")) {
                        if (currentMusicIndex < mCurrentMusicList.size() - 1) {
                            currentMusicIndex++;
                        } else {
                            currentMusicIndex = 0;
                        }
                    } else {
                        if (currentMusicIndex == 0) {
                            currentMusicIndex = mCurrentMusicList.size() - 1;
                        } else {
                            currentMusicIndex--;
                        }
                    }
                    // Switching always restarts playback from the new track, whether or not music
                    // was playing.
                    mixPlay(context, mMediaStreamingManager, true);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }

            }

            @Override
            public void onClickPlayStatus() {
                Logger.d("onClickPlayStatus");
                try {
                    // With no stream live only a running mixer may be paused.
                    if (!checkLiveStatus() && !mMediaStreamingManager.getAudioMixer().isRunning()) return;
                    Logger.d(mMediaStreamingManager.getAudioMixer().isRunning());
                    // A running mixer is paused after DEFAULTDELAY ms; the UI flips to paused
                    // inside that step.
                    if (mMediaStreamingManager.getAudioMixer().isRunning()) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mMediaStreamingManager.getAudioMixer().pause();
                                isMusciPlay = false;
                                Logger.d(isMusciPlay);
                                mLiveAudioMusicDialog.setPlayStatusUI(context, isMusciPlay);
                                Logger.d("setPlayStatusUI");
                            }
                        }, DEFAULTDELAY);
                    } else {
                        Logger.d("没有运行判断删除的歌曲");
                        //当前没有播放判断切的歌曲还在播放列表
                        if (mCurrentMusicList != null && !mCurrentMusicList.contains(currentMusicPlaying)) {
                            currentMusicIndex = 0;
                            mixPlay(context, mMediaStreamingManager, false);
                        } else {
                            try {
                                Logger.d("不包含删除的歌曲");
                                // After onInitDefault nothing is loaded yet, so play must go
                                // through mixPlay; later presses resume the already loaded file.
                                if (defaultInit) {
                                    Logger.d(defaultInit);
                                    mixPlay(context, mMediaStreamingManager, false);
                                    return;
                                }
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.d("开始播放");
                                        mMediaStreamingManager.getAudioMixer().play();
                                        isMusciPlay = true;
                                        mLiveAudioMusicDialog.setPlayStatusUI(context, isMusciPlay);
                                        Logger.d("22222");
                                    }
                                }, DEFAULTDELAY);
                            } catch (Exception e) {
                                Logger.d(e.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }


            @Override
            public void onSelectedMusciChange(List<MusicInfo> musicInfos, Long selectedSongId) {
                try {
                    Logger.d(mGson.toJson(musicInfos));
                    Logger.d("当前列表的size:" + musicInfos.size());
                    // A non-empty list replaces the current one, and the branch below decides
                    // whether the shown track survives.
                    if (musicInfos != null && !musicInfos.isEmpty()) {
                        mCurrentMusicList = musicInfos;
                        // Membership uses MusicInfo.equals; when the playing track was removed,
                        // the first entry is shown and playback pauses, but nothing new is loaded
                        // until play is pressed.
                        if (currentMusicPlaying != null && (!mCurrentMusicList.contains(currentMusicPlaying))) {
                            Logger.d("回调回来的数据里面没有当前播放的歌曲");
                            currentMusicIndex = 0;
                            mLiveAudioMusicDialog.setInfo(mCurrentMusicList.get(0).musicName, LocalMusicUtils.formatTime(mCurrentMusicList.get(0).duration));
                            mixPause(context, mMediaStreamingManager);
                        } else {
                            // Re-finds the playing track by songId so the index stays correct
                            // after entries are added or reordered; if no id matches, the old
                            // index is kept.
                            for (int i = 0; i < mCurrentMusicList.size(); i++) {
                                if (currentMusicPlaying != null && currentMusicPlaying.songId == mCurrentMusicList.get(i).songId) {
                                    currentMusicIndex = i;
                                }
                            }
                            Logger.d("重新回调后的音乐角标:" + String.valueOf(currentMusicIndex));
                            // With no selected id the index is used to set the shown track; with
                            // one, playback pauses only when that id is the playing track's.
                            if (selectedSongId == null) {
                                currentMusicPlaying = mCurrentMusicList.get(currentMusicIndex);
                                mLiveAudioMusicDialog.setInfo(currentMusicPlaying.musicName, LocalMusicUtils.formatTime(currentMusicPlaying.duration));
                            } else {
                                if (currentMusicPlaying.songId == selectedSongId) {
                                    mixPause(context, mMediaStreamingManager);
                                }
                            }

                        }
                    } else {
                        // An empty list shows the placeholder and pauses, and becomes the list.
                        mCurrentMusicList = musicInfos;
                        mLiveAudioMusicDialog.setStartTime("00:00:00");
                        mLiveAudioMusicDialog.setInfo("请添加背景音乐", "00:00:00");
                        mixPause(context, mMediaStreamingManager);
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }

            @Override
            public void onProgessSeekBarTracking(float time) {
                try {
                    if (mMediaStreamingManager.getAudioMixer() != null) {
                        // Passes the seek bar's value straight to the mixer.
                        mMediaStreamingManager.getAudioMixer().seek(time);
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }

            @Override
            public void onVoiceSeekBarTracking(float micVolume, float musicVolume) {
                try {
                    if (mMediaStreamingManager.getAudioMixer() != null) {
                        // Applies both volumes directly, with the same mic-then-music order used
                        // in onInitDefault.
                        mMediaStreamingManager.getAudioMixer().setVolume(micVolume, musicVolume);
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                }

            }
        });

        builder.asCustom(mLiveAudioMusicDialog);
        mLiveAudioMusicDialog.show();
    }

    /**
     * 暂停音乐
     */
    final void mixPause(Context context, MediaStreamingManager mMediaStreamingManager) {
        try {
            // Does nothing when the mixer is missing or not running, so the UI keeps its current
            // play state in that case.
            if (mMediaStreamingManager.getAudioMixer() != null && mMediaStreamingManager.getAudioMixer().isRunning()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMediaStreamingManager.getAudioMixer().pause();
                        isMusciPlay = false;
                        mLiveAudioMusicDialog.setPlayStatusUI(context, isMusciPlay);
                    }
                }, DEFAULTDELAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads mCurrentMusicList at currentMusicIndex into the mixer, with looping taken from the
     * stored loop setting, shows its name and duration, and plays it DEFAULTDELAY ms later. An
     * empty or null list returns at once. An index out of range throws and is caught and logged,
     * leaving the shown track unchanged.
     */
    final void mixPlay(Context context, MediaStreamingManager mMediaStreamingManager, boolean isSwitch) {
        Logger.d(mCurrentMusicList == null);
        try {
            if (mCurrentMusicList == null || mCurrentMusicList.isEmpty())
                return;
            currentMusicPlaying = mCurrentMusicList.get(currentMusicIndex);
            if (currentMusicPlaying != null) {
                Logger.d(currentMusicPlaying.data);
                mLiveAudioMusicDialog.setInfo(currentMusicPlaying.musicName, LocalMusicUtils.formatTime(currentMusicPlaying.duration));
                if (mMediaStreamingManager.getAudioMixer() != null) {
                    try {
                        // setFile runs at once, while play and the UI update wait for the posted
                        // step; an IOException here skips the play post but still clears
                        // defaultInit below.
                        mMediaStreamingManager.getAudioMixer().setFile(currentMusicPlaying.data, AppHelper.getInstance().getLiveMusicLoop());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mMediaStreamingManager.getAudioMixer().play();
                                isMusciPlay = true;
                                mLiveAudioMusicDialog.setPlayStatusUI(context, isMusciPlay);
                            }
                        }, DEFAULTDELAY);
                    } catch (IOException e) {
                        Logger.d(e.toString());
                        e.printStackTrace();
                    }
                }
            }
            mMediaStreamingManager.getAudioMixer().isRunning();
            // From here on the play button resumes the loaded file instead of loading it again.
            defaultInit = false;
            Logger.d("当前音乐角标:" + currentMusicIndex);
            Logger.d("当前音乐列表size:" + mCurrentMusicList.size());
            Logger.d("当前播放音乐名字:" + currentMusicPlaying.musicName);
        } catch (Exception e) {
            Logger.d(e.toString());
            e.printStackTrace();
        }
    }

    public void playCurrentMusic() {
    }


    /**
     * Builds a new StreamingProfile with the publish URL, sets up the camera, prepares the
     * manager, and then registers the activity for all six manager callbacks. A URISyntaxException
     * is caught and logged, and it skips both prepare and the callback registration.
     */
    public void initLiveParams(StreamingProfile mProfile, String mPublishUrl
            , MediaStreamingManager mMediaStreamingManager, BaseLiveRoomActivity baseLiveRoomActivity) {

        try {
            mProfile = new StreamingProfile();
            mProfile.setVideoQuality(20)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setPublishUrl(mPublishUrl);

            CameraStreamingSetting setting = new CameraStreamingSetting();
            // Front camera with continuous focus, the built-in beauty filter off, and a medium
            // 16:9 preview.
            setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    .setContinuousFocusModeEnabled(true)
                    .setBuiltInFaceBeautyEnabled(false)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
            mMediaStreamingManager.prepare(setting, mProfile);

            // The activity must implement each of these listener and callback types; registration
            // happens only after prepare succeeds.
            mMediaStreamingManager.setStreamingStateListener(baseLiveRoomActivity);
            mMediaStreamingManager.setStreamingSessionListener(baseLiveRoomActivity);
            mMediaStreamingManager.setStreamStatusCallback(baseLiveRoomActivity);
            mMediaStreamingManager.setAudioSourceCallback(baseLiveRoomActivity);
            mMediaStreamingManager.setSurfaceTextureCallback(baseLiveRoomActivity);
            mMediaStreamingManager.setStreamingPreviewCallback(baseLiveRoomActivity);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Logger.i(e.getMessage());

        }
    }


    /**
     * Sets the encoding size and audio/video profile on the given profile for one of three quality
     * keys. An unknown key changes nothing, and a null key throws, which is caught and logged.
     * When bitrate is given it is multiplied by 1024 to replace the default, so 800 gives 819200.
     */
    public void configVideoQuality(String quality, StreamingProfile mProfile, Integer bitrate) {
        try {
            boolean isLiveOritation = AppHelper.getInstance().getLiveOritation();  //false 代表横屏
            boolean hasOptionBitRate = bitrate != null;
            // Each case pairs 44100 Hz audio at 48*1024 = 49152 with its own video settings; the
            // frame rate is passed as both the first and third VideoProfile argument.
            switch (quality) {
                case "video_quality_sd": {  //  标清
                    // 100*8*1024 = 819200, used only when no bitrate is passed.
                    int videoBitRate = 100 * 8 * 1024;
                    int videoFrameRate = 15;

                    StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 48 * 1024);
                    // bitrate*1024 is int arithmetic, so a bitrate above 2097151 overflows.
                    StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(videoFrameRate, hasOptionBitRate ? bitrate * 1024 : videoBitRate, videoFrameRate, StreamingProfile.H264Profile.BASELINE);
                    StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
                    // A true orientation flag gives the taller size, 360 by 640, and false gives
                    // 640 by 360.
                    mProfile.setPreferredVideoEncodingSize(isLiveOritation ? 360 : 640, isLiveOritation ? 640 : 360)
                            .setAVProfile(avProfile);
                    Logger.d("标清:");
                    break;
                }
                case "video_quality_hd": {  //  高清
                    // 150*8*1024 = 1228800 at 20 fps, with 540 by 960 or 960 by 540.
                    int videoBitRate = 150 * 8 * 1024;
                    int videoFrameRate = 20;

                    StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 48 * 1024);
                    StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(videoFrameRate, hasOptionBitRate ? bitrate * 1024 : videoBitRate, videoFrameRate, StreamingProfile.H264Profile.BASELINE);
                    StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
                    mProfile.setPreferredVideoEncodingSize(isLiveOritation ? 540 : 960, isLiveOritation ? 960 : 540)
                            .setAVProfile(avProfile);
                    Logger.d("高清:");
                    break;
                }
                case "video_quality_ud": { //  超清
                    // 225*8*1024 = 1843200 at 20 fps; this is the only case that uses the HIGH
                    // H264 profile, at 720 by 1280 or 1280 by 720.
                    int videoBitRate = 225 * 8 * 1024;
                    int videoFrameRate = 20;

                    StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 48 * 1024);
                    StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(videoFrameRate, hasOptionBitRate ? bitrate * 1024 : videoBitRate, videoFrameRate, StreamingProfile.H264Profile.HIGH);
                    StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
                    mProfile.setPreferredVideoEncodingSize(isLiveOritation ? 720 : 1280, isLiveOritation ? 1280 : 720)
                            .setAVProfile(avProfile);
                    Logger.d("超清:");
                    break;
                }
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * 检测当前直播状态
     */
    final boolean checkLiveStatus() {
        // False when neither activity is streaming.
        try {
            if (!BaseLiveRoomActivity.mIsStreaming
                    && !LiveAudioActivity.isStreaming) {
                // The toast is shown before returning, so a caller that also checks the mixer
                // still shows it even when it carries on.
                ToastUtils.showShort("当前并未直播");
                return false;
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        // An exception reading the flags is logged and counted as live.
        return true;
    }


    /**
     * Reuses the cached controller. The mixer passed on later calls is ignored until onDestory
     * drops the instance.
     */
    public void showMusicBgController(Context context, AudioMixer audioMixer) {
        if (mLiveMusicController != null) {
            mLiveMusicController.show();
            return;
        }
        com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(context);
        builder.dismissOnTouchOutside(true);
        builder.enableDrag(false);
        // The controller gets the mixer directly and does not share this object's track list or
        // flags.
        mLiveMusicController = new LiveMusicPlayController(context, audioMixer);
        builder.asCustom(mLiveMusicController);
        mLiveMusicController.show();
    }

    /**
     * 音效拾取
     */
    public void pickSoundEffect(Context context, AudioMixer audioMixer) {
        // Builds a new effect dialog on each call; the dialog closes on an outside touch.
        try {
            com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(context);
            builder.dismissOnTouchOutside(true);
            SoundEffectDialog dialog = new SoundEffectDialog(context, new OnSoundEffectClick() {
                @Override
                public void onSoundEffectClick(SoundEffectInfo effectInfo) {
                    Logger.d(mGson.toJson(effectInfo));
                    try {
                        Logger.d(audioMixer.isRunning());
                        // Effects are refused only while isMusciPlay is true. That flag is set by
                        // the posted play and pause steps, so it can lag the real mixer state by
                        // DEFAULTDELAY ms.
                        if (isMusciPlay) {
                            ToastUtils.showShort("当前正在播放音乐");
                            return;
                        }
                        // Loads the effect into the same mixer the music uses, with no loop, and
                        // plays it at once with no delay; the loaded music file is replaced.
                        audioMixer.setFile(effectInfo.getPath(), false);
                        audioMixer.play();
                    } catch (Exception e) {
                        Logger.d(e.toString());
                        e.printStackTrace();
                    }
                }
            });
            builder.asCustom(dialog);
            dialog.show();
        } catch (Exception e) {
            Logger.d(e.toString());
        }

    }
}

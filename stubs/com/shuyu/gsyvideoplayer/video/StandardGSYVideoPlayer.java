// Stand-in for GSYVideoPlayer's video.StandardGSYVideoPlayer: a view that plays a video URL with
// android.media.MediaPlayer on a TextureView, with a title bar (back button, title), a play/pause
// button, and a bottom bar (times, seek bar, full-screen button), all built in code. A subclass may
// give a layout in getLayoutId(); it is inflated over the video.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.IOException;
import java.util.Locale;

public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String TAG = "StandardGSYVideoPlayer";
    private static final long HIDE_CONTROLS_DELAY = 4000;
    private static final long PROGRESS_INTERVAL = 500;

    protected TextureView textureView;
    protected LinearLayout topContainer;
    protected ImageView backButton;
    protected TextView titleTextView;
    protected ImageView startButton;
    protected ProgressBar loadingView;
    protected LinearLayout bottomContainer;
    protected TextView currentTimeTextView;
    protected SeekBar progressBar;
    protected TextView totalTimeTextView;
    protected ImageView fullscreenButton;

    protected String url;
    protected String title;
    protected boolean isTouchWiget = true;
    protected VideoAllCallBack videoAllCallBack;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared;
    private boolean pausedByLifecycle;
    private int videoWidth;
    private int videoHeight;
    private float downX;
    private int seekTarget = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                int position = mediaPlayer.getCurrentPosition();
                progressBar.setProgress(position);
                currentTimeTextView.setText(formatTime(position));
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable controlsHider = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                setControlsVisible(false);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * fullFlag is ignored in this stub; in the library it marks the player that is built for
     * full-screen mode.
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    /** A layout put over the video, or 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public void init(Context context) {
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topContainer = new LinearLayout(context);
        topContainer.setGravity(Gravity.CENTER_VERTICAL);
        topContainer.setBackgroundColor(0x66000000);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setVisibility(GONE);
        topContainer.addView(backButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(16);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setVisibility(GONE);
        topContainer.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44), Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(dp(48), dp(48), Gravity.CENTER));

        bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.setBackgroundColor(0x66000000);
        currentTimeTextView = timeTextView(context);
        bottomContainer.addView(currentTimeTextView);
        progressBar = new SeekBar(context);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentTimeTextView.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(controlsHider);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
                scheduleHideControls();
            }
        });
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalTimeTextView = timeTextView(context);
        bottomContainer.addView(totalTimeTextView);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        bottomContainer.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44), Gravity.BOTTOM));

        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
    }

    /** Sets the video to play; cacheWithPlay is accepted, but the video is always streamed. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        release();
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        currentTimeTextView.setText(formatTime(0));
        totalTimeTextView.setText(formatTime(0));
        progressBar.setProgress(0);
        return !TextUtils.isEmpty(url);
    }

    public void startPlayLogic() {
        release();
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "no video url to play");
            return;
        }
        GSYVideoManager.onPlayerStarted(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                loadingView.setVisibility(GONE);
                progressBar.setMax(mp.getDuration());
                totalTimeTextView.setText(formatTime(mp.getDuration()));
                if (!pausedByLifecycle) {
                    play();
                } else {
                    updateStartButton();
                }
                if (videoAllCallBack != null) {
                    videoAllCallBack.onPrepared(url);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                applyVideoTransform();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                progressBar.setSecondaryProgress(progressBar.getMax() * percent / 100);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setKeepScreenOn(false);
                handler.removeCallbacks(progressUpdater);
                progressBar.setProgress(progressBar.getMax());
                setControlsVisible(true);
                updateStartButton();
                if (videoAllCallBack != null) {
                    videoAllCallBack.onAutoComplete(url);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra + " for " + url);
                playError();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot open " + url, e);
            playError();
            return;
        }
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        startButton.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        mediaPlayer.prepareAsync();
    }

    public void onVideoPause() {
        pausedByLifecycle = true;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setKeepScreenOn(false);
            handler.removeCallbacks(progressUpdater);
            setControlsVisible(true);
            updateStartButton();
        }
    }

    public void onVideoResume() {
        if (!pausedByLifecycle) {
            return;
        }
        pausedByLifecycle = false;
        if (mediaPlayer != null && prepared) {
            play();
        }
    }

    /** Stops the video and frees its MediaPlayer. */
    public void release() {
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(controlsHider);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        setKeepScreenOn(false);
        loadingView.setVisibility(GONE);
        setControlsVisible(true);
        updateStartButton();
        GSYVideoManager.onPlayerReleased(this);
    }

    /**
     * In this stub the flag only turns the sideways seek drag on or off; the library's player also
     * changes volume and brightness with vertical drags.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** A tap shows or hides the bars; with touch enabled a sideways drag seeks. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                seekTarget = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (isTouchWiget && mediaPlayer != null && prepared && getWidth() > 0
                        && (seekTarget >= 0 || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    int duration = mediaPlayer.getDuration();
                    int target = mediaPlayer.getCurrentPosition() + (int) (dx / getWidth() * duration);
                    seekTarget = Math.max(0, Math.min(duration, target));
                    setControlsVisible(true);
                    handler.removeCallbacks(controlsHider);
                    currentTimeTextView.setText(formatTime(seekTarget));
                    progressBar.setProgress(seekTarget);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (seekTarget >= 0) {
                    if (mediaPlayer != null && prepared) {
                        mediaPlayer.seekTo(seekTarget);
                    }
                    seekTarget = -1;
                    scheduleHideControls();
                } else {
                    setControlsVisible(topContainer.getVisibility() != VISIBLE);
                    scheduleHideControls();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        applyVideoTransform();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        applyVideoTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    private void clickStart() {
        if (mediaPlayer == null) {
            pausedByLifecycle = false;
            startPlayLogic();
        } else if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setKeepScreenOn(false);
            handler.removeCallbacks(progressUpdater);
            handler.removeCallbacks(controlsHider);
            updateStartButton();
        } else if (prepared) {
            play();
        }
    }

    private void play() {
        mediaPlayer.start();
        setKeepScreenOn(true);
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        updateStartButton();
        scheduleHideControls();
    }

    private void playError() {
        release();
        if (videoAllCallBack != null) {
            videoAllCallBack.onPlayError(url);
        }
    }

    private void updateStartButton() {
        boolean playing = mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(loadingView.getVisibility() == VISIBLE
                || topContainer.getVisibility() != VISIBLE ? GONE : VISIBLE);
    }

    private void setControlsVisible(boolean visible) {
        topContainer.setVisibility(visible ? VISIBLE : GONE);
        bottomContainer.setVisibility(visible ? VISIBLE : GONE);
        updateStartButton();
    }

    private void scheduleHideControls() {
        handler.removeCallbacks(controlsHider);
        handler.postDelayed(controlsHider, HIDE_CONTROLS_DELAY);
    }

    /** Scales the video into the view, keeping its aspect ratio. */
    private void applyVideoTransform() {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.min((float) viewWidth / videoWidth, (float) viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        textureView.setTransform(matrix);
    }

    private TextView timeTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setPadding(dp(8), 0, dp(8), 0);
        textView.setText(formatTime(0));
        return textView;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static String formatTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

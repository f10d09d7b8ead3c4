// Stand-in for the Qiniu PLDroid streaming SDK's MediaStreamingManager: a streaming session that
// goes through the states a real one reports (resume: PREPARING, READY; startStreaming:
// CONNECTING, STREAMING, then a stream status every few seconds; stopStreaming or pause:
// SHUTDOWN), without a camera, encoder or RTMP connection. A GLSurfaceView preview gets a
// renderer that clears the view and hands a texture to the SurfaceTextureCallback.
// State callbacks run on the main thread.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.qiniu.pili.droid.streaming.microphone.AudioMixer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MediaStreamingManager {

    private static final String TAG = "MediaStreamingManager";
    /** Time the stand-in takes for opening the devices and for connecting. */
    private static final long STEP_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AVCodecType codecType;
    private final GLSurfaceView preview;
    private final boolean ownsPreviewRenderer;

    private StreamingProfile profile;
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private AudioMixer audioMixer;
    private volatile StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private volatile StreamStatusCallback statusCallback;
    private AudioSourceCallback audioSourceCallback;
    private volatile SurfaceTextureCallback surfaceTextureCallback;
    private StreamingPreviewCallback previewCallback;

    private boolean prepared;
    private boolean resumed;
    private boolean ready;
    private boolean streaming;
    private boolean destroyed;
    private boolean torchOn;
    private boolean muted;
    private int cameraId;
    /** Bumped whenever the session closes or a stream stops, so steps still pending are dropped. */
    private int generation;

    public MediaStreamingManager(Context context, View preview, AVCodecType codecType) {
        this.codecType = codecType;
        this.preview = preview instanceof GLSurfaceView ? (GLSurfaceView) preview : null;
        this.ownsPreviewRenderer = this.preview != null && installRenderer(this.preview);
    }

    public MediaStreamingManager(Context context, AVCodecType codecType) {
        this(context, null, codecType);
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, StreamingProfile profile) {
        return prepare(cameraSetting, new MicrophoneStreamingSetting(), null, profile);
    }

    public synchronized boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting,
                                        WatermarkSetting watermarkSetting, StreamingProfile profile) {
        if (destroyed || profile == null) {
            return false;
        }
        this.cameraSetting = cameraSetting;
        this.microphoneSetting = microphoneSetting;
        this.profile = profile;
        if (cameraSetting != null) {
            cameraId = cameraSetting.getCameraId();
        }
        if (audioMixer == null) {
            audioMixer = new AudioMixer();
        }
        prepared = true;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        this.sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        this.statusCallback = callback;
    }

    /**
     * Kept only and never called here, whereas the SDK hands this callback each captured audio
     * buffer.
     */
    public void setAudioSourceCallback(AudioSourceCallback callback) {
        this.audioSourceCallback = callback;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        this.surfaceTextureCallback = callback;
    }

    /**
     * Kept only and never called, whereas the SDK calls it with each camera preview frame.
     */
    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        this.previewCallback = callback;
    }

    /** Opens the devices: PREPARING, then READY. */
    public synchronized boolean resume() {
        if (!prepared || destroyed) {
            return false;
        }
        if (resumed) {
            return true;
        }
        resumed = true;
        if (ownsPreviewRenderer) {
            preview.onResume();
        }
        final int session = generation;
        emit(StreamingState.PREPARING, null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (MediaStreamingManager.this) {
                    if (!resumed || session != generation) {
                        return;
                    }
                    ready = true;
                }
                notifyState(StreamingState.READY, null);
            }
        }, STEP_MS);
        return true;
    }

    /** Closes the devices; a running stream ends with SHUTDOWN. */
    public synchronized void pause() {
        if (!resumed) {
            return;
        }
        endStream();
        resumed = false;
        ready = false;
        generation++;
        if (ownsPreviewRenderer) {
            preview.queueEvent(new Runnable() {
                @Override
                public void run() {
                    SurfaceTextureCallback callback = surfaceTextureCallback;
                    if (callback != null) {
                        callback.onSurfaceDestroyed();
                    }
                }
            });
            preview.onPause();
        }
    }

    /** Starts sending: CONNECTING, then STREAMING and a stream status every few seconds. */
    public synchronized boolean startStreaming() {
        if (!ready || destroyed) {
            return false;
        }
        if (streaming) {
            return true;
        }
        if (profile.getPublishUrl() == null) {
            Log.w(TAG, "no publish URL");
            return false;
        }
        streaming = true;
        final int stream = ++generation;
        emit(StreamingState.CONNECTING, null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (MediaStreamingManager.this) {
                    if (!streaming || stream != generation) {
                        return;
                    }
                }
                notifyState(StreamingState.STREAMING, null);
                reportStatus(stream);
            }
        }, STEP_MS);
        return true;
    }

    public synchronized boolean stopStreaming() {
        return endStream();
    }

    public synchronized void destroy() {
        pause();
        if (audioMixer != null) {
            audioMixer.stop();
        }
        destroyed = true;
        generation++;
    }

    /**
     * Only flips the kept id between 0 and 1 and reports CAMERA_SWITCHED; unlike the SDK, no
     * camera is closed or reopened.
     */
    public synchronized boolean switchCamera() {
        if (!ready || codecType == AVCodecType.SW_AUDIO_CODEC) {
            return false;
        }
        cameraId = 1 - cameraId;
        emit(StreamingState.CAMERA_SWITCHED, cameraId);
        return true;
    }

    /**
     * Only the torchOn flag changes, whereas the SDK switches the camera's flash light on.
     */
    public synchronized boolean turnLightOn() {
        if (!ready || codecType == AVCodecType.SW_AUDIO_CODEC) {
            return false;
        }
        torchOn = true;
        return true;
    }

    public synchronized boolean turnLightOff() {
        if (!ready || codecType == AVCodecType.SW_AUDIO_CODEC) {
            return false;
        }
        torchOn = false;
        return true;
    }

    /**
     * Only the flag is set, whereas the SDK silences the microphone in the sent stream.
     */
    public synchronized void mute(boolean mute) {
        this.muted = mute;
    }

    /** Takes effect from the next startStreaming. */
    public synchronized void setStreamingProfile(StreamingProfile profile) {
        if (profile != null) {
            this.profile = profile;
        }
    }

    /** The mixer of the session's microphone, or null before prepare. */
    public synchronized AudioMixer getAudioMixer() {
        return audioMixer;
    }

    /** The app adds no overlays, so there is none to remove or redraw. */
    public void removeOverlay(View overlay) {
    }

    public void refreshOverlay(View overlay, boolean onlyPosition) {
    }

    private boolean endStream() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        generation++;
        emit(StreamingState.SHUTDOWN, null);
        return true;
    }

    private void reportStatus(final int stream) {
        final StreamingProfile current;
        synchronized (this) {
            if (!streaming || stream != generation) {
                return;
            }
            current = profile;
        }
        StreamStatusCallback callback = statusCallback;
        if (callback != null) {
            callback.notifyStreamStatusChanged(current.streamStatus(codecType.hasVideo()));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportStatus(stream);
            }
        }, current.getStatusIntervalSeconds() * 1000L);
    }

    private void emit(final StreamingState state, final Object extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyState(state, extra);
            }
        });
    }

    private void notifyState(StreamingState state, Object extra) {
        StreamingStateChangedListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(state, extra);
        }
    }

    /** Gives the preview a renderer unless the view already has one; true when it was given. */
    private boolean installRenderer(GLSurfaceView view) {
        try {
            view.setEGLContextClientVersion(2);
            view.setRenderer(new PreviewRenderer());
            return true;
        } catch (IllegalStateException rendererAlreadySet) {
            return false;
        }
    }

    /** Clears the preview (there is no camera image) and runs the app's texture callback. */
    private class PreviewRenderer implements GLSurfaceView.Renderer {
        private final float[] identity = new float[16];
        private int texture;
        private int width;
        private int height;

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texture = textures[0];
            Matrix.setIdentityM(identity, 0);
            SurfaceTextureCallback callback = surfaceTextureCallback;
            if (callback != null) {
                callback.onSurfaceCreated();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            this.width = width;
            this.height = height;
            GLES20.glViewport(0, 0, width, height);
            SurfaceTextureCallback callback = surfaceTextureCallback;
            if (callback != null) {
                callback.onSurfaceChanged(width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            SurfaceTextureCallback callback = surfaceTextureCallback;
            if (callback != null) {
                // The texture is generated but never given an image, so the callback always gets
                // an empty texture, unlike the SDK, which passes the current camera frame.
                callback.onDrawFrame(texture, width, height, identity);
            }
        }
    }
}

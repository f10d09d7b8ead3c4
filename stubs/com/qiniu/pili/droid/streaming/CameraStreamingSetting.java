// Stand-in for the Qiniu PLDroid streaming SDK's CameraStreamingSetting: the camera a session uses.
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

public class CameraStreamingSetting {

    public enum PREVIEW_SIZE_LEVEL {
        MEDIUM
    }

    public enum PREVIEW_SIZE_RATIO {
        RATIO_16_9
    }

    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean continuousFocus;
    private boolean builtInFaceBeauty;
    private PREVIEW_SIZE_LEVEL previewSizeLevel = PREVIEW_SIZE_LEVEL.MEDIUM;
    private PREVIEW_SIZE_RATIO previewSizeRatio = PREVIEW_SIZE_RATIO.RATIO_16_9;

    public CameraStreamingSetting setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    /**
     * Continuous focus, face beauty and the preview size level and ratio are only stored and never
     * read, whereas the SDK applies them to the camera it opens.
     */
    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        this.continuousFocus = enabled;
        return this;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        this.builtInFaceBeauty = enabled;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        this.previewSizeLevel = level;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        this.previewSizeRatio = ratio;
        return this;
    }

    int getCameraId() {
        return cameraId;
    }
}

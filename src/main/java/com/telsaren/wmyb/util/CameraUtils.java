/*
 * Looks up the front camera's sensor orientation through the legacy Camera API.
 */
package com.telsaren.wmyb.util;

import android.hardware.Camera;

/**
 * Camera facts the beauty filter needs.
 */
public class CameraUtils {

    /**
     * The clockwise angle (0, 90, 180 or 270) by which the front camera's image must be rotated
     * to stand upright on the screen in its natural orientation. Without a front camera the
     * usual front-camera value, 270, is returned.
     */
    @SuppressWarnings("deprecation")
    public static int getFrontCameraOrientation() {
        // One CameraInfo is reused for every camera the loop queries.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The first front-facing camera found wins.
                return info.orientation;
            }
        }
        // Also returned when the device reports no cameras.
        return 270;
    }
}

/*
 * Lists the permissions asked for together in one runtime request. Android reports the results in
 * the same order as this array.
 */
package app.api;

import android.Manifest;

/**
 * The runtime permissions the app asks for before it uses the camera, the microphone or
 * storage (request code 1001).
 */
public class PermissionConfig {

    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
}

package com.telsaren.wmyb.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Shown after the user denied a permission for good: the app can no longer ask, so this dialog
 * explains it and opens the app's page in the system settings where the permission is granted.
 */
public class PermissionsDialog {
    /**
     * Kept for the settings button, which needs the package name and starts the settings screen.
     */
    public Activity mActivity;
    public AlertDialog mDialog;

    /**
     * Private, so a dialog can only be made through Builder.build.
     */
    private PermissionsDialog(Activity activity) {
        mActivity = activity;
        // The dialog is made once, here. show only displays it, and every build makes a new one.
        mDialog = new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("App缺少必要的权限,部分功能无法正常使用,请到设置页面开启相关权限")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package: URI naming this app's own package makes the system open this
                        // app's details page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        public Activity mActivity;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * Each call makes a new dialog for the stored activity.
         */
        public PermissionsDialog build() {
            return new PermissionsDialog(mActivity);
        }
    }
}

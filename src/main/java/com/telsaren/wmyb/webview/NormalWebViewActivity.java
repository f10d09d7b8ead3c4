/*
 * Shows a web page whose title and address arrive as intent extras under title_key and url_key.
 * start packs both extras and launches the screen.
 */
package com.telsaren.wmyb.webview;

import android.app.Activity;
import android.content.Intent;

public class NormalWebViewActivity extends BaseWebViewActivity {

    public String url;
    public String title;

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, NormalWebViewActivity.class);
        intent.putExtra("title_key", title);
        intent.putExtra("url_key", url);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url_key");
            title = getIntent().getStringExtra("title_key");
        }
        // This runs before the page loads, so getUrl returns the url read here.
        mTvTitle.setText(title);
    }

    @Override
    public String getUrl() {
        return url;
    }
}

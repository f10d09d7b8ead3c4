/*
 * Shows the splash layout full-screen and fills its image with a bitmap that Glide loads from what
 * Utils.getFullPic returns, with a placeholder drawable until the load finishes.
 */
package com.telsaren.wmyb.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.util.glideutils.Utils;

public class SplashActivity extends AppCompatActivity {

    public ImageView splashImage, toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImage = findViewById(R.id.iv_splash);
        toolbar = findViewById(R.id.toolbar);
        // Makes the system bars transparent and treats the toolbar view as a title bar, so it is
        // offset below the status bar instead of sitting under it.
        ImmersionBar.with(this)
                .titleBar(toolbar, false)
                .transparentBar()
                .init();

        RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                .asBitmap();
        requestBuilder.load(Utils.getFullPic());
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.splash_placeholder))
                .into(splashImage);


    }
}

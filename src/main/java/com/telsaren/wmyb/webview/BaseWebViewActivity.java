/*
 * Provides a shared web page screen. onCreate inflates a layout with a header bar, a progress bar
 * and a bridge-enabled WebView, then binds those views into the public fields. It then runs the
 * subclass hooks initData and initViews before loading the address returned by getUrl. A chrome
 * client feeds load progress into the progress bar and hides the bar once loading reaches 100.
 * Tapping the back icon behaves like the system back key.
 */
package com.telsaren.wmyb.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.gyf.immersionbar.ImmersionBar;
import com.telsaren.wmyb.R;

public abstract class BaseWebViewActivity extends Activity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_right)
    public AppCompatTextView mTvRight;
    @BindView(R.id.base_toolbar)
    public Toolbar mBaseToolbar;
    @BindView(R.id.ll_header)
    public LinearLayout mLlHeader;
    @BindView(R.id.web_view)
    public BridgeWebView mWebView;
    @BindView(R.id.progress_web_view)
    public ProgressBar progressWebView;

    public final void onPreInit() {
    }

    public abstract void initData();

    public abstract void initViews();

    public abstract String getUrl();

    /**
     * Order matters here: the views must already be bound, and getUrl is read only after initData
     * and initViews have run, so a subclass can set the address in either one.
     */
    public final void initWebView() {
        onPreInit();
        initViews();
        mWebView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressWebView.setProgress(newProgress);
                        // Only an exact 100 hides the bar; smaller values just update it.
                        if (newProgress == 100) {
                            progressWebView.setVisibility(View.GONE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
        mWebView.loadUrl(getUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_webview);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_FFFFFF)
                .statusBarDarkFont(true).init();
        ButterKnife.bind(this);
        initData();
        initWebView();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

}

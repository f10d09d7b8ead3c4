// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeWebView. The app registers no JS handlers
// and uses it as a plain WebView (layouts, loadUrl, setWebChromeClient): JavaScript is on and
// links open inside the view.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient is set in this stub, unlike JsBridge, which installs its own
        // client that handles the bridge's messages.
        setWebViewClient(new WebViewClient());
    }
}

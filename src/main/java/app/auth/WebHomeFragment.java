/*
 * Shows a visitor home page: a fixed web page loads into a BridgeWebView while a progress bar
 * tracks it, and a login button leaves for the login screen. The button stores the user_mode flag
 * as true in SPUtils before opening LoginActivity.
 */
package app.auth;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.gyf.immersionbar.ImmersionBar;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.LoginActivity;
import com.telsaren.wmyb.base.BaseFragment;

import com.blankj.utilcode.util.SPUtils;

public class WebHomeFragment extends BaseFragment {
    public BridgeWebView webView;
    public TextView loginButton;
    public ProgressBar progressBar;

    public static WebHomeFragment newInstance() {
        return new WebHomeFragment();
    }

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_tourist_main;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        webView=rootView.findViewById(R.id.webView_home);
        loginButton=rootView.findViewById(R.id.login_button);
        progressBar=rootView.findViewById(R.id.progressBar);
        // The bar follows the page's load percentage and is hidden at 100; nothing here shows it
        // again.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 设置网页加载的进度条
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    // 网页加载完毕，关闭进度条
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Loading starts as soon as the view is bound, so the progress callback above must already
        // be set.
        webView.loadUrl("https://www.app.example/home");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before LoginActivity starts, so it is already stored when
                // that screen opens.
                SPUtils.getInstance().put("user_mode",true);
                startActivity(new Intent(getAppActivity(), LoginActivity.class));
                finish();
            }
        });
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//这里要注意，沉浸式状态栏的图标有亮色和暗色两种，背景是白色的就要设置暗色，背景是彩色或深色时需要设置成亮色
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .init();
    }




}

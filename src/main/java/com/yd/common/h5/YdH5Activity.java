/*
 * Shows a URL in a full-screen WebView. launch passes it as the url extra, and onCreate builds the
 * WebView with JavaScript and DOM storage on and loads it. Back steps through web history first,
 * and onDestroy releases the WebView.
 */
package com.yd.common.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvolin.busride.common.api.net.BaseAppClient;

/**
 * 广告落地页
 */
public class YdH5Activity extends Activity {

    private static final String EXTRA_URL = "url";
    private WebView webView;

    public static void launch(Context context, String url) {
        // A null context or empty URL starts nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, YdH5Activity.class);
        intent.putExtra(EXTRA_URL, url);
        // Contexts other than an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A default WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The URL passes through BaseAppClient.hostFor before loading; without one the page stays
        // blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(BaseAppClient.hostFor(url));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            // Cleared so a later back press skips the destroyed WebView.
            webView = null;
        }
        super.onDestroy();
    }
}

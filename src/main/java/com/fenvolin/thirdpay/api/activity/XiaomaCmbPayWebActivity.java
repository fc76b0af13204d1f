/*
 * Shows a CMBPay web payment page in a WebView that is built in code and appended to the layout's
 * ll_content container. onCreate binds the header views, then builds, configures and attaches the
 * WebView, and only then sets the title and POSTs the data. The data comes from the Intent extras
 * cmb_pay_web_url, cmb_pay_web_data and cmb_pay_web_title, which CMBPayStrategy fills in. A
 * WebViewClient watches every navigation for two fixed sentinel URLs, and reaching either one
 * reports CMBPay success through the XiaomaThirdPay listener. onDestroy detaches the WebView and
 * tears it down.
 */
package com.fenvolin.thirdpay.api.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.R;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

/**
 * 招行webview
 */
public class XiaomaCmbPayWebActivity extends BaseActivity {

    ImageView ivBack;
    WebView mWebView;
    TextView tvTitle;
    TextView tvRightBtn;

    private String mErrorUrl = "file:///android_asset/404.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_activity_xiaoma_pay);

        initView();
        // The WebView uses the application context, not this activity. It must exist before
        // initWebView and addWebView run, because both dereference mWebView.
        mWebView = new WebView(getApplicationContext());
        initWebView();
        addWebView();

        loadTitle();
        loadUrl();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRightBtn = (TextView) findViewById(R.id.tv_right);

        // Back shows a toast through AUToast and closes the screen. No pay callback is invoked on
        // this path, so the caller gets no result from it.
        ivBack.setOnClickListener(view -> {
            AUToast.makeToast(LauncherApplicationAgent.getInstance().getApplicationContext(), 0, "一网通支付结束", 1).show();
            finish();
        });
    }


    protected void addWebView() {
        // MATCH_PARENT in both directions makes the page fill the ll_content LinearLayout.
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = findViewById(R.id.ll_content);
        linearLayout.addView(mWebView);
    }

    protected void loadTitle() {
        String title = getIntent().getStringExtra("cmb_pay_web_title");
        // Titles longer than 10 characters are cut: a 12-character title becomes its first 10
        // characters followed by " ...". A null title goes straight to setText.
        if (title != null && title.length() > 10) {
            title = title.substring(0, 10) + " ...";
        }
        tvTitle.setText(title);
    }

    protected void loadUrl() {
        String url = getIntent().getStringExtra("cmb_pay_web_url");
        // The URL passes through BaseAppClient.hostFor first. The byte extra becomes the POST
        // body, for example jsonRequestData=<value> as built by CMBPayStrategy.
        mWebView.postUrl(BaseAppClient.hostFor(url), getIntent().getByteArrayExtra("cmb_pay_web_data"));
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript is turned on for the loaded page. The remaining settings start zoomed out to
        // fit the width, lay text out in one column and allow zooming.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        // Both overloads of shouldOverrideUrlLoading are overridden, since newer platform versions
        // call the WebResourceRequest form and older ones the String form. Each overload therefore
        // repeats the same sentinel checks.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request or null URL falls through to default handling.
                if (request != null && request.getUrl() != null) {
                    // Exact string match on the first sentinel. Returning true stops the WebView
                    // from loading it, and success is reported. finish() runs only when a listener
                    // was found.
                    if (TextUtils.equals(request.getUrl().toString(), "http://cmb:8888/transitcmbpay")) {
                        OnPayResultListener onPayResultListener = null;
                        if (XiaomaThirdPay.newInstance(null) != null) {
                            onPayResultListener = XiaomaThirdPay.newInstance(null).getmOnPayResultListener();
                        }
                        if (onPayResultListener != null) {
                            onPayResultListener.onPaySuccess(PayWay.CMBPay);
                            finish();
                        }
                        return true;
                    } else if (TextUtils.equals(request.getUrl().toString(), "http://openpaywithoutpass:8888/cmppaywithoutpass")) {
                        OnPayResultListener onPayResultListener = null;
                        if (XiaomaThirdPay.newInstance(null) != null) {
                            onPayResultListener = XiaomaThirdPay.newInstance(null).getmOnPayResultListener();
                        }
                        if (onPayResultListener != null) {
                            onPayResultListener.onPaySuccess(PayWay.CMBPay);
                            finish();
                        }
                        return true;
                    } else {
                        // Any other URL keeps default handling, so the page navigates normally.
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same sentinel matching as the request-based overload, applied to a plain URL
                // string.
                if (TextUtils.equals(url, "http://cmb:8888/transitcmbpay")) {
                    OnPayResultListener onPayResultListener = null;
                    if (XiaomaThirdPay.newInstance(null) != null) {
                        onPayResultListener = XiaomaThirdPay.newInstance(null).getmOnPayResultListener();
                    }
                    if (onPayResultListener != null) {
                        onPayResultListener.onPaySuccess(PayWay.CMBPay);
                        finish();
                    }
                    return true;
                } else if (TextUtils.equals(url, "http://openpaywithoutpass:8888/cmppaywithoutpass")) {
                    OnPayResultListener onPayResultListener = null;
                    if (XiaomaThirdPay.newInstance(null) != null) {
                        onPayResultListener = XiaomaThirdPay.newInstance(null).getmOnPayResultListener();
                    }
                    if (onPayResultListener != null) {
                        onPayResultListener.onPaySuccess(PayWay.CMBPay);
                        finish();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy(), because destroy expects a
        // detached view. Loading is stopped and content cleared first so no page work continues
        // during teardown.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows caller-supplied HTML in a JavaScript-enabled WebView for binding a bank card, and closes
 * itself once navigation reaches a fixed success page. startActivityWithHtml packs the title and
 * HTML into the intent, and initView reads them back. The inner WebViewClient checks each URL both
 * when a page starts and when loading is overridden. Any call to finish posts a notify event on
 * the default EventBus before the activity closes, so listeners hear of every exit, not only a
 * successful bind.
 */
package com.fenvolin.busride.insidecode.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;

public class BindUnionBankCardWebActivity extends BaseActivity {
    private final String tag = BindUnionBankCardWebActivity.class.getSimpleName();

    public static void startActivityWithHtml(Activity activity, String title, String content) {
        Intent intent = new Intent(activity,BindUnionBankCardWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("html", content);
        activity.startActivity(intent);
    }

    @Override
    protected Detachable bindPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ride_activity_bind_bank_card_web;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        WebView webView = findViewById(R.id.wv_bind_bank_card);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BankCardWebClient());
        CommonTitleBar titleBar = findViewById(R.id.title_bind_bank_card);
        titleBar.setTitle(intent.getStringExtra("title"));
        if (intent.hasExtra("html")){
            // A null base URL gives relative links in the HTML no base. The html extra is
            // optional; without it nothing is loaded.
            webView.loadDataWithBaseURL(null, intent.getStringExtra("html"), "text/html", "UTF-8", null);
        }

    }

    private class BankCardWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(tag, "onPageStarted:"+url);
            // Checked here as well as in shouldOverrideUrlLoading because not every navigation
            // goes through the override callback, for example POST requests.
            if (url.startsWith("http")
                    && url.contains("http://nodjs.app-host.example:8888/busAPP/allapp/bindBankCardSucces.html")){
                view.stopLoading();
                finish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(tag, "shouldOverrideUrlLoading:"+url);
            if (url.startsWith("http")
                    && url.contains("http://nodjs.app-host.example:8888/busAPP/allapp/bindBankCardSucces.html")){
                view.stopLoading();
                finish();
                // Returning true tells the WebView the host has handled the URL, so the success
                // page itself is never loaded.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public Activity getAttachActivity() {
        return null;
    }

    @Override
    public void finish() {
        // Posted before super.finish, so the event goes out on whichever path called finish,
        // including a cancelled bind.
        EventBusNotifyEvent eventBusNotifyEvent = new EventBusNotifyEvent("self_card_open_union_post_pay_notify");
        EventBus.getDefault().post(eventBusNotifyEvent);
        super.finish();
    }
}

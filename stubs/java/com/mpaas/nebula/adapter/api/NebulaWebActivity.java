// Stand-in for the Nebula H5 container page: a plain WebView Activity. Pages call
// AlipayJSBridge.call(action, param, callback); the call goes to the registered H5SimplePlugins that
// take the action (in registration order, until one handles it), and their results go back to the
// callback. dispatchEvent lets native code (or a test) make the same call.
package com.mpaas.nebula.adapter.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.webview.APWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only plugins registered through MPNebula answer bridge calls in this stub, each plugin class is
 * made by reflection with its no-argument constructor, and an action that none of them takes is
 * only logged, so its page callback never runs; the Nebula container also serves its own built-in
 * JSAPIs.
 */
public class NebulaWebActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "nebula_params";
    private static final String TAG = "NebulaWebActivity";
    private static final String BRIDGE_JS = "(function(){if(window.AlipayJSBridge)return;var cbs={},n=0;"
            + "window.AlipayJSBridge={call:function(a,p,cb){if(typeof p==='function'){cb=p;p={};}"
            + "var id='';if(cb){id='cb'+(++n);cbs[id]=cb;}NebulaBridge.call(a,JSON.stringify(p||{}),id);},"
            + "_back:function(id,r){if(cbs[id])cbs[id](r);}};"
            + "document.dispatchEvent(new Event('AlipayJSBridgeReady'));})();";

    private WebView mWebView;
    private Bundle mParams;
    private final List<H5SimplePlugin> mPlugins = new ArrayList<>();
    private final List<List<String>> mPluginEvents = new ArrayList<>();
    private final H5Page mPage = new Page();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = getIntent().getBundleExtra(EXTRA_PARAMS);
        if (mParams == null) {
            mParams = new Bundle();
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new JsBridge(), "NebulaBridge");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(BRIDGE_JS, null);
            }
        });
        setContentView(mWebView);
        for (Map.Entry<String, List<String>> one : MPNebula.registeredPlugins().entrySet()) {
            try {
                H5SimplePlugin plugin = (H5SimplePlugin) Class.forName(one.getKey()).newInstance();
                H5EventFilter filter = new H5EventFilter();
                plugin.onPrepare(filter);
                List<String> events = new ArrayList<>(one.getValue());
                events.addAll(filter.getEventsList());
                mPlugins.add(plugin);
                mPluginEvents.add(events);
            } catch (Throwable e) {
                Log.e(TAG, "plugin " + one.getKey() + " not created", e);
            }
        }
        if (url != null) {
            mWebView.loadUrl(com.fenvolin.busride.common.api.net.BaseAppClient.hostFor(url));
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Hands a bridge call to the plugins that take the action; true when one handled it. */
    public boolean dispatchEvent(String action, JSONObject param, H5BridgeContext context) {
        H5Event event = new H5Event(action, param, this, mPage);
        for (int i = 0; i < mPlugins.size(); i++) {
            if (mPluginEvents.get(i).contains(action) && mPlugins.get(i).handleEvent(event, context)) {
                return true;
            }
        }
        Log.w(TAG, "no plugin handled " + action);
        return false;
    }

    private void runJs(final String js) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mWebView.evaluateJavascript(js, null);
                }
            }
        });
    }

    private class Page implements H5Page {
        @Override
        public Bundle getParams() {
            return mParams;
        }

        @Override
        public String getUrl() {
            return mWebView.getUrl();
        }

        @Override
        public APWebView getWebView() {
            return new APWebView() {
                @Override
                public boolean canGoBack() {
                    return mWebView.canGoBack();
                }

                @Override
                public void goBack() {
                    mWebView.goBack();
                }
            };
        }

        @Override
        public H5Bridge getBridge() {
            return new H5Bridge() {
                @Override
                public void sendDataWarpToWeb(String action, JSONObject data, Object callback) {
                    runJs("(function(){var e=new Event(" + JSON.toJSONString(action) + ");e.data="
                            + (data == null ? "{}" : data.toJSONString()) + ";document.dispatchEvent(e);})();");
                }
            };
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void call(final String action, final String param, final String callbackId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = null;
                    try {
                        json = JSON.parseObject(param);
                    } catch (Exception e) {
                        Log.w(TAG, "bad param for " + action);
                    }
                    dispatchEvent(action, json, new PageBridgeContext(callbackId));
                }
            });
        }
    }

    private class PageBridgeContext implements H5BridgeContext {
        private final String mCallbackId;

        PageBridgeContext(String callbackId) {
            mCallbackId = callbackId;
        }

        @Override
        public boolean sendBridgeResult(JSONObject result) {
            if (mCallbackId == null || mCallbackId.length() == 0) {
                return false;
            }
            runJs("AlipayJSBridge._back(" + JSON.toJSONString(mCallbackId) + ","
                    + (result == null ? "{}" : result.toJSONString()) + ");");
            return true;
        }

        @Override
        public boolean sendBridgeResult(String key, Object value) {
            JSONObject result = new JSONObject();
            result.put(key, value);
            return sendBridgeResult(result);
        }
    }
}

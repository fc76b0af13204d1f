/*
 * Handles the H5 bridge action nativeShare. It builds a share URL from the eventUrl parameter, or
 * the current page URL, plus the eventId taken from the page parameters, and hands fixed title and
 * content text to ShareUtils. A click callback given to ShareUtils waits one second and then
 * requests a coupon for that eventId. The result goes back to the page as notifyH5ReceiveSuc with
 * a code and message. On success the code also flags a new coupon in prefs and posts a
 * coupon_red_dot event.
 */
package com.fenvolin.busride.launcher.h5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.bean.ShareBean;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.ShareUtils;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.ReceiveCouponResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面分享
 */
public class H5SharePlugin extends H5SimplePlugin {

    private String TAG = H5SharePlugin.class.getSimpleName();

    private ShareUtils mShareUtil;
    /**
     * Key read from the page parameters, both for the share URL and for the coupon request.
     */
    public static String EVENT_ID = "eventId";
    private static String NATIVE_SHARE = "nativeShare";
    private static List<String> list = new ArrayList<>();

    static {
        list.add(NATIVE_SHARE);
    }

    /**
     * Returns the live static list, not a copy, so a caller's change also alters what onPrepare
     * registers.
     */
    public static List<String> getList() {
        return list;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(list);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        boolean result = false;
        // Other actions return false without reaching the superclass handler.
        if (TextUtils.equals(NATIVE_SHARE, event.getAction())) {
            result = true;
            nativeShare(event, context);
        }
        return result;
    }

    private void nativeShare(final H5Event event, H5BridgeContext context) {
        String eventUrl = event.getParam().getString("eventUrl");
        if (TextUtils.isEmpty(eventUrl)) {
            eventUrl = event.getH5page().getUrl();
        }
        String eventId = event.getH5page().getParams().getString(EVENT_ID);
        String shareUrl = getShareEventUrl(eventUrl, eventId);
        // ShareUtils is built only once per plugin, with the first event captured in its
        // callbacks. Later shares reuse it, so receiveCoupon keeps acting on that first event's
        // page and activity.
        if (mShareUtil == null)
            mShareUtil = new ShareUtils(event.getActivity(), new ShareReportListener(event), new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The delay runs on the looper of the thread that ran the callback.
                    Handler handler = new Handler(Looper.myLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            receiveCoupon(event);
                        }
                    }, 1000);
                }
            });
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("领泰安公交5折乘车券！快来加入狂欢节，送福利！");
        shareBean.setContent("天天优惠乘，还送iPhone XS Max");
        shareBean.setShareUrl(shareUrl);
        mShareUtil.share(shareBean);
    }

    private void receiveCoupon(final H5Event event) {
        H5Page h5page = event.getH5page();
        final Activity activity = event.getActivity();

        UserApi.getInstance().receiveCoupon(activity, h5page.getParams().getString(EVENT_ID), new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleCouponResponse((ReceiveCouponResponse) response);
            }

            public void handleCouponResponse(ReceiveCouponResponse response) {
                if (response != null) {
                    // The page always gets the server code and message, and only a response for
                    // which asReceiveSuc holds also sets the red-dot flag and posts the event.
                    notifyShareH5Update(event, response.getCode(), response.getMessage());
                    if (response.asReceiveSuc()) {
                        LauncherPrefs.setHasNewCoupon(activity.getApplicationContext(), true);
                        EventBus.getDefault().post(new EventBusNotifyEvent("coupon_red_dot"));
                    }
                } else {
                    // A null response and a request error both report code -1 with the same retry
                    // text.
                    notifyShareH5Update(event, "-1", "小主，请稍后再试~");
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                notifyShareH5Update(event, "-1", "小主，请稍后再试~");
            }
        });

    }

    /**
     * Appends the id with & when the URL already has a query, else with ?. For id 7, a.html
     * becomes a.html?activetyId=7 and a.html?x=1 becomes a.html?x=1&activetyId=7. A null URL gives
     * ?activetyId=7 and a null id gives activetyId=null.
     */
    private String getShareEventUrl(String eventUrl, String eventId) {
        String base = eventUrl == null ? "" : eventUrl;
        String url = base + (base.contains("?") ? "&" : "?") + "activetyId=" + eventId;
        return url;
    }


    /**
     * Only a completed share has an effect, reporting the share score; exceptions are ignored.
     */
    private class ShareReportListener implements ShareService.ShareActionListener {
        private H5Event event;

        ShareReportListener(H5Event event) {
            this.event = event;
        }

        @Override
        public void onComplete(int channel) {
            TaskUtils.scoreReportByTaskShare();
        }

        @Override
        public void onException(int channel, ShareException e) {
        }
    }

    /**
     * 通知H5页面领券结果
     */
    private void notifyShareH5Update(H5Event event, String code, String message) {
        H5Page h5page = event.getH5page();
        JSONObject param = new JSONObject();
        param.put("code", code);
        param.put("message", message);
        // Nothing is sent once the event has no page.
        if (h5page != null) {
            h5page.getBridge().sendDataWarpToWeb("notifyH5ReceiveSuc", param, null);
        }
    }

}

/*
 * Shows the privacy agreement panel over a splash background and, once the user agrees (now or on
 * an earlier start), starts the startup work and then moves on to the next screen. Agreeing stores
 * the flag, hides the panel and calls initData, which sends a service-config request and a
 * message-list request. Every success, error or other-login path of those two requests, and the
 * not-logged-in shortcut, adds one to a shared callback counter and then calls checkJump. Only
 * when the counter reaches 2 does jump pick the next activity and finish this one, so the two
 * requests may finish in either order. The agree handler also starts a reminder task from a
 * looked-up service and runs an emulator check whose only effect is a toast.
 */
package com.fenvolin.busride.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.emulator.check.EmulatorCheckCallback;
import com.emulator.check.EmulatorCheckUtil;
import com.google.gson.Gson;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.api.CodeConfig;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.span.LinkSpan;
import com.fenvolin.busride.launcher.util.AdConfigUpdater;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.net.CouponCardApi;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ServiceConfigResponse;
import com.fenvolin.busride.launcher.net.model.message.CommonCardMessage;
import com.fenvolin.busride.launcher.net.model.message.CouponUsedMessage;
import com.fenvolin.busride.launcher.net.model.message.HomeMessage;
import com.fenvolin.busride.launcher.net.model.message.PayMessage;
import com.fenvolin.busride.launcher.net.model.message.PuzzleActivityMessage;
import com.fenvolin.busride.launcher.net.model.message.RemindingCardMessage;
import com.fenvolin.busride.launcher.net.model.message.TicketPurchaseMessage;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎页面
 */
public class SplashUserPrivacyActivity extends BaseActivity {

    private final String TAG = SplashUserPrivacyActivity.class.getSimpleName();
    private RelativeLayout mRlAgreement;
    private View mVBackground;
    /**
     * Number of counted startup requests that have reported back, one for the service config and
     * one for the message list; it is read and bumped only through the synchronized accessors, and
     * checkJump moves on when it equals 2.
     */
    private int callbackCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.activity_splash1);
        initView();
        if (LauncherPrefs.isPrivacyAgreed(this)) {
            // agreed on an earlier start: goes on as after "agree"
            findViewById(R.id.tv_agree_continue).performClick();
        }
    }

    /**
     * Builds the agreement text with two clickable, coloured ranges and wires the cancel and agree
     * buttons; onCreate relies on the agree listener being set here before it calls performClick.
     */
    private void initView() {
        mVBackground = findViewById(R.id.v_background);
        mRlAgreement = (RelativeLayout) findViewById(R.id.rl_agreement);
        TextView tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        String privacyString = getString(R.string.privacy_string);

        // indexOf finds the first user-agreement marker and lastIndexOf the last privacy marker;
        // each span runs from the marker's start to start plus its length, so a marker of six
        // characters at index 10 covers 10 to 16.
        int privacyIndex1 = privacyString.indexOf("《用户协议》");
        int privacyIndex2 = privacyString.lastIndexOf("《隐私协议》");

        final SpannableStringBuilder style = new SpannableStringBuilder(privacyString);
        // Each range gets two spans: a LinkSpan whose click opens the matching agreement page
        // through PageRouter, and a ForegroundColorSpan that paints it blue; INCLUSIVE_EXCLUSIVE
        // lets text inserted at the range start join the span but not text inserted at its end.
        style.setSpan(new LinkSpan(true) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                PageRouter.openUrl("https://h.transit.example/allapp/protocol.html", false);
            }
        }, privacyIndex1, privacyIndex1 + "《用户协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#15AFF7")), privacyIndex1,
                privacyIndex1 + "《用户协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        style.setSpan(new LinkSpan(true) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                PageRouter.openUrl("https://h.transit.example/allapp/protocolOwner.html", false);
            }
        }, privacyIndex2, privacyIndex2 + "《隐私协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#15AFF7")), privacyIndex2, privacyIndex2
                + "《隐私协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvAgreement.setText(style);
        // LinkMovementMethod is what routes taps on the text to the link spans' onClick; without
        // it the ranges would be coloured but would not respond, and the transparent highlight
        // hides the pressed background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(Color.TRANSPARENT);

        // Cancel finishes without saving the agreement flag, so the panel shows again on the next
        // start.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Saves the flag first so later starts skip the panel, hides both overlay views, then
        // starts the requests; the reminder task and the emulator check run right after, without
        // waiting for the requests to answer.
        findViewById(R.id.tv_agree_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherPrefs.setPrivacyAgreed(SplashUserPrivacyActivity.this, true);
                mRlAgreement.setVisibility(View.GONE);
                mVBackground.setVisibility(View.GONE);
                initData(SplashUserPrivacyActivity.this);
                // The bus-line service is found by its interface name in the framework's
                // micro-application context and asked to start its reminder task.
                BusLineService busLineService = (BusLineService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                        .findServiceByInterface(BusLineService.class.getName());
                busLineService.startRemindTask();
                // Any exception from the emulator check is sent to the crash reporter and logged,
                // so it cannot stop the startup flow that is already under way.
                try {
                    checkEnvironmentSafe(SplashUserPrivacyActivity.this);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    Log.e("checkEnvironmentSafe", "checkEnvironmentSafe err", e);
                }
            }
        });
    }

    /**
     * Makes sure a city is stored, falling back to the router's default city and saving it as both
     * the chosen and the located city, then starts the ad-config update and the two counted
     * requests; for logged-in users whose last used card is on the golden channel it also asks
     * whether that card is invalid.
     */
    private void initData(final Activity activity) {
        CityInfo cityInfo = LauncherPrefs.getCityInfo(activity);
        if (cityInfo == null) {
            cityInfo = PageRouter.defaultCityInfo();
            String cityInfoStr = new Gson().toJson(cityInfo);
            LauncherPrefs.setCityInfo(activity, cityInfoStr);
            LauncherPrefs.setLocatedCity(activity, cityInfoStr);
        }

        // The ad-config update and the golden-card check are not counted, so jump can happen
        // before either of them finishes.
        initYunQingAdConfig();
        getAppConfig(activity, cityInfo);
        getMessageList(activity, cityInfo);

        // Login here is read from LauncherPrefs, while getMessageList decides login from the
        // stored login account id.
        if (LauncherPrefs.isLoggedIn(activity)) {
            CardInfoItem cardInfoItem = LauncherPrefs.getUsedCardInfo(activity);
            if(cardInfoItem != null && CodeConfig.CHANNEL_GOLDEN == cardInfoItem.getChannelId()){
                CouponCardApi.getInstance().checkGoldenInvalid(cardInfoItem.getAppKey(), new XiaomaResponseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The result is cast to Boolean and stored as the golden-card invalid
                        // flag; an error leaves the stored flag as it was.
                        saveAdAgreement((Boolean )obj);
                    }

                    @Override
                    public void onError(Throwable e, String errMsg) {

                    }

                    public void saveAdAgreement(Boolean isInvalid){
                        LauncherPrefs.setGoldenCardInvalid(activity, isInvalid);
                    }
                });
            }

        }
    }

    private void initYunQingAdConfig() {
        AdConfigUpdater.updateYunQingAdConfig();
    }

    /**
     * Requests the service config for the city's app key and city code; success stores it in
     * HomeDataHolder, and both success and error count one callback before checkJump, so a failed
     * config request still lets the splash move on.
     */
    private void getAppConfig(final Activity activity, CityInfo cityInfo) {
        LauncherApi.getInstance().getServiceConfig(activity, cityInfo.getAppKey(), cityInfo.getCitycode(), new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                applyServiceConfig((ServiceConfigResponse) obj);
            }

            public void applyServiceConfig(ServiceConfigResponse serviceConfigResponse) {
                HomeDataHolder.getInstance().setServiceConfig(serviceConfigResponse);
                addCallbackCount();
                checkJump(activity);
            }

            @Override
            public void onError(Throwable e, String msg) {
                // Only connection, unknown-host and malformed-URL failures show the network toast;
                // other errors are only logged, and only when a message is present.
                if(e instanceof ConnectException || e instanceof UnknownHostException
                        || e instanceof MalformedURLException) {
                    /* 网络问题 */
                    ToastUtils.showShortToast("网络似乎出了点问题");
                }
                addCallbackCount();
                if (msg != null) {
                    Log.e(TAG, msg);
                }
                checkJump(activity);
            }
        });
    }

    /**
     * Counts exactly one callback whichever path runs: the skipped request when no login account
     * id is stored, or the success, other-login or error callback of the request.
     */
    private void getMessageList(final Activity activity, CityInfo cityInfo) {

        LoginInfo loginInfo = PrefUtils.getDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
        // Logged in means the stored login info yields a non-empty account id; TextUtils.isEmpty
        // treats both null and an empty string as not logged in.
        boolean isLoggedIn = !TextUtils.isEmpty(getLoginAccountId(loginInfo));

        if (isLoggedIn) {
            LauncherApi.getInstance().getMessageList(activity, cityInfo.getAppKey(), new XiaomaResponseListener() {
                @Override
                public void onSuccess(Object obj) {
                    applyMessageList((List<String>) obj);
                }

                // Parses each non-empty JSON string once as HomeMessage to read its type, then
                // again as the matching subtype; a string with messageType 3, for example, becomes
                // a TicketPurchaseMessage. Types with no branch, such as 2 or anything above 13,
                // are dropped, and a null list leaves HomeDataHolder's messages untouched but
                // still counts the callback.
                public void applyMessageList(List<String> messages) {
                    if (messages != null) {
                        List<HomeMessage> homeMessages = new ArrayList<>();
                        Gson gson = new Gson();
                        for (String message : messages) {
                            if(!TextUtils.isEmpty(message)){
                                HomeMessage homeMessage = gson.fromJson(message, HomeMessage.class);
                                if (homeMessage != null) {
                                    if (1 == homeMessage.getMessageType()) {
                                        PayMessage payMessage = gson.fromJson(message, PayMessage.class);
                                        homeMessages.add(payMessage);
                                    } else if (3 == homeMessage.getMessageType()) {
                                        TicketPurchaseMessage ticketPurchaseMessage = gson.fromJson(message, TicketPurchaseMessage.class);
                                        homeMessages.add(ticketPurchaseMessage);
                                    } else if (4 == homeMessage.getMessageType()) {
                                        RemindingCardMessage remindingCardMessage = gson.fromJson(message, RemindingCardMessage.class);
                                        homeMessages.add(remindingCardMessage);
                                    } else if (5 == homeMessage.getMessageType()) {
                                        PuzzleActivityMessage puzzleActivityMessage = gson.fromJson(message, PuzzleActivityMessage.class);
                                        homeMessages.add(puzzleActivityMessage);
                                    } else if (6 == homeMessage.getMessageType()) {
                                        CouponUsedMessage couponUsedMessage = gson.fromJson(message, CouponUsedMessage.class);
                                        homeMessages.add(couponUsedMessage);
                                    } else if (7 == homeMessage.getMessageType()
                                            || 8 == homeMessage.getMessageType()
                                            || 9 == homeMessage.getMessageType()
                                            || 10 == homeMessage.getMessageType()
                                            || 11 == homeMessage.getMessageType()
                                            || 12 == homeMessage.getMessageType()
                                            || 13 == homeMessage.getMessageType()) {
                                        // Types 7 to 13 share one CommonCardMessage built by hand:
                                        // type and create time come from the parsed HomeMessage
                                        // and the rest from optString on the raw JSON, which
                                        // returns an empty string for a missing key; needLogin is
                                        // true only when isLogin is the string "1".
                                        try {
                                            CommonCardMessage commonCardMessage = new CommonCardMessage();
                                            JSONObject object = new JSONObject(message);
                                            commonCardMessage.setMessageType(homeMessage.getMessageType());
                                            commonCardMessage.setCreateTime(homeMessage.getCreateTime());
                                            commonCardMessage.setJumpUrl(object.optString("jumpUrl"));
                                            commonCardMessage.setShowBody(object.optString("showBoby"));
                                            commonCardMessage.setShowBodyNote(object.optString("showBodyNote"));
                                            commonCardMessage.setNeedLogin(TextUtils.equals("1", object.optString("isLogin")));
                                            homeMessages.add(commonCardMessage);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }


                        }
                        // The built list replaces the holder's messages even when it is empty.
                        HomeDataHolder.getInstance().setHomeMessages(homeMessages);
                    }
                    addCallbackCount();
                    checkJump(activity);
                }

                @Override
                public void onOtherLogin() {
                    // After the base handling, a login elsewhere still counts as this request's
                    // callback, so the splash does not wait forever.
                    super.onOtherLogin();
                    addCallbackCount();
                    checkJump(activity);
                }

                @Override
                public void onError(Throwable e, String msg) {
                    if(e instanceof ConnectException || e instanceof UnknownHostException
                            || e instanceof MalformedURLException) {
                        /* 网络问题 */
                        ToastUtils.showShortToast("网络似乎出了点问题");
                    }
                    addCallbackCount();
                    checkJump(activity);
                }
            });

        }else{
            addCallbackCount();
            checkJump(activity);
        }
    }
    /**
     * With a count of 1 one request is still pending and nothing happens; the callback that brings
     * the count to 2 triggers jump. The int count widens to long for the comparison with 2L.
     */
    private void checkJump(Activity activity) {
        Log.d(TAG,"checkJump");
        if(getCallbackCount() == 2L){
            jump(activity);
        }
    }

    /**
     * Both accessors synchronize on the activity, so increments from two callbacks cannot
     * overwrite each other.
     */
    private synchronized int getCallbackCount() {
        return callbackCount;
    }

    private synchronized void addCallbackCount() {
        callbackCount++;
    }

    /**
     * Picks the next screen: the guide when the stored version code differs from 265, otherwise by
     * the router's ad type, where 1 opens the image ad, 2 the video ad, 3 the open-ad activity and
     * anything else MainActivity. It then finishes the given activity; a null activity does
     * nothing.
     */
    private void jump(Activity activity) {
        if (activity != null) {
            if(LauncherPrefs.getVersionCode(activity) != 265){
                activity.startActivity(new Intent(activity, GuideActivity.class));
            }else{
                switch (PageRouter.getAdType(activity.getApplicationContext())) {
                    case 1:
                        activity.startActivity(new Intent(activity, ImageAdActivity.class));
                        break;
                    case 2:
                        activity.startActivity(new Intent(activity, VideoAdActivity.class));
                        break;
                    case 3:
                        GetYunQingAdConfig getYunQingAdConfig = LauncherPrefs.getYunqingAdConfig(activity.getApplicationContext());
                        // A missing config or an empty open-ad key falls back to MainActivity, so
                        // type 3 still leaves the splash.
                        if (getYunQingAdConfig == null || TextUtils.isEmpty(getYunQingAdConfig.getOpenAdKey())) {
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        } else {
                            YunQingAdActivity.startActivityByIntent(activity, getYunQingAdConfig.getOpenAdKey(), getYunQingAdConfig.getAppKey());
                        }
                        break;
                    default:
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        break;
                }
            }
            // Finishing here takes the splash off the back stack on every branch, so Back from the
            // next screen does not return to it.
            activity.finish();
        }
    }
    /**
     * Returns an empty string when the info or its account is null; otherwise it returns whatever
     * the account's id getter gives.
     */
    private String getLoginAccountId(LoginInfo loginInfo) {
        String accountId = "";
        if (loginInfo != null) {
            if (loginInfo.getLoginAccount() != null) {
                accountId = loginInfo.getLoginAccount().getLoginAccountId();
            }
        }
        return accountId;
    }
    private void checkEnvironmentSafe(Context context) {
        boolean isEmulator = false;
        // The build, properties and features checks run in that order with short-circuit ||, so
        // later checks are skipped once one reports an emulator; the callback ignores the reported
        // name.
        isEmulator = EmulatorCheckUtil.checkBuild() || EmulatorCheckUtil.checkProperties(context, new EmulatorCheckCallback() {
            @Override
            public void findEmulator(String name) {
            }
        }) || EmulatorCheckUtil.checkFeatures(context);
        if (isEmulator) {
            ToastUtils.showShortToast(R.string.invalid_device);
        }
    }
}

/*
 * Routes each launch of this micro-application to one of its screens, chosen by the "page" string
 * in the launch bundle, and falls back to the home-tab flow. onCreate and onRestart keep the
 * bundle, and onStart and onRestart pass it to routePage, which calls an opener that builds an
 * Intent and starts it through the micro-application context. Several openers first call
 * syncCardInfo, which parses the JSON in "card_used_info", merges it into the stored used card,
 * resets SDK state when the channel changes, and picks the feedback URL. Receiving a golden card
 * runs a chain: the SDK signs, the server authorises, the SDK registers, then the receive screen
 * opens and the user id is stored and reported.
 */
package com.fenvolin.busride.insidecode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.goldencode.lib.OnRidingCodeListener;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.GCUserInfo;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.google.gson.Gson;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.api.CodeConfig;
import com.fenvolin.busride.insidecode.activity.ReceiveCardListActivity;
import com.fenvolin.busride.insidecode.activity.coupon.CouponBuyDetailActivity;
import com.fenvolin.busride.insidecode.activity.coupon.CouponCenterActivity;
import com.fenvolin.busride.insidecode.activity.coupon.CouponOrderListActivity;
import com.fenvolin.busride.insidecode.activity.coupon.OnlyImageActivity;
import com.fenvolin.busride.insidecode.activity.coupon.SurpriseCounponBuyActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeModeSettingActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeReceiveCardActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeRechargeActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeModeSettingActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeReceiveCardActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeRechargeActivity;
import com.fenvolin.busride.insidecode.activity.union.UnionBindBankCardActivity;
import com.fenvolin.busride.insidecode.activity.union.UnionCodeActivity;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.utils.PayUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * 微应用入口
 */
public class CodeApp extends ActivityApplication {

    /**
     * 获取外部传递进来的参数
     */
    private Bundle launchBundle;

    /**
     * 获取微应用的入口类
     */
    @Override
    public String getEntryClassName() {
        // Returns null, so no entry class is named; in this class, screens are opened only by
        // routePage from the lifecycle callbacks.
        return null;
    }

    /**
     * 微应用初始化
     */
    @Override
    protected void onCreate(Bundle bundle) {
        //记录外部传递进来的参数
        launchBundle = bundle;
    }

    /**
     * 微应用启动
     */
    @Override
    protected void onStart() {
        // Routes with the bundle kept by onCreate, so routing depends on onCreate having run
        // before onStart.
        routePage(launchBundle);
    }

    /**
     * The new bundle replaces the kept one and is routed at once, so each relaunch can target a
     * different page.
     */
    @Override
    protected void onRestart(Bundle bundle) {
        launchBundle = bundle;
        routePage(launchBundle);
    }

    /**
     * 微应用停止
     */
    @Override
    protected void onStop() {

    }

    /**
     * 微应用销毁
     */
    @Override
    protected void onDestroy(Bundle bundle) {
        launchBundle = null;
    }


    /**
     * Dispatches on the exact, case-sensitive "page" value ("RECHARGE_ACTIVITY" is upper case,
     * unlike the others); an unknown value and a missing "page" key both go to openCodeActivity.
     * Example: page "only_image_activity" opens OnlyImageActivity with buy_detail_param_id, while
     * page "foo" ends in openCodeActivity.
     */
    private void routePage(Bundle launchBundle) {
        if (launchBundle.containsKey("page")) {
            String page = launchBundle.getString("page");
            switch (page) {
                case "code_activity":
                    openCodeActivity(launchBundle);
                    break;
                case "buy_detail_activity":
                    openCouponBuyDetail(launchBundle);
                    break;
                case "golden_payment_setting_activity":
                    openGoldenModeSetting(launchBundle);
                    break;
                case "receive_golden_card_activity":
                    receiveGoldenCard(launchBundle);
                    break;
                case "receive_tqr_card_activity":
                    receiveTqrCard(launchBundle);
                    break;
                case "tqr_payment_setting_activity":
                    openTqrModeSetting(launchBundle);
                    break;
                case "coupon_center_activity":
                    openCouponCenter();
                    break;
                case "receive_card_list_activity":
                    openReceiveCardList();
                    break;
                case "activity_order_list":
                    openCouponOrderList();
                    break;
                case "RECHARGE_ACTIVITY":
                    openRecharge(launchBundle);
                    break;
                case "union_code_activity":
                    openUnionCode();
                    break;
                case "union_add_bank_card_activity":
                    openUnionBindBankCard();
                    break;
                case "surprise_buy_detail_activity":
                    openSurpriseCouponBuy(launchBundle);
                    break;
                case "only_image_activity":
                    openOnlyImage(launchBundle);
                    break;
                case "card_detail_activity":
                    openTqrCardDetail(launchBundle);
                    break;
                default:
                    openCodeActivity(launchBundle);
                    break;
            }
        } else {
            openCodeActivity(launchBundle);
        }
    }

    /**
     * Chooses the recharge screen by card kind: golden cards open GoldenCodeRechargeActivity, TQR
     * cards open TqrCodeRechargeActivity, and the parsed card is passed as "card_recharge_info". A
     * missing key, a null string, a null parse result or a card of neither kind returns without
     * opening anything.
     */
    private void openRecharge(Bundle launchBundle) {
        if (!launchBundle.containsKey("card_used_info")) {
            return;
        }
        String jsonCardRechInfo = launchBundle.getString("card_used_info");
        if (jsonCardRechInfo == null) {
            return;
        }
        CardInfoItem rechargeInfo = new Gson().fromJson(jsonCardRechInfo, CardInfoItem.class);
        Intent intent = null;
        if (rechargeInfo == null) {
            return;
        }
        // The golden test runs first, so a card for which both tests were true would open the
        // golden recharge screen.
        if (rechargeInfo.asGoldCard()) {
            intent = new Intent(getMicroApplicationContext().getApplicationContext(), GoldenCodeRechargeActivity.class);
        } else if (rechargeInfo.asTqrCard()) {
            intent = new Intent(getMicroApplicationContext().getApplicationContext(), TqrCodeRechargeActivity.class);
        }
        if (intent == null) {
            return;
        }
        intent.putExtra("card_recharge_info", rechargeInfo);
        getMicroApplicationContext().startExtActivity(this, intent);
    }

    private void openReceiveCardList() {
        Intent intent = new Intent(getMicroApplicationContext().getApplicationContext(), ReceiveCardListActivity.class);
        intent.putExtra("is_from_card_packet", true);
        getMicroApplicationContext().startExtActivity(this, intent);
    }

    private void openCouponOrderList() {
        Intent intent = new Intent(getMicroApplicationContext().getApplicationContext(), CouponOrderListActivity.class);
        getMicroApplicationContext().startExtActivity(this, intent);
    }

    private void openCouponCenter() {
        Intent intent = new Intent(getMicroApplicationContext().getApplicationContext(), CouponCenterActivity.class);
        getMicroApplicationContext().startExtActivity(this, intent);
    }

    /**
     * A missing key makes getString return null, which the null check covers, so nothing opens in
     * that case.
     */
    private void receiveTqrCard(Bundle launchBundle) {
        String jsonCardInfo = launchBundle.getString("card_used_info");
        if (jsonCardInfo != null) {
            openTqrReceiveCard(new Gson().fromJson(jsonCardInfo, CardInfoItem.class));
        }
    }

    /**
     * The card is saved for the receive screen before the null check, so a null parse result is
     * still passed to saveCardInfoToReceive; the screen itself opens only for a non-null card.
     */
    private void openTqrReceiveCard(CardInfoItem tqrCard) {
        PayUtils2.saveCardInfoToReceive(getMicroApplicationContext().getApplicationContext(), tqrCard);
        if (tqrCard == null) {
            return;
        }
        Intent tqrIntent = new Intent(getMicroApplicationContext().getApplicationContext(), TqrCodeReceiveCardActivity.class);
        tqrIntent.putExtra("from_home_activity", true);
        getMicroApplicationContext().startExtActivity(this, tqrIntent);
    }

    /**
     * Syncs first so the settings screen reads the updated stored card; the screen opens whether
     * or not the sync found a card, because its boolean result is ignored.
     */
    private void openTqrModeSetting(Bundle launchBundle) {
        syncCardInfo(launchBundle);
        Intent intent = new Intent(getMicroApplicationContext().getApplicationContext(), TqrCodeModeSettingActivity.class);
        intent.putExtra("from_home_activity", true);
        getMicroApplicationContext().startExtActivity(this, intent);
    }

    private void receiveGoldenCard(Bundle launchBundle) {
        String jsonCardInfo = launchBundle.getString("card_used_info");
        if (jsonCardInfo != null) {
            registerGoldenCard(new Gson().fromJson(jsonCardInfo, CardInfoItem.class));
        }
    }

    /**
     * Stores the card to be received, then starts registration for the logged-in account; the
     * receive screen opens only after SDK registration succeeds.
     */
    private void registerGoldenCard(CardInfoItem goldCard) {
        GoldenCardPrefs.setCardInfoToReceive(getMicroApplicationContext().getApplicationContext(), goldCard);
        String loginAccountId = BusRideHelper.getLoginAccountId(getMicroApplicationContext().getApplicationContext());
        registerGoldenCodeSign(loginAccountId);
    }


    /**
     * Step one is a synchronous SDK call that builds sign data for the account, with "0" and the
     * login name. Only result code "00000" goes on; any other code ends silently, and empty sign
     * strings show the retry toast. Step two sends signBodyData to the server through goldAuth,
     * whose returned sign feeds registerV2GoldenCode.
     */
    private void registerGoldenCodeSign(final String loginAccountId) {
        final Context context = getMicroApplicationContext().getApplicationContext();
        ResultDataInfo resultDataInfo = RidingCode.getInstance(context)
                .registerV2GoldenCodeSignBodyData(loginAccountId, "0", BusRideHelper.getLoginName(context));
        String resultCode = resultDataInfo.getResultCode();
        String resultMsg = resultDataInfo.getResultMsg();
        String signParamData = resultDataInfo.getSignParamData();
        String signBodyData = resultDataInfo.getSignBodyData();
        if (resultCode.equals("00000")) {
            if (TextUtils.isEmpty(signParamData) || TextUtils.isEmpty(signBodyData)) {
                ToastHelper.showShortMessage(context, "小主，请稍后再试");
                return;
            }
            InsideApiClient.getInstance().goldAuth(context, loginAccountId, signBodyData, new XiaomaResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleGoldenAuth((GoldenAuthResponse) response);
                }

                public void handleGoldenAuth(GoldenAuthResponse gsr) {
                    // The server sign is combined with the SDK's own signParamData from step one
                    // and the fixed key string; these three inputs complete registration.
                    RidingCode.getInstance(context)
                            .registerV2GoldenCode(signParamData,
                                    gsr.getSign(),
                                    "A8210E994094BD3F4B0484A200AEC18749551EB4CF216874DF381DB67844986AF7DA55EF9B209A19299BE3A735F8F5DAD43D4826ECF232B6D04E85FD99D40162",
                                    new OnRidingCodeListener() {
                                        @Override
                                        public void onFail(String resultCode, String resultMsg) {
                                            Log.e("registerGoldenCode", "resultCode = " + resultCode + " resultMsg = " + resultMsg);
                                            // The toast is posted to the main looper so it can be
                                            // shown even when the SDK calls back on another
                                            // thread.
                                            new Handler(Looper.getMainLooper()).post(() -> ToastHelper.showShortMessage(context, "小主，请稍后再试"));
                                        }

                                        @Override
                                        public void onSuccess(String resultCode, String resultMsg, Object obj) {
                                            // Only a GCUserInfo result counts; any other object
                                            // type is ignored without a message. On success the
                                            // code user id is stored locally and then reported to
                                            // the server.
                                            if (obj instanceof GCUserInfo) {
                                                GCUserInfo gcUserInfo = (GCUserInfo) obj;
                                                Intent intent = new Intent(getMicroApplicationContext().getApplicationContext(), GoldenCodeReceiveCardActivity.class);
                                                intent.putExtra("from_home_activity", true);
                                                getMicroApplicationContext().startExtActivity(CodeApp.this, intent);
                                                GoldenCardPrefs.setGoldUserId(context, gcUserInfo.getCodeUserId());
                                                syncGoldenRegistration(context, gcUserInfo.getCodeUserId());
                                            }
                                        }
                                    });
                }

                @Override
                public void onError(Throwable e, String msg) {
                    // Network errors and the other-login case give the same retry toast as a
                    // failed sign step, so the user sees one message for every failure here.
                    ToastHelper.showShortMessage(context, "小主，请稍后再试");
                }

                @Override
                public void onOtherLogin() {
                    ToastHelper.showShortMessage(context, "小主，请稍后再试");
                }
            });
        }
    }

    /**
     * Reports the golden code user id to the server; the success handler and the error handler are
     * both empty, so the reply changes no state in this class.
     */
    private void syncGoldenRegistration(Context context, String codeUserId) {
        InsideApiClient.getInstance().registerGoldUser(context, codeUserId, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleSyncResponse((GoldSynRegistrationResponse) response);
            }

            public void handleSyncResponse(GoldSynRegistrationResponse sr) {
            }

            @Override
            public void onError(Throwable e, String msg) {
            }
        });
    }

    /**
     * Same order as the TQR settings path: sync the bundle card, then open the golden settings
     * screen flagged as coming from home.
     */
    private void openGoldenModeSetting(Bundle launchBundle) {
        syncCardInfo(launchBundle);
        Intent intent = new Intent(getMicroApplicationContext().getApplicationContext(), GoldenCodeModeSettingActivity.class);
        intent.putExtra("from_home_activity", true);
        getMicroApplicationContext().startExtActivity(this, intent);
    }

    /**
     * Syncs the bundle card, then reads the stored card back to decide. No card at all, or an ALI,
     * golden or TQR card, opens the home tab; a third-party card opens it only when its type is
     * OPEN_CARD_NANNING. Example: a third-party card of type "OPEN_CARD_OTHER" shows the upgrade
     * toast.
     */
    private void openCodeActivity(Bundle launchBundle) {
        boolean isActiveCard = syncCardInfo(launchBundle);
        CardInfoItem usedCard = BusRideHelper.getUsedCard(getMicroApplicationContext().getApplicationContext());
        Context context = getMicroApplicationContext().getApplicationContext();
        if (usedCard != null) {
            switch (usedCard.getChannelId()) {
                case CodeConfig.CHANNEL_ALI:
                case CodeConfig.CHANNEL_GOLDEN:
                case CodeConfig.CHANNEL_TQR:
                    openHomeTab(isActiveCard);
                    break;
                case CodeConfig.CHANNEL_THIRD_PARTY:
                    if (TextUtils.equals(usedCard.getCardType(), "OPEN_CARD_NANNING")) {//南宁码
                        openHomeTab(isActiveCard);
                        break;
                    }
                // A third-party card whose type is not the Nanning one reaches here by falling
                // through from the case above, as does any unlisted channel.
                default:
                    showUnsupportedToast(context);
                    break;
            }
        } else {
            openHomeTab(isActiveCard);
        }
    }

    /**
     * Both values are copied as strings; a key missing from the bundle becomes a null extra.
     */
    private void openCouponBuyDetail(Bundle launchBundle) {
        Intent mIntent = new Intent(getMicroApplicationContext().getApplicationContext(), CouponBuyDetailActivity.class);
        mIntent.putExtra("buy_detail_param_id", launchBundle.getString("buy_detail_param_id"));
        mIntent.putExtra("buy_product_type", launchBundle.getString("buy_product_type"));
        getMicroApplicationContext().startExtActivity(this, mIntent);
    }

    private void openSurpriseCouponBuy(Bundle launchBundle) {
        Intent mIntent = new Intent(getMicroApplicationContext().getApplicationContext(), SurpriseCounponBuyActivity.class);
        mIntent.putExtra("buy_detail_param_id", launchBundle.getString("buy_detail_param_id"));
        getMicroApplicationContext().startExtActivity(this, mIntent);
    }

    private void openOnlyImage(Bundle launchBundle) {
        Intent mIntent = new Intent(getMicroApplicationContext().getApplicationContext(), OnlyImageActivity.class);
        mIntent.putExtra("buy_detail_param_id", launchBundle.getString("buy_detail_param_id"));
        getMicroApplicationContext().startExtActivity(this, mIntent);
    }

    /**
     * Any subscriber to the default EventBus receives "update_bubble" with value 2 before the card
     * detail screen is started.
     */
    private void openTqrCardDetail(Bundle launchBundle) {
        syncCardInfo(launchBundle);
        EventBusNotifyEvent updateEvent = new EventBusNotifyEvent("update_bubble");
        updateEvent.setObj(2);
        EventBus.getDefault().post(updateEvent);
        Intent intent = new Intent(getMicroApplicationContext().getApplicationContext(), TqrCodeCardDetailActivity.class);
        getMicroApplicationContext().startExtActivity(this, intent);
    }

    private void showUnsupportedToast(Context context) {
        ToastHelper.showShortMessage(context, "当前客户端不支持该功能，请升级客户端");
    }

    /**
     * 跳转首页
     */
    private void openHomeTab(boolean isActiveCard) {
        // The "switch_to_home_tab" event lets a running main screen change tab; the main screen is
        // then started by its action string, not by class.
        EventBusNotifyEvent updateEvent = new EventBusNotifyEvent("switch_to_home_tab");
        updateEvent.setObj(2);
        EventBus.getDefault().post(updateEvent);

        Intent tabIntent = new Intent("com.fenvolin.action.countrywideapp.main");
        getMicroApplicationContext().startExtActivity(this, tabIntent);
    }

    private void openUnionCode() {
        Intent intent = new Intent(getMicroApplicationContext().getApplicationContext(), UnionCodeActivity.class);
        getMicroApplicationContext().startExtActivity(this, intent);
    }

    private void openUnionBindBankCard() {
        Intent intent = new Intent(getMicroApplicationContext().getApplicationContext(), UnionBindBankCardActivity.class);
        getMicroApplicationContext().startExtActivity(this, intent);
    }

    /**
     * Supplies the application context; returns true only when a non-null card was parsed and
     * stored.
     */
    private boolean syncCardInfo(Bundle launchBundle) {
        return saveCardInfo(launchBundle, getMicroApplicationContext().getApplicationContext());
    }

    /**
     * Returns false without touching storage when the key is missing, its value is null or parsing
     * gives null. Otherwise it copies the listed fields onto the stored card, or onto a new one if
     * none is stored, so fields not copied here keep their stored values. Example: a stored golden
     * card with app key A and an incoming golden card with key B clears the golden SDK cache
     * before the merge.
     */
    private boolean saveCardInfo(Bundle launchBundle, Context context) {
        if (!launchBundle.containsKey("card_used_info")) {
            return false;
        }
        String jsonCardInfo = launchBundle.getString("card_used_info");
        if (jsonCardInfo != null) {
            CardInfoItem cardInfo = new Gson().fromJson(jsonCardInfo, CardInfoItem.class);
            if (cardInfo != null) {
                CardInfoItem current = BusRideHelper.getUsedCard(context);
                if (current == null) {
                    current = new CardInfoItem();
                } else {
                    // Must run before the setters below, because they overwrite the channel and
                    // app key of the stored card that this comparison reads. It runs only when a
                    // stored card exists.
                    handleChannelChange(cardInfo, current);
                }
                current.setCardName(cardInfo.getCardName());
                current.setChannelId(cardInfo.getChannelId());
                current.setCardStatus(cardInfo.getCardStatus());
                current.setAppKey(cardInfo.getAppKey());
                current.setCardNo(cardInfo.getCardNo());
                current.setIconUrl(cardInfo.getIconUrl());
                current.setCardImage(cardInfo.getCardImage());
                current.setCardType(cardInfo.getCardType());
                current.setCityCode(cardInfo.getCityCode());
                current.setCompanyName(cardInfo.getCompanyName());
                current.setCompanyNum(cardInfo.getCompanyNum());
                current.setNeedCertification(cardInfo.getNeedCertification());
                current.setNeedDeposit(cardInfo.getNeedDeposit());
                current.setConfigureDepositValue(cardInfo.getConfigureDepositValue());
                current.setDefaultCardPattern(cardInfo.getDefaultCardPattern());
                current.setAfterPayPatternCopy(cardInfo.getAfterPayPatternCopy());
                current.setStorePatternCopy(cardInfo.getStorePatternCopy());
                current.setStorePatternIcon(cardInfo.getStorePatternIcon());
                current.setAfterPayPatternIcon(cardInfo.getAfterPayPatternIcon());
                // 特殊卡变成普通卡时清除缓存
                if (current.asGoldSpecialCard() && cardInfo.asGoldNormalCard()) {
                    RidingCode.getInstance(context).cleanCache();
                }
                current.setGoldCustZone(cardInfo.getGoldCustZone());
                current.setVersion(cardInfo.getVersion());
                BusRideHelper.saveUsedCard(context, current);
                // Every successful save resets the golden-card-invalid flag to false.
                GoldenCardPrefs.setGoldenCardInvalid(context, false);
                // The bundle's feedback URL is considered only when select_app_key equals the
                // merged card's app key; in every other case the fixed default address is stored.
                if (launchBundle.containsKey("select_app_key")) {
                    String selectAppKey = launchBundle.getString("select_app_key");
                    if (TextUtils.equals(selectAppKey, current.getAppKey())) {
                        openFeedback(launchBundle, context);
                    } else {
                        BusRideHelper.setFeedbackUrl(context, "https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
                    }
                } else {
                    BusRideHelper.setFeedbackUrl(context, "https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only a non-empty feedback_url overwrites the stored one; an empty or missing value leaves
     * the previous URL in place.
     */
    private void openFeedback(Bundle launchBundle, Context context) {
        if (!TextUtils.isEmpty(launchBundle.getString("feedback_url"))) {
            BusRideHelper.setFeedbackUrl(context, launchBundle.getString("feedback_url"));
        }
    }

    /**
     * Decided by the incoming card's channel: 31 refreshes TQR key data (both callbacks are
     * ignored), and 4 clears the golden SDK cache when the previous card was another card or on
     * another channel.
     */
    private void handleChannelChange(CardInfoItem newone, CardInfoItem last) {
        // From saveCardInfo, last is always the non-null stored card, but the golden test still
        // treats a null last as a channel change.
        if (newone != null) {
            if (CodeConfig.CHANNEL_TQR == newone.getChannelId()) {
                // The TQR refresh runs on every incoming TQR card, even when it is the same card.
                // It uses the TQR SDK's RidingCode, not the golden SDK imported at the top.
                tqr.ixiaoma.com.sdk.RidingCode.getInstance(getMicroApplicationContext().getApplicationContext()).updateKeyData(new tqr.ixiaoma.com.sdk.OnRidingCodeListener() {
                    @Override
                    public void onFail(String resultCode, String resultMsg) {
                    }

                    @Override
                    public void onSuccess(String resultCode, String resultMsg, String resultData) {
                    }
                });
            } else if (CodeConfig.CHANNEL_GOLDEN == newone.getChannelId() && (last == null || CodeConfig.CHANNEL_GOLDEN != last.getChannelId()
                    || !TextUtils.equals(newone.getAppKey(), last.getAppKey()))) {
                RidingCode.getInstance(getMicroApplicationContext().getApplicationContext()).cleanCache();
            }
        }
    }

}

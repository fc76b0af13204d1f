/*
 * Presenter that turns a card chosen or removed in the list into a receive flow picked by the
 * card's channel id. The Ali channel checks authorization, then runs a receive action on a
 * background thread. The golden channel chains a card query, an auth signing call and a
 * riding-code request. The TQR channel opens its own receive screen, and one third-party card type
 * opens a real-name screen. Accepted cards end in onCardReceived, which saves the card as the used
 * card and tells the view. detach nulls the view, so the asynchronous callbacks re-check
 * isViewAttached before touching it.
 */
package com.fenvolin.busride.insidecode.mvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.buscode.BusReceiveCardCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.OnRidingCodeListener;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.GCUserInfo;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeReceiveCardActivity;
import com.fenvolin.busride.insidecode.activity.inside.InsideAuthActivity;
import com.fenvolin.busride.insidecode.activity.nanning.NanningRealNameActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeReceiveCardActivity;
import com.fenvolin.busride.insidecode.api.CodeConfig;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract3.RidingCodeContract.RidingCodeCardView;
import com.fenvolin.busride.insidecode.contract3.RidingCodeContract.RidingCodeModel;
import com.fenvolin.busride.insidecode.contract3.RidingCodeContract.RidingCodeView;
import com.fenvolin.busride.insidecode.model.alipaymodel.XiaomaBusReceiveCardModel;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.service.RidingCodeServiceBase;
import com.fenvolin.busride.insidecode.utils.BackgroundExecutor;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.LoginInfoUtils;
import com.fenvolin.busride.insidecode.utils.NanningCacheUtils;
import com.fenvolin.busride.insidecode.utils.PayUtils2;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCardPresenter implements RidingCodeView{
    private static final String TAG = BaseCardPresenter.class.getSimpleName();
    /**
     * Set to null by detach. When it is null, or its activity is null, the guarded paths below
     * stop before touching UI.
     */
    private RidingCodeCardView view;
    /**
     * Created by this presenter. It serves the golden query, signing, riding-code and registration
     * calls, and holds the error callback set for TQR cards.
     */
    private RidingCodeModel model;

    public BaseCardPresenter(RidingCodeCardView view) {
        this.view = view;
        model = new RidingCodeServiceBase();
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void onCardItemSelected(final CardInfoItem cardInfoItem) {
        // Each branch below needs the activity, so a detached presenter ignores the selection
        // entirely.
        if (null == view || null == view.getAttachActivity()) {
            return;
        }
        // For example, a CHANNEL_THIRD_PARTY card of type OPEN_CARD_NANNING opens the real-name
        // screen, while the same channel with any other card type only shows the upgrade toast, as
        // does any unknown channel.
        if (cardInfoItem.getChannelId() == CodeConfig.CHANNEL_ALI) {
            handleChannelOne(cardInfoItem);
        } else if (cardInfoItem.getChannelId() == CodeConfig.CHANNEL_GOLDEN) {
            handleChannelFour(cardInfoItem);
        }else if(cardInfoItem.getChannelId() == CodeConfig.CHANNEL_TQR){
            handleChannelThirtyOne(cardInfoItem);
        } else if (cardInfoItem.getChannelId() == CodeConfig.CHANNEL_THIRD_PARTY ) {
            if("OPEN_CARD_NANNING".equals(cardInfoItem.getCardType())){
                startNanningRealName(cardInfoItem);
            } else {
                showUnsupportedToast();
            }
        } else {
            showUnsupportedToast();
        }
    }

    private void startNanningRealName(CardInfoItem cardInfoItem){
        Activity activity = view.getAttachActivity();
        if(activity != null) {
            // The card is stored through NanningCacheUtils before the screen starts, so it is
            // already saved when that screen opens.
            NanningCacheUtils.saveCard2Receive(activity,cardInfoItem);
            Intent intent = new Intent(activity, NanningRealNameActivity.class);
            activity.startActivity(intent);
        }
    }

    private void handleChannelOne(final CardInfoItem cardInfoItem) {
        // An unauthorized user is only sent to the auth screen. The selected card is not kept
        // anywhere here, so nothing resumes after authorizing.
        if (!LoginInfoUtils.isAuthed(view.getAttachActivity())) {
            startAuthActivity();
        } else {
            receiveBusCard(cardInfoItem);
        }
    }

    private void receiveBusCard(final CardInfoItem item) {
        // The request carries the stored login access token, the user id and the chosen card type.
        final XiaomaBusReceiveCardModel receiveCardModel = new XiaomaBusReceiveCardModel(LoginInfoUtils.getAccessToken(view.getAttachActivity()),
                LoginInfoUtils.getUserId(view.getAttachActivity()), item.getCardType());
        // The card is saved as the used card before the remote action runs, not after it succeeds.
        saveCardAndNotify(item);
        BackgroundExecutor.shutdownExecutor();
        // The activity is captured before the worker starts, so the background code never reads
        // view, which detach may null at any time.
        final Activity activity = view.getAttachActivity();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // startAction runs on the background executor, not on the UI thread. The
                    // RunInMainThreadException catch below turns that failure into onReceiveFail.
                    final OperationResult operationResult = InsideOperationService.getInstance().startAction(activity.getApplicationContext(), receiveCardModel);
                    // A null result posts nothing, so the view gets no callback in that case.
                    if (operationResult != null && isViewAttached()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again when the posted runnable runs, because detach can
                                // happen between posting and running.
                                if (isViewAttached()) {
                                    onReceiveResult(item, (BusReceiveCardCode) operationResult.getCode(), operationResult.getResult());
                                }
                            }
                        });
                    }
                } catch (InsideOperationService.RunInMainThreadException e) {
                    e.printStackTrace();
                    // Only this exception type is caught here. It ends in view.receiveCardFail,
                    // guarded the same way as the success path.
                    if (isViewAttached()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    onReceiveFail();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void onReceiveResult(final CardInfoItem cardInfoItem, BusReceiveCardCode cardCode, String result) {
        // SUCCESS sets card status 1, runs the normal receipt path and sends a score report. Any
        // other code goes to handleReceiveError with the raw result text.
        if (cardCode.equals(BusReceiveCardCode.SUCCESS)) {
            cardInfoItem.setCardStatus(1);
            onCardReceived(cardInfoItem);
            TaskUtils.scoreReportByReceiveCard();
        } else {
            handleReceiveError(cardCode, result);
        }
    }

    private void onReceiveFail(){
        if(isViewAttached()) {
            view.receiveCardFail();
        }
    }

    private void handleReceiveError(BusReceiveCardCode cardCode, String data) {
        if(isViewAttached()) {
            // Loading is hidden first, so it is already gone whichever message follows.
            view.hideLoading();
            if (!TextUtils.isEmpty(data)) {
                try {
                    // A result without an indicator object throws JSONException here; it is only
                    // printed, so the user sees no message.
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject indicator = jsonObject.getJSONObject("indicator");
                    String type = indicator.optString("type");
                    // For example, an indicator with type PAGE, tips t and defaultButton OK shows
                    // a one-button dialog and also toasts t. Any other type only toasts t.
                    if (TextUtils.equals("PAGE", type)) {
                        showErrorDialog(indicator);
                        ToastHelper.showShortMessage(view.getAttachActivity(), indicator.optString("tips"));
                    }else {
                        String tips = indicator.optString("tips");
                        ToastHelper.showShortMessage(view.getAttachActivity(), tips);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no result text, the code's own memo is the message.
                String memo = cardCode.getMemo();
                ToastHelper.showShortMessage(view.getAttachActivity(), memo);
            }
        }
    }

    private void showErrorDialog(JSONObject indicator) {
        // optString returns an empty string for missing keys, so the isEmpty checks below also
        // cover keys that are absent.
        final String defaultButton = indicator.optString("defaultButton");
        final String defaultUrl = indicator.optString("defaultUrl");
        final String actionButton = indicator.optString("actionButton");
        final String actionUrl = indicator.optString("actionUrl");
        // No dialog appears unless defaultButton is present. With it alone, one positive button
        // opens defaultUrl. With actionButton too, a negative button is added that opens
        // actionUrl.
        if(TextUtils.isEmpty(actionButton) && !TextUtils.isEmpty(defaultButton) &&  isViewAttached()){
            AlertDialog dialog = new AlertDialog.Builder(view.getAttachActivity())
                    .setMessage(indicator.optString("tips"))
                    .setPositiveButton(defaultButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openUrl(defaultUrl);
                        }
                    }).create();
            dialog.show();
        }else if(!TextUtils.isEmpty(actionButton) && !TextUtils.isEmpty(defaultButton) && isViewAttached()){
            AlertDialog dialog = new AlertDialog.Builder(view.getAttachActivity())
                    .setMessage(indicator.optString("tips"))
                    .setPositiveButton(defaultButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openUrl(defaultUrl);
                        }
                    }).setNegativeButton(actionButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openUrl(actionUrl);
                        }
                    }).create();
            dialog.show();
        }
    }


    private void openUrl(final String url) {
        // An empty url does nothing. Otherwise the URI goes to whatever activity handles
        // ACTION_VIEW for it.
        if(!TextUtils.isEmpty(url) &&  isViewAttached()) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            view.getAttachActivity().startActivity(intent);
        }
    }

    private void startAuthActivity() {
        view.getAttachActivity().startActivity(new Intent(view.getAttachActivity(), InsideAuthActivity.class));
    }

    private void saveCardAndNotify(final CardInfoItem cardInfoItem) {
        // A null card or a detached view makes this a no-op. The view itself is not notified here;
        // onCardReceived does that afterwards.
        if (cardInfoItem != null &&  isViewAttached()) {
            updateKeyData(cardInfoItem);
            BusRideHelper.saveUsedCard(view.getAttachActivity(), cardInfoItem);
            // Saving any card clears the golden-card invalid flag.
            GoldenCardPrefs.setGoldenCardInvalid(view.getAttachActivity(), false);
        }
    }

    private void updateKeyData(final CardInfoItem cardInfoItem) {
        // Only TQR cards get the error callback. The anonymous subclass overrides nothing, so
        // RidingCodeListenerAdapter's own behavior applies with the tag updateKeyData.
        if (CodeConfig.CHANNEL_TQR == cardInfoItem.getChannelId()) {
            //update keydata when receiving a tqr card
            model.setErrorCallback(new RidingCodeListenerAdapter(view.getAttachActivity(),view,"updateKeyData") {});
        }
    }

    private void handleChannelFour(final CardInfoItem cardInfoItem) {
        // The card is stored as the one being received before the golden flow starts with the
        // logged-in account id.
        GoldenCardPrefs.setCardInfoToReceive(view.getAttachActivity(), cardInfoItem);
        String alipayUserId = BusRideHelper.getLoginAccountId(view.getAttachActivity());
        onCardTypeSelected(alipayUserId);
    }

    private void onCardTypeSelected(final String alipayUserId){
        // Loading is shown before the synchronous query, and each failure branch below hides it
        // again when the view is still attached.
        view.showLoading();
        ResultDataInfo resultDataInfo = model.queryCardInfo(alipayUserId);
        final String resultCode = resultDataInfo.getResultCode();
        final String resultMsg = resultDataInfo.getResultMsg();
        final String signParamData = resultDataInfo.getSignParamData();
        final String signBodyData = resultDataInfo.getSignBodyData();
        // The flow goes on only for result code 00000 with both sign strings non-empty. For
        // example, 00000 with an empty signBodyData hides loading, shows the fail toast and logs
        // both values.
        if(resultCode.equals("00000")){
            if(!TextUtils.isEmpty(signParamData) && !TextUtils.isEmpty(signBodyData)){
                // The sign body goes to the auth call. Its response sign, paired with
                // signParamData from the query, forms the riding-code request in handleGoldenAuth.
                model.authGoldenCard(alipayUserId,signBodyData, new ViewResponseListener(view.getAttachActivity(),view){
                    @Override
                    public void onSuccess(Object result) {
                        handleGoldenAuth((GoldenAuthResponse) result);
                    }

                    public void handleGoldenAuth(GoldenAuthResponse goldenResponse) {
                        if(isViewAttached()) {
                            model.requestRidingCode(signParamData, goldenResponse.getSign(), new OnRidingCodeListener() {
                                @Override
                                public void onFail(String code, String message) {
                                    Log.e(TAG, "resultCode = " + code + " resultMsg = " + message);
                                    if (isViewAttached()) {
                                        // Posted through runOnUiThread, which runs at once when
                                        // already on the UI thread, and checked again when it
                                        // runs.
                                        view.getAttachActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isViewAttached()) {
                                                    view.hideLoading();
                                                    showReceiveFailToast();
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onSuccess(String code, String message, Object obj) {
                                    Log.d(TAG, "resultCode = " + code + " resultMsg = " + message);
                                    if (isViewAttached()) {
                                        // Only a GCUserInfo payload counts as success. Any other
                                        // object, null included, is handled like onFail.
                                        if(obj instanceof GCUserInfo){
                                            GCUserInfo result = (GCUserInfo) obj;
                                            // The receive screen starts before the gold user id is
                                            // stored and registration sync begins. The sync result
                                            // does not affect this screen.
                                            view.getAttachActivity().startActivity(new Intent(view.getAttachActivity(), GoldenCodeReceiveCardActivity.class));
                                            GoldenCardPrefs.setGoldUserId(view.getAttachActivity(), result.getCodeUserId());
                                            syncRegistration(result.getCodeUserId());
                                            view.getAttachActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isViewAttached()) {
                                                        view.hideLoading();
                                                    }
                                                }
                                            });
                                        }else {
                                            view.getAttachActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isViewAttached()) {
                                                        view.hideLoading();
                                                        showReceiveFailToast();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e, String msg) {
                        Log.e(TAG, msg, e);
                        // Auth failure hides loading and toasts only while attached. The error is
                        // logged either way.
                        if(isViewAttached()) {
                            showReceiveFailToast();
                            view.hideLoading();
                        }
                    }
                });
            }else{
                if(isViewAttached()) {
                    view.hideLoading();
                    showReceiveFailToast();
                }
                Log.e(TAG, "signParamData = " + signParamData + " signBodyData = " + signBodyData);
            }
        }else{
            if(isViewAttached()) {
                view.hideLoading();
                showReceiveFailToast();
            }
            Log.e(TAG, "resultCode = " + resultCode + " resultMsg = " + resultMsg);
        }
    }

    private void showReceiveFailToast(){
        if(isViewAttached()) {
            // One fixed failure message for every golden-flow failure, so the code and message
            // reach only the log.
            ToastHelper.showShortMessage(view.getAttachActivity(), "领取失败");
        }
    }

    private void syncRegistration(String userId){
        // Fire-and-forget: success and error are only logged, and the view is not updated either
        // way.
        model.syncGoldRegistration(userId, new ViewResponseListener(view.getAttachActivity(),view) {
            @Override
            public void onSuccess(Object result) {
                handleSyncRegistration((GoldSynRegistrationResponse) result);
            }

            public void handleSyncRegistration(GoldSynRegistrationResponse response) {
                Log.d(TAG,"syncRegistration suc");
            }

            @Override
            public void onError(Throwable e, String msg) {
                Log.e(TAG,"syncRegistration fail");
            }
        });
    }

    private void handleChannelThirtyOne(CardInfoItem cardInfoItem){
        // The card is saved for the TQR screen before the null and attach check.
        PayUtils2.saveCardInfoToReceive(view.getAttachActivity(), cardInfoItem);
        if (cardInfoItem != null &&  isViewAttached()) {
            Intent intent = new Intent(view.getAttachActivity(), TqrCodeReceiveCardActivity.class);
            // Opened for a result with request code 1002, so the outcome returns to the attached
            // activity's onActivityResult.
            view.getAttachActivity().startActivityForResult(intent, 1002);
        }
    }

    private void showUnsupportedToast(){
        // Shown for unknown channels and for third-party card types other than OPEN_CARD_NANNING.
        // The message asks the user to upgrade the client.
        ToastHelper.showShortMessage(view.getAttachActivity(), "当前客户端不支持该功能，请升级客户端");
    }

    @Override
    public void onCardItemDelete(CardInfoItem cardInfoItem) {
        // Each accepted case ends in onCardReceived. Only the Ali channel is gated by
        // authorization, and unsupported cases only toast.
        switch (cardInfoItem.getChannelId()) {
            case CodeConfig.CHANNEL_ALI: {
                if (LoginInfoUtils.isAuthed(view.getAttachActivity())) {
                    onCardReceived(cardInfoItem);
                } else {
                    startAuthActivity();
                }
                break;
            }
            case CodeConfig.CHANNEL_GOLDEN: {
                // Reads the saved used card through the application context rather than the view's
                // activity.
                CardInfoItem usedCardInfoItem = BusRideHelper.getUsedCard(LauncherApplicationAgent.getInstance().getApplicationContext());
                // The RidingCode cache is cleared only when the currently used card is a gold
                // special card, before the new card replaces it.
                if (usedCardInfoItem != null && usedCardInfoItem.asGoldSpecialCard()) {
                    RidingCode.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).cleanCache();
                }
                onCardReceived(cardInfoItem);
                break;
            }
            case CodeConfig.CHANNEL_TQR:
                onCardReceived(cardInfoItem);
                break;
            case CodeConfig.CHANNEL_THIRD_PARTY:
                if("OPEN_CARD_NANNING".equals(cardInfoItem.getCardType())){
                    onCardReceived(cardInfoItem);
                }else{
                    showUnsupportedToast();
                }
                break;
            default:
                showUnsupportedToast();
                break;
        }
    }

    private void onCardReceived(CardInfoItem cardInfoItem){
        // saveCardAndNotify skips work when detached, but receiveCardSuccess is called on view
        // directly, so callers need view to be non-null.
        saveCardAndNotify(cardInfoItem);
        view.receiveCardSuccess();
    }

    private boolean isViewAttached() {
        // Both the view and its activity must exist. A view whose activity is gone counts as
        // detached too.
        return (view != null && view.getAttachActivity() != null);
    }
}

/*
 * Handles two H5 bridge actions from a mission page. One posts a joined-mission event on the
 * EventBus. The other decides where to send a user who wants to take the bus: it fetches the
 * selected city's card types, finds the gold card, and then checks whether that card is received
 * and whether a deferred payment method is set. Depending on those checks it opens a page of
 * another micro app or shows a dialog. One lazily created progress dialog is shown when that flow
 * starts and hidden when the flow reaches a dialog, a page launch or an error.
 */
package com.fenvolin.busride.launcher.h5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.google.gson.Gson;
import com.fenvolin.busride.common.api.BuildConfig;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.ShareUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.api.IGoldenCodeService;
import com.fenvolin.busride.insidecode.api.OnCodeResultListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.contract.BaseDialog;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.CouponCardApi;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.widget.CommonDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class H5MissionDetailPlugin extends H5SimplePlugin {

    /**
     * Action names this plugin accepts. The static block fills it once, onPrepare hands it to the
     * H5 event filter, and getList returns it as is.
     */
    private static List<String> list = new ArrayList<>();
    private static String GO_TO_TAKE_BUS = "goToTakeBus";
    private static String NOTIFY_HAS_JOINED_ACTIVITY = "notifyHasJoinedActivity";
    /**
     * Created on the first handled event with that event's activity and reused for every later
     * event. It is null until then, which is why showLoading and hideLoading check it.
     */
    private AUProgressDialog mProgressDialog;
    private ShareUtils mShare;

    static {
        list.add(GO_TO_TAKE_BUS);
        list.add(NOTIFY_HAS_JOINED_ACTIVITY);
    }

    public static List<String> getList() {
        return list;
    }

    private void showLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(list);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        if (mProgressDialog == null) {
            mProgressDialog = new AUProgressDialog(event.getActivity());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Returns true only for the two known actions; any other action is reported as unhandled
        // with false.
        boolean result = true;
        String action = event.getAction();
        if (TextUtils.equals(action, GO_TO_TAKE_BUS)) {
            judgeHasGoldCard(event, h5BridgeContext);
        } else if (TextUtils.equals(action, NOTIFY_HAS_JOINED_ACTIVITY)) {
            notifyHasJoined();
        } else {
            result = false;
        }
        return result;
    }

    private void notifyHasJoined() {
        // The posted event carries only the string key join_mission_suc.
        EventBus.getDefault().post(new EventBusNotifyEvent("join_mission_suc"));
    }

    /**
     * True when the located city and the selected city both exist and share the same appKey; debug
     * builds skip the check and always get true. For example, a located appKey A and a current
     * appKey B give false in a release build.
     */
    private boolean judgeLocatedCityAvailable(Context context) {
        CityInfo locatedCityInfo = LauncherPrefs.getLocatedCity(context);
        CityInfo currentCityInfo = LauncherPrefs.getCityInfo(context);
        boolean result = locatedCityInfo != null && currentCityInfo != null
                && TextUtils.equals(locatedCityInfo.getAppKey(), currentCityInfo.getAppKey());
        return BuildConfig.IS_DEBUG ? true : result;
    }

    private void judgeHasGoldCard(H5Event event, H5BridgeContext h5BridgeContext) {
        // The progress dialog goes up before the city check, so the early return below hides it
        // again.
        showLoading();
        Context mContext = event.getActivity().getApplicationContext();
        CityInfo cityInfo = LauncherPrefs.getCityInfo(mContext);
        // Without a selected city no request is made, and the page gets neither a response nor a
        // message.
        if (cityInfo == null) {
            hideLoading();
            return;
        }
        // Adapter that lets the error listener dismiss this plugin's progress dialog through the
        // BaseDialog callback.
        BaseDialog loadingView = new BaseDialog() {
            @Override
            public void dismissLoadingDialog() {
                hideLoading();
            }
        };
        // Card types are requested for the selected city's appKey and city code, and the list
        // arrives in onSuccess.
        CouponCardApi.getInstance().getCardTypeList(mContext, cityInfo.getAppKey(), cityInfo.getCitycode(), new ResponseErrorListener(event.getActivity(), loadingView) {
            @Override
            public void onSuccess(Object data) {
                // The success payload is treated as a list of CardInfoItem. A null or empty list
                // falls through to the no-gold-card branch.
                List<CardInfoItem> cardInfos = (List<CardInfoItem>) data;
                handleCardList(cardInfos);
            }

            public void handleCardList(List<CardInfoItem> cardInfos) {
                CardInfoItem cardInfoItem = null;
                boolean hasGoldCard = false;
                if (cardInfos != null && !cardInfos.isEmpty()) {
                    // Only the first gold card counts, and hasGoldCard copies whether that card
                    // has been received. So a gold card that is not received leaves cardInfoItem
                    // set but hasGoldCard false.
                    for (CardInfoItem cardInfo : cardInfos) {
                        if (cardInfo.asGoldCard()) {
                            cardInfoItem = cardInfo;
                            hasGoldCard = cardInfo.hasReceiveCard();
                            break;
                        }
                    }
                }
                // Three outcomes. A received gold card goes on to the payment check with the
                // loading dialog still showing. No gold card shows an information dialog. An
                // unreceived gold card offers to receive it.
                if (hasGoldCard) {
                    judgeHasSetDelayPay(event.getActivity(), cardInfoItem);
                } else {
                    hideLoading();
                    if (cardInfoItem == null) {
                        // 未开通
                        showConfirmDialog(event.getActivity(),mContext.getString(R.string.permanent_gold_card_un_open_tips));
                    } else {
                        // 提示领卡
                        final CardInfoItem goldCardItem = cardInfoItem;
                        String tipsContent = mContext.getString(R.string.permanent_gold_card_un_open_get_tips_content, goldCardItem.getCardName());
                        showOperateDialog(event.getActivity(), tipsContent, mContext.getString(R.string.get_card_now), mContext.getString(R.string.we_will_talk), new MultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                receiveGoldCard(goldCardItem);
                            }
                        });
                    }
                }
            }
        });

    }

    private void receiveGoldCard(CardInfoItem cardInfoItem) {
        Bundle bundle = new Bundle();
        // The card is passed as Gson JSON under card_used_info, and the page key picks the target
        // screen. goToSetPayModeActivity and goToTakeBusCodeActivity build the same bundle to the
        // same micro app id and differ only in page.
        bundle.putString("card_used_info", new Gson().toJson(cardInfoItem));
        bundle.putString("page", "receive_golden_card_activity");
        PageRouter.startMicroApp("300000010", bundle);
    }

    private void judgeHasSetDelayPay(Activity activity, CardInfoItem cardInfoItem) {
        Context mContext = activity.getApplicationContext();
        // The logged-in account id and the card's company number are what the payment lookup is
        // keyed on.
        String accountId = PageRouter.getLoginAccountId(mContext);
        // The service is resolved by its interface name from the micro application context; when
        // none is found, no request is made.
        IGoldenCodeService service = (IGoldenCodeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(IGoldenCodeService.class.getName());
        if (service != null) {
            service.getPayment(accountId, cardInfoItem.getCompanyNum(), new OnCodeResultListener() {
                @Override
                public void onSuccess(boolean res) {
                    // The result is handled on the UI thread, since it hides the progress dialog
                    // and may show a dialog or start a page.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // A true result opens the bus code page. False shows a prompt whose
                            // confirm button opens the payment setting page.
                            if (res) {
                                goToTakeBusCodeActivity(cardInfoItem);
                            } else {
                                // 提示设置延期付款方式
                                String tipsContent = mContext.getString(R.string.permanent_gold_card_un_delay_pay_content);
                                String tipsConfirm = mContext.getString(R.string.set_it_now);
                                showOperateDialog(activity, tipsContent, tipsConfirm, mContext.getString(R.string.we_will_talk), new MultiClickListener() {
                                    @Override
                                    public void onMultiClick(View v) {
                                        goToSetPayModeActivity(cardInfoItem);
                                    }
                                });

                            }

                        }
                    });
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    // On failure the message is shown as a toast, falling back to a generic
                    // network message when it is empty.
                    hideLoading();
                    showCommonException(activity, errorMsg);
                }
            });

        }

    }

    private void goToSetPayModeActivity(CardInfoItem cardInfoItem) {
        Bundle bundle = new Bundle();
        bundle.putString("card_used_info", new Gson().toJson(cardInfoItem));
        bundle.putString("page", "golden_payment_setting_activity");
        PageRouter.startMicroApp("300000010", bundle);
    }


    private void goToTakeBusCodeActivity(CardInfoItem cardInfoItem) {
        Bundle bundle = new Bundle();
        bundle.putString("card_used_info", new Gson().toJson(cardInfoItem));
        bundle.putString("page", "code_activity");
        PageRouter.startMicroApp("300000010", bundle);
    }

    private void showConfirmDialog(Activity activity,String tips) {
        // One-button dialog with a fixed title, the given tip, and an acknowledge button that only
        // dismisses.
        final CommonDialog dialog = new CommonDialog(activity, R.layout.dialog_resend_gold_code);
        ((TextView) dialog.getContentView().findViewById(R.id.tv_dialog_content)).setText(R.string.resend_permanent_gold_code_title);
        ((TextView) dialog.getContentView().findViewById(R.id.tv_dialog_confirm_tip)).setText(tips);
        TextView tvConfirm = (TextView) dialog.getContentView().findViewById(R.id.btn_dialog_confirm);
        tvConfirm.setText(R.string.i_known);
        tvConfirm.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showOperateDialog(Activity activity, String tips, String confirmText, String cancelText, MultiClickListener confirmListener) {
        // Two-button variant on the same layout. Confirm dismisses before running the caller's
        // listener, while cancel only dismisses.
        final CommonDialog dialog = new CommonDialog(activity, R.layout.dialog_resend_gold_code);
        ((TextView) dialog.getContentView().findViewById(R.id.tv_dialog_content)).setText(R.string.resend_permanent_gold_code_title);
        ((TextView) dialog.getContentView().findViewById(R.id.tv_dialog_confirm_tip)).setText(tips);
        TextView btnConfirm = (TextView) dialog.getContentView().findViewById(R.id.btn_dialog_confirm);
        btnConfirm.setText(confirmText);
        btnConfirm.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                confirmListener.onMultiClick(v);
            }
        });

        TextView btnCancel = (TextView) dialog.getContentView().findViewById(R.id.btn_dialog_cancel);
        btnCancel.setText(cancelText);
        // The cancel button and split line are made visible here; showConfirmDialog uses the same
        // layout and leaves them as the layout sets them.
        btnCancel.setVisibility(View.VISIBLE);
        dialog.getContentView().findViewById(R.id.view_split_line_h).setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showCommonException(Activity activity, String errorMsg) {
        // Posted to the UI thread so the toast is shown there whatever thread the caller is on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context mContext = activity.getApplicationContext();
                // Null and empty messages both fall back to the net_exception string.
                ToastHelper.showShortToast(mContext, TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.net_exception) : errorMsg);
            }
        });
    }
}

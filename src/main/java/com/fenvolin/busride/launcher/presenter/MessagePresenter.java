/*
 * Loads the home message list for the logged-in user and turns each JSON string into a typed
 * message according to its messageType. It sorts the messages newest first, stores them in
 * HomeDataHolder and passes them to the view. view and activity are set only by bindView, so
 * bindView has to be called before loadMessages. Without a stored account id no request is made
 * and the cached list is reset to empty.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.launcher.MockLauncherApplicationAgent;
import com.fenvolin.busride.launcher.contract.MessageContract;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.message.CommonCardMessage;
import com.fenvolin.busride.launcher.net.model.message.CouponUsedMessage;
import com.fenvolin.busride.launcher.net.model.message.HomeMessage;
import com.fenvolin.busride.launcher.net.model.message.PayMessage;
import com.fenvolin.busride.launcher.net.model.message.PuzzleActivityMessage;
import com.fenvolin.busride.launcher.net.model.message.RemindingCardMessage;
import com.fenvolin.busride.launcher.net.model.message.TicketPurchaseMessage;
import com.fenvolin.busride.launcher.util.LauncherPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePresenter {
    private MessageContract.MessageView view;
    private Activity activity;

    /**
     * needLoadMore set to true skips the dialog. The flag is passed unchanged to showDataOrNoData
     * on both the success and the null-list paths.
     */
    public void loadMessages(boolean needLoadMore) {
        if (!needLoadMore) {
            view.showDialog();
        }
        // The stored LoginInfo and the city are read through the application context. The listener
        // is given the bound activity and view.
        Application context = MockLauncherApplicationAgent.getInstance().getApplicationContext();
        LoginInfo loginInfo = PrefUtils.getDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
        String loginAccountId = getAccountId(loginInfo);
        CityInfo cityInfo = LauncherPrefs.getCityInfo(context);
        // Both a null and an empty account id lead to the not-logged-in branch.
        if (!TextUtils.isEmpty(loginAccountId)) {
            LauncherApi.getInstance().getMessageList(context, cityInfo.getAppKey(), new ResponseErrorListener(activity, view) {
                @Override
                public void onSuccess(Object result) {
                    onMessagesLoaded((List<String>) result);
                }

                private void onMessagesLoaded(List<String> messages) {
                    if (messages != null) {
                        List<HomeMessage> homeMessages = new ArrayList<>();
                        Gson gson = new Gson();
                        // Each string is parsed twice: first as HomeMessage to read messageType,
                        // then as the class for that type. Empty strings, strings that parse to
                        // null, and types other than 1 and 3 to 13 are skipped without notice.
                        for (String messageData : messages) {
                            if (!TextUtils.isEmpty(messageData)) {
                                HomeMessage homeMessage = gson.fromJson(messageData, HomeMessage.class);
                                if (homeMessage != null) {
                                    if (1 == homeMessage.getMessageType()) {   // 支付通知
                                        PayMessage payNotice = gson.fromJson(messageData, PayMessage.class);
                                        homeMessages.add(payNotice);
                                    } else if (3 == homeMessage.getMessageType()) {
                                        TicketPurchaseMessage message = gson.fromJson(messageData, TicketPurchaseMessage.class);
                                        homeMessages.add(message);
                                    } else if (4 == homeMessage.getMessageType()) {
                                        RemindingCardMessage card = gson.fromJson(messageData, RemindingCardMessage.class);
                                        homeMessages.add(card);
                                    } else if (5 == homeMessage.getMessageType()) {
                                        PuzzleActivityMessage puzzleActivityMessage = gson.fromJson(messageData, PuzzleActivityMessage.class);
                                        homeMessages.add(puzzleActivityMessage);
                                    } else if (6 == homeMessage.getMessageType()) {
                                        CouponUsedMessage couponUsedMessage = gson.fromJson(messageData, CouponUsedMessage.class);
                                        homeMessages.add(couponUsedMessage);
                                    }  else if (7 == homeMessage.getMessageType()||
                                            8 == homeMessage.getMessageType() ||
                                            9 == homeMessage.getMessageType() ||
                                            10 == homeMessage.getMessageType()||
                                            11 == homeMessage.getMessageType() ||
                                            12 == homeMessage.getMessageType()||
                                            13 == homeMessage.getMessageType()) {
                                        // Types 7 to 13 share CommonCardMessage, which is filled
                                        // by hand from a JSONObject. optString returns "" for
                                        // missing keys, and the key "showBoby" fills showBody.
                                        // needLogin is true only when isLogin reads as "1". A
                                        // JSONException drops that one message, and the loop goes
                                        // on.
                                        try {
                                            CommonCardMessage commonCardMessage = new CommonCardMessage();
                                            JSONObject jsonObject = new JSONObject(messageData);
                                            commonCardMessage.setMessageType(homeMessage.getMessageType());
                                            commonCardMessage.setCreateTime(homeMessage.getCreateTime());
                                            commonCardMessage.setJumpUrl(jsonObject.optString("jumpUrl"));
                                            commonCardMessage.setShowBody(jsonObject.optString("showBoby"));
                                            commonCardMessage.setShowBodyNote(jsonObject.optString("showBodyNote"));
                                            commonCardMessage.setNeedLogin(TextUtils.equals("1", jsonObject.optString("isLogin")));
                                             homeMessages.add(commonCardMessage);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        // 按时间排序
                        Collections.sort(homeMessages, (homeMessage1, homeMessage2) -> {
                            // Newest first: createTime is parsed as a long and compared in
                            // descending order, so 1700 sorts before 1600. Messages without a
                            // time go after those with one and keep their input order, since
                            // Collections.sort is stable. A non-numeric time throws
                            // NumberFormatException.
                            if (homeMessage1.getCreateTime() != null && homeMessage2.getCreateTime() != null) {
                                long time1 = Long.parseLong(homeMessage1.getCreateTime());
                                long time2 = Long.parseLong(homeMessage2.getCreateTime());
                                return Long.compare(time2, time1);
                            } else if (homeMessage1.getCreateTime() != null) {
                                return -1;
                            } else if (homeMessage2.getCreateTime() != null) {
                                return 1;
                            } else {
                                return 0;
                            }
                        });

                        // The cache is updated before the view, so HomeDataHolder holds the same
                        // sorted list the view receives.
                        HomeDataHolder.getInstance().setHomeMessages(homeMessages);
                        view.showDataOrNoData(homeMessages, needLoadMore);
                    } else {
                        // A null list from the server still replaces the cache and the view data
                        // with an empty list.
                        HomeDataHolder.getInstance().setHomeMessages(new ArrayList<>());
                        view.showDataOrNoData(new ArrayList<>(), needLoadMore);
                    }
                    // Runs on both the null-list and non-null paths of a successful response.
                    view.dismissLoadingDialog();
                }

                // On error the cache is not touched, so messages from an earlier load stay in
                // HomeDataHolder.
                @Override
                public void onError(Throwable e, String errMsg) {
                    super.onError(e, errMsg);
                    view.dismissLoadingDialog();
                    view.onError(errMsg);
                }
            });
        } else {
            // Not logged in: the cache is emptied, the dialog is dismissed and the view receives
            // the fixed error text.
            HomeDataHolder.getInstance().setHomeMessages(new ArrayList<>());
            view.dismissLoadingDialog();
            view.onError("未登录");
        }
    }

    public void bindView(MessageContract.MessageView view) {
        this.view = view;
        this.activity = (Activity) view;
    }

    /**
     * After this call, view and activity are null until the next bindView.
     */
    public void unbindView() {
        view = null;
        activity = null;
    }

    /**
     * Returns "" when the LoginInfo or its login account is null. Otherwise it returns the account
     * id as stored, which the caller checks with TextUtils.isEmpty.
     */
    private String getAccountId(LoginInfo loginInfo) {
        String loginAccountId = "";
        if (loginInfo != null) {
            if (loginInfo.getLoginAccount() != null) {
                loginAccountId = loginInfo.getLoginAccount().getLoginAccountId();
            }
        }
        return loginAccountId;
    }

}

/*
 * Loads the data for the home screen. Selecting a city fetches the service config, stores it in
 * HomeDataHolder, posts refresh and city-switch events on EventBus, and then starts both the
 * message-list and message-count requests. The message list is fetched only when the stored login
 * has a non-empty account id. Each JSON string is typed by its messageType, and the results are
 * sorted and stored in HomeDataHolder before the view is asked to update. The message count is
 * written into the stored service config, so it depends on onCitySelected having stored one.
 * Mission and news requests each pass one item to the view and ignore errors.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.contract.HomeContract;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.model.homerv.HuYuNewsViewData;
import com.fenvolin.busride.launcher.model.homerv.MissionLvViewData;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ServiceConfigResponse;
import com.fenvolin.busride.launcher.net.model.message.CommonCardMessage;
import com.fenvolin.busride.launcher.net.model.message.CouponUsedMessage;
import com.fenvolin.busride.launcher.net.model.message.HomeMessage;
import com.fenvolin.busride.launcher.net.model.message.PayMessage;
import com.fenvolin.busride.launcher.net.model.message.PuzzleActivityMessage;
import com.fenvolin.busride.launcher.net.model.message.RemindingCardMessage;
import com.fenvolin.busride.launcher.net.model.message.TicketPurchaseMessage;
import com.fenvolin.busride.launcher.util.LauncherPrefs;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter implements HomeContract.HomeCallback {

    private static final String TAG = HomePresenter.class.getSimpleName();

    private HomeContract.HomeView view;

    private Activity activity;

    /**
     * The view must be a Fragment, because its host Activity is taken from it here. That Activity
     * is used for every request and prefs read.
     */
    public HomePresenter(HomeContract.HomeView view) {
        this.view = view;
        this.activity = ((Fragment) view).getActivity();
    }

    @Override
    public void onCitySelected(CityInfo city, String curAppKey) {
        // appKey is captured so that the callback can later compare it with curAppKey and pass it
        // on to the message requests.
        final String appKey = city.getAppKey();
        final String cityCode = city.getCitycode();
        LauncherApi.getInstance().getServiceConfig(activity, appKey, cityCode, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                applyServiceConfig((ServiceConfigResponse) response);
            }

            public void applyServiceConfig(ServiceConfigResponse response) {
                // Nothing is stored or posted when the presenter was built without a host
                // Activity.
                if (activity != null) {
                    // The config is stored before onMsgClick runs, because updateMessageCount
                    // reads it back from HomeDataHolder and drops the count when it is null.
                    HomeDataHolder.getInstance().setServiceConfig((response));
                    EventBus.getDefault().post(new EventBusNotifyEvent("action_refresh", ""));
                    // If curAppKey is "A" and the new appKey is "B", the switch event carrying the
                    // CityInfo is posted. Selecting the same city posts only the refresh event.
                    // TextUtils.equals treats two nulls as equal.
                    boolean cityChanged = !TextUtils.equals(curAppKey, appKey);
                    if (cityChanged) {
                        EventBusNotifyEvent eventBusNotifyEvent = new EventBusNotifyEvent("switch_city_suc", city);
                        EventBus.getDefault().post(eventBusNotifyEvent);
                    }
                    // The message list and the message count start as two separate requests, both
                    // after the config is stored. Neither waits for the other.
                    onUpdateState(appKey, cityChanged);
                    onMsgClick(appKey);
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // On failure the loading dialog and the swipe refresh are closed. No events are
                // posted and no messages are loaded.
                view.dismissLoadingDialog();
                if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof MalformedURLException) {
                    ToastUtils.showShortToast("网络似乎出了点问题");
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShortToast(errorMsg);
                    } else {
                        ToastUtils.showShortToast("网络似乎出了点问题");
                    }
                }
                view.cancelSwipeRefresh();
            }
        });
    }

    @Override
    public void onUpdateState(String appKey, boolean isCitySwitched) {
        // The account id comes from the LoginInfo saved in device data. A missing login gives "",
        // so logged-out users skip the request and get an empty list.
        if (!TextUtils.isEmpty(getAccountId(PrefUtils.getDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class)))) {
            LauncherApi.getInstance().getMessageList(activity, appKey, new ResponseErrorListener(activity, view) {
                @Override
                public void onSuccess(Object response) {
                    parseMessages((List<String>) response);
                }

                public void parseMessages(List<String> response) {
                    // A null response stores an empty list, and the view is still updated below.
                    if (response != null) {
                        List<HomeMessage> messages = new ArrayList<>();
                        Gson gson = new Gson();
                        for (String json : response) {
                            if (!TextUtils.isEmpty(json)) {
                                // Each string is parsed twice. The first parse into HomeMessage
                                // only reads messageType, and the second parses the same JSON into
                                // that type's class; for example, type 3 becomes
                                // TicketPurchaseMessage. Empty strings and types not listed here,
                                // such as 2, are dropped.
                                HomeMessage homeMessage = gson.fromJson(json, HomeMessage.class);
                                if (null != homeMessage) {
                                    if (1 == homeMessage.getMessageType()) {
                                        PayMessage payMessage = gson.fromJson(json, PayMessage.class);
                                        messages.add(payMessage);
                                    } else if (3 == homeMessage.getMessageType()) {
                                        TicketPurchaseMessage ticketPurchaseMessage = gson.fromJson(json, TicketPurchaseMessage.class);
                                        messages.add(ticketPurchaseMessage);
                                    } else if (4 == homeMessage.getMessageType()) {
                                        RemindingCardMessage remindingCardMessage = gson.fromJson(json, RemindingCardMessage.class);
                                        messages.add(remindingCardMessage);
                                    } else if (5 == homeMessage.getMessageType()) {
                                        PuzzleActivityMessage puzzleActivityMessage = gson.fromJson(json, PuzzleActivityMessage.class);
                                        messages.add(puzzleActivityMessage);
                                    } else if (6 == homeMessage.getMessageType()) {
                                        CouponUsedMessage couponUsedMessage = gson.fromJson(json, CouponUsedMessage.class);
                                        messages.add(couponUsedMessage);
                                    } else if (7 == homeMessage.getMessageType()
                                            || 8 == homeMessage.getMessageType()
                                            || 9 == homeMessage.getMessageType()
                                            || 10 == homeMessage.getMessageType()
                                            || 11 == homeMessage.getMessageType()
                                            || 12 == homeMessage.getMessageType()
                                            || 13 == homeMessage.getMessageType()) {
                                        // Types 7 to 13 share one generic card layout
                                        try {
                                            // The card is built by hand. The type and create time
                                            // come from the first parse, and the other fields are
                                            // read with optString, which gives "" for a missing
                                            // key. needLogin is true only when isLogin is exactly
                                            // "1". A string that fails to parse is skipped after
                                            // its stack trace is printed.
                                            CommonCardMessage commonCardMessage = new CommonCardMessage();
                                            JSONObject jo = new JSONObject(json);
                                            commonCardMessage.setMessageType(homeMessage.getMessageType());
                                            commonCardMessage.setCreateTime(homeMessage.getCreateTime());
                                            commonCardMessage.setJumpUrl(jo.optString("jumpUrl"));
                                            commonCardMessage.setShowBody(jo.optString("showBoby"));
                                            commonCardMessage.setShowBodyNote(jo.optString("showBodyNote"));
                                            commonCardMessage.setNeedLogin(TextUtils.equals("1", jo.optString("isLogin")));
                                            messages.add(commonCardMessage);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // Newest messages first
                        Collections.sort(messages, (left, right) -> {
                            int result = 0;
                            if (left.getCreateTime() != null && right.getCreateTime() != null) {
                                // Both times must be numeric strings. Comparing right to left puts
                                // larger times first, e.g. 200 before 100. Messages without a time
                                // go after those with one, and keep their order among themselves.
                                result = Long.compare(Long.parseLong(right.getCreateTime()), Long.parseLong(left.getCreateTime()));
                            } else if (left.getCreateTime() != null) {
                                result = -1;
                            } else if (right.getCreateTime() != null) {
                                result = 1;
                            }
                            return result;
                        });
                        // The sorted list replaces the holder's messages before updateInfo, so the
                        // view reads the new list when it refreshes.
                        HomeDataHolder.getInstance().setHomeMessages(messages);
                    } else {
                        HomeDataHolder.getInstance().setHomeMessages(new ArrayList<>());
                    }
                    // isCitySwitched is passed through unchanged from the caller, so the view
                    // knows whether this load followed a city change.
                    view.updateInfo(isCitySwitched);
                }

                @Override
                public void onError(Throwable e, String errorMsg) {
                    // ResponseErrorListener's own handling runs first. The view is then updated
                    // with whatever messages the holder already held, which are not cleared here.
                    super.onError(e, errorMsg);
                    view.updateInfo(isCitySwitched);
                }
            });
        } else {
            // Logged-out path: the messages are cleared without a request, so messages from an
            // earlier login are not shown.
            HomeDataHolder.getInstance().setHomeMessages(new ArrayList<>());
            view.updateInfo(isCitySwitched);
        }
    }

    /**
     * Gives "" instead of failing when the login info or its account is missing, so the caller's
     * isEmpty check covers every case. A null account id also counts as empty there.
     */
    private String getAccountId(LoginInfo loginInfo) {
        if (loginInfo != null) {
            if (loginInfo.getLoginAccount() != null) {
                return loginInfo.getLoginAccount().getLoginAccountId();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public void onMissionClick(String missionId, String cityCode) {
        // Only a non-null result reaches the view, and errors are ignored, so any existing mission
        // item stays as it was.
        UserApi.getInstance().getLvDetail(activity, missionId, cityCode, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                addMission((MissionLvViewData) response);
            }

            public void addMission(MissionLvViewData data) {
                if (data != null) {
                    view.addOrUpdateMissionItem(data);
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // empty
            }
        });
    }

    @Override
    public void onRefreshRequested() {
        // The result is passed to the view as is, even when it is null. Errors are ignored.
        LauncherApi.getInstance().getHuYuNews(activity, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                addHuYuNews((HuYuNewsViewData) response);
            }

            public void addHuYuNews(HuYuNewsViewData data) {
                view.addOrUpdateHuYuNewsItem(data);
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // empty
            }
        });
    }

    @Override
    public void onMsgClick(String appKey) {
        // The request time saved in prefs is sent with the app key. This method reads that time
        // but never updates it.
        long requestTime = LauncherPrefs.getNoticeMessageRequestTime(activity);
        LauncherApi.getInstance().getMessageCount(activity, appKey, requestTime, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                updateMessageCount((Integer) response);
            }

            public void updateMessageCount(Integer response) {
                // The count is written into the header block of the config that onCitySelected
                // stored. If no config is stored yet, the count is dropped and the view is not
                // notified.
                ServiceConfigResponse serviceConfigResponse = HomeDataHolder.getInstance().getServiceConfig();
                if (serviceConfigResponse != null) {
                    serviceConfigResponse.getHeaderConfigBlock().setMessageCount(response);
                    view.updateMsgCount();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // empty
            }
        });
    }
}

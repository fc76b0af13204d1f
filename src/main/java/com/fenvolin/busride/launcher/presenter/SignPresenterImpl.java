/*
 * Backs a sign-in fragment: each SignCallback method sends one UserApi request and passes its
 * result back to the view. The activity comes from fragment.getActivity() when the presenter is
 * constructed, and it is used only by the ResponseErrorListener instances. Every success handler
 * checks that view is non-null before updating it.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.launcher.contract.SignContract;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.model.SignStateInfo;
import com.fenvolin.busride.launcher.model.UserScoreInfo;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

public class SignPresenterImpl implements SignContract.SignCallback {
    private SignContract.SignView view;
    private Activity activity;

    /**
     * The cast requires the view to be a Fragment. getActivity() is read once here, so the
     * activity is captured at construction time.
     */
    public SignPresenterImpl(SignContract.SignView view) {
        this.view = view;
        Fragment fragment = (Fragment) view;
        activity = fragment.getActivity();
    }

    @Override
    public void onSignClick() {
        // Only queries whether the user has already signed in, then passes the Boolean to
        // updateSignState.
        UserApi.getInstance().getSignStatus(new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object result) {
                handleSignStatus((Boolean) result);
            }

            private void handleSignStatus(Boolean signed) {
                if (view != null) {
                    view.updateSignState(signed);
                }
            }
        });
    }

    @Override
    public void onSignStateClick() {
        // Performs the check-in. On success it dismisses loading and shows the returned
        // ConfigBlock.
        view.showLoading();
        UserApi.getInstance().checkIn(new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object result) {
                handleCheckIn((ConfigBlock) result);
            }

            private void handleCheckIn(ConfigBlock configBlock) {
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.updateSignInfo(configBlock);
                }
            }

            @Override
            public void onErrorWithErrCode(String errCode, String errMsg, Throwable throwable) {
                super.onErrorWithErrCode(errCode, errMsg, throwable);
                // For error code "50002", after the superclass handling the sign state is set to
                // true.
                if (view != null && TextUtils.equals(errCode, "50002")) {
                    view.updateSignState(true);
                }
            }
        });
    }

    @Override
    public void onLoadInfo() {
        // Loads the per-week sign-in states. The empty onError leaves the view untouched when the
        // request fails.
        UserApi.getInstance().getSignDetail(new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleSignDetail((SignStateInfo) result);
            }

            private void handleSignDetail(SignStateInfo info) {
                if (view != null) {
                    view.updateWeekSignStates(info);
                }
            }

            @Override
            public void onError(Throwable e, String errMsg) {

            }
        });
    }

    @Override
    public void onLoadScores() {
        // Loads the user's score summary. Failures leave the view as it is.
        UserApi.getInstance().getScoreCollect(new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleScores((UserScoreInfo) result);
            }

            private void handleScores(UserScoreInfo userScoreInfo) {
                if (view != null) {
                    view.updateUserScores(userScoreInfo);
                }
            }

            @Override
            public void onError(Throwable e, String errMsg) {

            }
        });
    }

    @Override
    public void onLoadWeek() {
        // Asks whether the user follows on WeChat and passes the Boolean to updateWxState.
        // Failures leave the view unchanged.
        UserApi.getInstance().isFollowWeChat(new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleWxState((Boolean) result);
            }

            private void handleWxState(Boolean state) {
                if (view != null) {
                    view.updateWxState(state);
                }
            }

            @Override
            public void onError(Throwable e, String errMsg) {

            }
        });
    }
}

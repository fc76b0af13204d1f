/*
 * Shared base for the app's fragments: it caches the host activity, owns a loading dialog, reports
 * page start and end to analytics, and drives view creation through four abstract hooks.
 * onCreateView inflates the subclass layout, binds the presenter, then calls initView and
 * initData, and onDestroy detaches that presenter. It also shows a re-login dialog that logs the
 * user out, and posts city-switch events.
 */
package com.fenvolin.busride.insidecode.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements LoadingView, FragmentDataCallback {

    protected Activity mContext;
    private AUProgressDialog mProgressDialog;

    private Detachable presenter = null;

    protected String cardType;
    protected String cardName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment. Touches outside do not dismiss it, so the loading state lasts
        // until hideLoading cancels it.
        mProgressDialog = new AUProgressDialog(getActivity());
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutResId = getLayoutResId();
        // Inflated with the activity stored in onAttach and no parent, so layout params from a
        // container are not applied.
        View view = View.inflate(mContext, layoutResId, null);
        // Order matters: the presenter is stored first so onDestroy can detach it, then views are
        // set up before data loading starts.
        this.presenter = bindPresenter();
        initView(view);
        initData();
        return view;
    }

    protected void loadCardData() {

    }

    @Override
    public void showLoading() {
        // Skips show when the dialog is already visible, so repeated calls do not stack.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void showOtherLoginDialog() {
        if (getActivity() != null) {
            // Logs out before asking, and the activity is checked again because it may have
            // detached meanwhile.
            BusRideHelper.logout(getActivity());
            if (getActivity() == null) {
                return;
            }
            final AUNoticeDialog noticeDialog = new AUNoticeDialog(getActivity(), "", getActivity().getString(805830888), getActivity().getString(R.string.btn_login_other_place_relogin), "取消", false);
            // Confirm opens the login page and cancel goes to the other login home; both dismiss
            // the dialog first.
            noticeDialog.setPositiveListener(() -> {
                noticeDialog.dismiss();
                BusRideHelper.openLoginPage();
            });
            noticeDialog.setNegativeListener(() -> {
                noticeDialog.dismiss();
                BusRideHelper.openOtherLoginHome();
            });
            noticeDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        mProgressDialog.cancel();
    }

    @Override
    public void setData() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name is the runtime subclass's simple name, so each fragment type is tracked
        // separately.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Detached once and nulled, so a repeated onDestroy does nothing here.
        if (this.presenter != null) {
            this.presenter.detach();
            this.presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void resetIsFirstTimeResume() {

    }

    protected abstract Detachable bindPresenter();

    protected abstract void initData();

    protected abstract void initView(View view);

    protected abstract int getLayoutResId();

    protected void changeCity(String cityId) {
        // Posted on the default bus, so subscribers to this key receive the new city id.
        EventBus.getDefault().post(new EventBusNotifyEvent("switch_city_by_app_key", cityId));
    }
}

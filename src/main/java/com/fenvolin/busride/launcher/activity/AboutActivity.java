/*
 * Shows the about page: the app version, plus four rows that open the version page, open the
 * protocol page, share the app, or open feedback. Every row click goes through onViewClicked. It
 * drops a click that comes too soon after the last accepted one, then switches on the view id. The
 * share helper is built on the first share click and kept for later ones. Its listener shows a
 * toast on the main thread, and on success it also reports the share task.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.ShareBean;
import com.fenvolin.busride.common.api.utils.ShareUtils;
import com.fenvolin.busride.common.api.utils.ShareUtilsNew;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.common.api.utils.ViewUtils;
import com.fenvolin.busride.launcher.R;

import com.fenvolin.busride.launcher.util.ToastHelper;
import com.fenvolin.busride.launcher.util.PageRouter;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_app_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.ll_version_info)
    LinearLayout llVersionInfo;
    @BindView(R.id.ll_user_protocol)
    LinearLayout llUserProtocol;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedBack;
    private ShareUtils mShareUtil;
    private ShareUtilsNew mShareUtilsNew;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // Must run after setContentView, because binding looks up the annotated fields in the
        // inflated layout. Before this call tvAppVersion is still null.
        ButterKnife.bind(this);
        // The version string is a format argument to the about_app_version resource, not the whole
        // displayed text.
        tvAppVersion.setText(getString(R.string.about_app_version, "2.6.5"));
    }

    /**
     * -1 means no click has been accepted yet. It is only updated when a click passes the check,
     * so rejected clicks do not push the window forward.
     */
    private long mLastClickTime = -1;

    @OnClick({R.id.ll_version_info, R.id.ll_user_protocol, R.id.ll_share, R.id.ll_feedback})
    public void onViewClicked(View view) {
        long clickTime = System.currentTimeMillis();
        //防止短时间内重复点击
        if (ViewUtils.isMultClick(mLastClickTime, clickTime)) {
            return;
        } else {
            mLastClickTime = clickTime;
        }
        switch (view.getId()) {
            case R.id.ll_version_info:
                PageRouter.openUrl("https://h.app.example/allapp/version.html?version=2.6.5", false);
                break;
            case R.id.ll_user_protocol:
                PageRouter.openUrl("https://h.app.example/allapp/protocol.html", false);
                break;
            case R.id.ll_share:
                // Built once per activity instance. Later share clicks reuse the same ShareUtils
                // and its listener.
                if (mShareUtil == null) {
                    mShareUtil = new ShareUtils(this, new ShareService.ShareActionListener() {
                        @Override
                        public void onComplete(int channel) {
                            // Posted through runOnUiThread so the toast is shown on the main
                            // thread, whatever thread delivers onComplete.
                            AboutActivity.this.runOnUiThread(() -> {
                                ToastHelper.showShortToast(LauncherApplicationAgent.getInstance().getApplicationContext(), "分享成功");
                            });
                            // Runs only on successful completion, on the callback's own thread,
                            // after the toast has been queued.
                            TaskUtils.scoreReportByTaskShare();
                        }

                        @Override
                        public void onException(int i, ShareException e) {
                            AboutActivity.this.runOnUiThread(() ->
                                    ToastHelper.showShortToast(LauncherApplicationAgent.getInstance().getApplicationContext(), "分享失败"));

                        }
                    });
                }

                mShareUtil.share(getAppShareBean());


                break;
            case R.id.ll_feedback:
                // The analytics page event is recorded before navigating to the feedback URL.
                PageRouter.trackPage(AnalyticsPageType.P2_FEEDBACK);
                PageRouter.openUrl(PageRouter.getCityDetailUrl(), false);
                break;
        }
    }

    /**
     * A new ShareBean is built on every share. Title and content come from string resources, and
     * the link is fixed.
     */
    private ShareBean getAppShareBean() {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(getString(R.string.app_name));
        shareBean.setContent(getString(R.string.share_app));
        shareBean.setShareUrl("https://h.app.example/allapp/share.html");

        return shareBean;
    }
}

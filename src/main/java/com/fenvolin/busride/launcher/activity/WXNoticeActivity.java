/*
 * Shows a notice page with a white status bar and dark status text, offering a back button and a
 * button that opens a WeChat mini program page. Both clicks reach click() through the ButterKnife
 * binding. On the confirm path, a user who is not logged in is sent to login instead. Otherwise
 * the code builds a query string of account id, phone, app id and login token and appends it to
 * the mini program page path.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.busride.common.api.utils.StatusBarUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

public class WXNoticeActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_notice);
        ButterKnife.bind(this);

        updataStatusBarColor(R.color.white);
        StatusBarUtils.setStatusBarDarkTextMode(this, true);

    }

    /**
     * Applies only on API 21 and above, where Window.setStatusBarColor exists. Any exception is
     * printed, and the page keeps its default status bar.
     */
    private void updataStatusBarColor(int colorId) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(colorId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.tv_notice_back, R.id.wx_ok_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.wx_ok_btn://跳转到微信小程序
                gotoWecahtMiniApp();
                break;
            case R.id.tv_notice_back://返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 打开关注微信
     */
    private void gotoWecahtMiniApp() {
        if (!LauncherPrefs.isLoggedIn(getApplicationContext())) {
            PageRouter.tryYjyzLogin(this);
        } else {
            //拼接微信小程序参数
            String userId = "userId=" + PageRouter.getLoginAccountId(getApplicationContext());
            String phone = "&phone=" + PageRouter.getLoginName(getApplicationContext());
            String loginToken = "&loginToken=" + PageRouter.getLoginToken(getApplicationContext());
            // Produces userId=<id>&phone=<name>&xiaomaAppId=...&loginToken=<token>, placed after
            // the '?' of the mini program page path below.
            String userIdAndPhone = userId + phone + "&xiaomaAppId=YOUR_APP_ID" + loginToken;
            //调用微信小程序
            PageRouter.openMiniProgram("YOUR_MINI_PROGRAM_ID", "pages/wechatFollow/wechatFollow?" + userIdAndPhone);
        }
    }
}

/*
 * Opens the target of a config block's detail URL after a series of checks. An empty URL is
 * ignored, a block that needs a newer client shows a toast, and a block that needs login starts
 * the login check instead. The URL's prefix, matched without regard to case, then picks a mini
 * app, the card package activity or a web page.
 */
package com.fenvolin.busride.launcher.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.activity.CardPacketActivity;
import com.fenvolin.busride.launcher.model.couponrv.CouponBannerData;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

/**
 * 按配置块的链接打开页面：XMPAGE://XMMiniApp 小程序、XMPAGE://CardPackage 卡包、http(s) 网页
 */
public class SchemeRouter {
    private static final int APP_VERSION = 265;
    private static final String MINI_APP_SCHEME = "xmpage://xmminiapp";
    private static final String CARD_PACKAGE_SCHEME = "xmpage://cardpackage";

    public static boolean isMiniAppScheme(String url) {
        return url != null && url.trim().toLowerCase().startsWith(MINI_APP_SCHEME);
    }

    public static void openCouponBanner(Activity activity, CouponBannerData data) {
        openBlock(activity, data);
    }

    public static void openBlock(final Context context, final ConfigBlock block) {
        if (block == null || TextUtils.isEmpty(block.getDetailUrl())) {
            return;
        }
        if (block.getNeedVersion() > APP_VERSION) {
            ToastUtils.showShortToast("当前客户端不支持该功能，请升级客户端");
            return;
        }
        if (block.getIsNeedLogin() == 1 && !LauncherPrefs.isLoggedIn(context)) {
            PageRouter.checkLogin(context, null);
            // Returns without opening anything, so the block has to be opened again once the user
            // is logged in.
            return;
        }
        String url = block.getDetailUrl().trim();
        // Only the prefix test uses the lowercased copy; the original URL is the one parsed, so
        // query values keep their case.
        String lower = url.toLowerCase();
        if (lower.startsWith(MINI_APP_SCHEME)) {
            Uri uri = Uri.parse(url);
            Bundle bundle = new Bundle();
            for (String key : uri.getQueryParameterNames()) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
            PageRouter.openNebulaApp(uri.getQueryParameter(SchemeParams.KEY_APP_ID), bundle);
        } else if (lower.startsWith(CARD_PACKAGE_SCHEME)) {
            Intent intent = new Intent(context, CardPacketActivity.class);
            // This flag is needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (lower.startsWith("http://") || lower.startsWith("https://")) {
            PageRouter.openUrl(url, block.getShareFlag() == 1);
        }
    }
}

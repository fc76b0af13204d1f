/*
 * Routes each launch of this micro-application to a screen chosen by the "launcher_page_type"
 * string in the launch bundle. onCreate and onRestart store the bundle in mParam, and onStart and
 * onRestart both hand it to doStart. doStart picks the target: the two login types log out and
 * open login, the records type opens RecordActivity, the scheme type parses JSON page data into a
 * ConfigBlock for SchemeRouter, the QR type opens MainActivity on its code fragment, and any other
 * value opens MainActivity.
 */
package com.fenvolin.busride.launcher.activityapplication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.google.gson.Gson;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.launcher.activity.MainActivity;
import com.fenvolin.busride.launcher.activity.RecordActivity;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.PageRouter;

public class LauncherEntry extends ActivityApplication {
    /**
     * Launch arguments from the latest onCreate or onRestart; onStart reads them, so onCreate must
     * have run before onStart.
     */
    private Bundle mParam;

    @Override
    public String getEntryClassName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        mParam = bundle;
    }

    @Override
    protected void onStart() {
        doStart(mParam);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        mParam = bundle;
        // A restart brings new arguments, so they replace the stored ones before routing again.
        doStart(mParam);
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    private void doStart(Bundle param) {
        // Starts empty so that a bundle without the key falls through to the default home branch.
        String type="";
        if (param.containsKey("launcher_page_type")) {
            type = param.getString("launcher_page_type");
        }
        switch (type) {
            case "launcher_page_login":
            case "launcher_page_other_login_home":
                // Logs out first, then opens the login page; can_yjyz_flag is read as false when
                // the bundle lacks it.
                PageRouter.logout(getMicroApplicationContext().getApplicationContext());
                PageRouter.startYjyzLogin(getMicroApplicationContext().getApplicationContext(),param.getBoolean("can_yjyz_flag",false));
                break;
            case "launcher_page_take_bus_records":
                PageRouter.trackPage(AnalyticsPageType.P2_PAYCHECK);
                Intent intentRecord = new Intent(getMicroApplicationContext().getApplicationContext(), RecordActivity.class);
                getMicroApplicationContext().startExtActivity(this, intentRecord);
                break;
            case "launcher_scheme":
                String pageData = param.getString("launcher_page_data");
                // Null or empty page data skips routing, so no screen opens for this case.
                if (!TextUtils.isEmpty(pageData)) {
                    XiaomaScheme xiaomaScheme = new Gson().fromJson(pageData, XiaomaScheme.class);
                    // Only the detail URL, login requirement, needed version and share flag are
                    // copied from the parsed scheme; no other ConfigBlock field is set here.
                    ConfigBlock configBlock = new ConfigBlock();
                    configBlock.setDetailUrl(xiaomaScheme.getDetail());
                    configBlock.setIsNeedLogin(xiaomaScheme.getIsNeedLogin());
                    configBlock.setNeedVersion(xiaomaScheme.getNeedVersion());
                    configBlock.setShareFlag(xiaomaScheme.getShareFlag());
                    SchemeRouter.openBlock(getMicroApplicationContext().getApplicationContext(), configBlock);
                }
                break;
            case "launcher_page_qrcode":
                Intent intentCode = new Intent(getMicroApplicationContext().getApplicationContext(), MainActivity.class);
                intentCode.putExtra("fragmentTagToShow", "code");
                getMicroApplicationContext().startExtActivity(this, intentCode);
                break;
            case "launcher_page_home":
            // Any unrecognised type shares the home branch with launcher_page_home.
            default :
                Intent intentHome = new Intent(getMicroApplicationContext().getApplicationContext(), MainActivity.class);
                getMicroApplicationContext().startExtActivity(this, intentHome);
                break;
        }
    }
}

/*
 * Shows a splash ad from the YdSpread SDK, then moves on to MainActivity. On Android 6.0 and
 * above, onCreate first asks for any missing storage and phone-state permissions. When all are
 * held, or once they are granted, loadAd builds the splash with the key and city code passed by
 * startActivityByIntent. Skip, close and click each call doJump, whose hasJump flag lets
 * MainActivity start at most once. A click may also open the ad's URL, either as an in-app scheme
 * block or a web page. Any denial skips the ad and goes straight to MainActivity.
 */
package com.fenvolin.busride.launcher.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvolin.busride.common.api.utils.VerifyUtil;
import com.fenvolin.busride.common.api.utils.YdUtils;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.yd.base.interfaces.AdViewSpreadListener;
import com.yd.config.exception.YdError;
import com.yd.ydsdk.YdSpread;

import java.util.ArrayList;
import java.util.List;

public class YunQingAdActivity extends BaseActivity {

    private YdSpread ydSpread;
    /**
     * Set on the first jump to MainActivity, and in onDestroy, so later callbacks cannot start it
     * again.
     */
    private boolean hasJump = false;
    private int PERMISSIONS_REQUEST = 200;

    /**
     * The city challenge URL travels under the extra "appKey", which loadAd passes to setCityCode.
     */
    public static void startActivityByIntent(Activity activity, String yunqingKey, String cityChallengeUrl) {
        Intent intent = new Intent(activity, YunQingAdActivity.class);
        intent.putExtra("yunqing_splash_key", yunqingKey);
        intent.putExtra("appKey", cityChallengeUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideNoticeBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        requestPermissions();
    }

    private void requestPermissions() {
        // Runtime permissions exist only from API 23; below that the ad loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (!list.isEmpty()) {
                String[] permissions = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    permissions[i] = list.get(i);
                }
                // The answer arrives in onRequestPermissionsResult, which then either loads the ad
                // or skips it.
                ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST);
            } else {
                loadAd();
            }
        } else {
            loadAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST) {
            if (permissions.length > 0) {
                boolean hasAllPermission = true;
                // Only the three requested permissions are checked. For example, storage granted
                // but phone state denied shows one toast and skips the ad.
                for (int i = 0; i < permissions.length; i++) {
                    if (TextUtils.equals(permissions[i], Manifest.permission.READ_PHONE_STATE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            hasAllPermission = false;
                            ToastUtils.showShortToast("用户拒绝了应用的获取电话状态权限");
                        }
                    } else if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            hasAllPermission = false;
                            ToastUtils.showShortToast("用户拒绝了应用的存储权限");
                        }
                    } else if (TextUtils.equals(permissions[i], Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        hasAllPermission = false;
                        ToastUtils.showShortToast("用户拒绝了应用的存储权限");
                    }
                }
                if (hasAllPermission) {
                    loadAd();
                } else {
                    // MainActivity is started before this activity closes.
                    doJump();
                    finish();
                }
            }
        }
    }

    private void loadAd() {
        ydSpread = new YdSpread.Builder(this)
                .setKey(getIntent().getStringExtra("yunqing_splash_key"))
                .setUserId(YdUtils.getMD5UserIdForYdAd(this))
                .setSkipOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doJump();
                        finish();
                    }
                })
                .setCityCode(getIntent().getStringExtra("appKey"))
                .setContainer((RelativeLayout) findViewById(R.id.splash_container))
                .setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdDisplay() {
                    }

                    @Override
                    public void onAdClose() {
                        doJump();
                        finish();
                    }

                    @Override
                    public void onAdClick(String url) {
                        // MainActivity is started first, then the ad target is opened on top of
                        // it.
                        doJump();
                        if (!TextUtils.isEmpty(url)) {
                            // URLs in the app's own scheme become a ConfigBlock whose login and
                            // share flags are read from the URL, opened by SchemeRouter; any other
                            // URL goes to PageRouter.openUrl.
                            if (VerifyUtil.asXiaomaScheme(url)) {
                                ConfigBlock cb = new ConfigBlock();
                                cb.setDetailUrl(url);
                                if (VerifyUtil.onAdClickNeedLogin(url)) {
                                    cb.setIsNeedLogin(1);
                                } else {
                                    cb.setIsNeedLogin(0);
                                }
                                if (VerifyUtil.asAdNeedShare(url)) {
                                    cb.setShareFlag(1);
                                } else {
                                    cb.setShareFlag(0);
                                }
                                SchemeRouter.openBlock(YunQingAdActivity.this, cb);
                            } else {
                                PageRouter.openUrl(url, false);
                            }
                        }
                        YunQingAdActivity.this.finish();
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {

                    }
                })
                .build();
        ydSpread.requestSpread();
    }

    private void doJump() {
        // Prevents double navigation, for example when a skip click is followed by the SDK's close
        // callback.
        if (!hasJump) {
            hasJump = true;
            Intent mainIntent = new Intent(YunQingAdActivity.this, MainActivity.class);
            startActivity(mainIntent);
        }
    }

    @Override
    protected void onDestroy() {
        if (ydSpread != null) {
            // Marked before destroying the SDK so a callback fired during destroy cannot start
            // MainActivity.
            hasJump = true;
            ydSpread.destroy();
        }
        super.onDestroy();
    }


}

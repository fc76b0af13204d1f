/*
 * Bridges JavaScript calls from H5 mini-app pages to native features: login and logout dialogs, a
 * login info lookup, debug logging, closing a mini-app, a numeric keyboard dialog, RSA encrypt,
 * decrypt, sign and verify, and screenshot protection. injectItself registers the plugin with the
 * Nebula container under the action names held in list, and onPrepare passes the same list to the
 * event filter, so the two stay in step. handleEvent matches each incoming action against those
 * names and replies through the bridge context. The keyboard dialog and its view are created once
 * per plugin instance and reused by later calls.
 */
package com.fenvolin.busride.launcher.h5;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antui.keyboard.AUNumberKeyboardView;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.fenvolin.busride.common.api.BuildConfig;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.utils.DeviceParams;
import com.fenvolin.busride.common.api.utils.RsaUtils;
import com.fenvolin.busride.common.api.widget.CustomDialog;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class H5MiniAppPlugin extends H5SimplePlugin {

    private final String TAG = H5MiniAppPlugin.class.getSimpleName();

    /**
     * Action names that pages send; an action must also be added to list in the static block, or
     * neither the filter nor the registration routes it here.
     */
    private static String MINI_APP_LOGOUT = "miniAppLoginOut";
    private static String MINI_APP_GET_LOGIN_INFO = "userLoginData";
    private static String MINI_APP_LOG = "miniAppLog";
    private static String MINI_EXIT_APP = "miniAppExit";
    private static String SHOW_SAFE_KEY_BOARD = "showSafeKeyboard";


    private static String UPAY_ENCRYPT_RSA = "upayEncryptRSA";
    private static String UPAY_DECRYPT_RSA = "upayDecryptRSA";

    private static String UPAY_SIGN_RSA = "upaySignRSA";
    private static String UPAY_VERIFY_RSA = "upayVerifyRSA";

    private static String UNABEL_SCREENSHOTS = "listenScreenShot";

    /**
     * Keyboard dialog, built on the first showSafeKeyboard call and kept for later calls; type 2
     * dismisses it only if it already exists.
     */
    private CustomDialog mKbSafe;
    private AUNumberKeyboardView mKbView;
    /**
     * Shared by onPrepare and injectItself; the static block fills it once, when the class loads,
     * with all ten action names.
     */
    private static List<String> list = new ArrayList<>();

    static {
        list.add(MINI_APP_LOGOUT);
        list.add(MINI_APP_GET_LOGIN_INFO);
        list.add(MINI_APP_LOG);
        list.add(MINI_EXIT_APP);
        list.add(SHOW_SAFE_KEY_BOARD);
        list.add(UPAY_ENCRYPT_RSA);
        list.add(UPAY_DECRYPT_RSA);
        list.add(UPAY_SIGN_RSA);
        list.add(UPAY_VERIFY_RSA);
        list.add(UNABEL_SCREENSHOTS);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Limits the events delivered to handleEvent to the actions in list.
        filter.setEventsList(list);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // Stays true for every matched action except listenScreenShot, and for unknown actions,
        // where the superclass result is returned instead.
        boolean result = true;
        if (TextUtils.equals(event.getAction(), MINI_APP_LOGOUT)) {
            // With an appId the login dialog is tied to that mini-app; without one the finishing
            // variant of the dialog is shown.
            if (event.getParam().containsKey("appId")) {
                String appId = event.getParam().getString("appId");

                PageRouter.showLoginDialogWithApp(event.getActivity(), appId);
            } else {
                PageRouter.showLoginDialogFinish(event.getActivity());
            }
        } else if (TextUtils.equals(event.getAction(), MINI_APP_GET_LOGIN_INFO)) {
            // Replies with the login snapshot from getMiniLoginInfo; user fields are blank strings
            // when logged out.
            context.sendBridgeResult(getMiniLoginInfo(event.getActivity()));
        } else if (TextUtils.equals(event.getAction(), MINI_APP_LOG)) {
            // Params are logged only in debug builds, tagged with the action name; release builds
            // drop them but still report the event as handled.
            if (BuildConfig.IS_DEBUG) {
                Log.i(MINI_APP_LOG, event.getParam().toString());
            }
        } else if (TextUtils.equals(event.getAction(), MINI_EXIT_APP)) {
            if (event.getParam().containsKey("appId")) {
                String appId = event.getParam().getString("appId");
                // Without an appId nothing happens, yet the event is still reported as handled.
                PageRouter.clearAppTopApps(appId);
            }
        } else if (TextUtils.equals(event.getAction(), SHOW_SAFE_KEY_BOARD)) {
            // type 2 closes the keyboard; any other value opens it or rebinds its listener.
            int type = event.getParam().getInteger("type");

            switch (type) {
                case 2:
                    if (mKbSafe != null) {
                        mKbSafe.dismiss();
                    }
                    break;
                default:
                    showSafeKeyBoard(event, context);
                    break;
            }

        } else if (TextUtils.equals(event.getAction(), UPAY_ENCRYPT_RSA)) {

            // Defaults describe failure, so an exception still produces a reply, with asSuccess
            // false and empty data.
            boolean encrypted = false;
            String encryptedData = "";


            try {
                String sourceData = event.getParam().getString("data");

                // Same public key as the verify branch below.
                String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAowMWtcD880tCtLKpGgmjZgo9u3BjgJM49CKcrVUkMZP2GB8+MKNTdHEBkBgfjK9Il2QjWNE5Z7DsPaaJqFyN+WUCkPdo2fcVavmgp8tlImSItXdW+s2xFwRAd+lBUhhDAKYgx3oE2TRG+teuakc2D2vclHTHKLBAEoavah9F8gFxdtXsDJghWOBx6dPS8+WDD5HH7Lugm/XFPjq/F/t6riF+ta6JK3uXTByx7WX6aUYa45CBCTfFmZtDlTI6ErHX1iEl9XFaKDOuQBnyzd4w3GZvDpqt5WurNo/GW+it3NV2Z2JRT5jHvI5n/g3vEzabsPI6Pct7Ec8VzOwi51EFZwIDAQAB";

                //公钥加密
                encryptedData = RsaUtils.rsa2Encrypt(sourceData, publicKey, "");

                encrypted = true;
                Log.d(TAG, "rsa 加密成功：" + encryptedData);

            } catch (Exception e) {
                Log.e(TAG, "rsa 加密失败", e);
                // Errors go to the crash reporter and become a failure reply instead of reaching
                // the container.
                CrashReport.postCatchedException(e);
            }
            context.sendBridgeResult(getUpaySafeReturn(encryptedData, encrypted));
        } else if (TextUtils.equals(event.getAction(), UPAY_DECRYPT_RSA)) {

            boolean decrypted = false;
            String decryptedData = "";


            try {

                String sourceData = event.getParam().getString("data");
                String privateKey = "YOUR_RSA_PRIVATE_KEY";

                // Decrypts the data param; the sign branch uses the same private key string.
                decryptedData = RsaUtils.rsa2Decrypt(sourceData, privateKey, "");
                decrypted = true;
                Log.d(TAG, "rsa 解密成功");

            } catch (Exception e) {
                Log.e(TAG, "rsa 解密失败", e);
                CrashReport.postCatchedException(e);
            }
            context.sendBridgeResult(getUpaySafeReturn(decryptedData, decrypted));
        } else if (TextUtils.equals(event.getAction(), UPAY_SIGN_RSA)) {

            boolean signed = false;
            String sign = "";

            try {

                String data = event.getParam().getString("data");
                String privateKey = "YOUR_RSA_PRIVATE_KEY";
                // Produces a SHA-256 RSA signature of the data param; the reply has the same
                // asSuccess and data shape as encrypt and decrypt.
                sign = RsaUtils.signWithSha256(data, privateKey);
                signed = true;
                Log.d(TAG, "加签成功：" + sign);
            } catch (Exception e) {
                Log.e(TAG, "加签失败", e);
                CrashReport.postCatchedException(e);
            }

            context.sendBridgeResult(getUpaySafeReturn(sign, signed));


        } else if (TextUtils.equals(event.getAction(), UPAY_VERIFY_RSA)) {

            // Left false when verification throws, so bad input reads the same as a signature that
            // does not match.
            boolean verifySha256 = false;

            try {
                String data = event.getParam().getString("data");
                String sign = event.getParam().getString("sign");

                String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAowMWtcD880tCtLKpGgmjZgo9u3BjgJM49CKcrVUkMZP2GB8+MKNTdHEBkBgfjK9Il2QjWNE5Z7DsPaaJqFyN+WUCkPdo2fcVavmgp8tlImSItXdW+s2xFwRAd+lBUhhDAKYgx3oE2TRG+teuakc2D2vclHTHKLBAEoavah9F8gFxdtXsDJghWOBx6dPS8+WDD5HH7Lugm/XFPjq/F/t6riF+ta6JK3uXTByx7WX6aUYa45CBCTfFmZtDlTI6ErHX1iEl9XFaKDOuQBnyzd4w3GZvDpqt5WurNo/GW+it3NV2Z2JRT5jHvI5n/g3vEzabsPI6Pct7Ec8VzOwi51EFZwIDAQAB";
                verifySha256 = RsaUtils.verifyWithSha256(data, sign, publicKey);
                Log.d(TAG, "验签结果：" + verifySha256);
            } catch (Exception e) {
                Log.e(TAG, "验签失败", e);
                CrashReport.postCatchedException(e);
            }

            // Unlike the other RSA actions, the reply is one boolean under data, with no asSuccess
            // field.
            context.sendBridgeResult("data", verifySha256);
        } else if (TextUtils.equals(event.getAction(), UNABEL_SCREENSHOTS)) {
            if (event.getParam().containsKey("able")) {

                // able 0 sets FLAG_SECURE, which blocks screenshots of this window; any other
                // value clears it. Without an able param the window flags are left unchanged.
                int ableScreenshots = event.getParam().getIntValue("able");
                if (ableScreenshots == 0) {
                    event.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    event.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
            // After the flag change the event is still passed to the superclass, whose answer
            // becomes the return value.
            result = super.handleEvent(event, context);
        } else {
            result = super.handleEvent(event, context);
        }
        return result;
    }

    /**
     * client, appKey, clientType, version and deviceId are sent in both login states; token,
     * account and profile fields are filled only when logged in.
     */
    private JSONObject getMiniLoginInfo(Context context) {
        JSONObject jsonObject = new JSONObject();

        // Login state is read from preferences using the application context.
        boolean isLogin = LauncherPrefs.isLoggedIn(context.getApplicationContext());
        if (isLogin) {
            jsonObject.put("token", PageRouter.getLoginToken(context));
            jsonObject.put("custId", PageRouter.getLoginAccountId(context));
            jsonObject.put("telephone", PageRouter.getLoginName(context));
            jsonObject.put("client", String.valueOf(4));
            jsonObject.put("appKey", PageRouter.getAppKey(context));
            jsonObject.put("clientType", String.valueOf(CommonConstant.CLIENT_TYPE));
            jsonObject.put("version", "2.6.5");
            jsonObject.put("userName", PageRouter.getNickName());
            jsonObject.put("avatarUrl", PageRouter.getAvatar());
            jsonObject.put("deviceId", DeviceParams.deviceid(context));
            jsonObject.put("aliUserID", PageRouter.getAlipayUserId(context));
            jsonObject.put("goldUserID", PageRouter.getGoldenUserId(context));

        } else {
            jsonObject.put("token", "");
            jsonObject.put("custId", "");
            jsonObject.put("telephone", "");
            jsonObject.put("client", String.valueOf(4));
            jsonObject.put("appKey", PageRouter.getAppKey(context));
            jsonObject.put("clientType", String.valueOf(CommonConstant.CLIENT_TYPE));
            jsonObject.put("version", "2.6.5");
            jsonObject.put("userName", "");
            jsonObject.put("avatarUrl", "");
            jsonObject.put("deviceId", DeviceParams.deviceid(context));
            jsonObject.put("aliUserID", "");
            jsonObject.put("goldUserID", "");

        }
        return jsonObject;
    }

    private void showSafeKeyBoard(H5Event event, H5BridgeContext context) {

        // text is the input already on the page; its trimmed length, or 0 when it is null or
        // empty, is compared with length. Example: text "123" with length 6 lets digits through,
        // while "123456" blocks them.
        String userInput = event.getParam().getString("text");

        int userLength = 0;

        if (!TextUtils.isEmpty(userInput)) {
            userLength = userInput.trim().length();
        }

        // Maximum input size requested by the page.
        int length = event.getParam().getInteger("length");


        if (mKbSafe == null) {

            // Built with the activity of the first event that asks for it; tapping outside the
            // dialog cancels it.
            mKbSafe = new CustomDialog.Builder(event.getActivity())
                    .contentView(R.layout.dialog_safe_keyboard_paylayout)
                    .cancelOnTouchOutside(true)
                    .theme(R.style.BottomDialog)
                    .build();
            mKbView = mKbSafe.getContentView().findViewById(R.id.keyboardview);
            // Style 3 and random number keys are applied only here, once, at creation.
            mKbView.setStyle(3);
            mKbView.setNumKeyRandom(true);

        }
        if (mKbView != null) {

            // The listener is replaced on every call, so key presses answer the bridge context of
            // the latest call and use the typed length captured at that moment, which does not
            // change as keys are pressed.
            int enteredLength = userLength;

            mKbView.setActionClickListener(new AUNumberKeyboardView.OnActionClickListener() {
                @Override
                public void onNumClick(View view, CharSequence key) {

                    // Each pressed digit is sent alone as userInput, not the whole string, and
                    // only while the captured length is below the limit.
                    if (enteredLength < length) {
                        context.sendBridgeResult(getSafeKeyBoardReturn(key.toString()));
                    }
                }

                @Override
                public void onDeleteClick(View view) {
                    // Delete is reported to the page as an empty userInput.
                    context.sendBridgeResult(getSafeKeyBoardReturn(""));
                }

                @Override
                public void onConfirmClick(View view) {
                    // Confirm closes the dialog only when the captured length has reached the
                    // limit; otherwise a toast asks for a six-digit password.
                    if (enteredLength < length) {
                        ToastUtils.showShortToast("需要输入6位密码");
                    } else {
                        mKbSafe.dismiss();
                    }
                }

                @Override
                public void onCloseClick(View view) {
                    mKbSafe.dismiss();
                }
            });
        }
        // The layout is applied after show so the dialog spans the full width at the bottom; a
        // dialog that is already showing keeps its layout and only receives the new listener.
        if (!mKbSafe.isShowing()) {
            mKbSafe.show();
            WindowManager.LayoutParams params = mKbSafe.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;

            mKbSafe.getWindow().setAttributes(params);
        }
    }


    /**
     * Reply shape for each keyboard key press.
     */
    private JSONObject getSafeKeyBoardReturn(String data) {
        JSONObject object = new JSONObject();
        object.put("userInput", data);
        return object;
    }


    /**
     * Shared reply for encrypt, decrypt and sign: asSuccess carries the flag, and data holds the
     * result string, which is empty on failure.
     */
    private JSONObject getUpaySafeReturn(String data, boolean result) {
        JSONObject object = new JSONObject();
        object.put("asSuccess", result);
        object.put("data", data);
        return object;
    }


    /**
     * Registers the plugin with the Nebula container for page scope, passing the class name and
     * the same action names that onPrepare gives the filter.
     */
    public static void injectItself() {
        // The array is sized to the list, and toArray fills it with the action names.
        String[] filters = new String[list.size()];
        MPNebula.registerH5Plugin(
                H5MiniAppPlugin.class.getName(),
                "com-fenvolin-busride-launcher-busride",
                "page",
                list.toArray(filters));
    }
}

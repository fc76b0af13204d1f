/*
 * Routes CMBPay payments whose pay data is a JSON object with string fields h5url and
 * jsonRequestData. doNoPassPay always opens XiaomaCmbPayWebActivity to POST the request data to
 * h5url. doPay first checks for the package cmb.pb. If it is installed, doPay opens
 * jsonRequestData itself as a URI with ACTION_VIEW; otherwise it falls back to the same web
 * activity. Parse errors, launch failures and a missing activity report COMMON_PAY_ERR, and no
 * success is reported from this class.
 */
package com.fenvolin.thirdpay.api.strategy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fenvolin.thirdpay.api.Constant;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.activity.XiaomaCmbPayWebActivity;

import org.json.JSONObject;

public class CMBPayStrategy extends BasePayStrategy {

    public static final String CMB_MOBILE_SERVER_HOST = "https://mobile.cmbchina.com/NetPayment/BaseHttp.dll?MB_EUserPay";
    public static final String CMB_NETPAY_SERVER_HOST = "https://netpay.cmbchina.com/mobilehtml/DebitCard/M_NetPay/OneNetRegister/NP_NoPwdPay.aspx";
    public final String WITHHOLD_URL = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=0027013&requesttype=post&cmb_app_trans_parms_start=here&";

    public CMBPayStrategy(PayParams payParams, XiaomaThirdPay.PayCallBack payCallBack) {
        super(payParams, payCallBack);
    }

    @Override
    public void doNoPassPay() {
        cmbNoPwdPay();
    }

    @Override
    public void doPay() {
        cmbPay();
    }

    private void cmbNoPwdPay() {
        try {
            // getString throws JSONException when a key is missing or the text is not a JSON
            // object. The catch below turns that into COMMON_PAY_ERR.
            JSONObject jsonObj = new JSONObject(mPayParams.getmPayData());
            String url = jsonObj.getString("h5url");
            String jsonRequestData = jsonObj.getString("jsonRequestData");
            // Builds the POST body. For example, a jsonRequestData of {"k":"v"} gives the body
            // jsonRequestData={"k":"v"}.
            String jsonData = "jsonRequestData=" + jsonRequestData;
            if (mPayParams.getmActivity() != null) {
                Intent intent = new Intent(mPayParams.getmActivity(), XiaomaCmbPayWebActivity.class);
                intent.putExtra("cmb_pay_web_url", url);
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                intent.putExtra("cmb_pay_web_data", jsonData.getBytes());
                intent.putExtra("cmb_pay_web_title", "招行一网通");
                mPayParams.getmActivity().startActivity(intent);
            } else {
                mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
            }
        } catch (Exception e) {
            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
            e.printStackTrace();
        }
    }

    private void cmbPay() {
        try {
            JSONObject jsonObj = new JSONObject(mPayParams.getmPayData());
            final String url = jsonObj.getString("h5url");

            String jsonRequestData = jsonObj.getString("jsonRequestData");
            if (mPayParams.getmActivity() != null) {
                // On this branch jsonRequestData is parsed as a URI and handed to whichever app
                // resolves it, and h5url is not used. If nothing resolves it, startActivity throws
                // and the catch reports COMMON_PAY_ERR.
                if (checkCMBInstalled(mPayParams.getmActivity())) {
                    Intent intent2 = new Intent();
                    Uri uri = Uri.parse(jsonRequestData);
                    intent2.setData(uri);
                    intent2.setAction(Intent.ACTION_VIEW);
                    mPayParams.getmActivity().startActivity(intent2);
                } else {
                    // Without the package, the flow matches cmbNoPwdPay.
                    String jsonData = "jsonRequestData=" + jsonRequestData;
                    Intent intent = new Intent(mPayParams.getmActivity(), XiaomaCmbPayWebActivity.class);
                    intent.putExtra("cmb_pay_web_url", url);
                    intent.putExtra("cmb_pay_web_data", jsonData.getBytes());
                    intent.putExtra("cmb_pay_web_title", "招行一网通");
                    mPayParams.getmActivity().startActivity(intent);
                }
            } else {
                mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
            }
        } catch (Exception e) {
            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when getPackageInfo finds cmb.pb, and prints its verdict to standard
     * output. When the lookup throws, either catch block returns false.
     */
    public static boolean checkCMBInstalled(Context context) {
        boolean flag = false;
        int b = 0;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (0 == 0) {
                System.out.println("没有安装");
                return flag;
            }
            System.out.println("已经安装");
            return true;
        } catch (Throwable t) {
            if (b == 0) {
                System.out.println("没有安装");
                return flag;
            }
            System.out.println("已经安装");
            return true;
        }
        if (packageInfo == null) {
            System.out.println("没有安装");
        } else {
            System.out.println("已经安装");
            flag = true;
        }
        return flag;
    }
}

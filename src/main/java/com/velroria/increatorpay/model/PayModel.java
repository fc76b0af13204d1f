/*
 * Builds, signs and sends the two payment requests, getOrder then getPayOrder, and turns the
 * replies into PayCallBack calls. The constructor runs initUrl, which sets the static url and Pbk
 * shared by every instance, so the most recently built PayModel decides the endpoint and the
 * encryption key. Each request method fills a JSONObject with its trcode and fields and passes it
 * to baseHttp, which adds channel, key and sign and then posts through HttpUtils. Replies reach
 * the callback or Paycallback field, which forward them to the PayCallBack given at construction.
 */
package com.velroria.increatorpay.model;

import android.content.Context;

import com.velroria.increatorpay.callback.HttpCallback;
import com.velroria.increatorpay.callback.PayCallBack;
import com.velroria.increatorpay.ui.OrderBean;
import com.velroria.increatorpay.utils.HttpUtils;
import com.velroria.increatorpay.utils.UsualUtils;
import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.union.rsa.RSAUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModel {
    private String channel ;

    private String urlModel;
    /**
     * Signing secret passed with the params to UsualUtils.getSign; it is static, so every instance
     * shares it.
     */
    public static String key = "SIGN_KEY_PLACEHOLDER";
    /**
     * Filled by initUrl in the constructor; getOrder encrypts cert_no and the amount with it.
     */
    public static String Pbk="";
    /**
     * Overwritten by initUrl each time a PayModel is constructed.
     */
    public static String url="http://pay-server.example/json/FrontEndServer";

    private Context context ;
    private PayCallBack callBack ;
    /**
     * urlModel must not be null, because initUrl calls equals on it; channel is added to every
     * request later.
     */
    public  PayModel(Context context , PayCallBack callBack , String urlModel , String channel){
        this.context = context ;
        this.callBack = callBack ;
        this.urlModel = urlModel ;
        this.channel = channel ;
        initUrl() ;
    }

    /**
     * 获取订单回调
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            // Handles the getOrder reply: result "0" means success and then also requires order_id
            // and order_time, while any other result passes msg to getOrderFailure. A reply that
            // is not JSON or lacks a needed key only prints the JSONException, and no PayCallBack
            // method is called.
            try {
                OrderBean bean = new OrderBean() ;
                JSONObject object = new JSONObject(result) ;
                bean.setMsg(object.getString("msg"));
                bean.setResult(object.getString("result"));
                if(bean.getResult().equals("0")){
                    bean.setOrder_id(object.getString("order_id"));
                    bean.setOrder_time(object.getString("order_time"));
                    callBack.getOrderOnScuess(bean);
                }else {
                    callBack.getOrderFailure(bean.getMsg());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(String error) {
            // Transport errors reach the same getOrderFailure method as a refusal from the server.
            callBack.getOrderFailure(error);
        }
    };
    /**
     * 支付订单回调
     */
    HttpCallback Paycallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            // Passes the raw reply unparsed; Payactivity reads result, msg and orderinfo from it.
            callBack.getPayOrderScuess(result);
        }
        @Override
        public void onError(String error) {
            callBack.getPayOrderFailure(error);
        }
    };
    /**
     * 支付获取订单
     * @param name
     * @param cert_no
     * @param amt
     * @param cert_type
     */
    public void getOrder(String name , String cert_no ,String amt , String cert_type ){
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", "getOrder");
            param.put("order_type", "");
            param.put("tr_type", "1");
            param.put("name",name);
            param.put("cert_type",cert_type);
            // cert_no and the amount are RSA-encrypted with Pbk, and name and cert_type are sent
            // as given. Any exception in this block, including one from encryption, ends the call
            // with no PayCallBack method invoked.
            param.put("cert_no", RSAUtils.encrypt(cert_no,Pbk));
            param.put("tr_amt", RSAUtils.encrypt(amt,Pbk));
            baseHttp(context ,param, callback);
        }catch (Exception e){

        }

    };
    /**
     * 支付订单
     * @param orderId
     * @param payChannel
     */
    public void getPayOrder(String orderId , String payChannel){
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", "getPayOrder");
            param.put("order_id", orderId);
            param.put("pay_channel", payChannel);
            // Replies to this request go to Paycallback, not to callback.
            baseHttp(context ,param, Paycallback);
        }catch (Exception e){

        }

    };

    /**
     * 初始化URL
     */
    private void initUrl(){
        // "00" selects the named host, and any other value selects the address-based endpoint.
        if(urlModel.equals("00")){
            url = "http://pay-server.example/json/FrontEndServer";
            Pbk="MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIrGnClWxSZsAYGnD07fG/ep1Zr3XqjrWCHqNldPponyM7LuBe/keHrpeIUyzVoxTdMa+e/HznKFVTdtY0yEnkcCAwEAAQ==";
        }else{
            url =  "http://203.0.113.10:3033/json/FrontEndServer" ;
            Pbk = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIrGnClWxSZsAYGnD07fG/ep1Zr3XqjrWCHqNldPponyM7LuBe/keHrpeIUyzVoxTdMa+e/HznKFVTdtY0yEnkcCAwEAAQ==";
        }
    }

    /**
     * 网络请求
     * @param context
     * @param httpParam
     */
    public void baseHttp(Context context ,JSONObject httpParam, HttpCallback callback){
        try {
            // channel is put in before getSign receives the params, so getSign sees it; key and
            // sign are added only after signing.
            httpParam.put("channel", channel);
            JSONObject signData = UsualUtils.getSign(httpParam,key);
            String keys = signData.getString("key");
            String sign = signData.getString("sign");
            httpParam.put("key", keys);
            httpParam.put("sign", sign);
            // A new HttpUtils is made for each request and bound to this call's callback; the
            // params are attached before sendPost runs.
            HttpUtils mHttpRxutils = new HttpUtils(BaseAppClient.hostFor(url),callback);
            mHttpRxutils.addRequestParams1(httpParam);
            mHttpRxutils.sendPost(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}

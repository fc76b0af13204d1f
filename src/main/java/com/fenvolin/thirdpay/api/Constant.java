/*
 * Shared result codes, intent extra keys, channel identifiers and callback URIs for the
 * third-party payment module. XiaomaThirdPay.sendPayResult maps 0 to success, -2 to cancel and
 * every other code to failure, and getErrorMsg picks the failure text by code. The Alipay codes
 * are positive and the others are zero or negative, so one switch can tell them apart.
 */
package com.fenvolin.thirdpay.api;

/**
 * 全局常量
 */
public class Constant {

	public final static int COMMON_PAY_OK = 0;
	/**
	 * Any code other than COMMON_PAY_OK and COMMON_USER_CANCEL_ERR, including this one, reaches
	 * onPayFail.
	 */
	public final static int COMMON_PAY_ERR = -1;
	public final static int COMMON_USER_CANCEL_ERR = -2;
	public final static int COMMON_NOT_UNSUPPORT_ERR=-99;		//未支持
	

	public final static int WECHAT_SENT_FAILED_ERR = -3;		//发送失败
	public final static int WECHAT_AUTH_DENIED_ERR = -4;			//微信认证失败
	public final static int WECHAT_UNSUPPORT_ERR = -5;			//微信不支持
	public final static int WECHAT_BAN_ERR=-6;                  //微信拒绝
	public final static int WECHAT_NOT_INSTALLED_ERR=-7;				//微信未安装

	
	/**
	 * These codes and ALI_PAY_OTHER_ERR and ALI_PAY_WAIT_CONFIRM_ERR have no case in getErrorMsg,
	 * so a failure with one of them gets "未知错误".
	 */
	public final static int UPPAY_PLUGIN_NOT_INSTALLED = -10;	//表示没有安装
	public final static int UPPAy_PLUGIN_NEED_UPGRADE = -11;		//表示需要升级插件

	

	public final static int ALI_PAY_OTHER_ERR = 6005;     //其它支付错误。
	public final static int ALI_PAY_UNKNOW_ERR = 6004;    // 支付结果未知
	public final static int ALI_PAY_WAIT_CONFIRM_ERR = 8000; // 正在处理中
	public final static int ALI_PAY_NET_ERR = 6002;      //网络连接出错


	/**
	 * 微信支付
	 */
	public static final String WX_PAY_WEB_URL = "wx_pay_web_url";
	/**
	 * Keys for intent extras that pass a web page's address, title and referer.
	 */
	public static final String WX_PAY_WEB_TITLE = "wx_pay_web_title";
	public static final String WX_PAY_WEB_REFERER = "wx_pay_web_referer";

	// webview加载用到的参数
	public static final String CMB_PAY_WEB_URL = "cmb_pay_web_url";
	public static final String CMB_PAY_WEB_TITLE = "cmb_pay_web_title";
	public static final String CMB_PAY_WEB_DATA = "cmb_pay_web_data";
	/**
	 * 支付渠道固定值
	 */
	public static final String PAY_CHANNEL_ALI = "1";
	/**
	 * Channel ids are strings, not the numbers that PayWay.toString returns.
	 */
	public static final String PAY_CHANNEL_WX = "2";
	public static final String PAY_CHANNEL_UNIONPAY = "3";
	public static final String PAY_CHANNEL_CMB = "4";
	public static final String PAY_CHANNEL_CCB = "5";

	/**
	 * Callback addresses used to recognise returns from password-free and bank web payments.
	 */
	public static final String SCHEME_ALI_NO_PASS_PAY = "xl://openpaywithoutpass:8888/alipaywithoutpass";
	public static final String SCHEME_CMB_NO_PASS_PAY = "xiaomawithholdcmb://callback";
	public static final String SCHEME_CMB_NO_PASS_WEB_PAY = "http://openpaywithoutpass:8888/cmppaywithoutpass";
	public static final String SCHEME_CMB_PAY = "transitpaycmb://callback";
	public static final String SCHEME_CMB_WEB_PAY = "http://cmb:8888/transitcmbpay";

}

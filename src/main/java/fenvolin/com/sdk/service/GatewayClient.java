/*
 * Wraps a set of account and payment gateway endpoints as asynchronous calls that report back
 * through an OnAccountCodeListener. Each public method puts its arguments into a string map,
 * serializes it to JSON, runs it through DataCodec.encode and then SmCipher.encrypt with one fixed
 * key string, and posts a new JSON object whose only key is "data" to its own gateway path through
 * ConnectivityUtil.post with an okhttp Callback. The callback turns the reply into exactly one
 * listener call: onSuccess when the reply's resultCode is "00000", onFail with the server's code
 * and message otherwise, and onFail with "00002" for transport errors and non-200 replies. The
 * only state the methods share is the Context, which only setPayConfig reads, to rewrite stored
 * preferences; no method needs another to have been called first.
 */
package fenvolin.com.sdk.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tqr.ixiaoma.com.sdk.OnAccountCodeListener;
import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.body.GetChannelIdInformationBody;
import tqr.ixiaoma.com.sdk.model.body.GetCustAlipayAcct;
import tqr.ixiaoma.com.sdk.model.vo.AccountInfoVo;
import tqr.ixiaoma.com.sdk.model.vo.BalanceDetailVo;
import tqr.ixiaoma.com.sdk.model.vo.ChannelInfoVo;
import tqr.ixiaoma.com.sdk.model.vo.CommonVo;
import tqr.ixiaoma.com.sdk.model.vo.PayWayVo;
import tqr.ixiaoma.com.sdk.model.vo.PaymentOrderVo;
import tqr.ixiaoma.com.sdk.model.vo.RechargeAndWithdrawListVo;
import tqr.ixiaoma.com.sdk.model.vo.UniversalVo;
import tqr.ixiaoma.com.sdk.model.vo.WithdrawListVo;
import tqr.ixiaoma.com.sdk.sm.SmCipher;
import tqr.ixiaoma.com.sdk.softencryption.Signer;
import tqr.ixiaoma.com.sdk.util.ConnectivityUtil;
import tqr.ixiaoma.com.sdk.util.DataCodec;
import tqr.ixiaoma.com.sdk.util.JsonUtil2;
import tqr.ixiaoma.com.sdk.util.PrefsUtil;

/**
 * No request data is kept in fields. Each method builds its own parameter map and its own
 * callback, so separate calls share nothing beyond the Context given to the constructor.
 */
public class GatewayClient
{

	/**
	 * Read only in setPayConfig's success path, where it is handed to PrefsUtil to clear and
	 * rewrite stored preferences. It is held for as long as this client lives.
	 */
	private Context context;
	
    private Signer encryptor = new Signer();

   
    /**
     * Stores the Context as given, with no checks. Nothing is sent or read here; every network
     * call starts in one of the methods below.
     */
    public GatewayClient( Context context)
    {
        this.context = context;
    }

    /*
	 * 开通银联账户
	 */
	public void openUnionAccount(String userId, String codeAccessKey,
			String appKey, String frontUrl, String cardAttr, String accNo,
			String phone, String certifTp, String customerNm, String certifId, final OnAccountCodeListener listener) 
	{
	    // The same map serves twice: first it holds the plain request fields, and after encryption
	    // it is cleared and reused as the outer envelope that carries only "data".
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("frontUrl", frontUrl);
		map.put("cardAttr", cardAttr);
		map.put("accNo", accNo);
		map.put("phone", phone);
		map.put("certifTp", certifTp);
		// Only the customer name goes through DataCodec.encodeName before serialization. It is
		// therefore encoded once on its own and again as part of the whole JSON text when
		// DataCodec.encode runs on the next step.
		map.put("customerNm", DataCodec.encodeName(customerNm));
		map.put("certifId", certifId);
		// Order matters here: the map is serialized before the clear() below, so the ciphertext
		// carries all ten request fields. The JSON text is encoded first and only then encrypted,
		// and every method in this class uses the same key literal.
		String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
		// Clearing drops the plain fields, so the posted JSON is just {"data": ciphertext}.
		// Without this step, the card number, phone and ID fields would also be posted next to the
		// ciphertext.
		map.clear();
		map.put("data", dataStr);
		try
        {
            // post can throw IOException before any reply arrives. That throw lands in the outer
            // catch and is reported with the fixed failure text, not with the exception's message.
            ConnectivityUtil.post("gateway/union/opening",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							// Transport failure reported by okhttp. The exception's message is
							// passed on as-is and may be null.
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                        	// Only an HTTP 200 with a body gets parsed. Any other status goes to
                        	// the else branch, whatever the server wrote in it.
                        	if(response.code() == 200 && response.body()!=null)
							{
								try
								{
									// ResponseBody.string() reads the whole body and closes it, so
									// this branch needs no explicit close of its own.
									JSONObject jsonObject = new JSONObject(response
											.body().string());
									// optJSONArray gives null when "body" is missing, is JSON
									// null, or holds an object or string instead of an array.
									JSONArray jsonArray = jsonObject.optJSONArray("body");
									String resultCode = jsonObject.optString("resultCode");
									String resultMsg = jsonObject.optString("resultMsg");
									// Success needs both the code "00000" and an array body.
									// Example: {"resultCode":"00000","body":{}} yields a null
									// array, so the else branch reports onFail("00000", fallback
									// text). A missing resultCode reads as "" and fails the same
									// way.
									if ("00000".equals(jsonObject.optString("resultCode")) && jsonArray!=null) 
									{
										// The payload is the body array turned back into a JSON
										// string, not parsed objects. The server message is used
										// when it is non-empty; otherwise a fixed text is used.
										listener.onSuccess("00000", !TextUtils.isEmpty(resultMsg) ? resultMsg : "签约成功", jsonArray.toString());
									}
									else
									{
										listener.onFail(resultCode, !TextUtils.isEmpty(resultMsg) ? resultMsg : "签约失败");
									}
								}
								catch (JSONException e)
								{
									// Reached when the reply text is not a JSON object. It is
									// reported as a local failure with code "00002" and a fixed
									// text.
									e.printStackTrace();
									listener.onFail("00002", "签约失败");
								}
							}else {
									// Non-200 replies are never read, so the body is closed here
									// to release it before onFail runs.
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "签约失败");
								}
                    		}
                    });
        } catch (IOException e)
        {
        	listener.onFail("00002", "签约失败");
        }
	}
   
	/*
	 * 账单查询接口
	 */
	public void queryPaymentOrders(String userId, String codeAccessKey,
			String appKey, String pageNo, String pageSize, String tranStat,
			String startDate, String endDate, final OnAccountCodeListener listener) 
	{
	    // The paging and filter values go through unchanged as strings. Nothing here checks ranges
	    // or date formats, so pageNo "1" and pageSize "10" reach the server exactly as given.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		map.put("tranStat", tranStat);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            // Shares its request shape with queryRechargeDetails, queryRefundDetails and
            // queryRechargeRefundDetails; only the path and the reply type differ.
            ConnectivityUtil.post("gateway/tran/gettraninfos",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                        	if(response.code() == 200 && response.body()!=null)
							{
								// JsonUtil2 maps the whole reply onto PaymentOrderVo. A null
								// result is turned into a local failure before any field is read.
								PaymentOrderVo paymentOrderVo = (PaymentOrderVo) JsonUtil2.fromJsonType(response.body()
										.string(),PaymentOrderVo.class);
								if(paymentOrderVo == null) { listener.onFail("00002", "获取支付订单列表失败"); return; }
								// The gateway's result code decides success, not the HTTP status.
								// Any code other than "00000" is forwarded along with the server's
								// message as received, with no fixed fallback text.
								if("00000".equals(paymentOrderVo.getResultCode()))
								{
									// Only the first element of the body list is handed to the
									// listener, so a successful reply must carry at least one
									// element. Any further elements are ignored.
									listener.onSuccess("00000", paymentOrderVo.getResultMsg(), paymentOrderVo.getBody().get(0));
								}
								else
								{
									listener.onFail(paymentOrderVo.getResultCode(), paymentOrderVo.getResultMsg());
								}
							}else {
									// This status was not 200, so the body was never read; closing
									// it here releases it.
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "获取支付订单列表失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
            // Unlike openUnionAccount, an IOException thrown by post here reports the exception's
            // own message rather than a fixed text.
            listener.onFail("00002", e.getMessage());
        }
	}
	
	/*
	 * 发起提现
	 */
	public void initiateWithdrawal(String userId, String codeAccessKey,
			String appKey, String buyerLogonId, String channelId,
			String tranAmt, String subject, final OnAccountCodeListener listener) 
	{
	    // tranAmt is a string passed through as given. No parsing, sign check or decimal-scale
	    // check happens on the client before it is encrypted and sent.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("buyerLogonId", buyerLogonId);
		map.put("channelId", channelId);
		map.put("tranAmt", tranAmt);
		map.put("subject", subject);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            // Only the result code and message of this reply are used; its body is never read.
            ConnectivityUtil.post("gateway/refund/refundall",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                        	listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                        	if(response.code() == 200 && response.body()!=null)
							{
								// Parsed with the Class-based fromJson overload. A null result
								// becomes a local "00002" failure before any field is read.
								UniversalVo universalVo = JsonUtil2.fromJson(response.body()
										.string(),UniversalVo.class);
								if(universalVo == null) { listener.onFail("00002", "发起提现失败"); return; }
								if("00000".equals(universalVo.getResultCode()))
								{
									// The success payload is null, so listeners must not read data
									// from it for this call.
									listener.onSuccess("00000", universalVo.getResultMsg(), null);
								}
								else
								{
									listener.onFail(universalVo.getResultCode(), universalVo.getResultMsg());
								}
							}else {
								// Closes the unread body of a non-200 reply before reporting the
								// fixed failure text.
								if (response.body() != null) response.body().close();
								listener.onFail("00002", "发起提现失败");}
                    	}
                    });
        } catch (IOException e)
        {
        	// A synchronous IOException from post is reported with the fixed text; the exception
        	// message is not passed on.
        	listener.onFail("00002", "发起提现失败");
        }
	}
	
	/*
	 * 代扣签约
	 */
	public void openAgentDeduction(String userId, String codeAccessKey,
			String appKey, String returnUrl, String channelId, String subject,
			final OnAccountCodeListener listener) 
	{
	    // Builds the request from the caller's values plus one constant field.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("returnUrl", returnUrl);
		map.put("channelId", channelId);
		// terminalType is the only field fixed in code rather than taken from the caller; every
		// request from this method sends "1".
		map.put("terminalType", "1");
		map.put("subject", subject);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/agentsign/paybacksign",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                        	if(response.code() == 200 && response.body()!=null)
							{
								// Parsed into the raw UniversalVo type. A null result is treated
								// as a local failure.
								UniversalVo universalVo = (UniversalVo) JsonUtil2.fromJsonType(response.body().string(),UniversalVo.class);
								if(universalVo == null) { listener.onFail("00002", "开通代扣失败"); return; }
								if("00000".equals(universalVo.getResultCode()))
								{
									// On success, the first body element becomes the payload. The
									// server message is used if it is non-empty; otherwise a fixed
									// success text is used.
									listener.onSuccess("00000", !TextUtils.isEmpty(universalVo.getResultMsg()) ? universalVo.getResultMsg() : "开通代扣成功", universalVo.getBody().get(0));
								}
								else
								{
									// A failing reply keeps the server's code, and falls back to a
									// fixed text only when the server message is empty.
									listener.onFail(universalVo.getResultCode(), !TextUtils.isEmpty(universalVo.getResultMsg()) ? universalVo.getResultMsg() : "开通代扣失败");
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "开通代扣失败");
								}
                    		}
                    });
        } catch (IOException e)
        {
        	listener.onFail("00002", "开通代扣失败");
        }
	}
	
	/*
	 * 设置支付模式
	 */
	public void setPayConfig(final String userId, String codeAccessKey,
			String appKey, String payConf, final OnAccountCodeListener listener) 
	{
	    // userId is final so that the anonymous Callback can capture it and write it to
	    // preferences after a successful reply.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("payConf", payConf);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            // The chosen mode travels as the single string payConf. This method does not check
            // which values are valid.
            ConnectivityUtil.post("gateway/payconf/setpayconf",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                        	if(response.code() == 200 && response.body()!=null)
							{
								// The reply is read into CommonVo. A null parse result is a local
								// "00002" failure and leaves preferences untouched.
								CommonVo commonVo = (CommonVo) JsonUtil2.fromJsonType(response.body()
										.string(),CommonVo.class);
								if(commonVo == null) { listener.onFail("00002", "设置支付模式失败"); return; }
								// Preferences change only on a "00000" reply whose first body
								// value is exactly "0". For example, a body of ["1"] still fires
								// onSuccess but leaves stored data as it was.
								if("00000".equals(commonVo.getResultCode()))
								{
									// 模式为 "0" 时重新保存当前用户
									if("0".equals(commonVo.getBody().get(0)))
									{
										// clear runs before putString so the freshly written user
										// id survives. In the other order, the id would be wiped
										// along with everything else. All other stored keys are
										// lost at this point.
										PrefsUtil.clear(context);
										PrefsUtil.putString("APP_USER_ID", userId, context);
									}
									// The success payload is always an empty string, whatever mode
									// the server reports back.
									listener.onSuccess("00000", commonVo.getResultMsg(), "");
								}
								else
								{
									listener.onFail(commonVo.getResultCode(), commonVo.getResultMsg());
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "设置支付模式失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
        	// An IOException thrown by post reports its own message here, which may be null.
        	listener.onFail("00002", e.getMessage());
        }
	}
	
	/*
	 * 查询账户信息
	 */
    public void queryAccountInfo(String userId, String codeAccessKey,
			String appKey, final OnAccountCodeListener listener) 
	{

		Log.d("AAA","userId: "+userId);
		Log.d("AAA","appKey: "+appKey);
		// Sends only the three identity fields that every method in this class includes. Each
		// other method adds its own fields to this same base.
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
		map.clear();
		map.put("data", dataStr);
		try
		{
			// The account query needs no fields beyond identity, so the encrypted data holds just
			// userId, codeAccessKey and appKey.
			ConnectivityUtil.post("gateway/cust/getaccountinfo",JsonUtil2.toJson(map),
					new Callback()
					{
						@Override
						public void onFailure(Call call, IOException e)
						{
							listener.onFail("00002", e.getMessage());
						}
						@Override
						public void onResponse(Call call, Response response) throws IOException
						{
							if(response.code() == 200 && response.body()!=null)
							{
								// The reply is read into AccountInfoVo. A null result ends in
								// onFail before the body is touched.
								AccountInfoVo accountInfoVo = (AccountInfoVo) JsonUtil2.fromJsonType(response.body()
										.string(),AccountInfoVo.class);
								if(accountInfoVo == null) { listener.onFail("00002", "获取账户信息失败"); return; }
								if("00000".equals(accountInfoVo.getResultCode()))
								{
									// Only the first AccountInfoBody in the list is passed on; any
									// further entries are ignored.
									AccountInfoBody accountInfoBody = accountInfoVo.getBody().get(0);
									listener.onSuccess("00000", accountInfoVo.getResultMsg(), accountInfoBody);
								}
								else
								{
									listener.onFail(accountInfoVo.getResultCode(), accountInfoVo.getResultMsg());
								}
							}else {
								// A non-200 status closes the unread body and reports the fixed
								// account-info failure text.
								if (response.body() != null) response.body().close();
								listener.onFail("00002", "获取账户信息失败");
							}
						}
					});
		} catch (IOException e)
		{
			// The exception's message is forwarded, matching the transport-failure path in
			// onFailure.
			listener.onFail("00002", e.getMessage());
		}
	}
	
	/*
	 * 查询充值明细
	 */
	public void queryRechargeDetails(String userId, String codeAccessKey,
			String appKey, String pageNo, String pageSize, String tranStat,
			String startDate, String endDate, final OnAccountCodeListener listener) 
	{
	    // Same paged request as queryPaymentOrders. The values go to the server exactly as the
	    // caller gives them.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		map.put("tranStat", tranStat);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/recharge/getrechargeinfos",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
							if(response.code() == 200 && response.body()!=null)
							{
								// Reads the reply into BalanceDetailVo. A null result becomes a
								// local failure.
								BalanceDetailVo balanceDetailVo = (BalanceDetailVo) JsonUtil2.fromJsonType(response.body()
										.string(),BalanceDetailVo.class);
								if(balanceDetailVo == null) { listener.onFail("00002", "获取余额明细列表失败"); return; }
								if("00000".equals(balanceDetailVo.getResultCode()))
								{
									// Passes the first body element as the payload; the server
									// message is forwarded unchanged.
									listener.onSuccess("00000", balanceDetailVo.getResultMsg(), balanceDetailVo.getBody().get(0));
								}
								else
								{
									listener.onFail(balanceDetailVo.getResultCode(), balanceDetailVo.getResultMsg());
								}
							}else {
								// A non-200 reply is closed unread and reported as a local
								// failure.
								if (response.body() != null) response.body().close();
								listener.onFail("00002", "获取余额明细列表失败");
							}
                    	}
                    });
        } catch (IOException e)
        {
        	listener.onFail("00002", e.getMessage());
        }
	}
	
	/*
	 * 订单再次支付
	 */
	public void payOrderAgain(String userId, String codeAccessKey,
			String appKey, String tranSno, String channelId, String returnUrl,
			String subject,  final OnAccountCodeListener listener) 
	{
	    // Along with the identity fields, this request carries tranSno, channelId, returnUrl and
	    // subject, each as given.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("tranSno", tranSno);
		map.put("channelId", channelId);
		map.put("returnUrl", returnUrl);
		map.put("subject", subject);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/tran/payagain",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                        	if(response.code() == 200 && response.body()!=null)
							{
								// Parsed into UniversalVo with the Class overload. A null result
								// short-circuits to onFail.
								UniversalVo universalVo = JsonUtil2.fromJson(response.body()
										.string(),UniversalVo.class);
								if(universalVo == null) { listener.onFail("00002", "订单再次支付失败"); return; }
								if("00000".equals(universalVo.getResultCode()))
								{
									// The payload is the first body element. In both branches, an
									// empty server message falls back to a fixed text.
									listener.onSuccess("00000", !TextUtils.isEmpty(universalVo.getResultMsg()) ? universalVo.getResultMsg() : "订单再次支付成功", universalVo.getBody().get(0));
								}
								else
								{
									listener.onFail(universalVo.getResultCode(), !TextUtils.isEmpty(universalVo.getResultMsg()) ? universalVo.getResultMsg() : "订单再次支付失败");
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "订单再次支付失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
        	// A synchronous IOException from post maps to the fixed failure text.
        	listener.onFail("00002", "订单再次支付失败");
        }
	}
	
	/*
	 * 卡押金收取
	 */
	public void collectCardDeposit(String userId, String codeAccessKey,
			String appKey, String tranAmt, String channelId, String returnUrl,
			final OnAccountCodeListener listener) 
	{
	    // Sends the amount, channel and return URL as strings, with no check on the amount's
	    // format.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("tranAmt", tranAmt);
		map.put("channelId", channelId);
		map.put("returnUrl", returnUrl);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/ecard/collectDeposits",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
							if(response.code() == 200 && response.body()!=null)
							{
								try
								{
									// Parsed as a raw JSONObject rather than into a model class.
									// Non-JSON text jumps to the JSONException branch below.
									JSONObject jsonObject = new JSONObject(response
											.body().string());
									JSONArray jsonArray = jsonObject.optJSONArray("body");
									// As in openUnionAccount, success needs both the "00000" code
									// and a body array, which carries the deposit's pay parameters.
									if ("00000".equals(jsonObject.optString("resultCode")) && jsonArray!=null) 
									{
										// optString gives "" for a missing resultMsg, and then the
										// fixed success text is used.
										listener.onSuccess("00000", !TextUtils.isEmpty(jsonObject.optString("resultMsg")) ? jsonObject.optString("resultMsg") : "卡押金收取成功", jsonArray.toString());
									}
									else
									{
										// Failure forwards whatever resultCode holds. That
										// includes "00000" when the reply's body is missing or not
										// an array.
										listener.onFail(jsonObject.optString("resultCode"), !TextUtils.isEmpty(jsonObject.optString("resultMsg")) ? jsonObject.optString("resultMsg") : "卡押金收取失败");
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
									listener.onFail("00002", "卡押金收取失败");
								}
							}else {
									// Closes the unread body of a non-200 reply.
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "卡押金收取失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
        	// An IOException thrown by post is reported with the fixed deposit failure text.
        	listener.onFail("00002", "卡押金收取失败");
        }
	}
	
	/*
	 * 设置扣款顺序
	 */
	public void setDeductionOrder(String userId, String codeAccessKey,
			String appKey, String channelOrder, final OnAccountCodeListener listener) 
	{
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		// channelOrder is sent as one string. Any ordering format inside it is left to the server.
		map.put("channelOrder", channelOrder);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/agentsign/agentorder",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                        	if(response.code() == 200 && response.body()!=null)
							{
								// Reads the reply into CommonVo. A null result becomes a local
								// failure.
								CommonVo commonVo = (CommonVo) JsonUtil2.fromJsonType(response.body()
										.string(),CommonVo.class);
								if(commonVo == null) { listener.onFail("00002", "设置扣款顺序失败"); return; }
								if("00000".equals(commonVo.getResultCode()))
								{
									// Success carries an empty-string payload; no body value is
									// read.
									listener.onSuccess("00000", commonVo.getResultMsg(), "");
								}
								else
								{
									listener.onFail(commonVo.getResultCode(), commonVo.getResultMsg());
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "设置扣款顺序失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
        	// The exception message is forwarded and may be null.
        	listener.onFail("00002", e.getMessage());
        }
	}
	
	/*
	 * 查询渠道信息
	 */
	public void queryChannelInfo(String userId, String codeAccessKey,
			String appKey, final OnAccountCodeListener listener) 
	{
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
		map.clear();
		map.put("data", dataStr);
		try
		{
			// Request with identity fields only. The reply is consumed as a whole object, not as a
			// list element.
			ConnectivityUtil.post("gateway/channel/getchannelandagentflg",JsonUtil2.toJson(map),
					new Callback()
					{
						@Override
						public void onFailure(Call call, IOException e)
						{
							listener.onFail("00002", e.getMessage());
						}
						@Override
						public void onResponse(Call call, Response response) throws IOException
						{
							if(response.code() == 200 && response.body()!=null)
							{
								// Reads the reply into ChannelInfoVo. A null parse result is
								// reported as "00002".
								ChannelInfoVo channelInfoVo = (ChannelInfoVo) JsonUtil2.fromJsonType(response.body()
										.string(),ChannelInfoVo.class);
								if(channelInfoVo == null) { listener.onFail("00002", "获取渠道信息失败"); return; }
								if("00000".equals(channelInfoVo.getResultCode()))
								{
									// Unlike most queries here, the whole ChannelInfoVo goes to
									// the listener, including its result code and message, not
									// just an element of its body.
									listener.onSuccess("00000", channelInfoVo.getResultMsg(), channelInfoVo);
								}
								else
								{
									listener.onFail(channelInfoVo.getResultCode(), channelInfoVo.getResultMsg());
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "获取渠道信息失败");
								}
						}
					});
		} catch (IOException e)
		{
			// A synchronous IOException reports its own message.
			listener.onFail("00002", e.getMessage());
		}
	}
	
	/*
	 * 查询退款明细
	 */
	public void queryRefundDetails(String userId, String codeAccessKey,
			String appKey, String pageNo, String pageSize, String tranStat,
			String startDate, String endDate, final OnAccountCodeListener listener) 
	{
	    // Same paged request shape as the other detail queries. Only the path and the reply model
	    // differ.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		map.put("tranStat", tranStat);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/recharge/getrefundinfos",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
							if(response.code() == 200 && response.body()!=null)
							{
								// The refund list reply is read into WithdrawListVo. Its failure
								// texts match queryRechargeDetails, so the message alone does not
								// tell the listener which of the two calls failed.
								WithdrawListVo withdrawListVo = JsonUtil2.fromJson(response.body()
										.string(),WithdrawListVo.class);
								if(withdrawListVo == null) { listener.onFail("00002", "获取余额明细列表失败"); return; }
								if("00000".equals(withdrawListVo.getResultCode()))
								{
									// Only the first element of the body list is delivered on
									// success.
									listener.onSuccess("00000", withdrawListVo.getResultMsg(), withdrawListVo.getBody().get(0));
								}
								else
								{
									listener.onFail(withdrawListVo.getResultCode(), withdrawListVo.getResultMsg());
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "获取余额明细列表失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
        	// The exception message is forwarded as-is.
        	listener.onFail("00002", e.getMessage());
        }
	}
	
	/*
	 * 发起充值
	 */
	public void recharge(final String userId, String codeAccessKey,
			String appKey, String tranAmt, String channelId, String returnUrl,
			String subject, final OnAccountCodeListener listener) 
	{
	    // tranAmt, channelId, returnUrl and subject are placed next to the identity fields. None
	    // of them is validated here.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("tranAmt", tranAmt);
		map.put("channelId", channelId);
		map.put("returnUrl", returnUrl);
		map.put("subject", subject);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/recharge/recharge",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                        	if(response.code() == 200 && response.body()!=null)
							{
								// Parsed into UniversalVo. A null result ends in onFail with the
								// fixed recharge failure text.
								UniversalVo universalVo = JsonUtil2.fromJson(response.body()
										.string(),UniversalVo.class);
								if(universalVo == null) { listener.onFail("00002", "充值失败"); return; }
								if("00000".equals(universalVo.getResultCode()))
								{
									// The first body element becomes the payload. An empty server
									// message falls back to a fixed success text.
									listener.onSuccess("00000", !TextUtils.isEmpty(universalVo.getResultMsg()) ? universalVo.getResultMsg() : "充值成功", universalVo.getBody().get(0));
								}
								else
								{
									// The server's failure code is kept. Only an empty message is
									// replaced by the fixed text.
									listener.onFail(universalVo.getResultCode(), !TextUtils.isEmpty(universalVo.getResultMsg()) ? universalVo.getResultMsg() : "充值失败");
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "充值失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
        	// An IOException thrown by post maps to the fixed recharge failure text.
        	listener.onFail("00002", "充值失败");
        }
	}
	
	/*
	 * 获取提现账号
	 */
	public void queryRefundAccount(String userId, String codeAccessKey,
			String appKey, String channelId, final OnAccountCodeListener listener) 
	{
	    // channelId is the only field added to the identity base for this lookup.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("channelId", channelId);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/refund/getcustrefundacct",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
							if(response.code() == 200 && response.body()!=null)
							{
								// A TypeToken is used so that the generic argument
								// GetCustAlipayAcct reaches the parser. A plain Class literal
								// cannot carry it, because of type erasure.
								UniversalVo<GetCustAlipayAcct> universalVo = (UniversalVo<GetCustAlipayAcct>) JsonUtil2.fromJsonType(response.body().string(), new TypeToken<UniversalVo<GetCustAlipayAcct>>(){}.getType());
								if(universalVo == null) { listener.onFail("00002", "获取提现账号失败"); return; }
								if("00000".equals(universalVo.getResultCode())){
									// The whole body is passed on, not its first element.
									// Listeners therefore receive every GetCustAlipayAcct entry
									// the server returned.
									listener.onSuccess("00000", universalVo.getResultMsg(), universalVo.getBody());
								}else {
									listener.onFail(universalVo.getResultCode(), universalVo.getResultMsg());
								}
							}else {
								// Closes the unread body of a non-200 reply, then reports the
								// fixed text.
								if (response.body() != null) response.body().close();
								listener.onFail("00002", "获取提现账号失败");}
                    	}
                    });
        } catch (IOException e)
        {
        	listener.onFail("00002", "获取提现账号失败");
        }
	}
	
	/*
	 * 查询余额
	 */
	public void queryBalance(String userId,
			String codeAccessKey,String appKey,
			final OnAccountCodeListener listener) 
	{
	    // Balance query with identity fields only.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/cust/getbalance",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
							if(response.code() == 200 && response.body()!=null)
							{
								// Reads the reply into CommonVo. A null result is a local "00002"
								// failure.
								CommonVo commonVo = (CommonVo) JsonUtil2.fromJsonType(response.body()
										.string(),CommonVo.class);
								if(commonVo == null) { listener.onFail("00002", "查询余额失败"); return; }
								if("00000".equals(commonVo.getResultCode()))
								{
									// The first body value is the payload; any further values are
									// ignored.
									listener.onSuccess("00000", commonVo.getResultMsg(), commonVo.getBody().get(0));
								}
								else
								{
									listener.onFail(commonVo.getResultCode(), commonVo.getResultMsg());
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "查询余额失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
        	// A synchronous IOException forwards its message, which may be null.
        	listener.onFail("00002", e.getMessage());
        }
	}
	
	/*
	 * 查询充值退款明细
	 */
	public void queryRechargeRefundDetails(String userId, String codeAccessKey,
			String appKey, String pageNo, String pageSize, String tranStat,
			String startDate, String endDate,  final OnAccountCodeListener listener) 
	{
	    // Same paged fields as the other detail queries, passed unchanged.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		map.put("tranStat", tranStat);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/recharge/getrechargerefundinfos",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                        	if(response.code() == 200 && response.body()!=null)
							{
								// The combined recharge and refund list is read into
								// RechargeAndWithdrawListVo. A null result fails locally.
								RechargeAndWithdrawListVo rechargeAndWithdrawListVo = (RechargeAndWithdrawListVo) JsonUtil2.fromJsonType(response.body()
										.string(),RechargeAndWithdrawListVo.class);
								if(rechargeAndWithdrawListVo == null) { listener.onFail("00002", "获取余额明细列表失败"); return; }
								if("00000".equals(rechargeAndWithdrawListVo.getResultCode()))
								{
									// Only the first body element reaches the listener.
									listener.onSuccess("00000", rechargeAndWithdrawListVo.getResultMsg(), rechargeAndWithdrawListVo.getBody().get(0));
								}
								else
								{
									listener.onFail(rechargeAndWithdrawListVo.getResultCode(), rechargeAndWithdrawListVo.getResultMsg());
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "获取余额明细列表失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
        	// The exception message is forwarded as-is.
        	listener.onFail("00002", e.getMessage());
        }
	}

	/*
	 * 代扣解约
	 */
	public void unsignAgentDeduction(String userId, String codeAccessKey,
			String appKey, String channelId,  final OnAccountCodeListener listener) 
	{
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		// channelId is the only field added for cancelling the agent deduction.
		map.put("channelId", channelId);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/agentsign/agreeunsign",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
							if(response.code() == 200 && response.body()!=null)
							{
								// Parsed into UniversalVo. A null result short-circuits to onFail.
								UniversalVo universalVo = JsonUtil2.fromJson(response.body()
										.string(),UniversalVo.class);
								if(universalVo == null) { listener.onFail("00002", "代扣解约失败"); return; }
								if("00000".equals(universalVo.getResultCode()))
								{
									// Success carries a null payload. Only the code and message
									// are meaningful for this call.
									listener.onSuccess("00000", !TextUtils.isEmpty(universalVo.getResultMsg()) ? universalVo.getResultMsg() : "代扣解约成功", null);
								}
								else
								{
									listener.onFail(universalVo.getResultCode(), !TextUtils.isEmpty(universalVo.getResultMsg()) ? universalVo.getResultMsg() : "代扣解约失败");
								}
							}else {
								if (response.body() != null) response.body().close();
								listener.onFail("00002", "代扣解约失败");}
                    	}
                    });
        } catch (IOException e)
        {
        	// An IOException thrown by post maps to the fixed failure text.
        	listener.onFail("00002", "代扣解约失败");
        }
	}
	
	/*
	 * 查询支付方式
	 */
	public void queryPayWays(String userId, String codeAccessKey, String appKey, final OnAccountCodeListener listener) 
	{
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
		map.clear();
		map.put("data", dataStr);
		try
		{
			// Identity-only request. The reply is delivered whole.
			ConnectivityUtil.post("gateway/channel/getchannels",JsonUtil2.toJson(map),
					new Callback()
					{
						@Override
						public void onFailure(Call call, IOException e)
						{
							listener.onFail("00002", e.getMessage());
						}
						@Override
						public void onResponse(Call call, Response response) throws IOException
						{
							if(response.code() == 200 && response.body()!=null)
							{
								// Reads the reply into PayWayVo. A null parse result is reported
								// as "00002".
								PayWayVo payWayVo = (PayWayVo) JsonUtil2.fromJsonType(response.body()
										.string(),PayWayVo.class);
								if(payWayVo == null) { listener.onFail("00002", "查询支付方式失败"); return; }
								if("00000".equals(payWayVo.getResultCode()))
								{
									// The whole PayWayVo is the payload, as in queryChannelInfo,
									// not an element of its body.
									listener.onSuccess("00000", payWayVo.getResultMsg(), payWayVo);
								}
								else
								{
									listener.onFail(payWayVo.getResultCode(), payWayVo.getResultMsg());
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "查询支付方式失败");
								}
						}
					});
		} catch (IOException e)
		{
			// A synchronous IOException reports its own message.
			listener.onFail("00002", e.getMessage());
		}
	}
	
	/*
	 * 银行卡解绑
	 */
	public void unbindBankCard(final String userId, String codeAccessKey,
			String appKey, String accNo, final OnAccountCodeListener listener)
	{
		// accNo is the only field added to the identity base; it is sent inside the ciphertext.
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		map.put("accNo", accNo);
		String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
		map.clear();
		map.put("data", dataStr);
		try
		{
			ConnectivityUtil.post("gateway/union/relieveCard",JsonUtil2.toJson(map),
					new Callback()
					{
						@Override
						public void onFailure(Call call, IOException e)
						{
							listener.onFail("00002", e.getMessage());
						}
						@Override
						public void onResponse(Call call, Response response) throws IOException
						{
							if(response.code() == 200 && response.body()!=null)
							{
								try
								{
									// Parsed as a raw JSONObject. Text that is not a JSON object
									// goes to the JSONException branch.
									JSONObject jsonObject = new JSONObject(response.body().string());
									JSONArray jsonArray = jsonObject.optJSONArray("body");
									String resultCode = jsonObject.optString("resultCode");
									String resultMsg = jsonObject.optString("resultMsg");
									// Needs both the code "00000" and an array body, as in
									// openUnionAccount.
									if ("00000".equals(jsonObject.optString("resultCode")) && jsonArray!=null)
									{

										// The payload is the body array as JSON text. An empty
										// array "[]" still counts as success.
										listener.onSuccess("00000", !TextUtils.isEmpty(resultMsg) ? resultMsg : "银行卡解绑成功", jsonArray.toString());
									}
									else
									{
										listener.onFail(resultCode, !TextUtils.isEmpty(resultMsg) ? resultMsg : "银行卡解绑失败");
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
									listener.onFail("00002", "银行卡解绑失败");
								}
							}else {
									// Closes the unread body of a non-200 reply.
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "银行卡解绑失败");
								}
						}
					});
		} catch (IOException e)
		{
			// An IOException thrown by post maps to the fixed unbind failure text.
			listener.onFail("00002", "银行卡解绑失败");
		}
	}
	
	/*
	 * 撤销提现
	 */
	public void cancelWithdrawal(String userId, String codeAccessKey,
			String appKey, final OnAccountCodeListener listener) 
	{
	    // Only identity fields are sent; no withdrawal identifier is part of this request.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/refund/refundallbackout",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                            if(response.code() == 200 && response.body()!=null)
							{
								// Parsed into UniversalVo. A null result reports the fixed cancel
								// failure text.
								UniversalVo universalVo = JsonUtil2.fromJson(response.body()
										.string(),UniversalVo.class);
								if(universalVo == null) { listener.onFail("00002", "撤销提现失败"); return; }
								if("00000".equals(universalVo.getResultCode()))
								{
									// Success carries a null payload, as with initiateWithdrawal.
									listener.onSuccess("00000", universalVo.getResultMsg(), null);
								}
								else
								{
									listener.onFail(universalVo.getResultCode(), universalVo.getResultMsg());
								}
							}else {
									// Closes the unread body of a non-200 reply before reporting
									// failure.
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "撤销提现失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
        	// An IOException thrown by post maps to the fixed failure text.
        	listener.onFail("00002", "撤销提现失败");
        }
	}
	
	/*
	 * 查询当前设置的支付模式
	 */
	public void queryPayConfig(String userId, String codeAccessKey,
			String appKey, final OnAccountCodeListener listener) 
	{
	    // Identity-only request for the stored mode.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/payconf/getpayconf",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
			                if(response.code() == 200 && response.body()!=null)
							{
								// Reads the reply into CommonVo with the Class overload. A null
								// result becomes a local failure.
								CommonVo commonVo = JsonUtil2.fromJson(response.body()
										.string(),CommonVo.class);
								if(commonVo == null) { listener.onFail("00002", "获取当前设置的支付模式失败"); return; }
								if("00000".equals(commonVo.getResultCode()))
								{
									// The first body value is delivered. An empty server message
									// falls back to a fixed success text.
									listener.onSuccess("00000", !TextUtils.isEmpty(commonVo.getResultMsg()) ? commonVo.getResultMsg() : "获取当前设置的支付模式成功", commonVo.getBody().get(0));
								}
								else
								{
									// Keeps the server's code. Only an empty message is replaced
									// by the fixed failure text.
									listener.onFail(commonVo.getResultCode(), !TextUtils.isEmpty(commonVo.getResultMsg()) ? commonVo.getResultMsg() : "获取当前设置的支付模式失败");
								}
							}else {
									if (response.body() != null) response.body().close();
									listener.onFail("00002", "获取当前设置的支付模式失败");
								}
                    	}
                    });
        } catch (IOException e)
        {
        	// An IOException thrown by post maps to the fixed text.
        	listener.onFail("00002", "获取当前设置的支付模式失败");
        }
	}
	
	/*
	 * 查询可以设置的支付模式列表
	 */
	public void queryPayChannelConfigs(String userId, String codeAccessKey,
			String appKey,  final OnAccountCodeListener listener) 
	{
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            // Posts to the same path as querySupportedPayModes, but this handler accepts a "00000"
            // reply that has no body array, while that one reports failure.
            ConnectivityUtil.post("gateway/payconf/getChannelConfList",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
							if(response.code() == 200 && response.body()!=null)
							{
								try
								{
									// Parsed as a raw JSONObject; a JSONException leads to the
									// fixed failure text.
									JSONObject jsonObject = new JSONObject(response
											.body().string());
									JSONArray jsonArray = jsonObject.optJSONArray("body");
									// Only the code is checked here. The body array is optional
									// for success.
									if ("00000".equals(jsonObject.optString("resultCode"))) 
									{
										// The payload is the body array re-serialized as a JSON
										// string, or null when the reply has no body array.
										listener.onSuccess("00000", !TextUtils.isEmpty(jsonObject.optString("resultMsg")) ? jsonObject.optString("resultMsg") : "获取可以设置的支付模式成功", jsonArray != null ? jsonArray.toString() : null);
									}
									else
									{
										// Failure forwards the reply's resultCode, which is ""
										// when the key is missing.
										listener.onFail(jsonObject.optString("resultCode"), !TextUtils.isEmpty(jsonObject.optString("resultMsg")) ? jsonObject.optString("resultMsg") : "获取可以设置的支付模式失败");
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
									listener.onFail("00002", "获取可以设置的支付模式失败");
								}
							}else {
								// Closes the unread body of a non-200 reply.
								if (response.body() != null) response.body().close();
								listener.onFail("00002", "获取可以设置的支付模式失败");
							}
                    	}
                    });
        } catch (IOException e)
        {
        	// An IOException thrown by post maps to the fixed failure text.
        	listener.onFail("00002", "获取可以设置的支付模式失败");
        }
	}
	
	/*
	 * 获取提现渠道号
	 */
	public void queryWithdrawChannel(String userId, String codeAccessKey,
			String appKey, final OnAccountCodeListener listener) 
	{
	    // Identity-only request for the withdrawal channel.
	    Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
        String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
        map.clear();
        map.put("data", dataStr);
		try
        {
            ConnectivityUtil.post("gateway/channel/withdraw",JsonUtil2.toJson(map),
                    new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
							listener.onFail("00002", e.getMessage());
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
							if(response.code() == 200 && response.body()!=null)
							{
								// The TypeToken carries GetChannelIdInformationBody as the generic
								// argument, so the body elements are parsed as that type.
								UniversalVo<GetChannelIdInformationBody> universalVo = (UniversalVo<GetChannelIdInformationBody>) JsonUtil2.fromJsonType(response.body().string(),new TypeToken<UniversalVo<GetChannelIdInformationBody>>(){}.getType());
								if(universalVo == null) { listener.onFail("00002", "获取提现渠道号失败"); return; }
								if("00000".equals(universalVo.getResultCode())){
									// Delivers the whole body rather than its first element, as in
									// queryRefundAccount.
									listener.onSuccess("00000", universalVo.getResultMsg(), universalVo.getBody());
								}else {
									listener.onFail(universalVo.getResultCode(), universalVo.getResultMsg());
								}
							}else {
								// Closes the unread body of a non-200 reply, then reports the
								// fixed text.
								if (response.body() != null) response.body().close();
								listener.onFail("00002", "获取提现渠道号失败");}
                    	}
                    });
        } catch (IOException e)
        {
        	// An IOException thrown by post maps to the fixed failure text.
        	listener.onFail("00002", "获取提现渠道号失败");
        }
	}
	/*
	 * 查询用户银行卡列表
	 */
	public void queryBankCardList(String userId, String codeAccessKey,
			String appKey, final OnAccountCodeListener listener)
	{
		// Identity-only request. The card list comes back as a raw body array.
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
		map.clear();
		map.put("data", dataStr);
		try
		{
			ConnectivityUtil.post("gateway/union/cardList",JsonUtil2.toJson(map),
					new Callback()
					{
						@Override
						public void onFailure(Call call, IOException e)
						{
							listener.onFail("00002", e.getMessage());
						}
						@Override
						public void onResponse(Call call, Response response) throws IOException
						{
							if(response.code() == 200 && response.body()!=null)
							{
								try
								{
									// Parsed as a raw JSONObject; text that is not a JSON object
									// goes to the JSONException branch.
									JSONObject jsonObject = new JSONObject(response.body().string());
									JSONArray jsonArray = jsonObject.optJSONArray("body");
									String resultCode = jsonObject.optString("resultCode");
									String resultMsg = jsonObject.optString("resultMsg");
									// Success requires an array body. A reply whose body is an
									// object or null fails with the server's own code.
									if ("00000".equals(jsonObject.optString("resultCode")) && jsonArray!=null)
									{
										// The card list is handed over as JSON array text for the
										// listener to parse.
										listener.onSuccess("00000", !TextUtils.isEmpty(resultMsg) ? resultMsg : "获取银行卡列表成功", jsonArray.toString());
									}
									else
									{
										listener.onFail(resultCode, !TextUtils.isEmpty(resultMsg) ? resultMsg : "获取银行卡列表失败");
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
									listener.onFail("00002", "获取银行卡列表失败");
								}
							}else {
								// Closes the unread body of a non-200 reply.
								if (response.body() != null) response.body().close();
								listener.onFail("00002", "获取银行卡列表失败");
							}
						}
					});
		} catch (IOException e)
		{
			// An IOException thrown by post maps to the fixed failure text.
			listener.onFail("00002", "获取银行卡列表失败");
		}
	}
	/*
	 * 获取支付模式列表
	 */
	public void querySupportedPayModes(String userId, String codeAccessKey,
			String appKey, final OnAccountCodeListener listener)
	{
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("codeAccessKey", codeAccessKey);
		map.put("appKey", appKey);
		String dataStr = SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", DataCodec.encode(JsonUtil2.toJson(map)));
		map.clear();
		map.put("data", dataStr);
		try
		{
			// Same path as queryPayChannelConfigs, with a stricter success rule in the handler
			// below.
			ConnectivityUtil.post("gateway/payconf/getChannelConfList",JsonUtil2.toJson(map),
					new Callback()
					{
						@Override
						public void onFailure(Call call, IOException e)
						{
							listener.onFail("00002", e.getMessage());
						}
						@Override
						public void onResponse(Call call, Response response) throws IOException
						{
							if(response.code() == 200 && response.body()!=null)
							{
								try
								{
									// Parsed as a raw JSONObject; a JSONException leads to the
									// fixed failure text.
									JSONObject jsonObject = new JSONObject(response.body().string());
									JSONArray jsonArray = jsonObject.optJSONArray("body");
									String resultCode = jsonObject.optString("resultCode");
									String resultMsg = jsonObject.optString("resultMsg");
									// Worked case:
									// {"resultCode":"00000","resultMsg":"","body":null} yields no
									// array. This method then reports onFail("00000", fallback
									// text), where queryPayChannelConfigs would report success
									// with a null payload.
									if ("00000".equals(jsonObject.optString("resultCode")) && jsonArray!=null)
									{
										// The payload is the array as JSON text. An empty server
										// message gives the fixed success text.
										listener.onSuccess("00000", !TextUtils.isEmpty(resultMsg) ? resultMsg : "获取支付模式成功", jsonArray.toString());
									}
									else
									{
										listener.onFail(resultCode, !TextUtils.isEmpty(resultMsg) ? resultMsg : "获取支付模式失败");
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
									listener.onFail("00002", "获取支付模式失败");
								}
							}else {
								// Closes the unread body of a non-200 reply.
								if (response.body() != null) response.body().close();
								listener.onFail("00002", "获取支付模式失败");
							}
						}
					});
		} catch (IOException e)
		{
			// An IOException thrown by post maps to the fixed failure text.
			listener.onFail("00002", "获取支付模式失败");
		}
	}
}

/*
 * Implements the riding-code screen's model by delegating to several back ends. RidingCode raises
 * codes and builds or submits card-issuer, key and registration sign data; AccountCode supplies
 * account info; CouponClient and InsideApiClient make server calls. Methods returning
 * ResultDataInfo or ResultRidingCode hand back the library result directly, while the void ones
 * report through a callback or listener. Pairs such as queryRidingCode/requestQrCodeCancel and
 * queryRidingStatus/requestQrCodeRefresh work on the same RidingCode area: one builds sign body
 * data, the other submits signParamData and signData. All calls reuse the single application
 * Context set in the constructor.
 */
package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.goldencode.lib.model.info.ResultRidingCode;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.RidingCodeContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.MarketVersionResopnse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CreateQRCodeCheckResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.api.remote.CouponClient;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;

public class CardGateway implements RidingCodeContract.Model {
    /**
     * Set only in the constructor; every RidingCode and AccountCode call, and the InsideApiClient
     * calls that take a Context, receive it.
     */
    private Context context;

    /**
     * 生成乘车码
     */
    @Override
    public ResultRidingCode queryRidingRecord(String userId, String cardNoHead) {
        // Returns the library's ResultRidingCode as is; nothing is cached, so each call goes to
        // riseRidingCode again with this userId and cardNoHead.
        return RidingCode.getInstance(context)
                .riseRidingCode(userId
                        , cardNoHead
                );
    }

    // 传入的 context 不使用，始终取应用级 Context
    public CardGateway(Context context){
        // Because the parameter is never read, callers may pass any Context, even null, without
        // changing behaviour.
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /**
     * 金码认证
     */
    @Override
    public void requestGoldenAuth(String userId, String signBodyData,
                                  ViewResponseListener<GoldenAuthResponse> viewResponseListener) {
        // Forwards the sign body data as received to goldAuth with the stored Context; the
        // response arrives on viewResponseListener.
        InsideApiClient.getInstance().goldAuth(context, userId, signBodyData, viewResponseListener);
    }

    /**
     * 获取发卡方更新签名数据
     */
    @Override
    public ResultDataInfo queryRidingCode(String userId, String accountId, String tag, String payConf, String version) {
        // payConf and version are first combined by GoldenCardPrefs.requestWithCode with the fixed
        // value 1, where the marketing variant passes 4. The five trailing empty strings fill the
        // remaining parameters, and the ResultDataInfo is returned synchronously.
        return RidingCode.getInstance(context)
                .updateCardIssuerSignBodyData(userId
                        , accountId
                        , tag
                        , GoldenCardPrefs.requestWithCode(payConf, 1, version)
                        , ""
                        , ""
                        , ""
                        , ""
                        , "");
    }

    /**
     * 更新发卡方数据
     */
    @Override
    public void requestQrCodeCancel(String signParamData, String signData, RidingCodeCallback accountCodeCallback) {
        // Submits signed card-issuer data with a fixed hex literal. The same literal appears in
        // this file's other RidingCode submits, in the key and marketing sign-body requests, and
        // in the coupon gateways' registerV2GoldenCode calls, so every copy must change together.
        RidingCode.getInstance(context).
                updateCardIssuerData(signParamData
                        , signData
                        , "A8210E994094BD3F4B0484A200AEC18749551EB4CF216874DF381DB67844986AF7DA55EF9B209A19299BE3A735F8F5DAD43D4826ECF232B6D04E85FD99D40162"
                        , accountCodeCallback
                );
    }

    /**
     * 获取发卡方营销更新签名数据
     */
    @Override
    public ResultDataInfo queryRidingDetail(String userId, String accountId, String tag, String payConf, String version) {
        // Unlike queryRidingCode, the fixed hex literal comes third, before tag, and
        // requestWithCode gets 4 instead of 1. The same five empty strings close the argument
        // list.
        return RidingCode.getInstance(context)
                .updateCardIssuerMarketingSignBodyData(userId
                        , accountId
                        , "A8210E994094BD3F4B0484A200AEC18749551EB4CF216874DF381DB67844986AF7DA55EF9B209A19299BE3A735F8F5DAD43D4826ECF232B6D04E85FD99D40162"
                        , tag
                        , GoldenCardPrefs.requestWithCode(
                                payConf
                                , 4
                                , version
                        )
                        , ""
                        , ""
                        , ""
                        , ""
                        , "");
    }

    /**
     * 获取密钥更新签名数据
     */
    @Override
    public ResultDataInfo queryRidingStatus(String userId, String accountId) {
        // accountId is passed unchanged as the second argument, followed by the shared
        // fixed literal.
        return RidingCode.getInstance(context)
                .updateKeySignBodyData(userId, accountId, "A8210E994094BD3F4B0484A200AEC18749551EB4CF216874DF381DB67844986AF7DA55EF9B209A19299BE3A735F8F5DAD43D4826ECF232B6D04E85FD99D40162");
    }

    /**
     * 更新密钥数据
     */
    @Override
    public void requestQrCodeRefresh(String signParamData, String signData, RidingCodeCallback accountCodeCallback) {
        // Mirrors requestQrCodeCancel for key data: the same signParamData, signData, literal and
        // callback order, sent to updateKeyData.
        RidingCode.getInstance(context)
                .updateKeyData(signParamData, signData, "A8210E994094BD3F4B0484A200AEC18749551EB4CF216874DF381DB67844986AF7DA55EF9B209A19299BE3A735F8F5DAD43D4826ECF232B6D04E85FD99D40162", accountCodeCallback);
    }

    /**
     * 获取金码注册签名数据
     */
    @Override
    public ResultDataInfo queryAccountInfo(String userId) {
        // Passes a fixed "0" and the login name that BusRideHelper reads with this Context. The
        // call is identical to the registration sign-data methods in MarketTicketGateway and
        // TicketGateway.
        return RidingCode.getInstance(context).registerV2GoldenCodeSignBodyData(
                userId, "0", BusRideHelper.getLoginName(context));
    }

    /**
     * 注册金码
     */
    @Override
    public void requestRidingRefresh(String signParamData, String signData, RidingCodeCallback ridingCodeCallback) {
        // signParamData and signData fill the channel and card-head slots that
        // registerV2GoldenCode uses in the coupon gateways.
        RidingCode.getInstance(context).
                registerV2GoldenCode(signParamData
                        , signData
                        , "A8210E994094BD3F4B0484A200AEC18749551EB4CF216874DF381DB67844986AF7DA55EF9B209A19299BE3A735F8F5DAD43D4826ECF232B6D04E85FD99D40162"
                        , ridingCodeCallback);
    }

    /**
     * 请求账户信息
     */
    @Override
    public void requestAccountCheck(String userId, String accountId, AccountCodeCallback accountCodeCallback) {
        // Same getAccountInfo call as AccountInfoGateway.requestCardDetail, so both deliver the
        // same kind of result to their callback.
        AccountCode.getInstance(context).getAccountInfo(
                userId
                , accountId
                , accountCodeCallback);
    }

    /**
     * 请求qrcode检查
     */
    @Override
    public void requestQrCodeCheck(String appKey, ViewResponseListener<CreateQRCodeCheckResponse> qrCodeCheckViewResponseListener) {
        // The 4 is passed as-is to createQRCodeCheck. Only appKey varies between calls.
        CouponClient.getInstance().createQRCodeCheck(appKey, 4, qrCodeCheckViewResponseListener);
    }

    /**
     * 获取营销版本
     */
    @Override
    public void requestMarketVersion(String appKey, ViewResponseListener<MarketVersionResopnse> marketVersionResopnseViewResponseListener) {
        // Only appKey is forwarded; unlike requestCardConfig, no Context is passed to the client.
        CouponClient.getInstance().getMarketVersion(appKey, marketVersionResopnseViewResponseListener);
    }

    /**
     * 获取卡配置信息
     */
    @Override
    public void requestCardConfig(String appKey, Integer channelId, String cardType, ViewResponseListener<CardConfigInfoResponse> cardConfigInfoResponseViewResponseListener) {
        // channelId is a boxed Integer and is forwarded without unboxing here.
        InsideApiClient.getInstance().getCardConfigInfo(context, appKey, channelId, cardType, cardConfigInfoResponseViewResponseListener);
    }

}

/*
 * Exposes riding-code operations as one process-wide object built over a RidingCodeService and an
 * Encryptor, both created from the application context. Listener-based methods check HttpUtil
 * connectivity, then either call the service with the caller's listener or report code 00001. The
 * SignBodyData methods instead return a ResultDataInfo directly, or a 00011 result when a required
 * id is null. Several methods compare userId with the stored APP_USER_ID before doing anything,
 * calling PrefsUtil.clear and storing the new id when the two differ. riseRidingCode generates a
 * code only when Encryptor.verify returns 00000.
 */
package tqr.ixiaoma.com.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import tqr.ixiaoma.com.sdk.model.info.ResultDataInfo;
import tqr.ixiaoma.com.sdk.model.info.ResultRidingCode;
import fenvolin.com.sdk.service.RidingCodeService;
import tqr.ixiaoma.com.sdk.softencryption.Encryptor;
import tqr.ixiaoma.com.sdk.softencryption.Signer;
import tqr.ixiaoma.com.sdk.util.DeviceUtil2;
import tqr.ixiaoma.com.sdk.util.HttpUtil;
import tqr.ixiaoma.com.sdk.util.LogUtil;
import tqr.ixiaoma.com.sdk.util.PrefsUtil;

/**
 * 乘车码SDK外部类
 */
public class RidingCode {

    private Context context;
    /**
     * Used only by riseRidingCode, which has it check the user before generation.
     */
    private Encryptor encryptor;
    //服务
    private RidingCodeService ridingService;
    /**
     * The singleton holds the application context of the first Context it receives for as long as the class stays loaded,
     * which is what this lint check flags.
     */
    @SuppressLint("StaticFieldLeak")
    private static RidingCode instance = null;
    /**
     * Read once at construction. It is passed to the prepare and query service calls, but not to
     * openECard, applyQrCode, registerUser, registerUserAndECard or either updateCardIssuer call.
     */
    private String deviceId;
    /**
     * Overwritten by every invalidParamInfo call; the object returned to the caller is the one
     * stored here, so each invalid call replaces it.
     */
    private ResultDataInfo resultInfo;


    private RidingCode(Context context) {
        this.context = context;
        this.deviceId = DeviceUtil2.getDeviceId(context);
        this.ridingService = new RidingCodeService(this.context);
        this.encryptor = new Encryptor(this.context);
    }

    /**
     * Builds a new failure result with code 00011 and empty strings rather than null for both sign
     * fields, so callers can read them without a null check.
     */
    private ResultDataInfo invalidParamInfo(){
        resultInfo = new ResultDataInfo();
        resultInfo.setResultCode("00011");
        resultInfo.setResultMsg("传入参数不合法");
        resultInfo.setSignParamData("");
        resultInfo.setSignBodyData("");

        return resultInfo;
    }


    /**
     * Synchronized for the same reason as AccountCode.getInstance: any Context passed after the
     * first call is ignored, and only its application context is kept.
     */
    public static synchronized RidingCode getInstance(Context context) {
        if (instance == null) {
            instance = new RidingCode(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 申请电子卡
     *
     * @param userId   用户Id
     * @param joinWayNo
     * @param idcardNo 身份证号
     * @param listener 申请电子卡回调
     */
    public void applyECardData(@NonNull String userId,@NonNull String joinWayNo, @NonNull String idcardNo,
                               @NonNull OnRidingCodeListener listener) {
        // Connectivity here comes from HttpUtil.isNetworkConnected, not the ConnectivityUtil check
        // used by AccountCode.
        if (HttpUtil.isNetworkConnected(context)) {
            ridingService.openECard(userId,joinWayNo,idcardNo, listener);
        } else {
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * 申请电子卡的签名数据
     *
     * @param userId   用户Id
     * @param bizSeqNo 请求流水号
     * @return 元数据
     */
    public ResultDataInfo applyECardSignBodyData(@NonNull String userId, @NonNull String bizSeqNo) {
        // Only userId is checked; a null bizSeqNo still reaches prepareOpenECardData.
        if(userId !=null){
            String tempUserId = (String) PrefsUtil.get("APP_USER_ID", "", context);
            // On a first run the stored value is the empty default, so userId u1 triggers clear
            // and put. A later call with u1 matches and skips both, and a call with u2 clears
            // again.
            if (!tempUserId.equals(userId)) {
                PrefsUtil.clear(context);
                PrefsUtil.put("APP_USER_ID", userId, context);
            }
            return ridingService.prepareOpenECardData(userId, bizSeqNo, deviceId);
        }else{
            return invalidParamInfo();
        }
    }

    /**
     * 查询电子卡券列表
     *
     * @param userId   用户Id
     * @param dynamicId
     * @param dymamicKey 动态秘钥

     * @param listener 查询电子卡券列表回调
     */
    public void getCouponCodeData(@NonNull String userId,@NonNull String dynamicId,@NonNull String dymamicKey,
                                  @NonNull OnRidingCodeListener listener) {
        if (HttpUtil.isNetworkConnected(context)) {
            // The service receives only userId, dynamicId and the key; the device id is not sent.
            ridingService.applyQrCode(userId,dynamicId,dymamicKey, listener);
        } else {
            listener.onFail("00001","无可用网络");
        }
    }


    /**
     * 判断是否开通电子卡
     *
     * @param userId   用户Id
     * @param symmetricKey
     * @param listener 结果回调
     */
    public void judgeOpenECard(@NonNull String userId, @Nullable String symmetricKey,
                               @NonNull OnRidingCodeListener listener) {
        // A null userId is reported to the listener, as in queryECardInfo.
        if(userId==null){
            // This failure uses 00001, the same code as the no-network case, so only the message
            // tells the two apart.
            listener.onFail("00001","用户Id不存在");
            return ;
        }

        //用户变更时清除本地保存的数据
        String tempUserId = (String) PrefsUtil.get("APP_USER_ID", "", context);
        if (!tempUserId.equals(userId)) {
            PrefsUtil.clear(context);
            PrefsUtil.put("APP_USER_ID", userId, context);
        }

        // IS_OPEN_ECARD acts as a cached three-way state. Empty means unknown and queries the
        // service, whatever the connectivity, because this method makes no network check. "0"
        // reports 00009 with no request, and "1" answers locally with the stored ECARD_ID. Any
        // other stored value matches no branch, and the listener is never called.
        String isOpenECard = (String) PrefsUtil.get("IS_OPEN_ECARD", "", context);
        if ("".equals(isOpenECard)) {
            ridingService.queryECardOpenStatus(userId,symmetricKey,deviceId, listener);
        } else if ("0".equals(isOpenECard)) {
            listener.onFail("00009","未开通电子卡");
        } else if ("1".equals(isOpenECard)) {
            String ecardId = (String) PrefsUtil.get("ECARD_ID", "", context);
            listener.onSuccess("00000","已开通电子卡",ecardId);
        }
    }


    /**
     * 查询电子卡信息
     *
     * @param userId   用户Id
     * @param symmetricKey
     * @param listener 查询电子卡信息回调
     */
    public void queryECardInfo(@NonNull String userId, @Nullable String symmetricKey,
                               @NonNull OnRidingCodeListener listener) {
        if (userId != null) {
            String tempUserId = (String) PrefsUtil.get("APP_USER_ID", "", context);
            if (!tempUserId.equals(userId)) {
                PrefsUtil.clear(context);
                PrefsUtil.put("APP_USER_ID", userId, context);
            }

            // The offline and null-user cases are logged and reported to the listener.
            if (HttpUtil.isNetworkConnected(context)) {
                // The service call receives the device id as its third argument, after
                // symmetricKey.
                ridingService.queryECardInfo(userId,symmetricKey,deviceId, listener);
            } else {
                LogUtil.logError("00001", "无可用网络");
                listener.onFail("00001","无可用网络");
            }
        } else {
            LogUtil.logError("00001", "用户Id不存在");
            listener.onFail("00001","用户Id不存在");
        }

    }

    /**
     * 授权登记生码
     *
     * @param userId   用户Id
     * @param symmetricKey
     * @param dynamicId
     * @param listener 授权登记生码回调
     */
    public void registerRidingCodeData(@NonNull String userId,@NonNull String symmetricKey,@NonNull String dynamicId,
                                       @NonNull OnRidingCodeListener listener) {
        if (HttpUtil.isNetworkConnected(context)) {
            // No user switch check and no device id; only the three strings and the listener are
            // forwarded.
            ridingService.registerUser(userId,symmetricKey,dynamicId, listener);
        } else {
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * 授权登记(优惠券添加)
     *
     * @param couponTimes 优惠券次数
     * @param couponId  优惠券Id
     * @param bizSeqNo  请求流水号
     * @return 元数据
     */
    public ResultDataInfo registerRidingCodeSignBodyCouponsAddData(@NonNull String userId,@Nullable String couponTimes,
                                  @NonNull String couponId, @NonNull String bizSeqNo) {
        // Both userId and couponId are required, while couponTimes may be null. The device id goes
        // to the service between couponTimes and couponId.
        if(userId != null && couponId != null){
            String tempUserId = (String) PrefsUtil.get("APP_USER_ID", "", context);
            if (!tempUserId.equals(userId)) {
                PrefsUtil.clear(context);
                PrefsUtil.put("APP_USER_ID", userId, context);
            }
            return ridingService.prepareRidingCodeData(userId,couponTimes, deviceId, couponId, bizSeqNo);
        }else{
            return invalidParamInfo();
        }
    }

    /**
     * 授权登记生码(不带优惠券码)
     *
     * @param userId   用户Id
     * @param bizSeqNo  请求流水号
     * @return 元数据
     */
    public ResultDataInfo registerRidingCodeSignBodyData(@NonNull String userId,@NonNull String bizSeqNo) {
        if(userId != null){
            // Unlike the other SignBodyData methods, this one makes no APP_USER_ID comparison, so
            // a change of user is not detected here.
            return ridingService.prepareRegisterData(userId,bizSeqNo,deviceId);
        }else{
            return invalidParamInfo();
        }
    }

    /**
     * 开通电子卡
     *
     * @param userId   用户Id
     * @param symmetricKey
     * @param bizSeqNo
     * @param listener 开通电子卡回调
     */
    public void registerUserAndEcard(@NonNull String userId,@NonNull String symmetricKey,
                                     @NonNull String bizSeqNo, @NonNull OnRidingCodeListener listener) {
        if (HttpUtil.isNetworkConnected(context)) {
            // The caller's bizSeqNo goes to the service as the third argument; no device id is
            // added.
            ridingService.registerUserAndECard(userId,symmetricKey,bizSeqNo, listener);
        } else {
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * 升码方法
     *
     * @param userId   用户Id
     * @param signedData  后台签名后的数据
     * @return 结果数据
     */
    public ResultRidingCode riseRidingCode(@NonNull String userId, String signedData) {
        // This local variable shadows the resultInfo field. On success it is replaced wholesale by
        // generateRidingCode's result; otherwise the code, message and an empty riding code are
        // filled in here.
        ResultRidingCode resultInfo = new ResultRidingCode();
        if(userId != null){
            // verify receives userId, not signedData. Only an exact 00000 lets generation proceed,
            // and any other code is copied into the result alongside a fixed message.
            String retCode = encryptor.verify(userId);
            if ("00000".equals(retCode)) {
                resultInfo = ridingService.generateRidingCode(signedData);
            } else {
                resultInfo.setResultCode(retCode);
                resultInfo.setResultMsg("验证生码数据无效，生码失败！");
                resultInfo.setRidingCode("");
            }

        }else{
            resultInfo.setResultCode("00011");
            resultInfo.setResultMsg("传入参数不合法");
            resultInfo.setRidingCode("");
        }
        return resultInfo;
    }

    /**
     * 设置秘钥更新的加密数据有效的过期时间
     *
     * @param duration 持续时间
     */
    public void setKeyTime(int duration) {
        // duration is passed through with no range check, so zero or negative values reach the
        // service unchanged.
        ridingService.setKeyLifetimeHours(duration);
    }

    /**
     * 更新电子卡签发渠道
     *
     * @param userId   用户Id
     * @param dynamicId
     * @param signParamData
     * @param signBodyData 元数据
     * @param listener 更新电子卡信息回调
     */
    public void updateCardIssuerData(@NonNull String userId,@NonNull String dynamicId,@NonNull String signParamData,
                                     @NonNull String signBodyData, @NonNull OnRidingCodeListener listener) {
        if (HttpUtil.isNetworkConnected(context)) {
            // Both overloads take only Strings and are told apart by argument count. The third
            // argument means signParamData here but newEleTicketCode in the four-argument version.
            ridingService.updateCardIssuerSign(userId,dynamicId,signParamData, signBodyData, listener);
        } else {
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * 更新电子卡签发渠道(不带电子卡渠道字段的更新)
     *
     * @param userId   用户Id
     * @param dynamicId
     * @param newEleTicketCode  当前电子卡
     * @param listener 申请电子卡回调
     */
    public void updateCardIssuerData(@NonNull String userId,@NonNull String dynamicId,
                                     @NonNull String newEleTicketCode,@NonNull OnRidingCodeListener listener) {
        if (HttpUtil.isNetworkConnected(context)) {
            ridingService.updateCardIssuerSignWithCustom(userId,dynamicId,newEleTicketCode, listener);
        } else {
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * 更新电子卡签发渠道(不带签名)
     *
     * @param userId   用户Id
     * @param newChannelNumber 新渠道号
     * @param newEleTicketCode 当前电子卡
     * @return 元数据
     */
    public ResultDataInfo updateCardIssuerSignBodyData(@NonNull String userId, @Nullable String newChannelNumber,
                                                   @Nullable String newEleTicketCode) {
        if(userId != null){
            String tempUserId = (String) PrefsUtil.get("APP_USER_ID", "", context);
            if (!tempUserId.equals(userId)) {
                PrefsUtil.clear(context);
                PrefsUtil.put("APP_USER_ID", userId, context);
            }
            // A null timestamp marks the variant without a signature; the overload below passes
            // its timestamp in this same last slot.
            return ridingService.prepareUpdateCardIssuerData(userId,newChannelNumber,deviceId, newEleTicketCode,null);
        }else{
            return invalidParamInfo();
        }

    }

    /**
     * 更新电子卡签发渠道(带签名)
     *
     * @param userId   用户Id
     * @param newChannelNumber 新渠道号
     * @param newEleTicketCode 当前电子卡
     * @param timestamp 时间戳
     * @return 元数据
     */
    public ResultDataInfo updateCardIssuerSignBodyData(@NonNull String userId, @Nullable String newChannelNumber,
                                                   @Nullable String newEleTicketCode, @NonNull String timestamp) {
        if(userId != null){
            String tempUserId = (String) PrefsUtil.get("APP_USER_ID", "", context);
            if (!tempUserId.equals(userId)) {
                PrefsUtil.clear(context);
                PrefsUtil.put("APP_USER_ID", userId, context);
            }
            return ridingService.prepareUpdateCardIssuerData(userId,newChannelNumber,deviceId, newEleTicketCode, timestamp);
        }else{
            return invalidParamInfo();
        }

    }

    /**
     * 更新秘钥数据
     * @param listener 更新秘钥数据回调
     */
    public void updateKeyData(@NonNull OnRidingCodeListener listener) {
        // There is no connectivity check and no user check here; the listener goes straight to
        // resetKeys.
        ridingService.resetKeys(listener);
    }

    /**
     * 签名算法
     *
     * @param data  待签名数据
     * @param symmetricKey  对称秘钥（密文不传入）
     * @return 待签名信息
     */
    public String sign(@NonNull String data,@NonNull String symmetricKey) {
        // A null data or key yields an empty string rather than an exception, so callers should
        // treat an empty return as invalid input. Each call builds a new Signer.
        if(data !=null && symmetricKey !=null){
            return new Signer().sign(data,symmetricKey);
        }else{
            return "";
        }
    }


}

/*
 * Exposes account-code operations as one process-wide object that forwards each request to a
 * GatewayClient. Each public method first checks ConnectivityUtil.isNetworkAvailable. When the
 * network is up, it passes the caller's arguments to one gateway method, with the device id
 * captured at construction added and the listener handed on. When offline, it reports failure code
 * 00001 to the listener instead and never touches the gateway. Callers obtain the object only
 * through getInstance, because the constructor is private, and results come back only through
 * OnAccountCodeListener.
 */
package tqr.ixiaoma.com.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import fenvolin.com.sdk.service.GatewayClient;
import tqr.ixiaoma.com.sdk.util.ConnectivityUtil;
import tqr.ixiaoma.com.sdk.util.DeviceUtil2;

/**
 * 账户码SDK
 *
 */

public class AccountCode {

    /**
     * Holds the application context from the first getInstance call; every connectivity check and
     * the gateway client are built on it.
     */
    private Context context;

    //服务
    private GatewayClient accountService;
    /**
     * One instance per process; only the application context of the Context from the first
     * getInstance call is ever kept.
     */
    private static AccountCode instance = null;
    /**
     * Read once from DeviceUtil2 in the constructor and reused for every request, so callers never
     * supply a device id and it cannot change while the process lives.
     */
    private String deviceId;

    /**
     * Runs at most once per process, inside getInstance's synchronized block, so concurrent first
     * callers cannot build two gateway clients or read the device id twice.
     */
    private AccountCode(Context context) {
        this.context = context;
        this.deviceId = DeviceUtil2.getDeviceId(context);
        this.accountService = new GatewayClient(this.context);
    }


    /**
     * Synchronized so that two threads calling at the same moment cannot both see a null instance.
     * The Context given on any later call is ignored, and a null Context on the first call throws
     * NullPointerException at getApplicationContext.
     */
    public static synchronized AccountCode getInstance(Context context) {
        if (instance == null) {
            // Storing getApplicationContext() rather than the argument keeps an Activity or
            // Service passed by the caller from being held by this static field after it is
            // destroyed.
            instance = new AccountCode(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * deviceId is inserted right after accountId, the slot it takes in every gateway call in this
     * class; keep that position when adding parameters.
     */
    public void againPayWay(@NonNull String userId,@Nullable String accountId,@NonNull String dynamicId,
                            @NonNull String bizSeqNo,@NonNull String signData,@NonNull String signTime,
                            @NonNull OnAccountCodeListener listener) {
        // The connectivity check is a snapshot taken before the call, so a connection lost after
        // it passes is not caught by this branch.
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.payOrderAgain(userId,accountId,deviceId,dynamicId,bizSeqNo,signData,signTime,listener);
        }else{
            // Offline, onFail runs directly on the calling thread before this method returns, and
            // no request is made.
            listener.onFail("00001","无可用网络");
        }
    }


    /**
     * Beyond the ids it sends only symmetricKey, the same shape used by getCustPayAcctrList,
     * setChannelOrder, setPaymentMode and unbindUnionPostPayCard.
     */
    public void closeWithhold(@NonNull String userId,@Nullable String accountId,@NonNull String symmetricKey,
                              @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.unsignAgentDeduction(userId,accountId,deviceId,symmetricKey,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }


    /**
     * Every parameter is marked nullable, and the offline branch checks the listener, so a null
     * listener with no network returns with no callback at all. Online, a null listener is handed
     * to collectCardDeposit as is.
     */
    public void collectDeposits(@Nullable String userId,@Nullable String accountId,@Nullable String dynamicId,
                                @Nullable String bizSeqNo,@Nullable String signData,
                                @Nullable OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.collectCardDeposit(userId,accountId,deviceId,dynamicId,bizSeqNo,signData,listener);
        }else if(listener != null){
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * Ids-only read, the same shape as queryBalance, queryPayWay, getChannelInfo and
     * getChannelIdInformationList.
     */
    public void getAccountInfo(@NonNull String userId, @Nullable String accountId,
            @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryAccountInfo(userId,accountId,deviceId,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }


    /**
     * Sends dynamicId, bizSeqNo, signData and signTime, followed by symmetricKey.
     * getRechargeAndWithdrawList, getTransactionList and getWithdrawDetailList take the identical
     * argument list and differ only in the gateway method they call.
     */
    public void getBalanceDetailList(@NonNull String userId,@Nullable String accountId,@NonNull String dynamicId,
                                     @NonNull String bizSeqNo,@NonNull String signData,@NonNull String signTime,
                                     @NonNull String symmetricKey,@NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryRechargeDetails(userId,accountId,deviceId,dynamicId,bizSeqNo,signData,signTime,symmetricKey,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * Like collectDeposits and getPayMode, this tolerates a null listener when offline, dropping
     * the failure silently.
     */
    public void getChannelConfList(@Nullable String userId,@Nullable String accountId,
                                   @Nullable OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryPayChannelConfigs(userId,accountId,deviceId,listener);
        }else if(listener != null){
            listener.onFail("00001","无可用网络");
        }
    }


    public void getChannelIdInformationList(@NonNull String userId,@Nullable String accountId,
                                            @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryWithdrawChannel(userId,accountId,deviceId,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    public void getChannelInfo(@NonNull String userId,@Nullable String accountId,@NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryChannelInfo(userId,accountId,deviceId,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }



    /**
     * Forwards symmetricKey after the device id to queryRefundAccount; there is no signature, time
     * or dynamic id.
     */
    public void getCustPayAcctrList(@NonNull String userId,@Nullable String accountId,
                                    @NonNull String symmetricKey,@NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryRefundAccount(userId,accountId,deviceId,symmetricKey,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * Its parameters carry no nullability annotations, yet the offline branch calls the listener
     * without a null check, so a null listener throws NullPointerException when the network is
     * down.
     */
    public void getPayConfList(String userId,String accountId,OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.querySupportedPayModes(userId,accountId,deviceId,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * Third method whose offline branch guards the listener; all its parameters are nullable.
     */
    public void getPayMode(@Nullable String userId,@Nullable String accountId,@Nullable OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryPayConfig(userId,accountId,deviceId,listener);
        }else if(listener != null){
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * Same eight-argument order as getBalanceDetailList, forwarded to queryRechargeRefundDetails.
     */
    public void getRechargeAndWithdrawList(@NonNull String userId,@Nullable String accountId,@NonNull String dynamicId,
                                           @NonNull String bizSeqNo,@NonNull String signData,@NonNull String signTime,
                                           @NonNull String symmetricKey, @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryRechargeRefundDetails(userId,accountId,deviceId,dynamicId,bizSeqNo,signData,signTime,symmetricKey,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * Only the ids go to cancelWithdrawal. Unlike getRefundall, no signature, key or dynamicId is
     * sent.
     */
    public void getRefundAllBackOut(@NonNull String userId, @Nullable String accountId,
                                    @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.cancelWithdrawal(userId,accountId,deviceId,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * The argument order differs from the other signed calls: signData, signTime and symmetricKey
     * come before dynamicId, and no bizSeqNo is taken. Any edit must follow initiateWithdrawal's
     * own order, not the pattern used by the query methods.
     */
    public void getRefundall(@NonNull String userId,@Nullable String accountId,@NonNull String signData,
                             @NonNull String signTime,@NonNull String symmetricKey,
                             @NonNull String dynamicId,@NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.initiateWithdrawal(userId,accountId,deviceId,signData,signTime,symmetricKey,dynamicId,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * Same argument list as getBalanceDetailList, forwarded to queryPaymentOrders.
     */
    public void getTransactionList(@NonNull String userId,@Nullable String accountId,@NonNull String dynamicId,
                                   @NonNull String bizSeqNo,@NonNull String signData,@NonNull String signTime,
                                   @NonNull String symmetricKey,@NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryPaymentOrders(userId,accountId,deviceId,dynamicId,bizSeqNo,signData,signTime,symmetricKey,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * An ids-only query with unannotated parameters; as in getPayConfList, a null listener offline
     * throws NullPointerException.
     */
    public void getUnionPostPayCards(String userId,String accountId,OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryBankCardList(userId,accountId,deviceId,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }



    /**
     * Same eight-argument order as getBalanceDetailList, forwarded to queryRefundDetails.
     */
    public void getWithdrawDetailList(@NonNull String userId,@Nullable String accountId,@NonNull String  dynamicId,
                                      @NonNull String bizSeqNo,@NonNull String signData,@NonNull String signTime,
                                      @NonNull String symmetricKey, @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryRefundDetails(userId,accountId,deviceId,dynamicId,bizSeqNo,signData,signTime,symmetricKey,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * Sends dynamicId, bizSeqNo and signData but no signTime, while closeWithhold sends only
     * symmetricKey, so opening and closing require different inputs.
     */
    public void openWithhold(@NonNull String userId,@Nullable String accountId,@NonNull String dynamicId,
                             @NonNull String bizSeqNo,@NonNull String signData,
                             @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.openAgentDeduction(userId,accountId,deviceId,dynamicId,bizSeqNo,signData,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }


    /**
     * Ids-only read forwarded to queryBalance, whose name matches this method.
     */
    public void queryBalance(@NonNull String userId, @Nullable String accountId,
                             @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryBalance(userId,accountId,deviceId,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }


    public void queryPayWay(@NonNull String userId, @Nullable String accountId, @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.queryPayWays(userId,accountId,deviceId,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }


    /**
     * Takes the same seven arguments, in the same order, as againPayWay, and differs only in
     * calling recharge.
     */
    public void rechargeAccount(@NonNull String userId,@Nullable String accountId,@NonNull String dynamicId,
                                @NonNull String bizSeqNo,@NonNull String signData,@NonNull String signTime,
                                @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.recharge(userId,accountId,deviceId,dynamicId,bizSeqNo,signData,signTime,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }


    /**
     * A write that, like setPaymentMode, sends only symmetricKey beyond the ids.
     */
    public void setChannelOrder(@NonNull String userId,@Nullable String accountId,
                                @NonNull String symmetricKey, @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.setDeductionOrder(userId,accountId,deviceId,symmetricKey,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    public void setPaymentMode(@NonNull String userId,@Nullable String accountId,@NonNull String symmetricKey,
                               @NonNull OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.setPayConfig(userId,accountId,deviceId,symmetricKey,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * Same argument shape as setPaymentMode; its parameters are unannotated and the offline branch
     * calls the listener unguarded.
     */
    public void unbindUnionPostPayCard(String userId,String accountId,String symmetricKey,OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.unbindBankCard(userId,accountId,deviceId,symmetricKey,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }

    /**
     * This has the longest argument list. signedData and extendData follow symmetricKey, and
     * openUnionAccount receives them in exactly the order they arrive.
     */
    public void unionPostPaySign(String userId,String accountId,String dynamicId,String bizSeqNo,String signData,
                                 String signTime, String symmetricKey, String signedData, String extendData,
                                 OnAccountCodeListener listener) {
        if(ConnectivityUtil.isNetworkAvailable(context)){
            accountService.openUnionAccount(userId,accountId,deviceId,dynamicId,bizSeqNo,signData,signTime,symmetricKey,signedData,extendData,listener);
        }else{
            listener.onFail("00001","无可用网络");
        }
    }
}

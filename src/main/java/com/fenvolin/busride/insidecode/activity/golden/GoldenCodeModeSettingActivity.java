/*
 * Lets the rider choose how bus rides on the current card are paid: from the stored balance
 * (channel "0") or through one of the pay-after-ride channels "1", "2" and "6". At startup the
 * presenter is asked for discount copy and the withhold channel list, and it answers through the
 * View2 callbacks. showChannelList rebuilds the shared mData list into a "current" section and an
 * "other" section for the adapter. Tapping a row records it in mSelectedChannelInfoBody and opens
 * one of four pre-built dialogs, whose buttons send open, close or switch requests back to the
 * presenter. Some channels first run a third-party signing flow.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.goldencode.lib.model.body.AccountInfoBody;
import com.goldencode.lib.model.body.ChannelInfoBody;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.GoldenPaymentChannelAdapter;
import com.fenvolin.busride.insidecode.contract.WithholdContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.CardListItem;
import com.fenvolin.busride.insidecode.model.ListItem;
import com.fenvolin.busride.insidecode.model.TitleListItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.PaymentModePresenter;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.fenvolin.busride.insidecode.widget.CustomDialog2;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

import java.util.ArrayList;
import java.util.List;

public class GoldenCodeModeSettingActivity extends BaseActivity implements WithholdContract.View2 {

    /**
     * Created in the constructor with this activity as its view, so it exists before BaseActivity
     * asks for it through bindPresenter.
     */
    private WithholdContract.Presenter mPresenter;
    private GoldenPaymentChannelAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so every change here needs a
     * notifyDataSetChanged call to reach the screen; rows are TitleListItem headers and
     * CardListItem channels.
     */
    private List<ListItem> mData;
    /**
     * Row last tapped, or the current channel picked in showChannelList; every dialog button and
     * the result returned to the caller read it.
     */
    private CardListItem mSelectedChannelInfoBody;
    private String mUserId;
    private ActionSheetDialog mBalancePaymentDialog;
    private ActionSheetDialog mWitholdPaymentDialog;
    private ActionSheetDialog mWitholdOrClosePaymentDialog;
    private CustomDialog2 mCloseWitholdDialog;
    private String mOrgCode;
    /**
     * Only read when a balance row's subtitle is built, so rows built before updateBalance runs
     * keep the earlier text.
     */
    private String mBalance="0.00元";
    /**
     * Set from the "from_home_activity" extra; when true, a successful pay-mode change on a
     * post-pay channel goes straight to the QR code page.
     */
    private boolean isFromHomeActivity=false;
    public GoldenCodeModeSettingActivity() {
        mPresenter = new PaymentModePresenter(this);
        mData = new ArrayList<>();
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {

        // mOrgCode stays null when no card is in use, and the discount query is still sent with
        // that null code.
        mUserId = BusRideHelper.getLoginAccountId(mContext);
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(mContext);
        if (cardInfoItem!=null){
            mOrgCode = cardInfoItem.getCompanyNum();
        }
        mPresenter.queryChannelDiscount(mUserId,mOrgCode);
        if (cardInfoItem!=null) {
            // Withhold channels are only queried when a card exists; Integer.valueOf throws
            // NumberFormatException if the card's channel id is not numeric.
            mPresenter.queryWithholdChannels(cardInfoItem.getAppKey(), Integer.valueOf(cardInfoItem.getChannelId()), cardInfoItem.getCardType());
        }

        if(getIntent().hasExtra("from_home_activity")){
            isFromHomeActivity=getIntent().getBooleanExtra("from_home_activity",false);
        }
    }

    @Override
    protected void initView() {
        RecyclerView listView = (RecyclerView) findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares mData, so showChannelList and the other callbacks refresh it by
        // mutating the list in place.
        mAdapter = new GoldenPaymentChannelAdapter(this, mData);
        mAdapter.setOnItemClickListener(new GoldenPaymentChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ListItem item) {
                // Header rows are ignored; only channel rows change the selection and open a
                // dialog.
                if (item instanceof CardListItem){
                    CardListItem selected = (CardListItem) item;
                    mSelectedChannelInfoBody = selected;

                    selectChannel();
                }

            }
        });
        listView.setAdapter(mAdapter);

        // All four dialogs are built once here and reused; their button listeners read
        // mSelectedChannelInfoBody when clicked, not when built.
        initBalancePaymentDialog();
        initWithholdPaymentDialog();
        initWithholdOrCloseDialog();
        initCloseWithholdDialog();

        findViewById(R.id.img_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setResultAndFinish();
            }
        });
    }

    /**
     * Returns the selected channel id under "golden_payment", or "0" (balance) when nothing is
     * selected, always with RESULT_OK.
     */
    private void setResultAndFinish() {
        Intent intent=new Intent();
        if (mSelectedChannelInfoBody!=null) {
            intent.putExtra("golden_payment", mSelectedChannelInfoBody.getId());
        }else{
            intent.putExtra("golden_payment", "0");
        }
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResultAndFinish();
    }

    private void initWithholdOrCloseDialog() {
        // Sheet for a post-pay channel whose visible flag is set: it offers a switch to the
        // channel or closing its no-password payment.
        mWitholdOrClosePaymentDialog = new ActionSheetDialog(mContext, 805568547);

        mWitholdOrClosePaymentDialog.getContentView().findViewById(R.id.goldencode_cancle_tx).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mWitholdOrClosePaymentDialog.dismiss();
            }
        });
        // Confirm sends an open request for the selected channel id; nothing is sent if no row is
        // selected.
        mWitholdOrClosePaymentDialog.getContentView().findViewById(R.id.goldencode_confirm_tx).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mWitholdOrClosePaymentDialog.dismiss();

                if (mSelectedChannelInfoBody!=null) {
                    mPresenter.submitWithholdOpen(mUserId, mOrgCode,mSelectedChannelInfoBody.getId());
                }
            }
        });
        // Close does not act directly; it retitles and shows the separate confirmation dialog,
        // which sends the actual request.
        mWitholdOrClosePaymentDialog.getContentView().findViewById(R.id.goldencode_close_tx).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mWitholdOrClosePaymentDialog.dismiss();
                if (mCloseWitholdDialog != null) {
                    setCloseWithholdDialogTitle();
                    mCloseWitholdDialog.show();
                }
            }
        });
    }
    /**
     * Fills both texts from the selected id; for an id without a close label, such as "0", the
     * close text becomes empty.
     */
    private void setPaymentActionSheetWithholdOrClose(){
        if (mWitholdOrClosePaymentDialog!=null&&mSelectedChannelInfoBody!=null){
            TextView titleTx = (TextView) mWitholdOrClosePaymentDialog.getContentView().findViewById(R.id.goldencode_title_tx);
            titleTx.setText(getActionSheetChannelInfo(mSelectedChannelInfoBody.getId()));
            TextView closeTx = (TextView) mWitholdOrClosePaymentDialog.getContentView().findViewById(806289586);
            closeTx.setText(getActionSheetCloseChannelInfo(mSelectedChannelInfoBody.getId()));
        }
    }
    private void initWithholdPaymentDialog() {
        // Sheet for a post-pay channel whose visible flag is not set.
        mWitholdPaymentDialog = new ActionSheetDialog(mContext, 805568546);

        mWitholdPaymentDialog.getContentView().findViewById(R.id.goldencode_cancle_tx).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mWitholdPaymentDialog.dismiss();
            }
        });
        mWitholdPaymentDialog.getContentView().findViewById(R.id.goldencode_confirm_tx).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //确认开通
                mWitholdPaymentDialog.dismiss();

                if (mSelectedChannelInfoBody!=null){
                    // Ids "1", "2" and "6" go to the presenter's submitWithholdClose with the id
                    // first; any other id only shows an "unsupported" toast.
                    switch (mSelectedChannelInfoBody.getId()){
                        case "6":
                        case "2":
                        case "1":
                            //前往开通
                            mPresenter.submitWithholdClose(mSelectedChannelInfoBody.getId(),mUserId,mOrgCode);
                            break;
                        default:
                            ToastHelper.showShortMessage(mContext,"暂时不支持");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Runs just before the withhold sheet is shown so its title names the tapped channel.
     */
    private void setPaymentActionSheetInfo() {
        if (mSelectedChannelInfoBody!=null&&mWitholdPaymentDialog!=null){
            TextView titleTx = (TextView) mWitholdPaymentDialog.getContentView().findViewById(R.id.goldencode_title_tx);
            titleTx.setText(getActionSheetChannelInfo(mSelectedChannelInfoBody.getId()));
        }
    }

    private void initBalancePaymentDialog() {
        // Sheet for switching to balance payment; it needs no per-channel text.
        mBalancePaymentDialog = new ActionSheetDialog(mContext, 805568545);

        mBalancePaymentDialog.getContentView().findViewById(R.id.goldencode_cancle_tx).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mBalancePaymentDialog.dismiss();
            }
        });
        mBalancePaymentDialog.getContentView().findViewById(R.id.goldencode_confirm_tx).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //确认开通余额
                mBalancePaymentDialog.dismiss();
                // Balance is always requested as channel "0", whatever row is selected.
                mPresenter.submitWithholdOpen(mUserId,mOrgCode,"0");
            }
        });
    }


    private void initCloseWithholdDialog() {
        // Confirmation dialog for closing no-password payment; the texts set here are defaults,
        // and the content line is replaced by setCloseWithholdDialogTitle each time it is shown.
        mCloseWitholdDialog = new CustomDialog2(mContext, 805568634);

        TextView contentTv = (TextView) mCloseWitholdDialog.getContentView().findViewById(R.id.tv_cw_content);
        contentTv.setText("是否关闭该渠道的免密支付");

        TextView messageTv = (TextView) mCloseWitholdDialog.getContentView().findViewById(R.id.tv_cw_message);
        messageTv.setText("关闭该渠道免密支付服务后，您的乘车订单将不会从该渠道扣款");


        TextView confirmTv = (TextView) mCloseWitholdDialog.getContentView().findViewById(R.id.tv_cw_confirm);
        confirmTv.setText("确认");

        TextView cancelTv = (TextView) mCloseWitholdDialog.getContentView().findViewById(R.id.goldencode_cancle_tx);
        cancelTv.setText("取消");

        mCloseWitholdDialog.getContentView().findViewById(R.id.goldencode_cancle_tx).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mCloseWitholdDialog != null) {
                    mCloseWitholdDialog.dismiss();
                }
            }
        });
        mCloseWitholdDialog.getContentView().findViewById(R.id.tv_cw_confirm).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mCloseWitholdDialog != null) {
                    mCloseWitholdDialog.dismiss();
                }
                // Only ids "1", "2" and "6" reach submitPayMode; the same toast as selectChannel's
                // unsupported case covers the rest.
                if (mSelectedChannelInfoBody!=null){
                    switch (mSelectedChannelInfoBody.getId()){
                        case "6":
                        case "2":
                        case "1":
                            //关闭免密支付
                            mPresenter.submitPayMode(mSelectedChannelInfoBody.getId(),mUserId,mOrgCode);
                            break;
                        default:
                            ToastHelper.showShortMessage(mContext,"当前客户端暂时不支持该渠道支付，敬请期待");
                            break;
                    }
                }
            }
        });
    }

    private void setCloseWithholdDialogTitle(){
        // Builds the question from the close label, e.g. id "2" gives "是否关闭" followed by
        // "关闭微信免密支付"; an unlabelled id leaves just the prefix.
        if (mSelectedChannelInfoBody!=null&&mCloseWitholdDialog!=null){
            String title = "是否关闭"+getActionSheetCloseChannelInfo(mSelectedChannelInfoBody.getId());
            TextView contentTv = (TextView) mCloseWitholdDialog.getContentView().findViewById(R.id.tv_cw_content);
            contentTv.setText(title);
        }
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.golden_activity_lib_code_mode_setting;
    }


    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void showChannelList(List<ChannelInfoBody> channelList) {
        mData.clear();

        mData.add(new TitleListItem("当前支付方式"));
        // Skips channels not flagged "1" and stops after the first one added, so only one row
        // lands under the current header.
        for (ChannelInfoBody channelInfo : channelList) {
            //1->启用 0->未启用
            if (!TextUtils.equals(channelInfo.getIsSelected(), "1")){
                continue;
            }
            addChannelData(channelInfo);
            // Size 2 means the header plus the one added channel, so index 1 is that channel.
            if (mData.size()==2){
                mSelectedChannelInfoBody=(CardListItem) mData.get(1);
            }
            break;
        }
        // Only the header is present, so no channel was flagged "1"; a default is chosen instead.
        if (mData.size()==1){//可能什么都没选中
            addDefaultPayment(channelList);
            if (mData.size()==2){
                mSelectedChannelInfoBody=(CardListItem) mData.get(1);
            }
        }

        mData.add(new TitleListItem("其他支付方式"));
        // Channels promoted by addDefaultPayment now carry flag "1", so they are not listed again
        // here; flags other than "0" and "1" appear in neither section.
        for (ChannelInfoBody channelInfo : channelList) {
            if (TextUtils.equals(channelInfo.getIsSelected(), "0")){
                addChannelData(channelInfo);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Picks a default current channel in this order: the saved account's payConf id if account
     * info exists; otherwise, by the card's default pattern, 1 takes the first listed channel
     * whose id is "1", "2" or "6", and 2 takes channel "0". Any other pattern adds nothing.
     */
    private void addDefaultPayment(List<ChannelInfoBody> channelInfoList) {
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(mContext);
        // Without a card in use the pattern is taken as 2, so balance is the fallback.
        int defaultCardPattern=2;
        if (cardInfoItem!=null){
            defaultCardPattern = cardInfoItem.getDefaultCardPattern();
        }
        AccountInfoBody accountInfoBody = GoldenCardPrefs.getAccountInfo(mContext);
        if (null != accountInfoBody) {
            for (ChannelInfoBody channelInfo : channelInfoList) {
                if (addDefaultPayChannel(channelInfo, accountInfoBody.getPayConf())) {
                    break;
                }
            }
        } else {
            if (defaultCardPattern == 1) {
                // The three ids are tried on each channel in list order, so the earliest listed
                // post-pay channel wins, not the lowest id.
                for (ChannelInfoBody channelInfo : channelInfoList) {
                    if (addDefaultPayChannel(channelInfo, "1")
                            || addDefaultPayChannel(channelInfo, "2")
                            || addDefaultPayChannel(channelInfo, "6")) {
                        return;
                    }
                }
            } else if (defaultCardPattern == 2) {
                for (ChannelInfoBody channelInfo : channelInfoList) {
                    if (addDefaultPayChannel(channelInfo, "0")) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds only while mData holds just the header, so at most one default is ever added. Its flag
     * is changed to "1" on the shared ChannelInfoBody, which keeps it out of the other section.
     */
    private boolean addDefaultPayChannel(ChannelInfoBody channelInfoBody, String defaultPayment) {

        boolean isDefaultPayChannelAdded = false;
        if (mData.size() == 1 && TextUtils.equals(channelInfoBody.getChannelId(), defaultPayment)) {
            channelInfoBody.setIsSelected("1");
            addChannelData(channelInfoBody);
            isDefaultPayChannelAdded = true;
        }
        return isDefaultPayChannelAdded;
    }

    /**
     * Converts a ChannelInfoBody into a row: the agent flag becomes the visible flag, and the
     * selection flag becomes the enabled flag. Title and subtitle come from the cached discount
     * copy and the fixed channel labels.
     */
    private void addChannelData(ChannelInfoBody channelInfo) {
        CardListItem channelInfoBody = new CardListItem();
        channelInfoBody.setId(channelInfo.getChannelId());
        channelInfoBody.setVisibleFlag(channelInfo.getAgentFlg());//这个是是否关闭的标志
        channelInfoBody.setTitle(getDiscountInfo(channelInfo.getChannelId()));
        channelInfoBody.setSubtitle(getChannelInfo(channelInfo.getChannelId()));
        channelInfoBody.setEnabledFlag(channelInfo.getIsSelected());//这个是是否选中的位置
        // Skipped when mData already contains an equal row, as decided by CardListItem's equals.
        if (!mData.contains(channelInfoBody)) {
            mData.add(channelInfoBody);
        }
    }

    /**
     * Empty until updateChannelDiscountInfo has cached a response; id "0" uses the stored-value
     * copy and "1", "2", "6" use the pay-after copy.
     */
    private String getDiscountInfo(String channelId) {
        String discountInfo = "";
        if (mCardConfigInfoResponse!=null) {

            switch (channelId) {
                case "0":
                    discountInfo = mCardConfigInfoResponse.getStorePatternCopy();
                    break;
                case "1":
                case "2":
                case "6":
                    discountInfo = mCardConfigInfoResponse.getAfterPayPatternCopy();
                    break;
            }
        }
        // Converts null copy from the response to "" so the row never gets a null title.
        if (TextUtils.isEmpty(discountInfo)){
            discountInfo="";
        }
        return discountInfo;
    }

    /**
     * Fixed label per channel id; only "0" is dynamic, appending the last balance received, e.g.
     * "余额 0.00元" before any update. Unknown ids give "".
     */
    private String getChannelInfo(String channelId) {
        String channelInfo = "";
        switch (channelId) {
            case "0":
                channelInfo = "余额 "+mBalance;
                break;
            case "1":
                channelInfo = "支付宝先乘后付";
                break;
            case "2":
                channelInfo = "微信先乘后付";
                break;
            case "6":
                channelInfo = "一网通银行卡先乘后付";
                break;
        }
        return channelInfo;
    }
    /**
     * Title text for the switch sheets; unknown ids give "".
     */
    private String getActionSheetChannelInfo(String channelId) {
        String channelInfo = "";
        switch (channelId) {
            case "0":
                channelInfo = "切换到余额支付";
                break;
            case "1":
                channelInfo = "切换到支付宝先乘后付";
                break;
            case "2":
                channelInfo = "切换到微信先乘后付";
                break;
            case "6":
                channelInfo = "切换到一网通银行卡先乘后付";
                break;
        }
        return channelInfo;
    }

    /**
     * Only post-pay ids have a close label; "0" and unknown ids give "".
     */
    private String getActionSheetCloseChannelInfo(String channelId) {
        String channelInfo = "";
        switch (channelId) {
            case "1":
                channelInfo = "关闭支付宝免密支付";
                break;
            case "2":
                channelInfo = "关闭微信免密支付";
                break;
            case "6":
                channelInfo = "关闭一网通银行卡免密支付";
                break;
        }
        return channelInfo;
    }
    @Override
    public void handlePayModeSuc(String channelId) {
        ToastHelper.showShortMessage(mContext,"设置支付模式成功");

        if (isFromHomeActivity){
            if (!TextUtils.equals(channelId,"0")){
                gotoCodeActivity();
            }else{
                ToastHelper.showShortMessage(mContext,"请先开通小额免密支付");
            }
        }
    }

    private void gotoCodeActivity() {
        BusRideHelper.openQrCodePage();
    }

    @Override
    public void gotoOpenWithhold(String paymentChannel,Object openChannelData) {
        String payDataString = GoldenCardPrefs.buildPayParams(paymentChannel, openChannelData, true);

        PayWay payWay = GoldenCardPrefs.toPayWay(paymentChannel);
        if (payDataString == null || payWay == null) {
            handleOpenWithholdFail();
            return;
        }
        XiaomaThirdPay xiaomaThirdPay = XiaomaThirdPay.newInstance(new PayParams.Builder(getAttachActivity())
                .payData(payDataString)
                .wxAppId("YOUR_WX_APP_ID")
                .payWay(payWay)
                .build());
        // For channel "1" the listener is only registered on the instance; the other channels
        // start toNoPassPay here with the same listener.
        if (TextUtils.equals(paymentChannel,"1")){
            xiaomaThirdPay.setmOnPayResultListener(payListener(paymentChannel, xiaomaThirdPay));
        }else{
            xiaomaThirdPay.toNoPassPay(payListener(paymentChannel, xiaomaThirdPay));
        }
    }

    @NonNull
    private OnPayResultListener payListener(final String payChannel,final XiaomaThirdPay xiaomaThirdPay) {
        return new OnPayResultListener() {
            @Override
            public void onPaySuccess(PayWay payWay) {
                // The release and presenter call on success both depend on mContext being set,
                // unlike cancel and fail, which release regardless.
                if (mContext!=null){
                    xiaomaThirdPay.release();
                    if (mPresenter!=null){
                        mPresenter.submitWithholdOpen(mUserId,mOrgCode,payChannel);
                    }
                }
            }

            @Override
            public void onPayCancel(PayWay payWay) {
                if (mContext!=null){
                    handleOpenWithholdFail();
                }
                xiaomaThirdPay.release();
            }

            @Override
            public void onPayFail(PayWay payWay, int i, String s) {
                if (mContext!=null){
                    handleOpenWithholdFail();
                }
                xiaomaThirdPay.release();
            }
        };
    }

    /**
     * Shared failure message for missing pay data, cancel and SDK failure.
     */
    public void handleOpenWithholdFail() {
        ToastHelper.showShortMessage(mContext,"开通免密支付失败");
    }

    @Override
    public void handleCloseWithholdSuc(String id) {
        if (mData!=null){
            for(ListItem channelInfoBody:mData){
                if (!(channelInfoBody instanceof CardListItem)){
                    continue;
                }
                CardListItem cardListItem = (CardListItem) channelInfoBody;
                if (TextUtils.equals(cardListItem.getId(),id)){
                    cardListItem.setVisibleFlag("0");
                    break;
                }
            }
            if (mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
        }
        ToastHelper.showShortMessage(mContext,"关闭免密支付成功");
    }
    @Override
    public void updateBalance(String balance) {
        // Stores the value only; no row is rebuilt here.
        this.mBalance=balance;
    }

    /**
     * Cached so rows built later by addChannelData get discount titles, whichever of the two
     * startup replies arrives first.
     */
    private CardConfigInfoResponse mCardConfigInfoResponse;
    @Override
    public void updateChannelDiscountInfo(CardConfigInfoResponse cardConfigInfoResponse) {
        if (cardConfigInfoResponse!=null) {
            mCardConfigInfoResponse=cardConfigInfoResponse;
            if (!mData.isEmpty()) {
                for (ListItem listItem : mData) {
                    if (listItem instanceof CardListItem) {
                        String info = "";
                        switch (((CardListItem) listItem).getId()) {
                            case "0":
                                info = cardConfigInfoResponse.getStorePatternCopy();
                                break;
                            case "1":
                            case "6":
                            case "2":
                                info = cardConfigInfoResponse.getAfterPayPatternCopy();
                                break;
                        }
                        CardListItem cardListItem = (CardListItem) listItem;
                        if (TextUtils.isEmpty(info)) {
                            info = "";
                        }
                        cardListItem.setTitle(info);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Opens a dialog only when the row is not enabled or not visible; an enabled and visible row,
     * the active channel, does nothing. Balance goes to its own sheet, and post-pay ids pick the
     * sheet by the visible flag.
     */
    private void selectChannel() {
        //不可用或是没有开通，则进入开通
        if (!mSelectedChannelInfoBody.isEnabled() || !mSelectedChannelInfoBody.isVisible()) {
            switch (mSelectedChannelInfoBody.getId()){
                case "0":
                    if (mBalancePaymentDialog!=null){
                        mBalancePaymentDialog.show();
                    }
                    break;
                case "1":
                case "6":
                case "2":
                    if (mSelectedChannelInfoBody.isVisible()){
                        //切换或关闭免密支付
                        if (mWitholdOrClosePaymentDialog!=null) {
                            setPaymentActionSheetWithholdOrClose();
                            mWitholdOrClosePaymentDialog.show();
                        }
                    }else{
                        //开通免密支付
                        if (mWitholdPaymentDialog!=null){
                            setPaymentActionSheetInfo();
                            mWitholdPaymentDialog.show();
                        }
                    }
                    break;
                default:
                    ToastHelper.showShortMessage(mContext,"当前客户端暂时不支持该渠道支付，敬请期待");
                    break;
            }

        }
    }
}

/*
 * Lets the rider choose how ride fares are paid: from the stored balance, or through one of the
 * channels with ids "1" to "4" for password-free withholding. On start it asks the presenter to
 * open and query withholding for the card in use. The presenter answers through the view
 * callbacks, which rebuild mData (the list shared with the adapter) and fill in the balance and
 * discount text. Tapping a row opens one of four dialogs whose buttons call submitWithhold,
 * cancelWithhold or checkWithhold; opening a channel goes through the thirdpay library and, on
 * success, calls cancelWithhold to switch to it. Back returns the chosen payment and channel id to
 * the caller, and two event bus notifications trigger a fresh query.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.TqrPaymentChannelAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.WithholdContract;
import com.fenvolin.busride.insidecode.model.ListItem;
import com.fenvolin.busride.insidecode.model.OrderListItem2;
import com.fenvolin.busride.insidecode.model.TitleListItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.PaymentPresenter2;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.PayUtils2;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.fenvolin.busride.insidecode.widget.CommonTitleBar;
import com.fenvolin.busride.insidecode.widget.CustomDialog2;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.body.ChannelInfoBody;

/**
 * View side of the withhold contract. The presenter is built here with this activity, and the
 * list, the dialogs and the current selection all live in the fields below.
 */
public class TqrCodeModeSettingActivity extends BaseActivity implements WithholdContract.WithholdView {

    /**
     * Created in the constructor, before onCreate, so initData can use it straight away.
     */
    private WithholdContract.WithholdPresenter mPresenter;
    /**
     * Last account info pushed by the presenter; setResultAndFinish falls back to
     * PayUtils2.getAccountInfo while it is still null.
     */
    private AccountInfoBody mAccountInfoBody;
    private ActionSheetDialog mBalancePaymentDialog;
    private ActionSheetDialog mWitholdPaymentDialog;
    private ActionSheetDialog mWitholdOrClosePaymentDialog;
    private CustomDialog2 mCloseWitholdDialog;
    private String mUserId;
    private String mAppKey;
    /**
     * Holds TitleListItem headers and OrderListItem2 channel rows. The adapter gets this same
     * instance, so it is cleared and refilled in place and never replaced.
     */
    private List<ListItem> mData;
    private TqrPaymentChannelAdapter mAdapter;
    /**
     * Single balance row with id "0", reused across refreshes, which is why addBalancePayment
     * checks contains before adding it.
     */
    private OrderListItem2 mBalancePaymentChannelItemViewData;
    /**
     * Row the user tapped last. Every dialog button and setResultAndFinish read it, so it has to
     * be set before any dialog is shown.
     */
    private OrderListItem2 mSelectedChannelInfoBody;
    private CardConfigInfoResponse mCardConfigInfoResponse;//卡配置信息
    /**
     * Read only when the balance row is built, so updateAccountInfo must run before
     * showChannelList for a new balance to appear.
     */
    private String mBalance = "0.00\u5143";
    /**
     * Payment value from the last successful mode change, handed back to the caller; it stays
     * empty until handlePayModeSuc runs.
     */
    private String mPayment = "";

    /**
     * initView hands this list to the adapter, so the list must exist from construction on.
     */
    public TqrCodeModeSettingActivity() {
        mPresenter = new PaymentPresenter2(this);
        mData = new ArrayList<>();
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so no notification reaches a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    @Override
    protected void initData() {
        mUserId = BusRideHelper.getLoginAccountId(mContext);
        CardInfoItem usedCard = BusRideHelper.getUsedCard(mContext);
        if (usedCard != null) {
            mAppKey = usedCard.getAppKey();
        }
        // Without a card in use, mAppKey stays null and opening is skipped, but queryWithhold
        // below still runs with the null key. The card's channel id is parsed with
        // Integer.valueOf, so a non-numeric id throws here.
        if (usedCard != null) {
            mPresenter.openWithhold(usedCard.getAppKey(), Integer.valueOf(usedCard.getChannelId()), usedCard.getCardType());
        }

        // A missing extra leaves the field false; when it is true, a successful mode change opens
        // the QR code page.
        if (getIntent().hasExtra("from_home_activity")) {
            isFromHomeActivity = getIntent().getBooleanExtra("from_home_activity", false);
        }

        mPresenter.queryWithhold(mUserId, mAppKey);
        // The balance row gets id "0" and visibleFlag "1". Its subtitle uses mBalance as it is
        // now, usually the "0.00元" default, and is rebuilt in addBalancePayment.
        mBalancePaymentChannelItemViewData = new OrderListItem2();
        mBalancePaymentChannelItemViewData.setId("0");
        mBalancePaymentChannelItemViewData.setVisibleFlag("1");
        mBalancePaymentChannelItemViewData.setSubtitle(getChannelInfo("0"));
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.tqr_code_pay_mode_channel_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TqrPaymentChannelAdapter(this, mData);
        // Header rows are not OrderListItem2 and are ignored. A channel row is stored as the
        // selection before selectChannel decides which dialog to show.
        mAdapter.setOnItemClickListener((position, listItem) -> {
            if (listItem instanceof OrderListItem2) {
                mSelectedChannelInfoBody = ((OrderListItem2) listItem);
                selectChannel();
            }
        });
        recyclerView.setAdapter(mAdapter);

        initBalancePaymentDialog();
        initWithholdPaymentDialog();
        initWithholdOrCloseDialog();
        initCloseWithholdDialog();

        // Back returns a result instead of plainly finishing, so the caller always receives
        // payment and channel extras.
        findViewById(R.id.ib_title_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setResultAndFinish();
            }
        });
    }

    /**
     * Called from showChannelList only when channel "3" is listed; the right-hand title text opens
     * MyBankCardActivity.
     */
    private void showTitleRightIcon() {
        CommonTitleBar commonTitleBar = findViewById(R.id.tqr_code_pay_mode_title_bar);
        commonTitleBar.setRightText(getString(805830711), new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(TqrCodeModeSettingActivity.this, MyBankCardActivity.class));
            }
        });
    }

    /**
     * Sheet for a channel whose row is visible: one button switches payment to it, another leads
     * to the close confirmation dialog.
     */
    private void initWithholdOrCloseDialog() {
        //无密绑定或者解绑dialog
        mWitholdOrClosePaymentDialog = new ActionSheetDialog(mContext, 805568547);
        mWitholdOrClosePaymentDialog.getContentView().findViewById(806289582).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mWitholdOrClosePaymentDialog.dismiss();
            }
        });
        mWitholdOrClosePaymentDialog.getContentView().findViewById(R.id.a_s_dialog_tv_bind).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mWitholdOrClosePaymentDialog.dismiss();
                if (mSelectedChannelInfoBody != null) {
                    // Switching uses cancelWithhold with the selected id and "2", while the
                    // balance sheet passes "0" and "1".
                    mPresenter.cancelWithhold(mUserId, mAppKey, mSelectedChannelInfoBody.getId(), "2");
                }
            }
        });
        // One close dialog serves all channels, so its title is rebuilt from the current selection
        // before showing.
        mWitholdOrClosePaymentDialog.getContentView().findViewById(806289585).setOnClickListener(new MultiClickListener() {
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
     * For id "0" the close text comes out empty, because getActionSheetCloseChannelInfo has no
     * case for it.
     */
    private void setPaymentActionSheetWithholdOrClose() {
        if (mWitholdOrClosePaymentDialog != null && mSelectedChannelInfoBody != null) {
            ((TextView) (mWitholdOrClosePaymentDialog.getContentView().findViewById(R.id.a_s_dialog_tv_content))).setText(getActionSheetChannelInfo(mSelectedChannelInfoBody.getId()));
            ((TextView) (mWitholdOrClosePaymentDialog.getContentView().findViewById(806289586))).setText(getActionSheetCloseChannelInfo(mSelectedChannelInfoBody.getId()));
        }
    }

    /**
     * Sheet for a channel row that is not visible; confirming asks the presenter to start opening
     * withholding for it.
     */
    private void initWithholdPaymentDialog() {
        //无密绑定dialog
        mWitholdPaymentDialog = new ActionSheetDialog(mContext, 805568546);
        mWitholdPaymentDialog.getContentView().findViewById(806289582).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mWitholdPaymentDialog.dismiss();
            }
        });
        mWitholdPaymentDialog.getContentView().findViewById(R.id.a_s_dialog_tv_bind).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mWitholdPaymentDialog.dismiss();
                if (mSelectedChannelInfoBody != null) {
                    // Ids "1" to "4" submit with the jump URL PayUtils2 builds for that id; any
                    // other id only shows a toast.
                    switch (mSelectedChannelInfoBody.getId()) {
                        case "1":
                        case "2":
                        case "4":
                        case "3":
                            mPresenter.submitWithhold(mUserId, mAppKey, PayUtils2.getPayJumpUrl(mContext, mSelectedChannelInfoBody.getId()), mSelectedChannelInfoBody.getId());
                            break;
                        default:
                            ToastHelper.showShortMessage(mContext, "暂时不支持");
                            break;
                    }
                }
            }
        });
    }

    private void setPaymentActionSheetInfo() {
        if (mSelectedChannelInfoBody != null && mWitholdPaymentDialog != null) {
            ((TextView) (mWitholdPaymentDialog.getContentView().findViewById(R.id.a_s_dialog_tv_content))).setText(getActionSheetChannelInfo(mSelectedChannelInfoBody.getId()));
        }
    }

    /**
     * Shown when the balance row is tapped; confirming asks the presenter to switch payment back
     * to balance.
     */
    private void initBalancePaymentDialog() {
        //余额支付dialog
        mBalancePaymentDialog = new ActionSheetDialog(mContext, 805568545);
        mBalancePaymentDialog.getContentView().findViewById(806289582).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mBalancePaymentDialog.dismiss();
            }
        });
        mBalancePaymentDialog.getContentView().findViewById(R.id.a_s_dialog_tv_bind).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mBalancePaymentDialog.dismiss();
                mPresenter.cancelWithhold(mUserId, mAppKey, "0", "1");
            }
        });
    }

    /**
     * Confirmation for closing a channel's password-free payment. The title set here is replaced
     * per channel in setCloseWithholdDialogTitle.
     */
    private void initCloseWithholdDialog() {
        //解绑dialog
        mCloseWitholdDialog = new CustomDialog2(mContext, 805568634);
        ((TextView) mCloseWitholdDialog.getContentView().findViewById(R.id.tv_dialog_title)).setText("是否关闭该渠道的免密支付");
        ((TextView) mCloseWitholdDialog.getContentView().findViewById(R.id.tv_dialog_content)).setText("关闭该渠道免密支付服务后，您的乘车订单将不会从该渠道扣款");
        ((TextView) mCloseWitholdDialog.getContentView().findViewById(R.id.tv_close_btn)).setText("确认");
        ((TextView) mCloseWitholdDialog.getContentView().findViewById(806289582)).setText("取消");
        mCloseWitholdDialog.getContentView().findViewById(806289582).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mCloseWitholdDialog != null) {
                    mCloseWitholdDialog.dismiss();
                }
            }
        });
        // Dismisses first, then asks the presenter to check withholding for ids "1" to "4"; other
        // ids get the not-supported toast.
        mCloseWitholdDialog.getContentView().findViewById(R.id.tv_close_btn).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mCloseWitholdDialog != null) {
                    mCloseWitholdDialog.dismiss();
                }
                if (mSelectedChannelInfoBody != null) {
                    switch (mSelectedChannelInfoBody.getId()) {
                        case "1":
                        case "2":
                        case "4":
                        case "3":
                            mPresenter.checkWithhold(mUserId, mAppKey, mSelectedChannelInfoBody.getId());
                            break;
                        default:
                            showNotSupport();
                            break;
                    }
                }
            }
        });
    }

    private void showNotSupport() {
        ToastHelper.showShortMessage(mContext, "当前客户端暂时不支持该渠道，敬请期待");
    }

    /**
     * The title becomes "是否关闭" followed by the channel's close text, which is empty for ids
     * outside "1" to "4".
     */
    private void setCloseWithholdDialogTitle() {
        if (mSelectedChannelInfoBody != null && mCloseWitholdDialog != null) {
            String actionSheetCloseChannelInfo = getActionSheetCloseChannelInfo(this.mSelectedChannelInfoBody.getId());
            ((TextView) mCloseWitholdDialog.getContentView().findViewById(R.id.tv_dialog_title)).setText("是否关闭" + actionSheetCloseChannelInfo);
        }
    }

    /**
     * Set in initData from the "from_home_activity" extra and read in handlePayModeSuc.
     */
    private boolean isFromHomeActivity = false;

    /**
     * Chooses the extras in three steps. A row tapped during this visit wins, paired with
     * mPayment, which is empty if no mode change has succeeded. Otherwise account info is used,
     * taken from the presenter or from PayUtils2. With neither, payment "1" and channel "0" are
     * sent.
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        if (mSelectedChannelInfoBody != null) {
            intent.putExtra("tqr_payment", mPayment);
            intent.putExtra("tqr_channel_id", mSelectedChannelInfoBody.getId());
        } else {
            mAccountInfoBody = mAccountInfoBody == null ? PayUtils2.getAccountInfo(this) : mAccountInfoBody;
            if (mAccountInfoBody != null) {
                intent.putExtra("tqr_payment", mAccountInfoBody.getPayConf());
                intent.putExtra("tqr_channel_id", mAccountInfoBody.getAgentChannel());
            } else {
                intent.putExtra("tqr_payment", "1");
                intent.putExtra("tqr_channel_id", "0");
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return 805568571;
    }

    /**
     * Rebuilds the list from scratch. Example: with id "2", channels 1, 2 and 3, and
     * isBalancePayment true, the list is a header, channel 2 with flag "1", a header, balance with
     * "0", then channels 1, 2 and 3 with "0". Whether channel 2 is repeated depends on
     * OrderListItem2.equals, which addChannelData relies on to skip duplicates. Because channel 3
     * is present, the title bar link is shown as well.
     */
    @Override
    public void showChannelList(List<ChannelInfoBody> list, String id, boolean isBalancePayment) {
        if (hasUnionPostPay(list)) {
            showTitleRightIcon();
        }
        // Clearing first also resets the contains checks, so the shared balance row can be added
        // again.
        mData.clear();
        mData.add(new TitleListItem("当前支付方式"));
        addDefaultPayment(list, id);
        mData.add(new TitleListItem("其他支付方式"));
        // When balance is the default (id "0"), it is already listed with enabledFlag "1", so this
        // call adds nothing and keeps that flag.
        if (isBalancePayment) {
            addBalancePayment("0");
        }
        for (ChannelInfoBody channelInfoBody : list) {
            addChannelData(channelInfoBody, "0");
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Channel id "3" is the only one that shows the bank card link.
     */
    private boolean hasUnionPostPay(List<ChannelInfoBody> list) {
        boolean has = false;
        for (ChannelInfoBody channelInfoBody : list) {
            if (TextUtils.equals(channelInfoBody.getChannelId(), "3")) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Id "0" puts the balance row in the current section. Any other id adds the first matching
     * channel, and an id that matches no channel leaves the section empty.
     */
    private void addDefaultPayment(List<ChannelInfoBody> list, String id) {
        if (TextUtils.equals(id, "0")) {
            addBalancePayment("1");
        } else {
            for (ChannelInfoBody channelInfoBody : list) {
                if (TextUtils.equals(channelInfoBody.getChannelId(), id)) {
                    addChannelData(channelInfoBody, "1");
                    break;
                }
            }
        }
    }

    /**
     * Subtitle, flag and title are set only when the row is absent, so a row already added keeps
     * the values it got first.
     */
    private void addBalancePayment(String enabledFlag) {
        if (!mData.contains(mBalancePaymentChannelItemViewData)) {
            mBalancePaymentChannelItemViewData.setSubtitle(getChannelInfo("0"));
            mBalancePaymentChannelItemViewData.setEnabledFlag(enabledFlag);
            mBalancePaymentChannelItemViewData.setTitle(getDiscountInfo("0"));
            mData.add(mBalancePaymentChannelItemViewData);
        }
    }

    /**
     * A new row is built on every call. visibleFlag comes from the channel's agent flag, which
     * selectChannel uses to choose between the open sheet and the switch-or-close sheet.
     */
    private void addChannelData(ChannelInfoBody channelInfoBody, String enabledFlag) {
        OrderListItem2 data = new OrderListItem2();
        String channelId = channelInfoBody.getChannelId();
        data.setId(channelId);
        data.setVisibleFlag(channelInfoBody.getAgentFlg());
        data.setTitle(getDiscountInfo(channelId));
        data.setSubtitle(getChannelInfo(channelId));
        data.setEnabledFlag(enabledFlag);
        if (!mData.contains(data)) {
            mData.add(data);
        }
    }

    /**
     * Uses the card config once updateChannelDiscountInfo has stored it; before that, and for ids
     * outside "0" to "4", the result is empty. This mirrors the switch in
     * updateChannelDiscountInfo, so the two must change together.
     */
    private String getDiscountInfo(String channelId) {
        String discountStr = "";
        if (mCardConfigInfoResponse != null) {
            switch (channelId) {
                case "0":
                    discountStr = mCardConfigInfoResponse.getStorePatternCopy();
                    break;
                case "1":
                case "2":
                case "4":
                case "3":
                    discountStr = mCardConfigInfoResponse.getAfterPayPatternCopy();
                    break;
            }
        }
        return TextUtils.isEmpty(discountStr) ? "" : discountStr;
    }

    /**
     * The balance row reads "余额 " plus mBalance. Ids "1" to "4" format a shared resource with that
     * channel's name resource, and other ids give an empty string. The same id-to-name mapping
     * repeats in the next two methods.
     */
    private String getChannelInfo(String channelId) {
        String channelInfo = "";
        int strId = -1;
        switch (channelId) {
            case "0":
                channelInfo = "余额 " + mBalance;
                break;
            case "1":
                strId = 805830955;
                break;
            case "2":
                strId = 805830958;
                break;
            case "4":
                strId = 805830956;
                break;
            case "3":
                strId = 805830957;
                break;
        }
        return strId != -1 ? getString(805830954, getString(strId)) : channelInfo;
    }

    /**
     * Same mapping as getChannelInfo with a different format resource; "0" gives a fixed
     * switch-to-balance text.
     */
    private String getActionSheetChannelInfo(String channelId) {
        String channelInfo = "";
        int strId = -1;
        switch (channelId) {
            case "0":
                channelInfo = "切换至余额支付";
                break;
            case "1":
                strId = 805830955;
                break;
            case "2":
                strId = 805830958;
                break;
            case "4":
                strId = 805830956;
                break;
            case "3":
                strId = 805830957;
                break;
        }
        return strId != -1 ? getString(805830744, getString(strId)) : channelInfo;
    }

    /**
     * Has no "0" case, so the balance row never gets close text.
     */
    private String getActionSheetCloseChannelInfo(String channelId) {
        String channelInfo = "";
        int strId = -1;
        switch (channelId) {
            case "1":
                strId = 805830955;
                break;
            case "2":
                strId = 805830958;
                break;
            case "4":
                strId = 805830956;
                break;
            case "3":
                strId = 805830957;
                break;
        }
        return strId != -1 ? getString(805830749, getString(strId)) : channelInfo;
    }

    /**
     * mPayment is stored for setResultAndFinish whether or not the screen was opened from home.
     */
    @Override
    public void handlePayModeSuc(String payment) {
        ToastHelper.showShortMessage(mContext, "设置支付模式成功");
        mPayment = payment;
        if (isFromHomeActivity) {
            // When opened from home, payment "0" does not open the QR page; instead it asks the
            // user to enable small password-free payment first.
            if (!TextUtils.equals(payment, "0")) {
                gotoCodeActivity();
            }else {
                ToastHelper.showShortMessage(mContext, "请先开通小额免密支付");
            }
        }
    }

    private void gotoCodeActivity() {
        BusRideHelper.openQrCodePage();
    }

    /**
     * Pay data and pay way must both be built for the id; if either is null, the open fails at
     * once with a toast.
     */
    @Override
    public void gotoOpenWithhold(String id, Object data) {
        String payData = PayUtils2.buildPayData(id, data);
        PayWay payWay = PayUtils2.getPayWay(id);
        if (payData != null && payWay != null) {
            XiaomaThirdPay xiaomaThirdPay = XiaomaThirdPay.newInstance(new PayParams.Builder(getAttachActivity())
                    .payData(payData)
                    .wxAppId("WX_APP_ID_PLACEHOLDER")
                    .payWay(payWay)
                    .build());
            // On cancel or failure, the pay object is always released. On success, the release and
            // the switch through cancelWithhold with "2" happen only while mContext is non-null.
            xiaomaThirdPay.toNoPassPay(new OnPayResultListener() {

                @Override
                public void onPaySuccess(PayWay payWay) {
                    if (mContext != null) {
                        xiaomaThirdPay.release();
                        mPresenter.cancelWithhold(mUserId, mAppKey, id, "2");
                    }
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    if (mContext != null) {
                        handleOpenWithholdFail();
                    }
                    xiaomaThirdPay.release();
                }

                @Override
                public void onPayFail(PayWay payWay, int code, String msg) {
                    if (mContext != null) {
                        handleOpenWithholdFail();
                    }
                    xiaomaThirdPay.release();
                }
            });
        } else {
            handleOpenWithholdFail();
        }
    }

    public void handleOpenWithholdFail() {
        ToastHelper.showShortMessage(mContext, "开通免密支付失败");
    }

    @Override
    public void handleCloseWithholdSuc() {
        ToastHelper.showShortMessage(mContext, "关闭免密支付成功");
    }

    /**
     * Null account info resets the balance text to "0.00元"; otherwise "元" is appended to the
     * reported balance.
     */
    @Override
    public void updateAccountInfo(AccountInfoBody accountInfoBody) {
        mAccountInfoBody = accountInfoBody;
        mBalance = mAccountInfoBody != null ? mAccountInfoBody.getBalance() + "\u5143" : "0.00\u5143";
    }

    /**
     * A null response is ignored and the stored config is kept. Otherwise the config is stored for
     * rows built later, and the titles of rows already listed are rewritten in place. The adapter
     * is refreshed only when the list has rows.
     */
    @Override
    public void updateChannelDiscountInfo(CardConfigInfoResponse cardConfigInfoResponse) {
        if (cardConfigInfoResponse != null) {
            mCardConfigInfoResponse = cardConfigInfoResponse;
            if (!mData.isEmpty()) {
                for (ListItem listItem : mData) {
                    if (listItem instanceof OrderListItem2) {
                        String discountStr = "";
                        switch (((OrderListItem2) listItem).getId()) {
                            case "0":
                                discountStr = cardConfigInfoResponse.getStorePatternCopy();
                                break;
                            case "1":
                            case "4":
                            case "2":
                            case "3":
                                discountStr = cardConfigInfoResponse.getAfterPayPatternCopy();
                                break;
                        }
                        ((OrderListItem2) listItem).setTitle(TextUtils.isEmpty(discountStr) ? "" : discountStr);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called at the presenter's request; nothing in this screen calls it directly.
     */
    @Override
    public void jumpToBindBankCardActivity() {
        BindBankCardActivity.startActivityByIntent(TqrCodeModeSettingActivity.this);
    }

    private void selectChannel() {
        // A row that reports both enabled and visible returns without showing any dialog.
        if (mSelectedChannelInfoBody.isEnabled() && mSelectedChannelInfoBody.isVisible()) {
            return;
        }

        switch (mSelectedChannelInfoBody.getId()) {
            case "0":
                if (mBalancePaymentDialog != null) {
                    mBalancePaymentDialog.show();
                }
                break;
            case "1":
            case "2":
            case "4":
            case "3":
                // Visible channel rows get the switch-or-close sheet and the rest get the open
                // sheet. Each sheet's text is refreshed from the selection just before it is
                // shown.
                if (mSelectedChannelInfoBody.isVisible()) {
                    if (mWitholdOrClosePaymentDialog != null) {
                        setPaymentActionSheetWithholdOrClose();
                        mWitholdOrClosePaymentDialog.show();
                    }
                } else {
                    if (mWitholdPaymentDialog != null) {
                        setPaymentActionSheetInfo();
                        mWitholdPaymentDialog.show();
                    }
                }
                break;
            // Ids other than "0" to "4" only get the not-supported toast.
            default:
                showNotSupport();
                break;
        }
    }

    /**
     * Delivered on the main thread, so the presenter calls below start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent event) {
        // Both notifications rerun queryWithhold so the list is rebuilt. The bank card unbind
        // notification also reloads the withhold status through a RidingCodeListenerAdapter.
        if (TextUtils.equals(event.getAction(), "self_card_open_union_post_pay_notify")) {
            mPresenter.queryWithhold(mUserId, mAppKey);
        } else if (TextUtils.equals(event.getAction(), "self_card_unbind_bank_card_notify")) {
            mPresenter.queryWithhold(mUserId, mAppKey);
            mPresenter.loadWithholdStatus(new RidingCodeListenerAdapter(this, this, "updateKeyData"));
        }
    }
}

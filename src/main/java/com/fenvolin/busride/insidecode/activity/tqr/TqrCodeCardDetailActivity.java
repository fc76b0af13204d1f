/*
 * Shows the detail screen for the bus-ride card currently in use: logo, name, background, balance,
 * a list of action rows, and two special-rights panels whose card types are "1" and "2". Each
 * onResume runs getData, which reads the card and user from BusRideHelper and asks the presenter
 * for account info and the special-card list. The presenter answers through the AccountCardView
 * callbacks; those store state in fields such as mAccount, mIsFreezeUp and hasSpecialRights, and
 * then rebuild the action list through updatePaymentDetail. Tapping a special-rights button
 * records requestCardType and opens AgreementActivity. A later EventBus authentication event reads
 * that field to ask the presenter to open or renew the chosen card, and the result comes back
 * through showOpenStatus.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.AnalyticsStayTimeActivity;
import com.fenvolin.busride.insidecode.activity.face.AgreementActivity;
import com.fenvolin.busride.insidecode.adapter.TqrCardDetailActionAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract2.AccountCardContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.CardAction;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.ConfigBlock;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SpecialCardInfo;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.presenter2.CardPresenter;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.StatusBarUtils2;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.CustomDialog2;
import com.fenvolin.busride.insidecode.widget.DividerItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;

/**
 * Acts as the view side of AccountCardContract: the presenter pushes account, freeze and
 * special-card results into the overridden callbacks, and the activity turns them into widgets and
 * action rows.
 */
public class TqrCodeCardDetailActivity extends AnalyticsStayTimeActivity implements AccountCardContract.AccountCardView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_card_logo)
    ImageView ivCardLogo;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.iv_card_bg)
    RoundedImageView ivCardBg;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.action_list)
    RecyclerView actionListRecyclerView;
    /**
     * Created at field initialization with this view and handed to the base class through
     * bindPresenter. Every request on this screen except the config query in
     * getSpecialRightsDetail goes through it.
     */
    AccountCardContract.AccountCardPresenter mPresenter = new CardPresenter(this);
    /**
     * Built in initActionListRecyclerView over mCardDetailActionList; updatePaymentDetail clears
     * and refills that same list instance before calling notifyDataSetChanged on this adapter.
     */
    TqrCardDetailActionAdapter mCardDetailActionAdapter;
    /**
     * Re-read from BusRideHelper on every getData call. When it is null, the logo, name and
     * background are left as they were and mAppKey keeps its previous value.
     */
    private CardInfoItem mCardInfoItem = null;
    /**
     * True only when the last special-card list was non-null and non-empty; it decides whether
     * updatePaymentDetail appends the type-7 special-rights row.
     */
    private boolean hasSpecialRights;//是否开启特殊权益
    /**
     * Filled from the title of the first config block in getSpecialRightsDetail and used as the
     * type-7 row description. It stays empty if the query fails or the title is null.
     */
    private String special_rights_detail = "";
    /**
     * Set only in getData from the used card, so it is still null on the first getAccountInfo call
     * if no card is stored.
     */
    private String mAppKey;
    private String mUserId;
    /**
     * Cleared by every updateCardDetail and set by updateFreezeUp; when true it blocks payment
     * setting, recharge, withdrawal and card return with a toast.
     */
    private boolean mIsFreezeUp = false;//冻结状态
    /**
     * Null until updateCardDetail delivers an account; the action handlers treat null as an
     * invalid account state.
     */
    private AccountInfoBody mAccount;
    List<CardAction> mCardDetailActionList = new ArrayList<>();

    @BindView(R.id.rl_special_rights_old)
    RelativeLayout rl_special_rights_old;//特殊权益布局  老人
    @BindView(R.id.iv_head_old_people)
    ImageView iv_head_old_people;//头像  老人
    @BindView(R.id.tv_rights_title_old)
    TextView tv_rights_title_old;//title  老人
    @BindView(R.id.tv_data_old)
    TextView tv_data_old;//期限  老人
    @BindView(R.id.bt_openStatus_old)
    Button bt_openStatus_old;//开通状态按钮  老人
    @BindView(R.id.iv_openStatus_old)
    ImageView iv_openStatus_old;//开通状态图标  老人

    @BindView(R.id.rl_special_rights_soldier)
    RelativeLayout rl_special_rights_soldier;//特殊权益布局  军人
    @BindView(R.id.iv_head_soldier)
    ImageView iv_head_soldier;//头像  军人
    @BindView(R.id.tv_rights_title_soldier)
    TextView tv_rights_title_soldier;//title  军人
    @BindView(R.id.tv_data_soldier)
    TextView tv_data_soldier;//期限  军人
    @BindView(R.id.bt_openStatus_soldier)
    Button bt_openStatus_soldier;//开通状态按钮  军人
    @BindView(R.id.iv_openStatus_soldier)
    ImageView iv_openStatus_soldier;//开通状态图标  军人

    /**
     * Built once in initView and shown by showBalanceRefund, the callback the contract offers
     * after a withdrawal check.
     */
    private CustomDialog2 mReturnBalanceDialog;
    private boolean openOrRenewalSpecialCard = false;//是否开通或者续费权益卡
    /**
     * Written by the special-rights button handlers just before AgreementActivity opens, and read
     * when the authentication event arrives. It keeps its last value afterwards; at -1 the event
     * handler does nothing for success.
     */
    private int requestCardType = -1;//点击按钮请求的卡类型 老人：1  军人：2
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils2.setTransparentStatusBar(this);
        StatusBarUtils2.setLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        // The guard keeps the same subscriber from being registered twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so a destroyed activity stops receiving
        // authentication events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        // Only the config query starts here; card, account and special-card data load in onResume
        // through getData, so they refresh each time the screen comes back to the front.
        getSpecialRightsDetail();
    }

    private void getData() {
        // Both values are read fresh on each call, so a card switched elsewhere shows up on the
        // next resume.
        mCardInfoItem = BusRideHelper.getUsedCard(mContext);
        mUserId = BusRideHelper.getLoginAccountId(mContext);
        if (mCardInfoItem != null) {
            mAppKey = mCardInfoItem.getAppKey();
            // The logo is cropped into a circle and uses the same drawable for placeholder and
            // error, so a missing URL still shows an icon.
            Glide.with(this)
                    .load(mCardInfoItem.getIconUrl())
                    .error(805437615)
                    .placeholder(805437615)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .dontAnimate()
                    .into(ivCardLogo);

            // A null or empty card name is shown as empty text rather than passed to setText as
            // null.
            String cardName = TextUtils.isEmpty(mCardInfoItem.getCardName()) ? "" : mCardInfoItem.getCardName();
            tvCardName.setText(cardName);
            Glide.with(this)
                    .load(mCardInfoItem.getCardImage())
                    .centerCrop()
                    .placeholder(805437726)
                    .error(805437726)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(ivCardBg);
        }
        // Runs even when no card is stored, with whatever mAppKey holds; the presenter reports
        // back through this view's callbacks.
        mPresenter.getAccountInfo(mUserId, mAppKey);
        // Requests the special-card list, which returns through updateSpecialCardList.
        getSpecialCardList();
    }

    @Override
    protected void initView() {
        // Must run before any @BindView field is used; every listener set below relies on the
        // bound views.
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackPressed();
            }
        });
        ivMore.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.trackEvent("Carddetails_Seemore");
                // Records the analytics event, then lets the presenter show the freeze-rule
                // dialog.
                mPresenter.showFreezeRuleDialog();
            }
        });
        initActionListRecyclerView();
        initReturnBalanceDialog();

        bt_openStatus_old.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Null until a special-card list containing a type "1" card has arrived, so a tap
                // before that does nothing.
                if (oldSpecialCardInfo == null) {
                    return;
                }
                String open_status = oldSpecialCardInfo.getOpenStatus();
                // Status "1" (already opened) is ignored. Statuses "0", "2", "3" and any other
                // value go on to the agreement page.
                if (TextUtils.equals("1", open_status)) {
                    return;
                }

                // Remembered so that handleEventBusNotifyEvent knows which card the authentication
                // result belongs to.
                requestCardType = 1;

                //跳转协议页面
                Intent intent = new Intent(TqrCodeCardDetailActivity.this, AgreementActivity.class);
                String content = oldSpecialCardInfo.getContent();
                // With empty content, AgreementActivity is started without the agreement_content
                // extra.
                if (!TextUtils.isEmpty(content)) {
                    intent.putExtra("agreement_content", content);
                }
                startActivity(intent);
            }
        });
        // Mirrors the handler above for the type "2" card, with requestCardType 2.
        bt_openStatus_soldier.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Null until a list containing a type "2" card has arrived.
                if (soldierSpecialCardInfo == null) {
                    return;
                }
                String open_status = soldierSpecialCardInfo.getOpenStatus();
                if (TextUtils.equals("1", open_status)) {
                    return;
                }

                requestCardType = 2;

                //跳转协议页面
                Intent intent = new Intent(TqrCodeCardDetailActivity.this, AgreementActivity.class);
                String content = soldierSpecialCardInfo.getContent();
                if (!TextUtils.isEmpty(content)) {
                    intent.putExtra("agreement_content", content);
                }
                startActivity(intent);
            }
        });
    }

    private void initReturnBalanceDialog() {
        // The first button only dismisses the dialog; the second dismisses it and opens the
        // withdrawal page.
        mReturnBalanceDialog = new CustomDialog2(this,
                "提现申请", "提现后会进入审核，您将不能再享受刷手机乘公交的便捷服务", "我再想想", (View v) -> {
            mReturnBalanceDialog.dismiss();
        }, "继续提现", (View v) -> {
            mReturnBalanceDialog.dismiss();
            startActivity(new Intent(mContext, TqrCodeBalanceWithdrawActivity.class));
        });
    }

    private void initActionListRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        actionListRecyclerView.setLayoutManager(manager);
        mCardDetailActionAdapter = new TqrCardDetailActionAdapter(mCardDetailActionList);
        actionListRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        actionListRecyclerView.setAdapter(mCardDetailActionAdapter);
        mCardDetailActionAdapter.setListener(new TqrCardDetailActionAdapter.ActionClickListener() {
            @Override
            public void onActionClick(int position, CardAction action) {
                // Analytics runs first for every row type, and then the switch dispatches. Row
                // type 7 and unknown types reach the default branch, so tapping them only records
                // the event.
                handleEvent(action.getType());
                switch (action.getType()) {
                    case 1:
                        gotoPaymentSetting();
                        break;
                    case 2:
                        gotoRecharge();
                        break;
                    case 3:
                        gotoBalanceDetail();
                        break;
                    case 4:
                        gotoCardDesc();
                        break;
                    case 5:
                        returnCard();
                        break;
                    case 6:
                        // For the withdraw row, an account already in the state isWithDraw
                        // describes opens the result page instead of starting a new withdrawal.
                        if (isWithDraw()) {
                            gotoWithDrawResult();
                        } else {
                            gotoWithDraw();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Maps row types 1, 2, 3 and 6 to event ids. Any other type leaves eventId as the empty
     * string, which is still passed to trackEvent.
     */
    private void handleEvent(int cardActionType) {
        String eventId = "";
        switch (cardActionType) {
            case 2:
                eventId = "Carddetails_Balancerecharge";
                break;
            case 3:
                eventId = "Carddetails_Balancedetails";
                break;
            case 1:
                eventId = "Carddetails_Paymentmethod";
                break;
            case 6:
                eventId = "Carddetails_refund";
                break;
            default:
                break;
        }
        BusRideHelper.trackEvent(eventId);
    }

    private boolean isWithDraw() {
        // True only when an account is loaded, paymentStat is "2" and payConf is "1". gotoRecharge
        // and returnCard treat this state as a withdrawal in progress.
        return mAccount != null && TextUtils.equals(mAccount.getPaymentStat(), "2") && TextUtils.equals(mAccount.getPayConf(), "1");
    }

    @Override
    protected int getLayoutResId() {
        return 805568593;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void updateCardDetail(AccountInfoBody accountInfoBody) {
        // A fresh account clears the freeze flag, so a later updateFreezeUp(true) is needed to set
        // it again; if the freeze call came first, this call would undo it.
        mIsFreezeUp = false;
        mAccount = accountInfoBody;
        updatePaymentDetail();
    }

    @Override
    public void updateFreezeUp(boolean isFreezeUp) {
        // Stores the flag and rebuilds the rows so later taps see the current freeze state.
        mIsFreezeUp = isFreezeUp;
        updatePaymentDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that returning from the recharge, withdrawal or mode-setting pages
        // shows the updated balance and rows.
        getData();
    }

    @Override
    protected AnalyticsPageType getAnalyticsType() {
        return AnalyticsPageType.P4_STAY;
    }

    private void updatePaymentDetail() {
        // The balance string is shown exactly as received; a missing account or empty balance
        // shows "0.00".
        if (mAccount != null && !TextUtils.isEmpty(mAccount.getBalance())) {
            tvInfo.setText(mAccount.getBalance());
        } else {
            tvInfo.setText("0.00");
        }
        tvTip.setText(getText(805830708));
        // Rows are rebuilt from scratch on each call in a fixed order: recharge (2), withdraw (6),
        // balance detail (3), payment mode (1), then special rights (7) when present.
        mCardDetailActionList.clear();
        final CardAction rechargeActionAction = new CardAction(2, 805437729, getString(805830710));
        mCardDetailActionList.add(rechargeActionAction);
        final CardAction withDrawActionAction = new CardAction(6, 805437734, getString(805830741));
        mCardDetailActionList.add(withDrawActionAction);
        final CardAction balanceDetailAirAction = new CardAction(3, 805437732, getString(805830705));
        mCardDetailActionList.add(balanceDetailAirAction);
        final CardAction paymentModeAction = new CardAction(1, 805437735, getString(805830926));
        // The payment-mode content depends on payConf. "1" gives the balance-payment text, and "2"
        // picks a pay-later text by agentChannel "1", "2" or "4". Any other combination leaves the
        // content unset; for example, payConf "2" with agentChannel "3" shows no mode text.
        if (mAccount != null) {
            if (TextUtils.equals(mAccount.getPayConf(), "1")) {
                paymentModeAction.setContent("余额支付");
            } else if (TextUtils.equals(mAccount.getPayConf(), "2")) {
                switch (mAccount.getAgentChannel()) {
                    case "1":
                        paymentModeAction.setContent("支付宝先乘后付");
                        break;
                    case "2":
                        paymentModeAction.setContent("微信先乘后付");
                        break;
                    case "4":
                        paymentModeAction.setContent("一网通银行卡先乘后付");
                        break;
                    default:
                        break;
                }
            }
        }
        mCardDetailActionList.add(paymentModeAction);
        // getSpecialRightsDetail and setSpecialCardList both call this method, so the type-7
        // description fills in whichever of the two responses arrives last, including when the
        // config title comes after the list.
        if (hasSpecialRights) {
            //有特殊权益才展示
            final CardAction specialRightsAction = new CardAction(7, 805437737, getString(805830973));
            specialRightsAction.setDescription(special_rights_detail);
            mCardDetailActionList.add(specialRightsAction);
        }
        // The adapter is notified once, after all rows are added.
        mCardDetailActionAdapter.notifyDataSetChanged();
    }

    private void gotoPaymentSetting() {
        // Checks run in order: network, then freeze, then a loaded account. The first failure
        // shows its toast and stops.
        if (!NetStateCheck.isNetworkConnected(mContext)) {
            ToastHelper.showShortMessage(mContext, "网络未连接，请检查后重试");
            return;
        }
        if (mIsFreezeUp) {
            ToastHelper.showShortMessage(mContext, "您的账号暂时被冻结，无法设置支付模式");
            return;
        }
        if (mAccount == null) {
            //个人信息不存在
            ToastHelper.showShortMessage(mContext, "您的账号信息状态不正确，无法设置支付模式");
            return;
        }
        startActivity(new Intent(mContext, TqrCodeModeSettingActivity.class));
    }

    private void gotoRecharge() {
        if (!NetStateCheck.isNetworkConnected(mContext)) {
            ToastHelper.showShortMessage(mContext, "网络未连接，请检查后重试");
            return;
        }
        if (mIsFreezeUp) {
            //账户被冻结不允许充值
            ToastHelper.showShortMessage(mContext, "您的账号暂时被冻结，无法充值");
            return;
        }
        // Recharge is refused while the account is in the withdrawal state.
        if (isWithDraw()) {
            //提现中不允许充值
            ToastHelper.showShortMessage(mContext, "提现中不能充值");
            return;
        }
        if (mAccount == null) {
            //个人信息不存在
            ToastHelper.showShortMessage(mContext, "您的账号信息状态不正确，无法充值");
            return;
        }
        // The presenter makes the final decision; jumpToRechargeActivity is the view callback that
        // opens the recharge page.
        mPresenter.checkCanRecharge(mUserId, mAppKey);
    }

    private void gotoBalanceDetail() {
        if (!NetStateCheck.isNetworkConnected(mContext)) {
            ToastHelper.showShortMessage(mContext, "网络未连接，请检查后重试");
            return;
        }
        // The page event is recorded before the balance detail page starts.
        BusRideHelper.recordPageEvent(AnalyticsPageType.P4_BALANCE);
        startActivity(new Intent(mContext, TqrCodeBalanceDetailActivity.class));
    }

    private void gotoCardDesc() {
        // Reads the stored card again instead of using mCardInfoItem.
        CardInfoItem info = BusRideHelper.getUsedCard(mContext);
        BusRideHelper.recordPageEvent(AnalyticsPageType.P4_INSTRUCTIONS);
        BusRideHelper.openCardExpPage(info.getAppKey(), String.valueOf(info.getChannelId()));
    }

    private void gotoWithDraw() {
        if (!NetStateCheck.isNetworkConnected(mContext)) {
            ToastHelper.showShortMessage(mContext, "网络未连接，请检查后重试");
            return;
        }
        if (mIsFreezeUp) {
            //账户被冻结不允许提现
            ToastHelper.showShortMessage(mContext, "您的账号暂时被冻结，无法提现");
            return;
        }
        // Applies only when an account is loaded. An empty balance or one below 1 stops the
        // withdrawal: "0.99" fails the >= 1 test and shows the toast, while "1.00" passes. A null
        // account skips this check and is caught by the next one.
        if (mAccount != null && (TextUtils.isEmpty(mAccount.getBalance())
                || !(Double.parseDouble(mAccount.getBalance()) >= 1))) {
            ToastHelper.showShortMessage(getApplicationContext(), "余额小于1元，无法提现~");
            return;
        }
        if (mAccount == null) {
            //个人信息不存在
            ToastHelper.showShortMessage(mContext, "您的账号信息状态不正确，无法提现~");
            return;
        }
        // The presenter checks whether a refund is allowed; showBalanceRefund is the callback that
        // opens the confirmation dialog.
        mPresenter.checkBalanceRefund(mUserId, mAppKey);
    }


    @Override
    public void showBalanceRefund() {
        // Opens the dialog built in initReturnBalanceDialog; confirming it opens
        // TqrCodeBalanceWithdrawActivity.
        mReturnBalanceDialog.show();
    }

    private void gotoWithDrawResult() {
        if (!NetStateCheck.isNetworkConnected(mContext)) {
            ToastHelper.showShortMessage(mContext, "网络未连接，请检查后重试");
            return;
        }
        // The result page needs only a network connection, with no freeze or account check.
        startActivity(new Intent(mContext, TqrCodeBalanceWithdrawResultActivity.class));
    }

    @Override
    public void jumpToRechargeActivity() {
        BusRideHelper.recordPageEvent(AnalyticsPageType.P4_RECHARGE);
        // Records the recharge page event before opening the page, as gotoBalanceDetail does for
        // its own page.
        startActivity(new Intent(mContext, TqrCodeRechargeActivity.class));
    }

    @Override
    public void updateSpecialCardList(List<SpecialCardInfo> specialCardInfo) {
        // Stores the cards, updates both panels and rebuilds the action rows.
        setSpecialCardList(specialCardInfo);
    }

    @Override
    public void showOpenStatus(boolean booleanExtra) {
        // Success shows a toast and queries the card list again so the buttons show the new
        // status. Failure shows a toast only and is also used directly for an authentication
        // failure.
        if (booleanExtra) {
            ToastHelper.showOpenSuccessToast(mContext);
            //开通续费成功 重新查询卡列表
            getSpecialCardList();
        } else {
            ToastHelper.showOpenFailToast(mContext);
        }
    }

    /**
     * Set only when a list contains a card of this type and never cleared, so a later list without
     * it leaves the old object in place and its panel visible.
     */
    private SpecialCardInfo oldSpecialCardInfo;
    /**
     * Same rule as oldSpecialCardInfo, for the type "2" card.
     */
    private SpecialCardInfo soldierSpecialCardInfo;

    //刷新界面
    private void setSpecialCardList(List<SpecialCardInfo> specialCardInfo) {
        // The flag is derived before the null check so that updatePaymentDetail drops the type-7
        // row even when the list is null.
        if (specialCardInfo == null || specialCardInfo.isEmpty()){
            hasSpecialRights = false;
        }else {
            hasSpecialRights = true;
        }
        updatePaymentDetail();
        if (specialCardInfo == null) {
            return;
        }

        // Null entries and card types other than "1" and "2" are skipped. If two cards share a
        // type, the later one wins, because each overwrites the field and the panel.
        for (SpecialCardInfo info : specialCardInfo) {
            if (info == null) {
                continue;
            }
            String cardType = info.getCardType();
            String openStatus = info.getOpenStatus();
            String endTime = info.getEndTime();
            // Both branches only ever set their panel to VISIBLE; the panel's starting visibility
            // comes from the layout.
            if (TextUtils.equals("1", cardType)) {
                //老人
                oldSpecialCardInfo = info;
                rl_special_rights_old.setVisibility(View.VISIBLE);

                String title = oldSpecialCardInfo.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tv_rights_title_old.setText(title);
                }
                // The date is shown whenever endTime is non-null, but the status "0" case below
                // hides it again, so the order of these steps matters.
                if (endTime != null) {
                    tv_data_old.setVisibility(View.VISIBLE);
                    tv_data_old.setText("有效期至: " + endTime);
                } else {
                    tv_data_old.setVisibility(View.GONE);
                }
                // Statuses "2" and "3" use the same button string resource, and both show the
                // status icon with a different image. "0" and "1" hide the icon, and unknown
                // statuses leave the button as it was.
                switch (openStatus) {
                    case "0"://未开通
                        iv_openStatus_old.setVisibility(View.GONE);
                        tv_data_old.setVisibility(View.GONE);
                        bt_openStatus_old.setText(getResources().getString(805830867));
                        bt_openStatus_old.setTextColor(getResources().getColor(806158454));
                        bt_openStatus_old.setBackground(getDrawable(805437566));
                        break;
                    case "1"://已开通
                        iv_openStatus_old.setVisibility(View.GONE);
                        bt_openStatus_old.setText(getResources().getString(805830865));
                        bt_openStatus_old.setTextColor(getResources().getColor(806158351));
                        bt_openStatus_old.setBackground(getDrawable(805437571));
                        break;
                    case "2"://已过期
                        iv_openStatus_old.setVisibility(View.VISIBLE);
                        iv_openStatus_old.setImageResource(805437744);
                        bt_openStatus_old.setText(getResources().getString(805830866));
                        bt_openStatus_old.setTextColor(getResources().getColor(806158351));
                        bt_openStatus_old.setBackground(getDrawable(805437571));
                        break;
                    case "3"://即将到期
                        iv_openStatus_old.setVisibility(View.VISIBLE);
                        iv_openStatus_old.setImageResource(805437743);
                        bt_openStatus_old.setText(getResources().getString(805830866));
                        bt_openStatus_old.setTextColor(getResources().getColor(806158454));
                        bt_openStatus_old.setBackground(getDrawable(805437569));
                        break;
                    default:
                        break;
                }

                //头像  老人
                Glide.with(this)
                        .load(oldSpecialCardInfo.getIconUrl())
                        .error(805437738)
                        .placeholder(805437738)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .dontAnimate()
                        .into(iv_head_old_people);
            } else if (TextUtils.equals("2", cardType)) {
                //军人
                soldierSpecialCardInfo = info;
                rl_special_rights_soldier.setVisibility(View.VISIBLE);

                String title = soldierSpecialCardInfo.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tv_rights_title_soldier.setText(title);
                }
                // As in the type "1" branch, status "0" below hides the date again even when
                // endTime is present.
                if (endTime != null) {
                    tv_data_soldier.setVisibility(View.VISIBLE);
                    tv_data_soldier.setText("有效期至: " + endTime);
                } else {
                    tv_data_soldier.setVisibility(View.GONE);
                }
                // The same status mapping and resources as the type "1" panel, applied to the
                // soldier widgets.
                switch (openStatus) {
                    case "0"://未开通
                        iv_openStatus_soldier.setVisibility(View.GONE);
                        tv_data_soldier.setVisibility(View.GONE);
                        bt_openStatus_soldier.setText(getResources().getString(805830867));
                        bt_openStatus_soldier.setTextColor(getResources().getColor(806158454));
                        bt_openStatus_soldier.setBackground(getDrawable(805437566));
                        break;
                    case "1"://已开通
                        iv_openStatus_soldier.setVisibility(View.GONE);
                        bt_openStatus_soldier.setText(getResources().getString(805830865));
                        bt_openStatus_soldier.setTextColor(getResources().getColor(806158351));
                        bt_openStatus_soldier.setBackground(getDrawable(805437571));
                        break;
                    case "2"://已过期
                        iv_openStatus_soldier.setVisibility(View.VISIBLE);
                        iv_openStatus_soldier.setImageResource(805437744);
                        bt_openStatus_soldier.setText(getResources().getString(805830866));
                        bt_openStatus_soldier.setTextColor(getResources().getColor(806158351));
                        bt_openStatus_soldier.setBackground(getDrawable(805437571));
                        break;
                    case "3"://即将到期
                        iv_openStatus_soldier.setVisibility(View.VISIBLE);
                        iv_openStatus_soldier.setImageResource(805437743);
                        bt_openStatus_soldier.setText(getResources().getString(805830866));
                        bt_openStatus_soldier.setTextColor(getResources().getColor(806158454));
                        bt_openStatus_soldier.setBackground(getDrawable(805437569));
                        break;
                    default:
                        break;
                }

                //头像  军人
                Glide.with(this)
                        .load(soldierSpecialCardInfo.getIconUrl())
                        .error(805437739)
                        .placeholder(805437739)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .dontAnimate()
                        .into(iv_head_soldier);
            }
        }
    }

    private void returnCard() {
        // A loaded account holding 1 or more must be withdrawn first: "5.00" shows the toast,
        // while "0.50" or an empty balance go on to the next checks.
        if (mAccount != null && !TextUtils.isEmpty(mAccount.getBalance())
                && Double.parseDouble(mAccount.getBalance()) >= 1) {
            ToastHelper.showShortMessage(mContext, "请先提现再申请退卡");
            return;
        }
        // Checks continue with the withdrawal state, then the freeze flag; a null account passes
        // all three.
        if (isWithDraw()) {
            //提现中不申请退卡
            ToastHelper.showShortMessage(mContext, "提现中不申请退卡");
            return;
        }
        if (mIsFreezeUp) {
            //账户被冻结不允许退卡
            ToastHelper.showShortMessage(mContext, "冻结中不能申请退卡~");
            return;
        }
        CardInfoItem info = BusRideHelper.getUsedCard(mContext);
        // The channel id comes from the card read just above; the literal "disable" is passed as
        // the last argument to the presenter.
        mPresenter.applyReturnCard(mUserId, mAppKey, info.getChannelId(), "disable");
    }

    private void getSpecialRightsDetail() {
        // The current card's app key is the path for the config lookup.
        final String urlPath = BusRideHelper.getUsedCardAppKey();
        //特殊权益详情
        InsideApiClient.getInstance().getConfigByModel(urlPath, null, "MODE73", new ViewResponseListener<List<ConfigBlock>>(mContext, this) {
            @Override
            public void onSuccess(List<ConfigBlock> data) {
                // Only the first block's title is used; a null title keeps the previous text.
                if (data != null && !data.isEmpty()) {
                    ConfigBlock configBlock = data.get(0);
                    String title = configBlock.getTitle();
                    if (title != null) {
                        special_rights_detail = title;
                    }
                }
                // Runs even for empty data, so the action rows are built at least once after
                // initData.
                updatePaymentDetail();
            }

            @Override
            public void onError(Throwable error, String code) {
                // Errors go to the base listener only; the rows are not rebuilt here.
                super.onError(error, code);
            }
        });
    }

    public void getSpecialCardList() {
        // Without a stored card no query is made, so the panels and the type-7 row keep their
        // current state.
        CardInfoItem item = BusRideHelper.getUsedCard(mContext);
        if (item != null) {
            // This local appKey leaves the field mAppKey unchanged; the key comes straight
            // from the stored card info.
            String appKey = item.getAppKey();
            mPresenter.querySpecialCards(appKey);
        }
    }

    /**
     * MAIN delivery means that the presenter call and any toast in this handler run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent eventMsg) {
        if (TextUtils.equals(eventMsg.getAction(), "authentication_success")) {
            // The ticket id carried by the event object is passed to queryOpenStatus along with
            // the card's type and coupon id.
            String ticketId = (String) eventMsg.getObj();

            // requestCardType picks which stored card the authentication belongs to; any other
            // value, such as -1, sends nothing.
            if (requestCardType == 1){
                String cardGroupId = "";
                // Status "0" sends cardGroupId "1" (open), and "2" or "3" send "2" (renew); an
                // expired card, status "2", therefore sends "2". Status "1" returns without a
                // request, and an unknown status sends an empty cardGroupId.
                switch (oldSpecialCardInfo.getOpenStatus()) {
                    case "0"://未开通 点击开通
                        cardGroupId = "1";
                        break;
                    case "1": //已开通 不能点击
                        return;
                    case "2"://已过期 点击续费
                    case "3"://即将到期 点击续费
                        cardGroupId = "2";
                        break;
                    default:
                        break;
                }
                // The path is the used card's app key from BusRideHelper, not the mAppKey field.
                final String urlPath = BusRideHelper.getUsedCardAppKey();
                mPresenter.queryOpenStatus(urlPath, cardGroupId, oldSpecialCardInfo.getCardType(), ticketId, oldSpecialCardInfo.getCouponId());
            }else if (requestCardType == 2){
                String cardGroupId = "";
                String openStatus = soldierSpecialCardInfo.getOpenStatus();
                // Same mapping as the type "1" branch: "0" opens with "1", "2" and "3" renew with
                // "2", and "1" returns.
                switch (openStatus) {
                    case "0"://未开通 点击开通
                        cardGroupId = "1";
                        break;
                    case "1": //已开通 不能点击
                        return;
                    case "2"://已过期 点击续费  续费当前卡
                    case "3"://即将到期 点击续费  续费当前卡
                        cardGroupId = "2";
                        break;
                    default:
                        break;
                }
                final String urlPath = BusRideHelper.getUsedCardAppKey();
                mPresenter.queryOpenStatus(urlPath, cardGroupId, soldierSpecialCardInfo.getCardType(), ticketId, soldierSpecialCardInfo.getCouponId());
            }

        } else if (TextUtils.equals(eventMsg.getAction(), "authentication_failure")) {
            // An authentication failure is reported the same way as a failed opening: a toast,
            // with no new card-list query.
            showOpenStatus(false);
        }
    }
}

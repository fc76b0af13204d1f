/*
 * Shows the card balance and lets the user ask for a withdrawal to a chosen refund channel.
 * initData reads the login account and the company number of the card in use. It wires the submit
 * button and the channel row, then asks the presenter for the channel list and calls
 * submitRefundAccount. The presenter answers through the View2 callbacks: showWithDrawDialog
 * caches the channel list and may preselect a channel or open the sheet, updateBalanceView sets
 * amount, and refundAccountSucc moves on to the result screen. Submitting needs an amount of at
 * least 1 and a selected channel with a non-empty id.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goldencode.lib.model.body.RefundChannelListBody;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract.RefundContract;
import com.fenvolin.busride.insidecode.presenter.RefundPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

public class GoldenCodeBalanceWithdrawActivity extends BaseActivity implements RefundContract.View2 {


    @BindView(806289740)
    LinearLayout llWithdrawChannel;
    @BindView(806289741)
    TextView tvWithDrawChannelId;
    @BindView(806289742)
    TextView tvWithdrawAmount;
    @BindView(806289743)
    View vLineAccount;
    @BindView(806289745)
    TextView tvWithdrawAccount;
    @BindView(806289746)
    Button btnSubmit;
    /**
     * Created once in initView and refilled with fresh channel items each time it is shown.
     */
    private ActionSheetDialog actionChannelSheetDialog;
    /**
     * Null until a default is set or the user picks a channel, and submit refuses while it is
     * null.
     */
    private RefundChannelListBody selectedChannel;
    /**
     * Cached list from the presenter; while it is null or empty, tapping the channel row reloads
     * it instead of opening the sheet.
     */
    private List<RefundChannelListBody> channelIdInformationBodyList;
    String userId;
    String channelId;
    /**
     * Stays 0 until updateBalanceView runs, so a submit before the balance arrives is rejected by
     * the below-1 check.
     */
    float amount;
    /**
     * Stays null when no card is in use, and is passed on to the presenter as null.
     */
    String orgCode;

    /**
     * Built with this view at field initialisation; bindPresenter hands it to the base class as a
     * Detachable.
     */
    RefundContract.Presenter mPresenter = new RefundPresenter(this);

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        userId = BusRideHelper.getLoginAccountId(mContext);
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(mContext);
        if (cardInfoItem != null) {
            orgCode = cardInfoItem.getCompanyNum();
        }
        btnSubmit.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Balance is checked before the channel, so with amount 0.5 only the balance toast
                // shows, even if no channel is chosen.
                if (amount < 1) {
                    ToastHelper.showShortMessage(mContext, "余额小于1元，不能申请提现");
                    return;
                }
                if (selectedChannel != null) {
                    channelId = selectedChannel.getChannelId();
                }
                // Checks selectedChannel again, so a channelId left over from an earlier tap
                // cannot by itself allow a submit.
                if (selectedChannel != null && !TextUtils.isEmpty(channelId)) {
                    mPresenter.submitRefundOrder(
                            BusRideHelper.getCityAppKey(),
                            userId,
                            orgCode,
                            selectedChannel.getChannelId());
                } else {
                    ToastHelper.showShortMessage(mContext, "请选择退款渠道");
                }
            }
        });
        llWithdrawChannel.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A cached list opens the sheet at once. Otherwise the list is reloaded with
                // showDialog true and isActive false, so the sheet opens when the list arrives and
                // the current choice is not reset.
                if (channelIdInformationBodyList != null && channelIdInformationBodyList.size() > 0) {
                    showWithDrawDialog();
                } else {
                    mPresenter.loadWithdrawChannels(userId, orgCode, true,false);
                }
            }
        });
        //提现渠道
        mPresenter.loadWithdrawChannels(userId, orgCode,false,true);
        // Runs right after the startup channel load. That load passes showDialog false and
        // isActive true, so the first channel is preselected without opening the sheet.
        mPresenter.submitRefundAccount(userId, orgCode);
    }

    @Override
    protected void initView() {
        // Binding must happen here, because initData sets listeners on these fields and would fail
        // on unbound views.
        ButterKnife.bind(this);
        initActionChannelSheetDialog();
    }

    private void initActionChannelSheetDialog() {
        actionChannelSheetDialog = new ActionSheetDialog(this, 805568549);
    }

    @Override
    protected int getLayoutResId() {
        return 805568569;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void refundAccountSucc() {
        // 跳转到申请退款处理中的页面
        Intent intent = new Intent(this, GoldenCodeBalanceWithdrawResultActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWithDrawDialog(List<RefundChannelListBody> channelIdInformationBodyList ,boolean showDialog, boolean isActive) {
        if (channelIdInformationBodyList != null && channelIdInformationBodyList.size() > 0) {
            this.channelIdInformationBodyList = channelIdInformationBodyList;
            if (isActive) {
                updateDefaultChannel(this.channelIdInformationBodyList.get(0));
            } else {
                if(showDialog){
                    showWithDrawDialog();
                }
            }
        } else {
            ToastHelper.showShortMessage(this, "暂时无法切换提现渠道，请联系客服");
        }
    }

    public void updateDefaultChannel(RefundChannelListBody channel) {
        selectedChannel = channel;
        updateChannelView();
    }

    @Override
    public void updateBalanceView(String balance) {
        // balance must be a decimal string. For example, "0.50" gives 0.5, which is below 1, so
        // the toast appears here and submit will also refuse.
        amount = Float.valueOf(balance);
        tvWithdrawAmount.setText(getString(805831026, balance));
        if (amount < 1) {
            ToastHelper.showShortMessage(mContext, "余额小于1元，不能申请提现");
        }
    }

    private void showWithDrawDialog() {
        // The container is emptied first so reopening the sheet does not repeat the items; null
        // entries in the list are skipped.
        LinearLayout headerView = actionChannelSheetDialog.getContentView().findViewById(806289590);
        headerView.removeAllViews();
        for (RefundChannelListBody channel : channelIdInformationBodyList) {
            if (channel != null) {
                addSheetItem(headerView, channel);
            }
        }
        // The cancel listener is set again on every show. It only dismisses and keeps the current
        // selection.
        actionChannelSheetDialog.getContentView().findViewById(806289582).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionChannelSheetDialog.dismiss();
            }
        });
        actionChannelSheetDialog.show();
    }

    private void addSheetItem(LinearLayout headerView, final RefundChannelListBody channel) {
        // A new row is inflated for each channel. Only ids "1" and "2" get an icon and label;
        // other ids keep the layout's defaults. Tapping a row dismisses the sheet and makes that
        // channel the selection.
        LinearLayout channelItem = (LinearLayout) View.inflate(this, 805568541, null);

        ImageView imgChannel = channelItem.findViewById(806289570);
        TextView txtChannel = channelItem.findViewById(806289571);
        String channelId = channel.getChannelId();
        if (TextUtils.equals(channelId, "1")) {
            imgChannel.setImageResource(805437673);
            txtChannel.setText("支付宝");
        } else if (TextUtils.equals(channelId, "2")) {
            imgChannel.setImageResource(805437720);
            txtChannel.setText("微信");
        }
        channelItem.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionChannelSheetDialog.dismiss();
                selectedChannel = channel;
                updateChannelView();
            }
        });
        headerView.addView(channelItem);
    }

    private void updateChannelView() {
        // Channel "1" shows the account number line and channel "2" hides it. For any other id,
        // left stays null, so the row keeps its previous text and drawables.
        if (selectedChannel != null) {
            String channelId = selectedChannel.getChannelId();
            Drawable right = getDrawable(805437694);
            Drawable left = null;
            String title = "";
            if (TextUtils.equals(channelId, "1")) {
                left = getDrawable(805437673);
                title = "支付宝";
                vLineAccount.setVisibility(View.VISIBLE);
                tvWithdrawAccount.setVisibility(View.VISIBLE);
                tvWithdrawAccount.setText(selectedChannel.getAcctNo());
            } else if (TextUtils.equals(channelId, "2")) {
                left = getDrawable(805437720);
                title = "微信";
                vLineAccount.setVisibility(View.GONE);
                tvWithdrawAccount.setVisibility(View.GONE);
            }
            if (left != null) {
                // setCompoundDrawables draws with the bounds already set on each drawable, so both
                // are sized to their intrinsic dimensions first.
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                tvWithDrawChannelId.setCompoundDrawables(left, null, right, null);
                tvWithDrawChannelId.setText(title);
            }
        } else {
            // Shown only when no channel has been chosen or defaulted yet.
            tvWithDrawChannelId.setText("暂无提现渠道");
        }
    }
}

/*
 * Runs the balance withdrawal screen. At startup it asks the presenter for the withdrawal channels
 * and the balance, and the presenter answers through showWithDrawDialog, updateBalanceView and
 * updateCustPay. Picking a channel, either as the default or from the channel action sheet, calls
 * checkWithdraw to load that channel's receiving accounts. Those accounts fill a second action
 * sheet, or, when none come back, an editable input replaces the account text. Submitting checks
 * the channel, account and balance, then shows a confirm dialog whose confirm button sends
 * submitWithdraw. refundallSucc then opens the result screen with the amount and closes this one.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract2.WithdrawContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.BalancePresenterImpl;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.fenvolin.busride.insidecode.widget.CustomDialog2;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.GetChannelIdInformationBody;
import tqr.ixiaoma.com.sdk.model.body.GetCustAlipayAcct;

public class TqrCodeBalanceWithdrawActivity extends BaseActivity implements WithdrawContract.WithdrawView {

    @BindView(806289740)
    LinearLayout llWithdrawChannel;
    @BindView(806289744)
    LinearLayout llGetCust;
    @BindView(806289741)
    TextView tvWithDrawChannelId;
    @BindView(806289742)
    TextView tvWithdrawAmount;
    @BindView(806289745)
    TextView tvWithDrawAccount;
    @BindView(806289847)
    EditText edtWithDrawAccountInput;
    @BindView(806289746)
    Button btnSubmit;

    /**
     * Built the first time submit is pressed and then reused; its content text and confirm
     * listener are replaced on every show.
     */
    private CustomDialog2 mConfirmDialog;

    /**
     * Sheet that lists receiving accounts for the selected channel; its item container is cleared
     * and refilled on each showGetCustDialog.
     */
    private ActionSheetDialog actionGetCustSheetDialog;

    /**
     * Accounts from the last updateCustPay call, or null when the presenter returned none.
     */
    private List<GetCustAlipayAcct> getCustAlipayAcctList;

    /**
     * Account chosen in the sheet, defaulting to the first one in the list; while null, the text
     * typed into edtWithDrawAccountInput is the account that gets submitted.
     */
    private GetCustAlipayAcct selectGetCustAlipayAcct;

    /**
     * Created during field initialisation with this view and handed to BaseActivity through
     * bindPresenter.
     */
    WithdrawContract.WithdrawPresenter mPresenter = new BalancePresenterImpl(this);

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    /**
     * Channels from the last non-empty showWithDrawDialog callback; while this is null or empty,
     * tapping the channel row asks the presenter again instead of opening the sheet.
     */
    private List<GetChannelIdInformationBody> channelIdInformationBodyList;

    private ActionSheetDialog actionChannelSheetDialog;

    /**
     * Channel in effect, set either by updateDefaultChannel or by tapping an item in the channel
     * sheet.
     */
    private GetChannelIdInformationBody selectedChannel;

    /**
     * Copied from selectedChannel only when submit is pressed, and read later by the confirm
     * dialog's submit call.
     */
    String channelId;
    String userId;
    String appKey;

    /**
     * Balance parsed in updateBalanceView; it stays 0 until then, so the submit check treats it as
     * under 1 and refuses.
     */
    float amount;

    @Override
    protected void initData() {
        // Both ids are passed to every presenter call; appKey stays null when no card is in use.
        userId = BusRideHelper.getLoginAccountId(mContext);
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(mContext);
        if (cardInfoItem != null) {
            appKey = cardInfoItem.getAppKey();
        }
        btnSubmit.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // channelId is refreshed from the current selection before it is validated, so a
                // later submit always uses the latest pick.
                if (selectedChannel != null) {
                    channelId = selectedChannel.getChannelId();
                }
                if (selectedChannel == null || TextUtils.isEmpty(channelId)) {
                    ToastHelper.showShortMessage(mContext, "请选择退款渠道");
                    return;
                }
                // The check passes if either the selected-account text or the manual input has
                // text; updateGetCustView keeps only one of them visible at a time.
                if (TextUtils.isEmpty(tvWithDrawAccount.getText().toString()) && TextUtils.isEmpty(edtWithDrawAccountInput.getText().toString())) {
                    ToastHelper.showShortMessage(mContext, "请选择您的账号来接收退款");
                    return;
                }
                // For example, a balance of "0.50" gives amount 0.5 and the request is refused
                // here.
                if (amount < 1) {
                    ToastHelper.showShortMessage(mContext, "余额小于1元，不能申请提现");
                    return;
                }
                // A selected account's logon id takes precedence over anything typed; the typed
                // input is used only when no account is selected.
                showConfirmWithDrawDialog(selectGetCustAlipayAcct == null ? edtWithDrawAccountInput.getText().toString() : selectGetCustAlipayAcct.getBuyerLogonId());
            }
        });

        llWithdrawChannel.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no cached channel list, the presenter is asked again; otherwise the cached
                // list is shown in the sheet without a new request.
                if (channelIdInformationBodyList == null || channelIdInformationBodyList.size() <= 0) {
                    mPresenter.confirmWithdraw(userId, appKey, true, false);
                } else {
                    showWithDrawDialog();
                }
            }
        });

        llGetCust.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Receiving accounts depend on the channel, so one must be chosen first; every tap
                // reloads them instead of reusing getCustAlipayAcctList.
                if (selectedChannel != null) {
                    mPresenter.checkWithdraw(userId, appKey, selectedChannel.getChannelId(), true);
                } else {
                    ToastHelper.showShortMessage(mContext, "请选择退款渠道");
                }

            }
        });
        // Startup requests for the channel list, using the opposite flag pair from the row tap,
        // and for the balance; the results arrive through the view callbacks below.
        mPresenter.confirmWithdraw(userId, appKey, false, true);
        mPresenter.queryWithdraw(userId, appKey);
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields; every listener that initData attaches depends on these being
        // non-null.
        ButterKnife.bind(this);
        initActionChannelSheetDialog();
        initActionGetCustSheetDialog();
    }

    private void initActionChannelSheetDialog() {
        actionChannelSheetDialog = new ActionSheetDialog(this, 805568549);
    }

    private void initActionGetCustSheetDialog() {
        actionGetCustSheetDialog = new ActionSheetDialog(this, 805568550);
    }

    @Override
    protected int getLayoutResId() {
        return 805568594;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void refundallSucc() {
        // The balance is passed with two decimals, so 12.5 becomes "12.50", which the result
        // screen appends to its tip; finish() removes this screen from the back stack.
        Intent intent = new Intent(this, TqrCodeBalanceWithdrawResultActivity.class);
        intent.putExtra("amount", String.format("%.2f", amount));
        startActivity(intent);
        finish();
    }

    @Override
    public void updateCustPay(List<GetCustAlipayAcct> getCustAlipayAcctList, boolean showDialog) {
        // A null or empty list clears both the list and the selection, which brings back the
        // manual input; a non-empty list preselects its first entry and opens the sheet only when
        // showDialog is set.
        if (getCustAlipayAcctList == null || getCustAlipayAcctList.size() <= 0) {
            this.getCustAlipayAcctList = null;
            this.selectGetCustAlipayAcct = null;
            updateGetCustView();
        } else {
            this.getCustAlipayAcctList = getCustAlipayAcctList;
            this.selectGetCustAlipayAcct = getCustAlipayAcctList.get(0);
            updateGetCustView();
            if (showDialog) {
                showGetCustDialog();
            }
        }
    }

    // Shows the selected account, or the manual input field when none is available
    private void updateGetCustView() {
        // Both branches clear the typed text, so no earlier input lingers after the mode switches.
        if (selectGetCustAlipayAcct != null) {
            edtWithDrawAccountInput.setText("");
            edtWithDrawAccountInput.setVisibility(View.GONE);
            tvWithDrawAccount.setText(selectGetCustAlipayAcct.getBuyerLogonId());
            tvWithDrawAccount.setVisibility(View.VISIBLE);
        } else {
            edtWithDrawAccountInput.setText("");
            edtWithDrawAccountInput.setVisibility(View.VISIBLE);
            tvWithDrawAccount.setText("");
            tvWithDrawAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateBalanceView(String balance) {
        // The text is displayed exactly as received, while its parsed float drives both minimum
        // checks; for example, "0.80" is shown and the under-1 toast appears at once.
        amount = Float.valueOf(balance);
        tvWithdrawAmount.setText(getString(805831026, balance));
        if (amount < 1) {
            ToastHelper.showShortMessage(mContext, "余额小于1元，不能申请提现");
        }
    }

    private void showGetCustDialog() {
        // The container is emptied first so repeated opens don't stack duplicate rows; null
        // entries are skipped.
        LinearLayout pickUserType = (LinearLayout) actionGetCustSheetDialog.getContentView().findViewById(806289591);
        pickUserType.removeAllViews();
        for (GetCustAlipayAcct info : getCustAlipayAcctList) {
            if (info != null) {
                addSheetItem(pickUserType, info);
            }
        }
        // The cancel listener is set again on each open, replacing the previous one.
        View textCancel = actionGetCustSheetDialog.getContentView().findViewById(806289582);
        textCancel.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionGetCustSheetDialog.dismiss();
            }
        });
        actionGetCustSheetDialog.show();
    }

    private void addSheetItem(LinearLayout pickUserType, GetCustAlipayAcct info) {
        // One inflated row per account; tapping it dismisses the sheet and makes that account the
        // selection, which hides the manual input.
        LinearLayout layout = (LinearLayout) View.inflate(this, 805568543, null);

        TextView accountId = (TextView) layout.findViewById(806289580);
        accountId.setText(info.getBuyerLogonId());

        layout.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionGetCustSheetDialog.dismiss();
                selectGetCustAlipayAcct = info;
                updateGetCustView();
            }
        });
        pickUserType.addView(layout);
    }

    private void showWithDrawDialog() {
        // Same rebuild-on-open pattern as the account sheet, with rows built by the channel
        // overload of addSheetItem.
        LinearLayout pickUserType = (LinearLayout) actionChannelSheetDialog.getContentView().findViewById(806289590);
        pickUserType.removeAllViews();
        for (GetChannelIdInformationBody info : channelIdInformationBodyList) {
            if (info != null) {
                addSheetItem(pickUserType, info);
            }
        }
        View textCancel = actionChannelSheetDialog.getContentView().findViewById(806289582);
        textCancel.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionChannelSheetDialog.dismiss();
            }
        });
        actionChannelSheetDialog.show();
    }

    private void addSheetItem(LinearLayout pickUserType, GetChannelIdInformationBody channelInfo) {
        // Rows for channel ids other than "1" or "2" keep the layout's default icon and text but
        // can still be selected.
        LinearLayout layout = (LinearLayout) View.inflate(this, 805568541, null);

        ImageView imageIcon = (ImageView) layout.findViewById(806289570);
        TextView channelName = (TextView) layout.findViewById(806289571);

        // Channel "1" is Alipay, "2" is WeChat
        String channelId = channelInfo.getChannelId();
        if (TextUtils.equals(channelId, "1")) {
            imageIcon.setImageResource(805437673);
            channelName.setText("支付宝");
        } else if (TextUtils.equals(channelId, "2")) {
            imageIcon.setImageResource(805437720);
            channelName.setText("微信");
        }

        layout.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionChannelSheetDialog.dismiss();
                selectedChannel = channelInfo;
                updateChannelView();
                // Selecting a channel immediately reloads that channel's receiving accounts.
                mPresenter.checkWithdraw(userId, appKey, selectedChannel.getChannelId(), false);
            }
        });
        pickUserType.addView(layout);
    }


    private void updateChannelView() {
        // Only ids "1" and "2" change the row; for any other id the earlier text and drawables
        // stay in place.
        if (selectedChannel != null) {
            String channelId = selectedChannel.getChannelId();
            Drawable rightDrawable = getDrawable(805437694);
            Drawable leftDrawable = null;
            String channelName = "";
            if (TextUtils.equals(channelId, "1")) {
                leftDrawable = getDrawable(805437673);
                channelName = "支付宝";
            } else if (TextUtils.equals(channelId, "2")) {
                leftDrawable = getDrawable(805437720);
                channelName = "微信";
            }
            if (leftDrawable != null) {
                // Bounds have to be set first, because setCompoundDrawables uses each drawable's
                // current bounds, unlike the WithIntrinsicBounds variant.
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());

                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                tvWithDrawChannelId.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                tvWithDrawChannelId.setText(channelName);
            }

        } else {
            tvWithDrawChannelId.setText("暂无提现渠道");
        }
    }

    /**
     * Selects the given channel as a tap would and requests its accounts; the argument must be
     * non-null, because its id is read directly.
     */
    public void updateDefaultChannel(GetChannelIdInformationBody selectedChannel) {
        this.selectedChannel = selectedChannel;
        updateChannelView();
        mPresenter.checkWithdraw(userId, appKey, selectedChannel.getChannelId(), false);
    }

    // With setDefault the first channel is selected; otherwise showDialog opens the channel picker
    @Override
    public void showWithDrawDialog(List<GetChannelIdInformationBody> channelIdInformationBodyList, boolean showDialog, boolean setDefault) {
        // An empty result only shows a toast and keeps any earlier cached list and selection.
        if (channelIdInformationBodyList == null || channelIdInformationBodyList.size() <= 0) {
            ToastHelper.showShortMessage(this, "暂时无法切换提现渠道，请联系客服");
            return;
        }
        this.channelIdInformationBodyList = channelIdInformationBodyList;
        // setDefault takes priority over showDialog; when both are false, the list is only cached
        // for the next row tap.
        if (setDefault) {
            updateDefaultChannel(this.channelIdInformationBodyList.get(0));
        } else if (showDialog) {
            showWithDrawDialog();
        }
    }

    private void showConfirmWithDrawDialog(String userAccount) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new CustomDialog2(this, 805568631);
            View tvCancel = mConfirmDialog.getContentView().findViewById(806289582);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConfirmDialog.dismiss();
                }
            });
        }
        // Content and confirm listener are refreshed on every show, so the confirm action uses
        // this call's userAccount rather than the one from the first show.
        TextView tvContent = (TextView) mConfirmDialog.getContentView().findViewById(806289929);
        tvContent.setText(userAccount);

        View tvConfirm = mConfirmDialog.getContentView().findViewById(806289926);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount goes out as String.valueOf of the float, so 12.5f is sent as "12.5",
                // and channelId is the value copied when submit was pressed.
                mPresenter.submitWithdraw(userId, appKey, userAccount, channelId, String.valueOf(amount));
                mConfirmDialog.dismiss();
            }
        });
        mConfirmDialog.show();
    }

}

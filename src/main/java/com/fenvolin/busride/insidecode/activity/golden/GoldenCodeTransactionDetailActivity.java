/*
 * Shows the details of one transaction, taken from the launching Intent's extras, and lets the
 * user pay it again through a bottom action sheet of pay channels. initView fills the views, reads
 * the account id and org code, and ends by calling initDialog for the transaction number and the
 * sheet. initData asks the presenter for pay ways with showDialog false, so the reply only caches
 * them in payWayBodyList; it relies on initView having set mUserId and mOrgCode first. Picking a
 * row sends the channel to the presenter, whose reply arrives in gotoPay and starts the
 * third-party pay flow.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldencode.lib.model.body.PayWayBody;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract.PayWayContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.PayWayPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

import java.util.List;

public class GoldenCodeTransactionDetailActivity extends BaseActivity implements PayWayContract.View2 {

    /**
     * Built at field initialisation with this activity as its view; bindPresenter hands the same
     * instance to BaseActivity as a Detachable.
     */
    private PayWayContract.Presenter mPresenter = new PayWayPresenter(this);
    private static final String TAG = GoldenCodeTransactionDetailActivity.class.getSimpleName();
    private ActionSheetDialog mActionSheetDialog;
    private String mTransNo;
    private String mUserId;
    private String mOrgCode;
    /**
     * Last list received in showPayWayList; it stays null until the first reply, and the retry
     * button uses it to choose between opening the sheet at once and fetching again.
     */
    List<PayWayBody> payWayBodyList;

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }


    @Override
    protected void initData() {
        // false means the reply is only cached, so no sheet pops up on entering the screen.
        mPresenter.submitPayWayState(mUserId, mOrgCode,false);
    }

    private void initDialog() {
        // Stored here because each sheet row later passes it to submitPayWay as the transaction to
        // pay.
        mTransNo = getIntent().getStringExtra("tran_no");
        mActionSheetDialog = new ActionSheetDialog(mContext, 805568544);
    }

    @Override
    public void initView() {
        CardInfoItem usedCard = BusRideHelper.getUsedCard(this);
        Intent intent = getIntent();
        TextView tvPayMode = findViewById(806289614);

        TextView tvCompany = findViewById(806289607);
        TextView tvStatus = findViewById(806289611);
        TextView tvAmount = findViewById(806289609);
        TextView tvTransNo = findViewById(806289610);
        TextView tvTime = findViewById(806289613);
        TextView tvAmountMinus = findViewById(806289608);
        Button btnRetry = findViewById(806289615);
        // The same tran_amount extra is formatted twice: here with a leading minus, and below for
        // tvAmount without one.
        tvAmountMinus.setText("-" + MoneyFormatUtils.formatPrice(intent.getStringExtra("tran_amount")) + "元");
        if (usedCard != null) {
            tvCompany.setText(usedCard.getCompanyName());
        }
        tvStatus.setText(intent.getStringExtra("tran_status"));
        tvAmount.setText(MoneyFormatUtils.formatPrice(intent.getStringExtra("tran_amount")) + "元");

        String payMode = intent.getStringExtra("pay_mode");
        String text = "";

        // Codes "1", "2" and "6" are the same channel ids that addSheetItem recognises; any other
        // code leaves the pay-mode label empty.
        switch (payMode) {
            case "1":
                text = "支付宝";
                break;
            case "2":
                text = "微信";
                break;
            case "6":
                text = "一网通";
                break;
            default:
                break;
        }
        tvPayMode.setText(text);

        tvTime.setText(intent.getStringExtra("tran_time"));
        tvTransNo.setText(intent.getStringExtra("tran_no"));

        tvStatus.setTextColor(Color.parseColor("#FF3B30"));
        tvAmountMinus.setTextColor(Color.parseColor("#FF3B30"));
        // With no network it only shows a toast. With a cached non-empty list it opens the sheet
        // directly. Otherwise it fetches again with showDialog true, so the reply opens the sheet
        // itself.
        btnRetry.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (NetStateCheck.isNetworkConnected(GoldenCodeTransactionDetailActivity.this)) {
                    if (payWayBodyList != null && payWayBodyList.size() > 0) {
                        showPayDialog();
                    } else {
                        mPresenter.submitPayWayState(mUserId, mOrgCode,true);
                    }
                } else {
                    ToastHelper.showShortMessage(GoldenCodeTransactionDetailActivity.this, "网络未连接，请检查后重试");
                }
            }
        });
        // These are set after the listener is created but before any click can happen. mOrgCode
        // stays null when no card is in use.
        mUserId = BusRideHelper.getLoginAccountId(mContext);
        CardInfoItem usedCard2 = BusRideHelper.getUsedCard(this);
        if (usedCard2 != null) {
            mOrgCode = usedCard2.getCompanyNum();
        }
        initDialog();
    }

    @Override
    protected int getLayoutResId() {
        return 805568610;
    }

    @Override
    public void showPayWayList(List<PayWayBody> payWayBodyList, boolean showDialog) {
        if (showDialog) {
            this.payWayBodyList = payWayBodyList;
            showPayDialog();
        } else {
            this.payWayBodyList = payWayBodyList;
        }

    }

    /**
     * Rows are rebuilt on every opening. removeAllViews keeps rows from earlier openings from
     * piling up, and null entries in the list get no row.
     */
    private void showPayDialog() {
        View dialogLayout = mActionSheetDialog.getContentView();
        LinearLayout contentLinearLayout = dialogLayout.findViewById(806289581);
        contentLinearLayout.removeAllViews();
        for (PayWayBody payWayBody : payWayBodyList) {
            if (payWayBody != null) {
                addSheetItem(contentLinearLayout, payWayBody);
            }
        }

        View cancelTextView = dialogLayout.findViewById(806289582);
        cancelTextView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mActionSheetDialog.dismiss();
            }
        });
        mActionSheetDialog.show();
    }

    @Override
    public void gotoPay(String channelId, Object result) {
        hideLoading();
        final String payParams = GoldenCardPrefs.buildPayParams(channelId, result,false);
        final PayWay payWay = GoldenCardPrefs.toPayWay(channelId);

        if (payParams != null && payWay != null) {
            final XiaomaThirdPay xiaomaThirdPay = XiaomaThirdPay.newInstance(new PayParams
                    .Builder(getAttachActivity())
                    .payData(payParams)
                    .wxAppId("YOUR_WX_APP_ID")

                    .payWay(payWay).build());
            // Every outcome releases the pay instance, except that on success the release, toast
            // and QR-code page happen only while mContext is non-null.
            xiaomaThirdPay.toPay(new OnPayResultListener() {
                @Override
                public void onPaySuccess(PayWay payWay) {
                    if (mContext != null) {
                        xiaomaThirdPay.release();
                        ToastHelper.showShortMessage(mContext, "重新支付成功");
                        BusRideHelper.openQrCodePage();
                    }
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    if (mContext != null) {
                        ToastHelper.showShortMessage(mContext, "重新支付失败");
                    }
                    xiaomaThirdPay.release();
                }

                @Override
                public void onPayFail(PayWay payWay, int errorCode, String errorMsg) {
                    if (mContext != null) {
                        ToastHelper.showShortMessage(mContext, "重新支付失败");
                    }
                    xiaomaThirdPay.release();
                }
            });
        } else {
            ToastHelper.showShortMessage(this,"当前支付方式暂不支持");
        }
    }


    /**
     * Inflates one sheet row and gives it an icon and label for channel id "1", "2" or "6". Any
     * other id still gets a row, but with an empty label and the layout's default icon. A click
     * closes the sheet and submits the channel, user, transaction number and that channel's extra
     * from GoldenCardPrefs.
     */
    private void addSheetItem(LinearLayout container, final PayWayBody payWayBody) {
        String payName = "";
        LinearLayout payTypeView = (LinearLayout) View.inflate(this, 805568541, null);
        ImageView ivPayIocn = payTypeView.findViewById(806289570);
        TextView tvPayName = payTypeView.findViewById(806289571);
        final String payWayId = payWayBody.getChannelId();
        if (TextUtils.equals(payWayId, "1")) {//支付宝
            ivPayIocn.setImageResource(805437673);
            payName = "支付宝支付";
            tvPayName.setText(payName);
        } else if (TextUtils.equals(payWayId, "2")) {//微信
            ivPayIocn.setImageResource(805437720);
            payName = "微信支付";
            tvPayName.setText(payName);
        } else if (TextUtils.equals(payWayId, "6")) {//招行一网通
            ivPayIocn.setImageResource(805437616);
            payName = "招行一网通支付";
            tvPayName.setText(payName);
        }
        payTypeView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mActionSheetDialog.dismiss();
                mPresenter.submitPayWay(payWayId, mUserId, mTransNo, GoldenCardPrefs.getChannelExtra(mContext, payWayId));
            }
        });
        container.addView(payTypeView);
    }

}

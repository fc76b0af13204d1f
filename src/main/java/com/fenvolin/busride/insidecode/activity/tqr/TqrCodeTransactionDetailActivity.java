/*
 * Shows one past transaction from intent extras and lets the user pay it again through a channel
 * picked from an action-sheet dialog. initView fills the labels, reads the user id and app key,
 * and creates the dialog. initData passes those values to the presenter, so it depends on initView
 * having filled them first. The presenter hands the channel list back through showPayWayList.
 * Picking a channel calls submitPayMode, and the presenter answers through gotoPay, which starts
 * the payment with XiaomaThirdPay and reports the outcome with a toast.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract2.PayModeContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.PaymentPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.PayUtils2;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.PayWayBody;

public class TqrCodeTransactionDetailActivity extends BaseActivity implements PayModeContract.PayModeView {
    private static final String TAG = TqrCodeTransactionDetailActivity.class.getSimpleName();
    private ActionSheetDialog mActionSheetDialog;
    private String mAppKey;
    private String mUserId;
    /**
     * The presenter is created with this view when the field is initialised and is returned from
     * bindPresenter as the Detachable the base activity manages.
     */
    private PayModeContract.PayModePresenter mPresenter = new PaymentPresenter(this);
    /**
     * Read from the "tran_no" extra in initDialog and sent with every submitPayMode call as the
     * order being paid again.
     */
    private String mTransNo;
    /**
     * 支付渠道列表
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
        // Passing false asks only for the channel list to be cached: showPayWayList stores it
        // without opening the dialog.
        mPresenter.checkPayMode(mUserId, mAppKey, false);
    }

    /**
     * Runs at the end of initView, so mActionSheetDialog exists before any tap can reach
     * showPayDialog.
     */
    private void initDialog() {
        Intent intent = getIntent();
        mTransNo = intent.getStringExtra("tran_no");
        mActionSheetDialog = new ActionSheetDialog(mContext, 805568544);
    }

    @Override
    public void initView() {
        // When no card is in use, the company label keeps its layout text, and mAppKey below stays
        // null.
        CardInfoItem cardInfo = BusRideHelper.getUsedCard(this);
        Intent intent = getIntent();
        TextView tvPayMode = (TextView) findViewById(R.id.tv_pay_mode);
        TextView tvCompany = (TextView) findViewById(R.id.tv_company);
        TextView tvStatus = (TextView) findViewById(R.id.tv_status);
        TextView tvAmount = (TextView) findViewById(R.id.tv_amount);
        TextView tvTransactionNo = (TextView) findViewById(R.id.tv_transaction_no);
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        TextView tv_amount = (TextView) findViewById(R.id.tv_amount_minus);
        Button btnWanShang = (Button) findViewById(R.id.btn_wanshang);
        // The same "tran_amount" extra is formatted twice, once with a leading minus sign here and
        // once without at tvAmount, each with the yuan suffix.
        tv_amount.setText("-" + MoneyFormatUtils.formatPrice(intent.getStringExtra("tran_amount")) + "元");
        if (cardInfo != null) {
            tvCompany.setText(cardInfo.getCompanyName());
        }
        tvStatus.setText(intent.getStringExtra("tran_status"));
        tvAmount.setText(MoneyFormatUtils.formatPrice(intent.getStringExtra("tran_amount")) + "元");
        // Pay mode codes "1" to "5" map to fixed channel names, and any other code leaves the
        // label empty.
        String paymode = "";
        String paymodeIntent = intent.getStringExtra("pay_mode");
        switch (paymodeIntent) {
            case "1":
                paymode = "支付宝";
                break;
            case "2":
                paymode = "微信";
                break;
            case "3":
                paymode = "银联";
                break;
            case "4":
                paymode = "一网通";
                break;
            case "5":
                paymode = "建行龙支付";
                break;
        }
        tvPayMode.setText(paymode);
        tvTime.setText(intent.getStringExtra("tran_time"));
        tvTransactionNo.setText(intent.getStringExtra("tran_no"));
        tvStatus.setTextColor(Color.parseColor("#FF3B30"));
        tv_amount.setTextColor(Color.parseColor("#FF3B30"));
        btnWanShang.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (NetStateCheck.isNetworkConnected(TqrCodeTransactionDetailActivity.this)) {
                    // With no cached channels, the presenter is asked again with true so the
                    // dialog opens once the list arrives. Otherwise the cached list is shown at
                    // once.
                    if (payWayBodyList == null || payWayBodyList.size() <= 0) {
                        mPresenter.checkPayMode(mUserId, mAppKey, true);
                    } else {
                        //没支付渠道 请求。有支付渠道 直接显示咯
                        showPayDialog();
                    }
                } else {
                    ToastHelper.showShortMessage(TqrCodeTransactionDetailActivity.this, "网络未连接，请检查后重试");
                }
            }
        });
        // Filled after the listener is set; the listener reads these fields only when tapped, by
        // which time they hold their values.
        mUserId = BusRideHelper.getLoginAccountId(mContext);
        CardInfoItem card = BusRideHelper.getUsedCard(this);
        if (card != null) {
            mAppKey = card.getAppKey();
        }
        initDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transaction_detail;
    }

    public void gotoAliPay(String payUrl) {
    }

    @Override
    public void showPayWayList(List<PayWayBody> list, boolean needShowPayDialog) {
        // Both branches store the list, and the flag only decides whether the dialog opens now.
        if (needShowPayDialog) {
            this.payWayBodyList = list;
            showPayDialog();
        } else {
            this.payWayBodyList = list;
        }
    }

    private void showPayDialog() {
        // The rows are rebuilt on each showing, and removeAllViews stops a reopened dialog from
        // listing every channel twice.
        LinearLayout mLlDialogList = (LinearLayout) mActionSheetDialog.getContentView().findViewById(R.id.ll_dialog_list);
        mLlDialogList.removeAllViews();
        for (final PayWayBody body : payWayBodyList) {
            // Null entries in the list are skipped, so they add no empty rows.
            if (body != null) {
                addSheetItem(mLlDialogList, body);
            }
        }
        mActionSheetDialog.getContentView().findViewById(R.id.btn_cancel).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mActionSheetDialog.dismiss();
            }
        });
        mActionSheetDialog.show();
    }

    @Override
    public void gotoPay(String channelType, Object params) {
        // The loading indicator is hidden before either outcome, including the unsupported-channel
        // return below.
        hideLoading();
        String payDataStr = PayUtils2.buildPayData(channelType, params);
        PayWay payWay = PayUtils2.getPayWay(channelType);
        // If the channel type has no pay data builder or no PayWay mapping, a toast is shown and
        // no payment starts.
        if (payDataStr == null || payWay == null) {
            ToastHelper.showShortMessage(this, "当前支付方式暂不支持");
            return;
        }
        final XiaomaThirdPay xiaomaThirdPay = XiaomaThirdPay.newInstance(new PayParams.Builder(getAttachActivity())
                .payData(payDataStr)
                .wxAppId("YOUR_WX_APP_ID")
                .payWay(payWay).build());
        xiaomaThirdPay.toPay(new OnPayResultListener() {
            @Override
            public void onPaySuccess(PayWay payWay) {
                // On success, the release, the toast and the jump to the QR code page all happen
                // only while mContext is non-null.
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
                // Cancel and fail both release the payment instance whether or not mContext is
                // set.
                xiaomaThirdPay.release();
            }

            @Override
            public void onPayFail(PayWay payWay, int code, String message) {
                if (mContext != null) {
                    ToastHelper.showShortMessage(mContext, "重新支付失败");
                }
                xiaomaThirdPay.release();
            }
        });
    }

    private void addSheetItem(LinearLayout ll, final PayWayBody body) {
        LinearLayout popLl = (LinearLayout) View.inflate(this, R.layout.pop_layout_item, null);
        ImageView payImage = (ImageView) popLl.findViewById(R.id.image_pay);
        TextView tvPayWay = (TextView) popLl.findViewById(R.id.tv_pay_way);
        // The channel id is captured for the click listener. Ids other than "1" to "5" keep the
        // row layout's default icon and text.
        final String channelId = body.getChannelId();
        if (TextUtils.equals(channelId, "1")) {
            payImage.setImageResource(R.drawable.icon_ali_pay);
            tvPayWay.setText("支付宝支付");
        } else if (TextUtils.equals(channelId, "2")) {
            payImage.setImageResource(R.drawable.icon_we_chat);
            tvPayWay.setText("微信支付");
        } else if (TextUtils.equals(channelId, "3")) {
            payImage.setImageResource(R.drawable.icon_union_pay);
            tvPayWay.setText("银联支付");
        } else if (TextUtils.equals(channelId, "5")) {
            payImage.setImageResource(R.drawable.icon_pay_by_longxin);
            tvPayWay.setText("建行龙支付");
        } else if (TextUtils.equals(channelId, "4")) {
            payImage.setImageResource(R.drawable.icon_one_network_pay);
            tvPayWay.setText("招行一网通支付");
        }
        popLl.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mActionSheetDialog.dismiss();
                // The dialog is dismissed before submitting, and the request carries the user, the
                // app key, the transaction number, the channel id and a hint built by
                // PayUtils2.getPayHint.
                mPresenter.submitPayMode(mUserId, mAppKey, mTransNo, body.getChannelId(), PayUtils2.getPayHint(mContext, channelId));
            }
        });
        ll.addView(popLl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is forwarded to the instance returned by newInstance(null) only when data is
        // non-null and that call returns an instance.
        if (data != null && XiaomaThirdPay.newInstance(null) != null) {
            XiaomaThirdPay.newInstance(null).getPayResult(data);
        }
    }
}

/*
 * Shows the card the user has selected, its deposit amount and an agreement link, and takes the
 * user through paying that deposit. On start it reads the used card and account id, fills the card
 * views, and asks the presenter for the payment channels without showing them. The button then
 * either opens the cached channel sheet or asks again with the dialog flag set. Picking a channel
 * submits the deposit in cents, and gotoPay turns the order it receives into the channel's
 * pay-data string and launches the third-party payment. After success the user goes to the QR code
 * page, or, when opened from the home screen, the presenter queries the pay way and
 * handleAccountInfo chooses between that page and a prompt leading to the payment-mode settings.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.common.api.utils.ViewUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract2.PayWayContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.PayWayPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.utils.PayUtils2;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.fenvolin.busride.insidecode.widget.ClickSpan;
import com.fenvolin.busride.insidecode.widget.CustomDialog2;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;
import com.fenvolin.thirdpay.api.strategy.CMBParams;
import com.fenvolin.thirdpay.api.strategy.UnionPayParams;
import com.fenvolin.thirdpay.api.utils.MD5;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.body.PayWayBody;

/**
 * Implements the view side of the pay-way contract: the overrides are the callbacks of that
 * contract, and getAttachActivity supplies this activity both to it and to the payment builder in
 * gotoPay.
 */
public class TqrCodeCardDepositActivity extends BaseActivity implements PayWayContract.PayWayView {

    @BindView(R.id.iv_card_logo)
    ImageView ivCardLogo;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tv_card_info)
    TextView tvCardInfo;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_receive_card)
    Button btnReceiveCard;
    @BindView(R.id.iv_cardbg)
    ImageView ivCardbg;
    @BindView(R.id.tv_depositDesc)
    TextView tvDepositDesc;
    @BindView(R.id.cl_card)
    ConstraintLayout clCard;

    /**
     * Created in the constructor with this view, so it exists before any lifecycle callback;
     * bindPresenter hands this same instance to the base class as a Detachable.
     */
    private PayWayContract.PayWayPresenter mPresenter;

    /**
     * Card the user currently uses, read in initData; when it is null the card views keep their
     * layout defaults and appKey stays null.
     */
    private CardInfoItem mCardInfoItem;

    private ActionSheetDialog mActionSheetDialog;

    /**
     * Time of the last accepted deposit-button click; -1 means no click yet, and it is updated
     * only when a click passes the double-click check.
     */
    private long mLastClickTime = -1;
    private String mUserId;
    /**
     * App key of the used card, sent with every presenter request; null when no card was found.
     */
    private String appKey;

    /**
     * Set from the from_home_activity extra; it decides what happens after a successful payment
     * and is passed on to the settings screen.
     */
    private boolean isFromHomeActivity = false;

    /**
     * Payment channels from the presenter; null until the first list arrives, and onViewClicked
     * uses that null to decide whether to fetch or just show the sheet.
     */
    List<PayWayBody> payWayBodyList;

    public TqrCodeCardDepositActivity() {
        mPresenter = new PayWayPresenter(this);
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    /**
     * Fills views from the used card, so it needs the ButterKnife binding done in initView. Empty
     * card name, company or deposit values are shown as empty text inside the formatted strings
     * rather than as "null".
     */
    @Override
    protected void initData() {
        mCardInfoItem = BusRideHelper.getUsedCard(this);
        if (getIntent().hasExtra("from_home_activity")) {
            isFromHomeActivity = getIntent().getBooleanExtra("from_home_activity", false);
        }
        if (mCardInfoItem != null) {
            appKey = mCardInfoItem.getAppKey();
            // The icon is cropped to a circle, with the placeholder shown while loading and on
            // error.
            Glide.with(this).load(mCardInfoItem.getIconUrl()).error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.RESULT).bitmapTransform(new CropCircleTransformation(this)).into(ivCardLogo);

            String cardName = TextUtils.isEmpty(mCardInfoItem.getCardName()) ? "" : mCardInfoItem.getCardName();
            tvCardName.setText(cardName);

            String companyName = TextUtils.isEmpty(mCardInfoItem.getCompanyName()) ? "" : mCardInfoItem.getCompanyName();
            tvCardInfo.setText(getString(R.string.public_traffic_card, companyName));

            // The background is center-cropped and then given 5-unit rounded corners on all sides;
            // dontAnimate turns off Glide's load animation.
            Glide.with(this).load(mCardInfoItem.getCardImage()).
                    error(R.drawable.inside_code_ic_default_card_bg).
                    placeholder(R.drawable.inside_code_ic_default_card_bg).
                    diskCacheStrategy(DiskCacheStrategy.RESULT).
                    transform(new CenterCrop(this),
                            new RoundedCornersTransformation(this, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                    .dontAnimate().into(ivCardbg);

            // One deposit string feeds both the description and the button label, so a value of 20
            // appears in both text_deposit_tips and text_pay_deposit.
            String configureDeposit = TextUtils.isEmpty(mCardInfoItem.getConfigureDepositValue()) ? "" :
                    mCardInfoItem.getConfigureDepositValue();
            tvDepositDesc.setText(getString(R.string.text_deposit_tips, configureDeposit));
            btnReceiveCard.setText(getString(R.string.text_pay_deposit, configureDeposit));
        }

        mUserId = BusRideHelper.getLoginAccountId(mContext);

        // Prefetches the channel list with the dialog flag off so a later tap can open the sheet
        // at once; showPayWayList opens the sheet only when that flag is true.
        mPresenter.checkPayWay(mUserId, appKey, false);
    }

    @Override
    protected void initView() {
        // Binding must come first because initProtocolText uses the bound tvProtocol.
        ButterKnife.bind(this);
        initProtocolText();
        initDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_to_rule_pay;
    }

    /**
     * LinkMovementMethod is what lets the ClickSpan receive taps, and the transparent highlight
     * hides the press color.
     */
    private void initProtocolText() {
        tvProtocol.setText(getProtocolSpan());
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Colors the four-character agreement phrase inside the prompt string and makes it clickable.
     * The span runs from indexOf(phrase) to four characters later, so the resource must contain
     * the phrase: a -1 start makes setSpan reject the range.
     */
    private SpannableString getProtocolSpan() {
        String protocol = getString(R.string.agree_public_pay_with_prompt);
        SpannableString protocolSpan = new SpannableString(protocol);
        int spannableStart = protocol.indexOf("使用协议");
        int spannableEnd = spannableStart + 4;
        ClickSpan clickSpan = new ClickSpan() {
            @Override
            public void onClick(View widget) {
                // The card name is read from the view at tap time and URL-encoded into the name
                // query parameter before the page opens.
                String name = tvCardName.getText().toString();
                String protocolUrl = String.format("https://h.transit-app.example/allapp/protocolDev.html?name=%s"
                        , Uri.encode(name));
                BusRideHelper.openWebPage(protocolUrl);
            }
        };
        protocolSpan.setSpan(clickSpan, spannableStart, spannableEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.parseColor("#457eff"));
        protocolSpan.setSpan(fgSpan, spannableStart, spannableEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return protocolSpan;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    public void gotoAliPay(Object order) {
    }

    /**
     * Stores the list in both cases; only a true flag opens the sheet.
     */
    @Override
    public void showPayWayList(List<PayWayBody> payWayList, boolean isShowDialog) {
        if (isShowDialog) {
            payWayBodyList = payWayList;
            showPayDialog();
        } else {
            payWayBodyList = payWayList;
        }
    }

    /**
     * Rebuilds the sheet each time. Old rows are removed first so reopening does not duplicate
     * them, and null entries are skipped. Requires payWayBodyList to be non-null, and both callers
     * set or check it first.
     */
    private void showPayDialog() {
        LinearLayout linearLayout = (LinearLayout) mActionSheetDialog.getContentView().findViewById(R.id.ll_content);
        linearLayout.removeAllViews();
        // 1 支付宝, 2 微信, 3 银联, 4 招行一网通, 5 建行龙支付
        for (PayWayBody payWayBody : payWayBodyList) {
            if (null != payWayBody) {
                addSheetItem(linearLayout, payWayBody);
            }
        }
        mActionSheetDialog.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mActionSheetDialog.dismiss();
            }
        });
        mActionSheetDialog.show();
    }

    /**
     * Turns the order object into the pay-data string for a channel id. Channels 1 and 2 expect it
     * already as a String, 3 is wrapped by getUnionPayParams, 4 by getCMBParams, and 5 is checked
     * and formatted by getCCBParams. Any other id returns null, which gotoPay treats as
     * unsupported.
     */
    private String buildPayData(String payType, Object payOrderStr) {
        String payData = null;
        switch (payType) {
            case "1":
            case "2":
                //ALI or WX
                payData = (String) payOrderStr;
                break;
            case "3":
                payData = getUnionPayParams(payOrderStr);
                break;
            case "5":
                payData = getCCBParams(payOrderStr);
                break;
            case "4":
                payData = getCMBParams(payOrderStr);
                break;
            default:
                break;
        }
        return payData;
    }

    /**
     * Serialises a UnionPayParams with mode "00" and the order as its tn; the order must be a
     * String or the cast throws ClassCastException.
     */
    public static String getUnionPayParams(Object payOrderStr) {
        UnionPayParams params = new UnionPayParams();
        params.setMode("00");
        params.setTn((String) payOrderStr);
        Gson gson = new Gson();
        return gson.toJson(params);
    }


    /**
     * Serialises a CMBParams built from a fixed endpoint and the order object as given.
     */
    public static String getCMBParams(Object payOrderStr) {
        CMBParams params = new CMBParams("https://mobile.cmbchina.com/NetPayment/BaseHttp.dll?MB_EUserPay", payOrderStr);
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * Expects a JSONObject with data and sign fields; a missing field counts as an empty string.
     */
    public static String getCCBParams(Object payOrderStr) {
        String payData = "";
        try {
            JSONObject jsonObject = (JSONObject) payOrderStr;
            String data = "";
            if (jsonObject.has("data")) {
                data = jsonObject.getString("data");
            }
            String sign = "";
            if (jsonObject.has("sign")) {
                // The sign is lower-cased, so it compares equal only to a digest written in the
                // same case.
                sign = jsonObject.getString("sign").toLowerCase();
            }
            String md5 = MD5.getMD5(data);
            // Only a matching digest yields pay data: data "a=1" whose MD5 equals the sign gives
            // "a=1&MAC=" followed by the sign. A mismatch leaves the empty string, which gotoPay
            // reports as unsupported.
            if (md5.equals(sign)) {
                payData = data + "&" + "MAC" + "=" + sign;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payData;
    }

    /**
     * Receives the chosen channel id and the order for it. Loading is hidden first so the spinner
     * goes away on every path, including the unsupported and JSON-error exits.
     */
    @Override
    public void gotoPay(String channelId, Object payOrderStr) {
        hideLoading();
        try {
            Object payData = payOrderStr;
            // Channels 1 and 3 receive a JSON array string, and only its first element is used:
            // rechargePageParam for 1 and tn for 3. Other channels pass the order through
            // unchanged.
            if (TextUtils.equals(channelId, "1")) {
                JSONArray array = new JSONArray((String) payOrderStr);
                JSONObject object = array.getJSONObject(0);
                payData = object.getString("rechargePageParam");
            } else if (TextUtils.equals(channelId, "3")) {
                JSONArray array = new JSONArray((String) payOrderStr);
                JSONObject object = array.getJSONObject(0);
                payData = object.getString("tn");
            }
            String payParams = buildPayData(channelId, payData);
            PayWay payWay = PayUtils2.getPayWay(channelId);
            // A null or empty pay-data string, or a channel id PayUtils2 cannot map to a PayWay,
            // stops here with a toast and no payment.
            if (payParams == null || TextUtils.isEmpty(payParams) ||
                    payWay == null) {
                ToastHelper.showShortMessage(this, "当前支付方式暂不支持");
                return;
            }
            // Built from this activity, the pay data, an app id and the pay way; the final local
            // lets the listener release this same instance.
            final XiaomaThirdPay payment = XiaomaThirdPay.newInstance(new PayParams.Builder(getAttachActivity())
                    .payData(payParams)
                    .wxAppId("YOUR_WX_APP_ID")
                    .payWay(payWay)
                    .build());
            payment.toPay(new OnPayResultListener() {

                @Override
                public void onPaySuccess(PayWay payWay) {
                    if (mContext != null) {
                        payment.release();
                        if (!isFromHomeActivity) {
                            gotoCodeActivity();
                        } else {
                            mPresenter.queryPayWay(mUserId, appKey);
                        }
                    }
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    // Cancel and failure show the same toast, and here the SDK instance is
                    // released whether or not the context is still set.
                    if (mContext != null) {
                        ToastHelper.showShortMessage(mContext, "缴纳押金失败");
                    }
                    payment.release();
                }

                @Override
                public void onPayFail(PayWay payWay, int errorCode, String msg) {
                    if (mContext != null) {
                        ToastHelper.showShortMessage(mContext, "缴纳押金失败");
                    }
                    payment.release();
                }
            });
        } catch (JSONException e) {
            // A malformed order string for channel 1 or 3 is only logged; no toast is shown.
            e.printStackTrace();
        }
    }


    /**
     * Builds the success toast from the first city whose app key matches the used card. Without a
     * card or a match it falls back to a plain success message, and then it opens the QR code
     * page.
     */
    private void gotoCodeActivity() {
        String payCityName = "";
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(mContext);
        List<CityInfo> mCityInfoList = BusRideHelper.getCityList(mContext);
        CityInfo cityInfo = null;
        if (cardInfoItem != null) {
            for (CityInfo item : mCityInfoList) {
                if (TextUtils.equals(item.getAppKey(), cardInfoItem.getAppKey())) {
                    cityInfo = item;
                    break;
                }
            }
        }
        if (cityInfo != null) {
            payCityName = mContext.getString(R.string.code_pay_deposit_success_tips, cityInfo.getCity());
        } else {
            payCityName = "缴纳押金成功";
        }
        ToastHelper.showShortMessage(mContext, payCityName);
        BusRideHelper.openQrCodePage();
    }

    /**
     * A pay configuration of "0" leads to the prompt that sends the user to the payment-mode
     * settings. Any other value, or no account info at all, goes to the QR code page.
     */
    @Override
    public void handleAccountInfo(AccountInfoBody accountInfoBody) {
        if (accountInfoBody != null) {
            if (TextUtils.equals(accountInfoBody.getPayConf(), "0")) {
                showOperateDialog();
            } else {
                gotoCodeActivity();
            }
        } else {
            gotoCodeActivity();
        }
    }


    /**
     * Clicks are debounced twice: by ButterKnife's listener and by the isMultClick check against
     * the last accepted click time.
     */
    @OnClick(R.id.btn_receive_card)
    public void onViewClicked() {
        long currentTime = System.currentTimeMillis();
        boolean isMultiClick = ViewUtils.isMultClick(mLastClickTime, currentTime);
        if (isMultiClick) {
            return;
        }
        mLastClickTime = currentTime;
        if (NetStateCheck.isNetworkConnected(this)) {
            // With no list yet, the channels are fetched with the dialog flag on so the reply
            // opens the sheet; otherwise the cached list is shown without a request.
            if (payWayBodyList == null) {
                mPresenter.checkPayWay(mUserId, appKey, true);
            } else {
                showPayDialog();
            }
        } else {
            ToastHelper.showShortMessage(this, "网络未连接，请检查后重试");
        }
    }

    public static final String RETURN_URL = "http://pay.example:8888/recharge";

    /**
     * Adds one tappable row per channel. Ids 1 to 5 get their own icon and label; any other id
     * keeps the row layout's defaults but still submits its id when tapped.
     */
    private void addSheetItem(LinearLayout container, PayWayBody payWayBody) {
        LinearLayout itemView = (LinearLayout) View.inflate(this, R.layout.dialog_pay_item, null);
        ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        TextView tvText = (TextView) itemView.findViewById(R.id.tv_text);
        String channelId = payWayBody.getChannelId();
        if (TextUtils.equals(channelId, "1")) {
            ivIcon.setImageResource(R.drawable.ic_alipay);
            tvText.setText("支付宝支付");
        } else if (TextUtils.equals(channelId, "2")) {
            ivIcon.setImageResource(R.drawable.ic_wxpay);
            tvText.setText("微信支付");
        } else if (TextUtils.equals(channelId, "3")) {
            ivIcon.setImageResource(R.drawable.ic_pay_union);
            tvText.setText("银联支付");
        } else if (TextUtils.equals(channelId, "5")) {
            ivIcon.setImageResource(R.drawable.ic_pay_ccb);
            tvText.setText("建行龙支付");
        } else if (TextUtils.equals(channelId, "4")) {
            ivIcon.setImageResource(R.drawable.ic_pay_cmb);
            tvText.setText("招行一网通支付");
        }
        itemView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mActionSheetDialog.dismiss();
                // The deposit is sent in cents: "9.99" gives 998.999…, Math.round makes it 999,
                // and it is sent as "999". An empty value just closes the sheet, and a non-numeric
                // one makes parseDouble throw.
                String depositValue = mCardInfoItem.getConfigureDepositValue();
                if (TextUtils.isEmpty(depositValue)) {
                    return;
                }
                mPresenter.submitPayWay(mUserId, appKey,  String.valueOf(Math.round(Double.parseDouble(depositValue) * 100)),
                        payWayBody.getChannelId(), PayUtils2.getPayHint(mContext,payWayBody.getChannelId()));
            }
        });
        container.addView(itemView);
    }

    /**
     * Created once per activity and reused by showPayDialog, which refills its ll_content each
     * time.
     */
    private void initDialog() {
        // layout resource of the action sheet
        mActionSheetDialog = new ActionSheetDialog(mContext, 805568544);
    }

    /**
     * Shows a two-button prompt whose confirm button leads to the payment-mode settings screen.
     * The cancel button and its divider are made visible here.
     */
    public void showOperateDialog() {
        // layout resource of the prompt dialog
        CustomDialog2 dialog = new CustomDialog2(this, 805568632);
        TextView tvTitle = (TextView) dialog.getContentView().findViewById(R.id.tv_title);
        tvTitle.setText(R.string.dialog_message_balance_deficiency);
        TextView tvDummy = (TextView) dialog.getContentView().findViewById(R.id.dialogTitle);
        tvDummy.setText(R.string.text_prompt);
        TextView tvConfirm = (TextView) dialog.getContentView().findViewById(R.id.btn_confirm);
        tvConfirm.setText(R.string.dialog_btn_value_confirm);
        tvConfirm.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                gotoPaymentSettingActivity();
            }
        });
        TextView tvCancel = (TextView) dialog.getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        View divider = dialog.getContentView().findViewById(R.id.divider_btn);
        divider.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Passes the home-screen flag on and finishes this screen, so back navigation does not return
     * to the deposit page.
     */
    private void gotoPaymentSettingActivity() {
        Intent intent = new Intent(TqrCodeCardDepositActivity.this, TqrCodeModeSettingActivity.class);
        intent.putExtra("from_home_activity", isFromHomeActivity);
        startActivity(intent);
        finish();
    }

    /**
     * Forwards a non-null result intent to the pay SDK's getPayResult, and only when
     * newInstance(null) returns an instance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null && XiaomaThirdPay.newInstance(null) != null){
            XiaomaThirdPay.newInstance(null).getPayResult(data);
        }
    }
}

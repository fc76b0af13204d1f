/*
 * Shows a card the user can claim and walks them through claiming it. initData reads the pending
 * card from PayUtils2 and fills in the logo, name, issuer and background, and the protocol line
 * gets a tappable, colored link. Tapping the claim button asks the presenter for self-card info,
 * and the view callbacks then branch. A card that needs a deposit is checked for an existing one,
 * and a missing deposit leads to the deposit screen. Otherwise the user goes to the code screen,
 * or, when launched from home, the card is opened first and the account's pay configuration
 * decides between a settings dialog and the code screen. isFromHomeActivity is passed on to every
 * follow-up screen it starts.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.common.api.utils.ViewUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract2.SelfCardOpenContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.ECardPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.utils.PayUtils2;
import com.fenvolin.busride.insidecode.widget.ClickSpan;
import com.fenvolin.busride.insidecode.widget.CustomDialog2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;

public class TqrCodeReceiveCardActivity extends BaseActivity implements
        SelfCardOpenContract.SelfCardOpenView {


    @BindView(R.id.iv_card_logo)
    ImageView ivCardLogo;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_info)
    TextView tvCardInfo;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_receive_card)
    Button btnReceiveCard;
    @BindView(R.id.cl_card)
    ConstraintLayout clCard;
    @BindView(R.id.iv_cardbg)
    ImageView ivCardbg;
    /**
     * Created with this view when the activity is constructed; bindPresenter hands it to
     * BaseActivity as the Detachable.
     */
    private SelfCardOpenContract.SelfCardOpenPresenter mPresenter = new ECardPresenter(this);
    private CardInfoItem mCardInfoItem;
    /**
     * -1 means no click has been accepted yet; it changes only when a click passes the
     * double-click check.
     */
    private long mLastClickTime = -1;
    private String userId;
    private String appKey;
    private String tqrUserId = "";
    /**
     * Defaults to false, so a launch without the extra follows the non-home path in
     * jumpToTargetActivity.
     */
    private boolean isFromHomeActivity = false;

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        // May be null; then every view fill inside the block below is skipped and appKey stays
        // null.
        mCardInfoItem = PayUtils2.getCardInfoToReceive(this);
        userId = BusRideHelper.getLoginAccountId(mContext);

        if (mCardInfoItem != null) {
            appKey = mCardInfoItem.getAppKey();
            Glide.with(this)
                    .load(mCardInfoItem.getIconUrl())
                    .error(R.drawable.card_logo_default)
                    .placeholder(R.drawable.card_logo_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .dontAnimate()
                    .into(ivCardLogo);

            String cardName = TextUtils.isEmpty(mCardInfoItem.getCardName()) ? "" : mCardInfoItem.getCardName();
            tvCardName.setText(cardName);

            // The company name fills the tqr_card_startup_company format string; a missing name
            // leaves an empty slot rather than null.
            String cardStocker = TextUtils.isEmpty(mCardInfoItem.getCompanyName()) ? "" : mCardInfoItem.getCompanyName();
            tvCardInfo.setText(getString(R.string.tqr_card_startup_company, cardStocker));

            Glide.with(this).load(mCardInfoItem.getCardImage())
                    .error(R.drawable.card_receive_bg)
                    .placeholder(R.drawable.card_receive_bg)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CenterCrop(this), new RoundedCornersTransformation(this, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                    .dontAnimate()
                    .into(ivCardbg);
        }

        // The field changes only when the extra is present; otherwise it keeps false.
        if (getIntent().hasExtra("from_home_activity")) {
            isFromHomeActivity = getIntent().getBooleanExtra("from_home_activity", false);
        }
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields; the views used in initData and initProtocolText are null
        // until this has run.
        ButterKnife.bind(this);
        initProtocolText();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tqr_code_receive_card;
    }

    private void initProtocolText() {
        tvProtocol.setText(getProtocolSpan());
        // LinkMovementMethod is what lets the ClickSpan receive taps, and the transparent
        // highlight hides the pressed background.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Builds the protocol text with a clickable, blue four-character range at the first occurrence
     * of the agreement phrase. For example, if the phrase starts at index 6, both spans cover 6 to
     * 10. If the resource lacks the phrase, indexOf gives -1 and the spans get a negative start,
     * which setSpan rejects.
     */
    private SpannableString getProtocolSpan() {
        String agreement = getString(R.string.tqr_card_protocol);
        SpannableString spannableString = new SpannableString(agreement);
        int targetIndex = agreement.indexOf("使用协议");
        spannableString.setSpan(new ClickSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the protocol page with the card name URI-encoded as the name query
                // parameter, or an empty name when no card was loaded.
                BusRideHelper.openWebPage(String.format("https://h.transit.example/allapp/protocolDev.html?name=%s",
                        mCardInfoItem == null ? "" : Uri.encode(mCardInfoItem.getCardName())));
            }
        }, targetIndex, targetIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#457eff")), targetIndex,
                targetIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @OnClick(R.id.btn_receive_card)
    public void onViewClicked() {
        // Clicks that ViewUtils.isMultClick judges too close to the last accepted one are dropped.
        // Only accepted clicks move mLastClickTime and start a request, so loading is shown once
        // per request.
        long currentTime = System.currentTimeMillis();
        if (!ViewUtils.isMultClick(mLastClickTime, currentTime)) {
            mLastClickTime = currentTime;
            showLoading();
            mPresenter.loadSelfCardInfo(appKey);
        }
    }

    /**
     * After self-card info succeeds, a deposit-type card is first checked for an existing deposit,
     * with the answer handled in handleQueryECardInfo; other cards go straight on.
     */
    @Override
    public void handleOpenSuc() {
        hideLoading();
        if(mCardInfoItem.isNeedDeposit()) {
            //如果是押金功能，调用查询押金接口，查看用户是否有押金
            mPresenter.queryECardInfo(userId, appKey);
        } else {
            jumpToTargetActivity();
        }
    }

    /**
     * Launched from outside home, the user goes to the code screen now. Launched from home, the
     * self card is opened first for the current login id with the same appKey.
     */
    private void jumpToTargetActivity() {
        if (!isFromHomeActivity) {
            gotoCodeActivity();
        } else {
            String id = BusRideHelper.getLoginAccountId(mContext);
            mPresenter.openSelfCard(id, appKey);
        }
    }

    @Override
    public void handleQueryECardInfo(String response) {
        try {
            JSONArray array = new JSONArray(response);
            JSONObject jsonObject = array.getJSONObject(0);
            String deposit = jsonObject.getString("deposit");
            if (deposit != null && Float.valueOf(deposit) > 0) {
                jumpToTargetActivity();
            } else {
                gotoDepositActivity();
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            jumpToTargetActivity();
        }
    }

    @Override
    public void handleAccountInfo(AccountInfoBody body) {
        if(body != null ) {
            if (TextUtils.equals(body.getPayConf(), "1")) {
                showOperateDialog();
                return;
            }
        }
        gotoCodeActivity();

    }


    /**
     * Passes the home flag on, reports RESULT_OK to the caller, and finishes so that going back
     * does not return here.
     */
    private void gotoDepositActivity() {
        Intent intent = new Intent(this, TqrCodeCardDepositActivity.class);
        intent.putExtra("from_home_activity", isFromHomeActivity);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    private void gotoCodeActivity() {
        //发送切换首页标签事件
        EventBusNotifyEvent eventBusNotifyEvent = new EventBusNotifyEvent("switch_to_home_tab");
        eventBusNotifyEvent.setObj(2);
        EventBus.getDefault().post(eventBusNotifyEvent);
        //进入二维码界面
        Intent intent = new Intent("com.fenvolin.action.countrywideapp.main");
        // Started by an implicit action, so any activity that declares it handles the intent. This
        // screen stays in the back stack, unlike the deposit and settings paths, which finish it.
        startActivity(intent);
    }

    @Override
    public void handleOpenFail() {
        // Hides the spinner shown when the click started the request and reports the failure; the
        // button stays usable for a retry.
        hideLoading();
        ToastHelper.showShortMessage(this, "开卡失败");
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }


    /**
     * The dialog offers either the payment-mode settings, which finishes this screen, or cancel,
     * which only dismisses and leaves the user here. Cancel and its divider are made visible
     * explicitly for this dialog.
     */
    public void showOperateDialog() {
        CustomDialog2 dialog = new CustomDialog2(this, R.layout.tqr_dialog_operate);
        TextView tvHint = (TextView) dialog.getContentView().findViewById(R.id.tv_hint);
        tvHint.setText(R.string.tqr_hint_setting_scrape_card_mode);
        TextView tvContent = (TextView) dialog.getContentView().findViewById(R.id.tv_content);
        tvContent.setText(R.string.tqr_content_setting_scrape_card_mode);
        TextView tvConfirm = (TextView) dialog.getContentView().findViewById(R.id.tv_confirm);
        tvConfirm.setText(R.string.tqr_confirm_setting_scrape_card_mode);
        tvConfirm.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog.dismiss();
                gotoPaymentSettingActivity();
            }
        });

        TextView tvCancel = (TextView) dialog.getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        View vDivider = dialog.getContentView().findViewById(R.id.v_divider);
        vDivider.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Forwards the home flag and finishes without setting a result, unlike gotoDepositActivity.
     */
    private void gotoPaymentSettingActivity() {
        Intent intent = new Intent(this, TqrCodeModeSettingActivity.class);
        intent.putExtra("from_home_activity", isFromHomeActivity);
        startActivity(intent);
        finish();
    }
}

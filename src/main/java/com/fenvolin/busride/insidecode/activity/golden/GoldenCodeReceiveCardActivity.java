/*
 * Shows a golden-code card that the user can claim and drives the claim flow. initData fills the
 * logo, name, company line and background from the card stored by
 * GoldenCardPrefs.getCardInfoToReceive, and initView binds the views and builds the clickable
 * agreement text. The claim button calls the presenter's submitOpenCardVerify. On success,
 * handleOpenSuc either jumps straight to the code page or, when the page was opened from the home
 * activity, sends a second submitOpenCard request. handleAccountInfo then either offers an
 * auto-pay dialog that leads to GoldenCodeModeSettingActivity or goes to the code page.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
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
import com.goldencode.lib.model.body.AccountInfoBody;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.common.api.utils.ViewUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract.OpenCardContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.OpenCardPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ClickSpan;
import com.fenvolin.busride.insidecode.widget.CustomDialog2;

import org.greenrobot.eventbus.EventBus;

/**
 * 金码-领卡页
 */

public class GoldenCodeReceiveCardActivity extends BaseActivity implements OpenCardContract.View2 {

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
     * Created in the constructor with this activity as its view and returned by bindPresenter;
     * every server request on this page goes through it.
     */
    private OpenCardContract.Presenter mPresenter;

    /**
     * Card read from GoldenCardPrefs in initData. It stays null when nothing is stored, and then
     * mOrgCode and appKey also stay null and are sent as null to the presenter on a click.
     */
    private CardInfoItem mCardInfoItem;

    private String mOrgCode;
    private String appKey;
    /**
     * Time of the last click the button accepted; -1 means none yet. ViewUtils.isMultClick
     * compares it with the current time to drop repeated taps.
     */
    private long mLastClickTime = -1;

    /**
     * True only when the launching intent carried from_home_activity set to true. handleOpenSuc
     * uses it to decide whether a second open-card request is made, and it is passed on to the
     * mode-setting page.
     */
    private boolean isFromHomeActivity = false;

    public GoldenCodeReceiveCardActivity() {
        mPresenter = new OpenCardPresenter(this);
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        // This writes into views bound in initView, so ButterKnife.bind must already have run when
        // initData is called.
        mCardInfoItem = GoldenCardPrefs.getCardInfoToReceive(this);
        if (mCardInfoItem != null) {
            mOrgCode = mCardInfoItem.getCompanyNum();
            appKey = mCardInfoItem.getAppKey();
            Glide.with(this).load(mCardInfoItem.getIconUrl())
                    .error(R.drawable.ic_pay_sign_default_round).placeholder(R.drawable.ic_pay_sign_default_round)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(this)).dontAnimate()
                    .into(ivCardLogo);
            // Null or empty card and company names become an empty string before display; the
            // company name is inserted into the golden_card_company_desc_template string.
            String name = TextUtils.isEmpty(mCardInfoItem.getCardName()) ? "" : mCardInfoItem.getCardName();
            tvCardName.setText(name);
            String companyName = TextUtils.isEmpty(mCardInfoItem.getCompanyName()) ? "" : mCardInfoItem.getCompanyName();
            tvCardInfo.setText(getString(R.string.golden_card_company_desc_template, companyName));
            // The card image is center-cropped and then given rounded corners on all sides
            // (RoundedCornersTransformation with 5 and 0), with the default card background shown
            // while loading or on error.
            Glide.with(this)
                    .load(mCardInfoItem.getCardImage())
                    .error(R.drawable.common_card_default_bg)
                    .placeholder(R.drawable.common_card_default_bg)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CenterCrop(this),
                            new RoundedCornersTransformation(this, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                    .dontAnimate()
                    .into(ivCardbg);
        }
        // When the extra is missing, isFromHomeActivity keeps its default of false.
        if (getIntent().hasExtra("from_home_activity")) {
            isFromHomeActivity = getIntent().getBooleanExtra("from_home_activity", false);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind because it writes to tvProtocol.
        initProtocolText();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_golden_code_receive_card;
    }

    private void initProtocolText() {
        tvProtocol.setText(getProtocolSpan());
        // LinkMovementMethod is what routes taps to the ClickSpan; the transparent highlight stops
        // the tapped words from getting a selection background.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    private SpannableString getProtocolSpan() {
        String str = getString(R.string.golden_card_protocol_template);
        SpannableString ss = new SpannableString(str);
        // The template must contain the four-character phrase 使用协议, and endIndex adds that length
        // of 4: if the phrase sits at index 6, the link spans 6 to 10. If it is absent, indexOf
        // gives -1 and setSpan is handed start -1 and end 3, which it rejects.
        int startIndex = str.indexOf("使用协议");
        int endIndex = startIndex + 4;
        ss.setSpan(new ClickSpan() {
            @Override
            public void onClick(View widget) {
                // The name is read from the TextView at click time, so it is whatever initData
                // displayed, or empty when no card was stored; it becomes the name query parameter
                // of the agreement page.
                String cardName = tvCardName.getText().toString();
                BusRideHelper.openWebPage(String.format("https://h.vendor.example/allapp/protocolGold.html?name=%s", cardName));
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the click span, so exactly the clickable words are colored.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#457eff")), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @OnClick(R.id.btn_receive_card)
    public void onViewClicked() {
        // This is a second guard on top of the debounced listener the binding installs. Clicks
        // that ViewUtils.isMultClick rejects are dropped, and only accepted clicks move
        // mLastClickTime forward.
        long nowTime = System.currentTimeMillis();
        if (ViewUtils.isMultClick(mLastClickTime, nowTime)) {
            return;
        }
        mLastClickTime = nowTime;
        // The loading indicator is hidden again in handleOpenSuc or handleOpenFail.
        showLoading();
        String accountId = BusRideHelper.getLoginAccountId(mContext);
        mPresenter.submitOpenCardVerify(accountId, mOrgCode,appKey);
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void handleOpenSuc() {
        // Runs after the verify request succeeds. Outside the home flow it leaves for the code
        // page at once. From home it sends submitOpenCard with the same account and org code but
        // without the app key.
        hideLoading();
        if (!isFromHomeActivity) {
            gotoCodeActivity();
        } else {
            String accountId = BusRideHelper.getLoginAccountId(mContext);
            mPresenter.submitOpenCard(accountId, mOrgCode);
        }
    }

    private void gotoCodeActivity() {
        // Posts switch_to_home_tab with 2 as its payload over EventBus, then opens the main screen
        // through an implicit intent action; this activity is not finished here.
        EventBusNotifyEvent event = new EventBusNotifyEvent("switch_to_home_tab");
        event.setObj(2);
        EventBus.getDefault().post(event);
        Intent intent = new Intent("com.fenvolin.action.countrywideapp.main");
        startActivity(intent);
    }

    public void showOperateDialog() {
        // Asks whether to turn on auto pay. Confirm dismisses the dialog and goes to the
        // mode-setting page. The second cancel view is made visible with its divider and only
        // dismisses. The first cancel view gets its text but no listener in this method.
        final CustomDialog2 customDialog2 = new CustomDialog2(this, R.layout.layout_operate_dialog2);
        TextView tvMessage = customDialog2.getContentView().findViewById(R.id.tv_message);
        tvMessage.setText(R.string.open_auto_pay);
        TextView tvCancel = customDialog2.getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setText(R.string.no_auto);
        TextView tvConfirm = customDialog2.getContentView().findViewById(R.id.tv_confirm);
        tvConfirm.setText(R.string.auto);
        tvConfirm.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                customDialog2.dismiss();
                gotoPaymentSettingActivity();
            }
        });
        TextView tvCancel2 = customDialog2.getContentView().findViewById(R.id.tv_cancel2);
        View vLine = customDialog2.getContentView().findViewById(R.id.v_line2);
        tvCancel2.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);
        tvCancel2.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                customDialog2.dismiss();
            }
        });
        customDialog2.show();
    }

    @Override
    public void handleOpenFail() {
        // Hides the loading started in onViewClicked and shows a short failure toast; the button
        // stays usable for another try.
        hideLoading();
        ToastHelper.showShortMessage(this, "开卡失败");
    }

    @Override
    public void handleAccountInfo(AccountInfoBody body) {
        // A payConf of exactly "0" shows the auto-pay dialog. Any other value, a null payConf or a
        // null body goes straight to the code page.
        if (body != null) {
            if (TextUtils.equals(body.getPayConf(), "0")) {
                showOperateDialog();
            } else {
                gotoCodeActivity();
            }
        } else {
            gotoCodeActivity();
        }
    }

    private void gotoPaymentSettingActivity() {
        // Passes the same from_home_activity flag on and finishes this page, so going back does
        // not return to the claim screen.
        Intent intent = new Intent(this, GoldenCodeModeSettingActivity.class);
        intent.putExtra("from_home_activity", isFromHomeActivity);
        startActivity(intent);
        finish();
    }

}

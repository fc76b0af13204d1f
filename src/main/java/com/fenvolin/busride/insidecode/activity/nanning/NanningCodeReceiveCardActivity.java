/*
 * Shows one card that the user can receive and opens an account for it when the user confirms. The
 * card is read from NanningCacheUtils, and its image, icon, name and company are drawn onto the
 * bound views. The name, ID card and mobile come from the launching Intent, which
 * NanningRealNameActivity fills after its own checks pass. The login account id comes from
 * BusRideHelper, and the app key comes from the cached card. The button sends these values to
 * OpenCardPresenterImpl, which reports back through handleOpenSuc or handleOpenFail.
 */
package com.fenvolin.busride.insidecode.activity.nanning;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.account.OpenAccountContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.card.OpenCardPresenterImpl;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.NanningCacheUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ClickSpan;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of the open-account contract: the presenter gets this Activity through
 * getAttachActivity and calls back the handle methods.
 */
public class NanningCodeReceiveCardActivity extends BaseActivity implements OpenAccountContract.OpenAccountView {

    /**
     * Intent extra keys. NanningRealNameActivity puts the entered name, ID number and phone under
     * these keys before it starts this screen.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ID_CARD = "id_card";
    public static final String EXTRA_MOBILE = "mobile";

    private static final String TAG = NanningCodeReceiveCardActivity.class.getSimpleName();

    @BindView(R.id.cl_card)
    ConstraintLayout clCard;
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

    /**
     * Created in initData and returned from bindPresenter, so the base class can attach and detach
     * it.
     */
    private OpenAccountContract.OpenAccountPresenter mPresenter;
    private CardInfoItem mCardInfo;

    /**
     * All five values must be non-empty before the button sends a request. If any one is missing,
     * only a toast is shown.
     */
    private String mLoginAccountId;
    private String mName;
    private String mIdCard;
    private String mMobile;
    private String mAppKey;

    @Override
    protected int getLayoutResId() {
        return 805568587;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initProtocolText();

        // The card comes from the cache, not from the Intent. If nothing is cached, the screen
        // logs the problem and closes, and none of the views below are filled.
        mCardInfo = NanningCacheUtils.getCard2Receive(this);
        if (mCardInfo == null) {
            Log.e(TAG, "Card2Receive is null");
            finish();
        } else {
            // The card image is loaded into a custom target so it can become the background of the
            // whole card layout, which is not an ImageView.
            Glide.with(mContext)
                    .load(mCardInfo.getCardImage())
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            setCardBackground((GlideDrawable) resource, glideAnimation);
                        }

                        public void setCardBackground(GlideDrawable resource,
                                                      GlideAnimation<? super GlideDrawable> glideAnimation) {
                            clCard.setBackground(resource);
                        }
                    });
            // The icon shows the same drawable while loading and on error. It is cropped to a
            // circle, and DiskCacheStrategy.RESULT caches the transformed image rather than the
            // source.
            Glide.with(this).load(mCardInfo.getIconUrl())
                    .error(805437615)
                    .placeholder(805437615)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(ivCardLogo);

            // A null or empty card name becomes an empty string so the view never shows "null".
            // The company name below follows the same rule before it is formatted into the info
            // text.
            String cardName = TextUtils.isEmpty(mCardInfo.getCardName()) ? "" : mCardInfo.getCardName();
            tvCardName.setText(cardName);

            String companyName = TextUtils.isEmpty(mCardInfo.getCompanyName()) ? "" : mCardInfo.getCompanyName();
            tvCardInfo.setText(getString(805830732, companyName));

            btnReceiveCard.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Checks the fields at click time, so values set in initData after the
                    // listener was attached are still seen.
                    if (TextUtils.isEmpty(mLoginAccountId)
                            || TextUtils.isEmpty(mName)
                            || TextUtils.isEmpty(mIdCard)
                            || TextUtils.isEmpty(mMobile)
                            || TextUtils.isEmpty(mAppKey)) {
                        ToastHelper.showShortMessage(NanningCodeReceiveCardActivity.this, "领卡信息不完整");
                    } else {
                        // The "00" argument is passed as a fixed value, unlike the other fields,
                        // which are collected from the Intent, the login helper and the card.
                        mPresenter.openAccount(mLoginAccountId, mName,
                                mIdCard, "00", mMobile, mAppKey);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        mPresenter = new OpenCardPresenterImpl(this);

        mName = getIntent().getStringExtra(EXTRA_NAME);
        mIdCard = getIntent().getStringExtra(EXTRA_ID_CARD);
        mMobile = getIntent().getStringExtra(EXTRA_MOBILE);

        mLoginAccountId = BusRideHelper.getLoginAccountId(this);
        // The app key depends on mCardInfo, which initView sets. If mCardInfo is not yet set when
        // this runs, mAppKey stays null and every click ends in the incomplete-info toast.
        mAppKey = mCardInfo == null ? null : mCardInfo.getAppKey();
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void handleOpenSuc() {
        // On success this posts a home-tab switch event with object 2 on the default EventBus. It
        // then starts the main screen through an implicit Intent action.
        EventBusNotifyEvent event = new EventBusNotifyEvent("switch_to_home_tab");
        event.setObj(2);
        EventBus.getDefault().post(event);
        startActivity(new Intent("com.fenvolin.action.countrywideapp.main"));
    }

    public void handleOpenFail() {
        ToastHelper.showShortMessage(this, "领卡失败");
    }

    /**
     * LinkMovementMethod is needed for the ClickSpan to receive taps. The transparent highlight
     * hides the pressed-state background of the linked text.
     */
    private void initProtocolText() {
        tvProtocol.setText(getProtocolSpan());
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    private SpannableString getProtocolSpan() {
        String protocolTip = getString(805830802);
        SpannableString spanString = new SpannableString(protocolTip);

        // Finds where the phrase sits inside the resource string. For a phrase starting at index
        // 6, the span covers 6 to 10, because the phrase is four characters long. If the phrase is
        // missing, indexOf returns -1 and setSpan rejects the negative start.
        int protocolStart = protocolTip.indexOf("使用协议");
        int protocolEnd = protocolStart + "使用协议".length();

        // protocol click span
        spanString.setSpan(new ClickSpan() {
            @Override
            public void onClick(View view) {
                // The card name is read from the view when the link is tapped, so the page gets
                // the name set in initView, URI-encoded as a query value.
                BusRideHelper.openWebPage(String.format("https://h.buscard.example/allapp/protocolDev.html?name=%s", Uri.encode(tvCardName.getText().toString())));
            }
        }, protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // protocol color span
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#457eff")),
                protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}

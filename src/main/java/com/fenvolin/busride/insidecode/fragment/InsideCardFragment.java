/*
 * Shows the bus-ride QR code for the card in use, or an exception panel chosen by the integer
 * state held in mState. setData, onResume, authSuccess and a successful return from
 * ReturnCardActivity all call updateViewAndGenCode. That method reloads the card and city, lets
 * updateCardTopAndStateView pick a state through updateExceptionView, and requests a code from the
 * presenter only when the state is -1. Results come back through the CardCodeView callbacks:
 * genCodeSuccess draws the code and schedules periodic refreshes on the shared DynamicTaskManager,
 * and updateExceptionView(String) shows the failure as state 15. The exception button then acts
 * according to mState.
 */
package com.fenvolin.busride.insidecode.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.inside.android.phone.mrpc.core.utils.NetworkUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.DataHelper;
import com.fenvolin.busride.common.api.utils.DynamicTaskManager;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.activity.ReceiveCardListActivity;
import com.fenvolin.busride.insidecode.activity.inside.InsideAuthActivity;
import com.fenvolin.busride.insidecode.activity.inside.InsideCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.activity.inside.ReturnCardActivity;
import com.fenvolin.busride.insidecode.authbind.CardCodeContract;
import com.fenvolin.busride.insidecode.auth.CardBindPresenter;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.alipaymodel.AlipayInsideCardDetail;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.LoginInfoUtils;
import com.fenvolin.busride.insidecode.utils.QrCodeBitmaps;
import com.fenvolin.busride.insidecode.widget.CustomDialog2;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class InsideCardFragment extends BaseFragment implements CardCodeContract.CardCodeView, FragmentDataCallback {

    /**
     * Created in initView with this fragment as its view, and also returned by bindPresenter as
     * the Detachable.
     */
    private CardCodeContract.CardCodePresenter mInsideCodePresenter;
    /**
     * Comes from BusRideHelper.getUsedCard; when there is none, getCurrentCityCardList replaces it
     * with a blank CardInfoItem that carries only the city code.
     */
    private CardInfoItem mCurrentUsedCardInfo;
    /**
     * Its app key is compared with the card's in cityChangedAppKey, and its city name fills the
     * state-17 tip.
     */
    private CityInfo mCurrntCityInfo;
    /**
     * Installed on dynamicTaskManager in genCodeSuccess; each run calls refreshQrCode, which does
     * nothing unless mState is -1.
     */
    private TimerTask mRefreshQrCodeTask;
    /**
     * Holds the llCardHead layout, the same view initTopView also gives a click listener; Android
     * keeps only the listener set last.
     */
    private LinearLayout ivCardDetail;
    private RelativeLayout rlTopContent;
    private RelativeLayout rlQrcode;
    private ImageView ivQrCode;
    private TextView tvRefresh;
    private LinearLayout llException;
    private RelativeLayout rlContainer;
    private RelativeLayout rlChangeCard;
    private RelativeLayout rlCardBalance;
    private TextView tvCardName;
    private ImageView tvCardPayMode;
    private ImageView ivColseAds;
    private LinearLayout llTopAdsTips;
    /**
     * 是否从卡片列表进入
     */
    private boolean isFromCardList = false;
    private TextView mTvException;
    private TextView mTvExceptionTips;
    private Button mBtnException;
    private ImageView mCardIcon;
    private ImageView ivCardBg;
    private TextView tvUsing;
    /**
     * Built in initAuthDialog; both of its buttons only dismiss it.
     */
    CustomDialog2 authTipsDialog;
    private CustomDialog2 returnCardDialog;
    private TextView tvAdsTip;

    /**
     * Singleton obtained in onCreate. It is stopped whenever the state leaves -1, in
     * resetIsFirstTimeResume, in onDestroy, and before each new task in genCodeSuccess.
     */
    private DynamicTaskManager dynamicTaskManager = null;
    /**
     * Starts at 3000 ms, then genCodeSuccess overwrites it with the server's QR_MR_SEC seconds
     * times 1000, for example "5" becomes 5000 ms.
     */
    private long QR_MR_SEC = 3000;  //刷新按钮不可点击的时长（毫秒）
    /**
     * Schedules refreshDelayedRunnable after each successful code; onDestroy removes the pending
     * post.
     */
    private Handler mHandler = new Handler();
    /**
     * Codes used by this file: -1 normal, 10 not logged in, 11 not authorized, 13, 14, 15 code
     * failure, 16 card recycled, 17 card and city app keys differ. Until the first
     * updateExceptionView call it holds 0, which no switch handles and which blocks refreshQrCode.
     */
    private int mState;  //卡片的状态

    /**
     * Posted by setQrRefreshSuc QR_MR_SEC ms after a code is shown. It undoes the lockout: both
     * refresh targets are enabled again and the normal label and icon come back.
     */
    Runnable refreshDelayedRunnable = new Runnable() {
        @Override
        public void run() {
            ivQrCode.setEnabled(true);
            tvRefresh.setEnabled(true);
            tvRefresh.setText(getActivity().getResources().getString(R.string.inside_code_refresh_qr_code));
            Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.return_card_ic);
            // A drawable passed to setCompoundDrawables needs bounds, or it is not drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvRefresh.setCompoundDrawables(drawable, null, null, null);
        }
    };
    /**
     * The flag is stored under "isFromCardList", and initView reads it back under that same key.
     */
    public static InsideCardFragment newInstance(boolean fromCardList) {
        InsideCardFragment fragment = new InsideCardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromCardList", fromCardList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called by the auto-refresh task and taps on the QR image or refresh text. In any state but
     * -1, or when detached, it does nothing.
     */
    public void refreshQrCode() {
        // 只有卡片状态正常(-1)时才刷新乘车码
        if (-1 == mState && getActivity() != null) {
            genQrCode();
        }
    }

    /**
     * External entry point that only redraws for the given state while attached; it does not
     * request a code.
     */
    public void changeCardState(int state) {
        if (getActivity() != null) {
            updateExceptionView(state);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained here so the null checks in later stop calls normally pass.
        dynamicTaskManager = DynamicTaskManager.getInstance();
    }

    @Override
    protected void initData() {
        bindClick();
    }

    @Override
    protected void initView(View view) {
        // With no arguments, the fragment behaves as if it was not opened from the card list, so
        // cityChangedAppKey stays active.
        if (getArguments() != null) {
            isFromCardList = getArguments().getBoolean("isFromCardList");
        } else {
            isFromCardList = false;
        }
        // Must exist before bindPresenter is asked for it and before any genCardCode call.
        mInsideCodePresenter = new CardBindPresenter(this);
        // bindClick in initData dereferences the views found by these init calls, so these lookups
        // must have run first.
        rlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
        initTopView(view);
        initAdsView(view);
        initQrCodeView(view);
        initErrorView(view);
        // Needs getActivity() to be non-null, because the dialog is built with the host activity.
        initAuthDialog();
        initCodeBottomView(view);
    }

    private void initCodeBottomView(View view) {
        rlChangeCard = (RelativeLayout) view.findViewById(R.id.rlChangeCard);
        View rlPayRecord = view.findViewById(R.id.rlPayRecord);
        rlPayRecord.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.openTakeBusRecords();
            }
        });
        rlCardBalance = (RelativeLayout) view.findViewById(R.id.rlCardBalance);
        TextView tvItem = (TextView) view.findViewById(R.id.tvItem);
        // The label is a fixed string rather than a resource.
        tvItem.setText("卡片详情");
    }

    @Override
    protected Detachable bindPresenter() {
        return mInsideCodePresenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.inside_code_fragment;
    }

    @Override
    public void setData() {
        // Both panels are hidden first; updateExceptionView then shows exactly one of them for the
        // state it computes.
        rlQrcode.setVisibility(View.GONE);
        llException.setVisibility(View.GONE);
        updateViewAndGenCode();
    }


    private void updateViewAndGenCode() {
        // Card and city are read fresh on every call, so choices made in other screens take effect
        // here.
        mCurrentUsedCardInfo = BusRideHelper.getUsedCard(getContext());
        mCurrntCityInfo = BusRideHelper.getCityInfo(getContext());
        if (mCurrentUsedCardInfo == null) {
            getCurrentCityCardList();
        } else {
            updateCardTopAndStateView();
        }
        // mState was just set by updateCardTopAndStateView on either branch, so this check
        // reflects the current card. Token, user id and card type go to the presenter.
        if (mState == -1) {
            mInsideCodePresenter.genCardCode(LoginInfoUtils.getAccessToken(getActivity()), LoginInfoUtils.getUserId(getActivity()), mCurrentUsedCardInfo.getCardType());
        }
    }

    @Override
    public void resetIsFirstTimeResume() {
        if (dynamicTaskManager != null) {
            // Only stops the periodic refresh; the displayed code and state are left unchanged.
            dynamicTaskManager.stop();
        }
    }


    /**
     * Loads the icon cropped to a circle and the card image center-cropped with 10-px rounded top
     * corners, falling back to ic_default. It then picks the state, and the first matching test
     * wins. For example, a logged-in, authorized user with card status 2 gets 16 even if the app
     * keys differ.
     */
    private void updateCardTopAndStateView() {
        String cardName = mCurrentUsedCardInfo.getCardName();
        tvCardName.setText(TextUtils.isEmpty(cardName)?"":cardName);
        String cardNo = mCurrentUsedCardInfo.getCardNo();

        Glide.with(getActivity())
                .load(mCurrentUsedCardInfo.getIconUrl())
                .placeholder(R.mipmap.header)
                .error(R.mipmap.header)
                .bitmapTransform(new CropCircleTransformation(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mCardIcon);

        if (!TextUtils.isEmpty(mCurrentUsedCardInfo.getCardImage())) {
            Glide.with(getActivity())
                    .load(mCurrentUsedCardInfo.getCardImage())
                    .error(R.mipmap.ic_default)
                    .placeholder(R.mipmap.ic_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CenterCrop(getActivity()), new RoundedCornersTransformation(getActivity(), 10, 0, RoundedCornersTransformation.CornerType.TOP))
                    .into(ivCardBg);
        } else {
            // FIT_XY stretches the default image to fill the card background without the
            // rounded-corner transform.
            ivCardBg.setScaleType(ImageView.ScaleType.FIT_XY);
            ivCardBg.setImageResource(R.mipmap.ic_default);
        }
        if (!BusRideHelper.isLoggedIn(getActivity())) {
            //未登录
            updateExceptionView(10);
        } else if(!hasAuthed()){
            //未授权
            updateExceptionView(11);
        } else if (mCurrentUsedCardInfo.getCardStatus() == 2) {
            //卡片已经被回收
            updateExceptionView(16);
        } else if (cityChangedAppKey()){
            // Tapping "using" switches the city to the card's app key and requests a code directly
            // through genQrCode, which does not check mState.
            tvUsing.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    changeCity(mCurrentUsedCardInfo.getAppKey());
                    genQrCode();
                }
            });
            //卡片与当前城市不一致
            updateExceptionView(17);
        } else if(mCurrentUsedCardInfo.getCardStatus() == 3 || mCurrentUsedCardInfo.getCardStatus() == 0) {
            //已有卡 没有当前的卡
            updateExceptionView(13);
        } else {
            //正常
            updateExceptionView(-1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from login, auth, card-list or detail screens lands here, so state and code
        // are recomputed on each resume.
        updateViewAndGenCode();
    }


    //当前切换的卡与当前城市是否属于同一个卡。
    private boolean cityChangedAppKey() {
        // Returns false when opened from the card list, or when either object or either app key is
        // null. Otherwise it is true only when the keys differ, for example card key "a" and city
        // key "b" give true and state 17.
        if (!isFromCardList && mCurrntCityInfo != null && mCurrentUsedCardInfo != null) {
            if (mCurrntCityInfo.getAppKey() != null && mCurrentUsedCardInfo.getAppKey() != null) {
                return !mCurrentUsedCardInfo.getAppKey().equals(mCurrntCityInfo.getAppKey());
            }
        }
        return false;
    }

    private boolean hasAuthed() {
        // Reads the authorization flag stored for the current context.
        return LoginInfoUtils.isAuthed(mContext);
    }

    /**
     * 没有使用中的卡时，按当前城市创建一张空卡
     */
    private void getCurrentCityCardList() {
        // Needs a non-null city from getCityInfo, since its area code becomes the blank card's
        // city code.
        mCurrentUsedCardInfo = new CardInfoItem();
        mCurrentUsedCardInfo.setCityCode(mCurrntCityInfo.getAreaShort());
        updateCardTopAndStateView();
    }

    /**
     * 异常展示界面（包括未授权， 未登录等）
     */
    private void initErrorView(View view) {
        llException = (LinearLayout) view.findViewById(R.id.ll_frame_layout_refresh_or_exception);
        mTvException = (TextView) view.findViewById(R.id.tv_frame_layout_exception_head);
        mTvExceptionTips = (TextView) view.findViewById(R.id.tv_frame_layout_exception_tips);
        mBtnException = (Button) view.findViewById(R.id.btn_frame_layout_exception);
        tvUsing = (TextView) view.findViewById(R.id.tv_using);
        // Shown again only in state 17; updateExceptionView hides it on every call.
        tvUsing.setVisibility(View.GONE);
    }

    /**
     * 二维码刷新视图初始化
     */
    private void initQrCodeView(View view) {
        rlQrcode = (RelativeLayout) view.findViewById(R.id.rlQrcode);
        ivQrCode = (ImageView) view.findViewById(R.id.ivQrCode);
        tvRefresh = (TextView) view.findViewById(R.id.tvRefresh);
    }

    /**
     * 顶部广告条视图初始化
     */
    private void initAdsView(View view) {
        llTopAdsTips = (LinearLayout) view.findViewById(R.id.llTopAdsTips);
        tvAdsTip = (TextView) view.findViewById(R.id.tvAdsTip);
        // A marquee scrolls only when the text is single-line and the view is selected or focused,
        // hence the four calls after this one.
        tvAdsTip.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvAdsTip.setSingleLine(true);
        tvAdsTip.setSelected(true);
        tvAdsTip.setFocusable(true);
        tvAdsTip.setFocusableInTouchMode(true);
        ivColseAds = (ImageView) view.findViewById(R.id.ivColseAds);
    }

    /**
     * 首页头部视图的定义
     */
    private void initTopView(View view) {
        rlTopContent = (RelativeLayout) view.findViewById(R.id.rlTopContent);
        mCardIcon = (ImageView) view.findViewById(R.id.ivLTIcon);
        tvCardName = (TextView) view.findViewById(R.id.tvID);
        tvCardPayMode = (ImageView) view.findViewById(R.id.tvPayMode);
        ivCardDetail = (LinearLayout) view.findViewById(R.id.llCardHead);
        ivCardBg = (ImageView) view.findViewById(R.id.iv_card_bg);
        View cardHead = view.findViewById(R.id.llCardHead);
        // Opens card details and records the visit for the bubble. bindTopViewClick later sets its
        // own listener on this same view.
        cardHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCardDetail();
                updateBubble();
            }
        });
    }

    private void updateBubble() {
        // Does nothing unless the "is_bubble_show" flag is set.
        boolean isShowBubble = DataHelper.getBooleanSF(getContext(), "is_bubble_show", false);
        if (isShowBubble) {
            String usedCardAppKey = BusRideHelper.getUsedCardAppKey();
            // Stores the current time in seconds under the card's app key, for example 12345678 ms
            // is stored as 12345.
            DataHelper.setLongSF(getContext(), usedCardAppKey, System.currentTimeMillis() / 1000);
            EventBusNotifyEvent eventBusNotifyEvent = new EventBusNotifyEvent("update_bubble");
            // Posts "update_bubble" with object 2 to any EventBus subscribers.
            eventBusNotifyEvent.setObj(2);
            EventBus.getDefault().post(eventBusNotifyEvent);
        }
    }

    /**
     * Each bind call assumes its views were already found in initView.
     */
    private void bindClick() {
        bindTopViewClick();
        bindAdsClick();
        bindQrCodeClick();
        bindErrorClick();
        bindCodeBottomClick();
    }

    private void bindCodeBottomClick() {
        rlChangeCard.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.trackEvent("Ride_Switchcard");
                changeCard();
            }
        });
        rlCardBalance.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.trackEvent("Ride_Carddetails");
                gotoCardDetail();
            }
        });
    }

    private void bindErrorClick() {
        mBtnException.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                handleExceptionBtnClick();
            }
        });
    }

    /**
     * 异常界面按钮点击，按当前状态处理
     */
    private void handleExceptionBtnClick() {
        switch (mState) {
            case 10:
                //未登录，跳转到登录页
                jumpToLogin();
                break;
            case 11:
                gotoAuthActivity();
                break;
            case 13:
                BusRideHelper.trackEvent("Ride_Pickcard");
                gotoReceiveList();
                break;
            case 14:
                updateViewAndGenCode();
                break;
            case 15:
                genQrCode();
                break;
            case 16:
                //跳转至重新认证界面
                Intent returnCardIntent = new Intent(getActivity(), ReturnCardActivity.class);
                // A RESULT_OK for request 1000 makes onActivityResult recompute the state and
                // refresh the code.
                startActivityForResult(returnCardIntent, 1000);
                break;
            case 17:
                BusRideHelper.trackEvent("Ride_Switchcard");
                gotoReceiveList();
                break;
        }
    }

    private void gotoAuthActivity() {
        Intent intent = new Intent(getActivity(), InsideAuthActivity.class);
        // Started on the host activity, so no result comes back here; a completed authorization is
        // seen in the next onResume.
        intent.putExtra("isQrcode",true);
        getActivity().startActivity(intent);
    }

    private void genQrCode() {
        // Unlike refreshQrCode, this ignores mState and the attachment check and only needs a
        // card.
        if (mCurrentUsedCardInfo != null) {
            mInsideCodePresenter.genCardCode(LoginInfoUtils.getAccessToken(getActivity()), LoginInfoUtils.getUserId(getActivity()), mCurrentUsedCardInfo.getCardType());
        }
    }

    private void gotoReceiveList() {
        // Both the "pick card" and "switch card" states lead to the card list through changeCard.
        changeCard();
    }

    private void jumpToLogin() {
        BusRideHelper.openLoginPage();
    }

    private void bindQrCodeClick() {
        ivQrCode.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                refreshQrCode();
            }
        });
        tvRefresh.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                refreshQrCode();
            }
        });
    }

    /**
     * 二维码生成成功
     */
    private void setQrRefreshSuc() {

        // The getActivity() check keeps getString and getResources from running while detached.
        if (getActivity() != null) {
            tvRefresh.setText(getString(R.string.inside_code_refresh_qr_code_success));
            Drawable drawable = getResources().getDrawable(R.mipmap.refresh_qr_ic_success);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvRefresh.setCompoundDrawables(drawable, null, null, null);
            tvRefresh.setEnabled(false);
            mHandler.postDelayed(refreshDelayedRunnable, QR_MR_SEC);
        }

    }

    private void bindTopViewClick() {
        ivCardDetail.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.trackEvent("Ride_Carddetails");
                gotoCardDetail();
                updateBubble();
            }
        });
    }

    private void bindAdsClick() {
        ivColseAds.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //close ads
                llTopAdsTips.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void updateExceptionView(int state) {
        // Every state other than -1 hides the QR panel, shows the exception panel and stops auto
        // refresh. State 15 has no case here because only updateExceptionView(String) sets it.
        mState = state;
        tvUsing.setVisibility(View.GONE);
        if (mState != -1) {
            rlQrcode.setVisibility(View.GONE);
            llException.setVisibility(View.VISIBLE);
            if (dynamicTaskManager != null) {
                dynamicTaskManager.stop();
            }
        }
        switch (mState) {
            case -1:
                llException.setVisibility(View.GONE);
                rlQrcode.setVisibility(View.VISIBLE);
                break;
            case 10:
                // This case leaves mTvExceptionTips as the previous state left it.
                mTvException.setText(R.string.inside_code_exception_need_login);
                mBtnException.setText(R.string.inside_code_tips_need_login);
                break;
            case 11:
                mTvException.setText(R.string.inside_code_exception_need_auth);
                mTvExceptionTips.setVisibility(View.VISIBLE);
                mTvExceptionTips.setText(R.string.inside_code_exception_need_auth_one);
                mBtnException.setText(R.string.inside_code_exception_goto_auth_one);
                break;
            case 12:
                mTvException.setText(R.string.inside_code_exception_has_returened);
                mTvExceptionTips.setVisibility(View.GONE);
                mBtnException.setText(R.string.inside_code_exception_regenerated_qr_code);
                break;
            case 13:
                mTvException.setText(R.string.inside_code_exception_use_other_card);
                mTvExceptionTips.setVisibility(View.VISIBLE);
                mTvExceptionTips.setText(R.string.inside_code_exception_just_has_full_money_cards);
                mBtnException.setText(R.string.inside_code_exception_receive_cards);
                break;
            case 14:
                mTvExceptionTips.setVisibility(View.GONE);
                mTvException.setText(R.string.net_error_hint_more);
                // The extra tip appears only when the device reports no network.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    mTvExceptionTips.setVisibility(View.VISIBLE);
                    mTvExceptionTips.setText(R.string.net_error_hint);
                } else {
                    mTvExceptionTips.setVisibility(View.GONE);
                }
                mBtnException.setText(R.string.inside_code_net_error_hint);
                break;
            case 16:
                mTvException.setText(R.string.inside_code_exception_card_recycled);
                mTvExceptionTips.setVisibility(View.GONE);
                mTvExceptionTips.setText(R.string.inside_code_exception_has_returened_tips);
                mBtnException.setText(R.string.verify_now);
                break;
            case 17:
                tvUsing.setVisibility(View.VISIBLE);
                mTvException.setText(R.string.inside_code_exception_other_cards_used);
                // Without a city name the tip keeps whatever visibility and text it had before.
                if (mCurrntCityInfo != null && !TextUtils.isEmpty(mCurrntCityInfo.getCity())) {
                    mTvExceptionTips.setVisibility(View.VISIBLE);
                    mTvExceptionTips.setText(String.format(getString(R.string.inside_code_exception_other_cards_used_tips), mCurrntCityInfo.getCity()));
                }
                mBtnException.setText(R.string.inside_code_exception_change_card);
                break;
        }

    }

    @Override
    public void updateExceptionView(String error) {
        llException.setVisibility(View.VISIBLE);
        rlQrcode.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            mTvExceptionTips.setVisibility(View.VISIBLE);
            mTvExceptionTips.setText(R.string.net_error_hint);
        } else {
            mTvExceptionTips.setVisibility(View.GONE);
        }
        mTvException.setText(error);
        mBtnException.setText("我知道了");
        //生成乘车码失败
        mState = 15;
    }

    /**
     * 不同状态下的弹框提示
     *
     * @param jsonObject
     */
    @Override
    public void showPageDialog(JSONObject jsonObject) {
        final String defaultButton = jsonObject.optString("defaultButton");
        final String defaultUrl = jsonObject.optString("defaultUrl");
        final String actionButton = jsonObject.optString("actionButton");
        final String actionUrl = jsonObject.optString("actionUrl");

        if (TextUtils.isEmpty(actionButton) && !TextUtils.isEmpty(defaultButton)) {
            new AlertDialog.Builder(getContext())
                    .setMessage(jsonObject.optString("tips"))
                    .setPositiveButton(defaultButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            gotoActionView(defaultUrl);
                        }
                    })
                    .create()
                    .show();
        } else if (!TextUtils.isEmpty(actionButton) && !TextUtils.isEmpty(defaultButton)) {
            new AlertDialog.Builder(getContext())
                    .setMessage(jsonObject.optString("tips"))
                    .setPositiveButton(defaultButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            gotoActionView(defaultUrl);
                        }
                    })
                    .setNegativeButton(actionButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            gotoActionView(actionUrl);
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void gotoActionView(String url) {
        // An empty URL makes the button only close the dialog.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Returns the "cardCode" field of a JSON string. It gives an empty string when the key is
     * absent and null when the text is not valid JSON.
     */
    private String getCardCode(String cardData) {
        String cardCode = null;
        try {
            JSONObject jsonObject = new JSONObject(cardData);
            cardCode = jsonObject.optString("cardCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cardCode;
    }

    private void showAlipayInsideQrCode(String data) {
        // Disabled while the code is fresh; refreshDelayedRunnable enables it again after
        // QR_MR_SEC.
        ivQrCode.setEnabled(false);
        Bitmap bitmap = QrCodeBitmaps.createQrBitmap(LauncherApplicationAgent.getInstance().getApplicationContext(), data);
        // When no bitmap can be made, the previously shown code stays on screen.
        if (bitmap != null) {
            ivQrCode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showConfirmBindDialog(String content, String cardId) {
        // Skipped when detached or when the host activity is destroyed, since the dialog needs a
        // live window.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            final CustomDialog2 dialog = new CustomDialog2(getActivity(), R.layout.dialog_logout_layout);
            dialog.show();
            TextView textTitle = (TextView) dialog.findViewById(R.id.logout_title);
            textTitle.setText(content);
            dialog.findViewById(R.id.logout_cancel).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.logout_commit).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Only the confirm button triggers loadCardDetail for the given card id;
                    // cancel just closes the dialog.
                    mInsideCodePresenter.loadCardDetail(cardId);
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void authSuccess() {
        // When the recomputed state is -1, both this call and the refreshQrCode call after it
        // request a code.
        updateViewAndGenCode();
        refreshQrCode();
    }

    @Override
    public void genCodeSuccess(AlipayInsideCardDetail cardDetial) {
        showAlipayInsideQrCode(cardDetial.getCardCode());

        // The old task is stopped before the new one is installed, so one periodic refresh runs at
        // a time.
        dynamicTaskManager.stop();

        String qr_ar_sec = cardDetial.getCardConfig().getQR_AR_SEC();
        String qr_mr_sec = cardDetial.getCardConfig().getQR_MR_SEC();

        // The config values are seconds held as strings; QR_AR_SEC "60" gives a 60000 ms interval.
        // A non-numeric value makes Long.valueOf throw NumberFormatException.
        long refreshIntervalMs = Long.valueOf(qr_ar_sec) * 1000;

        QR_MR_SEC = Long.valueOf(qr_mr_sec) * 1000;
        mRefreshQrCodeTask = new TimerTask() {
            @Override
            public void run() {
                refreshQrCode();
            }
        };
        dynamicTaskManager.setTask(mRefreshQrCodeTask);

        dynamicTaskManager.start(refreshIntervalMs);
        setQrRefreshSuc();
    }

    @Override
    public void handleOtherLogin() {

        ((BaseActivity)getActivity()).showOtherLoginDialog();
    }

    private void initAuthDialog() {

        // Built once per view with the activity. Both buttons, ignore and submit, only dismiss it.
        authTipsDialog = new CustomDialog2(getActivity(), getString(R.string.inside_code_reauth_tips),
                getString(R.string.destory_card_confirm_title), getString(R.string.inside_code_reauth_ignore), new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                authTipsDialog.dismiss();
            }
        },getString(R.string.inside_code_reauth_submit), new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                authTipsDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from ReturnCardActivity (request 1000) is handled; other
        // results rely on onResume.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            updateViewAndGenCode();
            refreshQrCode();
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here keeps refreshQrCode from firing after the fragment is gone.
        if (dynamicTaskManager != null) {
            dynamicTaskManager.stop();
        }
        if (refreshDelayedRunnable != null && mHandler != null) {
            // Removing the pending post keeps refreshDelayedRunnable from touching views after
            // destroy; nulling it skips this block on any later call.
            mHandler.removeCallbacks(refreshDelayedRunnable);
            refreshDelayedRunnable = null;
        }
        super.onDestroy();
    }

    @Override
    public Activity getAttachActivity() {
        return getActivity();
    }

    private void changeCard() {
        // Request code 2000 is not matched in onActivityResult, so the newly chosen card is picked
        // up by onResume.
        Intent intent = new Intent(getActivity(), ReceiveCardListActivity.class);
        startActivityForResult(intent, 2000);
    }

    private void gotoCardDetail() {
        Intent intent = new Intent(getActivity(), InsideCodeCardDetailActivity.class);
        // Passes the current state code so the detail screen knows which state the card is in.
        intent.putExtra("mState",mState);
        startActivity(intent);
    }
}

/*
 * Hosts the ride-code screen. It picks one card fragment for the card currently marked as used and
 * swaps it in on every resume, new intent and activity result. A CardListPresenter drives card
 * choice and calls back through the CardRidingListView methods to show a card sheet, report
 * receive results or hand over card lists, and these paths lead back to initCardView. Screen
 * brightness animates up on create and is reset on destroy. A bottom banner ad is loaded only when
 * the ad config has a key, and its margins follow the visible window height.
 */
package com.fenvolin.busride.insidecode.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvolin.busride.common.api.BuildConfig;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.utils.VerifyUtil;
import com.fenvolin.busride.common.api.utils.YdUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.api.CodeConfig;
import com.fenvolin.busride.insidecode.contract3.CardRidingContract;
import com.fenvolin.busride.insidecode.mvp.CardListPresenter;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.fragment.BaseFragment;
import com.fenvolin.busride.insidecode.fragment.EmptyCardFragment;
import com.fenvolin.busride.insidecode.fragment.GoldenCodeFragment;
import com.fenvolin.busride.insidecode.fragment.InsideCardFragment;
import com.fenvolin.busride.insidecode.fragment.NanningCodeFragment;
import com.fenvolin.busride.insidecode.fragment.TqrCodeFragment;
import com.fenvolin.busride.insidecode.fragment.FragmentDataCallback;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.model.api.entity.response.ConfigBlock;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.LocalRechargeListUtils;
import com.fenvolin.busride.insidecode.utils.StatusBarUtils2;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.yd.empty.banner.YdImageLoader;
import com.yd.empty.banner.YdSlideBanner;
import com.yd.empty.banner.YdSlideBannerListener;

import java.util.List;

public class CodeActivity extends AnalyticsStayTimeActivity implements CardRidingContract.CardRidingListView {
    /**
     * Holds whichever of the fragments below initCardView last chose. It is cast to Fragment for
     * transactions, so every candidate must be a Fragment subclass.
     */
    FragmentDataCallback mCardFragment;
    InsideCardFragment mInsideCardFragment;
    GoldenCodeFragment mGoldenCodeFragment;
    TqrCodeFragment mTqrCodeFragment;
    NanningCodeFragment mNanningCodeFragment;private FrameLayout mFlBottomAd;
    EmptyCardFragment mEmptyCardFragment;
    private boolean isFromCardList;
    /**
     * Built at field initialization with this view, so it exists before bindPresenter hands it to
     * the base class.
     */
    private CardRidingContract.CardRidingView mCodePresenter = new CardListPresenter(this);
    private View contentView;
    private ValueAnimator toLightValueAnimator;
    private YdSlideBanner ydBanner;
    private ActionSheetDialog actionSheetDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils2.setTransparentStatusBar(this);
        setSmoothBrightNess();
        super.onCreate(savedInstanceState);
        //设置由开发者自己管理友盟自动统计的页面是否发送模式，false非0秒页面
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Returns the height of the window's visible frame. initView compares this with the content
     * view height to tell whether only the status bar is excluded.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        findViewById(android.R.id.content).getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void setSmoothBrightNess() {
        // Brightness rises linearly from 0 to 1 over 500 ms; at 250 ms the listener passes 0.5 to
        // setScreenBrightness.
        toLightValueAnimator = ValueAnimator.ofFloat(0, 1);
        toLightValueAnimator.setDuration(500);
        toLightValueAnimator.setInterpolator(new LinearInterpolator());
        toLightValueAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            Log.d("nick","alpha="+alpha);
            BusRideHelper.setScreenBrightness(this, alpha);
        });
        toLightValueAnimator.start();
    }

    @Override
    protected Detachable bindPresenter() {
        return mCodePresenter;
    }

    @Override
    protected void initData() {
        // Records the current used card through LocalRechargeListUtils. The card can be null,
        // which initCardView treats as no card.
        LocalRechargeListUtils.saveRechargeList(BusRideHelper.getUsedCard(mContext));
    }

    @Override
    protected void initView() {
        contentView = findViewById(android.R.id.content);
        mFlBottomAd = findViewById(R.id.fl_bottom_ad);
        // Runs on every layout pass, so margins are reassigned only when the bottom margin
        // differs; this avoids a new layout request on each pass.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int totalHeight = contentView.getHeight();
                int nowHeight = computeUsableHeight();
                // Example: content is 2000 px, the visible frame is 1920 px and the status bar is
                // 80 px. The difference matches, so the bottom margin is 20 dp. If the visible
                // frame were 1790 px, the difference would be 210 px and the margin would become
                // 20 dp plus the navigation bar height.
                if (totalHeight - nowHeight == BusRideHelper.getStatusBarHeight(getApplicationContext())) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlBottomAd.getLayoutParams();
                    int left = DensityUtil.dp2px(getApplicationContext(), 14);
                    int top = DensityUtil.dp2px(getApplicationContext(), 14);
                    int right = DensityUtil.dp2px(getApplicationContext(), 20);
                    int bottom = DensityUtil.dp2px(getApplicationContext(), 20);
                    if (layoutParams.bottomMargin != bottom) {
                        // 没有虚拟键盘
                        layoutParams.setMargins(left, top, right, bottom);
                        mFlBottomAd.setLayoutParams(layoutParams);
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlBottomAd.getLayoutParams();
                    int left = DensityUtil.dp2px(getApplicationContext(), 14);
                    int top = DensityUtil.dp2px(getApplicationContext(), 14);
                    int right = DensityUtil.dp2px(getApplicationContext(), 20);
                    int bottom = DensityUtil.dp2px(getApplicationContext(), 20) + BusRideHelper.getNavigationBarHeight(getApplicationContext());
                    if (layoutParams.bottomMargin != bottom) {
                        layoutParams.setMargins(left, top, right, bottom);
                        mFlBottomAd.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        // Release builds mark the window secure, which blocks screenshots and screen recording of
        // the code page.
        if (!BuildConfig.IS_DEBUG){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Read before initCardFragment, which passes it to every code fragment it builds.
        isFromCardList = getIntent().getBooleanExtra("from_card_list", false);
        initTitleView();
        initActionSheetDialog();
        initCardFragment();
        initYdBanner();
    }

    private void initYdBanner() {
        CityInfo cityInfo = BusRideHelper.getCityInfo(mContext);
        GetYunQingAdConfig getYunQingAdConfig = BusRideHelper.getYunQingAdConfig(getApplicationContext());
        String codePageAdKey = "";
        // The ad loads only when a city is known and the config has a non-empty code page key.
        // Otherwise ydBanner stays null and onDestroy skips it.
        if (cityInfo != null && getYunQingAdConfig != null && !TextUtils.isEmpty(getYunQingAdConfig.getCodePageAdKey())) {
            codePageAdKey = getYunQingAdConfig.getCodePageAdKey();
            loadYunqingAd(codePageAdKey);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ride_activity_code;
    }

    /**
     * 初始化card fragment
     */
    private void initCardFragment() {
        // All candidate fragments are built once here. initCardView only chooses among them, so
        // the same instances are reused on every resume. The Nanning fragment gets the flag
        // through a Bundle under is_from_list, while the others get it through newInstance.
        mEmptyCardFragment = new EmptyCardFragment();
        mInsideCardFragment = InsideCardFragment.newInstance(isFromCardList);
        mGoldenCodeFragment = GoldenCodeFragment.newInstance(isFromCardList);
        mTqrCodeFragment = TqrCodeFragment.newInstance(isFromCardList);
        mNanningCodeFragment = new NanningCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_list", isFromCardList);
        mNanningCodeFragment.setArguments(bundle);
    }

    private void initActionSheetDialog() {
        // The dialog is built once and reused. Both sheet methods clear and refill its item list
        // each time they run.
        actionSheetDialog = new ActionSheetDialog(this, 805568548);
    }

    private void initTitleView() {
        View title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        final ImageView switchIcon = (ImageView) findViewById(R.id.title_icon);
        switchIcon.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });
    }

    /**
     * Chooses by the used card's channel. No card, an unknown channel, or a third-party card whose
     * type is not OPEN_CARD_NANNING all get the empty fragment.
     */
    private void initCardView() {
        CardInfoItem usedCard = BusRideHelper.getUsedCard(this);
        if (usedCard == null) {
            mCardFragment = mEmptyCardFragment;
        } else if (usedCard.getChannelId() == CodeConfig.CHANNEL_ALI) {
            mCardFragment = mInsideCardFragment;
        } else if (usedCard.getChannelId() == CodeConfig.CHANNEL_GOLDEN) {
            boolean goldenCardInvalid = GoldenCardPrefs.isGoldenCardInvalid(this);
            // When the golden card is marked invalid, no fragment is swapped in. The presenter is
            // asked for cards of that card's app key, and the early return leaves the previous
            // fragment showing. handleCardTypeListByCardAppKey ends by calling initCardView again.
            if (goldenCardInvalid) {
                String cityCode = usedCard.getAppKey();
                mCodePresenter.onSelectCardAppKey(cityCode);
                return;
            } else {
                mCardFragment = mGoldenCodeFragment;
            }
        } else if (usedCard.getChannelId() == CodeConfig.CHANNEL_TQR) {
            mCardFragment = mTqrCodeFragment;
        } else if (usedCard.getChannelId() == CodeConfig.CHANNEL_THIRD_PARTY) {
            if (TextUtils.equals(usedCard.getCardType(), "OPEN_CARD_NANNING")) {
                mCardFragment = mNanningCodeFragment;
            } else {
                mCardFragment = mEmptyCardFragment;
            }
        } else {
            mCardFragment = mEmptyCardFragment;
        }

        // commitAllowingStateLoss lets this run from onActivityResult or onNewIntent even after
        // state is saved, though the transaction can be lost if the state is restored. Each call
        // adds a back stack entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_bus_card_info, (Fragment) mCardFragment)
                .addToBackStack(null)
                .show((Fragment) mCardFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chosen again on every resume, so a card changed elsewhere shows when the user returns.
        initCardView();
    }

    @Override
    protected AnalyticsPageType getAnalyticsType() {
        return AnalyticsPageType.P5_STAY;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is chosen before the result is forwarded, so the result reaches the
        // fragment for the now-used card, for example after ReceiveCardListActivity returns under
        // request 2000. Only BaseFragment instances receive it.
        initCardView();
        if (mCardFragment instanceof BaseFragment) {
            ((BaseFragment) mCardFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops further animation frames, so a pending frame cannot set
        // brightness after the reset below.
        if (toLightValueAnimator != null) {
            toLightValueAnimator.cancel();
        }
        if (ydBanner != null) {
            ydBanner.destroy();
        }
        BusRideHelper.setScreenBrightness(this, -1);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshCard();
    }

    private CityInfo getCurrentCityInfo() {
        return BusRideHelper.getCityInfo(this);
    }

    public void refreshCard() {
        initCardView();
    }

    @Override
    public void showActionSheetDialog(List<CardInfoItem> cardInfos) {
        // Rebuilds the sheet from scratch. Old rows are removed, one row is added per non-null
        // card, and the back and card-list listeners are set again before showing.
        final LinearLayout linearLayout = (LinearLayout) actionSheetDialog.getContentView().findViewById(R.id.ll_sheet_item);
        TextView cityName = (TextView) actionSheetDialog.getContentView().findViewById(R.id.tv_title);
        CityInfo currentCityInfo = getCurrentCityInfo();
        if (currentCityInfo != null) {
            cityName.setText(currentCityInfo.getCity());
        }
        linearLayout.removeAllViews();
        for (CardInfoItem cardInfo : cardInfos) {
            if (cardInfo != null) {
                addSheetItem(linearLayout, cardInfo);
            }
        }

        actionSheetDialog.getContentView().findViewById(R.id.iv_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
            }
        });
        actionSheetDialog.getContentView().findViewById(R.id.tv_card_list).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
                gotoReceiveCardListActivity();
            }
        });
        actionSheetDialog.show();
    }

    private void gotoReceiveCardListActivity() {
        Intent intent = new Intent(CodeActivity.this, ReceiveCardListActivity.class);
        // Request code 2000 has no branch of its own; onActivityResult chooses the fragment again
        // for any code.
        startActivityForResult(intent, 2000);
    }

    @Override
    public void receiveCardSuccess() {
        // refreshCard replaces the fragment asynchronously, so the new one may not be added yet.
        // setData runs only when it is attached, after its first-resume flag is reset.
        refreshCard();
        mCardFragment.resetIsFirstTimeResume();
        if(((Fragment) mCardFragment).isAdded()) {
            mCardFragment.setData();
        }
    }

    @Override
    public void receiveCardFail() {
        ToastHelper.showShortMessage(this, "领卡失败,请重新领卡");
    }

    @Override
    public void showErrorActionSheetDialog() {
        // Same sheet as showActionSheetDialog, but with a single no-card row instead of card rows.
        final LinearLayout linearLayout = (LinearLayout) actionSheetDialog.getContentView().findViewById(R.id.ll_sheet_item);
        linearLayout.removeAllViews();
        TextView cityName = (TextView) actionSheetDialog.getContentView().findViewById(R.id.tv_title);
        CityInfo currentCityInfo = getCurrentCityInfo();
        if (currentCityInfo != null) {
            cityName.setText(currentCityInfo.getCity());
        }
        linearLayout.addView((LinearLayout) View.inflate(this, R.layout.ride_dialog_sheet_item_no_card, null));
        actionSheetDialog.getContentView().findViewById(R.id.iv_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
            }
        });
        actionSheetDialog.getContentView().findViewById(R.id.tv_card_list).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
                gotoReceiveCardListActivity();
            }
        });
        actionSheetDialog.show();
    }

    public void showNotSupportToast() {
        ToastHelper.showShortMessage(this, "当前客户端不支持该功能，请升级客户端");
    }

    private void loadYunqingAd(String key) {
        ydBanner = new YdSlideBanner.Builder(this)
                .setUserId(YdUtils.getMD5UserIdForYdAd(this))
                .setKey(key)
                .setCityCode(BusRideHelper.getCityAppKey())
                .setWidth(347)
                .setHeight(87)
                .setContainer(mFlBottomAd)
                .setOnlyImage(false)
                .setSlideBannerListener(new YdSlideBannerListener() {
                    @Override
                    public void onViewClicked(int position, String link) {
                        // Empty links and links that are not the app's scheme are ignored. For a
                        // scheme link, the login and share flags are set to 1 or 0 from the link
                        // before it is opened.
                        if (TextUtils.isEmpty(link)) {
                            return;
                        }
                        if (VerifyUtil.asXiaomaScheme(link)) {
                            XiaomaScheme scheme = new XiaomaScheme(link, VerifyUtil.getSupportVersion(link));
                            //判断是否需要登录
                            if (VerifyUtil.onAdClickNeedLogin(link)) {
                                scheme.setIsNeedLogin(1);
                            } else {
                                scheme.setIsNeedLogin(0);
                            }
                            if (VerifyUtil.asAdNeedShare(link)) {
                                scheme.setShareFlag(1);
                            } else {
                                scheme.setShareFlag(0);
                            }
                            BusRideHelper.openScheme(scheme);
                        }
                    }
                })
                .build();
        ydBanner.requestSlideBanner(new YdImageLoader() {
            @Override
            public void load(ImageView imageView, String imagePath) {
                // Pending and failed loads show the same fallback drawable.
                Glide.with(CodeActivity.this).load(imagePath).placeholder(R.drawable.yd_img_load_fail).error(R.drawable.yd_img_load_fail).into(imageView);
            }
        });
    }

    public void updateAdsList(List<ConfigBlock> configBlocks) {

    }

    @Override
    public void handleCardTypeListByCardAppKey(List<CardInfoItem> cardInfos) {
        // The stored used card is cleared first. Only the first TQR card in the list, if any, is
        // saved as the new used card before the fragment is chosen again.
        PrefUtils.removeSF(this, "used_card_info");
        if (cardInfos != null && !cardInfos.isEmpty()) {
            //列表中有TQR卡的话，保存为当前使用的卡
            for (CardInfoItem item : cardInfos) {
                if (item.asTqrCard()) {
                    BusRideHelper.saveUsedCard(this, item);
                    break;
                }
            }
        }
        initCardView();
    }

    private void addSheetItem(LinearLayout linearLayout, final CardInfoItem cardInfo) {
        final LinearLayout item = (LinearLayout) View.inflate(this, R.layout.ride_dialog_card_sheet_item, null);
        final RoundedImageView cardImg = (RoundedImageView) item.findViewById(R.id.iv_card_icon);
        Glide.with(this).load(cardInfo.getIconUrl())
                .placeholder(R.drawable.ride_icon_default_card_ic)
                .error(R.drawable.ride_icon_default_card_ic)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(cardImg);

        TextView cardName = (TextView) item.findViewById(R.id.tv_card_name);
        cardName.setText(cardInfo.getCardName());
        TextView select = item.findViewById(R.id.tv_pop_status);
        // Status 1 or 2 labels the row as select; any other status labels it as receive.
        if (cardInfo.getCardStatus() == 1 || cardInfo.getCardStatus() == 2) {
            select.setText("选择");
        } else {
            select.setText("领取");
        }
        // After dismissing, nothing happens if no current city is known. A card flagged as
        // receivable goes to onCardItemDelete, and any other card goes to onCardItemSelected.
        item.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
                CityInfo currentCityInfo = getCurrentCityInfo();
                if (currentCityInfo != null) {
                    if (cardInfo.isReceiveCard()) {
                        mCodePresenter.onCardItemDelete(cardInfo);
                    } else {
                        mCodePresenter.onCardItemSelected(cardInfo);
                    }
                }
            }
        });
        linearLayout.addView(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }
}

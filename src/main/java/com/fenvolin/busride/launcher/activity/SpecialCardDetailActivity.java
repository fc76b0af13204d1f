/*
 * Shows the details of one special card passed in the launching Intent and, when the use button is
 * tapped, routes a logged-in user to a ride code page for that card. startActivityByIntent stores
 * the card under SPECIAL_CARD, and initView reads it back to fill the detail layout and attach the
 * click handler. The handler fetches the card type list by the card's appKey. Golden code cards
 * pick the CHANNEL_GOLDEN item and either open it or first receive a card through
 * IGoldenCodeService. TQR cards pick the CHANNEL_TQR item and either open it or go through
 * selfCardOpen. Failed lookups clear the code cache and open the general code activity, and each
 * branch hides the loading indicator shown before the request.
 */
package com.fenvolin.busride.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.RoundImageView;
import com.fenvolin.busride.insidecode.api.CodeConfig;
import com.fenvolin.busride.insidecode.api.IGoldenCodeService;
import com.fenvolin.busride.insidecode.api.ReceiveGoldenCardCallBack;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.LoginCallBack;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.CouponCardApi;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CardPacketCouponNew;
import com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew;
import com.fenvolin.busride.launcher.net.model.SelfCardOpenResponse;
import com.fenvolin.busride.launcher.util.DateUtils2;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.fenvolin.busride.launcher.widget.CommonTitleBar;

import java.util.List;

public class SpecialCardDetailActivity extends BaseActivity {

    /**
     * Intent extra key shared by startActivityByIntent, which writes the card, and initView, which
     * reads it, so both sides stay in step through this one constant.
     */
    private static final String SPECIAL_CARD = "special_card";

    private String TAG = CouponDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id that initView and updateCouponDetail look up with
        // findViewById.
        setContentView(R.layout.activity_coupon_detail);
        initView();
    }

    /**
     * initView reads the card back with getSerializableExtra and casts it, so the card has to
     * travel as a Serializable extra for the detail page to get it.
     */
    public static void startActivityByIntent(Activity activity, CardPacketSpecialCardNew specialCard) {
        Intent intent = new Intent(activity, SpecialCardDetailActivity.class);
        intent.putExtra(SPECIAL_CARD, specialCard);
        activity.startActivity(intent);
    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("详情");
        // A missing extra leaves specialCard null, so only the log below runs and the views keep
        // their layout defaults, yet the click listener is still attached afterwards.
        CardPacketSpecialCardNew specialCard = (CardPacketSpecialCardNew) getIntent().getSerializableExtra(SPECIAL_CARD);
        if (specialCard != null) {
            // The same icon URL is loaded twice: circle-cropped into the logo here, and
            // centre-cropped into the rounded background below. Each load falls back to its own
            // default drawable on failure.
            Glide.with(this).load(specialCard.getIconUrl())
                    .placeholder(R.drawable.bg_coupon_center_default).error(R.drawable.bg_coupon_center_default).transform(new CropCircleTransformation(this)).dontAnimate().into((ImageView) findViewById(R.id.iv_card_logo));
            ((TextView) (findViewById(R.id.tv_card_name))).setText(specialCard.getCouponName());
            ((TextView) findViewById(R.id.tv_vaule)).setText(String.valueOf(specialCard.getTemlateDescription()));
            RoundImageView riv_icon_bg = (RoundImageView) findViewById(R.id.riv_icon_bg);
            // Converts a 5dp corner radius to pixels for the current screen density before the
            // image is drawn into the view.
            riv_icon_bg.setRoundSize(DensityUtil.dp2px(getApplicationContext(), 5));
            Glide.with(this).load(specialCard.getIconUrl())
                    .placeholder(R.drawable.bg_coupon_default).error(R.drawable.bg_coupon_default).dontAnimate().centerCrop().into(riv_icon_bg);
            ((TextView) findViewById(R.id.tv_start_end_time)).setText(getString(R.string.card_new_info_recharge_time, specialCard.getStartTime(), specialCard.getEndTime()));
            ((TextView) findViewById(R.id.tv_package_used_time)).setText(getDesStr(specialCard.getUseRule()));
            ((LinearLayout) findViewById(R.id.ll_content)).setVisibility(View.GONE);
            ((TextView) (findViewById(R.id.tv_use))).setText("立即乘车");
        } else {
            Log.e(TAG, "CardPacketSpecialCardNew is null");
        }
        // The tap first goes through PageRouter.checkLogin, so every routing step below runs only
        // from onLoggedIn.
        findViewById(R.id.tv_use).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                PageRouter.checkLogin(SpecialCardDetailActivity.this, new LoginCallBack() {
                    @Override
                    public void onLoggedIn() {
                        if (!TextUtils.isEmpty(specialCard.getAppKey())) {
                            showLoading();
                            // The list request needs the appKey checked above. The success path
                            // hides the loading indicator inside handleCardList, and the error
                            // path hides it in onErrorWithErrCode.
                            CouponCardApi.getInstance().getCardTypeList(SpecialCardDetailActivity.this, specialCard.getAppKey(), "", new ResponseErrorListener(SpecialCardDetailActivity.this, () -> {
                            }) {
                                @Override
                                public void onSuccess(Object result) {
                                    // The result is cast unchecked to a list of CardInfoItem, so
                                    // the request must deliver that type. A null list would fail
                                    // in the channel lookups, which iterate it.
                                    handleCardList((List<CardInfoItem>) result);
                                }

                                @Override
                                public void onErrorWithErrCode(String errCode, String errMessage, Throwable throwable) {
                                    // The base listener handles the error first, and hiding the
                                    // loading indicator afterwards keeps the spinner from staying
                                    // up when the request fails.
                                    super.onErrorWithErrCode(errCode, errMessage, throwable);
                                    hideLoading();
                                }

                                // Golden code cards look for the channel 4 item. TQR cards look
                                // for the channel 31 item. Any other card type
                                // ends here without navigating, after hiding the loading
                                // shown above.
                                public void handleCardList(List<CardInfoItem> result) {
                                    if (specialCard.isGoldenCode()) {
                                        CardInfoItem item = getGoldenCardInfo(result);
                                        if (item != null) {
                                            // A card that is already received opens straight away.
                                            // Otherwise a golden card is requested for the
                                            // logged-in account first.
                                            if (item.hasReceiveCard()) {
                                                hideLoading();
                                                // Free cards get zone 4, and version 1 is set only
                                                // when the coupon version string is "1". The same
                                                // change is repeated in the receive callback, so an
                                                // item opened on either route gets the same
                                                // adjustment.
                                                if (specialCard.isFree()) {
                                                    item.setGoldCustZone(4);
                                                    if (specialCard.getCouponVersion().equals("1")) {
                                                        item.setVersion(1);
                                                    }
                                                }
                                                PageRouter.openCardCodePage(SpecialCardDetailActivity.this, item);
                                            } else {
                                                // The golden code service is looked up by interface
                                                // name in the micro-application context. When it is
                                                // not found, the branch at the end falls back to
                                                // clearing the code cache and opening the code
                                                // activity.
                                                IGoldenCodeService goldenCodeService = (IGoldenCodeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(IGoldenCodeService.class.getName());
                                                if (goldenCodeService != null) {
                                                    // The saved login info supplies the account id for
                                                    // the receive call. When no login info is stored,
                                                    // the same fallback is used as for a missing
                                                    // service.
                                                    LoginInfo info = PrefUtils.getDeviceData(SpecialCardDetailActivity.this.getApplicationContext(), CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
                                                    if (info != null) {
                                                        // Both callbacks post their UI work through
                                                        // runOnUiThread, so hiding the loading indicator and
                                                        // navigating happen on the main thread whatever
                                                        // thread the service reports on.
                                                        goldenCodeService.receiveGoldenCard(info.getLoginAccount().getLoginAccountId(), item.getCompanyNum(), item.getAppKey(), new ReceiveGoldenCardCallBack() {
                                                            @Override
                                                            public void onSuccess(String cardNo) {
                                                                // The card number returned by the service and status
                                                                // 1 are stored on the item before it is opened.
                                                                // These are the same two fields that selfCardOpen
                                                                // fills in for TQR cards.
                                                                item.setCardNo(cardNo);
                                                                item.setCardStatus(1);
                                                                if (specialCard.isFree()) {
                                                                    item.setGoldCustZone(4);
                                                                    if (specialCard.getCouponVersion().equals("1")) {
                                                                        item.setVersion(1);
                                                                    }
                                                                }
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        hideLoading();
                                                                        PageRouter.openCardCodePage(SpecialCardDetailActivity.this, item);
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onError(String errCode, String errMsg) {
                                                                // The code cache is cleared before the general code
                                                                // activity opens, both here and in the other failure
                                                                // branches.
                                                                PageRouter.clearCodeCache();
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        hideLoading();
                                                                        PageRouter.openCodeActivity();
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    } else {
                                                        hideLoading();
                                                        PageRouter.clearCodeCache();
                                                        PageRouter.openCodeActivity();
                                                    }
                                                } else {
                                                    hideLoading();
                                                    PageRouter.clearCodeCache();
                                                    PageRouter.openCodeActivity();
                                                }
                                            }
                                        } else {
                                            // No golden channel item in the list means nothing
                                            // opens: the user only sees a toast and stays on this
                                            // page.
                                            hideLoading();
                                            ToastHelper.showShortToast(SpecialCardDetailActivity.this, "当前权益卡不支持该版本，请升级客户端");
                                        }
                                    } else if (specialCard.isTqrCode()) {
                                        // Loading is hidden before the item lookup, so a missing
                                        // TQR item ends silently. A card that is not yet received
                                        // goes to selfCardOpen.
                                        hideLoading();
                                        CardInfoItem item = getReceiveTqrCardInfo(result);
                                        if (item != null) {
                                            if (item.hasReceiveCard()) {
                                                // TQR items get zone 4 whenever they are opened,
                                                // while golden items get it only when the card is
                                                // free.
                                                item.setGoldCustZone(4);
                                                PageRouter.openCardCodePage(SpecialCardDetailActivity.this, item);
                                            } else {
                                                selfCardOpen(specialCard.getAppKey(), item);
                                            }
                                        }
                                    } else {
                                        hideLoading();
                                    }
                                }
                            });
                        } else {
                            // Without an appKey no request is made. Golden cards go straight to
                            // the code activity, TQR cards show a toast, and any other card type
                            // does nothing.
                            Log.e("debug", "special card appKey is Empty");
                            if (specialCard.isGoldenCode()) {
                                PageRouter.clearCodeCache();
                                PageRouter.openCodeActivity();
                            } else if (specialCard.isTqrCode()) {
                                ToastHelper.showShortToast(SpecialCardDetailActivity.this, "当前权益卡不支持该版本，请升级客户端");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills the same detail views from a coupon rather than a special card. Amount goes into the
     * value text, and start and end timestamps are formatted as yyyy.MM.dd. A non-zero
     * effective-times count hides ll_content and shows the count with the 次 suffix, for example 3
     * becomes "3次". A null coupon is only logged.
     */
    private void updateCouponDetail(CardPacketCouponNew cardPacketCoupon) {
        if (cardPacketCoupon != null) {
            Glide.with(this).load(cardPacketCoupon.getIconUrl())
                    .placeholder(R.drawable.bg_coupon_center_default).error(R.drawable.bg_coupon_center_default).transform(new CropCircleTransformation(this)).dontAnimate().into((ImageView) findViewById(R.id.iv_card_logo));
            ((TextView) (findViewById(R.id.tv_card_name))).setText(cardPacketCoupon.getCouponName());
            ((TextView) findViewById(R.id.tv_vaule)).setText(cardPacketCoupon.getAmount());

            RoundImageView riv_icon_bg = (RoundImageView) findViewById(R.id.riv_icon_bg);
            riv_icon_bg.setRoundSize(DensityUtil.dp2px(getApplicationContext(), 5));
            Glide.with(this).load(cardPacketCoupon.getIconUrl())
                    .placeholder(R.drawable.bg_coupon_default).error(R.drawable.bg_coupon_default).dontAnimate().centerCrop().into(riv_icon_bg);
            ((TextView) findViewById(R.id.tv_start_end_time)).setText(getString(R.string.card_new_info_recharge_time, DateUtils2.formatTimestamp(cardPacketCoupon.getStartTime(), "yyyy.MM.dd"), DateUtils2.formatTimestamp(cardPacketCoupon.getEndTime(), "yyyy.MM.dd")));
            ((TextView) findViewById(R.id.tv_package_used_time)).setText(getDesStr(cardPacketCoupon.getUseRule()));
            if (cardPacketCoupon.getEffectiveTimes() != 0) {
                ((LinearLayout) findViewById(R.id.ll_content)).setVisibility(View.GONE);
                ((TextView) (findViewById(R.id.tv_use_value))).setText(cardPacketCoupon.getEffectiveTimes() + "次");
            }
        } else {
            Log.e(TAG, "CardPacketCoupon is null");
        }
    }

    /**
     * Numbers each semicolon-separated rule and puts each on its own line. For example "a;b;c"
     * becomes "1.a;\n2.b;\n3.c", with no separator after the last entry. Null or empty input gives
     * "". Because String.split drops trailing empty strings, "a;b;" gives "1.a;\n2.b".
     */
    private String getDesStr(String useDesStr) {
        StringBuilder useDesBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(useDesStr)) {
            String[] desArray = useDesStr.split(";");
            for (int index = 0; index < desArray.length; index++) {
                useDesBuilder.append(index + 1).append(".");
                useDesBuilder.append(desArray[index]);
                if (index != desArray.length - 1) {
                    useDesBuilder.append(";");
                    useDesBuilder.append("\n");
                }
            }
        }
        return useDesBuilder.toString();
    }

    /**
     * Applies an absolute 24dp text size to the first i characters of couponValue and leaves the
     * rest unstyled. i must lie between 0 and the string's length, or setSpan throws.
     */
    private CharSequence getDealedString(int i, String couponValue) {
        SpannableString ss = new SpannableString(couponValue);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dp2px(this, 24));
        ss.setSpan(absoluteSizeSpan, 0, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Returns the first item whose channel id equals CodeConfig.CHANNEL_GOLDEN, or null when none
     * matches. The list itself must be non-null.
     */
    private CardInfoItem getGoldenCardInfo(List<CardInfoItem> result) {
        for (CardInfoItem cardInfoItem : result) {
            if (cardInfoItem.getChannelId() == CodeConfig.CHANNEL_GOLDEN) {
                return cardInfoItem;
            }
        }
        return null;
    }

    /**
     * Returns the first item with channel id 31, whether or not its card is received yet. The
     * result is null otherwise.
     */
    private CardInfoItem getReceiveTqrCardInfo(List<CardInfoItem> result) {
        for (CardInfoItem cardInfoItem : result) {
            if (cardInfoItem.getChannelId() == CodeConfig.CHANNEL_TQR) {
                return cardInfoItem;
            }
        }
        return null;
    }

    /**
     * Opens a card for the given appKey through the self-open API and then shows it. On success
     * the returned card number and status 1 are stored, zone 4 is set, and the card code page
     * opens. On error the code cache is cleared and the general code activity opens. Both outcomes
     * run their UI work on the main thread.
     */
    private void selfCardOpen(String appKey, final CardInfoItem item) {
        CouponCardApi.getInstance().getSelfCardOpenInfo(appKey, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleSelfCardOpen((SelfCardOpenResponse) result);
            }

            public void handleSelfCardOpen(SelfCardOpenResponse result) {
                // The receive-card score report happens before the item fields are updated and
                // before the page opens.
                TaskUtils.scoreReportByReceiveCard();
                item.setCardNo(result.getCardNo());
                item.setCardStatus(1);
                item.setGoldCustZone(4);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        PageRouter.openCardCodePage(SpecialCardDetailActivity.this, item);
                    }
                });


            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                PageRouter.clearCodeCache();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        PageRouter.openCodeActivity();
                    }
                });

            }
        });
    }
}

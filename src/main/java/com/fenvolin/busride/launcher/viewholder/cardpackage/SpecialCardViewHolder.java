/*
 * Renders one special card row and turns a tap on it into opening the matching code page.
 * bindViewHolder fills the row and installs click listeners. A tap fetches the card list for the
 * card's app key and picks the entry on the golden-code or TQR channel. It then either opens that
 * entry's code page directly or first receives or self-opens the card. A loading indicator is
 * shown before the fetch and hidden as each branch ends, and the activity is held weakly and
 * re-read on every use.
 */
package com.fenvolin.busride.launcher.viewholder.cardpackage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.RoundImageView;
import com.fenvolin.busride.insidecode.api.CodeConfig;
import com.fenvolin.busride.insidecode.api.IGoldenCodeService;
import com.fenvolin.busride.insidecode.api.ReceiveGoldenCardCallBack;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.BaseActivity;
import com.fenvolin.busride.launcher.activity.SpecialCardDetailActivity;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.CouponCardApi;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew;
import com.fenvolin.busride.launcher.net.model.SelfCardOpenResponse;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class SpecialCardViewHolder extends RecyclerView.ViewHolder {
    private RoundImageView mIvCard;
    private TextView mTvName;
    private TextView mTvCount;
    private TextView mTvDate;
    private RelativeLayout mRlContainer;

    /**
     * Weak so that the holder, its listeners and pending network callbacks do not keep the
     * activity alive; every use calls get() again.
     */
    private WeakReference<Activity> mActivity;

    public SpecialCardViewHolder(View itemView, Activity activity) {
        super(itemView);
        // Must be assigned before initView, which reads the activity to convert the 5 dp corner
        // radius to pixels.
        mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        mIvCard = (RoundImageView) itemView.findViewById(R.id.iv_special_card_icon);
        mIvCard.setRoundSize(DensityUtil.dp2px(mActivity.get().getApplicationContext(), 5.0F));

        mTvName = (TextView) itemView.findViewById(R.id.tv_card_item_title);
        mTvCount = (TextView) itemView.findViewById(R.id.tv_card_item_count);
        mTvDate = (TextView) itemView.findViewById(R.id.tv_coupon_available_date);
        mRlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
    }

    /**
     * Called on each bind; it replaces both click listeners, so they always act on the card passed
     * most recently.
     */
    public void bindViewHolder(CardPacketSpecialCardNew card) {
        // Glide loads the icon centre-cropped and shows the icon_card_bg drawable both while
        // loading and when the load fails.
        Glide.with(mActivity.get()).load(card.getIconUrl()).error(R.drawable.icon_card_bg).placeholder(R.drawable.icon_card_bg).centerCrop().into(mIvCard);
        mTvName.setText(card.getCouponName());
        // Both counts are turned into strings here so setCustomizeText can recognise -1 by text
        // comparison.
        setCustomizeText(String.valueOf(card.getEffectiveTimes()), String.valueOf(card.getRemainTimes()));
        mTvDate.setText(mActivity.get().getString(R.string.usable_date, card.getEndTime()));

        mRlContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A non-empty app key is needed to query the card list; without it the tap takes
                // the fallback branch at the end.
                if (!TextUtils.isEmpty(card.getAppKey())) {
                    // Shown before the request. Most branches hide it as soon as they decide, but
                    // the receive and self-open paths hide it only when their own callbacks
                    // finish.
                    showLoading();
                    // Fetches the card list for this app key, passing an empty second argument;
                    // the success payload goes to handleCardList.
                    CouponCardApi.getInstance().getCardTypeList(mActivity.get(), card.getAppKey(), "",
                            new ResponseErrorListener(mActivity.get(), () -> {
                            }) {
                                @Override
                                public void onSuccess(Object response) {
                                    // Unchecked cast: the success payload is taken to be a List of
                                    // CardInfoItem.
                                    handleCardList((List<CardInfoItem>) response);
                                }

                                public void handleCardList(final List<CardInfoItem> cardList) {
                                    // Does nothing once the activity has been collected, since
                                    // every step below needs it.
                                    if (mActivity.get() != null) {
                                        // Golden-code cards take precedence, so a card that
                                        // reports both flags never reaches the TQR branch.
                                        if (card.isGoldenCode()) {
                                            final CardInfoItem item = getGoldenCardInfo(cardList);
                                            // No entry on the golden channel, including when the
                                            // list is empty, means this client cannot show the
                                            // card, so the user gets a toast asking them to
                                            // upgrade.
                                            if (item == null) {
                                                dismissLoading();
                                                ToastHelper.showShortToast(mActivity.get(), "当前权益卡不支持该版本，请升级客户端");
                                                return;
                                            }
                                            // An entry that is already received opens its code
                                            // page at once, with no further request.
                                            if (item.hasReceiveCard()) {
                                                dismissLoading();
                                                // Free cards get gold customer zone 4, plus version
                                                // 1 when the coupon version text equals "1";
                                                // otherwise the item keeps the values from the
                                                // response.
                                                if (card.isFree()) {
                                                    item.setGoldCustZone(4);
                                                    if (card.getCouponVersion().equals("1")) {
                                                        item.setVersion(1);
                                                    }
                                                }
                                                PageRouter.openCardCodePage(mActivity.get(), item);
                                            } else {
                                                // Looks up the golden-code service by interface name
                                                // in the micro-application context; if it is absent,
                                                // the flow falls back to the general code page.
                                                IGoldenCodeService codeService = (IGoldenCodeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(IGoldenCodeService.class.getName());
                                                if (codeService != null) {
                                                    // The stored login info supplies the account id used
                                                    // to receive the card; if none is saved, the flow
                                                    // falls back the same way.
                                                    final LoginInfo loginInfo = PrefUtils.getDeviceData(mActivity.get().getApplicationContext(), CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
                                                    if (loginInfo != null) {
                                                        codeService.receiveGoldenCard(loginInfo.getLoginAccount().getLoginAccountId(),
                                                                item.getCompanyNum(), item.getAppKey(), new ReceiveGoldenCardCallBack() {
                                                                    @Override
                                                                    public void onSuccess(String cardNo) {
                                                                        // Marks the local item as received, with the new
                                                                        // card number and status 1, so the item passed to
                                                                        // the code page carries the number just issued.
                                                                        item.setCardNo(cardNo);
                                                                        item.setCardStatus(1);

                                                                        // Same free-card adjustment as the already-received
                                                                        // path; this item skipped that path, so it was not
                                                                        // adjusted earlier.
                                                                        if (card.isFree()) {
                                                                            item.setGoldCustZone(4);
                                                                            if (card.getCouponVersion().equals("1")) {
                                                                                item.setVersion(1);
                                                                            }
                                                                        }
                                                                        // Posted with runOnUiThread so the UI work runs on
                                                                        // the activity's UI thread, whatever thread delivers
                                                                        // the callback.
                                                                        mActivity.get().runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                dismissLoading();
                                                                                PageRouter.openCardCodePage(mActivity.get(), item);
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void onError(String errorCode, String message) {
                                                                        // On failure the flow clears the code cache and then
                                                                        // opens the general code activity, the same fallback
                                                                        // used when the service or login is missing.
                                                                        PageRouter.clearCodeCache();
                                                                        mActivity.get().runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                dismissLoading();
                                                                                PageRouter.openCodeActivity();
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                    } else {
                                                        dismissLoading();
                                                        PageRouter.clearCodeCache();
                                                        PageRouter.openCodeActivity();
                                                    }
                                                } else {
                                                    dismissLoading();
                                                    PageRouter.clearCodeCache();
                                                    PageRouter.openCodeActivity();
                                                }
                                            }
                                        } else if (card.isTqrCode()) {
                                            // Loading is hidden before the TQR lookup; the
                                            // self-open path below hides it again when its request
                                            // ends.
                                            dismissLoading();
                                            // 二维码卡包
                                            CardInfoItem item = getReceiveTqrCardInfo(cardList);
                                            // A null item, meaning no entry on the TQR channel,
                                            // ends the tap with no page and no message.
                                            if (item != null) {
                                                if (item.hasReceiveCard()) {
                                                    // Received TQR cards always get zone 4, whereas on
                                                    // the golden path only free cards do.
                                                    item.setGoldCustZone(4);
                                                    PageRouter.openCardCodePage(mActivity.get(), item);
                                                } else {
                                                    selfCardOpen(card.getAppKey(), item);
                                                }
                                            }
                                        } else {
                                            // Cards that are neither golden nor TQR only clear the
                                            // loading indicator.
                                            dismissLoading();
                                        }
                                    }
                                }

                                @Override
                                public void onErrorWithErrCode(String errorCode, String message, Throwable throwable) {
                                    // Keeps the parent's error handling, then hides the indicator
                                    // shown at the start of the tap.
                                    super.onErrorWithErrCode(errorCode, message, throwable);
                                    dismissLoading();
                                }
                            });
                } else {
                    // Without an app key, golden cards go straight to the general code page after
                    // the cache is cleared, and TQR cards get the upgrade toast; other cards do
                    // nothing.
                    Log.e("dev", "special card appKey is Empty");

                    if (card.isGoldenCode()) {
                        PageRouter.clearCodeCache();
                        PageRouter.openCodeActivity();
                    } else if (card.isTqrCode()) {
                        ToastHelper.showShortToast(mActivity.get(), "当前权益卡不支持该版本，请升级客户端");
                    }
                }
            }
        });

        // The usable-time icon opens the detail screen for the bound card, separately from the
        // container's code-page flow.
        itemView.findViewById(R.id.iv_usable_time).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SpecialCardDetailActivity.startActivityByIntent(mActivity.get(), card);
            }
        });
    }

    /**
     * Requests self-opening of the TQR card for this app key. On success it fills in the item's
     * card number, sets status 1 and zone 4, and opens the code page; on error it falls back to
     * the general code activity.
     */
    private void selfCardOpen(String appKey, CardInfoItem item) {
        CouponCardApi.getInstance().getSelfCardOpenInfo(appKey, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleOpenResponse((SelfCardOpenResponse) response);
            }

            public void handleOpenResponse(SelfCardOpenResponse openResponse) {
                // Reports the score event for receiving a card before the item is updated.
                TaskUtils.scoreReportByReceiveCard();
                item.setCardNo(openResponse.getCardNo());
                item.setCardStatus(1);
                item.setGoldCustZone(4);
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        PageRouter.openCardCodePage(mActivity.get(), item);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                PageRouter.clearCodeCache();
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        PageRouter.openCodeActivity();
                    }
                });
            }
        });
    }

    /**
     * Only a BaseActivity has a loading indicator; with any other activity, or one already
     * collected, this method and dismissLoading do nothing.
     */
    private void showLoading() {
        if (mActivity != null && mActivity.get() instanceof BaseActivity) {
            ((BaseActivity) mActivity.get()).showLoading();
        }
    }

    private void dismissLoading() {
        if (mActivity != null && mActivity.get() instanceof BaseActivity) {
            ((BaseActivity) mActivity.get()).hideLoading();
        }
    }

    /**
     * Linear scan that returns the first entry whose channel id equals CodeConfig.CHANNEL_GOLDEN,
     * or null when none matches or the list is empty.
     */
    private CardInfoItem getGoldenCardInfo(List<CardInfoItem> cardList) {
        CardInfoItem item = null;
        for (CardInfoItem cardInfoItem : cardList) {
            if (cardInfoItem.getChannelId() == CodeConfig.CHANNEL_GOLDEN) {
                item = cardInfoItem;
                break;
            }
        }
        return item;
    }

    /**
     * Returns the first item with channel id 31, whether or not its card is received yet, or null.
     */
    private CardInfoItem getReceiveTqrCardInfo(List<CardInfoItem> cardList) {
        CardInfoItem item = null;
        for (CardInfoItem cardInfoItem : cardList) {
            if (cardInfoItem.getChannelId() == CodeConfig.CHANNEL_TQR) {
                item = cardInfoItem;
                break;
            }
        }
        return item;
    }

    /**
     * Shows the remaining count through the card_effect_number string, with the count digits set
     * to 16 dp converted to pixels; an effectiveTimes of "-1" or an empty string clears the text
     * instead.
     */
    private void setCustomizeText(String effectiveTimes, String remainTimes) {
        String effective = mActivity.get().getString(R.string.card_effect_number, remainTimes);
        if (!TextUtils.isEmpty(effectiveTimes)) {
            if ("-1".equals(effectiveTimes)) {
                mTvCount.setText("");
            } else {
                SpannableString spannableString = new SpannableString(effective);
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(DensityUtil.dp2px(mActivity.get().getApplicationContext(), 16.0F));
                // The span starts at index 2 and covers remainTimes.length() characters, so the
                // format must put the count after exactly two leading characters. For remainTimes
                // "12", indices 2 and 3 are enlarged, and a formatted string shorter than 2 plus
                // that length makes setSpan throw.
                spannableString.setSpan(textSizeSpan, 2, 2 + remainTimes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvCount.setText(spannableString);
            }
        } else {
            mTvCount.setText("");
        }
    }
}

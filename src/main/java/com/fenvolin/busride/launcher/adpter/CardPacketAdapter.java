/*
 * Shows a mixed wallet list of bus cards, coupons, special cards, section labels and empty-state
 * rows, driven by each item's integer type. getItemViewType reads that type from the item,
 * onCreateViewHolder inflates the matching holder and attaches label click handlers once, and
 * onBindViewHolder casts the item to its model class and fills the holder. The host Activity is
 * held weakly and is used for navigation, image loading and resources. The item list is shared
 * with the caller: addData appends to it and notifies, while setData and clearList change it
 * without notifying.
 */
package com.fenvolin.busride.launcher.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.BusinessDetailActivity;
import com.fenvolin.busride.launcher.activity.BusinessListActivity;
import com.fenvolin.busride.launcher.activity.CardPacketActivity;
import com.fenvolin.busride.launcher.activity.CouponDetailActivity;
import com.fenvolin.busride.launcher.activity.CouponListActivity;
import com.fenvolin.busride.launcher.activity.SpecialCardsActivity;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;
import com.fenvolin.busride.launcher.model.cardpackage.CardLabelItemData;
import com.fenvolin.busride.launcher.net.model.BusinessCoupon;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CardPacketCouponNew;
import com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew;
import com.fenvolin.busride.launcher.net.model.SpecialCardInfo;
import com.fenvolin.busride.launcher.viewholder.cardpackage.BusCardViewHolder;
import com.fenvolin.busride.launcher.viewholder.cardpackage.CardLabelViewHolder;
import com.fenvolin.busride.launcher.viewholder.cardpackage.CardPacketCouponViewHolder;
import com.fenvolin.busride.launcher.viewholder.cardpackage.EmptyTicketViewHolder;
import com.fenvolin.busride.launcher.viewholder.cardpackage.SpecialCardViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardPacketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = CardPacketAdapter.class.getSimpleName();
    /**
     * Held weakly so the adapter does not keep the Activity alive. Each use calls get() again
     * rather than caching the result.
     */
    private WeakReference<Activity> mContext;
    /**
     * This is the list object passed in, not a copy, so addData and clearList also change the
     * caller's list.
     */
    private List<CardItemData> mData;

    public CardPacketAdapter(Activity context, final List<CardItemData> data) {
        mContext = new WeakReference<>(context);
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        final Context context = parent.getContext();
        // The type number alone selects the layout. Several types share a layout and differ only
        // in the click target attached here or the text set at bind time.
        switch (viewType) {
            case 11:
                holder = new BusCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bus_card, parent, false));
                break;
            case 12:
                holder = new CardPacketCouponViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .item_card_packet_coupon, parent, false));
                break;
            case 23:
                holder = new SpecialCardViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_special_card, parent, false), mContext.get());
                break;
            case 13:
                holder = new CardPacketCouponViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .item_card_packet_coupon, parent, false));
                break;
            case 17:
            case 24:
            case 18:
            case 19:
                holder = new EmptyTicketViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .layout_item_card_packet_empty, parent, false));
                break;
            case 14:
                // Type 14 puts its listener on the whole label container. bindLabelViewHolder
                // later switches that container's clickable state by count, which decides whether
                // taps reach this listener.
                holder = new CardLabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_packet_label, parent, false));
                ((CardLabelViewHolder) holder).llContainer.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        ((CardPacketActivity) mContext.get()).goToCardList();
                    }
                });
                break;
            case 15:
                holder = new CardLabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_packet_label, parent, false));
                ((CardLabelViewHolder) holder).llJump.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (mContext.get() instanceof CardPacketActivity) {
                            // Type 15 is the coupon section label. Before the coupon list opens,
                            // the new-coupon flag is cleared and the click time is saved. The dot
                            // on this row is then removed and a "coupon_red_dot" event is posted
                            // so that other subscribers can clear their own indicators.
                            LauncherPrefs.setHasNewCoupon(context, false);
                            LauncherPrefs.saveCouponListClickTime(context);
                            clearNewCouponRedDot();
                            EventBus.getDefault().post(new EventBusNotifyEvent("coupon_red_dot"));
                            Intent intent = new Intent(mContext.get(), CouponListActivity.class);
                            mContext.get().startActivity(intent);
                        }
                    }
                });
                break;
            // Types 16, 20 and 21 all open the business list. Type 22 below opens the
            // special-cards screen instead. Both check that the host is a CardPacketActivity
            // first.
            case 16:
            case 20:
            case 21:
                holder = new CardLabelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card_packet_label, parent, false));
                ((CardLabelViewHolder) holder).llJump.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (mContext.get() instanceof CardPacketActivity) {
                            Intent intent = new Intent(mContext.get(), BusinessListActivity.class);
                            mContext.get().startActivity(intent);
                        }
                    }
                });
                break;
            case 22:
                holder = new CardLabelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card_packet_label, parent, false));
                ((CardLabelViewHolder) holder).llJump.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (mContext.get() instanceof CardPacketActivity) {
                            Intent intent = new Intent(mContext.get(), SpecialCardsActivity.class);
                            mContext.get().startActivity(intent);
                        }
                    }
                });
                break;
            // An unrecognised type is only logged, and the holder stays null.
            default:
                Log.e(TAG, "un resolve card item");
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The application context is used for string lookups so that bind does not depend on the
        // Activity's resources.
        Context context = mContext.get().getApplicationContext();
        switch (viewType) {
            case 12:
                bindCouponViewHolder((CardPacketCouponViewHolder) holder, (CardPacketCouponNew) mData.get(position));
                break;
            case 11:
                bindBusCardViewHolder((BusCardViewHolder) holder, (CardInfoItem) mData.get(position));
                break;
            case 23:
                SpecialCardViewHolder cardViewHolder = (SpecialCardViewHolder) holder;
                cardViewHolder.bindViewHolder((CardPacketSpecialCardNew) mData.get(position));
                break;
            case 13:
                bindCouponViewHolder((CardPacketCouponViewHolder) holder, (BusinessCoupon) mData.get(position));
                break;
            // Type 24 shows the no-usable-coupon text, types 18 and 19 share the no-usable-card
            // text, and type 17 uses the no-card text.
            case 24:
                bindEmptyViewHolder((EmptyTicketViewHolder) holder, context.getString(R.string
                        .card_packet_no_usable_coupon));
                break;
            case 18:
                bindEmptyViewHolder((EmptyTicketViewHolder) holder, context.getString(R.string
                        .card_packet_no_usable_card));
                break;
            case 19:
                bindEmptyViewHolder((EmptyTicketViewHolder) holder, context.getString(R.string
                        .card_packet_no_usable_card));
                break;
            case 17:
                bindEmptyViewHolder((EmptyTicketViewHolder) holder, context.getString(R.string
                        .card_packet_no_card));
                ((EmptyTicketViewHolder) holder).ivReceiveCard.setVisibility(View.VISIBLE);
                break;
            case 14:
            case 15:
            case 16:
            case 20:
            case 21:
            case 22:
                bindLabelViewHolder((CardLabelViewHolder) holder, (CardLabelItemData) mData.get(position));
                break;
            default:
                Log.e(TAG, "can't handle type = " + viewType);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, so every item's getItemType must be one of the
        // cases handled in both switches.
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();

    }

    /**
     * Type 12 coupons open CouponDetailActivity, unless the template verification type is "-1", in
     * which case the tap does nothing.
     */
    private void bindCouponViewHolder(final CardPacketCouponViewHolder holder, final CardPacketCouponNew
            coupon) {
        holder.rlContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!TextUtils.equals("-1", coupon.getTemplateVeriType())) {
                    CouponDetailActivity.startActivityByIntent(mContext.get(), coupon);
                }

            }
        });
        // 设置头像
        Glide.with(mContext.get()).load(coupon.getIconUrl()).placeholder(R.drawable.default_coupon_icon)
                .error(R.drawable.default_coupon_icon)
                .transform(new CropCircleTransformation(mContext.get().getApplicationContext()))
                .dontAnimate().into(holder.ivCouponIcon);
        // 设置优惠券名字
        holder.tvCouponName.setText(coupon.getCouponName());
        // 设置有效时间
        if (!TextUtils.isEmpty(coupon.getStartTime()) && !TextUtils.isEmpty(coupon.getEndTime())) {
            // Shows "start至end" only when both dates are non-empty; otherwise the text is cleared
            // so a recycled row keeps no old range.
            holder.tvAvailableDate.setText(coupon.getStartTime() + "至" + coupon.getEndTime());
        } else {
            holder.tvAvailableDate.setText("");
        }
        // 设置折扣描述
        holder.tvDiscount.setText(coupon.getTemlateDescription());
        //有效次数
        if (coupon.getEffectiveTimes() != 0) {
            holder.tvAvailableCount.setVisibility(View.VISIBLE);
            // For example, three uses gives "x3次".
            holder.tvAvailableCount.setText("x" + coupon.getEffectiveTimes() + "次");
        } else {
            holder.tvAvailableCount.setVisibility(View.GONE);
        }
        holder.tvAvailableCount.setVisibility(View.GONE);
    }

    /**
     * This overload is for type 13 business coupons. It fills the same layout as the
     * CardPacketCouponNew version, but a tap opens BusinessDetailActivity, under the same "-1"
     * rule.
     */
    private void bindCouponViewHolder(final CardPacketCouponViewHolder holder, final BusinessCoupon coupon) {
        holder.rlContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!TextUtils.equals("-1", coupon.getTemplateVeriType())) {
                    BusinessDetailActivity.start(mContext.get(), coupon);
                }

            }
        });
        // 设置头像
        Glide.with(mContext.get()).load(coupon.getIconUrl()).placeholder(R.drawable.default_coupon_icon)
                .error(R.drawable.default_coupon_icon)
                .transform(new CropCircleTransformation(mContext.get().getApplicationContext()))
                .dontAnimate().into(holder.ivCouponIcon);
        // 设置优惠券名字
        holder.tvCouponName.setText(coupon.getCouponName());
        // 设置有效时间
        if (!TextUtils.isEmpty(coupon.getStartTime()) && !TextUtils.isEmpty(coupon.getEndTime())) {
            holder.tvAvailableDate.setText(coupon.getStartTime() + "至" + coupon.getEndTime());
        } else {
            holder.tvAvailableDate.setText("");
        }
        // 设置折扣描述
        holder.tvDiscount.setText(coupon.getTemlateDescription());
        //有效次数
        if (coupon.getEffectiveTimes() != 0) {
            holder.tvAvailableCount.setVisibility(View.VISIBLE);
            holder.tvAvailableCount.setText("x" + coupon.getEffectiveTimes() + "次");
        } else {
            holder.tvAvailableCount.setVisibility(View.GONE);
        }
        holder.tvAvailableCount.setVisibility(View.GONE);
    }

    /**
     * Converts 20dp to pixels with DensityUtil and applies it to characters 0 up to endIndex.
     * AbsoluteSizeSpan is built without the dip flag here, so the value is read as pixels.
     */
    private CharSequence getDealedString(int endIndex, String total) {
        SpannableString sString = new SpannableString(total);
        sString.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(mContext.get()
                .getApplicationContext(), 20.0F)), 0, endIndex, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return sString;
    }

    private void bindLabelViewHolder(CardLabelViewHolder holder, final CardLabelItemData labelData) {
        holder.tvTitle.setText(labelData.getmLabelName());
        // A zero count hides the count and the arrow and makes the container unclickable. Any
        // other count shows them with the count formatted into the label string.
        if (labelData.getmCount() == 0) {
            holder.llContainer.setClickable(false);
            holder.tvCount.setVisibility(View.GONE);
            holder.ivJump.setVisibility(View.GONE);
        } else {
            holder.llContainer.setClickable(true);
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.ivJump.setVisibility(View.VISIBLE);
            holder.tvCount.setText(mContext.get().getApplicationContext()
                    .getString(R.string.card_packet_count_label, labelData.getmCount()));
        }
        // The red dot needs both the dot flag and a positive count, so a flagged section with no
        // items shows no dot.
        if (labelData.ismHasDot() && labelData.getmCount() > 0) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }
        // The help icon appears only when the label has a description URL, and tapping it opens
        // that URL.
        if (!TextUtils.isEmpty(labelData.getmUserDescUrl())) {
            holder.ivUseDesc.setVisibility(View.VISIBLE);
            holder.ivUseDesc.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    PageRouter.openUrl(labelData.getmUserDescUrl(), false);
                }
            });
        } else {
            holder.ivUseDesc.setVisibility(View.GONE);
        }
    }

    /**
     * A card image URL is loaded with a centre crop and rounded corners applied in that order.
     * With no URL, the default background is stretched with FIT_XY.
     */
    private void bindBusCardViewHolder(final BusCardViewHolder holder, final CardInfoItem
            cardInfo) {
        if (!TextUtils.isEmpty(cardInfo.getCardImage())) {
            Glide.with(mContext.get()).load(cardInfo.getCardImage())
                    .error(R.drawable.default_card_bg).placeholder(R.drawable.default_card_bg)
                    .transform(new CenterCrop(mContext.get().getApplicationContext()),
                            new RoundedCornersTransformation(mContext.get()
                                    .getApplicationContext(), 5,
                                    0, RoundedCornersTransformation.CornerType.ALL)).dontAnimate
                    ().into(holder
                    .ivCardImage);
        } else {
            holder.ivCardImage.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.ivCardImage.setImageResource(R.drawable.default_card_bg);
        }
        if (cardInfo.getIconUrl() != null) {
            Glide.with(mContext.get()).load(cardInfo.getIconUrl()).placeholder(R.drawable.ic_card_logo_default)
                    .error(R.drawable.ic_card_logo_default).dontAnimate().into(holder.ivCardLogo);
        } else {
            // Clearing first cancels any pending load for this recycled ImageView, so an earlier
            // request cannot replace the default logo set next.
            Glide.clear(holder.ivCardLogo);
            holder.ivCardLogo.setImageResource(R.drawable.ic_card_logo_default);
        }
        // Only cards that report the month-card type get the corner badge; every other card hides
        // it.
        if (cardInfo.asMonthCardType()) {
            holder.ivCornerIcon.setVisibility(View.VISIBLE);
            holder.ivCornerIcon.setImageResource(R.drawable.ic_month_card_corner);
        } else {
            holder.ivCornerIcon.setVisibility(View.GONE);
        }
        holder.tvCardName.setText(cardInfo.getCardName());
        if (cardInfo.getCardNo() != null) {
            // The card number gets a "NO." prefix and is spaced by PageRouter.formatWithSpaces. A
            // null number clears the text.
            holder.tvCardNo.setText("NO." + PageRouter.formatWithSpaces(cardInfo.getCardNo()));
        } else {
            holder.tvCardNo.setText("");
        }
        List<SpecialCardInfo> list = cardInfo.getSpecialCardList();
        // Types "1" and "2" turn on their tags, and other types are ignored. Both tags are set to
        // GONE before the list is read.
        holder.tv_card_special_old.setVisibility(View.GONE);
        holder.tv_card_special_soldier.setVisibility(View.GONE);
        if (list != null && list.size() > 0)
            for (SpecialCardInfo item : list) {
                if (TextUtils.equals("1", item.getCardType())) {
                    holder.tv_card_special_old.setVisibility(View.VISIBLE);
                    continue;
                }
                if (TextUtils.equals("2", item.getCardType())) {
                    holder.tv_card_special_soldier.setVisibility(View.VISIBLE);
                    continue;
                }
            }
        else {
            holder.tv_card_special_old.setVisibility(View.GONE);
            holder.tv_card_special_soldier.setVisibility(View.GONE);
        }
        // The listener captures this bind's cardInfo, so rebinding a recycled holder replaces it
        // with the new card.
        holder.rlContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                PageRouter.openCardDetail(cardInfo);
            }
        });

    }

    /**
     * The receive-card image is hidden here for every empty type, and only the type 17 case in
     * onBindViewHolder shows it again.
     */
    private void bindEmptyViewHolder(EmptyTicketViewHolder holder, String emptyText) {
        holder.tvEmptyInfo.setText(emptyText);
        holder.ivReceiveCard.setVisibility(View.GONE);
    }

    /**
     * Clears the dot on the first type 15 label only and refreshes that single position. Other
     * type 15 entries, if any, are left untouched.
     */
    private void clearNewCouponRedDot() {
        for (int i = 0; i < mData.size(); i++) {
            if (15 == mData.get(i).getItemType()) {
                ((CardLabelItemData) mData.get(i)).setmHasDot(false);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Appends to the shared list and notifies only the new range. For example, 4 existing items
     * plus 3 new ones inserts at position 4 with a count of 3. A null argument does nothing.
     */
    public void addData(List<CardItemData> data) {
        if (data != null) {
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * Only the list reference is replaced; no notify call is made here, so the RecyclerView
     * reflects it after the caller notifies.
     */
    public void setData(List<CardItemData> data) {
        mData = data;
    }

    /**
     * Empties the shared list in place without notifying the RecyclerView.
     */
    public void clearList() {
        mData.clear();
    }

}

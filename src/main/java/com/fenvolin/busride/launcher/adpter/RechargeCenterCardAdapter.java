/*
 * Shows the user's cards on the recharge center screen as a RecyclerView list that mixes row kinds
 * by each CardItemData's own type code: 11 for a bus card, 17 for an empty placeholder, and 20 or
 * 21 for a section label. onCreateViewHolder and onBindViewHolder switch on the same codes, and
 * binding casts each item to CardInfoItem or CardLabelItemData to match. The activity is held
 * weakly and serves Glide loads, string lookups and opening the card page. On a recharge tap it
 * also shows and hides a loading dialog around a RechargeCenterService request. addData, setData
 * and clearList change the backing list from outside.
 */
package com.fenvolin.busride.launcher.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.api.RechargeCenterService;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.RechargeCenterActivity;
import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;
import com.fenvolin.busride.launcher.model.cardpackage.CardLabelItemData;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.SpecialCardInfo;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.viewholder.cardpackage.BusCardViewHolder;
import com.fenvolin.busride.launcher.viewholder.cardpackage.CardLabelViewHolder;
import com.fenvolin.busride.launcher.viewholder.cardpackage.EmptyTicketViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class RechargeCenterCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = RechargeCenterCardAdapter.class.getSimpleName();
    private List<CardItemData> mData;
    /**
     * A weak reference, so the adapter does not keep the activity alive; each use goes through
     * get().
     */
    private WeakReference<Activity> mContext;

    public RechargeCenterCardAdapter(Activity context, List<CardItemData> data) {
        this.mContext = new WeakReference<>(context);
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        Context context = parent.getContext();
        // The codes match those returned by getItemType, and 20 and 21 share the label layout. An
        // unknown code is logged and null is returned.
        switch (viewType) {
            case 11:
                viewHolder = new BusCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_card, parent, false));
                break;
            case 17:
                viewHolder = new EmptyTicketViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_card_empty, parent, false));
                break;
            case 20:
            case 21:
                viewHolder = new CardLabelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_card_title, parent, false));
                break;
            default:
                Log.e(TAG, "un resolve card item");
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the data, so each cast below matches the holder created for
        // the same code.
        int itemType = getItemViewType(position);
        Context context = mContext.get().getApplicationContext();
        switch (itemType) {
            case 11:
                bindBusCardViewHolder((BusCardViewHolder) holder, (CardInfoItem) mData.get(position));
                break;
            case 20:
            case 21:
                bindLabelViewHolder((CardLabelViewHolder) holder, (CardLabelItemData) mData.get(position));
                break;
            case 17:
                // The empty row shows the no_rent_card_tip text, with the receive-card image
                // hidden.
                String noRentCard = context.getString(R.string.no_rent_card_tip);
                bindEmptyViewHolder((EmptyTicketViewHolder) holder, noRentCard);
                ((EmptyTicketViewHolder) holder).ivReceiveCard.setVisibility(View.GONE);
                break;
            default:
                Log.e(TAG, "can't handle type = " + itemType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own type code, so the mix and order of rows follow the order of
        // items in the list.
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void bindLabelViewHolder(CardLabelViewHolder holder, CardLabelItemData data){
        holder.tvTitle.setText(data.getmLabelName());
        // A label with zero cards is not clickable and hides its count and arrow. Otherwise the
        // count fills card_count_label; for example, 3 cards inserts 3 into that string.
        if(data.getmCount()==0){
            holder.llContainer.setClickable(false);
            holder.tvCount.setVisibility(View.GONE);
            holder.ivJump.setVisibility(View.GONE);
        } else {
            holder.llContainer.setClickable(true);
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.ivJump.setVisibility(View.VISIBLE);
            holder.tvCount.setText(mContext.get().getApplicationContext().getString(R.string.card_count_label,data.getmCount()));
        }

        // The red dot needs both the flag and a positive count, so a flagged label with 0 cards
        // shows no dot.
        if(data.ismHasDot()&&data.getmCount()>0){
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }
        // The help icon appears only when a usage-description URL is present, and tapping it opens
        // that URL.
        if(!TextUtils.isEmpty(data.getmUserDescUrl())){
            holder.ivUseDesc.setVisibility(View.VISIBLE);
            holder.ivUseDesc.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    PageRouter.openUrl(data.getmUserDescUrl(),false);
                }
            });
        } else {
            holder.ivUseDesc.setVisibility(View.GONE);
        }
    }

    private void bindBusCardViewHolder(BusCardViewHolder holder, final CardInfoItem item) {
        // With an image URL, Glide loads it with the default card background as placeholder and
        // error image, center-cropped and then passed to RoundedCornersTransformation with 5 and
        // 0. Without a URL, that background drawable is shown with FIT_XY.
        if (!TextUtils.isEmpty(item.getCardImage())) {

            Glide.with(mContext.get())
                    .load(item.getCardImage())
                    .error(R.drawable.bg_my_card)
                    .placeholder(R.drawable.bg_my_card)
                    .transform(new CenterCrop(mContext.get().getApplicationContext()), new RoundedCornersTransformation(mContext.get().getApplicationContext(), 5, 0, RoundedCornersTransformation.CornerType.ALL))
                    .dontAnimate()
                    .into(holder.ivCardImage);

        } else {
            holder.ivCardImage.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.ivCardImage.setImageResource(R.drawable.bg_my_card);
        }
        if (item.getIconUrl() != null) {
            Glide.with(mContext.get())
                    .load(item.getIconUrl())
                    .placeholder(R.drawable.ic_bus_card)
                    .error(R.drawable.ic_bus_card)
                    .dontAnimate()
                    .into(holder.ivCardLogo);
        } else {
            // Clearing the view cancels any Glide load still pending from an earlier bind of this
            // recycled holder, so that load cannot later replace the default icon.
            Glide.clear(holder.ivCardLogo);
            holder.ivCardLogo.setImageResource(R.drawable.ic_bus_card);
        }
        // A month card shows the corner badge, and other cards hide it.
        if (item.asMonthCardType()) {
            holder.ivCornerIcon.setVisibility(View.VISIBLE);
            holder.ivCornerIcon.setImageResource(R.drawable.ic_common_month_car);
        } else {
            holder.ivCornerIcon.setVisibility(View.GONE);
        }
        holder.tvCardName.setText(item.getCardName());
        if (item.getCardNo() != null) {
            // The card number is prefixed with "NO." after PageRouter.formatWithSpaces; a null
            // number clears the text.
            holder.tvCardNo.setText("NO." + PageRouter.formatWithSpaces(item.getCardNo()));
        } else {
            holder.tvCardNo.setText("");
        }
        List<SpecialCardInfo> cardList = item.getSpecialCardList();
        // Both badges are hidden first. Then each entry of type "1" or "2" turns its own badge on,
        // so a list holding both types shows both, and other types show none.
        if(cardList != null && cardList.size() >0){
            holder.tv_card_special_old.setVisibility(View.GONE);
            holder.tv_card_special_soldier.setVisibility(View.GONE);
            for (SpecialCardInfo info : cardList){
                if(TextUtils.equals("1",info.getCardType())){
                    //老年卡
                    holder.tv_card_special_old.setVisibility(View.VISIBLE);
                }else if(TextUtils.equals("2",info.getCardType())){
                    //老兵卡
                    holder.tv_card_special_soldier.setVisibility(View.VISIBLE);
                }
            }
        }else{
            holder.tv_card_special_old.setVisibility(View.GONE);
            holder.tv_card_special_soldier.setVisibility(View.GONE);
        }
        // Tapping the card opens its card code page, given the activity and the item.
        holder.rlContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PageRouter.openCardCodePage(mContext.get(), item);
            }
        });
        //只有黄金卡和TQR卡显示充值按钮
        if(item.asGoldCard() || item.asTqrCard()){
            holder.ivRecharge.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not
            // they can be recharged.
            holder.ivRecharge.setVisibility(View.INVISIBLE);
        }

        /**
         * 点击去充值
         */
        holder.ivRecharge.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The recharge service is looked up by interface name from the micro application
                // context; if it is not found, the tap does nothing.
                final RechargeCenterService rechargeCenterService = (RechargeCenterService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RechargeCenterService.class.getName());
                if(rechargeCenterService != null){
                    // The cast expects the adapter to be built with a RechargeCenterActivity. The
                    // loading dialog stays up until the callback below runs.
                    if(mContext.get()!=null){
                        ((RechargeCenterActivity)mContext.get()).showLoading();
                    }
                    // The callback runs after the recharge list request for this card's appKey. It
                    // checks the activity again because the weak reference may be cleared during
                    // the request, and only then hides the loading and opens the recharge page for
                    // the item.
                    rechargeCenterService.getRechargeList(item.getAppKey(), () -> {
                        if(mContext.get()!=null){
                            ((RechargeCenterActivity)mContext.get()).dismissLoadingDialog();
                            PageRouter.openRechargeCard(item);
                        }
                    });
                }
            }
        });
    }
    /**
     * Sets the tip text and hides the receive-card image.
     */
    private void bindEmptyViewHolder(EmptyTicketViewHolder holder, String emptyTip) {
        holder.tvEmptyInfo.setText(emptyTip);
        holder.ivReceiveCard.setVisibility(View.GONE);
    }
    /**
     * A null list is ignored. Otherwise the items are appended and only the new range is
     * announced; for example, 4 existing plus 3 new inserts positions 4 to 6. The backing list
     * must support addAll.
     */
    public void addData(List<CardItemData> more){
        if(more!=null){
            int oldSize = mData.size();
            mData.addAll(more);
            notifyItemRangeInserted(oldSize, more.size());
        }
    }
    /**
     * Replaces the backing list without notifying the adapter, so the caller must call a notify
     * method afterwards.
     */
    public void setData(List<CardItemData> list){
        this.mData = list;
    }

    /**
     * Empties the current list in place, which is the same object the caller passed in. No change
     * is announced here.
     */
    public void clearList() {
        this.mData.clear();
    }
}

/*
 * Shows bus cards, each with a card image, a logo, a name and a card number, and opens the card's
 * detail page through PageRouter when its container is clicked. The list given to the constructor
 * is used directly as the data source, so binding and getItemCount see any later changes the
 * caller makes to it. mContext serves both for inflating rows and for Glide loads.
 */
package com.fenvolin.busride.launcher.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.viewholder.cardpackage.BusCardViewHolder;

import java.util.List;

@Deprecated
public class BusCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CardInfoItem> mBusCardList;
    private Context mContext;

    public BusCardListAdapter(Context mContext, List<CardInfoItem> mBusCardList) {
        this.mContext = mContext;
        this.mBusCardList = mBusCardList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(1107493030, viewGroup, false);
        return new BusCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BusCardViewHolder busCardHolder = (BusCardViewHolder) viewHolder;
        final CardInfoItem cardInfo = mBusCardList.get(position);
        // With an image URL, Glide loads it center-cropped and then through
        // RoundedCornersTransformation on all corners, using the fixed drawable while loading and
        // on error.
        if(cardInfo.getCardImage()!=null){
            Glide.with(mContext).load(cardInfo.getCardImage())
                    .placeholder(1107427479)
                    .error(1107427479)
                    .transform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(busCardHolder.ivCardImage);
        } else {
            // Clears any pending Glide request on this recycled view before setting the default
            // drawable, so a late load from an earlier bind cannot overwrite it.
            Glide.clear(busCardHolder.ivCardImage);
            busCardHolder.ivCardImage.setImageResource(1107427479);
        }
        // The logo follows the same pattern with its own default drawable; dontAnimate turns off
        // Glide's transition.
        if(cardInfo.getIconUrl()!=null){
            Glide.with(mContext).load(cardInfo.getIconUrl())
                    .placeholder(1107427483)
                    .error(1107427483)
                    .dontAnimate()
                    .into(busCardHolder.ivCardLogo);
        } else {
            Glide.clear(busCardHolder.ivCardLogo);
            busCardHolder.ivCardLogo.setImageResource(1107427483);
        }
        busCardHolder.tvCardName.setText(cardInfo.getCardName());
        // A null card number shows empty text instead of a bare "NO."; otherwise the number goes
        // through PageRouter.formatWithSpaces and gets the "NO." prefix.
        if(cardInfo.getCardNo()!=null){
            busCardHolder.tvCardNo.setText("NO."+ PageRouter.formatWithSpaces(cardInfo.getCardNo()));
        } else {
            busCardHolder.tvCardNo.setText("");
        }
        // The listener captures this row's card, so after recycling a click opens the card bound
        // most recently.
        busCardHolder.rlContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                PageRouter.openCardDetail(cardInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBusCardList.size();
    }


}

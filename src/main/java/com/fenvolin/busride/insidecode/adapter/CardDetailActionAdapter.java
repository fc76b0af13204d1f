/*
 * Shows a list of card actions and forwards taps to an optional listener with the row's position
 * and action. Each row has an icon, a name, an optional enter label, a detail text and an enter
 * arrow. The holder finds its views once by id, and onBindViewHolder sets every one of them on
 * each bind, so a recycled row keeps nothing from its previous action.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.CardAction;

import java.util.List;

public class CardDetailActionAdapter extends RecyclerView.Adapter<CardDetailActionAdapter.ViewHolder> {

    private List<CardAction> mActionList;

    public CardDetailActionAdapter(List<CardAction> actionList) {
        mActionList = actionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_detail_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Final so the click handler below can hand this same action to the listener.
        final CardAction action = mActionList.get(position);
        holder.mIvLogo.setImageResource(action.getIconResId());
        holder.mTvName.setText(action.getName());

        holder.mContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Taps made before setListener is called, or after the listener is set to null,
                // are dropped.
                if (listener != null)
                    listener.onActionClick(position, action);
            }
        });

        // An empty or null enter name hides the label with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(action.getEnterName())) {
            holder.mTvEnterName.setVisibility(View.VISIBLE);
            holder.mTvEnterName.setText(action.getEnterName());
        } else {
            holder.mTvEnterName.setVisibility(View.GONE);
        }

        // The else branch writes an empty string because the holder may be reused and would
        // otherwise keep the previous action's detail text.
        if (!TextUtils.isEmpty(action.getSpecialRightsDetail())) {
            holder.mTv_special_rights_detail.setText(action.getSpecialRightsDetail());
        } else {
            holder.mTv_special_rights_detail.setText("");
        }

        // actions of type 7 show no enter arrow
        if (action.getType() == 7) {
            holder.mIvEnter.setVisibility(View.GONE);
        } else {
            holder.mIvEnter.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mActionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mContainer;
        ImageView mIvLogo;
        TextView mTvName;
        ImageView mIvEnter;
        TextView mTvEnterName;
        TextView mTv_special_rights_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole item view is the tap target, not just the icon or the text.
            mContainer = itemView;
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_action_logo);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvEnter = (ImageView) itemView.findViewById(R.id.iv_enter);
            mTvEnterName = (TextView) itemView.findViewById(R.id.tv_special_rights);
            mTv_special_rights_detail = (TextView) itemView.findViewById(R.id.tv_special_rights_detail);
        }
    }

    private OnActionClickListener listener;

    public interface OnActionClickListener {
        void onActionClick(int position, CardAction action);
    }

    public void setListener(OnActionClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a list of card actions, one row per CardAction in the list given at construction. Each row
 * has an icon, a name, optional entry text, special-rights text and an arrow. Taps go through a
 * MultiClickListener to the ActionClickListener, which receives the row position and the action.
 * The listener field is read when a tap happens, so setListener may be called after rows are
 * bound.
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

public class TqrCardDetailActionAdapter extends
        RecyclerView.Adapter<TqrCardDetailActionAdapter.ViewHolder> {

    /**
     * The caller's list is kept, not copied; its size is the row count.
     */
    private List<CardAction> mActionList;
    private ActionClickListener listener;

    public TqrCardDetailActionAdapter(List<CardAction> actionList) {
        mActionList = actionList;
    }

    public interface ActionClickListener {
        void onActionClick(int position, CardAction action);
    }

    @Override
    public TqrCardDetailActionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_tqr_card_detail_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TqrCardDetailActionAdapter.ViewHolder holder, int position) {
        CardAction action = mActionList.get(position);
        holder.mIvLogo.setImageResource(action.getIconRes());
        holder.mTvName.setText(action.getName());
        // A new click handler is attached on each bind and captures this row's position and
        // action.
        holder.mContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    listener.onActionClick(position, action);
                }
            }
        });

        // Both branches set visibility because rows are recycled: a row without entry text must
        // hide a TextView that a previous action made visible.
        if (!TextUtils.isEmpty(action.getEnterName())) {
            holder.mTvEnterName.setVisibility(View.VISIBLE);
            holder.mTvEnterName.setText(action.getEnterName());
        } else {
            holder.mTvEnterName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(action.getSpecialRightsDetail())) {
            holder.mTv_special_rights_detail.setText(action.getSpecialRightsDetail());
        } else {
            // Cleared rather than left alone, so a recycled row does not keep the previous
            // action's text.
            holder.mTv_special_rights_detail.setText("");
        }
        // Action type 7 shows no enter arrow
        if (action.getType() == 7) {
            holder.mIvEnter.setVisibility(View.GONE);
        } else {
            holder.mIvEnter.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(ActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mActionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvLogo;
        TextView mTvName;
        TextView mTvEnterName, mTv_special_rights_detail;
        ImageView mIvEnter;
        View mContainer;

        /**
         * The whole row view serves as the click target; the child views are looked up once here
         * and reused on every bind.
         */
        public ViewHolder(View view) {
            super(view);
            mContainer = view;
            mIvLogo = view.findViewById(R.id.iv_logo);
            mTvName = view.findViewById(R.id.tv_name);
            mIvEnter = view.findViewById(R.id.iv_enter);
            mTvEnterName = view.findViewById(R.id.tv_enter_name);
            mTv_special_rights_detail = view.findViewById(R.id.tv_special_rights_detail);
        }
    }

}

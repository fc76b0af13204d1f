/*
 * Holds the views of a card-package label row, found once in the constructor and exposed as public
 * fields for the adapter to bind the title, count, red dot and jump controls.
 */
package com.fenvolin.busride.launcher.viewholder.cardpackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

public class CardLabelViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivJump;
    /**
     * Looked up without a cast, so any widget type in the layout works for it.
     */
    public View redDot;
    public TextView tvCount;
    public TextView tvTitle;
    public LinearLayout llContainer;
    public LinearLayout llJump;
    public ImageView ivUseDesc;

    public CardLabelViewHolder(View view) {
        super(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_label_title);
        tvCount = (TextView) view.findViewById(R.id.tv_cardpack_view_count);
        ivJump = (ImageView) view.findViewById(R.id.item_cardpack_view_jump_iv);
        llContainer = (LinearLayout) view.findViewById(R.id.ll_card_container);
        redDot = view.findViewById(R.id.item_cardpack_view_reddot_iv);
        ivUseDesc = (ImageView) view.findViewById(R.id.iv_use_desc);
        llJump = (LinearLayout) view.findViewById(R.id.ll_jump);
    }
}

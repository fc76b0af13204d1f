/*
 * Caches the views of one bus-card row so a RecyclerView adapter can fill them through the public
 * fields after a single lookup in the constructor. Nothing is bound here; all text, images and
 * listeners are set by whoever owns the holder.
 */
package com.fenvolin.busride.launcher.viewholder.cardpackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BusCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cast from the view with id iv_ticket_preview, so the row layout must declare that view as a
     * CircleImageView or construction throws ClassCastException.
     */
    public CircleImageView ivCardLogo;
    public TextView tvSubscript;
    public TextView tvCardName;
    public ImageView ivCornerIcon;
    public RelativeLayout rlContainer;
    public TextView tvCardNo;
    public ImageView ivCardImage;
    public ImageView ivRecharge;

    public TextView tv_card_special_soldier;
    public TextView tv_card_special_old;

    /**
     * findViewById returns null for any id absent from the inflated layout, which leaves the
     * matching field null for the adapter to handle.
     */
    public BusCardViewHolder(View view) {
        super(view);
        ivCardLogo = (CircleImageView) view.findViewById(R.id.iv_ticket_preview);
        tvCardName = (TextView) view.findViewById(R.id.tv_card_item_title);
        tvSubscript = (TextView) view.findViewById(R.id.tv_card_item_name);
        tvCardNo = (TextView) view.findViewById(R.id.tv_card_item_num);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rl_card_container);
        ivCornerIcon = (ImageView) view.findViewById(R.id.iv_one_one);
        ivCardImage = (ImageView) view.findViewById(R.id.iv_card_bg);
        ivRecharge = (ImageView) view.findViewById(R.id.iv_recharge);
        tv_card_special_soldier = (TextView) view.findViewById(R.id.tv_card_special_soldier);
        tv_card_special_old = (TextView) view.findViewById(R.id.tv_card_special_old);
    }
}

/*
 * Shows the empty state of the ticket list and makes its receive-card image open a page inside a
 * micro app through PageRouter.
 */
package com.fenvolin.busride.launcher.viewholder.cardpackage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.PageRouter;

public class EmptyTicketViewHolder extends RecyclerView.ViewHolder {

    public TextView tvEmptyInfo;
    public ImageView ivReceiveCard;

    public EmptyTicketViewHolder(View view) {
        super(view);

        tvEmptyInfo = (TextView) view.findViewById(R.id.tv_empty_info);
        ivReceiveCard = (ImageView) view.findViewById(R.id.iv_receive_card);
        // Set once here rather than on each bind; the click passes a Bundle, whose page entry
        // names the receive-card list screen, with a fixed app id to PageRouter.startMicroApp.
        ivReceiveCard.setOnClickListener((View v) -> {
            Bundle bundle = new Bundle();
            bundle.putString("page", "receive_card_list_activity");

            PageRouter.startMicroApp("300000010", bundle);
        });
    }
}

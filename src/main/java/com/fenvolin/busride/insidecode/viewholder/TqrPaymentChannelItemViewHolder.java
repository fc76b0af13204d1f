/*
 * Binds an OrderListItem2 to a payment channel row in the same way as
 * GoldenPaymentChannelItemViewHolder: isVisible picks the mark, subtitle and title fill the info
 * and discount texts, and the id picks a background.
 */
package com.fenvolin.busride.insidecode.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.OrderListItem2;

public class TqrPaymentChannelItemViewHolder extends BaseViewHolder<OrderListItem2> {

    private Context mContext;

    private RelativeLayout rlItem;
    private ImageView ivPaymentState;
    private TextView tvPaymentInfo;
    private TextView tvPaymentDiscount;


    public TqrPaymentChannelItemViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        ivPaymentState = (ImageView) itemView.findViewById(R.id.iv_payment_state);
        tvPaymentInfo = (TextView) itemView.findViewById(R.id.tv_payment_info);
        tvPaymentDiscount = (TextView) itemView.findViewById(R.id.tv_payment_discount);
    }

    @Override
    public void setData(OrderListItem2 model, int pos) {

        // Both branches set the icon, so a recycled row follows the current item.
        if (model.isVisible()) {
            ivPaymentState.setImageResource(R.drawable.tqr_selected);
        } else {
            ivPaymentState.setImageResource(R.drawable.tqr_payment_channel_unsel);
        }
        tvPaymentInfo.setText(model.getSubtitle());
        tvPaymentDiscount.setText(model.getTitle());

        // Here id "4" maps to the _cmb shape and "3" to _ccb, while "0", "1" and "2" match the
        // other holder. Any other id keeps the recycled row's previous background, and a null id
        // throws NullPointerException.
        switch (model.getId()) {
            case "0":
                rlItem.setBackgroundResource(R.drawable.tqr_shape_mine_payment_bg_wechat);
                break;
            case "1":
                rlItem.setBackgroundResource(R.drawable.tqr_shape_mine_payment_bg_alipay);
                break;
            case "2":
                rlItem.setBackgroundResource(R.drawable.tqr_shape_mine_payment_bg_union);
                break;
            case "4":
                rlItem.setBackgroundResource(R.drawable.tqr_shape_mine_payment_bg_cmb);
                break;
            case "3":
                rlItem.setBackgroundResource(R.drawable.tqr_shape_mine_payment_bg_ccb);
                break;
        }
    }
}

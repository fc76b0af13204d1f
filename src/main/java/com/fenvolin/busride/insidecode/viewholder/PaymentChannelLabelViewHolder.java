/*
 * Shows a section label in the payment channel list by putting the TitleListItem's text into its
 * single TextView.
 */
package com.fenvolin.busride.insidecode.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.TitleListItem;

public class PaymentChannelLabelViewHolder extends BaseViewHolder<TitleListItem> {

    private Context mContext;

    private TextView tvPaymentLabel;


    public PaymentChannelLabelViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        tvPaymentLabel = (TextView) itemView.findViewById(R.id.tv_payment_label);
    }

    @Override
    public void setData(TitleListItem model, int pos) {

        // Set on every bind, so a recycled row never keeps an old label.
        tvPaymentLabel.setText(model.getText());
    }
}

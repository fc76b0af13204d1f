/*
 * Shows a plain text label as one row of the benefit list; the label view is found once in
 * initView, and bindView only sets its text from the item.
 */
package com.fenvolin.busride.launcher.viewholder.benefitrv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitLabelItemData;

public class BenefitLabelViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvLabel;

    public BenefitLabelViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        mTvLabel = (TextView) itemView.findViewById(R.id.tv_label);
    }

    public void bindView(BenefitLabelItemData data) {
        mTvLabel.setText(data.getLabel());
    }
}

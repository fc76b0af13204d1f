/*
 * Wraps a benefit-list row that needs no view lookups or binding logic.
 */
package com.fenvolin.busride.launcher.viewholder.benefitrv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BenefitSimpleViewHolder extends RecyclerView.ViewHolder {
    public BenefitSimpleViewHolder(View itemView) {
        super(itemView);
    }
}

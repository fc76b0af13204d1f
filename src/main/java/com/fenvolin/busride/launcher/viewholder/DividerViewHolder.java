/*
 * Wraps a divider row view in the list; it keeps no child references.
 */
package com.fenvolin.busride.launcher.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerViewHolder extends RecyclerView.ViewHolder {
	public DividerViewHolder(View itemView) {
		super(itemView);
	}
}

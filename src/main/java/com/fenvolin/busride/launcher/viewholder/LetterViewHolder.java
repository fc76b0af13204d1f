/*
 * Caches the text view of a letter row in the city list so each bind can set the letter without a
 * new lookup.
 */
package com.fenvolin.busride.launcher.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

public class LetterViewHolder extends RecyclerView.ViewHolder {

	public TextView tvLetter;

	public LetterViewHolder(View itemView) {
		super(itemView);
		tvLetter = (TextView) itemView.findViewById(R.id.tv_letter);
	}
}

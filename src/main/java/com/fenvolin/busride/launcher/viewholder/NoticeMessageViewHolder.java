/*
 * Caches the title, date and content text views of one notice row; the three lookups run once in
 * the constructor, and the adapter fills the fields on each bind.
 */
package com.fenvolin.busride.launcher.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

public class  NoticeMessageViewHolder extends RecyclerView.ViewHolder {

    public TextView tvNoticeTitle;
    public TextView tvNoticeDate;
    public TextView tvNoticeContent;

    public NoticeMessageViewHolder(View itemView) {
        super(itemView);
        tvNoticeTitle = (TextView) itemView.findViewById(R.id.tv_notice_title);
        tvNoticeDate = (TextView) itemView.findViewById(R.id.tv_notice_date);
        tvNoticeContent = (TextView) itemView.findViewById(R.id.tv_notice_content);
    }
}

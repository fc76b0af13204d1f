/*
 * Shows notice messages as item_msg_action rows, each filled with the title, a date and the
 * description from a MsgDetail. Tapping a row opens that message's detail URL through PageRouter.
 */
package com.fenvolin.busride.launcher.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.net.model.MsgDetail;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.viewholder.NoticeMessageViewHolder;

import java.util.List;

public class NoticeMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference from the constructor; the item count and every bind read it directly.
     */
    private List<MsgDetail >msgDetailList;

    public NoticeMessageAdapter(Context mContext, List<MsgDetail> msgDetailList) {
        this.mContext = mContext;
        this.msgDetailList = msgDetailList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_action, viewGroup, false);
        return new NoticeMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NoticeMessageViewHolder noticeMessageViewHolder = (NoticeMessageViewHolder)viewHolder;
        MsgDetail msgDetail = msgDetailList.get(position);
        noticeMessageViewHolder.tvNoticeTitle.setText(msgDetail.getTitle());
        // The date prefers updateTime and falls back to createTime. Otherwise it is set to an
        // empty string, so a recycled row does not keep the previous item's date.
        if(!TextUtils.isEmpty(msgDetail.getUpdateTime())){
            noticeMessageViewHolder.tvNoticeDate.setText(msgDetail.getUpdateTime());
        }else if(!TextUtils.isEmpty(msgDetail.getCreateTime())){
            noticeMessageViewHolder.tvNoticeDate.setText(msgDetail.getCreateTime());
        }else {
            noticeMessageViewHolder.tvNoticeDate.setText("");
        }
        noticeMessageViewHolder.tvNoticeContent.setText(msgDetail.getDescription());
        // A new listener is attached on every bind and replaces the recycled one, so a tap opens
        // the URL of the item now shown.
        noticeMessageViewHolder.itemView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                PageRouter.openUrl(msgDetail.getDetailUrl(),false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the constructor's list, so items added to it appear once
        // the owner notifies the adapter.
        return msgDetailList.size();
    }
}

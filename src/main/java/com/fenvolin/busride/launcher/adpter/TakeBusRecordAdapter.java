/*
 * Shows ride records grouped under category headers in one flat RecyclerView list. Each
 * TakeBusRecordCategory in mListData takes getItemCount() consecutive positions. Its first
 * position is drawn as a header and the rest as records. getItemViewType, getItem and getItemCount
 * each walk the categories and add up their sizes to turn a flat position into a category and an
 * offset. Record rows show the time, card name, amount and payment state, and a tap opens
 * RecordDetailActivity with the record attached.
 */
package com.fenvolin.busride.launcher.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.RecordDetailActivity;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.model.TakeBusRecordCategory;
import com.fenvolin.busride.launcher.net.model.TakeBusRecord;
import com.fenvolin.busride.launcher.viewholder.RecordHeaderViewHolder;
import com.fenvolin.busride.launcher.viewholder.RecordItemViewHolder;

import java.util.ArrayList;

/**
 * 乘车记录adapter
 */
public class TakeBusRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 类型 分类 itemView
    private static final int TYPE_CATEGORY_ITEM = 0;
    // 类型 普通 itemView
    private static final int TYPE_ITEM = 1;

    /**
     * Status codes compared with record.getStatus() to pick the pay-state text and colour.
     */
    public static final int CARD_PAY_SUCCESS = 100;
    public static final int CARD_PAY_FAIL = 13;

    private Context mContext;
    /**
     * Held by reference from the constructor; the adapter has no method of its own to replace it.
     */
    private ArrayList<TakeBusRecordCategory> mListData;


    /**
     * 构造函数

     * @param context  上下文
     * @param listData 数据
     */
    public TakeBusRecordAdapter(Context context, ArrayList<TakeBusRecordCategory> listData) {
        mContext = context;
        mListData = listData;
    }


    /**
     * 获取类型 itemView 类型
     * @param position position
     * @return int
     */
    @Override
    public int getItemViewType(int position) {
        // A null list or a negative position falls back to the plain item type.
        if (mListData == null || position < 0 || position > getItemCount()) {
            return TYPE_ITEM;
        }
        // categoryStart is the flat position of the current category's header. With category sizes
        // 3 and 2, headers sit at 0 and 3. Position 3 fails the first check, categoryStart becomes
        // 3, and the second category returns the header type.
        int categoryStart = 0;
        for (TakeBusRecordCategory categoryRow : mListData) {
            int categoryItemCount = categoryRow.getItemCount();
            if ((position - categoryStart) == 0) {
                return TYPE_CATEGORY_ITEM;
            }
            categoryStart += categoryItemCount;
        }
        return TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType produces.
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                View convertViewCategory = LayoutInflater.from(context).inflate(R.layout.item_take_bus_record_category, parent, false);
                holder = new RecordHeaderViewHolder(parent.getContext(), convertViewCategory);
                break;
            case TYPE_ITEM:
                View convertViewItem = LayoutInflater.from(context).inflate(R.layout.item_take_bus_record_item, parent, false);
                holder = new RecordItemViewHolder(parent.getContext(), convertViewItem);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position by the same walk getItem uses, so header rows
        // receive the header holder.
        switch (getItemViewType(position)) {
            case TYPE_CATEGORY_ITEM:
                // Offset 0 inside a category is the header slot, whose item this code reads as the
                // category name.
                String categoryName = (String) getItem(position);
                RecordHeaderViewHolder categoryViewHolder = (RecordHeaderViewHolder) holder;
                categoryViewHolder.tvHeader.setText(categoryName);

                break;
            case TYPE_ITEM:
                final TakeBusRecord record = (TakeBusRecord) getItem(position);
                RecordItemViewHolder itemViewHolder = (RecordItemViewHolder) holder;
                String dataTime = PageRouter.formatDateTimeDefault(record.getActualOrderTime());

                itemViewHolder.tvRecordTime.setText(dataTime);
                itemViewHolder.tvCardName.setText(null != record.getProprietorName() ? record.getProprietorName() : "");

                // The price is divided by 100 before formatting, so 250 becomes "2.5" and is then
                // passed to PageRouter.formatDecimal with the pattern #0.00.
                String total = String.valueOf(record.getPayPrice() / 100.0);
                String totalFee = PageRouter.formatDecimal(total, "#0.00");
                itemViewHolder.tvPayMoney.setText("- " + totalFee);

                // Only these two status codes change the label text and colour.
                if (CARD_PAY_SUCCESS == record.getStatus()) {
                    itemViewHolder.tvPayState.setText("支付成功");
                    itemViewHolder.tvPayState.setTextColor(Color.parseColor("#999999"));
                } else if (CARD_PAY_FAIL == record.getStatus()) {
                    itemViewHolder.tvPayState.setText("支付失败");
                    itemViewHolder.tvPayState.setTextColor(Color.parseColor("#FF4D4F"));
                }
                itemViewHolder.itemView.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent(mContext, RecordDetailActivity.class);
                        // The record travels as an intent extra, so TakeBusRecord must be
                        // Serializable or Parcelable for this call to compile.
                        intent.putExtra("order_detail", record);
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Sum of all category sizes, where each size includes that category's header position.
        int count = 0;
        if (mListData != null) {
            for (TakeBusRecordCategory categoryRow : mListData) {
                count += categoryRow.getItemCount();
            }
        }
        return count;

    }

    /**
     * 根据下标返回分类标题或乘车记录
     * @param position position
     * @return Object
     */
    public Object getItem(int position) {
        if (null == mListData || position < 0 || position > getItemCount()) {
            return null;
        }
        // Subtracts category sizes from the position until the remainder fits. With sizes 3 and 2,
        // position 4 skips the first category (offset 3) and returns the second category's item at
        // index 1. Positions past the last category return null.
        int previousCategoryOffset = 0;
        for (TakeBusRecordCategory categoryRow : mListData) {
            int categoryItemCount = categoryRow.getItemCount();
            int categoryPos = position - previousCategoryOffset;
            if (categoryPos < categoryItemCount) {
                return categoryRow.getItem(categoryPos);
            } else {
                previousCategoryOffset += categoryItemCount;
            }
        }

        return null;
    }

}

/*
 * Fills a RecyclerView list of saved locations, showing home and company entries with a title and
 * address and every other type with a single line. Only rows of view type 12 are bound and made
 * clickable. A row click reports the position stored in the row's tag, while the detail icon
 * reports the item, the icon view and its position to an OnAddressActionListener. The list is held
 * by reference, so callers change it and then notify the adapter.
 */
package com.fenvolin.busride.planline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.planline.R;
import com.fenvolin.busride.planline.model.response.OftenUseLocationItem;
import com.fenvolin.busride.planline.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.busride.planline.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.busride.planline.widget.recycleview.BaseRecycleViewWithFooterAdapter;

import java.util.List;

public class UserAddressAdapter extends BaseRecycleViewWithFooterAdapter<OftenUseLocationItem> {
    private List<OftenUseLocationItem> mTypeList = null;
    private BaseRecycleViewAdapter.RecyclerViewOnItemClickListener mOnItemClickListener = null;
    private OnAddressActionListener mListener;

    public UserAddressAdapter(Context mContext, List<OftenUseLocationItem> list, OnAddressActionListener onAddressActionListener,
                              BaseRecycleViewAdapter.RecyclerViewOnItemClickListener mOnItemClickListener) {
        super(mContext);
        this.mListener = onAddressActionListener;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mTypeList = list;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Only view type 12 gets the row click handler; it reads the position from the tag that
        // convert sets, so a row must be bound before its click can report a position.
        if (viewType == 12) {
            holder.convertView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (UserAddressAdapter.this.mOnItemClickListener != null) {
                        UserAddressAdapter.this.mOnItemClickListener.onItemClickListener(v, (int) v.getTag());
                    }
                }
            });

        }
        return holder;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.am_planline_item_usere_address;
    }

    @Override
    public int getItemCount() {
        // Row count comes only from the held list; a null list yields zero rows.
        return mTypeList == null ? 0 : mTypeList.size();
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        // Rows of any other view type are left as the base class created them and are not filled
        // here.
        if (getItemViewType(position) == 12) {
            convert(holder, mTypeList.get(position), position);
        }
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, OftenUseLocationItem item, int position) {
        ImageView iconIV = (ImageView) holder.getView(R.id.iv_marker);
        TextView titleTV = (TextView) holder.getView(R.id.tv_title);
        TextView subTitleTV = (TextView) holder.getView(R.id.tv_sub_title);
        TextView simpleTitleTV = (TextView) holder.getView(R.id.tv_simple_title);
        ImageView phoneIcon = (ImageView) holder.getView(R.id.iv_bg_marker);
        ImageView rightIcon = (ImageView) holder.getView(R.id.iv_detail);
        LinearLayout container = (LinearLayout) holder.getView(R.id.ll_address);

        // Type 1 shows the home label and home icons, type 2 the company label and work icons; any
        // other type, for example 0 or 3, hides the two-line block and shows only the location
        // name in the simple title.
        if (item.getLocationType() == 1) {
            container.setVisibility(View.VISIBLE);
            simpleTitleTV.setVisibility(View.GONE);
            titleTV.setVisibility(View.VISIBLE);
            subTitleTV.setVisibility(View.VISIBLE);

            titleTV.setText(mContext.getString(R.string.user_address_home));
            subTitleTV.setText(item.getLocationName());
            iconIV.setImageResource(R.drawable.home);
            phoneIcon.setBackgroundResource(R.drawable.address_home);
        } else if (item.getLocationType() == 2) {
            container.setVisibility(View.VISIBLE);
            simpleTitleTV.setVisibility(View.GONE);
            titleTV.setVisibility(View.VISIBLE);
            subTitleTV.setVisibility(View.VISIBLE);

            titleTV.setText(mContext.getString(R.string.user_address_company));
            subTitleTV.setText(item.getLocationName());
            iconIV.setImageResource(R.drawable.work);
            phoneIcon.setBackgroundResource(R.drawable.address_work);
        } else {
            container.setVisibility(View.GONE);
            simpleTitleTV.setVisibility(View.VISIBLE);
            titleTV.setVisibility(View.GONE);
            subTitleTV.setVisibility(View.GONE);

            simpleTitleTV.setText(item.getLocationName());
            iconIV.setImageResource(R.drawable.ic_marker);
            phoneIcon.setBackgroundResource(R.drawable.ic_address_pols);
        }

        // A new listener is attached on every bind, replacing the one from the view's previous
        // use, so it always reports this bind's item and position.
        rightIcon.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mListener != null) {
                    mListener.onAddressAction(item, rightIcon, position);
                }
            }
        });
        // The position is stored for the row click handler set in onCreateViewHolder, which casts
        // this tag back to int.
        holder.convertView.setTag(position);
    }


    /**
     * Called when the detail icon of a row is tapped, with the bound item, that icon and the row
     * position.
     */
    public interface OnAddressActionListener {
        void onAddressAction(OftenUseLocationItem item, ImageView imageView, int position);
    }
}

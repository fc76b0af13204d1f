/*
 * Lists saved frequent locations in a RecyclerView, showing name and detail, and forwards row
 * clicks and delete clicks to an ItemClickListener. A flag toggles the delete icon for every row.
 * The holder class only caches the row's child views.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.busline.trafficplan.R;
import com.fenvolin.busride.busline.trafficplan.model.response.OftenUseLocationItem;

import java.util.List;

public class OtherAddressAdapter extends RecyclerView.Adapter<OtherAddressAdapter.AddressViewHolder> {


    private List<OftenUseLocationItem> data;
    private boolean showDeleteIcon;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OtherAddressAdapter(List<OftenUseLocationItem> data) {
        this.data = data;
    }

    /**
     * Neither this setter nor setShowDeleteIcon calls a notify method, so the caller has to
     * refresh the adapter for the change to appear.
     */
    public void setData(List<OftenUseLocationItem> data) {
        this.data = data;
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
    }




    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_other_address_item, parent, false);
        return new AddressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        OftenUseLocationItem item = getItem(position);
        holder.tvAddress.setText(item.getLocationName());
        holder.tvAddressName.setText(item.getLocationDetail());
        holder.ivDelete.setVisibility(showDeleteIcon ? View.VISIBLE : View.GONE);
        // The listener must be set before any click, since both lambdas call it directly. The
        // bound position is captured at bind time.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, position));
        // The delete callback is attached to ivRight, while ivDelete's visibility is what the
        // delete flag controls.
        holder.ivRight.setOnClickListener(v -> itemClickListener.onDeleteClick(v, position));

    }

    public OftenUseLocationItem getItem(int position) {
        return data.get(position);
    }

    /**
     * Empties the list object the adapter holds, which is the same list the caller passed in, then
     * redraws.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    static class AddressViewHolder extends RecyclerView.ViewHolder {

        TextView tvAddress;
        TextView tvAddressName;
        ImageView ivDelete;
        ImageView ivRight;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_item_address);
            tvAddressName = itemView.findViewById(R.id.tv_item_address_name);
            ivDelete = itemView.findViewById(R.id.iv_item_delete);
            ivRight = itemView.findViewById(R.id.iv_item_right);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }
}

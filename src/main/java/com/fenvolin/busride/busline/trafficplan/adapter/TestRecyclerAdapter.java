/*
 * Feeds a RecyclerView from a SparseArray of strings. Each row is inflated from simple_item and
 * shows the array value at the row's position in its text view.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;

/**
 * Adapter showing one text row per entry of a SparseArray of strings.
 */
public class TestRecyclerAdapter extends RecyclerView.Adapter<TestRecyclerAdapter.TextViewHolder> {

    private Context context;
    private SparseArray<String> data;

    public TestRecyclerAdapter(Context context, SparseArray<String> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached to parent here because the RecyclerView attaches it itself,
        // while passing parent still lets the layout params from the XML apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(TrafficPlanResources.Layouts.simple_item, parent, false);
        return new TextViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        // The position is used as a SparseArray index, so every entry is shown in key order
        // whatever the keys are.
        String title = data.valueAt(position);
        holder.titleView.setText(title);
    }

    @Override
    public int getItemCount() {
        // The size is read from the array on every call, so changes to the shared array show once
        // the adapter is notified.
        return data.size();
    }


    /**
     * Holds the one text view with id tv, found once when the row is created.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(TrafficPlanResources.Ids.tv);
        }
    }

}

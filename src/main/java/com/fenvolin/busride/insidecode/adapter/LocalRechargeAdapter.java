/*
 * Backs a list view of recharge options whose text is read once, in the constructor, from
 * LocalRechargeListUtils for a city code and mode. getView reuses recycled rows through a holder
 * kept in each view's tag. It styles the row whose position equals selectedIndex apart from the
 * others. setSelectedIndex only stores the index, so the list has to be redrawn before the new
 * selection shows.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.utils.LocalRechargeListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalRechargeAdapter extends BaseAdapter {

    private List<String> rechargeItems = new ArrayList<>();
    private LayoutInflater inflater;
    private String cityCode;
    private int rechargeType;
    /**
     * -1 matches no position, so at first no row gets the selected style.
     */
    private int selectedIndex =-1;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public LocalRechargeAdapter(Context context , int mode ,String cityCode){
        inflater = LayoutInflater.from(context);
        this.rechargeType =mode;
        this.cityCode = cityCode;
        // The items are loaded only here and no other method refills them, so the rows stay fixed
        // for this adapter's life.
        loadRechargeList();

    }
    private void loadRechargeList(){
        String[] item = LocalRechargeListUtils.getRechargeList(cityCode,rechargeType);
        Collections.addAll(rechargeItems, item);

    }
    @Override
    public int getCount() {
        return rechargeItems.size();
    }

    @Override
    public Object getItem(int i) {
        return rechargeItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * The annotation silences lint's NewApi check, which is raised by the setElevation calls
     * below.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final RechargeItemHolder holder;
        // A null view means there is no recycled row: inflate one and cache its TextView in the
        // tag so that later reuse skips findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.recharge_item, null);
            holder = new RechargeItemHolder();
            holder.textView = view.findViewById(R.id.local_recharge_item_text);
            view.setTag(holder);
        } else {
            holder = (RechargeItemHolder) view.getTag();
        }
        holder.textView.setText(rechargeItems.get(i));
        // Both branches set the text color, background and elevation, because a recycled row may
        // still carry the other state from its previous position.
        if(selectedIndex== i){
            holder.textView.setTextColor(Color.parseColor("#3b3b3b"));
            holder.textView.setBackgroundResource(R.drawable.recharge_item_background_pressed);
            holder.textView.setElevation(8f);

        }else{
            holder.textView.setTextColor(Color.parseColor("#717171"));
            holder.textView.setBackgroundResource(R.drawable.recharge_item_background);
            holder.textView.setElevation(0f);
        }
        return view;
    }

    class RechargeItemHolder {
        TextView textView;
    }
}

/*
 * Renders the amount grid as one TextView per AmtBean showing its face_price, and highlights the
 * item whose index was last passed to change. Payactivity calls change and then
 * notifyDataSetChanged, so getView redraws each visible cell with the new highlight.
 */
package com.velroria.increatorpay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroria.increatorpay.R;

import java.util.List;

public class PhoneAdapter extends BaseAdapter {
    private Context mcontext ;
    private List<AmtBean> list ;
    /**
     * Index of the highlighted item; it starts at 0, so the first amount shows as selected.
     */
    private int pre = 0 ;
    public PhoneAdapter(Context context , List<AmtBean> list){
        this.mcontext = context ;
        this.list = list ;
    }

    public void change(int pre){
        this.pre = pre ;
    }

    @Override
    public int getCount() {
        return list!=null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the AmtBean; Payactivity reads beans from its own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view reuses the ViewHolder stored in its tag instead of looking up the
        // TextView again.
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_amt, null);
            holder.button = (TextView) view.findViewById(R.id.but);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set text, background and colour, because a recycled view may still carry
        // the other state.
        if(pre == i){
            holder.button.setText(list.get(i).getFace_price());
            holder.button.setBackgroundResource(R.drawable.charge_but_select);
            holder.button.setTextColor(mcontext.getResources().getColor(R.color.white));
        }else {
            holder.button.setText(list.get(i).getFace_price());
            holder.button.setBackgroundResource(R.drawable.charge_but);
            holder.button.setTextColor(mcontext.getResources().getColor(R.color.theme_color));
        }

        return view;
    }

    class ViewHolder{
        TextView button;
    }
}

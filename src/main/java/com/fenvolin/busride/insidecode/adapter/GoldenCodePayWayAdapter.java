/*
 * Shows the available payment channels as a single-choice list with one radio button per row. The
 * first row starts checked; tapping a row stores its position and redraws every row so only that
 * row's radio button is checked. Callers read the choice back with getCheckedPosition and look it
 * up in the same list they passed in.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.goldencode.lib.model.body.PayWayBody;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;

import java.util.List;

public class GoldenCodePayWayAdapter extends RecyclerView.Adapter<GoldenCodePayWayAdapter.ViewHolder> {

    private static final String TAG = GoldenCodePayWayAdapter.class.getSimpleName();

    //默认选择第一个
    private int mCheckedPosition = 0;

    private List<PayWayBody> mPayWayList;

    public GoldenCodePayWayAdapter(List<PayWayBody> payWayList) {
        this.mPayWayList = payWayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(805568654, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Channel id "2", "1" and "6" each pick a logo and name; any other id leaves the recycled
        // holder's logo and name unchanged.
        switch (mPayWayList.get(position).getChannelId()) {
            case "2":
                viewHolder.mIvLogo.setImageResource(805437720);
                viewHolder.mTvName.setText("微信");
                break;
            case "1":
                viewHolder.mIvLogo.setImageResource(805437673);
                viewHolder.mTvName.setText("支付宝");
                break;
            case "6":
                viewHolder.mIvLogo.setImageResource(805437616);
                viewHolder.mTvName.setText("一网通银行卡");
                break;
            default:
                break;
        }

        // Recomputed on every bind, so the checked state follows mCheckedPosition rather than the
        // view's own toggle state.
        viewHolder.mRb.setChecked(position == mCheckedPosition);
        viewHolder.mContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Captures the position at bind time; after a full refresh each row is rebound, so
                // the captured value stays current.
                mCheckedPosition = position;
                // A full refresh is needed so the previously checked row is rebound and unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPayWayList.size();
    }

    public int getCheckedPosition() {
        return mCheckedPosition;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View mContainer;
        ImageView mIvLogo;
        TextView mTvName;
        RadioButton mRb;

        /**
         * The whole row view acts as the click target, so a tap anywhere on it selects the
         * channel.
         */
        public ViewHolder(View v) {
            super(v);
            mContainer = v;

            mIvLogo = v.findViewById(R.id.iv_logo);
            mTvName = v.findViewById(R.id.tv_name);
            mRb = v.findViewById(R.id.rb);
        }
    }
}

/*
 * Lists the available payment channels, each with a logo, a name and a radio button, and tracks
 * which single row is chosen. onBindViewHolder maps each PayWayBody channel id to a fixed icon and
 * label. It checks the radio button when the row's position equals the stored checked position,
 * and attaches a click listener that moves that position and rebinds every row. Callers read the
 * choice through getCheckedPosition.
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

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.PayWayBody;

/**
 * <p>
 * 支付方式列表 适配器。
 * </p>
 *
 */
public class TqrCodePayWayAdapter extends RecyclerView.Adapter<TqrCodePayWayAdapter.ViewHolder> {

    private static final String TAG = TqrCodePayWayAdapter.class.getSimpleName();

    private List<PayWayBody> mPayWayList;
    /**
     * Starts at 0, so the first channel is selected until another row is tapped. It holds a list
     * position, not a channel id.
     */
    private int mCheckedPosition = 0;

    public TqrCodePayWayAdapter(List<PayWayBody> list) {
        this.mPayWayList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tqr_item_pay_way, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // A switch on a string throws NullPointerException when the channel id is null. Ids
        // outside 1 to 5 set neither the icon nor the name.
        switch (mPayWayList.get(i).getChannelId()) {
            // 1-支付宝 2-微信 3-银联支付 4-一网通银行卡 5-建行龙支付
            case "1":
                viewHolder.mIvLogo.setImageResource(R.mipmap.tqr_pay_way_zfb_new);
                viewHolder.mTvName.setText("支付宝");
                break;
            case "2":
                viewHolder.mIvLogo.setImageResource(R.mipmap.tqr_pay_way_wx_new);
                viewHolder.mTvName.setText("微信");
                break;
            case "5":
                viewHolder.mIvLogo.setImageResource(R.mipmap.tqr_pay_way_zl_new);
                viewHolder.mTvName.setText("建行龙支付");
                break;
            case "3":
                viewHolder.mIvLogo.setImageResource(R.mipmap.tqr_pay_way_up_new);
                viewHolder.mTvName.setText("银联支付");
                break;
            case "4":
                viewHolder.mIvLogo.setImageResource(R.mipmap.tqr_pay_way_one_n_tong_card);
                viewHolder.mTvName.setText("一网通银行卡");
                break;
            default:
                break;
        }

        // Recomputed on every bind, so a recycled holder never carries over another row's check
        // state.
        viewHolder.mRb.setChecked((i == mCheckedPosition));

        viewHolder.mContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The position captured at bind time becomes the selection. notifyDataSetChanged
                // then rebinds all rows, so the previously checked row is unchecked.
                mCheckedPosition = i;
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

    /**
     * The whole row view is the click target, so tapping anywhere on it selects the channel.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvName;
        RadioButton mRb;
        View mContainer;

        public ViewHolder(View view) {
            super(view);
            mContainer = view;
            mIvLogo = view.findViewById(R.id.iv_logo);
            mTvName = view.findViewById(R.id.tv_name);
            mRb = view.findViewById(R.id.rb);
        }
    }
}

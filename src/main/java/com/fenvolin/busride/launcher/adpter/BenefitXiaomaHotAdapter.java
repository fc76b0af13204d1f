/*
 * Lists ConfigBlock entries as rows with a logo, a title and an optional remark, each opening its
 * block through SchemeRouter when clicked. The view holder does the binding in bindData, reading
 * the activity from the outer adapter's weak reference for Glide and for the click. setData
 * replaces the list without notifying; addData appends and notifies just the new range.
 */
package com.fenvolin.busride.launcher.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BenefitXiaomaHotAdapter extends RecyclerView.Adapter<BenefitXiaomaHotAdapter.XiaomaHotViewHolder> {

    private WeakReference<Activity> mActivity;
    private List<ConfigBlock> mData;

    public BenefitXiaomaHotAdapter(Activity activity) {
        mActivity = new WeakReference<>(activity);
        mData = new ArrayList<>();
    }

    @Override
    public XiaomaHotViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(1107493027, viewGroup, false);
        return new XiaomaHotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(XiaomaHotViewHolder xiaomaHotViewHolder, int position) {
        xiaomaHotViewHolder.bindData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class XiaomaHotViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoImage;
        private TextView titleText;
        private TextView remarkText;

        XiaomaHotViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(1108214372);
            titleText = (TextView) itemView.findViewById(1108214373);
            remarkText = (TextView) itemView.findViewById(1108214374);
        }

        void bindData(final ConfigBlock data) {
            // The same drawable is both placeholder and error image, so the slot shows it while
            // loading and after a failed load.
            Glide.with(mActivity.get()).load(data.getBannerImageUrl()).placeholder(1107427488).error(1107427488).into(logoImage);
            titleText.setText(data.getTitle());
            // Both branches set visibility, since a recycled row may keep the state from its
            // previous item; a null or empty remark is hidden with GONE.
            if (TextUtils.isEmpty(data.getRemark())) {
                remarkText.setVisibility(View.GONE);
            } else {
                remarkText.setText(data.getRemark());
                remarkText.setVisibility(View.VISIBLE);
            }
            // A fresh listener on each bind makes a recycled row open its current block rather
            // than the one it showed before.
            itemView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    SchemeRouter.openBlock(mActivity.get(), data);
                }
            });
        }
    }

    public void setData(List<ConfigBlock> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void addData(List<ConfigBlock> data) {
        if (data == null) {
            return;
        }
        // Example: 5 items present and 2 added reports positions 5 and 6 as inserted.
        int positionStart = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }
}

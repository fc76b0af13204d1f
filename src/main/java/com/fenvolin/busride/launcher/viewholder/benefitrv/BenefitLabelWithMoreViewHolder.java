/*
 * Shows a section label with a look-more button in the benefit list. bindView sets the label text
 * and replaces the button's click listener with one that captures the bound item. On click, the
 * item's type picks the screen to open, so the listener reflects the last bound data.
 */
package com.fenvolin.busride.launcher.viewholder.benefitrv;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.BenefitHotEventActivity;
import com.fenvolin.busride.launcher.activity.BenefitXiaomaHotActivity;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitLabelWithMoreData;

import java.lang.ref.WeakReference;

public class BenefitLabelWithMoreViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvLabel;
    private LinearLayout mLlLookMore;
    private WeakReference<Activity> mActivity;

    public BenefitLabelWithMoreViewHolder(View itemView, Activity activity) {
        super(itemView);
        // Holding the activity weakly keeps a recycled holder from keeping the screen alive; both
        // launches below read it back through get().
        mActivity = new WeakReference<Activity>(activity);
        initView();
    }

    private void initView() {
        mTvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        mLlLookMore = (LinearLayout) itemView.findViewById(R.id.ll_look_more);
    }

    public void bindView(final BenefitLabelWithMoreData data) {
        mTvLabel.setText(data.getLabel());
        mLlLookMore.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 按条目类型打开对应的“查看更多”页面
                switch (data.getItemType()) {
                    // Type 4 opens the hot-event list screen and type 9 the hot list screen; any
                    // other type leaves the click without effect.
                    case 4:
                        mActivity.get().startActivity(new Intent(mActivity.get(), BenefitHotEventActivity.class));
                        break;
                    case 9:
                        mActivity.get().startActivity(new Intent(mActivity.get(), BenefitXiaomaHotActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }
}

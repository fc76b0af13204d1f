/*
 * Binds one grid button from a ConfigBlock. It loads the banner image with Glide, showing a
 * placeholder while loading, and sets the title. On tap it records an analytics event chosen by
 * the title, then routes the block through SchemeRouter. The activity is held through a
 * WeakReference and read on each use.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.lang.ref.WeakReference;

public class HomeBtnsFragmentViewHolder extends RecyclerView.ViewHolder {
    private WeakReference<Activity> mActivity;
    private ImageView mIv;
    private TextView mTv;

    public HomeBtnsFragmentViewHolder(View itemView, Activity activity){
        super(itemView);
        mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        mIv = (ImageView) itemView.findViewById(R.id.home_btn_fragment_iv);
        mTv = (TextView) itemView.findViewById(R.id.home_btn_fragment_tv);
    }

    public void bindView(ConfigBlock data) {
        Glide.with(mActivity.get()).load(data.getBannerImageUrl()).placeholder(R.drawable.default_loading_img).into(mIv);
        mTv.setText(data.getTitle());
        // The listener is replaced on every bind so that it captures the ConfigBlock currently
        // shown by this recycled holder.
        itemView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                handleEvent(data);//处理首页事件统计
                SchemeRouter.openBlock(mActivity.get(), data);
            }
        });
    }

    private void handleEvent(ConfigBlock data) {
        String title = data.getTitle();
        // Titles other than the six below leave eventId empty, and trackEvent is still called with
        // "". For example, title "卡包" yields "HomePage_NinePalaces_CardPack".
        String eventId = "";
        if (TextUtils.equals("乘车",title)){
            eventId = "HomePage_NinePalaces_ride";
        }else if (TextUtils.equals("线路查询", title)){
            eventId = "HomePage_NinePalaces_LineQuery";
        }else if (TextUtils.equals("卡包", title)){
            eventId = "HomePage_NinePalaces_CardPack";
        }else if (TextUtils.equals("线路收藏",title)){
            eventId = "HomePage_NinePalaces_LineCollection";
        }else if (TextUtils.equals("定制公交",title)){
            eventId = "HomePage_NinePalaces_CustomizedBus";
        }else if (TextUtils.equals("银联付款码",title)){
            eventId = "HomePage_NinePalaces_UnionPay";
        }
        PageRouter.trackEvent(eventId);
    }
}

/*
 * Shows a flipping ticker of news titles. bindHuYuNewsViewHolder rebuilds one clickable text view
 * per news item inside a ViewFlipper and starts it flipping only when there is more than one item.
 * A tap passes the list's base URL and the tapped item to jumpHuYuNewsPage. That method either
 * opens a web URL or builds a ConfigBlock for a mini-app scheme.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.model.homerv.HuYuNewsViewData;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.lang.ref.WeakReference;

public class HuYuNewsViewHolder extends RecyclerView.ViewHolder {

    private ViewFlipper vfNews;
    private WeakReference<Activity> mActivity;

    public HuYuNewsViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.mActivity = new WeakReference<>(activity);
        vfNews = (ViewFlipper) itemView.findViewById(R.id.vf_news);
    }

    public void bindHuYuNewsViewHolder(final HuYuNewsViewData data) {
        // A null or empty list returns before clearing, so the previous titles stay on screen.
        if (data.getNewsList() == null || data.getNewsList().isEmpty()) {
            return;
        }
        // Flipping is stopped before the children are removed and is restarted only after the new
        // ones are added.
        if (vfNews.isFlipping()) {
            vfNews.stopFlipping();
        }
        vfNews.removeAllViews();
        for (int i = 0; i < data.getNewsList().size(); i++) {
            final HuYuNewsViewData.HuYuNews news = data.getNewsList().get(i);
            View v = LayoutInflater.from(mActivity.get()).inflate(R.layout.scroll_text_item, null);
            TextView textView = (TextView) v.findViewById(R.id.tv_text);
            textView.setText(news.getTitle());
            textView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    jumpHuYuNewsPage(data.getUrl(),news);
                }
            });
            vfNews.addView(textView);
        }
        // A single title stays static, because flipping one view would have nothing to switch to.
        if (data.getNewsList().size() > 1) {
            vfNews.startFlipping();
        }
    }

    /**
     * The item id is added differently per target. A plain URL gets the id appended directly, so
     * base plus id 42 gives base followed by "42". A mini-app scheme gets "&newsId=42" added
     * instead, and opens through the application context rather than the activity.
     */
    private void jumpHuYuNewsPage(String baseUrl,HuYuNewsViewData.HuYuNews news) {
        if(!SchemeRouter.isMiniAppScheme(baseUrl)) {
            PageRouter.openUrl(baseUrl + news.getId(),false);
        }else{
            ConfigBlock configBlock = new ConfigBlock();
            configBlock.setDetailUrl(baseUrl+"&newsId="+ news.getId());
            configBlock.setNeedVersion(220);
            SchemeRouter.openBlock(LauncherApplicationAgent.getInstance().getApplicationContext(),configBlock);
        }
    }
}

/*
 * Binds the home header row: the selected city, the weather with temperature, and an
 * unread-message badge, all read from the HeaderConfigBlock in HeaderViewData. Tapping the city
 * area opens SwitchCityActivity, and the search bar opens search through PageRouter. Tapping the
 * notice icon zeroes the cached message count, then opens the notification list once PageRouter's
 * login check calls back. Each tap logs an analytics event first, and the activity is held weakly
 * and read on each use.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.NoticationListActivity;
import com.fenvolin.busride.launcher.activity.SwitchCityActivity;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.helper.LoginCallBack;
import com.fenvolin.busride.launcher.model.homerv.HeaderViewData;
import com.fenvolin.busride.launcher.net.model.HeaderConfigBlock;
import com.fenvolin.busride.launcher.net.model.ServiceConfigResponse;
import com.fenvolin.busride.launcher.util.AnalyticsUtils2;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.lang.ref.WeakReference;

public class HomeHeaderCityViewHolder extends RecyclerView.ViewHolder {
    private WeakReference<Activity> mActivity;
    private TextView mTvSelectedCity;
    private TextView mTvWeather, mTvNoticeCount;

    public HomeHeaderCityViewHolder(View itemView, Activity activity) {
        super(itemView);
        mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        mTvSelectedCity = (TextView) itemView.findViewById(R.id.tv_selected_city);
        mTvWeather = (TextView) itemView.findViewById(R.id.tv_weather);
        mTvNoticeCount = itemView.findViewById(R.id.tv_home_notice);
        // Listeners are set once in the constructor because they do not depend on the bound data.
        itemView.findViewById(R.id.rl_header_city).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AnalyticsUtils2.trackEvent(mActivity.get(), "FirstPageExchangecityCnt");
                mActivity.get().startActivity(new Intent(mActivity.get(), SwitchCityActivity.class));
            }
        });
        itemView.findViewById(R.id.iv_home_notice).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PageRouter.trackEvent("HomePage_MessageNotification");
                ServiceConfigResponse serviceConfigResponse = HomeDataHolder.getInstance().getServiceConfig();
                // Only the cached config's count is zeroed; the badge view changes only when the
                // row is bound again.
                if (null != serviceConfigResponse) {
                    serviceConfigResponse.getHeaderConfigBlock().setMessageCount(0);
                }
                // The notification list opens only from onLoggedIn, after PageRouter has confirmed
                // a login.
                PageRouter.checkLogin(mActivity.get(), new LoginCallBack() {
                    @Override
                    public void onLoggedIn() {
                        mActivity.get().startActivity(new Intent(mActivity.get(), NoticationListActivity.class));
                    }
                });
            }
        });
        itemView.findViewById(R.id.ll_home_search_container).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PageRouter.trackEvent("HomePage_Searchbar");
                PageRouter.openSearchHome();
            }
        });
    }

    public void bindViewHolder(HeaderViewData data) {
        HeaderConfigBlock headerConfigBlock = data.getHeaderConfigBlock();
        // With a null block nothing is set, so a recycled holder keeps the texts from its previous
        // bind.
        if (headerConfigBlock != null) {
            mTvSelectedCity.setText(headerConfigBlock.getCityName());
            // A non-empty temperature is formatted through the home_notify_tips string resource;
            // an empty one adds nothing.
            String temp = TextUtils.isEmpty(headerConfigBlock.getTemperature()) ? "" :
                    mActivity.get().getString(R.string.home_notify_tips,headerConfigBlock.getTemperature());
            // Weather and temperature are always joined by one space. Weather "Sunny" with no
            // temperature gives "Sunny ", and both empty gives " ".
            String weatherStr = (TextUtils.isEmpty(headerConfigBlock.getWeather()) ? "" : headerConfigBlock.getWeather()) + " " + temp;
            mTvWeather.setText(weatherStr);
            int msgCount = headerConfigBlock.getMessageCount();
            // The badge caps at 99: a count of 150 shows "99+", 7 shows "7", and 0 or a negative
            // count hides it.
            if (msgCount > 99) {
                mTvNoticeCount.setVisibility(View.VISIBLE);
                mTvNoticeCount.setText("99+");
            } else if (msgCount < 1) {
                mTvNoticeCount.setVisibility(View.GONE);
            } else {
                mTvNoticeCount.setVisibility(View.VISIBLE);
                mTvNoticeCount.setText(String.valueOf(msgCount));
            }
        }
    }

}

/*
 * Binds a single-line scrolling notice and a time label in the home list; tapping the notice opens
 * the first activity notification from the shared home service config through SchemeRouter.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

public class NewActivityNotificationViewHolder extends RecyclerView.ViewHolder{

    private Context mContext;
    public TextView mTvActivityNotification;
    public TextView mTvTime;
    private static final String TAG = NewActivityNotificationViewHolder.class.getSimpleName();
    public NewActivityNotificationViewHolder(Context context, View itemView){
        super(itemView);
        mContext = context;
        mTvActivityNotification = (TextView) itemView.findViewById(R.id.tv_activity_notification);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        // Marquee scrolling needs single-line text and a selected view, so these flags are set
        // once per holder, not on each bind.
        mTvActivityNotification.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTvActivityNotification.setSingleLine(true);
        mTvActivityNotification.setSelected(true);
        mTvActivityNotification.setFocusable(true);
        mTvActivityNotification.setFocusableInTouchMode(true);
        mTvActivityNotification.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Looked up at tap time, always element 0 of the service config's notification
                // list, whatever text the view was given when bound.
                ConfigBlock activityNotification = HomeDataHolder.getInstance().
                        getServiceConfig().getActivityNotifications().get(0);
                SchemeRouter.openBlock(mContext, activityNotification);
            }
        });
    }

}

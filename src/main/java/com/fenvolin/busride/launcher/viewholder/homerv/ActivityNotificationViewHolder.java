/*
 * Shows an activity notice as a single-line marquee inside a home-list row. Tapping the text opens
 * the first activity notification from the service config held by HomeDataHolder, routed through
 * SchemeRouter. The close icon is only looked up here and exposed as a public field.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

public class ActivityNotificationViewHolder  extends RecyclerView.ViewHolder{
    public TextView mTvActivityNotification;
    public ImageView mIvCloseNotification;
    private Context mContext;
    private static final String TAG = ActivityNotificationViewHolder.class.getSimpleName();
    /**
     * Construction method of ViewHolder
     *
     * @param context
     * @param itemView
     */
    public ActivityNotificationViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext=context;
        mTvActivityNotification=itemView.findViewById(R.id.tv_activity_notifi);
        mTvActivityNotification.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTvActivityNotification.setSingleLine(true);
        // A TextView marquee only scrolls while the view is selected or focused, so selecting it
        // here starts the scroll without the view needing focus.
        mTvActivityNotification.setSelected(true);
        mTvActivityNotification.setFocusable(true);
        mTvActivityNotification.setFocusableInTouchMode(true);

        mIvCloseNotification=itemView.findViewById(R.id.iv_close_activity_notifi);
        mTvActivityNotification.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The config is read at tap time, not at construction, so the tap follows whatever
                // HomeDataHolder holds at that moment. The notifications list must have at least
                // one entry when the text is tapped.
                ConfigBlock configBlock = HomeDataHolder.getInstance().getServiceConfig().getActivityNotifications().get(0);
                SchemeRouter.openBlock(mContext, configBlock);
            }
        });
    }
}

/*
 * Builds the rows of a home-screen RecyclerView from a list of HomeItemViewData, where each item's
 * getViewType code picks a layout and a holder class. Callers fill the list with addItem or
 * clearData and then notify the RecyclerView themselves. The update methods find one row by its
 * type, replace or change its data in place, and notify only that row. The position of the header
 * row is recorded while RecyclerView asks for view types, and notifyMsgCountUpdate later uses it
 * to redraw only that row. Notification rows are bound per message type by switching sub-layouts
 * inside one shared holder.
 */
package com.fenvolin.busride.launcher.adpter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.busline.api.NearStationData;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.model.homerv.ActivityNotificationData;
import com.fenvolin.busride.launcher.model.homerv.ButtonsViewData;
import com.fenvolin.busride.launcher.model.homerv.HeaderViewData;
import com.fenvolin.busride.launcher.model.homerv.HomeItemViewData;
import com.fenvolin.busride.launcher.model.homerv.HomeLabelViewData;
import com.fenvolin.busride.launcher.model.homerv.HomeNearStationData;
import com.fenvolin.busride.launcher.model.homerv.HomeYdBannerData;
import com.fenvolin.busride.launcher.model.homerv.HuYuNewsViewData;
import com.fenvolin.busride.launcher.model.homerv.MissionLvViewData;
import com.fenvolin.busride.launcher.model.homerv.PayNotificationData;
import com.fenvolin.busride.launcher.model.homerv.RecommendTabsData;
import com.fenvolin.busride.launcher.net.model.message.CommonCardMessage;
import com.fenvolin.busride.launcher.net.model.message.CouponUsedMessage;
import com.fenvolin.busride.launcher.net.model.message.HomeMessage;
import com.fenvolin.busride.launcher.net.model.message.PayMessage;
import com.fenvolin.busride.launcher.net.model.message.PuzzleActivityMessage;
import com.fenvolin.busride.launcher.net.model.message.RemindingCardMessage;
import com.fenvolin.busride.launcher.net.model.message.TicketPurchaseMessage;
import com.fenvolin.busride.launcher.util.DateUtils2;
import com.fenvolin.busride.launcher.viewholder.homerv.BottomLineViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.EmptyNotificationViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeBtnsViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeBusQueryViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeHeaderCityViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeNearStationForThreeViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeRecommendTabsViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeYdBannerViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HuYuNewsViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.LabelViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.MissionLvViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.NewActivityNotificationViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.PayNotificationViewHolder;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter whose row type and data both come from the HomeItemViewData at each position, so
 * onCreateViewHolder and onBindViewHolder stay in step only while an item's getViewType matches
 * the data subclass it is cast to in onBindViewHolder.
 */
public class NewHomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = NewHomeRecyclerViewAdapter.class.getSimpleName();

    /**
     * Row type codes returned by getViewType; the same values drive the switches in
     * getItemViewType, onCreateViewHolder and onBindViewHolder, so any new code needs a case in
     * both switches.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_LABEL = 1;
    public static final int TYPE_JUMP_BUTTONS = 2;
    public static final int TYPE_RECOMMEND_TABS = 3;
    public static final int TYPE_BANNER = 4;
    public static final int TYPE_NOTIFICATION=5;
    public static final int TYPE_ACTIVITY_NOTIFICATION=6;
    public static final int TYPE_EMPTY_NOTIFICATION = 7;
    public static final int TYPE_BOTTOM_LINE = 8;
    public static final int TYPE_MISSION_LV = 9;
    public static final int TYPE_HUYU_NEWS = 10;
    public static final int TYPE_BUS_QUERY=11;
    public static final int TYPE_YD_BANNER = 12;


    /**
     * Backing list owned by the adapter; the row index in the RecyclerView is the index in this
     * list, so every structural change here must be followed by a matching notify call.
     */
    private List<HomeItemViewData> mData = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the activity reachable; get() yields null once the
     * activity has been collected, and several holders and string lookups below take its result
     * directly.
     */
    private WeakReference<FragmentActivity> mContext;
    private WeakReference<Fragment> mParentFragment;
    private int mActivityNotificationIndex;
    /**
     * Index of the header row, or -1 until getItemViewType has been asked about a header; it is
     * not reset by clearData, so readers check it against the current list size.
     */
    private int mHeadViewPosition = -1;


    /**
     * Both references are weak, so the activity and fragment lifetimes are not tied to this
     * adapter.
     */
    public NewHomeRecyclerViewAdapter(FragmentActivity context, Fragment parentFragment) {
        this.mContext = new WeakReference<>(context);
        this.mParentFragment = new WeakReference<>(parentFragment);
    }

    /**
     * Inflates the layout for the requested type with attachToRoot false, because RecyclerView
     * attaches row views itself, then wraps it in the matching holder; content is filled in later
     * by onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (viewType) {
            case TYPE_HEADER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_home_header, parent, false);
                holder = new HomeHeaderCityViewHolder(v, mContext.get());
                break;
            case TYPE_LABEL:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_home_label, parent, false);
                new LabelViewHolder(parent.getContext(), v).setLabel("精选推荐");
                // The holder returned here carries no label of its own; the label text comes from
                // HomeLabelViewData each time the row is bound.
                holder = new LabelViewHolder(parent.getContext(), v);
                break;
            case TYPE_JUMP_BUTTONS:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_home_btns, parent, false);
                holder = new HomeBtnsViewHolder(v, mContext.get());
                break;
            case TYPE_RECOMMEND_TABS:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_home_recommend_tabs, parent, false);
                holder = new HomeRecommendTabsViewHolder(v, mContext.get());
                break;
            case TYPE_NOTIFICATION:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_home_pay_notification, parent, false);
                holder = new PayNotificationViewHolder(parent.getContext(), v);
                break;
            case TYPE_ACTIVITY_NOTIFICATION:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_home_activity_notification, parent, false);
                holder = new NewActivityNotificationViewHolder(parent.getContext(), v);
                break;
            case TYPE_EMPTY_NOTIFICATION:
                v = LayoutInflater.from(mContext.get()).inflate(R.layout.new_item_home_empty_notification, parent, false);
                holder = new EmptyNotificationViewHolder(v);
                break;
            case TYPE_BOTTOM_LINE:
                v = LayoutInflater.from(mContext.get()).inflate(R.layout.bottom_map, parent, false);
                holder = new BottomLineViewHolder(v);
                break;
            case TYPE_MISSION_LV:
                v = LayoutInflater.from(mContext.get()).inflate(R.layout.new_item_home_mission_lv, parent, false);
                holder = new MissionLvViewHolder(v, mContext.get());
                break;
            case TYPE_HUYU_NEWS:
                v = LayoutInflater.from(mContext.get()).inflate(R.layout.new_item_home_huyu_news, parent, false);
                holder = new HuYuNewsViewHolder(v, mContext.get());
                break;
            case TYPE_BUS_QUERY:
                v = LayoutInflater.from(mContext.get()).inflate(R.layout.new_item_home_bus_query,parent, false);
                // This holder is the only one built from the parent fragment rather than the
                // activity.
                holder=new HomeBusQueryViewHolder(v, mParentFragment.get());
                break;
            case TYPE_YD_BANNER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_home_yd_banner, parent, false);
                holder = new HomeYdBannerViewHolder(mContext.get(),v);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Redraws only the header row, for example after a message count changes, and relies on
     * mHeadViewPosition having been set by getItemViewType.
     */
    public void notifyMsgCountUpdate() {
        // The bounds check skips the call while no header has been seen (-1) or when the stored
        // index is past the end of a list that has since shrunk.
        if (mData != null && mHeadViewPosition >= 0 && mHeadViewPosition < mData.size()) {
            notifyItemChanged(mHeadViewPosition);
        }
    }

    /**
     * Binds by the data item's own view type, which is the same value getItemViewType returned for
     * this position, so each cast below matches the holder created for that type; types with no
     * case here, such as the empty notification and bottom line, have fixed content from their
     * layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeItemViewData itemViewData = mData.get(position);
        switch (itemViewData.getViewType()) {
            case TYPE_HEADER:
                ((HomeHeaderCityViewHolder) holder).bindViewHolder((HeaderViewData) itemViewData);
                break;
            case TYPE_LABEL:
                ((LabelViewHolder) holder).setLabel(((HomeLabelViewData) itemViewData).getLabel());
                break;
            case TYPE_JUMP_BUTTONS:
                ((HomeBtnsViewHolder) holder).bindView(((ButtonsViewData) itemViewData).getBlocks());
                break;
            case TYPE_RECOMMEND_TABS:
                // When a holder is reused, it keeps whatever tabs it showed before if the new data
                // has fewer than two blocks, because bindView is then skipped.
                HomeRecommendTabsViewHolder homeRecommendTabsViewHolder = (HomeRecommendTabsViewHolder) holder;
                RecommendTabsData recommendTabsData = (RecommendTabsData) itemViewData;
                //数据少于两个时不绑定tab栏
                if (recommendTabsData.getBlocks().size() >= 2) {
                    homeRecommendTabsViewHolder.bindView(recommendTabsData.getBlocks());
                }
                break;
            case TYPE_NOTIFICATION:
                PayNotificationViewHolder payNotificationViewHolder = (PayNotificationViewHolder) holder;
                PayNotificationData payNotificationData = (PayNotificationData) itemViewData;
                HomeMessage homeMessage = payNotificationData.getHomeMessage();

                // Each message type is cast to its own message subclass, and then exactly one
                // content section of the shared holder is made visible and the others are hidden;
                // this is needed because recycled holders keep the visibility left by an earlier
                // message of another type.
                if (1==homeMessage.getMessageType()){
                    PayMessage payMessage = (PayMessage) homeMessage;
                    payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.pay_message);
                    payNotificationViewHolder.tvCompanyName.setText(payMessage.getName());

                    //时间
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    //价格
                    double price = Double.parseDouble(payMessage.getPayPrice());
                    DecimalFormat df = new DecimalFormat("0.00");
                    String formatPrice = df.format(price/100);

                    //显示布局
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llStatus.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);

                    payNotificationViewHolder.tvBusLine.setText(payMessage.getLineName());
                    payNotificationViewHolder.tvPrice.setText(mContext.get().getString(R.string.launcher_rmb, formatPrice));
                    // A pay status of exactly "100" selects the success text; any other value,
                    // including an empty one, selects the failure text, and a null status would
                    // throw.
                    payNotificationViewHolder.tvPayStatus.setText(payMessage.getPayStatus().equals("100") ? "支付成功" : "支付失败");
                    // actualOrderTime must be a numeric string, because it is parsed as a long and
                    // formatted as an absolute date and time.
                    payNotificationViewHolder.tvPayTime.setText(DateUtils2.formatDateTime(Long.parseLong(payMessage.getActualOrderTime())));
                    // Each branch hands the message to the holder, presumably so the holder can
                    // act on it when the row is clicked.
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                } else if (3==homeMessage.getMessageType()){
                    TicketPurchaseMessage busPayMessage = (TicketPurchaseMessage) homeMessage;
                    payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.bus_pay_message);
                    payNotificationViewHolder.tvCompanyName.setText("支付成功");

                    //时间
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    //显示布局
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llStatus.setVisibility(View.GONE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);

                    payNotificationViewHolder.tvStartName.setText(busPayMessage.getUpSiteName());
                    payNotificationViewHolder.tvEndName.setText(busPayMessage.getDownSiteName());
                    // Ticket types "1", "2" and "3" each select a padded label; any other value
                    // keeps two spaces, so the class name and the "¥" amount are still separated.
                    String buyType = "  ";
                    if("1".equals(busPayMessage.getTicketType())){
                        buyType = " 日票卡 ";
                    }else if("2".equals(busPayMessage.getTicketType())){
                        buyType = " 月票卡 ";
                    }else if("3".equals(busPayMessage.getTicketType())){
                        buyType = " 多日票卡 ";
                    }
                    payNotificationViewHolder.tvInfo.setText(busPayMessage.getClassName() + buyType + "¥" + busPayMessage.getOrderAmt());
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                } else if (4==homeMessage.getMessageType()){
                    RemindingCardMessage remindingCardMessage = (RemindingCardMessage) homeMessage;
                    payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.pay_message_type);
                    payNotificationViewHolder.tvCompanyName.setText("乘车提醒");
                    //时间
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    //显示布局
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llStatus.setVisibility(View.GONE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);

                    payNotificationViewHolder.tvStartName.setText(remindingCardMessage.getUpSiteName());
                    payNotificationViewHolder.tvEndName.setText(remindingCardMessage.getDownSiteName());
                    // Class types "1" and "2" pick a padded label; other values leave two spaces,
                    // and the info line ends with the boarding time followed by the fixed suffix.
                    String classTypeStr = "  ";
                    if("1".equals(remindingCardMessage.getClassType())){
                        classTypeStr = " 早班车 ";
                    }else if("2".equals(remindingCardMessage.getClassType())){
                        classTypeStr = " 晚班车 ";
                    }
                    payNotificationViewHolder.tvInfo.setText(remindingCardMessage.getClassName() + classTypeStr + remindingCardMessage.getUpSiteTime() + "出发");
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                } else if (5==homeMessage.getMessageType()){
                    PuzzleActivityMessage puzzleActivityMessage = (PuzzleActivityMessage) homeMessage;
                    payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.notification_puzzle_activity);
                    payNotificationViewHolder.tvCompanyName.setText("拼图活动提醒");
                    //时间
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    //显示布局
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llStatus.setVisibility(View.GONE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.tvMessage.setText(puzzleActivityMessage.getShowBody());
                    payNotificationViewHolder.tvMessageSub.setText("请点击查看详情");
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                } else if (6==homeMessage.getMessageType()){
                    CouponUsedMessage couponUsedMessage = (CouponUsedMessage) homeMessage;
                    payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.coupon_message);
                    payNotificationViewHolder.tvCompanyName.setText("权益卡使用提醒");
                    //时间
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    //显示布局
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llStatus.setVisibility(View.GONE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.tvCouponUsedMessage.setText(couponUsedMessage.getShowBody());
                    payNotificationViewHolder.tvCouponNotUsedCount.setText(couponUsedMessage.getSurplusTimes()+"次");
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                } else if (7==homeMessage.getMessageType() || 8==homeMessage.getMessageType()
                    ||9==homeMessage.getMessageType()|| 10==homeMessage.getMessageType()
                    ||11==homeMessage.getMessageType()|| 12==homeMessage.getMessageType()
                    ||13==homeMessage.getMessageType()){
                    CommonCardMessage commonCardMessage = (CommonCardMessage) homeMessage;
                    if(7==homeMessage.getMessageType()){
                        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.recharge_bg);
                        payNotificationViewHolder.tvCompanyName.setText("储值提醒");
                    } else if(8==homeMessage.getMessageType()){
                        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.notification_message);
                        payNotificationViewHolder.tvCompanyName.setText("新人注册奖");
                    }else if(9==homeMessage.getMessageType()){
                        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.notification_message);
                        payNotificationViewHolder.tvCompanyName.setText("充值送券");
                    }else if(10==homeMessage.getMessageType()){
                        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.notification_message);
                        payNotificationViewHolder.tvCompanyName.setText("奖励到账");
                    }else if(11==homeMessage.getMessageType()){
                        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.withdraw_bg);
                        payNotificationViewHolder.tvCompanyName.setText("提现成功");
                    }else if(12==homeMessage.getMessageType()){
                        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.recharge_bg);
                        payNotificationViewHolder.tvCompanyName.setText("退款成功");
                    }else if(13==homeMessage.getMessageType()){
                        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.notification_message);
                        payNotificationViewHolder.tvCompanyName.setText("参加活动成功");
                    }
                    //时间
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }

                    //显示布局
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llStatus.setVisibility(View.GONE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.tvMessage.setText(commonCardMessage.getShowBody());
                    payNotificationViewHolder.tvMessageSub.setText(commonCardMessage.getShowBodyNote());
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                }

                break;
            case TYPE_ACTIVITY_NOTIFICATION:
                // Only the first block is shown, so the blocks list must hold at least one entry
                // or get(0) throws.
                NewActivityNotificationViewHolder notificationViewHolder = (NewActivityNotificationViewHolder) holder;
                ActivityNotificationData activityNotificationData = (ActivityNotificationData) itemViewData;
                notificationViewHolder.mTvActivityNotification.setText(activityNotificationData.getBlocks().get(0).getTitle());
                // The block's create time is cut to its date part by strToDateLong; text in any
                // other form is shown unchanged.
                notificationViewHolder.mTvTime.setText(strToDateLong(activityNotificationData.getBlocks().get(0).getCreateTime()));
                mActivityNotificationIndex=position;
                break;
            case TYPE_MISSION_LV:
                MissionLvViewData viewData = (MissionLvViewData) itemViewData;
                MissionLvViewHolder missionLvViewHolder = (MissionLvViewHolder) holder;
                missionLvViewHolder.bindViewHolder(viewData);
                break;
            case TYPE_HUYU_NEWS:
                HuYuNewsViewHolder huYuNewsViewHolder = (HuYuNewsViewHolder) holder;
                huYuNewsViewHolder.bindHuYuNewsViewHolder((HuYuNewsViewData) itemViewData);
                break;
            case TYPE_BUS_QUERY:
                HomeBusQueryViewHolder homeBusQueryViewHolder = (HomeBusQueryViewHolder) holder;
                homeBusQueryViewHolder.bindView((HomeNearStationData) itemViewData);
                break;
            case TYPE_YD_BANNER:
                HomeYdBannerViewHolder homeYdBannerViewHolder = (HomeYdBannerViewHolder) holder;
                homeYdBannerViewHolder.bindView((HomeYdBannerData) itemViewData);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Besides returning the item's type, this records the header's position each time RecyclerView
     * asks about a header row; with two headers, the one queried last wins.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = mData.get(position).getViewType();
        if(viewType == TYPE_HEADER){
            mHeadViewPosition = position;
        }
        return viewType;
    }

    /**
     * Appends without notifying; the RecyclerView learns of the change only when the caller
     * notifies it.
     */
    public void addItem(HomeItemViewData it) {
        mData.add(it);
    }

    /**
     * Empties the list without notifying and without resetting mHeadViewPosition;
     * notifyMsgCountUpdate's bounds check covers the stale index.
     */
    public void clearData() {
        mData.clear();
    }

    /**
     * Replaces the first mission row with the new item at the same index and redraws only that
     * row; a null item, or a list with no mission row, changes nothing.
     */
    public void updateMissionItem(MissionLvViewData item){
        if(item != null){
            for (int i = 0; i < mData.size(); i++) {
                HomeItemViewData data = mData.get(i);
                if(data.getViewType() == TYPE_MISSION_LV){
                    // Removing and then inserting at i keeps the row count unchanged, so
                    // notifyItemChanged is the right notification and not a remove or insert.
                    mData.remove(data);
                    mData.add(i,item);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Drops only the first mission row and reports its index, so RecyclerView can animate the
     * removal and shift the rows after it up by one.
     */
    public void removeMissionItem(){
        for (int i = 0; i < mData.size(); i++) {
            HomeItemViewData data = mData.get(i);
            if(data.getViewType() == TYPE_MISSION_LV){
                mData.remove(data);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Same replace-in-place pattern as updateMissionItem, applied to the first news row.
     */
    public void updateHuYuNewsItem(HuYuNewsViewData item){
        if(item != null){
            for (int i = 0; i < mData.size(); i++) {
                HomeItemViewData data = mData.get(i);
                if(data.getViewType() == TYPE_HUYU_NEWS){
                    mData.remove(data);
                    mData.add(i,item);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Stores the new station list on the first bus query row, then relabels the row directly above
     * it if that row is a label, and notifies only the rows that changed.
     */
    public void updateNearStation(List<NearStationData> nearStations){
        int nearStationIndex = -1;
        for (int i = 0; i < getItemCount(); i++) {
            HomeItemViewData itemData = mData.get(i);
            if (itemData.getViewType() == TYPE_BUS_QUERY){
                nearStationIndex = i;
                HomeNearStationData nearStationData = (HomeNearStationData) itemData;
                // The list is set on the existing data object and the item is not replaced, so the
                // holder sees it on the next bind.
                nearStationData.setNearStations(nearStations);
                break;
            }
        }
        if(nearStationIndex != -1){
            // Index 0 has no row above it, so only the station row itself is refreshed.
            if(nearStationIndex > 0){
                HomeItemViewData tmp = mData.get(nearStationIndex-1);
                if(tmp.getViewType() == TYPE_LABEL){
                    HomeLabelViewData labelData = (HomeLabelViewData) tmp;
                    // A static flag on another holder class chooses which of two label strings is
                    // shown.
                    if(HomeNearStationForThreeViewHolder.sAsLocation){
                        labelData.setLabel(mContext.get().getString(R.string.locationed_nearby_site));
                    }else{
                        labelData.setLabel(mContext.get().getString(R.string.located_nearby_site));
                    }
                    // Refreshes two rows starting at the label, the label and the station row, for
                    // example rows 3 and 4 when the station is at index 4, and returns so the
                    // single-row notify below is not also sent.
                    notifyItemRangeChanged(nearStationIndex-1,2);
                    return;
                }
            }
            notifyItemChanged(nearStationIndex);
        }
    }

    /**
     * Sets the id on the first banner row and redraws that row; if no banner row exists, nothing
     * changes and no notify is sent.
     */
    public void updateYdBanner(String id) {
        int ydBannerIndex = -1;
        for (int i = 0; i < getItemCount(); i++) {
            HomeItemViewData itemData = mData.get(i);
            if (itemData.getViewType() == TYPE_YD_BANNER) {
                ydBannerIndex = i;
                HomeYdBannerData ydBannerData = (HomeYdBannerData) itemData;
                ydBannerData.setId(id);
                break;
            }
        }
        if (ydBannerIndex != -1) {
            notifyItemChanged(ydBannerIndex);
        }
    }


    /**
     * yyyy-MM-dd HH:mm:ss 转为 yyyy-MM-dd
     */
    private String strToDateLong(String strTime) {
        // dateTime starts as the input, so text that does not parse is returned unchanged.
        String dateTime = strTime;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date strtodate = null;
        try {
            // Parsing with the full date-time pattern and formatting again with the date-only
            // pattern drops the time part; input that lacks the time fields throws ParseException.
            strtodate = formatter.parse(strTime);
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            dateTime = formatter.format(strtodate);
        } catch (ParseException e) {
            // A parse failure is only printed and not rethrown, so the caller still gets a string
            // to display.
            e.printStackTrace();
        }
        return dateTime;
    }
}

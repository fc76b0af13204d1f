/*
 * Feeds a RecyclerView home screen from one list of HomeItemViewData rows, where each row's
 * getViewType code picks both the layout inflated in onCreateViewHolder and the binding branch in
 * onBindViewHolder. The owner fills the list with addItem or clearData and then notifies by
 * itself, while the update and remove methods find the first row of a given type, change or swap
 * it, and send a targeted notify for that index. getItemViewType records where the header row
 * sits, so notifyMsgCountUpdate can refresh that row alone. Holders receive the Activity through a
 * weak reference. Notification rows carry a message code that chooses which of several panels in
 * one shared layout is shown.
 */
package com.fenvolin.busride.launcher.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.fenvolin.busride.busline.api.NearStationData;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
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
import com.fenvolin.busride.launcher.viewholder.homerv.ActivityNotificationViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.BottomLineViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.EmptyNotificationViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeBtnsViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeHeaderCityViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeNearStationForThreeViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeRecommendTabsViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeYdBannerViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HuYuNewsViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.LabelViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.MissionLvViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.PayNotificationViewHolder;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = HomeRecyclerViewAdapter.class.getSimpleName();
    /**
     * Backing list for every row. The positions passed to the notify calls are indices into this
     * list, so each change to it must be paired with a matching notify before RecyclerView reads
     * it again.
     */
    private List<HomeItemViewData> mData = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the Activity alive. Each mContext.get() returns
     * null once the Activity has been collected, so the code here that calls methods on it depends
     * on the Activity still being alive.
     */
    private WeakReference<Activity> mContext;
    /**
     * View type codes 0 to 12, returned by each row's getViewType. Both onCreateViewHolder and
     * onBindViewHolder switch on them, so a row's code and the holder class created for it must
     * stay matched.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_LABEL = 1;
    public static final int TYPE_JUMP_BUTTONS = 2;
    public static final int TYPE_RECOMMEND_TABS = 3;
    public static final int TYPE_BANNER = 4;
    public static final int TYPE_NOTIFICATION = 5;
    public static final int TYPE_ACTIVITY_NOTIFICATION = 6;
    public static final int TYPE_EMPTY_NOTIFICATION = 7;
    public static final int TYPE_BOTTOM_LINE = 8;
    public static final int TYPE_MISSION_LV = 9;
    public static final int TYPE_HUYU_NEWS = 10;
    public static final int TYPE_NEAR_STATION = 11;
    public static final int TYPE_YD_BANNER = 12;
    /**
     * Written in onBindViewHolder with the position of the activity notification row bound most
     * recently.
     */
    private int mActivityNotificationIndex;
    /**
     * Position of the header row, -1 until getItemViewType has been asked about a header.
     * notifyMsgCountUpdate reads it.
     */
    private int mHeadViewPosition = -1;

    /**
     * Only wraps the Activity; the row list starts empty and stays so until addItem is called.
     */
    public HomeRecyclerViewAdapter(Activity context) {
        mContext = new WeakReference<Activity>(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any code the switch does not handle, and that null is what gets returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER: {
                Context context = parent.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(1107493043, parent, false);
                // The header holder receives the Activity itself, not the parent's context.
                viewHolder = new HomeHeaderCityViewHolder(view, mContext.get());
            }
            break;
            case TYPE_LABEL:
                Context context = parent.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(1107493048, parent, false);
                new LabelViewHolder(context, view).setLabel("精选推荐");
                viewHolder = new LabelViewHolder(context, view);
                break;
            case TYPE_JUMP_BUTTONS: {
                View buttonsView = LayoutInflater.from(parent.getContext()).inflate(1107493041, parent, false);
                viewHolder = new HomeBtnsViewHolder(buttonsView, mContext.get());
            }
            break;
            case TYPE_YD_BANNER: {
                View bannerView = LayoutInflater.from(parent.getContext()).inflate(1107493053, parent, false);
                viewHolder = new HomeYdBannerViewHolder(mContext.get(), bannerView);
            }
            break;
            case TYPE_EMPTY_NOTIFICATION:
                // The empty-notification and bottom-line layouts are inflated with the Activity
                // rather than the parent's context. onBindViewHolder has no branch for either
                // type, so their look comes from the layout alone.
                View emptyView = LayoutInflater.from(mContext.get()).inflate(1107493040, parent, false);
                viewHolder = new EmptyNotificationViewHolder(emptyView);
                break;
            case TYPE_BOTTOM_LINE:
                View bottomLineView = LayoutInflater.from(mContext.get()).inflate(1107493029, parent, false);
                viewHolder = new BottomLineViewHolder(bottomLineView);
                break;
            case TYPE_RECOMMEND_TABS:
                View tabView = LayoutInflater.from(parent.getContext()).inflate(1107493046, parent, false);
                viewHolder = new HomeRecommendTabsViewHolder(tabView, mContext.get());
                break;
            case TYPE_MISSION_LV:
                View MissionLvView = LayoutInflater.from(mContext.get()).inflate(1107493050, parent, false);
                viewHolder = new MissionLvViewHolder(MissionLvView, mContext.get());
                break;
            case TYPE_NOTIFICATION:
                Context notificationContext = parent.getContext();
                LayoutInflater notificationInflater = LayoutInflater.from(notificationContext);
                View notifcationView = notificationInflater.inflate(1107492988, parent, false);
                viewHolder = new PayNotificationViewHolder(notificationContext, notifcationView);
                break;
            case TYPE_ACTIVITY_NOTIFICATION:
                Context activityNotificationContext = parent.getContext();
                LayoutInflater activityNotificationInflater = LayoutInflater.from(activityNotificationContext);
                View activityNotifcationView = activityNotificationInflater.inflate(1107493020, parent, false);
                // Declared final so the close-button listener below can read it.
                final ActivityNotificationViewHolder holder = new ActivityNotificationViewHolder(activityNotificationContext, activityNotifcationView);
                viewHolder = holder;
                // One listener per holder, set at creation. Because the holder is reused for
                // different rows, the listener asks for the holder's position at click time
                // instead of capturing a position now.
                holder.mIvCloseNotification.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Removes the row this holder is currently showing.
                        int removePosition = holder.getAdapterPosition();
                        // getAdapterPosition gives NO_POSITION while the holder is being removed
                        // or a layout is pending, and this guard keeps -1 away from mData.remove.
                        // Example: closing the row at 5 removes mData entry 5 and notifies 5, and
                        // the rows after it move up one place.
                        if (removePosition != RecyclerView.NO_POSITION) {
                            // The list shrinks before the notify, so the count RecyclerView sees
                            // already matches the removal.
                            mData.remove(removePosition);
                            notifyItemRemoved(removePosition);
                        }
                    }
                });
                break;
            case TYPE_HUYU_NEWS:
                View HuYuNewsView = LayoutInflater.from(mContext.get()).inflate(1107493047, parent, false);
                viewHolder = new HuYuNewsViewHolder(HuYuNewsView, mContext.get());
                break;
            case TYPE_NEAR_STATION:
                View nearStation = LayoutInflater.from(mContext.get()).inflate(1107493045, parent, false);
                viewHolder = new HomeNearStationForThreeViewHolder(nearStation, mContext.get());
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Refreshes only the header row, for example after a message count changes. It does nothing
     * until the header's position is known.
     */
    public void notifyMsgCountUpdate() {
        // The stored position may be stale after the list shrinks, hence the range check. Example:
        // header at 0 in a list of 8 calls notifyItemChanged(0); a stored 9 in a list of 8 is
        // skipped.
        if (mData != null && mHeadViewPosition >= 0 && mHeadViewPosition < mData.size()) {
            notifyItemChanged(mHeadViewPosition);
        }
    }

    /**
     * Binds by the row's own type code, then casts the holder to the class onCreateViewHolder made
     * for that code. The casts hold as long as a row never changes type at a position without a
     * notify.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type comes from the row, not from holder.getItemViewType. Both agree only while the
        // list and the notify calls stay in step.
        HomeItemViewData data = mData.get(position);
        switch (data.getViewType()) {
            case TYPE_HEADER:
                HomeHeaderCityViewHolder viewHolder = (HomeHeaderCityViewHolder) holder;
                HeaderViewData cityData = (HeaderViewData) data;
                viewHolder.bindViewHolder(cityData);
                break;
            case TYPE_LABEL:
                LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                HomeLabelViewData labelViewData = (HomeLabelViewData) data;
                labelViewHolder.setLabel(labelViewData.getLabel());
                break;
            case TYPE_JUMP_BUTTONS:
                final HomeBtnsViewHolder btnsViewHolder = (HomeBtnsViewHolder) holder;
                ButtonsViewData buttonsViewData = (ButtonsViewData) data;
                btnsViewHolder.bindView(buttonsViewData.getBlocks());
                // A new listener is added on each bind. Once the holder's top edge sits below the
                // top of the list (getTop greater than 0), it posts that offset under "mTopY" on
                // the default EventBus and unregisters itself. While the top is 0 or less, it
                // stays registered and runs again on each layout pass.
                btnsViewHolder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (btnsViewHolder.itemView.getTop() > 0) {
                            EventBus.getDefault().post(new EventBusNotifyEvent("mTopY",
                                    btnsViewHolder.itemView.getTop()));
                            btnsViewHolder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
                break;
            case TYPE_YD_BANNER:
                HomeYdBannerViewHolder ydBannerViewHolder = (HomeYdBannerViewHolder) holder;
                HomeYdBannerData ydBannerData = (HomeYdBannerData) data;
                ydBannerViewHolder.bindView(ydBannerData);
                break;
            case TYPE_RECOMMEND_TABS:
                HomeRecommendTabsViewHolder recommendTabsViewHolder = (HomeRecommendTabsViewHolder) holder;
                RecommendTabsData recommendTabsData = (RecommendTabsData) data;
                // With fewer than two blocks no binding happens, so a recycled holder keeps
                // whatever it showed before.
                if (recommendTabsData.getBlocks().size() >= 2) {
                    recommendTabsViewHolder.bindView(recommendTabsData.getBlocks());
                }
                break;
            case TYPE_NOTIFICATION:
                PayNotificationViewHolder payNotificationViewHolder = (PayNotificationViewHolder) holder;
                PayNotificationData payNotificationData = (PayNotificationData) data;
                // The message code picks the subtype for the cast and the panels to show: 1 pay, 3
                // ticket purchase, 4 ride reminder, 5 puzzle activity, 6 coupon use, and 7 to 13
                // the common card. Any other code, such as 2, matches no branch and leaves the
                // holder's previous content in place.
                HomeMessage homeMessage = payNotificationData.getHomeMessage();
                if (1 == homeMessage.getMessageType()) {
                    PayMessage payMessage = (PayMessage) homeMessage;
                    payNotificationViewHolder.ivMessageType.setImageResource(1107427627);
                    payNotificationViewHolder.tvCompanyName.setText(payMessage.getName());
                    // The create time is a numeric string, parsed as a long and shown as relative
                    // time. When it is null the view becomes INVISIBLE rather than GONE, so it
                    // still takes its space in the layout.
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    // The pay price string is divided by 100 and printed with two decimals.
                    // Example: "1250" gives 1250.0 / 100.0 = 12.5, shown as "12.50"; "5" gives
                    // "0.05".
                    double payPrice = Double.parseDouble(payMessage.getPayPrice());
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String price = decimalFormat.format(payPrice / 100.0);
                    // All four content panels, plus the status and container views, are set on
                    // every bind because the holder may last have shown a different message type.
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llStatus.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.tvBusLine.setText(payMessage.getLineName());
                    // The formatted price is passed as the format argument of a string resource.
                    payNotificationViewHolder.tvPrice.setText(mContext.get().getString(1107755164, price));
                    // Only the status "100" shows the success text; any other value shows the
                    // failure text.
                    payNotificationViewHolder.tvPayStatus.setText(payMessage.getPayStatus().equals("100") ? "支付成功" : "支付失败");
                    // The actual order time is parsed as a long and shown as a full date-time,
                    // unlike the relative create time above.
                    payNotificationViewHolder.tvPayTime.setText(DateUtils2.formatDateTime(Long.parseLong(payMessage.getActualOrderTime())));
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                } else if (3 == homeMessage.getMessageType()) {
                    // Ticket purchases and ride reminders both use the bus panel, with start and
                    // end site names and one info line, and hide the status row.
                    TicketPurchaseMessage ticketPurchaseMessage = (TicketPurchaseMessage) homeMessage;
                    payNotificationViewHolder.ivMessageType.setImageResource(1107427628);
                    payNotificationViewHolder.tvCompanyName.setText("支付成功");
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llStatus.setVisibility(View.GONE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.tvStartName.setText(ticketPurchaseMessage.getUpSiteName());
                    payNotificationViewHolder.tvEndName.setText(ticketPurchaseMessage.getDownSiteName());
                    // Ticket type "1", "2" or "3" picks a card label padded with spaces, and
                    // anything else gives two spaces. Example: class name "K1", type "2" and
                    // amount "30" give "K1 月票卡 ¥30".
                    String ticketTypeStr = "1".equals(ticketPurchaseMessage.getTicketType()) ? " 日票卡 " : "2".equals(ticketPurchaseMessage.getTicketType()) ? " 月票卡 " :
                            "3".equals(ticketPurchaseMessage.getTicketType()) ? " 多日票卡 " : "  ";
                    // The order amount is shown as it arrives, with no division by 100 as is done
                    // for the pay price.
                    payNotificationViewHolder.tvInfo.setText(ticketPurchaseMessage.getClassName() + ticketTypeStr + "¥" + ticketPurchaseMessage.getOrderAmt());
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                } else if (4 == homeMessage.getMessageType()) {
                    RemindingCardMessage remindingCardMessage = (RemindingCardMessage) homeMessage;
                    payNotificationViewHolder.ivMessageType.setImageResource(1107427626);
                    payNotificationViewHolder.tvCompanyName.setText("乘车提醒");
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llStatus.setVisibility(View.GONE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.tvStartName.setText(remindingCardMessage.getUpSiteName());
                    payNotificationViewHolder.tvEndName.setText(remindingCardMessage.getDownSiteName());
                    // Class type "1" or "2" picks a label padded with spaces, and any other value
                    // gives two spaces. The line then ends with the up-site time followed by "出发".
                    String classTypeStr = "1".equals(remindingCardMessage.getClassType()) ? " 早班车 " : "2".equals(remindingCardMessage.getClassType()) ? " 晚班车 " : "  ";
                    payNotificationViewHolder.tvInfo.setText(remindingCardMessage.getClassName() + classTypeStr + remindingCardMessage.getUpSiteTime() + "出发");
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                } else if (5 == homeMessage.getMessageType()) {
                    PuzzleActivityMessage puzzleActivityMessage = (PuzzleActivityMessage) homeMessage;
                    payNotificationViewHolder.ivMessageType.setImageResource(1107427635);
                    payNotificationViewHolder.tvCompanyName.setText("拼图活动提醒");
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
                    // The puzzle message uses the llPuzzleMessage panel: the first line is the
                    // message body and the second is a fixed prompt.
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llStatus.setVisibility(View.GONE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.tvMessage.setText(puzzleActivityMessage.getShowBody());
                    payNotificationViewHolder.tvMessageSub.setText("请点击查看详情");
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                } else if (6 == homeMessage.getMessageType()) {
                    CouponUsedMessage couponUsedMessage = (CouponUsedMessage) homeMessage;
                    payNotificationViewHolder.ivMessageType.setImageResource(1107427606);
                    payNotificationViewHolder.tvCompanyName.setText("权益卡使用提醒");
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
                    payNotificationViewHolder.llPuzzleMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.VISIBLE);
                    payNotificationViewHolder.llStatus.setVisibility(View.GONE);
                    payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
                    // The coupon panel shows the body text, plus the remaining count with "次"
                    // appended; for example, 3 becomes "3次".
                    payNotificationViewHolder.tvCouponUsedMessage.setText(couponUsedMessage.getShowBody());
                    payNotificationViewHolder.tvCouponNotUsedCount.setText(couponUsedMessage.getSurplusTimes() + "次");
                    payNotificationViewHolder.setHomeMessage(homeMessage);
                } else if (12 == homeMessage.getMessageType() || 7 == homeMessage.getMessageType() ||
                        8 == homeMessage.getMessageType() || 9 == homeMessage.getMessageType()
                        || 10 == homeMessage.getMessageType()
                        || 13 == homeMessage.getMessageType()
                        || 11 == homeMessage.getMessageType()) {
                    // message types 7 to 13 share the common card layout
                    CommonCardMessage commonCardMessage = (CommonCardMessage) homeMessage;
                    // Inside the shared branch, the code only sets the icon and title. Codes 7 and
                    // 12 share one icon, 8, 9, 10 and 13 share another, and 11 has its own.
                    if (7 == homeMessage.getMessageType()) {
                        payNotificationViewHolder.ivMessageType.setImageResource(1107427638);
                        payNotificationViewHolder.tvCompanyName.setText("储值提醒");
                    } else if (8 == homeMessage.getMessageType()) {
                        payNotificationViewHolder.ivMessageType.setImageResource(1107427623);
                        payNotificationViewHolder.tvCompanyName.setText("新人注册奖");
                    } else if (9 == homeMessage.getMessageType()) {
                        payNotificationViewHolder.ivMessageType.setImageResource(1107427623);
                        payNotificationViewHolder.tvCompanyName.setText("充值送券");
                    } else if (10 == homeMessage.getMessageType()) {
                        payNotificationViewHolder.ivMessageType.setImageResource(1107427623);
                        payNotificationViewHolder.tvCompanyName.setText("奖励到账");
                    } else if (11 == homeMessage.getMessageType()) {
                        payNotificationViewHolder.ivMessageType.setImageResource(1107427639);
                        payNotificationViewHolder.tvCompanyName.setText("提现成功");
                    }else if(12 == homeMessage.getMessageType()){
                        payNotificationViewHolder.ivMessageType.setImageResource(1107427638);
                        payNotificationViewHolder.tvCompanyName.setText("退款成功");
                    }else if(13 == homeMessage.getMessageType()){
                        payNotificationViewHolder.ivMessageType.setImageResource(1107427623);
                        payNotificationViewHolder.tvCompanyName.setText("参加活动成功");
                    }
                    // Same create-time handling as in every other message branch.
                    if (homeMessage.getCreateTime() != null) {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
                    } else {
                        payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
                    }
                    payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
                    payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
                    // Common cards reuse the puzzle panel, but both of its lines come from the
                    // message: the body and the body note.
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
                ActivityNotificationViewHolder activityNotificationViewHolder = (ActivityNotificationViewHolder) holder;
                ActivityNotificationData activityNotificationData = (ActivityNotificationData) data;
                // Only the first block's title is shown, so the row needs at least one block; an
                // empty list makes get(0) throw IndexOutOfBoundsException.
                activityNotificationViewHolder.mTvActivityNotification.setText(activityNotificationData.getBlocks().get(0).getTitle());
                // Remembered as the position of the most recently bound activity notification.
                mActivityNotificationIndex = position;
                break;
            case TYPE_MISSION_LV: {
                MissionLvViewHolder missionLvViewHolder = (MissionLvViewHolder) holder;
                MissionLvViewData missionLvViewData = (MissionLvViewData) data;
                missionLvViewHolder.bindViewHolder(missionLvViewData);
                break;
            }
            case TYPE_HUYU_NEWS: {
                HuYuNewsViewHolder huYuNewsViewHolder = (HuYuNewsViewHolder) holder;
                HuYuNewsViewData huYuNewsViewData = (HuYuNewsViewData) data;
                huYuNewsViewHolder.bindHuYuNewsViewHolder(huYuNewsViewData);
                break;
            }
            case TYPE_NEAR_STATION: {
                HomeNearStationForThreeViewHolder nearStationViewHolder = (HomeNearStationForThreeViewHolder) holder;
                HomeNearStationData nearStationData = (HomeNearStationData) data;
                nearStationViewHolder.bindView(nearStationData);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One holder per row, so the count is the list size.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Has a side effect. Each time RecyclerView asks about a header row, its position is
        // stored for notifyMsgCountUpdate. If there are several headers, the one asked about last
        // wins.
        int type = mData.get(position).getViewType();
        if (type == TYPE_HEADER) {
            mHeadViewPosition = position;
        }
        return type;
    }

    /**
     * Appends without notifying, so the caller must issue a notify, such as notifyDataSetChanged,
     * after a batch of additions.
     */
    public void addItem(HomeItemViewData itemViewData) {
        mData.add(itemViewData);
    }

    /**
     * Empties the list without notifying; the caller must notify before RecyclerView asks for rows
     * again.
     */
    public void clearData() {
        mData.clear();
    }

    /**
     * Replaces the first mission row in place with the new data and refreshes only that index. A
     * null argument, or a list with no mission row, does nothing.
     */
    public void updateMissionItem(MissionLvViewData missionLvViewData) {
        if (missionLvViewData != null) {
            for (int i = 0; i < mData.size(); i++) {
                HomeItemViewData homeItemViewData = mData.get(i);
                if (homeItemViewData.getViewType() == TYPE_MISSION_LV) {
                    // Removal and insertion at the same index keep the row in place. Example: with
                    // the mission row at 3 in a list of 6, the removal leaves 5 rows, and the
                    // insert puts the new data back at 3, so the count is 6 again and
                    // notifyItemChanged(3) fits.
                    mData.remove(homeItemViewData);
                    mData.add(i, missionLvViewData);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first mission row. notifyItemRemoved gets the index the row had before
     * removal, and the rows after it move up one place.
     */
    public void removeMissionItem() {
        for (int i = 0; i < mData.size(); i++) {
            HomeItemViewData homeItemViewData = mData.get(i);
            if (homeItemViewData.getViewType() == TYPE_MISSION_LV) {
                mData.remove(homeItemViewData);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Same in-place swap as updateMissionItem, for the first news row; a null argument or no news
     * row does nothing.
     */
    public void updateHuYuNewsItem(HuYuNewsViewData huYuNewsViewData) {
        if (huYuNewsViewData != null) {
            for (int i = 0; i < mData.size(); i++) {
                HomeItemViewData homeItemViewData = mData.get(i);
                if (homeItemViewData.getViewType() == TYPE_HUYU_NEWS) {
                    mData.remove(homeItemViewData);
                    mData.add(i, huYuNewsViewData);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Gives the first near-station row a new station list and refreshes it, along with the label
     * row directly above it when there is one.
     */
    public void updateNearStation(List<NearStationData> nearStationDataList) {
        int positon = -1;
        // Only the first near-station row is updated; the loop stops at the first match and leaves
        // the position at -1 if none is found.
        for (int i = 0; i < getItemCount(); i++) {
            HomeItemViewData homeItemViewData = mData.get(i);
            if (homeItemViewData.getViewType() == TYPE_NEAR_STATION) {
                HomeNearStationData homeNearStationData = (HomeNearStationData) homeItemViewData;
                homeNearStationData.setNearStations(nearStationDataList);
                positon = i;
                break;
            }
        }
        // Example: label at 3 and stations at 4. The label text is replaced,
        // notifyItemRangeChanged(3, 2) refreshes rows 3 and 4, and the early return avoids a
        // second notify. When the stations sit at 0, or the row above is not a label, only the
        // station row is refreshed below.
        if (-1 != positon && positon - 1 >= 0) {
            HomeItemViewData homeItemViewData = mData.get(positon - 1);
            if (homeItemViewData.getViewType() == TYPE_LABEL) {
                HomeLabelViewData homeLabelViewData = (HomeLabelViewData) homeItemViewData;
                // The static HomeNearStationForThreeViewHolder.sAsLocation flag decides which of
                // two string resources becomes the label text.
                homeLabelViewData.setLabel(mContext.get().getString(HomeNearStationForThreeViewHolder.sAsLocation ? 1107755203 : 1107755202));
                notifyItemRangeChanged(positon - 1, 2);
                return;
            }
        }
        // Reached when there is no label above the station row, or when the station row is at 0;
        // with no station row, nothing is notified.
        if (-1 != positon) {
            notifyItemChanged(positon);
        }
    }

    /**
     * Sets the given id on the first banner row and refreshes that row alone; if there is no
     * banner row, nothing changes and nothing is notified.
     */
    public void updateYdBanner(String adId) {
        int position = -1;
        for (int i = 0; i < getItemCount(); i++) {
            HomeItemViewData homeItemViewData = mData.get(i);
            if (TYPE_YD_BANNER == homeItemViewData.getViewType()) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            HomeYdBannerData ydBannerData = (HomeYdBannerData) mData.get(position);
            ydBannerData.setId(adId);
            notifyItemChanged(position);
        }
    }
}

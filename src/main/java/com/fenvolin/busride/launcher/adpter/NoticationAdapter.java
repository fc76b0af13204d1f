/*
 * Renders the home message feed as a RecyclerView list with two row layouts. getItemViewType sends
 * messages of type 13 to the item_notification layout with NotificationViewHolder, and every other
 * type to item_notification_2 with PayNotificationViewHolder. onCreateViewHolder inflates the
 * layout for that choice, and onBindViewHolder checks the holder's class to decide how to fill it.
 * In the shared layout, each message type casts the HomeMessage to its own subclass, sets an icon
 * and a title, shows the content panel for that type and hides the others, then hands the message
 * to the holder. The constructor's list is read on every callback, so changes to it appear only
 * after the owner notifies the adapter.
 */
package com.fenvolin.busride.launcher.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.net.model.message.CommonCardMessage;
import com.fenvolin.busride.launcher.net.model.message.CouponUsedMessage;
import com.fenvolin.busride.launcher.net.model.message.HomeMessage;
import com.fenvolin.busride.launcher.net.model.message.PayMessage;
import com.fenvolin.busride.launcher.net.model.message.PuzzleActivityMessage;
import com.fenvolin.busride.launcher.net.model.message.RemindingCardMessage;
import com.fenvolin.busride.launcher.net.model.message.TicketPurchaseMessage;
import com.fenvolin.busride.launcher.util.DateUtils2;
import com.fenvolin.busride.launcher.viewholder.homerv.NotificationViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.PayNotificationViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class NoticationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used to inflate rows, to build the pay-style holder and to look up formatted strings.
     */
    private Context mContext;
    /**
     * Messages are read by adapter position in every callback; only getItemCount guards against a
     * null list.
     */
    private List<HomeMessage> data;
    /**
     * These view type codes are returned by getItemViewType and matched in onCreateViewHolder;
     * they are separate from the message type numbers.
     */
    private static final int TYPE_VIEW_NOTIFICATION = 1;
    private static final int TYPE_VIEW_OTHER = 2;

    /**
     * Keeps the given list object itself, not a copy, so later changes the owner makes to it are
     * seen here.
     */
    public NoticationAdapter(Context mContext, List<HomeMessage> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // TYPE_VIEW_NOTIFICATION is produced only for message type 13; every other code, including
        // an unknown one, falls into the else branch.
        if (viewType == TYPE_VIEW_NOTIFICATION){
            View vNotification = LayoutInflater.from(mContext).inflate(R.layout.item_notification, viewGroup, false);
            viewHolder = new NotificationViewHolder(vNotification);
        } else {
            View vOther = LayoutInflater.from(mContext).inflate(R.layout.item_notification_2, viewGroup, false);
            // Unlike the notification holder, the pay-style holder also receives the context.
            viewHolder = new PayNotificationViewHolder(mContext,vOther);
        }
       return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        HomeMessage message = data.get(position);
        // Only message type 13 is singled out here; all other types share TYPE_VIEW_OTHER and are
        // told apart later in onBindViewHolder.
        return message.getMessageType() == 13 ? TYPE_VIEW_NOTIFICATION : TYPE_VIEW_OTHER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HomeMessage homeMessage = data.get(position);
        // Dispatches on the holder class rather than on the view type; the two follow the same
        // split made in getItemViewType.
        if(viewHolder instanceof PayNotificationViewHolder){
        PayNotificationViewHolder payNotificationViewHolder = (PayNotificationViewHolder)viewHolder;
        // Type 1 is a payment message. The cast expects every type-1 message to be a PayMessage,
        // and any other class throws ClassCastException.
        if(1 == homeMessage.getMessageType()){
        PayMessage payMessage = (PayMessage) homeMessage;
        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_payment_blue);
        payNotificationViewHolder.tvCompanyName.setText(payMessage.getName());
        // createTime holds a number as text and is parsed to a long for the relative-time
        // formatter, so non-numeric text throws NumberFormatException. A null time uses INVISIBLE,
        // so the row keeps its height.
        if (homeMessage.getCreateTime() != null) {
            payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
            payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
        } else {
            payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
        }
        // payPrice is a count of hundredths: "250" becomes 2.5, and the 0.00 pattern below renders
        // it as "2.50" for the formart_price string.
        double price = Double.parseDouble(payMessage.getPayPrice()) / 100.0d;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formatPrice = decimalFormat.format(price);
        // Holders are recycled across message types, so every branch sets the visibility of all
        // panels and not only the one it uses. Leaving one out lets a panel from an earlier row
        // show through.
        payNotificationViewHolder.rlPayMessageContent.setVisibility(View.VISIBLE);
        payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
        payNotificationViewHolder.llPuzzleMessage.setVisibility(View.GONE);
        payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
        payNotificationViewHolder.llStatus.setVisibility(View.VISIBLE);
        payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
        payNotificationViewHolder.tvBusLine.setText(payMessage.getLineName());
        payNotificationViewHolder.tvPrice.setText(mContext.getString(R.string.formart_price, formatPrice));
        // Status "100" is the only value shown as success, and any other value shows the failure
        // text. equals is called on getPayStatus, so it must not be null.
        payNotificationViewHolder.tvPayStatus.setText(payMessage.getPayStatus().equals("100") ? "支付成功" : "支付失败");
        // actualOrderTime is shown as an absolute date and time, unlike the relative createTime
        // above.
        payNotificationViewHolder.tvPayTime.setText(DateUtils2.formatDateTime(Long.parseLong(payMessage.getActualOrderTime())));
        // Gives the holder the message now bound to this row, replacing whatever it held from an
        // earlier bind.
        payNotificationViewHolder.setHomeMessage(homeMessage);

    }else if(3 == homeMessage.getMessageType()){
        // Type 3 is a ticket purchase. It uses the route panel, with the boarding and alighting
        // stop names.
        TicketPurchaseMessage ticketPurchaseMessage = (TicketPurchaseMessage)homeMessage;
        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_buy_ticket_success);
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
        // The default tip is two spaces, so the class name and the "¥" amount stay apart when the
        // ticket type is unknown. For example, class name "A" with type "2" and amount "30" gives
        // "A 月票卡 ¥30".
        String typeTip = "  ";
        if("1".equals(ticketPurchaseMessage.getTicketType())){
            typeTip = " 日票卡 ";
        }else if("2".equals(ticketPurchaseMessage.getTicketType())){
            typeTip = " 月票卡 ";
        }else if("3".equals(ticketPurchaseMessage.getTicketType())){
            typeTip = " 多日票卡 ";
        }
        // orderAmt is appended as given, without the division by 100 used for type 1.
        payNotificationViewHolder.tvInfo.setText(ticketPurchaseMessage.getClassName()+typeTip+"¥"+ticketPurchaseMessage.getOrderAmt());
        payNotificationViewHolder.setHomeMessage(homeMessage);
    }else if(4 == homeMessage.getMessageType()){
        // Type 4 is a ride reminder and reuses the route panel of type 3.
        RemindingCardMessage remindingCardMessage = (RemindingCardMessage)homeMessage;
        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_bus_reminding);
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
        // A class type of "1" or "2" picks a label; any other value leaves two spaces between the
        // class name and the departure time.
        String typeTip = "  ";
        if("1".equals(remindingCardMessage.getClassType())){
            typeTip = " 早班车 ";
        }else if("2".equals(remindingCardMessage.getClassType())){
            typeTip = " 晚班车 ";
        }
        payNotificationViewHolder.tvInfo.setText(remindingCardMessage.getClassName()+typeTip+remindingCardMessage.getUpSiteTime()+"出发");
        payNotificationViewHolder.setHomeMessage(homeMessage);

        }else if(5 == homeMessage.getMessageType()){
        // Type 5 shows its body text in the message panel, with a fixed subtitle line under it.
        PuzzleActivityMessage puzzleActivityMessage = (PuzzleActivityMessage)homeMessage;
        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_puzzle_message);
        payNotificationViewHolder.tvCompanyName.setText("拼图活动提醒");
        if (homeMessage.getCreateTime() != null) {
            payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
            payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
        } else {
            payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
        }
        payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
        payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
        payNotificationViewHolder.llPuzzleMessage.setVisibility(View.VISIBLE);
        payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
        payNotificationViewHolder.llStatus.setVisibility(View.GONE);
        payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
        payNotificationViewHolder.tvMessage.setText(puzzleActivityMessage.getShowBody());
        payNotificationViewHolder.tvMessageSub.setText("请点击查看详情");
        payNotificationViewHolder.setHomeMessage(homeMessage);
    }else if(6 == homeMessage.getMessageType()){
        // Type 6 uses the coupon panel, which shows the body text and the remaining use count with
        // a suffix.
        CouponUsedMessage couponUsedMessage = (CouponUsedMessage)homeMessage;
        payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_coupon_message);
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
        payNotificationViewHolder.tvCouponUsedMessage.setText(couponUsedMessage.getShowBody());
        payNotificationViewHolder.tvCouponNotUsedCount.setText(couponUsedMessage.getSurplusTimes()+"次");
        payNotificationViewHolder.setHomeMessage(homeMessage);
    } else if (7 == homeMessage.getMessageType() ||
               8 == homeMessage.getMessageType() ||
               9 == homeMessage.getMessageType() ||
               10 == homeMessage.getMessageType() ||
               11 == homeMessage.getMessageType() ||
               12 == homeMessage.getMessageType() ||
               13 == homeMessage.getMessageType()){
            // Types 7 to 13 all carry a CommonCardMessage. The inner chain below only picks the
            // icon and title, and the rest of the binding is shared.
            CommonCardMessage commonCardMessage = (CommonCardMessage) homeMessage;
            if (7 == homeMessage.getMessageType()) {
                payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_prestore_message);
                payNotificationViewHolder.tvCompanyName.setText("储值提醒");
            } else if (8 == homeMessage.getMessageType()) {
                payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_coupon_message);
                payNotificationViewHolder.tvCompanyName.setText("新人注册奖");
            } else if (9 == homeMessage.getMessageType()) {
                payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_coupon_message);
                payNotificationViewHolder.tvCompanyName.setText("充值送券");
            } else if (10 == homeMessage.getMessageType()) {
                payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_coupon_message);
                payNotificationViewHolder.tvCompanyName.setText("奖励到账");
            } else if (11 == homeMessage.getMessageType()) {
                payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_withdraw_success);
                payNotificationViewHolder.tvCompanyName.setText("提现成功");
            }else if (12 == homeMessage.getMessageType()) {
                payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_prestore_message);
                payNotificationViewHolder.tvCompanyName.setText("退款成功");
            }else if (13 == homeMessage.getMessageType()) {
                payNotificationViewHolder.ivMessageType.setImageResource(R.drawable.ic_coupon_message);
                payNotificationViewHolder.tvCompanyName.setText("参加活动成功");
            }
            // This uses the same time handling as the other branches: a parsed relative time, or
            // INVISIBLE when the time is null.
            if (homeMessage.getCreateTime() != null) {
                payNotificationViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                payNotificationViewHolder.tvCreateTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(homeMessage.getCreateTime())));
            } else {
                payNotificationViewHolder.tvCreateTime.setVisibility(View.INVISIBLE);
            }
            payNotificationViewHolder.rlCumstomBusMessage.setVisibility(View.GONE);
            payNotificationViewHolder.rlPayMessageContent.setVisibility(View.GONE);
            // These card types reuse the puzzle message panel, filling its two text lines from
            // showBody and showBodyNote.
            payNotificationViewHolder.llPuzzleMessage.setVisibility(View.VISIBLE);
            payNotificationViewHolder.llCouponUsedMessage.setVisibility(View.GONE);
            payNotificationViewHolder.llStatus.setVisibility(View.GONE);
            payNotificationViewHolder.llContainer.setVisibility(View.VISIBLE);
            payNotificationViewHolder.tvMessage.setText(commonCardMessage.getShowBody());
            payNotificationViewHolder.tvMessageSub.setText(commonCardMessage.getShowBodyNote());
            payNotificationViewHolder.setHomeMessage(homeMessage);
        }
        }else if(viewHolder instanceof NotificationViewHolder){
            // Only type 13 messages reach this holder, and the cast relies on them being
            // CommonCardMessage, as in the 7 to 13 branch above. The binding and the position are
            // handed to the holder.
            CommonCardMessage commonCardMessage = (CommonCardMessage)homeMessage;
            ((NotificationViewHolder) viewHolder).bindData(commonCardMessage,position);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list. RecyclerView asks for positions only below this count, so a
        // null list never reaches data.get.
        return data == null ? 0 : data.size();
    }
}

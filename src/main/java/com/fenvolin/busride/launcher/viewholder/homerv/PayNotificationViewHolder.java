/*
 * Holds the views of a home message card made of several alternative sub-layouts: payment, custom
 * bus, puzzle, coupon used and status. All views are looked up once in the constructor and exposed
 * as public fields for callers to fill. The message is stored with setHomeMessage, and the one
 * container click handler reads it at tap time and switches on its type. Type 1 opens
 * RecordDetailActivity with the order number. The other handled types open the message's jump URL
 * through SchemeRouter with login required, and any type not listed does nothing.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.RecordDetailActivity;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.message.CommonCardMessage;
import com.fenvolin.busride.launcher.net.model.message.CouponUsedMessage;
import com.fenvolin.busride.launcher.net.model.message.HomeMessage;
import com.fenvolin.busride.launcher.net.model.message.PayMessage;
import com.fenvolin.busride.launcher.net.model.message.PuzzleActivityMessage;
import com.fenvolin.busride.launcher.net.model.message.RemindingCardMessage;
import com.fenvolin.busride.launcher.net.model.message.TicketPurchaseMessage;

public class PayNotificationViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    public LinearLayout llContainer;
    //消息类型图片
    public ImageView ivMessageType;
    //公司名称
    public TextView tvCompanyName;
    //时间
    public TextView tvCreateTime;

    //支付成功消息通知布局
    public RelativeLayout rlPayMessageContent;
    //公交乘车线路
    public TextView tvBusLine;
    //花费金额
    public TextView tvPrice;

    //定制巴士消息通知布局
    public RelativeLayout rlCumstomBusMessage;
    //车辆自编号
    public TextView tvInfo;
    //上车地点
    public TextView tvStartName;
    //下车地点
    public TextView tvEndName;

    //拼图活动线上如新用户礼包布局
    public LinearLayout llPuzzleMessage;
    //消息文本
    public TextView tvMessage;
    //消息文本
    public TextView tvMessageSub;

    //优惠券使用信息布局
    public LinearLayout llCouponUsedMessage;
    //优惠券使用信息文本
    public TextView tvCouponUsedMessage;
    //优惠券未使用文本
    public TextView tvCouponNotUsedCount;

    //状态文本显示布局
    public LinearLayout llStatus;
    //状态图片显示
    public ImageView ivPayStatus;
    //状态文本
    public TextView tvPayStatus;
    //消息时间
    public TextView tvPayTime;

    public HomeMessage getHomeMessage() {
        return homeMessage;
    }

    public void setHomeMessage(HomeMessage homeMessage) {
        this.homeMessage = homeMessage;
    }

    /**
     * Read when tapped, so it must be set on every bind; while it is null, a tap does nothing.
     */
    public HomeMessage homeMessage;


    /**
     * The click handler uses this constructor context, not the item view's, to start activities
     * and open blocks.
     */
    public PayNotificationViewHolder(final Context context, View itemView) {
        super(itemView);
        mContext = context;
        llContainer = itemView.findViewById(R.id.ll_container);
        ivMessageType = itemView.findViewById(R.id.iv_message_type);
        tvCompanyName = itemView.findViewById(R.id.tv_company_name);
        tvCreateTime = itemView.findViewById(R.id.tv_create_time);

        rlPayMessageContent = itemView.findViewById(R.id.rl_pay_message_content);
        tvBusLine = itemView.findViewById(R.id.tv_bus_line);
        tvPrice = itemView.findViewById(R.id.tv_price);

        rlCumstomBusMessage = itemView.findViewById(R.id.rl_cumstom_bus_message);
        tvInfo = itemView.findViewById(R.id.tv_info);
        tvStartName = itemView.findViewById(R.id.tv_start_name);
        tvEndName = itemView.findViewById(R.id.tv_end_name);

        llPuzzleMessage = itemView.findViewById(R.id.ll_puzzle_message);
        tvMessage = itemView.findViewById(R.id.tv_message);
        tvMessageSub = itemView.findViewById(R.id.tv_message_sub);

        llCouponUsedMessage = itemView.findViewById(R.id.ll_coupon_used_message);
        tvCouponUsedMessage = itemView.findViewById(R.id.tv_coupon_used_message);
        tvCouponNotUsedCount = itemView.findViewById(R.id.tv_coupon_not_used_count);

        llStatus = itemView.findViewById(R.id.ll_status);
        ivPayStatus = itemView.findViewById(R.id.iv_pay_status);
        tvPayStatus = itemView.findViewById(R.id.tv_pay_status);
        tvPayTime = itemView.findViewById(R.id.tv_pay_time);

        llContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (homeMessage != null) {
                    // Each branch casts to the subclass it expects, so the object's class must
                    // match its type code or the cast throws ClassCastException; type 2 and
                    // unlisted values fall through with no action.
                    if (1 == homeMessage.getMessageType()) {//支付消息
                        PayMessage payMessage = (PayMessage) homeMessage;
                        // The detail page gets the payment's out-trade number under the "order_no"
                        // extra.
                        Intent intent = new Intent(context, RecordDetailActivity.class);
                        intent.putExtra("order_no", payMessage.getOutTradeNo());
                        context.startActivity(intent);
                    } else if (3 == homeMessage.getMessageType()) {//购票消息

                        TicketPurchaseMessage ticketPurchaseMessage = (TicketPurchaseMessage) homeMessage;
                        // Ticket, reminder and coupon-used types open their jump URL with login
                        // required and no share flag.
                        ConfigBlock configBlock = new ConfigBlock();
                        configBlock.setDetailUrl(ticketPurchaseMessage.getJumpUrl());
                        configBlock.setIsNeedLogin(1);
                        SchemeRouter.openBlock(context, configBlock);

                    } else if (4 == homeMessage.getMessageType()) {//提醒消息

                        RemindingCardMessage remindingCardMessage = (RemindingCardMessage) homeMessage;
                        ConfigBlock configBlock = new ConfigBlock();
                        configBlock.setDetailUrl(remindingCardMessage.getJumpUrl());
                        configBlock.setIsNeedLogin(1);
                        SchemeRouter.openBlock(context, configBlock);

                    } else if (5 == homeMessage.getMessageType()) {//拼图活动-新用户礼包消息

                        PuzzleActivityMessage puzzleActivityMessage = (PuzzleActivityMessage) homeMessage;
                        ConfigBlock configBlock = new ConfigBlock();
                        configBlock.setDetailUrl(puzzleActivityMessage.getJumpUrl());
                        // This is the only branch that also sets the share flag.
                        configBlock.setShareFlag(1);
                        configBlock.setIsNeedLogin(1);
                        SchemeRouter.openBlock(context, configBlock);

                    } else if (6 == homeMessage.getMessageType()) {//优惠券使用消息

                        CouponUsedMessage couponUsedMessage = (CouponUsedMessage) homeMessage;
                        ConfigBlock configBlock = new ConfigBlock();
                        configBlock.setDetailUrl(couponUsedMessage.getJumpUrl());
                        configBlock.setIsNeedLogin(1);
                        SchemeRouter.openBlock(context, configBlock);

                    } else if (7 == homeMessage.getMessageType() || 8 == homeMessage.getMessageType() ||
                            9 == homeMessage.getMessageType() || 10 == homeMessage.getMessageType()) {//通用消息

                        // Types 7 to 10 here and 11 to 13 below do the same thing; a new
                        // common-card type has to be added to one of these conditions before
                        // tapping it does anything.
                        CommonCardMessage commonCardMessage = (CommonCardMessage) homeMessage;
                        ConfigBlock configBlock = new ConfigBlock();
                        configBlock.setDetailUrl(commonCardMessage.getJumpUrl());
                        configBlock.setIsNeedLogin(1);
                        SchemeRouter.openBlock(context, configBlock);

                    }else if (11 == homeMessage.getMessageType() || 12 == homeMessage.getMessageType() ||
                             13 == homeMessage.getMessageType()) {//通用消息2

                    CommonCardMessage commonCardMessage = (CommonCardMessage) homeMessage;
                    ConfigBlock configBlock = new ConfigBlock();
                    configBlock.setDetailUrl(commonCardMessage.getJumpUrl());
                    configBlock.setIsNeedLogin(1);
                    SchemeRouter.openBlock(context, configBlock);

                }

                }
            }
        });
    }
}

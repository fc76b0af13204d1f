/*
 * Lists Nanning bus card bills in a RecyclerView, with a loading row. The caller's list is used
 * directly and may mix OrderListItem entries with other objects. getItemViewType turns each
 * OrderListItem into a bill row and anything else into the progress footer, and onBindViewHolder
 * fills in only bill rows. The card name on every row comes from the card read once through
 * BusRideHelper in the constructor. Tapping a bill opens NanningBillDetailActivity with the order
 * as an extra.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.nanning.NanningBillDetailActivity;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.OrderListItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.text.DecimalFormat;
import java.util.List;

public class NanningBillListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;
    public static final String FOOTER = "footer";
    /**
     * Shared with the caller, not copied, so changes to it show on the next layout. The row count
     * is its full size, including any non-order entries.
     */
    private List<Object> mData;
    private Context mContext;
    /**
     * Read once at construction; a change of the current card after that is not reflected in rows.
     */
    private CardInfoItem mCardInfo;

    public NanningBillListAdapter(Context context, List<Object> data) {
        mContext = context;
        mData = data;
        mCardInfo = BusRideHelper.getUsedCard(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_nn,
                        parent, false);
                holder = new BillViewHolder(view);
                break;
            case TYPE_FOOTER:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_footer,
                        parent, false);
                holder = new FooterViewHolder(view1);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BillViewHolder) {
            BillViewHolder billHolder = (BillViewHolder) holder;
            OrderListItem billItem = (OrderListItem) mData.get(position);
            // A fixed default name, used when there is no current card or the card's name is
            // empty.
            String cardName = "南宁电子公交卡";
            if (mCardInfo != null && !TextUtils.isEmpty(mCardInfo.getCardName())) {
                cardName = mCardInfo.getCardName();
            }
            billHolder.transType.setText(cardName);
            billHolder.transTime.setText(billItem.getOrderTime());

            DecimalFormat df = new DecimalFormat("0.00");
            // trAmt is parsed as an amount in cents and scaled to currency units; a value that
            // does not parse throws NumberFormatException. Example: "1250" gives 12.5, which the
            // "0.00" format turns into "12.50".
            double number = Double.parseDouble(billItem.getTrAmt()) / 100;
            // Orders of type CHG show with a plus sign, such as "+12.50"; every other order type
            // shows a minus sign.
            if ("CHG".equals(billItem.getOrderType())) {
                billHolder.tvMoney.setText(String.format("+%s", df.format(number)));
            } else {
                billHolder.tvMoney.setText(String.format("-%s", df.format(number)));
            }

            billHolder.payResult.setText(billItem.getOrderStateChinese());

            billHolder.container.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, NanningBillDetailActivity.class);
                // The whole order item travels as an extra, so OrderListItem must match one of the
                // Serializable or Parcelable putExtra overloads.
                intent.putExtra("order", billItem);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Maps a two-character order status code to a fixed Chinese description. Unknown codes give an
     * empty string, and a null code throws because a switch on a String dereferences it.
     */
    private String getOrderStatusDesc(String orderStatus) {
        String desc = "";
        switch (orderStatus) {
            case "00":
                desc = "未支付";
                break;
            case "11":
                desc = "支付中";
                break;
            case "28":
                desc = "订单完成";
                break;
            case "19":
                desc = "支付失败";
                break;
            case "18":
                desc = "已支付";
                break;
            case "09":
                desc = "订单关闭";
                break;
            default:
                desc = "";

        }
        return desc;
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the entry's class, not its position, so a non-order entry renders as a
        // footer wherever it sits in the list.
        if (mData.get(position) instanceof OrderListItem) {
            return TYPE_ITEM;
        } else {
            return TYPE_FOOTER;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The fields are filled by the ButterKnife binding during construction and need package access
     * so the binding class can assign them.
     */
    static class BillViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_trans_typelist)
        android.widget.TextView transType;
        @BindView(R.id.tv_trans_timelist)
        android.widget.TextView transTime;
        @BindView(R.id.tv_trans_moneylist)
        android.widget.TextView tvMoney;
        @BindView(R.id.tv_trans_pay_result)
        android.widget.TextView payResult;
        @BindView(R.id.container)
        RelativeLayout container;


        BillViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows only the load-more progress bar; onBindViewHolder leaves this holder untouched.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar_load_more)
        ProgressBar progressBarLoadMore;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

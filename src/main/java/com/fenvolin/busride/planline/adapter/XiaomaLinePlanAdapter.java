/*
 * Feeds a RecyclerView that shows either saved transfer searches or computed line plans, chosen by
 * mAsHistory, with optional header and footer views around the rows. Callers load data with
 * setTransfers or setLinePlans and must refresh the view themselves, since those setters do not
 * notify. getItemCount and getItemViewType place the header at position 0 and the footer at the
 * last position, and onBindViewHolder maps the positions between them to list indexes. Both kinds
 * of row share one item layout, and each bind hides the part that belongs to the other mode.
 * Tapping a history row calls OnTransferClickListener, while tapping a plan row opens
 * TransPlanNewActivity.
 */
package com.fenvolin.busride.planline.adapter;

import com.fenvolin.busride.planline.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.fenvolin.busride.busline.trafficplan.db.PlanHistoryDatabase;
import com.fenvolin.busride.busline.trafficplan.model.TransferHistoryEntity;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.planline.model.LinePlanBean;
import com.fenvolin.busride.planline.ui.TransPlanNewActivity;
import com.fenvolin.busride.planline.widget.recycleview.BaseRecycleViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XiaomaLinePlanAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    private View mHeaderView;
    private View mFooterView;
    private List<LinePlanBean> mLinePlans;
    private List<TransferHistoryEntity> mTransfers;
    /**
     * View types returned by getItemViewType; header and footer are reported only when the
     * matching view is set.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    /**
     * Kept as an Activity because plan rows start TransPlanNewActivity from it and drawables are
     * read through its resources.
     */
    private Activity mContext;
    /**
     * The stop names are used only as intent extras when a plan row is tapped.
     */
    private String startStopName;
    private String destStopName;
    /**
     * Selects which list is counted and bound: true, the default, uses mTransfers and false uses
     * mLinePlans. Changing it does not notify the view.
     */
    private boolean mAsHistory = true;

    public XiaomaLinePlanAdapter(Activity context) {
        this.mContext = context;
        mTransfers = new ArrayList<>();
        mLinePlans = new ArrayList<>();
    }

    public void setDestStopName(String destStopName) {
        this.destStopName = destStopName;
    }

    public void setStartStopName(String startStopName) {
        this.startStopName = startStopName;
    }

    public void setmAsHistory(boolean mAsHistory) {
        this.mAsHistory = mAsHistory;
    }

    public boolean asHistory() {

        return mAsHistory;
    }


    /**
     * Replaces the held entries with a copy of the argument without notifying; the caller has to
     * trigger a refresh afterwards for rows to update.
     */
    public void setTransfers(List<TransferHistoryEntity> transfers) {
        mTransfers.clear();
        mTransfers.addAll(new ArrayList<>(transfers));
    }

    public void setLinePlans(List<LinePlanBean> linePlans) {
        mLinePlans.clear();
        mLinePlans.addAll(new ArrayList<>(linePlans));
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder;
        // Header and footer holders wrap the single view instance supplied by the caller; every
        // other type gets a freshly inflated row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new BaseRecycleViewHolder(mHeaderView);
        } else if (mFooterView != null && viewType == TYPE_FOOTER) {
            holder = new BaseRecycleViewHolder(mFooterView);
        } else {
            holder = new BaseRecycleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.xiaoma_plan_trans_item, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (mAsHistory) {
                // History rows map adapter position p to index p - 1 in mTransfers, which matches
                // a layout with the header at position 0.
                setHistoryTransferItemView(holder, position - 1);
            } else {
                // The clear-history bar lives in the shared row layout, so plan rows hide it
                // explicitly in case the view was recycled from a history row.
                holder.getView(R.id.ll_clear_transfer_history).setVisibility(View.GONE);
                // Plan rows subtract one only when a header is set; with a header, three plans and
                // a footer, positions 1 to 3 map to indexes 0 to 2 and position 4 is the footer.
                if (mHeaderView != null) {//列表有头部
                    setLinePlanItemView(holder, position - 1);
                } else {
                    setLinePlanItemView(holder, position);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer each add one slot to the active list's size, so a header, a footer and
        // 5 transfers give 7.
        if (mHeaderView == null && mFooterView == null) {
            return getCurrentListSize();
        } else if (mHeaderView == null && mFooterView != null) {
            return getCurrentListSize() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return getCurrentListSize() + 1;
        } else {
            return getCurrentListSize() + 2;
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Announced at position 0, which is where getItemViewType reports the header.
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // mFooterView is assigned first so getItemCount already includes the footer and
        // getItemCount() - 1 is its new position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView() {
        if (mFooterView != null) {
            // Notified before the field is cleared, so getItemCount still counts the footer and
            // the removed index is the last slot.
            notifyItemRemoved(getItemCount() - 1);
            mFooterView = null;
        }
    }

    private int getCurrentListSize() {
        if (mAsHistory) {
            return mTransfers.size();
        } else {
            return mLinePlans.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With neither extra view every position is a normal row; otherwise position 0 is the
        // header when one is set and the last position is the footer when one is set.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        if (mFooterView != null) {
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
        }
        return TYPE_NORMAL;
    }

    /**
     * Every img tag in the rendered HTML gets the same arrow drawable; the source attribute is not
     * read.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_arrow_transer);
            // 这一步必须要做,否则不会显示。
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    private void setHistoryTransferItemView(BaseRecycleViewHolder holder, int position) {
        // Shows the history part of the shared layout and hides the plan part, since the view may
        // have been recycled from a plan row.
        holder.getView(R.id.rl_transers).setVisibility(View.GONE);
        LinearLayout mLLTransferContainer = holder.getView(R.id.ll_transfer_container);
        mLLTransferContainer.setVisibility(View.VISIBLE);
        TextView mHistoryTransferText = holder.getView(R.id.tv_transfer_station);
        LinearLayout mLayoutTransferContainer = holder.getView(R.id.ll_transfer_container);
        if (mTransfers != null && mTransfers.size() > 0) {
            // Only the first history row shows the clear-history bar.
            if (position == 0) {
                holder.getView(R.id.ll_clear_transfer_history).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_clear_transfer_history).setVisibility(View.GONE);
            }

            mLayoutTransferContainer.setVisibility(View.VISIBLE);

            TransferHistoryEntity transferHistoryEntity = mTransfers.get(position);
            // The empty img tag is drawn as the arrow between start and end through imageGetter.
            // When the start position is empty the string begins with the tag and the leading
            // arrow is cut, so start "" and end "B" give " B".
            String history = transferHistoryEntity.getStartPosition() + " <img src=''></img> " + transferHistoryEntity.getEndPosition();
            if (history.indexOf(" <img src=''></img>") == 0) {
                history = history.substring(" <img src=''></img>".length(), history.length());
            }
            mHistoryTransferText.setText(Html.fromHtml(history, imageGetter, null));
            // The listener is reattached on every bind, so it always refers to the holder
            // currently shown.
            holder.getView(R.id.tv_clear_history_text_desc).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    AUNoticeDialog noticeDialog = new AUNoticeDialog(v.getContext(), "", "清空历史记录", "立即清空", "取消", true);
                    // Confirming starts the database delete in the background and empties the
                    // in-memory list at once, without waiting for the delete to finish.
                    noticeDialog.setPositiveListener(() -> {
                            deleteAllHistory();
                            clearTransfers();
                            holder.getView(R.id.ll_clear_transfer_history).setVisibility(View.GONE);
                        }
                    );
                    noticeDialog.show();

                }
            });
        }


        mLLTransferContainer.setOnClickListener(new MultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                if (mTransferOnCliclListener != null) {
                    // The entry is looked up by the index captured when this row was bound.
                    mTransferOnCliclListener.searchRout(mTransfers.get(position));
                }
            }
        });
    }

    private void deleteAllHistory() {
        // A new single-thread executor runs the delete off the main thread; shutdown lets the
        // queued task finish and then lets the thread end, so no executor outlives the call.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PlanHistoryDatabase.getDatabase(mContext.getApplicationContext())
                        .transferHistoryDao()
                        .deleteAllTransferHistory();
            }
        });
        executor.shutdown();
    }

    private void setLinePlanItemView(BaseRecycleViewHolder holder, int position) {
        // Shows the plan part of the shared layout and hides the history part, for rows recycled
        // from history mode.
        holder.getView(R.id.ll_transfer_container).setVisibility(View.GONE);
        RelativeLayout rlTransertLayout = holder.getView(R.id.rl_transers);
        rlTransertLayout.setVisibility(View.VISIBLE);
        TextView titleView = holder.getView(R.id.title_textview);
        TextView subtitleView = holder.getView(R.id.subtitle_textview);
        ImageView rightIconFirstImageView = holder.getView(R.id.iv_right_icon_first);
        ImageView rightIconSecondImageView = holder.getView(R.id.iv_right_icon_second);
        ImageView rightIconThirdImageView = holder.getView(R.id.iv_right_icon_third);
        ImageView rightIconForthImageView = holder.getView(R.id.iv_right_icon_forth);
        // Plan titles are HTML, with any img tags drawn as the arrow icon.
        titleView.setText(Html.fromHtml(mLinePlans.get(position).getTitle(), imageGetter, null));
        subtitleView.setText(mLinePlans.get(position).getSubTitle());
        if (!TextUtils.isEmpty(mLinePlans.get(position).getRightTag())) {
            String rightType = mLinePlans.get(position).getRightTag();
            LinePlanBean bean = mLinePlans.get(position);

            // The tag is a dash-separated list of codes, sorted as strings so icons appear in
            // ascending code order: "2-0" becomes ["0", "2"], putting the code-0 icon in the first
            // slot and the code-2 icon in the second.
            String[] rightTypeArr = rightType.split("-");
            Arrays.sort(rightTypeArr);
            // split never returns null here; a tag made only of dashes gives an empty array, and
            // this branch then leaves the icons as they were.
            if (rightTypeArr == null || rightTypeArr.length <= 0) {

            } else if (rightTypeArr.length == 1) {
                // Unused slots are hidden first because the row may be recycled with more icons
                // showing.
                rightIconFirstImageView.setVisibility(View.VISIBLE);
                rightIconSecondImageView.setVisibility(View.GONE);
                rightIconThirdImageView.setVisibility(View.GONE);
                rightIconForthImageView.setVisibility(View.GONE);
                // Codes 0 to 3 each pick one drawable; any other code leaves the slot's previous
                // image in place.
                switch (rightTypeArr[0]) {
                    case "0":
                        rightIconFirstImageView.setVisibility(View.VISIBLE);
                        rightIconFirstImageView.setImageResource(R.drawable.ic_right_hold_car);
                        break;
                    case "1":
                        rightIconFirstImageView.setVisibility(View.VISIBLE);
                        rightIconFirstImageView.setImageResource(R.drawable.ic_right_half_car);
                        break;
                    case "2":
                        rightIconFirstImageView.setVisibility(View.VISIBLE);
                        rightIconFirstImageView.setImageResource(R.drawable.ic_right_little_car);
                        break;
                    case "3":
                        rightIconFirstImageView.setVisibility(View.VISIBLE);
                        rightIconFirstImageView.setImageResource(R.drawable.ic_right_cant_use);
                        break;
                }

            } else if (rightTypeArr.length == 2) {
                rightIconFirstImageView.setVisibility(View.VISIBLE);
                rightIconSecondImageView.setVisibility(View.VISIBLE);
                rightIconThirdImageView.setVisibility(View.GONE);
                rightIconForthImageView.setVisibility(View.GONE);
                if (rightTypeArr[0].equals("0")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_hold_car);
                } else if (rightTypeArr[0].equals("1")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_half_car);
                } else if (rightTypeArr[0].equals("2")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_little_car);
                } else if (rightTypeArr[0].equals("3")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_cant_use);
                }
                if (rightTypeArr[1].equals("0")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_hold_car);
                } else if (rightTypeArr[1].equals("1")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_half_car);
                } else if (rightTypeArr[1].equals("2")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_little_car);
                } else if (rightTypeArr[1].equals("3")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_cant_use);
                }
            } else if (rightTypeArr.length == 3) {
                rightIconFirstImageView.setVisibility(View.VISIBLE);
                rightIconSecondImageView.setVisibility(View.VISIBLE);
                rightIconThirdImageView.setVisibility(View.VISIBLE);
                rightIconForthImageView.setVisibility(View.GONE);
                if (rightTypeArr[0].equals("0")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_hold_car);
                } else if (rightTypeArr[0].equals("1")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_half_car);
                } else if (rightTypeArr[0].equals("2")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_little_car);
                } else if (rightTypeArr[0].equals("3")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_cant_use);
                }
                if (rightTypeArr[1].equals("0")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_hold_car);
                } else if (rightTypeArr[1].equals("1")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_half_car);
                } else if (rightTypeArr[1].equals("2")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_little_car);
                } else if (rightTypeArr[1].equals("3")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_cant_use);
                }
                if (rightTypeArr[2].equals("0")) {
                    rightIconThirdImageView.setImageResource(R.drawable.ic_right_hold_car);
                } else if (rightTypeArr[2].equals("1")) {
                    rightIconThirdImageView.setImageResource(R.drawable.ic_right_half_car);
                } else if (rightTypeArr[2].equals("2")) {
                    rightIconThirdImageView.setImageResource(R.drawable.ic_right_little_car);
                } else if (rightTypeArr[2].equals("3")) {
                    rightIconThirdImageView.setImageResource(R.drawable.ic_right_cant_use);
                }
            } else if (rightTypeArr.length == 4) {
                rightIconFirstImageView.setVisibility(View.VISIBLE);
                rightIconSecondImageView.setVisibility(View.VISIBLE);
                rightIconThirdImageView.setVisibility(View.VISIBLE);
                rightIconForthImageView.setVisibility(View.VISIBLE);
                if (rightTypeArr[0].equals("0")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_hold_car);
                } else if (rightTypeArr[0].equals("1")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_half_car);
                } else if (rightTypeArr[0].equals("2")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_little_car);
                } else if (rightTypeArr[0].equals("3")) {
                    rightIconFirstImageView.setImageResource(R.drawable.ic_right_cant_use);
                }
                if (rightTypeArr[1].equals("0")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_hold_car);
                } else if (rightTypeArr[1].equals("1")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_half_car);
                } else if (rightTypeArr[1].equals("2")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_little_car);
                } else if (rightTypeArr[1].equals("3")) {
                    rightIconSecondImageView.setImageResource(R.drawable.ic_right_cant_use);
                }
                if (rightTypeArr[2].equals("0")) {
                    rightIconThirdImageView.setImageResource(R.drawable.ic_right_hold_car);
                } else if (rightTypeArr[2].equals("1")) {
                    rightIconThirdImageView.setImageResource(R.drawable.ic_right_half_car);
                } else if (rightTypeArr[2].equals("2")) {
                    rightIconThirdImageView.setImageResource(R.drawable.ic_right_little_car);
                } else if (rightTypeArr[2].equals("3")) {
                    rightIconThirdImageView.setImageResource(R.drawable.ic_right_cant_use);
                }
                if (rightTypeArr[3].equals("0")) {
                    rightIconForthImageView.setImageResource(R.drawable.ic_right_hold_car);
                } else if (rightTypeArr[3].equals("1")) {
                    rightIconForthImageView.setImageResource(R.drawable.ic_right_half_car);
                } else if (rightTypeArr[3].equals("2")) {
                    rightIconForthImageView.setImageResource(R.drawable.ic_right_little_car);
                } else if (rightTypeArr[3].equals("3")) {
                    rightIconForthImageView.setImageResource(R.drawable.ic_right_cant_use);
                }
            }
        } else {
            // An empty or null tag hides all four icon slots.
            rightIconFirstImageView.setVisibility(View.GONE);
            rightIconSecondImageView.setVisibility(View.GONE);
            rightIconThirdImageView.setVisibility(View.GONE);
            rightIconForthImageView.setVisibility(View.GONE);
        }
        rlTransertLayout.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(mContext, TransPlanNewActivity.class);
                // position here is the index in mLinePlans, not the adapter position; title and
                // subtitle are passed as the displayed text, including the rendered HTML.
                intent.putExtra("position", position);
                intent.putExtra("startStopName", startStopName);
                intent.putExtra("destStopName", destStopName);
                intent.putExtra("discribleViewText", titleView.getText());
                intent.putExtra("distanceViewText", subtitleView.getText());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Unlike the setters, the clear methods notify the view right away.
     */
    public void clearTransfers() {
        mTransfers.clear();
        notifyDataSetChanged();
    }

    public void clearLinePlan() {
        mLinePlans.clear();
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host to rerun a search for a tapped history entry.
     */
    public interface OnTransferClickListener {
        void searchRout(TransferHistoryEntity transfer);
    }


    private OnTransferClickListener mTransferOnCliclListener;


    public void setmTransferOnCliclListener(OnTransferClickListener mTransferOnCliclListener) {
        this.mTransferOnCliclListener = mTransferOnCliclListener;
    }
}

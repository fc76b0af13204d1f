/*
 * Renders one row that holds up to three nested lists of purchasable activities from a
 * CouponActivityResponse: coupons, cards and a surprise section. bindViewHolder splits the
 * activity list by first template type into three fresh lists and hands each to its own
 * DataAdapter. It then toggles the empty image, the discount badge and, for surprise, the whole
 * section. Each DataAdapter binds rows through the inner ViewHolder, computes shown prices by
 * dividing stored amounts by 100, routes clicks to detail pages or login, and collapses lists
 * longer than four behind a see-more row. All parts reach the Activity through the one weak
 * reference owned here.
 */
package com.fenvolin.busride.launcher.viewholder.couponrv;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.MoneyFormatUtils;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.net.model.CouponActivityResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CouponCouponListViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mRv;
    private ImageView mIvEmptyView;
    private ImageView mIvTitle;
    private ImageView mIvCouponAgreement;
    private TextView mTvDiscountTxt;
    private View mLayoutDiscount;
    private DataAdapter mAdapter;

    private RecyclerView mCardRv;
    private ImageView mIvCardEmptyView;
    private ImageView mIvCardTitle;
    private ImageView mIvCardAgreement;
    private TextView mTvCardDiscountTxt;
    private View mLayoutCardDiscount;
    private DataAdapter mCardAdapter;

    /**
     * Shared by the outer holder and every DataAdapter for inflation, Glide, login checks and
     * login routing, so each call reads it through get().
     */
    private WeakReference<Activity> mActivity;

    /**
     * Container of the whole surprise section; unlike the coupon and card sections, it is hidden
     * entirely when there are no surprise activities.
     */
    private LinearLayout mSurpriseContent;
    private TextView mIvSurpriseTitle;
    private View mLayoutSurpriseDiscount;
    private TextView mTvSurpriseDiscountTxt;
    private ImageView mIvSurpriseEmptyView;
    private RecyclerView mSurpriseRv;
    private DataAdapter mSurpriseAdapter;


    public CouponCouponListViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.mActivity = new WeakReference<>(activity);
        initView();
    }

    /**
     * Each of the three lists gets its own vertical LinearLayoutManager and its own DataAdapter,
     * so their data and expand state are independent; these must exist before bindViewHolder calls
     * setActivityData on them.
     */
    private void initView() {
        mRv = itemView.findViewById(R.id.rv);
        mIvEmptyView = itemView.findViewById(R.id.iv_empty_view);
        mIvTitle = itemView.findViewById(R.id.iv_title);
        mIvCouponAgreement = itemView.findViewById(R.id.iv_coupon_agreement);
        mLayoutDiscount = itemView.findViewById(R.id.layout_discount);
        mTvDiscountTxt = itemView.findViewById(R.id.tv_discount_txt);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity.get()));
        mAdapter = new DataAdapter();
        mRv.setAdapter(mAdapter);

        mCardRv = itemView.findViewById(R.id.card_rv);
        mIvCardEmptyView = itemView.findViewById(R.id.iv_card_empty_view);
        mIvCardTitle = itemView.findViewById(R.id.iv_card_title);
        mIvCardAgreement = itemView.findViewById(R.id.iv_card_agreement);
        mLayoutCardDiscount = itemView.findViewById(R.id.layout_card_discount);
        mTvCardDiscountTxt = itemView.findViewById(R.id.tv_card_discount_txt);
        mCardRv.setLayoutManager(new LinearLayoutManager(mActivity.get()));
        mCardAdapter = new DataAdapter();
        mCardRv.setAdapter(mCardAdapter);

        mSurpriseContent = itemView.findViewById(R.id.ll_surprise_content);
        mSurpriseRv = itemView.findViewById(R.id.surprise_rv);
        mIvSurpriseEmptyView = itemView.findViewById(R.id.iv_surprise_empty_view);
        mIvSurpriseTitle = itemView.findViewById(R.id.tv_surprise_title);
        mLayoutSurpriseDiscount = itemView.findViewById(R.id.layout_surprise_discount);
        mTvSurpriseDiscountTxt = itemView.findViewById(R.id.tv_surprise_discount_txt);
        mSurpriseRv.setLayoutManager(new LinearLayoutManager(mActivity.get()));
        mSurpriseAdapter = new DataAdapter();
        mSurpriseRv.setAdapter(mSurpriseAdapter);
    }

    /**
     * Titles and agreement listeners are rebound on every call before the activities are
     * distributed; a null or empty activity list takes the final branch, which empties all three
     * adapters and shows both empty images.
     */
    public void bindViewHolder(CouponActivityResponse response) {
        mIvTitle.setImageResource(R.mipmap.ic_title_coupon);
        mIvCardTitle.setImageResource(R.mipmap.ic_title_card);

        // Each agreement icon opens its own fixed description page through PageRouter.openUrl.
        mIvCouponAgreement.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PageRouter.openUrl("https://h.app-host.example/allapp/conpouDescription.html", false);
            }
        });
        mIvCardAgreement.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PageRouter.openUrl("https://h.app-host.example/allapp/cardDescription.html", false);
            }
        });
        if (response.getActivityList() != null && response.getActivityList().size() > 0) {
            List<CouponActivityResponse.ActivityListBean> couponsList = new ArrayList<>();
            List<CouponActivityResponse.ActivityListBean> cardList = new ArrayList<>();
            List<CouponActivityResponse.ActivityListBean> surpriseList = new ArrayList<>();
            // Items keep their response order within each list, which matters because element 0 of
            // each list drives that section's discount badge.
            for (int i = 0; i < response.getActivityList().size(); i++) {
                if (response.getActivityList().get(i).getFirstTemplateType().equals(response.coupon)) {
                    couponsList.add(response.getActivityList().get(i));
                }
                if (response.getActivityList().get(i).getFirstTemplateType().equals(response.card)) {
                    cardList.add(response.getActivityList().get(i));
                }
                if (response.getActivityList().get(i).getFirstTemplateType().equals(response.surprise)) {
                    surpriseList.add(response.getActivityList().get(i));
                }
            }
            if (couponsList.size() > 0) {
                mAdapter.setActivityData(couponsList);
                mIvEmptyView.setVisibility(View.GONE);
                // The badge shows only for a logged-in user whose first coupon's discount, divided
                // by ten, is below ten: a value of 80 gives 8 and shows the badge, while 100 gives
                // 10 and hides it.
                if (LauncherPrefs.isLoggedIn(mActivity.get()) && couponsList.get(0).getBuyDiscount() / 10 < 10) {
                    mLayoutDiscount.setVisibility(View.VISIBLE);
                } else {
                    mLayoutDiscount.setVisibility(View.GONE);
                }
                // The badge text is that same quotient followed by the fixed suffix, e.g. 80
                // becomes 8 plus the suffix.
                mTvDiscountTxt.setText(couponsList.get(0).getBuyDiscount() / 10 + "折");
            } else {
                // clearData empties the adapter's current list in place; notifyDataSetChanged then
                // makes the RecyclerView see a count of zero.
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
                mLayoutDiscount.setVisibility(View.GONE);
                mIvEmptyView.setVisibility(View.VISIBLE);
            }
            if (cardList.size() > 0) {
                mCardAdapter.setActivityData(cardList);
                mIvCardEmptyView.setVisibility(View.GONE);
                // This VISIBLE is overridden by the login and under-ten check just below, which
                // decides the final visibility.
                mLayoutCardDiscount.setVisibility(View.VISIBLE);
                mTvCardDiscountTxt.setText(cardList.get(0).getBuyDiscount() / 10 + "折");
                if (LauncherPrefs.isLoggedIn(mActivity.get()) && cardList.get(0).getBuyDiscount() / 10 < 10) {
                    mLayoutCardDiscount.setVisibility(View.VISIBLE);
                } else {
                    mLayoutCardDiscount.setVisibility(View.GONE);
                }
            } else {
                mCardAdapter.clearData();
                mCardAdapter.notifyDataSetChanged();
                mIvCardEmptyView.setVisibility(View.VISIBLE);
                mLayoutCardDiscount.setVisibility(View.GONE);
            }

            // The surprise section appears whenever it has items, and its badge follows the same
            // logged-in and under-ten rule as the other two sections.
            if (surpriseList.size() > 0) {
                mSurpriseContent.setVisibility(View.VISIBLE);
                mSurpriseAdapter.setActivityData(surpriseList);
                mTvSurpriseDiscountTxt.setText(surpriseList.get(0).getBuyDiscount() / 10 + "折");
                if (LauncherPrefs.isLoggedIn(mActivity.get()) && surpriseList.get(0).getBuyDiscount() / 10 < 10) {
                    mLayoutSurpriseDiscount.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSurpriseDiscount.setVisibility(View.GONE);
                }
            } else {
                mSurpriseAdapter.clearData();
                mSurpriseContent.setVisibility(View.GONE);
            }

        } else {
            // No activities at all: every adapter is emptied and refreshed, the coupon and card
            // empty images appear, and the badges and the surprise section are hidden.
            mAdapter.clearData();
            mAdapter.notifyDataSetChanged();
            mCardAdapter.clearData();
            mCardAdapter.notifyDataSetChanged();
            mIvEmptyView.setVisibility(View.VISIBLE);
            mIvCardEmptyView.setVisibility(View.VISIBLE);
            mLayoutDiscount.setVisibility(View.GONE);
            mLayoutCardDiscount.setVisibility(View.GONE);
            mSurpriseAdapter.clearData();
            mSurpriseAdapter.notifyDataSetChanged();
            mSurpriseContent.setVisibility(View.GONE);
        }
    }


    /**
     * One instance per section, with its own mOpen, so expanding one section leaves the others
     * collapsed; setActivityData does not reset mOpen, so an expanded section stays expanded when
     * new data arrives.
     */
    public class DataAdapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Refers to the list passed to setActivityData; clearData empties that same list object.
         */
        private List<CouponActivityResponse.ActivityListBean> mActivityList;
        /**
         * While false, lists over four items show only four rows; the see-more and collapse rows
         * set it to true and false.
         */
        private boolean mOpen = false;
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_SEE_MORE = 1;
        private static final int TYPE_HIDE = 2;

        public void setActivityData(List<CouponActivityResponse.ActivityListBean> list) {
            this.mActivityList = list;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // All view types inflate the same layout; the view type only decides whether the
            // more/collapse strip inside the row is shown.
            View view = LayoutInflater.from(mActivity.get()).inflate(R.layout.item_coupon_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            Glide.with(mActivity.get()).load(mActivityList.get(position).getCoverUrl()).into(holder.mIvTitle);
            holder.mTvActivityTitle.setText(mActivityList.get(position).getActivityName());
            // Logged-in users see the discounted price: discount price times buy discount over
            // 100, then over 100 for display, so 1000 and 80 give 800 and then 8. Other users see
            // the discount price over 100 only.
            if (LauncherPrefs.isLoggedIn(mActivity.get())) {
                holder.mTvDiscountPrice.setText("" + MoneyFormatUtils.formatTwoDecimals(Double.valueOf(Double.valueOf(mActivityList.get(position).getDiscountPrice() * mActivityList.get(position).getBuyDiscount() / 100).doubleValue() / 100)));
            } else {
                holder.mTvDiscountPrice.setText("" + MoneyFormatUtils.formatTwoDecimals(Double.valueOf(Double.valueOf(mActivityList.get(position).getDiscountPrice()).doubleValue() / 100)));
            }
            // The mark price is the original price over 100, whatever the login state.
            holder.mTvMarkPrice.setText("" + MoneyFormatUtils.formatTwoDecimals(Double.valueOf(Double.valueOf(mActivityList.get(position).getOrginalPrice()).doubleValue() / 100)));

            // The card body and the buy button run the same routing. editTime is "2" only for
            // template type "2" and "1" otherwise. Logged-in users go to the surprise detail for
            // type "4" and to the normal buy detail for other types; anyone not logged in is sent
            // to login.
            holder.mCouponContent.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // position is fixed at bind time, and the listener reads the list at that
                    // index when clicked.
                    String firstTemplateType = mActivityList.get(position).getFirstTemplateType();
                    String editTime = "1";
                    if (TextUtils.equals(firstTemplateType, "1")) {
                        editTime = "1";
                    } else if (TextUtils.equals(firstTemplateType, "2")) {
                        editTime = "2";
                    }
                    if (LauncherPrefs.isLoggedIn(mActivity.get())) {
                        if (mActivityList.get(position).getFirstTemplateType().equals("4")) {
                            PageRouter.openSurpriseBuyDetail(mActivityList.get(position).getActivityId(), editTime);
                        } else {
                            PageRouter.openBuyDetail(mActivityList.get(position).getActivityId(), editTime);
                        }
                    } else {
                        PageRouter.tryYjyzLogin(mActivity.get());
                    }
                }
            });
            // Same routing as the card body above, so both targets lead to the same page.
            holder.mBtnBuy.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    String firstTemplateType = mActivityList.get(position).getFirstTemplateType();
                    String editTime = "1";
                    if (TextUtils.equals(firstTemplateType, "1")) {
                        editTime = "1";
                    } else if (TextUtils.equals(firstTemplateType, "2")) {
                        editTime = "2";
                    }
                    if (LauncherPrefs.isLoggedIn(mActivity.get())) {
                        if (mActivityList.get(position).getFirstTemplateType().equals("4")) {
                            PageRouter.openSurpriseBuyDetail(mActivityList.get(position).getActivityId(), editTime);
                        } else {
                            PageRouter.openBuyDetail(mActivityList.get(position).getActivityId(), editTime);
                        }
                    } else {
                        PageRouter.tryYjyzLogin(mActivity.get());
                    }
                }
            });

            // The expand toggle sits inside a normal item row: the last row when open, the fourth
            // row when closed. Flipping mOpen and calling notifyDataSetChanged makes getItemCount
            // and every view type be evaluated again.
            if (getItemViewType(position) == TYPE_HIDE) {
                holder.mLayoutMore.setVisibility(View.VISIBLE);
                holder.mTvMore.setText("收起");
                holder.mIvMore.setImageResource(R.mipmap.ic_arrow_up);
                holder.mLayoutMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOpen = false;
                        notifyDataSetChanged();
                    }
                });
            } else if (getItemViewType(position) == TYPE_SEE_MORE) {
                holder.mLayoutMore.setVisibility(View.VISIBLE);
                holder.mTvMore.setText("查看更多");
                holder.mIvMore.setImageResource(R.mipmap.ic_arrow_down);
                holder.mLayoutMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOpen = true;
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Plain rows hide the strip explicitly, because a recycled holder may have shown
                // it on an earlier bind.
                holder.mLayoutMore.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemViewType(int position) {
            int viewType = TYPE_NORMAL;
            if (mActivityList.size() > 4) {
                if (mOpen == true) {
                    if (position == mActivityList.size() - 1) {
                        viewType = TYPE_HIDE;
                    } else {
                        viewType = TYPE_NORMAL;
                    }
                } else {
                    if (position == 3) {
                        viewType = TYPE_SEE_MORE;
                    } else {
                        viewType = TYPE_NORMAL;
                    }
                }
            }

            return viewType;
        }

        // Lists longer than four show only the first four items until expanded
        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter reports zero rows before setActivityData
            // is first called.
            int itemCount = 0;
            if (mActivityList == null || mActivityList.size() == 0) {
                itemCount = 0;
            } else if (mActivityList.size() > 4) {
                if (mOpen == true) {
                    itemCount = mActivityList.size();
                } else {
                    itemCount = 4;
                }
            } else {
                itemCount = mActivityList.size();
            }
            return itemCount;
        }

        /**
         * Empties the list in place rather than replacing it, and sends no notification of its
         * own.
         */
        public void clearData() {
            if (mActivityList != null) {
                mActivityList.clear();
            }
        }
    }

    /**
     * Views of one activity row, looked up once when the row is created; the more strip, its label
     * and its arrow form the expand toggle.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvMarkPrice;
        TextView mTvDiscountPrice;
        TextView mTvActivityTitle;
        ImageView mIvTitle;
        Button mBtnBuy;
        LinearLayout mCouponContent;
        LinearLayout mLayoutMore;
        TextView mTvMore;
        TextView mTvMarkPriceLine;
        ImageView mIvMore;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvMore = itemView.findViewById(R.id.tv_more);
            mIvMore = itemView.findViewById(R.id.iv_more);
            mLayoutMore = itemView.findViewById(R.id.layout_more);
            mTvMarkPrice = itemView.findViewById(R.id.tv_mark_price);
            mTvMarkPriceLine = itemView.findViewById(R.id.tv_mark_price_line);
            mTvDiscountPrice = itemView.findViewById(R.id.tv_discount_price);
            mTvActivityTitle = itemView.findViewById(R.id.tv_activity_title);
            mIvTitle = itemView.findViewById(R.id.iv_title);
            mBtnBuy = itemView.findViewById(R.id.btn_buy);
            mCouponContent = itemView.findViewById(R.id.coupon_content);
        }
    }

}

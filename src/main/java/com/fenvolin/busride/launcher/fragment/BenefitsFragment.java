/*
 * Builds a benefits page with three parts: a banner carousel with its own dot indicator, a
 * featured first category that shows up to three item cards, and any further categories, each as a
 * card list that can expand. The fragment is the CouponView of the CouponPresenter made in its
 * constructor. onViewCreated asks that presenter for banners and coupons, and the view callbacks
 * getCouponSuc and updateBanner draw the results. A pull-to-refresh or a "switch_city_suc"
 * EventBus event reloads both parts. The static sFirPartData holds the first category while it has
 * more than three items, and onDestroy clears it.
 */
package com.fenvolin.busride.launcher.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.StatusBarUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.RoundImageView;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.BenefitsMoreFirPartActivity;
import com.fenvolin.busride.launcher.adpter.BenefitsAdapter;
import com.fenvolin.busride.launcher.contract.ActivityContract;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.presenter.CouponPresenter;
import com.fenvolin.busride.launcher.util.DialogFactory;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.MoneyFormatUtils;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.model.couponrv.CouponBannerData;
import com.fenvolin.busride.launcher.net.model.BenefitsActivityResponse;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BenefitsFragment extends Fragment implements ActivityContract.CouponView {

    private CouponPresenter mPresenter;
    private SwipeRefreshLayout mSrlBenefits;
    private Banner mBannerBenefits;
    private RadioGroup mRgBannerIndicator;
    private TextView mTvCityName;
    private LinearLayout mLlEmpty;
    private RelativeLayout mRlFir;
    private TextView mTvFirTitle;
    private ImageView mIvFirHelp;
    private TextView mTvFirMore;
    private TextView mTvFirTips;
    private LinearLayout mLlFirContent;
    private LinearLayout mLlOthers;
    private AUProgressDialog mProgressDialog;
    /**
     * Static, so it is shared across instances. bindFirPartData sets it only when the first
     * category has more than three items and resets it to null on every bind. The "more" Intent
     * carries no extras, so getFirPartData is the only route to the full list.
     */
    private static BenefitsActivityResponse.ActivityByTypeBean sFirPartData;
    private Dialog mEventDialog;

    /**
     * The presenter is made here, so it exists before any lifecycle callback and before initView
     * wires the refresh listener that calls it.
     */
    public BenefitsFragment() {
        mPresenter = new CouponPresenter(this);
    }


    public static BenefitsFragment newInstance() {
        BenefitsFragment fragment = new BenefitsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static BenefitsActivityResponse.ActivityByTypeBean getFirPartData() {
        return sFirPartData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The progress dialog is built in onCreate, so showLoading and dismissLoadingDialog
        // quietly do nothing if they are called before this point.
        mProgressDialog = new AUProgressDialog(getActivity());
        mProgressDialog.setMessage("");
        mProgressDialog.setCanceledOnTouchOutside(false);
        // EventBus throws if an already registered subscriber registers again, so the guard keeps
        // a repeated onCreate on the same instance from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_benefits_v2, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Only the coupon load is covered by the loading dialog. getCouponSuc dismisses it, while
        // banners load without a dialog.
        mPresenter.loadBanners();
        showLoading();
        mPresenter.loadCoupons(1, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Dark status-bar text is set on attach and set again each time the fragment is shown
        // after being hidden.
        StatusBarUtils.setStatusBarDarkTextMode(getActivity(), true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtils.setStatusBarDarkTextMode(getActivity(), true);
        }
    }

    private void initView(View view) {
        mSrlBenefits = view.findViewById(R.id.srl_benefits);
        // A pull reloads coupons and banners. The spinner is stopped only inside getCouponSuc.
        mSrlBenefits.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadCoupons(1, true);
                getBannerData();
            }
        });


        mBannerBenefits = view.findViewById(R.id.banner_benefits);
        mRgBannerIndicator = view.findViewById(R.id.rg_banner_indicator);
        // The loader casts every banner item to CouponBannerData, so updateBanner must be given
        // only such objects or displayImage throws ClassCastException.
        mBannerBenefits.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                loadBannerImage(context, path, imageView);
            }

            public void loadBannerImage(Context context, Object path, ImageView imageView) {
                Glide.with(BenefitsFragment.this)
                        .load(((CouponBannerData) path).getBannerImageUrl())
                        .centerCrop()
                        .into(imageView);
            }
        });


        mTvCityName = view.findViewById(R.id.tv_benefits_city);
        // The city label is filled from saved prefs when the view is built. Later changes arrive
        // through handleEventBusNotifyEvent.
        CityInfo cityInfo = LauncherPrefs.getCityInfo(getContext());
        mTvCityName.setText(cityInfo.getCity());

        // The order icon opens the order list for a logged-in user and starts the login flow for
        // anyone else.
        view.findViewById(R.id.iv_ticket_order).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (LauncherPrefs.isLoggedIn(getContext())) {
                    PageRouter.openOrderList();
                } else {
                    PageRouter.tryYjyzLogin(getActivity());
                }
            }
        });
        mLlEmpty = view.findViewById(R.id.ll_benefits_empty);

        mRlFir = view.findViewById(R.id.rl_fir);
        mTvFirTitle = view.findViewById(R.id.tv_fir_title);
        mIvFirHelp = view.findViewById(R.id.iv_fir_help);
        mTvFirMore = view.findViewById(R.id.tv_fir_more);
        mTvFirTips = view.findViewById(R.id.tv_fir_tips);
        mLlFirContent = view.findViewById(R.id.ll_fir_content);
        mLlOthers = view.findViewById(R.id.ll_others);
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop receiving city events, release the banner, close the dialog, then
        // drop the static first-category data so no later instance reads stale items.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mBannerBenefits != null) {
            mBannerBenefits.releaseBanner();
        }
        dismissLoadingDialog();
        sFirPartData = null;
        super.onDestroy();
    }

    /**
     * On a city switch the event object must be a CityInfo. The label is updated, then coupons and
     * banners reload, and the banner is emptied at once so the old city's images are not left
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent event) {
        if (TextUtils.equals(event.getAction(), "switch_city_suc")) {
            //switch city
            CityInfo cityInfo = (CityInfo) event.getObj();
            mTvCityName.setText(cityInfo.getCity());
            showLoading();
            mPresenter.loadCoupons(1, true);
            getBannerData();
            mBannerBenefits.update(new ArrayList());
        }
    }


    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * The isShowing check means repeated calls, such as from the city switch and the initial load,
     * never stack dialogs.
     */
    public void showLoading() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void getCouponSuc(List<BenefitsActivityResponse.ActivityByTypeBean> list) {
        // Both the dialog and the refresh spinner stop before drawing. mLlOthers is emptied
        // because bindSecPartData only appends, so without this each reload would add duplicate
        // cards.
        dismissLoadingDialog();
        //清空原有二级分类数据
        mLlOthers.removeAllViews();
        if (mSrlBenefits.isRefreshing()) {
            mSrlBenefits.setRefreshing(false);
        }
        //1.没有数据的情况
        if (list == null || list.isEmpty()) {
            mRlFir.setVisibility(View.GONE);
            mLlOthers.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            return;
        }

        //2.一种底座的情况
        if (list.size() == 1) {
            BenefitsActivityResponse.ActivityByTypeBean activityByTypeBean = list.get(0);
            // With one category, a null category or one with no content counts as empty too, so
            // the empty view is shown instead of a blank featured card.
            if (activityByTypeBean == null || activityByTypeBean.getContentList() == null || activityByTypeBean.getContentList().isEmpty()) {
                mRlFir.setVisibility(View.GONE);
                mLlOthers.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
                return;
            }
            mRlFir.setVisibility(View.VISIBLE);
            mLlOthers.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.GONE);
            bindFirPartData(list.get(0));
        } else {
            //3.不只有一种底座的情况
            BenefitsActivityResponse.ActivityByTypeBean activityByTypeBean = list.get(0);
            // With several categories the first one may be empty. For example, with three
            // categories whose first has no content, the featured section hides, the empty view
            // shows, and categories 2 and 3 still appear below it.
            if (activityByTypeBean == null || activityByTypeBean.getContentList() == null || activityByTypeBean.getContentList().isEmpty()) {
                mRlFir.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
            } else {
                mRlFir.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
                bindFirPartData(list.get(0));
            }

            mLlOthers.setVisibility(View.VISIBLE);
            // Index 0 is always the featured section, so secondary cards start at 1.
            for (int i = 1; i < list.size(); i++) {
                bindSecPartData(mLlOthers, list.get(i));
            }
        }


    }

    @Override
    public void updateBanner(List<CouponBannerData> list) {
        //更新Banner数据
        mRgBannerIndicator.removeAllViews();
        if (list == null || list.isEmpty()) {
            mBannerBenefits.update(new ArrayList());
        } else {
            if (list.size() > 1) {//多图才单独添加轮播指示器
                for (int i = 0; i < list.size(); i++) {
                    RadioButton radioButton = new RadioButton(getContext());
                    // An unchecked dot is 4dp wide with 3dp margins on each side, which totals
                    // 10dp. A checked dot is 10dp wide with zero margins, also 10dp in total, so
                    // selecting a dot never shifts its neighbours.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 4));
                    params.setMarginStart(DensityUtil.dp2px(getContext(), 3));
                    params.setMarginEnd(DensityUtil.dp2px(getContext(), 3));
                    radioButton.setLayoutParams(params);
                    mRgBannerIndicator.addView(radioButton);
                    radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.bg_rb_indicator));
                    // Each button captures its own params object, and the listener edits and
                    // re-applies it whenever the checked state changes.
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                params.setMarginStart(DensityUtil.dp2px(getContext(), 0));
                                params.setMarginEnd(DensityUtil.dp2px(getContext(), 0));
                                params.width = DensityUtil.dp2px(getContext(), 10);
                            } else {
                                params.setMarginStart(DensityUtil.dp2px(getContext(), 3));
                                params.setMarginEnd(DensityUtil.dp2px(getContext(), 3));
                                params.width = DensityUtil.dp2px(getContext(), 4);
                            }
                            buttonView.setLayoutParams(params);
                        }
                    });
                }
                //默认选中第一个
                mRgBannerIndicator.check(mRgBannerIndicator.getChildAt(0).getId());

                // The page listener is set only when dots exist. getBannerData clears it before
                // each reload, so a later single-image result has no listener pointing at dots
                // that were removed.
                mBannerBenefits.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The page position is used directly as the child index, so it must fall
                        // within 0 to list.size() - 1.
                        mRgBannerIndicator.check(mRgBannerIndicator.getChildAt(position).getId());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }


            mBannerBenefits.update(list);
            mBannerBenefits.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Each clicked banner item is also cast to ConfigBlock, so the items must be
                    // of both types.
                    SchemeRouter.openBlock(getActivity(), (ConfigBlock) list.get(position));
                }
            });
        }
    }

    @Override
    public Activity getSelfActivity() {
        return getActivity();
    }

    @Override
    public void showNewUserEventDialog(List<BenefitsActivityResponse.EquityListBean> list) {
        if (mEventDialog == null) {
            final View eventDialogView = View.inflate(getActivity(), R.layout.layout_new_user_event_dialog, null);
            mEventDialog = DialogFactory.wrapViewInDialog(getActivity(), eventDialogView);
            mEventDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams attributes = mEventDialog.getWindow().getAttributes();
            attributes.width = DensityUtil.dp2px(getActivity(), 270);
            attributes.height = DensityUtil.dp2px(getActivity(), 392);

            TextView tvDiscount1 = eventDialogView.findViewById(R.id.tv_discount);
            TextView tvDiscount2 = eventDialogView.findViewById(R.id.tv_discount_2);
            TextView tvName1 = eventDialogView.findViewById(R.id.tv_name);
            TextView tvName2 = eventDialogView.findViewById(R.id.tv_name_2);

            //有新人活动
            if (list.size() > 0 && list.size() < 2) {
                tvDiscount1.setVisibility(View.VISIBLE);
                tvName1.setVisibility(View.VISIBLE);
                tvDiscount2.setVisibility(View.GONE);
                tvName2.setVisibility(View.GONE);

                tvDiscount1.setText(list.get(0).getAmount() / 10 + "" + "折");
                tvName1.setText(list.get(0).getCouponName());
            }
            if (list.size() > 1) {
                tvName1.setVisibility(View.VISIBLE);
                tvName2.setVisibility(View.VISIBLE);
                tvDiscount1.setVisibility(View.VISIBLE);
                tvDiscount2.setVisibility(View.VISIBLE);

                tvDiscount1.setText(list.get(0).getAmount() / 10 + "" + "折");
                tvName1.setText(list.get(0).getCouponName());
                tvDiscount2.setText(list.get(1).getAmount() / 10 + "" + "折");
                tvName2.setText(list.get(1).getCouponName());
            }

            // The close icon and the go button both only dismiss the dialog.
            eventDialogView.findViewById(R.id.iv_dialog_close).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mEventDialog.dismiss();
                }
            });
            eventDialogView.findViewById(R.id.ll_go).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mEventDialog.dismiss();
                }
            });
        }
        mEventDialog.show();
    }

    private void bindFirPartData(BenefitsActivityResponse.ActivityByTypeBean secPart) {
        // Fills the featured section. The help icon opens the explain URL only when it is
        // non-empty. Old cards are removed and sFirPartData is reset before the new list is
        // checked, so a short or empty list leaves no stale static data behind.
        final BenefitsActivityResponse.ActivityByTypeBean typeBean = secPart;
        mTvFirTitle.setText(secPart.getTypeName());
        mTvFirTips.setText(secPart.getDescription());
        mIvFirHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!typeBean.getExplainUrl().isEmpty()){
                    PageRouter.openUrl(typeBean.getExplainUrl(), false);
                }
            }
        });
        mLlFirContent.removeAllViews();

        sFirPartData = null;
        List<BenefitsActivityResponse.ActivityListBean> goodsList = secPart.getContentList();
        if (goodsList == null || goodsList.isEmpty())
            return;

        // For example, with 5 items sFirPartData keeps all 5, "more" becomes visible, and only the
        // first 3 cards are built from a subList view.
        if (goodsList.size() > 3) {
            sFirPartData = secPart;
            mTvFirMore.setVisibility(View.VISIBLE);
            mTvFirMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), BenefitsMoreFirPartActivity.class));
                }
            });


            goodsList = goodsList.subList(0, 3);
        } else {
            mTvFirMore.setVisibility(View.GONE);
        }

        for (final BenefitsActivityResponse.ActivityListBean bean : goodsList) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_fist_card_content, mLlFirContent, false);
            RoundImageView cover = itemView.findViewById(R.id.iv_cover);
            cover.setRoundSize(DensityUtil.dp2px(getContext(), 6));
            Glide.with(this).load(bean.getCoverUrl()).into(cover);
            ((TextView) itemView.findViewById(R.id.tv_activity_name)).setText(bean.getActivityName());

            //认证用户后，patice为折扣价 否则按照discountPrice显示
            TextView tvPrice = itemView.findViewById(R.id.tv_price);
            // A logged-in user sees discountPrice × buyDiscount / 100 / 100.0, so 1000 and 80 give
            // 80000 / 100 = 800, then 8.0. Anyone else sees discountPrice / 100.0, so 1000 gives
            // 10.0.
            if (LauncherPrefs.isLoggedIn(getContext())) {
                tvPrice.setText("" + MoneyFormatUtils.formatTwoDecimals(Double.valueOf(bean.getDiscountPrice() * bean.getBuyDiscount() / 100 / 100.0)));
            } else {
                tvPrice.setText("" + MoneyFormatUtils.formatTwoDecimals(Double.valueOf(bean.getDiscountPrice() / 100.0)));
            }
            TextView tvOrgPrice = itemView.findViewById(R.id.tv_org_price);
            // The strike-through flag is OR-ed into the existing paint flags, so flags already set
            // stay in place.
            tvOrgPrice.getPaint().setFlags(tvOrgPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOrgPrice.setText("" + MoneyFormatUtils.formatTwoDecimals(Double.valueOf(bean.getOrginalPrice() / 100.0)));

            itemView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    String firstTemplateType = bean.getFirstTemplateType();
                    // Only "2" changes the type. "1", null and any other value all give "1".
                    String type = "1";
                    if (TextUtils.equals(firstTemplateType, "1")) {
                        type = "1";
                    } else if (TextUtils.equals(firstTemplateType, "2")) {
                        type = "2";
                    }

                    if (LauncherPrefs.isLoggedIn(getContext())) {
                        // A layout that matches none of the three bean constants does nothing on
                        // click.
                        if (bean.getLayout() == bean.surpriseType) {
                            PageRouter.openSurpriseBuyDetail(bean.getActivityId(), type);
                        } else if (bean.getLayout() == bean.discountType) {
                            PageRouter.openBuyDetail(bean.getActivityId(), type);
                        } else if (bean.getLayout() == bean.onlyImgType) {
                            PageRouter.openOnlyImage(bean.getActivityId(), type);
                        }
                    } else {
                        PageRouter.tryYjyzLogin(getActivity());
                    }
                }
            });
            mLlFirContent.addView(itemView);
        }

    }

    /**
     * Builds one secondary category card and appends it to parent. The inner RecyclerView has
     * vertical scrolling turned off, so the surrounding page scrolls it as a whole.
     */
    private void bindSecPartData(LinearLayout parent, BenefitsActivityResponse.ActivityByTypeBean secPart) {
        final BenefitsActivityResponse.ActivityByTypeBean typeBean = secPart;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sec_card, parent, false);
        RecyclerView recyclerView = itemView.findViewById(R.id.rv_sec);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        final BenefitsAdapter benefitsAdapter = new BenefitsAdapter(getActivity());
        recyclerView.setAdapter(benefitsAdapter);

        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvTips = itemView.findViewById(R.id.tv_tips);
        ImageView ivHelp = itemView.findViewById(R.id.iv_help);
        final LinearLayout layout = itemView.findViewById(R.id.ll_more);
        final TextView moreText = itemView.findViewById(R.id.tv_more);
        tvTitle.setText(secPart.getTypeName());
        tvTips.setText(secPart.getDescription());
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!typeBean.getExplainUrl().isEmpty()){
                    PageRouter.openUrl(typeBean.getExplainUrl(), false);
                }
            }
        });
        final List<BenefitsActivityResponse.ActivityListBean> goodsList = secPart.getContentList();
        if (goodsList == null || goodsList.isEmpty()) {
            benefitsAdapter.setData(null);
        } else {
            // With more than three items the card starts collapsed on a three-item preview. For 7
            // items the label gets 4 as its argument, and the ll_more selected state records
            // whether the card is expanded.
            if (goodsList.size() > 3) {
                final List<BenefitsActivityResponse.ActivityListBean> preview = goodsList.subList(0, 3);
                layout.setVisibility(View.VISIBLE);
                layout.setSelected(false);
                moreText.setText(getString(R.string.more_shops, goodsList.size() - 3));

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (layout.isSelected()) {
                            layout.setSelected(false);
                            moreText.setText(getString(R.string.more_shops, goodsList.size() - 3));
                            benefitsAdapter.setData(preview);
                            // The removed range begins at the adapter's count after the preview is
                            // set and spans size - 3 items. For 7 items and a three-item preview
                            // that is positions 3 to 6.
                            benefitsAdapter.notifyItemRangeRemoved(benefitsAdapter.getItemCount(), goodsList.size() - 3);
                        } else {
                            layout.setSelected(true);
                            moreText.setText(R.string.pop_selected);
                            benefitsAdapter.setData(goodsList);
                            // Expanding inserts the extra size - 3 items right after the three
                            // preview rows.
                            benefitsAdapter.notifyItemRangeInserted(3, goodsList.size() - 3);
                        }
                    }
                });
                benefitsAdapter.setData(preview);
            } else {
                layout.setVisibility(View.GONE);
                benefitsAdapter.setData(goodsList);
            }
        }
        // This full refresh covers the first setData on every path, including null for an empty
        // category.
        benefitsAdapter.notifyDataSetChanged();
        parent.addView(itemView);
    }


    private void getBannerData() {
        // Removes the page listener before asking for new banners, because the indicator dots it
        // indexes are rebuilt in updateBanner.
        mBannerBenefits.setOnPageChangeListener(null);
        mPresenter.loadBanners();
    }


}

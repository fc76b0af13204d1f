/*
 * Builds the benefits page, a swipe-to-refresh list whose rows are assembled from config blocks
 * held in BenefitConfigHolder. The presenter's onLoadSuccess is called on the first view creation
 * and on each pull, and the presenter answers through the PageView methods updateRvData and
 * stopLoading. EventBus events received between onCreate and onDestroy either reload for a new
 * city's app key or swap the banner ad key. Umeng page start and end are recorded around resume
 * and pause.
 */
package com.fenvolin.busride.launcher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.BenefitRvAdapter;
import com.fenvolin.busride.launcher.contract.ListContract;
import com.fenvolin.busride.launcher.helper.BenefitConfigHolder;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitHotEventItemData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitItemData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitLabelItemData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitLabelWithMoreData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitRecommendItemData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitSpecialCardItemData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitXiaomaHotData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitYdBannerData;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.presenter.BenefitConfigPresenter;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.viewholder.benefitrv.BenefitYdBannerViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BenefitFragment extends Fragment implements ListContract.PageView {

    private BenefitRvAdapter mAdapter;

    /**
     * Created in the field initializer, so the presenter already holds this fragment before
     * onCreate; it reaches the view only through the PageView callbacks.
     */
    private ListContract.PageCallback mPresenter = new BenefitConfigPresenter(this);

    private AUProgressDialog mProgressDialog;
    private SwipeRefreshLayout mSrl;

    public static BenefitFragment newInstance() {
        BenefitFragment fragment = new BenefitFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built in onCreate so that showLoading in initView has a dialog to show; touches outside
        // it do not close it.
        mProgressDialog = new AUProgressDialog(getActivity());
        mProgressDialog.setMessage("");
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, including while it is paused.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_benefit, container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        mSrl = inflate.findViewById(R.id.l_config_srl);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull runs the same load as the first display; stopLoading later ends the
                // refresh indicator.
                mPresenter.onLoadSuccess();
            }
        });
        RecyclerView rv = inflate.findViewById(R.id.c_config_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        mAdapter = new BenefitRvAdapter(getActivity());
        rv.setAdapter(mAdapter);
        // The blocking dialog is shown only for the first load; later pulls rely on the swipe
        // indicator alone.
        showLoading();
        mPresenter.onLoadSuccess();
    }

    @Override
    public void updateRvData() {
        // Skips the rebuild once the fragment has no host activity, since getString and getContext
        // need one.
        if (getActivity() != null) {
            // The list is rebuilt from scratch on each update in a fixed order: banner, special
            // card, recommend section, hot section, mode-42 section, then a footer row.
            List<BenefitItemData> data = new ArrayList<>();
            GetYunQingAdConfig yunQingAdConfig = LauncherPrefs.getValidYunqingAdConfig(getContext());
            if (yunQingAdConfig != null && !TextUtils.isEmpty(yunQingAdConfig.getBenefitBannerAdKey())) {
                data.add(new BenefitYdBannerData(yunQingAdConfig.getBenefitBannerAdKey()));
            } else {
                // The banner row is added even without a valid ad key, which keeps it first in the
                // list.
                data.add(new BenefitYdBannerData(""));
            }
            if (BenefitConfigHolder.getInstance().isMode27Shown()) {
                BenefitSpecialCardItemData card = new BenefitSpecialCardItemData();
                // Only the first mode-27 block feeds the card; get(0) assumes that isMode27Shown
                // implies at least one block.
                card.setConfig(BenefitConfigHolder.getInstance().getMode27Blocks().get(0));
                data.add(card);
            }
            if (BenefitConfigHolder.getInstance().getMode22Blocks() != null && !BenefitConfigHolder.getInstance().getMode22Blocks().isEmpty()) {
                // Each optional section adds a label row followed by one row that holds the whole
                // block list; both rows are skipped when the list is null or empty.
                BenefitLabelItemData recommendTitle = new BenefitLabelItemData();
                recommendTitle.setLabel(getString(R.string.recommend));
                data.add(recommendTitle);
                BenefitRecommendItemData recommend = new BenefitRecommendItemData();
                recommend.setRecommends(BenefitConfigHolder.getInstance().getMode22Blocks());
                data.add(recommend);
            }
            if (BenefitConfigHolder.getInstance().getMode23Blocks() != null && !BenefitConfigHolder.getInstance().getMode23Blocks().isEmpty()) {
                BenefitLabelWithMoreData hotTitle = new BenefitLabelWithMoreData(
                        4,
                        getString(R.string.hottest_to_take));
                data.add(hotTitle);
                BenefitHotEventItemData hotEvent = new BenefitHotEventItemData();
                hotEvent.setHotEvents(BenefitConfigHolder.getInstance().getMode23Blocks());
                data.add(hotEvent);
            }
            List<ConfigBlock> mode42Blocks = BenefitConfigHolder.getInstance().getMode42Blocks();
            if (mode42Blocks != null && !mode42Blocks.isEmpty()) {
                data.add(new BenefitLabelWithMoreData(
                        9,
                        getString(R.string.hottest_xiaoma_happening)
                ));
                data.add(new BenefitXiaomaHotData(mode42Blocks));
            }
            // A footer row of item type 7 with no data, added on every update.
            data.add(new BenefitItemData() {
                @Override
                public int getItemType() {
                    return 7;
                }
            });
            mAdapter.setData(data);
            // A full refresh is used because the adapter's list is replaced wholesale.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * Delivered on the main thread, so the adapter and presenter calls here run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent event) {
        if (TextUtils.equals(event.getAction(), "switch_city_suc")) {
            // The cast assumes a switch_city_suc event carries a CityInfo; its app key goes to the
            // presenter's onLoadFail to reload the page for the new city.
            CityInfo cityInfo = (CityInfo) event.getObj();
            mPresenter.onLoadFail(cityInfo.getAppKey());
        } else if (TextUtils.equals(event.getAction(), "notify_ad_config_update")) {
            String adConfigKey = (String) event.getObj();
            // Only the banner row is updated; the rest of the list is not rebuilt.
            mAdapter.updateYdBanner(adConfigKey);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public void stopLoading() {
        dismissLoadingDialog();
        // mSrl is assigned in initView, so this callback must come after the view has been
        // created.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
        // The check keeps unregister from being called on a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Releases banner resources through a static method on the view holder class when the
        // fragment is destroyed.
        BenefitYdBannerViewHolder.releaseYdBanner();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime class name, so a subclass would report under its own name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}

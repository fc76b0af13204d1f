/*
 * Shows a city list with an indexed bubble scroller and saves the city the user taps. The list
 * comes from prefs or, when none is stored, from CityListPresenter, which reports back through
 * showCityList; either way initData builds the CityIndexer that the adapter and the scroller
 * share. Two listeners keep list and scroller in step: dragging the scroller scrolls the list to a
 * section start, and scrolling the list selects the section of the first fully visible item.
 * Picking a city stores it and posts a switch_city event carrying the previous city's app key
 * before finishing.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.CityAdapter;
import com.fenvolin.busride.launcher.adpter.CityIndexer;
import com.fenvolin.busride.launcher.contract.CityListContract;
import com.fenvolin.busride.launcher.presenter.CityListPresenter;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.widget.scroller.BubbleScroller;
import com.fenvolin.busride.launcher.widget.scroller.ScrollListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchCityActivity extends BaseActivity implements CityListContract.CityListView {

    private static final String TAG = SwitchCityActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private BubbleScroller mBubbleScroller;
    private CityAdapter mAdapter;
    private CityIndexer mCityListScrollerAdapter;
    private boolean mProgrammaticScroll = true;
    /**
     * Last first-fully-visible position the scroll listener has seen; starting at 0 means scrolls
     * that leave item 0 fully visible at the top do not select a section again.
     */
    private int mLastCompleteVisivleIndex = 0;
    private CityListPresenter mPresenter;
    /**
     * Both callbacks map a section to its first list position; if that position is at or above the
     * first fully visible item, scrollToPosition brings it into view with the least movement,
     * otherwise it is placed 20 pixels below the top.
     */
    private final ScrollListener mScrollerListener = new ScrollListener() {

        @Override
        public void onPositionSelected(int position) {
            int scrollPosition = mCityListScrollerAdapter.getSectionStart(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager.findFirstCompletelyVisibleItemPosition() >= scrollPosition) {
                layoutManager.scrollToPosition(scrollPosition);
            } else {
                layoutManager.scrollToPositionWithOffset(scrollPosition, 20);
            }
        }

        @Override
        public void onScroll(float touchOffset, int selectedPosition) {
            int scrollPosition = mCityListScrollerAdapter.getSectionStart(selectedPosition);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager.findFirstCompletelyVisibleItemPosition() >= scrollPosition) {
                layoutManager.scrollToPosition(scrollPosition);
            } else {
                layoutManager.scrollToPositionWithOffset(scrollPosition, 20);
            }
        }
    };

    /**
     * Listener to RecyclerView scroll to update the section selected in the bubble scroller.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int index = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();

            Log.d("devswitchcity", "dx:" + dx + ",dy:" + dy + "index:" + index);

            // Acts only when the top item changed and initData has built the indexer; a dy of 0
            // records the new index without moving the bubble, so only vertical scrolls change the
            // selected section.
            if (mLastCompleteVisivleIndex != index && mCityListScrollerAdapter != null && mBubbleScroller != null) {
                if (dy != 0) {
                    int sectionIndex = mCityListScrollerAdapter.getSectionIndex(index);
                    mBubbleScroller.selectSection(sectionIndex);
                }
                mLastCompleteVisivleIndex = index;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageRouter.trackPage(AnalyticsPageType.P1_LOCATION);
        setContentView(R.layout.activity_switch_city);

        mPresenter = new CityListPresenter(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.switch_city_list);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Reads the stored city to label the current location; the splash flow stores a default
        // city when none was saved.
        String locatedCity = getString(R.string.located_string, LauncherPrefs.getCityInfo(this).getCity());
        ((TextView) findViewById(R.id.tv_current_city)).setText(locatedCity);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mBubbleScroller = (BubbleScroller) findViewById(R.id.bubble_scroller);

        // The loading indicator stays until initData calls dismissLoadingDialog, which happens for
        // both a stored and a loaded list.
        showDialog();

        // Pinyin is set up with the Chinese city lexicon before any list or indexer is built.
        com.github.promeg.pinyinhelper.Pinyin.init(com.github.promeg.pinyinhelper.Pinyin.newConfig().with(com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict.getInstance(this)));

        List<CityInfo> cityList = LauncherPrefs.getCityList(this);
        if (cityList != null) {
            initData(cityList);
        } else {
            mPresenter.loadCityList();
        }
    }

    /**
     * One CityIndexer instance goes to both the adapter and the scroller so section indices and
     * list positions match; the scroller listener is attached before the adapter, and section 0 is
     * selected as the start.
     */
    private void initData(List<CityInfo> cityInfoList) {
        mCityListScrollerAdapter = new CityIndexer(cityInfoList);
        mAdapter = new CityAdapter(this, cityInfoList, mCityListScrollerAdapter);
        mBubbleScroller.setScrollerListener(mScrollerListener);
        mBubbleScroller.setSectionScrollAdapter(mCityListScrollerAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mBubbleScroller.selectSection(0);
        mAdapter.setOnItemClickListener(new CityAdapter.CityItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CityInfo cityInfo) {
                // The current city is read before the new one overwrites it, so the event carries
                // the previous city's app key, not the new one.
                CityInfo currentCityInfo = LauncherPrefs.getCityInfo(SwitchCityActivity.this);
                String cityInfoStr = new Gson().toJson(cityInfo);
                LauncherPrefs.setCityInfo(SwitchCityActivity.this, cityInfoStr);
                EventBus.getDefault().post(new EventBusNotifyEvent("switch_city", currentCityInfo.getAppKey()));
                SwitchCityActivity.this.finish();
            }
        });
        dismissLoadingDialog();
    }

    /**
     * 取城市命名的第一个字母做为区分
     */
    private String getCityNameFirLetter(String cityName) {
        String firstLetter = "";
        if (!TextUtils.isEmpty(cityName)) {
            firstLetter = String.valueOf(cityName.charAt(0)).toUpperCase();
        }
        return firstLetter;
    }

    public void showDialog() {
        showLoading();
    }

    @Override
    public void showCityList(List<CityInfo> cityList) {
        // Presenter callback for a loaded list; it takes the same initData path as a stored list,
        // which also hides the loading indicator.
        initData(cityList);
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }
}

/*
 * Shows the user's bus ride records for a month as a paged list grouped under date headings. The
 * presenter does the loading and reports back through the view callbacks, mainly showDataOrNoData,
 * startLoadMore and endLoadMore. Refreshes pass true: the first load, a pull to refresh and a
 * month picked from the title bar. Scrolling to the end passes false with the same queryMonth, so
 * the new page is appended. payList collects the flat records of every page since the last
 * refresh, and recordList holds the date groups rebuilt from it for the adapter. The isLoadingMore
 * and hasLoadedAllItems flags are what the paginator polls before asking for another page.
 */
package com.fenvolin.busride.launcher.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.wheel.picker.builder.BaseDialog;
import com.wheel.picker.listener.OnOptionSelectedListener;
import com.wheel.picker.view.PickerDialog;
import com.alipay.mobile.antui.utils.DateUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.TakeBusRecordAdapter;
import com.fenvolin.busride.launcher.contract.TakeBusRecordContract;
import com.fenvolin.busride.launcher.presenter.TakeBusListPresenter;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.model.TakeBusRecordCategory;
import com.fenvolin.busride.launcher.net.model.TakeBusRecord;
import com.fenvolin.busride.launcher.widget.CommonTitleBar;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity implements TakeBusRecordContract.TakeBusRecordListView {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TakeBusRecordAdapter mTakeBusRecordAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlNoData;

    private CommonTitleBar mCommonTitleBar;
    /**
     * Holds every record since the last refresh, across all pages; the grouping step always reads
     * the whole of it.
     */
    private ArrayList<TakeBusRecord> payList = new ArrayList<>();
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private ArrayList<TakeBusRecordCategory> recordList = new ArrayList<>();


    private TakeBusListPresenter mRecordPresenter;
    /**
     * Stays empty until a month is picked; refresh and load-more both send the current value, so
     * appended pages belong to the same month.
     */
    private String queryMonth = "";

    private Paginate mPaginate;
    private boolean isLoadingMore;
    private boolean hasLoadedAllItems;
    /**
     * A returned page with fewer records than this is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initViews because initViews already starts the first load through it.
        mRecordPresenter = new TakeBusListPresenter(this);
        setContentView(R.layout.activity_record);
        initViews();
        // Must follow initViews, since the paginator attaches to mRecyclerView; the null check
        // makes a second call do nothing.
        initPaginate();
    }

    private void initPaginate() {
        if (mPaginate == null) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    mRecordPresenter.loadRecords(false, queryMonth);
                }

                @Override
                public boolean isLoading() {
                    return isLoadingMore;
                }

                @Override
                public boolean hasLoadedAllItems() {
                    return hasLoadedAllItems;
                }
            };
            // A threshold of 0 asks for the next page only once the last item is reached.
            mPaginate = Paginate.with(mRecyclerView, callbacks)
                    .setLoadingTriggerThreshold(0)
                    .build();
            mPaginate.setHasMoreDataToLoad(false);
        }
    }

    private void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTakeBusRecordAdapter = new TakeBusRecordAdapter(this, recordList);
        mLlNoData = (LinearLayout) findViewById(R.id.mLlNoData);
        mCommonTitleBar = (CommonTitleBar) findViewById(R.id.mCommonTitleBar);
        mCommonTitleBar.setRightListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Both lists are built on each click and captured by the listener, so the picker's
                // option indexes map straight back into them.
                final List<String> yearList = getYearList();
                final List<String> months = getMonths();
                PickerDialog dialog = new BaseDialog(RecordActivity.this, new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int option1, int option2, int option3, View view) {
                        Log.d("alex", getQueryMonth(yearList.get(option1), months.get(option2)));
                        // For example, picking the first year and the third month gives "<first
                        // year>-<third month string>-01".
                        queryMonth = getQueryMonth(yearList.get(option1), months.get(option2));
                        // true replaces the shown list with the chosen month's records.
                        mRecordPresenter.loadRecords(true, queryMonth);
                    }
                })
                        .setContentTextSize(18)
                        .setSelectOption(0)
                        .setCancelColor(Color.parseColor("#999999"))
                        .setSubmitColor(Color.parseColor("#4B92FF"))
                        .build();
                dialog.setPicker(yearList, months, null);
                dialog.show();
            }
        });
        mRecyclerView.setAdapter(mTakeBusRecordAdapter);

        // First load, with an empty queryMonth.
        mRecordPresenter.loadRecords(true, queryMonth);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRecordPresenter.loadRecords(true, queryMonth);
            }
        });

    }

    private String getQueryMonth(String year, String month) {
        return year + "-" + month + "-01";
    }

    private List<String> getYearList() {
        List<String> yearList = new ArrayList<>();
        // Runs from a fixed start year up to and including PageRouter.getCurrentYear(); if the
        // current year came before the start year, the list would be empty.
        for (int year = 2018; year <= PageRouter.getCurrentYear(); year++) {
            yearList.add(String.valueOf(year));
        }
        return yearList;
    }

    private List<String> getMonths() {
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(DateUtils.fillZero(month));
        }
        return months;
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
        // Also stops the pull-to-refresh spinner, so a swipe refresh ends when loading ends.
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void startLoadMore() {
        // While this is true, the paginator's isLoading poll returns true and no second page
        // request starts.
        isLoadingMore = true;
    }

    @Override
    public void endLoadMore() {
        isLoadingMore = false;
    }

    public void hasLoadedAllItem(boolean hasLoadedAllItems) {
        this.hasLoadedAllItems = hasLoadedAllItems;
    }

    @Override
    public void showDataOrNoData(List<TakeBusRecord> list, boolean isRefresh) {
        // A full page (size 10 or more) means more may exist; a null, empty or short page marks
        // the end. For example, 7 records set hasLoadedAllItems to true, and load-more stops.
        if(list != null && list.size() >= PAGE_SIZE){
            hasLoadedAllItem(false);
        }else{
            hasLoadedAllItem(true);
        }

        if (isRefresh) {
            // A refresh drops all earlier pages before adding the new one.
            payList.clear();
            recordList.clear();
            if (list != null && list.size() > 0) {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mLlNoData.setVisibility(View.GONE);
                payList.addAll(list);
                notifyDataChangeData();
            } else {
                // An empty refresh hides the list and shows the no-data layout instead.
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mLlNoData.setVisibility(View.VISIBLE);
            }
        } else {
            if (list != null && list.size() > 0) {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mLlNoData.setVisibility(View.GONE);
                payList.addAll(list);
                notifyDataChangeData();
            } else {
                // An empty extra page leaves the data as it was and only notifies the adapter.
                mTakeBusRecordAdapter.notifyDataSetChanged();
            }

        }
    }

    // Groups the consecutive records into categories by their formatted order time.
    private void notifyDataChangeData() {
        // Rebuilt from the whole payList each time, so a date group split across two pages is
        // merged. payList must not be empty here; both callers add a non-empty list first.
        recordList.clear();
        // Seeded with the first record's heading, so the first iteration always takes the matching
        // branch.
        TakeBusRecordCategory category = new TakeBusRecordCategory(PageRouter.formatDateTime(payList.get(0).getActualOrderTime()));
        for (int i = 0; i < payList.size(); i++) {
            TakeBusRecord bus = payList.get(i);
            // Only neighbouring records are grouped: a heading that comes back after a different
            // one starts a new category.
            if (category.getmCategoryName().equals(PageRouter.formatDateTime(bus.getActualOrderTime()))) {
                category.addItem(bus);
                // A category goes into recordList only when the heading changes or at the last
                // record. For headings A, A, B, group A is added when B is met, and group B is
                // added at index 2.
                if (i == payList.size() - 1) {
                    recordList.add(category);
                }
            } else {
                recordList.add(category);
                category = new TakeBusRecordCategory(PageRouter.formatDateTime(bus.getActualOrderTime()));
                category.addItem(bus);
                if (i == payList.size() - 1) {
                    recordList.add(category);
                }

            }
        }
        mTakeBusRecordAdapter.notifyDataSetChanged();
    }

}

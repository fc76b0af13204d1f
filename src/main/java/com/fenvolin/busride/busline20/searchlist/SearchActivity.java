/*
 * Drives a search screen that shares one RecyclerView between saved search history and search
 * results. Typing in the search box is debounced and passed to the presenter, which either
 * searches or reloads history. The presenter answers through showHistory or showSearchResult. Both
 * fill the shared adapter and call hideAll, so only one of the list, the empty-history layout or
 * the empty-result layout is visible. The full result lists are kept in fields so that showMore
 * can later expand one category from the item it is given.
 */
package com.fenvolin.busride.busline20.searchlist;

import io.reactivex.observers.DisposableObserver;

import com.fenvolin.busride.busline20.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.amap.api.services.core.PoiItem;
import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.model.database.SearchHistoryDatabase;
import com.fenvolin.busride.busline20.model.database.entity.SearchHistory;
import com.fenvolin.busride.busline20.model.response.SearchResponse;
import com.fenvolin.busride.busline20.model.response.SearchedLine;
import com.fenvolin.busride.busline20.model.response.SearchedStation;
import com.fenvolin.busride.util.CityPrefs;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity implements SearchHistoryAdapter.OnClearClickListener, SearchContract.View {

    /**
     * Number of items shown per category in the combined result list before its "search_more"
     * entry.
     */
    private static final int CATEGORY_COUNT = 3;
    /**
     * Upper bound on items listed when a single category is expanded by showMore.
     */
    private static final int SINGLE_COUNT = 20;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchHistory;
    @BindView(R.id.ll_empty_history)
    LinearLayout llEmptyHistory;
    @BindView(R.id.ll_empty_result)
    LinearLayout llEmptyResult;
    @BindView(R.id.iv_clear_input)
    ImageView ivClearInput;

    private SearchHistoryAdapter mAdapter;

    /**
     * Holds the text-change subscription so onDestroy can dispose it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Full result lists from the last search, kept for showMore; each is replaced only when the
     * new search returns a non-empty list for that category.
     */
    private List<SearchedLine> mSearchedLines = new ArrayList<>();
    private List<SearchedStation> mSearchedStations = new ArrayList<>();
    private List<PoiItem> mPoiItems = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchPresenter(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchHistoryAdapter(new ArrayList<>(), this);
        mAdapter.setOnClearClickListener(this);
        rvSearchHistory.setAdapter(mAdapter);

        ivClearInput.setOnClickListener(view -> etSearch.setText(""));

        // Debounce waits until typing has paused for 500 ms. skip(1) drops the first value that
        // gets through, normally the text already present when the observer subscribes, since
        // initData loads history on its own. debounce emits on a background scheduler, so
        // observeOn moves delivery to the main thread before views are touched.
        mCompositeDisposable.add(RxTextView.textChanges(etSearch)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .skip(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        onTextChanged((CharSequence) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Non-empty text starts a search and shows the clear button; empty text
                    // restores the history list.
                    public void onTextChanged(CharSequence s) {
                        if (!TextUtils.isEmpty(s)) {
                            ivClearInput.setVisibility(View.VISIBLE);
                            ((SearchPresenter) mPresenter).searchLines(s.toString());
                        } else {
                            //清空了所有文本
                            ivClearInput.setVisibility(View.INVISIBLE);
                            ((SearchPresenter) mPresenter).loadHistory();
                        }
                    }
                }));
    }

    @Override
    protected void initData() {
        ((SearchPresenter) mPresenter).loadHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh only while the list is showing and the input is empty; an empty-state layout or
        // search results stay as they were.
        if (rvSearchHistory.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etSearch.getText())) {
            ((SearchPresenter) mPresenter).loadHistory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the text-change subscription so no debounced search reaches the presenter after
        // the activity is gone.
        mCompositeDisposable.clear();
    }

    @OnClick({
            R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Only the back button is bound here, so the default branch never does anything.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void showHistory(List<SearchHistory> searchHistories) {
        // A null or empty history shows the empty-history layout instead of the list. Otherwise
        // the adapter gets a leading label, a copy of the histories and a trailing clear-history
        // entry.
        if (searchHistories != null && searchHistories.size() > 0) {
            mAdapter.clear();
            mAdapter.addSearchLabel();
            mAdapter.addData(new ArrayList<>(searchHistories));
            mAdapter.addClearHistory();
            mAdapter.notifyDataSetChanged();

            hideAll();
            rvSearchHistory.setVisibility(View.VISIBLE);
        } else {
            hideAll();
            llEmptyHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSearchResult(SearchResponse response, List<PoiItem> poiItems) {
        // Builds one flat, mixed-type list: each non-empty category adds "search_label", at most
        // CATEGORY_COUNT items, then "search_more". For example, 5 lines, no stations and 2 POIs
        // give label, 3 lines, more, label, 2 POIs, more, which is 9 entries.
        List list = new ArrayList<>();
        if (response != null) {
            List<SearchedLine> searchedLineList = response.getSearchedLineList();
            if (searchedLineList != null && searchedLineList.size() > 0) {
                mSearchedLines = searchedLineList;
                List<SearchedLine> lines = searchedLineList.size() > CATEGORY_COUNT ? searchedLineList.subList(0, CATEGORY_COUNT) : searchedLineList;
                list.add("search_label");
                list.addAll(lines);
                list.add("search_more");
            }

            List<SearchedStation> searchedStationList = response.getSearchedStationList();
            if (searchedStationList != null && searchedStationList.size() > 0) {
                mSearchedStations = searchedStationList;
                List<SearchedStation> stations = searchedStationList.size() > CATEGORY_COUNT ? searchedStationList.subList(0, CATEGORY_COUNT) : searchedStationList;
                list.add("search_label");
                list.addAll(stations);
                list.add("search_more");
            }
        }

        // POI items come as their own argument, so they are added even when response is null.
        if (poiItems != null && poiItems.size() > 0) {
            mPoiItems = poiItems;
            List<PoiItem> items = poiItems.size() > CATEGORY_COUNT ? poiItems.subList(0, CATEGORY_COUNT) : poiItems;
            list.add("search_label");
            list.addAll(items);
            list.add("search_more");
        }

        // The list is empty only when every category was null or empty; that case shows the
        // empty-result layout.
        if (list.size() > 0) {
            mAdapter.clear();
            mAdapter.addData(list);
            mAdapter.notifyDataSetChanged();

            hideAll();
            rvSearchHistory.setVisibility(View.VISIBLE);
        } else {
            hideAll();
            llEmptyResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the category by the runtime type of the object passed in and lists up to
     * SINGLE_COUNT items from its stored full list. For example, 35 stored stations give the label
     * plus the first 20. Because the label is always added first, list.size() is at least 1.
     */
    public void showMore(Object object) {
        List list = new ArrayList<>();
        list.add("search_label");
        if (object instanceof SearchedLine) {
            if (mSearchedLines.size() > SINGLE_COUNT) {
                list.addAll(mSearchedLines.subList(0, SINGLE_COUNT));
            } else {
                list.addAll(mSearchedLines);
            }
        } else if (object instanceof SearchedStation) {
            if (mSearchedStations.size() > SINGLE_COUNT) {
                list.addAll(mSearchedStations.subList(0, SINGLE_COUNT));
            } else {
                list.addAll(mSearchedStations);
            }
        } else if (object instanceof PoiItem) {
            if (mPoiItems.size() > SINGLE_COUNT) {
                list.addAll(mPoiItems.subList(0, SINGLE_COUNT));
            } else {
                list.addAll(mPoiItems);
            }
        }

        if (list.size() > 0) {
            mAdapter.clear();
            mAdapter.addData(list);
            mAdapter.notifyDataSetChanged();
            hideAll();
            rvSearchHistory.setVisibility(View.VISIBLE);
        } else {
            hideAll();
            llEmptyResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called before any layout is made visible, so the three content areas never show together.
     */
    private void hideAll() {
        rvSearchHistory.setVisibility(View.GONE);
        llEmptyHistory.setVisibility(View.GONE);
        llEmptyResult.setVisibility(View.GONE);
    }

    @Override
    public void onClearClick() {
        // The history is cleared only when the positive button is pressed. The UI is emptied at
        // once, before the database delete runs.
        AUNoticeDialog noticeDialog = new AUNoticeDialog(this, "", "清空历史记录", "立即清空", "取消", true);
        noticeDialog.setPositiveListener(() -> {
            hideAll();
            llEmptyHistory.setVisibility(View.VISIBLE);
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            clearHistoryDb();
        });
        noticeDialog.show();
    }

    /**
     * Runs the delete on a new single-thread executor so the database work stays off the main
     * thread. It only removes rows for the key returned by CityPrefs.getCityAppKey. shutdown lets
     * the queued task finish and then ends the thread.
     */
    private void clearHistoryDb() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> SearchHistoryDatabase.getDatabase(this).searchHistoryDao().deleteAllByAppKey(CityPrefs.getCityAppKey(this)));
        executor.shutdown();
    }
}

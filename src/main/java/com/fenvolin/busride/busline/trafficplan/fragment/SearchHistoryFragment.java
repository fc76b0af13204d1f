/*
 * Shows one list that holds either the saved search history or live place-search results, and
 * forwards the place the user picks to the host screen. onCreateView binds the views and loads the
 * history from the local database on an io thread, then fills the shared adapter on the main
 * thread; poiSearch later fills the same adapter with keyword results through onPoiSearched.
 * Tapping an item saves it back to history on a background thread and posts a "SELECT_POSITION"
 * event. The host must be BusLinePlanActivity, which is cast to and called directly, and it should
 * call setCurrentEdit before the user opens the map picker.
 */
package com.fenvolin.busride.busline.trafficplan.fragment;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.CompositeDisposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.activity.BusLinePlanActivity;
import com.fenvolin.busride.busline.trafficplan.activity.OftenUseAddressActivity;
import com.fenvolin.busride.busline.trafficplan.activity.PickPositionActivity;
import com.fenvolin.busride.busline.trafficplan.adapter.SearchHistoryAdapter;
import com.fenvolin.busride.busline.trafficplan.db.PlanHistoryDatabase;
import com.fenvolin.busride.busline.trafficplan.db.dao.SearchPoiHistoryDao;
import com.fenvolin.busride.busline.trafficplan.model.SearchPoiHistoryEntity;
import com.fenvolin.busride.busline.trafficplan.util.CityInfoUtils;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SearchHistoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchHistoryFragment extends Fragment implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    public static final String TAG = "SearchHistoryFragment";
    /**
     * Bundle key under which newInstance stores the hide-address flag that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "hideAddress";

    private View userAddressView;
    private View currentPositionView;
    private View selectPositionView;
    private View line1View;
    /**
     * Container for the list; hidden when the stored history is empty or cleared, and shown again
     * whenever a keyword search starts.
     */
    private LinearLayout llHistory;
    private RecyclerView historyRecyclerView;
    private TextView clearHistoryBtn;

    /**
     * Created in onCreate and cleared in onDestroyView, so a database query that finishes after
     * the view is gone does not touch the released views.
     */
    private CompositeDisposable mCompositeDisposable;

    private boolean hideAddress = false;
    /**
     * Set by the host through setCurrentEdit and sent as the "isStart" extra each time
     * PickPositionActivity is opened from this fragment.
     */
    private boolean editStartPosition;

    /**
     * Serves both modes: setPoiStatus(false) for history and setPoiStatus(true) for search
     * results, always switched through resetAdapter.
     */
    private SearchHistoryAdapter poiAdapter;

    /**
     * Handed only to the adapter's constructor; history and search lists later reach the adapter
     * through setData instead.
     */
    private ArrayList<PoiItem> data;

    public SearchHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment SearchHistoryFragment.
     */
    public static SearchHistoryFragment newInstance(boolean param1) {
        // Passing the flag through arguments rather than a field lets the fragment manager rebuild
        // the fragment with the same flag.
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
        // Arguments are null when the empty constructor is used directly, and hideAddress then
        // stays false.
        if (getArguments() != null) {
            hideAddress = getArguments().getBoolean(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(TrafficPlanResources.Layouts.fragment_search_history, container, false);
        userAddressView = view.findViewById(TrafficPlanResources.Ids.ll_user_address);
        currentPositionView = view.findViewById(TrafficPlanResources.Ids.ll_current_position);
        selectPositionView = view.findViewById(TrafficPlanResources.Ids.ll_select_position);
        line1View = view.findViewById(TrafficPlanResources.Ids.line1);
        llHistory = view.findViewById(TrafficPlanResources.Ids.ll_history);
        historyRecyclerView = view.findViewById(TrafficPlanResources.Ids.history_recycler_view);
        clearHistoryBtn = view.findViewById(TrafficPlanResources.Ids.tv_clear_history);
        clearHistoryBtn.setOnClickListener(this);

        userAddressView.setOnClickListener(this);
        currentPositionView.setOnClickListener(this);
        selectPositionView.setOnClickListener(this);
        // When hideAddress is true, the frequent-address row and its separator line are both
        // removed from the layout.
        userAddressView.setVisibility(hideAddress ? View.GONE : View.VISIBLE);
        line1View.setVisibility(hideAddress ? View.GONE : View.VISIBLE);

        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        poiAdapter = new SearchHistoryAdapter(data);
        historyRecyclerView.setAdapter(poiAdapter);
        poiAdapter.setItemClickListener(new SearchHistoryAdapter.OnSearchHistoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Saves the tapped place to history, posts it for the planner, then drops focus
                // from the host's input; this cast throws if the host is not BusLinePlanActivity.
                PoiItem poiItem = poiAdapter.getItem(position);
                addPoiHistory(poiItem);
                EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_POSITION", poiItem));
                ((BusLinePlanActivity) getActivity()).clearFocus();
            }

            @Override
            public void onGoHereClick(View view, int position) {
                // Opens the map picker centred on the tapped place and tells it, through
                // "isStart", whether the start or the end point is being edited.
                BusLinePlanActivity busLinePlanActivity = (BusLinePlanActivity) getActivity();
                PoiItem poiItem = poiAdapter.getItem(position);
                Intent intent = new Intent(getContext(), PickPositionActivity.class);
                intent.putExtra("isStart", editStartPosition);
                intent.putExtra("poiItem", poiItem);
                busLinePlanActivity.clearFocus();
                startActivity(intent);
            }
        });
        // Reloads the history each time the view is created, so a rebuilt view shows the current
        // stored records.
        getPoiHistory();
        return view;
    }

    public void getPoiHistory() {
        // The DAO call runs on an io thread and the result is delivered on the main thread, since
        // showHistoryList changes views.
        mCompositeDisposable.add(PlanHistoryDatabase.getDatabase(this.getContext()).searchPoiHistoryDao().getAllSearchPoiHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver() {
                    @Override
                    public void onSuccess(Object value) {
                        // The observer is raw, so the value arrives as Object and is cast back to
                        // the entity list the DAO returns.
                        showHistoryList((List<SearchPoiHistoryEntity>) value);

                    }

                    public void showHistoryList(List<SearchPoiHistoryEntity> searchPoiHistoryEntities) {
                        if (searchPoiHistoryEntities.isEmpty()) {
                            //默认隐藏最近搜索
                            llHistory.setVisibility(View.GONE);
                        } else {
                            ArrayList<PoiItem> data = new ArrayList<>();
                            for (SearchPoiHistoryEntity searchHistoryEntity : searchPoiHistoryEntities) {
                                // Rebuilds a PoiItem with an empty id: stored address becomes the
                                // title and addressName the snippet, the reverse of
                                // addPoiHistory's mapping.
                                PoiItem poiItem = new PoiItem("", new LatLonPoint(searchHistoryEntity.getLat(), searchHistoryEntity.getLng())
                                        , searchHistoryEntity.getAddress(), searchHistoryEntity.getAddressName());
                                data.add(poiItem);
                            }
                            // false selects history mode, so resetAdapter shows the clear button
                            // for this non-empty list.
                            resetAdapter(data, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The enter or exit animation depends only on the enter flag; transit and nextAnim are not
        // used.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), TrafficPlanResources.Anims.in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), TrafficPlanResources.Anims.out);
        }
    }

    @Override
    public void onDestroyView() {
        mCompositeDisposable.clear();
        super.onDestroyView();
    }

    private void clearHistory() {
        // The delete runs on its own single thread; shutdown lets the queued task finish and then
        // ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> PlanHistoryDatabase.getDatabase(getContext()).searchPoiHistoryDao().deleteAllSearchPoiHistory());
        executor.shutdown();
        // The list and container are cleared straight away on the main thread without waiting for
        // the database delete to finish.
        poiAdapter.clear();
        llHistory.setVisibility(View.GONE);
    }

    public void setCurrentEdit(boolean isStartEdit) {
        this.editStartPosition = isStartEdit;
    }

    public void poiSearch(String keywords) {
        // Shows the container first, because an empty history may have hidden it before any
        // results arrive.
        llHistory.setVisibility(View.VISIBLE);
        // Keyword query with an empty category, limited to the city name returned by
        // CityInfoUtils.
        PoiSearch.Query query = new PoiSearch.Query(keywords, "", CityInfoUtils.getCityName(getContext()));
        // Requests only the first page of up to 20 places.
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        // Runs asynchronously and reports back to onPoiSearched, because this fragment is the
        // registered listener.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each row registered in onCreateView is told apart here by its view id.
        if (id == TrafficPlanResources.Ids.tv_clear_history) {
            //清除搜索历史
            clearHistory();

        } else if (id == TrafficPlanResources.Ids.ll_user_address) {
            //常用地址
            ((BusLinePlanActivity) getActivity()).clearFocus();
            Intent oftenUseAddressIntent = new Intent(getContext(), OftenUseAddressActivity.class);
            // This extra asks the address screen to hand the chosen address back to line planning.
            oftenUseAddressIntent.putExtra("SELECT_ADDRESS_POSITION_TO_LINE_PLAN", true);
            startActivity(oftenUseAddressIntent);

        } else if (id == TrafficPlanResources.Ids.ll_select_position) {
            //地图上选点
            Intent intent = new Intent(getContext(), PickPositionActivity.class);
            intent.putExtra("isStart", editStartPosition);
            startActivity(intent);
        } else if (id == TrafficPlanResources.Ids.ll_current_position) {
            //我的位置
            ((BusLinePlanActivity) getActivity()).getCurrentPosition();
        }
    }


    /**
     * 存储搜索记录到本地
     */
    private void addPoiHistory(PoiItem poiItem) {
        SearchPoiHistoryEntity searchPoiHistoryEntity = new SearchPoiHistoryEntity();
        searchPoiHistoryEntity.setAddress(poiItem.getTitle());
        searchPoiHistoryEntity.setAddressName(poiItem.getSnippet());
        searchPoiHistoryEntity.setLat(poiItem.getLatLonPoint().getLatitude());
        searchPoiHistoryEntity.setLng(poiItem.getLatLonPoint().getLongitude());
        // Stamps the record with the current time in milliseconds as its last query time.
        searchPoiHistoryEntity.setLastQueryTimes(System.currentTimeMillis());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            SearchPoiHistoryDao searchPoiHistoryDao = PlanHistoryDatabase.getDatabase(this.getContext()).searchPoiHistoryDao();
            // Both calls run on one thread, so the DAO's deleteAboveLimit always runs before the
            // new row is inserted.
            searchPoiHistoryDao.deleteAboveLimit();
            searchPoiHistoryDao.insert(searchPoiHistoryEntity);
        });
        executor.shutdown();
    }


    private void resetAdapter(ArrayList<PoiItem> data, boolean isPoiStatus) {
        // The mode must be set before setData and the refresh so the rows are drawn in the
        // matching style.
        poiAdapter.setPoiStatus(isPoiStatus);
        poiAdapter.setData(data);
        poiAdapter.notifyDataSetChanged();
        // For example, 3 history items in history mode show the clear button; search results, or
        // an empty list, hide it.
        if (!isPoiStatus && data.size() > 0) {
            clearHistoryBtn.setVisibility(View.VISIBLE);
        } else {
            clearHistoryBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only result code 1000 updates the list; any other code leaves the adapter showing its
        // previous content.
        if (i == 1000) {
            List<PoiItem> pois = poiResult.getPois();
            // Search results go in with isPoiStatus true, which always hides the clear button.
            resetAdapter((ArrayList<PoiItem>) pois, true);
        }
    }

    /**
     * This fragment starts only keyword searches, so this single-item callback is left empty.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }


}

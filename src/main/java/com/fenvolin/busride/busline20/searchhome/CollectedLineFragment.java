/*
 * Shows the saved bus lines for the current city, with live stop counts, and lets the user turn
 * arrival reminders on or off. The lines load on every onResume and on an EventBus refresh event.
 * getCollectedLine queries the database off the main thread. handleLines then fills the adapter
 * and switches between the list and the empty view. It also starts getDistances, whose API
 * response goes through handleDistances into the adapter. A reminder tap either clears the
 * reminder or first counts the existing ones and then sets it. Both writes run on a plain thread,
 * then reload the list and restart StationNotifier monitoring.
 */
package com.fenvolin.busride.busline20.searchhome;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.CompositeDisposable;

import com.fenvolin.busride.busline20.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.log.ErrorLogger;

import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.helper.StationNotifier;
import com.fenvolin.busride.busline20.model.database.CollectedLineDatabase;
import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.busline20.model.request.FavoriteLine;
import com.fenvolin.busride.busline20.model.response.FavoriteLinesRealTimeData;
import com.fenvolin.busride.busline20.util.BusLineUtils;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.util.CityPrefs;
import com.fenvolin.busride.util.ToastHelper;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc:我的收藏线路
 */
public class CollectedLineFragment extends Fragment implements CollectedLineAdapter.OnRemindClickListener {
    
    /**
     * The action that handleEvent reacts to. Events with any other action are ignored.
     */
    public final static  String       ACTION_REFRESH = "refresh_collected_line";
    private              LinearLayout mLlEmptyView;  //无数据页面
    private              RecyclerView mRvCollectedLine;  //收藏线路
    private              CollectedLineAdapter mCollectedLineAdapter;
    /**
     * Collects the database subscriptions. onDestroyView clears it, which disposes them but keeps
     * the container usable when the view is created again.
     */
    private              CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Registration happens here, but it is undone in onDestroy, not in onDestroyView.
        EventBus.getDefault().register(this);
        
        View view = inflater.inflate(R.layout.busline_fragment_my_collection, container, false);
        mLlEmptyView = view.findViewById(R.id.linearlayout_empty_view);
        mRvCollectedLine = view.findViewById(R.id.rv_collected_line);
        mRvCollectedLine.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvCollectedLine.setNestedScrollingEnabled(false);
        // The adapter starts empty. Rows come in through handleLines after the first query.
        mCollectedLineAdapter = new CollectedLineAdapter(new ArrayList<>());
        mRvCollectedLine.setAdapter(mCollectedLineAdapter);
        // The listener is set before any rows exist, so the first bound reminder icon already
        // reaches onRemindClick.
        mCollectedLineAdapter.setOnRemindClickListener(this);
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up lines saved or changed on other screens.
        getCollectedLine();
    }
    
    /**
     * MAIN delivery lets refreshCollectedLine touch views without switching threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusNotifyEvent event) {
        if (ACTION_REFRESH.equals(event.getAction())) {
            refreshCollectedLine();
        }
    }
    
    private void getCollectedLine() {
        // The query is filtered by the city app key. It runs on the io scheduler and delivers on
        // the main thread because handleLines updates views. Adding it to the composite lets
        // onDestroyView cancel it.
        mCompositeDisposable.add(CollectedLineDatabase.getDatabase(getActivity())
                .collectedLineDao()
                .getCollectedLines(CityPrefs.getCityAppKey(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The unchecked cast assumes the DAO result is a List of CollectedLine.
                        handleLines((List<CollectedLine>) o);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.logError(e);
                    }
                }));
    }
    
    /**
     * An empty or null result shows the empty view and sends no real-time request. For 3 lines,
     * the adapter gets 3 rows and one distance request follows.
     */
    void handleLines(List<CollectedLine> data) {
        if (data != null && data.size() > 0) {
            mCollectedLineAdapter.addLines(data);
            mRvCollectedLine.setVisibility(View.VISIBLE);
            mLlEmptyView.setVisibility(View.GONE);
            getDistances(data);
        } else {
            mRvCollectedLine.setVisibility(View.GONE);
            mLlEmptyView.setVisibility(View.VISIBLE);
        }
    }
    
    public void refreshCollectedLine() {
        getCollectedLine();
    }
    
    /**
     * Builds one request entry per line, in the same order, so entry i of the response lines up
     * with row i of the adapter.
     */
    private void getDistances(List<CollectedLine> data) {
        if (data != null && data.size() > 0) {
            
            List<FavoriteLine> favoriteLines = new ArrayList<>(data.size());
            for (CollectedLine entity : data
            ) {
                FavoriteLine favoriteLine = new FavoriteLine();
                favoriteLine.setStationId(entity.collectionStationId);
                favoriteLine.setLineId(entity.lineId);
                favoriteLines.add(favoriteLine);
            }
            BusLineApi.getInstance().getFavoriteLinesRealTime(getContext(), favoriteLines, new DefaultResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleDistances((List<FavoriteLinesRealTimeData>) response);
                }
                
                @Override
                public void onError(Throwable e, String message) {
                    // Default handling runs first, then only the message is logged, and the
                    // adapter keeps its previous counts.
                    super.onError(e, message);
                    ErrorLogger.logMessage(message);
                }
            });
        }
    }
    
    /**
     * A null or empty response leaves the previous counts on screen instead of clearing them.
     */
    void handleDistances(List<FavoriteLinesRealTimeData> data) {
        if (data != null && data.size() > 0) {
            mCollectedLineAdapter.updateDistances(data);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing pending queries here stops their callbacks from reaching views that no longer
        // exist.
        mCompositeDisposable.clear();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onRemindClick(CollectedLine line, int position) {
        if (CityPrefs.isLoggedIn(getContext())) {
            if (line.remind == 1) {
                //取消
                ToastHelper.showToast(getActivity(), "取消提醒");
                unRemind(line.lineId, line.collectionStationId);
            } else {
                //开启前先判断下是否有超过三条提醒，没有超过就允许提醒
                checkRemindCount(line.lineId, line.collectionStationId);
            }
        } else {
            //未登录状态
            BusLineUtils.openLoginPage();
        }
    }
    
    /**
     * The DAO update is called directly, so it runs on this new thread instead of the main thread.
     * It stores 2 for off, then reloads the list, which delivers back on the main thread by
     * itself. restartMonitoring comes after the write, so it runs with the new flag already
     * stored.
     */
    private void unRemind(final String lineId, final String stationId) {
        new Thread(() -> {
            CollectedLineDatabase.getDatabase(getContext())
                    .collectedLineDao()
                    .updateRemind(lineId, stationId, 2, CityPrefs.getCityAppKey(getContext()));
            getCollectedLine();
            
            StationNotifier.getInstance().restartMonitoring();
        }).start();
    }
    
    /**
     * Same sequence as unRemind, but it stores 1 to turn the reminder on.
     */
    private void remind(String lineId, String stationId) {
        
        new Thread(() -> {
            CollectedLineDatabase.getDatabase(getContext())
                    .collectedLineDao()
                    .updateRemind(lineId, stationId, 1, CityPrefs.getCityAppKey(getContext()));
            getCollectedLine();
            StationNotifier.getInstance().restartMonitoring();
        }).start();
    }
    
    /**
     * Counts the active reminders for the current city before allowing another one. The count and
     * the later write are separate steps.
     */
    private void checkRemindCount(final String lineId, final String stationId) {
        mCompositeDisposable.add(CollectedLineDatabase.getDatabase(getContext())
                .collectedLineDao()
                .getRemindCount(CityPrefs.getCityAppKey(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRemindCount((Integer) o);
                    }
                    
                    // The limit is three. A count of 2 allows the write, which brings it to 3, and
                    // a count of 3 shows the refusal toast without changing anything.
                    void handleRemindCount(Integer integer) {
                        if (integer < 3) {
                            ToastHelper.showToast(getActivity(), "开启提醒");
                            remind(lineId, stationId);
                        } else {
                            ToastHelper.showToast(getActivity(), "最多设置三条线路的提醒");
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.logError(e);
                    }
                }));
    }
}

/*
 * Loads a bus line's stations off the main thread and hands them to the view on the main thread.
 * Along the way it sets each station's reminder flag from the local collected-line table, finds
 * the station nearest the current location and picks a selected station. It then attaches
 * per-station counts of arrived and departed buses and the next two arrival times for the selected
 * station. It also forwards question-info and feedback requests and collects or uncollects lines
 * remotely, mirroring each result into the local CollectedLineDatabase; it can also start a map
 * line search. The background load reads and writes requestedIndex, stationId and currentIndex and
 * the four count and type maps, the maps guarded by locking the presenter. After onRefresh clears
 * the view and disposes the subscriptions, later loads deliver nothing.
 */
package com.fenvolin.busride.busline20.linedetail;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.disposables.CompositeDisposable;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.api.CollectedLineApi;
import com.fenvolin.busride.busline20.helper.StationNotifier;
import com.fenvolin.busride.busline20.model.database.CollectedLineDatabase;
import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.busline20.model.response.ForecastBus;
import com.fenvolin.busride.busline20.model.response.LineBusInfo;
import com.fenvolin.busride.busline20.model.response.LineDetailLine;
import com.fenvolin.busride.busline20.model.response.LineDetailResponse;
import com.fenvolin.busride.busline20.model.response.LineDetailStation;
import com.fenvolin.busride.busline20.model.response.LineQuestionInfo;
import com.fenvolin.busride.busline20.model.response.NewBusRealDataRes;
import com.fenvolin.busride.busline20.util.MapUtils;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.EncodeUtil;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.util.CityPrefs;

import app.log.ErrorLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Maybe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * Implements the map SDK's line-search listener so searchBusLine can register this presenter as
 * its callback, alongside the contract interface the view talks to.
 */
public class LineDetailPresenter implements BusLineSearch.OnBusLineSearchListener, LineDetailContract.LineDetailPresenter {

    /**
     * Set to null by onRefresh; every callback checks it first, so responses that arrive after
     * detach are dropped.
     */
    private LineDetailContract.LineDetailView view;
    /**
     * The same object as view, cast in the constructor; used as the context for API calls and
     * database access.
     */
    private Activity activity;
    /**
     * Holds each load subscription so onRefresh can cancel loads still in flight.
     */
    private CompositeDisposable disposables;
    /**
     * -1 means no explicit choice; any other value overrides both the stationId match and the
     * nearest station. It is not range-checked: an index past the station list throws inside the
     * load, which is caught and shown as missing data.
     */
    private int requestedIndex = -1;
    private int currentIndex;
    /**
     * Starts as the station passed in; each load replaces it with the id of the station actually
     * selected, so a refresh keeps the same selection unless requestedIndex is set.
     */
    private String stationId;
    private List<LineDetailStation> stations;

    /**
     * Keyed by station order string as produced by countBusArrivals; the type maps keep the bus
     * type of the last bus counted under each key. All four are cleared and rebuilt by every load.
     */
    private Map<String, Integer> arrivedBusCounts = new HashMap<>();
    private Map<String, Integer> leavedBusCounts = new HashMap<>();
    private Map<String, String> arrivedBusTypes = new HashMap<>();
    private Map<String, String> leavedBusTypes = new HashMap<>();

    /**
     * The view must be an Activity, since it is cast to one; any other implementation fails here
     * with ClassCastException.
     */
    LineDetailPresenter(LineDetailContract.LineDetailView view, String stationId) {
        this.view = view;
        activity = (Activity) view;
        disposables = new CompositeDisposable();
        this.stationId = stationId;
    }

    public void setRequestedIndex(int index) {
        requestedIndex = index;
    }

    public void loadLineDetail(String lineId) {
        loadLineDetail(lineId, false);
    }

    /**
     * refresh is only passed through to view.updateLineDetail. Network and database work runs on
     * an io thread and the result is delivered on the main thread.
     */
    public void loadLineDetail(final String lineId, final boolean refresh) {
        Maybe<LineDetailResponse> task = Maybe.fromCallable(new Callable<LineDetailResponse>() {
            @Override
            public LineDetailResponse call() throws Exception {
                return queryLineDetail();
            }

            public LineDetailResponse queryLineDetail() {
                try {
                    Context context = activity.getApplicationContext();
                    Response<XiaomaResponseBody<LineDetailResponse>> response =
                        BusLineApi.getInstance().getLineDetail(activity, EncodeUtil.encode(lineId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB"));
                    // Returning null makes the Maybe complete empty, which ends in onComplete and
                    // the not-found message rather than onError.
                    if (response == null || response.body() == null || !response.body().isSuccess()
                        || response.body().getData() == null) {
                        return null;
                    }
                    LineDetailResponse body = response.body().getData();

                    final List<LineDetailStation> stations = body.getStations();
                    // With no stations there is nothing to select, so the body goes out without
                    // reminder flags, bus counts or realtime times.
                    if (stations == null || stations.isEmpty()) {
                        return body;
                    }
                    // 显示最靠近的站点
                    LineDetailStation nearestStation = stations.get(0);
                    float minDistance = Float.MAX_VALUE;
                    int index = -1;
                    // Each pass reads the local reminder rows for this line, station and city key
                    // to set the remind flag, measures straight-line distance from the current
                    // location, and records the position whose id equals stationId. Because the
                    // test is <=, a distance tie goes to the later station, and if several
                    // stations share the id the last one wins.
                    for (int i = 0; i < stations.size(); i++) {
                        LineDetailStation station = stations.get(i);
                        List<CollectedLine> collectedLines = CollectedLineDatabase.getDatabase(context)
                            .collectedLineDao().getRemindLineList(lineId, station.getStationId(), CityPrefs.getCityAppKey(context));
                        station.setRemind(collectedLines != null && !collectedLines.isEmpty());
                        // The location is read from LocationManager's static latitude and
                        // longitude at the moment of the load.
                        float distance = AMapUtils
                            .calculateLineDistance(new LatLng(LocationManager.mLatitude, LocationManager.mLongitude),
                                new LatLng(station.getLatitude(), station.getLongitude()));
                        if (distance <= minDistance) {
                            minDistance = distance;
                            nearestStation = station;
                        }
                        if (TextUtils.equals(stationId, station.getStationId())) {
                            index = i;
                        }
                    }
                    // Marks the station nearest by distance whether or not it ends up selected.
                    nearestStation.setRealyNearest(true);

                    // Priority is requestedIndex, then the stationId match, then the nearest
                    // station. For example, with requestedIndex -1, no id match and the nearest
                    // station third in the list, selectedIndex is 2.
                    int selectedIndex = requestedIndex != -1 ? requestedIndex :
                        index != -1 ? index : stations.indexOf(nearestStation);
                    selectedIndex = selectedIndex == -1 ? 0 : selectedIndex;
                    currentIndex = selectedIndex;
                    // Stored so the next load, such as a refresh, selects the same station by id.
                    stationId = stations.get(selectedIndex).getStationId();

                    // The maps are instance state shared by every load; holding the presenter's
                    // lock while clearing, refilling and reading them keeps two overlapping loads
                    // on io threads from mixing their counts.
                    synchronized (LineDetailPresenter.this) {
                    arrivedBusCounts.clear();
                    arrivedBusTypes.clear();
                    leavedBusCounts.clear();
                    leavedBusTypes.clear();
                    countBusArrivals(body.getBusInfo());
                    for (int i = 0; i < stations.size(); i++) {
                        LineDetailStation station = stations.get(i);
                        int arrivedNum = 0;
                        int leavedNum = 0;
                        // Bus order and station order are matched as strings, so a station gets
                        // counts only when getOrder() equals a map key exactly. The setters run
                        // only for positive counts, leaving stations without buses untouched.
                        if (arrivedBusCounts.get(station.getOrder()) != null) {
                            arrivedNum = arrivedBusCounts.get(station.getOrder());
                        }
                        if (leavedBusCounts.get(station.getOrder()) != null) {
                            leavedNum = leavedBusCounts.get(station.getOrder());
                        }
                        if (arrivedNum > 0) {
                            station.setArrivedBusNum(arrivedNum);
                            station.setBusTypeArrived(arrivedBusTypes.get(station.getOrder()));
                        }
                        if (leavedNum > 0) {
                            station.setLeavedBusNum(leavedNum);
                            station.setBusTypeLeaved(leavedBusTypes.get(station.getOrder()));
                        }
                        if (i == selectedIndex) {
                            station.setNearest(true);
                        } else if (i < selectedIndex) {
                            station.setPassed(false);
                        } else {
                            station.setPassed(true);
                        }
                    }
                    }


                    // 获取实时巴士信息
                    LineDetailStation lineDetailStation = body.getStations().get(selectedIndex);
                    try {
                    Response<XiaomaResponseBody<NewBusRealDataRes>> busReal =
                        BusLineApi.getInstance().getNewBusReal(context, lineDetailStation.getOrder(), lineId);
                    // Any exception in this call, including a null response, is caught below, and
                    // the stations come back without realtime data.
                    if (busReal.isSuccessful() && busReal.body() != null && busReal.body().isSuccess() &&
                        busReal.body().getData() != null) {
                        List<ForecastBus> lineDetailDto = busReal.body().getData().getLineDetailDto();
                        if (lineDetailDto != null) {
                            // The last forecast entry is taken as the first bus and the one before
                            // it as the second; with three entries, indices 2 and 1 are used and
                            // index 0 is ignored. One entry leaves the second time blank, none
                            // blanks both, and a null list leaves both times as they were.
                            if (lineDetailDto.size() > 1) {
                                String firstBusPretime = lineDetailDto.get(lineDetailDto.size() - 1).getPreTime();
                                String secondBusPretime = lineDetailDto.get(lineDetailDto.size() - 2).getPreTime();
                                lineDetailStation.setFirstBusPretime(firstBusPretime);
                                lineDetailStation.setSecondBusPretime(secondBusPretime);
                            } else {
                                if (lineDetailDto.size() == 1) {
                                    String firstBusPretime = lineDetailDto.get(lineDetailDto.size() - 1).getPreTime();
                                    lineDetailStation.setFirstBusPretime(firstBusPretime);
                                    lineDetailStation.setSecondBusPretime("");
                                } else {
                                    lineDetailStation.setFirstBusPretime("");
                                    lineDetailStation.setSecondBusPretime("");
                                }
                            }
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return body;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        // subscribeWith returns the observer itself, which is added to disposables so onRefresh
        // can cancel it.
        DisposableMaybeObserver<LineDetailResponse> subscriber = task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableMaybeObserver<LineDetailResponse>() {
            @Override
            public void onSuccess(LineDetailResponse body) {
                handleLineDetail(body);
            }

            // Keeps the delivered station list on the presenter before passing the body to the
            // view.
            public void handleLineDetail(LineDetailResponse body) {
                if (body != null) {
                    stations = body.getStations();
                    if (view != null) {
                        view.updateLineDetail(body, refresh);
                    }
                } else if (view != null) {
                    //data为空数据处理
                    view.showErrMsg("线路站点信息不存在");
                }

            }

            @Override
            public void onError(Throwable e) {
                // Reached only for throwables that are not Exceptions, since queryLineDetail
                // catches every Exception and returns null instead.
                ErrorLogger.error(e.getMessage());
                if (view != null) {
                    view.showErrMsg("获取线路信息失败");
                }
            }

            @Override
            public void onComplete() {
                // An empty completion means queryLineDetail returned null; it goes through the
                // same handler so the user sees the not-found message.
                handleLineDetail(null);
            }
        });
        disposables.add(subscriber);
    }

    /**
     * On success the view gets the info with true; on failure it gets null with false, so it can
     * tell the two cases apart.
     */
    public void loadQuestionInfo(final String lineId) {
        BusLineApi.getInstance()
            .getLineQuestionInfo(activity.getApplicationContext(), lineId, new XiaomaResponseListener<LineQuestionInfo>() {
                @Override
                public void onSuccess(LineQuestionInfo body) {
                    handleQuestionInfo(body);
                }

                public void handleQuestionInfo(LineQuestionInfo questionInfo) {
                    if (view != null) {
                        view.updateQuestionInfo(questionInfo, true);
                    }
                }

                @Override
                public void onError(Throwable e, String msg) {
                    if (view != null) {
                        view.updateQuestionInfo(null, false);
                    }
                }
            });
    }

    /**
     * This overload sends the phone number, sex and name through submitFeedback. Success reaches
     * the view through updateQuestionInfo like the other overload, while failure only shows a
     * toast and the view is not told.
     */
    public void loadQuestionInfo(final String inputPhoneNo, final int sex, final String nikeName) {
        BusLineApi.getInstance().submitFeedback(activity.getApplicationContext(), inputPhoneNo, sex, nikeName,
            new XiaomaResponseListener<LineQuestionInfo>() {
                @Override
                public void onSuccess(LineQuestionInfo body) {
                    handleQuestionInfo(body);
                }

                public void handleQuestionInfo(LineQuestionInfo questionInfo) {
                    if (view != null) {
                        view.updateQuestionInfo(questionInfo, true);
                    }

                }

                @Override
                public void onError(Throwable e, String msg) {
                    ToastUtils.showShortToast("出错了，稍后重试");
                }
            });
    }

    /**
     * Calls the remote collect API and, only when it returns a non-null line, updates the view's
     * icon and mirrors the line into the local database. showClock asks for reminders;
     * isFromQueryStationView is only handed back to the view.
     */
    public void collectLine(final LineDetailResponse lineDetailDto, final boolean showClock,
        final boolean isFromQueryStationView) {
        CollectedLineApi.getInstance().collectLine(activity, lineDetailDto, showClock, new DefaultResponseListener<CollectedLine>() {
            @Override
            public void onSuccess(CollectedLine collectedLine) {
                handleCollectResult(collectedLine);
            }

            public void handleCollectResult(CollectedLine collectedLine) {
                if (collectedLine != null) {
                    ErrorLogger.debug("suc collectLine");
                    if (view != null) {
                        view.updateIcon(true, showClock, isFromQueryStationView);
                    }
                    saveCollectedLine(lineDetailDto, showClock);
                }
            }

            @Override
            public void onError(Throwable e, String msg) {
                // Runs the default listener's error handling first, then logs the message.
                super.onError(e, msg);
                ErrorLogger.error(msg);
            }
        });
    }

    /**
     * The Boolean result is not inspected: any onSuccess switches the icon to uncollected and
     * removes the local row.
     */
    public void uncollectLine(final LineDetailResponse lineDetailDto) {
        CollectedLineApi.getInstance().uncollectLine(activity, lineDetailDto, new DefaultResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                handleUncollectResult(success);
            }

            public void handleUncollectResult(Boolean aBoolean) {
                ErrorLogger.debug("suc");
                if (view != null) {
                    view.updateIcon(false, false, false);
                }
                deleteCollectedLine(lineDetailDto);
            }

            @Override
            public void onError(Throwable e, String msg) {
                super.onError(e, msg);
                ErrorLogger.error("fail");
            }
        });
    }

    /**
     * Detaches the view and disposes every load subscription. A disposed CompositeDisposable
     * disposes anything added later, so loadLineDetail calls after this deliver no result.
     */
    @Override
    public void onRefresh() {
        view = null;
        disposables.dispose();
    }

    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int rCode) {

    }

    /**
     * Searches by line name within the current city, first page of at most 50 results, after
     * MapUtils.trimNonAlphanumeric strips the id. Results arrive through onBusLineSearched on this
     * presenter.
     */
    public void searchBusLine(String lineId) {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        BusLineQuery busLineQuery =
            new BusLineQuery(MapUtils.trimNonAlphanumeric(lineId), BusLineQuery.SearchType.BY_LINE_NAME, CityPrefs.getCityName(application));
        busLineQuery.setPageSize(50);
        busLineQuery.setPageNumber(1);
        BusLineSearch busLineSearch = new BusLineSearch(application, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(this);
        busLineSearch.searchBusLineAsyn();
    }

    /**
     * Only adds to the maps, so it must run inside loadLineDetail's synchronized block after they
     * are cleared. A bus with arrived "1" counts under its own order; two such buses at order "3"
     * give count 2 and the type of whichever came later in the list.
     */
    private void countBusArrivals(List<LineBusInfo> busInfo) {
        if (busInfo != null && !busInfo.isEmpty()) {
            for (LineBusInfo lineBusInfo : busInfo) {
                if (lineBusInfo != null) {
                    if (TextUtils.equals("1", lineBusInfo.getArrived())) {
                        arrivedBusCounts.put(lineBusInfo.getBusOrder(),
                            arrivedBusCounts.get(lineBusInfo.getBusOrder()) == null ? 1 :
                                arrivedBusCounts.get(lineBusInfo.getBusOrder()) + 1);
                        arrivedBusTypes.put(lineBusInfo.getBusOrder(), lineBusInfo.getBusType());
                    } else {
                        if (!TextUtils.isEmpty(lineBusInfo.getBusOrder())) {
                            // A bus that has not arrived is counted as having left the previous
                            // stop. For example, busOrder "5" goes under key "4". Order "1" yields
                            // 0 and is dropped. A non-numeric order is skipped.
                            String leaveBusOrder;
                            try {
                                leaveBusOrder = String.valueOf(Integer.parseInt(lineBusInfo.getBusOrder()) - 1);
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // Orders of zero or below are dropped the same way.
                            if (Integer.parseInt(leaveBusOrder) > 0) {
                                leavedBusCounts.put(leaveBusOrder,
                                    leavedBusCounts.get(leaveBusOrder) == null ? 1 :
                                        leavedBusCounts.get(leaveBusOrder) + 1);
                                leavedBusTypes.put(leaveBusOrder, lineBusInfo.getBusType());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The index chosen by the most recent successful load, written on the io thread; 0 before any
     * load has finished.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    private void deleteCollectedLine(final LineDetailResponse detailDto) {
        // Line id and nearest station are read on the calling thread; only the database delete
        // runs on a new thread, and its outcome is not reported back. The local stationId shadows
        // the field and leaves it unchanged.
        final String currentLineId = detailDto.getLine().getLineId();
        final String stationId = CollectedLineApi.getNearestStation(detailDto).getStationId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CollectedLineDatabase.getDatabase(activity).collectedLineDao()
                    .deleteLine(currentLineId, stationId, CityPrefs.getCityAppKey(activity));
            }
        }).start();
    }

    /**
     * Builds the local row from the line and from the station that
     * CollectedLineApi.getNearestStation picks, storing its coordinates as strings.
     */
    private void saveCollectedLine(final LineDetailResponse detailDto, final boolean showClock) {
        final CollectedLine collectedLine = new CollectedLine();
        LineDetailLine line = detailDto.getLine();
        LineDetailStation nearestStation = CollectedLineApi.getNearestStation(detailDto);
        collectedLine.appKey = CityPrefs.getCityAppKey(activity);
        collectedLine.collectionStationId = nearestStation.getStationId();
        collectedLine.collectionStation = nearestStation.getStationName();
        collectedLine.createTime =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        collectedLine.updateTime =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        collectedLine.endBusStation = line.getEndStation();
        collectedLine.latitudeInfo = String.valueOf(nearestStation.getLatitude());
        collectedLine.lineId = line.getLineId();
        collectedLine.lineName = line.getLineNum();
        collectedLine.loginAccountId = "";
        collectedLine.longitudeInfo = String.valueOf(nearestStation.getLongitude());
        collectedLine.price = line.getPrice();
        // remind is 1 when reminders were requested and 2 otherwise.
        collectedLine.remind = showClock ? 1 : 2;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CollectedLine> lines = new ArrayList<>();
                lines.add(collectedLine);
                CollectedLineDatabase.getDatabase(activity).collectedLineDao().insert(lines);
                // Monitoring restarts only after the insert has run, on the same background
                // thread.
                if (showClock) {
                    StationNotifier.getInstance().restartMonitoring();
                }
            }
        }).start();
    }
}

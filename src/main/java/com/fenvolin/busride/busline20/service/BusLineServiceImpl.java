/*
 * Implements the bus-line service contract by adapting the busline20 network API and local
 * databases to the data classes of the busline api package. Network responses and database rows
 * are copied field by field into those classes and handed to the caller's callback. Station
 * lookups format distances through getFormatDistance; stored collected lines pass through
 * getDistances, which adds a real-time request, and collected lines fetched from the server are
 * written locally through saveData2Db. Local reads and the history delete are scoped to the
 * current city's app key from CityPrefs, and the reminder methods delegate to the StationNotifier
 * singleton.
 */
package com.fenvolin.busride.busline20.service;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.busline.api.CollectedLineData;
import com.fenvolin.busride.busline.api.HistoryLinesData;
import com.fenvolin.busride.busline.api.NearStationData;
import com.fenvolin.busride.busline.api.ReturnFavoriteLinesRealTimeData;
import com.fenvolin.busride.busline.api.StationLineInfoData;
import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.R;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.api.CollectedLineApi;
import com.fenvolin.busride.busline20.helper.StationNotifier;
import com.fenvolin.busride.busline20.model.database.CollectedLineDatabase;
import com.fenvolin.busride.busline20.model.database.HistoryLineDatabase;
import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.busline20.model.database.entity.HistoryLine;
import com.fenvolin.busride.busline20.model.request.FavoriteLine;
import com.fenvolin.busride.busline20.model.response.FavoriteLinesRealTimeData;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;
import com.fenvolin.busride.busline20.util.BusLineUtils;
import com.fenvolin.busride.busline20.util.MapUtils;
import com.fenvolin.busride.util.CityPrefs;


import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BusLineServiceImpl extends BusLineService {

    /**
     * Looks up stations around the given point and measures each station's distance from that same
     * point. A null or empty station list and a failed request both end in callBack.onFail with
     * one shared message.
     */
    @Override
    public void getNearestStation(final Context context, String longitude, String latitude, final CallBack callBack) {

        BusLineApi.getInstance().getNearbyStations(context.getApplicationContext(), longitude, latitude, null, new DefaultResponseListener<List<NearByStation>>() {
            @Override
            public void onSuccess(List<NearByStation> nearByStations) {
                List<NearStationData> nearStationDataList = new ArrayList<>();
                if (nearByStations != null && nearByStations.size() > 0) {
                    for (NearByStation station : nearByStations) {
                        List<StationLineInfo> stationLineInfoList = station.getStationLines();
                        String lines;
                        // A station with lines gets their names joined by BusLineUtils; a station
                        // whose line list is null or empty gets the "no bus" string resource
                        // instead.
                        if (stationLineInfoList != null && stationLineInfoList.size() > 0) {
                            lines = BusLineUtils.joinLineNames(stationLineInfoList);
                        } else {
                            // The string is read through the launcher's application context, not
                            // the context passed in.
                            lines = LauncherApplicationAgent.getInstance().getApplicationContext().getString(R.string.library_busride_no_bus);
                        }
                        List<StationLineInfoData> stationLineInfoDataList = new ArrayList<>();
                        // A null line list is replaced by an empty list, so such a station still
                        // yields a NearStationData with an empty line-info list instead of
                        // throwing.
                        for (StationLineInfo stationLineInfo : stationLineInfoList != null ? stationLineInfoList : new ArrayList<StationLineInfo>()) {
                            // Each line is copied into the service-level StationLineInfoData,
                            // covering both directions of the line, each with its own line id, end
                            // station, next station and stop count.
                            StationLineInfoData stationLineInfoData = new StationLineInfoData();
                            stationLineInfoData.setEarlyHour(stationLineInfo.getEarlyHour());
                            stationLineInfoData.setLastHour(stationLineInfo.getLastHour());
                            stationLineInfoData.setLineName(stationLineInfo.getLineName());
                            stationLineInfoData.setNegativeEndStationName(stationLineInfo.getNegativeEndStationName());
                            stationLineInfoData.setNegativeLineId(stationLineInfo.getNegativeLineId());
                            stationLineInfoData.setNegativeNextStationName(stationLineInfo.getNegativeNextStationName());
                            stationLineInfoData.setNegativeStopsFromCurrentStation(stationLineInfo.getNegativeStopsFromCurrentStation());
                            stationLineInfoData.setPositiveEndStationName(stationLineInfo.getPositiveEndStationName());
                            stationLineInfoData.setPositiveLineId(stationLineInfo.getPositiveLineId());
                            stationLineInfoData.setPositiveNextStationName(stationLineInfo.getPositiveNextStationName());
                            stationLineInfoData.setPositiveStopsFromCurrentStation(stationLineInfo.getPositiveStopsFromCurrentStation());

                            // Bus lists are copied only when present and non-empty; otherwise the
                            // setter is never called and the data object keeps its own default for
                            // that list.
                            if (stationLineInfo.getPositiveBusList() != null && stationLineInfo.getPositiveBusList().size() > 0) {

                                List<StationLineInfoData.BusTime> positiveBusListBusData = new ArrayList<>();
                                for (StationLineInfo.BusTime busTime : stationLineInfo.getPositiveBusList()) {
                                    StationLineInfoData.BusTime busTimeData = new StationLineInfoData.BusTime();
                                    busTimeData.setArrived(busTime.getArrived());
                                    busTimeData.setBusId(busTime.getBusId());
                                    busTimeData.setBusOrder(busTime.getBusOrder());
                                    busTimeData.setBusType(busTime.getBusType());
                                    busTimeData.setLatitude(busTime.getLatitude());
                                    busTimeData.setLongitude(busTime.getLongitude());
                                    busTimeData.setPreTime(busTime.getPreTime());
                                    busTimeData.setRate(busTime.getRate());
                                    positiveBusListBusData.add(busTimeData);
                                }

                                stationLineInfoData.setPositiveBusList(positiveBusListBusData);
                            }

                            // Same copy for the negative direction, again skipped when its bus
                            // list is null or empty.
                            if (stationLineInfo.getNegativeBusList() != null && stationLineInfo.getNegativeBusList().size() > 0) {
                                List<StationLineInfoData.BusTime> negativeBusListBusData = new ArrayList<>();
                                for (StationLineInfo.BusTime busTime : stationLineInfo.getNegativeBusList()) {
                                    StationLineInfoData.BusTime busTimeData = new StationLineInfoData.BusTime();
                                    busTimeData.setArrived(busTime.getArrived());
                                    busTimeData.setBusId(busTime.getBusId());
                                    busTimeData.setBusOrder(busTime.getBusOrder());
                                    busTimeData.setBusType(busTime.getBusType());
                                    busTimeData.setLatitude(busTime.getLatitude());
                                    busTimeData.setLongitude(busTime.getLongitude());
                                    busTimeData.setPreTime(busTime.getPreTime());
                                    busTimeData.setRate(busTime.getRate());
                                    negativeBusListBusData.add(busTimeData);
                                }
                                stationLineInfoData.setNegativeBusList(negativeBusListBusData);
                            }

                            stationLineInfoDataList.add(stationLineInfoData);
                        }
                        // distanceInt returns an int, which is widened to long for
                        // getFormatDistance.
                        int meters = MapUtils.distanceInt(Double.parseDouble(longitude), Double.parseDouble(latitude), station.getLongitude(), station.getLatitude());
                        // The station coordinates pass through unchanged, while the distance
                        // becomes text, for example 850 meters as "850m" and 2560 meters as
                        // "2.6km".
                        NearStationData stationData = new NearStationData();
                        stationData.setStationLineInfoDataList(stationLineInfoDataList);
                        stationData.setLines(lines);
                        stationData.setDistance(getFormatDistance(meters));
                        stationData.setStationName(station.getStationName());
                        stationData.setStationId(station.getStationId());
                        stationData.setLatitude(station.getLatitude());
                        stationData.setLongitude(station.getLongitude());

                        nearStationDataList.add(stationData);
                    }
                    // The callback fires once, after every station has been converted.
                    callBack.onSuccess(nearStationDataList);
                } else {
                    // An empty or null station list is reported as a failure, with the same
                    // message as a failed request.
                    callBack.onFail("获取附近站点信息失败");
                }
            }

            @Override
            public void onError(Throwable error, String errorMessage) {
                callBack.onFail("获取附近站点信息失败");
            }
        });
    }

    /**
     * Same conversion as the other overload, but stations are searched around longitude/latitude
     * while distances are measured from userLongitude/userLatitude, so the search centre and the
     * user's position can differ.
     */
    @Override
    public void getNearestStation(final Context context, String longitude, String latitude, String userLongitude, String userLatitude, final CallBack callBack) {
        BusLineApi.getInstance().getNearbyStations(context.getApplicationContext(), longitude, latitude, null, new DefaultResponseListener<List<NearByStation>>() {
            @Override
            public void onSuccess(List<NearByStation> nearByStations) {
                List<NearStationData> nearStationDataList = new ArrayList<>();
                if (nearByStations != null && nearByStations.size() > 0) {
                    for (NearByStation station : nearByStations) {
                        List<StationLineInfo> stationLineInfoList = station.getStationLines();
                        String lines;
                        if (stationLineInfoList != null && stationLineInfoList.size() > 0) {
                            lines = BusLineUtils.joinLineNames(stationLineInfoList);
                        } else {
                            lines = LauncherApplicationAgent.getInstance().getApplicationContext().getString(R.string.library_busride_no_bus);
                        }
                        List<StationLineInfoData> stationLineInfoDataList = new ArrayList<>();
                        for (StationLineInfo stationLineInfo : stationLineInfoList != null ? stationLineInfoList : new ArrayList<StationLineInfo>()) {
                            StationLineInfoData stationLineInfoData = new StationLineInfoData();
                            stationLineInfoData.setEarlyHour(stationLineInfo.getEarlyHour());
                            stationLineInfoData.setLastHour(stationLineInfo.getLastHour());
                            stationLineInfoData.setLineName(stationLineInfo.getLineName());
                            stationLineInfoData.setNegativeEndStationName(stationLineInfo.getNegativeEndStationName());
                            stationLineInfoData.setNegativeLineId(stationLineInfo.getNegativeLineId());
                            stationLineInfoData.setNegativeNextStationName(stationLineInfo.getNegativeNextStationName());
                            stationLineInfoData.setNegativeStopsFromCurrentStation(stationLineInfo.getNegativeStopsFromCurrentStation());
                            stationLineInfoData.setPositiveEndStationName(stationLineInfo.getPositiveEndStationName());
                            stationLineInfoData.setPositiveLineId(stationLineInfo.getPositiveLineId());
                            stationLineInfoData.setPositiveNextStationName(stationLineInfo.getPositiveNextStationName());
                            stationLineInfoData.setPositiveStopsFromCurrentStation(stationLineInfo.getPositiveStopsFromCurrentStation());

                            if (stationLineInfo.getPositiveBusList() != null && stationLineInfo.getPositiveBusList().size() > 0) {

                                List<StationLineInfoData.BusTime> positiveBusListBusData = new ArrayList<>();
                                for (StationLineInfo.BusTime busTime : stationLineInfo.getPositiveBusList()) {
                                    StationLineInfoData.BusTime busTimeData = new StationLineInfoData.BusTime();
                                    busTimeData.setArrived(busTime.getArrived());
                                    busTimeData.setBusId(busTime.getBusId());
                                    busTimeData.setBusOrder(busTime.getBusOrder());
                                    busTimeData.setBusType(busTime.getBusType());
                                    busTimeData.setLatitude(busTime.getLatitude());
                                    busTimeData.setLongitude(busTime.getLongitude());
                                    busTimeData.setPreTime(busTime.getPreTime());
                                    busTimeData.setRate(busTime.getRate());
                                    positiveBusListBusData.add(busTimeData);
                                }

                                stationLineInfoData.setPositiveBusList(positiveBusListBusData);
                            }

                            if (stationLineInfo.getNegativeBusList() != null && stationLineInfo.getNegativeBusList().size() > 0) {
                                List<StationLineInfoData.BusTime> negativeBusListBusData = new ArrayList<>();
                                for (StationLineInfo.BusTime busTime : stationLineInfo.getNegativeBusList()) {
                                    StationLineInfoData.BusTime busTimeData = new StationLineInfoData.BusTime();
                                    busTimeData.setArrived(busTime.getArrived());
                                    busTimeData.setBusId(busTime.getBusId());
                                    busTimeData.setBusOrder(busTime.getBusOrder());
                                    busTimeData.setBusType(busTime.getBusType());
                                    busTimeData.setLatitude(busTime.getLatitude());
                                    busTimeData.setLongitude(busTime.getLongitude());
                                    busTimeData.setPreTime(busTime.getPreTime());
                                    busTimeData.setRate(busTime.getRate());
                                    negativeBusListBusData.add(busTimeData);
                                }
                                stationLineInfoData.setNegativeBusList(negativeBusListBusData);
                            }

                            stationLineInfoDataList.add(stationLineInfoData);
                        }

                        // Distance stays an empty string when either user coordinate is null;
                        // non-null coordinates must parse as doubles, or Double.parseDouble throws
                        // NumberFormatException inside onSuccess.
                        String distance = "";
                        if (userLatitude != null && userLongitude != null) {
                            // Here the distance is computed as a long and passed to
                            // getFormatDistance directly, with no widening.
                            long meters = MapUtils.distanceLong(Double.parseDouble(userLongitude), Double.parseDouble(userLatitude), station.getLongitude(), station.getLatitude());
                            distance = getFormatDistance(meters);
                        }
                        NearStationData stationData = new NearStationData();
                        stationData.setStationLineInfoDataList(stationLineInfoDataList);
                        stationData.setLines(lines);
                        stationData.setDistance(distance);
                        stationData.setStationName(station.getStationName());
                        stationData.setStationId(station.getStationId());
                        stationData.setLatitude(station.getLatitude());
                        stationData.setLongitude(station.getLongitude());

                        nearStationDataList.add(stationData);
                    }
                    callBack.onSuccess(nearStationDataList);
                } else {
                    callBack.onFail("获取附近站点信息失败");
                }
            }

            @Override
            public void onError(Throwable error, String errorMessage) {
                callBack.onFail("获取附近站点信息失败");
            }
        });
    }

    /**
     * Fetches collected lines from the server and mirrors them into the local database; nothing is
     * returned to the caller, and a null or empty list leaves the database as it is.
     */
    @Override
    public void getCollectedLines(final Context context) {
        CollectedLineApi.getInstance().getCollectedLines(context, new DefaultResponseListener<List<CollectedLine>>() {
            @Override
            public void onSuccess(List<CollectedLine> collectedLines) {
                if (collectedLines != null && collectedLines.size() > 0) {
                    saveData2Db(collectedLines);
                }
            }

            @Override
            public void onError(Throwable error, String errorMessage) {
                // The base listener's error handling runs first, then the message is logged; the
                // database is not touched on error.
                super.onError(error, errorMessage);
                Timber.e(errorMessage);
            }
        });
    }

    /**
     * Reads the current city's collected lines from the local database on the io scheduler and
     * hands them, on the main thread, to getDistances, which adds real-time data before calling
     * back. With a null callBack the database is still read, but nothing further happens.
     */
    @Override
    public void getCollectedLines(Context context, final CollectedLinesCallBack callBack) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(CollectedLineDatabase.getDatabase(context)
                .collectedLineDao()
                .getCollectedLines(CityPrefs.getCityAppKey(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<CollectedLine>>() {
                    @Override
                    public void onSuccess(List<CollectedLine> collectedLines) {
                        if (callBack != null) {
                            getDistances(context, collectedLines, callBack);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        if (callBack != null) {
                            callBack.onFail(e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Builds two parallel lists from the stored lines: CollectedLineData for the caller and
     * FavoriteLine request entries keyed by station id and line id for the real-time query. The
     * caller always gets onSuccess, never onFail: with both lists when real-time data arrives,
     * with null real-time data when that data is empty or the request fails, and with (null, null)
     * when there are no stored lines.
     */
    private void getDistances(Context context, final List<CollectedLine> collectedLines, final CollectedLinesCallBack callBack) {

        if (collectedLines != null && collectedLines.size() > 0) {
            // A raw List filled with CollectedLineData; it is final so the listener below can
            // capture it.
            final List collectedLineDataList = new ArrayList<>();
            // Presized to the stored-line count, because exactly one request entry is added per
            // stored line.
            final List<FavoriteLine> favoriteLineList = new ArrayList<>(collectedLines.size());
            for (CollectedLine collectedLine : collectedLines) {
                CollectedLineData collectedLineData = new CollectedLineData();
                collectedLineData.lineId = collectedLine.lineId;
                collectedLineData.lineName = collectedLine.lineName;
                collectedLineData.collectionStationId = collectedLine.collectionStationId;
                collectedLineData.collectionStation = collectedLine.collectionStation;
                collectedLineData.startBusStation = collectedLine.startBusStation;
                collectedLineData.endBusStation = collectedLine.endBusStation;
                collectedLineData.longitudeInfo = collectedLine.longitudeInfo;
                collectedLineData.latitudeInfo = collectedLine.latitudeInfo;
                collectedLineDataList.add(collectedLineData);

                FavoriteLine favoriteLine = new FavoriteLine();
                favoriteLine.setStationId(collectedLine.collectionStationId);
                favoriteLine.setLineId(collectedLine.lineId);
                favoriteLineList.add(favoriteLine);

            }

            BusLineApi.getInstance().getFavoriteLinesRealTime(context, favoriteLineList, new DefaultResponseListener<List<FavoriteLinesRealTimeData>>() {
                @Override
                public void onSuccess(List<FavoriteLinesRealTimeData> favoriteLinesRealTimeDataList) {

                    // A null or empty real-time response takes the else branch instead of
                    // producing an empty list.
                    if (favoriteLinesRealTimeDataList != null && favoriteLinesRealTimeDataList.size() > 0) {
                        List<ReturnFavoriteLinesRealTimeData> returnFavoriteLinesRealTimeDataList = new ArrayList<>();
                        // Each real-time entry is copied field by field; entries are not matched
                        // against collectedLineDataList here, and both lists go to the callback
                        // separately, each in its own order.
                        for (FavoriteLinesRealTimeData favoriteLinesRealTimeData : favoriteLinesRealTimeDataList) {
                            ReturnFavoriteLinesRealTimeData returnFavoriteLinesRealTimeData = new ReturnFavoriteLinesRealTimeData();
                            returnFavoriteLinesRealTimeData.setPreTime(favoriteLinesRealTimeData.getPreTime());
                            returnFavoriteLinesRealTimeData.setRate(favoriteLinesRealTimeData.getRate());
                            returnFavoriteLinesRealTimeData.setLineId(favoriteLinesRealTimeData.getLineId());
                            returnFavoriteLinesRealTimeData.setLineName(favoriteLinesRealTimeData.getLineName());
                            returnFavoriteLinesRealTimeData.setStartStation(favoriteLinesRealTimeData.getStartStation());
                            returnFavoriteLinesRealTimeData.setEndStation(favoriteLinesRealTimeData.getEndStation());
                            returnFavoriteLinesRealTimeData.setStartTime(favoriteLinesRealTimeData.getStartTime());
                            returnFavoriteLinesRealTimeData.setEndTime(favoriteLinesRealTimeData.getEndTime());
                            returnFavoriteLinesRealTimeData.setPrice(favoriteLinesRealTimeData.getPrice());
                            returnFavoriteLinesRealTimeData.setStopsFromCurrentStation(favoriteLinesRealTimeData.getStopsFromCurrentStation());
                            returnFavoriteLinesRealTimeData.setStationId(favoriteLinesRealTimeData.getStationId());
                            returnFavoriteLinesRealTimeData.setStationName(favoriteLinesRealTimeData.getStationName());
                            returnFavoriteLinesRealTimeData.setLongitude(favoriteLinesRealTimeData.getLongitude());
                            returnFavoriteLinesRealTimeData.setLatitude(favoriteLinesRealTimeData.getLatitude());
                            returnFavoriteLinesRealTimeDataList.add(returnFavoriteLinesRealTimeData);
                        }
                        callBack.onSuccess(collectedLineDataList, returnFavoriteLinesRealTimeDataList);
                    } else {
                        // An empty real-time response still reports the stored lines, with null in
                        // place of the real-time list.
                        callBack.onSuccess(collectedLineDataList, null);
                    }

                }

                @Override
                public void onError(Throwable error, String errorMessage) {
                    super.onError(error, errorMessage);
                    Timber.e(errorMessage);
                    // A failed real-time request is not reported as an error; the stored lines
                    // still reach the caller, with null real-time data.
                    callBack.onSuccess(collectedLineDataList, null);
                }
            });

        } else {
            // Having no stored lines counts as success, with both lists null.
            callBack.onSuccess(null, null);
        }
    }

    /**
     * Shows a confirmation dialog, and history is cleared only from the positive button's
     * listener; no listener is set for the other button.
     */
    @Override
    public void clearHistoryLine(final Context context, final ClearHistoryCallBack back) {
        AUNoticeDialog aAuNoticeDialog = new AUNoticeDialog(context, "", "清空历史记录",
                "立即清空", "取消", true);
        aAuNoticeDialog.setPositiveListener(() -> {
            // Each confirmation creates a fresh single-thread executor so the delete runs off the
            // main thread; calling shutdown right after execute lets the queued task finish and
            // then lets the thread end.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
            // Deletes only the rows for the current city's app key; back.onSuccess then runs on
            // the executor's thread, not the main thread, so a callback that updates the UI has to
            // switch threads itself.
            HistoryLineDatabase.getDatabase(context).historyLineDao().deleteAll(CityPrefs.getCityAppKey(context));
            back.onSuccess();
            });
            executor.shutdown();
        });
        aAuNoticeDialog.show();
    }

    /**
     * Reads the current city's history on the io scheduler, converts each row into
     * HistoryLinesData on the main thread and passes the whole list in a single callback.
     */
    @Override
    public void getHistoryLine(Context context, final HistoryLinesCallBack callBack) {
        Log.e("+++++++getHistoryLine", "use");
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(HistoryLineDatabase.getDatabase(context)
                .historyLineDao()
                .getHistoryLines(CityPrefs.getCityAppKey(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<HistoryLine>>() {
                    @Override
                    public void onSuccess(List<HistoryLine> historyLines) {
                        Log.e("+++++++getHistoryLine", "" + historyLines.size());
                        if (callBack != null) {
                            List<HistoryLinesData> historyLinesList = new ArrayList<>();
                            // Each row maps one to one, in database order, into a HistoryLinesData
                            // with its line id, name, service hours, price and end stations.
                            for (HistoryLine historyLine : historyLines) {
                                HistoryLinesData data = new HistoryLinesData();
                                data.lineId = historyLine.lineId;
                                data.lineName = historyLine.lineName;
                                data.startTime = historyLine.startTime;
                                data.endTime = historyLine.endTime;
                                data.price = historyLine.price;
                                data.startStation = historyLine.startStation;
                                data.endStation = historyLine.endStation;
                                historyLinesList.add(data);
                            }
                            callBack.onSuccess(historyLinesList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        callBack.onFail(e.getMessage());
                    }
                }));
    }

    /**
     * Restarts the notifier's monitoring through its singleton; the restart logic lives in
     * StationNotifier.
     */
    @Override
    public void startRemindTask() {
        Timber.e("startRemindTask");
        StationNotifier.getInstance().restartMonitoring();
    }

    /**
     * Removes every collected line on a new thread, without the city app key the other queries
     * use, and returns before the delete completes.
     */
    @Override
    public void deleteCollectedLines() {
        final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        new Thread(() -> CollectedLineDatabase.getDatabase(context).collectedLineDao().deleteAll()).start();
    }

    /**
     * Asks the notifier to reload its reminder threshold, so a changed advance setting takes
     * effect.
     */
    @Override
    public void updateRemindAhead() {
        StationNotifier.getInstance().reloadRemindThreshold();
    }

    @Override
    public void stopRemind() {
        // Stops the notifier's monitoring; startRemindTask restarts it.
        StationNotifier.getInstance().stopMonitoring();
    }

    /**
     * Inserts the server list and then trims the current city's rows with deleteAboveLimit. Both
     * steps run in order on one new thread, so the freshly inserted lines count toward the limit.
     * The launcher's application context is used, not a caller's context.
     */
    private void saveData2Db(final List<CollectedLine> collectedLines) {
        final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        new Thread(() -> {
            CollectedLineDatabase.getDatabase(context).collectedLineDao().insert(collectedLines);
            CollectedLineDatabase.getDatabase(context).collectedLineDao().deleteAboveLimit(CityPrefs.getCityAppKey(context));
        }).start();
    }

    /**
     * Formats a distance: below 1000 as whole meters with "m", otherwise as kilometers with one
     * decimal through "#.0" and "km". For example, 999 gives "999m", 1000 gives "1.0km" and 2560
     * gives 2.56, shown as "2.6km". Both overloads of getNearestStation reach this method, the int
     * one by widening.
     */
    private String getFormatDistance(long meters) {
        StringBuilder sb = new StringBuilder("");
        if (meters >= 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            // Dividing by 1000f forces floating-point division; a long divided by 1000 would drop
            // the fraction, turning 2560 into 2.
            float kilometers = meters / 1000f;
            decimalFormat.format(kilometers);
            sb.append(decimalFormat.format(kilometers));
            sb.append("km");
        } else {
            sb.append(meters);
            sb.append("m");
        }
        return sb.toString();
    }

}

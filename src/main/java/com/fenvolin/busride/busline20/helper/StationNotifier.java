/*
 * Polls the local collected-line database every ten seconds for the rows that getRemindLines
 * returns in the current city, asks the server for live stop counts on those lines, and raises a
 * notification with a ringtone when a bus is close enough. restartMonitoring starts the chain: a
 * TimerTask runs queryRemindLines on the timer thread, the query result reaches handleRemindLines
 * on the main thread, that builds favoriteLines for fetchRealtimeData, and the server callback
 * runs handleRealtimeData. The singleton shares one Timer, one MediaPlayer and one notification id
 * counter across every poll, and stopMonitoring cancels only the current task.
 */
package com.fenvolin.busride.busline20.helper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.R;
import com.fenvolin.busride.busline20.receivers.NotificationCancelReceiver;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.linedetail.LineDetailActivity;
import com.fenvolin.busride.busline20.model.database.CollectedLineDatabase;
import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.busline20.model.request.FavoriteLine;
import com.fenvolin.busride.busline20.model.response.FavoriteLinesRealTimeData;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.util.CityPrefs;


import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import app.log.ErrorLogger;

public class StationNotifier {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile StationNotifier instance;

    /**
     * Cleared by restartMonitoring and again at the start of every handleRemindLines, so it holds
     * only the latest query's lines; the same list object is passed to the server request.
     */
    private List<FavoriteLine> favoriteLines = new ArrayList<>();

    /**
     * One timer thread runs all polls; stopMonitoring cancels the poll, not the timer, so
     * restartMonitoring can schedule again.
     */
    private Timer timer = new Timer();

    /**
     * Application context, so the long-lived singleton keeps no activity alive.
     */
    private Context context = LauncherApplicationAgent.getInstance().getApplicationContext();

    /**
     * Bound to the main looper; used only to schedule the ringtone stop.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One shared instance, so removeCallbacks can cancel a pending stop before a new one is
     * posted.
     */
    private Runnable stopRingtoneTask = new Runnable() {
        @Override
        public void run() {
            stopRingtone();
        }
    };
    /**
     * The poll currently scheduled on the timer; null until the first restartMonitoring.
     */
    private TimerTask refreshTask;
    /**
     * Pre-incremented at notify, so the first alert gets id 1 and each later alert a new id; no
     * alert replaces an earlier one.
     */
    private int notificationId;
    private NotificationManager notificationManager;
    private MediaPlayer mediaPlayer;
    /**
     * Inclusive upper bound on stops away that raises an alert.
     */
    private int remindThreshold;

    public static StationNotifier getInstance() {
        // The unlocked check keeps later calls cheap; the second check inside the lock stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (StationNotifier.class) {
                if (instance == null) {
                    instance = new StationNotifier();
                }
            }
        }
        return instance;
    }

    private StationNotifier() {
        // Defaults to 0 when unset, so only a bus already at the station, or the -1 case, alerts.
        remindThreshold = PrefUtils.getIntergerSF(context, CommonConstant.USERCENTER_REMIND, 0);
        // One player reused for every ringtone; playRingtone resets it each time.
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Call after the reminder setting changes; otherwise alerts keep using the value read at
     * construction.
     */
    public void reloadRemindThreshold() {
        remindThreshold = PrefUtils.getIntergerSF(context, CommonConstant.USERCENTER_REMIND, 0);
    }

    private void stopRingtone() {
        // Stops only while playing, and any exception is logged, so a player in a bad state never
        // breaks the alert flow.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    private void playRingtone() {
        try {
            // reset returns the player to idle so a new data source can be set after an earlier
            // play.
            mediaPlayer.reset();
            // An empty ring preference plays the bundled busnotice sound; otherwise the value is
            // split on commas and its second field becomes the source, e.g. "a,b" plays b. A value
            // without a comma sets no source, so prepare throws and the error is only logged.
            if (TextUtils.isEmpty(CityPrefs.getRemindRing(context))) {
                AssetFileDescriptor fileDescriptor = context.getApplicationContext().getResources().openRawResourceFd(R.raw.busnotice);
                if (fileDescriptor != null) {
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    // The descriptor can be closed right after setDataSource returns; the player
                    // does not need it open.
                    fileDescriptor.close();
                }
            } else if (CityPrefs.getRemindRing(context).split(",").length >= 2) {
                mediaPlayer.setDataSource(CityPrefs.getRemindRing(context).split(",")[1]);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @SuppressLint("CheckResult")
    public void restartMonitoring() {
        // Cancel the old task first so two polls never run on the shared timer; purge drops
        // cancelled tasks from its queue.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        timer.purge();

        // Emptied immediately, not only when the first new query result arrives.
        favoriteLines.clear();
        startPolling();
    }

    private void startPolling() {
        // A new TimerTask each time, because a TimerTask that was scheduled or cancelled cannot be
        // scheduled again.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                queryRemindLines();
            }
        };
        // First run at once, then every 10,000 ms; schedule is fixed-delay, so a slow run pushes
        // later runs back.
        timer.schedule(refreshTask, 0, 10000);
    }

    @SuppressLint("CheckResult")
    private void queryRemindLines() {
        // The query runs on the io scheduler and the result is delivered on the main thread. The
        // Disposable is dropped, so a query already running still reaches handleRemindLines after
        // stopMonitoring.
        CollectedLineDatabase.getDatabase(context).collectedLineDao().getRemindLines(CityPrefs.getCityAppKey(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<CollectedLine>>() {
                    @Override
                    public void onSuccess(final List<CollectedLine> collectedLines) {
                        handleRemindLines(collectedLines);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.logError(e);
                    }
                });
    }

    private void handleRemindLines(List<CollectedLine> collectedLines) {
        favoriteLines.clear();
        // Null results and null rows are skipped; each remaining row becomes its line id paired
        // with its collection station id.
        if (collectedLines != null && collectedLines.size() > 0) {
            for (CollectedLine collectedLine : collectedLines) {
                if (collectedLine != null) {
                    FavoriteLine favoriteLine = new FavoriteLine();
                    favoriteLine.setLineId(collectedLine.lineId);
                    favoriteLine.setStationId(collectedLine.collectionStationId);
                    favoriteLines.add(favoriteLine);
                }
            }
        }
        // With no rows no request is sent, so an empty reminder list costs only the local query.
        if (favoriteLines.size() > 0) {
            fetchRealtimeData(favoriteLines);
        }
    }

    private void fetchRealtimeData(List<FavoriteLine> favoriteLines) {
        // Errors are only logged; the next timer tick retries with a fresh query.
        BusLineApi.getInstance().getFavoriteLinesRealTime(context, favoriteLines, new DefaultResponseListener<List<FavoriteLinesRealTimeData>>() {
            @Override
            public void onSuccess(List<FavoriteLinesRealTimeData> responseBody) {
                handleRealtimeData(responseBody);
            }

            @Override
            public void onError(Throwable e, String message) {
                ErrorLogger.logMessage(message);
            }
        });
    }

    private void handleRealtimeData(List<FavoriteLinesRealTimeData> responseBody) {
        if (responseBody != null && responseBody.size() > 0) {
            for (FavoriteLinesRealTimeData favoriteLinesRealTimeData : responseBody) {
                if (favoriteLinesRealTimeData != null) {
                    final int stopsFromCurrentStation = favoriteLinesRealTimeData.getStopsFromCurrentStation();
                    // With threshold 3, counts 0 through 3 alert and 4 does not; -1 alerts
                    // whatever the threshold, and any other negative count never does.
                    boolean reachRemindStandard = stopsFromCurrentStation >= 0 && stopsFromCurrentStation <= remindThreshold;
                    if (reachRemindStandard || stopsFromCurrentStation == -1) {
                        // Runs on every alert; creating a channel whose id already exists does not
                        // duplicate it.
                        if (Build.VERSION.SDK_INT >= 26) {
                            createNotificationChannel("channel_id_station_notification", "channel_name_station_notification", NotificationManager.IMPORTANCE_HIGH);
                        }
                        // Extras let the detail screen open on the alerted line and station;
                        // from_notification marks where the launch came from.
                        Intent intent = new Intent(context, LineDetailActivity.class);
                        intent.putExtra("line_id", favoriteLinesRealTimeData.getLineId());
                        intent.putExtra("line_name", favoriteLinesRealTimeData.getLineName());
                        intent.putExtra("station_id", favoriteLinesRealTimeData.getStationId());
                        intent.putExtra("station_latitude", favoriteLinesRealTimeData.getLatitude());
                        intent.putExtra("station_longitude", favoriteLinesRealTimeData.getLongitude());
                        intent.putExtra("from_notification", true);
                        // The request code matches this alert's notification id, so each alert
                        // keeps its own PendingIntent and extras.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // Names already containing 路 are shown as they are, and other names get 路
                        // added by the format, e.g. "12" shows as 12路, the same rule as
                        // BusLineUtils.appendRoadSuffix.
                        boolean isRoad = !TextUtils.isEmpty(favoriteLinesRealTimeData.getLineName()) && favoriteLinesRealTimeData.getLineName().contains("路");
                        // The stops-left text is built every time but is shown only for counts 1
                        // up to the threshold.
                        Notification reachRemindNotification = buildNotification(pendingIntent, "到站提醒",
                                String.format(isRoad ? "%s离%s还有%s站" : "%s路离%s还有%s站",
                                        favoriteLinesRealTimeData.getLineName(),
                                        favoriteLinesRealTimeData.getStationName(), stopsFromCurrentStation));
                        Notification arrivalNotification;
                        // -1 gets the about-to-arrive text, 0 the arrived text, and every other
                        // alerting count the stops-left text.
                        if (stopsFromCurrentStation == -1) {
                            arrivalNotification = buildNotification(pendingIntent, "到站提醒",
                                    String.format(isRoad ? "%s即将到达%s站" : "%s路即将到达%s站",
                                            favoriteLinesRealTimeData.getLineName(),
                                            favoriteLinesRealTimeData.getStationName()));
                        } else if (stopsFromCurrentStation == 0) {
                            arrivalNotification = buildNotification(pendingIntent, "到站提醒",
                                    String.format(isRoad ? "%s已到达%s站" : "%s路已到达%s站",
                                            favoriteLinesRealTimeData.getLineName(),
                                            favoriteLinesRealTimeData.getStationName()));
                        } else {
                            arrivalNotification = reachRemindNotification;
                        }
                        // Restart the sound from the top and replace any pending stop, so it plays
                        // for 10,000 ms after the latest alert; several alerts in one response
                        // each restart it.
                        stopRingtone();
                        playRingtone();
                        mainHandler.removeCallbacks(stopRingtoneTask);
                        mainHandler.postDelayed(stopRingtoneTask, 10000);
                        // Each alert is posted under a new id, so repeated alerts stack instead of
                        // replacing one another.
                        getNotificationManager().notify(++notificationId, arrivalNotification);
                        //更新提醒
                        CollectedLineDatabase.getDatabase(context).collectedLineDao()
                                .updateRemind(favoriteLinesRealTimeData.getLineId(),
                                        favoriteLinesRealTimeData.getStationId(), 2, CityPrefs.getCityAppKey(context));
                        // After updateRemind is called with 2 for this line and station,
                        // subscribers to refresh_collected_line reload the collected-line list.
                        EventBus.getDefault().post(new EventBusNotifyEvent("refresh_collected_line", null));
                    }
                }
            }
        }
    }

    /**
     * Leaves favoriteLines, the player and any query or request already running untouched, so one
     * more alert can still arrive after stopping.
     */
    public void stopMonitoring() {
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        timer.purge();
    }

    @TargetApi(26)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Only caller passes IMPORTANCE_HIGH; the channel uses a gray light and shows full content
        // on the lock screen.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setLightColor(Color.GRAY);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getNotificationManager().createNotificationChannel(channel);
    }

    private NotificationManager getNotificationManager() {
        // Looked up on first use and cached for later alerts.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Both branches build the same alert: on API 26 and above the platform builder with the
     * station channel id, below it the compat builder without a channel. The delete intent uses
     * request code 0 for every alert, so all alerts share one delete PendingIntent.
     */
    private Notification buildNotification(PendingIntent pendingIntent, String title, String content) {
        // Swiping the alert away tells NotificationCancelReceiver.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationCancelReceiver.class)
                .setAction("notification_cancelled"), PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 26) {
            return new Notification.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deleteIntent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setChannelId("channel_id_station_notification")
                    .setTicker("到站提醒")
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_bus))
                    .setAutoCancel(true)
                    .build();
        } else {
            return new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deleteIntent)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_bus))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setTicker("到站提醒")
                    .setContentTitle(title)
                    .setContentText(content)
                    .build();
        }
    }
}

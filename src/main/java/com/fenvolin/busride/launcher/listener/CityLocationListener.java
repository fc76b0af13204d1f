/*
 * Handles the first location result on the home screen: it stores coordinates, finds the matching
 * supported city, may offer to switch to it, then shows the home page config dialog. On an update
 * it makes sure a current city is stored, using PageRouter's default if none is. It then fetches
 * the city list and matches by area code first, then by city code. A match with a different app
 * key is put in HomeDataHolder and flagged as loaded, and showCityDialog shows the switch prompt
 * only when that flag is set. On failure it keeps or seeds the stored cities, refreshes the cached
 * list and shows the config block.
 */
package com.fenvolin.busride.launcher.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.google.gson.Gson;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.HomeAdDialogHelper;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.widget.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityLocationListener implements LBSLocationListener {
    private static final String TAG = CityLocationListener.class.getSimpleName();
    /**
     * Held weakly so a pending location or network callback does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Built once in the constructor and reused for every prompt.
     */
    private CommonDialog cityDialog;
    /**
     * Set by whichever of onLocationUpdate or onLocationFailed runs first; any later callback of
     * either kind is only logged.
     */
    private boolean locationReported;
    /**
     * Starts true. The switch button clears it, so dismissing the dialog on that path does not
     * also show the config block.
     */
    private boolean showConfigBlockOnDismiss;

    public CityLocationListener(Activity activityRef) {
        this.activityRef = new WeakReference<>(activityRef);
        this.showConfigBlockOnDismiss = true;
        // The dialog is created eagerly from activityRef.get(), so the activity must exist when
        // this listener is constructed.
        createCityDialog();
    }

    private void createCityDialog() {
        cityDialog = new CommonDialog(activityRef.get(), R.layout.dialog_switch_city);
        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The close button and any other dismissal end here and show the config block,
                // unless the switch path cleared the flag first.
                if (showConfigBlockOnDismiss) {
                    showConfigBlock();
                }
            }
        });

        cityDialog.getContentView().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityDialog.dismiss();
            }
        });
        cityDialog.getContentView().findViewById(R.id.tv_switch_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be cleared before dismiss(), because dismiss() runs the dismiss listener
                // synchronously.
                showConfigBlockOnDismiss = false;
                cityDialog.dismiss();
                CityInfo cityInfo = LauncherPrefs.getCityInfo(activityRef.get());
                // Stores the city picked by resolveCityFromLocation as the new current city.
                LauncherPrefs.setCityInfo(activityRef.get(), new Gson().toJson(HomeDataHolder.getInstance().getCity()));
                // The event carries the app key of cityInfo, which was read before the new city
                // was stored.
                EventBus.getDefault().post(new EventBusNotifyEvent("switch_city", cityInfo.getAppKey()));
            }
        });
    }

    private void showCityDialog() {
        // isLoaded is true only when resolveCityFromLocation matched a city with a different app
        // key. The destroyed check keeps the dialog from showing on a finished activity.
        if (HomeDataHolder.getInstance().isLoaded() && !activityRef.get().isDestroyed()) {
            TextView msg = (TextView) cityDialog.getContentView().findViewById(R.id.tv_msg);
            msg.setText(activityRef.get().getString(R.string.switch_city_msg, HomeDataHolder.getInstance().getCity().getCity()));
            cityDialog.show();
            // Clearing the flag makes the prompt appear once per detected change.
            HomeDataHolder.getInstance().setLoaded(false);
        } else {
            showConfigBlock();
        }
    }

    @Override
    public void onLocationUpdate(LBSLocation lbsLocation) {
        if (locationReported) {
            Log.e(TAG, "wtf!");
        } else {
            // Coordinates go into LocationManager's static fields, where other code can read them.
            LocationManager.mLatitude = lbsLocation.getLatitude();
            LocationManager.mLongitude = lbsLocation.getLongitude();
            locationReported = true;
            String cityCode = lbsLocation.getCityCode();
            String adCode = lbsLocation.getAdCode();
            Log.d(TAG, String.valueOf(cityCode));
            Activity activity = activityRef.get();
            if (activity != null) {
                CityInfo cityInfo = LauncherPrefs.getCityInfo(activity);
                // First run with no saved city: both current and located city are seeded with the
                // default, giving the matching step a current app key to compare against.
                if (cityInfo == null) {
                    cityInfo = PageRouter.defaultCityInfo();
                    LauncherPrefs.setCityInfo(activity, new Gson().toJson(cityInfo));
                    LauncherPrefs.setLocatedCity(activity, new Gson().toJson(cityInfo));
                    resolveCityFromLocation(adCode, cityCode, cityInfo);
                } else {
                    resolveCityFromLocation(adCode, cityCode, cityInfo);
                }
            }
        }
    }

    @Override
    public void onLocationFailed(int errorCode) {
        if (locationReported) {
            Log.e(TAG, "onLocationFailed: wtf!");
        } else {
            locationReported = true;
            Log.e(TAG, "errorCode = " + errorCode);
            // An existing current city is kept and only written back; the default is stored only
            // when none was saved. The located city is handled the same way.
            CityInfo cityInfo = LauncherPrefs.getCityInfo(activityRef.get());
            if (cityInfo == null) {
                cityInfo = PageRouter.defaultCityInfo();
            }
            LauncherPrefs.setCityInfo(activityRef.get(), new Gson().toJson(cityInfo));
            CityInfo locatedCity = LauncherPrefs.getLocatedCity(activityRef.get());
            if (locatedCity == null) {
                locatedCity = PageRouter.defaultCityInfo();
            }
            LauncherPrefs.setLocatedCity(activityRef.get(), new Gson().toJson(locatedCity));
            fetchCityList();
        }
    }

    private void fetchCityList() {
        LauncherApi.getInstance().getCityList(activityRef.get(), new XiaomaResponseListener<List<CityInfo>>() {
            @Override
            public void onSuccess(List<CityInfo> cityInfoList) {
                saveCityList(cityInfoList);
            }

            // A null or empty list leaves the cached city list unchanged.
            public void saveCityList(List<CityInfo> cityInfoList) {
                if (cityInfoList != null && !cityInfoList.isEmpty()) {
                    LauncherPrefs.setCityList(activityRef.get(), new Gson().toJson(cityInfoList));
                }
            }

            @Override
            public void onError(Throwable throwable, String message) {
                // failures are ignored here
            }
        });
        // The config block is shown right away, without waiting for the list request to finish.
        showConfigBlock();
    }

    private void resolveCityFromLocation(String adCode, String cityCode, CityInfo currentCity) {
        LauncherApi.getInstance().getCityList(activityRef.get(), new XiaomaResponseListener<List<CityInfo>>() {
            @Override
            public void onSuccess(List<CityInfo> cityInfoList) {
                handleCityList(cityInfoList);
            }

            public void handleCityList(List<CityInfo> cityInfoList) {
                // With no cities, nothing is matched and neither the switch prompt nor the config
                // block is shown.
                if (cityInfoList == null || cityInfoList.isEmpty()) {
                    return;
                }
                LauncherPrefs.setCityList(activityRef.get(), new Gson().toJson(cityInfoList));
                boolean handled = false;
                // match by area code first, then fall back to the city code
                for (CityInfo cityInfo : cityInfoList) {
                    if (PageRouter.isSameAreaCode(adCode, cityInfo)) {
                        // Example: current app key A and matched city key B set the loaded flag,
                        // so showCityDialog prompts a switch to B. A match with key A only updates
                        // the located city.
                        if (!TextUtils.equals(currentCity.getAppKey(), cityInfo.getAppKey())) {
                            HomeDataHolder.getInstance().setLoaded(true);
                            HomeDataHolder.getInstance().setCity(cityInfo);
                        }
                        // The located city records where the user is, whether or not it differs
                        // from the current city.
                        LauncherPrefs.setLocatedCity(activityRef.get(), new Gson().toJson(cityInfo));
                        handled = true;
                        break;
                    }
                }
                if (!handled) {
                    for (CityInfo cityInfo : cityInfoList) {
                        if (PageRouter.isAreaShortOnly(cityCode, cityInfo)) {
                            if (!TextUtils.equals(currentCity.getAppKey(), cityInfo.getAppKey())) {
                                HomeDataHolder.getInstance().setLoaded(true);
                                HomeDataHolder.getInstance().setCity(cityInfo);
                            }
                            LauncherPrefs.setLocatedCity(activityRef.get(), new Gson().toJson(cityInfo));
                            handled = true;
                            break;
                        }
                    }
                }
                // If neither pass matched and no located city was ever saved, the default city is
                // stored as located.
                if (!handled && LauncherPrefs.getLocatedCity(activityRef.get()) == null) {
                    CityInfo cityInfo = PageRouter.defaultCityInfo();
                    LauncherPrefs.setLocatedCity(activityRef.get(), new Gson().toJson(cityInfo));
                }
                showCityDialog();
            }

            @Override
            public void onError(Throwable throwable, String message) {
                if (message != null) {
                    Log.e(TAG, message);
                }
                // A failed list request skips matching and the switch prompt and goes straight to
                // the config block.
                showConfigBlock();
            }
        });
    }

    private void showConfigBlock() {
        // When HomeDataHolder holds no config block, nothing is shown.
        ConfigBlock configBlock = HomeDataHolder.getInstance().getHomePageDialogBlock();
        if (configBlock != null) {
            HomeAdDialogHelper.showHomeDialogIfNeeded(activityRef.get(), configBlock);
        }
    }

}

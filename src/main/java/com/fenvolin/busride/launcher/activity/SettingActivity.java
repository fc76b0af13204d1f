/*
 * Shows and edits the user's reminder and refresh settings. It covers notification and location
 * status, the auto-refresh interval, how many stops ahead an arrival reminder fires, and the
 * reminder ringtone. onCreate binds the views and fills the labels from LauncherPrefs. It then
 * builds three picker dialogs, and each picker's option list must be filled before setPicker is
 * called. Confirmed picks are written back to LauncherPrefs, and the ringtone picker previews
 * sounds through one shared MediaPlayer. The notification and location rows open system settings
 * screens with request codes, and onActivityResult re-checks the state afterwards, possibly asking
 * for the fine location permission, whose answer arrives in onRequestPermissionsResult.
 */
package com.fenvolin.busride.launcher.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wheel.picker.builder.BaseDialog;
import com.wheel.picker.listener.OnDismissListener;
import com.wheel.picker.listener.OnOptionSelectedListener;
import com.wheel.picker.listener.OnOptionsSelectChangeListener;
import com.wheel.picker.view.PickerDialog;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.NotificationPermissionUtils;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {
    private static final String TAG = SettingActivity.class.getSimpleName();

    /**
     * Request codes for startActivityForResult; onActivityResult branches on them to decide what
     * to re-check.
     */
    private static final int REQUEST_SETTING_NOTIFICATION = 1;
    private static final int REQUEST_SETTING_LOCATION = 2;
    private static final int REQUEST_CANCEL_REGISTRATION = 3;

    /**
     * Used only with requestPermissions and matched in onRequestPermissionsResult. It shares the
     * value 3 with REQUEST_CANCEL_REGISTRATION, but the two arrive through different callbacks.
     */
    private static final int PERMISSIONS_REQUEST = 3;
    @BindView(R.id.ll_notification)
    LinearLayout llNotification;
    @BindView(R.id.tv_notification_setting)
    TextView tvNotificationSetting;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_location_setting)
    TextView tvLocationSetting;
    @BindView(R.id.tv_refresh_frequency)
    TextView tvRefreshFrequency;
    @BindView(R.id.ll_refresh_frequency)
    LinearLayout llRefreshFrequency;
    @BindView(R.id.tv_arrival_remind)
    TextView tvArrivalRemind;
    @BindView(R.id.ll_arrival_remind)
    LinearLayout llArrivalRemind;
    @BindView(R.id.tv_arrival_music)
    TextView tvArrivalMusic;
    @BindView(R.id.ll_arrival_music)
    LinearLayout llArrivalMusic;
    @BindView(R.id.btn_log_out)
    Button btnLogOut;
    @BindView(R.id.divider_location)
    View dividerLocation;


    @BindView(R.id.tv_cancel_registration)
    TextView tvCancelRegistration;

    /**
     * Parallel lists: the name at index i plays the path at index i. Index 0 is the default entry
     * with an empty path.
     */
    private List<String> mRingNameList = new ArrayList<>();
    private List<String> mRingPathList = new ArrayList<>();
    /**
     * Label positions double as stored values: position n means remind n stops ahead.
     */
    private List<String> mAheadList = new ArrayList<>(4);
    /**
     * Label positions 0, 1 and 2 are stored as 0, 10 and 15 by initRefreshPicker.
     */
    private List<String> mRefreshList = new ArrayList<>(3);
    private PickerDialog mRingPicker;
    private PickerDialog mAheadPicker;
    private PickerDialog mFrequencyPicker;
    /**
     * One player is reused for every preview; each new preview resets it before setting a source.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView so the bound views exist before initSetting writes to them.
        ButterKnife.bind(this);
        initSetting();
        // Created before initRingPicker because the ring picker's scroll listener uses it.
        mMediaPlayer = new MediaPlayer();
        // The label lists are filled before their pickers are built, since setPicker takes the
        // lists as they are at that moment.
        initAheadList();
        initRefreshList();
        initRingPicker();
        initAheadPicker();
        initRefreshPicker();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so coming back to this screen while logged out hides both
        // controls.
        if (!LauncherPrefs.isLoggedIn(this)) {
            btnLogOut.setVisibility(View.GONE);
            tvCancelRegistration.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_notification, R.id.ll_location, R.id.ll_refresh_frequency, R.id.ll_arrival_remind, R.id.ll_arrival_music, R.id.btn_log_out, R.id.tv_cancel_registration})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_notification:
                gotoNotificationSetting();
                break;
            case R.id.ll_location:
                openLocation();
                break;
            case R.id.ll_refresh_frequency:
                mFrequencyPicker.show();
                break;
            case R.id.ll_arrival_remind:
                mAheadPicker.show();
                break;
            case R.id.ll_arrival_music:
                mRingPicker.show();
                break;
            case R.id.btn_log_out:
                // Unbinds the user, routes to the logged-out state, then closes this screen.
                UserApi.getInstance().unbindLoginUser();
                PageRouter.logout(getApplicationContext());
                finish();
                break;
            case R.id.tv_cancel_registration:
                // The child's result comes back under REQUEST_CANCEL_REGISTRATION; RESULT_OK also
                // closes this screen.
                startActivityForResult(new Intent(this, CancelRegistrationActivity.class), REQUEST_CANCEL_REGISTRATION);
                break;
            default:
                break;
        }
    }

    private void initAheadList() {
        mAheadList.add("到站时提醒");
        mAheadList.add("提前1站提醒");
        mAheadList.add("提前2站提醒");
        mAheadList.add("提前3站提醒");
    }

    private void initRefreshList() {
        mRefreshList.add("不自动刷新");
        mRefreshList.add("自动刷新（10秒）");
        mRefreshList.add("自动刷新（15秒）");
    }

    private void initRingPicker() {
        // Fills the name and path lists before setPicker uses them below.
        getRing();

        mRingPicker = new BaseDialog(this,
                new OnOptionSelectedListener() {

                    @Override
                    public void onOptionSelected(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        stopPlayer();
                        // The label shows the ringtone title. A non-empty path is stored as
                        // "title,path" (for a title T and path P, the string "T,P"), which
                        // initSetting splits on the comma to recover the title. The default entry
                        // stores an empty string instead.
                        tvArrivalMusic.setText(mRingNameList.get(options1));
                        if (!TextUtils.isEmpty(mRingPathList.get(options1))) {
                            LauncherPrefs.setUserCenterRemindRing(SettingActivity.this, mRingNameList.get(options1) + "," + mRingPathList.get(options1));
                        } else {
                            LauncherPrefs.setUserCenterRemindRing(SettingActivity.this, ""); //空即默认铃声
                        }
                    }
                })
                .setTitleText("选择提醒铃声")
                .setCancelColor(1108082740)
                .setSubmitColor(1108082746)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // Runs as the wheel scrolls, previewing the highlighted ringtone. reset
                        // returns the player to idle so setDataSource is allowed again. An empty
                        // path plays the bundled raw resource, whose descriptor is closed once the
                        // player has it. Any playback failure is only logged, so scrolling keeps
                        // working.
                        try {
                            stopPlayer();
                            mMediaPlayer.reset();
                            if (TextUtils.isEmpty(mRingPathList.get(options1))) {
                                AssetFileDescriptor afd = getApplication().getResources().openRawResourceFd(R.raw.mp3_048);
                                mMediaPlayer.setDataSource(afd.getFileDescriptor(),
                                        afd.getStartOffset(), afd.getLength());
                                afd.close();
                            } else {
                                mMediaPlayer.setDataSource(mRingPathList.get(options1));
                            }
                            // prepare is synchronous, so start can follow it directly.
                            mMediaPlayer.prepare();
                            mMediaPlayer.start();
                        } catch (Exception e) {
                            Log.e(TAG, "MediaPlayer err", e);
                        }
                    }
                })
                .build();

        // Stops the preview however the picker closes, including cancel.
        mRingPicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                stopPlayer();
            }
        });
        mRingPicker.setPicker(mRingNameList);
    }

    private void initRefreshPicker() {
        mFrequencyPicker = new BaseDialog(this,
                new OnOptionSelectedListener() {

                    @Override
                    public void onOptionSelected(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tvRefreshFrequency.setText(mRefreshList.get(options1));
                        // Maps the position to seconds: picking position 2 stores 15, and position
                        // 0 stores 0 for no auto-refresh. Any other position would store 0.
                        int value = 0;
                        switch (options1) {
                            case 0:
                                value = 0;
                                break;
                            case 1:
                                value = 10;
                                break;
                            case 2:
                                value = 15;
                                break;
                            default:
                                break;
                        }
                        LauncherPrefs.setUserCenterRefresh(SettingActivity.this, value);
                    }
                })
                .setTitleText("选择刷新频率")
                .setSubmitColor(Color.parseColor("#4B92FF"))
                .build();
        mFrequencyPicker.setPicker(mRefreshList);
    }

    private void initAheadPicker() {
        mAheadPicker = new BaseDialog(this,
                new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tvArrivalRemind.setText(mAheadList.get(options1));
                        // The stored value equals the position: position 3 stores 3 stops ahead.
                        int value = 0;
                        switch (options1) {
                            case 0:
                                value = 0;
                                break;
                            case 1:
                                value = 1;
                                break;
                            case 2:
                                value = 2;
                                break;
                            case 3:
                                value = 3;
                                break;
                        }
                        LauncherPrefs.setUserCenterRemind(SettingActivity.this, value);

                        // Looks up the bus line service through the framework's service registry
                        // and tells it to pick up the new remind-ahead value right away.
                        BusLineService busLineService = (BusLineService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BusLineService.class.getName());
                        busLineService.updateRemindAhead();
                    }
                })
                .setTitleText("选择到站提醒")
                .setSubmitColor(Color.parseColor("#4B92FF"))
                .build();
        mAheadPicker.setPicker(mAheadList);

    }

    /**
     * Opens the general system settings screen; if no activity handles the action, it only logs.
     */
    private void goSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "can not handle android.settings.SETTINGS action", e);
        }
    }

    /**
     * 读取系统内置铃声列表
     */
    private void getRing() {
        // A sentinel first entry with an empty path stands for the bundled default sound.
        mRingNameList.add("默认");
        mRingPathList.add("");
        String[] projection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
        };
        // Queries the device's internal audio store for title and file path, sorted by display
        // name in locale order.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        // A null cursor skips the loop, leaving only the default entry.
        while (cursor != null && cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex(projection[0]));
            String url = cursor.getString(cursor.getColumnIndex(projection[1]));
            // Drops duplicate titles and keeps the first path seen. Names and paths are added
            // together so their indices stay aligned.
            if (!mRingNameList.contains(title)) {
                mRingNameList.add(title);
                mRingPathList.add(url);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns the string form of the system default URI for the given ringtone type; the context
     * is not used.
     */
    public static String getDefaultRingtoneUri(Context context, int ringtoneType) {
        return RingtoneManager.getDefaultUri(ringtoneType).toString();
    }

    @Override
    public void onBackPressed() {
        // Stops any preview still playing when the user leaves with back.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        super.onBackPressed();
    }

    private void stopPlayer() {
        try {
            // isPlaying can throw if the player is in an error state, so the check sits inside the
            // try.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (Exception e) {
            Log.e(TAG, "stopPlayer err", e);
        }
    }

    private void initSetting() {

        // An empty preference leaves the label blank. Otherwise the text before the first comma,
        // the stored title, is shown.
        String ring = "";
        if (!LauncherPrefs.getUserCenterRemindRing(this).isEmpty())
            ring = LauncherPrefs.getUserCenterRemindRing(this).split(",")[0];
        tvArrivalMusic.setText(ring);


        // Stored seconds 0, 10 and 15 map back to their labels; any other value leaves the label
        // empty.
        int refresh = LauncherPrefs.getUserCenterRefresh(this);
        String temp = "";
        switch (refresh) {
            case 0:
                temp = "不自动刷新";
                break;
            case 10:
                temp = "自动刷新（10秒）";
                break;
            case 15:
                temp = "自动刷新（15秒）";
                break;
            default:
                break;
        }
        tvRefreshFrequency.setText(temp);

        // Stored values 0 to 3 map back to their labels; anything else leaves the label empty.
        int remindAhead = LauncherPrefs.getUserCenterRemind(this);
        String ahead = "";
        switch (remindAhead) {
            case 0:
                ahead = "到站时提醒";
                break;
            case 1:
                ahead = "提前1站提醒";
                break;
            case 2:
                ahead = "提前2站提醒";
                break;
            case 3:
                ahead = "提前3站提醒";
                break;
            default:
                break;
        }
        tvArrivalRemind.setText(ahead);


        // The score report fires every time this screen is built while notifications are enabled.
        if (NotificationPermissionUtils.isNotificationEnabled(this)) {
            TaskUtils.scoreReportByOpenNotification();
            tvNotificationSetting.setText("已开启");
        } else {
            tvNotificationSetting.setText(getString(R.string.uncheck_text));
        }
        // Location counts as on only when a GPS or network provider is enabled and fine location
        // is granted.
        if (isLocationEnabled() && selfPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            TaskUtils.scoreReportByOpenLocation();
            tvLocationSetting.setText("已开启");
        } else {
            tvLocationSetting.setText(getString(R.string.uncheck_text));
        }
    }

    /**
     * Picks a settings intent by API level. Every branch uses REQUEST_SETTING_NOTIFICATION, so
     * onActivityResult re-checks notifications on return. If starting the chosen intent throws, it
     * falls back to the general settings screen.
     */
    public void gotoNotificationSetting() {
        ApplicationInfo appInfo = getApplicationInfo();
        String pkg = getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android8以上直接跳转到应用通知设置
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                // Puts the app uid under the channel-id extra key.
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                startActivityForResult(intent, REQUEST_SETTING_NOTIFICATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //Android5到Android8之间直接跳转到应用通知设置
                Intent intent = new Intent();
                intent.setAction("android.settings.NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                startActivityForResult(intent, REQUEST_SETTING_NOTIFICATION);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                //Android4.4跳转到应用详情
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + pkg));
                startActivityForResult(intent, REQUEST_SETTING_NOTIFICATION);
            } else {
                //其他机型直接跳转到设置
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_SETTING_NOTIFICATION);
            }
        } catch (Exception e) {
            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_SETTING_NOTIFICATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not consulted; the state is read fresh from the system instead.
        if (requestCode == REQUEST_SETTING_NOTIFICATION) {
            if (NotificationPermissionUtils.isNotificationEnabled(this)) {
                TaskUtils.scoreReportByOpenNotification();
                tvNotificationSetting.setText("已开启");
            } else {
                tvNotificationSetting.setText(getString(R.string.uncheck_text));
            }
        } else if (requestCode == REQUEST_SETTING_LOCATION) {
            // Three outcomes: fully on, providers off (show unchecked), or providers on but
            // permission missing (ask for it). Below API 23, selfPermissionGranted always returns
            // true, so the permission branch is only reached on API 23 and up.
            if (isLocationEnabled() && selfPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                TaskUtils.scoreReportByOpenLocation();
                tvLocationSetting.setText("已开启");
            } else if (!isLocationEnabled()) {
                tvLocationSetting.setText(getString(R.string.uncheck_text));
            } else if (!selfPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST);
                }
            }
        } else if (requestCode == REQUEST_CANCEL_REGISTRATION) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST) {
            // Walks permissions and grantResults in parallel; only the fine location entry changes
            // the label or shows a toast.
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            Toast.makeText(SettingActivity.this, "用户拒绝了应用的定位权限", Toast.LENGTH_SHORT).show();
                        } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            TaskUtils.scoreReportByOpenLocation();
                            tvLocationSetting.setText("已开启");
                        }
                    }
                }
            }
        }
    }

    /**
     * True if either the GPS or the network provider is enabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void openLocation() {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_SETTING_LOCATION);
    }

    /**
     * Below API 23 the result stays true, since permissions are granted at install time. From API
     * 23, an app targeting 23 or higher uses the context's own check; otherwise it uses the
     * support library's PermissionChecker.
     */
    public boolean selfPermissionGranted(Context context, String permission) {
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= 23, 使用目标机的api
            if (getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
                result = context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < 23, 使用兼容库support-v4
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }

        return result;
    }

    /**
     * Returns 0 when the package lookup fails, which sends selfPermissionGranted to the
     * PermissionChecker branch.
     */
    private int getTargetSdkVersion(Context context) {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }
}

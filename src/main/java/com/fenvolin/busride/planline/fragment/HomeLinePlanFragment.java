/*
 * The home screen for route planning: a RecyclerView shows saved transfer history from a local
 * database, under a header with start and end fields, a swap button and home and company
 * shortcuts. The home and company addresses come from OftenUseLocationClient after login, from
 * SearchPoiActivity results (request codes 2004 and 2005) saved back through the client, and from
 * EventBus notifications; each path sets mHomeLocation or mCompanyLocation and then calls
 * updateHomeAndCompany. Start and end live in the static fields fromLatLng and toLatLng, which
 * onChange swaps and searchRout replaces before opening LinePlanActivity. onCreate registers with
 * EventBus and creates the CompositeDisposable, onDestroy unregisters and clears it, and onResume
 * refreshes the header and queries the history again.
 */
package com.fenvolin.busride.planline.fragment;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline.trafficplan.db.PlanHistoryDatabase;
import com.fenvolin.busride.busline.trafficplan.model.TranferStationEntity;
import com.fenvolin.busride.busline.trafficplan.model.TransferHistoryEntity;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.StatusBarUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.planline.ErrorHandlingListener;
import com.fenvolin.busride.planline.R;
import com.fenvolin.busride.planline.adapter.XiaomaLinePlanAdapter;
import com.fenvolin.busride.planline.api.OftenUseLocationClient;
import com.fenvolin.busride.planline.model.response.OftenUseLocationItem;
import com.fenvolin.busride.planline.ui.AddressSettingActivity;
import com.fenvolin.busride.planline.ui.LinePlanActivity;
import com.fenvolin.busride.planline.ui.SearchPoiActivity;
import com.fenvolin.busride.util.AppRouter;
import com.fenvolin.busride.util.CityPrefs;
import com.fenvolin.busride.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;
import app.log.ErrorLogger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HomeLinePlanFragment extends BaseFragment implements XiaomaLinePlanAdapter.OnTransferClickListener {


    private TextView mTvUplineStopName;
    private TextView mTvDownlineStopName;
    /**
     * Hides BaseFragment's field of the same name; it is assigned in onCreateView, and the login
     * checks in the home and company click handlers read this one.
     */
    public Context mContext;
    private TextView tvHomeAddress;
    private TextView tvCompanyAddress;
    /**
     * Null means the address is not set. Location type 1 is home and type 2 is company throughout
     * this class.
     */
    private OftenUseLocationItem mCompanyLocation;
    private OftenUseLocationItem mHomeLocation;
    private XiaomaLinePlanAdapter linePlanAdapter;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Static, so the chosen start and end outlive the fragment and are shared by every instance.
     */
    public static TranferStationEntity toLatLng, fromLatLng;


    public HomeLinePlanFragment() {
        // Gives the fragment an empty arguments bundle.
        Bundle args = new Bundle();
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(HomeLinePlanFragment.class.getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister call in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        mCompositeDisposable = new CompositeDisposable();
        // The request can finish before the header exists; updateHomeAndCompany's null checks
        // cover that, and the header reads the fields again when it is built.
        getOftenUseLocationList();
    }

    private void getOftenUseLocationList() {
        // Nothing is requested while logged out; the "login_suc" event calls this method again.
        if (CityPrefs.isLoggedIn(getActivity())) {
            OftenUseLocationClient.getInstance().getOftenUseLocations(new ErrorHandlingListener(getActivity()) {
                @Override
                public void onSuccess(Object response) {
                    handleLocations((List<OftenUseLocationItem>) response);
                }

                public void handleLocations(List<OftenUseLocationItem> result) {
                    // Drops the result when the fragment is no longer attached. Type 1 items go to
                    // home and type 2 to company; other types are ignored, a later item of the
                    // same type overwrites an earlier one, and a type missing from the list leaves
                    // its field unchanged.
                    if (getActivity() != null) {
                        for (OftenUseLocationItem item : result) {
                            if (item.getLocationType() == 1) {
                                mHomeLocation = item;
                            } else if (item.getLocationType() == 2) {
                                mCompanyLocation = item;
                            }
                        }
                        updateHomeAndCompany();
                    }
                }

                @Override
                public void onOtherLogin() {
                    super.onOtherLogin();
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Clearing disposes any pending history query, so its callback does not run after the
        // fragment is destroyed.
        mCompositeDisposable.clear();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // No title bar is requested, so BaseFragment's title fields stay null here.
        View root = getViews(inflater, R.layout.fragment_plan_xiaoma_index, container, false);
        // Created only when null, so a start chosen earlier survives recreation; the default is a
        // type 1 entity labelled as the user's location.
        if (fromLatLng == null) {
            fromLatLng = new TranferStationEntity(1);
            fromLatLng.setAddressName("我的位置");
        }
        mContext = getActivity();
        RecyclerView listView = (RecyclerView) root.findViewById(R.id.list_view);
        linePlanAdapter = new XiaomaLinePlanAdapter(getActivity());
        linePlanAdapter.setmAsHistory(true);
        linePlanAdapter.setmTransferOnCliclListener(this);
        // Must come before updateUpAndDownStopView, because it assigns the stop-name TextViews
        // that that method writes to.
        initListViewHeader();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(linePlanAdapter);
        updateUpAndDownStopView();
        queryAllTransfer();
        return root;
    }

    private void queryAllTransfer() {
        // Reads the history on the io scheduler and delivers it on the main thread; adding the
        // subscription to the composite lets onDestroy cancel it.
        mCompositeDisposable.add(PlanHistoryDatabase.getDatabase(getActivity().getApplication()).transferHistoryDao().getAllTransferHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<TransferHistoryEntity>>() {
                    @Override
                    public void onSuccess(List<TransferHistoryEntity> transferHistoryEntities) {
                        handleTransfers(transferHistoryEntities);
                    }

                    public void handleTransfers(List<TransferHistoryEntity> transferHistoryEntities) {
                        // A null or empty result leaves whatever rows the adapter already holds.
                        if (transferHistoryEntities != null && transferHistoryEntities.size() > 0) {
                            linePlanAdapter.setmAsHistory(true);
                            linePlanAdapter.setTransfers(transferHistoryEntities);
                            linePlanAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the list keeps its current contents.
                        ErrorLogger.log(e);
                    }
                }));
    }

    private void initListViewHeader() {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.listview_header_item, null);
        linePlanAdapter.setHeaderView(headerView);
        View footerView = new View(getContext());
        // A blank 27dp footer leaves space below the last row.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 27)));
        linePlanAdapter.setFooterView(footerView);
        initHeaderStartAndEndView(headerView);
        initHomeAndCompany(headerView);
    }

    private void initHomeAndCompany(View headerView) {
        // "See more" opens address settings for logged-in users and the login screen for others.
        headerView.findViewById(R.id.see_more_location).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(final View v) {
                AppRouter.recordUmengEvent("Line_Seemore");
                if (CityPrefs.isLoggedIn(getActivity())) {
                    Intent intent = new Intent(getActivity(), AddressSettingActivity.class);
                    startActivity(intent);
                } else {
                    AppRouter.gotoLogin();
                }


            }
        });
        RelativeLayout mRlHome = (RelativeLayout) headerView.findViewById(R.id.rl_home);
        RelativeLayout mRlCompany = (RelativeLayout) headerView.findViewById(R.id.rl_company);
        tvHomeAddress = (TextView) headerView.findViewById(R.id.tv_home_address);
        tvCompanyAddress = (TextView) headerView.findViewById(R.id.tv_company_address);
        updateHomeAndCompany();
        mRlHome.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(final View v) {
                AppRouter.recordUmengEvent("Line_Home");
                // With no home saved, a logged-in user picks one in SearchPoiActivity under
                // request code 2004, which onActivityResult handles; with a saved home, planning
                // starts at once.
                if (mHomeLocation == null) {
                    if (CityPrefs.isLoggedIn(mContext)) {
                        Intent intent = new Intent(getActivity(), SearchPoiActivity.class);
                        startActivityForResult(intent, 2004);
                    } else {
                        AppRouter.gotoLogin();
                    }


                } else {
                    planToHome();
                }
            }
        });

        mRlCompany.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(final View v) {
                AppRouter.recordUmengEvent("Line_company");
                // Same flow as home, using request code 2005 for the company address.
                if (mCompanyLocation == null) {
                    if (CityPrefs.isLoggedIn(mContext)) {
                        Intent intent = new Intent(getActivity(), SearchPoiActivity.class);
                        startActivityForResult(intent, 2005);
                    } else {
                        AppRouter.gotoLogin();
                    }


                } else {
                    planToCompany();
                }
            }
        });
    }

    private void planToHome() {
        Intent intent = new Intent(getActivity(), LinePlanActivity.class);
        // Coordinates are stored as strings. When the latitude string is empty, both values become
        // 0; otherwise both strings are parsed as doubles, so "31.2" and "121.5" give LatLng(31.2,
        // 121.5).
        LatLng latLng = new LatLng(TextUtils.isEmpty(mHomeLocation.getLatitudeInfo()) ? 0 : Double.parseDouble(mHomeLocation.getLatitudeInfo()), !TextUtils.isEmpty(mHomeLocation.getLatitudeInfo()) ? Double.parseDouble(mHomeLocation.getLongitudeInfo()) : 0);
        intent.putExtra("line_plan_lalng", latLng);
        intent.putExtra("line_plan_address_name", mHomeLocation.getLocationName());
        intent.putExtra("type_plan_from_my_location", true);
        startActivity(intent);
    }

    private void planToCompany() {
        Intent intent = new Intent(getActivity(), LinePlanActivity.class);
        // Same conversion as planToHome, applied to the company address.
        LatLng latLng = new LatLng(TextUtils.isEmpty(mCompanyLocation.getLatitudeInfo()) ? 0 : Double.parseDouble(mCompanyLocation.getLatitudeInfo()), !TextUtils.isEmpty(mCompanyLocation.getLatitudeInfo()) ? Double.parseDouble(mCompanyLocation.getLongitudeInfo()) : 0);
        intent.putExtra("line_plan_lalng", latLng);
        intent.putExtra("line_plan_address_name", mCompanyLocation.getLocationName());
        intent.putExtra("type_plan_from_my_location", true);
        startActivity(intent);
    }

    private void initHeaderStartAndEndView(View headerView) {
        mTvUplineStopName = (TextView) headerView.findViewById(R.id.upline_stop_name);
        mTvDownlineStopName = (TextView) headerView.findViewById(R.id.downline_stop_name);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.address_change);
        // Both stop fields open LinePlanActivity with no extras.
        mTvDownlineStopName.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), LinePlanActivity.class));
        });
        mTvUplineStopName.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), LinePlanActivity.class));
        });
        imageView.setOnClickListener(v -> onChange());
    }

    private void updateUpAndDownStopView() {
        // A null end shows empty text with the hint "终点"; a null start shows empty text.
        mTvDownlineStopName.setText(toLatLng != null ? toLatLng.getAddressName() : "");
        mTvUplineStopName.setText(fromLatLng != null ? fromLatLng.getAddressName() : "");
        if (toLatLng == null) {
            mTvDownlineStopName.setHint("终点");
        }
        if (linePlanAdapter != null) {

            // The adapter gets the same names the header shows.
            linePlanAdapter.setDestStopName(mTvDownlineStopName.getText().toString());
            linePlanAdapter.setStartStopName(mTvUplineStopName.getText().toString());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the header texts, the shared start and end, and the history each time the
        // fragment returns to the front, so changes made elsewhere appear.
        updateHomeAndCompany();
        updateUpAndDownStopView();
        queryAllTransfer();
        MobclickAgent.onPageStart(HomeLinePlanFragment.this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(HomeLinePlanFragment.this.getClass().getSimpleName());
    }

    private void updateHomeAndCompany() {

        // The address views exist only once the header has been inflated
        if (tvHomeAddress != null) {
            // Shows the resource placeholder when no address is set, and the saved location name
            // otherwise.
            tvHomeAddress.setText(mHomeLocation == null ? getString(R.string.button_home) : mHomeLocation.getLocationName());
        }
        if (tvCompanyAddress != null) {
            tvCompanyAddress.setText(mCompanyLocation == null ? getString(R.string.button_company) : mCompanyLocation.getLocationName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying a position are used; a null intent is ignored, and resultCode is
        // not checked.
        if (data != null && data.hasExtra("line_plan_lalng")) {
            LatLng position = data.getParcelableExtra("line_plan_lalng");
            String addressDesc = data.getStringExtra("line_plan_address_name");
            String cityName = data.getStringExtra("line_plan_city_name");
            String cityCode = data.getStringExtra("line_plan_city_code");
            switch (requestCode) {
                case 2004:
                    // The constructor argument sets the location type, which addLocation checks to
                    // decide which field to fill.
                    OftenUseLocationItem homeLocation = new OftenUseLocationItem(1);
                    homeLocation.setLocationName(addressDesc);
                    homeLocation.setLongitudeInfo(String.valueOf(position.longitude));
                    homeLocation.setLatitudeInfo(String.valueOf(position.latitude));
                    homeLocation.setCityName(cityName);
                    homeLocation.setCityCode(cityCode);
                    addLocation(homeLocation);
                    break;
                case 2005:
                    OftenUseLocationItem companyLocation = new OftenUseLocationItem(2);
                    companyLocation.setLocationName(addressDesc);
                    companyLocation.setLongitudeInfo(String.valueOf(position.longitude));
                    companyLocation.setLatitudeInfo(String.valueOf(position.latitude));
                    companyLocation.setCityName(cityName);
                    companyLocation.setCityCode(cityCode);
                    addLocation(companyLocation);
                    break;
            }
        }
    }

    private void addLocation(OftenUseLocationItem location) {
        if (location != null) {
            // The loading dialog stays up until one of the three callbacks hides it.
            showLoading();
            OftenUseLocationClient.getInstance().saveOftenUseLocation(location.getLocationType(), location.getLocationName(),
                    location.getLongitudeInfo(), location.getLatitudeInfo(), location.getCityCode(), location.getCityName(),
                    new ErrorHandlingListener(getActivity()) {
                        @Override
                        public void onSuccess(Object response) {
                            hideLoading();
                            // The field is set only after the save succeeds, so the shortcut shows
                            // the new name only when the server accepted it.
                            if (location.getLocationType() == 1) {
                                mHomeLocation = location;
                                updateHomeAndCompany();
                            } else if (location.getLocationType() == 2) {
                                mCompanyLocation = location;
                                updateHomeAndCompany();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, String errMsg) {
                            hideLoading();
                            if (location.getLocationType() == 1) {
                                // A failed save clears the field, so the next tap on the shortcut
                                // opens the search again.
                                mHomeLocation = null;
                                ToastHelper.showToast(getActivity(), "添加家地址失败");
                            } else if (location.getLocationType() == 2) {
                                mCompanyLocation = null;
                                ToastHelper.showToast(getActivity(), "添加公司地址失败");
                            }
                        }

                        @Override
                        public void onOtherLogin() {
                            hideLoading();
                            super.onOtherLogin();
                        }
                    });
        }
    }

    public void onChange() {
        // Swaps the shared start and end. Null values swap too: with no end set, the start becomes
        // empty and the end shows the old start.
        TranferStationEntity temp = fromLatLng;
        fromLatLng = toLatLng;
        toLatLng = temp;
        updateUpAndDownStopView();

    }

    private void searchTransByGeo() {
        Intent intent = new Intent(getActivity(), LinePlanActivity.class);
        startActivity(intent);
    }

    @Override
    public void searchRout(TransferHistoryEntity transfer) {
        // Rebuilds both endpoints from the history row's coordinates, names and types, stores them
        // in the static fields, refreshes the header and then opens LinePlanActivity.
        LatLng start = new LatLng(transfer.getStartLat(), transfer.getStartLng());
        LatLng end = new LatLng(transfer.getEndLat(), transfer.getEndLng());
        fromLatLng = new TranferStationEntity(transfer.startType);
        fromLatLng.setLatLng(start);
        fromLatLng.setAddressName(transfer.getStartPosition());
        toLatLng = new TranferStationEntity(transfer.endType);
        toLatLng.setAddressName(transfer.getEndPosition());
        toLatLng.setLatLng(end);
        updateUpAndDownStopView();
        searchTransByGeo();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent mbeventBusNotifyEvent) {
        String action = mbeventBusNotifyEvent.getAction();
        // TextUtils.equals tolerates a null action; an unmatched action changes no field and only
        // refreshes the header.
        if (TextUtils.equals(action, "login_suc")) {
            getOftenUseLocationList();
        } else if (TextUtils.equals(action, "logout_suc")) {
            // Logging out clears both addresses, so the refresh at the end shows the placeholders.
            mHomeLocation = null;
            mCompanyLocation = null;
        } else if (TextUtils.equals(action, "update_home_or_company_suc")) {
            // The event object is cast to OftenUseLocationItem, and its type chooses which field
            // it replaces.
            OftenUseLocationItem model = (OftenUseLocationItem) mbeventBusNotifyEvent.getObj();
            if (model.getLocationType() == 1) {
                mHomeLocation = model;
            }
            if (model.getLocationType() == 2) {
                mCompanyLocation = model;
            }
        } else if (TextUtils.equals(action, "delete_home_or_company_suc")) {
            OftenUseLocationItem model = (OftenUseLocationItem) mbeventBusNotifyEvent.getObj();
            if (model.getLocationType() == 1) {
                mHomeLocation = null;
            }
            if (model.getLocationType() == 2) {
                mCompanyLocation = null;
            }
        }
        // Runs for every event, so each change of address state reaches the header.
        updateHomeAndCompany();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Sets dark status-bar text again whenever the fragment becomes visible; onAttach does
            // the same when it is first attached.
            StatusBarUtils.setStatusBarDarkTextMode(getActivity(), true);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        StatusBarUtils.setStatusBarDarkTextMode(getActivity(), true);
    }
}

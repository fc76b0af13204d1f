/*
 * Lists the user's saved addresses and lets them be added, changed, deleted or used as a trip
 * destination. The list is loaded through OftenUseLocationClient and rebuilt with the home row
 * (type 1) first and the company row (type 2) second, then the other entries; a missing home or
 * company row is filled by a placeholder with id -1. Picking a place opens SearchPoiActivity with
 * a request code, and onActivityResult uses that code to decide what to do with the chosen point.
 * The point is written into mSelectLocation, the row last tapped, which is then saved or updated.
 * Each successful save, update or delete reloads the list, and changes to home or company are also
 * posted on EventBus.
 */
package com.fenvolin.busride.planline.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline.trafficplan.widget.SlideDialog;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.planline.ErrorHandlingListener;
import com.fenvolin.busride.planline.R;
import com.fenvolin.busride.planline.adapter.UserAddressAdapter;
import com.fenvolin.busride.planline.api.OftenUseLocationClient;
import com.fenvolin.busride.planline.model.response.OftenUseLocationItem;
import com.fenvolin.busride.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressSettingActivity extends BaseActivity {


    private RecyclerView rvAddress;
    /**
     * Rebuilt in place by handleLocations and read by adapter position in both click callbacks;
     * the field itself is never reassigned.
     */
    private List<OftenUseLocationItem> modelList = new ArrayList<>();
    private UserAddressAdapter userAddressAdapter;

    private SlideDialog actionSheetDialog;
    /**
     * The row the user last acted on. onActivityResult writes the picked place into it, so it must
     * still refer to that row when the search result comes back; request 2000 replaces it with a
     * fresh item.
     */
    private OftenUseLocationItem mSelectLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planline_address_setting_activity, false, true);
        initView();
        initAdapter();
        // The adapter is set up before the first load because the load callback notifies it.
        getOftenUseLocationList();
    }

    private void getOftenUseLocationList() {
        showLoading();
        OftenUseLocationClient.getInstance().getOftenUseLocations(new ErrorHandlingListener(this) {
            @Override
            public void onSuccess(Object result) {
                // The result is cast unchecked to a list of OftenUseLocationItem.
                handleLocations((List<OftenUseLocationItem>) result);
            }

            public void handleLocations(List<OftenUseLocationItem> oftenUseLocationItems) {
                hideLoading();
                // Cleared first because this runs again after each save, update and delete;
                // without the clear, rows would repeat.
                modelList.clear();
                OftenUseLocationItem itemOne = null;
                OftenUseLocationItem itemTwo = null;
                // A later item of a type replaces an earlier one, and the loop stops only at an
                // item of another type once both have been found. For example, types [1, 2, 3]
                // give the type 1 and type 2 items, and [1, 1, 2] gives the second type 1 item.
                for (OftenUseLocationItem item : oftenUseLocationItems) {
                    if (item.getLocationType() == 1) {
                        itemOne = item;
                    } else if (item.getLocationType() == 2) {
                        itemTwo = item;
                    } else {
                        if (itemOne != null && itemTwo != null) {
                            break;
                        }
                    }
                }
                // Id -1 marks a placeholder that is not saved yet. The second click callback and
                // the 2002/2003 results rely on it to set the row rather than open or update it.
                if (null == itemOne) {
                    itemOne = new OftenUseLocationItem(1);
                    itemOne.setId(-1);
                    itemOne.setLocationName(getString(R.string.plan_set_home_address));
                }
                modelList.add(itemOne);
                if (null == itemTwo) {
                    itemTwo = new OftenUseLocationItem(2);
                    itemTwo.setId(-1);
                    itemTwo.setLocationName(getString(R.string.plan_set_company_address));
                }
                modelList.add(itemTwo);

                // Appends the rest in the order received. The home and company items chosen above
                // are already present, so contains keeps them from showing twice; other type 1 or
                // 2 items are appended like any other row.
                for (OftenUseLocationItem item : oftenUseLocationItems) {
                    if (!modelList.contains(item)) {
                        modelList.add(item);
                    }
                }

                userAddressAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable errorType, String errorMessage) {
                // On failure the list keeps its previous rows; only the loading state is cleared.
                hideLoading();
            }

            @Override
            public void onOtherLogin() {
                hideLoading();
                super.onOtherLogin();
            }
        });
    }

    private void initView() {
        setTitle("");

        findViewById(R.id.ll_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_add_address).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(AddressSettingActivity.this,SearchPoiActivity.class);
                // Request 2000 adds a new general address of type 3 once a place is picked.
                startActivityForResult(intent, 2000);
            }
        });

        rvAddress = (RecyclerView) findViewById(R.id.rv_address);

    }

    private void initAdapter() {
        // First callback: it opens the action sheet for the tapped row, any row including a
        // placeholder.
        userAddressAdapter = new UserAddressAdapter(this, modelList, (item, view, pos) -> {
            mSelectLocation = modelList.get(pos);
            if (mSelectLocation != null) {
                initDialog(mSelectLocation);
                if (actionSheetDialog != null) {
                    actionSheetDialog.show();
                }
            }
        }, (view, pos) -> {
            // Second callback: a placeholder row starts a search to set home (2004) or company
            // (2005), while a saved row opens LinePlanActivity toward it.
            mSelectLocation = modelList.get(pos);
            if (mSelectLocation != null) {
                if (mSelectLocation.getId() == -1) {
                    if (mSelectLocation.getLocationType() == 1) {
                        //去设置家的地址
                        Intent intent = new Intent(this, SearchPoiActivity.class);
                        startActivityForResult(intent,2004);
                    } else if (mSelectLocation.getLocationType() == 2) {
                        //去设置公司的地址
                        Intent intent = new Intent(this, SearchPoiActivity.class);
                        startActivityForResult(intent,2005);
                    }
                } else {

                    Intent intent = new Intent(this, LinePlanActivity.class);
                    // When getLatitudeInfo is empty the LatLng is (0, 0). Otherwise both stored
                    // strings are parsed with Double.parseDouble, e.g. "31.2" becomes 31.2, and a
                    // non-numeric string would throw NumberFormatException.
                    intent.putExtra("line_plan_lalng", new LatLng(TextUtils.isEmpty(mSelectLocation.getLatitudeInfo()) ? 0 : Double.parseDouble(mSelectLocation.getLatitudeInfo()), TextUtils.isEmpty(mSelectLocation.getLatitudeInfo()) ? 0 : Double.parseDouble(mSelectLocation.getLongitudeInfo())));
                    intent.putExtra("line_plan_address_name", mSelectLocation.getLocationName());
                    intent.putExtra("type_plan_from_my_location", true);
                    startActivity(intent);
                    // This screen closes once the plan screen has started.
                    finish();
                }
            }
        });
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.setAdapter(userAddressAdapter);
        userAddressAdapter.notifyDataSetChanged();
    }


    private void initDialog(OftenUseLocationItem location) {
        // Each call replaces actionSheetDialog with a new one, and its listeners capture this
        // location rather than reading mSelectLocation later.
        actionSheetDialog = new SlideDialog(this, R.layout.planline_layout_alert_dialog);
        actionSheetDialog.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
            }
        });

        actionSheetDialog.getContentView().findViewById(R.id.tv_modify_address).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
                // The request code tells onActivityResult which kind of row is being modified:
                // 2002 for home, 2003 for company, 2001 for any other.
                if (location.getLocationType() == 1) {
                    Intent intent = new Intent(AddressSettingActivity.this, SearchPoiActivity.class);
                    startActivityForResult(intent,2002);
                } else if (location.getLocationType() == 2) {
                    Intent intent = new Intent(AddressSettingActivity.this, SearchPoiActivity.class);
                    startActivityForResult(intent,2003);
                } else {
                    Intent intent = new Intent(AddressSettingActivity.this, SearchPoiActivity.class);
                    startActivityForResult(intent,2001);
                }
            }
        });

        actionSheetDialog.getContentView().findViewById(R.id.tv_delete_address).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
                deleteLocation(location);
            }
        });
    }

    private void deleteLocation(OftenUseLocationItem location) {
        if (null == location) {
            return;
        }
        showLoading();
        OftenUseLocationClient.getInstance().deleteOftenUseLocation(location.getId(), new ErrorHandlingListener(this) {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                mSelectLocation = location;
                // Home and company rows are turned back into placeholders in place (id -1 and the
                // prompt text), so the two fixed rows stay on screen. Any other row is removed and
                // the selection is cleared.
                if (location.getLocationType() == 1) {
                    location.setId(-1);
                    location.setLocationName(getString(R.string.plan_set_home_address));
                } else if (location.getLocationType() == 2) {
                    location.setId(-1);
                    location.setLocationName(getString(R.string.plan_set_company_address));
                } else {
                    modelList.remove(location);
                    mSelectLocation = null;
                }
                userAddressAdapter.notifyDataSetChanged();
                ToastHelper.showToast(AddressSettingActivity.this, "删除成功");
                // Posts the delete event for home or company and reloads the list from the server.
                sendDelHomeOrCompanyEvent(location);
            }

            @Override
            public void onError(Throwable errorType, String errorMessage) {
                hideLoading();
                ToastHelper.showToast(AddressSettingActivity.this, errorMessage);
            }

            @Override
            public void onOtherLogin() {
                hideLoading();
                super.onOtherLogin();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results whose data carries line_plan_lalng are applied; a return without data
        // changes nothing.
        if (null != data && data.hasExtra("line_plan_lalng")) {
            LatLng latLng = data.getParcelableExtra("line_plan_lalng");
            String name = data.getStringExtra("line_plan_address_name");
            String cityName = data.getStringExtra("line_plan_city_name");
            String cityCode = data.getStringExtra("line_plan_city_code");
            switch (requestCode) {
                case 2000://添加收藏
                    // A new type 3 item with no id is built from the picked place and saved as a
                    // new address.
                    mSelectLocation = new OftenUseLocationItem(3);
                    mSelectLocation.setLocationName(name);
                    // Coordinates are stored as decimal strings, so 31.2 becomes "31.2".
                    mSelectLocation.setLatitudeInfo(String.valueOf(latLng.latitude));
                    mSelectLocation.setLongitudeInfo(String.valueOf(latLng.longitude));
                    mSelectLocation.setCityName(cityName);
                    mSelectLocation.setCityCode(cityCode);
                    addLocation(mSelectLocation);
                    break;
                case 2002://修改家
                case 2003://修改公司


                    if (mSelectLocation != null) {
                        mSelectLocation.setLocationName(name);
                        mSelectLocation.setLatitudeInfo(String.valueOf(latLng.latitude));
                        mSelectLocation.setLongitudeInfo(String.valueOf(latLng.longitude));
                        mSelectLocation.setCityName(cityName);
                        mSelectLocation.setCityCode(cityCode);
                        // A placeholder home or company row (id -1) has no server record yet, so
                        // it is saved as new; a saved row is updated by its id.
                        if (mSelectLocation.getId() == -1) {
                            addLocation(mSelectLocation);
                        } else {
                            updateLocation(mSelectLocation);
                        }
                    }
                    break;
                case 2001://修改普通地址
                    if (mSelectLocation != null) {
                        mSelectLocation.setLocationName(name);
                        mSelectLocation.setLatitudeInfo(String.valueOf(latLng.latitude));
                        mSelectLocation.setLongitudeInfo(String.valueOf(latLng.longitude));
                        mSelectLocation.setCityName(cityName);
                        mSelectLocation.setCityCode(cityCode);
                        // General addresses reached through the action sheet are always updated by
                        // id.
                        updateLocation(mSelectLocation);
                    }
                    break;
                case 2004://设置家
                case 2005://设置公司

                    if (mSelectLocation != null) {
                        mSelectLocation.setLocationName(name);
                        mSelectLocation.setLatitudeInfo(String.valueOf(latLng.latitude));
                        mSelectLocation.setLongitudeInfo(String.valueOf(latLng.longitude));
                        mSelectLocation.setCityName(cityName);
                        mSelectLocation.setCityCode(cityCode);
                        // Setting home or company from a placeholder always creates a new record.
                        addLocation(mSelectLocation);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Saves a new address, and the client takes longitude before latitude. On success the list is
     * not edited locally; sendUpdateHomeOrCompanyEvent reloads it.
     */
    private void addLocation(OftenUseLocationItem location) {
        if (null == location) {
            return;
        }
        showLoading();
        OftenUseLocationClient.getInstance().saveOftenUseLocation(location.getLocationType(), location.getLocationName(), location.getLongitudeInfo(), location.getLatitudeInfo(), location.getCityCode(), location.getCityName(), new ErrorHandlingListener(this) {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                sendUpdateHomeOrCompanyEvent(location);
            }

            @Override
            public void onError(Throwable errorType, String errorMessage) {
                hideLoading();
                ToastHelper.showToast(AddressSettingActivity.this, errorMessage);
            }

            @Override
            public void onOtherLogin() {
                hideLoading();
                super.onOtherLogin();
            }
        });

    }

    /**
     * Posts update_home_or_company_suc only for home and company, but reloads the list for every
     * type.
     */
    private void sendUpdateHomeOrCompanyEvent(OftenUseLocationItem location) {
        if (location.getLocationType() == 1 || location.getLocationType() == 2) {
            EventBus.getDefault().post(new EventBusNotifyEvent("update_home_or_company_suc", location));
        }
        getOftenUseLocationList();
    }

    /**
     * Same as the update path: it posts only for home and company and always reloads.
     */
    private void sendDelHomeOrCompanyEvent(OftenUseLocationItem location) {
        if (location.getLocationType() == 1 || location.getLocationType() == 2) {
            EventBus.getDefault().post(new EventBusNotifyEvent("delete_home_or_company_suc", location));
        }
        getOftenUseLocationList();
    }

    /**
     * Updates the existing record by id with the fields already written into location.
     */
    private void updateLocation(OftenUseLocationItem location) {
        if (null == location) {
            return;
        }
        showLoading();
        OftenUseLocationClient.getInstance().updateOftenUseLocation(location.getId(), location.getLocationType(), location.getLocationName(), location.getLongitudeInfo(), location.getLatitudeInfo(), location.getCityCode(), location.getCityName(), new ErrorHandlingListener(this) {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // The row was edited in place before the call, so the adapter is refreshed at
                // once, ahead of the reload.
                if (userAddressAdapter != null) {
                    userAddressAdapter.notifyDataSetChanged();
                }
                sendUpdateHomeOrCompanyEvent(location);
            }

            @Override
            public void onError(Throwable errorType, String errorMessage) {
                hideLoading();
                ToastHelper.showToast(AddressSettingActivity.this, errorMessage);
            }

            @Override
            public void onOtherLogin() {
                hideLoading();
                super.onOtherLogin();
            }
        });

    }
}

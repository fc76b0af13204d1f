/*
 * Manages the user's saved addresses: at most one home (type 1) and one company (type 2) address,
 * plus a list of other addresses (type 3). On create it registers with EventBus, wires the views,
 * the action dialog and the list, then fetches all addresses through TrafficPlanClient and sorts
 * them into the home/company fields and the other list by type. A delete toggle switches edit
 * mode, where taps delete on the server; otherwise taps open the action dialog or the picker page,
 * or, when the line-plan extra is set, post the tapped address and close. Picker results return as
 * EventBus events that reload or patch the fields, and updateViews redraws everything from them.
 */
package com.fenvolin.busride.busline.trafficplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources.Ids;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources.Layouts;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources.Mipmap;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources.ResString;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources.Styles;
import com.fenvolin.busride.busline.trafficplan.BaseDialog;
import com.fenvolin.busride.busline.trafficplan.adapter.OtherAddressAdapter;
import com.fenvolin.busride.busline.trafficplan.api.TrafficPlanClient;
import com.fenvolin.busride.busline.trafficplan.model.response.OftenUseLocationItem;
import com.fenvolin.busride.busline.trafficplan.util.ToastHelper;
import com.fenvolin.busride.busline.trafficplan.widget.SlideDialog;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OftenUseAddressActivity extends BaseActivity {

    /**
     * A null field means that slot is unset; updateViews then shows the prompt text and the add
     * icon for the row.
     */
    private OftenUseLocationItem homeAddress;
    private OftenUseLocationItem companyAddress;
    /**
     * Type-3 addresses; row clicks index into this list by adapter position, so its order must
     * match the adapter's data.
     */
    private List<OftenUseLocationItem> otherAddresses;
    private OtherAddressAdapter otherAddressAdapter;
    private TextView homeAddressText;
    private TextView companyAddressText;
    private ImageView homeRightIcon;
    private ImageView companyRightIcon;
    private TextView deleteText;
    private ImageView homeDeleteIcon;
    private ImageView companyDeleteIcon;
    /**
     * Flipped only by updateViews(false); it decides whether a tap deletes, opens the dialog or
     * picks.
     */
    private boolean editMode;
    private SlideDialog addressDialog;
    private RecyclerView otherAddressList;
    /**
     * Target of the dialog's edit and delete buttons, of deleteAddress, and the model passed to
     * the picker page.
     */
    private OftenUseLocationItem selectedAddress;
    private boolean selectForLinePlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any load so ADDED and EDIT events from the picker page reach this
        // instance; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(Layouts.activity_often_use_address);
        initImmersionBar(savedInstanceState);
        initViews();
        initDialog();
        // Must run after initViews, which finds the list view, and before loadAddresses, whose
        // callback fills the list created here.
        initRecyclerView();
        loadAddresses();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        homeDeleteIcon = findViewById(Ids.iv_home_delete);
        companyDeleteIcon = findViewById(Ids.iv_company_delete);
        homeRightIcon = findViewById(Ids.iv_home_right);
        companyRightIcon = findViewById(Ids.iv_company_right);
        homeAddressText = findViewById(Ids.tv_home_address);
        companyAddressText = findViewById(Ids.tv_company_address);
        companyDeleteIcon = findViewById(Ids.iv_company_delete);
        deleteText = findViewById(Ids.tv_delete);
        otherAddressList = findViewById(Ids.rv_other);
    }


    private void initRecyclerView() {
        // When true, tapping a set address returns it to the line-plan screen instead of managing
        // it.
        selectForLinePlan = getIntent().getBooleanExtra("SELECT_ADDRESS_POSITION_TO_LINE_PLAN", false);
        otherAddresses = new ArrayList<>();
        otherAddressList.setLayoutManager(new LinearLayoutManager(this));
        // Starts without data; handleAddresses hands it the list once the server replies.
        otherAddressAdapter = new OtherAddressAdapter(null);
        otherAddressList.setAdapter(otherAddressAdapter);
        otherAddressAdapter.setItemClickListener(new OtherAddressAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In edit mode a row tap deletes at once, with no confirmation dialog.
                if (editMode) {
                    selectedAddress = otherAddresses.get(position);
                    deleteAddress();
                } else {
                    // Outside edit mode and selection mode a row tap does nothing.
                    if (selectForLinePlan) {
                        EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_ADDRESS_POSITION_TO_LINE_PLAN", otherAddresses.get(position)));
                        finish();
                    }
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Only outside edit mode does the row's icon open the action dialog for that item.
                if (!editMode) {
                    selectedAddress = otherAddressAdapter.getItem(position);
                    fillDialog(selectedAddress);
                    addressDialog.show();
                }
            }
        });
    }

    private void initDialog() {
        addressDialog = new SlideDialog(this, Styles.RoundCornerDialogStyle, Layouts.dialog_setting_address);
        // Touching outside does not close the dialog; it closes through its close, edit or delete
        // paths.
        addressDialog.setCanceledOnTouchOutside(false);
        addressDialog.getContentView().findViewById(Ids.iv_close).setOnClickListener(v -> addressDialog.dismiss());
        addressDialog.getContentView().findViewById(Ids.ll_address_edit).setOnClickListener(v -> {
            // Edit opens the picker with the selected address's type and createOrEdit false;
            // fillDialog set selectedAddress before the dialog was shown.
            openPickAddressPage(selectedAddress.getLocationType(), false);
            addressDialog.dismiss();
        });
        // The dialog is dismissed by deleteAddress's callbacks, on success and on error alike.
        addressDialog.getContentView().findViewById(Ids.ll_address_delete).setOnClickListener(v -> deleteAddress());
    }

    private void fillDialog(OftenUseLocationItem address) {
        // Stores the address so the dialog buttons act on it.
        selectedAddress = address;
        TextView sort = addressDialog.getContentView().findViewById(Ids.tv_home);
        TextView name = addressDialog.getContentView().findViewById(Ids.tv_home_address);
        String sortText = null;
        // Types 1 and 2 get fixed labels and the name below; type 3 shows its name as the label
        // and its detail below, e.g. a type-3 item shows its name on top. Any other type leaves
        // the label null.
        if (address.getLocationType() == 1) {
            sortText = "家";
        } else if (address.getLocationType() == 2) {
            sortText = "公司";
        } else if (address.getLocationType() == 3) {
            sortText = address.getLocationName();
        }
        sort.setText(sortText);
        name.setText(address.getLocationType() == 3 ? address.getLocationDetail() : address.getLocationName());
    }

    protected void initImmersionBar(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /**
     * Dispatches clicks by view id; edit mode blocks the add, picker and dialog paths but enables
     * deletion on the header rows.
     */
    public void viewClick(View view) {
        int id = view.getId();
        if (id == Ids.iv_back) {
            finish();
        } else if (id == Ids.tv_delete) {
            // Flips edit mode and redraws.
            updateViews(false);
        } else if (id == Ids.iv_home_right) {
            // The right icon opens the picker in create mode for an empty slot, or the action
            // dialog for a set one.
            if (!editMode) {
                if (homeAddress == null) {
                    openPickAddress(1);
                } else {
                    fillDialog(homeAddress);
                    addressDialog.show();
                }
            }
        } else if (id == Ids.iv_company_right) {
            if (!editMode) {
                if (companyAddress == null) {
                    openPickAddress(2);
                } else {
                    fillDialog(companyAddress);
                    addressDialog.show();
                }
            }
        } else if (id == Ids.home_wrapper) {
            if (editMode) {
                // If no home address is set, selectedAddress becomes null and deleteAddress does
                // nothing.
                selectedAddress = homeAddress;
                deleteAddress();
            } else {
                // In selection mode a set home address is posted and the page closes; an empty
                // slot opens the picker instead.
                if (selectForLinePlan && homeAddress != null) {
                    EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_ADDRESS_POSITION_TO_LINE_PLAN", homeAddress));
                    finish();
                } else {
                    // Outside selection mode, tapping a set home row does nothing; its dialog is
                    // reached through the icons.
                    if (homeAddress == null) {
                        openPickAddress(1);
                    }
                }
            }
        } else if (id == Ids.company_wrapper) {
            if (editMode) {
                selectedAddress = companyAddress;
                deleteAddress();
            } else {
                if (selectForLinePlan && companyAddress != null) {
                    EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_ADDRESS_POSITION_TO_LINE_PLAN", companyAddress));
                    finish();
                } else {
                    if (companyAddress == null) {
                        openPickAddress(2);
                    }
                }
            }
        } else if (id == Ids.iv_home_delete) {
            // Delete icons are visible only in edit mode and open the dialog only for a set slot.
            if (homeAddress != null) {
                fillDialog(homeAddress);
                addressDialog.show();
            }
        } else if (id == Ids.iv_company_delete) {
            if (companyAddress != null) {
                fillDialog(companyAddress);
                addressDialog.show();
            }
        } else if (id == Ids.tv_add) {
            if (!editMode) {
                // Adding from here always creates a type-3 address.
                openPickAddress(3);
            }
        }
    }

    private void openPickAddress(int sort) {
        // true means create mode in the picker intent.
        openPickAddressPage(sort, true);
    }

    private void openPickAddressPage(int sort, boolean createOrEdit) {
        Intent intent = new Intent(this, PickOftenUseAddressActivity.class);
        intent.putExtra("SELECT_ADDRESS_POSITION_TYPE", sort);
        intent.putExtra("SELECT_ADDRESS_ADD_OR_EDIT", createOrEdit);
        // The current selectedAddress goes with the intent in both create and edit mode.
        intent.putExtra("OFTEN_USE_ADDRESS_MODEL", selectedAddress);
        startActivity(intent);
    }

    /**
     * Pass true to redraw with the current mode; pass false to toggle first. E.g. editMode false,
     * updateViews(false): editMode becomes true, the label reads "完成" and both delete icons show.
     */
    private void updateViews(boolean onlyUpdateView) {
        if (!onlyUpdateView) {
            editMode = !editMode;
        }
        deleteText.setText(editMode ? "完成" : "删除");
        homeDeleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
        companyDeleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Header rows depend only on whether each field is null, not on edit mode.
        if (homeAddress == null) {
            homeRightIcon.setImageResource(Mipmap.icon_address_add);
            homeAddressText.setText(getString(ResString.s_click_setting_home_address));
        } else {
            homeRightIcon.setImageResource(Mipmap.icon_address_setting);
            homeAddressText.setText(homeAddress.getLocationName());
        }
        if (companyAddress == null) {
            companyRightIcon.setImageResource(Mipmap.icon_address_add);
            companyAddressText.setText(getString(ResString.s_click_setting_company_address));
        } else {
            companyRightIcon.setImageResource(Mipmap.icon_address_setting);
            companyAddressText.setText(companyAddress.getLocationName());
        }
        // The adapter shows its own delete icons in step with edit mode.
        otherAddressAdapter.setShowDeleteIcon(editMode);
        otherAddressAdapter.notifyDataSetChanged();
    }

    private void deleteAddress() {
        // Does nothing when nothing is selected; otherwise the server call runs and the BaseDialog
        // callbacks update local state.
        if (selectedAddress != null) {
            TrafficPlanClient.getInstance().deleteOftenUseLocation(selectedAddress.getId(), new BaseDialog(this) {
                @Override
                public void onSuccess(Object response) {
                    // Posted first, while selectedAddress still holds the deleted item.
                    EventBus.getDefault().post(new EventBusNotifyEvent("OFTEN_USE_ADDRESS_DELETE", selectedAddress));
                    if (selectedAddress.getLocationType() == 1) {// home
                        // The removed object is itself marked with id -1 and the prompt text
                        // before the field is cleared to null.
                        homeAddress.setId(-1);
                        homeAddress.setLocationName(OftenUseAddressActivity.this.getString(ResString.s_click_setting_home_address));
                        homeAddress = null;
                    } else if (selectedAddress.getLocationType() == 2) {// company
                        companyAddress.setId(-1);
                        companyAddress.setLocationName(OftenUseAddressActivity.this.getString(ResString.s_click_setting_company_address));
                        companyAddress = null;
                    } else {
                        // Only the type-3 branch clears selectedAddress; for home and company it
                        // keeps pointing at the deleted object.
                        otherAddresses.remove(selectedAddress);
                        selectedAddress = null;
                    }
                    // true keeps the current edit mode, so repeated deletions can follow.
                    updateViews(true);
                    addressDialog.dismiss();
                    ToastHelper.showToast(OftenUseAddressActivity.this, "删除成功");
                }

                @Override
                public void onError(Throwable error, String msg) {
                    // The server's message is shown and local state is left unchanged.
                    ToastHelper.showToast(OftenUseAddressActivity.this, msg);
                    addressDialog.dismiss();
                }

                @Override
                public void onOtherLogin() {
                    super.onOtherLogin();
                }
            });
        }
    }


    private void loadAddresses() {
        // Fetches every saved address; also reruns whenever an ADDED event arrives.
        TrafficPlanClient.getInstance().getOftenUseLocations(new BaseDialog(this) {
            @Override
            public void onSuccess(Object response) {
                // Unchecked cast; the callback's elements are taken to be OftenUseLocationItem.
                handleAddresses((List) response);
            }

            @Override
            public void onError(Throwable error, String msg) {
                Log.d("AAA", "onError: " + msg);
                ToastHelper.showToast(OftenUseAddressActivity.this, msg);
            }

            public void handleAddresses(List<OftenUseLocationItem> result) {
                // Fields are reset before sorting so a reload drops entries that are gone. If
                // several items share type 1 or 2, the last one wins; types outside 1–3 are
                // ignored.
                homeAddress = null;
                otherAddresses.clear();
                companyAddress = null;
                for (OftenUseLocationItem item : result) {
                    if (item.getLocationType() == 1) {
                        homeAddress = item;
                    } else if (item.getLocationType() == 2) {
                        companyAddress = item;
                    } else if (item.getLocationType() == 3) {
                        otherAddresses.add(item);
                    }
                }
                // Redraws the header rows without changing edit mode.
                updateViews(true);
                // The adapter receives the same list object that click handlers index into.
                otherAddressAdapter.setData(otherAddresses);
                otherAddressAdapter.notifyDataSetChanged();
            }

            @Override
            public void onOtherLogin() {
                super.onOtherLogin();
            }
        });
    }

    /**
     * Delivered on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent event) {
        String action = event.getAction();
        // An added address triggers a full reload; an edit is patched locally without a server
        // call.
        if (action.equals("OFTEN_USE_ADDRESS_ADDED")) {
            loadAddresses();
        } else if (action.equals("OFTEN_USE_ADDRESS_EDIT")) {
            OftenUseLocationItem editAddress = (OftenUseLocationItem) event.getObj();
            // Home and company are replaced by the event's object.
            if (editAddress.getLocationType() == 1) {
                homeAddress = editAddress;
            } else if (editAddress.getLocationType() == 2) {
                companyAddress = editAddress;
            } else if (editAddress.getLocationType() == 3) {
                // Type 3 is copied field by field into selectedAddress rather than replaced, so
                // the object picked through the dialog keeps its identity and takes the new
                // values, id included.
                selectedAddress.setLongitudeInfo(editAddress.getLongitudeInfo());
                selectedAddress.setLatitudeInfo(editAddress.getLatitudeInfo());
                selectedAddress.setCityCode(editAddress.getCityCode());
                selectedAddress.setCityName(editAddress.getCityName());
                selectedAddress.setLocationDetail(editAddress.getLocationDetail());
                selectedAddress.setLocationName(editAddress.getLocationName());
                selectedAddress.setLocationType(editAddress.getLocationType());
                selectedAddress.setId(editAddress.getId());
            }
            // Redraws the header rows and refreshes the adapter so the patched item shows.
            updateViews(true);
        }
    }
}

/*
 * Lists the user's favourite bus lines in a RecyclerView, or shows an empty view when there are
 * none. The lines come from BusLineService, which is looked up in the microapplication context on
 * every load. Data reloads on every onResume and whenever an EventBus event with action
 * "action_refresh" arrives. EventBus registration happens in onCreateView and is undone in
 * onDestroy.
 */
package com.fenvolin.busride.launcher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.busline.api.CollectedLineData;
import com.fenvolin.busride.busline.api.ReturnFavoriteLinesRealTimeData;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.CollectHomeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectHomeFragment extends Fragment {

    private View rlEmpty;
    private RecyclerView recyclerView;
    private CollectHomeAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_collect_home, container, false);
        // Registered when the view is first created and unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlEmpty = view.findViewById(R.id.view_empty);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is made with the view, so it exists before onResume first calls initData.
        mAdapter = new CollectHomeAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list current after the user returns from another
        // screen.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusNotifyEvent eventBusNotifyEvent) {
        // Only the "action_refresh" action triggers a reload. Other actions on the same event type
        // are ignored.
        if ("action_refresh".equals(eventBusNotifyEvent.getAction())) {
            initData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The service is looked up fresh on each load rather than kept in a field.
        BusLineService busLineService = (BusLineService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(BusLineService.class.getName());
        busLineService.getCollectedLines(getActivity(), new BusLineService.CollectedLinesCallBack() {
            @Override
            public void onSuccess(List<CollectedLineData> list, List<ReturnFavoriteLinesRealTimeData> realTimeData) {
                // The real-time data is passed along only when there is at least one favourite
                // line. Otherwise the empty view replaces the list.
                if (list != null && list.size() > 0) {
                    mAdapter.update(list, realTimeData);
                    rlEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure is only logged. The list and the empty view keep whatever state they
                // had before.
                Log.e("+++onFail", errorMsg);
            }
        });
    }
}

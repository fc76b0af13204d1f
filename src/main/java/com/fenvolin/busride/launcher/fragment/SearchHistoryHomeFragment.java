/*
 * Shows the bus lines from the user's search history on the home screen and lets the user clear
 * them. The lines come from a BusLineService obtained through the launcher's micro-application
 * context. The list is reloaded on onStart, on becoming visible again, on an "action_refresh"
 * event and after a successful clear. Each load either fills the adapter and shows the list
 * container, or shows the empty layout.
 */
package com.fenvolin.busride.launcher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.busline.api.HistoryLinesData;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.SearchHistoryHomeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHistoryHomeFragment extends Fragment {


  private LinearLayout llClearHistory;
  private LinearLayout llContainer;
  private View rlEmpty;
  private RecyclerView recyclerView;

  private SearchHistoryHomeAdapter mAdapter;

  /**
   * Assigned in onViewCreated. onStart, which runs later, is the first caller of initData, so the
   * service is set by the time it is used.
   */
  private BusLineService service;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_search_history, container, false);

    // Registration spans from the first onCreateView to onDestroy, which can outlive several view
    // hierarchies. The check keeps a recreated view from registering twice, which EventBus rejects
    // with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    llClearHistory = (LinearLayout) view.findViewById(R.id.search_history_clear_llayout);
    llContainer = (LinearLayout) view.findViewById(R.id.history_ll_container);
    rlEmpty = view.findViewById(R.id.rl_empty_nearby);
    recyclerView = (RecyclerView) view.findViewById(R.id.history_recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    mAdapter = new SearchHistoryHomeAdapter(getActivity());

    recyclerView.setAdapter(mAdapter);

    // The service is resolved by its fully qualified interface name.
    service = (BusLineService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BusLineService.class.getName());


    // After a successful clear the list is reloaded, so the UI shows the empty layout; a failed
    // clear changes nothing on screen.
    llClearHistory.setOnClickListener(new MultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        service.clearHistoryLine(getActivity(), new BusLineService.ClearHistoryCallBack() {
          @Override
          public void onSuccess() {
            initData();
          }

          @Override
          public void onFail() {
          }
        });
      }
    });

  }

  /**
   * Not sticky: only refresh events posted while this fragment is registered cause a reload, and
   * it runs on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleEvent(EventBusNotifyEvent event) {
    if ("action_refresh".equals(event.getAction())) {
      initData();
    }
  }


  /**
   * show and hide transactions do not call onStart, so this reloads the history each time the
   * fragment becomes visible again.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      initData();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    initData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the registration made in onCreateView.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Asynchronous: the callback decides the UI. A non-empty list replaces the adapter's contents
   * and shows the container. A null or empty list hides the container and shows the empty layout,
   * leaving the adapter's old data unchanged. A failure leaves the screen as it was.
   */
  private void initData() {
    service.getHistoryLine(getActivity(), new BusLineService.HistoryLinesCallBack() {
      @Override
      public void onSuccess(List<HistoryLinesData> dataList) {
        if (dataList != null && dataList.size() > 0) {
          mAdapter.update(dataList);

          llContainer.setVisibility(View.VISIBLE);
          rlEmpty.setVisibility(View.GONE);
        } else {
          llContainer.setVisibility(View.GONE);
          rlEmpty.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onFail(String errMsg) {
      }
    });

  }
}

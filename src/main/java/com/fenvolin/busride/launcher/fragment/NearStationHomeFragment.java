/*
 * Shows the nearby-station list on the home screen, fed by a sticky EventBus event rather than by
 * a request of its own. The views and adapter are created in onViewCreated and only then is the
 * fragment subscribed, so each delivered event finds them ready. An event whose action is
 * "nearby_station" carries the station list. initData either fills the adapter, with one home ad
 * slotted in as the second row, or shows the empty layout.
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

import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.NearStationHomeAdapter;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.ServiceConfigResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearStationHomeFragment extends Fragment {

  private NearStationHomeAdapter mAdapter;

  private RecyclerView recyclerView;
  private LinearLayout rlEmpty;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_near_station, container, false);

    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView = (RecyclerView) view.findViewById(R.id.nearstation_recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    rlEmpty = (LinearLayout) view.findViewById(R.id.rl_empty_nearby);
    mAdapter = new NearStationHomeAdapter(getActivity());
    recyclerView.setAdapter(mAdapter);

    // Registered once the views exist and unregistered in onDestroyView: the last answer (posted
    // sticky, it may have come before this block existed) shows now, each later one as it arrives.
    EventBus.getDefault().register(this);
  }


  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void handleEvent(EventBusNotifyEvent event) {
    // Events with other actions are ignored. The payload is copied because initData inserts into
    // the list, and a sticky event is redelivered on every re-registration: mutating the original
    // would add the ad once more each time the view is recreated. A null payload leaves the list
    // null and shows the empty layout.
    if ("nearby_station".equals(event.getAction())) {
      List nearbyStation = null;
      if (event.getObj() != null) {
        nearbyStation = new ArrayList((List) event.getObj());
      }
      initData(nearbyStation);
    }
  }

  /**
   * Lists of three or more stations are shown; null or up to two gives the empty layout without
   * updating the adapter. With stations A, B and C and an ad X, the list becomes A, X, B, C. Only
   * the first block of getHomeAD is used, and no ad is added if the config or its list is null or
   * empty.
   */
  private void initData(List nearbyStation) {
    if (nearbyStation != null && nearbyStation.size() > 2) {

      //home ad position
      ServiceConfigResponse serviceConfig = HomeDataHolder.getInstance().getServiceConfig();
      if (serviceConfig != null) {
        List<ConfigBlock> homeAD = serviceConfig.getHomeAD();
        if (homeAD != null && homeAD.size() > 0) {
          nearbyStation.add(1, homeAD.get(0));
        }

      }

      rlEmpty.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      mAdapter.updata(nearbyStation);
    } else {
      rlEmpty.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  }


  @Override
  public void onDestroyView() {
    // Pairs with the register in onViewCreated, so events stop before the views and adapter are
    // dropped.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}

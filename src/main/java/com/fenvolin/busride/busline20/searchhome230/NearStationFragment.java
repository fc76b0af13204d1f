/*
 * Lists the nearby stations held by the hosting SearchHome230Activity and shows an empty-state
 * view when there are none. The list is pulled on every onResume and again whenever the activity
 * calls initNearByStations after new results arrive; the data itself lives in the presenter and is
 * reached through the activity.
 */
package com.fenvolin.busride.busline20.searchhome230;

import com.fenvolin.busride.busline20.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.busline20.model.response.NearByStation;

import java.util.List;

public class NearStationFragment extends Fragment {

    private RecyclerView mRvNearStation;
    private View mLlEmpty;
    private NearStationAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_near_station, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlEmpty = view.findViewById(R.id.ll_no_near_station);
        mRvNearStation = view.findViewById(R.id.rv_near_station);
        mRvNearStation.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NearStationAdapter();
        mRvNearStation.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        initNearByStations();
    }

    /**
     * Requires onViewCreated to have run, since it uses the adapter and the empty view; without an
     * attached activity it shows the empty state. The host must be a SearchHome230Activity or the
     * cast fails.
     */
    public void initNearByStations() {
        List<NearByStation> nearStations = getActivity() == null? null :
                ((SearchHome230Activity) getActivity()).getNearStations();
        mAdapter.setData(nearStations);
        // Needed because setData does not notify the RecyclerView itself.
        mAdapter.notifyDataSetChanged();
        if (nearStations != null && nearStations.size() != 0) {
            mLlEmpty.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows a four-column grid of home buttons built from ConfigBlock entries. The entries travel as a
 * parcelable list in the arguments bundle: newInstance stores them, onCreate reads them back, and
 * onCreateView hands them to HomeBtnRvAdapter. Because the list is kept in the arguments, it is
 * still available when the system recreates the fragment.
 */
package com.fenvolin.busride.launcher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.HomeBtnRvAdapter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.ArrayList;
import java.util.List;

public class HomeBtnsFragment extends Fragment {
    /**
     * Stays null when the fragment has no arguments, and that null is passed on to the adapter.
     */
    private List<ConfigBlock> mBtnsConfigs;
    private static final String BTNS_CONFIGS = "btns_configs";


    public HomeBtnsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment HomeBtnsFragment.
     */
    public static HomeBtnsFragment newInstance(ArrayList<ConfigBlock> btnsConfigList) {
        HomeBtnsFragment fragment = new HomeBtnsFragment();
        Bundle args = new Bundle();
        // The list is stored under BTNS_CONFIGS, the same key onCreate reads it from.
        args.putParcelableArrayList(BTNS_CONFIGS, btnsConfigList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBtnsConfigs = getArguments().getParcelableArrayList(BTNS_CONFIGS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_home_btns, container, false);
        initData(inflate);
        return inflate;
    }

    private void initData(View v){
        RecyclerView rvBtns = (RecyclerView) v.findViewById(R.id.rv_btns);
        // The span count of 4 puts four buttons in each row; for example, six entries fill one
        // full row and two cells of a second.
        rvBtns.setLayoutManager(new GridLayoutManager(getContext(),4));
        // Fixed size lets the grid skip re-measuring its own bounds when adapter contents change.
        rvBtns.setHasFixedSize(true);
        HomeBtnRvAdapter homeBtnRvAdapter = new HomeBtnRvAdapter(mBtnsConfigs, getActivity());
        rvBtns.setAdapter(homeBtnRvAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

}

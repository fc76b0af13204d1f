/*
 * Lays out the home screen buttons, one row per ConfigBlock. Every row is inflated from the same
 * layout and given a HomeBtnsFragmentViewHolder built with the Activity, and binding passes the
 * config at that position to the holder.
 */
package com.fenvolin.busride.launcher.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeBtnsFragmentViewHolder;

import java.util.List;

public class HomeBtnRvAdapter extends RecyclerView.Adapter<HomeBtnsFragmentViewHolder> {

    private List<ConfigBlock> mBtnConfigs;
    private Activity mActivity;

    public HomeBtnRvAdapter(List<ConfigBlock> btnConfigs, Activity activity) {
        mBtnConfigs = btnConfigs;
        mActivity = activity;
    }

    @Override
    public HomeBtnsFragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_btns_rlv_new_1, parent, false);
        return new HomeBtnsFragmentViewHolder(view,mActivity);
    }

    @Override
    public void onBindViewHolder(HomeBtnsFragmentViewHolder holder, int position) {
        holder.bindView(mBtnConfigs.get(position));
    }

    @Override
    public int getItemCount() {
        // A null or empty config list yields no rows, so onBindViewHolder never indexes it.
        return mBtnConfigs == null || mBtnConfigs.isEmpty() ? 0 : mBtnConfigs.size();
    }

}

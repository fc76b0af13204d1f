/*
 * Feeds a RecyclerView with the steps of one trip plan, choosing one of four row layouts by each
 * step's type and giving every new row holder the adapter's shared state. The position-keyed
 * stop-list flags, the queue of spare stop views and the bus live-data map are the same instances
 * across all holders, so what one row changes in them the others see. The depart and arrive names
 * and the step list go to a holder once, at creation. Live data is pushed again on each bind,
 * along with the current and previous step.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class PlanDetailStepListAdapter extends RecyclerView.Adapter<PlanDetailStepListAdapter.BaseStepViewHolder> {


    private OnBusLiveViewClickListener onBusLiveViewClickListner;
    private Context mContext;
    private List<LinePlanInfo.LinePlanStepInfo> mData;
    /**
     * One flag per step position, set to false for every index when a list arrives through the
     * two-argument constructor or setData; the one-argument constructor leaves it empty.
     */
    private SparseArray<Boolean> mStopListState = new SparseArray<>();
    /**
     * Pool of detached stop views shared by all holders of this adapter.
     */
    private Queue<View> mStopViewCaches = new LinkedList<>();
    private Map<String, Map<String, Object>> mBusLiveData;
    private String mDepName;
    private String mArrName;

    public PlanDetailStepListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it change what the adapter
     * shows.
     */
    public PlanDetailStepListAdapter(Context context, List<LinePlanInfo.LinePlanStepInfo> data) {
        mContext = context;
        mData = data;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                mStopListState.put(i, false);
            }
        }
    }

    public void setOnBusLiveViewClickListner(OnBusLiveViewClickListener onBusLiveViewClickListner) {
        this.onBusLiveViewClickListner = onBusLiveViewClickListner;
    }


    public void setBusLiveData(Map<String, Map<String, Object>> busLiveData) {
        mBusLiveData = busLiveData;
    }

    public void setDepName(String depName) {
        this.mDepName = depName;
    }

    public void setArrName(String arrName) {
        this.mArrName = arrName;
    }

    public void setData(List<LinePlanInfo.LinePlanStepInfo> data) {
        mData = data;
        // Cleared before refilling so no flag remains for positions beyond the new list's size;
        // holders already created keep the list they were given in onCreateViewHolder.
        mStopListState.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                mStopListState.put(i, false);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The step type doubles as the view type, so it decides which holder onCreateViewHolder
        // builds.
        return mData.get(position).getStepType();
    }

    @Override
    public BaseStepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseStepViewHolder baseStepViewHolder = null;
        View root = null;
        // Types 1 and 2 share one layout and holder, 3 and 4 get their own, and any other value,
        // such as 5 or 0, falls through to the walk row.
        if (viewType == 1 || viewType == 2) {
            root = LayoutInflater.from(mContext).inflate(TrafficPlanResources.layout.plan_detail_step_list_item_bus_or_subway, parent, false);
            baseStepViewHolder = new BusOrSubwayViewHolder(root);
        } else if (viewType == 3) {
            root = LayoutInflater.from(mContext).inflate(TrafficPlanResources.layout.plan_detail_step_list_item_railway, parent, false);
            baseStepViewHolder = new RailwayViewHolder(root);
        } else if (viewType == 4) {
            root = LayoutInflater.from(mContext).inflate(TrafficPlanResources.layout.plan_detail_step_list_item_taxi, parent, false);
            baseStepViewHolder = new TaxiViewHolder(root);
        } else {
            root = LayoutInflater.from(mContext).inflate(TrafficPlanResources.layout.plan_detail_step_list_item_walk, parent, false);
            baseStepViewHolder = new WalkViewHolder(root);
        }
        // These values are handed over only here, so a name or list set on the adapter after a
        // holder exists reaches only holders created later; the stop state and view pool are
        // shared instances, not copies.
        baseStepViewHolder.setStopListState(mStopListState);
        baseStepViewHolder.setStopViewPool(mStopViewCaches);
        baseStepViewHolder.setmDepName(mDepName);
        baseStepViewHolder.setmArrName(mArrName);
        baseStepViewHolder.setData(mData);
        baseStepViewHolder.setBusLiveData(mBusLiveData);
        return baseStepViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseStepViewHolder holder, int position) {
        LinePlanInfo.LinePlanStepInfo info = mData.get(position);
        // Stays null for position 0, so the holder sees no previous step for the first row.
        LinePlanInfo.LinePlanStepInfo lastInfo = null;
        if (position > 0) {
            lastInfo = mData.get(position - 1);
        }
        // Live data is pushed on every bind because setBusLiveData may have replaced the map after
        // the holder was made.
        holder.setBusLiveData(mBusLiveData);
        holder.bindData(info, lastInfo, position);
    }

    @Override
    public void onViewRecycled(BaseStepViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the step holder run its own cleanup hook, which does nothing unless a subclass
        // overrides it.
        holder.onViewRecycled();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mData != null) {
            // This clears the very list the caller passed in, and afterwards getItemCount reports
            // 0.
            mData.clear();
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static abstract class BaseStepViewHolder extends RecyclerView.ViewHolder {
        protected Context mContext;
        protected List<LinePlanInfo.LinePlanStepInfo> mData;
        protected SparseArray<Boolean> mStopListState;
        protected Queue<View> mStopViewPool;
        protected Map<String, Map<String, Object>> mBusLiveData;
        protected String mDepName;
        protected String mArrName;

        public BaseStepViewHolder(View itemView) {
            super(itemView);
            // The context comes from the inflated row, not from the adapter, so it stays set even
            // after the adapter drops its own.
            mContext = itemView.getContext();
        }

        public void setStopListState(SparseArray<Boolean> stopListState) {
            mStopListState = stopListState;
        }

        public void setStopViewPool(Queue<View> stopViewPool) {
            mStopViewPool = stopViewPool;
        }


        public void setBusLiveData(Map<String, Map<String, Object>> busLiveData) {
            mBusLiveData = busLiveData;
        }


        /**
         * Does nothing when the row's layout has no view with the given id.
         */
        public void setOnViewClickListner(@IdRes int id, View.OnClickListener onClickListner) {
            View view = itemView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(onClickListner);
            }
        }

        public void setmDepName(String depName) {
            mDepName = depName;
        }

        public void setmArrName(String arrName) {
            mArrName = arrName;
        }

        public void setData(List<LinePlanInfo.LinePlanStepInfo> data) {
            mData = data;
        }

        /**
         * Called on every bind; lastInfo is null for the first step.
         */
        public abstract void bindData(LinePlanInfo.LinePlanStepInfo info, LinePlanInfo.LinePlanStepInfo lastInfo, int position);

        public void onViewRecycled() {

        }
    }

    public interface OnBusLiveViewClickListener {
    }
}

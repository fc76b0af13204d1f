/*
 * Shows public-transit route plans between a departure and an arrival point, and lets the user
 * switch the search strategy. The two endpoints come from the fragment arguments or from
 * startSearchPlan. searchPlan sends an asynchronous bus-route query through the AMap RouteSearch,
 * and onBusRouteSearched receives the result. That callback saves the query to the history table
 * on a background thread, converts the paths through LinePlanUtils and fills the list adapter. A
 * row of strategy tabs shares mCurrentTagIndex with getCurrentStrategy, so the selected tab
 * decides the strategy of every later search. Tapping a plan opens LinePlanDetailActivity with the
 * whole result and the chosen path.
 */
package com.fenvolin.busride.busline.trafficplan.fragment;

import io.reactivex.observers.DisposableSingleObserver;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.fenvolin.busride.busline.trafficplan.activity.LinePlanDetailActivity;
import com.fenvolin.busride.busline.trafficplan.adapter.PlanListAdapter;
import com.fenvolin.busride.busline.trafficplan.util.CityInfoUtils;
import com.fenvolin.busride.busline.trafficplan.util.LinePlanUtils;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.db.PlanHistoryDatabase;
import com.fenvolin.busride.busline.trafficplan.db.dao.TransferHistoryDao;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanInfo;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanStrategy;
import com.fenvolin.busride.busline.trafficplan.model.TranferStationEntity;
import com.fenvolin.busride.busline.trafficplan.model.TransferHistoryEntity;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.common.api.widget.DialogWaiting;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.mpaas.mas.adapter.api.BaseFragment;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LinePlanResultFragment extends BaseFragment implements RouteSearch.OnRouteSearchListener {
    public static final String TAG = "LinePlanResultFragment";
    public static final String DEPART_POSITION = "depart_position";
    public static final String ARRIVE_POSITION = "arrive_position";

    //搜索规划结果控件
    private LinearLayout lLIndicator;
    private RecyclerView mRvPlanList;
    private PlanListAdapter mAdapter;
    private RouteSearch mRouteSearch;
    /**
     * Latest search result, kept so item clicks can index into its paths; each callback replaces
     * it, with null as well.
     */
    private BusRouteResult mBusRouteResult;

    /**
     * Search endpoints. They stay null if the arguments lack them, and then searchPlan does
     * nothing until startSearchPlan sets them.
     */
    private TranferStationEntity mDepartPosition;
    private TranferStationEntity mArrivePosition;
    private DialogWaiting mDialogWaiting;

    //路线搜索策略
    private List<LinePlanStrategy> mStrategies;
    /**
     * Index of the selected strategy tab, used both for tab styling and by getCurrentStrategy; it
     * starts at 0, the first strategy.
     */
    private int mCurrentTagIndex = 0;

    public static LinePlanResultFragment newInstance() {
        return new LinePlanResultFragment();
    }

    public static LinePlanResultFragment newInstance(Bundle args) {
        LinePlanResultFragment mFragment = new LinePlanResultFragment();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // Missing values or values of another type are ignored, which leaves the fields null.
            Object depart = args.getSerializable(LinePlanResultFragment.DEPART_POSITION);
            Object arrive = args.getSerializable(LinePlanResultFragment.ARRIVE_POSITION);
            if (depart instanceof TranferStationEntity) {
                mDepartPosition = (TranferStationEntity) depart;
            }
            if (arrive instanceof TranferStationEntity) {
                mArrivePosition = (TranferStationEntity) arrive;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(TrafficPlanResources.Layouts.fragment_line_plan_result, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first search starts only after initViews has built the adapter and tabs, so results
        // always have a list to fill.
        initData();
    }

    private void initViews(View rootView) {
        lLIndicator = rootView.findViewById(TrafficPlanResources.Ids.ll_indicator);
        mRvPlanList = rootView.findViewById(TrafficPlanResources.Ids.rv_plan_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new PlanListAdapter(getContext());
        mRvPlanList.setLayoutManager(mLayoutManager);
        mRvPlanList.setAdapter(mAdapter);
        // Strategies must exist before the tabs are built from them.
        mStrategies = generateSearchModes();
        initIndicatorView(mStrategies);
        mAdapter.setOnItemClickListner(new PlanListAdapter.OnLinePlanItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks are ignored while no result with paths is held. Otherwise the clicked
                // position is used directly as an index into the result's paths.
                if (null == mBusRouteResult || null == mBusRouteResult.getPaths()
                        || mBusRouteResult.getPaths().isEmpty()) return;
                BusPath busPath = mBusRouteResult.getPaths().get(position);
                Intent mIntent = new Intent(getContext(), LinePlanDetailActivity.class);
                // The detail screen receives the whole result plus the chosen path and its index.
                mIntent.putExtra("bus_route_result", mBusRouteResult);
                mIntent.putExtra("depart_name", mDepartPosition.getAddressName());
                mIntent.putExtra("arrive_name", mArrivePosition.getAddressName());
                mIntent.putExtra("bus_path", busPath);
                mIntent.putExtra("current_plan_index", position);
                getContext().startActivity(mIntent);
            }
        });
    }

    private void initIndicatorView(final List<LinePlanStrategy> strategies) {
        lLIndicator.removeAllViews();
        // Old tabs are removed first, so rebuilding never duplicates them; with null or empty
        // strategies the row stays empty.
        if (null == strategies || strategies.isEmpty()) return;
        for (int i = 0; i < strategies.size(); i++) {
            LinePlanStrategy linePlanStrategy = strategies.get(i);
            // The tab at mCurrentTagIndex gets the selected style: 16sp, the darker color, fake
            // bold and a visible marker. Every other tab gets 14sp, the lighter color and no
            // marker.
            boolean isSelect = i == mCurrentTagIndex;
            View mIndicator = View.inflate(getContext(), TrafficPlanResources.Layouts.line_search_indicator_item, null);
            TextView mName = mIndicator.findViewById(TrafficPlanResources.Ids.tv_name);
            View mCurrentTag = mIndicator.findViewById(TrafficPlanResources.Ids.v_current_tag);
            mName.setText(linePlanStrategy.getStrategyName());
            mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelect ? 16 : 14);
            mName.setTextColor(isSelect ? Color.parseColor("#2D3D52") : Color.parseColor("#A0A8BA"));
            mName.getPaint().setFakeBoldText(isSelect);
            mCurrentTag.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            // The tag holds the tab's index, which the click handler reads back to find its
            // strategy.
            mIndicator.setTag(i);
            mIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the selected tab does nothing. Otherwise only the previous and the
                    // clicked tabs are restyled, and the child-count check stops either index from
                    // reading past the row.
                    int clickIndex = (int) view.getTag();
                    if (mCurrentTagIndex != clickIndex) {
                        int childCount = lLIndicator.getChildCount();
                        if (mCurrentTagIndex >= childCount || clickIndex >= childCount) return;
                        View oPreView = lLIndicator.getChildAt(mCurrentTagIndex);
                        View oCurrentView = lLIndicator.getChildAt(clickIndex);
                        TextView mPreName = oPreView.findViewById(TrafficPlanResources.Ids.tv_name);
                        View mPreCurrentTag = oPreView.findViewById(TrafficPlanResources.Ids.v_current_tag);
                        mPreName.setTextColor(Color.parseColor("#A0A8BA"));
                        mPreName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        mPreName.getPaint().setFakeBoldText(false);
                        mPreCurrentTag.setVisibility(View.GONE);
                        TextView mCurrentName = oCurrentView.findViewById(TrafficPlanResources.Ids.tv_name);
                        View mCurrentTag = oCurrentView.findViewById(TrafficPlanResources.Ids.v_current_tag);
                        mCurrentName.setTextColor(Color.parseColor("#2D3D52"));
                        mCurrentName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        mCurrentName.getPaint().setFakeBoldText(true);
                        mCurrentTag.setVisibility(View.VISIBLE);
                        LinePlanStrategy linePlanStrategy = strategies.get(clickIndex);
                        // The new search starts before mCurrentTagIndex is updated. The stored
                        // index matters to later getCurrentStrategy calls, such as from
                        // startSearchPlan.
                        searchPlan(linePlanStrategy.getStategyValue());
                        mCurrentTagIndex = clickIndex;
                    }
                }
            });
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.gravity = Gravity.CENTER;
            mParams.leftMargin = DensityUtil.dp2px(getContext(), 8);
            mParams.rightMargin = DensityUtil.dp2px(getContext(), 8);
            lLIndicator.addView(mIndicator, mParams);
        }
    }

    private void initData() {
        // The listener is registered before the first query so that its result reaches
        // onBusRouteSearched.
        mRouteSearch = new RouteSearch(getContext());
        mRouteSearch.setRouteSearchListener(this);
        searchPlan(getCurrentStrategy());
    }

    private void showLoading() {
        // The dialog is created once and reused; onDestroyView drops the reference.
        if (null == mDialogWaiting) {
            mDialogWaiting = DialogWaiting.build(getContext());
        }
        mDialogWaiting.show();
    }

    private void dismissLoading() {
        if (null != mDialogWaiting && mDialogWaiting.isShowing()) {
            mDialogWaiting.dimiss();
        }
    }

    private void searchPlan(int strategy) {
        // Returns silently when either endpoint or its coordinates is missing, so no loading
        // dialog appears.
        if (null == mDepartPosition || null == mArrivePosition || null == mDepartPosition.getLatLng()
                || null == mArrivePosition.getLatLng()) return;
        String mCityCode = CityInfoUtils.getCityCode(getContext());
        RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(mDepartPosition.getLatLng().latitude
                , mDepartPosition.getLatLng().longitude)
                , new LatLonPoint(mArrivePosition.getLatLng().latitude, mArrivePosition.getLatLng().longitude));
        RouteSearch.BusRouteQuery mBusRouteQuery = new RouteSearch.BusRouteQuery(mFromAndTo, strategy, mCityCode, 1);
        // The loading shown here is dismissed in onBusRouteSearched: at once for an empty result,
        // otherwise after plan conversion succeeds or fails.
        showLoading();
        mRouteSearch.calculateBusRouteAsyn(mBusRouteQuery);
        TaskUtils.scoreReportByLinePlan();
    }

    private List<LinePlanStrategy> generateSearchModes() {
        List<LinePlanStrategy> mStrategies = new ArrayList();
        // Each label appears on a tab, and its integer is the strategy passed to BusRouteQuery.
        // The first two entries share value 0, so switching between them runs the same query. List
        // order equals tab index, which is what mCurrentTagIndex refers to.
        LinePlanStrategy mDefaultStrategy = new LinePlanStrategy("智能推荐", 0);
        LinePlanStrategy mSortByTimeStrategy = new LinePlanStrategy("时间短", 0);
        LinePlanStrategy mLessWalkStrategy = new LinePlanStrategy("步行少", 3);
        LinePlanStrategy mLessTransferStrategy = new LinePlanStrategy("换乘少", 2);
        LinePlanStrategy mNotSubwayStrategy = new LinePlanStrategy("不坐地铁", 5);
        mStrategies.add(mDefaultStrategy);
        mStrategies.add(mSortByTimeStrategy);
        mStrategies.add(mLessWalkStrategy);
        mStrategies.add(mLessTransferStrategy);
        mStrategies.add(mNotSubwayStrategy);
        return mStrategies;
    }

    private int getCurrentStrategy() {
        // Falls back to 0 when the strategies are not built yet or the index is out of range.
        if (null != mStrategies && mCurrentTagIndex < mStrategies.size()) {
            LinePlanStrategy linePlanStrategy = mStrategies.get(mCurrentTagIndex);
            return linePlanStrategy.getStategyValue();
        }
        return 0;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
        mBusRouteResult = busRouteResult;
        // For a null or empty result, loading closes, a toast appears and nothing is saved to
        // history.
        if (mBusRouteResult == null || mBusRouteResult.getPaths() == null
                || mBusRouteResult.getPaths().size() <= 0) {
            dismissLoading();
            ToastUtils.showShortToast("暂时无法规划出具体的线路方案");
            return;
        }
        // History is saved only for searches that returned at least one path.
        saveQueryData();
        LinePlanUtils.queryLinePlans(mBusRouteResult.getPaths(), new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object object) {
                // The observer is raw, so the emitted object is cast here; an object of another
                // type would throw ClassCastException.
                ArrayList<LinePlanInfo> plans = (ArrayList<LinePlanInfo>) object;
                showPlanList(plans);
            }

            public void showPlanList(ArrayList<LinePlanInfo> plans) {
                dismissLoading();
                mAdapter.setData(plans);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                // On conversion failure the list is cleared instead of keeping plans from an
                // earlier search.
                mAdapter.setData(null);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    public void startSearchPlan(@NonNull TranferStationEntity departPosition, @NonNull TranferStationEntity arrivePosition) {
        // Ignored when the fragment is not added, is being removed or is detached. Otherwise it
        // replaces both endpoints and searches with the currently selected strategy.
        if (!isAlive()) return;
        mDepartPosition = departPosition;
        mArrivePosition = arrivePosition;
        searchPlan(getCurrentStrategy());
    }

    private boolean isAlive() {
        return isAdded() && !isRemoving() && !isDetached();
    }

    /**
     * 保存用户查询记录
     */
    private void saveQueryData() {
        // Reached from onBusRouteSearched, after searchPlan has required both endpoints and their
        // coordinates to be set.
        if (null == mDepartPosition || null == mArrivePosition) return;
        TransferHistoryEntity mEntity = new TransferHistoryEntity();
        mEntity.setStartPosition(mDepartPosition.getAddressName());
        mEntity.setEndPosition(mArrivePosition.getAddressName());
        mEntity.setStartLat(mDepartPosition.getLatLng().latitude);
        mEntity.setStartLng(mDepartPosition.getLatLng().longitude);
        mEntity.setStartType(mDepartPosition.getType());
        mEntity.setEndLat(mArrivePosition.getLatLng().latitude);
        mEntity.setEndLng(mArrivePosition.getLatLng().longitude);
        mEntity.setEndType(mArrivePosition.getType());
        // The current time becomes lastQueryTimes, so this entry sorts first and survives the next
        // trim to ten.
        mEntity.setLastQueryTimes(System.currentTimeMillis());
        addTranferHistory(mEntity);
    }

    private void addTranferHistory(final TransferHistoryEntity entity) {
        // A new single-thread executor per call keeps database work off the main thread. shutdown
        // lets the submitted task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                TransferHistoryDao mTransferHistoryDao = PlanHistoryDatabase.getDatabase(getContext()).transferHistoryDao();
                // Trimming runs before the insert, so afterwards the table can hold ten older rows
                // plus the new one, at most eleven in total.
                mTransferHistoryDao.deleteAboveLimit();
                mTransferHistoryDao.insert(entity);
            }
        });
        executor.shutdown();
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        if (null != mDialogWaiting) {
            mDialogWaiting = null;
        }
        // Detaching the adapter drops the RecyclerView's link to it when the view is destroyed.
        mRvPlanList.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Chooses the enter or exit animation resource from the direction flag; nextAnim is not
        // read.
        return enter ? AnimationUtils.loadAnimation(getActivity(), TrafficPlanResources.Anims.in)
                : AnimationUtils.loadAnimation(getActivity(), TrafficPlanResources.Anims.out);
    }
}

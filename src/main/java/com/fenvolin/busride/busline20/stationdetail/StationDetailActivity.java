/*
 * Shows the bus lines that serve one station, named by the id and name passed as intent extras.
 * initView binds the title, the back and refresh controls and a RecyclerView backed by
 * StationDetailAdapter. initData shows a loading indicator and asks StationDetailPresenter for the
 * station's lines. The presenter answers through the View2 callbacks: stopLoading hides the
 * indicator and loadBusData replaces the adapter's rows. The refresh icon, the swipe gesture and
 * the menu refresh item all rerun initData, so every reload repeats the same fetch.
 */
package com.fenvolin.busride.busline20.stationdetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.R;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;

import java.util.List;

public class StationDetailActivity extends BaseActivity implements StationDetailContract.View2 {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvLine;
    private StationDetailAdapter mAdapter;
    private StationDetailContract.Presenter mPresenter;

    /**
     * The extra keys "stationId" and "stationName" must match the getStringExtra calls in initView
     * and initData, or those calls read null.
     */
    public static void startActivityByIntent(Activity activity, String stationId, String stationName) {
        Intent intent = new Intent(activity, StationDetailActivity.class);
        intent.putExtra("stationId", stationId);
        intent.putExtra("stationName", stationName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_station_detail;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StationDetailPresenter(this);
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_station_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_station_name)).setText(getIntent().getStringExtra("stationName"));
        // The icon and the swipe gesture both route to initData, which shows the loading indicator
        // again before refetching.
        findViewById(R.id.iv_refresh).setOnClickListener(v -> initData());
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this::initData);
        mRvLine = findViewById(R.id.rv_station_line);
        mRvLine.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter keeps the station id so that a tapped line can open LineDetailActivity for
        // this station.
        mAdapter = new StationDetailAdapter(this, getIntent().getStringExtra("stationId"));
        mRvLine.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        showLoading();
        mPresenter.fetchStationDetail(getIntent().getStringExtra("stationId"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh and home are consumed by returning true; any other item falls through to the
        // superclass.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_refresh:
                initData();
                break;
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void loadBusData(List<StationLineInfo> stationLineInfos) {
        // Only the swipe gesture turns on this spinner, so it is cleared here once data arrives;
        // the indicator from showLoading is closed separately through stopLoading.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // A null or empty list clears the adapter so that rows from an earlier load disappear;
        // setData does not notify, so notifyDataSetChanged must follow it.
        if (stationLineInfos != null&&stationLineInfos.size() > 0) {
            mAdapter.setData(stationLineInfos);
        } else {
            mAdapter.setData(null);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    /**
     * Picks which direction of a line to rank by and that direction's stop code. A direction whose
     * value is 0 is chosen first, then one whose value is -1, positive checked before negative
     * each time. Otherwise, if both values exist, two positive counts pick the smaller (positive
     * 3, negative 7 gives positive, 3), and any other pair picks the larger (positive -2, negative
     * 4 gives negative, 4). If the positive direction is chosen but has no value, stops becomes
     * -3; a line whose only value is a negative one other than 0 or -1 also lands there.
     */
    private DistanceInfo getDistanceFromCurrentStation(StationLineInfo stationLineInfo) {
        boolean usePositiveDir = true;
        DistanceInfo distanceInfo = new DistanceInfo();
        if (stationLineInfo.getPositiveStopsFromCurrentStation() != null && stationLineInfo.getPositiveStopsFromCurrentStation() == 0) { //正向线路的始发站为当前站
            usePositiveDir = true;
        } else if (stationLineInfo.getNegativeStopsFromCurrentStation() != null && stationLineInfo.getNegativeStopsFromCurrentStation() == 0) { //反向线路的始发站为当前站
            usePositiveDir = false;
        } else if (stationLineInfo.getPositiveStopsFromCurrentStation() != null && stationLineInfo.getPositiveStopsFromCurrentStation() == -1) { //正向线路已过站
            usePositiveDir = true;
        } else if (stationLineInfo.getNegativeStopsFromCurrentStation() != null && stationLineInfo.getNegativeStopsFromCurrentStation() == -1) { //反向线路已过站
            usePositiveDir = false;
        } else if (stationLineInfo.getNegativeStopsFromCurrentStation() != null && stationLineInfo.getPositiveStopsFromCurrentStation() != null) { //正反线路都存在
            if (stationLineInfo.getPositiveStopsFromCurrentStation() > 0 && stationLineInfo.getNegativeStopsFromCurrentStation() > 0) { //正向距离和反向距离都为正
                usePositiveDir = stationLineInfo.getPositiveStopsFromCurrentStation() < stationLineInfo.getNegativeStopsFromCurrentStation();
            } else {
                usePositiveDir = stationLineInfo.getPositiveStopsFromCurrentStation() > stationLineInfo.getNegativeStopsFromCurrentStation();
            }
        }
        //unknown==-2, passed==-1, departed==0, else==n
        if (usePositiveDir) {
            if (stationLineInfo.getPositiveStopsFromCurrentStation() != null) {
                distanceInfo.stops = stationLineInfo.getPositiveStopsFromCurrentStation();
            } else {
                distanceInfo.stops = -3;
            }
        } else {
            distanceInfo.stops = stationLineInfo.getNegativeStopsFromCurrentStation();
        }
        distanceInfo.usePositiveDir = usePositiveDir;
        return distanceInfo;
    }

    /**
     * Compares two stop codes so they sort as 0, then -1, then positive counts ascending, then -2,
     * then -3. Examples: (3, 5) gives -2; (3, -1) gives 1, so -1 sorts ahead; (3, -2) gives -1;
     * (-1, -2) reaches the last branch and gives -2 - (-1) = -1.
     */
    private int compareDistance(int disOne, int disAnother) {
        int result = -1;
        //unknown==-2, passed==-1, departed==0, else==n
        if (disOne > 0) { //lhs在此站后
            if (disAnother > 0) { //rhs也在此站后
                result = disOne - disAnother;
            } else if (disAnother > -2) {
                result = 1;
            } else {
                result = -1;
            }
        } else if (disAnother > 0) { //rhs在此站后
            if (disOne > -2) {
                result = -1;
            } else {
                result = 1;
            }
        } else {
            result = disAnother - disOne;
        }
        return result;
    }

    /**
     * Holds the result of getDistanceFromCurrentStation: the chosen stop code and whether it came
     * from the positive direction.
     */
    static class DistanceInfo {
        int stops;
        boolean usePositiveDir;
    }
}

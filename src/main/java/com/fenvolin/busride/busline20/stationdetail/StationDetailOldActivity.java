/*
 * Lists the bus lines at one station, ordered by each line's stop codes, and shows an empty layout
 * when there are none. initView builds the list with StationDetailOldAdapter. initData shows
 * loading and asks StationDetailPresenter for the lines, and the menu's refresh item reruns
 * initData. loadBusData sorts the incoming list in place through sortStationLine, which ranks each
 * line with getDistanceFromCurrentStation and compareDistance, before handing the list to the
 * adapter.
 */
package com.fenvolin.busride.busline20.stationdetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.R;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;

import java.util.Collections;
import java.util.List;

@Deprecated
public class StationDetailOldActivity extends BaseActivity implements StationDetailContract.View2 {

    private RecyclerView mRvLine;
    private LinearLayout mLlEmptyLine;
    private StationDetailOldAdapter mAdapter;
    private StationDetailContract.Presenter mPresenter;

    /**
     * Uses the same extra keys as StationDetailActivity; initView and initData read them back, so
     * a renamed key on either side breaks the lookup.
     */
    public static void startActivityByIntent(Activity activity, String stationId, String stationName) {
        Intent intent = new Intent(activity, StationDetailOldActivity.class);
        intent.putExtra("stationId", stationId);
        intent.putExtra("stationName", stationName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_station_detail_old;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StationDetailPresenter(this);
    }

    @Override
    protected void initView() {
        mRvLine = findViewById(R.id.rv_station_line);
        mRvLine.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mLlEmptyLine = findViewById(R.id.ll_line_empty);
        mAdapter = new StationDetailOldAdapter(this, getIntent().getStringExtra("stationId"));
        mRvLine.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_station, menu);
        // Forces the refresh item into the action bar rather than the overflow menu.
        menu.findItem(R.id.action_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initData() {
        showLoading();
        mPresenter.fetchStationDetail(getIntent().getStringExtra("stationId"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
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
        // A null or empty list hides the RecyclerView and shows the empty layout; the adapter
        // keeps its previous rows and is not notified.
        boolean emptyLine = stationLineInfos == null || stationLineInfos.size() == 0;
        if (stationLineInfos != null&&stationLineInfos.size() > 0) {
            // Collections.sort reorders the presenter's list in place before the adapter copies
            // it, so the rows appear in comparator order.
            sortStationLine(stationLineInfos);
            mAdapter.setData(stationLineInfos);
            mAdapter.notifyDataSetChanged();
        }
        mRvLine.setVisibility(emptyLine ? View.GONE : View.VISIBLE);
        mLlEmptyLine.setVisibility(emptyLine ? View.VISIBLE : View.GONE);
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    /**
     * Sorts lines by their chosen stop code through compareDistance. On a tie, two
     * positive-direction lines are compared by their negative codes, and a line with no negative
     * code goes after one that has it. A positive-direction line goes before a negative-direction
     * one, and two negative-direction lines count as equal. Example: line A with positive 3 and no
     * negative ranks by 3, and line B with positive 5 and negative 2 ranks by negative 2, so
     * compareDistance(3, 2) = 1 puts B first.
     */
    private void sortStationLine(List<StationLineInfo> stationLineInfos){
        Collections.sort(stationLineInfos, (lhs, rhs) -> {
            int result = -1;
            DistanceInfo lDisInfo = getDistanceFromCurrentStation(lhs);
            DistanceInfo rDisInfo = getDistanceFromCurrentStation(rhs);
            if(lDisInfo.stops == rDisInfo.stops) { //距线路始发站站数相等，同向比较相反方向或另一方向距离
                if(lDisInfo.usePositiveDir && rDisInfo.usePositiveDir) { //正反向线路
                    if(lhs.getNegativeStopsFromCurrentStation() != null && rhs.getNegativeStopsFromCurrentStation() != null) { //存在反向距离
                        result = compareDistance(lhs.getNegativeStopsFromCurrentStation(), rhs.getNegativeStopsFromCurrentStation());
                    } else if (lhs.getNegativeStopsFromCurrentStation() == null && rhs.getNegativeStopsFromCurrentStation() == null) { //两者的反向距离都为空则认为相等
                        result = 0;
                    } else if(lhs.getNegativeStopsFromCurrentStation() == null) { //lhs的反向距离为空
                        result = 1;
                    } else { //rhs的反向距离为空
                        result = -1;
                    }
                } else if(lDisInfo.usePositiveDir) { //rhs是反方向
                    result = -1;
                } else { //lhs是反方向
                    result = rDisInfo.usePositiveDir ? 1 : 0;
                }
            } else {
                result = compareDistance(lDisInfo.stops, rDisInfo.stops);
            }
            return result;
        });
    }

    /**
     * Makes the same choice as in StationDetailActivity, plus one branch: a line whose only value
     * is a negative one other than 0 or -1 ranks by that value. As a result, -3 appears only when
     * neither direction has a value. Every branch that picks the negative direction has already
     * checked that value is non-null, so the unboxing at the end cannot meet a null.
     */
    private DistanceInfo getDistanceFromCurrentStation(StationLineInfo stationLineInfo) {
        boolean usePositiveDir = true;
        DistanceInfo distanceInfo = new DistanceInfo();
        if(stationLineInfo.getPositiveStopsFromCurrentStation() != null && stationLineInfo.getPositiveStopsFromCurrentStation() == 0) { //正向线路的始发站为当前站
            usePositiveDir = true;
        } else if(stationLineInfo.getNegativeStopsFromCurrentStation() != null && stationLineInfo.getNegativeStopsFromCurrentStation() == 0) { //反向线路的始发站为当前站
            usePositiveDir = false;
        } else if(stationLineInfo.getPositiveStopsFromCurrentStation() != null && stationLineInfo.getPositiveStopsFromCurrentStation() == -1) { //正向线路已过站
            usePositiveDir = true;
        } else if(stationLineInfo.getNegativeStopsFromCurrentStation() != null && stationLineInfo.getNegativeStopsFromCurrentStation() == -1) { //反向线路已过站
            usePositiveDir = false;
        } else if(stationLineInfo.getNegativeStopsFromCurrentStation() != null && stationLineInfo.getPositiveStopsFromCurrentStation() != null) { //正反线路都存在
            if(stationLineInfo.getPositiveStopsFromCurrentStation() > 0 && stationLineInfo.getNegativeStopsFromCurrentStation() > 0) { //正向距离和反向距离都为正
                usePositiveDir = stationLineInfo.getPositiveStopsFromCurrentStation() < stationLineInfo.getNegativeStopsFromCurrentStation();
            } else {
                usePositiveDir = stationLineInfo.getPositiveStopsFromCurrentStation() > stationLineInfo.getNegativeStopsFromCurrentStation();
            }
        } else if(stationLineInfo.getNegativeStopsFromCurrentStation() != null) { //仅存在反向线路
            usePositiveDir = false;
        }
        //unknown==-2, passed==-1, departed==0, else==n
        if(usePositiveDir) {
            if(stationLineInfo.getPositiveStopsFromCurrentStation() != null) {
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
     * Comparator over stop codes that gives the order 0, -1, positive counts ascending, -2, -3.
     * Examples: (4, 0) returns 1 because 0 > -2; (-3, 6) returns 1, so the positive count comes
     * first; (0, -1) returns -1 - 0 = -1, so 0 stays ahead.
     */
    private int compareDistance(int disOne, int disAnother) {
        int result = -1;
        //unknown==-2, passed==-1, departed==0, else==n
        if(disOne > 0) { //lhs在此站后
            if(disAnother > 0) { //rhs也在此站后
                result = disOne - disAnother;
            } else if(disAnother > -2) {
                result = 1;
            } else {
                result = -1;
            }
        } else if(disAnother > 0) { //rhs在此站后
            if(disOne > -2) {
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
     * Holds the stop code picked for sorting and whether it belongs to the positive direction; the
     * comparator's tie rules read that flag.
     */
    static class DistanceInfo {
        int stops;
        boolean usePositiveDir;
    }
}

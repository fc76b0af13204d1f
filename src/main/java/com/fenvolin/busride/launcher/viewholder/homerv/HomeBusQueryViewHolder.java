/*
 * Hosts a three-tab panel in a home-list row, backed by NearStationHomeFragment,
 * CollectHomeFragment and SearchHistoryHomeFragment. Only one of these child fragments of the
 * parent Fragment is shown at a time, in fl_all_station_line. Tab taps, binds and attach events
 * call showFragment. It adds the tab's fragment under its class-name tag on first use, or shows it
 * if hidden, and then handleTabSelect restyles the tabs and hides the other fragments.
 * mSelectedIndex remembers the current tab, so a rebound or reattached row restores it.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.fragment.CollectHomeFragment;
import com.fenvolin.busride.launcher.fragment.NearStationHomeFragment;
import com.fenvolin.busride.launcher.fragment.SearchHistoryHomeFragment;
import com.fenvolin.busride.launcher.model.homerv.HomeNearStationData;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.lang.ref.WeakReference;

public class HomeBusQueryViewHolder extends RecyclerView.ViewHolder {
    private WeakReference<Fragment> mParent;
    private TextView mTvNearStation, mTvCollect, mTvSearchHistory;
    private final int INDEX_NEARBY_STATION = 0;
    private final int INDEX_COLLECT = 1;
    private final int INDEX_SEARCH_HISTORY = 2;
    private final int TAB_SIZE = 3;
    private String[] mFragmentTags;
    private TextView[] mTbTvs;
    private View[] mTbIndicatorLines;
    /**
     * Starts at 0, so the first display shows the first tab.
     */
    private int mSelectedIndex=0;
    private View bottomLine1, bottomLine2, bottomLine3;

    public HomeBusQueryViewHolder(View itemView, Fragment parent) {
        super(itemView);
        mParent = new WeakReference<>(parent);
        initView();
        // initView must run before initContainerTabs, because the tab arrays copy the view
        // references that initView finds.
        initFragmentTags();
        initContainerTabs();
        // A row bound before it is attached (e.g. prefetched off screen) gets its fragment once
        // fl_all_station_line is in the parent's view.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                showFragment(mSelectedIndex);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void initContainerTabs() {
        // The null checks build each array only once per holder.
        if (mTbTvs == null) {
            mTbTvs = new TextView[TAB_SIZE];
            mTbTvs[INDEX_NEARBY_STATION] = mTvNearStation;
            mTbTvs[INDEX_COLLECT] = mTvCollect;
            mTbTvs[INDEX_SEARCH_HISTORY] = mTvSearchHistory;
        }
        if (mTbIndicatorLines == null) {
            mTbIndicatorLines = new View[TAB_SIZE];
            mTbIndicatorLines[INDEX_NEARBY_STATION] = bottomLine1;
            mTbIndicatorLines[INDEX_COLLECT] = bottomLine2;
            mTbIndicatorLines[INDEX_SEARCH_HISTORY] = bottomLine3;
        }
    }

    private void initView() {
        bottomLine1 = itemView.findViewById(R.id.bottom_line1);
        bottomLine2 = itemView.findViewById(R.id.bottom_line2);
        bottomLine3 = itemView.findViewById(R.id.bottom_line3);
        mTvNearStation = itemView.findViewById(R.id.tv_nearby_station);
        mTvCollect = itemView.findViewById(R.id.tv_collect);
        mTvSearchHistory = itemView.findViewById(R.id.tv_search_history);
        RelativeLayout tabContainer1 = itemView.findViewById(R.id.tab1);
        RelativeLayout tabContainer2 = itemView.findViewById(R.id.tab2);
        RelativeLayout tabContainer3 = itemView.findViewById(R.id.tab3);
        tabContainer1.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFragment(INDEX_NEARBY_STATION);
                PageRouter.trackEvent("HomePage_Real-timebus_NearbySite");
            }
        });

        tabContainer2.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFragment(INDEX_COLLECT);
                PageRouter.trackEvent("HomePage_Real-timebus_MyCollection");
            }
        });

        tabContainer3.setOnClickListener(new MultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                showFragment(INDEX_SEARCH_HISTORY);
                PageRouter.trackEvent("HomePage_Real-timebus_SearchHistory");
            }
        });
    }

    private void initFragmentTags() {
        if (mFragmentTags == null) {
            mFragmentTags = new String[TAB_SIZE];
            // Tags are fully qualified class names, so each tab maps to at most one fragment in
            // the parent's child FragmentManager, and that fragment survives row recycling.
            mFragmentTags[INDEX_NEARBY_STATION] = NearStationHomeFragment.class.getName();
            mFragmentTags[INDEX_COLLECT] = CollectHomeFragment.class.getName();
            mFragmentTags[INDEX_SEARCH_HISTORY] = SearchHistoryHomeFragment.class.getName();
        }
    }

    private void showFragment(int index) {
        // Stored first so that the attach listener and later binds reopen this tab.
        mSelectedIndex=index;
        String tag = mFragmentTags[index];
        Fragment fragment = mParent.get().getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(index);
            // commitNow adds the fragment synchronously, so it exists for findFragmentByTag calls
            // during the same pass.
            mParent.get().getChildFragmentManager().beginTransaction().add(R.id.fl_all_station_line, fragment, tag).commitNow();
        } else if (fragment.isHidden()) {
            // An existing fragment that is already visible needs no transaction; only a hidden one
            // is shown again.
            mParent.get().getChildFragmentManager().beginTransaction().show(fragment).commit();
        }
        handleTabSelect(index);
    }

    private Fragment createFragment(int index) {
        // Any index outside the three tab constants returns null; only those constants are passed
        // in.
        Fragment fragment = null;
        switch (index) {
            case INDEX_NEARBY_STATION:
                fragment = new NearStationHomeFragment();
                break;
            case INDEX_COLLECT:
                fragment = new CollectHomeFragment();
                break;
            case INDEX_SEARCH_HISTORY:
                fragment = new SearchHistoryHomeFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    private void handleTabSelect(int currentIndex) {
        View indicatorLine;
        TextView tvTab;
        Fragment fragment;
        String fragmentTag, thisTag = mFragmentTags[currentIndex];
        for (int i = 0; i < TAB_SIZE; i++) {
            tvTab = mTbTvs[i];
            // Style changes only when the selected state actually differs. The selected tab gets
            // 18sp bold text and the others 14sp normal.
            if (i == currentIndex && !tvTab.isSelected()) {
                tvTab.setSelected(true);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (i != currentIndex && tvTab.isSelected()) {
                tvTab.setSelected(false);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            indicatorLine = mTbIndicatorLines[i];
            if (i == currentIndex) {
                indicatorLine.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the line's layout space, so the tab row does not shift when the
                // selection moves.
                indicatorLine.setVisibility(View.INVISIBLE);
            }

            fragmentTag = mFragmentTags[i];

            // Skips the tab being shown, so its own fragment is never hidden.
            if (TextUtils.equals(fragmentTag, thisTag)) continue;

            fragment = mParent.get().getChildFragmentManager().findFragmentByTag(fragmentTag);

            // Switching from tab 0 to tab 2 hides tab 0's visible fragment. Tab 1's fragment is
            // skipped if it is absent or already hidden.
            if (fragment != null && fragment.isVisible()) {
                mParent.get().getChildFragmentManager().beginTransaction().hide(fragment).commit();
            }
        }
    }

    /**
     * Binding re-shows the remembered tab, which adds its fragment on the first bind once the row
     * is attached.
     */
    public void bindView(HomeNearStationData data) {
        // When the row is detached, the attach listener makes the same call later, so the fragment
        // is never added before fl_all_station_line is in the parent's view.
        if (ViewCompat.isAttachedToWindow(itemView)) {
            showFragment(mSelectedIndex);
        }
    }

}

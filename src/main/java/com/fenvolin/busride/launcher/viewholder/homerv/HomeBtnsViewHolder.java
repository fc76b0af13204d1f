/*
 * Shows a grid of ConfigBlock buttons as ViewPager pages of up to four, with a row of dot
 * indicators. bindView splits the list into HomeBtnsFragment pages and gives them to a
 * FragmentsPagerAdapter that is created once. It then rebuilds the dots, registers a single
 * page-change listener that widens the selected dot, and returns to page 0. The adapter and
 * listener persist across binds, while the dots are recreated on each bind.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.BaseActivity;
import com.fenvolin.busride.launcher.fragment.HomeBtnsFragment;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeBtnsViewHolder extends RecyclerView.ViewHolder {
    private WeakReference<BaseActivity> mActivity;
    private LinearLayout mRg;
    private ViewPager mVp;
    private FragmentsPagerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public HomeBtnsViewHolder(View itemView, Activity activity) {
        super(itemView);
        // The cast throws ClassCastException for an Activity that is not a BaseActivity. It is
        // needed for getSupportFragmentManager below.
        mActivity = new WeakReference<>((BaseActivity) activity);
        initView();
    }

    private void initView() {
        mVp = (ViewPager) itemView.findViewById(R.id.vp_home_btns);
        mRg = (LinearLayout) itemView.findViewById(R.id.rg_dots);
    }

    public void bindView(List<ConfigBlock> list) {
        List<Fragment> btnsFragmentsList = getBtnsFragments(list);
        if (mAdapter == null) {
            // Page fragments are managed by the activity's support FragmentManager, not by a
            // parent fragment.
            mAdapter = new FragmentsPagerAdapter(mActivity.get().getSupportFragmentManager());
            mVp.setAdapter(mAdapter);
        }
        mAdapter.setFragments(btnsFragmentsList);
        // Dot 0 starts wide, matching the setCurrentItem(0) call at the end of bindView.
        loadIndicator(btnsFragmentsList.size(), 0);

        // Registered only once, so repeated binds do not stack listeners on the same ViewPager.
        if (mOnPageChangeListener == null) {
            mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                // Index of the dot widened last; it starts at 0 to match the initial indicator
                // state.
                int lastPosition = 0;
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                @Override
                public void onPageSelected(int position) {
                    int count = mRg.getChildCount();
                    // Both indices are checked against the dot count. With zero or one page,
                    // loadIndicator leaves no dots, so count is 0 and nothing changes.
                    if (position < count) {
                        if (lastPosition < count) {
                            //设置小圆点的选中状态
                            View v = mRg.getChildAt(position);
                            View lastV = mRg.getChildAt(lastPosition);
                            ViewGroup.LayoutParams vp = v.getLayoutParams();
                            ViewGroup.LayoutParams lastVp = lastV.getLayoutParams();
                            // The selected dot becomes 10dp wide and the previous one returns to
                            // 4dp, the same sizes loadIndicator uses.
                            vp.width = DensityUtil.dp2px(mActivity.get().getApplicationContext(), 10);
                            v.setLayoutParams(vp);

                            lastVp.width = DensityUtil.dp2px(mActivity.get().getApplicationContext(), 4);
                            lastV.setLayoutParams(lastVp);
                            v.setSelected(true);
                            lastV.setSelected(false);
                            lastPosition = position;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) { }
            };
            mVp.addOnPageChangeListener(mOnPageChangeListener);
        }

        mVp.setCurrentItem(0);
    }

    /**
     * Rebuilds the dots from scratch. With total 3 and position 0 it adds dots 10, 4 and 4 dp
     * wide, all 4dp tall, with a 4dp start margin before every dot except the first.
     */
    private void loadIndicator(int total,int position) {
        mRg.removeAllViews();
        // With one page or none, the row is hidden instead of showing dots.
        if (total > 1) {
            mRg.setVisibility(View.VISIBLE);
            View indicator;
            LinearLayout.LayoutParams lp;
            for (int i = 0; i < total; i++) {
                indicator = new View(mActivity.get().getApplicationContext());
                indicator.setBackground(mActivity.get().getApplicationContext().getResources().getDrawable(R.drawable.home_btns_indicator));
                lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(mActivity.get().getApplicationContext(),i == position ? 10 : 4),
                        DensityUtil.dp2px(mActivity.get().getApplicationContext(),4));
                if (i != 0) {
                    lp.setMarginStart(DensityUtil.dp2px(mActivity.get().getApplicationContext(),4));
                }
                indicator.setLayoutParams(lp);
                indicator.setSelected(i == position);
                mRg.addView(indicator);
            }
        } else {
            mRg.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the list into pages of four. For 10 blocks, i=2 and remainder=2, giving ranges 0–4,
     * 4–8 and 8–10, so three pages. For 8 blocks the j==2 pass breaks, giving two pages. A null or
     * empty list gives no pages.
     */
    private List<Fragment> getBtnsFragments(List<ConfigBlock> list){
        List<Fragment> fragments = new ArrayList<>();
        if (list != null && list.size() > 0){
            int total = list.size();
            int i = total/4;
            int remainder = total%4;//余数
            // The loop runs i+1 times; the last pass either holds the partial remainder page or
            // breaks when the list divides evenly.
            for (int j = 0; j < i + 1; j++) {
                int start = j * 4;
                int end ;
                if (j == i && remainder == 0) {
                    break;
                } else if (j == i && remainder != 0) {
                    end = start + remainder;
                } else {
                    end = start + 4;
                }
                // subList is a view backed by the caller's list, so its items are copied into a
                // separate ArrayList before being handed to the page fragment.
                ArrayList<ConfigBlock> tempList = new ArrayList<>();
                tempList.addAll(list.subList(start, end));
                Fragment fragment = HomeBtnsFragment.newInstance(tempList);
                fragments.add(fragment);
            }
        }
        return fragments;
    }


    /**
     * Keeps its own copy of the page list; setFragments replaces the contents and notifies the
     * ViewPager.
     */
    class FragmentsPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public FragmentsPagerAdapter(FragmentManager dm) {
            super(dm);
        }
        void setFragments(List<Fragment> data) {
            fragments.clear();
            fragments.addAll(data);
            notifyDataSetChanged();
        }
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public int getCount() {
            return fragments.size();
        }

        /**
         * 作用于UI刷新
         *
         * @param object
         * @return
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every existing page as removed on
            // notifyDataSetChanged. It then rebuilds pages from the new list instead of keeping
            // the fragments from the previous bind.
            return POSITION_NONE;
        }
    }

}

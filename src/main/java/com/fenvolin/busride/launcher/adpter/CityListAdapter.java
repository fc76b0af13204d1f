/*
 * Renders one flat list of mixed objects as a region city picker. Each CityInfo becomes a tappable
 * city row, the string HEADER becomes the current-city banner, DIVIDER becomes a blank spacer, and
 * any other string is shown as a letter heading. getItemViewType reads each object's class or
 * string value to choose one of four row types, and onCreateViewHolder and onBindViewHolder switch
 * on that type. City rows carry their position as a view tag, which the adapter's own onClick
 * reads back and forwards to the CityListItemClickListener.
 */
package com.fenvolin.busride.launcher.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.viewholder.CityHeaderViewHolder;
import com.fenvolin.busride.launcher.viewholder.CityViewHolder;
import com.fenvolin.busride.launcher.viewholder.DividerViewHolder;
import com.fenvolin.busride.launcher.viewholder.LetterViewHolder;

import java.util.List;

/**
 * description:区域城市列表的Adapter
 */

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = CityListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Entries must be CityInfo or String. Anything else fails the String cast in getItemViewType,
     * and a null entry fails the string switch.
     */
    private List<Object> mData;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_LETTER = 2;
    private static final int TYPE_CITY = 3;

    /**
     * These marker strings are placed in mData and matched by value in getItemViewType, so a
     * letter heading can never use either exact string.
     */
    public static final String HEADER = "header";
    public static final String DIVIDER = "divider";

    public CityListAdapter(Context mContext, List<Object> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    private CityListItemClickListener mOnItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_HEADER:
                View viewHead = LayoutInflater.from(mContext).inflate(R.layout.item_city_current, parent, false);
                viewHolder = new CityHeaderViewHolder(viewHead);
                break;
            case TYPE_DIVIDER:
                // The divider has no layout file. It is a bare View that spans the full width and
                // is 12dp tall, converted to pixels for the device density.
                View viewDivider = new View(mContext);
                viewDivider.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(mContext, 12)
                ));
                viewHolder = new DividerViewHolder(viewDivider);
                break;
            case TYPE_LETTER:
                View viewLetter = LayoutInflater.from(mContext).inflate(R.layout.item_rv_city_letter, parent, false);
                viewHolder = new LetterViewHolder(viewLetter);
                break;
            case TYPE_CITY:
                View viewCity = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
                // The adapter itself is the click listener for every city container. onClick tells
                // the tapped city apart by the position tag set in onBindViewHolder.
                new CityViewHolder(viewCity).llCityContainer.setOnClickListener(this);
                viewHolder = new CityViewHolder(viewCity);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                CityHeaderViewHolder headerViewHolder = (CityHeaderViewHolder) holder;
                // The banner text is rebuilt on every bind from the city stored in LauncherPrefs,
                // so rebinding this row picks up a newly saved current city.
                String format = mContext.getString(R.string.current_city, LauncherPrefs.getCityInfo(mContext).getCity());
                headerViewHolder.tvCurrentCity.setText(format);
                break;
            case TYPE_DIVIDER:

                break;
            case TYPE_LETTER:
                LetterViewHolder letterViewHolder = (LetterViewHolder) holder;
                String letter = (String) mData.get(position);
                letterViewHolder.tvLetter.setText(letter);
                break;
            case TYPE_CITY:
                CityViewHolder cityViewHolder = (CityViewHolder) holder;
                CityInfo cityInfo = (CityInfo) mData.get(position);
                cityViewHolder.tvCity.setText(cityInfo.getCity());
                // The tag is rewritten on each bind, so a recycled container always reports the
                // position it currently shows.
                cityViewHolder.llCityContainer.setTag(position);
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        Object o = mData.get(position);
        int type;
        // Example: for data [HEADER, DIVIDER, "A", a CityInfo], this returns 0, 1, 2 and 3 for
        // positions 0 to 3.
        if (o instanceof CityInfo) {
            type = TYPE_CITY;
        } else {
            switch ((String) o) {
                case HEADER:
                    type = TYPE_HEADER;
                    break;
                case DIVIDER:
                    type = TYPE_DIVIDER;
                    break;
                default:
                    type = TYPE_LETTER;
                    break;
            }
        }

        return type;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored in onBindViewHolder and is unboxed here. A listener must
        // be set before any city row is tapped.
        final int position = (int) v.getTag();
        mOnItemClickListener.onItemClick(v, position);
    }

    public interface CityListItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(CityListItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}

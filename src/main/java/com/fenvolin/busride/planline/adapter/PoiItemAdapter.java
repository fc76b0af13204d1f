/*
 * Backs a list of map search results: replaceItems and clearItems swap the PoiItem contents and
 * notify the list, and getView shows each item's title and snippet in a recycled row.
 * prioritizeHistory does not touch the adapter's list; it reorders a caller's search-history
 * entities so the two with the highest getLastQueryTimes come first.
 */
package com.fenvolin.busride.planline.adapter;

import com.fenvolin.busride.planline.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.busride.busline.trafficplan.model.SearchPoiHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class PoiItemAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PoiItem> items = new ArrayList<PoiItem>();

    class ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
    }

    public PoiItemAdapter(Context context) {
        this.context = context;
        // The context is cast to Activity to get its inflater, so passing any other Context throws
        // ClassCastException.
        inflater = ((Activity) this.context).getLayoutInflater();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to newItems do not reach
     * the view; a null argument makes addAll throw.
     */
    public void replaceItems(ArrayList<PoiItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoiItem(position);
    }
    //返回搜索列表中指定item
    public PoiItem getPoiItem(int position) {
        // Negative or out-of-range positions yield null instead of throwing, while getView indexes
        // the list directly.
        if (items == null || items.isEmpty() || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Rows are inflated only when nothing is recycled; the holder kept as the tag saves
        // repeated findViewById lookups on later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.map_poi_search_result_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.poi_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.poi_subtitle);
            holder.subtitleView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.titleView.setText(items.get(position).getTitle());
        holder.subtitleView.setText(items.get(position).getSnippet());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Reorders the given list in place and returns the same instance; null or single-entry lists
     * come back unchanged. With query times [3, 9, 5], 9 moves to the front giving [9, 3, 5], then
     * the second pass skips it, picks 5 and inserts it at index 1, giving [9, 5, 3].
     */
    public List<SearchPoiHistoryEntity> prioritizeHistory(List<SearchPoiHistoryEntity> historyEntities) {
        if (historyEntities != null && historyEntities.size() >= 2) {
            SearchPoiHistoryEntity mostPrioritizedItem = null;

            for (SearchPoiHistoryEntity item : historyEntities) {
                // Strict less-than keeps the first entry found when two share the same query time.
                if (mostPrioritizedItem == null || mostPrioritizedItem.getLastQueryTimes() < item.getLastQueryTimes()) {
                    mostPrioritizedItem = item;
                }
            }

            historyEntities.remove(mostPrioritizedItem);
            historyEntities.add(0, mostPrioritizedItem);

            SearchPoiHistoryEntity secondMostItem = null;
            for (SearchPoiHistoryEntity item : historyEntities) {
                // Identity check skips the entry already placed at the front, so this pass finds
                // the runner-up.
                if (item == mostPrioritizedItem) {
                    continue;
                }
                if (secondMostItem == null || secondMostItem.getLastQueryTimes() < item.getLastQueryTimes()) {
                    secondMostItem = item;
                }
            }

            historyEntities.remove(secondMostItem);
            historyEntities.add(1, secondMostItem);
        }
        return historyEntities;
    }
}

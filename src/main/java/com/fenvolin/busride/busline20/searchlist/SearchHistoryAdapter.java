/*
 * Fills one RecyclerView with a mixed list: stored search history, line, station and POI results,
 * and marker strings that stand for header, divider, "more" and clear rows. getItemViewType maps
 * each element by its class or marker string to a row type. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the row and sets its click handler. Clicking a data
 * row opens a line, station or route-planning screen, then writes a history entry to the database
 * off the main thread and trims stored history for the current city. The caller shares the list,
 * and clear and the add methods change it in place.
 */
package com.fenvolin.busride.busline20.searchlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.fenvolin.busride.busline20.R;
import com.fenvolin.busride.busline20.linedetail.LineDetailActivity;
import com.fenvolin.busride.busline20.model.database.SearchHistoryDatabase;
import com.fenvolin.busride.busline20.model.database.entity.SearchHistory;
import com.fenvolin.busride.busline20.model.response.SearchedLine;
import com.fenvolin.busride.busline20.model.response.SearchedStation;
import com.fenvolin.busride.busline20.stationdetailmap.StationDetailMapActivity;
import com.fenvolin.busride.busline20.util.BusLineUtils;
import com.fenvolin.busride.planline.ui.LinePlanActivity;
import com.fenvolin.busride.util.CityPrefs;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchHistoryAdapter extends RecyclerView.Adapter {


    /**
     * This marker is private, so it only enters the list through addSearchLabel. It maps to
     * TYPE_SEARCH_HISTORY_LABEL.
     */
    private static final String SEARCH_HISTORY_LABEL = "search_history";


    private static final String CLEAR_HISTORY_LABEL = "clear_history";
    /**
     * These public marker strings are items placed directly in mData. Each produces a non-data
     * row, and getItemViewType matches them by string equality.
     */
    public static final String SEARCH_RESULT_LABEL = "search_label";
    public static final String SEARCH_RESULT_DIVIDER = "search_divider";
    public static final String SEARCH_RESULT_MORE = "search_more";
    /**
     * Returned for null elements, unknown strings and unlisted classes. onCreateViewHolder has no
     * case for it, so its holder stays null.
     */
    private static final int TYPE_INVALID = -1;
    private static final int TYPE_SEARCH_RESULT = 0;
    private static final int TYPE_SEARCH_HISTORY_LABEL = 1;
    private static final int TYPE_CLEAR_HISTORY_LABEL = 2;
    private static final int TYPE_SEARCH_RESULT_LABEL = 3;
    private static final int TYPE_SEARCH_RESULT_DIVIDER = 4;
    private static final int TYPE_SEARCH_RESULT_MORE = 5;
    /**
     * Holds the list the constructor was given, not a copy. Changes made by the caller or by
     * clear/addData affect the same list that getItemCount and the bind methods read.
     */
    private List<Object> mData;
    private OnClearClickListener mOnClearClickListener;
    /**
     * Used to start every detail screen. The "more" row also casts it to SearchActivity, so that
     * row requires this adapter to be created with a SearchActivity.
     */
    private Activity mActivity;
    /**
     * Static, so all adapter instances share it. The single thread runs the history writes for
     * tapped history rows one at a time, in the order they were submitted.
     */
    private static final ExecutorService HISTORY_EXECUTOR = Executors.newSingleThreadExecutor();

    SearchHistoryAdapter(List<Object> data, Activity activity) {
        mData = data;
        mActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {

        // All four data classes map to the same TYPE_SEARCH_RESULT layout. onBindViewHolder tells
        // them apart again by checking the element's class.
        Object object = mData.get(position);
        int type = TYPE_INVALID;
        if (object instanceof SearchHistory) {
            type = TYPE_SEARCH_RESULT;
        } else if (object instanceof SearchedLine) {

            type = TYPE_SEARCH_RESULT;
        } else if (object instanceof SearchedStation) {

            type = TYPE_SEARCH_RESULT;
        } else if (object instanceof PoiItem) {

            type = TYPE_SEARCH_RESULT;
        } else if (object instanceof String) {


            // A null element fails every instanceof check and keeps TYPE_INVALID. A string that is
            // not one of the five markers does the same.
            switch ((String) object) {
                case SEARCH_RESULT_LABEL:
                    type = TYPE_SEARCH_RESULT_LABEL;
                    break;
                case SEARCH_RESULT_DIVIDER:

                    type = TYPE_SEARCH_RESULT_DIVIDER;
                    break;
                case CLEAR_HISTORY_LABEL:

                    type = TYPE_CLEAR_HISTORY_LABEL;
                    break;
                case SEARCH_HISTORY_LABEL:

                    type = TYPE_SEARCH_HISTORY_LABEL;
                    break;
                case SEARCH_RESULT_MORE:
                    type = TYPE_SEARCH_RESULT_MORE;
                    break;
            }
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null if viewType is none of the six handled types, for example TYPE_INVALID.
        RecyclerView.ViewHolder holder = null;

        Context context = parent.getContext();
        View view;
        switch (viewType) {
            case TYPE_SEARCH_RESULT:

                // Each row type inflates its own layout with attachToRoot false, as RecyclerView
                // requires, and gets its own holder class.
                view = LayoutInflater.from(context).inflate(839123038, parent, false);
                holder = new SearchResultViewHolder(view);
                break;
            case TYPE_SEARCH_HISTORY_LABEL:
                view = LayoutInflater.from(context).inflate(839123037, parent, false);
                holder = new SearchLabelViewHolder(view);
                break;

            case TYPE_SEARCH_RESULT_LABEL:
                view = LayoutInflater.from(context).inflate(839123039, parent, false);
                holder = new SearchResultLabelViewHolder(view);
                break;

            case TYPE_SEARCH_RESULT_DIVIDER:
                // The divider holder has no bound views, so a divider row needs no work in
                // onBindViewHolder.
                view = LayoutInflater.from(context).inflate(839123031, parent, false);
                holder = new SearchResultDividerViewHolder(view);
                break;

            case TYPE_SEARCH_RESULT_MORE:
                view = LayoutInflater.from(context).inflate(839123040, parent, false);
                holder = new SearchResultMoreViewHolder(view);
                break;
            case TYPE_CLEAR_HISTORY_LABEL:
                view = LayoutInflater.from(context).inflate(839123029, parent, false);
                holder = new ClearLabelViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches first on the holder class and then, for result rows, on the element's class.
        // Those two always agree because both follow getItemViewType.
        Object object = mData.get(position);
        if (viewHolder instanceof SearchResultViewHolder) {
            SearchResultViewHolder holder = ((SearchResultViewHolder) viewHolder);
            if (object instanceof SearchHistory) {
                // The stored type picks the icon, whether the description shows, and which screen
                // a click opens. Description visibility is set in every branch because a recycled
                // holder may still show a POI description from an earlier row.
                SearchHistory history = (SearchHistory) mData.get(position);
                switch (history.type) {
                    case SearchHistory.TYPE_LINE:
                        holder.ivType.setImageResource(838992077);
                        holder.tvDesc.setVisibility(View.GONE);
                        // Opens the line detail screen with the stored name and id, then records
                        // the tap again as history.
                        holder.rlContainer.setOnClickListener(v -> {
                            Context context = v.getContext();
                            Intent intent = new Intent(context, LineDetailActivity.class);
                            intent.putExtra("line_name", history.keyWord);
                            intent.putExtra("line_id", history.id);
                            mActivity.startActivity(intent);
                            // searchTime is refreshed before the same entry is inserted again. The
                            // trim runs after the insert and uses the current city key, not the
                            // entry's own appKey.
                            HISTORY_EXECUTOR.execute(() -> {
                                history.searchTime = System.currentTimeMillis();
                                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().insert(history);
                                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().deleteAboveLimit(CityPrefs.getCityAppKey(context));
                            });
                        });
                        break;
                    case SearchHistory.TYPE_STATION:
                        holder.ivType.setImageResource(838992079);
                        holder.tvDesc.setVisibility(View.GONE);
                        holder.rlContainer.setOnClickListener(v -> {
                            Context context = v.getContext();

                            // Opens the station map at the coordinates stored in the entry.
                            StationDetailMapActivity.startActivityWithLaLng(mActivity, history.latitude, history.longitude);
                            HISTORY_EXECUTOR.execute(() -> {
                                history.searchTime = System.currentTimeMillis();
                                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().insert(history);
                                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().deleteAboveLimit(CityPrefs.getCityAppKey(context));
                            });
                        });
                        break;
                    case SearchHistory.TYPE_POI:
                        holder.ivType.setImageResource(838992078);
                        holder.tvDesc.setVisibility(View.VISIBLE);
                        holder.tvDesc.setText(history.desc);
                        holder.rlContainer.setOnClickListener(v -> {
                            Context context = v.getContext();

                            // Starts route planning from the user's location to the stored
                            // coordinates, using the stored title as the destination name.
                            Intent intent = new Intent(mActivity, LinePlanActivity.class);
                            intent.putExtra("line_plan_lalng", new LatLng(history.latitude, history.longitude));
                            intent.putExtra("line_plan_address_name", history.title);
                            intent.putExtra("type_plan_from_my_location", true);
                            mActivity.startActivity(intent);
                            HISTORY_EXECUTOR.execute(() -> {
                                history.searchTime = System.currentTimeMillis();
                                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().insert(history);
                                SearchHistoryDatabase.getDatabase(context).searchHistoryDao().deleteAboveLimit(CityPrefs.getCityAppKey(context));
                            });
                        });
                        break;
                }
                // Runs for every history type. A type not handled by the switch still gets its
                // title, but keeps the icon, description and click handler the recycled holder had
                // before.
                holder.tvName.setText(history.title);


            } else if (object instanceof SearchedLine) {
                SearchedLine searchedLine = (SearchedLine) object;
                holder.ivType.setImageResource(838992077);
                // Builds the same text as populateSearchHistory uses for its title, so the history
                // row for this line later reads identically. Example: line number L with end
                // station E gives the suffixed L, then " ->开往", then E.
                holder.tvName.setText(String.format("%s ->开往%s", BusLineUtils.appendRoadSuffix(searchedLine.getLineNum()), searchedLine.getEndStation()));
                holder.tvDesc.setVisibility(View.GONE);
                holder.rlContainer.setOnClickListener(v -> {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, LineDetailActivity.class);
                    intent.putExtra("line_name", BusLineUtils.appendRoadSuffix(searchedLine.getLineNum()));
                    intent.putExtra("line_id", searchedLine.getLineId());
                    mActivity.startActivity(intent);

                    // The history entry is built when the row is clicked, so its searchTime is the
                    // click time, not the time the row was bound.
                    saveHistory(context, populateSearchHistory(context, searchedLine));

                });
            } else if (object instanceof SearchedStation) {
                SearchedStation searchedStation = (SearchedStation) object;
                holder.ivType.setImageResource(838992079);
                holder.tvName.setText(searchedStation.getStationName());
                holder.tvDesc.setVisibility(View.GONE);
                holder.rlContainer.setOnClickListener(v -> {
                    searchedStation.getStationName();
                    searchedStation.getStationId();

                    // The station saveHistory overload converts the station into a TYPE_STATION
                    // entry before saving it.
                    StationDetailMapActivity.startActivityWithLaLng(mActivity,searchedStation.getLatitude(), searchedStation.getLongitude());
                    saveHistory(v.getContext(), searchedStation);

                });
            } else if (object instanceof PoiItem) {
                PoiItem poiItem = (PoiItem) object;
                holder.ivType.setImageResource(838992078);
                holder.tvName.setText(poiItem.getTitle());
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(poiItem.getAdName());
                holder.rlContainer.setOnClickListener(v -> {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, LinePlanActivity.class);
                    // The route target is the POI's own coordinates. The POI title becomes both
                    // the destination name and, through saveHistory, the history title.
                    intent.putExtra("line_plan_lalng", new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                    intent.putExtra("line_plan_address_name", poiItem.getTitle());
                    intent.putExtra("type_plan_from_my_location", true);
                    mActivity.startActivity(intent);
                    // The PoiItem overload stores getAdName as desc, which the history branch
                    // later shows in tvDesc.
                    saveHistory(v.getContext(), poiItem);

                });
            }

        } else if (viewHolder instanceof ClearLabelViewHolder) {
            ClearLabelViewHolder holder = (ClearLabelViewHolder) viewHolder;
            // setOnClearClickListener must have been called before this row can be tapped, because
            // the lambda calls the field without a null check.
            holder.llClear.setOnClickListener(v -> mOnClearClickListener.onClearClick());
        } else if (viewHolder instanceof SearchResultLabelViewHolder) {
            SearchResultLabelViewHolder holder = (SearchResultLabelViewHolder) viewHolder;
            // The header text depends on the class of the element right after it. Example: with
            // [label marker, SearchedStation, ...], the label at position 0 reads the station
            // text. A label in the last position, or one followed by anything else, gets an empty
            // string.
            String label = "";
            Object objectNext = null;

            // Bounds check so that a label in the last position does not read past the end of the
            // list.
            if (position + 1 < mData.size()) {
                objectNext = mData.get(position + 1);
            }
            if (objectNext instanceof SearchedLine) {
                label = "线路";
            } else if (objectNext instanceof SearchedStation) {

                label = "车站";
            } else if (objectNext instanceof PoiItem) {
                label = "到这去";
            }
            holder.tvLabel.setText(label);


        } else if (viewHolder instanceof SearchResultMoreViewHolder) {
            SearchResultMoreViewHolder holder = (SearchResultMoreViewHolder) viewHolder;
            // Throws ClassCastException if the adapter was created with any activity other than
            // SearchActivity.
            SearchActivity searchActivity = (SearchActivity) mActivity;
            Object objectNext = null;
            String label = "";
            // Looks back one element, but only when position is 2 or more. Example: a "more" row
            // at position 5 after a SearchedLine at 4 shows the line text and passes that line to
            // showMore. At position 1 the text is empty and showMore gets null.
            if (position - 1 > 0) {
                objectNext = mData.get(position - 1);
            }
            if (objectNext instanceof SearchedLine) {
                label = "查看更多线路";

            } else if (objectNext instanceof SearchedStation) {

                label = "查看更多车站";
            } else if (objectNext instanceof PoiItem) {
                label = "查看更多地点";
            }
            holder.tvMore.setText(label);
            // Copied into a new local because objectNext is assigned twice, which makes it not
            // effectively final, so the lambda cannot capture it.
            Object previous = objectNext;
            holder.tvMore.setOnClickListener(v -> searchActivity.showMore(previous));
        }


    }

    @Override
    public int getItemCount() {

        // Every element becomes exactly one row, markers included.
        return mData.size();
    }

    /**
     * ButterKnife.bind fills these fields through
     * SearchHistoryAdapter$SearchResultViewHolder_ViewBinding. They are only usable after the
     * constructor has returned.
     */
    static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        SearchResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SearchLabelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        TextView tvLabel;

        SearchLabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ClearLabelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_clear)
        LinearLayout llClear;

        ClearLabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SearchResultLabelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        TextView tvLabel;

        SearchResultLabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class SearchResultDividerViewHolder extends RecyclerView.ViewHolder {


        SearchResultDividerViewHolder(View itemView) {
            super(itemView);

        }
    }


    static class SearchResultMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more)
        TextView tvMore;

        SearchResultMoreViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only empties the list. The caller must notify the adapter for the RecyclerView to redraw.
     */
    void clear() {
        mData.clear();
    }


    /**
     * Appends a marker at the end of the list. Its row's tvLabel is not set in onBindViewHolder,
     * so it shows whatever text the layout defines.
     */
    void addSearchLabel() {
        mData.add(SEARCH_HISTORY_LABEL);
    }

    void addClearHistory() {
        mData.add(CLEAR_HISTORY_LABEL);
    }

    /**
     * Appends the elements as given. Anything that is not a known data class or marker string maps
     * to TYPE_INVALID.
     */
    void addData(List<Object> searchResultObjects) {
        mData.addAll(searchResultObjects);
    }


    void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        mOnClearClickListener = onClearClickListener;
    }


    public interface OnClearClickListener {
        void onClearClick();
    }

    // Stores the entry off the main thread and trims the history to the city's limit.
    private void saveHistory(Context context, SearchHistory searchHistory) {
        // Each call starts a new thread. The insert comes before deleteAboveLimit, so the trim
        // runs after the new row has been written.
        new Thread(() -> {
            SearchHistoryDatabase.getDatabase(context).searchHistoryDao().insert(searchHistory);
            SearchHistoryDatabase.getDatabase(context).searchHistoryDao().deleteAboveLimit(CityPrefs.getCityAppKey(context));
        }).start();
    }

    /**
     * Converts a tapped station into a TYPE_STATION entry. The station name is used for both
     * keyWord and title, and desc is empty. The history branch hides the description for stations
     * anyway.
     */
    private void saveHistory(Context context, SearchedStation searchedStation) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.type = SearchHistory.TYPE_STATION;
        searchHistory.appKey = CityPrefs.getCityAppKey(context);
        searchHistory.desc = "";
        searchHistory.id = searchedStation.getStationId();
        searchHistory.keyWord = searchedStation.getStationName();
        searchHistory.title = searchedStation.getStationName();
        searchHistory.longitude = searchedStation.getLongitude();
        searchHistory.latitude = searchedStation.getLatitude();
        searchHistory.searchTime = System.currentTimeMillis();

        // Same write-then-trim order as the SearchHistory overload, on its own new thread.
        new Thread(() -> {
            SearchHistoryDatabase.getDatabase(context).searchHistoryDao().insert(searchHistory);
            SearchHistoryDatabase.getDatabase(context).searchHistoryDao().deleteAboveLimit(CityPrefs.getCityAppKey(context));
        }).start();

    }



    /**
     * Converts a tapped POI into a TYPE_POI entry. The title is used for id, keyWord and title,
     * and the coordinates come from getLatLonPoint.
     */
    private void saveHistory(Context context, PoiItem poiItem) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.type = SearchHistory.TYPE_POI;
        searchHistory.appKey = CityPrefs.getCityAppKey(context);
        searchHistory.desc =poiItem.getAdName();
        searchHistory.id = poiItem.getTitle();
        searchHistory.keyWord = poiItem.getTitle();
        searchHistory.title = poiItem.getTitle();
        searchHistory.longitude = poiItem.getLatLonPoint().getLongitude();
        searchHistory.latitude = poiItem.getLatLonPoint().getLatitude();
        searchHistory.searchTime = System.currentTimeMillis();
        new Thread(() -> {
            SearchHistoryDatabase.getDatabase(context).searchHistoryDao().insert(searchHistory);
            SearchHistoryDatabase.getDatabase(context).searchHistoryDao().deleteAboveLimit(CityPrefs.getCityAppKey(context));
        }).start();

    }


    /**
     * Only builds the entry; the caller passes it to saveHistory. No coordinates are set, since
     * the line branch of the history bind never reads them. id and keyWord match the extras
     * LineDetailActivity receives from both line branches.
     */
    private SearchHistory populateSearchHistory(Context context, SearchedLine searchedLine) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.type = SearchHistory.TYPE_LINE;
        searchHistory.appKey = CityPrefs.getCityAppKey(context);
        searchHistory.desc = "";
        searchHistory.id = searchedLine.getLineId();
        searchHistory.keyWord = BusLineUtils.appendRoadSuffix(searchedLine.getLineNum());
        searchHistory.title = String.format("%s ->开往%s", BusLineUtils.appendRoadSuffix(searchedLine.getLineNum()),
                searchedLine.getEndStation());
        searchHistory.searchTime = System.currentTimeMillis();
        return searchHistory;


    }
}

/*
 * Binds a list of CityInfo into RecyclerView rows that show the city name and, on the first row of
 * each section, a section letter taken from the CityIndexer. A tap on the city name goes from the
 * view holder's own click handler, through the ViewHolderClickListener installed at creation, to
 * the optional CityItemClickListener, which receives the city at the tapped layout position. The
 * constructor keeps the list and indexer it is given, so their positions must stay aligned.
 */
package com.fenvolin.busride.launcher.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.model.Section;
import com.fenvolin.busride.launcher.net.model.CityInfo;

import java.util.List;

/**
 * 城市列表 RecyclerView的适配器
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityInfoViewHolder> {
    private Context mContext;
    private List<CityInfo> mCityInfos;
    private CityItemClickListener mOnItemClickListener;
    /**
     * Maps a row position to its Section; it is used only to decide whether a row begins a
     * section.
     */
    private CityIndexer mCityListScrollerAdapter;
    private LayoutInflater mInflater;

    public CityAdapter(Context context, List<CityInfo> cityInfos, CityIndexer cityIndexer) {
        this.mContext = context;
        this.mCityInfos = cityInfos;
        this.mInflater = LayoutInflater.from(context);
        this.mCityListScrollerAdapter = cityIndexer;
    }

    @Override
    public CityInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_hot_city, parent, false);
        CityInfoViewHolder cityInfoViewHolder = new CityInfoViewHolder(view);
        // The city is looked up when the click happens rather than when the holder is created,
        // because a recycled holder serves many positions over its life. Clicks are dropped while
        // no CityItemClickListener has been set.
        cityInfoViewHolder.setListener((View v, int layoutPosition) -> {
            if (mOnItemClickListener != null) {
                CityInfo cityInfo = mCityInfos.get(layoutPosition);
                mOnItemClickListener.onItemClick(v, layoutPosition, cityInfo);
            }
        });
        return cityInfoViewHolder;
    }

    @Override
    public void onBindViewHolder(CityInfoViewHolder holder, int position) {
        CityInfo cityInfo = mCityInfos.get(position);
        holder.tvCityName.setText(cityInfo.getCity());
        Section section = mCityListScrollerAdapter.getSectionAt(position);
        // Only the row whose position equals its section's start index shows the letter. Example:
        // if section B starts at index 5, row 5 shows B and rows 6, 7 and onward hide it. The
        // hidden branch also clears the text, so a recycled header holder shows nothing stale.
        if (section.getIndex() == position) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(section.getTitle());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
            holder.tvLetter.setText("");
        }
        holder.tvCityName.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mCityInfos.size();
    }

    public void setOnItemClickListener(CityItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public static class CityInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvLetter;
        private TextView tvCityName;

        public CityInfoViewHolder(View itemView) {
            super(itemView);
            tvLetter = (TextView) itemView.findViewById(R.id.tv_letter);
            tvCityName = (TextView) itemView.findViewById(R.id.tv_city_name);
            // Only the city name view reports clicks; taps on the letter header do nothing.
            tvCityName.setOnClickListener(this);
        }

        private ViewHolderClickListener listener;

        public void setListener(ViewHolderClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition gives the position as currently laid out, which the adapter's
                // listener uses to index mCityInfos.
                listener.onItemClick(v, getLayoutPosition());
            }
        }

        public interface ViewHolderClickListener {
            void onItemClick(View v, int layoutPosition);
        }
    }


    public interface CityItemClickListener {
        void onItemClick(View view, int position, CityInfo cityInfo);
    }

}

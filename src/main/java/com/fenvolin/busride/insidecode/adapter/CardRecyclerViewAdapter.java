/*
 * Builds a sectioned card list: current cards first, then a list of cities whose cards can be
 * expanded beneath each city row. Callers fill sections through the add methods and per-city card
 * lists through addCityCardDetail. Nothing reaches the screen until notifyDataChange flattens
 * everything into mData and refreshes the view. Each model's own view type picks the holder and
 * layout for its row. Taps on card rows go to the card-detail listener, while taps on city rows
 * flip the city's selected state and card visibility and then notify the city listener.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.ItemModel;
import com.fenvolin.busride.insidecode.model.LabelItemModel;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;
import com.fenvolin.busride.insidecode.viewholder.CardDetailViewHolder;
import com.fenvolin.busride.insidecode.viewholder.CardEmptyViewHolder;
import com.fenvolin.busride.insidecode.viewholder.CardHeaderViewHolder;
import com.fenvolin.busride.insidecode.viewholder.CityDetailViewHolder;
import com.fenvolin.busride.insidecode.viewholder.CityEmptyViewHolder;
import com.fenvolin.busride.insidecode.viewholder.CityHeaderViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row view types, read from each model by getItemViewType. Values 0 to 5 also key the
     * sections, and their numeric order is the on-screen order of those sections.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_CARD_DETAIL = 2;
    public static final int TYPE_CITY_HEADER = 3;
    public static final int TYPE_CITY_DETAIL = 4;
    public static final int TYPE_CITY_EMPTY = 5;
    public static final int TYPE_CITY_CARD_DETAIL = 6;
    private OnCardDetailClickListener cardDetailOnClickListener;

    private OnCityCardShowChangeListener cityCardShowChangeListener;

    private List<ItemModel> mData;

    /**
     * Sections keyed by the type constants. SparseArray keeps its keys sorted, so keyAt and
     * valueAt walk the sections from the lowest type to the highest.
     */
    SparseArray<List<ItemModel>> cardItemDataSparseArray = new SparseArray<>();
    /**
     * Card lists per city, keyed by the city row's subtitle. A city with no entry has not had its
     * cards loaded yet.
     */
    HashMap<String, List<ItemModel>> cityCardItemDataSparseArray = new HashMap<>();

    public CardRecyclerViewAdapter() {
        mData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;
        Context context = parent.getContext();
        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.card_item_header, parent, false);
                holder = new CardHeaderViewHolder(parent.getContext(), view);
                break;
            case TYPE_EMPTY:
                view = LayoutInflater.from(context).inflate(R.layout.card_item_empty, parent, false);
                holder = new CardEmptyViewHolder(parent.getContext(), view);
                break;
            case TYPE_CARD_DETAIL:
                view = LayoutInflater.from(context).inflate(R.layout.card_item_detail, parent, false);
                holder = new CardDetailViewHolder(parent.getContext(), view);
                ((CardDetailViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnViewClickListener() {
                    @Override
                    public void onViewClick(View view, int position) {
                        // The position from the holder is checked against mData before use, so a
                        // tap is ignored if the list has since shrunk below it.
                        if (cardDetailOnClickListener != null && position < mData.size()) {
                            cardDetailOnClickListener.onCardDetailClick(position, mData.get(position));
                        }
                    }
                });
                break;
            case TYPE_CITY_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.card_item_all_city_card_header, parent, false);
                holder = new CityHeaderViewHolder(parent.getContext(), view);
                break;
            case TYPE_CITY_DETAIL:
                view = LayoutInflater.from(context).inflate(R.layout.card_item_all_city_card_item, parent, false);
                holder = new CityDetailViewHolder(parent.getContext(), view);
                ((CityDetailViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnViewClickListener() {
                    @Override
                    public void onViewClick(View view, int position) {
                        if (position < mData.size()) {
                            ItemModel itemModel = mData.get(position);
                            if (itemModel != null && itemModel instanceof LabelItemModel) {
                                LabelItemModel labelItemModel = (LabelItemModel) itemModel;
                                boolean isSelected = labelItemModel.isSelected();
                                String name = labelItemModel.getSubtitle();
                                List<ItemModel> itemModelList = cityCardItemDataSparseArray.get(name);
                                // cards already loaded are toggled locally, otherwise the listener loads them
                                if (itemModelList != null) {
                                    // setShowCityCard returns the size of the city's card list, so
                                    // the listener gets the city row's position plus that size.
                                    // For a city row at position 5 with 3 cards it receives 8, the
                                    // last card's row when the cards follow the city row. It gets
                                    // this value whether the cards are being shown or hidden.
                                    int count = setShowCityCard(name, !isSelected);
                                    if (cityCardShowChangeListener != null) {
                                        cityCardShowChangeListener.onCityCardShowChanged(position + count);
                                    }
                                } else {
                                    if (cityCardShowChangeListener != null) {
                                        cityCardShowChangeListener.onCityCardShowChangedWithName(position, name);
                                    }
                                }
                                // The selected flag is flipped only after the branch, so both
                                // paths read the old value in isSelected, and the next tap
                                // reverses it.
                                labelItemModel.setSelected(!isSelected);
                            }
                        }
                    }
                });
                break;
            case TYPE_CITY_EMPTY:
                view = LayoutInflater.from(context).inflate(R.layout.card_item_all_city_card_empty, parent, false);
                holder = new CityEmptyViewHolder(parent.getContext(), view);
                break;
            case TYPE_CITY_CARD_DETAIL:
                // City cards reuse the current-card layout and holder, and report taps the same
                // way as TYPE_CARD_DETAIL rows.
                view = LayoutInflater.from(context).inflate(R.layout.card_item_detail, parent, false);
                holder = new CardDetailViewHolder(parent.getContext(), view);
                ((CardDetailViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnViewClickListener() {
                    @Override
                    public void onViewClick(View view, int position) {
                        if (cardDetailOnClickListener != null && position < mData.size()) {
                            cardDetailOnClickListener.onCardDetailClick(position, mData.get(position));
                        }
                    }
                });
                break;
        }

        return holder;
    }

    /**
     * Relies on the holder being a BaseViewHolder, which receives the row's model and position to
     * display.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).setData(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model decides its own row type, so each ItemModel in mData must return one of the
        // TYPE constants that onCreateViewHolder handles.
        return mData.get(position).getViewType();
    }

    /**
     * Only the first call stores a header; later calls leave the existing one in place and drop
     * the new model.
     */
    public void addHeader(ItemModel model) {
        if (cardItemDataSparseArray.get(TYPE_HEADER) == null) {
            List<ItemModel> items = new ArrayList<>();
            items.add(model);
            cardItemDataSparseArray.append(TYPE_HEADER, items);
        }
    }

    /**
     * Like addHeader, this keeps only the first placeholder; addCurrentCardDetail removes it
     * again.
     */
    public void addEmpty(ItemModel model) {
        if (cardItemDataSparseArray.get(TYPE_EMPTY) == null) {
            List<ItemModel> items = new ArrayList<>();
            items.add(model);
            cardItemDataSparseArray.append(TYPE_EMPTY, items);
        }
    }

    public void removeEmpty() {
        if (cardItemDataSparseArray.get(TYPE_EMPTY) != null) {
            cardItemDataSparseArray.remove(TYPE_EMPTY);
        }
    }

    /**
     * Replaces any earlier card-detail list with the given one, which is kept, not copied. It
     * drops the empty placeholder even when the new list is empty.
     */
    public void addCurrentCardDetail(List<ItemModel> models) {
        List<ItemModel> items = cardItemDataSparseArray.get(TYPE_CARD_DETAIL);
        if (items != null) {
            cardItemDataSparseArray.remove(TYPE_CARD_DETAIL);
        }
        cardItemDataSparseArray.append(TYPE_CARD_DETAIL, models);
        removeEmpty();
    }

    public void addCityHeader(ItemModel model) {
        if (cardItemDataSparseArray.get(TYPE_CITY_HEADER) == null) {
            List<ItemModel> items = new ArrayList<>();
            items.add(model);
            cardItemDataSparseArray.append(TYPE_CITY_HEADER, items);
        }
    }

    /**
     * Each model here must be a LabelItemModel, since getData casts every row of this section to
     * one to find its city cards. The city empty placeholder is removed, as in
     * addCurrentCardDetail.
     */
    public void addCityList(List<ItemModel> models) {
        List<ItemModel> items = cardItemDataSparseArray.get(TYPE_CITY_DETAIL);
        if (items != null) {
            cardItemDataSparseArray.remove(TYPE_CITY_DETAIL);
        }
        cardItemDataSparseArray.append(TYPE_CITY_DETAIL, models);
        removeCityEmpty();
    }

    public void addCityEmpty(ItemModel model) {
        if (cardItemDataSparseArray.get(TYPE_CITY_EMPTY) == null) {
            List<ItemModel> items = new ArrayList<>();
            items.add(model);
            cardItemDataSparseArray.append(TYPE_CITY_EMPTY, items);
        }
    }

    private void removeCityEmpty() {
        if (cardItemDataSparseArray.get(TYPE_CITY_EMPTY) != null) {
            cardItemDataSparseArray.remove(TYPE_CITY_EMPTY);
        }
    }

    public void addCityCardDetail(int position, List<ItemModel> models) {

    }

    /**
     * A second call for the same city replaces its list. The key must equal the city row's
     * subtitle, or the cards are never found by getData or the click handler.
     */
    public void addCityCardDetail(String cityCode, List<ItemModel> itemModels) {
        cityCardItemDataSparseArray.put(cityCode, itemModels);
    }

    // flattens the sections; each city row is followed by its visible cards
    private void getData() {
        // Clearing first means mData is rewritten from the sections each time, so calling this
        // twice yields the same rows.
        mData.clear();
        for (int i = 0; i < cardItemDataSparseArray.size(); i++) {
            List<ItemModel> tempModels = cardItemDataSparseArray.valueAt(i);
            for (ItemModel item : tempModels
                    ) {
                if (item != null) {
                    mData.add(item);
                    // Only city-detail rows pull in cards. A card whose enabled flag is false
                    // stays in its city list but is left out of mData, which is how a city's cards
                    // are hidden.
                    if (cardItemDataSparseArray.keyAt(i) == TYPE_CITY_DETAIL) {
                        LabelItemModel itemModel = (LabelItemModel) item;
                        List<ItemModel> models = cityCardItemDataSparseArray.get(itemModel.getSubtitle());
                        if (models != null) {
                            for (ItemModel cardItem : models
                                    ) {
                                if (cardItem.enabled)
                                    mData.add(cardItem);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets enabled on every card of the city and returns how many cards there are, or 0 when the
     * city has no loaded list. The change shows only after notifyDataChange rebuilds mData.
     */
    public int setShowCityCard(String cardCityName, boolean isShow) {
        List<ItemModel> cityCardList = cityCardItemDataSparseArray.get(cardCityName);
        int count = 0;
        if (cityCardList != null) {
            for (ItemModel item : cityCardList
                    ) {
                item.enabled = isShow;
            }
            count = cityCardList.size();
        }
        return count;
    }

    /**
     * Must run after any add, remove or visibility change, because adapter reads go to mData and
     * only getData rebuilds it.
     */
    public void notifyDataChange() {
        getData();
        notifyDataSetChanged();
    }

    public void setCityCardShowChangeListener(OnCityCardShowChangeListener cityCardShowChangeListener) {
        this.cityCardShowChangeListener = cityCardShowChangeListener;
    }

    public void setCardDetailOnClickListener(OnCardDetailClickListener cardDetailOnClickListener) {
        this.cardDetailOnClickListener = cardDetailOnClickListener;
    }

    /**
     * onCityCardShowChanged follows a local toggle of loaded cards. onCityCardShowChangedWithName
     * follows a tap on a city whose cards are not loaded, and passes the city row's position and
     * subtitle.
     */
    public interface OnCityCardShowChangeListener {
        void onCityCardShowChanged(int position);

        void onCityCardShowChangedWithName(int position, String cardCityName);
    }

    public interface OnCardDetailClickListener {
        void onCardDetailClick(int position, ItemModel model);
    }
}

/*
 * Shows the user's bank cards in a RecyclerView list, followed by one "add card" row. setData
 * copies the given cards into the adapter's own list. getItemCount and getItemViewType then treat
 * every position below the list size as a card and the position equal to the size as the footer.
 * Card rows take their text from the UnionBankCard, load a logo and a background image with Glide
 * through the weakly held Activity, and forward taps to the BankCardListener. The footer forwards
 * taps as onAddClick. The listener is read when a tap happens, so it may be set before or after
 * rows are bound.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.UnionBankCard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyBankCardAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; ITEM is also the fallback for any other value.
     */
    private final int ITEM = 10;
    private final int FOOTER = 11;

    /**
     * Held weakly so the adapter does not keep the Activity alive; both Glide requests in
     * CardViewHolder.bind are made through it.
     */
    private WeakReference<Activity> mActivity;

    /**
     * Owned by the adapter and never null; setData copies into it rather than keeping the caller's
     * list.
     */
    private List<UnionBankCard> mData = new ArrayList<>();

    public MyBankCardAdapter(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Replaces the contents: null or an empty list leaves only the footer row. It does not notify
     * the RecyclerView itself.
     */
    public void setData(List<UnionBankCard> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    private BankCardListener mClickListener;

    public void setClickListener(BankCardListener listener) {
        mClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case FOOTER:
                View addCard = LayoutInflater.from(context).inflate(R.layout.item_bank_card_add,
                        parent, false);
                holder = new AddCardViewHolder(addCard);
                break;
            case ITEM:
            default:
                View view = LayoutInflater.from(context).inflate(R.layout
                        .item_my_bank_card, parent, false);
                holder = new CardViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case FOOTER:
                AddCardViewHolder addCardViewHolder = (AddCardViewHolder) holder;
                addCardViewHolder.bindClick();
                break;
            case ITEM:
            default:
                // Only positions that index a card are bound; with 2 cards, positions 0 and 1 bind
                // cards and position 2 is already routed to FOOTER.
                if (position < mData.size()) {
                    UnionBankCard bankCard = mData.get(position);
                    CardViewHolder cardViewHolder = (CardViewHolder) holder;
                    cardViewHolder.bind(bankCard);
                }
                break;
        }
    }

    // The row after the last card is the "add card" footer
    @Override
    public int getItemViewType(int position) {
        return position == mData.size() ? FOOTER : ITEM;
    }

    @Override
    public int getItemCount() {
        // The count is the cards plus one footer in both branches: 0 cards give 1 row, 3 cards
        // give 4.
        return mData == null || mData.isEmpty() ? 1 : mData.size() + 1;
    }

    /**
     * Holds one card row; backgroundTarget remembers the last background request so that the next
     * bind of this recycled holder can cancel it.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout cardContainer;
        private ImageView logoView;
        private TextView subtitleView;
        private TextView numberView;
        private TextView nameView;
        private SimpleTarget backgroundTarget;

        private CardViewHolder(View itemView) {
            super(itemView);
            cardContainer = itemView.findViewById(R.id.rl_background);
            logoView = itemView.findViewById(R.id.iv_bank_logo);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            numberView = itemView.findViewById(R.id.tv_number);
            nameView = itemView.findViewById(R.id.tv_card_name);
        }

        private void bind(UnionBankCard bankCard) {
            Context context = itemView.getContext();
            // The masked account number is placed into the bus_card_format string resource.
            numberView.setText(context.getString(R.string.bus_card_format, bankCard.getMaskedAccNo
                    ()));
            nameView.setText(bankCard.getCardTypeName());
            subtitleView.setText(bankCard.getBankName());

            // The logo shows bg_tqrcard_logo while loading and on error; loading straight into the
            // ImageView lets Glide replace an earlier request on the same view.
            Glide.with(mActivity.get()).load(bankCard.getIconUrl()).placeholder(R.drawable
                    .bg_tqrcard_logo).error(R.drawable.bg_tqrcard_logo).into(logoView);

            // Cancels the previous card's background load, so a late result cannot paint this
            // reused row with another card's image.
            if (backgroundTarget != null) {
                Glide.clear(backgroundTarget);
            }
            // A custom target is needed because the image becomes the background of the
            // RelativeLayout rather than the content of an ImageView. The new target is stored so
            // the next bind can clear it.
            Glide.with(mActivity.get()).load(bankCard.getBackUrl()).placeholder(R.drawable
                    .bg_tqrcard).error(R.drawable.bg_tqrcard).into(backgroundTarget = new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation animation) {
                    setCardBackground((GlideDrawable) resource, animation);
                }

                public void setCardBackground(GlideDrawable resource, GlideAnimation<? super
                        GlideDrawable> glideAnimation) {
                    cardContainer.setBackground(resource);
                }
            });

            // A new listener is attached on each bind and captures this card, so a recycled row
            // reports the card it currently shows.
            cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onCardClick(bankCard);
                    }
                }
            });
        }
    }

    /**
     * Footer row; its only job is to report taps on the add button.
     */
    private class AddCardViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout addContainer;

        private AddCardViewHolder(View itemView) {
            super(itemView);
            addContainer = itemView.findViewById(R.id.btn_add_card);
        }

        private void bindClick() {
            addContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onAddClick();
                    }
                }
            });
        }
    }

    /**
     * Callbacks for taps on card rows and on the add row; both are skipped while no listener is
     * set.
     */
    public interface BankCardListener {
        void onCardClick(UnionBankCard bankCard);

        void onAddClick();
    }
}

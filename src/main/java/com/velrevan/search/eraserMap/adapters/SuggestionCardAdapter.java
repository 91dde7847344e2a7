/*
 * Shows suggestion items as cards, each with a 40 dp icon loaded by Glide and a title. Card width
 * is computed once in the constructor from the screen width and the item count. Each CardHolder
 * owns one ItemClickListener whose position is reset on every bind. A tap calls MainActivity's
 * showCategory for items without children, or openSuggestionCategories for items that have them.
 */
package com.velrevan.search.eraserMap.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.FragmentCallBack;
import com.velrevan.search.eraserMap.controller.MainActivity;

import java.util.ArrayList;

public class SuggestionCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int viewTypeItem = 1;
    private Activity activity;
    ArrayList<SuggestionItem> items;
    private int itemHeight, itemWidth;
    private DisplayMetrics metrics;
    private FragmentCallBack callback;


    public SuggestionCardAdapter(Activity activity, ArrayList<SuggestionItem> items, FragmentCallBack callback) {
        this.activity = activity;
        this.items = items;
        this.metrics = activity.getResources().getDisplayMetrics();
        // Height is 78 percent of a third of the screen width; for example, 1080 px gives 360 and
        // then 280.
        this.itemWidth = metrics.widthPixels / 3;
        this.itemHeight = (int) (itemWidth * .78);
        if (this.itemHeight >= itemWidth) {
            itemHeight = itemWidth;
        }
        // Card width depends on the item count: five or more items use fifths of the screen, fewer
        // items split it evenly, and an empty or null list uses quarters. At 1080 px, 3 items give
        // 360 px each and 7 items give 216 px, so only five cards fit on screen at once.
        if (this.items != null && this.items.size() >= 5) {
            itemWidth = metrics.widthPixels / 5;
        } else {
            if (this.items != null && this.items.size() > 0) {
                itemWidth = metrics.widthPixels / items.size();
            } else {
                itemWidth = metrics.widthPixels / 4;
            }
        }

        this.callback = callback;

    }

    @Override
    public int getItemCount() {
        if (items != null) return items.size();
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {

        return viewTypeItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardHolder) {
            CardHolder cardHolder = (CardHolder) holder;
            SuggestionItem item = items.get(position);
            // The card's existing layout params are changed in place and reapplied after the image
            // load starts, so every card gets the computed width.
            ViewGroup.LayoutParams params = cardHolder.card.getLayoutParams();
            params.width = itemWidth;
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) cardHolder.image.getLayoutParams();
            // The icon is fixed at 40 dp, converted with the screen density; at density 2.75 that
            // is 110 px.
            imgParams.width = imgParams.height = (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            cardHolder.image.setLayoutParams(imgParams);
            // The request is tied to the application context rather than the activity. Both
            // listener callbacks return false, so Glide handles the image or the error in its
            // usual way.
            DrawableRequestBuilder<String> res = Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
                res.diskCacheStrategy(DiskCacheStrategy.ALL);
                res.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        return false;
                    }
                });
                res.into(cardHolder.image);
            cardHolder.card.setLayoutParams(params);
            // Points this holder's own click listener at the current position, since holders are
            // reused for different items.
            cardHolder.clickListener.setPosition(position);
            cardHolder.title.setWidth(itemWidth);
            // The title falls back from title to label to key, skipping any value that is null or
            // only whitespace.
            if (item.getTitle() != null && item.getTitle().trim().length() > 0) {
                cardHolder.title.setText(item.getTitle());
            } else {
                if (item.getLabel() != null && item.getLabel().trim().length() > 0) {
                    cardHolder.title.setText(item.getLabel());
                } else {
                    cardHolder.title.setText(item.getKey());
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_suggestion_card, viewGroup, false);
            ItemClickListener clickListener = new ItemClickListener();
            CardHolder cardHolder = new CardHolder(view, clickListener);
            return cardHolder;

        }
        // Any other view type gets null. getItemViewType only ever returns viewTypeItem, so this
        // branch is not reached.
        return null;
    }

    class CardHolder extends RecyclerView.ViewHolder {
        private CardView card;
        TextView title;
        AppCompatImageView image;
        private ItemClickListener clickListener;


        public CardHolder(View view, ItemClickListener listener) {
            super(view);
            this.title = view.findViewById(R.id.box1);
            this.image = view.findViewById(R.id.end_padder);
            this.card = view.findViewById(R.id.card);
            this.clickListener = listener;
            this.card.setOnClickListener(this.clickListener);

        }


    }

    /**
     * One listener per holder, created before binding. Position -1 means not yet bound, and taps
     * are ignored until setPosition gives a valid index.
     */
    public class ItemClickListener implements View.OnClickListener {
        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (position >= 0) {
                try {
                    // Only a MainActivity host reacts to the tap. Any exception while looking up
                    // or opening the item is dropped.
                    if (activity instanceof MainActivity) {
                        if (items.get(position).children == null) {
                            ((MainActivity) activity).showCategory(items.get(position));
                        } else {
                            ((MainActivity) activity).openSuggestionCategories(items.get(position));
                        }
                    }

                } catch (Exception e) {

                }

            }
        }
    }
}

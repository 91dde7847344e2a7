/*
 * Shows a grid of language tiles, marks those whose code is in the selectedItems map, and handles
 * taps. A selected tile shows its card and overlay; an unselected one hides the card and tints the
 * overlay. For users with a registered number, a tap toggles the tile in place, reports it to the
 * LanguageFragment and sets preference flags that record a language change. Taps from other users
 * go to the CategoryListener instead.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.util.ConnectivityChecker;

import java.util.ArrayList;
import java.util.HashMap;

public class LanguageSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by language code. It is the map passed in by the caller rather than a copy, so entries
     * changed elsewhere take effect on the next bind.
     */
    public HashMap<String, LanguageItem> selectedItems;
    public CategoryListener selectionCallback;
    public ArrayList<LanguageItem> items;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public LanguageFragment toggleHandler;

    public LanguageSelectAdapter(Activity activity, ArrayList<LanguageItem> items, RecyclerView recyclerView, CategoryListener listener, LanguageFragment categoryFragment, HashMap<String, LanguageItem> selectedItems) {

        // Preferences come from the resumed activity, not the activity argument, under the name
        // sharedPrefName. islanguagechanged is reset to false each time an adapter is created, so
        // afterwards it reflects only changes made through this instance.
        prefs = VectorApp.getInstance().getResumedActivity().getSharedPreferences("sharedPrefName",
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        this.items = items;
        this.selectionCallback = listener;
        this.toggleHandler=categoryFragment;
        this.selectedItems=selectedItems;
        prefsEditor.putBoolean("islanguagechanged", false);
        prefsEditor.apply();

    }

    @Override
    public int getItemCount() {

        return items.size();
    }


    /**
     * The selectedItems map decides the tile state and writes Y or N into the item's flag, and the
     * flag check that follows applies the same state again. The click handler captures this
     * position and acts on the item found there.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {

            if (holder instanceof SelectViewHolder) {
                final SelectViewHolder selectHolder = (SelectViewHolder) holder;

                if (selectedItems.containsKey(items.get(position).getCode())){
                    selectHolder.card.setVisibility(View.VISIBLE);
                    selectHolder.overlay.setVisibility(View.VISIBLE);
                    items.get(position).setSelectedFlag("Y");
                }
                else {
                    selectHolder.card.setVisibility(View.INVISIBLE);
                    selectHolder.overlay.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.white_a50));
                    items.get(position).setSelectedFlag("N");
                }

                if (items.get(position).getSelectedFlag().trim().equalsIgnoreCase("Y")) {
                        selectHolder.card.setVisibility(View.VISIBLE);
                        selectHolder.overlay.setVisibility(View.VISIBLE);
                    } else {
                        selectHolder.card.setVisibility(View.INVISIBLE);
                    selectHolder.overlay.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.white_a50));
                    }
                // The tile image is decoded as a bitmap, cached on disk in both source and
                // transformed form, center-cropped, and shown over a placeholder while loading.
                BitmapRequestBuilder builder= Glide.with(VectorApp.getInstance())
                        .load(items.get(position).getImgDisplay()).asBitmap();
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                builder.centerCrop();
                builder.placeholder(R.drawable.language_placeholder);

                builder.into(selectHolder.thumbnail);
                selectHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a connection no state changes and only a toast is shown.
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            try {
                                // Users with a registered number toggle the selection here; others go to the listener
                                if (HomepageHelper.hasUserNumber()) {
                                    // The card's visibility, not the item flag, decides whether
                                    // this tap deselects or selects.
                                    if (selectHolder.card.getVisibility() == View.VISIBLE) {
                                            selectHolder.card.setVisibility(View.INVISIBLE);
                                            selectHolder.overlay.setVisibility(View.GONE);
                                            toggleHandler.removeSelected(items.get(position), selectHolder);
                                            items.get(position).setSelectedFlag("N");
                                            // Both change flags are set and written with apply,
                                            // which saves in the background while the in-memory
                                            // preferences already hold the new values.
                                            prefsEditor.putBoolean("islanguagechanged", true);
                                            prefsEditor.putBoolean("langchangedfordisc",true);
                                            prefsEditor.apply();


                                    } else {
                                            selectHolder.card.setVisibility(View.VISIBLE);
                                            selectHolder.overlay.setVisibility(View.VISIBLE);
                                            toggleHandler.addSelected(items.get(position));
                                            items.get(position).setSelectedFlag("Y");

                                            prefsEditor.putBoolean("islanguagechanged", true);
                                            prefsEditor.putBoolean("langchangedfordisc",true);
                                            prefsEditor.apply();

                                    }
                                } else {
                                    // Taps from users without a number leave the selection
                                    // unchanged here; the listener receives the item and its
                                    // position.
                                    selectionCallback.onItemClick((items.get(position)),position);


                                }
                            } catch (Exception e) {
                            }
                        } else {
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.check_net_connection));
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * There is one view type, so every row is a SelectViewHolder inflated from the grid item
     * layout with the application context; viewType is ignored.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(VectorApp.getInstance());
        View view;

            view = inflater.inflate(R.layout.layout_language_grid_item, parent, false);
            return new SelectViewHolder(view);

    }

    /**
     * Holds the tile's image, the card whose visibility marks selection, and the overlay.
     */
    public class SelectViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public CardView card;
        public RelativeLayout overlay;

        public SelectViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.search_code_card_text);
            RelativeLayout parent = view.findViewById(R.id.parent);
            card = view.findViewById(R.id.card);
            overlay = view.findViewById(R.id.overlay);
        }
    }


}

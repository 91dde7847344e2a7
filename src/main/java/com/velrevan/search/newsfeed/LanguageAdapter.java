/*
 * Shows language tiles, each with a thumbnail loaded through Glide and a check card plus overlay
 * that mark whether the language is chosen. On bind, a tile is first judged chosen by its code
 * being in selectedMap and then again by its own selectedFlag. The flag check runs second, so it
 * decides the final card state. Tapping a tile while online toggles the card, reports the change
 * to the LanguageSheetFragment and updates the item's flag so later binds agree. Without a user
 * number the tap goes to the CategoryListener instead, and when offline it shows a toast.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.graphics.Bitmap;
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

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for the tiles; positions passed to the fragment and the listener index into it,
     * and taps change the flag on these item objects.
     */
    public ArrayList<LanguageItem> languages;
    public CategoryListener listener;
    public LanguageSheetFragment selectionCallback;
    /**
     * Keyed by language code; this class only calls containsKey on it and never reads the mapped
     * values.
     */
    public HashMap<String, LanguageItem> selectedMap;

    /**
     * The list and the map are kept by reference, so changes the caller makes to them show up on
     * the next bind.
     */
    public LanguageAdapter(Activity activity, ArrayList<LanguageItem> newsItems, RecyclerView recyclerView, CategoryListener listener, LanguageSheetFragment selectionCallback, HashMap<String, LanguageItem> selectedLangMap) {
        this.languages = newsItems;
        this.listener = listener;
        this.selectionCallback = selectionCallback;
        this.selectedMap = selectedLangMap;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding, such as a null selectedFlag or a missing view, is
        // swallowed and leaves the row partly bound.
        try {
            if (holder instanceof LanguageViewHolder) {
                // The flag check below overrides this pass: a code that is in the map but whose
                // item flag is "N" still ends up with an invisible card.
                if (selectedMap.containsKey(languages.get(position).getCode())) {
                    ((LanguageViewHolder) holder).card.setVisibility(View.VISIBLE);
                    ((LanguageViewHolder) holder).overlay.setVisibility(View.VISIBLE);
                } else {
                    ((LanguageViewHolder) holder).card.setVisibility(View.INVISIBLE);
                    ((LanguageViewHolder) holder).overlay.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.HalfTransparent));
                }


                // The flag is trimmed and compared case-insensitively, so " y " also counts as
                // selected; a new item's flag is "N".
                if (languages.get(position).getSelectedFlag().trim().equalsIgnoreCase("Y")) {
                    ((LanguageViewHolder) holder).card.setVisibility(View.VISIBLE);
                    ((LanguageViewHolder) holder).overlay.setVisibility(View.VISIBLE);
                    // This runs on every bind of a selected row, so a selected tile that scrolls
                    // back into view is reported to the fragment again.
                    selectionCallback.selectLanguage(languages.get(position));

                } else {
                    ((LanguageViewHolder) holder).card.setVisibility(View.INVISIBLE);
                    ((LanguageViewHolder) holder).overlay.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.HalfTransparent));
                }

                // The thumbnail is decoded as a bitmap, cached on disk in both source and
                // transformed form, and center-cropped, with a placeholder shown until it arrives.
                BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(languages.get(position).getImgDisplay()).asBitmap();
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.centerCrop();
                thumbnailRequest.placeholder(R.drawable.language_placeholder);
                thumbnailRequest.into(((LanguageViewHolder) holder).thumbnail);

                ((LanguageViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked when the tile is tapped, not when it is bound.
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            try {
                                // Toggling needs a stored user number; otherwise the tap goes to
                                // the CategoryListener with the item and its position, and the
                                // tile state stays as it is.
                                if (HomepageHelper.hasUserNumber()) {
                                    // The card's current visibility serves as the toggle state,
                                    // and each branch updates the UI, the fragment and the item
                                    // flag together; position is the one captured at bind time.
                                    if (((LanguageViewHolder) holder).card.getVisibility() == View.VISIBLE) {
                                        ((LanguageViewHolder) holder).card.setVisibility(View.INVISIBLE);
                                        ((LanguageViewHolder) holder).overlay.setVisibility(View.GONE);
                                        // Deselect passes null as its second argument; here the
                                        // overlay goes GONE, while bind marks unselected tiles
                                        // with a background color instead.
                                        selectionCallback.deselectLanguage(languages.get(position), null);
                                        languages.get(position).setSelectedFlag("N");
                                    } else {
                                        ((LanguageViewHolder) holder).card.setVisibility(View.VISIBLE);
                                        ((LanguageViewHolder) holder).overlay.setVisibility(View.VISIBLE);
                                        selectionCallback.selectLanguage(languages.get(position));
                                        languages.get(position).setSelectedFlag("Y");
                                    }
                                } else {
                                    listener.onItemClick(languages.get(position), position);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // An offline tap only shows the offline message and changes no state.
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.onOffLine));
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.language_item, parent, false);
        return new LanguageViewHolder(view);
    }

    /**
     * Holds the thumbnail, the check card shown for chosen languages and the overlay drawn over
     * the thumbnail.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView thumbnail;
        public RelativeLayout overlay;


        public LanguageViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.lang_thumbnail);
            RelativeLayout container = (RelativeLayout) view.findViewById(R.id.lang_main_cont);
            card = (CardView) view.findViewById(R.id.lang_check_card);
            overlay = (RelativeLayout) view.findViewById(R.id.divOnFlagOverlay);

        }

    }
}

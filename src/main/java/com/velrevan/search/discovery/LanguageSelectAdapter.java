/*
 * Shows a list of language images and lets the user mark languages by tapping them. Each row shows
 * a card overlay only when its language is selected. At bind time, selection comes from the
 * caller's selectedItems map, keyed by item key, and is copied into each item's "Y"/"N" selected
 * flag. A tap while online goes one of two ways. If HomepageUtils.isLanguageSelectionEnabled() is
 * true, it flips the card, tells toggleListener and writes change flags to shared preferences.
 * Otherwise it goes to actionListener.onItemClicked. The constructor clears "islanguagechanged",
 * so the flag becomes true only after a toggle made through this adapter.
 */
package com.velrevan.search.discovery;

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
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newsfeed.LanguageItem;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LanguageSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<LanguageItem> items;
    public CategoryClickListener actionListener;
    /**
     * Map supplied by the caller and stored as the same reference; bind only calls containsKey on
     * it, so whatever the caller or listeners put in it decides which rows show as selected.
     */
    public HashMap<String, LanguageItem> selectedItems;
    public LanguageToggleListener toggleListener;
    /**
     * Opened from VectorApp's foreground activity rather than from the act parameter, as the
     * private "sharedPrefName" file.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public LanguageSelectAdapter(Activity act, ArrayList<LanguageItem> items,
                                 RecyclerView rv, final CategoryClickListener listener,
                                 LanguageToggleListener languageToggleListener, HashMap<String,LanguageItem> mSelectedItems) {
        prefs = VectorApp.getInstance().getForegroundActivity().getSharedPreferences("sharedPrefName", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        this.items = items;
        this.actionListener = listener;
        this.toggleListener = languageToggleListener;
        this.selectedItems = mSelectedItems;
        // Clears the change flag on every construction; only a toggle in the click handler sets it
        // back to true. apply() writes asynchronously.
        prefsEditor.putBoolean("islanguagechanged",false);
        prefsEditor.apply();
    }

    @Override
    public int getItemCount() {
        // Row count tracks the items list directly, so changes to that list need a notify call
        // from the caller.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try{
            if(holder instanceof LanguageViewHolder)
            {
                final LanguageViewHolder languageHolder = (LanguageViewHolder) holder;

                // Map membership wins over any selected flag the item already carried, because the
                // flag is overwritten here on every bind.
                if (selectedItems.containsKey(items.get(position).getCode())){
                    languageHolder.card.setVisibility(View.VISIBLE);
                    languageHolder.selectorLayout.setVisibility(View.VISIBLE);
                    items.get(position).setSelectedFlag("Y");
                }else {
                    languageHolder.card.setVisibility(View.INVISIBLE);
                    // The unselected branch only whitens the selector background and does not hide
                    // selectorLayout.
                    languageHolder.selectorLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.public_white));
                    items.get(position).setSelectedFlag("N");
                }

                // Reads back the flag written just above, so it takes the same branch as the map
                // check.
                if (items.get(position).getSelectedFlag().trim().equalsIgnoreCase("Y")){
                    languageHolder.card.setVisibility(View.VISIBLE);
                    languageHolder.selectorLayout.setVisibility(View.VISIBLE);
                }else {
                    languageHolder.card.setVisibility(View.INVISIBLE);
                    languageHolder.selectorLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.public_white));
                }
                // Loads the item's image URL with disk caching of all variants and
                // item_placeholder as placeholder, into the row's image view.
                BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(items.get(position).getImgDisplay()).asBitmap();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.item_placeholder);
                requestBuilder.into(languageHolder.image);

                // The listener captures the position passed to this bind call and uses it for
                // every later tap.
                languageHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When offline only a toast is shown, but the analytics event below still
                        // fires because its try block sits outside this check.
                        if(NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                            try {
                                if (HomepageUtils.isLanguageSelectionEnabled()) {

                                    // The card's current visibility is the toggle state: visible
                                    // means remove, anything else means add.
                                    if (languageHolder.card.getVisibility() == View.VISIBLE) {
                                        languageHolder.card.setVisibility(View.INVISIBLE);
                                        languageHolder.selectorLayout.setVisibility(View.GONE);
                                        // Removal passes the holder to the listener as well, while
                                        // onLanguageAdded gets only the item.
                                        toggleListener.deselectLanguage(items.get(position),languageHolder);
                                        items.get(position).setSelectedFlag("N");
                                        // Both change flags become true on any toggle; nothing in
                                        // this adapter clears "langchangedfordisc".
                                        prefsEditor.putBoolean("islanguagechanged",true);
                                        prefsEditor.putBoolean("langchangedfordisc",true);
                                        prefsEditor.apply();
                                    }
                                    else {
                                        languageHolder.card.setVisibility(View.VISIBLE);
                                        languageHolder.selectorLayout.setVisibility(View.VISIBLE);
                                        toggleListener.selectLanguage(items.get(position));
                                        items.get(position).setSelectedFlag("Y");
                                        prefsEditor.putBoolean("islanguagechanged",true);
                                        prefsEditor.putBoolean("langchangedfordisc",true);
                                        prefsEditor.apply();
                                    }
                                }
                                else
                                {
                                    // With selection disabled, a tap is handed on with the item
                                    // and the captured position, and no state changes here.
                                    actionListener.onItemClicked(items.get(position), position);
                                }
                            }catch (Exception e){}
                        }
                        else
                        {
                            HomepageUtils.showToast(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
                        }
                        try
                        {
                            AnalyticsTracker.getInstance().trackEvent("News","Plus Icon Language");
                        }catch (Exception e){}

                    }
                });

            }
        }catch (Exception e){}
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates with the parent for layout params but does not attach, since RecyclerView
        // attaches the view itself; uses the application context.
        View rootView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.chose_lang_list_item,viewGroup,false);
        return new LanguageViewHolder(rootView);
    }

    /**
     * Looks up the image, card overlay and selector layout once per created view so that binds can
     * reuse them.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public CardView card;
        public RelativeLayout selectorLayout;
        public LanguageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.language_image_view);
            RelativeLayout parentView = itemView.findViewById(R.id.languageImageLayout);
            card = itemView.findViewById(R.id.cardViewdiscover);
            selectorLayout = itemView.findViewById(R.id.rl_selector);
        }
    }
}

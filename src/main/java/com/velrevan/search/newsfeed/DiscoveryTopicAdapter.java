/*
 * Binds a grid of topic cards, each a square thumbnail with a title and a selection badge, and
 * lets a connected user with a user number toggle a topic by tapping its image. On each bind,
 * membership of the item's hash in selectedIds decides the starting look and the item's status,
 * and selected items are reported to selectionHandler through selectCategory. A tap flips the
 * card, calls selectCategory or deselectCategory, shows a toast, writes two change flags to shared
 * preferences and then calls refreshListener.refreshOnSelect(true). Users without a number are
 * sent to clickHandler.onLoginRequired instead.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.ToastUtils;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscoveryTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public DiscoveryFragment selectionHandler;
    public LoginRequiredListener clickHandler;
    public ArrayList<MediaImage> items;
    /**
     * Keyed by MediaImage.getHash(). The caller's map is stored by reference and only read here,
     * so changes made to it elsewhere show up on the next bind.
     */
    public HashMap<String, MediaImage> selectedIds;
    SharedPreferences prefs;
    /**
     * Created once in the constructor and reused for every write. apply() updates the in-memory
     * values at once and saves them to disk in the background.
     */
    SharedPreferences.Editor prefsEditor;
    private NewsFragment refreshListener;

    public DiscoveryTopicAdapter(Activity context, ArrayList<MediaImage> promotions, RecyclerView recyclerView, LoginRequiredListener clickHandler, DiscoveryFragment selectionHandler,
                                 HashMap<String, MediaImage> selectedIds, NewsFragment listener) {
        prefs = VectorApp.getInstance().getResumedActivity().getSharedPreferences("sharedPrefName", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        this.items = promotions;
        this.clickHandler = clickHandler;
        this.selectionHandler = selectionHandler;
        this.selectedIds = selectedIds;
        // Each new adapter resets isdiscoverychanged to false, so a true value afterwards comes
        // only from taps made through this instance.
        prefsEditor.putBoolean("isdiscoverychanged", false);
        prefsEditor.apply();
        refreshListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            if (viewHolder instanceof DiscoveryTopicAdapter.DiscoveryItemHolder) {


                final DiscoveryTopicAdapter.DiscoveryItemHolder itemHolder = (DiscoveryTopicAdapter.DiscoveryItemHolder) viewHolder;

                DisplayMetrics displayMetrics = VectorApp.getInstance().getResources().getDisplayMetrics();
                // Three equal squares fill the screen width less 48dp. For example, at 1080 px and
                // density 3.0 the side is (1080 - 144) / 3 = 312 px; the int cast drops any
                // fraction.
                int width = (int) ((displayMetrics.widthPixels - 48 * displayMetrics.density) / 3);

                // The same side is applied to the image frame, the card frame and the background,
                // so the three layers stay the same square.
                ViewGroup.LayoutParams vps = itemHolder.imageFrame.getLayoutParams();
                vps.height = width;
                vps.width = width;
                itemHolder.imageFrame.setLayoutParams(vps);

                ViewGroup.LayoutParams w = itemHolder.cardFrame.getLayoutParams();
                w.height = width;
                w.width = width;
                itemHolder.cardFrame.setLayoutParams(w);

                ViewGroup.LayoutParams cardFrame = itemHolder.cardBackground.getLayoutParams();
                cardFrame.height = width;
                cardFrame.width = width;
                itemHolder.cardBackground.setLayoutParams(cardFrame);

                // The thumbnail loads at high priority with a rectangular placeholder. Zero width
                // and height are passed rather than the computed side.
                ImageLoader.getInstance().load(itemHolder.image, items.get(position)
                        .getThumbImage(), 0,
                        0, ImageLoader.DEFAULT_TAG, R.drawable.placeholder_rectangular, Priority.HIGH);

                // This first pass overwrites the item's status from selectedIds, so any status the
                // item arrived with is replaced here.
                if (selectedIds.containsKey(items.get(position).getHash())) {
                    itemHolder.selectedBadge.setVisibility(View.VISIBLE);
                    itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.justWhiteColor));
                    items.get(position).setStatus("Y");
                } else {
                    itemHolder.selectedBadge.setVisibility(View.INVISIBLE);
                    itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.shape_color));
                    items.get(position).setStatus("N");

                }

                // Because the status was just set from selectedIds, this branch gives the same
                // result as the one above. For a selected item it also reports the item to
                // selectionHandler.
                if (items.get(position).getStatus().trim().equalsIgnoreCase("Y")) {
                    itemHolder.selectedBadge.setVisibility(View.VISIBLE);
                    itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.justWhiteColor));

                    // selectCategory runs for every selected item each time it is bound, not just on
                    // taps.
                    selectionHandler.selectCategory(items.get(position));
                } else {
                    itemHolder.selectedBadge.setVisibility(View.INVISIBLE);
                    itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.shape_color));
                }

                // Setting the listener on every bind replaces the one left on a recycled holder.
                // It uses the position and holder captured at bind time.
                itemHolder.image.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // When offline, the tap only shows the no-network toast and leaves the
                        // selection and preferences unchanged.
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            try {


                                // Without a user number, the item and its position go to
                                // onLoginRequired and nothing is toggled.
                                if (HomepageHelper.hasUserNumber()) {

                                    // The direction of the toggle comes from the badge's current
                                    // visibility, as set by the last bind or tap, not from
                                    // selectedIds.
                                    if (itemHolder.selectedBadge.getVisibility() == View.VISIBLE) {
                                        itemHolder.selectedBadge.setVisibility(View.INVISIBLE);
                                        selectionHandler.deselectCategory(items.get(position));
                                        itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.shape_color));
                                        ToastUtils.showToast(VectorApp.getInstance().getApplicationContext(), items.get(position).getOriginal() + " " + VectorApp.getInstance().getResources().getString(R.string.toast_topic_remove));
                                        items.get(position).setStatus("N");
                                        // Both flags are applied before refreshOnSelect runs, so
                                        // code reading the preferences during the refresh sees
                                        // true.
                                        prefsEditor.putBoolean("isdiscoverychanged", true);
                                        prefsEditor.putBoolean("istopicchangefordisc", true);
                                        prefsEditor.apply();
                                        refreshListener.refreshOnSelect(true);
                                    } else {
                                        itemHolder.selectedBadge.setVisibility(View.VISIBLE);
                                        selectionHandler.selectCategory(items.get(position));
                                        itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.justWhiteColor));
                                        ToastUtils.showToast(VectorApp.getInstance().getApplicationContext(), items.get(position).getOriginal() + " " + VectorApp.getInstance().getResources().getString(R.string.toast_topic_add));
                                        items.get(position).setStatus("Y");
                                        prefsEditor.putBoolean("isdiscoverychanged", true);
                                        prefsEditor.putBoolean("istopicchangefordisc", true);
                                        prefsEditor.apply();
                                        refreshListener.refreshOnSelect(true);
                                    }

                                } else {
                                    clickHandler.onLoginRequired(items.get(position), position);
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_network_error));
                        }
                    }
                });

                // The same getOriginal text also starts the add and remove toasts.
                itemHolder.titleText.setText(items.get(position).getOriginal());
            }

        } catch (Exception e) {
        }
    }

    /**
     * Caches the views of item_topic, the same layout and ids that TopicAdapter2 uses.
     */
    public class DiscoveryItemHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public RelativeLayout imageFrame;
        public ImageView selectedBadge;
        public RelativeLayout cardFrame;
        public TextView titleText;
        public ImageView cardBackground;

        public DiscoveryItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            imageFrame = itemView.findViewById(R.id.image_frame);
            selectedBadge = itemView.findViewById(R.id.selected_badge);
            titleText = itemView.findViewById(R.id.hor_title);
            cardBackground = itemView.findViewById(R.id.card_bg);
            cardFrame = itemView.findViewById(R.id.l_img);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is inflated without attaching it, because the RecyclerView adds it itself. The
        // view type is ignored, so every holder is a DiscoveryItemHolder and the instanceof check
        // in onBindViewHolder always passes.
        View v = LayoutInflater.from(VectorApp.getInstance())
                .inflate(R.layout.item_topic, viewGroup, false);

        return new DiscoveryTopicAdapter.DiscoveryItemHolder(v);

    }
}

/*
 * Binds the same square topic cards as the discovery grid and toggles a topic's selection when the
 * user taps its image. A card starts selected if its hash is in selectedIds or its status reads
 * "Y"; in the status case selectionHandler.selectItem is called on bind. Taps call selectItem or
 * deselectItem on the CategoryPickerSheet and recolour the card only. They leave the item's
 * status, the preferences and any refresh untouched. Users without a user number are sent to
 * clickHandler.onLoginRequired, and when offline only a toast is shown.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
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
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CategoryPickerSheet selectionHandler;
    public LoginRequiredListener clickHandler;
    public ArrayList<MediaImage> items;

    /**
     * Keyed by MediaImage.getHash() and only read here, to decide each card's starting look.
     */
    public HashMap<String, MediaImage> selectedIds;

    public TopicAdapter2(Activity context, ArrayList<MediaImage> promotions, RecyclerView recyclerView, LoginRequiredListener clickHandler, CategoryPickerSheet selectionHandler,
                         HashMap<String, MediaImage> selectedIds) {
        this.items = promotions;
        this.clickHandler = clickHandler;
        this.selectionHandler = selectionHandler;
        this.selectedIds = selectedIds;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            if (viewHolder instanceof TopicItemHolder) {


                final TopicItemHolder itemHolder = (TopicItemHolder) viewHolder;

                DisplayMetrics displayMetrics = VectorApp.getInstance().getResources().getDisplayMetrics();
                // Each card is one third of the screen width less 48dp; at 720 px and density 2.0
                // that is (720 - 96) / 3 = 208 px.
                int width = (int) ((displayMetrics.widthPixels - 48 * displayMetrics.density)  / 3);

                ViewGroup.LayoutParams vps = itemHolder.imageFrame.getLayoutParams();
                vps.height = width;
                vps.width = width;
                itemHolder.imageFrame.setLayoutParams(vps);

                ViewGroup.LayoutParams w = itemHolder.cardFrame.getLayoutParams();
                w.height = width;
                w.width = width;
                itemHolder.cardFrame.setLayoutParams(w);

                ViewGroup.LayoutParams cardFrame = itemHolder.cardBackground.getLayoutParams();
                cardFrame.height = width ;
                cardFrame.width = width ;
                itemHolder.cardBackground.setLayoutParams(cardFrame);

                // High-priority thumbnail load with a rectangular placeholder and zero size hints.
                ImageLoader.getInstance().load(itemHolder.image, items.get(position)
                        .getThumbImage(), 0,
                        0, ImageLoader.DEFAULT_TAG, R.drawable.placeholder_rectangular, Priority.HIGH);

                // The first pass goes only by membership in selectedIds and, unlike the discovery
                // adapter, does not write the item's status.
                if (selectedIds.containsKey(items.get(position).getHash())) {
                    itemHolder.selectedBadge.setVisibility(View.VISIBLE);
                    itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.justWhiteColor));
                } else {
                    itemHolder.selectedBadge.setVisibility(View.INVISIBLE);
                    itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.shape_color));
                }

                // Second pass: status "Y" (case and spaces ignored) marks the item selected on top
                // of the first pass. selectItem runs again on every bind of such an
                // item.
                if (items.get(position).getStatus().trim().equalsIgnoreCase("Y")) {
                    itemHolder.selectedBadge.setVisibility(View.VISIBLE);
                    selectionHandler.selectItem(items.get(position));
                    itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.justWhiteColor));
                } else if (!selectedIds.containsKey(items.get(position).getHash())) {
                    itemHolder.selectedBadge.setVisibility(View.INVISIBLE);
                    itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.shape_color));
                }

                // Replaces any listener left on a recycled holder and captures the bind-time
                // position.
                itemHolder.image.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            try {
                                if (HomepageHelper.hasUserNumber()) {

                                    // The badge's visibility decides the direction, so the card
                                    // flips relative to what is shown now.
                                    if (itemHolder.selectedBadge.getVisibility() == View.VISIBLE) {

                                        itemHolder.selectedBadge.setVisibility(View.INVISIBLE);

                                        selectionHandler.deselectItem(items.get(position));

                                        itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.shape_color));

                                    } else {

                                        itemHolder.selectedBadge.setVisibility(View.VISIBLE);

                                        selectionHandler.selectItem(items.get(position));

                                        itemHolder.cardBackground.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.justWhiteColor));

                                    }

                                } else {
                                    // Users without a number get no toggle; the item and its
                                    // position go to onLoginRequired instead.
                                    clickHandler.onLoginRequired(items.get(position), position);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // Offline taps only show the no-network toast.
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_network_error));
                        }
                    }
                });

                itemHolder.titleText.setText(items.get(position).getOriginal());
            }

        } catch (Exception e) {
        }
    }

   /**
    * Holds the views of item_topic, the layout shared with DiscoveryTopicAdapter.
    */
   public class TopicItemHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public RelativeLayout imageFrame;
        public final ImageView selectedBadge;
        public final ImageView cardBackground;

        public RelativeLayout cardFrame;
        public TextView titleText;

        public TopicItemHolder(View itemView) {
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
        // Inflated unattached for the RecyclerView to add. There is only one view type, so
        // onBindViewHolder always gets a TopicItemHolder.
        View v = LayoutInflater.from(VectorApp.getInstance())
                .inflate(R.layout.item_topic, viewGroup, false);

        return new TopicItemHolder(v);

    }
}

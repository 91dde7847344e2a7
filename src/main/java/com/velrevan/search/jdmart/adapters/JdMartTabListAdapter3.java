/*
 * Displays each entry of a JdmartTabListData as a card with an image and a label, and turns a tap
 * on the card into a lead-tracking call followed by deep-link navigation. The constructor reads
 * the item list and the image base path from the tab data once. Because getItemViewType returns
 * the position, onCreateViewHolder receives the position as its type argument and does the
 * per-item work there: the label text and the click listener. onBindViewHolder then only loads the
 * image, building its URL from the shared base path.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.tracking.LeadsTracker;
import com.visa.R;

import java.util.List;

public class JdMartTabListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    /**
     * A null or empty list makes getItemCount return 0, so RecyclerView never creates or binds a
     * row from it.
     */
    private List<JdMartTabListItemData> items;
    private JdmartTabListData tabListData;
    /**
     * This prefix is joined directly in front of each item's img value with no separator added, so
     * a base of "img/" and an img of "a.jpg" load "img/a.jpg".
     */
    private String imgBasePath;

    public JdMartTabListAdapter3 (Activity activity, JdmartTabListData tabListData) {
        this.activity=activity;
        this.tabListData = tabListData;
        items = tabListData.getData();
        imgBasePath = tabListData.getImgBasePath();

    }
    @Override
    public int getItemCount() {
        if (items!=null&&items.size()>0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        try {

            // A null entry leaves the holder's image untouched; the label and listener were
            // already set, or skipped, in bind.
            if (items.get(i)!=null) {

                ImageLoader.getInstance().loadImageWithDefaultListener(((TabItemViewHolder) viewHolder).image,
                        imgBasePath+items.get(i).getImg(), 0, 1,
                        ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.type_featured_cat_item, viewGroup, false);
        TabItemViewHolder viewHolder = new TabItemViewHolder(view);
        // The view type equals the position, so the item can be bound once at creation.
        viewHolder.bind(activity, items.get(i));
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position becomes its own view type, so a holder created for position 5 is only
        // ever reused for position 5. That keeps the label and listener set at creation correct
        // for later binds.
        return position;
    }


    private class TabItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView label;
        private CardView card;

        public TabItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            label = itemView.findViewById(2131366519);
            card = itemView.findViewById(R.id.card_layout);

        }


        /**
         * Does nothing for a null item, which leaves the label empty and the card without a
         * listener. Any failure while setting the text or the listener is printed, and the row
         * stays as inflated.
         */
        public void bind(Activity activity, JdMartTabListItemData item) {
            if (item!=null) {
                try {
                    label.setText(item.getLbl());

                    card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                // The pincode is set on the shared LeadsTracker instance before
                                // trackItemClick runs, so it is in place for that call.
                                leadsTracker.setPincode(tabListData.getPincode());
                                // The tag is "ctid_7_" followed by the label, so a label of
                                // "Pipes" gives "ctid_7_Pipes". The position argument is always 0
                                // here.
                                leadsTracker.trackItemClick(tabListData,item,"",
                                        0,"ctid_7_"+item.getLbl(),
                                        tabListData.getll(),  tabListData.getCity(), tabListData.getArea(), item.getEventData());

                                    // This runs after tracking inside the same try, so an
                                    // exception from the tracker skips navigation. Any exception
                                    // raised here is dropped without output.
                                    DeepLinkRouter.getInstance().routeUrl(activity, item.getLink(), item);
                            }catch (Exception e) {

                            }
                        }
                    });

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

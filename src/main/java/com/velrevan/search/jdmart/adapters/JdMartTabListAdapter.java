/*
 * Shows a list of tab cards, each with a label, up to two rounded images and a click that logs an
 * analytics event and then routes the card's link. All binding happens in onCreateViewHolder.
 * getItemViewType returns the position, so each position gets its own holder created with its own
 * item, and onBindViewHolder has nothing to do. Card width comes from visibleCount, which the
 * constructor caps at two.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.resultpage.ImageLoaderHelper;
import com.visa.R;

import java.util.List;

public class JdMartTabListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<JdMartTabListItemData> items;
    private String imgBasePath;
    /**
     * Number of columns used for the card width: the item count capped at 2, so 5 items give 2 and
     * 1 item gives 1.
     */
    int visibleCount=0;
    private HomeTabModel homeTab;

    public JdMartTabListAdapter(Activity activity, JdmartTabListData data, HomeTabModel homeTab) {
        this.activity = activity;
        // data.getData() must not be null, since its size is read right below.
        this.items = data.getData();
        this.imgBasePath = data.getImgBasePath();
        this.homeTab = homeTab;
        visibleCount = items.size();

        if (visibleCount > 2) {
            visibleCount = 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_list_item_row, parent, false);
        TabItemViewHolder holder = new TabItemViewHolder(layoutView);
        // Binding here relies on viewType being the position. The holder is never rebound, so the
        // item it shows is fixed at creation.
        holder.bind(activity, items.get(viewType));
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    private class TabItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private CardView card;
        private ImageView image1, image2;
        private TextView label;

        public TabItemViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.root);
            image1 = itemView.findViewById(R.id.image_1);
            image2 = itemView.findViewById(R.id.image_2);
            label = itemView.findViewById(R.id.label);
            card = itemView.findViewById(R.id.card);
        }

        public void bind(Activity activity, JdMartTabListItemData item) {
            if (item != null) {
                try {

                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    int every3rdCol_w;
                    // Every card gets the same width, computed by HomepageUtils from visibleCount
                    // and 30.
                    every3rdCol_w = HomepageUtils.calculateColumnWidth(activity, visibleCount, 30);

                    layoutParams.width = every3rdCol_w;
                    container.setLayoutParams(layoutParams);
                    // A null or blank label leaves the layout's own text unchanged.
                    if (item.getLbl() != null && item.getLbl().trim().length() > 0) {
                        label.setText(item.getLbl());
                    }
                    if (item.getImgs() != null && item.getImgs().size() > 0) {
                        // Only the first two image entries are shown, in image1 and image2. Each
                        // URL is imgBasePath followed by the entry's img value.
                        for (int i = 0; i < item.getImgs().size(); i++) {
                            if (i == 0) {
                                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(image1, imgBasePath + item.getImgs().get(i).getImg(),
                                        0, 1, ImageLoaderHelper.SCALE_ROUNDED, 0, Priority.HIGH);

                            }
                            if (i == 1) {
                                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(image2, imgBasePath + item.getImgs().get(i).getImg(),
                                        0, 1, ImageLoaderHelper.SCALE_ROUNDED, 0, Priority.HIGH);

                            }
                        }
                    }
                    card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                if(homeTab!=null){
                                    // The event's first part carries the tab label when a tab was
                                    // given, otherwise just the prefix.
                                    AnalyticsTracker.getInstance().trackEvent("hmpge_"+homeTab.getLabel(), "ctid_21_" + item.getLbl());
                               }else{
                                    AnalyticsTracker.getInstance().trackEvent("hmpge_", "ctid_21_" + item.getLbl());
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Routing sits in its own try, so a failing analytics call still lets
                            // the link open.
                            try {
                                DeepLinkRouter.getInstance().routeUrl(activity, item.getLink(), item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Displays each item of a JdmartTabListData as one rounded image, loaded from the tab's image base
 * path joined to the item's img path. Tapping an image first sets the tab's pincode on
 * LeadsTracker and sends a B2B lead click. It then hands the tapped item's link to DeepLinkRouter
 * together with the Activity kept from construction. The item list, base path and tab data are
 * read once in the constructor, and the HomeTabModel argument is never used.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoaderHelper;
import com.velrevan.search.tracking.LeadsTracker;
import com.visa.R;

import java.util.List;

public class JdMartImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<JdMartTabListItemData> items;
    private String imageBasePath;
    private JdmartTabListData tabData;

    public JdMartImageAdapter(Activity activity, JdmartTabListData mData, HomeTabModel mModel) {
        this.activity = activity;
        items = mData.getData();
        this.tabData = mData;
        // The base path is read only here, so a later change to the tab data's base path does not
        // reach rows bound afterwards.
        imageBasePath = mData.getImgBasePath();

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder is never called in that case.
        if (items != null && items.size() > 0)
            return items.size();
        else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            // A null item leaves its row without an image or a click listener. Any exception,
            // including a holder that is not an ImageHolder, is printed and the row stays as it
            // was.
            if (items != null && items.get(position) != null) {
                ImageLoaderHelper.getInstance()
                        .loadImageWithDefaultListener(
                                ((ImageHolder) holder).image,
                                imageBasePath + items.get(position).getImg(),
                                0,
                                1,
                                ImageLoaderHelper.SCALE_ROUNDED,
                                0,
                                Priority.HIGH);
                ((ImageHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The lead carries the tapped item and a ctid of "ctid_2_" plus
                            // that item's label.
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setPincode(tabData.getPincode());

                            // Send B2B lead click
                            leadsTracker.sendJdMartB2bLeadClick(tabData, items.get(position), "", 0,
                                    "ctid_2_" + items.get(position).getLbl(),
                                    tabData.getll(), tabData.getCity(),
                                    tabData.getArea(), items.get(position).getEventData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Routing runs in its own try after the lead call, so an
                            // exception while tracking does not skip navigation for that tap.
                            DeepLinkRouter.getInstance().routeUrl(activity,items.get(position).getLink(),items.get(position));


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_image_child, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses
        // one row's holder for a different position.
        return position;
    }

    private class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }


}

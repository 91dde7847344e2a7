/*
 * Lays out vendor product cards, each showing a vendor name, up to two product photos, a rating, a
 * rating count and a logo, and routes a tap through DeepLinkRouter. The constructor caches the
 * tab's item list and image base path and derives a column count from the list size. Every bind
 * passes that count to HomepageUtils.getItemWidth to size the card. View types equal positions, so
 * each holder only ever shows one item, and fields left unset for that item keep their inflated
 * content.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;
import com.visa.R;

import java.util.List;

public class ProductCardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<JdMartTabListItemData> items;
    private String imgBasePath;
    /**
     * This is the number of cards used for width sizing: the item count capped at 2. One item
     * gives 1 and five items give 2. An empty list gives 0, but then no card is bound, so the
     * value is never used.
     */
    int spanCount = 0;

    public ProductCardAdapter2(Activity activity, JdmartTabListData tabListData, HomeTabModel tab) {
        this.activity=activity;
        items = tabListData.getData();
        imgBasePath = tabListData.getImgBasePath();
        spanCount = items.size();

        if (spanCount>2) {
            spanCount = 2;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Any other holder type is ignored, and onCreateViewHolder only produces
        // ProductCardViewHolder.
        if (viewHolder instanceof ProductCardViewHolder) {

            try {

                ProductCardViewHolder holder = (ProductCardViewHolder) viewHolder;

                final JdMartTabListItemData item = items.get(i);

                if (item!=null) {

                    ViewGroup.LayoutParams param = holder.container.getLayoutParams();

                    // The width is recomputed on every bind from spanCount and the fixed 30 passed
                    // here, then written into the container's existing layout params.
                    int width = HomepageUtils.getItemWidth(activity, spanCount, 30);

                    param.width = width;

                    holder.container.setLayoutParams(param);


                    // Blank or missing values are skipped, so the view keeps whatever the inflated
                    // layout holds.
                    if (item.getVname() != null && item.getVname().trim().length() > 0) {
                        holder.nameView.setText(item.getVname());
                    }



                    if (item.getPimgs() != null && item.getPimgs().size() > 0) {

                        try {

                            // Only indexes 0 and 1 are used: the first photo goes to photoView and
                            // the second to secondPhotoView. Any further photos are walked but
                            // ignored. With a single photo, the second view is left untouched.
                            for (int j = 0; j < item.getPimgs().size(); j++) {
                                if (j == 0) {
                                    ImageLoader.getInstance().loadImageWithDefaultListener(holder.photoView,
                                            imgBasePath + item.getPimgs().get(j), 0, 1,
                                            ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
                                } else if (j == 1) {
                                    ImageLoader.getInstance().loadImageWithDefaultListener(holder.secondPhotoView,
                                            imgBasePath + item.getPimgs().get(j), 0, 1,
                                            ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    if (item.getUratings() != null && item.getUratings().trim().length() > 0) {
                        holder.ratingView.setText(item.getUratings());
                    }


                    // The count text decides the wording: "0" shows nothing, "1" gives "1 Rating",
                    // and "12" gives "12 Ratings". The comparison is on the text, so "01" would
                    // read "01 Ratings".
                    if (item.getTotratings() != null && item.getTotratings().trim().length() > 0) {

                        if (!item.getTotratings().equalsIgnoreCase("0")) {
                            String ratingText = "";
                            if (item.getTotratings().equalsIgnoreCase("1")) {
                                ratingText = item.getTotratings() + " Rating";
                            }
                            else {
                                ratingText = item.getTotratings() + " Ratings";
                            }
                            holder.ratingCountView.setText(ratingText);
                        }

                    }


                    // The logo URL is the base path joined directly with vlogo, in the same way as
                    // the photos.
                    if (item.getVlogo() != null && item.getVlogo().trim().length() > 0) {
                        ImageLoader.getInstance().loadImageWithDefaultListener(holder.logoView,
                                imgBasePath + item.getVlogo(), 0, 1,
                                ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
                    }



                    // The listener captures this bind's item, so a tap routes that item's own link
                    // and passes the item to the router.
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                    DeepLinkRouter.getInstance().routeUrl(activity, item.getLink(), item);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }





                }catch (Exception e) {
                    e.printStackTrace();
                }
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.type_premiumcards, viewGroup, false);
        return new ProductCardViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ProductCardViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private ImageView photoView;
        private ImageView secondPhotoView;
        private RelativeLayout container;
        private TextView nameView;
        private TextView ratingView;
        private TextView ratingCountView;

        /**
         * Views are looked up once per holder, so binds only set content.
         */
        public ProductCardViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.super_lay);
            logoView = itemView.findViewById(R.id.image);
            ImageView thirdPhotoView = itemView.findViewById(2131370518);
            photoView = itemView.findViewById(2131365008);
            secondPhotoView = itemView.findViewById(2131365011);
            nameView = itemView.findViewById(2131366519);
            ratingCountView = itemView.findViewById(2131367698);
            ratingView = itemView.findViewById(2131367672);
            RelativeLayout topLayout = itemView.findViewById(2131367695);


        }
    }
}

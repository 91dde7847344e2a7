/*
 * Fills a collage of one main image and up to three smaller ones. The main image comes from
 * getMainthumbnail and the small ones from the first three entries of the item list. Every image
 * loads through ImageLoader with rounded scaling and high priority, using the section's base path
 * joined to the relative path. Each small image opens its item's link, while the main image takes
 * taps without acting. Any exception is printed and the rest of the bind is skipped.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;

import java.util.List;

public class ThumbnailsViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private ImageView mainImage;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;

    public ThumbnailsViewHolder(@NonNull View itemView) {
        super(itemView);


        title= itemView.findViewById(R.id.thumbnails_title);
        mainImage= itemView.findViewById(R.id.main_image);
        firstImage= itemView.findViewById(R.id.first_image);
        secondImage= itemView.findViewById(R.id.second_image);
        thirdImage= itemView.findViewById(R.id.third_image);
        RelativeLayout  mainLayout = itemView.findViewById(R.id.main_layout);
    }

    public void bind(final Activity context, final JdmartTabListData data, HomeTabModel headerData){

        try{
            final List<JdMartTabListItemData> items = data.getData();

            // The title is set from a non-empty header and cleared otherwise.
            if(data.getHeader()!=null && data.getHeader().length()>0){

                title.setText(data.getHeader());
            } else {
                title.setText("");
            }
            // Without a main thumbnail, mainImage is cleared of its image and listener.
            if(data.getMainthumbnail()!=null){


                DisplayMetrics displaymetrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                HomepageUtils.dpToPx(40, context);

                String imgUrl = data.getMainthumbnail().getImg();
                ImageLoader.getInstance().loadImageWithDefaultListener(mainImage,
                        data.getImgBasePath()+ data.getMainthumbnail().getImg(), 0,
                        1, ImageLoader.SCALE_ROUNDED,
                        0, Priority.HIGH);


                // the main thumbnail consumes clicks without any action
                mainImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                mainImage.setImageDrawable(null);
                mainImage.setOnClickListener(null);
            }
            // Indexes map to fixed views: 0 to firstImage, 1 to secondImage and 2 to thirdImage.
            // Items past index 2 are ignored, and with fewer than three items the unfilled views
            // are left empty.
            firstImage.setImageDrawable(null);
            firstImage.setOnClickListener(null);
            secondImage.setImageDrawable(null);
            secondImage.setOnClickListener(null);
            thirdImage.setImageDrawable(null);
            thirdImage.setOnClickListener(null);
            if(items!=null && items.size()>0){
                for(int i=0;i<items.size();i++){

                    if(i==0){
                        // finalI only carries the index into the load call. The listeners read
                        // items by a fixed index, which equals it in each branch.
                        final int finalI = i;
                        ImageLoader.getInstance().loadImageWithDefaultListener(firstImage,
                                data.getImgBasePath()+ items.get(finalI).getImg(), 0,
                                1, ImageLoader.SCALE_ROUNDED,
                                0, Priority.HIGH);


                        firstImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The item is passed along with its link. A routing failure is
                                    // only printed, and the tap does nothing more.
                                    DeepLinkRouter.getInstance().openLink(context, items.get(0).getLink(), items.get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    else if(i==1){
                        final int finalI = i;
                        ImageLoader.getInstance().loadImageWithDefaultListener(secondImage,
                                data.getImgBasePath()+ items.get(finalI).getImg(), 0,
                                1, ImageLoader.SCALE_ROUNDED,
                                0, Priority.HIGH);


                        secondImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    // Same routing as the first image, for the second item.
                                    DeepLinkRouter.getInstance().openLink(context, items.get(1).getLink(), items.get(1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    else if(i==2){
                        final int finalI = i;
                        ImageLoader.getInstance().loadImageWithDefaultListener(thirdImage,
                                data.getImgBasePath()+ items.get(finalI).getImg(), 0,
                                1, ImageLoader.SCALE_ROUNDED,
                                0, Priority.HIGH);


                        thirdImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    // Routes the third item. No fourth or later item can be opened
                                    // from this holder.
                                    DeepLinkRouter.getInstance().openLink(context, items.get(2).getLink(), items.get(2));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }



                }
            }
        }
        catch (Exception e){

            // One try wraps the whole bind, so an exception at the title or main image also stops
            // the small images from loading.
            e.printStackTrace();
        }

    }
}

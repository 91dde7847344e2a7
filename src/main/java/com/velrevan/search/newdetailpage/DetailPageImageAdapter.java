/*
 * Supplies the pages of a ViewPager, one per entry in imageUrls, each an inflated layout whose
 * ImageView shows a listing photo. The constructor stores the listing details and URL lists and
 * reads the screen width from the activity's display. instantiateItem builds the thumbnail and
 * full-size URLs, loads the thumbnail at screen width and 180dp high, then loads the full image
 * over it, and makes a tap open the gallery through DetailPageUtil. destroyItem removes the page
 * view the pager hands back.
 */
package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrevan.search.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Pager adapter showing the images of the detail page.
 */

public class DetailPageImageAdapter extends PagerAdapter {

    // Declare Variables
    Context context;
    Activity activity;
    String categoryName;
    LayoutInflater inflater;
    String sectionId;
    ArrayList imageUrls;
    ArrayList thumbnailUrls;
    private int screenWidth;
    String imagePrefix = "";
    int imageCount = 0;

    JSONObject detailJson;
    String address;
    String listingName = "";

    /**
     * thumbnailUrls is read at the same index as imageUrls, so it needs at least as many entries.
     */
    public DetailPageImageAdapter(Context context, Activity activity, JSONObject detailJson, String sectionId, ArrayList imageUrls, ArrayList thumbnailUrls,String imagePrefix,String categoryName,String address,String listingName) {
        this.context = context;
        this.activity = activity;
        this.detailJson = detailJson;
        this.sectionId = sectionId;
        this.imageUrls = imageUrls;
        this.thumbnailUrls = thumbnailUrls;
        this.imagePrefix = imagePrefix;

        this.categoryName = categoryName;
        this.address = address;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width in pixels of the default display, used as the thumbnail resize width.
        screenWidth = metrics.widthPixels;
        // imageCount is fixed here and handed to the gallery, while getCount reads the list size
        // on every call.
        this.imageCount = this.imageUrls.size();
        this.listingName = listingName;


        }

    @Override
    public final int getCount() {
        return imageUrls.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.detailpage_image_pager, container,
                false);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.ImageView);

            for(int i = 0; i< this.imageUrls.size(); i++)
        {
            // A null or blank URL at this position skips the image request and the tap handler, so
            // the page shows only its inflated layout.
            if(this.imageUrls.get(position) == null || this.imageUrls.get(position).toString().trim().isEmpty())
            {
                continue;
            }

            String thumb = this.thumbnailUrls.get(position).toString();
            String image = this.imageUrls.get(position).toString();
            // Entries containing ".flv" in any case get it replaced with ".jpg" and are used
            // without the prefix; others get imagePrefix in front, so "clip.FLV" becomes
            // "clip.jpg" and "a.jpg" with prefix "p/" becomes "p/a.jpg".
            if(image.toLowerCase().contains(".flv"))
            {
                image = image.replaceAll("(?i)\\.flv",".jpg");
            }
            else
            {
                image = this.imagePrefix + image;
            }
            if(thumb.toLowerCase().contains(".flv"))
            {
                thumb = thumb.replaceAll("(?i)\\.flv",".jpg");
            }
            else
            {
                thumb = this.imagePrefix + thumb;
            }


            final String imageUrl = image;
            final  Context newContext = context;
            // Shows the thumbnail first, then swaps in the full image once it has loaded
            Picasso.with(context)
                    .load(thumb)
                    .placeholder(R.drawable.default_banner_background)
                    .resize(screenWidth, (int)(180 *  context.getResources().getDisplayMetrics().density)).centerCrop()
                    .into(imageView,new Callback() {
                        @Override
                        public final void onSuccess() {
                            // Using the thumbnail already in the view as placeholder keeps it
                            // visible until the full image replaces it; fit sizes the request to
                            // the view's measured size.
                            RequestCreator obj =  Picasso.with(newContext).load(imageUrl).placeholder(imageView.getDrawable());
                            obj.fit();
                            obj.centerCrop().into(imageView, null);

                        }

                        @Override
                        public final void onError() {
                            // If the thumbnail fails, the default banner is shown and the full
                            // image is never requested.
                            Picasso.with(newContext).load(R.drawable.default_banner_background).into(imageView, null);
                        }
                    });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                  // The gallery receives the whole detail JSON, section id and image count, not
                  // the tapped position.
                  DetailPageUtil.openGallery(activity,context,imageCount,categoryName,detailJson,sectionId,address,listingName);
                }

            });


        }


        // The page is added to the container and returned as the key object, which
        // isViewFromObject compares by identity and destroyItem later removes.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }
}

/*
 * Feeds a ViewPager with one image page per TabListItemData, loading each image through Glide with
 * full disk caching. The image URL is the base path plus the item's image string when the base
 * path is non-empty, otherwise the image string alone. Tapping a page's card or container forwards
 * the item's pid to the host fragment only when it is a CatalogueFragment3. Pages are inflated and
 * added in instantiateItem and removed in destroyItem, with the page view itself serving as the
 * key object.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.detailpage.detailsbean.TabListItemData;

import java.util.List;

public class TabImagePagerAdapter extends PagerAdapter {
    private List<TabListItemData> items;
    private String imgBasePath;
    private Activity activity;
    private Fragment fragment;


    public TabImagePagerAdapter(Activity activity, TabListData data,Fragment fragment) {
        this.activity = activity;
        this.items = data.getData();
        imgBasePath = data.getImgBasePath();
        this.fragment=fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Holds because instantiateItem returns the inflated view itself as the key.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.item_tab_view, container, false);
        ImageView posterImage = (ImageView) layout.findViewById(R.id.csb_backgroung);
        CardView cardView = (CardView) layout.findViewById(R.id.card_view_offer);
        RelativeLayout containerLayout = (RelativeLayout) layout.findViewById(R.id.cont);
        try {
            TabListItemData item = items.get(position);
            // Items with a null or blank image load nothing and keep the layout's own background,
            // but still get click listeners.
            if (item != null && item.getImg() != null && item.getImg().trim().length() > 0) {
                // Example: base "imgs/" and image "a.jpg" give "imgs/a.jpg"; with a null base path
                // this value would start with "null" but is not used, because the else branch
                // loads item.getImg() directly.
                String src = imgBasePath + item.getImg();
                if (imgBasePath != null && imgBasePath.length() > 0) {
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(src).asBitmap();
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.fitCenter();
                    builder.placeholder(R.drawable.ic_chemist_hd1_icon);
                    builder.into(posterImage);
                } else {
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(item.getImg()).asBitmap();
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.fitCenter();
                    builder.placeholder(R.drawable.ic_chemist_hd1_icon);
                    builder.into(posterImage);
                }

            }

            // The container and the card both forward the same pid, so either view reacts to a
            // tap.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(fragment!=null && fragment instanceof CatalogueFragment3){
                            ((CatalogueFragment3)fragment).forwardTag(item.getPid());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(fragment!=null && fragment instanceof CatalogueFragment3){
                            ((CatalogueFragment3)fragment).forwardTag(item.getPid());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If the lookup fails, such as for an out-of-range position, the page is still added
            // below, without an image or click handling.
            e.printStackTrace();
        }
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position,
                               @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

    }
}

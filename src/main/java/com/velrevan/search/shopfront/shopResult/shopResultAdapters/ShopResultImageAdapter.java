/*
 * Feeds a ViewPager with one page per stored image path. Each page is inflated from the
 * image_pager layout and filled through Picasso from a fixed host prefix plus the path. Each page
 * also forwards its touch events, together with its page position, to the ShopResultImageListener
 * supplied at construction.
 */
package com.velrevan.search.shopfront.shopResult.shopResultAdapters;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrevan.search.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ShopResultImageAdapter extends PagerAdapter {

    private Context context;

    private ArrayList<String> imageUrls;
    private LayoutInflater inflater;
    private ShopResultImageListener imageListener;

    public ShopResultImageAdapter(Context context, ArrayList<String> imageUrls, ShopResultImageListener imageListener) {
        this.context = context;
        this.imageUrls = imageUrls;
        // The inflater is fetched once here and reused for every page that instantiateItem
        // creates.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.imageListener = imageListener;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares the page with the object that instantiateItem returned, which is the inflated
        // view itself. The cast requires the layout's root to be an ImageView.
        return view == ((ImageView) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.image_pager, container, false);

        // The URL is the fixed prefix followed by the stored entry, so entries must be paths
        // relative to that host. The placeholder shows until loading finishes.
        RequestCreator creator = Picasso.with(context).load("http://images.shopmedia.example/" + imageUrls.get(position))
                .placeholder(R.drawable.jdloader);
        // fit() scales to the ImageView's measured size, and centerInside keeps the whole image
        // visible inside it.
        creator.fit();
        creator.centerInside().into((ImageView) itemView.findViewById(R.id.sliderImg), null);
        container.addView(itemView);


        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The listener's return value becomes the touch result, so returning true consumes
                // the event for this page.
                return imageListener.onImageTouch(event, position);
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page that instantiateItem added. The cast carries the same ImageView
        // requirement.
        container.removeView((ImageView) object);
    }

    /**
     * The host implements this to react to touches on a page. The position is the page index
     * passed to instantiateItem.
     */
    public interface ShopResultImageListener {
        public boolean onImageTouch(MotionEvent event, int position);
    }
}

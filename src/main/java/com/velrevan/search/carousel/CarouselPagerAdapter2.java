/*
 * Supplies ViewPager pages built from a list of NewsImage entries, one inflated carousel_item2
 * page per position with heading, title, description, button text and an image loaded by Glide.
 * The card and its detail button route through the same logic: log an analytics event tagged with
 * the source, then open the landing URL for "exturl" or hand the detail URL to the deep-link
 * handler. Each page view is its own key object, which isViewFromObject and destroyItem rely on.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.SpeechLogger;

import java.util.ArrayList;

public class CarouselPagerAdapter2 extends PagerAdapter {

    /**
     * These hold the views of the most recently instantiated page only; each instantiateItem call
     * overwrites them.
     */
    private JdCustomTextView titleView, headingView, descView, detailButtonView;
    private CardView cardView;
    private ArrayList<NewsImage> items;
    private View currentView;
    private Activity activity;
    private String source = "";

    public CarouselPagerAdapter2(ArrayList<NewsImage> mContent, Activity activity, String source) {
        this.items = mContent;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private void onItemClick(int position, View v) {

        try {
            AnalyticsTracker.getInstance().trackEvent("travelflt", "carousel_" + source);
        } catch (Exception e) {
            e.printStackTrace();
        }

            // A detail URL equal to "exturl" opens the landing URL through openUrl2. Any other non-null value is
            // handed to the deep-link handler.
            if("exturl".equals(items.get(position).getDetailUrl())){
                SpeechLogger.logWarning("Tester", "Carousel click custom ");
                HomepageHelper.openUrl2(activity, items.get(position).getLandingUrl(), "ExampleApp");
            }else if(items.get(position).getDetailUrl() != null){
                SpeechLogger.logWarning("Tester", "Carousel click deeplinking ");
                AnalyticsTracker.getInstance().openDeepLink(activity, items.get(position).getDetailUrl(), null,"");
            }

    }

    /**
     * Same routing as onItemClick; a null detail URL sends only the analytics event and opens
     * nothing.
     */
    private void onDetailClick(int position, View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("travelflt", "carousel_" + source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if("exturl".equals(items.get(position).getDetailUrl())){
            SpeechLogger.logWarning("Tester", "Carousel click custom ");
            HomepageHelper.openUrl2(activity, items.get(position).getLandingUrl(), "ExampleApp");
        }else if(items.get(position).getDetailUrl() != null){
            SpeechLogger.logWarning("Tester", "Carousel click deeplinking ");
            AnalyticsTracker.getInstance().openDeepLink(activity, items.get(position).getDetailUrl(), null,"");
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated page itself as the key, so identity comparison
        // matches a page to its view.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false leaves adding the page to the container for the end of
        // this method, as PagerAdapter expects.
        currentView = mLayoutInflater.inflate(R.layout.carousel_item2, container, false);

        final ImageView imgUrl = currentView.findViewById(R.id.carousel_image);
        cardView = currentView.findViewById(R.id.card_view);
        titleView = currentView.findViewById(R.id.title);
        headingView = currentView.findViewById(R.id.heading);
        descView = currentView.findViewById(R.id.desc);
        detailButtonView = currentView.findViewById(R.id.detail);

        // A null field leaves the layout's own text in place; each page is freshly inflated, so
        // there is no earlier value to clear.
        if(items.get(position).getHeading() !=null)
            headingView.setText(items.get(position).getHeading());

        if(items.get(position).getTitle() !=null)
            titleView.setText(items.get(position).getTitle());

        if(items.get(position).getDesc() !=null)
            descView.setText(items.get(position).getDesc());

        if(items.get(position).getDetailBtn() !=null)
            detailButtonView.setText(items.get(position).getDetailBtn());

        // The lambdas capture this page's position, so each click looks up its entry in the list
        // at click time.
        cardView.setOnClickListener(v -> onItemClick(position, v));

        detailButtonView.setOnClickListener(v -> onDetailClick(position, v));

        // With a null image URL no request is made and the image view keeps whatever the layout
        // defines.
        if(items.get(position).getImg() != null){
            // Load from URL
            String network = items.get(position).getImg();
            // The request is tied to the activity through Glide.with, so it follows that
            // activity's lifecycle.
            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(activity).load(network).asBitmap();
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.fitCenter();
            // Returning false lets Glide set the bitmap or its error placeholder as usual.
            builder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {

                    return false;
                }
            });
            builder.into(imgUrl);
        }
        container.addView(currentView);
        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of carousel_item2 to be a CardView; any other root type
        // throws ClassCastException here.
        CardView flSpinner = (CardView) object;
        container.removeView(flSpinner);
    }
}

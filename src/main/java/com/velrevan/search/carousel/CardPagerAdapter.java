/*
 * Builds ViewPager pages as cards that show a BannerItem's heading, title, description,
 * detail-button text and image, and turns taps into analytics events and navigation.
 * instantiateItem inflates the card layout, fills only the text fields whose values are non-null,
 * wires both the card and its detail button to click handlers, and then attaches the page. Both
 * handlers log the same analytics event, tagged with searchSource. They then open the item's
 * detail URL either through HomepageUtils.openUrl or as a deep link with a fallback URL.
 * HotkeyViewHolder creates this adapter over the same list that it gives to the banner adapter.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;

import java.util.ArrayList;

public class CardPagerAdapter extends PagerAdapter {

    private ArrayList<BannerItem> items;
    private Activity activity;
    /**
     * These view fields are reassigned for every page, so they only ever point at the most
     * recently inflated card. Click handling relies on the captured position instead of these
     * fields.
     */
    private View pageView;
    private CardView cardView;
    private TextView titleView;
    private TextView headingView;
    private TextView descView;
    private TextView detailButton;
    /**
     * Appended to the analytics label "carousel_". For example, "Hotels" gives "carousel_Hotels",
     * and an empty value gives just "carousel_".
     */
    private String searchSource="";

    public CardPagerAdapter(ArrayList<BannerItem> items, Activity activity,String searchSource) {
        this.items = items;
        this.activity=activity;
        this.searchSource=searchSource;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        pageView = inflater.inflate(R.layout.card_view_flight_booking, container, false);
        ImageView imageView = pageView.findViewById(R.id.flight_image);
        cardView=pageView.findViewById(R.id.Container);
        titleView=pageView.findViewById(com.visa.R.id.title);
        headingView=pageView.findViewById(R.id.heading);
        descView=pageView.findViewById(R.id.desc);
        detailButton=pageView.findViewById(R.id.detail_button);

        // A null value skips setText and leaves whatever the inflated layout already shows. An
        // empty string is still set and clears the text.
        if(items.get(position).getHeading()!=null)
        headingView.setText(items.get(position).getHeading());
        if (items.get(position).getTitle()!=null)
        titleView.setText(items.get(position).getTitle());
        if (items.get(position).getDesc()!=null)
        descView.setText(items.get(position).getDesc());
        if (items.get(position).getDetailBtn()!=null)
        detailButton.setText(items.get(position).getDetailBtn());



        // Each lambda captures its own final position, so every page's listeners act on that
        // page's item even after the shared view fields move on to later pages.
        cardView.setOnClickListener(v -> handleCardClick(position, v));
        detailButton.setOnClickListener(v -> handleTitleClick(position, v));


        // Unlike the banner adapter, there is no placeholder load here. A null image leaves the
        // ImageView as it was inflated.
        if(items.get(position).getImg()!=null)
        {
            final String img = items.get(position).getImg();

            Glide.with(activity).load(img)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        }


        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of card_view_flight_booking to be a CardView.
        container.removeView((CardView) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Logs the analytics event inside its own try block, so a logging failure does not stop
     * navigation. If the detail URL equals "exturl", it calls openUrl with the landing URL; otherwise
     * it opens the value as a deep link with a null extra and HomepageUtils.fallbackUrl. The
     * detail URL may be null, in which case the tap opens nothing.
     */
    private void handleCardClick(int position, View v) {
        try {
            AnalyticsTracker.getInstance().logEvent("travelflt", "carousel_" + searchSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("exturl".equals(items.get(position).getDetailUrl())) {
            DebugLog.logPair("DevLog", "Carousel click custom ");
            HomepageUtils.openUrl(activity, items.get(position).getLandingUrl(), "Findora");
        } else if (items.get(position).getDetailUrl() != null) {
            DebugLog.logPair("DevLog", "Carousel click deeplinking ");
            AnalyticsTracker.getInstance().openDeeplink(activity, items.get(position).getDetailUrl(), null, HomepageUtils.fallbackUrl);
        }
    }

    /**
     * Identical to handleCardClick step for step, so the card and the detail button behave the
     * same. Change both methods together to keep it that way.
     */
    private void handleTitleClick(int position, View v) {
        try {
            AnalyticsTracker.getInstance().logEvent("travelflt", "carousel_" + searchSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("exturl".equals(items.get(position).getDetailUrl())) {
            DebugLog.logPair("DevLog", "Carousel click custom ");
            HomepageUtils.openUrl(activity, items.get(position).getLandingUrl(), "Findora");
        } else if (items.get(position).getDetailUrl() != null) {
            DebugLog.logPair("DevLog", "Carousel click deeplinking ");
            AnalyticsTracker.getInstance().openDeeplink(activity, items.get(position).getDetailUrl(), null, HomepageUtils.fallbackUrl);
        }
    }




}

/*
 * Drives a RecyclerView for a business detail screen, with one view holder type per section tab: a
 * services block, a tap-to-rate row, an icon row and a titled carousel. Each handler reads two
 * shared objects: the host `fragment` supplies the activity, raw details JSON, current rating,
 * price array and scroll positions, and `details` supplies business fields such as name, city,
 * area and doc id. Both must be set before any bind or click, because almost every path
 * dereferences them without a null check. Each user action follows the same pattern: it logs
 * analytics and a lead event in separate try blocks that swallow failures, then routes to a
 * screen, sheet, web view or search.
 */
package com.velrevan.search.detailpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.listeners.ClickListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces so the adapter can be passed as a callback; only the click
 * and bind helpers below carry logic here.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {

    private int lastPosition;
    /**
     * Holds the whole-star value from the most recent rating tap; it goes both to submitRating and
     * to the review screen's bundle.
     */
    private float overallRating;
    /**
     * Host screen that supplies the activity, arguments, rating value and JSON; stays null until
     * assigned, and most methods here dereference it directly.
     */
    MovieDetailFragment fragment = null;

    public boolean editable = false;
    /**
     * Despite its name, counts bindRating calls, not taps; the rating tip can only be scheduled on
     * the bind that makes it exactly 3.
     */
    int clickCount = 0;
    public int maxItems = 3;
    ReviewFeedAdapter adapter;
    /**
     * Parsed details payload; its results object is read on nearly every click for lead and
     * analytics fields.
     */
    public NewDetailsPojo details;
    public DetailActionListener actionListener;
    private ArrayList<Sectiontab> sectionTabs;


    TabHolder headerHolder;


    public ResultPageData pageController;

    /**
     * Services section row, keeping its Sectiontab so onMoreServicesClick can choose the sheet
     * title from it.
     */
    public class ServiceHolder extends RecyclerView.ViewHolder {
        public View container;
        public LinearLayout contentLayout;
        public TextView titleView;
        public TextView subtitleView;
        public RecyclerView itemList;
        public Sectiontab section;

        /**
         * Looks up all child views once at creation, so binding reuses these references instead of
         * searching the layout again.
         */
        public ServiceHolder(View itemView, Sectiontab sectionData) {
            super(itemView);
            section = sectionData;
            container = itemView.findViewById(R.id.header_layout);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.typeBasedContent);
            titleView = itemView.findViewById(R.id.tabHead);
            itemList = (RecyclerView) itemView.findViewById(R.id.countsList);
            subtitleView = itemView.findViewById(R.id.tabName);
        }
    }


    /**
     * Tap-to-rate row; its rating bar both displays the current rating and receives the user's
     * tap.
     */
    public class RateHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public RatingBar ratingBar;
        public Sectiontab section;
        public View root;

        public RateHolder(View itemView, Sectiontab sectionData) {
            super(itemView);
            root = itemView;
            section = sectionData;
            icon = (ImageView) itemView.findViewById(com.visa.R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            ratingBar = itemView.findViewById(R.id.ratingBar);
        }
    }


    /**
     * Icon-and-label row with an optional divider, tied to the Sectiontab it was built for.
     */
    public class IconHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;
        public Sectiontab sectionTab;
        private View rootView;
        private View divider;

        public IconHolder(View itemView, Sectiontab tab) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(com.visa.R.id.icon);
            labelView = (TextView) itemView.findViewById(R.id.filterTitle);
            rootView = itemView;
            divider = itemView.findViewById(R.id.divider);
            sectionTab = tab;
        }
    }


    /**
     * Titled carousel row whose title opens the given link when tapped.
     */
    public class CarouselHolder2 extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        RecyclerView carousel;

        public CarouselHolder2(View view, String link) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.ariListTitle);
            iconView = (ImageView) view.findViewById(R.id.rdmplusicon);
            carousel = (RecyclerView) view.findViewById(R.id.rv_also_visited_b2c);
            // An empty link hides the icon, but the title still gets a click listener and passes
            // the empty link on.
            if (link.equals("")) {
                iconView.setVisibility(View.GONE);
            }
            // The lambda captures `link` from the constructor, so each holder always opens the
            // link it was created with, even after it is rebound.
            titleView.setOnClickListener(view12 -> openCarouselItem(link, view12));
        }

        private void openCarouselItem(String link, View view12) {
            // Both the link opening and the tracking sit in one try block, so if the fragment has
            // no activity the tap does nothing visible and is not tracked.
            try {
                AnalyticsTracker.getInstance().openLinkWithFallback(fragment.getActivity(), link, null, HomepageUtils.fallbackUrl);
                AnalyticsTracker.getInstance().trackEvent("dtpge", "prop_carousel");
            } catch (Exception e) {

            }
        }
    }



    /**
     * Binds the rating row: loads the tab icon as a bitmap, sets the stars from the fragment's
     * stored rating, chooses the title text, then attaches the tap handler that submits and opens
     * the review screen.
     */
    private void bindRating(final RateHolder holder, final Sectiontab sectiontab) {
        // Set to true only when the stored rating parses to a value above zero; it controls the
        // title text and the rating tip below.
        boolean ratingValueAvailable = false;
        String tabIcon = sectiontab.getImg();
        BitmapRequestBuilder builder = Glide.with(fragment.getActivity()).load(tabIcon).asBitmap();
        builder.S();
        builder.Y(true);
        builder.into(holder.icon);
        try {
            // Null, empty and non-positive values show zero stars. Examples: "3.5" shows 3.5 stars
            // and marks the rating as available, "0" shows zero stars. A non-numeric string throws
            // inside the condition, so the stars are left untouched and the catch marks the rating
            // as unavailable.
            if (fragment.ratingValue == null || fragment.ratingValue.equals("") || !(Float.parseFloat(fragment.ratingValue) > 0)) {
                holder.ratingBar.setStar((float) 0);
            } else {
                holder.ratingBar.setStar(Float.parseFloat(fragment.ratingValue));
                ratingValueAvailable = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ratingValueAvailable = false;
        }

        holder.title.setVisibility(View.VISIBLE);
        // With a rating already present the user sees the "own rating" text; otherwise they see
        // the generic prompt.
        if (ratingValueAvailable) {
            holder.title.setText(VectorApp.W().getResources().getString(R.string.hotel_page_rating_own));
        } else {
            holder.title.setText(VectorApp.W().getResources().getString(R.string.hotel_page_rating));
        }

        // Each side effect below has its own try block, so a failure in analytics, the lead event
        // or the favorite event never stops the rating from being processed.
        holder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float v) {
                try {
                    HashMap<String, String> eventDetails = new HashMap<>();
                    eventDetails.put(AnalyticsTracker.KEY_LEVEL1, "dtlpg");
                    eventDetails.put(AnalyticsTracker.KEY_LEVEL2, "rate");

                    // Adds a third analytics level only when the results' hotel flag is exactly
                    // "1"; a null flag skips it.
                    if (!(details.getResults().isHotel() == null) && details.getResults().isHotel().equals("1")) {
                        eventDetails.put(AnalyticsTracker.KEY_LEVEL3, "71");
                    }

                    AnalyticsTracker.getInstance().trackEvents(eventDetails);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    LeadsTracker eventLog = LeadsTracker.getInstance();
                    try {
                        // Pincode and data city are optional on the tracker; if they fail, the
                        // lead event is still sent.
                        eventLog.setPincode(details.getResults().getSpincode());
                        eventLog.setDataCity(details.getResults().getData_city());
                    } catch (Exception e) {

                    }
                    eventLog.sendLeadEvent("rate", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),details.getResults().getDs(),fragment.searchReferrer,0);
                } catch (Exception ignored) {
                }

                try {
                    logFavoriteEvent("rate_icon");
                } catch (Exception e) {

                }

                // Round the tapped value to a whole star
                if (v < 1.5) {
                    // Values below 1.5, including 0, become one star, so a submitted rating is
                    // never zero. Examples: 2.49 becomes 2, 2.5 fails `v < 2.5` and becomes 3, and
                    // anything from 4.5 up becomes 5.
                    overallRating = 1.0f;
                } else if (v < 2.5) {
                    overallRating = 2.0f;
                } else if (v < 3.5) {
                    overallRating = 3.0f;
                } else if (v < 4.5) {
                    overallRating = 4.0f;
                } else {
                    overallRating = 5.0f;
                }
                // Writes the rounded value back so the bar shows the whole star that will be
                // submitted rather than the raw tap position.
                holder.ratingBar.setStar(overallRating);

                // A user with a complete profile submits at once and goes to the review screen;
                // anyone else is sent to the fragment's login flow, which receives the pending
                // star value.
                if (HomepageUtils.isUserProfileComplete()) {
                    try {
                        // A failure while submitting is swallowed, so the review screen below
                        // still opens.
                        submitRating(overallRating, null);
                        AnalyticsTracker.getInstance().trackEvent("dlpg", "stars_click");
                    } catch (Exception ex) {
                    }
                    // Passes the business context and the rounded rating to the review screen; the
                    // fragment must have arguments here, since reading nationalCatId is outside
                    // any try.
                    Bundle arg = new Bundle();
                    arg.putString("doc_id", fragment.documentId);
                    arg.putString("business_name", details.getResults().getName());
                    arg.putString("business_area", details.getResults().getArea());
                    arg.putFloat("over_all_rating", overallRating);
                    arg.putString("paid_status", details.getResults().getPaidstatus());
                    arg.putString("ds", details.getResults().getDs());
                    arg.putString("searchreferal", details.getSearchreferal());
                    arg.putString("search_id", details.getSearch_id());
                    arg.putString("national_cat_id", fragment.getArguments().getString("nationalCatId"));
                    arg.putString("fid", fragment.userFid);
                    arg.putBoolean("limitUpload", true);
                    arg.putBoolean("isTapToRateCalled", true);
                    try {
                        // Marks the review screen as an edit only when the stored rating parses to
                        // a value above zero, the same test used at bind time.
                        if (!(fragment.ratingValue == null) && !fragment.ratingValue.equals("") && Float.parseFloat(fragment.ratingValue) > 0) {
                            arg.putBoolean("edit_option", true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    Intent i = new Intent(fragment.getActivity(), RatingAndReview.class);
                    // The review activity receives everything inside a single nested bundle under
                    // the "bundle" key, not as separate extras.
                    i.putExtra("bundle", arg);
                    fragment.startActivity(i);
                    fragment.getActivity().overridePendingTransition(R.anim.anim_pull_in_enter, R.anim.fade_out);
                } else {
                    fragment.openRatingLogin(overallRating);
                }
            }
        });
        // Incremented on every bind, so scrolling the row off screen and back counts toward the
        // tip threshold.
        clickCount++;
        // On the third bind without an existing rating, show the rating tip
        if (!ratingValueAvailable && clickCount == 3) {
            // The tip shows immediately, or after 3000 ms when the hotel flag is "1".
            long delayedTime = 0;
            if (!(details.getResults().isHotel() == null) && details.getResults().isHotel().equals("1")) {
                delayedTime = 3000;
            }
            // Posting on the rating bar runs the tip on the UI thread after the delay, using the
            // holder captured at this bind.
            holder.ratingBar.postDelayed(() -> showRatingTip(holder), delayedTime);
        }
    }





    /**
     * Routes a tap on the vertical action button at index 1 of `res`. The checks run in order: a
     * movies flag scrolls to show timings; aggregatorCall "1" opens a choices dialog; the text
     * "book a cab" opens the taxi screen; a hotel with prices opens the price sheet; anything else
     * opens an internal web view. A lead event follows in every case.
     */
    private void onVerticalButtonClick(final List res, final TextView buttonText, final View finalContentView) {
        // Requires `res` to have at least two entries and a non-empty button_url list; the first
        // URL entry is read before any branch, so a missing one fails the whole click.
        VerticalDataBean.ButtonUrlBean urlBean = (VerticalDataBean.ButtonUrlBean) ((VerticalDataBean) res.get(1)).getButton_url().get(0);
        VerticalDataBean tmpData = (VerticalDataBean) res.get(1);
        if (tmpData.getFlag() != null && tmpData.getFlag().length() > 0 && tmpData.getFlag().equals("movies")) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
            // Scrolls the fragment's list to the show-timings row, placing it 20 pixels from the
            // top edge instead of opening anything.
            layoutManager.scrollToPositionWithOffset(fragment.showTimingsPosition, 20);
        } else if (tmpData != null && tmpData.getAggregatorCall() != null && tmpData.getAggregatorCall().equals("1")) {
            List<JSONObject> buttonUrls = new ArrayList<>();
            try {
                // Reads element 1 of the raw vertical_data JSON rather than the bean, so the
                // dialog gets the original button_url objects; inapp, tp and aggregatorCall
                // default to "0" when absent.
                JSONArray jsonArray = new JSONArray(fragment.detailsJson.optString("vertical_data"));
                JSONObject jsonobj = jsonArray.optJSONObject(1);
                JSONArray jArrayButton_link = jsonobj.optJSONArray("button_url");
                String inapp = jsonobj.optString("inapp", "0");
                String tp = jsonobj.optString("tp", "0");
                String aggregatorCall = jsonobj.optString("aggregatorCall", "0");
                for (int i = 0; i < jArrayButton_link.length(); i++) {
                    JSONObject tempJobj = jArrayButton_link.optJSONObject(i);
                    buttonUrls.add(tempJobj);
                }
                DialogManager.showResultsFragmentDialog(fragment, buttonUrls, details.getResults().getContactList(), inapp, tp, aggregatorCall, details);
            } catch (JSONException e) {
                e.printStackTrace();
                // If the raw JSON can't be parsed, falls back to a web view titled with the first
                // URL's text, or with the button text when that is blank.
                try {
                    if (urlBean.getText() != null && urlBean.getText().trim().length() > 0) {
                        HomepageUtils.launchInternalWebview(fragment.getActivity(), urlBean.getUrl(), urlBean.getText());
                    } else {
                        HomepageUtils.launchInternalWebview(fragment.getActivity(), urlBean.getUrl(), ((VerticalDataBean) res.get(1)).getButton_text());
                    }
                } catch (Exception ex) {

                }

            }
            try {
                AnalyticsTracker.getInstance().trackClick("dtlpg", urlBean.getText(), details.getDocId());
            } catch (Exception e) {
            }


        } else if (((VerticalDataBean) res.get(1)).getButton_text() != null && ((VerticalDataBean) res.get(1)).getButton_text().trim().length() > 0 && ((VerticalDataBean) res.get(1)).getButton_text().equalsIgnoreCase("book a cab")) {
            // The new-task flag is added before starting from the fragment's activity; the
            // business coordinates and name become the taxi destination.
            Intent localTaxiLIntent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            localTaxiLIntent.putExtra("tolatitude", details.getResults().getComplat());
            localTaxiLIntent.putExtra("tolongitude", details.getResults().getComplong());
            localTaxiLIntent.putExtra("tolocation", details.getResults().getName());
            localTaxiLIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getActivity().startActivity(localTaxiLIntent);
        } else if (((VerticalDataBean) res.get(1)).getButton_text() != null && ((VerticalDataBean) res.get(1)).getButton_text().trim().length() > 0 && !(details.getResults().isHotel() == null) && details.getResults().isHotel().equals("1") && fragment.priceArray != null) {
            if (fragment.priceArray != null) {
                HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("Hotel_Prices", fragment.priceArray.toString(), VectorApp.W().getResources().getString(R.string.hotel_page_price), details, fragment);
                hotelPriceSheetFragment.setListener(fragment);
                fragment.showCommonFragment(hotelPriceSheetFragment);
            }
        } else {
            try {
                // The first URL's own text is preferred as the web view title; if that text is
                // blank but a URL exists, the next branch uses the button text instead. With no
                // URL, nothing opens.
                if (urlBean.getText() != null && urlBean.getText().trim().length() > 0 && urlBean.getUrl() != null && urlBean.getUrl().length() > 0) {
                    String actionTitle = urlBean.getText();
                    String url1 = urlBean.getUrl();
                    Uri uri = Uri.parse(url1);
                    // For URLs that have a scheme and contain either of the two checked paths, the
                    // business name replaces the button text as the web view title.
                    if (url1 != null && uri.getScheme() != null && (url1.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") || url1.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment"))) {
                        actionTitle = details.getResults().getName();
                    }
                    HomepageUtils.launchInternalWebview(fragment.getActivity(), urlBean.getUrl(), actionTitle);
                } else if (urlBean.getUrl() != null && urlBean.getUrl().length() > 0) {
                    String actionTitle = ((VerticalDataBean) res.get(1)).getButton_text();
                    String url1 = urlBean.getUrl();
                    Uri uri = Uri.parse(url1);
                    if (url1 != null && uri.getScheme() != null && (url1.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") || url1.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment"))) {
                        actionTitle = details.getResults().getName();
                    }
                    HomepageUtils.launchInternalWebview(fragment.getActivity(), urlBean.getUrl(), actionTitle);
                }
            } catch (Exception e) {
                if (urlBean.getText() != null && urlBean.getText().trim().length() > 0) {
                    HomepageUtils.launchInternalWebview(fragment.getActivity(), urlBean.getUrl(), urlBean.getText());
                } else {
                    HomepageUtils.launchInternalWebview(fragment.getActivity(), urlBean.getUrl(), ((VerticalDataBean) res.get(1)).getButton_text());
                }
            }
            try {
                AnalyticsTracker.getInstance().trackClick("dtlpg", urlBean.getText(), details.getDocId());
            } catch (Exception e) {
            }
        }
        try {
            String buttonTextAll = " button text====" + buttonText.getText().toString();
            LeadsTracker eventLog = LeadsTracker.getInstance();
            try {
                eventLog.setPincode(details.getResults().getSpincode());
                eventLog.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {

            }
            // The lead event name comes from the bean's `li` field, so each vertical button
            // reports its own identifier.
            eventLog.sendLeadEvent(((VerticalDataBean) res.get(1)).getLi(), "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),details.getResults().getDs(),fragment.searchReferrer,0);
        } catch (Exception ignored) {
        }

    }

    /**
     * Opens the price sheet with the given title key, the serialized prices and the button text;
     * the fragment acts as both host and listener.
     */
    private void showPricesDialog(final String titleText, final JSONArray prices, final String buttonText, final View finalContentView) {
        HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance(titleText, prices.toString(), buttonText, details, fragment);
        hotelPriceSheetFragment.setListener(fragment);
        fragment.showCommonFragment(hotelPriceSheetFragment);

    }


    /**
     * Handles the vertical button at index 2 of `res` with the same cab, hotel price and web view
     * routing as onVerticalButtonClick, but without the movies, aggregator or title-substitution
     * cases. `res` therefore needs at least three entries and a first button URL.
     */
    private void handleBookCabButton(final List res, final View itemView) {
        VerticalDataBean.ButtonUrlBean urlBean2 = (VerticalDataBean.ButtonUrlBean) ((VerticalDataBean) res.get(2)).getButton_url().get(0);

        if (((VerticalDataBean) res.get(2)).getButton_text() != null && ((VerticalDataBean) res.get(2)).getButton_text().trim().length() > 0 && ((VerticalDataBean) res.get(2)).getButton_text().equalsIgnoreCase("book a cab")) {
            Intent localTaxiLIntent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            localTaxiLIntent.putExtra("tolatitude", details.getResults().getComplat());
            localTaxiLIntent.putExtra("tolongitude", details.getResults().getComplong());
            localTaxiLIntent.putExtra("tolocation", details.getResults().getName());
            localTaxiLIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getActivity().startActivity(localTaxiLIntent);
        } else if (((VerticalDataBean) res.get(2)).getButton_text() != null && ((VerticalDataBean) res.get(2)).getButton_text().trim().length() > 0 && !(details.getResults().isHotel() == null) && details.getResults().isHotel().equals("1") && fragment.priceArray != null) {
            if (fragment.priceArray != null) {
                HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("Hotel_Prices", fragment.priceArray.toString(), VectorApp.W().getResources().getString(R.string.hotel_page_price), details, fragment);
                hotelPriceSheetFragment.setListener(fragment);
                fragment.showCommonFragment(hotelPriceSheetFragment);
            }
        } else {
            // Uses the URL's own text as the title only when both the text and the URL are
            // present; otherwise it falls back to the button text, even when the URL is blank.
            if (urlBean2.getText() != null && urlBean2.getText().trim().length() > 0 && urlBean2.getUrl() != null && urlBean2.getUrl().length() > 0) {
                HomepageUtils.launchInternalWebview(fragment.getActivity(), urlBean2.getUrl(), urlBean2.getText());

            } else {
                HomepageUtils.launchInternalWebview(fragment.getActivity(), urlBean2.getUrl(), ((VerticalDataBean) res.get(2)).getButton_text());
            }
        }
        try {
            AnalyticsTracker.getInstance().trackClick("dtlpg", urlBean2.getText(), details.getDocId());
        } catch (Exception e) {
        }
        try {
            LeadsTracker eventLog = LeadsTracker.getInstance();
            try {
                eventLog.setPincode(details.getResults().getSpincode());
                eventLog.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {

            }
            // The lead event is sent whichever branch ran, named after this bean's `li` value.
            eventLog.sendLeadEvent(((VerticalDataBean) res.get(2)).getLi(), "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),details.getResults().getDs(),fragment.searchReferrer,0);
        } catch (Exception ignored) {
        }
    }


    /**
     * Logs the services tap, then shows the services object from the fragment's raw JSON in a
     * multi-value sheet, or a toast when the payload has no services object.
     */
    private void onMoreServicesClick(ServiceHolder holder, final View finalContentView) {
        try {
            HashMap<String, String> eventDetails = new HashMap<>();
            eventDetails.put(AnalyticsTracker.KEY_LEVEL1, "dtlpg");
            eventDetails.put(AnalyticsTracker.KEY_LEVEL2, "services");

            if (!(details.getResults().isHotel() == null) && details.getResults().isHotel().equals("1")) {
                eventDetails.put(AnalyticsTracker.KEY_LEVEL3, "71");
            }

            AnalyticsTracker.getInstance().trackEvents(eventDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LeadsTracker eventLog = LeadsTracker.getInstance();
            try {
                eventLog.setPincode(details.getResults().getSpincode());
                eventLog.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {

            }
            eventLog.sendLeadEvent("more_services", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),details.getResults().getDs(),fragment.searchReferrer,0);
        } catch (Exception ignored) {
        }

        if (fragment.detailsJson.optJSONObject("services") != null) {
            // Prefers the localized tab name when it is non-empty; otherwise it uses the plain tab
            // name as the sheet title.
            String title = holder.section.getTabnameln()!=null && holder.section.getTabnameln().length()>0?holder.section.getTabnameln():holder.section.getTabname();
            HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("Key_MultiValues", fragment.detailsJson.optJSONObject("services").toString(),  title, details, fragment);
            hotelPriceSheetFragment.setListener(fragment);
            fragment.showCommonFragment(hotelPriceSheetFragment);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.W(), VectorApp.W().getResources().getString(R.string.details_page_service_failure));
        }

    }



    /**
     * Handles a tap on an "also listed in" category. A non-empty URL goes to the deep link router;
     * otherwise the business's city and area become the running location and a category search
     * opens.
     */
    private void onAlsoListedClick(AlsoListedInBean item, final View itemView) {
        try {
            logFavoriteEvent(item.getCategory());
        } catch (Exception e) {

        }
        if (item.getUrl() != null && item.getUrl().length() > 0) {
            try {
                // The empty string is passed as the router's third argument, and any routing
                // failure is swallowed, so a bad link simply does nothing.
                DeepLinkRouter.getInstance().handleDeepLink(fragment.getActivity(), item.getUrl(), "", details.getSearchreferal());
            } catch (Exception ignored) {
            }
        } else {
            String area = "";
            String city = "";
            try {

                if (details.getResults().getCity() != null && details.getResults().getCity().trim().length() > 0) {
                    city = details.getResults().getCity();
                }

                if (details.getResults().getArea() != null && details.getResults().getArea().trim().length() > 0) {
                    area = details.getResults().getArea();
                }

                // City and area are saved only when the city is non-blank; an area without a city
                // is never stored. Example: a blank city with the area "Andheri" leaves the
                // preferences untouched.
                if (city != null && !city.isEmpty()) {

                    PrefUtil.putString2(fragment.getActivity(), "jd_running_city", city);
                    // Sets the detected/selected flag to 1 together with the city, so both
                    // preferences change together.
                    PrefUtil.putInt2(VectorApp.W(), "JD_CITY_AREA_DETECED_SELECTED", 1);

                    if (area != null && !area.isEmpty()) {
                        PrefUtil.putString2(fragment.getActivity(), "jd_running_area", area);
                    }

                    // Registering the city listener comes after the preferences are written, so it
                    // observes the updated location.
                    registerCityListener();
                }

            } catch (Exception ignored) {

            }

            // Tags the search with the current home tab and the "als" origin; if a put fails, the
            // search still runs with whatever was added.
            JSONObject expObject = new JSONObject();
            try {
                expObject.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                expObject.put("from_page", "als");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The search uses the results' city and area directly, not the values just saved, and
            // includes the category name, its catid and nid.
            HomepageUtils.openSearchResult(fragment.getActivity(), "spcall", "category_list", item.getCategory(), item.getCatid(), item.getNid(), "", "", details.getResults().getCity(), details.getResults().getArea(), "-1", HomepageUtils.genKeyS, expObject);
        }
    }





}

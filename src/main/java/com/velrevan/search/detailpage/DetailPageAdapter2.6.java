/*
 * Adapter for a listing's detail page that keeps the parsed details model and the owning fragment,
 * and binds services, reviews, carousels and icon rows from them. Bind methods read the shared
 * fields `details` and `fragment`, plus fragment state such as `reviewList`, `filterList`,
 * `priceArray` and `detailsJson`, so both must be assigned before any row binds or any click
 * fires. Click handlers first send analytics and lead events, then open a target such as an offers
 * sheet, a review list, a webview, a price sheet or the taxi screen. Tracking calls sit in their
 * own try blocks, so a tracking failure does not stop the navigation that follows.
 */
package com.velrevan.search.detailpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the list adapter and also as the listener handed to child components; `bindReviews`
 * passes `this` into each `ReviewFeedAdapter` it creates.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener , ResponseListener , SocialActionListener,
JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener , ClickListener, SocialActionListener2 {

    private static final String TAG = DetailPageAdapter2.class.getSimpleName();
    /**
     * Review feed adapter most recently created by `bindReviews`, replaced each time a review list
     * with no adapter binds.
     */
    ReviewFeedAdapter adapter;

    private LinearLayoutManager layoutManager;
    public DetailsPageDefaultModel detailsHost;
    private String currentText = "";
    /**
     * Owning fragment, null until assigned; binds and clicks call it without null checks, and it
     * supplies the activity for launching screens and most review state.
     */
    DetailsPageFragment fragment = null;
    boolean isExpanded = false;
    /**
     * Sent as the "pos" extra when the full review list opens; the shown code only reads it, so it
     * stays 0 here.
     */
    private int lastIndex = 0;
    int currentPosition = 0;
    public int maxItems = 3;
    private ArrayList<Sectiontab> sectionTabs;
    /**
     * Parsed detail response read by every bind and click; `getResults()` is dereferenced directly
     * in `bindServices`, so it must hold results before that row binds.
     */
    public NewDetailsPojo details;

    /**
     * Row holding a title, an arrow icon and a nested horizontal list, where tapping the title
     * opens the row's link.
     */
    public class CarouselHolder2 extends RecyclerView.ViewHolder {
        TextView title;
        ImageView arrowIv;
        RecyclerView carouselRv;

        /**
         * `link` must be non-null because `equals` is called on it. An empty link only hides the
         * arrow; the title stays clickable and still passes the empty string to
         * `openCarouselItem`.
         */
        public CarouselHolder2(View itemView , String link) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_carousel);
            arrowIv = itemView.findViewById(R.id.icon_iv_carousel);
            carouselRv = itemView.findViewById(R.id.rv_inner_carousel);
            if (link.equals("")) {
                arrowIv.setVisibility(View.GONE);
            }
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the constructor's `link`, so each holder keeps opening
                    // the link it was built with, even after rebinding.
                    openCarouselItem(link, v);
                }
            });
        }
        /**
         * Opens the URL through the tracker using the shared fallback URL, then logs the carousel
         * event. If opening throws, the event is skipped and the exception is swallowed, so a bad
         * link never crashes the page.
         */
        private void openCarouselItem(String peopleAlsoViewDataUrl, View view){
            try {
                AnalyticsTracker.getInstance().openUrl(fragment.getActivity(), peopleAlsoViewDataUrl, null, HomepageUtils.fallbackUrl);
                AnalyticsTracker.getInstance().trackEvent("dtpge", "prop_carousel");
            }catch (Exception e){
            }
        }


    }

    /**
     * Row for a category section, with a title, up to four subtitles and a nested item list,
     * keeping the section tab it was created for.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public TextView subtitle2Text ;
        public TextView subtitle3Text;
        public TextView subtitle4Text;

        public RecyclerView itemList;
        public Sectiontab section ;

        public CategoryHolder(@NonNull View itemView, Sectiontab sec) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_category_tv);
            subtitleText = itemView.findViewById(R.id.subtitle_category_tv);
            subtitle2Text = itemView.findViewById(R.id.subtitle2_category_tv);
            subtitle3Text = itemView.findViewById(R.id.subtitle3_category_tv);
            subtitle4Text = itemView.findViewById(R.id.subtitle4_category_tv);
            itemList = itemView.findViewById(R.id.item_list_rv);
            this.section = sec;
        }

    }
    /**
     * Row used by `bindServices`; `section` supplies the heading, and `container` with
     * `subtitleText` show only when the services overflow the first 12.
     */
    public class ServiceHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public RecyclerView itemList;
        public View container;
        public Sectiontab section ;
        public LinearLayout contentLayout;

        public ServiceHolder(View itemView, Sectiontab section) {
            super(itemView);
            this.section = section;
            container = itemView.findViewById(R.id.services_container_v);
            contentLayout = itemView.findViewById(R.id.content_layout);
            titleText = itemView.findViewById(R.id.stitle_service_tv);
            itemList = itemView.findViewById(R.id.feature_rv_service);
            subtitleText = itemView.findViewById(R.id.stitle2_service_tv);
        }
    }
    /**
     * Plain wrapper that exposes the inflated view and looks up the reviews layout inside it.
     */
    public class ContainerHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private final RelativeLayout contentLayout;

        public ContainerHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            contentLayout = itemView.findViewById(R.id.reviews_layout);
        }
    }
    /**
     * Row used by `bindReviews`; `headerLayout` collapses to zero height when there are no reviews
     * to show, and `contentLayout` is the "view all" entry.
     */
    public class BaseReviewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public final RecyclerView itemList;
        public RelativeLayout contentLayout;
        public TextView titleText;
        public LinearLayout headerLayout;


        /**
         * Looks up the review list, title, "more reviews" row and header by id inside the inflated
         * review layout.
         */
        public BaseReviewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            itemList = itemView.findViewById(R.id.review_feed_rv);
            titleText = itemView.findViewById(R.id.title_rv_reviews_average);
            contentLayout = itemView.findViewById(R.id.rv_more_reviews);
            headerLayout = itemView.findViewById(R.id.header_review_ll);
        }
    }
    /**
     * Row pairing an icon with a text label, and keeping the section tab whose data it shows.
     */
    public class IconTextHolder extends RecyclerView.ViewHolder {
        public ImageView iconImg;
        public TextView textTv;
        private View rootView ;
        public Sectiontab itemData;
        public IconTextHolder(View rootView , Sectiontab itemData) {
            super(rootView);
            iconImg = rootView.findViewById(com.visa.R.id.icon);
            textTv = rootView.findViewById(R.id.text_icon_tv);
            this.rootView = rootView;
            this.itemData = itemData;
        }
    }
    /**
     * Icon-and-text row like `IconTextHolder` that also holds a divider view and its section tab.
     */
    public class IconHolder extends RecyclerView.ViewHolder {
        public ImageView iconImg;
        public TextView textTv;
        private View rootView, divider ;
        public Sectiontab sectionTab;
        public IconHolder(View rootView , Sectiontab sectionTab) {
            super(rootView);
            iconImg = rootView.findViewById(com.visa.R.id.icon);
            textTv = rootView.findViewById(R.id.text_icon_tv);
            this.rootView = rootView;
            this.divider = rootView.findViewById(R.id.divider_v);
            this.sectionTab = sectionTab;
        }
    }

    /**
     * Runs three independent steps: an analytics event, a lead record, then the offers bottom
     * sheet. Each step has its own try block, so the sheet still opens when either tracking call
     * fails.
     */
    private void trackOffers(QuickinfoBean itemBean, View view) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsTracker.EVENT_CATEGORY, "dtlpg");
            map.put(AnalyticsTracker.EVENT_ACTION, "offers");
            // The hotel flag is a string, and only "1" adds the label; a null flag skips it
            // without throwing.
            if (details.getResults().isHotel()!=null && details.getResults().isHotel().equals("1")){
                map.put(AnalyticsTracker.EVENT_LABEL, "71");
            }
            AnalyticsTracker.getInstance().sendEvent(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            // Pincode and data city are set on the shared lead tracker before `trackLead`. The
            // inner try lets the lead still be recorded when those lookups fail.
            try {
                leadsTracker.setPincode(details.getResults().getSpincode());
                leadsTracker.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            leadsTracker.trackLead("more_offers", "dtlpg", details.getResults().getCity(),
                    details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(),
                    details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception e) {
        }
        try {
            // The sheet receives the offer URL and name, the fragment's document id and the whole
            // details model.
            OffersBottomSheet offersBottomSheet = OffersBottomSheet.newInstance(itemBean.getUrl(), itemBean.getName(), fragment.documentId, details);
            fragment.showOffersFragment(offersBottomSheet);
        } catch (Exception e) {
        }
    }

    /**
     * Shows at most 12 services in a two-column grid. For example, 17 services give a subtitle of
     * "+5 more", the first 12 items, a visible container, and a tap on the subtitle that calls
     * `showAllServices`. Twelve or fewer show every item and hide both the container and the
     * subtitle. A null or empty list hides the whole content layout.
     */
    private void bindServices (ServiceHolder holder){
        if (details.getResults().getServicesBeanList() != null && details.getResults().getServicesBeanList().size() > 0) {
            // Prefers the localized tab name, but falls back to `getTabname()` when the localized
            // name is null or only whitespace.
            if (holder.section.getTabnameln() != null && !holder.section.getTabnameln().isEmpty() && !holder.section.getTabnameln().trim().isEmpty()) {
                holder.titleText.setText(holder.section.getTabnameln());
            } else {
                holder.titleText.setText(holder.section.getTabname());
            }
            // A fresh grid manager and adapter are built on every bind, so a recycled holder never
            // keeps a stale list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 2);
            holder.itemList.setLayoutManager(gridLayoutManager);
            List<ResultsBean.ServicesBean> list = null;

            if (details.getResults().getServicesBeanList().size() > 12) {
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText("+" + (details.getResults().getServicesBeanList().size() - 12) + " " +
                        VectorApp.getInstance().getResources().getString(R.string.more));
                // `subList(0, 12)` is a view of the first 12 entries of the model's list, not a
                // separate copy.
                list = details.getResults().getServicesBeanList().subList(0, 12);
                holder.container.setVisibility(View.VISIBLE);
                // The click listener is reset on each bind and captures this holder, so it acts on
                // the currently bound section.
                holder.subtitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       showAllServices(holder, v);
                    }
                });
            } else {
                list = details.getResults().getServicesBeanList();
                holder.container.setVisibility(View.GONE);
                holder.subtitleText.setVisibility(View.GONE);
            }
            ServicesAdapter servicesAdapter = new ServicesAdapter(list, true);
            holder.itemList.setAdapter(servicesAdapter);

        } else {
            holder.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts on the first vertical-data entry, checking cases in this order: a "movies" flag scrolls
     * to show timings; `aggregatorCall` "1" opens a dialog of button options; a hotel with button
     * text and a price array opens the price sheet. Anything else opens the taxi screen or an
     * in-app webview. A lead is recorded at the end whichever case ran. The list must be
     * non-empty, since `get(0)` outside any try would throw.
     */
    private void handleButtonClick (List<VerticalDataBean> verticalDataBeanList,TextView textView , View  view){
        VerticalDataBean.ButtonUrlBean buttonUrlBean = null ;
        // Takes the first button URL of the first entry. An empty list or missing buttons lands in
        // the catch and leaves `buttonUrlBean` null, which later steps check for.
        try {
            if (verticalDataBeanList.get(0).getButton_url() != null && verticalDataBeanList.get(0).getButton_url().get(0) != null) {
                buttonUrlBean = verticalDataBeanList.get(0).getButton_url().get(0);
            }
        }catch (Exception e){}
        VerticalDataBean verticalDataBean = verticalDataBeanList.get(0);
        if (verticalDataBean.getFlag()!=null && verticalDataBean.getFlag().length()>0 && verticalDataBean.getFlag().equals("movies")){
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.detailsRecyclerView.getLayoutManager();
            // Scrolls the page's list so the show-timings row sits 20 pixels below the top; the
            // position comes from the fragment.
            layoutManager.scrollToPositionWithOffset(fragment.showTimingsPosition, 20);
        }
        else if (verticalDataBean != null && verticalDataBean.getAggregatorCall() != null && verticalDataBean.getAggregatorCall().equals("1")) {
            List<JSONObject> buttonObjectList = new ArrayList<>();
            try {
                // Re-parses the raw "vertical_data" text from the fragment's JSON, because the
                // dialog takes `JSONObject` buttons rather than beans; only the first element is
                // used.
                JSONArray jsonarrayVerticalData = new JSONArray(fragment.detailsJson.optString("vertical_data"));
                JSONObject jsonObjectVertical = jsonarrayVerticalData
                        .optJSONObject(0);
                JSONArray jsonArrayButtonUrl = jsonObjectVertical.optJSONArray("button_url");
                // Flags missing from the JSON default to "0".
                String inapp = jsonObjectVertical.optString("inapp", "0");
                String tp = jsonObjectVertical.optString("tp", "0");
                String aggregatorCall = jsonObjectVertical.optString("aggregatorCall", "0");
                // Each button object is enriched in place with listing context (city, area, paid
                // status, search id, referral, doc id, name, ds) and fixed labels, with position
                // always 0. `optJSONObject` returns the element held in the array, so the puts
                // change the array's own objects before they are collected.
                for (int index = 0; index < jsonArrayButtonUrl.length(); index++) {
                    jsonArrayButtonUrl.optJSONObject(index).put("city", details.getResults().getCity());
                    jsonArrayButtonUrl.optJSONObject(index).put("area", details.getResults().getArea());
                    jsonArrayButtonUrl.optJSONObject(index).put("paidstatus", details.getResults().getPaidstatus());
                    jsonArrayButtonUrl.optJSONObject(index).put("searchid", details.getSearch_id());
                    jsonArrayButtonUrl.optJSONObject(index).put("searchrefferal", details.getSearchreferal());
                    jsonArrayButtonUrl.optJSONObject(index).put("docid", details.getDocId());
                    jsonArrayButtonUrl.optJSONObject(index).put("cname", details.getResults().getName());
                    jsonArrayButtonUrl.optJSONObject(index).put("position", 0);
                    jsonArrayButtonUrl.optJSONObject(index).put("ds", details.getResults().getDs());
                    jsonArrayButtonUrl.optJSONObject(index).put("ll", "dtlpg");
                    jsonArrayButtonUrl.optJSONObject(index).put("li", "website_redirection");
                    buttonObjectList.add(jsonArrayButtonUrl.optJSONObject(index));
                }
                // The dialog gets the enriched buttons, the listing's contact list, the three
                // flags read above and the details model.
                DialogManager.showButtonOptions(fragment, buttonObjectList, details.getResults().getContactList(), inapp,
                        tp, aggregatorCall, details);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The button-click event is sent only when a first button was found, since its text is
            // the event label.
            if (buttonUrlBean != null) {
                try {
                    AnalyticsTracker.getInstance().trackButtonClick("dtlpg", buttonUrlBean.getText(), details.getDocId());
                } catch (Exception e) {
                }
            }
        } else if (verticalDataBean.getButton_text() != null && verticalDataBean.getButton_text().trim().length() > 0 && details.getResults().isHotel()!=null
                && details.getResults().isHotel().equals("1") && fragment.priceArray != null) {
            if (fragment.priceArray != null) {
                // The price sheet gets the price array as a JSON string and the localized "more
                // prices" title, and is given the fragment before it is shown.
                HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("Hotel_Prices", fragment.priceArray.toString(), VectorApp.getInstance().getResources().getString(R.string.more_prices), details, fragment);
                hotelPriceSheetFragment.setDetailsFragment(fragment);
                fragment.showCommonFragment(hotelPriceSheetFragment);
            }
        } else {
            // Default case; `bookingUrl` is read from the first button when one exists.
            String bookingUrl = null;
            if (buttonUrlBean != null) {
                bookingUrl = buttonUrlBean.getUrl();
            }
            // Button text matching "book a cab" in any letter case opens the taxi screen. The
            // destination is the listing's coordinates and name, started with the new-task flag.
            if (verticalDataBeanList.get(0).getButton_text() != null && verticalDataBeanList.get(0).getButton_text().trim().length() > 0 && verticalDataBeanList.get(0).getButton_text().equalsIgnoreCase("book a cab")) {
                Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
                intent.putExtra("tolatitude", details.getResults().getComplat());
                intent.putExtra("tolongitude", details.getResults().getComplong());
                intent.putExtra("tolocation", details.getResults().getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.getActivity().startActivity(intent);
            } else {
                try {
                    // When the first button has non-blank text and a non-empty URL, a webview
                    // opens. The title is the listing name for streaming or entertainment pages
                    // and the button text otherwise.
                    if (buttonUrlBean != null && buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0) {
                        if (buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                            String title = null;
                            String url = buttonUrlBean.getUrl();
                            Uri uri = Uri.parse(url);

                            if (url != null && uri.getScheme() != null &&
                                    (url.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") ||
                                            url .toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment"))) {
                                title = details.getResults().getName();
                            } else {
                                title = buttonUrlBean.getText();
                            }

                            HomepageUtils.launchInternalWebview(fragment.getActivity(), buttonUrlBean.getUrl(), title);
                        }
                    } else if (buttonUrlBean != null && buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                        String title = null;
                        String url = buttonUrlBean.getUrl();
                        Uri uri = Uri.parse(url);

                        if (url != null && uri.getScheme() != null &&
                                (url.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") ||
                                        url .toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment"))) {
                            title = details.getResults().getName();
                        } else {
                            title = verticalDataBeanList.get(1).getButton_text();
                        }

                        HomepageUtils.launchInternalWebview(fragment.getActivity(), buttonUrlBean.getUrl(), title);
                    }
                } catch (Exception e) {
                    if (buttonUrlBean != null && buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0) {
                        HomepageUtils.launchInternalWebview(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                    } else {
                        HomepageUtils.launchInternalWebview(fragment.getActivity(), buttonUrlBean.getUrl(), verticalDataBeanList.get(0).getButton_text());
                    }
                }

            }

            if (buttonUrlBean != null) {
                try {
                    AnalyticsTracker.getInstance().trackButtonClick("dtlpg", buttonUrlBean.getText(), details.getDocId());
                } catch (Exception e) {
                }
            }
        }
        // Lead tracking runs after every case. Its action label comes from the first entry's
        // `getLi()`, and its referrer from the fragment's `searchReferrer`, not from the details
        // model.
        try {
            String trackString = " button text====" + textView.getText().toString();
            LeadsTracker moveFunctionLeads = LeadsTracker.getInstance();
            try {
                moveFunctionLeads.setPincode(details.getResults().getSpincode());
                moveFunctionLeads.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            moveFunctionLeads.trackLead(verticalDataBeanList.get(0).getLi(), "dtlpg", details.getResults().getCity(),
                    details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(),
                    details.getResults().getName(), details.getResults().getDs(), fragment.searchReferrer, 0);
        } catch (Exception e){}
    }

    /**
     * Collapses the header and returns early when there are no filters or no reviews, or when the
     * closed-down flag is "1". Otherwise it shows the header and attaches or refreshes the review
     * feed adapter. After that it sets the title and shows the "view all" row when there are more
     * than three rating feeds. Any exception in the header section returns before the title and
     * "view all" are touched.
     */
    private void bindReviews(BaseReviewHolder holder, int position){
        try {
            try {
                // `filterList.size()` is evaluated first, so a null filter list throws; the inner
                // catch then returns with the header left as it was.
                if (fragment.filterList.size() <= 0 || fragment.reviewList == null || fragment.reviewList.size() <= 0
                        || details.getResults().getCloseddown_flag().equals("1")) {
                    holder.headerLayout.setVisibility(View.GONE);
                    // Besides GONE, the height is forced to 0, and the visible case restores
                    // WRAP_CONTENT, because a recycled holder may come back in either state.
                    ViewGroup.LayoutParams params = holder.headerLayout.getLayoutParams();
                    params.height = 0;
                    holder.headerLayout.setLayoutParams(params);
                    return;
                } else {
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = holder.headerLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.headerLayout.setLayoutParams(params);
                    // An adapter is created only when the list has none. A recycled holder keeps
                    // its adapter, so a rebind only refreshes it in the else branch.
                    if (holder.itemList.getAdapter() == null) {
                        // When hotel reviews exist, the feed adapter also gets the hotel review
                        // list and sort options built from the hotel reviewer, hotel case name, JD
                        // rating and JD review count.
                        if (details.getmHotelReview() != null && details.getmHotelReview().getReviewList() != null && details.getmHotelReview().getReviewList().size() > 0) {
                            try {
                                // The feed adapter receives this adapter as its listener, together
                                // with the fragment's reviews, filters, feed count and ratings
                                // model, plus the listing's ids, name, area and paid status.
                                adapter = new ReviewFeedAdapter(fragment.getActivity(), fragment.reviewList, 0, fragment.filterList, this, "0",
                                        details.getDocId(), details.getResults().getName(), details.getResults().getArea(), details.getResults().getGdocids(), details.getResults().getPaidstatus(),
                                        fragment.feedCount, details.getmHotelReview().getReviewList(), null, false, fragment.ratingsListModel);
                                adapter.setSortOptions(fragment.hotelReviewerName, fragment.hotelCaseName, details.getResults().getComprating(), details.getResults().getTotJdReviews());
                                holder.itemList.setAdapter(adapter);
                            } catch (Exception e) {
                                // If building the feed adapter fails, the list stays without an
                                // adapter and the method returns before the title and "view all"
                                // row are set.
                                return;
                            }
                        } else {
                            try {
                                adapter = new ReviewFeedAdapter(fragment.getActivity(), fragment.reviewList, 0, fragment.filterList, this, "0",
                                        details.getDocId(), details.getResults().getName(), details.getResults().getArea(), details.getResults().getGdocids(), details.getResults().getPaidstatus(),
                                        fragment.feedCount, null, null, false, fragment.ratingsListModel);

                                holder.itemList.setAdapter(adapter);
                            } catch (Exception e) {
                                return;
                            }
                        }
                    } else {
                        if (details.getmHotelReview() != null && details.getmHotelReview().getReviewList() != null && details.getmHotelReview().getReviewList().size() > 0) {
                            // This local variable hides the field; it only refreshes the sort
                            // options on the adapter already attached.
                            ReviewFeedAdapter adapter = (ReviewFeedAdapter) holder.itemList.getAdapter();
                            adapter.setSortOptions(fragment.hotelReviewerName, fragment.hotelCaseName, details.getResults().getComprating(), details.getResults().getTotJdReviews());
                        }
                        // Tells the attached adapter to redraw, so changes to the fragment's
                        // review lists show without building a new adapter.
                        holder.itemList.getAdapter().notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                return;
            }

            if (details != null && details.getRatingFeedCount() != 0) {
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.rating_n_reviews));
            } else {
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.rating_n_reviews));
            }

            // "View all" appears only when the rating feed count is above 3; a count of 4 shows it
            // and a count of 3 hides it.
            if (fragment.reviewList != null && details.getRatingFeedCount() > 3) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Analytics event, favorite event and lead are each isolated in their own
                        // try blocks, so the review list still opens if any of them fails.
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.EVENT_CATEGORY, "dtlpg");
                            map.put(AnalyticsTracker.EVENT_ACTION, "viewallrating");
                            if (details.getResults().isHotel()!=null && details.getResults().isHotel().equals("1")){
                                map.put(AnalyticsTracker.EVENT_LABEL, "71");
                            }
                            AnalyticsTracker.getInstance().sendEvent(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {

                            logFavoriteEvent("review_view_all");
                        } catch (Exception ex) {
                        }
                        try {
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            try {
                                leadsTracker.setPincode(details.getResults().getSpincode());
                                leadsTracker.setDataCity(details.getResults().getData_city());
                            } catch (Exception e) {
                            }
                            leadsTracker.trackLead("viewallrating", "dtlpg", details.getResults().getCity(),
                                    details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(),
                                    details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
                        } catch (Exception e) {
                        }
                        // Arguments for the full review screen: document id, search mode, start
                        // position, feed count, group doc ids, name and area.
                        Bundle bundle = new Bundle();
                        bundle.putString("DOCID", fragment.documentId);
                        bundle.putString("smode", fragment.searchMode);
                        bundle.putInt("pos", lastIndex);
                        bundle.putLong("fcount", fragment.feedCount);
                        bundle.putString("gdocids", details.getResults().getGdocids());
                        bundle.putString("name", details.getResults().getName());
                        bundle.putString("area", details.getResults().getArea());
                        // Hotel listings also pass the hotel case and reviewer names, the JD
                        // rating and review count, and review type "3".
                        if (details.getmHotelReview() != null && details.getmHotelReview().getReviewList() != null && details.getmHotelReview().getReviewList().size() > 0) {
                            bundle.putBoolean("hotelreview", true);
                            bundle.putString("hotelcase", fragment.hotelCaseName);
                            bundle.putString("hoteldp", fragment.hotelReviewerName);
                            bundle.putString("jdrating", details.getResults().getComprating());
                            bundle.putString("jdreview", details.getResults().getTotJdReviews());
                            bundle.putString(AllReviews.REVIEW_TYPE_KEY, "3");
                        }
                        // Skips opening the screen when the fragment has no activity, since the
                        // fragment may be detached by the time of the click.
                        if (fragment.getActivity() != null) {
                            ReviewListFragment reviewListFragment = new ReviewListFragment();
                            VectorApp.getInstance().openFragmentScreen(fragment.getActivity(), reviewListFragment, bundle, "allreview", new JSONObject());
                        }
                    }
                });
            } else {
                holder.contentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the quick-info item's URL in the in-app webview, titled with the item's name.
     */
    private void openBeanUrl(QuickinfoBean itemBean, View view){
      HomepageUtils.launchInternalWebview(fragment.getActivity(), itemBean.getUrl(), itemBean.getName());
    }
}

/*
 * Binds the detail-page sections of one listing into RecyclerView rows and handles the taps on
 * those rows. Each section is described by a Sectiontab, and a holder class matches each kind of
 * section. Bind methods read the listing from the details field and fill views or child adapters.
 * Click handlers first send tracking through AnalyticsTracker, LeadsTracker and logFavoriteEvent,
 * each in its own try block, then open a bottom sheet, an activity or a URL through the fragment
 * field. Both details and fragment must be set before any bind or click, and isExpanded is shared
 * by every offer list this adapter tracks.
 */
package com.velrevan.search.detailpage;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ProductCarouselAdapter2;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageAdapter;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.WebChromeCallbacks;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {
    public DetailsPageDefaultModel detailsHost;
    public ResultPageModel pageController;
    /**
     * Parsed listing response read by every bind and click method; nearly every call chains
     * through getResults(), so a null here or in getResults() ends up in the surrounding catch
     * blocks or throws in the unguarded steps.
     */
    public NewDetailsPojo details;
    /**
     * Last redirection URL seen by handleTabClick for a section that is not "Edit this listing";
     * it is stored even when the section's action matches neither branch.
     */
    private String currentUrl = "";
    private int pendingCount;
    ReviewFeedAdapter adapter;
    /**
     * Host fragment that supplies the activity, detailsJson, priceArray, searchReferrer,
     * documentId and maxAdults; it starts as null and must be assigned before any click handler or
     * sheet opener runs.
     */
    MovieDetailFragment fragment = null;

    boolean expanded = false;
    int arrowRotation2 = 0;
    /**
     * Set by the first onScrolled of any offer list that has items, so the immediate impression
     * send happens once per adapter and not once per list.
     */
    boolean isExpanded = false;

    /**
     * Holder for a titled category row with three text fields, a price line, an extra info line
     * and a nested item list; it keeps the Sectiontab it was created for.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public TextView titleView, subtitleView, valueView;
        public TextView priceView, extraInfoView;
        public RecyclerView itemList;

        public CategoryHolder(@NonNull View itemView, Sectiontab section) {
            super(itemView);
            titleView = itemView.findViewById(2131368355);
            subtitleView = itemView.findViewById(2131368357);
            valueView = itemView.findViewById(2131368356);
            priceView = itemView.findViewById(R.id.txt4);
            extraInfoView = itemView.findViewById(R.id.txt5);
            itemList = itemView.findViewById(2131368359);
            this.section = section;
        }
    }

    /**
     * Holder for a section drawn in a WebView, tied to its Sectiontab.
     */
    public class WebHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public WebView webView;

        public WebHolder(View root, Sectiontab section) {
            super(root);
            webView = root.findViewById(R.id.webview);
            this.section = section;
        }
    }

    /**
     * Holder for an icon beside a line of text; it keeps the root view and the section data it was
     * built from.
     */
    public class IconTextHolder extends RecyclerView.ViewHolder {
        public Sectiontab itemData;
        public ImageView iconView;
        public TextView textView;
        private View rootView;

        public IconTextHolder(View root, Sectiontab data) {
            super(root);
            iconView = root.findViewById(com.visa.R.id.icon);
            textView = root.findViewById(2131369404);
            rootView = root;
            itemData = data;
        }


    }

    /**
     * Holder for the JD cash style info row that bindJdCash fills; its container takes the row's
     * click listener. The section argument is not stored.
     */
    private class InfoRowHolder extends RecyclerView.ViewHolder {
        TextView titleView, subtitleView;
        TextView bText, extraView, buttonView;
        ImageView iconView;
        ConstraintLayout container;

        public InfoRowHolder(@NonNull View root, Sectiontab section) {
            super(root);
            titleView = root.findViewById(2131370134);
            subtitleView = root.findViewById(2131370127);
            iconView = root.findViewById(2131362398);
            ImageView arrowIcon = root.findViewById(R.id.arrow4);
            container = root.findViewById(R.id.cl_item_list_item_container);
            TextView titleView2 = root.findViewById(R.id.txt2Cap);
            buttonView = root.findViewById(2131369916);
            bText = root.findViewById(R.id.txtB);
            extraView = root.findViewById(R.id.txt6);
        }
    }

    /**
     * Holder for a titled carousel whose title opens a deeplink; path must be non-null, because
     * equals is called on it.
     */
    public class CarouselHolder2 extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        RecyclerView carousel;

        public CarouselHolder2(View itemView, String path) {
            super(itemView);
            titleView = itemView.findViewById(2131370070);
            iconView = itemView.findViewById(R.id.arrow);
            carousel = itemView.findViewById(2131368282);
            // An empty path hides the arrow icon, but the title still gets the click listener, so
            // a tap then hands an empty path to the deeplink handler.
            if (path.equals("")) {
                iconView.setVisibility(View.GONE);
            }

            titleView.setOnClickListener(view -> openCarouselItem(path, view));
        }

        private void openCarouselItem(String path, View view) {
            // Any failure, including a null fragment, is swallowed, so a bad path just makes the
            // tap do nothing; the event is tracked only after the deeplink call returns.
            try {
                AnalyticsTracker.getInstance().handleDeeplink(fragment.getActivity(), path, null, HomepageUtils.fallbackUrl);
                AnalyticsTracker.getInstance().trackEvent("dtpge", "prop_carousel");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holder for a horizontal offer list and its title; attachOfferScrollTracking adds impression
     * tracking to its itemList.
     */
    private class HorizontalListHolder extends RecyclerView.ViewHolder {
        RecyclerView itemList;
        Sectiontab section;
        TextView titleView;

        public HorizontalListHolder(@NonNull View root, Sectiontab section) {
            super(root);
            this.section = section;
            titleView = root.findViewById(2131366850);
            itemList = root.findViewById(2131366810);
        }
    }


    /**
     * Sends the offers tap to page analytics, favorite logging and lead tracking, then opens the
     * offers bottom sheet for this section; the sheet opens even when every tracking step fails.
     */
    private void openMoreOffers(Sectiontab section, View view) {
        try {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            eventMap.put(AnalyticsTracker.KEY_ACTION, "offers");
            // isHotel returns a string flag, and only "1" adds the vertical key, so null or any
            // other value leaves the event without it.
            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                eventMap.put(AnalyticsTracker.KEY_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().trackEventMap(eventMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            logFavoriteEvent("top_offers");
        } catch (Exception e) {
        }
        // The inner try lets trackClick run even when pincode or data city cannot be read; the
        // outer try drops the click event if the listing fields themselves fail.
        try {
            LeadsTracker eventTracker = LeadsTracker.getInstance();
        try {
            eventTracker.setPincode(details.getResults().getSpincode());
            eventTracker.setDataCity(details.getResults().getData_city());
        } catch (Exception e) {
        }
            eventTracker.trackClick("more_offers", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception e) {
        }

        // The sheet gets the section's API call and tab name plus the fragment's documentId and
        // the whole details object; this step has no try, so an exception here reaches the caller.
        OffersBottomSheet offersSheet = OffersBottomSheet.newInstance(section.getApicall(), section.getTabname(), this.fragment.documentId, details
        );
        this.fragment.showOffersFragment(offersSheet);
    }




    /**
     * Fills the JD cash row from details.getResults().getJdcash(), setting each text only when its
     * field is non-null, so missing fields keep whatever text the layout or an earlier bind left
     * in the view.
     */
    private void bindJdCash(InfoRowHolder holder) {
        if (details.getResults().getJdcash() != null) {

            if (details.getResults().getJdcash().getHeading() != null) {
                holder.titleView.setText(details.getResults().getJdcash().getHeading());
            }
            if (details.getResults().getJdcash().getButton() != null) {
                holder.buttonView.setText(details.getResults().getJdcash().getButton());
            }
            if (details.getResults().getJdcash().getB_txt() != null) {
                holder.bText.setText(details.getResults().getJdcash().getB_txt());
            }
            if (details.getResults().getJdcash().getOffer_desc() != null) {
                holder.extraView.setText(details.getResults().getJdcash().getOffer_desc());
            }
            if (details.getResults().getJdcash().getDesc() != null) {
                holder.subtitleView.setText(details.getResults().getJdcash().getDesc());
            }

            // The background image loads only when its URL is non-blank after trim; the Glide
            // request gets a RoundedCornersTransform, disk caching of all data and the icon view
            // as its target, and any load error is only printed.
            try {
                if (details.getResults().getJdcash().getBgimg() != null && details.getResults().getJdcash().getBgimg().trim().length() > 0) {

                    DrawableRequestBuilder<String> glideRequest = Glide.u(VectorApp.getInstance())
                            .z(details.getResults().getJdcash().getBgimg());
                    glideRequest.M();
                    glideRequest.G();
                    glideRequest.F(new RoundedCornersTransform(VectorApp.getInstance(), 5, 0));
                    glideRequest.L(DiskCacheStrategy.ALL);
                    glideRequest.m(holder.iconView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The whole container, not a single child view, takes the tap, and it calls
            // refreshSafely.
            holder.container.setOnClickListener(view -> refreshSafely(view));

            // The tooltip waits 0 ms for most listings and 3 * 1000 = 3000 ms for hotels (isHotel
            // equal to "1").
            long delayMs = 0;
            try {
                if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                    delayMs = 3 * 1000;
                }
                // The JD cash tooltip is posted only when no voucher is available, the reverse of
                // bindVoucher, which shows its tip only when JD cash is not available.
                if (!details.getResults().getVoucherAvailable()) {
                    holder.container.postDelayed(() -> showJdCashTooltip(holder), delayMs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Tracks a guest_change lead and then opens the guest count picker; the picker opens even when
     * tracking throws.
     */
    private void onGuestCountClicked(View view) {

        try {

            LeadsTracker eventTracker = LeadsTracker.getInstance();
            try {
                eventTracker.setPincode(details.getResults().getSpincode());
                eventTracker.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            eventTracker.trackClick("guest_change", "dtlpg", details.getResults().getCity(),
                    details.getResults().getArea(), details.getSearch_id(),
                    details.getResults().getPaidstatus(),
                    details.getDocId(),
                    details.getResults().getName(),
                    details.getResults().getDs(),
                    details.getSearchreferal(), 0);
        } catch (Exception e) {

        }

        // The picker is given the fragment and its maxAdults value, which sets the upper limit of
        // the picker.
        ValuePickerDialogFragment dialogFragment = ValuePickerDialogFragment.newInstance(this.fragment, this.fragment.maxAdults);

        // The cast needs the host activity to be an AppCompatActivity, or it throws
        // ClassCastException; the sheet is shown under the tag "NumberPickerBottomSheet".
        dialogFragment.show(((AppCompatActivity) fragment.getActivity())
                        .getSupportFragmentManager(),
                "NumberPickerBottomSheet");


    }

    /**
     * Opens the hotel price sheet using the JSON object stored in detailsJson under the section's
     * usenode; the view argument is not read.
     */
    private void openTabFragment(String click_type, Sectiontab section, String dateVal, View view) {

        // optJSONObject returns null when the key is missing or is not an object, and toString
        // then throws, so usenode must name an object node in detailsJson.
        HotelPriceSheetFragment jsonBottomSheet = HotelPriceSheetFragment.newInstance(click_type, this.fragment.detailsJson.optJSONObject(section.getUsenode()).toString(), dateVal, this.details, this.fragment);
        jsonBottomSheet.setListener(this.fragment);
        this.fragment.showCommonFragment(jsonBottomSheet);

    }


    /**
     * Builds a new ProductCarouselAdapter2 on every bind, unlike bindRealEstate, and passes the
     * listing's city, area, pincode and the fragment's locationJson so the product cards can use
     * them.
     */
    private void bindMarketPlace(PhotoHolder holder, int pos) {
        holder.itemList.setAdapter(new ProductCarouselAdapter2(details.getResults().getMarketPlaceResultPageListModel(), details.getResults().getMpProductbasepath(), fragment.getActivity(), details.getResults().getCity(), details.getResults().getArea(), details.getResults().getSpincode(), fragment.locationJson, "dtlpage"));
        holder.titleView.setText(details.getResults().getMpProductHeader());
    }


    /**
     * Routes a section tap by tab name and action type: "Edit this listing" opens an internal
     * webview, action "Website" opens the URL stored in detailsJson, and "Web_Redirect" opens the
     * section URL or jdpay.
     */
    private void handleTabClick(Sectiontab section, View view) {
        String tabName = section.getTabname();
        String usenode = section.getUsenode();
        // The tab name is compared ignoring case, so "EDIT THIS LISTING" takes this branch too; a
        // null tab name falls through to the else branch.
        if (tabName != null && tabName.equalsIgnoreCase("Edit this listing")) {
            try {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                eventMap.put(AnalyticsTracker.KEY_ACTION, "editlisting");

                if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                    eventMap.put(AnalyticsTracker.KEY_VERTICAL, "71");
                }

                AnalyticsTracker.getInstance().trackEventMap(eventMap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                LeadsTracker eventTracker = LeadsTracker.getInstance();
                try {
                    eventTracker.setPincode(details.getResults().getSpincode());
                    eventTracker.setDataCity(details.getResults().getData_city());
                } catch (Exception e) {
                }
                eventTracker.trackClick("editlisting", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
            } catch (Exception e) {
            }
            try {
                logFavoriteEvent("edit_listing");
            } catch (Exception ignored) {
            }
            // App parameters are appended to the section's redirection URL before the internal
            // webview loads it, and the page title comes from the addimagecat string resource.
            String stringUrl = HomepageUtils.appendAppParams(section.getRedirectionUrl(), fragment.getActivity());
            HomepageUtils.launchInternalWebview(fragment.getActivity(), stringUrl, VectorApp.getInstance().getResources().getString(R.string.addimagecat));
        } else {
            String typeViewAction = section.getTypeViewAction();
            String redirectionUrl = section.getRedirectionUrl();
            currentUrl = redirectionUrl;
            // usenode must be non-null here because isEmpty is called on it; an empty usenode
            // skips the website branch even when the action is "Website".
            if (!usenode.isEmpty() && section.getTypeViewAction().equalsIgnoreCase("Website")) {
                // A missing node gives an empty string, which is then opened as the URL.
                String jdwebsite = fragment.detailsJson.optString(usenode, "");
                try {
                    LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
                    // The event name gets the current search text when it is non-blank, e.g.
                    // search text "dentist" gives "Client_Website_dentist".
                    String gaEvent = "Client_Website";
                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                        gaEvent = "Client_Website_" + VectorApp.getInstance().getCurrentSearchText();
                    }
                    eventMap.put("event", gaEvent);
                    if (details.getSearchreferal() != null && details.getSearchreferal().trim().length() > 0) {
                        eventMap.put("referrer", details.getSearchreferal());
                    }
                    eventMap.put("ll", "dtlpg");
                    HomepageUtils.addCommonParams(eventMap);
                    VectorApp.getInstance().logAnalyticsEvent(fragment.getActivity(), eventMap, gaEvent);
                } catch (Exception e) {
                }
                // Only the node named exactly "website" opens in a custom tab; any other node
                // opens through HomepageUtils.openUrl, and both paths log the same "visit my
                // website" document event.
                if (usenode.equals("website")) {
                    HomepageUtils.openUrlInCustomTab(fragment.getActivity(), jdwebsite, 0);
                    try {
                        AnalyticsTracker.getInstance().trackDocEvent("dtlpg", "visit my website", details.getDocId());
                    } catch (Exception e) {
                    }

                } else {
                    HomepageUtils.openUrl(fragment.getActivity(), fragment.detailsJson.optString(usenode, ""), "");
                    try {
                        AnalyticsTracker.getInstance().trackDocEvent("dtlpg", "visit my website", details.getDocId());
                    } catch (Exception e) {
                    }
                }

                try {
                    LeadsTracker eventTracker = LeadsTracker.getInstance();
                    try {
                        eventTracker.setPincode(details.getResults().getSpincode());
                        eventTracker.setDataCity(details.getResults().getData_city());
                    } catch (Exception e) {
                    }
                    // This lead click reports fragment.searchReferrer as its referrer, while the
                    // other lead clicks in this file report details.getSearchreferal().
                    eventTracker.trackClick("website", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.searchReferrer, 0);
                } catch (Exception e) {
                }
                try{
                    logFavoriteEvent("visit_our_website");
                }catch (Exception e){}
            } else if (typeViewAction != null && typeViewAction.equalsIgnoreCase("Web_Redirect")) {
                String s = "redirection_url1===" + redirectionUrl;
                // A redirection URL that contains "jdpay" is tracked and handed to openJdPay
                // instead of being opened as a plain URL.
                if (redirectionUrl != null && redirectionUrl.contains("jdpay")) {
                    AnalyticsTracker.getInstance().trackEvent("dtlpge", "jdpay");
                    try {
                        LeadsTracker eventTracker = LeadsTracker.getInstance();
                        try {
                            eventTracker.setPincode(details.getResults().getSpincode());
                            eventTracker.setDataCity(details.getResults().getData_city());
                        } catch (Exception e) {
                        }
                        eventTracker.trackClick("jdpay", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
                    } catch (Exception e) {
                    }
                    try{
                    logFavoriteEvent("jdpay_escrow");
            }catch (Exception e){}




                    openJdPay();
                } else {
                    // Every other Web_Redirect URL, null included, goes to HomepageUtils.openUrl
                    // with an empty third argument.
                    HomepageUtils.openUrl(fragment.getActivity(), redirectionUrl, "");
                }

            }
        }
    }

    /**
     * Attaches the real estate results adapter only once per holder: a recycled holder that
     * already has an adapter keeps it, while the header text is set again on every bind.
     */
    private void bindRealEstate(CarouselHolder2 holder, int pos) {
        String s = ("called " + pos);
        // A null results list leaves the carousel without an adapter, but the header is still set
        // from getRealEstateHeader.
        if (details.getResults().getRealEstateResultPageListModels() != null && holder.carousel.getAdapter() == null) {
            ResultPageAdapter aadpter = new ResultPageAdapter(details.getResults().getRealEstateResultPageListModels(), fragment.getActivity(), "", fragment.searchReferrer, details.getResults().getSpincode(), details.getResults().getCity(), details.getResults().getArea(), false);
            holder.carousel.setAdapter(aadpter);
        }
        holder.titleView.setText(details.getResults().getRealEstateHeader());
    }


    /**
     * Adds a scroll listener that gathers impressions for offers on screen and sends them through
     * LeadsTracker; both maps belong to this call and keep growing for as long as the listener
     * stays attached.
     */
    private void attachOfferScrollTracking(HorizontalListHolder holder, List<DetailsVendorOfferData> listing) {

        // Both maps are keyed by offer id, so an offer seen again replaces its own entry and is
        // not added twice; LinkedHashMap keeps the order in which offers first appeared.
        LinkedHashMap<String, DetailsVendorOfferData> listingObjectMap = new LinkedHashMap<>();
        LinkedHashMap<String, JSONObject> eventMap = new LinkedHashMap<>();
        holder.itemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {

                    int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Collect the offers whose views are shown more than 40 percent
                    for (int position = firstVisiblePosition; position < lastVisiblePosition; position++) {


                        // Adapter position p maps to listing index p - 1, so position 0 is never
                        // tracked; for example, positions 1 to 3 read offers 0 to 2.
                        if ((position - 1) >= 0 && listing.size() > 0) {

                            View V1 = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(position);
                            if (V1 != null) {

                                int visibility = visibleWidthPercent(V1);
                                if (visibility > 40) {


                                    // Only offers whose impression status is "4" or "0" are
                                    // collected; a null status throws, which the outer catch turns
                                    // into a printed stack trace for this scroll callback.
                                    if (listing.size() > 0 && (listing.get(position - 1).getImpressionjdtracstatus().equals("4") || listing.get(position - 1).getImpressionjdtracstatus().equals("0")))
                                        try {

                                            // An offer whose event data is not valid JSON is
                                            // skipped, and the rest of the loop goes on.
                                            JSONObject impressionObject = new JSONObject(listing.get(position - 1).getEventData());
                                            listingObjectMap.put(listing.get(position - 1).getOfferid(), listing.get(position - 1));
                                            eventMap.put(listing.get(position - 1).getOfferid(), impressionObject);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                }
                            }
                        }
                    }

                    if (listing.size() > 0) {

                        // The first scroll of any non-empty list sends the gathered impressions at
                        // once; after that, sends happen only when scrolling goes idle.
                        if (!isExpanded && listing.size() > 0) {

                            isExpanded = true;
                            try {

                                LeadsTracker eventTracker = LeadsTracker.getInstance();
                                eventTracker.setPincode(details.getResults().getSpincode());

                                eventTracker.trackOfferImpressions(listingObjectMap,
                                        details.getResults().getCity(),
                                        details.getResults().getArea(), eventMap,
                                        details.getSearch_id(), details.getSearchreferal());
                            } catch (Exception e) {
                                DebugLog.logPair("Exception ->",e.toString());
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Dragging and settling send nothing; only the idle state sends the maps, and each
            // idle send includes every offer gathered so far.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            LeadsTracker eventTracker = LeadsTracker.getInstance();
                            eventTracker.setPincode(details.getResults().getSpincode());
                            eventTracker.trackOfferImpressions(listingObjectMap,
                                    details.getResults().getCity(),
                                    details.getResults().getArea(), eventMap,
                                    details.getSearch_id(),details.getSearchreferal());

                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }

            }
        });

    }

    /**
     * Tracks the call_noprice event and then calls makeCall; the call still happens if tracking
     * fails.
     */
    private void onCallNoPriceClicked(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("dtlpg", "call_noprice");
        } catch (Exception e) {
            e.printStackTrace();
        }
        makeCall();
    }

    /**
     * Binds the vendor voucher list with a new VoucherAdapter2 on each bind, using the section's
     * tab name both as the title and as an adapter argument.
     */
    private void bindVoucher(RatingHolder holder) {
        VoucherAdapter2 headerAdapter = new VoucherAdapter2(details.getResults().getVendor_voucher(), true, fragment.getActivity(), this.fragment, details.getDocId(), details.getResults().getName(), details.getResults().getCity(), details.getResults().getArea(), details.getSearchreferal(), holder.section.getTabname(), details.getResults().getHot_cnid(), null);
        holder.itemList.setAdapter(headerAdapter);

        holder.titleView.setText(holder.section.getTabname());
        try {
            // "View all" shows only when the section count is above 2, e.g. a count of 3 shows it
            // and 2 hides it; if reading the count throws, the button keeps its last visibility.
            if (holder.section.getCount() > 2) {
                holder.viewAllButton.setVisibility(View.VISIBLE);
            } else {
                holder.viewAllButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in bindJdCash, the tip waits 3000 ms for hotels and 0 ms otherwise; isHotel is copied
        // into a final local so the posted lambda can capture it.
        long delayMs = 0;
        try {
            boolean isHotel = false;
            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                delayMs = 3 * 1000;
                isHotel = true;
            }
            // The voucher tip is posted only when JD cash is not available.
            if (!details.getResults().getJdCashavailable()) {
                boolean finalIsHotel = isHotel;
                holder.titleView.postDelayed(() -> showVoucherTip(holder, finalIsHotel), delayMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the report tap in three independent steps, then opens ReportErrorActivity with the
     * listing's name, doc id, paid status, city, area, ds, referrer and search id as extras.
     */
    private void onReportIssueClicked(View view) {
        try {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            eventMap.put(AnalyticsTracker.KEY_ACTION, "reportissue");
            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                eventMap.put(AnalyticsTracker.KEY_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().trackEventMap(eventMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            logFavoriteEvent("report_an_error");
        }catch (Exception e){}
        try {
            LeadsTracker eventTracker = LeadsTracker.getInstance();
            try {
                eventTracker.setPincode(details.getResults().getSpincode());
                eventTracker.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            eventTracker.trackClick("reportissue", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.searchReferrer, 0);
        } catch (Exception e) {
        }
        // The extras are read from details here without a try, so a null getResults() throws
        // before the activity starts.
        Intent callIntent = new Intent(fragment.getActivity(), ReportErrorActivity.class);
        callIntent.putExtra("comp_name", this.details.getResults().getName());
        callIntent.putExtra("doc_id", this.details.getDocId());
        callIntent.putExtra("paid_status", this.details.getResults().getPaidstatus());
        callIntent.putExtra("city", this.details.getResults().getCity());
        callIntent.putExtra("area", this.details.getResults().getArea());
        callIntent.putExtra("ds", this.details.getResults().getDs());
        callIntent.putExtra("searchreferal", this.details.getSearchreferal());
        callIntent.putExtra("search_id", this.details.getSearch_id());
        callIntent.putExtra("ll", "dtlpg");
        fragment.getActivity().startActivity(callIntent);
        // The slide-up transition is set right after startActivity, the point where it applies to
        // this launch.
        fragment.getActivity().overridePendingTransition(R.anim.activity_slide_up_info2, R.anim.activity_hold_info);
    }

    /**
     * Builds a SlideTimerTask bound to this adapter, the given holder and a slide index, for
     * scheduling on a java.util.Timer.
     */
    @NonNull
    private TimerTask newRefreshTask(MultiSectionHolder holder, int index) {
        return new SlideTimerTask(this, holder, index);
    }

    /**
     * Performs the same tracking and guest picker steps as onGuestCountClicked.
     */
    private void onGuestCountTapped(View view) {

        try {

            LeadsTracker eventTracker = LeadsTracker.getInstance();
            try {
                eventTracker.setPincode(details.getResults().getSpincode());
                eventTracker.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            eventTracker.trackClick("guest_change", "dtlpg", details.getResults().getCity(),
                    details.getResults().getArea(), details.getSearch_id(),
                    details.getResults().getPaidstatus(),
                    details.getDocId(),
                    details.getResults().getName(),
                    details.getResults().getDs(),
                    details.getSearchreferal(), 0);
        } catch (Exception e) {

        }

        ValuePickerDialogFragment dialogFragment = ValuePickerDialogFragment.newInstance(this.fragment, this.fragment.maxAdults);
        dialogFragment.show(((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager(),
                "NumberPickerBottomSheet");

    }

    /**
     * Opens the hotel price sheet with the fragment's priceArray serialized to a JSON string;
     * priceArray must be non-null, or toString throws, and the view argument is not read.
     */
    private void openJsonFragment(String click_type, String dateVal, View view) {
        HotelPriceSheetFragment jsonBottomSheet = HotelPriceSheetFragment.newInstance(click_type, this.fragment.priceArray.toString(), dateVal, this.details, this.fragment);
        jsonBottomSheet.setListener(this.fragment);
        this.fragment.showCommonFragment(jsonBottomSheet);
    }
}

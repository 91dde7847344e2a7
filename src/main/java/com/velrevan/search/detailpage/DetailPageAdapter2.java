/*
 * Binds the sections of a business detail page into a RecyclerView, using two views of the same
 * listing: the parsed NewDetailsPojo for values and flags, and the raw JSONObject for localized
 * "ln" text with plain fallbacks. Each ViewHolder type wraps one section layout, and private bind
 * and click helpers fill it in from both sources. All holders and helpers share the hosting
 * DetailPageFragment, which supplies the activity, check-in dates, the services JSON, report flags
 * and a JD Pay URL. Click helpers do their UI step first and then send lead tracking inside nested
 * try blocks, so a tracking failure never blocks the UI step.
 */
package com.velrevan.search.detailpage;

import android.graphics.Rect;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.json.JSONObject;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.favourites.CallLinkSpan;
import com.velrevan.search.reveiwnew.RatingAndReview;
import java.util.HashMap;
import org.json.JSONArray;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.detailpage.detailsbean.OpstringBean;
import com.velrevan.search.detailpage.detailsbean.Overallscore;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.detailpage.detailsbean.Scoreslider;
import com.velrevan.search.util.AppHelper;
import java.util.LinkedHashMap;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.RateCardFragment;
import com.velrevan.search.util.AppLogger;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.social.TextLayoutHelper;
import java.util.Iterator;
import android.net.Uri;
import androidx.recyclerview.widget.GridLayoutManager;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import java.util.Locale;
import org.json.JSONException;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.webview.PrefUtil;
import android.content.Context;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData;
import com.velrevan.search.movieresultpage.DateItem;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.social.socialreaction.SocialReaction;
import android.webkit.WebView;
import com.velrevan.search.resultpage.ProductCarouselAdapter2;
import com.velrevan.search.resultpage.ResultPageAdapter;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import java.util.TimerTask;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.resultpage.ActionInfo;
import android.graphics.Paint;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.social.SocialShareActivity;
import android.Manifest;
import android.preference.PreferenceManager;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.android.speechutils.preferences.PreferenceUtils;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.jdpayupi.BillPayActivity;
import com.velrevan.search.resultpage.ApiResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.rating.RatingListener;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import java.util.Map;
import com.velrevan.search.detailpage.timeslots.TimeSlotAdapter;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselSectionHolder;
import android.view.LayoutInflater;
import com.velrevan.search.social.video.CenterLayoutManager;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.SendEnquiryByMail;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.fingerprint.KeyguardHelper;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.upi.UpiDeepLinking;
import androidx.viewpager.widget.ViewPager;
import com.velrevan.search.detailpage.timeslots.RatingSubmitEvent;

/**
 * One adapter handles every section type and also acts as the listener for many callback
 * interfaces, so holders and click handlers report back to this same instance.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        OnPositionSelectedListener, ResponseListener, SocialActionListener, JsBridge,
        WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener,
        SocialActionListener2 {
    /**
     * Source of the preview data used to fill the card before, or alongside, the full response:
     * original image URL, phone, name, area and city. Every read is null-checked, so the card
     * binds without it.
     */
    public DetailsPageDefaultModel detailsHost;
	/**
	 * Owning fragment that supplies the activity, the layout inflater and the raw detailsJson. It
	 * also provides the navigation entry points that click handlers call, such as openBestDeal,
	 * scrollToRateThis and openRatingLogin.
	 */
	DetailsPageFragment fragment = null;
    /**
     * Review feed adapter most recently created by `bindReviews`, replaced each time a review list
     * with no adapter binds.
     */
    ReviewFeedAdapter adapter;
    /**
     * Tab metadata for the page, in display order; holders keep the Sectiontab they were built
     * for.
     */
    private ArrayList<Sectiontab> sectionTabs;
    private static final String TAG = "zh";
    /**
     * JD Pay redirect URL, resolved in bindDetails. It starts empty, so the JD Pay icon stays
     * hidden until a non-empty URL is found.
     */
    private String currentUrl = "";
    private LinearLayoutManager layoutManager;
    /**
     * Adapter row that onPhotoClick asks to be redrawn after a reaction changes.
     */
    private int lastPosition;
    /**
     * Passed unchanged to bindCatalogue for carousel rows; it stays 0 unless other code assigns
     * it.
     */
    private int catalogueMode = 0; // 0 - carousel, 1 - slider
    public ResultPageData pageController;
	/**
	 * Parsed detail-page response that the bind methods reach through getResults(). It has to be
	 * non-null before binding.
	 */
	public NewDetailsPojo details;
    private boolean isScrolling;
    /**
     * Set by each date-tab handler to the same 1-based tab number it stores in pageNumber.
     */
    private int pendingCount;
    /**
     * Holds the most recently created VideoPagerAdapter. It is replaced each time the binder
     * builds a new pager adapter, either for the single preview image or for the full catalogue.
     */
    public VideoPagerAdapter contentHelper;
    TabHolder tabHolder;
    /**
     * Cleared by resetPending so the content can be loaded again.
     */
    private boolean contentLoaded = false;
    /**
     * Set to the number of pager images whenever more than one image is shown and auto scroll may
     * start. It is left as it was when a bind shows a single image.
     */
    int resultCount = 0;
    /**
     * Guards stopTimer: the timer is released only while this is true, and stopTimer resets it to
     * false afterwards.
     */
    boolean isExpanded2 = false;
    /**
     * Sent as the "pos" extra when the full review list opens; the shown code only reads it, so it
     * stays 0 here.
     */
    private int lastIndex = 0;
    /**
     * Alternates between 0 and 180, because toggleTab sets it to 180 minus its current value.
     * bindTab applies it as the rotation of the card's arrow image.
     */
    private int arrowRotation = 0;
    /**
     * Reassigned on every bindTab call to the list for that section's usenode, so it reflects
     * whichever tab was bound last.
     */
    List<QuickinfoBean> quickInfoList = null;
    /**
     * A single flag shared by every multi-value row in every card. Any Read More / Read Less tap
     * flips it for all of them.
     */
    boolean expanded = false;
    /**
     * Becomes true in onRatingResponse once any non-null response arrives; nothing shown here sets
     * it back to false.
     */
    public boolean editable = false;
    /**
     * Adapter-wide arrow angle shared by every hours-row click listener. Each tap flips it between
     * 0 and 180.
     */
    int arrowRotation2 = 0;
    /**
     * Despite its name, counts bindRating calls, not taps; the rating tip can only be scheduled on
     * the bind that makes it exactly 3.
     */
    int clickCount = 0;
    /**
     * 1-based number of the last clicked date tab (1 to 5), written by the tab click handlers and
     * read at the top of populateMovieLayout to pre-highlight that tab; any other value highlights
     * nothing in that step.
     */
    public int pageNumber = 1;
    /**
     * List index of the chosen date in the 3 to 7 range the date tabs use; it starts at 3, so the
     * first tab is drawn selected until a click changes it, and a click requests new timings only
     * when the tapped index differs from this value.
     */
    public int maxItems = 3;
    /**
     * Set by the first onScrolled of any offer list that has items, so the immediate impression
     * send happens once per adapter and not once per list.
     */
    boolean isExpanded = false;

	/**
	 * Rating forwarded to submitRating, to the rating screen's over_all_rating extra and to
	 * openRatingLogin when a business has no reviews.
	 */
	private float overallRating;
    /**
     * Only its width is read here: hasWidth and fitsWidth both test it.
     */
    Rect visibleRect = new Rect();
    Rect visibleRect2 = new Rect();
    /**
     * Only stopTimer releases this timer, and it sets the field to null so a second release does
     * nothing.
     */
    private Timer refreshTimer;
    /**
     * Raw detail JSON, read for localized fields such as "nameln", "arealn", "addressln" and the
     * "AlsoListedIn" array, while typed values come from details.
     */
    private JSONObject extraJson;
    /**
     * The price row last bound, whose offer rows clearHotelPrices empties.
     */
    private AmenityHolder priceHolder;

    /**
     * Stores shared references only and inflates nothing; extraJson must describe the same listing
     * as newDetailsPojo, because binders read them side by side at matching indexes.
     */
    public DetailPageAdapter2(ArrayList<Sectiontab> sectionTabList, DetailsPageFragment detailPageFragment,
                              NewDetailsPojo newDetailsPojo, ResultPageData resultPageData, JSONObject details) {
        this.sectionTabs = sectionTabList;
        this.fragment = detailPageFragment;
        this.details = newDetailsPojo;
        this.pageController = resultPageData;
        float dpHeight = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float dpWidth = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float widthPixels = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        this.extraJson = details;
    }

    /**
     * Holder for a titled horizontal list; titleView also serves as the anchor when
     * showVendorOffer places its nudge.
     */
    private class HorizontalListHolder extends RecyclerView.ViewHolder {
        RecyclerView itemList;
        Sectiontab section;
        TextView titleView;

        public HorizontalListHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            section = sectiontab;
            titleView = itemView.findViewById(R.id.extraoffers);
            itemList = itemView.findViewById(R.id.itemList);
        }
    }

    /**
     * Holder for an icon-plus-label row; it keeps its root view and divider so binders can change
     * the whole row.
     */
    public class IconHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;
        public Sectiontab sectionTab;
        private View rootView;
        private View divider;

        public IconHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            iconView = itemView.findViewById(com.visa.R.id.icon);
            labelView = itemView.findViewById(R.id.text);
            rootView = itemView;
            divider = itemView.findViewById(R.id.placeder3);
            sectionTab = sectiontab;
        }
        public ImageView iconImg;
        public TextView textTv;
    }

    /**
     * Holder whose contentLayout is filled in by the binder for a tab's section.
     */
    public class TabHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public LinearLayout contentLayout;

        public TabHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.section5);
            TextView sectionTitle = itemView.findViewById(R.id.r3);
            section = sectiontab;
        }
    }

    /**
     * Holder for the "also listed in" block; bindAlsoListedIn adds one row per category to
     * container and toggles table visibility.
     */
    public class TableHolder extends RecyclerView.ViewHolder {

        public TableLayout table;
        public LinearLayout container;

        public TableHolder(View itemView) {
            super(itemView);
            table = itemView.findViewById(R.id.t12);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Holder for an image carousel; badgeLayout is the clickable strip that bindCatalogue shows or
     * hides.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        RelativeLayout badgeLayout;

        public CarouselHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            itemList = itemView.findViewById(R.id.r4);
            badgeLayout = itemView.findViewById(R.id.reloadinfo);
            TextView reloadText = itemView.findViewById(R.id.textView87);
            TextView imageCount = itemView.findViewById(R.id.textView22);
        }
    }

    /**
     * Opens the check-in date picker with the fragment's current dates before any tracking, so the
     * picker appears even if tracking throws. The inner try lets the lead be sent without pincode
     * and city data, and the outer try swallows failures in the lead call itself.
     */
    private void trackCheckin(View view) {
        openCalendar(fragment.checkInDate, fragment.checkOutDate, fragment);
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            try {
                tracker.setPincode(details.getResults().getSpincode());
                tracker.setDataCity(details.getResults().getData_city());
            } catch (Exception ignored) {
            }
            tracker.trackLead("hot_checkin", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(),
                    details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the hotel price sheet built from the fragment's "services" JSON, passed as a string
     * together with the localized tab name, or the English name when the localized one is empty.
     * The fragment is set as the sheet's listener so results reach it. With no services object,
     * only a toast is shown.
     */
    private void openServices(Sectiontab section, View view) {
        JSONObject servicesObj = fragment.resultsJson.optJSONObject("services");
        if (servicesObj != null) {
            String tabName = section.getTabnameln() != null && section.getTabnameln().length() > 0 ? section.getTabnameln()
                    : section.getTabname();
            HotelPriceSheetFragment fragment5 = HotelPriceSheetFragment.newInstance("Key_MultiValues",
                    fragment.resultsJson.optJSONObject("services").toString(), tabName, details, fragment);
            fragment5.setListener(fragment);
            fragment.showCommonFragment(fragment5);
        } else
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_info_availbel));

    }

    /**
     * Runs the same steps as trackCheckin: the calendar first, then the "hot_checkin" lead, with
     * every tracking failure ignored.
     */
    private void trackCheckinClick(View view) {
        openCalendar(fragment.checkInDate, fragment.checkOutDate, fragment);
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            try {
                tracker.setPincode(details.getResults().getSpincode());
                tracker.setDataCity(details.getResults().getData_city());
            } catch (Exception ignored) {
            }
            tracker.trackLead("hot_checkin", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the carousel for one of two sources, chosen by position: 0 uses the catalogue data,
     * capped at 8 images, and 1 uses the results' new catalogue list, capped at 7. For example, 12
     * catalogue items at position 0 give a size of 8. Each call builds a new horizontal
     * LinearLayoutManager and DetailImagesAdapter, so the holder never keeps an old adapter. When
     * a source list is null, the list view is left as it is.
     */
    private void bindCatalogue(CarouselHolder catalogueHolder, int position) {
        try {
            // The badge shows only when rateThis is non-null, non-empty and not "0"; any other
            // value hides it.
            if (details.getResults().getRateThis() != null && !details.getResults().getRateThis().isEmpty()
                    && !details.getResults().getRateThis().equals("0")) {
                catalogueHolder.badgeLayout.setVisibility(View.VISIBLE);
                catalogueHolder.badgeLayout.setOnClickListener(this::onReload);
            } else {
                catalogueHolder.badgeLayout.setVisibility(View.GONE);
            }

            try {
                if (position == 0) {
                    if (details.getCatalogueData() != null) {
                        if (details.getCatalogueData().size() > 0) {
                            int size = details.getCatalogueData().size();
                            if (size > 8)
                                size = 8;
                            if (size > 0) {
                                DetailImagesAdapter adapter1 = new DetailImagesAdapter(fragment.getActivity(), details, size,
                                        position, 0);
                                LinearLayoutManager layoutManagerHotel = new LinearLayoutManager(fragment.getActivity(),
                                        LinearLayoutManager.HORIZONTAL, false);
                                catalogueHolder.itemList.setLayoutManager(layoutManagerHotel);
                                catalogueHolder.itemList.setAdapter(adapter1);
                            } else
                                catalogueHolder.itemList.setVisibility(View.GONE);

                        } else
                            catalogueHolder.itemList.setVisibility(View.GONE);

                    }
                } else if (position == 1) {
                    if (details.getResults().getNewCateLogs() != null) {
                        if (details.getResults().getNewCateLogs().size() > 0) {
                            int size = details.getResults().getNewCateLogs().size();
                            if (size > 7)
                                size = 7;
                            if (size > 0) {
                                DetailImagesAdapter adapter1 = new DetailImagesAdapter(fragment.getActivity(), details, size,
                                        position, 0);
                                LinearLayoutManager layoutManagerHotel = new LinearLayoutManager(fragment.getActivity(),
                                        LinearLayoutManager.HORIZONTAL, false);
                                catalogueHolder.itemList.setLayoutManager(layoutManagerHotel);
                                catalogueHolder.itemList.setAdapter(adapter1);
                            } else
                                catalogueHolder.itemList.setVisibility(View.GONE);

                        } else
                            catalogueHolder.itemList.setVisibility(View.GONE);

                    }
                }
            } catch (Exception e) {
                // If building the image list fails, the list is hidden instead of showing partial
                // content.
                e.printStackTrace();
                catalogueHolder.itemList.setVisibility(View.GONE);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Rebuilds the category rows from scratch each bind; removeAllViews runs first so a recycled
     * holder does not pile up rows from an earlier bind.
     */
    private void bindAlsoListedIn(TableHolder holderInfo) {

        try {

            List<AlsoListedInBean> alsoListedIn = details.getResults().getAlsoListedIn();
            holderInfo.container.removeAllViews();

            if (alsoListedIn != null && !alsoListedIn.isEmpty()) {
                // At most four categories are listed; the fifth row becomes a "show more" link
                int j = 0;
                // Example: 7 categories give j = 5, so rows 0 to 3 show categories and row 4 is
                // the link; 3 categories give j = 3 and no link. With exactly 5 categories, the
                // fifth is also replaced by the link.
                if (alsoListedIn.size() > 4) {
                    j = 4 + 1;
                } else
                    j = alsoListedIn.size();

                if (j > 0) {
                    for (int a = 0; a < j; a++) {

                        AlsoListedInBean category = alsoListedIn.get(a);
                        String categoryName = category.getCategory();
                        View itemView;
                        if (!fragment.editListingFlag.equals("1")) {
                            itemView = fragment.getActivity().getLayoutInflater().inflate(R.layout.phone_category,
                                    null);
                        } else {
                            if (!fragment.listingUpdated) {
                                itemView = fragment.getActivity().getLayoutInflater().inflate(R.layout.phone_category,
                                        null);
                            } else {
                                itemView = fragment.getActivity().getLayoutInflater().inflate(R.layout.phone_category,
                                        null);
                            }
                        }


                        // The edit control is hidden on every row whatever the report or edit
                        // flags are.
                        TextView textEdit = itemView.findViewById(R.id.edit2);
                        textEdit.setVisibility(View.GONE);


                        TextView textName = itemView.findViewById(R.id.name);
                        if (a != 4) {
                            try {
                                String tabname = "";
                                // The label comes from the raw JSON entry at the same index a:
                                // categoryln when non-empty, otherwise category. If that lookup
                                // throws, for example when the array is missing, the bean's
                                // category name is used.
                                if (extraJson.optJSONArray("AlsoListedIn").optJSONObject(a).optString("categoryln") != null && extraJson.optJSONArray("AlsoListedIn").optJSONObject(a).optString("categoryln").length() > 0) {
                                    tabname = extraJson.optJSONArray("AlsoListedIn").optJSONObject(a).optString("categoryln");
                                } else {
                                    tabname = extraJson.optJSONArray("AlsoListedIn").optJSONObject(a).optString("category");
                                }

                                textName.setText(tabname);
                            } catch (Exception ignored) {
                                textName.setText(categoryName);
                            }

                            // Each row's click handler captures its own bean, so the click reports
                            // the category that was tapped.
                            textName.setOnClickListener(view -> onAlsoListedClick(category, view));
                        } else {
                            // Row index 4 exists only when there are more than four categories; it
                            // is styled blue and opens the full list instead of one category.
                            textName.setTextColor(fragment.getActivity().getResources().getColor(R.color.blue));
                            textName.setText(VectorApp.getInstance().getResources().getString(R.string.show_more));
                            textName.setOnClickListener(view -> showAlsoListedIn(view));
                        }
                        holderInfo.container.addView(itemView);
                    }
                    holderInfo.table.setVisibility(View.VISIBLE);
                } else {
                    holderInfo.container.setVisibility(View.GONE);
                    holderInfo.table.setVisibility(View.GONE);
                }

            } else {

                holderInfo.container.setVisibility(View.GONE);
                holderInfo.table.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            // Any failure while building rows hides the whole block, so a half-built list is never
            // shown.
            ex.printStackTrace();
            holderInfo.container.setVisibility(View.GONE);
            holderInfo.table.setVisibility(View.GONE);
        }
    }

    /**
     * Places a one-off info nudge next to the vendor-offer title, keyed by "VendorOffer". The x
     * position is the title's right edge on screen plus 3dp and the y position is 21dp above its
     * top. For example, a title at x=100, width 200 and y=500 on a density-2 screen gives x=306
     * and y=458. The title must already be laid out, or its location and width read as zero.
     */
    private void showVendorOffer(HorizontalListHolder holderInfo) {

        int[] location = new int[2];
        holderInfo.titleView.getLocationOnScreen(location);
        int width = (int) (location[0] + holderInfo.titleView.getWidth() + (HomepageUtils.dpToPx(3, fragment.getActivity())));
        int height = (int) (location[1] - (HomepageUtils.dpToPx(21, fragment.getActivity())));
        HomepageUtils.showNudgeOncePerDay(fragment.getActivity(), R.layout.nudge_info_icon,
                holderInfo.titleView, fragment.getString(R.string.nudge_vendor_offer), "VendorOffer", width, height, false, 0, false);

    }

    /**
     * Writes several header fields in a fixed order, and later steps overwrite earlier ones.
     * nameText gets the address here, but the location chain below replaces it whenever that chain
     * runs. Each block has its own try, so a failure in the address block still lets the rest
     * bind.
     */
    private void bindDetails(MultiSectionHolder holderInfo, Sectiontab section) {
        try {
            if (extraJson != null && extraJson.optString("addressln") != null && extraJson.optString("addressln").length() > 0) {
                holderInfo.nameText.setVisibility(View.VISIBLE);
                holderInfo.nameText.setText(extraJson.optString("addressln"));
            } else if (extraJson != null && extraJson.optString("address") != null && extraJson.optString("address").length() > 0) {
                holderInfo.nameText.setText(extraJson.optString("address"));
            } else {
                holderInfo.nameText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        try {
            TextView qualification = holderInfo.rootView.findViewById(R.id.tv_qualification);
            if (details.getResults().getQualification() != null && !details.getResults().getQualification().isEmpty()) {
                qualification.setText(details.getResults().getQualification());
                qualification.setVisibility(View.VISIBLE);
            } else {
                qualification.setVisibility(View.GONE);
            }
            if (details.getResults() == null) {
                return;
            }
            ResultsBean results = details.getResults();
            // addressText receives the business name: nameln when non-empty, otherwise name.
            if (extraJson != null && extraJson.optString("nameln") != null && extraJson.optString("nameln").length() > 0) {
                holderInfo.addressText.setText(extraJson.optString("nameln"));
            } else {
                holderInfo.addressText.setText(extraJson.optString("name"));
            }
            // Location priority is area, then address, then city, then hidden. A distance suffix
            // is added when distance is non-empty, to whichever name is shown; for example, area
            // "X" with distance "2 km" shows "X - 2 km".
            if (results.getArea() != null && !results.getArea().equals("") && results.getDistance().equals("")) {
                holderInfo.nameText.setVisibility(View.VISIBLE);
                holderInfo.nameText.setText(extraJson.optString("arealn") != null && extraJson.optString("arealn").length() > 0 ? extraJson.optString("arealn") : extraJson.optString("area"));
            } else if (results.getArea() != null && !results.getArea().equals("")) {
                holderInfo.nameText.setVisibility(View.VISIBLE);
                holderInfo.nameText.setText((extraJson.optString("arealn") != null && extraJson.optString("arealn").length() > 0 ? extraJson.optString("arealn") : extraJson.optString("area")) + " - " + results.getDistance());
            } else if (results.getAddress() != null && !results.getAddress().isEmpty()) {
                holderInfo.nameText.setVisibility(View.VISIBLE);
                if (results.getDistance().equals("")) {
                    holderInfo.nameText.setText(extraJson.optString("addressln") != null && extraJson.optString("addressln").length() > 0 ? extraJson.optString("addressln") : extraJson.optString("address"));
                } else {
                    holderInfo.nameText.setText((extraJson.optString("addressln") != null && extraJson.optString("addressln").length() > 0 ? extraJson.optString("addressln") : extraJson.optString("address")) + " - " + results.getDistance());
                }
            } else if (results.getCity() != null && !results.getCity().isEmpty()) {
                holderInfo.nameText.setText(results.getCity());
                holderInfo.nameText.setVisibility(View.VISIBLE);
            } else {
                holderInfo.nameText.setVisibility(View.GONE);
            }
            // The unfilled bookmark shows only when favactive is exactly "0"; null or any other
            // value shows the filled one.
            if ((results.getFavactive() != null && results.getFavactive().equals("0"))) {
                holderInfo.photoIcon.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.unfilled_bookmark));

            } else {
                holderInfo.photoIcon.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.filled_bookmark));
            }
            // The rating hides on "0" or an empty string; otherwise it is shown after a float
            // round-trip, so "4" becomes "4.0". Non-numeric text throws here, and the outer catch
            // then skips the rest of the bind, including the JD Pay icon.
            if (details.getResults().getComprating().equals("0") || details.getResults().getComprating().isEmpty()) {
                holderInfo.ratingText.setVisibility(View.GONE);
            } else {
                holderInfo.ratingText.setText(String.valueOf(Float.parseFloat(details.getResults().getComprating())));
            }

            bindRatingView(holderInfo);
            // currentUrl comes from the results' JD Pay redirect URL when it is non-empty,
            // otherwise from the fragment's jdpayUrl. If reading the results throws, the
            // fragment's value is used directly.
            try {
                if (details.getResults().getJdpay() != null && details.getResults().getJdpay().getRedirectUrl() != null && details.getResults().getJdpay().getRedirectUrl().length() > 0) {
                    currentUrl = details.getResults().getJdpay().getRedirectUrl();
                } else {
                    if (fragment != null && fragment.jdPayUrl != null && fragment.jdPayUrl.length() > 0)
                        currentUrl = fragment.jdPayUrl;
                }
            } catch (Exception e) {
                currentUrl = fragment.jdPayUrl;
            }
            String redirectLog = "mJdpayRedirectUrl=====" + currentUrl;
            // The JD Pay icon shows only when a non-empty URL was resolved and jdPayDisplay equals
            // "0", ignoring case.
            if (currentUrl != null && currentUrl.length() > 0 && details != null && details.getResults() != null && details.getResults().getJdPayDisplay() != null && details.getResults().getJdPayDisplay().equalsIgnoreCase("0")) {
                holderInfo.bookmarkIcon.setVisibility(View.VISIBLE);
                if (details.getResults().getJdpay() != null && details.getResults().getJdpay().getIconUrl() != null && details.getResults().getJdpay().getIconUrl().length() > 0) {
                    // A remote icon URL is loaded as a bitmap through Glide with full disk
                    // caching; with no URL, the bundled drawable is shown.
                    BitmapRequestBuilder bitmapRequestBuilder = Glide.with(VectorApp.getInstance()).load(details.getResults().getJdpay().getIconUrl()).asBitmap();
                    bitmapRequestBuilder
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    bitmapRequestBuilder
                            .fitCenter();
                    bitmapRequestBuilder.into(holderInfo.bookmarkIcon);
                } else {
                    holderInfo.bookmarkIcon.setImageResource(R.drawable.jdpaydunko);
                }
                holderInfo.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends analytics, then the lead, then the favorite log, each in its own
                        // try, so openJdPay always runs even when every tracking call fails.
                        AnalyticsTracker.getInstance().trackEvent("dtlpge", "jdpay");
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            try {
                                tracker.setPincode(details.getResults().getSpincode());
                                tracker.setDataCity(details.getResults().getData_city());
                            } catch (Exception ignored) {
                            }
                            tracker.trackLead("jdpay", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
                        } catch (Exception ignored) {
                        }
                        try {
                            logFavoriteEvent("jdpay_icon");
                        } catch (Exception ignore) {
                        }
                        openJdPay();
                    }
                });
            } else {
                holderInfo.bookmarkIcon.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Ends the hosting activity itself, not just this fragment, so the whole screen closes.
     */
    private void closeActivity(View view) {


        fragment.getActivity().finish();

    }

    /** The empty catalogue placeholder: the page's sections are bound again. */
    private void reloadDetails(View view) {
        fragment.refreshAdapter();
    }

/*
 * Binds several sections of a business detail screen inside a RecyclerView adapter that also
 * serves as the listener for many callback interfaces. Each bind method reads the shared `details`
 * response and fills one kind of view holder: vertical action buttons or a single best-deal
 * button, an amenities row, the star rating with a review count, and a comma-separated line of
 * tappable phone numbers. The amenities binder reads the fragment's detailsJson instead of
 * `details`. Click handlers first log analytics or lead events, then hand control back to the
 * owning fragment to scroll, start a login flow or open another screen. Both `details` and
 * `fragment` must be set before binding, because most bind methods use them outside any try block.
 */
/**
 * Keeps the parsed detail response and the owning fragment that every bind method reads.
 * Implementing the many listener interfaces lets this one object receive callbacks from the
 * section views.
 */
    /**
     * Holds the TabHolder most recently passed to bindTab; each bind overwrites it.
     */
    TabHolder headerHolder;


	/**
	 * Chooses one of three layouts for the button row. When the vertical data list has entries, it
	 * shows up to two buttons labelled from that list. Otherwise, when a best-deal bean exists, it
	 * shows a single best-deal button. Otherwise it hides the whole row.
	 */
	private void bindBestDealButtons(BestDealViewHolder holder) {

		LinearLayout buttonContainer = holder.buttonContainer.findViewById(R.id.ll_button_container);
		String buttonUrlBean = "buttonUrlBean:" + this.details.getResults().getVertical_dataBean();


		List<VerticalDataBean> verticalDataBeanList = null;
		// A failure while reading the list leaves it null, so the method falls through to the
		// best-deal branch or the hidden branch.
		try {
			verticalDataBeanList = this.details.getResults().getVertical_dataBean();
			String urlBean = "buttonUrlBean:" + verticalDataBeanList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		BdDetailsShowBean tempbddetailsBean = this.details.getResults().getBd_detailshowBean();

		if (verticalDataBeanList != null && verticalDataBeanList.size() > 0) {

			buttonContainer.setWeightSum(verticalDataBeanList.size());


			TextView buttonVertical1 = holder.buttonContainer.findViewById(
					R.id.tvButtonVertical1);
			TextView buttonVertical2 = holder.buttonContainer.findViewById(
					R.id.tvButtonVertical2);
			TextView buttonVertical3 = holder.buttonContainer.findViewById(
					R.id.tvButtonVertical3);
			TextView buttonVertical4 = holder.buttonContainer.findViewById(
					R.id.tvButtonVertical4);
			// Copy that the click lambdas can capture. All four buttons get listeners, even the
			// ones that end up hidden.
			List<VerticalDataBean> finalDataBeanList = verticalDataBeanList;
			buttonVertical1.setOnClickListener(view ->
					handleButtonClick(finalDataBeanList, buttonVertical1, view));

			buttonVertical2.setOnClickListener(view ->
					onVerticalButtonClick(finalDataBeanList, buttonVertical1, view));

			buttonVertical3.setOnClickListener(view ->
					handleBookCabButton(finalDataBeanList, view));
			buttonVertical4.setOnClickListener(view ->
					openBookingOrHotel(finalDataBeanList, view));
			// Caps the visible buttons at two. A list of 5 gives noOfView 2, and a list of 1 gives
			// 1.
			int noOfView;
			if (verticalDataBeanList.size() > 2)
				noOfView = 2;
			else
				noOfView = verticalDataBeanList.size();

			buttonContainer.setWeightSum(noOfView);


			// Each pass rewrites the visibility of every button, so only the last pass decides the
			// outcome. With noOfView 2, pass 0 shows one button, then pass 1 shows the first two
			// and hides slots three and four.
			for (int i = 0; i < noOfView; i++) {
				if (i == 0) {
					VerticalDataBean button = verticalDataBeanList.get(0);
					buttonVertical1.setText(button.getButton_text());

					buttonVertical1.setVisibility(View.VISIBLE);
					buttonVertical2.setVisibility(View.GONE);
					buttonVertical3.setVisibility(View.GONE);
					buttonVertical4.setVisibility(View.GONE);
				}
				if (i == 1) {
					VerticalDataBean button1 = verticalDataBeanList.get(0);
					VerticalDataBean button2 = verticalDataBeanList.get(1);

					buttonVertical1.setText(button1.getButton_text());
					buttonVertical2.setText(button2.getButton_text());

					buttonVertical1.setVisibility(View.VISIBLE);
					buttonVertical2.setVisibility(View.VISIBLE);
					buttonVertical3.setVisibility(View.GONE);
					buttonVertical4.setVisibility(View.GONE);
				}

				if (i == 2) {
					VerticalDataBean button1 = verticalDataBeanList.get(0);
					VerticalDataBean button2 = verticalDataBeanList.get(1);
					VerticalDataBean button3 = verticalDataBeanList.get(2);

					buttonVertical1.setText(button1.getButton_text());
					buttonVertical2.setText(button2.getButton_text());
					buttonVertical3.setText(button3.getButton_text());

					buttonVertical1.setVisibility(View.VISIBLE);
					buttonVertical2.setVisibility(View.VISIBLE);
					buttonVertical3.setVisibility(View.VISIBLE);
					buttonVertical4.setVisibility(View.GONE);
				}

				if (i == 3) {
					VerticalDataBean button1 = verticalDataBeanList.get(0);
					VerticalDataBean button2 = verticalDataBeanList.get(1);
					VerticalDataBean button3 = verticalDataBeanList.get(2);
					VerticalDataBean button4 = verticalDataBeanList.get(3);

					buttonVertical1.setText(button1.getButton_text());
					buttonVertical2.setText(button2.getButton_text());
					buttonVertical3.setText(button3.getButton_text());
					buttonVertical4.setText(button4.getButton_text());
				}
			}
		} else if (tempbddetailsBean != null) {
			if (tempbddetailsBean != null) {
				String bddText_ln, bddText, bddValueStr;
				bddText_ln = tempbddetailsBean.getBd_text_ln();
				bddText = tempbddetailsBean.getBd_text();
				// Uses bd_text_ln when HomepageUtils judges it valid and falls back to bd_text
				// otherwise. The chosen string is rendered as HTML.
				boolean isvalid = HomepageUtils.isValidText(bddText_ln);
				if (isvalid) {
					bddValueStr = bddText_ln;
				} else {
					bddValueStr = bddText;
				}
				// Only the first button slot is used here, so the weight sum is 1. The other slots
				// are not touched in this branch.
				buttonContainer.setWeightSum(1);

				TextView tvBestDeal = holder.buttonContainer.findViewById(
						R.id.tvButtonVertical1);
				tvBestDeal.setVisibility(View.VISIBLE);

				tvBestDeal.setText(Html.fromHtml(bddValueStr));
				tvBestDeal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logs the tap for analytics, adding vertical "71" only when isHotel is
						// exactly "1". A failure here is printed and does not stop the lead and
						// navigation steps below.
						try {
							HashMap<String, String> keyValue = new HashMap<String, String>();
							keyValue.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
							keyValue.put(AnalyticsTracker.KEY_ACTION, "bestdeal");

							if (details.getResults().isHotel() != null) {
								if (details.getResults().isHotel().equals("1")) {
									keyValue.put(AnalyticsTracker.KEY_VERTICAL, "71");
								}
							}

							AnalyticsTracker.getInstance().trackEvent(keyValue);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Sends a lead event labelled with the button's current text. Pincode and
						// data city are set in their own try block, so a failure there still lets
						// the lead go out. Any failure while sending is swallowed.
						try {
							LeadsTracker leadsTracker = LeadsTracker.getInstance();
							try {
								String pincode = details.getResults().getSpincode();
								leadsTracker.setPincode(pincode);
								String datacity = details.getResults().getData_city();
								leadsTracker.setDataCity(datacity);
							} catch (Exception e) {

							}

							leadsTracker.sendLeadEvent(tvBestDeal.getText().toString(), "dtlpg",
									details.getResults().getCity(),
									details.getResults().getArea(),
									details.getSearch_id(),
									details.getResults().getPaidstatus(),
									details.getDocId(),
									details.getResults().getName(),
									details.getResults().getDs(), fragment.referrerSource, 0);
						} catch (Exception e1) {

						}
						// A logged-in user goes straight to the best-deal screen, but only while
						// the fragment is still attached to an activity. A user who is not logged
						// in goes through startBestDealFlow.
						if (HomepageUtils.isLoggedIn()) {
							VectorApp.getInstance().getForegroundActivity();
							String buttonText = "BestDealFragment is called currentActivity==" + fragment.getActivity();
							if (fragment.getActivity() != null) {
								fragment.openBestDeal(false);
							}
						} else {
							String currentActivity = "BestDealFragment is called currentActivity 1234==" + fragment.getActivity();
							fragment.loginForBestDeal();
						}
					}
				});
			}

		} else {
			// With no vertical buttons and no best-deal bean, the whole row is hidden.
			buttonContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills up to three amenity text views from the JSON array stored under key in the fragment's
	 * detailsJson. A missing or empty array collapses the action layout, and any exception is
	 * printed and ends the binding.
	 */
	private void bindAmenities(AmenitiesHolder holder, String key, String tag) {
		try {
			JSONArray jArray = fragment.resultsJson.optJSONArray(key);
			if (jArray == null || jArray.length() == 0) {
				// The height is set to zero as well as hiding the view, so the layout takes no
				// space even if its visibility changes later.
				ViewGroup.LayoutParams params = holder.actionLayout.getLayoutParams();
				params.height = 0;
				holder.actionLayout.setLayoutParams(params);
				holder.actionLayout.setVisibility(View.GONE);
			}

			if (jArray != null) {
				String logAmenities = "Alex Amenities JSONArray : " + jArray.toString();
				// An array of exactly two items hides amenitiesRow. Any other count leaves that
				// row as it was.
				if (jArray.length() == 2) {
					holder.amenitiesRow.setVisibility(View.GONE);
				}
				// Shows at most three amenities
				int loopCount = jArray.length() <= 3 ? jArray.length() : 3;

				// Index 0 goes to firstAmenity, index 1 to phoneView and index 2 to addressView.
				// An array of 5 fills all three views and ignores indexes 3 and 4.
				for (int i = 0; i < loopCount; i++) {
					String amenity = jArray.optString(i);

					if (i == 0) {
						holder.firstAmenity.setText(amenity);
					} else if (i == 1) {
						holder.phoneView.setText(amenity);
					} else if (i == 2) {
						holder.addressView.setText(amenity);
					}
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs openBillPay and swallows any exception, so a failure there never reaches the caller's
	 * click handling.
	 */
	private void refreshSafely(View v) {
		try {
			openBillPay();
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the star bar from comprating and a singular or plural ratings label; tapping the label
	 * scrolls to the rate section. When the review count is "0", tapping the label instead opens
	 * the rating screen or the login flow.
	 */
	private void bindRatingView(MultiSectionHolder holder) {

		// Stars are set only for a non-empty value other than "0"; for example, "4.2" gives 4.2
		// stars. This parse runs outside the try block, so a non-numeric string makes parseFloat
		// throw out of the method.
		if (details.getResults().getComprating() != null && details.getResults().getComprating().length() > 0 && !details.getResults().getComprating().equalsIgnoreCase("0")) {
			float comprating = Float.parseFloat(details.getResults().getComprating());

			holder.ratingBar.setStar(comprating);
		} else {
			holder.ratingBar.setVisibility(View.GONE);
		}

		try {
			if (details.getResults().getTotalReviews() != null) {
				if (details.getResults().getTotalReviews().trim().length() > 0) {
					if (!details.getResults().getTotalReviews().equals("0")) {

						ClickableSpan clickableSpan = new ClickableSpan() {
							@Override
							public void updateDrawState(TextPaint ds) {
								ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.green_color));
								ds.setUnderlineText(false); // set to false to remove underline
							}

							@Override
							public void onClick(View widget) {

							}
						};

						if (details.getResults().getTotalReviews() != null && details.getResults().getTotalReviews().length() > 0 && !details.getResults().getTotalReviews().equalsIgnoreCase("0")) {

							int TotalReviews = Integer.parseInt(details.getResults().getTotalReviews());

							// Counts above 1 use the plural string, as in "12 ratings". A count of
							// exactly 1 uses the singular string.
							if (TotalReviews > 1) {
								holder.ratingCountText.setText(details.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.ratings));

							} else {
								holder.ratingCountText.setText(details.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
							}

							// A tap logs an analytics event and a favourite event, each in its own
							// try block, before it tries to scroll.
							holder.ratingLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										HashMap<String, String> keyValue = new HashMap<String, String>();
										keyValue.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
										keyValue.put(AnalyticsTracker.KEY_ACTION, "ratingscroll");

										if (details.getResults().isHotel() != null) {
											if (details.getResults().isHotel().equals("1")) {
												keyValue.put(AnalyticsTracker.KEY_VERTICAL, "71");
											}
										}

										AnalyticsTracker.getInstance().trackEvent(keyValue);
									} catch (Exception e) {
										e.printStackTrace();
									}

									try {
										logFavoriteEvent(details.getResults().getTotalReviews());
									} catch (Exception e) {

									}

									// Scrolls only when the business is not closed down (flag not
									// "1") and rateThis is present and not "0".
									if (!details.getResults().getCloseddown_flag().equals("1")) {
										if (details.getResults().getRateThis() != null) {
											if (!details.getResults().getRateThis().equals("0")) {
												fragment.scrollToRatings();
											}
										}
									}

								}
							});
						} else {
							holder.reviewLayout.setVisibility(View.GONE);
						}


					}
				}
			}

			// With zero reviews, the label becomes a tap-to-rate entry when rateThis allows it;
			// otherwise the reviews container is hidden. A null review count ends the method here
			// through the outer catch, without any change to the views.
			if (details.getResults().getTotalReviews().equals("0")) {

				if (details != null && details.getResults().getRateThis() != null
						&& !details.getResults().getRateThis().equals("0")) {

					holder.ratingCountText.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							// Reacts only to ACTION_DOWN and returns true for every event. The
							// touch is therefore consumed and the view's own click handling never
							// runs.
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								boolean loginCompleted = HomepageUtils.isLoggedIn();
								if (loginCompleted) {
									try {
										submitRating(overallRating, null);
										AnalyticsTracker.getInstance().trackClick("dlpg", "stars_click");
									} catch (Exception e) {
									}
									// Extras for the rating screen, packed into a Bundle that
									// travels under the intent key "bundle". The flags limitUpload
									// and isTapToRateCalled are always true on this path.
									Bundle bundle = new Bundle();
									bundle.putString("doc_id", fragment.docId);
									bundle.putString("business_name", details.getResults().getName());
									bundle.putString("business_area", details.getResults().getArea());
									bundle.putFloat("over_all_rating", overallRating);
									bundle.putString("paid_status", details.getResults().getPaidstatus());
									bundle.putString("ds", details.getResults().getDs());
									bundle.putString("searchreferal", details.getSearchreferal());
									bundle.putString("search_id", details.getSearch_id());
									bundle.putString("national_cat_id", fragment.getArguments().getString("nationalCatId"));
									bundle.putBoolean("limitUpload", true);
									bundle.putBoolean("isTapToRateCalled", true);
									// Sets edit_option only when the fragment already holds a
									// rating above 0, such as "3". A value of "0" or an unparsable
									// value leaves it unset.
									try {
										if (fragment.ratingValue != null && !fragment.ratingValue.equals("")) {
											if (Float.parseFloat(fragment.ratingValue) > 0) {
												bundle.putBoolean("edit_option", true);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									Intent intent = new Intent(fragment.getActivity(), RatingAndReview.class);
									intent.putExtra("bundle", bundle);
									fragment.startActivity(intent);
									fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								} else if (!HomepageUtils.isLoggedIn()) {
									fragment.loginForRating(overallRating);
								}
							}
							return true;
						}

					});
				} else {
					holder.rootView.findViewById(R.id.reviews_container).setVisibility(View.GONE);
				}


			}
		} catch (Exception e) {
		}


	}

	/**
	 * Builds one comma-separated line of tappable numbers from the vNumber, toll-free, contact and
	 * mobile fields, in that order. Each distinct string is listed once.
	 */
	private void bindContactNumbers(ContactViewHolder holder) {
		LinearLayout linearLayoutNumbers = holder.contactContainer;
		// Clears the container first, so rebinding a recycled holder does not stack a second
		// number row.
		linearLayoutNumbers.removeAllViews();
		ArrayList<PhoneNumberData> phoneNumbers = new ArrayList<PhoneNumberData>();
		// Numbers already added, so each number is listed once
		ArrayList<String> duplicateCon = new ArrayList<String>();
		String primaryNumber = details.getResults().getContact();
		String mobileNumber = details.getResults().getMobile();
		String tollFreeNumber = details.getResults().getTollfree();

		String vNumberStr = details.getResults().getVNumber();
		// Each source is split on commas and blank pieces are dropped. Because each source has its
		// own try block, a null field skips only that source. VNumbers are added without a
		// duplicate check, so repeats inside that field are kept.
		try {
			String[] vNumbers = vNumberStr.split(",");
			if (vNumbers != null && vNumbers.length > 0) {
				int length = vNumbers.length;
				for (int j = 0; j < length; j++) {
					if (vNumbers[j].trim().length() > 0) {

						PhoneNumberData phoneNumberData = new PhoneNumberData();
						phoneNumberData.setExtra(vNumbers[j]);
						phoneNumberData.setRegion(PhoneNumberData.TYPE_VNUMBER);
						// The name is set to the doc id and the number to the business name. The
						// dialable string is carried in extra, which is also what the line
						// displays.
						phoneNumberData.setName(details.getDocId());
						phoneNumberData.setNumber(details.getResults().getName());
						phoneNumbers.add(phoneNumberData);
						duplicateCon.add(vNumbers[j]);
					}
				}
			}
		} catch (Exception e) {

		}

		//TollFree START
		try {
			String[] tollFreeNumbers = tollFreeNumber.split(",");
			if (tollFreeNumbers != null && tollFreeNumbers.length > 0) {
				int length = tollFreeNumbers.length;
				for (int j = 0; j < length; j++) {
					if (tollFreeNumbers[j].trim().length() > 0) {

						PhoneNumberData phoneNumberData = new PhoneNumberData();
						phoneNumberData.setExtra(tollFreeNumbers[j]);
						phoneNumberData.setRegion(PhoneNumberData.TYPE_TOLLFREE);
						phoneNumberData.setName(details.getDocId());
						phoneNumberData.setNumber(details.getResults().getName());

						// The duplicate test compares untrimmed strings, so "123" and " 123" count
						// as two different numbers.
						if (!duplicateCon.contains(tollFreeNumbers[j])) {
							phoneNumbers.add(phoneNumberData);
							duplicateCon.add(tollFreeNumbers[j]);
						}
					}
				}
			}
		} catch (Exception e) {

		}
		//TollFree END


		//Primary Number START
		try {
			String[] contactNumbers = primaryNumber.split(",");
			if (contactNumbers != null && contactNumbers.length > 0) {
				int length = contactNumbers.length;
				for (int j = 0; j < length; j++) {
					if (contactNumbers[j].trim().length() > 0) {

						PhoneNumberData phoneNumberData = new PhoneNumberData();
						phoneNumberData.setExtra(contactNumbers[j]);
						phoneNumberData.setRegion(PhoneNumberData.TYPE_CONTACT);
						phoneNumberData.setName(details.getDocId());
						phoneNumberData.setNumber(details.getResults().getName());
						if (!duplicateCon.contains(contactNumbers[j])) {
							phoneNumbers.add(phoneNumberData);
							duplicateCon.add(contactNumbers[j]);
						}

					}
				}
			}
		} catch (Exception e) {

		}
		//Primary Number END


		//Mobile START
		try {
			String[] mobileNumbers = mobileNumber.split(",");
			if (mobileNumbers != null && mobileNumbers.length > 0) {
				int length = mobileNumbers.length;
				for (int j = 0; j < length; j++) {
					if (mobileNumbers[j].trim().length() > 0) {

						PhoneNumberData phoneNumberData = new PhoneNumberData();
						phoneNumberData.setExtra(mobileNumbers[j]);
						phoneNumberData.setRegion(PhoneNumberData.TYPE_MOBILE);
						phoneNumberData.setName(details.getDocId());
						phoneNumberData.setNumber(details.getResults().getName());
						if (!duplicateCon.contains(mobileNumbers[j])) {
							phoneNumbers.add(phoneNumberData);
							duplicateCon.add(mobileNumbers[j]);
						}

					}
				}
			}
		} catch (Exception e) {

		}
		//Mobile END
		if (!phoneNumbers.isEmpty()) {
			// A single row view holds every number. With no numbers, the container stays empty
			// after removeAllViews.
			View numberView = fragment.getLayoutInflater().inflate(R.layout.item_dtb_param, null);

			ImageView imvIcon = numberView.findViewById(com.visa.R.id.icon);
			TextView tvTitle = numberView.findViewById(R.id.tvTitle);
			imvIcon.setImageDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_pn_circle_new));
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			// Each number gets its own CallLinkSpan carrying the number and its source type.
			// Numbers are joined by a comma and two spaces, as in "111,  222", and no separator
			// follows the last one.
			for (int i = 0; i < phoneNumbers.size(); i++) {
				String phoneNo = phoneNumbers.get(i).getExtra();
				SpannableString spannableString = new SpannableString(Html.fromHtml(phoneNo));
				spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), 0);

				String region = phoneNumbers.get(i).getRegion();
				CallLinkSpan linkSpan = new CallLinkSpan(phoneNo, fragment.getActivity());

				linkSpan.setDetails(details, "call_number", "dtlpg", details.getSearchreferal());
				linkSpan.setCallType(region);

				spannableString.setSpan(linkSpan, 0, spannableString.length(), 0);
				spannableString.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.black)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				ssb.append(spannableString);
				if (i != phoneNumbers.size() - 1) {
					ssb.append(",  ");
				}

			}
			tvTitle.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.sf_pro_display_medium));

			// LinkMovementMethod lets the clickable spans in this TextView receive taps.
			tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
			tvTitle.setText(ssb, TextView.BufferType.SPANNABLE);
			linearLayoutNumbers.addView(numberView);
		}
	}

	/**
	 * Click target that opens photo upload for the owning fragment.
	 */
	private void openPhotoUploadFromHeader(View v) {
		openPhotoUpload(fragment);
	}

	/**
	 * Holder whose contactContainer receives the row built by bindContactNumbers. The section tab
	 * passed in is not kept.
	 */
	public class ContactViewHolder extends RecyclerView.ViewHolder {
		private final LinearLayout contactContainer;


        /**
         * This public field hides RecyclerView.ViewHolder's own itemView field. The constructor
         * assigns it the same View, so both names point to one object.
         */
        public View itemView;

		public ContactViewHolder(View itemView, Sectiontab data) {
			super(itemView);
			this.itemView = itemView;
			contactContainer = itemView.findViewById(R.id.contactContainer);
		}
	}

	/**
	 * Holder for the amenities section. firstAmenity, phoneView and addressView receive amenity
	 * indexes 0, 1 and 2, and actionLayout is the part that bindAmenities collapses when there is
	 * nothing to show.
	 */
	public class AmenitiesHolder extends RecyclerView.ViewHolder {
		public TextView firstAmenity , addressView, phoneView;
		public Sectiontab contactData;
        /**
         * Like ContactViewHolder, this field hides the ViewHolder base field of the same name, and
         * the constructor sets it to the same View.
         */
        public View itemView;
		public LinearLayout amenitiesRow, actionLayout;

		public AmenitiesHolder(View itemView, Sectiontab data) {
			super(itemView);
			firstAmenity = itemView.findViewById(R.id.tvTitle);
			phoneView = itemView.findViewById(com.visa.R.id.text2);
			addressView = itemView.findViewById(R.id.addressHeader);
			TextView subtitle = itemView.findViewById(R.id.tvSubtitle);
			LinearLayout innerLayout = itemView.findViewById(2131370395);
			amenitiesRow = itemView.findViewById(R.id.amenitiesRow);
			TextView ratingText = itemView.findViewById(R.id.ratingText);
			contactData = data;
			this.itemView = itemView;
			actionLayout = itemView.findViewById(R.id.headerAction);

		}
        public Sectiontab section;
	}

	/**
	 * Holder for the button row filled by bindBestDealButtons. That method looks up the four
	 * button views inside buttonContainer on each bind.
	 */
	public class BestDealViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout buttonContainer;
		public BestDealViewHolder(View itemView) {
			super(itemView);
			buttonContainer = itemView.findViewById(R.id.ll_button_container);
		}
	}

/*
 * Binds the rows of a business detail page into a RecyclerView, with one view holder type per kind
 * of row. The bind methods read the shared `details` response and the host `fragment`, then fill
 * views the holders looked up by resource id. The open-status row shows a coloured status line and
 * can expand a list of hours; a tap also sends analytics and lead events. The ratings row animates
 * up to four rating bars, shows the review summary and the latest reviewer feed line, and lists
 * feedback counts. Nearly every step sits in its own try/catch, so one bad field leaves part of a
 * row unbound instead of stopping the bind.
 */
/**
 * The adapter implements many listener interfaces, but the shown logic is in the private bind
 * helpers below. `details` and `fragment` must both be set before any helper runs. The helpers
 * dereference them directly, and `bindRatings` reads `details` before its first try block.
 */
    /**
     * Holder for the open-status row. `hoursView` starts holding the hours text, and `arrowView`
     * rotates when the hours expand or collapse.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView arrowView;
        public ImageView iconView;
        public View rootView;
        public Sectiontab section;
        public TextView statusView;
        public TextView hoursView;


        /**
         * Looks up the status, hours, icon and arrow views once. The clickable row container is
         * looked up again from `rootView` on every bind.
         */
        public ImageHolder(View view, Sectiontab sectiontab) {
            super(view);
            this.rootView = view;
            this.section = sectiontab;
            this.statusView = view.findViewById(R.id.weekdayStr);
            this.hoursView = view.findViewById(R.id.weekendStr);
            this.iconView = view.findViewById(2131364934);
            this.arrowView = view.findViewById(R.id.downArrow);
        }
    }

    /**
     * Fills the open-status row in three cases. A missing opstring bean changes the container's
     * visibility. A non-empty status is shown with its prefix coloured. A non-blank hours string
     * makes the row a toggle that expands the hours. Any exception is printed and leaves the row
     * as bound so far.
     */
    private void bindOpenStatus(final ImageHolder holder) {
        try {
            OpstringBean opstringBean = this.details.getResults().getOpstringBean();
            String hoursOfOperation = this.details.getResults().getHoursOfOperation();
            if (opstringBean != null) {
                if (!opstringBean.getStatus().isEmpty()) {
                    String timing = opstringBean.getTiming();
                    final String status = opstringBean.getStatus();
                    // Only an `opennow` value of exactly "1" picks the first colour; null or any
                    // other value falls through to the second colour.
                    if (this.details.getResults().getOpennow() != null && this.details.getResults().getOpennow().equals("1")) {
                        Spannable spannable = new SpannableString(status + " " + timing);
                        // The span covers only the status characters. For status "Open" and timing
                        // "till 9 pm" the text is "Open till 9 pm", and only indices 0 to 3 take
                        // the colour.
                        spannable.setSpan(new ForegroundColorSpan(this.fragment.getActivity().getResources().getColor(2131099704)), 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.statusView.setText(spannable);
                        // Clearing the hours text here means a recycled holder keeps no old hours
                        // if the hours string turns out blank below.
                        holder.hoursView.setText("");
                    } else {
                        Spannable spannable2 = new SpannableString(status + " " + timing);
                        spannable2.setSpan(new ForegroundColorSpan(this.fragment.getActivity().getResources().getColor(2131100121)), 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.statusView.setText(spannable2);
                        holder.hoursView.setText("");
                        
                    }
                } else {
                    // An empty status changes the container's visibility, but the hours handling
                    // below still runs.
                    holder.rootView.findViewById(2131366885).setVisibility(View.GONE);
                }
                if (hoursOfOperation.trim().length() > 0) {
                    // Each comma becomes a line break, so "Mon 9-6,Tue 9-6" is shown on two lines.
                    String replace = hoursOfOperation.replace(",", "\n");
                    holder.hoursView.setText(replace);
                    // A new listener is attached on every bind, so its `expanded` flag always
                    // starts false for the freshly bound data.
                    holder.rootView.findViewById(2131366885).setOnClickListener(new View.OnClickListener() {
                        // Per-listener expand state. The arrow angle, by contrast, lives in the
                        // shared `arrowRotation2`.
                        public boolean expanded;

                        @Override
                        public void onClick(View view) {
                            try {
                                HashMap<String, String> hash = new HashMap<>();
                                hash.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                hash.put(AnalyticsTracker.KEY_ACTION, "time");
                                // Hotel listings, where `isHotel()` is exactly "1", add a vertical
                                // key to the analytics event.
                                if (DetailPageAdapter2.this.details.getResults().isHotel() != null && DetailPageAdapter2.this.details.getResults().isHotel().equals("1")) {
                                    hash.put(AnalyticsTracker.KEY_VERTICAL, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(hash);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                LeadsTracker tracking = LeadsTracker.getInstance();
                                try {
                                    // Pin code and data city are set before the click is recorded.
                                    // If reading them fails, the click is still tracked without
                                    // them.
                                    tracking.setSpincode(DetailPageAdapter2.this.details.getResults().getSpincode());
                                    tracking.setDataCity(DetailPageAdapter2.this.details.getResults().getData_city());
                                } catch (Exception e2) {
                                }
                                tracking.trackClick("time", "dtlpg", DetailPageAdapter2.this.details.getResults().getCity(), DetailPageAdapter2.this.details.getResults().getArea(), DetailPageAdapter2.this.details.getSearch_id(), DetailPageAdapter2.this.details.getResults().getPaidstatus(), DetailPageAdapter2.this.details.getDocId(), DetailPageAdapter2.this.details.getResults().getName(), DetailPageAdapter2.this.details.getResults().getDs(), DetailPageAdapter2.this.fragment.referrerSource, 0);
                            } catch (Exception e3) {
                            }
                            try {
                                DetailPageAdapter2.this.logFavoriteEvent("open_now");
                            } catch (Exception e4) {
                            }
                            // Flip the arrow between 0 and 180 degrees on each tap
                            int rotation = 180 - DetailPageAdapter2.this.arrowRotation2;
                            DetailPageAdapter2.this.arrowRotation2 = rotation;
                            // On expand the flag is always set. The hours are shown and the arrow
                            // rotated only when `hoursView` has text. With empty text, only the
                            // shared angle has changed.
                            if (!this.expanded) {
                                this.expanded = true;
                                if (!holder.hoursView.getText().toString().isEmpty()) {
                                    holder.hoursView.setVisibility(View.VISIBLE);
                                    holder.arrowView.setRotation(DetailPageAdapter2.this.arrowRotation2);
                                    return;
                                }
                                return;
                            }
                            // Collapse path: the arrow takes the flipped angle and the hours view
                            // is hidden again.
                            this.expanded = false;
                            holder.arrowView.setRotation(rotation);
                            holder.hoursView.setVisibility(View.GONE);
                        }
                    });
                    return;
                }
                // With no hours text, the click listener is removed so a recycled row does not
                // toggle, and any compound drawables on the status text are cleared.
                holder.rootView.findViewById(2131366885).setOnClickListener(null);
                holder.statusView.setCompoundDrawables(null, null, null, null);
                return;
            }
            // Reached only when the opstring bean is null; the container's visibility is changed
            // and no listener is touched.
            holder.rootView.findViewById(2131366885).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while the fragment is resumed. The tooltip's y offset is the container's on-screen
     * top minus `HomepageUtils.dpToPx(48)`. For a top of 600 and a returned value of 96, the
     * offset is 504.
     */
    private void showJdCashTooltip(InfoRowHolder holder) {
        if (this.fragment.isResumed()) {
            int[] tooltipLocation = new int[2];
            holder.container.getLocationOnScreen(tooltipLocation);
            int yPosition = (int) (tooltipLocation[1] - HomepageUtils.dpToPx(48.0f, this.fragment.getActivity()));
            HomepageUtils.showNudgeOncePerDay(this.fragment.getActivity(), R.layout.nudge_bottom_right_green, holder.container, this.fragment.getString(R.string.nudge_jd_cash), "JdCash", 0, yPosition, true, 26, false);
        }
    }

    /**
     * Binds the ratings row in three independent phases. First, up to four rating bars. Second,
     * the review title, composite rating and review-count summary. Third, the latest reviewer feed
     * line with photo, plus the feedback-count list. A failure in one phase does not skip the
     * later ones.
     */
    private void bindRatings(final ActionHolder actionHolder) {
        List<RatingnewBean> ratingList = this.details.getResults().getRatingnewBeans();
        String debugText = "#updateRatingHorizontalBar ratingList:" + ratingList;
        int x = 0;
        if (ratingList != null) {
            try {
                if (ratingList.size() > 0) {
                    actionHolder.rootView.findViewById(2131367542).setVisibility(View.VISIBLE);
                    // Walks the list by index. Entries past index 3 match no case and are passed
                    // over, though still counted.
                    while (true) {
                        if (x >= ratingList.size()) {
                            break;
                        }

                        RatingnewBean ratingBean = ratingList.get(x);
                        // Only the first four ratings have a row in the layout
                        switch (x) {
                            case 0:
                                TextView overallText = actionHolder.rootView.findViewById(2131362913);
                                TextView overallCount = actionHolder.rootView.findViewById(2131367700);
                                ProgressBar overallProgressbar = actionHolder.rootView.findViewById(2131367507);
                                float averageRating = 0.0f;
                                // In case 0, a null or empty average becomes 0. With a zero
                                // average, the count text is left unchanged and the bar animates
                                // to 0.
                                if (ratingBean.getAvgrat() != null && !ratingBean.getAvgrat().isEmpty()) {
                                    averageRating = Float.parseFloat(ratingBean.getAvgrat());
                                }
                                if (averageRating != 0.0f) {
                                    // The display is truncated, not rounded. 4.25 becomes "4.2"
                                    // and 4.29 also becomes "4.2", while "4.0" is exactly three
                                    // characters and is shown as is.
                                    if (String.valueOf(averageRating).trim().length() > 3) {
                                        overallCount.setText(String.valueOf(averageRating).substring(0, 3));
                                    } else {
                                        overallCount.setText(String.valueOf(averageRating));
                                    }
                                }
                                // The bar's target is the average as a whole-number percentage of
                                // 5. An average of 4.0 gives 80 and 2.5 gives 50, animated from 0
                                // over one second.
                                Animation an = new ProgressBarAnimation(overallProgressbar, 0.0f, (int) ((averageRating / 5.0f) * 100.0f));
                                an.setDuration(1000L);
                                overallProgressbar.startAnimation(an);
                                // The label is only replaced when the rate type is non-blank;
                                // otherwise the layout's existing text stays.
                                if (ratingBean.getRateType() != null && ratingBean.getRateType().trim().length() > 0) {
                                    overallText.setText(AppHelper.capitalizeWords(ratingBean.getRateType().toLowerCase()));
                                    break;
                                }
                                break;
                            // Cases 1 to 3 repeat the case 0 steps for the second, third and
                            // fourth rating rows, each with its own text, count and progress bar
                            // views.
                            case 1:
                                TextView foodText = actionHolder.rootView.findViewById(2131362914);
                                TextView foodCount = actionHolder.rootView.findViewById(2131367701);
                                ProgressBar foodProgressbar = actionHolder.rootView.findViewById(2131367508);
                                float averageRating2 = ratingBean.getAvgrat().isEmpty() ? 0.0f : Float.parseFloat(ratingBean.getAvgrat());
                                if (averageRating2 != 0.0f) {
                                    if (String.valueOf(averageRating2).trim().length() > 3) {
                                        foodCount.setText(String.valueOf(averageRating2).substring(0, 3));
                                    } else {
                                        foodCount.setText(String.valueOf(averageRating2));
                                    }
                                }
                                Animation an2 = new ProgressBarAnimation(foodProgressbar, 0.0f, (int) ((averageRating2 / 5.0f) * 100.0f));
                                an2.setDuration(1000L);
                                foodProgressbar.startAnimation(an2);
                                // The rate type is lowercased before `capitalizeWords`, so a label
                                // such as "FOOD QUALITY" is passed on as "food quality".
                                foodText.setText(AppHelper.capitalizeWords(ratingBean.getRateType().toLowerCase()));
                                break;
                            case 2:
                                TextView valueText = actionHolder.rootView.findViewById(2131362915);
                                TextView valueRating = actionHolder.rootView.findViewById(2131367702);
                                ProgressBar valuePrgressbar = actionHolder.rootView.findViewById(2131367509);
                                float averageRating3 = ratingBean.getAvgrat().isEmpty() ? 0.0f : Float.parseFloat(ratingBean.getAvgrat());
                                if (averageRating3 != 0.0f) {
                                    if (String.valueOf(averageRating3).trim().length() > 3) {
                                        valueRating.setText(String.valueOf(averageRating3).substring(0, 3));
                                    } else {
                                        valueRating.setText(String.valueOf(averageRating3));
                                    }
                                }
                                Animation an3 = new ProgressBarAnimation(valuePrgressbar, 0.0f, (int) ((averageRating3 / 5.0f) * 100.0f));
                                an3.setDuration(1000L);
                                valuePrgressbar.startAnimation(an3);
                                valueText.setText(AppHelper.capitalizeWords(ratingBean.getRateType().toLowerCase()));
                                break;
                            case 3:
                                TextView serviceText = actionHolder.rootView.findViewById(2131362916);
                                TextView serviceRating = actionHolder.rootView.findViewById(2131367703);
                                ProgressBar serviceProgressbar = actionHolder.rootView.findViewById(2131367510);
                                float averageRating4 = ratingBean.getAvgrat().isEmpty() ? 0.0f : Float.parseFloat(ratingBean.getAvgrat());
                                if (averageRating4 != 0.0f) {
                                    if (String.valueOf(averageRating4).trim().length() > 3) {
                                        serviceRating.setText(String.valueOf(averageRating4).substring(0, 3));
                                    } else {
                                        serviceRating.setText(String.valueOf(averageRating4));
                                    }
                                }
                                Animation an4 = new ProgressBarAnimation(serviceProgressbar, 0.0f, (int) ((averageRating4 / 5.0f) * 100.0f));
                                an4.setDuration(1000L);
                                serviceProgressbar.startAnimation(an4);
                                serviceText.setText(AppHelper.capitalizeWords(ratingBean.getRateType().toLowerCase()));
                                break;
                        }
                        x++;
                    }
                } else {
                    actionHolder.rootView.findViewById(2131367542).setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            actionHolder.rootView.findViewById(2131367542).setVisibility(View.GONE);
        }
        try {
            actionHolder.titleText.setText(this.details.getResults().getRev_text());
            try {
                // A positive composite rating is shown through `String.valueOf`, so "4" appears as
                // "4.0". Zero or below hides the subtitle. An unparseable value is caught and
                // leaves the subtitle untouched.
                Float rating = Float.parseFloat(this.details.getResults().getComprating());
                if (rating > 0.0f) {
                    actionHolder.subtitleText.setText(String.valueOf(rating));
                } else {
                    actionHolder.subtitleText.setVisibility(View.GONE);
                }
            }
            catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                // The summary text and count are set only when the total is non-blank and not "0";
                // otherwise both keep their previous content.
                if (this.details.getResults().getTotalReviews() != null && this.details.getResults().getTotalReviews().trim().length() > 0 &&
                        !this.details.getResults().getTotalReviews().equals("0")) {
                    ClickableSpan reviewClick = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint paint) {
                            paint.setColor(VectorApp.getInstance().getResources().getColor(2131099974));
                            paint.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                        }
                    };
                    new LinkedHashMap<>();
                    // Review text data is rendered as HTML when present; a null or empty value
                    // hides the price text view instead.
                    if (this.details.getResults().getReviewtextdata() == null || this.details.getResults().getReviewtextdata()
                            .length() <= 0) {
                        actionHolder.priceText.setVisibility(View.GONE);
                    } else {
                        actionHolder.priceText.setText(Html.fromHtml(this.details.getResults().getReviewtextdata()));
                    }
                    // The count is shown as the total, a space, then a string resource. In the
                    // else branch, only the resource text is shown.
                    if (HomepageUtils.isNonEmpty(this.details.getResults().getTotalReviews()) &&
                            !"0".equalsIgnoreCase(this.details.getResults().getTotalReviews())) {
                        actionHolder.distanceText.setText(
                                this.details.getResults().getTotalReviews() + " "
                                        + VectorApp.getInstance().getResources().getString(R.string.ratings));
                    } else {
                        actionHolder.distanceText.setText(VectorApp.getInstance().getResources().getString(R.string.ratings));
                    }
                }
            }
            catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        catch (Exception e) {
        }
        try {
            // An empty feed text hides the whole feed line, including the reviewer photo and name
            // text.
            if (this.fragment.feedText.equals("")) {
                actionHolder.subtitleText.setVisibility(View.GONE);
            } else {
                try {
                    // The photo is requested only for a non-blank URL, with the transformation
                    // passed through `F` before the listener and target are set.
                    if (!this.fragment.reviewerPhoto.equals("") && this.fragment.reviewerPhoto.trim().length() > 0) {
                        DrawableRequestBuilder<String> requestBuilder =
                                Glide.with(this.fragment.getActivity()).load(this.fragment.reviewerPhoto);
                        requestBuilder.transform(new CircleTransformation(VectorApp.getInstance()));
                        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception exception, String str, Target<GlideDrawable> taget,
                                                       boolean isFirstResource) {
                                // On a load failure a fixed drawable is set. Returning false still
                                // lets Glide run its own failure handling on the target.
                                actionHolder.iconView.setImageDrawable(
                                        ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.social_default_profile_pic_1));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target, boolean isFirstResource,
                                                           boolean isFromMemoryCache) {
                                // Returning false lets Glide place the loaded drawable into
                                // `iconView` itself.
                                return false;
                            }
                        });
                        requestBuilder.into(actionHolder.iconView);
                    }
                }
                catch (Exception e5) {
                    e5.printStackTrace();
                }
                try {
                    // Replace the part before "rated" with the resolved contact name
                    String[] splitFeedText = this.fragment.feedText.split("rated", 2);
                    // With limit 2, only the first "rated" splits. "9876 rated this 4 stars" gives
                    // "9876 " and " this 4 stars", and the resolved name for the first part is
                    // joined back with " rated". Feed text without "rated" has no second element,
                    // and the catch then shows the raw text.
                    String feedTextReviewID = HomepageUtils.resolveContactName2(this.fragment.reviewerMobile, splitFeedText[0]);
                    String feedContactName = feedTextReviewID + " rated" + splitFeedText[1];
                    actionHolder.subtitleText.setText(feedContactName);
                }
                catch (Exception e6) {
                    e6.printStackTrace();
                    actionHolder.subtitleText.setText(this.fragment.feedText);
                }
                actionHolder.subtitleText.setVisibility(View.VISIBLE);
            }
            // The instanceof test fails only when `fragment` is null. A non-empty count list shows
            // the action layout with a fresh `DoubleListAdapter`.
            if ((this.fragment instanceof DetailsPageFragment) && this.fragment.recentRatings != null && this.fragment
                    .recentRatings.size() > 0) {
                actionHolder.actionLayout.setVisibility(View.VISIBLE);
                DoubleListAdapter doubleListAdapter = new DoubleListAdapter(this.fragment.recentRatings);
                actionHolder.itemList.setAdapter(doubleListAdapter);
                // Returning here skips the line that hides the action layout; every other path
                // reaching it hides that layout.
                return;
            }
            actionHolder.actionLayout.setVisibility(View.GONE);
        }
        catch (Exception e7) {
            e7.printStackTrace();
        }
    }

    /**
     * Binds the score section. The title prefers `tabnameln` over `tabname` and stays unchanged
     * when both are empty. Each overall-score field is hidden when null or empty and otherwise set
     * as text, with all but `rat` parsed as HTML. This method only hides views and never sets them
     * back to visible.
     */
    private void bindScoreSlider(final CategoryHolder holder, Sectiontab section) {
        if (section.getTabnameln() != null && section.getTabnameln().length() > 0) {
            holder.titleView.setText(section.getTabnameln());
        } else if (section.getTabname() != null && section.getTabname().length() > 0) {
            holder.titleView.setText(section.getTabname());
        }
        if (this.details.getResults().getScoreslider() != null) {
            Scoreslider scoreslider = this.details.getResults().getScoreslider();
            if (scoreslider.getOverallscore() != null) {
                Overallscore overallscore = scoreslider.getOverallscore();
                if (overallscore.getRat() == null || overallscore.getRat().length() <= 0) {
                    holder.subtitleView.setVisibility(View.GONE);
                } else {
                    holder.subtitleView.setText(overallscore.getRat());
                }
                if (overallscore.getRattype() == null || overallscore.getRattype().length() <= 0) {
                    holder.valueView.setVisibility(View.GONE);
                } else {
                    holder.valueView.setText(Html.fromHtml(overallscore.getRattype()));
                }
                if (overallscore.getTnctext() == null || overallscore.getTnctext().length() <= 0) {
                    holder.priceView.setVisibility(View.GONE);
                } else {
                    holder.priceView.setText(Html.fromHtml(overallscore.getTnctext()));
                }
                if (overallscore.getExtrainfo() == null || overallscore.getExtrainfo().length() <= 0) {
                    holder.extraInfoView.setVisibility(View.GONE);
                } else {
                    holder.extraInfoView.setText(Html.fromHtml(overallscore.getExtrainfo()));
                }
            }
            if (scoreslider.getSlider() != null && scoreslider.getSlider().size() > 0) {
                // A new layout manager is built on every bind and shadows the `layoutManager`
                // field, which is left untouched. The slider list is given a new `SliderAdapter`
                // only when it has entries.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                holder.itemList.setLayoutManager(layoutManager);
                SliderAdapter sliderAdapter = new SliderAdapter(scoreslider.getSlider());
                holder.itemList.setAdapter(sliderAdapter);
            }
        }
    }

    /**
     * Header taps go to `shareDetails` with the host fragment; the tapped view is not used.
     */
    private void onHeaderClick(View v) {
        shareDetails(this.fragment);
    }

    /**
     * Holder for an info row. Its `container` is the anchor that `showJdCashTooltip` measures on
     * screen and passes to the nudge.
     */
    private class InfoRowHolder extends RecyclerView.ViewHolder {
        TextView bText;
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        ConstraintLayout container;

        TextView extraView;
        TextView buttonView;

        public InfoRowHolder(@NonNull View itemView, Sectiontab tab) {
            super(itemView);
            this.titleView = itemView.findViewById(2131370134);
            this.subtitleView = itemView.findViewById(2131370127);
            this.iconView = itemView.findViewById(2131362398);
            ImageView img_expand = itemView.findViewById(R.id.ivJdCash);
            this.container = itemView.findViewById(R.id.jdcashlay);
            TextView moreInfoText = itemView.findViewById(2131369774);
            this.buttonView = itemView.findViewById(2131369916);
            this.bText = itemView.findViewById(2131369909);
            this.extraView = itemView.findViewById(2131369910);

        }
        TextView keyView;
        TextView valueView;
        TextView actionView;

    }

    /**
     * Holder for the score section filled by `bindScoreSlider`. `itemList` hosts the slider cards,
     * and the four text views carry the overall score fields.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        public TextView priceView;
        public TextView extraInfoView;
        public Sectiontab section;
        public TextView valueView;
        public TextView titleView;
        public TextView subtitleView;

        public CategoryHolder(@NonNull View itemView, Sectiontab section) {
            super(itemView);
            this.titleView = itemView.findViewById(2131368355);
            this.subtitleView = itemView.findViewById(2131368357);
            this.valueView = itemView.findViewById(2131368356);
            this.priceView = itemView.findViewById(2131368361);
            this.extraInfoView = itemView.findViewById(2131368362);
            this.itemList = itemView.findViewById(2131368359);
            this.section = section;
        }
        public TextView titleText;
        public TextView subtitleText;
        public TextView subtitle2Text ;
        public TextView subtitle3Text;
        public TextView subtitle4Text;
        public TextView scoreView;
        public TextView scoreLabelView;
        public TextView scoreCountView;
    }

/*
 * Binds the header card of a listing's detail page: image pager, name and area, verified tick,
 * price or offer block, and the call, directions, services, menu and message buttons. The adapter
 * also declares the view holders for the page's other sections. The card binder reads three shared
 * sources: details (the parsed detail response), pageController (whose first result item supplies
 * offer styling) and detailsHost (a preview image plus name, phone, area and city). Pricing is
 * applied twice in a fixed order, first from the result item and then from the fragment's
 * priceJson, so the second pass wins wherever both touch a view. Click handlers capture these
 * fields and read them only when tapped, so they see whatever the fields hold at that moment.
 */
/**
 * RecyclerView adapter over the detail page's sections. It is typed on the generic ViewHolder so
 * it can hold the several nested holder kinds declared below. It implements a long list of
 * listener interfaces so the adapter itself can be handed to other components as their callback.
 */
    /**
     * Becomes true once the user image finishes loading. Its current value is passed into each
     * VideoPagerAdapter built afterwards, so adapters created earlier keep the value they were
     * given.
     */
    private boolean imageLoaded;
    Rect itemRect = new Rect();

    /**
     * Binds one company-card holder in a fixed order: close button, delayed call prompt, shared
     * details, offer styling from the first result item, then the priceJson override, then either
     * the preview-image early return or the full card. On the full path it sets the verified tick,
     * bell, favourite, catalogue pager, user image, call, location, and finally the services and
     * menu buttons. Views are set both shown and hidden on each path so that a recycled holder
     * does not keep state from a previous bind.
     */
    private void bindCompanyCard(MultiSectionHolder helper) {
        final View view = helper.rootView;
        Sectiontab sectiontab = helper.sectionTab;

        // The close icon gets its listener on every bind, before any early return, so it works
        // even when only the preview is shown.
        view.findViewById(R.id.imgClose).setOnClickListener(v -> closeActivity(v));
        // After a 3000 ms delay, the daily call prompt is offered only when the contact list is
        // non-empty and the closed-down flag is absent or not "2". This is the same test that
        // enables the call button further down. Exceptions thrown inside the runnable are caught
        // and dropped, so a holder or fragment that has gone away does not surface an error.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (details.getResults().getContactList() != null && !details.getResults().getContactList().isEmpty() && (details.getResults().getCloseddown_flag() == null || !details.getResults().getCloseddown_flag().equals("2"))) {
                        HomepageUtils.checkDailyPrompt(helper.callPromptView, helper.callPromptContainer, fragment.getString(R.string.truecaller_log), "CompanyDetailePage");
                    } else {
                        AppLogger.logMessage("call disable");

                    }
                } catch (Exception e) {
                }

            }
        }, 3000);

        bindDetails(helper, sectiontab);

        // Offer styling taken from the first result item
        if (pageController != null && pageController.getResultItems() != null && pageController.getResultItems().get(0) != null && pageController.getResultItems().get(0).getCount() != null) {
            // The first result item's count selects the layout. 2 uses the offer banner (price,
            // heading, sub text), 1 uses the strike-through layout (old price, offer text, new
            // price), and 0 uses the plain price text. Any other count leaves all price views as
            // they were.
            if (pageController.getResultItems().get(0).getCount() == 2) {

                if (pageController.getResultItems().get(0).getOfferText() != null && pageController.getResultItems().get(0).getOfferText().trim().length() > 0) {
                    // Each non-blank value in this block goes through Color.parseColor, so the
                    // item's offer text, website and tagline fields must hold colour strings such
                    // as "#ff0000" when they are set.
                    helper.offerBannerLayout.setBackgroundColor(Color.parseColor(pageController.getResultItems().get(0).getOfferText()));
                }

                if (pageController.getResultItems().get(0).getWebsite() != null && pageController.getResultItems().get(0).getWebsite().trim().length() > 0) {
                    helper.offerPriceText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getWebsite()));
                }

                // The subtitle is the price and controls visibility. For example, with count 2 and
                // subtitle "499", the banner and its price show while priceText and the strike
                // layout are hidden. With a blank subtitle the banner and its price are hidden,
                // and the heading and sub text below may still be set on a hidden banner.
                if (pageController.getResultItems().get(0).getSubtitle() != null && pageController.getResultItems().get(0).getSubtitle().trim().length() > 0) {
                    helper.offerPriceText.setText(pageController.getResultItems().get(0).getSubtitle());
                    helper.offerBannerLayout.setVisibility(View.VISIBLE);
                    helper.priceText.setVisibility(View.GONE);
                    helper.strikeOfferLayout.setVisibility(View.GONE);
                    helper.offerPriceText.setVisibility(View.VISIBLE);
                } else {
                    helper.offerBannerLayout.setVisibility(View.GONE);
                    helper.offerPriceText.setVisibility(View.GONE);
                }

                if (pageController.getResultItems().get(0).getBadge() != null && pageController.getResultItems().get(0).getBadge().trim().length() > 0) {
                    helper.offerHeadingText.setText(pageController.getResultItems().get(0).getBadge());
                    helper.offerHeadingText.setVisibility(View.VISIBLE);
                } else {
                    helper.offerHeadingText.setVisibility(View.GONE);
                }

                if (pageController.getResultItems().get(0).getTagline() != null && pageController.getResultItems().get(0).getTagline().trim().length() > 0) {
                    helper.offerHeadingText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getTagline()));
                    helper.offerSubText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getTagline()));
                }

                if (pageController.getResultItems().get(0).getNote() != null && pageController.getResultItems().get(0).getNote().trim().length() > 0) {
                    helper.offerSubText.setText(pageController.getResultItems().get(0).getNote());
                    helper.offerSubText.setVisibility(View.VISIBLE);
                } else {
                    helper.offerSubText.setVisibility(View.GONE);
                }

            } else if (pageController.getResultItems().get(0).getCount() == 1) {

                if (pageController.getResultItems().get(0).getOfferText() != null && pageController.getResultItems().get(0).getOfferText().trim().length() > 0) {
                    helper.strikeOfferLayout.setBackgroundColor(Color.parseColor(pageController.getResultItems().get(0).getOfferText()));
                }

                if (pageController.getResultItems().get(0).getWebsite() != null && pageController.getResultItems().get(0).getWebsite().trim().length() > 0) {
                    helper.strikeOfferPriceText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getWebsite()));
                }

                if (pageController.getResultItems().get(0).getNote() != null && pageController.getResultItems().get(0).getNote().trim().length() > 0) {
                    helper.strikeOfferText.setText(pageController.getResultItems().get(0).getNote());
                    helper.strikeOfferText.setVisibility(View.VISIBLE);
                } else {
                    helper.strikeOfferText.setVisibility(View.GONE);
                }

                if (pageController.getResultItems().get(0).getTagline() != null && pageController.getResultItems().get(0).getTagline().trim().length() > 0) {
                    helper.strikeOfferText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getTagline()));
                    helper.strikePriceText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getTagline()));
                }

                // In the strike layout the item's image field is shown as the struck-out price and
                // the note as the offer text. The subtitle alone decides whether the whole strike
                // layout appears.
                if (pageController.getResultItems().get(0).getImage() != null && pageController.getResultItems().get(0).getImage().trim().length() > 0) {
                    helper.strikePriceText.setText(pageController.getResultItems().get(0).getImage());
                    helper.strikePriceText.setVisibility(View.VISIBLE);
                } else {
                    helper.strikePriceText.setVisibility(View.GONE);
                }

                if (pageController.getResultItems().get(0).getSubtitle() != null && pageController.getResultItems().get(0).getSubtitle().trim().length() > 0) {
                    helper.strikeOfferPriceText.setText(pageController.getResultItems().get(0).getSubtitle());
                    helper.strikeOfferLayout.setVisibility(View.VISIBLE);
                    helper.offerBannerLayout.setVisibility(View.GONE);
                    helper.priceText.setVisibility(View.GONE);
                    helper.strikeOfferPriceText.setVisibility(View.VISIBLE);
                } else {
                    helper.strikeOfferLayout.setVisibility(View.GONE);
                    helper.strikeOfferPriceText.setVisibility(View.GONE);
                }


            } else if (pageController.getResultItems().get(0).getCount() == 0) {


                if (pageController.getResultItems().get(0).getWebsite() != null && pageController.getResultItems().get(0).getWebsite().trim().length() > 0) {
                    helper.priceText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getWebsite()));
                }

                // Plain layout: a non-blank subtitle shows priceText and hides both offer layouts.
                // A blank subtitle hides only priceText and leaves the two offer layouts as
                // earlier steps left them.
                if (pageController.getResultItems().get(0).getSubtitle() != null && pageController.getResultItems().get(0).getSubtitle().trim().length() > 0) {
                    helper.priceText.setText(pageController.getResultItems().get(0).getSubtitle());
                    helper.priceText.setVisibility(View.VISIBLE);
                    helper.strikeOfferLayout.setVisibility(View.GONE);
                    helper.offerBannerLayout.setVisibility(View.GONE);

                } else {
                    helper.priceText.setVisibility(View.GONE);
                }


            }
        }



        /*********
         alternate Layout from the fragment's price button config
         */
        if (fragment.hotelPriceResponse != null) {
            // The fragment's price_btn object runs after the result-item styling above and writes
            // to the same views, so when it exists it overrides them. optJSONObject gives null
            // when the key is missing or is not an object, in which case the whole override is
            // skipped.
            JSONObject priceJSON = new JSONObject();
            try {
                priceJSON = fragment.hotelPriceResponse.optJSONObject("price_btn");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (priceJSON != null) {
                // optInt yields 0 for a missing key. A price_btn without show_btn therefore takes
                // the else branch and hides all three price views, even if the result-item step
                // had shown one.
                if (priceJSON.optInt("show_btn") != 0) {
                    // offer_type follows the same 2/1/0 scheme as the result item's count. A
                    // missing offer_type reads as 0 and takes the plain price branch. Any other
                    // value leaves the views untouched.
                    if (priceJSON.optInt("offer_type") == 2) {

                        // optString returns an empty string, not null, for a missing key, so the
                        // trimmed-length test is what skips absent keys. Colour keys must parse
                        // with Color.parseColor.
                        if (priceJSON.optString("offer_bg_color") != null && priceJSON.optString("offer_bg_color").trim().length() > 0) {
                            helper.offerBannerLayout.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.pcardgradtile));
                            helper.offerBannerLayout.setBackgroundColor(Color.parseColor(priceJSON.optString("offer_bg_color")));
                        }

                        if (priceJSON.optString("text_color") != null && priceJSON.optString("text_color").trim().length() > 0) {
                            helper.offerPriceText.setTextColor(Color.parseColor(priceJSON.optString("text_color")));
                        }

                        if (priceJSON.optString("price") != null && priceJSON.optString("price").trim().length() > 0) {
                            // Price strings are passed through Html.fromHtml, so price_btn may
                            // carry simple markup such as <b> tags. The heading and offer text
                            // below are set as plain text.
                            helper.offerPriceText.setText(Html.fromHtml(priceJSON.optString("price")));
                            helper.offerPriceText.setVisibility(View.VISIBLE);
                            helper.priceText.setVisibility(View.GONE);
                            helper.strikeOfferLayout.setVisibility(View.GONE);
                            helper.offerBannerLayout.setVisibility(View.VISIBLE);
                        } else {
                            helper.offerBannerLayout.setVisibility(View.GONE);
                            helper.offerPriceText.setVisibility(View.GONE);
                        }

                        if (priceJSON.optString("offer_heading") != null && priceJSON.optString("offer_heading").trim().length() > 0) {
                            helper.offerHeadingText.setText(priceJSON.optString("offer_heading"));
                            helper.offerHeadingText.setVisibility(View.VISIBLE);
                        } else {
                            helper.offerHeadingText.setVisibility(View.GONE);
                        }

                        if (priceJSON.optString("offer_color") != null && priceJSON.optString("offer_color").trim().length() > 0) {
                            helper.offerHeadingText.setTextColor(Color.parseColor(priceJSON.optString("offer_color")));
                            helper.offerSubText.setTextColor(Color.parseColor(priceJSON.optString("offer_color")));
                        }

                        if (priceJSON.optString("offer_text") != null && priceJSON.optString("offer_text").trim().length() > 0) {
                            helper.offerSubText.setText(priceJSON.optString("offer_text"));
                            helper.offerSubText.setVisibility(View.VISIBLE);
                        } else {
                            helper.offerSubText.setVisibility(View.GONE);
                        }

                    } else if (priceJSON.optInt("offer_type") == 1) {

                        if (priceJSON.optString("offer_bg_color") != null && priceJSON.optString("offer_bg_color").trim().length() > 0) {
                            helper.strikeOfferLayout.setBackgroundColor(Color.parseColor(priceJSON.optString("offer_bg_color")));
                        }

                        if (priceJSON.optString("text_color") != null && priceJSON.optString("text_color").trim().length() > 0) {
                            helper.strikeOfferPriceText.setTextColor(Color.parseColor(priceJSON.optString("text_color")));
                        }

                        if (priceJSON.optString("offer_text") != null && priceJSON.optString("offer_text").trim().length() > 0) {
                            helper.strikeOfferText.setText(priceJSON.optString("offer_text"));
                            helper.strikeOfferText.setVisibility(View.VISIBLE);
                        } else {
                            helper.strikeOfferText.setVisibility(View.GONE);
                        }

                        if (priceJSON.optString("offer_color") != null && priceJSON.optString("offer_color").trim().length() > 0) {
                            helper.strikeOfferText.setTextColor(Color.parseColor(priceJSON.optString("offer_color")));
                            helper.strikePriceText.setTextColor(Color.parseColor(priceJSON.optString("offer_color")));
                        }

                        // Example:
                        // {"show_btn":1,"offer_type":1,"strike_price":"599","price":"499"} shows
                        // 599 as the struck price and 499 in the strike layout, and hides the
                        // banner and priceText. Without "price", the strike layout is hidden even
                        // though the strike price was filled.
                        if (priceJSON.optString("strike_price") != null && priceJSON.optString("strike_price").trim().length() > 0) {
                            helper.strikePriceText.setText(Html.fromHtml(priceJSON.optString("strike_price")));
                            helper.strikePriceText.setVisibility(View.VISIBLE);
                        } else {
                            helper.strikePriceText.setVisibility(View.GONE);
                        }

                        if (priceJSON.optString("price") != null && priceJSON.optString("price").trim().length() > 0) {
                            helper.strikeOfferPriceText.setText(Html.fromHtml(priceJSON.optString("price")));
                            helper.strikeOfferLayout.setVisibility(View.VISIBLE);
                            helper.offerBannerLayout.setVisibility(View.GONE);
                            helper.priceText.setVisibility(View.GONE);
                            helper.strikeOfferPriceText.setVisibility(View.VISIBLE);
                        } else {
                            helper.strikeOfferLayout.setVisibility(View.GONE);
                            helper.strikeOfferPriceText.setVisibility(View.GONE);
                        }


                    } else if (priceJSON.optInt("offer_type") == 0) {

                        if (priceJSON.optString("text_color") != null && priceJSON.optString("text_color").trim().length() > 0) {
                            helper.priceText.setTextColor(Color.parseColor(priceJSON.optString("text_color")));
                        }

                        if (priceJSON.optString("price") != null && priceJSON.optString("price").trim().length() > 0) {
                            helper.priceText.setText(Html.fromHtml(priceJSON.optString("price")));
                            helper.priceText.setVisibility(View.VISIBLE);
                            helper.strikeOfferLayout.setVisibility(View.GONE);
                            helper.offerBannerLayout.setVisibility(View.GONE);
                        } else {
                            helper.priceText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    helper.strikeOfferLayout.setVisibility(View.GONE);
                    helper.offerBannerLayout.setVisibility(View.GONE);
                    helper.priceText.setVisibility(View.GONE);
                }
            }
        }


        // Preview path. When the tab is flagged as a result and detailsHost has an original image,
        // the card shows only that image, the name and the area, and then returns. Everything
        // after this block is skipped on that pass.
        if (sectiontab.isResult()) {
            if (detailsHost != null) {
                if (detailsHost.getOriginalImage() != null) {
                    try {
                        String companyName = "";
                        // The name line takes the host's phone value when it is non-empty, falls
                        // back to its name, and is otherwise blank.
                        if (detailsHost.getCompPhone() != null && detailsHost.getCompPhone().length() > 0) {
                            companyName = detailsHost.getCompPhone();
                        } else if (detailsHost.getCompName() != null && detailsHost.getCompName().length() > 0) {
                            companyName = detailsHost.getCompName();
                        } else {
                            companyName = "";
                        }

                        helper.companyNameText.setText(companyName);
                        String companyNameLog = "company name ====" + companyName;
                        helper.companyAreaText.setVisibility(View.VISIBLE);
                        String companyArea = "";
                        if (detailsHost.getCompArea() != null && detailsHost.getCompArea().length() > 0) {
                            companyArea = detailsHost.getCompArea();
                        } else {
                            companyArea = "";
                        }
                        helper.companyAreaText.setText(companyArea);
                    } catch (Exception e) {
                        helper.companyAreaText.setVisibility(View.GONE);
                    }


                    // Wraps the host's original image URL in a one-element list, so the pager can
                    // show the preview in the same adapter type used for the full catalogue.
                    List<ResultsBean.CatalogueBean.ResBean> resBeans = new ArrayList<>();
                    ResultsBean.CatalogueBean catalogueBean = new ResultsBean.CatalogueBean();
                    ResultsBean.CatalogueBean.ResBean resBean = new ResultsBean.CatalogueBean.ResBean();
                    String imageUrl = detailsHost.getOriginalImage();
                    resBean.setIo(imageUrl);
                    resBeans.add(0, resBean);
                    catalogueBean.setRes(resBeans);
                    // Built with a total of 1 and an empty deal number, and with the host's name
                    // and area instead of the response's name and address.
                    contentHelper = new VideoPagerAdapter(fragment, resBeans, "", helper.pagerIndicator, imageLoaded, 1, helper.imageCountText, detailsHost.getCompName(), detailsHost.getCompArea(), details, helper.imagePager, helper);
                    helper.imagePager.setAdapter(contentHelper);
                    // Auto scroll starts only when there is more than one image and the response
                    // has no non-blank video URL. With a video present, the pager stays on its
                    // current page.
                    if (resBeans.size() > 1) {
                        resultCount = resBeans.size();
                        AppLogger.logMessage("here scroll -2");
                        if (details != null && details.getResults() != null && details.getResults().getVideoDataNew() != null &&
                                details.getResults().getVideoDataNew().getUrl() != null && details.getResults().getVideoDataNew().getUrl().trim().length() > 0) {
                            AppLogger.logMessage("here video no scroll -2");
                        } else {
                            startAutoScroll(helper);
                        }
                    }

                    // Clearing the result flag before returning means the next bind of this same
                    // tab skips the preview and runs the full card below.
                    sectiontab.setResult(false);
                    return;
                }
            }
        }
        // The tick is shown only for the exact value "1". Blank, missing or any other value hides
        // it explicitly, so a reused holder cannot keep a tick from another listing.
        if (details.getResults().getVerified() != null && !details.getResults().getVerified().isEmpty()) {
            if (details.getResults().getVerified().equals("1")) {
                view.findViewById(R.id.verifyTick).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.verifyTick).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.verifyTick).setVisibility(View.GONE);
        }


        view.findViewById(R.id.jdBell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "Notification Clicked");
            }
        });


        // The favourite icon view is passed to toggleFavorite, which updates that icon directly
        // when the card is tapped.
        view.findViewById(R.id.cardFav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite(helper.favoriteIcon);
            }
        });


        ResultsBean.CatalogueBean catalogueBean = null;

        if (details != null && details.getResults() != null && details.getResults().getCatalogue() != null) {
            catalogueBean = details.getResults().getCatalogue();
        }

        if (catalogueBean != null) {
            List<ResultsBean.CatalogueBean.ResBean> contentBeans = catalogueBean.getRes();

            try {

                // When the host has an original image but no city, the first catalogue entry is
                // swapped for one that holds the host image but keeps the old entry's getIt value.
                // For example, catalogue [A, B] with an empty host city becomes [host image, B],
                // so the preview image stays first.
                if (detailsHost != null && detailsHost.getOriginalImage() != null && detailsHost.getOriginalImage().length() > 0) {

                    if (contentBeans != null && contentBeans.size() > 0) {

                        if (detailsHost.getCompCity() == null || detailsHost.getCompCity().length() <= 0) {
                            ResultsBean.CatalogueBean.ResBean resBean = new ResultsBean.CatalogueBean.ResBean();
                            String imageUrl = detailsHost.getOriginalImage();
                            resBean.setIo(imageUrl);
                            resBean.setIt(contentBeans.get(0).getIt());
                            contentBeans.set(0, resBean);
                        }


                    }

                }
            } catch (Exception e) {

            }

            try {

                List<String> dealnums = catalogueBean.getDn();

                // The pager needs both at least one deal number and at least one catalogue entry.
                // Otherwise the empty-catalogue view is shown and made clickable to reload the
                // details.
                if (dealnums != null && dealnums.size() > 0 && contentBeans != null && contentBeans.size() > 0) {
                    helper.emptyCatalogueView.setVisibility(View.GONE);
                    // An adapter already set is left as it is, without restarting the auto scroll
                    if (helper.imagePager.getAdapter() == null) {
                        // Only the first deal number is handed to the pager, together with the
                        // catalogue's total count and the response's name and address.
                        contentHelper = new VideoPagerAdapter(fragment, contentBeans, dealnums.get(0), helper.pagerIndicator, imageLoaded, details.getResults().getCatalogue().getTot(), helper.imageCountText, details.getResults().getName(), details.getResults().getAddress(), details, helper.imagePager, helper);
                        helper.imagePager.setAdapter(contentHelper);
                        if (contentBeans.size() > 1) {
                            resultCount = contentBeans.size();
                            AppLogger.logMessage("here scroll -1");
                            if (details != null && details.getResults() != null && details.getResults().getVideoDataNew() != null &&
                                    details.getResults().getVideoDataNew().getUrl() != null && details.getResults().getVideoDataNew().getUrl().trim().length() > 0) {
                                AppLogger.logMessage("here video no scroll -1");
                            } else {
                                startAutoScroll(helper);
                            }
                        }
                    }
                } else {
                    helper.emptyCatalogueView.setVisibility(View.VISIBLE);
                    helper.emptyCatalogueView.setOnClickListener(v -> reloadDetails(v));
                }

            } catch (Exception ex) {
            }

        } else {
            try {
                // Without a catalogue, header colours come from the fragment. Posting with a zero
                // delay runs the call after the current bind returns instead of inline, and errors
                // there are only printed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fragment.setToolbarColor();
                        } catch (Exception ex) {
                            String errorLog = "Jordan Header default exception" + ex.toString();
                            ex.printStackTrace();
                        }
                    }
                }, 0);
            } catch (Exception ex) {
            }
        }


        /*********
         user image
         */
        BitmapRequestBuilder<String, Bitmap> glideRequest = Glide.with(fragment.getActivity()).load(details.getResults().getUserimage()).asBitmap();
        glideRequest.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                helper.userImage.setVisibility(View.GONE);
                // Returning false from both callbacks lets Glide carry on with its normal
                // handling: the bitmap is still set on success, and failure handling still runs.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Flips the shared flag that later VideoPagerAdapter constructions receive.
                // Adapters already built are not changed.
                imageLoaded = true;
                helper.userImage.setVisibility(View.VISIBLE);
                return false;
            }
        });


        glideRequest.into(helper.userImage);
        // Calling is enabled under the same contact-list and closed-down-flag test as the delayed
        // prompt. Otherwise the disabled icon is shown and the icon and its inner view are made
        // non-clickable.
        if (details.getResults().getContactList() != null && !details.getResults().getContactList().isEmpty() && (details.getResults().getCloseddown_flag() == null || !details.getResults().getCloseddown_flag().equals("2"))) {
            /*********
             *call icon click event ....
             */
            helper.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeCall();
                }
            });
        } else {
            helper.callIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.call_disable));
            helper.callIcon.setClickable(false);
            helper.callIcon.setEnabled(false);
            helper.callLayout.findViewById(R.id.icon_call).setClickable(false);
            helper.callLayout.findViewById(R.id.icon_call).setEnabled(false);
        }

        /*********
         *Location hide/show ....
         */

        if (details.getResults().getMappointer() != null && !details.getResults().getMappointer().isEmpty() && !details.getResults().getMappointer().equals("0")) {


            // A map pointer counts only when it is non-empty and not "0". Even then, a closed-down
            // flag of "2" shows the disabled location icon instead of wiring the click.
            if (details.getResults().getCloseddown_flag() != null && details.getResults().getCloseddown_flag().equals("2")) {
                helper.locationIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.company_locationi_disable));
                helper.locationIcon.setClickable(false);
                helper.locationIcon.setEnabled(false);
                helper.locationLayout.findViewById(R.id.location).setClickable(false);
                helper.locationLayout.findViewById(R.id.location).setEnabled(false);

            } else {
                /*********
                 *Location icon click event ....
                 */
                helper.locationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // On a location tap the steps run in order: favourite-style event,
                            // opening the map, analytics params, then the lead. Each analytics or
                            // lead step sits in its own try, so a failure in one does not stop the
                            // others or the map.
                            logFavoriteEvent("g_map");
                        } catch (Exception e) {

                        }

                        openGoogleMaps(details);
                        try {
                            HashMap<String, String> customParams = new HashMap();
                            customParams.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
                            customParams.put(AnalyticsTracker.PARAM_ACTION, "direction");
                            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                // The offer-id parameter is added only when the hotel flag is
                                // exactly "1".
                                customParams.put(AnalyticsTracker.PARAM_OFFER_ID, "71");
                            }

                            AnalyticsTracker.getInstance().trackParams(customParams);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            LeadsTracker leadsTracker = LeadsTracker.getInstance();

                            // Spincode and data city are set on the lead tracker in a separate
                            // try, so a failure there still lets the directions lead be sent.
                            try {
                                leadsTracker.setSpincode(details.getResults().getSpincode());
                                leadsTracker.setDataCity(details.getResults().getData_city());

                            } catch (Exception e) {

                            }
                            // Lead calls in this method share one argument order: action, page
                            // "dtlpg", city, area, search id, paid status, doc id, name, ds, the
                            // fragment's referrer, and 0.
                            leadsTracker.sendLeadClick("directions", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                    details.getResults().getDs(), fragment.referrerSource, 0);

                        } catch (Exception e) {

                        }

                    }
                });
            }

        } else {


            helper.locationIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.company_locationi_disable));
            helper.locationIcon.setClickable(false);
            helper.locationIcon.setEnabled(false);
            helper.locationLayout.findViewById(R.id.location).setClickable(false);
            helper.locationLayout.findViewById(R.id.location).setEnabled(false);

        }

        try {
            /*********
             *services or b2b link from the menu entry ....
             */
            if (details.getResults().getMenu() != null && details.getResults().getMenu().size() > 3 && details.getResults().getMenu().get(3) != null && details.getResults().getMenu().get(3).length() > 0 && (details.getResults().getMenu().get(3).equalsIgnoreCase("services") || details.getResults().getMenu().get(3).equalsIgnoreCase("b2b"))) {

                // Menu entries are read by position: index 0 is the label, 1 the link, 2 the icon
                // URL and 3 the kind. A kind of "services" or "b2b" at index 3 (case-insensitive)
                // enables the services button, which needs at least four entries.
                helper.servicesIcon.setVisibility(View.VISIBLE);
                helper.servicesText.setText(details.getResults().getMenu().get(0));

                if (details.getResults().getMenu().size() > 2 && details.getResults().getMenu().get(2) != null && details.getResults().getMenu().get(2).length() > 0) {

                    // Loads the icon URL from menu index 2 into the services icon through Glide
                    // with the full disk-cache strategy. When that entry is blank, the icon keeps
                    // whatever it showed before.
                    BitmapRequestBuilder<String, Bitmap> glideRequest1 = Glide.with(VectorApp.getInstance()).load(details.getResults().getMenu().get(2)).asBitmap();
                    glideRequest1.centerCrop();
                    glideRequest1.override(60, 60);
                    glideRequest1.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest1.into(helper.servicesIcon);

                }
                helper.servicesLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            HashMap<String, String> customParams = new HashMap();
                            customParams.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
                            customParams.put(AnalyticsTracker.PARAM_ACTION, "catalogue");

                            AnalyticsTracker.getInstance().trackParams(customParams);

                        } catch (Exception e) {
                        }

                        try {

                            // The lead action is "service" for the services kind and "catalogue"
                            // for b2b. After that, the link at index 1 is opened as a deep link
                            // with the shared fallback URL.
                            if (details.getResults().getMenu().get(3).equalsIgnoreCase("services")) {

                                LeadsTracker leadsTracker = LeadsTracker.getInstance();

                                try {
                                    leadsTracker.setSpincode(details.getResults().getSpincode());
                                    leadsTracker.setDataCity(details.getResults().getData_city());

                                } catch (Exception e) {

                                }
                                leadsTracker.sendLeadClick("service", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                        details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                        details.getResults().getDs(), fragment.referrerSource, 0);

                            } else {
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                try {
                                    leadsTracker.setSpincode(details.getResults().getSpincode());
                                    leadsTracker.setDataCity(details.getResults().getData_city());

                                } catch (Exception e) {

                                }
                                leadsTracker.sendLeadClick("catalogue", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                        details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                        details.getResults().getDs(), fragment.referrerSource, 0);

                            }
                        } catch (Exception e) {
                        }

                        try {
                            AnalyticsTracker.getInstance().openDeepLink(fragment.getActivity(), details.getResults().getMenu().get(1), null, HomepageUtils.fallbackUrl);

                        } catch (Exception e) {

                        }
                    }
                });

            } else {
                // When the menu does not name a services or b2b kind, the services button falls
                // back to the header click handler.
                helper.servicesLayout.setOnClickListener(v -> onHeaderClick(v));
            }

            // Menus with at most three entries use the menu button: index 0 gives its label, and
            // index 2, when present and non-blank, gives its icon. A blank index-2 entry shows the
            // default link icon. With two or fewer entries, the icon is left as it was.
            if (details.getResults().getMenu() != null && details.getResults().getMenu().size() <= 3) {

                helper.menuIcon.setVisibility(View.VISIBLE);
                helper.menuText.setText(details.getResults().getMenu().get(0));

                if (details.getResults().getMenu().size() > 2) {
                    if (details.getResults().getMenu().get(2) != null && details.getResults().getMenu().get(2).length() > 0) {
                        BitmapRequestBuilder<String, Bitmap> glideRequest1 = Glide.with(VectorApp.getInstance()).load(details.getResults().getMenu().get(2)).asBitmap();
                        glideRequest1.centerCrop();
                        glideRequest1.override(60, 60);
                        glideRequest1.diskCacheStrategy(DiskCacheStrategy.ALL);
                        glideRequest1.into(helper.menuIcon);
                    } else {
                        helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_link_w));
                    }
                }

                helper.menuLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A rate-card kind opens the rate-card screen with a bundle built from
                            // the fragment's document id, arguments and flags, plus the listing's
                            // name and area, then tracks the action.
                            if (details.getResults().getMenu() != null && details.getResults().getMenu().size() > 3 && details.getResults().getMenu().get(3) != null && details.getResults().getMenu().get(3).length() > 0 && details.getResults().getMenu().get(3).equalsIgnoreCase("ratecard")) {
                                Fragment rateCardFragment = new RateCardFragment();

                                Bundle mBundle = new Bundle();
                                mBundle.putString("DOCID", fragment.docId);
                                mBundle.putString("name", details.getResults().getName());
                                mBundle.putString("area", details.getResults().getArea());
                                try {
                                    // bestDealJson is serialised inside its own try, so when it
                                    // cannot be read the bundle simply lacks that key and the
                                    // screen still opens.
                                    mBundle.putString("bd_api_object", fragment.bestDealParams.toString());
                                } catch (Exception e) {
                                }
                                mBundle.putString("category_name", fragment.getArguments().getString("category_name"));
                                mBundle.putBoolean("IS_FROM_DETAIL_PAGE", true);
                                mBundle.putBoolean(DetailsPageFragment.comingFromListPageKey, fragment.getArguments().getBoolean(DetailsPageFragment.comingFromListPageKey));
                                mBundle.putBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", fragment.isDirectCompanySearch);
                                rateCardFragment.setArguments(mBundle);
                                VectorApp.getInstance().openFragmentScreen(fragment.getActivity(), rateCardFragment, rateCardFragment.getArguments(), DeepLinkRouter.rateCardScreenKey, new JSONObject());

                                try {
                                    HashMap<String, String> customParams = new HashMap();
                                    customParams.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
                                    customParams.put(AnalyticsTracker.PARAM_ACTION, "ratecard");
                                    AnalyticsTracker.getInstance().trackParams(customParams);
                                } catch (Exception e) {
                                }
                            } else {


                                try {
                                    HashMap<String, String> customParams = new HashMap();
                                    customParams.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");

                                    // A label of "website" (case-insensitive) is tracked and sent
                                    // as a website lead. Any other label is tracked as "menu" and
                                    // also logs the favourite-style "menu" event.
                                    if (details.getResults().getMenu().get(0).equalsIgnoreCase("website")) {

                                        customParams.put(AnalyticsTracker.PARAM_ACTION, "website");

                                        try {
                                            LeadsTracker leadsTracker = LeadsTracker.getInstance();

                                            try {
                                                leadsTracker.setSpincode(details.getResults().getSpincode());
                                                leadsTracker.setDataCity(details.getResults().getData_city());

                                            } catch (Exception e) {

                                            }
                                            leadsTracker.sendLeadClick("website", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                                    details.getResults().getDs(), fragment.referrerSource, 0);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        customParams.put(AnalyticsTracker.PARAM_ACTION, "menu");
                                        try {
                                            logFavoriteEvent("menu");
                                        } catch (Exception e) {

                                        }

                                        try {
                                            LeadsTracker leadsTracker = LeadsTracker.getInstance();

                                            try {
                                                leadsTracker.setSpincode(details.getResults().getSpincode());
                                                leadsTracker.setDataCity(details.getResults().getData_city());

                                            } catch (Exception e) {

                                            }
                                            leadsTracker.sendLeadClick("menu", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                                    details.getResults().getDs(), fragment.referrerSource, 0);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                        customParams.put(AnalyticsTracker.PARAM_OFFER_ID, "71");
                                    }

                                    AnalyticsTracker.getInstance().trackParams(customParams);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                /*********
                                 *menu icon click event ....
                                 */
                                if (details.getResults().getMenu().size() <= 1)
                                    return;
                                HomepageUtils.launchInternalWebview(fragment.getActivity(), details.getResults().getMenu().get(1), "Justdial");

                                try {
                                    AnalyticsTracker.getInstance().trackClick("dtlpg", details.getResults().getMenu().get(0), details.getDocId());
                                } catch (Exception ex) {
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            } else {


                // This branch handles menus that are null or longer than three entries. The button
                // then becomes a message button, with the disabled state winning when the
                // closed-down flag is "2".
                String menuLog = "menu is comming here " + details.getResults().getMenu();
                helper.menuIcon.setVisibility(View.VISIBLE);
                if (details.getResults().getCloseddown_flag() != null && details.getResults().getCloseddown_flag().equals("2")) {
                    helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.company_gobutton_disable));
                    helper.menuIcon.setClickable(false);
                    helper.menuIcon.setEnabled(false);
                    helper.menuLayout.findViewById(R.id.message).setClickable(false);
                    helper.menuLayout.findViewById(R.id.message).setEnabled(false);
                } else if (details.getResults().getmMessageModelList() != null && details.getResults().getmMessageModelList().size() > 0 && !"1".equals(details.getResults().getCloseddown_flag())) {

                    if (details.getResults().getMenu() != null && details.getResults().getMenu().size() > 3 && details.getResults().getMenu().get(3) != null && details.getResults().getMenu().get(3).length() > 0 && details.getResults().getMenu().get(3).equalsIgnoreCase("chatUrl")) {
                        helper.menuIcon.setVisibility(View.VISIBLE);
                        helper.menuText.setText(details.getResults().getMenu().get(0));
                        if (details.getResults().getMenu().size() > 2) {
                            if (details.getResults().getMenu().get(2) != null && details.getResults().getMenu().get(2).length() > 0) {
                                BitmapRequestBuilder<String, Bitmap> glideRequest1 = Glide.with(VectorApp.getInstance()).load(details.getResults().getMenu().get(2)).asBitmap();
                                glideRequest1.centerCrop();
                                glideRequest1.override(60, 60);
                                glideRequest1.diskCacheStrategy(DiskCacheStrategy.ALL);
                                glideRequest1.into(helper.menuIcon);
                            } else {
                                helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_link_w));
                            }
                        }
                    } else if (details.getResults().getmMessageModelList().get(0) != null) {
                        try {
                            if (details.getResults().getmMessageModelList().get(0).getIcon() != null && details.getResults().getmMessageModelList().get(0).getIcon().length() > 0) {
                                BitmapRequestBuilder<String, Bitmap> glideRequest1 = Glide.with(VectorApp.getInstance()).load(details.getResults().getmMessageModelList().get(0).getIcon()).asBitmap();
                                glideRequest1.centerCrop();
                                glideRequest1.override(60, 60);
                                glideRequest1.diskCacheStrategy(DiskCacheStrategy.ALL);
                                glideRequest1.into(helper.menuIcon);
                            } else {
                                helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.default_chat_icon));
                            }

                            helper.menuText.setText(details.getResults().getmMessageModelList().get(0).getName());

                        } catch (Exception e) {
                        }
                    } else {
                        // Used when the first message model is null: the label becomes the app's
                        // "message" string with the default chat icon.
                        helper.menuText.setText(VectorApp.getInstance().getResources().getString(R.string.message));
                        helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.default_chat_icon));
                    }

                    helper.menuLayout.findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (details.getResults().getMenu() != null && details.getResults().getMenu().size() > 3 && details.getResults().getMenu().get(3) != null && details.getResults().getMenu().get(3).length() > 0 && details.getResults().getMenu().get(3).equalsIgnoreCase("chatUrl")) {
                                    // Every messaging action first checks that the user profile is
                                    // complete. When it is not, the login screen opens instead,
                                    // with a JSON extra naming where it was called from and the
                                    // page.
                                    if (HomepageUtils.isUserProfileComplete()) {
                                        try {

                                            LeadsTracker leadsTracker = LeadsTracker.getInstance();

                                            try {
                                                leadsTracker.setSpincode(details.getResults().getSpincode());
                                                leadsTracker.setDataCity(details.getResults().getData_city());

                                            } catch (Exception e) {

                                            }
                                            leadsTracker.sendLeadClick("chat", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                                    details.getResults().getDs(), fragment.referrerSource, 0);
                                        } catch (Exception e) {

                                        }
                                        try {
                                            sendMessageEvent();
                                        } catch (Exception e) {

                                        }
                                        // Order matters here: the chat lead and the message event
                                        // are sent before the user-message screen opens for this
                                        // doc id, and each sits in its own try so neither can
                                        // block the navigation.
                                        DeepLinkRouter.getInstance().openUserMessage(fragment.getActivity(), details.getDocId());
                                    } else {
                                        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                        JSONObject verificationObj = new JSONObject();
                                        verificationObj.put("calledFrom", "chat_url");
                                        verificationObj.put("pagefrom", AnalyticsEvents.getBzdetPage());
                                        intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                                        // The login screen is started through the fragment with
                                        // request code 994, so its result is delivered to the
                                        // fragment's onActivityResult, not to this adapter.
                                        fragment.startActivityForResult(intent, 994);
                                    }
                                } else {
                                    // The first message model's chat type is compared with the
                                    // exact literal shown here. A match opens that chat app, a
                                    // non-blank email opens the enquiry mail, and anything else
                                    // disables the button on tap.
                                    if (details.getResults().getmMessageModelList().get(0).getChatType().equals("What's app")) {
                                        if (HomepageUtils.isUserProfileComplete()) {
                                            AppLogger.logMessage("sam here whtsapp");
                                            openWhatsapp();
                                        } else {
                                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                            JSONObject verificationObj = new JSONObject();
                                            verificationObj.put("calledFrom", "whats_app");
                                            verificationObj.put("pagefrom", AnalyticsEvents.getBzdetPage());
                                            intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                                            fragment.startActivityForResult(intent, 994);
                                        }
                                    } else if (details.getResults().getEmail() != null && !details.getResults().getEmail().trim().isEmpty()) {
                                        if (HomepageUtils.isUserProfileComplete()) {
                                            sendEnquiryMail();
                                        } else {
                                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                            JSONObject verificationObj = new JSONObject();
                                            verificationObj.put("calledFrom", "enquiry_form");
                                            verificationObj.put("pagefrom", AnalyticsEvents.getBzdetPage());
                                            intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                                            fragment.startActivityForResult(intent, 994);
                                        }
                                    } else {
                                        helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.company_gobutton_disable));
                                        helper.menuIcon.setClickable(false);
                                        helper.menuIcon.setEnabled(false);
                                        helper.menuLayout.findViewById(R.id.message).setClickable(false);
                                        helper.menuLayout.findViewById(R.id.message).setEnabled(false);
                                    }
                                }
                            } catch (Exception ex) {
                                // This click tracking runs only when a step above throws, before
                                // the exception is printed.
                                try {
                                    AnalyticsTracker.getInstance().trackClick("dtlpg", "message", details.getDocId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ex.printStackTrace();
                            }
                        }
                    });
                } else if (details.getResults().getEmail() != null && !details.getResults().getEmail().trim().isEmpty() && !"1".equals(details.getResults().getCloseddown_flag())) {
                    helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.default_chat_icon));
                    helper.menuLayout.findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> customParams = new HashMap();
                            customParams.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
                            customParams.put(AnalyticsTracker.PARAM_ACTION, "message");
                            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                customParams.put(AnalyticsTracker.PARAM_OFFER_ID, "71");
                            }

                            AnalyticsTracker.getInstance().trackParams(customParams);
                            try {
                                if (HomepageUtils.isUserProfileComplete()) {
                                    sendEnquiryMail();
                                } else {
                                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                    JSONObject verificationObj = new JSONObject();
                                    verificationObj.put("calledFrom", "enquiry_form");
                                    verificationObj.put("pagefrom", AnalyticsEvents.getBzdetPage());
                                    intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                                    fragment.startActivityForResult(intent, 994);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                } else {
                    helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.company_gobutton_disable));
                    helper.menuIcon.setClickable(false);
                    helper.menuIcon.setEnabled(false);
                    helper.menuLayout.findViewById(R.id.message).setClickable(false);
                    helper.menuLayout.findViewById(R.id.message).setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Holder for a titled horizontal carousel. The link passed at construction is captured by the
     * title's click listener.
     */
    public class CarouselHolder2 extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;
        RecyclerView carousel;

        public CarouselHolder2(View view, String link) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            iconView = (ImageView) view.findViewById(R.id.icon);
            carousel = (RecyclerView) view.findViewById(R.id.carousel);
            // An empty link hides the icon, but the title still gets the click listener and will
            // try to open the empty link.
            if (link.equals("")) {
                iconView.setVisibility(View.GONE);
            }
            titleView.setOnClickListener(v -> openCarouselItem(link, v));
        }

        /**
         * Opens the link as a deep link with the shared fallback URL and then records the carousel
         * event. The record is skipped if opening throws.
         */
        private void openCarouselItem(String url, View v) {
            try {
                AnalyticsTracker.getInstance().openDeepLink(fragment.getActivity(), url, null, HomepageUtils.fallbackUrl);
                AnalyticsTracker.getInstance().trackEvent("dtpge", "prop_carousel");
            } catch (Exception e) {
            }
        }
        TextView title;
        ImageView arrowIv;
        RecyclerView carouselRv;
        ImageView arrowView;
        RecyclerView itemList;

        /**
         * Sends the redirect through the analytics tracker, using the fragment's activity and the
         * shared source tag, and then logs a carousel event. Any exception is swallowed, so a
         * failed redirect or log leaves the tap with no effect and no error.
         */
        private void openRedirection(String redirectionUrl, View view) {
            try {
                AnalyticsTracker.getInstance().redirect(fragment.getActivity(), redirectionUrl, null, HomepageUtils.sourceTag);
                AnalyticsTracker.getInstance().logEvent("dtpge", "prop_carousel");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holder whose only retained view is the inner item list. The title is looked up but not
     * stored.
     */
    public class BuffetHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        public BuffetHolder(View view) {
            super(view);
            TextView titleView = (TextView) view.findViewById(R.id.buffetTitle);
            itemList = (RecyclerView) view.findViewById(R.id.itemList);
        }
        public RecyclerView buffetList;
    }

    /**
     * Holder that keeps its root view for binding code, and the relative layout with id msgLayout
     * as its content area.
     */
    public class ContainerHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private final RelativeLayout contentLayout;


        public ContainerHolder(View view) {
            super(view);
            rootView = view;
            contentLayout = (RelativeLayout) view.findViewById(R.id.msgLayout);

        }
    }

/*
 * Builds the rows of a business detail page in a RecyclerView, turning parsed detail data and raw
 * JSON sections into inflated views. bindTab rebuilds a card from the quick-info list chosen by
 * the section's usenode, plus a column of service tags. toggleTab tracks the tap, flips the arrow
 * and rebinds that card with the opposite expanded state. bindServices and bindSectionArray fill
 * HiddenTitleHolder rows from JSON, show at most three entries, and wire the holder's key link to
 * a fuller view. The fields fragment and details must be set before any bind runs, and
 * quickInfoList, expanded and arrowRotation are shared by every row bound through this adapter.
 */
/**
 * Each bind method dereferences fragment and details without a null check, so both must be
 * assigned first. Most of that work sits inside try blocks that swallow failures.
 */
    public DetailPageController controller;
    public ResultPageModel resultModel;

    /**
     * Title row whose contentLayout is filled by bindServices or bindSectionArray. Those methods
     * show keyView when there are more entries than the row displays.
     */
    public class HiddenTitleHolder extends RecyclerView.ViewHolder {
        private View dividerView;
        public TextView actionView;
        public LinearLayout contentLayout;
        public TextView extraView;
        public TextView hiddenView;
        public TextView keyView;
        public View rootView;
        public Sectiontab section;

        public HiddenTitleHolder(View view, Sectiontab section2) {
            super(view);
            this.rootView = view;
            this.contentLayout = (LinearLayout) view.findViewById(com.visa.R.id.linearLayout);
            this.keyView = (TextView) view.findViewById(2131366201);
            // keyView is the link that opens the full list. It is shown only when a section
            // overflows its three visible entries.
            this.section = section2;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(com.visa.R.id.titleLayout);

            this.hiddenView = (TextView) view.findViewById(com.visa.R.id.hidden);

            this.extraView = (TextView) view.findViewById(com.visa.R.id.menuOption);

            this.actionView = (TextView) view.findViewById(com.visa.R.id.actionKey);

            this.dividerView = view.findViewById(com.visa.R.id.divider);

            // Every new holder starts with the hidden label gone and the divider visible; the bind
            // methods do not change either view.
            this.hiddenView.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.VISIBLE);
        }
        public View itemRoot;
        public TextView clickView;
        public TextView subtitleView;
        public TextView titleView;
        public TextView eyeView;
        public TextView existsView;
    }

    /**
     * Does nothing unless the fragment is resumed. The nudge's y is the anchor's top on screen
     * plus 3 dp converted to pixels by HomepageUtils.dpToPx. For example, an anchor at 400 px on a
     * density-2 screen gives 406.
     */
    private void showVoucherTip(RatingHolder ratingHolder, boolean shouldNotify) {
        if (fragment.isResumed()) {
            int[] iArr = new int[2];
            ratingHolder.titleView.getLocationOnScreen(iArr);
            int y = (int) (((float) iArr[1]) + HomepageUtils.dpToPx((float) 3, fragment.getActivity()));
            // The nudge is shown only when shouldNotify is false, and x is passed as 0.
            if (!shouldNotify) {
                new StringBuilder("here 1 ").append(visibleHeightPercent(ratingHolder.itemView));
                HomepageUtils.showNudgeOncePerDay(fragment.getActivity(), com.visa.R.layout.voucher_nudge, ratingHolder.titleView, fragment.getString(com.visa.R.string.voucher_nudge_text), "Voucher", 0, y, true, 26, false);
            }
        }
    }

    /**
     * Returns true only when the visible width is at least 2 and below i. With i = 400, a width of
     * 300 gives true, while widths of 400, 1 or 0 give false.
     */
    private Boolean fitsWidth(int i) {
        if (visibleRect.width() >= i || visibleRect.width() <= 1) {
            return false;
        }

        return true;
    }

    /**
     * Creates a new horizontal layout manager (orientation 0) and a new BuffetAdapter on every
     * bind. The adapter is fed the buffets from details.
     */
    private void bindBuffets(BuffetHolder buffetHolder) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        buffetHolder.itemList.setLayoutManager(linearLayoutManager);
        BuffetAdapter buffetAdapter = new BuffetAdapter(details.getResults().getNewBuffets());
        buffetHolder.itemList.setAdapter(buffetAdapter);
    }

    /**
     * tabExpanded is the expanded state captured when the card was built. Tracking failures never block the
     * toggle, because the outer catch swallows them.
     */
    private void toggleTab(boolean tabExpanded, TabHolder tabHolder, View view) {

        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            // The inner try lets the event still fire when the pincode or data city lookup throws.
            try {
                tracker.setPincode(details.getResults().getSpincode());
                tracker.setDataCity(details.getResults().getData_city());
            } catch (Exception unused) {
            }
            tracker.trackEvent("more_info", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception unused2) {
        }
        // Produces 0 → 180 → 0 across successive taps, so the arrow flips on every rebind.
        this.arrowRotation = 180 - this.arrowRotation;

        // Rebinding with the opposite of tabExpanded means a collapsed card (tabExpanded false) comes back expanded,
        // and the reverse. The new card's listener captures the new value.
        if (!tabExpanded) {

            bindTab(tabHolder, true);
        } else {
            bindTab(tabHolder, false);
        }

    }


    /**
     * True when the visible rectangle has any positive width.
     */
    private Boolean hasWidth() {
        return Boolean.valueOf(visibleRect.width() > 0);
    }

    /**
     * Rebuilds the card from scratch on every call, in this order. It picks the quick-info list,
     * clears the old views, inflates the card and fills the quick-info column. It then fills the
     * services column, capped at nine tags unless tabExpanded is true, and sizes the columns. The card is
     * attached only if at least one column has content.
     */
    private void bindTab(final TabHolder tabHolder, final boolean tabExpanded) {
        View inflate;
        LinearLayout quickInfoLayout;
        try {
            headerHolder = tabHolder;

            new StringBuilder("profile section===").append(tabHolder.section.getTabname());
            // usenode is compared case-insensitively. "profile" and "abouthotel" choose their own
            // lists, and any other value falls back to quickinfo. A null usenode throws here, and
            // the catch returns before the old views are cleared.
            if (tabHolder.section.getUsenode().equalsIgnoreCase("profile")) {
                this.quickInfoList = this.details.getResults().getProfile();

            } else if (tabHolder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                this.quickInfoList = this.details.getResults().getAbouthotel();

            } else {
                this.quickInfoList = this.details.getResults().getQuickinfo();

            }
            // Clearing happens before the empty checks, so a null or empty list leaves the section
            // blank without changing its visibility.
            tabHolder.contentLayout.removeAllViews();
            if (this.quickInfoList == null) {
                return;
            }
            if (this.quickInfoList.size() <= 0) {
                return;
            }
            inflate = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.activity_tab_card, null, false);
            // The localized tabnameln wins when it is non-empty, and tabname is used otherwise. If
            // both are empty, the layout's default title stays.
            if (tabHolder.section.getTabnameln() == null || tabHolder.section.getTabnameln().length() <= 0) {
                if (tabHolder.section.getTabname() != null && tabHolder.section.getTabname().length() > 0) {
                    ((TextView) inflate.findViewById(com.visa.R.id.readtext)).setText(tabHolder.section.getTabname());
                }
            } else {
                ((TextView) inflate.findViewById(com.visa.R.id.readtext)).setText(tabHolder.section.getTabnameln());
            }
            ((AppCompatImageView) inflate.findViewById(com.visa.R.id.becomesurgeon)).setRotation((float) this.arrowRotation);
            // quickInfoLayout is the quick-info column. The edit control is shown only for the
            // "abouthotel" section.
            quickInfoLayout = (LinearLayout) inflate.findViewById(com.visa.R.id.information_linear);
            View editView = inflate.findViewById(com.visa.R.id.edit_Linear);
            if (tabHolder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                editView.setVisibility(View.VISIBLE);
            } else {
                editView.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
            // Any failure in the header setup returns with nothing added to contentLayout.
            return;
        }
        // set once the quick info list has been walked, even if it failed part way
        boolean hasQuickInfo = false;
        // one weight unit per column shown: quick info and services
        int visibleSections = 0;
        try {
            if (this.quickInfoList == null || this.quickInfoList.isEmpty()) {
                quickInfoLayout.setVisibility(View.GONE);
            } else {
                // hasQuickInfo also gates the services column below: services are drawn only when
                // quick info exists.
                hasQuickInfo = true;
                for (int rowIndex = 0; rowIndex < this.quickInfoList.size(); rowIndex++) {
                    final QuickinfoBean quickinfoBean = this.quickInfoList.get(rowIndex);
                    final String name = quickinfoBean.getName();
                    final String value = quickinfoBean.getValue();
                    List<Object> valuearr = quickinfoBean.getValuearr();
                    ArrayList<Object> shownValues;
                    // The cast assumes valuearr is an ArrayList. A list of any other type throws
                    // here, and the outer catch then hides the whole quick-info column.
                    if (valuearr != null && quickinfoBean.getValuearr().size() > 0) {
                        shownValues = (ArrayList<Object>) quickinfoBean.getValuearr();
                    } else {
                        shownValues = null;
                    }
                    View rowView;
                    // A non-empty valuearr gives a vertical list with a Read More toggle.
                    // Otherwise the row is a single name/value pair.
                    if (quickinfoBean.getValuearr() != null && quickinfoBean.getValuearr().size() > 0) {
                        rowView = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.activity_multiple_values, null);
                        final RecyclerView recyclerView = (RecyclerView) rowView.findViewById(com.visa.R.id.textIconRecycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false));

                        TextView keyText = (TextView) rowView.findViewById(com.visa.R.id.keyText);
                        final TextView readMoreText = (TextView) rowView.findViewById(com.visa.R.id.readmoreText);
                        if (name != null && name.length() > 0) {
                            keyText.setText(name);
                        } else {
                            keyText.setVisibility(View.GONE);
                        }
                        try {
                            // More than five values get a toggle. When collapsed, only the first
                            // five are listed with "Read More"; when expanded, all are listed with
                            // "Read Less". For example, 8 values collapsed show 5 rows, and 4
                            // values show no toggle.
                            if (shownValues.size() > 5) {
                                if (this.expanded) {
                                    readMoreText.setText("Read Less");

                                } else {
                                    ArrayList<Object> arrayList = new ArrayList<>();
                                    for (int d = 0; d < 5; d++) {
                                        arrayList.add(shownValues.get(d));
                                    }
                                    readMoreText.setText("Read More");
                                    shownValues = arrayList;
                                }
                                readMoreText.setVisibility(View.VISIBLE);
                            } else {
                                readMoreText.setVisibility(View.GONE);
                            }
                            // If this block throws, the list is left without an adapter, but the
                            // row is still added to the column.
                            recyclerView.setAdapter(new InfoRowAdapter(shownValues));
                        } catch (Exception unused) {
                        }
                        readMoreText.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // Flips the shared flag, so other multi-value rows pick up the new
                                // state on their next bind. toggleReadMore is given the full
                                // valuearr, not the trimmed copy.
                                DetailPageAdapter2.this.expanded ^= true;
                                DetailPageAdapter2.this.toggleReadMore((ArrayList<Object>) quickinfoBean.getValuearr(), recyclerView, readMoreText);
                            }
                        });
                    } else {
                        // A type of "1" (trimmed, case-insensitive) uses the icon layout. Any
                        // other type, including null, uses the service item layout.
                        if (quickinfoBean.getType() == null || !quickinfoBean.getType().trim().equalsIgnoreCase("1")) {
                            rowView = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.activity_service_item, null);
                        } else {
                            rowView = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.activity_icon_item, null);
                        }
                        TextView keyText = (TextView) rowView.findViewById(com.visa.R.id.keyText);
                        TextView valueText = (TextView) rowView.findViewById(com.visa.R.id.readmoreText);
                        AppCompatImageView imageView = (AppCompatImageView) rowView.findViewById(com.visa.R.id.imgRightSign);
                        // The tick image stays visible only when reportErrorFlag is "1" and the
                        // fragment is not editable. A null reportErrorFlag throws and hides the
                        // column.
                        if (!fragment.editListingFlag.equals("1")) {
                            imageView.setVisibility(View.GONE);
                        } else if (fragment.listingUpdated) {
                            imageView.setVisibility(View.GONE);
                        }
                        try {
                            if (name != null && name.length() > 0) {
                                // For "abouthotel", names go through TextLayoutHelper's
                                // collapsible text, with this adapter passed as its listeners.
                                // Other sections set the name as plain text.
                                if (tabHolder.section.getUsenode().equalsIgnoreCase("abouthotel")) {

                                    TextLayoutHelper.setCollapsibleText(fragment.getActivity(), name, keyText, false, false, this, -1, false, false, -1, 200, this);
                                } else {
                                    keyText.setText(name);
                                }
                            } else {
                                keyText.setVisibility(View.GONE);
                            }
                            if (value != null && value.length() > 0) {
                                valueText.setText(value);
                                if (tabHolder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                                    valueText.setTextColor(fragment.getActivity().getResources().getColor(com.visa.R.color.TrendyBlack));
                                }
                            } else {
                                valueText.setVisibility(View.GONE);
                            }
                        } catch (Exception unused) {
                        }
                        // Rows of type "3" show their value in green and call trackOffers when
                        // tapped.
                        if (quickinfoBean.getType() != null && quickinfoBean.getType().trim().length() > 0) {
                            if (quickinfoBean.getType().trim().equalsIgnoreCase("3")) {
                                valueText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), com.visa.R.color.lightGreen));
                                rowView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        trackOffers(quickinfoBean, view);
                                    }
                                });
                            }
                        }
                        // Rows of type "1" call openBeanUrl when tapped.
                        if (quickinfoBean.getType() != null && quickinfoBean.getType().trim().length() > 0) {
                            if (quickinfoBean.getType().trim().equalsIgnoreCase("1")) {
                                rowView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        openBeanUrl(quickinfoBean, view);
                                    }
                                });
                            }
                        }
                    }
                    quickInfoLayout.addView(rowView);
                }
                // Reached only after every row was added. The quick-info column then counts as one
                // weight unit.
                visibleSections = 1;
            }
        } catch (Exception e) {
            // A failure part way hides the column and leaves visibleSections at 0. hasQuickInfo is
            // already true, so services can still render.
            try {
                e.printStackTrace();
                quickInfoLayout.setVisibility(View.GONE);
            } catch (Exception unused) {
                return;
            }
        }
        LinearLayout servicesLayout;
        try {
            // This is the services column of the same inflated card.
            servicesLayout = (LinearLayout) inflate.findViewById(com.visa.R.id.featureTab_linear);
        } catch (Exception unused) {
            return;
        }
        try {
            List<ResultsBean.ServicesBean> servicesBeanList = this.details.getResults().getServicesBeanList();
            // Services are drawn only when the list is non-empty and quick info was present.
            if (servicesBeanList != null && !servicesBeanList.isEmpty() && hasQuickInfo) {
                int size = servicesBeanList.size();
                new StringBuilder("actualLength:").append(size);

                // The cap is nine tags when collapsed, and all tags when tabExpanded is true. For example,
                // 12 services show 9 collapsed and 12 expanded, while 6 services show 6 either
                // way.
                int shownCount = 9;
                if (size > 9) {
                    // Both branches hide the arrow image, whatever the service count.
                    inflate.findViewById(com.visa.R.id.becomesurgeon).setVisibility(View.GONE);
                } else {
                    inflate.findViewById(com.visa.R.id.becomesurgeon).setVisibility(View.GONE);
                    shownCount = size;
                }
                if (tabExpanded) {
                    shownCount = size;
                }
                int serviceIndex = 0;
                while (serviceIndex < shownCount) {
                    ResultsBean.ServicesBean servicesBean = servicesBeanList.get(serviceIndex);
                    String att = servicesBean.getAtt();
                    String val = servicesBean.getVal();
                    View tagView = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.profile_quickinfo_featurelayout, null, false);
                    TextView tagText = (TextView) tagView.findViewById(com.visa.R.id.light_feature_tag);
                    // The tag reads att alone when val is null or empty, and "att:val" otherwise.
                    // For example, "Wifi" and "Free" become "Wifi:Free".
                    if (val == null || val.isEmpty()) {
                        tagText.setText(att);
                    } else {
                        tagText.setText(att + ":" + val);
                    }
                    servicesLayout.addView(tagView);
                    serviceIndex++;
                }
                // The listener captures this bind's tabExpanded, so a tap rebinds with the opposite state
                // through toggleTab.
                inflate.findViewById(com.visa.R.id.becomesurgeon).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        toggleTab(tabExpanded, tabHolder, view);
                    }
                });
                // Services add a second weight unit, giving a weight sum of 2 when both columns
                // are shown.
                visibleSections++;
            } else {
                servicesLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            try {
                servicesLayout.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (Exception unused) {
                return;
            }
        }
        // The weight sum equals the number of filled columns, so each column takes an equal share.
        // With no filled column, the card is not added and the section is hidden.
        if (visibleSections > 0) {
            try {
                ((LinearLayout) inflate.findViewById(com.visa.R.id.buttonsides_layout)).setWeightSum((float) visibleSections);
                tabHolder.contentLayout.addView(inflate);
                tabHolder.contentLayout.setVisibility(View.VISIBLE);
            } catch (Exception unused) {
            }
        } else {
            try {
                inflate.setVisibility(View.GONE);
                tabHolder.contentLayout.setVisibility(View.GONE);
            } catch (Exception unused) {
            }
        }
    }


    /**
     * The tapped view is ignored; the call only forwards the fragment to openPhotoUpload.
     */
    private void onReload(View view) {
        openPhotoUpload(fragment);
    }

    /**
     * Renders the "att" values of each JSON array in the object, at most three in total across all
     * keys. The key link is shown when more exist, and tapping it opens a HotelPriceSheetFragment
     * holding the whole object.
     */
    private void bindServices(final HiddenTitleHolder hiddenTitleHolder, final JSONObject sections, final String sectionKey) {
        try {
            LinearLayout linearLayout = hiddenTitleHolder.contentLayout;
            linearLayout.removeAllViews();
            if (sections != null) {
                Iterator keys = sections.keys();
                boolean hasMore = false;
                int attCount = 0;
                // noServices is 1 when there is no non-empty "Services" array and 0 when there is one. The
                // "Amenities" key is shown only when noServices is 1, that is, when no Services are
                // listed.
                int noServices = (sections == null || sections.optJSONArray("Services") == null || sections.optJSONArray("Services").length() <= 0) ? 1 : 0;
                // attCount counts attributes across all keys, not per key. No new key starts once three
                // are counted, but a key already started keeps counting past three.
                while (keys.hasNext() && attCount < 3) {
                    // A group layout is inflated for every key read, including a skipped
                    // "Amenities", whose layout is simply dropped.
                    LinearLayout groupLayout = (LinearLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.detailspage_key_multi_list, null, false);
                    String groupKey = (String) keys.next();
                    if (noServices != 0 || !groupKey.equalsIgnoreCase("Amenities")) {
                        new StringBuilder("Alex services called display section key: ").append(sectionKey);
                        JSONArray optJSONArray = sections.optJSONArray(groupKey);
                        ((TextView) groupLayout.findViewById(com.visa.R.id.key)).setVisibility(View.GONE);
                        new StringBuilder("Alex services called display section valuearray: ").append(sectionKey);
                        if (optJSONArray != null) {
                            LinearLayout valuesLayout = (LinearLayout) groupLayout.findViewById(R.id.key_with_multi_vale_layout);
                            groupLayout.findViewById(com.visa.R.id.divider).setVisibility(View.GONE);
                            int attIndex = 0;
                            while (attIndex < optJSONArray.length()) {
                                // Each array element must be a JSON object. A non-object element
                                // yields null, the call throws, and the outer catch ends the bind
                                // with the rows added so far.
                                String optString = optJSONArray.optJSONObject(attIndex).optString("att", "");
                                View inflate = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.text_textview_new_layout, null, false);
                                ((TextView) inflate.findViewById(com.visa.R.id.key_textview)).setText(optString);
                                ((TextView) inflate.findViewById(com.visa.R.id.text2)).setVisibility(View.GONE);
                                attCount++;
                                // Only the first three attributes are added. Any further attribute
                                // sets hasMore, which reveals the key link. For example, five Services
                                // show three, and hasMore becomes true.
                                if (attCount <= 3) {
                                    valuesLayout.addView(inflate);
                                } else {
                                    hasMore = true;
                                }
                                attIndex++;
                            }
                        }
                        linearLayout.addView(groupLayout);
                    }
                }
                if (attCount >= 3 && keys.hasNext()) {
                    hasMore = true;
                }
                // When there is overflow, the link is shown and the method returns. Otherwise the
                // link is hidden.
                if (hasMore) {
                    hiddenTitleHolder.keyView.setVisibility(View.VISIBLE);
                    hiddenTitleHolder.keyView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String json = sections.toString();
                            String key = sectionKey;
                            // The sheet receives the whole JSON object as a string, the section
                            // key, the details and the fragment. The fragment is also set as the
                            // sheet's listener.
                            HotelPriceSheetFragment newInstance = HotelPriceSheetFragment.newInstance("Key_MultiValues", json, key, details, fragment);
                            newInstance.setListener(fragment);
                            fragment.showCommonFragment(newInstance);
                        }
                    });
                    return;
                }
                hiddenTitleHolder.keyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            "Alex services called display section exception: ".concat(e.toString());
        }
    }



    /**
     * Shows at most three name/val pairs from the array. With more than three, the key link opens
     * showPricesDialog with the full array and the action view is hidden. With three or fewer, the
     * action view's visibility is left as it was.
     */
    private void bindSectionArray(final HiddenTitleHolder hiddenTitleHolder, final JSONArray prices, final String titleText, final String buttonText) {
        hiddenTitleHolder.contentLayout.removeAllViews();
        if (prices != null && prices.length() > 0) {
            try {
                int length = prices.length();
                if (prices.length() > 3) {
                    hiddenTitleHolder.keyView.setVisibility(View.VISIBLE);
                    hiddenTitleHolder.actionView.setVisibility(View.GONE);
                    hiddenTitleHolder.keyView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            showPricesDialog(titleText, prices, buttonText, view);
                        }
                    });
                } else {
                    hiddenTitleHolder.keyView.setVisibility(View.GONE);
                }
                // The number of rows drawn is the smaller of the array length and 3; for example,
                // length 7 draws 3 and length 2 draws 2.
                int rowCount = 3;
                if (length <= 3) {
                    rowCount = length;
                }
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    View inflate = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.value_key_layout, null);
                    LinearLayout linearLayout = (LinearLayout) inflate.findViewById(com.visa.R.id.values_linear_layout);
                    TextView textView = (TextView) inflate.findViewById(com.visa.R.id.key);
                    // Each element must be a JSON object. A non-object element throws, and the
                    // catch keeps the rows already added.
                    JSONObject optJSONObject = prices.optJSONObject(rowIndex);
                    textView.setText(optJSONObject.optString("name"));
                    // A val containing "|~|" is split on "~" and each piece has its "|" removed.
                    // For example, "A|~|B" splits into "A|" and "|B", which become "A" and "B",
                    // each in its own text view.
                    if (optJSONObject.optString("val").contains("|~|")) {
                        String[] split = optJSONObject.optString("val").split("~");
                        if (split != null && split.length > 0) {
                            for (int partIndex = 0; partIndex < split.length; partIndex++) {
                                TextView partView = (TextView) fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.value_message_layout, null, false).findViewById(com.visa.R.id.key_textview);
                                if (split[partIndex].contains("|")) {
                                    partView.setText(split[partIndex].replace("|", ""));
                                } else {
                                    partView.setText(split[partIndex]);
                                }
                                linearLayout.addView(partView);
                            }
                        }
                    } else {
                        // A val without the marker is shown whole in one text view.
                        TextView valueView = (TextView) fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.value_message_layout, null, false).findViewById(com.visa.R.id.key_textview);
                        valueView.setText(optJSONObject.optString("val"));
                        linearLayout.addView(valueView);
                    }
                    hiddenTitleHolder.contentLayout.addView(inflate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

/*
 * Adapter for a listing's detail page that keeps the parsed details model and the owning fragment,
 * and binds services, reviews, carousels and icon rows from them. Bind methods read the shared
 * fields `details` and `fragment`, plus fragment state such as `reviewList`, `filterList`,
 * `priceArray` and `detailsJson`, so both must be assigned before any row binds or any click
 * fires. Click handlers first send analytics and lead events, then open a target such as an offers
 * sheet, a review list, a webview, a price sheet or the taxi screen. Tracking calls sit in their
 * own try blocks, so a tracking failure does not stop the navigation that follows.
 */
/**
 * Serves as the list adapter and also as the listener handed to child components; `bindReviews`
 * passes `this` into each `ReviewFeedAdapter` it creates.
 */
    private String currentText = "";
    int currentPosition = 0;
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
        public TextView titleView;
        public TextView subtitleView;
        public View divider;
        public RecyclerView serviceList;
        public TextView moreView;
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

        public IconTextHolder(View root, Sectiontab data) {
            super(root);
            iconView = root.findViewById(com.visa.R.id.icon);
            textView = root.findViewById(2131369404);
            rootView = root;
            itemData = data;
        }
        public ImageView iconView;
        public TextView textView;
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
            OffersBottomSheet offersBottomSheet = OffersBottomSheet.newInstance(itemBean.getUrl(), itemBean.getName(), fragment.docId, details);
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
    /** Expands the services grid to the whole list and hides the "+N more" link. */
    private void showAllServices(ServiceHolder holder, View v) {
        holder.itemList.setAdapter(new ServicesAdapter(details.getResults().getServicesBeanList(), true));
        holder.subtitleText.setVisibility(View.GONE);
        holder.container.setVisibility(View.GONE);
    }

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
                JSONArray jsonarrayVerticalData = new JSONArray(fragment.resultsJson.optString("vertical_data"));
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
                DialogManager.showResultsFragmentDialog(fragment, buttonObjectList, details.getResults().getContactList(), inapp,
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
                && details.getResults().isHotel().equals("1") && fragment.hotelPrices != null) {
            if (fragment.hotelPrices != null) {
                // The price sheet gets the price array as a JSON string and the localized "more
                // prices" title, and is given the fragment before it is shown.
                HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("Hotel_Prices", fragment.hotelPrices.toString(), VectorApp.getInstance().getResources().getString(R.string.more_prices), details, fragment);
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
                    details.getResults().getName(), details.getResults().getDs(), fragment.referrerSource, 0);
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
                        if (details.getmHotelReview() != null && details.getmHotelReview().getLinks() != null && details.getmHotelReview().getLinks().size() > 0) {
                            try {
                                // The feed adapter receives this adapter as its listener, together
                                // with the fragment's reviews, filters, feed count and ratings
                                // model, plus the listing's ids, name, area and paid status.
                                adapter = new ReviewFeedAdapter(fragment.getActivity(), fragment.reviewList, 0, fragment.filterList, this, "0",
                                        details.getDocId(), details.getResults().getName(), details.getResults().getArea(), details.getResults().getGdocids(), details.getResults().getPaidstatus(),
                                        fragment.ratingCount, details.getmHotelReview().getLinks(), null, false, fragment.ratingsListModel);
                                adapter.setSortOptions(fragment.hotelReviewDp, fragment.hotelReviewCase, details.getResults().getComprating(), details.getResults().getTotJdReviews());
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
                                        fragment.ratingCount, null, null, false, fragment.ratingsListModel);

                                holder.itemList.setAdapter(adapter);
                            } catch (Exception e) {
                                return;
                            }
                        }
                    } else {
                        if (details.getmHotelReview() != null && details.getmHotelReview().getLinks() != null && details.getmHotelReview().getLinks().size() > 0) {
                            // This local variable hides the field; it only refreshes the sort
                            // options on the adapter already attached.
                            ReviewFeedAdapter adapter = (ReviewFeedAdapter) holder.itemList.getAdapter();
                            adapter.setSortOptions(fragment.hotelReviewDp, fragment.hotelReviewCase, details.getResults().getComprating(), details.getResults().getTotJdReviews());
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
                        bundle.putString("DOCID", fragment.docId);
                        bundle.putString("smode", fragment.searchMode);
                        bundle.putInt("pos", lastIndex);
                        bundle.putLong("fcount", fragment.ratingCount);
                        bundle.putString("gdocids", details.getResults().getGdocids());
                        bundle.putString("name", details.getResults().getName());
                        bundle.putString("area", details.getResults().getArea());
                        // Hotel listings also pass the hotel case and reviewer names, the JD
                        // rating and review count, and review type "3".
                        if (details.getmHotelReview() != null && details.getmHotelReview().getLinks() != null && details.getmHotelReview().getLinks().size() > 0) {
                            bundle.putBoolean("hotelreview", true);
                            bundle.putString("hotelcase", fragment.hotelReviewCase);
                            bundle.putString("hoteldp", fragment.hotelReviewDp);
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
/**
 * Implements many listener interfaces so the adapter can be passed as a callback; only the click
 * and bind helpers below carry logic here.
 */
    public DetailActionListener actionListener;


    /**
     * Tap-to-rate row; its rating bar both displays the current rating and receives the user's
     * tap.
     */
    public class RateHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        /**
         * Declared with the imported com.hedgehog.ratingbar.RatingBar. The view behind ID
         * 2131367699 must be that class, or the cast in the constructor throws.
         */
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
        builder.centerCrop();
        builder.skipMemoryCache(true);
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
            holder.title.setText(VectorApp.getInstance().getResources().getString(R.string.hotel_page_rating_own));
        } else {
            holder.title.setText(VectorApp.getInstance().getResources().getString(R.string.hotel_page_rating));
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
                    eventLog.sendLeadEvent("rate", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),details.getResults().getDs(),fragment.referrerSource,0);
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
                    arg.putString("doc_id", fragment.docId);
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
                    fragment.loginForRating(overallRating);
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
        VerticalDataBean.ButtonUrlBean urlBean = ((VerticalDataBean) res.get(1)).getButton_url().get(0);
        VerticalDataBean tmpData = (VerticalDataBean) res.get(1);
        if (tmpData.getFlag() != null && tmpData.getFlag().length() > 0 && tmpData.getFlag().equals("movies")) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.detailsRecyclerView.getLayoutManager();
            // Scrolls the fragment's list to the show-timings row, placing it 20 pixels from the
            // top edge instead of opening anything.
            layoutManager.scrollToPositionWithOffset(fragment.showTimingsPosition, 20);
        } else if (tmpData != null && tmpData.getAggregatorCall() != null && tmpData.getAggregatorCall().equals("1")) {
            List<JSONObject> buttonUrls = new ArrayList<>();
            try {
                // Reads element 1 of the raw vertical_data JSON rather than the bean, so the
                // dialog gets the original button_url objects; inapp, tp and aggregatorCall
                // default to "0" when absent.
                JSONArray jsonArray = new JSONArray(fragment.resultsJson.optString("vertical_data"));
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
        } else if (((VerticalDataBean) res.get(1)).getButton_text() != null && ((VerticalDataBean) res.get(1)).getButton_text().trim().length() > 0 && !(details.getResults().isHotel() == null) && details.getResults().isHotel().equals("1") && fragment.hotelPrices != null) {
            if (fragment.hotelPrices != null) {
                HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("Hotel_Prices", fragment.hotelPrices.toString(), VectorApp.getInstance().getResources().getString(R.string.hotel_page_price), details, fragment);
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
            eventLog.sendLeadEvent(((VerticalDataBean) res.get(1)).getLi(), "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),details.getResults().getDs(),fragment.referrerSource,0);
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
        VerticalDataBean.ButtonUrlBean urlBean2 = ((VerticalDataBean) res.get(2)).getButton_url().get(0);

        if (((VerticalDataBean) res.get(2)).getButton_text() != null && ((VerticalDataBean) res.get(2)).getButton_text().trim().length() > 0 && ((VerticalDataBean) res.get(2)).getButton_text().equalsIgnoreCase("book a cab")) {
            Intent localTaxiLIntent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            localTaxiLIntent.putExtra("tolatitude", details.getResults().getComplat());
            localTaxiLIntent.putExtra("tolongitude", details.getResults().getComplong());
            localTaxiLIntent.putExtra("tolocation", details.getResults().getName());
            localTaxiLIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getActivity().startActivity(localTaxiLIntent);
        } else if (((VerticalDataBean) res.get(2)).getButton_text() != null && ((VerticalDataBean) res.get(2)).getButton_text().trim().length() > 0 && !(details.getResults().isHotel() == null) && details.getResults().isHotel().equals("1") && fragment.hotelPrices != null) {
            if (fragment.hotelPrices != null) {
                HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("Hotel_Prices", fragment.hotelPrices.toString(), VectorApp.getInstance().getResources().getString(R.string.hotel_page_price), details, fragment);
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
            eventLog.sendLeadEvent(((VerticalDataBean) res.get(2)).getLi(), "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),details.getResults().getDs(),fragment.referrerSource,0);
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
            eventLog.sendLeadEvent("more_services", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),details.getResults().getDs(),fragment.referrerSource,0);
        } catch (Exception ignored) {
        }

        if (fragment.resultsJson.optJSONObject("services") != null) {
            // Prefers the localized tab name when it is non-empty; otherwise it uses the plain tab
            // name as the sheet title.
            String title = holder.section.getTabnameln()!=null && holder.section.getTabnameln().length()>0?holder.section.getTabnameln():holder.section.getTabname();
            HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("Key_MultiValues", fragment.resultsJson.optJSONObject("services").toString(),  title, details, fragment);
            hotelPriceSheetFragment.setListener(fragment);
            fragment.showCommonFragment(hotelPriceSheetFragment);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.details_page_service_failure));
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
                    PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);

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

/**
 * Adapter for the detail page that holds the parsed listing in details and the owning
 * DetailPageFragment, and implements many listener interfaces. The private handlers below turn
 * clicks into navigation (activities, internal web views, bottom sheets, the calendar) and then
 * report the action through the LeadsTracker and AnalyticsTracker singletons. Nearly every handler
 * calls fragment.getActivity(), so fragment must be set before any row can be clicked.
 */
    /**
     * Address row holding the label, subtitle, leading icon and trailing arrow; the Sectiontab is
     * kept so binding code can read the section's data.
     */
    public class AddressHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public TextView label;
        public TextView subtitleText;
        public ImageView iconView;
        public ImageView arrow;

        public AddressHolder(View view, Sectiontab sect) {
            super(view);
            label = view.findViewById(R.id.addressView);
            subtitleText = view.findViewById(R.id.subTitleView);
            iconView = view.findViewById(R.id.icon);
            arrow = view.findViewById(R.id.arrowIv);
            section = sect;
        }
    }

    // Opens a cab booking, the hotel price sheet or the button's web page, then logs the click.
    private void openBookingOrHotel(List detailsList, View view) {
        // Assumes entry 3 of detailsList is a VerticalDataBean with at least one button URL;
        // otherwise this throws before anything opens, and no catch in this method handles it.
        VerticalDataBean.ButtonUrlBean bdata = ((VerticalDataBean) detailsList.get(3)).getButton_url().get(0);

        // The cab page is chosen only for non-blank button text equal to "book a cab" in any
        // letter case, e.g. "Book A Cab".
        if ((((VerticalDataBean) detailsList.get(3)).getButton_text() != null)
                && ((VerticalDataBean) detailsList.get(3)).getButton_text().trim().length() > 0 && ((VerticalDataBean) detailsList.get(3)).getButton_text().equalsIgnoreCase("book a cab")
        ) {
            //here open taxi page using intent
            Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            // The listing's coordinates and name become the taxi page's destination.
            intent.putExtra("tolatitude", details.getResults().getComplat());
            intent.putExtra("tolongitude", details.getResults().getComplong());
            intent.putExtra("tolocation", details.getResults().getName());
            // New-task flag set on the intent before it is started from the fragment's activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getActivity().startActivity(intent);

        } else {
            // The hotel sheet needs non-blank button text, isHotel equal to "1" and a loaded
            // priceArray. Otherwise, when the button URL bean has both text and URL, the web view
            // opens with the bean's own text as title; in every other case it opens the same URL
            // titled with the button text.
            if (((VerticalDataBean) detailsList.get(3)).getButton_text() != null && ((VerticalDataBean) detailsList.get(3)).getButton_text().trim().length() > 0 && details.getResults().isHotel() != null && details.getResults().isHotel().equals("1") && fragment.hotelPrices != null) {

                if (fragment.hotelPrices != null) {
                    // The price array is passed as its String.valueOf form, and the fragment is
                    // both the sheet's host argument and its listener.
                    HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("Hotel_Prices", String.valueOf(fragment.hotelPrices), VectorApp.getInstance().getResources().getString(R.string.check_price), details, fragment);
                    hotelPriceSheetFragment.setListener(fragment);
                    fragment.showCommonFragment(hotelPriceSheetFragment);
                }
            } else if ((bdata.getText() != null && (bdata.getText().trim().length() > 0) && (bdata.getUrl() != null && (bdata.getUrl().length() > 0))))
                HomepageUtils.launchInternalWebview(fragment.getActivity(), bdata.getUrl(), bdata.getText());
            else
                HomepageUtils.launchInternalWebview(fragment.getActivity(), bdata.getUrl(), ((VerticalDataBean) detailsList.get(3)).getButton_text());
        }

        // Tracking runs after navigation, so a tracking failure never blocks the page that was
        // opened.
        try {
            AnalyticsTracker.getInstance().trackDocEvent("dtlpg", bdata.getText(), details.getDocId());
        } catch (Exception ex) {
        }
        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            // Pincode and data city are set in their own try so a failure there still lets
            // trackLead run.
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }

            // The lead name is the entry's getLi value. This path takes the referral from
            // fragment.referrerSource, while most other handlers use details.getSearchreferal().
            lt.trackLead(((VerticalDataBean) detailsList.get(3)).getLi(), "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.referrerSource, 0);


        } catch (Exception e) {
        }
    }

    /**
     * The onShareOptionN handlers pick a fixed index of shareOptions; an array too short for that
     * index throws an uncaught ArrayIndexOutOfBoundsException.
     */
    private void onShareOption0(String[] shareOptions, View view) {
        shareToSocialMedia(shareOptions[0]);
    }

    private void showAlsoListedIn(View view) {
        // Opens the also-listed screen with the listing's doc id, city and area as arguments, then
        // logs an "als_more" lead.
        AlsoListedFragment alsoListedFragment = new AlsoListedFragment();
        Bundle args = new Bundle();
        args.putString("doc_id", details.getDocId());
        args.putString("city", details.getResults().getCity());
        args.putString("area", details.getResults().getArea());
        VectorApp.getInstance().openFragment(fragment.getActivity(), alsoListedFragment, args, "showalsolistedin", new JSONObject());

        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            lt.trackLead("als_more", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ex) {
        }
    }

    private void onShareOption1(String[] shareOptions, View view) {
        shareToSocialMedia(shareOptions[1]);
    }

    /**
     * Stores the picked value in the fragment first, then refreshes the stay rows, then asks for
     * new prices, so the price request sees the updated selection.
     */
    private void bindStayDetails(String position, String group, AmenityHolder viewHolder, View view) {
        fragment.setCheckInCheckOut(position, group);

        try {


            // Each row reads day name, comma, label; string concatenation prints a null day name
            // or label as "null".
            if (fragment.checkInDisplay != null && fragment.checkOutDisplay != null && fragment.checkInDisplay.equals(fragment.checkOutDisplay)) {
                viewHolder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInDisplay);
                viewHolder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkInDisplay);
            } else {
                viewHolder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInDisplay);
                viewHolder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkOutDisplay);
            }

            viewHolder.subtitleText.setVisibility(View.VISIBLE);
            viewHolder.valueText.setVisibility(View.VISIBLE);
            viewHolder.ratingText.setVisibility(View.VISIBLE);
            // The guest row always uses the plural, so a count of 1 shows "1 Adults".
            viewHolder.ratingText.setText(fragment.adultCount + " Adults");

            // The price fetch is last, so any exception while filling the rows skips it.
            fragment.fetchHotelPrice();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShareOption2(String[] shareOptions, View view) {
        shareToSocialMedia(shareOptions[2]);
    }

    /**
     * Order: analytics event, favourite event, both trackLead and trackLeadEvent, then the share
     * sheet. The parameter shadows the field, so the share sheet uses the passed fragment's
     * activity.
     */
    private void shareDetails(DetailsPageFragment fragment) {


        try {
            AnalyticsTracker.getInstance().trackEvent("dtlpg", "share");
        } catch (Exception e) {
            // The return is reached only if printing the stack trace itself throws; normally
            // execution continues to the lead tracking.
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                return;
            }
        }
        try {
            String event = "share";
            try {
                logFavoriteEvent("share");
            } catch (Exception e) {
            }
            try {
                LeadsTracker lt = LeadsTracker.getInstance();
                try {
                    lt.setPincode(details.getResults().getSpincode());
                    lt.setDataCity(details.getResults().getData_city());
                } catch (Exception e) {
                }
                lt.trackLead(event, "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
                lt.trackLeadEvent(event, "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);

            } catch (Exception ex) {
            }

            // Sharing happens only when the listing has a non-blank share text.
            if (details != null && details.getResults() != null && details.getResults().getSharedt_url() != null && details.getResults().getSharedt_url().trim().length() > 0) {
                String subject = "Arjun subject " + details.getResults().getSharedt_url();

                // The complete share text goes to ShareManager with empty extra fields and a null
                // image.
                ShareManager.getInstance().shareUrl(fragment.getActivity(), details.getResults().getSharedt_url(), "", "", "", null, false);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Opens the social link before logging, so the link opens even when lead tracking fails.
     */
    private void shareToSocialMedia(String type) {
        HomepageUtils.openSocialLink(fragment.getActivity(), type, "");
        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            lt.trackLead("social_media", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.referrerSource, 0);
        } catch (Exception ex) {
        }
    }

    /**
     * The analytics failure is only printed; the web view opens with the given URL and category as
     * title either way.
     */
    private void onPriceAnalysisClick(String imgUrl, String category, View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("dtlpg", "price_analysis");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomepageUtils.launchInternalWebview(fragment.getActivity(), imgUrl, category);
    }

    private void onShareOption3(String[] shareOptions, View view) {
        shareToSocialMedia(shareOptions[3]);
    }

    /**
     * Posts the stored city and area on the shared city bus, registering just for the post and
     * unregistering right after. Does nothing when the bus is null.
     */
    private void registerCityListener() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("cityupdated", true);
                // Each value falls back from the user key to the running key, then to an empty
                // string.
                jsonObject.put("city", PrefUtil.getStringDefault(fragment.getActivity(), "jd_user_city", PrefUtil.getStringDefault(fragment.getActivity(), "jd_running_city", "")));
                jsonObject.put("area", PrefUtil.getStringDefault(fragment.getActivity(), "jd_user_area", PrefUtil.getStringDefault(fragment.getActivity(), "jd_running_area", "")));

                HomeActivity.dataHelper.post(jsonObject);
                HomeActivity.dataHelper.unregister(this);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Logs a "hot_checkin" lead, then opens the calendar with the fragment's current dates;
     * onCheckinClick does exactly the same.
     */
    private void onHotCheckinClick(View view) {
        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            lt.trackLead("hot_checkin", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ex) {
        }
        openCalendar(fragment.checkInDate, fragment.checkOutDate, fragment);
    }

    /**
     * Started through fragment.startActivityForResult, so the result comes back to that fragment's
     * onActivityResult with request code 678, which the receiving code must match.
     */
    public static void openCalendar(String checkInDate, String checkOutDate, Fragment fragment) {
        DetailPageAdapter.openCalendar(checkInDate, checkOutDate, fragment);
    }

    private void onShareOption4(String[] shareOptions, View view) {
        shareToSocialMedia(shareOptions[4]);
    }

    private void onCheckinClick(View view) {
        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            lt.trackLead("hot_checkin", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ex) {
        }
        openCalendar(fragment.checkInDate, fragment.checkOutDate, fragment);
    }

    /**
     * The guest picker is capped at fragment.maxAdults; the cast needs the host activity to be an
     * AppCompatActivity, else a ClassCastException escapes.
     */
    private void onGuestChangeClick(View view) {
        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            lt.trackLead("guest_change", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ex) {
        }
        ValuePickerDialogFragment.newInstance(fragment, fragment.maxAdults).show(((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager(), "NumberPickerBottomSheet");

    }

    //rating tip functionality
    private void showRatingTip(RateHolder rateHolder) {
        // Screen coordinates are only meaningful while the fragment is resumed and its views are
        // on screen, so the tip is skipped otherwise.
        if (fragment.isResumed()) {
            // places the tip 40dp above the title's on-screen position
            final int[] location = new int[2];
            rateHolder.title.getLocationOnScreen(location);
            // With the title at y=500 px and dpToPx returning 80 for 40dp, yPos is 420.
            int yPos = (int) (location[1] - (HomepageUtils.dpToPx(40.0F, fragment.getActivity())));
            // The "TapToRate" key lets showNudgeOnSecondLaunch decide whether this tip is shown on
            // this launch.
            HomepageUtils.showNudgeOnSecondLaunch(fragment.getActivity(), R.layout.button_tip, rateHolder.ratingBar,
                    fragment.getString(R.string.tap_to_rate_brand_slogan), "TapToRate", 0, yPos, false, 0, true);
        }
    }

    /**
     * Unlike the lead handlers this sets only the pincode, not the data city, before trackSearch;
     * errors are printed.
     */
    private void logSearchEvent(String eventName) {
        try {
            LeadsTracker lt = LeadsTracker.getInstance();

            lt.setPincode(details.getResults().getSpincode());
            lt.trackSearch(details.getResults().getCity(), details.getResults().getArea(), eventName, details.getSearch_id(), details.getSearchreferal());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expanded shows the whole list with "Read Less". Collapsed copies the first five entries and
     * shows "Read More". A list with fewer than five entries throws on get, the catch swallows it
     * and the previous adapter stays.
     */
    private void toggleReadMore(ArrayList<Object> infoList, RecyclerView infoRv, TextView readMore) {
        try {

            if (expanded) {
                readMore.setText("Read Less");
            } else {
                final ArrayList<Object> temp = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    temp.add(infoList.get(i));
                }

                // Reassigning the parameter changes only the local reference; the caller's list
                // keeps all entries.
                infoList = temp;
                readMore.setText("Read More");
            }

            // A fresh adapter is built on every toggle instead of updating the old one.
            InfoRowAdapter infoAdapter = new InfoRowAdapter(infoList);
            infoRv.setAdapter(infoAdapter);

        } catch (Exception ex) {
        }
    }

    /**
     * Any non-null response marks the rating as editable; a null response leaves the flag
     * unchanged.
     */
    private void onRatingResponse(JSONObject object) {
        AppLogger2.logMessage("Rohan rating call response : " + object);
        if (object != null) {
            editable = true;
        }
    }

    public static void copyToClipboard(Context mContext, String ShareContent, String title) {
        DetailPageAdapter.copyToClipboard(mContext, ShareContent, title);
    }

    /**
     * The host check uses the value before the suffix is added; the suffix is appended only when
     * the link goes to the external browser. A null suffix throws on isEmpty.
     */
    private void onContactClick(String value, String suffix, View view) {

        Uri uri = Uri.parse(value);

        // Links on the matching host open in the internal web view with a fixed title instead of
        // the browser.
        if (HomepageUtils.isJustdialHost(uri)) {
            HomepageUtils.launchInternalWebview(fragment.getActivity(), value, "Justdial");
        } else {
            if (!suffix.isEmpty()) value = value + suffix;
            HomepageUtils.openUrlInBrowser(fragment.getActivity(), value);
        }


    }

/*
 * Adapter for a detail-page RecyclerView that keeps the parsed page details and binds several
 * kinds of rows. It provides holders for titled horizontal lists, the contact/amenities row and a
 * review header. It also fills a five-tab date strip for movie timings, binds vendor or online
 * offer lists, sends lead and analytics events before opening a calendar or a map, and changes
 * per-reaction counts on a review. The fragment field must be set before any binding, because
 * almost every path reads it without a check. The date-tab click handlers write pageNumber,
 * pendingCount and maxItems, and the next populateMovieLayout call reads them back to decide which
 * tab looks selected.
 */
/**
 * One object serves as the RecyclerView adapter and implements every interface in this list, so
 * binding code and click handlers share the same details, fragment and tab-selection fields.
 */
    /**
     * Adds no views or state of its own; all of its behaviour comes from BaseReviewHolder.
     */
    public class ExtendedListHeaderHolder extends BaseReviewHolder {

        public ExtendedListHeaderHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * Fills the five date tabs from a DateItem list and wires their clicks. List indexes 3 to 7
     * map onto tabs 1 to 5, so index 5 lands on tab 3, and indexes 0 to 2 are never read. Each
     * filled tab is drawn selected when its index equals maxItems, in the enabled colour when its
     * item is enabled, and greyed otherwise. Only enabled items get a click listener. A list of 6
     * items (indexes 0 to 5) fills tabs 1 to 3 and leaves tabs 4 and 5 as they were.
     */
    private void populateMovieLayout(View tabsContainew, final ArrayList<DateItem> item) {
        final LinearLayout mllTab1 = tabsContainew.findViewById(R.id.ll_tab1);
        final TextView tv_time = tabsContainew.findViewById(R.id.tv_time);
        final TextView tv_fare = tabsContainew.findViewById(R.id.tv_fare);
        // Each tab's tag value matches the tab number its click handler later stores in
        // pageNumber.
        mllTab1.setTag(1);


        final TextView tv_time2 = tabsContainew.findViewById(R.id.tv_time2);
        final TextView tv_fare2 = tabsContainew.findViewById(R.id.tv_fare2);
        final LinearLayout mllTab2 = tabsContainew.findViewById(R.id.ll_tab2);
        mllTab2.setTag(2);


        final TextView tv_time3 = tabsContainew.findViewById(R.id.tv_time3);
        final TextView tv_fare3 = tabsContainew.findViewById(R.id.tv_fare3);
        final LinearLayout mllTab3 = tabsContainew.findViewById(R.id.ll_tab3);
        mllTab3.setTag(3);


        final TextView tv_time4 = tabsContainew.findViewById(R.id.tv_time4);
        final TextView tv_fare4 = tabsContainew.findViewById(R.id.tv_fare4);
        final LinearLayout mllTab4 = tabsContainew.findViewById(R.id.ll_tab4);
        mllTab4.setTag(4);


        final TextView tv_time5 = tabsContainew.findViewById(R.id.tv_time5);
        final TextView tv_fare5 = tabsContainew.findViewById(R.id.tv_fare5);
        final LinearLayout mllTab5 = tabsContainew.findViewById(R.id.ll_tab5);
        mllTab5.setTag(5);


        // Pre-highlights the last clicked tab. The loop below repaints every tab that has an item
        // from maxItems and isEnabled, so this look survives only on a tab whose index lies past
        // the end of the list.
        if (pageNumber == 2) {
            HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab2, R.drawable.ic_tabs_selected);

            // Colours here are read through the fragment's activity, so the fragment must be
            // attached; the loop below reads colours from the application context instead.
            tv_time2.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
            tv_fare2.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));

        } else if (pageNumber == 3) {

            HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab3, R.drawable.ic_tabs_selected);


            tv_time3.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
            tv_fare3.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));

        } else if (pageNumber == 4) {
            HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab4, R.drawable.ic_tabs_selected);


            tv_time4.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
            tv_fare4.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));

        } else if (pageNumber == 5) {
            HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab5, R.drawable.ic_tabs_selected);


            tv_time5.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
            tv_fare5.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));

        } else if (pageNumber == 1) {
            HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab1, R.drawable.ic_tabs_selected);


            tv_time.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
            tv_fare.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));

        }


        // Items 3 to 7 fill the five date tabs
        for (int i = 3; i < item.size(); i++) {

            // currItem is final so the click handler for this tab can capture it and later send
            // that item's own date key and label.
            final DateItem currItem = item.get(i);
            switch (i) {
                case 3:
                    // The day label is the first character upper-cased plus the next two
                    // lower-cased, so MONDAY shows as Mon; this runs outside the try block, so a
                    // null or shorter-than-three day name throws and ends the whole method.
                    tv_time.setText(currItem.getDayName().substring(0, 1).toUpperCase() +
                            currItem.getDayName().substring(1, 3).toLowerCase());
                    // The day of month is shown as given whatever its length; an exception while
                    // reading it is printed and the tab keeps its previous number.
                    try {
                        if (currItem.getDayOfMonth() != null && (currItem.getDayOfMonth()).length() == 1) {

                            tv_fare.setText((currItem.getDayOfMonth()));
                        } else {
                            tv_fare.setText(currItem.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The selected look is tested first, so the chosen date shows white text on
                    // the selected background even if its item is not enabled.
                    if (maxItems == i) {
                        tv_time.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        tv_fare.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab1, R.drawable.ic_tabs_selected);
                    } else if (currItem.isSelectable()) {
                        tv_time.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        tv_fare.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));

                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab1, R.drawable.ic_tabs_unselected);
                    } else {

                        tv_time.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        tv_fare.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab1, R.drawable.ic_tabs_unselected);
                    }

                    // Only enabled dates become clickable; the locals copied here are what the
                    // handler closes over, one set per tab.
                    if (currItem.isSelectable()) {
                        final int finalI = i;
                        final TextView label = tv_time;
                        final TextView value = tv_fare;
                        final LinearLayout tab = mllTab1;


                        // A tap paints this tab selected, stores tab 1 in pageNumber and
                        // pendingCount, and asks the fragment for this date's timings only if a
                        // different index was chosen. maxItems is updated after that check, so a
                        // second tap on the same tab sends no request. Other tabs are not
                        // repainted here; they change on the next populateMovieLayout call.
                        mllTab1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomepageUtils.applyBackground(VectorApp.getInstance(), tab, R.drawable.ic_tabs_selected);
                                label.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
                                value.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
                                pageNumber = 1;
                                pendingCount = 1;
                                if (finalI != maxItems) {
                                    fragment.loadMovieTimings(currItem.getIsoDate(), currItem.isToday(), true);
                                }
                                maxItems = finalI;
                            }
                        });
                    }


                    break;
                // Index 4 fills tab 2 using the same label, colour and click rules as tab 1.
                case 4:
                    tv_time2.setText(currItem.getDayName().substring(0, 1).toUpperCase() +
                            currItem.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (currItem.getDayOfMonth() != null && (currItem.getDayOfMonth()).length() == 1) {

                            tv_fare2.setText((currItem.getDayOfMonth()));
                        } else {
                            tv_fare2.setText((currItem.getDayOfMonth()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == i) {
                        tv_time2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        tv_fare2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab2, R.drawable.ic_tabs_selected);
                    } else if (currItem.isSelectable()) {
                        tv_time2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        tv_fare2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab2, R.drawable.ic_tabs_unselected);
                    } else {
                        tv_time2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        tv_fare2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab2, R.drawable.ic_tabs_unselected);
                    }


                    if (currItem.isSelectable()) {
                        final int finalI = i;
                        final TextView label = tv_time2;
                        final TextView value = tv_fare2;
                        final LinearLayout tab = mllTab2;

                        mllTab2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logs under the fragment class's simple name before the tab-2
                                // selection is applied.
                                DebugLog.logInfo(DetailPageFragment.class.getSimpleName(), "##populateMovieLayout onClick2:");
                                HomepageUtils.applyBackground(VectorApp.getInstance(), tab, R.drawable.ic_tabs_selected);
                                label.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
                                value.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));

                                // Storing 2 makes the next populateMovieLayout pre-highlight tab
                                // 2.
                                pageNumber = 2;
                                pendingCount = 2;
                                if (finalI != maxItems) {
                                    fragment.loadMovieTimings(currItem.getIsoDate(), currItem.isToday(), true);
                                }
                                maxItems = finalI;
                            }
                        });
                    }

                    break;
                // Index 5 fills tab 3 under the same rules.
                case 5:

                    tv_time3.setText(currItem.getDayName().substring(0, 1).toUpperCase() +
                            currItem.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (currItem.getDayOfMonth() != null && (currItem.getDayOfMonth()).length() == 1) {

                            tv_fare3.setText((currItem.getDayOfMonth()));
                        } else {
                            tv_fare3.setText((currItem.getDayOfMonth()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == i) {
                        tv_time3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        tv_fare3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab3, R.drawable.ic_tabs_selected);
                    } else if (currItem.isSelectable()) {
                        tv_time3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        tv_fare3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab3, R.drawable.ic_tabs_unselected);
                    } else {
                        tv_time3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        tv_fare3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab3, R.drawable.ic_tabs_unselected);
                    }


                    if (currItem.isSelectable()) {
                        final int finalI = i;
                        final TextView label = tv_time3;
                        final TextView value = tv_fare3;
                        final LinearLayout tab = mllTab3;

                        mllTab3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomepageUtils.applyBackground(VectorApp.getInstance(), tab, R.drawable.ic_tabs_selected);
                                label.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
                                value.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));


                                pageNumber = 3;
                                pageNumber = 3;
                                pendingCount = 3;
                                if (finalI != maxItems) {
                                    fragment.loadMovieTimings(currItem.getIsoDate(), currItem.isToday(), true);
                                }
                                maxItems = finalI;
                            }
                        });
                    }
                    break;
                // Index 6 fills tab 4 under the same rules.
                case 6:

                    tv_time4.setText(currItem.getDayName().substring(0, 1).toUpperCase() +
                            currItem.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (currItem.getDayOfMonth() != null && (currItem.getDayOfMonth()).length() == 1) {

                            tv_fare4.setText((currItem.getDayOfMonth()));
                        } else {
                            tv_fare4.setText((currItem.getDayOfMonth()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == i) {
                        tv_time4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        tv_fare4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab4, R.drawable.ic_tabs_selected);
                    } else if (currItem.isSelectable()) {
                        tv_time4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        tv_fare4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab4, R.drawable.ic_tabs_unselected);
                    } else {
                        tv_time4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        tv_fare4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab4, R.drawable.ic_tabs_unselected);
                    }

                    if (currItem.isSelectable()) {
                        final int finalI = i;
                        final TextView label = tv_time4;
                        final TextView value = tv_fare4;
                        final LinearLayout tab = mllTab4;

                        mllTab4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomepageUtils.applyBackground(VectorApp.getInstance(), tab, R.drawable.ic_tabs_selected);
                                label.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
                                value.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));


                                pageNumber = 4;
                                pendingCount = 4;
                                if (finalI != maxItems) {
                                    fragment.loadMovieTimings(currItem.getIsoDate(), currItem.isToday(), true);
                                }
                                maxItems = finalI;
                            }
                        });
                    }

                    break;
                // Index 7 fills tab 5, the last tab; no later index has a tab.
                case 7:
                    tv_time5.setText(currItem.getDayName().substring(0, 1).toUpperCase() +
                            currItem.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (currItem.getDayOfMonth() != null && (currItem.getDayOfMonth()).length() == 1) {

                            tv_fare5.setText((currItem.getDayOfMonth()));
                        } else {
                            tv_fare5.setText((currItem.getDayOfMonth()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == i) {
                        tv_time5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        tv_fare5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab5, R.drawable.ic_tabs_selected);
                    } else if (currItem.isSelectable()) {
                        tv_time5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        tv_fare5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab5, R.drawable.ic_tabs_unselected);
                    } else {

                        tv_time5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        tv_fare5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab5, R.drawable.ic_tabs_unselected);
                    }

                    if (currItem.isSelectable()) {
                        final int finalI = i;
                        final TextView label = tv_time5;
                        final TextView value = tv_fare5;
                        final LinearLayout tab = mllTab5;
                        mllTab5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomepageUtils.applyBackground(VectorApp.getInstance(), tab, R.drawable.ic_tabs_selected);
                                label.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
                                value.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));


                                pageNumber = 5;
                                pendingCount = 5;
                                if (finalI != maxItems) {
                                    fragment.loadMovieTimings(currItem.getIsoDate(), currItem.isToday(), true);
                                }
                                maxItems = finalI;
                            }
                        });
                    }
                    break;
                // Indexes past 7 have no tab and are skipped.
                default:

                    break;


            }


        }


    }

    /**
     * Binds a titled horizontal offer list. The section's usenode picks the list: vendor_offers or
     * online_offers, and any other value leaves an empty list. A view type of vofferslist is
     * passed to OfferAdapter3 as a flag, along with a title built from the catalogue. When neither
     * the voucher flag nor the cash flag is set, showVendorOffer runs after the current frame
     * through post. Scroll tracking is attached in every case.
     */
    private void bindOffersTab(final HorizontalListHolder holder) {
        holder.titleView.setText(holder.section.getTabname());

        // A new horizontal layout manager is set on every bind, replacing whatever a recycled row
        // carried.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.itemList.setLayoutManager(linearLayoutManager);
        String title = "";
        try {
            // Every list is checked non-null and non-empty before get(0) is read; any other
            // exception is swallowed and the title stays empty.
            if (details.getCatalogueData() != null && details.getResults().getCatalogue() != null
                    && details.getResults().getCatalogue().getDn() != null && details.getResults().getCatalogue().getDn().size() > 0
                    && details.getResults().getCatalogue().getRes() != null && details.getResults().getCatalogue().getRes().size() > 0) {

                // The title joins the first dn entry and the first res item's It value with no
                // separator, so X and Y give XY.
                title = details.getResults().getCatalogue().getDn().get(0) + details.getResults().getCatalogue().getRes().get(0).getIt();
            } else {
                title = "";
            }
        } catch (Exception e) {

        }
        List<DetailsVendorOfferData> data = new ArrayList<>();
        // usenode and typeView must be non-null, because equals is called on them outside any try
        // block.
        if (holder.section.getUsenode().equals("vendor_offers")) {
            data = details.getResults().getVendor_offers();
        } else if (holder.section.getUsenode().equals("online_offers")) {
            data = details.getResults().getOnline_offers();
        }

        // OfferAdapter3 receives the chosen list, the vofferslist flag, the document id, the name,
        // the city, the title and the whole details object.
        OfferAdapter3 adapter = new OfferAdapter3(data, fragment.getActivity(), holder.section.getTypeView().equals("vofferslist"), details.getDocId(),
                details.getResults().getName(), details.getResults().getCity(), title, details);


        holder.itemList.setAdapter(adapter);
        try {
            // If either flag is true, showVendorOffer is skipped; posting to titleView defers it
            // until after the current layout pass, and an exception from either getter is printed
            // and also skips it.
            if (details.getResults().getVoucherAvailable() || details.getResults().getJdCashavailable()) {


            } else {
                holder.titleView.post(() -> {
                    showVendorOffer(holder);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even for an empty list and receives the same list the adapter shows.
        attachOfferScrollTracking(holder, data);
    }


    /**
     * Records a hot_checkin lead for the detail page, then opens the calendar with the fragment's
     * stored check-in and check-out dates. The pincode and city setters have their own try, so a
     * missing value still lets trackLead run. The outer try means a tracking failure never stops
     * the calendar from opening.
     */
    private void trackHotCheckin(View v) {
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            try {
                leadsTracker.setPincode(details.getResults().getSpincode());
                leadsTracker.setDataCity(details.getResults().getData_city());
            } catch (Exception ignored) {
            }
            // Here the referral comes from details; onAddressMapClick reads it from the fragment
            // instead.
            leadsTracker.trackLead("hot_checkin", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ignored) {
        }

        openCalendar(fragment.checkInDate, fragment.checkOutDate, fragment);
    }

    /**
     * Sends a click analytics event, then a map_address lead, then opens the map for these
     * details. Each tracking step has its own try, so a failure in one skips neither the other nor
     * the map.
     */
    private void onAddressMapClick(View addressContainer) {
        try {
            HashMap<String, String> clickEventAttributes = new HashMap<>();
            clickEventAttributes.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            clickEventAttributes.put(AnalyticsTracker.KEY_ACTION, "address_map");
            // The vertical attribute 71 is added only when isHotel is non-null and exactly "1";
            // otherwise the event carries only page and action.
            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                clickEventAttributes.put(AnalyticsTracker.KEY_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().trackEvent(clickEventAttributes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            try {
                leadsTracker.setPincode(details.getResults().getSpincode());
                leadsTracker.setDataCity(details.getResults().getData_city());
            } catch (Exception ignored) {
            }
            leadsTracker.trackLead("map_address", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.referrerSource, 0);
        } catch (Exception ignored) {
        }
        // The map opens even when both tracking steps failed.
        openGoogleMaps(details);
    }

    /**
     * Moves the emoCount counter that matches the given reaction by exactly one: increase true
     * adds 1L and false subtracts 1L, so LIKE with increase false turns 5 likes into 4. A reaction
     * value matching none of the six branches changes nothing. No floor is applied, so decreasing
     * a count of 0 gives -1.
     */
    private void updateReactionCount(Review review, int oldReaction, boolean increase) {

        if (oldReaction == SocialReaction.LIKE) {
            if (increase)
                review.getEmoCount().setLikeCount(review.getEmoCount().getLikeCount() + 1L);
            else
                review.getEmoCount().setLikeCount(review.getEmoCount().getLikeCount() - 1L);
        } else if (oldReaction == SocialReaction.LOVE) {
            if (increase)
                review.getEmoCount().setLoveCount(review.getEmoCount().getLoveCount() + 1L);
            else
                review.getEmoCount().setLoveCount(review.getEmoCount().getLoveCount() - 1L);
        } else if (oldReaction == SocialReaction.HAHA) {
            if (increase)
                review.getEmoCount().setHahaCount(review.getEmoCount().getHahaCount() + 1L);
            else
                review.getEmoCount().setHahaCount(review.getEmoCount().getHahaCount() - 1L);
        } else if (oldReaction == SocialReaction.WOW) {
            if (increase)
                review.getEmoCount().setWowCount(review.getEmoCount().getWowCount() + 1L);
            else
                review.getEmoCount().setWowCount(review.getEmoCount().getWowCount() - 1L);
        } else if (oldReaction == SocialReaction.SAD) {
            if (increase)
                review.getEmoCount().setSadCount(review.getEmoCount().getSadCount() + 1L);
            else
                review.getEmoCount().setSadCount(review.getEmoCount().getSadCount() - 1L);
        } else if (oldReaction == SocialReaction.ANGRY) {
            if (increase)
                review.getEmoCount().setAngryCount(review.getEmoCount().getAngryCount() + 1L);
            else
                review.getEmoCount().setAngryCount(review.getEmoCount().getAngryCount() - 1L);
        }
    }

    /**
     * Records the same hot_checkin lead as trackHotCheckin, with its own guarded pincode and city
     * setup, then always opens the calendar with the fragment's current check-in and check-out
     * dates.
     */
    private void onHotCheckinButton(View hotCheckinContainer) {
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            try {
                leadsTracker.setPincode(details.getResults().getSpincode());
                leadsTracker.setDataCity(details.getResults().getData_city());
            } catch (Exception ignored) {
            }
            leadsTracker.trackLead("hot_checkin", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ignored) {
        }

        // Reached even when the lead call threw, since the outer try swallows every tracking
        // exception.
        openCalendar(fragment.checkInDate, fragment.checkOutDate, fragment);
    }

/*
 * Binds the detail-page sections of one listing into RecyclerView rows and handles the taps on
 * those rows. Each section is described by a Sectiontab, and a holder class matches each kind of
 * section. Bind methods read the listing from the details field and fill views or child adapters.
 * Click handlers first send tracking through AnalyticsTracker, LeadsTracker and logFavoriteEvent,
 * each in its own try block, then open a bottom sheet, an activity or a URL through the fragment
 * field. Both details and fragment must be set before any bind or click, and isExpanded is shared
 * by every offer list this adapter tracks.
 */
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
        OffersBottomSheet offersSheet = OffersBottomSheet.newInstance(section.getApicall(), section.getTabname(), this.fragment.docId, details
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

                    DrawableRequestBuilder<String> glideRequest = Glide.with(VectorApp.getInstance())
                            .load(details.getResults().getJdcash().getBgimg());
                    glideRequest.dontAnimate();
                    glideRequest.fitCenter();
                    glideRequest.transform(new RoundedCornersTransform(VectorApp.getInstance(), 5, 0));
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest.into(holder.iconView);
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
        HotelPriceSheetFragment jsonBottomSheet = HotelPriceSheetFragment.newInstance(click_type, this.fragment.resultsJson.optJSONObject(section.getUsenode()).toString(), dateVal, this.details, this.fragment);
        jsonBottomSheet.setListener(this.fragment);
        this.fragment.showCommonFragment(jsonBottomSheet);

    }


    /**
     * Builds a new ProductCarouselAdapter2 on every bind, unlike bindRealEstate, and passes the
     * listing's city, area, pincode and the fragment's locationJson so the product cards can use
     * them.
     */
    private void bindMarketPlace(PhotoHolder holder, int pos) {
        holder.photoList.setAdapter(new ProductCarouselAdapter2(details.getResults().getMarketPlaceResultPageListModel(), details.getResults().getMpProductbasepath(), fragment.getActivity(), details.getResults().getCity(), details.getResults().getArea(), details.getResults().getSpincode(), fragment.locationJson, "dtlpage"));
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
            // A null or empty usenode skips the website branch even when the action is "Website".
            if (usenode != null && !usenode.isEmpty() && section.getTypeViewAction().equalsIgnoreCase("Website")) {
                // A missing node gives an empty string, which is then opened as the URL.
                String jdwebsite = fragment.resultsJson.optString(usenode, "");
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
                    HomepageUtils.openUrl(fragment.getActivity(), fragment.resultsJson.optString(usenode, ""), "");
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
                    // This lead click reports fragment.referrerSource as its referrer, while the
                    // other lead clicks in this file report details.getSearchreferal().
                    eventTracker.trackClick("website", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.referrerSource, 0);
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
            ResultPageAdapter aadpter = new ResultPageAdapter(details.getResults().getRealEstateResultPageListModels(), fragment.getActivity(), "", fragment.referrerSource, details.getResults().getSpincode(), details.getResults().getCity(), details.getResults().getArea(), false);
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
        holder.itemList.clearOnScrollListeners();
        holder.itemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {

                    int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Collect the offers whose views are shown more than 40 percent
                    for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {


                        // Adapter position p maps to listing index p - 1, so position 0 is never
                        // tracked; for example, positions 1 to 3 read offers 0 to 2.
                        if ((position - 1) >= 0 && listing.size() > 0) {

                            View V1 = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(position);
                            if (V1 != null) {

                                int visibility = 100 - visibleWidthPercent(V1);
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
        holder.voucherList.setAdapter(headerAdapter);

        holder.titleView.setText(holder.section.getTabname());
        try {
            // "View all" shows only when the section count is above 2, e.g. a count of 3 shows it
            // and 2 hides it; if reading the count throws, the button keeps its last visibility.
            if (holder.section.getCount() > 2) {
                holder.viewAllView.setVisibility(View.VISIBLE);
            } else {
                holder.viewAllView.setVisibility(View.GONE);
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
            eventTracker.trackClick("reportissue", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.referrerSource, 0);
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
        HotelPriceSheetFragment jsonBottomSheet = HotelPriceSheetFragment.newInstance(click_type, this.fragment.hotelPrices.toString(), dateVal, this.details, this.fragment);
        jsonBottomSheet.setListener(this.fragment);
        this.fragment.showCommonFragment(jsonBottomSheet);
    }

/*
 * Backs the listing detail page's RecyclerView and carries out that page's contact actions: calls,
 * the message event and the chat shortcut. Each action reads the listing from details and the host
 * DetailPageFragment from fragment (its bestDealJson, arguments, activity and user contact). It
 * then logs analytics, records a lead on the shared LeadsTracker singleton and hands off to the
 * fragment, the call router, the call API client or a bottom sheet. Both fields must be set before
 * any action runs. Most steps sit in their own try blocks, so a failed log does not stop the step
 * after it.
 */
/**
 * The adapter registers itself as the listener for many callbacks, so one instance receives review
 * filter changes, lock state, clicks and web page events for the detail page.
 */
    @Override
    public void onFilterChanged(String filterType, String filterValue) {
        // Passes both filter strings to the fragment unchanged, so the fragment decides which
        // review list to open.
        this.fragment.openAllReviews(filterType, filterValue);
    }

    /**
     * Builds the JSON payload for the message event and hands it to HomepageUtils.logSmsLink; any
     * exception drops the whole event without logging it.
     */
    public void sendMessageEvent() {
        try {
            JSONObject params = new JSONObject();
            params.put("frmpg", "dtlpg");
            params.put("magicname", "bdmsg");
            // searchReferrer is added only when the referral is non-null and not blank after
            // trimming, so " " is left out.
            if (this.details.getSearchreferal() != null && this.details.getSearchreferal().trim().length() > 0) {
                params.put("searchReferrer", this.details.getSearchreferal());
            }
            if (HomepageUtils.isUserProfileComplete()) {
                params.put("is_verified", "1");
            }
            // Merges the fragment's best-deal parameters in after the base keys, and before the
            // payload is logged.
            HomepageUtils.mergeJsonParams(params, this.fragment.bestDealParams);
            HomepageUtils.logSmsLink(params);
        } catch (Exception unused) {
        }
    }

    /**
     * Precondition: a LockSetupDialog must currently be registered under the tag "DialogFragment"
     * in the activity's fragment manager; otherwise the cast or the dismiss call throws here,
     * since nothing catches it.
     */
    public void dismissDialogFragment() {
        ((LockSetupDialog) this.fragment.getActivity().getFragmentManager().findFragmentByTag("DialogFragment")).dismiss();
    }


    /**
     * Runs four independent steps: analytics, the favourite event, the lead record and opening the
     * best-deal screen. Each has its own catch, so, for example, a failed analytics call still
     * lets the best-deal screen open.
     */
    public void openWhatsapp() {
        try {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            hashMap.put(AnalyticsTracker.KEY_ACTION, "whatsapp");
            // The category id is added only when isHotel() returns exactly "1"; null and any other
            // value leave it out.
            if (this.details.getResults().isHotel() != null) {
                if (this.details.getResults().isHotel().equals("1")) {
                    hashMap.put(AnalyticsTracker.CATEGORY_KEY, "71");
                }
            }
            AnalyticsTracker.getInstance().logEvent(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            logFavoriteEvent("whatsapp");
        } catch (Exception unused) {
        }

        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            // Pincode and data city are set on the shared tracker in an inner try, so a failure
            // there still lets trackLead run.
            try {
                leadsTracker.setPincode(details.getResults().getSpincode());
                leadsTracker.setDataCity(details.getResults().getData_city());
            } catch (Exception ignored) {
            }
            // Unlike makeCall, this lead takes its referrer from fragment.referrerSource rather
            // than details.getSearchreferal().
            leadsTracker.trackLead("whatsapp", "dtlpg",
                    details.getResults().getCity(), details.getResults().getArea(),
                    details.getSearch_id(), details.getResults().getPaidstatus(),
                    details.getDocId(), details.getResults().getName(),
                    details.getResults().getDs(),
                    fragment.referrerSource, 0);
        } catch (Exception ignored) {

        }
        try {
            // Passing true to openBestDeal is the last step, reached even when every logging step
            // before it failed.
            fragment.openBestDeal(true);
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing unless isExpanded2 is true. It then purges and cancels the timer if one exists,
     * clears the field and resets the flag, so repeat calls are harmless.
     */
    public void stopTimer() {
        if (isExpanded2) {
            Timer timer = this.refreshTimer;
            if (timer != null) {
                timer.purge();
                this.refreshTimer.cancel();
                this.refreshTimer = null;
            }
            isExpanded2 = false;
        }
    }

    /**
     * Chooses one of three call paths. A non-blank call allocation goes through the
     * DeepLinkRouter. Otherwise, when the activity is alive, one contact is dialled directly and
     * more than one is offered in a bottom sheet. Analytics and the favourite event are logged
     * first, in their own try blocks.
     */
    public void makeCall() {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            hashMap.put(AnalyticsTracker.KEY_ACTION, "call");
            if (this.details.getResults().isHotel() != null) {
                if (this.details.getResults().isHotel().equals("1")) {
                    hashMap.put(AnalyticsTracker.CATEGORY_KEY, "71");
                }
            }
            AnalyticsTracker.getInstance().logEvent(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            logFavoriteEvent("phone_number");
        } catch (Exception unused) {
        }
        // Any failure past this point abandons the call flow silently
        try {
            // A value made only of spaces counts as empty, so it falls through to the contact list
            // paths below.
            if (this.details.getResults().getCallalocation() != null && this.details.getResults().getCallalocation().trim().length() > 0) {
                CallRequest callRequest = new CallRequest();
                ActionInfo actionInfo = this.fragment.userContact;
                // The fragment's saved user contact is attached only when present; otherwise the
                // request goes out without action info.
                if (actionInfo != null) {
                    callRequest.setActionInfo(actionInfo);
                }
                callRequest.setDocId(this.details.getDocId());
                callRequest.setCompanyName(this.details.getResults().getName());
                callRequest.setSourcePage("dtlpg");
                try {
                    // If bestDealJson is null, the resulting exception is caught and the best deal
                    // is left unset on the request.
                    callRequest.setBestDeal(this.fragment.bestDealParams.optString("bd"));
                } catch (Exception unused2) {
                }
                callRequest.setPaidStatus(this.details.getResults().getPaidstatus());
                try {
                    // setListingName shares this try, so it is skipped too when reading the
                    // fragment arguments throws, for example when they are null.
                    callRequest.setNationalCatId(this.fragment.getArguments().getString("nationalCatId"));
                    callRequest.setListingName(this.details.getResults().getName());
                } catch (Exception unused3) {
                }
                callRequest.setAskMobile(this.details.getResults().getAsk_mobile());
                callRequest.setSearchReferrer(this.details.getSearchreferal());
                // The router receives the allocation string, the filled request and the activity,
                // and the lead is tracked only after that call returns without throwing.
                DeepLinkRouter.getInstance().allocateCall(this.details.getResults().getCallalocation(), callRequest, this.fragment.getActivity());
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                try {
                    leadsTracker.setPincode(details.getResults().getSpincode());
                    leadsTracker.setDataCity(details.getResults().getData_city());
                } catch (Exception ignored) {
                }
                leadsTracker.trackLead("call", "dtlpg",
                        details.getResults().getCity(), details.getResults().getArea(),
                        details.getSearch_id(), details.getResults().getPaidstatus(),
                        details.getDocId(), details.getResults().getName(),
                        details.getResults().getDs(),
                        details.getSearchreferal(), 0);
            } else if (this.fragment != null && this.fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                // Content view size is measured once and later passed to the bottom sheet as
                // height1 then width1.
                final int width1 = fragment.getActivity().getWindow().findViewById(android.R.id.content).getWidth();
                final int height1 = fragment.getActivity().getWindow().findViewById(android.R.id.content).getHeight();
                // Exactly one contact: dial it directly instead of showing a chooser.
                if (this.details.getResults().getContactList() != null && this.details.getResults().getContactList().size() == 1) {
                    // LinkedHashMap keeps the insertion order of the call API parameters.
                    final LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("ll", "dtlpg");
                    map.put("frmpg", "dtpg");
                    map.put("pstatus", details.getResults().getPaidstatus());
                    map.put("contractid", details.getDocId());
                    map.put("companyName", details.getResults().getName());
                    map.put("phoneNo", details.getResults().getContactList().get(0).getExtra());
                    map.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    // "vnumber" is "1" when the first contact's region equals
                    // PhoneNumberData.vNumberType, and "0" otherwise.
                    map.put("vnumber", details.getResults().getContactList().get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    map.put("wap", "1");
                    map.put("isdcode", HomepageUtils.getCountryCodePrefix(fragment.getActivity(), fragment.runningCountry));
                    map.put("mobtyp", "2");
                    map.put("source", "2");
                    try {
                        map.put("ncatid", this.fragment.getArguments().getString("nationalCatId"));
                    } catch (Exception unused4) {
                    }
                    // The area, best deal and ask_mobile entries share one try; a failure on area
                    // skips the other two, while a failure on the best deal alone is caught by its
                    // inner try.
                    try {
                        map.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                        try {
                            map.put("bd", this.fragment.bestDealParams.optString("bd"));
                        } catch (Exception unused5) {
                        }
                        map.put("ask_mobile", details.getResults().getAsk_mobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                        // Event name example: a contact with the vNumberType region and current
                        // search text "plumber" gives "VN_Calls_plumber"; blank search text leaves
                        // plain "VN_Calls", and any other region gives "Non_VN_Calls".
                        String eventName = this.details.getResults().getContactList().get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "VN_Calls" : "Non_VN_Calls";
                        if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                            eventName = eventName + "_" + VectorApp.getInstance().getCurrentSearchText();
                        }
                        hashMap.put("event", eventName);
                        if (this.details.getSearchreferal() != null && this.details.getSearchreferal().trim().length() > 0) {
                            hashMap.put("referrer", this.details.getSearchreferal());
                        }
                        hashMap.put("ll", "dtlpg");
                        if (this.details.getResults().getContactList().get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            hashMap.put("calltype", "VN");
                        } else {
                            hashMap.put("calltype", "Actual");
                        }
                        HomepageUtils.addCommonParams(hashMap);
                        // The analytics map carries the same event name that is passed as the
                        // third argument.
                        VectorApp.getInstance().logAnalyticsEvent(fragment.getActivity(), hashMap, eventName);
                    } catch (Exception unused6) {
                    }
                    // These last entries sit outside any inner try; a failure while reading
                    // preferences here ends the whole call flow before the API post.
                    map.put("native", "1");
                    map.put("version", "1309");
                    map.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    map.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    // The call API is posted before the number is dialled, and both happen before
                    // the message event and the lead are recorded.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), map, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    // Dials the first contact's getExtra() value, the same value sent as phoneNo
                    // above.
                    LeadsTracker.getInstance().callNumber(fragment.getActivity(), this.details.getResults().getContactList().get(0).getExtra());
                    // Same payload shape as sendMessageEvent, with magicname "bdcall" instead of
                    // "bdmsg".
                    JSONObject params = new JSONObject();
                    try {
                        params.put("frmpg", "dtlpg");
                        params.put("magicname", "bdcall");
                        if (this.details.getSearchreferal() != null && this.details.getSearchreferal().trim().length() > 0) {
                            params.put("searchReferrer", this.details.getSearchreferal());
                        }
                        if (HomepageUtils.isUserProfileComplete()) {
                            params.put("is_verified", "1");
                        }
                        HomepageUtils.mergeJsonParams(params, this.fragment.bestDealParams);
                        HomepageUtils.logSmsLink(params);
                    } catch (Exception unused7) {
                    }
                    LeadsTracker leadsTracker1 = LeadsTracker.getInstance();
                    try {
                        leadsTracker1.setPincode(details.getResults().getSpincode());
                        leadsTracker1.setDataCity(details.getResults().getData_city());
                    } catch (Exception ignored) {
                    }
                    leadsTracker1.trackLead("call", "dtlpg",
                            details.getResults().getCity(), details.getResults().getArea(),
                            details.getSearch_id(), details.getResults().getPaidstatus(),
                            details.getDocId(), details.getResults().getName(),
                            details.getResults().getDs(),
                            details.getSearchreferal(), 0);
                } else if (this.details.getResults().getContactList() != null && this.details.getResults().getContactList().size() > 1 && (this.details.getResults().getMessageBean() == null || this.details.getResults().getMessageBean().size() == 0)) {
                    JSONObject leadParams;
                    // Lead params are built without sending; if building throws, null is handed to
                    // the bottom sheet instead.
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setPincode(details.getResults().getSpincode());
                        JSONObject builtParams = leadsTracker
                                .buildLeadParams("call", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                        details.getSearch_id(), details.getResults().getPaidstatus(),
                                        details.getDocId(), details.getResults().getName(), details.getResults().getDs(),
                                        details.getSearchreferal(), 0);
                        leadParams = builtParams;
                    } catch (Exception ignored) {
                        leadParams = null;
                    }
                    JSONObject optJson = new JSONObject();
                    try {
                        // The raw best-deal JSON is nested under "apiobject", and its keys are
                        // also merged at the top level below.
                        optJson.put("apiobject", fragment.bestDealParams);
                    } catch (Exception ignored) {

                    }

                    try {
                        if (HomepageUtils.isUserProfileComplete()) {
                            optJson.put("is_verified", "1");
                        }
                        HomepageUtils.mergeJsonParams(optJson, fragment.bestDealParams);
                        optJson.put("magicname", "bdcall");
                        if (HomepageUtils.isUserProfileComplete()) {
                            optJson.put("is_verified", "1");
                        }
                    } catch (Exception ignored) {

                    }
                    try {
                        LeadsTracker leadsTracker2 = LeadsTracker.getInstance();
                        try {
                            leadsTracker2.setPincode(details.getResults().getSpincode());
                            leadsTracker2.setDataCity(details.getResults().getData_city());
                        } catch (Exception ignored) {
                        }
                        // The lead is logged as "number_list" because the user is shown a list
                        // rather than a single dialled number.
                        leadsTracker2.trackLead("number_list", "dtlpg",
                                details.getResults().getCity(), details.getResults().getArea(),
                                details.getSearch_id(), details.getResults().getPaidstatus(),
                                details.getDocId(), details.getResults().getName(),
                                details.getResults().getDs(),
                                details.getSearchreferal(), 0);
                    } catch (Exception ignored) {
                    }
                    // Effectively final copies so the values can be passed on unchanged; the
                    // bottom sheet gets the API options only when ask_mobile is "1".
                    JSONObject finalLeadParams = leadParams;
                    JSONObject finalOptJson = optJson;
                    // Comparing against the literal "1" first means a null ask_mobile safely
                    // selects the null-options branch.
                    if ("1".equals(details.getResults().getAsk_mobile())) {
                        DialogManager.getInstance().showBottomSheetSized(fragment.getActivity(),
                                new ArrayList<>(this.details.getResults().getContactList()),
                                height1, width1, this.details.getDocId(), "dtlpg",
                                this.details.getResults().getPaidstatus(), finalOptJson,
                                finalLeadParams);
                    } else {
                        DialogManager.getInstance().showBottomSheetSized(fragment.getActivity(),
                                new ArrayList<>(this.details.getResults().getContactList()),
                                height1, width1, this.details.getDocId(), "dtlpg",
                                this.details.getResults().getPaidstatus(), null,
                                finalLeadParams);
                    }
                } else {
                    // Starts as null, so a failure while building the lead params passes null to
                    // the bottom sheet.
                    JSONObject leadParams = null;
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setPincode(details.getResults().getSpincode());
                        JSONObject builtParams = leadsTracker
                                .buildLeadParams("call", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                        details.getSearch_id(), details.getResults().getPaidstatus(),
                                        details.getDocId(), details.getResults().getName(), details.getResults().getDs(),
                                        details.getSearchreferal(), 0);
                        leadParams = builtParams;
                    } catch (Exception ignored) {
                    }
                    JSONObject optJson = new JSONObject();
                    try {
                        optJson.put("apiobject", fragment.bestDealParams);
                    } catch (Exception ignored) {
                    }
                    try {
                        HomepageUtils.mergeJsonParams(optJson, fragment.bestDealParams);
                        optJson.put("magicname", "bdcall");
                    } catch (Exception ignored) {
                    }
                    try {
                        LeadsTracker leadsTracker2 = LeadsTracker.getInstance();
                        try {
                            leadsTracker2.setPincode(details.getResults().getSpincode());
                            leadsTracker2.setDataCity(details.getResults().getData_city());
                        } catch (Exception ignored) {
                        }
                        // Tracked as "number_list", the same as the several-contacts path above.
                        leadsTracker2.trackLead("number_list", "dtlpg",
                                details.getResults().getCity(), details.getResults().getArea(),
                                details.getSearch_id(), details.getResults().getPaidstatus(),
                                details.getDocId(), details.getResults().getName(),
                                details.getResults().getDs(),
                                details.getSearchreferal(), 0);
                    } catch (Exception ignored) {
                    }
                    JSONObject finalLeadParams = leadParams;
                    JSONObject finalOptJson1 = optJson;
                    // As above, the options JSON goes to the bottom sheet only when ask_mobile is
                    // exactly "1".
                    if ("1".equals(details.getResults().getAsk_mobile())) {
                        DialogManager.getInstance().showBottomSheetSized(fragment.getActivity(), new ArrayList<>(this.details.getResults().getContactList()),
                                height1, width1, this.details.getDocId(), "dtlpg",
                                this.details.getResults().getPaidstatus(), finalOptJson1, finalLeadParams);
                    } else {
                        DialogManager.getInstance().showBottomSheetSized(fragment.getActivity(), new ArrayList<>(this.details.getResults().getContactList()),
                                height1, width1, this.details.getDocId(), "dtlpg",
                                this.details.getResults().getPaidstatus(), null, finalLeadParams);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

/*
 * Binds the offer and pricing section of a listing's detail page, and answers that page's
 * callbacks by opening other screens. bindOffers reads the host fragment's priceJson, stay dates
 * and guest count, then fills an AmenityHolder. It shows either up to three offer rows (or all of
 * them when expanded) or a fallback message with a call action. The other callbacks read the
 * shared details and fragment fields to build Intents or Bundles for photo upload, login, sharing,
 * review lists and image viewers. The nested holders look up their child views once, at
 * construction, so binding code can reach them directly.
 */
    //    OFFER SECTION
    public void bindOffers(final AmenityHolder holder, JSONArray jsonArray, boolean expand) {
        // The whole binding runs inside one try, so any failure is printed and the holder stays
        // only partly bound, with whatever views were already set left as they are.
        try {
            // The "suggested" object drives the header row: its text, icon, check-in and check-out
            // strings, and the trend flag. When it is absent, only the left panel is hidden (see
            // the final else of this block).
            if(fragment.hotelPriceResponse.optJSONObject("suggested") != null) {
                JSONObject topData = fragment.hotelPriceResponse.optJSONObject("suggested");
                String text = topData.optString("text","");
                String iconUrl = topData.optString("icon_url","");
                String checkin = topData.optString("checkin","");
                String checkout = topData.optString("checkout","");
                // price_trends defaults to 0, and the trend row is only considered when the value
                // is exactly 1.
                final int analysisFlag = topData.optInt("price_trends",0);
                String textAnalysis = topData.optString("trends_text","");
                String urlAnalysis = topData.optString("trends_url","");

                if(fragment.hotelPriceResponse != null && fragment.hotelPriceResponse.optJSONObject("suggested") != null && fragment.hotelPriceResponse.optJSONObject("suggested").optString("bestPrice","").trim().length() > 0){
                    TextView BestPrice = ((TextView)holder.rootView.findViewById(2131362383));
                    BestPrice.setText(Html.fromHtml(fragment.hotelPriceResponse.optJSONObject("suggested").optString("bestPrice","")));
                }
                // The inner catch keeps a failed lookup of this view from skipping the rest of the
                // header binding.
                try{
                    holder.rootView.findViewById(2131362383).setVisibility(View.GONE);
                }catch(Exception e){}

                // A non-empty text shows leftPanel and is rendered as HTML into countText, while an
                // empty one hides leftPanel and leaves countText with its previous content.
                if(!text.isEmpty()){
                    holder.leftPanel.setVisibility(View.VISIBLE);
                    holder.countText.setText(Html.fromHtml(text));
                }
                else{
                    holder.leftPanel.setVisibility(View.GONE);
                }

                // Glide loads the suggested icon URL as a bitmap into arrowIcon. A load is issued
                // even when iconUrl defaulted to an empty string.
                BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(fragment.getActivity())
                        .load(iconUrl.toString()).asBitmap();
                bitmapRequestBuilder.centerCrop();
                bitmapRequestBuilder.into(holder.arrowIcon);


                // The lambda captures the check-in and check-out strings read from "suggested",
                // not the fragment's labels, and hands them to bindStayDetails on tap.
                holder.countText.setOnClickListener(view -> {
                    bindStayDetails(checkin,checkout,holder, view);
                });

                try{
                    // The trend row needs both conditions. For example, a flag of 1 with an empty
                    // trends_url hides dividerView and bottomDivider, just as a flag of 0 or any
                    // exception here does.
                    if(analysisFlag == 1) {
                        holder.dividerView.setVisibility(View.VISIBLE);
                        if (urlAnalysis != null && urlAnalysis.length() > 0) {
                            holder.trendTitleText.setText(text);
                            holder.trendText.setText(textAnalysis);
                            // Tapping the trend row passes the trends URL and the header text to
                            // onPriceAnalysisClick.
                            holder.dividerView.setOnClickListener(view -> {
                                onPriceAnalysisClick(urlAnalysis, text, view);
                            });
                        } else {
                            holder.dividerView.setVisibility(View.GONE);
                            holder.bottomDivider.setVisibility(View.GONE);
                        }
                    }
                    else{
                        holder.dividerView.setVisibility(View.GONE);
                        holder.bottomDivider.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    holder.dividerView.setVisibility(View.GONE);
                    holder.bottomDivider.setVisibility(View.GONE);
                }
            }
            else{
                holder.leftPanel.setVisibility(View.GONE);
            }

            // Stay dates are shown as "dayName, label". When both labels match, the check-in label
            // is used for both lines, and only the day names differ.
            try{
                // Set data for stay details
                if(fragment.checkInDisplay != null && fragment.checkOutDisplay != null && fragment.checkInDisplay.equals(fragment.checkOutDisplay)){
                    holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInDisplay);
                    holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkInDisplay);
                }
                else{
                    holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInDisplay);
                    holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkOutDisplay);
                }

                // These listeners only hold until a fallback branch below runs. A View keeps a
                // single click listener, so the later setOnClickListener calls replace them.
                holder.subtitleText.setOnClickListener(view -> {
                    trackCheckin(view);
                });
                holder.valueText.setOnClickListener(view -> {
                    onCheckinClick(view);
                });
                holder.ratingText.setOnClickListener(view -> {
                    onGuestChangeClick(view);
                });

                holder.ratingText.setVisibility(View.VISIBLE);
                // adultCount is turned into text by concatenating it with an empty string, so a
                // count of 2 shows as "2".
                holder.ratingText.setText("" + fragment.adultCount);
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.valueText.setVisibility((View.VISIBLE));
            }catch (Exception e){e.printStackTrace();}

            // When there is no offer list (null or zero length), a fallback is shown. Which one
            // depends on whether jd_price has a non-blank msg.
            if (jsonArray == null || jsonArray.length() <=0) {
                if(fragment.hotelPriceResponse.optJSONObject("jd_price") != null && fragment.hotelPriceResponse.optJSONObject("jd_price").optString("msg","").trim().length() > 0){

                    // Hide best Price Tag...
                    holder.rootView.findViewById(2131362383).setVisibility(View.GONE);
                    // In the jd_price variant the title area is hidden and rightPanel carries the
                    // HTML message instead.
                    holder.rootView.findViewById(2131370599).setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.GONE);
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.rightPanel.setVisibility(View.VISIBLE);
                    holder.captionText.setText(Html.fromHtml(fragment.hotelPriceResponse.optJSONObject("jd_price").optString("msg","")));
                    try {
                        holder.rightIcon.setVisibility(View.VISIBLE);
                        // The right icon is loaded only when jd_price.icon_url is non-blank;
                        // otherwise it is hidden. Both listener callbacks return false, so Glide
                        // goes on with its default handling of the result or the error.
                        if(fragment.hotelPriceResponse.optJSONObject("jd_price").optString("icon_url","").trim().length() > 0){
                            BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilderRight = Glide.with(VectorApp.getInstance())
                                    .load(fragment.hotelPriceResponse.optJSONObject("jd_price").optString("icon_url","")).asBitmap();
                            bitmapRequestBuilderRight.centerCrop();
                            bitmapRequestBuilderRight.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                            });
                            bitmapRequestBuilderRight.into(holder.rightIcon);
                        }
                        else{
                            holder.rightIcon.setVisibility(View.GONE);
                        }
                    }catch(Exception e){}

                    // Hotel Stay Var Set....
                    if(fragment.checkInDisplay != null && fragment.checkOutDisplay != null && fragment.checkInDisplay.equals(fragment.checkOutDisplay)){
                        holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInDisplay);
                        holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkInDisplay);
                    }
                    else{
                        holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInDisplay);
                        holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkOutDisplay);
                    }

                    // The stay-date and guest views are rebound to the hotel handlers, replacing
                    // the listeners set earlier in this call.
                    holder.subtitleText.setOnClickListener(view -> {
                        trackHotCheckin(view);
                    });
                    holder.valueText.setOnClickListener(view -> {
                        onHotCheckinClick(view);
                    });
                    holder.ratingText.setOnClickListener(view -> {
                        onHotCheckinButton(view);
                    });
                    holder.ratingText.setText("" + fragment.adultCount);
                    holder.subtitleText.setVisibility(View.VISIBLE);
                    holder.valueText.setVisibility((View.VISIBLE));

                    // rightPanel becomes tappable for a call only when ph_call is exactly the
                    // string "1". For any other value the icon is hidden and no listener is set
                    // here.
                    if(fragment.hotelPriceResponse.optJSONObject("jd_price").optString("ph_call","").equals("1")){
                        holder.rightPanel.setOnClickListener(view -> {
                            onCallNoPriceClicked(view);
                        });
                    }
                    else{
                        holder.rightIcon.setVisibility(View.GONE);
                    }
                }
                else{
                    // Without a jd_price message, the caption falls back to priceJson's top-level
                    // msg, and to "Data not available" when that key is missing or priceJson is
                    // null.
                    String caption = fragment.hotelPriceResponse!=null?fragment.hotelPriceResponse.optString("msg", "Data not available"):"Data not available";

                    // Hide best Price Tag...
                    holder.rootView.findViewById(2131362383).setVisibility(View.GONE);
                    holder.titleText.setVisibility(View.GONE);
                    // The layout is cleared before the single caption row is added, so rebinding a
                    // recycled holder does not pile up rows.
                    holder.titleLayout.removeAllViews();

                    // Inflating with attachToRoot false gives the row layout params from
                    // titleLayout. The row is then attached explicitly with addView below.
                    View v1 = fragment.getActivity().getLayoutInflater().inflate(R.layout.detailspage_hotel_price_template, holder.titleLayout, false);
                    v1.findViewById(2131364885).setVisibility(View.GONE);
                    v1.findViewById(2131366644).setVisibility(View.VISIBLE);

                    // Available Caption Text
                    TextView textName = (TextView) v1.findViewById(2131363550);
                    textName.setVisibility(View.GONE);
                    textName.setText(caption);

                    holder.titleLayout.addView(v1);

                    // Hotel Stay Var Set....
                    if(fragment.checkInDisplay != null && fragment.checkOutDisplay != null && fragment.checkInDisplay.equals(fragment.checkOutDisplay)){
                        holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInDisplay);
                        holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkInDisplay);
                    }
                    else{
                        holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInDisplay);
                        holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkOutDisplay);
                    }

                    holder.ratingText.setVisibility(View.VISIBLE);
                    holder.ratingText.setText("" + fragment.adultCount);

                    // This variant wires the guest count and both date views to its own handlers,
                    // and sets the adult count text twice with the same value.
                    holder.ratingText.setOnClickListener(view -> {
                        onGuestCountClicked(view);
                    });

                    // Set Adult Count....
                    holder.ratingText.setText("" + fragment.adultCount);

                    holder.subtitleText.setOnClickListener(view -> {
                        trackCheckinClick(view);
                    });

                    holder.valueText.setOnClickListener(view -> {
                        onGuestCountTapped(view);
                    });
                }
            }
            else {
                // Offer-list branch: the right panel is hidden and titleLayout is emptied before
                // rows are added, so rebinding does not duplicate offers.
                holder.rightPanel.setVisibility(View.GONE);
                // Remove all views from holder view.
                holder.titleLayout.removeAllViews();

                    // When collapsed, at most three rows are built. For example, with 5 offers and
                    // expand false, 3 rows are built and titleText is shown; with exactly 3
                    // offers, 3 rows are built and titleText is hidden; with expand true, all 5
                    // are built.
                    int length = jsonArray.length();
                    if(jsonArray.length() >= 3 && (!expand)){
                        length = 3;
                    }

                    if (jsonArray.length() > 3 && (!expand)) {
                        holder.titleText.setVisibility(View.VISIBLE);
                        JSONObject PriceButton = new JSONObject();
                        try{
                            // more_text is applied only when price_btn exists and the text is
                            // non-empty. Otherwise titleText is made visible with whatever text it
                            // already held.
                            PriceButton = fragment.hotelPriceResponse.optJSONObject("price_btn");
                            if(PriceButton != null && PriceButton.optString("more_text")!= null && PriceButton.optString("more_text").length() > 0){
                                holder.titleText.setText(PriceButton.optString("more_text"));
                            }
                        }
                        catch (Exception e){e.printStackTrace();}
                    } else {
                        holder.titleText.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < length; i++) {
                        // optJSONObject gives null for an entry that is not an object. The next
                        // optString then throws, the outer catch ends the loop, and only the rows
                        // before it are added.
                        JSONObject jsonObj = jsonArray.optJSONObject(i);
                        String heading = jsonObj.optString("heading","");
                        String description = jsonObj.optString("description","");
                        String affilateName = jsonObj.optString("affiliate_name","");
                        String actual_price = jsonObj.optString("actual_price","");
                        String strike_price = jsonObj.optString("strike_price","");
                        String offer = jsonObj.optString("offer","");
                        String contact_url = jsonObj.optString("url","");
                        String iconurl = jsonObj.optString("icon_url","");
                        String urlparam = jsonObj.optString("urlparam","");

                        // Each offer gets its own freshly inflated row, which is only attached at
                        // the end of the iteration.
                        View v1 = fragment.getActivity().getLayoutInflater().inflate(R.layout.detailspage_hotel_price_template, holder.titleLayout, false);
                        ImageView iconView = v1.findViewById(2131369525);

                        BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(fragment.getActivity())
                                .load(iconurl.toString()).asBitmap();
                        bitmapRequestBuilder.centerCrop();
                        bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                        });
                        bitmapRequestBuilder.into(iconView);

                        // Tapping anywhere on the row sends that offer's url and urlparam,
                        // captured per iteration, to onContactClick.
                        v1.setOnClickListener(view -> {
                            onContactClick(contact_url, urlparam, view);
                        });

                        // The affiliate name view is only touched when a name is present.
                        // Otherwise it keeps the visibility the inflated layout gives it.
                        if(affilateName != null && !affilateName.isEmpty()){
                            TextView name = v1.findViewById(R.id.room_category);
                            name.setText(affilateName);
                            name.setVisibility(View.VISIBLE);
                        }

                        // Description text
                        TextView headingText = v1.findViewById(2131367036);
                        Paint paint1 = headingText.getPaint();
                        TextView details = v1.findViewById(2131366201);

                        // Every prefix of the description is measured with the heading's Paint.
                        // The details view is revealed once a prefix is wider than 280dp in
                        // pixels, which in effect means the full text is wider than that. For
                        // example, at a density of 3, 280dp is 840px, so a description measuring
                        // 900px reveals it.
                        if (description != null && !description.isEmpty()) {
                            for (int j = 1; j <= description.length(); j++) {
                                headingText.setText(description);
                                headingText.setVisibility(View.VISIBLE);
                                float width = paint1.measureText(description, 0, j);
                                if (width > HomepageUtils.dpToPx(280, fragment.getActivity())) {
                                    details.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else{
                            headingText.setVisibility(View.GONE);
                        }

                        // Actual Price
                        if (actual_price != null && !actual_price.isEmpty()) {
                            TextView actualPrice = v1.findViewById(R.id.price);
                            // Only the first offer (i == 0) gets its actual price tinted with a
                            // distinct color resource.
                            if (i == 0) {
                                actualPrice.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100028));
                            }
                            // The raw price string is handed to HomepageUtils.setHtmlText together
                            // with the target view.
                            HomepageUtils.setHtmlText(actual_price, actualPrice);
                        }

                        // strikePrice Price
                        if(strike_price !=null && !strike_price.isEmpty()){
                            TextView strikePrice = v1.findViewById(2131369184);
                            HomepageUtils.setHtmlText(strike_price, strikePrice);
                        }

                        // The offer text uses the same 280dp width test. It looks up the same
                        // details view id as the description, so either text can reveal it.
                        if (!offer.isEmpty()) {
                            TextView offerword = v1.findViewById(2131366842);
                            offerword.setVisibility(View.VISIBLE);
                            Paint paint2 = offerword.getPaint();
                            HomepageUtils.setHtmlText(offer, offerword);

                            TextView details2 = v1.findViewById(2131366201);
                            for (int j = 1; j <= offer.length(); j++) {
                                float offerwidth = paint2.measureText(offer, 0, j);
                                if (offerwidth > HomepageUtils.dpToPx(280, fragment.getActivity())) {
                                    details2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Rows are appended in array order, so the first JSON entry, the one with
                        // the tinted price, appears at the top.
                        holder.titleLayout.addView(v1);
                    }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A complete profile first records analytics, lead tracking and a favorite event, each in its
     * own try so a failure cannot block the upload launch, and then opens UploadBusinessPhotos.
     * Otherwise it opens LoginActivity with a JSON VERIFICATIONOBJ whose calledFrom is
     * "upload_image", using request code 994.
     */
    public void openPhotoUpload(DetailsPageFragment detailPageFragment) {
        if (HomepageUtils.isUserProfileComplete()) {
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                param.put(AnalyticsTracker.KEY_ACTION, "addphoto");
                // Label "71" is added only when isHotel is non-null and equals "1"; other listings
                // are tracked without a label.
                if(details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")){
                    param.put(AnalyticsTracker.KEY_LABEL,"71");
                }
                AnalyticsTracker.getInstance().trackParams(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                LeadsTracker eBuilder = LeadsTracker.getInstance();
                // Pincode and data city are set in their own try, so missing values do not skip
                // the trackEvent call below.
                try {
                    eBuilder.setPincode(details.getResults().getSpincode());
                    eBuilder.setDataCity(details.getResults().getData_city());
                } catch (Exception e) {
                }

                eBuilder.trackEvent("addphoto", "dtlpg", details.getResults().getCity(),
                        details.getResults().getArea(), details.getSearch_id(),
                        details.getResults().getPaidstatus(), details.getDocId(),
                        details.getResults().getName(), details.getResults().getDs(), fragment.referrerSource, 0);
            } catch (Exception e) {
            }
            try {
                this.logFavoriteEvent("upload_photo");
            } catch (Exception ignored) {
            }


            // The upload Intent takes its activity, docid and isOwner from the passed fragment,
            // while the listing fields come from this adapter's details. It is started with
            // NEW_TASK and CLEAR_TOP.
            Intent uploadIntent = new Intent(detailPageFragment.getActivity(), UploadBusinessPhotos.class);
            uploadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            uploadIntent.putExtra("docid", detailPageFragment.docId);
            uploadIntent.putExtra("ll", "dtlpg");
            uploadIntent.putExtra("li", "addphoto_submit");
            uploadIntent.putExtra("city", details.getResults().getCity());
            uploadIntent.putExtra("area", details.getResults().getArea());
            uploadIntent.putExtra("searchid", details.getSearch_id());
            uploadIntent.putExtra("ds", details.getResults().getDs());
            uploadIntent.putExtra("searchreferal",details.getSearchreferal());
            uploadIntent.putExtra("compName", details.getResults().getName());
            uploadIntent.putExtra("paid_status", details.getResults().getPaidstatus());
            uploadIntent.putExtra("totalRating", details.getResults().getTotalReviews());
            uploadIntent.putExtra("starRating", details.getResults().getComprating());
            uploadIntent.putExtra("mIsVendorLoggedIn", detailPageFragment.isOwner);
            detailPageFragment.startActivity(uploadIntent);
            // The transition animations must be applied right after startActivity to affect this
            // launch.
            detailPageFragment.getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
        } else {
            // The login path uses the adapter's own fragment field, not the parameter, to start
            // LoginActivity for result.
            Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject verificationObject = new JSONObject();
            try {
                verificationObject.put("calledFrom", "upload_image");
                verificationObject.put("pagefrom", AnalyticsEvents.getBzdetPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra("VERIFICATIONOBJ", verificationObject.toString());
            fragment.startActivityForResult(loginIntent, 994);
        }
    }

    /**
     * Opens the full review list as an "allreview" fragment screen. The Bundle carries the doc id,
     * the chosen tab as smode, its position, the feed count, and the listing name and area. An
     * empty JSONObject is passed as the last argument.
     */
    @Override
    public void onTabClick(int position, String selektedTab) {

        Bundle details_bundle = new Bundle();
        details_bundle.putString("DOCID", this.details.getDocId());
        details_bundle.putString("smode", selektedTab);
        details_bundle.putInt("pos", position);
        details_bundle.putLong("fcount", fragment.ratingCount);
        details_bundle.putString("name",this.details.getResults().getName());
        details_bundle.putString("area",this.details.getResults().getArea());

        ReviewListFragment reviewListFragment = new ReviewListFragment();

        VectorApp.getInstance().openFragmentScreen(fragment.getActivity(), reviewListFragment,
                details_bundle, "allreview", new JSONObject());
    }

    /**
     * Users whose profile is incomplete are sent to LoginActivity with request code 994, the same
     * code as the photo-upload login. They are told apart only by calledFrom "fromSocialShare",
     * which travels with the review id and type. Everyone else goes straight to
     * SocialShareActivity.
     */
    @Override
    public void shareReview(String reviewid, String type, View v) {
        if(!HomepageUtils.isUserProfileComplete()) {
            Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialShare");
                obj.put("revid", reviewid);
                obj.put("type", type);
                obj.put("pagefrom", AnalyticsEvents.getBzdetPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra("VERIFICATIONOBJ", obj.toString());
            fragment.startActivityForResult(loginIntent, 994);
        }else{
            Intent intent = new Intent(fragment.getActivity(), SocialShareActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("REVID", reviewid);
            fragment.getActivity().startActivity(intent);
        }
    }

    /**
     * selectedSort is used as the index into fragment.reviewList. A review with exactly one image
     * opens ImageSlidingPager at that position; a null or multi-image list opens
     * ImageViewerActivity instead. Any exception, such as an out-of-range index, is swallowed and
     * nothing opens.
     */
    @Override
    public void onSortChanged(int selectedSort, int selectedPos) {
        try {
            // Open Image View...
            if (fragment.reviewList.get(selectedSort).getPhotoList() != null && fragment.reviewList.get(selectedSort).getPhotoList().size() == 1) {
                Intent intent = new Intent(fragment.getActivity(), ImageSlidingPager.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imagedata", fragment.reviewList.get(selectedSort).getPhotoList());
                intent.putExtra("name", details.getResults().getName());
                intent.putExtra("area", details.getResults().getArea());
                intent.putExtra("city", details.getResults().getCity());
                // catlgType is forwarded only when the fragment's arguments hold a non-empty
                // value. A failure reading the arguments falls into the swallowing catch below.
                if (fragment.getArguments().getString("catlgType") != null && fragment.getArguments().getString("catlgType").length() > 0) {
                    intent.putExtra("catlgType", fragment.getArguments().getString("catlgType"));
                }
                intent.putExtra("fromDetail", true);
                intent.putExtra("position",selectedSort);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
            } else {
                Intent intent = new Intent(fragment.getActivity(), ImageViewerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("doc_id", details.getDocId());
                intent.putExtra("name", details.getResults().getName());
                intent.putExtra("area", details.getResults().getArea());
                intent.putExtra("city", details.getResults().getCity());
                intent.putExtra("imagedata", fragment.reviewList.get(selectedSort).getPhotoList());
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
            }
        }catch(Exception e){};
    }

/*
 * Backs a RecyclerView detail page whose rows come from the sectionTabs list, and is also the
 * callback target for the many listener interfaces it implements. Binding helpers fill view
 * holders from Sectiontab data. Action methods start other screens (directions, bill pay, login,
 * maps) through the hosting DetailPageFragment and read its reviewList, ratingValue, documentId
 * and countryCode. Review reactions change the fragment's Review objects before the server call is
 * made, and ratings go out as a Volley request on the app's tagged queue. fragment and details
 * must be set before any action method runs, because several of them dereference both outside any
 * try block.
 */
    /**
     * Holder for a social section: a title, a section logo and five fixed icon slots that
     * bindSocialNodes fills in order.
     */
    public class IconGridHolder extends RecyclerView.ViewHolder {

        public ImageView firstIcon;
        public ImageView secondIcon;
        public ImageView thirdIcon;
        public ImageView fourthIcon;
        public ImageView fifthIcon;
        public Sectiontab section;
        public TextView titleText;
        public ImageView iconView;

        public IconGridHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(com.visa.R.id.icon);
            this.titleText = (TextView) itemView.findViewById(2131369404);
            this.firstIcon = (ImageView) itemView.findViewById(2131364947);
            this.secondIcon = (ImageView) itemView.findViewById(2131364948);
            this.thirdIcon = (ImageView) itemView.findViewById(2131364949);
            this.fourthIcon = (ImageView) itemView.findViewById(2131364950);
            this.fifthIcon = (ImageView) itemView.findViewById(2131364951);
            this.section = sectionTab;
        }

    }

    /**
     * Fills a social row: the title uses the localized tab name when it is non-empty and the plain
     * tab name otherwise, and the logo loads from the tab image. The social URLs and icon URLs are
     * two parallel comma-separated strings. For example, "a,b,c" as icons shows slots one to three
     * and leaves slots four and five at their current visibility. Any exception is swallowed, so a
     * failure part way through leaves the row partly bound.
     */
    public void bindSocialNodes(DetailPageAdapter2.IconGridHolder iconHolder, Sectiontab sectionTab) {
        try {
            String logMessage = "##displaySocialNodes json:" + sectionTab;
            iconHolder.titleText.setText(sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0 ? sectionTab.getTabnameln() : sectionTab.getTabname());
            String hdnLogoPath = sectionTab.getImg();
            BitmapRequestBuilder logoBuilder = Glide.with(VectorApp.getInstance())
                    .load(hdnLogoPath)
                    .asBitmap();
            logoBuilder.centerCrop();
            logoBuilder.into(iconHolder.iconView);
            String socialUrl = sectionTab.getSocialUrl();
            String socialImagesUrl = sectionTab.getSociaImg();
            // Split once and captured by every click listener below, so each icon's handler gets
            // the whole URL array and not a single entry.
            final String[] subdata = socialUrl.split(",");
            final String[] imgData = socialImagesUrl.split(",");
            // Only the first five icon URLs have a slot; any entries after index 4 are skipped by
            // the if-chain.
            for (int j = 0; j < imgData.length; j++) {
                if (j == 0) {
                    BitmapRequestBuilder iconBuilder = Glide.with(fragment.getActivity())
                            .load(imgData[j])
                            .asBitmap();
                    iconBuilder.centerCrop();
                    iconBuilder.into(iconHolder.firstIcon);
                    iconHolder.firstIcon.setVisibility(View.VISIBLE);

                } else if (j == 1) {
                    BitmapRequestBuilder iconBuilder = Glide.with(fragment.getActivity())
                            .load(imgData[j])
                            .asBitmap();
                    iconBuilder.centerCrop();
                    iconBuilder.into(iconHolder.secondIcon);
                    iconHolder.secondIcon.setVisibility(View.VISIBLE);
                } else if (j == 2) {
                    BitmapRequestBuilder iconBuilder = Glide.with(fragment.getActivity())
                            .load(imgData[j])
                            .asBitmap();
                    iconBuilder.centerCrop();
                    iconBuilder.into(iconHolder.thirdIcon);
                    iconHolder.thirdIcon.setVisibility(View.VISIBLE);
                } else if (j == 3) {
                    BitmapRequestBuilder iconBuilder = Glide.with(fragment.getActivity())
                            .load(imgData[j])
                            .asBitmap();
                    iconBuilder.centerCrop();
                    iconBuilder.into(iconHolder.fourthIcon);
                    iconHolder.fourthIcon.setVisibility(View.VISIBLE);
                } else if (j == 4) {
                    BitmapRequestBuilder iconBuilder = Glide.with(fragment.getActivity())
                            .load(imgData[j])
                            .asBitmap();
                    iconBuilder.centerCrop();
                    iconBuilder.into(iconHolder.fifthIcon);
                    iconHolder.fifthIcon.setVisibility(View.VISIBLE);
                }
            }

            // Listeners are attached to all five slots, including slots that stayed hidden because
            // fewer icons were supplied.
            iconHolder.firstIcon.setOnClickListener(v -> onShareOption0(subdata, v));
            iconHolder.secondIcon.setOnClickListener(v -> onShareOption1(subdata, v));
            iconHolder.thirdIcon.setOnClickListener(v -> onShareOption2(subdata, v));
            iconHolder.fourthIcon.setOnClickListener(v -> onShareOption3(subdata, v));
            iconHolder.fifthIcon.setOnClickListener(v -> onShareOption4(subdata, v));

        } catch (Exception exception) {

        }
    }

    /**
     * Builds a GET query for the rating call. The document id is sent three times, as contractid,
     * docid and id, and the user id comes from the unique id kept in default shared preferences.
     * The business name is URI-encoded so spaces or ampersands cannot break the query. If building
     * the query throws, the stack trace is printed and nothing is sent.
     */
    public void submitRating(Float val, RatingListener listener) {
        StringBuilder builder;
        try {
            builder = new StringBuilder("https://rating.example/01march2023/addratingnew.php?");
            String userId = PreferenceUtils.getOrCreateUniqueId(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()));
            builder.append("contractid=" + details.getDocId());
            builder.append("&docid=" + details.getDocId());
            builder.append("&case=writereview");
            builder.append("&status=1");
            builder.append("&userId=" + userId);
            builder.append("&rating=" + val);
            builder.append("&id=" + details.getDocId());

            builder.append("&photo_counts=" + 0);
            builder.append("&fb=" + 0);
            builder.append("&upload_date=" + System.currentTimeMillis());
            builder.append("&catname=" + Uri.encode(details.getResults().getName()));
            builder.append("&edit=" + 0);
            builder.append("&editfid=0");
            if (listener != null) {
                listener.onRatingSubmitted();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        // with a listener the rating is not sent; this path ends in an exception
        if (listener != null) {
            throw new NullPointerException();
        }
        try {
            if (fragment.ratingValue != null && !fragment.ratingValue.equals("") && Float.parseFloat(fragment.ratingValue) > 0) {
                builder.append("&edit=" + 1);
            }
            if (editable) {
                builder.append("&edit=" + 1);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // Common query parameters are appended last, after all rating-specific fields.
            HomepageUtils.appendCommonParams(builder);

            String url = "url:" + builder.toString();
            // 40 second timeout, one retry, and a backoff multiplier of 1.0, so the retry waits
            // the same 40 seconds.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    40000,
                    1,
                    1.0f
            );

            // A successful response goes to onRatingResponse; errors are ignored, so a failed
            // submission leaves no trace in the UI.
            Request<JSONObject> stringRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, response -> {
                onRatingResponse(response);
            }, error -> {

            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };

            stringRequest.setRetryPolicy(retryPolicy);
            // Caching is turned off so a repeat submission always reaches the server.
            stringRequest.setShouldCache(false);
            // Queued under the "business_rate_this" tag, which is the tag to use if these requests
            // need to be cancelled as a group.
            VectorApp.getInstance()
                    .addToTaggedQueue(stringRequest, "business_rate_this");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Returns a percentage of the view's width from its locally visible rect. When hasWidth() is
     * true it gives the hidden share: width 200 with 150 visible gives (200-150)*100/200 = 25.
     * Otherwise, if fitsWidth(w) holds, it gives the visible share, 150*100/200 = 75, and if not,
     * it gives 100. A null view yields 0.
     */
    int visibleWidthPercent(View view) {
        if (view != null) {
            view.getLocalVisibleRect(visibleRect);
            int w = view.getWidth();
            return hasWidth() ? (w - visibleRect.width()) * 100 / w : (fitsWidth(w) ? visibleRect.width() * 100 / w : 100);
        }
        return 0;
    }

    /**
     * Same calculation as visibleWidthPercent, but on height and using its own reusable rect. The
     * branch choice still calls hasWidth() and fitsWidth().
     */
    int visibleHeightPercent(View view) {
        if (view != null) {
            view.getLocalVisibleRect(visibleRect2);
            int h = view.getHeight();
            return hasWidth() ? (h - visibleRect2.height()) * 100 / h : (fitsWidth(h) ? visibleRect2.height() * 100 / h : 100);
        }
        return 0;
    }

    /**
     * Passes its two arguments on, in the same order, as the review index and reaction type of
     * updateSocialLike, with lastPosition as the row to redraw.
     */
    @Override
    public void onPhotoClick(int type, int position) {
        updateSocialLike(type, position, lastPosition);
    }

    /**
     * Opens the in-app route screen for driving. If the stored coordinates fail to parse, the
     * destination extras are left out. The user position goes under the custom keys when location
     * is enabled and under the plain keys otherwise, or when that check throws. The result comes
     * back to the fragment with request code 110.
     */
    public void openDirections() {
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        try {
            intent.putExtra("destLat", Double.parseDouble(details.getResults().getComplat()));
            intent.putExtra("destLon", Double.parseDouble(details.getResults().getComplong()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (VectorApp.getInstance().isLocationEnabled) {
                intent.putExtra("customuserLat", VectorApp.getInstance().getLatitude());
                intent.putExtra("customuserLon", VectorApp.getInstance().getLongitude());
            } else {
                intent.putExtra("userLat", VectorApp.getInstance().getLatitude());
                intent.putExtra("userLon", VectorApp.getInstance().getLongitude());
            }
        } catch (Exception e) {
            intent.putExtra("userLat", VectorApp.getInstance().getLatitude());
            intent.putExtra("userLon", VectorApp.getInstance().getLongitude());
        }
        intent.putExtra("destName", details.getResults().getName());
        intent.putExtra("routeType", "routeDrive");
        intent.putExtra("FRM_DETAILS_PAGE", true);
        VectorApp.getInstance().setActive(true);
        fragment.startActivityForResult(intent, 110);
    }

    /**
     * With a complete profile this opens bill pay with the business name and address; otherwise it
     * opens login with a verification object marked "fromjdcash" and request code 994. The jdcash
     * event is logged on both paths. A missing jdcash object, or any other exception, is swallowed
     * silently.
     */
    public void openBillPay() {
        try {
            if (HomepageUtils.isUserProfileComplete()) {
                try {
                    Intent it = new Intent(fragment.getActivity(), BillPayActivity.class);
                    it.putExtra("compname", details.getResults().getName());
                    it.putExtra("compaddress", details.getResults().getAddress());
                    it.putExtra("comparea", details.getResults().getArea());
                    it.putExtra("compcity", details.getResults().getCity());
                    it.putExtra("qrorder", "0");
                    try {
                        // The image extra is set only when every list on the path is non-null and
                        // non-empty. It joins the first dn entry with the first res entry's
                        // getIt() value, so a missing image never blocks the launch.
                        if (details.getCatalogueData() != null && details.getResults().getCatalogue() != null && details.getResults().getCatalogue().getDn() != null && details.getResults().getCatalogue().getDn().size() > 0 && details.getResults().getCatalogue().getRes() != null && details.getResults().getCatalogue().getRes().size() > 0) {
                            it.putExtra("compimage", details.getResults().getCatalogue().getDn().get(0) + details.getResults().getCatalogue().getRes().get(0).getIt());
                        }
                    } catch (Exception ex) {

                    }

                    it.putExtra("DOCID", details.getDocId());
                    fragment.getActivity().startActivity(it);
                    // Custom enter and exit animations for the bill pay screen.
                    fragment.getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                    HomepageUtils.toggleKeyboard(fragment.getActivity());
                } catch (Exception ex) {
                }

            } else {
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("calledFrom", "fromjdcash");
                    jsonObject.put("pagefrom", AnalyticsEvents.getBzdetPage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                fragment.startActivityForResult(intent, 994);
            }
            logSearchEvent(details.getResults().getJdcash().getEventData());
        } catch (Exception exception) {

        }

    }

    /**
     * Nothing happens when currentUrl is null or empty.
     */
    public void shareDetails() {
        if (currentUrl != null && currentUrl.length() > 0) {
            HomepageUtils.openUrlInBrowser(fragment.getActivity(), currentUrl);
        }
    }

    /**
     * i indexes fragment.reviewList, type is the reaction kind, and adapterPosition is the row
     * redrawn afterwards. Users without a complete profile go to login instead, with position and
     * emoType saved so the reaction can be resumed after request code 997.
     */
    public void updateSocialLike(int i, int type, int adapterPosition) {


        if (!HomepageUtils.isUserProfileComplete()) {

            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", i);
                jsonObject.put("emoType", type);
                jsonObject.put("pagefrom", AnalyticsEvents.getBzdetPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            fragment.startActivityForResult(intent, 997);

        } else {
            // The reaction is applied to the local Review object first, so the UI shows the change
            // before the server replies.
            Review review = fragment.reviewList.get(i);
            // A type of 0 is treated as reaction 1, so 0 never reaches the server or the review's
            // me field.
            if (type == 0)
                type = 1;

            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("udid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid"));
            map.put("isdcode", HomepageUtils.getCountryCodePrefix(fragment.getActivity(), fragment.runningCountry));
            map.put("revid", String.valueOf(fragment.reviewList.get(i).getRevId()));
            map.put("revid", String.valueOf(fragment.reviewList.get(i).getRevId()));
            map.put("docid", fragment.docId);
            map.put("notification", "1");
            // The review already has a reaction. Tapping the same type removes it: me 2, tap 2
            // gives unlike=1, me 0, and likes 5 to 4. Tapping a different type switches it: me 2,
            // tap 3 moves one count from reaction 2 to reaction 3 and leaves the total at 5.
            if (fragment.reviewList.get(i).getMe() != 0) {
                if (fragment.reviewList.get(i).getMe() == type) {
                    map.put("unlike", "1");
                    updateReactionCount(review, type, false);
                    review.setMe(0);
                    review.setLikeCount(review.getLikeCount() - 1);

                } else {
                    map.put("emo", String.valueOf(type));
                    updateReactionCount(review, (int) review.getMe(), false);
                    review.setMe(type);
                    review.setLikeCount(review.getLikeCount());
                    updateReactionCount(review, type, true);
                }

            } else {
                map.put("emo", String.valueOf(type));
                review.setMe(type);
                review.setLikeCount(review.getLikeCount() + 1);
                updateReactionCount(review, type, true);
            }
            notifyItemChanged(adapterPosition);
            // The reply comes back to this adapter as an ApiResponseListener under the
            // "likeunlike" tag, with i as the extra value.
            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), map, this, "likeunlike", i);
        }

    }

    /**
     * Each section tab is one row.
     */
    @Override
    public int getItemCount() {
        return sectionTabs.size();
    }

    /**
     * Asks the Google Maps app for turn-by-turn navigation to the business's stored latitude and
     * longitude. If starting the activity throws, for example when no app handles the URI, the
     * method goes through a location permission request instead. The request goes through the
     * fragment when ACCESS_FINE_LOCATION is already granted, and through DeepLinkRouter with code
     * 7777 when it is not.
     */
    public void openGoogleMaps(NewDetailsPojo newDetailsBean) {
        try {
            String cord = details.getResults().getComplat() + "," + details.getResults().getComplong();
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + cord);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mapIntent.setPackage("com.google.android.apps.maps");
            fragment.startActivity(mapIntent);
        } catch (Exception e) {
            if (AndroidMPermissionSupport.isPermissionGranted(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                fragment.requestLocationAccess();
            } else {
                DeepLinkRouter.requestFragmentLocationPermission(fragment, 7777);
            }
        }
    }

    /**
     * When id points to an existing review, val and recommended are stored as its recommended and
     * helpful flags and the review list redraws that item. An id out of range throws and is
     * swallowed by the outer catch, so nothing happens. When id is -1, or the review list or entry
     * is missing, and the business has about-hotel data, a more_info lead is tracked and the hotel
     * info sheet opens.
     */
    @Override
    public void onFilterApplied(int id, boolean val, boolean recommended, boolean mFlipRecommended, boolean mFlipTopReview, int selectedRadioButtonId) {
        String name = val + "";
        try {
            if (fragment != null && fragment.reviewList != null && id != -1 && fragment.reviewList.get(id) != null) {
                fragment.reviewList.get(id).setRecommended(val);
                fragment.reviewList.get(id).setHelpful(recommended);
                if (adapter != null)
                    adapter.notifyItemChanged(id + 1);
                if (val) {
                    if (layoutManager != null) {
                        // The list only scrolls to the review when the first flag is true.
                        layoutManager.scrollToPosition(id);
                    }
                }
            } else {
                if (fragment != null && details.getResults().getAbouthotel() != null && details.getResults().getAbouthotel().size() > 0)
                {
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        try {
                            leadsTracker.setPincode(details.getResults().getSpincode());
                            leadsTracker.setDataCity(details.getResults().getData_city());
                        } catch (Exception ex) {
                        }

                        leadsTracker.trackEvent("more_info", "dtlpg", details.getResults().getCity()
                                , details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus()
                                , details.getDocId(), details.getResults().getName(), details.getResults().getDs(),
                                details.getSearchreferal(), 0);
                    } catch (Exception e) {
                    }

                    // The sheet title comes from headerHolder's section tab, so headerHolder must
                    // already be bound before this branch runs.
                    HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("about_hotel", "", headerHolder.section.getTabname(), details, fragment);
                    hotelPriceSheetFragment.setListener(fragment);
                    fragment.showCommonFragment(hotelPriceSheetFragment);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lets the content be loaded again by clearing the loaded flag.
     */
    public void resetPending() {
        this.contentLoaded = false;
    }

    /**
     * Rebinds the header row, where the media pager sits.
     */
    public void refresh() {
        notifyItemChanged(0);
    }

    /**
     * Empties the price rows drawn for the previous dates, before new prices are bound.
     */
    public void clearHotelPrices() {
        if (priceHolder != null) {
            priceHolder.titleLayout.removeAllViews();
        }
    }

    /**
     * Back from the location settings with OK: the location that the map needed is requested.
     */
    public void onLocationEnabled() {
        fragment.requestLocationAccess();
    }

    /**
     * Shows the rating just submitted on the rate row when it next binds.
     */
    public void onRatingSubmitted(RatingSubmitEvent event) {
        fragment.ratingValue = String.valueOf(event.getRating());
    }

/*
 * Fills each row of the detail page list. onBindViewHolder tests the holder's concrete class and
 * either fills the row in place or hands it to a bind helper for that row kind. Row data comes
 * from the details model and from fields on the owning DetailPageFragment, such as its JSON
 * objects, flags and carousel models, so both must be set before the first bind. A few fields
 * carry state across binds: contentLoaded makes the web row load only once, lastPosition keeps the
 * last review header position, and pageNumber and maxItems drive paging in the movie list. The
 * nested holder classes look up their child views by id and keep the Sectiontab they were built
 * for, which the bind branches then read.
 */
// Binds each kind of detail page row (tabs, icons, addresses, carousels, reviews and so on)
// to its view holder.
    /**
     * Tests the holder against each row type in turn; the first instanceof that matches handles
     * the row, and any later branch naming the same type is never reached.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        String str = "checking loading====onBindViewHolder called" + System.currentTimeMillis();
        // Reports every bound position to the fragment before dispatch, so a null fragment fails
        // here for every row type.
        fragment.setRatingPosition(position);
        if (viewHolder instanceof IconGridHolder) {
            IconGridHolder iconGridHolder = (IconGridHolder) viewHolder;
            Sectiontab sectiontab = iconGridHolder.section;
            if (sectiontab != null) {
                bindSocialNodes(iconGridHolder, sectiontab);
            }
        } else if (viewHolder instanceof WebHolder) {
            WebHolder webHolder = (WebHolder) viewHolder;
            Sectiontab sectiontab2 = webHolder.section;
            // The URL comes from the section's getApicall; once contentLoaded is true, a rebind or
            // recycled web row keeps whatever the WebView already shows.
            if (sectiontab2 != null && !contentLoaded) {
                contentLoaded = true;
                webHolder.webView.loadUrl(sectiontab2.getApicall());
            }
        } else if (viewHolder instanceof HotelReviewsHolder) {
            HotelReviewsHolder hotelReviewsHolder = (HotelReviewsHolder) viewHolder;
            // Collapses the row when there is no hotel review list, the list is empty, or
            // showSliderFlag is not "1"; showSliderFlag must be non-null because equals is called
            // on it.
            if (details.getmHotelReview() == null || details.getmHotelReview().getLinks() == null || details.getmHotelReview().getLinks().size() <= 0 || !fragment.showSlider.equals("1")) {
                // Height 0 together with GONE removes the row's space as well as
                // its content.
                hotelReviewsHolder.rootView.getLayoutParams().height = 0;
                hotelReviewsHolder.rootView.setVisibility(View.GONE);
            } else {
                hotelReviewsHolder.itemList.getAdapter();
                // -2 is WRAP_CONTENT; setting it restores the height a recycled holder may have
                // lost when an earlier bind collapsed it.
                hotelReviewsHolder.rootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                hotelReviewsHolder.rootView.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof MultiSectionHolder) {
            bindCompanyCard((MultiSectionHolder) viewHolder);
        }
        else if (viewHolder instanceof BestDealViewHolder) {
            bindBestDealButtons((BestDealViewHolder) viewHolder);
        } else if (viewHolder instanceof RateHolder) {
            RateHolder rateHolder = (RateHolder) viewHolder;
            // A rating value that is null, empty or "0" collapses the row; the changed params are
            // set back on the view so the zero height takes effect.
            if (details.getResults().getRateThis() == null || details.getResults().getRateThis().isEmpty() || details.getResults().getRateThis().equals("0")) {
                ViewGroup.LayoutParams layoutParams = rateHolder.root.getLayoutParams();
                layoutParams.height = 0;
                rateHolder.root.setLayoutParams(layoutParams);
                rateHolder.root.setVisibility(View.GONE);
                rateHolder.root.setVisibility(View.GONE);
                rateHolder.root.setVisibility(View.GONE);
            } else {
                // A usable rating hands the row and its section to bindRating, then makes the
                // row visible.
                bindRating(rateHolder, rateHolder.section);
                rateHolder.root.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) viewHolder;
            Sectiontab sectiontab3 = imageHolder.section;
            if (sectiontab3 != null) {
                String img = sectiontab3.getImg();
                // Loads the section image into iconView through Glide with the application
                // instance as context, then bindOpenStatus fills the rest of the row.
                BitmapRequestBuilder bitmapRequest = Glide.with(VectorApp.getInstance()).load(img).asBitmap();
                bitmapRequest.centerCrop();
                bitmapRequest.skipMemoryCache(true);
                bitmapRequest.into(imageHolder.iconView);
                bindOpenStatus(imageHolder);
            }
        } else if (viewHolder instanceof IconHolder) {
            IconHolder iconHolder = (IconHolder) viewHolder;
            Sectiontab sectiontab4 = iconHolder.sectionTab;
            if (sectiontab4 != null) {
                String tabnameln = "";
                // The label prefers getTabnameln when it is non-empty and falls back to
                // getTabname; for example, tabnameln "" and tabname "Call" give "Call".
                if (sectiontab4.getTabnameln() == null || sectiontab4.getTabnameln().length() <= 0) {
                    tabnameln = sectiontab4.getTabname();
                } else {
                    tabnameln = sectiontab4.getTabnameln();
                }
                String img2 = sectiontab4.getImg();
                String usenode = sectiontab4.getUsenode();
                iconHolder.labelView.setText((sectiontab4.getTabnameln() == null || sectiontab4.getTabnameln().length() <= 0) ? sectiontab4.getTabname() : sectiontab4.getTabnameln());
                iconHolder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                BitmapRequestBuilder bitmapRequest2 = Glide.with(fragment.getActivity()).load(img2).asBitmap();
                bitmapRequest2.skipMemoryCache(true);
                bitmapRequest2.into(iconHolder.iconView);
                // All three branches hide ivFlags; only the "website" node also switches the
                // divider, hiding it when the fragment has media and showing it otherwise.
                if (fragment.editListingFlag.equals("1")) {
                    iconHolder.rootView.findViewById(R.id.ivFlags).setVisibility(View.GONE);
                } else if (usenode != null && !usenode.isEmpty() && usenode.equals("website")) {
                    iconHolder.rootView.findViewById(R.id.ivFlags).setVisibility(View.GONE);
                    if (fragment.hasMediaTab) {
                        iconHolder.divider.setVisibility(View.GONE);
                    } else {
                        iconHolder.divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    iconHolder.rootView.findViewById(R.id.ivFlags).setVisibility(View.GONE);
                }

                // The chosen label is compared without regard to case, so "edit this listing" also
                // gets the special background; every other row clears its background, because a
                // recycled holder would otherwise keep the drawable.
                if (tabnameln != null && tabnameln.equalsIgnoreCase("Edit this listing")) {
                    iconHolder.rootView.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.edit_listing_drawable));
                } else {
                    iconHolder.rootView.setBackground(null);
                }

                // Sets the label again, now parsed as HTML and set to "" when both names are
                // empty; this replaces the plain text set earlier, and the icon is loaded again
                // into the same view with the application context.
                iconHolder.labelView.setText(Html.fromHtml((sectiontab4.getTabnameln() == null || sectiontab4.getTabnameln().length() <= 0) ? (sectiontab4.getTabname() == null || sectiontab4.getTabname().length() <= 0) ? "" : sectiontab4.getTabname() : sectiontab4.getTabnameln()));
                BitmapRequestBuilder bitmapRequest3 = Glide.with(VectorApp.getInstance()).load(img2).asBitmap();
                bitmapRequest3.centerCrop();
                bitmapRequest3.skipMemoryCache(true);
                bitmapRequest3.into(iconHolder.iconView);
            }
        } else if (viewHolder instanceof IconTextHolder) {
            IconTextHolder iconTextHolder = (IconTextHolder) viewHolder;
            Sectiontab sectiontab5 = iconTextHolder.itemData;
            if (sectiontab5 != null) {
                sectiontab5.getTabname();
                // Uses the same name fallback rendered as HTML; the icon is always hidden on this
                // row kind.
                iconTextHolder.textView.setText(Html.fromHtml((sectiontab5.getTabnameln() == null || sectiontab5.getTabnameln().length() <= 0) ? (sectiontab5.getTabname() == null || sectiontab5.getTabname().length() <= 0) ? "" : sectiontab5.getTabname() : sectiontab5.getTabnameln()));
                iconTextHolder.iconView.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof AddressHolder) {
            AddressHolder addressHolder = (AddressHolder) viewHolder;
            addressHolder.section.getTabname();
            // Address text follows the same fallback as the other labels; it is final so the click
            // listener below can capture it.
            final String traceString = (addressHolder.section.getTabnameln() == null || addressHolder.section.getTabnameln().length() <= 0) ? (addressHolder.section.getTabname() == null || addressHolder.section.getTabname().length() <= 0) ? "" : addressHolder.section.getTabname() : addressHolder.section.getTabnameln();
            String img4 = addressHolder.section.getImg();
            BitmapRequestBuilder bitmapRequest4 = Glide.with(VectorApp.getInstance()).load(img4).asBitmap();
            bitmapRequest4.centerCrop();
            bitmapRequest4.skipMemoryCache(true);
            bitmapRequest4.into(addressHolder.iconView);
            addressHolder.label.setText(traceString);

            // The map arrow is hidden when the map pointer is null, empty or "0"; otherwise the
            // arrow keeps its existing visibility.
            if (details.getResults().getMappointer() == null || details.getResults().getMappointer().isEmpty() || details.getResults().getMappointer().equals("0")) {
                addressHolder.arrow.setVisibility(View.GONE);
            }

            // A tap copies the address and shows the copied_to_clipboard string as the message,
            // then records tracking. The copy step is outside any try, so a failure there ends the
            // handler.
            addressHolder.subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(fragment.getActivity(), traceString, fragment.getActivity().getResources().getString(R.string.copied_to_clipboard));
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        // Pincode and data city are set in their own try, so if they fail
                        // trackAction still runs with the tracker's earlier values.
                        try {
                            leadsTracker.setPincode(details.getResults().getSpincode());
                            leadsTracker.setDataCity(details.getResults().getData_city());
                        } catch (Exception ignored) {
                        }
                        leadsTracker.trackAction("cpaddrs", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(),
                                details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.referrerSource, 0);
                    } catch (Exception ignored) {
                    }
                    // Guarded on its own, so the favorite event is still logged when the lead
                    // tracking above throws.
                    try {
                        logFavoriteEvent("copy_address");
                    } catch (Exception ex) {
                    }
                }
            });

            // The arrow hands the tapped view to onAddressMapClick, which opens the map.
            addressHolder.arrow.setOnClickListener(v -> {
                onAddressMapClick(v);
            });
        } else if (viewHolder instanceof ActionHolder) {
            ActionHolder actionHolder = (ActionHolder) viewHolder;
            bindRatings(actionHolder);
        } else if (viewHolder instanceof ExtendedListHeaderHolder) {
            // Records the position before binding, so lastPosition holds the most recent review
            // header even if bindReviews throws.
            lastPosition = position;
            bindReviews((ExtendedListHeaderHolder) viewHolder, position);
        } else if (viewHolder instanceof HiddenTitleHolder) {
            HiddenTitleHolder hiddenTitleHolder = (HiddenTitleHolder) viewHolder;
            // The hidden line is forced to GONE on each bind as well as in the holder constructor,
            // so recycled rows stay consistent.
            hiddenTitleHolder.hiddenView.setVisibility(View.GONE);
            Sectiontab sectiontab5 = hiddenTitleHolder.section;
            if (sectiontab5 != null) {
                String tabnameln = (hiddenTitleHolder.section.getTabnameln() == null || hiddenTitleHolder.section.getTabnameln().length() <= 0) ? (hiddenTitleHolder.section.getTabname() == null || hiddenTitleHolder.section.getTabname().length() <= 0) ? "" : hiddenTitleHolder.section.getTabname() : hiddenTitleHolder.section.getTabnameln();
                String img5 = hiddenTitleHolder.section.getImg();
                String usenode2 = hiddenTitleHolder.section.getUsenode();
                String typeViewAction = hiddenTitleHolder.section.getTypeViewAction();
                String str2 = "Kiran services called tabname :" + tabnameln + " iconurl :" + img5 + " useNode :" + usenode2 + " typeAction :" + typeViewAction;
                // typeViewAction picks the layout, compared without regard to case.
                // "Key_MultiValues" shows the pay-at-listing text, hides the action and binds the
                // JSON object under the use node. "Key_Val" with node "profile" binds the JSON
                // array under that node. Any other "Key_Val" converts the node's object with
                // buildIdValNameArray. Other types leave the row as inflated.
                if (typeViewAction != null && typeViewAction.equalsIgnoreCase("Key_MultiValues")) {
                    hiddenTitleHolder.extraView.setVisibility(View.VISIBLE);
                    hiddenTitleHolder.extraView.setText(VectorApp.getInstance().getResources().getString(R.string.pay_at_listing));
                    hiddenTitleHolder.actionView.setVisibility(View.GONE);
                    bindServices(hiddenTitleHolder, fragment.resultsJson.optJSONObject(usenode2), tabnameln);
                } else if (typeViewAction != null && typeViewAction.equalsIgnoreCase("Key_Val") && usenode2.equalsIgnoreCase("profile")) {
                    String str3 = "profile section====" + typeViewAction;
                    bindSectionArray(hiddenTitleHolder, fragment.resultsJson.optJSONArray(hiddenTitleHolder.section.getUsenode()), typeViewAction, tabnameln);
                } else if (typeViewAction != null && typeViewAction.equalsIgnoreCase("Key_Val")) {
                    // Errors from the conversion or the bind are printed and the row stays unbound
                    // rather than crashing the list.
                    try {
                        JSONObject sectionJson = fragment.resultsJson.optJSONObject(hiddenTitleHolder.section.getUsenode());
                        bindSectionArray(hiddenTitleHolder, HomepageUtils.buildIdValNameArray(sectionJson), typeViewAction, tabnameln);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } else if (viewHolder instanceof SectionRowHolder) {
            bindSectionRow((SectionRowHolder) viewHolder);
        } else if (viewHolder instanceof TabHolder) {
            bindTab((TabHolder) viewHolder, false);
        }
        else if (viewHolder instanceof CarouselHolder) {
            bindCatalogue((CarouselHolder) viewHolder, "catalog_slider".equalsIgnoreCase(sectionTabs.get(position).getUsenode()) ? 1 : 0);
        } else if (viewHolder instanceof CarouselHolder) {
            String str4 = "Catalogue_slider is called viewHolder===" + viewHolder;
            bindCatalogue((CarouselHolder) viewHolder, catalogueMode);
        } else if (viewHolder instanceof ContactViewHolder) {
            bindContactNumbers((ContactViewHolder) viewHolder);
        } else if (viewHolder instanceof WebHolder) {
            // Web rows are bound in the first branches.
        } else if (viewHolder instanceof AmenityHolder) {
            AmenityHolder amenityHolder = (AmenityHolder) viewHolder;
            priceHolder = amenityHolder;
            // priceJson only decides whether the layouts are reset to visible; the offer content
            // always comes from priceArray. When priceJson is empty and priceArray is null, the
            // subtitle collapses to height 0 and both layouts hide. When priceJson is empty but
            // priceArray exists, offers are bound and visibility is left as it was.
            JSONObject hotelPriceResponse = fragment.hotelPriceResponse;
            if (hotelPriceResponse == null || hotelPriceResponse.length() <= 0) {
                JSONArray hotelPrices = fragment.hotelPrices;
                if (hotelPrices == null) {
                    ViewGroup.LayoutParams layoutParams2 = amenityHolder.subtitleLayout.getLayoutParams();
                    layoutParams2.height = 0;
                    amenityHolder.subtitleLayout.setLayoutParams(layoutParams2);
                    amenityHolder.subtitleLayout.setVisibility(View.GONE);
                    amenityHolder.titleLayout.setVisibility(View.GONE);
                } else {
                    bindOffers(amenityHolder, hotelPrices, false);
                }
            } else {
                // Restores WRAP_CONTENT height and visibility before binding, undoing a collapse
                // from an earlier bind of this recycled holder.
                ViewGroup.LayoutParams layoutParams3 = amenityHolder.subtitleLayout.getLayoutParams();
                layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                amenityHolder.subtitleLayout.setLayoutParams(layoutParams3);
                amenityHolder.subtitleLayout.setVisibility(View.VISIBLE);
                amenityHolder.titleLayout.setVisibility(View.VISIBLE);
                bindOffers(amenityHolder, fragment.hotelPrices, false);
            }
        } else if (viewHolder instanceof GalleryHolder) {
            GalleryHolder galleryHolder = (GalleryHolder) viewHolder;
            // The date picker part is filled on every bind; the movie list below is set up only
            // when a movie model exists.
            populateMovieLayout(galleryHolder.rootView, details.getResults().getmDatePickerList());
            if (details.getResults().getmMovieModel() != null) {
                // The layout manager and adapter are created once per inner RecyclerView; later
                // binds reuse the adapter, push new data through updateData and call
                // notifyDataSetChanged so the rows redraw.
                if (galleryHolder.movieList.getLayoutManager() == null) {
                    galleryHolder.movieList.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                }
                if (galleryHolder.movieList.getAdapter() == null) {
                    TimeSlotAdapter movieAdapter2 = new TimeSlotAdapter(fragment.getActivity(), details, maxItems);
                    galleryHolder.movieList.setAdapter(movieAdapter2);
                } else {
                    ((TimeSlotAdapter) galleryHolder.movieList.getAdapter()).updateData(details, maxItems);
                    galleryHolder.movieList.getAdapter().notifyDataSetChanged();
                }

                // The more button appears only when there are more than two movies: 3 movies show
                // it, 2 hide it. Its listener is cleared in the else branch, so a recycled holder
                // does not keep the old action.
                if (details.getResults().getmMovieModel().getmMovieTimingList().size() > 2) {
                    galleryHolder.moreButton.setVisibility(View.VISIBLE);
                    galleryHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.showDatePicker(pageNumber, maxItems);
                        }
                    });

                } else {
                    galleryHolder.moreButton.setVisibility(View.GONE);
                    galleryHolder.moreButton.setOnClickListener(null);
                }
            }
        } else if (viewHolder instanceof CarouselSectionHolder) {
            CarouselSectionHolder carouselSectionHolder = (CarouselSectionHolder) viewHolder;
            JSONObject payload = carouselSectionHolder.payload;
            if (payload != null) {
                // org.json optString returns "" for a missing key, so the title uses tabnameln
                // when present and tabname otherwise.
                String title = (payload.optString("tabnameln") == null || carouselSectionHolder.payload.optString("tabnameln").length() <= 0) ? carouselSectionHolder.payload.optString("tabname") : carouselSectionHolder.payload.optString("tabnameln");
                if (fragment.getActivity() != null && fragment.carouselData != null) {
                    // Carousel listings are looked up by adapter position, so carouselModels must
                    // be keyed by the same positions as the rows.
                    ArrayList<BusinessListing> arrayList = fragment.carouselData.get(position);
                    carouselSectionHolder.headerView.setVisibility(View.GONE);
                    // The inner list is fully reset on every bind, so the getLayoutManager check
                    // below always passes afterwards; the carousel is rebuilt only when the
                    // listing list is non-empty, and otherwise the inner list stays empty.
                    carouselSectionHolder.innerRecyclerView.removeAllViews();
                    carouselSectionHolder.innerRecyclerView.setLayoutManager(null);
                    carouselSectionHolder.innerRecyclerView.setAdapter(null);
                    // An empty title falls back to "More options".
                    carouselSectionHolder.titleText.setText((title == null || title.length() <= 0) ? "More options" : title);
                    if (carouselSectionHolder.innerRecyclerView.getLayoutManager() == null && arrayList != null && arrayList.size() > 0) {
                        ViewGroup.LayoutParams layoutParams4 = carouselSectionHolder.dividerView.getLayoutParams();
                        layoutParams4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        carouselSectionHolder.dividerView.setLayoutParams(layoutParams4);
                        carouselSectionHolder.dividerView.setVisibility(View.VISIBLE);
                        // Listings scroll sideways; the divider
                        // gets WRAP_CONTENT height and is made visible first.
                        carouselSectionHolder.innerRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        CarouselAdapter carouselAdapter = new CarouselAdapter(fragment.getActivity(), arrayList, title, "dtlpg", HomepageUtils.appliedFilter);
                        carouselAdapter.attachImpressionTracker(carouselSectionHolder.innerRecyclerView);
                        carouselSectionHolder.innerRecyclerView.setAdapter(carouselAdapter);
                    }
                }
            }
        } else if (viewHolder instanceof AmenitiesHolder) {
            AmenitiesHolder amenitiesHolder = (AmenitiesHolder) viewHolder;
            String str5 = "Kiran Amenities json bind :" + amenitiesHolder.contactData;
            // Title uses tabnameln when non-empty and otherwise tabname, with no "" fallback; the
            // use node tells bindAmenities which data to show.
            bindAmenities(amenitiesHolder, amenitiesHolder.contactData.getUsenode(), (amenitiesHolder.contactData.getTabnameln() == null || amenitiesHolder.contactData.getTabnameln().length() <= 0) ? amenitiesHolder.contactData.getTabname() : amenitiesHolder.contactData.getTabnameln());
        } else if (viewHolder instanceof BuffetHolder) {
            String holderText2 = String.valueOf(viewHolder);
            String str6 = "NewBuffetViewHolder====" + holderText2;
            bindBuffets((BuffetHolder) viewHolder);
        } else if (viewHolder instanceof ServiceHolder) {
            String holderText3 = String.valueOf(viewHolder);
            String str7 = "NewServiceViewHolder====" + holderText3;
            bindServices((ServiceHolder) viewHolder);
        } else if (viewHolder instanceof CategoryHolder) {
            CategoryHolder categoryHolder = (CategoryHolder) viewHolder;
            bindScoreSlider(categoryHolder, categoryHolder.section);
        } else if (viewHolder instanceof PhotoHolder) {
            // The adapter position is passed along, so bindMarketPlace can pick data for that row.
            PhotoHolder holder = ((PhotoHolder) viewHolder);
            bindMarketPlace(holder, position);
        } else if (viewHolder instanceof CarouselHolder2) {
            bindRealEstate((CarouselHolder2) viewHolder, position);

        } else if (viewHolder instanceof InfoRowHolder) {
            InfoRowHolder holder = ((InfoRowHolder) viewHolder);
            bindJdCash(holder);
        } else if (viewHolder instanceof HorizontalListHolder) {
            HorizontalListHolder holder = ((HorizontalListHolder) viewHolder);
            bindOffersTab(holder);
        } else if (viewHolder instanceof RatingHolder) {
            RatingHolder ratingHolder = (RatingHolder) viewHolder;
            bindVoucher(ratingHolder);
        } else {
            // Any other holder, including EmptyHolder, is left exactly as inflated.
            boolean isEmptyRow = viewHolder instanceof EmptyHolder;
        }
    }

    /**
     * The movie row's views are private, but the enclosing adapter can still read them because the
     * class is nested.
     */
    public class GalleryHolder extends RecyclerView.ViewHolder {

        private RecyclerView movieList;
        private View rootView;
        private TextView moreButton;

        public GalleryHolder(View view) {
            super(view);
            movieList = itemView.findViewById(R.id.datePickerRecyclerView);
            moreButton = itemView.findViewById(R.id.morebtn);
            rootView = itemView;

        }
        private RecyclerView timingsList;
        private TextView titleView;
    }

    /**
     * Placeholder row that onBindViewHolder leaves untouched.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** Media row (its layout as onCreateViewHolder prepares it). */
    public class MediaHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public Sectiontab section;

        public MediaHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            rootView = itemView;
            section = sectiontab;
        }
    }

    /** Social action row (social_action). */
    public class SocialActionHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public SocialActionHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }

    /** "Listed in" row (tab_listed_in). */
    public class ListedInHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public ListedInHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }

    /** Exact-edit row over the action details layout. */
    public class ExactEditHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public Sectiontab section;

        public ExactEditHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            rootView = itemView;
            section = sectiontab;
        }
    }

    /** A row showing its section's title. */
    public class SectionRowHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public Sectiontab section;
        public TextView titleView;

        public SectionRowHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            rootView = itemView;
            section = sectiontab;
            titleView = itemView.findViewById(R.id.title);
        }
    }

    /** The title prefers tabnameln over tabname and stays unchanged when both are empty. */
    private void bindSectionRow(SectionRowHolder holder) {
        Sectiontab section = holder.section;
        if (section.getTabnameln() != null && section.getTabnameln().length() > 0) {
            holder.titleView.setText(section.getTabnameln());
        } else if (section.getTabname() != null && section.getTabname().length() > 0) {
            holder.titleView.setText(section.getTabname());
        }
    }

/*
 * Builds the detail page as a RecyclerView, with one row per Sectiontab in sectionTabs.
 * onCreateViewHolder works in two phases: it reads a section's typeView, usenode and
 * typeViewAction to pick an internal layout code, then inflates the matching layout, builds the
 * holder and attaches click handlers that call back into the owning fragment. The incoming
 * viewType is used as a position into sectionTabs, not as one of the layout codes. The fragment,
 * details and sectionTabs must be set before rows are created, because many branches read them
 * directly. Creating rows also changes shared state: catalogueMode, contentLoaded and
 * layoutManager.
 */
/**
 * Implements many callback interfaces so the adapter itself can be handed out as a listener; the
 * graph branch, for example, passes this to both its web view client and its chrome client.
 */
    /**
     * Internal layout codes that onCreateViewHolder chooses after classifying a section. Several
     * codes are written inline as literals (125, 139 to 143, 148), so a new constant must not
     * reuse those values. OFFERS is reached from both "exact" and "offer".
     */
    private static final int PRICE_HOLDER = 102;
    private static final int CALLING_HOLDER = 104;
    private static final int STATUS_HOLDER = 103;
    private static final int ADDRESS_HOLDER = 107;
    private static final int REVIEW_LISTING = 114;
    private static final int LISTED_IN = 115;
    private static final int OFFERS = 116;
    private static final int EXACT_HOLDER_REVIEW_HOTEL = 127;
    private static final int REPORT_AN_ERROR = 120;
    private static final int MULTI_SECTION = 100;
    private static final int PROFILE_HOLDER = 112;
    private static final int CATALOG_NODE_HOLDER = 117;
    private static final int EXACT_EDIT_HOLDER = 129;
    private static final int CATALOG_HOLDER = 111;
    private static final int GRAPH_HOLDER = 121;
    private static final int CATALOG_SLIDER_HOLDER = 150;
    private static final int SOCIAL_ACTION = 124;
    private static final int DETAIL_TAB = 122;
    private static final int HEADER_REVIEW = 119;
    private static final int HOTEL_AMENITY = 128;
    private static final int CARD_SLIDER = 118;
    /**
     * Codes for the voucher, offer list and cash sections, whose typeView strings are matched
     * case-sensitively.
     */
    private static final int voffers_node = 149;
    private  static final int voucher_list = 152;
    private static final int jdcash_node_1 = 151;
    private int selectedPosition;
    TabHolder quickInfoHolder;

    /**
     * Example: a section with typeView "tab", an empty usenode and typeViewAction "Graph" is
     * classified as GRAPH_HOLDER, so tab_web is inflated and a web view loads the section's
     * apicall. The same typeView "tab" with usenode "services" gives code 141 and a ServiceHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String s3 = "checking loading====onCreateViewHolder called" + System.currentTimeMillis();
        int viewtype;
        View view;
        Sectiontab sectiontab;
        // Inflates with the parent's context; several later branches inflate through the
        // application instance instead.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A null or empty section list never reaches the indexing below and always yields an
        // EmptyHolder.
        if (sectionTabs != null && sectionTabs.size() > 0) {
            // viewType must be a valid index into sectionTabs, or get throws
            // IndexOutOfBoundsException.
            sectiontab = sectionTabs.get(viewType);
            String useNode = sectiontab.getUsenode();
            String typeViewAction = sectiontab.getTypeViewAction();
            String tabname = sectiontab.getTabname();
            String typeView = sectiontab.getTypeView();
            // The first group of tests compares typeView ignoring case, so typeView must be
            // non-null; the first matching test wins.
            if (typeView.equalsIgnoreCase("rating_and_banner")) {
                viewtype = MULTI_SECTION;
            } else if (typeView.equalsIgnoreCase("transaction_buttons")) {
                viewtype = SOCIAL_ACTION;
            } else if (typeView.equalsIgnoreCase("Rates")) {
                viewtype = PRICE_HOLDER;
            } else if (typeView.equalsIgnoreCase("status")) {
                viewtype = STATUS_HOLDER;
            } else if (typeView.equalsIgnoreCase("call")) {
                viewtype = CALLING_HOLDER;
            } else if (typeView.equalsIgnoreCase("exact")) {
                viewtype = OFFERS;
            } else if (typeView.equalsIgnoreCase("exactedit")) {
                viewtype = EXACT_EDIT_HOLDER;
            } else if (typeView.equalsIgnoreCase("tab")) {
                String s = "onCreateViewHolder useNode----" + useNode + " typeView_action----" + typeViewAction;
                // Inside "tab", a non-empty usenode takes priority over typeViewAction.
                // typeViewAction is read only when usenode is neither quickinfo nor profile, and
                // then it must be non-null.
                if (useNode != null && !useNode.isEmpty()) {
                    if (useNode.equalsIgnoreCase("quickinfo") || useNode.equalsIgnoreCase("profile") || typeViewAction.equalsIgnoreCase("Quick info")) {
                        viewtype = PROFILE_HOLDER;
                    } else if (useNode.equalsIgnoreCase("services")) {
                        viewtype = 141;
                    } else if (useNode.equalsIgnoreCase("catalog_slider")) {
                        viewtype = CATALOG_SLIDER_HOLDER;
                        catalogueMode = 1;
                    } else if (typeViewAction.equalsIgnoreCase("Media")) {
                        viewtype = 125;
                    } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                        viewtype = 139;

                    } else {
                        viewtype = CATALOG_NODE_HOLDER;
                    }


                } else if (typeViewAction.equalsIgnoreCase("Catalogue")) {
                    viewtype = CATALOG_HOLDER;
                    catalogueMode = 0;
                } else if (typeViewAction.equalsIgnoreCase("Graph")) {
                    viewtype = GRAPH_HOLDER;
                } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                    viewtype = 139;

                } else {
                    viewtype = CATALOG_NODE_HOLDER;
                }
            } else if (typeView.equalsIgnoreCase("address")) {
                viewtype = ADDRESS_HOLDER;
            }

            else if (typeView.equalsIgnoreCase("rating_horizontal_bar")) {
                viewtype = HEADER_REVIEW;
            } else if (typeView.equalsIgnoreCase("listed in")) {
                viewtype = LISTED_IN;
            } else if (typeView.equalsIgnoreCase("offer")) {
                viewtype = OFFERS;
            } else if (typeView.equalsIgnoreCase("call")) {
                viewtype = CALLING_HOLDER;
            } else if (typeView.equalsIgnoreCase("Review section")) {
                viewtype = REVIEW_LISTING;
            } else if (typeView.equalsIgnoreCase("Review section Hotel")) {
                viewtype = EXACT_HOLDER_REVIEW_HOTEL;
            } else if (typeView.equalsIgnoreCase("report_an_error")) {
                viewtype = REPORT_AN_ERROR;
            } else if (typeView.equalsIgnoreCase("Details tab")) {
                viewtype = DETAIL_TAB;
            } else if (typeView.equalsIgnoreCase("sectiontab")) {
                // For sectiontab rows only Buffet_slider is special; every other action becomes a
                // hotel amenity row.
                if (typeViewAction.equalsIgnoreCase("Buffet_slider")) {
                    viewtype = 140;
                } else {
                    viewtype = HOTEL_AMENITY;
                }
            } else if (typeView.equalsIgnoreCase("hotelscore")) {
                viewtype = 142;
            } else if (typeViewAction.equalsIgnoreCase("mpproduct")) {
                viewtype = 143;
            } else if (typeView.equals("rlesthorizontalscroll")){
                viewtype = 148;
            } else if(typeView.equals("jdcash"))
                viewtype = jdcash_node_1;
            else if (typeView.equals("vofferslist") || typeView.equals("voffersimage"))
                viewtype = voffers_node;
            else if (typeView.equals("voucherList"))
                viewtype = voucher_list;

            else {
                // Any typeView not recognised above becomes a card slider row.
                viewtype = CARD_SLIDER;
            }
        } else {
            // The placeholder is inflated through the application instance rather than the parent
            // context.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_empty_holder, parent, false);
            return new EmptyHolder(view);
        }


        // Media row: the action icon is hidden and the main layout gets a white background taken
        // from the fragment activity's resources.
        if (viewtype == 125) {
            view = inflater.inflate(R.layout.details_social_layout_item, parent, false);
            view.findViewById(R.id.action_iv).setVisibility(View.GONE);
            view.findViewById(in.juspay.hypersdk.R.id.main_layout).setBackgroundColor(fragment.getActivity().getResources().getColor(in.juspay.hypersdk.R.color.white));
            return new MediaHolder(view, sectiontab);
        }

        else if (viewtype == MULTI_SECTION) {

            view = inflater.inflate(R.layout.tab_multi_section_layout, parent, false);

            MultiSectionHolder holder = new MultiSectionHolder(view, sectiontab);
            // The company card is bound as soon as the holder is created, but only when details is
            // already present.
            if(details != null)
                bindCompanyCard(holder);
            return  holder;
        }

        else if (viewtype == SOCIAL_ACTION) {

            view = inflater.inflate(R.layout.social_action, parent, false);

            return new SocialActionHolder(view);
        }

        else if (viewtype == PRICE_HOLDER) {
            // The price card sets four views to white through the application context and hides
            // the action icon.
            view = inflater.inflate(R.layout.tab_price_layout, parent, false);
            view.findViewById(2131367660).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
            view.findViewById(R.id.merchant_heading1).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
            view.findViewById(R.id.merchant_heading_ver).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
            view.findViewById(R.id.action_iv).setVisibility(View.GONE);
            return new AmenityHolder(view, sectiontab);
        }

        else if (viewtype == STATUS_HOLDER) {
            // Status rows reuse the calling card layout but hide its action icon and reveal
            // another view.
            view = inflater.inflate(R.layout.tab_calling_card, parent, false);
            view.findViewById(R.id.action_iv).setVisibility(View.GONE);
            view.findViewById(R.id.downArrow).setVisibility(View.VISIBLE);

            return new ImageHolder(view, sectiontab);
        }

        else if (viewtype == OFFERS) {
            view = inflater.inflate(R.layout.tab_action_details, parent, false);
            IconHolder iconHolder = new IconHolder(view, sectiontab);
            // Only typeView "offer" gets the more-offers click, checked case-sensitively. Example:
            // "Offer" is classified as OFFERS by equalsIgnoreCase, but equals("offer") is false,
            // so that row has no click listener; "exact" rows never get one.
            if (sectiontab.getTypeView().equals("offer")) {
                view.setOnClickListener(view1 -> {
                    openMoreOffers(sectiontab, view1);
                });
            }
            return iconHolder;
        }

        else if (viewtype == EXACT_HOLDER_REVIEW_HOTEL) {
            view = inflater.inflate(R.layout.hotel_review_slider, parent, false);
            HotelReviewsHolder hotelReviewHolder = new HotelReviewsHolder(view);
            // The horizontal CenterLayoutManager is installed only when the list has none yet, so
            // an existing manager is never replaced.
            if (hotelReviewHolder.itemList.getLayoutManager() == null) {
                CenterLayoutManager centerLayoutManager = new CenterLayoutManager(fragment.getActivity(), RecyclerView.HORIZONTAL, false);
                hotelReviewHolder.itemList.setLayoutManager(centerLayoutManager);
            }
            return hotelReviewHolder;
        }
        else if (viewtype == CATALOG_NODE_HOLDER) {
            String typeViewAction = sectiontab.getTypeViewAction();
            String redirectionUrl = sectiontab.getRedirectionUrl();

            view = inflater.inflate(R.layout.tab_action_details, parent, false);
            String tabName = sectiontab.getTabname();
            String useNode = sectiontab.getUsenode();

            //For edit listing
            if (tabName != null && tabName.equalsIgnoreCase("Edit this listing")) {
                view.findViewById(R.id.arrow_down_expand).setVisibility(View.VISIBLE);
            }

            IconHolder iconHolder = new IconHolder(view, sectiontab);

            // Key_MultiValues, matched case-sensitively, puts the click on the whole row and opens
            // the tab fragment. Every other action puts the click on the holder's root view and
            // goes through handleTabClick.
            if (typeViewAction != null && !typeViewAction.isEmpty() && typeViewAction.equals("Key_MultiValues")) {
                view.setOnClickListener(view1 -> {
                    openTabFragment(typeViewAction, sectiontab, tabName, view1);
                });
            } else {
                iconHolder.rootView.setOnClickListener(view1 -> {
                    handleTabClick(sectiontab, view1);
                });
            }
            return iconHolder;
        }
        else if (viewtype == ADDRESS_HOLDER) {

            // Address rows are built directly from the section; fragment and sectiontab.getOwner()
            // must be non-null here, because both are dereferenced before the holder is created.
            view = inflater.inflate(R.layout.tab_address, parent, false);
            String mgsG = "isOwner:" + fragment.editListingFlag.equals("1") + " owner:" + sectiontab.getOwner().equals("1") + " isFromEditPageAndEditablefalse:" + fragment.listingUpdated;

            return new AddressHolder(view, sectiontab);
        }
        else if (viewtype == LISTED_IN) {
            view = inflater.inflate(R.layout.tab_listed_in, parent, false);
            // Gives the listed-in row the shared detail card background from the fragment
            // activity.
            view.setBackground(ContextCompat.getDrawable(fragment.getActivity(),R.drawable.details_card_bg));
            return new ListedInHolder(view);

        }
        else if (viewtype == PROFILE_HOLDER) {
            // Profile and quick-info sections get a QuickInfoHolder built from their section.
            view = inflater.inflate(R.layout.quick_info_layout, parent, false);
            return new TabHolder(view, sectiontab);
        }
        else if (viewtype == HEADER_REVIEW) {
            view = inflater.inflate(R.layout.dt_rating_bar, parent, false);

            ActionHolder holder = new ActionHolder(view);

            // A closed-down listing ("1") collapses the rating bar. Height is set to 0 as well as
            // GONE so the row takes no space in the list. details must already be set here.
            if(this.details.getResults().getCloseddown_flag().equals("1"))
            {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = 0;
                view.setLayoutParams(params);
                view.setVisibility(View.GONE);
            }
            else {
                // Otherwise the bar also collapses when the rating parses to zero. Example: "0.0"
                // hides it and "4.2" keeps it. A rating that cannot be parsed, such as an empty
                // string, throws, the exception is ignored and the bar stays visible.
                try {
                    if(Float.valueOf(Float.parseFloat(this.details.getResults().getComprating())) == 0){
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.height = 0;
                        view.setLayoutParams(params);
                        view.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            return holder;
        }
        else if (viewtype == REVIEW_LISTING) {
            view = inflater.inflate(R.layout.dt_user_reviews, parent, false);
            TextView title = view.findViewById(R.id.title_font);

            BaseReviewHolder baseReviewHolder;

            // Review listings always use the extended header variant of the base review holder.
            baseReviewHolder  = new ExtendedListHeaderHolder(view);


            // For a closed-down listing the title is hidden and the header is collapsed to zero
            // height.
            if(this.details.getResults().getCloseddown_flag().equals("1"))
            {
                title.setVisibility(View.GONE);
                baseReviewHolder.headerLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = baseReviewHolder.headerLayout.getLayoutParams();
                params.height = 0;
                baseReviewHolder.headerLayout.setLayoutParams(params);
            }

            // A new list gets a vertical LinearLayoutManager, and that manager is kept in the
            // layoutManager field, so the field always refers to the most recently created review
            // list.
            if (baseReviewHolder.itemList.getLayoutManager() == null) {
                title.setVisibility(View.VISIBLE);
                title.setText(VectorApp.getInstance().getResources().getString(R.string.ptlye_txt_reviews));
                layoutManager = new LinearLayoutManager(fragment.getActivity(), RecyclerView.VERTICAL, false);
                baseReviewHolder.itemList.setLayoutManager(layoutManager);
            }

            return baseReviewHolder;
        }

        else if (viewtype == EXACT_EDIT_HOLDER) {
            // Exact-edit rows reuse the action details layout but get their own holder.
            view = inflater.inflate(R.layout.tab_action_details, parent, false);
            return new ExactEditHolder(view, sectiontab);
        } else if (viewtype == REPORT_AN_ERROR) {
            view = inflater.inflate(R.layout.report_an_earror, parent, false);
            ContainerHolder holder = new ContainerHolder(view);
            // Taps on the content area go to onReportIssueClicked.
            holder.contentLayout.setOnClickListener(view1 -> {
                onReportIssueClicked(view1);
            });
            try {
                // A report-error event is logged each time this row is created. Logging failures,
                // including a null details, are swallowed so the row is still returned.
                AnalyticsTracker.getInstance().logDocEvent("dtlpg", "reporterror", details.getDocId());
            } catch (Exception e) {

            }
            return holder;
        } else if (viewtype == GRAPH_HOLDER) {
            view = inflater.inflate(R.layout.tab_web, parent, false);
            WebHolder webHolder = new WebHolder(view, sectiontab);
            // The web view client and the chrome client are attached before loadUrl, so callbacks
            // from the first load reach this adapter; the section's apicall supplies the URL.
            contentLoaded = true;// the graph is loaded here, in a webview
            com.velrevan.search.webview.JdWebViewClient webViewClient = new com.velrevan.search.webview.JdWebViewClient(fragment.getActivity(), "", webHolder.webView, "", 3, this, null, "", null, this, fragment);
            com.velrevan.search.javascriptmap.InAppChromeClient webChromeClient = new com.velrevan.search.javascriptmap.InAppChromeClient(fragment.getActivity(), fragment.getActivity(), null, false, 2, webHolder.webView, this);

            webHolder.webView.setWebChromeClient(webChromeClient);
            webHolder.webView.setWebViewClient(webViewClient);
            webHolder.webView.loadUrl(webHolder.section.getApicall());
            return webHolder;
        }
        else if (viewtype == HOTEL_AMENITY) {
            view = inflater.inflate(R.layout.tab_hidden_details, parent, false);
            TextView titleText = view.findViewById(R.id.title_);
            AppCompatImageView img = view.findViewById(R.id.action_iv);

            // The localized name is used when it is non-blank after trimming, otherwise the plain
            // tab name. Example: "  " trims to empty, so tabname is shown.
            String tabnameln = sectiontab.getTabnameln();
            if (tabnameln != null && tabnameln.trim().length() > 0) {
                titleText.setText(tabnameln);
            } else {
                titleText.setText(sectiontab.getTabname());
            }
            return new HiddenTitleHolder(view, sectiontab);
        }
        else if (viewtype == DETAIL_TAB) {
            String typeViewAction = sectiontab.getTypeViewAction();
            // Detail tabs branch on typeViewAction, matched ignoring case. Hotel_Prices hides the
            // eye icon, and a failed lookup of that icon is ignored.
            if (typeViewAction != null && typeViewAction.equalsIgnoreCase("Hotel_Prices")) {
                view = inflater.inflate(R.layout.tab_hidden_details, parent, false);
                try {
                    View eye = view.findViewById(R.id.eye_img);
                    eye.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                TextView titleText = view.findViewById(R.id.title_);

                String price_node;
                // The price title prefers a non-blank localized name. The same text is passed to
                // openJsonFragment when the click view is tapped.
                String tabnameln = sectiontab.getTabnameln();
                if (tabnameln != null && tabnameln.trim().length() > 0) {
                    titleText.setText(sectiontab.getTabnameln());
                    price_node = sectiontab.getTabnameln();
                } else {
                    titleText.setText(sectiontab.getTabname());
                    price_node = sectiontab.getTabname();
                }
                titleText.setText(price_node);

                final String finalPrice_node = price_node;
                view.findViewById(2131366201).setOnClickListener(view1 -> {
                    openJsonFragment(typeViewAction, finalPrice_node, view1);
                });

                return new AmenityHolder(view, sectiontab);

            }
            else if(typeViewAction != null && typeViewAction.equalsIgnoreCase("Show_Timings")){
                view = inflater.inflate(R.layout.tab_gallery_holder_revamped, parent, false);
                return new GalleryHolder(view);
            }
            else if(typeViewAction != null && typeViewAction.equalsIgnoreCase("Key_Val")){
                // The label is tabnameln when it is non-empty (not trimmed), otherwise tabname.
                String key_val_tab_txt = sectiontab.getTabnameln() != null && sectiontab.getTabnameln().length() > 0 ? sectiontab.getTabnameln() : sectiontab.getTabname();
                String img_url = sectiontab.getImg();
                String node = sectiontab.getUsenode();

                view = inflater.inflate(R.layout.tab_action_details, parent, false);
                IconHolder iconHolder = new IconHolder(view, sectiontab);
                iconHolder.labelView.setText(key_val_tab_txt);
                BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity()).load(img_url).asBitmap();
                requestBuilder.centerCrop();
                requestBuilder.skipMemoryCache(true);
                requestBuilder.into(iconHolder.iconView);
                iconHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // node must be non-null. A "profile" node is read from
                        // fragment.resultsJson as a JSON array, any other node as a JSON object;
                        // the text form is passed to the sheet, which then reports back to the
                        // fragment.
                        if(node.equals("profile")) {
                            HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance(typeViewAction, fragment.resultsJson.optJSONArray(sectiontab.getUsenode()).toString(), key_val_tab_txt, details,fragment);

                            hotelPriceSheetFragment.setListener(fragment);
                            fragment.showCommonFragment(hotelPriceSheetFragment);
                        }
                        else {
                            HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance(typeViewAction, fragment.resultsJson.optJSONObject(sectiontab.getUsenode()).toString(), key_val_tab_txt, details,fragment);

                            hotelPriceSheetFragment.setListener(fragment);
                            fragment.showCommonFragment(hotelPriceSheetFragment);
                        }
                    }
                });
                return iconHolder;
            }
            else if(typeViewAction != null && typeViewAction.equalsIgnoreCase("Direct")){

                // Direct rows open the services view when tapped; the title prefers the localized
                // name, and the row gets the detail card background.
                view = inflater.inflate(R.layout.tab_services_more_item_revamped, parent, false);
                view.setOnClickListener(v ->{
                    openServices(sectiontab, v);
                });
                AmenitiesHolder holder = new AmenitiesHolder(view, sectiontab);

                TextView titleText = view.findViewById(R.id.title_);
                String tabnameln = sectiontab.getTabnameln();
                if (tabnameln != null && tabnameln.length() > 0) {
                    titleText.setText(sectiontab.getTabnameln());
                } else {
                    titleText.setText(sectiontab.getTabname());
                }
                view.setBackground(ContextCompat.getDrawable(fragment.getActivity(),R.drawable.details_card_bg));

                return holder;
            }
            else {

                // Any other detail tab becomes a plain amenities card with the detail card
                // background and no click listener.
                view = inflater.inflate(R.layout.tab_services_more_item_revamped, parent, false);
                TextView titleText = view.findViewById(R.id.title_);
                String tabnameln = sectiontab.getTabnameln();
                if (tabnameln != null && tabnameln.length() > 0) {
                    titleText.setText(sectiontab.getTabnameln());
                } else {
                    titleText.setText(sectiontab.getTabnameln());
                }
                AmenitiesHolder holder = new AmenitiesHolder(view, sectiontab);
                view.setBackground(ContextCompat.getDrawable(fragment.getActivity(),R.drawable.details_card_bg));

                return holder;

            }
        } else if (viewtype == CATALOG_HOLDER) {
            // Catalogue rows are bound immediately in carousel mode (0); the slider branch below
            // binds the same layout in mode 1.
            view = inflater.inflate(R.layout.tab_catalog_image, parent, false);
            CarouselHolder holder = new CarouselHolder(view, sectiontab);
            bindCatalogue(holder, 0);
            return holder;
        }
        else if (viewtype == CATALOG_SLIDER_HOLDER) {
            view = inflater.inflate(R.layout.tab_catalog_image, parent, false);
            CarouselHolder holder = new CarouselHolder(view, sectiontab);
            bindCatalogue(holder, 1);
            return holder;
        }
        else if (viewtype == CALLING_HOLDER) {
            // Call sections get a lead-action row built from the section.
            view = inflater.inflate(R.layout.tab_action_lead, parent, false);
            return new ContactViewHolder(view, sectiontab);
        }

        else if (viewtype == 140) {
            String s = "NewBuffetViewHolder NEW_BUFFET====" + viewtype;

            // Buffet, service, hotel score, product and carousel rows inflate through the
            // application instance.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_buffet_new,parent,false);
            return new BuffetHolder(view);
        }
        else if (viewtype == 141) {
            String s = "NewServiceViewHolder NEW_BUFFET====" + viewtype;

            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_newservice_new,parent,false);
            return new ServiceHolder(view,sectiontab);
        }
        else if (viewtype == 142) {
            CategoryHolder holder;
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_hotel_amenities,parent,false);
            holder = new CategoryHolder(view, sectiontab);
            return holder;
        }
        else if (viewtype == 143) {
            // mpproduct rows get a PhotoHolder that receives only the section's redirection URL.
            PhotoHolder holder;
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_text_with_website_now,parent,false);
            holder = new PhotoHolder(view, sectiontab.getRedirectionUrl());
            return holder;
        }
        else if (viewtype == 148) {
            CarouselHolder2 holder;
            String s = "here pos " + viewtype + " " + viewType;

            // Code 148 inflates the same layout as code 143 but wraps it in CarouselHolder2, so
            // the redirection URL must be non-null.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_text_with_website_now,parent,false);
            holder = new CarouselHolder2(view, sectiontab.getRedirectionUrl());
            return holder;
        }
        else if (viewtype == voucher_list) {
            String s = "here pos " + viewtype + " " + viewType;
            // voucherList sections inflate the rating and reviews layout into a RatingHolder.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_rating_reviews_view,parent,false);
            return new RatingHolder(view,sectiontab);
        }
        else if (viewtype == voffers_node) {
            String s = "here pos " + viewtype + " " + viewType;

            // Both vofferslist and voffersimage sections share the horizontal list layout.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_rlest_list_with_hscroller,parent,false);
            return new HorizontalListHolder(view,sectiontab);
        }
        else if (viewtype == jdcash_node_1) {
            String s = "here pos " + viewtype + " " + viewType;

            // jdcash sections inflate the single service item layout into an InfoRowHolder.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_service_more_item,parent,false);
            return new InfoRowHolder(view,sectiontab);
        }
        else {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.caraouselparent, parent, false);
            CarouselSectionHolder holder;
            // The report-error card shows only when all three hold: the fragment's reportErrorFlag
            // is "1", the section's owner is "1", and the fragment is not editable. Example: flag
            // "1" with owner "0" hides it.
            if(fragment.editListingFlag.equals("1") && sectiontab.getOwner().equals("1") && !fragment.listingUpdated){
                view.findViewById(R.id.cardReportError).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.cardReportError).setVisibility(View.GONE);
            }

            holder = new CarouselSectionHolder(view);
            // The divider is collapsed to zero height as well as GONE, so card slider rows have no
            // gap between them.
            ViewGroup.LayoutParams layoutParams = holder.dividerView.getLayoutParams();
            layoutParams.height = 0;
            holder.dividerView.setLayoutParams(layoutParams);
            holder.dividerView.setVisibility(View.GONE);
            Gson jsonMapper = new Gson();
            try {
                // payload is built by parsing, as a JSONObject, the string that jsonMapper.toJson
                // returns for this section. If that string is not a JSON object, the stack trace
                // is printed and payload is left unset.
                holder.payload = new JSONObject(jsonMapper.toJson(sectiontab));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return holder;
        }
    }

/*
 * Builds the rows of a business detail page as RecyclerView view holders, one holder class per
 * kind of section, and also acts as the listener for web-bridge, chrome, page-load, review, lock
 * and social callbacks. Shared state lives in fields: the loaded details, the hosting fragment,
 * the current URL used by the lock and payment flows, and a timer for auto-scrolling. The fragment
 * starts out null and is used without checks for every activity launch, resource lookup and toast,
 * so it must be assigned before any click or callback arrives. Favorites are toggled through a
 * network request whose response flips the local favactive flag and the icon.
 */
/**
 * Implements many callback interfaces, so one instance can be handed to web views, review lists,
 * lock prompts and social actions as their listener. The rows it produces come from the nested
 * holder classes below.
 */
    @Override
    public void onCloseWindow(int progress) {

    }

    /** A social call failed: handled as the other request failures. */
    @Override
    public void onSocialAction(String action, int position, String docId) {
        onResponseFailure(action);
    }

    /** A social call answered: handled as the other request answers. */
    @Override
    public void onSocialResult(JSONObject response, String action, int position, String docId) {
        onResponseSuccess(response, action, position);
    }

    @Override
    public void onResponseFailure(String message) {

    }

    @Override
    public void copyToClipboard(String text) {

    }

    /**
     * When enable is true, the credential prompt is launched for the fragment's activity, with the
     * fragment receiving the result. Otherwise the current URL, if it is non-empty, opens in an
     * external browser. In both cases the dialog fragment is dismissed afterwards.
     */
    @Override
    public void onLockEnable(Boolean enable) {
        if (enable) {
            KeyguardHelper.getInstance().
                    launchCredentialPromptFor(fragment.getActivity(), fragment);
        } else {
            if (currentUrl != null && currentUrl.length() > 0) {
                HomepageUtils.openUrlInBrowser(fragment.getActivity(), currentUrl);
            }
        }
        dismissDialogFragment();
    }

    @Override
    public void onLockEnable(Boolean enable, String value) {

    }

    /**
     * Stores the argument in detailsHost. Despite the parameter's name, the pageController field
     * is left unchanged.
     */
    public void setPageListener(DetailsPageDefaultModel pageController) {
        this.detailsHost = pageController;
    }

    /**
     * Makes the WebView visible once its page has finished loading.
     */
    @Override
    public void onPageLoaded(WebView view, String url) {
        view.setVisibility(View.VISIBLE);
    }

    public void dismissView() {

    }

    @Override
    public void sendAnalytics(JSONObject data) {

    }

    @Override
    public void trackEvent(JSONObject data) {

    }

    @Override
    public void setPreferences(JSONObject data) {

    }

    @Override
    public void onFeedItemClick(FeedItem items, View rootView) {

    }

    @Override
    public void onTagSelected(ReviewTags data) {

    }

    /**
     * Builds a bundle with the page type, the CTA name and the business name, then sends it as a
     * detail-page interaction event. It dereferences details and its results, so it throws if they
     * are not loaded, which is why toggleFavorite wraps the call.
     */
    public void logFavoriteEvent(String trackingName) {
        Bundle bundleFav = new Bundle();
        bundleFav.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getDetailPage());
        bundleFav.putString(AnalyticsEvents.getCtaName(), trackingName);
        bundleFav.putString(AnalyticsEvents.getBusinessName(), details.getResults().getName());
        AnalyticsEvents.trackEvent(AnalyticsEvents.getBzdetPageInteraction(), bundleFav);
    }

    /**
     * A tap on the page's toolbar (voice, notifications) sent as a detail-page interaction with
     * that CTA name.
     */
    public void trackClick(String ctaName) {
        logFavoriteEvent(ctaName);
    }

    /**
     * Adds or removes the business from favorites based on the favactive flag. A value of "1"
     * means it is already a favorite, so the removal endpoint is called with caseud=deact. Any
     * other value, including null, calls the add endpoint. Users whose profile is incomplete are
     * sent to the login screen instead, with request code 994.
     */
    public void toggleFavorite(ImageView img) {
        // Nothing can be toggled before the details have loaded.
        if (details == null) return;
        // An analytics failure must not stop the toggle itself.
        try {
            logFavoriteEvent("favorites For Map");
        } catch (Exception e) {
        }
        if (HomepageUtils.isUserProfileComplete()) {
            // Volley policy with a 40-second initial timeout, one retry, and a backoff multiplier
            // of 1, so the retry also waits 40 seconds.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,
                    1, 1);
            // Country prefix derived from the stored running country, defaulting to 0091. It
            // decides which query variant is built below.
            String countryCode = HomepageUtils.getCountryCodePrefix(fragment.getActivity(), PrefUtil.getStringDefault(fragment.getActivity(), "jd_running_country", "0091"));
            StringBuilder urlBuilder = new StringBuilder();
            // The two branches differ only in the isdcode parameter. With prefix 0091 it is
            // omitted. With, say, 0044 and favactive "0", the add endpoint is called with what,
            // docid, the area suffix, isdcode=0044 and then the common query parameters.
            if (countryCode.equalsIgnoreCase("0091")) {
                urlBuilder.append((details != null && details.getResults().getFavactive() != null && details.getResults().getFavactive().equals("1"))
                        ? "https://api.example/01march2023/".concat("favoriteud.php?")
                        : "https://api.example/01march2023/".concat("add_favorite.php?"));
                urlBuilder.append("what=" + Uri.encode(details.getResults().getName()));
                urlBuilder.append("&docid=");
                urlBuilder.append(details.getDocId());
                urlBuilder.append(HomepageUtils.areaSuffix);
                // Only removal requests carry the deactivate flag. The same favactive test
                // selected the endpoint above.
                if (details != null && details.getResults().getFavactive() != null && details.getResults().getFavactive().equals("1"))
                    urlBuilder.append("&caseud=deact");
                HomepageUtils.appendQueryParams(urlBuilder);
            } else {
                urlBuilder.append((details != null && details.getResults().getFavactive() != null && details.getResults().getFavactive().equals("1"))
                        ? "https://api.example/01march2023/".concat("favoriteud.php?")
                        : "https://api.example/01march2023/".concat("add_favorite.php?"));
                urlBuilder.append("what=" + Uri.encode(details.getResults().getName()));
                urlBuilder.append("&docid=");
                urlBuilder.append(details.getDocId());
                urlBuilder.append(HomepageUtils.areaSuffix);
                urlBuilder.append("&isdcode=" + countryCode);
                if (details != null && details.getResults().getFavactive() != null && details.getResults().getFavactive().equals("1"))
                    urlBuilder.append("&caseud=deact");
                HomepageUtils.appendQueryParams(urlBuilder);
            }
            DebugLog.logInfo(DetailPageFragment.class.getSimpleName(), "favDeleteAPI:" + urlBuilder);
            // GET request that returns JSON. The body is null, and the response listener runs on
            // the main thread, so it can update the ImageView directly.
            Request<JSONObject> stringRequest = new JsonObjectRequest(Request.Method.GET,
                    urlBuilder.toString(),
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A JSON object under results counts as success. Any other shape
                                // shows the failure toast and leaves both the flag and the icon
                                // unchanged.
                                if (response.get("results") instanceof JSONObject) {
                                    // Flips the local flag and swaps the icon. The next tap then
                                    // reads the new value and calls the opposite endpoint, for
                                    // example "1" becomes "0" and the following tap adds again.
                                    if (details != null && details.getResults().getFavactive() != null && details.getResults().getFavactive().equals("1")) {
                                        details.getResults().setFavactive("0");
                                        img.setImageDrawable(fragment.getActivity().getResources().getDrawable(
                                                2131232225));
                                    } else if (details != null) {
                                        details.getResults().setFavactive("1");
                                        img.setImageDrawable(fragment.getActivity().getResources().getDrawable(
                                                2131232224));
                                    }
                                } else {
                                    HomepageUtils.showBottomToast(fragment.getActivity(), VectorApp.getInstance().getResources().getString(R.string.some_error));
                                }
                            } catch (Exception e) {
                                // A parse failure returns before the map screen is notified, so
                                // that screen is never told about a state that was not updated.
                                e.printStackTrace();
                                return;
                            }

                            try {
                                // If the foreground activity is the map screen, the doc id and the
                                // new flag are pushed to it so it shows the same favorite state as
                                // this page. Errors are ignored because the toggle itself has
                                // already succeeded.
                                if (VectorApp.getInstance().getCurrentActivity() != null && VectorApp.getInstance().getCurrentActivity() instanceof MainActivity) {
                                    if (details != null)
                                        ((MainActivity) VectorApp.getInstance().getCurrentActivity()).updateFavorite(details.getDocId(), details.getResults().getFavactive());
                                }
                            } catch (Exception e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server errors show the same failure toast, and the local
                            // flag is not touched.
                            HomepageUtils.showBottomToast(fragment.getActivity(), VectorApp.getInstance().getResources().getString(R.string.some_error));
                        }
                    }) {
                // Every attempt, including the retry, sends the shared header set.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };
            stringRequest.setRetryPolicy(retryPolicy);
            try {
                // Caching is disabled so that a repeated toggle always reaches the server instead
                // of replaying a stored response.
                stringRequest.setShouldCache(false);
                VectorApp.getInstance().publishEvent("fav_api");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Queued under the fav_api tag, the same name passed to publishEvent just above.
            VectorApp.getInstance().addToTaggedQueue(stringRequest, "fav_api");
        } else {
            // calledFrom and pagefrom travel to the login screen as one JSON string in
            // VERIFICATIONOBJ. The result comes back to the fragment under request code 994.
            Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "compfav");
                obj.put("pagefrom", AnalyticsEvents.getBzdetPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", obj.toString());
            fragment.startActivityForResult(i, 994);
        }
    }

    /**
     * Schedules a repeating task from newRefreshTask, built with the holder and resultCount, which
     * first fires after 5 seconds and then every 5 seconds. It requires more than one result and
     * is skipped while isExpanded2 is true. For example, resultCount 1 never scrolls, while
     * resultCount 4 schedules exactly one task.
     */
    public void startAutoScroll(MultiSectionHolder holder) {
        if (resultCount > 1 && !isExpanded2) {
            if (refreshTimer == null)
                refreshTimer = new Timer();
            else {
                // The old timer is purged and cancelled before a new one is created, so two timers
                // never drive the same holder.
                refreshTimer.purge();
                refreshTimer.cancel();
                refreshTimer = null;
                refreshTimer = new Timer();
            }

            isExpanded2 = true;
            refreshTimer.schedule(this.newRefreshTask(holder, resultCount), 5000, 5000);
        }
    }

    /**
     * Runs only when the current URL contains jdpay. It logs a dtlpg/jdpay analytics event, adding
     * vertical "71" when isHotel is "1", then opens the UPI deep-linking screen with the URL, an
     * optional business picture and launch flags.
     */
    public void openJdPay() {
        if (currentUrl != null && currentUrl.contains("jdpay")) {

            // Analytics problems are swallowed so that the payment screen still opens.
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                map.put(AnalyticsTracker.KEY_SECTION, "jdpay");
                if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                    map.put(AnalyticsTracker.KEY_VERTICAL, "71");
                }

                AnalyticsTracker.getInstance().logParams(map);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            Intent i = new Intent(fragment.getActivity(), UpiDeepLinking.class);
            i.putExtra("url", currentUrl);
            try {
                // The picture is the first dn entry concatenated with the first res item's it
                // value. It is added only when both lists are non-empty, and any exception simply
                // leaves it out.
                if (details.getCatalogueData() != null && details.getResults().getCatalogue() != null && details.getResults().getCatalogue().getDn() != null && details.getResults().getCatalogue().getDn().size() > 0
                        && details.getResults().getCatalogue().getRes() != null && details.getResults().getCatalogue().getRes().size() > 0) {
                    i.putExtra("comppic", details.getResults().getCatalogue().getDn().get(0) + details.getResults().getCatalogue().getRes().get(0).getIt());
                }
            } catch (Exception e) {
            }
            i.putExtra("frmlaunchinternal", true);
            // fromjdpay needs the /jdpay path, which is stricter than the jdpay test above. A URL
            // containing jdpay only in its query opens the screen without this flag.
            if (currentUrl.contains("/jdpay") || currentUrl.contains("/jdpay2"))
                i.putExtra("fromjdpay", true);
            fragment.startActivity(i);
        }
    }

    /**
     * Opens the mail enquiry screen. The name extra prefers the nameln value when it is non-empty
     * and otherwise falls back to the plain name. Area, doc id and city come from the same
     * results, so details must already be loaded.
     */
    public void sendEnquiryMail() {
        Intent emailIntent = new Intent(fragment.getActivity(), SendEnquiryByMail.class);
        emailIntent.putExtra("ContractName", HomepageUtils.isNonEmpty(details.getResults().getNameln()) ? details.getResults().getNameln() : details.getResults().getName());
        emailIntent.putExtra("ContractAddress", details.getResults().getArea());
        emailIntent.putExtra("DocID", details.getDocId());
        emailIntent.putExtra("City", details.getResults().getCity());
        fragment.getActivity().startActivity(emailIntent);
    }

    /**
     * Returns the position itself as the view type, so every row has its own type and a holder is
     * only ever recycled into the same position. For example, row 5 reports type 5, so the mapping
     * from type to holder must be keyed by position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public void saveUserData(JSONObject data) {

    }

    @Override
    public void dialPhone(String contact) {

    }

    @Override
    public void shareText(String url) {
    }

    @Override
    public void saveSearch(JSONObject request) {

    }

    @Override
    public void openExternalBrowser(String url) {

    }

    /**
     * A link the page's web section asks to open, opened as the app opens URLs.
     */
    @Override
    public void openUrl(String url) {
        HomepageHelper.openUrl(fragment.getActivity(), url);
    }

    @Override
    public void openLink(String url) {

    }

    @Override
    public void openMap(String addr) {

    }

    @Override
    public void openVideo(String videoId) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void setHeader(String value) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void setLocation(JSONObject currentLoc) {

    }

    @Override
    public void setLoading(String flag) {

    }

    @Override
    public void openNativeScreen(String screenName) {

    }

    @Override
    public void openDeepLink(String deepLink) {

    }

    @Override
    public void startLogin(JSONObject loginData) {

    }

    @Override
    public void showAd(JSONObject adData) {

    }

    @Override
    public void setStorageItem(String key, String data) {

    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void hideCustomView() {

    }

    @Override
    public void createWindow(Message message, int value) {

    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void postMessage(JSONObject jsonObj, String messageString) {

    }

    @Override
    public void loadPageData(JSONObject origin) {
    }

    @Override
    public void sendNotification(JSONObject jsonObj) {

    }

    @Override
    public void requestPermission(String json) {

    }

    @Override
    public void setTitle(String value) {

    }

    @Override
    public void isCancelSecurity() {

    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestType, int currentPageValue) {

    }

    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> uri, Uri acceptType) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> uri, Uri acceptType) {

    }

    @Override
    public void logEvent(String response) {

    }

    @Override
    public void submitForm(JSONObject response) {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void updateCart(JSONObject updateCart) {

    }

    @Override
    public void reload() {

    }

    public void handleMessage(String message) {

    }

    /**
     * Both the view-all text and its icon lead to the same routing, using the action URL captured
     * when the holder is built.
     */
    /**
     * Holder for the hotel price card: the price rows go into titleLayout, the check-in and
     * check-out dates and the adult count into subtitleText, valueText and ratingText, the
     * listing's own price message into the right panel, and the price-trend summary into the left
     * panel.
     */
    public class AmenityHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public Sectiontab section;
        public LinearLayout titleLayout;
        public LinearLayout subtitleLayout;
        public TextView titleText;
        public TextView subtitleText;
        public TextView ratingText;
        public TextView valueText;
        public TextView captionText;
        public RelativeLayout rightPanel;
        public ImageView rightIcon;
        public RelativeLayout leftPanel;
        public TextView countText;
        public ImageView arrowIcon;
        public TextView trendTitleText;
        public TextView trendText;
        public View dividerView;
        public View bottomDivider;

        public AmenityHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            rootView = itemView;
            section = sectiontab;
            titleLayout = itemView.findViewById(R.id.price_rows_layout);
            subtitleLayout = itemView.findViewById(R.id.price_stay_layout);
            titleText = itemView.findViewById(R.id.price_title_text);
            subtitleText = itemView.findViewById(R.id.price_dates_text);
            ratingText = itemView.findViewById(R.id.price_adults_text);
            valueText = itemView.findViewById(R.id.price_checkout_text);
            captionText = itemView.findViewById(R.id.price_msg_text);
            rightPanel = itemView.findViewById(R.id.price_msg_layout);
            rightIcon = itemView.findViewById(R.id.price_msg_icon);
            leftPanel = itemView.findViewById(R.id.price_trend_layout);
            countText = itemView.findViewById(R.id.price_trend_count_text);
            arrowIcon = itemView.findViewById(R.id.price_trend_icon);
            trendTitleText = itemView.findViewById(R.id.price_trend_title_text);
            trendText = itemView.findViewById(R.id.price_trend_text);
            dividerView = itemView.findViewById(R.id.price_divider);
            bottomDivider = itemView.findViewById(R.id.price_bottom_divider);
        }
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        RecyclerView photoList;
        TextView titleView;
        TextView viewAll;
        ImageView viewAllIcon;
        private String viewAllUrl = "";

        public PhotoHolder(View v, String jdActionUrl) {
            super(v);
            viewAll = v.findViewById(2131370070);
            viewAllIcon = v.findViewById(R.id.iv_view_more);
            photoList = v.findViewById(2131368282);
            titleView = v.findViewById(R.id.title);
            this.viewAllUrl = jdActionUrl;
            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductViewAll(v);
                }
            });

            viewAllIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductViewAllByIcon(v);
                }
            });
        }

        /**
         * A blank URL ignores the tap. Without fragment.locationJson the click is still tracked,
         * but nothing is saved or opened.
         */
        private void openProductViewAll(View v) {
            if (viewAllUrl != null && viewAllUrl.trim().length() > 0) {

                AnalyticsTracker.getInstance().trackClick("dtlpg", "prod_carousal_viewall");
                if (fragment.locationJson != null) {
                    // Maps location fields to the keys stored below: pcode becomes pincode, lat
                    // and long become xlat and xlon, and area fills both area and oval. For
                    // example, city A, area B and pcode 123456 store pincode 123456 and oval B.
                    // Missing keys become empty strings through optString.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("city", fragment.locationJson.optString("city"));
                        object.put("area", fragment.locationJson.optString("area"));
                        object.put("dcity", fragment.locationJson.optString("dcity"));
                        object.put("pincode", fragment.locationJson.optString("pcode"));
                        object.put("oval", fragment.locationJson.optString("area"));
                        object.put("xlat", fragment.locationJson.optString("lat"));
                        object.put("xlon", fragment.locationJson.optString("long"));

                        // Both preference keys are written before routing, so anything the routed
                        // screen reads from them already holds this location.
                        PrefUtil.putString2(VectorApp.getInstance(),
                                "jd_user_pincode", object.toString());
                        PrefUtil.putString2(VectorApp.getInstance(),
                                "jd_user_selected_previous_pincode", object.toString());

                        DeepLinkRouter.getInstance().routeUrl(fragment.getActivity(), viewAllUrl, null, null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        /**
         * Same flow as openProductViewAll, triggered by the icon. A change to one of the two
         * should be mirrored in the other.
         */
        private void openProductViewAllByIcon(View v) {
            if (viewAllUrl != null && viewAllUrl.trim().length() > 0) {

                AnalyticsTracker.getInstance().trackClick("dtlpg", "prod_carousal_viewall");
                if (fragment.locationJson != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("city", fragment.locationJson.optString("city"));
                        object.put("area", fragment.locationJson.optString("area"));
                        object.put("dcity", fragment.locationJson.optString("dcity"));
                        object.put("pincode", fragment.locationJson.optString("pcode"));
                        object.put("oval", fragment.locationJson.optString("area"));
                        object.put("xlat", fragment.locationJson.optString("lat"));
                        object.put("xlon", fragment.locationJson.optString("long"));

                        PrefUtil.putString2(VectorApp.getInstance(),
                                "jd_user_pincode", object.toString());
                        PrefUtil.putString2(VectorApp.getInstance(),
                                "jd_user_selected_previous_pincode", object.toString());

                        DeepLinkRouter.getInstance().routeUrl(fragment.getActivity(), viewAllUrl, null, null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Holds a voucher list and a view-all link that opens the voucher screen for this section.
     */
    private class RatingHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        TextView titleView;
        TextView viewAllView;
        RecyclerView voucherList;

        public RatingHolder(@NonNull View v, Sectiontab sectionTab) {
            super(v);
            this.section = sectionTab;
            titleView = v.findViewById(2131370122);
            viewAllView = v.findViewById(2131370069);
            voucherList = v.findViewById(2131368302);
            viewAllView.setOnClickListener(view -> openVoucher(view));
        }

        /**
         * Passes the business identity, the search referral, the hot category id and the section's
         * tab name (used as the screen header). It then applies custom transition animations and
         * logs a dtlpg/gc_viewmore click. details must already be loaded.
         */
        private void openVoucher(View v) {
            Intent vIntent = new Intent(fragment.getActivity(), VoucherActivity.class);
            vIntent.putExtra("docId", details.getDocId());
            vIntent.putExtra("compname", details.getResults().getName());
            vIntent.putExtra("compcity", details.getResults().getCity());
            vIntent.putExtra("comparea", details.getResults().getArea());
            vIntent.putExtra("searchReferrer", details.getSearchreferal());
            vIntent.putExtra("hotcatid", details.getResults().getHot_cnid());
            vIntent.putExtra("voucherHeader", section.getTabname());
            fragment.startActivity(vIntent);
            fragment.getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
            AnalyticsTracker.getInstance().trackClick("dtlpg", "gc_viewmore");
        }
    }

/*
 * Holds the view-holder types for a RecyclerView adapter that builds a detail page out of many
 * differently laid-out sections. Each holder looks up its child views by resource ID once, in its
 * constructor, and keeps them in fields so that binding code can fill them without searching the
 * view tree again. Most holders also keep the Sectiontab they were created for. Because every
 * holder is a non-static inner class, each one carries a reference to its enclosing adapter and
 * can read the adapter's fields, such as the fragment. Holders are reused by RecyclerView, so
 * anything set in a constructor runs once per holder and not once per bind.
 */
/**
 * Acts as the adapter for the detail page and also implements a long list of listener and callback
 * interfaces, so the adapter itself can be passed wherever those callbacks are expected. The
 * holder classes below are inner classes rather than static ones, so a holder can only be created
 * through an adapter instance. Through that instance a holder can reach the adapter's fields, such
 * as fragment. Each holder type is built for one layout, and a finder cast to the wrong view class
 * fails with a ClassCastException when the holder is constructed.
 */
    /**
     * Holder for the large multi-part section that has a media pager, name, rating, media and
     * action buttons, open-hours status and a closable banner. Some found views go into fields and
     * others into constructor locals. Only the fields can be reached once construction ends.
     */
    public class MultiSectionHolder extends RecyclerView.ViewHolder {
        public View rootView;
        /**
         * Private, yet the enclosing adapter can still read and assign it, because Java lets an
         * outer class reach the private members of its inner classes.
         */
        private Sectiontab section;
        public ViewPager viewPager;
        public TextView counterText;
        public ImageView overlayIcon;
        public LinearLayout mediaLayout;
        private final TextView nameText;
        private final TextView categoryText;
        private final ImageView verifiedIcon;
        private final TextView ratingCountText;
        private final TextView ratingText;
        /** The listing's name and its pay button, which shows the image banner's icon. */
        public TextView addressText;
        public AppCompatImageView bookmarkIcon;
        private RelativeLayout videoLayout;
        private final ImageView videoIcon;
        private RelativeLayout photoLayout;
        private final ImageView photoIcon;
        public TextView photoCountText;
        public LinearLayout ratingLayout;
        public LinearLayout actionLayout;
        private RelativeLayout claimLayout;
        private AppCompatImageView claimIcon;
        private final TextView claimText;
        private RelativeLayout reviewLayout;
        /**
         * This is the RatingBar from the resultpage package, written out in full because the
         * imported name RatingBar refers to the hedgehog class that RateHolder uses.
         */
        private com.velrevan.search.resultpage.RatingBar ratingBar;
        private AppCompatImageView favouriteIcon;
        private RelativeLayout favouriteLayout;
        private final TextView favouriteText;
        private LinearLayout statusLayout;
        private RelativeLayout statusContainer;
        private final TextView statusText;
        private final TextView timingText;
        private final TextView hoursText;
        private final TextView closedText;
        private final TextView openText;
        private final TextView dayText;
        private final TextView statusSuffixText;
        private RelativeLayout bannerLayout;
        private AppCompatImageView bannerCloseIcon;
        public View bottomDivider;
        private TextView tagText;
        /** The company card's views (bindCompanyCard). */
        public Sectiontab sectionTab;
        public TextView callPromptView;
        public View callPromptContainer;
        public RelativeLayout offerBannerLayout;
        public LinearLayout strikeOfferLayout;
        public TextView priceText;
        public TextView strikePriceText;
        public TextView strikeOfferText;
        public TextView strikeOfferPriceText;
        public TextView offerHeadingText;
        public TextView offerPriceText;
        public TextView offerSubText;
        public TextView companyNameText;
        public TextView companyAreaText;
        public ImageView userImage;
        public ImageView favoriteIcon;
        public ViewPager imagePager;
        public TextView pagerIndicator;
        public LinearLayout imageCountText;
        public View emptyCatalogueView;
        public RelativeLayout callLayout;
        public ImageView callIcon;
        public RelativeLayout locationLayout;
        public ImageView locationIcon;
        public RelativeLayout servicesLayout;
        public ImageView servicesIcon;
        public TextView servicesText;
        public RelativeLayout menuLayout;
        public ImageView menuIcon;
        public TextView menuText;

        /**
         * The section passed in is stored as given, with no copy and no null check. Every
         * findViewById here returns null if the inflated layout has no view with that ID, so a
         * layout change shows up only later, as a null field.
         */
        public MultiSectionHolder(View itemView, Sectiontab data) {
            super(itemView);
            rootView = itemView;
            section = data;
            viewPager = (ViewPager) itemView.findViewById(R.id.detail_banner_viewPager);
            counterText = (TextView) itemView.findViewById(2131365164);
            overlayIcon = (ImageView) itemView.findViewById(2131370441);
            mediaLayout = (LinearLayout) itemView.findViewById(2131366204);
            nameText = (TextView) itemView.findViewById(2131368854);
            categoryText = (TextView) itemView.findViewById(2131363221);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.favIcon);
            addressText = (TextView) itemView.findViewById(2131364530);
            ratingCountText = (TextView) itemView.findViewById(2131369680);
            ratingText = (TextView) itemView.findViewById(R.id.txt_rating);
            videoLayout = (RelativeLayout) itemView.findViewById(2131362698);
            videoIcon = (ImageView) itemView.findViewById(2131362696);
            photoLayout = (RelativeLayout) itemView.findViewById(2131365957);
            photoIcon = (ImageView) itemView.findViewById(2131365954);
            photoCountText = (TextView) itemView.findViewById(2131370085);
            RelativeLayout pagerLayout = (RelativeLayout) itemView.findViewById(2131363690);
            ImageView pagerIcon = (ImageView) itemView.findViewById(2131363682);
            ratingLayout = (LinearLayout) itemView.findViewById(2131369679);
            RelativeLayout offerLayout = (RelativeLayout) itemView.findViewById(2131366681);
            actionLayout = (LinearLayout) itemView.findViewById(R.id.pager_dots);
            claimLayout = (RelativeLayout) itemView.findViewById(2131363730);
            claimIcon = (AppCompatImageView) itemView.findViewById(2131364932);
            claimText = (TextView) itemView.findViewById(2131368667);
            reviewLayout = (RelativeLayout) itemView.findViewById(2131368613);
            // Looks up from rootView instead of itemView. Both hold the same View, so the result
            // is the same as the other lookups.
            ratingBar = (com.velrevan.search.resultpage.RatingBar) rootView.findViewById(2131367707);
            favouriteIcon = (AppCompatImageView) rootView.findViewById(2131362964);
            favouriteLayout = (RelativeLayout) rootView.findViewById(2131362965);
            favouriteText = (TextView) rootView.findViewById(2131363709);
            statusLayout = (LinearLayout) itemView.findViewById(2131367269);
            statusContainer = (RelativeLayout) itemView.findViewById(2131367270);
            statusText = (TextView) itemView.findViewById(R.id.price);
            timingText = (TextView) itemView.findViewById(2131369183);
            hoursText = (TextView) itemView.findViewById(2131366817);
            closedText = (TextView) itemView.findViewById(2131363594);
            openText = (TextView) itemView.findViewById(2131367279);
            dayText = (TextView) itemView.findViewById(2131366824);
            statusSuffixText = (TextView) itemView.findViewById(2131367256);
            TextView detailText = (TextView) itemView.findViewById(R.id.doctor_node);
            TextView offerTitleText = (TextView) itemView.findViewById(2131366674);
            LinearLayout offerContentLayout = (LinearLayout) itemView.findViewById(R.id.node3lay);
            ImageView offerIcon = (ImageView) itemView.findViewById(R.id.jdtrustedlay);
            AppCompatImageView badgeIcon = (AppCompatImageView) itemView.findViewById(R.id.veifiedlay);
            TextView offerSubtitleText = (TextView) itemView.findViewById(2131366679);
            TextView pagerCountText = (TextView) itemView.findViewById(2131363694);
            bannerLayout = (RelativeLayout) itemView.findViewById(R.id.uploadImageIndexzero);
            bookmarkIcon = (AppCompatImageView) itemView.findViewById(R.id.jdPayButton);
            bannerCloseIcon = (AppCompatImageView) itemView.findViewById(R.id.jdPayButtonc2);
            bottomDivider = itemView.findViewById(2131365227);
            tagText = (TextView) itemView.findViewById(R.id.text_message);
            sectionTab = data;
            callPromptView = itemView.findViewById(R.id.call_prompt_view);
            callPromptContainer = itemView.findViewById(R.id.call_prompt_container);
            offerBannerLayout = itemView.findViewById(R.id.offer_banner_layout);
            strikeOfferLayout = itemView.findViewById(R.id.strike_offer_layout);
            priceText = itemView.findViewById(R.id.price_text);
            strikePriceText = itemView.findViewById(R.id.strike_price_text);
            strikeOfferText = itemView.findViewById(R.id.strike_offer_text);
            strikeOfferPriceText = itemView.findViewById(R.id.strike_offer_price_text);
            offerHeadingText = itemView.findViewById(R.id.offer_heading_text);
            offerPriceText = itemView.findViewById(R.id.offer_price_text);
            offerSubText = itemView.findViewById(R.id.offer_sub_text);
            companyNameText = itemView.findViewById(R.id.company_name_text);
            companyAreaText = itemView.findViewById(R.id.company_area_text);
            userImage = itemView.findViewById(R.id.user_image);
            favoriteIcon = itemView.findViewById(R.id.favorite_icon);
            imagePager = itemView.findViewById(R.id.image_pager);
            pagerIndicator = itemView.findViewById(R.id.pager_indicator);
            imageCountText = itemView.findViewById(R.id.image_count_layout);
            emptyCatalogueView = itemView.findViewById(R.id.empty_catalogue_view);
            callLayout = itemView.findViewById(R.id.call_layout);
            callIcon = itemView.findViewById(R.id.call_icon);
            locationLayout = itemView.findViewById(R.id.location_layout);
            locationIcon = itemView.findViewById(R.id.location_icon);
            servicesLayout = itemView.findViewById(R.id.services_layout);
            servicesIcon = itemView.findViewById(R.id.services_icon);
            servicesText = itemView.findViewById(R.id.services_text);
            menuLayout = itemView.findViewById(R.id.menu_layout);
            menuIcon = itemView.findViewById(R.id.menu_icon);
            menuText = itemView.findViewById(R.id.menu_text);
        }
    }

    /**
     * Holder for a listing-style row with a badge, title, subtitle, price, rating, distance, an
     * action area and a horizontal item list.
     */
    public class ActionHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private RelativeLayout badgeLayout;
        private ImageView iconView;
        public TextView titleText;
        public TextView subtitleText;
        public TextView priceText;
        public TextView ratingText;
        public TextView distanceText;
        public LinearLayout actionLayout;
        public RecyclerView itemList;



        /**
         * Unlike most holders here, this one reads adapter state during construction, through the
         * implicit outer-instance reference, so it depends on fragment already being set.
         */
        public ActionHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            badgeLayout = (RelativeLayout) itemView.findViewById(2131364528);
            iconView = (ImageView) itemView.findViewById(2131367693);
            titleText = (TextView) itemView.findViewById(2131364529);
            subtitleText = (TextView) itemView.findViewById(R.id.ratingvalue);
            priceText = (TextView) itemView.findViewById(2131369680);
            ratingText = (TextView) itemView.findViewById(R.id.rev_text);


            ImageView icon1 = (ImageView) itemView.findViewById(2131367691);
            ImageView icon2 = (ImageView) itemView.findViewById(2131367692);
            // icon3 uses the same ID as iconView above, so both refer to the same view if the
            // layout has one.
            ImageView icon3 = (ImageView) itemView.findViewById(2131367693);


            distanceText = (TextView) itemView.findViewById(2131366790);
            actionLayout = (LinearLayout) itemView.findViewById(R.id.recent_rating_layout);
            itemList = (RecyclerView) itemView.findViewById(R.id.recent_rating_recycler_view);
            // Sets the layout manager once per holder. RecyclerView needs one before it can lay
            // out children, and because holders are reused, every later bind keeps this
            // horizontal, non-reversed orientation. The activity from the fragment supplies the
            // Context. If the fragment is detached, getActivity returns null at this point.
            itemList.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }

    }

    /**
     * Holds a final nested RecyclerView for hotel reviews plus the root view, and does not extend
     * BaseReviewHolder, so it uses a different list ID.
     */
    public class HotelReviewsHolder extends RecyclerView.ViewHolder {
        public final RecyclerView itemList;
        public View rootView;


        public HotelReviewsHolder(View itemView) {
            super(itemView);
            itemList = (RecyclerView) itemView.findViewById(2131368930);
            rootView = itemView;
        }
    }

    /**
     * Holder for a detail block with a key, a title, a description and a value, a "more" control,
     * a link row, an optional note, and two dividers that can be toggled separately.
     */
    public class DetailTitleHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LinearLayout contentLayout;
        public TextView keyView;
        public LinearLayout dataLayout;
        public TextView titleText;
        public TextView descriptionText;
        public TextView valueText;
        public TextView moreText;
        public ImageView moreIcon;
        public RelativeLayout moreLayout;
        public RelativeLayout linkLayout;
        public ImageView linkIcon;
        public TextView linkText;
        public View dividerView;
        public TextView noteTitleText;
        public TextView noteText;
        public View bottomDivider;

        /**
         * The section argument is accepted but not stored, unlike most holders here, so this
         * holder keeps no Sectiontab of its own.
         */
        public DetailTitleHolder(View itemView, Sectiontab data) {
            super(itemView);
            rootView = itemView;
            contentLayout = (LinearLayout) itemView.findViewById(R.id.mainlay);
            keyView = (TextView) itemView.findViewById(2131366201);
            dataLayout = (LinearLayout) itemView.findViewById(2131366990);
            titleText = (TextView) itemView.findViewById(2131363572);
            descriptionText = (TextView) itemView.findViewById(2131364545);
            valueText = (TextView) itemView.findViewById(2131369807);
            moreText = (TextView) itemView.findViewById(2131368323);
            moreIcon = (ImageView) itemView.findViewById(2131368321);
            moreLayout = (RelativeLayout) itemView.findViewById(2131368322);
            linkLayout = (RelativeLayout) itemView.findViewById(R.id.jdpricelay);
            linkIcon = (ImageView) itemView.findViewById(R.id.jdpriceicon);
            linkText = (TextView) itemView.findViewById(R.id.jdpricetext);
            dividerView = itemView.findViewById(2131364892);
            noteTitleText = (TextView) itemView.findViewById(2131367608);
            noteText = (TextView) itemView.findViewById(2131367607);
            bottomDivider = itemView.findViewById(2131363750);
        }
    }

}

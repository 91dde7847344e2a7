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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.velrevan.search.callback.ClickListener;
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

/**
 * One adapter handles every section type and also acts as the listener for many callback
 * interfaces, so holders and click handlers report back to this same instance.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        OnPositionSelectedListener, ResponseListener, SocialActionListener, JsBridge,
        WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener,
        SocialActionListener2 {
    public DetailsPageDefaultModel detailsHost;
    DetailPageFragment fragment = null;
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
    private int lastPosition;
    private int catalogueMode = 0;
    public ResultPageData pageController;
    public NewDetailsPojo details;
    private boolean isScrolling;
    private int pendingCount;
    public VideoPagerAdapter contentHelper;
    TabHolder tabHolder;
    private boolean contentLoaded = false;
    int resultCount = 0;
    boolean isExpanded2 = false;
    private int lastIndex = 0;
    private int arrowRotation = 0;
    List<QuickinfoBean> quickInfoList = null;
    boolean expanded = false;
    public boolean editable = false;
    int arrowRotation2 = 0;
    int clickCount = 0;
    public int pageNumber = 1;
    public int maxItems = 3;
    boolean isExpanded = false;
    private float overallRating;
    Rect visibleRect = new Rect();
    Rect visibleRect2 = new Rect();
    private Timer refreshTimer;
    /**
     * Raw detail JSON, read for localized fields such as "nameln", "arealn", "addressln" and the
     * "AlsoListedIn" array, while typed values come from details.
     */
    private JSONObject extraJson;

    /**
     * Stores shared references only and inflates nothing; extraJson must describe the same listing
     * as newDetailsPojo, because binders read them side by side at matching indexes.
     */
    public DetailPageAdapter2(ArrayList<Sectiontab> sectionTabList, DetailPageFragment detailPageFragment,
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
        JSONObject servicesObj = fragment.detailsJson.optJSONObject("services");
        if (servicesObj != null) {
            String tabName = section.getTabnameln() != null && section.getTabnameln().length() > 0 ? section.getTabnameln()
                    : section.getTabname();
            HotelPriceSheetFragment fragment5 = HotelPriceSheetFragment.newInstance("Key_MultiValues",
                    fragment.detailsJson.optJSONObject("services").toString(), tabName, details, fragment);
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
                        if (!fragment.reportErrorFlag.equals("1")) {
                            itemView = fragment.getActivity().getLayoutInflater().inflate(R.layout.phone_category,
                                    null);
                        } else {
                            if (!fragment.isEditable) {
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
            // is added only when distance is non-empty and the plain field is used; for example,
            // area "X" with an empty arealn and distance "2 km" shows "X - 2 km", while a
            // non-empty arealn is shown alone.
            if (results.getArea() != null && !results.getArea().equals("") && results.getDistance().equals("")) {
                holderInfo.nameText.setVisibility(View.VISIBLE);
                holderInfo.nameText.setText(extraJson.optString("arealn") != null && extraJson.optString("arealn").length() > 0 ? extraJson.optString("arealn") : extraJson.optString("area"));
            } else if (results.getArea() != null && !results.getArea().equals("")) {
                holderInfo.nameText.setVisibility(View.VISIBLE);
                holderInfo.nameText.setText(extraJson.optString("arealn") != null && extraJson.optString("arealn").length() > 0 ? extraJson.optString("arealn") : extraJson.optString("area") + " - " + results.getDistance());
            } else if (results.getAddress() != null && !results.getAddress().isEmpty()) {
                holderInfo.nameText.setVisibility(View.VISIBLE);
                if (results.getDistance().equals("")) {
                    holderInfo.nameText.setText(extraJson.optString("addressln") != null && extraJson.optString("addressln").length() > 0 ? extraJson.optString("addressln") : extraJson.optString("address"));
                } else {
                    holderInfo.nameText.setText(extraJson.optString("addressln") != null && extraJson.optString("addressln").length() > 0 ? extraJson.optString("addressln") : extraJson.optString("address") + " - " + results.getDistance());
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
                    if (fragment != null && fragment.jdpayUrl != null && fragment.jdpayUrl.length() > 0)
                        currentUrl = fragment.jdpayUrl;
                }
            } catch (Exception e) {
                currentUrl = fragment.jdpayUrl;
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
                            .F();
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

}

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
package com.velrevan.search.detailpage;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.callback.ClickListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.movieresultpage.DateItem;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One object serves as the RecyclerView adapter and implements every interface in this list, so
 * binding code and click handlers share the same details, fragment and tab-selection fields.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {

    public ResultPageData pageController;
    /**
     * Parsed detail-page response read by offer binding, lead tracking and map opening; nearly
     * every read goes through getResults(), which is why most of those callers wrap their reads in
     * try blocks.
     */
    public NewDetailsPojo details;
    public DetailsPageDefaultModel detailsHost;
    private String currentUrl = "";
    /**
     * Host fragment, null until assigned; populateMovieLayout, bindOffersTab, the calendar helpers
     * and the tab handlers dereference it with no null check, so it must be set before any of them
     * run.
     */
    DetailPageFragment fragment = null;
    boolean expanded = false;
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
    ReviewFeedAdapter adapter;
    /**
     * Set by each date-tab handler to the same 1-based tab number it stores in pageNumber.
     */
    private int pendingCount;
    private LinearLayoutManager layoutManager;

    /**
     * Holder for a titled horizontal list; it keeps the Sectiontab that configured the row so
     * binding can read its tab name, usenode and view type.
     */
    private class HorizontalListHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        TextView titleView;
        RecyclerView itemList;

        public HorizontalListHolder(@NonNull View itemView, Sectiontab section) {
            super(itemView);
            this.section = section;
            titleView = itemView.findViewById(R.id.titleview);
            itemList = itemView.findViewById(R.id.list);
        }
    }

    /**
     * Holder for the contact row that keeps the phone, address and first-amenity views, the
     * amenities and action layouts, and the section that supplied the contact data.
     */
    public class AmenitiesHolder extends RecyclerView.ViewHolder {
        public TextView firstAmenity;
        public TextView phoneView;
        public TextView addressView;
        public LinearLayout amenitiesRow;
        public Sectiontab contactData;
        public View itemView;
        public LinearLayout actionLayout;

        public AmenitiesHolder(View itemView, Sectiontab contactData) {
            super(itemView);
            firstAmenity = (TextView) itemView.findViewById(R.id.first_amenity);
            phoneView = (TextView) itemView.findViewById(R.id.text2);
            addressView = (TextView) itemView.findViewById(R.id.address_text);
            TextView timingsButton = (TextView) itemView.findViewById(R.id.stdwise_timings_link);
            amenitiesRow = (LinearLayout) itemView.findViewById(R.id.amenities_row);
            actionLayout = (LinearLayout) itemView.findViewById(R.id.btn_next_claim_button);
            LinearLayout clearanceDetails = (LinearLayout) itemView.findViewById(R.id.layout_clearence_detail);
            TextView keyButton = (TextView) itemView.findViewById(R.id.tv_add_key);
            this.contactData = contactData;
            this.itemView = itemView;
        }
    }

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
                    } else if (currItem.isEnabled()) {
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
                    if (currItem.isEnabled()) {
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
                                    fragment.fetchMovieTimings(currItem.getDateKey(), currItem.getDateLabel(), true);
                                }
                                maxItems = finalI;
                            }
                        });
                    }


                    break;
                // Index 4 fills tab 2 using the same label, colour and click rules as tab 1.
                case 4:
                    tv_time2.setText(((DateItem) currItem).getDayName().substring(0, 1).toUpperCase() +
                            ((DateItem) currItem).getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (((DateItem) currItem).getDayOfMonth() != null && (((DateItem) currItem).getDayOfMonth()).length() == 1) {

                            tv_fare2.setText((((DateItem) currItem).getDayOfMonth()));
                        } else {
                            tv_fare2.setText((((DateItem) currItem).getDayOfMonth()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == i) {
                        tv_time2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        tv_fare2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab2, R.drawable.ic_tabs_selected);
                    } else if (currItem.isEnabled()) {
                        tv_time2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        tv_fare2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab2, R.drawable.ic_tabs_unselected);
                    } else {
                        tv_time2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        tv_fare2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab2, R.drawable.ic_tabs_unselected);
                    }


                    if (currItem.isEnabled()) {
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
                                    fragment.fetchMovieTimings(currItem.getDateKey(), currItem.getDateLabel(), true);
                                }
                                maxItems = finalI;
                            }
                        });
                    }

                    break;
                // Index 5 fills tab 3 under the same rules.
                case 5:

                    tv_time3.setText(((DateItem) currItem).getDayName().substring(0, 1).toUpperCase() +
                            ((DateItem) currItem).getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (((DateItem) currItem).getDayOfMonth() != null && (((DateItem) currItem).getDayOfMonth()).length() == 1) {

                            tv_fare3.setText((((DateItem) currItem).getDayOfMonth()));
                        } else {
                            tv_fare3.setText((((DateItem) currItem).getDayOfMonth()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == i) {
                        tv_time3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        tv_fare3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab3, R.drawable.ic_tabs_selected);
                    } else if (currItem.isEnabled()) {
                        tv_time3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        tv_fare3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab3, R.drawable.ic_tabs_unselected);
                    } else {
                        tv_time3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        tv_fare3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab3, R.drawable.ic_tabs_unselected);
                    }


                    if (currItem.isEnabled()) {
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
                                    fragment.fetchMovieTimings(currItem.getDateKey(), currItem.getDateLabel(), true);
                                }
                                maxItems = finalI;
                            }
                        });
                    }
                    break;
                // Index 6 fills tab 4 under the same rules.
                case 6:

                    tv_time4.setText(((DateItem) currItem).getDayName().substring(0, 1).toUpperCase() +
                            ((DateItem) currItem).getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (((DateItem) currItem).getDayOfMonth() != null && (((DateItem) currItem).getDayOfMonth()).length() == 1) {

                            tv_fare4.setText((((DateItem) currItem).getDayOfMonth()));
                        } else {
                            tv_fare4.setText((((DateItem) currItem).getDayOfMonth()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == i) {
                        tv_time4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        tv_fare4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab4, R.drawable.ic_tabs_selected);
                    } else if (currItem.isEnabled()) {
                        tv_time4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        tv_fare4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab4, R.drawable.ic_tabs_unselected);
                    } else {
                        tv_time4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        tv_fare4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab4, R.drawable.ic_tabs_unselected);
                    }

                    if (currItem.isEnabled()) {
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
                                    fragment.fetchMovieTimings(currItem.getDateKey(), currItem.getDateLabel(), true);
                                }
                                maxItems = finalI;
                            }
                        });
                    }

                    break;
                // Index 7 fills tab 5, the last tab; no later index has a tab.
                case 7:
                    tv_time5.setText(((DateItem) currItem).getDayName().substring(0, 1).toUpperCase() +
                            ((DateItem) currItem).getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (((DateItem) currItem).getDayOfMonth() != null && (((DateItem) currItem).getDayOfMonth()).length() == 1) {

                            tv_fare5.setText((((DateItem) currItem).getDayOfMonth()));
                        } else {
                            tv_fare5.setText((((DateItem) currItem).getDayOfMonth()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == i) {
                        tv_time5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        tv_fare5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab5, R.drawable.ic_tabs_selected);
                    } else if (currItem.isEnabled()) {
                        tv_time5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        tv_fare5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_338934));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab5, R.drawable.ic_tabs_unselected);
                    } else {

                        tv_time5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        tv_fare5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_CCCCCC));
                        HomepageUtils.applyBackground(VectorApp.getInstance(), mllTab5, R.drawable.ic_tabs_unselected);
                    }

                    if (currItem.isEnabled()) {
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
                                    fragment.fetchMovieTimings(currItem.getDateKey(), currItem.getDateLabel(), true);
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
                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.searchReferrer, 0);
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
}

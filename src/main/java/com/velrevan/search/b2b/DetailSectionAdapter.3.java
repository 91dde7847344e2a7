package com.velrevan.search.b2b;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.detailpage.OffersBottomSheet;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.movieresultpage.MovieDate;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.ShareHelper;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter rendering the sections of the business details page, such as
 * offers, services, date tabs, expandable sections and CTA buttons.
 *
 * Each section is supported with custom ViewHolder implementations.
 */
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements
        SelectionListener,
        ResponseCallback,com.velrevan.search.social.PlaybackOptionsListener,
        SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {
    private boolean imageLoaded;
    AllReviewsAdapter reviewHelper;
    /**
     * Starts as null. Every handler here reads it without a null check, so it must be set before
     * any click or bind reaches these methods.
     */
    private BusinessDetailsFragment fragment = null;
    public NewDetailsPojo detailsPojo;
    public ResultPageItem resultPage;
    private int selectedIndex;
    private int arrowRotation = 0;
    /**
     * Number of the date tab drawn with the orange border, from 1 to 5. Any other value highlights
     * no tab. It starts at 1, the same tab that maxItems 3 points to.
     */
    public int columnCount = 1;
    /**
     * Holds the list position of the selected date, not a count. A value of 3 selects tab 1 and 7
     * selects tab 5, so the start value 3 matches columnCount 1.
     */
    public int maxItems = 3;
    private String searchText = "";

    /**
     * Handles a click on the CTA button: opens the taxi page for "book a cab",
     * otherwise the button's URL.
     */
    private void handleButtonClick(List<VerticalDataBean> customData, View view) {
        // Needs at least four entries in customData and at least one entry in the fourth entry's
        // button_url list. Otherwise get throws before anything opens. Only the first URL entry is
        // used.
        final VerticalDataBean.ButtonUrlBean buttonUrlBean = customData.get(3).getButton_url().get(0);
        // The text is compared ignoring case, so "Book A Cab" also opens the taxi page. Null or
        // blank text falls through to the URL branch.
        if (customData.get(3).getButton_text() != null && customData.get(3).getButton_text().trim().length() > 0 && customData.get(3).getButton_text().equalsIgnoreCase("book a cab")) {
            Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            // The business's own latitude, longitude and name become the destination extras of the
            // taxi page.
            intent.putExtra("tolatitude", detailsPojo.getResults().getComplat());
            intent.putExtra("tolongitude", detailsPojo.getResults().getComplong());
            intent.putExtra("tolocation", detailsPojo.getResults().getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getActivity().startActivity(intent);
        } else {
            // The title is the URL entry's own text when that text is non-blank and the URL is
            // non-empty. Otherwise the section's button text is used. In both branches the URL is
            // passed on as given, even if null or empty.
            if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0 && buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
            } else {
                HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), customData.get(3).getButton_text());
            }
        }
        // Runs after the page has been opened, and any failure is dropped, so logging never stops
        // the navigation. It logs the URL entry's text even when the section's button text was
        // used as the title.
        try {
            AnalyticsTracker.getInstance().logClick("dtpg", buttonUrlBean.getText(), detailsPojo.getDocId());
        } catch (Exception e) {

        }
    }
    /**
     * Handles a click that opens the add-photo flow.
     */
    private void onRefreshClick2(View view) {
        openAddPhoto(fragment);
    }

    /**
     * Toggles expansion state of profile section and binds or updates UI.
     */
    private void toggleExpand(boolean isExpanded, ExpandableViewHolder holder, View view) {
        // Flips between 0 and 180: 0 becomes 180 and 180 becomes 0. Starting from any other value,
        // such as 90, the result would stay at 90.
        arrowRotation = 180 - arrowRotation;
        // Binds with the opposite of the current state, so a collapsed section is drawn expanded
        // and an expanded one collapsed.
        if (!isExpanded) {
            bindProfileSection(holder, true);
        } else {
            bindProfileSection(holder, false);
        }
    }

    /**
     * Opens a share dialog for the business details link.
     */
    private void shareDetails(BusinessDetailsFragment act) {
        // Any exception, including a missing activity, ends the method without sharing and without
        // a message.
        try {
            // Sharing happens only for a non-blank share URL. A null pojo, null results or a blank
            // URL does nothing.
            if (detailsPojo != null && detailsPojo.getResults() != null && detailsPojo.getResults().getSharedt_url() != null && detailsPojo.getResults().getSharedt_url().trim().length() > 0) {
                String msgToShare = "Ravi subject " + detailsPojo.getResults().getSharedt_url();
                // Throws, and so skips sharing, when the link has no second line
                String sharedLine = detailsPojo.getResults().getSharedt_url().split("\n")[1];
                ShareHelper.getInstance().shareLink(act.getActivity(), detailsPojo.getResults().getSharedt_url(), "", "", "", null, false);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Shows the Offers bottom sheet and logs analytics.
     */
    private void openOffers(final QuickinfoBean quickInfo, View view) {
        // Analytics and the bottom sheet sit in separate try blocks, so a logging failure still
        // lets the offers open. Only the logging failure is printed.
        try {
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            dataMap.put(AnalyticsTracker.KEY_SECTION, "offers");
            // isHotel is a string, and the vertical key is added only for exactly "1", not for
            // "true" or " 1".
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                dataMap.put(AnalyticsTracker.KEY_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().logEvent(dataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failures while creating or showing the sheet, such as a null quickInfo, are dropped with
        // no message.
        try {
            OffersBottomSheet bottomSheetFragment = OffersBottomSheet.newInstance(quickInfo.getUrl(), quickInfo.getName(), fragment.docId);
            fragment.showOffers(bottomSheetFragment);
        } catch (Exception e) {
            
        }
    }
    /**
     * Posts the user's current city and area through the home activity's helper.
     */
    private void sendCityUpdate() {
        try {
            // Does nothing while the shared dataHelper is null.
            if (HomeActivity.dataHelper != null) {
                // This adapter is registered only around the single post and unregistered right
                // after it.
                HomeActivity.dataHelper.register(this);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cityupdated", true);
                // The stored running city is passed as the default for the user city, and an empty
                // string as the default for the running city. The area below follows the same
                // order.
                jsonObject.put("city", SharedPrefs.getStringOrDefault(fragment.getActivity(), "jd_user_city", SharedPrefs.getStringOrDefault(fragment.getActivity(), "jd_running_city", "")));
                jsonObject.put("area", SharedPrefs.getStringOrDefault(fragment.getActivity(), "jd_user_area", SharedPrefs.getStringOrDefault(fragment.getActivity(), "jd_running_area", "")));
                HomeActivity.dataHelper.post(jsonObject);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Opens the quick info URL.
     */
    private void openQuickInfoLink(final QuickinfoBean quickInfo, View view) {
        HomepageHelper.openUrl(fragment.getActivity(), quickInfo.getUrl(), quickInfo.getName());
    }


    /**
     * Parses the string value and passes it to toggleLike.
     */
    private void updateTabFromString(String tabStr, int tabId, int score) {
        // tabStr must be a plain integer such as "2". Null, blank, "2.0" or " 2" throw
        // NumberFormatException to the caller. The parsed value becomes the middle argument,
        // between tabId and score.
        toggleLike(tabId, Integer.parseInt(tabStr), score);
    }

    /**
     * Opens a generic sub page as bottom sheet.
     */
    private void openSubPage(String header, JSONArray jsonArray, String itemid, View view) {
        // The array reaches the sheet as its JSON text, so later changes to jsonArray do not reach
        // it. A null array throws here.
        DetailsBottomSheet bottomSheetFragment = DetailsBottomSheet.newInstance(header, jsonArray.toString(), itemid, detailsPojo,fragment);
        fragment.showCommonFragment(bottomSheetFragment);
    }
    /**
     * Binds the date tabs and attaches click listeners to the selectable ones.
     */
    private void bindTabs(View view, ArrayList<MovieDate> customData) {
            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.tab1);
            JdCustomTextView txt1 = (JdCustomTextView) view.findViewById(R.id.txt1);
            JdCustomTextView txt11 = (JdCustomTextView) view.findViewById(R.id.txt11);
            // Tags 1 to 5 give each tab layout its tab number, the same numbers the click handlers
            // store in columnCount.
            ll1.setTag(1);
            JdCustomTextView txt2 = (JdCustomTextView) view.findViewById(R.id.txt2);
            JdCustomTextView txt22 = (JdCustomTextView) view.findViewById(R.id.txt22);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.tab2);
            ll2.setTag(2);
            JdCustomTextView txt3 = (JdCustomTextView) view.findViewById(R.id.txt3);
            JdCustomTextView txt33 = (JdCustomTextView) view.findViewById(R.id.txt33);
            LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.tab3);
            ll3.setTag(3);
            JdCustomTextView txt4 = (JdCustomTextView) view.findViewById(R.id.txt4);
            JdCustomTextView txt44 = (JdCustomTextView) view.findViewById(R.id.txt44);
            LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.tab4);
            ll4.setTag(4);
            JdCustomTextView txt5 = (JdCustomTextView) view.findViewById(R.id.txt5);
            JdCustomTextView txt55 = (JdCustomTextView) view.findViewById(R.id.txt55);
            LinearLayout ll5 = (LinearLayout) view.findViewById(R.id.tab5);
            ll5.setTag(5);
            // Pre-highlights the tab stored in columnCount. The loop below then resets each filled
            // tab's colours and background from maxItems, so for filled tabs the final look
            // follows maxItems, and only unfilled tabs keep this highlight.
            if (columnCount == 2) {
                HomepageHelper.setViewBackground(VectorApp.getAppContext(),ll2, R.drawable.white_rounded_border_orange);
              txt2.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
                txt22.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
            } else if (columnCount == 3) {
                HomepageHelper.setViewBackground(VectorApp.getAppContext(),  ll3, R.drawable.white_rounded_border_orange);
                txt3.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
                txt33.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
            } else if (columnCount == 4) {
                HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll4, R.drawable.white_rounded_border_orange);
                txt4.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
                txt44.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
            } else if (columnCount == 5) {
                HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll5, R.drawable.white_rounded_border_orange);
                txt5.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
                txt55.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
            }else if (columnCount == 1) {
                HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll1, R.drawable.white_rounded_border_orange);
                txt1.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
                txt11.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
            }
            // Data positions 3 to 7 fill tabs 1 to 5, so position 3 is tab 1 and position 7 is tab
            // 5. Positions 0 to 2 and anything past 7 are never shown. With four items only tab 1
            // gets text, and with fewer than four no tab is filled.
            for (int i = 3; i < customData.size(); i++) {
               final MovieDate dateDetails = customData.get(i);
                final int k = i;
                if (i == 3) {
                    // Shortens the day name to three letters with the first one upper case, so
                    // "MONDAY" becomes "Mon". A name under three characters throws
                    // StringIndexOutOfBoundsException here, outside the try below, and the
                    // remaining tabs are not bound.
                    txt1.setText(dateDetails.getDayName().substring(0, 1).toUpperCase() + dateDetails.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (dateDetails.getDayOfMonth() != null && dateDetails.getDayOfMonth().length() == 1) {
                            txt11.setText(dateDetails.getDayOfMonth());
                        } else {
                            txt11.setText(dateDetails.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Being selected takes priority over selectability: the tab gets white text on
                    // the orange border. Other dates get a white circle, with dark text when
                    // selectable and light grey text when not.
                    if (maxItems == k) {
                        txt1.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_white));
                        txt11.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_white));
                        HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll1, R.drawable.white_rounded_border_orange);
                    } else {
                        if (dateDetails.isSelectable()) {
                            txt1.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_black_secondary));
                            txt11.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_black_secondary));
                            HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll1, R.drawable.circle_white);
                        } else {
                            txt1.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.product_light_grey_text));
                            txt11.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.product_light_grey_text));
                            HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll1, R.drawable.circle_white);
                        }
                    }
                    // Only selectable dates get a click listener in this pass. A non-selectable
                    // date has no listener set here.
                    if (dateDetails.isSelectable()) {
                        final LinearLayout tab = ll1;
                        final JdCustomTextView txt = txt1;
                        final JdCustomTextView txt_ = txt11;
                        final int p = k;
                        // A click restyles only the clicked tab and stores the choice in the
                        // fields. The tab selected before keeps its white text and orange border
                        // until bindTabs runs again and repaints every filled tab from maxItems.
                        ll1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                        HomepageHelper.setViewBackground(VectorApp.getAppContext(),tab, R.drawable.white_rounded_border_orange);
                                        txt.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                        txt_.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                        // columnCount and selectedIndex take the tab number (here
                                        // 1), while maxItems takes the list position p (here 3).
                                        // If maxItems were set to a tab number, it would match
                                        // none of positions 3 to 7 and no tab would be drawn as
                                        // selected.
                                        columnCount = 1;
                                        selectedIndex = 1;
                                        int z = p;
                                        int previous = maxItems;
                                        maxItems = z;
                            }
                        });
                    }
                } else if (i == 4) {
                    txt2.setText(dateDetails.getDayName().substring(0, 1).toUpperCase() + dateDetails.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (dateDetails.getDayOfMonth() != null && dateDetails.getDayOfMonth().length() == 1) {
                            txt22.setText(dateDetails.getDayOfMonth());
                        } else {
                            txt22.setText(dateDetails.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == k) {
                        txt2.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_white));
                        txt22.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_white));
                        HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll2, R.drawable.white_rounded_border_orange);
                    } else {
                        if (dateDetails.isSelectable()) {
                            txt2.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_black_secondary));
                            txt22.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_black_secondary));
                            HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll2, R.drawable.circle_white);
                        } else {
                            txt2.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.product_light_grey_text));
                            txt22.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.product_light_grey_text));
                            HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll2, R.drawable.circle_white);
                        }
                    }
                    if (dateDetails.isSelectable()) {
                        final LinearLayout tab = ll2;
                        final JdCustomTextView txt = txt2;
                        final JdCustomTextView txt_ = txt22;
                        final int p = k;
                        ll2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                      HomepageHelper.setViewBackground(VectorApp.getAppContext(),tab, R.drawable.white_rounded_border_orange);
                                    txt.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    txt_.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    columnCount = 2;
                                    selectedIndex = 2;
                                    int z = p;
                                    int previous = maxItems;
                                    maxItems = z;
                            }
                        });
                    }
                } else if (i == 5) {
                    txt3.setText(dateDetails.getDayName().substring(0, 1).toUpperCase() + dateDetails.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (dateDetails.getDayOfMonth() != null && dateDetails.getDayOfMonth().length() == 1) {
                            txt33.setText(dateDetails.getDayOfMonth());
                        } else {
                            txt33.setText(dateDetails.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == k) {
                        txt3.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_white));
                        txt33.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_white));
                        HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll3, R.drawable.white_rounded_border_orange);
                    } else {
                        if (dateDetails.isSelectable()) {
                            txt3.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_black_secondary));
                            txt33.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_black_secondary));
                            HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll3, R.drawable.circle_white);
                        } else {
                            txt3.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.product_light_grey_text));
                            txt33.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.product_light_grey_text));
                            HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll3, R.drawable.circle_white);
                        }
                    }
                    if (dateDetails.isSelectable()) {
                        final LinearLayout tab = ll3;
                        final JdCustomTextView txt = txt3;
                        final JdCustomTextView txt_ = txt33;
                        final int p = k;
                        ll3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                      HomepageHelper.setViewBackground(VectorApp.getAppContext(),tab, R.drawable.white_rounded_border_orange);
                                    txt.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    txt_.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    columnCount = 3;
                                    columnCount = 3;
                                    selectedIndex = 3;
                                    int z = p;
                                    int previous = maxItems;
                                    maxItems = z;
                            }
                        });
                    }
                } else if (i == 6) {
                    txt4.setText(dateDetails.getDayName().substring(0, 1).toUpperCase() + dateDetails.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (dateDetails.getDayOfMonth() != null && dateDetails.getDayOfMonth().length() == 1) {
                            txt44.setText(dateDetails.getDayOfMonth());
                        } else {
                            txt44.setText(dateDetails.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == k) {
                        txt4.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_white));
                        txt44.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_white));
                        HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll4, R.drawable.white_rounded_border_orange);
                    } else {
                        if (dateDetails.isSelectable()) {
                            txt4.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_black_secondary));
                            txt44.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_black_secondary));
                            HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll4, R.drawable.circle_white);
                        } else {
                            txt4.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.product_light_grey_text));
                            txt44.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.product_light_grey_text));
                            HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll4, R.drawable.circle_white);
                        }
                    }
                    if (dateDetails.isSelectable()) {
                        final LinearLayout tab = ll4;
                        final JdCustomTextView txt = txt4;
                        final JdCustomTextView txt_ = txt44;
                        final int p = k;
                        ll4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                      HomepageHelper.setViewBackground(VectorApp.getAppContext(),tab, R.drawable.white_rounded_border_orange);
                                    txt.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    txt_.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    columnCount = 4;
                                    selectedIndex = 4;
                                    int z = p;
                                    int previous = maxItems;
                                    maxItems = z;
                            }
                        });
                    }
                } else if (i == 7) {
                    txt5.setText(dateDetails.getDayName().substring(0, 1).toUpperCase() + dateDetails.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (dateDetails.getDayOfMonth() != null && dateDetails.getDayOfMonth().length() == 1) {
                            txt55.setText(dateDetails.getDayOfMonth());
                        } else {
                            txt55.setText(dateDetails.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == k) {
                        txt5.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_white));
                        txt55.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_white));
                        HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll5, R.drawable.white_rounded_border_orange);
                    } else {
                        if (dateDetails.isSelectable()) {
                            txt5.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_black_secondary));
                            txt55.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.app_black_secondary));
                            HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll5, R.drawable.circle_white);
                        } else {
                            txt5.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.product_light_grey_text));
                            txt55.setTextColor(ContextCompat.getColor(VectorApp.getAppContext(), R.color.product_light_grey_text));
                            HomepageHelper.setViewBackground(VectorApp.getAppContext(), ll5, R.drawable.circle_white);
                        }
                    }
                    if (dateDetails.isSelectable()) {
                        final LinearLayout tab = ll5;
                        final JdCustomTextView txt = txt5;
                        final JdCustomTextView txt_ = txt55;
                        final int p = k;
                        ll5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                      HomepageHelper.setViewBackground(VectorApp.getAppContext(),tab, R.drawable.white_rounded_border_orange);
                                    txt.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    txt_.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    columnCount = 5;
                                    selectedIndex = 5;
                                    int z = p;
                                    int previous = maxItems;
                                    maxItems = z;
                            }
                        });
                    }
                }
            }
    }
    /**
     * Logs the services click and opens the services bottom sheet, or shows a
     * message when the page has no services.
     */
    private void openServices(HeaderViewHolder holder, View view) {
        // Logging comes first and its failure is only printed, so the sheet or toast below still
        // follows.
        try {
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            dataMap.put(AnalyticsTracker.KEY_SECTION, "services");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                dataMap.put(AnalyticsTracker.KEY_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().logEvent(dataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // optJSONObject returns null both when "services" is missing and when it is not an object.
        // In both cases the no-services toast is shown instead of a sheet.
        if (fragment.detailsJson.optJSONObject("services") != null) {
            // Prefers tabnameln when it is non-empty, otherwise tabname, which may still be null.
            String header = holder.section.getTabnameln() != null && holder.section.getTabnameln().length() > 0 ? holder.section.getTabnameln()
                    : holder.section.getTabname();
            // Unlike openSubPage, the fixed key goes in the first argument and the tab name in the
            // third.
            DetailsBottomSheet bottomSheetFragment = DetailsBottomSheet.newInstance("Key_MultiValues", fragment.detailsJson.optJSONObject("services").toString(), header, detailsPojo, fragment);
            fragment.showCommonFragment(bottomSheetFragment);
        } else {
            HomepageHelper.showToast(VectorApp.getAppContext(), VectorApp.getAppContext().getResources().getString(R.string.no_services_found));
        }
    }
    /**
     * ViewHolder for a section with a title and a nested list.
     */
    private class NestedListViewHolder extends RecyclerView.ViewHolder {
        Sectiontab tab;
        RecyclerView recyclerView;
        JdCustomTextView titleText;

        /**
         * The section tab is fixed when the holder is created and stays with it for its whole
         * life.
         */
        public NestedListViewHolder(@NonNull View itemView, Sectiontab tab) {
            super(itemView);
            this.tab = tab;
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            titleText = (JdCustomTextView) itemView.findViewById(R.id.service_head);
        }
    }

    /**
     * ViewHolder for a section with a title, subtitle, dynamic content and an inner list.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public JdCustomTextView titleText,subtitleText;
        public LinearLayout contentLayout;
        public View container;
        public Sectiontab section;

        public HeaderViewHolder(View itemView, Sectiontab tab) {
            super(itemView);
            section = tab;
            container = itemView.findViewById(R.id.container);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.dynamic_content);
            titleText = (JdCustomTextView) itemView.findViewById(R.id.titleText);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.deals_recycler_view);
            subtitleText = (JdCustomTextView) itemView.findViewById(R.id.subTitleText);
        }
    }

    /**
     * ViewHolder for an expandable section.
     */
    public class ExpandableViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout arrowLayout;
        public Sectiontab section;
        public ExpandableViewHolder(View itemView, Sectiontab tab) {
            super(itemView);
            arrowLayout = (LinearLayout) itemView.findViewById(R.id.arrow_layout);
           JdCustomTextView titleText = (JdCustomTextView) itemView.findViewById(R.id.headerText);
            section = tab;
        }
    }

    /**
     * ViewHolder for a row with status text, hours text and icons.
     */
    public class ImageTextHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides the itemView inherited from RecyclerView.ViewHolder. The constructor
         * sets it to the same view.
         */
        public View itemView;
        public JdCustomTextView statusText,hoursText;
        public ImageView clockIcon;
        public AppCompatImageView arrowIcon;
        public Sectiontab section;

        public ImageTextHolder(View itemView, Sectiontab tab) {
            super(itemView);

            this.itemView = itemView;
            section = tab;
            statusText =(JdCustomTextView) itemView.findViewById(R.id.status_text);
            hoursText = (JdCustomTextView) itemView.findViewById(R.id.hours_text);
            clockIcon =(ImageView) itemView.findViewById(R.id.clock_icon);
            arrowIcon = (AppCompatImageView) itemView.findViewById(R.id.arrow_icon);
        }
    }
}

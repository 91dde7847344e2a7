/*
 * Shows a list of categories, one name per row, and turns a tap on a row into navigation: an item
 * with a URL opens a movie filter, the external browser or an in-app webview, and an item without
 * a URL is dispatched on its vid to a shop front, a restaurant or movie filter, a taxi screen, a
 * deals page, a streaming webview or a generic filter action. It also serves as a SectionIndexer
 * for fast scrolling, mapping 26 letter sections to the first row whose name starts with the
 * matching character. The city and area fixed at construction are passed into the filter launches.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.utils.StringMatcher;
import com.velrevan.search.webview.PrefUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAdapter2 extends ArrayAdapter<CategoryInfo> implements SectionIndexer {

    private Context context;
    private Activity activity;
    /**
     * Section labels; index i in getSections is letters.charAt(i).
     */
    private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private View currentView;
    private List<CategoryInfo> items;
    private boolean enableDeals = false;
    private LayoutInflater inflater;
    /**
     * Shared across getView calls and reassigned on each one; the click listener captures the
     * final category, not this field.
     */
    private ViewHolder holder;
    private String city;
    private String area;

    public CategoryAdapter2(Context context, Activity activity, List<CategoryInfo> items, String city, String area, boolean enableDeals) {
        super(context, R.layout.suggestion_row, items);
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.city = city;
        this.area = area;
        this.enableDeals = enableDeals;
    }

    /**
     * Scans sections downward from the requested one and, for each, scans rows top to bottom,
     * returning the first row whose name's first character matches; after section 0 ("A") a
     * leading digit 0 to 9 is tried last. Example: with rows "Bakery" and "Cafe" and section 3
     * ("D") requested, no row starts with D, so section 2 ("C") is tried and row 1 is returned. If
     * nothing matches down to the digits, row 0 is returned. Every row needs a non-empty name,
     * since charAt(0) is called on each.
     */
    @Override
    public int getPositionForSection(int section) {
        // If there is no item for current section, previous section will be selected
        for (int i = section; i >= -1; i--) {
            for (int j = 0; j < getCount(); j++) {
                String text = getItem(j).getName();
                if (i == -1) {
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.matches(String.valueOf(text.charAt(0)), String.valueOf(k)))
                            return j;
                    }
                } else {
                    if (StringMatcher.matches(String.valueOf(text.charAt(0)), String.valueOf(letters.charAt(i))))
                        return j;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[letters.length()];
        for (int i = 0; i < letters.length(); i++) {
            sections[i] = String.valueOf(letters.charAt(i));
        }
        return sections;
    }


    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        currentView = convertView;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        try {
            if (currentView == null) {
                holder = new ViewHolder();
                currentView = new View(context);
                // Inflated with a null parent, so the root layout params in the row layout are not
                // resolved against the list.
                currentView = inflater.inflate(R.layout.category_row, null);
                holder.titleView = (TextView) currentView.findViewById(R.id.tv_name);
                holder.containerView = (LinearLayout) currentView.findViewById(R.id.rating_layout);
                currentView.setTag(holder);
            } else {
                holder = (ViewHolder) currentView.getTag();
            }

            // category shown in this row
            final CategoryInfo category = items.get(position);
            holder.titleView.setText(category.getName());

            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A non-empty URL takes priority over vid routing for every item.
                    if (category.getUrl() != null && !category.getUrl().isEmpty()) {
                        // links

                        Uri linkUri = Uri.parse(category.getUrl());

                        // Movie verticals ignore the URL; vid 61 is sent to the movie filter as
                        // 97, while 97 and 106 pass their own vid.
                        if (category.getVid().equals("97") || category.getVid().equals("106") || category.getVid().equals("61")) {

                            if (category.getVid().equals("61"))
                                openMovieFilter("97", category.getName());
                            else
                                openMovieFilter(category.getVid(), category.getName());

                        } else {
                            // Hosts outside the app's listings domain open in the external
                            // browser; hosts on it, and URLs with no host such as relative links,
                            // open in the in-app webview.
                            if (linkUri != null && linkUri.getHost() != null && !linkUri.getHost().contains("listings.example")) {
                                HomepageUtils.openUrlInBrowser(activity, category.getUrl());
                            } else {
                                HomepageUtils.launchInternalWebview(activity, category.getUrl(), category.getName());
                            }
                        }


                    } else {
                        //vid
                        if (category.getVid().equals("250")) {
                            // Without a URL, vid 250 opens the shop front; getVid must be non-null
                            // here and in every branch below, since equals is called on it.
                            AppHelper.openShopFront(activity, category.getVid(), false);
                        } else if (category.getVid().equals("89") || category.getVid().equals("105")) {
                            // Vids 89 and 105 both open the restaurant hotkey filter with vid
                            // fixed to 89, but only while a network connection is reported;
                            // otherwise a no-internet toast is shown.
                            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                String filterName = "Restaurant";
                                JSONObject filterParams = new JSONObject();
                                try {
                                    filterParams.put(HomeActivity.KEY_HOTKEY_NAME, filterName);
                                    filterParams.put("title", filterName);
                                    filterParams.put("searchterm", filterName);
                                    filterParams.put("frmhotkey", true);
                                    filterParams.put("vid", "89");
                                    filterParams.put("filter_type", "hotkey");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // A failure while opening the filter is swallowed, so the tap then
                                // does nothing.
                                try {
                                    JSONObject headerParams = new JSONObject();
                                    headerParams.put("header_type", "filter");
                                    HomepageUtils.openSearchFilter(filterParams, headerParams, activity);
                                } catch (Exception e) {
                                }
                            } else {
                                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
                            }
                        } else if (category.getVid().equals("97") || category.getVid().equals("106") || category.getVid().equals("61")) {

                            // Same movie routing as in the URL case, but always with vid 97.
                            openMovieFilter("97", category.getName());


                        } else if (category.getVid().equals("261")) {
                            Intent openMoengageActivity = new Intent(activity, TaxiLandingPage.class);
                            activity.startActivity(openMoengageActivity);
                        } else if (category.getVid().equals("251")) {
                            // Deals open in the in-app webview and the activity stays open, since
                            // frmSearch is false.
                            openCountryDeals(activity, category.getVid(), false);
                        } else if(category.getVid().equals("404")){
                            HomepageUtils.launchInternalWebview(activity, "https://www.listings.example/streaming?hide_header=1", "");
                        }else {
                            // Any other vid falls through to the generic filter action, with the
                            // adapter's city, area and deals flag.
                            HomepageUtils.applyFilterAction(activity, category.getVid(), category.getName(), city, area, enableDeals);
                        }
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentView;
    }

    // opens the movie hotkey filter for the given vertical
    private void openMovieFilter(String vid, String searchText) {
        // Builds the filter JSON with a fixed "Movies" title and search term, the given vid, the
        // category name as SEARCH, and the adapter's city and area, then opens it under a "movie
        // filter" header. Errors from the put calls are printed and the partly filled params are
        // still used; any error while opening is swallowed.
        try {
            JSONObject filterParams = new JSONObject();
            try {
                filterParams.put(HomeActivity.KEY_HOTKEY_NAME, "Movies");
                filterParams.put("title", "Movies");
                filterParams.put("searchterm", "Movies");
                filterParams.put("frmhotkey", true);
                filterParams.put("vid", vid);
                filterParams.put("SEARCH", searchText);
                filterParams.put("LEVEL", "1");
                filterParams.put("N_CATID", "");
                filterParams.put("CITY", city);
                filterParams.put("AREA", area);
                filterParams.put("LANG", "");
                filterParams.put("callfilter", true);
                filterParams.put("filter_type", "hotkey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject headerParams = new JSONObject();
            headerParams.put("header_type", "movie filter");
            HomepageUtils.openSearchFilter(filterParams, headerParams, activity);
        } catch (Exception e) {
        }
    }

    /**
     * Picks a deals URL prefix by the stored running-country preference and appends the country
     * code, then opens the page titled "Deals & Offers" in the in-app webview, and finishes the
     * calling activity when frmSearch is true. If no branch matches, the webview is still launched
     * with the initial DealUrl.
     */
    private void openCountryDeals(Activity context, String VID, boolean frmSearch) {

        String DealUrl = "";

        if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")) {
            DealUrl = HomepageUtils.countryUrlPrefixA + PrefUtil.getString2(context, "jd_running_country");


        } else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("us")) {
            DealUrl = HomepageUtils.PREF_KEY_COUNTRY + PrefUtil.getString2(context, "jd_running_country");

            context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("uk")) {
            DealUrl = HomepageUtils.countryUrlPrefixB + PrefUtil.getString2(context, "jd_running_country");

            context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        else if(PrefUtil.getString2(context,"jd_running_country").equalsIgnoreCase("uae")){
            DealUrl = HomepageUtils.PREF_KEY_LANGUAGE + PrefUtil.getString2(context, "jd_running_country");

        }
        else if(PrefUtil.getString2(context,"jd_running_country").equalsIgnoreCase("ca")){
            DealUrl = HomepageUtils.PREF_KEY_REGION + PrefUtil.getString2(context, "jd_running_country");

        }

        HomepageUtils.launchInternalWebview(context, DealUrl, "Deals & Offers");
        if (frmSearch) {
            context.finish();
        }
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Kept in each inflated row's tag, so findViewById runs only when a row is first created.
     */
    private class ViewHolder {
        private TextView titleView;
        private LinearLayout containerView;
    }
}

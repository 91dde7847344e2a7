/*
 * Drives a tabbed search screen whose child fragments are looked up by a tag made from currentTab,
 * tabIndex and the last entry of fragmentIds. buildSearchRequest turns the search parameters into
 * an ordered request map, stores the city and area used by the header, and asks ResultPageApi to
 * fetch tab data with this fragment as the listener. For a hotkey filter it redraws the header
 * through resetTabs before fetching. resetTabs draws the search bar as a styled title in
 * hintTextView while the editable field holds a single space, and it wires the field's touch and
 * IME Go handlers. A floating action menu is filled into tabContainer by addMenuButton and folded
 * back by collapseMenu, which share the isOpen flag.
 */
package com.velrevan.search.tabsearch;

import android.animation.Animator;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.imagesearch.ImageSearchFragment;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.news.NewsSearchRequest;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.VideoSearchFragment;
import com.velrevan.search.social.video.VideoSearchRequest;
import com.velrevan.search.social.SocialSearchRequest;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.json.JSONObject;

public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {

    /**
     * Current search description, read by both resetTabs and buildSearchRequest without null
     * checks. If it is null, their outer catch blocks swallow the failure and the rest of the
     * method is skipped.
     */
    JSONObject searchParams = null;
    RelativeLayout containerLayout;
    AppCompatMultiAutoCompleteTextView searchInput2;
    String currentQuery = "";
    /**
     * Middle part of the child fragment tag, between currentTab and the last fragmentIds entry.
     */
    int tabIndex = 0;
    private LinearLayout tabContainer;
    /**
     * Only the last element is used, as the tail of the child fragment tag. An empty list makes
     * get(size - 1) throw, and the surrounding catch then skips everything after the lookup.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    String currentTab = "";
    private RecyclerView tabList, resultList, resultsRecycler;
    private RelativeLayout emptyLayout2, moreLayout;
    private View rootView;
    View overlayView;
    private CenterLayoutManager centerLayoutManager;
    public CardView actionCard;
    private RelativeLayout headerLayout3;
    public static String shareUrlRequestCode = "share_url_requestcode";

    /**
     * Set by buildSearchRequest and read by resetTabs to append a location after the query in the
     * header. For result pages the area is preferred over the city.
     */
    private String areaName, cityName;
    private View footerView;
    int tabIndex2;
    private String lastQuery = "";
    private ContentLoadingProgressBar progressBar;
    /**
     * While true, resetTabs shows the user's typed text instead of the resolved query, but only if
     * that text is non-blank and the editor flag is set.
     */
    private boolean isLoading;
    private String currentGroup;
    /**
     * Only consulted for hotkey filters: when true, buildSearchRequest redraws the header but does
     * not fetch tab data.
     */
    private boolean hotkeyHandled;
    private TextWatcher searchWatcher;
    private AppCompatTextView countText3;

    private FrameLayout fragmentContainer;
    LinearLayout actionList;
    TextView hintTextView;
    public FloatingActionButton floatingButton;
    /**
     * Cleared by collapseMenu. The collapse end listener checks it so that reopening the menu
     * mid-animation keeps the children visible.
     */
    boolean isOpen = false;
    public static int maxVisibleTabs = 4;
    public static int storageRequestCode = 5;

    /**
     * Redraws the header for the child fragment currently on top, choosing the title format by the
     * fragment's type, then installs the field's touch and editor-action handlers.
     */
    private void resetTabs() {
        try {
            // Tapping anywhere on the container is routed to onAutoSuggestClick rather than to the
            // field.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAutoSuggestClick();
                }
            });
            // The font is chosen from the text present on entry, before the field is overwritten
            // with a space below. On a later call the field trims to empty, so the regular font is
            // picked.
            if (searchInput2.getText().toString().trim().length() > 0) {
                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_medium));
            } else {
                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
            }
            // Tag example: currentTab "Shopping", tabIndex 2 and last id 7 give
            // "morefragmentShopping27". A tag that matches nothing yields null and falls through
            // to the plain-text branches.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            // Header text is left untouched for a result page once a running area is known
            if (fragment != null && fragment instanceof ResultPageFragment && PrefUtil.getString2(getActivity(), "jd_running_area").length() > 0) {
            } else if (fragment != null && fragment instanceof ResultPageFragment) {
                // Title for a result page: the query in FontIndexSpan(3) with the header colour,
                // optionally followed by a location in FontIndexSpan(1) with the location colour
                // and the city_location_text pixel size.
                SpannableStringBuilder str1 = new SpannableStringBuilder();
                // All three conditions must hold for the typed text to win. Otherwise the resolved
                // value under HomeActivity.valueKey is shown, followed by a location.
                if (isLoading && searchParams.optString("user_text", "").trim().length() > 0 && searchParams.optBoolean("editor", false)) {
                    SpannableString name1 = new SpannableString(Html.fromHtml(searchParams.optString("user_text", "")));
                    name1.setSpan(new FontIndexSpan(3), 0, name1.length(), 0);
                    name1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.home_header_text)), 0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str1.append(name1);
                } else {
                    // optString without a default returns an empty string for a missing key, so
                    // the title can be empty. Html.fromHtml turns markup and entities into plain
                    // styled text.
                    SpannableString name1 = new SpannableString(Html.fromHtml(searchParams.optString(HomeActivity.valueKey)));
                    name1.setSpan(new FontIndexSpan(3), 0, name1.length(), 0);
                    name1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.home_header_text)), 0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str1.append(name1);
                    // Area takes precedence: with both an area and a city stored, only the area is
                    // appended. The city is used only when the area is empty.
                    if (HomepageUtils.isNonEmpty(areaName)) {
                        // The leading space separates the location from the query inside one
                        // spannable title.
                        SpannableString amenName = new SpannableString(" " + Html.fromHtml(areaName));
                        amenName.setSpan(new FontIndexSpan(1), 0, amenName.length(), 0);
                        amenName.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color
                                .listing_location)), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int line_size = getResources().getDimensionPixelSize(R.dimen.city_location_text);
                        amenName.setSpan(new AbsoluteSizeSpan(line_size), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str1.append(amenName);
                    } else if (HomepageUtils.isNonEmpty(cityName)) {
                        SpannableString amenName = new SpannableString(" " + Html.fromHtml(cityName));
                        amenName.setSpan(new FontIndexSpan(1), 0, amenName.length(), 0);
                        amenName.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color
                                .listing_location)), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int line_size = getResources().getDimensionPixelSize(R.dimen.city_location_text);
                        amenName.setSpan(new AbsoluteSizeSpan(line_size), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str1.append(amenName);
                    }
                }
                // The field keeps only a single space, so the visible title lives in hintTextView.
                // Single-line mode with end ellipsizing keeps long queries on one line.
                searchInput2.setText(" ");
                hintTextView.setText(str1, TextView.BufferType.SPANNABLE);
                searchInput2.setSingleLine(true);
                searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                applyTitleFont();
            } else if (fragment != null && fragment instanceof B2bResultFragment) {
                SpannableStringBuilder str1 = new SpannableStringBuilder();
                SpannableString name1 = new SpannableString(Html.fromHtml(searchParams.optString(HomeActivity.valueKey)));
                name1.setSpan(new FontIndexSpan(3), 0, name1.length(), 0);
                name1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.home_header_text)), 0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str1.append(name1);
                if (HomepageUtils.isNonEmpty(cityName)) {
                    SpannableString amenName = new SpannableString(" " + Html.fromHtml(cityName));
                    amenName.setSpan(new FontIndexSpan(1), 0, amenName.length(), 0);
                    amenName.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color
                            .listing_location)), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int line_size = getResources().getDimensionPixelSize(R.dimen.city_location_text);
                    amenName.setSpan(new AbsoluteSizeSpan(line_size), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str1.append(amenName);
                }
                searchInput2.setText(" ");
                hintTextView.setText(str1, TextView.BufferType.SPANNABLE);
                searchInput2.setSingleLine(true);
                searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                applyTitleFont();
            } else if (fragment != null && fragment instanceof ProductHomeFragment2) {
                searchInput2.setText(" ");
                hintTextView.setText("");
            } else if (isLoading && searchParams.optString("user_text", "").trim().length() > 0 && searchParams.optBoolean("editor", false)) {
                searchInput2.setText(" ");
                hintTextView.setText(searchParams.optString("user_text", ""));
                searchInput2.setSingleLine(true);
                searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                applyTitleFont();
            } else {
                searchInput2.setText(" ");
                hintTextView.setText(searchParams.optString(HomeActivity.valueKey));
                searchInput2.setSingleLine(true);
                searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                applyTitleFont();
            }
            // With the cursor hidden, the field behaves as a tap target. Touches are passed to
            // handleSearchTouch.
            searchInput2.setCursorVisible(false);
            searchInput2.setOnTouchListener((v, event) -> handleSearchTouch(v, event));
            searchInput2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Every path through this listener returns true, so the editor action is
                    // always consumed, including non-Go actions.
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        try {
                            // The tag is resolved again when the key is pressed, so the handler
                            // follows the tab state at that moment rather than when it was wired.
                            Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                            if (fragment != null) {
                                if (fragment instanceof NewsSearchFragment) {
                                    // Blank input publishes nothing. The request gets the trimmed
                                    // text, while tracking receives the untrimmed text.
                                    if (searchInput2.getText().toString() != null && searchInput2.getText().toString().trim().length() > 0) {
                                        // News, social and video searches all publish a page "1"
                                        // request through a HomepageUtils setter and record the
                                        // search under a category label.
                                        NewsSearchRequest newsRequest = new NewsSearchRequest();
                                        newsRequest.setPage("1");
                                        newsRequest.setQuery(searchInput2.getText().toString().trim());
                                        HomepageUtils.setNewsSearchRequest(newsRequest);
                                        VectorApp.getInstance().trackSearch(getActivity(), "News", searchInput2.getText().toString());
                                    }
                                    // News returns true even for blank input. Social, video and
                                    // image searches reach the final return for blank input
                                    // instead.
                                    return true;
                                } else if (fragment instanceof SocialSearchFragment) {
                                    if (searchInput2.getText().toString() != null && searchInput2.getText().toString().trim().length() > 0) {
                                        SocialSearchRequest request = new SocialSearchRequest();
                                        request.setPage("1");
                                        request.setQuery(searchInput2.getText().toString().trim());
                                        HomepageUtils.setSocialSearchRequest(request);
                                        VectorApp.getInstance().trackSearch(getActivity(), "Social", searchInput2.getText().toString());
                                        return true;
                                    }
                                } else if (fragment instanceof VideoSearchFragment) {
                                    if (searchInput2.getText().toString() != null && searchInput2.getText().toString().trim().length() > 0) {
                                        VideoSearchRequest r = new VideoSearchRequest();
                                        r.setPage("1");
                                        r.setQuery(searchInput2.getText().toString().trim());
                                        HomepageUtils.setVideoSearchRequest(r);
                                        VectorApp.getInstance().trackSearch(getActivity(), "Videos", searchInput2.getText().toString());
                                        return true;
                                    }
                                } else if (fragment instanceof ImageSearchFragment) {
                                    // Image searches are only tracked; no request object is built.
                                    if (searchInput2.getText().toString() != null && searchInput2.getText().toString().trim().length() > 0) {
                                        VectorApp.getInstance().trackSearch(getActivity(), "IMAGES", searchInput2.getText().toString());
                                        return true;
                                    }
                                }
                            } else {
                                return true;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fetch parameters in a LinkedHashMap, so keys keep their first insertion order
     * even when later steps overwrite their values. Keys come from both the params argument and
     * the searchParams field. For "id" and "type" the last writer wins: the ncatid mapping, then
     * detail, then social or news, then gid, then pid.
     */
    private void buildSearchRequest(JSONObject params) {
        final LinkedHashMap<String, String> params2 = new LinkedHashMap();
        try {
            // A missing query becomes an empty "search" value rather than an absent key.
            params2.put("search", params.optString(HomeActivity.valueKey, ""));
            if (params.optString("user_text", "") != null && params.optString("user_text", "").length() > 0)
                params2.put("input", params.optString("user_text", ""));
            // Explicit city and area in params win; otherwise the stored running city and area are
            // sent.
            if (params.optString("city", "").trim().length() > 0)
                params2.put("city", params.optString("city", ""));
            else
                params2.put("city", PrefUtil.getString2(getActivity(), "jd_running_city"));
            if (params.optString("area").trim().length() > 0) {
                params2.put("area", params.optString("area", ""));
            } else
                params2.put("area", PrefUtil.getString2(getActivity(), "jd_running_area"));

            // Failure to read coordinates lands in the outer catch, which hides the progress bar
            // and sends no request.
            params2.put("lat", VectorApp.getInstance().getLatitude2().toString());
            params2.put("long", VectorApp.getInstance().getLongitude2().toString());

            params2.put("currentpath", params.optString(HomeActivity.actionUrlKey, ""));
            // filter_type comes from the searchParams field, not from the params argument. It is
            // added only when non-empty.
            if (searchParams != null && searchParams.length() > 0 && searchParams.optString("filter_type", "") != null && searchParams.optString("filter_type", "").length() > 0)
                params2.put("filter_type", searchParams.optString("filter_type", ""));
            // searchParams must contain tab_json when ncatid or id is set, because header_type is
            // read from it directly. Otherwise the outer catch aborts the request.
            JSONObject tabJson = searchParams.optJSONObject("tab_json");
            if (searchParams.optString("ncatid", "") != null && searchParams.optString("ncatid", "").length() > 0) {
                params2.put("id", searchParams.optString("ncatid", ""));
                // A header_type outside these five cases leaves "type" unset at this point. Both
                // movie variants map to "mov", and result and b2b_result both map to "cat".
                switch (tabJson.optString("header_type")) {
                    case "shop_result":
                        params2.put("type", "shop");
                        break;
                    case "movie filter":
                        params2.put("type", "mov");
                        break;
                    case "movie result":
                        params2.put("type", "mov");
                        break;
                    case "result":
                        params2.put("type", "cat");
                        break;
                    case "b2b_result":
                        params2.put("type", "cat");
                        break;
                }
            }

            // A detail header replaces any id taken from ncatid and forces type "com".
            if (searchParams.optString("id") != null && searchParams.optString("id").length() > 0 && tabJson.optString("header_type").equalsIgnoreCase("detail")) {
                params2.put("id", searchParams.optString("id"));
                params2.put("type", "com");
            }

            // A social header type takes precedence over a news one. Either overrides any type
            // chosen above, for example ncatid with header_type "result" plus a social header type
            // ends with type "444".
            if (searchParams.optJSONObject("tab_json").optString("social_header_type", "") != null && searchParams.optJSONObject("tab_json").optString("social_header_type", "").length() > 0) {
                params2.put("type", "444");
            } else if (searchParams.optJSONObject("tab_json").optString("news_header_type", "") != null && searchParams.optJSONObject("tab_json").optString("news_header_type", "").length() > 0) {
                params2.put("type", "111");
            }

            try {
                // Writes the tab key back into searchParams from the numeric type in params. This
                // runs before "currenttab" is read below, so it feeds that value; for example type
                // 111 makes currenttab the news tab. The default of -1 matches no case and leaves
                // the key untouched.
                switch (params.optInt("type", -1)) {
                    case 333:
                        searchParams.put(HomeActivity.currentTabKey, AutoSuggest.SOCIAL_TYPE);
                        break;
                    case 444:
                        searchParams.put(HomeActivity.currentTabKey, AutoSuggest.SOCIAL_TYPE);
                        break;
                    case 111:
                        searchParams.put(HomeActivity.currentTabKey, AutoSuggest.NEWS_TYPE);
                        break;
                    case 222:
                        searchParams.put(HomeActivity.currentTabKey, AutoSuggest.NEWS_TYPE);
                        break;
                    case 666:
                        searchParams.put(HomeActivity.currentTabKey, AutoSuggest.VIDEOS_TYPE);
                        break;
                }
            } catch (Exception e) {
            }

            // Case-filter tabs send selected_tab; every other header sends the tab key set above,
            // or an empty string.
            if (searchParams.optJSONObject("tab_json") != null && searchParams.optJSONObject("tab_json").length() > 0 && searchParams.optJSONObject("tab_json").optString("header_type") != null && searchParams.optJSONObject("tab_json").optString("header_type").equalsIgnoreCase("case_filter_tab"))
                params2.put("currenttab", searchParams.optString("selected_tab"));
            else
                params2.put("currenttab", searchParams.optString(HomeActivity.currentTabKey, ""));
            // A group id overrides any id chosen earlier but leaves "type" as it was.
            if (params.optString("gid", "").trim().length() > 0) {
                params2.put("id", params.optString("gid", ""));
            }
            try {
                // A product id is the final override: it forces id and type "shop", and it fills a
                // blank currenttab with "Shopping".
                if (params.optString("pid", "").trim().length() > 0) {
                    params2.put("id", params.optString("pid", ""));
                    params2.put("type", "shop");
                    if (params2.get("currenttab") == null || params2.get("currenttab").trim().length() == 0) {

                        params2.put("currenttab", "Shopping");
                    }


                } else {
                    // Without a product id, a shop type that came from the shop_result mapping
                    // also gets "Shopping" when currenttab is blank.
                    if (params2.get("type") != null && params2.get("type").equals("shop")) {
                        if (params2.get("currenttab") == null || params2.get("currenttab").trim().length() == 0) {
                            params2.put("currenttab", "Shopping");
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stores the location for the header drawn by resetTabs, using the same precedence as
            // the request.
            if (params.optString("city", "").trim().length() > 0)
                cityName = params.optString("city", "");
            else
                cityName = PrefUtil.getString2(getActivity(), "jd_running_city");
            if (params.optString("area") != null)
                areaName = params.optString("area", "");
            else
                areaName = PrefUtil.getString2(getActivity(), "jd_running_area");
            // The area is percent-decoded for display, so "New%20Town" becomes "New Town".
            areaName = Uri.decode(areaName);


            try {
                if (params2.get("currenttab") != null) {
                    String currenttab = params2.get("currenttab");
                }
            } catch (Exception e) {
            }


            try {
                // Last fallback for an empty tab: the selectedtab key, which differs from
                // selected_tab used for case-filter tabs.
                if (params2.get("currenttab") == null || params2.get("currenttab").trim().length() == 0) {
                    if (searchParams != null && searchParams.optString("selectedtab", "").trim().length() > 0)
                        params2.put("currenttab", searchParams.optString("selectedtab", ""));
                }
            } catch (Exception e) {
            }


            // For ordinary filters the fetch starts at once. For hotkey filters the header is
            // redrawn first, and the fetch runs only while hotkeyHandled is false.
            if (!"hotkey".equalsIgnoreCase(searchParams.optString("filter_type", ""))) {
                ResultPageApi.getInstance().fetchTabsData(params2, this);
            } else {
                resetTabs();
                if (!hotkeyHandled) {
                    ResultPageApi.getInstance().fetchTabsData(params2, this);
                }
            }

        } catch (Exception e) {
            // Any failure while building the map hides the progress bar, so no spinner is left
            // running without a request.
            progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * Voice input starts before the fragment lookup, so a failed lookup cannot stop it. Only a
     * ResultPageFragment on top is told that the header's voice filter was used.
     */
    private void onVoiceSearchClick(View view) {
        startVoiceInput();
        try{
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            if (currentFragment != null && currentFragment instanceof ResultPageFragment) {
                ((ResultPageFragment) currentFragment).onFilterApplied("voice", "header");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds a prebuilt row (label text plus action button) from jObj and appends it to
     * tabContainer fully transparent. With jdPay true nothing is bound, but the row is still
     * appended hidden.
     */
    private void addMenuButton(LinearLayout linearLayout, JSONObject jObj, boolean jdPay) {
        try {
            if (!jdPay) {
                TextView txtView = (TextView) linearLayout.findViewById(R.id.text);
                FloatingActionButton subView = (FloatingActionButton) linearLayout.findViewById(R.id.actionImage);

                txtView.setText(jObj.optString("label"));
                // Local icon lookup name: "detailtoggle" plus the lower-cased label without
                // spaces, so "Pay Bills" becomes "detailtogglepaybills".
                String imageName = "detailtoggle" + jObj.optString("label").trim().toLowerCase().replaceAll(" ", "");

                // getIdentifier returns 0 when no drawable has that name. Only then is a non-blank
                // remote icon URL loaded into the button with Glide.
                int imageId = getResources().getIdentifier(imageName,
                        "drawable", getActivity().getPackageName());
                if (imageId != 0) {
                    ContextCompat.getDrawable(getActivity(), imageId);
                } else if (jObj.has("icon") && jObj.optString("icon") != null && !jObj.optString("icon").trim().isEmpty()) {
                    String url = jObj.optString("icon");
                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(getActivity())
                            .load(url);
                    thumbnailRequest.S();
                    thumbnailRequest.into(subView);
                }

                // A tap closes the menu first, then opens the row's URL with
                // HomepageUtils.areaSuffix, "name" and a stored preference keyed by the user name
                // appended, and applies a slide transition.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collapseMenu(tabContainer);
                        try {
                            String data1 = "";
                            // Both branches build the same string, so a URL that already contains
                            // a query gets the same suffix.
                            if (jObj.optString("url").contains("?"))
                                data1 = jObj.optString("url") + HomepageUtils.areaSuffix + "name" + PrefUtil.getStringDefault(getActivity(), VectorApp.getInstance().getUserName(), "");
                            else {
                                data1 = jObj.optString("url") + HomepageUtils.areaSuffix + "name" + PrefUtil.getStringDefault(getActivity(), VectorApp.getInstance().getUserName(), "");
                            }
                            HomepageUtils.openInternalUrl(getActivity(), data1, jObj.optString("label"));
                            getActivity().overridePendingTransition(R.anim.slide_down, R.anim.slide_up_down);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // If binding fails, the method returns before the row is added, so the menu has no
            // half-bound entry.
            e.printStackTrace();
            return;
        }
        try {
            // Rows start invisible and appear only when an opening animation raises their alpha. A
            // failing addView, such as for a view that already has a parent, is ignored.
            linearLayout.setAlpha(0f);
            tabContainer.addView(linearLayout);
        } catch (Exception e) {

        }
    }

    /**
     * Marks the menu closed, rotates the button back and animates every row down to its resting
     * position and to zero alpha over 300 ms. Only the last row's animator gets a listener that
     * finishes hiding the menu.
     */
    private void collapseMenu(final LinearLayout linearLayout) {
        isOpen = false;
        floatingButton.animate().rotation(0f);

        // With a null or empty container, only the flag and the rotation are reset. No end
        // listener is attached, so the overlay and tabContainer keep their visibility.
        if (linearLayout != null && linearLayout.getChildCount() > 0) {
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                linearLayout.getChildAt(i).animate()
                        .translationY(0)
                        .setDuration(300);
                // Clearing the listener drops any listener left from an earlier run. For the last
                // row this is overridden by the listener attached just below on the same view
                // animator.
                linearLayout.getChildAt(i).animate().alpha(0).setDuration(300).
                        setListener(null);

                if (i == linearLayout.getChildCount() - 1) {
                    linearLayout.getChildAt(i).animate()
                            .translationY(0)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // If the menu was reopened before this animation ended, isOpen
                                    // is true again and the rows keep their alpha.
                                    if (!isOpen) {
                                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                            linearLayout.getChildAt(i).setAlpha(0);
                                        }
                                    }
                                    // Visibility is set to GONE right after the fade starts, so
                                    // the overlay and the row container are hidden at once when
                                    // the last row finishes.
                                    overlayView.animate().alpha(0).setDuration(300).
                                            setListener(null);
                                    overlayView.setVisibility(View.GONE);
                                    tabContainer.setVisibility(View.GONE);
                                }
                            });


                }
            }
        }
    }

}

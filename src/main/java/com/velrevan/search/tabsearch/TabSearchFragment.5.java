/*
 * Hosts a tabbed search screen: it reacts to the tab list, wires header actions such as the
 * drawer, the home-reset menu icon and login, and requests owner details over the network. Most of
 * its code is a family of attach*Args builders that fill a Bundle with the same core keys (search
 * text, language, country, title, search term, city, area) and then set it as a child fragment's
 * arguments. The builders differ mainly in their source. Some read the live searchParams field,
 * others read a passed JSONObject j and mark the bundle with "frmcache". City and area fall back
 * to stored preferences when the JSON lacks them. Each builder returns the fragment it was given,
 * so a call can be used inline wherever the fragment is created.
 */
package com.velrevan.search.tabsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.webview.PrefsUtils;

import java.util.ArrayList;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {

    private View rootView;
    /**
     * Set to true only by checkAllTabs when an "all" tab is found, and set back to false if that
     * scan throws.
     */
    public Boolean hasAllTab = false;

    private TextView durationText;

    private AppCompatTextView titleText;

    ArrayList<TabsData.Tabs> tabs = new ArrayList<TabsData.Tabs>();

    /**
     * JSON of the current search, read directly by attachSearchArgs, attachSearchTagArgs,
     * attachDataArgs and attachCityArgs, so it must be assigned before any of them runs.
     */
    JSONObject searchParams = null;
    private String lastQuery = "";

    public ResultPageData resultPage;
    private FrameLayout fragmentContainer;

    // Closes the search when the tab list contains an "all" tab
    private void checkAllTabs(ArrayList<TabsData.Tabs> mTabs) {

        try {
            // A tab matches only if its name is non-null, not blank and equals "all" ignoring
            // case; the trim is used only for the blank test. For names [" ", "Hotels", "ALL"],
            // the first is skipped as blank, the second fails the compare, and the third matches
            // and ends the scan.
            for (int i = 0; i < mTabs.size(); i++) {
                TabsData.Tabs tab = mTabs.get(i);
                if (tab.getName() != null)
                    if (tab.getName().trim().length() > 0)
                        if (tab.getName().equalsIgnoreCase("all")) {
                            // closeSearch runs before the flag is raised, and the return stops the
                            // loop at the first match, so later tabs are never inspected.
                            closeSearch();
                            hasAllTab = true;
                            return;
                        }
            }

        } catch (Exception e) {
            // Any exception during the scan shows progress and clears hasAllTab, even if a match
            // had been seen.
            showProgress();
            hasAllTab = false;
            e.printStackTrace();
        }

    }

    /**
     * cityName and areaName are copied as "mCitySearchTag" and "mAreaSearchTag" only by
     * attachSearchArgs and attachTabArgs.
     */
    RelativeLayout containerLayout;

    private String cityName, areaName;

    int tabIndex2;

    /**
     * Written as "position" by attachSearchArgs, attachCacheArgs and attachTabArgs; the other
     * builders take the position as a parameter or omit it.
     */
    private int selectedPosition = 0;

    private boolean isLoading;

    /**
     * Analytics tracking sits in its own try so a tracking failure cannot stop the drawer from
     * opening. The host is then tested in order: HomeActivity, DefaultSearchTabActivity,
     * SearchTagActivity. The START drawer of the first match with a non-null drawerLayout opens;
     * any other host does nothing, and errors are swallowed.
     */
    private void openNavigationDrawer(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("header", "menu");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            if (getActivity() != null && getActivity() instanceof HomeActivity
                    && ((HomeActivity) getActivity()).drawerLayout != null) {
                ((HomeActivity) getActivity()).drawerLayout.openDrawer(GravityCompat.START);
            } else if (getActivity() != null && getActivity() instanceof DefaultSearchTabActivity
                    && ((DefaultSearchTabActivity) getActivity()).drawerLayout != null) {
                ((DefaultSearchTabActivity) getActivity()).drawerLayout.openDrawer(GravityCompat.START);
            } else if (getActivity() != null && getActivity() instanceof SearchTagActivity
                    && ((SearchTagActivity) getActivity()).drawerLayout != null) {
                ((SearchTagActivity) getActivity()).drawerLayout.openDrawer(GravityCompat.START);
            }

        } catch (Exception ignored) {
        }
    }


    /**
     * Builds a GET URL from docid plus the stored "jd_rating" preference (default "0") and the
     * parameters added by HomepageUtils.appendQueryParams, then queues a JSON request whose reply
     * goes to showActionButtons.
     */
    private void fetchOwnerInfo(String docid) {
        // Volley's DefaultRetryPolicy takes the timeout, the retry count and the backoff
        // multiplier. Here that gives one retry, and a multiplier of 1 doubles the timeout, so the
        // first try waits 40000 ms and the retry 80000 ms.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
        StringBuilder recordCallUrl = new StringBuilder();
        recordCallUrl.append(("https://win.vendor.example/01march2023/"));
        recordCallUrl.append("owner_info.php?docid=");
        recordCallUrl.append(docid);
        // The rating is appended whenever the preference is non-empty, so its default "0" is still
        // sent as "&jd_rating=0".
        if (PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_rating", "0") != null
                && PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_rating", "0").length() > 0) {
            recordCallUrl.append("&jd_rating=" + PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_rating", "0"));
        }
        // The builder itself is passed in, and the URL is read only after this call, so anything
        // appended here ends up in the request.
        HomepageUtils.appendQueryParams(recordCallUrl);
        String baseUrl22 = "ownerInfo url:-" + recordCallUrl.toString();
        Request<JSONObject> recordCallRequest = new JsonObjectRequest(Request.Method.GET,
                recordCallUrl.toString(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject baseEvent) {
                        // The whole reply object goes to showActionButtons; the error listener is
                        // empty, so a failed call leaves the screen as it was.
                        showActionButtons(baseEvent);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Headers come from HomepageUtils.getHeaderData each time Volley asks for them,
                // not once at construction.
                return HomepageUtils.getHeaderData();
            }
        };
        recordCallRequest.setRetryPolicy(retryPolicy);
        try {
            // Turning off Volley's cache makes every call reach the network instead of reusing a
            // stored reply.
            recordCallRequest.setShouldCache(false);
            // The event publish and the e().clear() call share one try so a failure in either
            // still lets the request be queued.
            VectorApp.getInstance().publishEvent("owner_info");
            VectorApp.getInstance().getRequestQueue().e().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is queued under the tag "owner_info", the same name published just above.
        VectorApp.getInstance().addToTaggedQueue(recordCallRequest, "owner_info");
    }

    /**
     * This handler and the refresh and toolbar handlers below ignore the clicked view and only
     * forward to the fragment's own action methods.
     */
    private void onShareClick(View view) {
        shareCurrentFragment();
    }

    /**
     * Fills a caller-supplied bundle from searchParams. When text is null or empty, "searchterm"
     * falls back to the searchParams value under HomeActivity.valueKey, so text "" with that key
     * set to "pizza" gives "pizza". It also adds the city and area search tags, and adds from_page
     * only when it is non-blank.
     */
    private Fragment attachSearchArgs(Fragment fragment, Bundle bundle, String text, String title) {
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : searchParams.optString(HomeActivity.valueKey));
        bundle.putInt("position", selectedPosition);
        saveTabDataToBundle(bundle);
        // CITY uses searchParams "city" when it is non-empty, otherwise the "jd_running_city"
        // preference; AREA does the same with "area" and "jd_running_area", defaulting to "".
        bundle.putString("CITY",
                searchParams.optString("city") != null && searchParams.optString("city").length() > 0 ? searchParams.optString("city") : PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                searchParams.optString("area") != null && searchParams.optString("area").length() > 0 ? searchParams.optString("area") : PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        bundle.putString("mCitySearchTag", cityName);
        bundle.putString("mAreaSearchTag", areaName);
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", searchParams.optString("from_page", ""));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same keys as attachSearchArgs but read from j, with "frmcache" set to true and no city or
     * area search tags.
     */
    private Fragment attachCacheArgs(Fragment fragment, Bundle bundle, String text, String title, JSONObject j) {
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : j.optString(HomeActivity.valueKey));
        bundle.putInt("position", selectedPosition);
        bundle.putBoolean("frmcache", true);
        saveTabDataToBundle(bundle);
        bundle.putString("CITY",
                j.optString("city") != null && j.optString("city").length() > 0 ? j.optString("city") : PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                j.optString("area") != null && j.optString("area").length() > 0 ? j.optString("area") : PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        if (j.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", j.optString("from_page", ""));
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    private void onRefreshClick(View userImage) {
        refreshMoreFragment2();
    }

    private void onToolbarActionClick(View baClickedView) {
        handleToolbarAction();
    }

    private AppCompatImageView menuIcon2;

    /**
     * The click acts only when the icon's tag is the Integer 1 and the activity is not finishing.
     * A HomeActivity host resets itself to home, and a DefaultSearchTabActivity host relaunches
     * HomeActivity through HomepageUtils; any other host ignores the click.
     */
    private void setMenuClickListener() {
        try {
            menuIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIcon2.getTag() != null && (Integer) menuIcon2.getTag() == 1) {
                        if (getActivity() != null) {
                            if (!getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                                ((HomeActivity) getActivity()).resetToHome(true);
                            } else if (!getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                                HomepageUtils.relaunchHomeActivity(getActivity());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh bundle from searchParams with "frmsearchtag" set to true. "position" is added
     * only for a non-negative fromPositionInTabs, so passing -1 leaves the key absent. "chash" is
     * copied only when non-blank, and this variant adds no from_page or search tags.
     */
    private Fragment attachSearchTagArgs(Fragment fragment, String text, String title, int fromPositionInTabs) {
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putBoolean("frmsearchtag", true);
        if (fromPositionInTabs >= 0)
            bundle.putInt("position", fromPositionInTabs);
        try {
            if (searchParams.optString("chash", "").trim().length() > 0)
                bundle.putString("chash", searchParams.optString("chash"));
        } catch (Exception ignored) {
        }
        saveTabDataToBundle(bundle);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : searchParams.optString(HomeActivity.valueKey));
        bundle.putString("CITY",
                searchParams.optString("city") != null && searchParams.optString("city").length() > 0 ? searchParams.optString("city") :
                        PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                searchParams.optString("area") != null && searchParams.optString("area").length() > 0 ? searchParams.optString("area") :
                        PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fresh-bundle counterpart of attachSearchTagArgs that reads j instead of searchParams, sets
     * "frmcache" instead of "frmsearchtag" and never adds a position.
     */
    private Fragment attachCachedSearchArgs(Fragment fragment, String text, String title, JSONObject j) {
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putBoolean("frmcache", true);
        try {
            if (j.optString("chash", "").trim().length() > 0)
                bundle.putString("chash", j.optString("chash"));
        } catch (Exception ignored) {
        }
        saveTabDataToBundle(bundle);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : j.optString(HomeActivity.valueKey));
        bundle.putString("CITY",
                j.optString("city") != null && j.optString("city").length() > 0 ? j.optString("city") :
                        PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                j.optString("area") != null && j.optString("area").length() > 0 ? j.optString("area") :
                        PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Mirrors attachSearchArgs key for key, including the search tags and from_page, but reads j
     * and does not set "frmcache".
     */
    private Fragment attachTabArgs(Fragment fragment, Bundle bundle, String text, String title, JSONObject j) {
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : j.optString(HomeActivity.valueKey));
        bundle.putInt("position", selectedPosition);
        saveTabDataToBundle(bundle);
        bundle.putString("CITY",
                j.optString("city") != null && j.optString("city").length() > 0 ? j.optString("city") :
                        PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                j.optString("area") != null && j.optString("area").length() > 0 ? j.optString("area") :
                        PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        bundle.putString("mCitySearchTag", cityName);
        bundle.putString("mAreaSearchTag", areaName);
        if (j.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", j.optString("from_page", ""));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unlike the other builders, "searchterm" is the title rather than text, and the "id" and
     * "pid" of data are added. The position is stored unconditionally, and city, area and chash
     * come from searchParams.
     */
    private Fragment attachDataArgs(Fragment fragment, String text, String title, int fromPositionInTabs, TabsData.Data data) {
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putInt("position", fromPositionInTabs);
        saveTabDataToBundle(bundle);
        try {
            if (searchParams.optString("chash", "").trim().length() > 0)
                bundle.putString("chash", searchParams.optString("chash"));
        } catch (Exception ignored) {
        }
        bundle.putString("id", data.getId());
        bundle.putString("pid", data.getPid());
        bundle.putString("searchterm", title);
        bundle.putString("CITY",
                searchParams.optString("city") != null && searchParams.optString("city").length() > 0 ? searchParams.optString("city") :
                        PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                searchParams.optString("area") != null && searchParams.optString("area").length() > 0 ? searchParams.optString("area") :
                        PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens LoginActivity with a JSON string {"calledFrom":"bestdeal"} under "VERIFICATIONOBJ".
     * Its result returns to this fragment with request code 997, so any result handling must check
     * that code.
     */
    private void openLoginForResult(View view) {
        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject j = new JSONObject();
        try {
            j.put("calledFrom", "bestdeal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIntent.putExtra("VERIFICATIONOBJ", j.toString());
        startActivityForResult(mIntent, 997);
    }

    /**
     * The smallest searchParams builder: core keys, city, area and search term only, with no
     * position, from_page, cache flag or search tags.
     */
    private Fragment attachCityArgs(Fragment fragment, Bundle bundle, String text, String title) {
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putString("CITY",
                searchParams.optString("city") != null && searchParams.optString("city").length() > 0 ? searchParams.optString("city") :
                        PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                searchParams.optString("area") != null && searchParams.optString("area").length() > 0 ? searchParams.optString("area") :
                        PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        saveTabDataToBundle(bundle);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : searchParams.optString(HomeActivity.valueKey));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like attachCacheArgs, reading j and setting "frmcache", but it writes no position; from_page
     * is kept when non-blank.
     */
    private Fragment attachFromCacheArgs(Fragment fragment, Bundle bundle, String text, String title, JSONObject j) {
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefsUtils.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putString("CITY",
                j.optString("city") != null && j.optString("city").length() > 0 ? j.optString("city") :
                        PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                j.optString("area") != null && j.optString("area").length() > 0 ? j.optString("area") :
                        PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        bundle.putBoolean("frmcache", true);
        if (j.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", j.optString("from_page", ""));
        }
        saveTabDataToBundle(bundle);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : j.optString(HomeActivity.valueKey));
        fragment.setArguments(bundle);
        return fragment;
    }

}

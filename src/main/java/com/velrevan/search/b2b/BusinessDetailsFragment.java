/*
 * Loads and shows one business's detail page as a RecyclerView of section rows. onCreateView reads
 * the "docid" argument and sends the details request; when onResponseSuccess gets it,
 * handleDetailsResponse parses it into detailsPojo, builds the section row list and the adapter,
 * and then sends the follow-up requests for catalogue images, friends rating, the ratings feed and
 * owner info. Responses come back on different paths: ResponseCallback tags, onResponseSuccess2,
 * Volley listeners and a sticky EventBus event. Each one updates shared fields (detailsPojo,
 * reviews, filters, carouselCache, friendsRatings) and refreshes the adapter only if it exists.
 * Login, rating, location and credential screens return through onActivityResult, which dispatches
 * on the request code.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.velrevan.search.JsonResponseListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.allreview.ReviewHeaderItem;
import com.velrevan.search.allreview.ReviewModel;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewPhotoModel;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DetailPageData;
import com.velrevan.search.detailpage.DetailsDefaultModel;
import com.velrevan.search.detailpage.FloatingActionButton;
import com.velrevan.search.detailpage.OffersBottomSheet;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.detailpage.detailsbean.AttrstrBean;
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean;
import com.velrevan.search.detailpage.detailsbean.DetailsVideo;
import com.velrevan.search.detailpage.detailsbean.ExtraInfoBean;
import com.velrevan.search.detailpage.detailsbean.LowertabBean;
import com.velrevan.search.detailpage.detailsbean.NewBuffet;
import com.velrevan.search.detailpage.detailsbean.NewCateLog;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.OpstringBean;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.detailpage.detailsbean.ResultPageMessageModel;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.ReviewsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.listeners.DeviceCredentialHelper;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment shows a business detail page. The details response drives the follow-up requests:
 * catalogue images, friends rating, ratings feed and owner info. Network results come back through
 * onResponseSuccess, onResponseSuccess2 and volley listeners, dispatched by their tag.
 */
public class BusinessDetailsFragment extends Fragment implements ResponseCallback, SelectionCallback, JsonResponseListener {


    /**
     * Cleared and refilled on every business_images response in onResponseSuccess2, then set on
     * detailsPojo as its catalogue data.
     */
    private ArrayList<ReviewPhoto> catalogueImages = new ArrayList<>();
    /**
     * Answered in onActivityResult for request code 2888 and reset to null there, so one chooser
     * result is handled at most once.
     */
    private ValueCallback<Uri> fileChooserCallback;
    /**
     * Answered in onActivityResult for request code 3, with null when the pick is cancelled, and
     * then reset to null so the same callback is never called twice.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Used as the result for request code 3 when the returned intent has no data string.
     */
    private String cameraImagePath;
    /**
     * Kept after the first inflate so that later onCreateView calls return the same view. Without
     * it the view would be inflated again and the details request sent again.
     */
    private View rootView;
    /**
     * Set from the "docid" argument in onCreateView. Every request sent here, the owner check and
     * the rating screen bundle read it.
     */
    public String docId = "";
    /**
     * When it is exactly "1", buildSectionTabs leaves out the report_an_error row. Any other
     * value, including the default empty string, keeps that row.
     */
    public String hideReport = "";
    Gson gson = new Gson();
    /**
     * Null until buildSectionTabs runs. Responses that arrive before that only update fields,
     * which is why each notify call first checks for null.
     */
    private DetailSectionAdapter adapter;
    /**
     * Rebuilt from scratch on each friends_rating_call response. applyUpdatedRating later
     * overwrites the title of its info.
     */
    public DetailPageData friendsRatings;
    public RecyclerView recyclerView;
    private Dialog progressDialog;
    /**
     * Holds the "results" object of the raw details response. parseDetailsFields sets it, and the
     * adapter and openBestDeal read it.
     */
    public JSONObject detailsJson;
    /**
     * Gson form of the details response, with docId set on it. It stays null until the first
     * details response parses.
     */
    public NewDetailsPojo detailsPojo;
    /**
     * Rows in the order the adapter shows them. Row indexes are also the keys of carouselCache and
     * the value stored in ratingsTabIndex, so any insertion changes both.
     */
    private ArrayList<Sectiontab> sectionTabs = new ArrayList<>();
    /**
     * Set to true when any section tab has the action "Media". This class never sets it back to
     * false.
     */
    public boolean hasMediaTab = false;
    /**
     * Passed to the adapter through setDetailPage in buildSectionTabs.
     */
    private DetailsDefaultModel searchState = null;
    /**
     * Passed to the DetailSectionAdapter constructor in buildSectionTabs.
     */
    private ResultPageData pageState = null;
    /**
     * Maps a row index to the carousel items loaded for that row. loadCarousel adds an entry only
     * when a response yields at least one item.
     */
    public HashMap<Integer, ArrayList<BusinessListing>> carouselCache = new HashMap<Integer, ArrayList<BusinessListing>>();
    /**
     * Sent as the "smode" parameter of the ratings feed request.
     */
    public String pageSource = "po";
    /**
     * Set by checkOwnerDocId. When it is true after a details response, fetchOwnerInfo runs.
     */
    public boolean isOwner = false;
    /**
     * Rebuilt by handleRatingsResponse on every call. It holds at most three reviews.
     */
    public ArrayList<ReviewModel> reviews = new ArrayList<>();
    /**
     * Cleared and refilled by handleRatingsResponse through parseFilters.
     */
    public ArrayList<ReviewHeaderItem> filters = new ArrayList<>();
    /**
     * Taken from the friends rating heading when that parses as a positive number. parseFilters
     * appends it to the "fr" filter label.
     */
    public long userRatingCount = 0;
    /**
     * Row the adapter re-renders after rating updates. The adapter sets it through
     * setSelectedIndex.
     */
    public int selectedIndex;
    /**
     * Values from recent_ratings in response order. It is set to null when a ratings response has
     * none, and stays unchanged when the response has no data object.
     */
    public ArrayList<Double> ratingTrend = null;

    /**
     * Together with ratingsJson, keeps the last usable ratings feed. A later friends rating
     * response can then re-run handleRatingsResponse, so the "fr" filter label picks up the new
     * count.
     */
    private boolean ratingsLoaded = false;
    private JSONObject ratingsJson = null;
    /**
     * Gets the same value as userRatingCount each time that count is updated from a friends rating
     * response.
     */
    private Long cachedRatingCount = 0L;
    private LinearLayoutManager layoutManager;
    public boolean bannerShown = false;
    /**
     * Forwarded to BestDealFragment in openBestDeal as IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH.
     */
    public boolean isDirectCompanySearch = false;
    private Uri cameraUri = null;
    /**
     * Appends one ReviewHeaderItem per filter entry and does not clear the list first;
     * handleRatingsResponse clears it before calling. An entry whose ap is "fr" gets the user
     * rating count in its label. For example, with dp "Friends" and userRatingCount 4 the label
     * becomes "Friends (4)".
     */
    private void parseFilters(JSONObject jsonObject) {

        // A null object, or a filter array that is missing or empty, adds nothing.
        if (jsonObject != null && jsonObject.optJSONArray("filter") != null && jsonObject.optJSONArray("filter").length() > 0) {
            JSONArray filterArray = jsonObject.optJSONArray("filter");
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject filterObj = filterArray.optJSONObject(i);
                // Entries that lack either a non-blank dp or a non-blank ap are skipped, so one
                // bad entry does not stop the rest.
                if (filterObj != null && filterObj.optString("dp", "").trim().length() > 0 && filterObj.optString("ap", "").trim().length() > 0) {
                    ReviewHeaderItem filterItem = new ReviewHeaderItem();
                    filterItem.setDpUrl(filterObj.optString("dp", ""));
                    filterItem.setAppUrl(filterObj.optString("ap", ""));
                    if (filterItem.getAppUrl().equals("fr")) {
                        // A count of 0 leaves the label plain, so "Friends" stays "Friends"
                        // instead of showing "Friends (0)".
                        if (userRatingCount > 0) {
                            filterItem.setDpUrl(filterObj.optString("dp", "") + " (" + userRatingCount + ")");
                        } else {
                            filterItem.setDpUrl(filterObj.optString("dp", ""));
                        }
                    }


                    filters.add(filterItem);
                }
            }
        }
    }


    /**
     * Asks for the friends rating block under the tag friends_rating_call, with request code -1;
     * onResponseSuccess handles the reply. Any exception while building the parameters is
     * swallowed, and then no request is sent and friendsRatings keeps its previous value.
     */
    private void fetchFriendsRating(NewDetailsPojo mPojo) {

        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            params.put("docid", docId);
            params.put("case", "detail");

            // catlgType is forwarded only when the argument is present and non-empty. The details,
            // images and ratings feed requests use the same rule.
            if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
                params.put("catlgType", getArguments().getString("catlgType"));
            }

            // gdocids is added only when the parsed results carry it. If getResults() is null, the
            // call throws and the catch below drops the whole request.
            if (mPojo != null && mPojo.getResults().getGdocids() != null) {
                params.put("gdocids", mPojo.getResults().getGdocids());
            }

            // The city comes from the stored running city preference, not from the details
            // response.
            params.put("city", SharedPrefs.getString2(getActivity(), "jd_running_city"));

            ResultPageApi api = ResultPageApi.getInstance();
            api.fetchCallbackResult(HomepageHelper.createDefaultDealsApi(), params, this, "friends_rating_call", -1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds and sends the details request under the tag details_page_call. val is sent as
     * "search"; fetchDetailsPage passes an empty string. The device location comes from VectorApp,
     * and the owner flag is added for ids that HomepageHelper reports as editable.
     */
    private void fetchDetails(String docId, String val) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search", val);
        params.put("docid", docId);
        params.put("case", "detail");
        // A missing running city is sent as an empty string rather than left out.
        params.put("usercity", SharedPrefs.getStringOrDefault(getActivity(), "jd_running_city", ""));
        params.put("mvbksrc", "ft,pvr,cinemax");
        params.put("dlat", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("dlong", String.valueOf(VectorApp.getInstance().getLongitude()));

        if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
            params.put("catlgType", getArguments().getString("catlgType"));
        }

        // "owner" is sent only when isEditBusinessId returns exactly "1" for this doc id.
        if (HomepageHelper.isEditBusinessId(docId).equals("1")) {
            params.put("owner", "1");
        }


        try {
            // "jde" is forwarded only when the stored value equals "1" (ignoring case) and a user
            // number exists. Any other stored value is not sent, and failures while reading it are
            // ignored.
            if (SharedPrefs.getStringOrDefault(getActivity(), "jde", "") != null && SharedPrefs.getStringOrDefault(getActivity(), "jde", "").length() > 0) {
                boolean loggedIn =  HomepageHelper.hasUserNumber() ? true : false;
                if (loggedIn && SharedPrefs.getStringOrDefault(getActivity(), "jde", "").equalsIgnoreCase("1")) {
                    params.put("jde", SharedPrefs.getStringOrDefault(getActivity(), "jde", ""));
                }

            }
        } catch (Exception ignored) {
        }


        ResultPageApi api = ResultPageApi.getInstance();
        // The reply reaches onResponseSuccess, which passes it to handleDetailsResponse.
        api.fetchDetailPage(HomepageHelper.createDefaultDealsApi(), params, this, "details_page_call", -1);

    }


    /**
     * Sends the catalogue request only when the device reports a connection; otherwise it shows a
     * short no-internet toast. The reply comes back through onResponseSuccess2 with the given tag.
     */
    private void fetchBusinessImages(String docId, String tag) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            params.put("docid", docId);

            if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
                params.put("catlgType", getArguments().getString("catlgType"));
            }

            ResultPageApi api = ResultPageApi.getInstance();
            api.fetchCatalogue(HomepageHelper.createDefaultDealsApi(), params, this, tag);
        } else HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
    }

    /**
     * Reads "docid" from the arguments again instead of using the docId field, with an empty
     * string as the default.
     */
    private void fetchDetailsPage() {
        fetchDetails(getArguments().getString("docid", ""), "");
    }

    // ================= OWNER INFO =================

    private void fetchOwnerInfo() {

        // 40-second timeout, one retry, and Volley's default backoff multiplier. loadCarousel uses
        // the same policy.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                40000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        // Query built from docId, the stored user number, the shared query suffix in
        // AppUtils.queryParams and a fixed owner=1 flag.
        String url = "https://win.listings.example/01march2019/owner_info.php?docid=" + docId
                + "&mobile=" + SharedPrefs.getString2(getActivity(), "jd_user_number")
                + AppUtils.queryParams
                + "&owner=1";
        Request<JSONObject> req = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a successful reply is handled. The error listener below is empty,
                        // so a failed owner info call shows nothing.
                        handleOwnerInfo(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            // Headers are built each time Volley asks for them: a bearer token from
            // HomepageHelper, plus device info when it can be produced. If building the device
            // info throws, the request goes out with only the Authorization header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();


                headers.put("Authorization",
                        "Bearer " + HomepageHelper.buildAuthToken());


                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());
                } catch (Exception ignored) {
                }

                return headers;
            }
        };

        // Caching is turned off and any earlier owner_info request is cancelled first, so at most
        // one owner info call under this tag is queued. Clearing the cache empties the shared
        // queue's cache for every request, not just this one.
        req.setRetryPolicy(retryPolicy);
        try {
            req.setShouldCache(false);//cache off
            VectorApp.getInstance().cancelPendingRequests("owner_info");
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(req, "owner_info");
    }

    /**
     * The result of the location access request comes back to onActivityResult as
     * REQUEST_LOCATION_SETTINGS. The location settings branch there calls this method again one
     * second after the user turns GPS on.
     */
    private void launchLocationCheck() {
        SessionHelper.requestLocationAccessFromFragment(getActivity(),this,ResultPageFragment.REQUEST_LOCATION_SETTINGS,this);
    }

    /**
     * Each optional section (extra fields, video, mess menu) is parsed inside its own try, so one
     * bad section does not stop the others. After that come the images request, the services list
     * and the section rows. The follow-up requests run only if detailsPojo is not null, which on a
     * first load means the Gson parse worked.
     */
    private void handleDetailsResponse(JSONObject r) {
        Exception e;

        try {
            r.toString();

            detailsPojo = gson.fromJson(r.toString(), NewDetailsPojo.class);
            // The doc id must be set before parseDetailsFields runs, because every PhoneNumberData
            // built there takes detailsPojo.getDocId() as its doc id.
            detailsPojo.setDocId(docId);

            try {
                parseDetailsFields(r, detailsPojo.getResults());
            } catch (Exception e2) {
                e2.toString();
            }


            try {
                // The results "video" object is parsed again with Gson into a DetailsVideo and set
                // on the results, after parseDetailsFields has already stored it as a string.
                if (r.optJSONObject("results").optJSONObject("video") != null) {
                    DetailsVideo video = gson.fromJson(r.optJSONObject("results").optJSONObject("video").toString(), DetailsVideo.class);
                    detailsPojo.getResults().setVideo(video);
                }

            } catch (Exception e3) {
                e3.toString();
            }
            try {


                // Copies the messmenu array as strings in response order. A missing or empty array
                // leaves the menu unset.
                if (r.optJSONObject("results").optJSONArray("messmenu") != null && r.optJSONObject("results").optJSONArray("messmenu").length() > 0) {
                    ArrayList<String> vvlist = new ArrayList<String>();
                    JSONArray menu = r.optJSONObject("results").optJSONArray("messmenu");
                    for (int i = 0; i < menu.length(); i++) {
                        vvlist.add(menu.optString(i));

                    }
                    detailsPojo.getResults().setMenu(vvlist);
                }
            } catch (Exception ex) {
                ex.toString();
            }

            // The catalogue request is sent before the section rows are built. Its reply sets the
            // catalogue data on detailsPojo on its own schedule.
            fetchBusinessImages(docId, "business_images");

            JSONObject services = r.optJSONObject("results").optJSONObject("services");

            String service_keydata = detailsPojo.getResults().getServices_keydata();


            // service_keydata is a comma-separated list of keys into the services object. Their
            // arrays are flattened in list order: "a,b" gives every entry of services.a, then
            // every entry of services.b. A listed key that maps to no array adds nothing.
            if (service_keydata != null && !service_keydata.isEmpty() && services != null) {
                ArrayList<ResultsBean.ServicesBean> servicesBeans = new ArrayList<>();

                String[] serviceKeys = service_keydata.split(",");
                for (int i = 0; i < serviceKeys.length; i++) {
                    JSONArray jsonArray = services.optJSONArray(serviceKeys[i]);

                    for (int q = 0; jsonArray != null && q < jsonArray.length(); q++) {
                        JSONObject object = jsonArray.optJSONObject(q);

                        ResultsBean.ServicesBean bean = new ResultsBean.ServicesBean();
                        bean.setAtt(object.optString("att"));
                        bean.setImage(object.optString("image"));
                        bean.setVal(object.optString("val"));
                        servicesBeans.add(bean);
                    }

                }

                detailsPojo.getResults().setServicesBeanList(servicesBeans);


            }


            // The adapter is created only inside buildSectionTabs, so a response without a
            // sectiontab list leaves the RecyclerView with no adapter.
            if (detailsPojo != null && detailsPojo.getResults() != null) {
                List<List<Sectiontab>> sectionTabResults = detailsPojo.getResults().getSectiontab();
                if (sectionTabResults != null) {
                    buildSectionTabs(sectionTabResults);
                }
            }


        } catch (Exception e4) {
            // An exception here skips the remaining parse steps, but the follow-up requests below
            // still run as long as detailsPojo was assigned.
            e = e4;
            e.printStackTrace();
            e.toString();
        }

        if (detailsPojo == null) {

            return;
        }
        // The friends rating is always requested for a parsed response. The ratings feed and owner
        // info below depend on further conditions.
        fetchFriendsRating(detailsPojo);
        try {

            // The ratings feed is skipped only for hotel listings. An isHotel value that is null,
            // empty or "0" fetches it; for example, "1" skips it.
            if (detailsPojo.getResults() != null && (detailsPojo.getResults().isHotel() == null || detailsPojo.getResults().isHotel().isEmpty() || detailsPojo.getResults().isHotel().equals("0"))) {
                fetchRatingsFeed(docId, pageSource, detailsPojo.getResults().getGdocids());
            }
        } catch (Exception ignored) {

        }
        // The owner check must run before the isOwner test. isOwner is never reset here, so once
        // it is true it stays true for this fragment.
        checkOwnerDocId();
        if (isOwner) {
            fetchOwnerInfo();
        }
    }

    /**
     * Rebuilds reviews and filters from the ratings feed. It stores the feed count and the average
     * sub-ratings on detailsPojo, keeps at most the first three reviews, and refreshes
     * ratingTrend. A null object or a missing data object leaves both lists empty. It needs
     * detailsPojo and its results to be present.
     */
    private void handleRatingsResponse(JSONObject object) {
        reviews.clear();
        filters.clear();
        if (object != null && object.optJSONObject("data") != null) {

            // The count defaults to 0 when the feed leaves it out.
            detailsPojo.setRatingFeedCount(object.optJSONObject("data").optInt("count", 0));
            JSONArray ratingData = object.optJSONObject("data").optJSONArray("rating");
            JSONArray recentRatingData = object.optJSONObject("data").optJSONArray("recent_ratings");

            JSONArray ratingSubResults = object.optJSONObject("data").optJSONArray("bus_avg_sub_ratings");

            // The average sub-ratings replace any list set earlier, but only when the array has at
            // least one entry.
            if (ratingSubResults != null && !ratingSubResults.toString().isEmpty()
                    && ratingSubResults.length() > 0) {

                List<RatingnewBean> ratingnewBeanList = new ArrayList<>();
                for (int i = 0; i < ratingSubResults.length(); i++) {
                    ratingnewBeanList.add(gson.fromJson(ratingSubResults.optJSONObject(i).toString(), RatingnewBean.class));
                }
                detailsPojo.getResults().setRatingnewBeans(ratingnewBeanList);
            }

            // filters was cleared at the top of this method, so this check always passes and the
            // filters are always re-read from this response.
            if (filters.size() == 0) {
                parseFilters(object);
            }

            int size = ratingData.length();
            // The cap matches the page size of 3 requested in fetchRatingsFeed. A response with
            // five entries still yields three reviews.
            if (size > 3) size = 3;

            for (int i = 0; i < size; i++) {

                JSONObject reviewObj = ratingData.optJSONObject(i);
                if (reviewObj != null) {
                    ReviewModel newsFeedModel = new ReviewModel();
                    newsFeedModel.setAge(reviewObj.optLong("age", 0));
                    // A blank or whitespace-only name is shown as "Guest".
                    if (reviewObj.optString("name", "Guest").trim().length() > 0) {
                        newsFeedModel.setName(reviewObj.optString("name", "Guest"));
                    } else {
                        newsFeedModel.setName("Guest");
                    }


                    newsFeedModel.setMobile(reviewObj.optString("mobile"));

                    try {
                        // The mobile uid is the text after the last hyphen. For example, "a-b-c"
                        // gives "c", and a value with no hyphen is used unchanged.
                        if (newsFeedModel.getMobile2() != null && newsFeedModel.getMobile2().trim().length() > 0 && newsFeedModel.getMobile2().contains("-")) {
                            String[] tel = newsFeedModel.getMobile2().split("-");
                            if (tel != null && tel.length > 0)
                                newsFeedModel.setMobileUid(tel[tel.length - 1]);
                        } else {
                            newsFeedModel.setMobileUid(newsFeedModel.getMobile2());
                        }
                    } catch (Exception ignored) {
                        newsFeedModel.setMobileUid(newsFeedModel.getMobile2());
                    }


                    newsFeedModel.setProfileImage(reviewObj.optString("dp"));
                    newsFeedModel.setDocId(reviewObj.optString("docid"));
                    newsFeedModel.setCompanyName(reviewObj.optString("compname"));
                    // The rating arrives as a string and is parsed as a float, with "0" as the
                    // default. A non-numeric value throws NumberFormatException, which escapes
                    // this method.
                    newsFeedModel.setRating(Float.parseFloat(reviewObj.optString("rating", "0")));
                    newsFeedModel.setLikeCount(reviewObj.optLong("like_count", 0));
                    newsFeedModel.setCommentCount(reviewObj.optLong("comment_count", 0));
                    newsFeedModel.setShareCount(reviewObj.optLong("share_count", 0));
                    newsFeedModel.setReview(reviewObj.optString("rev", ""));
                    newsFeedModel.setReviewId(reviewObj.optLong("revid"));
                    newsFeedModel.setShareUrl(reviewObj.optString("share_url"));
                    newsFeedModel.setAge(reviewObj.optLong("age", 0));

                    newsFeedModel.setMeCount(reviewObj.optLong("me", 0));
                    newsFeedModel.setSource(reviewObj.optString("source", ""));
                    newsFeedModel.setRedirectionUrl(reviewObj.optString("redirection_url", ""));
                    newsFeedModel.setImageUrl(reviewObj.optString("img", ""));
                    newsFeedModel.setRatingIn(reviewObj.optString("ratingin", ""));
                    newsFeedModel.setBgColour(reviewObj.optString("bgcolour", ""));
                    newsFeedModel.setFontColour(reviewObj.optString("fontcolour", ""));
                    newsFeedModel.setReviewCount(reviewObj.optLong("view_count", 0));
                    newsFeedModel.setRatingsCount(reviewObj.optLong("ratings_count", 0));
                    newsFeedModel.setFollowCount(reviewObj.optLong("follow_count", 0));
                    try {
                        // Photos are read only when "photos" is a non-empty JSON array. Any other
                        // type or an empty array leaves the photo list unset.
                        if (reviewObj.has("photos") && reviewObj.get("photos") instanceof JSONArray && reviewObj.optJSONArray("photos") != null && reviewObj.optJSONArray("photos").length() > 0) {
                            JSONArray photoArray = reviewObj.optJSONArray("photos");
                            ArrayList<ReviewPhotoModel> reviewImageList = new ArrayList<>();

                            for (int j = 0; j < photoArray.length(); j++) {
                                ReviewPhotoModel reviewPhotoModel = new ReviewPhotoModel();

                                JSONObject photoImageObject = photoArray.optJSONObject(j);
                                reviewPhotoModel.setCaption(photoImageObject.optString("caption", ""));
                                reviewPhotoModel.setImageUrl(photoImageObject.optString("img_url", ""));
                                reviewPhotoModel.setThumbnail(photoImageObject.optString("thumbnail", ""));
                                reviewImageList.add(reviewPhotoModel);
                            }


                            newsFeedModel.setPhotoList(reviewImageList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Replaces the display name with what resolveContactName returns for this
                    // mobile and name. This runs after the Guest fallback above.
                    newsFeedModel.setName(HomepageHelper.resolveContactName(newsFeedModel.getMobile2(), newsFeedModel.getName3()));

                    Gson gson = new Gson();
                    // Emoji reaction counts are parsed into ResultCounts only when the object is
                    // present.
                    if (reviewObj.optJSONObject("emo_count") != null) {
                        newsFeedModel.setEmoCount(gson.fromJson(reviewObj.optJSONObject("emo_count").toString(),
                                ResultCounts.class));
                    }


                    // New reviews always start unselected and with the second enabled flag off.
                    newsFeedModel.setSelected(false);
                    newsFeedModel.setEnabled2(false);
                    reviews.add(newsFeedModel);


                }


            }
            // The existing trend list is reused and cleared when there is one. For example,
            // recent_ratings [4.0, 3.5] leaves exactly those two values. A missing or empty array
            // sets the trend to null.
            if (recentRatingData != null && recentRatingData.length() > 0) {
                if (ratingTrend == null) {
                    ratingTrend = new ArrayList<>();
                } else {
                    ratingTrend.clear();
                }
                for (int i = 0; i < recentRatingData.length(); i++) {

                    ratingTrend.add(recentRatingData.optDouble(i));
                }


            } else {
                ratingTrend = null;
            }

        }
    }


    /**
     * Sends a GET for one carousel row, then parses the reply as menu items or category items
     * depending on the tab name. Non-empty results are stored in carouselCache under the row index
     * the section will take, and the adapter is refreshed. Errors are dropped.
     */
    private void loadCarousel(String URL, final int position, String tabname) {
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                40000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        String message = "url:-" + URL;
        Request<JSONObject> postRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<BusinessListing> objects;
                objects = new ArrayList<>();
                // Only a tab named "menu" (any case) is parsed with the "Menu" type. Every other
                // name is parsed with the "category" type.
                if (tabname.equalsIgnoreCase("menu")) {
                    HomepageUtils.parseCarouselData(response, objects, "Menu");
                } else {
                    HomepageUtils.parseCarouselData(response, objects, "category");
                }


                // An empty parse leaves the cache untouched, so that row keeps whatever it showed
                // before.
                if (objects.size() > 0) {
                    carouselCache.put(position, objects);
                    if (adapter != null) {
                        // All three notifications run, and notifyDataSetChanged redraws every row
                        // whatever the two range calls did.
                        adapter.notifyItemInserted(position);
                        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                        adapter.notifyDataSetChanged();
                    }
                }

            }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = "Error Message:" + error.getMessage();
            }
        }) {

            // Same headers as the owner info request: a fresh bearer token, and device info when
            // it can be built.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // add headers <key,value>

                headers.put("Authorization",
                        "Bearer " + HomepageHelper.buildAuthToken());


                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());
                } catch (Exception ignored) {
                }
                return headers;
            }

        };
        // The queue tag includes the row index, so a new request for the same row cancels the
        // pending one, while requests for different rows run side by side.
        postRequest.setRetryPolicy(retryPolicy);
        try {
            postRequest.setShouldCache(false);//cache off
            VectorApp.getInstance().cancelPendingRequests("carouse_model" + position);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(postRequest, "carouse_model" + position);

    }

    /**
     * Makes every button colour transparent. For non-FAB use it also sets the label, an icon and a
     * click action: it first looks for a local drawable named after the label, then falls back to
     * the remote "icon" URL through Glide. With isFab true, only the colours and size are applied.
     */
    private void setupActionButton(final FloatingActionButton floatingActionButton, final JSONObject json, boolean isFab) {
        try {
            floatingActionButton.setButtonSize(1);
            floatingActionButton.setColorNormal(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));
            floatingActionButton.setColorPressed(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));
            floatingActionButton.setColorRipple(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));
            floatingActionButton.setColorFilter(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));
            floatingActionButton.setColorDisabled(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));
            floatingActionButton.setShadowColor(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));

            if (!isFab) {
                floatingActionButton.setLabelText(json.optString("label"));
                // The drawable name is "detailtoggle" plus the lowercased label with spaces
                // removed. For example, "Edit Listing" becomes "detailtoggleeditlisting".
                String drawableName = "detailtoggle" + json.optString("label").trim().toLowerCase().replaceAll(" ", "");
                int resID = getResources().getIdentifier(drawableName, "drawable", getActivity().getPackageName());

                // getIdentifier returns 0 when no drawable has that name, and only then is the
                // remote icon loaded.
                if (resID != 0) {
                    floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), resID));

                } else {
                    if (json.has("icon") && json.optString("icon") != null && !json.optString("icon").trim().isEmpty()) {
                        String url = json.optString("icon");


                        Glide.with(getActivity())
                                .load(url)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Glide calls back later, so the activity is checked
                                        // again. A finished or detached host skips setting the
                                        // image.
                                        try {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                DisplayMetrics dm = new DisplayMetrics();
                                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                                                Resources resources = new Resources(getActivity().getAssets(), dm, null);
                                                // The bitmap is scaled by screen density so it keeps
                                                // its dp size. For example, a 48x48 image at density
                                                // 2.0 becomes 96x96.
                                                Bitmap bMap = Bitmap.createScaledBitmap(resource, (int) (resource.getWidth() * getResources().getDisplayMetrics().density), (int) (resource.getHeight() * getResources().getDisplayMetrics().density), true);
                                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bMap);
                                                floatingActionButton.setImageDrawable(bitmapDrawable);


                                            }
                                        } catch (Exception ignored) {
                                        }

                                    }


                                });

                    }
                }

                floatingActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Whether or not the action URL already holds a "?", the same suffix
                            // is added: HomepageHelper.areaParam, the stored user number and the
                            // stored name.
                            String url = json.optString("url").contains("?") ? json.optString("url") + HomepageHelper.areaParam
                                    + "mobile=" + SharedPrefs.getStringOrDefault(getActivity(), "jd_user_number", "")
                                    + "&name=" + SharedPrefs.getStringOrDefault(getActivity(), VectorApp.getInstance().getUserName(), "") : json.optString("url") + HomepageHelper.areaParam
                                    + "mobile=" + SharedPrefs.getStringOrDefault(getActivity(), "jd_user_number", "")
                                    + "&name=" + SharedPrefs.getStringOrDefault(getActivity(), VectorApp.getInstance().getUserName(), "");

                            HomepageHelper.openResolvedWebview(getActivity(), url, json.optString("label"));
                            // The slide-up transition applies to whatever openResolvedWebview
                            // started.
                            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });


            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets isOwner when docId appears (ignoring case) in the JSON array stored under
     * ownerInfoDocID. It needs a stored, non-empty user number. For example, a stored
     * ["123","456"] with docId "456" sets isOwner to true. A stored value that is not a JSON array
     * throws JSONException, which is caught, and isOwner stays unchanged.
     */
    private void checkOwnerDocId() {
        try {
            if (getActivity() != null && SharedPrefs.contains2(getActivity(), "jd_user_number") && SharedPrefs.getStringOrDefault(getActivity(), "jd_user_number", "").length() > 0) {
                if (SharedPrefs.contains2(getActivity(), "ownerInfoDocID") && !SharedPrefs.getStringOrDefault(getActivity(), "ownerInfoDocID", "").trim().isEmpty()) {
                    String docList = SharedPrefs.getString2(getActivity(), "ownerInfoDocID");
                    JSONArray listDoc = new JSONArray(docList);
                    for (int i = 0; i < listDoc.length(); i++) {
                        if (listDoc.get(i).toString().equalsIgnoreCase(docId)) {
                            isOwner = true;
                            break;
                        }
                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the row list: two fixed leading rows, then every inner tab list flattened in order.
     * Extra rating rows go before a "Review and rate" tab, and the report row comes last. A fresh
     * adapter and layout manager are then attached. Carousel requests start here, using the index
     * the tab is about to take.
     */
    private void buildSectionTabs(List<List<Sectiontab>> sectionTabResults) {

        if (sectionTabs != null) {
            // Clearing first lets a repeated details response rebuild the rows from scratch
            // instead of appending to the old ones.
            sectionTabs.clear();
        }

        Sectiontab ratingBanner = new Sectiontab();
        ratingBanner.setTypeView("rating_and_banner");
        sectionTabs.add(ratingBanner);

        Sectiontab callingTab = new Sectiontab();
        callingTab.setTypeView("transaction_buttons");
        sectionTabs.add(callingTab);


        // With no tab groups the two leading rows are added, but no adapter is created, so nothing
        // is shown.
        if (sectionTabResults != null && sectionTabResults.size() > 0) {


            String sectionTab = "sectionTab====" + sectionTabResults;
            for (int q = 0; q < sectionTabResults.size(); q++) {
                if (sectionTabResults.get(q) != null && sectionTabResults.get(q).size() > 0) {
                    List<Sectiontab> tabsIndexArray = sectionTabResults.get(q);
                    String sectionTabInner = "sectionTab tabsIndexArray ====" + tabsIndexArray;
                    for (int i = 0; i < tabsIndexArray.size(); i++) {
                        Sectiontab bean = tabsIndexArray.get(i);
                        if (bean.getTypeViewAction() != null && bean.getTypeViewAction().equalsIgnoreCase("Media")) {
                            hasMediaTab = true;
                        }

                        // The optional rating bar and hotel review rows are added before the
                        // "Review and rate" tab itself. For example, with both added, the bar sits
                        // at index 2, the hotel row at 3 and the tab at 4.
                        if ("Review and rate".equalsIgnoreCase(bean.getTypeViewAction())) {
                            if (detailsPojo.getResults().getComprating() != null && detailsPojo.getResults().getComprating().trim().length() > 0 && detailsPojo.getResults().getTotalReviews() != null && detailsPojo.getResults().getTotalReviews().trim().length() > 0) {
                                Sectiontab horizontal_bar = new Sectiontab();
                                horizontal_bar.setTypeView("rating_horizontal_bar");
                                sectionTabs.add(horizontal_bar);
                            }

                            try {
                                if (detailsPojo.getResults() != null && "1".equalsIgnoreCase(detailsPojo.getResults().isHotel())) {
                                    Sectiontab horizontal_bar = new Sectiontab();
                                    horizontal_bar.setTypeView("Review section Hotel");
                                    sectionTabs.add(horizontal_bar);
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        if ("Categories".equalsIgnoreCase(bean.getTypeViewAction()) || "menu_catalogue".equalsIgnoreCase(bean.getTypeViewAction())) {

                            // sectionTabs.size() is read before the tab is added, so it equals the
                            // index the tab will take. The first tab after the two fixed rows, for
                            // example, gets position 2, and the carousel reply is stored under
                            // that key.
                            loadCarousel(bean.getApicall(), sectionTabs.size(), bean.getTabname());
                        }
                        if ("Ratings".equalsIgnoreCase(bean.getTypeViewAction())) {
                            // Same rule as above: the Ratings tab's own index is recorded, and
                            // onEvent refreshes that row. With no Ratings tab the field keeps its
                            // last value, which starts at 0.
                            ratingsTabIndex = sectionTabs.size();
                        }

                        sectionTabs.add(bean);
                    }
                }


            }
            if (!hideReport.equals("1")) {
                Sectiontab report = new Sectiontab();
                report.setTypeView("report_an_error");
                sectionTabs.add(report);
            }


            // A new adapter is created on every rebuild and gets this fragment, detailsPojo,
            // pageState and the raw results JSON.
            adapter = new DetailSectionAdapter(sectionTabs, BusinessDetailsFragment.this, detailsPojo, pageState, detailsJson);
            adapter.setDetailPage(searchState);
            // Replaces the layout manager from onCreateView. onActivityResult looks up row 0
            // through this field, so the two must stay the same object.
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);


            try {
                // When the page was opened from the map, the location request runs only for a
                // listing with a map pointer that is neither blank nor "0" and a closed-down flag
                // that is set and not "2". The argument is removed afterwards, so a later rebuild
                // does not ask again.
                if (getArguments() != null && getArguments().getBoolean("frmMap", false)) {
                    if (detailsPojo.getResults().getMappointer() != null && detailsPojo.getResults().getMappointer().trim().length() > 0 && !detailsPojo.getResults().getMappointer().equals("0")
                            && detailsPojo.getResults().getCloseddown_flag() != null && !detailsPojo.getResults().getCloseddown_flag().equals("2")) {

                        if (adapter != null) {
                            adapter.requestLocation(detailsPojo);
                        }
                    }
                    getArguments().remove("frmMap");
                }
            } catch (Exception ex) {}

        }
    }

    /**
     * Reads the owner info reply. Only a results object with ownerinfo equal to 1 and a non-empty
     * actions array is used. Each action with a non-blank url gets a new FloatingActionButton, set
     * up as a non-FAB button with its label, icon and click action. Any parse error is caught, and
     * the actions after it are skipped.
     */
    private void handleOwnerInfo(JSONObject object) {
        try {

            if (object != null && object.has("results") && object.get("results") instanceof JSONObject && object.getJSONObject("results") != null) {
                JSONObject results = object.getJSONObject("results");
                if (results.has("ownerinfo") && results.optInt("ownerinfo") == 1 && results.has("actions") && results.get("actions") instanceof JSONArray && results.getJSONArray("actions") != null && results.getJSONArray("actions").length() > 0) {
                    JSONArray actions = results.getJSONArray("actions");
                    int size = actions.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject actionJSON = actions.getJSONObject(i);
                        FloatingActionButton fab;
                        if (actionJSON.has("url") && actionJSON.optString("url") != null && !actionJSON.optString("url").trim().isEmpty()) {

                            fab = new FloatingActionButton(getActivity());
                            setupActionButton(fab, actionJSON, false);


                        }

                    }

                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three show methods cast the host to AppCompatActivity to reach its support fragment
     * manager, and each uses a fixed tag.
     */
    public void showCatalogueAboutUs(DetailSectionSheet fragment) {
        fragment.show(((AppCompatActivity) (getActivity())).getSupportFragmentManager(), "CatalogueAboutUsMoreFragment");
    }

    public void showCommonFragment(DetailsBottomSheet fragment) {
        fragment.show(((AppCompatActivity) (getActivity())).getSupportFragmentManager(), "DetailsPageCommonFragmentB2b");
    }

    public void showOffers(OffersBottomSheet fragment) {
        fragment.show(((AppCompatActivity) (getActivity())).getSupportFragmentManager(), "DetailsOffersFragment");
    }

    /**
     * Opens BestDealFragment with the listing's details. The localized name and area are preferred
     * when they are non-empty. When isMessage is true it also passes the msgpop message models and
     * the message flags. Exceptions are swallowed, so calling this before details load does
     * nothing.
     */
    public void openBestDeal(boolean isMessage) {
        try {
            String bd_text = "";
            String bd_text_ln = "";
            // bd_text and bd_text_ln stay empty strings when the best deal object or its texts are
            // missing.
            if (detailsPojo.getResults().getBd_detailshowBean() != null) {
                BdDetailsShowBean bean = detailsPojo.getResults().getBd_detailshowBean();
                if (bean.getBd_text() != null && bean.getBd_text().length() > 0) {
                    bd_text = bean.getBd_text();
                }
                if (HomepageHelper.isNotEmptyString(bean.getBd_text_ln())) {
                    bd_text_ln = bean.getBd_text_ln();
                }

            }

            BestDealFragment bestDealFragment = new BestDealFragment();

            Bundle args = new Bundle();

            // The raw bd_detailshow string comes from detailsJson, so parseDetailsFields must have
            // run first.
            args.putString("bd_detail_show", detailsJson.optString("bd_detailshow"));
            args.putString("docid", docId);
            args.putString("paidstatus", detailsPojo.getResults().getPaidstatus());
            args.putString("category_name", getArguments().getString("category_name"));
            args.putString("comp_name", HomepageHelper.isNotEmptyString(detailsPojo.getResults().getNameln()) ? detailsPojo.getResults().getNameln() : detailsPojo.getResults().getName());
            args.putString("comp_address", detailsPojo.getResults().getArea());
            args.putString("nationalCatId", getArguments().getString("nationalCatId"));
            args.putString("BD_DETAIL_CITY", detailsPojo.getResults().getCity());
            args.putString("bd_text", bd_text);
            args.putString("bd_text_ln", bd_text_ln);
            args.putBoolean("IS_FROM_DETAIL_PAGE", true);
            args.putBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", isDirectCompanySearch);
            args.putString("data_city", detailsPojo.getResults().getData_city());

            if (isMessage) {
                args.putBoolean("frommsg", true);
                args.putString("magic_name", "&magicname=bdmsg");
                args.putSerializable("message_list", detailsPojo.getResults().getmMessageModelList());

            }

            args.putString("data_area", HomepageHelper.isNotEmptyString(detailsPojo.getResults().getArealn()) ? detailsPojo.getResults().getArealn() : detailsPojo.getResults().getArea());
            VectorApp.getInstance().openFragmentActivity(getActivity(), bestDealFragment, args, "bestdealfragment", new JSONObject());
        } catch (Exception ex) {

        }
    }
    /**
     * Starts LoginActivity with request code 994 and calledFrom "best_deal". After a successful
     * login, onActivityResult sends that case to openBestDeal(false).
     */
    public void loginForBestDeal() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);

        JSONObject verificationObj = new JSONObject();
        try {
            verificationObj.put("calledFrom", "best_deal");
            verificationObj.put("bd_text", verificationObj.optString("best_deal"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
        startActivityForResult(intent,994);
    }
    /**
     * The chosen rating travels inside the verification JSON through LoginActivity. After a
     * successful login, onActivityResult reads it back as over_all_ratings and opens
     * RatingFragment with it.
     */
    public void loginForRatings(float aFloat) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);

        JSONObject verificationObj = new JSONObject();
        try {
            verificationObj.put("calledFrom", "ratings");
            verificationObj.put("over_all_ratings", aFloat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
        startActivityForResult(intent,994);
    }

    /**
     * Requests the first page, at three per page, of the ratings feed, with the page source as
     * "smode" and the group doc ids. The reply reaches onResponseSuccess under
     * reviews_rating_section. Request code 7001 in onActivityResult calls this again with the same
     * values.
     */
    public void fetchRatingsFeed(final String mDociId, final String pageSource, String mGdocids) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("docid", mDociId);
        params.put("ps", "3");
        params.put("np", "1");
        params.put("smode", pageSource);
        params.put("gdocids", mGdocids);
        if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
            params.put("catlgType", getArguments().getString("catlgType"));
        }
        ResultPageApi api = ResultPageApi.getInstance();
        api.postJsonWithListener(getActivity(),
                "https://gapi.listings.example/getRatingsFeed?key=YOUR_API_KEY", this, "reviews_rating_section", params, -1);


    }

    /**
     * Row index of the "Ratings" tab, set in buildSectionTabs and used by onEvent.
     */
    int ratingsTabIndex = 0;
    /**
     * Dispatches on the request code: 4444 gives the returned object to the adapter's listener, 3
     * and 2888 answer file choosers, location settings retries the location check, 994 resumes the
     * action that needed login, 995 applies an updated rating, 234 and 222 handle device
     * credentials, and 7001 reloads the ratings feed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        String message = "##Alex here onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + intent;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 4444) {
            try {
                // The "obj" extra is passed to adapter.detailListener on the UI thread. Nothing
                // happens when there is no adapter yet.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (adapter != null) {
                            adapter.detailListener.onResult(intent.getStringExtra("obj"));
                        }
                    }
                });
            } catch (Exception ignored) {
            }


        } else if (requestCode == 3 && filePathCallback != null) {
            // Results stay null unless the pick succeeded. On success the returned data string is
            // used if there is one, otherwise the camera path. For example, a camera capture with
            // no data string returns [Uri.parse(cameraImagePath)]. The callback is always
            // answered, then cleared.
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null || intent.getDataString() == null) {
                    if (cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else if (requestCode == 2888 && fileChooserCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    try {
                        intent.getData();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "activity :" + e, Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Cleared whatever the result, so a later request 2888 needs a new callback.
            fileChooserCallback = null;
        } else if (requestCode == ResultPageFragment.REQUEST_LOCATION_SETTINGS) {
            // When GPS is switched on, a progress dialog shows and the location check runs again
            // after one second. When it is cancelled, a denial toast shows and dark mode is turned
            // off.
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.thanks_for_allowing_gps), Toast.LENGTH_SHORT).show();
                try {
                    showProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchLocationCheck();
                        }
                    },1000);
                } catch (Exception ignored) {

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.location_deneied_message), Toast.LENGTH_SHORT).show();
                VectorApp.getInstance().setDarkMode(false);
            }
        }
        else if (requestCode == 994) {
            // Continues only when the login screen returns result code 7, a user number now
            // exists, and the verification JSON is non-blank. The calledFrom value picks which
            // action to resume.
            if (resultCode == 7 && HomepageHelper.hasUserNumber() && intent != null && intent.getStringExtra(LoginActivity.verificationObjExtra) != null && intent.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                try {
                    JSONObject verificationObj = new JSONObject(intent.getStringExtra(LoginActivity.verificationObjExtra));

                    if (verificationObj.optString("calledFrom", "").equals("fromSocialShare")) {
                        Intent i2o = new Intent(getActivity(), SocialShareActivity.class);
                        i2o.putExtra("type", verificationObj.optString("type"));
                        i2o.putExtra("REVID", verificationObj.optString("revid"));
                        startActivity(i2o);
                    } else if (verificationObj.optString("calledFrom", "").equals("compfav")) {

                        if (adapter != null) {
                            // The favourite icon lives in row 0, the rating_and_banner row. If
                            // that row is off screen, findViewByPosition returns null and the
                            // toggle is skipped.
                            View weblayout = layoutManager.findViewByPosition(0);
                            if (weblayout != null) {
                                ImageView compAddFav = weblayout.findViewById(R.id.compfavorite_img);
                                adapter.toggleFavourite(compAddFav);
                            }
                        }
                    } else if (verificationObj.optString("calledFrom", "").equals("ratings")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("doc_id", docId);
                        bundle.putString("business_name", detailsPojo.getResults().getName());
                        bundle.putString("business_area", detailsPojo.getResults().getArea());
                        bundle.putString("paid_status", detailsPojo.getResults().getPaidstatus());
                        bundle.putFloat("over_all_rating", Float.valueOf(verificationObj.optString("over_all_ratings", "0")));
                        RatingFragment ratingFragment = new RatingFragment();
                        // RatingFragment reports back with request code 995, which leads to
                        // applyUpdatedRating below.
                        ratingFragment.setTargetActivity(getActivity(), 995);

                        VectorApp.getInstance().openFragmentActivity(getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());


                    } else if (verificationObj.optString("calledFrom", "").equals("jd_pay")) {


                        HomepageHelper.openUrl(getActivity(), verificationObj.optString("url", ""));


                    } else if (verificationObj.optString("calledFrom", "").equals("whats_app")) {

                        adapter.toggleLoading();

                    } else if (verificationObj.optString("calledFrom", "").equals("enquiry_form")) {

                        adapter.openEnquiryMail();

                    } else if (verificationObj.optString("calledFrom", "").equals("best_deal")) {
                        openBestDeal(false);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 995) {

            // With no returned intent there is no updated rating, and applyUpdatedRating(null)
            // does nothing. A non-JSON updated_rating extra is caught and ignored.
            if (intent == null) {

                applyUpdatedRating(null);
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(intent.getStringExtra("updated_rating"));
                    applyUpdatedRating(mJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } else if (requestCode == 234) {
            // When the device has a screen lock, the credential prompt starts; otherwise a toast
            // says device security is off.
            if (DeviceCredentialHelper.getInstance().isDeviceSecure(getActivity())) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.device_security_enabled), Toast.LENGTH_SHORT).show();
                DeviceCredentialHelper.getInstance().startCredentialPromptFor(getActivity(), this);
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.device_security_disable), Toast.LENGTH_SHORT).show();
            }

        }

        else if (requestCode == 222) {
            // Request 222 shares the details only when the credential check returned RESULT_OK.
            // Any other result shows a mismatch toast.
            if (resultCode == Activity.RESULT_OK) {
                adapter.shareDetails();


            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.fingerprint_mismatch), Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == 7001) {
            // Sends the ratings feed request again; detailsPojo and its results must already be
            // present.
            fetchRatingsFeed(docId, pageSource, detailsPojo.getResults().getGdocids());
        }
    }


    /**
     * Registering here and unregistering in onDestroy match the fragment's lifetime, so onEvent is
     * called only while it exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    /**
     * The first call inflates the layout, reads docId, creates the progress dialog and sends the
     * details request. Later calls return the stored rootView without sending anything.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {


        if (rootView != null) {

            return rootView;
        }


        rootView = inflater.inflate(
                R.layout.fragment_currency_converter_details, container, false);

        recyclerView = rootView.findViewById(R.id.rv_list);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);


        RelativeLayout rl = rootView.findViewById(R.id.r31);
        docId = getArguments().getString("docid", "");


        // The dialog is created but not shown here. showProgress and dismissProgress control it.
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.please_wait));

        fetchDetailsPage();


        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives a sticky JsonWrapper on the main thread. With an adapter present, it hands the data
     * to the adapter, refreshes the Ratings row and removes the sticky event. With no adapter yet,
     * the event stays sticky for later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JsonWrapper event) {


        try {
            if (adapter != null) {

                String ratingSubmit = " ratingSubmit====" + event.getJson();


                adapter.setDataProvider(event);
                adapter.notifyItemChanged(ratingsTabIndex);
                EventBus.getDefault().removeStickyEvent(event);
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Copies review_rate from the returned JSON into the friends rating info's title and redraws
     * the adapter. A null argument does nothing. A missing friendsRatings or info throws inside
     * the try, which is caught, and nothing changes.
     */
    public void applyUpdatedRating(JSONObject obj) {
        try {

            if (obj != null) {
                String rating = obj.optString("review_rate");
                DetailPageData.DetailInfo info = friendsRatings.getInfo();
                info.setTitle(rating);

                friendsRatings.setInfo(info);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.notifyItemChanged(selectedIndex);
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Dispatches ResponseCallback replies by tag. Details go to handleDetailsResponse. The ratings
     * feed is stored and applied only when it has rating entries. The friends rating is mapped
     * into a new DetailPageData, and any stored ratings feed is then re-applied with the new
     * count.
     */
    @Override
    public void onResponseSuccess(JSONObject r, String which, int requestCode) throws JSONException {

        if (which.equals("details_page_call")) {
            try {
                handleDetailsResponse(r);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (which.equals("reviews_rating_section")) {
            try {
                // A feed with no rating entries leaves reviews and filters as they were, but
                // ratingsLoaded is still set to true below.
                if (r != null && r.optJSONObject("data") != null && r.optJSONObject("data").optJSONArray("rating") != null && r.optJSONObject("data").optJSONArray("rating").length() > 0) {
                    this.ratingsJson = r;
                    handleRatingsResponse(r);

                    try {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            adapter.notifyItemChanged(selectedIndex);
                        }
                    } catch (Exception ex) {

                    }
                }
                ratingsLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (which.equals("friends_rating_call")) {
            // A new DetailPageData replaces the old one on every reply, so a reply with neither
            // frating nor myrating clears any earlier data.
            friendsRatings = new DetailPageData();
            if (r.optJSONObject("frating") != null) {
                DetailPageData.DetailContent section = new DetailPageData.DetailContent();
                DetailPageData.DetailContent.DetailExtra overAllChart = new DetailPageData.DetailContent.DetailExtra();
                // Each chart takes href, stars and total into its first, second and third slots,
                // with empty strings when the chart is missing.
                if (r.optJSONObject("frating").optJSONObject("overallRatingsChart") != null) {
                    overAllChart.setFirst(r.optJSONObject("frating").optJSONObject("overallRatingsChart").optString("href", ""));
                    overAllChart.setSecond(r.optJSONObject("frating").optJSONObject("overallRatingsChart").optString("stars", ""));
                    overAllChart.setThird(r.optJSONObject("frating").optJSONObject("overallRatingsChart").optString("total", ""));
                }

                DetailPageData.DetailContent.DetailMeta overtimeChart = new DetailPageData.DetailContent.DetailMeta();
                if (r.optJSONObject("frating").optJSONObject("ratingsOverTimeChart") != null) {
                    overtimeChart.setFirst(r.optJSONObject("frating").optJSONObject("ratingsOverTimeChart").optString("href", ""));
                    overtimeChart.setSecond(r.optJSONObject("frating").optJSONObject("ratingsOverTimeChart").optString("stars", ""));
                    overtimeChart.setThird(r.optJSONObject("frating").optJSONObject("ratingsOverTimeChart").optString("total", ""));
                }
                section.setExtra(overAllChart);
                section.setMeta(overtimeChart);
                // totalReviews goes in as an int rating, while totJdReviews is kept as the heading
                // string that the count parse below reads.
                section.setRating(r.optJSONObject("frating").optInt("totalReviews", 0));
                section.setNote(r.optJSONObject("frating").optString("total", ""));
                section.setHeading(r.optJSONObject("frating").optString("totJdReviews", ""));

                DetailPageData.DetailContent.ContentItem ratingItem = new DetailPageData.DetailContent.ContentItem();
                // The friend's review fields go into the generic item slots: rate as price, name,
                // mobile as unit, photo as code, text as brand, email as stock and time as weight.
                if (r.optJSONObject("frating").optJSONObject("ratings") != null) {
                    ratingItem.setPrice(r.optJSONObject("frating").optJSONObject("ratings").optDouble("review_rate", 0));
                    ratingItem.setName(r.optJSONObject("frating").optJSONObject("ratings").optString("reviewer_name", ""));
                    ratingItem.setUnit(r.optJSONObject("frating").optJSONObject("ratings").optString("reviewer_mobile", ""));
                    ratingItem.setCode(r.optJSONObject("frating").optJSONObject("ratings").optString("reviewer_photo", ""));
                    ratingItem.setBrand(r.optJSONObject("frating").optJSONObject("ratings").optString("review_text", ""));
                    ratingItem.setStock(r.optJSONObject("frating").optJSONObject("ratings").optString("reviewer_email", ""));
                    ratingItem.setWeight(r.optJSONObject("frating").optJSONObject("ratings").optString("time", ""));

                }
                section.setDetailItem(ratingItem);
                friendsRatings.setSection(section);
            }
            // The user's own rating goes into the info slots. applyUpdatedRating later overwrites
            // its title with a new rate.
            if (r.optJSONObject("myrating") != null) {
                DetailPageData.DetailInfo info = new DetailPageData.DetailInfo();
                info.setTitle(r.optJSONObject("myrating").optString("review_rate", ""));
                info.setWebsite(r.optJSONObject("myrating").optString("reviewer_name", ""));
                info.setEmail(r.optJSONObject("myrating").optString("reviewer_mobile", ""));
                info.setHours(r.optJSONObject("myrating").optString("reviewer_photo", ""));
                info.setPhone(r.optJSONObject("myrating").optString("review_text", ""));
                info.setAddress(r.optJSONObject("myrating").optString("reviewer_email", ""));
                info.setDescription(r.optJSONObject("myrating").optString("time", ""));
                friendsRatings.setInfo(info);

            }

            try {
                // The heading is used only when it parses as a long greater than 0. For example,
                // "12" sets both counts to 12, so the "fr" filter reads "Label (12)". A
                // non-numeric heading or 0 leaves the counts unchanged.
                if (friendsRatings != null && friendsRatings.getSection() != null && friendsRatings.getSection().getHeading() != null && Long.parseLong(friendsRatings.getSection().getHeading()) > 0) {
                    userRatingCount = Long.parseLong(friendsRatings.getSection().getHeading());
                    cachedRatingCount = userRatingCount;
                }
            } catch (Exception ignored) {
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter.notifyItemChanged(selectedIndex);
            }
            // re-apply the ratings feed that arrived before the friends rating
            if (ratingsLoaded && ratingsJson != null) {
                handleRatingsResponse(ratingsJson);

                try {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapter.notifyItemChanged(selectedIndex);
                    }
                } catch (Exception ex) {

                }

            }

        }


    }

    /**
     * Failed requests get no handling here, so the page keeps whatever it showed before.
     */
    @Override
    public void onResponseFailure(String v) {

    }

    @Override
    public void onFilterSelected(String newSelectedValue, String newSelected, String newSelectedName) {

    }

    @Override
    public void onFilterCleared() {

    }

    /**
     * Shows the dialog only when it exists and is not already showing, so repeated calls do not
     * stack dialogs.
     */
    public void showProgress() {

        try {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog that is showing. Errors while dismissing are ignored.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (final Exception e) {
            // Ignore exceptions if any
        }
    }

    /**
     * Makes the same location access request as launchLocationCheck, and the result reaches
     * onActivityResult in the same way.
     */
    public void launchLogin() {
        SessionHelper.requestLocationAccessFromFragment(getActivity(),this,ResultPageFragment.REQUEST_LOCATION_SETTINGS,this);
    }

    public void setSelectedIndex(int selectedIndex) {

        this.selectedIndex = selectedIndex;

    }


    /**
     * Does nothing until the adapter exists. Exceptions from openDirections are swallowed.
     */
    public void refreshAdapter() {
        try {
            if (adapter != null) {
                adapter.openDirections();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Fills the results bean from the raw "results" object. It builds the contact list in the
     * order virtual, contact, mobile, toll-free; stores the chart JSON as strings; and parses each
     * optional section with Gson only when present. detailsPojo must already hold its results and
     * doc id, because every contact entry copies both.
     */
    public void parseDetailsFields(JSONObject object, ResultsBean bean) {


        detailsJson = object.optJSONObject("results");


        JSONObject catalogueObj = detailsJson.optJSONObject("Catalogue");


        List<PhoneNumberData> phonecontacts = new ArrayList<>();

        String contact = object.optJSONObject("results").optString("contact", "");
        String mobile = object.optJSONObject("results").optString("mobile");
        String tollfree = object.optJSONObject("results").optString("tollfree");
        String vnumber = object.optJSONObject("results").optString("VNumber", "");

        String[] vtoken = null;
        String[] ctoken = null;
        String[] mtoken = null;
        String[] ttoken = null;

        // A value with a comma is split into one entry per piece. Java's split keeps inner empty
        // pieces and drops trailing ones, so "a,,b" gives three entries including an empty one,
        // while "a,b," gives two. A value without a comma gives one entry, and an empty value
        // gives none.
        if (vnumber.contains(",")) {
            vtoken = vnumber.split(",");
        } else if (!vnumber.isEmpty()) {
            PhoneNumberData phoneContact = new PhoneNumberData();
            phoneContact.setNumber(vnumber);
            phoneContact.setType(PhoneNumberData.TYPE_VIRTUAL);
            phoneContact.setDocId(detailsPojo.getDocId());
            phoneContact.setName(detailsPojo.getResults().getName());
            phonecontacts.add(phoneContact);
        }

        if (vtoken != null) {
            for (String phone : vtoken) {
                PhoneNumberData phoneContact = new PhoneNumberData();
                phoneContact.setNumber(phone);
                phoneContact.setType(PhoneNumberData.TYPE_VIRTUAL);
                phoneContact.setDocId(detailsPojo.getDocId());
                phoneContact.setName(detailsPojo.getResults().getName());
                phonecontacts.add(phoneContact);
            }
        }

        // Contact numbers follow the same split rule and are added after all virtual numbers.
        if (contact.contains(",")) {
            ctoken = contact.split(",");
        } else if (!contact.isEmpty()) {
            PhoneNumberData phoneContact = new PhoneNumberData();
            phoneContact.setNumber(contact);
            phoneContact.setType(PhoneNumberData.TYPE_CONTACT);
            phoneContact.setDocId(detailsPojo.getDocId());
            phoneContact.setName(detailsPojo.getResults().getName());
            phonecontacts.add(phoneContact);
        }

        if (ctoken != null) {
            for (String phone : ctoken) {
                PhoneNumberData phoneContact = new PhoneNumberData();
                phoneContact.setNumber(phone);
                phoneContact.setType(PhoneNumberData.TYPE_CONTACT);
                phoneContact.setDocId(detailsPojo.getDocId());
                phoneContact.setName(detailsPojo.getResults().getName());
                phonecontacts.add(phoneContact);
            }
        }
        // Mobile numbers follow the same split rule and come after the contact numbers. A missing
        // key yields an empty string from optString, so it adds nothing.
        if (mobile.contains(",")) {
            mtoken = mobile.split(",");
        } else if (!mobile.isEmpty()) {
            PhoneNumberData phoneContact = new PhoneNumberData();
            phoneContact.setNumber(mobile);
            phoneContact.setType(PhoneNumberData.TYPE_MOBILE);
            phoneContact.setDocId(detailsPojo.getDocId());
            phoneContact.setName(detailsPojo.getResults().getName());
            phonecontacts.add(phoneContact);
        }

        if (mtoken != null) {
            for (String phone : mtoken) {
                PhoneNumberData phoneContact = new PhoneNumberData();
                phoneContact.setNumber(phone);
                phoneContact.setType(PhoneNumberData.TYPE_MOBILE);
                phoneContact.setDocId(detailsPojo.getDocId());
                phoneContact.setName(detailsPojo.getResults().getName());
                phonecontacts.add(phoneContact);
            }
        }
        // Toll-free numbers are handled last, so they always come at the end of the contact list.
        if (tollfree.contains(",")) {
            ttoken = tollfree.split(",");
        } else if (!tollfree.isEmpty()) {
            PhoneNumberData phoneContact = new PhoneNumberData();
            phoneContact.setNumber(tollfree);
            phoneContact.setType(PhoneNumberData.TYPE_TOLLFREE);
            phoneContact.setDocId(detailsPojo.getDocId());
            phoneContact.setName(detailsPojo.getResults().getName());
            phonecontacts.add(phoneContact);
        }

        if (ttoken != null) {
            for (String phone : ttoken) {
                PhoneNumberData phoneContact = new PhoneNumberData();
                phoneContact.setNumber(phone);
                phoneContact.setType(PhoneNumberData.TYPE_TOLLFREE);
                phoneContact.setDocId(detailsPojo.getDocId());
                phoneContact.setName(detailsPojo.getResults().getName());
                phonecontacts.add(phoneContact);
            }
        }


        // The video and both chart objects are stored as raw JSON strings on the bean.
        if (detailsJson.optJSONObject("video") != null) {
            bean.setVideo(detailsJson.optJSONObject("video").toString());
        }

        if (detailsJson.optJSONObject("overallRatingsChart") != null) {
            bean.setOverallRatingsChartBean(detailsJson.optJSONObject("overallRatingsChart").toString());
        }
        if (detailsJson.optJSONObject("ratingsOverTimeChart") != null) {
            bean.setRatingsOverTimeChartBean(detailsJson.optJSONObject("ratingsOverTimeChart").toString());
        }

        // showTimings defaults to an empty string when it is absent.
        detailsPojo.getResults().setShowTimingsBean(detailsJson.optString("showTimings", ""));
        bean.setContactList(phonecontacts);

        if (catalogueObj != null && !catalogueObj.toString().isEmpty()) {
            bean.setCatalogue(gson.fromJson(catalogueObj.toString(), ResultsBean.CatalogueBean.class));
        }

        // Each array section is converted entry by entry with Gson and set only when it has at
        // least one entry, so a missing or empty array leaves the bean's earlier value in place.
        JSONArray alsoListedInArray = detailsJson.optJSONArray("AlsoListedIn");
        if (alsoListedInArray != null && !alsoListedInArray.toString().isEmpty()
                && alsoListedInArray.length() > 0) {
            List<AlsoListedInBean> alsoListedInBeans = new ArrayList<>();
            for (int i = 0; i < alsoListedInArray.length(); i++) {
                alsoListedInBeans.add(gson.fromJson(alsoListedInArray.optJSONObject(i).toString(), AlsoListedInBean.class));
            }
            bean.setAlsoListedIn(alsoListedInBeans);
        }
        JSONArray reviewsArray = detailsJson.optJSONArray("Reviews");
        if (reviewsArray != null && !reviewsArray.toString().isEmpty()
                && reviewsArray.length() > 0) {
            List<ReviewsBean> reviewsBeanList = new ArrayList<>();
            for (int i = 0; i < reviewsArray.length(); i++) {
                reviewsBeanList.add(gson.fromJson(reviewsArray.optJSONObject(i).toString(), ReviewsBean.class));
            }
            bean.setReviewsBeans(reviewsBeanList);
        }
        JSONObject servicesObj = detailsJson.optJSONObject("services");
        if (servicesObj != null && !servicesObj.toString().isEmpty()) {
            bean.setServices(gson.fromJson(servicesObj.toString(), ResultsBean.ServicesBean.class));
        }
        JSONObject certificateDetailObj = detailsJson.optJSONObject("certifications");
        if (certificateDetailObj != null && !certificateDetailObj.toString().isEmpty()) {
            bean.setCeertificateDetail(gson.fromJson(certificateDetailObj.toString(), CertificateDetail.class));
        }
        JSONObject extraInfoObj = detailsJson.optJSONObject("extra_info");
        if (extraInfoObj != null && !extraInfoObj.toString().isEmpty()) {
            bean.setExtraInfoBean(gson.fromJson(extraInfoObj.toString(), ExtraInfoBean.class));
        }
        JSONObject attrstrObj = detailsJson.optJSONObject("attrstr");
        if (attrstrObj != null && !attrstrObj.toString().isEmpty()) {
            bean.setAttrstrBean(gson.fromJson(attrstrObj.toString(), AttrstrBean.class));
        }

        // offer_d, attr_v2 and catidlineage are copied as plain strings in response order.
        JSONArray offer_dAry = detailsJson.optJSONArray("offer_d");
        if (offer_dAry != null && !offer_dAry.toString().isEmpty() && offer_dAry.length() > 0) {
            List<String> offer_d = new ArrayList<>();
            for (int i = 0; i < offer_dAry.length(); i++) {
                offer_d.add(offer_dAry.optString(i));
            }


            bean.setOffer_dBean(offer_d);
        }
        JSONArray attr_v2Ary = detailsJson.optJSONArray("attr_v2");
        if (attr_v2Ary != null && !attr_v2Ary.toString().isEmpty() && attr_v2Ary.length() > 0) {
            List<String> attr_v2 = new ArrayList<>();
            for (int i = 0; i < attr_v2Ary.length(); i++) {
                attr_v2.add(attr_v2Ary.optString(i));
            }


            bean.setAttr_v2(attr_v2);
        }
        JSONArray catidlineageAry = detailsJson.optJSONArray("catidlineage");
        if (catidlineageAry != null && !catidlineageAry.toString().isEmpty() && catidlineageAry.length() > 0) {
            List<String> catidlineage = new ArrayList<>();
            for (int i = 0; i < catidlineageAry.length(); i++) {
                catidlineage.add(catidlineageAry.optString(i));
            }
            bean.setCatidlineageBean(catidlineage);
        }
        JSONArray vertical_dataAry = detailsJson.optJSONArray("vertical_data");
        if (vertical_dataAry != null && !vertical_dataAry.toString().isEmpty() && vertical_dataAry.length() > 0) {
            List<VerticalDataBean> vertical_data = new ArrayList<>();
            for (int i = 0; i < vertical_dataAry.length(); i++) {
                vertical_data.add(gson.fromJson(vertical_dataAry.optJSONObject(i).toString(), VerticalDataBean.class));
            }
            bean.setVertical_dataBean(vertical_data);
        }
        JSONObject opstringBeanjson = detailsJson.optJSONObject("opstring");

        if (opstringBeanjson != null && !opstringBeanjson.toString().isEmpty()) {
            bean.setOpstringBean(gson.fromJson(opstringBeanjson.toString(), OpstringBean.class));
        }
        JSONObject lowertabBeanjson = detailsJson.optJSONObject("lowertab");

        if (lowertabBeanjson != null && !lowertabBeanjson.toString().isEmpty()) {
            bean.setLowertabBean(gson.fromJson(lowertabBeanjson.toString(), LowertabBean.class));
        }
        JSONArray quickinfoArray = detailsJson.optJSONArray("quickinfo");

        if (quickinfoArray != null && !quickinfoArray.toString().isEmpty() && quickinfoArray.length() > 0) {
            List<QuickinfoBean> quickinfoBeans = new ArrayList<>();
            for (int i = 0; i < quickinfoArray.length(); i++) {
                quickinfoBeans.add(gson.fromJson(quickinfoArray.optJSONObject(i).toString(), QuickinfoBean.class));
            }
            bean.setQuickinfo(quickinfoBeans);
        }

        JSONArray buyerInterationArray = detailsJson.optJSONArray("buyerInteration");

        if (buyerInterationArray != null  && buyerInterationArray.length() > 0) {
            List<BuyerInteraction> attributes = new ArrayList<>();
            for (int i = 0; i < buyerInterationArray.length(); i++) {
                attributes.add(gson.fromJson(buyerInterationArray.optJSONObject(i).toString(), BuyerInteraction.class));
            }
            bean.setBuyerInteration(attributes);
        }


        JSONArray newCateLogArray = detailsJson.optJSONArray("catalog_slider");
        String newCateLog = "newCatelogArray===" + newCateLogArray;
        if (newCateLogArray != null && !newCateLogArray.toString().isEmpty()
                && newCateLogArray.length() > 0) {


            List<NewCateLog> newCateLogs = new ArrayList<>();
            for (int i = 0; i < newCateLogArray.length(); i++) {
                newCateLogs.add(gson.fromJson(newCateLogArray.optJSONObject(i).toString(), NewCateLog.class));
            }
            bean.setNewCateLogs(newCateLogs);
        }

        JSONArray newBuffet_sliderArray = detailsJson.optJSONArray("Buffet_slider");

        String newBuffet_slider = "Buffet_slider===" + newBuffet_sliderArray;
        if (newBuffet_sliderArray != null && !newBuffet_sliderArray.toString().isEmpty()
                && newBuffet_sliderArray.length() > 0) {

            List<NewBuffet> newBuffets = new ArrayList<>();
            for (int i = 0; i < newBuffet_sliderArray.length(); i++) {
                newBuffets.add(gson.fromJson(newBuffet_sliderArray.optJSONObject(i).toString(), NewBuffet.class));
            }
            bean.setNewBuffets(newBuffets);
        }

        JSONObject bd_detailshowObj = detailsJson.optJSONObject("bd_detailshow");

        if (bd_detailshowObj != null && !bd_detailshowObj.toString().isEmpty()) {
            bean.setBd_detailshowBean(gson.fromJson(bd_detailshowObj.toString(), BdDetailsShowBean.class));
        }
        JSONArray messageArray = detailsJson.optJSONArray("MESSAGE");

        if (messageArray != null && !messageArray.toString().isEmpty() && messageArray.length() > 0) {
            List<String> messages = new ArrayList<>();
            for (int i = 0; i < messageArray.length(); i++) {
                messages.add(messageArray.optString(i));
            }
            bean.setMessageBean(messages);

        }
        JSONArray msgpopArray = detailsJson.optJSONArray("msgpop");

        // A msgpop entry is kept only when it has a non-empty "number" array and a non-blank
        // "chat" value. For example, {"chat":"x","number":["1","2"]} gives one model with two
        // numbers, while an entry without numbers is dropped.
        if (msgpopArray != null && msgpopArray.length() > 0) {
            ArrayList<ResultPageMessageModel> mMessageModelList = new ArrayList<>();


            for (int i = 0; i < msgpopArray.length(); i++) {
                JSONObject obj = msgpopArray.optJSONObject(i);
                if (obj != null) {
                    JSONArray numberArray = obj.optJSONArray("number");
                    if (numberArray != null && numberArray.length() > 0 && obj.optString("chat", "").trim().length() > 0) {
                        ResultPageMessageModel model = new ResultPageMessageModel();
                        model.setChatType(obj.optString("chat", ""));
                        try {
                            model.setText(obj.optString("text", ""));
                            model.setUrl(obj.optString("wpurl", ""));
                            model.setName(obj.optString("name", ""));
                            model.setIcon(obj.optString("icon", ""));
                        } catch (Exception ignored) {
                        }
                        ArrayList<String> numList = new ArrayList<>();
                        for (int j = 0; j < numberArray.length(); j++) {
                            numList.add(numberArray.optString(j));
                        }
                        model.setmNumberList(numList);
                        mMessageModelList.add(model);
                    }
                }

            }
            // The list is set whenever msgpop has entries, even if every entry was dropped and the
            // list is empty. openBestDeal passes it on as message_list.
            bean.setmMessageModelList(mMessageModelList);
        }

        // catalog_flag always overwrites the bean's value, and defaults to an empty string.
        bean.setCatalog_flag(detailsJson.optString("catalog_flag", ""));

    }


    /**
     * Handles only the business_images tag. It rebuilds catalogueImages with images first and
     * videos after, then sets that list on detailsPojo. If parsing fails partway, the entries
     * added before the failure are still set.
     */
    @Override
    public void onResponseSuccess2(JSONObject response, String tag) {
        if (tag.equalsIgnoreCase("business_images")) {
            catalogueImages.clear();
            try {
                JSONArray utxt = response.optJSONArray("dn");
                JSONArray resArr = response.optJSONArray("res");

                if (response != null && response.length() > 0

                        && resArr != null && resArr.length() > 0) {

                    for (int i = 0; i < resArr.length(); i++) {
                        JSONObject imageDetailObj = resArr.optJSONObject(i);
                        ReviewPhoto model = new ReviewPhoto();
                        // Image URLs are the first "dn" entry followed by the entry's own path.
                        // For example, prefix "p/" and io "x.jpg" give "p/x.jpg"; the thumbnail
                        // uses "it" the same way.
                        model.setImgUrl(utxt.optString(0).concat(imageDetailObj.optString("io", "")));
                        model.setThumbnail(utxt.optString(0).concat(imageDetailObj.optString("it", "")));
                        model.setCaption(imageDetailObj.optString("in", ""));
                        model.setId(imageDetailObj.optString("id", ""));
                        catalogueImages.add(model);

                    }

                }
                // Videos are added after all images and flagged with setVideo(true), keeping only
                // their thumbnail and URL.
                if (response.optJSONArray("Video") != null) {
                    JSONArray videos = response.optJSONArray("Video");
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject obj = videos.optJSONObject(i);
                        ReviewPhoto model = new ReviewPhoto();
                        model.setThumbnail(obj.optString("thumb"));
                        model.setVideoUrl(obj.optString("url"));
                        model.setVideo(true);
                        catalogueImages.add(model);

                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            detailsPojo.setCatalogueData(catalogueImages);

        }

    }

}

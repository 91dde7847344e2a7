/*
 * Loads one business catalogue entry and shows it as a list of sections in a RecyclerView.
 * onCreateView sends the detail request, and its reply goes through onResponseSuccess to
 * parseDetailsResponse. That method fills detailsPojo and catalogueJson, builds sectionTabs and a
 * DetailsSectionAdapter, and starts follow-up requests for images, reviews, carousels and owner
 * actions. Each follow-up reply writes into shared fields such as photoList, reviewList,
 * filterItems or carouselItems and then asks the adapter to redraw. Results from login and other
 * screens return through onActivityResult keyed by request code, and the onEvent methods react to
 * review, rating, placeholder and call events.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.JsonResponseListener;
import com.velrevan.search.ResponseHandler;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.AllReviewData;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DetailPagePlaceholder;
import com.velrevan.search.detailpage.DetailsPageDefaultModel;
import com.velrevan.search.detailpage.FloatingActionButton;
import com.velrevan.search.detailpage.HotelPriceSheetFragment;
import com.velrevan.search.detailpage.OffersBottomSheet;
import com.velrevan.search.detailpage.VoucherActivity;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.detailpage.detailsbean.AttrstrBean;
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean;
import com.velrevan.search.detailpage.detailsbean.DetailsPageJdCash;
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData;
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
import com.velrevan.search.fingerprint.KeyguardHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPaySendMoneyConfirmationActivity;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.reveiwnew.RatingRefresh;
import com.velrevan.search.reveiwnew.ReviewManager;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.events.ReviewUpdateEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.webview.PrefUtil;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own listener for detail, catalogue, review and location callbacks, so the
 * requestId string sent with each request is the only way replies are told apart in the response
 * methods below.
 */
public class B2bDetailsFragment extends Fragment implements ResponseListener, ActionListener, ResponseHandler, com.velrevan.search.jdmart.ResponseListener, JsonResponseListener {
    /**
     * Filled from the docid argument in onCreateView. The detail, image, review and owner requests
     * all use it, checkOwnerDocIds matches against it, and RatingRefresh events are compared with
     * it.
     */
    public String docId = "";
    /**
     * When this equals "1", buildSections leaves out the report_an_error row. Any other value,
     * including the empty default, adds that row at the end.
     */
    public String reportFlag = "";
    /** Read by QuickInfoSheet: "1" with statusChecked false keeps a row's exclaim icon. */
    public String statusFlag = "";
    public boolean statusChecked;
    /**
     * Ordered rows of the detail list. The scroll tracker assumes row i of the adapter is entry i
     * here, and carousel results are keyed by these indexes. buildSections rebuilds the list, and
     * parseReviewsResponse may append a review row to it.
     */
    private ArrayList<Sectiontab> sectionTabs = new ArrayList<>();
    private View rootView;
    public RecyclerView recyclerView;
    private DetailsSectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public AllReviewData ratingSummary;
    /**
     * Set to true once any section tab has the Media action. buildSections never sets it back to
     * false, so it stays true across rebuilds.
     */
    public boolean hasMedia = false;
    public boolean isMarketplace = false;
    private JSONObject bdParams;
    /**
     * Listings fetched by loadCarousel, keyed by the sectionTabs index the carousel row was given
     * when its request was sent.
     */
    public HashMap<Integer, ArrayList<BusinessListing>> carouselItems = new HashMap<>();
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    private String cameraFilePath;
    /**
     * Scratch rectangle reused by every visiblePercent call. The three visibility helpers read
     * whatever the last getLocalVisibleRect call wrote into it, so they are only meaningful right
     * after that call.
     */
    final Rect visibleRect = new Rect();
    /**
     * Row the adapter is told to redraw after business images arrive. Nothing in this class
     * changes it from 0.
     */
    public int adapterPosition = 0;
    /**
     * Set by checkOwnerDocIds when the stored owner doc ids include docId. When true,
     * parseDetailsResponse also fetches owner info and action buttons.
     */
    public boolean isOwner = false;
    /**
     * Photos and videos collected from business_images replies and handed to detailsPojo as
     * catalogue data.
     */
    private ArrayList<ReviewPhoto> photoList = new ArrayList<>();
    private DetailsPageDefaultModel defaultModel = null;
    private ResultPageData resultPageData = null;
    /**
     * The results object of the detail reply, stored by parseCatalogue. showBestDealDialog reads
     * bd_detailshow from it, and the adapter receives it when buildSections creates it.
     */
    public JSONObject catalogueJson;
    Gson gson = new Gson();

    public CatalogueFragment2 parentHost;
    /**
     * Sent as the smode value of every reviews request made from this fragment.
     */
    public String searchMode = "po";
    public ArrayList<Review> reviewList = new ArrayList<>();
    public ArrayList<ReviewTab> filterItems = new ArrayList<>();
    /**
     * Recent rating values from the last reviews reply. It is null when that reply had no
     * recent_ratings; otherwise the same list is cleared and refilled.
     */
    public ArrayList<Double> reviewRatingsList = null;
    public int ratingPosition;

    public boolean hasPendingReview = false;
    public NewDetailsPojo detailsPojo;
    public boolean isDirectCompanySearch = false;
    private Dialog progressDialog;
    private Uri cameraUri = null;
    public String searchReferral = "";
    /**
     * The signed-in user's own rating from the last reviews reply, or "0.0" when there is none. A
     * value above zero makes the ratings login path open the review screen in edit mode.
     */
    public String userRating = "0.0";
    public String userFid = "";

    /**
     * Appends a ReviewTab for each filter entry whose dp and ap are both non-blank and skips the
     * rest. It reads feedCount, so it must run after parseReviewsResponse has stored fcount, which
     * that method does. For an entry with ap "fr", a dp of "Label" and feedCount 4, the tab shows
     * "Label (4)". With feedCount 0 the label is kept unchanged.
     */
    private void parseFilters(JSONObject rateres) {
        if (rateres != null && rateres.optJSONArray("filter") != null &&
                rateres.optJSONArray("filter").length() > 0) {
            JSONArray filterArray = rateres.optJSONArray("filter");
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject filterObj = filterArray.optJSONObject(i);
                if (filterObj != null && filterObj.optString("dp", "").trim().length() > 0 &&
                        filterObj.optString("ap", "").trim().length() > 0) {
                    ReviewTab filter = new ReviewTab();
                    filter.setDp(filterObj.optString("dp", ""));
                    filter.setAp(filterObj.optString("ap", ""));
                    if (filter.getAp().equals("fr")) {
                        if (feedCount > 0) {
                            filter.setDp(filterObj.optString("dp", "") + " (" + feedCount + ")");
                        } else {
                            filter.setDp(filterObj.optString("dp", ""));
                        }
                    }
                    filterItems.add(filter);
                }
            }
        }
    }

    /**
     * All three dialog helpers cast the host activity to AppCompatActivity to reach its support
     * fragment manager. Each uses its own tag, and the cast throws if the host is a different kind
     * of activity.
     */
    public void showAboutUsDialog(QuickInfoSheet quickInfoSheet) {
        quickInfoSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "CatalogueAboutUsMoreFragment");
    }

    public void showCommonDialog(HotelPriceSheetFragment fragment) {
        fragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "DetailsPageCommonFragmentB2b");
    }


    public void showOffersDialog(OffersBottomSheet offersBottomSheet) {
        offersBottomSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "DetailsOffersFragment");
    }

    /**
     * Only replies tagged business_images, as sent by fetchBusinessImages, are handled. Any other
     * requestId is ignored.
     */
    /**
     * The catalogue request (fetchBusinessImages) answers here; the reply is handled as
     * onJsonResponse handles it.
     */
    @Override
    public void onResponseSuccess2(JSONObject response, String apiName) {
        onJsonResponse(response, apiName);
    }

    @Override
    public void onJsonResponse(JSONObject response, String requestId) {
        if (requestId.equalsIgnoreCase("business_images")) {
            photoList.clear();
            try {

                // Each image path in res is joined to the first string of dn. For dn[0] "p/" and
                // io "a.jpg" the full image is "p/a.jpg", and the thumbnail path from it is joined
                // in the same way.
                JSONArray dnArray = response.optJSONArray("dn");
                JSONArray resObj = response.optJSONArray("res");
                if (response != null && response.length() > 0 && resObj != null && resObj.length() > 0) {

                    for (int i = 0; i < resObj.length(); i++) {
                        JSONObject jsonObject = resObj.optJSONObject(i);
                        ReviewPhoto reviewphoto = new ReviewPhoto();
                        reviewphoto.setImgUrl(dnArray.optString(0).concat(jsonObject.optString("io", "")));
                        reviewphoto.setThumbnail(dnArray.optString(0).concat(jsonObject.optString("it", "")));
                        reviewphoto.setCaption(jsonObject.optString("in", ""));
                        reviewphoto.setComment(jsonObject.optString("id", ""));
                        reviewphoto.setPid(jsonObject.optString("pid"));
                        photoList.add(reviewphoto);
                    }
                }
                // Videos are appended after the photos and marked as video. Their thumb and url
                // are used exactly as given, without the dn prefix.
                if (response.optJSONArray("Video") != null) {
                    JSONArray videoArray = response.optJSONArray("Video");
                    for (int i = 0; i < videoArray.length(); i++) {
                        JSONObject jsonObject = videoArray.optJSONObject(i);
                        ReviewPhoto reviewphoto = new ReviewPhoto();
                        reviewphoto.setThumbnail(jsonObject.optString("thumb"));
                        reviewphoto.setVideoUrl(jsonObject.optString("url"));
                        reviewphoto.setPid(jsonObject.optString("pid"));
                        reviewphoto.setVideo(true);
                        photoList.add(reviewphoto);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs even when parsing above failed, so the pojo always receives whatever
            // photoList holds. photoList is cleared when a reply arrives, so each reply replaces
            // the entries from earlier ones.
            detailsPojo.setCatalogueData(photoList);
            try {
                if (adapter != null) {
                    // The full refresh is followed by a targeted change for adapterPosition.
                    // Before buildSections has created the adapter, only photoList and the pojo
                    // are updated.
                    adapter.notifyDataSetChanged();
                    adapter.notifyItemChanged(adapterPosition);
                }
            } catch (Exception e) {
            }
        }
    }

    public void setParentHost(CatalogueFragment2 parent) {
        this.parentHost = parent;
    }


    /**
     * Opens BestDealFragment with the business details packed into a Bundle. It needs detailsPojo,
     * catalogueJson and the fragment arguments to be set. Any exception, for example when called
     * before the detail reply, is swallowed and nothing opens. When frommsg is true it adds the
     * bdmsg magic name and the message models that parseCatalogue built from msgpop.
     */
    public void showBestDealDialog(boolean frommsg) {

        try {
            String bdText = "";
            String bdTextLn = "";

            // The best deal texts stay empty when the catalogue had no bd_detailshow object. The
            // localized text bd_text_ln is only used when it is non-empty.
            if (detailsPojo.getResults().getBd_detailshowBean() != null) {


                BdDetailsShowBean bdDetailShowBean = detailsPojo.getResults().getBd_detailshowBean();
                if (bdDetailShowBean.getBd_text() != null && bdDetailShowBean.getBd_text().length() > 0)
                    bdText = bdDetailShowBean.getBd_text();
                if (HomepageUtils.isNonEmpty(bdDetailShowBean.getBd_text_ln()))
                    bdTextLn = bdDetailShowBean.getBd_text_ln();

            }


            BestDealFragment fragment = new BestDealFragment();


            Bundle b = new Bundle();

            b.putString("bd_detail_show", catalogueJson.optString("bd_detailshow"));
            b.putString("docid", docId);
            b.putString("paidstatus", detailsPojo.getResults().getPaidstatus());
            b.putString("category_name", getArguments().getString("category_name"));
            // Uses the localized name nameln when it is non-empty, otherwise the plain name.
            // data_area below makes the same choice between arealn and area.
            b.putString("comp_name", HomepageUtils.isNonEmpty(detailsPojo.getResults().getNameln()) ? detailsPojo.getResults().getNameln() : detailsPojo.getResults().getName());
            b.putString("comp_address", detailsPojo.getResults().getArea());
            b.putString("nationalCatId", getArguments().getString("nationalCatId"));
            b.putString("BD_DETAIL_CITY", detailsPojo.getResults().getCity());
            b.putString("bd_text", bdText);
            b.putString("bd_text_ln", bdTextLn);
            b.putBoolean("IS_FROM_DETAIL_PAGE", true);
            b.putBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", isDirectCompanySearch);
            b.putString("data_city", detailsPojo.getResults().getData_city());
            if (frommsg) {
                b.putBoolean("frommsg", true);
                b.putString("magic_name", "&magicname=bdmsg");
                b.putSerializable("message_list", detailsPojo.getResults().getmMessageModelList());
            }
            b.putString("data_area", HomepageUtils.isNonEmpty(detailsPojo.getResults().getArealn()) ? detailsPojo.getResults().getArealn() : detailsPojo.getResults().getArea());
            VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, b, "bestdealfragment", new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * Starts login with request code 994. After a successful login, onActivityResult routes
     * calledFrom "best_deal" to showBestDealDialog(false).
     */
    public void launchBestDealLogin() {
        Intent login = new Intent(getActivity(), LoginActivity.class);

        JSONObject JO = new JSONObject();

        try {
            JO.put("calledFrom", "best_deal");
            JO.put("bd_text", JO.optString("best_deal"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login.putExtra("VERIFICATIONOBJ", JO.toString());

        startActivityForResult(login, 994);
    }

    /**
     * Also uses request code 994. When login returns result 7 and the profile is complete,
     * onActivityResult reads calledFrom "ratings" and over_all_ratings from the returned
     * VERIFICATIONOBJ extra to fill the review screen bundle.
     */
    public void launchRatingLogin(float ratings) {
        Intent login = new Intent(getActivity(), LoginActivity.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("calledFrom", "ratings");
            jsonObject.put("over_all_ratings", ratings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login.putExtra("VERIFICATIONOBJ", jsonObject.toString());
        startActivityForResult(login, 994);
    }

    /**
     * Requests the rating section with fixed ps and np values, the given search mode and the group
     * doc ids. The reply arrives in the LinkedHashMap overload of onResponseSuccess under
     * reviews_rating_section.
     */
    public void fetchReviewsRating(String paramDocId, String searchmode, String paramGdocIds) {
        LinkedHashMap<String, String> paramsList = new LinkedHashMap<>();
        paramsList.put("docid", paramDocId);
        paramsList.put("ps", "3");
        paramsList.put("np", "1");
        paramsList.put("smode", searchmode);
        paramsList.put("gdocids", paramGdocIds);


        // catlgType is sent only when the argument is non-empty. requestDetails and
        // fetchBusinessImages apply the same rule.
        if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
            paramsList.put("catlgType", getArguments().getString("catlgType"));
        }
        ReviewManager.getInstance().getRatings(paramsList, this, "reviews_rating_section");
    }

    /**
     * Builds the detail query and sends it; the reply reaches the int overload of
     * onResponseSuccess under details_page_call. The docId parameter hides the field of the same
     * name, so this method only uses the value passed in.
     */
    private void requestDetails(String docId, String name) {
        LinkedHashMap<String, String> initialparamsList = new LinkedHashMap<>();
        initialparamsList.put("search", name);
        initialparamsList.put("docid", docId);
        initialparamsList.put("case", "detail");
        // The user city comes from the stored jd_running_city preference, with an empty fallback.
        // The coordinates are whatever VectorApp holds at the time of the call.
        initialparamsList.put("usercity", PrefUtil.getStringDefault(getActivity(), "jd_running_city", ""));
        initialparamsList.put("mvbksrc", "ft,pvr,cinemax");
        initialparamsList.put("dlat", String.valueOf(VectorApp.getInstance().getLatitude2()));
        initialparamsList.put("dlong", String.valueOf(VectorApp.getInstance().getLongitude2()));

        // Marketplace listings add both the type and mp parameters. isMarketplace must already be
        // set from the arguments when this runs.
        if (isMarketplace) {
            initialparamsList.put("type", "marketplace");
            initialparamsList.put("mp", "1");
        }
        if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
            initialparamsList.put("catlgType", getArguments().getString("catlgType"));
        }
        // owner=1 is sent only when HomepageUtils reports "1" for this doc id.
        if (HomepageUtils.hasEditBusinessId(docId).equals("1")) {
            initialparamsList.put("owner", "1");
        }
        try {
            // jde is sent only when the stored jde value equals "1", ignoring case, and the user
            // profile is complete. Errors while reading it are ignored, and the request goes out
            // without jde.
            if (PrefUtil.getStringDefault(getActivity(), "jde", "") != null && PrefUtil.getStringDefault(getActivity(), "jde", "").length() > 0 && HomepageUtils.isUserProfileComplete() && PrefUtil.getStringDefault(getActivity(), "jde", "").equalsIgnoreCase("1")) {
                initialparamsList.put("jde", PrefUtil.getStringDefault(getActivity(), "jde", ""));
            }
        } catch (Exception e) {
        }

        ResultPageApi.getInstance().fetchDetailPageData(
                HomepageUtils.createApiService(), initialparamsList,
                this, "details_page_call", -1
        );
    }

    /**
     * Asks for catalogue images only while the network is connected. When offline it shows the
     * network error toast instead, onJsonResponse never runs, and photoList keeps what it had.
     */
    private void fetchBusinessImages(String docId, String method_name) {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> initialparamsList = new LinkedHashMap<>();
            initialparamsList.put("docid", docId);
            if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
                initialparamsList.put("catlgType", getArguments().getString("catlgType"));
            }
            ResultPageApi.getInstance().fetchCatalogue(HomepageUtils.buildApiClientMarch2023(), initialparamsList, this, method_name);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.network_error));
        }
    }

    /**
     * Always sends an empty search name together with the docid argument.
     */
    private void loadDetails() {
        String name = "";
        requestDetails(getArguments().getString("docid", ""), name);
    }

    /**
     * Requests owner info for docId with owner=1 and the app header data. A reply is handed to
     * fetchOwnerActions, and errors are dropped silently. parseDetailsResponse calls this only
     * when checkOwnerDocIds has set isOwner.
     */
    private void fetchOwnerInfo() {

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);

        Request request = new JsonObjectRequest(0, "https://win.catalog.example/01march2023/owner_info.php?docid=" + docId + AppUtils.queryParams + "&owner=1", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                fetchOwnerActions(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }
        };

        request.setRetryPolicy(retryPolicy);

        // The request is not cached. Before it is queued under the owner_info tag, publishEvent is
        // called with that same tag. Failures in these steps are only printed, and the request is
        // still queued.
        try {
            request.setShouldCache(false);
            VectorApp.getInstance().publishEvent("owner_info");
            VectorApp.getInstance().getRequestQueue().getCache().clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
        VectorApp.getInstance().addToTaggedQueue(request, "owner_info");

    }

    /**
     * Asks again for location access on behalf of this fragment. onActivityResult calls it 1000 ms
     * after the user grants the permission.
     */
    private void retryLocationRequest() {
        AppSessionUtils.requestLocationForFragment(getActivity(), this, ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, this);


    }

    /**
     * Turns the detail reply into detailsPojo and the section list, then starts follow-up
     * requests. Inside the outer try the steps run in order: pojo, catalogue, best deal params,
     * video, menu, event data, image fetch, services, then buildSections. An exception in that
     * outer flow, such as a services key without an array, skips every later step up to the catch.
     * The review fetch and owner check after the catch still run whenever detailsPojo was created.
     */
    private void parseDetailsResponse(JSONObject response) {
        try {

            String mutResponseStr = response.toString();


            // detailsPojo is replaced on every reply. docId and searchReferral are copied onto it
            // so that later screens and trackers can read them from the pojo.
            detailsPojo = gson.fromJson(response.toString(), NewDetailsPojo.class);
            detailsPojo.setDocId(docId);
            detailsPojo.setSearchreferal(searchReferral);
            try {
                // A non-empty catlgType argument marks the pojo as coming from a service
                // catalogue.
                if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
                    detailsPojo.setFromService(true);
                }
            } catch (Exception ex) {

            }
            try {
                // The marketplace flag is set on the pojo before it is handed to the call on the
                // next line, so that call sees the final flag.
                if (isMarketplace) {
                    detailsPojo.setmFromMarketplace(true);
                }
                EventBus.getDefault().post(detailsPojo);
            } catch (Exception e) {

            }

            try {
                //PARSE THE CATALOGUE CONTENT
                parseCatalogue(response, detailsPojo.getResults());
            } catch (Exception ex) {
                ex.toString();
            }

            try {
                // bdParams is null when results has no bd_params object. The DetailPagePlaceholder
                // handler later merges it into its link extras.
                bdParams = response.optJSONObject("results").optJSONObject("bd_params");
                String log = " mBestDealObject===" + bdParams;
            } catch (Exception ex) {

            }
            try {
                if (response.optJSONObject("results").optJSONObject("video") != null) {

                    DetailsVideo object = gson.fromJson(response.optJSONObject("results").optJSONObject("video").toString(), DetailsVideo.class);
                    detailsPojo.getResults().setVideo(object);
                }
            } catch (Exception ex) {
                ex.toString();
            }

            try {
                // The messmenu strings are copied in their original order into the menu list. An
                // empty or missing array leaves the menu as it is.
                if (response.optJSONObject("results").optJSONArray("messmenu") != null && response.optJSONObject("results").optJSONArray("messmenu").length() > 0) {

                    ArrayList<String> array = new ArrayList<>();
                    JSONArray messmenu = response.optJSONObject("results").optJSONArray("messmenu");
                    for (int m = 0; m < messmenu.length(); m++) {

                        array.add(messmenu.optString(m));
                    }

                    detailsPojo.getResults().setMenu(array);
                }
            } catch (Exception ex) {
                ex.toString();
            }

            try {
                // Event data comes from the parent host's company info. If the host or its info is
                // missing, the exception is swallowed and the pojo gets no event data.
                detailsPojo.getResults().setEventdata(parentHost.companyInfo.getResults().getEventdat());
            } catch (Exception e) {

            }

            // Images are requested after the catalogue is parsed. Their reply lands in
            // onJsonResponse, which may run before or after buildSections creates the adapter,
            // which is why that method checks the adapter for null.
            fetchBusinessImages(docId, "business_images");

            JSONObject servicesObject = response.optJSONObject("results").optJSONObject("services");
            String services_keydata = detailsPojo.getResults().getServices_keydata();

            // services_keydata lists keys of the services object, separated by commas. For "a,b",
            // every entry of services.a and then every entry of services.b becomes a ServicesBean,
            // in that order. A listed key with no array adds nothing.
            if (services_keydata != null && !services_keydata.isEmpty() && servicesObject != null) {
                ArrayList<ResultsBean.ServicesBean> servicesBeans = new ArrayList<>();
                String[] keyArr = services_keydata.split(",");
                for (int i = 0; i < keyArr.length; i++) {
                    JSONArray arrayList = servicesObject.optJSONArray(keyArr[i]);
                    for (int j = 0; arrayList != null && j < arrayList.length(); j++) {
                        JSONObject object = arrayList.optJSONObject(j);
                        ResultsBean.ServicesBean servicesBean = new ResultsBean.ServicesBean();

                        servicesBean.setAtt(object.optString("att"));
                        servicesBean.setImage(object.optString("image"));
                        servicesBean.setVal(object.optString("val"));
                        servicesBeans.add(servicesBean);
                    }
                }
                detailsPojo.getResults().setServicesBeanList(servicesBeans);
            }

            // Sections, and with them the adapter, are built only when the reply carries a
            // sectiontab list. Without it the screen keeps an empty recycler.
            if (detailsPojo != null && detailsPojo.getResults() != null) {

                List<List<Sectiontab>> sectionTab = detailsPojo.getResults().getSectiontab();
                if (sectionTab != null) {
                    buildSections(sectionTab);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        // Without a pojo there is nothing to attach reviews or owner actions to, so the follow-up
        // requests are skipped.
        if (detailsPojo == null)
            return;
        try {
            if (detailsPojo.getResults() != null) {
                // Reviews are fetched only when isHotel is null, empty or "0" and the listing is
                // not a marketplace listing. Any other isHotel value skips the request.
                if ((detailsPojo.getResults().isHotel() == null || detailsPojo.getResults().isHotel().isEmpty() || detailsPojo.getResults().isHotel().equals("0")) && !isMarketplace) {
                    fetchReviewsRating(docId, searchMode, detailsPojo.getResults().getGdocids());
                }
            }
        } catch (Exception e) {

        }
        // The owner check runs after the review request has been sent. fetchOwnerInfo runs only
        // when a stored owner doc id matched.
        checkOwnerDocIds();
        if (isOwner) {
            fetchOwnerInfo();
        }
    }

    /**
     * Rebuilds reviewList and filterItems from a reviews reply and refreshes the user's rating,
     * the feed values, the sub ratings and the recent ratings. Both lists are cleared before the
     * null check, so a reply without data leaves them empty. onResponseSuccess calls this only
     * after confirming data.rating is an array, and the reviewsArray.length() call below depends
     * on that.
     */
    private void parseReviewsResponse(JSONObject response) {
        reviewList.clear();
        filterItems.clear();
        if (response == null || response.optJSONObject("data") == null) {
            return;
        }
        try {
            // When data.me has entries, the first one holds this user's fid and rating. Otherwise
            // the rating falls back to "0.0", defaultFid is used if present, and the adapter's
            // isDetailsShown flag is cleared.
            if (response.optJSONObject("data").optJSONArray("me") != null && response.optJSONObject("data").optJSONArray("me").length() > 0) {

                userFid = response.optJSONObject("data").optJSONArray("me").optJSONObject(0).optString("fId", "");
                userRating = response.optJSONObject("data").optJSONArray("me").optJSONObject(0).optString("rating", "");
            } else {
                userRating = "0.0";
                if (response.has("defaultFid")) {
                    userFid = response.optString("defaultFid");
                }
                if (adapter != null) {
                    adapter.isDetailsShown = false;
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // fcount is stored before parseFilters runs further down, because parseFilters adds this
        // count to one filter label.
        feedCount = response.optJSONObject("data").optLong("fcount", 0);
        feedText = response.optJSONObject("data").optString("ftext", "");
        reviewerPhoto = response.optJSONObject("data").optString("reviewer_photo", "");
        reviewerMobile = response.optJSONObject("data").optString("reviewer_mobile", "");
        // The pojo's feed count comes from data.count. This is a different key from the fcount
        // stored above.
        detailsPojo.setRatingFeedCount(response.optJSONObject("data").optInt("count", 0));
        JSONArray reviewsArray = response.optJSONObject("data").optJSONArray("rating");
        JSONArray recentRatingsArray = response.optJSONObject("data").optJSONArray("recent_ratings");

        JSONArray bus_avg_sub_ratings_array = response.optJSONObject("data").optJSONArray("bus_avg_sub_ratings");


        // Sub ratings replace the pojo's list only when the array has entries. A missing or empty
        // array keeps the earlier list.
        if (bus_avg_sub_ratings_array != null && !bus_avg_sub_ratings_array.toString().isEmpty() && bus_avg_sub_ratings_array.length() > 0) {
            List<RatingnewBean> ratingnewBeans = new ArrayList<>();
            for (int i = 0; i < bus_avg_sub_ratings_array.length(); i++) {
                RatingnewBean bean = gson.fromJson(bus_avg_sub_ratings_array.optJSONObject(i).toString(), RatingnewBean.class);

                ratingnewBeans.add(bean);
            }
            detailsPojo.getResults().setRatingnewBeans(ratingnewBeans);
        }

        try {
            // The whole reply is also kept as ratingSummary. If that fails, the previous summary
            // stays in place.
            ratingSummary = VectorApp.getInstance().formParams.fromJson(response.toString(), AllReviewData.class);
        } catch (Exception e) {

        }

        // filterItems was cleared at the top of this method, so the filters are always parsed
        // again here.
        if (filterItems.size() == 0) {
            parseFilters(response);
        }

        int reviewsLen = reviewsArray.length();
        // At most three reviews are kept. With five entries in rating, only indexes 0 to 2 become
        // Review objects.
        reviewsLen = reviewsLen > 3 ? 3 : reviewsLen;//limit only top three reviews

        for (int i = 0; i < reviewsLen; i++) {

            JSONObject ratingObj = reviewsArray.optJSONObject(i);

            if (ratingObj != null) {

                Review review = new Review();

                review.setAge(ratingObj.optLong("age", 0));

                // A missing or blank name becomes Guest. The contact display name lookup further
                // down may still replace it.
                if (ratingObj.optString("name", "Guest").trim().length() > 0)
                    review.setName(ratingObj.optString("name", "Guest"));
                else
                    review.setName("Guest");

                review.setMobile(ratingObj.optString("mobile"));

                try {
                    // The mobile uid is the text after the last dash, so "a-b-77" gives "77". A
                    // value without a dash, or any error while splitting, uses the whole mobile
                    // string.
                    if (review.getMobile() != null && (review.getMobile().trim().length() > 0 && review.getMobile().contains("-"))) {
                        String[] strMobUid = review.getMobile().split("-");
                        if (strMobUid != null && strMobUid.length > 0) {
                            review.setMobileUid(strMobUid[strMobUid.length - 1]);
                        }
                    } else {
                        review.setMobileUid(review.getMobile());
                    }
                } catch (Exception ex) {
                    review.setMobileUid(review.getMobile());
                }


                review.setDp(ratingObj.optString("dp"));
                review.setDocId(ratingObj.optString("docid"));
                review.setCompName(ratingObj.optString("compname"));
                // Float.parseFloat throws on a non-numeric rating. Nothing in this loop catches
                // that, so the exception leaves this method and is printed by onResponseSuccess,
                // and the reviews after it are not added.
                review.setRating(Float.parseFloat(ratingObj.optString("rating", "0")));
                review.setLikeCount(ratingObj.optLong("like_count", 0));
                review.setCommentCount(ratingObj.optLong("comment_count", 0));
                review.setShareCount(ratingObj.optLong("share_count", 0));
                review.setRev(ratingObj.optString("rev", ""));
                review.setRevId(ratingObj.optLong("revid"));
                review.setShareUrl(ratingObj.optString("share_url"));
                review.setAge(ratingObj.optLong("age", 0));
                review.setMe(ratingObj.optLong("me", 0));
                review.setReviewSource(ratingObj.optString("source", ""));
                review.setRedirectionUrl(ratingObj.optString("redirection_url", ""));
                review.setImage(ratingObj.optString("img", ""));
                review.setRatingIn(ratingObj.optString("ratingin", ""));
                review.setBgColour(ratingObj.optString("bgcolour", ""));
                review.setFontColour(ratingObj.optString("fontcolour", ""));
                review.setReviewCount(ratingObj.optLong("ratings_count", 0));
                review.setRatingsCount(ratingObj.optLong("follow_count", 0));
                review.setFollowCount(ratingObj.optLong("view_count", 0));
                review.setFId(ratingObj.optString("fId", ""));
                review.setFname(ratingObj.optString("fname", ""));

                try {
                    // photos is read only when it is a real JSONArray. A string or object stored
                    // under that key is skipped.
                    if (ratingObj.has("photos") && ratingObj.get("photos") instanceof JSONArray) {
                        if (ratingObj.optJSONArray("photos") != null && ratingObj.optJSONArray("photos").length() > 0) {
                            JSONArray photoJSON = ratingObj.optJSONArray("photos");


                            ArrayList<ReviewPhoto> photoArray = new ArrayList<>();
                            for (int yy = 0; yy < photoJSON.length(); yy++) {
                                ReviewPhoto reviewphoto = new ReviewPhoto();
                                JSONObject reObject = photoJSON.optJSONObject(yy);
                                reviewphoto.setCaption(reObject.optString("caption", ""));
                                reviewphoto.setImgUrl(reObject.optString("img_url", ""));
                                reviewphoto.setThumbnail(reObject.optString("thumbnail", ""));
                                reviewphoto.setPid(reObject.optString("pid"));
                                photoArray.add(reviewphoto);
                            }
                            review.setPhotoList(photoArray);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // pTags become tags marked selected. nTags, in the next block, become
                    // highlight tags marked unselected. Both keep the order of the reply.
                    if (ratingObj.has("pTags") && ratingObj.get("pTags") instanceof JSONArray) {
                        if (ratingObj.optJSONArray("pTags") != null && ratingObj.optJSONArray("pTags").length() > 0) {
                            JSONArray photoJSON = ratingObj.optJSONArray("pTags");


                            ArrayList<ReviewTags> tagsArray = new ArrayList<>();
                            for (int yy = 0; yy < photoJSON.length(); yy++) {
                                ReviewTags reviewTags = new ReviewTags();
                                JSONObject reObject = photoJSON.optJSONObject(yy);
                                reviewTags.setId(reObject.optLong("_id", 0));
                                reviewTags.setName(reObject.optString("name", ""));
                                reviewTags.setSelected(true);
                                tagsArray.add(reviewTags);
                            }
                            review.setTags(tagsArray);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (ratingObj.has("nTags") && ratingObj.get("nTags") instanceof JSONArray) {
                        if (ratingObj.optJSONArray("nTags") != null && ratingObj.optJSONArray("nTags").length() > 0) {
                            JSONArray photoJSON = ratingObj.optJSONArray("nTags");


                            ArrayList<ReviewTags> tagsArray = new ArrayList<>();
                            for (int yy = 0; yy < photoJSON.length(); yy++) {
                                ReviewTags reviewTags = new ReviewTags();
                                JSONObject reObject = photoJSON.optJSONObject(yy);
                                reviewTags.setId(reObject.optLong("_id", 0));
                                reviewTags.setName(reObject.optString("name", ""));
                                reviewTags.setSelected(false);
                                tagsArray.add(reviewTags);
                            }
                            review.setHighlightTags(tagsArray);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // The owner reply fields are set only when they are non-empty or non-zero.
                    // getString and getLong throw on a value of the wrong type, and the catch then
                    // leaves that field and the ones after it unset.
                    if (ratingObj.has("ownerComment") && !ratingObj.getString("ownerComment").equals("")) {
                        review.setOwnerComment(ratingObj.getString("ownerComment"));
                    }
                    if (ratingObj.has("ownerCreatedAt") && ratingObj.getLong("ownerCreatedAt") != 0) {
                        review.setOwnerCreatedAt(ratingObj.getLong("ownerCreatedAt"));
                    }

                    if (ratingObj.has("ownerDp") && !ratingObj.getString("ownerDp").equals("")) {
                        review.setOwnerDp(ratingObj.getString("ownerDp"));
                    }
                    if (ratingObj.has("vendorText") && !ratingObj.getString("vendorText").equals("")) {
                        review.setVendorText(ratingObj.getString("vendorText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The display name is chosen by HomepageUtils from the mobile and the parsed name.
                // This happens after the Guest fallback, so the lookup receives a non-blank name.
                review.setName(HomepageUtils.getContactDisplayName(review.getMobile(), review.getName()));

                Gson gson = new Gson();
                if (ratingObj.optJSONObject("emo_count") != null)
                    review.setEmoCount(gson.fromJson(ratingObj.optJSONObject("emo_count").toString(), ResultCounts.class));
                // Every parsed review starts as neither recommended nor helpful.
                review.setRecommended(false);
                review.setHelpful(false);
                reviewList.add(review);
            }
        }

        // An existing list is cleared and refilled rather than replaced. A reply without recent
        // ratings sets the field back to null.
        if (recentRatingsArray != null && recentRatingsArray.length() > 0) {
            if (reviewRatingsList == null)
                reviewRatingsList = new ArrayList<Double>();
            else
                reviewRatingsList.clear();

            for (int i = 0; i < recentRatingsArray.length(); i++) {
                reviewRatingsList.add(recentRatingsArray.optDouble(i));
            }
        } else {
            reviewRatingsList = null;
        }

        boolean exists = false;

        //check all section tabs if Review section is present or not
        for (int i = 0; i < sectionTabs.size(); i++) {
            if (sectionTabs.get(i).getTypeView().equalsIgnoreCase("Review section")) {
                exists = true;
                break;
            }
        }

        // The row is appended to sectionTabs, the list the adapter was built from. The caller then
        // redraws the whole adapter.
        if (!exists && reviewList.size() > 0) {
            Sectiontab sectionTabObject = new Sectiontab();
            sectionTabObject.setTypeView("Review section");
            sectionTabObject.setTabname("Reviews & Ratings");
            sectionTabs.add(sectionTabObject);
        }
    }

    /**
     * Clears the lists before the request so the adapter shows no old reviews while the new reply
     * is pending. The request is skipped for hotels, for marketplace listings and before
     * detailsPojo exists.
     */
    private void refetchReviews() {
        reviewList.clear();
        filterItems.clear();
        if (detailsPojo != null) {
            try {
                if (detailsPojo.getResults() != null && (detailsPojo.getResults().isHotel() == null || detailsPojo.getResults().isHotel().isEmpty() || detailsPojo.getResults().isHotel().equals("0")) && !isMarketplace) {
                    fetchReviewsRating(docId, searchMode, detailsPojo.getResults().getGdocids());
                }
            } catch (Exception e) {

            }
        }
    }

    public void requestLocationAccess() {
        AppSessionUtils.requestLocationForFragment(getActivity(), this,
                ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, this);
    }

    /**
     * Any error thrown by the adapter's refresh is swallowed, and calls before the adapter exists
     * do nothing.
     */
    public void refreshSections() {
        try {
            if (adapter != null) {
                adapter.refresh();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only the bottom part of the view is on screen: the visible bottom edge lies inside the
     * view's height.
     */
    private boolean isBottomPartiallyVisible(int viewHeight) {
        return (visibleRect.bottom > 0 && visibleRect.bottom < viewHeight);
    }

    /**
     * A top greater than zero means the upper part of the view is clipped.
     */
    private boolean isTopPartiallyHidden() {
        return (visibleRect.top > 0);
    }

    /**
     * Both edges are negative only when no part of the view is on screen.
     */
    private boolean isFullyHidden() {
        return (visibleRect.bottom < 0 && visibleRect.top < 0);
    }

    /**
     * Returns how much of v's height is on screen, from 0 to 100, using integer math. For a 200 px
     * view whose visible rect starts at top 50, the result is (200 - 50) * 100 / 200 = 75. If only
     * the first 60 px show, it is 60 * 100 / 200 = 30. A null view gives 0, and a zero height
     * makes the division throw, which the catch also turns into 0.
     */
    public int visiblePercent(View v) {

        if (v == null)
            return 0;

        try {
            v.getLocalVisibleRect(visibleRect);
            int viewHeight = v.getHeight();
            if (isTopPartiallyHidden()) {
                return ((viewHeight - visibleRect.top) * 100) / viewHeight;
            } else if (isBottomPartiallyVisible(viewHeight)) {
                return (visibleRect.bottom * 100) / viewHeight;
            } else if (isFullyHidden()) {
                return 0;
            }
            // Neither edge is clipped, so the view counts as fully visible.
            return 100;
        } catch (Exception e) {

        }
        return 0;
    }

    public String feedText = "";
    /**
     * Count from fcount in the last reviews reply. parseFilters appends it to the label of the
     * filter whose ap is fr.
     */
    public long feedCount = 0;
    /**
     * Impression state per event data string, shared by all scroll callbacks. An offer is not
     * reported again while its stored value stays "2".
     */
    LinkedHashMap<String, String> eventSentMap = new LinkedHashMap<>();
    public String reviewerPhoto = "";
    public String reviewerMobile = "";

    /**
     * Copies the results object of the detail reply onto resultsBean and detailsPojo: phone
     * numbers, charts, catalogue, offers, cash offer, attribute lists, sliders, best deal and
     * messages. detailsPojo must already hold resultsBean, because many values are set through
     * detailsPojo.getResults() and the phone entries read its doc id and name. A missing results
     * object makes the first lookup throw, which parseDetailsResponse catches. Blocks for absent
     * keys leave the bean's earlier values alone.
     */
    public void parseCatalogue(JSONObject response, ResultsBean resultsBean) {

        catalogueJson = response.optJSONObject("results");

        JSONObject catalogueObject = catalogueJson.optJSONObject("Catalogue");
        List<PhoneNumberData> phones = new ArrayList<>();
        String[] contact = null;
        String[] mobile = null;
        String[] Vnumbers = null;
        String[] tollFreePhone = null;

        // optString without a default returns an empty string for a missing key, so the contains
        // checks below never see null.
        String contactString = response.optJSONObject("results").optString("contact", "");
        String mobileString = response.optJSONObject("results").optString("mobile");
        String tollfreeString = response.optJSONObject("results").optString("tollfree");
        String Vnumber = response.optJSONObject("results").optString("VNumber", "");


        // Each number string becomes PhoneNumberData entries of one type. A comma list splits into
        // one entry per piece, so "11,22" gives two entries and "11" gives one. String.split drops
        // trailing empty pieces, so "11," also gives one entry, while a leading comma gives an
        // empty first entry. Entries are added in this order: virtual numbers, contact, mobile,
        // then toll-free.
        if (Vnumber.contains(",")) {
            Vnumbers = Vnumber.split(",");
        } else {
            if (!Vnumber.isEmpty()) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(Vnumber);
                phoneNumberData.setRegion(PhoneNumberData.vNumberType);
                // Each entry keeps the raw number in extra, together with the doc id and the
                // business name taken from detailsPojo.
                phoneNumberData.setName(detailsPojo.getDocId());
                phoneNumberData.setNumber(detailsPojo.getResults().getName());
                phones.add(phoneNumberData);
            }
        }
        if (Vnumbers != null) {
            for (String vNumberString : Vnumbers) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(vNumberString);
                phoneNumberData.setRegion(PhoneNumberData.vNumberType);
                phoneNumberData.setName(detailsPojo.getDocId());
                phoneNumberData.setNumber(detailsPojo.getResults().getName());
                phones.add(phoneNumberData);
            }
        }
        if (contactString.contains(",")) {
            contact = contactString.split(",");
        } else {
            if (!contactString.isEmpty()) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(contactString);
                phoneNumberData.setRegion(PhoneNumberData.contactType);
                phoneNumberData.setName(detailsPojo.getDocId());
                phoneNumberData.setNumber(detailsPojo.getResults().getName());
                phones.add(phoneNumberData);
            }
        }
        if (contact != null) {
            for (String contactString2 : contact) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(contactString2);
                phoneNumberData.setRegion(PhoneNumberData.contactType);
                phoneNumberData.setName(detailsPojo.getDocId());
                phoneNumberData.setNumber(detailsPojo.getResults().getName());
                phones.add(phoneNumberData);
            }
        }
        if (mobileString.contains(",")) {
            mobile = mobileString.split(",");
        } else {
            if (!mobileString.isEmpty()) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(mobileString);
                phoneNumberData.setRegion(PhoneNumberData.mobileType);
                phoneNumberData.setName(detailsPojo.getDocId());
                phoneNumberData.setNumber(detailsPojo.getResults().getName());
                phones.add(phoneNumberData);
            }
        }
        if (mobile != null) {
            for (String mobileString2 : mobile) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(mobileString2);
                phoneNumberData.setRegion(PhoneNumberData.mobileType);
                phoneNumberData.setName(detailsPojo.getDocId());
                phoneNumberData.setNumber(detailsPojo.getResults().getName());
                phones.add(phoneNumberData);
            }
        }
        if (tollfreeString.contains(",")) {
            tollFreePhone = tollfreeString.split(",");
        } else {
            if (!tollfreeString.isEmpty()) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(tollfreeString);
                phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
                phoneNumberData.setName(detailsPojo.getDocId());
                phoneNumberData.setNumber(detailsPojo.getResults().getName());
                phones.add(phoneNumberData);
            }
        }
        if (tollFreePhone != null) {
            for (String tollfreeString2 : tollFreePhone) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(tollfreeString2);
                phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
                phoneNumberData.setName(detailsPojo.getDocId());
                phoneNumberData.setNumber(detailsPojo.getResults().getName());
                phones.add(phoneNumberData);
            }
        }
        // The video and both chart objects are stored as JSON text. Missing keys leave the earlier
        // values in place.
        if (catalogueJson.optJSONObject("video") != null) {
            resultsBean.setVideo(catalogueJson.optJSONObject("video").toString());
        }
        if (catalogueJson.optJSONObject("overallRatingsChart") != null) {
            resultsBean.setOverallRatingsChartBean(catalogueJson.optJSONObject("overallRatingsChart").toString());
        }
        if (catalogueJson.optJSONObject("ratingsOverTimeChart") != null) {
            resultsBean.setRatingsOverTimeChartBean(catalogueJson.optJSONObject("ratingsOverTimeChart").toString());
        }
        // showTimings is always set, and is an empty string when the key is missing.
        String showTimingsString = catalogueJson.optString("showTimings", "");
        detailsPojo.getResults().setShowTimingsBean(showTimingsString);
        // The contact list is set even when it is empty, so a reply without numbers clears any
        // earlier list.
        resultsBean.setContactList(phones);
        // The catalogue bean is built only when the Catalogue object exists. Missing objects and
        // arrays below are handled the same way and leave their fields untouched.
        if (catalogueObject != null && !catalogueObject.toString().isEmpty()) {

            resultsBean.setCatalogue(gson.fromJson(catalogueObject.toString(), ResultsBean.CatalogueBean.class));
        }
        JSONArray alsoListedInArray = catalogueJson.optJSONArray("AlsoListedIn");
        if (alsoListedInArray != null && !alsoListedInArray.toString().isEmpty() && alsoListedInArray.length() > 0) {
            List<AlsoListedInBean> alsoListedInBeans = new ArrayList<>();
            for (int i = 0; i < alsoListedInArray.length(); i++) {
                alsoListedInBeans.add(gson.fromJson(alsoListedInArray.optJSONObject(i).toString(), AlsoListedInBean.class));
            }
            resultsBean.setAlsoListedIn(alsoListedInBeans);
        }

        JSONArray reviewsArray = catalogueJson.optJSONArray("Reviews");
        if (reviewsArray != null && !reviewsArray.toString().isEmpty() && reviewsArray.length() > 0) {
            List<ReviewsBean> reviewsBeans = new ArrayList<>();
            for (int i = 0; i < reviewsArray.length(); i++) {
                reviewsBeans.add(gson.fromJson(reviewsArray.optJSONObject(i).toString(), ReviewsBean.class));
            }
            resultsBean.setReviewsBeans(reviewsBeans);
        }

        // vendor_offers, online_offers and voucher are each read element by element. Entries with
        // an event_data object get impression status "0" plus that data as text; all others get
        // "3". The scroll listener later reads the event data of the first entry in each list. An
        // exception inside one block drops only that block.
        try {
            if (response.optJSONObject("results").optJSONArray("vendor_offers") != null && response.optJSONObject("results").optJSONArray("vendor_offers").length() > 0) {
                ArrayList<DetailsVendorOfferData> detailsVendorOfferData = new ArrayList<>();
                JSONArray vendorOfferArray = response.optJSONObject("results").optJSONArray("vendor_offers");
                for (int i = 0; i < vendorOfferArray.length(); i++) {
                    DetailsVendorOfferData detailsOfferObj = gson.fromJson(vendorOfferArray.opt(i).toString(),
                            DetailsVendorOfferData.class);
                    if (vendorOfferArray.optJSONObject(i).optJSONObject("event_data") != null) {
                        detailsOfferObj.setImpressionjdtracstatus("0");
                        detailsOfferObj.setEventData(vendorOfferArray.optJSONObject(i).
                                optJSONObject("event_data").toString());
                    } else {
                        detailsOfferObj.setImpressionjdtracstatus("3");
                    }
                    detailsVendorOfferData.add(detailsOfferObj);
                }
                detailsPojo.getResults().setVendor_offers(detailsVendorOfferData);
            }
        } catch (Exception ioe) {
            ioe.toString();
        }
        try {
            if (response.optJSONObject("results").optJSONArray("online_offers") != null && response.optJSONObject("results").optJSONArray("online_offers").length() > 0) {
                ArrayList<DetailsVendorOfferData> detailsVendorOfferData = new ArrayList<>();
                JSONArray vendorOfferArray = response.optJSONObject("results").optJSONArray("online_offers");
                for (int i = 0; i < vendorOfferArray.length(); i++) {
                    DetailsVendorOfferData detailsOfferObj = gson.fromJson(vendorOfferArray.opt(i).toString(),
                            DetailsVendorOfferData.class);
                    if (vendorOfferArray.optJSONObject(i).optJSONObject("event_data") != null) {
                        detailsOfferObj.setImpressionjdtracstatus("0");
                        detailsOfferObj.setEventData(vendorOfferArray.optJSONObject(i).
                                optJSONObject("event_data").toString());
                    } else {
                        detailsOfferObj.setImpressionjdtracstatus("3");
                    }
                    detailsVendorOfferData.add(detailsOfferObj);
                }
                detailsPojo.getResults().setOnline_offers(detailsVendorOfferData);
            }
        } catch (Exception ioe) {
            ioe.toString();
        }
        try {
            if (response.optJSONObject("results").optJSONArray("voucher") != null && response.optJSONObject("results").optJSONArray("voucher").length() > 0) {
                ArrayList<DetailsVendorOfferData> detailsVendorOfferData = new ArrayList<>();
                JSONArray vendorOfferArray = response.optJSONObject("results").optJSONArray("voucher");
                for (int i = 0; i < vendorOfferArray.length(); i++) {
                    DetailsVendorOfferData detailsOfferObj = gson.fromJson(vendorOfferArray.opt(i).toString(),
                            DetailsVendorOfferData.class);
                    if (vendorOfferArray.optJSONObject(i).optJSONObject("event_data") != null) {
                        detailsOfferObj.setImpressionjdtracstatus("0");
                        detailsOfferObj.setEventData(vendorOfferArray.optJSONObject(i).
                                optJSONObject("event_data").toString());
                    } else {
                        detailsOfferObj.setImpressionjdtracstatus("3");
                    }
                    detailsVendorOfferData.add(detailsOfferObj);
                }
                detailsPojo.getResults().setVendor_voucher(detailsVendorOfferData);
                // Only a non-empty voucher array marks vouchers as available. Nothing in this
                // method sets the flag back to false.
                detailsPojo.getResults().setVoucherAvailable(true);
            }
        } catch (Exception ioe) {
            ioe.toString();
        }

        try {
            // A non-empty jdcash object marks the cash offer as available and stores it with the
            // same impression status rule as the offers. A missing or empty object sets the flag
            // to false.
            if (response.optJSONObject("results").optJSONObject("jdcash") != null && response.optJSONObject("results").optJSONObject("jdcash").length() > 0) {
                DetailsPageJdCash detailsPageJdCash = gson.fromJson(response.optJSONObject("results").optJSONObject("jdcash").toString(), DetailsPageJdCash.class);
                if (detailsPageJdCash != null) {
                    detailsPojo.getResults().setJdCashavailable(true);
                    detailsPojo.getResults().setJdcash(detailsPageJdCash);
                } else {
                    detailsPojo.getResults().setJdCashavailable(false);
                }

                if (response.optJSONObject("results").optJSONObject("jdcash").optJSONObject("event_data") != null) {
                    detailsPageJdCash.setImpressionjdtracstatus("0");
                    detailsPageJdCash.setEventData(response.optJSONObject("results").optJSONObject("jdcash").
                            optJSONObject("event_data").toString());
                } else {
                    detailsPageJdCash.setImpressionjdtracstatus("3");
                }
                detailsPojo.getResults().setJdcash(detailsPageJdCash);
            } else {
                detailsPojo.getResults().setJdCashavailable(false);
            }
        } catch (Exception ioe) {
            ioe.toString();
        }

        JSONObject servicesObject = catalogueJson.optJSONObject("services");
        if (servicesObject != null && !servicesObject.toString().isEmpty()) {
            resultsBean.setServices(gson.fromJson(servicesObject.toString(), ResultsBean.ServicesBean.class));
        }


        JSONObject certificationsObject = catalogueJson.optJSONObject("certifications");
        if (certificationsObject != null && !certificationsObject.toString().isEmpty()) {
            resultsBean.setCeertificateDetail(gson.fromJson(certificationsObject.toString(), CertificateDetail.class));
        }

        JSONObject extra_infoObject = catalogueJson.optJSONObject("extra_info");
        if (extra_infoObject != null && !extra_infoObject.toString().isEmpty()) {
            resultsBean.setExtraInfoBean(gson.fromJson(extra_infoObject.toString(), ExtraInfoBean.class));
        }
        JSONObject attrstrObject = catalogueJson.optJSONObject("attrstr");
        if (attrstrObject != null && !attrstrObject.toString().isEmpty()) {
            resultsBean.setAttrstrBean(gson.fromJson(attrstrObject.toString(), AttrstrBean.class));
        }
        // offer_d, attr_v2 and catidlineage are copied as plain strings, keeping their order.
        JSONArray offerDArray = catalogueJson.optJSONArray("offer_d");
        if (offerDArray != null && !offerDArray.toString().isEmpty() && offerDArray.length() > 0) {
            List<String> offerDBeans = new ArrayList<>();
            for (int i = 0; i < offerDArray.length(); i++) {
                offerDBeans.add(offerDArray.optString(i));
            }
            resultsBean.setOffer_dBean(offerDBeans);
        }
        JSONArray attr_v2Array = catalogueJson.optJSONArray("attr_v2");
        if (attr_v2Array != null && !attr_v2Array.toString().isEmpty() && attr_v2Array.length() > 0) {
            List<String> attr_v2List = new ArrayList<>();
            for (int i = 0; i < attr_v2Array.length(); i++) {
                attr_v2List.add(attr_v2Array.optString(i));
            }
            resultsBean.setAttr_v2(attr_v2List);
        }
        JSONArray icidlineageArray = catalogueJson.optJSONArray("catidlineage");
        if (icidlineageArray != null && !icidlineageArray.toString().isEmpty() && icidlineageArray.length() > 0) {
            List<String> catidlineagList = new ArrayList<>();
            for (int i = 0; i < icidlineageArray.length(); i++) {
                catidlineagList.add(icidlineageArray.optString(i));
            }
            resultsBean.setCatidlineageBean(catidlineagList);
        }
        JSONArray vertical_dataArray = catalogueJson.optJSONArray("vertical_data");
        if (vertical_dataArray != null && !vertical_dataArray.toString().isEmpty() && vertical_dataArray.length() > 0) {
            List<VerticalDataBean> vertical_dataList = new ArrayList<>();
            for (int i = 0; i < vertical_dataArray.length(); i++) {
                vertical_dataList.add(gson.fromJson(vertical_dataArray.optJSONObject(i).toString(), VerticalDataBean.class));
            }
            resultsBean.setVertical_dataBean(vertical_dataList);
        }
        JSONObject opstringObject = catalogueJson.optJSONObject("opstring");
        if (opstringObject != null && !opstringObject.toString().isEmpty()) {
            resultsBean.setOpstringBean(gson.fromJson(opstringObject.toString(), OpstringBean.class));
        }
        JSONObject lowertabObject = catalogueJson.optJSONObject("lowertab");
        if (lowertabObject != null && !lowertabObject.toString().isEmpty()) {
            resultsBean.setLowertabBean(gson.fromJson(lowertabObject.toString(), LowertabBean.class));
        }
        JSONArray quickinfoArray = catalogueJson.optJSONArray("quickinfo");
        if (quickinfoArray != null && !quickinfoArray.toString().isEmpty() && quickinfoArray.length() > 0) {
            List<QuickinfoBean> quickinfoList = new ArrayList<>();
            for (int i = 0; i < quickinfoArray.length(); i++) {
                quickinfoList.add(gson.fromJson(quickinfoArray.optJSONObject(i).toString(), QuickinfoBean.class));
            }
            resultsBean.setQuickinfo(quickinfoList);
        }
        // Each buyerInteration entry becomes a BuyerInteraction. Unlike the other blocks, this one
        // does not check the array's text, only its length.
        JSONArray buyerInterationArray = catalogueJson.optJSONArray("buyerInteration");
        if (buyerInterationArray != null && buyerInterationArray.length() > 0) {
            List<BuyerInteraction> buyerInteractions = new ArrayList<>();
            for (int i = 0; i < buyerInterationArray.length(); i++) {
                buyerInteractions.add(gson.fromJson(buyerInterationArray.optJSONObject(i).toString(), BuyerInteraction.class));
            }
            resultsBean.setBuyerInteration(buyerInteractions);
        }

        // Catalogue and buffet slider items are built one per array element, keeping their order.
        // The log strings built here are never used.
        JSONArray catalog_sliderList = catalogueJson.optJSONArray("catalog_slider");
        String log = "newCatelogArray===" + catalog_sliderList;
        if (catalog_sliderList != null && !catalog_sliderList.toString().isEmpty() && catalog_sliderList.length() > 0) {
            List<NewCateLog> newCateLogs = new ArrayList<NewCateLog>();
            for (int k = 0; k < catalog_sliderList.length(); k++) {
                newCateLogs.add(gson.fromJson(catalog_sliderList.optJSONObject(k).toString(), NewCateLog.class));
            }
            resultsBean.setNewCateLogs(newCateLogs);
        }

        JSONArray buffet_sliderList = catalogueJson.optJSONArray("Buffet_slider");
        String logs = "Buffet_slider===" + buffet_sliderList;
        if (buffet_sliderList != null && !buffet_sliderList.toString().isEmpty() && buffet_sliderList.length() > 0) {
            List<NewBuffet> newBuffets = new ArrayList<NewBuffet>();
            for (int k = 0; k < buffet_sliderList.length(); k++) {
                newBuffets.add(gson.fromJson(buffet_sliderList.optJSONObject(k).toString(), NewBuffet.class));
            }
            resultsBean.setNewBuffets(newBuffets);
        }
        JSONObject bd_detailsshow_Object = catalogueJson.optJSONObject("bd_detailshow");
        if (bd_detailsshow_Object != null && !bd_detailsshow_Object.toString().isEmpty()) {
            resultsBean.setBd_detailshowBean(gson.fromJson(bd_detailsshow_Object.toString(), BdDetailsShowBean.class));
        }

        JSONArray message_array = catalogueJson.optJSONArray("MESSAGE");
        if (message_array != null && !message_array.toString().isEmpty() && message_array.length() > 0) {
            List<String> message_array_list = new ArrayList<>();
            for (int idx = 0; idx < message_array.length(); idx++) {
                message_array_list.add(message_array.optString(idx));
            }
            resultsBean.setMessageBean(message_array_list);
        }
        // Only message entries with a non-empty number array and a non-blank chat type are kept.
        // showBestDealDialog passes the resulting list on when it is opened from a message.
        JSONArray msgpopaArray = catalogueJson.optJSONArray("msgpop");
        if (msgpopaArray != null && msgpopaArray.length() > 0) {
            ArrayList<ResultPageMessageModel> mMessageModelList = new ArrayList<>();
            for (int i = 0; i < msgpopaArray.length(); i++) {
                JSONObject msgobj = msgpopaArray.optJSONObject(i);
                if (msgobj != null) {
                    JSONArray mNumberArray = msgobj.optJSONArray("number");
                    if (mNumberArray != null && mNumberArray.length() > 0 && msgobj.optString("chat", "").trim().length() > 0) {
                        ResultPageMessageModel resultPageMessageModel = new ResultPageMessageModel();
                        resultPageMessageModel.setChatType(msgobj.optString("chat", ""));
                        try {
                            resultPageMessageModel.setText(msgobj.optString("text", ""));
                            resultPageMessageModel.setUrl(msgobj.optString("wpurl", ""));
                            resultPageMessageModel.setName(msgobj.optString("name", ""));
                            resultPageMessageModel.setIcon(msgobj.optString("icon", ""));
                        } catch (Exception ex) {

                        }
                        ArrayList<String> mNumbers = new ArrayList<>();
                        for (int j = 0; j < mNumberArray.length(); j++) {
                            mNumbers.add(mNumberArray.optString(j));
                        }
                        resultPageMessageModel.setmNumberList(mNumbers);
                        mMessageModelList.add(resultPageMessageModel);
                    }
                }
            }
            resultsBean.setmMessageModelList(mMessageModelList);
        }
        // catalog_flag is always set, and is an empty string when the key is missing.
        resultsBean.setCatalog_flag(catalogueJson.optString("catalog_flag", ""));
    }

    @Override
    public void onResponseFailure(String errorMsg) {

    }

    @Override
    public void onSubmit(String first, String second, String third, String fourth, String fifth) {

    }

    @Override
    public void onCancel() {

    }

    public void setRatingPosition(int ratingPosition) {
        this.ratingPosition = ratingPosition;
    }

    /**
     * progressDialog is created in onCreateView, so calls before that do nothing. The isShowing
     * check prevents showing it twice, and errors are only printed.
     */
    public void showProgress() {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dismisses only a showing dialog, and errors are ignored, so calling this repeatedly does no
     * harm.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches on request code: 4444 goes to the adapter's controller, 3 and 2888 to the pending
     * file callbacks, and the location code to a delayed retry. 222 opens payment, 234 starts the
     * device credential prompt, 994 resumes the action that started login, and 7001 fetches
     * reviews again. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String log = "##Pat here onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data;
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4444) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The obj extra goes to the adapter's detail controller. Before the
                        // adapter exists, nothing happens.
                        if (adapter != null) {
                            adapter.detailPageController.onResult(data.getStringExtra("obj"));
                        }
                    }
                });
            } catch (Exception e) {

            }
        } else if (requestCode == 3 && null != filePathCallbackLollipop) {

            // The file chooser callback always gets exactly one answer. It receives a one-element
            // array from the data string, from cameraFilePath when no data came back, or null when
            // the result is not OK. It is cleared afterwards so it cannot be answered a second
            // time.
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || data.getDataString() == null) {
                    // If there is no data, then we may have taken a photo
                    if (cameraFilePath != null) {
                        results = new Uri[]{Uri.parse(cameraFilePath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallbackLollipop.onReceiveValue(results);
            filePathCallbackLollipop = null;

        } else if (requestCode == 2888 && null != filePathCallback) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri imageUri = null;

                try {
                    imageUri = data.getData();

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "activity :" + e, Toast.LENGTH_LONG).show();
                }
            }

            filePathCallback = null;

        } else if (requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE) {
            // Granting the permission shows a toast and the progress dialog, then retries location
            // after 1000 ms. Cancelling shows a toast and marks VectorApp as inactive. Other
            // result codes do nothing.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.location_permission_granted), Toast.LENGTH_SHORT).show();
                    try {
                        showProgress();
                        Handler h4 = new Handler();
                        h4.postDelayed(() -> retryLocationRequest(), 1000);
                    } catch (Exception e) {

                    }

                    break;

                case Activity.RESULT_CANCELED:
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.location_permission_not_granted), Toast.LENGTH_SHORT).show();
                    VectorApp.getInstance().setActive(false);
                    break;
            }
        } else if (requestCode == 222) {
            if (resultCode == Activity.RESULT_OK) {
                // The adapter must exist here, because it is called without a null check.
                adapter.openJdPaySendMoney();
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.lbl_pay_confirmation_cancelled), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 234) {
            // The credential prompt starts only when the device keyguard is secure. Otherwise the
            // user only sees a toast.
            if (KeyguardHelper.getInstance().isKeyguardSecure(getActivity())) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.pattern_has_cleared), Toast.LENGTH_SHORT).show();
                KeyguardHelper.getInstance().launchCredentialPromptFor(getActivity(), this);
            } else {
                Toast
                        .makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.pattern_not_set), Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == 994) {

            // Only result code 7 from login, with a complete profile, is acted on. The calledFrom
            // value in the returned VERIFICATIONOBJ chooses the action, and an unknown value does
            // nothing.
            if (resultCode == 7) {
                //Login Successful
                if (HomepageUtils.isUserProfileComplete()) {
                    //Profile Completed
                    if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                        try {
                            JSONObject verificationJO = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                            if (verificationJO.optString("calledFrom", "").equals("fromSocialShare")) {

                                Intent socialShareIntent = new Intent(getActivity(), SocialShareActivity.class);
                                socialShareIntent.putExtra("type", verificationJO.optString("type"));
                                socialShareIntent.putExtra("REVID", verificationJO.optString("revid"));
                                startActivity(socialShareIntent);

                            } else if (verificationJO.optString("calledFrom", "").equals("compfav")) {
                                if (adapter != null) {
                                    // The favourite heart is in the first list row. If that row is
                                    // scrolled off screen, findViewByPosition returns null and
                                    // nothing is toggled.
                                    View v = layoutManager.findViewByPosition(0);
                                    if (v != null) {
                                        ImageView heartIcon = v.findViewById(R.id.heart_icon);
                                        adapter.toggleFavourite(heartIcon);
                                    }
                                }
                            } else if (verificationJO.optString("calledFrom", "").equals("ratings")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("doc_id", docId);
                                bundle.putString("business_name", detailsPojo.getResults().getName());
                                bundle.putString("business_area", detailsPojo.getResults().getArea());
                                bundle.putString("paid_status", detailsPojo.getResults().getPaidstatus());
                                // Float.valueOf throws on a non-numeric rating. The outer catch
                                // then prints it, and the review screen does not open.
                                bundle.putFloat("over_all_rating", Float.valueOf(verificationJO.optString("over_all_ratings", "0")));
                                bundle.putString("ds", detailsPojo.getResults().getDs());
                                bundle.putString("searchreferal", detailsPojo.getSearchreferal());
                                bundle.putString("search_id", detailsPojo.getSearch_id());
                                bundle.putString("fid", userFid);
                                bundle.putBoolean("limitUpload", true);
                                try {
                                    // Edit mode is offered only when userRating parses to a value
                                    // above zero. The default "0.0" does not qualify, and an
                                    // unparsable value is printed and ignored.
                                    if (userRating != null && !userRating.equals("") && Float.parseFloat(userRating) > 0) {
                                        bundle.putBoolean("edit_option", true);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                Intent reviewScreen = new Intent(getActivity(), RatingAndReview.class);
                                reviewScreen.putExtra("bundle", bundle);
                                startActivity(reviewScreen);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                            } else if (verificationJO.optString("calledFrom", "").equals("jd_pay")) {
                                try {
                                    Intent intent = new Intent(getActivity(), JdPaySendMoneyConfirmationActivity.class);
                                    intent.putExtra("docid", detailsPojo.getDocId());
                                    intent.putExtra("compname", detailsPojo.getResults().getName());
                                    intent.putExtra("areaname", detailsPojo.getResults().getArea());
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                } catch (Exception e) {

                                }
                            } else if (verificationJO.optString("calledFrom", "").equals("whats_app")) {
                                adapter.refreshParent();

                            } else if (verificationJO.optString("calledFrom", "").equals("upload_image")) {
                                adapter.onAddPhotoClicked(this);
                            } else if (verificationJO.optString("calledFrom", "").equals("enquiry_form")) {
                                adapter.sendEnquiryByMail();
                            } else if (verificationJO.optString("calledFrom", "").equals("best_deal")) {
                                showBestDealDialog(false);
                            } else if (verificationJO.optString("calledFrom", "").equals("fromjdcash")) {
                                if (adapter != null) {
                                    adapter.openBillPay();
                                }
                            } else if (verificationJO.optString("calledFrom", "").equals("voucher")) {
                                Intent voucherintent = new Intent(getActivity(), VoucherActivity.class);

                                voucherintent.putExtra("docId", docId);
                                voucherintent.putExtra("compname", detailsPojo.getResults().getName());
                                voucherintent.putExtra("compcity", detailsPojo.getResults().getCity());
                                voucherintent.putExtra("comparea", detailsPojo.getResults().getArea());
                                voucherintent.putExtra("hotcatid", detailsPojo.getResults().getHot_cnid());
                                voucherintent.putExtra("isCartAdd", true);
                                // parentId and voucherHeader come back from the login result, so
                                // the voucher screen opens on the same entry that started the
                                // login.
                                voucherintent.putExtra("parentId", verificationJO.optString("parentId", ""));
                                voucherintent.putExtra("searchReferrer", searchReferral);
                                voucherintent.putExtra("voucherHeader", verificationJO.optString("voucherHeader", ""));
                                startActivity(voucherintent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (requestCode == 7001) {
            // Fetches reviews again when that screen returns, whatever the result code. It needs
            // detailsPojo and its results to be set.
            fetchReviewsRating(docId, searchMode, detailsPojo.getResults().getGdocids());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Paired with the call in onDestroy on the same object.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the cached rootView when one exists, so recreating the view does not inflate again
     * or send a second detail request. On first creation it shows the shimmer placeholder, reads
     * docid and the marketplace flag from the arguments, creates the progress dialog and calls
     * loadDetails. The shimmer stops when the detail reply arrives.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            return rootView;
        }


        rootView = inflater.inflate(R.layout.frag_details_page_new, container, false);

        recyclerView = rootView.findViewById(R.id.details_recycler);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        // This layout manager is only temporary. buildSections replaces it when it creates the
        // adapter, and the scroll listener always reads the current field.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        RelativeLayout shadowRl = rootView.findViewById(R.id.shadow_ll);

        try {
            // The recycler's padding is removed when the parent host says fromFlow. A missing host
            // leaves the layout's padding unchanged.
            if (parentHost != null && parentHost.fromFlow) {
                recyclerView.setPadding(0, 0, 0, 0);
            }
        } catch (Exception e) {

        }

        // docId must be set before any reply arrives, because the parse steps and every follow-up
        // request use this field.
        docId = getArguments().getString("docid", "");

        progressDialog = DialogUtils.createProgressDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.loading));

        if (parentHost != null) {
            searchReferral = parentHost.searchReferrer;
        }

        // isMarketplace is read before loadDetails so that requestDetails adds the marketplace
        // parameters.
        if (getArguments().getBoolean("marketplace")) {

            AppLogger2.log("sam here data " + isMarketplace);
            isMarketplace = getArguments().getBoolean("marketplace", false);


        }
        loadDetails();
        attachScrollListener();

        return rootView;
    }

    /**
     * On every scroll it checks rows of type jdcash, vofferslist, voffersimage or voucherList, and
     * reports an offer impression once a row is more than 40 percent visible. It assumes row
     * positions match sectionTabs indexes. It scans from the first visible position up to, but not
     * including, the last visible one, and any error in a pass is only printed.
     */
    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();  //position of first item
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();  //position of last item
                    for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
                        String viewtype = sectionTabs.get(i).getTypeView();
                        if (viewtype.equals("jdcash") || viewtype.equals("vofferslist") || viewtype.equals("voffersimage") || viewtype.equals("voucherList")) {
                            View view = layoutManager.findViewByPosition(i);

                            // send an impression once more than 40% of the section is visible
                            if (visiblePercent(view) > 40) {

                                String eventData = "";
                                if (viewtype.equals("jdcash")) {
                                    // Each row type maps to one event data string: the cash offer,
                                    // the first voucher, or the first vendor or online offer,
                                    // chosen by the tab's usenode.
                                    eventData = detailsPojo.getResults().getJdcash().getEventData();
                                } else if (viewtype.equals("voucherList")) {
                                    eventData = detailsPojo.getResults().getVendor_voucher().get(0).getEventData();
                                } else {

                                    if (sectionTabs.get(i).getUsenode().equals("vendor_offers")) {
                                        eventData = detailsPojo.getResults().getVendor_offers().get(0).getEventData();

                                    } else {
                                        eventData = detailsPojo.getResults().getOnline_offers().get(0).getEventData();
                                    }
                                }

                                // A first sighting stores "2" and tracks the impression. A known
                                // key is tracked again only when its stored value is "4" or "0",
                                // so scrolling past a row repeatedly while it holds "2" sends
                                // nothing more.
                                if (!eventSentMap.containsKey(eventData)) {
                                    eventSentMap.put(eventData, "2");
                                    LeadsTracker liveTracker = LeadsTracker.getInstance();
                                    // Pincode and city are set on the shared tracker right before
                                    // each call, so every impression carries this business's
                                    // location.
                                    liveTracker.setPincode(detailsPojo.getResults().getSpincode());
                                    liveTracker.setCity(detailsPojo.getResults().getCity());
                                    liveTracker.trackImpressions(eventSentMap, detailsPojo.getResults(), detailsPojo.getSearch_id(), detailsPojo.getSearchreferal());

                                } else {
                                    if (eventSentMap.get(eventData).equals("4") || eventSentMap.get(eventData).equals("0")) {
                                        eventSentMap.put(eventData, "2");
                                        LeadsTracker liveTracker = LeadsTracker.getInstance();
                                        liveTracker.setPincode(detailsPojo.getResults().getSpincode());
                                        liveTracker.setCity(detailsPojo.getResults().getCity());
                                        liveTracker.trackImpressions(eventSentMap, detailsPojo.getResults(), detailsPojo.getSearch_id(), detailsPojo.getSearchreferal());
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Undoes the call made in onCreate. It runs in onDestroy rather than when the view is
        // destroyed, because the cached rootView outlives view teardown.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReviewUpdateEvent event) {

        try {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (adapter != null) {
                        refetchReviews();
                    }
                }
            });

            EventBus.getDefault().removeStickyEvent(event);
        } catch (Exception e) {

        }
    }

    /**
     * Sets isOwner when the stored ownerInfoDocID JSON array contains docId, ignoring case, so
     * ["X1","x2"] matches a docId of "X2". It needs a non-empty stored user number and a non-blank
     * ownerInfoDocID. A stored value that is not a JSON array is caught and leaves isOwner
     * unchanged, and this method never sets it back to false.
     */
    private void checkOwnerDocIds() {
        try {
            if (getActivity() != null && PrefUtil.hasKey(getActivity(), "jd_user_number") && PrefUtil.getStringDefault(getActivity(), "jd_user_number", "").length() > 0) {
                if (PrefUtil.hasKey(getActivity(), "ownerInfoDocID") && !PrefUtil.getStringDefault(getActivity(), "ownerInfoDocID", "").trim().isEmpty()) {
                    String ownerInfo = PrefUtil.getString2(getActivity(), "ownerInfoDocID");
                    JSONArray values = new JSONArray(ownerInfo);
                    for (int i = 0; i < values.length(); i++) {
                        String docId1 = values.get(i).toString();

                        if (docId1.equalsIgnoreCase(docId)) {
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
     * Only details_page_call replies are handled. The shimmer stops before parsing, so the
     * placeholder disappears even when parsing fails.
     */
    @Override
    public void onResponseSuccess(JSONObject object, String requestId, int size) throws JSONException {
        if (requestId.equals("details_page_call")) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);

            try {
                parseDetailsResponse(object);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reviews are fetched again only when the adapter exists and the event's review id equals
     * docId, so refreshes for other businesses are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RatingRefresh event) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        if (event.getId().equals(docId)) {
                            refetchReviews();
                        }
                    }
                }
            });

            EventBus.getDefault().removeStickyEvent(event);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the extras for a best deal call link and merges bdParams from the last detail reply
     * into them. searchReferrer and is_verified are added only when they apply. Any failure, such
     * as no detailsPojo yet, is swallowed and nothing is logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DetailPagePlaceholder placeholderEvent) {
        try {
            JSONObject extras = new JSONObject();
            extras.put("frmpg", "b2bcatalogue");
            extras.put("magicname", "bdcall");
            if (detailsPojo.getSearchreferal() != null && detailsPojo.getSearchreferal().trim().length() > 0) {
                extras.put("searchReferrer", detailsPojo.getSearchreferal());
            }
            if (HomepageUtils.isUserProfileComplete()) {
                extras.put("is_verified", "1");
            }
            HomepageUtils.mergeJsonParams(extras, bdParams);
            HomepageUtils.logSmsLink(extras);

        } catch (Exception e) {

        }
    }

    /**
     * A missing errorCode reads as 0 through optInt. With 0, the reviews are parsed only when
     * data.rating is an array, and a non-zero code shows the reply's message as a toast. After a
     * full refresh the row at ratingPosition is also redrawn.
     */
    @Override
    public void onResponseSuccess(JSONObject object, String requestId, LinkedHashMap<String, String> params) {
        try {
            if (requestId.equals("reviews_rating_section")) {
                if (object.optInt("errorCode") == 0) {
                    if (object != null && object.optJSONObject("data") != null && object.optJSONObject("data").optJSONArray("rating") != null) {
                        parseReviewsResponse(object);
                        try {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                adapter.notifyItemChanged(ratingPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), object.optString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the event's action as a lead. Marketplace listings use the marketplace tracker;
     * other listings use the standard one with the pojo's event data. Both need detailsPojo and
     * parentHost, and without them the exception is swallowed and nothing is tracked.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CallTrackEvent event) {
        try {
            if (isMarketplace) {
                LeadsTracker.getInstance().sendLeadClickWithContracts(event.action, "sf_catalogue", detailsPojo.getResults().getCity(), detailsPojo.getResults().getArea(), parentHost.searchId, detailsPojo.getResults().getPaidstatus(), detailsPojo.getDocId(), detailsPojo.getResults().getName(), detailsPojo.getResults().getDs(), searchReferral, 0);
            } else {
                LeadsTracker.getInstance().sendDocLeadClick(event.action, DeepLinkRouter.b2bCataloguePage, detailsPojo.getResults().getCity(), detailsPojo.getResults().getArea(), parentHost.searchId, detailsPojo.getResults().getPaidstatus(), detailsPojo.getDocId(), detailsPojo.getResults().getName(), detailsPojo.getResults().getDs(), searchReferral, 0, detailsPojo.getResults().getEventdata());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds sectionTabs and creates a new adapter. The list always starts with
     * rating_and_banner and transaction_buttons, followed by the tabs of each non-empty group in
     * order, with extra rows before some tabs, and ends with report_an_error unless reportFlag is
     * "1". For one group [A with Media, B with Review and rate] on a non-hotel, non-marketplace
     * listing with comprating and totalReviews set, the rows are banner, buttons, A,
     * rating_horizontal_bar, B, report_an_error.
     */
    private void buildSections(List<List<Sectiontab>> arrays) {


        if (sectionTabs != null) {
            sectionTabs.clear();
        }
        Sectiontab Headersectiontab = new Sectiontab();
        Headersectiontab.setTypeView("rating_and_banner");
        sectionTabs.add(Headersectiontab);

        Sectiontab buttonsSectiontab = new Sectiontab();
        buttonsSectiontab.setTypeView("transaction_buttons");
        sectionTabs.add(buttonsSectiontab);

        // A null or empty group list leaves only the two fixed rows and creates no adapter, so the
        // recycler stays empty.
        if (arrays != null && arrays.size() > 0) {
            String log = "sectionTab====" + arrays;
            for (int tabIndex = 0; tabIndex < arrays.size(); tabIndex++) {
                if (arrays.get(tabIndex) != null && arrays.get(tabIndex).size() > 0) {
                    List<Sectiontab> tabsIndexArray = arrays.get(tabIndex);
                    String log2 = "sectionTab tabsIndexArray ====" + tabsIndexArray;
                    for (int c = 0; c < tabsIndexArray.size(); c++) {
                        Sectiontab sectiontab = tabsIndexArray.get(c);
                        if (sectiontab.getTypeViewAction() != null && sectiontab.getTypeViewAction().equalsIgnoreCase("Media")) {
                            hasMedia = true;
                        }
                        // Before a Review and rate tab, a star bar row is added when comprating
                        // and totalReviews are both non-blank, and a hotel review row is added
                        // when isHotel is "1". Marketplace listings get neither row.
                        if ("Review and rate".equalsIgnoreCase(sectiontab.getTypeViewAction())) {
                            if (!isMarketplace) {
                                if (detailsPojo.getResults().getComprating() != null && detailsPojo.getResults().getComprating().trim().length() > 0 &&
                                        detailsPojo.getResults().getTotalReviews() != null && detailsPojo.getResults().getTotalReviews().trim().length() > 0) {
                                    Sectiontab starSectiontab = new Sectiontab();
                                    starSectiontab.setTypeView("rating_horizontal_bar");
                                    sectionTabs.add(starSectiontab);
                                }
                                try {
                                    if (detailsPojo.getResults() != null && "1".equalsIgnoreCase(detailsPojo.getResults().isHotel())) {
                                        Sectiontab ratingSectiontab = new Sectiontab();
                                        ratingSectiontab.setTypeView("Review section Hotel");
                                        sectionTabs.add(ratingSectiontab);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                        // The carousel is keyed by sectionTabs.size() before this tab is added,
                        // which is the index the tab takes. With 3 rows already in the list, its
                        // listings are stored under 3.
                        if ("Categories".equalsIgnoreCase(sectiontab.getTypeViewAction()) || "menu_catalogue".equalsIgnoreCase(sectiontab.getTypeViewAction())) {
                            String seeMore = sectiontab.getApicall();
                            int position = sectionTabs.size();
                            loadCarousel(seeMore, position, sectiontab.getUsenode());
                            sectionTabs.add(sectiontab);
                            continue;
                        }
                        if ("Ratings".equalsIgnoreCase(sectiontab.getTypeViewAction())) {
                            int ratingPosition = sectionTabs.size();
                        }
                        sectionTabs.add(sectiontab);
                    }
                }
            }
            if (!reportFlag.equals("1")) {
                Sectiontab reportErrorSectiontab = new Sectiontab();
                reportErrorSectiontab.setTypeView("report_an_error");
                sectionTabs.add(reportErrorSectiontab);
            }
            // The adapter receives sectionTabs, this fragment, detailsPojo and catalogueJson.
            // resultPageData and defaultModel are never assigned in this class, so they are passed
            // as null.
            adapter = new DetailsSectionAdapter(sectionTabs, this, detailsPojo, resultPageData, catalogueJson);
            adapter.setActionListener(defaultModel);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            try {
                // Directions open only when mappointer is non-blank and not "0", and
                // closeddown_flag is present and not "2". The frmMap argument is then removed, so
                // a later rebuild does not open them again.
                if (getArguments() != null && getArguments().getBoolean("frmMap", false)) {
                    if (detailsPojo.getResults().getMappointer() != null && detailsPojo.getResults().getMappointer().trim().length() > 0 &&
                            !detailsPojo.getResults().getMappointer().equals("0") && detailsPojo.getResults().getCloseddown_flag() != null
                            && !detailsPojo.getResults().getCloseddown_flag().equals("2")) {
                        if (adapter != null) {
                            adapter.openDirections(detailsPojo);
                        }
                    }
                    getArguments().remove("frmMap");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches listings for one Categories or menu_catalogue row from its apicall URL. A usenode of
     * menu parses the rows as Menu, and anything else as category. Each listing is tagged with the
     * area, search id, category id, pincode and referral. Non-empty results are stored in
     * carouselItems under mPosition and the adapter is redrawn; empty results and errors leave
     * carouselItems untouched.
     */
    private void loadCarousel(String apical, int mPosition, String usenode) {

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        String log = "url:-" + apical;

        Request request = new JsonObjectRequest(0, apical, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<BusinessListing> businessListings = new ArrayList<>();
                if (usenode.equalsIgnoreCase("menu")) {
                    String log = "useNode======" + usenode;
                    HomepageUtils.parseResultRows(response, businessListings, "Menu");
                } else {
                    String log = "useNode======12345" + usenode;
                    HomepageUtils.parseResultRows(response, businessListings, "category");
                }
                for (int i = 0; i < businessListings.size(); i++) {
                    try {
                        // Every listing gets the same area and referral from the pojo, and search
                        // id, category id and pincode from the carousel reply. The remaining
                        // extras are fixed values that mark where the listing came from.
                        businessListings.get(i).setExtraA(detailsPojo.getResults().getArea());
                        businessListings.get(i).setExtraB(response.optString("search_id"));
                        businessListings.get(i).setCategoryId(response.optString("national_catid"));
                        businessListings.get(i).setExtraD(response.optString("spincode"));
                        businessListings.get(i).setExtraC(detailsPojo.getSearchreferal());
                        businessListings.get(i).setExtraE("b2bcatalogue");
                        businessListings.get(i).setExtraF("carousel_more options");
                        businessListings.get(i).setExtraH("0");
                    } catch (Exception ex) {

                    }
                }

                if (businessListings.size() > 0) {
                    carouselItems.put(mPosition, businessListings);
                    if (adapter != null) {
                        adapter.notifyItemInserted(mPosition);
                        adapter.notifyItemRangeChanged(mPosition, adapter.getItemCount());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String log = "Error Message:" + error.getMessage();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }
        };

        request.setRetryPolicy(retryPolicy);

        try {
            request.setShouldCache(false);
            // The tag includes the row position, so carousels for different rows are published and
            // queued under separate tags.
            VectorApp.getInstance().publishEvent("carouse_model" + mPosition);
            VectorApp.getInstance().getRequestQueue().getCache().clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
        VectorApp.getInstance().addToTaggedQueue(request, "carouse_model" + mPosition);

    }

    /**
     * Configures a floating action button with transparent colours and the action's label. The
     * icon is a drawable named detailtoggle plus the label lowercased with spaces removed, so
     * "Edit Info" looks for detailtoggleeditinfo. Only when no such drawable exists is the icon
     * URL loaded. With labelHidden true, only the size and colours are set, and no click handler
     * is attached.
     */
    private void setupActionButton(FloatingActionButton floatingActionButton, JSONObject actionJson, boolean labelHidden) {
        try {
            floatingActionButton.setButtonSize(1);
            floatingActionButton.setColorNormal(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));
            floatingActionButton.setColorPressed(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));
            floatingActionButton.setColorRipple(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));
            floatingActionButton.setColorFilter(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));
            floatingActionButton.setColorDisabled(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));
            floatingActionButton.setShadowColor(ContextCompat.getColor(getActivity(), com.peldelia.R.color.transparent));

            if (!labelHidden) {
                floatingActionButton.setLabelText(actionJson.optString("label"));
                String reference = actionJson.optString("label").trim().toLowerCase().replaceAll(" ", "");
                int floatingButtonIconId = getResources().getIdentifier("detailtoggle" + reference, "drawable", getActivity().getPackageName());
                if (floatingButtonIconId != 0) {
                    floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), floatingButtonIconId));
                } else if (actionJson.has("icon") && actionJson.optString("icon") != null && !actionJson.optString("icon").trim().isEmpty()) {
                    String iconUrl = actionJson.optString("icon");

                    Glide.with(getActivity())
                            .load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                // The loaded bitmap is applied only while the activity is still
                                // alive and not finishing.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    DisplayMetrics dm = new DisplayMetrics();
                                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                                    Resources resources = new Resources(getActivity().getAssets(), dm, null);

                                    // The bitmap is scaled by the screen density, so a 24 by 24
                                    // bitmap at density 2.0 becomes 48 by 48.
                                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                                            (int) (bitmap.getWidth() * getResources().getDisplayMetrics().density),
                                            (int) (bitmap.getHeight() * getResources().getDisplayMetrics().density), true);

                                    BitmapDrawable image = new BitmapDrawable(resources, scaledBitmap);
                                    floatingActionButton.setImageDrawable(image);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                // A click opens the action URL with the area suffix, "name" and the stored value
                // under the user name key appended, then plays the slide transition. Errors are
                // only printed.
                floatingActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String actionUrl = "";

                            if (!actionJson.optString("url").contains("?")) {
                                actionUrl = actionJson.optString("url") + HomepageUtils.areaSuffix + "name" + PrefUtil.getStringDefault(getActivity(), VectorApp.getInstance().getUserName(), "");
                            } else {
                                actionUrl = actionJson.optString("url") + HomepageUtils.areaSuffix + "name" + PrefUtil.getStringDefault(getActivity(), VectorApp.getInstance().getUserName(), "");
                            }
                            HomepageUtils.openInternalUrl(getActivity(), actionUrl, actionJson.optString("label"));
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Walks results.actions only when results is an object, ownerinfo is 1 and actions is a
     * non-empty array. Each action with a non-blank url gets a new button through
     * setupActionButton. getJSONObject throws on an element that is not an object, and the catch
     * then ends the loop early.
     */
    private void fetchOwnerActions(JSONObject response) {
        try {
            if (response != null && response.has("results") && response.get("results") instanceof JSONObject) {
                if (response.getJSONObject("results") != null) {
                    JSONObject resultJo = response.getJSONObject("results");
                    if (resultJo.has("ownerinfo") && resultJo.optInt("ownerinfo") == 1) {
                        if (resultJo.has("actions")) {
                            if (resultJo.get("actions") instanceof JSONArray) {
                                if (resultJo.getJSONArray("actions") != null) {
                                    if (resultJo.getJSONArray("actions").length() > 0) {
                                        JSONArray jsonArray = resultJo.getJSONArray("actions");
                                        for (int i = 0, size = jsonArray.length(); i < size; i++) {
                                            JSONObject objectInArray = jsonArray.getJSONObject(i);
                                            if (objectInArray.has("url")) {
                                                if (objectInArray.optString("url") != null && !objectInArray.optString("url").trim().isEmpty()) {
                                                    setupActionButton(new FloatingActionButton(getActivity()), objectInArray, false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

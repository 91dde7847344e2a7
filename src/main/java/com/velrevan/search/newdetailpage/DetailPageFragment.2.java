package com.velrevan.search.newdetailpage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import java.util.ArrayList;
import net.norlalix.plus.OsmandApplication;
import org.json.JSONObject;

public class DetailPageFragment extends Fragment {
    private ScrollView scrollView;
    private View headerView;
    private TextView nameText;
    private TextView areaText;
    private LinearLayout reviewsContainer;
    private TextView actionText;
    private TextView categoryText;
    RelativeLayout detailsLayout;
    
    private DetailPageUtil detailPageUtil;

    Context context;
    String lastQuery = "";
    String docId;
    String cityName;
    String areaName = "";
    String reviewCount = "0";
    String companyName = "";
    String categoryName = "";
    String area2 = "";
    private String vpfs = "";
    private String bdCaptionType = "";
    private String bdMsgType = "";
    ArrayList<String> itemList = new ArrayList<>();
    boolean isVerified = false;
    public DetailPageScrollLay scrollLayout;
    public RelativeLayout bottomBar;
    int position;

    @Override
    public void onResume() {
        // The keyboard is forced hidden before super.onResume(), so it stays closed whenever this
        // page comes back to the front.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
        // The stored name is shown only when the mobiVerified key exists and is true. Otherwise
        // "Guest" is shown.
        if (Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified")) {
            String firstName = Prefs.getDecryptedString(context, Prefs.jdName);
            nameText.setText(firstName);
        } else {
            nameText.setText("Guest");
        }
    }

    /**
     * The friends' rating block is hidden on every path that cannot fill it: privacy "N", missing
     * or empty frating, a total of "" or "0", no ratings object, or any exception. The scroll
     * layout is then set up from businessData whatever happened above.
     */
    private void updateRatingSection2(JSONObject result, JSONObject businessData) {
        try {
            SystemLog.logDebug("DetailPageFragment", "updateRatingSection() called:" + result, true);
            // The default "A" applies when the pref was never stored, so only an explicit "N"
            // hides ratings.
            String userPrivacy = Prefs.getStringOrDefault(context, "UserPrivacy", "A");

            if (!userPrivacy.equalsIgnoreCase("N")) {
                if (result != null && result.has("frating") && result.get("frating") instanceof JSONObject
                        && result.optJSONObject("frating").length() > 0) {
                    // lastQuery keeps the whole result, but only when a non-empty frating object
                    // is present.
                    lastQuery = result.toString();

                    JSONObject fratingObj = result.optJSONObject("frating");
                    if (fratingObj.has("total") && !fratingObj.optString("total").isEmpty() && !fratingObj.optString("total").equalsIgnoreCase("0")) {
                        if (fratingObj.has("ratings") && fratingObj.get("ratings") instanceof JSONObject
                                && fratingObj.optJSONObject("ratings") != null && fratingObj.optJSONObject("ratings").length() > 0) {
                            String reviewerName = fratingObj.optJSONObject("ratings").optString("reviewer_name");
                            String comment = fratingObj.optJSONObject("ratings").optString("review_rate");
                            String contact = fratingObj.optJSONObject("ratings").optString("reviewer_mobile");
                            String total = fratingObj.optString("total");
                            detailPageUtil.bindRating(areaText, detailsLayout, reviewerName, contact, comment, "", "", total, reviewsContainer, scrollView);
                        } else {
                            detailsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        detailsLayout.setVisibility(View.GONE);
                    }
                } else {
                    detailsLayout.setVisibility(View.GONE);
                }
            } else {
                detailsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            detailsLayout.setVisibility(View.GONE);
        }

        DetailPageScrollLay scrollLay = this.scrollLayout;
        RelativeLayout bar = this.bottomBar;
        scrollLay.detailJson = businessData;
        try {
            // Only a closeddown_flag of "1" hides check-in. A missing flag or any other value
            // shows it.
            if (businessData.has("closeddown_flag") && businessData.optString("closeddown_flag").equalsIgnoreCase("1")) {
                scrollLay.isClosedDown = true;
                scrollLay.checkInView.setVisibility(View.GONE);
            } else {
                scrollLay.isClosedDown = false;
                scrollLay.checkInView.setVisibility(View.VISIBLE);
            }
            String rateThis = LocalList.getJsonString(businessData, "rateThis");
            // Only rateThis equal to "1", in any case, shows the rating UI. Every other value
            // hides both the rating UI and check-in.
            if (rateThis != null && !rateThis.trim().isEmpty() && rateThis.equalsIgnoreCase("1")) {
                scrollLay.ratingPending = false;
                scrollLay.rateThisLayout.setVisibility(View.VISIBLE);
                // Check-in visibility is set again here so that a closed-down business keeps it
                // hidden.
                if (scrollLay.isClosedDown) {
                    scrollLay.checkInView.setVisibility(View.GONE);
                } else {
                    scrollLay.checkInView.setVisibility(View.VISIBLE);
                }
                // This has its own try, so a bad frating object cannot stop the check-in and
                // rating setup that follows.
                try {
                    if (!Prefs.getStringOrDefault(scrollLay.context, "UserPrivacy", "A").equalsIgnoreCase("N")
                            && result != null && result.length() > 0
                            && result.has("frating") && result.get("frating") instanceof JSONObject
                            && result.optJSONObject("frating").length() > 0) {
                        JSONObject fratingObj = result.optJSONObject("frating");
                        if (fratingObj.has("totJdReviews") && fratingObj.optString("totJdReviews") != null
                                && !fratingObj.optString("totJdReviews").trim().isEmpty()) {
                            // For example, a totJdReviews of "12" gives "Friends' Ratings (12)".
                            scrollLay.friendsRatingText.setText("Friends' Ratings (" + fratingObj.optString("totJdReviews") + ")");
                            scrollLay.totalJdReviews = fratingObj.optString("totJdReviews");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bar tag records the check-in state ("1" or "0") for CheckInClickListener.
                // The value is trimmed first, so " 1" counts as checked in.
                if (result != null && result.length() > 0 && result.has("checkin")
                        && result.optString("checkin") != null
                        && result.optString("checkin").trim().equalsIgnoreCase("1")) {
                    scrollLay.checkInText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_checkin, 0, 0, 0);
                    bar.setTag("1");
                } else {
                    scrollLay.checkInText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_checkin_disabled,
                            0, 0, 0);
                    bar.setTag("0");
                }
                bar.setOnClickListener(scrollLay.new CheckInClickListener(this));
                if (Prefs.hasKey(scrollLay.context, "mobiVerified") && Prefs.getBooleanValue(scrollLay.context, "mobiVerified")) {
                    scrollLay.userNameText.setText(Prefs.getDecryptedString(scrollLay.context, Prefs.jdName));
                    // 0 is applied only when myrating is missing or empty. If myrating exists but
                    // review_rate is blank, the rating bar is left untouched.
                    Float rating = 0.0F;
                    if (result != null && result.length() > 0 && result.has("myrating")
                            && result.get("myrating") instanceof JSONObject
                            && result.optJSONObject("myrating").length() > 0) {
                        if (result.optJSONObject("myrating").has("review_rate")
                                && result.optJSONObject("myrating").optString("review_rate") != null
                                && !result.optJSONObject("myrating").optString("review_rate").trim().isEmpty()) {
                            if (result.optJSONObject("myrating").has("reviewer_photo")
                                    && result.optJSONObject("myrating").optString("reviewer_photo") != null
                                    && !result.optJSONObject("myrating").optString("reviewer_photo").trim().isEmpty()) {
                                String photoUrl = result.optJSONObject("myrating").optString("reviewer_photo");
                                // default avatars are chosen by the gender hint in the photo path
                                if (photoUrl.contains("/he")) {
                                    RequestCreator creator = Picasso.with(scrollLay.context)
                                            .load(R.drawable.male_default).b();
                                    creator.b = true;
                                    creator.into(scrollLay.profileImage, null);
                                } else if (photoUrl.contains("/she")) {
                                    RequestCreator creator = Picasso.with(scrollLay.context)
                                            .load(R.drawable.female_default).b();
                                    creator.b = true;
                                    creator.into(scrollLay.profileImage, null);
                                } else {
                                    // red_profile_icon is passed to both builder calls, and the
                                    // loaded image is rounded by RoundedTransformation(64).
                                    Picasso.with(scrollLay.context).load(photoUrl).a(R.drawable.red_profile_icon)
                                            .b(R.drawable.red_profile_icon)
                                            .transform(new RoundedTransformation(64)).a(2131362015, 2131362015).a()
                                            .into(scrollLay.profileImage, null);
                                }
                            }
                            if (result.optJSONObject("myrating").optString("review_rate") != null
                                    && !result.optJSONObject("myrating").optString("review_rate").trim().isEmpty()) {
                                // Float.parseFloat throws on a non-numeric review_rate, for
                                // example "4.5a". The outer catch then skips the rating listener,
                                // the delayed runnable and the rate click handler below.
                                rating = Float.parseFloat(result.optJSONObject("myrating").optString("review_rate"));
                            }
                            LocalList.logMessage("Karan detail page activity result : " + businessData.optString("name")
                                    + " =============== " + rating);
                            scrollLay.ratingBar.setRating(rating);
                        }
                    } else {
                        scrollLay.ratingBar.setRating(rating);
                    }
                }
                // The listener is attached after setRating, so setting the stored rating does not
                // fire it. RatingBar only notifies listeners that are already set.
                scrollLay.ratingBar.setOnRatingBarChangeListener(scrollLay.ratingChangeListener);
                // The Handler is bound to the calling thread's looper, so the runnable runs there
                // 1500 ms later.
                new Handler().postDelayed(scrollLay.new DelayedRatingRunnable(), 1500L);
                scrollLay.rateActionView.setOnClickListener(scrollLay.new RatingViewClickListener());
            } else {
                scrollLay.ratingPending = false;
                scrollLay.rateThisLayout.setVisibility(View.GONE);
                scrollLay.checkInView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestDetailPage(final String name, final String docId, final String city, final String companyName, final String area, final String category, final boolean hasRating, final boolean rateTag, final boolean extra, final int pos) {
        try {
            StringBuilder requestBuilder = new StringBuilder();
            // Only search, city and mvbksrc are Uri-encoded. Commas are escaped, so
            // "ft,pvr,cinemax,fc" is sent as "ft%2Cpvr%2Ccinemax%2Cfc".
            requestBuilder.append(LocalList.apiPathRead)
                    .append(context.getResources().getString(R.string.searchz)).append("?search=")
                    .append(Uri.encode(getArguments().getString("search"))).append("&docid=").append(docId).append("&case=detail").append("&city=")
                    .append(Uri.encode(city)).append("&isdcode=").append(LocalList.isdCode).append("&login_mobile=")
                    .append(Prefs.getDecryptedString(context, "UserMobile")).append("&udid=").append(Prefs.getDecryptedString(context, "Udid")).append("&mvbksrc=").append(Uri.encode("ft,pvr,cinemax,fc"))
                    .append("&vpfs=").append(vpfs)
                    .append("&bd_msgtype=").append(bdMsgType)
                    .append("&bd_captiontype=").append(bdCaptionType)
                    .append(LocalList.commonQueryParams);

            // Both flags default to false when absent, so their extra parameters are appended only
            // when set explicitly.
            if (getArguments().getBoolean("isbestd", false)) {
                requestBuilder.append("&search_bdcatid=").append(getArguments().getString("bestD_Catid"));
            }
            if (getArguments().getBoolean("isshop", false)) {
                requestBuilder.append("&enid=").append(getArguments().getString(LocalList.shopEnIdKey)).append("&shpcatid=").append(getArguments().getString("shpcatid")).append("&shpprice=").append(getArguments().getString("shpprice"));
            }
            LocalList.logMessage("Detail Page API : " + requestBuilder.toString());
            ConnectionDetector.getInstance();
            // When offline, no request is made and only the progress state is updated.
            if (ConnectionDetector.isConnected()) {
                // The first attempt times out after 40000 ms, with one retry and a multiplier of
                // 1.0. Volley grows the timeout by timeout × multiplier, so the retry waits 80000
                // ms, about 120 s in the worst case.
                DefaultRetryPolicy detailRetryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
                JsonObjectRequest detailRequest = new JsonObjectRequest(requestBuilder.toString(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                // A response is passed to loadDetails only when "results" is a
                                // JSON object. Anything else leaves the page unchanged.
                                if (response.has("results") && response.get("results") instanceof JSONObject
                                        && response.getJSONObject("results") != null) {
                                    DetailPageFragment.this.loadDetails(response, name, docId, city, companyName, area, category, hasRating, pos);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                // The tag includes position, so each page position cancels only its own earlier
                // detail request. The cancel runs before the new request is queued, so the new one
                // is never cancelled by it.
                String tag = "Detail Page Fragment " + position;
                detailRequest.setRetryPolicy(detailRetryPolicy);
                try {
                    detailRequest.g = false;
                    OsmandApplication.getInstance().cancelPendingRequests(tag);
                    OsmandApplication.getInstance().getRequestQueue().d.b();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OsmandApplication.getInstance().addToRequestQueue(detailRequest, tag);
            } else {
                setProgressVisible(false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

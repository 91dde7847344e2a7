package com.velrevan.search.newdetailpage;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.Bestdeal;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.CompanyShopProductPage;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.utils.Dialogs;
import com.velrevan.search.utils.SearchTracker;
import com.velrevan.search.utils.TextViewWithImages;
import java.util.ArrayList;
import java.util.List;
import net.norlalix.plus.OsmandApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment showing one listing's detail page. It reads and writes per-position favourite state,
 * item text and cached JSON through the listener.
 */
public class DetailPageFragment extends Fragment {

    public DetailPageScrollLay scrollLayout;
    public RelativeLayout bottomBar;
    OnHeadlineSelectedListener listener;
    private View headerView;
    private View contentView;
    private RelativeLayout bookingLayout;
    private TextViewWithImages favoriteText;
    private TextView nameText;
    private TextView addressView;
    private TextView ratingText;
    private TextView aboutText;
    private TextView addressText2;
    private TextView emailText;
    private TextView categoryText;
    private TextView categoryView;
    private ImageView verifiedIcon;
    private ImageView iconView;
    private RatingBar ratingBar;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private TextView dealsText;
    private TextView distanceText;
    private TextView callText;
    private TextView mapText;
    private TextView extraText;
    private TextView shareText;
    private LinearLayout actionContainer;
    private TextView actionText;
    private TextView secondaryActionText;
    private LinearLayout reviewsContainer;
    private LinearLayout shopContainer;
    private ScrollView scrollView;
    private String latitude = "";
    private String longitude = "";
    private TextView rateText;
    private LinearLayout rateContainer;
    private LinearLayout closedContainer;
    Context context;
    private String verifiedFlag = "";
    private boolean isFavorite;
    private String catalogueImage = "";
    private boolean hasDeals = false;
    private boolean bookMovie = false;
    private int catIndex;
    private int containerWidth;
    private boolean fromResultPage = false;
    private Activity activity;
    private boolean flagT = false;
    private boolean canRate = false;
    private Dialog progressDialog;
    public Handler handler = new Handler();
    private JSONObject resultJson = null;
    private RetryPolicy retryPolicy;
    private ArrayList<String> mobileNumbers = new ArrayList<>();
    /**
     * phoneTypes holds one entry per phoneNumbers entry at the same index.
     */
    private ArrayList<String> phoneNumbers = new ArrayList<>();
    private ArrayList<Integer> phoneTypes = new ArrayList<>();
    private String paidStatus = "0";
    private String clickSource = "";
    private String extraA = "";
    private String address = "";
    private String nationalCatId;
    private String phoneNumber = "";
    Intent dialIntent = null;
    ArrayList<String> itemList = new ArrayList<String>();
    private String dataCity = "";
    boolean isVerified = false;
    String reviewCount = "0";
    String companyName = "";
    String docId;
    private boolean isOwner = false;
    String lastQuery = "";
    String area2 = "";
    private String extraInfo = "";
    String areaName = "";
    String sourceName = "";
    String shareRatingUrl = "";
    private DetailPageVerticalButtonSection verticalButtonSection;
    RelativeLayout detailsLayout;
    private String area = "";
    int position;
    String city;

    /**
     * Fills the detail page from one listing response. Everything runs inside one try, so the
     * first uncaught exception skips every later step, including scrollLayout.populate and hiding
     * the progress. The latitude, longitude, isFavorite and position parameters shadow fields of
     * the same name. The fields are used for the page's own views, while the parameters are passed
     * on to scrollLayout.populate.
     */
    private void loadDetails(JSONObject resultJson, String query, String docid, final String latitude, final String longitude, final String area_name, String name, boolean isFavorite, final int position) {


        try {
            this.resultJson = resultJson;

            // get throws when "results" is missing, which lands in the outer catch. An empty
            // results object skips all the view binding but still reaches scrollLayout.populate.
            if (this.resultJson.get("results") instanceof JSONObject && this.resultJson.optJSONObject("results").length() > 0) {
                final JSONObject data = this.resultJson.getJSONObject("results");

                if (this.resultJson.has("national_catid"))
                    nationalCatId = this.resultJson.optString("national_catid");
                shareRatingUrl = LocalList.getJsonString(data, "Sharerating");
                companyName = LocalList.optValidString(data, "name");
                // areaName holds the comprating value, which is shown below as the star rating and
                // the rating text.
                this.areaName = LocalList.optValidString(data, "comprating");
                city = LocalList.optValidString(data, "city");
                area = data.optString("area");

                // dataCity is only replaced by a non-blank value; otherwise the previous value is
                // kept.
                if (data.has("data_city") && data.optString("data_city") != null && !data.optString("data_city").trim().isEmpty()) {
                    dataCity = data.optString("data_city");
                }


                // hasDeals is only ever set to true here.
                if (data.has("IsDeal") && data.optInt("IsDeal") == 1) {
                    hasDeals = true;

                    dealsText.setText("Deals & Offers");
                }

                // A non-empty aka replaces the name for display, unless it is the literal text
                // "null".
                if (data.optString("aka") != null && !data.optString("aka").equalsIgnoreCase("null") && !data.optString("aka").isEmpty())
                    companyName = data.optString("aka");


                try {

                    // Owner actions are requested only for a verified mobile user whose stored
                    // owned-doc list contains this listing's docId. Every other path calls
                    // populateOwnerActions(null, false). If the stored value is not a valid JSON
                    // array, the catch below is reached and populateOwnerActions is not called at
                    // all.
                    if (Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified")) {


                        if (Prefs.hasKey(context, "ownerInfoDocID") && Prefs.getDecryptedString(context, "ownerInfoDocID") != null && !Prefs.getDecryptedString(context, "ownerInfoDocID").trim().isEmpty()) {

                            // the stored value is a JSON array of the doc ids the verified user owns
                            String regVendorId = Prefs.getDecryptedString(context, "ownerInfoDocID");
                            JSONArray myJSONArray = new JSONArray(regVendorId);

                            for (int idx = 0; idx < myJSONArray.length(); idx++) {
                                // The match is case-insensitive and stops at the first hit. A null
                                // docId never matches.
                                if (myJSONArray.get(idx).toString().equalsIgnoreCase(docId)) {
                                    this.isOwner = true;
                                    break;
                                }
                            }

                            if (isOwner) {

                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnectingToInternet()) {

                                    StringBuilder sbVNum = new StringBuilder();

                                    sbVNum.append(LocalList.apiPathRead);
                                    sbVNum.append("owner_info.php");
                                    sbVNum.append("?docid=");
                                    sbVNum.append(docId);
                                    sbVNum.append("&mobile=");
                                    sbVNum.append(Prefs.getDecryptedString(context, "UserMobile"));
                                    sbVNum.append(LocalList.commonQueryParams);
                                    sbVNum.append("&owner=");
                                    sbVNum.append("1");

                                    LocalList.logMessage("Alex ownerInfo API : " + sbVNum.toString());

                                    Request VnumRequest = new JsonObjectRequest(sbVNum.toString(),
                                            new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {

                                                    populateOwnerActions(response, false);

                                                }
                                            },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    populateOwnerActions(null, false);
                                                }
                                            });
                                    // The tag includes the page position. Cancelling that tag
                                    // before queueing drops an earlier owner request from this
                                    // same page without touching other pages.
                                    String detVNumTag = "Detail Page owner" + " " + this.position;
                                    VnumRequest.setRetryPolicy(this.retryPolicy);
                                    // Failures while configuring or cancelling are swallowed so
                                    // the request is still queued below.
                                    try {
                                        // Caching is turned off so every load fetches fresh data
                                        // from the server.
                                        VnumRequest.setShouldCache(false);
                                        OsmandApplication.getInstance().cancelPendingRequests((Object) (detVNumTag));
                                        OsmandApplication.getInstance().getRequestQueue().d.b();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    OsmandApplication.getInstance().addToRequestQueue(VnumRequest, detVNumTag);
                                } else {

                                    populateOwnerActions(null, false);

                                }
                            } else {
                                populateOwnerActions(null, false);

                            }

                        } else
                            populateOwnerActions(null, false);
                    } else {
                        populateOwnerActions(null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // The listing counts as a favourite when the server sends show_fav=1 and
                    // favactive=1, or when the listener already marks this position as a
                    // favourite. isFavouriteAt returns a Boolean that may be null, so it is
                    // checked before unboxing. The result is written back through setFavourite so
                    // both sides agree.
                    if ((data.optString("show_fav") != null && (data.optString("show_fav").equalsIgnoreCase("1")) && (data.optString("favactive") != null && (data.optString("favactive").equalsIgnoreCase("1")))) || (listener.isFavouriteAt(this.position) != null && listener.isFavouriteAt(this.position))) {
                        this.isFavorite = true;
                        nameText.setText(companyName);

                        favoriteText.setText(companyName + " [img src=detail_favselected/]");

                        listener.setFavourite(this.position,
                                true);


                    } else {
                        this.isFavorite = false;
                        nameText.setText(companyName);

                        favoriteText.setText(companyName + " [img src=detail_fav/]");

                        listener.setFavourite(this.position,
                                false);
                    }


                    favoriteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.favoriteButtonLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The current state is passed as the last argument, and updateFavorite
                            // decides which way to toggle.
                            if (DetailPageFragment.this.isFavorite)
                                updateFavorite(context, companyName, false, true);
                            else if (!DetailPageFragment.this.isFavorite) {
                                updateFavorite(context, companyName, false, false);
                            }


                        }
                    });


                } catch (Exception e) {
                    favoriteText.setText(companyName + " [img src=detail_fav/]");
                    nameText.setText(companyName);

                    e.printStackTrace();
                }


                // This runs after the aka override, so the listener's item text shows the aka when
                // one was sent.
                listener.setItemText(this.position, companyName);

                try {
                    // These fields feed openDirections. They are separate from the latitude and
                    // longitude parameters.
                    this.latitude = data.optString("complat");
                    this.longitude = data.optString("complong");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The address row is only filled when the page was not opened from the result
                // page.
                if (!fromResultPage) {

                    if (LocalList.hasValidString(data, "address")) {
                        addressText2.setVisibility(View.VISIBLE);

                        String addreText = "";

                        if (data.optString("mappointer").equalsIgnoreCase("1")) {
                            if (LocalList.hasValidString(data, "landmark"))
                                addreText = LocalList.getJsonString(data, "address") + "\n(" + LocalList.getJsonString(data, "landmark") + ")";
                            else
                                addreText = LocalList.getJsonString(data, "address");

                        } else {
                            if (LocalList.hasValidString(data, "landmark")) {
                                addreText = LocalList.getJsonString(data, "address") + "\n(" + LocalList.getJsonString(data, "landmark") + ")";
                                addressText2.setClickable(false);
                            } else {
                                addreText = LocalList.getJsonString(data, "address");
                                addressText2.setClickable(false);
                            }
                        }


                        // The address is parsed as HTML, so any markup in the server string is
                        // rendered rather than shown as text.
                        addressText2.setText(Html.fromHtml(addreText));


                        addressText2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                openDirections();

                            }
                        });
                    } else {
                        addressText2.setVisibility(View.GONE);
                    }
                }

                // The review section is shown only when totalReviews is a positive integer and
                // comprating is non-blank. A non-integer totalReviews throws from parseInt and
                // aborts the rest of loadDetails through the outer catch.
                if (LocalList.hasValidString(data, "totalReviews") && Integer.parseInt(LocalList.getJsonString(data, "totalReviews")) > 0 && this.areaName != null && this.areaName.trim().length() > 0) {
                    reviewCount = LocalList.getJsonString(data, "totalReviews");
                    categoryView.setVisibility(View.VISIBLE);
                    ratingBar.setVisibility(View.VISIBLE);
                    ratingText.setVisibility(View.VISIBLE);

                    // A count of 1 reads "1 Rating", and 12 reads "12 Ratings".
                    if (Integer.parseInt(LocalList.getJsonString(data, "totalReviews")) == 1)
                        categoryView.setText(LocalList.getJsonString(data, "totalReviews") + " Rating");
                    else if (Integer.parseInt(LocalList.getJsonString(data, "totalReviews")) > 1)
                        categoryView.setText(LocalList.getJsonString(data, "totalReviews") + " Ratings");

                    // A whole-number rating gets a decimal added, so "4" displays as "4.0" while
                    // "3.5" is left as is. Float.parseFloat needs a numeric string.
                    if (this.areaName.contains(".")) {
                        ratingText.setText(this.areaName);
                    } else {
                        ratingText.setText(this.areaName + ".0");
                    }


                    ratingBar.setRating(Float.parseFloat(this.areaName));

                    emailText.setClickable(true);
                    emailText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_reviewes, 0, 0);
                    emailText.setTextColor(ContextCompat.getColor(context, R.color.ButtonTextColor));
                    emailText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.reviewLabel, Prefs.getStringOrDefault(activity, Prefs.searchCity, ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LocalList.scrollToViewWithOffset(context, reviewsContainer, scrollView, scrollView);
                        }
                    });
                } else {
                    categoryView.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.GONE);
                    ratingText.setVisibility(View.GONE);
                    emailText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_reviewes, 0, 0);
                    emailText.setTextColor(ContextCompat.getColor(context, R.color.title));
                    emailText.setText("Review");
                    emailText.setClickable(false);
                    // This replaces any listener attached earlier to this view with one that does
                    // nothing.
                    emailText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

                // Sharing needs a valid sharedt_url and a closeddown_flag of 0. The flag is
                // accepted either as the string "0" or the integer 0.
                if (LocalList.hasValidString(data, "sharedt_url") && (data.has("closeddown_flag") && data.get("closeddown_flag") instanceof String && data.optString("closeddown_flag") != null && data.optString("closeddown_flag").equalsIgnoreCase("0") || data.has("closeddown_flag") && data.get("closeddown_flag") instanceof Integer && data.optInt("closeddown_flag") == 0)) {
                    sourceName = LocalList.getJsonString(data, "twitterNode");
                    shareText.setClickable(true);

                    shareText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.shareLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Prefs.putBoolean2(context, Prefs.shareJdApp, true);


                            PackageManager pm = context.getPackageManager();

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");

                            List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);

                            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

                            // one labeled send intent per app that can share plain text
                            for (int iconIndex = 0; iconIndex < resInfo.size(); iconIndex++) {
                                ResolveInfo ri = resInfo.get(iconIndex);
                                String packageName = ri.activityInfo.packageName;

                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                                intent.setType("text/plain");

                                // Apps whose package name contains "twitter" get only the
                                // twitterNode text, or the bare share URL when there is none.
                                // Every other app gets a subject plus a message containing the
                                // URL.
                                if (packageName.contains("twitter")) {

                                    if (LocalList.hasValidString(data, "twitterNode")) {
                                        intent.putExtra(Intent.EXTRA_TEXT, LocalList.getJsonString(data, "twitterNode"));
                                    } else {
                                        intent.putExtra(Intent.EXTRA_TEXT, LocalList.getJsonString(data, "sharedt_url"));
                                    }
                                } else {
                                    intent.putExtra(Intent.EXTRA_SUBJECT, companyName);
                                    intent.putExtra(Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + companyName + " on Findly.\n" + LocalList.getJsonString(data, "sharedt_url"));
                                }

                                // LabeledIntent keeps each app's own label and icon in the
                                // chooser.
                                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                            }

                            // The chooser's base intent is a mailto SENDTO, so email apps appear
                            // first. The per-app ACTION_SEND intents are added alongside it as
                            // initial intents.
                            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
                            intent.putExtra("android.intent.extra.SUBJECT", companyName);
                            intent.putExtra("android.intent.extra.TEXT", "Hey,\nCheckout the details for " + companyName + " on Findly.\n" + LocalList.getJsonString(data, "sharedt_url"));
                            context.startActivity(Intent.createChooser(intent, "Share Via").putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()])));
                        }
                    });
                } else {
                    shareText.setClickable(false);
                    shareText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                }


                try {
                    // getString throws when "verified" is missing, and the catch treats that as
                    // unverified. Any value containing '1' counts as verified.
                    if (data.getString("verified").contains("1")) {
                        isVerified = true;
                        verifiedIcon.setVisibility(View.VISIBLE);
                        // Screens at density 1.0 or lower get the alternate jdverified2 drawable.
                        if (context.getResources().getDisplayMetrics().density <= 1) {
                            verifiedIcon.setImageDrawable(null);
                            verifiedIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jdverified2));
                        }
                        // verifiedFlag must be set before the action chain below, which passes it
                        // to populateVerticalButtons.
                        verifiedFlag = "1";
                    } else {
                        verifiedFlag = "0";
                        verifiedIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    verifiedFlag = "0";
                    verifiedIcon.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                try {
                    // The map button is disabled whenever mappointer is not "1".
                    if (!(data.optString("mappointer") != null && data.optString("mappointer").equalsIgnoreCase("1"))) {
                        mapText.setTextColor(ContextCompat.getColor(context, R.color.title));
                        mapText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_map_disabled, 0, 0);
                        mapText.setClickable(false);
                        mapText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });

                        try {
                            if (data.optString("complat") == null || data.optString("complong") == null || data.optString("complat").startsWith("0.0") || data.optString("complong").startsWith("0.0")) {

                                mapText.setTextColor(ContextCompat.getColor(context, R.color.title));
                                mapText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_map_disabled, 0, 0);
                                mapText.setClickable(false);
                                mapText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The map is enabled only when mappointer is "1" and neither coordinate starts
                    // with "0.0". For example, "0.0" and "0.000123" are both treated as missing.
                    // When mappointer is "1" but a coordinate is zero, neither block runs and the
                    // button keeps its previous state.
                    if (data.optString("mappointer") != null && data.optString("mappointer").trim().length() > 0 && data.optString("mappointer").equalsIgnoreCase("1") && data.optString("complat") != null && data.optString("complong") != null && !data.optString("complat").startsWith("0.0") && !data.optString("complong").startsWith("0.0")) {


                        mapText.setTextColor(ContextCompat.getColor(context, R.color.ButtonTextColor));
                        mapText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_map, 0, 0);
                        mapText.setClickable(true);
                        mapText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.mapButtonLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                openDirections();

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mapText.setTextColor(ContextCompat.getColor(context, R.color.title));
                    mapText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_map_disabled, 0, 0);
                    mapText.setClickable(false);
                    mapText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }

                // Cleared first so a repeat load does not append the same numbers a second time.
                mobileNumbers.clear();
                phoneNumbers.clear();
                phoneTypes.clear();
                // phone type 0 marks landline and toll-free numbers, 1 marks mobile numbers
                if (LocalList.hasValidString(data, "contact")) {
                    String[] phones = LocalList.getJsonString(data, "contact").split(",");
                    // i counts down from length to 1 while the index is length - i, so numbers are
                    // added in their original order. For example, "a,b" gives i=2 → index 0, then
                    // i=1 → index 1. The order across all three lists is contact, then tollfree,
                    // then mobile, so phoneNumbers.get(0) prefers a contact number.
                    for (int i = phones.length; i > 0; i--) {
                        phoneNumbers.add(phones[phones.length - i]);
                        phoneTypes.add(0);
                    }
                }
                if (LocalList.hasValidString(data, "tollfree")) {
                    String[] phones = LocalList.getJsonString(data, "tollfree").split(",");
                    for (int i = phones.length; i > 0; i--) {
                        phoneNumbers.add(phones[phones.length - i]);
                        phoneTypes.add(0);
                    }
                }
                if (LocalList.hasValidString(data, "mobile")) {
                    String[] mobiles = LocalList.getJsonString(data, "mobile").split(",");
                    for (int i = mobiles.length; i > 0; i--) {
                        mobileNumbers.add(mobiles[mobiles.length - i]);
                        phoneNumbers.add(mobiles[mobiles.length - i]);
                        phoneTypes.add(1);
                    }
                }

                try {

                    // A non-blank VNumber takes precedence over every listed number and is dialled
                    // directly, with no chooser. If there are no listed numbers and VNumber holds
                    // only spaces, no branch below matches it. phoneNumbers.get(0) in the last
                    // branch then throws, and the catch disables the call button.
                    if (this.resultJson.getJSONObject("results").has("VNumber") && this.resultJson.optJSONObject("results").optString("VNumber") != null && !this.resultJson.optJSONObject("results").optString("VNumber").trim().isEmpty()) {

                        callText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_phone, 0, 0);
                        callText.setTextColor(ContextCompat.getColor(context, R.color.ButtonTextColor));
                        phoneNumber = this.resultJson.optJSONObject("results").optString("VNumber");
                        callText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Prefs.putBoolean2(context, Prefs.shareJdApp, true);

                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.callLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + phoneNumber));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dialIntent);

                            }
                        });
                    } else if (phoneNumbers.size() == 0 && (this.resultJson.getJSONObject("results").has("VNumber") && (this.resultJson.getJSONObject("results").optString("VNumber") == null || this.resultJson.getJSONObject("results").optString("VNumber").isEmpty()))) {
                        callText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_call_disabled, 0, 0);
                        callText.setTextColor(ContextCompat.getColor(context, R.color.title));
                        callText.setClickable(false);
                    } else if (phoneNumbers.size() == 0 && !(this.resultJson.getJSONObject("results").has("VNumber"))) {
                        callText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_call_disabled, 0, 0);
                        callText.setTextColor(ContextCompat.getColor(context, R.color.title));
                        callText.setClickable(false);

                    } else {
                        callText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_phone, 0, 0);
                        callText.setTextColor(ContextCompat.getColor(context, R.color.ButtonTextColor));

                        phoneNumber = phoneNumbers.get(0);
                        callText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Prefs.putBoolean2(context, Prefs.shareJdApp, true);

                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.callLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // With more than one number, the dialog lists them all with their
                                // types. With exactly one, the dialer opens straight away.
                                if (phoneNumbers.size() > 1) {
                                    Dialogs.showDetailDialog(activity, phoneNumbers, phoneTypes, companyName, catIndex, containerWidth);
                                } else {

                                    dialIntent = new Intent(Intent.ACTION_DIAL);
                                    dialIntent.setData(Uri.parse("tel:" + phoneNumbers.get(0)));
                                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(dialIntent);
                                }

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_call_disabled, 0, 0);
                    callText.setTextColor(ContextCompat.getColor(context, R.color.title));
                    callText.setClickable(false);
                    callText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }

                try {
                    // smaller action labels below xhdpi screens
                    int dens = (int) (activity.getResources().getDisplayMetrics().density * 160f);
                    if (dens < 320) {
                        actionText.setTextSize(13);
                        secondaryActionText.setTextSize(13);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the first matching branch of this chain sets up the action button: shop,
                // then vertical_data, then isbookmovie, then the bookMovie field, then best deal,
                // otherwise hidden. shopfrontFlag must be a JSON integer equal to 1; the string
                // "1" does not match.
                if (data.has("shopfrontFlag") && data.get("shopfrontFlag") instanceof Integer && String.valueOf(data.optInt("shopfrontFlag")) != null && !String.valueOf(data.optInt("shopfrontFlag")).isEmpty() && !String.valueOf(data.optInt("shopfrontFlag")).equalsIgnoreCase("null") && String.valueOf(data.optInt("shopfrontFlag")).equalsIgnoreCase("1")) {
                    actionContainer.setVisibility(View.VISIBLE);
                    // A quarter of the width is padded on each side, so the button fills the
                    // middle half. For example, containerWidth 1080 gives 270 on each side.
                    actionContainer.setPadding(containerWidth / 4, 0, containerWidth / 4, 0);
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText("Shop Online");
                    secondaryActionText.setVisibility(View.GONE);
                    actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                // The company header is stored for the shop page to read.
                                // Prefs.searchCity is also overwritten with this listing's city.
                                Prefs.putString2(context, "com_head_name", companyName);
                                Prefs.putString2(context, "com_head_rat", LocalList.optValidString(data, "totalReviews"));
                                Prefs.putString2(context, "com_head_verified", LocalList.optValidString(data, "verified"));
                                Prefs.putString2(context, "com_head_star", LocalList.optValidString(data, "comprating"));
                                Prefs.putString2(context,
                                        "fromprofile_street", data.optString("street"));

                                Prefs.putString2(context,
                                        "fromprofile_area", data.optString("area"));
                                Prefs.putString2(context, "com_docid", docId);
                                Prefs.putString2(context, Prefs.searchCity, city);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                Intent intent = new Intent(context, CompanyShopProductPage.class);
                                Bundle bundle = new Bundle();

                                ShopResultModel pagerItemDetail = new ShopResultModel();
                                pagerItemDetail.companyName = companyName;
                                pagerItemDetail.rating = LocalList.optValidString(data, "comprating");
                                pagerItemDetail.totalReviews = LocalList.optValidString(data, "totalReviews");
                                pagerItemDetail.verified = LocalList.optValidString(data, "verified");
                                pagerItemDetail.docId = docId;

                                bundle.putParcelable("vendorprofile", pagerItemDetail);
                                intent.putExtras(bundle);

                                intent.putExtra("compname", companyName);
                                intent.putExtra("docid", docId);
                                intent.putExtra(LocalList.shopEnIdKey, getArguments().getString(LocalList.shopEnIdKey));
                                // A missing shopfront object or filter array throws here. Control
                                // then falls through to the scroll below instead of opening the
                                // shop page.
                                intent.putExtra("filterArray", data.optJSONObject("shopfront").optJSONArray("filter").toString());
                                context.startActivity(intent);
                                // Returning here skips the fallback scroll once the shop page has
                                // been started.
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // the shop page could not be opened, show the shop section instead
                            LocalList.scrollToViewWithOffset(context, shopContainer, scrollView, scrollView);
                        }
                    });
                } else if (data.has("vertical_data") && data.get("vertical_data") instanceof JSONArray && data.getJSONArray("vertical_data") != null && data.getJSONArray("vertical_data").length() > 0) {

                    try {
                        // All button setup for vertical listings is delegated. It relies on
                        // areaName, reviewCount and verifiedFlag, which were already set above.
                        verticalButtonSection.populateVerticalButtons(data.getJSONArray("vertical_data"), containerWidth, actionContainer, actionText, secondaryActionText, docId, companyName, areaName, reviewCount, verifiedFlag, data.optString("iscab"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (data.has("isbookmovie") && data.get("isbookmovie") instanceof Boolean && data.optBoolean("isbookmovie")) {

                    actionContainer.setVisibility(View.VISIBLE);
                    actionContainer.setPadding(containerWidth / 4, 0, containerWidth / 4, 0);
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText("Book Tickets");
                    secondaryActionText.setVisibility(View.GONE);
                    actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LocalList.scrollToViewWithOffset(context, bookingLayout, scrollView, scrollView);
                        }
                    });
                } else if (bookMovie) {

                    actionContainer.setVisibility(View.VISIBLE);
                    actionContainer.setPadding(containerWidth / 4, 0, containerWidth / 4, 0);
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText("Book Tickets");
                    secondaryActionText.setVisibility(View.GONE);
                    actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LocalList.scrollToViewWithOffset(context, bookingLayout, scrollView, scrollView);
                        }
                    });
                } else if (data.has("bd_detailshow") && data.get("bd_detailshow") instanceof JSONObject && data.optJSONObject("bd_detailshow").length() > 0 && data.optJSONObject("bd_detailshow").has("bd_text") && !data.optJSONObject("bd_detailshow").optString("bd_text").isEmpty()) {

                    actionContainer.setVisibility(View.VISIBLE);
                    secondaryActionText.setVisibility(View.GONE);
                    actionContainer.setPadding(containerWidth / 4, 0, containerWidth / 4, 0);
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText(data.optJSONObject("bd_detailshow").optString("bd_text"));
                    actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LocalList.logMessage("Sam 12345 rttyttyhtht ");

                            Intent bestDeal = new Intent(activity, Bestdeal.class);

                            // A non-empty catid on the host activity's intent wins. Only the
                            // catarray path also sends the company name and area.
                            if (getActivity().getIntent().hasExtra("catid") && getActivity().getIntent().getStringExtra("catid") != null && !getActivity().getIntent().getStringExtra("catid").isEmpty()) {
                                bestDeal.putExtra("result_page_data", getActivity().getIntent().getStringExtra("catid"));
                            } else if (data.optJSONObject("bd_detailshow").optJSONArray("catarray").length() > 0) {
                                bestDeal.putExtra("catarray", data.optJSONObject("bd_detailshow").optJSONArray("catarray").toString());
                                bestDeal.putExtra("compName", "" + companyName);
                                bestDeal.putExtra("compAddress", "" + area);
                            }
                            bestDeal.putExtra("paidstatus", data.optString("paidstatus"));
                            bestDeal.putExtra("docid", docId);
                            bestDeal.putExtra("showList", false);
                            bestDeal.putExtra("bestDealname", data.optJSONObject("bd_detailshow").optString("bd_text"));
                            bestDeal.putExtra("CategoryName", companyName);
                            bestDeal.putExtra("nationalCatId", nationalCatId);

                            bestDeal.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(bestDeal);
                            activity.overridePendingTransition(R.anim.fade_intwo, R.anim.fade_outtwo);
                        }
                    });
                } else {
                    actionContainer.setVisibility(View.GONE);
                    actionText.setVisibility(View.GONE);
                    secondaryActionText.setVisibility(View.GONE);
                }

                if (!fromResultPage) {


                    if (data.has("Catalogue") && data.get("Catalogue") instanceof JSONObject && data.optJSONObject("Catalogue") != null && data.optJSONObject("Catalogue").length() > 0) {
                        JSONObject catalogueData = data.optJSONObject("Catalogue");

                        // The preview image is the first "dn" entry joined with the first "res"
                        // item's "it". For example, "base/" + "a.jpg" gives "base/a.jpg". Without
                        // a catalogue image, the videoUrl with .flv swapped for .jpg is used, so
                        // "clip.flv" becomes "clip.jpg".
                        if (catalogueData.has("dn") && catalogueData.get("dn") instanceof JSONArray && catalogueData.optJSONArray("dn").length() > 0 && catalogueData.has("res") && catalogueData.get("res") instanceof JSONArray && catalogueData.optJSONArray("res").length() > 0)
                            catalogueImage = catalogueData.optJSONArray("dn").optString(0) + catalogueData.optJSONArray("res").getJSONObject(0).optString("it");
                        else if (data.has("videoUrl") && data.optString("videoUrl") != null && data.optString("videoUrl").trim().length() > 0)
                            catalogueImage = data.optString("videoUrl").replaceAll(".flv", ".jpg");
                    } else if (data.has("videoUrl") && data.optString("videoUrl") != null && data.optString("videoUrl").trim().length() > 0)
                        catalogueImage = data.optString("videoUrl").replaceAll(".flv", ".jpg");
                }

                // The pager is set up regardless of fromResultPage. With neither a catalogue nor a
                // video, the previous and next buttons are hidden.
                if (data.has("Catalogue") && data.get("Catalogue") instanceof JSONObject && data.optJSONObject("Catalogue") != null && data.getJSONObject("Catalogue").length() > 0) {
                    if (data.has("videoUrl") && data.optString("videoUrl") != null && !data.optString("videoUrl").trim().isEmpty()) {
                        setupImagePager(data.optJSONObject("Catalogue"), data.optString("videoUrl"));
                    } else {
                        setupImagePager(data.optJSONObject("Catalogue"), "");
                    }
                } else if (data.has("videoUrl") && data.optString("videoUrl") != null && !data.optString("videoUrl").trim().isEmpty()) {
                    setupImagePager(null, data.optString("videoUrl"));
                } else {

                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }

                try {

                    // rateThis and paidstatus are cast to String, so numeric JSON values throw and
                    // take the catch path. Only rateThis "1" with paidstatus "0" and
                    // LocalList.isdCode "0091" leaves rateContainer's visibility untouched. Every
                    // other path shows it.
                    if (data.has("rateThis")) {
                        String str = (String) data.get("rateThis");
                        paidStatus = (String) data.get("paidstatus");

                        if ((str.equals("1")) && (paidStatus.equals("0")) && (LocalList.isdCode.equalsIgnoreCase("0091"))) {
                            bindDetails(this.resultJson.getJSONObject("results"));
                        } else {
                            rateContainer.setVisibility(View.VISIBLE);
                            bindDetails(data);
                        }
                    } else {
                        rateContainer.setVisibility(View.VISIBLE);
                        bindDetails(data);
                    }

                } catch (Exception e) {
                    rateContainer.setVisibility(View.VISIBLE);
                    bindDetails(data);
                }

                // The response is cached under the "position" argument string, not the int
                // position field.
                listener.putJsonValue(resultJson,
                        getArguments().getString("position"));

                // The action container is forced visible here and then hidden again unless
                // rateThis is "1" and closeddown_flag is "0". So whichever action button the chain
                // above set up only stays on screen for rateable, open listings.
                actionContainer.setVisibility(View.VISIBLE);
                if (data.has("rateThis") && data.optString("rateThis") != null && data.optString("rateThis").equalsIgnoreCase("1")) {
                    canRate = true;
                    // The recent-company entry uses the docid parameter, not the docId field.
                    LocalList.saveRecentCompany(activity, docid, companyName, area2, this.areaName);
                }

                // optString turns an integer 0 into "0", so both JSON types match here.
                if (data.has("closeddown_flag") && data.optString("closeddown_flag") != null && data.optString("closeddown_flag").equalsIgnoreCase("0")) {
                    flagT = true;
                }

                if (canRate) {
                    if (flagT) {
                        closedContainer.setVisibility(View.VISIBLE);
                    } else {
                        closedContainer.setVisibility(View.GONE);
                        actionContainer.setVisibility(View.GONE);
                    }
                    rateContainer.setVisibility(View.VISIBLE);
                } else {
                    rateContainer.setVisibility(View.GONE);
                    closedContainer.setVisibility(View.GONE);
                    actionContainer.setVisibility(View.GONE);
                }

                rateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_rate, 0, 0, 0);
                rateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.rateThisLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(activity, RateBusiness.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("docid", docId);
                        intent.putExtra("compName", companyName);
                        intent.putExtra("area", data.optString("area"));
                        intent.putExtra("shareurl", LocalList.optValidString(data, "Sharerating"));
                        intent.putExtra(RateBusiness.twitterNodeKey, LocalList.optValidString(data, "twitterNode"));
                        context.startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
            }

            // This runs even when results was empty or non-object, as long as nothing above threw.
            scrollLayout.populate(this.resultJson, contentView, query, docid, latitude, longitude, area_name, name, isFavorite, position, this.progressDialog, getArguments().getString(LocalList.shopCaseKey, ""), getArguments().getString(LocalList.shopSTypeKey, ""), getArguments().getString(LocalList.shopAsFlagKey, ""), getArguments().getString(LocalList.shopEnFlagKey, ""), getArguments().getString(LocalList.shopEnIdKey, ""), extraInfo, scrollLayout, dataCity);

            // Progress is hidden only when every step before it completed without an uncaught
            // exception.
            setProgressVisible(false, false);

            // Friend ratings are loaded only for rateable listings. A response the listener has
            // already cached for this position is reused; otherwise a request is sent. When the
            // listing is not rateable, the details layout is hidden.
            String needRating = LocalList.optValidString(this.resultJson.getJSONObject("results"), "rateThis");

            if (needRating != null && !needRating.trim().isEmpty() && needRating.equalsIgnoreCase("1")) {


                if (listener.getCachedJson(this.position) != null) {

                    JSONObject ratThisJSON = listener.getCachedJson(this.position);

                    updateRatingSection2(ratThisJSON, this.resultJson.getJSONObject("results"));
                } else {

                    final JSONObject data = this.resultJson.getJSONObject("results");

                    final StringBuilder sb = new StringBuilder();
                    sb.append(LocalList.apiPathWrite);
                    sb.append("getfrating.php?");
                    sb.append("login_mobile=");
                    sb.append(Prefs.getStringOrDefault(context, "UserMobile", ""));
                    sb.append("&docid=");
                    sb.append(docid);
                    sb.append("&udid=");
                    sb.append(Prefs.getStringOrDefault(context, "Udid", ""));
                    sb.append("&case=detail");
                    sb.append("&isdcode=");
                    sb.append(LocalList.isdCode);
                    sb.append("&city=");
                    sb.append(Prefs.getDecryptedString(context, Prefs.searchCity));
                    sb.append(LocalList.dataCityParam);
                    sb.append(dataCity);
                    sb.append(LocalList.commonQueryParams);

                    LocalList.logMessage("BlueBar API :  :  " + sb.toString());

                    Request blueBarRequest = new JsonObjectRequest(sb.toString(),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    updateRatingSection2(response, data);
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                    // The tag is per position, so cancelling before queueing replaces a pending
                    // request from the same page only.
                    String blueBarTag = "detailFriendrating" + String.valueOf(this.position);
                    blueBarRequest.setRetryPolicy(retryPolicy);
                    try {
                        blueBarRequest.setShouldCache(false);
                        OsmandApplication.getInstance().cancelPendingRequests((Object) (blueBarTag));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OsmandApplication.getInstance().addToRequestQueue(blueBarRequest, blueBarTag);
                }
            } else {
                detailsLayout.setVisibility(View.GONE);
            }

            try {
                // Arguments can ask for the rating screen to open right after load. This needs
                // both jsonavailable and writereview to be true.
                if (getArguments().containsKey("jsonavailable") && getArguments().getBoolean("jsonavailable", false)) {

                    if (getArguments().containsKey("writereview") && getArguments().getBoolean("writereview", false)) {

                        try {
                            new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.rateThisLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intentTwo = new Intent(activity, RateBusiness.class);
                        intentTwo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentTwo.putExtra("docid", docId);
                        intentTwo.putExtra("compName", companyName);
                        intentTwo.putExtra("area", this.resultJson.getJSONObject("results").optString("area"));
                        intentTwo.putExtra("shareurl", LocalList.optValidString(this.resultJson.getJSONObject("results"), "Sharerating"));
                        intentTwo.putExtra(RateBusiness.twitterNodeKey, LocalList.optValidString(this.resultJson.getJSONObject("results"), "twitterNode"));
                        context.startActivity(intentTwo);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // This is a separate try, so a failure opening the rating screen does not stop the
                // map request. It needs both jsonavailable and showmap to be true.
                if (getArguments().containsKey("jsonavailable") && getArguments().getBoolean("jsonavailable", false)) {

                    if (getArguments().containsKey("showmap") && getArguments().getBoolean("showmap", false)) {

                        try {
                            new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.mapDirLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        openDirections();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener removes itself on the first layout pass, so the scroll to the booking
            // section happens once. It happens after layout so the section's position is already
            // known.
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first keeps later layout passes from scrolling the
                    // page again.
                    scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (bookMovie)
                        LocalList.scrollToViewWithOffset(context, bookingLayout, scrollView, scrollView);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

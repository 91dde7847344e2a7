/*
 * Shows a business's photos and videos as a full-screen horizontal gallery, one item per page,
 * with call and action buttons. onCreate builds the layout and may seed a video item from the
 * launching Intent. It then requests the catalogue for the doc_id extra. The reply reaches
 * onJsonResponse, which stores a trimmed copy of the business fields in detailJson, binds the
 * buttons from it and appends the "All" media to mediaItems for ReviewsAdapter. Button clicks lead
 * to calls, call allocation, number lists, web views, the best-deal screen or login, and login
 * results return through onActivityResult, which parses detailJson again. The share button posts a
 * request whose answer comes back through onResponseSuccess, and a broadcast receiver with
 * setCurrentPosition lets other code pause the current page's video.
 */
package com.velrevan.search.detailpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.ResponseHandler;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the response handler for both the catalogue fetch and the share request, and is passed
 * as `this` to ReviewsAdapter; some listener callbacks are left empty.
 */
public class ImageSlidingDetails extends AppCompatActivity implements SocialActionListener2, ResponseHandler, ClickListener, ResultCallback2 {
    private Container mediaList;
    /**
     * Media in display order: an optional video from the launching Intent first, then the
     * catalogue entries appended by onJsonResponse. This is the list handed to ReviewsAdapter, and
     * the scroll and share code index it with the first visible position modulo its size.
     */
    private ArrayList<ReviewPhoto> mediaItems = new ArrayList<>();
    private String businessName, businessArea;
    private TextView nameView, areaView;
    private AppCompatImageView shareButton;
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * Trimmed business JSON written by storeDetailJson. Both bindActionButtons and
     * onActivityResult parse it again, and it stays null until the catalogue response arrives.
     */
    private String detailJson;
    private CardView callCard, actionCard;
    private TextView actionText;
    private ReviewsAdapter mediaAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * settledPosition is the page last seen at rest and starts at 0. firstVisiblePosition is
     * cached by onScrolled so that onScrollStateChanged can compare the two.
     */
    private int settledPosition = 0, firstVisiblePosition;
    /**
     * currentPosition starts at -1 and changes only through setCurrentPosition; refreshVideoPlayer
     * looks up the row at that position.
     */
    private int itemCount, childCount, currentPosition = -1;
    HashMap<Integer, Long> positionTimes = new HashMap<>();
    /**
     * Registered in onCreate for the SOCIAL_RECEIVER_INTENT action and unregistered in onDestroy.
     * Only broadcasts with REFRESH_VIDEO set to true pause the current page's player.
     */
    private BroadcastReceiver socialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(SocialConstants.REFRESH_VIDEO, false)) {
                refreshVideoPlayer(currentPosition);
            }
        }
    };

    /**
     * Called last in onCreate, after layoutManager exists, because both callbacks read it.
     */
    private void attachScrollListener() {
        mediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These values are recorded on every scroll step, but only firstVisiblePosition is
                // read afterwards, by the state-change callback.
                childCount = recyclerView.getChildCount();
                itemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                try {
                    // Shows the header overlays again, since toggleOverlayVisibility may have
                    // hidden them, once scrolling stops on a different page. For example, after
                    // resting on page 0 and swiping to page 1, the idle state sees 0 != 1, makes
                    // both headers visible and records 1. A swipe that snaps back to page 0
                    // changes nothing.
                    if (settledPosition != firstVisiblePosition) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            findViewById(R.id.header_view).setVisibility(View.VISIBLE);
                            findViewById(R.id.headercontainer).setVisibility(View.VISIBLE);
                            settledPosition = firstVisiblePosition;
                        }
                    }
                    // Maps the visible index into the list range, so with 5 items an index of 7
                    // gives 2. An empty list makes the modulo throw; the catch below absorbs it
                    // and the share button keeps its state.
                    Integer position = layoutManager.findFirstVisibleItemPosition() % mediaItems.size();
                    // Share is shown only for image pages after the first; index 0 and every video
                    // page keep it invisible.
                    if (position > 0) {
                        if (mediaItems.get(position).isVideo()) {
                            shareButton.setVisibility(View.INVISIBLE);
                        } else {
                            shareButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        shareButton.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }


    /**
     * When offline, a toast is shown and the activity closes at once, so no request is sent. When
     * online, the docid and type=catalogue parameters go to ResultPageApi.fetchImage with this
     * activity as handler and the request code that onJsonResponse matches.
     */
    private void fetchCatalogue(String docId, String requestCode) {
        if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources()
                    .getString(R.string.no_internet_error_message));
            finish();
        } else {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("docid", docId);
            params.put("type", "catalogue");

            ResultPageApi.getInstance().fetchImage(HomepageUtils.buildApiClientMarch2023(), params, this, requestCode);

        }
    }

    /**
     * Used as a method reference for the back button, so a tap acts like the system back key.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Reads results.data from the share-link response and passes its share_url and share_text to
     * ShareManager. A reply without a results object makes the optJSONObject chain throw, and the
     * catch in onResponseSuccess absorbs it.
     */
    private void handleShareResponse(JSONObject result) {
        if (result != null) {
            if (result.length() > 0) {
                String response = "json=====" + result;
                JSONObject jsonObject = result.optJSONObject("results").optJSONObject("data");

                if (jsonObject != null) {
                    if (jsonObject.length() > 0) {
                        try {
                            String shareText = jsonObject.optString("share_text");
                            String shareUrl = jsonObject.optString("share_url");
                            ShareManager.getInstance().shareContent(this, shareUrl, shareText, "", "3", null, false);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks one of three routes from the trimmed detail JSON. A non-empty callalocation sends the
     * call through DeepLinkRouter. Otherwise the numbers from collectPhoneNumbers decide: one
     * number is dialled directly, several open a bottom sheet, and none does nothing. Each route
     * records a lead through trackClickEvent first.
     */
    private void handleCallClick(JSONObject detailToCall) {
        // ActionInfo carries the four raw comma-separated number fields, mapped the same way as in
        // collectPhoneNumbers.
        ActionInfo actionInfo = new ActionInfo();
        try {
            actionInfo.setValue(detailToCall.optString("VNumber"));
            actionInfo.setLabel(detailToCall.optString("contact"));
            actionInfo.setMessage(detailToCall.optString("mobile"));
            actionInfo.setTitle(detailToCall.optString("tollfree"));
        } catch (Exception ignored) {
        }

        try {
            if (detailToCall.optString("callalocation") != null && detailToCall.optString("callalocation").trim().length() > 0) {
                trackClickEvent("gallery_image",  "Call", detailToCall);
                CallRequest callRequest = new CallRequest();
                try {
                    // The ActionInfo passes through formParams.toJson and then formParams.fromJson
                    // before it is set on the request. If either step throws, the request is sent
                    // without action info.
                    String s = VectorApp.getInstance().formParams.toJson(actionInfo);
                    callRequest.setActionInfo(VectorApp.getInstance().formParams.fromJson(s, ActionInfo.class));
                } catch (Exception ignored) {
                }
                // Request fields come from the Intent, businessName and bd_params. A detail JSON
                // with no bd_params object throws on these lookups, and the outer catch drops the
                // click.
                callRequest.setDocId(getIntent().getStringExtra("doc_id"));
                callRequest.setBusinessName(businessName);
                callRequest.setPaidStatus(detailToCall.optJSONObject("bd_params").optString("paidstatus"));
                callRequest.setSource("catalog");
                callRequest.setBd(detailToCall.optJSONObject("bd_params").optString("bd"));
                callRequest.setAskMobile(detailToCall.optJSONObject("bd_params").optString("ask_mobile"));
                callRequest.setSource("gallery_image");
                DeepLinkRouter.getInstance().allocateCall(detailToCall.optString("callalocation"), callRequest, this);

            } else {
                AppLogger2.logMessage("alex here call in");
                ArrayList<PhoneNumberData> phoneNumbers = collectPhoneNumbers(detailToCall);
                if(phoneNumbers.size() == 1){
                    trackClickEvent("gallery_image",  "Call", detailToCall);
                    // getExtra holds the number text itself, as collectPhoneNumbers stores it;
                    // name and number hold the doc_id and the business name.
                    LeadsTracker.getInstance().callNumber(ImageSlidingDetails.this, phoneNumbers.get(0).getExtra());

                    // Reports the direct call to the call API. A failure here is swallowed so that
                    // the analytics event below still runs.
                    try {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();

                        params.put("ll", "b2bcatalogue");
                        params.put("frmpg", "catalog");
                        params.put("pstatus", detailToCall.optJSONObject("bd_params").optString("paidstatus"));
                        params.put("contractid", phoneNumbers.get(0).getName());
                        params.put("companyName", phoneNumbers.get(0).getNumber());
                        params.put("phoneNo", phoneNumbers.get(0).getExtra());
                        params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_running_city",""));
                        String vnuber = "0";
                        // vnumber is 1 only when the chosen entry came from the VNumber field, and
                        // 0 for toll-free, contact or mobile entries.
                        if (phoneNumbers.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            vnuber = "1";
                        }
                        params.put("vnumber", vnuber);
                        params.put("wap", "1");
                        params.put("isdcode", "isdcode");
                        params.put("mobtyp", "2");
                        params.put("source", "2");
                        params.put("bd", detailToCall.optJSONObject("bd_params").optString( "bd"));
                        params.put("native", "1");
                        params.put("version","1309");
                        params.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91" ));
                        params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name",""));


                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), params, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    } catch (Exception ignored) {
                    }

                    try {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();

                        // The event name starts as VN_Calls or Non_VN_Calls and gets the current
                        // search text appended when there is any; a virtual number with search
                        // text plumbers gives VN_Calls_plumbers.
                        String event = "Non_VN_Calls";
                        if (phoneNumbers.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            event = "VN_Calls";
                        }

                        if(VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length()>0){
                            event = event +"_"+ VectorApp.getInstance().getCurrentSearchText();
                        }
                        params.put("event", event);
                        params.put("ll", "b2bcatalogue");
                        if (phoneNumbers.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            params.put("calltype", "VN");
                        } else {
                            params.put("calltype", "Actual");
                        }

                        HomepageUtils.addCommonParams(params);
                        VectorApp.getInstance().logAnalyticsEvent(ImageSlidingDetails.this, params, event);
                    } catch (Exception ignored) {
                    }

                }else if(phoneNumbers.size() > 0 ){
                    trackClickEvent("gallery_image",  "number_list", detailToCall);
                    // The bottom sheet is sized from the default display's pixel width and height.
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    Display display = getWindowManager().getDefaultDisplay();
                    display.getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;
                    int height = outMetrics.heightPixels;
                    // A present, non-empty bd_params is passed to the sheet as an extra argument;
                    // otherwise null goes in its place.
                    if(detailToCall.optJSONObject("bd_params") != null && detailToCall.optJSONObject("bd_params").length() > 0){
                        DialogManager.getInstance().showBottomSheetSized(ImageSlidingDetails.this, phoneNumbers, height, width,
                                getIntent().getStringExtra("doc_id"),
                                "b2bcatalogue", detailToCall
                                        .optJSONObject("bd_params").optString("paidstatus"),
                                detailToCall.optJSONObject("bd_params"), null);

                    }else {
                        DialogManager.getInstance().showBottomSheetSized(ImageSlidingDetails.this, phoneNumbers,
                                height, width, getIntent().getStringExtra("doc_id"), "b2bcatalogue", "",
                                null, null);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Copies only the keys that the buttons, calls and tracking read into a new object, which
     * keeps detailJson small. Missing arrays or objects come back as null from opt and put leaves
     * them out. Missing strings are stored as empty strings.
     */
    private void storeDetailJson(JSONObject fetchedJson) {
        JSONObject fetchJion = new JSONObject();
        try {
            fetchJion.put("vertical_data", fetchedJson.optJSONArray("vertical_data"));
            fetchJion.put("bd_params", fetchedJson.optJSONObject("bd_params"));
            fetchJion.put("bd_detailshow", fetchedJson.optJSONObject("bd_detailshow"));
            fetchJion.put("callalocation", fetchedJson.optString("callalocation"));
            fetchJion.put("contact", fetchedJson.optString("contact"));
            fetchJion.put("mobile", fetchedJson.optString("mobile"));
            fetchJion.put("tollfree", fetchedJson.optString("tollfree"));
            fetchJion.put("VNumber", fetchedJson.optString("VNumber"));
            fetchJion.put("ask_mobile", fetchedJson.optString("ask_mobile"));
            fetchJion.put("cancall", fetchedJson.optString("cancall"));
            fetchJion.put("ds", fetchedJson.optString("ds"));
            fetchJion.put("search_id", fetchedJson.optString("search_id"));

            detailJson = fetchJion.toString();
            // Buttons are bound only after detailJson is set, because bindActionButtons parses
            // that string.
            bindActionButtons();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both cards from a fresh parse of detailJson; every listener captures that parsed
     * object k and does not reread the string. The call card needs cancall equal to 1 (any case)
     * and at least one number. The action card uses the first rule that fits: non-empty
     * vertical_data, then a bd_detailshow with an rfqlink, then any bd_detailshow for best deal;
     * if none fits, it is hidden.
     */
    private void bindActionButtons() {
        if (detailJson != null) {
            if (detailJson.length() > 0) {
                try {
                    JSONObject k = new JSONObject(detailJson);
                    if (k.optString("cancall") != null && k.optString("cancall").length() > 0) {
                        // collectPhoneNumbers never returns null, so only the size test can hide
                        // the card here.
                        if (k.optString("cancall").equalsIgnoreCase("1") && collectPhoneNumbers(k) != null && collectPhoneNumbers(k).size() > 0) {
                            callCard.setVisibility(View.VISIBLE);
                            callCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleCallClick(k);
                                }
                            });
                        } else {
                            callCard.setVisibility(View.GONE);
                        }
                    } else {
                        callCard.setVisibility(View.GONE);
                    }

                    final JSONArray array = k.optJSONArray("vertical_data");
                    if (array != null && array.length() > 0) {
                        try {
                            // Only the first vertical_data entry supplies the label and the click
                            // behaviour.
                            actionText.setText(array.optJSONObject(0).optString("button_text"));
                        } catch (Exception ignored) {
                        }
                        actionCard.setVisibility(View.VISIBLE);
                        actionCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                trackClickEvent("gallery_image",  array.optJSONObject(0).optString("button_text"), k);

                                // An aggregatorCall of 1 opens a results dialog that lists every
                                // button_url entry. Any other value opens a single URL in the
                                // internal web view.
                                if (array != null && array.optJSONObject(0).optString("aggregatorCall") != null && array.optJSONObject(0).optString("aggregatorCall").equals("1"))
                                {
                                    List<JSONObject> list = new ArrayList<>();
                                    try {
                                        JSONObject verticalObj = k.optJSONArray("vertical_data").optJSONObject(0);
                                        JSONArray button_url = k.optJSONArray("vertical_data").optJSONObject(0).optJSONArray("button_url");
                                        String inApp = verticalObj.optString("inapp","0");
                                        String tp = verticalObj.optString("tp","0");
                                        String aggregatorCall = verticalObj.optString("aggregatorCall","0");
                                        // Adds business and tracking context to each button_url
                                        // entry before listing it. put replaces existing keys, so
                                        // a second tap rewrites the same fields on the objects
                                        // inside k and adds no new ones.
                                        for (int i = 0; i < button_url.length(); i++) {
                                            button_url.optJSONObject(i).put("city", k.optJSONObject("bd_params").optString("city"));
                                            button_url.optJSONObject(i).put("area", k.optJSONObject("bd_params").optString("area"));
                                            button_url.optJSONObject(i).put("paidstatus", k.optJSONObject("bd_params").optString("paidstatus"));
                                            button_url.optJSONObject(i).put("searchid", k.optString("search_id"));
                                            button_url.optJSONObject(i).put("docid", getIntent().getStringExtra("doc_id"));
                                            button_url.optJSONObject(i).put("cname", businessName);
                                            button_url.optJSONObject(i).put("position", 0);
                                            button_url.optJSONObject(i).put("ds", k.optString("ds"));
                                            button_url.optJSONObject(i).put("ll", "image");
                                            button_url.optJSONObject(i).put("li", "website_redirection");
                                            list.add(button_url.optJSONObject(i));
                                        }
                                        DialogManager.showResultsDialog(ImageSlidingDetails.this, list, collectPhoneNumbers(k), inApp,tp,aggregatorCall,getIntent().getStringExtra("doc_id"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    try {
                                        JSONObject vertical = k.optJSONArray("vertical_data").optJSONObject(0);
                                        // button_url may be an array whose first entry has a url,
                                        // or a plain string. The array form is tried first and the
                                        // string form is the fallback.
                                        if (vertical.has("button_url") && vertical.optJSONArray("button_url") != null && vertical.optJSONArray("button_url").length() > 0 && vertical.optJSONArray("button_url").optJSONObject(0).optString("url").length() > 0) {
                                            String url = vertical.optJSONArray("button_url").optJSONObject(0).optString("url");
                                            if (url != null && url.trim().length() > 0) {
                                                HomepageUtils.launchInternalWebview(ImageSlidingDetails.this, url, vertical.optString("button_text"));
                                            }
                                        } else {
                                            String url = vertical.optString("button_url");
                                            if (url != null && url.trim().length() > 0) {
                                                HomepageUtils.launchInternalWebview(ImageSlidingDetails.this, url, vertical.optString("button_text"));
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        });
                    } else {
                        // RFQ link case: bd_heading becomes the label. A click opens rfqlink
                        // directly when the profile is complete, and sends the user through login
                        // otherwise.
                        if (k.optJSONObject("bd_detailshow") != null && k.optJSONObject("bd_detailshow").length() > 0 && k.optJSONObject("bd_detailshow").optString("rfqlink") != null && k.optJSONObject("bd_detailshow").optString("rfqlink").length() > 0) {
                            actionCard.setVisibility(View.VISIBLE);
                            actionText.setText(k.optJSONObject("bd_detailshow").optString("bd_heading"));
                            actionCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        trackClickEvent("gallery_image",  k.optJSONObject("bd_detailshow").optString("bd_heading"), k);

                                        if (HomepageUtils.isUserProfileComplete()) {
                                            HomepageUtils.launchInternalWebview(ImageSlidingDetails.this, k.optJSONObject("bd_detailshow").optString("rfqlink"), k.optJSONObject("bd_detailshow").optString("bd_heading"));
                                        } else {
                                            // Login receives calledFrom b2blink with the link and
                                            // heading in VERIFICATIONOBJ and is started with
                                            // startActivity.
                                            Intent intent = new Intent(ImageSlidingDetails.this, LoginActivity.class);
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("calledFrom", "b2blink");
                                                jsonObject.put("redirectlink", k.optJSONObject("bd_detailshow").optString("rfqlink"));
                                                jsonObject.put("header", k.optJSONObject("bd_detailshow").optString("bd_heading"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Any bd_detailshow without an rfqlink shows the best-deal button,
                            // with bd_text as its label.
                            if (k.optJSONObject("bd_detailshow") != null) {
                                if (k.optJSONObject("bd_detailshow") != null) {
                                    actionCard.setVisibility(View.VISIBLE);
                                    String text = k.optJSONObject("bd_detailshow").optString("bd_text");
                                    try {
                                        actionText.setText(text);
                                    } catch (Exception ignored) {
                                    }
                                    actionCard.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                trackClickEvent("gallery_image",  "bestdeal", k);

                                            } catch (Exception ignored) {
                                            }
                                            // A complete profile opens the best-deal screen at
                                            // once. Otherwise login runs first, and
                                            // onActivityResult opens the screen afterwards when
                                            // calledFrom is best_deal.
                                            if (HomepageUtils.isUserProfileComplete()) {
                                                openBestDealFragment(k);
                                            } else {
                                                openLoginForBestDeal();
                                            }
                                        }
                                    });
                                }
                            } else {
                                actionCard.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * Social state changes and refreshes are accepted but have no effect on this screen.
     */
    @Override
    public void onSocialStateChanged(int position, boolean liked, boolean followed, boolean shared, boolean superSelector, int likeCount) {


    }

    @Override
    public void onSocialRefresh() {

    }

    /**
     * Handles only the business_images_new request sent by fetchCatalogue and ignores other codes.
     */
    @Override
    public void onJsonResponse(JSONObject jsonObject, String requestCode) {

        if (requestCode.equalsIgnoreCase("business_images_new")) {
            String response = "CATALOGUE_CALL_NEW respose ===" + jsonObject.optString("allnodes");
            try {
                // Business fields are stored and buttons bound before the media are read, so the
                // buttons appear even when the response has no images object.
                storeDetailJson(jsonObject);
            } catch (Exception ignored) {

            }


            try {
                JSONObject images = jsonObject.optJSONObject("images");

                mediaAdapter.notifyDataSetChanged();

                if (images == null) {
                    return;
                }
                // Only the category keyed All (any case) is read; every other category in images
                // is skipped.
                Iterator<String> keys = images.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    if ("All".equalsIgnoreCase(key)) {
                        JSONObject obj = images.optJSONObject(key);
                        if (obj != null) {
                            // a broken entry stops reading the rest of this category
                            try {
                                // The first string in dn is a base that is put in front of image
                                // paths. A missing res array throws, and this category adds
                                // nothing.
                                JSONArray dn = obj.optJSONArray("dn");
                                JSONArray res = obj.optJSONArray("res");
                                for (int j = 0; j < res.length(); j++) {
                                    JSONObject notys = res.getJSONObject(j);
                                    ReviewPhoto mediaItem = new ReviewPhoto();
                                    // Videos keep their URLs as given, with no dn prefix and no
                                    // caption. Images get dn[0] in front, so a base of base/ and
                                    // an io of p1.jpg give base/p1.jpg.
                                    if (notys.optString("il") != null && "video".equalsIgnoreCase(notys.optString("il"))) {
                                        mediaItem.setThumbnail(notys.optString("it"));
                                        mediaItem.setVideoUrl(notys.optString("io"));
                                        mediaItem.setPid(notys.optString("pid"));
                                        mediaItem.setVideo(true);
                                    } else {
                                        mediaItem.setImgUrl(dn.optString(0).concat(notys.getString("io")));
                                        mediaItem.setThumbnail(dn.optString(0).concat(notys.getString("it")));
                                        mediaItem.setCaption(notys.getString("in"));
                                        mediaItem.setComment(notys.optString("id", ""));
                                        mediaItem.setPid(notys.optString("pid"));
                                    }
                                    // Entries are appended after anything already in the list, so
                                    // a video seeded from the Intent stays at index 0.
                                    mediaItems.add(mediaItem);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                mediaAdapter.notifyDataSetChanged();

            } catch (Exception ignored) {
            }
        }
    }

    @Override
    @Nullable
    public void onResponseSuccess(JSONObject jsonResponse, String requestCode, int responseCode) throws JSONException {

        // Only share-link responses are handled here; the catalogue reply arrives through
        // onJsonResponse.
        if (requestCode.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            try {
                handleShareResponse(jsonResponse);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Packs bd_detailshow, bd_params and Intent fields into a Bundle and opens BestDealFragment
     * through VectorApp. A missing bd_detailshow makes its toString throw, and a missing bd_params
     * makes the getters throw; in either case the outer catch means no screen opens. The category
     * name is optional and comes from the first catidarray entry.
     */
    public void openBestDealFragment(JSONObject k) {
        try {
            String text = "";
            if (k.optJSONObject("bd_detailshow") != null) {
                text = k.optJSONObject("bd_detailshow").optString("bd_text");
            }
            BestDealFragment bestDealFragment = new BestDealFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bd_detail_show", k.optJSONObject("bd_detailshow").toString());
            bundle.putString("docid", getIntent().getStringExtra("doc_id"));
            bundle.putString("paidstatus", k.optJSONObject("bd_params").optString("paidstatus"));

            try {
                bundle.putString("category_name", k.optJSONObject("bd_detailshow").optJSONArray("catidarray").getJSONObject(0).optString("catname"));
            } catch (Exception ignored) {
            }

            bundle.putString("comp_name", businessName);
            bundle.putString("comp_address", k.optJSONObject("bd_params").optString("barea"));
            bundle.putString("nationalCatId", k.optJSONObject("bd_params").optString("hncatid"));
            bundle.putString("BD_DETAIL_CITY", k.optJSONObject("bd_params").optString("bcity"));
            bundle.putString("bd_text", text);

            bundle.putBoolean("IS_FROM_DETAIL_PAGE", true);
            try {
                bundle.putString("bd_api_object", k.optJSONObject("bd_params").toString());
            } catch (Exception ignored) {
            }

            VectorApp.getInstance().openFragmentScreen(this, bestDealFragment, bundle, "bestdealfragment", new JSONObject());
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the page whose player refreshVideoPlayer pauses.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * Starts login for a result, with calledFrom set to best_deal. onActivityResult chooses its
     * action from that calledFrom value, not from the request code.
     */
    public void openLoginForBestDeal() {
        Intent intent = new Intent(this, LoginActivity.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("calledFrom", "best_deal");
            jsonObject.put("bd_text", actionText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
        startActivityForResult(intent, 994);
    }

    @Override
    public void onResponseFailure(String errorMessage) {

    }

    /**
     * Sends the same city, area, search id, paid status, doc_id, business name and ds values to
     * both sendLead and sendSignupContract. Without a bd_params object the first lookup throws
     * before either call, so nothing is tracked.
     */
    public void trackClickEvent(String category, String label, JSONObject fetchedJson) {
        try {
            LeadsTracker.getInstance().sendLead(category, label, fetchedJson
                    .optJSONObject("bd_params").optString("bcity"), fetchedJson.optJSONObject("bd_params")
                    .optString("area"), fetchedJson.optString("search_id"),
                    fetchedJson.optJSONObject("bd_params").optString("paidstatus"),
                    getIntent().getStringExtra("doc_id"), businessName, fetchedJson.optString("ds"), "", 0);

            LeadsTracker.getInstance().sendSignupContract(category, label, fetchedJson
                    .optJSONObject("bd_params").optString("bcity"), fetchedJson.optJSONObject("bd_params")
                    .optString("area"), fetchedJson.optString("search_id"),
                    fetchedJson.optJSONObject("bd_params").optString("paidstatus"),
                    getIntent().getStringExtra("doc_id"), businessName, fetchedJson.optString("ds"), "", 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the list of callable numbers in a fixed order: toll-free, contact, mobile, then
     * virtual. Each field is split on commas and blank pieces are skipped. Every entry stores the
     * untrimmed piece as extra, its kind as region, doc_id as name and businessName as number. For
     * tollfree 1800,,1801 with no other fields the result holds two toll-free entries. It never
     * returns null; an object with no numbers gives an empty list.
     */
    public ArrayList<PhoneNumberData> collectPhoneNumbers(JSONObject jsonObject) {
        ActionInfo actionInfo = new ActionInfo();
        try {
            actionInfo.setValue(jsonObject.optString("VNumber"));
            actionInfo.setLabel(jsonObject.optString("contact"));
            actionInfo.setMessage(jsonObject.optString("mobile"));
            actionInfo.setTitle(jsonObject.optString("tollfree"));
        } catch (Exception ignored) {
        }

        ArrayList<PhoneNumberData> phoneNumbers = new ArrayList<>();
        // optString gives empty strings for missing keys, so these length checks skip absent
        // fields.
        if (actionInfo.getTitle() != null && actionInfo.getTitle().trim().length() > 0) {
            String[] strings = actionInfo.getTitle().split(",");
            if (strings != null) {
                if (strings.length > 0) {

                    for (String mob : strings) {
                        if (mob.trim().length() > 0) {
                            PhoneNumberData phoneModel = new PhoneNumberData();
                            phoneModel.setExtra(mob);
                            phoneModel.setRegion(PhoneNumberData.tollFreeType);

                            phoneModel.setName(getIntent().getStringExtra("doc_id"));
                            phoneModel.setNumber(businessName);

                            phoneNumbers.add(phoneModel);
                        }
                    }
                }
            }
        }

        if (actionInfo.getLabel() != null && actionInfo.getLabel().trim().length() > 0) {
            String[] strings = actionInfo.getLabel().split(",");
            if (strings != null) {
                if (strings.length > 0) {

                    for (String mob : strings) {
                        if (mob.trim().length() > 0) {
                            PhoneNumberData phoneModel = new PhoneNumberData();
                            phoneModel.setExtra(mob);
                            phoneModel.setRegion(PhoneNumberData.contactType);

                            phoneModel.setName(getIntent().getStringExtra("doc_id"));
                            phoneModel.setNumber(businessName);

                            phoneNumbers.add(phoneModel);
                        }
                    }
                }
            }
        }

        if (actionInfo.getMessage() != null && actionInfo.getMessage().trim().length() > 0) {
            String[] strings = actionInfo.getMessage().split(",");
            if (strings != null) {
                if (strings.length > 0) {
                    for (String mob : strings) {
                        if (mob.trim().length() > 0) {
                            PhoneNumberData phoneModel = new PhoneNumberData();
                            phoneModel.setExtra(mob);
                            phoneModel.setRegion(PhoneNumberData.mobileType);

                            phoneModel.setName(getIntent().getStringExtra("doc_id"));
                            phoneModel.setNumber(businessName);

                            phoneNumbers.add(phoneModel);
                        }
                    }
                }
            }
        }

        // Virtual numbers come last. handleCallClick recognises them by this vNumberType region
        // for the vnumber flag and the event name.
        if (actionInfo.getValue() != null && actionInfo.getValue().trim().length() > 0) {
            String[] strings = actionInfo.getValue().split(",");
            if (strings != null) {
                if (strings.length > 0) {
                    for (String mob : strings) {
                        if (mob.trim().length() > 0) {
                            PhoneNumberData phoneModel = new PhoneNumberData();
                            phoneModel.setExtra(mob);
                            phoneModel.setRegion(PhoneNumberData.vNumberType);

                            phoneModel.setName(getIntent().getStringExtra("doc_id"));
                            phoneModel.setNumber(businessName);

                            phoneNumbers.add(phoneModel);
                        }
                    }
                }
            }
        }
        return phoneNumbers;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set here and cleared in onResume, and isPaused() exposes it.
        isPaused = true;
    }

    private boolean isPaused = false;

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    public boolean isPaused() {
        return isPaused;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are requested before setContentView, as Android requires for
        // requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.detail_page_imagescroll_layout);

        mediaList = findViewById(R.id.media_rv);
        callCard = (CardView) findViewById(R.id.call_card);
        actionCard = findViewById(R.id.bestdeal_header);
        actionText = findViewById(R.id.text_bestdeal);
        TextView call_text_def = (TextView) findViewById(R.id.text_bestdeal);
        businessName = getIntent().getStringExtra("name");
        businessArea = getIntent().getStringExtra("area");

        nameView = findViewById(R.id.comp_name);

        areaView = findViewById(R.id.comp_loc);

        TextView labelView = findViewById(R.id.tv_label);
        TextView filterButton = findViewById(R.id.tv_filter);
        TextView titleView = findViewById(R.id.page_title);
        shareButton = findViewById(R.id.img_share);

        // A missing or blank name or area extra shows as empty text.
        if (businessName != null && businessName.trim().length() > 0) {
            nameView.setText(businessName);
        } else {
            nameView.setText("");
        }
        if (businessArea != null && businessArea.trim().length() > 0) {
            areaView.setText(businessArea);
        } else {
            areaView.setText("");
        }
        shareButton.setVisibility(View.INVISIBLE);

        // A videourl extra puts one video item in the list before the catalogue arrives, with
        // imageurl as its thumbnail when given.
        if (getIntent().getStringExtra("videourl") != null) {
            ReviewPhoto mediaItem = new ReviewPhoto();
            mediaItem.setVideoUrl(getIntent().getStringExtra("videourl"));
            if (getIntent().getStringExtra("imageurl") != null && getIntent().getStringExtra("imageurl").trim().length() > 0) {
                mediaItem.setThumbnail(getIntent().getStringExtra("imageurl"));
            }
            mediaItem.setVideo(true);
            mediaItems.add(mediaItem);
        }

        findViewById(R.id.back_button).setOnClickListener(this::onBackClicked);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Shares the page at the left edge, using its pid as pselect when it has one.
                    Integer pos = layoutManager.findFirstVisibleItemPosition() % mediaItems.size();
                    String pselect = "";
                    String adrs = "";
                    String city = "";
                    if (mediaItems.get(pos) != null) {
                        if (mediaItems.get(pos).getPid() != null && mediaItems.get(pos).getPid().length() > 0) {
                            pselect = mediaItems.get(pos).getPid();
                        }
                    }


                    if (getIntent().getStringExtra("area") != null && getIntent().getStringExtra("area").length() > 0) {
                        adrs = getIntent().getStringExtra("area");
                    }

                    if (getIntent().getStringExtra("city") != null && getIntent().getStringExtra("city").length() > 0) {
                        city = getIntent().getStringExtra("city");
                    }

                    String compname = businessName;
                    String docId = getIntent().getStringExtra("doc_id");
                    try {
                        // Dots in the doc id become hyphens. A null doc_id throws here and the
                        // catch leaves it null.
                        docId = docId.replace(".", "-");
                    } catch (Exception ignored) {
                    }
                    // Builds a photos link from city, business name, area and doc id, then
                    // replaces every space with a hyphen. With city Pune, name Sai Traders, area
                    // Kothrud and doc id 020P-123, the path reads
                    // Pune/Sai-Traders-in-Kothrud/020P-123_BZDET/photos, and the query values are
                    // hyphenated the same way.
                    String shareUrl = ("https://www.directory.example/" + city + "/" + compname
                            + " in " + adrs + "/" + docId + "_BZDET/photos?newAddress=" + adrs + "&search=" + businessName + "&type=All&tab=All&pselect=" + pselect).replace(" ", "-");

                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("case", "insert");
                    params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    params.put("wap", "1");
                    // The link is percent-encoded before it is sent as the url parameter.
                    params.put("url", Uri.encode(shareUrl));
                    params.put("tab", "All");
                    params.put("pselect", pselect);
                    String abc = "share app slider==" + params;
                    // The reply comes back tagged SHARE_URL_REQUEST_CODE and reaches
                    // handleShareResponse through onResponseSuccess.
                    AnalyticsTracker.getInstance().sendRequest(HomepageUtils.buildApiClientMarch2023(), params, ResultPageFragment.SHARE_URL_REQUEST_CODE, ImageSlidingDetails.this);
                } catch (Exception e) {
                }
            }
        });


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mediaList.setLayoutManager(layoutManager);
        mediaList.setPlayerSelector(playerSelector);
        // PagerSnapHelper makes each fling settle on exactly one item, which gives the
        // page-by-page behaviour that the scroll listener relies on.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mediaList);


        // The adapter also serves as the container's cache manager.
        if (mediaAdapter == null) {
            mediaAdapter = new ReviewsAdapter(mediaItems, this);
            mediaList.setCacheManager(mediaAdapter);
            mediaList.setAdapter(mediaAdapter);
        }
        HomeActivity.applyStatusBarStyle(this);

        // Registered before the catalogue fetch and undone in onDestroy.
        HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));

        // When offline, the fetch can finish the activity at once; the scroll listener is still
        // attached afterwards.
        fetchCatalogue(getIntent().getStringExtra("doc_id"), "business_images_new");
        attachScrollListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering and resetting the status bar share one try, so a failure in the first
            // step skips the second.
            unregisterReceiver(socialReceiver);
            HomeActivity.applyStatusBarStyle(this);
        } catch (Exception ignored) {

        }
    }

    /**
     * Pauses the player on the page at currentPosition by clearing play-when-ready. If that page
     * has no player yet, the adapter rebinds the item instead. When the page is not laid out,
     * findViewByPosition returns null, the chained call throws, and the catch leaves everything
     * unchanged.
     */
    public void refreshVideoPlayer(int position) {
        try {
            PlayerView view = (PlayerView) layoutManager.findViewByPosition(currentPosition)
                    .findViewById(R.id.exoplayer);
            if (view != null && view.getPlayer() != null) {
                view.getPlayer().setPlayWhenReady(false);
            } else {
                mediaAdapter.notifyItemChanged(currentPosition);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Flips header_view and headercontainer separately, so they match only if they started in the
     * same state. The scroll listener makes both visible again after a page change.
     */
    public void toggleOverlayVisibility() {
        try {
            if (findViewById(R.id.header_view) != null) {
                if (findViewById(R.id.header_view).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.header_view).setVisibility(View.GONE);

                } else {
                    findViewById(R.id.header_view).setVisibility(View.VISIBLE);

                }
            }
            if (findViewById(R.id.headercontainer) != null) {
                if (findViewById(R.id.headercontainer).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.headercontainer).setVisibility(View.GONE);

                } else {
                    findViewById(R.id.headercontainer).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Resumes a flow that login interrupted, once the profile is complete: b2blink opens the RFQ
     * link from detailJson and best_deal opens the best-deal screen. Any other calledFrom, absent
     * data or an incomplete profile does nothing, and parse failures are printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (HomepageUtils.isUserProfileComplete()) {

            if (data != null) {
                if (data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {

                    try {
                        JSONObject verification = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                        JSONObject k = new JSONObject(detailJson);

                        if (verification.optString("calledFrom", "").equals("b2blink")) {
                            HomepageUtils.launchInternalWebview(ImageSlidingDetails.this, k.optJSONObject("bd_detailshow").optString("rfqlink"), k.optJSONObject("bd_detailshow").optString("bd_heading"));
                        } else if (verification.optString("calledFrom", "").equals("best_deal")) {
                            openBestDealFragment(k);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

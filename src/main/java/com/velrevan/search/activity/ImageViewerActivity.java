/*
 * Shows a business's image catalogue, either as one flat list or as named tabs, and builds a
 * footer of call, quote-request and chat buttons from vendor JSON. onCreate reads intent extras to
 * choose a source: a serialized tab map, a serialized image list, or a network fetch through
 * ResultPageApi. Replies come back through onJsonResponse or onResponseSuccess, which branch on a
 * search-type string. Parsed photos are stored in VectorApp under a timestamp key that is also
 * given to ImageViewFragment or ImageTabsFragment, and that fragment is added to rootLayout. A
 * tapped image goes through onImageSelected to a product gallery fragment, a video player or the
 * sliding pager, and actions that need a login resume in onActivityResult under request code 994.
 */
package com.velrevan.search.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.Color;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.ResponseHandler;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.b2b.LabelHolder;
import com.velrevan.search.b2b.NamedValue;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.b2b.ProductGalleryFragment;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.detailpage.UploadImageActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.ResultPageMessageModel;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.fragments.ImageTabsFragment;
import com.velrevan.search.fragments.ImageViewFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.movieresultpage.MovieYouTubePlayer;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.BannerDataEvent;
import com.velrevan.search.social.events.BannerRefreshEvent;
import com.velrevan.search.social.events.SessionEvent;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.tracking.StringPair;
import com.velrevan.search.webview.PrefUtil;

import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.webview.JdWebClient;

/**
 * Each implemented interface maps to a callback group below: ResponseHandler delivers
 * onJsonResponse for catalogue fetches, ResponseListener delivers onResponseSuccess and
 * onResponseFailure for share and product-image calls, OnImageSelectedListener receives taps from
 * the image fragments, and the ContactsCallback methods are empty.
 */
public class ImageViewerActivity extends BaseActivity implements ResponseHandler
    ,
        ImageViewFragment.OnImageSelectedListener
      , ContactsCallback
        , ResponseListener
      {

    /**
     * Backing list for the single-list view; it is filled by the "business_images" reply or
     * replaced wholesale by the serialized "imagedata" extra, then handed to VectorApp.putReviews
     * under a timestamp key.
     */
    private ArrayList<ReviewPhoto> imageList = new ArrayList<>();
    /**
     * Assigned in onCreate and passed with notificationCount to HomepageUtils.setCartCount on
     * every onResume, so it must be bound before the first resume.
     */
    RelativeLayout cartLayout = null;
    /**
     * Whichever fragment the chosen load path adds to rootLayout; the tabbed paths set tabFragment
     * and the flat-list paths set imageFragment.
     */
    private Fragment tabFragment, imageFragment;
    /**
     * Maps a tab label of the form name plus "(count)" to its photos. Being a LinkedHashMap,
     * iteration follows insertion order, which is the order the reply's keys were read, and
     * selectedIndex is counted in that same order.
     */
    LinkedHashMap<String, ArrayList<ReviewPhoto>> tabImageMap = new LinkedHashMap<>();
    /**
     * Static, so its value is shared by every instance and outlives this activity; the
     * tab-building code overwrites it, the share button strips its "(count)" suffix to get the
     * share type, and onImageSelected passes it to the pager.
     */
    public static String selectedTab = "All";
    /**
     * Position of selectedTab in tabImageMap's iteration order; it is sent to the pager with
     * selectedTab only when tabs exist.
     */
    public static int selectedIndex = 0;
    /**
     * Set from the "fromDetail" extra; when true the catalogue requests carry no "type" parameter,
     * share tracking uses the detail-page events, and the LabelHolder event in onImageSelected is
     * skipped.
     */
    private boolean fromDetail;
    /**
     * Set from "isFromPdf"; it switches loading to fetchProductImages or the "imageMap" extra,
     * keeps the top bar, hides the upload button, and makes image taps open
     * ProductGalleryFragment.
     */
    private boolean fromPdf = false;
    private boolean fromMarketplace = false;
    /**
     * Starts as an empty object so lookups on it return null instead of throwing when no
     * "vendorJSON" extra is given; its "compInfo" feeds parseCompany and getAskMobileParams and
     * its "footerInfo" gates setupFooter.
     */
    JSONObject vendorJson = new JSONObject();
    /**
     * Set to true only by parseVendorData when the reply has restrict_upload equal to "1"; nothing
     * resets it, and it hides the upload button and the pager footer.
     */
    private boolean restrictUpload;
    public String companyName;
    private FloatingActionButton fab;
    /**
     * Subset of the catalogue reply built by parseVendorData; it stays null until a reply arrives,
     * and onImageSelected forwards it to the pager as a JSON string only when non-empty.
     */
    private JSONObject newData = null;
    public String city;
    public String area;
    /**
     * parseVendorData appends to this list on each reply without clearing it, and onImageSelected
     * passes it to the pager as "listMsgpop" when non-empty.
     */
    ArrayList<ResultPageMessageModel> messageList = new ArrayList<>();
    /**
     * True when the "catlgType" extra equals "service" ignoring case; it selects the
     * "serviceCatalogue" request type unless fromMarketplace is also set.
     */
    private boolean serviceCatalogue = false;
    private View rootView;
    private TextView titleText;
    private TextView notificationCount;
    RelativeLayout progressLayout;
    private AppCompatImageView shareButton, backButton4;
    private LinearLayout footerLayout3;
    /**
     * Defaults to an empty ResultPageData so getters in the call and chat handlers have an object
     * to read before or without vendor data; parseCompany replaces it from compInfo.
     */
    ResultPageData company = new ResultPageData();
    private CardView rfqCard, callCard, whatsappCard;
    TextView rfqText, callText, whatsappText;
    LinearLayout callLayout;
    AppCompatImageView buttonIcon;
    /**
     * Set by setupFooter from footerInfo.results.msgpop and read later by the chat click handler
     * and by onActivityResult after login, so the chat action depends on setupFooter having run.
     */
    JSONObject msgPopObject;
    /**
     * Created lazily by the first BannerDataEvent that passes its checks, and used again by
     * BannerRefreshEvent to hide the popup.
     */
    private ChatPopupHelper popupHelper;



    /**
     * Requests the image catalogue for a docid while the progress layout shows. Offline, it hides
     * the progress, shows a toast and finishes, since the screen has nothing to display without
     * the reply. The reply comes to onJsonResponse, which branches on the same searchType passed
     * here, so that string decides how the reply is parsed.
     */
    private void fetchCatalogue(String docId, String searchType) {
        progressLayout.setVisibility(View.VISIBLE);
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
            requestMap.put("docid", docId);
            // The type is chosen by precedence: with fromMarketplace and serviceCatalogue both
            // true the request says "marketplace", with neither it says "catalogue", and with
            // fromDetail true no type is sent at all.
            if (!fromDetail) {
                if (fromMarketplace) {
                    requestMap.put("type", "marketplace");
                } else if (serviceCatalogue) {
                    requestMap.put("type", "serviceCatalogue");
                } else {
                    requestMap.put("type", "catalogue");
                }
            }

            // Reading extras is wrapped so that a failure skips only the optional catname and
            // national_catid parameters, and the request still goes out with docid and type.
            try {
                if (getIntent().getStringExtra("category_name") != null) {
                    requestMap.put("catname", getIntent().getStringExtra("category_name"));
                }
                // A national category id also adds fromres "1", so the two parameters are always
                // sent together.
                if (getIntent().getStringExtra("nationalCatId") != null) {
                    requestMap.put("national_catid", getIntent().getStringExtra("nationalCatId"));
                    requestMap.put("fromres", "1");
                }
            } catch (Exception e) {
            }


            ResultPageApi.getInstance().requestImages(HomepageUtils.getBaseUrl(), requestMap, ImageViewerActivity.this, searchType);
        } else {
            progressLayout.setVisibility(View.GONE);
            HomepageUtils.showToast(VectorApp.getInstance(),
                    VectorApp.getInstance().getResources().getString(R.string.txt____no_internet_connection));
            ImageViewerActivity.this.finish();
        }
    }

    /**
     * Sends the same docid, type, catname and national_catid parameters as fetchCatalogue;
     * onCreate calls it when the "new_catelog" extra is 1 and, for non-PDF screens, after showing
     * a passed-in image list to fetch only the vendor data.
     */
    private void fetchNewCatalogue(String docId, String searchType) {
        progressLayout.setVisibility(View.VISIBLE);
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
            requestMap.put("docid", docId);
            if (!fromDetail) {
                if (fromMarketplace) {
                    requestMap.put("type", "marketplace");
                } else if (serviceCatalogue) {
                    requestMap.put("type", "serviceCatalogue");
                } else {
                    requestMap.put("type", "catalogue");
                }
            }

            try {
                String logMessage = "image api call1 " + getIntent().getStringExtra("category_name");

                if (getIntent().getStringExtra("category_name") != null) {
                    requestMap.put("catname", getIntent().getStringExtra("category_name"));
                }
                if (getIntent().getStringExtra("nationalCatId") != null) {
                    requestMap.put("national_catid", getIntent().getStringExtra("nationalCatId"));
                    requestMap.put("fromres", "1");
                }
            } catch (Exception e) {
            }

            // With searchType "business_images_new" the reply is parsed by the tab-building branch
            // of onJsonResponse, which first stores vendor data and returns early if an image list
            // was passed in.
            ResultPageApi.getInstance().requestImages(HomepageUtils.getBaseUrl(), requestMap, ImageViewerActivity.this, searchType);
        } else {
            progressLayout.setVisibility(View.GONE);
            HomepageUtils.showToast(VectorApp.getInstance(),
                    VectorApp.getInstance().getResources().getString(R.string.txt____no_internet_connection));
            ImageViewerActivity.this.finish();
        }
    }

    /**
     * Classifies the footer from the button texts under callInfo and rfqInfo: 0 for none, 1 for
     * both, 2 for call only, 3 for quote request only. For example callInfo.btntxt "Call Now" with
     * no rfqInfo gives call text "Call Now" and quote text "", so the result is 2. setupFooter
     * calls this several times on the same object, so it has no side effects.
     */
    private int getFooterButtonMode(JSONObject results) {
        // A null or empty results object falls through to the final return, giving mode 0 and a
        // hidden footer.
        if (results != null && results.length() > 0) {
            String callBtnTxt = "";
            try {
                // A missing callInfo makes optJSONObject return null and the chained call throw;
                // the catch leaves the text empty so the button counts as absent.
                callBtnTxt = results.optJSONObject("callInfo").optString("btntxt", "");
            } catch (Exception e) {
            }
            String rfqBtnTxt = "";
            try {
                rfqBtnTxt = results.optJSONObject("rfqInfo").optString("btntxt", "");
            } catch (Exception e) {
            }
            try {
                // The both-present test has to come first; otherwise the single-button branches
                // below would claim a case where both texts are set.
                if (callBtnTxt.length() > 0 && rfqBtnTxt.length() > 0) {
                    return 1;
                } else if (callBtnTxt.equalsIgnoreCase("") && rfqBtnTxt.equalsIgnoreCase("")) {
                    return 0;
                } else if (!callBtnTxt.equalsIgnoreCase("")) {
                    return 2;
                } else if (!rfqBtnTxt.equalsIgnoreCase("")) {
                    return 3;
                }
            } catch (Exception e) {

            }


        }
        return 0;
    }

    /**
     * Bound to the back arrow in the top bar; it delegates to onBackPressed so the arrow and the
     * system back key behave the same.
     */
    private void openCallScreen(View view) {
        onBackPressed();
    }

    /**
     * Hides the inherited bottomBar and removes the toolbar container's margins; any lookup or
     * cast failure is ignored and leaves the layout as inflated. onCreate calls it only for
     * non-PDF screens.
     */
    private void hideTopBar() {
        try {
            RelativeLayout toolbarContainer = (RelativeLayout) findViewById(R.id.toolbarContainer);
            bottomBar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbarContainer.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            toolbarContainer.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }



    /**
     * Click target of the floating action button; it forwards to openUploadImage, which handles
     * the login check.
     */
    private void openFriendRatings(View view) {
        openUploadImage();
    }
    /**
     * Reads share_text and share_url from results.data of the share reply and passes them to
     * ShareManager with fixed remaining arguments. A reply without "results" throws on the chained
     * lookup; onResponseSuccess catches that, so nothing is shared.
     */
    private void handleShareResponse(JSONObject response) {

        if (response != null && response.length() > 0) {
            String logMessage =  "json====="+response;
            JSONObject innerObj = response.optJSONObject("results").optJSONObject("data");
            if (innerObj != null && innerObj.length() > 0) {
                String shareText = innerObj.optString("share_text");
                String encryptedUrl = innerObj.optString("share_url");
                try {
                    ShareManager.getInstance().shareContent(
                            ImageViewerActivity.this,
                            encryptedUrl,
                            shareText,
                            "",
                            "3",
                            null,
                            false);
                }catch (Exception e) {
                }


            }
        }
    }

    /**
     * Starts a call lead from the footer. When the company has a non-blank call link, a
     * CallRequest is filled from company fields and passed to DeepLinkRouter.openCallLink, and the
     * ActionInfo is not used. Otherwise the comma-separated numbers in info are collected in the
     * order toll-free, landline, mobile, virtual; one number is tracked and logged directly, and
     * several open a picker dialog.
     */
    private void handleCallAction(
            ActionInfo info,
            Activity mContext,
            String paidStatus,
            String docId,
            String compName, String methodType) {
        if (company != null && company.getCallLink() != null && company.getCallLink().trim().length() > 0) {
            CallRequest intentData = new CallRequest();
            intentData.setContractId(company.getContractId());
            intentData.setTitle(company.getTitle());
            intentData.setPaidStatus(company.getPaidStatus());
            intentData.setSearchId(company.getSearchId());
            intentData.setNationalCatId(company.getNationalCatId());
            try {
                intentData.setPhoneNumber(company.getPhoneNumber());
                // Phone number and company name are set in their own try so a failure there still
                // leaves the remaining request fields filled.
                intentData.setCompanyName(companyName);
            } catch (Exception e) {

            }
            intentData.setCategoryName(company.getCategoryName());
            intentData.setSmsEmailLink(company.getSmsEmailLink());
            intentData.setSearchReferrer(company.getSearchReferrer());
            intentData.setFromPage("pdetail");
            intentData.setPageName("b2b_pdp");
            intentData.setLeadType("call");
            // methodType is the button text, so a button labelled "Call Now" gives position
            // "gallery_Call Now".
            intentData.setPosition("gallery_"+methodType);
            DeepLinkRouter.getInstance().openCallLink(company.getCallLink(), intentData, mContext);
            return;
        }


        // A null info with no call link does nothing, because both branches below require it.
        if (info != null) {
            ArrayList<PhoneNumberData> numberList = new ArrayList<>();

            if (info.getTollfree() != null && info.getTollfree().trim().length() > 0) {
                // Splitting keeps each piece as written: "123, ,456" gives "123", " " and "456";
                // the blank piece is skipped by the trim test and the others are stored untrimmed,
                // so "123, 456" keeps the leading space in " 456".
                String[] mobList = info.getTollfree().split(",");
                if (mobList != null && mobList.length > 0) {
                    for (String number : mobList) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData numberData = new PhoneNumberData();
                            numberData.setNumber(number);
                            numberData.setType(PhoneNumberData.TYPE_TOLLFREE);
                            numberData.setDocId(docId);
                            numberData.setCompanyName(compName);
                            numberList.add(numberData);
                        }
                    }
                }
            }
            if (info.getLandline() != null
                    && info.getLandline().trim().length() > 0) {
                String[] mobList = info.getLandline().split(",");
                if (mobList != null && mobList.length > 0) {
                    for (String number : mobList) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData numberData = new PhoneNumberData();
                            numberData.setNumber(number);
                            numberData.setType(PhoneNumberData.TYPE_LANDLINE);
                            numberData.setDocId(docId);
                            numberData.setCompanyName(compName);
                            numberList.add(numberData);
                        }
                    }
                }
            }
            if (info.getMobile() != null
                    && info.getMobile().trim().length() > 0) {
                String[] mobList = info.getMobile().split(",");
                if (mobList != null && mobList.length > 0) {
                    for (String number : mobList) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData numberData = new PhoneNumberData();
                            numberData.setNumber(number);
                            numberData.setType(PhoneNumberData.TYPE_MOBILE);
                            numberData.setDocId(docId);
                            numberData.setCompanyName(compName);
                            numberList.add(numberData);
                        }
                    }
                }
            }
            if (info.getVirtualNumber() != null
                    && info.getVirtualNumber().trim().length() > 0) {
                String[] mobList = info.getVirtualNumber().split(",");
                if (mobList != null && mobList.length > 0) {
                    for (String number : mobList) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData numberData = new PhoneNumberData();
                            numberData.setNumber(number);
                            numberData.setType(PhoneNumberData.TYPE_VIRTUAL);
                            numberData.setDocId(docId);
                            numberData.setCompanyName(compName);
                            numberList.add(numberData);
                        }
                    }
                }
            }
            // Exactly one number skips the picker: the number is passed to LeadsTracker.trackCall
            // and a call-log request is posted to CallApiClient with the parameters built below.
            if (numberList.size() == 1) {

                LeadsTracker.getInstance().trackCall(ImageViewerActivity.this, numberList.get(0).getNumber());
                AnalyticsTracker analyticsTracker = null;
                try{
                    analyticsTracker = AnalyticsTracker.getInstance();
                    analyticsTracker.trackEvent("rstpg", "call");
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();

                    params.put("ll", "b2bsfdtlpg");
                    params.put("frmpg", "pdetail");
                    params.put("pstatus", paidStatus);
                    // The log takes contract id, company name and number from the single collected
                    // entry, so they reflect the docId and compName arguments rather than company
                    // fields.
                    params.put("contractid", numberList.get(0).getDocId());
                    params.put("companyName", numberList.get(0).getCompanyName());
                    params.put("phoneNo", numberList.get(0).getNumber());
                    params.put("city",
                            PrefUtil.getString(VectorApp.getInstance(), "jd_running_city", ""));
                    // The vnumber flag is "1" only when the single number came from the
                    // virtual-number field.
                    params.put("vnumber", numberList.get(0).getType().equals(PhoneNumberData.TYPE_VIRTUAL) ? "1" : "0");
                    params.put("wap", "1");
                    params.put("isdcode", "isdcode");
                    params.put("mobtyp", "2");
                    params.put("source", "2");
                    params.put("native", "1");
                    params.put("version", "1309");
                    // Country code, running city and user name come from stored preferences; the
                    // country code falls back to "+91" when unset.
                    params.put("concode", PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "+91"));
                    params.put("name", PrefUtil.getString(VectorApp.getInstance(), "jd_user_name", ""));
                    params.put("searchReferrer", company.getSearchReferrer());
                    params.put("bd", "2");
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), params, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                }catch(Exception e){
                }

                // getAskMobileParams is non-null only when compInfo.ask_mobile is "1"; those lead
                // parameters are then sent after the call log.
                if (getAskMobileParams()!=null && getAskMobileParams().length() > 0) {
                    HomepageUtils.sendLeadParams(getAskMobileParams());
                }

            } else if (numberList.size() > 0) {
                DisplayMetrics dm = new DisplayMetrics();
                mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                AnalyticsTracker analyticsTracker = null;
                try {
                    analyticsTracker = AnalyticsTracker.getInstance();
                    analyticsTracker.trackEvent("rstpg",
                            "numberlist");
                }catch (Exception e) {
                }
                // The dialog variant that takes extra parameters is used whenever ask_mobile lead
                // parameters exist, so the lead is sent from the dialog rather than here.
                if(getAskMobileParams() !=null && getAskMobileParams().length() > 0) {
                    DialogManager.getInstance().showNumbersWithParams(mContext, numberList, height, width, docId,
                            "rsltpge", paidStatus, getAskMobileParams());
                }else{
                    DialogManager.getInstance().showNumbers(mContext, numberList, height, width, docId, "rsltpge", paidStatus);
                }

            }
        }

    }

    /**
     * Extracts the parts of a catalogue reply the pager needs. newData is rebuilt from scratch on
     * each call with a fixed set of keys; missing string keys become "" through optString, while a
     * missing array or object puts null, which removes that key. msgpop entries are appended to
     * messageList and restrictUpload can be switched on.
     */
    private void parseVendorData(JSONObject catalogueJson) {
        newData = new JSONObject();
        try {
            newData.put("vertical_data", catalogueJson.optJSONArray("vertical_data"));
            newData.put("bd_params", catalogueJson.optJSONObject("bd_params"));
            newData.put("bd_detailshow", catalogueJson.optJSONObject("bd_detailshow"));
            newData.put("callalocation", catalogueJson.optString("callalocation"));
            newData.put("contact", catalogueJson.optString("contact"));
            newData.put("mobile", catalogueJson.optString("mobile"));
            newData.put("tollfree", catalogueJson.optString("tollfree"));
            newData.put("VNumber", catalogueJson.optString("VNumber"));
            newData.put("ask_mobile", catalogueJson.optString("ask_mobile"));
            newData.put("cancall", catalogueJson.optString("cancall"));
            newData.put("ds", catalogueJson.optString("ds"));
            newData.put("search_id", catalogueJson.optString("search_id"));



        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            // A msgpop entry is kept only if it has a non-empty "number" array and a non-empty
            // "chat" value; entries failing either test are skipped.
            JSONArray jsonArray = catalogueJson.optJSONArray("msgpop");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject innerObject = jsonArray.optJSONObject(i);
                    if (innerObject != null) {
                        JSONArray numberArray = innerObject.optJSONArray("number");
                        if (numberArray != null && numberArray.length() > 0 &&
                                innerObject.optString("chat", "").length() > 0 ) {
                            ResultPageMessageModel item = new ResultPageMessageModel();
                            item.setChatType(innerObject.optString("chat",""));
                            // Display fields are copied in their own try so a failure here still
                            // keeps the entry with its chat type and numbers.
                            try {
                                item.setText(innerObject.optString("text",""));
                                item.setUrl(innerObject.optString("wpurl",""));
                                item.setName(innerObject.optString("name",""));
                                item.setIcon(innerObject.optString("icon",""));
                                item.setShowFooter(innerObject.optString("showFooter",""));
                            }catch (Exception e) {
                            }
                            ArrayList<String> numList = new ArrayList<>();
                            // Each number is read with optString, so numeric JSON values are kept
                            // as their string form, for example 98765 becomes "98765".
                            for(int j=0;j<numberArray.length();j++) {
                                numList.add(numberArray.optString(j));
                            }
                            item.setmNumberList(numList);
                            messageList.add(item);

                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        try {
            // Only the exact string "1" turns restrictUpload on; other values leave it as it was.
            if(catalogueJson.optString("restrict_upload","").equals("1")) {
                restrictUpload = true;
            }
        }catch (Exception e) {

        }
    }

    /**
     * Fills the footer from catLogJson.footerInfo.results. It returns early unless vendorJson has
     * footerInfo and catLogJson has footerInfo.results. The chat card is shown when results.msgpop
     * is non-empty, then the footer mode from getFooterButtonMode decides which of the call and
     * quote cards appear, with their weights, colours, texts and click listeners. TxnButtons are
     * read by position: in mode 1 index 0 styles the call card and index 1 the quote card, in
     * modes 2 and 3 index 0 styles the single visible card, and the chat card uses index 2.
     */
    private void setupFooter(JSONObject catLogJson) {
        try {
            if (vendorJson.optJSONObject("footerInfo") == null) {
                return;
            }
            String logMessage = "data0 " + catLogJson;
            if (catLogJson.optJSONObject("footerInfo").optJSONObject("results") == null) {
                return;
            }
            final JSONObject results = catLogJson.optJSONObject("footerInfo").optJSONObject("results");
            // Stored in a field because the chat click handler and onActivityResult both read it
            // later to open the chat.
            msgPopObject = catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("msgpop");
            String logMessage1 = "data " + msgPopObject;
            if (msgPopObject != null && msgPopObject.length() > 0) {
                whatsappCard.setVisibility(View.VISIBLE);
                try {
                    // The chat card is styled from the third TxnButtons entry, so styling needs
                    // more than two entries; with two or fewer the chat card keeps its layout
                    // colours.
                    if (catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null
                            && catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() > 2) {
                        // The cast assumes the text view's background is a GradientDrawable; any
                        // other drawable throws here and the catch skips the chat styling only.
                        GradientDrawable drawable = (GradientDrawable) whatsappText.getBackground();
                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr").trim().length() > 0
                                ) {
                            drawable.setColor(Color.parseColor(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr")));
                        }

                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr").trim().length() > 0
                                ) {
                            whatsappText.setTextColor(Color.parseColor(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr")));
                        }
                    }
                }catch(Exception e) {
                    String logMessage2 = "Exception footer===" + e.getMessage();
                }
                whatsappText.setText(msgPopObject.optString("btntxt",""));
                // Logged-in users get lead parameters sent and the chat opened at once; others go
                // to LoginActivity with calledFrom "whats_app" under request code 994, and
                // onActivityResult repeats the same lead and chat steps after a successful login.
                whatsappCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(HomepageUtils.isLoggedIn()) {
                            JSONObject mObject = new JSONObject();
                            try {
                                mObject.put("frmpg", "pdetail");
                                mObject.put("magicname", "bdchat");
                                mObject.put("b2b", "2");
                                mObject.put("pagename", "b2b_pdp");
                                mObject.put("leadtype", "whatsapp");
                                mObject.put("position", "gallery_chat");
                                try {
                                    mObject.put("bcity", company.getBusinessCity());
                                    mObject.put("barea", company.getBusinessArea());
                                    mObject.put("city", PrefUtil.getString(VectorApp.getInstance(), "jd_user_city", ""));
                                    mObject.put("area", PrefUtil.getString(VectorApp.getInstance(), "jd_user_area", ""));
                                } catch (Exception e) {
                                }
                                try {
                                    mObject.put("sms_email_link", company.getSmsEmailLink());
                                } catch (Exception e) {
                                }
                                mObject.put("bd", "2");
                                // This check repeats the one above, so is_verified "1" is set on
                                // every lead sent from this branch.
                                if (HomepageUtils.isLoggedIn()) {
                                    mObject.put("is_verified", "1");
                                }
                                HomepageUtils.sendLeadParams(mObject);
                            }catch(Exception ex){
                            }
                            openWhatsapp(msgPopObject);
                        }else{

                            try {
                                Intent intent = new Intent(ImageViewerActivity.this, LoginActivity.class);
                                JSONObject verificationJSON = new JSONObject();
                                verificationJSON.put("calledFrom", "whats_app");
                                intent.putExtra("VERIFICATIONOBJ", verificationJSON.toString());
                                startActivityForResult(intent, 994);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }else {
                whatsappCard.setVisibility(View.GONE);
            }
            String logMessage5 = "footer info 1234===" + getFooterButtonMode(results);
            // Mode 0 means neither call nor quote text exists, so the whole footer row is hidden,
            // including a chat card that was just made visible.
            if (getFooterButtonMode(results) == 0) {
                footerLayout3.setVisibility(View.GONE);
            } else {
                footerLayout3.setVisibility(View.VISIBLE);
            }

            // Mode 1 shows both cards side by side; each card's layout weight comes from its info
            // object's "weight", so "2" for call and "1" for quote makes the call card twice as
            // wide.
            if (getFooterButtonMode(results) == 1) {
                callCard.setVisibility(View.VISIBLE);

                // A non-numeric weight throws in Float.parseFloat and is caught, leaving that
                // card's weight as inflated.
                try {
                    if (results.optJSONObject("callInfo").optString("weight", "1") != null &&
                            results.optJSONObject("callInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) callCard.getLayoutParams()).weight = Float.parseFloat(results.optJSONObject("callInfo").optString("weight", "1"));
                    }
                } catch (Exception e) {

                }

                try {
                    if (results.optJSONObject("rfqInfo").optString("weight", "1") != null &&
                            results.optJSONObject("rfqInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) rfqCard.getLayoutParams()).weight = Float.parseFloat(results.optJSONObject("rfqInfo").optString("weight", "1"));
                    }
                } catch (Exception e) {

                }
                try {
                    // Both call and quote styling read TxnButtons entries 0 and 1, so this branch
                    // needs more than one entry.
                    if (catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null
                            && catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() > 1) {
                        GradientDrawable drawable = (GradientDrawable) callLayout.getBackground();
                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0
                                ) {
                            drawable.setColor(Color.parseColor(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));
                        }

                        // A non-blank icon URL is loaded into buttonIcon through Glide with disk
                        // caching set to ALL; a blank one hides buttonIcon, and nothing here shows
                        // it again.
                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon").trim().length() > 0
                                ) {
                            DrawableRequestBuilder<String> stringRequest = Glide.with(VectorApp.getInstance())
                                    .load(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon"));
                            stringRequest.centerCrop();
                            stringRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                            stringRequest.dontAnimate();
                            stringRequest.placeholder(R.drawable.placeholder_image);
                            stringRequest.into(buttonIcon);

                        } else {
                            buttonIcon.setVisibility(View.GONE);
                        }
                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0
                                ) {
                            callText.setTextColor(Color.parseColor(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                        }
                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr").trim().length() > 0
                                ) {
                            rfqText.setTextColor(Color.parseColor(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr")));
                        }
                        // The quote card's colour is applied to rfqText's background, again cast
                        // to GradientDrawable.
                        GradientDrawable drawableRepfq = (GradientDrawable) rfqText.getBackground();
                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr").trim().length() > 0
                                ) {
                            drawableRepfq.setColor(Color.parseColor(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr")));
                        }
                    }
                }catch(Exception e) {
                }


                rfqCard.setVisibility(View.VISIBLE);
                callText.setText(results.optJSONObject("callInfo").optString("btntxt"));
                rfqText.setText(results.optJSONObject("rfqInfo").optString("btntxt"));
                // A call tap reads the first element of callInfo.btnval, maps its "l", "m", "t"
                // and "v" values to landline, mobile, toll-free and virtual numbers, and uses its
                // "paid" value, the "doc_id" extra and the button text as the remaining arguments
                // of handleCallAction.
                callCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject callInfo2 = (JSONObject) results.optJSONObject("callInfo").optJSONArray("btnval").get(0);
                            ActionInfo actionInfo = new ActionInfo();
                            actionInfo.setLandline(callInfo2.optString("l"));
                            actionInfo.setMobile(callInfo2.optString("m"));
                            actionInfo.setTollfree(callInfo2.optString("t"));
                            actionInfo.setVirtualNumber(callInfo2.optString("v"));
                            handleCallAction(actionInfo, ImageViewerActivity.this, callInfo2.optString("paid"), getIntent().getStringExtra("doc_id"), companyName, results.optJSONObject("callInfo").optString("btntxt"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                rfqCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The quote link is btnval with page, lead type and position appended;
                            // for btnval ending "?id=5" and button text "Get Quote" the result
                            // ends
                            // "?id=5&pagename=b2b_pdp&leadtype=get_best_price&position=gallery_Get
                            // Quote". The suffix starts with "&", so it assumes btnval already has
                            // a query.
                            String callBackUrl = results.optJSONObject("rfqInfo").optString("btnval", "") + "&pagename=b2b_pdp&leadtype=get_best_price&position=gallery_"+results.optJSONObject("rfqInfo").optString("btntxt");
                            // Logged-in users open the link in a web page; others go through
                            // openLoginForRfq, which receives the same link and the button text.
                            if (HomepageUtils.isLoggedIn()) {
                                HomepageUtils.openWebPage(ImageViewerActivity.this, callBackUrl, "");
                            } else {
                                HomepageUtils.openLoginForRfq(ImageViewerActivity.this,
                                        "", callBackUrl,results.optJSONObject("rfqInfo").optString("btntxt", ""));
                            }
                        } catch (Exception ex) {
                            try {
                                ex.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

            } else if (getFooterButtonMode(results) == 2) {
                // Mode 2 shows only the call card; its style comes from TxnButtons entry 0, so one
                // entry is enough here.
                footerLayout3.setVisibility(View.VISIBLE);
                callCard.setVisibility(View.VISIBLE);
                try {
                    if (results.optJSONObject("callInfo").optString("weight", "1") != null &&
                            results.optJSONObject("callInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) callCard.getLayoutParams()).weight = Float.parseFloat(results.optJSONObject("callInfo").optString("weight", "1"));
                    }
                } catch (Exception e) {

                }

                try {
                    if (catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null
                            && catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() >= 1) {
                        GradientDrawable drawable = (GradientDrawable) callLayout.getBackground();
                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0
                                ) {
                            drawable.setColor(Color.parseColor(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));
                        }

                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0
                                ) {
                            callText.setTextColor(Color.parseColor(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                        }

                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon").trim().length() > 0
                                ) {
                            DrawableRequestBuilder<String> stringRequest = Glide.with(VectorApp.getInstance())
                                    .load(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon"));
                            stringRequest.centerCrop();
                            stringRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                            stringRequest.dontAnimate();
                            stringRequest.placeholder(R.drawable.placeholder_image);
                            stringRequest.into(buttonIcon);

                        } else {
                            buttonIcon.setVisibility(View.GONE);
                        }
                    }
                }catch(Exception e) {
                    String logMessage6 = "Exception footer===3" + e.getMessage();
                }
                callText.setText(results.optJSONObject("callInfo").optString("btntxt"));
                // The quote card is hidden in this mode.
                rfqCard.setVisibility(View.GONE);
                callCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject callInfo2 = (JSONObject) results.optJSONObject("callInfo").optJSONArray("btnval").get(0);
                            ActionInfo actionInfo = new ActionInfo();
                            actionInfo.setLandline(callInfo2.optString("l"));
                            actionInfo.setMobile(callInfo2.optString("m"));
                            actionInfo.setTollfree(callInfo2.optString("t"));
                            actionInfo.setVirtualNumber(callInfo2.optString("v"));
                            handleCallAction(actionInfo, ImageViewerActivity.this, callInfo2.optString("paid"),getIntent().getStringExtra("doc_id"), companyName,results.optJSONObject("callInfo").optString("btntxt") );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

                // Clears any quote listener a previous run of setupFooter attached, since the card
                // is hidden in this mode.
                rfqCard.setOnClickListener(null);

            } else if (getFooterButtonMode(results) == 3) {
                // Mode 3 shows only the quote card, and here TxnButtons entry 0 styles it rather
                // than entry 1 as in mode 1.
                footerLayout3.setVisibility(View.VISIBLE);
                callCard.setVisibility(View.GONE);
                rfqCard.setVisibility(View.VISIBLE);
                try {
                    if (results.optJSONObject("rfqInfo").optString("weight", "1") != null &&
                            results.optJSONObject("rfqInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) rfqCard.getLayoutParams()).weight = Float.parseFloat(results.optJSONObject("rfqInfo").optString("weight", "1"));
                    }
                } catch (Exception e) {

                }


                try {
                    if (catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null
                            && catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() >= 1) {
                        GradientDrawable drawableRepfq = (GradientDrawable) rfqText.getBackground();
                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0
                                ) {
                            drawableRepfq.setColor(Color.parseColor(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));
                        }

                        if (((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr") != null &&
                                ((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0
                                ) {
                            rfqText.setTextColor(Color.parseColor(((JSONObject) catLogJson.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                        }
                    }
                }catch(Exception e) {
                }


                rfqText.setText(results.optJSONObject("rfqInfo").optString("btntxt"));
                // Clears any call listener a previous run attached, because the call card is
                // hidden in this mode.
                callCard.setOnClickListener(null);

                rfqCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String callBackUrl = results.optJSONObject("rfqInfo").optString("btnval", "") + "&pagename=b2b_pdp&leadtype=get_best_price&position=gallery_"+results.optJSONObject("rfqInfo").optString("btntxt");;
                            if (HomepageUtils.isLoggedIn()) {
                                HomepageUtils.openWebPage(ImageViewerActivity.this, callBackUrl, "");
                            } else {
                                HomepageUtils.openLoginForRfq(ImageViewerActivity.this,
                                        "", callBackUrl, results.optJSONObject("rfqInfo").optString("btntxt", ""));
                            }
                        } catch (Exception ex) {
                            try {
                                ex.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
            }
        }catch(Exception e) {
            try {
                e.printStackTrace();
            }catch(Exception ex) {
            }
        }

    }

    /**
     * Handles catalogue replies. Both branches first hide the progress layout. "business_images"
     * builds one flat photo list and adds ImageViewFragment. "business_images_new" stores vendor
     * data, then, unless an image list was passed in, builds one tab per key of "images", adds
     * ImageTabsFragment and picks the starting tab or image. Other search types are ignored apart
     * from hiding the progress.
     */
    @Override
    public void onJsonResponse(JSONObject response, String searchType) {
        progressLayout.setVisibility(View.GONE);
        if (searchType.equalsIgnoreCase("business_images")) {
            try {
                // Each image path is prefixed with the first "dn" entry: dn[0] "base/" and io
                // "a.jpg" give "base/a.jpg". getString throws when io, it or in is missing, which
                // ends the loop, and the outer catch then skips adding the fragment.
                JSONArray jArr = response.optJSONArray("dn");
                JSONArray array = response.optJSONArray("res");
                ReviewPhoto photo;
                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.getJSONObject(i);
                    photo = new ReviewPhoto();
                    photo.setImgUrl(jArr.optString(0).concat(object.getString("io")));
                    photo.setThumbnail(jArr.optString(0).concat(object.getString("it")));
                    photo.setImageName(object.getString("in"));
                    photo.setId(object.optString("id", ""));
                    photo.setUploadBy(object.optString("upload_by"));
                    photo.setCreateDate(object.optString("create_date"));
                    photo.setPid(object.optString("pid"));
                    // An id of "youtube_link" marks the item so onImageSelected opens the video
                    // player instead of the pager.
                    if (object.optString("id") != null && object.optString("id").equals("youtube_link")) {
                        photo.setYoutubeLink(true);
                    }
                    imageList.add(photo);
                }

                // Video entries are appended after all photos and use their thumb and url as
                // given, without the dn prefix.
                if (response.optJSONArray("Video") != null) {
                    JSONArray videoArray = response.optJSONArray("Video");
                    ReviewPhoto photoItem ;
                    for (int i = 0; i < videoArray.length(); i++) {
                        JSONObject photoObject = videoArray.optJSONObject(i);
                        photoItem = new ReviewPhoto();
                        photoItem.setThumbnail(photoObject.optString("thumb"));
                        photoItem.setVideoUrl(photoObject.optString("url"));
                        photoItem.setPid(photoObject.optString("pid"));
                        photoItem.setVideo(true);
                        if (photoObject.optString("id") != null && photoObject.optString("id").equals("youtube_link")) {
                            photoItem.setYoutubeLink(true);
                        }
                        imageList.add(photoItem);
                    }
                }

                // The same timestamp is given to the fragment and used as the VectorApp storage
                // key, and the list is stored before the transaction is committed, so the fragment
                // can look it up when it is created.
                Long timeMillSec = System.currentTimeMillis();
                imageFragment = ImageViewFragment.newInstance(timeMillSec, getIntent().getStringExtra("doc_id"), !fromPdf, false, false);
                VectorApp.getInstance().putReviews(imageList, timeMillSec);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.rootLayout, imageFragment, imageFragment.getClass().getName())
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (searchType.equalsIgnoreCase("business_images_new")) {
            String logMessage2 = "CATALOGUE_CALL_NEW respose ===" + response.optString("allnodes");

            try {
                parseVendorData(response);
                // the passed-in images are already shown, only the vendor data was needed
                if (getIntent().hasExtra("imagedata") && getIntent().getSerializableExtra("imagedata") != null) {
                    return;
                }
            } catch (Exception e) {
            }

            try {
                // Each key of "images" becomes one tab; when "images" is missing no tabs are
                // built, but the tab fragment is still added with an empty map.
                JSONObject imageJson = response.optJSONObject("images");
                if (imageJson != null) {
                    Iterator<String> imageKeys = imageJson.keys();
                    while (imageKeys.hasNext()) {
                        String key = imageKeys.next();
                        JSONObject innerObj = imageJson.optJSONObject(key);
                        ArrayList<ReviewPhoto> reviewsList = new ArrayList<>();
                        if (innerObj != null) {
                            try {
                                JSONArray jArr = innerObj.optJSONArray("dn");
                                JSONArray array = innerObj.optJSONArray("res");
                                ReviewPhoto photo;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    photo = new ReviewPhoto();
                                    // Entries whose "il" is "video" use "io" as the video URL and
                                    // "it" as the thumbnail without the dn prefix; the remaining
                                    // entries are prefixed images as in the flat list.
                                    if (object.optString("il") != null && object.optString("il").equalsIgnoreCase("video")) {
                                        photo.setThumbnail(object.optString("it"));
                                        photo.setVideoUrl(object.optString("io"));
                                        photo.setPid(object.optString("pid"));
                                        photo.setVideo(true);
                                    } else {
                                        photo.setImgUrl(jArr.optString(0).concat(object.getString("io")));
                                        photo.setThumbnail(jArr.optString(0).concat(object.getString("it")));
                                        photo.setImageName(object.getString("in"));
                                        photo.setId(object.optString("id", ""));
                                        photo.setUploadBy(object.optString("upload_by"));
                                        photo.setCreateDate(object.optString("create_date"));
                                        photo.setPid(object.optString("pid"));
                                    }

                                    if (object.optString("id") != null && object.optString("id").equals("youtube_link")) {
                                        photo.setYoutubeLink(true);
                                    }
                                    reviewsList.add(photo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            if (key != null && key.trim().length() > 0) {
                                // The label carries the count, so key "Interiors" with three
                                // entries becomes "Interiors(3)"; keys that are blank after
                                // trimming are not added as tabs.
                                tabImageMap.put(key + "(" + reviewsList.size() + ")", reviewsList);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                try {
                    final Long timeMillSec = System.currentTimeMillis();
                    // Hyphens in the requested tab name become spaces, so "office-interiors" is
                    // matched as "office interiors" against the tab labels.
                    String tabName = getIntent().getStringExtra("tabname") != null && getIntent().getStringExtra("tabname").trim().length() > 0 ? getIntent().getStringExtra("tabname").replaceAll("-", " ") : "";
                    tabFragment = ImageTabsFragment.newInstance(timeMillSec, tabName, getIntent().getStringExtra("doc_id"), fromPdf);
                    VectorApp.getInstance().putTabReviews(tabImageMap, timeMillSec);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.rootLayout, tabFragment, tabFragment.getClass().getName())
                            .commit();

                    // With a "pid" extra, tabs whose label starts with tabName update selectedTab,
                    // selectedIndex and reviewsList until one holds a photo with that pid, which
                    // sets itemPosition; an empty tabName matches every label.
                    if (getIntent().getStringExtra("pid") != null && getIntent().getStringExtra("pid").trim().length() > 0) {
                        if (tabImageMap != null) {
                            int itemPosition = -1;
                            ArrayList<ReviewPhoto> reviewsList=  null;
                            int tabPosition = 0;
                            for (Map.Entry<String, ArrayList<ReviewPhoto>> entry : tabImageMap.entrySet()) {
                                if (entry.getKey() != null &&  entry.getKey().startsWith(tabName)) {
                                    reviewsList = tabImageMap.get(entry.getKey());
                                    selectedTab = entry.getKey();
                                    // tabPosition counts every entry, matching or not, so
                                    // selectedIndex is the tab's position in the full map.
                                    selectedIndex = tabPosition;
                                    for(int itemIndex = 0 ;itemIndex <reviewsList.size() ;itemIndex++) {
                                        if(getIntent().getStringExtra("pid").equals(reviewsList.get(itemIndex).getPid())) {
                                            itemPosition = itemIndex;
                                            break;
                                        }
                                    }
                                    if (itemPosition >= 0) {
                                        break;
                                    }

                                }
                                tabPosition++;
                            }
                            // A found pid opens that photo straight away through onImageSelected,
                            // as if the user had tapped it.
                            if(itemPosition >= 0) {
                                onImageSelected(reviewsList.get(itemPosition), itemPosition, reviewsList);

                            }
                        }
                    }else {
                        try {
                            if (tabImageMap != null && tabImageMap.size() > 0) {
                                // Without a pid the first tab in map order becomes the selected
                                // one, with index 0.
                                selectedTab = tabImageMap.entrySet().iterator().next().getKey();
                                selectedIndex = 0;
                            }
                        }catch (Exception e) {
                        }
                    }

                    try {
                        // The fab is hidden here because restrictUpload is only known after
                        // parseVendorData has run on this reply.
                        if(restrictUpload) {
                            fab.setVisibility(View.GONE);
                        }
                    }catch(Exception e) {
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Resumes actions that were waiting for a login. Only request code 994 with result code 7 is
     * handled, and the user must be logged in and the returned VERIFICATIONOBJ must be a non-blank
     * JSON string. Its calledFrom value chooses the action: "whats_app" sends the chat lead and
     * opens the chat, "upload_image" opens the upload screen. Other codes or values do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 994) {
            if (resultCode == 7) {
                if (HomepageUtils.isLoggedIn()) {
                    if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null
                            && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                        try {
                            JSONObject verificationObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                            if (verificationObj.optString("calledFrom", "").equals("whats_app")) {
                                try {
                                    JSONObject mObject = new JSONObject();
                                    mObject.put("frmpg", "pdetail");
                                    mObject.put("magicname", "bdchat");
                                    mObject.put("b2b", "2");
                                    mObject.put("pagename", "b2b_pdp");
                                    mObject.put("leadtype", "whatsapp");
                                    mObject.put("position", "gallery_chat");
                                    try {
                                        mObject.put("bcity", company.getBusinessCity());
                                        mObject.put("barea", company.getBusinessArea());
                                        mObject.put("city", PrefUtil.getString(VectorApp.getInstance(), "jd_user_city", ""));
                                        mObject.put("area", PrefUtil.getString(VectorApp.getInstance(), "jd_user_area", ""));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        mObject.put("sms_email_link", company.getSmsEmailLink());
                                    } catch (Exception e) {
                                    }
                                    mObject.put("bd", "2");
                                    if (HomepageUtils.isLoggedIn()) {
                                        mObject.put("is_verified", "1");
                                    }
                                    HomepageUtils.sendLeadParams(mObject);
                                }catch(Exception e) {
                                }

                                // Uses msgPopObject saved by setupFooter; if it is null,
                                // openWhatsapp throws and the surrounding catch skips the chat.
                                openWhatsapp(msgPopObject);
                            }else if (verificationObj.optString("calledFrom", "").equals("upload_image")) {
                                if(HomepageUtils.isLoggedIn()) {
                                    openUploadImage();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        }

    }

    /**
     * The ContactsCallback methods are required by the interface and have empty bodies here.
     */
    @Override
    public void onContactSelected(String s, String s1, String s2) {

    }

    @Override
    public void onContactAdded(String s, String s1) {

    }

    /**
     * Routes ResponseListener replies: the share call goes to handleShareResponse with its errors
     * ignored, and "catalouge_pdp", compared case-sensitively and spelled as the request sends it,
     * goes to handleImagesResponse.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String searchType, int pageCheck) throws JSONException {
        if (searchType.equalsIgnoreCase(ResultPageFragment.SHARE_CALL)) {
            try {
                handleShareResponse(jsonObject);
            }catch (Exception e) {
            }
        }else if (searchType.equals("catalouge_pdp")) {
            handleImagesResponse(jsonObject);
        }
    }

    @Override
    public void onContactRemoved(String s, String s1) {

    }

    @Override
    public void onContactUpdated(String s, String s1) {

    }

    /**
     * Refreshes the cart count and the notification badge each time the screen returns. The badge
     * reads the country-keyed "NEW_NOTIFICATION_COUNT" preference: "150" shows "99+", "5" shows
     * "5", and "0" or an unset value hides it. A non-numeric value throws in Integer.parseInt and
     * the badge keeps its previous state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String country;
        country = PrefUtil.getValue(VectorApp.getInstance(), "jd_running_country");
            try {
                HomepageUtils.setCartCount(notificationCount, cartLayout, this);
            } catch (Exception e) {
            }

            try {
                if (Integer.parseInt(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                    notificationCount.setText("99+");
                    notificationCount.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                    notificationCount.setText(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", country), "0"));
                    notificationCount.setVisibility(View.VISIBLE);
                } else {
                    notificationCount.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }



    /**
     * An open navigation drawer is closed first and the screen stays. Otherwise the activity
     * finishes with a slide animation, and when HomepageUtils reports no back stack the home page
     * is opened first so the user does not leave the app.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            if (!HomepageUtils.hasBackStack(this)) {
                HomepageUtils.openHomePage(this);
                this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    /**
     * Sets up the screen and starts loading. The layout is inflated into the inherited container,
     * views are bound, intent extras set the origin flags, city, area, company and vendor JSON,
     * and then one load path runs. Listeners for share and upload are attached afterwards; the
     * flag fields must be set before the load path runs because the fetch methods read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedTab = "All";
        selectedIndex = 0;
        FrameLayout m_container = findViewById(R.id.container);
        rootView = getLayoutInflater().inflate(R.layout.activity_image_viewer, m_container);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        HomepageUtils.initActivity(this);
        setUpNavigation(this, this);

        View bottomView = findViewById(R.id.bottomView);
        bottomView.setVisibility(View.GONE);

        String logMessage = "new catelog value==" + getIntent().getIntExtra("new_catelog", 0);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.progressLayout);
        titleText = rootView.findViewById(R.id.titleText);
        notificationCount = (TextView) rootView.findViewById(R.id.notificationCount);
        cartLayout = (RelativeLayout) rootView.findViewById(R.id.cart_layout);
        shareButton = (AppCompatImageView) rootView.findViewById(R.id.shareButton);

        footerLayout3 = (LinearLayout) findViewById(R.id.footerFinal);
        rfqCard = (CardView) findViewById(R.id.rfqCard);
        callCard = (CardView) findViewById(R.id.callCard);
        whatsappCard = (CardView) findViewById(R.id.whatsappCard);
        rfqText = (TextView) findViewById(R.id.rfqText);
        callText = (TextView) findViewById(R.id.callText);
        whatsappText = (TextView) findViewById(R.id.whatsappText);
        callLayout = (LinearLayout) findViewById(R.id.callLayout);
        buttonIcon = (AppCompatImageView) findViewById(R.id.imageIcon2);

        String currentCountryCode = HomepageUtils.getCountryCode(ImageViewerActivity.this, PrefUtil.getValue(ImageViewerActivity.this, "jd_running_country"));
        // The share button is shown only when the running country's code equals "0091".
        if (currentCountryCode.equals("0091")) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        backButton4 = (AppCompatImageView) rootView.findViewById(R.id.backButton4);
        // The back arrow in the top bar calls openCallScreen, which leads to onBackPressed.
        backButton4.setOnClickListener(viewVal -> openCallScreen(viewVal));

        // City and area from the intent are used only when city is non-empty; in that case a
        // missing area stays null rather than falling back to the stored user area.
        if (getIntent().getStringExtra("city") != null && getIntent().getStringExtra("city").length() > 0) {
            city = getIntent().getStringExtra("city");
            if (getIntent().getStringExtra("area") != null && getIntent().getStringExtra("area").length() > 0) {
                area = getIntent().getStringExtra("area");
            }
        } else {
            city = PrefUtil.getString(VectorApp.getInstance(), "jd_user_city", "");
            area = PrefUtil.getString(VectorApp.getInstance(), "jd_user_area", "");
        }

        if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").length() > 0) {
            companyName = getIntent().getStringExtra("name");
            titleText.setText(companyName);
        }

        try {
            // These flags are only ever set to true here, so an absent or false extra keeps the
            // field's default.
            if (getIntent().getBooleanExtra("fromMp", false)) {
                fromMarketplace = getIntent().getBooleanExtra("fromMp", false);
            }
        } catch (Exception e) {
        }

        try {
            if (getIntent().getBooleanExtra("fromDetail", false)) {
                fromDetail = getIntent().getBooleanExtra("fromDetail", false);
            }
            if(getIntent().getBooleanExtra("isFromPdf", false)) {
                fromPdf = getIntent().getBooleanExtra("isFromPdf", false);
            }
        } catch (Exception e) {

        }

        // A malformed vendorJSON string is logged and leaves vendorJson empty and company at its
        // default, so footer and call features have no data.
        if (getIntent().getStringExtra("vendorJSON") != null && getIntent().getStringExtra("vendorJSON").trim().length() > 0) {
            try {
                vendorJson = new JSONObject(getIntent().getStringExtra("vendorJSON"));
                company = parseCompany(vendorJson.optJSONObject("compInfo"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (getIntent().getStringExtra("catlgType") != null && getIntent().getStringExtra("catlgType").length() > 0 &&
                    getIntent().getStringExtra("catlgType").equalsIgnoreCase("service")) {
                serviceCatalogue = true;
            }
        } catch (Exception e) {

        }
        // Load paths in order of precedence: PDF with an "imageMap" extra builds tabs locally, PDF
        // without one fetches product images, "new_catelog" 1 calls fetchNewCatalogue, an
        // "imagedata" extra shows that list first, and anything else calls fetchCatalogue.
        if(fromPdf) {

            // The tab map arrives as JSON and is read back through VectorApp's formParams with a
            // TypeToken for the LinkedHashMap of photo lists, so tab order follows the JSON order.
            if(getIntent().hasExtra("imageMap") && !getIntent().getStringExtra("imageMap").equals("")) {
                String imagesJson = getIntent().getStringExtra("imageMap");
                Type typeTest = new TypeToken<LinkedHashMap<String, ArrayList<ReviewPhoto>>>() {
                }.getType();
                tabImageMap = VectorApp.getInstance().formParams.fromJson(imagesJson, typeTest);
                final Long timeMillSec = System.currentTimeMillis();
                tabFragment = ImageTabsFragment.newInstance(timeMillSec, getIntent().getStringExtra("tabname") != null && getIntent().getStringExtra("tabname").trim().length() > 0 ? getIntent().getStringExtra("tabname").replaceAll("-", " ") : "", getIntent().getStringExtra("doc_id"), fromPdf);
                VectorApp.getInstance().putTabReviews(tabImageMap, timeMillSec);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.rootLayout, tabFragment, tabFragment.getClass().getName())
                        .commit();

                // No network reply exists on this path, so the footer is built from the passed-in
                // vendor JSON.
                setupFooter(vendorJson);
            }else {
                fetchProductImages(getIntent().getStringExtra("doc_id"),
                        "catalouge_pdp");
            }
        } else if (getIntent().getIntExtra("new_catelog", 0) == 1) {
            fetchNewCatalogue(getIntent().getStringExtra("doc_id"), "business_images_new");
        } else if (getIntent().hasExtra("imagedata")) {
            // The passed-in list is shown before any network call; the follow-up fetch is only for
            // vendor data, and its reply handler returns early because "imagedata" is present.
            if (getIntent().getSerializableExtra("imagedata") != null) {
                imageList = (ArrayList<ReviewPhoto>) getIntent().getSerializableExtra("imagedata");
                Long timeMillSec = System.currentTimeMillis();
                imageFragment = ImageViewFragment.newInstance(timeMillSec, getIntent().getStringExtra("doc_id"), !fromPdf, false, false);
                VectorApp.getInstance().putReviews(imageList, timeMillSec);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.rootLayout, imageFragment, imageFragment.getClass().getName())
                        .commit();
                try {
                    if(fromPdf) {
                        fetchProductImages(getIntent().getStringExtra("doc_id"),
                                "catalouge_pdp");
                    }else if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        fetchNewCatalogue(getIntent().getStringExtra("doc_id"), "business_images_new");
                    }
                } catch (Exception e) {
                }
            } else {
                // The "imagedata" key is present but holds null, so this falls back to the same
                // choice of fetch as the paths below.
                if(fromPdf) {
                    fetchProductImages(getIntent().getStringExtra("doc_id"),
                            "catalouge_pdp");
                }else if (getIntent().getIntExtra("new_catelog", 0) == 1) {
                    fetchNewCatalogue(getIntent().getStringExtra("doc_id"), "business_images_new");
                } else {
                    fetchCatalogue(getIntent().getStringExtra("doc_id"), "business_images_new");
                }

            }
        } else if(fromPdf) {
            fetchProductImages(getIntent().getStringExtra("doc_id"),
                    "catalouge_pdp");
        }  else if (getIntent().getIntExtra("new_catelog", 0) == 1) {
            fetchNewCatalogue(getIntent().getStringExtra("doc_id"), "business_images_new");
        } else {
            fetchCatalogue(getIntent().getStringExtra("doc_id"), "business_images_new");
        }

        // On tap, records a share event that depends on where the screen was opened from, then
        // builds a share URL from city, company name, area, doc id and the selected tab type and
        // posts it as the share call. The reply reaches onResponseSuccess under SHARE_CALL, which
        // passes it to handleShareResponse.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LeadsTracker tracker = LeadsTracker.getInstance();
                    // Detail-page origins log detail events, marketplace origins log catalogue
                    // events under "sf_catalogue", and the remaining origins also post a
                    // "image_gallery_share" NamedValue before logging under b2bCataloguePage.
                    if (fromDetail) {
                        try {
                            tracker.trackDetailEvent("top_share", "dtlpg", city, area,
                                    getIntent().getStringExtra("search_id"),
                                    getIntent().getStringExtra("paid_status"),
                                    getIntent().getStringExtra("doc_id"),
                                    getIntent().getStringExtra("name"),
                                    getIntent().getStringExtra("ds"),
                                    getIntent().getStringExtra("searchreferal"),
                                    0);
                            tracker.sendSignupContract("top_share", "dtlpg", city, area,
                                    getIntent().getStringExtra("search_id"),
                                    getIntent().getStringExtra("paid_status"),
                                    getIntent().getStringExtra("doc_id"),
                                    getIntent().getStringExtra("name"),
                                    getIntent().getStringExtra("ds"),
                                    getIntent().getStringExtra("searchreferal"),
                                    0);
                        } catch (Exception ex) {
                        }
                    } else {
                        try {
                            if (fromMarketplace) {
                                tracker.trackCatalogueEvent("top_share", "sf_catalogue", city, area,
                                        getIntent().getStringExtra("search_id"),
                                        getIntent().getStringExtra("paid_status"),
                                        getIntent().getStringExtra("doc_id"),
                                        getIntent().getStringExtra("name"),
                                        getIntent().getStringExtra("ds"),
                                        getIntent().getStringExtra("searchreferal"),
                                        0);
                                tracker.sendContractsLead("top_share", "sf_catalogue", city, area,
                                        getIntent().getStringExtra("search_id"),
                                        getIntent().getStringExtra("paid_status"),
                                        getIntent().getStringExtra("doc_id"),
                                        getIntent().getStringExtra("name"),
                                        getIntent().getStringExtra("ds"),
                                        getIntent().getStringExtra("searchreferal"),
                                        0);
                            } else {
                                try {
                                    EventBus.getDefault().post(new NamedValue("image_gallery_share"));
                                } catch (Exception e) {

                                }
                                tracker.trackDetailEvent("top_share", DeepLinkRouter.b2bCataloguePage, city, area,
                                        getIntent().getStringExtra("search_id"),
                                        getIntent().getStringExtra("paid_status"),
                                        getIntent().getStringExtra("doc_id"),
                                        getIntent().getStringExtra("name"),
                                        getIntent().getStringExtra("ds"),
                                        getIntent().getStringExtra("searchreferal"),
                                        0);
                                tracker.sendSignupContract("top_share", DeepLinkRouter.b2bCataloguePage, city, area,
                                        getIntent().getStringExtra("search_id"),
                                        getIntent().getStringExtra("paid_status"),
                                        getIntent().getStringExtra("doc_id"),
                                        getIntent().getStringExtra("name"),
                                        getIntent().getStringExtra("ds"),
                                        getIntent().getStringExtra("searchreferal"),
                                        0);
                            }
                        } catch (Exception ex) {
                        }
                    }

                } catch (Exception e) {
                }
                // The share type is the selected tab label without its count: "Interiors(3)" gives
                // "Interiors", while "All", which has no "(", gives "".
                String mSelectedString = selectedTab;
                String type = "";
                try{
                    if (mSelectedString.contains("(")) {
                        type = mSelectedString.substring(0, mSelectedString.indexOf("("));
                        String logMessage = "type="+type +" mSelectedString="+mSelectedString;
                    }
                }catch(Exception e) {
                }
                try {
                    String areaStr = "";
                    // A null or empty area becomes "", so the URL segment reads "<company> in "
                    // followed directly by the path.
                    if (area != null && area.length() > 0) {
                        areaStr = area;
                    }

                    String docId = getIntent().getStringExtra("doc_id");
                    try {
                        // Dots in the doc id become hyphens, so "a.b.c" becomes "a-b-c"; a null
                        // doc id throws, is caught, and stays null.
                        docId = docId.replace(".", "-");
                    }catch (Exception e) {
                    }

                    // Three URL shapes are used: a detail-page photos path, a marketplace
                    // catalogue path ending with a source parameter, and a default catalogue path;
                    // all carry newAddress, search and type parameters.
                    String encryptedUrl = ((fromDetail) ? ("https://www.catalog.example/" + city + "/" + companyName + " in " + areaStr + "/" + docId + "_BZDET/photos?" + "newAddress=" + areaStr + "&search=" + companyName + "&type=" + type) : ((fromMarketplace) ? ("https://www.catalog.example/shop-online/" + city + "/" + companyName + " in " + areaStr + "/" + docId + "_BZDET/catalogue/photos?" + "newAddress=" + areaStr + "&search=" + companyName + "&type=" + type + "&source=sf_catalogue") : ("https://www.catalog.example/mart/" + city + "/" + companyName + " in " + areaStr + "/" + docId + "_BZDET/catalogue/photos?" + "newAddress=" + areaStr + "&search=" + companyName + "&type=" + type)));

                    // Every space becomes a hyphen in the whole URL, query included, so "Blue Shop
                    // in Main Road" turns into "Blue-Shop-in-Main-Road".
                    encryptedUrl = encryptedUrl.replace(" ", "-");
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("case", "insert");
                    params.put("name", PrefUtil.getString(VectorApp.getInstance(), "jd_user_name", ""));
                    params.put("wap", "1");
                    // The URL is encoded with Uri.encode before it is posted as a parameter.
                    params.put("url", Uri.encode(encryptedUrl));
                    String logMessage = "shareMap"+params;
                    AnalyticsTracker.getInstance().postRequest(HomepageUtils.getBaseUrl(),
                            params, ResultPageFragment.SHARE_CALL,
                            ImageViewerActivity.this);
                }catch (Exception e) {
                }
            }
        });

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

       try {
           CricketTickerManager.getInstance().reset();
       }catch(Exception e) {
       }
        // Non-PDF screens hide the bottom bar and clear the toolbar margins; PDF screens keep
        // them.
        if(!fromPdf) {
            hideTopBar();
        }
        try {
            // Clears any notification posted with id 201 when this screen opens; a missing service
            // is ignored.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.cancel(201);
        }catch (Exception e) {
        }

        fab = (FloatingActionButton)findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFriendRatings(view);
            }
        });

        // Upload is hidden for screens opened from reviews or from a PDF; a restrictUpload reply
        // can also hide it later.
        if(getIntent().getBooleanExtra("isFromReview",false) || fromPdf) {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the reviews VectorApp holds under this activity's own "time" extra, which the caller
     * set when it stored the list; without that extra the key is 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        try {
            VectorApp.getInstance().removeCachedReviews(getIntent().getLongExtra("time", 0));
        } catch (Exception e) {
        }
    }

    /**
     * Handles a tap on an image in either fragment, also called directly when a pid in the intent
     * matches a photo. After tracking, PDF screens open ProductGalleryFragment with every image
     * URL of the list, "youtube_link" items open the video player, and all other items open
     * ImageSlidingPager at the tapped index. Tracking failures are ignored so navigation still
     * happens.
     */
    @Override
    public void onImageSelected(ReviewPhoto photo, int index, ArrayList<ReviewPhoto> images) {
            try {
                LeadsTracker tracker = LeadsTracker.getInstance();
                if(fromMarketplace) {
                    tracker.trackCatalogueEvent("image", "sf_catalogue",
                            city,
                            area,
                            getIntent().getStringExtra("search_id"),
                            getIntent().getStringExtra("paid_status"),
                            getIntent().getStringExtra("doc_id"),
                            getIntent().getStringExtra("name"),
                            getIntent().getStringExtra("ds"),
                            getIntent().getStringExtra("searchreferal"), 0);
                }
                if (fromPdf) {
                    try {
                        AnalyticsTracker analyticsTracker = null;
                        analyticsTracker = AnalyticsTracker.getInstance();
                        // PDF galleries log the tapped index in the action name, so index 2 is
                        // logged as "main_catalogue_2".
                        analyticsTracker.trackEvent("b2b_pdp_gallery",
                                "main_catalogue_" + index);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!fromDetail) {
                    EventBus.getDefault().post(new LabelHolder(photo.getPid()));
                }
            } catch (Exception e) {
            }


        if(fromPdf ) {

                // The gallery receives URLs in the list's order, and the "position" extra below is
                // the tapped index into that same list.
                ArrayList<String> imageUrls = new ArrayList<>();
                for(int i=0;i<images.size();i++) {
                    imageUrls.add(images.get(i).getImgUrl());
                }
                ProductGalleryFragment productGallery = new ProductGalleryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("pid", getIntent().getStringExtra("pid"));
                bundle.putString("productname",  getIntent().getStringExtra("productname"));
                bundle.putStringArrayList("imgSet",  imageUrls);
                bundle.putString("docid", getIntent().getStringExtra("doc_id"));
                bundle.putString("CITY", city);
                bundle.putString("name", getIntent().getStringExtra("name"));
                bundle.putString("vendorCity",  city);
                bundle.putString("vendorArea",  getIntent().getStringExtra("area"));
                bundle.putString("bd","2");
                bundle.putBoolean("isFromPdf",true);
                bundle.putInt("position",index);
                try {
                    bundle.putString("vendorJSON", vendorJson.toString());
                }catch(Exception e){
                }
                VectorApp.getInstance().openFragmentScreen(ImageViewerActivity.this,
                        productGallery, bundle, "b2bdetailimageviewer",new JSONObject());
        }else {
            // The video id is read from the "v" query parameter after decoding each pair; for a
            // query "v=abc123?t=5" the value "abc123?t=5" is cut at "?" to "abc123". A URL without
            // a query, or a pair without "=", throws and is caught, and no player opens.
            if (photo.isYoutubeLink()) {
                try {
                    URL url = new URL(photo.getVideoUrl());
                    Map<String, String> qMap = new LinkedHashMap<String, String>();
                    String query = url.getQuery();
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        qMap.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                    }
                    String id = qMap.get("v");

                    if (id.contains("?")) {
                        String[] splitLink;
                        splitLink = id.split("\\?");
                        id = splitLink[0];
                    }

                    Intent intent = new Intent(ImageViewerActivity.this, MovieYouTubePlayer.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key", id);
                    intent.putExtra("setresult", false);
                    intent.putExtra("isFromProductVideo", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                } catch (Exception e) {

                }
            } else {
                Intent intent = new Intent(this, ImageSlidingPager.class);
                // one timestamp both keys the cached list and is handed to the pager
                long timeMillSec = System.currentTimeMillis();
                intent.putExtra("time", timeMillSec);
                VectorApp.getInstance().putReviews(images, timeMillSec);
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("area", getIntent().getStringExtra("area"));
                intent.putExtra("doc_id", getIntent().getStringExtra("doc_id"));
                intent.putExtra("position", index);
                intent.putExtra("fromMp", fromMarketplace);
                intent.putExtra("tabname", selectedTab);
                intent.putExtra("city", city);
                intent.putExtra("fromDetail", fromDetail);
                // isFromImageSlider starts as true for non-PDF screens and is forced to false
                // below for screens opened from reviews and when uploads are restricted.
                intent.putExtra("isFromImageSlider", (!fromPdf));
                intent.putExtra("isFromReview", getIntent().getBooleanExtra("isFromReview",false));
                if (getIntent().getBooleanExtra("isFromReview", false)) {
                    intent.putExtra("isFromImageSlider", false);
                }
                if (getIntent().getStringExtra("catlgType") != null && getIntent().getStringExtra("catlgType").length() > 0) {
                    intent.putExtra("catlgType", getIntent().getStringExtra("catlgType"));
                }
                if (newData != null && newData.length() > 0) {
                    intent.putExtra("newData", newData.toString());
                }

                if (messageList.size() > 0) {
                    intent.putExtra("listMsgpop", messageList);
                }
                // The pager reads tabs from VectorApp.resultsByCategory; a new LinkedHashMap is
                // stored, so later changes to tabImageMap do not change the pager's map, although
                // the photo lists are shared.
                if (tabImageMap.size() > 0) {
                    VectorApp.getInstance().resultsByCategory = new LinkedHashMap<>(tabImageMap);
                    intent.putExtra("selectedIndex", selectedIndex);
                    intent.putExtra("selectedTab", selectedTab);
                }
                // Restricted uploads hide the pager's footer and turn off its slider mode.
                if(restrictUpload) {
                    intent.putExtra("isFromImageSlider",false);
                    intent.putExtra("hideFooter",true);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }

        }
    }

    /**
     * Builds the lead parameters sent when compInfo.ask_mobile is exactly "1": sms_email_link from
     * compInfo, bd "1" when opened from a result page and "2" otherwise, is_verified for logged-in
     * users, and the company's search referrer. It returns null for any other value and when
     * compInfo, ask_mobile or smsemaillink is missing, since getJSONObject and getString throw and
     * the catch falls through.
     */
    public JSONObject getAskMobileParams() {
        try {
            if ("1".equals(vendorJson.getJSONObject("compInfo").getString("ask_mobile"))) {
                JSONObject param = new JSONObject();
                param.put("sms_email_link", vendorJson.getJSONObject("compInfo").getString("smsemaillink"));
                if (getIntent().getBooleanExtra("fromResultPage", false)) {
                    param.put("bd", "1");
                } else {
                    param.put("bd", "2");
                }
                if (HomepageUtils.isLoggedIn()) {
                    param.put("is_verified", "1");
                }
                param.put("ask_mobile", "1");
                param.put("searchReferrer", company.getSearchReferrer());

                return param;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Requests product images for the docid and the "pid" extra from the product base URL, showing
     * the progress layout. The reply arrives through onResponseSuccess, which sends the
     * "catalouge_pdp" type used by every caller to handleImagesResponse.
     */
    public void fetchProductImages(String docid, String searchType) {
        progressLayout.setVisibility(View.VISIBLE);
        LinkedHashMap<String, String> nameValuePair = new LinkedHashMap<>();
        nameValuePair.put("searchType", "get_prod_images");
        nameValuePair.put("docid", docid);
        nameValuePair.put("pagename", "b2b_pdp");
        nameValuePair.put("city", city);
        nameValuePair.put("pid", getIntent().getStringExtra("pid"));
        ResultPageApi.getInstance().requestProductImages(HomepageUtils.getProductBaseUrl(), nameValuePair, ImageViewerActivity.this, searchType, -1);
    }

    /**
     * Handles the product-image reply for PDF screens. It stores vendor data, builds the footer,
     * returns if an image list was passed in, and otherwise builds tabs from "images" as the
     * new-catalogue branch of onJsonResponse does. Unlike that branch, it keeps hyphens in the tab
     * name and does not change selectedTab or selectedIndex.
     */
    public void handleImagesResponse(JSONObject catLogJson) {
        progressLayout.setVisibility(View.GONE);
        try {
            parseVendorData(catLogJson);
            // setupFooter runs before the early return so the footer appears even when the images
            // came with the intent.
            setupFooter(vendorJson);
            // the passed-in images are already shown, only the vendor data was needed
            if (getIntent().hasExtra("imagedata") && getIntent().getSerializableExtra("imagedata") != null) {
                return;
            }
        } catch (Exception e) {
        }

        try {
            JSONObject imageJson = catLogJson.optJSONObject("images");
            if (imageJson != null) {
                Iterator<String> imageKeys = imageJson.keys();
                while (imageKeys.hasNext()) {
                    String key = imageKeys.next();
                    JSONObject innerObj = imageJson.optJSONObject(key);
                    ArrayList<ReviewPhoto> reviewsList = new ArrayList<>();
                    if (innerObj != null) {
                        try {
                            JSONArray jArr = innerObj.optJSONArray("dn");
                            JSONArray array = innerObj.optJSONArray("res");
                            ReviewPhoto photo;
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                photo = new ReviewPhoto();
                                if (object.optString("il") != null && object.optString("il").equalsIgnoreCase("video")) {
                                    photo.setThumbnail(object.optString("it"));
                                    photo.setVideoUrl(object.optString("io"));
                                    photo.setPid(object.optString("pid"));
                                    photo.setVideo(true);
                                } else {
                                    photo.setImgUrl(jArr.optString(0).concat(object.getString("io")));
                                    photo.setThumbnail(jArr.optString(0).concat(object.getString("it")));
                                    photo.setImageName(object.getString("in"));
                                    photo.setId(object.optString("id", ""));
                                    photo.setUploadBy(object.optString("upload_by"));
                                    photo.setCreateDate(object.optString("create_date"));
                                    photo.setPid(object.optString("pid"));
                                }

                                if (object.optString("id") != null && object.optString("id").equals("youtube_link")) {
                                    photo.setYoutubeLink(true);
                                }
                                reviewsList.add(photo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (key != null && key.trim().length() > 0) {
                            tabImageMap.put(key + "(" + reviewsList.size() + ")", reviewsList);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            try {
                final Long timeMillSec = System.currentTimeMillis();
                // The tab name is used exactly as given here, so "office-interiors" would not
                // match a label "office interiors".
                String tabName = getIntent().getStringExtra("tabname") != null && getIntent().getStringExtra("tabname").trim().length() > 0 ? getIntent().getStringExtra("tabname") : "";
                tabFragment = ImageTabsFragment.newInstance(timeMillSec, tabName, getIntent().getStringExtra("doc_id"), fromPdf);
                VectorApp.getInstance().putTabReviews(tabImageMap, timeMillSec);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.rootLayout, tabFragment, tabFragment.getClass().getName())
                        .commit();

                if (getIntent().getStringExtra("pid") != null && getIntent().getStringExtra("pid").trim().length() > 0) {
                    if (tabImageMap == null) {
                        return;
                    }
                    int itemPosition = -1;
                    ArrayList<ReviewPhoto> reviewsList=  null;
                    // Every tab whose label starts with tabName replaces reviewsList until one
                    // contains the pid, whose position itemPosition records; an empty tabName
                    // matches every tab.
                    for (Map.Entry<String, ArrayList<ReviewPhoto>> entry : tabImageMap.entrySet()) {
                        if (entry.getKey() != null &&  entry.getKey().startsWith(tabName)) {
                            reviewsList = tabImageMap.get(entry.getKey());
                            for(int itemIndex = 0 ;itemIndex <reviewsList.size() ;itemIndex++) {
                                if(getIntent().getStringExtra("pid").equals(reviewsList.get(itemIndex).getPid())) {
                                    itemPosition = itemIndex;
                                    break;
                                }
                            }
                            if (itemPosition >= 0) {
                                break;
                            }

                        }
                    }
                    if(itemPosition >= 0) {
                        onImageSelected(reviewsList.get(itemPosition), itemPosition, reviewsList);

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a ResultPageData from the compInfo JSON by copying many optional fields. A blank or
     * missing docid returns an empty object at once, and any exception, including a null argument,
     * is logged and also gives an empty object. Nested sections such as vertical actions,
     * catalogue, attributes, video and specs are parsed only when present with the expected JSON
     * type.
     */
    public ResultPageData parseCompany(JSONObject data) {

        try {
            ResultPageData resultData = new ResultPageData();
            if (data.optString("docid", "").trim().length() <= 0) {
                return resultData;
            }
            resultData.setOrigImage(data.optString("orig_image", ""));
            // The title field holds the docid value, and handleCallAction later copies getTitle
            // into the CallRequest.
            resultData.setTitle(data.optString("docid"));
            resultData.setNationalCatId(data.optString("ncatid"));
            resultData.setName(data.optString("name"));
            resultData.setNameLn(data.optString("nameln"));
            resultData.setSearchPrefix(data.optString("distance"));
            resultData.setPhone(data.optString("NewAddress"));

            resultData.setNewAddress(data.optString("NewAddress"));
            resultData.setNewAddressLn(data.optString("NewAddressln"));

            resultData.setCompLat(data.optString("complat"));

            resultData.setCompLong(data.optString("complong"));
            resultData.setPaidStatus(data.optString("paidStatus"));

            resultData.setCompRating(data.optString("compRating"));

            resultData.setVerified(data.optString("verified"));
            resultData.setRateThis(data.optString("rateThis"));

            resultData.setPdg(data.optString("pdg"));


            resultData.setRelatedCategory(data.optString("mappointer"));

            resultData.setCallAllocation(data.optString("callalocation", ""));

            // opstring is stored as its JSON text only when it is an object; a string or array
            // value leaves it unset.
            if (data.opt("opstring") != null && data.opt("opstring") instanceof JSONObject) {
                if (data.optJSONObject("opstring") != null) {
                    resultData.setOpString(data.optJSONObject("opstring").toString());
                }

            }


            resultData.setArea(data.optString("area"));
            resultData.setOpenNow(data.optInt("opennow"));
            resultData.setType(data.optString("type"));
            resultData.setVNumber(data.optString("VNumber"));

            resultData.setTotalReviews(data.optString("totalReviews"));
            resultData.setVideo(data.optString("video"));
            resultData.setCity(data.optString("city"));
            resultData.setThumbnail(data.optString("thumbnail"));
            resultData.setCanCall(data.optString("cancall"));

            try {
                // linefive is either an object, mapped to LineFiveObject through formParams, or a
                // plain value stored with optString; a mapping failure leaves both unset.
                if (data.opt("linefive") != null && data.opt("linefive") instanceof JSONObject) {
                    JSONObject mObject = data.optJSONObject("linefive");
                    resultData.setLineFiveObject(VectorApp.getInstance().formParams.fromJson(mObject.toString(), LineFiveObject.class));
                } else {
                    resultData.setLineFive(data.optString("linefive"));
                }
            }catch (Exception e) {
            }
            resultData.setLineFiveColor(data.optString("linefivecolor"));
            resultData.setNewAdd(data.optString("newadd"));

            resultData.setPhotoCount(data.optString("photocnt"));

            resultData.setNewAddColor(data.optString("newaddcolor"));

            resultData.setPSeparator(data.optString("p_separator"));

            resultData.setRfqLink(data.optString("rfqlink"));
            resultData.setCompName(data.optString("compName"));

            resultData.setPid(data.optString("pid"));
            resultData.setCompanyName(data.optString("compName"));
            resultData.setAskMobile(data.optString("ask_mobile"));
            resultData.setPdesc(data.optString("pdesc"));
            resultData.setPdescText(data.optString("pdesc_text"));
            resultData.setSpecs(data.optString("specs"));
            resultData.setSmsEmailLink(data.optString("smsemaillink"));
            try {
                resultData.setNoPrice(data.optString("noprice"));
            }catch(Exception e) {
            }
            resultData.setDisBold(data.optString("disbold"));

            resultData.setVerticalName(data.optString("vertical_name"));
            resultData.setPeOffer(data.optString("pe_offer"));

            // Action buttons are read from vertical.<vertical_name>.actionurl, so vertical_name
            // must already be set above; a "val" array becomes the parameter's values list only
            // when non-empty.
            if ((data.opt("vertical") != null) && (data.opt("vertical") instanceof JSONObject)) {
                if (data.optJSONObject("vertical") != null) {
                    if (data.optJSONObject("vertical").optJSONObject(resultData.getVerticalName()) != null) {
                        JSONArray array = data.optJSONObject("vertical").optJSONObject(resultData.getVerticalName()).optJSONArray("actionurl");

                        ArrayList<SearchParam> actionList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject study_object = array.optJSONObject(i);
                            SearchParam param = new SearchParam();
                            param.setButtonText(study_object.optString("button_text", ""));
                            param.setButtonUrl(study_object.optString("button_url", ""));
                            if (study_object.optJSONArray("val") != null && study_object.optJSONArray("val").length() > 0) {
                                ArrayList<String> valList = new ArrayList<>();
                                for (int j = 0; j < study_object.optJSONArray("val").length(); j++) {
                                    String item = study_object.optJSONArray("val").optString(j);
                                    valList.add(item);
                                }
                                param.setValues(valList);

                            }
                            actionList.add(param);
                        }
                        resultData.setActionList(actionList);
                    }
                }
            }
            if (data.optJSONArray("viewchange") != null) {
                ArrayList<Integer> changeList = new ArrayList<>();
                // optInt turns each entry into an int, giving 0 for values that cannot be read as
                // a number.
                for (int i = 0; i < data.optJSONArray("viewchange").length(); i++) {
                    changeList.add(data.optJSONArray("viewchange").optInt(i));
                }
                resultData.setViewChange(changeList);
            }

            if (data.optJSONArray("dimages") != null) {
                ArrayList<String> imageList = new ArrayList<>();
                for (int i = 0; i < data.optJSONArray("dimages").length(); i++) {
                    imageList.add(data.optJSONArray("dimages").optString(i));
                }
                resultData.setDImages(imageList);
            }

            // Each vertical_data element is mapped to VerticalDataBean and the raw array is kept
            // as well; a failure inside the loop leaves both unset, and the rest of the company
            // data is still parsed.
            if (data.optJSONArray("vertical_data") != null) {
                try {

                    Gson jsonMapper = new Gson();
                    JSONArray verticalArray = data.optJSONArray("vertical_data");
                    if (verticalArray != null && !verticalArray.toString().isEmpty() && verticalArray.length() > 0) {
                        ArrayList<VerticalDataBean> list = new ArrayList<>();
                        for (int i = 0; i < verticalArray.length(); i++) {
                            VerticalDataBean dataBean = jsonMapper.fromJson(verticalArray.optJSONObject(i).
                                    toString(), VerticalDataBean.class);
                            if (dataBean != null) {
                                list.add(dataBean);
                            }
                        }
                        resultData.setVerticalData(list);
                        resultData.setVerticalDataArray(verticalArray);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            resultData.setTotJdReviews(data.optString("totJdReviews"));

            // Catalogue lists dn, thumbnails and res are set only for non-empty arrays, and the
            // total defaults to 0 when "tot" is missing.
            if ((data.opt("catalogue") != null) && (data.opt("catalogue") instanceof JSONObject)) {
                if (data.optJSONObject("catalogue") != null) {
                    JSONObject catalogueObject = data.optJSONObject("catalogue");

                    CatalogueInfo catalogueInfo = new CatalogueInfo();
                    if (catalogueObject.has("dn")) {
                        if (catalogueObject.get("dn") instanceof JSONArray) {
                            if (catalogueObject.optJSONArray("dn") != null && catalogueObject.optJSONArray("dn").length() > 0) {
                                ArrayList<String> dnList = new ArrayList<>();
                                for (int i = 0; i < catalogueObject.optJSONArray("dn").length(); i++) {
                                    String item = catalogueObject.optJSONArray("dn").optString(i);
                                    dnList.add(item);
                                }
                                catalogueInfo.setDn(dnList);
                            }
                        }
                    }
                    if (catalogueObject.has("thumbnails")) {
                        if (catalogueObject.get("thumbnails") instanceof JSONArray) {
                            if (catalogueObject.optJSONArray("thumbnails") != null && catalogueObject.optJSONArray("thumbnails").length() > 0) {
                                ArrayList<String> thumbnailsList = new ArrayList<>();
                                for (int i = 0; i < catalogueObject.optJSONArray("thumbnails").length(); i++) {
                                    String item = catalogueObject.optJSONArray("thumbnails").optString(i);
                                    thumbnailsList.add(item);
                                }
                                catalogueInfo.setThumbnails(thumbnailsList);
                            }
                        }
                    }

                    if (catalogueObject.has("res")) {
                        if (catalogueObject.get("res") instanceof JSONArray) {
                            if (catalogueObject.optJSONArray("res") != null && catalogueObject.optJSONArray("res").length() > 0) {
                                ArrayList<CatalogueItem> resList = new ArrayList<>();
                                for (int i = 0; i < catalogueObject.optJSONArray("res").length(); i++) {
                                    CatalogueItem item = new CatalogueItem();
                                    item.setValue(catalogueObject.optJSONArray("res").optString(i));
                                    resList.add(item);
                                }
                                catalogueInfo.setResults(resList);
                            }
                        }
                    }
                    catalogueInfo.setTotal(catalogueObject.optInt("tot", 0));
                    resultData.setCatalogue(catalogueInfo);
                }
            }

            if ((data.opt("attr_data") != null) && (data.opt("attr_data") instanceof JSONObject)) {
                if (data.optJSONObject("attr_data") != null) {
                    JSONObject attrObject = data.optJSONObject("attr_data");
                    SearchPageModel studyHall = new SearchPageModel();

                    studyHall.setNode1(attrObject.optString("node1", ""));
                    studyHall.setNode2(attrObject.optString("node2", ""));
                    studyHall.setNode1Font(attrObject.optString("node1font", ""));
                    studyHall.setNode2Font(attrObject.optString("node2font", ""));
                    if (attrObject.optJSONObject("node1color") != null) {
                        PageMeta pageMeta = new PageMeta();
                        pageMeta.setColour(attrObject.optJSONObject("node1color").optString("colour", ""));
                        pageMeta.setImg(attrObject.optJSONObject("node1color").optString("img", "0"));
                        studyHall.setNode1Color(pageMeta);
                    }

                    try {
                        JSONArray array = attrObject.optJSONArray("node3");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Only the first four node3 entries are kept, one per setter;
                                // further entries are ignored.
                                if (i == 0) {
                                    studyHall.setNode3First(array.optString(i));
                                } else if (i == 1) {
                                    studyHall.setNode3Second(array.optString(i));
                                } else if (i == 2) {
                                    studyHall.setNode3Third(array.optString(i));
                                } else if (i == 3) {
                                    studyHall.setNode3Fourth(array.optString(i));
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                    resultData.setAttrData(studyHall);
                }
            }

            try {
                // vid_node may be an object or an array; the array form uses its first element,
                // and in both cases formParams maps it to VideoItem.
                if (data.optJSONObject("vid_node") != null) {
                    JSONObject vidObject = data.optJSONObject("vid_node");
                    if (vidObject != null) {
                        resultData.setVidNode(VectorApp.getInstance().formParams.fromJson(vidObject.toString(), VideoItem.class));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (data.optJSONArray("vid_node") != null) {
                    JSONArray arr = data.optJSONArray("vid_node");
                    JSONObject vidObject;
                    vidObject = arr.optJSONObject(0);

                    if (vidObject != null) {
                        resultData.setVidNode(VectorApp.getInstance().formParams.fromJson(vidObject.toString(), VideoItem.class));
                    }
                }
            } catch (Exception e) {

            }

            resultData.setFavFlag(data.optInt("favflag"));
            resultData.setPriceRange(data.optString("pricerange"));
            resultData.setDiscountOffer(data.optString("discount_Offer"));
            resultData.setJadooPic(data.optString("Jadoopic"));
            // The "an" object supplies toll-free, mobile and landline numbers only, so an
            // ActionInfo built here has no virtual number.
            if ((data.opt("an") != null) && (data.opt("an") instanceof JSONObject)) {
                if (data.optJSONObject("an") != null) {
                    ActionInfo actionInfo = new ActionInfo();
                    JSONObject actionObject = data.optJSONObject("an");
                    actionInfo.setTollfree(actionObject.optString("t", ""));
                    actionInfo.setMobile(actionObject.optString("m", ""));
                    actionInfo.setLandline(actionObject.optString("l", ""));
                    resultData.setActionInfo(actionInfo);
                }
            }

            try {
                // specs is stored earlier as its raw text through optString and, when it is a
                // non-empty array, also as parsed ProductResultPageSpecsList items; the list is
                // set only if at least one element parsed.
                if (data.optJSONArray("specs") != null && data.optJSONArray("specs").length() > 0) {
                    JSONArray array = data.optJSONArray("specs");
                    List<com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList> extroList = new ArrayList<>();
                    for (int k = 0; k < array.length(); k++) {
                        JSONObject extroObject = array.optJSONObject(k);
                        if (extroObject != null) {
                            extroList.add(VectorApp.getInstance().formParams.fromJson(extroObject.toString(),
                                    ProductResultPageSpecsList.class));

                        }
                    }
                    if(extroList.size()>0) {
                        resultData.setSpecsList(extroList);
                    }
                }
            }catch(Exception e) {

            }

            resultData.setShareDtUrl(data.optString("sharedt_url"));

            return resultData;
        }catch(Exception e) {
            e.printStackTrace();
        }
        return new ResultPageData();
    }

    public void openWhatsapp(JSONObject data1) {
        String wpUrl =  data1.optString("wpurl", "");
        if(wpUrl != null) {
            try {
                if (wpUrl.trim().length() > 0) {
                    Map<String, String> qMap = new LinkedHashMap<String, String>();
                    URL url = new URL(wpUrl);
                    String query = url.getQuery();
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        qMap.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                    }
                    // count marks the first pair, which is joined without a leading "&".
                    int count = 0;
                    wpUrl = "whatsapp://send?";
                    for (Map.Entry<String, String> entry : qMap.entrySet()) {
                        if (count == 0) {
                            wpUrl = wpUrl + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        } else {
                            wpUrl = wpUrl + "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());

                        }
                        count = count + 1;

                    }
                }
            } catch (Exception e) {
            }

            try {
                Intent sendIntent = JdWebClient.toBrowsableIntent(Intent.parseUri(wpUrl,
                        Intent.URI_ANDROID_APP_SCHEME));
                PackageManager manager = getPackageManager();
                if (sendIntent.resolveActivity(manager) != null) {
                    startActivity(sendIntent);
                }

            } catch (Exception e) {
            }
        }

    }

    /**
     * Opens the upload screen for logged-in users after logging an "add_photo" event, passing doc
     * id and company name with NEW_TASK and CLEAR_TOP flags. Others are sent to LoginActivity with
     * calledFrom "upload_image" under request code 994, and onActivityResult calls this method
     * again after a successful login.
     */
    public void openUploadImage() {
        try{
            if (HomepageUtils.isLoggedIn()) {
                try {
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put(AnalyticsTracker.PAGE_KEY,
                            "image_gallery");
                    dataMap.put(AnalyticsTracker.ACTION_KEY,
                            "add_photo");
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                    analyticsTracker.trackEvents(dataMap);
                }catch(Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ImageViewerActivity.this, UploadImageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("docid", getIntent().getStringExtra("doc_id"));
                intent.putExtra("ll", "add_photo");
                intent.putExtra("li", "upload_photo");
                intent.putExtra("compName", companyName);
                startActivity(intent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);

            } else {


                Intent intent = new Intent(ImageViewerActivity.this, LoginActivity.class);
                JSONObject verificationJSON = new JSONObject();
                try {
                    verificationJSON.put("calledFrom", "upload_image"
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", verificationJSON.toString());
                startActivityForResult(intent, 994);
            }
        }catch(Exception e) {
        }

    }

    /**
     * For share events from the catalogue page, builds a NamedValue named "share_" plus the label,
     * so label "copy" gives "share_copy", and passes it to the default EventBus; other pages are
     * ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final StringPair event) {
        try {
            if (event.getFirst().equals(DeepLinkRouter.b2bCataloguePage)) {
                EventBus.getDefault().post(new NamedValue("share_" + event.getSecond()));
            }
        } catch (Exception e) {
        }
    }
    /**
     * Shows the chat popup when the event carries at least one item and VectorApp.pendingRequests
     * is not 3; the helper is created on first use and attached to popupContainer and
     * main_content.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerDataEvent event) {
        try {
            if (event.getData() != null && event.getData().getItems() != null && event.getData().getItems().size() > 0 &&  (VectorApp.getInstance().pendingRequests != 3)) {
                if (popupHelper == null) {
                    popupHelper = new ChatPopupHelper(ImageViewerActivity.this);
                }
                popupHelper.showPopup(bottomSheetContainer, (RelativeLayout) findViewById(R.id.main_content),
                        ImageViewerActivity.this, event.getData());
            }
        } catch (Exception e) {
        }
    }
    /**
     * Hides the popup when pendingRequests is 3, using the same threshold that blocks showing it
     * above; if no popup was created, nothing happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerRefreshEvent event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (popupHelper != null && (VectorApp.getInstance().pendingRequests == 3)) {
                        popupHelper.hidePopup();

                    }
                }
            });
        }catch (Exception e) {
        }
    }

    /**
     * Session events refresh the user session, with any failure ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvent event) {
        try {
            refreshUserSession();
        } catch (Exception e) {
        }
    }
    /**
     * Failures of the catalogue and product-image types hide the progress, show an error toast and
     * close the screen unless an image list was passed in; other failure types are not handled here.
     */
    @Override
    public void onResponseFailure(String searchType) {

        if (searchType.equalsIgnoreCase("business_images") || searchType.equalsIgnoreCase("business_images_new")
                || searchType.equals("catalouge_pdp")) {
            progressLayout.setVisibility(View.GONE);
            HomepageUtils.showToast(VectorApp.getInstance(),
                    VectorApp.getInstance().getResources().getString(R.string.txt____something_went_wrong));
            if (!(getIntent().hasExtra("imagedata") && getIntent().getSerializableExtra("imagedata") != null)) {
                ImageViewerActivity.this.finish();
            }
        }


    }
}

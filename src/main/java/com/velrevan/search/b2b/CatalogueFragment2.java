/*
 * Drives a catalogue screen for one business, covering payment redirection, chat, sharing, footer
 * button choice and navigation to product details or in-store search. Most methods read state that
 * other code fills in first, such as docId, companyName, cityName, catalogueName, compData,
 * msgPopInfo, and the tabItems list that runs parallel to viewPager pages. The fromFlow flag
 * switches retry, logo, share and search-in-store between a marketplace path and a common
 * catalogue path. Sharing is two steps: shareCatalogue posts the page URL with shareUrlRequestCode
 * and this fragment as listener, and shareResultText turns a reply's results.data into a share
 * sheet.
 */
package com.velrevan.search.b2b;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.detailpage.BusinessSummary;
import com.velrevan.search.detailpage.detailsbean.CompnayInfoNew;
import com.velrevan.search.detailpage.detailsbean.FooterInfo;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.MRatingBar;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.json.JSONObject;
import android.app.Activity;
import android.util.DisplayMetrics;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.social.events.DisablePauseEvent;
import android.text.TextUtils;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import com.velrevan.search.detailpage.detailsbean.AttrDataBean;
import com.velrevan.search.marketplace.ui.OffersFragment;
import org.json.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.velrevan.search.eraserMap.controller.MainActivity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.animation.TranslateAnimation;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.Color;
import com.velrevan.search.detailpage.detailsbean.TxnButton;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.PageMeta;
import java.util.Iterator;
import android.app.Dialog;
import android.widget.Toast;
import androidx.annotation.Nullable;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.fingerprint.KeyguardHelper;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.jdpayupi.JdPaySendMoneyConfirmationActivity;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.InternalWebview;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.tracking.StringPair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.app.FragmentManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.social.events.RefreshEvent2;
import java.net.URL;
import java.net.URLDecoder;
import com.velrevan.search.webview.JdWebClient;

// Fragment that presents a business catalogue: its views, share and chat actions,
// and navigation to product results.
public class CatalogueFragment2 extends Fragment implements ResponseListener, CatalogueCallback, LockStateListener {

    AppCompatImageView cartButton;
    AppCompatImageView closeButton;
    AppCompatImageView callButton2;
    /**
     * Icon of transaction button 2 in footer types 1 and 3. It is made visible as soon as a
     * non-blank URL is requested.
     */
    AppCompatImageView closeButton2;
    AppCompatImageView mapButton;
    AppCompatImageView attrIconLeft;
    /**
     * Card bound to transaction button 1. Its visibility follows that entry's li label, and its
     * click listener is rebound on every call for footer types 1, 2 and 3.
     */
    private CardView headerCard;
    AppCompatImageView attrIconRight;
    /**
     * Card bound to transaction button 0. Its visibility also gates the delayed prompt, which
     * fires only while this card is visible.
     */
    private CardView contactCard;
    AppCompatImageView hiddenBadge;
    /**
     * Card bound to transaction button 2. Types 1 and 3 set its weight from that entry, and its
     * listener dispatches on entry 2's li.
     */
    private CardView actionCard;
    /**
     * Icon of transaction button 1. It stays in its prior visibility unless that entry has a
     * non-blank icon URL and the list has at least three entries.
     */
    AppCompatImageView favoriteButton;
    private FooterInfo footerInfo;
    AppCompatImageView callButton;
    /**
     * Holds the redirection URL copied in openRedirectionUrl; it is set and read within that one
     * call.
     */
    private String pendingLink;
    /**
     * docId and companyName are read only by logFloatingLead here. The request and the number
     * items take their ids from the passed record instead.
     */
    String docId;
    String companyName;
    String area;
    /**
     * Index of the page most recently selected through the page listener; stays 0 until a page is
     * selected.
     */
    public int selectedPosition;
    String companyPic;
    String companyArea;
    String companyPhone;
    /**
     * Passed together with dividerView to HomepageUtils.checkDailyPrompt by the delayed check at
     * the end of applyFooterInfo.
     */
    private TextView priceText;
    private TextView discountText;
    private TextView offerText;
    private View viewstatusbar;
    /**
     * Business data read by shareCatalogue under keys such as spincode, data_city, city, area,
     * paidStatus, docid and name. openProductResultPage forwards it whole as comp_data when it is
     * non-empty.
     */
    public JSONObject compData;
    /**
     * Hidden for type 0 and made visible by the same delayed runnable that animates cardView.
     */
    private View contentView;
    /**
     * These default to empty strings and are overwritten only when the matching argument key is
     * present or, for LAT and LON, non-blank.
     */
    public String searchId;
    /**
     * Its current item index picks the tab whose title decides the points key.
     */
    public ViewPager viewPager;
    /**
     * Chat settings that onChatClicked reads outside any try, so it must be set before a chat
     * click is handled.
     */
    private FooterInfo.Msgpop msgPopInfo;
    public String dataSource;
    private RecyclerView recyclerView;
    LinearLayout attrLayout;
    LinearLayout detailsLayout;
    CenterLayoutManager layoutManager;
    /**
     * Its background must be a GradientDrawable, because button 2's fill and stroke are written
     * onto it. Any other drawable type makes the cast throw and ends the enclosing styling block.
     */
    LinearLayout bottomLayout;
    private CataloguePagerAdapter pagerAdapter;
    /**
     * Background holder for button 1's fill and stroke in types 1, 2 and 3. In types 2 and 3 it
     * also receives button 1's layout weight in place of headerCard.
     */
    LinearLayout chatLayout;
    private TabAdapter tabAdapter;
    LinearLayout ratingLayout;
    /**
     * Hidden for footer type 0 and also handed to the delayed prompt check.
     */
    private View dividerView;
    /**
     * Stored only through setTabSearchHost.
     */
    private TabSearchCallback tabHelper;
    private ShimmerFrameLayout shimmerLayout;
    RelativeLayout detailsContainer;
    RelativeLayout bottomBar;
    TextView titleText;
    TextView categoryText;
    TextView footerTitle;
    TextView addressView;
    /**
     * Label of transaction button 1. Type 2 forces it visible when text is present, and type 3
     * also hides it when the text is blank.
     */
    TextView timingText;
    TextView addressText;
    MRatingBar ratingBar;
    ImageView bannerImage;
    /**
     * Icon of transaction button 0, loaded through Glide rather than ImageLoader. It is made
     * visible before the request starts.
     */
    ImageView firstButtonIcon;
    /**
     * Slid up from below by the delayed animation for every non-zero footer type, and hidden for
     * type 0.
     */
    CardView cardView;
    LinearLayout footerLayout;
    TextView distanceText;
    LinearLayout callButtonLayout;
    TextView addressText2;
    /**
     * Background holder for button 0's fill and stroke, cast to GradientDrawable in types 1 and 2.
     */
    LinearLayout addressLayout;
    /**
     * Label of transaction button 2. Type 3 shows or hides it depending on whether that entry has
     * text.
     */
    TextView distanceText2;
    /**
     * Outer container of the footer bar. It is hidden for type 0 and shown right away for every
     * other type, before the card slide-in begins.
     */
    LinearLayout bottomBarLayout;
    TextView phoneText;
    AppCompatImageView backButton;
    /**
     * Tab key mapped by getTabSection; it must be non-null there, because a switch on a null
     * String throws.
     */
    private String preselectedTab;
    /**
     * Indexed by viewPager.getCurrentItem(), so its order must match the pager's pages.
     */
    ArrayList<TabInfo> tabItems = new ArrayList<TabInfo>();
    String cityName = "";
    public String cityLabel = "";
    public String area2 = "";
    public String pincode = "";
    public String latitude = "";
    public String longitude = "";
    public String searchQuery = "";
    public SavedAddress address = null;
    /**
     * Used in URLs only after all whitespace is removed and the text is lowercased.
     */
    String catalogueName = "";
    /**
     * Sent unchanged into every allocated CallRequest through setAskMobile.
     */
    private String askMobile = "0";
    /**
     * Sent unchanged into every allocated CallRequest through setSmsEmailLink.
     */
    private String smsEmailLink = "";
    /**
     * When this holds a non-blank product name, it replaces the tapped item as modeldata in
     * openProductResultPage.
     */
    ResultPageData model = new ResultPageData();
    /**
     * Set to true only when a "modeldata" argument is present; onResponseSuccess checks it before
     * parsing a replacement model from the response.
     */
    boolean hasModel = false;
    /**
     * Footer type from the latest applyFooterInfo call. A value of 0 hides the bar, while 1, 2 and
     * 3 select which cards show and which entries are styled and bound.
     */
    int tabIndex = 0;
    /**
     * Last tag passed to handleTag.
     */
    public String catalogueNcid = "";
    /**
     * Sent as the "bd" value in chat tracking and product detail arguments.
     */
    public String bdFlag = "2";
    public String productId = "";
    /**
     * Index of the last tab whose name contains "About us"; stays 0 when no tab matches.
     */
    public int aboutUsIndex = 0;
    private Boolean fromAutoSuggest = Boolean.FALSE;
    /**
     * True selects the marketplace branch in retry, logo, share and search-in-store handling.
     */
    public boolean fromFlow = false;
    /**
     * Added to both load requests only when extraKey is non-empty.
     */
    private String extraKey = "";
    private String extraValue = "";
    /**
     * Every key is copied into the tab request except stype, spcall and sffilter.
     */
    public JSONObject extraJson = null;
    /**
     * Copied into CallRequest and lead logs. It is added to the API and analytics parameter maps
     * only when it is non-blank.
     */
    public String searchReferrer = "";
    /**
     * Replaced by a non-empty from_page argument, then set to "" when it is blank or equals
     * "google" in any case.
     */
    public String fromPage = "others";
    /**
     * Source of the business fields in sendCatalogueTrackingData.
     */
    CompnayInfoNew companyInfo = null;
    /**
     * actionButton is parsed from "compInfo_new.an", callNumber takes the "paidStatus" string, and
     * callDetails holds the parsed company summary.
     */
    FooterInfo.Btnval actionButton = null;
    String callNumber = "";
    BusinessSummary callDetails = null;
    private boolean intentCalled = false;

    /**
     * Does nothing unless redirection_url is non-empty. optString returns an empty string for a
     * missing key, so the length test is the real gate.
     */
    private void openRedirectionUrl(JSONObject fObjobj) {
        if (fObjobj.optString("redirection_url") != null && fObjobj.optString("redirection_url").length() > 0) {
            pendingLink = fObjobj.optString("redirection_url");

            try {
                // The analytics call sits in its own try, so a logging failure never blocks the
                // launch below.
                HashMap<String, String> objMap = new HashMap<String, String>();
                objMap.put(AnalyticsTracker.PAGE_NAME_KEY, "b2bcatalogue");
                objMap.put(AnalyticsTracker.ACTION_KEY, "jdpay");
                AnalyticsTracker.getInstance().logMap(objMap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (pendingLink != null && pendingLink.length() > 0) {
                Intent intent = new Intent(getActivity(), UpiDeepLinking.class);
                intent.putExtra("url", pendingLink);
                intent.putExtra("frmlaunchinternal", true);

                try {
                    // The company picture is passed only when it is non-blank after trimming.
                    if (companyPic != null && companyPic.trim().length() > 0) {
                        intent.putExtra("comppic", companyPic);
                    }
                } catch (Exception ex) {

                }

                intent.putExtra("frmlaunchinternal", true);


                // A contains test, so a URL with a path such as .../jdpay2/x also sets fromjdpay.
                if (pendingLink.contains("/jdpay") || pendingLink.contains("/jdpay2")) {
                    intent.putExtra("fromjdpay", true);
                }
                // Needs the fragment to be attached, since getActivity() is dereferenced here.
                getActivity().startActivity(intent);

            }


        }
    }


    /**
     * Builds a chat lead object and hands it to HomepageUtils.logSmsLink. If companyInfo or its
     * results are missing, the outer catch swallows the error and nothing is logged at all.
     */
    private void sendCatalogueTrackingData() {
        JSONObject fObjj = new JSONObject();

        try {
            fObjj.put("frmpg", "catalog");
            fObjj.put("magicname", "bdchat");
            fObjj.put("bd", bdFlag);
            fObjj.put("b2b", "1");
            fObjj.put("bcity", companyInfo.getResults().getCity());
            fObjj.put("barea", companyInfo.getResults().getArea());

            // The inner try lets a failure on one business field drop only the fields after it in
            // this block, including bpncdbd. The rest of the object is still logged.
            try {
                fObjj.put("docid", companyInfo.getResults().getDocid());
                fObjj.put("paidstatus", companyInfo.getResults().getPaidStatus());
                fObjj.put("did", companyInfo.getResults().getDocid());
                fObjj.put("ask_mobile", companyInfo.getResults().getAskMobile());
                fObjj.put("ncatid", companyInfo.getResults().getNational_catid());
                fObjj.put("bpncdbd", pincode);

            } catch (Exception ex) {

            }


            try {
                // The user's saved city and area default to empty strings when no preference
                // exists.
                fObjj.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
                fObjj.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", ""));
            } catch (Exception ex) {

            }


            // is_verified is added only for a complete profile; otherwise the key is absent rather
            // than "0".
            if (HomepageUtils.isUserProfileComplete()) {
                fObjj.put("is_verified", "1");
            }

            if (searchReferrer != null && searchReferrer.trim().length() > 0) {
                fObjj.put("searchReferrer", searchReferrer);
            }
            HomepageUtils.logSmsLink(fObjj);
        } catch (Exception ex) {

        }
    }



    /**
     * Classifies the footer from two texts: the call button text and the RFQ button value. Both
     * present returns 1, call only returns 2, RFQ only returns 3, and neither returns 0. A null
     * footerInfo also returns 0. For example, call text "Call" with an empty RFQ value gives 2. A
     * missing nested object leaves that text empty instead of throwing.
     */
    private int getFooterButtonType(FooterInfo footerInfo) {
        if (footerInfo != null) {
            String callTxt = "";
            try {
                if (footerInfo.getResults().getCallInfo().getBtntxt() != null && footerInfo.getResults().getCallInfo().getBtntxt().length() > 0) {
                    callTxt = footerInfo.getResults().getCallInfo().getBtntxt();
                }
            } catch (Exception e) {

            }
            String bestPriceTxt = "";

            try {
                if (footerInfo.getResults().getRfqInfo().getBtnval() != null && footerInfo.getResults().getRfqInfo().getBtnval().length() > 0) {
                    bestPriceTxt = footerInfo.getResults().getRfqInfo().getBtnval();
                }
            } catch (Exception e) {

            }
            try {
                String footerinfo = "footer info 1234 calltext====" + callTxt + "bestPricetext===" + bestPriceTxt;
                if (callTxt.length() > 0 && bestPriceTxt.length() > 0) {
                    return 1;
                } else if (callTxt.equalsIgnoreCase("") || bestPriceTxt.equalsIgnoreCase("")) {
                    if (callTxt.equalsIgnoreCase("") && bestPriceTxt.equalsIgnoreCase("")) {
                        return 0;
                    } else if (!callTxt.equalsIgnoreCase("")) {
                        return 2;
                    } else if (!bestPriceTxt.equalsIgnoreCase("")) {
                        return 3;
                    }
                }
            } catch (Exception e) {
            }

        }
        return 0;
    }

    // Maps the preselected tab key to its section label
    private String getTabSection() {

        // Matching is case-sensitive. "aboutus" and "About us" both map to "about us", but
        // lowercase "products" falls to the default and yields "".
        switch (preselectedTab) {
            case "services":
                return "services";
            case "aboutus":
            case "About us":
                return "about us";
            case "Products":
                return "products";
            case "videos":
                return "videos";
            case "home":
                return "catalogue";
            default:
                return "";
        }

    }

    /**
     * Builds the site path city/company/docId_BZDET/catalogue/name/ and then turns spaces into
     * hyphens. For example, cityName "New Delhi", companyName "Acme Traders" and catalogueName
     * "Steel Pipes" give segments New-Delhi, Acme-Traders and steelpipes.
     */
    private String buildCatalogueUrl() {
        String url = "https://www.velrevan.com/" + cityName + "/" + companyName + "/" + docId + "_BZDET/catalogue/" + catalogueName.replaceAll("\\s+", "").toLowerCase() + "/";
        return url.replace(" ", "-");
    }

    /**
     * Reads the "aboutus" preference and treats both a missing value and any exception as false.
     */
    private boolean isAboutUsEnabled() {
        try {
            return PrefUtil.getBooleanDefault(VectorApp.getInstance(), "aboutus", Boolean.FALSE);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * When online, hides the details and bottom bar, shows progress, and reloads through the tab
     * path when fromFlow is set or the common catalogue otherwise. When offline, only a toast is
     * shown.
     */
    private void onRetryClicked(View v) {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            detailsContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            showProgressBar();
            if (fromFlow) {
                loadCatalogueTab();
            } else {
                loadCommonCatalogue();
            }

        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_network));
        }
    }

    /**
     * Outside the marketplace flow, logs and fetches the "jdlogo" entry before returning home.
     * Because all three calls share one try, an exception from the first two also skips
     * returnToHome.
     */
    private void onLogoClicked(View v) {
        try {
            if (!fromFlow) {
                logMenuClick("jdlogo");
                fetchCatalogue("jdlogo");
            }
            DeepLinkRouter.getRouter().returnToHome(getActivity());
        } catch (Exception ex) {
            String logMessage = "Exception===" + ex.getMessage();

        }

    }

    private void onShareButtonClicked(View v) {
        shareCatalogue();
    }

    /**
     * Sends a B2B lead, logs analytics, then builds the argument bundle and opens the product
     * detail fragment. Each tracking step has its own catch, so a tracking failure still allows
     * navigation. Failures in building the bundle abort the whole navigation through the outer
     * catch.
     */
    private void openProductResultPage(ResultPageData media) {

        try {

            try {
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                // The related search id is parsed as JSON; if it is not valid JSON, the lead is
                // skipped and navigation continues.
                leadsTracker.setPincode(media.getSpinCode());
                leadsTracker.sendB2bLead(media, media.getNationalCatId(), media.getPosition(), "b2b_plisting", DeepLinkRouter.b2bCataloguePage, cityLabel, area2, new JSONObject(media.getRelatedSearchId()), media.getSearchType(), media.getSearchSource());
            } catch (Exception ex) {
                String logMessage = "excpetion " + ex.toString();
            }

            try {
                String logText = "";
                // Only spaces are stripped from the product name. For example, "Steel Pipe 2 inch"
                // becomes "ctid_20_SteelPipe2inch", and a blank name leaves just "ctid_20_".
                if (media.getProductName().trim().length() > 0) {
                    logText = "ctid_20_" + media.getProductName().trim().replace(" ", "");
                } else {
                    logText = "ctid_20_";
                }
                AnalyticsTracker.getInstance().logAction("b2bcatalogue", logText);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            ProductDetailsTabFragment productsdetails = new ProductDetailsTabFragment();
            Bundle args = new Bundle();
            args.putString("shopCase", "spcall");
            args.putString("shopAsFlag", "1");
            args.putString("shopEnFlag", "1");
            args.putString("shopEnid", media.getCityDisplayName());
            args.putString("national_catid", media.getNationalCatId());

            args.putString("shopSearch", media.getProductName());
            args.putSerializable("pricenode", media.getPriceNode());
            // This value can be replaced further down, depending on whether model holds a product
            // name.
            args.putSerializable("modeldata", media);


            try {
                args.putString("shopEnid", media.getCityDisplayName());
            } catch (Exception ex) {

            }


            args.putString("bd", this.bdFlag);

            // pdesc prefers the description and falls back to the offer text. It is omitted when
            // both are blank.
            if (media.getDescription() != null && media.getDescription().trim().length() > 0) {
                args.putString("pdesc", media.getDescription());
            } else if (media.getOfferText() != null && media.getOfferText().trim().length() > 0) {
                args.putString("pdesc", media.getOfferText());
            }
            if (media.getSpecsText() != null && media.getSpecsText().trim().length() > 0) {
                args.putString("specs", media.getSpecsText());
            }

            try {
                JSONObject fObjj = new JSONObject();
                fObjj.put("name", media.getProductName());
                fObjj.put("thumbnail", media.getThumbnail());
                args.putString("jsondata", fObjj.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Requires non-null fragment arguments; otherwise the outer catch ends navigation.
            // catlgType and docid are passed only when CATALOGUE_TYPE is non-empty.
            if (getArguments().getString("CATALOGUE_TYPE") != null && getArguments().getString("CATALOGUE_TYPE").length() > 0) {
                args.putString("catlgType", getArguments().getString("CATALOGUE_TYPE"));
                args.putString("docid", this.docId);
            }

            try {

                if (compData != null && compData.length() > 0) {
                    args.putString("comp_data", compData.toString());
                }

            } catch (Exception ex) {

            }


            // A model with a product name wins. Otherwise the tapped item is used and isResult
            // marks it as coming from a result; an exception takes that same fallback.
            try {
                if (model != null && model.getProductName() != null && model.getProductName().trim().length() > 0) {
                    args.putSerializable("modeldata", model);
                } else {
                    args.putSerializable("modeldata", media);
                    args.putBoolean("isResult", true);
                }
            } catch (Exception e) {
                args.putSerializable("modeldata", media);
                args.putBoolean("isResult", true);
                e.printStackTrace();
            }


            if (media != null) {

                // True for a null flag, a blank flag, or any flag other than "1" ignoring case, so
                // only flag "1" skips re-adding the price node.
                if (media.getFlag() == null || (media.getFlag() != null && (media.getFlag().trim().length() == 0 || (media.getFlag().trim().length() > 0 && !media.getFlag().equalsIgnoreCase("1"))))) {
                    args.putSerializable("pricenode", media.getPriceNode());
                }

            }


            args.putString("CITY", media.getCity());
            args.putString("AREA", media.getAddress());

            try {
                if (media != null && media.getTabDetails() != null && media.getTabDetails().size() > 0) {
                    args.putStringArrayList("tab_details", media.getTabDetails());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            args.putString("from_page", DeepLinkRouter.b2bCataloguePage);
            args.putString("SEARCH_REFERRAL_TYPE", searchReferrer);
            String logMessage = "launchProductResultPageFragment bundle data : " + args;
            // Opens the product details screen under productDetailTag, with an empty JSON object
            // as the extra payload.
            VectorApp.getInstance().openFragmentScreen(getActivity(), productsdetails, args, DeepLinkRouter.productDetailTag, new JSONObject());


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            String currentTab = tabItems.get(viewPager.getCurrentItem()).getName().toLowerCase();
            switch (currentTab) {
                case "home":
                    break;
                case "products":
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }


    }

    /**
     * The share-URL request of this page: the public catalogue URL (the marketplace form when
     * fromFlow is set) with the user's name, posted under shareUrlRequestCode.
     */
    public LinkedHashMap<String, String> getShareParams() {
        if (fromFlow) {
            LinkedHashMap<String, String> fObjdata = new LinkedHashMap<String, String>();
            // The marketplace URL uses cityLabel instead of cityName, has no trailing slash, and
            // carries the ismp=1 query.
            String url = "https://www.velrevan.com/shop-online/" + cityLabel + "/" + companyName + "/" + docId + "_BZDET/catalogue/" + catalogueName.replaceAll("\\s+", "").toLowerCase() + "?ismp=1";
            url = url.replace(" ", "-");
            fObjdata.put("case", "insert");
            fObjdata.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            fObjdata.put("wap", "1");
            // The whole URL is percent-encoded before it is posted as a form field.
            fObjdata.put("url", Uri.encode(url));
            return fObjdata;
        }
        LinkedHashMap<String, String> fObjdata = new LinkedHashMap<String, String>();

        String subPath = "";
        try {
            // For example, CATALOGUE_TYPE "Services" matches ignoring case and gives "/" +
            // cachedTitle + "/". Any other non-empty type, an empty type or an exception
            // gives "/catalogue/".
            subPath = getArguments() != null && getArguments().getString("CATALOGUE_TYPE", "").trim().length() > 0 && "services".equalsIgnoreCase(getArguments().getString("CATALOGUE_TYPE", "")) ? "/" + HomepageUtils.cachedTitle + "/" : "/catalogue/";
        } catch (Exception ex) {
            subPath = "/catalogue/";
        }

        String url = "https://www.velrevan.com/" + cityName +
                "/" + companyName + "/" + docId + "_BZDET" + subPath + catalogueName.replaceAll("\\s+", "").toLowerCase();
        try {

            if (getArguments() != null && getArguments().getString("CATALOGUE_TYPE", "").trim().length() > 0) {
                // The type is appended before the space replacement below, so spaces
                // inside it also become hyphens.
                url = url + "?catlgType=" + getArguments().getString("CATALOGUE_TYPE", "");
            }
        } catch (Exception ex) {

        }


        url = url.replace(" ", "-");

        fObjdata.put("case", "insert");

        fObjdata.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        fObjdata.put("wap", "1");
        fObjdata.put("url", Uri.encode(url));
        // Unlike the marketplace branch, this post also sends type "0".
        fObjdata.put("type", "0");
        return fObjdata;
    }

    /**
     * Sends share leads, builds the public catalogue URL and posts it with shareUrlRequestCode,
     * naming this fragment as listener. The share text arrives later through the response path
     * read by shareResultText.
     */
    private void shareCatalogue() {
        if (fromFlow) {
            LeadsTracker tracker = LeadsTracker.getInstance();

            try {
                // In this branch compData must be non-null. Only these two setters are guarded;
                // the lead calls below read compData outside any try.
                tracker.setPincode(compData.optString("spincode", ""));
                tracker.setDataCity(compData.optString("data_city", ""));
            } catch (Exception ex) {

            }

            tracker.sendLeadClickWithContracts("top_share", "sf_catalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);
            tracker.sendContractsLead("top_share", "sf_catalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);

            LinkedHashMap<String, String> fObjdata = getShareParams();
            AnalyticsTracker.getInstance().postForm(HomepageUtils.buildApiClientMarch2023(), fObjdata, TabSearchFragment.shareUrlRequestCode, this);


        } else {

            // Here both lead calls share the try with the setters, so a missing compData skips the
            // leads but not the share itself.
            LeadsTracker tracker = LeadsTracker.getInstance();

            try {
                tracker.setPincode(compData.optString("spincode", ""));
                tracker.setDataCity(compData.optString("data_city", ""));

                tracker.sendLeadClick("top_share", DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);
                tracker.sendSignupContractB2b("top_share", DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);

            } catch (Exception ex) {

            }


            // If any of the four URL parts is null or empty, the non-flow share does nothing
            // beyond lead tracking.
            if (cityName != null && cityName.length() > 0 && companyName != null && companyName.length() > 0 && docId != null && docId.length() > 0 && catalogueName != null && catalogueName.length() > 0) {


                LinkedHashMap<String, String> fObjdata = getShareParams();

                AnalyticsTracker.getInstance().postForm(HomepageUtils.buildApiClientMarch2023(), fObjdata, TabSearchFragment.shareUrlRequestCode, this);


                try {
                    AnalyticsTracker.getInstance().logAction("b2bcatalogue", "topshare");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                try {
                    // The menu click is logged only after the share request is posted.
                    logMenuClick("share");
                } catch (Exception ex) {

                }

            }
        }


    }

    /****************
     * OPEN INTENTS
     *******************/
    private void openChat() {

        // Logs the chat lead before opening WhatsApp with msgPopInfo. Any exception from either
        // step is swallowed.
        try {
            sendCatalogueTrackingData();
            openWhatsApp(msgPopInfo);
        } catch (Exception e) {

        }

    }

    /**
     * Chooses an analytics page name from the current tab and then opens chat or a login gate.
     * Only positions above 0 are examined, so the first tab always logs "catlg" whatever its name.
     * For example, position 2 named "Products" logs "pd_b2bcataloguefooter", and an unknown name
     * keeps "catlg".
     */
    private void onChatClicked() {
        try {
            logCallInteraction("chat_footer");
            String fromPagename = "catlg";
            try {
                if (viewPager != null && viewPager.getCurrentItem() > 0) {
                    if (tabItems != null && tabItems.get(viewPager.getCurrentItem()) != null && tabItems.get(viewPager.getCurrentItem()).getName() != null && tabItems.get(viewPager.getCurrentItem()).getName().trim().length() > 0) {

                        switch (tabItems.get(viewPager.getCurrentItem()).getName().toLowerCase()) {
                            case "home":
                                fromPagename = "hm_b2bcataloguefooter";
                                break;
                            case "services":
                                fromPagename = "sr_b2bcataloguefooter";
                                break;
                            case "products":
                                fromPagename = "pd_b2bcataloguefooter";
                                break;
                            case "videos":
                                fromPagename = "vd_b2bcataloguefooter";
                                break;
                            case "about us":
                                fromPagename = "au_b2bcataloguefooter";
                                break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AnalyticsTracker.getInstance().logAction(fromPagename, "bdchat");
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Users with a complete profile go straight to the chat URL or WhatsApp, as chosen by
        // msgPopInfo.getChat(). Other users go to login with a calledFrom marker that records
        // which chat was requested.
        if (HomepageUtils.isUserProfileComplete()) {
            if (msgPopInfo.getChat() != null && "chatUrl".equalsIgnoreCase(msgPopInfo.getChat())) {
                openChatUrl();
            } else {
                openChat();
            }
        } else {

            try {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                JSONObject fObjj = new JSONObject();
                if (msgPopInfo.getChat() != null && "chatUrl".equalsIgnoreCase(msgPopInfo.getChat())) {
                    fObjj.put("calledFrom", "chat_url");
                } else {
                    fObjj.put("calledFrom", "whats_app");
                }

                intent.putExtra("VERIFICATIONOBJ", fObjj.toString());
                // Starting through the activity with this fragment and request code 994 routes the
                // login result back to this fragment.
                getActivity().startActivityFromFragment(this, intent, 994);
            } catch (Exception ex) {

            }

        }

    }


    /**
     * In the marketplace flow, opens in-store search with the user's saved city and area, the
     * fragment's pincode and coordinates, and the address as JSON when one is set. Otherwise,
     * opens supplier auto-suggest using cityLabel and area2.
     */
    private void openSearchInStore() {

        try {


            if (fromFlow) {
                Intent intent = new Intent(getActivity(), SearchInStoreActivity.class);
                intent.putExtra("marketplace", true);
                intent.putExtra("name", this.companyName);
                intent.putExtra("DOCID", this.docId);
                intent.putExtra("b2bstate", 1);

                intent.putExtra("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                intent.putExtra("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
                intent.putExtra("PINCODE", this.pincode);
                intent.putExtra("LAT", this.latitude);
                intent.putExtra("LON", this.longitude);
                if (address != null) {
                    intent.putExtra("ADDRESS", VectorApp.getInstance().formParams.toJson(address));
                }
                intent.putExtra("from_page", "b2bhmpge");
                AppLogger2.logMessage("Pincode 786768767868 ppppp launchCatalogue " + this.latitude + " " + this.longitude + " " + this.pincode + " " + this.cityLabel + " " + this.area2 + " " + this.address);
                startActivity(intent);

            } else {
                Intent intent = new Intent(getActivity(), JdMartAutoSuggest.class);
                intent.putExtra("jdmart", true);
                intent.putExtra("from_page", DeepLinkRouter.b2bCataloguePage);
                intent.putExtra("b2bstate", 1);
                intent.putExtra("CITY", this.cityLabel);
                intent.putExtra("AREA", this.area2);
                intent.putExtra(JdMartAutoSuggest.selectedTabTypeExtra, JdMartAutoSuggest.supplierTabType);
                intent.putExtra("from_page", "srsltpge");
                startActivity(intent);
            }
        } catch (Exception ex) {

        }


    }

    /**
     * Reads share_text and share_url from results.data and passes them to the share manager. A
     * reply without a results object, or an empty data object, shares nothing.
     */
    private void shareResultText(JSONObject responseobj) {
        if (responseobj != null && responseobj.length() > 0) {

            JSONObject resultsObj = responseobj.optJSONObject("results");
            JSONObject dataObj = resultsObj != null ? resultsObj.optJSONObject("data") : null;
            String logMessage = "onshare response : " + dataObj;
            if (dataObj != null && dataObj.length() > 0) {

                String shareText = dataObj.optString("share_text");

                String shareUrl = dataObj.optString("share_url");

                try {
                    ShareManager.getInstance().shareText(getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception ex) {

                }
            }
        }
    }
/*
 * Handles a catalogue screen's footer call button. It turns the button's number payload into one
 * of three outcomes: a server-side call allocation, a direct dial of a single number, or a bottom
 * sheet listing several numbers. handleCallButton works from a CompnayInfoNew record and
 * handleSfCallButton from a BusinessSummary, and the two follow the same steps. Each picks a
 * points key from the selected ViewPager tab and fills a CallRequest from the fragment's fields.
 * Each then reports leads through the LeadsTracker singleton after giving it the pincode and data
 * city from compData. Almost every side step has its own try block, so a failed analytics or lead
 * call never stops the call itself.
 */
/**
 * The call handlers read the public fields below (compData, searchId, dataSource, fromFlow,
 * searchReferrer, viewPager), so these must hold values before a footer button is handled.
 */


    /**
     * dataSource and searchId are passed unchanged to every lead logger. cityName and popularArea
     * go only to logFloatingLead and default to empty strings.
     */
    public String popularArea="";

    String WhatsAppLayoutTag = "";




    /**
     * Chooses how to place a call from a CompnayInfoNew record. A non-blank call allocation string
     * wins and hands a CallRequest to DeepLinkRouter. Otherwise the numbers in btnval are
     * collected: exactly one is dialled directly, more than one opens a bottom sheet, and none
     * does nothing. companyInfo and its results must be non-null, because the first check
     * dereferences them outside any try block.
     */
    private void handleCallButton(FooterInfo.Btnval btnval, Activity activity, String camp, CompnayInfoNew companyInfo, Boolean calledFromResultWidget) {

        try {
            // Posts a DisablePauseEvent carrying disablepause=true before any call path runs. If
            // building or posting it fails, the error is printed and the call proceeds.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("disablepause", true);
            EventBus.getDefault().post(new DisablePauseEvent(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }


        AppLogger2.logMessage("alex here call 1 " + btnval + " " + companyInfo);


        // This default points key is kept when the first tab is selected, when no tab title
        // matches, or when the tab lookup throws.
        String pointsKey="b2bcatalogue";
        if(companyInfo.getResults().getCallalocation()!=null&&companyInfo.getResults().getCallalocation().trim().length()>0)
        {
            try {
                // Points key depends on the currently selected catalogue tab
                try {

                    // The check `getCurrentItem() > 0` means the tab at index 0 never changes the
                    // key. If the index is past the end of tabItems, get throws, the inner catch
                    // prints it, and the key stays at its default.
                    if (viewPager != null && viewPager.getCurrentItem() > 0 && tabItems != null &&  tabItems.get(viewPager.getCurrentItem()) != null && tabItems.get(viewPager.getCurrentItem()).getName() != null && tabItems.get(viewPager.getCurrentItem()).getName().trim().length() > 0) {

                        // Titles are matched after lowercasing. For example, a current item of 2
                        // titled "Products" gives "pd_b2bcataloguefooter", while a title such as
                        // "Gallery" keeps "b2bcatalogue".
                        switch (tabItems.get(viewPager.getCurrentItem()).getName().toLowerCase()) {
                            case "home" :
                                pointsKey = "hm_b2bcataloguefooter";
                                break;
                            case "about us" :
                                pointsKey = "au_b2bcataloguefooter";
                                break;
                            case "products" :
                                pointsKey = "pd_b2bcataloguefooter";
                                break;
                            case "videos" :
                                pointsKey = "vd_b2bcataloguefooter";
                                break;
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }



                // Records a "Call" action under the chosen points key. A failure here is swallowed
                // so the allocation still happens.
                try {
                    AnalyticsTracker.getInstance().trackAction(pointsKey, "Call");
                }
                catch (Exception e) {
                }

            }
            catch (Exception e) {
            }

            // The request carries the button's action info plus the fragment's fields. setFrom is
            // called twice, first with "catalog" and later with pointsKey.
            CallRequest callRequest = new CallRequest();
            // btnval is passed through gson.toJson, and that result through gson.fromJson with
            // ActionInfo.class. If either step throws, the request is sent without action info.
            try {
                String json = VectorApp.getInstance().formParams.toJson(btnval);
                ActionInfo actionInfo = VectorApp.getInstance().formParams.fromJson(json, ActionInfo.class);
                callRequest.setActionInfo(actionInfo);
            }
            catch (Exception e) {
            }
            callRequest.setDocId(companyInfo.getResults().getDocid());
            callRequest.setName(companyInfo.getResults().getName());
            callRequest.setCamp(camp);
            callRequest.setFrom("catalog");
            callRequest.setBd(bdFlag);
            callRequest.setAskMobile(askMobile);
            callRequest.setSmsEmailLink(smsEmailLink);
            callRequest.setFrom(pointsKey);
            callRequest.setSearchReferrer(searchReferrer);


            // Lead logging is best effort. If compData is null, only the pincode and data-city
            // step is skipped, and the lead is still logged.
            try {
                LeadsTracker leadsTracker=LeadsTracker.getInstance();
                try {

                    leadsTracker.setPincode(compData.optString("spincode",""));
                    leadsTracker.setDataCity(compData.optString("data_city", ""));

                } catch (Exception e) {

                }

                // An allocated call logs a "call" lead, either an sf lead under "sf_catalogue" or
                // a catalogue lead under "b2bcatalogue", depending on fromFlow.
                if(fromFlow)
                    leadsTracker.logSfLead("call", "sf_catalogue", companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(), companyInfo.getResults().getDocid(), companyInfo.getResults().getName(), dataSource, searchReferrer, 0);
                else
                leadsTracker.sendLeadClick("call", "b2bcatalogue", companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(), companyInfo.getResults().getDocid(), companyInfo.getResults().getName(), dataSource,searchReferrer, 0);
            }
            catch (Exception e) {
            }
            // Hands the allocation string, the filled request and the activity to the router. This
            // path never builds the number list.
            DeepLinkRouter.getInstance().allocateCall(companyInfo.getResults().getCallalocation(), callRequest, activity);
        }
        else if (btnval != null) {


            AppLogger2.logMessage("alex here call in");



            // Collects every dialable number in a fixed order: getT entries as toll-free, then
            // getL as contact, then getM as mobile, then getV as virtual numbers. The size of this
            // list decides between a direct dial, a bottom sheet, or doing nothing.
            ArrayList<PhoneNumberData> list = new ArrayList<>();
            if (btnval.getT() != null && btnval.getT().trim().length() > 0) {
                // Comma-separated values are split and blank pieces skipped. For example,
                // "111,,222" gives three pieces, the empty middle one is dropped, and two items
                // are added. The kept piece is stored untrimmed, so " 222" keeps its leading
                // space.
                String[] splitArray = btnval.getT().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.tollFreeType);
                            // Each item stores the docid in its name and the company name in its
                            // number. The single-number branch reads them back from there for the
                            // call API's contractid and companyName.
                            item.setName(companyInfo.getResults().getDocid());
                            item.setNumber(companyInfo.getResults().getName());
                            list.add(item);
                        }
                    }
                }
            }

            if (btnval.getL() != null && btnval.getL().trim().length() > 0) {
                String[] splitArray = btnval.getL().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.contactType);
                            item.setName(companyInfo.getResults().getDocid());
                            item.setNumber(companyInfo.getResults().getName());
                            list.add(item);
                        }
                    }

                }
            }

            if (btnval.getM() != null && btnval.getM().trim().length() > 0) {
                String[] splitArray = btnval.getM().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.mobileType);
                            item.setName(companyInfo.getResults().getDocid());
                            item.setNumber(companyInfo.getResults().getName());
                            list.add(item);
                        }
                    }

                }
            }

            if (btnval.getV() != null && btnval.getV().trim().length() > 0) {

                String[] splitArray = btnval.getV().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.vNumberType);
                            item.setName(companyInfo.getResults().getDocid());
                            item.setNumber(companyInfo.getResults().getName());
                            list.add(item);
                        }
                    }

                }

            }

            // Exactly one number: the handler dials it directly, posts the call API request, logs
            // the lead and sends an analytics event. Each step is in its own try block, so a
            // failure in one does not stop the rest.
            if (list.size() == 1) {

                try {
                    AnalyticsTracker.getInstance().trackAction("b2bcatalogue", "Call");
                }
                catch (Exception e) {
                }




                // The dial uses the item's extra field, which holds the raw number piece from
                // btnval.
                LeadsTracker.getInstance().callNumber(activity, list.get(0).getExtra());

                try {
                    // A LinkedHashMap keeps the insertion order of the request parameters. City,
                    // country code and user name come from stored preferences, with "+91" as the
                    // default country code.
                    LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
                    parameters.put("ll", "b2bcatalogue");
                    parameters.put("frmpg", "catalog");
                    parameters.put("pstatus", camp);
                    parameters.put("contractid", list.get(0).getName());
                    parameters.put("companyName", list.get(0).getNumber());
                    parameters.put("phoneNo", list.get(0).getExtra());
                    parameters.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    // "1" when the only number came from getV (vNumberType), otherwise "0".
                    parameters.put("vnumber", list.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    parameters.put("wap", "1");
                    parameters.put("isdcode", "isdcode");
                    parameters.put("mobtyp", "2");
                    parameters.put("source", "2");
                    parameters.put("bd", bdFlag);
                    parameters.put("native", "1");
                    parameters.put("version", "1309");
                    parameters.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    parameters.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));

                    // searchReferrer is added only when it is non-blank, so a null or empty
                    // referrer is left out of the request.
                    if (searchReferrer != null && searchReferrer.trim().length() > 0)
                        parameters.put("searchReferrer", searchReferrer);

                    // Posts the parameters with CallApiClient as its own listener and request code
                    // CALL_REQUEST_CODE. Any exception is swallowed after the dial has already
                    // started.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), parameters, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                } catch (Exception e) {
                }

                // buildSmsParams is evaluated for the null check, the length check and the
                // argument, so it runs up to three times here.
                if(buildSmsParams()!=null&&buildSmsParams().length()>0)
                {

                    HomepageUtils.logSmsLink(buildSmsParams());

                }

                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();

                    try {

                        leadsTracker.setPincode(compData.optString("spincode",""));
                        leadsTracker.setDataCity(compData.optString("data_city", ""));


                    } catch (Exception e) {

                    }

                    // With fromFlow set, an sf lead is logged. Otherwise a floating lead is logged
                    // only when calledFromResultWidget is false. A null Boolean throws on
                    // unboxing, the outer catch absorbs it, and no lead is logged.
                    if(fromFlow)
                        leadsTracker.logSfLead("call", "sf_catalogue", companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(), companyInfo.getResults().getDocid(), companyInfo.getResults().getName(), dataSource, searchReferrer, 0);
                    else if (!calledFromResultWidget)
                        leadsTracker.logFloatingLead("call_floating", DeepLinkRouter.b2bCataloguePage, cityName, popularArea, searchId, camp, docId, companyName, dataSource,searchReferrer, 0,this.companyInfo.getResults().getEventdat());
                }
                catch (Exception e) {
                }

                // Builds the analytics event name from the number type and the current search
                // text. For example, a virtual number searched with "plumber" gives
                // "VN_Calls_plumber" with calltype "VN". A plain number with no search text gives
                // "Non_VN_Calls" with calltype "Actual".
                try {
                    LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
                    String eventName;
                    if (list.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                        eventName="VN_Calls";
                    } else {
                        eventName="Non_VN_Calls";
                    }

                    if(VectorApp.getInstance().getCurrentSearchText()!=null&&VectorApp.getInstance().getCurrentSearchText().trim().length()>0)
                    {


                        eventName=eventName+"_"+VectorApp.getInstance().getCurrentSearchText();


                    }


                    parameters.put("event",eventName);


                    if(searchReferrer!=null&&searchReferrer.trim().length()>0)
                        parameters.put("referrer",searchReferrer);

                    parameters.put("ll","b2bcatalogue");
                    if (list.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                        parameters.put("calltype", "VN");
                    } else {
                        parameters.put("calltype", "Actual");
                    }
                    // Common parameters are merged in after the event's own keys, and the event is
                    // then logged against getActivity().
                    HomepageUtils.addCommonParams(parameters);
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), parameters, eventName);
                } catch (Exception e) {
                }





            } else if (list.size() > 0) {


                // Two or more numbers: the handler shows a bottom sheet. jsonObject stays null
                // unless fromFlow is set and buildSfLead succeeds. A null compData throws at
                // setPincode before buildSfLead, which also leaves it null.
                JSONObject jsonObject=null;
                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();
                    leadsTracker.setPincode(compData.optString("spincode",""));
                    if(fromFlow)
                        jsonObject=leadsTracker.buildSfLead("call","sf_catalogue",companyInfo.getResults().getCity(),companyInfo.getResults().getArea(),searchId,companyInfo.getResults().getPaidStatus(),companyInfo.getResults().getDocid(),companyInfo.getResults().getName(),dataSource,searchReferrer,0);

                }
                catch (Exception e) {
                }


                // The screen's pixel size is read from the activity's default display and passed
                // to the sheet as height, then width. activity must be non-null here, because this
                // code is outside any try block.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;


                // The SMS parameters are passed only when buildSmsParams returns a non-empty
                // string. Otherwise null is passed.
                if(buildSmsParams()!=null&&buildSmsParams().length()>0)
                    DialogManager.getInstance().showBottomSheetSized(activity, list, height, width, companyInfo.getResults().getDocid(), "b2bcatalogue", camp, buildSmsParams(),jsonObject);
                else
                DialogManager.getInstance().showBottomSheetSized(activity, list, height, width, companyInfo.getResults().getDocid(), "b2bcatalogue", camp, null,jsonObject);




                // After the sheet opens, a "number_list" sf lead is logged when fromFlow is set.
                // Otherwise the same "call_floating" lead as in the single-number branch is
                // logged, under the same calledFromResultWidget rule.
                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();
                    try {

                        leadsTracker.setPincode(compData.optString("spincode",""));
                        leadsTracker.setDataCity(compData.optString("data_city", ""));

                    } catch (Exception e) {

                    }

                    if(fromFlow)
                        leadsTracker.logSfLead("number_list", "sf_catalogue", companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(), companyInfo.getResults().getDocid(), companyInfo.getResults().getName(), dataSource, searchReferrer, 0);
                    else if (!calledFromResultWidget)
                        leadsTracker.logFloatingLead("call_floating", DeepLinkRouter.b2bCataloguePage, cityName, popularArea, searchId, camp, docId, companyName, dataSource,searchReferrer, 0, this.companyInfo.getResults().getEventdat());
                }
                catch (Exception e) {
                }
            }
        }
    }

    /**
     * BusinessSummary version of handleCallButton. It differs in a few ways: it posts no
     * DisablePauseEvent, a direct dial records no "b2bcatalogue" action, and an allocated call
     * always logs an sf lead. When fromFlow is false, the number-list branch logs no lead.
     * catalogue must be non-null, because it is dereferenced before any try block.
     */
    private void handleSfCallButton(FooterInfo.Btnval btnval, Activity activity, String camp, BusinessSummary catalogue) {

        if(catalogue.getCallAllocation()!=null&&catalogue.getCallAllocation().trim().length()>0)
        {
            String pointsKey="sfcatalogue";
            try {
                // Points key depends on the currently selected catalogue tab
                try {

                    // Same tab rule as handleCallButton. Index 0, an out-of-range index or an
                    // unmatched title all keep the key at "sfcatalogue".
                    if (viewPager != null && viewPager.getCurrentItem() > 0 && tabItems != null &&  tabItems.get(viewPager.getCurrentItem()) != null && tabItems.get(viewPager.getCurrentItem()).getName() != null && tabItems.get(viewPager.getCurrentItem()).getName().trim().length() > 0) {

                        switch (tabItems.get(viewPager.getCurrentItem()).getName().toLowerCase()) {
                            case "home" :
                                pointsKey = "hm_sfcataloguefooter";
                                break;
                            case "about us" :
                                pointsKey = "au_sfcataloguefooter";
                                break;
                            case "products" :
                                pointsKey = "pd_sfcataloguefooter";
                                break;
                            case "videos" :
                                pointsKey = "vd_sfcataloguefooter";
                                break;
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike handleCallButton, this tracking call has no inner try block. A failure
                // jumps to the outer catch, after the key has already been chosen.
                AnalyticsTracker.getInstance().trackAction(pointsKey, "Call");
            }
            catch (Exception e) {}
            CallRequest callRequest = new CallRequest();
            // The same gson.toJson then gson.fromJson pass turns btnval into ActionInfo. If it
            // fails, the request is left without action info.
            try {
                String json = VectorApp.getInstance().formParams.toJson(btnval);
                ActionInfo actionInfo = VectorApp.getInstance().formParams.fromJson(json, ActionInfo.class);
                callRequest.setActionInfo(actionInfo);
            }
            catch (Exception e) {}
            callRequest.setDocId(catalogue.getDocId());
            callRequest.setName(catalogue.getName());
            callRequest.setCamp(camp);
            callRequest.setFrom("catalog");
            callRequest.setBd(bdFlag);
            callRequest.setAskMobile(askMobile);
            callRequest.setSmsEmailLink(smsEmailLink);
            callRequest.setFrom(pointsKey);
            callRequest.setSearchReferrer(searchReferrer);

            try {
                LeadsTracker leadsTracker=LeadsTracker.getInstance();
                try {

                    leadsTracker.setPincode(compData.optString("spincode",""));
                    leadsTracker.setDataCity(compData.optString("data_city", ""));

                } catch (Exception e) {

                }
                // Logged as an sf "call" lead whatever fromFlow holds, using the catalogue's own
                // city, area, paid status, id and name.
                leadsTracker.logSfLead("call", "sf_catalogue", catalogue.getCity(), catalogue.getArea(), searchId,
                        catalogue.getPaidStatus(), catalogue.getDocId(), catalogue.getName(), dataSource, searchReferrer, 0);
            }
            catch (Exception e) {

            }
            // Starts the allocated call with the catalogue's allocation string. btnval is not read
            // for numbers on this path.
            DeepLinkRouter.getInstance().allocateCall(catalogue.getCallAllocation(), callRequest, activity);
        }
        else if (btnval != null) {
            AppLogger2.logMessage("alex here call in");



            // Builds the number list in the same toll-free, contact, mobile, virtual order as
            // handleCallButton, with the catalogue's doc id and name stored in each item.
            ArrayList<PhoneNumberData> list = new ArrayList<>();
            if (btnval.getT() != null && btnval.getT().trim().length() > 0) {
                String[] splitArray = btnval.getT().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.tollFreeType);
                            item.setName(catalogue.getDocId());
                            item.setNumber(catalogue.getName());
                            list.add(item);
                        }
                    }
                }
            }

            if (btnval.getL() != null && btnval.getL().trim().length() > 0) {
                String[] splitArray = btnval.getL().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.contactType);
                            item.setName(catalogue.getDocId());
                            item.setNumber(catalogue.getName());
                            list.add(item);
                        }
                    }

                }
            }

            if (btnval.getM() != null && btnval.getM().trim().length() > 0) {
                String[] splitArray = btnval.getM().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.mobileType);
                            item.setName(catalogue.getDocId());
                            item.setNumber(catalogue.getName());
                            list.add(item);
                        }
                    }

                }
            }

            if (btnval.getV() != null && btnval.getV().trim().length() > 0) {

                String[] splitArray = btnval.getV().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.vNumberType);
                            item.setName(catalogue.getDocId());
                            item.setNumber(catalogue.getName());
                            list.add(item);
                        }
                    }

                }

            }

            // Exactly one number: the handler dials, posts the call API request, logs the SMS
            // link, logs the lead and sends analytics, the same sequence as handleCallButton minus
            // the action tracking.
            if (list.size() == 1) {
                LeadsTracker.getInstance().callNumber(activity, list.get(0).getExtra());

                try {
                    LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
                    parameters.put("ll", "b2bcatalogue");
                    parameters.put("frmpg", "catalog");
                    parameters.put("pstatus", camp);
                    parameters.put("contractid", list.get(0).getName());
                    parameters.put("companyName", list.get(0).getNumber());
                    parameters.put("phoneNo", list.get(0).getExtra());
                    parameters.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    parameters.put("vnumber", list.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    parameters.put("wap", "1");
                    parameters.put("isdcode", "isdcode");
                    parameters.put("mobtyp", "2");
                    parameters.put("source", "2");
                    parameters.put("bd", bdFlag);
                    parameters.put("native", "1");
                    parameters.put("version", "1309");
                    parameters.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    parameters.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    if (searchReferrer != null && searchReferrer.trim().length() > 0)
                        parameters.put("searchReferrer", searchReferrer);
                    // Same parameter set and listener as the CompnayInfoNew path. A failure is
                    // swallowed after the dial has already started.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), parameters, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                } catch (Exception e) {
                }
                // Logs the SMS link only when buildSmsParams returns a non-empty string.
                if(buildSmsParams()!=null&&buildSmsParams().length()>0) HomepageUtils.logSmsLink(buildSmsParams());
                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();

                    try {

                        leadsTracker.setPincode(compData.optString("spincode",""));
                        leadsTracker.setDataCity(compData.optString("data_city", ""));
                    } catch (Exception e) {
                    }

                    // When fromFlow is false, the floating lead reads getEventdat() from the
                    // companyInfo field. If that field or its results is null, the call throws and
                    // the catch drops the lead.
                    if(fromFlow)
                        leadsTracker.logSfLead("call", "sf_catalogue", catalogue.getCity(), catalogue.getArea(), searchId, catalogue.getPaidStatus(), catalogue.getDocId(), catalogue.getName(), dataSource, searchReferrer, 0);
                    else
                        leadsTracker.logFloatingLead("call_floating", DeepLinkRouter.b2bCataloguePage, cityName, popularArea, searchId, camp, docId, companyName, dataSource,searchReferrer, 0,this.companyInfo.getResults().getEventdat());
                }
                catch (Exception e) {

                }

                // Uses the same VN_Calls or Non_VN_Calls naming as handleCallButton, suffixed with
                // non-blank search text, and the same calltype choice.
                try {
                    LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
                    String eventName;
                    if (list.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                        eventName="VN_Calls";
                    } else {
                        eventName="Non_VN_Calls";
                    }
                    if(VectorApp.getInstance().getCurrentSearchText()!=null&&VectorApp.getInstance().getCurrentSearchText().trim().length()>0)
                        eventName=eventName+"_"+VectorApp.getInstance().getCurrentSearchText();

                    parameters.put("event",eventName);
                    if(searchReferrer!=null&&searchReferrer.trim().length()>0) parameters.put("referrer",searchReferrer);
                    parameters.put("ll","b2bcatalogue");
                    if (list.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                        parameters.put("calltype", "VN");
                    } else {
                        parameters.put("calltype", "Actual");
                    }
                    HomepageUtils.addCommonParams(parameters);
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), parameters, eventName);
                } catch (Exception e) {
                }

            } else if (list.size() > 0) {



                // Two or more numbers: the handler prepares optional sf lead data for the sheet.
                // It stays null when fromFlow is false or when compData or buildSfLead throws.
                JSONObject jsonObject=null;
                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();
                    leadsTracker.setPincode(compData.optString("spincode",""));
                    if(fromFlow)
                        jsonObject=leadsTracker.buildSfLead("call", "sf_catalogue", catalogue.getCity(), catalogue.getArea(), searchId, catalogue.getPaidStatus(), catalogue.getDocId(), catalogue.getName(), dataSource,searchReferrer, 0);

                }
                catch (Exception e) {
                }



                // The display's pixel width and height size the bottom sheet. activity must be
                // non-null, because this code is outside any try block.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                // Passes the SMS parameters when non-empty, otherwise null, together with the
                // catalogue's doc id and the optional lead JSON.
                if(buildSmsParams()!=null&&buildSmsParams().length()>0)
                    DialogManager.getInstance().showBottomSheetSized(activity, list, height, width, catalogue.getDocId(), "b2bcatalogue", camp, buildSmsParams(), jsonObject);
                else
                DialogManager.getInstance().showBottomSheetSized(activity, list, height, width, catalogue.getDocId(), "b2bcatalogue", camp, null, jsonObject);



                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();
                    try {

                        leadsTracker.setPincode(compData.optString("spincode",""));
                        leadsTracker.setDataCity(compData.optString("data_city", ""));
                    } catch (Exception e) {

                    }

                    // A "number_list" lead is logged only in the sf flow. Outside it, the sheet
                    // opens with no lead logged.
                    if(fromFlow)
                        leadsTracker.logSfLead("number_list", "sf_catalogue", catalogue.getCity(), catalogue.getArea(), searchId, catalogue.getPaidStatus(), catalogue.getDocId(), catalogue.getName(), dataSource,searchReferrer, 0);
           }
                catch (Exception e) {

                }




            }
        }
    }
/*
 * Fills a business catalogue screen from one JSON response. The "compInfo_new" object drives the
 * call button, the company details and the tracking fields. "results.offers_data" drives a
 * one-line offers strip that opens an offers screen. "catalogueTabs" builds a tab strip and a
 * ViewPager that share the same tab list. bindCatalogueData fills the fields compData, searchId,
 * dataSource, tabItems, preselectedTab and aboutUsIndex, which the page-change listener reads
 * later. Each section has its own try/catch, so a failure skips only the rest of that section.
 */
/**
 * Holds the view references and the state taken from the response, which bindCatalogueData writes
 * and the pager's page listener reads afterwards.
 */

    private View rootView;
    /**
     * Makes sure the autosuggest search lead is sent at most once per fragment instance. It is set
     * by the first CATALOGUE_COMMON response, even one with a null result.
     */
    private boolean catalogueLogged = false;
    LinearLayout buttonRowLayout;
    /**
     * city, area2, pincode and address are copied into the arguments of the offers screen opened
     * from the offers strip.
     */
    public String city = "";
    public String locality = "";

    /**
     * Reveals the details container and bottom bar, hides the progress indicator and makes the
     * title a retry trigger; any exception, such as views not yet bound, is swallowed.
     */
    private void onConnectionError() {
        try {
            detailsContainer.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            hideProgressBar();
            titleText.setOnClickListener(this::onRetryClicked);
        } catch (Exception e) {}

    }

    /**
     * Binds one response in a fixed order: company info, then offers, then tabs, then the pager.
     * The pager comes last because it needs the finished tabItems and preselectedTab.
     */
    private void bindCatalogueData(JSONObject data) {
        try {
            if (data.optJSONObject("compInfo_new") != null) {
                try {

                    // Parsed through formParams.fromJson; on failure the error is only logged and
                    // callDetails keeps its previous value.
                    callDetails = VectorApp.getInstance().formParams.fromJson(data.optJSONObject("compInfo_new").toString(), BusinessSummary.class);

                } catch (Exception se) {

                    AppLogger2.logMessage("sam here data err " + se.toString());
                }
                try {
                    JSONObject compInfo = data.optJSONObject("compInfo_new");
                    if (compInfo.optString("cancall") != null) {
                        AppLogger2.logMessage("sam here dat aqe" + compInfo.optString("cancall"));
                        // Only a "cancall" value of "1" (any case) shows the call button; any
                        // other value, including a missing key, hides it.
                        if (compInfo.optString("cancall").equalsIgnoreCase("1")) {
                            callButtonLayout.setVisibility(View.VISIBLE);
                        } else {
                            callButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    // The action button object is parsed only when an "an" object is present;
                    // otherwise actionButton keeps its earlier value.
                    if (compInfo.optJSONObject("an") != null) {
                        actionButton = VectorApp.getInstance().formParams.fromJson(compInfo.optJSONObject("an").toString(), FooterInfo.Btnval.class);


                    }
                    if (compInfo.optString("paidStatus") != null) {
                        callNumber = compInfo.optString("paidStatus");

                    }
                } catch (Exception e) {

                }

                try {
                    AttrDataBean attrData;
                    // node1color is parsed separately below and set on the bean, so a failure
                    // there still leaves the rest of attrData to be attached.
                    JSONObject attr_data = data.optJSONObject("compInfo_new").optJSONObject("attr_data");
                    AppLogger2.logMessage("sam here data err 1");
                    if (attr_data != null) {

                        attrData = VectorApp.getInstance().formParams.fromJson(attr_data.toString(), AttrDataBean.class);
                        if (attr_data.optJSONObject("node1color") != null) {
                            try {
                                AppLogger2.logMessage("sam here data err 2");
                                attrData.setNode1color(VectorApp.getInstance().formParams.fromJson(attr_data.optJSONObject("node1color").toString(), AttrDataBean.Node1color.class));
                            } catch (Exception e) {

                            }
                        }

                        // Attaches the parsed attributes to companyInfo's results; any exception
                        // in this block is swallowed and binding continues with the company
                        // details.
                        companyInfo.getResults().setAttrData(attrData);
                    }


                } catch (Exception e1) {

                }

                if (data.optJSONObject("compInfo_new") != null) {
                    // Passes the company object on for detail binding; this runs only when
                    // "compInfo_new" exists, because the outer check guards the whole block.
                    bindCompanyDetails(data.optJSONObject("compInfo_new"));
                }
                compData = data.optJSONObject("compInfo_new");
                try {
                    // optString with a "" default means a missing key yields an empty string,
                    // never null.
                    searchId = compData.optString("search_id", "");
                    dataSource = compData.optString("ds", "");
                } catch (Exception e) {

                }
            }


            try {
                // The offers strip needs both "results" and "results.offers_data"; when either is
                // missing the button row is hidden.
                if (data != null && data.optJSONObject("results") != null && data.getJSONObject("results").optJSONObject("offers_data") != null) {
                    JSONArray array = data.optJSONObject("results").optJSONObject("offers_data").optJSONArray("data");
                    String offCnt = data.optJSONObject("results").optJSONObject("offers_data").optString("cnt", "");
                    JSONObject text_template = null;

                    // Only the first offer's text_template feeds the strip; an empty or missing
                    // template hides the button row.
                    if (array != null && array.length() > 0) {
                        text_template = array.getJSONObject(0).optJSONObject("text_template");
                    }

                    if (text_template != null && text_template.length() > 0) {

                        {
                            // The count label treats the first offer as already shown. For
                            // example, cnt "1" gives "..more" and cnt "4" gives "+3 Offers". A
                            // non-numeric cnt throws inside the inner try, so the label stays
                            // visible with its old text.
                            if (array.length() > 0 && HomepageUtils.isNonEmpty(offCnt)) {
                                distanceText.setVisibility(View.VISIBLE);
                                if ("1".equalsIgnoreCase(offCnt)) {

                                    distanceText.setText("..more");
                                } else {
                                    try {
                                        discountText.setEllipsize(TextUtils.TruncateAt.END);
                                        distanceText.setText("+" + (Integer.parseInt(offCnt) - 1) + " Offers");
                                    } catch (Exception ee) {
                                    }
                                }

                            } else {
                                distanceText.setVisibility(View.GONE);
                            }

                            buttonRowLayout.setVisibility(View.VISIBLE);

                            // Joins title and description with a dot; when both keys are missing
                            // this shows just ".".
                            discountText.setText(text_template.optString("title") + "." + text_template.optString("desc"));

                            // The click handler captures the response and reads see_more_data only
                            // at click time, not at bind time.
                            distanceText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {

                                        // The default link carries the current docId as the docid
                                        // parameter; a non-empty see_more_data.action_url replaces
                                        // it.
                                        String url = "https://win.listings.example/01march2023/mpsite.php?searchType=catalogue&ctype=offers&docid=" + docId + "&page=&limit=";
                                        if (data.optJSONObject("results").optJSONObject("offers_data").optJSONObject("see_more_data") != null
                                                && HomepageUtils.isNonEmpty(data.optJSONObject("results").optJSONObject("offers_data").optJSONObject("see_more_data").optString("action_url", ""))) {
                                            url = data.optJSONObject("results").optJSONObject("offers_data").optJSONObject("see_more_data").getString("action_url");
                                        }
                                        if (HomepageUtils.isNonEmpty(url)) {
                                            Fragment offersFragment = new OffersFragment();
                                            Bundle ab = new Bundle();
                                            ab.putString("action_url", url);
                                            ab.putString("CITY", city);
                                            ab.putString("AREA", area2);
                                            ab.putString("PINCODE", pincode);
                                            // The address is serialized with Gson().toJson only
                                            // when it is set; otherwise the ADDRESS key is left
                                            // out of the arguments.
                                            if (null != address) {
                                                ab.putString("ADDRESS", new Gson().toJson(address));
                                            }
                                            offersFragment.setArguments(ab);
                                            // The offers screen opens under the tag
                                            // "mpdetailoffer" with an empty JSON object as its
                                            // extra payload.
                                            VectorApp.getInstance().openFragmentScreen(getActivity(), offersFragment, ab, "mpdetailoffer", new JSONObject());
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        }
                    } else {
                        buttonRowLayout.setVisibility(View.GONE);
                    }
                } else {
                    buttonRowLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }


            try {
                // The tab section runs only when "catalogueTabs" is a non-empty object; otherwise
                // tabItems keeps the tabs from the last bind.
                JSONObject catalogueTabs = data.optJSONObject("catalogueTabs");
                if (catalogueTabs != null && catalogueTabs.length() > 0) {


                    JSONArray tabs = catalogueTabs.optJSONArray("results");
                    {
                        try {
                            if (tabItems != null) {
                                // Clearing first keeps a repeat bind from appending a second copy
                                // of every tab.
                                tabItems.clear();
                            }
                        } catch (Exception se) {

                        }
                        if (tabs != null) {


                            for (int j = 0; j < tabs.length(); j++) {
                                JSONObject jsonObject = tabs.optJSONObject(j);
                                TabInfo catalogueTab = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), TabInfo.class);
                                if (catalogueTab != null) {
                                    try {
                                        // A tab flagged "1" is the one to open first
                                        if (catalogueTab.getSelected() != null && catalogueTab.getSelected().length() > 0 && catalogueTab.getSelected().equalsIgnoreCase("1")) {
                                            // The flagged tab's name seeds both catalogueName and
                                            // preselectedTab, which the pager selection step below
                                            // looks up.
                                            catalogueName = preselectedTab = catalogueTab.getName();
                                        }
                                    } catch (Exception e) {

                                    }

                                }
                                tabItems.add(catalogueTab);

                            }

                            if (tabItems.size() > 0) {
                                // The tab adapter is created only when at least one tab parsed,
                                // and it receives viewPager so tab rows can drive paging.
                                tabAdapter = new TabAdapter(getActivity(), tabItems, viewPager);
                                recyclerView.setAdapter(tabAdapter);
                            }

                            // A lone "About us" tab shows the tab strip only when
                            // isAboutUsEnabled() returns true.
                            if (tabItems.size() == 1 && tabItems.get(0).getName().equalsIgnoreCase("About us")) {
                                if (isAboutUsEnabled()) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }

                        }

                    }


                }
            } catch (Exception e) {

            }


            try {
                // A new pager adapter is built on every bind, even with an empty tabItems, and is
                // wired with the tab-search helper, this fragment and docId before it gets the
                // tabs.
                pagerAdapter = new CataloguePagerAdapter(getFragmentManager());
                pagerAdapter.onTabSearch(tabHelper);
                pagerAdapter.setPageData(CatalogueFragment2.this);
                pagerAdapter.setCallbacks(this, docId);
                // Tabs are set together with the company name, the city and the CATALOGUE_TYPE
                // argument.
                pagerAdapter.setTabs(tabItems, companyName, cityName, getArguments().getString("CATALOGUE_TYPE"), fromFlow);
                try {
                    if (getArguments() != null) {
                        pagerAdapter.setFromFilter(getArguments().getBoolean("fromFilter", false));
                    }
                } catch (Exception e) {

                }
                // The adapter must be attached before setCurrentItem below, or the selection would
                // have no pages to apply to.
                viewPager.setAdapter(pagerAdapter);


                // The match is case-sensitive and the last match wins. For example, tabs
                // ["Products", "About us"] give aboutUsIndex 1.
                for (int i = 0; i < tabItems.size(); i++) {
                    if (tabItems.get(i).getName().contains("About us")) {
                        aboutUsIndex = i;
                    }
                }


                try {
                    int selctedIndex = 0;
                    if (preselectedTab != null && preselectedTab.length() > 0) {
                        for (int i = 0; i < tabItems.size(); i++) {
                            String tabLog = " mSelectedTab===" + "1==" + tabItems.get(i).getName().replaceAll("\\s+", "").toLowerCase();
                            // Names are compared with whitespace removed and case ignored, so
                            // "About Us" matches "aboutus". With no match, page 0 is selected.
                            if (tabItems.get(i).getName().replaceAll("\\s+", "").toLowerCase().equalsIgnoreCase(preselectedTab.replaceAll("\\s+", "").toLowerCase())) {
                                selctedIndex = i;
                            }

                        }
                    }

                    String selectionLog = "mSelectedTab====" + preselectedTab + " selctedIndex==" + selctedIndex;

                    // Moves the pager to the preselected tab's index, which was worked out in the
                    // loop above.
                    viewPager.setCurrentItem(selctedIndex);


                } catch (Exception e) {

                }
                viewPager.setVisibility(View.VISIBLE);

                // The listener is what keeps the tab strip highlight and tracking in step with
                // swipes and tab taps.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Highlights the tab of the selected page, dims the others and tracks the switch
                    @Override
                    public void onPageSelected(int position) {

                        // Walks every page index and restyles the tab row at the same index. This
                        // relies on tab and page order being identical.
                        if (pagerAdapter != null) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {

                                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                                    if (i == position) {

                                        // findViewHolderForAdapterPosition returns null for tab
                                        // rows that are not laid out, so those rows keep their old
                                        // styling.
                                        RecyclerView.ViewHolder h = recyclerView.findViewHolderForAdapterPosition(i);
                                        if (h != null) {
                                            AppCompatTextView mainMFullTitleText = h.itemView.findViewById(R.id.b2b_tabText);


                                            // The selected tab's on-screen label becomes
                                            // catalogueName, and its index becomes
                                            // selectedPosition.
                                            catalogueName = mainMFullTitleText.getText().toString();
                                            selectedPosition = i;
                                            mainMFullTitleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.v2_added_to_cart));
                                            View v = h.itemView.findViewById(R.id.view_un_select);
                                            v.setVisibility(View.VISIBLE);

                                            // On every page change, the fragment at pager index 1
                                            // has its filter selection reset, but only when it is
                                            // a CatalogueFragment.
                                            Fragment cf = pagerAdapter.getFragmentAt(1);
                                            if (cf != null && cf instanceof CatalogueFragment) {
                                                ((CatalogueFragment) pagerAdapter.getFragmentAt(1)).resetFilterSelection();
                                            }
                                            try {

                                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                                // This has its own try, so failing to set the
                                                // pincode and data city does not stop the tab event
                                                // below.
                                                try {
                                                    leadsTracker.setSearchPincode(compData.optString("spincode", ""));
                                                    leadsTracker.setDataCity(compData.optString("data_city", ""));
                                                } catch (Exception e) {

                                                }
                                                // The tab label is lowercased and sent with the
                                                // "sf_catalogue" source for store flows, or
                                                // "b2bcatalogue" otherwise, along with the city,
                                                // area, paid status, docid and name from compData.
                                                if (fromFlow) {
                                                    leadsTracker.sendLeadClickWithContracts(mainMFullTitleText.getText().toString().toLowerCase(), "sf_catalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);
                                                } else {
                                                    leadsTracker.sendLeadClick(mainMFullTitleText.getText().toString().toLowerCase(), "b2bcatalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);


                                                }
                                            } catch (Exception e) {

                                            }


                                        }
                                    } else {
                                        RecyclerView.ViewHolder h = recyclerView.findViewHolderForAdapterPosition(i);
                                        if (h != null) {
                                            AppCompatTextView mainMFullTitleText = h.itemView.findViewById(R.id.b2b_tabText);
                                            // Tabs that are not selected turn grey and have their
                                            // indicator view hidden.
                                            mainMFullTitleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.v2_grey));
                                            View v = h.itemView.findViewById(R.id.view_un_select);
                                            v.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            }

                        }


                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Not implemented
                    }
                });
            } catch (Exception e) {
                // Failures in pager setup are printed rather than swallowed; the outer catch below
                // silences anything else.
                e.printStackTrace();
            }

        } catch (Exception e) {
        }

    }
/*
 * Fills a catalogue screen's header, footer and badges from one company JSON object.
 * bindCompanyDetails sets the close button, name, address, payment badge, map button, rating,
 * banner, verified icon and attribute row in that order. Its second try block runs even if the
 * first one throws partway. The click listeners it installs read the shared fields compData,
 * fromFlow, searchId, dataSource, searchReferrer and aboutUsIndex when tapped, not when bound, so
 * these must hold the current company's values before the user taps. All view fields and viewPager
 * must be assigned before binding, or the first dereference of a null view aborts the rest of that
 * block.
 */
/**
 * Also registered as a response, catalogue and lock-state listener. Only the binding of company
 * details into already-inflated views is shown here.
 */


    /**
     * Every step reads jsonObject with optString or optJSONObject, so absent keys give empty
     * values instead of throwing. Views whose condition fails are usually set to GONE, so a rebind
     * with different data also hides what an earlier bind showed.
     */
    private void bindCompanyDetails(JSONObject jsonObject) {

        try {
            // The close button is hidden in one case only: fromFlow is true and virtual_catalogue
            // is a non-empty value other than "0". For example, "1" hides it, while "0", a missing
            // key, or fromFlow false keep it visible.
            if (fromFlow) {
                if (jsonObject.optString("virtual_catalogue") != null && jsonObject.optString("virtual_catalogue").length() > 0) {
                    if (jsonObject.optString("virtual_catalogue").equals("0")) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        closeButton.setVisibility(View.GONE);
                    }
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
            companyName = jsonObject.optString("name", "");
            footerTitle.setText(jsonObject.optString("name", ""));
            try {
                // NewAddress wins over area. If both are empty, addressView keeps whatever text it
                // already had.
                if (jsonObject.optString("NewAddress", "") != null && jsonObject.optString("NewAddress", "").length() > 0) {
                    addressView.setText(jsonObject.optString("NewAddress", ""));
                } else if (jsonObject.optString("area", "") != null && jsonObject.optString("area", "").length() > 0) {
                    addressView.setText(jsonObject.optString("area", ""));
                }

                // A footer tap does three independent steps, each in its own try: switch the
                // pager, log the interaction, send the tracking event. A failure in one never
                // blocks the others.
                footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            viewPager.setCurrentItem(aboutUsIndex);
                        } catch (Exception ex) {

                        }
                        try {
                            logCallInteraction("seller_details");
                        } catch (Exception ex) {

                        }
                        try {
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            // Pincode and data city are set on the singleton tracker before the
                            // event call. They come from compData, so they reflect whatever
                            // company compData currently holds.
                            try {
                                leadsTracker.setPincode(compData.optString("spincode", ""));
                                leadsTracker.setDataCity(compData.optString("data_city", ""));
                            } catch (Exception ex) {

                            }
                            // Store-front flows send "about us" under "sf_catalogue". Otherwise
                            // "companyinfo" is sent under "b2bcatalogue".
                            if (fromFlow) {
                                leadsTracker.trackStoreFrontEvent("about us", "sf_catalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource,searchReferrer, 0);
                            } else {
                                leadsTracker.trackCatalogueEvent("companyinfo", "b2bcatalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource,searchReferrer, 0);
                            }
                        } catch (Exception ex) {

                        }

                    }
                });
            } catch (Exception ex) {

            }

            // The payment badge appears only when jdpay is a non-empty object with a non-empty
            // redirection_url. Without that, the badge's visibility is left untouched rather than
            // set to GONE.
            if (jsonObject.optJSONObject("jdpay") != null && jsonObject.optJSONObject("jdpay").length() > 0) {
                if (jsonObject.optJSONObject("jdpay").optString("redirection_url") != null && jsonObject.optJSONObject("jdpay").optString("redirection_url").length() > 0) {
                    // A remote img is loaded through Glide with full disk caching. When img is
                    // empty, the bundled payment logo is shown instead.
                    if (jsonObject.optJSONObject("jdpay").optString("img") != null && jsonObject.optJSONObject("jdpay").optString("img").length() > 0) {
                        Glide.with(VectorApp.getInstance()).load(jsonObject.optJSONObject("jdpay").optString("img"))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(hiddenBadge);
                    } else {
                        hiddenBadge.setImageResource(R.drawable.jdpayment_logo);
                    }
                    hiddenBadge.setVisibility(View.VISIBLE);
                    hiddenBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The jdpay object is looked up again from the bound jsonObject at tap
                            // time and handed to openRedirectionUrl.
                            openRedirectionUrl(jsonObject.optJSONObject("jdpay"));
                        }
                    });
                }
            }
            try {
                // An empty mappointer or the value "0" hides the map button. Any other value shows
                // it and wires navigation to complat and complong.
                if (jsonObject.optString("mappointer", "") != null && !jsonObject.optString("mappointer", "").isEmpty() && !jsonObject.optString("mappointer", "").equals("0")) {
                    mapButton.setVisibility(View.VISIBLE);
                    mapButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                logCallInteraction("map");
                            } catch (Exception ex) {

                            }
                            try {
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                try {
                                    leadsTracker.setPincode(compData.optString("spincode", ""));
                                    leadsTracker.setDataCity(compData.optString("data_city", ""));
                                } catch (Exception ex) {

                                }
                                if (fromFlow) {
                                    leadsTracker.trackStoreFrontEvent("address_map", "sf_catalogue",compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource,searchReferrer, 0);
                                } else {
                                    // Outside the store-front flow a map tap sends two events, a
                                    // catalogue event and a page event for the catalogue page. The
                                    // flow case sends only one.
                                    leadsTracker.trackCatalogueEvent("address_map", "b2bcatalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource,searchReferrer, 0);

                                    leadsTracker.sendLeadClick("address_map", DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"),dataSource,searchReferrer,0);
                                }
                            } catch (Exception ex) {

                            }
                            try {
                                // Create a Uri from an intent string. Use the result to create an Intent.
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + jsonObject.optString("complat", "") + "," + jsonObject.optString("complong", ""));
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Make the Intent explicit by setting the Google Maps package
                                mapIntent.setPackage("com.google.android.apps.maps");

                                // Finally start the intent
                                getActivity().startActivity(mapIntent);

                            } catch (Exception ex) {
                                // Fall back to the in-app route screen when Google Maps can't be opened
                                try {
                                    // The fallback parses complat and complong with
                                    // Double.parseDouble. An empty or non-numeric value throws
                                    // here, the inner catch returns, and no map screen opens at
                                    // all.
                                    Intent myIntent = new Intent(getActivity(), MainActivity.class);
                                    myIntent.putExtra("destLat", Double.parseDouble(jsonObject.optString("complat", "")));
                                    myIntent.putExtra("destLon", Double.parseDouble(jsonObject.optString("complong", "")));
                                    myIntent.putExtra("destName", jsonObject.optString("name", ""));
                                    myIntent.putExtra("routeType", "routeDrive");
                                    myIntent.putExtra("FRM_DETAILS_PAGE", true);
                                    VectorApp.getInstance().setActive(true);
                                    // Because startActivityForResult is called on the host
                                    // activity, the result is delivered to that activity, not to
                                    // this fragment.
                                    getActivity().startActivityForResult(myIntent, 110);
                                    getActivity().overridePendingTransition(R.anim.anim_translate_2, R.anim.anim_translate_3);
                                } catch (Exception ex1) {
                                    String errr = ex1.getMessage();
                                    return;
                                }
                            }
                            String latLong = jsonObject.optString("complat", "") + " " + jsonObject.optString("complong", "");
                        }
                    });
                } else {
                    mapButton.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

            }
            askMobile = jsonObject.optString("ask_mobile", "0");
            // The review count shows only when totalReviews is non-empty and not "0". Exactly "1"
            // gets the singular label, so "1" gives "1 Rating" and "12" gives "12 Ratings".
            if (jsonObject.optString("totalReviews") != null && jsonObject.optString("totalReviews").length() > 0 && !jsonObject.optString("totalReviews").equalsIgnoreCase("0")) {
                ratingLayout.setVisibility(View.VISIBLE);
                phoneText.setVisibility(View.VISIBLE);
                if (jsonObject.optString("totalReviews").equalsIgnoreCase("1")) {
                    phoneText.setText(jsonObject.optString("totalReviews") + " Rating");
                } else {
                    phoneText.setText(jsonObject.optString("totalReviews") + " Ratings");
                }
                try {
                    // A compRating that cannot be parsed as a float, such as an empty string,
                    // falls back to zero stars. The raw compRating text is still shown on the next
                    // line.
                    ratingBar.setStar(Float.parseFloat(jsonObject.optString("compRating", "")));
                } catch (Exception ex) {
                    ratingBar.setStar(0);
                    ex.printStackTrace();
                }
                addressText.setText(jsonObject.optString("compRating", ""));
            } else {
                // With no reviews, the rating row stays visible with a "-" placeholder and empty
                // stars, and the count text is hidden.
                ratingLayout.setVisibility(View.VISIBLE);
                addressText.setText("-");
                try {
                    ratingBar.setStar(0);
                } catch (Exception ex) {

                }
                phoneText.setVisibility(View.GONE);
            }

            cityName = jsonObject.optString("city", "");
            categoryText.setVisibility(View.GONE);
            String imageLog = " image====" + companyPic;
            // A companyPic set before binding takes priority. The thumbnail key is used only when
            // companyPic is null or empty, and the chosen value is saved back into companyPic.
            companyPic = (companyPic == null || companyPic.isEmpty()) ? jsonObject.optString("thumbnail", "") : companyPic;
            Glide.with(VectorApp.getInstance()).load(companyPic)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.drawable.bg_placeholder)
                    .into(bannerImage);


            // The verified icon shows only for verified equal to "1", ignoring case. Any other
            // value or an empty string hides it.
            if (jsonObject.optString("verified") != null && jsonObject.optString("verified").length() > 0) {
                if (jsonObject.optString("verified").equalsIgnoreCase("1")) {
                    cartButton.setVisibility(View.VISIBLE);
                } else {
                    cartButton.setVisibility(View.GONE);
                }
            } else {
                cartButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            Gson gson = new Gson();
            // A missing attr_data key makes optJSONObject return null, so toString throws. Control
            // then goes to the catch at the end, leaving attrLayout and its children unchanged.
            AttrDataBean attrDataBean = gson.fromJson(jsonObject.optJSONObject("attr_data").toString(), AttrDataBean.class);

            if (attrDataBean != null) {
                // node3 positions have fixed roles: index 0 is the label text, index 1 the left
                // icon URL, index 2 the right icon URL. Each is shown only when non-empty.
                if (attrDataBean.getNode3() != null && attrDataBean.getNode3().size() > 0) {
                    attrLayout.setVisibility(View.VISIBLE);
                    String attrLog = "attr.data====node 0==" + attrDataBean.getNode3().get(0) + " node1=" + attrDataBean.getNode3().get(1) + " node2=" + attrDataBean.getNode3().get(2);
                    if (attrDataBean.getNode3().get(0) != null && attrDataBean.getNode3().get(0).length() > 0) {
                        addressText2.setVisibility(View.VISIBLE);
                        addressText2.setText(attrDataBean.getNode3().get(0));
                    } else {
                        addressText2.setVisibility(View.GONE);
                    }

                    if (attrDataBean.getNode3().get(1) != null && attrDataBean.getNode3().get(1).length() > 0) {
                        attrIconLeft.setVisibility(View.VISIBLE);
                        Glide.with(VectorApp.getInstance()).load(attrDataBean.getNode3().get(1)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(attrIconLeft);
                    } else {
                        attrIconLeft.setVisibility(View.GONE);
                    }

                    if (attrDataBean.getNode3().get(2) != null && attrDataBean.getNode3().get(2).length() > 0) {
                        attrIconRight.setVisibility(View.VISIBLE);
                        Glide.with(VectorApp.getInstance()).load(attrDataBean.getNode3().get(2)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(attrIconRight);
                    } else {
                        attrIconRight.setVisibility(View.GONE);
                    }

                } else {
                    // An empty or null node3 hides both icons but leaves attrLayout and
                    // addressText2 in their previous state.
                    attrIconRight.setVisibility(View.GONE);
                    attrIconLeft.setVisibility(View.GONE);
                }
            } else {
                // The whole attribute row is hidden only when Gson produced no bean at all.
                attrLayout.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            String errorLog = "Exception11 ===" + ex.getMessage();
            // categoryText was already set to GONE at the end of the first block, unless that
            // block threw before reaching that line.
            categoryText.setVisibility(View.GONE);
        }
    }
/*
 * Turns a server footer response into a bar of up to three tappable cards and decides what each
 * card does when tapped. Entries 0, 1 and 2 of the transaction-button list drive contactCard,
 * headerCard and actionCard, through their text, colours, icon, layout weight and an li label that
 * selects chat, best-price or call handling. A footer type from getFooterButtonType, kept in
 * tabIndex, decides which cards show, which entries are styled and which listeners are bound. Each
 * step runs in its own try block, so one bad entry skips only that step. A check three seconds
 * later may open a prompt once the bar has settled.
 */
// Part of CatalogueFragment2: applies the footer buttons of a company's details to the
// bottom layout and wires their click handlers.

    /**
     * Label of transaction button 0. The text colour is applied independently of whether text was
     * set.
     */
    TextView firstButtonText;

    String extraText = "";

    // Shows the footer buttons according to the footer type (1, 2 or 3) and binds their clicks.
    private void applyFooterInfo(FooterInfo footerInfos, CompnayInfoNew compnayInfoNew) {
        // Any exception that escapes the inner try blocks lands in the outer catch and is printed.
        // The method then still goes on to schedule the delayed prompt check.
        try {

            // Nothing here changes when fromFlow is set, or when the response or its results are
            // null. In that case the bar keeps whatever state an earlier call left.
            if (!fromFlow && footerInfos != null && footerInfos.getResults() != null) {
                // Taken before any button handling, so it is stored even if the button list turns
                // out to be empty or malformed.
                smsEmailLink = footerInfos.getResults().getSmsemaillink();

                // The three guards run in order, so each getter is dereferenced only after the
                // previous one is known to be non-null: popup present, button text present, text
                // non-empty. An empty button text is treated the same as no popup.
                if (footerInfos.getResults().getMsgpop() != null && footerInfos.getResults().getMsgpop().getBtntxt() != null && footerInfos.getResults().getMsgpop().getBtntxt().length() > 0) {
                    msgPopInfo = footerInfos.getResults().getMsgpop();

                    // The first of entries 0, 1 and 2 whose li equals Chat, ignoring case, has its
                    // card shown, and later entries are not examined. Example: li values Call,
                    // Chat, Get Best Price show headerCard only. A list shorter than the index
                    // reached, or a null li, throws here and is swallowed, so nothing further
                    // changes.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                            contactCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                            headerCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                            actionCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {

                    }
                } else {
                    // Mirrors the block above with the same index-to-card mapping and first-match
                    // rule. Without popup button text, the card holding the Chat entry is hidden
                    // instead of shown.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                            contactCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                            headerCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                            actionCard.setVisibility(View.GONE);
                        }
                    } catch (Exception error) {

                    }
                }

                // Everything below depends on this value. Only 0, 1, 2 and 3 have branches, so any
                // other non-zero value just shows the bar and runs the slide-in, with no styling
                // and no click binding.
                tabIndex = getFooterButtonType(footerInfos);

                String footerMessage = "footer info 1234=== uhdasVscvcvchvCVhvc " + tabIndex;

                // Type 0 hides the whole footer area, including the animated card and the divider,
                // and binds no listeners.
                if (tabIndex == 0) {
                    contentView.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                } else {
                    // The bar becomes visible at once, while the card inside it appears only when
                    // the delayed runnable below runs.
                    bottomBarLayout.setVisibility(View.VISIBLE);

                    // A no-argument Handler posts to the looper of the calling thread. This method
                    // therefore has to run on a thread that has a looper, normally the main
                    // thread, so the runnable can touch the views.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Converts 65 dp to pixels and truncates the result. At density 2.0
                            // the card starts 130 px below its place, and at density 1.5 it starts
                            // 97 px below, since 97.5 is truncated.
                            int offsetInPx = (int) (65 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                            // Moves only along Y, from offsetInPx down to 0, so the card slides up
                            // into its laid-out position.
                            TranslateAnimation mAnimation = new TranslateAnimation(0, 0, offsetInPx, 0);
                            mAnimation.setDuration(500);
                            // Without fill-after, the card would jump back to the start offset
                            // when the 500 ms run ends.
                            mAnimation.setFillAfter(true);
                            cardView.startAnimation(mAnimation);

                            // The views turn visible in the same frame the animation starts, 300
                            // ms after this method scheduled it. Type 3 has already shown cardView
                            // before this point.
                            contentView.setVisibility(View.VISIBLE);
                            cardView.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }

                // Type 1 shows both the Call card and the Get Best Price card. Each is found by
                // its own first-match scan over entries 0 to 2.
                if (tabIndex == 1) {
                    bottomBarLayout.setVisibility(View.VISIBLE);

                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                            contactCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                            headerCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                            actionCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {

                    }

                    // This scan sits in its own try, so an exception in the Call scan above does
                    // not stop it.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                            contactCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                            headerCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                            actionCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {

                    }

                    // Entry 1's weight arrives as text. For example, "1.5" gives weight 1.5, while
                    // a non-numeric value throws NumberFormatException and the weight stays
                    // unchanged. The LayoutParams object returned by the view is modified
                    // directly.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(1).getWeight() != null && footerInfos.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) headerCard.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(1).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    // Entry 1 styling runs only when the list has at least three entries. With two
                    // or fewer, chatLayout, timingText and favoriteButton keep their previous
                    // look.
                    try {
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() > 2) {
                            // The background is cast so its fill and stroke can be set. If the
                            // layout supplies a different drawable type, the cast throws and the
                            // catch below skips all of entry 1's styling.
                            GradientDrawable drawable2 = (GradientDrawable) chatLayout.getBackground();
                            if (footerInfos.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0) {
                                // Each property is applied only when present and non-blank, so an
                                // absent colour leaves the drawable's current colour in place
                                // rather than clearing it.
                                drawable2.setColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(1).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0) {
                                // Stroke width is 1 dp in pixels, truncated. Density 3.0 gives 3
                                // px, and density 1.5 gives 1 px.
                                drawable2.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfos.getResults().getTxnButtons().get(1).getBdrclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxt() != null && footerInfos.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0) {
                                timingText.setText(footerInfos.getResults().getTxnButtons().get(1).getTxt());

                                // Elevation 6 is given only when the entry has text, so a card
                                // without text keeps its prior elevation.
                                headerCard.setCardElevation(6.0f);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0) {
                                timingText.setTextColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(1).getTxtclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getIcon() != null && footerInfos.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0) {
                                // The URL goes to ImageLoader with zero size hints, centre-crop
                                // scaling and high priority. The view is made visible right away,
                                // before the image arrives.
                                ImageLoader.getInstance().loadImageWithDefaultListener(favoriteButton,
                                        footerInfos.getResults().getTxnButtons().get(1).getIcon(), 0, 0,
                                        ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                favoriteButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception error) {
                        String message = "Exception footer===" + error.getMessage();
                    }

                    // The listener reads footerInfos at tap time and dispatches on entry 1's li.
                    // Chat calls onChatClicked, Get Best Price logs analytics and then calls
                    // handleFooterClick, and Call logs and starts a call. Any other label, or an
                    // exception, makes the tap do nothing.
                    headerCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {

                                    // Both analytics events are sent before handleFooterClick,
                                    // each in its own try, so a failed event never blocks the main
                                    // action.
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // If preselectedTab is null, equalsIgnoreCase throws here.
                                        // Only this tab event is lost, and handleFooterClick below
                                        // still runs.
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        // The call event is logged first. Every card's Call branch
                                        // then uses the first btnval entry of callInfo. A null
                                        // callInfo or an empty btnval list throws after the event
                                        // is logged and is printed by the catch.
                                        logCallInteraction("call_floating");
                                        // Passes the current activity and the paid flag of that
                                        // same first btnval entry. The final argument is false for
                                        // every card.
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } catch (Exception e) {

                            }
                        }
                    });

                    // Entry 0's weight goes to contactCard and entry 2's weight to actionCard
                    // below. Each sits in its own try, so a bad value on one does not stop the
                    // other.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getWeight() != null && footerInfos.getResults().getTxnButtons().get(0).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) contactCard.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(0).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    try {
                        if (footerInfos.getResults().getTxnButtons().get(2).getWeight() != null && footerInfos.getResults().getTxnButtons().get(2).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) actionCard.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(2).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    try {

                        // This block is guarded for at least two entries but also reads entry 2.
                        // On a two-entry list it applies entry 0's icon and colours, then stops at
                        // the entry 2 icon check.
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() > 1) {
                            // The cast happens before any entry 0 work, so a non-GradientDrawable
                            // background skips the icon, colours and text that follow.
                            GradientDrawable drawable = (GradientDrawable) addressLayout.getBackground();
                            if (footerInfos.getResults().getTxnButtons().get(0).getIcon() != null && footerInfos.getResults().getTxnButtons().get(0).getIcon().trim().length() > 0) {

                                try {
                                    // The icon view is shown before the load starts, so it takes
                                    // up space even if the download fails.
                                    firstButtonIcon.setVisibility(View.VISIBLE);

                                    // The load is skipped when the fragment has no activity or the
                                    // activity is finishing, but by then the icon view has already
                                    // been made visible.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        try {
                                            // runOnUiThread runs the block at once when called on
                                            // the main thread and posts it otherwise, so the Glide
                                            // request is always started on the main thread.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Loads entry 0's icon URL as a Bitmap. The URL is
                                                    // read inside the runnable, so it comes from
                                                    // footerInfos at the moment the runnable runs.
                                                    BitmapRequestBuilder b = Glide.with(VectorApp.getInstance()).load(footerInfos.getResults().getTxnButtons().get(0).getIcon()).asBitmap();
                                                    b.dontAnimate();
                                                    // ALL keeps both the downloaded source and the
                                                    // transformed result on disk, so a later load of the
                                                    // same URL can skip the network.
                                                    b.diskCacheStrategy(DiskCacheStrategy.ALL);
                                                    // Both callbacks return false, which lets Glide
                                                    // carry on with its default handling: on success the
                                                    // bitmap is set into the target view, and on failure
                                                    // the error path continues.
                                                    b.listener(new RequestListener<String, Bitmap>() {
                                                        @Override
                                                        public boolean onException(Exception arg0, String arg1, Target<Bitmap> arg2, boolean arg3) {
                                                            String message = "here btn11c  " + arg0.toString();
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {


                                                            try {
                                                                String message = "here btn111c onResourceReady  " + bitmap;
                                                            } catch (Exception error) {

                                                            }
                                                            return false;
                                                        }
                                                    });
                                                    // into() starts the request against firstButtonIcon,
                                                    // and a later request into the same view replaces
                                                    // this one.
                                                    b.into(firstButtonIcon);
                                                }
                                            });
                                        } catch (Exception error) {
                                        }
                                    }

                                    String message = "here btn111c " + footerInfos.getResults().getTxnButtons().get(0).getIcon() + " " + firstButtonIcon;
                                } catch (Exception error) {
                                    String message = "here btn111c1 " + error.toString();
                                }
                            }

                            // Entry 0's colours go onto addressLayout's background, which was cast
                            // above. Blank values leave the current fill or stroke unchanged.
                            if (footerInfos.getResults().getTxnButtons().get(0).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(0).getBgclr().trim().length() > 0) {
                                drawable.setColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(0).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(0).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(0).getBdrclr().trim().length() > 0) {
                                drawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfos.getResults().getTxnButtons().get(0).getBdrclr()));
                            }

                            // Entry 2's icon goes to closeButton2, which is shown as soon as the
                            // load is requested.
                            if (footerInfos.getResults().getTxnButtons().get(2).getIcon() != null && footerInfos.getResults().getTxnButtons().get(2).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(closeButton2,
                                        footerInfos.getResults().getTxnButtons().get(2).getIcon(), 0, 0,
                                        ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                closeButton2.setVisibility(View.VISIBLE);
                            }

                            // Entry 0's text goes to firstButtonText and raises contactCard. The
                            // text colour below is applied even when no text was set.
                            if (footerInfos.getResults().getTxnButtons().get(0).getTxt() != null && footerInfos.getResults().getTxnButtons().get(0).getTxt().trim().length() > 0) {
                                firstButtonText.setText(footerInfos.getResults().getTxnButtons().get(0).getTxt());

                                contactCard.setCardElevation(6.0f);
                            }

                            String iconMessage = "mGetBestPriceIcon visibility 3" + favoriteButton.getVisibility() + " " + footerInfos.getResults().getTxnButtonstype();

                            if (footerInfos.getResults().getTxnButtons().get(0).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(0).getTxtclr().trim().length() > 0) {
                                firstButtonText.setTextColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(0).getTxtclr()));
                            }
                            // Entry 2's text and colour go to distanceText2, and actionCard gets
                            // the same elevation of 6 as the other cards when text is present.
                            if (footerInfos.getResults().getTxnButtons().get(2).getTxt() != null && footerInfos.getResults().getTxnButtons().get(2).getTxt().trim().length() > 0) {
                                distanceText2.setText(footerInfos.getResults().getTxnButtons().get(2).getTxt());

                                actionCard.setCardElevation(6.0f);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(2).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(2).getTxtclr().trim().length() > 0) {
                                distanceText2.setTextColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(2).getTxtclr()));
                            }

                            // Entry 2's fill and stroke go onto bottomLayout's background. A
                            // non-GradientDrawable here throws and ends the block.
                            GradientDrawable drawable1 = (GradientDrawable) bottomLayout.getBackground();

                            if (footerInfos.getResults().getTxnButtons().get(2).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(2).getBgclr().trim().length() > 0) {
                                drawable1.setColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(2).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(2).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(2).getBdrclr().trim().length() > 0) {
                                drawable1.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfos.getResults().getTxnButtons().get(2).getBdrclr()));
                            }

                        }
                    } catch (Exception e) {
                        String message = "Exception footer===123 " + e.getMessage();
                    }

                    // Uses the same dispatch as headerCard, keyed on entry 0's li.
                    // setOnClickListener replaces any earlier listener, so repeated calls do not
                    // stack handlers.
                    contactCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A null li throws on tap and is caught by the outer try of the
                                // listener, so the tap does nothing.
                                if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception error) {

                            }

                        }
                    });

                    // Uses the same dispatch, keyed on entry 2's li. With fewer than three
                    // entries, get(2) throws on tap and the catch makes the tap do nothing.
                    actionCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception error) {

                            }


                        }
                    });
                } else if (tabIndex == 2) {
                    // Type 2 shows the card whose entry is Call and hides the card whose entry is
                    // Get Best Price, which is the reverse of type 3.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                            contactCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                            headerCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                            actionCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {

                    }


                    // Kept in its own try, so a failed Call scan above does not prevent the Get
                    // Best Price card from being hidden.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                            contactCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                            headerCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                            actionCard.setVisibility(View.GONE);
                        }
                    } catch (Exception error) {

                    }

                    // In this type, entry 1's weight goes to chatLayout instead of headerCard as
                    // in type 1.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(1).getWeight() != null && footerInfos.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) chatLayout.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(1).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    // Applies the same entry 1 styling as type 1, except that timingText is also
                    // forced visible when it receives text.
                    try {
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() > 2) {
                            GradientDrawable drawable2 = (GradientDrawable) chatLayout.getBackground();
                            if (footerInfos.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0) {
                                drawable2.setColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(1).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0) {
                                drawable2.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfos.getResults().getTxnButtons().get(1).getBdrclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxt() != null && footerInfos.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0) {
                                timingText.setText(footerInfos.getResults().getTxnButtons().get(1).getTxt());
                                timingText.setVisibility(View.VISIBLE);
                                headerCard.setCardElevation(6.0f);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0) {
                                timingText.setTextColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(1).getTxtclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getIcon() != null && footerInfos.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(favoriteButton,
                                        footerInfos.getResults().getTxnButtons().get(1).getIcon(), 0, 0,
                                        ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                favoriteButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception error) {
                        String message = "Exception footer===" + error.getMessage();
                    }

                    // Binds headerCard with the same entry 1 dispatch as type 1, so tap behaviour
                    // does not depend on the footer type.
                    headerCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } catch (Exception e) {

                            }
                        }
                    });

                    // Only entry 0's weight is set in this type. actionCard and chatLayout's
                    // weight from entry 1 are handled elsewhere, and actionCard keeps its prior
                    // weight.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getWeight() != null && footerInfos.getResults().getTxnButtons().get(0).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) contactCard.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(0).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    try {

                        // In this type, entry 0 styling needs only one entry and never reads
                        // entries 1 or 2, so it runs fully on a one-entry list.
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() >= 1) {
                            GradientDrawable drawable = (GradientDrawable) addressLayout.getBackground();

                            if (footerInfos.getResults().getTxnButtons().get(0).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(0).getBgclr().trim().length() > 0) {
                                drawable.setColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(0).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(0).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(0).getBdrclr().trim().length() > 0) {
                                drawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfos.getResults().getTxnButtons().get(0).getBdrclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(0).getTxt() != null && footerInfos.getResults().getTxnButtons().get(0).getTxt().trim().length() > 0) {
                                firstButtonText.setText(footerInfos.getResults().getTxnButtons().get(0).getTxt());
                                // firstButtonText is made visible explicitly here, and contactCard
                                // is raised only when text is present.
                                firstButtonText.setVisibility(View.VISIBLE);
                                contactCard.setCardElevation(6.0f);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(0).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(0).getTxtclr().trim().length() > 0) {
                                firstButtonText.setTextColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(0).getTxtclr()));
                            }

                            // The entry 0 icon is loaded last in this type, after colours and
                            // text, through the same Glide path as type 1.
                            if (footerInfos.getResults().getTxnButtons().get(0).getIcon() != null && footerInfos.getResults().getTxnButtons().get(0).getIcon().trim().length() > 0) {
                                String iconMessage = "here btn211c " + footerInfos.getResults().getTxnButtons().get(0).getIcon() + " " + firstButtonIcon;

                                try {
                                    firstButtonIcon.setVisibility(View.VISIBLE);

                                    // Same guard as in type 1: no load without a live activity,
                                    // though the icon view is already visible.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        try {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BitmapRequestBuilder b = Glide.with(VectorApp.getInstance()).load(footerInfos.getResults().getTxnButtons().get(0).getIcon()).asBitmap();
                                                    b.dontAnimate();
                                                    b.diskCacheStrategy(DiskCacheStrategy.ALL);
                                                    b.listener(new RequestListener<String, Bitmap>() {
                                                        @Override
                                                        public boolean onException(Exception arg0, String arg1, Target<Bitmap> arg2, boolean arg3) {
                                                            String message = "here btn11c  " + arg0.toString();
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                                            try {
                                                                String message = "here btn111c onResourceReady  " + bitmap;
                                                            } catch (Exception error) {

                                                            }
                                                            return false;
                                                        }
                                                    });
                                                    b.into(firstButtonIcon);
                                                }
                                            });
                                        } catch (Exception error) {
                                        }
                                    }

                                    String message = "here btn111c " + footerInfos.getResults().getTxnButtons().get(0).getIcon() + " " + firstButtonIcon;
                                } catch (Exception error) {
                                    String message = "here btn111c1 " + error.toString();
                                }
                            }
                        }
                    } catch (Exception e) {
                        String message = "Exception footer===123334 " + e.getMessage();
                    }

                    // contactCard dispatch on entry 0's li, the same as in type 1.
                    contactCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception error) {

                            }
                        }
                    });

                    // actionCard is bound for taps even though this type styles none of entry 2's
                    // fields. A tap with fewer than three entries does nothing.
                    actionCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            } catch (Exception error) {

                            }
                        }
                    });
                } else if (tabIndex == 3) {
                    // Type 3 shows the bar and the card immediately. The delayed runnable still
                    // runs the slide-in and sets the same views visible again.
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.VISIBLE);

                    // Hides the Call card here, while the scan below shows the Get Best Price
                    // card.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                            contactCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                            headerCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                            actionCard.setVisibility(View.GONE);
                        }
                    } catch (Exception error) {

                    }

                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                            contactCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                            headerCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                            actionCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {

                    }

                    // Entry 1's weight goes to chatLayout, as in type 2.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(1).getWeight() != null && footerInfos.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) chatLayout.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(1).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    // Applies entry 1 styling as in type 2, with an explicit hide when the text is
                    // blank.
                    try {
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() > 2) {
                            GradientDrawable drawable2 = (GradientDrawable) chatLayout.getBackground();
                            if (footerInfos.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0) {
                                drawable2.setColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(1).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0) {
                                drawable2.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfos.getResults().getTxnButtons().get(1).getBdrclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxt() != null && footerInfos.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0) {
                                timingText.setText(footerInfos.getResults().getTxnButtons().get(1).getTxt());
                                timingText.setVisibility(View.VISIBLE);
                                headerCard.setCardElevation(6.0f);
                            } else {
                                // timingText is hidden when entry 1's text is blank, so no empty
                                // label takes up space in the card.
                                timingText.setVisibility(View.GONE);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0) {
                                timingText.setTextColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(1).getTxtclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getIcon() != null && footerInfos.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(favoriteButton,
                                        footerInfos.getResults().getTxnButtons().get(1).getIcon(), 0, 0,
                                        ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                favoriteButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception error) {
                        String message = "Exception footer===" + error.getMessage();
                    }

                    // The same entry 1 dispatch as the other types.
                    headerCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } catch (Exception e) {

                            }
                        }
                    });

                    // Only entry 2's weight is set in this type, and contactCard's weight is left
                    // untouched.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(2).getWeight() != null && footerInfos.getResults().getTxnButtons().get(2).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) actionCard.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(2).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    try {

                        // The guard allows a single entry, but only entry 2 is read. With fewer
                        // than three entries, the first get(2) throws and closeButton2, the
                        // bottomLayout colours and distanceText2 stay as they were.
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() >= 1) {


                            // The background is cast before the icon is requested, so a
                            // non-GradientDrawable stops the block before closeButton2 is loaded.
                            GradientDrawable drawable = (GradientDrawable) bottomLayout.getBackground();

                            if (footerInfos.getResults().getTxnButtons().get(2).getIcon() != null && footerInfos.getResults().getTxnButtons().get(2).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(closeButton2,
                                        footerInfos.getResults().getTxnButtons().get(2).getIcon(), 0, 0,
                                        ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                closeButton2.setVisibility(View.VISIBLE);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(2).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(2).getBgclr().trim().length() > 0) {
                                drawable.setColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(2).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(2).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(2).getBdrclr().trim().length() > 0) {
                                drawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfos.getResults().getTxnButtons().get(2).getBdrclr()));
                            }

                            // distanceText2 is shown when entry 2 has text and hidden otherwise,
                            // so the label never shows stale content in this type.
                            if (footerInfos.getResults().getTxnButtons().get(2).getTxt() != null && footerInfos.getResults().getTxnButtons().get(2).getTxt().trim().length() > 0) {
                                distanceText2.setText(footerInfos.getResults().getTxnButtons().get(2).getTxt());

                                // The elevation is raised only when entry 2's displayed text is
                                // chat, ignoring case, and the li label is not consulted here. For
                                // example, text "Chat" raises the card while text "Call" does not.
                                if (footerInfos.getResults().getTxnButtons().get(2).getTxt().equalsIgnoreCase("chat")) {
                                    actionCard.setCardElevation(6.0f);
                                }

                                distanceText2.setVisibility(View.VISIBLE);
                            } else {
                                distanceText2.setVisibility(View.GONE);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(2).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(2).getTxtclr().trim().length() > 0) {
                                distanceText2.setTextColor(Color.parseColor(footerInfos.getResults().getTxnButtons().get(2).getTxtclr()));
                            }
                        }
                    } catch (Exception e) {
                        String message = "Exception footer===123334 345" + e.getMessage();
                    }


                    // In type 3 only headerCard and actionCard receive listeners from this call.
                    // contactCard keeps any listener set by an earlier call.
                    actionCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception error) {

                            }
                        }
                    });

                }
            }

        } catch (Exception error) {
            // Prints the error and carries on, so the prompt check below is still scheduled after
            // a failure above.
            error.printStackTrace();
        }


        // Scheduled on every call, including when fromFlow is true or the bar was hidden. Each
        // call queues its own runnable.
        try {
            Handler mHandlerNotification = new Handler();
            // Fires after 3000 ms, which is later than the 300 ms delay plus the 500 ms slide-in,
            // so the cards have finished appearing.
            mHandlerNotification.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isResumed drops the prompt if the user has left the screen in the meantime.
                    // It also keeps getString from running on a fragment that is no longer
                    // attached.
                    if (contactCard.getVisibility() == View.VISIBLE && CatalogueFragment2.this.isResumed()) {
                        // Passes priceText and dividerView, the chat-start string and the page key
                        // CataloguePage. Whether anything is shown is decided inside
                        // checkDailyPrompt.
                        HomepageUtils.checkDailyPrompt(priceText, dividerView, getString(R.string.m_start_chat), "CataloguePage");
                    }
                }
            }, 3000);
        } catch (Exception error) {

        }
    }
/*
 * Builds a ResultPageModel from one listing's JSON object for a fragment that shows a business
 * catalogue. parseListing walks every key of the listing, and a string switch sends each known key
 * to the matching setter on a new model. Nested objects under catalogue, attr_data and an are
 * turned into CatalogueInfo, SearchPageModel and ActionInfo values and attached to the model. The
 * only state it shares with the rest of the fragment is askMobile, which it updates while parsing.
 * Every key is wrapped in its own try, so one bad value is printed and skipped while the others
 * are still parsed.
 */
/**
 * Acts as a fragment and also as the response listener, catalogue callback and lock state listener
 * for its screen. It keeps references to its title and back views plus a few values taken from a
 * listing, of which parseListing writes only askMobile.
 */

    /**
     * Never returns null. Any key not named in the switch is ignored. A null listingData makes
     * keys() throw, the outer catch takes it, and the caller gets a fresh empty ResultPageModel.
     * Fields whose keys are absent stay at the model's own defaults.
     */
    private ResultPageData parseListing(JSONObject listingData){
        try{
            //populating data
            Iterator<String> keys = listingData.keys();
            // A new model is made on every call, so values from an earlier listing never leak into
            // this one, except through the askMobile field of the fragment.
            ResultPageData searchModel = new ResultPageData();
            // Each key is visited once. Each case reads only its own key, so no case depends on
            // another having run first, and the order of keys does not change the result.
            while(keys.hasNext()){
                String key = keys.next();
                // This per-key guard catches anything the inner try blocks let through. An error
                // for one key is printed and the loop moves on to the next key, so a single bad
                // value cannot empty the whole model.
                try {
                    // Matching is exact and case-sensitive. For example, "jadoopic" or "vnumber"
                    // would match no case and, with no default branch, would be dropped without
                    // any message.
                    switch (key) {
                        case "ncatid":
                            try{
                                searchModel.setNcatId(listingData.optString("ncatid"));
                            }catch (Exception e){
                                // The error is only printed. The break that follows ends this
                                // case, and the model keeps its default for this field.
                                e.printStackTrace();
                            }
                            break;
                        case "paidStatus":
                            try{
                                // optString turns a non-string value into text, so a numeric
                                // paidStatus of 1 is stored as "1".
                                searchModel.setPaidStatus(listingData.optString("paidStatus"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "compRating":
                            try{
                                searchModel.setCompRating(listingData.optString("compRating"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "NewAddressln":
                            try{
                                searchModel.setNewAddressLn(listingData.optString("NewAddressln"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "totalReviews":
                            try{
                                searchModel.setTotalReviews(listingData.optString("totalReviews"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "verified":
                            try{
                                searchModel.setVerified(listingData.optString("verified"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "rateThis":
                            try{
                                searchModel.setRateThis(listingData.optString("rateThis"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "pdg":
                            try{
                                searchModel.setPdg(listingData.optString("pdg"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "name":
                            try{
                                // The same name string is written to three model fields, display
                                // name, company name and name, so all three always match after
                                // parsing.
                                searchModel.setDisplayName(listingData.optString("name"));
                                searchModel.setCompanyName(listingData.optString("name"));
                                searchModel.setName(listingData.optString("name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "nameln":
                            try{
                                searchModel.setNameLn(listingData.optString("nameln"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "distance":
                            try{
                                searchModel.setSearchPrefix(listingData.optString("distance"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "lat":
                            try{
                                searchModel.setLatitude(listingData.optString("lat"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "lon":
                            try{
                                searchModel.setLongitude(listingData.optString("lon"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "mappointer":
                            try{
                                searchModel.setRelatedCategory(listingData.optString("mappointer"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "opstring":
                            try{
                                // The value is kept only when it is a JSON object. A string or
                                // array under opstring is skipped, and the model keeps its
                                // default.
                                if (listingData.opt("opstring") != null){
                                    if (listingData.opt("opstring") instanceof JSONObject){
                                        if (listingData.optJSONObject("opstring") != null){
                                            // The object is stored as serialized JSON text, not as
                                            // an object, so whoever reads opString has to parse it
                                            // again.
                                            searchModel.setOpString(listingData.optJSONObject("opstring").toString());
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "area":
                            try{
                                // Area is written to two fields, area and area name, which end up
                                // with identical values.
                                searchModel.setArea(listingData.optString("area"));
                                searchModel.setAreaName(listingData.optString("area"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "opennow":
                            try{
                                // optInt converts a numeric string such as "1" to 1. A value that
                                // cannot be read as a number gives 0.
                                searchModel.setOpenNow(listingData.optInt("opennow"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "type":
                            try{
                                searchModel.setType(listingData.optString("type"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "VNumber":
                            try{
                                searchModel.setVNumber(listingData.optString("VNumber"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "city":
                            try{
                                searchModel.setCity(listingData.optString("city"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "thumbnail":
                            try{
                                searchModel.setThumbnail(listingData.optString("thumbnail"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "cancall":
                            try{
                                searchModel.setCanCall(listingData.optString("cancall"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "linefive":
                            try{
                                searchModel.setLineFive(listingData.optString("linefive"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "linefivecolor":
                            try{
                                searchModel.setLineFiveColor(listingData.optString("linefivecolor"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "newadd":
                            try{
                                searchModel.setNewAdd(listingData.optString("newadd"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "photocnt":
                            try{
                                searchModel.setPhotoCount(listingData.optString("photocnt"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "video":
                            try{
                                searchModel.setVideo(listingData.optString("video"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "newaddcolor":
                            try{
                                searchModel.setNewAddColor(listingData.optString("newaddcolor"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "p_separator":
                            try{
                                searchModel.setPSeparator(listingData.optString("p_separator"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "rfqlink":
                            try{
                                searchModel.setRfqLink(listingData.optString("rfqlink"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "ask_mobile":
                            try{
                                // The blank test uses the trimmed value, but the value stored is
                                // untrimmed. For example, "  " has a trimmed length of 0, so
                                // nothing is set, while " 1 " passes and is stored as " 1 " in
                                // both the fragment field and the model.
                                if (listingData.optString("ask_mobile","").trim().length() > 0){
                                    // This line writes to a field of the fragment, not only to the
                                    // returned model. Parsing several listings in turn therefore
                                    // leaves the last non-blank ask_mobile value here.
                                    askMobile = listingData.optString("ask_mobile","");
                                    searchModel.setAskMobile(listingData.optString("ask_mobile"));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "disbold":
                            try{
                                searchModel.setDisBold(listingData.optString("disbold"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "vertical_name":
                            try{
                                searchModel.setVerticalName(listingData.optString("vertical_name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "pe_offer":
                            try{
                                searchModel.setPeOffer(listingData.optString("pe_offer"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "totJdReviews":
                            try{
                                searchModel.setTotJdReviews(listingData.optString("totJdReviews"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "catalogue":
                            // any failure here drops the whole catalogue
                            try{
                                // The null test and the instanceof test together mean a string,
                                // array or JSON null under catalogue is skipped and no
                                // CatalogueInfo is attached.
                                if (listingData.opt("catalogue") != null){
                                    if (listingData.opt("catalogue") instanceof JSONObject){
                                        if (listingData.optJSONObject("catalogue") != null){
                                            JSONObject catalogue = listingData.optJSONObject("catalogue");
                                            // The info object is filled completely before it is
                                            // attached to the model. So the model either gets a
                                            // finished catalogue or, when an exception interrupts,
                                            // none at all.
                                            CatalogueInfo catalogueInfo = new CatalogueInfo();
                                            // get would throw for a missing key, so has is checked
                                            // first. The names list is set only for a non-empty
                                            // array, which means an empty dn array leaves the
                                            // display names at their default instead of setting an
                                            // empty list.
                                            if (catalogue.has("dn")){
                                                if (catalogue.get("dn") instanceof JSONArray){
                                                    if (catalogue.optJSONArray("dn") != null && catalogue.optJSONArray("dn").length() > 0){
                                                        ArrayList<String> dns = new ArrayList<>();
                                                        // Each entry goes through optString, so numbers
                                                        // become text, and the order of the array is kept in
                                                        // the list.
                                                        for (int x=0;x<catalogue.optJSONArray("dn").length();x++){
                                                            dns.add(catalogue.optJSONArray("dn").optString(x));
                                                        }
                                                        catalogueInfo.setDisplayNames(dns);
                                                    }
                                                }
                                            }
                                            if (catalogue.has("thumbnails")){
                                                if (catalogue.get("thumbnails") instanceof JSONArray){
                                                    // This follows the same rule as dn: thumbnails are
                                                    // set only when the value is a non-empty array, and
                                                    // each entry is read as a string in array order.
                                                    if (catalogue.optJSONArray("thumbnails") != null && catalogue.optJSONArray("thumbnails").length() > 0){
                                                        ArrayList<String> thumbs = new ArrayList<>();
                                                        for (int x=0;x<catalogue.optJSONArray("thumbnails").length();x++){
                                                            thumbs.add(catalogue.optJSONArray("thumbnails").optString(x));
                                                        }
                                                        catalogueInfo.setThumbnails(thumbs);
                                                    }
                                                }
                                            }
                                            // Each res entry becomes its own CatalogueItem that
                                            // holds that string as its resource. For example,
                                            // ["a.jpg","b.jpg"] gives two items, in the same
                                            // order, with resources "a.jpg" and "b.jpg".
                                            if (catalogue.has("res")){
                                                if (catalogue.get("res") instanceof JSONArray){
                                                    if (catalogue.optJSONArray("res") != null && catalogue.optJSONArray("res").length() > 0){
                                                        ArrayList<CatalogueItem> items = new ArrayList<>();
                                                        for (int x=0;x<catalogue.optJSONArray("res").length();x++){
                                                            CatalogueItem catalogueItem = new CatalogueItem();
                                                            catalogueItem.setResource(catalogue.optJSONArray("res").optString(x));
                                                            items.add(catalogueItem);
                                                        }
                                                        catalogueInfo.setItems(items);
                                                    }
                                                }
                                            }
                                            // The total is read on its own, with 0 as the default,
                                            // and is not checked against the lists. For example,
                                            // tot 25 with three res entries gives a total of 25
                                            // and three items.
                                            catalogueInfo.setTotal(catalogue.optInt("tot",0));
                                            searchModel.setCatalogue(catalogueInfo);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "attr_data":
                            try{
                                if (listingData.opt("attr_data") != null){
                                    if (listingData.opt("attr_data") instanceof JSONObject){
                                        if (listingData.optJSONObject("attr_data") != null){
                                            JSONObject attrData = listingData.optJSONObject("attr_data");
                                            SearchPageModel attrDataModel = new SearchPageModel();
                                            // node1 becomes the category id and node2 the category
                                            // name. A missing key gives an empty string.
                                            attrDataModel.setCategoryId(attrData.optString("node1",""));
                                            attrDataModel.setCategoryName(attrData.optString("node2",""));
                                            // A PageMeta is made only when node1color is an
                                            // object. Its colour value goes to the value, and its
                                            // img value, or "0" when missing, is passed to
                                            // notifyUpdate.
                                            if (attrData.optJSONObject("node1color") != null){
                                                PageMeta attrMetaData = new PageMeta();
                                                if (attrData.optJSONObject("node1color") != null){
                                                    attrMetaData.setValue(attrData.optJSONObject("node1color").optString("colour",""));
                                                }
                                                attrMetaData.notifyUpdate(attrData.optJSONObject("node1color").optString("img","0"));
                                                attrDataModel.setPageMeta(attrMetaData);
                                            }
                                            try{
                                                // node3 is read by position: index 0 is the
                                                // subtitle, 1 the icon URL, 2 the header text and 3
                                                // the footer. Entries past index 3 are ignored. For
                                                // example, ["Sub","icon.png"] sets only the subtitle
                                                // and the icon, and leaves the header and footer at
                                                // their defaults.
                                                JSONArray node3Array = attrData.optJSONArray("node3");
                                                if (node3Array != null){
                                                    if (node3Array.length() > 0){
                                                        for (int x =0;x<node3Array.length();x++){
                                                            if (x==0){
                                                                attrDataModel.setSubtitle(node3Array.optString(x));
                                                            }else if (x == 1){
                                                                attrDataModel.setIconUrl(node3Array.optString(x));
                                                            }else if (x == 2){
                                                                attrDataModel.setHeaderText(node3Array.optString(x));
                                                            }else if (x == 3){
                                                                attrDataModel.setFooter(node3Array.optString(x));
                                                            }
                                                        }
                                                    }
                                                }
                                            }catch (Exception e){
                                                // node3 is optional; failures are ignored
                                            }
                                            // The attribute model is attached even when node3 is
                                            // missing or fails, so node1 and node2 alone are
                                            // enough to produce it.
                                            searchModel.setAttrData(attrDataModel);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "an":
                            try{
                                if (listingData.opt("an") != null){
                                    if (listingData.opt("an") instanceof JSONObject){
                                        if (listingData.optJSONObject("an") != null){
                                            ActionInfo actionInfo = new ActionInfo();
                                            JSONObject actionData = listingData.optJSONObject("an");
                                            // t becomes the label, m the message and l the title.
                                            // Each missing key defaults to an empty string, so the
                                            // ActionInfo is always attached once an is an object.
                                            actionInfo.setLabel(actionData.optString("t",""));
                                            actionInfo.setMessage(actionData.optString("m",""));
                                            actionInfo.setTitle(actionData.optString("l",""));

                                            searchModel.setActionInfo(actionInfo);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "favflag":
                            try{
                                // Like opennow, the flag is read as an int. A numeric string is
                                // converted, and anything else becomes 0.
                                searchModel.setFavFlag(listingData.optInt("favflag"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "pricerange":
                            try{
                                searchModel.setPriceRange(listingData.optString("pricerange"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "discount_Offer":
                            try{
                                searchModel.setDiscountOffer(listingData.optString("discount_Offer"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "Jadoopic":
                            try{
                                // The key must be spelled exactly "Jadoopic", with a capital J, to
                                // reach this case.
                                searchModel.setJadooPic(listingData.optString("Jadoopic"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "sharedt_url":
                            try{
                                // The sharedt_url value is copied as text into the model's share
                                // URL.
                                searchModel.setShareUrl(listingData.optString("sharedt_url"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The model is returned after every key has been tried, whether or not some of them
            // failed.
            return searchModel;
        }catch (Exception e){
            // falls back to an empty model
        }

        // This line runs only when the outer try is left by an exception, for example because
        // listingData is null. Callers therefore get an empty model instead of null.
        return new ResultPageData();
    }
/*
 * Shows a business catalogue as pages in a ViewPager and serves as the callback target for those
 * pages. loadCatalogueTab and loadCommonCatalogue send request maps built from fields such as
 * docId, productId, the location and extra parameters, and the tagged responses come back through
 * ResponseListener. Child pages call back through CatalogueCallback to switch tabs and play video,
 * post count updates, open result items and log leads. The footer button opens its link directly
 * or sends the user to login with a VERIFICATIONOBJ payload, and onActivityResult reads that
 * payload to resume the chat, footer or payment action. Fields such as compData, tabItems and
 * docId must be set before any of these paths read them.
 */
/**
 * Besides the catalogue callbacks, this class also listens for device lock results, because
 * onActivityResult passes it to KeyguardHelper's credential prompt.
 */


    public String getDocId() {
        return docId;
    }

    public void setTabSearchHost(TabSearchCallback host) {
        this.tabHelper = host;
    }

    public void setCallback(TabSearchCallback host) {
        setTabSearchHost(host);
    }

    public void setListener(TabSearchCallback host) {
        setTabSearchHost(host);
    }
    TextView titleView;
    TextView subtitleView;
    public String areaName = "";

    /**
     * Returns null in every case except askMobile "1". The object then always holds
     * sms_email_link, bd (bdFlag) and ask_mobile "1". It adds is_verified only for a complete user
     * profile and searchReferrer only when that value is non-blank. Any exception is swallowed and
     * also gives null.
     */
    public JSONObject buildSmsParams() {
        try {
            if ("1".equals(askMobile)) {
                JSONObject smsParams = new JSONObject();
                smsParams.put("sms_email_link", smsEmailLink);
                String smsKey = "sms" + smsEmailLink;
                smsParams.put("bd", bdFlag);
                if (HomepageUtils.isUserProfileComplete()) {
                    smsParams.put("is_verified", "1");
                }
                if (null != searchReferrer && searchReferrer.trim().length() > 0) {
                    smsParams.put("searchReferrer", searchReferrer);
                }
                smsParams.put("ask_mobile", "1");
                return smsParams;
            }
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * Each call gives a new, empty insertion-ordered map.
     */
    public LinkedHashMap<String, String> createParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    @Override
    public int getCurrentPosition() {
        return tabIndex;
    }

    public boolean playVideo(String url, long currentPosition, String selTabName) {
        try {
            int selectedIndex = 0;
            if (selTabName != null && selTabName.length() > 0) {
                for (int i = 0; i < tabItems.size(); i++) {
                    if (tabItems.get(i).getName().replaceAll("\\s+","").toLowerCase().equalsIgnoreCase(selTabName)) {
                        selectedIndex = i;
                    }
                }
            }
            viewPager.setCurrentItem(selectedIndex);
        }catch (Exception e){
        }
        try {
            Intent intent = new Intent(getActivity(), B2BFullScreenVideo.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("modelUrl", url);
            intent.putExtra("seektime", currentPosition);
            // The player receives a list with one item: the video URL paired with the catalogue
            // page URL from buildCatalogueUrl().
            VideoItem2 videoItem = new VideoItem2();
            videoItem.setVideoUrl(url);
            videoItem.setPageUrl(buildCatalogueUrl());
            ArrayList<VideoItem2> arrayList = new ArrayList<>();
            arrayList.add(videoItem);
            intent.putParcelableArrayListExtra("detailvideo", arrayList);
            startActivity(intent);
        }catch (Exception e){
        }

        return true;
    }

    @Override
    public void updateTab(String ncid, int updtValue) {
        try {
            String str = "ncid====" + ncid;
            if (viewPager == null || viewPager.getAdapter() == null) {
                return;
            }
            catalogueNcid = ncid;
            LabelCountHolder labelCountHolder = new LabelCountHolder(ncid);
            labelCountHolder.count = updtValue;
            EventBus.getDefault().post(labelCountHolder);
            String sttt = "ncid====mCatalougeNCID" + catalogueNcid;
        } catch (Exception e) {
        }
    }

    public void dismissDialogFragment() {
        // Looks up the lock setup dialog by the tag "DialogFragment" in the activity's platform
        // FragmentManager.
        LockSetupDialog newFragment = (LockSetupDialog) getActivity().getFragmentManager().findFragmentByTag("DialogFragment");
        newFragment.dismiss();
    }

    @Override
    public void addResultItem(ResultPageData item) {
        openProductResultPage(item);
    }

    @Override
    public void fetchCatalogue(String action) {
        // The spincode and data city are set on the shared tracker singleton before the click is
        // sent.
        try {
            LeadsTracker instance = LeadsTracker.getInstance();
            instance.setSpincode(compData.optString("spincode", ""));
            instance.setDataCity(compData.optString("data_city", ""));
            instance.sendLeadClick(action, DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Runs three independent stages, each in its own try: open the RFQ link or ask for login, log
     * an analytics event named after the current tab, then send lead tracking. A failure in one
     * stage does not stop the later ones.
     */
    public void handleFooterClick(FooterInfo footerInfo) {

        try {
            if (HomepageUtils.isUserProfileComplete()) {

                // With a complete profile, the button value is opened directly as a URL in the
                // internal webview.
                HomepageUtils.launchInternalWebview(getActivity(), footerInfo.getResults().getRfqInfo().getBtnval(), "");

            } else {

                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);

                JSONObject profileJson = new JSONObject();
                try {
                    // onActivityResult matches "b2blink" and calls handleFooterClick again with
                    // the footerInfo field, so that field must already hold the same footer.
                    profileJson.put("calledFrom", "b2blink");
                    profileJson.put("redirectlink", footerInfo.getResults().getRfqInfo().getBtnval());
                    profileJson.put("header", footerInfo.getResults().getRfqInfo().getBtntxt());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loginIntent.putExtra("VERIFICATIONOBJ", profileJson.toString());
                getActivity().startActivity(loginIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String tabName = "b2bcatalogue";
            try {
                // Page 0, an empty pager or a blank title keeps the plain "b2bcatalogue" event
                // name. Only later pages get a prefixed name.
                if (viewPager == null || viewPager.getCurrentItem() <= 0 || tabItems == null || tabItems.get(viewPager.getCurrentItem()) == null || tabItems.get(viewPager.getCurrentItem()).getName() == null || tabItems.get(viewPager.getCurrentItem()).getName().trim().length() <= 0) {
                    tabName = "b2bcatalogue";
                } else {
                    String tabname = tabItems.get(viewPager.getCurrentItem()).getName();
                    String tabmane = tabname.toLowerCase();
                    // Stays 65535 unless a title matches. An unmatched title therefore keeps the
                    // default event name. For example, page 2 titled "Products" gives c = 2 and
                    // "pd_b2bcataloguefooter".
                    char c = 65535;
                    switch (tabmane) {
                        case "home":
                            c = 0;
                            break;
                        case "about us":
                            c = 1;
                            break;
                        case "products":
                            c = 2;
                            break;
                        case "videos":
                            c = 3;
                            break;
                    }
                    if (c == 0) {
                        tabName = "hm_b2bcataloguefooter";
                    } else if (c == 1) {
                        tabName = "au_b2bcataloguefooter";
                    } else if (c == 2) {
                        tabName = "pd_b2bcataloguefooter";
                    } else if (c == 3) {
                        tabName = "vd_b2bcataloguefooter";
                    }
                }
            } catch (Exception tabError) {
                tabError.printStackTrace();
            }
            // The event label is the button text from the req info block, not the rfq info block
            // used for the link.
            AnalyticsTracker.getInstance().trackEvent(tabName, footerInfo.getResults().getReqInfo().getBtntxt());
        } catch (Exception trackError) {
            trackError.printStackTrace();
        }
        try {
            // If the title lookup throws, for example on an empty tab list, the catch below skips
            // all lead tracking for this click.
            String tabmane = tabItems.get(viewPager.getCurrentItem()).getName().toLowerCase();
            char c = 65535;
            switch (tabmane) {
                case "home":
                    c = 0;
                    break;
                case "products":
                    c = 2;
                    break;
            }
            LeadsTracker instance = LeadsTracker.getInstance();
            try {
                instance.setSpincode(compData.optString("spincode", ""));
                instance.setDataCity(compData.optString("data_city", ""));
            } catch (Exception e) {
            }
            if (fromFlow) {
                instance.sendLeadClickWithContracts(footerInfo.getResults().getRfqInfo().getBtntxt(), "sf_catalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);
            } else {
                // Outside the flow, one click produces three records: a call interaction, a
                // catalogue lead built from compData, and a doc lead built from the areaName,
                // area2, docId and companyName fields plus the event data from companyInfo.
                logCallInteraction("get_best_price_footer");
                instance.sendLeadClick(footerInfo.getResults().getRfqInfo().getBtntxt(), "b2bcatalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);
                instance.sendDocLeadClick(footerInfo.getResults().getRfqInfo().getBtntxt(), DeepLinkRouter.b2bCataloguePage, areaName, area2, searchId, compData.optString("paidStatus"), docId, companyName, dataSource, searchReferrer, 0, companyInfo.getResults().getEventdat());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the shimmer, then requests the common catalogue for the home tab, 15 items at a time.
     * The result returns to this fragment through ResponseListener tagged "CATALOGUE_COMMON".
     */
    public void loadCommonCatalogue() {
        showProgressBar();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("searchType", "vcataloguecommon");
        params.put("docid", docId);
        params.put("limit", "15");
        params.put("pid", productId);
        params.put("tab", "home");
        if (!extraKey.isEmpty()) {
            params.put(extraKey, extraValue);
        }
        ResultPageApi.getInstance().requestCatalogue(HomepageUtils.createMarchApiAlt(), params, this, "CATALOGUE_COMMON", -1);
    }

    /**
     * The map keeps insertion order, and a later put replaces an earlier value for the same key.
     * For example, extraJson containing tab=products overrides the fixed "home". The result
     * returns through ResponseListener tagged "CATALOGUE_TAB".
     */
    public void loadCatalogueTab() {
        showProgressBar();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("searchType", "catalogue");
        params.put("ctype", "tabs");
        params.put("docid", docId);
        params.put("limit", "15");
        params.put("tab", "home");
        params.put("pid", productId);
        params.put("mp", "1");
        params.put("lat", latitude);
        params.put("long", longitude);
        if (!extraKey.isEmpty()) {
            params.put(extraKey, extraValue);
        }
        try {
            // catlgType is sent only when the CATALOGUE_TYPE argument is non-blank.
            if (getArguments() != null && getArguments().getString("CATALOGUE_TYPE", "").trim().length() > 0) {
                params.put("catlgType", getArguments().getString("CATALOGUE_TYPE", ""));
            }
        } catch (Exception e) {
        }
        try {
            if (preselectedTab != null && preselectedTab.length() > 0) {
                String abc = "mSelectedTab====== " + preselectedTab
                        + " from intent ==" + getArguments().getString("CATALOGUE_TAB", "");
                params.put("seltab", getTabSection());
                String dffs = "seltab=======1 --" + getTabSection();
            }
        } catch (Exception e) {
        }
        try {
            if (extraJson != null) {
                for (Iterator<String> iter = extraJson.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    String value = extraJson.optString(key);

                    try {
                        // These three keys from extraJson are never forwarded to the tab request.
                        if (!"stype".equals(key) && !"spcall".equals(key) && !key.equals("sffilter")) {
                            params.put(key, value);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        ResultPageApi.getInstance().fetchTabsWithTotals(ApiUtils.getMarketPlaceJSon2020(), params, this, "CATALOGUE_TAB");
    }

    /**
     * Shows a cancelable loading dialog, then posts "docid=<docId>&source=1". A non-blank "result"
     * in the reply opens the message URL in the internal webview. A blank result, a null body or a
     * network failure falls back to openChat. Catalogue tracking is sent only after the webview
     * has been launched, because the fallback and error branches return first.
     */
    public void openChatUrl() {
        try {
            Dialog dialog = DialogUtils.createLoadingDialog(getActivity(), "", true);
            dialog.show();
            String url = docId;
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("url", "docid=" + url + "&source=1");
            Call<JSONObject> call = HomepageUtils
                    .createUserMsgApi()
                    .postUserMessage(params);

            call.enqueue(new Callback<JSONObject>() {

                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    try {
                        dialog.cancel();
                        if (response.body() != null && response.body().optString("result", "").trim().length() > 0) {
                            String url = "https://usermsg.example/?params=" + response.body().optString("result", "") + "&hide_header=1";
                            Intent intent = new Intent(getActivity(), InternalWebview.class);
                            // Removes the header flag and every "?" and "&". A URL of the form
                            // base/?params=R&hide_header=1 becomes base/params=R.
                            String originalUrl = url.replace("&hide_header=1", "").replace("?&hide_header=1", "").replace("?", "").replace("&", "");
                            String sss = "originalUrl:" + originalUrl;
                            String aa = "url 1234:" + url + " " + getActivity();
                            intent.putExtra("originalUrl", originalUrl);
                            intent.putExtra("url", url);
                            intent.putExtra("header", "header");
                            try {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } catch (Exception eee) {
                                String internal_webview_final_url = "internal webview final url 67867868: " + "ggjjhjkhk " + " jhjhj" + eee.getMessage();
                            }

                            // Logged just before the webview starts, so the event is not sent when
                            // the fallback path is taken.
                            AnalyticsTracker.getInstance().trackEvent("b2bcatalogue", "chat_redirection");
                            getActivity().startActivity(intent);
                        } else {
                            openChat();
                            return;
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        return;
                    }
                    try {
                        sendCatalogueTrackingData();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    try {
                        // The dialog is closed before the fallback so it does not stay over the
                        // chat screen.
                        dialog.cancel();
                        openChat();
                    } catch (Exception ee) {
                    }
                }
            });
        } catch (Exception ee) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception eee) {
        }
    }

    public void hideProgressBar() {
        try {
            // The shimmer may not exist yet when this runs, so the null check skips the call
            // instead of throwing.
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        } catch (Exception eeee) {
        }
    }

    /**
     * Opens pendingLink in a browser only when it is non-empty.
     */
    public void openJdLink() {
        if (pendingLink != null && pendingLink.length() > 0) {
            HomepageUtils.openUrlInBrowser(getActivity(), pendingLink);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 222: return from the overlay permission screen, 234: return from the device lock setup
        switch (requestCode) {
            case 222:
                // Only RESULT_OK continues to the link. Any other result shows the overlay
                // permission message.
                if (resultCode == Activity.RESULT_OK) {
                    openJdLink();
                } else {
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.jd_pay_overlay_permission_msg), Toast.LENGTH_SHORT).show();
                }
                break;

            case 234:


                // A secure lock screen leads straight to the credential prompt, with this fragment
                // as the LockStateListener. Without one, only a toast asking the user to set a
                // lock is shown.
                if (KeyguardHelper.getInstance().isKeyguardSecure(getActivity())) {
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.jd_pay_screen_lock_msg), Toast.LENGTH_SHORT).show();
                    KeyguardHelper.getInstance().launchCredentialPromptFor(getActivity(), this);
                } else {
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.jd_pay_lock_msg), Toast.LENGTH_SHORT).show();
                }
                break;


        }

        // The saved action resumes only when login produced a complete profile and returned a
        // non-blank VERIFICATIONOBJ. Its calledFrom value chooses between the chat, chat URL,
        // footer and payment paths.
        if (HomepageUtils.isUserProfileComplete() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
            try {
                JSONObject verificationObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                if (verificationObj.optString("calledFrom", "").equals("whats_app")) {
                    openChat();
                } else if (verificationObj.optString("calledFrom", "").equals("chat_url")) {
                    openChatUrl();
                } else if (verificationObj.optString("calledFrom", "").equals("b2blink")) {
                    handleFooterClick(footerInfo);
                } else if (verificationObj.optString("calledFrom", "").equals("jd_pay")) {
                    // The islockenable preference has three states: null shows the lock setup
                    // dialog, "0" continues without a lock check, and any other value asks for
                    // device credentials first.
                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null) == null) {
                        showDialogFragment();
                    } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null) != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null).length() > 0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null).equalsIgnoreCase("0")) {
                        // This needs a non-empty pendingLink, but the link that is parsed and
                        // opened is the "url" from the verification object.
                        if (pendingLink != null && pendingLink.length() > 0) {
                            Map<String, String> query = DeepLinkRouter.getInstance().parseQueryParams(getActivity(), verificationObj.optString("url", ""));
                            // A URL with no parsable query is opened as a general link, and the
                            // method ends there.
                            if (query == null) {
                                HomepageUtils.openUrl(getActivity(), verificationObj.optString("url", ""), "");
                                return;
                            }
                            // The send money screen opens only when docid and compname are both
                            // non-blank and page is exactly "sendmoney". For example,
                            // page=sendmoney without compname opens the URL normally instead.
                            if (query.get("docid") != null && query.get("docid").trim().length() > 0 && query.get("compname") != null && query.get("compname").trim().length() > 0 && query.get("page") != null && "sendmoney".equals(query.get("page"))) {

                                try {
                                    Intent intent = new Intent(getActivity(), JdPaySendMoneyConfirmationActivity.class);
                                    intent.putExtra("docid", query.get("docid"));
                                    intent.putExtra("compname", query.get("compname"));
                                    // The area name is always sent empty. The company picture is
                                    // added only when companyPic is non-blank.
                                    intent.putExtra("areaname", "");
                                    if (companyPic != null && companyPic.trim().length() > 0) {
                                        intent.putExtra("comppic", companyPic);
                                    }
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                } catch (Exception launchError) {
                                }
                            } else {
                                HomepageUtils.openUrl(getActivity(), verificationObj.optString("url", ""), "");
                            }
                        }
                    } else {
                        KeyguardHelper.getInstance().launchCredentialPromptFor(getActivity(), this);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
/*
 * Runs a catalogue screen for one business inside HomeActivity or DefaultSearchTabActivity.
 * onCreateView inflates the layout once, caches it in rootView, and copies the fragment arguments
 * into fields: location, referrer, flags and an optional ResultPageData model. It fills the header
 * card's rating and banner, then loads data 300 ms later: loadCatalogueTab in marketplace mode
 * (fromFlow) and loadCommonCatalogue otherwise. onResponseSuccess routes each reply by request
 * type to the binding and tracking code. The lifecycle methods send visibility events for the host
 * activity through EventBus, and onResume and onStop also switch DefaultSearchTabActivity's
 * selected tab.
 */


    TextView firstButtonTextFooter;
    private TextView discountTextView;
    LinearLayout bottomLayout2;
    /**
     * Stays null unless the ADDRESS argument parses and its postal code equals pincode.
     */
    public SavedAddress savedAddress = null;

    String ratingValue;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the fragment comes back with its view still cached, the cached view is returned as
        // is. Arguments are not re-read and nothing is reloaded; only a visibility event carrying
        // true goes to the host activity.
        if (rootView != null) {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
            try {

                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new HomeVisibilityEvent(true));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
                }

            } catch (Exception e) {

            }

            return rootView;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.catalogue_lay, container, false);

        viewPager = rootView.findViewById(2131362904);
        // Keeps up to three pages on each side of the current page alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        recyclerView = rootView.findViewById(2131362905);

        backButton = rootView.findViewById(2131362244);
        callButton = rootView.findViewById(2131368604);
        ratingLayout = rootView.findViewById(R.id.ratingvaluelay);
        closeButton = rootView.findViewById(2131368382);
        LinearLayout topLayout = rootView.findViewById(2131362053);
        callButtonLayout = rootView.findViewById(2131362707);
        // INVISIBLE rather than GONE, so the row keeps its layout space while hidden.
        callButtonLayout.setVisibility(View.INVISIBLE);
        AppCompatImageView shareButton = rootView.findViewById(2131364447);
        contactCard = rootView.findViewById(2131362723);
        headerCard = rootView.findViewById(2131364636);
        actionCard = rootView.findViewById(2131362966);
        LinearLayout storeLayout = rootView.findViewById(2131362718);
        footerLayout = rootView.findViewById(2131365894);
        contentView = rootView.findViewById(2131368600);
        hiddenBadge = rootView.findViewById(R.id.jdPayButton);
        hiddenBadge.setVisibility(View.GONE);
        chatLayout = rootView.findViewById(2131362384);
        addressLayout = rootView.findViewById(2131362698);
        buttonRowLayout = rootView.findViewById(2131366809);
        discountText = rootView.findViewById(2131369985);
        distanceText = rootView.findViewById(2131366201);
        dividerView = rootView.findViewById(2131363291);
        closeButton2 = rootView.findViewById(2131362967);
        firstButtonIcon = rootView.findViewById(R.id.callnew);
        favoriteButton = rootView.findViewById(2131362380);
        bottomLayout2 = rootView.findViewById(2131362971);
        priceText = rootView.findViewById(R.id.text_message);

        // The referrer is read again further down, just before the from_page suffix is appended.
        searchReferrer = HomepageUtils.pageReferrer;

        // From here on getArguments() is used without a null check. A missing key leaves
        // fromAutoSuggest at FALSE.
        if (getArguments().getBoolean("fromAutoSuggest", false)) {

            fromAutoSuggest = getArguments().getBoolean("fromAutoSuggest", false);
        }
        // In marketplace mode this logs the catalogue_sf analytics event and sends a visibility
        // event carrying false to whichever host activity is running.
        if (getArguments().getBoolean("marketplace", false)) {
            AppLogger2.logMessage("sam here data " + fromFlow);
            fromFlow = getArguments().getBoolean("marketplace", false);
            if (fromFlow) {
                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("pages", "catalogue_sf");
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, "catalogue_sf");

                } catch (Exception e) {
                }
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                    EventBus.getDefault().post(new HomeVisibilityEvent(false));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
                }
            } else {
                buttonRowLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        try {
            // Parsed only when the queryjson string is non-blank; malformed JSON prints a stack
            // trace and leaves extraJson null.
            if (getArguments() != null && getArguments().getString("queryjson") != null && getArguments().getString("queryjson").trim().length() > 0) {
                extraJson = new JSONObject(getArguments().getString("queryjson"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getArguments() != null && getArguments().containsKey(HomepageUtils.EXTRA_PARAM_KEY)) {
            extraKey = getArguments().getString(HomepageUtils.EXTRA_PARAM_KEY);
            extraValue = getArguments().getString(HomepageUtils.EXTRA_PARAM_VALUE);
        }

        // The catalogue name depends only on marketplace mode.
        if (fromFlow) {
            catalogueName = "Products";
        } else {
            catalogueName = "Home";
        }

        if (getArguments().containsKey("CITY")) {
            AppLogger2.logMessage("sam here data 1" + fromFlow);
            city = getArguments().getString("CITY", "");
        }

        if (getArguments().containsKey("AREA")) {
            AppLogger2.logMessage("sam here data 2" + fromFlow);

            area2 = getArguments().getString("AREA", "");
        }

        if (getArguments().containsKey("PINCODE")) {
            AppLogger2.logMessage("sam here data 3" + fromFlow);

            pincode = getArguments().getString("PINCODE", "");
        }

        // The address id from ADDRESSID goes into searchQuery; a matching saved address below can
        // replace it.
        if (getArguments().containsKey("ADDRESSID")) {
            AppLogger2.logMessage("sam here data 4" + fromFlow);
            searchQuery = getArguments().getString("ADDRESSID", "");
        }

        // LAT and LON are copied only when non-blank after trimming, so blank values keep the ""
        // defaults.
        if (getArguments().getString("LAT", "").trim().length() > 0) {
            AppLogger2.logMessage("sam here data 5" + latitude);

            latitude = getArguments().getString("LAT", "");
            AppLogger2.logMessage("sam here data 5" + latitude);

        }
        if (getArguments().getString("LON", "").trim().length() > 0) {
            AppLogger2.logMessage("sam here data 6" + fromFlow);
            longitude = getArguments().getString("LON", "");
        }

        // The ADDRESS string is parsed as JSON and then deserialized into SavedAddress through
        // formParams.fromJson. For example, with PINCODE "400001" and an address whose postal code
        // is "400001", savedAddress is set and searchQuery becomes its address id. A different
        // postal code leaves both fields as they were, and any parse failure is ignored.
        try {
            if (getArguments().getString("ADDRESS", "").trim().length() > 0) {
                JSONObject object = new JSONObject(getArguments().getString("ADDRESS", ""));
                SavedAddress address = VectorApp.getInstance().formParams.fromJson(object.toString(), SavedAddress.class);
                if (pincode.equals(address.getPostalCode())) {
                    // Use the saved address only when it belongs to the requested pincode
                    savedAddress = address;
                    searchQuery = address.getAddressId();
                }
            }
        } catch (Exception e) {

        }

        // from_page is taken only when non-null and non-empty; otherwise fromPage keeps "others".
        if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
            fromPage = getArguments().getString("from_page");
            AppLogger2.logMessage("sam here data2 " + fromPage);

        }

        searchReferrer = HomepageUtils.pageReferrer;

        try {

            // Example: a pageReferrer of "home" with fromPage "deals" gives "home|deals". With
            // fromPage "Google" the referrer stays "home" and fromPage becomes "".
            if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage)) {
                searchReferrer = searchReferrer + "|" + fromPage;

            } else {

                fromPage = "";
            }
        } catch (Exception e) {

        }

        try {
            if (getArguments().getString("bd") != null && getArguments().getString("bd").length() > 0) {
                bdFlag = getArguments().getString("bd");
            }
        } catch (Exception e) {
        }

        // Read again by the picture-in-picture branch below, which passes the same CATALOGUE_TAB
        // value to playVideo.
        preselectedTab = getArguments().getString("CATALOGUE_TAB", "");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close button always calls openSearchInStore, whatever the mode.
                openSearchInStore();

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Outside marketplace mode, back logs a "back" menu click and calls
                    // fetchCatalogue("back") before the activity is refreshed; in marketplace mode
                    // it only refreshes.
                    if (!fromFlow) {
                        logMenuClick("back");
                        fetchCatalogue("back");
                    }
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        cardView = rootView.findViewById(2131364431);
        timingText = rootView.findViewById(2131364635);
        firstButtonTextFooter = rootView.findViewById(2131362722);
        bottomBarLayout = rootView.findViewById(2131362724);
        // Horizontal, not reversed, layout manager for recyclerView.
        layoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        detailsContainer = rootView.findViewById(R.id.connection_error_lay_main);
        bottomBar = rootView.findViewById(R.id.connection_error_lay);

        titleText = rootView.findViewById(R.id.retry);
        bannerImage = rootView.findViewById(R.id.comp_image);
        footerTitle = rootView.findViewById(R.id.comp_name);
        addressView = rootView.findViewById(R.id.comp_address);
        attrIconRight = rootView.findViewById(2131365959);
        addressText = rootView.findViewById(R.id.ratingvalue);
        ratingBar = rootView.findViewById(R.id.ratingbarm);
        phoneText = rootView.findViewById(R.id.ratingtext);
        attrLayout = rootView.findViewById(R.id.node3lay);
        // Starts INVISIBLE so the attribute row keeps its space until it is shown.
        attrLayout.setVisibility(View.INVISIBLE);
        attrIconLeft = rootView.findViewById(R.id.veifiedlay);
        cartButton = rootView.findViewById(R.id.jdtrustedlay);
        addressText2 = rootView.findViewById(2131363401);
        categoryText = rootView.findViewById(2131364398);
        callButton2 = rootView.findViewById(R.id.comp_image_verified);
        categoryText.setVisibility(View.GONE);
        mapButton = rootView.findViewById(R.id.jd_logo);
        distanceText2 = rootView.findViewById(2131362963);

        // Each button is wired to the handler named in its method reference.
        mapButton.setOnClickListener(this::onLogoClicked);
        callButton.setOnClickListener(this::onShareButtonClicked);

        try {
            // If the cast of "modeldata" fails, the catch resets hasModel to false, since it was
            // already set to true just before. The model's current info is also stored as its
            // initial info.
            if (getArguments() != null && getArguments().getSerializable("modeldata") != null) {
                hasModel = true;
                model = (ResultPageData) getArguments().getSerializable("modeldata");
                try {
                    model.setModelInfo(model.getModelInfo());
                    model.setInitialModelInfo(model.getModelInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            hasModel = false;
            e.printStackTrace();
        }


        docId = getArguments().getString("docid");

        try {
            companyName = getArguments().getString("name");
            area = getArguments().getString("area");
            ratingValue = getArguments().getString("rating");
            companyPic = getArguments().getString("image");
            companyArea = getArguments().getString("totalRating");

            if (getArguments() != null && getArguments().getString("pid") != null && getArguments().getString("pid").trim().length() > 0) {
                productId = getArguments().getString("pid");
            }
            // The footer title keeps its layout text when no name is passed.
            if (companyName != null && companyName.length() > 0)
                footerTitle.setText(companyName);

            // companyArea holds the "totalRating" count. "1" gives "1 Rating" and "25" gives "25
            // Ratings". A null, empty or "0" count shows "-" with zero stars and hides the count
            // text. The rating row is visible in both branches.
            if (companyArea != null && companyArea.length() > 0 && !companyArea.equalsIgnoreCase("0")) {
                ratingLayout.setVisibility(View.VISIBLE);

                if (ratingValue != null && ratingValue.length() > 0) {
                    addressText.setText(ratingValue);
                    // A rating that Float cannot parse still shows as text; only the star bar is
                    // left unchanged.
                    try {
                        ratingBar.setStar(Float.parseFloat(ratingValue));
                    } catch (Exception ex) {
                    }
                }

                if (companyArea.equalsIgnoreCase("1")) {
                    phoneText.setText(companyArea + " Rating");
                } else {
                    phoneText.setText(companyArea + " Ratings");
                }

            } else {
                ratingLayout.setVisibility(View.VISIBLE);
                addressText.setText("-");
                try {
                    ratingBar.setStar(0);
                } catch (Exception ex) {
                }
                phoneText.setVisibility(View.GONE);
            }


            if (companyPic != null && companyPic.length() > 0) {

                // Loaded with Glide, with DiskCacheStrategy.ALL caching both the source and the
                // transformed image on disk.
                Glide.with(VectorApp.getInstance()).load(companyPic)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(2131233722)
                        .dontAnimate()
                        .into(bannerImage);
            }
            String data = "data===name===" + companyName + " area-==" + area + "rating===" + ratingValue + " image==" + companyPic;
        } catch (Exception e) {

        }

        // Picture-in-picture video
        try {
            // Video playback starts only when "pip" is true and "videourl" is non-blank; a missing
            // "seektime" starts from 0.
            if (getArguments() != null && getArguments().getBoolean("pip", false) && getArguments().getString("videourl", "").trim().length() > 0) {
                playVideo(getArguments().getString("videourl", ""), getArguments().getLong("seektime", 0), getArguments().getString("CATALOGUE_TAB", ""));
            }
        } catch (Exception e) {

        }

        // The Handler is built on the calling thread's looper, which is the main thread here, so
        // the load runs on the UI thread 300 ms after the view is built. onResponseSuccess binds
        // the replies for the CATALOGUE_TAB and CATALOGUE_COMMON request types.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fromFlow) {
                    // Marketplace
                    loadCatalogueTab();
                } else {
                    loadCommonCatalogue();

                }
            }
        }, 300);

        callButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Marketplace mode calls handleSfCallButton with the fields set for it. The
                    // other path logs and tracks the tap, then calls handleCallButton with the
                    // first call button from footerInfo, passing that button's own paid flag.
                    if (fromFlow) {
                        AppLogger2.logMessage("sam here call ");
                        handleSfCallButton(actionButton, getActivity(), callNumber, callDetails);
                    } else {
                        try {
                            // Logging and lead tracking each sit in their own empty catch, so a
                            // tracking failure never stops the call itself.
                            logCallInteraction("call_topcard");
                        } catch (Exception e) {

                        }
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        try {
                            tracker.setSpincode(compData.optString("spincode", ""));
                            tracker.setDataCity(compData.optString("data_city", ""));

                            tracker.sendDocLeadClick("call_topcard", DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"),
                                    compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0, companyInfo.getResults().getEventdat());
                        } catch (Exception e) {

                        }

                        // If footerInfo has not been loaded yet, this throws; the outer catch
                        // prints it and nothing happens on the tap.
                        handleCallButton(footerInfo.getResults().getCallInfo().getBtnval().get(0), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), companyInfo, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // In its own try, so an unregister failure does not prevent the visibility reset
            // below.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // When the view is destroyed, the host activity gets a visibility event carrying
            // false, whatever the mode.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                EventBus.getDefault().post(new HomeVisibilityEvent(false));

            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Sticky subscriber run on the main thread, so the most recent StringPair is also delivered
     * when registration happens. Only pairs for the catalogue page are logged, for example action
     * "whatsapp" becomes "share_whatsapp"; a null page throws into the empty catch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StringPair pair) {
        try {
            if (pair.getFirst().equals(DeepLinkRouter.b2bCataloguePage)) {
                logMenuClick("share_" + pair.getSecond());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLockEnable(Boolean isEnable) {
        // true asks KeyguardHelper for a credential prompt with this fragment as listener. false
        // opens pendingLink directly when it is non-empty. dismissDialogFragment runs in both
        // cases.
        if (isEnable) {
            KeyguardHelper.getInstance().launchCredentialPromptFor(getActivity(), this);
        } else {
            if (pendingLink != null && pendingLink.length() > 0) {
                HomepageUtils.openUrlInBrowser(getActivity(), pendingLink);
            }
        }
        dismissDialogFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResponseFailure(String requestType) {
        try {
            // Only a CATALOGUE_HOME failure shows the connection error; failures for other request
            // types are ignored.
            if (requestType.equalsIgnoreCase("CATALOGUE_HOME")) {
                onConnectionError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String requestType, int responseCode) throws JSONException {
        // Request types are compared ignoring case.
        if (requestType.equalsIgnoreCase("CATALOGUE_COMMON")) {
            if (result != null) {
                hideProgressBar();
                // The progress bar is hidden before binding, and binding comes before the
                // impression lead.
                bindData(result);

                LeadsTracker tracker = LeadsTracker.getInstance();
                try {
                    tracker.setSpincode(compData.optString("spincode", ""));
                    tracker.setDataCity(compData.optString("data_city", ""));
                    // If the response has no event_data object, calling toString on the null
                    // throws; the catch drops the impression lead and nothing else is affected.
                    tracker.sendDocLeadClick("impression_main", DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"),
                            compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0, result.optJSONObject("event_data").toString());
                } catch (Exception e) {

                }

                try {
                    // A model passed in through the arguments is replaced by one parsed from
                    // compInfo_new.results, but only when both nested objects exist.
                    if (hasModel && result != null && result.optJSONObject("compInfo_new") != null && result.optJSONObject("compInfo_new").optJSONObject("results") != null) {
                        model = parseListing(result.optJSONObject("compInfo_new").optJSONObject("results"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            try {
                // Runs on the first CATALOGUE_COMMON reply even when result was null. The search
                // lead is sent only for screens opened from autosuggest.
                if (!catalogueLogged) {
                    catalogueLogged = true;
                    if (fromAutoSuggest) {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        try {
                            tracker.setSpincode(compData.optString("spincode", ""));
                            tracker.setDataCity(compData.optString("data_city", ""));
                        } catch (Exception e) {

                        }

                        tracker.sendLeadClick("listing"
                                , "searchbox", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"),
                                compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);
                    }
                }
            } catch (Exception e) {

            }

        } else if (requestType.equalsIgnoreCase(TabSearchFragment.shareUrlRequestCode)) {
            // Reply to the share-URL request, identified by TabSearchFragment.shareUrlRequestCode,
            // is passed to shareResultText.
            shareResultText(result);

        } else if (requestType.equalsIgnoreCase("CATALOGUE_TAB")) {
            hideProgressBar();
            result.toString();
            // Tab catalogue replies are bound by bindCatalogueData once the progress bar is
            // hidden.
            bindCatalogueData(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The keyboard is hidden with a delay, and any failure is ignored so the rest of
            // onResume still runs.
            HomepageUtils.hideKeyboardDelayed(getActivity());
        } catch (Exception ignored) {}

        try {
            // Marketplace mode sends false to the host activity and selects tab 21 in
            // DefaultSearchTabActivity. Otherwise the host activity gets true.
            if (fromFlow) {

                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                    EventBus.getDefault().post(new HomeVisibilityEvent(false));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
                }
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    ((DefaultSearchTabActivity) getActivity()).selectTab(21);
                }
            }else {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                    EventBus.getDefault().post(new HomeVisibilityEvent(true));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
                }
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        try {

            // In either mode the host activity gets a visibility event carrying false when the
            // fragment stops.
            if (fromFlow) {

                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                    EventBus.getDefault().post(new HomeVisibilityEvent(false));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
                }

            }else{
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                    EventBus.getDefault().post(new HomeVisibilityEvent(false));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
                }
            }
            // After the visibility event, DefaultSearchTabActivity is switched to tab 4; any
            // exception here is swallowed.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                ((DefaultSearchTabActivity) getActivity()).selectTab(4);
            }

        } catch (Exception e) {
        }

    }
/*
 * Shows a seller's catalogue as a horizontal tab strip over a ViewPager, filled from one JSON
 * response handed to bindData. bindData parses company, attribute and footer data with Gson, shows
 * or hides the call button, records an impression, rebuilds the tab list and gives it to a
 * CataloguePagerAdapter with the preselected tab chosen. A page-change listener keeps the strip's
 * highlight in step with the pager and logs each tab switch. compData, companyInfo, searchId and
 * dataSource, set in bindData, feed every later tracking call, so bindData must run before those
 * calls carry real values. Sticky EventBus subscribers route refresh requests and click, image and
 * video events to the logging methods.
 */
/**
 * Acts as the pager's page-data source and callback target (CatalogueCallback), answers network
 * requests through getJsonFor (ResponseListener), and receives lock-setup results
 * (LockStateListener).
 */



    /**
     * Sends the host a visibility event once the view exists: false when fromFlow is set, true
     * otherwise.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            if (fromFlow) {
                // Only a HomeActivity or DefaultSearchTabActivity host that is not finishing gets
                // an event; any other host gets none, and any exception is swallowed.
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new HomeVisibilityEvent(false));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
                }
            } else {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new HomeVisibilityEvent(true));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Returns docId, the same value given to the pager adapter's setCallbacks.
     */
    public String getCatalogueId() {
        return docId;
    }


    /**
     * Fills the whole page from one response in a fixed order: company info, footer, tabs, pager,
     * then an optional product tag. Each stage sits in its own try block, so a failure in one
     * stage does not stop the next.
     */
    public void bindData(JSONObject jsonObject) {
        String sssd = "jsonObject setData ===" + jsonObject;
        AppLogger2.logMessage("sam here dat a" + jsonObject);
        // A null response leaves every field and view as it was.
        if (jsonObject != null) {

            try {
                if (jsonObject.optJSONObject("compInfo_new") != null) {
                    try {
                        // If parsing fails, companyInfo keeps its earlier value, null on the first
                        // bind, and the event data below is not attached.
                        companyInfo = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("compInfo_new").toString(), CompnayInfoNew.class);
                        AppLogger2.logMessage("sam here dat aq" + companyInfo);
                        if (jsonObject.optJSONObject("event_data") != null) {
                            // Kept as a raw JSON string so tab-switch and chat tracking can later
                            // pass it to trackInteraction.
                            companyInfo.getResults().setEventdat(jsonObject.optJSONObject("event_data").toString());
                        }

                    } catch (Exception e) {
                        String asdsds = "jsonObject setData1 ===" + e.toString();

                    }

                    try {
                        // attr_data is parsed a second time on its own; node1color is parsed into
                        // its nested type and set explicitly, and a failure there still keeps the
                        // rest of the attribute data.
                        JSONObject mJsonObject = jsonObject.optJSONObject("compInfo_new").optJSONObject("attr_data");
                        if (mJsonObject != null) {
                            AttrDataBean businessTimingDetails = VectorApp.getInstance().formParams.fromJson(mJsonObject.toString(), AttrDataBean.class);
                            if (mJsonObject.optJSONObject("node1color") != null) {
                                try {
                                    AttrDataBean.Node1color node1color = VectorApp.getInstance().formParams.fromJson(mJsonObject.optJSONObject("node1color").toString(), AttrDataBean.Node1color.class);
                                    businessTimingDetails.setNode1color(node1color);
                                } catch (Exception e1) {

                                }
                            }

                            companyInfo.getResults().setAttrData(businessTimingDetails);
                        }
                    } catch (Exception e) {

                    }


                    // Without a "results" object, compData stays at its earlier value and the
                    // tracker calls below run against it.
                    if (jsonObject.optJSONObject("compInfo_new").optJSONObject("results") != null) {
                        bindCompanyDetails(jsonObject.optJSONObject("compInfo_new").optJSONObject("results"));
                        compData = jsonObject.optJSONObject("compInfo_new").optJSONObject("results");


                        if (compData.optString("cancall") != null) {
                            AppLogger2.logMessage("sam here dat aqe" + compData.optString("cancall"));
                            // The call button shows only when "cancall" equals "1", ignoring case;
                            // any other value, including an absent key read as "", hides it.
                            if (compData.optString("cancall").equalsIgnoreCase("1")) {
                                callButtonLayout.setVisibility(View.VISIBLE);
                            } else {
                                callButtonLayout.setVisibility(View.GONE);
                            }
                        }


                        try {
                            // Both default to "" when the keys are absent, and every later
                            // tracking call reuses them.
                            searchId = compData.optString("search_id", "");
                            dataSource = compData.optString("ds", "");
                        } catch (Exception e) {

                        }
                    }
                    // Pincode and data city are set on the shared tracker before the impression is
                    // recorded.
                    LeadsTracker mTracker = LeadsTracker.getInstance();

                    try {
                        mTracker.setPincode(compData.optString("spincode", ""));
                        mTracker.setDataCity(compData.optString("data_city", ""));
                    } catch (Exception e) {
                    }


                    // Records the page impression with list position 0 and the current search
                    // referrer.
                    mTracker.sendLeadClick("catalogue_impression", DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId,
                            compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name")
                            , dataSource, searchReferrer, 0
                    );
                }


            } catch (Exception e) {

            }


            try {
                // Parsed with a fresh Gson; if parsing fails, the earlier footerInfo is still
                // applied, together with companyInfo, which may be null.
                if (jsonObject.optJSONObject("footerInfo") != null) {
                    Gson formParams = new Gson();

                    try {
                        footerInfo = formParams.fromJson(jsonObject.optJSONObject("footerInfo").toString(), FooterInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    applyFooterInfo(footerInfo, companyInfo);
                }
            } catch (Exception e) {
            }


            try {
                // An absent or empty catalogueTabs object skips the tab rebuild, leaving the
                // previous tabs in place.
                JSONObject mJsonObject = jsonObject.optJSONObject("catalogueTabs");

                if (mJsonObject != null && mJsonObject.length() > 0) {

                    JSONArray mjArray = mJsonObject.optJSONArray("results");

                    try {
                        if (tabItems != null) {
                            // Cleared before refilling so binding twice does not duplicate tabs.
                            tabItems.clear();
                        }
                    } catch (Exception e) {
                    }


                    if (mjArray != null) {
                        for (int i = 0; i < mjArray.length(); i++) {

                            JSONObject mjObject = mjArray.optJSONObject(i);
                            TabInfo catalogueTab = new Gson().fromJson(mjObject.toString(),
                                    TabInfo.class);

                            if (catalogueTab != null) {
                                try {
                                    // A tab whose "selected" value is "1", ignoring case, becomes
                                    // both the displayed catalogue name and the tab to open first.
                                    if (catalogueTab.getSelected() != null && catalogueTab.getSelected().length() > 0 && catalogueTab.getSelected().equalsIgnoreCase("1")) {
                                        catalogueName = preselectedTab = catalogueTab.getName();

                                    }
                                } catch (Exception e) {
                                }

                            }


                            tabItems.add(catalogueTab);

                        }

                        if (tabItems.size() > 0) {
                            // The strip's adapter is created only when at least one tab came back;
                            // it also receives the pager so it can act on it.
                            tabAdapter = new TabAdapter(getActivity(), tabItems, viewPager);

                            recyclerView.setAdapter(tabAdapter);


                        }


                        // A catalogue whose only tab is "About us" shows the strip only when
                        // isAboutUsEnabled allows it; with two or more tabs, the strip's
                        // visibility is left unchanged.
                        if (tabItems.size() == 1 && tabItems.get(0).getName().equalsIgnoreCase("About us")) {
                            if (isAboutUsEnabled()) {
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            } catch (Exception e) {
            }


            try {
                // A new pager adapter is built on every bind and configured before it is attached,
                // so the pager never sees a half-configured adapter.
                pagerAdapter = new CataloguePagerAdapter(getFragmentManager());

                pagerAdapter.onTabSearch(tabHelper);
                pagerAdapter.setPageData(this);
                pagerAdapter.setTabs(tabItems, companyName, cityName, getArguments().getString("CATALOGUE_TYPE"), fromFlow);
                pagerAdapter.setCallbacks(this, docId);
                try {
                    if (getArguments() != null) {
                        // fromFilter defaults to false when the argument is absent.
                        pagerAdapter.setFromFilter(getArguments().getBoolean("fromFilter", false));
                    }
                } catch (Exception e) {
                }
                viewPager.setAdapter(pagerAdapter);

                // Substring match, last match wins: for titles Home, Products, About us the index
                // becomes 2.
                for (int i = 0; i < tabItems.size(); i++) {
                    if (tabItems.get(i).getName().contains("About us")) {
                        aboutUsIndex = i;
                    }
                }


                try {
                    int selctedIndex = 0;
                    // Titles are compared with all whitespace removed and lowercased, so "About
                    // Us" matches "aboutus". With no match, or no preselected tab, page 0 opens.
                    if (preselectedTab != null && preselectedTab.length() > 0) {

                        for (int i = 0; i < tabItems.size(); i++) {
                            String s = " mSelectedTab====1==" + tabItems.get(i).getName().replaceAll("\\s+", "").toLowerCase();
                            if (tabItems.get(i).getName().replaceAll("\\s+", "").toLowerCase().equalsIgnoreCase(preselectedTab.replaceAll("\\s+", "").toLowerCase())) {
                                selctedIndex = i;
                            }
                        }
                    }
                    String st = "mSelectedTab====" + preselectedTab + " selctedIndex==" + selctedIndex;
                    viewPager.setCurrentItem(selctedIndex);
                } catch (Exception e) {
                }
                // Shown only after the adapter and starting page are set.
                viewPager.setVisibility(View.VISIBLE);


                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Walks every page index and restyles the matching strip cell: the
                        // selected one gets the primary colour and underline, the others lose
                        // them. findViewHolderForAdapterPosition returns null for cells not laid
                        // out, so off-screen tabs are left untouched.
                        if (pagerAdapter != null) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {

                                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                                    if (i == position) {

                                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);

                                        if (viewHolder != null) {
                                            AppCompatTextView tabTitle = viewHolder.itemView.findViewById(R.id.tab_title_txt);
                                            // The catalogue name is taken from the cell's
                                            // displayed text, not from tabItems.
                                            catalogueName = tabTitle.getText().toString();
                                            selectedPosition = i;
                                            tabTitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.primary_color));
                                            viewHolder.itemView.findViewById(R.id.selected_line).setVisibility(View.VISIBLE);

                                            // On every tab change, the page at index 1, when it is
                                            // a CatalogueFragment, has its filter selection reset.
                                            Fragment fragment = pagerAdapter.getFragmentAt(1);
                                            if (fragment != null) {
                                                if (fragment instanceof CatalogueFragment) {
                                                    ((CatalogueFragment) pagerAdapter.getFragmentAt(1)).resetFilterSelection();
                                                }
                                            }


                                            try {
                                                LeadsTracker mTracker = LeadsTracker.getInstance();

                                                try {
                                                    mTracker.setPincode(compData.optString("spincode", ""));
                                                    mTracker.setDataCity(compData.optString("data_city", ""));
                                                } catch (Exception e) {
                                                }

                                                // The lowercased tab title is the event name. In
                                                // fromFlow mode one storefront event with page
                                                // "sf_catalogue" is recorded; otherwise a click plus
                                                // an interaction carrying the stored event data.
                                                if (fromFlow) {
                                                    mTracker.trackStorefrontEvent(tabTitle.getText().toString().toLowerCase(), "sf_catalogue",
                                                            compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"),
                                                            dataSource, searchReferrer, 0
                                                    );
                                                } else {
                                                    mTracker.trackClick(tabTitle.getText().toString().toLowerCase(),
                                                            "b2bcatalogue", compData.optString("city"), compData.optString("area"),
                                                            searchId, compData.optString("paidStatus")
                                                            , compData.optString("docid"), compData.optString("name"),
                                                            dataSource, searchReferrer, 0
                                                    );

                                                    mTracker.trackInteraction(tabTitle.getText().toString().toLowerCase(), DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"),
                                                            compData.optString("docid"), compData.optString("name")
                                                            , dataSource, searchReferrer, 0
                                                            , companyInfo.getResults().getEventdat()
                                                    );
                                                }
                                            } catch (Exception e) {
                                            }


                                        }
                                    } else {

                                        // Cells of the pages that are not selected go back to the
                                        // secondary text colour with no underline.
                                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);

                                        if (viewHolder != null) {
                                            AppCompatTextView tabTitle = viewHolder.itemView.findViewById(R.id.tab_title_txt);
                                            tabTitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_secondary_black));
                                            viewHolder.itemView.findViewById(R.id.selected_line).setVisibility(View.GONE);


                                        }
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (getArguments() != null) {
                    // Runs after the pager adapter is attached, because handleTag ignores the tag
                    // while the pager has no adapter.
                    if (getArguments().getBoolean("launchproduct", false)) {
                        handleTag(getArguments().getString("ncid", ""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Records a top-menu click on the catalogue page, with the menu position fixed to "top menu".
     */
    public void logMenuClick(String menu_name) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", DeepLinkRouter.b2bCataloguePage);
        mBundle.putString("menu_position", "top menu");
        mBundle.putString("menu_name", menu_name);
        JdMartUtils.log("Firebase:: Bundle::" + mBundle);
        AnalyticsEvents.trackEvent(AnalyticsEvents.getMenuClick(), mBundle);
    }


    public void showProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Returns the request body only when askMobile is "1"; in every other case, including a
     * failure while building the object, it returns null.
     */
    @Override
    public JSONObject getJsonFor(String msgLink) {
        try {
            if ("1".equals(askMobile)) {
                JSONObject smsParam = new JSONObject();
                smsParam.put("magicname", "bdcall");
                smsParam.put("sms_email_link", msgLink);
                smsParam.put("bd", bdFlag);
                smsParam.put("ask_mobile", "1");
                return smsParam;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void handleTag(String tagV) {
        try {

            String sdsdsd = "ncid====" + tagV;
            if (viewPager != null) {
                if (viewPager.getAdapter() != null) {
                    catalogueNcid = tagV;
                    EventBus.getDefault().post(new LabelCountHolder(tagV));
                    String decs = "ncid====mCatalougeNCID"+ catalogueNcid;


                }
            }


        } catch (Exception e) {
        }

    }


    /**
     * Page type is "sf_catalogue" in fromFlow mode and the catalogue page constant otherwise; the
     * seller name is companyName.
     */
    public void logCallInteraction(String labelName) {
        Bundle mBundle = new Bundle();
        if (fromFlow) {
            mBundle.putString(AnalyticsEvents.getPageType(), "sf_catalogue");
        } else {
            mBundle.putString(AnalyticsEvents.getPageType(), DeepLinkRouter.b2bCataloguePage);
        }
        mBundle.putString(AnalyticsEvents.getCtaName(), labelName);
        mBundle.putString(AnalyticsEvents.getSellerName(), companyName);
        AnalyticsEvents.trackEvent(AnalyticsEvents.getCatalogPageInteraction(), mBundle);
    }

    /**
     * The label is prefixed, so label "3" is sent as image_id "Image 3".
     */
    public void logImageClick(String labelName) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", DeepLinkRouter.b2bCataloguePage);
        mBundle.putString("image_id", "Image " + labelName);
        mBundle.putString("seller_name", companyName);
        AnalyticsEvents.trackEvent("image_interaction", mBundle);
    }

    /**
     * play_time is sent as the given string.
     */
    public void logVideoInteraction(String labelHolder, String value) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", DeepLinkRouter.b2bCataloguePage);
        mBundle.putString("seller_name", companyName);
        mBundle.putString("video_name", labelHolder);
        mBundle.putString("play_time", String.valueOf(value));
        AnalyticsEvents.trackEvent("video_interaction", mBundle);
    }

    @Override
    public void isCancelSecurity() {

    }

    @Override
    public void onLockEnable(Boolean aBoolean, String buttonType) {

    }


    /**
     * SHOW LOCK SETUP DIALOG
     */
    public void showDialogFragment() {
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        LockSetupDialog newFragment = LockSetupDialog.newInstance(this);
        newFragment.show(fragmentManager, "DialogFragment");
    }

    /**
     * Three independent stages, each in its own try block: an analytics event, lead tracking, then
     * rewriting and launching the chat link. A failure in tracking therefore never blocks the
     * launch.
     */
    public void openWhatsApp(FooterInfo.Msgpop msgpopmsgpop) {
        String page_type_name = "b2bcatalogue";
        try {
            LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
            String eventName = "WhatsApp_integration";
            // The current search text is appended when it is not blank; with text "shoes" the
            // event is "WhatsApp_integration_shoes".
            if (VectorApp.getInstance().getCurrentSearchText() != null) {
                if (VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                    eventName = "WhatsApp_integration" + "_" + VectorApp.getInstance().getCurrentSearchText();
                }
            }
            eventMap.put("event", eventName);
            if (searchReferrer != null) {
                if (searchReferrer.trim().length() > 0) {
                    eventMap.put("referrer", searchReferrer);
                }
            }

            eventMap.put("ll", "b2bcatalogue");
            HomepageUtils.addCommonParams(eventMap);
            VectorApp.getInstance().logAnalyticsEvent(getActivity(), eventMap, eventName);

        } catch (Exception e) {
        }
        try {
            // Page type comes from the current tab's lowercased title: "products" gives
            // "pd_b2bcatalogue", and every other title gives "b2bcatalogue".
            String pageName = tabItems.get(viewPager.getCurrentItem()).getName().toLowerCase();
            switch (pageName) {
                case "home":
                    page_type_name = "b2bcatalogue";
                    break;
                case "products":
                    page_type_name = "pd_b2bcatalogue";
                    break;
                default:
                    page_type_name = "b2bcatalogue";

            }

            LeadsTracker mTracker = LeadsTracker.getInstance();

            try {
                mTracker.setPincode(compData.optString("spincode", ""));
                mTracker.setDataCity(compData.optString("data_city", ""));
            } catch (Exception e) {
            }
            // One tap records two clicks, "whatsapp" and "chat", with the same page type and
            // company data.
            mTracker.trackClick("whatsapp", page_type_name, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus")
                    , compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0
            );


            mTracker.trackClick("chat", page_type_name, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus")
                    , compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0
            );
            // This interaction takes city, area2, docId and companyName from fields, not from
            // compData, plus the stored event data.
            mTracker.trackInteraction("chat", DeepLinkRouter.b2bCataloguePage, city
                    , area2, searchId, compData.optString("paidStatus"),
                    docId, companyName
                    , dataSource, searchReferrer, 0
                    , companyInfo.getResults().getEventdat()
            );

        } catch (Exception e) {

        }
        // The web link's query is decoded into an ordered map and rebuilt on the whatsapp send
        // scheme. Query "phone=12&text=a%20b" becomes send?phone=12&text=a%20b, each key and value
        // encoded again. A repeated key keeps its first position and its last value.
        String msgurl = msgpopmsgpop.getWpurl();
        if (msgurl != null) {
            try {
                if (msgurl.trim().length() > 0) {
                    // Rebuild the query parameters of the web link as a whatsapp:// link
                    Map<String, String> params = new LinkedHashMap<>();
                    // Parsing into params comes before any change to msgurl, so if parsing throws,
                    // the original link is launched unchanged.
                    URL url = new URL(msgurl);
                    final String[] paramArray = url.getQuery().split("&");
                    for (final String param : paramArray) {
                        int separatorIndex = param.indexOf("=");
                        params.put(URLDecoder.decode(param.substring(0, separatorIndex), "UTF-8"),
                                URLDecoder.decode(param.substring(separatorIndex + 1), "UTF-8"));
                    }
                    int count = 0;
                    msgurl = "whatsapp://send?";
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (count == 0) {
                            msgurl = msgurl + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        } else {
                            msgurl = msgurl + "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        }
                        count++;
                    }
                }
            } catch (Exception e) {
            }
        }

        try {
            // Parsed with the android-app URI scheme and started only when some installed activity
            // resolves the intent; otherwise nothing happens.
            Intent msgIntent = JdWebClient.toBrowsableIntent(Intent.parseUri(msgurl, Intent.URI_ANDROID_APP_SCHEME));
            if (msgIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                getActivity().startActivity(msgIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Being sticky, the latest refresh event is also delivered when the fragment registers. It
     * acts only while a network is available: it hides the details and bottom bar, then reloads
     * through loadCatalogueTab in fromFlow mode or loadCommonCatalogue otherwise.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 mNamedValue) {
        try {
            if (NetworkUtils.getInstance()
                    .isNetworkAvailable(VectorApp.getInstance())) {
                detailsContainer.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                if (fromFlow) {
                    loadCatalogueTab();
                } else {
                    loadCommonCatalogue();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * The pair's value is the event name. In fromFlow mode the pair's name is used as the page
     * type for a click; otherwise a storefront event with "sf_catalogue" is recorded. Company data
     * comes from companyInfo, so nothing is tracked while it is null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NameValuePair mNamedValue) {
        try {
            LeadsTracker mTracker = LeadsTracker.getInstance();
            if (fromFlow) {
                mTracker.trackClick(mNamedValue.value, mNamedValue.name,
                        companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(),
                        companyInfo.getResults().getDocid(), companyInfo.getResults().getName(),
                        dataSource, searchReferrer, 0
                );

            } else {
                mTracker.trackStorefrontEvent(mNamedValue.value, "sf_catalogue",
                        companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(),
                        companyInfo.getResults().getDocid(), companyInfo.getResults().getName(), dataSource, searchReferrer, 0
                );
            }

        } catch (Exception e) {
        }
    }

    /**
     * Forwards the menu name to logMenuClick.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamedValue mNamedValue) {
        try {
            logMenuClick(mNamedValue.getValue());
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the image label to logImageClick.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabelHolder mLabelHolder) {
        try {
            logImageClick(mLabelHolder.getLabel());
        } catch (Exception e) {
        }

    }


    /**
     * Forwards the video label and play time to logVideoInteraction.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TextPair mSplitValues) {
        try {
            logVideoInteraction(mSplitValues.getLabel(), mSplitValues.getValue());
        } catch (Exception e) {
        }
    }

}

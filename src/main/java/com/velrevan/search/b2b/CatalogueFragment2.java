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

// Fragment that presents a business catalogue: its views, share and chat actions,
// and navigation to product results.
public class CatalogueFragment2 extends Fragment implements ResponseListener, CatalogueCallback, LockStateListener {

    AppCompatImageView cartButton;
    AppCompatImageView closeButton;
    AppCompatImageView callButton2;
    AppCompatImageView closeButton2;
    AppCompatImageView mapButton;
    AppCompatImageView attrIconLeft;
    private CardView headerCard;
    AppCompatImageView attrIconRight;
    private CardView contactCard;
    AppCompatImageView hiddenBadge;
    private CardView actionCard;
    AppCompatImageView favoriteButton;
    private FooterInfo footerInfo;
    AppCompatImageView callButton;
    /**
     * Holds the redirection URL copied in openRedirectionUrl; it is set and read within that one
     * call.
     */
    private String pendingLink;
    String docId;
    String companyName;
    String area;
    public int selectedPosition;
    String companyPic;
    String companyArea;
    String companyPhone;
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
    private View contentView;
    public String searchId;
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
    LinearLayout bottomLayout;
    private CataloguePagerAdapter pagerAdapter;
    LinearLayout chatLayout;
    private CatalogueTabAdapter tabAdapter;
    LinearLayout ratingLayout;
    private View dividerView;
    private TabSearchCallback tabHelper;
    private ShimmerFrameLayout shimmerLayout;
    RelativeLayout detailsContainer;
    RelativeLayout bottomBar;
    TextView titleText;
    TextView categoryText;
    TextView footerTitle;
    TextView addressView;
    TextView timingText;
    TextView addressText;
    MRatingBar ratingBar;
    ImageView bannerImage;
    ImageView firstButtonIcon;
    CardView cardView;
    LinearLayout footerLayout;
    TextView distanceText;
    LinearLayout callButtonLayout;
    TextView addressText2;
    LinearLayout addressLayout;
    TextView distanceText2;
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
    ArrayList<CatalogueTab> tabItems = new ArrayList<CatalogueTab>();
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
    private String askMobile = "0";
    private String smsEmailLink = "";
    /**
     * When this holds a non-blank product name, it replaces the tapped item as modeldata in
     * openProductResultPage.
     */
    ResultPageData model = new ResultPageData();
    boolean hasModel = false;
    int tabIndex = 0;
    public String catalogueNcid = "";
    /**
     * Sent as the "bd" value in chat tracking and product detail arguments.
     */
    public String bdFlag = "2";
    public String productId = "";
    public int aboutUsIndex = 0;
    private Boolean fromAutoSuggest = Boolean.FALSE;
    /**
     * True selects the marketplace branch in retry, logo, share and search-in-store handling.
     */
    public boolean fromFlow = false;
    private String extraKey = "";
    private String extraValue = "";
    public JSONObject extraJson = null;
    public String searchReferrer = "";
    public String fromPage = "others";
    /**
     * Source of the business fields in sendCatalogueTrackingData.
     */
    CompnayInfoNew companyInfo = null;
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
            return PrefUtil.getBoolean(VectorApp.getInstance(), "aboutus", Boolean.FALSE);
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
                leadsTracker.sendB2bLead(media, media.getNationalCatId(), media.getCategoryId(), "b2b_plisting", DeepLinkRouter.b2bCataloguePage, cityLabel, area2, new JSONObject(media.getRelatedSearchId()), media.getSearchType(), media.getSearchSource());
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
            if (media.getSpecs() != null && media.getSpecs().trim().length() > 0) {
                args.putString("specs", media.getSpecs());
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
            String currentTab = tabItems.get(viewPager.getCurrentItem()).getTabName().toLowerCase();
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
                    if (tabItems != null && tabItems.get(viewPager.getCurrentItem()) != null && tabItems.get(viewPager.getCurrentItem()).getTabName() != null && tabItems.get(viewPager.getCurrentItem()).getTabName().trim().length() > 0) {

                        switch (tabItems.get(viewPager.getCurrentItem()).getTabName().toLowerCase()) {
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
                intent.putExtra(AnalyticsEvents.getFromPageKey(), DeepLinkRouter.b2bCataloguePage);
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
     * non-empty reply must contain a results object, since it is dereferenced before any null
     * check. An empty data object shares nothing.
     */
    private void shareResultText(JSONObject responseobj) {
        if (responseobj != null && responseobj.length() > 0) {

            JSONObject resultsObj = responseobj.optJSONObject("results");
            JSONObject dataObj = resultsObj.optJSONObject("data");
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

}

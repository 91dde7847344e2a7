/*
 * Shows one product's detail screen: a ViewPager of fragments under a TabLayout, a header that
 * fades in as the page scrolls, and a footer of call, quote, chat and buy-online actions built
 * from server data. onCreate binds views, reads the launch extras and loads remote configuration
 * from preferences (header mode, section order, footer styles and button order) before it builds
 * the pages, because the tab set depends on those flags. Fragments drive the rest through public
 * methods such as renderFooter, addFragment, updateHeaderAlpha and callNumber. Public fields such
 * as docId, vendor, productDetail and footerInfo are shared state that click handlers read later.
 * Actions that need login leave through a login screen and resume in onActivityResult by their
 * "calledFrom" value, and network replies return through onResponseSuccess keyed by request code.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Explode;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Priority;
import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.PhoneNumberHintSheet;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartBase;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.ProductDetails.model.FooterInfo;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailFooterModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductHomeRemoteModel;
import com.velrevan.search.marketplace.productdetail.model.QuantityQuest;
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel;
import com.velrevan.search.marketplace.ui.RichContentBottomSheet;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import com.velrevan.search.resultpage.ResultPageData;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.webview.JdWebClient;

/**
 * Acts as the ResponseListener for its own API requests, so share links and quote submissions come
 * back to onResponseSuccess. It is also the ProductDetailsCallback, through isContentReady and
 * refreshContent.
 */
public class ProductDetailActivity extends FragmentActivity implements ResponseListener, ProductDetailsCallback {

    private RelativeLayout headerBackLayout;
    private CardView chatCard;
    /**
     * Only onCreate sets these, and only on restore. onSaveInstanceState stores false under both
     * keys, so a restore takes the "tospec" branch first and sets toSpecification. toDescription
     * stays false unless the "tospec" key is missing.
     */
    public boolean toDescription = false;
    public boolean toSpecification = false;
    /**
     * Message popup of the last active Chat button that renderFooter saw; onActivityResult shares
     * through it when no chat arguments were saved before login.
     */
    private FooterInfo.Msgpop chatMessagePopup;
    private ProductDetailPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AppCompatImageView backButton, searchButton, shareButton;
    private AppCompatImageView toolbarIconOne, toolbarIconTwo;
    public TextView titleText;
    View headerView, bottomBarView;
    /**
     * Numerator and denominator of the header fade in updateHeaderAlpha. An offset of 0 gives a
     * fully transparent header with the tab strip hidden; an offset equal to scrollRange gives a
     * fully opaque header.
     */
    int scrollOffset = 0;
    float scrollRange;
    /**
     * Starts as an empty Bundle so the reads and the puts at the end of loadLaunchData work when
     * the intent has no extras. It is replaced by the intent's extras when they exist, passed to
     * the pager as page arguments, and read again by shareProduct for the parts of the share URL.
     */
    private Bundle launchExtras = new Bundle();
    private String smsLink;
    private CardView footerActionCard;
    private AppCompatImageView footerIcon, footerIconAlt;
    private TextView footerTitle;
    /**
     * Seller context for leads, calls, chat and sharing. renderFooter overwrites all five, so
     * anything that reads them before the footer data arrives gets these empty defaults.
     */
    public String docId = "", city = "", area = "", companyName = "", callLocation = "";
    private ImageView thumbnailImage;
    int tabPosition;
    /**
     * Maps a position in the "productdetailsconfig" array to a numeric section code.
     * parseSectionConfig fills it and clears it completely on a parse error.
     */
    public SparseIntArray sectionOrder = new SparseIntArray();
    /**
     * Parsed footer styles under "callStyle", "rfqStyle", "chatStyle", "buyOnlineStyle" and
     * "floatingButtonStyle". A key is absent when its JSON object was missing or failed to parse,
     * and renderFooter then gets null for it.
     */
    private HashMap<String, ProductDetailFooterModel> footerStyles = new HashMap<>();
    private LinearLayout callButtonLayout, rfqButtonLayout, chatButtonLayout;
    private CardView callCard, rfqCard;
    private CardView bottomBarCard;
    private LinearLayout footerLayout;
    private AppCompatImageView callIcon, rfqIcon, chatIcon;
    private TextView callText, rfqText, chatText;
    public ProductHomeRemoteModel homeConfig;
    /**
     * Name of the button promoted to the floating action card. parseFooterConfig takes it from the
     * entry after "buyOnline" in the configured order. renderFooter compares it ignoring case and
     * promotes only when a buy-online button is active.
     */
    private String preferredButton = "";
    private ArrayList<String> buttonOrder = new ArrayList<>();
    /**
     * Decides whether setupViewPager adds the similar-products page under key "2". parseTabDetails
     * only ever sets it to true; hideRecommendedTab clears it and removes that page.
     */
    public boolean hasRecommendedTab = false;
    private ArrayList<String> tabDetails = new ArrayList<>();
    public boolean hasDetailsTab = false;
    /**
     * One-shot guards for addCatalogueFragment and addFragment, so a repeated call from a fragment
     * does not add a second page.
     */
    public boolean catalogueLoaded = false;
    public boolean secondFragmentAdded = false;
    /**
     * Make the footer bar slide-in and the floating card slide-in happen at most once per
     * activity, even when renderFooter runs again.
     */
    boolean bottomBarAnimated = false, actionCardAnimated = false;
    public boolean hasCallButton = false;
    /**
     * Becomes true 500 ms after animateViewIn starts; updateTitleVisibility ignores every request
     * until then.
     */
    boolean headerAnimationDone = false;
    public boolean fromResult = false;
    public String searchId, trackingSource;
    public ArrayList<ResultPageModel> vendorList;
    public String shippingDate = "";
    public String shippingPreference = "";
    public ProductDetailModel productDetail = new ProductDetailModel();
    public ResultPageModel vendor = new ResultPageModel();
    public String imagePath = "";
    public FooterInfo footerInfo = new FooterInfo();
    private View tooltipAnchor;
    private TextView tooltipView;
    /**
     * With "1", buildSmsParams and buildCardSmsParams return parameters. Any other value,
     * including this default, makes them return null. renderFooter replaces it.
     */
    String askMobile = "0";
    public String searchReferral = "";
    /**
     * Last non-empty short-link response. Once it is set, shareOnWhatsApp uses it directly instead
     * of requesting a new link through shareProduct(1).
     */
    private JSONObject shareResponse;
    /**
     * The "from_page" extra, or "others" when that extra is absent. loadLaunchData appends it to
     * searchReferral, unless it is blank or "google", in which case it becomes empty.
     */
    public String fromPageValue = "others";
    private String specTag = "";
    /**
     * Chat arguments saved when the user must log in first. onActivityResult reads them back under
     * the same keys, including the spelling "callalocation", to resume the chat.
     */
    private JSONObject pendingChatParams = null;
    /**
     * Suffix of the "footer_" position sent with WhatsApp leads. renderFooter replaces the "chat"
     * default with the Chat button's text when that button takes a bar slot.
     */
    String footerPosition = "chat";

    public ProductDetailActivity() {

    }

    /**
     * Sends a "menu_click" analytics event tagged with the product page type. The share button and
     * every back press use it.
     */
    private void logMenuClick(String entry) {
        Bundle data = new Bundle();
        data.putString("page_type", DeepLinkRouter.b2bPdpSource);
        data.putString("menu_name", entry);
        JdMartUtils.logDebug("Firebase Click:: Description::" + data);
        AnalyticsEvents.trackEvent("menu_click", data);
    }

    /**
     * Walks the TabLayout's internal views: child 0 is taken as the strip of tabs, and each tab's
     * TextView children get the font. If that internal structure differs, the exception lands in
     * the empty catch, so the tabs keep their default font and nothing crashes.
     */
    private void updateTabFonts(int position) {
        try {
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            int count = strip.getChildCount();
            for (int i = 0; i < count; i++) { //Loop through each tab.
                ViewGroup tab = (ViewGroup) strip.getChildAt(i);
                int subcount = tab.getChildCount();
                for (int x = 0; x < subcount; x++) { //Loop through each view for the given tab.
                    View view = tab.getChildAt(x);

                    if (view instanceof TextView) { //Check if it's a TextView
                        if (i == position) {
                            ((TextView) view).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_regular));
                        } else {
                            ((TextView) view).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_regular));
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /******************Parse the tab details from the launch extras*/
    private void parseTabDetails() {
        // Reads the "tab_details" list from the launch extras. "recommended" sets
        // hasRecommendedTab and "details" sets hasDetailsTab, ignoring case; null or blank entries
        // are skipped. A missing or empty list, or any exception, falls back to the recommended
        // tab alone. Example: ["details"] leaves hasRecommendedTab false, so setupViewPager builds
        // only the first page.
        try {
            if (launchExtras != null && launchExtras.getStringArrayList("tab_details") != null && launchExtras.getStringArrayList("tab_details").size() > 0) {
                tabDetails = launchExtras.getStringArrayList("tab_details");
                for (int i = 0; i < tabDetails.size(); i++) {
                    if (tabDetails.get(i) != null && tabDetails.get(i).trim().length() > 0) {
                        if (tabDetails.get(i).equalsIgnoreCase("recommended")) {
                            hasRecommendedTab = true;
                        } else if (tabDetails.get(i).equalsIgnoreCase("details")) {
                            hasDetailsTab = true;
                        }
                    }
                }
            } else {
                hasRecommendedTab = true;
            }
        } catch (Exception e) {
            hasRecommendedTab = true;
            e.printStackTrace();
        }
    }

    /****************init data for launch*/
    private void loadLaunchData() {
        // Replaces the empty default only when the intent carries extras, so launchExtras is never
        // null afterwards.
        if (getIntent() != null && getIntent().getExtras() != null) {
            launchExtras = getIntent().getExtras();
        }

        JdMartUtils.logDebug("ProductDetailActivity:: Data bundle::" + launchExtras);

        // The referral starts from the current category id kept in HomepageUtils; the source page
        // is appended below.
        searchReferral = HomepageUtils.categoryId;

        if (launchExtras != null && launchExtras.getString("from_page") != null && launchExtras.getString("from_page").length() > 0) {
            fromPageValue = launchExtras.getString("from_page");
        }

        try {
            // A blank or "google" source is dropped; anything else is appended after a pipe.
            // Example: category "55" with no "from_page" extra keeps the default "others" and
            // gives "55|others"; "from_page" set to "google" leaves "55".
            if (fromPageValue == null || fromPageValue.trim().length() <= 0 || "google".equalsIgnoreCase(fromPageValue)) {
                fromPageValue = "";
            } else {
                searchReferral += "|" + fromPageValue;

            }
        } catch (Exception ignored) {

        }


        try {
            // fromResult later decides the "bd" value of every lead and call payload: "1" when
            // true, "2" otherwise.
            if (launchExtras != null && launchExtras.getBoolean("isResult", false)) {
                fromResult = true;
            }
        } catch (Exception ignored) {

        }

        // The animated launch sets an Explode exit transition on API 21 and above. It then tries
        // to show the thumbnail from the "jsondata" extra before building the pages, and every
        // path makes the pager visible.
        if (getIntent() != null && getIntent().getBooleanExtra("animation", false) && launchExtras != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Explode explode = new Explode();
                this.getWindow().setExitTransition(explode);
            }
            try {
                JSONObject vendorObject = new JSONObject(launchExtras.getString("jsondata", ""));

                if (vendorObject.length() > 0) {

                    // The thumbnail loads only when the JSON has a non-empty "thumbnail"; a load
                    // failure is only logged.
                    if (vendorObject.optString("thumbnail", "").length() > 0) {
                        String thumb = vendorObject.optString("thumbnail", "");
                        if (thumb != null) {

                            try {
                                if (thumb.length() > 0) {
                                    ImageLoader.getInstance().loadImageWithDefaultListener(thumbnailImage, thumb, 0, 1, ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        viewPager.setVisibility(View.VISIBLE);
                    } else {
                        viewPager.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 400);


            } catch (Exception e) {
                viewPager.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
            // Order matters here. parseTabDetails sets hasRecommendedTab and loadConfigs reads
            // preferences before setupTabs builds the pager from those flags.
            parseTabDetails();
            loadConfigs();
            setupTabs();
        } else {
            // The non-animated launch runs the same three steps in the same order.
            viewPager.setVisibility(View.VISIBLE);
            parseTabDetails();
            loadConfigs();
            setupTabs();
        }
        // Stores the computed referral and the searchId field in launchExtras under the keys
        // "searchreferal" and "serchid", spelled exactly that way.
        launchExtras.putString("searchreferal", searchReferral);
        launchExtras.putString("serchid", searchId);

    }

    /**
     * Runs the three preference readers in order. Each catches its own errors, so the outer catch
     * only guards against unexpected ones.
     */
    private void loadConfigs() {
        try {
            loadHomeConfig();
            parseSectionConfig();
            parseFooterConfig();
        } catch (Exception e) {

        }
    }

    /**
     * The first call creates the adapter with the detail page under key "0" and, if enabled, the
     * similar-products page under key "2"; hideRecommendedTab later removes "2" by that key. Later
     * calls reuse pagerAdapter, replace its fragments and notify it. Each call also registers a
     * new page listener, which only logs.
     */
    private void setupViewPager() {
        if (viewPager.getAdapter() == null) {
            pagerAdapter = new ProductDetailPagerAdapter(getSupportFragmentManager());
            HashMap<String, Fragment> frags = new HashMap<>();
            frags.put("0", new ProductDetailFragment2());
            if (hasRecommendedTab) {
                frags.put("2", new SimilarProductsFragment());
            }

            pagerAdapter.setFragments(frags, this);
            pagerAdapter.setPageArguments(launchExtras);
            viewPager.setAdapter(pagerAdapter);
        } else {

            HashMap<String, Fragment> frags = new HashMap<>();
            frags.put("0", new ProductDetailFragment2());
            if (hasRecommendedTab) {
                frags.put("2", new SimilarProductsFragment());
            }
            pagerAdapter.setFragments(frags, this);
            pagerAdapter.setPageArguments(launchExtras);
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                JdMartUtils.logDebug("page scrolled=>" + position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps two pages on each side of the current one alive. The page-0 fragment that
        // isPlayable, onPause and onDestroy fetch therefore stays instantiated while the user is
        // on another tab.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Opens a WhatsApp chat built from the popup's wpurl template. Without a cached share response
     * it calls shareProduct(1). That request's WhatsApp code makes onResponseSuccess cache the
     * reply and call back here, so the first tap takes two passes.
     */
    private void shareOnWhatsApp(FooterInfo.Msgpop chatMessagePopup) {

        if (shareResponse != null) {
            try {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();

                // Example: search text "pipes" gives the event "WhatsApp_integration_pipes"; blank
                // search text leaves "WhatsApp_integration".
                String allEvents = "WhatsApp_integration";

                if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                    allEvents += "_" + VectorApp.getInstance().getCurrentSearchText();
                }

                params.put("event", allEvents);

                if (searchReferral != null && searchReferral.trim().length() > 0) {
                    params.put("referrer", searchReferral);
                }
                params.put("ll", "b2bcatalogue");

                HomepageUtils.addCommonParams(params);

                VectorApp.getInstance().logAnalyticsEvent(ProductDetailActivity.this, params, allEvents);
            } catch (Exception ignored) {

            }

            try {
                LeadsTracker.getInstance().sendLeadClick("whatsapp", "b2bsfdtlpg", vendor.getCity(), vendor.getAddress(), searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0);
            } catch (Exception ignored) {

            }

            // A "<short_url>" placeholder in the template is replaced by the share_url value under
            // results.data of the cached response. When that data object is empty, the placeholder
            // stays.
            String url = chatMessagePopup.getWpurl();

            if (url.contains("<short_url>")) {
                JSONObject share = shareResponse.optJSONObject("results").optJSONObject("data");
                String log = "onshare response : " + share;
                if (share != null && share.length() > 0) {
                    String text = share.optString("share_text");
                    url = url.replace("<short_url>", share.optString("share_url"));
                }
            }

            String urlLog = "onshare  url : " + url;

            try {

                if (url != null && url.trim().length() > 0) {
                    // get URL query
                    Map<String, String> parameters = new LinkedHashMap<>();
                    // Re-parses the query so every key and value can be decoded and then
                    // re-encoded. A percent sign not followed by two hex digits becomes %25, and
                    // each plus becomes %2B, so URLDecoder keeps both literally. Example:
                    // "text=50%+off" becomes "text=50%25%2Boff" and decodes to "50%+off", instead
                    // of failing or turning the plus into a space.
                    String[] pairs = new URL(url).getQuery().split("&");
                    for (String pair : pairs) {
                        try {
                            pair = pair.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                            pair = pair.replaceAll("\\+", "%2B");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A pair without "=" gives index -1 and substring throws; a URL with no
                        // query also throws here. The catch below then leaves url as the template
                        // result, not converted.
                        int idx = pair.indexOf("=");
                        parameters.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                    }

                    // form URI
                    String uriShare = "whatsapp://send?";
                    int i = 0;
                    for (Map.Entry<String, String> param : parameters.entrySet()) {
                        if (i == 0)
                            uriShare += Uri.encode(param.getKey()) + "=" + Uri.encode(param.getValue());
                        else
                            uriShare += "&" + Uri.encode(param.getKey()) + "=" + Uri.encode(param.getValue());

                        i++;
                    }

                    url = uriShare;
                }
            } catch (Exception e1) {
                try {
                    e1.printStackTrace();
                } catch (Exception e) {
                }
            }

            try {


                // Parses the final string as an intent URI and starts it only if some activity can
                // handle it. When none can, or parsing fails, the tap does nothing visible.
                Intent intent = JdWebClient.toBrowsableIntent(Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME));

                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }

            } catch (Exception localException) {

            }
        } else {
            shareProduct(1);
        }
    }


    /**
     * Records a WhatsApp chat lead, then opens WhatsApp through shareOnWhatsApp with the popup
     * from the footerInfo argument. Lead fields come from the arguments; the position comes from
     * the footerPosition field.
     */
    private void submitWhatsAppLead(FooterInfo footerInfo, String docId, String companyName, String paidStatus, String city, String area, String askMobile, String callLocation) {


        try {
            JSONObject paramObject = new JSONObject();

            try {
                paramObject.put("frmpg", "pdetail");
                paramObject.put("magicname", "bdchat");
                paramObject.put("paidstatus", paidStatus);
                paramObject.put("search", companyName);
                paramObject.put("docid", docId);
                paramObject.put("did", docId);
                paramObject.put("pagename", "b2b_pdp");
                paramObject.put("leadtype", "whatsapp");
                // Example: a Chat button labelled "Chat us" that renderFooter placed in the bar
                // gives "footer_Chat us"; otherwise the position is "footer_chat".
                paramObject.put("position", "footer_" + footerPosition);

                try {
                    paramObject.put("ask_mobile", askMobile);
                } catch (Exception ignored) {

                }
                // Because of the nesting, a failure in any put from here on skips the rest,
                // including the logSmsLink call. The lead records below are still sent.
                try {
                    if (productDetail != null && productDetail.getNationalCatid() != null) {
                        paramObject.put("ncatid", productDetail.getNationalCatid());
                    }

                    if (fromResult) {
                        paramObject.put("bd", "1");
                    } else {
                        paramObject.put("bd", "2");
                    }

                    paramObject.put("b2b", "1");
                    paramObject.put("city", city);

                    try {
                        paramObject.put("area", area);

                        // is_verified is added only for a complete profile, the same rule
                        // openChatUrl and buildSmsParams follow.
                        if (HomepageUtils.isUserProfileComplete()) {
                            paramObject.put("is_verified", "1");
                        }

                        HomepageUtils.logSmsLink(paramObject);
                    } catch (Exception ignored) {
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {

            }


            // Two lead records are sent, the second with the product's event data and the footer
            // position. Failures are ignored, so WhatsApp still opens.
            try {
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.sendLeadClick("chat", "b2bsfdtlpg", city, area, searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0);
                leadsTracker.sendLeadWithPosition("chat", DeepLinkRouter.b2bPdpSource, city, area, searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0, productDetail.getEventData(), "whatsapp", "footer_" + footerPosition, "b2b_pdp");

            } catch (Exception e) {
            }

            // A footerInfo without results or popup throws into the outer catch, and nothing
            // opens.
            shareOnWhatsApp(footerInfo.getResults().getMsgpop());

        } catch (Exception ignored) {

        }
    }

    /**
     * setupViewPager must run first so that setupWithViewPager gets an adapter. The fonts are then
     * applied with tab 0 selected.
     */
    private void setupTabs() {
        setupViewPager();

        tabLayout.setupWithViewPager(viewPager);
        updateTabFonts(0);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selecting a tab moves the pager, logs analytics for positions 0 to 2, restyles the
            // tab fonts and picks the header mode. Page 0 follows the scroll fade; any other page
            // forces the opaque header.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        // The overview CTA is logged only while the strip is visible;
                        // updateHeaderAlpha hides the strip when page 0 is scrolled to the top.
                        if (tabLayout.getVisibility() == View.VISIBLE) {
                            trackCtaClick("tab_overview");
                        }
                        try {
                            AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "overview_tab");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 1: {
                        trackCtaClick("tab_" + tab.getText());
                        try {
                            AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "details_tab");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                    case 2: {
                        trackCtaClick("tab_" + tab.getText());
                        try {
                            AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "recommended_tab");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                }
                if (tab.getPosition() == 0) {
                    updateHeaderAlpha();
                } else {
                    showDetailsHeader();
                }
                try {
                    updateTabFonts(tab.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Handles the generic share-link reply. It caches the reply so a later WhatsApp share can
     * reuse the short link, then passes share_url and share_text to ShareManager. A null or empty
     * reply, or one without a results object, changes nothing.
     */
    private void handleShareResponse(JSONObject share_response) {
        if (share_response != null && share_response.length() > 0 && share_response.optJSONObject("results") != null) {

            shareResponse = share_response;
            JSONObject share = shareResponse.optJSONObject("results").optJSONObject("data");
            String log = "onshare response : " + share;
            if (share != null && share.length() > 0) {
                String text = share.optString("share_text");
                String shareUrl = share.optString("share_url");

                try {
                    ShareManager.getInstance().shareContent(ProductDetailActivity.this, shareUrl, text, "", "3", null, false);
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Turns the "productdetailsconfig" preference, a JSON array of section names, into
     * index-to-code pairs: desc 1, vndr 2, img 3, shipping 4, rcmnd 5, mrseller 6, spec 9.
     * Example: ["desc","vndr","spec"] gives {0:1, 1:2, 2:9}. An unknown name leaves its index
     * unmapped.
     */
    private void parseSectionConfig() {
        try {
            if (PrefUtil.getString2(VectorApp.getInstance(), "productdetailsconfig") != null && PrefUtil.getString2(VectorApp.getInstance(), "productdetailsconfig").trim().length() > 0) {
                JSONArray array = new JSONArray(PrefUtil.getString2(VectorApp.getInstance(), "productdetailsconfig"));

                JdMartUtils.logDebug("Sam Config json product " + array);

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        if (array.get(i) != null) {
                            switch (array.get(i).toString()) {
                                case "vndr":
                                    sectionOrder.put(i, 2);
                                    break;
                                case "desc":
                                    sectionOrder.put(i, 1);
                                    break;
                                case "img":
                                    sectionOrder.put(i, 3);
                                    break;
                                case "spec":
                                    sectionOrder.put(i, 9);
                                    break;
                                case "rcmnd":
                                    sectionOrder.put(i, 5);
                                    break;
                                case "mrseller":
                                    sectionOrder.put(i, 6);
                                    break;
                                case "shipping":
                                    sectionOrder.put(i, 4);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure clears the whole map instead of keeping a partial order.
            try {
                e.printStackTrace();
                sectionOrder.clear();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Slides the view horizontally from fromxDelta to fromyDelta.
     */
    private void animateViewIn(View view, float fromyDelta, float toyDelta, float fromxDelta, float toxDelta) {
        // Example: showFooterButton passes -i as fromxDelta and 0 as fromyDelta. At density 3 the
        // card therefore travels from -330 px to 0 in 500 ms on a linear curve.
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.play(ObjectAnimator.ofFloat(view, "translationX", fromxDelta, fromyDelta));

        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(500);
        animatorSet.start();
        // The flag is raised by a separate 500 ms timer that matches the animation length, not by
        // an animation-end callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                headerAnimationDone = true;
            }
        }, 500);

    }

    /**
     * Reads "productfooterconfig" from preferences. Each style is parsed in its own try. A missing
     * object (optJSONObject returns null, so toString throws) or a bad one loses only that key in
     * footerStyles.
     */
    private void parseFooterConfig() {
        try {
            if (PrefUtil.getString2(VectorApp.getInstance(), "productfooterconfig") != null && PrefUtil.getString2(VectorApp.getInstance(), "productfooterconfig").trim().length() > 0) {
                JSONObject footer = new JSONObject(PrefUtil.getString2(VectorApp.getInstance(), "productfooterconfig"));

                try {
                    JSONObject callStyle = footer.optJSONObject("callStyle");
                    ProductDetailFooterModel model = new Gson().fromJson(callStyle.toString(), ProductDetailFooterModel.class);
                    footerStyles.put("callStyle", model);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject callStyle = footer.optJSONObject("rfqStyle");
                    ProductDetailFooterModel model = new Gson().fromJson(callStyle.toString(), ProductDetailFooterModel.class);
                    footerStyles.put("rfqStyle", model);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject callStyle = footer.optJSONObject("chatStyle");
                    ProductDetailFooterModel model = new Gson().fromJson(callStyle.toString(), ProductDetailFooterModel.class);
                    footerStyles.put("chatStyle", model);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject callStyle = footer.optJSONObject("buyOnlineStyle");
                    ProductDetailFooterModel model = new Gson().fromJson(callStyle.toString(), ProductDetailFooterModel.class);
                    footerStyles.put("buyOnlineStyle", model);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject callStyle = footer.optJSONObject("floatingButtonStyle");
                    ProductDetailFooterModel model = new Gson().fromJson(callStyle.toString(), ProductDetailFooterModel.class);
                    footerStyles.put("floatingButtonStyle", model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Records the whole order and picks preferredButton: the entry after "buyOnline",
                // or "buyOnline" itself when it is last. Example: ["buyOnline","call","chat"]
                // gives "call", ["call","buyOnline"] gives "buyOnline", and without "buyOnline" it
                // stays empty. The local array shadows the field, which is why the add goes
                // through this.
                try {
                    JSONArray buttonOrder = footer.optJSONArray("buttonOrder");
                    for (int i = 0; i < buttonOrder.length(); i++) {
                        if (buttonOrder.getString(i).equalsIgnoreCase("buyOnline")) {
                            if (i == buttonOrder.length() - 1) {
                                preferredButton = buttonOrder.getString(i);
                            } else {
                                preferredButton = buttonOrder.getString(i + 1);
                            }
                        }
                        this.buttonOrder.add(buttonOrder.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the floating action card with the promoted button's text and either the remote icon or
     * a bundled drawable. After 200 ms it slides the card in, on the first call only.
     */
    private void showFooterButton(String buttonText, String iconText) {
        try {
            footerTitle.setText(buttonText);

            if (iconText != null && iconText.trim().length() > 0) {
                ImageLoader.getInstance().loadImageWithDefaultListener(footerIcon, iconText, 0, 0, ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                footerIcon.setVisibility(View.VISIBLE);
                footerIconAlt.setVisibility(View.GONE);
            } else {
                footerIcon.setVisibility(View.VISIBLE);
                footerIcon.setImageResource(2131232061);
                footerIconAlt.setVisibility(View.GONE);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: at density 3, i is 330 px. The card is first placed at +330;
                    // animateViewIn then starts it at -330 and ends at 0, and the card is made
                    // visible right after the animation starts.
                    if (!actionCardAnimated) {
                        actionCardAnimated = true;
                        int slideDistance = (int) (110 * VectorApp.getInstance().getResources().getDisplayMetrics().density); // slide-in distance in px
                        int cardHeight = footerActionCard.getHeight();
                        footerActionCard.setTranslationX(slideDistance);
                        animateViewIn(footerActionCard, 0, cardHeight, -slideDistance, cardHeight);
                        footerActionCard.setVisibility(View.VISIBLE);
                    }
                }
            }, 200);
        } catch (Exception ignored) {

        }

    }

    /**
     * Wires the toolbar buttons. Each tracking call sits in its own try, so a tracking failure
     * never blocks the back, share or search action that follows.
     */
    private void setClickListeners() {
        headerBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    trackAction("back");

                    // Only isFinishing can stop the call here; the outer instance reference is
                    // never null.
                    if (ProductDetailActivity.this != null && !ProductDetailActivity.this.isFinishing()) {
                        onBackPressed();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    trackAction("back");

                    if (ProductDetailActivity.this != null && !ProductDetailActivity.this.isFinishing()) {
                        onBackPressed();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "topshare");
                    // The lead label sent here is "top_share", together with the current specTag
                    // set through setSpecTag.
                    LeadsTracker.getInstance().sendB2bLeadCall("top_share", DeepLinkRouter.b2bPdpSource, city, area, searchId, "", "", searchReferral, 0, specTag);

                    logMenuClick("share");

                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // Type 0 asks for a generic share link; the reply reaches handleShareResponse
                    // through onResponseSuccess.
                    shareProduct(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    LeadsTracker.getInstance().sendB2bLeadCall("searchicon", DeepLinkRouter.b2bPdpSource, city, area, searchId, "", "", searchReferral, 0, specTag);
                    AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "search");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    openSearch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Chooses between the wide search bar and the search icons. openProductPageCount is
     * incremented here and decremented in onDestroy. Home mode "1" shows the bar once that counter
     * reaches pageno (default 3), mode "2" always shows it, and anything else shows the icons.
     */
    private void loadHomeConfig() {
        try {

            VectorApp.getInstance().openProductPageCount += 1;
            try {
                if (PrefUtil.getString2(this, "producthomeconfig") != null && PrefUtil.getString2(this, "producthomeconfig").trim().length() > 0) {
                    JSONObject jsonObject = new JSONObject(PrefUtil.getString2(VectorApp.getInstance(), "producthomeconfig"));
                    // A parse failure leaves homeConfig null, which selects showSearchIcons below.
                    homeConfig = new Gson().fromJson(jsonObject.toString(), ProductHomeRemoteModel.class);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A null home value throws inside the outer try, so neither the bar nor the icons are
            // set up.
            if (homeConfig != null && homeConfig.getHome().equals("1")) {
                int pageno = 3;
                try {
                    // Example: pageno "2" shows the bar once the counter reaches 2. A non-numeric
                    // pageno keeps the default 3.
                    if (homeConfig.getPageno() != null && homeConfig.getPageno().trim().length() > 0) {
                        pageno = Integer.parseInt(homeConfig.getPageno());
                    }
                } catch (Exception ignored) {

                }
                if (VectorApp.getInstance().openProductPageCount >= pageno) {
                    showSearchBar();
                } else {
                    showSearchIcons();
                }
            } else if (homeConfig != null && homeConfig.getHome().equals("2")) {
                showSearchBar();
            } else {
                showSearchIcons();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a page-interaction event with the CTA name, product name and seller name. Errors are
     * swallowed, so the click's own action still runs.
     */
    public void trackCtaClick(String cta) {
        try {
            Bundle myCtaClick = new Bundle();
            myCtaClick.putString(AnalyticsEvents.getPageType(), DeepLinkRouter.b2bPdpSource);
            myCtaClick.putString("cta_name", cta);
            myCtaClick.putString("product_name", productDetail.getName());
            myCtaClick.putString("seller_name", vendor.getSellerName());
            AppLogger2.logMessage("Alex here bus 2" + myCtaClick.toString());
            AnalyticsEvents.trackEvent(AnalyticsEvents.getPidPageInteraction(), myCtaClick);

        } catch (Exception e) {

        }
    }

    /**
     * Narrows the title with a 60dp left and 110dp right margin, then shows the search button and
     * the first toolbar icon, the same two views showSearchIcons shows.
     */
    public void showSearchBar() {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            params.setMargins((int) HomepageUtils.dpToPx(60, this), 0, (int) HomepageUtils.dpToPx(110, this), 0);
            titleText.setLayoutParams(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        searchButton.setVisibility(View.VISIBLE);
        toolbarIconOne.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the ordered call payload shared by the direct-dial path and the number-list dialog.
     * City, country code (default "+91") and user name come from preferences. Position is
     * "overview_card_" plus position when screen is true, otherwise "footer_" plus position.
     * Example: screen false and position "Call Now" give "footer_Call Now". A null screen fails on
     * unboxing.
     */
    public LinkedHashMap<String, String> buildCallParams(String pstatus, Boolean screen, String position) {
        LinkedHashMap<String, String> postData = new LinkedHashMap<>();

        postData.put("ll", "b2b_pdp");

        postData.put("pstatus", pstatus);
        postData.put("frmpg", "pdetail");
        if (fromResult) {
            postData.put("bd", "1");
        } else {
            postData.put("bd", "2");
        }

        postData.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));

        postData.put("wap", "1");
        postData.put("isdcode", "isdcode");
        postData.put("mobtyp", "2");
        postData.put("source", "2");
        postData.put("native", "1");
        postData.put("version", "1309");

        postData.put("pagename", "b2b_pdp");
        postData.put("leadtype", "call");
        postData.put("search_id", searchId);
        if (screen) {

            postData.put("position", "overview_card_" + position);
        } else {

            postData.put("position", "footer_" + position);
        }

        postData.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        String recentName = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "");
        postData.put("name", recentName);

        return postData;
    }

    /**
     * Reports whether the recommended tab is enabled; hideRecommendedTab turns this false.
     */
    @Override
    public boolean isContentReady() {
        try {
            if (hasRecommendedTab) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Opens the in-app chat for docId. A cancellable progress dialog shows while chat parameters
     * are requested for "docid=<id>&source=1". On failure or a blank "result" it falls back to
     * submitWhatsAppLead with the same arguments. Otherwise it opens InternalWebview and then logs
     * a chat lead payload.
     */
    public void openChatUrl(FooterInfo footerInfo, String docId, String companyName, String paidStatus, String city, String area, String askMobile, String callLocation) {
        try {
            final Dialog progressDialog = DialogUtils.createProgressDialog(this, "", true);
            progressDialog.show();

            LinkedHashMap<String, String> data = new LinkedHashMap<>();
            data.put("url", "docid=" + docId + "&source=1");

            Call<JSONObject> call = HomepageUtils.createUserMsgApi().postUserMessage(data);

            call.enqueue(new Callback<JSONObject>() {

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    try {
                        progressDialog.cancel();

                        submitWhatsAppLead(footerInfo, docId, companyName, paidStatus, city, area, askMobile, callLocation);
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                    try {

                        progressDialog.cancel();

                        // The webview URL is a fixed base plus "?params=", the result and
                        // "&hide_header=1". originalUrl removes "&hide_header=1" and then deletes
                        // every "?" and "&", so result "abc" ends as the base followed directly by
                        // "params=abc".
                        if (response.body() != null && response.body().optString("result", "").trim().length() > 0) {

                            String url = "https://usermsg.shop.example/?params=" + response.body().optString("result", "") + "&hide_header=1";

                            Intent intent = new Intent(ProductDetailActivity.this, InternalWebview.class);

                            String originalUrl = url.replace("&hide_header=1", "").replace("?&hide_header=1", "").replace("?", "").replace("&", "");

                            String originalUrlLog = "originalUrl:" + originalUrl;

                            String urlLog = "url 1234:" + url + " " + ProductDetailActivity.this;

                            intent.putExtra("originalUrl", originalUrl);
                            intent.putExtra("url", url);

                            intent.putExtra("header", "header");

                            try {
                                // The flag and transition setup sit in their own try, so a failure
                                // there is only captured in a string and the webview still starts.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ProductDetailActivity.this.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            } catch (Exception e) {

                                String errorLog = "internal webview final url 67867868: ggjjhjkhk " + " " + " jhjhj" + e.getMessage();
                            }

                            AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "chat_redirection");

                            startActivity(intent);

                        } else {
                            submitWhatsAppLead(footerInfo, docId, companyName, paidStatus, city, area, askMobile, callLocation);
                            // The blank-result and exception paths return, so the lead payload
                            // below is logged only after a successful webview launch.
                            return;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;

                    }
                    // Repeats the chat lead fields of submitWhatsAppLead, minus pagename, leadtype
                    // and position, and passes them to HomepageUtils.logSmsLink.
                    try {

                        JSONObject paramObject = new JSONObject();

                        paramObject.put("frmpg", "pdetail");
                        paramObject.put("magicname", "bdchat");
                        paramObject.put("paidstatus", paidStatus);
                        paramObject.put("search", companyName);
                        paramObject.put("docid", docId);
                        paramObject.put("did", docId);

                        try {
                            paramObject.put("ask_mobile", askMobile);
                        } catch (Exception ignored) {

                        }
                        if (productDetail != null && productDetail.getNationalCatid() != null) {
                            paramObject.put("ncatid", productDetail.getNationalCatid());
                        }

                        if (fromResult) {
                            paramObject.put("bd", "1");
                        } else {
                            paramObject.put("bd", "2");
                        }

                        paramObject.put("b2b", "1");
                        paramObject.put("city", city);
                        paramObject.put("area", area);
                        if (HomepageUtils.isUserProfileComplete()) {
                            paramObject.put("is_verified", "1");
                        }
                        HomepageUtils.logSmsLink(paramObject);
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    //region data_interaction_related

    public void showDetailsHeader() {
        // Forces the opaque header used on every page except the first. Title, share, search and
        // back are fully shown, while the two toolbar icons and the header back layout fade to 0.
        // The tab strip appears only when there is more than one page.
        try {
            if (pagerAdapter != null && pagerAdapter.getCount() > 1) {
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setAlpha(1.0f);

            }
            headerView.setAlpha(1.0f);
            titleText.setVisibility(View.VISIBLE);
            shareButton.setAlpha(1.0f);
            searchButton.setAlpha(1.0f);
            backButton.setAlpha(1.0f);
            titleText.setAlpha(1.0f);
            toolbarIconTwo.setAlpha(0.0f);
            toolbarIconOne.setAlpha(0.0f);
            headerBackLayout.setAlpha(0.0f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 until setupViewPager has created the adapter.
     */
    public int getTabCount() {
        if (pagerAdapter != null) {
            return pagerAdapter.getCount();
        } else {
            return 0;
        }
    }


    /**
     * Fades the header on the first page only, by the ratio r = scrollOffset / scrollRange. The
     * header, tabs, title, share, search and back views get r; the two toolbar icons and the
     * header back layout get 1 - r. Example: offset 150 of range 300 gives 0.5 to both groups, and
     * offset 300 gives 1 and 0. Offset 0 also hides the tab strip.
     */
    public void updateHeaderAlpha() {
        try {
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                if (scrollOffset == 0) {
                    tabLayout.setVisibility(View.GONE);
                } else {
                    if (pagerAdapter != null && pagerAdapter.getCount() > 1) {
                        tabLayout.setVisibility(View.VISIBLE);
                    }

                }

                headerView.setAlpha((float) scrollOffset / scrollRange);
                tabLayout.setAlpha((float) scrollOffset / scrollRange);
                shareButton.setAlpha((float) scrollOffset / scrollRange);
                searchButton.setAlpha((float) scrollOffset / scrollRange);
                backButton.setAlpha((float) scrollOffset / scrollRange);
                toolbarIconTwo.setAlpha(1.0f - (float) scrollOffset / scrollRange);
                toolbarIconOne.setAlpha(1.0f - (float) scrollOffset / scrollRange);
                headerBackLayout.setAlpha(1.0f - (float) scrollOffset / scrollRange);
                titleText.setAlpha((float) scrollOffset / scrollRange);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up views by resource id. It must run after setContentView and before any method that
     * uses these fields. findViewById returns null for an id missing from the layout, and the
     * catch only logs, so such fields stay null.
     */
    public void bindViews() {
        try {
            headerBackLayout = findViewById(2131364781);
            RelativeLayout footerView = findViewById(R.id.mainlay);
            bottomBarCard = findViewById(2131364432);

            callCard = findViewById(2131362608);
            rfqCard = findViewById(2131362613);
            chatCard = findViewById(2131362618);

            footerLayout = findViewById(2131362642);

            callButtonLayout = findViewById(2131362610);
            rfqButtonLayout = findViewById(2131362615);
            chatButtonLayout = findViewById(2131362620);

            callIcon = findViewById(2131362609);
            rfqIcon = findViewById(2131362614);
            chatIcon = findViewById(2131362619);

            callText = findViewById(2131362611);
            rfqText = findViewById(2131362616);
            chatText = findViewById(2131362621);

            final CardView titleCard = findViewById(2131364431);
            final TextView titleView = findViewById(2131364635);

            final TextView priceTextView = findViewById(2131362722);
            final LinearLayout priceLayout = findViewById(2131362724);

            final LinearLayout titleChatLayout = findViewById(2131362384);
            final LinearLayout titleCallLayout = findViewById(2131362698);
            final LinearLayout buttonRowLayout = findViewById(2131362970);
            final TextView buttonRowText = findViewById(2131362963);

            final AppCompatImageView callImage = findViewById(R.id.callnew);
            final AppCompatImageView chatImage = findViewById(2131362380);

            bottomBarView = findViewById(2131368600);
            final CardView priceViewCard = findViewById(2131362723);
            final CardView callViewCard = findViewById(2131364636);
            final CardView chatViewCard = findViewById(2131362966);
            final LinearLayout footerBuyButton = findViewById(2131362651);
            final TextView footerBuyText1 = findViewById(2131362654);
            final AppCompatImageView footerBuyImage = findViewById(2131362653);
            final CardView chatCard2 = findViewById(2131362652);
            footerIconAlt = findViewById(2131362701);
            footerIcon = findViewById(2131362702);
            footerActionCard = findViewById(2131362703);
            footerTitle = findViewById(2131362704);
            backButton = findViewById(2131364782);
            titleText = findViewById(2131367377);
            toolbarIconOne = findViewById(2131364853);
            searchButton = findViewById(2131364854);
            shareButton = findViewById(2131368630);
            toolbarIconTwo = findViewById(2131368604);
            viewPager = findViewById(2131364919);
            thumbnailImage = findViewById(2131362158);
            tabLayout = findViewById(2131369292);
            headerView = findViewById(R.id.dummy);
            Toolbar toolbar = findViewById(2131364917);
            tooltipAnchor = findViewById(2131363291);
            tooltipView = findViewById(R.id.text_message);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Submits the user's answer to a quantity question as a best-price request. The answer is set
     * on ques before new Gson().toJson(ques) is called. That result, parsed as a JSON object, is wrapped
     * as {"response":[...]} in user_data. If that step fails, user_data is left out and the
     * request is still sent. The reply arrives in onResponseSuccess as "GET_QOUTES", which shows
     * EnquiryBottomSheet.
     */
    public void submitBestPriceQuote(QuantityQuest ques, String answer) {
        LinkedHashMap<String, String> postData = new LinkedHashMap<>();

        postData.put("docid", docId);
        postData.put("data_city", vendor.getCity());
        postData.put("city", vendor.getCity());
        postData.put("search", productDetail.getName());
        postData.put("ncatid", vendor.getNationalCatId());
        postData.put("pid", productDetail.getId());
        postData.put("gname", ques.getGname());
        postData.put("pagename", "b2b_pdp");
        postData.put("leadtype", "get_best_price");
        postData.put("position", "get_qoute_card");


        ques.setAnsw(answer);

        try {
            JSONArray array = new JSONArray();

            array.put(new JSONObject(new Gson().toJson(ques)));

            JSONObject obj = new JSONObject();

            obj.put("response", array);

            postData.put("user_data", obj.toString());
        } catch (Exception e) {
        }

        JdMartApiManager.getInstance().fetchQuotes(HomepageUtils.createWinApi2(), postData, this, "GET_QOUTES");
    }

    /**
     * Shows rich content in a bottom sheet tagged "richcontentdialog", with the model as a
     * Serializable under "richcontent" and the title under "header".
     */
    public void showRichContent(RichContentModel model, String title) {
        Bundle args = new Bundle();
        args.putSerializable("richcontent", model);
        args.putString("header", title);

        RichContentBottomSheet richContentBottomSheet = new RichContentBottomSheet();
        richContentBottomSheet.setArguments(args);

        richContentBottomSheet.show(getSupportFragmentManager(), "richcontentdialog");
    }


    /**
     * Media counts as playable only on the first page, and only while its detail fragment is not
     * collapsed. The fragment comes from the adapter's instantiateItem for position 0; any
     * failure, including a failed cast, returns false.
     */
    public boolean isPlayable() {
        JdMartUtils.logDebug("Alex here isplayable" + viewPager.getCurrentItem());
        if (viewPager.getCurrentItem() == 0) {
            try {
                ProductDetailFragment2 frag = (ProductDetailFragment2) viewPager.getAdapter().instantiateItem(viewPager, 0);

                if (frag != null) {
                    return !frag.isCollapsed();
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Sends an impression lead for the given event, with the product's event data, after setting
     * the vendor's search keyword on the shared tracker.
     */
    public void trackEvent(String allEvents) {
        try {

            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setSearchKeyword(vendor.getSearchKeyword());

            leadsTracker.sendDocLeadClick(allEvents, DeepLinkRouter.b2bPdpSource, city, area, searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0, productDetail.getEventData());

        } catch (Exception ex) {

        }
    }

    /**
     * The first page's app bar state, set by ProductDetailFragment2 as it scrolls: the bar's
     * (negative) offset, the collapsing toolbar's height, and the offset at which the header
     * counts as collapsed.
     */
    public int appBarOffset = 0, collapsingToolbarHeight = 0, collapseOffset = 0;
    /** The vendor's ds and the other sellers of the product, as the first page parsed them. */
    public String vendorDs = "";
    public ArrayList<ResultPageData> moreSellerModels = new ArrayList<>();
    /** The reply's common_event_data, kept for the page's leads. */
    public String commonEventData = "";

    public void setCommonEventData(String commonEventData) {
        this.commonEventData = commonEventData;
    }

    /** The header fades with the app bar: fully opaque once it reaches collapseOffset. */
    public void onAppBarOffsetChanged() {
        scrollRange = Math.abs(collapseOffset);
        scrollOffset = (int) Math.min(Math.abs(appBarOffset), scrollRange);
        updateHeaderAlpha();
    }

    /** Shows or hides the footer bar while the first page scrolls, when it has buttons. */
    public void setBottomBarVisible(boolean visible) {
        if (bottomBarCard != null && footerLayout != null && footerLayout.getVisibility() == View.VISIBLE) {
            bottomBarCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Moves one page forward unless the pager is already on the last page. After a forward move
     * the current item is at least 1, so the opaque header branch is the one that runs.
     */
    public void goToNextTab() {
        try {
            if (viewPager != null && viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                if (viewPager.getCurrentItem() == 0) {
                    updateHeaderAlpha();
                } else {
                    showDetailsHeader();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the product auto-suggest screen on its product tab, passing the stored user city and
     * area.
     */
    public void openSearch() {
        Intent i = new Intent(ProductDetailActivity.this, JdMartAutoSuggest.class);
        i.putExtra("jdmart", true);
        i.putExtra("b2bstate", 1);
        i.putExtra("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
        i.putExtra("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
        i.putExtra(JdMartAutoSuggest.selectedTabTypeExtra, JdMartAutoSuggest.productTabType);
        i.putExtra("from_page", "b2brsltpge");
        i.putExtra(AnalyticsEvents.getPageType(), AnalyticsEvents.getB2bPdp());
        startActivity(i);
    }


    //endregion

    @Override
    public void attachBaseContext(Context newBase) {
        // Applies the saved "user_lang" (default "en") to the base context before the activity is
        // created, so its resources load in that language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, PrefUtil.getStringDefault(newBase, "user_lang", "en")));
    }

    /**
     * Sends an action-track lead, such as "back", with the vendor's city, address, category and
     * national category id.
     */
    public void trackAction(String action) {

        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setSearchKeyword(vendor.getSearchKeyword());

            leadsTracker.sendActionTrack(action, DeepLinkRouter.b2bPdpSource, vendor.getCity(), vendor.getAddress(), searchId, vendor.getCategoryName(), vendor.getNationalCatId(), searchReferral, 0);

        } catch (Exception e) {

        }
    }

    /**
     * Dials through the first number entry of the stored footer call info, using the fields
     * renderFooter stored, so it only works after renderFooter. Screen is true here, which gives
     * the position "overview_card_call now".
     */
    public void onCallNowClicked() {
        callNumber(footerInfo.getResults().getCallInfo().getBtnval().get(0), ProductDetailActivity.this, footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile, callLocation, city, area, true, "call now");
    }

    /**
     * Starts a call from the footer or the overview card. With a non-blank callLocation, the
     * request goes to DeepLinkRouter.allocateCall. Otherwise numbers are gathered from the
     * comma-separated t, l, m and v fields in that order. Exactly one number is dialled directly
     * and reported to the call API, several open a number-list dialog, and none does nothing.
     */
    public void callNumber(FooterInfo.Btnval callInfo, Activity context, String paidstatus, String docId, String companyName, String askMobile, String callLocation, String city, String area, boolean screen, String position) {

        try {

            JSONObject callConfig = new JSONObject();
            callConfig.put("disablepause", true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (callLocation != null && callLocation.trim().length() > 0) {

            CallRequest callRequest = new CallRequest();

            try {
                // callInfo passes through the gson field's t and then k to produce the ActionInfo;
                // if that throws, the request carries no action info.
                String actionData = VectorApp.getInstance().formParams.toJson(callInfo);
                callRequest.setActionInfo(VectorApp.getInstance().formParams.fromJson(actionData, ActionInfo.class));
            } catch (Exception ignored) {

            }

            try {
                AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "Call");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // screen true is recorded as "call_pop_up" with an "overview_card_" position,
            // otherwise as "call" with a "footer_" position.
            try {
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                if (screen) {
                    leadsTracker.sendLeadWithPosition("call_pop_up", DeepLinkRouter.b2bPdpSource, city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0, productDetail.getEventData(), "call", "overview_card_" + position, "b2b_pdp");
                } else {
                    leadsTracker.sendLeadWithPosition("call", DeepLinkRouter.b2bPdpSource, city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0, productDetail.getEventData(), "call", "footer_" + position, "b2b_pdp");
                }

            } catch (Exception e) {
            }


            callRequest.setDocId(docId);
            callRequest.setCompanyName(companyName);
            callRequest.setPaidStatus(paidstatus);

            callRequest.setAskMobile(askMobile);
            callRequest.setSmsLink(smsLink);
            callRequest.setTrackingSource("b2bsfdtlpg");
            callRequest.setPageName("b2b_pdp");
            callRequest.setLeadType("call");
            if (screen) {
                callRequest.setPosition("overview_card_" + position);
            } else {
                callRequest.setPosition("footer_" + position);
            }

            if (fromResult) {
                callRequest.setBdType("1");
            } else {
                callRequest.setBdType("2");
            }
            callRequest.setReferrer(searchReferral);
            callRequest.setSearchId(searchId);

            // Routing is left entirely to allocateCall; nothing else happens on this path.
            DeepLinkRouter.getInstance().allocateCall(callLocation, callRequest, context);

        } else if (callInfo != null) {
            ArrayList<PhoneNumberData> phonearray = new ArrayList<>();

            // supporting toll free numbers
            if (callInfo.getT() != null && callInfo.getT().trim().length() > 0) {
                // Blank pieces from doubled or trailing commas are skipped. Pieces are not
                // trimmed, so " 98" keeps its leading space. Example: "1800,,1900" gives two
                // toll-free entries.
                String temp[] = callInfo.getT().split(",");

                if (temp != null && temp.length > 0) {
                    for (String aTemp : temp) {
                        if (aTemp.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setPhoneNumber(aTemp);
                            phoneData.setNumberType(PhoneNumberData.rtollFree);
                            phoneData.setContractId(docId);
                            phoneData.setCompanyName(companyName);
                            phonearray.add(phoneData);
                        }
                    }
                }
            }

            if (callInfo.getL() != null && callInfo.getL().trim().length() > 0) {//supporting landline
                String temp[] = callInfo.getL().split(",");

                if (temp != null && temp.length > 0) {
                    for (String aTemp : temp) {
                        if (aTemp.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setPhoneNumber(aTemp);
                            phoneData.setNumberType(PhoneNumberData.contactType);
                            phoneData.setContractId(docId);
                            phoneData.setCompanyName(companyName);
                            phonearray.add(phoneData);
                        }
                    }
                }
            }

            if (callInfo.getM() != null && callInfo.getM().trim().length() > 0) {
                //supporting mobile
                String temp[] = callInfo.getM().split(",");

                if (temp != null && temp.length > 0) {
                    for (String aTemp : temp) {
                        if (aTemp.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setPhoneNumber(aTemp);
                            phoneData.setNumberType(PhoneNumberData.mobileType);
                            phoneData.setContractId(docId);
                            phoneData.setCompanyName(companyName);
                            phonearray.add(phoneData);
                        }
                    }
                }
            }

            if (callInfo.getV() != null && callInfo.getV().trim().length() > 0) {
                //supporting vnumber
                String temp[] = callInfo.getV().split(",");

                if (temp != null && temp.length > 0) {
                    for (String aTemp : temp) {
                        if (aTemp.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setPhoneNumber(aTemp);
                            phoneData.setNumberType(PhoneNumberData.vNumberType);
                            phoneData.setContractId(docId);
                            phoneData.setCompanyName(companyName);
                            phonearray.add(phoneData);
                        }
                    }
                }
            }

            // Dials at once only when exactly one number was found across all four fields.
            if (phonearray.size() == 1) {// connect the call directly

                try {
                    AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "Call");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // This path sends an impression lead; the routed path above sends a full lead
                    // record.
                    LeadsTracker.getInstance().sendDocLeadClick("call", DeepLinkRouter.b2bPdpSource, city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0, productDetail.getEventData());
                } catch (Exception e) {
                }

                try {

                    LinkedHashMap<String, String> postData = new LinkedHashMap<>();

                    // Example: a virtual number with search text "pipes" gives "VN_Calls_pipes";
                    // any other number type gives "Non_VN_Calls_pipes".
                    String eventTxt = phonearray.get(0).getNumberType().equals(PhoneNumberData.vNumberType) ? "VN_Calls" : "Non_VN_Calls";

                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                        eventTxt += "_" + VectorApp.getInstance().getCurrentSearchText();
                    }

                    postData.put("event", eventTxt);
                    if (searchReferral != null && searchReferral.trim().length() > 0) {
                        postData.put("referrer", searchReferral);
                    }
                    postData.put("ll", "b2b_pdp");
                    if (phonearray.get(0).getNumberType().equals(PhoneNumberData.vNumberType)) {
                        postData.put("calltype", "VN");
                    } else {
                        postData.put("calltype", "Actual");
                    }

                    HomepageUtils.addCommonParams(postData);

                    VectorApp.getInstance().logAnalyticsEvent(this, postData, eventTxt);
                } catch (Exception ignored) {

                }

                // Dialling happens before the call API post. That post has its own try, so a
                // failure in it cannot stop the call.
                LeadsTracker.getInstance().callNumber(context, phonearray.get(0).getPhoneNumber());

                try {
                    LinkedHashMap<String, String> getData = new LinkedHashMap<>();
                    getData.put("contractid", phonearray.get(0).getContractId());
                    getData.put("companyName", phonearray.get(0).getCompanyName());
                    getData.put("b2b", "1");
                    getData.put("vid", "311");
                    getData.put("phoneNo", phonearray.get(0).getPhoneNumber());

                    getData.put("vnumber", phonearray.get(0).getNumberType().equals(PhoneNumberData.vNumberType) ? "1" : "0");

                    // buildCallParams shares no key with the entries above, so nothing is
                    // overwritten; calltype follows as "vn" or "an".
                    getData.putAll(buildCallParams(paidstatus, screen, position));

                    if (phonearray.get(0).getNumberType().equals(PhoneNumberData.vNumberType)) {
                        getData.put("calltype", "vn");
                    } else {
                        getData.put("calltype", "an");
                    }

                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), getData,
                            CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);   //make call req here
                } catch (Exception ignored) {
                }

                // buildSmsParams is non-null only when askMobile is "1"; for any other value
                // nothing is logged.
                if (buildSmsParams(askMobile, screen, position) != null && buildSmsParams(askMobile, screen, position).length() > 0) {
                    HomepageUtils.logSmsLink(buildSmsParams(askMobile, screen, position));
                }


            } else if (phonearray.size() > 0) {//show popup


                try {
                    AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "number_list");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    LeadsTracker.getInstance().sendDocLeadClick("call", DeepLinkRouter.b2bPdpSource, city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0, productDetail.getEventData());
                } catch (Exception e) {
                }

                // The dialog receives the contract lead JSON and the same SMS and call payloads
                // that a direct dial uses.
                JSONObject contractobj = LeadsTracker.getInstance().buildContractsParams("call", "b2bsfdtlpg", city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0);
                DisplayMetrics metrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                DeepLinkRouter.getInstance().showCallListDialogWithExtra(phonearray, context, "productdetail", "", buildSmsParams(askMobile, screen, position), buildCallParams(paidstatus, screen, position), contractobj);
            }
        }
    }

    /**
     * Same flow as callNumber, but for an ActionInfo, with numbers read from title, label, message
     * and value. Non-screen positions use "card_". On the direct-dial path the lead record keeps
     * "footer_", while the call API position is replaced by "card_" after the shared payload is
     * merged. The routed request here does not set searchId.
     */
    public void openCallList(ActionInfo callInfo, Activity context, String paidstatus, String docId, String companyName, String askMobile, String callLocation, String city, String area, boolean screen, String position) {
        JdMartUtils.logDebug("open call list called");
        try {

            JSONObject callConfig = new JSONObject();
            callConfig.put("disablepause", true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (callLocation != null && callLocation.trim().length() > 0) {

            CallRequest callRequest = new CallRequest();

            try {
                String actionData = VectorApp.getInstance().formParams.toJson(callInfo);
                callRequest.setActionInfo(VectorApp.getInstance().formParams.fromJson(actionData, ActionInfo.class));
            } catch (Exception ignored) {

            }

            try {
                AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "Call");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                if (screen) {
                    leadsTracker.sendLeadWithPosition("call_pop_up", DeepLinkRouter.b2bPdpSource, city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0, productDetail.getEventData(), "call", "overview_card_" + position, "b2b_pdp");
                } else {
                    leadsTracker.sendLeadWithPosition("call", DeepLinkRouter.b2bPdpSource, city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0, productDetail.getEventData(), "call", "card_" + position, "b2b_pdp");
                }

            } catch (Exception e) {
            }


            callRequest.setDocId(docId);
            callRequest.setCompanyName(companyName);
            callRequest.setPaidStatus(paidstatus);

            callRequest.setAskMobile(askMobile);
            callRequest.setSmsLink(smsLink);
            callRequest.setTrackingSource("b2bsfdtlpg");
            callRequest.setPageName("b2b_pdp");
            callRequest.setLeadType("call");
            if (screen) {
                callRequest.setPosition("overview_card_" + position);
            } else {
                callRequest.setPosition("card_" + position);
            }

            if (fromResult) {
                callRequest.setBdType("1");
            } else {
                callRequest.setBdType("2");
            }
            callRequest.setReferrer(searchReferral);

            DeepLinkRouter.getInstance().allocateCall(callLocation, callRequest, context);

        } else if (callInfo != null) {
            ArrayList<PhoneNumberData> phonearray = new ArrayList<>();

            // supporting title
            if (callInfo.getTitle() != null && callInfo.getTitle().trim().length() > 0) {
                // Each field maps to one number type: title is toll-free, label contact, message
                // mobile and value virtual. Blank comma pieces are skipped.
                String temp[] = callInfo.getTitle().split(",");

                if (temp != null && temp.length > 0) {
                    for (String aTemp : temp) {
                        if (aTemp.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setPhoneNumber(aTemp);
                            phoneData.setNumberType(PhoneNumberData.rtollFree);
                            phoneData.setContractId(docId);
                            phoneData.setCompanyName(companyName);
                            phonearray.add(phoneData);
                        }
                    }
                }
            }

            if (callInfo.getLabel() != null && callInfo.getLabel().trim().length() > 0) {//supporting label
                String temp[] = callInfo.getLabel().split(",");

                if (temp != null && temp.length > 0) {
                    for (String aTemp : temp) {
                        if (aTemp.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setPhoneNumber(aTemp);
                            phoneData.setNumberType(PhoneNumberData.contactType);
                            phoneData.setContractId(docId);
                            phoneData.setCompanyName(companyName);
                            phonearray.add(phoneData);
                        }
                    }
                }
            }

            if (callInfo.getMessage() != null && callInfo.getMessage().trim().length() > 0) {
                //supporting message
                String temp[] = callInfo.getMessage().split(",");

                if (temp != null && temp.length > 0) {
                    for (String aTemp : temp) {
                        if (aTemp.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setPhoneNumber(aTemp);
                            phoneData.setNumberType(PhoneNumberData.mobileType);
                            phoneData.setContractId(docId);
                            phoneData.setCompanyName(companyName);
                            phonearray.add(phoneData);
                        }
                    }
                }
            }

            if (callInfo.getValue() != null && callInfo.getValue().trim().length() > 0) {
                //supporting vnumber
                String temp[] = callInfo.getValue().split(",");

                if (temp != null && temp.length > 0) {
                    for (String aTemp : temp) {
                        if (aTemp.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setPhoneNumber(aTemp);
                            phoneData.setNumberType(PhoneNumberData.vNumberType);
                            phoneData.setContractId(docId);
                            phoneData.setCompanyName(companyName);
                            phonearray.add(phoneData);
                        }
                    }
                }
            }

            if (phonearray.size() == 1) {// connect the call directly

                try {
                    AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "Call");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // This direct-dial path sends a full lead record, "call_pop_up" or "call", where
                // callNumber sends an impression.
                try {
                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    if (screen) {
                        leadsTracker.sendLeadWithPosition("call_pop_up", DeepLinkRouter.b2bPdpSource, city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0, productDetail.getEventData(), "call", "overview_card_" + position, "b2b_pdp");
                    } else {
                        leadsTracker.sendLeadWithPosition("call", DeepLinkRouter.b2bPdpSource, city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0, productDetail.getEventData(), "call", "footer_" + position, "b2b_pdp");
                    }

                } catch (Exception e) {
                }

                try {

                    LinkedHashMap<String, String> postData = new LinkedHashMap<>();

                    String eventTxt = phonearray.get(0).getNumberType().equals(PhoneNumberData.vNumberType) ? "VN_Calls" : "Non_VN_Calls";

                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                        eventTxt += "_" + VectorApp.getInstance().getCurrentSearchText();
                    }

                    postData.put("event", eventTxt);
                    if (searchReferral != null && searchReferral.trim().length() > 0) {
                        postData.put("referrer", searchReferral);
                    }
                    postData.put("ll", "b2b_pdp");
                    if (phonearray.get(0).getNumberType().equals(PhoneNumberData.vNumberType)) {
                        postData.put("calltype", "VN");
                    } else {
                        postData.put("calltype", "Actual");
                    }

                    HomepageUtils.addCommonParams(postData);

                    VectorApp.getInstance().logAnalyticsEvent(this, postData, eventTxt);
                } catch (Exception ignored) {

                }

                LeadsTracker.getInstance().callNumber(context, phonearray.get(0).getPhoneNumber());

                try {
                    LinkedHashMap<String, String> getData = new LinkedHashMap<>();
                    getData.put("contractid", phonearray.get(0).getContractId());
                    getData.put("companyName", phonearray.get(0).getCompanyName());
                    getData.put("b2b", "1");
                    getData.put("vid", "311");
                    getData.put("phoneNo", phonearray.get(0).getPhoneNumber());

                    getData.put("vnumber", phonearray.get(0).getNumberType().equals(PhoneNumberData.vNumberType) ? "1" : "0");

                    getData.putAll(buildCallParams(paidstatus, screen, position));
                    // Replaces the position from buildCallParams, whose "footer_" or
                    // "overview_card_" form would otherwise stay.
                    getData.put("position", "card_" + position);

                    if (phonearray.get(0).getNumberType().equals(PhoneNumberData.vNumberType)) {
                        getData.put("calltype", "vn");
                    } else {
                        getData.put("calltype", "an");
                    }

                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), getData,
                            CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);   //make call req here
                } catch (Exception ignored) {
                }

                // buildCardSmsParams uses the "card_" position and is non-null only when askMobile
                // is "1".
                if (buildCardSmsParams(askMobile, position) != null && buildCardSmsParams(askMobile, position).length() > 0) {
                    HomepageUtils.logSmsLink(buildCardSmsParams(askMobile, position));
                }


            } else if (phonearray.size() > 0) {//show popup


                try {
                    AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "number_list");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    if (screen) {
                        leadsTracker.sendLeadWithPosition("call_pop_up", DeepLinkRouter.b2bPdpSource, city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0, productDetail.getEventData(), "call", "overview_card_" + position, "b2b_pdp");
                    } else {
                        leadsTracker.sendLeadWithPosition("call", DeepLinkRouter.b2bPdpSource, city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0, productDetail.getEventData(), "call", "card_" + position, "b2b_pdp");
                    }

                } catch (Exception e) {
                }


                JSONObject contractobj = LeadsTracker.getInstance().buildContractsParams("call", "b2bsfdtlpg", city, area, searchId, paidstatus, docId, companyName, trackingSource, searchReferral, 0);
                DisplayMetrics metrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                DeepLinkRouter.getInstance().showCallListDialogWithExtra(phonearray, context, "productdetail", "", buildSmsParams(askMobile, screen, position), buildCallParams(paidstatus, screen, position), contractobj);
            }
        }
    }

    /**
     * Selects index getCount, one past the last page. ViewPager clamps it, so the last page is
     * shown, and then the opaque header is applied.
     */
    @Override
    public void refreshContent() {
        try {
            if (viewPager != null && viewPager.getAdapter() != null) {

                int newPage = pagerAdapter.getCount();
                viewPager.setCurrentItem(newPage);
                showDetailsHeader();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds the catalogue page once: it marks the details tab as present and gives the adapter the
     * image array and path before notifying it. Later calls are ignored.
     */
    public void addCatalogueFragment(Fragment frag, String tag, JSONArray images, String imagePath) {
        if (viewPager.getAdapter() != null && !catalogueLoaded) {
            catalogueLoaded = true;
            hasDetailsTab = true;
            pagerAdapter.addFragment(frag, tag);
            pagerAdapter.setImageArray(images);
            JdMartUtils.logDebug("catalogue_images=>1" + images);
            pagerAdapter.setImagePath(imagePath);
            pagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Moves one page back unless the pager is on the first page; landing on page 0 returns the
     * header to the scroll fade.
     */
    public void goToPreviousTab() {
        try {
            if (viewPager != null && viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                if (viewPager.getCurrentItem() == 0) {
                    updateHeaderAlpha();
                } else {
                    showDetailsHeader();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds one extra page the first time only; the adapter must already exist.
     */
    public void addFragment(Fragment frag, String tag) {
        if (viewPager.getAdapter() != null && !secondFragmentAdded) {
            secondFragmentAdded = true;
            pagerAdapter.addFragment(frag, tag);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the similar-products page by its key "2". pagerAdapter must already exist, because
     * this call is not guarded.
     */
    public void hideRecommendedTab() {
        hasRecommendedTab = false;

        pagerAdapter.removeFragment("2");
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the current image index of the first-page fragment, or -1 when that fragment cannot
     * be obtained.
     */
    public int getCurrentFragmentState() {
        int index = -1;
        try {
            ProductDetailFragment2 frag = (ProductDetailFragment2) viewPager.getAdapter().instantiateItem(viewPager, 0);

            if (frag != null) {
                index = frag.getCurrentImageIndex();
            }
        } catch (Exception e) {

        }
        return index;
    }

    /**
     * Logs the quote tap and records a best-price lead. It then opens the RFQ button value as a
     * URL in the in-app webview, with page name, lead type and a "footer_" position appended.
     * Example: position "Get Quote" appends "&position=footer_Get Quote" without encoding.
     */
    public void requestBestPrice(FooterInfo footerInfo, String city, String area, String position) {


        try {
            AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "get_quotes");
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            try {
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.setSearchKeyword(vendor.getSearchKeyword());
                leadsTracker.sendLeadWithPosition("get_best_price", DeepLinkRouter.b2bPdpSource, city, area, searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0, productDetail.getEventData(), "get_best_price", "footer_" + position, "b2b_pdp");
            } catch (Exception ignored) {

            }
            HomepageUtils.launchInternalWebview(ProductDetailActivity.this, footerInfo.getResults().getRfqInfo().getBtnval() + "&pagename=b2b_pdp&leadtype=get_best_price&position=footer_" + position, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens rurl in the webview when the profile is complete; otherwise opens login with a
     * "b2blink" verification object. Login is started with startActivity, so it does not come back
     * through this activity's onActivityResult.
     */
    public void openLoginOrLink(String rurl, String rtext, String docid, String footerPosition) {

        try {
            AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "get_quotes");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (HomepageUtils.isUserProfileComplete()) {
                HomepageUtils.launchInternalWebview(ProductDetailActivity.this, rurl, "");
            } else {

                Intent mI = new Intent(ProductDetailActivity.this, LoginActivity.class);

                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("calledFrom", "b2blink");
                    jobj.put("redirectlink", rurl);
                    jobj.put("header", rtext);
                    jobj.put("hidegooglefacebooklogin", true);
                    jobj.put("pagefrom", AnalyticsEvents.getB2bSfdtlPage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mI.putExtra("VERIFICATIONOBJ", jobj.toString());
                startActivity(mI);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Resumes an action that needed login. It acts only when the profile is now complete and the
     * result carries a non-empty VERIFICATIONOBJ. It branches on "calledFrom": "whats_app",
     * "chat_url", "b2binsert", "orderSummary", or anything else, which is treated as a redirect
     * link. The request code is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String resultLog = "onActivityResultdata===" + getClass().getSimpleName() + " " + data;
        if (HomepageUtils.isUserProfileComplete()) {
            if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").length() > 0) {
                JSONObject jobjData = null;
                try {
                    jobjData = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                    if (jobjData.optString("calledFrom", "").equals("whats_app")) {
                        try {
                            AppLogger2.logMessage("ProductDetailActivity:: called from whats app");

                            // Chat arguments saved before login take priority. Without them, or if
                            // using them throws, the plain WhatsApp share runs with the last
                            // popup.
                            if (pendingChatParams != null) {

                                submitWhatsAppLead(footerInfo, pendingChatParams.optString("docid", ""), pendingChatParams.optString("name", ""), pendingChatParams.optString("paidStatus", ""), pendingChatParams.optString("city", ""), pendingChatParams.optString("area", ""), pendingChatParams.optString("askmobile", ""), pendingChatParams.optString("callalocation", ""));

                            } else {
                                shareOnWhatsApp(chatMessagePopup);
                            }
                        } catch (Exception e) {
                            shareOnWhatsApp(chatMessagePopup);
                        }
                    } else if (jobjData.optString("calledFrom", "").equals("chat_url")) {
                        try {
                            AppLogger2.logMessage("ProductDetailActivity:: called from chat");
                            if (pendingChatParams != null) {
                                openChatUrl(footerInfo, pendingChatParams.optString("docid", ""), pendingChatParams.optString("name", ""), pendingChatParams.optString("paidStatus", ""), pendingChatParams.optString("city", ""), pendingChatParams.optString("area", ""), pendingChatParams.optString("askmobile", ""), pendingChatParams.optString("callalocation", ""));
                            }
                        } catch (Exception e) {
                        }

                    } else if (jobjData.optString("calledFrom", "").equals("b2binsert")) {
                        // Uses the first quantity question and the "ans" value from the
                        // verification object.
                        submitBestPriceQuote(productDetail.getQuantity_ques().get(0), jobjData.optString("ans", ""));
                    } else if (jobjData.optString("calledFrom", "").equals("orderSummary")) {
                        ProductDetailFragment orderSummary = new ProductDetailFragment();

                        Bundle b = new Bundle();
                        b.putSerializable("vendor", vendor);
                        b.putSerializable("productdetail", productDetail);
                        b.putSerializable("footerInfo", footerInfo);
                        b.putString("address", "");
                        b.putString("askmobile", askMobile);
                        b.putString("smslink", smsLink);
                        b.putString("image_path", imagePath);
                        b.putString("shipping_preference", shippingPreference.toString());
                        b.putString("shipping_date", shippingDate);
                        b.putBoolean("fromProductDetail", true);
                        // Same order summary bundle that the buy-online click handlers in
                        // renderFooter build.
                        VectorApp.getInstance().openFragmentScreen(ProductDetailActivity.this, orderSummary, b, HomepageUtils.orderSummaryFragmentTag, new JSONObject());
                    } else {
                        // getString throws when "redirectlink" is absent, and the catch only logs.
                        HomepageUtils.launchInternalWebview(ProductDetailActivity.this, jobjData.getString("redirectlink"), "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posted after every branch, even after a JSON error, whenever a complete profile
                // returns with a verification object.
                EventBus.getDefault().post(new JdMartBase());
            }
        }
    }

    /**
     * When the app is not busy, this is the only task and this screen is in the foreground, home
     * is opened before the normal back handling, so the user lands on home. Both paths use the
     * same transition.
     */
    @Override
    public void onBackPressed() {

        String backLog = " onBackPressed is called==" + getClass().getSimpleName();

        logMenuClick("back");

        if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy && HomepageUtils.countAppTasks(this) == 1 && VectorApp.getInstance().getForegroundActivity() != null && VectorApp.getInstance().getForegroundActivity().getClass().getSimpleName() != null && VectorApp.getInstance().getForegroundActivity().getClass().getSimpleName().equalsIgnoreCase(getClass().getSimpleName())) {
            VectorApp.getInstance().openHomeActivity(ProductDetailActivity.this);
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        }
    }

    /**
     * Views are bound before loadLaunchData and setClickListeners touch them. On API 23 and above
     * the status bar is made transparent with dark icons, and the layout extends behind it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail_fragment_new);
        try {
            EventBus.getDefault().register(ProductDetailActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindViews();
        loadLaunchData();
        setClickListeners();

        // onSaveInstanceState stores both flags as false, so this restore sets toSpecification and
        // removes the "tospec" intent extra.
        if (savedInstanceState != null) {
            try {
                if (!savedInstanceState.getBoolean("tospec", true)) {
                    getIntent().removeExtra("tospec");
                    toSpecification = true;
                } else if (!savedInstanceState.getBoolean("toDesc", true)) {
                    getIntent().removeExtra("toDesc");
                    toDescription = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Balances the increment of openProductPageCount in loadHomeConfig, and pauses the first
     * page's media.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(ProductDetailActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            VectorApp.getInstance().openProductPageCount -= 1;
            ProductDetailFragment2 frag = (ProductDetailFragment2) viewPager.getAdapter().instantiateItem(viewPager, 0);

            if (frag != null) {
                frag.pauseCurrentMedia();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records a lead for a footer click. first is the page source and second the button label, as
     * renderFooter posts them. "top_share" also sends a signup-contract record. Runs on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StringPair msg) {
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.sendLeadClick(msg.second, msg.first, vendor.getCity(), vendor.getAddress(), searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0);
            // The label comparison is case-sensitive.
            if (msg.second.equals("top_share")) {
                leadsTracker.sendSignupContract("top_share", "b2bsfdtlpg", vendor.getCity(), vendor.getAddress(), searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0);

            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Hides the first page's media when the screen leaves the foreground; onStop does the same,
     * and onResume shows it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            ProductDetailFragment2 frag = (ProductDetailFragment2) viewPager.getAdapter().instantiateItem(viewPager, 0);

            if (frag != null) {
                frag.hideCurrentMedia();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Request code 2 is the location permission for directions. When granted, it opens the map
     * screen for result 110 with the vendor's coordinates and name; otherwise it shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent mapIntent = new Intent(ProductDetailActivity.this, MainActivity.class);

                mapIntent.putExtra("destLat", Double.parseDouble(vendor.getLatitude()));
                mapIntent.putExtra("destLon", Double.parseDouble(vendor.getLongitude()));
                mapIntent.putExtra("destName", vendor.getBusinessName());
                mapIntent.putExtra("routeType", "routeDrive");
                mapIntent.putExtra("FRM_DETAILS_PAGE", true);
                VectorApp.getInstance().setActive(true);
                startActivityForResult(mapIntent, 110);
                overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
            } else {
                Toast.makeText(ProductDetailActivity.this, "Please provide location permission to continue.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponseFailure(String message) {

    }

    /**
     * Dispatches replies by request code. The WhatsApp share code caches a reply with a non-empty
     * results object and only then calls shareOnWhatsApp again. The generic share code goes to
     * handleShareResponse, and "GET_QOUTES" shows the thank-you sheet.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestCode, LinkedHashMap<String, String> postData) {
        if (requestCode.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE_WHATSAPP)) {
            if (response != null && response.length() > 0 && response.optJSONObject("results") != null && response.optJSONObject("results").length() > 0) {
                shareResponse = response;
                shareOnWhatsApp(footerInfo.getResults().getMsgpop());
            }
        } else if (requestCode.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            handleShareResponse(response);
        } else if (requestCode.equalsIgnoreCase("GET_QOUTES")) {

            EnquiryBottomSheet e = new EnquiryBottomSheet(ProductDetailActivity.this);
            e.show(getSupportFragmentManager(), "thankyoub2bdialog");

        }
    }

    /**
     * Registers this activity as the foreground one, which onBackPressed compares against, and
     * resumes the first page's media.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            VectorApp.getInstance().setForegroundActivity(this);
        } catch (Exception ignored) {
        }
        try {
            ProductDetailFragment2 frag = (ProductDetailFragment2) viewPager.getAdapter().instantiateItem(viewPager, 0);

            if (frag != null) {
                frag.showCurrentMedia();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both keys are always stored as false, which onCreate treats as the restore signal.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("tospec", false);
        outState.putBoolean("toDesc", false);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            ProductDetailFragment2 frag = (ProductDetailFragment2) viewPager.getAdapter().instantiateItem(viewPager, 0);

            if (frag != null) {
                frag.hideCurrentMedia();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the SMS/email lead payload for a call, or returns null unless askMobile is exactly
     * "1". The position follows buildCallParams: "overview_card_" when screen is true, "footer_"
     * otherwise. Example: askMobile "1", screen true and position "Call" give position
     * "overview_card_Call" and ask_mobile "1"; is_verified "1" is added only for a complete
     * profile.
     */
    public JSONObject buildSmsParams(String askMobile, Boolean screen, String position) {
        try {
            if ("1".equals(askMobile)) {
                JSONObject paramObject = new JSONObject();

                paramObject.put("sms_email_link", smsLink);
                paramObject.put("frmpg", "pdetail");
                paramObject.put("pagename", "b2b_pdp");
                paramObject.put("leadtype", "call");

                if (screen) {
                    paramObject.put("position", "overview_card_" + position);

                } else {
                    paramObject.put("position", "footer_" + position);

                }
                String smsLog = " mSmsLink=====" + smsLink + "   isFromResult===" + fromResult;

                if (fromResult) {
                    paramObject.put("bd", "1");
                } else {
                    paramObject.put("bd", "2");
                }
                if (HomepageUtils.isUserProfileComplete()) {
                    paramObject.put("is_verified", "1");
                }
                paramObject.put("ask_mobile", "1");

                return paramObject;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Card version of buildSmsParams: same fields and the same null rule, with a "card_" position
     * and no screen choice.
     */
    public JSONObject buildCardSmsParams(String askMobile, String position) {
        try {
            if ("1".equals(askMobile)) {
                JSONObject paramObject = new JSONObject();

                paramObject.put("sms_email_link", smsLink);
                paramObject.put("frmpg", "pdetail");
                paramObject.put("pagename", "b2b_pdp");
                paramObject.put("leadtype", "call");

                paramObject.put("position", "card_" + position);

                String smsLog = " mSmsLink=====" + smsLink + "   isFromResult===" + fromResult;

                if (fromResult) {
                    paramObject.put("bd", "1");
                } else {
                    paramObject.put("bd", "2");
                }
                if (HomepageUtils.isUserProfileComplete()) {
                    paramObject.put("is_verified", "1");
                }
                paramObject.put("ask_mobile", "1");

                return paramObject;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Requests a short share link for this product. Type 0 uses the generic share code and records
     * share leads. Any other type uses the WhatsApp code and returns before those leads. The reply
     * comes back through onResponseSuccess.
     */
    public void shareProduct(int type) {
        LinkedHashMap<String, String> getData = new LinkedHashMap<>();
        String shareUrl = "";

        try {
            shareUrl = HomepageUtils.shareBaseUrl;
            // Builds base + CITY + "/" + shopSearch + "/pid-" + shopEnid. Example: CITY "Pune",
            // shopSearch "steel pipes", shopEnid "77" and docId "022.abc" give the base followed
            // by "Pune/steel pipes/pid-77/022-abc?docid=022.abc".
            if (launchExtras.getString("CITY") != null && launchExtras.getString("CITY").trim().length() > 0) {
                if (launchExtras.getString("CITY") != null) {
                    shareUrl = shareUrl + launchExtras.getString("CITY") + "/";
                }
            }
            String shopSearch = "";

            try {
                shopSearch = launchExtras.getString("shopSearch");

            } catch (Exception e) {
            }

            // An ampersand becomes the literal text "U+0026" before the removals below, so "nuts &
            // bolts" becomes "nuts U+0026 bolts". Commas, slashes and backslashes are then
            // removed.
            if (shopSearch != null && shopSearch.contains("&")) {
                shopSearch = shopSearch.replace("&", "U+0026");
            }

            try {
                shopSearch = shopSearch.replace("&", "");
                shopSearch = shopSearch.replace(",", "");
                shopSearch = shopSearch.replace("/", "");
                shopSearch = shopSearch.replace("\\", "");
            } catch (Exception e) {

            }
            shareUrl = shareUrl + shopSearch;
            shareUrl = shareUrl + "/pid-" + launchExtras.getString("shopEnid");
            // docId is appended only when non-empty, with dots turned into dashes in the path and
            // kept as-is in the query. Without it the link ends at the pid part.
            if (docId != null && docId.length() > 0) {
                shareUrl = shareUrl + "/" + (docId.contains(".") ? docId.replace(".", "-") : docId);
                shareUrl = shareUrl + "?docid=" + docId;
            }

            getData.put("case", "insert");
            String recentName = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "");
            getData.put("name", recentName);
            getData.put("wap", "1");
            // The whole link is URL-encoded into a single "url" value, sent with case "insert".
            getData.put("url", Uri.encode(shareUrl));

            if (type != 0) {
                JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(), getData, ResultPageFragment.SHARE_URL_REQUEST_CODE_WHATSAPP, this);
                return;
            }
            JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(), getData, ResultPageFragment.SHARE_URL_REQUEST_CODE, this);
            try {
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.sendLeadClick("share", DeepLinkRouter.b2bPdpSource, vendor.getCity(), vendor.getAddress(), searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0);

                leadsTracker.sendSignupContractB2b("share", DeepLinkRouter.b2bPdpSource, vendor.getCity(), vendor.getAddress(), searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0);

                Bundle bundle = new Bundle();
                bundle.putString("page_type", DeepLinkRouter.b2bPdpSource);
                leadsTracker.setBundle(bundle);

            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSpecTag(String s) {
        specTag = s;
    }

    /**
     * Stores the seller context and draws the footer from server data. A first pass keeps a button
     * only when its info has text. "Call", "Get Best Price", "buyOnline" (which also needs a value
     * other than "0") and "Chat" become call, rfq, buyOnline and chat. With none of them, the
     * whole footer is hidden. A second pass places each kept button, either in the floating card
     * or in the next of three bar slots.
     */
    public void renderFooter(final FooterInfo footerInfo, final String docId, final String companyName, final String paidstatus, final String city, final String area, final String askMobile, final String callLocation) {
        try {
            if (footerInfo == null || footerInfo.getResults() == null) {
                return;
            }


            // The shared fields are overwritten even when the footer turns out to have no active
            // buttons.
            this.footerInfo = footerInfo;
            this.askMobile = askMobile;
            this.city = city;
            this.area = area;
            this.companyName = companyName;
            this.docId = docId;
            this.callLocation = callLocation;
            // The SMS/email link from the footer data is read later by the call, SMS and
            // order-summary payloads.
            smsLink = footerInfo.getResults().getSmsemaillink();
            ArrayList<String> activeButtons = new ArrayList<>();
            int buyonlinePrice = 0;
            try {
                // getLi labels are matched exactly, including case; an unknown label is ignored.
                for (int i = 0; i < footerInfo.getResults().getTxnButtons().size(); i++) {
                    switch (footerInfo.getResults().getTxnButtons().get(i).getLi()) {
                        case "Call": {
                            if (footerInfo.getResults() != null && footerInfo.getResults().getCallInfo() != null && footerInfo.getResults().getCallInfo().getBtntxt() != null && footerInfo.getResults().getCallInfo().getBtntxt().trim().length() > 0) {
                                activeButtons.add("call");
                            }
                        }
                        break;

                        case "Get Best Price": {
                            if (footerInfo.getResults() != null && footerInfo.getResults().getRfqInfo() != null && footerInfo.getResults().getRfqInfo().getBtntxt() != null && footerInfo.getResults().getRfqInfo().getBtntxt().trim().length() > 0)
                                activeButtons.add("rfq");
                        }
                        break;

                        case "buyOnline": {
                            // Buy online is active only with non-empty text and a value that is
                            // neither empty nor "0"; buyonlinePrice then enables promotion in the
                            // second pass.
                            if (footerInfo.getResults() != null && footerInfo.getResults().getBuyOnline() != null && footerInfo.getResults().getBuyOnline().getBtntxt() != null && footerInfo.getResults().getBuyOnline().getBtntxt().length() > 0 && footerInfo.getResults().getBuyOnline().getBtnval() != null && footerInfo.getResults().getBuyOnline().getBtnval().length() > 0 && !footerInfo.getResults().getBuyOnline().getBtnval().equalsIgnoreCase("0")) {
                                activeButtons.add("buyOnline");
                                buyonlinePrice = 1;
                            }
                        }
                        break;

                        case "Chat": {
                            if (footerInfo.getResults() != null && footerInfo.getResults().getMsgpop() != null && footerInfo.getResults().getMsgpop().getBtntxt() != null && footerInfo.getResults().getMsgpop().getBtntxt().length() > 0) {
                                // Saved so that onActivityResult can share through this popup
                                // after login.
                                chatMessagePopup = footerInfo.getResults().getMsgpop();
                                activeButtons.add("chat");
                            }
                        }
                        break;
                    }
                }

                // With nothing to show, all footer views are hidden and the pager keeps its
                // margins.
                if (activeButtons.size() == 0) {
                    bottomBarCard.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.GONE);
                    bottomBarView.setVisibility(View.GONE);
                    return;
                } else {
                    footerLayout.setVisibility(View.VISIBLE);
                    bottomBarView.setVisibility(View.VISIBLE);
                    // The 65dp bottom margin equals the slide-in distance of the bar below.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    params.setMargins(0, 0, 0, (int) HomepageUtils.dpToPx(65, this));
                    viewPager.setLayoutParams(params);
                }
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The bar slides up 65dp over 500 ms, once per activity; at density 2
                            // that is 130 px.
                            if (!bottomBarAnimated) {
                                bottomBarAnimated = true;

                                int i = (int) (65 * VectorApp.getInstance().getResources().getDisplayMetrics().density); // specify the height of the view

                                TranslateAnimation animation = new TranslateAnimation(0, 0, i, 0);

                                animation.setDuration(500);
                                animation.setFillAfter(true);
                                bottomBarCard.startAnimation(animation);
                                bottomBarCard.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 200);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Bar slots are numbered 1 to 3 and given out in activeButtons order, whatever the
                // button type; a promoted button takes no slot. Example: active [call, buyOnline,
                // chat] with preferredButton "chat" puts call in slot 1, buyOnline in slot 2 and
                // chat in the floating card. createFooterButton returns null past slot 3, and the
                // exception from setting a listener on it is caught below, which ends the loop.
                int index = 1;

                for (int i = 0; i < activeButtons.size(); i++) {
                    switch (activeButtons.get(i)) {
                        case "buyOnline": {
                            // Promotion needs an active buy-online button. Otherwise
                            // preferredButton is ignored and every button goes into the bar.
                            if (buyonlinePrice != 0 && preferredButton.equalsIgnoreCase("buyOnline")) {
                                ProductDetailFooterModel footerModel = footerStyles.get("buyOnlineStyle");

                                showFooterButton(footerInfo.getResults().getBuyOnline().getBtntxt(), footerModel != null ? footerModel.getIcon() : "");

                                footerActionCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            EventBus.getDefault().post(new StringPair("b2bsfdtlpg", preferredButton));
                                        } catch (Exception e) {
                                        }

                                        // Buying needs a complete profile. Without one, login
                                        // starts for result 100 with calledFrom "b2blink" and the
                                        // redirect URL, or "orderSummary" when there is no URL,
                                        // and onActivityResult finishes the action.
                                        try {
                                            if (HomepageUtils.isUserProfileComplete()) {

                                                if (footerInfo.getResults().getBuyOnline().getRurl() != null && footerInfo.getResults().getBuyOnline().getRurl().trim().length() > 0) {
                                                    // A non-blank rurl opens in the webview. Otherwise
                                                    // the order summary screen receives the vendor,
                                                    // product, footer data and shipping values in a
                                                    // Bundle.
                                                    HomepageUtils.launchInternalWebview(ProductDetailActivity.this, footerInfo.getResults().getBuyOnline().getRurl(), "");
                                                } else {
                                                    ProductDetailFragment orderSummary = new ProductDetailFragment();

                                                    Bundle b = new Bundle();
                                                    b.putSerializable("vendor", vendor);
                                                    b.putSerializable("productdetail", productDetail);
                                                    b.putSerializable("footerInfo", footerInfo);
                                                    b.putString("address", "");
                                                    b.putString("askmobile", askMobile);
                                                    b.putString("smslink", smsLink);
                                                    b.putString("image_path", imagePath);
                                                    b.putString("shipping_preference", shippingPreference.toString());
                                                    b.putString("shipping_date", shippingDate);
                                                    b.putBoolean("fromProductDetail", true);
                                                    VectorApp.getInstance().openFragmentScreen(ProductDetailActivity.this, orderSummary, b, HomepageUtils.orderSummaryFragmentTag, new JSONObject());
                                                }

                                            } else {

                                                Intent mI = new Intent(ProductDetailActivity.this, LoginActivity.class);

                                                JSONObject jobj = new JSONObject();

                                                if (footerInfo.getResults().getBuyOnline().getRurl() != null && footerInfo.getResults().getBuyOnline().getRurl().trim().length() > 0) {
                                                    try {
                                                        jobj.put("calledFrom", "b2blink");
                                                        jobj.put("redirectlink", footerInfo.getResults().getBuyOnline().getRurl());
                                                        jobj.put("hidegooglefacebooklogin", true);
                                                        jobj.put("pagefrom", AnalyticsEvents.getB2bSfdtlPage());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        jobj.put("calledFrom", "orderSummary");
                                                        jobj.put("hidegooglefacebooklogin", true);
                                                        jobj.put("pagefrom", AnalyticsEvents.getB2bSfdtlPage());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                mI.putExtra("VERIFICATIONOBJ", jobj.toString());
                                                startActivityForResult(mI, 100);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                ProductDetailFooterModel footerModel = footerStyles.get("buyOnlineStyle");

                                int k = 0;
                                for (int j = 0; j < footerInfo.getResults().getTxnButtons().size(); j++) {
                                    if ("buyOnline".equals(footerInfo.getResults().getTxnButtons().get(j).getLi())) {
                                        k = j;
                                        break;
                                    }
                                }
                                // Style values come from the buyOnline entry of txnButtons. The
                                // weight must parse as a float, or the exception ends placement
                                // through the catch below.
                                CardView buttonCard = createFooterButton(index, footerInfo.getResults().getTxnButtons().get(k).getTxt(), "buyOnline", Float.parseFloat(footerInfo.getResults().getTxnButtons().get(k).getWeight()), footerInfo.getResults().getTxnButtons().get(k).getIcon(), footerInfo.getResults().getTxnButtons().get(k).getTxtclr(), footerInfo.getResults().getTxnButtons().get(k).getBgclr(), footerInfo.getResults().getTxnButtons().get(k).getBdrclr());

                                buttonCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            EventBus.getDefault().post(new StringPair("b2bsfdtlpg", footerInfo.getResults().getBuyOnline().getBtntxt()));
                                        } catch (Exception ignored) {

                                        }

                                        try {
                                            if (HomepageUtils.isUserProfileComplete()) {
                                                if (footerInfo.getResults().getBuyOnline().getRurl() != null && footerInfo.getResults().getBuyOnline().getRurl().trim().length() > 0) {
                                                    HomepageUtils.launchInternalWebview(ProductDetailActivity.this, footerInfo.getResults().getBuyOnline().getRurl(), "");
                                                } else {
                                                    ProductDetailFragment orderSummary = new ProductDetailFragment();

                                                    Bundle b = new Bundle();
                                                    b.putSerializable("vendor", vendor);
                                                    b.putSerializable("productdetail", productDetail);
                                                    b.putSerializable("footerInfo", footerInfo);
                                                    b.putString("address", "");
                                                    b.putString("askmobile", askMobile);
                                                    b.putString("smslink", smsLink);
                                                    b.putString("image_path", imagePath);
                                                    b.putString("shipping_preference", shippingPreference.toString());
                                                    b.putString("shipping_date", shippingDate);
                                                    b.putBoolean("fromProductDetail", true);
                                                    VectorApp.getInstance().openFragmentScreen(ProductDetailActivity.this, orderSummary, b, HomepageUtils.orderSummaryFragmentTag, new JSONObject());
                                                }
                                            } else {

                                                Intent mI = new Intent(ProductDetailActivity.this, LoginActivity.class);

                                                JSONObject jobj = new JSONObject();

                                                if (footerInfo.getResults().getBuyOnline().getRurl() != null && footerInfo.getResults().getBuyOnline().getRurl().trim().length() > 0) {
                                                    try {
                                                        jobj.put("calledFrom", "b2blink");
                                                        jobj.put("redirectlink", footerInfo.getResults().getBuyOnline().getRurl());
                                                        jobj.put("hidegooglefacebooklogin", true);
                                                        jobj.put("pagefrom", AnalyticsEvents.getB2bSfdtlPage());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        jobj.put("calledFrom", "orderSummary");
                                                        jobj.put("hidegooglefacebooklogin", true);
                                                        jobj.put("pagefrom", AnalyticsEvents.getJdMartPage());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                mI.putExtra("VERIFICATIONOBJ", jobj.toString());
                                                startActivityForResult(mI, 100);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                index++;
                            }
                        }
                        break;

                        case "rfq": {
                            if (buyonlinePrice != 0 && preferredButton.equalsIgnoreCase("rfq")) {
                                ProductDetailFooterModel footerModel = footerStyles.get("rfqStyle");

                                showFooterButton(footerInfo.getResults().getRfqInfo().getBtntxt(), footerModel != null ? footerModel.getIcon() : "");
                                footerActionCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        trackCtaClick("Get Best Price");
                                        requestBestPrice(footerInfo, city, area, footerInfo.getResults().getRfqInfo().getBtntxt());
                                    }
                                });
                            } else {

                                ProductDetailFooterModel footerModel = footerStyles.get("rfqStyle");
                                // k is the position of the "Get Best Price" entry among the first
                                // three txnButtons, whose text, weight and colours are then used.
                                // When no match is found, or a shorter list makes get throw, k
                                // stays or becomes 0 and the first entry's styling is used.
                                int k = 0;
                                try {
                                    if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                                        k = 0;
                                    } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                                        k = 1;
                                    } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                                        k = 2;
                                    }
                                } catch (Exception e) {
                                    k = 0;
                                }
                                final String txt = footerInfo.getResults().getTxnButtons().get(k).getTxt();
                                CardView buttonCard = createFooterButton(index, footerInfo.getResults().getTxnButtons().get(k).getTxt(), "rfq", Float.parseFloat(footerInfo.getResults().getTxnButtons().get(k).getWeight()), footerInfo.getResults().getTxnButtons().get(k).getIcon(), footerInfo.getResults().getTxnButtons().get(k).getTxtclr(), footerInfo.getResults().getTxnButtons().get(k).getBgclr(), footerInfo.getResults().getTxnButtons().get(k).getBdrclr());

                                buttonCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        trackCtaClick("Get Best Price");
                                        requestBestPrice(footerInfo, city, area, txt);
                                    }
                                });
                                index++;
                            }
                        }
                        break;

                        case "call": {
                            // Set whenever a call button is active, whether it is promoted or
                            // placed in the bar.
                            hasCallButton = true;
                            if (buyonlinePrice != 0 && preferredButton.equalsIgnoreCase("call")) {
                                ProductDetailFooterModel footerModel = footerStyles.get("callStyle");

                                showFooterButton(footerInfo.getResults().getCallInfo().getBtntxt(), footerModel != null ? footerModel.getIcon() : "");

                                footerActionCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        trackCtaClick("call");
                                        callNumber(footerInfo.getResults().getCallInfo().getBtnval().get(0), ProductDetailActivity.this, footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile, callLocation, city, area, false, footerInfo.getResults().getCallInfo().getBtntxt());
                                    }
                                });
                            } else {
                                ProductDetailFooterModel footerModel = footerStyles.get("callStyle");
                                int k = 0;
                                try {
                                    if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                                        k = 0;
                                    } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                                        k = 1;
                                    } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                                        k = 2;
                                    }
                                } catch (Exception e) {
                                    k = 0;
                                }
                                final String txt = footerInfo.getResults().getTxnButtons().get(k).getTxt();

                                CardView buttonCard = createFooterButton(index, footerInfo.getResults().getTxnButtons().get(k).getTxt(), "call", Float.parseFloat(footerInfo.getResults().getTxnButtons().get(k).getWeight()), footerInfo.getResults().getTxnButtons().get(k).getIcon(), footerInfo.getResults().getTxnButtons().get(k).getTxtclr(), footerInfo.getResults().getTxnButtons().get(k).getBgclr(), footerInfo.getResults().getTxnButtons().get(k).getBdrclr());
                                buttonCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        trackCtaClick("call");
                                        callNumber(footerInfo.getResults().getCallInfo().getBtnval().get(0), ProductDetailActivity.this, footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile, callLocation, city, area, false, txt);

                                    }
                                });
                                index++;
                            }
                        }
                        break;

                        case "chat": {

                            // With a complete profile, chat goes straight to openChatUrl when the
                            // popup's chat mode is "chatUrl", ignoring case, and to the WhatsApp
                            // lead otherwise.
                            if (buyonlinePrice != 0 && preferredButton.equalsIgnoreCase("chat")) {
                                ProductDetailFooterModel footerModel = footerStyles.get("chatStyle");
                                showFooterButton(footerInfo.getResults().getMsgpop().getBtntxt(), footerModel != null ? footerModel.getIcon() : "");
                                footerActionCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        trackCtaClick("Chat");

                                        try {
                                            AnalyticsTracker.getInstance().logEvent("catlg", "chat_b2b");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (HomepageUtils.isUserProfileComplete()) {

                                            if (footerInfo.getResults().getMsgpop().getChat() != null && "chatUrl".equalsIgnoreCase(footerInfo.getResults().getMsgpop().getChat())) {
                                                openChatUrl(footerInfo, docId, companyName, paidstatus, city, area, askMobile, callLocation);
                                            } else {

                                                submitWhatsAppLead(footerInfo, docId, companyName, paidstatus, city, area, askMobile, callLocation);
                                            }
                                        } else {

                                            // Without a complete profile, the chat arguments are
                                            // saved in pendingChatParams and the phone-number
                                            // sheet opens with calledFrom "chat_url" or
                                            // "whats_app" and request code 100. onActivityResult
                                            // reads the same keys back.
                                            try {
                                                pendingChatParams = new JSONObject();
                                                pendingChatParams.put("docid", docId);
                                                pendingChatParams.put("city", city);
                                                pendingChatParams.put("area", area);
                                                pendingChatParams.put("name", companyName);
                                                pendingChatParams.put("paidStatus", paidstatus);
                                                pendingChatParams.put("askmobile", askMobile);
                                                pendingChatParams.put("callalocation", callLocation);

                                                Intent mI = new Intent(ProductDetailActivity.this, LoginActivity.class);

                                                JSONObject jobj = new JSONObject();
                                                if (footerInfo.getResults().getMsgpop().getChat() != null && "chatUrl".equalsIgnoreCase(footerInfo.getResults().getMsgpop().getChat())) {
                                                    jobj.put("calledFrom", "chat_url");
                                                } else {
                                                    jobj.put("calledFrom", "whats_app");
                                                }

                                                jobj.put("hidegooglefacebooklogin", true);
                                                jobj.put("pagefrom", AnalyticsEvents.getB2bSfdtlPage());
                                                mI.putExtra("VERIFICATIONOBJ", jobj.toString());

                                                PhoneNumberHintSheet phoneNumberHintSheet = new PhoneNumberHintSheet();
                                                phoneNumberHintSheet.setVerificationArgs("pdp_chat", jobj, 100);
                                                phoneNumberHintSheet.show(getSupportFragmentManager(), "login_number");

                                            } catch (Exception e) {

                                            }
                                        }

                                    }
                                });
                            } else {
                                ProductDetailFooterModel footerModel = footerStyles.get("chatStyle");
                                String indexLog = "jiii1 " + index;

                                int k = 0;

                                try {
                                    if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                                        k = 0;
                                    } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                                        k = 1;
                                    } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                                        k = 2;
                                    }

                                    // The button text becomes the footer position of WhatsApp
                                    // leads; it stays "chat" if the lookup throws first.
                                    footerPosition = footerInfo.getResults().getTxnButtons().get(k).getTxt();

                                } catch (Exception e) {
                                    k = 0;
                                }

                                CardView buttonCard = createFooterButton(index, footerInfo.getResults().getTxnButtons().get(k).getTxt(), "chat", Float.parseFloat(footerInfo.getResults().getTxnButtons().get(k).getWeight()), footerInfo.getResults().getTxnButtons().get(k).getIcon(), footerInfo.getResults().getTxnButtons().get(k).getTxtclr(), footerInfo.getResults().getTxnButtons().get(k).getBgclr(), footerInfo.getResults().getTxnButtons().get(k).getBdrclr());
                                buttonCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            trackCtaClick("Chat");
                                            AnalyticsTracker.getInstance().logEvent("catlg", "chat_b2b");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {

                                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                            leadsTracker.sendLeadClick("chat", "b2bsfdtlpg", city, area, searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0);
                                            leadsTracker.sendDocLeadClick("chat", DeepLinkRouter.b2bPdpSource, city, area, searchId, vendor.getSearchTerm(), vendor.getTitle(), vendor.getBusinessName(), trackingSource, searchReferral, 0, productDetail.getEventData());

                                        } catch (Exception ignored) {

                                        }

                                        if (HomepageUtils.isUserProfileComplete()) {

                                            if (footerInfo.getResults().getMsgpop().getChat() != null && "chatUrl".equalsIgnoreCase(footerInfo.getResults().getMsgpop().getChat())) {
                                                openChatUrl(footerInfo, docId, companyName, paidstatus, city, area, askMobile, callLocation);
                                            } else {
                                                submitWhatsAppLead(footerInfo, docId, companyName, paidstatus, city, area, askMobile, callLocation);
                                            }
                                        } else {


                                            try {
                                                pendingChatParams = new JSONObject();
                                                pendingChatParams.put("docid", docId);
                                                pendingChatParams.put("city", city);
                                                pendingChatParams.put("area", area);
                                                pendingChatParams.put("name", companyName);
                                                pendingChatParams.put("paidStatus", paidstatus);
                                                pendingChatParams.put("askmobile", askMobile);
                                                pendingChatParams.put("callalocation", callLocation);

                                                Intent mI = new Intent(ProductDetailActivity.this, LoginActivity.class);

                                                JSONObject jobj = new JSONObject();
                                                if (footerInfo.getResults().getMsgpop().getChat() != null && "chatUrl".equalsIgnoreCase(footerInfo.getResults().getMsgpop().getChat())) {
                                                    jobj.put("calledFrom", "chat_url");
                                                } else {
                                                    jobj.put("calledFrom", "whats_app");
                                                }

                                                jobj.put("hidegooglefacebooklogin", true);
                                                jobj.put("pagefrom", AnalyticsEvents.getB2bSfdtlPage());
                                                mI.putExtra("VERIFICATIONOBJ", jobj.toString());

                                                PhoneNumberHintSheet phoneNumberHintSheet = new PhoneNumberHintSheet();
                                                phoneNumberHintSheet.setVerificationArgs("pdp_chat", jobj, 100);
                                                phoneNumberHintSheet.show(getSupportFragmentManager(), "login_number");

                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                });
                                index++;
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Fills one of three fixed footer slots chosen by pos, whatever the type: 1 is the call card,
     * 2 the rfq card and 3 the chat card. Any other pos returns null. Text, icon, layout weight
     * and colours are applied, colours only when non-blank, with a 1dp stroke. The slot background
     * must be a GradientDrawable.
     */
    public CardView createFooterButton(int pos, String btnTxt, String type, Float weight, String icon, String txtclr, String bgclr, String stroclr) {
        JdMartUtils.logDebug("i value=>" + pos);


        switch (pos) {
            case 1: {

                String log = "here btn text " + btnTxt;
                callText.setVisibility(View.VISIBLE);

                // Blank text keeps the slot's existing label and elevation.
                if (btnTxt.trim().length() > 0) {
                    callText.setText(btnTxt);
                    callCard.setCardElevation(6);
                }
                callCard.setVisibility(View.VISIBLE);
                if (icon != null && icon.trim().length() > 0) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(callIcon, icon, 0, 0, ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                    callIcon.setVisibility(View.VISIBLE);
                } else {
                    callIcon.setVisibility(View.GONE);
                }
                try {
                    ((LinearLayout.LayoutParams) callCard.getLayoutParams()).weight = weight;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The colour changes apply to the slot's own background drawable, so a later call
                // for the same slot keeps any colour it does not overwrite.
                GradientDrawable shape = (GradientDrawable) callButtonLayout.getBackground();
                if (bgclr != null && bgclr.trim().length() > 0) {
                    shape.setColor(Color.parseColor(bgclr));
                }

                if (stroclr != null && stroclr.trim().length() > 0) {
                    shape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(stroclr));
                }

                if (txtclr != null && txtclr.trim().length() > 0) {
                    callText.setTextColor(Color.parseColor(txtclr));
                }

                // A call slot labelled "call", ignoring case, shows a daily tooltip prompt 2
                // seconds later.
                try {
                    if (btnTxt.equalsIgnoreCase("call")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HomepageUtils.checkDailyPrompt(tooltipView, tooltipAnchor, getString(R.string.str_connect_seller_catalogue), "ProductDetailPage");
                            }
                        }, 2000);
                    }
                } catch (Exception e) {

                }

                return callCard;

            }


            case 2: {

                String log = "here btn text " + btnTxt;
                rfqText.setVisibility(View.VISIBLE);

                if (btnTxt.trim().length() > 0) {

                    rfqText.setText(btnTxt);
                    rfqCard.setCardElevation(6);

                }
                if (icon != null && icon.trim().length() > 0) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(rfqIcon, icon, 0, 0, ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                    rfqIcon.setVisibility(View.VISIBLE);
                } else {
                    rfqIcon.setVisibility(View.GONE);
                }

                rfqCard.setVisibility(View.VISIBLE);

                try {
                    ((LinearLayout.LayoutParams) rfqCard.getLayoutParams()).weight = weight;
                } catch (Exception e) {
                    String log1 = "here btn300 " + e.toString();
                    e.printStackTrace();
                }

                GradientDrawable shape2 = (GradientDrawable) rfqButtonLayout.getBackground();
                if (bgclr != null && bgclr.trim().length() > 0) {
                    shape2.setColor(Color.parseColor(bgclr));
                }

                if (stroclr != null && stroclr.trim().length() > 0) {
                    shape2.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(stroclr));
                }

                if (txtclr != null && txtclr.trim().length() > 0) {
                    rfqText.setTextColor(Color.parseColor(txtclr));
                }

                return rfqCard;
            }


            case 3: {

                String log = "here btn text 2" + btnTxt;
                chatText.setVisibility(View.VISIBLE);

                if (btnTxt.trim().length() > 0) {

                    chatText.setText(btnTxt);
                    // The chat slot is raised only when its text is "chat", ignoring case; the
                    // other slots are raised for any non-blank text.
                    if (btnTxt.equalsIgnoreCase("chat")) {

                        chatCard.setCardElevation(6);
                    }
                }
                if (icon != null && icon.trim().length() > 0) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(chatIcon, icon, 0, 0, ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                    chatIcon.setVisibility(View.VISIBLE);
                } else {
                    chatIcon.setVisibility(View.GONE);
                }
                chatCard.setVisibility(View.VISIBLE);

                try {
                    ((LinearLayout.LayoutParams) chatCard.getLayoutParams()).weight = weight;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                GradientDrawable shape3 = (GradientDrawable) chatButtonLayout.getBackground();
                if (bgclr != null && bgclr.trim().length() > 0) {
                    shape3.setColor(Color.parseColor(bgclr));
                }

                if (stroclr != null && stroclr.trim().length() > 0) {
                    shape3.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(stroclr));
                }

                if (txtclr != null && txtclr.trim().length() > 0) {
                    chatText.setTextColor(Color.parseColor(txtclr));
                }

                return chatCard;
            }


            default:
                return null;
        }
    }

    /**
     * Shows or hides the floating card's title on the next pass of the main message loop, but only
     * once headerAnimationDone is set; earlier requests are dropped. Example: a hide request 300
     * ms after the slide-in starts is ignored, and the title stays as it was.
     */
    public void updateTitleVisibility(final boolean show) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (show && headerAnimationDone) {
                        if (footerTitle.getVisibility() == View.GONE) {
                            footerTitle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (headerAnimationDone) {
                            if (footerTitle.getVisibility() == View.VISIBLE) {
                                footerTitle.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }, 0);
        } catch (Exception ex) {
            // Reached only if posting fails; the title and the alternate icon are then forced
            // visible.
            footerTitle.setVisibility(View.VISIBLE);
            footerIconAlt.setVisibility(View.VISIBLE);
            ex.printStackTrace();
        }


    }

    /**
     * Shows the search button and the first toolbar icon without touching the title margins that
     * showSearchBar sets.
     */
    public void showSearchIcons() {
        searchButton.setVisibility(View.VISIBLE);

        toolbarIconOne.setVisibility(View.VISIBLE);
    }

    /**
     * The header mode of the product home configuration ("home"), read by the detail fragment to
     * size its collapsing header; 0 when no configuration is loaded.
     */
    public int getHeaderType() {
        try {
            return Integer.parseInt(homeConfig.getHome());
        } catch (Exception e) {
            return 0;
        }
    }

}

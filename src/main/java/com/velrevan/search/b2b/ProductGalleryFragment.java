/*
 * Shows a swipeable gallery of product images taken from the "imgSet" argument, with a
 * "current/total" counter and a footer of call, best-price and chat buttons built from the vendor
 * JSON argument. onCreateView binds the views and copies non-blank arguments into fields. It
 * parses the vendor's "compInfo" into companyInfo and renders the footer, then setupProductView
 * fills the name, the price and the pager. Call taps go through handleCallClick, which either
 * allocates a call from companyInfo's number or builds a phone-number list from the tapped
 * button's data. Chat taps need a complete user profile; without one, LoginActivity is started
 * with request code 994 and onActivityResult resumes the share. Share and download wait for
 * storage permission, and their request codes 9999 and 88 come back through
 * onRequestPermissionsResult.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.Color;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailPriceModel;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import in.juspay.hypersdk.R;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import com.velrevan.search.webview.JdWebClient;

/**
 * Also registered as the ResponseListener for the share-URL request, so onResponseSuccess is where
 * the short WhatsApp link arrives.
 */
public class ProductGalleryFragment extends BaseFragment implements ResponseListener {
    /**
     * Cached across calls so that onCreateView returns the same inflated tree, without inflating
     * again or rebinding listeners, once it has been built.
     */
    private View rootView = null;
    AppCompatImageView backButton;
    AppCompatImageView shareButton;
    AppCompatImageView downloadButton;
    AppCompatImageView prevButton;
    AppCompatImageView nextButton;
    /** Shows "current/total" */
    TextView pageCounter;
    ViewPager imagePager;
    TextView priceView;
    LinearLayout footerLayout;
    LinearLayout callButtonLayout;
    AppCompatImageView callIcon;
    TextView productNameView;
    TextView callButtonText;
    TextView rfqButtonText;
    TextView chatButtonText;
    /**
     * footerCard wraps the whole action bar and is hidden when getFooterType returns 0; callCard,
     * rfqCard and chatCard are the individual buttons, shown or hidden per footer type.
     */
    private CardView footerCard , callCard , rfqCard , chatCard;
    /**
     * Written by the page-change listener on every selection; the counter itself uses
     * currentPosition.
     */
    private int selectedPage;
    private int scrollState;
    /**
     * Denominator of the counter, set once from the size of "imgSet" in setupProductView before
     * the first updatePageCounter call.
     */
    int pageCount = 0;

    /** Tracked current position (0-based), updated by updatePageCounter. */
    public int currentPosition = 0;

    /**
     * Both come from the "docid" and "name" arguments; the footer call listeners pass them to
     * handleCallClick, and companyName also becomes the CallRequest's company alias.
     */
    String docId = "";
    String companyName = "";

    /**
     * The footer's "msgpop" object, holding the chat label and the "wpurl" template; kept as a
     * field because onActivityResult and onResponseSuccess reuse it after renderFooter has
     * returned.
     */
    JSONObject whatsAppObject;
    /**
     * "1" switches buildCallParams to the fuller payload with the SMS/email link and the
     * ask_mobile flag; any other value gives the short payload.
     */
    public String askMobile = "0";
    /**
     * Sent as "sms_email_link" in chat logs and in the ask-mobile call payload; stays empty unless
     * the "smslink" argument is non-blank.
     */
    public String smsLink = "";
    /**
     * Parsed from the "vendorJSON" argument; its "compInfo" feeds companyInfo and the whole object
     * feeds renderFooter.
     */
    JSONObject vendorJson;
    /**
     * Set only by onResponseSuccess for the share-URL request; while it is null, shareToWhatsApp
     * first requests a short URL instead of opening WhatsApp.
     */
    private JSONObject responseJson;
    private String searchId = "";

    // Image URLs from the "imgSet" argument.
    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * These four default to empty and are replaced only by non-blank arguments in onCreateView;
     * they go into chat logs, call payloads and the product URL path.
     */
    private String vendorCity = "";
    private String vendorArea = "";
    private String paidStatus = "";
    private String nationalCatId = "";

    /**
     * Starts as an empty object, so the click handlers can call its getters even when no vendor
     * JSON was passed; onCreateView replaces it with the parsed "compInfo".
     */
    ResultPageData companyInfo = new ResultPageData();
    /**
     * Default lead flag "2"; a non-blank "bd" argument overrides it, and it is sent with call
     * requests and chat logs.
     */
    public String bdFlag = "2";
    String searchReferrer = "";
    /**
     * True when opened from a PDF catalogue: it enables the prev, next and download buttons and
     * the initial scroll to the tapped "position".
     */
    boolean fromPdf = false;
    /**
     * When set together with fromPdf, the prev and next arrows are hidden.
     */
    boolean fromPimage = false;

    /**
     * Retrieves the currently displayed ShareImageFragment from the ViewPager
     * via instantiateItem() and triggers saveImageToGallery().
     */
    private void refreshCurrentItem() {
        try {
            int pos = imagePager.getCurrentItem();
            PagerAdapter adapter = imagePager.getAdapter();
            // On this FragmentStatePagerAdapter, instantiateItem returns the fragment already
            // attached for that position when one exists; the cast holds because getItem only ever
            // creates ShareImageFragment. With no adapter yet, the resulting exception is
            // swallowed and nothing is saved.
            ShareImageFragment frag = (ShareImageFragment) adapter.instantiateItem(imagePager, pos);
            if (frag != null) {
                frag.saveImageToGallery();
            }
        } catch (Exception e) {
            // silently ignore
        }
    }

    /**
     * Maps the footer "results" JSON to a layout code from the two button labels: 1 for both call
     * and best price, 2 for call only, 3 for best price only, 0 for neither or no data. A missing
     * callInfo or rfqInfo object makes the chained optString throw, the catch leaves that label
     * empty, and the button counts as absent. Example: callInfo.btntxt "Call" with no rfqInfo
     * returns 2.
     */
    private int getFooterType(JSONObject footerInfo) {
        if (footerInfo != null && footerInfo.length() > 0) {
            String callText = "";
            String bestPriceText = "";
            try {
                callText = footerInfo.optJSONObject("callInfo").optString("btntxt", "");
            } catch (Exception e) {
            }
            try {
                bestPriceText = footerInfo.optJSONObject("rfqInfo").optString("btntxt", "");
            } catch (Exception e) {
            }
            try {
                String data1234 = "footer info 1234 calltext====" + callText + "bestPricetext===" + bestPriceText;
            } catch (Exception e) {
            }

            try {
                if (callText.length() > 0 && bestPriceText.length() > 0) {
                    //both
                    return 1;
                } else if (callText.equalsIgnoreCase("") || bestPriceText.equalsIgnoreCase("")) {

                    // At this point at least one label is empty; both empty gives 0, and otherwise
                    // exactly one of the next two checks matches.
                    if (callText.equalsIgnoreCase("") && bestPriceText.equalsIgnoreCase("")) {

                        return 0;
                    }

                    if (!callText.equalsIgnoreCase("")) {
                        //show call
                        return 2;

                    }
                    if (!bestPriceText.equalsIgnoreCase("")) {
                        //show rfq
                        return 3;
                    }
                }
            } catch (Exception e){}
        }
        //hide both layout
        return 0;
    }

    /**
     * Navigates to the previous image in the ViewPager.
     */
    private void showPreviousImage(View v) {
        // ViewPager clamps the target into range, so on the first page this stays at page 0; a
        // real change fires onPageSelected, which refreshes the counter.
        imagePager.setCurrentItem(imagePager.getCurrentItem() - 1, true);
    }

    /**
     * Navigates to the next image in the ViewPager.
     */
    private void showNextImage(View v) {
        // Clamped the same way at the last page; a real change updates the counter through the
        // page-change listener.
        imagePager.setCurrentItem(imagePager.getCurrentItem() + 1, true);
    }

    /**
     * Download button: saves the current image once storage permission is granted, then tracks the click.
     */
    private void downloadCatalogue(View v) {
        try {
            // A true result saves at once; otherwise code 88 is the value
            // onRequestPermissionsResult matches to call refreshCurrentItem after the user
            // answers.
            if (AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(this, 88)) {
                refreshCurrentItem();
            }
        } catch (Exception e) {

        }
        try {
            // Tracked on every tap, whether or not permission was already granted.
            AnalyticsTracker.getInstance().track("b2b_pdp", "download_catalogue_gallery");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * setupProductView leaves the pager INVISIBLE; this is what reveals it after the initial
     * scroll.
     */
    private void showPagerView(){
        imagePager.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls with animation, then reveals the pager 500 ms later, so the jump from page 0 to the
     * tapped page happens while the pager is still hidden.
     */
    private void scrollToPage(final int position) {
        imagePager.setCurrentItem(position, true);
        imagePager.postDelayed(() -> showPagerView(), 500);
    }

    private void checkSharePermission() {
        try {
            // Code 9999 pairs with the branch in onRequestPermissionsResult that calls
            // shareCurrentImage once access is granted.
            if (AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(this, 9999)) {
                shareCurrentImage();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts a call from a footer call button. If companyInfo has a non-blank call number, it
     * builds a CallRequest and hands it to DeepLinkRouter.allocateCall. Otherwise it splits each
     * comma-separated list in info into PhoneNumberData entries, in the order toll-free, landline,
     * mobile, virtual. A single entry is dialled directly and logged, two or more open a bottom
     * sheet to choose from, and none does nothing.
     */
    private void handleCallClick(ActionInfo info, Activity activity, String paidStatus, String docid, String vendorName, String callBtnLabel) {
        if (companyInfo != null && companyInfo.getCallNumber() != null && companyInfo.getCallNumber().trim().length() > 0) {
            try {
                AnalyticsTracker.getInstance().track("b2bsfdtlpg", "img_call");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Identity, location, rating and category come from companyInfo; bdFlag,
            // searchReferrer, searchId and nationalCatId are the argument values copied in
            // onCreateView.
            CallRequest request = new CallRequest();
            request.setDocId(companyInfo.getDocId());
            request.setCompanyName(companyInfo.getTitle());
            request.setCityName(companyInfo.getCityName());
            request.setAreaName(companyInfo.getAreaName());
            request.setCatCount(companyInfo.getDefaultCount());
            request.setPageName("b2b_pdp");
            request.setLeadType("call");
            // The position carries the button label, so a label "Call Now" is logged as
            // "gallery_Call Now".
            request.setPosition("gallery_" + callBtnLabel);
            try {
                request.setNationalCatId(nationalCatId);
                request.setCompanyAlias(companyName);
            } catch (Exception e) {
                // silently ignore
            }
            request.setBdFlag(bdFlag);
            request.setSearchCategory(companyInfo.getSearchCategory());
            request.setRating(companyInfo.getRatingValue());
            request.setSearchReferrer(searchReferrer);
            request.setSearchId(searchId);

            request.setFromPage("pdetail");
            DeepLinkRouter.getInstance().allocateCall(companyInfo.getCallNumber(), request, activity);
        } else if (info != null) {
            // The list order follows the four blocks below, so with several numbers the bottom
            // sheet shows toll-free numbers first and virtual numbers last.
            ArrayList<PhoneNumberData> arrayList = new ArrayList<>();
            PhoneNumberData data;
            if (info.getTollFree() != null && info.getTollFree().trim().length() > 0) {
                // Example: "1800111, ,1800222" splits into three pieces; the blank middle piece is
                // skipped and two toll-free entries are added. Kept pieces are stored untrimmed.
                String[] phoneNumbers = info.getTollFree().split(",");
                if (phoneNumbers != null && phoneNumbers.length > 0) {
                    for (String number : phoneNumbers) {
                        if (number.trim().length() > 0) {
                            data = new PhoneNumberData();
                            data.setExtra(number);
                            data.setRegion(PhoneNumberData.tollFreeType);
                            data.setName(docid);
                            data.setNumber(vendorName);
                            arrayList.add(data);
                        }
                    }
                }
            }
            if (info.getLandline() != null && info.getLandline().trim().length() > 0) {
                String[] phoneNumbers = info.getLandline().split(",");
                if (phoneNumbers != null && phoneNumbers.length > 0) {
                    for (String number : phoneNumbers) {
                        if (number.trim().length() > 0) {
                            data = new PhoneNumberData();
                            data.setExtra(number);
                            data.setRegion(PhoneNumberData.contactType);
                            data.setName(docid);
                            data.setNumber(vendorName);
                            arrayList.add(data);
                        }
                    }
                }
            }
            if (info.getMobile() != null && info.getMobile().trim().length() > 0) {
                String[] phoneNumbers = info.getMobile().split(",");
                if (phoneNumbers != null && phoneNumbers.length > 0) {
                    for (String number : phoneNumbers) {
                        if (number.trim().length() > 0) {
                            data = new PhoneNumberData();
                            data.setExtra(number);
                            data.setRegion(PhoneNumberData.mobileType);
                            data.setName(docid);
                            data.setNumber(vendorName);
                            arrayList.add(data);
                        }
                    }
                }
            }
            if (info.getVirtualNumber() != null && info.getVirtualNumber().trim().length() > 0) {
                String[] phoneNumbers = info.getVirtualNumber().split(",");
                if (phoneNumbers != null && phoneNumbers.length > 0) {
                    for (String number : phoneNumbers) {
                        if (number.trim().length() > 0) {
                            data = new PhoneNumberData();
                            data.setExtra(number);
                            data.setRegion(PhoneNumberData.vNumberType);
                            data.setName(docid);
                            data.setNumber(vendorName);
                            arrayList.add(data);
                        }
                    }
                }
            }

            // A single entry skips the chooser and is dialled straight away.
            if (arrayList.size() == 1) {
                try {
                    LeadsTracker.getInstance().sendLead("call", DeepLinkRouter.b2bGalleryTag, companyInfo.getCompanyId(), companyInfo.getAddress(), searchId, companyInfo.getAreaName(), companyInfo.getTitle(), companyInfo.getCityName(), "", searchReferrer, 0);
                } catch (Exception e) {

                }
                try {
                    AnalyticsTracker.getInstance().track("b2bsfdtlpg", "img_call");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dials the only entry, then posts the call log below; a failure in that posting
                // is swallowed, so it never blocks the dial.
                LeadsTracker.getInstance().callNumber(activity, arrayList.get(0).getPhoneNumber());
                try {
                    AnalyticsTracker.getInstance().track("rstpg", "call");

                    // A LinkedHashMap keeps the parameters in insertion order for the posted
                    // request.
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("ll", "b2bsfdtlpg");
                    params.put("frmpg", "pdetail");
                    params.put("pstatus", paidStatus);
                    params.put("contractid", arrayList.get(0).getContractId());
                    params.put("companyName", arrayList.get(0).getCompanyName());
                    params.put("phoneNo", arrayList.get(0).getPhoneNumber());
                    // City, country code and user name are read from shared preferences, with ""
                    // or "+91" as defaults when nothing is stored.
                    params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    // vnumber is "1" and calltype is "vn" only when the single entry came from the
                    // virtual-number list; every other type gives "0" and "an".
                    params.put("vnumber", arrayList.get(0).getType().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    params.put("wap", "1");
                    params.put("isdcode", "isdcode");
                    params.put("mobtyp", "2");
                    params.put("source", "2");
                    params.put("native", "1");
                    params.put("version", "1309");
                    params.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    params.put("b2b", "1");
                    params.put("vid", "311");
                    if (arrayList.get(0).getType().equals(PhoneNumberData.vNumberType)) {
                        params.put("calltype", "vn");
                    } else {
                        params.put("calltype", "an");
                    }
                    params.put("searchReferrer", searchReferrer);
                    params.put("search_id", searchId);
                    params.put("bd", bdFlag);
                    params.put("pagename", "b2b_pdp");
                    params.put("leadtype", "call");
                    params.put("position", "gallery_" +callBtnLabel);
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), params, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                } catch (Exception e) {

                }
                // buildCallParams returns null only when building throws, and otherwise always
                // carries several keys, so the SMS link is logged whenever the payload could be
                // built.
                if (buildCallParams() != null && buildCallParams().length() > 0) {
                    HomepageUtils.logSmsLink(buildCallParams());
                }
            } else if (arrayList.size() > 0) {

                try {
                    LeadsTracker.getInstance().sendLead("call", "number_list", companyInfo.getCompanyId(), companyInfo.getAddress(), searchId, companyInfo.getAreaName(), companyInfo.getTitle(), companyInfo.getCityName(), "", searchReferrer, 0);
                } catch (Exception e) {

                }
                try {
                    AnalyticsTracker.getInstance().track("b2bsfdtlpg", "img_number_list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The screen size in pixels is read from the activity's display and passed to the
                // bottom sheet.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                try {
                    AnalyticsTracker.getInstance().track("rstpg", "numberlist");
                } catch (Exception e) {

                }
                // The JSON variant receives the same lead payload that the single-number path
                // logs; the tags variant is used only if building that payload failed.
                if (buildCallParams() != null && buildCallParams().length() > 0) {
                    DialogManager.getInstance().showBottomSheetWithJson(activity, arrayList, height, width, docid, "rsltpge", paidStatus, buildCallParams());
                } else {
                    DialogManager.getInstance().showBottomSheetWithTags(activity, arrayList, height, width, docid, "rsltpge", paidStatus);
                }
            }
        }
    }
    /**
     * Fills the product name and price from the arguments, then, if "imgSet" holds at least one
     * URL, installs the counter listener and the pager adapter. Without arguments or images it
     * returns early and the pager gets no adapter; the share and save helpers then do nothing,
     * because their exceptions are caught.
     */
    private void setupProductView() {
        try {

            if (getArguments() == null) {
                return;
            }

            // Product name
            if (getArguments().getString("productname", "").trim().length() > 0) {
                // The name is replaced only when non-blank, so otherwise the layout's own text
                // stays.
                productNameView.setText(getArguments().getString("productname", ""));
            }

            if (getArguments().getSerializable("productprice") != null) {
                try {
                    ProductDetailPriceModel priceData = (ProductDetailPriceModel) getArguments().getSerializable("productprice");
                    if (priceData != null) {
                        priceView.setVisibility(View.VISIBLE);
                        // The text is node1 directly followed by node2, then two spaces and the
                        // struck-through price. Example: node1 "500", node2 " per piece",
                        // strikeprice "650" gives "500 per piece  650" with "650" struck, 13dp and
                        // white.
                        SpannableStringBuilder priceText = new SpannableStringBuilder();
                        String publicPrice = priceData.getNode1();
                        String node2 = priceData.getNode2();
                        priceText.append(publicPrice);
                        priceText.append(node2);
                        try {
                            if (priceData.getStrikeprice() != null && priceData.getStrikeprice().trim().length() > 0) {
                                Spannable sp1 = null;

                                sp1 = new SpannableString(priceData.getStrikeprice());
                                sp1.setSpan(new StrikethroughSpan(), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // AbsoluteSizeSpan gets raw pixels here, so 13 is scaled by
                                // density: on a 3.0 density screen the struck price is 39 px.
                                sp1.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sp1.setSpan(new FontSpan(1), 0, sp1.length(), 0);
                                sp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VectorApp.getInstance(), R.color.white)), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                priceText.append("  ");
                                priceText.append(sp1);
                            }
                        } catch (Exception e) {
                            // silently ignore
                        }
                        // If setting the styled text fails, the view falls back to empty text
                        // instead of keeping stale content.
                        try {
                            priceView.setText(priceText);
                        } catch (Exception e) {
                            priceView.setText("");
                        }

                    }
                } catch (Exception e) {
                    priceView.setText("");
                }
            } else {
                priceView.setText("");
            }

            // Both image checks return before any pager setup, so the counter keeps its layout
            // text and the pager stays without an adapter.
            if (getArguments().getStringArrayList("imgSet") == null) {
                return;
            }
            if (getArguments().getStringArrayList("imgSet").size() <= 0) {
                return;
            }
        } catch (Exception e) { e.printStackTrace(); return; }

        // Load image URLs and scroll to clicked position
        try {
            // getCount reads this field, so the adapter's page count is the size of this list.
            imageUrls = getArguments().getStringArrayList("imgSet");
            pageCount = imageUrls.size();
            // The counter starts at the first page; with 5 images it reads "1/5".
            updatePageCounter(0);

            // Track swipe/page-change callbacks for the counter.
            imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // no-op
                }

                @Override
                public void onPageSelected(int position) {
                    selectedPage = position;
                    updatePageCounter(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    scrollState = state;
                }
            });

            // The pager starts hidden; showPagerView, reached through scrollToPage, reveals it
            // after the initial scroll.
            imagePager.setVisibility(View.INVISIBLE);
            // The child fragment manager makes the page fragments belong to this fragment, not to
            // the host activity.
            imagePager.setAdapter(new ImagePagerAdapter(getChildFragmentManager()));

            if (fromPdf) {
                // "position" is the tapped image index, defaulting to 0; posting defers the scroll
                // until after the current layout pass, once the adapter has been attached.
                int startPosition = getArguments().getInt("position", 0);
                imagePager.post(() -> scrollToPage(startPosition));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the bottom action bar from data0.footerInfo.results: the chat card from its "msgpop"
     * object, then the call and best-price cards according to getFooterType. Colours come from the
     * "TxnButtons" array, and which entry styles which button depends on the layout. With both
     * buttons, entry 0 styles call, 1 best price and 2 chat; with one button, entry 0 styles
     * whichever is shown. Click listeners capture data0 and re-read button values at tap time.
     */
    private void renderFooter(JSONObject data0) {
        try {
            // Without footerInfo or its results, the method returns and every card keeps its
            // layout default visibility.
            if (data0.optJSONObject("footerInfo") == null) {
                return;
            }
            try {
                String datafooter = "data0 " + data0;
            } catch (Exception e) {
            }
            if (data0.optJSONObject("footerInfo").optJSONObject("results") == null) {
                return;
            }
            whatsAppObject = data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("msgpop");
            try {
                String data = "data whatsAppObject===" + whatsAppObject;
            } catch (Exception e) {
            }
            // The chat card is shown only when msgpop is a non-empty object; otherwise it is
            // hidden at the end of this branch.
            if (whatsAppObject != null && whatsAppObject.length() > 0) {
                chatCard.setVisibility(View.VISIBLE);
                try {
                    // At least three entries are needed before index 2 is read; with fewer, the
                    // chat button keeps its default colours.
                    if (null != data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") && data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() > 2) {
                        // The cast assumes the label's background is a GradientDrawable; any other
                        // drawable throws, the catch below swallows it, and the default colours
                        // stay.
                        GradientDrawable drawable = (GradientDrawable) chatButtonText.getBackground();
                        // org.json's optString returns "" for a missing key, so the trimmed-length
                        // check is what skips absent colours.
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr").trim().length() > 0) {
                            drawable.setColor(Color.parseColor(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr")));
                        }
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr").trim().length() > 0) {
                            chatButtonText.setTextColor(Color.parseColor(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr")));
                        }
                    }
                } catch (Exception e) {
                    try {
                        String data = "Exception footer===" + e.getMessage();
                    } catch (Exception e1) {
                    }
                }
                // The label defaults to empty when msgpop has no "btntxt".
                chatButtonText.setText(whatsAppObject.optString("btntxt", ""));
                chatCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            LeadsTracker.getInstance().sendLead("chat", DeepLinkRouter.b2bGalleryTag, companyInfo.getCompanyId(), companyInfo.getAddress(), searchId, companyInfo.getAreaName(), companyInfo.getTitle(), companyInfo.getCityName(), "", searchReferrer, 0);
                        } catch (Exception e) {

                        }
                        try {
                            AnalyticsTracker.getInstance().track("b2bsfdtlpg", "img_bdchat");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only users with a complete profile get the chat log and the WhatsApp
                        // hand-off; others are sent to login first.
                        if (HomepageUtils.isUserProfileComplete()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("frmpg", "pdetail");
                                jsonObject.put("magicname", "bdchat");
                                jsonObject.put("b2b", "1");
                                jsonObject.put("pagename", "b2b_pdp");
                                jsonObject.put("leadtype", "whatsapp");
                                // With btntxt "Chat" the position is "gallery_Chat"; a missing
                                // label falls back to "gallery_chat".
                                jsonObject.put("position", "gallery_" + whatsAppObject.optString("btntxt", "chat"));
                                try {
                                    jsonObject.put("bcity", vendorCity);
                                    jsonObject.put("barea", vendorArea);
                                    jsonObject.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
                                    jsonObject.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", ""));
                                } catch (Exception e) {

                                }
                                try {
                                    jsonObject.put("sms_email_link", smsLink);
                                } catch (Exception e) {

                                }
                                jsonObject.put("bd", bdFlag);
                                if (HomepageUtils.isUserProfileComplete()) {
                                    jsonObject.put("is_verified", "1");
                                }
                                jsonObject.put("searchReferrer", searchReferrer);
                                HomepageUtils.logSmsLink(jsonObject);
                            } catch (Exception e) {
                            }
                            // Called even if building the log fails; when no short URL has been
                            // fetched yet, shareToWhatsApp requests one and the share finishes in
                            // onResponseSuccess.
                            shareToWhatsApp(whatsAppObject);

                        } else {
                            try {
                                // calledFrom "whats_app" is the marker that onActivityResult looks
                                // for in the returned VERIFICATIONOBJ before resuming the chat.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("calledFrom", "whats_app");
                                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                                // Starting from the fragment with code 994 routes the login result
                                // back to this fragment's onActivityResult.
                                getActivity().startActivityFromFragment(ProductGalleryFragment.this, intent, 994);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
            } else {
                chatCard.setVisibility(View.GONE);
            }

            try {
                String footerInfo = "footer info 1234===" + getFooterType(data0.optJSONObject("footerInfo").optJSONObject("results"));
            } catch (Exception e){}
            // Type 0 hides the whole footer; every other type shows it, and the branches below
            // pick the buttons inside.
            if (getFooterType(data0.optJSONObject("footerInfo").optJSONObject("results")) == 0) {

                footerCard.setVisibility(View.GONE);
            } else {

                footerCard.setVisibility(View.VISIBLE);
            }
            // Type 1: both call and best-price cards are shown and sized by their "weight" values.
            if (getFooterType(data0.optJSONObject("footerInfo").optJSONObject("results")) == 1) {

                footerLayout.setVisibility(View.VISIBLE);
                callCard.setVisibility(View.VISIBLE);
                try {
                    // The weight string defaults to "1"; for example call weight "2" with rfq
                    // weight "1" gives the call card two thirds of the spare width. A non-numeric
                    // value makes parseFloat throw, and the weight is left unchanged.
                    if (data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("weight", "1") != null && data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) callCard.getLayoutParams()).weight = Float.parseFloat(data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("weight", "1"));
                    }
                } catch (Exception e){}
                try {
                    if (data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("weight", "1") != null && data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) rfqCard.getLayoutParams()).weight = Float.parseFloat(data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("weight", "1"));
                    }
                } catch (Exception e){}

                try {
                    // More than one entry is needed, because entries 0 and 1 are both read below.
                    if (null != data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") && data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() > 1) {
                        GradientDrawable drawable = (GradientDrawable) callButtonLayout.getBackground();
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0) {
                            drawable.setColor(Color.parseColor(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));
                        }
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon").trim().length() > 0) {

                            // The icon URL from entry 0 is loaded into callIcon through Glide,
                            // with a full disk cache and the transparent_box drawable.
                            DrawableRequestBuilder<String> glide = Glide.with(VectorApp.getInstance())
                                    .load(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon"));
                            glide.centerCrop();
                            glide.diskCacheStrategy(DiskCacheStrategy.ALL);
                            glide.dontAnimate();
                            glide.placeholder(R.drawable.transparent_box);
                            glide.into(callIcon);
                        } else {
                            // Without an icon URL the call icon is hidden, leaving only the label
                            // in the button.
                            callIcon.setVisibility(View.GONE);
                        }
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0) {
                            callButtonText.setTextColor(Color.parseColor(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                        }
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr").trim().length() > 0) {
                            rfqButtonText.setTextColor(Color.parseColor(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr")));
                        }
                        // Unlike type 3, the best-price background here takes entry 1's colour.
                        GradientDrawable rfqDrawable = (GradientDrawable) rfqButtonText.getBackground();
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr").trim().length() > 0) {
                            rfqDrawable.setColor(Color.parseColor(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr")));
                        }
                    }
                } catch (Exception e) {
                    try {
                        String data = "Exception footer===2" + e.getMessage();
                    } catch (Exception e1) {
                    }
                }
                rfqCard.setVisibility(View.VISIBLE);
                callButtonText.setText(data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("btntxt"));
                rfqButtonText.setText(data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt"));
                callCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Only the first btnval object is used; its "l", "m", "t" and "v" keys
                            // become the landline, mobile, toll-free and virtual lists, and "paid"
                            // becomes the paid status. A missing btnval throws, the exception is
                            // printed, and no call is made.
                            JSONObject jsonObject = (JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optJSONArray("btnval").get(0);
                            ActionInfo actionInfo = new ActionInfo();
                            actionInfo.setLandline(jsonObject.optString("l"));
                            actionInfo.setMobile(jsonObject.optString("m"));
                            actionInfo.setTollFree(jsonObject.optString("t"));
                            actionInfo.setVirtualNumber(jsonObject.optString("v"));
                            // The button label is passed along so the call is logged with that
                            // label as its gallery position.
                            handleCallClick(actionInfo, getActivity(), jsonObject.optString("paid"), docId, companyName , data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("btntxt"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                rfqCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            LeadsTracker.getInstance().sendLead("get_best_price", DeepLinkRouter.b2bGalleryTag, companyInfo.getCompanyId(), companyInfo.getAddress(), searchId, companyInfo.getAreaName(), companyInfo.getTitle(), companyInfo.getCityName(), "", searchReferrer, 0);
                        } catch (Exception e) {

                        }
                        try {
                            // The event name is the label with an "img_" prefix, e.g. "Get Best
                            // Price" is tracked as "img_Get Best Price".
                            AnalyticsTracker.getInstance().track("b2bsfdtlpg", "img_" + data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Tracking parameters are appended with "&", so btnval is expected to
                            // carry a query already; the position repeats the label, e.g.
                            // "&position=gallery_Get Best Price".
                            String rfqLink = data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btnval", "") + "&pagename=b2b_pdp" + "&leadtype=get_best_price"
                                    + "&position=" + "gallery_" + data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt");
                            // An incomplete profile goes through openB2bLink with the label, and a
                            // complete one opens the link straight in the internal webview.
                            if (!HomepageUtils.isUserProfileComplete()) {
                                HomepageUtils.openB2bLink(getActivity(), "", rfqLink, data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt", ""));
                            } else {
                                HomepageUtils.launchInternalWebview(getActivity(), rfqLink, "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else if (getFooterType(data0.optJSONObject("footerInfo").optJSONObject("results")) == 2) {


                footerLayout.setVisibility(View.VISIBLE);
                callCard.setVisibility(View.VISIBLE);
                try {
                    if (data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("weight", "1") != null && data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) callCard.getLayoutParams()).weight = Float.parseFloat(data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("weight", "1"));
                    }
                } catch (Exception e){}
                try {
                    // Type 2 needs only entry 0, which styles the call button background, its text
                    // colour and its icon.
                    if (null != data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") && data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() >= 1) {
                        GradientDrawable drawable = (GradientDrawable) callButtonLayout.getBackground();
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0) {
                            drawable.setColor(Color.parseColor(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));
                        }
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0) {
                            callButtonText.setTextColor(Color.parseColor(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                        }
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon").trim().length() > 0) {
                            DrawableRequestBuilder<String> glide = Glide.with(VectorApp.getInstance())
                                    .load(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon"));
                            glide.centerCrop();
                            glide.diskCacheStrategy(DiskCacheStrategy.ALL);
                            glide.dontAnimate();
                            glide.placeholder(R.drawable.transparent_box);

                            glide.into(callIcon);
                        } else {
                            callIcon.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    try {
                        String data = "Exception footer===3" + e.getMessage();
                    } catch (Exception e1) {
                    }
                }
                callButtonText.setText(data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("btntxt"));
                // The best-price card is hidden and its listener cleared, so it stays inert in
                // this layout.
                rfqCard.setVisibility(View.GONE);
                callCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            JSONObject jsonObject = (JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optJSONArray("btnval").get(0);
                            ActionInfo actionInfo = new ActionInfo();
                            actionInfo.setLandline(jsonObject.optString("l"));
                            actionInfo.setMobile(jsonObject.optString("m"));
                            actionInfo.setTollFree(jsonObject.optString("t"));
                            actionInfo.setVirtualNumber(jsonObject.optString("v"));
                            handleCallClick(actionInfo, getActivity(), jsonObject.optString("paid"), docId, companyName, data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("btntxt") );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                rfqCard.setOnClickListener(null);

            } else if (getFooterType(data0.optJSONObject("footerInfo").optJSONObject("results")) == 3) {

                // Type 3 shows only the best-price card, sized by rfqInfo's weight.
                footerLayout.setVisibility(View.VISIBLE);
                callCard.setVisibility(View.GONE);
                rfqCard.setVisibility(View.VISIBLE);
                try {
                    if (data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("weight", "1") != null && data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) rfqCard.getLayoutParams()).weight = Float.parseFloat(data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("weight", "1"));
                    }
                } catch (Exception e){}
                try {
                    if (null != data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") && data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() >= 1) {
                        // Here entry 0 styles the best-price button, since it is the only one
                        // shown.
                        GradientDrawable drawable = (GradientDrawable) rfqButtonText.getBackground();
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0) {
                            drawable.setColor(Color.parseColor(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));
                        }
                        if (((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr") != null && ((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0) {
                            rfqButtonText.setTextColor(Color.parseColor(((JSONObject) data0.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                        }
                    }
                } catch (Exception e) {
                }
                rfqButtonText.setText(data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt"));
                callCard.setOnClickListener(null);
                rfqCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            LeadsTracker.getInstance().sendLead("get_best_price", DeepLinkRouter.b2bGalleryTag, companyInfo.getCompanyId(), companyInfo.getAddress(), searchId, companyInfo.getAreaName(), companyInfo.getTitle(), companyInfo.getCityName(), "", searchReferrer, 0);
                        } catch (Exception e) {

                        }
                        try {
                            AnalyticsTracker.getInstance().track("b2bsfdtlpg", "img_" + data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // This path always uses openB2bLink with the raw btnval, without the
                            // tracking suffix or the profile check used in type 1.
                            HomepageUtils.openB2bLink(getActivity(), "", data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btnval", ""), data0.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }


        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
            }
        }
    }


    /**
     * Update the "current/total" page counter.
     *
     * @param position 0-based page index
     */
    private void updatePageCounter(int position) {
        try {
            currentPosition = position;
            // Converts the 0-based index to 1-based for display; position 2 with 7 images shows
            // "3/7".
            String text = (currentPosition + 1) + "/" + pageCount;
            pageCounter.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks the current page fragment the same way refreshCurrentItem does and passes it the
     * "pid", "CITY", "productname" and "docid" arguments for recordShare; with no adapter or no
     * arguments, the exception is swallowed.
     */
    private void shareCurrentImage() {
        try {
            PagerAdapter adapter = imagePager.getAdapter();
            ShareImageFragment frag = (ShareImageFragment) adapter.instantiateItem(imagePager, imagePager.getCurrentItem());
            if (frag != null) {
                frag.recordShare(getArguments().getString("pid"), getArguments().getString("CITY"), getArguments().getString("productname"), getArguments().getString("docid"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the lead JSON used for call logging and the number-list bottom sheet. When askMobile
     * is "1" it carries the SMS link, this fragment's search id and ask_mobile. It also adds bd
     * "1" when the "fromResultPage" argument is set, else "2", and is_verified for complete
     * profiles. Otherwise it carries only the page, lead type, a fixed "gallery_call" position and
     * companyInfo's search id. Returns null if anything throws, such as missing arguments in the
     * first branch.
     */
    public JSONObject buildCallParams() {
        try {
            if ("1".equals(askMobile)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sms_email_link", smsLink);
                jsonObject.put("pagename", "b2b_pdp");
                jsonObject.put("leadtype", "call");
                jsonObject.put("position", "gallery_call");
                jsonObject.put("search_id", searchId);
                if (getArguments().getBoolean("fromResultPage")){
                    jsonObject.put("bd", "1");
                }else {
                    jsonObject.put("bd", "2");
                }
                if (HomepageUtils.isUserProfileComplete()) {
                    jsonObject.put("is_verified", "1");
                }
                jsonObject.put("ask_mobile", "1");
                jsonObject.put("searchReferrer", searchReferrer);
                return jsonObject;
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pagename", "b2b_pdp");
                jsonObject.put("leadtype", "call");
                jsonObject.put("position", "gallery_call");
                jsonObject.put("search_id", companyInfo.getSearchIdValue());
                return jsonObject;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Builds a product page path from HomepageUtils.bluetoothAddress, the vendor city, the cleaned
     * company name, the pid and the docid. It encodes the path and asks JdMartApiManager for the
     * share URL. The reply comes back to onResponseSuccess under SHARE_URL_REQUEST_CODE_WHATSAPP,
     * which stores it and calls shareToWhatsApp again.
     */
    public void sendProductUrlLog() {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            String url = HomepageUtils.bluetoothAddress;
            // The city segment and its trailing slash are added only for a non-blank vendor city.
            if (vendorCity != null && vendorCity.trim().length() > 0 && vendorCity != null) {
                url = url + vendorCity + "/";
            }

            try {

                // This local shadows the companyName field and is read from the "name" argument,
                // defaulting to empty.
                String companyName = getArguments().getString("name", "");
                // "&" becomes "U+0026" first, so the later "&" removal finds nothing; commas,
                // slashes and backslashes are then dropped. Example: "A & B, Co/Ltd" becomes "A
                // U+0026 B CoLtd", with spaces kept.
                if (companyName != null && companyName.contains("&")) {
                    companyName = companyName.replace("&", "U+0026");
                }
                try {
                    companyName = companyName.replace("&", "");
                    companyName = companyName.replace(",", "");
                    companyName = companyName.replace("/", "");
                    companyName = companyName.replace("\\", "");

                } catch (Exception e) {

                }

                url = url + companyName;
                url = url + "/" + "pid-" + getArguments().getString("pid", "");
                if (docId != null && docId.length() > 0) {
                    // Dots in the path segment become hyphens, while the query keeps the raw id;
                    // docId "12.34" adds "/12-34?docid=12.34".
                    url = url + "/" + (docId.contains(".") ? docId.replace(".", "-") : docId);
                    url = url + "?" + "docid=" + docId;
                }
                params.put("case", "insert");
                params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                params.put("wap", "1");
                // Uri.encode with no allowed characters escapes "/", ":" and "?" as well, so the
                // whole assembled address travels as one encoded parameter value.
                url = Uri.encode(url);
                params.put("url", url);
                JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(), params, ResultPageFragment.SHARE_URL_REQUEST_CODE_WHATSAPP, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Copies a vendor "compInfo" object into a ResultPageData. Fields are filled only when "docid"
     * is non-blank; otherwise an empty object is returned. Any exception that escapes the inner
     * catches, including a null info1, also yields a fresh empty ResultPageData, so callers never
     * receive null.
     */
    public ResultPageData parseCompanyInfo(JSONObject info1) {
        try {
            ResultPageData result2 = new ResultPageData();
            if (info1.optString("docid", "").trim().length() > 0) {
                result2.setOrigImage(info1.optString("orig_image", ""));
                result2.setDocId(info1.optString("docid"));
                result2.setNcatId(info1.optString("ncatid"));
                result2.setName(info1.optString("name"));
                result2.setNameLn(info1.optString("nameln"));
                result2.setSearchPrefix(info1.optString("distance"));
                result2.setPhone(info1.optString("NewAddress"));
                result2.setAddress(info1.optString("NewAddress"));
                result2.setAddressLn(info1.optString("NewAddressln"));
                result2.setLat(info1.optString("complat"));
                result2.setLong(info1.optString("complong"));
                result2.setPaidStatus(info1.optString("paidStatus"));
                result2.setRating(info1.optString("compRating"));
                result2.setVerified(info1.optString("verified"));
                result2.setRateThis(info1.optString("rateThis"));
                result2.setPdg(info1.optString("pdg"));
                result2.setRelatedCategory(info1.optString("mappointer"));
                result2.setCallLocation(info1.optString("callalocation", ""));
                // opstring is stored as JSON text only when it is an object; other shapes leave it
                // unset.
                if (info1.opt("opstring") != null && info1.opt("opstring") instanceof JSONObject && info1.optJSONObject("opstring") != null) {
                    result2.setOpString(info1.optJSONObject("opstring").toString());
                }
                result2.setArea(info1.optString("area"));
                result2.setOpenNow(info1.optInt("opennow"));
                result2.setType(info1.optString("type"));
                result2.setVNumber(info1.optString("VNumber"));
                result2.setTotalReviews(info1.optString("totalReviews"));
                result2.setVideo(info1.optString("video"));
                result2.setCity(info1.optString("city"));
                result2.setThumbnail(info1.optString("thumbnail"));

                result2.setCanCall(info1.optString("cancall"));
                try {
                    // An object "linefive" is mapped to LineFiveObject; anything else is stored as
                    // a plain string, and a mapping failure leaves both unset.
                    if (info1.opt("linefive") != null && info1.opt("linefive") instanceof JSONObject) {
                        JSONObject temp = info1.optJSONObject("linefive");
                        result2.setLineFive(VectorApp.getInstance().formParams.fromJson(temp.toString(), LineFiveObject.class));
                    } else {
                        result2.setLineFiveString(info1.optString("linefive"));
                    }
                } catch (Exception e) {

                }

                result2.setLineFiveColor(info1.optString("linefivecolor"));
                result2.setNewAdd(info1.optString("newadd"));
                result2.setPhotoCount(info1.optString("photocnt"));
                result2.setNewAddColor(info1.optString("newaddcolor"));
                result2.setPSeparator(info1.optString("p_separator"));
                result2.setRfqLink(info1.optString("rfqlink"));
                result2.setCompName(info1.optString("compName"));
                result2.setPid(info1.optString("pid"));
                result2.setCompanyName(info1.optString("compName"));
                result2.setAskMobile(info1.optString("ask_mobile"));
                result2.setPdesc(info1.optString("pdesc"));
                result2.setPdescText(info1.optString("pdesc_text"));
                result2.setSpecs(info1.optString("specs"));
                result2.setSmsEmailLink(info1.optString("smsemaillink"));
                try {
                    result2.setNoPrice(info1.optString("noprice"));
                } catch (Exception e) {

                }
                result2.setDisBold(info1.optString("disbold"));
                result2.setVerticalName(info1.optString("vertical_name"));
                result2.setPeOffer(info1.optString("pe_offer"));
                // The vertical block is read under the key that result2.getVerticalKey() returns,
                // and only when that key names an object.
                if (info1.opt("vertical") != null && info1.opt("vertical") instanceof JSONObject && info1.optJSONObject("vertical") != null && info1.optJSONObject("vertical").optJSONObject(result2.getVerticalKey()) != null) {
                    JSONArray actionUrls = info1.optJSONObject("vertical").optJSONObject(result2.getVerticalKey()).optJSONArray("actionurl");
                    ArrayList<SearchParam> actionUrlsList = new ArrayList<>();
                    // Each actionurl entry becomes a SearchParam: button_text is the key,
                    // button_url the value, and any "val" strings become its options in array
                    // order.
                    for (int tt = 0; tt < actionUrls.length(); tt++) {
                        JSONObject temp = actionUrls.optJSONObject(tt);
                        SearchParam searchParam = new SearchParam();
                        searchParam.setKey(temp.optString("button_text", ""));
                        searchParam.setValue(temp.optString("button_url", ""));
                        if (temp.optJSONArray("val") != null && temp.optJSONArray("val").length() > 0) {
                            ArrayList<String> subList = new ArrayList<>();
                            for (int i = 0; i < temp.optJSONArray("val").length(); i++) {
                                subList.add(temp.optJSONArray("val").optString(i));
                            }
                            searchParam.setOptions(subList);
                        }
                        actionUrlsList.add(searchParam);
                    }
                    result2.setActionUrls(actionUrlsList);
                }
                // viewchange and dimages are copied element by element in order; a missing array
                // leaves that field unset.
                if (info1.optJSONArray("viewchange") != null) {
                    ArrayList<Integer> viewChange = new ArrayList<>();
                    for (int iq = 0; iq < info1.optJSONArray("viewchange").length(); iq++) {
                        viewChange.add(info1.optJSONArray("viewchange").optInt(iq));
                    }
                    result2.setViewChange(viewChange);
                }

                if (info1.optJSONArray("dimages") != null) {
                    ArrayList<String> vimages = new ArrayList<>();
                    for (int iq = 0; iq < info1.optJSONArray("dimages").length(); iq++) {
                        vimages.add(info1.optJSONArray("dimages").optString(iq));
                    }
                    result2.setDetailImages(vimages);
                }

                if (info1.optJSONArray("vertical_data") != null) {
                    try {
                        Gson jsonMapper = new Gson();
                        JSONArray verticalJson = info1.optJSONArray("vertical_data");
                        // Each vertical_data object is mapped with Gson and null results are
                        // skipped; the raw array is stored as well, and a mapping failure leaves
                        // both unset.
                        if (verticalJson != null && !verticalJson.toString().isEmpty() && verticalJson.length() > 0) {
                            ArrayList<VerticalDataBean> verticalDataList = new ArrayList<VerticalDataBean>();
                            for (int ir = 0; ir < verticalJson.length(); ir++) {
                                JSONObject rrobj = verticalJson.optJSONObject(ir);
                                VerticalDataBean verticalDataBean = jsonMapper.fromJson(rrobj.toString(), VerticalDataBean.class);
                                if (verticalDataBean != null) {
                                    verticalDataList.add(verticalDataBean);
                                }
                            }
                            result2.setVerticalData(verticalDataList);
                            result2.setVerticalJson(verticalJson);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                result2.setTotJdReviews(info1.optString("totJdReviews"));

                if (info1.opt("catalogue") != null && info1.opt("catalogue") instanceof JSONObject && info1.optJSONObject("catalogue") != null) {
                    JSONObject catalogueJ = info1.optJSONObject("catalogue");
                    CatalogueInfo catalogue = new CatalogueInfo();
                    // Each catalogue list is copied only when it is a non-empty array; "res"
                    // strings become CatalogueItem names, and "tot" defaults to 0.
                    if (catalogueJ.has("dn") && catalogueJ.get("dn") instanceof JSONArray && catalogueJ.optJSONArray("dn") != null && catalogueJ.optJSONArray("dn").length() > 0) {
                        ArrayList<String> subList = new ArrayList<>();
                        for (int i = 0; i < catalogueJ.optJSONArray("dn").length(); i++) {
                            subList.add(catalogueJ.optJSONArray("dn").optString(i));
                        }
                        catalogue.setDn(subList);
                    }
                    if (catalogueJ.has("thumbnails") && catalogueJ.get("thumbnails") instanceof JSONArray && catalogueJ.optJSONArray("thumbnails") != null && catalogueJ.optJSONArray("thumbnails").length() > 0) {
                        ArrayList<String> subList = new ArrayList<>();
                        for (int i = 0; i < catalogueJ.optJSONArray("thumbnails").length(); i++) {
                            subList.add(catalogueJ.optJSONArray("thumbnails").optString(i));
                        }
                        catalogue.setThumbnails(subList);
                    }
                    if (catalogueJ.has("res") && catalogueJ.get("res") instanceof JSONArray && catalogueJ.optJSONArray("res") != null && catalogueJ.optJSONArray("res").length() > 0) {
                        ArrayList<CatalogueItem> subList = new ArrayList<>();
                        for (int i = 0; i < catalogueJ.optJSONArray("res").length(); i++) {
                            CatalogueItem item1 = new CatalogueItem();
                            item1.setItemName(catalogueJ.optJSONArray("res").optString(i));
                            subList.add(item1);
                        }
                        catalogue.setItems(subList);
                    }
                    catalogue.setTotal(catalogueJ.optInt("tot", 0));
                    result2.setCatalogueInfo(catalogue);
                }


                if (info1.opt("attr_data") != null && info1.opt("attr_data") instanceof JSONObject && info1.optJSONObject("attr_data") != null) {
                    JSONObject attrJSON = info1.optJSONObject("attr_data");
                    SearchPageModel searchPageModel1 = new SearchPageModel();
                    searchPageModel1.setNode1(attrJSON.optString("node1", ""));
                    searchPageModel1.setNode2(attrJSON.optString("node2", ""));
                    searchPageModel1.setNode1Font(attrJSON.optString("node1font", ""));
                    searchPageModel1.setNode2Font(attrJSON.optString("node2font", ""));

                    if (attrJSON.optJSONObject("node1color") != null) {
                        PageMeta pageMeta = new PageMeta();
                        pageMeta.setColour(attrJSON.optJSONObject("node1color").optString("colour", ""));
                        pageMeta.setImg(attrJSON.optJSONObject("node1color").optString("img", "0"));
                        searchPageModel1.setNode1Color(pageMeta);
                    }
                    try {
                        // Only the first four node3 entries become tags; ["A","B","C","D","E"]
                        // sets four tags and drops "E".
                        JSONArray tagNodes = attrJSON.optJSONArray("node3");
                        if (tagNodes != null && tagNodes.length() > 0) {
                            for (int i = 0; i < tagNodes.length(); i++) {
                                if (i == 0) {
                                    searchPageModel1.setFirstTag(tagNodes.optString(i));
                                } else if (i == 1) {
                                    searchPageModel1.setSecondTag(tagNodes.optString(i));
                                } else if (i == 2) {
                                    searchPageModel1.setThirdTag(tagNodes.optString(i));
                                } else if (i == 3) {
                                    searchPageModel1.setFourthTag(tagNodes.optString(i));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // silently ignore
                    }
                    result2.setAttrData(searchPageModel1);
                }
                try {
                    // vid_node may be an object or an array; only the matching block runs, and for
                    // an array just the first element is mapped to VideoItem.
                    if (info1.optJSONObject("vid_node") != null) {
                        JSONObject videoJSON = info1.optJSONObject("vid_node");
                        if (videoJSON != null) {
                            VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(videoJSON.toString(), VideoItem.class);
                            result2.setVideoItem(videoItem);
                        }
                    }
                } catch (Exception e) {
                    // silently ignore
                }
                try {
                    if (info1.optJSONArray("vid_node") != null) {
                        JSONArray videoJSONArray = info1.optJSONArray("vid_node");
                        JSONObject videoJSON = videoJSONArray.optJSONObject(0);
                        if (videoJSON != null) {
                            VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(videoJSON.toString(), VideoItem.class);
                            result2.setVideoItem(videoItem);
                        }
                    }
                } catch (Exception e) {
                    // silently ignore
                }
                result2.setFavFlag(info1.optInt("favflag"));
                result2.setPriceRange(info1.optString("pricerange"));
                result2.setDiscountOffer(info1.optString("discount_Offer"));
                result2.setJadooPic(info1.optString("Jadoopic"));

                // The "an" block fills toll-free, mobile and landline with "" defaults; it has no
                // virtual number.
                if (info1.opt("an") != null && info1.opt("an") instanceof JSONObject && info1.optJSONObject("an") != null) {

                    ActionInfo actionInfo = new ActionInfo();

                    JSONObject action = info1.optJSONObject("an");
                    actionInfo.setTollFree(action.optString("t", ""));
                    actionInfo.setMobile(action.optString("m", ""));
                    actionInfo.setLandline(action.optString("l", ""));
                    result2.setAnAction(actionInfo);
                }

                try {
                    // setSpecs above already stored the "specs" value as text; this parses each
                    // object of the array into the spec list, which is set only if at least one
                    // entry was mapped.
                    if (info1.optJSONArray("specs") != null && info1.optJSONArray("specs").length() > 0) {
                        JSONArray specs = info1.optJSONArray("specs");
                        List<ProductResultPageSpecsList> pageSpecList = new ArrayList<>();
                        for (int i = 0; i < specs.length(); i++) {
                            JSONObject temp = specs.optJSONObject(i);
                            if (temp != null) {
                                ProductResultPageSpecsList resultPageSpecsList = VectorApp.getInstance().formParams.fromJson(temp.toString(), ProductResultPageSpecsList.class);
                                pageSpecList.add(resultPageSpecsList);
                            }
                        }
                        if (pageSpecList.size() > 0) {
                            result2.setSpecsList(pageSpecList);
                        }
                    }
                } catch (Exception e) {
                    // silently ignore
                }
                result2.setShareUrl(info1.optString("sharedt_url"));
            }
            return result2;
        } catch (Exception e) {
            e.printStackTrace();
            return new ResultPageData();
        }
    }
    public void shareToWhatsApp(JSONObject whatsAppObject) {
        if (responseJson != null && responseJson.length() > 0 && responseJson.optJSONObject("results") != null && responseJson.optJSONObject("results").length() > 0) {
            String msgurl = whatsAppObject.optString("wpurl", "");
            try {
                if (msgurl.contains("<short_url>")) {
                    JSONObject shareObj = responseJson.optJSONObject("results").optJSONObject("data");
                    String debug = "onshare response : " + shareObj;
                    if (shareObj != null && shareObj.length() > 0) {
                        String shareText = shareObj.optString("share_text");
                        // Example: "...?text=See <short_url>" becomes "...?text=See " followed by
                        // the share_url from the reply; without a data object the placeholder
                        // stays in place.
                        msgurl = msgurl.replace("<short_url>", shareObj.optString("share_url"));
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (msgurl != null && msgurl.trim().length() > 0) {
                    Map<String, String> map = new LinkedHashMap<>();
                    URL url = new URL(msgurl);
                    String query = url.getQuery();
                    String[] param = query.split("&");
                    for (String param2 : param) {
                        // A query piece without "=" makes substring throw; the catch then leaves
                        // msgurl as the substituted template, which is launched instead.
                        int index = param2.indexOf("=");
                        String key = URLDecoder.decode(param2.substring(0, index), "UTF-8");
                        String value = URLDecoder.decode(param2.substring(index + 1), "UTF-8");
                        map.put(key, value);
                    }
                    msgurl = "";
                    msgurl = msgurl + "whatsapp://send?";
                    int count = 0;
                    // The LinkedHashMap keeps the template's parameter order; a repeated key keeps
                    // its first position but takes its last value.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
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
            try {
                // Parsed with the android-app scheme flag and started only when an activity
                // resolves it, so an uninstalled handler simply does nothing.
                Intent j = JdWebClient.toBrowsableIntent(Intent.parseUri(msgurl, Intent.URI_ANDROID_APP_SCHEME));
                if (j.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivity(j);
                }
            } catch (Exception e) {
            }
        } else {
            sendProductUrlLog();
        }
    }

    /**
     * Handles only the login return (code 994). When the profile is now complete and the echoed
     * VERIFICATIONOBJ says "whats_app", it logs the chat lead with a fixed "gallery_chat" position
     * and paid status, then resumes the WhatsApp share.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 994) {
            if (HomepageUtils.isUserProfileComplete()&& data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                try {

                    JSONObject respObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                    if (respObj.optString("calledFrom", "").equals("whats_app")) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("frmpg", "pdetail");
                            jsonObject.put("magicname", "bdchat");
                            jsonObject.put("paidstatus", paidStatus);
                            jsonObject.put("pagename", "b2b_pdp");
                            jsonObject.put("leadtype", "whatsapp");
                            jsonObject.put("position", "gallery_chat");
                            jsonObject.put("b2b", "1");
                            jsonObject.put("bd", bdFlag);
                            try {
                                jsonObject.put("bcity", vendorCity);
                                jsonObject.put("barea", vendorArea);
                                jsonObject.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
                                jsonObject.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", ""));
                            } catch (Exception e) {

                            }
                            try {
                                jsonObject.put("sms_email_link", smsLink);
                            } catch (Exception e) {

                            }
                            if (HomepageUtils.isUserProfileComplete()) {
                                jsonObject.put("is_verified", "1");
                            }
                            jsonObject.put("searchReferrer", searchReferrer);
                            HomepageUtils.logSmsLink(jsonObject);
                        } catch (Exception e) {
                        }
                        shareToWhatsApp(whatsAppObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached tree keeps the existing listeners and pager state instead of
        // binding everything again.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.activity_fullimage_viewer_new, container, false);

        // --- Header ---
        backButton = rootView.findViewById(R.id.back_btn);
        shareButton = rootView.findViewById(R.id.share_btn);
        downloadButton = rootView.findViewById(R.id.download_btn);
        prevButton = rootView.findViewById(R.id.btnPrev);
        nextButton = rootView.findViewById(R.id.btnNext);
        // When "openImageViewer" is set, the back button reopens ImageViewerActivity with this
        // product's arguments and isFromPdf true before refreshActivity runs; otherwise it only
        // calls refreshActivity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getArguments() != null && getArguments().getBoolean("openImageViewer", false)) {
                        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                        intent.putExtra("productname", getArguments().getString("productname", ""));
                        intent.putExtra("pid", getArguments().getString("pid", ""));
                        intent.putExtra("name", getArguments().getString("name", ""));
                        intent.putExtra("area", getArguments().getString("area", ""));
                        intent.putExtra("doc_id", getArguments().getString("docid", ""));
                        intent.putExtra("city", getArguments().getString("city", ""));
                        intent.putExtra("vendorJSON", getArguments().getString("vendorJSON", ""));
                        intent.putExtra("new_catelog", 1);
                        intent.putExtra("isFromPdf", true);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                        VectorApp.getInstance().refreshActivity(getActivity());
                    } else {
                        VectorApp.getInstance().refreshActivity(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pageCounter = rootView.findViewById(R.id.item_count);

        // --- Image Pager ---
        imagePager = rootView.findViewById(R.id.viewpager);
        priceView = rootView.findViewById(R.id.productPriceView);
        callButtonLayout = rootView.findViewById(R.id.call_layout);
        callIcon = rootView.findViewById(R.id.iv_callIcon);
        footerLayout = rootView.findViewById(R.id.footer_layout);
        productNameView = rootView.findViewById(R.id.pname);
        callButtonText = rootView.findViewById(R.id.call_btn_txt);
        rfqButtonText = rootView.findViewById(R.id.tvRFQ);
        chatButtonText = rootView.findViewById(R.id.whatsapp_btn_txt);
        footerCard = rootView.findViewById(R.id.ll_footer);
        callCard = rootView.findViewById(R.id.call_btn);
        rfqCard = rootView.findViewById(R.id.rfq_btn);
        chatCard = rootView.findViewById(R.id.whatsapp_btn);
        RelativeLayout headProductLayout = rootView.findViewById(R.id.head_product_layout);
        // Each argument replaces its field default only when non-blank; all are read in one try,
        // so a failure stops the copying of any later fields.
        if (getArguments() != null) {
            try {
                if (getArguments().getString("bd") != null && getArguments().getString("bd").length() > 0) {
                    bdFlag = getArguments().getString("bd");
                }
            } catch (Exception e) {
            }
            try {
                if (getArguments().getString("vendorJSON") != null && getArguments().getString("vendorJSON").trim().length() > 0) {
                    try {
                        vendorJson = new JSONObject(getArguments().getString("vendorJSON"));
                        String dewwqd = "data00 " + vendorJson;
                        // If "vendorJSON" is not valid JSON, vendorJson stays null, companyInfo
                        // stays empty and no footer is rendered below.
                        companyInfo = parseCompanyInfo(vendorJson.optJSONObject("compInfo"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (getArguments().getString("docid") != null && getArguments().getString("docid").trim().length() > 0) {
                    docId = getArguments().getString("docid");

                }
                if (getArguments().getString("name") != null && getArguments().getString("name").trim().length() > 0) {
                    companyName = getArguments().getString("name");
                }
                if (getArguments().getString("askmobile") != null && getArguments().getString("askmobile").trim().length() > 0) {
                    askMobile = getArguments().getString("askmobile");
                }
                if (getArguments().getString("smslink") != null && getArguments().getString("smslink").trim().length() > 0) {
                    smsLink = getArguments().getString("smslink");

                }
                if (getArguments().getString("vendorCity") != null && getArguments().getString("vendorCity").trim().length() > 0) {
                    vendorCity = getArguments().getString("vendorCity");

                }
                if (getArguments().getString("vendorArea") != null && getArguments().getString("vendorArea").trim().length() > 0) {
                    vendorArea = getArguments().getString("vendorArea");
                }
                if (getArguments().getString("vendorPaidStatus") != null && getArguments().getString("vendorPaidStatus").trim().length() > 0) {
                    paidStatus = getArguments().getString("vendorPaidStatus");
                }
                if (getArguments().getString("national_catid") != null && getArguments().getString("national_catid").trim().length() > 0) {
                    nationalCatId = getArguments().getString("national_catid");
                }
                if (getArguments().getString("searchId") != null && getArguments().getString("searchId").trim().length() > 0) {
                    searchId = getArguments().getString("searchId");
                }
                if (getArguments().getString("searchRef") != null && getArguments().getString("searchRef").trim().length() > 0) {
                    searchReferrer = getArguments().getString("searchRef");
                }
                // The flags are copied only when true, so their false defaults stand otherwise.
                if (getArguments().getBoolean("isFromPdf", false)) {
                    fromPdf = getArguments().getBoolean("isFromPdf", false);
                }
                if (getArguments().getBoolean("fromPimage", false)) {
                    fromPimage = getArguments().getBoolean("fromPimage", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The footer is rendered before setupProductView, using the companyInfo and the fields
        // that were just filled.
        if (vendorJson != null) {
            renderFooter(vendorJson);
        }

        // The share button logs a lead and an analytics event, catalogue or single image depending
        // on fromPdf, then requests permission; the actual share runs only with permission.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LeadsTracker.getInstance().sendLead("top_share", DeepLinkRouter.b2bGalleryTag, companyInfo.getCompanyId(), companyInfo.getAddress(), searchId, companyInfo.getAreaName(), companyInfo.getTitle(), companyInfo.getCityName(), "", searchReferrer, 0);
                } catch (Exception e) {

                }
                try {
                    if (fromPdf) {
                        AnalyticsTracker.getInstance().track("b2bsfdtlpg", "share_main_catalogue");
                    } else {
                        AnalyticsTracker.getInstance().track("b2bsfdtlpg", "img_share");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    checkSharePermission();
                } catch (Exception e) {
                }
            }
        });
        // Runs after the arguments are copied, because setupProductView reads fromPdf to decide
        // the initial scroll.
        setupProductView();
        // The arrows and download get listeners only in PDF mode; fromPimage hides the arrows but
        // still attaches their listeners.
        if (fromPdf) {
            if (fromPimage){
                prevButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
            prevButton.setOnClickListener(view -> showPreviousImage(view));
            nextButton.setOnClickListener(view -> showNextImage(view));
            downloadButton.setOnClickListener(view -> downloadCatalogue(view));
        }
        return rootView;
    }

    /**
     * ViewPager PagerAdapter that loads ShareImageFragment for each page.
     */
    class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is read from the field each time, so it always matches the current
            // imageUrls list.
            return imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its URL under "imagedata" and its index under "position".
            Fragment fragment = new ShareImageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("imagedata", imageUrls.get(position));
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes a notifyDataSetChanged rebuild every page instead of reusing
            // existing fragments.
            return POSITION_NONE;
        }
    }

    /**
     * Handles the share (9999) and save (88) permission answers: a grant retries the action, a
     * permanent denial shows the settings dialog with code 308, and a plain denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<Integer[], String> permsRequestCode = new HashMap<Integer[], String>();
        if (requestCode == 9999) {
            if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(ProductGalleryFragment.this)) {
                shareCurrentImage();
            } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(ProductGalleryFragment.this)) {

                AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), "Your Storage permission is disable for Sample App, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 308, null);
            }
        } else if (requestCode == 88) {
            if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(ProductGalleryFragment.this)) {
                refreshCurrentItem();
            } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(ProductGalleryFragment.this)) {
                AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), "Your Storage permission is disable for Sample App, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 308, null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void onResponseSuccess(JSONObject data, String requestTag, LinkedHashMap<String, String> mPassedHeader) {
        // Only the share-URL tag is handled; a reply with a non-empty results object is stored,
        // and only then is the share retried.
        if (requestTag.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE_WHATSAPP)) {
            if (data != null && data.length() > 0 && data.optJSONObject("results") != null && data.optJSONObject("results").length() > 0) {
                responseJson = data;
                shareToWhatsApp(whatsAppObject);
            }
        }
    }

    @Override
    public void onResponseFailure(String requestTag) {

    }
    /**
     * When hosted by HomeActivity or DefaultSearchTabActivity it sends a true visibility event
     * here, and onStop sends the matching false event, keeping the two paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if(getActivity()!=null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity){
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            }else if(getActivity()!=null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity){
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if(getActivity()!=null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity){
                EventBus.getDefault().post(new HomeVisibilityEvent(false));
            }else if(getActivity()!=null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity){
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }
        }catch (Exception e){

        }
    }
}

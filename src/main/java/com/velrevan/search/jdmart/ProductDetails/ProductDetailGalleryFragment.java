/*
 * Shows a full-screen, swipeable gallery of product images for a B2B product page, with a footer
 * of call, chat, best-price and buy-online buttons. onCreateView copies the fragment arguments
 * into shared fields such as docId, city, area, footerInfo and vendor. It then calls bindFooter to
 * lay out and wire the buttons, and bindProductDetails to fill the name, price and image pager.
 * Each tap goes to startCall, openChat, requestBestPrice or the buy-online flow. Chats and
 * purchases started before login are saved in chatPayload and VERIFICATIONOBJ and resumed in
 * onActivityResult. WhatsApp links may first need a share-URL round trip through sendShareInsert
 * and onResponseSuccess.
 */
package com.velrevan.search.jdmart.ProductDetails;

import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartBase;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.ProductDetails.model.BannerModel;
import com.velrevan.search.jdmart.ProductDetails.model.FooterInfo;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailPriceModel;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.LogUtil;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import java.io.Serializable;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.webview.JdWebClient;

/**
 * Implements ResponseListener so that sendShareInsert can pass this fragment as its callback.
 * onResponseSuccess acts only on the WhatsApp share-URL request type, and onResponseFailure does
 * nothing. The inflated view is kept in rootView, so the bindings made in onCreateView run once
 * per fragment instance.
 */
public class ProductDetailGalleryFragment extends Fragment implements ResponseListener {
    /**
     * Cached inflated layout. When it is non-null, onCreateView returns it as it is, so the
     * arguments are not read again and the listeners are not attached twice.
     */
    private View rootView = null;

    private TextView pageCounter;
    private ViewPager imagePager;
    /**
     * Number of images left after video entries are removed. It is the total in the "n/total"
     * counter and stays 0 when no imgSet argument is given.
     */
    private int imageCount = 0;
    /**
     * Zero-based position shown by the counter; only updatePageIndicator writes it.
     */
    public int currentPage = 0;
    private TextView priceText;
    private TextView productNameText;
    private String docId = "";
    private String companyName = "";
    /**
     * Defaults to "0" and is replaced by the askmobile argument when that is non-blank. Only the
     * exact string "1" makes buildCallParams add ask_mobile.
     */
    public String askMobile = "0";
    /**
     * Set first from the smslink argument, then overwritten in bindFooter by the footer's
     * SMS/email link. The footer value wins whenever footer data exists, even when that value is
     * null.
     */
    public String smsLink = "";
    /**
     * Defaults to "0" when the paidstatus argument is missing or blank.
     */
    public String paidStatus = "0";
    public String city = "";
    public String area = "";
    private LinearLayout firstButtonLayout;
    private LinearLayout secondButtonLayout;
    private TextView secondButtonText;
    private LinearLayout buttonsLayout;
    private CardView footerCard;
    private CardView firstButtonCard;
    private AppCompatImageView firstButtonIcon;
    private TextView firstButtonText;
    private AppCompatImageView closeIcon;
    private AppCompatImageView shareIcon;
    private LinearLayout buyOnlineLayout;
    private CardView buyOnlineCard;
    private TextView buyOnlineText;
    private AppCompatImageView buyOnlineIcon;
    private CardView secondButtonCard;
    private AppCompatImageView secondButtonIcon;
    private LinearLayout thirdButtonLayout;
    private CardView thirdButtonCard;
    private AppCompatImageView thirdButtonIcon;
    private TextView thirdButtonText;

    /**
     * Footer data from the footerInfo argument. openChat, onResponseSuccess and onActivityResult
     * read through it without a null check, so those paths rely on the argument having been
     * supplied.
     */
    private FooterInfo footerInfo;
    /**
     * Index in the filtered bannerList of the image to open first, and later of the current page.
     * It starts at 0, so a missing or unmatched currenturl opens the first image.
     */
    private int selectedIndex = 0;
    /**
     * Replaced in bindProductDetails by the imgSet list with videos removed. GalleryPagerAdapter
     * reads its size and items directly, so it must hold the filtered list before setAdapter runs.
     */
    private ArrayList<BannerModel> bannerList = new ArrayList<>();
    private int scrollState;
    /**
     * productDetail, productAdapterModel and vendor come from the arguments and stay null when
     * absent. The analytics helpers swallow the exceptions this causes, but the call and share
     * paths need them to be present.
     */
    private ProductDetailModel productDetail;
    private ProductDetailAdapterModel productAdapterModel;
    private ResultPageData vendor;
    /**
     * The share-URL response. openWhatsApp needs it with a non-empty results object before it
     * builds the WhatsApp link; otherwise it asks sendShareInsert to fetch it first.
     */
    private JSONObject resultJson;
    /**
     * Message-popup data kept by bindFooter when the popup has button text. onActivityResult uses
     * it to open WhatsApp when no chatPayload was saved.
     */
    private FooterInfo.Msgpop messagePop;
    /**
     * Passed on as image_path to the order-summary fragment; it stays empty unless the imagePath
     * argument is non-blank.
     */
    String imagePath = "";
    private View contentView;

    /**
     * Records a lead through LeadsTracker using the B2B PDP source, the shared city and area, and
     * productDetail's search id, referral and common event data; empty strings and 0 fill the
     * other positions. A null productDetail or any tracker error is only logged, so the tap still
     * goes on to its call, chat or price action.
     */
    private void trackCallLead(final String callType) {
        try {
            JdMartUtils.log("calltracker called=>");
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            JdMartUtils.log("search id banner=>" + productDetail.getSearchId() + " " + productDetail.getSearchReferel());
            leadsTracker.sendNewLeadsCallWithTrd(callType, DeepLinkRouter.b2bPdpSource, city, area, productDetail.getSearchId(), "", "",productDetail.getSearchReferel(), 0, productDetail.getCommonEventData());
        } catch (Exception e) {
            JdMartUtils.log("exception=>" + e.getMessage());
        }
    }

    // Firebase
    private void logMenuClick(String menuName) {
        // Every menu click is tagged with page_type b2b_pdp_gallery and the given menu_name, for
        // example "cross" from the close icon or "share" from the share icon, and sent as a
        // menu_click event.
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "b2b_pdp_gallery");
        bundle.putString("menu_name", menuName);
        JdMartUtils.log("Firebase Click:: Description::" + bundle);
        AnalyticsEvents.trackEvent("menu_click", bundle);

    }

    /**
     * Sets selectedIndex to the first position whose image URL equals the currenturl argument's
     * URL, ignoring case. For a list a.jpg, B.JPG, c.jpg and a currenturl of b.jpg, the index
     * becomes 1. Entries with blank URLs are skipped, and with no match selectedIndex keeps its
     * earlier value. Run it on the list after removeVideoBanners, because the index is used
     * directly as the pager position.
     */
    private void findSelectedBanner(ArrayList<BannerModel> bannerList) {
        try {
            if (getArguments() != null && getArguments().getSerializable("currenturl") != null) {
                BannerModel currentImage = (BannerModel) getArguments().getSerializable("currenturl");
                if (currentImage != null && currentImage.getImageurl() != null && currentImage.getImageurl().trim().length() > 0) {
                    if (bannerList != null && bannerList.size() > 0) {
                        for (int i = 0; i < bannerList.size(); i++) {
                            BannerModel bannerModel = bannerList.get(i);
                            if (bannerModel != null && bannerModel.getImageurl() != null && bannerModel.getImageurl().trim().length() > 0 && bannerModel.getImageurl().equalsIgnoreCase(currentImage.getImageurl())) {
                                selectedIndex = i;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failed cast or lookup falls back to the first image rather than a partial search
            // result.
            selectedIndex = 0;
            e.printStackTrace();
        }
    }

    /**
     * Reduces the footer data to a layout code for bindFooter: 0 no buttons, 1 call and best
     * price, 2 call only, 3 best price only, 4 buy online. Each button text is read in its own
     * try, so a missing branch of the model leaves that one text empty instead of stopping the
     * other reads.
     */
    private int getFooterState(com.velrevan.search.jdmart.ProductDetails.model.FooterInfo footerInfo3) {

        if (footerInfo3 != null) {
            String callText = "";
            String bestprice = "";
            String buyText = "";

            try {
                // The call text stays empty when the call info, or its button text, is absent or
                // empty.
                String ss = footerInfo3.getResults().getCallInfo().getBtntxt();
                if (ss != null && ss.length() > 0)
                callText = footerInfo3.getResults().getCallInfo().getBtntxt();

            } catch (Exception e) {

            }

            try {
                String se = footerInfo3.getResults().getRfqInfo().getBtntxt();
                if (se != null && se.length() > 0)
                    bestprice = footerInfo3.getResults().getRfqInfo().getBtntxt();

            } catch (Exception e) {
            }

            try {
                // buyText is filled only when the buy-online entry has both a button text and a
                // button value, and that value is not "0" in any case; a btnval of "0" therefore
                // rules out state 4. The text stored comes from the RFQ entry's button text.
                if (footerInfo3.getResults().getBuyOnline().getBtntxt() != null && footerInfo3.getResults().getBuyOnline().getBtntxt().length() > 0
                        && footerInfo3.getResults().getBuyOnline().getBtnval() != null && footerInfo3.getResults().getBuyOnline().getBtnval().length() > 0
                        && !footerInfo3.getResults().getBuyOnline().getBtnval().equalsIgnoreCase("0")) {
                    String s = footerInfo3.getResults().getBuyOnline().getBtntxt();
                    if (s != null && s.length() > 0)
                        buyText = footerInfo3.getResults().getRfqInfo().getBtntxt();
                }
            } catch (Exception e) {
            }

            try {

                String chk="footer info 1234 calltext===="+callText+"bestPricetext==="+bestprice;
                // The tests run in priority order: buy online first, then call plus best price.
                // Call text "Call" with best-price text "Get Best Price" and no buy online gives
                // 1. Empty call text with a best-price text gives 3, and both empty gives 0. Once
                // the first two tests fail, the outer else-if is always true, so the nested tests
                // settle 0, 2 or 3.
                if (bestprice.length() > 0 && buyText.length() > 0) {
                    //buy online
                    return 4;
                }
                else if (callText.length() > 0 && bestprice.length() > 0) {
                    // call and get best price
                    return 1;
                } else if (callText.equalsIgnoreCase("") || bestprice.equalsIgnoreCase("")) {
                    if (callText.equalsIgnoreCase("") && bestprice.equalsIgnoreCase("")) {
                        // visible none of both .
                        return 0;
                    } else if (!callText.equalsIgnoreCase("")) {
                        // visible only call
                        return 2;
                    } else if (!bestprice.equalsIgnoreCase("")) {
                        // visible only get best price
                        return 3;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Reached for a null footer or when an exception escapes the checks; both cases hide the
        // whole footer.
        return 0;

    }

    /**
     * Logs the chat tap, then opens chat directly for a user with a complete profile. Otherwise it
     * saves the chat context in chatPayload and sends the user to LoginActivity. A msgpop chat
     * value equal to "chatUrl" in any case picks the user-message flow in openUserMessage; any
     * other value goes to openChatFallback. The paidStatus parameter hides the field of the same
     * name, and the parameter is what gets forwarded.
     */
    private void openChat(String paidStatus) {
        logImageViewerEvent("chat");

        try {
            AnalyticsTracker.getInstance().trackClick("catlg", "chat_b2b");
            logCtaEvent("chat");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (HomepageUtils.isUserProfileComplete()) {

            if (footerInfo.getResults().getMsgpop().getChat() != null && "chatUrl".equalsIgnoreCase(footerInfo.getResults().getMsgpop().getChat())) {
                openUserMessage(footerInfo, docId, companyName, paidStatus, city, area, askMobile, getArguments().getString("callalocation"));

            } else {
                openChatFallback(footerInfo, docId, companyName, paidStatus, city, area, askMobile, getArguments().getString("callalocation"));
            }
        } else {
            try {
                // chatPayload holds the values the direct path would have passed, so
                // onActivityResult can replay openUserMessage or openChatFallback after login.
                // Nothing here clears it later.
                chatPayload = new JSONObject();
                chatPayload.put("docid", docId);
                chatPayload.put("city", city);
                chatPayload.put("area", area);
                chatPayload.put("name", companyName);
                chatPayload.put("paidStatus", paidStatus);
                chatPayload.put("askmobile", askMobile);
                chatPayload.put("callalocation", getArguments().getString("callalocation"));
                Intent i = new Intent(getActivity(), LoginActivity.class);
                JSONObject jsonObject = new JSONObject();


                    // calledFrom tells onActivityResult which chat route to resume: chat_url for
                    // the user-message flow, whats_app for the fallback.
                    if (footerInfo.getResults().getMsgpop().getChat() != null && "chatUrl".equalsIgnoreCase(footerInfo.getResults().getMsgpop().getChat())) {
                        jsonObject.put("calledFrom", "chat_url");
                    } else {
                        jsonObject.put("calledFrom", "whats_app");
                    }

                jsonObject.put("hidegooglefacebooklogin", true);
                i.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                // Starts the login through the activity's startActivityForResult with request code
                // 100, so the result goes to the activity. This fragment's onActivityResult sees
                // it only if the activity passes it on. Any exception in this block, such as from
                // a null footerInfo, drops the login step silently.
                getActivity().startActivityForResult(i, 100);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Shares at once when the storage permission helper returns true; otherwise the share can only
     * resume from onRequestPermissionsResult.
     */
    private void checkPermissionAndShare() {
        try {
            if (AndroidMPermissionSupport.requestStoragePermissionsForFragment(ProductDetailGalleryFragment.this)) {
                shareImage();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Places a call for one button value. If the callalocation argument is non-blank, everything
     * is packed into a CallRequest for DeepLinkRouter.placeCall. Otherwise the numbers in btnval
     * are collected: exactly one is dialled directly, several are offered as a list. A null btnval
     * or one with no numbers does nothing after the analytics event. getArguments() is read
     * without a null check, so arguments must be present.
     */
    private void startCall(FooterInfo.Btnval btnval, Activity activity, String paidStatus, String docId, String companyName, String askMobile) {
        logImageViewerEvent("call");
        try {
            new JSONObject().put("disablepause", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getArguments().getString("callalocation") != null && getArguments().getString("callalocation").trim().length() > 0)
        {
            CallRequest callRequest;
            callRequest = new CallRequest();
            try {
                // btnval becomes an ActionInfo by writing it to JSON and reading it back with the
                // same formParams converter, so only fields whose JSON names match carry over. If
                // the conversion fails, the action info is left unset and the call still goes
                // ahead.
                String str = VectorApp.getInstance().formParams.toJson(btnval);
                callRequest.setActionInfo(VectorApp.getInstance().formParams.fromJson(str, ActionInfo.class));
            } catch(Exception e) {
            }
            callRequest.setDocId(docId);
            callRequest.setCompanyName(companyName);
            callRequest.setPaidStatus(paidStatus);
            // vendor is read without a check; a null vendor makes startCall throw to its caller,
            // and the click listener's catch prints it.
            callRequest.setSearchId(vendor.getSearchId());
            callRequest.setPageName("b2b_pdp");
            callRequest.setLeadType("call");
            callRequest.setPosition("gallery_call");
            callRequest.setAskMobile(askMobile);
            callRequest.setSmsLink(smsLink);
            callRequest.setFromPage("pdetail");
            try{EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "call")); } catch (Exception e) {}

            // bd is "1" when the isFromResult argument is true and "2" otherwise; buildCallParams,
            // buildCallMap and openChatFallback use the same rule.
            if (getArguments() != null && getArguments().getBoolean("isFromResult", false)) {
                callRequest.setBd("1");
            } else {
                callRequest.setBd("2");
            }

            DeepLinkRouter.getInstance().placeCall(getArguments().getString("callalocation"),callRequest,activity);

        } else {

            if (btnval != null) {
                ArrayList<PhoneNumberData> numbers = new ArrayList<>();
                // Numbers are gathered in a fixed order: getT entries tagged tollFreeType, getL as
                // contactType, getM as mobileType and getV as vNumberType. In the single-number
                // branch, numbers.get(0) is whichever of these was non-empty. Each value is split
                // on commas and blank pieces are dropped, so "111, ,222" gives two entries, not
                // three.
                if (btnval.getT() != null && btnval.getT().trim().length() > 0) {
                    String torlfree[] = btnval.getT().split(",");
                    if (torlfree != null && torlfree.length > 0) {
                        for (String aTorlfree : torlfree) {
                            if (aTorlfree.trim().length() > 0) {
                                PhoneNumberData data = new PhoneNumberData();
                                // PhoneNumberData fields are used crosswise here: extra holds the
                                // dialled number, name holds docId and number holds companyName.
                                // The single-number branch reads them back the same way for
                                // contractid and companyName, so any change must be made on both
                                // sides.
                                data.setExtra(aTorlfree);
                                data.setRegion(PhoneNumberData.tollFreeType);
                                data.setName(docId);
                                data.setNumber(companyName);
                                numbers.add(data);
                            }
                        }
                    }
                }
                if (btnval.getL() != null && btnval.getL().trim().length() > 0) {
                    String landline[] = btnval.getL().split(",");
                    if (landline != null && landline.length > 0) {
                        for (String aLandline : landline) {
                            if (aLandline.trim().length() > 0) {
                                PhoneNumberData data = new PhoneNumberData();
                                data.setExtra(aLandline);
                                data.setRegion(PhoneNumberData.contactType);
                                data.setName(docId);
                                data.setNumber(companyName);
                                numbers.add(data);
                            }
                        }
                    }
                }
                if (btnval.getM() != null && btnval.getM().trim().length() > 0) {
                    String mobile[] = btnval.getM().split(",");
                    if (mobile != null && mobile.length > 0) {
                        for (String aMobile : mobile) {
                            if (aMobile.trim().length() > 0) {
                                PhoneNumberData data = new PhoneNumberData();
                                data.setExtra(aMobile);
                                data.setRegion(PhoneNumberData.mobileType);
                                data.setName(docId);
                                data.setNumber(companyName);
                                numbers.add(data);
                            }
                        }
                    }
                }
                if (btnval.getV() != null && btnval.getV().trim().length() > 0) {
                    String vnumber[] = btnval.getV().split(",");
                    if (vnumber != null && vnumber.length > 0) {
                        for (String aVnumber : vnumber) {
                            if (aVnumber.trim().length() > 0) {
                                PhoneNumberData data = new PhoneNumberData();
                                data.setExtra(aVnumber);
                                data.setRegion(PhoneNumberData.vNumberType);
                                data.setName(docId);
                                data.setNumber(companyName);
                                numbers.add(data);
                            }
                        }
                    }
                }

                // Exactly one number is dialled at once through LeadsTracker.callNumber and then
                // reported to the call API. Two or more open the number list instead, and none
                // leaves the tap with no effect.
                if (numbers.size() == 1) {
                    try {
                        AnalyticsTracker.getInstance().trackClick("b2bsfdtlpg", "image_call");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try{EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "call")); } catch (Exception e) {}
                    LeadsTracker.getInstance().callNumber(activity, numbers.get(0).getExtra());
                    try {

                        // Call report fields are inserted in this order and sent as they are.
                        // vnumber is "1" and calltype "vn" only for a vNumberType entry; every
                        // other region gives "0" and "an".
                        LinkedHashMap<String, String> calldata = new LinkedHashMap<>();

                        calldata.put("frmpg", "pdetail");
                        calldata.put("ll", "pdetail");
                        calldata.put("contractid", numbers.get(0).getName());
                        calldata.put("companyName", numbers.get(0).getNumber());
                        calldata.put("phoneNo", numbers.get(0).getExtra());
                        calldata.put("b2b", "1");
                        calldata.put("vid", "311");
                        calldata.put("vnumber", !numbers.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "0" : "1");

                        if (numbers.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            calldata.put("calltype", "vn");
                        } else {
                            calldata.put("calltype", "an");
                        }

                        calldata.put("pagename", "b2b_pdp");
                        calldata.put("leadtype", "call");
                        calldata.put("position", "gallery_call");
                        calldata.put("search_id", vendor.getSearchId());
                        calldata.putAll(calldata);
                        // The result goes to CallApiClient's own listener under CALL_REQUEST_CODE.
                        // Any failure while building or sending is swallowed, so the call already
                        // placed is not affected.
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), calldata, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    } catch (Exception ex) {


                    }
                    // buildCallParams returns null only when building the JSON throws, so the SMS
                    // link is logged after almost every single-number call.
                    JSONObject jsonObject = buildCallParams(askMobile);

                    if (jsonObject != null && jsonObject.length() > 0) {
                        HomepageUtils.logSmsLink(jsonObject);
                    }


                } else if (numbers.size() > 0) {
                    try {
                        AnalyticsTracker.getInstance().trackClick("b2bsfdtlpg", "image_ number_list");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try{EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "number_list")); } catch (Exception e) {}

                    DisplayMetrics
                            dm = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    LinkedHashMap<String, String> temp = buildCallMap(paidStatus);
                    // showNumberList gets the number list, the JSON from buildCallParams and the
                    // map from buildCallMap. This fragment receives no callback about which number
                    // is chosen.
                    DeepLinkRouter.getInstance().showNumberList(numbers, activity, "image_call", "", buildCallParams(askMobile), temp);
                }

            }
        }
    }

    /**
     * Removes every entry with a non-blank video URL from the list it is given and returns that
     * same list object, so the caller's list changes in place. Removing through the iterator is
     * what allows items to be dropped during the walk without a ConcurrentModificationException.
     * Null entries and entries with blank video URLs stay; a null or empty list is returned as
     * given.
     */
    private ArrayList<BannerModel> removeVideoBanners(ArrayList<BannerModel> bannerList) {
        try {
            if (bannerList != null && bannerList.size() > 0) {
                Iterator<BannerModel> iterator = bannerList.iterator();
                while (iterator.hasNext()) {
                    BannerModel bannerModel = iterator.next();
                    if (bannerModel != null &&
                            bannerModel.getVideourl() != null
                            && bannerModel.getVideourl().trim().length() > 0) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bannerList;

    }

    /**
     * Fills the product name and price from the arguments. When a non-empty imgSet list exists, it
     * then prepares the pager in order: remove videos, find the start image, set the counter,
     * attach the page listener, attach the adapter and move to the start page. With no arguments
     * or no imgSet it returns early, leaving the pager without an adapter and the counter
     * untouched.
     */
    private void bindProductDetails() {
        try {
            if (getArguments() == null)
                return;

            // A blank productname leaves the layout's own text in place.
            if (getArguments().getString("productname", "").trim().length() > 0) {
                productNameText.setText(getArguments().getString("productname", ""));
            }

            try {
                if (getArguments().getSerializable("productprice") != null) {
                    ProductDetailPriceModel priceModel = (ProductDetailPriceModel) getArguments().getSerializable("productprice");
                    if (priceModel != null) {
                        priceText.setVisibility(View.VISIBLE);
                        // The price is node1 followed directly by node2 with no separator; for
                        // node1 "1,200" and node2 " / piece" it reads "1,200 / piece". A strike
                        // price, when present, is appended after two spaces.
                        SpannableStringBuilder totalPrice = new SpannableStringBuilder();
                        String firstNode = priceModel.getNode1();
                        String secondNode = priceModel.getNode2();
                        totalPrice.append(firstNode);
                        totalPrice.append(secondNode);
                        try {
                            if (priceModel.getStrikeprice() != null
                                    && priceModel.getStrikeprice().trim().length() > 0) {
                                // The strike price is struck through, bold, white and 13 dp
                                // converted to pixels. At a density of 2.0 that is 26 px; at 1.5
                                // it is 19, because the int cast truncates 19.5.
                                Spannable WordtoSpan = new SpannableString(priceModel.getStrikeprice());
                                WordtoSpan.setSpan(new StrikethroughSpan(), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                float pixelDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                                int sizeInDp = (int) (13 * pixelDensity);
                                WordtoSpan.setSpan(new AbsoluteSizeSpan(sizeInDp), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                WordtoSpan.setSpan(new FontSpan(Typeface.BOLD), 0, WordtoSpan.length(), 0);
                                WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white)), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                totalPrice.append("  ");
                                totalPrice.append(WordtoSpan);
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }

                        // This setText runs after the strike-price try, so a failure there still
                        // shows the base price.
                        priceText.setText(totalPrice);
                    }
                } else {
                    // Without a productprice argument the text is cleared, but priceText keeps its
                    // layout visibility.
                    priceText.setText("");
                }

            } catch (Exception ex) {
                // A failed cast or any other error clears the price instead of leaving a partial
                // string.
                priceText.setText("");
                ex.printStackTrace();

            }

            // No imgSet argument ends the method here, before any pager setup.
            if (getArguments().getParcelableArrayList("imgSet") == null) {
                return;
            }

            if (getArguments() != null && getArguments().getParcelableArrayList("imgSet") != null && getArguments().getParcelableArrayList("imgSet").size() > 0) {
                try {
                    // Order matters: videos are removed before the index search and the count, so
                    // selectedIndex, imageCount and the adapter all refer to the same filtered
                    // list. For example, five entries with the second one a video leave four
                    // images, and the first shows "1/4".
                    bannerList = getArguments().getParcelableArrayList("imgSet");
                    bannerList = removeVideoBanners(bannerList);
                    findSelectedBanner(bannerList);
                    imageCount = bannerList.size();
                    // Shows the counter for the start image, for example "3/4" when selectedIndex
                    // is 2, before the pager has an adapter.
                    updatePageIndicator(selectedIndex);
                    // The listener is attached before setAdapter and setCurrentItem, so it is
                    // already in place when the pager moves to the start page.
                    imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // selectedIndex follows the visible page, so it and currentPage agree
                            // after each swipe.
                            selectedIndex = position;

                            // Firebase
                            Bundle bundle = new Bundle();
                            bundle.putString("page_type", "b2b_pdp_gallery");
                            // image_id counts from one ("Image 1" for position 0), while the swipe
                            // event name below uses the zero-based position ("image_swipe_0").
                            bundle.putString("image_id", "Image " + (selectedIndex + 1));
                            bundle.putString("product_name", productAdapterModel.getProductName());
                            bundle.putString("seller_name", vendor.getSellerName());
                            JdMartUtils.log("Firebase Click:: Image interaction::" + bundle);
                            AnalyticsEvents.trackEvent("image_interaction", bundle);

                            try {
                                LeadsTracker lt = LeadsTracker.getInstance();
                                lt.setTrackingData(vendor.getTrackingData());
                                String name ="image_swipe_"+position;
                                // Lead-tracking failures are swallowed so the counter update that
                                // follows still runs.
                                lt.trackEvent(name, DeepLinkRouter.b2bGalleryTag,city,area,vendor.getSearchId(),"","",vendor.getSearchReferrer(),0);
                            }
                            catch (Exception e)
                            {
                            }
                            updatePageIndicator(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            scrollState = state;
                        }
                    });
                    // getChildFragmentManager() is this fragment's own manager, so the page
                    // fragments are added as its children.
                    imagePager.setAdapter(new GalleryPagerAdapter(getChildFragmentManager()));
                    // Moves to the image that matched currenturl, or stays at 0 when none matched.
                    imagePager.setCurrentItem(selectedIndex);


                    // Firebase
                    Bundle bundle = new Bundle();
                    // The first-view event uses DeepLinkRouter.b2bPdpSource as page_type, while
                    // swipe events use the literal b2b_pdp_gallery; both count image_id from 1.
                    bundle.putString("page_type", DeepLinkRouter.b2bPdpSource);
                    bundle.putString("image_id", "Image " + (selectedIndex + 1));
                    bundle.putString("product_name", productAdapterModel.getProductName());
                    bundle.putString("seller_name", vendor.getSellerName());
                    JdMartUtils.log("Firebase Click:: Image interaction::" + bundle);
                    AnalyticsEvents.trackEvent("image_interaction", bundle);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Stores the zero-based position in currentPage and shows it one-based over imageCount, so
     * position 2 of 5 images reads "3/5". A null pageCounter or other failure is only printed.
     */
    private void updatePageIndicator(int currentPos) {
        try {
            currentPage = currentPos;
            int page = currentPage + 1;
            String viewpagerNum = page + "/" + imageCount;
            pageCounter.setText(viewpagerNum);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gets the page fragment for the current item through instantiateItem, which on a
     * FragmentStatePagerAdapter returns the existing fragment for that position or creates it. It
     * then asks that fragment to share the product using the shared city, company name, product id
     * and docId. The CTA and menu events are logged first. A null productAdapterModel makes the
     * share drop silently in the empty catch.
     */
    private void shareImage() {
        try {
            ProductImageFragment imageFragment = ((ProductImageFragment) imagePager
                    .getAdapter()
                    .instantiateItem(imagePager, imagePager.getCurrentItem()));
            if (imageFragment != null) {
                logCtaEvent("share");

                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                // This menu_click bundle carries only page_type, unlike logMenuClick, and the same
                // bundle is also passed to LeadsTracker.trackBundle.
                final Bundle bundle = new Bundle();
                bundle.putString("page_type", "b2b_pdp_gallery");
                AnalyticsEvents.trackEvent("menu_click", bundle);
                leadsTracker.trackBundle(bundle);

                imageFragment.shareProduct(city,companyName, productAdapterModel.getPid(),docId);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Chat context saved by openChat before it redirects to login. onActivityResult reads docid,
     * name, paidStatus, city, area, askmobile and callalocation from it. It stays null until a
     * user without a complete profile taps chat.
     */
    private JSONObject chatPayload = null;
    private void openWhatsApp(FooterInfo.Msgpop msgpop) {


        if (resultJson != null && resultJson.length() > 0 && resultJson.optJSONObject("results") != null && resultJson.optJSONObject("results").length() > 0) {

            String smsText = msgpop.getWpurl();

            try{EventBus.getDefault().post(new StringPair("b2bsfdtlpg","chat")); } catch (Exception e) {}

            try {

                // The placeholder is replaced by share_url from results.data. If data is missing
                // or empty, the placeholder stays in the text.
                if (smsText.contains("<short_url>")) {
                    JSONObject jsonObject = resultJson.optJSONObject("results").optJSONObject("data");
                    if (jsonObject != null && jsonObject.length() > 0) {
                        String share_text = jsonObject.optString("share_text");

                        smsText = smsText.replace("<short_url>", jsonObject.optString("share_url"));

                    }
                }
            }
            catch (Exception e)
            {

            }
            try {
                // Each key and value is URL-decoded and kept in insertion order in a
                // LinkedHashMap, so a repeated key keeps its first position but takes its last
                // value. A pair with no "=" makes substring throw, which abandons the rewrite and
                // leaves smsText as the original link. A text that is not a URL, or has no query,
                // ends the same way.
                if (smsText != null && smsText.trim().length() > 0) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    URL url = new URL(smsText);
                    String query = url.getQuery();
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        try {
                            // Before decoding, a % not followed by two hex digits becomes %25 and
                            // every + becomes %2B, so URLDecoder neither throws on the stray % nor
                            // turns + into a space. For example, text=50% off+more becomes
                            // text=50%25 off%2Bmore and decodes to "50% off+more".
                            pair = pair.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                            pair = pair.replaceAll("\\+", "%2B");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int idx = pair.indexOf("=");
                        String key, value;
                        key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                        value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                        map.put(key, value);
                    }

                    smsText = "whatsapp://send?";
                    int i = 0;

                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if (i == 0) {
                            smsText = smsText + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        } else {
                            smsText = smsText + "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
            }
            try {
                // parseUri with URI_ANDROID_APP_SCHEME builds the intent from the link. When
                // resolveActivity returns null, nothing is started and nothing is shown to the
                // user.
                Intent shareIntent = JdWebClient.toBrowsableIntent(Intent.parseUri(smsText, Intent.URI_ANDROID_APP_SCHEME));
                if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivity(shareIntent);
                }
            } catch (Exception e) {
            }
        } else {
            // With no usable share response the link is fetched first, and the visible result
            // arrives later through onResponseSuccess.
            sendShareInsert();
        }
    }

    /**
     * Logs the tap and opens the RFQ button value in the internal web view with tracking
     * parameters appended. The button text is appended raw after position=gallery_, so a btntxt of
     * "Get Best Price" gives position=gallery_Get Best Price. The footerInfo parameter hides the
     * field. A missing RFQ branch throws inside the inner try and nothing opens.
     */
    public void requestBestPrice(final FooterInfo footerInfo) {
        logImageViewerEvent("get_best_price");
        try {

            try {
                AnalyticsTracker.getInstance().trackClick("b2bsfdtlpg", "image_get_quotes");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "get best price")); } catch (Exception e) {}

            try {
                String temp = footerInfo.getResults().getRfqInfo().getBtnval() + "&pagename=b2b_pdp&leadtype=get_best_price&position=gallery_" + footerInfo.getResults().getRfqInfo().getBtntxt();
                HomepageUtils.launchInternalWebview(getActivity(), temp, "");
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
        }

    }

    /**
     * Loads vendor's tracking data into LeadsTracker, then sends a CTA event with vendor's search
     * id, code, title, seller name, category and referrer plus the shared city and area. A null
     * vendor or any tracker failure is swallowed, so callers need no guard.
     */
    public void logCtaEvent(String ctaName)
    {
        try
        {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setTrackingData(vendor.getTrackingData());
            leadsTracker.sendLeadClick(ctaName, DeepLinkRouter.b2bPdpSource, city, area, vendor.getSearchId(), vendor.getVendorCode(), vendor.getTitle(),
                    vendor.getSellerName(), vendor.getVendorCategory(),vendor.getSearchReferrer(),0);
        }
        catch (Exception e) {}
    }

    /**
     * Builds the JSON call context passed to HomepageUtils.logSmsLink and to the number list. Both
     * branches write the same fields; askMobile equal to exactly "1" only adds ask_mobile "1".
     * is_verified "1" appears only for a complete user profile. Returns null only when a put
     * throws.
     */
    public JSONObject buildCallParams(String askMobile) {
        try {
            if ("1".equals(askMobile)) {
                JSONObject json = new JSONObject();
                json.put("frmpg", "pdetail");
                json.put("ll", "pdetail");
                json.put("pagename", "b2b_pdp");
                json.put("leadtype", "call");
                json.put("position", "gallery_call");
                json.put("sms_email_link", smsLink);
                if (getArguments() != null && getArguments().getBoolean("isFromResult", false)) {
                    json.put("bd", "1");
                } else {
                    json.put("bd", "2");
                }
                if (HomepageUtils.isUserProfileComplete()) {
                    json.put("is_verified", "1");
                }
                json.put("ask_mobile", "1");
                return json;
            } else {
                JSONObject json = new JSONObject();
                json.put("frmpg", "pdetail");
                json.put("ll", "pdetail");
                json.put("pagename", "b2b_pdp");
                json.put("leadtype", "call");
                json.put("position", "gallery_call");
                json.put("sms_email_link", smsLink);
                if (getArguments() != null && getArguments().getBoolean("isFromResult", false)) {
                    json.put("bd", "1");
                } else {
                    json.put("bd", "2");
                }
                if (HomepageUtils.isUserProfileComplete()) {
                    json.put("is_verified", "1");
                }
                return json;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Builds the product's share URL and sends it with case=insert to the share API, with this
     * fragment as listener under SHARE_URL_REQUEST_CODE_WHATSAPP. The URL is shareBaseUrl, then
     * the city and a slash when city is non-blank, then the cleaned company name, /pid- and the
     * product id, then the docId part. The whole URL is passed through Uri.encode into the url
     * parameter.
     */
    public void sendShareInsert() {
        LinkedHashMap<String, String> sharedParams;
        String url;
        try {
            sharedParams = new LinkedHashMap<>();
            url = HomepageUtils.shareBaseUrl;
            if (city != null && city.trim().length() > 0) {
                if (city != null) {
                    url = url + city + "/";
                }
            }

            try {
                // Name cleaning turns & into U+0026 first, so the later & removal finds nothing,
                // and commas, slashes and backslashes are dropped. City Delhi, name "A&B, Co/",
                // pid 42 and docId 011P.7 give the base followed by Delhi/AU+0026B
                // Co/pid-42/011P-7?docid=011P.7.
                String name = companyName;
                if (name != null && name.contains("&")) {
                    name = name.replace("&", "U+0026");
                }
                try {
                    name = name.replace("&", "");
                    name = name.replace(",", "");
                    name = name.replace("/", "");
                    name = name.replace("\\", "");
                } catch (Exception e) {
                }
                url = url + name;
            } catch (Exception ignored) {
            }

            url = url + "/pid-" + productAdapterModel.getPid();


            // Dots in docId become dashes in the path segment, but the query keeps the original
            // value. With an empty docId both parts are left out and the URL ends at the product
            // id.
            if (docId != null && docId.length() > 0) {
                if (docId.contains(".")) {
                    url = url + "/" + docId.replace(".", "-");
                } else {
                    url = url + "/" + docId;
                }
                url = url + "?docid=" + docId;
            }

            sharedParams.put("case", "insert");
            // name is the stored user name, or empty when none is saved.
            sharedParams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            sharedParams.put("wap", "1");
            sharedParams.put("url", Uri.encode(url));
            JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(), sharedParams, ResultPageFragment.SHARE_URL_REQUEST_CODE_WHATSAPP, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a gallery CTA-click event with the tapped CTA name, productDetail's name and vendor's
     * vendor name; a null productDetail or vendor drops the event silently. startCall, openChat
     * and requestBestPrice call this first, so the event is logged even when the action itself
     * then fails.
     */
    public void logImageViewerEvent(String ctaName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsEvents.getPageType(), "b2b_pdp_gallery");
            bundle.putString("cta_name", ctaName);
            bundle.putString("product_name", productDetail.getName());
            bundle.putString("seller_name", vendor.getVendorName());
            LogUtil.debug("Firebase Click:: Image viewer" + bundle);
            AnalyticsEvents.trackEvent(AnalyticsEvents.getCtaClick(), bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Flat map of call context for the number list in startCall. ll is put twice with the same
     * value; in a LinkedHashMap the second put keeps the key's first position, so the order starts
     * ll, pstatus, bd, search_id, frmpg. city, name and concode come from stored preferences, with
     * concode defaulting to "+91". A null vendor makes this throw back into startCall.
     */
    public LinkedHashMap<String, String> buildCallMap(String paidStatus) {
        LinkedHashMap<String, String> calldata = new LinkedHashMap<>();
        calldata.put("ll", "pdetail");
        calldata.put("pstatus", paidStatus);
        if (getArguments() != null && getArguments().getBoolean("isFromResult", false)) {
            calldata.put("bd", "1");
        } else {
            calldata.put("bd", "2");
        }
        calldata.put("search_id", vendor.getSearchId());
        calldata.put("frmpg", "pdetail");
        calldata.put("ll", "pdetail");
        calldata.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        calldata.put("wap", "1");
        calldata.put("isdcode", "isdcode");
        calldata.put("mobtyp", "2");
        calldata.put("source", "2");
        calldata.put("native", "1");
        calldata.put("version", "1309");
        calldata.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        calldata.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        return calldata;
    }

    /**
     * Shows a progress dialog and requests user-message params for docid with source=1. On a
     * non-empty result it opens InternalWebview on the returned params. Both a failed request and
     * an empty result fall back to openChatFallback. The dialog is cancelled first in both
     * callbacks of the listener passed to enqueue.
     */
    public void openUserMessage(final FooterInfo footerInfo, final String docId, final String companyName, final String paidStatus, final String city, final String area, final String askMobile, final String callalocation) {
        try {
            final Dialog dialog = DialogUtils.createProgressDialog(getActivity(), "", true);
            dialog.show();

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("url", "docid=" + docId + "&source=1");

            HomepageUtils.createUserMsgApi().postUserMessage(map).enqueue(new Callback<JSONObject>() {
                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    try {
                        dialog.cancel();
                        openChatFallback(footerInfo, docId, companyName, paidStatus, city, area, askMobile, callalocation);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    try {
                        dialog.cancel();
                        // The result string from body() is used twice. The url extra keeps the
                        // hide_header flag, while originalUrl is the same text with
                        // &hide_header=1, every ? and every & removed. For a result of abc, url
                        // ends in ?params=abc&hide_header=1 and originalUrl ends in params=abc.
                        if (response.body() != null && response.body().optString("result", "").trim().length() > 0) {
                            String originalUrl = "https://usermsg.example/?params=" + response.body().optString("result", "") + "&hide_header=1";
                            Intent i = new Intent(getActivity(), InternalWebview.class);
                            originalUrl = originalUrl.replace("&hide_header=1", "").replace("?&hide_header=1", "").replace("?", "").replace("&", "");
                            i.putExtra("originalUrl", originalUrl);
                            i.putExtra("url", "https://usermsg.example/?params=" + response.body().optString("result", "") + "&hide_header=1");
                            i.putExtra("header", "header");

                            try {
                                // NEW_TASK is set and the slide transition requested before
                                // startActivity; if either step throws, the web view still opens
                                // without them.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.hold);
                            } catch (Exception ex) {
                            }

                            getActivity().startActivity(i);
                        }
                        else {
                            openChatFallback(footerInfo, docId, companyName, paidStatus, city, area, askMobile, callalocation);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });


        } catch (Exception e) {
        }
    }

    /**
     * Logs the chat lead context through HomepageUtils.logSmsLink, then opens WhatsApp from the
     * footer's message popup. The JSON uses leadtype whatsapp and position gallery_chat, and adds
     * ncatid only when productDetail has a national category id. bd and is_verified follow the
     * usual rules. A failure while building the log is swallowed so openWhatsApp still runs.
     */
    public void openChatFallback(final FooterInfo footerInfo, final String docId, final String companyName, final String paidStatus, final String city, final String area, final String askMobile, final String callalocation) {

        try {
            JSONObject json = new JSONObject();
            try {
                json.put("frmpg", "pdetail");
                json.put("ll", "pdetail");
                json.put("magicname", "bdchat");
                json.put("paidstatus", paidStatus);
                json.put("search", companyName);
                json.put("docid", docId);
                json.put("did", docId);
                json.put("pagename", "b2b_pdp");
                json.put("leadtype", "whatsapp");
                json.put("position", "gallery_chat");

                if (productDetail != null && productDetail.getNationalCatid() != null) {
                    json.put("ncatid", productDetail.getNationalCatid());
                }

                if (getArguments() != null && getArguments().getBoolean("isFromResult", false)) {
                    json.put("bd", "1");
                } else {
                    json.put("bd", "2");
                }
                json.put("b2b", "1");
                json.put("city", city);
                json.put("area", area);
                if (HomepageUtils.isUserProfileComplete()) {
                    json.put("is_verified", "1");
                }
                HomepageUtils.logSmsLink(json);
            } catch (Exception e) {
            }
            // fails without a message popup, so WhatsApp is only opened when one exists
            String message = "messagepop====" + footerInfo.getResults().getMsgpop().getWpurl();

            openWhatsApp(footerInfo.getResults().getMsgpop());


        } catch (Exception ex) {

        }
    }

    /**
     * Lays out and wires the footer buttons once from footerInfo, whose parameter hides the field.
     * It copies the SMS/email link into smsLink, sets the chat card's visibility, and picks a
     * state with getFooterState. For that state it shows or hides cards, applies weights, colours,
     * texts and icons from txnButtons, and attaches click listeners. Most steps sit in their own
     * try, so a missing index or bad value skips only that block.
     */
    public void bindFooter(final FooterInfo footerInfo, final String docId, final String companyName, final String paidStatus, final String city, final String area, final String askMobile) {
        try {
            if (footerInfo != null && footerInfo.getResults() != null) {

                smsLink = footerInfo.getResults().getSmsemaillink();


                // The chat card is found by checking txnButtons 0, 1 and 2 for the label Chat,
                // ignoring case; only the first match changes. A list shorter than the index being
                // checked throws and ends the search. With popup button text the card is shown,
                // otherwise hidden, and later state branches may change the same card again.
                if (footerInfo.getResults().getMsgpop() != null && footerInfo.getResults().getMsgpop().getBtntxt() != null && footerInfo.getResults().getMsgpop().getBtntxt().length() > 0) {
                    // show chat button


                    messagePop = footerInfo.getResults().getMsgpop();


                    try {

                        if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {

                            firstButtonCard.setVisibility(View.VISIBLE);
                        } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                            secondButtonCard.setVisibility(View.VISIBLE);

                        } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                            thirdButtonCard.setVisibility(View.VISIBLE);

                        }


                    } catch (Exception ex) {
                    }

                } else {

                    try {
                        if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {

                            firstButtonCard.setVisibility(View.GONE);
                        } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {

                            secondButtonCard.setVisibility(View.GONE);

                        } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                            thirdButtonCard.setVisibility(View.GONE);

                        }


                    } catch (Exception ex) {
                    }


                }


                // State 0 hides both the footer card and the buttons row; every other state shows
                // them and then adjusts the individual cards.
                int state = getFooterState(footerInfo);

                if (state == 0) {
                    footerCard.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);

                } else {
                    footerCard.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.VISIBLE);

                }


                // Buy online takes the first card's place: buyOnlineCard shows, firstButtonCard
                // hides and secondButtonCard shows, whatever their labels.
                if (state == 4) {

                    buyOnlineLayout.setVisibility(View.VISIBLE);
                    buyOnlineCard.setVisibility(View.VISIBLE);
                    firstButtonCard.setVisibility(View.GONE);
                    secondButtonCard.setVisibility(View.VISIBLE);
                    try {
                        // Weights arrive as strings and are parsed with Float.parseFloat, so "1.5"
                        // gives 1.5. A non-numeric value throws and the card keeps its layout
                        // weight.
                        if (footerInfo.getResults().getBuyOnline().getWeight() != null && footerInfo.getResults().getBuyOnline().getWeight().length() > 0)
                            ((LinearLayout.LayoutParams) buyOnlineCard.getLayoutParams()).weight = Float.parseFloat(footerInfo.getResults().getBuyOnline().getWeight());

                    } catch (Exception ex) {

                    }
                    try {
                        if (footerInfo.getResults().getTxnButtons().get(1).getWeight() != null && footerInfo.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0)
                            ((LinearLayout.LayoutParams) secondButtonCard.getLayoutParams()).weight = Float.parseFloat(footerInfo.getResults().getTxnButtons().get(1).getWeight());

                    } catch (Exception ex) {

                    }
                    try {
                        if (footerInfo.getResults().getTxnButtons() != null && footerInfo.getResults().getTxnButtons().size() > 2) {
                            // The GradientDrawable cast needs that background type; any other
                            // background throws and the rest of this styling block is skipped.
                            // firstButtonLayout takes entry 1's background and border colours,
                            // while secondButtonText and secondButtonIcon take entry 1's text,
                            // colour and icon. Colour strings go through Color.parseColor before use.
                            GradientDrawable bgShape = (GradientDrawable) firstButtonLayout.getBackground();

                            if (footerInfo.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0)
                                bgShape.setColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBgclr()));

                            // The border is 1 dp in whole pixels: density 3.0 gives 3 px, and
                            // density 1.5 gives 1 after truncation.
                            if (footerInfo.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBdrclr()));


                            if (footerInfo.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBdrclr()));

                            if (footerInfo.getResults().getTxnButtons().get(1).getTxt() != null && footerInfo.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0)
                                secondButtonText.setText(footerInfo.getResults().getTxnButtons().get(1).getTxt());

                            if (footerInfo.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfo.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0)
                                secondButtonText.setTextColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getTxtclr()));


                            if (footerInfo.getResults().getTxnButtons().get(1).getIcon() != null && footerInfo.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0) {
                                 ImageLoader.getInstance().loadImageWithDefaultListener(secondButtonIcon, footerInfo.getResults().getTxnButtons().get(1).getIcon(),0,0, ImageLoader.SCALE_CENTER_CROP,0, Priority.HIGH);
                                secondButtonIcon.setVisibility(View.VISIBLE);
                            } else {
                                secondButtonIcon.setVisibility(View.GONE);
                            }


                        }

                    } catch (Exception ex) {
                    }

                    // In state 4 the second card's tap is routed by entry 0's label, not entry
                    // 1's. Call dials the first call button value, Chat opens chat, Get Best Price
                    // opens the RFQ page, and any other label does nothing. Labels are compared
                    // ignoring case.
                    secondButtonCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                                    try {
                                        logCtaEvent("call");
                                        startCall(footerInfo.getResults().getCallInfo().getBtnval().get(0), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                                    openChat(paidStatus);
                                } else if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                                    logCtaEvent("get_best_price");
                                    requestBestPrice(footerInfo);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });


                    try {
                        if (footerInfo.getResults().getTxnButtons().get(1).getWeight() != null && footerInfo.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0)
                            ((LinearLayout.LayoutParams) secondButtonCard.getLayoutParams()).weight = Float.parseFloat(footerInfo.getResults().getTxnButtons().get(1).getWeight());

                    } catch (Exception ex) {

                    }

                    // Set outside any inner try, so a missing buy-online branch throws to the
                    // outer catch and skips every later step of bindFooter, including the click
                    // listeners below.
                    buyOnlineText.setText(footerInfo.getResults().getBuyOnline().getBtntxt());

                    try {
                        if (footerInfo.getResults().getTxnButtons() != null && footerInfo.getResults().getTxnButtons().size() > 1) {
                            // Buy-online styling uses entry 0's colours, icon and text colour and
                            // needs at least two entries. Entry 1 again styles secondButtonText,
                            // secondButtonIcon and firstButtonLayout's background.
                            GradientDrawable bgShape = (GradientDrawable) buyOnlineLayout.getBackground();

                            if (footerInfo.getResults().getTxnButtons().get(0).getBgclr() != null && footerInfo.getResults().getTxnButtons().get(0).getBgclr().trim().length() > 0)
                                bgShape.setColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(0).getBgclr()));

                            if (footerInfo.getResults().getTxnButtons().get(0).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(0).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(0).getBdrclr()));


                            if (footerInfo.getResults().getTxnButtons().get(0).getIcon() != null && footerInfo.getResults().getTxnButtons().get(0).getIcon().trim().length() > 0)
                                ImageLoader.getInstance().loadImageWithDefaultListener(buyOnlineIcon, footerInfo.getResults().getTxnButtons().get(0).getIcon(),0,0, ImageLoader.SCALE_CENTER_CROP,0, Priority.HIGH);


                            if (footerInfo.getResults().getTxnButtons().get(1).getIcon() != null && footerInfo.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0)
                                ImageLoader.getInstance().loadImageWithDefaultListener(secondButtonIcon, footerInfo.getResults().getTxnButtons().get(1).getIcon(),0,0, ImageLoader.SCALE_CENTER_CROP,0, Priority.HIGH);

                            if (footerInfo.getResults().getTxnButtons().get(1).getTxt() != null && footerInfo.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0) {
                                secondButtonText.setText(footerInfo.getResults().getTxnButtons().get(1).getTxt());
                                secondButtonText.setVisibility(View.VISIBLE);
                            }


                            if (footerInfo.getResults().getTxnButtons().get(0).getTxtclr() != null && footerInfo.getResults().getTxnButtons().get(0).getTxtclr().trim().length() > 0)
                                buyOnlineText.setTextColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(0).getTxtclr()));


                            if (footerInfo.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfo.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0)
                                secondButtonText.setTextColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getTxtclr()));


                            GradientDrawable bgShape1 = (GradientDrawable) firstButtonLayout.getBackground();
                            if (footerInfo.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0)
                                bgShape1.setColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBgclr()));

                            if (footerInfo.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0)
                                bgShape1.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBdrclr()));


                        }

                    } catch (Exception ex) {
                    }

                    // With a complete profile, a non-blank rurl opens in the internal web view.
                    // Otherwise the order-summary ProductDetailFragment opens with vendor,
                    // productDetail, footerInfo, askMobile, smsLink, imagePath and the shipping
                    // fields. Without a complete profile the user goes to LoginActivity with
                    // calledFrom b2blink plus the redirect link, or with orderSummary;
                    // onActivityResult uses that value to resume the same step.
                    buyOnlineCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (HomepageUtils.isUserProfileComplete()) {

                                    if (footerInfo.getResults().getBuyOnline().getRurl() != null && footerInfo.getResults().getBuyOnline().getRurl().trim().length() > 0)
                                        HomepageUtils.launchInternalWebview(getActivity(), footerInfo.getResults().getBuyOnline().getRurl(), "");
                                    else {

                                        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("vendor", vendor);
                                        bundle.putSerializable("productdetail", productDetail);
                                        bundle.putSerializable("footerInfo", footerInfo);
                                        bundle.putString("address","");
                                        bundle.putString("askmobile", askMobile);
                                        bundle.putString("smslink", smsLink);
                                        bundle.putString("image_path", imagePath);
                                        // getShipping_preference() is followed by toString(), so a
                                        // null preference throws and the catch below prints it
                                        // instead of opening the summary.
                                        bundle.putString("shipping_preference",productAdapterModel.getShipping_preference().toString());
                                        bundle.putString("shipping_date",productAdapterModel.getShipping_date());
                                        bundle.putBoolean("fromProductDetail",false);
                                        VectorApp.getInstance().openFragmentScreen(getActivity(),productDetailFragment,bundle,HomepageUtils.orderSummaryFragmentTag,new JSONObject());

                                    }


                                } else {
                                    Intent i = new Intent(getActivity(), LoginActivity.class);
                                    JSONObject jsonObject = new JSONObject();
                                    if (footerInfo.getResults().getBuyOnline().getRurl() != null && footerInfo.getResults().getBuyOnline().getRurl().trim().length() > 0) {
                                        try {
                                            jsonObject.put("calledFrom", "b2blink");
                                            jsonObject.put("redirectlink", footerInfo.getResults().getBuyOnline().getRurl());
                                            jsonObject.put("hidegooglefacebooklogin", true);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            jsonObject.put("calledFrom", "orderSummary");
                                            jsonObject.put("hidegooglefacebooklogin", true);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    i.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                                    // startActivityFromFragment with this fragment sends the login
                                    // result to this fragment's onActivityResult, unlike the chat
                                    // login in openChat, which goes through the activity.
                                    getActivity().startActivityFromFragment(ProductDetailGalleryFragment.this, i, 100);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // In state 4 the third card always opens the best-price page, whatever its
                    // label.
                    thirdButtonCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logCtaEvent("get_best_price");
                            requestBestPrice(footerInfo);
                        }
                    });

                } else if (state == 1) {
                    // Call and best price: the first card labelled Call and the first labelled Get
                    // Best Price are shown, and buy online is hidden. Cards with other labels keep
                    // their earlier visibility.
                    buttonsLayout.setVisibility(View.VISIBLE);


                    try {

                        if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {

                            firstButtonCard.setVisibility(View.VISIBLE);
                        } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                            secondButtonCard.setVisibility(View.VISIBLE);

                        } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                            thirdButtonCard.setVisibility(View.VISIBLE);

                        }


                    } catch (Exception ignored) {
                    }
                    try {

                        if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {

                            firstButtonCard.setVisibility(View.VISIBLE);
                        }  else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                            secondButtonCard.setVisibility(View.VISIBLE);
                        }  else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                            thirdButtonCard.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception ignored) {
                    }


                    buyOnlineCard.setVisibility(View.GONE);


                    // The second card's weight comes from entry 1.
                    try {
                        if (footerInfo.getResults().getTxnButtons().get(1).getWeight() != null && footerInfo.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0)
                            ((LinearLayout.LayoutParams) secondButtonCard.getLayoutParams()).weight = Float.parseFloat(footerInfo.getResults().getTxnButtons().get(1).getWeight());

                    } catch (Exception ex) {

                    }

                    try {
                        // Same entry-1 styling as state 4: firstButtonLayout's background plus the
                        // second button's text, colour and icon, guarded by the need for at least
                        // three entries.
                        if (footerInfo.getResults().getTxnButtons() != null && footerInfo.getResults().getTxnButtons().size() > 2) {
                            GradientDrawable bgShape = (GradientDrawable) firstButtonLayout.getBackground();

                            if (footerInfo.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0)
                                bgShape.setColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBgclr()));

                            if (footerInfo.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBdrclr()));


                            if (footerInfo.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBdrclr()));

                            if (footerInfo.getResults().getTxnButtons().get(1).getTxt() != null && footerInfo.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0)
                                secondButtonText.setText(footerInfo.getResults().getTxnButtons().get(1).getTxt());

                            if (footerInfo.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfo.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0)
                                secondButtonText.setTextColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getTxtclr()));


                            if (footerInfo.getResults().getTxnButtons().get(1).getIcon() != null && footerInfo.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(secondButtonIcon, footerInfo.getResults().getTxnButtons().get(1).getIcon(),0,0, ImageLoader.SCALE_CENTER_CROP,0, Priority.HIGH);
                                secondButtonIcon.setVisibility(View.VISIBLE);
                            } else {
                                secondButtonIcon.setVisibility(View.GONE);
                            }


                        }

                    } catch (Exception ex) {
                    }

                    // Unlike state 4, this listener routes by entry 1's own label and records a
                    // lead through trackCallLead before each action.
                    secondButtonCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JdMartUtils.log("get best price clicked");
                            try {
                                if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                                    try {
                                        logCtaEvent("call");
                                        trackCallLead("call");
                                        startCall(footerInfo.getResults().getCallInfo().getBtnval().get(0), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                                    trackCallLead("chat");
                                    openChat(paidStatus);
                                } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                                    trackCallLead("get_best_price");
                                    logCtaEvent("get_best_price");
                                    requestBestPrice(footerInfo);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });


                    // The third card's weight comes from entry 2; the first card keeps its layout
                    // weight in this state.
                    try {
                        if (footerInfo.getResults().getTxnButtons().get(2).getWeight() != null && footerInfo.getResults().getTxnButtons().get(2).getWeight().trim().length() > 0)
                            ((LinearLayout.LayoutParams) thirdButtonCard.getLayoutParams()).weight = Float.parseFloat(footerInfo.getResults().getTxnButtons().get(2).getWeight());

                    } catch (Exception ex) {

                    }

                    try {
                        if (footerInfo.getResults().getTxnButtons() != null && footerInfo.getResults().getTxnButtons().size() > 1) {
                            // Needs at least two entries but also reads entry 2; with exactly two,
                            // reading entry 2 throws and every step from the third icon on is
                            // skipped. secondButtonLayout takes entry 0's colours, the first
                            // button takes entry 0's icon, text and colour, and thirdButtonLayout
                            // takes entry 2's colours.
                            GradientDrawable bgShape1 = (GradientDrawable) secondButtonLayout.getBackground();
                            if (footerInfo.getResults().getTxnButtons().get(0).getBgclr() != null && footerInfo.getResults().getTxnButtons().get(0).getBgclr().trim().length() > 0)
                                bgShape1.setColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(0).getBgclr()));

                            if (footerInfo.getResults().getTxnButtons().get(0).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(0).getBdrclr().trim().length() > 0)
                                bgShape1.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(0).getBdrclr()));


                            if (footerInfo.getResults().getTxnButtons().get(0).getIcon() != null && footerInfo.getResults().getTxnButtons().get(0).getIcon().trim().length() > 0)
                                ImageLoader.getInstance().loadImageWithDefaultListener(firstButtonIcon, footerInfo.getResults().getTxnButtons().get(0).getIcon(),0,0, ImageLoader.SCALE_CENTER_CROP,0, Priority.HIGH);


                            if (footerInfo.getResults().getTxnButtons().get(2).getIcon() != null && footerInfo.getResults().getTxnButtons().get(2).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(thirdButtonIcon, footerInfo.getResults().getTxnButtons().get(2).getIcon(),0,0, ImageLoader.SCALE_CENTER_CROP,0, Priority.HIGH);
                                thirdButtonIcon.setVisibility(View.VISIBLE);
                            } else {
                                thirdButtonIcon.setVisibility(View.GONE);

                            }


                            if (footerInfo.getResults().getTxnButtons().get(0).getTxt() != null && footerInfo.getResults().getTxnButtons().get(0).getTxt().trim().length() > 0)
                                firstButtonText.setText(footerInfo.getResults().getTxnButtons().get(0).getTxt());


                            if (footerInfo.getResults().getTxnButtons().get(2).getTxt() != null && footerInfo.getResults().getTxnButtons().get(2).getTxt().trim().length() > 0)
                                thirdButtonText.setText(footerInfo.getResults().getTxnButtons().get(2).getTxt());


                            if (footerInfo.getResults().getTxnButtons().get(0).getTxtclr() != null && footerInfo.getResults().getTxnButtons().get(0).getTxtclr().trim().length() > 0)
                                firstButtonText.setTextColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(0).getTxtclr()));


                            if (footerInfo.getResults().getTxnButtons().get(2).getTxtclr() != null && footerInfo.getResults().getTxnButtons().get(2).getTxtclr().trim().length() > 0)
                                thirdButtonText.setTextColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(2).getTxtclr()));


                            GradientDrawable bgShape2 = (GradientDrawable) thirdButtonLayout.getBackground();
                            if (footerInfo.getResults().getTxnButtons().get(2).getBgclr() != null && footerInfo.getResults().getTxnButtons().get(2).getBgclr().trim().length() > 0)
                                bgShape2.setColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(2).getBgclr()));

                            if (footerInfo.getResults().getTxnButtons().get(2).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(2).getBdrclr().trim().length() > 0)
                                bgShape2.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(2).getBdrclr()));


                        }

                    } catch (Exception ex) {
                    }

                    // The first card routes by entry 0's label, recording the lead and CTA before
                    // the action.
                    firstButtonCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JdMartUtils.log("call clicked" + footerInfo.getResults().getTxnButtons().get(0).getLi());
                                if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                                    try {
                                        trackCallLead("call");
                                        logCtaEvent("call");
                                        startCall(footerInfo.getResults().getCallInfo().getBtnval().get(0), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                                    trackCallLead("chat");
                                    openChat(paidStatus);
                                } else if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                                    trackCallLead("get_best_price");
                                    logCtaEvent("get_best_price");
                                    requestBestPrice(footerInfo);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });

                    // The third card routes by entry 2's label. For Call it dials the third call
                    // button value but passes the first value's paid status.
                    thirdButtonCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {

                                JdMartUtils.log("chat clicked");
                                if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                                    try {
                                        trackCallLead("call");
                                        logCtaEvent("call");
                                        startCall(footerInfo.getResults().getCallInfo().getBtnval().get(2), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                                    trackCallLead("chat");
                                    openChat(paidStatus);
                                } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                                    trackCallLead("get_best_price");
                                    logCtaEvent("get_best_price");
                                    requestBestPrice(footerInfo);
                                }
                            } catch (Exception ex) {

                            }


                        }
                    });

                } else if (state == 2) {

                    // Call only: the first card labelled Call is shown, the first labelled Get
                    // Best Price is hidden, and buy online is hidden.
                    buttonsLayout.setVisibility(View.VISIBLE);

                    buyOnlineCard.setVisibility(View.GONE);
                    try {

                        if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {

                            firstButtonCard.setVisibility(View.VISIBLE);
                        } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                            secondButtonCard.setVisibility(View.VISIBLE);

                        } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                            thirdButtonCard.setVisibility(View.VISIBLE);

                        }


                    } catch (Exception ignored) {
                    }
                    try {

                        if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {

                            firstButtonCard.setVisibility(View.GONE);
                        }  else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                            secondButtonCard.setVisibility(View.GONE);
                        }  else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                            thirdButtonCard.setVisibility(View.GONE);
                        }

                    } catch (Exception ignored) {
                    }


                    try {
                        if (footerInfo.getResults().getTxnButtons().get(1).getWeight() != null && footerInfo.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0)
                            ((LinearLayout.LayoutParams) secondButtonCard.getLayoutParams()).weight = Float.parseFloat(footerInfo.getResults().getTxnButtons().get(1).getWeight());

                    } catch (Exception ex) {

                    }

                    try {
                        if (footerInfo.getResults().getTxnButtons() != null && footerInfo.getResults().getTxnButtons().size() > 2) {
                            GradientDrawable bgShape = (GradientDrawable) firstButtonLayout.getBackground();

                            if (footerInfo.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0)
                                bgShape.setColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBgclr()));

                            if (footerInfo.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBdrclr()));


                            if (footerInfo.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBdrclr()));

                            if (footerInfo.getResults().getTxnButtons().get(1).getTxt() != null && footerInfo.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0)
                                secondButtonText.setText(footerInfo.getResults().getTxnButtons().get(1).getTxt());

                            if (footerInfo.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfo.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0)
                                secondButtonText.setTextColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getTxtclr()));


                            if (footerInfo.getResults().getTxnButtons().get(1).getIcon() != null && footerInfo.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(secondButtonIcon, footerInfo.getResults().getTxnButtons().get(1).getIcon(),0,0, ImageLoader.SCALE_CENTER_CROP,0, Priority.HIGH);
                                secondButtonIcon.setVisibility(View.VISIBLE);
                            } else {
                                secondButtonIcon.setVisibility(View.GONE);
                            }


                        }

                    } catch (Exception ex) {
                    }

                    // In this state the second card again routes by entry 0's label, with lead
                    // tracking for every action.
                    secondButtonCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                                    try {
                                        logCtaEvent("call");
                                        trackCallLead("call");
                                        startCall(footerInfo.getResults().getCallInfo().getBtnval().get(0), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                                    trackCallLead("chat");

                                    openChat(paidStatus);
                                } else if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                                    trackCallLead("get_best_price");
                                    logCtaEvent("get_best_price");
                                    requestBestPrice(footerInfo);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });


                    // Here the first card takes entry 0's weight.
                    try {
                        if (footerInfo.getResults().getTxnButtons().get(0).getWeight() != null && footerInfo.getResults().getTxnButtons().get(0).getWeight().trim().length() > 0)
                            ((LinearLayout.LayoutParams) firstButtonCard.getLayoutParams()).weight = Float.parseFloat(footerInfo.getResults().getTxnButtons().get(0).getWeight());

                    } catch (Exception ex) {

                    }

                    try {
                        // secondButtonLayout is styled from entry 0, and firstButtonText and
                        // firstButtonIcon get entry 0's text, colour and icon. The icon is loaded
                        // without the blank check used in the other blocks.
                        if (footerInfo.getResults().getTxnButtons() != null && footerInfo.getResults().getTxnButtons().size() >= 1) {
                            GradientDrawable bgShape = (GradientDrawable) secondButtonLayout.getBackground();

                            if (footerInfo.getResults().getTxnButtons().get(0).getBgclr() != null && footerInfo.getResults().getTxnButtons().get(0).getBgclr().trim().length() > 0)
                                bgShape.setColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(0).getBgclr()));

                            if (footerInfo.getResults().getTxnButtons().get(0).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(0).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(0).getBdrclr()));


                            if (footerInfo.getResults().getTxnButtons().get(0).getTxt() != null && footerInfo.getResults().getTxnButtons().get(0).getTxt().trim().length() > 0)
                                firstButtonText.setText(footerInfo.getResults().getTxnButtons().get(0).getTxt());

                            if (footerInfo.getResults().getTxnButtons().get(0).getTxtclr() != null && footerInfo.getResults().getTxnButtons().get(0).getTxtclr().trim().length() > 0)
                                firstButtonText.setTextColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(0).getTxtclr()));

                            ImageLoader.getInstance().loadImageWithDefaultListener(firstButtonIcon, footerInfo.getResults().getTxnButtons().get(0).getIcon(),0,0, ImageLoader.SCALE_CENTER_CROP,0, Priority.HIGH);


                        }

                    } catch (Exception ex) {
                    }

                    // Routes by entry 0's label, recording a lead for each action and a CTA event
                    // for call and best price.
                    firstButtonCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                                    try {
                                        logCtaEvent("call");
                                        trackCallLead("call");

                                        startCall(footerInfo.getResults().getCallInfo().getBtnval().get(0), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                                    trackCallLead("chat");

                                    openChat(paidStatus);
                                } else if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                                    trackCallLead("get_best_price");
                                    logCtaEvent("get_best_price");
                                    requestBestPrice(footerInfo);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });

                    // Routes by entry 2's label but always dials the first call button value.
                    thirdButtonCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                                    try {
                                        logCtaEvent("call");
                                        trackCallLead("call");
                                        startCall(footerInfo.getResults().getCallInfo().getBtnval().get(0), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                                    trackCallLead("chat");

                                    openChat(paidStatus);
                                } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                                    trackCallLead("get_best_price");
                                    logCtaEvent("get_best_price");
                                    requestBestPrice(footerInfo);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });


                } else if (state == 3) {

                    // show_best_price button

                    buttonsLayout.setVisibility(View.VISIBLE);

                    // Best price only: buy online is hidden, the first card labelled Call is
                    // hidden, and the first labelled Get Best Price is shown.
                    buyOnlineCard.setVisibility(View.GONE);

                    try {

                        if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {

                            firstButtonCard.setVisibility(View.GONE);
                        } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                            secondButtonCard.setVisibility(View.GONE);

                        } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                            thirdButtonCard.setVisibility(View.GONE);

                        }


                    } catch (Exception ignored) {
                    }
                    try {

                        if (footerInfo.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {

                            firstButtonCard.setVisibility(View.VISIBLE);
                        }  else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                            secondButtonCard.setVisibility(View.VISIBLE);
                        }  else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                            thirdButtonCard.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception ignored) {
                    }


                    try {
                        if (footerInfo.getResults().getTxnButtons().get(1).getWeight() != null && footerInfo.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0)
                            ((LinearLayout.LayoutParams) secondButtonCard.getLayoutParams()).weight = Float.parseFloat(footerInfo.getResults().getTxnButtons().get(1).getWeight());

                    } catch (Exception ex) {

                    }

                    try {
                        if (footerInfo.getResults().getTxnButtons() != null && footerInfo.getResults().getTxnButtons().size() > 2) {
                            GradientDrawable bgShape = (GradientDrawable) firstButtonLayout.getBackground();

                            if (footerInfo.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0)
                                bgShape.setColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBgclr()));

                            if (footerInfo.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBdrclr()));


                            if (footerInfo.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getBdrclr()));

                            if (footerInfo.getResults().getTxnButtons().get(1).getTxt() != null && footerInfo.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0)
                                secondButtonText.setText(footerInfo.getResults().getTxnButtons().get(1).getTxt());

                            if (footerInfo.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfo.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0)
                                secondButtonText.setTextColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(1).getTxtclr()));


                            if (footerInfo.getResults().getTxnButtons().get(1).getIcon() != null && footerInfo.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(secondButtonIcon, footerInfo.getResults().getTxnButtons().get(1).getIcon(),0,0, ImageLoader.SCALE_CENTER_CROP,0, Priority.HIGH);
                                secondButtonIcon.setVisibility(View.VISIBLE);
                            } else {
                                secondButtonIcon.setVisibility(View.GONE);
                            }


                        }

                    } catch (Exception ex) {
                    }

                    // Routes by entry 1's label; Call dials the second call button value with the
                    // first value's paid status.
                    secondButtonCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                                    try {
                                        logCtaEvent("call");
                                        trackCallLead("call");

                                        startCall(footerInfo.getResults().getCallInfo().getBtnval().get(1), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                                    trackCallLead("chat");

                                    openChat(paidStatus);
                                } else if (footerInfo.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                                    trackCallLead("get_best_price");
                                    logCtaEvent("get_best_price");
                                    requestBestPrice(footerInfo);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });


                    try {
                        if (footerInfo.getResults().getTxnButtons().get(2).getWeight() != null && footerInfo.getResults().getTxnButtons().get(2).getWeight().trim().length() > 0)
                            ((LinearLayout.LayoutParams) thirdButtonCard.getLayoutParams()).weight = Float.parseFloat(footerInfo.getResults().getTxnButtons().get(2).getWeight());

                    } catch (Exception ex) {

                    }

                    try {
                        // Only a non-empty list is required, yet entry 2 is read throughout, so a
                        // list of fewer than three entries leaves the third card unstyled.
                        if (footerInfo.getResults().getTxnButtons() != null && footerInfo.getResults().getTxnButtons().size() >= 1) {
                            GradientDrawable bgShape = (GradientDrawable) thirdButtonLayout.getBackground();

                            if (footerInfo.getResults().getTxnButtons().get(2).getBgclr() != null && footerInfo.getResults().getTxnButtons().get(2).getBgclr().trim().length() > 0)
                                bgShape.setColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(2).getBgclr()));

                            if (footerInfo.getResults().getTxnButtons().get(2).getBdrclr() != null && footerInfo.getResults().getTxnButtons().get(2).getBdrclr().trim().length() > 0)
                                bgShape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(footerInfo.getResults().getTxnButtons().get(2).getBdrclr()));


                            if (footerInfo.getResults().getTxnButtons().get(2).getTxt() != null && footerInfo.getResults().getTxnButtons().get(2).getTxt().trim().length() > 0)
                                thirdButtonText.setText(footerInfo.getResults().getTxnButtons().get(2).getTxt());

                            if (footerInfo.getResults().getTxnButtons().get(2).getTxtclr() != null && footerInfo.getResults().getTxnButtons().get(2).getTxtclr().trim().length() > 0)
                                thirdButtonText.setTextColor(Color.parseColor(footerInfo.getResults().getTxnButtons().get(2).getTxtclr()));

                            if (footerInfo.getResults().getTxnButtons().get(2).getIcon() != null && footerInfo.getResults().getTxnButtons().get(2).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(thirdButtonIcon, footerInfo.getResults().getTxnButtons().get(2).getIcon(),0,0, ImageLoader.SCALE_CENTER_CROP,0, Priority.HIGH);
                                thirdButtonIcon.setVisibility(View.VISIBLE);
                            } else {
                                thirdButtonIcon.setVisibility(View.GONE);
                            }


                        }

                    } catch (Exception ex) {
                    }

                    // In state 3 the third card routes by entry 2's label but, unlike this state's
                    // other listener, records no lead through trackCallLead.
                    thirdButtonCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                                    try {
                                        logCtaEvent("call");
                                        startCall(footerInfo.getResults().getCallInfo().getBtnval().get(0), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), docId, companyName, askMobile);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                                    openChat(paidStatus);
                                } else if (footerInfo.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                                    logCtaEvent("get_best_price");
                                    requestBestPrice(footerInfo);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Inflates the gallery layout once, finds every view, wires the close and share icons and
     * copies the arguments into fields. It then binds the footer and, after it, the product
     * details. When rootView already exists, the cached view is returned after re-sending the
     * visibility event, so nothing is read or bound again.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {


            try {
                // The event depends on the host: HomeActivity gets HomeVisibilityEvent(true),
                // DefaultSearchTabActivity gets DefaultSearchVisibilityEvent(true), and any other
                // or finishing host gets nothing. onStop sends the false forms.
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new HomeVisibilityEvent(true));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
                }
            } catch (Exception e) {
            }

            return rootView;
        }
        rootView = inflater.inflate(R.layout.photo_viewer_layout, container, false);

        RelativeLayout v = rootView.findViewById(R.id.viewLayout);
        contentView = rootView.findViewById(R.id.mContentView);

        try {
            // mContentView is given exactly the status-bar height. If its LayoutParams are not the
            // RelativeLayout kind, the cast fails and it keeps its layout height.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.height = VectorApp.getInstance().
                    getStatusBarHeight();
            contentView.setLayoutParams(layoutParams);
        }
        catch (Exception e) {}

        footerCard = rootView.findViewById(R.id.footercard);
        secondButtonText = rootView.findViewById(R.id.secondButtonText);
        firstButtonText = rootView.findViewById(R.id.firstButtonText);
        buttonsLayout = rootView.findViewById(R.id.buttons_layout);
        firstButtonLayout = rootView.findViewById(R.id.firstButtonLayout);
        secondButtonLayout = rootView.findViewById(R.id.secondButtonLayout);
        thirdButtonLayout = rootView.findViewById(R.id.thirdButtonLayout);
        thirdButtonText = rootView.findViewById(R.id.thirdButtonText);
        buyOnlineLayout = rootView.findViewById(R.id.buyOnlineLayout);
        buyOnlineText = rootView.findViewById(R.id.buyOnlineText);
        buyOnlineIcon = rootView.findViewById(R.id.buyOnlineIcon);
        buyOnlineCard = rootView.findViewById(R.id.buyOnlineCard);
        firstButtonCard = rootView.findViewById(R.id.firstButtonCard);
        secondButtonCard = rootView.findViewById(R.id.secondButtonCard);
        thirdButtonCard = rootView.findViewById(R.id.thirdButtonCard);
        firstButtonIcon = rootView.findViewById(R.id.firstButtonIcon);
        secondButtonIcon = rootView.findViewById(R.id.secondButtonIcon);
        closeIcon = rootView.findViewById(R.id.closeIcon);
        thirdButtonIcon = rootView.findViewById(R.id.thirdButtonIcon);
        shareIcon = rootView.findViewById(R.id.shareIcon);


        // Close logs a cross menu click and calls the activity's onBackPressed; the back call is
        // skipped once the activity is finishing.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    logMenuClick("cross");
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().onBackPressed();
                    }
                }catch (Exception e){
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });



       // Share logs the menu click and two click events before the permission check, so they are
       // recorded even when permission is refused.
       shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logMenuClick("share");
                try {
                    AnalyticsTracker.getInstance().trackClick("b2bsfdtlpg", "image_share");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try{ EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "top_share")); } catch (Exception e) {}

                checkPermissionAndShare();
            }
        });


        pageCounter = (TextView) rootView.findViewById(R.id.page_count);
        imagePager = (ViewPager) rootView.findViewById(R.id.vp_photo);

        priceText = rootView.findViewById(R.id.priceText);
        productNameText = rootView.findViewById(R.id.productName);

        // String arguments replace the field defaults only when non-blank, so a blank askmobile
        // keeps "0" and a blank city stays empty. Model arguments are cast directly, and a wrong
        // type stops the remaining reads through the shared catch.
        if (getArguments() != null) {

            try {
                if (getArguments().getSerializable("footerInfo") != null) {

                    try {
                        footerInfo = (FooterInfo) getArguments().getSerializable("footerInfo");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (getArguments().getString("docid") != null && getArguments().getString("docid").trim().length() > 0)
                    docId = getArguments().getString("docid");

                if (getArguments().getString("name") != null && getArguments().getString("name").trim().length() > 0)
                    companyName = getArguments().getString("name");

                if (getArguments().getString("askmobile") != null && getArguments().getString("askmobile").trim().length() > 0)
                    askMobile = getArguments().getString("askmobile");

                if (getArguments().getString("smslink") != null && getArguments().getString("smslink").trim().length() > 0)
                    smsLink = getArguments().getString("smslink");

                if (getArguments().getString("paidstatus") != null && getArguments().getString("paidstatus").trim().length() > 0)
                    paidStatus = getArguments().getString("paidstatus");

                if (getArguments().getString("city") != null && getArguments().getString("city").trim().length() > 0)
                    city = getArguments().getString("city");

                if (getArguments().getString("area") != null && getArguments().getString("area").trim().length() > 0)
                    area = getArguments().getString("area");

                if (getArguments().getSerializable("productDetailModel") != null) {
                    productDetail = (ProductDetailModel) getArguments().getSerializable("productDetailModel");
                }
                if (getArguments().getSerializable("productDetailAdapterModel") != null) {
                    productAdapterModel = (ProductDetailAdapterModel) getArguments().getSerializable("productDetailAdapterModel");
                }
                if (getArguments().getSerializable("vendorModel") != null) {
                    vendor = (ResultPageData) getArguments().getSerializable("vendorModel");
                }

                if (getArguments().getString("imagePath", "").trim().length() > 0)
                {
                    imagePath = getArguments().getString("imagePath");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // bindFooter needs the views found above and runs only with footer data; without it the
        // footer keeps the layout's own visibility.
        if (footerInfo != null) {
            bindFooter(footerInfo, docId, companyName, paidStatus, city, area, askMobile);

        }

        // Runs last, so the price and pager are set whether or not footer data was given.
        bindProductDetails();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Creates one ProductImageFragment per bannerList entry, passing the entry as url with
     * isGallery true. getCount reads the field directly, so replacing bannerList changes what the
     * pager sees.
     */
    class GalleryPagerAdapter extends FragmentStatePagerAdapter {

        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // existing fragments.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            ProductImageFragment fragment = new ProductImageFragment();
            Bundle args = new Bundle();
            // The BannerModel is stored as Serializable, so it must implement Serializable or this
            // cast throws.
            args.putSerializable("url", (Serializable) bannerList.get(position));
            args.putBoolean("isGallery", true);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            Map<String, String> locationPermissionLeadParams = new HashMap<>();

            switch (requestCode) {
                case 2: {
                    if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(ProductDetailGalleryFragment.this)) {
                        shareImage();
                    } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(ProductDetailGalleryFragment.this)) {

                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), "Your Storage permission is disable for ShopHub, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 308, null);

                    }

                    break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    @Override
    public void onResponseSuccess(JSONObject result, String requestType, LinkedHashMap<String, String> sharedParams) {
        if (requestType.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE_WHATSAPP)) {
            if (result != null && result.length() > 0 && result.optJSONObject("results") != null && result.optJSONObject("results").length() > 0) {
                resultJson = result;
                openWhatsApp(footerInfo.getResults().getMsgpop());
            }
        }
    }

    @Override
    public void onResponseFailure(String requestType) {
    }

    @Override
    public void onResume() {
        // Hides the keyboard after a delay and re-sends the visible event for a HomeActivity or
        // DefaultSearchTabActivity host, the same as onStart.
        super.onResume();
        try
        {
            HomepageUtils.hideKeyboardDelayed(getActivity());
        }
        catch (Exception e) {try {
            e.printStackTrace();
        }
        catch (Exception ex) {}
        }

        try {
            JdMartUtils.log("Dev here footerhide 5550100000 21897287");

            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        // Same keyboard hiding and visible event as onResume, so both are in place from the start.
        super.onStart();
        try
        {
            HomepageUtils.hideKeyboardDelayed(getActivity());
        }
        catch (Exception e) {try {
            e.printStackTrace();
        }
        catch (Exception ex) {}
        }

        try {
            JdMartUtils.log("Dev here footerhide 5550100000 21897287");

            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onStop() {
        // Sends the false form of the visibility event for a HomeActivity or
        // DefaultSearchTabActivity host, pairing with onStart and onResume; a finishing activity
        // gets nothing.
        super.onStop();

        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (!HomepageUtils.isUserProfileComplete()) {
            // do nothing
        } else {
            if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").length() > 0) {
                try {
                    JSONObject verificationObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                    // whats_app replays openChatFallback with the saved chatPayload, or opens
                    // WhatsApp from messagePop when no payload was saved. chat_url replays
                    // openUserMessage only when a payload exists.
                    if ((verificationObj.optString("calledFrom", "").equals("whats_app"))) {
                        try {
                            if (chatPayload != null) {
                                openChatFallback(footerInfo, chatPayload.optString("docid", ""), chatPayload.optString("name", ""), chatPayload.optString("paidStatus", ""), chatPayload.optString("city", ""), chatPayload.optString("area", ""), chatPayload.optString("askmobile", ""), chatPayload.optString("callalocation", ""));
                            } else {
                                openWhatsApp(messagePop);

                            }
                        } catch (Exception e) {
                            openWhatsApp(messagePop);

                        }
                    }
                    else if(verificationObj.optString("calledFrom", "").equals("chat_url"))
                    {
                        try {
                            if (chatPayload != null) {
                                openUserMessage(footerInfo, chatPayload.optString("docid", ""), chatPayload.optString("name", ""), chatPayload.optString("paidStatus", ""), chatPayload.optString("city", ""), chatPayload.optString("area", ""), chatPayload.optString("askmobile", ""), chatPayload.optString("callalocation", ""));
                            }
                        } catch (Exception e) {
                        }
                    }
                    else if (verificationObj.optString("calledFrom", "").equals("orderSummary")) {

                        // orderSummary opens the same order-summary fragment as a buy-online tap
                        // with a complete profile.
                        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("vendor", vendor);
                        bundle.putSerializable("productdetail", productDetail);
                        bundle.putSerializable("footerInfo", footerInfo);
                        bundle.putString("address","");
                        bundle.putString("askmobile", askMobile);
                        bundle.putString("smslink", smsLink);
                        bundle.putString("image_path", imagePath);
                        bundle.putString("shipping_preference",productAdapterModel.getShipping_preference().toString());
                        bundle.putString("shipping_date",productAdapterModel.getShipping_date());
                        bundle.putBoolean("fromProductDetail",false);
                        VectorApp.getInstance().openFragmentScreen(getActivity(),productDetailFragment,bundle,HomepageUtils.orderSummaryFragmentTag,new JSONObject());
                    }
                    else {
                        // Any other calledFrom, such as b2blink, opens redirectlink in the web
                        // view. getString throws when redirectlink is missing, and the catch only
                        // prints it.
                        HomepageUtils.launchInternalWebview(getActivity(), verificationObj.getString("redirectlink"), "");
                    }
                } catch (JSONException e) {
                     e.printStackTrace();
                }


                // Reached after every branch, including a caught JSONException, so a JdMartBase is
                // passed to EventBus.post whenever a non-empty VERIFICATIONOBJ arrives with a complete
                // profile.
                EventBus.getDefault().post(new JdMartBase());
            }
        }
    }

}

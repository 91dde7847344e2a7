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
package com.velrevan.search.b2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.detailpage.detailsbean.CompnayInfoNew;
import com.velrevan.search.detailpage.detailsbean.FooterInfo;
import com.velrevan.search.fingerprint.KeyguardHelper;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPaySendMoneyConfirmationActivity;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the catalogue callbacks, this class also listens for device lock results, because
 * onActivityResult passes it to KeyguardHelper's credential prompt.
 */
public class CatalogueFragment2 extends Fragment implements ResponseListener, CatalogueCallback, LockStateListener {
    public ViewPager viewPager;
    /**
     * Source of the city, area, docid, name, paidStatus, spincode and data_city values sent with
     * every lead. Reads use optString, so a missing key gives an empty string rather than an
     * exception.
     */
    public JSONObject compData;
    LinearLayout buttonRowLayout;
    /**
     * Stored only through setTabSearchHost.
     */
    private TabSearchCallback tabHelper;

    public void setTabSearchHost(TabSearchCallback host) {
        this.tabHelper = host;
    }

    CenterLayoutManager layoutManager;
    LinearLayout bottomBarLayout;
    TextView titleView;
    TextView subtitleView;
    String docId;
    String companyName;
    String companyPic;
    private ShimmerFrameLayout shimmerLayout;
    public String areaName = "";
    public String area2 = "";
    public String searchId;
    public String latitude = "", longitude = "";
    /**
     * buildSmsParams builds nothing unless this equals "1".
     */
    private String askMobile = "0";
    private String smsEmailLink = "";
    private String pendingLink;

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

    private FooterInfo footerInfo;
    /**
     * Kept in the same order as the ViewPager pages. playVideo and handleFooterClick look up
     * titles here using the pager index.
     */
    ArrayList<CatalogueTab> tabItems = new ArrayList<>();
    public String dataSource;
    /**
     * When non-empty, loadCatalogueTab sends getTabSection() as the seltab parameter.
     */
    private String preselectedTab;

    /**
     * Starts at 0 and is returned unchanged by getCurrentPosition.
     */
    int tabIndex = 0;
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

    @Override
    public boolean playVideo(String url, long currentPosition, String selTabName) {
        try {
            int selectedIndex = 0;
            if (selTabName != null && selTabName.length() > 0) {
                for (int i = 0; i < tabItems.size(); i++) {
                    if (tabItems.get(i).getTitle().replaceAll("\\s+","").toLowerCase().equalsIgnoreCase(selTabName)) {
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



    public String catalogueNcid = "";
    /**
     * Sent as "bd" in the SMS parameters.
     */
    public String bdFlag = "2";
    public String productId = "";
    /**
     * When true, footer leads go through sendLeadClickWithContracts with the "sf_catalogue" page
     * instead of the catalogue and doc lead pair.
     */
    public boolean fromFlow = false;
    /**
     * Added to both load requests only when extraKey is non-empty.
     */
    private String extraKey = "", extraValue = "";
    /**
     * Every key is copied into the tab request except stype, spcall and sffilter.
     */
    public JSONObject extraJson = null;
    public String searchReferrer = "";

    CompnayInfoNew companyInfo = null;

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
    public void onLeadAction(String action) {
        // The spincode and data city are set on the shared tracker singleton before the click is
        // sent.
        try {
            LeadsTracker instance = LeadsTracker.getInstance();
            instance.setSpinCode(compData.optString("spincode", ""));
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
                if (viewPager == null || viewPager.getCurrentItem() <= 0 || tabItems == null || tabItems.get(viewPager.getCurrentItem()) == null || tabItems.get(viewPager.getCurrentItem()).getTitle() == null || tabItems.get(viewPager.getCurrentItem()).getTitle().trim().length() <= 0) {
                    tabName = "b2bcatalogue";
                } else {
                    String tabname = tabItems.get(viewPager.getCurrentItem()).getTitle();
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
            String tabmane = tabItems.get(viewPager.getCurrentItem()).getTitle().toLowerCase();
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
                instance.setSpinCode(compData.optString("spincode", ""));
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
                instance.sendCatalogueLead(footerInfo.getResults().getRfqInfo().getBtntxt(), "b2bcatalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);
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

    String callNumber = "";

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
            ApiCall<JSONObject> call = HomepageUtils
                    .createUserMsgApi()
                    .postUserMessage(params);

            call.enqueue(new ApiCallback<JSONObject>() {

                @Override
                public void onResponse(ApiCall<JSONObject> call, ApiResponse<JSONObject> response) {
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
                public void onFailure(ApiCall<JSONObject> call, Throwable t) {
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



}

/*
 * Backs the listing detail page's RecyclerView and carries out that page's contact actions: calls,
 * the message event and the chat shortcut. Each action reads the listing from details and the host
 * DetailPageFragment from fragment (its bestDealJson, arguments, activity and user contact). It
 * then logs analytics, records a lead on the shared LeadsTracker singleton and hands off to the
 * fragment, the call router, the call API client or a bottom sheet. Both fields must be set before
 * any action runs. Most steps sit in their own try blocks, so a failed log does not stop the step
 * after it.
 */
package com.velrevan.search.detailpage;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.AnalyticsHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.WebChromeCallbacks;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import org.json.JSONObject;

/**
 * The adapter registers itself as the listener for many callbacks, so one instance receives review
 * filter changes, lock state, clicks and web page events for the detail page.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener
        , ResponseListener, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {
    /**
     * Host fragment that most actions read from and delegate to; it starts as null, so it must be
     * assigned before any callback or action is used.
     */
    DetailPageFragment fragment = null;
    /**
     * Guards stopTimer: the timer is released only while this is true, and stopTimer resets it to
     * false afterwards.
     */
    boolean isExpanded2 = false;
    /**
     * Listing data behind every action; details.getResults() is dereferenced without null checks,
     * which relies on the enclosing try blocks.
     */
    public DetailsPageDefaultModel detailsHost;
    public NewDetailsPojo details;
    public int pageNumber = 1;
    public int maxItems = 3;
    /**
     * Only stopTimer releases this timer, and it sets the field to null so a second release does
     * nothing.
     */
    private Timer refreshTimer;

    /**
     * View holder whose layout must contain a RelativeLayout with id sponszeroimg, because the
     * constructor casts the lookup result.
     */
    public class ContainerHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout contentLayout;
        public View rootView;

        public ContainerHolder(View view) {
            super(view);
            this.rootView = view;
            // A view with that id but of another type makes this cast throw when the holder is
            // created.
            this.contentLayout = (RelativeLayout) view.findViewById(R.id.sponszeroimg);
        }
    }

    @Override
    public void onFilterChanged(String str, String str2) {
        // Passes both filter strings to the fragment unchanged, so the fragment decides which
        // review list to open.
        this.fragment.openAllReviews(str, str2);
    }

    /**
     * Builds the JSON payload for the message event and hands it to HomepageUtils.logSmsLink; any
     * exception drops the whole event without logging it.
     */
    public void sendMessageEvent() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("frmpg", "dtlpg");
            jSONObject.put("magicname", "bdmsg");
            // searchReferrer is added only when the referral is non-null and not blank after
            // trimming, so " " is left out.
            if (this.details.getSearchreferal() != null && this.details.getSearchreferal().trim().length() > 0) {
                jSONObject.put("searchReferrer", this.details.getSearchreferal());
            }
            if (HomepageUtils.isUserProfileComplete()) {
                jSONObject.put("is_verified", "1");
            }
            // Merges the fragment's best-deal parameters in after the base keys, and before the
            // payload is logged.
            HomepageUtils.mergeJsonParams(jSONObject, this.fragment.bestDealJson);
            HomepageUtils.logSmsLink(jSONObject);
        } catch (Exception unused) {
        }
    }

    /**
     * Precondition: a LockSetupDialog must currently be registered under the tag "DialogFragment"
     * in the activity's fragment manager; otherwise the cast or the dismiss call throws here,
     * since nothing catches it.
     */
    public void dismissDialogFragment() {
        ((LockSetupDialog) this.fragment.getActivity().getFragmentManager().findFragmentByTag("DialogFragment")).dismiss();
    }


    /**
     * Runs four independent steps: analytics, the favourite event, the lead record and opening the
     * best-deal screen. Each has its own catch, so, for example, a failed analytics call still
     * lets the best-deal screen open.
     */
    public void openWhatsapp() {
        try {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(AnalyticsHelper.KEY_PAGE, "dtlpg");
            hashMap.put(AnalyticsHelper.KEY_ACTION, "whatsapp");
            // The category id is added only when isHotel() returns exactly "1"; null and any other
            // value leave it out.
            if (this.details.getResults().isHotel() != null) {
                if (this.details.getResults().isHotel().equals("1")) {
                    hashMap.put(AnalyticsHelper.KEY_CATEGORY_ID, "71");
                }
            }
            AnalyticsHelper.getInstance().logEvent(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            logFavoriteEvent("whatsapp");
        } catch (Exception unused) {
        }

        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            // Pincode and data city are set on the shared tracker in an inner try, so a failure
            // there still lets trackLead run.
            try {
                leadsTracker.setPincode(details.getResults().getSpincode());
                leadsTracker.setDataCity(details.getResults().getData_city());
            } catch (Exception ignored) {
            }
            // Unlike makeCall, this lead takes its referrer from fragment.searchReferrer rather
            // than details.getSearchreferal().
            leadsTracker.trackLead("whatsapp", "dtlpg",
                    details.getResults().getCity(), details.getResults().getArea(),
                    details.getSearch_id(), details.getResults().getPaidstatus(),
                    details.getDocId(), details.getResults().getName(),
                    details.getResults().getDs(),
                    fragment.searchReferrer, 0);
        } catch (Exception ignored) {

        }
        try {
            // Passing true to openBestDeal is the last step, reached even when every logging step
            // before it failed.
            fragment.openBestDeal(true);
        } catch (Exception unused) {
        }
    }

    boolean isExpanded = false;
    private int pendingCount;

    /**
     * Does nothing unless isExpanded2 is true. It then purges and cancels the timer if one exists,
     * clears the field and resets the flag, so repeat calls are harmless.
     */
    public void stopTimer() {
        if (isExpanded2) {
            Timer timer = this.refreshTimer;
            if (timer != null) {
                timer.purge();
                this.refreshTimer.cancel();
                this.refreshTimer = null;
            }
            isExpanded2 = false;
        }
    }

    /**
     * Chooses one of three call paths. A non-blank call allocation goes through the
     * DeepLinkRouter. Otherwise, when the activity is alive, one contact is dialled directly and
     * more than one is offered in a bottom sheet. Analytics and the favourite event are logged
     * first, in their own try blocks.
     */
    public void makeCall() {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(AnalyticsHelper.KEY_PAGE, "dtlpg");
            hashMap.put(AnalyticsHelper.KEY_ACTION, "call");
            if (this.details.getResults().isHotel() != null) {
                if (this.details.getResults().isHotel().equals("1")) {
                    hashMap.put(AnalyticsHelper.KEY_CATEGORY_ID, "71");
                }
            }
            AnalyticsHelper.getInstance().logEvent(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            logFavoriteEvent("phone_number");
        } catch (Exception unused) {
        }
        // Any failure past this point abandons the call flow silently
        try {
            // A value made only of spaces counts as empty, so it falls through to the contact list
            // paths below.
            if (this.details.getResults().getCallalocation() != null && this.details.getResults().getCallalocation().trim().length() > 0) {
                CallRequest callRequest = new CallRequest();
                ActionInfo actionInfo = this.fragment.userContact;
                // The fragment's saved user contact is attached only when present; otherwise the
                // request goes out without action info.
                if (actionInfo != null) {
                    callRequest.setActionInfo(actionInfo);
                }
                callRequest.setDocId(this.details.getDocId());
                callRequest.setCompanyName(this.details.getResults().getName());
                callRequest.setSourcePage("dtlpg");
                try {
                    // If bestDealJson is null, the resulting exception is caught and the best deal
                    // is left unset on the request.
                    callRequest.setBestDeal(this.fragment.bestDealJson.optString("bd"));
                } catch (Exception unused2) {
                }
                callRequest.setPaidStatus(this.details.getResults().getPaidstatus());
                try {
                    // setListingName shares this try, so it is skipped too when reading the
                    // fragment arguments throws, for example when they are null.
                    callRequest.setNationalCatId(this.fragment.getArguments().getString("nationalCatId"));
                    callRequest.setListingName(this.details.getResults().getName());
                } catch (Exception unused3) {
                }
                callRequest.setAskMobile(this.details.getResults().getAsk_mobile());
                callRequest.setSearchReferrer(this.details.getSearchreferal());
                // The router receives the allocation string, the filled request and the activity,
                // and the lead is tracked only after that call returns without throwing.
                DeepLinkRouter.getInstance().allocateCall(this.details.getResults().getCallalocation(), callRequest, this.fragment.getActivity());
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                try {
                    leadsTracker.setPincode(details.getResults().getSpincode());
                    leadsTracker.setDataCity(details.getResults().getData_city());
                } catch (Exception ignored) {
                }
                leadsTracker.trackLead("call", "dtlpg",
                        details.getResults().getCity(), details.getResults().getArea(),
                        details.getSearch_id(), details.getResults().getPaidstatus(),
                        details.getDocId(), details.getResults().getName(),
                        details.getResults().getDs(),
                        details.getSearchreferal(), 0);
            } else if (this.fragment != null && this.fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                // Content view size is measured once and later passed to the bottom sheet as
                // height1 then width1.
                final int width1 = fragment.getActivity().getWindow().findViewById(android.R.id.content).getWidth();
                final int height1 = fragment.getActivity().getWindow().findViewById(android.R.id.content).getHeight();
                // Exactly one contact: dial it directly instead of showing a chooser.
                if (this.details.getResults().getContactList() != null && this.details.getResults().getContactList().size() == 1) {
                    // LinkedHashMap keeps the insertion order of the call API parameters.
                    final LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("ll", "dtlpg");
                    map.put("frmpg", "dtpg");
                    map.put("pstatus", details.getResults().getPaidstatus());
                    map.put("contractid", details.getDocId());
                    map.put("companyName", details.getResults().getName());
                    map.put("phoneNo", ((PhoneNumberData) details.getResults().getContactList().get(0)).getExtra());
                    map.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    // "vnumber" is "1" when the first contact's region equals
                    // PhoneNumberData.vNumberType, and "0" otherwise.
                    map.put("vnumber", ((PhoneNumberData) details.getResults().getContactList().get(0)).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    map.put("wap", "1");
                    map.put("isdcode", "isdcode");
                    map.put("mobtyp", "2");
                    map.put("source", "2");
                    try {
                        map.put("ncatid", this.fragment.getArguments().getString("nationalCatId"));
                    } catch (Exception unused4) {
                    }
                    // The area, best deal and ask_mobile entries share one try; a failure on area
                    // skips the other two, while a failure on the best deal alone is caught by its
                    // inner try.
                    try {
                        map.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                        try {
                            map.put("bd", this.fragment.bestDealJson.optString("bd"));
                        } catch (Exception unused5) {
                        }
                        map.put("ask_mobile", details.getResults().getAsk_mobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                        // Event name example: a contact with the vNumberType region and current
                        // search text "plumber" gives "VN_Calls_plumber"; blank search text leaves
                        // plain "VN_Calls", and any other region gives "Non_VN_Calls".
                        String str = ((PhoneNumberData) this.details.getResults().getContactList().get(0)).getRegion().equals(PhoneNumberData.vNumberType) ? "VN_Calls" : "Non_VN_Calls";
                        if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                            str = str + "_" + VectorApp.getInstance().getCurrentSearchText();
                        }
                        hashMap.put("event", str);
                        if (this.details.getSearchreferal() != null && this.details.getSearchreferal().trim().length() > 0) {
                            hashMap.put("referrer", this.details.getSearchreferal());
                        }
                        hashMap.put("ll", "dtlpg");
                        if (((PhoneNumberData) this.details.getResults().getContactList().get(0)).getRegion().equals(PhoneNumberData.vNumberType)) {
                            hashMap.put("calltype", "VN");
                        } else {
                            hashMap.put("calltype", "Actual");
                        }
                        HomepageUtils.addCommonParams(hashMap);
                        // The analytics map carries the same event name that is passed as the
                        // third argument.
                        VectorApp.getInstance().logAnalyticsEvent(fragment.getActivity(), hashMap, str);
                    } catch (Exception unused6) {
                    }
                    // These last entries sit outside any inner try; a failure while reading
                    // preferences here ends the whole call flow before the API post.
                    map.put("native", "1");
                    map.put("version", "1309");
                    map.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    map.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    // The call API is posted before the number is dialled, and both happen before
                    // the message event and the lead are recorded.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), map, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    // Dials the first contact's getExtra() value, the same value sent as phoneNo
                    // above.
                    LeadsTracker.getInstance().callNumber(fragment.getActivity(), ((PhoneNumberData) this.details.getResults().getContactList().get(0)).getExtra());
                    // Same payload shape as sendMessageEvent, with magicname "bdcall" instead of
                    // "bdmsg".
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("frmpg", "dtlpg");
                        jSONObject.put("magicname", "bdcall");
                        if (this.details.getSearchreferal() != null && this.details.getSearchreferal().trim().length() > 0) {
                            jSONObject.put("searchReferrer", this.details.getSearchreferal());
                        }
                        if (HomepageUtils.isUserProfileComplete()) {
                            jSONObject.put("is_verified", "1");
                        }
                        HomepageUtils.mergeJsonParams(jSONObject, this.fragment.bestDealJson);
                        HomepageUtils.logSmsLink(jSONObject);
                    } catch (Exception unused7) {
                    }
                    LeadsTracker leadsTracker1 = LeadsTracker.getInstance();
                    try {
                        leadsTracker1.setPincode(details.getResults().getSpincode());
                        leadsTracker1.setDataCity(details.getResults().getData_city());
                    } catch (Exception ignored) {
                    }
                    leadsTracker1.trackLead("call", "dtlpg",
                            details.getResults().getCity(), details.getResults().getArea(),
                            details.getSearch_id(), details.getResults().getPaidstatus(),
                            details.getDocId(), details.getResults().getName(),
                            details.getResults().getDs(),
                            details.getSearchreferal(), 0);
                } else if (this.details.getResults().getContactList() != null && this.details.getResults().getContactList().size() > 1 && (this.details.getResults().getMessageBean() == null || this.details.getResults().getMessageBean().size() == 0)) {
                    JSONObject jSONObject1;
                    // Lead params are built without sending; if building throws, null is handed to
                    // the bottom sheet instead.
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setPincode(details.getResults().getSpincode());
                        JSONObject jSONObject = leadsTracker
                                .buildLeadParams("call", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                        details.getSearch_id(), details.getResults().getPaidstatus(),
                                        details.getDocId(), details.getResults().getName(), details.getResults().getDs(),
                                        details.getSearchreferal(), 0);
                        jSONObject1 = jSONObject;
                    } catch (Exception ignored) {
                        jSONObject1 = null;
                    }
                    JSONObject optJson = new JSONObject();
                    try {
                        // The raw best-deal JSON is nested under "apiobject", and its keys are
                        // also merged at the top level below.
                        optJson.put("apiobject", fragment.bestDealJson);
                    } catch (Exception ignored) {

                    }

                    try {
                        if (HomepageUtils.isUserProfileComplete()) {
                            optJson.put("is_verified", "1");
                        }
                        HomepageUtils.mergeJsonParams(optJson, fragment.bestDealJson);
                        optJson.put("magicname", "bdcall");
                        if (HomepageUtils.isUserProfileComplete()) {
                            optJson.put("is_verified", "1");
                        }
                    } catch (Exception ignored) {

                    }
                    try {
                        LeadsTracker leadsTracker2 = LeadsTracker.getInstance();
                        try {
                            leadsTracker2.setPincode(details.getResults().getSpincode());
                            leadsTracker2.setDataCity(details.getResults().getData_city());
                        } catch (Exception ignored) {
                        }
                        // The lead is logged as "number_list" because the user is shown a list
                        // rather than a single dialled number.
                        leadsTracker2.trackLead("number_list", "dtlpg",
                                details.getResults().getCity(), details.getResults().getArea(),
                                details.getSearch_id(), details.getResults().getPaidstatus(),
                                details.getDocId(), details.getResults().getName(),
                                details.getResults().getDs(),
                                details.getSearchreferal(), 0);
                    } catch (Exception ignored) {
                    }
                    // Effectively final copies so the values can be passed on unchanged; the
                    // bottom sheet gets the API options only when ask_mobile is "1".
                    JSONObject finalJSONObject1 = jSONObject1;
                    JSONObject finalOptJson = optJson;
                    // Comparing against the literal "1" first means a null ask_mobile safely
                    // selects the null-options branch.
                    if ("1".equals(details.getResults().getAsk_mobile())) {
                        DialogManager.getInstance().showBottomSheetSized(fragment.getActivity(),
                                new ArrayList<>(this.details.getResults().getContactList()),
                                height1, width1, this.details.getDocId(), "dtlpg",
                                this.details.getResults().getPaidstatus(), finalOptJson,
                                finalJSONObject1);
                    } else {
                        DialogManager.getInstance().showBottomSheetSized(fragment.getActivity(),
                                new ArrayList<>(this.details.getResults().getContactList()),
                                height1, width1, this.details.getDocId(), "dtlpg",
                                this.details.getResults().getPaidstatus(), null,
                                finalJSONObject1);
                    }
                } else {
                    // Starts as null, so a failure while building the lead params passes null to
                    // the bottom sheet.
                    JSONObject jSONObject1 = null;
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setPincode(details.getResults().getSpincode());
                        JSONObject jSONObject = leadsTracker
                                .buildLeadParams("call", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                        details.getSearch_id(), details.getResults().getPaidstatus(),
                                        details.getDocId(), details.getResults().getName(), details.getResults().getDs(),
                                        details.getSearchreferal(), 0);
                        jSONObject1 = jSONObject;
                    } catch (Exception ignored) {
                    }
                    JSONObject optJson = new JSONObject();
                    try {
                        optJson.put("apiobject", fragment.bestDealJson);
                    } catch (Exception ignored) {
                    }
                    try {
                        HomepageUtils.mergeJsonParams(optJson, fragment.bestDealJson);
                        optJson.put("magicname", "bdcall");
                    } catch (Exception ignored) {
                    }
                    try {
                        LeadsTracker leadsTracker2 = LeadsTracker.getInstance();
                        try {
                            leadsTracker2.setPincode(details.getResults().getSpincode());
                            leadsTracker2.setDataCity(details.getResults().getData_city());
                        } catch (Exception ignored) {
                        }
                        // Tracked as "number_list", the same as the several-contacts path above.
                        leadsTracker2.trackLead("number_list", "dtlpg",
                                details.getResults().getCity(), details.getResults().getArea(),
                                details.getSearch_id(), details.getResults().getPaidstatus(),
                                details.getDocId(), details.getResults().getName(),
                                details.getResults().getDs(),
                                details.getSearchreferal(), 0);
                    } catch (Exception ignored) {
                    }
                    JSONObject finalJSONObject = jSONObject1;
                    JSONObject finalOptJson1 = optJson;
                    // As above, the options JSON goes to the bottom sheet only when ask_mobile is
                    // exactly "1".
                    if ("1".equals(details.getResults().getAsk_mobile())) {
                        DialogManager.getInstance().showBottomSheetSized(fragment.getActivity(), new ArrayList<>(this.details.getResults().getContactList()),
                                height1, width1, this.details.getDocId(), "dtlpg",
                                this.details.getResults().getPaidstatus(), finalOptJson1, finalJSONObject);
                    } else {
                        DialogManager.getInstance().showBottomSheetSized(fragment.getActivity(), new ArrayList<>(this.details.getResults().getContactList()),
                                height1, width1, this.details.getDocId(), "dtlpg",
                                this.details.getResults().getPaidstatus(), null, finalJSONObject);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

}

/*
 * Builds the content of a dialog that lists a business's phone numbers and places a call when one
 * is tapped. The dialog host calls getView() to inflate the frame, and getView() calls
 * populateNumbers to fill it with one clickable row per non-empty number. A tap on a row sends lead
 * and analytics events, starts the call through LeadsTracker, and posts a call record through
 * CallApiClient. The parameters for that record come from callSource, pageStatus and the optional
 * apiData JSON. After posting, the tap also rewrites apiData, so every row in the dialog shares
 * that state.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.shopfront.productDetails.controller.ProductDetailPage;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.tracking.LeadsTracker;
import com.orhanobut.dialogplus.Holder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Holder callbacks: views are created in getView(), and the header, footer and key
 * listener are handed in through addHeader(), addFooter() and setOnKeyListener(). The four
 * constructors differ only in how many optional fields they fill, and each records a
 * "numberlist" analytics event as soon as the holder is built.
 */
public class PhoneNumberHolder implements Holder {
    /**
     * Set by every constructor. When it is -1, populateNumbers reuses an existing contentView
     * instead of inflating a new one.
     */
    private int layoutId = -1;
    private View contentView;
    private ViewGroup headerContainer;
    private View header;
    private View footer;
    private View.OnKeyListener keyListener;
    /**
     * Read once per populateNumbers call; each entry with a non-empty number becomes one row, and
     * entries with a null or empty number are skipped.
     */
    private ArrayList<PhoneNumberData> phoneNumbers;
    private Activity activity;
    /**
     * Page tag that drives the analytics source, the "ll" and "frmpg" call parameters and the b2b
     * flags. It stays "" for the shortest constructor, so a tap from there matches none of the
     * named tags.
     */
    private String callSource= "";
    private String pageStatus= "";
    /**
     * Optional business payload. Its nested "apiobject" is copied into the call parameters, and
     * the tap handler writes extra keys into it after the call is posted.
     */
    private JSONObject apiData = null;
    /**
     * When non-null, a tap passes it to LeadsTracker and reads "referrer" and "ll" from it for the
     * call event.
     */
    private JSONObject trackingData = null;
    HashMap data = new HashMap();

    public PhoneNumberHolder(int layoutId, ArrayList<PhoneNumberData> phoneNumbers, Activity activity, String phoneNumber) {
        this.layoutId = layoutId;

        this.phoneNumbers = phoneNumbers;
        this.activity = activity;
        // Only two sources are possible here: "rstpg" on a ProductDetailPage, otherwise
        // "socialpg", whatever tag the caller passes.
        String source = (activity instanceof ProductDetailPage) ? "rstpg" : "socialpg";
        AnalyticsTracker.getInstance().trackEvent(source, "numberlist");
    }

    public PhoneNumberHolder(int layoutId, ArrayList<PhoneNumberData> phoneNumbers, Activity activity, String phoneNumber, String ll, String frompage) {
        this.layoutId = layoutId;

        this.phoneNumbers = phoneNumbers;
        this.activity = activity;
        this.callSource = ll;
        this.pageStatus = frompage;
        // On a ProductDetailPage the ll check is short-circuited, so ll may be null only there.
        // Elsewhere the three b2b tags pass through unchanged, and any other tag, including
        // "result", becomes "socialpg".
        String source = (activity instanceof ProductDetailPage) ? "rstpg" : (ll.equalsIgnoreCase("b2brsltpge")||ll.equalsIgnoreCase("b2bsfdtlpg")||ll.equalsIgnoreCase("b2bcatalogue"))?
                ll:"socialpg";
        AnalyticsTracker.getInstance().trackEvent(source, "numberlist");

    }

    public PhoneNumberHolder(int layoutId, ArrayList<PhoneNumberData> phoneNumbers, Activity activity, String phoneNumber, String ll, String frompage, JSONObject businessData) {
        this.layoutId = layoutId;

        this.phoneNumbers = phoneNumbers;
        this.activity = activity;
        this.callSource = ll;
        this.pageStatus = frompage;
        this.apiData = businessData;
        // Unlike the two-tag constructor, "result" is also passed through as-is, so the event
        // source is literally "result".
        String source = (activity instanceof ProductDetailPage) ? "rstpg" :
                (ll.equalsIgnoreCase("b2brsltpge")||ll.equalsIgnoreCase("b2bcatalogue")||ll.equalsIgnoreCase("b2bsfdtlpg")
                        ||ll.equalsIgnoreCase("result"))?
                        ll:"socialpg";
        AnalyticsTracker.getInstance().trackEvent(source, "numberlist");

    }

    public PhoneNumberHolder(int layoutId, ArrayList<PhoneNumberData> phoneNumbers, Activity activity, String phoneNumber, String ll, String frompage, JSONObject businessData,JSONObject _trackingData) {
        this.layoutId = layoutId;

        this.phoneNumbers = phoneNumbers;
        this.activity = activity;
        this.callSource = ll;
        this.pageStatus = frompage;
        this.apiData = businessData;
        this.trackingData = _trackingData;
        // Here "result" is mapped to "rsltpge" instead of being passed through; for example, ll
        // "result" on a non-product activity tracks the source "rsltpge".
        String source = (activity instanceof ProductDetailPage) ? "rstpg" :
                (ll.equalsIgnoreCase("b2brsltpge")||ll.equalsIgnoreCase("b2bcatalogue")||ll.equalsIgnoreCase("b2bsfdtlpg"))?
                        ll:(ll.equalsIgnoreCase("result"))?"rsltpge":"socialpg";
        AnalyticsTracker.getInstance().trackEvent(source, "numberlist");

    }

    private void populateNumbers(LayoutInflater inflater, ViewGroup container, ViewGroup numbersContainer) {
        // With a real layout id a fresh view is inflated with attachToRoot false, so it can be
        // added to numbersContainer at the end. Otherwise the old contentView is detached first,
        // because Android refuses to add a view that still has a parent.
        if (layoutId != -1) {

            contentView = inflater.inflate(layoutId, container, false);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        TextView tv_markent = contentView.findViewById(R.id.tv_markent);
        TextView tv_heading = contentView.findViewById(R.id.tv_heading);
        AppCompatImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogManager.dismissDialog();

            }
        });
         LinearLayout ll_numbers = contentView.findViewById(R.id.ll_numbers);

        LinearLayout ll_mymarkent = contentView.findViewById(R.id.ll_mymarkent);

      
        // Builds each row entirely in code, inside ll_numbers, in list order.
        for (int i = 0; i < phoneNumbers.size(); i++) {
            String doc_id = phoneNumbers.get(i).getDocId();
            String cmp_name = phoneNumbers.get(i).getCompanyName();
            String phoneType = phoneNumbers.get(i).getType();
            String number = phoneNumbers.get(i).getNumber();
            if (number != null && !number.isEmpty()) {
                // Add the ISD prefix to bare Indian numbers
                if (!phoneType.equals(PhoneNumberData.TYPE_UNFORMATTED)) {
                    // A 12-digit number is assumed to already carry the 91 country digits. For
                    // example, "919812345678" becomes "+919812345678", and the next check is then
                    // skipped because the number now contains "+".
                    if (!number.contains("+") && (number.startsWith("0")==false)  && number.length() == 12 && (HomepageUtils.getCountryCode(VectorApp.getInstance(), PrefUtil.getString(VectorApp.getInstance(), "jd_detected_country", ""))).equals("0091")) {
                        number = "+" + number;
                    }
                    // A bare 10-digit number gets the full prefix: "9812345678" becomes
                    // "+919812345678". Lengths other than 10 or 12 are left unchanged.
                    if (!number.contains("+") && (number.startsWith("0")==false)  && number.length() == 10 && (HomepageUtils.getCountryCode(VectorApp.getInstance(), PrefUtil.getString(VectorApp.getInstance(), "jd_detected_country", ""))).equals("0091")) {
                        number = "+91" + number;
                    }
                }


                TextView textView = new TextView(activity);

                LinearLayout ll_view = new LinearLayout(activity);
                LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_view.setGravity(Gravity.START);
                ll_view.setLayoutParams(lp_view);

                textView.setText(number.trim());
                textView.setTextSize(18);
                textView.setTypeface(ResourcesCompat.getFont(activity,R.font.gilroy_bold));
                // Converts dp to pixels with the screen density. At density 2.0, the 16 dp
                // drawable padding is 32 px and the 12/16 dp text padding is 24/32 px.
                textView.setCompoundDrawablePadding((int) (16 * activity.getResources().getDisplayMetrics().density));
                textView.setTextColor(activity.getResources().getColor(R.color.white_new));
                textView.setPadding((int) (12 * activity.getResources().getDisplayMetrics().density), (int) (16 * activity.getResources().getDisplayMetrics().density), (int) (12 * activity.getResources().getDisplayMetrics().density), (int) (16 * activity.getResources().getDisplayMetrics().density));

                // An effectively final copy is needed because the anonymous click listener below
                // captures it, and number itself is reassigned above.
                String finalNumber = number;
                ll_view.addView(textView);
                ll_view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {


                        // Each tracking step is wrapped in its own empty catch, so a tracking
                        // failure never stops the call below from being placed.
                        try {
                            if(trackingData!= null)
                                LeadsTracker.getInstance().sendTrackingRecord(trackingData);
                        }catch(Exception e){

                        }
                        try {
                            LinkedHashMap<String, String> firebaseCallData = new LinkedHashMap<>();
                            // The event name depends on the number type plus an optional app-wide
                            // suffix. A virtual number with suffix "x" logs "VN_Calls_x"; with a
                            // null or blank suffix it logs plain "VN_Calls" or "Non_VN_Calls".
                            String eventName  = (phoneType.equals(PhoneNumberData.TYPE_VIRTUAL)) ? "VN_Calls" : "Non_VN_Calls";
                            if(VectorApp.getInstance().getEventSuffix()!= null && VectorApp.getInstance().getEventSuffix().trim().length()>0)
                                eventName = eventName+"_"+VectorApp.getInstance().getEventSuffix();
                            firebaseCallData.put("event",eventName);
                            if(trackingData!= null) {
                                firebaseCallData.put("referrer", trackingData.optString("referrer",VectorApp.getInstance().getReferrer()));
                                firebaseCallData.put("ll", trackingData.optString("ll", "others"));
                            }
                            firebaseCallData.put("calltype", "Actual");
                            HomepageUtils.addCommonParams(firebaseCallData);
                            VectorApp.getInstance().logEvent(activity, firebaseCallData, eventName);
                        }catch(Exception e){

                        }


                        // The call itself is started here, before any of the call-record
                        // parameters are built.
                        LeadsTracker.getCallTracker().trackCall(activity, finalNumber);

                        // At tap time "result" and "b2bsfdtlpg" pass through unchanged, so this
                        // source can differ from the one the constructor tracked for the same
                        // holder.
                        String frompage = (activity instanceof ProductDetailPage) ? "rstpg" :
                                (callSource.equalsIgnoreCase("b2brsltpge"))? callSource : (callSource.equalsIgnoreCase("b2bcatalogue"))? callSource:(callSource.equalsIgnoreCase("b2bsfdtlpg"))? callSource:(callSource.equalsIgnoreCase("result"))? callSource:
                                "socialpg";
                        AnalyticsTracker.getInstance().trackEvent(frompage, "call");
                        LinkedHashMap<String, String> hashmparam = new LinkedHashMap<>();
                        // The server-side "ll" uses "rsltpge" for result pages, while "frmpg" just
                        // below always keeps the raw callSource.
                        if (callSource.equalsIgnoreCase("result")) {
                            hashmparam.put("ll", "rsltpge");

                        } else
                            hashmparam.put("ll", callSource);
                        hashmparam.put("frmpg", callSource);
                        hashmparam.put("pstatus", pageStatus);
                        hashmparam.put("docid", doc_id);
                        hashmparam.put("contractid", doc_id);
                        hashmparam.put("companyName", cmp_name);
                        hashmparam.put("phoneNo", finalNumber);
                        hashmparam.put("city", PrefUtil.getString(VectorApp.getInstance(), "jd_running_city", ""));
                        hashmparam.put("vnumber", (phoneType.equals(PhoneNumberData.TYPE_VIRTUAL)) ? "1" : "0");
                        hashmparam.put("wap", "1");
                        hashmparam.put("isdcode", "isdcode");
                        hashmparam.put("mobtyp", "2");
                        hashmparam.put("source", "2");
                        // Only a ProductDetailPage, "b2brsltpge" and "b2bcatalogue" send the b2b
                        // and vid fields; "b2bsfdtlpg" and "result" send neither.
                        if (activity instanceof ProductDetailPage) {  // Handling for detail page
                            hashmparam.put("b2b", "1");
                            hashmparam.put("vid", "311");
                        } else if (callSource.equalsIgnoreCase("b2brsltpge"))
                        {
                            hashmparam.put("b2b", "1");
                            hashmparam.put("vid", "311");
                        }
                        else if (callSource.equalsIgnoreCase("b2bcatalogue"))
                        {
                            hashmparam.put("b2b", "1");
                            hashmparam.put("vid", "311");
                        }
                        try{
                            if (apiData != null) {
                                try{
                                    // optJSONObject returns null when "apiobject" is missing or
                                    // not an object. The resulting NullPointerException is caught
                                    // by each small try, so that field is just left out. optString
                                    // returns "" for an absent key, which is why only ncatid is
                                    // checked for length.
                                    if (apiData.optJSONObject("apiobject").optString("ncatid") != null &&
                                            apiData.optJSONObject("apiobject").optString("ncatid").length() > 0) {
                                        hashmparam.put("ncatid", apiData.optJSONObject("apiobject").optString("ncatid"));
                                    }
                                } catch(Exception e){

                                }
                                try {
                                    hashmparam.put("bd", apiData.optJSONObject("apiobject").optString("bd"));

                                } catch(Exception e){

                                }
                                try {
                                    hashmparam.put("bcity", apiData.optJSONObject("apiobject").optString("bcity"));

                                } catch(Exception e){

                                }
                                try {
                                    hashmparam.put("barea", apiData.optJSONObject("apiobject").optString("barea"));

                                } catch(Exception e){

                                }
                                try {
                                    AppLogger2.logMessage("alex here data api " + apiData.optJSONObject("apiobject"));
                                    // Copies every apiobject entry except frmpg and ll into the
                                    // parameters. Because put replaces existing values, these
                                    // entries override earlier keys with the same name, such as
                                    // docid, phoneNo or bd.
                                    Iterator<String> iterator= apiData.optJSONObject("apiobject").keys();
                                    while(iterator.hasNext()) {
                                        String key =  iterator.next();
                                        try{
                                            Object value =  apiData.optJSONObject("apiobject").get(key);
                                            if(!(key.equalsIgnoreCase("frmpg"))&&!(key.equalsIgnoreCase("ll"))){
                                                hashmparam.put(key,value.toString());

                                            }
                                        } catch(JSONException jsonexception) {}

                                    }
                                } catch (Exception e) {

                                }

                                // These run after the apiobject copy, so pagename, leadtype,
                                // position and calltype from apiData win over any apiobject keys
                                // with the same names. Absent keys are sent as empty strings.
                                try {
                                    hashmparam.put("pagename", apiData.optString("pagename"));
                                    hashmparam.put("leadtype", apiData.optString("leadtype"));
                                    hashmparam.put("position",apiData.optString("position"));
                                    try {
                                        if(phoneType.equals(PhoneNumberData.TYPE_VIRTUAL)) {
                                            hashmparam.put("calltype", "vn");
                                        }else
                                        {
                                            hashmparam.put("calltype", "an");
                                        }
                                    }catch(Exception e1)
                                    {

                                    }

                                }catch (Exception e ){

                                }
                                try {
                                    hashmparam.put("search_id",apiData.optString("search_id"));
                                }catch (Exception e ){

                                }

                            }
                        }catch (Exception e){

                        }
                        // Put last, so these four always override any same-named key from
                        // apiobject. concode falls back to "+91" when no running country is
                        // stored.
                        hashmparam.put("native", "1");
                        hashmparam.put("version", "1309");
                        hashmparam.put("concode", PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "+91"));
                        hashmparam.put("name", PrefUtil.getString(VectorApp.getInstance(), "jd_user_name", ""));

                        // The call record is posted on every tap, whether or not apiData was
                        // supplied.
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), hashmparam, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);

                        try{
                            // Without business data there is nothing to enrich, so the handler
                            // stops after posting.
                            if(apiData == null)
                                return;
                            // From here on apiData is changed in place. Because every row's
                            // listener shares this object, later taps in the same dialog see these
                            // added keys.
                            if(HomepageUtils.isUserVerified()) {
                                apiData.put("is_verified", "1");
                            }
                            try {
                                apiData.put("city", PrefUtil.getString(VectorApp.getInstance(), "jd_user_city", ""));
                                apiData.put("area", PrefUtil.getString(VectorApp.getInstance(), "jd_user_area", ""));
                                if(phoneType.equals(PhoneNumberData.TYPE_VIRTUAL)) {
                                    apiData.put("calltype", "vn");
                                }else
                                {
                                    apiData.put("calltype", "an");
                                }
                            }catch (Exception e ){

                            }
                                try {

                                    JSONObject apiObjectJSonObj = new JSONObject();
                                    // A non-empty apiobject is taken from apiData, and moved out
                                    // of it only when the mobile-number prompt will be shown.
                                    if (apiData.optJSONObject("apiobject") != null && (apiData.optJSONObject("apiobject").length() > 0)) {
                                        apiObjectJSonObj = apiData.optJSONObject("apiobject");
                                        if (apiData.optString("ask_mobile","0").equals("1"))
                                            apiData.remove("apiobject");

                                    }
                                    // Only when the payload asks for it ("ask_mobile" equal to
                                    // "1") are the removed apiobject fields merged back and the
                                    // mobile-number prompt shown. Otherwise apiData keeps its
                                    // apiobject for later taps.
                                    if(apiData.optString("ask_mobile","0").equals("1")) {

                                        HomepageUtils.mergeApiObject(apiData, apiObjectJSonObj);
                                        HomepageUtils.askMobileNumber(apiData);
                                    }
                            } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }catch(Exception e){}
                }
                });
                ll_numbers.addView(ll_view);
            }
        }

        // The ll_mymarkent section is always hidden; the tv_markent and tv_heading views looked up
        // above are never changed here.
        ll_mymarkent.setVisibility(View.GONE);
        // contentView is added to the container last, after all rows exist. This needs the detach
        // step above when a view is reused.
        numbersContainer.addView(contentView);
    }

    @Override
    public View getInflatedView() {
        // Returns null until getView() has run populateNumbers.
        return contentView;
    }

    @Override
    public void setBackgroundResource(int orientation) {

    }

    @Override
    public void addFooter(View footer) {
        // A null footer keeps the previous one. The footer is only stored for getFooter() and is
        // never added to the layout here.
        if (footer == null)
            return;
        this.footer = footer;
    }

    @Override
    public View getFooter() {
        return footer;    }

    @Override
    public void setOnKeyListener(View.OnKeyListener keyListener) {
        // Must be set before any key event reaches the dialog. Otherwise the delegate in getView()
        // throws a NullPointerException with the given message.
        this.keyListener = keyListener;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The frame layout is fixed, while layoutId only selects the inner content placed into
        // phonedialog_container.
        View dialogView = inflater.inflate(R.layout.dialog_content_phonenumber, container, false);
        ViewGroup parentView = dialogView.findViewById(R.id.phonedialog_container);
        parentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Objects.requireNonNull(keyListener, "keyListener should not be null");
                return keyListener.onKey(v, keyCode, event);
            }
        });
        // Rows are built before headerContainer is looked up. A header can only be attached by
        // addHeader() after this method has returned.
        populateNumbers(inflater, container, parentView);

        headerContainer = dialogView.findViewById(R.id.header_container);

        return dialogView;
    }

    @Override
    public void addHeader(View headerView) {
        // Ignores null headers. A non-null header needs getView() to have run first, because
        // headerContainer is assigned there.
        if (headerView == null)
            return;
        headerContainer.addView(headerView);
        header = headerView;
    }

    @Override
    public View getHeader() {
        return header;
    }



}

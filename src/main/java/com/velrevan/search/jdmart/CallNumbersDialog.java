/*
 * Shows a dialog that lists phone numbers as tappable rows. When a row is tapped, it records the
 * lead referrer and analytics, dials the number and posts the call details. The caller must supply
 * data through setCallData, and optionally setReferrerData, before the view is created, because
 * onCreateView builds the rows at once from those fields. populateNumbers normalizes each number
 * and builds one row per number. Each row gets a click handler that closes over that row's
 * contract ID, name, region and dial string. All rows share the caller's formParams map, which
 * each tap overwrites before posting it.
 */
package com.velrevan.search.jdmart;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class CallNumbersDialog extends DialogFragment
{
    /**
     * Rows to show; when null, the dialog opens with only the heading and close control and no
     * numbers.
     */
    private ArrayList<PhoneNumberData> contactRows;
    private View rootView;
    /**
     * Used as the context for row views, resource lookups, dialing and analytics logging.
     */
    private Activity activity;
    /**
     * Compared case-insensitively on every tap to choose the analytics event; it is dereferenced
     * there, so it must be non-null when a row is tapped.
     */
    private String pageSource = "";
    /**
     * When non-null, passed to HomepageUtils.logSmsLink as the last step of each tap.
     */
    private JSONObject analyticsData;
    private JSONObject referrerData = null;
    /**
     * Map owned by the caller that each tap fills with the tapped row's details and then posts; it
     * must be non-null by the time a row is tapped.
     */
    private LinkedHashMap<String, String> formParams;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, which is why it runs
        // here rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppTheme_CallNumbersDialog);
    }

    /**
     * Stores the given references as they are; the source argument is not kept.
     */
    public void setCallData(ArrayList<PhoneNumberData> contactRows, Activity activity, String pageSource, String source, JSONObject analyticsData, LinkedHashMap<String, String> formParams)
    {
        this.contactRows = contactRows;
        this.activity = activity;
        this.pageSource = pageSource;
        this.analyticsData = analyticsData;
        this.formParams = formParams;
    }

    public void setReferrerData(JSONObject referrerData)
    {
        this.referrerData = referrerData;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialogfragment_call, container, false);
        // Inflate and return the layout
        populateNumbers();
        return rootView;
    }

    private void populateNumbers() {
        TextView heading = rootView.findViewById(R.id.call_number_heading);
        TextView dialogOneClose = rootView.findViewById(R.id.dialogc_close);
        dialogOneClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });

        LinearLayout call_nums = rootView.findViewById(R.id.call_nums);
        // Any exception while rows are built is swallowed, so rows added before it stay and later
        // ones are not added. Exceptions thrown later inside a click handler are outside this
        // block.
        try {
            if (contactRows != null) {
                for (int i = 0; i < contactRows.size(); i++) {

                    final String contractId = contactRows.get(i).getContractId();
                    final String name = contactRows.get(i).getName();
                    final String region = contactRows.get(i).getRegion();
                    final String phoneNumber = contactRows.get(i).getNumber();
                    // Rows with a null or empty number produce no view at all.
                    if (phoneNumber == null || phoneNumber.isEmpty())
                        continue;
                    String calling_number = phoneNumber;
                    // Add the country prefix to numbers that are not toll free
                    if (!region.equals(PhoneNumberData.tollFreeType)) {
                        // A 12-digit number with no '+' and no leading 0 gets just '+', e.g.
                        // 911234567890 becomes +911234567890. Both checks also require the
                        // country-prefix lookup of the running country (default "in") to return
                        // "in"; otherwise the number is dialed as given.
                        if (!phoneNumber.contains("+") && !phoneNumber.startsWith("0") && phoneNumber.length() == 12 && HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")).equals("in")) {
                            calling_number = '+' + phoneNumber;
                        }
                        // A 10-digit number gets +91 in front, e.g. 1234567890 becomes
                        // +911234567890. The length tests exclude each other, so at most one rule
                        // applies.
                        if (!phoneNumber.contains("+") && !phoneNumber.startsWith("0") && phoneNumber.length() == 10 && HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")).equals("in")) {
                            calling_number = '+' + "91" + phoneNumber;
                        }
                    }

                    // A final copy is captured by the click handler and also shown as the row
                    // text, so the displayed number is exactly the one dialed.
                    final String dialNumber = calling_number;
                    LinearLayout linearLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout.setBackgroundResource(R.drawable.bg_customborder);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout.setLayoutParams(param);
                    final TextView numberView = new TextView(activity);
                    numberView.setText(dialNumber);
                    numberView.setTextSize(15);
                    // Converts dp to pixels by multiplying by the screen density; at density 2.0
                    // the 16 dp drawable padding becomes 32 px.
                    numberView.setCompoundDrawablePadding((int) (16 * activity.getResources().getDisplayMetrics().density));
                    numberView.setTextColor(activity.getResources().getColor(R.color.new_button_call));
                    // Applies 12 dp horizontal and 16 dp vertical padding, converted the same way
                    // (24 px and 32 px at density 2.0).
                    numberView.setPadding((int) (12 * activity.getResources().getDisplayMetrics().density), (int) (16 * activity.getResources().getDisplayMetrics().density), (int) (12 * activity.getResources().getDisplayMetrics().density), (int) (16 * activity.getResources().getDisplayMetrics().density));
                    linearLayout.addView(numberView);

                    // The listener sits on the whole row, not only the text. Referrer saving and
                    // each analytics step run in their own try block, so a failure there never
                    // stops the call from being placed.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            try {
                                if (referrerData != null) {
                                    LeadsTracker.getLeadInstance().saveLeadReferrer(referrerData);
                                }
                            } catch (final Exception e) {
                            }
                            /* Analytics Event log for call button click */
                            try {
                                LinkedHashMap<String, String> groupAnalyticsParams = new LinkedHashMap<>();
                                // Example: a V-number row tapped while the search text is "pipes"
                                // logs the event VN_Calls_pipes. With blank or null search text,
                                // the event is just VN_Calls or Non_VN_Calls.
                                String event = region.equals(PhoneNumberData.vNumberType) ? "VN_Calls" : "Non_VN_Calls";
                                if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                                    event = event + "_" + VectorApp.getInstance().getCurrentSearchText();
                                }
                                groupAnalyticsParams.put("event", event);
                                if (referrerData != null) {
                                    // Uses the city name when referrerData has no referrer, and
                                    // "others" when it has no ll.
                                    groupAnalyticsParams.put("referrer", referrerData.optString("referrer", VectorApp.getInstance().getCityName()));
                                    groupAnalyticsParams.put("ll", referrerData.optString("ll", "others"));
                                }
                                groupAnalyticsParams.put("calltype", "Actual");
                                HomepageUtils.addCommonParams(groupAnalyticsParams);
                                VectorApp.getInstance().logAnalyticsEvent(activity, groupAnalyticsParams, event);

                            } catch (final Exception e) {
                            }


                            try {

                                // Maps the page source to a category and action pair; values not
                                // listed here log nothing at this step.
                                if (pageSource.equalsIgnoreCase("prg_pg"))
                                    AnalyticsTracker.getInstance().trackEvent("prsltpge", "Call");
                                else if (pageSource.equalsIgnoreCase("sup_pg"))
                                    AnalyticsTracker.getInstance().trackEvent("srsltpge", "Call");
                                else if (pageSource.equalsIgnoreCase("catalogue_pro"))
                                    AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Call");
                                else if (pageSource.equalsIgnoreCase("catalogue_home"))
                                    AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Call");
                                else if (pageSource.equalsIgnoreCase("gallery"))
                                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "image_call");
                                else if (pageSource.equalsIgnoreCase("productdetail"))
                                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "recommended_call");

                            } catch (final Exception e) {
                                e.printStackTrace();
                            }

                            // The call is placed before the details are posted, so it is already
                            // under way whatever happens during posting.
                            LeadsTracker.getCallInstance().callNumber(activity, dialNumber);

                            // Both branches post identical details; manageOrderDetail differs only
                            // by one extra analytics event.
                            if (pageSource.equalsIgnoreCase("manageOrderDetail")) {

                                /*Call LogAnalytics*/
                                try
                                {
                                    AnalyticsTracker.getInstance().trackEvent("manageorderdetails", "call");
                                }catch (Exception e){}

                                /*Post the call details*/
                                formParams.put("contractid", contractId);
                                formParams.put("companyName", name);
                                formParams.put("phoneNo", dialNumber);
                                // V-number rows post vnumber "1" with calltype "vn"; all other
                                // rows post "0" with "an". Because the same keys are rewritten on
                                // every tap, the map always holds the last tapped row.
                                formParams.put("vnumber", region.equals(PhoneNumberData.vNumberType) ? "1" : "0");
                                if (region.equals(PhoneNumberData.vNumberType))
                                {
                                    formParams.put("calltype", "vn");
                                }
                                else
                                {
                                    formParams.put("calltype", "an");
                                }
                                CallApiClient.getInstance().postCallApi(CallApiClient.createService(), formParams, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                            }

                            else {

                                /*Post the call details*/
                                formParams.put("contractid", contractId);
                                formParams.put("companyName", name);
                                formParams.put("phoneNo", dialNumber);
                                formParams.put("vnumber", region.equals(PhoneNumberData.vNumberType) ? "1" : "0");
                                if (region.equals(PhoneNumberData.vNumberType))
                                {
                                    formParams.put("calltype", "vn");
                                }
                                else
                                {
                                    formParams.put("calltype", "an");
                                }
                                CallApiClient.getInstance().postCallApi(CallApiClient.createService(), formParams, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);

                            }

                            try {
                                if(analyticsData != null)
                                {
                                    HomepageUtils.logSmsLink(analyticsData);
                                }
                            }
                            catch (final Exception e) {}


                        }
                    });
                    // Rows are appended in list order, so the dialog shows numbers in the order
                    // given.
                    call_nums.addView(linearLayout);
                }
            }
        }
        catch (final Exception e) {

        }
    }
}

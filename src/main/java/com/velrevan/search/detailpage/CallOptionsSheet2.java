/*
 * Shows a bottom sheet that lists a business's phone numbers as tappable rows, and logs and
 * reports a call when a row is tapped. A static factory stores the contacts, activity and page
 * JSON in static fields, which every instance shares. The fragment then runs onCreate (style),
 * onCreateDialog (expanded sheet, navigation bar background) and onCreateView, which inflates the
 * layouts and calls populateView. Each row's click handler places the call through LeadsTracker,
 * tracks an analytics event, sends a parameter map to CallApiClient, and may log an SMS link from
 * the lead data.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.shopfront.productDetails.controller.ProductDetailPage;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;
import com.peldelia.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class CallOptionsSheet2 extends BottomSheetDialogFragment {
    private View rootView;
    /**
     * Static, so it outlives any single sheet; it supplies the context for the rows built in code
     * and the instanceof checks in the click handler.
     */
    private static Activity activity;
    /**
     * -1 means there is no layout to inflate, and populateView reuses the existing rootView
     * instead; onCreateView always sets a real layout first.
     */
    private int layoutResId = -1;
    private static HashMap<String, String> callOptionsMap = new HashMap<>();
    /**
     * populateView calls contacts.size() with no null check, so a factory must have run before the
     * view is created.
     */
    private static ArrayList<PhoneNumberData> contacts;
    private static String pageSource = "";
    private static String paidStatus = "";
    /**
     * Set only by newInstanceWithLeadData. When it is null, the first optString throws inside the
     * try, so pagename, leadtype, position and calltype are all left out of the request.
     */
    private static JSONObject leadData = null;

    /**
     * Supplies ncatid and bd for the request. A null value throws inside each try and only skips
     * that key: area is put before bd, so area is still sent.
     */
    private static JSONObject pageData;

    /**
     * Builds one row per contact that has a non-empty number, adds the rows to the inner linear
     * layout, and attaches rootView to the given view.
     */
    private void populateView(LayoutInflater inflater, ViewGroup container, ViewGroup view) {
        if (layoutResId != -1) {
            rootView = inflater.inflate(layoutResId, container, false);
        } else {
            // A view that still has a parent cannot be added elsewhere, so it is detached first;
            // otherwise addView at the end would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        TextView headerText = rootView.findViewById(R.id.textView_call_heading);
        TextView txtNeedHelp = rootView.findViewById(R.id.nud_need_help_tv);

        txtNeedHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        LinearLayout linearlayout = rootView.findViewById(R.id.call_options_linear_layout);
        final LinearLayout dotsLayout = rootView.findViewById(R.id.ntctvity_dots_layout);
        for (int i = 0; i < contacts.size(); i++) {
            final String contractId = contacts.get(i).getContractId();
            final String companyName = contacts.get(i).getCompanyName();
            final String phone = contacts.get(i).getNumberType();
            String displayNumber = contacts.get(i).getPhoneNumber();


            // Contacts with a null or empty number get no row at all.
            if (displayNumber != null && !displayNumber.isEmpty()) {
                // Add the country prefix to Indian numbers that lack one
                if(!phone.equals(PhoneNumberData.tollFreeType))
                {
                    // Toll-free numbers skip both rewrites. With a detected country prefix of
                    // "0091", a 12-digit number with no plus and no leading zero gains "+", for
                    // example "911234567890" becomes "+911234567890".
                    if (!displayNumber.contains("+") && !displayNumber.startsWith("0") && displayNumber.length() == 12 && HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_country", "")).equals("0091"))
                    {
                        displayNumber = "+" + displayNumber;
                    }
                    // A 10-digit number gains "+91", for example "1234567890" becomes
                    // "+911234567890". The result has 13 characters, so the check above can never
                    // fire on it again.
                    if (!displayNumber.contains("+") && !displayNumber.startsWith("0") && displayNumber.length() == 10 && HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_country", "")).equals("0091"))
                    {
                        displayNumber = "+91" + displayNumber;
                    }
                }
                final String shareNum = displayNumber;
                LinearLayout lyot = new LinearLayout(activity);
                LinearLayout.LayoutParams sts = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every row except the last gets the separator-line background.
                if (i != contacts.size() - 1) {
                    lyot.setBackgroundResource(R.drawable.b2b_call_options_bottom_line_btw);
                }
                lyot.setGravity(Gravity.CENTER_HORIZONTAL);
                lyot.setLayoutParams(sts);

                TextView dis = new TextView(activity);
                dis.setText(shareNum);
                dis.setTextSize(15);
                // Dp values are converted to pixels by multiplying by the screen density: 16 dp at
                // a density of 2.0 gives 32 px.
                dis.setCompoundDrawablePadding((int) (16 * activity.getResources().getDisplayMetrics().density));
                dis.setTextColor(activity.getResources().getColor(R.color.selectedbc));
                dis.setPadding((int) (12 * activity.getResources().getDisplayMetrics().density), (int) (16 * activity.getResources().getDisplayMetrics().density), (int) (12 * activity.getResources().getDisplayMetrics().density), (int) (16 * activity.getResources().getDisplayMetrics().density));
                lyot.addView(dis);
                lyot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number that is shown, with any added prefix, is the one that is
                        // called and the one reported as phoneNo.
                        LeadsTracker.getInstance().callNumber(activity, shareNum);
                        // "socialpg" is the default. A ProductDetailPage activity takes priority
                        // over pageSource, and only the three listed page sources are passed
                        // through as the tracking source.
                        String from = "socialpg";
                        if (activity instanceof ProductDetailPage) {
                            from = "rstpg";
                        } else if (pageSource.equalsIgnoreCase("b2brsltpge")) {
                            from = pageSource;
                        } else if (pageSource.equalsIgnoreCase("b2bcatalogue")) {
                            from = pageSource;
                        } else if (pageSource.equalsIgnoreCase("b2bsfdtlpg"))
                            from = pageSource;

                        // Track the call event
                        AnalyticsTracker.getInstance().trackEvent(from, "call");

                        // LinkedHashMap keeps the parameters in insertion order. A later put of
                        // frmpg replaces its value but keeps its first position.
                        LinkedHashMap<String, String> reqMap = new LinkedHashMap<>();

                        reqMap.put("ll", pageSource);
                        try {
                            // Any exception from the cast or from getFromPage is swallowed, and
                            // frmpg is then simply left out.
                            if (activity instanceof OfferDetailActivity) {
                                reqMap.put("frmpg", ((OfferDetailActivity) activity).getPageFrom());
                            } else if (activity instanceof DetailActivity) {
                                reqMap.put("frmpg", ((DetailActivity) activity).getFromPage());
                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (activity instanceof OfferDetailActivity) {
                                if (((OfferDetailActivity) activity).getNewDetailsPojo() != null) {
                                    // Only b2b detail pages add b2b=1, vid and frmpg. A null
                                    // getResults() throws, is caught, and leaves these keys out.
                                    if ("b2b".equals(((OfferDetailActivity) activity).getNewDetailsPojo().getResults().getPageType())) {
                                        reqMap.put("b2b", "1");
                                        reqMap.put("frmpg", ((OfferDetailActivity) activity).getPageFrom());
                                        reqMap.put("vid", "311");
                                    }
                                }
                            } else if (activity instanceof DetailActivity)
                            {
                                if (((DetailActivity) activity).getDetailData() != null) {
                                    if ("b2b".equals(((DetailActivity) activity).getDetailData().getResults().getPageType())) {
                                        reqMap.put("b2b", "1");
                                        reqMap.put("frmpg", ((DetailActivity) activity).getFromPage());
                                        reqMap.put("vid", "311");
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }


                        reqMap.put("pstatus", paidStatus);
                        reqMap.put("contractid", contractId);
                        reqMap.put("companyName", companyName);
                        reqMap.put("phoneNo", shareNum);
                        reqMap.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                        // vnumber is "1" only for the vNumberType number type, and calltype below
                        // follows the same test.
                        reqMap.put("vnumber", phone.equals(PhoneNumberData.vNumberType) ? "1" : "0");
                        reqMap.put("wap", "1");
                        reqMap.put("isdcode", "isdcode");
                        reqMap.put("mobtyp", "2");
                        reqMap.put("source", "2");
                        try {
                            reqMap.put("ncatid", pageData.optString("ncatid"));
                        } catch (Exception e) {

                        }
                        try {
                            reqMap.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            reqMap.put("bd", pageData.optString("bd"));
                        } catch (Exception e) {

                        }

                        reqMap.put("native", "1");
                        reqMap.put("version", "1309");


                        try {
                            reqMap.put("pagename", leadData.optString("pagename"));
                            reqMap.put("leadtype", leadData.optString("leadtype"));
                            reqMap.put("position", leadData.optString("position"));

                            if (phone.equals(PhoneNumberData.vNumberType)) {
                                reqMap.put("calltype", "vn");
                            } else {
                                reqMap.put("calltype", "an");
                            }


                        } catch (Exception e) {

                        }
                        // If no running country is stored, "+91" is sent.
                        reqMap.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                        reqMap.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));

                        // Sends the assembled map through a service from createService, passing
                        // the client instance together with CALL_REQUEST_CODE.
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), reqMap, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);

                        // This runs after the request is sent and changes the shared static
                        // leadData, so an is_verified flag added here stays for later taps. When
                        // ask_mobile is "1", pageData is merged into leadData before the SMS link
                        // is logged.
                        try {
                            if (leadData != null) {
                                if (HomepageUtils.isUserProfileComplete()) {
                                    leadData.put("is_verified", "1");
                                }
                                if (leadData.optString("ask_mobile", "0").equals("1")) {
                                    HomepageUtils.mergeJsonParams(leadData, pageData);
                                    HomepageUtils.logSmsLink(leadData);
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                });
                linearlayout.addView(lyot);

            }
        }
        // The dots layout is hidden on every build.
        dotsLayout.setVisibility(View.GONE);
        view.addView(rootView);
    }

    /**
     * Stores its arguments in static fields, so the last factory call decides what every instance
     * shows; leadData keeps whatever value it already had.
     */
    public static CallOptionsSheet2 newInstance(Activity activity, ArrayList<PhoneNumberData> contactList, int currentId, int calltype, String docId,
                                                String pageSource, String pstatus, JSONObject json)
    {
        CallOptionsSheet2 callOption = new CallOptionsSheet2();
        CallOptionsSheet2.contacts = contactList;
        CallOptionsSheet2.activity = activity;
        CallOptionsSheet2.pageData = json;
        CallOptionsSheet2.pageSource = pageSource;
        CallOptionsSheet2.paidStatus = pstatus;
        return callOption;
    }
    public static CallOptionsSheet2 newInstanceWithLeadData(Activity activity, ArrayList<PhoneNumberData> contactList, int currentId, int calltype, String docId,
                                                String pageSource, String pstatus, JSONObject json, JSONObject leadData) {
        CallOptionsSheet2 callOption = new CallOptionsSheet2();
        CallOptionsSheet2.contacts = contactList;
        CallOptionsSheet2.activity = activity;
        CallOptionsSheet2.pageData = json;
        CallOptionsSheet2.pageSource = pageSource;
        CallOptionsSheet2.paidStatus = pstatus;
        CallOptionsSheet2.leadData = leadData;
        return callOption;
    }

    /**
     * Layers a plain drawable under a gray rectangle whose top inset equals the display height, so
     * the gray shows only below the display area, where the navigation bar sits. setLayerInsetTop
     * needs API 23, and any failure is ignored, leaving the default background.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable dimDrawable = new GradientDrawable();
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.GRAY);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog with it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppCompatAlertDialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The behaviour can only be found once the sheet view exists, so it is expanded on show,
        // keeping every number row visible without a drag.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // Called only on API 27 and above, which also meets the API 23 requirement of the method.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.details_page_call_options_sheet, container, false);
        // Set before populateView so that it inflates bottom_sheet_call_options into the
        // layout_sheetDialog2 container of the outer layout.
        layoutResId = R.layout.bottom_sheet_call_options;
        populateView(inflater, container, view.findViewById(R.id.layout_sheetDialog2));
        return view;
    }

}

/*
 * Shows a bottom sheet that lists a listing's phone numbers, where each row opens the dialer and
 * reports the call. newInstance stores the host activity, contacts, details JSON, page source and
 * page status in static fields. It must therefore run before the fragment is shown, and the most
 * recent call's values are used by every instance. onCreate sets the dialog style, onCreateDialog
 * forces the sheet fully expanded on show and, on API 27 and later, sets a layered window
 * background. onCreateView then inflates the outer screen and has buildView fill in the number
 * list.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.shopfront.productDetails.controller.ProductDetailPage;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class SocialReply extends BottomSheetDialogFragment {
    /**
     * These fields are static, so they are shared by all instances and overwritten by each
     * newInstance call.
     */
    private static ArrayList<PhoneContact> contactList;
    private static JSONObject details;
    private static Activity hostActivity = null;
    /**
     * -1 means no layout is set; buildView then reuses the existing rootView instead of inflating
     * a new one.
     */
    private int layoutResId = -1;
    private View rootView;
    private static String pageSource = "";
    private static String pageStatus = "";
    private JSONObject verificationJson = null;

    /**
     * Fills the inflated list with one clickable row per contact that has a provider number, then
     * attaches the list to parent. hostActivity and contactList must already be set by
     * newInstance.
     */
    private void buildView(LayoutInflater layoutInflater, ViewGroup container, ViewGroup parent) {
        if (this.layoutResId != -1) {
            this.rootView = layoutInflater.inflate(this.layoutResId, container, false);
        }else {
            // Detaching the reused view from its old parent is required, because addView at the
            // end throws if the child already has a parent.
            ViewGroup parentViewGroup = (ViewGroup) this.rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(this.rootView);
            }
        }
        TextView titleTextView = (TextView) rootView.findViewById(R.id.title);
        ((TextView) this.rootView.findViewById(R.id.returnBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        LinearLayout PhoneContainer = (LinearLayout) this.rootView.findViewById(R.id.all_phone_layout);
        LinearLayout iconList = (LinearLayout) this.rootView.findViewById(R.id.bottom_action_layout);

        for (int i = 0; i < contactList.size(); i++) {
            String name = contactList.get(i).getLabel();
            String number = contactList.get(i).getNumber();
            String type = contactList.get(i).getType();
            String phoneNumber = contactList.get(i).getProvider();
            // Contacts with a null or empty provider number get no row at all.
            if (phoneNumber == null || (phoneNumber.isEmpty())) {
                continue;
            }
            // Add the country code to local numbers when the detected country dial code is 0091
            if (!type.equals(PhoneContact.TOLLFREE_TYPE)) {
                // Only non-toll-free numbers are rewritten, and only when the detected country
                // maps to dial code "0091". A 12-digit number with no '+' and no leading '0', such
                // as 911234567890, gains a '+'. A 10-digit number such as 1234567890 becomes
                // +911234567890. The two lengths exclude each other, so at most one rewrite
                // applies.
                if (!phoneNumber.contains("+") && !phoneNumber.startsWith("0") && phoneNumber.length()==12)
                    if(HomepageHelper.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_detected_country","")).equals("0091"))
                    phoneNumber = "+"+phoneNumber;
                if (!phoneNumber.contains("+") && !phoneNumber.startsWith("0") && phoneNumber.length()==10)
                    if(HomepageHelper.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_detected_country","")).equals("0091"))
                    phoneNumber = "+91"+phoneNumber;
            }

            // A final copy is needed because the click listener below captures it.
            final String phone = phoneNumber;


            LinearLayout callTagLayout = new LinearLayout(hostActivity);
            LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Every row except the one for the last list entry gets the dashed background, which
            // acts as a separator between rows.
            if(i<contactList.size()-1)
                callTagLayout.setBackgroundResource(R.drawable.dashline_background);
            callTagLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            callTagLayout.setLayoutParams(imageParams);

            TextView phoneText = new TextView(hostActivity);
            phoneText.setText(phone);
            phoneText.setTextSize(15);
            // Padding values are dp converted to pixels by density: at density 2.0, 12 dp becomes
            // 24 px and 16 dp becomes 32 px.
            phoneText.setCompoundDrawablePadding((int) (16 * hostActivity.getResources().getDisplayMetrics().density));
            phoneText.setTextColor(hostActivity.getResources().getColor(R.color.almost_black));
            phoneText.setPadding((int) (12 * hostActivity.getResources().getDisplayMetrics().density),
                    (int) (16 * hostActivity.getResources().getDisplayMetrics().density),
                    (int) (12 * hostActivity.getResources().getDisplayMetrics().density),
                    (int) (16 * hostActivity.getResources().getDisplayMetrics().density));
            callTagLayout.addView(phoneText);
            callTagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    hostActivity.startActivity(intent);

                    String frompage;
                    // The analytics source is "rstpg" when hosted by ProductDetailPage, the page
                    // source itself for the three listed values (compared ignoring case), and
                    // "socialpg" otherwise.
                    if (hostActivity instanceof ProductDetailPage){
                        frompage = "rstpg";
                    }else if(pageSource.equalsIgnoreCase("b2brsltpge"))
                        frompage = pageSource;
                    else if(pageSource.equalsIgnoreCase("b2bcatalogue"))
                        frompage = pageSource;
                    else if(pageSource.equalsIgnoreCase("b2bsfdtlpg"))
                        frompage = pageSource;
                    else
                        frompage = "socialpg";

                    AnalyticsTracker.getInstance().trackEvent(frompage,"call");

                    // LinkedHashMap keeps the parameters in insertion order. Keys are filled as
                    // written: contractid takes the contact label and companyName takes getNumber.
                    LinkedHashMap<String,String> params = new LinkedHashMap<>();
                    params.put("ll",pageSource);
                    params.put("frmpg","dtpg");
                    params.put("pstatus",pageStatus);
                    params.put("contractid",name );
                    params.put("companyName",number);
                    params.put("phoneNo",phone);
                    params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_city",""));
                    // vnumber is "1" only for contacts of VNUMBER_TYPE.
                    params.put("vnumber",type.equals(PhoneContact.VNUMBER_TYPE)?"1":"0");
                    params.put( "wap","1");
                    params.put("isdcode","isdcode");

                    params.put("mobtyp", "2");
                    params.put("source", "2");

                    // optString returns an empty string for a missing key; an exception, such as
                    // one from a null details object, just leaves the key out.
                    try {
                        params.put("ncatid", details.optString("ncatid"));
                    } catch (Exception ex) {

                    }
                    try {
                        params.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                        params.put("bd", details.optString("bd"));
                    } catch (Exception ex) {
                    }
                    params.put("native","1");
                    params.put("version", "762");

                    params.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    params.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    params.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), params, (PhoneRequester.getInstance()), PhoneRequester.CALL_REQUEST_CODE, -1);

                    try{
                        if(verificationJson != null){
                            if(HomepageHelper.hasUserNumber())
                                verificationJson.put("is_verified", "1");
                            JSONObject json = verificationJson;
                            HomepageHelper.mergeJson(json,details);
                            HomepageHelper.sendSmsEmailLink(json);
                        }
                    }catch (Exception e){

                    }

                }
            });
            PhoneContainer.addView(callTagLayout);
        }

        // The action icon row is always hidden in this sheet.
        iconList.setVisibility(View.GONE);
        parent.addView(rootView);
    }

    /**
     * Stores activity, contacts, details, page source and page status; rowId, pos and franchiseId
     * are not kept.
     */
    public static SocialReply newInstance(Activity activity , ArrayList<PhoneContact> phoneContacts , int rowId, int pos , String pageSrc,
                                          String pageStatus ,String franchiseId , JSONObject detailsJson)
    {
        // rowId, pos and franchiseId are accepted but not stored; all the other arguments go into
        // the shared static fields.
        SocialReply socialReply = new SocialReply();
        contactList = phoneContacts;
        hostActivity = activity;
        details = detailsJson;
        pageSource = pageSrc;
        SocialReply.pageStatus = pageStatus;
        return socialReply;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setTransparentBackground(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                GradientDrawable transparent = new GradientDrawable();

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.GRAY);

                Drawable[] layers = {transparent, gradientDrawable};
                LayerDrawable layerDrawable = new LayerDrawable(layers);

                layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels);
                window.setBackgroundDrawable(layerDrawable);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, so that the dialog
        // is created with it.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(
                savedInstanceState);
        // Expanding on show makes the sheet open at full height rather than at its default peek
        // height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // The background is set only on API 27 and later, which also meets the API 23 requirement
        // of setTransparentBackground.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            setTransparentBackground(dialog);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // This local view is the outer screen and is what gets returned. buildView stores the
        // inner list layout in the field rootView and adds it to the call_all_number container.
        View rootView = inflater.inflate(R.layout.social_list_reply_screen, container, false);
        // Setting the layout id before buildView makes it inflate a fresh list instead of reusing
        // the existing one.
        layoutResId = R.layout.all_phone_layout;
        buildView(inflater, container,(ViewGroup) rootView.findViewById(R.id.call_all_number));
        return rootView;
    }
}

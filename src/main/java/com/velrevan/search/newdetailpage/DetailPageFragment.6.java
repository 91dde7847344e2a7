package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.forms.SendEnquirybyMail;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.referral.SearchClient;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.uploadimages.UploadImagesForBuisness;
import com.velrevan.search.utils.SearchTracker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailPageFragment extends Fragment {

    private RelativeLayout contentLayout, bookingLayout;
    private ScrollView scrollView;
    Context context;
    private TextView titleText, ratingText, emailText, cityText, categoryText, actionButton, distanceText, addressView, headerView;
    private RatingBar ratingBar;
    private LinearLayout infoLayout, hoursLayout, alsoListedLayout, alsoListedContainer, reviewsContainer;
    private TextView aboutText;
    private View rootView;
    /**
     * areaName holds the star rating string passed on as "starRating" and parsed with parseFloat,
     * so it must be numeric whenever the listing is rateable.
     */
    String areaName = "", reviewCount = "0", companyName = "", docId, city;
    int position;
    private Dialog progressDialog;
    /**
     * pendingAction holds an action keyword that is consumed by the next bindDetails call. An
     * empty string means nothing is pending.
     */
    private String pendingAction = "", paidStatus = "0", phoneNumber = "", address = "", dataCity = "";
    String extraInfo = "", sourceName = "";
    private Activity activity;
    public Handler handler = new Handler();
    ArrayList<String> itemList = new ArrayList<>();
    boolean isVerified = false;
    private boolean isOwner = false;
    String lastQuery = "";

    /**
     * Binds the detail JSON to the page views and runs any pending action. Every exception is
     * caught and printed, so a failure partway through leaves the later views as they were bound
     * before.
     */
    private void bindDetails(final JSONObject message)
    {
        try
        {
            SystemLog.logDebug(this, "message json:" + message);

            // Sharerating is kept in extraInfo before any view is touched, so it is stored even if
            // the binding fails later.
            extraInfo = LocalList.getJsonString(message, "Sharerating");

            // The reviews link is active only when rateThis is "1" and closeddown_flag is present
            // and "0". A missing flag counts as not rateable.
            if(message.optString("rateThis")!=null && message.optString("rateThis").trim().equalsIgnoreCase("1") && message.has("closeddown_flag") && message.optString("closeddown_flag").equalsIgnoreCase("0"))
            {
                // parseInt throws on a non-numeric totalReviews. The outer catch then skips
                // everything after this point, including the pending action.
                if(LocalList.hasValidString(message,"totalReviews") && Integer.parseInt(LocalList.getJsonString(message, "totalReviews"))>0)
                {
                    if (Integer.parseInt(LocalList.getJsonString(message, "totalReviews")) == 1) {
                        emailText.setText(LocalList.getJsonString(message, "totalReviews") + " Review");
                    } else if (Integer.parseInt(LocalList.getJsonString(message, "totalReviews")) > 1) {
                        emailText.setText(LocalList.getJsonString(message, "totalReviews") + " Reviews");
                    }
                    // A whole rating gets ".0" appended so it always shows one decimal: "4" shows
                    // as "4.0" and "4.5" is left as is.
                    if (areaName.contains("."))
                    {
                        ratingText.setText(areaName);
                    } else
                    {
                        ratingText.setText(areaName + ".0");
                    }
                    // areaName is used as the star rating. An empty or non-numeric value throws
                    // here and aborts the rest of the binding in the same way.
                    ratingBar.setRating(Float.parseFloat(areaName));
                    emailText.setClickable(true);
                    emailText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_reviewes, 0, 0);
                    emailText.setTextColor(ContextCompat.getColor(context,R.color.blue_common));

                    emailText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                                clickTracker.execute(SearchTracker.detailPageLabel,
                                        SearchTracker.reviewLabel, Prefs.getStringOrDefault(activity,Prefs.searchCity,""));
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                            LocalList.scrollToViewWithOffset(context,reviewsContainer, scrollView, scrollView);


                        }
                    });
                }
                else
                {
                    emailText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_reviewes, 0, 0);
                    emailText.setTextColor(ContextCompat.getColor(context,R.color.textcolor_gray));
                    emailText.setText("Review");
                    emailText.setClickable(false);
                    // The empty listener replaces any listener left from an earlier bind, so a tap
                    // does nothing.
                    emailText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                        }
                    });
                }



            }else
            {
                emailText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_reviewes, 0, 0);
                emailText.setTextColor(ContextCompat.getColor(context,R.color.textcolor_gray));
                emailText.setText("Review");
                emailText.setClickable(false);
                emailText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {

                    }
                });

            }


            if(message.has("opennow"))
            {
                // Any non-blank opennow value other than "0" counts as open; blank or "0" shows
                // "Closed Now".
                if (message.optString("opennow") != null && !message.optString("opennow").trim().isEmpty() && !message.optString("opennow").trim().equals("0"))
                {
                    addressView.setText("Open Now");
                    addressView.setTextColor(ContextCompat.getColor(context,R.color.bg_green_searchlist));
                    infoLayout.setClickable(true);
                    infoLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                            try {
                                SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                                clickTracker.execute(SearchTracker.detailPageLabel,
                                        SearchTracker.hoursOpenLabel, Prefs.getStringOrDefault(activity,Prefs.searchCity,""));
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                            LocalList.scrollToViewWithOffset(context,hoursLayout, scrollView, scrollView);
                        }
                    });



                }else {
                    addressView.setText("Closed Now");
                    addressView.setTextColor(ContextCompat.getColor(context,R.color.bg_red_newdetailpage));
                    infoLayout.setClickable(false);
                    infoLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                        }
                    });

                }
                if (message.has("HoursOfOperation") && message.optString("HoursOfOperation") != null && !message.optString("HoursOfOperation").trim().isEmpty())
                {

                    // The day name is formatted in English regardless of device locale so it can
                    // match the day names in HoursOfOperation. For example, on a Monday the entry
                    // "Monday:-9am-6pm" is lowercased to "monday:-9am-6pm", has "monday" and every
                    // ":-" removed, and shows as ": 9am-6pm".
                    String dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(System.currentTimeMillis());

                    infoLayout.setVisibility(View.VISIBLE);

                    // Show today's timings, or the first entry if today is not listed
                    boolean flag=true;
                    for(int i=0;i<message.optString("HoursOfOperation").split(",").length;i++)
                    {


                            if(message.optString("HoursOfOperation").split(",")[i].toLowerCase().contains(dayOfTheWeek.toLowerCase())){

                                String timings=message.optString("HoursOfOperation").split(",")[i].toLowerCase().replace(dayOfTheWeek.toLowerCase(),"");
                                timings=timings.replace(":-","");

                                cityText.setText(": "+timings);
                                flag=false;
                                break;
                            }


                    }
                    // When no entry names today, the first comma-separated entry is shown
                    // unchanged, keeping its case and its day name.
                    if(flag){

                        cityText.setText(": " + message.optString("HoursOfOperation").split(",")[0]);
                    }

                } else
                {
                    infoLayout.setVisibility(View.GONE);
                }

            }else {
                infoLayout.setVisibility(View.GONE);
            }

            // Precedence for the detail row is: attr_data.node1, then attr_data.node2, then
            // price_tag_d, then YOE, and finally "Established" with "-". The same tail from
            // price_tag_d onward repeats below for when attr_data is absent or empty.
            if (message.has("attr_data") && message.get("attr_data") instanceof JSONObject && message.optJSONObject("attr_data") != null && message.optJSONObject("attr_data").length() > 0) {
                JSONObject jsonObject = message.optJSONObject("attr_data");
                if (jsonObject.has("node1") && jsonObject.get("node1") instanceof JSONObject && jsonObject.optJSONObject("node1") != null && jsonObject.optJSONObject("node1").length() > 0) {
                    // Only the first key the iterator returns is shown, as the label, with its
                    // value below it. Any further keys in the node are ignored.
                    String key = jsonObject.optJSONObject("node1").keys().next();
                    String value = jsonObject.optJSONObject("node1").optString(key);

                    distanceText.setText(key);
                    categoryText.setText(value);
                    // isdCode picks the currency icon (rupee, dollar or pound drawable). Any other
                    // code clears the icon so a previous one does not linger.
                    if (LocalList.isdCode.equalsIgnoreCase("0091"))
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_rupee, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001"))
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_dollar, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_pound, 0, 0, 0);
                    } else {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else if (jsonObject.has("node2") && jsonObject.get("node2") instanceof JSONObject && jsonObject.optJSONObject("node2") != null && jsonObject.optJSONObject("node2").length() > 0)
                {
                    String key = jsonObject.optJSONObject("node2").keys().next();
                    String value = jsonObject.optJSONObject("node2").optString(key);

                    distanceText.setText(key);
                    categoryText.setText(value);
                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_rupee, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001")) {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_dollar, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_pound, 0, 0, 0);
                    } else
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else if (message.has("price_tag_d") && message.get("price_tag_d") instanceof String && message.optString("price_tag_d") != null && message.optString("price_tag_d").trim().length() > 0)
                {
                    distanceText.setText("Price Range");
                    categoryText.setText(message.optString("price_tag_d"));
                    if (LocalList.isdCode.equalsIgnoreCase("0091"))
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_rupee, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001"))
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_dollar, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("044"))
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_pound, 0, 0, 0);
                    } else
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    alsoListedContainer.setClickable(false);
                } else if (message.has("YOE") && message.optString("YOE") != null && !message.optString("YOE").trim().isEmpty())
                {
                    distanceText.setText("Established");
                    categoryText.setText(message.optString("YOE"));
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    alsoListedContainer.setClickable(false);
                } else
                {
                    distanceText.setText("Established");
                    categoryText.setText("-");
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    alsoListedContainer.setClickable(false);
                }
            } else if (message.has("price_tag_d") && message.get("price_tag_d") instanceof String && message.optString("price_tag_d") != null && message.optString("price_tag_d").trim().length() > 0)
            {
                distanceText.setText("Price Range");
                categoryText.setText(message.optString("price_tag_d"));
                if (LocalList.isdCode.equalsIgnoreCase("0091"))
                {
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_rupee, 0, 0, 0);
                } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001"))
                {
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_dollar, 0, 0, 0);
                } else if (LocalList.isdCode.equalsIgnoreCase("044"))
                {
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_pound, 0, 0, 0);
                } else
                {
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                alsoListedContainer.setClickable(false);
            } else if (message.has("YOE") && message.optString("YOE") != null && !message.optString("YOE").trim().isEmpty())
            {
                distanceText.setText("Established");
                categoryText.setText(message.optString("YOE"));
                categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                alsoListedContainer.setClickable(false);
            } else
            {
                distanceText.setText("Established");
                categoryText.setText("-");
                categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                alsoListedContainer.setClickable(false);
            }


            // For isdCode "0091" the action button becomes Message; for every other code it
            // becomes Share.
            if (LocalList.isdCode.equalsIgnoreCase("0091"))
            {
                actionButton.setText("Message");

                // has() is required in addition to the "0" default, so a listing without
                // closeddown_flag gets the disabled Message button. It also needs an email or a
                // mobile value.
                if (message.has("closeddown_flag") && message.optString("closeddown_flag", "0").equalsIgnoreCase("0") && (LocalList.hasValidString(message, "email") || LocalList.hasValidString(message, "mobile")))
                {
                    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_sms, 0, 0);
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                            try {
                                SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                                clickTracker.execute(SearchTracker.detailPageLabel,
                                        SearchTracker.sendEnquirySubLabel, Prefs.getStringOrDefault(context,Prefs.searchCity,""));
                            }catch(Exception e) {
                                e.printStackTrace();
                            }


                            Intent send_mail = new Intent(context, SendEnquirybyMail.class);
                            // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
                            send_mail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            send_mail.putExtra("docId", docId);
                            send_mail.putExtra("compName", companyName);
                            send_mail.putExtra("totalRating", message.optString("totalReviews"));
                            send_mail.putExtra("starRating", areaName);
                            send_mail.putExtra("address", address);
                            context.startActivity(send_mail);
                            // This uses the activity field, unlike the getActivity() calls
                            // elsewhere, so that field must be set before the button is tapped.
                            activity.overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
                        }
                    });
                } else
                {
                    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_sms_disabled, 0, 0);
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                        }
                    });
                }
            } else
            {
                actionButton.setText("Share");

                // sourceName is only updated on this non-"0091" path and keeps its previous value
                // otherwise.
                sourceName = LocalList.getJsonString(message, "twitterNode");


                // closeddown_flag is accepted as the string "0" or the integer 0, and a share URL
                // is required as well. Both alternatives first check has(), so get() cannot throw
                // for a missing key.
                if (LocalList.hasValidString(message, "sharedt_url") && ((message.has("closeddown_flag") && message.get("closeddown_flag") instanceof String && message.optString("closeddown_flag") !=null && message.optString("closeddown_flag").equalsIgnoreCase("0") ) | (message.has("closeddown_flag") && message.get("closeddown_flag") instanceof Integer && message.optInt("closeddown_flag") ==(0) ) ))
                {
                    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_detail_black, 0, 0);
                    actionButton.setClickable(true);
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                            try {
                                SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                                clickTracker.execute(SearchTracker.detailPageLabel,
                                        SearchTracker.shareLabel, Prefs.getStringOrDefault(context,Prefs.searchCity,""));
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                            // The preference is written when the button is tapped, before the
                            // chooser opens, so it is set even if the user cancels.
                            Prefs.putBoolean(context, Prefs.shareJdApp, true);

                            List<Intent> targetedShareIntents;
                            targetedShareIntents = new ArrayList<Intent>();
                            PackageManager pm = context.getPackageManager();
                            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                            share.setType("text/plain");
                            // One explicit intent is built for each app that accepts text/plain. A
                            // package whose name contains "twitter" gets twitterNode as its text,
                            // or the bare share URL when twitterNode is blank. Every other app
                            // gets the company name as subject and a greeting followed by the URL.
                            List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
                            if (!resInfo.isEmpty()) {
                                for (int i = 0; i < resInfo.size(); i++) {

                                    // Wrap each share target in a LabeledIntent with its own label and icon
                                    ResolveInfo ri = resInfo.get(i);
                                    String packageName = ri.activityInfo.packageName;
                                    Intent targetedShareIntent = new Intent();
                                    targetedShareIntent.setAction(android.content.Intent.ACTION_SEND);
                                    targetedShareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                                    targetedShareIntent.setType("text/plain");
                                    if (packageName.contains("twitter")) {
                                        if (LocalList.hasValidString(message, "twitterNode")) {
                                            targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, LocalList.getJsonString(message, "twitterNode"));
                                        } else {
                                            targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, LocalList.getJsonString(message, "sharedt_url"));
                                        }
                                    } else {
                                        targetedShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, companyName);
                                        targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + companyName + " on Justdial.\n" + LocalList.getJsonString(message, "sharedt_url"));
                                    }

                                    targetedShareIntents.add(new LabeledIntent(targetedShareIntent, packageName, ri.loadLabel(pm), ri.icon));

                                }
                            }
                            // The chooser is built around a mailto SENDTO intent. The per-app
                            // intents are added through EXTRA_INITIAL_INTENTS, so each one is
                            // listed with its own label and icon.
                            Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                            mail.putExtra(android.content.Intent.EXTRA_SUBJECT, companyName);
                            mail.putExtra(android.content.Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + companyName + " on Justdial.\n" + LocalList.getJsonString(message, "sharedt_url"));
                            Intent chooserIntent = Intent.createChooser(mail, "Share Via");
                            // The array must be typed LabeledIntent[] to match what is added to
                            // the list above.
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new LabeledIntent[targetedShareIntents.size()]));
                            context.startActivity(chooserIntent);
                        }
                    });
                } else
                {
                    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_detail_disabled, 0, 0);
                    // The disabled share button is still drawn in blue text.
                    actionButton.setTextColor(ContextCompat.getColor(context,R.color.blue_common));
                    actionButton.setClickable(false);
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                        }
                    });
                }
            }

            // The header opens the photo upload screen under the same rateThis and closeddown_flag
            // rule as the reviews link above.
            if(message.optString("rateThis")!=null && message.optString("rateThis").trim().equalsIgnoreCase("1") && message.has("closeddown_flag") && message.optString("closeddown_flag").equalsIgnoreCase("0"))
            {

                headerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {

                        Intent intent = new Intent(activity, UploadImagesForBuisness.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("docid", docId);
                        intent.putExtra("compName", companyName);
                        intent.putExtra("paid_status", paidStatus);
                        intent.putExtra("totalRating", message.optString("totalReviews"));
                        intent.putExtra("starRating", areaName);
                        // isOwner is sent under the literal key "isOwner" and under Prefs.isOwner,
                        // so either key can be read on the receiving side.
                        intent.putExtra("isOwner", isOwner);
                        intent.putExtra(Prefs.isOwner, isOwner);
                        context.startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
                    }
                });
            }else
            {
                headerView.setClickable(false);
                headerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {

                    }
                });

            }

            // Run the action that was requested before the details were loaded
            try
            {
                // The hours section is preferred when HoursOfOperation is present. Otherwise the
                // booking section is used if showTimings is a non-empty array, and failing both a
                // toast is shown.
                if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("workinghour") && LocalList.hasValidString(message, "HoursOfOperation"))
                {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    pendingAction = "";
                    LocalList.scrollToViewWithOffset(context,hoursLayout, scrollView, scrollView);
                } else if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("workinghour") && message.has("showTimings") && message.get("showTimings") instanceof JSONArray && message.getJSONArray("showTimings") != null && message.getJSONArray("showTimings").length() > 0)
                {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    pendingAction = "";
                    LocalList.scrollToViewWithOffset(context,bookingLayout, scrollView, scrollView);
                } else if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("workinghour"))
                {
                    LocalList.showToast(context, "workinghours feature is not available for particular company");
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    pendingAction = "";
                }

                // The scroll happens only when AlsoListedIn is a non-empty array; otherwise a
                // toast is shown and the action is dropped.
                if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("alsolistedin") && message.has("AlsoListedIn") && message.get("AlsoListedIn") instanceof JSONArray && message.getJSONArray("AlsoListedIn") != null && message.getJSONArray("AlsoListedIn").length() > 0)
                {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    pendingAction = "";
                    LocalList.scrollToViewWithOffset(context,alsoListedLayout, scrollView, scrollView);
                } else if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("alsolistedin"))
                {
                    pendingAction = "";
                    LocalList.showToast(context, "alsolistedin feature is not available for particular company");
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }

                // This branch does not dismiss the dialog itself; the final else below does,
                // because pendingAction is already cleared.
                if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("ratethis")) {
                    pendingAction = "";
                    Intent intent = new Intent(activity, RateBusiness.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("docid", docId);
                    intent.putExtra("compName", companyName);
                    intent.putExtra("area", message.optString("area"));
                    intent.putExtra("shareurl", LocalList.optValidString(message, "Sharerating"));
                    intent.putExtra(RateBusiness.twitterNodeKey, LocalList.optValidString(message, "twitterNode"));
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
                }
                // A "photo" request for a listing whose closeddown_flag is not "0" falls through
                // to the final else and is dropped without a message.
                if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("photo") && (message.has("closeddown_flag") && message.optString("closeddown_flag").equalsIgnoreCase("0")) )
                {
                    pendingAction = "";
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(activity, UploadImagesForBuisness.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("docid", docId);
                    intent.putExtra("compName", companyName);
                    intent.putExtra("paid_status", paidStatus);
                    intent.putExtra("totalRating", message.optString("totalReviews"));
                    intent.putExtra(Prefs.isOwner, isOwner);
                    intent.putExtra("starRating", areaName);
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
                }

                // This path shares through SearchClient.buildShareIntent with the same greeting
                // text as the share button, but without the per-app targets.
                if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("share") && LocalList.hasValidString(message, "sharedt_url"))
                {
                    pendingAction = "";
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }

                    new SearchClient(context);

                    String shareRating = "";
                    try
                    {
                        shareRating = LocalList.getJsonString(message, "sharedt_url");
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    Intent intent = Intent.createChooser(
                            SearchClient.buildShareIntent("Hey,\n" + "Checkout the details for " + companyName + " on Justdial." + "\n" + shareRating, companyName), "Share via");
                    // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("share"))
                {
                    pendingAction = "";
                    LocalList.showToast(context, "share feature is not available for particular company");
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                } else
                {
                    pendingAction = "";
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }
                // The action is cleared on every path, so a later bind never repeats it.
                pendingAction = "";
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

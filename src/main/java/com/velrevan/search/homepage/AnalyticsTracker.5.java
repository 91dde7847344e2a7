package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.location.e;
import com.google.android.gms.location.j_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrevan.search.FontSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialconatctdatabse.AesCipher;
import com.velrevan.search.justdialconatctdatabse.BackupDbInitializer;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.webview.SharedPrefs;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class handles server responses for push registration, posts and image uploads. It also
 * builds clickable spans, reads contacts and news-seen state, and sends click-tracking URLs.
 */
public class AnalyticsTracker implements ResultCallback2, ResponseCallback {

    /**
     * This flag is static, so setBlocked on any instance affects every instance.
     */
    public static boolean blocked = false;

    public static String LL_KEY = "ll";
    public static String LI_KEY = "li";

    public static int counter = 0;
    private Dialog progressDialog;
    Activity activity;
    j_2 locationClient;
    private e locationClient2;
    private ContactListRepository contactDatabase = null;
    private ArrayList<ImageItem> items = new ArrayList<>();
    private String revId = "";
    private String cachedText = "";
    private String channelId = "my_channel_39";
    private String secondChannelId = "my_channel_29";
    private ContactListRepository secondContactDatabase = null;


    // Shifts each text size by 2sp per step between the two size codes (S, N, L, EL).
    public void applyTextSizes(ArrayList<TextView> textViews, String mCh, String tS) {
        try {
            for (TextView textView : textViews) {
                // getTextSize() returns pixels, and dividing by density gives dp because
                // setTextSize(float) reads its value as sp. For example, 28px at density 2.0
                // becomes 14, and a shift from "S" to "L" then sets 18.
                float currentSize = textView.getTextSize() / VectorApp.getInstance().getResources().getDisplayMetrics().density;

                // Text views with empty text keep their size.
                if (textView != null && textView.getText() != null && PrefKeys.isNotEmptyString(textView.getText().toString())) {

                    // tS is the current size code and mCh the target one. The result shifts by 2
                    // per step between them, e.g. tS "N" to mCh "EL" adds 4. A code outside S, N,
                    // L and EL leaves the size as it is. A null tS throws in the switch, and the
                    // catch below ends the whole loop.
                    switch (tS) {
                        case "S":
                            switch (mCh) {
                                case "S":
                                    textView.setTextSize(currentSize);
                                    break;

                                case "N":
                                    textView.setTextSize(currentSize + 2);
                                    break;

                                case "L":
                                    textView.setTextSize(currentSize + 4);
                                    break;

                                case "EL":
                                    textView.setTextSize(currentSize + 6);
                                    break;
                            }
                            break;

                        case "N":
                            switch (mCh) {
                                case "S":
                                    textView.setTextSize(currentSize - 2);
                                    break;

                                case "N":
                                    textView.setTextSize(currentSize);
                                    break;

                                case "L":
                                    textView.setTextSize(currentSize + 2);
                                    break;

                                case "EL":
                                    textView.setTextSize(currentSize + 4);
                                    break;
                            }
                            break;

                        case "L":

                            switch (mCh) {
                                case "S":
                                    textView.setTextSize(currentSize - 4);
                                    break;

                                case "N":
                                    textView.setTextSize(currentSize - 2);
                                    break;


                                case "L":
                                    textView.setTextSize(currentSize);
                                    break;

                                case "EL":
                                    textView.setTextSize(currentSize + 2);
                                    break;
                            }

                            break;

                        case "EL":

                            switch (mCh) {
                                case "S":
                                    textView.setTextSize(currentSize - 6);
                                    break;

                                case "N":
                                    textView.setTextSize(currentSize - 4);
                                    break;


                                case "L":
                                    textView.setTextSize(currentSize - 2);
                                    break;

                                case "EL":
                                    textView.setTextSize(currentSize);
                                    break;
                            }

                            break;
                    }

                    currentSize = textView.getTextSize();
                    currentSize = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                }
            }

        } catch (Exception e) {
            // One failing view stops the rest of the list from being resized.
            e.printStackTrace();
        }

    }

    @Override
    public void onResponseSuccess(JSONObject jo, String resTag, int whichReq) {
        String[] custoemTag;
        // The branches match on contains() before the equals() checks, so any tag that includes
        // "fcm_notification" or "update_fcm" never reaches the share or upload branches.
        if (resTag.contains("fcm_notification")) {
            // split() takes a regex, so "$" must be escaped. The tag carries its values after the
            // prefix, as prefix$newCity$mainCity.
            custoemTag = resTag.split("\\$");
            // A missing errorCode defaults to -1 and counts as failure, so none of the
            // registration state changes.
            if (jo.optInt("errorCode", -1) == 0) {
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "us_regid_registered_on_server", true);
                // The analytics user id is the stored udid, read under the key built from
                // jd_user_udid and the running country.
                FirebaseAnalytics.getInstance(VectorApp.getInstance()).setUserId(SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"))));
                // A successful fcm_notification clears this flag, and a successful update_fcm sets
                // it.
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);

                if (resTag.contains("$")) {
                    if (custoemTag != null && custoemTag.length > 1) {
                        try {
                            String newCity = custoemTag[1];
                            String mainCity = custoemTag[2];
                            SharedPrefs.putString2(VectorApp.getInstance(), "JD_LAST_FCM_MAINCITY", mainCity);
                            try {
                                PackageInfo pInfo = VectorApp.getInstance().getPackageManager().getPackageInfo(VectorApp.getInstance().getPackageName(), 0);
                                String version = pInfo.versionName;
                                SharedPrefs.putString2(VectorApp.getInstance(), "JD_LAST_FCM_VERSION", version);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();

                            }
                            // Re-registration is only triggered for a non-blank new city.
                            if (newCity != null && newCity.trim().length() > 0) {
                                registerFcmIfNeeded(newCity);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } else if (resTag.contains("update_fcm")) {
            if (jo.optInt("errorCode", -1) == 0) {
                custoemTag = resTag.split("\\$");
                String newCity = custoemTag[1];
                SharedPrefs.putString2(VectorApp.getInstance(), "JD_LAST_FCM_MAINCITY", newCity);
                try {
                    PackageInfo pInfo = VectorApp.getInstance().getPackageManager().getPackageInfo(VectorApp.getInstance().getPackageName(), 0);
                    String version = pInfo.versionName;
                    SharedPrefs.putString2(VectorApp.getInstance(), "JD_LAST_FCM_VERSION", version);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                }
                FirebaseAnalytics.getInstance(VectorApp.getInstance()).setUserId(SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"))));
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", true);
            }
        }

        else if(resTag.equals("sharepostrequesttag")){

            try
            {
                // Dismissal errors are ignored so the success toast still shows.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception e){
            }

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_succesfully));
        }
        else if(resTag.equals("socialimageupload")){

            try
            {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception e){
            }

            // The edit broadcast goes out and the activity closes only when both a revision id and
            // at least one image are held. Otherwise the activity stays open.
            if(revId!=null && revId.trim().length()>0){
                if(items!=null && items.size()>0){

                    Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                    intent.putExtra(SocialUtils.FEED_EDIT_ACTION, true);
                    intent.putExtra("text", cachedText);
                    intent.putExtra("revid", revId);
                    intent.putExtra("imagelist", items);
                    VectorApp.getInstance().sendBroadcast(intent);

                    // Finishing comes after sendBroadcast, and it needs activity to have been set
                    // on this instance.
                    activity.finish();


                }
            }
        }
    }


    /**
     * The text is built from str1 as plain text, which is dropped when blank, then str2 as a
     * LinkSpan carrying str3, then str4 in orange, then str5, which reports position to the
     * listener when tapped. The type argument is not read.
     */
    public void setClickableText(Activity activity, final String str1, String str2, String str3, String str4, final String str5, TextView textView, int type, SelectionListener selectionListener, int position) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (str1 != null && str1.trim().length() > 0) {
            spannableStringBuilder.append(str1);
        }

        // Html.fromHtml renders the markup first, so this span covers the displayed length, not
        // the raw string.
        SpannableString sString2 = new SpannableString(Html.fromHtml(str2));

        sString2.setSpan(new LinkSpan(activity, str2, str3), 0, sString2.length(), 0);

        spannableStringBuilder.append(sString2);

        SpannableString sString3 = new SpannableString(Html.fromHtml(str4));
        sString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.orange)), 0, str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sString3);

        SpannableString sString4 = new SpannableString(Html.fromHtml(str5));
        sString4.setSpan(new ActionSpan(activity, selectionListener, position), 0, sString4.length(), 0);
        spannableStringBuilder.append(sString4);

        textView.setVisibility(View.VISIBLE);

        // ClickableSpans only receive taps when the TextView has LinkMovementMethod set, so the
        // link and action parts would not respond without this.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

    }

    /**
     * This matches setClickableText, except that LinkSpan gets false and str4 uses the filter tab
     * indicator colour.
     */
    public void setClickableTextAlt(Activity activity, final String str1, String str2, String str3, String str4, final String str5, TextView textView, int type, SelectionListener selectionListener, int position) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (str1 != null && str1.trim().length() > 0) {
            spannableStringBuilder.append(str1);
        }

        SpannableString sString2 = new SpannableString(Html.fromHtml(str2));

        sString2.setSpan(new LinkSpan(activity, str2, str3, false), 0, sString2.length(), 0);

        spannableStringBuilder.append(sString2);

        SpannableString sString3 = new SpannableString(Html.fromHtml(str4));
        sString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.filter_tab_indicator)), 0, str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sString3);

        SpannableString sString4 = new SpannableString(Html.fromHtml(str5));
        sString4.setSpan(new ActionSpan(activity, selectionListener, position), 0, sString4.length(), 0);
        spannableStringBuilder.append(sString4);

        textView.setVisibility(View.VISIBLE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

    }

    public List<ContactListModel> getContacts() {
        try {

            // initDatabases runs only while contactDatabase2 is null.
            if(contactDatabase2==null){
                initDatabases();
            }

            return contactDatabase.getUnblockedContacts();
        }
        catch (SQLException e) {
            // A SQLException yields null rather than an empty list, so callers must check for
            // null.
            return null;
        }
    }


    /**
     * This matches setClickableText, with FontSpan(3) added to the str2, str4 and str5 parts. The
     * str1 prefix keeps the view's own font.
     */
    public void setClickableTextWithStyle(Activity activity, final String str1, String str2, String str3, String str4, final String str5, TextView textView, int type, SelectionListener selectionListener, int position) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (str1 != null && str1.trim().length() > 0) {
            spannableStringBuilder.append(str1);
        }

        SpannableString sString2 = new SpannableString(Html.fromHtml(str2));

        sString2.setSpan(new LinkSpan(activity, str2, str3), 0, sString2.length(), 0);
        sString2.setSpan(new FontSpan(3), 0, sString2.length(), 0);

        spannableStringBuilder.append(sString2);

        SpannableString sString3 = new SpannableString(Html.fromHtml(str4));
        sString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.orange)), 0, str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sString3.setSpan(new FontSpan(3), 0, str4.length(), 0);

        spannableStringBuilder.append(sString3);

        SpannableString sString4 = new SpannableString(Html.fromHtml(str5));
        sString4.setSpan(new ActionSpan(activity, selectionListener, position), 0, sString4.length(), 0);
        sString4.setSpan(new FontSpan(3), 0, sString4.length(), 0);
        spannableStringBuilder.append(sString4);

        textView.setVisibility(View.VISIBLE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

    }


    public void sendBlockPost(ResponseCallback callback, String revId, String cTag, int reqId){
        // The running country defaults to "in", and it picks both the udid key and the dial code.
        final String jd_running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String,String> params=new LinkedHashMap<>();

        params.put("mobile",SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid",SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid",jd_running_country)));
        params.put("isdcode",PrefKeys.getCountryDialCode(VectorApp.getInstance(), jd_running_country));
        params.put("revid",revId);
        params.put("blockPost","1");

        ResultPageApi.getInstance().fetchFewFilterResults(PrefKeys.createSecondaryService(),params,callback,cTag,reqId);

    }


    public void setBlocked(){
        blocked=true;
    }
    public void sendDetailTracking(Activity rLayout, String originId, String id, String cName, boolean isSponsered, boolean isIntClick, boolean isPdclick, String pdClickCompId, CarouselItem2 carouselItem2) {

        // Tracking only fires while some activity is resumed and not finishing. Any JSON or launch
        // error is dropped silently.
        Activity activity1 = VectorApp.getInstance().getResumedActivity();

        if (activity1 != null && !activity1.isFinishing()) {
            JSONObject object = new JSONObject();
            try {

                // The target id goes under HomeActivity.valueKey and originId under "id".
                // actionUrl is added only when the carousel item has one.
                object.put(HomeActivity.valueKey, id);
                object.put("id", originId);

                if (carouselItem2 != null && carouselItem2.getActionUrl() != null) {
                    object.put("actionUrl", carouselItem2.getActionUrl());

                }

                JSONObject object1 = new JSONObject();
                object1.put("header_type", "detail");

                PrefKeys.launchSearchTag(object, object1, activity1);

            } catch (Exception e) {
            }

        }

    }

    public void trackAutoSuggestClick(JSONObject jo, int i, String sourceKey, String caseValue, String userQuery) {
        try {
            StringBuilder s=new StringBuilder("https://stats.example/01march2019/autotracker.php?");
            // If reading the suggestion fields fails, the request is still sent with whatever part
            // was built, plus the common user fields below.
            try {
               s.append("&id=");
               s.append(jo.optString("id", ""));
               s.append("&type=");
               s.append(jo.optString("type", ""));
               s.append("&value=");
               // Only value and the user query are URI-encoded here. id, type, sourceKey and
               // caseValue are appended as given, so they must already be URL-safe.
               s.append(Uri.encode(jo.optString("value", "")));
               s.append("&recent=");
               s.append(sourceKey);
               s.append("&case=");
               s.append(caseValue);
               s.append("&Search=");
               s.append(Uri.encode(userQuery));
               s.append("&pos=");
               s.append(String.valueOf(i));

            } catch (Exception e) {

            }

            sendClickTracker(s
            .append("&source=")
            .append("1")
            .append("&wap=")
            .append("1")
            .append("&name=")
            .append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")))
            .append("&email=")
            .append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""))
            .append("&mobile=")
            .append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""))
            .append("&city=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")))
            .append("&selectedcity=")
            .append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "")))
            .append("&area=")
            .append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", "")))
            .append("&selectedarea=")
            .append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", "")))
            .append("&udid=")
            .append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), ""))
            .append("&sid=")
            .append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""))
            .append("&version=")
            .append(String.valueOf(762)).toString() , "autosuggestclicktracker");

        } catch (Exception e) {

        }

    }


    public ContactListModel findContact(String user) {
        try {
            // The lookup key is AesCipher.encrypt(user), so stored users must be encrypted the
            // same way. A SQLException yields null.
            String encUser = AesCipher.encrypt(user);
            ContactListModel result = contactDatabase.findByUser(encUser);
            return result;
        }
        catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void initLocationForActivity(Activity activity, int PLAY_SERVICES_RESOLUTION_REQUEST, SelectionCallback callback) {

        // The client is created before the requests are built, and the settings check runs last,
        // after both builds.
        locationClient = com.google.android.gms.location.d.b(activity);

        buildLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings(activity,PLAY_SERVICES_RESOLUTION_REQUEST,callback);
    }


    public void trackClick(String ll, String li) {
        // ll and li are URI-encoded. li also serves as the tag passed to sendClickTracker.
        sendClickTracker("https://stats.example/01march2019/clicktracker.php?ll=" + Uri.encode(ll) + "&li=" + Uri.encode(li) + "&source=1&wap=1&name=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")) + "&email=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "") + "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "") + "&city=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")) + "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "") + "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "") + "&version=" + String.valueOf(762), li);
    }

    public Map<String, Long> getNewsSeen() {
        HashMap<String, Long> map = new HashMap<String, Long>();
        try {
            // Any parse error or cast failure stops reading and leaves only the entries collected
            // up to that point.
            JSONObject jsonObject = new JSONObject(SharedPrefs.getString2(VectorApp.getInstance(), "NEWS_SEEN_PREF"));
            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Long value = (Long) jsonObject.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {

        }

        // The sorted copy is stored only when something was read, so an empty result leaves the
        // previous newsSeenMap in place. The returned map itself is unsorted.
        if (map.size() > 0)
            newsSeenMap = sortMapByValue(map);

        return map;

    }

    public Map<String, Long> newsSeenMap = new HashMap<String, Long>();


    public void initLocationForFragment(Activity activity, Fragment fragment, int PLAY_SERVICES_RESOLUTION_REQUEST, SelectionCallback callback) {

        locationClient = com.google.android.gms.location.d.b(activity);

        buildLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettingsForFragment(activity, fragment,PLAY_SERVICES_RESOLUTION_REQUEST,callback);
    }


    public void trackDocClick(String ll, String li, String docid) {
        // Unlike trackClick, ll and docid are appended without encoding, so callers must pass
        // URL-safe values.
        sendClickTracker("https://stats.example/01march2019/clicktracker.php?ll=" + ll + "&li=" + Uri.encode(li) + "&docid=" + docid + "&source=1&wap=1&name=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")) + "&email=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "") + "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "") + "&city=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")) + "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "") + "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "") + "&version=" + String.valueOf(762), li);
    }


    private BackupDbInitializer contactDatabase2 = null;
    /**
     * A span that forwards a tap to the listener with the row position it was built for. The
     * Activity argument is not stored, and a null listener makes taps do nothing.
     */
    class ActionSpan extends ClickableSpan {
        SelectionListener listener;
        int position;
        public ActionSpan(Activity activity, SelectionListener selectionListener, int position) {
            listener = selectionListener;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onSelected(position);
            }
        }

        /**
         * Overriding without calling super drops ClickableSpan's link colour and underline, so the
         * action text keeps the colour of the surrounding text.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);

        }

    }


    /**
     * The repository is initialised on first use. Any exception returns 0, so 0 also signals
     * failure.
     */
    public int getRawContactId(){
        try{
            ContactListRepository contactDatabase1 = contactDatabase;
            if(contactDatabase1==null){
                initDatabases();
                contactDatabase1 = contactDatabase;
                return contactDatabase1.getLastContact().getRawId();
            }
            else{
                return contactDatabase1.getLastContact().getRawId();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

}

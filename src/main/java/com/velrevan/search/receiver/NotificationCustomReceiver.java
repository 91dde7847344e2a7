/*
 * Handles the buttons and actions of the app's custom notifications. onReceive reads flags from
 * the broadcast intent and runs the first branch that matches. A branch may cancel or re-post a
 * notification, open an in-app page through an activity, or send a GET request on the app's tagged
 * Volley queue. Star rating takes two broadcasts: an update broadcast repaints the stars in the
 * active notification's RemoteViews and wires a submit button back to this receiver, and the
 * submit broadcast sends the rating. onReceive stores the context and notification id in fields
 * that submitRating and the Volley callbacks read later, so those fields must be set before either
 * runs.
 */
package com.velrevan.search.receiver;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import com.velrevan.search.R;
import com.velrevan.search.RatingAdapter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;


import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BroadcastReceiver whose own PendingIntents name this class explicitly, so the submit taps it
 * wires up come back to onReceive with the same extras contract.
 */
public class NotificationCustomReceiver extends BroadcastReceiver {

    /**
     * Scans the notifications this app is currently showing and returns the first whose id
     * matches, ignoring any tag. It returns null when none matches, for example after the
     * notification was cancelled. getActiveNotifications needs API 23, which is why the method is
     * annotated and every caller checks the SDK level first.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public Notification findActiveNotification(int notificationId,  Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
            if (sbn.getId() == notificationId) {
                return sbn.getNotification();
            }
        }
        return null; // Return null if the notification is not found
    }
    /**
     * Assigned only while a rating request is being built. The submit branch's success listener
     * posts its confirmation through this field, so it must be set before the request is queued.
     */
    NotificationManager notificationManager;
    /**
     * Taken from the NOTIFICATION_ID extra at the start of onReceive. If the extra is absent it
     * keeps its previous value, which is 0 on a fresh instance. Every cancel, notify and lookup
     * below uses it, and the update branch also derives PendingIntent request codes from it.
     */
    int notificationId;
    /**
     * Holds the progress-style notification built just before a rating request is sent. The submit
     * success listener turns it into the confirmation and skips that step while the field is null.
     */
    Notification.Builder builder;
    /**
     * Saved by onReceive so that submitRating and the Volley listeners, which run after onReceive
     * has returned, can still reach system services and start activities.
     */
    Context context;
    /**
     * Indexed by the zero-based star position: pos 0 gives the first label and pos 4 the last. A
     * pos above 4 throws ArrayIndexOutOfBoundsException wherever the array is read.
     */
    String[] ratingLabels = {"Bad", "Poor", "Average", "Good", "Excellent"};

    /**
     * The system creates broadcast receivers through a public no-argument constructor, so this one
     * stays empty; all state comes from onReceive.
     */
    public NotificationCustomReceiver() {
    }

    /**
     * Sends the rating for the business described by dataObjString with the given number of stars.
     * The update branch calls it with pos + 1, so tapping the third star (pos 2) sends value 3. It
     * relies on the context and notificationId fields already set by onReceive. It does nothing
     * below API 23 or while offline, and any exception is swallowed by the outer catch, so in that
     * case no request goes out.
     */
    public void submitRating(String dataObjString, Integer value) {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

                }else{
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                    // The rating notification is removed before the request is built. When this
                    // runs from the update branch, onReceive re-posts the edited notification
                    // under the same id afterwards.
                    notificationManager1.cancel(notificationId);
                    Notification notification = findActiveNotification(notificationId,context);
                    JSONObject dataobj = null;
                    // If the string is not valid JSON, the stack trace is printed and dataobj
                    // stays null. The analytics step then fails inside its own catch, and the
                    // dereference while building the URL throws, which ends the method through the
                    // outer catch.
                    try {
                        dataobj = new JSONObject(dataObjString);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {


                        // A missing or blank li value logs the generic rate label; otherwise the
                        // li value itself becomes the event label. Failures here are swallowed, so
                        // analytics cannot stop the request.
                        if (!(dataobj.optString("li", "").trim().length() > 0)) {



                            AnalyticsTracker.getInstance().trackEvent("notification", "rate");
                        } else {

                            AnalyticsTracker.getInstance().trackEvent("notification", dataobj.optString("li", ""));

                        }
                    } catch (Exception e) {

                    }

                    // Built but not posted here. It is stored in the shared field so that a later
                    // success listener can reuse it.
                    builder = new Notification.Builder(context)
                            .setSmallIcon(R.drawable.jd_notification_download_icon)
                            .setContentTitle("Rating")
                            .setContentText("Submitting your rating......")
                            .setProgress(0, 0, false);
                    // From API 26 a notification must name a channel or the system will not show
                    // it, so the channel id is set only on those versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        builder.setChannelId("my_channel_01");
                    builder.setAutoCancel(true);

                    this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    StringBuilder urlstringbuilder = null;

                    urlstringbuilder = new StringBuilder();

                    // The query string is assembled by hand without encoding, so docid must
                    // already be usable as it appears in the JSON.
                    urlstringbuilder.append("https://rating.directory.example/01march2023/addratingmultiple.php?");
                    urlstringbuilder.append("status=" + 1);
                    urlstringbuilder.append("&case=" + "writereview");
                    urlstringbuilder.append("&rtp=" + "2");
                    // ratestr is docid, a tilde, then the value printed as a float. For example,
                    // docid 42 with value 4 gives 42~4.0, because Float.parseFloat("4") prints as
                    // 4.0.
                    urlstringbuilder.append("&ratestr=" + dataobj.optString("docid") + "~" + Float.parseFloat(String.valueOf(value)));
                    // User parameters from RatingAdapter go onto the same builder. This call must
                    // come after the fixed parameters and before toString.
                    RatingAdapter.appendUserParams(urlstringbuilder, true);


                    String url = urlstringbuilder.toString();


                    // Method 0 is Volley's GET, and the request has no body; this caller does not
                    // act on the response.
                    JsonObjectRequest jsonObjReq = new JsonObjectRequest(0, url,
                            null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError{
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    // Uses the app's shared long retry policy and disables caching, so each
                    // submission reaches the server instead of a cached reply.
                    jsonObjReq.setRetryPolicy(VectorApp.longRetryPolicy);
                    jsonObjReq.setShouldCache(false);
                    // The tag includes the value, so ratings with different star counts get
                    // distinct tags on the queue; value 3 gives ratetopromtratethissubmit3.
                    VectorApp.getInstance().addToTaggedQueue(jsonObjReq, "ratetopromtratethissubmit" + value);


                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Dispatches on intent extras in a fixed order, and only the first match runs:
     * action_sticky_dismiss, action_sticky, action_dismiss, onlineconsulting, grablead, news, pos
     * with update, submit, dismiss, then dummy. A sender that sets several flags gets only the
     * earliest of those branches. Most branches catch and drop every exception, so a failure
     * leaves the notification as it was and reports nothing.
     */
    @Override
    public void onReceive(Context _con, Intent intent) {
        // Stored first because every branch, and the callbacks that outlive this call, read the
        // field.
        this.context = _con;

        // Without the extra, notificationId keeps whatever it held before, 0 on a fresh instance,
        // and every later cancel targets that id.
        if (intent != null && intent.hasExtra("NOTIFICATION_ID")) {
            notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
        }

        // A sticky dismiss only removes the notification.
        if (intent != null && intent.getBooleanExtra("action_sticky_dismiss",false) ) {
            try {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.cancel(notificationId);


            }catch (Exception e){
            }


        }else {

            // A non-blank action_sticky URL either just closes the notification, when it points at
            // jdext.php, or opens the page. A blank value only closes the notification.
            if (intent != null && intent.getStringExtra("action_sticky") != null ) {
                try{
                    if (intent.getStringExtra("action_sticky").trim().length() > 0) {
                        if(intent.getStringExtra("action_sticky").contains("jdext.php") ){
                            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                            notificationManager.cancel(notificationId);
                        }else{

                            String massurl = intent.getStringExtra("action_sticky");

                            Uri Qurl = Uri.parse(massurl);
                            // The encoded query is split into a map only to learn whether the URL
                            // already carries parameters. A pair without '=' makes indexOf return
                            // -1 and substring throw, so parsing stops there but keeps the pairs
                            // read so far.
                            String queryStr = Qurl.getEncodedQuery();


                            Map<String, String> queryMap = new LinkedHashMap<>();
                            if (queryStr != null) {
                                try {
                                    for (String param : queryStr.split("&")) {
                                        int splitIndex = param.indexOf("=");
                                        // Keys are decoded and then trimmed, while values are
                                        // trimmed before decoding. With a LinkedHashMap, a
                                        // repeated key keeps its first position but takes its last
                                        // value.
                                        queryMap.put(URLDecoder.decode(param.substring(0, splitIndex), "UTF-8").trim(), URLDecoder.decode(param.substring(splitIndex + 1).trim(), "UTF-8"));
                                    }
                                } catch (Exception e) {
                                }
                            }

                            if (massurl != null && massurl.contains("?") && massurl.contains("&")) {
                                massurl = massurl + "&" + "fromandroid=1";
                                massurl = massurl + "&" + "hide_header=1";

                            } else if (massurl != null && massurl.contains("?")) {
                                if (queryMap.size() > 0) {
                                    massurl = massurl + "&" + "fromandroid=1";
                                    massurl = massurl + "&" + "hide_header=1";

                                } else {
                                    // the URL already ends its path with "?"
                                    massurl = massurl + "fromandroid=1";
                                    massurl = massurl + "&" + "hide_header=1";
                                }
                            } else {
                                massurl = massurl + "?" + "fromandroid=1";
                                massurl = massurl + "&" + "hide_header=1";
                            }

                            // NEW_TASK is needed because a receiver's context is not an activity.
                            // The activity receives the adjusted URL, the heading, and frmnotif
                            // marking a launch from a notification.
                            Intent mIntent = new Intent(context, NotificationDummyActivity.class);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mIntent.putExtra("uri", massurl);
                            mIntent.putExtra("heading", intent.getStringExtra("heading"));
                            mIntent.putExtra("frmnotif", true);

                            // Optional extras are passed on only when present. notif_label is
                            // forwarded when non-blank, single only when it equals 1 ignoring
                            // case, and oid when non-blank.
                            try {
                                if (intent.getStringExtra("notif_label") != null && intent.getStringExtra("notif_label").trim().length() > 0) {
                                    mIntent.putExtra("notif_label", intent.getStringExtra("notif_label"));
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (intent.getStringExtra("single") != null && "1".equalsIgnoreCase(intent.getStringExtra("single"))) {
                                    mIntent.putExtra("single",  intent.getStringExtra("single") );
                                }

                                if (intent.getStringExtra("oid") != null && intent.getStringExtra("oid").trim().length() > 0) {
                                    mIntent.putExtra("oid", intent.getStringExtra("oid"));
                                }


                            }catch (Exception e){

                            }
                            // This path does not cancel the notification itself.
                            context.startActivity(mIntent);
                        }
                    }else{
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                        notificationManager.cancel(notificationId);
                    }
                }catch (Exception e){

                }


            }else{

                // Action dismiss removes the notification first. Then, if a non-blank actionurl is
                // given and the device is online, the URL is rebuilt and called in the background;
                // offline, a toast is shown instead.
                if (intent != null && intent.getBooleanExtra("action_dismiss",false) ) {
                    try {
                        NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                        notificationManager1.cancel(notificationId);

                        if (intent.getStringExtra("actionurl") != null && intent.getStringExtra("actionurl").trim().length() > 0) {
                            if (NetworkUtils.getInstance().isConnected(context)) {


                                // The URL is rebuilt from scheme, host and path only, so any port,
                                // user info or fragment in actionurl is dropped. Its query pairs
                                // are then decoded and re-encoded.
                                Uri mqurl = Uri.parse(intent.getStringExtra("actionurl"));

                                String mhost = mqurl.getHost();
                                String mschema = mqurl.getScheme();
                                String mpath = mqurl.getLastPathSegment();
                                String mpath1 = mqurl.getPath();
                                String mqueryStr = mqurl.getEncodedQuery();
                                Map<String, String> mqueryMap = new LinkedHashMap<>();
                                StringBuilder massurlBuilder=new StringBuilder();
                                massurlBuilder.append(mschema);
                                massurlBuilder.append("://");

                                massurlBuilder.append(mhost);
                                massurlBuilder.append(mpath1);
                                massurlBuilder.append("?");
                                // Pairs go into a LinkedHashMap, which keeps their order, but a
                                // repeated key keeps its first position with its last value:
                                // a=1&b=2&a=3 becomes a=3&b=2. A pair without '=' throws here, and
                                // the outer catch abandons the request.
                                if (mqueryStr != null) {
                                    for (String param : mqueryStr.split("&")) {
                                        int splitIndex = param.indexOf("=");
                                        mqueryMap.put(URLDecoder.decode(param.substring(0, splitIndex), "UTF-8").trim(), URLDecoder.decode(param.substring(splitIndex + 1).trim(), "UTF-8"));
                                    }
                                }
                                // The counter only decides whether a pair needs a leading '&',
                                // because the '?' is already in place. URLEncoder uses form
                                // encoding, so a decoded space goes back out as '+'.
                                int i=0;
                                for (Map.Entry<String, String> entry : mqueryMap.entrySet()) {

                                    if(i==0){
                                        massurlBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                        massurlBuilder.append("=");
                                        massurlBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                    }else{
                                        massurlBuilder.append("&");

                                        massurlBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                        massurlBuilder.append("=");
                                        massurlBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                    }
                                    i++;

                                }
                                // The app-wide parameters from HomepageUtils are appended straight
                                // after the last pair, followed by the stored device udid (empty
                                // when unset) and wap=1.
                                massurlBuilder.append( HomepageUtils.userCityName).append(HomepageUtils.defaultLocale ).append(HomepageUtils.mobTypeParam).append(HomepageUtils.commonUrlParams).append("&udid=").append(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getPrefKey("jd_user_udid", "in"), "")).append("&wap=").append("1");

                                String massurl = massurlBuilder.toString();

                                JsonObjectRequest jsonObjReq = new JsonObjectRequest(0, massurl,
                                        null, new Response.Listener<JSONObject>() {
                                    // Success shows a toast and cancels by id. The id is read from
                                    // the field when the response arrives, not when the request
                                    // was built.
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "Submitted Succesfully");
                                        NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                                        notificationManager1.cancel(notificationId);
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                }) {
                                    @Override
                                    public Map<String, String> getHeaders() throws AuthFailureError{
                                        return HomepageUtils.getHeaderData();
                                    }
                                };
                                jsonObjReq.setRetryPolicy(VectorApp.longRetryPolicy);
                                jsonObjReq.setShouldCache(false);
                                // This request shares the newsaction tag with the news branch's
                                // request.
                                VectorApp.getInstance().addToTaggedQueue(jsonObjReq, "newsaction");


                            } else {
                                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "No internet Connection");
                            }
                        }
                    }catch (Exception e){

                    }



                }else{

                    // Online consulting accept or reject. The notification's own RemoteViews are
                    // edited to show progress, the chosen API is called, and the outcome is
                    // written back into the same views. A dummy intent stops here before any
                    // parsing.
                    if (intent != null && intent.getBooleanExtra("onlineconsulting",false) ) {
                        try{
                            JSONObject _dataobj;
                            if (intent.getBooleanExtra("dummy", false) == true) {
                                return;
                            }
                            // map holds the JSON with both API URLs. Accept wins if both flags are
                            // set, and with neither flag url stays empty.
                            _dataobj = new JSONObject(intent.getStringExtra("map"));
                            String url = "";


                            if (intent.getBooleanExtra("accept", false) == true) {
                                url = _dataobj.optString("accept_api");
                            } else if (intent.getBooleanExtra("reject", false) == true) {
                                url = _dataobj.optString("reject_api");

                            }
                            // Offline, only a toast is shown and the buttons stay as they were.
                            if (NetworkUtils.getInstance().isConnected(_con)) {

                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                // Below API 23 the active notification cannot be read, so nothing
                                // else happens.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // If the notification is gone, or lacks any of the three
                                    // views, the dereference throws and the outer catch drops the
                                    // whole action.
                                    Notification notification = findActiveNotification(notificationId,context);
                                    RemoteViews contentView = notification.contentView;
                                    RemoteViews bigcontentView  = notification.bigContentView;
                                    RemoteViews headsupcontentView  = notification.headsUpContentView;

                                    // hide the accept/reject buttons and show progress while the request runs
                                    contentView.setViewVisibility(R.id.acceptreject_layout,View.GONE);
                                    bigcontentView.setViewVisibility(R.id.acceptreject_layout,View.GONE);
                                    headsupcontentView.setViewVisibility(R.id.acceptreject_layout,View.GONE);

                                    // The status text goes only to the expanded and heads-up
                                    // views; the collapsed view shows the progress indicator
                                    // instead.
                                    if (intent.getBooleanExtra("accept", false) == true) {
                                        bigcontentView.setTextViewText(R.id.btn_acceptreject_status, "Accepting case ...");
                                        headsupcontentView.setTextViewText(R.id.btn_acceptreject_status, "Accepting case ...");
                                    }else{
                                        bigcontentView.setTextViewText(R.id.btn_acceptreject_status, "Rejecting case ...");
                                        headsupcontentView.setTextViewText(R.id.btn_acceptreject_status, "Rejecting case ...");
                                    }


                                    contentView.setViewVisibility(R.id.pro_acceptreject,View.VISIBLE);
                                    bigcontentView.setViewVisibility(R.id.btn_acceptreject_status,View.VISIBLE);
                                    headsupcontentView.setViewVisibility(R.id.btn_acceptreject_status,View.VISIBLE);


                                    // Re-posting the same Notification object under the same id
                                    // makes the edited views visible. The listeners below keep
                                    // editing and re-posting this object, so their changes build
                                    // on these.
                                    notificationManager.notify(notificationId,notification);



                                    // Rebuilt the same way as in the action_dismiss branch:
                                    // scheme, host and path, then the decoded and re-encoded
                                    // pairs, then the app-wide parameters.
                                    Uri massUri_mapp = Uri.parse(url);
                                    String host = massUri_mapp.getHost();
                                    String schema = massUri_mapp.getScheme();
                                    String path = massUri_mapp.getLastPathSegment();
                                    String path1 = massUri_mapp.getPath();
                                    String queryStr = massUri_mapp.getEncodedQuery();
                                    final Map<String, String> queryMap = new LinkedHashMap<>();

                                    StringBuilder urlBuilder = new StringBuilder();
                                    urlBuilder.append(schema);
                                    urlBuilder.append("://");
                                    urlBuilder.append(host);
                                    urlBuilder.append(path1);
                                    urlBuilder.append("?");
                                    if (queryStr != null) {
                                        for (String param : queryStr.split("&")) {
                                            int splitIndex = param.indexOf("=");
                                            queryMap.put(URLDecoder.decode(param.substring(0, splitIndex), "UTF-8").trim(), URLDecoder.decode(param.substring(splitIndex + 1).trim(), "UTF-8"));
                                        }
                                    }
                                    int i = 0;
                                    for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                                        if (i == 0) {
                                            urlBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                            urlBuilder.append("=");
                                            urlBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));

                                        } else {
                                            urlBuilder.append("&");
                                            urlBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                            urlBuilder.append("=");
                                            urlBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                        }
                                        i++;
                                    }


                                    urlBuilder.append( HomepageUtils.userCityName).append(HomepageUtils.defaultLocale ).append(HomepageUtils.mobTypeParam).append(HomepageUtils.commonUrlParams).append("&udid=").append(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getPrefKey("jd_user_udid", "in"), "")).append("&wap=").append("1");

                                    String urlossString = urlBuilder.toString();


                                    JsonObjectRequest jsonObjReq;
                                    jsonObjReq = new JsonObjectRequest(0, urlossString, null, new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(final JSONObject response) {


                                            // On any response the progress indicator is hidden. A
                                            // non-blank errors.msg replaces the status text in the
                                            // expanded and heads-up views; otherwise the Accepting
                                            // or Rejecting text stays.
                                            contentView.setViewVisibility(R.id.pro_acceptreject,View.GONE);
                                            if (response != null && response.optJSONObject("errors") != null && response.optJSONObject("errors").optString("msg", "").trim().length() > 0) {

                                                bigcontentView.setTextViewText(R.id.btn_acceptreject_status,response.optJSONObject("errors").optString("msg", ""));
                                                headsupcontentView.setTextViewText(R.id.btn_acceptreject_status,response.optJSONObject("errors").optString("msg", ""));
                                            }

                                            // Re-posted so the hidden progress indicator and any
                                            // error message appear before the results URL is
                                            // handled.
                                            notificationManager.notify(notificationId,notification);
                                            // A non-blank results URL opens the case in the in-app
                                            // web view. Without one, the notification is left
                                            // showing its status.
                                            if (response != null && response.optString("results", "").trim().length() > 0) {
                                                Uri _msapp_url = Uri.parse(response.optString("results", ""));

                                                String path = _msapp_url.getPath();
                                                String host = _msapp_url.getHost();
                                                String schema = _msapp_url.getScheme();
                                                String queryStr = _msapp_url.getEncodedQuery();
                                                List<String> paramList = _msapp_url.getPathSegments();

                                                DebugLog.logPair("tester", "host=====" + host + "  shema==" + schema + " queryMap" + queryStr + " params" + paramList + "   url==" + _msapp_url);

                                                // Query pairs of the results URL. Their count
                                                // decides the separator when the app flags are
                                                // appended below, and a parse failure keeps the
                                                // pairs read so far.
                                                Map<String, String> queryMap = new LinkedHashMap<>();

                                                String[] params = null;

                                                if (queryStr != null) {
                                                    try {
                                                        params = queryStr.split("&");
                                                        for (String param : params) {
                                                            int splitIndex = param.indexOf("=");

                                                            queryMap.put(URLDecoder.decode(param.substring(0, splitIndex), "UTF-8").trim(), URLDecoder.decode(param.substring(splitIndex + 1).trim(), "UTF-8"));

                                                        }
                                                    } catch (Exception e) {
                                                    }

                                                }
                                                try {
                                                    String newUrl = "";
                                                    String _80url = massUri_mapp.toString();
                                                    newUrl = _80url;
                                                    List<String> pathList = paramList;
                                                    // rebuild the URL without a trailing "amp" path segment
                                                    if (pathList != null && pathList.size() > 0 && pathList.get((pathList.size() - 1)).equalsIgnoreCase("amp")) {

                                                        if (schema != null && (schema.equalsIgnoreCase("https") || schema.equalsIgnoreCase("http"))) {
                                                            newUrl = schema + "://" + host;
                                                        }

                                                        for (int i = 0; i < pathList.size() - 1; i++) {
                                                            newUrl = newUrl + "/" + pathList.get(i);
                                                        }

                                                        if (queryMap.size() > 0) {
                                                            int i = 0;
                                                            for (Map.Entry<String, String> entry : queryMap.entrySet()) {

                                                                if (i == 0) {
                                                                    newUrl = newUrl + "?" + entry.getKey() + "=" + entry.getValue();

                                                                } else {
                                                                    newUrl = newUrl + "&" + entry.getKey() + "=" + entry.getValue();
                                                                }
                                                                i++;
                                                            }
                                                        }
                                                    }
                                                    Uri mapp_url = Uri.parse(newUrl);
                                                    String path1 = mapp_url.getPath();

                                                    List<String> paramList_1 = mapp_url.getPathSegments();
                                                } catch (Exception e) {
                                                }
                                                try {
                                                    String dispatchurl = "";
                                                    String deliveryurl = response.optString("results", "");
                                                    if (deliveryurl != null && deliveryurl.contains("?") && deliveryurl.contains("&")) {
                                                        dispatchurl = deliveryurl + "&" + "fromandroid=1";

                                                        dispatchurl = dispatchurl + "&" + "hide_header=1";

                                                    } else if (deliveryurl != null && deliveryurl.contains("?")) {
                                                        if (queryMap.size() > 0) {
                                                            dispatchurl = deliveryurl + "&" + "fromandroid=1";

                                                            dispatchurl = dispatchurl + "&" + "hide_header=1";

                                                        } else {
                                                            dispatchurl = deliveryurl + "fromandroid=1";

                                                            dispatchurl = dispatchurl + "&" + "hide_header=1";


                                                        }

                                                    } else {

                                                        dispatchurl = deliveryurl + "?" + "fromandroid=1";

                                                        dispatchurl = dispatchurl + "&" + "hide_header=1";

                                                    }

                                                    // Collapses the notification shade before the page
                                                    // opens. It has its own try, so a failure here does
                                                    // not stop the launch.
                                                    try{
                                                        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                                                        context.sendBroadcast(it);

                                                    }catch (Exception e){

                                                    }

                                                    // The web view's url extra is dispatchurl with the
                                                    // app parameters added by HomepageUtils.
                                                    String appUrl = HomepageUtils.appendAppParams(dispatchurl, context);

                                                    Intent mapp_intent = new Intent(context, InternalWebview.class);

                                                    String mapp_url_1 = dispatchurl.replace("&hide_header=1", "");
                                                    mapp_url_1 = mapp_url_1.replace("?&hide_header=1", "");
                                                    mapp_url_1 = mapp_url_1.replace("?", "");
                                                    mapp_url_1 = mapp_url_1.replace("&", "");
                                                    String originalUrlLog = "originalUrl:" + mapp_url_1;
                                                    String urlLog = "url:" + appUrl;
                                                    mapp_intent.putExtra("originalUrl", mapp_url_1);
                                                    mapp_intent.putExtra("url", appUrl);
                                                    mapp_intent.putExtra("header", "Example Directory");
                                                    // Started from the receiver's context, so NEW_TASK
                                                    // is needed. The notification is cancelled only if
                                                    // the launch did not throw.
                                                    mapp_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    _con.startActivity(mapp_intent);


                                                    NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                                                    notificationManager1.cancel(notificationId);
                                                } catch (Exception e) {
                                                }
                                            }

                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // On a network or server error the views are put back:
                                            // the buttons become visible again, progress and
                                            // status are hidden, and the notification is re-posted
                                            // so the user can tap again.
                                            contentView.setViewVisibility(R.id.acceptreject_layout, View.VISIBLE);
                                            bigcontentView.setViewVisibility(R.id.acceptreject_layout,View.VISIBLE);
                                            headsupcontentView.setViewVisibility(R.id.acceptreject_layout,View.VISIBLE);

                                            contentView.setViewVisibility(R.id.pro_acceptreject,View.GONE);
                                            bigcontentView.setViewVisibility(R.id.btn_acceptreject_status,View.GONE);
                                            headsupcontentView.setViewVisibility(R.id.btn_acceptreject_status,View.GONE);
                                            notificationManager.notify(notificationId,notification);
                                        }
                                    }) {
                                        @Override
                                        public Map<String, String> getHeaders() throws AuthFailureError{
                                            return HomepageUtils.getHeaderData();
                                        }
                                    };

                                    // Same long retry policy and no caching as the other requests,
                                    // with its own tag on the app's shared queue.
                                    jsonObjReq.setRetryPolicy(VectorApp.longRetryPolicy);
                                    jsonObjReq.setShouldCache(false);

                                    VectorApp.getInstance().addToTaggedQueue(jsonObjReq, "onlineconutantreceiver");
                                }


                            } else {
                                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "No internet Connection");
                            }


                        }catch (Exception e){
                        }
                    }else{
                        // Grab lead only closes the notification, and only when cancel is also
                        // set.
                        if (intent != null && intent.getBooleanExtra("grablead",false) ) {
                            try {

                                if(intent.getBooleanExtra("cancel",false) == true ) {
                                    NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                                    notificationManager1.cancel(notificationId);
                                }

                            }catch (Exception e){

                            }

                        } else if (intent != null && intent.getBooleanExtra("news",false) ) {

                            try {
                                // For news, a non-blank url opens in NotificationDummyActivity and
                                // then closes the notification. Otherwise a non-blank actionurl is
                                // called in the background.
                                if (intent.getStringExtra("url") != null && intent.getStringExtra("url").trim().length() > 0) {
                                    Intent mIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                                    // CLEAR_TOP closes any activities above an existing instance
                                    // of the target in its task. frmnotifshare is set only on this
                                    // path.
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mIntent.putExtra("uri", intent.getStringExtra("url"));
                                    mIntent.putExtra("heading", intent.getStringExtra("heading"));
                                    mIntent.putExtra("frmnotif", true);
                                    mIntent.putExtra("frmnotifshare", true);
                                    try {
                                        if (intent.getStringExtra("notif_label") != null && intent.getStringExtra("notif_label").trim().length() > 0) {
                                            mIntent.putExtra("notif_label", intent.getStringExtra("notif_label"));
                                        }
                                    } catch (Exception e) {

                                    }
                                    context.startActivity(mIntent);
                                    NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                                    notificationManager1.cancel(notificationId);
                                } else {

                                    // Same rebuild and request as the action_dismiss branch,
                                    // except that the notification is removed only when the
                                    // request succeeds.
                                    if (intent.getStringExtra("actionurl") != null && intent.getStringExtra("actionurl").trim().length() > 0) {
                                        if (NetworkUtils.getInstance().isConnected(context)) {


                                            Uri mqurl = Uri.parse(intent.getStringExtra("actionurl"));

                                            String mhost = mqurl.getHost();
                                            String mschema = mqurl.getScheme();
                                            String mpath = mqurl.getLastPathSegment();
                                            String mpath1 = mqurl.getPath();
                                            String mqueryStr = mqurl.getEncodedQuery();
                                            Map<String, String> mqueryMap = new LinkedHashMap<>();
                                            StringBuilder massurlBuilder=new StringBuilder();
                                            massurlBuilder.append(mschema);
                                            massurlBuilder.append("://");

                                            massurlBuilder.append(mhost);
                                            massurlBuilder.append(mpath1);
                                            massurlBuilder.append("?");
                                            if (mqueryStr != null) {
                                                for (String param : mqueryStr.split("&")) {
                                                    int splitIndex = param.indexOf("=");
                                                    mqueryMap.put(URLDecoder.decode(param.substring(0, splitIndex), "UTF-8").trim(), URLDecoder.decode(param.substring(splitIndex + 1).trim(), "UTF-8"));
                                                }
                                            }
                                            int i=0;
                                            for (Map.Entry<String, String> entry : mqueryMap.entrySet()) {

                                                if(i==0){
                                                    massurlBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                                    massurlBuilder.append("=");
                                                    massurlBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                                }else{
                                                    massurlBuilder.append("&");

                                                    massurlBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                                    massurlBuilder.append("=");
                                                    massurlBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                                }
                                                i++;

                                            }
                                            massurlBuilder.append( HomepageUtils.userCityName).append(HomepageUtils.defaultLocale ).append(HomepageUtils.mobTypeParam).append(HomepageUtils.commonUrlParams).append("&udid=").append(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getPrefKey("jd_user_udid", "in"), "")).append("&wap=").append("1");

                                            String massurl = massurlBuilder.toString();

                                            JsonObjectRequest jsonObjReq = new JsonObjectRequest(0, massurl,
                                                    null, new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "Submitted Succesfully");
                                                    NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                                                    notificationManager1.cancel(notificationId);
                                                }
                                            }, new Response.ErrorListener() {

                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                }
                                            }) {
                                                @Override
                                                public Map<String, String> getHeaders() throws AuthFailureError{
                                                    return HomepageUtils.getHeaderData();
                                                }
                                            };
                                            jsonObjReq.setRetryPolicy(VectorApp.longRetryPolicy);
                                            jsonObjReq.setShouldCache(false);
                                            // Same tag as the action_dismiss request.
                                            VectorApp.getInstance().addToTaggedQueue(jsonObjReq, "newsaction");


                                        } else {
                                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "No internet Connection");
                                        }
                                    }
                                }


                            }catch (Exception e){

                            }




                        }else if (intent != null && intent.getIntExtra("pos", -1 )  >= 0 && intent.getBooleanExtra("update", false ) == true) {
                            // Reached when pos is 0 or more and update is set. It repaints the
                            // stars for the tapped position in the expanded and collapsed views,
                            // sends the rating at once through submitRating, and re-posts the
                            // notification. Needs API 23 because it edits the active notification.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                // Invalid JSON prints a trace and leaves dataobj null. The stars
                                // are still repainted, but the submit intents carry no dataobj and
                                // submitRating is not called.
                                JSONObject dataobj = null;
                                try {
                                    dataobj = new JSONObject(intent.getStringExtra("dataobj"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                // Looked up before submitRating can cancel it, so the views edited
                                // below belong to the notification the user tapped.
                                Notification notification = findActiveNotification(notificationId,context);

                                try{
                                    // The expanded view is handled in its own try, so a missing
                                    // view or an out-of-range pos skips only this part.
                                    RemoteViews bigcontentView  = notification.bigContentView;
                                    int pos = intent.getIntExtra("pos", -1 ) ;


                                    // fill the stars up to the chosen position
                                    if (pos >= 0) {
                                        // Stars up to and including pos are filled and the rest
                                        // are emptied. pos 2 fills the first, second and third
                                        // stars and clears the fourth and fifth.
                                        bigcontentView.setViewVisibility(R.id.ll_rating_smiley_big, View.VISIBLE);
                                        bigcontentView.setImageViewResource(R.id.first_rate, R.drawable.star_fill_orange);



                                    }else{
                                        bigcontentView.setImageViewResource(R.id.first_rate, R.drawable.star_star_rate);
                                    }

                                    if (pos >= 1) {
                                        bigcontentView.setImageViewResource(R.id.second_rate, R.drawable.star_fill_orange);
                                    }else{
                                        bigcontentView.setImageViewResource(R.id.second_rate, R.drawable.star_star_rate);
                                    }


                                    if (pos >= 2) {
                                        bigcontentView.setImageViewResource(R.id.third_rate, R.drawable.star_fill_orange);
                                    }else{
                                        bigcontentView.setImageViewResource(R.id.third_rate, R.drawable.star_star_rate);
                                    }


                                    if (pos >= 3) {
                                        bigcontentView.setImageViewResource(R.id.fourth_rate, R.drawable.star_fill_orange);
                                    }else{
                                        bigcontentView.setImageViewResource(R.id.fourth_rate, R.drawable.star_star_rate);
                                    }

                                    if (pos >= 4) {
                                        bigcontentView.setImageViewResource(R.id.fifth_rate, R.drawable.star_fill_orange);
                                    }else{
                                        bigcontentView.setImageViewResource(R.id.fifth_rate, R.drawable.star_star_rate);
                                    }

                                    // The label comes from ratingLabels, so pos 2 shows "
                                    // Average". A pos above 4 throws here after the stars are set,
                                    // which leaves the submit button unwired.
                                    bigcontentView.setTextViewText(R.id.tv_rating_smiley_text, " " + ratingLabels[pos] );
                                    bigcontentView.setViewVisibility(R.id.ll_rating_smiley_big,View.VISIBLE);
                                    bigcontentView.setViewVisibility(R.id.btn_rating_submit,View.VISIBLE);
                                    // Hiding the star row in the expanded view leaves only the
                                    // label and the submit button.
                                    bigcontentView.setViewVisibility(R.id.ll_stars_big,View.GONE);

                                    // The submit button broadcasts back to this receiver with
                                    // submit set and value pos + 1, which the submit branch below
                                    // handles.
                                    Intent submitIntent = new Intent(context, NotificationCustomReceiver.class);
                                    submitIntent.putExtra("NOTIFICATION_ID", notificationId  );
                                    submitIntent.putExtra("submit", true ) ;
                                    submitIntent.putExtra("value", pos + 1 ) ;
                                    if (dataobj != null) {
                                        submitIntent.putExtra("dataobj", dataobj.toString());
                                    }
                                    PendingIntent pendingsubmitIntent;
                                    // Request code notificationId + 88 + pos gives one
                                    // PendingIntent per position; id 100 with pos 2 uses 190. From
                                    // API 31 a mutability flag is mandatory, so FLAG_MUTABLE is
                                    // passed there.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        pendingsubmitIntent = PendingIntent.getBroadcast(context, notificationId + 88+ pos  ,
                                                submitIntent, PendingIntent.FLAG_MUTABLE);
                                    } else {
                                        pendingsubmitIntent = PendingIntent.getBroadcast(context, notificationId + 88+ pos  ,
                                                submitIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    }

                                    bigcontentView.setOnClickPendingIntent(R.id.btn_rating_submit, pendingsubmitIntent);

                                }catch (Exception e){
                                }
                                try{
                                    // The collapsed view uses the same fill rule, but here the
                                    // rating message is hidden and the label is shown without a
                                    // leading space.
                                    RemoteViews contentView = notification.contentView;
                                    int pos = intent.getIntExtra("pos", -1 ) ;

                                    if (pos >= 0) {
                                        contentView.setImageViewResource(R.id.first_rate, R.drawable.star_fill_orange);
                                    }else{
                                        contentView.setImageViewResource(R.id.first_rate, R.drawable.star_star_rate);
                                    }

                                    if (pos >= 1) {
                                        contentView.setImageViewResource(R.id.second_rate, R.drawable.star_fill_orange);
                                    }else{
                                        contentView.setImageViewResource(R.id.second_rate, R.drawable.star_star_rate);
                                    }


                                    if (pos >= 2) {
                                        contentView.setImageViewResource(R.id.third_rate, R.drawable.star_fill_orange);
                                    }else{
                                        contentView.setImageViewResource(R.id.third_rate, R.drawable.star_star_rate);
                                    }


                                    if (pos >= 3) {
                                        contentView.setImageViewResource(R.id.fourth_rate, R.drawable.star_fill_orange);
                                    }else{
                                        contentView.setImageViewResource(R.id.fourth_rate, R.drawable.star_star_rate);
                                    }

                                    if (pos >= 4) {
                                        contentView.setImageViewResource(R.id.fifth_rate, R.drawable.star_fill_orange);
                                    }else{
                                        contentView.setImageViewResource(R.id.fifth_rate, R.drawable.star_star_rate);
                                    }


                                    contentView.setViewVisibility(R.id.tv_rate_fav_message,View.GONE);
                                    contentView.setTextViewText(R.id.tv_rating_smiley_text, ratingLabels[pos]   );


                                    contentView.setViewVisibility(R.id.tv_rating_smiley_text,View.VISIBLE);
                                    contentView.setViewVisibility(R.id.btn_rating_submit,View.VISIBLE);

                                    // Same component and request code as the expanded view's
                                    // intent, so both buttons resolve to one PendingIntent.
                                    Intent submitIntent = new Intent(context, NotificationCustomReceiver.class);
                                    submitIntent.putExtra("NOTIFICATION_ID", notificationId  );
                                    submitIntent.putExtra("submit", true ) ;
                                    submitIntent.putExtra("value", pos + 1 ) ;

                                    if (dataobj != null) {
                                        submitIntent.putExtra("dataobj", dataobj.toString());
                                    }

                                    PendingIntent pending1;


                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        pending1 = PendingIntent.getBroadcast(context, notificationId + 88+ pos  ,
                                                submitIntent, PendingIntent.FLAG_MUTABLE);
                                    } else {
                                        pending1 = PendingIntent.getBroadcast(context, notificationId + 88+ pos  ,
                                                submitIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    }

                                    contentView.setOnClickPendingIntent(R.id.btn_rating_submit, pending1);
                                }catch (Exception e){

                                }


                                // Sends the rating straight away with value pos + 1, without
                                // waiting for the submit button, and skips it when dataobj is
                                // null.
                                try {
                                    int pos = intent.getIntExtra("pos", -1 ) ;

                                    if (dataobj != null) {

                                        submitRating(dataobj.toString(), pos + 1);
                                    }
                                } catch (Exception e) {

                                }




                                // submitRating may already have cancelled the notification, so
                                // this notify puts the edited views back under the same id.
                                notificationManager.notify(notificationId, notification);





                            }
                        }else if (intent.getBooleanExtra("submit", false) == true) {


                            // Submit branch. Offline, a toast is shown and the notification stays.
                            // Online, the notification is removed, analytics is logged, and the
                            // rating is sent; the result is a confirmation notification or an
                            // error toast.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "No internet Connection");
                                }else{
                                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                                    notificationManager1.cancel(notificationId);
                                    Notification notification = findActiveNotification(notificationId,context);
                                    JSONObject dataobj = null;
                                    // Invalid JSON prints a trace and leaves dataobj null, so
                                    // building the URL throws and the catch around the request
                                    // drops it. Any other exception returns at once.
                                    try {
                                        dataobj = new JSONObject(intent.getStringExtra("dataobj"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        return;
                                    }
                                    try {

                                        // A missing or blank li logs the generic rate label;
                                        // otherwise li itself is the label.
                                        if (!(dataobj.optString("li", "").trim().length() > 0)) {

                                            AnalyticsTracker.getInstance().trackEvent("notification", "rate");
                                        } else {
                                            AnalyticsTracker.getInstance().trackEvent("notification", dataobj.optString("li", ""));

                                        }

                                    } catch (Exception e) {

                                    }
                                    try {
                                        // Kept in the field so the success listener can turn it
                                        // into the confirmation, as long as notificationId is
                                        // non-zero at that point.
                                        builder = new Notification.Builder(context)
                                                .setSmallIcon(R.drawable.jd_notification_download_icon)
                                                .setContentTitle("Rating")
                                                .setContentText("Submitting your rating......")
                                                .setProgress(0, 0, false);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                            builder.setChannelId("my_channel_01");
                                        builder.setAutoCancel(true);

                                        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        StringBuilder urlstringbuilder = null;

                                        urlstringbuilder = new StringBuilder();

                                        urlstringbuilder.append("https://rating.directory.example/01march2023/addratingmultiple.php?");
                                        urlstringbuilder.append("status=" + 1);
                                        urlstringbuilder.append("&case=" + "writereview");
                                        urlstringbuilder.append("&rtp=" + "2");
                                        // value defaults to -1 when the extra is absent, giving
                                        // docid~-1.0. The update branch always sets it to pos + 1,
                                        // so 5 gives docid~5.0.
                                        urlstringbuilder.append("&ratestr=" + dataobj.optString("docid") + "~" + Float.parseFloat(String.valueOf(intent.getIntExtra("value", -1))));
                                        RatingAdapter.appendUserParams(urlstringbuilder, true);


                                        String url = urlstringbuilder.toString();


                                        JsonObjectRequest jsonObjReq = new JsonObjectRequest(0, url,
                                                null, new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject response) {

                                                // replace the progress notification with a confirmation
                                                if (notificationId != 0 && builder != null) {


                                                    // dataobj is parsed again from the intent because
                                                    // the listener runs after onReceive. A JSON failure
                                                    // prints a trace, and no confirmation is shown.
                                                    try {
                                                        JSONObject dataobj = new JSONObject(intent.getStringExtra("dataobj"));

                                                        // Tapping the confirmation opens
                                                        // NotificationDummyActivity with the rating data and
                                                        // flags that mark a submitted rating.
                                                        Intent notIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                                                        notIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        notIntent.putExtra("ratingnotif", true);
                                                        notIntent.putExtra("frmnotif", true);
                                                        notIntent.putExtra("submit", true);
                                                        notIntent.putExtra("data", dataobj.toString());
                                                        PendingIntent contentIntent;

                                                        // From API 31 a mutability flag is mandatory, so
                                                        // FLAG_IMMUTABLE is used there. Older versions use
                                                        // FLAG_ONE_SHOT, so the tap works once.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                            contentIntent = PendingIntent.getActivity(VectorApp.getInstance(), notificationId, notIntent, PendingIntent.FLAG_IMMUTABLE);
                                                        } else {
                                                            contentIntent = PendingIntent.getActivity(VectorApp.getInstance(), notificationId, notIntent, PendingIntent.FLAG_ONE_SHOT);
                                                        }
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                            builder.setProgress(0, 0, false)
                                                                    .setSmallIcon(R.drawable.jd_notification_icon_type_b)
                                                                    .setContentTitle("Rating Submitted Successfully")
                                                                    .setContentIntent(contentIntent)
                                                                    .setContentText(dataobj.optString("name") + " - " + intent.getIntExtra("value", -1) + " stars");
                                                            // The confirmation is posted under an id from
                                                            // AnalyticsTracker rather than notificationId. Its
                                                            // text reads name - value stars, so name Cafe with
                                                            // value 4 gives Cafe - 4 stars.
                                                            NotificationCustomReceiver.this.notificationManager.notify(AnalyticsTracker.getInstance().getNotificationId(), builder.build());
                                                        }else{
                                                            builder.setProgress(0, 0, false)
                                                                    .setSmallIcon(R.drawable.jd_notification_icon_type_b)
                                                                    .setContentTitle("Rating Submitted Successfully")
                                                                    .setContentIntent(contentIntent)
                                                                    .setContentText(dataobj.optString("name") + " - " + intent.getIntExtra("value", -1) + " stars");
                                                            NotificationCustomReceiver.this.notificationManager.notify(AnalyticsTracker.getInstance().getNotificationId(), builder.build());
                                                        }


                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        }, new Response.ErrorListener() {

                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                // A failed request only shows a toast; the rating
                                                // notification has already been cancelled by this
                                                // point.
                                                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "Unable to submit rating, please try again");
                                            }
                                        }) {
                                            @Override
                                            public Map<String, String> getHeaders() throws AuthFailureError{
                                                return HomepageUtils.getHeaderData();
                                            }
                                        };
                                        jsonObjReq.setRetryPolicy(VectorApp.longRetryPolicy);
                                        jsonObjReq.setShouldCache(false);
                                        // This fixed tag is separate from the per-value tags used
                                        // by submitRating.
                                        VectorApp.getInstance().addToTaggedQueue(jsonObjReq, "ratetopromtratethis");
                                    } catch (Exception e) {

                                    }
                                }
                            }

                        }else if (intent.getBooleanExtra("dismiss", false) == true) {
                            // Dismiss removes the notification on API 23 and above.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                Notification notification = findActiveNotification(notificationId,context);

                                NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                                notificationManager1.cancel(notificationId);

                            }
                        }else if (intent.getBooleanExtra("dummy", false) == true) {
                            // Dummy re-posts the active notification unchanged under its own id.
                            // It is reached only when no earlier flag matched, since the
                            // onlineconsulting branch handles dummy by returning first.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                Notification notification = findActiveNotification(notificationId,context);

                                NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                                notificationManager1.notify(notificationId,notification);

                            }
                        }
                    }
                }
            }
        }




    }
}

/*
 * Routes a movie showtime or search tap to the next screen and runs the booking calls behind it.
 * openMovieBooking picks a web view, a landing page, a seat-layout fetch or a landing-URL fetch
 * from the multiplex type and the schedule JSON, while openSearchResults and requestMovieResults
 * open the results screen. Network calls are Volley JsonObjectRequests on the app-wide queue, each
 * with its own string tag; before a new request is added, earlier requests with that tag are
 * cancelled. The progressDialog, requestQueue, retryPolicy and context fields are shared and
 * reassigned by each call, so callbacks act on whichever dialog the field holds when they run. On
 * the booking path confirmSeats calls requestBookingDetails only after a successful reply, and
 * both read isPvr, addFoodAndVoucher and the timer fields, so those must be set before the call.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.OtpVerificationPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.utils.CustomProgressDialog;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Movieapicall extends FragmentActivity implements View.OnClickListener{

    /**
     * Set only by the two-argument constructor, which also casts it to the listener; the web-view
     * branches of openMovieBooking use it for the screen transition.
     */
    private Activity activity;
    /**
     * These key names are used both to read an entry of the schedule JSON array and as the intent
     * extra names on the inox path, so renaming one changes both.
     */
    private String theatreIdKey="theatreid",movieIdKey="movieid";
    /**
     * Replaced by the context argument of openMovieBooking; every intent, preference read and
     * dialog built after that uses the new value.
     */
    public Context context;
    /**
     * Starts as the dialog built in the constructor. requestSeatLayout and requestPvrPage swap in
     * the caller's dialog, and confirmSeats and requestBookingDetails build new ones. The
     * anonymous callbacks read this field when they fire, so they always dismiss the current
     * dialog, which may not be the one shown when the request started.
     */
    private Dialog progressDialog;
    /**
     * Rebuilt before every request as DefaultRetryPolicy(40000, 1, 1.0f). Volley grows the timeout
     * by timeout times multiplier on each retry, so the one retry waits 80000 ms, and a request
     * can take up to about 120 s before its error callback runs.
     */
    private RetryPolicy retryPolicy;
    private RequestQueue requestQueue;
    /**
     * Read only by openSearchResults, which adds the "toMovieProfile" extra when this is true and
     * comingdate is not blank.
     */
    public boolean bookTicket=false;
    /**
     * Chosen by the caller before requestBookingDetails. When true, the booking-details reply
     * opens the food and voucher screen. When false, it opens the booking summary.
     */
    public boolean addFoodAndVoucher=false;
    /**
     * Picks booksrc=2 when true and booksrc=6 when false in confirmSeats and
     * requestBookingDetails, and is passed to the summary screen as "ispvr". The carnival argument
     * of those methods does not affect booksrc.
     */
    public boolean isPvr=false;
    /**
     * Set together with timerStartMillis by setTimerStart. When true, the summary screen receives
     * the start time and the context activity is finished after a successful booking-details
     * reply.
     */
    private boolean hasTimerStart=false;
    /**
     * Gates listener.onBookingFailed when seat confirmation fails. Both constructors set it false.
     */
    private boolean notifyOnFailure=false;
    /**
     * Non-null only when the two-argument constructor succeeded; confirmSeats checks it before
     * calling.
     */
    private MovieapicallInterface listener;
    private long timerStartMillis=0;
    /**
     * Holds the last query with every "(P)" removed. The requestMovieResults callback reads it
     * through Movieapicall.this when it builds the results intent.
     */
    String searchText="";
    private String movieName,movieTitle;

    /**
     * Builds the helper without an activity or listener. Web-view branches of openMovieBooking
     * then have no activity for the transition, and confirmSeats cannot call onBookingFailed.
     */
    public Movieapicall(Context context) {
        this.context = context;
        // Created here so that openSearchResults and requestMovieResults, which use the field
        // directly, always find a dialog.
        progressDialog = CustomProgressDialog.createProgressDialog(this.context, "Loading please wait..");
        bookTicket=false;
        addFoodAndVoucher=false;
        isPvr=false;
        hasTimerStart=false;
        notifyOnFailure=false;
    }

    /**
     * The activity passed here must implement MovieapicallInterface. It becomes both the
     * transition target and the failure listener.
     */
    public Movieapicall(Context context, Activity activity) {
        this.context = context;
        progressDialog = CustomProgressDialog.createProgressDialog(this.context, "Loading please wait..");
        bookTicket=false;
        addFoodAndVoucher=false;
        isPvr=false;
        hasTimerStart=false;
        notifyOnFailure=false;
        this.activity=activity;
        try{
            listener = (MovieapicallInterface) this.activity;
        }catch (ClassCastException e) {
            throw new ClassCastException(this.activity.toString() + " must implement MovieapicallInterface");
        }
    }

    /**
     * Call this before requestBookingDetails runs (directly or through confirmSeats), because the
     * success callback reads both fields when it builds the summary intent.
     */
    public final void setTimerStart(long timerStartMillis1){
        timerStartMillis=timerStartMillis1;
        hasTimerStart=true;
    }

    /**
     * Checks the cases in this order, and the first match wins: a web-movie URL when fromWebMovie
     * is true and LocalList.isdCode equals "001"; an external ticket page when checkMoviewTicket
     * is true; a landing page for multiplex type "FC"; a seat layout for "pvr"; the landing-URL or
     * verification flow for "inox"; the entry's own landingurl; otherwise a seat layout. Every
     * exception is swallowed by the outer catch. A null fromWebMovie or checkMoviewTicket unboxes
     * into a NullPointerException there, so nothing opens.
     */
    public final void openMovieBooking(String movieTitle,String multiplextype,String scheduleTemp,String curTime,int position,Context context,String comheadname,String contractid, String movieName ,String catid,Dialog progressDialog1,String verified,String star,String rating,String city,Boolean checkMoviewTicket,String mode,Boolean fromWebMovie, String mweburl){
        this.movieName=movieName;
        this.movieTitle=movieTitle;
        this.context=context;
        JSONArray scheduleList= null;
        try{
            // If scheduleTemp is not a JSON array, scheduleList stays null. The inox and
            // landingurl branches test for null. The FC and seat-layout paths then fail inside
            // their own try blocks.
            scheduleList = new JSONArray(scheduleTemp);
        }catch (JSONException e){
            e.printStackTrace();
        }
        try{
            if(fromWebMovie&&LocalList.isdCode.equalsIgnoreCase("001")){
                // mweburl holds one URL per showtime, separated by commas and indexed by position.
                // For example, "a,b,c" with position 1 opens "b". A position past the end throws
                // and is swallowed before any screen starts.
                String[] urlarr=mweburl.split(",");
                Intent infobusinessweb=new Intent(this.context,InAppWebView.class);
                infobusinessweb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                infobusinessweb.putExtra("JD_URI", urlarr[position]);
                infobusinessweb.putExtra("JD_URI_TITLE", "Book Ticket");
                this.context.startActivity(infobusinessweb);
                // Runs after startActivity, so the transition applies to the screen just launched.
                activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                return;
            }
            // For mode "1", the ticket page is built from contractid, catid and curTime. Any other
            // mode, including null, opens a fixed booking page. Both cases return, so the
            // multiplex checks are never reached.
            if(checkMoviewTicket){
                if(mode!=null&&mode.equalsIgnoreCase("1")){
                    try{
                        String mticurl="https://tickets.example/usa_api_write_new/26june2015/ticket.php?contractid="+ contractid +"&catid="+catid+"&curtime="+curTime;
                        Intent infobusinessweb=new Intent(this.context,InAppWebView.class);
                        infobusinessweb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        infobusinessweb.putExtra("JD_URI",mticurl);
                        infobusinessweb.putExtra("JD_URI_TITLE","Book Ticket");
                        this.context.startActivity(infobusinessweb);
                        activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    Intent infobusinessweb=new Intent(this.context,InAppWebView.class);
                    infobusinessweb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    infobusinessweb.putExtra("JD_URI","https://www.movietickets.com/default.asp?afid=hmf");
                    infobusinessweb.putExtra("JD_URI_TITLE","Book Ticket");
                    this.context.startActivity(infobusinessweb);
                    activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
                return;
            }else if(multiplextype!=null&&multiplextype.equalsIgnoreCase("FC")){
                Intent fcmovieurl = new Intent(this.context,PvrCinemaBooking.class);
                fcmovieurl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try{
                    // The entry at position must carry "landingurl". If it is missing, getString
                    // throws, and the inner catch leaves the user on the current screen.
                    JSONObject scheduleObject=scheduleList.getJSONObject(position);
                    fcmovieurl.putExtra("JD_Title", comheadname);
                    fcmovieurl.putExtra("JD_URI", scheduleObject.getString("landingurl"));
                    this.context.startActivity(fcmovieurl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }else if("pvr".equalsIgnoreCase(multiplextype)){
                requestSeatLayout(scheduleList, position, comheadname, movieName, this.context, progressDialog1, city,verified,star,rating,true);
            }else if("inox".equalsIgnoreCase(multiplextype) && (scheduleList!=null && scheduleList.length()>0)){
                String movieid="";
                try{
                    // The id falls back to "" when the key is missing or empty. If no object
                    // exists at position, optJSONObject returns null and the exception also leaves
                    // "".
                    movieid=((scheduleList.optJSONObject(position).optString(movieIdKey)!=null&&scheduleList.optJSONObject(position).optString(movieIdKey).length()>0)?scheduleList.optJSONObject(position).optString(movieIdKey):"");
                }catch (Exception e){}
                String theatreid="";
                try{
                    theatreid=((scheduleList.optJSONObject(position).optString(theatreIdKey)!=null&&scheduleList.optJSONObject(position).optString(theatreIdKey).length()>0)?scheduleList.optJSONObject(position).optString(theatreIdKey):"");
                }catch (Exception e){}
                // The booking-URL fetch is allowed only when "mobiVerified" is stored as true and
                // either the stored mail id or the edited email address decrypts to a non-empty
                // string. Otherwise the user is sent to the verification screen first.
                if (Prefs.hasKey(this.context,"mobiVerified")&&Prefs.getBooleanValue(this.context, "mobiVerified")&&((Prefs.hasKey(this.context, Prefs.userMailId)&&Prefs.getDecryptedString(this.context, Prefs.userMailId).length()>0)||(Prefs.hasKey(this.context, Prefs.editEmailAddress)&&Prefs.getDecryptedString(this.context,Prefs.editEmailAddress).length()>0))) {
                    String email="";
                    try{
                        // The stored mail id is preferred over the edited email address. The
                        // earlier check makes sure that at least one of them is non-empty.
                        email=(Prefs.hasKey(this.context, Prefs.userMailId)&&Prefs.getDecryptedString(this.context, Prefs.userMailId).length()>0)?Prefs.getDecryptedString(this.context, Prefs.userMailId):((Prefs.hasKey(this.context, Prefs.editEmailAddress)&&Prefs.getDecryptedString(this.context,Prefs.editEmailAddress).length()>0)?Prefs.getDecryptedString(this.context, Prefs.editEmailAddress):"");
                    }catch (Exception e){}
                    requestPvrPage(scheduleList.optJSONObject(position).optString("scheduleid"), Prefs.getDecryptedString(this.context, "JdName"), Prefs.getDecryptedString(this.context, "UserMobile"), email, this.context, progressDialog1,movieid,theatreid);
                } else {
                    // The verification screen receives the schedule, cinema header details and
                    // both ids, so it can continue the booking once the user is verified.
                    Intent pvrPayment = new Intent(this.context,  Pvrsingleonverification.class);
                    pvrPayment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pvrPayment.putExtra("Moviename", this.movieName);
                    pvrPayment.putExtra("Movieschdeuleid", scheduleList.optJSONObject(position).optString("scheduleid"));
                    pvrPayment.putExtra("cinema_com_head_name", comheadname);
                    pvrPayment.putExtra("cinema_com_head_verified", verified);
                    pvrPayment.putExtra("cinema_com_head_star", star);
                    pvrPayment.putExtra("cinema_com_head_rat",rating);
                    pvrPayment.putExtra(movieIdKey,movieid);
                    pvrPayment.putExtra(theatreIdKey,theatreid);
                    this.context.startActivity(pvrPayment);
                }
            }else if(scheduleList!=null && scheduleList.length()>0 && scheduleList.optJSONObject(position)!=null && scheduleList.optJSONObject(position).has("landingurl") && scheduleList.optJSONObject(position).get("landingurl") instanceof String && scheduleList.optJSONObject(position).getString("landingurl") != null && scheduleList.optJSONObject(position).getString("landingurl").trim().length()>0){
                Intent fcmovieurl = new Intent(this.context,PvrCinemaBooking.class);
                fcmovieurl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try{
                    JSONObject scheduleObject=scheduleList.getJSONObject(position);
                    fcmovieurl.putExtra("JD_Title", comheadname);
                    fcmovieurl.putExtra("JD_URI", scheduleObject.getString("landingurl"));
                    this.context.startActivity(fcmovieurl);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                requestSeatLayout(scheduleList, position, comheadname, movieName, this.context, progressDialog1, city,verified,star,rating,false);
            }
        }catch (Exception e){

        }
    }

    /**
     * Shows the caller's dialog and requests the seat layout for the schedule entry at position.
     * On success it hands the whole reply, as a JSON string, to the seat booking web screen. The
     * carnival flag picks booksrc 2 or 6 in the URL and is passed on as "ispvr".
     */
    private void requestSeatLayout(final JSONArray scheduleList,final int position,final String comheadname, final String movieName,final Context context,Dialog progressDialog1,final String city,final String verified,final String star,final String rating,final boolean carnival) {
        // The caller's dialog replaces the field, so the listeners set below and the Volley
        // callbacks all work on it.
        this.progressDialog=progressDialog1;
        this.progressDialog.show();
        try {
            // Cancelling the dialog drops the pending seat-layout request, so no screen opens
            // after the user gives up.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    try {
                        if(requestQueue!=null){
                            requestQueue.cancelAll("newmovieapi");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
        }
        try {
            // The dialog is also dismissed by the success and error callbacks. By then the request
            // is finished, so this cancel has nothing left to stop.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                @Override
                public void onDismiss(DialogInterface arg0) {
                    try{
                        if(requestQueue!=null){
                            requestQueue.cancelAll("newmovieapi");
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                    try {
                        // Returning false lets the dialog handle back as usual, and its cancel
                        // then also reaches the cancel listener above.
                        if (arg1 == KeyEvent.KEYCODE_BACK) {
                            if(requestQueue!=null){
                                requestQueue.cancelAll("newmovieapi");
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }catch (Exception e){}
        try{
            String seatlayouturl=null;
            // The scheduleid, city, name, mobile and email values are URL-encoded, and loginid is
            // sent empty. A schedule entry without "scheduleid" throws here, and the outer catch
            // hides the dialog and shows a toast.
            seatlayouturl=LocalList.apiPathRead + "movie_booking.php?case=seatlayout&scheduleid=" + Uri.encode(scheduleList.getJSONObject(position).getString("scheduleid")) + "&city="+ Uri.encode(city) +"&wap=1&source=1&native=1&version="+ LocalList.apiVersion+"&name="+Uri.encode(Prefs.getDecryptedString(context, "JdName"))+"&mobile="+Uri.encode(Prefs.getDecryptedString(context, "UserMobile"))+"&email="+Uri.encode(Prefs.getStringOrDefault(context, Prefs.userMailId, ""))+"&loginid=";
            if (carnival) {
                seatlayouturl=seatlayouturl + "&booksrc=2";
            }else{
                seatlayouturl=seatlayouturl + "&booksrc=6";
            }
            LocalList.logMessage("alex url"+ seatlayouturl);
            retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
            requestQueue = VectorApp.getInstance().getRequestQueue();
            JsonObjectRequest movieSeatPlan = new JsonObjectRequest(seatlayouturl,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public final void onResponse(JSONObject jObj) {
                            // This first block only logs the reply. Its return is reached only if
                            // logging throws.
                            try {
                                LocalList.logMessage("alex jObj"+jObj);

                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // The intent is built only after the dialog is hidden. If reading
                                // "scheduleid" throws, the catch below leaves the user on the
                                // current screen with no message.
                                Intent movieSeatingIntent = new Intent(context, Movietktbookingweb.class);
                                movieSeatingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                movieSeatingIntent.putExtra("moviename", movieName);
                                movieSeatingIntent.putExtra("scheduleid", scheduleList.getJSONObject(position).getString("scheduleid"));
                                movieSeatingIntent.putExtra("movieseatjson", jObj.toString());
                                movieSeatingIntent.putExtra("city", city);
                                movieSeatingIntent.putExtra("cinema_com_head_name",comheadname);
                                movieSeatingIntent.putExtra("cinema_com_head_verified",verified);
                                movieSeatingIntent.putExtra("cinema_com_head_star",star);
                                movieSeatingIntent.putExtra("cinema_com_head_rat",rating);
                                movieSeatingIntent.putExtra("ispvr",carnival);
                                context.startActivity(movieSeatingIntent);
                                LocalList.logMessage("alex jghjggjklgjklf");
                            }catch (Exception e){}
                        }
                    }, new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError error) {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }
            });

            movieSeatPlan.setRetryPolicy(retryPolicy);
            // Drops any earlier seat-layout request and any request tagged with the context before
            // the new one is added, so a second tap does not open two seat screens.
            try{
                if(requestQueue!=null){
                    requestQueue.cancelAll("newmovieapi");
                }
                requestQueue.cancelAll(context);
            }catch (Exception e){
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
            // Tagged so that the dialog listeners above and the next call's cancelAll can find
            // this request.
            movieSeatPlan.setTag("newmovieapi");
            requestQueue.add(movieSeatPlan);

        }catch (Exception e){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
        }
    }

    /**
     * Opens the results screen from a listing that is already loaded; no Volley request is made
     * here. The context must be an Activity, because it is cast for isFinishing and, when
     * finishReq is true, for finish. The dialog is shown and hidden within this same call.
     */
    public final void openSearchResults(String searchText,String docid ,JSONObject jObjlisting, String comingdate,Context context,String city,boolean finishReq) {
        if(!((Activity)context).isFinishing()) {
            this.progressDialog.show();
        }
        this.retryPolicy = new DefaultRetryPolicy(40000, 1 , 1.0f);
        this.requestQueue = VectorApp.getInstance().getRequestQueue();
        ConnectionDetector cd = ConnectionDetector.getInstance();
        Boolean isInternetPresent = cd.isConnected();

        if(isInternetPresent) {
            // For example, "Movie (P)" becomes "Movie ". The text is trimmed nowhere, so the space
            // remains.
            if(searchText.contains("(P)")) {
                searchText = searchText.replace("(P)", "");
            }

            // These four values are stored in preferences before the tracker runs, because the
            // tracker reads the search text back from "search".
            Prefs.putString2(context,"docid",docid);
            Prefs.putString2(context, "search", searchText);
            Prefs.putString2(context, "case", "spcall");
            Prefs.putString2(context, "stype", "category_list");
            try{
                cd=ConnectionDetector.getInstance();
                isInternetPresent=cd.isConnected();
                if(isInternetPresent) {
                    // Runs on a background thread with arguments in the order what, where, case,
                    // previous page. Its reply is not used.
                    new searchTracker().execute(Prefs.getDecryptedString(context, "search"), Prefs.getDecryptedString(context, "area"), "search", "3");
                }
            }catch(Exception e) {
                try{
                    e.printStackTrace();
                }catch(Exception f) {}
            }

            try {
                // Only one results screen is kept. If the flag says one is open, that screen is
                // finished before a new one starts, and the flag is cleared.
                if (LocalList.searchActive) {
                    Movieresultpgslider.currentActivity.finish();
                    LocalList.searchActive = false;
                }
            }catch (Exception e){}

            if(this.progressDialog.isShowing()){
                this.progressDialog.dismiss();
            }
            Intent getPopularData = new Intent(context,Movieresultpgslider.class);
            try {
                // The listing JSON, keyword and search extras are added only when comingdate is
                // not blank. Otherwise the results screen receives just the optional booking
                // dates.
                if (comingdate != null && comingdate.trim().length() > 0) {
                    try {
                        getPopularData.putExtra("comingdatejson", jObjlisting.toString());
                    } catch (Exception e) {
                        getPopularData.putExtra("comingdatejson", "");
                    } catch (OutOfMemoryError e) {
                        getPopularData.putExtra("comingdatejson", "");
                    }
                    try {
                        getPopularData.putExtra("searchmoviename", jObjlisting.optString("keyword"));
                    } catch (Exception e) {
                    }
                    this.searchText = searchText;
                    if (searchText.contains("(P)")) {
                        this.searchText = searchText.replace("(P)", "");
                    }
                    getPopularData.putExtra("search", this.searchText);
                    getPopularData.putExtra("docid", docid);
                    getPopularData.putExtra("movieid", docid);
                    getPopularData.putExtra("case","spcall");
                    getPopularData.putExtra("stype","category_list");
                    getPopularData.putExtra("city",city);
                    // The extra is present only when the flag is true, so the receiver sees it as
                    // missing, not as false.
                    if(bookTicket){
                        getPopularData.putExtra("toMovieProfile",bookTicket);
                    }
                    getPopularData.putExtra("comingdate", comingdate);
                }
                try{
                    // Only a non-blank String value is forwarded. A JSON array or number under
                    // "bookingdates" is skipped.
                    if(jObjlisting.has("bookingdates") && jObjlisting.get("bookingdates") instanceof String && jObjlisting.optString("bookingdates")!=null && jObjlisting.optString("bookingdates").trim().length()>0) {
                        getPopularData.putExtra("comingbookingdates", jObjlisting.optString("bookingdates"));
                    }
                }catch (Exception e){}
            }catch (Exception e){}
            // setFlags replaces any flags already set on the intent.
            getPopularData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(getPopularData);
            // When finishReq is true the calling activity is closed after the results screen
            // starts. A context that is not an Activity fails the cast, and the error is ignored.
            if(finishReq){
                try {
                    ((Activity) context).finish();
                }catch (Exception e){}
            }
        } else{
            if(this.progressDialog.isShowing()){
                this.progressDialog.dismiss();
            }
            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
        }
    }

    /**
     * Fetches one results page, fixed at 20 results and pg_no 1, for the query and opens the
     * results screen with the reply. Cancel, dismiss and back on the dialog drop the pending
     * request through the tag "movieapitoresultdate". The query and tracker use the searchText
     * argument exactly as given, while the "search" extra uses the copy with "(P)" removed.
     */
    public final void requestMovieResults(String searchText,String docid ,String comingdate,String city,String qcase,String stype,Boolean frmrecentfrnd,boolean fromSocial){
        this.progressDialog.show();
        try {
            // Any way the dialog closes cancels the results request, including the dismiss done by
            // the callbacks themselves after the reply arrives.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    try {
                        if(requestQueue!=null){
                            requestQueue.cancelAll("movieapitoresultdate");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
        }
        try {
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                @Override
                public void onDismiss(DialogInterface arg0) {
                    try{
                        if(requestQueue!=null){
                            requestQueue.cancelAll("movieapitoresultdate");
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                    try {
                        if (arg1 == KeyEvent.KEYCODE_BACK) {
                            if(requestQueue!=null){
                                requestQueue.cancelAll("movieapitoresultdate");
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }catch (Exception e){}

        this.retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        this.requestQueue = VectorApp.getInstance().getRequestQueue();
        ConnectionDetector cd = ConnectionDetector.getInstance();
        Boolean isInternetPresent = cd.isConnected();

        // Connectivity is checked before anything is queued. When offline, the dialog is hidden
        // and the unstable-connection toast is shown.
        if(isInternetPresent) {
            this.searchText=searchText;
            if(searchText.contains("(P)")) {
                this.searchText=searchText.replace("(P)", "");
            }try{
                cd=ConnectionDetector.getInstance();
                isInternetPresent=cd.isConnected();
                if(isInternetPresent) {
                    try{
                        new searchTracker().execute(searchText, Prefs.getDecryptedString(this.context, "area"), "search", "3");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // comingdate is sent unencoded as moviedate, and mvbksrc lists the booking
                    // sources as one encoded value.
                    String searchUrl = LocalList.apiPathRead + "searchziva.php?city=" + Uri.encode(city) + "&state=&case=" + qcase + "&stype=" + stype + "&wap=1&max=20&search=" + Uri.encode(searchText) + "&docid=" + Uri.encode(docid) + "&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&basedon=&nearme=&udid=" + Prefs.getStringOrDefault(this.context, "Udid", "") + "&isdcode="+LocalList.isdCode+"&login_mobile=" + Prefs.getStringOrDefault(this.context, "UserMobile", "")+"&moviedate="+comingdate+"&area=" + Uri.encode(Prefs.getStringOrDefault(this.context, "area", ""))+"&pg_no=1&native=1&version="+ LocalList.apiVersion+"&mvbksrc="+Uri.encode("ft,pvr,cinemax,fc");
                    // fromSocial only adds the referpage parameter; the rest of the URL is
                    // unchanged.
                    if(fromSocial){
                        searchUrl=searchUrl+"&referpage=social";
                    }
                    LocalList.logMessage("Movie ResultPage API : "+searchUrl);
                    // A final copy is needed because the anonymous listener below reads it after
                    // this method returns.
                    final Boolean finalFrmrecentfrnd = frmrecentfrnd;
                    JsonObjectRequest moviedetailapi = new JsonObjectRequest(searchUrl,   new Response.Listener<JSONObject>() {

                        @Override
                        public final void onResponse(JSONObject jObj) {
                            try {
                                // The reply counts as results only when "totalNumberofResults" is
                                // present and not blank after trimming. For example, "0" passes
                                // and opens the screen, while "" or a missing key shows "No
                                // Results Found".
                                if (jObj.has("totalNumberofResults") && jObj.optString("totalNumberofResults") != null && jObj.optString("totalNumberofResults").trim().length() > 0 && !jObj.optString("totalNumberofResults").trim().isEmpty()) {
                                    // The category id from the reply replaces the stored docid
                                    // that later screens read.
                                    Prefs.putString2(context, "docid", jObj.optString("catid"));
                                } else {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    LocalList.showToast(context, "No Results Found");
                                    return;
                                }
                            } catch (Exception e) {
                                try {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    LocalList.showToast(context, "No Results Found");
                                } catch (Exception f) {
                                    f.printStackTrace();
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                }
                                return;
                            }

                            try {
                                if (LocalList.searchActive) {
                                    Movieresultpgslider.currentActivity.finish();
                                    LocalList.searchActive = false;
                                }
                            } catch (Exception e) {
                            }

                            try {
                                Intent getPopularData = new Intent(context, Movieresultpgslider.class);
                                if (comingdate != null && comingdate.trim().length() > 0) {
                                    try {
                                        getPopularData.putExtra("comingdatejson", jObj.toString());
                                    } catch (Exception e) {
                                        getPopularData.putExtra("comingdatejson", "");
                                    } catch (OutOfMemoryError e) {
                                        getPopularData.putExtra("comingdatejson", "");
                                    }
                                    try {
                                        getPopularData.putExtra("searchmoviename", jObj.optString("keyword"));
                                    } catch (Exception e) {
                                    }
                                    getPopularData.putExtra("comingdate", comingdate);
                                }
                                try {
                                    if (jObj.has("bookingdates") && jObj.get("bookingdates") instanceof String && jObj.optString("bookingdates") != null && jObj.optString("bookingdates").trim().length() > 0) {
                                        getPopularData.putExtra("comingbookingdates", jObj.optString("bookingdates"));
                                    }
                                } catch (Exception e) {
                                }
                                getPopularData.putExtra("search", Movieapicall.this.searchText);
                                // The reply's catid becomes "docid", while the docid argument is
                                // passed on as "movieid", so the two extras can differ.
                                getPopularData.putExtra("docid", jObj.optString("catid"));
                                getPopularData.putExtra("movieid", docid);
                                getPopularData.putExtra("case", qcase);
                                getPopularData.putExtra("stype", stype);
                                getPopularData.putExtra("city", city);
                                getPopularData.putExtra("frmrecentfrnd", finalFrmrecentfrnd);
                                // Hidden just before the screen starts. The dismiss listener then
                                // cancels the tag, but this request has already completed.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                getPopularData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(getPopularData);
                            } catch (Exception e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public final void onErrorResponse(VolleyError error) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        }
                    });
                    moviedetailapi.setRetryPolicy(retryPolicy);
                    try {
                        if (requestQueue != null) {
                            requestQueue.cancelAll("movieapitoresultdate");
                        }
                        // Also cancels any request tagged with this context before the results
                        // request is added.
                        requestQueue.cancelAll(this.context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    moviedetailapi.setTag("movieapitoresultdate");
                    requestQueue.add(moviedetailapi);
                }
            }catch(Exception e) {
                e.printStackTrace();
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
            }
        } else{
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sends one save-search-history call in the background and ignores the reply. It expects four
     * arguments, in the order what, where, case and previous page; fewer arguments throw inside
     * the try and are only logged.
     */
    public class searchTracker extends AsyncTask<String, String, String>{
        @Override
        protected String doInBackground(String... params) {

            //---------- Send to background thread ----------//
            try {
                new JSONParser(context);
                // The mobile number is sent twice, as loginId and loginid. The city comes from the
                // "searchCity" preference and the coordinates from "lat" and "lng", not from the
                // arguments.
                String url= LocalList.appUserIdUrl+ context.getResources().getString(R.string.savesearchhistory)+"?userId="+ Prefs.getDecryptedString(context, "deviceId")+"&loginId="+ Prefs.getStringOrDefault(context, "UserMobile","")+"&loginid="+Prefs.getStringOrDefault(context, "UserMobile","")+"&what="+Uri.encode(params[0])+"&nType=&where="+Uri.encode(params[1])+"&city="+ Uri.encode(Prefs.getDecryptedString(context, "searchCity").toString()) +"&lat="+ Prefs.getStringOrDefault(context, "lat","") +"&lon="+ Prefs.getStringOrDefault(context, "lng","")+"&case="+params[2]+"&previouspage="+params[3]+"&wap=1&source=2&isdcode="+LocalList.isdCode;
                JSONParser.getResponseFromUrl(url);
                LocalList.logMessage(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result type is unused; null is always returned.
            return null;
        }

    }

    // To save the search histrory
    public class detailsearchTracker extends AsyncTask<String, String, String> {
        /**
         * Builds and sends the same history URL as searchTracker from the same four arguments.
         */
        @Override
        protected String doInBackground(String... params) {

            //---------- Send to background thread ----------//
            try {
                new JSONParser(context);
                String url= LocalList.appUserIdUrl+ context.getResources().getString(R.string.savesearchhistory)+"?userId="+ Prefs.getDecryptedString(context, "deviceId")+"&loginId="+ Prefs.getStringOrDefault(context, "UserMobile","")+"&loginid="+Prefs.getStringOrDefault(context, "UserMobile","")+"&what="+Uri.encode(params[0])+"&nType=&where="+Uri.encode(params[1])+"&city="+ Uri.encode(Prefs.getDecryptedString(context, "searchCity").toString()) +"&lat="+ Prefs.getStringOrDefault(context, "lat","") +"&lon="+ Prefs.getStringOrDefault(context, "lng","")+"&case="+params[2]+"&previouspage="+params[3]+"&wap=1&source=2&isdcode="+LocalList.isdCode;
                JSONParser.getResponseFromUrl(url);
                LocalList.logMessage(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }


    /**
     * Asks the server for a booking landing URL for the schedule and, on success, opens it in the
     * booking web screen after closing any earlier verification or booking screens. The caller's
     * dialog replaces the field, and its cancel, dismiss and back listeners drop the pending
     * request through the tag "movieapitopvrpage".
     */
    public final void requestPvrPage(String scheduleid, String UserName, String userMobileNo, String userMail, final Context context, final Dialog progressDialog1, String moiveId,String theatreId) {
        try {
            this.progressDialog =progressDialog1;
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    try {

                        if(requestQueue !=null){
                            requestQueue.cancelAll("movieapitopvrpage");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception i) {
        }

        try {
            // A blank email is filled from preferences, first the mail id and then the edited
            // address. If both are empty, the original value is kept. Any exception sets the email
            // to "".
            if(userMail==null ||userMail.isEmpty()||userMail.length()<=0){
                userMail = ((Prefs.hasKey(context, Prefs.userMailId) && Prefs.getStringOrDefault(context, Prefs.userMailId, "").length() > 0) ? Prefs.getStringOrDefault(context, Prefs.userMailId, "") : (Prefs.hasKey(context, Prefs.editEmailAddress) && Prefs.getStringOrDefault(context, Prefs.editEmailAddress, "").length() > 0) ? Prefs.getStringOrDefault(context, Prefs.editEmailAddress, "") : userMail);
            }
        } catch (Exception e) {
            userMail="";
        }

        try {
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    try {

                        if(requestQueue !=null){
                            requestQueue.cancelAll("movieapitopvrpage");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                    try {
                        if (arg1 == KeyEvent.KEYCODE_BACK) {

                            if(requestQueue !=null){
                                requestQueue.cancelAll("movieapitopvrpage");
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
        }

        this.retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        this.requestQueue = VectorApp.getInstance().getRequestQueue();

        LocalList.logMessage("Alex here not verified hgdchjfdghfdg"+moiveId+" "+theatreId);
        //getting pvr page
        String url = "";
        try {
            // scheduleid, mobile, movieId and theatreId go into the URL unencoded; only the name
            // and email are encoded.
            url = LocalList.apiPathRead + context.getResources().getString(R.string.moviebooking) + "?case=pvrurl&scheduleid=" + scheduleid + "&mobile=" + userMobileNo + "&name=" + Uri.encode(UserName) + "&email=" + Uri.encode(userMail) + "&wap=1&isdcode=" + LocalList.isdCode + "&source=2&version=" + LocalList.apiVersion+"&movieId="+moiveId+"&theatreId="+theatreId;
            LocalList.logMessage("PVRURL CASE:  " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ConnectionDetector cd = ConnectionDetector.getInstance();
            Boolean isInternetPresent = cd.isConnected();
            if (isInternetPresent) {
                JsonObjectRequest getPvrUrl = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
                    @Override
                    public final void onResponse(JSONObject jobj) {
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            try{
                                // The verification page is closed if it is still open. When the
                                // static reference is null, the exception is ignored.
                                OtpVerificationPage.activeActivity.finish();
                            }catch (Exception f){}

                            // Success needs a non-empty String "landingurl". Any other reply,
                            // including an empty object, shows the unstable-connection toast.
                            if (jobj != null && jobj.length() > 0 && jobj.has("landingurl") && jobj.get("landingurl") instanceof String && jobj.optString("landingurl") != null && jobj.optString("landingurl").length() > 0) {

                                try {
                                    // Each static flag marks a screen left open by an earlier
                                    // booking. That screen is finished and the flag cleared before
                                    // the new web screen starts.
                                    if (LocalList.pendingSync) {
                                        PvrCinemaBooking.currentActivity.finish();
                                        LocalList.pendingSync = false;
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (LocalList.firstRun) {
                                        Pvrsingleonverification.currentActivity.finish();
                                        LocalList.firstRun = false;
                                    }
                                } catch (Exception e) {
                                }

                                Intent pvrWebView = new Intent(context, PvrCinemaBooking.class);
                                pvrWebView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The title comes from the "com_theatre_name" preference, not from
                                // an argument.
                                pvrWebView.putExtra("JD_Title", Prefs.getDecryptedString(context, "com_theatre_name"));
                                pvrWebView.putExtra("JD_URI", jobj.optString("landingurl"));
                                pvrWebView.putExtra("pvrschduleid", scheduleid);
                                context.startActivity(pvrWebView);
                            } else {
                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                            } catch (Exception i) {
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                    }
                });
                getPvrUrl.setTag(context);
                try {
                    if (requestQueue != null) {
                        requestQueue.cancelAll("movieapitopvrpage");
                    }
                    requestQueue.cancelAll(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Volley keeps one tag per request, so this string replaces the context tag set
                // above. It is the tag that the listeners and later cancelAll calls match.
                getPvrUrl.setTag("movieapitopvrpage");
                getPvrUrl.setRetryPolicy(retryPolicy);
                requestQueue.add(getPvrUrl);
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // When offline nothing is queued, the dialog is hidden and a toast is shown.
                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
            }
        } catch (Exception i) {
        }
    }

    /**
     * Sends the chosen seats for confirmation under a non-cancelable dialog. On success it goes
     * straight on to requestBookingDetails. The carnival and frmlogin flags only decide which
     * earlier screens are finished when confirmation fails, and are passed on to
     * requestBookingDetails.
     */
    public final void confirmSeats(String seatdata, String qty, String classid, String schduleid,final String city,final String transRefId,final String transReqId,final boolean carnival,final boolean frmlogin){
        // A fresh dialog is built from this.context, so the context set by the constructor or by
        // openMovieBooking must still be valid.
        progressDialog= CustomProgressDialog.createProgressDialog(context, "Confirming Seats... ");
        this.progressDialog.show();
        // Not cancelable, so back cannot interrupt a seat confirmation that may already be
        // recorded on the server.
        this.progressDialog.setCancelable(false);
        this.retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        this.requestQueue = VectorApp.getInstance().getRequestQueue();
        // The seat detail, class, city, schedule, name, mobile and email are encoded. qty,
        // transRefId and transReqId are sent as given.
        String confirmseaturl=LocalList.apiPathRead+this.context.getResources().getString(R.string.moviebooking)+"?classid="+ Uri.encode(classid)+"&case=seatconfirm&city="+Uri.encode(city)+"&scheduleid="+Uri.encode(schduleid)+"&qty="+ qty+"&name="+Uri.encode(Prefs.getStringOrDefault(context,"JdName",""))+"&mobile="+Uri.encode(Prefs.getStringOrDefault(context,"UserMobile",""))+"&email="+Uri.encode(Prefs.getStringOrDefault(context, Prefs.userMailId, ""))+"&loginid="+"&transRefId="+transRefId+"&transReqId="+transReqId+"&seatdetail="+Uri.encode(seatdata)+"&wap=1&source=2&native=1&version="+ LocalList.apiVersion;

        if (isPvr) {
            confirmseaturl=confirmseaturl + "&booksrc=2";
        }else{
            confirmseaturl=confirmseaturl + "&booksrc=6";
        }

        LocalList.logMessage("Alex seatconfirmurl"+ confirmseaturl);

        JsonObjectRequest search = new JsonObjectRequest(confirmseaturl, new Response.Listener<JSONObject>() {

            @Override
            public final void onResponse(JSONObject jobj) {
                try {
                    // Success is an "ErrDesc" String equal to "0" after trimming. For example, " 0
                    // " passes, "1" fails, and a JSON number 0 fails the instanceof String test
                    // and takes the failure path.
                    if(jobj.has("ErrDesc") && jobj.get("ErrDesc") instanceof String && jobj.optString("ErrDesc")!=null && jobj.optString("ErrDesc").trim().length()>0 && jobj.optString("ErrDesc").trim().equalsIgnoreCase("0")){
                        //call api to get data to get the summery display
                        if(progressDialog.isShowing()){
                            progressDialog.cancel();
                            progressDialog.dismiss();
                        }
                        // A new non-cancelable dialog covers the gap until requestBookingDetails
                        // shows its result. That method sees it showing and does not build another
                        // one.
                        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading Booking Details ");
                        progressDialog.show();
                        progressDialog.setCancelable(false);
                        requestBookingDetails(transRefId,transReqId,city,carnival,frmlogin,schduleid);
                    }else{
                        if(progressDialog.isShowing()){
                            progressDialog.cancel();
                            progressDialog.dismiss();
                        }
                        try {
                            // The server's "msg" is shown. Then the verification and login screens
                            // are finished as the flags ask. Any step that throws skips the ones
                            // after it, including the listener call.
                            LocalList.showToast(context, jobj.optString("msg").trim());
                            if(carnival){
                                Pvrsingleonverification.currentActivity.finish();
                            }
                            if(frmlogin){
                                OtpVerificationPage.activeActivity.finish();
                            }
                            // The listener is called only when the flag is set and the
                            // two-argument constructor supplied an activity.
                            if(notifyOnFailure&&listener!=null){
                                listener.onBookingFailed();
                            }
                        }catch (Exception e){}
                    }
                }catch (Exception e){
                    if(progressDialog.isShowing()){
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {

                if(progressDialog.isShowing()){
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
            }
        });

        search.setRetryPolicy(retryPolicy);
        try{
            if(requestQueue!=null){
                // Drops any earlier confirmation request and any request tagged with the context
                // before the new one is queued.
                requestQueue.cancelAll("movietktbookconfirm");
            }
            requestQueue.cancelAll(context);
        }catch (Exception e){
            e.printStackTrace();
        }
        search.setTag("movietktbookconfirm");
        requestQueue.add(search);
    }

    /**
     * Loads the booking details for transReqId and opens either the food and voucher screen or the
     * booking summary, depending on addFoodAndVoucher. transRefId, city and the schedule id are
     * only passed on as extras. carnival and from choose which earlier screens are finished after
     * the new screen starts.
     */
    public final void requestBookingDetails(String transRefId ,String transReqId,String city,boolean carnival,boolean from,String scheduelId){
        LocalList.logMessage("alex here gettingseatdeatils hfbh");
        // booksrc is taken from the isPvr field, not from the carnival argument.
        String baseURL= LocalList.apiPathRead+this.context.getResources().getString(R.string.moviebooking)+"?transReqId="+ transReqId+ "&case=bookingdetails&wap=1&source=2&native=1&version="+ LocalList.apiVersion;
        if (isPvr) {
            baseURL=baseURL + "&booksrc=2";
        }else{
            baseURL=baseURL + "&booksrc=6";
        }
        LocalList.logMessage("movireresulturi "+baseURL);
        this.retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        this.requestQueue = VectorApp.getInstance().getRequestQueue();
        // When called from confirmSeats the loading dialog is already showing and is reused. A
        // direct call builds its own non-cancelable dialog.
        if(!progressDialog.isShowing()) {
            progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading Booking Details ");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        JsonObjectRequest search = new JsonObjectRequest(baseURL, new Response.Listener<JSONObject>() {

            @Override
            public final void onResponse(JSONObject jobj) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                    LocalList.logMessage("Alex obj"+jobj.toString());
                    // Only the food and voucher screen receives the schedule id. Only the summary
                    // receives "ispvr" and the optional timer start.
                    if (addFoodAndVoucher) {
                        Intent addOnFoodIntent=new Intent(context,MovieAddFoodAndvoucher.class);
                        addOnFoodIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        addOnFoodIntent.putExtra("transReqId",transReqId);
                        addOnFoodIntent.putExtra("transRefId",transRefId);
                        addOnFoodIntent.putExtra("ScheduelId",scheduelId);
                        addOnFoodIntent.putExtra("city",city);
                        addOnFoodIntent.putExtra("moviepayment",jobj.toString());
                        context.startActivity(addOnFoodIntent);
                    }else{
                        Intent movieTicketSummIntent=new Intent(context,MovieBookSummary.class);
                        movieTicketSummIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        movieTicketSummIntent.putExtra("transReqId",transReqId);
                        movieTicketSummIntent.putExtra("transRefId",transRefId);
                        movieTicketSummIntent.putExtra("city",city);
                        movieTicketSummIntent.putExtra("moviepayment",jobj.toString());
                        movieTicketSummIntent.putExtra("ispvr", isPvr);
                        // The timer extra is present only after setTimerStart, so the summary
                        // screen can tell that no timer was given.
                        if(hasTimerStart){
                            movieTicketSummIntent.putExtra("mMilliSecondTimerStart",timerStartMillis);
                        }
                        context.startActivity(movieTicketSummIntent);
                    }

                } catch (Exception e) {
                    if(progressDialog.isShowing()){
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                    e.printStackTrace();
                    // Returns without finishing any screen, so the user stays where they were
                    // after the toast.
                    return;
                }

                // Runs only after the new screen has started. The first failure, such as a context
                // that is not an Activity or a null static screen reference, skips the rest of
                // this block.
                try{
                    if(hasTimerStart){
                        ((Activity)context).finish();
                    }
                    if(carnival){
                        Pvrsingleonverification.currentActivity.finish();
                    }
                    if(from){
                        OtpVerificationPage.activeActivity.finish();
                    }
                }catch (Exception e){}
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
            }
        });

        // The same 40 s timeout with one retry is used, and the request is tagged
        // "movietktbookdetails", so a repeated call replaces the earlier one.
        search.setRetryPolicy(retryPolicy);
        try{
            if(requestQueue!=null){
                requestQueue.cancelAll("movietktbookdetails");
            }
            requestQueue.cancelAll(context);
        }catch (Exception e){
            e.printStackTrace();
        }
        search.setTag("movietktbookdetails");
        requestQueue.add(search);
    }

    /**
     * Implemented by the activity given to the two-argument constructor. onBookingFailed is called
     * only from the failure path of confirmSeats when notifyOnFailure is true.
     */
    public interface MovieapicallInterface{
        void onBookingFailed();
    }
}

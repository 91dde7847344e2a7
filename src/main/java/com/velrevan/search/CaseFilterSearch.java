/*
 * Turns a search request, made of a case, a search type, a text, an area and a document id, into
 * network lookups and then opens the screen that fits the server's answer. search and
 * searchWithDialog both hand off to triggerCaseFilterSearch, which does one of four things: opens
 * the result page at once, loads a detail record, jumps straight to fetchSearchResults, or sends a
 * filter query. The reply to the filter query picks a movie filter screen, a model list, a tyres
 * screen, a filter page, or a second fetch through fetchSearchResults. The instance fields and
 * several Prefs keys ("search", "area", "docid", "case", "stype", "searchCity") carry state
 * between these steps and are changed inside Volley callbacks. fetchSearchResults reads "search"
 * and "area" back from Prefs, so those keys must be written before it runs.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.appcomponents.AppForeground;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.movies.Movieapicall;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.newfilterdesign.FilterPageActivity;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.tyresBatteries.TyresBatteriesActivity;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.SearchTracker;

import net.norlalix.map.Constants;
import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance can be reused for several searches. Its fields keep the values left by the last
 * response, such as the shop flags, the area and the document id, and the next request starts from
 * them.
 */
public class CaseFilterSearch {

    /**
     * Used to start activities, and cast to Activity for transitions and finish(). Every
     * navigation path therefore needs an Activity context, not an application context.
     */
    Context context;

    /**
     * The default dialog that search() passes down. searchWithDialog callers pass their own
     * dialog, so this one is only the fallback. It is also dismissed on the filter-page path.
     */
    private Dialog progressDialog;

    /**
     * Shared by every request this class sends. It waits 40 s, allows one retry, and uses a
     * backoff multiplier of 1, so the retry's timeout doubles to 80 s.
     */
    private RetryPolicy retryPolicy;
    /**
     * Normalized copies of the call's arguments. Null or empty inputs become "what_where" for the
     * case and type, and "" for text, area and id. The response callback may later rewrite them,
     * for example to "spcall" and "category_list".
     */
    private String caseType;
    private String searchType;
    private String searchText;
    private String areaName;
    private String docId;
    /**
     * When true, the calling Activity is finished after the next screen starts. The constructor
     * resets it to false, so callers must set it after construction.
     */
    public boolean finishAfterSearch = false;
    /**
     * Read by fetchSearchResults. When it is set and the reply is a movie result, Movieapicall
     * gets bookTicket = true.
     */
    public boolean movieFlag = false;
    public boolean voiceFlag = false;
    /** Set by the rating deep link (DeepLinking) for a search that leads to rating a business. */
    public boolean proRatingSearch = false;
    /**
     * The search mode string. "nof" skips the filter request. "ftxt_area" and "cat_area" change
     * how the area and city prefs are written from the response. The callbacks read the method
     * parameter of the same name, not this field.
     */
    private String directSearch = "";
    /**
     * Sent as asflg and enflg on the filter request, then overwritten from each response. A second
     * search on the same instance therefore sends the previous reply's flags. Both start as "".
     */
    private String shopAsFlag = "";
    private String shopEnFlag = "";
    /**
     * Set to true when an ftxt_area-mode response has no usable ftxt_area. No shown code sets it
     * back to false, so it holds for later searches on the same instance.
     */
    private Boolean ftxtAreaEmpty = false;


    private SearchTracker searchTracker;
    /**
     * The app-wide Volley queue taken from VectorApp. Requests added here finish on callbacks
     * after the calling method has returned.
     */
    private RequestQueue requestQueue;
    /**
     * Builds the tracker, the queue, the retry policy and a default progress dialog. Creating the
     * dialog needs a context that can host a dialog.
     */
    public CaseFilterSearch(Context context2)  {
        context = context2;
        searchTracker = new SearchTracker(context);
        requestQueue = VectorApp.getInstance().getRequestQueue();
        // 40000 ms initial timeout, one retry, multiplier 1f. The same values are rebuilt before
        // each filter request.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
        finishAfterSearch = false;
        movieFlag = false;
        voiceFlag = false;
    }
    /**
     * Uses the instance's own dialog, an empty pro_city, no out1 and no shopfront flag. Because
     * flflag is always 1 here, the direct result-page shortcut is never taken and the call always
     * goes to the network path.
     */
    public final void search(String caseStr, String sType, String search, String area, String docId, String directSearch, String voiceFlag, String national_catid){
        triggerCaseFilterSearch(caseStr, sType, search, area, "", docId, directSearch, progressDialog, voiceFlag, 1,national_catid, null, false);
    }
    /**
     * Same as search but with the caller's dialog, pro_city, flflag, out1 and shopfront flag. With
     * flflag 0 and no movie flag in out1, it opens the result page without any request.
     */
    public final void searchWithDialog(String caseStr, String sType, String search, String area, String pro_city, String docId, String directSearch,Dialog trigger_progressDialog,  String voiceFlag, int flflag, String national_catid, JSONObject out1, boolean shopfront)
    {
        triggerCaseFilterSearch(caseStr, sType, search, area, pro_city, docId, directSearch, trigger_progressDialog, voiceFlag,flflag, national_catid, out1, shopfront);

    }

    /**
     * Main dispatcher. It normalizes its inputs into fields, clears stale doc ids, checks
     * connectivity, then picks the details, "nof", movie or filter path. Most failures are caught
     * and printed, so the method does not throw to its caller. On those failures no screen opens.
     */
    private void triggerCaseFilterSearch(String caseStr, String sType, String search, String area, String pro_city, String docId, String directSearch,Dialog trigger_progressDialog,  String voiceFlag, int flflag, String national_catid, JSONObject out1, boolean shopfront) {
        SystemLog.logDebug(this, "Testing triggerCaseFilterSearch flflg=" + flflag);
        SystemLog.logDebug(this, "Testing triggerCaseFilterSearch nationalCatID=" + national_catid);

        // movieflg is true only when out1 exists and its "movflg" reads as 1. A missing key or a
        // non-numeric value gives optInt 0, which leaves it false.
        boolean movieflg = false;
        if(out1 != null){
            if(out1.has("movflg")){
                if(out1.optInt("movflg") == 1){
                    movieflg = true;
                }
            }
        }
        // Example: flflag 0 with out1 null opens ResultPageActivity directly. flflag 0 with out1
        // {"movflg":1} skips the shortcut and takes the network path with movieflg set.
        if(flflag == 0 && !movieflg)
            openResultPage(search,context,docId,caseStr,sType, national_catid);
        else{
        try{
            SystemLog.logDebug(this, "111111111111 caseStr=" + caseStr + " sType=" + sType);
            AppForeground.reset();
            // Clears the doc ids left by an earlier search before the branches below write their
            // own. Without this, a later screen could read the previous search's ids.
            Prefs.putString2(context, "docid", "");
            Prefs.putString2(context, "com_docid","");
            // Each argument falls back to a default when null or empty. Example: caseStr "" makes
            // caseType "what_where", and area null makes areaName "". Later string calls and
            // Uri.encode therefore get non-null values.
            if(caseStr != null && caseStr.length()>0){
                caseType = caseStr;
            }else{
                caseType = "what_where";
            }
            if(sType != null && sType.length()>0){
                searchType = sType;
            }else {
                searchType = "what_where";
            }
            if(search !=null && search.length()>0){
                searchText = search;
            }else {
                searchText = "";
            }
            if(area != null && area.length()>0){
                areaName = area;
            }else{
                areaName = "";
            }
            if(docId != null && docId.length()>0){
                this.docId = docId;
            }else {
                this.docId = "";
            }
            try {
                // Stores an empty searchCity only when the key is absent, its read returns null,
                // and mainCity is empty. Any exception here, for example from a null mainCity, is
                // printed and the search goes on.
                if (!(Prefs.hasKey(context,"searchCity")) && Prefs.getDecryptedString(context,"searchCity")==null
                        && Prefs.getDecryptedString(context,"mainCity").isEmpty()) {
                    Prefs.putString2(context, "searchCity", "");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The field gets the given mode or "". The anonymous callbacks below still see the
                // raw parameter, which can be null.
                if(directSearch != null && directSearch.length()>0){
                    this.directSearch = directSearch;
                }else{
                    this.directSearch = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            SystemLog.logDebug(this, "111111111111 directSearch=" + this.directSearch);
            // Hides the keyboard before any request or navigation, so it does not stay open over
            // the next screen.
            LocalList.hideKeyboard(context);
            // With no connection, only an alert is shown: no request is sent and no prefs beyond
            // those already cleared are changed.
            if (ConnectionDetector.getInstance().isConnected()) {
                try {
                    SystemLog.logDebug(this, "caseSearch:" + caseType);

                    // The details path needs case "details", compared ignoring case, plus a
                    // non-empty docId. With "details" and an empty docId, the code falls through
                    // to the "nof" check and then to the filter request.
                    if(caseType.equalsIgnoreCase("details") && this.docId !=null && this.docId.isEmpty() == false
                            && this.docId.length()>0){
                        // Final locals, because the response listener runs later and must use this
                        // call's values even if the fields change.
                        final String detailDocId = this.docId;
                        final String detailSearch = searchText;
                        String detailArea = areaName;
                        // com_docid is set only on this path. It was cleared at the start of the
                        // method.
                        Prefs.putString2(context, "com_docid", detailDocId);

                        try {
                            // The search is tracked before the request goes out, so it is counted
                            // even if the request fails. Tracker exceptions are swallowed.
                            searchTracker.trackSearch(detailDocId,detailArea,SearchTracker.detailLabel,"2",voiceFlag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Detail URL on the read API path with case=detail. It carries the search
                        // text, doc id, encoded searchCity, pro_city after dataCityParam, the
                        // login mobile and udid from prefs, a fixed mvbksrc list and the common
                        // parameters.
                        String profileUri = LocalList.apiPathRead
                                + context.getResources().getString(R.string.searchz)
                                + "?search="+ Uri.encode(detailSearch)
                                + "&docid=" + detailDocId + "&case=" + "detail"
                                + "&city="+ Uri.encode(Prefs.getDecryptedString(context,"searchCity"))
                                + LocalList.dataCityParam
                                +Uri.encode(pro_city)
                                + "&login_mobile="+ Prefs.getStringOrDefault(context, "UserMobile", "")
                                + "&udid="+ Prefs.getStringOrDefault(context, "Udid", "")
                                + "&mvbksrc="+Uri.encode("ft,pvr,cinemax,fc")
                                + LocalList.commonQueryParams;

                        // builderTwo is a shared static buffer. It is emptied first so that
                        // afterwards it holds only this doc id.
                        if (LocalList.builderTwo.length() > 0)
                            LocalList.builderTwo.delete(0, LocalList.builderTwo.length());
                        LocalList.builderTwo.append(detailDocId);
                        LocalList.logMessage( "profileUri : " + profileUri);
                        // A non-empty JSON reply opens DetailPage with the whole reply as a string
                        // extra and jsonavailable true. An empty object shows the connection toast
                        // and nothing opens.
                        JsonObjectRequest getRequest1 = new JsonObjectRequest(profileUri,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject out) {
                                        if (out.length() > 0) {
                                            Intent in=new Intent(context, DetailPage.class);
                                            in.putExtra("docid",detailDocId);
                                            in.putExtra("jsonavailable",true);
                                            in.putExtra("detailjson", out.toString());
                                            in.putExtra("search", detailSearch);
                                            in.putExtra("pos", "0");

                                            context.startActivity(in);

                                            ((Activity)context).overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

                                            // finish() runs only after startActivity, so the new
                                            // screen is already queued when the caller closes.
                                            if(finishAfterSearch){
                                                ((Activity)context).finish();
                                            }
                                        }
                                        else {
                                            LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                        getRequest1.setRetryPolicy(retryPolicy);
                        requestQueue.add(getRequest1);


                        // The dialog is dismissed as soon as the request is queued, not when the
                        // reply arrives. trigger_progressDialog must be non-null here because
                        // there is no null check.
                        if(trigger_progressDialog.isShowing()){
                            trigger_progressDialog.dismiss();
                        }

                    }else if(this.directSearch != null && this.directSearch.equalsIgnoreCase("nof"))
                    {
                        SystemLog.logDebug(this, "Testing Case Filter Search caseSearch=" + caseType + " : " + "stypeSearch=" + searchType);
                        try {
                            searchTracker.trackSearch(searchText, areaName, SearchTracker.searchLabel, "2", voiceFlag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Log.d("Orrin","triggerResultPage stypeSearch="+searchType );
                            Log.d("Orrin","triggerResultPage case="+caseType );
                            // These prefs must be written before fetchSearchResults, because its
                            // URL reads "search" and "area" from Prefs rather than from its
                            // arguments.
                            Prefs.putBoolean2(context, "type3Area", true);
                            Prefs.putString2(context, "docid", this.docId);
                            Prefs.putString2(context, "search", searchText);
                            Prefs.putString2(context, "case", caseType);
                            Prefs.putString2(context, "showSearch", searchText);
                            Prefs.putString2(context, "area", areaName);
                            Prefs.putString2(context, "stype", searchType);

                            try {
                                if (areaName == null) {

                                    if (!Prefs.getDecryptedString(context, "mainCity")
                                            .equalsIgnoreCase(Prefs.getDecryptedString(context,"searchCity")))
                                    {
                                        LocalList.logMessage(" top " + areaName);
                                        Prefs.putString2(context, "mainarea", areaName);
                                    }
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Decrements the stored counter. Example: "3" becomes "2". A
                                // non-numeric value throws NumberFormatException, and the catch
                                // resets it to "1". When the key is absent, nothing changes.
                                if (Prefs.hasKey(context,"filterCount")) {
                                    String filterCount = Prefs.getDecryptedString(context,"filterCount");
                                    int count = Integer.parseInt(filterCount) ;
                                    filterCount = Integer.toString(count - 1);
                                    Prefs.putString2(context, "filterCount", filterCount);
                                }
                            }
                            catch (Exception e) {
                                Prefs.putString2(context, "filterCount", "1");

                                e.printStackTrace();
                            }

                            LocalList.logMessage(  "caseType="+caseType+"stypeSearch="+searchType);

                            fetchSearchResults(context, caseType, searchType, trigger_progressDialog, this.docId,searchText,national_catid,pro_city,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    else
                    {
                        try {
                            // For a search in a city other than the main one, the area is kept as
                            // main_area, but only if none was stored yet.
                            if(!Prefs.getDecryptedString(context,"mainCity").equalsIgnoreCase(Prefs.getDecryptedString(context,"searchCity"))){
                                if(Prefs.getDecryptedString(context,"main_area").isEmpty()){
                                    Prefs.putString2(context, "main_area", areaName);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A movie request whose out1 enflg is present and not 100 goes straight to
                        // a spcall/category_list fetch with finishAct true, so the reply goes to
                        // Movieapicall. Example: {"movflg":1,"enflg":3,"id":"x"} sets docId "x". A
                        // missing enflg falls through to the filter request.
                        if(movieflg && out1.has("enflg") && out1.optInt("enflg") != 100){
                            if(out1.has("id")){
                                // A blank or missing id keeps the docId from the arguments.
                                // optString returns "" when the key is absent.
                                if(out1.optString("id") !=null && out1.optString("id").trim().length()>0){
                                    this.docId = out1.optString("id");
                                }
                            }
                            Prefs.putString2(context, "docid", this.docId);
                            Prefs.putString2(context, "search", searchText);
                            Prefs.putString2(context, "case", "spcall");
                            Prefs.putString2(context, "stype", "category_list");
                            fetchSearchResults(context, "spcall", "category_list", trigger_progressDialog, this.docId,searchText,national_catid,pro_city, true);
                        }else{
                            // The filter request goes to the write API path with case=filter and
                            // pg_no=1. The asflg and enflg values come from the previous response
                            // on this instance, or "" on the first call.
                            final StringBuilder caseFilterUri = new StringBuilder(LocalList.apiPathWrite);
                            caseFilterUri.append(context.getResources().getString(R.string.searchz));
                            caseFilterUri.append("?city="+ Uri.encode(Prefs.getDecryptedString(context,"searchCity")));
                            caseFilterUri.append(LocalList.dataCityParam);
                            caseFilterUri.append(Uri.encode(pro_city));
                            caseFilterUri.append("&area=" + Uri.encode(areaName));
                            caseFilterUri.append("&search=" + Uri.encode(searchText));
                            caseFilterUri.append("&mterm=" + Uri.encode(searchText));
                            caseFilterUri.append("&udid="+ Prefs.getStringOrDefault(context, "Udid", ""));
                            caseFilterUri.append("&mobile="+ Prefs.getStringOrDefault(context, "UserMobile", ""));
                            caseFilterUri.append("&fratinglimit=5");
                            caseFilterUri.append("&flag=0");
                            caseFilterUri.append("&pg_no=1&case=filter");
                            caseFilterUri.append("&asflg=" + shopAsFlag);
                            caseFilterUri.append("&enflg=" +shopEnFlag);
                            // enid is read from prefs. A previous filter response stores it there,
                            // or stores "" when that response's enid was not positive.
                            caseFilterUri.append("&enid=" + Prefs.getDecryptedString(context,"enid"));
                            caseFilterUri.append(LocalList.commonQueryParams);
                            caseFilterUri.append("&voice=" + voiceFlag);
                            // sf=1 is added only for shopfront calls made through
                            // searchWithDialog. search() always passes false.
                            if(shopfront){
                                caseFilterUri.append("&sf=1");
                            }
                            // opt is added only when menu_type equals "10" ignoring case, and the
                            // same value is sent.
                            if (Prefs.getDecryptedString(context,"menu_type")
                                    .equalsIgnoreCase("10")) {
                                caseFilterUri.append("&opt=" +Prefs.getDecryptedString(context,"menu_type"));
                            }
                            SystemLog.logDebug(this, "caseFilterUri : " + caseFilterUri);
                            try {
                                // The policy and queue are rebuilt before each filter request, so
                                // a changed field from an earlier call does not carry over.
                                retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
                                requestQueue = VectorApp.getInstance().getRequestQueue();
                                JsonObjectRequest getRequest = new JsonObjectRequest(caseFilterUri.toString(),
                                        new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject out) {
                                                // The result count, set below from the reply. Only a
                                                // value above 0 leads to the filter page.
                                                int TotalResults = 0;
                                                // The dialog is dismissed first, so every branch
                                                // below runs without it, including the one that
                                                // sends a second request.
                                                if(trigger_progressDialog != null && trigger_progressDialog.isShowing()){
                                                    trigger_progressDialog.dismiss();
                                                }
                                                // movie searches come back in the new filter format
                                                if(out.has("new_format") && out.opt("new_format") instanceof JSONArray
                                                        && out.optJSONArray("new_format").length()>0){
                                                    try {
                                                        // The area pref is updated only for a search in the
                                                        // main city with a non-empty area.
                                                        if(Prefs.getDecryptedString(context,"mainCity").equalsIgnoreCase(Prefs.getDecryptedString(context,"searchCity"))
                                                                && areaName.length()>0){
                                                            Prefs.putString2(context, "area", areaName);
                                                        }
                                                        ApiConstants apiConstants = new ApiConstants(context);
                                                        String movieSearch = searchText;
                                                        // The finish flag is read once here and used after
                                                        // the activity starts.
                                                        boolean finishMovieAct = finishAfterSearch;
                                                        try {
                                                            // vid is "97" when LocalList.isdCode equals "0091"
                                                            // ignoring case, otherwise "106".
                                                            String vid = LocalList.isdCode.equalsIgnoreCase("0091") ? "97" : "106";
                                                            Prefs.putString2(VectorApp.getInstance(), "search", movieSearch);
                                                            // The intent is started from the application
                                                            // context, so Android requires
                                                            // FLAG_ACTIVITY_NEW_TASK.
                                                            Intent movieIntent = new Intent(VectorApp.getInstance(), MovieFilterPage.class);
                                                            movieIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            // The quiz link is passed only when present and
                                                            // non-empty. optString gives "" for a missing key.
                                                            String quizUrl = out.optString("quizurl");
                                                            if(quizUrl != null && !quizUrl.isEmpty()){
                                                                movieIntent.putExtra("quiz_link", quizUrl);
                                                            }
                                                            movieIntent.putExtra("movienotremovefirstpos", true);
                                                            movieIntent.putExtra("filterJson", out.toString());
                                                            movieIntent.putExtra("moviepage", true);
                                                            movieIntent.putExtra("vid", vid);
                                                            movieIntent.putExtra("level", "1");
                                                            movieIntent.putExtra("nid", "");
                                                            movieIntent.putExtra("city", Prefs.getDecryptedString(VectorApp.getInstance(), Prefs.currentCity));
                                                            // A non-blank string "search" in the reply replaces
                                                            // the typed text for both the title and mterm
                                                            // extras. Otherwise the original search text is
                                                            // kept.
                                                            if(out.has("search") && out.get("search") instanceof String && out.getString("search") != null
                                                                    && out.getString("search").trim().length()>0){
                                                                movieSearch = out.getString("search");
                                                            }
                                                            movieIntent.putExtra("search", movieSearch);
                                                            movieIntent.putExtra("moviemterm", movieSearch);
                                                            movieIntent.putExtra("moviefreetext", true);
                                                            VectorApp.getInstance().startActivity(movieIntent);
                                                            // The caller is finished through
                                                            // apiConstants.context. Any failure there, for
                                                            // example a context that is not an Activity, is
                                                            // printed and ignored.
                                                            if(finishMovieAct){
                                                                try {
                                                                    ((Activity) apiConstants.context).finish();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    return;
                                                }

                                                try {
                                                    try {
                                                        // Example: "25" gives 25. A present but empty value
                                                        // goes to the ftxt_area check. A non-numeric value
                                                        // throws, the inner catch prints it, and the count
                                                        // stays 0.
                                                        if(out.has("totalNumberofResults")&&out.optString("totalNumberofResults")!=null) {
                                                            if (out.getString("totalNumberofResults").length() > 0) {
                                                                TotalResults = Integer.parseInt(out.getString("totalNumberofResults"));

                                                            } else {
                                                                try {
                                                                    // Here directSearch is the method parameter as
                                                                    // passed. In ftxt_area mode, an ftxt_area that is
                                                                    // missing, empty or the text "null" sets
                                                                    // ftxtAreaEmpty and clears the area pref.
                                                                    if (directSearch.equalsIgnoreCase("ftxt_area") &&
                                                                            (out.optString("ftxt_area") == null || out.optString("ftxt_area").equalsIgnoreCase("null") || out.optString("ftxt_area").isEmpty())) {
                                                                        ftxtAreaEmpty = true;
                                                                        Prefs.putString2(context,"area","");
                                                                    }
                                                                }catch (Exception e){
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (out.has("results") && out.get("results") instanceof JSONArray
                                                                && out.getJSONArray("results")!=null
                                                                && out.getJSONArray("results").length()>1) {
                                                            TotalResults = out.getJSONArray("results").length();

                                                        } else {
                                                            try {
                                                                if (directSearch.equalsIgnoreCase("ftxt_area") &&
                                                                        (out.optString("ftxt_area") == null || out.optString("ftxt_area").equalsIgnoreCase("null") || out.optString("ftxt_area").isEmpty())) {
                                                                    ftxtAreaEmpty = true;
                                                                    Prefs.putString2(context,"area","");
                                                                }
                                                            }catch (Exception e){
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // mainCity compared with searchCity, ignoring case,
                                                    // tells whether the search is in the user's main
                                                    // city. Several branches below depend on that
                                                    // comparison.
                                                    String  country = Prefs.getDecryptedString(context,"mainCity");
                                                    String searchCity = Prefs.getDecryptedString(context,"searchCity");
                                                    String search_type = out.optString("search_type");

                                                    try {
                                                        // A non-blank catid replaces docId and the docid
                                                        // pref. This happens either for a category_list
                                                        // reply in the main city, or in ftxt_area mode
                                                        // whatever the city.
                                                        if((country.equalsIgnoreCase(searchCity) && search_type != null &&
                                                                !search_type.equalsIgnoreCase("null")
                                                                && search_type.equalsIgnoreCase("category_list")) ||
                                                                (directSearch != null && directSearch.equalsIgnoreCase("ftxt_area"))){
                                                            if(out.optString("catid").trim().length() >0 ){
                                                                CaseFilterSearch.this.docId = out.getString("catid");
                                                                Prefs.putString2(context, "docid", CaseFilterSearch.this.docId);
                                                            }
                                                        }
                                                        // A category_list reply in the main city switches
                                                        // the case and type to spcall/category_list. The
                                                        // fallback fetch at the end uses those values.
                                                        if(country.equalsIgnoreCase(searchCity) && search_type != null &&
                                                                !out.optString("search_type").equalsIgnoreCase("null")
                                                                && search_type.equalsIgnoreCase("category_list")){
                                                            caseType = "spcall";
                                                            searchType = "category_list";
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }


                                                    try {
                                                        // Both keys get the current search text. Later
                                                        // branches may overwrite them with the server's
                                                        // "search" value.
                                                        Prefs.putString2(context, "search", searchText);
                                                        Prefs.putString2(context, "showSearch", searchText);

                                                        try {
                                                            // The area and mainarea prefs take areaName in three
                                                            // cases: in the main city when ftxt_area was not
                                                            // flagged empty; in the main city when it was
                                                            // flagged but areaName is non-empty; in cat_area
                                                            // mode in another city. In any other case they are
                                                            // left as they are.
                                                            if(!ftxtAreaEmpty && country.equalsIgnoreCase(searchCity)){
                                                                Prefs.putString2(context, "area", areaName);
                                                                Prefs.putString2(context, "mainarea", areaName);
                                                            }else if(ftxtAreaEmpty && country.equalsIgnoreCase(searchCity)
                                                                    && areaName != null && areaName.length()>0){
                                                                Prefs.putString2(context, "area", areaName);
                                                                Prefs.putString2(context, "mainarea", areaName);
                                                            }else if(directSearch != null && directSearch.equalsIgnoreCase("cat_area") &&
                                                                    !country.equalsIgnoreCase(searchCity)){
                                                                Prefs.putString2(context, "area", areaName);
                                                                Prefs.putString2(context, "mainarea", areaName);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        // An "othercity" object with a real city name moves
                                                        // the search there. searchCity becomes the city plus
                                                        // ",state" when a state string is present, and the
                                                        // type becomes spcall/category_list. Example: city
                                                        // "A" with state "B" gives "A,B".
                                                        if (out.has("othercity")&& out.get("othercity") instanceof JSONObject && out.optJSONObject("othercity") != null) {
                                                            JSONObject oc = out.optJSONObject("othercity");
                                                            if(oc.optString("city")!=null && oc.optString("city").length()>0 && !oc.optString("city").isEmpty() && !oc.optString("city").equalsIgnoreCase("null") ){
                                                                String cityAndState = oc.optString("city");
                                                                try {
                                                                    if(oc.has("state")&& oc.get("state") instanceof String
                                                                            &&  oc.getString("state")!=null && oc.getString("state").trim().length()>0){
                                                                        cityAndState += "," +oc.optString("state");
                                                                    }

                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                LocalList.logMessage( "letsearch city=" + cityAndState);
                                                                Prefs.putString2(context, "searchCity", cityAndState);
                                                                caseType = "spcall";
                                                                searchType = "category_list";

                                                                String areaFromOtherCity = "";
                                                                // The other city's area, with the text "null" mapped
                                                                // to "", becomes the area pref. mainarea keeps the
                                                                // previous areaName because it is written before
                                                                // areaName is replaced.
                                                                if (out.has("othercity")&& out.opt("othercity") instanceof JSONObject && out.optJSONObject("othercity").has("area")){
                                                                    if(out.optJSONObject("othercity").optString("area").equalsIgnoreCase("null")){
                                                                        areaFromOtherCity = "";
                                                                    } else {
                                                                        areaFromOtherCity = oc.optString("area");
                                                                    }
                                                                    Prefs.putString2(context, "area", areaFromOtherCity);
                                                                    try {
                                                                        Prefs.putString2(context, "mainarea", areaName);
                                                                    }catch(Exception e){
                                                                        e.printStackTrace();
                                                                    }
                                                                    areaName = areaFromOtherCity;
                                                                }

                                                                try {
                                                                    // A real "search" value inside othercity replaces
                                                                    // searchText and showSearch, so the following
                                                                    // screens show the server's term.
                                                                    if(out.optJSONObject("othercity").optString("search")!=null && out.optJSONObject("othercity").optString("search").length()>0 && !out.optJSONObject("othercity").optString("search").isEmpty() && !out.optJSONObject("othercity").optString("search").equalsIgnoreCase("null") ) {
                                                                        searchText = out.optJSONObject("othercity").optString("search");
                                                                        Prefs.putString2(context, "showSearch", out.optJSONObject("othercity").optString("search"));
                                                                        searchText = out.optJSONObject("othercity").optString("search");
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }


                                                    try {
                                                        // optInt returns 0 for missing keys, so a reply
                                                        // without flags stores "0" in both. These values are
                                                        // sent on the next filter request and decide the
                                                        // branch below.
                                                        shopAsFlag = String.valueOf(out.optInt("asflg"));
                                                        shopEnFlag = String.valueOf(out.optInt("enflg"));
                                                        int enid = out.optInt("enid");

                                                        SystemLog.logDebug(CaseFilterSearch.this, "after case filter shopAsFlag:" + shopAsFlag + " shopEnFlag:" + shopEnFlag + "enID:" + enid + " searchDirect:" + directSearch + " mainCity:" + country + " searchCity:" + searchCity);

                                                        // enid is stored only when positive. Otherwise it is
                                                        // cleared, so a stale id is not sent with the next
                                                        // filter request.
                                                        if (enid > 0) {
                                                            Prefs.putString2(context, "enid", String.valueOf(enid));
                                                        } else {
                                                            Prefs.putString2(context, "enid", "");
                                                        }

                                                        SystemLog.logDebug(CaseFilterSearch.this, "after case filter caseSearch:" + caseType + " stypeSearch:" + searchType);

                                                        // Only ftxt_area mode, read from the method
                                                        // parameter, rewrites the city, the area and the
                                                        // shop flag from the reply. Other modes only take
                                                        // the server's search text, and only when asflg is
                                                        // positive.
                                                        if(directSearch != null && directSearch.equalsIgnoreCase("ftxt_area"))
                                                        {
                                                            try {
                                                                // In the main city, a category_list or shopfront
                                                                // reply sets the case to spcall and stores the
                                                                // matching stype, both in prefs and in the fields.
                                                                if(country.equalsIgnoreCase(searchCity) && search_type != null &&
                                                                        !search_type.equalsIgnoreCase("null")
                                                                        && search_type.equalsIgnoreCase("category_list")){
                                                                    Prefs.putString2(context, "case", "spcall");
                                                                    Prefs.putString2(context, "stype", "category_list");
                                                                    caseType = "spcall";
                                                                    searchType = "category_list";

                                                                }else if(country.equalsIgnoreCase(searchCity) && search_type != null &&
                                                                        !search_type.equalsIgnoreCase("null")
                                                                        && search_type.equalsIgnoreCase("shopfront")){
                                                                    Prefs.putString2(context, "case", "spcall");
                                                                    Prefs.putString2(context, "stype", "shopfront");
                                                                    caseType = "spcall";
                                                                    searchType = "shopfront";
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            try {
                                                                // In another city with an ftxt_area that is present,
                                                                // the main city pref becomes othercity's city. The
                                                                // ",state" part is added only when isdCode is not
                                                                // "0091". optString returns "" for a missing key, so
                                                                // that case also passes the "null" test.
                                                                if(!country.equalsIgnoreCase(searchCity) && out.optString("ftxt_area") != null && !out.optString("ftxt_area").equalsIgnoreCase("null")){
                                                                    JSONObject ad = out.optJSONObject("othercity");
                                                                    String cityInAPI = ad.optString("city");

                                                                    if(!LocalList.isdCode.equalsIgnoreCase("0091")){
                                                                        String state = ad.optString("state");
                                                                        if(state != null && !state.isEmpty()){
                                                                            cityInAPI = cityInAPI + "," +state;
                                                                        }
                                                                    }

                                                                    Prefs.putString2(context,Prefs.mainCity,cityInAPI);

                                                                    try {
                                                                        Prefs.putString2(context, "mainarea", out.optString("ftxt_area"));
                                                                        if (out.has("othercity") && out.get("othercity") instanceof JSONObject && out.optJSONObject("othercity") != null) {
                                                                            Prefs.putString2(context, "area", out.optJSONObject("othercity").optString("area"));
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    // areaName takes ftxt_area, so tracking and later
                                                                    // URLs use the area the server resolved.
                                                                    areaName = out.optString("ftxt_area");
                                                                }
                                                                else if(search_type != null &&
                                                                        !search_type.equalsIgnoreCase("null") && search_type.equalsIgnoreCase("category_list") && out.optString("ftxt_area").isEmpty()){
                                                                    Prefs.putString2(context, "area", areaName);
                                                                    try {
                                                                        Prefs.putString2(context, "mainarea", areaName);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                else if(out.optString("ftxt_area") != null && !out.optString("ftxt_area").equalsIgnoreCase("null")){
                                                                    if(Prefs.getDecryptedString(context,"mainCity").equalsIgnoreCase(Prefs.getDecryptedString(context,"searchCity")) && out.optString("ftxt_area").isEmpty()){
                                                                        Prefs.putString2(context, "area", areaName);
                                                                    } else if (out.has("othercity") && out.get("othercity") instanceof JSONObject && out.optJSONObject("othercity").has("area")) {
                                                                        JSONObject de = out.optJSONObject("othercity");
                                                                        String areaInAPI;
                                                                        if(de.optString("area").equalsIgnoreCase("null")){
                                                                            areaInAPI = "";
                                                                        } else{
                                                                            areaInAPI = de.optString("area");
                                                                        }
                                                                        Prefs.putString2(context, "area", areaInAPI);
                                                                    } else{
                                                                        Prefs.putString2(context, "area", out.optString("ftxt_area"));
                                                                        areaName = out.optString("ftxt_area");
                                                                        try {
                                                                            Prefs.putString2(context, "mainarea", out.optString("ftxt_area"));
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }

                                                                // Runs after the branches above. In the main city
                                                                // with an empty ftxt_area, areaName and the area
                                                                // pref both end up "", overriding anything set just
                                                                // before.
                                                                if(Prefs.getDecryptedString(context,"mainCity").equalsIgnoreCase(Prefs.getDecryptedString(context,"searchCity")) && out.optString("ftxt_area").isEmpty()){
                                                                    areaName = out.optString("ftxt_area");
                                                                    Prefs.putString2(context, "area", areaName);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            try {
                                                                // A non-positive asflg clears shopAsFlag, so the
                                                                // next filter request sends an empty asflg. A
                                                                // positive one keeps it and copies the server's
                                                                // search term and search_type into prefs.
                                                                if(out.optInt("asflg") <= 0){
                                                                    shopAsFlag = "";
                                                                }else{
                                                                    shopAsFlag = String.valueOf(out.optInt("asflg"));
                                                                    if (out.optString("search") != null && !out.optString("search").equalsIgnoreCase("null") && out.optString("search").length()>0)
                                                                    {
                                                                        Prefs.putString2(context, "search", out.optString("search"));
                                                                        Prefs.putString2(context, "showSearch", out.optString("search"));
                                                                    }

                                                                    try {
                                                                        if(out.optString("search_type")!=null && !out.optString("search_type").equalsIgnoreCase("null")){
                                                                            if(out.optString("search_type").equalsIgnoreCase("category_list")){
                                                                                Prefs.putString2(context, "case", "spcall");
                                                                            }
                                                                            Prefs.putString2(context,"stype", out.optString("search_type"));
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                // On any failure here, the shop flag is cleared,
                                                                // which also rules out the model-list branch below.
                                                                shopAsFlag = "";
                                                            }
                                                        } else {
                                                            try {
                                                                if (out.optInt("asflg") > 0 && out.optString("search") != null && !out.optString("search").equalsIgnoreCase("null") && out.optString("search").length()>0)
                                                                {
                                                                    Prefs.putString2(context, "search", out.optString("search"));
                                                                    Prefs.putString2(context, "showSearch", out.optString("search"));
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // asflg "1" opens ShowModelList. When enflg is also
                                                    // "1", the extra asearch=1 is added. Example: asflg
                                                    // 1 with enflg 0 opens the same screen without
                                                    // asearch. Both cases return before the count check.
                                                    if(shopAsFlag != null && shopAsFlag.equalsIgnoreCase("1") && shopEnFlag.equalsIgnoreCase("1")){
                                                        boolean flag = true;
                                                        try {
                                                            Prefs.putString2(context,"modelListCatid", CaseFilterSearch.this.docId);

                                                            try{
                                                                searchTracker.trackSearch(searchText, areaName, SearchTracker.searchLabel, "5", voiceFlag);
                                                            }catch(Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            if(searchType != null && searchType.equalsIgnoreCase("shopfront")){
                                                                caseType = "spcall";
                                                                Prefs.putString2(context, "case", caseType);
                                                            }
                                                            Intent myIntent = new Intent(context, ShowModelList.class);
                                                            // CLEAR_TOP reuses an existing ShowModelList in the
                                                            // task instead of stacking a second copy.
                                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            myIntent.putExtra(LocalList.caseExtra, "spcall");
                                                            myIntent.putExtra(LocalList.stypeExtra, "shopfront");
                                                            myIntent.putExtra(LocalList.asFlagExtra, shopAsFlag);
                                                            myIntent.putExtra(LocalList.enFlagExtra, shopEnFlag);
                                                            if(flag){
                                                                myIntent.putExtra("asearch", (byte) 1);
                                                            }
                                                            myIntent.putExtra(LocalList.enidExtra,Prefs.getDecryptedString(context,"enid"));
                                                            context.startActivity(myIntent);
                                                            ((Activity) context).overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                                                            if(finishAfterSearch){
                                                                ((Activity)context).finish();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        return;
                                                    }else if(shopAsFlag != null && shopAsFlag.equalsIgnoreCase("1") && !shopEnFlag.equalsIgnoreCase("1")){
                                                        boolean flag = false;
                                                        try {
                                                            Prefs.putString2(context,"modelListCatid", CaseFilterSearch.this.docId);

                                                            try{
                                                                searchTracker.trackSearch(searchText, areaName, SearchTracker.searchLabel, "5", voiceFlag);
                                                            }catch(Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            if(searchType != null && searchType.equalsIgnoreCase("shopfront")){
                                                                caseType = "spcall";
                                                                Prefs.putString2(context, "case", caseType);
                                                            }
                                                            Intent myIntent = new Intent(context, ShowModelList.class);
                                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            myIntent.putExtra(LocalList.caseExtra, "spcall");
                                                            myIntent.putExtra(LocalList.stypeExtra, "shopfront");
                                                            myIntent.putExtra(LocalList.asFlagExtra, shopAsFlag);
                                                            myIntent.putExtra(LocalList.enFlagExtra, shopEnFlag);
                                                            if(flag){
                                                                myIntent.putExtra("asearch", (byte) 1);
                                                            }
                                                            myIntent.putExtra(LocalList.enidExtra,Prefs.getDecryptedString(context,"enid"));
                                                            context.startActivity(myIntent);
                                                            ((Activity)context).overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                                                            if(finishAfterSearch){
                                                                ((Activity)context).finish();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        return;

                                                    }
                                                    else if(out.optInt("asflg")==2 || out.optInt("asflg")==3 || out.optInt("asflg")==4 || out.optInt("asflg")==5)
                                                    {
                                                        Intent in = new Intent(context,TyresBatteriesActivity.class);
                                                        in.putExtra(LocalList.asFlagExtra, String.valueOf(out.optInt("asflg")));
                                                        in.putExtra(LocalList.enFlagExtra, String.valueOf(out.optString("enflg")));
                                                        in.putExtra(LocalList.enidExtra, out.optString("enid"));
                                                        in.putExtra("search", searchText);
                                                        context.startActivity(in);
                                                        return;

                                                    }
                                                    else if(TotalResults > 0 ){
                                                        try {
                                                            searchTracker.trackSearch(searchText, areaName, SearchTracker.searchLabel, "", voiceFlag);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        Intent in = new Intent(context,FilterPageActivity.class);
                                                        if(caseType.equalsIgnoreCase("what_where") && searchType.equalsIgnoreCase("what_where")){
                                                            in.putExtra("showObjName", true);
                                                        }

                                                        in.putExtra("jsonobject",out.toString());
                                                        in.putExtra("id",out.optString("catid"));
                                                        in.putExtra("vid", "");
                                                        in.putExtra("search", searchText);
                                                        in.putExtra("level", "1");
                                                        context.startActivity(in);
                                                        ((Activity)context).overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

                                                        // The instance's own dialog is dismissed as well, in
                                                        // case this object started it. The passed dialog was
                                                        // already dismissed when the reply arrived.
                                                        if(progressDialog.isShowing()){
                                                            progressDialog.dismiss();
                                                        }
                                                        if(finishAfterSearch){
                                                            ((Activity)context).finish();
                                                        }
                                                        return;
                                                    }

                                                    // Fallback when no screen was chosen. The search is
                                                    // tracked with "4" in ftxt_area mode and "2"
                                                    // otherwise. If directSearch is null, the call
                                                    // throws inside the try and no tracking happens.
                                                    try {
                                                        if(directSearch.equalsIgnoreCase("ftxt_area")){
                                                            searchTracker.trackSearch(searchText, areaName, SearchTracker.searchLabel, "4", voiceFlag);
                                                        }else{
                                                            searchTracker.trackSearch(searchText, areaName, SearchTracker.searchLabel, "2", voiceFlag);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // These prefs must be written first, because
                                                    // fetchSearchResults builds its URL from the
                                                    // "search" and "area" prefs.
                                                    try {
                                                        Prefs.putString2(context, "docid", CaseFilterSearch.this.docId);
                                                        Prefs.putString2(context, "search", searchText);
                                                        Prefs.putString2(context, "case", caseType);
                                                        Prefs.putString2(context, "stype", searchType);

                                                        try {
                                                            if(Prefs.hasKey(context,"filterCount")) {
                                                                String filterCount = Prefs.getDecryptedString(context,"filterCount");
                                                                int count = Integer.parseInt(filterCount) ;
                                                                filterCount = Integer.toString(count-1);
                                                                Prefs.putString2(context, "filterCount", filterCount);
                                                            }
                                                        } catch (Exception e) {
                                                            Prefs.putString2(context, "filterCount", "1");

                                                            e.printStackTrace();
                                                        }

                                                        // Passes the values as the reply left them, so a
                                                        // category_list or othercity reply is fetched as
                                                        // spcall/category_list with the new doc id.
                                                        fetchSearchResults(context, caseType, searchType, trigger_progressDialog, CaseFilterSearch.this.docId,searchText,national_catid,pro_city, false);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        },new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                // On failure, this listener only logs the message.
                                                // No screen opens and no toast is shown.
                                                Log.e(getClass().getSimpleName(), String.valueOf(error.getMessage()));
                                            }
                                        });
                                getRequest.setRetryPolicy(retryPolicy);
                                // The request is tagged with the context. cancelAll(context) drops
                                // any pending tagged request from the same screen, so only the
                                // newest filter query can answer. Clearing the cache means the
                                // reply is not served from the Volley cache.
                                getRequest.setTag(context);
                                try {
                                    requestQueue.cancelAll(context);
                                    requestQueue.getCache().clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                requestQueue.add(getRequest);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                new JdAlert().showAlert("Your Internet connection is unstable, Please try again later.", context);
            }
            // Written after both the online and the offline branch, as long as nothing before it
            // threw outside the inner try blocks.
            Prefs.putBoolean2(context, "ReferredDiv", true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    }

    /**
     * Opens ResultPageActivity with the arguments as extras and resets Constants.resultViewType to
     * 0. The context must be an Activity for the transition cast. The Bundle built here is not
     * attached to the intent.
     */
    public static void openResultPage(String search, Context context,String docId,String caseStr,String sType,String national_catid){
        Constants.resultViewType = 0;
        Intent intent = new Intent(context, ResultPageActivity.class);
        intent.putExtra("docId", docId);
        intent.putExtra("search", search);
        intent.putExtra("case", caseStr);
        intent.putExtra("stype", sType);
        intent.putExtra("national_catid", national_catid);
        Bundle b = new Bundle();
        b.putBoolean("listviewclickfromMap", true);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

    /**
     * Runs the second request. Its reply opens the movie results through Movieapicall, or
     * ResultPageActivity. The URL reads "search" and "area" from prefs, while searchText is only
     * the fallback title, so callers must write the prefs first. finishAct true sends any reply to
     * Movieapicall.
     */
    public final void fetchSearchResults(Context context,
                                         final String caseSearch, final String stypeSearch, final Dialog trigger_progressDialog,
                                         final String docId,final String searchText,final String national_catid,String pro_city, final boolean finishAct){

        try {
            if (ConnectionDetector.getInstance().isConnected()) {

                // The dialog is shown only when one was passed and it is not already showing. The
                // filter-reply path dismissed it just before calling here.
                if(trigger_progressDialog != null && !trigger_progressDialog.isShowing()){
                    trigger_progressDialog.show();
                }

                // Today's date in year-month-day form for the moviedate parameter. It stays "" if
                // formatting fails.
                String movieDate = "";
                try{
                    long millis= System.currentTimeMillis();
                    Time today = new Time();
                    today.set(millis);
                    movieDate =today.format("%Y-%m-%d");
                }catch(Exception e){
                    e.printStackTrace();
                }

                // A fixed read endpoint with max=20 and pg_no=1. The case and stype are inserted
                // without encoding. docid, city, area and search are encoded, and national_catid
                // is appended as given.
                String url = LocalList.apiPathRead + "searchziva.php?city="
                        + Uri.encode(Prefs.getDecryptedString(context,"searchCity"))
                        + LocalList.dataCityParam + Uri.encode(pro_city)
                        + "&state=&case=" + caseSearch + "&stype="
                        + stypeSearch + "&max=20&search="
                        + Uri.encode(Prefs.getStringOrDefault(context, "search", "")) + "&docid=" + Uri.encode(docId)
                        + "&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&basedon=&nearme=&udid="+ Prefs.getStringOrDefault(context, "Udid", "")
                        + "&isdcode="+LocalList.isdCode+"&login_mobile="+Prefs.getStringOrDefault(context, "UserMobile", "")
                        + "&moviedate="+movieDate+"&area="+Uri.encode(Prefs.getStringOrDefault(context, "area", ""))+"&pg_no=1&mvbksrc="
                        + Uri.encode("ft,pvr,cinemax,fc")+LocalList.commonQueryParams +"&national_catid="+national_catid;

                LocalList.logMessage("single search Result Page url " + url);
                final String finalMovieDate = movieDate;
                JsonObjectRequest getRequest = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject out) {
                        try{
                            // "ismovie" must be the string "1" after trimming. A number 1 fails
                            // the instanceof String test and falls through to finishAct or the
                            // result page.
                            if(out!=null && (out.has("ismovie") && out.get("ismovie") instanceof String&&out.optString("ismovie")!=null && out.optString("ismovie").trim().length()>0
                                    && out.optString("ismovie").trim().equalsIgnoreCase("1"))) {
                                // The docid pref is set to the reply's catid before being read
                                // back as the doc id for Movieapicall.
                                Prefs.putString2(context, "docid",out.optString("catid"));
                                try {
                                    Movieapicall movieapicall = new Movieapicall(context);
                                    // Only this movie branch applies movieFlag. The finishAct
                                    // branch below always uses default booking settings.
                                    if(movieFlag){
                                        movieapicall.bookTicket = true;
                                    }
                                    movieapicall.openSearchResults(Prefs.getStringOrDefault(context, "search", ""),
                                            Prefs.getStringOrDefault(context, "docid", ""), out, finalMovieDate
                                            , context, Prefs.getDecryptedString(context,"searchCity"),finishAfterSearch);
                                } catch (Exception e) {
                                    e.printStackTrace();


                                }
                            }else if(finishAct){
                                try {
                                    Movieapicall movieapicall = new Movieapicall(context);
                                    movieapicall.openSearchResults(Prefs.getStringOrDefault(context, "search", ""),
                                            Prefs.getStringOrDefault(context, "docid", ""), out, finalMovieDate
                                            , context, Prefs.getDecryptedString(context,"searchCity"),finishAfterSearch);
                                } catch (Exception e) {
                                    e.printStackTrace();


                                }
                            }else{
                                Intent intent = new Intent(context, ResultPageActivity.class);
                                intent.putExtra("bestdeal_show_multi_cat", true);
                                intent.putExtra("docId", docId);
                                intent.putExtra("national_catid", national_catid);
                                try {
                                    // A real "keyword" in the reply becomes the title. A missing,
                                    // blank or "null" value, or any exception, falls back to the
                                    // searchText argument.
                                    if(out.has("keyword") && out.optString("keyword")!=null && !out.optString("keyword").trim().isEmpty()  &&
                                            !out.optString("keyword").equalsIgnoreCase("null")){
                                        String searchName = out.optString("keyword");
                                        intent.putExtra("search", searchName);
                                    } else{
                                        intent.putExtra("search", searchText);
                                    }
                                } catch (Exception e) {
                                    intent.putExtra("search", searchText);
                                }
                                // Example: case "spcall" with stype "shopfront" maps to
                                // spcall/category_list. Only what_where/what_where and
                                // company_list are passed through unchanged.
                                if (caseSearch.equalsIgnoreCase("what_where") && stypeSearch.equalsIgnoreCase("what_where")) {
                                    intent.putExtra("showKeyword", true);
                                    intent.putExtra("case", "what_where");
                                    intent.putExtra("stype", "what_where");
                                } else if(stypeSearch != null && stypeSearch.equalsIgnoreCase("company_list")){
                                    intent.putExtra("case", "spcall");
                                    intent.putExtra("stype", "company_list");
                                } else {
                                    intent.putExtra("case", "spcall");
                                    intent.putExtra("stype", "category_list");
                                }
                                if (caseSearch.equalsIgnoreCase("what_where") && stypeSearch.equalsIgnoreCase("what_where")) {
                                    intent.putExtra("showKeyword", true);
                                }
                                context.startActivity(intent);
                                ((Activity)context).overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                                // trigger_progressDialog must be non-null here because isShowing
                                // is called without a check.
                                if(trigger_progressDialog.isShowing()){
                                    trigger_progressDialog.dismiss();
                                }
                                if(finishAfterSearch){
                                    ((Activity)context).finish();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, the dialog is dismissed if present and the connection toast
                        // is shown.
                        if(trigger_progressDialog != null && trigger_progressDialog.isShowing()){
                            trigger_progressDialog.dismiss();
                        }
                        LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
                    }
                });

                getRequest.setRetryPolicy(retryPolicy);
                try{
                    // Cancels pending requests tagged with this context, such as a filter request.
                    // This request has no tag of its own.
                    requestQueue.cancelAll(context);
                }catch(Exception e){e.printStackTrace();}

                requestQueue.add(getRequest);
            }else{
                // Offline: the dialog is dismissed and a toast is shown. No request is queued, and
                // this path also needs a non-null dialog.
                if(trigger_progressDialog.isShowing()){
                    trigger_progressDialog.dismiss();
                }
                LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

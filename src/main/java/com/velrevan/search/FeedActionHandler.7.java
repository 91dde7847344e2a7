package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.widget.AppCompatImageView;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.MediaItem;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.referbysms.InstallReferrerTask;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.SourceRecord;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FeedActionHandler implements ResponseCallback, ResultCallback2, SecurityCallback {

    public String pendingUrl = "";
    public int fcmRequestCount = 0;
    public static int pageNo = 1;
    public static int pageSize = 10;

    private Activity activity;
    private Dialog progressDialog;

    @Override
    public void onSearchResult(JSONObject jSONObject, String str, int str1, String str4, String str5, LinkedHashMap<String, String> linkedHashMap, String postResultToB2bFragment) {
        if (str.equals("NEXT_FILTER_REQUESTTAG")) {
            try{
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch (Exception e){

            }
            handleSingleResult(jSONObject, str4, str5, linkedHashMap);
        }
        else if (str.equals("casefiltercall")) {
            try{
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch (Exception e){

            }
            handleSearchResponse(jSONObject, str4, str5, linkedHashMap, postResultToB2bFragment);
        }

    }


    public void fetchNotificationCount(ResponseCallback mListResponseListener) {
        String mCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            JSONObject jsonObject = new JSONObject();

            if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "NOTIFICATION_COUNT_TIME", "0")) == 0) {
                SharedPrefs.putString2(VectorApp.getInstance(), "NOTIFICATION_COUNT_TIME", String.valueOf(System.currentTimeMillis() / 1000));
            }

            jsonObject.put("afterAge", Long.valueOf(Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "NOTIFICATION_COUNT_TIME", String.valueOf(System.currentTimeMillis() / 1000L)))) * 1000);
            jsonObject.put("wap",  "1");
            jsonObject.put("source", "1");
            jsonObject.put("native", "1");
            jsonObject.put("mobtyp",  "2");

            try {
                jsonObject.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid",  ""));
                jsonObject.put("mobile", String.valueOf(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
                jsonObject.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), mCountry));
            } catch (Exception e) {
                HomepageHelper.onSpeechMessage(" Arjun here new newscount exception " + e.getMessage());
            }
            HomepageHelper.onSpeechMessage(" Arjun here new notifcount notification");
            ResultPageApi.getInstance().postJsonRequest(HomepageHelper.createGapiService(),
                    "https://gapi.search-app.example/getNotificationsCnt?key=YOUR_API_KEY", jsonObject,
                    mListResponseListener, "notificationnumber$" + mCountry, -1);
        } catch (Exception e2) {
            HomepageHelper.onSpeechMessage(" Arjun here new newscount exception 1" + e2.getMessage());
        }
    }

    public void fetchVideoNotifCount(ResponseCallback mListResponseListener) {
        String mCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            int count = AnalyticsTracker.getInstance().getUnseenVideoCount(pageNo, pageSize);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("count", count);

            mListResponseListener.onResponseSuccess(jsonObject, "videonotifcount$" + mCountry, -1);

        } catch (Exception e2) {
            HomepageHelper.onSpeechMessage(" Arjun here new newscount exception 1 " + e2.getMessage());
        }
    }

    // Install parameters arrive with "_EQ_" for "=" and "_AMP_" for "&".
    public void handleInstallParams(String installParams) {
        String src = "";
        String srcmed = "";
        String url = "";
        String kid = "";
        String jid = "";
        String refurl = "";
        try {
            installParams = installParams.trim();
            if (installParams.length() > 0) {
                String[] arr = URLDecoder.decode(installParams, "UTF-8").split("_AMP_");
                if (arr.length > 0) {
                    for (int a = 0; a < arr.length; a++) {
                        if (arr[a].contains("refid_EQ_")) {

                            src = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (src.contains("_EQ_")) {
                                src = src.replaceFirst("_EQ_", "");
                            }
                            try {
                                src = URLDecoder.decode(src, "UTF-8");
                            } catch (Exception e) {

                            }
                            SharedPrefs.putString2(VectorApp.getInstance(), "refid", src);
                        } else if (arr[a].contains("refmedium_EQ_")) {
                            srcmed = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (srcmed.contains("_EQ_")) {
                                srcmed = srcmed.replaceFirst("_EQ_", "");
                            }
                            try {
                                srcmed = URLDecoder.decode(srcmed, "UTF-8");
                            } catch (Exception e) {

                            }
                            SharedPrefs.putString2(VectorApp.getInstance(), "refmedium", srcmed);
                        } else if (arr[a].contains("urlid_EQ_")) {
                            refurl = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (refurl.contains("_EQ_")) {
                                refurl = refurl.replaceFirst("_EQ_", "");
                            }
                            try {
                                refurl = URLDecoder.decode(refurl, "UTF-8");
                            } catch (Exception e1) {

                            }
                        } else if (arr[a].contains("url_EQ_")) {
                            url = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (url.contains("_EQ_")) {
                                url = url.replaceFirst("_EQ_", "");
                            }
                            try {
                                url = URLDecoder.decode(url, "UTF-8");
                            } catch (Exception e2) {

                            }
                            SharedPrefs.putString2(VectorApp.getInstance(), "urlopen", url);
                        } else if (arr[a].contains("kid_EQ_")) {
                            kid = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (kid.contains("_EQ_")) {
                                kid = url.replaceFirst("_EQ_", "");
                            }
                            try {
                                kid = URLDecoder.decode(kid, "UTF-8");
                            } catch (Exception e3) {

                            }
                        } else if (arr[a].contains("jid_EQ_")) {
                            jid = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (jid.contains("_EQ_")) {
                                jid = url.replaceFirst("_EQ_", "");
                            }
                            try {
                                jid = URLDecoder.decode(jid, "UTF-8");
                            } catch (Exception e3) {

                            }
                        }
                    }
                }

                try {

                    if (url != null && url.trim().length() > 0) {
                        Intent intent = new Intent("installreceoverintent");
                        intent.putExtra("urltoopen", url);
                        intent.putExtra("refid", src);
                        intent.putExtra("refmedium", srcmed);
                        VectorApp.getInstance().sendBroadcast(intent);
                    }
                } catch (Exception e11) {

                }
                try {
                    installParams = installParams.replace("_EQ_", "=");
                    installParams = installParams.replace("_AMP_", "&");
                } catch (Exception e5) {

                }
                try {
                    Map<String, String> query_pairs = new LinkedHashMap<String, String>();
                    String query = installParams;
                    if (query != null) {
                        String[] pairs = query.split("&");
                        String key;
                        for (String pair : pairs) {
                            int idx = pair.indexOf("=");

                            key = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim();
                            query_pairs.put(key, URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                            SpeechLogger.logWarning("Arjun", "Url params: " + URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim()+"  "+URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }


                    if (query_pairs.get("dwnld") != null && query_pairs.get("dwnld").trim().length() > 0 && !HomepageHelper.hasUserNumber()) {
                        VectorApp.getInstance().cityId = 1;
                        LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
                        postParams.put("vid", query_pairs.get("dwnld"));
                        ResultPageApi.getInstance().fetchWithUrlDialog(HomepageHelper.createDefaultDealsApi(), postParams, this, "downloadvid", -1);
                    }
                } catch (Exception e6) {

                }

                SharedPrefs.putBoolean2(VectorApp.getInstance(),"showwidgetpop",true);

                if (installParams.length() > 0 && installParams.length() > 0) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "sendinstallationparameter", installParams);
                    new InstallReferrerTask(VectorApp.getInstance(), installParams).sendInstallationParameters();
                }
            }
        } catch (Exception e7) {

        }
    }

    public void openUrl(Activity act, String weburl, String name) {
        try {
            this.activity = act;

            try {
                Uri uri = Uri.parse(weburl);


                if(uri != null && uri.getHost() !=null && (uri.getHost().toLowerCase(Locale.getDefault()).contains("search-app.example") || uri.getHost().toLowerCase(Locale.getDefault()).contains("search-app") || uri.getHost().toLowerCase(Locale.getDefault()).contains("vendorapps"))){
                    HomepageHelper.openUrl2(activity, weburl, name);
                    return;
                }

                if(uri != null && uri.getHost()!=null && uri.getHost().contains("swiggy.com")){

                    try{
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(weburl));
                        intent.setPackage("in.swiggy.android");
                        intent.addFlags(268435456);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        return;
                    }
                    catch(Exception e){

                        HomepageHelper.openUrl2(activity, weburl, name);
                        return;
                    }
                }

                // Each failed fallback is retried by the enclosing handler.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(uri);

                    try {
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }else{
                            HomepageHelper.openUrl2(activity, weburl, name);
                        }
                    } catch (Exception e) {
                        HomepageHelper.openUrl2(activity, weburl, name);
                    }
                } catch (Exception e) {
                    HomepageHelper.openUrl2(activity, weburl, name);
                }
            } catch (Exception e) {
                try{
                    HomepageHelper.openUrl2(activity, weburl, name);
                }catch (Exception e1){

                }

            }
        } catch (Exception e) {

        }
    }

    public void openUrlInBrowser(Activity act, String weburl, String name, String directMobileSupport, String isTally) {
        try {
            this.activity = act;
            try {
                Uri uri = Uri.parse(weburl);


                if(uri != null && uri.getHost() !=null && (uri.getHost().toLowerCase(Locale.getDefault()).contains("search-app.example") || uri.getHost().toLowerCase(Locale.getDefault()).contains("search-app") || uri.getHost().toLowerCase(Locale.getDefault()).contains("vendorapps"))){
                    HomepageHelper.openUrl2(activity, weburl, name);
                    return;
                }

                if(uri != null && uri.getHost()!=null && uri.getHost().contains("swiggy.com")){

                    try{
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(weburl));
                        intent.setPackage("in.swiggy.android");
                        intent.addFlags(268435456);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        return;
                    }
                    catch(Exception e){

                        HomepageHelper.openUrl2(activity, weburl, name);
                        return;
                    }
                }

                try {
                    if(isTally != null && isTally.equalsIgnoreCase("1")){ HomepageHelper.openUrl(activity, weburl, name);
                    return;
                    }

                    if (directMobileSupport!= null && directMobileSupport.equalsIgnoreCase("1")){
                        HomepageHelper.openUrl2(activity, weburl, name);
                        return;
                    }else{
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(weburl));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setPackage("com.android.chrome");
                        try {
                            activity.startActivity(i);
                        } catch (ActivityNotFoundException ex) {
                            i.setPackage(null);
                            activity.startActivity(i);
                        }
                    }
                } catch (Exception e) {
                    HomepageHelper.openUrl2(activity, weburl, name);
                }
            } catch (Exception e) {
                try{
                    HomepageHelper.openUrl2(activity, weburl, name);
                }catch (Exception e1){

                }

            }
        } catch (Exception e) {

        }
    }



    public void savePost(Activity act, final FeedItem postObj, final AppCompatImageView savedButtonImage) {

        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                String url = HomepageHelper.baseUrl+ "AddSavePost.php?";

                final LinkedHashMap<String, String> params = new LinkedHashMap();
                String request_url = "";
                if (postObj.getOwner() != null && postObj.getOwner().getPostType() != null && postObj.getOwner().getPostType().trim().length() > 0 && postObj.getOwner().getPostType().trim().equals("SHARE")) {
                    params.put("revid", String.valueOf(postObj.getShareInfo().getSharedPost().getPostId()));
                } else {
                params.put("revid", postObj.getOwner().getReviewId());
            }
            params.put("type", "post");


                if (postObj.getOwner().getPostType() != null && postObj.getOwner().getPostType().trim().length() > 0 && postObj.getOwner().getPostType().trim().equals("SHARE")) {
                    if(postObj.getShareInfo().getSharedPost().getPostType().equalsIgnoreCase("UPOST")){

                        if(postObj.getPageData().getGallery()!=null && postObj.getPageData().getGallery().getImages()!=null && postObj.getPageData().getGallery().getImages().size()>0){
                            params.put("img_url", Uri.encode(((MediaItem) postObj.getPageData().getGallery().getImages().get(0)).getUrl()));
                        }else if(postObj.getPageData().getVideo()!=null && postObj.getPageData().getVideo().getVideoUrl()!=null && postObj.getPageData().getVideo().getVideoUrl().trim().length()>0 && postObj.getPageData().getVideo().getVideoId()!=null && postObj.getPageData().getVideo().getVideoId().trim().length()>0 && postObj.getPageData().getVideo().getThumbnailUrl()!=null && postObj.getPageData().getVideo().getThumbnailUrl().trim().length()>0){
                            params.put("img_url", Uri.encode(postObj.getPageData().getVideo().getThumbnailUrl()));

                        }else{
                            //upost image
                            params.put("img_url", Uri.encode(postObj.getShareInfo().getSharedPost().getImageUrl()));
                        }
                    }else if (Integer.parseInt(postObj.getType())==0){
                        if (postObj.getDocId() != null && postObj.getDocId().trim().length()>0 && Integer.parseInt(postObj.getType())==0 && postObj.getTimelineData()!=null) {
                            params.put("img_url", Uri.encode(buildImageUrl(new JSONObject(postObj.getTimelineData()))));
                        }else{
                            params.put("img_url", Uri.encode(postObj.getMapUrl()));
                        }
                    }else if (Integer.parseInt(postObj.getType())==1){
                        if(postObj.getTimelineData()!=null) {
                            params.put("img_url", Uri.encode(new JSONObject(postObj.getTimelineData()).optString("img").trim()));
                        }
                    }else if (Integer.parseInt(postObj.getType())==2){
                        if(postObj.getTimelineData()!=null) {
                            String paimage = null;
                            if(new JSONObject(postObj.getTimelineData()).optString("paimage")!=null) {
                                paimage = new JSONObject(postObj.getTimelineData()).optString("paimage").trim();
                            }
                            if(paimage!=null && paimage.contains("|~|")){
                                String[] temp = paimage.split(Pattern.quote("|~|"));
                                paimage = temp[0];
                            }
                            params.put("img_url", Uri.encode("https://images.media-cdn.example/" + paimage));
                        }
                    }
                }else{
                    if(postObj.getOwner().getPostType().equalsIgnoreCase("UPOST")){
                        if(postObj.getPageData().getGallery()!=null && postObj.getPageData().getGallery().getImages()!=null && postObj.getPageData().getGallery().getImages().size()>0){
                            params.put("img_url", Uri.encode(((MediaItem) postObj.getPageData().getGallery().getImages().get(0)).getUrl()));
                        }else if(postObj.getPageData().getVideo()!=null && postObj.getPageData().getVideo().getVideoUrl()!=null && postObj.getPageData().getVideo().getVideoUrl().trim().length()>0 && postObj.getPageData().getVideo().getVideoId()!=null && postObj.getPageData().getVideo().getVideoId().trim().length()>0 && postObj.getPageData().getVideo().getThumbnailUrl()!=null && postObj.getPageData().getVideo().getThumbnailUrl().trim().length()>0){
                            params.put("img_url", Uri.encode(postObj.getPageData().getVideo().getThumbnailUrl()));
                        }else{
                            //upost image
                            params.put("img_url", Uri.encode(postObj.getOwner().getImageUrl()));
                        }
                    }else{

                        if (Integer.parseInt(postObj.getType())==0){
                            if (postObj.getDocId() != null && postObj.getDocId().trim().length()>0 && Integer.parseInt(postObj.getType())==0 && postObj.getTimelineData()!=null) {
                                params.put("img_url", Uri.encode(buildImageUrl(new JSONObject(postObj.getTimelineData()))));
                            }else{
                                params.put("img_url", Uri.encode(postObj.getMapUrl()));
                            }
                        }else if (Integer.parseInt(postObj.getType())==1){
                            if(postObj.getTimelineData()!=null) {
                                params.put("img_url", Uri.encode(new JSONObject(postObj.getTimelineData()).optString("img").trim()));
                            }
                        }else if (Integer.parseInt(postObj.getType())==2){
                            if(postObj.getTimelineData()!=null) {
                                String paimage = null;
                                if(new JSONObject(postObj.getTimelineData()).optString("paimage")!=null) {
                                    paimage = new JSONObject(postObj.getTimelineData()).optString("paimage").trim();
                                }
                                if(paimage!=null && paimage.contains("|~|")){
                                    String[] temp = paimage.split(Pattern.quote("|~|"));
                                    paimage = temp[0];
                                }
                                params.put("img_url", Uri.encode("https://images.media-cdn.example/" + paimage));
                            }
                        }
                    }
                }

                HomepageHelper.addCommonParams(params);
                int counter = 0;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if(counter == 0){
                        request_url+=(url+entry.getKey()+"="+entry.getValue());
                    }else{
                        request_url+=("&"+entry.getKey()+"="+entry.getValue());
                    }
                    counter++;
                }

                    k.c.b.n_2<JSONObject> request =  new k.c.b.w.l_2(0, request_url, null, new k.c.b.p_2.b<JSONObject>() {
                        @Override
                        public void a(JSONObject response) {
                            try {

                                if(progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }

                                if (response != null && response.optString("message", "").equalsIgnoreCase("success") && response.optString("savedid", "").trim().length() > 0) {
                                    if (act!=null && !act.isFinishing() && act instanceof SocialVideoActivityNew) {
                                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), savedButtonImage, R.drawable.ic_video_saved);
                                    }else{
                                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), savedButtonImage, R.drawable.ic_saved_icon);
                                    }
                                    postObj.getOwner().setSaved("1");
                                    postObj.getOwner().setSavedId(response.optString("savedid", ""));
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.save_post));
                                    try {
                                        HomepageHelper.hideKeyboard(act);
                                    }catch (Exception e2){

                                    }
                                } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved") && response.optString("savedid", "").trim().length() > 0) {
                                    if(act!=null && !act.isFinishing() && act instanceof SocialVideoActivityNew){
                                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), savedButtonImage, R.drawable.ic_video_saved);
                                    }else {
                                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), savedButtonImage, R.drawable.ic_saved_icon);
                                    }
                                    postObj.getOwner().setSaved("1");
                                    postObj.getOwner().setSavedId(response.optString("savedid", ""));
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.already_save_post));
                                    try {
                                        HomepageHelper.hideKeyboard(act);
                                    }catch (Exception e2){

                                    }
                                }

                                try {
                                    Intent messageIntentSocial = new Intent("SOCIAL_RECEIVER_INTENT");
                                    messageIntentSocial.putExtra(SocialUtils.ELEMENT_SAVE_ACTION, true);
                                    ArrayList<FeedItem> listing = new ArrayList<FeedItem>();
                                    listing.clear();
                                    listing.add(postObj);
                                    messageIntentSocial.putParcelableArrayListExtra("SOCIAL_DATA", listing);
                                    messageIntentSocial.putExtra("id", params.get("revid"));
                                    messageIntentSocial.putExtra("type", 1);

                                    SourceRecord socialEventAnalyticUtils = new SourceRecord(params.get("revid"), postObj, 1);
                                    EventBus.getDefault().post(socialEventAnalyticUtils);
                                }catch (Exception e8){

                                }
                            } catch (Throwable e2) {
                                e2.printStackTrace();
                            }
                        }
                    }, new k.c.b.p_2.a() {
                        @Override
                        public void a(k.c.b.u_2 error) {
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.oops_server_problem));
                            String errorMsg = "sendFcmKeyToServer error message=" +  error.getMessage();
                            error.printStackTrace();
                            errorMsg = error.getMessage();
                        }
                    }){
                        @Override
                        public Map<String, String> t() throws k.c.b.a {
                            Map<String, String> headers = new HashMap<String, String>();
                            headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                            try{
                                headers.put("di", HomepageHelper.deviceInfoJson());
                            }catch (Exception e){

                            }
                            return headers;
                        }
                    };
                    request.d0(VectorApp.defaultRetryPolicy);

                try{
                VectorApp.getInstance().cancelPendingRequests("savepost");
                VectorApp.getInstance().getRequestQueue().e().clear();
                }catch (Exception e2){
                    e2.printStackTrace();
                }

                VectorApp.getInstance().addToRequestQueue(request, "savepost");

            }else{
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
            }
        } catch (Exception e1) {
            HomepageHelper.onSpeechMessage(" Arjun here new newscount exception 1 " + e1.getMessage());
        }
    }


        public void markSeen(ArrayList<String> seenPostIdsList) {
            try{
                if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    fcmRequestCount = 1;

                    String url = HomepageHelper.baseUrl + "AddSeenCount.php?revids=";
                    String commaSeparatedIds = "";

                    for (int a = 0; a < seenPostIdsList.size(); a++) {
                        if (a == 0) {
                            commaSeparatedIds += seenPostIdsList.get(a);
                        } else {
                            commaSeparatedIds += ("," + seenPostIdsList.get(a));
                        }
                    }

                    url += commaSeparatedIds;
                    String finUrl = url + "&type="+"news";
                    sendFcmKeyToServer(finUrl, commaSeparatedIds, seenPostIdsList);
                }
            }catch(Exception e8){

            }

        }

}

/*
 * Handles an intent carrying a "referrer" extra. The URL-decoded string is parsed to save a url to
 * open and a referral id and medium in Prefs, or to collect jdup values. Device, app, model and
 * user-agent details are then added to the shared static params list. When a network is active, a
 * copy of that list is posted as a form on a background thread. For any non-blank referrer, a
 * Volley "install" request also sends the stored referral id and medium. A blank referrer only
 * clears referredBool, and a missing one does nothing.
 */
package com.velrevan.search.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import com.velrevan.search.VectorApp;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class JdBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static and cleared at the start of each onReceive, so values never carry over between
     * broadcasts.
     */
    static final List<NameValuePair> params = new ArrayList<NameValuePair>();

    @Override
    public void onReceive(final Context context, Intent intent)
    {

        params.clear();
        // Trimming comes before the empty check, so a referrer of only spaces takes the else
        // branch and clears referredBool.
        String referrer = intent.getExtras() != null ? intent.getExtras().getString("referrer") : null;
        if(referrer!=null){
        referrer = referrer.trim();
        if(!referrer.isEmpty()){
            try{
                String decodedRef= Uri.decode(referrer);
                // Example: "url=abc&refid=5" splits into "url=abc" and "refid=5".
                String data[]= decodedRef.split("&");
                //try to get the urlid and url from the referrer first. If not then refid and jdup.
                if(data.length>0){
                    for(int i=0;i<data.length;i++) {
                        if(data[i].contains("urlid=")){
                            String urlidVal= data[i].substring(data[i].indexOf("="),data[i].length());
                            if(urlidVal.contains("=")){
                                String UrlidVal= urlidVal.replaceAll("=","");
                            }
                        }else if(data[i].contains("url=")){
                            // Keeps everything after the first '=', so "url=a=b" stores "a=b".
                            String urlToOpen= data[i].substring(data[i].indexOf("=") + 1,data[i].length());
                            Prefs.putString2(context, Prefs.urlToOpenFromReferral, urlToOpen);
                        }
                    }
                }
                //referral code
                if(decodedRef.contains("refid")){
                    if(decodedRef.contains("&")){
                        // Assumes the refid pair comes first and the medium pair second, without
                        // checking the second key. For example, "refid=5&refmedium=2" stores 5 and
                        // 2.
                        String[] parts = decodedRef.split("&");
                        if(parts.length>0){
                            String refser=parts[0];
                            String refmd=parts.length>1 ? parts[1] : "";
                            if(refser.contains("=")) {
                                // A pair with nothing after '=', such as "refid=", splits to one
                                // element. The [1] index then throws, and the outer catch abandons
                                // the rest of the parsing, but the device details below are still
                                // gathered.
                                String[] refSplit = refser.split("=");
                                if(refSplit[1]!=null && !refSplit[1].isEmpty() && refSplit[1].length()>0){
                                    Prefs.putString2(context, Prefs.frSharedRefId,refSplit[1]);
                                    Prefs.putBoolean2(context, Prefs.referredBool, true);
                                }
                                if(refmd.contains("=")){
                                    String [] refMed= refmd.split("=");
                                    if(refMed[1]!=null && !refMed[1].isEmpty() && refMed[1].length()>0){
                                        Prefs.putString2(context, Prefs.frSharedRefMed,refMed[1]);
                                    }
                                }


                            }
                        }

                    }else{
                        // In the single-pair form, only the key is checked for "refid". The medium
                        // is set to "10", the same default the install request falls back to.
                        if(decodedRef.contains("=")){
                            String[] refSplit = decodedRef.split("=");
                            if(refSplit[0].contains("refid") && refSplit[1]!=null && !refSplit[1].isEmpty() && refSplit[1].length()>0){
                                Prefs.putString2(context, Prefs.frSharedRefId, refSplit[1]);
                                Prefs.putBoolean2(context, Prefs.referredBool, true);
                                Prefs.putString2(context, Prefs.frSharedRefMed, "10");
                            }
                        }


                    }
                }
                else if(decodedRef.contains("jdup")){
                    try{
                        if(decodedRef.contains("&")) {
                            String[] parts = decodedRef.split("&");
                            if(parts.length>0){
                                String uj=parts[0];
                                String du=parts[1];
                                String ps=parts.length>2 ? parts[2] : "";

                                if(uj.contains("=")){
                                    String[] UJ= uj.split("=");
                                    if(UJ[1]!=null && !UJ[1].isEmpty() && UJ[1].length()>0){
                                        params.add(new BasicNameValuePair("jdup", UJ[1]));
                                    }
                                    // Each value has its own try, so a malformed second pair does
                                    // not stop the third from being read.
                                    try{
                                        if(du.contains("=")) {
                                            String[] Du = du.split("=");
                                            if (Du[1] != null && !Du[1].isEmpty() && Du[1].length() > 0) {
                                                params.add(new BasicNameValuePair("v1", Du[1]));
                                            }
                                        }

                                    }catch (Exception e){

                                    }

                                    try{
                                        if(ps.contains("=")){
                                            String[] Ps= ps.split("=");
                                            if(Ps[1]!=null && !Ps[1].isEmpty() && Ps[1].length()>0){
                                                params.add(new BasicNameValuePair("v2", Ps[1]));
                                            }
                                        }
                                    }catch (Exception e){

                                    }
                                }

                            }

                        }

                    }catch (Exception ex){

                    }

                }else{
                    Prefs.putBoolean2(context, Prefs.referredBool, false);
                }
            }catch(Exception e){

            }

            try {
                if(referrer!=null){
                    // The raw, undecoded referrer is always sent, URL-encoded, whichever branch
                    // the parsing took.
                    params.add(new BasicNameValuePair("referrer", URLEncoder.encode(referrer)));

                }

                // Tracking id
                String aid = null;
                try {
                    aid = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID).trim();
                } catch (Exception e) {
                }

                // Device id
                String did = null;
                try {
                    did = ((TelephonyManager) context.getSystemService(
                            Context.TELEPHONY_SERVICE)).getDeviceId().trim();
                } catch (Exception e) {
                }

                // Append the Android ID to the device ID
                if (aid != null && !aid.equalsIgnoreCase("9774d56d682e549c") && did != null) {
                    did = aid + did;
                } else {
                    //In case DID not available try AID
                    if (did == null) {
                        if (aid != null && !aid.equalsIgnoreCase("9774d56d682e549c"))
                            did = aid;
                        else {
                            //Try timestamp
                            did = "t" + String.valueOf(System.currentTimeMillis());
                        }
                    }
                }

                if (did != null) {
                    // did is posted only as its hex MD5 digest, while aid below is posted
                    // unhashed.
                    did = md5Hex(did);
                    params.add(new BasicNameValuePair("did", URLEncoder.encode(did)));
                }

                if (aid != null) {
                    params.add(new BasicNameValuePair("aid", URLEncoder.encode(aid)));
                }
            } catch (Exception ex) {
            }

            // Application name
            try {
                PackageManager pm = context.getPackageManager();
                String appname = (String) pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(pm);
                if (appname != null) {
                    params.add(new BasicNameValuePair("mn", URLEncoder.encode(appname.trim())));
                }
            } catch (Exception e) {
            }

            // Model name
            try {
                String model = Build.MODEL;
                if (model != null) {
                    params.add(new BasicNameValuePair("m", URLEncoder.encode(model.trim())));
                }
            } catch (Exception e) {
            }

            // User agent
            try {
                // A throwaway WebView is created only to read the default user agent and is
                // destroyed right away. WebView construction must happen on the main thread, where
                // onReceive normally runs.
                WebView wv = new WebView(context);
                WebSettings s = wv.getSettings();
                String ua = s.getUserAgentString();
                wv.destroy();
                if (ua != null) {
                    params.add(new BasicNameValuePair("ua", URLEncoder.encode(ua.trim())));
                }
            } catch (Exception e) {
            }

            //Check for Internet
            boolean haveInternet = isNetworkAvailable(context);
            // Post the collected tracking parameters when online
            if (haveInternet) {
                // The copy is taken because params is static: a later onReceive clears it while
                // this thread may still be posting.
                final List<NameValuePair> snapshot = new ArrayList<NameValuePair>(params);
                Thread thread = null;
                // The network call runs off the main thread. The response status is read and
                // discarded, and failures are only logged.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        HttpClient httpclient = null;
                        try {
                            String url = "https://tracker.example/php/appUserId/appTracker.php";
                            httpclient = new DefaultHttpClient();
                            HttpPost httppost = new HttpPost(url);
                            httppost.setEntity(new UrlEncodedFormEntity(snapshot));
                            final HttpParams httpParameters = new BasicHttpParams();

                            // Set the timeout in milliseconds until a connection is established.
                            int timeoutConnection = 15000;
                            // Waits up to 15 s to connect and then up to 10 s between incoming
                            // data.
                            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                            // Set the default socket timeout (SO_TIMEOUT)
                            // in milliseconds which is the timeout for waiting for data.
                            int timeoutSocket = 10000;
                            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                            httppost.setParams(httpParameters);
                            //Send the post request.
                            HttpResponse httpResponse = httpclient.execute(httppost);

                            if (httpResponse != null) {
                                httpResponse.getStatusLine().getStatusCode();
                                if (httpResponse.getEntity() != null) {
                                    // Consuming the entity releases the connection before the
                                    // manager is shut down.
                                    httpResponse.getEntity().consumeContent();
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            Log.e("TrackingReceiver", "UnsupportedEncodingException: " + e.getMessage());
                        } catch (Exception e) {
                            Log.e("TrackingReceiver", "Exception: " + e.getMessage());
                        } finally {
                            if (httpclient != null) {
                                // Sitting in finally, the shutdown closes connections even when
                                // execute throws.
                                httpclient.getConnectionManager().shutdown();
                            }
                        }
                    }
                });
                thread.start();
            }

            // Store the name and the referral codes through the "install" call
            try{

                // 40 s timeout with one retry. A backoff multiplier of 1.0 keeps the retry's
                // timeout at 40 s as well.
                DefaultRetryPolicy obj=new DefaultRetryPolicy(40000, 1, 1.0f);

                RequestQueue queue = VectorApp.getInstance().getRequestQueue();
                // Values are read back from Prefs, so they reflect what the parsing just stored or
                // values left from earlier runs. A missing refid sends an empty value, a missing
                // medium sends "10", and values are concatenated as stored.
                String url = LocalList.apiPathWrite + context.getResources().getString(R.string.refGenerate)
                        + "?case=install" + "&refid=" + Prefs.getStringOrDefault(context, Prefs.frSharedRefId, "")
                        + "&refmedium=" + Prefs.getStringOrDefault(context, Prefs.frSharedRefMed, "10")
                        + "&wap=1&source=1" + "&version=" + LocalList.apiVersion + "&fname=" + Prefs.getStringOrDefault(context, "JdName", "");

                // Both listeners are empty, so the response and any error are ignored.
                Request jsObjRequest = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
                    @Override
                    public final void onResponse(JSONObject o) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError gs) {

                    }
                });
                jsObjRequest.setRetryPolicy(obj);
                queue.add(jsObjRequest);
            }catch(Exception e) {

            }
        }
        else{
            Prefs.putBoolean2(context, Prefs.referredBool, false);
        }}

    }

    private static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, the chained call throws, and the catch turns that into
            // false.
            if (connect != null && connect.getActiveNetworkInfo().isConnected()) {
                available = true;
            }
        } catch (Exception e) {
            Log.e("TrackingReceiver", "Internet connection not available");
        }
        return available;
    }

    private static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] data = message.getBytes();
            md.update(data);
            byte[] digest=md.digest();
            int len = digest.length;

            //create Hex String
            StringBuilder hexDigest = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                // Masking before shifting drops the sign bits of a negative byte. For example,
                // byte 0xAB gives (0xAB & 0xF0) >> 4 = 0xA, written as 'a', then 0xB, written as
                // 'b'.
                hexDigest.append(Character.forDigit((digest[i] & 0xF0) >> 4, 16));
                hexDigest.append(Character.forDigit(digest[i] & 0x0F, 16));
            }
            return hexDigest.toString();
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
            // Callers get null if MD5 is unavailable.
            return null;

        }
    }
}

/*
 * Fragment base holding shared helpers for web content and movie screens. loadWebPage configures a
 * WebView, records the cleaned start URL in currentUrl and routes every link: phone, mail and sms
 * links go to other apps, a jdext.php link sets a preference and reloads currentUrl, links on
 * currentUrl's host stay in the view, and the rest open externally. setRatingFromLabel turns price
 * labels into 1 to 4 stars or text. showMovieRating shows a friend-rating bar using names saved
 * against phone numbers. loadMovieDetail fetches movie JSON with Volley behind the shared
 * progressDialog, then opens the profile screen.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.WebChrome;
import com.velrevan.search.jsinterface.MyJavaScriptInterface;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.BlueBarRating;
import com.velrevan.search.utils.CustomProgressDialog;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

public class CommonFragmentClass extends Fragment {
    /**
     * The four price labels setRatingFromLabel recognizes, matched trimmed and ignoring case.
     */
    private String priceLabelLow="Inexpensive";
    private String priceLabelMedium="Moderate";
    private String priceLabelHigh="Expensive";
    private String priceLabelVeryHigh="Very Expensive";
    /**
     * Host reference for link routing and HTTP auth; until loadWebPage sets it, no link counts as
     * same-host and every auth request is cancelled.
     */
    private String currentUrl;
    /**
     * One dialog shared by successive loadMovieDetail calls and their callbacks.
     */
    private Dialog progressDialog;

    public final void loadWebPage(WebView webView, String webUrl, ProgressBar progressBar) {
       // JavaScript must be on for the page to reach the object registered below under
       // LocalList.jsInterfaceName.
       webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Pages cannot read local files through this view.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebChromeClient(new WebChrome(getActivity(), getActivity(), progressBar, null, null,false));

        MyJavaScriptInterface myJavaScriptInterface = new MyJavaScriptInterface(getActivity(), getActivity(), "", "", "", "");
        webView.addJavascriptInterface(myJavaScriptInterface, LocalList.jsInterfaceName);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String webUrl) {
            }
            public void onPageStarted(WebView webView, String webUrl, Bitmap facIcn) {
                super.onPageStarted(webView, webUrl, facIcn);
            }
            // Returns true on every path, so the WebView never navigates by itself; the branches
            // that stay in the app call loadUrl explicitly.
            public boolean shouldOverrideUrlLoading(WebView webView, String webUrl) {
                Intent i;
                String mail;
                LocalList.log("Nikhil URL : " + webUrl);
                // ACTION_DIAL only opens the dialer with the number filled in; if no app handles
                // it, the exception is swallowed and the tap does nothing.
                if (webUrl.startsWith("tel:")) {
                    i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse(webUrl));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                    }
                } else if (webUrl.startsWith("mailto:")) {
                    mail = webUrl;
                    i = LocalList.getIntentForUri(mail);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                    }
                } else if (webUrl.startsWith("sms")) {
                    mail = webUrl;
                    i = LocalList.getIntentForUri(mail);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                    }
                } else if (webUrl.contains("jdext.php")) {
                    Prefs.putBoolean(getActivity(), Prefs.KEY_JD_EXT, true);
                    webView.loadUrl(currentUrl);
                } else if (isSameHost(webUrl)) {
                    webView.loadUrl(webUrl);
                } else {
                    // Everything else, including links with no host, goes to whatever app handles
                    // ACTION_VIEW.
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                                  String host, String realm) {
                // Credentials are offered only when the challenging host equals currentUrl's host;
                // requests from other hosts are cancelled.
                if (host != null && currentUrl != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost())) {
                    handler.proceed("YOUR_HTTP_AUTH_USER", "YOUR_HTTP_AUTH_PASSWORD");
                } else {
                    handler.cancel();
                }
            }
        });
        String cleanedWebUrl = webUrl.replace(" ", "");
        currentUrl = cleanedWebUrl;
        LocalList.log("Nikhil weburl : " + cleanedWebUrl);
        webView.loadUrl(cleanedWebUrl);
    }


    /**
     * False when either URL has no host, e.g. a relative or "about:blank" URL, or before
     * currentUrl is set.
     */
    private boolean isSameHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && currentUrl != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost());
    }

    public final void setRatingFromLabel(RatingBar ratingBar, String stringRating,TextView ratingTxt) {
        try {
            // A null stringRating throws inside the try and leaves both views unchanged.
            if (stringRating.trim().equalsIgnoreCase(priceLabelLow)) {
                ratingBar.setRating(1);
                ratingBar.setVisibility(View.VISIBLE);
                ratingTxt.setVisibility(View.GONE);
            } else if (stringRating.trim().equalsIgnoreCase(priceLabelMedium)) {
                ratingBar.setRating(2);
                ratingBar.setVisibility(View.VISIBLE);
                ratingTxt.setVisibility(View.GONE);
            } else if (stringRating.trim().equalsIgnoreCase(priceLabelHigh)) {
                ratingBar.setRating(3);
                ratingBar.setVisibility(View.VISIBLE);
                ratingTxt.setVisibility(View.GONE);
            } else if (stringRating.trim().equalsIgnoreCase(priceLabelVeryHigh) || stringRating.trim().equalsIgnoreCase("Lavish")) {
                ratingBar.setRating(4);
                ratingBar.setVisibility(View.VISIBLE);
                ratingTxt.setVisibility(View.GONE);
            } else {
                // For isdCode 044 the HTML pound entity is replaced with the £ character, e.g.
                // "&pound;&pound;" shows as "££"; otherwise the text is shown unchanged.
                if(LocalList.isdCode.equalsIgnoreCase("044") && stringRating.contains("&pound;")){
                    ratingBar.setVisibility(View.GONE);
                    ratingTxt.setText(stringRating.replace("&pound;","\u00A3"));
                    ratingTxt.setVisibility(View.VISIBLE);
                }
                else {
                    ratingBar.setVisibility(View.GONE);
                    ratingTxt.setText(stringRating);
                    ratingTxt.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showMovieRating(String st_firstName,final String st_first_number,final String st_snd_number,final String st_sec_rating,
                                      final String st_visitor_msg,String st_count,String st_visitor_order_id,final TextView blue_rating_dgn,
                                      final RelativeLayout blue_rating_btn,Context context ){
        // first_rating starts as the given rating; sec_rating stays "0" until the second lookup
        // finds a name.
        String firstName=st_firstName,first_rating=st_sec_rating,sec_rating="0";
        // replace a known number with the name saved for it
        try {
            // jdNames and jdNumbers are parallel comma-separated lists where entry i of the names
            // belongs to entry i of the numbers; names without a number at that index are skipped.
            if(Prefs.contains(getActivity().getBaseContext(), "jdNames") && st_first_number != null && !st_first_number.isEmpty() && !st_first_number.equalsIgnoreCase("null"))
            {
                String[] myjdname = Prefs.getString(context, "jdNames", "").split(",");
                String[] numbers = Prefs.getString(context, "jdNumbers", "").split(",");
                for (int i = 0; i < myjdname.length; i++) {
                    if (numbers.length > i) {
                        if(st_first_number != null) {
                            // The first case-insensitive number match wins. The name is cut at its
                            // first "(" and, if it is longer than 21 characters after trimming,
                            // shortened to its first 19 characters plus "..", so a 24-character
                            // name becomes 21 characters.
                            if (numbers[i].equalsIgnoreCase(st_first_number)) {
                                firstName = myjdname[i];
                                if (firstName.contains("(")) {
                                    firstName = firstName.substring(0, firstName.indexOf("("));
                                }
                                if (!(firstName.trim().length() > 21)) {
                                    break;
                                }
                                firstName = firstName.substring(0, 19) + "..";
                                break;
                            }
                        }
                    }
                }
            }
            // Same lookup for the second number, storing the shortened name in sec_rating.
            if(Prefs.contains(context, "jdNames") && st_snd_number != null && !st_snd_number.isEmpty() && !st_snd_number.equalsIgnoreCase("null"))
            {
                String[] jd_name_arr = Prefs.getString(context, "jdNames", "").split(",");
                String[] jd_number_arr = Prefs.getString(context, "jdNumbers", "").split(",");
                for (int j = 0; j < jd_name_arr.length; j++) {
                    if (jd_number_arr.length > j) {
                        if(st_snd_number != null) {
                            if (jd_number_arr[j].equalsIgnoreCase(st_snd_number)) {
                                sec_rating = jd_name_arr[j];

                                if (sec_rating.contains("(")) {
                                    sec_rating = sec_rating.substring(0, sec_rating.indexOf("("));
                                }
                                if (!(sec_rating.trim().length() > 21)) {
                                    break;
                                }
                                sec_rating = sec_rating.substring(0, 19) + "..";
                                break;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // Null or empty order id and count become "0" so the parseInt calls below get a number.
        if(st_visitor_order_id==null || st_visitor_order_id.isEmpty() || st_visitor_order_id.length()<0){
            st_visitor_order_id="0";
        }
        if(st_count==null || st_count.isEmpty() || st_count.length()<0){
            st_count="0";
        }
        // An empty given rating is shown as "0".
        if(st_sec_rating==null || st_sec_rating.isEmpty() || st_sec_rating.length()<0){
            first_rating="0";
        }
        try {
            // A count of "3" shows firstName with its rating and count. A count of "0" with order
            // id "0" shows the be-first prompt, and a count of "0" with any other order id hides
            // both views. A non-numeric count throws and leaves the views as they were.
            if(Integer.parseInt(st_count)>0){
                BlueBarRating.setRatingText(getActivity().getBaseContext(),blue_rating_dgn,blue_rating_btn,firstName,first_rating,Integer.parseInt(st_count),false,null);
            }else if(st_visitor_order_id.equals("0") && Integer.parseInt(st_count)==0){
                BlueBarRating.setRatingText(getActivity().getBaseContext(),blue_rating_dgn,blue_rating_btn,"","",0,true, "Be first among your friend to rate this movie");
            }else{
                blue_rating_btn.setVisibility(View.GONE);
                blue_rating_dgn.setVisibility(View.GONE);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void loadMovieDetail(final String movieid, final String moviename, final String city, final String focus
            , final Context context, final Activity activity) {
        try{
            LocalList.log("Varun context" + context);
            RequestQueue queue = VectorApp.getInstance().getRequestQueue();
            // 40000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry keeps the
            // same timeout.
            DefaultRetryPolicy defaultRetryPolicy=new DefaultRetryPolicy(40000, 1, 1.0f);
            // An earlier dialog is dismissed before the field is replaced, so it cannot be left on
            // screen without a reference.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = CustomProgressDialog.createProgressDialog(getActivity(),"Loading ");

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            String moviesphone = getResources().getString(R.string.moviepreview);
            final String MOVIE_URL = LocalList.baseUrl + moviesphone;
            // Movie name and city are URI-encoded; mobile and udid come from preferences and are
            // empty when unset.
            final String MOVIE_URI = MOVIE_URL + "?" + "case=" + "detail" + "&" + "catid=" + movieid + "&" + "mn=" + Uri.encode(moviename)
                    + "&" + "mobile=" + Prefs.getString(context, "UserMobile", "") + "&" + "city=" + Uri.encode(city) + "&" + "udid=" + Prefs.getString(context, "Udid", "") +"&isdcode="+LocalList.isdCode + "&" + "source=" + 2 + "&" + "wap=" + 1 + "&" + "version=" + LocalList.appVersion;
            LocalList.log("MOVIE_URI : " + MOVIE_URI);
            // City is saved before the request, whether or not the request succeeds.
            Prefs.putString(getActivity().getBaseContext(), Prefs.KEY_CITY, city);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(MOVIE_URI, new Response.Listener() {

                @Override
                public final void onResponse(Object obj) {
                    JSONObject jsonObject = (JSONObject)obj;
                    try {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // An empty JSON object only dismisses the dialog and opens nothing.
                        if ( jsonObject.length() > 0) {
                            Intent intent = new Intent(context, MovieProfilePage.class);
                            intent.putExtra("focus", focus);
                            intent.putExtra("movieJson",jsonObject.toString());
                            intent.putExtra("moviename", moviename);
                            intent.putExtra("movieid", movieid);
                            intent.putExtra("movieThumb", jsonObject.optString("trailerimg"));
                            intent.putExtra("city", city);
                            Prefs.putString(getActivity().getBaseContext(), "movieThumb", jsonObject.optString("trailerimg"));
                            // FLAG_ACTIVITY_NEW_TASK lets context be a non-Activity context;
                            // CLEAR_TOP closes any screens above an existing profile instance.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_rightme,R.anim.slide_out_right);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public final void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "Unable to load movie details", Toast.LENGTH_SHORT).show();
                }
            });

            jsObjRequest.setRetryPolicy(defaultRetryPolicy);
            // Requests are tagged with the context and earlier ones with the same tag are
            // cancelled first, so tapping two movies quickly leaves only the second request to
            // open a screen.
            jsObjRequest.setTag(context);
            try {
                queue.cancelAll(context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            queue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

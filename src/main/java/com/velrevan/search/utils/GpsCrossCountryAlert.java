/*
 * Asks the user whether to switch the app to another country, then performs the switch. On OK, if
 * a non-blank base URL for that country is already stored, it applies the stored URL settings and
 * saves a default city and the running country. It then restarts HomeActivity with crosscountry
 * set. Otherwise it queues a Volley request for the country list, and GpsCrossCountryAlert$3 does
 * the switch when the reply arrives, while GpsCrossCountryAlert$4 only logs failures. The static
 * helpers take the alert and read its context.
 */
package com.velrevan.search.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.velrevan.search.ApiConstants;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import com.velrevan.search.VectorApp;

public class GpsCrossCountryAlert{
    /**
     * Package-private, so GpsCrossCountryAlert$3 can start HomeActivity through it. It also builds
     * the dialog.
     */
    Context context;
    private CrossCountryAlertInterface alertListener=null;

    public GpsCrossCountryAlert(final Context context, CrossCountryAlertInterface alertListener){
        this.context=context;
        this.alertListener=alertListener;
    }

    /**
     * country is lower-cased for every Prefs key and request. For example, "XY" is checked under
     * the key "baseurlxy".
     */
    public final void showCountryAlert(String message,final Activity activity,final String country) {
        final AlertDialog.Builder builder;
        try {

            builder = new AlertDialog.Builder(this.context , R.style.AppCompatAlertDialogStyle);
            builder.setTitle("LocalFinder");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    // The dialog closes before any switch or network request begins.
                    dialog.cancel();

                    // switch directly if the country's base url is already stored, otherwise fetch it first
                    if (Prefs.contains(activity,"baseurl" +country.toLowerCase())&& Prefs.getDecryptedString(activity, "baseurl" + country.toLowerCase()).trim().length()>0
                            ) {
                        // This path needs no network, because the country's settings come from
                        // Prefs.
                        ApiConstants.setCountryUrlParams(activity, country.toLowerCase());

                        GpsCrossCountryAlert.saveDefaultCity(GpsCrossCountryAlert.this);

                    // Stored with the caller's original case, while the keys above use the
                    // lower-cased form.
                    Prefs.putString2(context, "runningcountry", country);

                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("crosscountry", true);
                    context.startActivity(intent);
                    // Applied after startActivity so the fade animates this transition.
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else {

                        GpsCrossCountryAlert.requestCountryList(GpsCrossCountryAlert.this, country.toLowerCase());

                    }
                }

            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
                public void onClick(final DialogInterface dialog, final int id){
                    dialog.cancel();
                }
            });
            builder.show();
        }
        catch(Exception exception){
            exception.printStackTrace();
        }
    }

    static void requestCountryList(GpsCrossCountryAlert alert, String country) {
        // Timeout of 40000 ms with one retry. A backoff multiplier of 1.0 lets Volley double the
        // timeout, so the retry waits up to 80000 ms.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(40000, 1, 1.0f);
        String getCountryUri = LocalList.countryApiBaseUrl + "countryListNew.php?yescountry=" + country + LocalList.commonParams;
        LocalList.logMessage("Tester Splashscreen getCountryUri : " + getCountryUri);
        Request jsObjectRequest = new JsonArrayRequest(getCountryUri, new GpsCrossCountryAlert$3(alert, country),
                new GpsCrossCountryAlert$4(alert));
        // cancel any pending country request before queueing a new one
        try {
            // Cancels any earlier request with this tag, then clears the whole shared Volley
            // cache, not just country entries.
            VectorApp.getInstance().getRequestQueue().cancelAll("getCountrytApi");
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Caching is off, so each call goes to the network.
        jsObjectRequest.setShouldCache(false);
        jsObjectRequest.setRetryPolicy(policy);
        jsObjectRequest.setShouldCache(false);
        // Uses the same tag as cancelAll above, so a later call cancels this request if it is
        // still pending.
        VectorApp.getInstance().addToRequestQueue(jsObjectRequest, "getCountrytApi");
    }

    /**
     * Both the city key and the current-city key get the same name. The ISD code is matched
     * case-insensitively, and a code matching no branch writes nothing, leaving the previous city.
     * Each caller runs this right after applying the country's URL settings, and it reads
     * LocalList.isdCode as it stands at that moment.
     */
    static void saveDefaultCity(GpsCrossCountryAlert alert) {
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            Prefs.putString2(alert.context, Prefs.cityKey, "Mumbai");
            Prefs.putString2(alert.context, Prefs.currentCityKey, "Mumbai");
        } else if (LocalList.isdCode.equalsIgnoreCase("001")) {
            Prefs.putString2(alert.context, Prefs.cityKey, "NewYork,NY");
            Prefs.putString2(alert.context, Prefs.currentCityKey, "NewYork,NY");
        } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
            Prefs.putString2(alert.context, Prefs.cityKey, "London,LND");
            Prefs.putString2(alert.context, Prefs.currentCityKey, "London,LND");
        } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
            Prefs.putString2(alert.context, Prefs.cityKey, "Toronto,ON");
            Prefs.putString2(alert.context, Prefs.currentCityKey, "Toronto,ON");
        } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
            Prefs.putString2(alert.context, Prefs.cityKey, "Abu Dhabi,DU");
            Prefs.putString2(alert.context, Prefs.currentCityKey, "Abu Dhabi,DU");
        }
    }
}

/*
 * Volley success listener for the country-list request made by requestCountryList. On a non-empty
 * array it applies the first entry's URL settings for the country and saves the default city. It
 * then restarts HomeActivity as a new task with crosscountry set. Exceptions are printed and
 * nothing further happens.
 */
package com.velrevan.search.utils;

import android.content.Intent;

import com.android.volley.Response;
import com.velrevan.search.ApiConstants;
import com.velrevan.search.homepage.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

// Referenced classes of package com.velrevan.search.utils:
//            GpsCrossCountryAlert

class GpsCrossCountryAlert$3
    implements com.android.volley.Response.Listener
{

    final GpsCrossCountryAlert alert;
    final String country;

    GpsCrossCountryAlert$3(GpsCrossCountryAlert gpscrosscountryalert, String s)
    {
        alert = gpscrosscountryalert;
        country = s;
    }

    @Override
    public final void onResponse(Object response)
    {
        JSONArray responseObject = (JSONArray)response;
        try
        {
            JSONObject jsonObject = responseObject.optJSONObject(0);

            // An empty array does nothing: no switch happens and no message is shown.
            if (responseObject != null && responseObject.length() > 0)
            {

                ApiConstants.updateCountryUrlParams(alert.context,country ,jsonObject);

                GpsCrossCountryAlert.saveDefaultCity(alert);

                Intent intent = new Intent(alert.context, HomeActivity.class);
                intent.putExtra("crosscountry", true);
                // Clearing the task drops the current back stack, so HomeActivity starts as the
                // only screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                alert.context.startActivity(intent);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}

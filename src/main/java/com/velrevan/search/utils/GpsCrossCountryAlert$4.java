/*
 * Volley error listener for the country-list request. It only logs the error, so after a failed
 * fetch the country stays unchanged and no screen opens.
 */
package com.velrevan.search.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.local.LocalList;

// Referenced classes of package com.velrevan.search.utils:
//            GpsCrossCountryAlert

class GpsCrossCountryAlert$4
    implements com.android.volley.Response.ErrorListener
{

    final GpsCrossCountryAlert alert;

    GpsCrossCountryAlert$4(GpsCrossCountryAlert gpscrosscountryalert)
    {
        alert = gpscrosscountryalert;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror)
    {
        LocalList.logMessage((new StringBuilder("Tester volley error ")).append(volleyerror.toString()).toString());
    }
}

/*
 * Turns the country/area response into Country entries in the activity's countryList, then shows
 * them through GlobalAreaAdapter. The first load builds the adapter and posts
 * CommonAutoSuggestActivity$27$1 to attach it; later loads post CommonAutoSuggestActivity$27$2 to
 * refresh it.
 */
package com.velrevan.search;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CommonAutoSuggestActivity$27
        implements Response.Listener<JSONObject>
{
    final CommonAutoSuggestActivity activity;

    CommonAutoSuggestActivity$27(CommonAutoSuggestActivity CommonAutoSuggestActivity) {
        this.activity = CommonAutoSuggestActivity;
    }


    @Override
    public final void onResponse(JSONObject response)
    {
        JSONObject localJSONObject = response;
        try {
            // "results" is an array of arrays, one inner array per country. For example,
            // [[{country:"X",area:"A"},{area:"B"}],[…]] gives two Country entries, the first with
            // areas A and B.
            JSONArray localJSONArray1 = localJSONObject.optJSONArray("results");
            if ((localJSONArray1 != null) && (localJSONArray1.length() > 0)) {
                // The list is cleared only when new results exist. An empty or missing "results"
                // keeps the previous countries, and the refresh below still runs for them.
                this.activity.countryList.clear();
                for (int i = 0; i < localJSONArray1.length(); i++) {
                    CommonAutoSuggestActivity.Country localCountry = this.activity.new Country();
                    JSONArray localJSONArray2 = localJSONArray1.optJSONArray(i);
                    JSONObject localJSONObject1 = (localJSONArray2 != null) ? localJSONArray2.optJSONObject(0) : null;
                    // The country name comes from the first element, so an inner array whose first
                    // element is not an object is skipped as a whole.
                    if (localJSONObject1 == null) {
                        continue;
                    }
                    localCountry.countryName = localJSONObject1.optString("country");
                    ArrayList<GlobalAreaModel> localAreaList = new ArrayList<>();
                    if ((localJSONArray2 != null) && (localJSONArray2.length() > 0)) {
                        for (int j = 0; j < localJSONArray2.length(); j++) {
                            try {
                                GlobalAreaModel localGlobalAreaModel = new GlobalAreaModel();
                                // A non-object element makes optJSONObject return null. The
                                // resulting exception is caught per element, so only that area is
                                // dropped.
                                JSONObject localJSONObject2 = localJSONArray2.optJSONObject(j);
                                localGlobalAreaModel.value = localJSONObject2.optString("value");
                                localGlobalAreaModel.area = localJSONObject2.optString("area");
                                localGlobalAreaModel.oval = localJSONObject2.optString("oval");
                                localGlobalAreaModel.city = localJSONObject2.optString("city");
                                localGlobalAreaModel.state = localJSONObject2.optString("state");
                                localGlobalAreaModel.country = localJSONObject2.optString("country");
                                localGlobalAreaModel.latitude = localJSONObject2.optString("lat");
                                localGlobalAreaModel.longitude = localJSONObject2.optString("long");
                                localGlobalAreaModel.type = localJSONObject2.optString("type");
                                localGlobalAreaModel.mobiCode = localJSONObject2.optString("mobicode");
                                localGlobalAreaModel.isdCode = localJSONObject2.optString("isdcode");
                                localAreaList.add(localGlobalAreaModel);
                                localCountry.areaList = localAreaList;
                            } catch (Exception localException1) {
                                localException1.printStackTrace();
                            }
                        }
                    }
                    this.activity.countryList.add(localCountry);
                }
            }
            try {
                if ((this.activity.countryList != null) && (!this.activity.countryList.isEmpty())) {
                    // A list view with no adapter means this is the first load, so the adapter is
                    // created here and attached on the UI thread.
                    if (this.activity.countryListView.getAdapter() == null) {
                        this.activity.globalAreaAdapter = new GlobalAreaAdapter(this.activity.countryList, this.activity, this.activity.countryListView, this.activity);
                        this.activity.runOnUiThread(new CommonAutoSuggestActivity$27$1(this));
                    } else {
                        this.activity.runOnUiThread(new CommonAutoSuggestActivity$27$2(this));
                    }
                }
            } catch (Exception localException2) {
                localException2.printStackTrace();
            }
        } catch (Exception localException3) {
            localException3.printStackTrace();
        }
    }
}

/*
 * Started service that fetches footer data in the background and caches it. onStartCommand builds
 * a request map from stored city, area, owner and profile preferences and calls ResultPageApi with
 * the service as the listener; the system does not restart the service if it is killed.
 * onTabDataReceive stores the reply, the hmtb tab array and the search bar flag, then opens the
 * clinic, owner or default home through VectorApp. Both callbacks end by stopping the service.
 */
package com.velrevan.search.homepage;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotKeyDataSetService extends Service implements BaseDataObjectListener {


    @Override
    public int onStartCommand(Intent intent, int flag, int start) {

        boolean isAR2EnableForDevice = false;
        try {
            SensorManager mSensorManager = (SensorManager) getBaseContext().getSystemService(SENSOR_SERVICE);
            Sensor mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            isAR2EnableForDevice = mAccelerometer != null;
        } catch (Exception ex) {
        }
        try {

            // Keys keep insertion order, and a later put of an existing key replaces its value in
            // place.
            LinkedHashMap<String, String> rqobj = new LinkedHashMap<String, String>();
            if(isAR2EnableForDevice) {
                rqobj.put("ar", "2");
            }

            try {
                rqobj.put("detectedcity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
                // usercity falls back to the detected city when the stored user city is blank, and
                // userarea does the same with the detected area.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", "").trim().length() > 0)
                    rqobj.put("usercity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
                else
                    rqobj.put("usercity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));

                rqobj.put("detectedarea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", ""));
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "").trim().length() > 0)
                    rqobj.put("userarea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", ""));
                else
                    rqobj.put("userarea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", ""));
            } catch (Exception ignore) {
            }


            // A failure in this block, such as owner ID text that is not a JSON array, only drops
            // owner; the request still goes out.
            try {
                if (VectorApp.getInstance().hasGyroscope) {
                    rqobj.put("ar", "2");
                }

                boolean isOfferDocId = false;

                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0) {

                    JSONArray ownerInfoDocIDJA = null;
                    ownerInfoDocIDJA = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                    // owner=1 is sent only when the stored array has at least one element, e.g.
                    // "[]" sends no owner.
                    if (ownerInfoDocIDJA.length() > 0)
                        isOfferDocId = true;
                }

                if (isOfferDocId) {
                    rqobj.put("owner", "1");
                }
            } catch (Exception ign) {
            }


            try {
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "profile_params", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "profile_params", "").length() > 0) {
                    String profile_params = PrefUtil.getStringDefault(VectorApp.getInstance(), "profile_params", "");
                    // Split on & and then on =; only pairs with exactly one key and a non-empty
                    // value are added, so "a=1&b&c=" adds only a=1, and these keys may overwrite
                    // the location keys.
                    String[] proparr = profile_params.split("&");
                    for (int i = 0; i < proparr.length; i++) {
                        String par2 = proparr[i];
                        String[] parakeyval = par2.split("=");
                        if (parakeyval != null && parakeyval.length == 2)
                            rqobj.put(parakeyval[0], parakeyval[1]);
                    }
                }
            } catch (Exception ign) {
            }
            // This service is passed as the listener for the reply.
            ResultPageApi.getInstance().fetchFooterData(rqobj, this);


        } catch (Exception e) {
        }


        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed unless a new start request arrives.
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onTabDataReceive(BaseClass dataObject) {


        try {
            // Any failure here, including a cast error, skips all caching and navigation, but
            // stopSelf below still runs.
            HomeData homearray = (HomeData) dataObject.get();
            Gson mapper = new Gson();
            String response = mapper.toJson(homearray);

            // The raw reply is saved before parsing, so it survives a JSON parse error.
            PrefUtil.putString2(VectorApp.getInstance(), "footer_data", response);
            try {
                JSONObject jo = new JSONObject(response);
                if (jo.optJSONArray("hmtb") != null && jo.optJSONArray("hmtb").length() > 0) {
                    PrefUtil.putString2(VectorApp.getInstance(), "home_page_tab_array_data", jo.optJSONArray("hmtb").toString());
                }
            } catch (Exception e) {
            }
            try {


                if (VectorApp.getInstance() != null) {
                    try {
                        // Home is chosen in this order: my_clinic equal to "1" opens the clinic
                        // home, then a non-blank ownerInfoDocID opens the owner home, and
                        // otherwise the default home opens; e.g. my_clinic "0" with owner IDs set
                        // opens the owner home.
                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "my_clinic", "").trim().length() > 0 && ("1").equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "my_clinic", ""))) {
                            VectorApp.getInstance().openClinicHome();
                        } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").trim().length() > 0) {
                            VectorApp.getInstance().openOwnerHome();
                        } else {
                            VectorApp.getInstance().openDefaultHome();
                        }

                        // Only "1" (case-insensitive) stores detailsearchdesign=1; other values
                        // store 0, and a null leaves the preference unchanged.
                        if (homearray != null && homearray.getSearchBarDesign() != null) {
                            String searchBarDesign = homearray.getSearchBarDesign();
                            if (searchBarDesign.equalsIgnoreCase("1")) {
                                AppLogger2.logMessage("footer data searchID=>" + homearray.getSearchBarDesign());
                                PrefUtil.putString2(VectorApp.getInstance(), "detailsearchdesign", "1");
                            } else {
                                PrefUtil.putString2(VectorApp.getInstance(), "detailsearchdesign", "0");
                            }
                        }
                    } catch (Exception ignored) {
                        // An exception anywhere above, including in the search bar step, falls
                        // back to opening the default home.
                        VectorApp.getInstance().openDefaultHome();
                    }
                }
            } catch (Exception e) {
            }


        } catch (Exception e) {

        }
        // The service stops after every reply, whatever happened above.
        stopSelf();


    }

    @Override
    public void onTabDataFail() {
        // A failed fetch also stops the service, with nothing cached.
        stopSelf();


    }

}

/*
 * Resolves a device position into a city, area, state and pincode and spreads the result across
 * preferences, VectorApp and the calling screen. The shared instance from getInstance builds a
 * LocationRequest and a settings request, checks the device location settings, and fetches the
 * last known fix or the next fresh one. SettingsCheckListener and its helper classes carry that
 * fix on to the static fetchDetectedCity. The static fetch methods send coordinates through a
 * client made by createHttpClient to CityApi, write the response into PrefUtil keys and VectorApp,
 * and finish with ActionListener.onSubmit or onCancel; fetchDetectedCountry is the
 * fallback that sends no coordinates. Every completion path nulls locationRequest and
 * locationClient, so each flow must rebuild them before use.
 */
package com.velrevan.search.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.activity.SuggestionSearchActivity;
import com.velrevan.search.filters.TaxiSearchScreen;
import com.velrevan.search.fragments.CityApi;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.filter.CitySearchDialog;
import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.velrevan.search.network.NetworkReceiver;
import com.velrevan.search.ondemandservice.OnDemandLocationDialog;
import com.velrevan.search.ondemandservice.SelectPincodeOds;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.webview.PrefUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONObject;

public class LocationHelper {
    /**
     * Created lazily by getInstance and never reset, so the fields below are shared by every
     * caller for as long as the class stays loaded.
     */
    private static LocationHelper instance;
    /**
     * Built by buildSettingsRequest around the current locationRequest; the completion paths that
     * null the other two fields never clear it.
     */
    private LocationSettingsRequest settingsRequest;
    /**
     * Package-private so the listener classes in this package can clear it after a flow ends;
     * every entry flow rebuilds it before use.
     */
    LocationRequest locationRequest;
    /**
     * Settings client used by resolveLocationSettings and fetchLastKnownLocation; it is cleared
     * together with locationRequest.
     */
    SettingsClient locationClient;

    /**
     * Private so that all callers share the instance from getInstance.
     */
    private LocationHelper() {
    }

    /**
     * Must run after buildLocationRequest, because it wraps whichever request is current at that
     * moment.
     */
    private void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    /**
     * Creates a fresh request on each call. The priority always ends as balanced power accuracy:
     * the wifi, other, null-network-type and exception branches all set the same value.
     */
    private void buildLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setFastestInterval(500);
        try {
            if (NetworkReceiver.networkType != null) {
                if (NetworkReceiver.networkType.equalsIgnoreCase("wifi")) {
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                } else {
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                }
            } else {
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            }
        } catch (Exception e) {
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
        locationRequest.setInterval(1000);
    }

    /**
     * Lazy and without locking: the first call creates the instance and later calls return it.
     * Because its fields are shared, starting a second flow before the first ends replaces the
     * first flow's request and client.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Looks up the place for location and reports it through actionListener. The lookup is
     * asynchronous: this method returns at once and the answer arrives in onResponse or onFailure.
     * A SuggestionSearchActivity caller gets only the coordinates and the listener call. Any other
     * caller has the answer written to preferences and VectorApp first, and its listener runs only
     * after all those writes.
     */
    public static void fetchDetectedCity(Activity activity, Location location, ActionListener actionListener) {
        // The network check comes first; without a connection nothing is stored and the listener
        // is cancelled.
        if (AppSessionUtils.isNetworkAvailable(activity)) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).isFeedLoaded();
            }

            // HomeActivity starts its feed load here when it is not yet loaded, before the city
            // lookup begins and regardless of how the lookup ends.
            if (activity instanceof HomeActivity) {
                if (!((HomeActivity) activity).isFeedLoaded()) {
                    ((HomeActivity) activity).loadFeed();
                }
            }

            // location must be non-null, because its coordinates are read with no check. The
            // device fix is stored before the request is built, so VectorApp holds it even when
            // the lookup later fails.
            VectorApp.getInstance().setLatitude2(location.getLatitude());
            VectorApp.getInstance().setMinLatitude(location.getLongitude());

            // The query coordinates are read back out of VectorApp through getCurrentLatitude and
            // getCurrentLongitude, not taken straight from location, so they are whatever those
            // getters return after the writes above.
            String latitude = String.valueOf(VectorApp.getInstance().getCurrentLatitude());
            String longitude = String.valueOf(VectorApp.getInstance().getCurrentLongitude());

            // A new builder and HTTP client are made on every call. Nothing is cached between
            // lookups, and each client carries requestInterceptor from createHttpClient.
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://t.service.example/");
            builder.addConverterFactory(new JsonObjectConverterFactory());
            builder.client(createHttpClient());

            Retrofit retrofit = builder.build();
            CityApi apiService = retrofit.create(CityApi.class);
            // Coordinates are sent as the decimal strings made by String.valueOf; for example,
            // 19.076 is sent as "19.076".
            Call<JSONObject> call = apiService.fetchCityByJadoo(latitude, longitude, 1);

            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    // A null body, as on an error status, is handled like a transport failure.
                    JSONObject jsonResult = response.body();
                    if (jsonResult == null) {
                        onFailure(call, null);
                        return;
                    }
                    if (jsonResult != null) {
                        // Suggestion search takes only the server coordinates and the listener
                        // call; none of the preference keys below are written for it.
                        if (activity != null && activity instanceof SuggestionSearchActivity) {
                            String city = jsonResult.optString("city");
                            String area = jsonResult.optString("area", "");
                            String showarea = jsonResult.optString("coun");
                            String state = jsonResult.optString("state");
                            String lattitude = jsonResult.optString("xlat");
                            String longitude = jsonResult.optString("xlon");
                            String pincode = jsonResult.optString("pincode");
                            String dataCity = jsonResult.optString("data_city");

                            // When present, the server's xlat and xlon replace the device fix stored
                            // earlier, so later requests carry the resolved point.
                            applyServerCoordinates(lattitude, longitude);
                            actionListener.onSubmit(city, area, state, dataCity, pincode);
                        } else {
                            // Every caller that is not a suggestion search reaches this branch,
                            // and the PrefUtil writes below use that activity as their context.
                            String city = jsonResult.optString("city");
                            String showarea = jsonResult.optString("coun");
                            String dataCity = jsonResult.optString("data_city");
                            String pincode = jsonResult.optString("pincode");
                            // optString returns an empty string for a missing key, so a response
                            // without city still overwrites jd_detected_city, with an empty value.
                            PrefUtil.putString2(activity, "jd_detected_city", city);

                            if (jsonResult.optString("coun", "").trim().length() > 0) {
                                PrefUtil.putString2(activity, "jd_detected_country", jsonResult.optString("coun").trim().toLowerCase(Locale.getDefault()));
                            }

                            String area = jsonResult.optString("area", "");
                            // Area is written even when empty, so a response without area replaces
                            // the previous value with an empty string.
                            PrefUtil.putString2(activity, "jd_detected_area", area);

                            if (jsonResult.optString("coun", "").trim().length() > 0) {
                                PrefUtil.putString2(activity, "jd_running_country", jsonResult.optString("coun").trim().toLowerCase(Locale.getDefault()));
                            }

                            String shownRunningArea = jsonResult.optString("coun");
                            String state = jsonResult.optString("state", "");
                            String lattitude = jsonResult.optString("xlat");
                            String longitude = jsonResult.optString("xlon");

                            // running_state is written even when state is empty, unlike
                            // fetchDetectedCountry, which keeps the old value in that case.
                            PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);

                            // setSearchQuery receives area, setCurrentCity gets city,
                            // setPendingTitle gets the coun value and setCurrentUrl gets state.
                            // The same pairing is repeated in the other two fetch methods, so keep
                            // them in step when editing.
                            VectorApp.getInstance().setSearchQuery(area);
                            VectorApp.getInstance().setCurrentCity(city);
                            VectorApp.getInstance().setPendingTitle(shownRunningArea);
                            VectorApp.getInstance().setCurrentUrl(state);
                            applyServerCoordinates(lattitude, longitude);

                            // For HomeActivity, jd_user_pincode is kept only when the stored JSON
                            // parses and both its pincode and the detected one are non-blank and
                            // equal. In every other case it is replaced with a record of city,
                            // area, pincode, xlat, xlon and an empty oval. For example, a stored
                            // 400001 with a detected 400001 keeps the stored record; a detected
                            // 400050, a blank detected pincode or an unreadable stored string all
                            // replace it.
                            if (activity != null && activity instanceof HomeActivity) {
                                try {
                                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                                        try {
                                            JSONObject jComp = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                                            // The empty block is the keep case; the condition
                                            // requires non-blank values, so two blank pincodes
                                            // never count as a match.
                                            if (jsonResult.optString("pincode", "").trim().length() > 0 && jComp.optString("pincode", "").trim().length() > 0 && jsonResult.optString("pincode", "").equals(jComp.optString("pincode", ""))) {

                                            } else {
                                                JSONObject jj = new JSONObject();
                                                jj.put("city", city);
                                                jj.put("area", area);
                                                jj.put("pincode", jsonResult.optString("pincode"));
                                                jj.put("xlat", jsonResult.optString("xlat"));
                                                jj.put("xlon", jsonResult.optString("xlon"));
                                                jj.put("oval", "");

                                                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                            }
                                        } catch (Exception s) {
                                            JSONObject jj = new JSONObject();
                                            jj.put("city", city);
                                            jj.put("area", area);
                                            jj.put("pincode", jsonResult.optString("pincode"));
                                            jj.put("xlat", jsonResult.optString("xlat"));
                                            jj.put("xlon", jsonResult.optString("xlon"));
                                            jj.put("oval", "");

                                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                        }
                                    } else {
                                        JSONObject jj = new JSONObject();
                                        jj.put("city", city);
                                        jj.put("area", area);
                                        jj.put("pincode", jsonResult.optString("pincode"));
                                        jj.put("xlat", jsonResult.optString("xlat"));
                                        jj.put("xlon", jsonResult.optString("xlon"));
                                        jj.put("oval", "");

                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                    }
                                } catch (Exception s) {
                                }
                            } else if (activity != null && activity instanceof AutoSuggest) {
                                // AutoSuggest writes the record only when isSearchAllowed is true.
                                // It does no comparison with the stored value, and it also copies
                                // the record into jd_user_selected_previous_pincode.
                                try {
                                    if (((AutoSuggest) activity).isSearchAllowed()) {
                                        JSONObject jj = new JSONObject();
                                        jj.put("city", city);
                                        jj.put("area", area);
                                        jj.put("pincode", jsonResult.optString("pincode"));
                                        jj.put("xlat", jsonResult.optString("xlat"));
                                        jj.put("xlon", jsonResult.optString("xlon"));
                                        jj.put("oval", "");

                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", jj.toString());
                                    }
                                } catch (Exception s) {
                                }
                            }

                            // The on-demand address in jd_user_address_ods is left alone entirely
                            // once jd_user_selected_done_ods is true.
                            if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "jd_user_selected_done_ods", false)) {
                                if (activity != null && activity instanceof HomeActivity) {
                                    try {
                                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_address_ods", "").trim().length() > 0) {
                                            try {
                                                JSONObject jComp = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_address_ods", ""));
                                                // When the stored address has the same non-blank
                                                // pincode, it is rewritten only if its data_city is
                                                // blank, which fills that field in. With any other
                                                // pincode, both sub-branches write the same full
                                                // record, so the stored address is always replaced.
                                                // This record adds data_city to the fields used for
                                                // jd_user_pincode.
                                                if (jsonResult.optString("pincode", "").trim().length() > 0 && jComp.optString("pincode", "").trim().length() > 0 && jsonResult.optString("pincode", "").equals(jComp.optString("pincode", ""))) {
                                                    if (jComp.optString("data_city", "").trim().length() == 0) {
                                                        JSONObject jj = new JSONObject();
                                                        jj.put("city", city);
                                                        jj.put("data_city", dataCity);
                                                        jj.put("area", area);
                                                        jj.put("pincode", jsonResult.optString("pincode"));
                                                        jj.put("xlat", jsonResult.optString("xlat"));
                                                        jj.put("xlon", jsonResult.optString("xlon"));
                                                        jj.put("oval", "");

                                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                                    }
                                                } else {
                                                    if (jComp.optString("data_city", "").trim().length() == 0) {
                                                        JSONObject jj = new JSONObject();
                                                        jj.put("city", city);
                                                        jj.put("data_city", dataCity);
                                                        jj.put("area", area);
                                                        jj.put("pincode", jsonResult.optString("pincode"));
                                                        jj.put("xlat", jsonResult.optString("xlat"));
                                                        jj.put("xlon", jsonResult.optString("xlon"));
                                                        jj.put("oval", "");

                                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                                    } else {
                                                        JSONObject jj = new JSONObject();
                                                        jj.put("city", city);
                                                        jj.put("data_city", dataCity);
                                                        jj.put("area", area);
                                                        jj.put("pincode", jsonResult.optString("pincode"));
                                                        jj.put("xlat", jsonResult.optString("xlat"));
                                                        jj.put("xlon", jsonResult.optString("xlon"));
                                                        jj.put("oval", "");

                                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                                    }
                                                }
                                            } catch (Exception s) {
                                                // An unparsable stored address is replaced outright,
                                                // just like a missing one.
                                                JSONObject jj = new JSONObject();
                                                jj.put("city", city);
                                                jj.put("data_city", dataCity);
                                                jj.put("area", area);
                                                jj.put("pincode", jsonResult.optString("pincode"));
                                                jj.put("xlat", jsonResult.optString("xlat"));
                                                jj.put("xlon", jsonResult.optString("xlon"));
                                                jj.put("oval", "");

                                                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                            }
                                        } else {
                                            JSONObject jj = new JSONObject();
                                            jj.put("city", city);
                                            jj.put("data_city", dataCity);
                                            jj.put("area", area);
                                            jj.put("pincode", jsonResult.optString("pincode"));
                                            jj.put("xlat", jsonResult.optString("xlat"));
                                            jj.put("xlon", jsonResult.optString("xlon"));
                                            jj.put("oval", "");

                                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                        }
                                    } catch (Exception s) {
                                    }
                                } else if (activity != null && activity instanceof AutoSuggest) {
                                    // AutoSuggest again depends on isSearchAllowed and mirrors the
                                    // record into jd_user_selected_previous_pincode_ods.
                                    try {
                                        if (((AutoSuggest) activity).isSearchAllowed()) {
                                            JSONObject jj = new JSONObject();
                                            jj.put("city", city);
                                            jj.put("data_city", dataCity);
                                            jj.put("area", area);
                                            jj.put("pincode", jsonResult.optString("pincode"));
                                            jj.put("xlat", jsonResult.optString("xlat"));
                                            jj.put("xlon", jsonResult.optString("xlon"));
                                            jj.put("oval", "");

                                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode_ods", jj.toString());
                                        }
                                    } catch (Exception s) {
                                    }
                                }
                            }

                            // setCurrentLocation receives the device fix passed into this method,
                            // not the server coordinates stored above.
                            try {
                                if (activity instanceof AutoSuggest) {
                                    ((AutoSuggest) activity).setCurrentLocation(location);
                                }
                            } catch (Exception e) {
                                // do nothing
                            }

                            // The jd_user_mp_* keys are refreshed only when a listener exists, the
                            // caller is HomeActivity or AutoSuggest, and the detected city equals
                            // jd_user_city ignoring case. For example, Pune matches a stored pune,
                            // but a stored empty value never matches a non-empty city.
                            if (actionListener != null && (activity != null && (activity instanceof HomeActivity || activity instanceof AutoSuggest)) && city != null && city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""))) {
                                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_pincode", jsonResult.optString("pincode"));
                                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_lat", jsonResult.optString("xlat"));
                                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_lon", jsonResult.optString("xlon"));
                            }
                            // Without a listener, SelectPincodeOds is not told either, and
                            // JD_CITY_AREA_DETECED_SELECTED keeps its old value.
                            if (actionListener != null) {
                                if (activity != null) {
                                    if (activity instanceof SelectPincodeOds) {
                                        ((SelectPincodeOds) activity).onOdsAddressDetected(location, city, area, state, dataCity, pincode);
                                    }
                                }
                                actionListener.onSubmit(city, area, state, dataCity, pincode);
                                // The flag is reset only after the listener returns, so anything
                                // the listener reads still sees the previous value.
                                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 0);
                            }
                            // The AutoSuggest dialog is dismissed last, after all preference
                            // writes and listener calls.
                            try {
                                if (activity != null && activity instanceof AutoSuggest)
                                    ((AutoSuggest) activity).dismissDialog();
                            } catch (Exception e) {
                                //do nothing
                            }

                        }
                    }
                }

                // On a transport failure the listener is cancelled, the AutoSuggest dialog is
                // dismissed, and AutoSuggest still receives the raw device fix through
                // onLocationFetched. Each call sits in its own try block, so an exception in one
                // does not stop the next.
                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    if (actionListener != null) {
                        actionListener.onCancel();
                    }
                    try {
                        if (activity != null && activity instanceof AutoSuggest)
                            ((AutoSuggest) activity).dismissDialog();
                    } catch (Exception e) {
                        //do nothing
                    }
                    try {
                        if (activity instanceof AutoSuggest)
                            ((AutoSuggest) activity).onLocationFetched(location);
                    } catch (Exception e) {
                        //do nothing
                    }
                }
            });
        } else {
            // Offline, the listener is cancelled and the dialog dismissed, but unlike onFailure,
            // AutoSuggest is not handed the location.
            if (actionListener != null) {
                actionListener.onCancel();
            }
            try {
                if (activity != null && activity instanceof AutoSuggest)
                    ((AutoSuggest) activity).dismissDialog();
            } catch (Exception e) {
                //do nothing
            }
        }
    }


    /**
     * Same lookup as fetchDetectedCity, with a fragment and requestCode added. On the
     * non-suggestion path it leaves the on-demand address and the jd_user_mp_* keys untouched, and
     * its AutoSuggest pincode record carries no coordinates. It also notifies
     * OnDemandLocationDialog, closes progress UI on several fragment types, and lets a matching
     * requestCode refresh HomeActivity. Failure and offline handling match fetchDetectedCity.
     */
    public static void fetchDetectedCityForFragment(Activity activity, Fragment fragment, Location location, ActionListener actionListener, int requestCode) {
        if (AppSessionUtils.isNetworkAvailable(activity)) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).isFeedLoaded();
            }

            if (activity instanceof HomeActivity) {
                if (!((HomeActivity) activity).isFeedLoaded()) {
                    ((HomeActivity) activity).loadFeed();
                }
            }

            // location must be non-null; its coordinates are read unconditionally before any
            // request is made.
            VectorApp.getInstance().setLatitude2(location.getLatitude());
            VectorApp.getInstance().setMinLatitude(location.getLongitude());

            String latitude = String.valueOf(VectorApp.getInstance().getCurrentLatitude());
            String longitude = String.valueOf(VectorApp.getInstance().getCurrentLongitude());

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://t.service.example/");
            builder.addConverterFactory(new JsonObjectConverterFactory());
            builder.client(createHttpClient());

            Retrofit retrofit = builder.build();
            CityApi apiService = retrofit.create(CityApi.class);
            Call<JSONObject> call = apiService.fetchCityByJadoo(latitude, longitude, 1);

            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    JSONObject jsonResult = response.body();
                    if (jsonResult == null) {
                        onFailure(call, null);
                        return;
                    }
                    if (jsonResult != null) {
                        // Suggestion search is handled exactly as in fetchDetectedCity:
                        // coordinates and the listener call only.
                        if (activity != null && activity instanceof SuggestionSearchActivity) {
                            String city = jsonResult.optString("city");
                            String area = jsonResult.optString("area", "");
                            String showarea = jsonResult.optString("coun");
                            String state = jsonResult.optString("state");
                            String lattitude = jsonResult.optString("xlat");
                            String longitude = jsonResult.optString("xlon");
                            String pincode = jsonResult.optString("pincode");
                            String dataCity = jsonResult.optString("data_city");

                            applyServerCoordinates(lattitude, longitude);

                            actionListener.onSubmit(city, area, state, dataCity, pincode);
                        } else {
                            // The remaining callers get the same detected and running keys as in
                            // fetchDetectedCity, including an empty jd_detected_city when city is
                            // missing.
                            String city = jsonResult.optString("city");
                            String showarea = jsonResult.optString("coun");

                            PrefUtil.putString2(activity, "jd_detected_city", city);

                            if (jsonResult.optString("coun", "").trim().length() > 0) {
                                PrefUtil.putString2(activity, "jd_detected_country", jsonResult.optString("coun").trim().toLowerCase(Locale.getDefault()));
                            }

                            String area = jsonResult.optString("area", "");
                            PrefUtil.putString2(activity, "jd_detected_area", area);

                            if (jsonResult.optString("coun", "").trim().length() > 0) {
                                PrefUtil.putString2(activity, "jd_running_country", jsonResult.optString("coun").trim().toLowerCase(Locale.getDefault()));
                            }

                            String shownRunningArea = jsonResult.optString("coun");
                            String state = jsonResult.optString("state", "");
                            String lattitude = jsonResult.optString("xlat");
                            String longitude = jsonResult.optString("xlon");
                            String pincode = jsonResult.optString("pincode");
                            String dataCity = jsonResult.optString("data_city");

                            // As in fetchDetectedCity, running_state is overwritten even when
                            // state is empty.
                            PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);

                            VectorApp.getInstance().setSearchQuery(area);
                            VectorApp.getInstance().setCurrentCity(city);
                            VectorApp.getInstance().setPendingTitle(shownRunningArea);
                            VectorApp.getInstance().setCurrentUrl(state);

                            applyServerCoordinates(lattitude, longitude);
                            // jd_user_pincode follows the same keep-or-replace rule as in
                            // fetchDetectedCity: it is kept only on an equal, non-blank pincode
                            // match.
                            if (activity != null && activity instanceof HomeActivity) {
                                try {
                                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                                        try {
                                            JSONObject jComp = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                                            if (jsonResult.optString("pincode", "").trim().length() > 0 && jComp.optString("pincode", "").trim().length() > 0 && jsonResult.optString("pincode", "").equals(jComp.optString("pincode", ""))) {

                                            } else {
                                                JSONObject jj = new JSONObject();
                                                jj.put("city", city);
                                                jj.put("area", area);
                                                jj.put("pincode", jsonResult.optString("pincode"));
                                                jj.put("xlat", jsonResult.optString("xlat"));
                                                jj.put("xlon", jsonResult.optString("xlon"));
                                                jj.put("oval", "");

                                                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                            }
                                        } catch (Exception s) {
                                            JSONObject jj = new JSONObject();
                                            jj.put("city", city);
                                            jj.put("area", area);
                                            jj.put("pincode", jsonResult.optString("pincode"));
                                            jj.put("xlat", jsonResult.optString("xlat"));
                                            jj.put("xlon", jsonResult.optString("xlon"));
                                            jj.put("oval", "");

                                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                        }
                                    } else {
                                        JSONObject jj = new JSONObject();
                                        jj.put("city", city);
                                        jj.put("area", area);
                                        jj.put("pincode", jsonResult.optString("pincode"));
                                        jj.put("xlat", jsonResult.optString("xlat"));
                                        jj.put("xlon", jsonResult.optString("xlon"));
                                        jj.put("oval", "");

                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                    }
                                } catch (Exception s) {
                                }
                            } else if (activity != null && activity instanceof AutoSuggest) {
                                // AutoSuggest receives the device fix first, whether or not
                                // isSearchAllowed is true.
                                try {
                                    ((AutoSuggest) activity).setCurrentLocation(location);
                                } catch (Exception e) {
                                }
                                try {
                                    if (((AutoSuggest) activity).isSearchAllowed()) {
                                        // This record carries no xlat or xlon, unlike every other
                                        // writer of jd_user_pincode here, so readers of that key
                                        // must cope with missing coordinates.
                                        JSONObject jj = new JSONObject();
                                        jj.put("city", city);
                                        jj.put("area", area);
                                        jj.put("pincode", jsonResult.optString("pincode"));
                                        jj.put("oval", "");

                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", jj.toString());
                                    }
                                } catch (Exception s) {
                                }
                            }


                            // OnDemandLocationDialog is notified even when actionListener is null,
                            // and it receives the device fix rather than the server coordinates.
                            if (fragment != null) {
                                if (fragment instanceof OnDemandLocationDialog) {
                                    ((OnDemandLocationDialog) fragment).onLocationReceived(location, city, area, state, dataCity, pincode);
                                }
                            }
                            if (actionListener != null) {
                                actionListener.onSubmit(city, area, state, dataCity, pincode);
                                // Reset to 0 only when a listener exists.
                                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 0);
                            }
                            try {
                                if (activity != null && activity instanceof AutoSuggest)
                                    ((AutoSuggest) activity).dismissDialog();
                            } catch (Exception e) {
                            }

                            // Each fragment type's progress UI is closed in its own try block, so
                            // an exception in one does not skip the others.
                            try {
                                if (fragment != null && fragment instanceof ResultPageFragment)
                                    ((ResultPageFragment) fragment).dismissProgressDialog();
                            } catch (Exception e) {
                                // do nothing
                            }

                            try {
                                if (fragment != null && fragment instanceof CitySearchDialog)
                                    ((CitySearchDialog) fragment).dismissProgress();
                            } catch (Exception e) {
                                // do nothing
                            }

                            try {
                                if (fragment != null && fragment instanceof ResultFilterFragment)
                                    ((ResultFilterFragment) fragment).dismissDialog();
                            } catch (Exception e) {
                                // do nothing
                            }

                            // HomeActivity refreshes only for
                            // ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, and only after
                            // every preference and VectorApp write above, so setLocationTitle
                            // and applyDetectedLocation run after the updated state is in place.
                            if (requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE && activity != null && activity instanceof HomeActivity) {
                                ((HomeActivity) activity).setLocationTitle();
                                ((HomeActivity) activity).applyDetectedLocation();
                            }

                        }
                    }
                }

                // Failure handling matches fetchDetectedCity: cancel, dismiss the AutoSuggest
                // dialog, then hand AutoSuggest the raw fix.
                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    if (actionListener != null) {
                        actionListener.onCancel();
                    }
                    try {
                        if (activity != null && activity instanceof AutoSuggest)
                            ((AutoSuggest) activity).dismissDialog();
                    } catch (Exception e) {
                        //do nothing
                    }

                    try {
                        if (activity != null && activity instanceof AutoSuggest)
                            ((AutoSuggest) activity).onLocationFetched(location);
                    } catch (Exception e) {
                        //do nothing
                    }
                }
            });
        } else {
            // Offline path: the listener is cancelled and the dialog dismissed, and nothing is
            // stored.
            if (actionListener != null) {
                actionListener.onCancel();
            }
            try {
                if (activity != null && activity instanceof AutoSuggest)
                    ((AutoSuggest) activity).dismissDialog();
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    /**
     * Resolves a place without any device coordinates, applies it like fetchDetectedCity and then
     * calls onSubmit. It runs only when online and when jd_running_country equals
     * jd_detected_country ignoring case; otherwise it cancels at once. For example, running "in"
     * with detected "ae" cancels, while "IN" with "in" proceeds. LocationFailureListener uses it
     * as the fallback when no device fix can be read.
     */
    public static void fetchDetectedCountry(Activity activity, ActionListener actionListener) {
        if (AppSessionUtils.isNetworkAvailable(activity)) {
            if (!PrefUtil.getString2(activity, "jd_running_country").equalsIgnoreCase(PrefUtil.getString2(activity, "jd_detected_country"))) {
                if (actionListener != null) {
                    actionListener.onCancel();
                }
                return;
            }
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://t.service.example/");
            builder.addConverterFactory(new JsonObjectConverterFactory());
            builder.client(createHttpClient());

            Retrofit retrofit = builder.build();
            CityApi apiService = retrofit.create(CityApi.class);
            // Both coordinate arguments are empty strings, so the answer cannot depend on the
            // device position. The third argument is the string "1" here, where fetchCityByJadoo
            // takes an int.
            Call<JSONObject> call = apiService.fetchCityByIpDetect("", "", "1");

            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    JSONObject jsonResult = response.body();
                    if (jsonResult == null) {
                        onFailure(call, null);
                        return;
                    }
                    if (jsonResult != null) {
                        String city = jsonResult.optString("city");
                        String showarea = jsonResult.optString("coun");
                        String area = jsonResult.optString("area", "");

                        // The detected and running country keys are written exactly as in
                        // fetchDetectedCity, which keeps the two equal for the guard at the top of
                        // this method.
                        PrefUtil.putString2(activity, "jd_detected_city", city);
                        if (jsonResult.optString("coun", "").trim().length() > 0) {
                            PrefUtil.putString2(activity, "jd_detected_country", jsonResult.optString("coun").trim().toLowerCase(Locale.getDefault()));
                        }
                        PrefUtil.putString2(activity, "jd_detected_area", area);

                        if (jsonResult.optString("coun", "").trim().length() > 0) {
                            PrefUtil.putString2(activity, "jd_running_country", jsonResult.optString("coun").trim().toLowerCase(Locale.getDefault()));
                        }

                        String shownRunningArea = jsonResult.optString("coun");
                        String state = jsonResult.optString("state", "");
                        // state is stored only when non-blank, so an empty response keeps the
                        // previous running_state; the VectorApp setter below still receives the
                        // empty value.
                        if (state.trim().length() > 0) {
                            PrefUtil.putString2(activity, "running_state", state);
                        }
                        String lattitude = jsonResult.optString("xlat");
                        String longitude = jsonResult.optString("xlon");
                        String pincode = jsonResult.optString("pincode");
                        String dataCity = jsonResult.optString("data_city");

                        // Same mapping of response fields onto VectorApp setters as
                        // fetchDetectedCity.
                        VectorApp.getInstance().setSearchQuery(area);
                        VectorApp.getInstance().setCurrentCity(city);
                        VectorApp.getInstance().setPendingTitle(shownRunningArea);
                        VectorApp.getInstance().setCurrentUrl(state);

                        // jd_user_pincode follows the same keep-or-replace rules as
                        // fetchDetectedCity. When jd_user_selected_done_ods is false,
                        // jd_user_address_ods does too.
                        if (activity != null && activity instanceof HomeActivity) {
                            try {
                                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                                    try {
                                        JSONObject jComp = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                                        if (jsonResult.optString("pincode", "").trim().length() > 0 && jComp.optString("pincode", "").trim().length() > 0 && jsonResult.optString("pincode", "").equals(jComp.optString("pincode", ""))) {

                                        } else {
                                            JSONObject jj = new JSONObject();
                                            jj.put("city", city);
                                            jj.put("area", area);
                                            jj.put("pincode", jsonResult.optString("pincode"));
                                            jj.put("xlat", jsonResult.optString("xlat"));
                                            jj.put("xlon", jsonResult.optString("xlon"));
                                            jj.put("oval", "");

                                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                        }
                                    } catch (Exception s) {
                                        JSONObject jj = new JSONObject();
                                        jj.put("city", city);
                                        jj.put("area", area);
                                        jj.put("pincode", jsonResult.optString("pincode"));
                                        jj.put("xlat", jsonResult.optString("xlat"));
                                        jj.put("xlon", jsonResult.optString("xlon"));
                                        jj.put("oval", "");

                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                    }
                                } else {
                                    JSONObject jj = new JSONObject();
                                    jj.put("city", city);
                                    jj.put("area", area);
                                    jj.put("pincode", jsonResult.optString("pincode"));
                                    jj.put("xlat", jsonResult.optString("xlat"));
                                    jj.put("xlon", jsonResult.optString("xlon"));
                                    jj.put("oval", "");

                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                }
                            } catch (Exception s) {
                            }
                        } else if (activity != null && activity instanceof AutoSuggest) {
                            try {
                                if (((AutoSuggest) activity).isSearchAllowed()) {
                                    JSONObject jj = new JSONObject();
                                    jj.put("city", city);
                                    jj.put("area", area);
                                    jj.put("pincode", jsonResult.optString("pincode"));
                                    jj.put("xlat", jsonResult.optString("xlat"));
                                    jj.put("xlon", jsonResult.optString("xlon"));
                                    jj.put("oval", "");

                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jj.toString());
                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", jj.toString());
                                }
                            } catch (Exception s) {
                            }
                        }
                        if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "jd_user_selected_done_ods", false)) {
                            if (activity != null && activity instanceof HomeActivity) {
                                try {
                                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_address_ods", "").trim().length() > 0) {
                                        try {
                                            JSONObject jComp = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_address_ods", ""));
                                            if (jsonResult.optString("pincode", "").trim().length() > 0 && jComp.optString("pincode", "").trim().length() > 0 && jsonResult.optString("pincode", "").equals(jComp.optString("pincode", ""))) {
                                                if (jComp.optString("data_city", "").trim().length() == 0) {
                                                    JSONObject jj = new JSONObject();
                                                    jj.put("city", city);
                                                    jj.put("data_city", dataCity);
                                                    jj.put("area", area);
                                                    jj.put("pincode", jsonResult.optString("pincode"));
                                                    jj.put("xlat", jsonResult.optString("xlat"));
                                                    jj.put("xlon", jsonResult.optString("xlon"));
                                                    jj.put("oval", "");

                                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                                }
                                            } else {
                                                if (jComp.optString("data_city", "").trim().length() == 0) {
                                                    JSONObject jj = new JSONObject();
                                                    jj.put("city", city);
                                                    jj.put("data_city", dataCity);
                                                    jj.put("area", area);
                                                    jj.put("pincode", jsonResult.optString("pincode"));
                                                    jj.put("xlat", jsonResult.optString("xlat"));
                                                    jj.put("xlon", jsonResult.optString("xlon"));
                                                    jj.put("oval", "");

                                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                                } else {
                                                    JSONObject jj = new JSONObject();
                                                    jj.put("city", city);
                                                    jj.put("data_city", dataCity);
                                                    jj.put("area", area);
                                                    jj.put("pincode", jsonResult.optString("pincode"));
                                                    jj.put("xlat", jsonResult.optString("xlat"));
                                                    jj.put("xlon", jsonResult.optString("xlon"));
                                                    jj.put("oval", "");

                                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                                }
                                            }
                                        } catch (Exception s) {
                                            JSONObject jj = new JSONObject();
                                            jj.put("city", city);
                                            jj.put("data_city", dataCity);
                                            jj.put("area", area);
                                            jj.put("pincode", jsonResult.optString("pincode"));
                                            jj.put("xlat", jsonResult.optString("xlat"));
                                            jj.put("xlon", jsonResult.optString("xlon"));
                                            jj.put("oval", "");

                                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                        }
                                    } else {
                                        JSONObject jj = new JSONObject();
                                        jj.put("city", city);
                                        jj.put("data_city", dataCity);
                                        jj.put("area", area);
                                        jj.put("pincode", jsonResult.optString("pincode"));
                                        jj.put("xlat", jsonResult.optString("xlat"));
                                        jj.put("xlon", jsonResult.optString("xlon"));
                                        jj.put("oval", "");

                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                    }
                                } catch (Exception s) {
                                }
                            } else if (activity != null && activity instanceof AutoSuggest) {
                                try {
                                    if (((AutoSuggest) activity).isSearchAllowed()) {
                                        JSONObject jj = new JSONObject();
                                        jj.put("city", city);
                                        jj.put("data_city", dataCity);
                                        jj.put("area", area);
                                        jj.put("pincode", jsonResult.optString("pincode"));
                                        jj.put("xlat", jsonResult.optString("xlat"));
                                        jj.put("xlon", jsonResult.optString("xlon"));
                                        jj.put("oval", "");

                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_address_ods", jj.toString());
                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode_ods", jj.toString());
                                    }
                                } catch (Exception s) {

                                }
                            }
                        }

                        // Coordinates are applied last and only when present.
                        applyServerCoordinates(lattitude, longitude);

                        // Unlike the coordinate-based lookups, no dialogs are dismissed and no
                        // screen-specific callbacks run here.
                        if (actionListener != null) {
                            actionListener.onSubmit(city, area, state, dataCity, pincode);
                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 0);
                        }
                    }
                }

                // A failed request only cancels the listener; no preference is written.
                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    if (actionListener != null) {
                        actionListener.onCancel();
                    }
                }
            });
        } else {
            // Offline: the listener is cancelled and nothing else happens.
            if (actionListener != null) {
                actionListener.onCancel();
            }
        }
    }

    // Adds the last known position, language and auth token to every request
    /**
     * Applies the server's xlat and xlon to VectorApp when present. A blank or unparsable value
     * leaves the previous one, and each is handled on its own, so a valid xlat with a bad xlon
     * updates only the latitude.
     */
    private static void applyServerCoordinates(String lattitude, String longitude) {
        try {
            if (lattitude != null && lattitude.trim().length() > 0) {
                VectorApp.getInstance().setLatitude2(Double.parseDouble(lattitude));
            }
        } catch (Exception s) {
        }
        try {
            if (longitude != null && longitude.trim().length() > 0) {
                VectorApp.getInstance().setMinLatitude(Double.parseDouble(longitude));
            }
        } catch (Exception s) {
        }
    }

    public static Interceptor requestInterceptor = chain -> {
        // The position is rebuilt from the coordinates last stored in VectorApp rather than read
        // from a location provider, so it is only as fresh as the last storeLocation or lookup.
        // The provider string is just a label on the Location object.
        Location loc = new Location("geocode");
        loc.setLatitude(VectorApp.getInstance().getCurrentLatitude());
        loc.setLongitude(VectorApp.getInstance().getCurrentLongitude());
        e.e.a.b_2 lastKnownLocation = e.e.a.b_2.d(loc);
        Request originalRequest = chain.request();
        Request.Builder modifiedRequest = originalRequest.newBuilder();

        // The value joins three parts with #: the string form of lastKnownLocation, the current
        // epoch milliseconds, and VectorApp's content data suffix. The timestamp is taken per
        // request, so two requests share it only within the same millisecond.
        modifiedRequest.addHeader("Content-JD-Data", lastKnownLocation.toString() + "#" +
                System.currentTimeMillis() +
                "#" + VectorApp.getInstance().getContentDataSuffix());

        // The language is read from HomepageUtils.defaultLanguage at request time, so a change to
        // it affects the next request without rebuilding the client.
        modifiedRequest.addHeader("Accept-Language", HomepageUtils.defaultLanguage);
        // createJwtToken is called for every request, so each request carries a token created at
        // that moment.
        modifiedRequest.addHeader("Authorization", "Bearer " + HomepageUtils.createJwtToken());

        return chain.proceed(modifiedRequest.build());
    };

    /**
     * Builds a new client on every call, with requestInterceptor attached and three settings of 30
     * seconds each. Every fetch method calls it, so clients are never shared between lookups.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.addInterceptor(requestInterceptor);
        httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        httpBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        return httpBuilder.build();
    }

    /**
     * Order matters: the settings client, the location request, and then the settings request that
     * wraps it must all exist before resolveLocationSettings checks the settings.
     */
    private void startLocationFlow(Activity activity, ActionListener actionListener) {
        LocationServices.getFusedLocationProviderClient(activity);
        locationClient = LocationServices.getSettingsClient(activity);
        buildLocationRequest();
        buildSettingsRequest();

        resolveLocationSettings(activity, actionListener);
    }

    /**
     * Same setup as startLocationFlow, but it continues to fetchLastKnownLocation, which only
     * stores coordinates in VectorApp. No city lookup runs on this path and actionListener is
     * never called.
     */
    private void startLocationFlowWithSettings(Activity activity, ActionListener actionListener) {
        LocationServices.getFusedLocationProviderClient(activity);
        locationClient = LocationServices.getSettingsClient(activity);
        buildLocationRequest();
        buildSettingsRequest();

        fetchLastKnownLocation(activity, actionListener);
    }

    /**
     * Checks settingsRequest, and on success SettingsCheckListener continues the flow. On
     * RESOLUTION_REQUIRED the platform resolution dialog starts with request code 1, so its result
     * goes to the activity's onActivityResult and nothing here restarts detection.
     * SETTINGS_CHANGE_UNAVAILABLE and other codes end the flow without notifying actionListener.
     */
    private void resolveLocationSettings(Activity activity, ActionListener actionListener) {
        locationClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(activity, new SettingsCheckListener(this, activity, actionListener))
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        try {
                            if (activity instanceof TaxiSearchScreen)
                                ((AutoSuggest) activity).dismissDialog();
                        } catch (Exception e1) {
                            // do nothing
                        }
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // An exception while starting the resolution is swallowed, and
                                    // the flow stays stopped.
                                    rae.startResolutionForResult(activity, 1);
                                } catch (Exception sie) {

                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String tag = VectorApp.TAG;
                                break;
                        }
                    }
                });
    }

    /**
     * Runs the settings check, then reads the last known location. A cached fix is stored at once;
     * without one, a single update is requested and stored when it arrives. A failed settings
     * check ends the flow with no report.
     */
    private void fetchLastKnownLocation(Activity activity, ActionListener actionListener) {
        locationClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                        // getLastLocation can succeed with a null location when no fix is cached,
                        // which is why the null case below requests updates.
                        Task<Location> locationTask = LocationServices.getFusedLocationProviderClient(activity).getLastLocation();

                        if (locationTask != null) {
                            locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    if (location != null) {
                                        storeLocation(location);
                                        try {
                                            // Clearing the shared fields means any later flow must
                                            // rebuild them, and a flow started by another caller
                                            // in the meantime loses its request too.
                                            locationRequest = null;
                                            locationClient = null;
                                        } catch (Exception e) {
                                        }

                                    } else {

                                        // The callback handles at most one result. It unregisters
                                        // itself on the first delivery, or as soon as location is
                                        // reported unavailable, and nulls the shared fields in
                                        // either case.
                                        LocationCallback locationUpdateCallback = new LocationCallback() {
                                            @Override
                                            public void onLocationAvailability(LocationAvailability locationAvailability) {
                                                super.onLocationAvailability(locationAvailability);
                                                if (locationAvailability != null) {
                                                    if (!locationAvailability.isLocationAvailable()) {
                                                        LocationServices.getFusedLocationProviderClient(activity).removeLocationUpdates(this);
                                                        locationRequest = null;
                                                        locationClient = null;
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onLocationResult(LocationResult locationResult) {
                                                Location location = locationResult.getLastLocation();

                                                if (location != null) {
                                                    storeLocation(location);
                                                }
                                                try {
                                                    LocationServices.getFusedLocationProviderClient(activity).removeLocationUpdates(this);
                                                    locationRequest = null;
                                                    locationClient = null;
                                                } catch (Exception e) {
                                                }

                                            }
                                        };
                                        // Updates arrive on the current thread's looper and use
                                        // the shared locationRequest, which must still be non-null
                                        // at this point.
                                        LocationServices.getFusedLocationProviderClient(activity)
                                                .requestLocationUpdates(locationRequest, locationUpdateCallback, Looper.myLooper());

                                    }
                                }
                            });

                            locationTask.addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // A failed read only clears the shared state; nothing is
                                    // reported to anyone.
                                    try {
                                        locationRequest = null;
                                        locationClient = null;
                                    } catch (Exception e2) {
                                    }
                                }
                            });

                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        int statusCode = ((ApiException) e).getStatusCode();
                    }
                });
    }

    /**
     * Uses the caller's location directly and never touches the shared request fields.
     */
    public void refreshDetectedLocation(Activity activity, Fragment fragment, ActionListener actionListener, Location currentLocation, int requestCode) {
        fetchDetectedCityForFragment(activity, fragment, currentLocation, actionListener, requestCode);
    }

    /**
     * Checks only the GPS provider, so a device with network location on but GPS off reports
     * false.
     */
    public boolean isGpsEnabled(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Writes both pairs of VectorApp coordinates: setLatitude2 and setMinLatitude, as the fetch
     * methods do, plus setLatitude and setLongitude. A null location is ignored and setter
     * exceptions are swallowed.
     */
    public void storeLocation(Location location) {
        if (location != null) {
            try {
                VectorApp.getInstance().setLatitude2(location.getLatitude());
                VectorApp.getInstance().setMinLatitude(location.getLongitude());
                VectorApp.getInstance().setLatitude(location.getLatitude());
                VectorApp.getInstance().setLongitude(location.getLongitude());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the shared request state, then hands off to AnalyticsTracker.checkLocationForFragment,
     * which checks the location settings and delivers the fix to the fragment under requestCode.
     */
    public void requestLocationForFragment(Activity activity, Fragment fragment, ActionListener actionListener, int requestCode) {
        LocationServices.getFusedLocationProviderClient(activity);
        locationClient = LocationServices.getSettingsClient(activity);
        buildLocationRequest();
        buildSettingsRequest();
        AnalyticsTracker.getInstance().checkLocationForFragment(activity, fragment, requestCode, actionListener);
    }

    /**
     * Same as startLocationDetection; both enter startLocationFlow.
     */
    public void beginLocationDetection(Activity activity, ActionListener actionListener) {
        startLocationFlow(activity, actionListener);
    }

    /**
     * Passes its arguments straight to requestLocationForFragment.
     */
    public void beginFragmentLocationDetection(Activity activity, Fragment fragment, ActionListener actionListener, int requestCode) {
        requestLocationForFragment(activity, fragment, actionListener, requestCode);
    }

    public void startLocationDetection(Activity activity, ActionListener actionListener) {
        startLocationFlow(activity, actionListener);
    }

    /**
     * Entry point for the store-only path: coordinates land in VectorApp, but no lookup or
     * listener call follows.
     */
    public void startLocationDetectionWithSettings(Activity activity, ActionListener actionListener) {
        startLocationFlowWithSettings(activity, actionListener);
    }

    /** Same as startLocationDetection; the taxi screen asks for the last known location with it. */
    public void requestLastLocation(Activity activity, ActionListener actionListener) {
        startLocationDetection(activity, actionListener);
    }

    /*
     * Screens that take the detected location as a SelectionCallback: onFilterSelected gets the
     * city, area and state, onFilterCleared a failed detection.
     */
    public void startDetection(Activity activity, SelectionCallback callback) {
        startLocationDetection(activity, new SelectionCallbackListener(callback));
    }

    public void detectCity(Activity activity, Fragment fragment, SelectionCallback callback, Location location, int requestCode) {
        refreshDetectedLocation(activity, fragment, new SelectionCallbackListener(callback), location, requestCode);
    }

    static class SelectionCallbackListener implements ActionListener {
        private final SelectionCallback callback;

        SelectionCallbackListener(SelectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSubmit(String city, String area, String state, String dataCity, String pincode) {
            if (callback != null) {
                callback.onFilterSelected(city, area, state);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onFilterCleared();
            }
        }
    }
}

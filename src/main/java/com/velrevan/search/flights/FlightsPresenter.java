/*
 * Sends flight lookups through RequestManager2 and turns the JSON replies into model objects for
 * the attached FlightRoutesView. Each request method picks a tag, and onResponseSuccess uses that
 * tag to route the reply to one of three handlers. The handlers parse with Gson and update the
 * view only when one is attached. Base URLs come from PrefKeys for the running country stored in
 * SharedPrefs, which defaults to "in". The last received arrays and the parsed lists stay in
 * fields between calls.
 */
package com.velrevan.search.flights;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.RequestManager2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightsPresenter extends MvpBasePresenter<FlightRoutesView>
        implements FlightSearchView, ResponseCallback {

    /**
     * Reused between replies and cleared only when a new reply has results.
     */
    private ArrayList<FlightCity> cities = new ArrayList<>();
    private ArrayList<FlightFareDay> calendarItems = new ArrayList<>();
    /**
     * Holds the last element of the most recent travel suggestion reply.
     */
    private SuggestEntity cityDetail = new SuggestEntity();
    /**
     * optJSONArray returns null for a missing key, which replaces the previous array. Only a null
     * response keeps the previous array.
     */
    private JSONArray cityResults;
    private JSONArray calendarResults;
    private JSONArray travelResults;
    /**
     * Set by showSuggestions, and case-insensitive "to" selects the destination request tag.
     */
    private String travelType = "";

    /**
     * The context and activity are not stored.
     */
    public FlightsPresenter(Context context, Activity activity) {
    }

    @Override
    public void showMessage(String city) {
        // City lookup parameters are sent in insertion order: source "1", an empty native value,
        // and the typed term.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("source", "1");
        params.put("native", "");
        params.put("term", city);

        ResultPageApi2 url = PrefKeys.createDefaultSearchApi(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        RequestManager2.getInstance().fetchCities(url, params, this, "FLIGHTS_CITIES_REQUEST", -1);
    }

    @Override
    public void showSearchResults(String oneWaySelected, String twoWaySelected, String depart_selected, String return_selected, String whichcalendar) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("from", oneWaySelected);
        params.put("to", twoWaySelected);
        params.put("ddate", depart_selected);
        params.put("rdate", return_selected);

        // whichcalendar must be non-null. Case-insensitive "return" tags the reply to be handled
        // as "return", and any other value is handled as "oneway".
        if (whichcalendar.equalsIgnoreCase("return")) {
            RequestManager2.getInstance().fetchFareCalendar(PrefKeys.createSearchApiForCountry(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"),"https://flights.api.example/"),
                    params, this, "FLIGHTS_CALENDER_RETURN_REQUEST", -1);
        } else {
            RequestManager2.getInstance().fetchFareCalendar(PrefKeys.createSearchApiForCountry(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"),"https://flights.api.example/"),
                    params, this, "FLIGHTS_CALENDER_REQUEST", -1);
        }
    }

    @Override
    public void showSuggestions(String query, String whichSuggestion) {
        travelType = whichSuggestion;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Asks for a single suggestion that matches the query.
        params.put("limit", "1");
        params.put("search", query);
        if (travelType.equalsIgnoreCase("to")) {
            RequestManager2.getInstance().fetchTravelCity(PrefKeys.createDefaultSearchApi(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), params, this, "FLIGHTS_TRAVEL_TO_REQUEST", -1);
        } else {
            RequestManager2.getInstance().fetchTravelCity(PrefKeys.createDefaultSearchApi(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), params, this, "FLIGHTS_TRAVEL_REQUEST", -1);
        }

    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int request_code) throws JSONException {
        // Tags are compared case-insensitively, and a reply with any other tag is ignored.
        if (tag.equalsIgnoreCase("FLIGHTS_CITIES_REQUEST")) {
            handleCityResults(response);
        } else if (tag.equalsIgnoreCase("FLIGHTS_CALENDER_REQUEST")) {
            handleCalendarResults(response, "oneway");
        } else if (tag.equalsIgnoreCase("FLIGHTS_CALENDER_RETURN_REQUEST")) {
            handleCalendarResults(response, "return");
        } else if (tag.equalsIgnoreCase("FLIGHTS_TRAVEL_REQUEST")) {
            handleTravelResults(response, "from");
        } else if (tag.equalsIgnoreCase("FLIGHTS_TRAVEL_TO_REQUEST")) {
            handleTravelResults(response, "to");
        }
    }

    @Override
    public void onResponseFailure(String error) {
    }

    public void handleTravelResults(JSONObject res, final String direction) {
        Gson jsonMapper = new Gson();
        if (res != null) {
            travelResults = res.optJSONArray("results");
        }
        if (travelResults != null && travelResults.length() > 0) {
            // Every element is parsed, but each one overwrites cityDetail, so only the last is
            // passed to the view.
            for (int i = 0; i < travelResults.length(); i++) {
                cityDetail = jsonMapper.fromJson(travelResults.optJSONObject(i).toString(), SuggestEntity.class);
            }

            ifViewAttached(new MvpBasePresenter.ViewAction<FlightRoutesView>() {
                @Override
                public void run(@NonNull FlightRoutesView view) {
                    SpeechLogger.logWarning("devlog", "getArgument from cityDet : " + cityDetail);
                    // The view receives the suggestion along with the direction, "from" or "to",
                    // taken from the reply's tag.
                    view.showError(cityDetail, direction);
                }
            });
        }
    }

    public void handleCalendarResults(JSONObject res, final String type) {

        Gson jsonMapper = new Gson();
        if (res != null) {
            calendarResults = res.optJSONArray("cald");
        }

        // The map is rebuilt on every call and keyed by date, so a repeated date keeps its last
        // entry. calendarItems is cleared when the new response has results, so it holds only them.
        final HashMap<String, FlightFareDay> calendarByDate = new HashMap<>();
        if (calendarResults != null && calendarResults.length() > 0) {
            calendarItems.clear();
            for (int i = 0; i < calendarResults.length(); i++) {
                // Each element of the cald array is parsed as a FlightFareDay, and its getDate()
                // value is the map key.
                FlightFareDay calendar = jsonMapper.fromJson(calendarResults.optJSONObject(i).toString(), FlightFareDay.class);
                calendarByDate.put(calendar.getDate(), calendar);
                calendarItems.add(calendar);
            }
            ifViewAttached(new MvpBasePresenter.ViewAction<FlightRoutesView>() {
                @Override
                public void run(@NonNull FlightRoutesView view) {
                    // The view gets the presenter's own list rather than a copy, so the next
                    // non-empty reply clears and refills the same list.
                    view.showFlights(calendarItems, calendarByDate, type);
                }
            });
        }
    }

    public void handleCityResults(JSONObject res) {
        Gson jsonMapper = new Gson();
        if (res != null) {
            cityResults = res.optJSONArray("results");
        }

        // An empty or missing results array keeps the previous cities and does not update the
        // view.
        if (cityResults != null && cityResults.length() > 0) {
            cities.clear();
            for (int i = 0; i < cityResults.length(); i++) {
                // Each result object is converted back to a string and parsed by Gson into a
                // FlightCity.
                FlightCity city = jsonMapper.fromJson(cityResults.optJSONObject(i).toString(), FlightCity.class);
                cities.add(city);
            }
            ifViewAttached(new MvpBasePresenter.ViewAction<FlightRoutesView>() {
                @Override
                public void run(@NonNull FlightRoutesView view) {
                    view.showCities(cities);
                }
            });
        }
    }

    @Override
    public void detachView(boolean retainInstance) {

    }
}

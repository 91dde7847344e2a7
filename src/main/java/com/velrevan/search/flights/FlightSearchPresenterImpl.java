package com.velrevan.search.flights;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.RequestManager2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The presenter of the flight search form (FlightSearchFragment2): looks up the city entity of a
 * city name passed to the form, and the fare calendar of a route, and hands them to the
 * CitySearchLceView. Requests go out as FlightsPresenter sends them, tagged by direction.
 */
public class FlightSearchPresenterImpl extends MvpBasePresenter<CitySearchLceView>
        implements FlightSearchMvpView, ResponseCallback {

    public FlightSearchPresenterImpl(Context context, Activity activity) {
    }

    /** Fares per day of the route; tripType "return" marks the return leg, else one way. */
    @Override
    public void showFlightSearch(String from, String to, String departDate, String returnDate, String tripType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("from", from);
        params.put("to", to);
        params.put("ddate", departDate);
        params.put("rdate", returnDate);
        String tag = tripType.equalsIgnoreCase("return") ? "FLIGHTS_CALENDER_RETURN_REQUEST" : "FLIGHTS_CALENDER_REQUEST";
        RequestManager2.getInstance().fetchFareCalendar(PrefKeys.createSearchApiForCountry(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"), "https://flights.api.example/"),
                params, this, tag, -1);
    }

    /** The entity of a city name, for the origin ("from") or the destination ("to"). */
    @Override
    public void showSelectedCities(String cityName, String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("limit", "1");
        params.put("search", cityName);
        String tag = type.equalsIgnoreCase("to") ? "FLIGHTS_TRAVEL_TO_REQUEST" : "FLIGHTS_TRAVEL_REQUEST";
        RequestManager2.getInstance().fetchTravelCity(PrefKeys.createDefaultSearchApi(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")),
                params, this, tag, -1);
    }

    @Override
    public void showError(final String error) {
        ifViewAttached(new MvpBasePresenter.ViewAction<CitySearchLceView>() {
            @Override
            public void run(@NonNull CitySearchLceView view) {
                view.showError(new Exception(error), false);
            }
        });
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int code) {
        if (tag.equalsIgnoreCase("FLIGHTS_CALENDER_REQUEST")) {
            handleCalendar(response, "oneway");
        } else if (tag.equalsIgnoreCase("FLIGHTS_CALENDER_RETURN_REQUEST")) {
            handleCalendar(response, "return");
        } else if (tag.equalsIgnoreCase("FLIGHTS_TRAVEL_REQUEST")) {
            handleEntity(response, "from");
        } else if (tag.equalsIgnoreCase("FLIGHTS_TRAVEL_TO_REQUEST")) {
            handleEntity(response, "to");
        }
    }

    @Override
    public void onResponseFailure(String error) {
    }

    private void handleEntity(JSONObject response, final String type) {
        JSONArray results = response != null ? response.optJSONArray("results") : null;
        if (results == null || results.length() == 0) {
            return;
        }
        final CityEntity entity = new Gson().fromJson(results.optJSONObject(0).toString(), CityEntity.class);
        ifViewAttached(new MvpBasePresenter.ViewAction<CitySearchLceView>() {
            @Override
            public void run(@NonNull CitySearchLceView view) {
                view.showEntity(entity, type);
            }
        });
    }

    /** Fares keyed by date, and the days that carry a holiday name keyed by date. */
    private void handleCalendar(JSONObject response, final String type) {
        JSONArray days = response != null ? response.optJSONArray("cald") : null;
        if (days == null || days.length() == 0) {
            return;
        }
        Gson gson = new Gson();
        final ArrayList<FareCalendarDay> fares = new ArrayList<>();
        final HashMap<String, FareCalendarDay> fareByDate = new HashMap<>();
        final HashMap<String, FareCalendarDay> holidayByDate = new HashMap<>();
        for (int i = 0; i < days.length(); i++) {
            FareCalendarDay day = gson.fromJson(days.optJSONObject(i).toString(), FareCalendarDay.class);
            fares.add(day);
            fareByDate.put(day.getDate(), day);
            if (day.getHoliday() != null && day.getHoliday().trim().length() > 0) {
                holidayByDate.put(day.getDate(), day);
            }
        }
        ifViewAttached(new MvpBasePresenter.ViewAction<CitySearchLceView>() {
            @Override
            public void run(@NonNull CitySearchLceView view) {
                view.showFareCalendar(fares, fareByDate, type, holidayByDate);
            }
        });
    }
}

/*
 * Keeps two recent-city lists as JSON array strings in preferences, under FLIGHTS_RECENT_CITIES
 * and FLIGHTS_RECENT_TO_CITIES, newest first and capped at five entries. Every add method follows
 * the same path. It reads the stored string and parses it. It builds a fresh array with the chosen
 * city at index 0, copies the older entries whose city_name differs ignoring case, and writes the
 * whole array back under the same key. The CityResult variants copy all seven fields, while the
 * CityEntity variants copy four and store empty strings for the rest. No list is cached in memory,
 * so the preference string is the only state shared between calls.
 */
package com.velrevan.search.flights;

import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentCitiesManager {

    /**
     * Created on the first getInstance call and never cleared; it holds no list data and only
     * gives callers one shared object.
     */
    private static RecentCitiesManager _inst;

    /**
     * synchronized keeps two first callers from creating two instances; the add methods themselves
     * are not synchronized, so each one's read-parse-write of the preference runs without a lock.
     */
    public static synchronized RecentCitiesManager getInstance() {
        if (_inst == null) {
            _inst = new RecentCitiesManager();
        }
        return _inst;
    }

    public void addRecentCity(CityResult selectedCities) {

        // A blank or whitespace-only value counts as no list and goes to the else branch, which
        // starts a one-element array; otherwise the string is read again below for parsing.
        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", "").trim().length() > 0) {
            JSONArray recentCities;
            try {
                // A stored value that is not a JSON array makes this constructor throw; the outer
                // catch prints the trace and the stored list is left unchanged.
                recentCities = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", ""));
                // The new list is built separately and written in one call, so any failure before
                // that write leaves the old list in place.
                JSONArray tempRecentCities = new JSONArray();
                JSONObject _obj = new JSONObject();
                try {
                    _obj.put("city_name", selectedCities.getCityName());
                    _obj.put("country_code", selectedCities.getCountryCode());
                    _obj.put("main_entity", selectedCities.getMainEntity());
                    _obj.put("entity_code", selectedCities.getEntityCode());
                    _obj.put("resText", selectedCities.getResText());
                    _obj.put("diplayText", selectedCities.getDisplayText());
                    _obj.put("diplayAirport", selectedCities.getDisplayAirport());
                    // Putting the new city first is what keeps index 0 as the latest choice and
                    // the order running from newest to oldest.
                    tempRecentCities.put(_obj);

                    // With fewer than five stored, every other entry is kept in its order, so the
                    // result has at most five. Example: stored [A, B, C] plus new b gives [b, A,
                    // C], because the old B matches ignoring case and is left out.
                    if (recentCities.length() < 5) {
                        for (int i = 0; i < recentCities.length(); i++) {

                            // Each stored entry must be a JSON object: any other value makes the
                            // cast throw, the inner catch prints it, and nothing is written. An
                            // entry without city_name reads as an empty string through optString.
                            if (!((JSONObject) recentCities.get(i)).optString("city_name").equalsIgnoreCase(_obj.optString("city_name"))) {
                                tempRecentCities.put(recentCities.get(i));
                            }
                        }
                        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", tempRecentCities.toString());
                    } else {

                        // List is full: keep the first four, and the fifth only if the new city replaced one of them
                        boolean isSameisPresent = false;

                        // Only indices 0 to 3 are compared and copied. Example: stored [A, B, C,
                        // D, E] plus new F gives [F, A, B, C, D], and E drops off. New C gives [C,
                        // A, B, D], and E is then added back below. New E gives [E, A, B, C, D],
                        // so the old E at index 4 is not duplicated.
                        for (int i = 0; i < 4; i++) {
                            if (!((JSONObject) recentCities.get(i)).optString("city_name").equalsIgnoreCase(_obj.optString("city_name"))) {
                                tempRecentCities.put(recentCities.get(i));
                            } else {
                                isSameisPresent = true;
                            }
                        }

                        if (isSameisPresent) {
                            // Index 4 comes back only when a match freed a slot, so the list stays
                            // at five; anything past index 4 in a longer stored array is never
                            // copied.
                            tempRecentCities.put(recentCities.get(4));
                        }

                        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", tempRecentCities.toString());
                    }
                } catch (Exception e) {
                    // Catches a bad entry or a failed put; the preference is then not written.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // First entry for this key: the list is just the new city.
            JSONArray recentCities = new JSONArray();
            try {
                JSONObject obj = new JSONObject();
                obj.put("city_name", selectedCities.getCityName());
                obj.put("country_code", selectedCities.getCountryCode());
                obj.put("main_entity", selectedCities.getMainEntity());
                obj.put("entity_code", selectedCities.getEntityCode());
                obj.put("resText", selectedCities.getResText());
                obj.put("diplayText", selectedCities.getDisplayText());
                obj.put("diplayAirport", selectedCities.getDisplayAirport());
                recentCities.put(obj);
                // Any exception in this branch is caught silently, with no trace printed, and the
                // key stays blank.
                PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", recentCities.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same front insertion, name matching and five-entry cap as addRecentCity on
     * FLIGHTS_RECENT_CITIES, but built from a CityEntity, which supplies only city name, country
     * code, main entity and entity code.
     */
    public void addRecentCityFromEntity(CityEntity selectedCities) {

        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", "").trim().length() > 0) {
            JSONArray recentCities;
            try {
                recentCities = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", ""));
                JSONArray tempRecentCities = new JSONArray();
                JSONObject _obj = new JSONObject();
                try {
                    _obj.put("city_name", selectedCities.getCityName());
                    _obj.put("country_code", selectedCities.getCountryCode());
                    _obj.put("main_entity", selectedCities.getMainEntity());
                    _obj.put("entity_code", selectedCities.getEntityCode());
                    // The three display fields are stored as empty strings, so entries added from
                    // an entity carry the same seven keys as those added from a CityResult.
                    _obj.put("resText", "");
                    _obj.put("diplayText", "");
                    _obj.put("diplayAirport", "");
                    tempRecentCities.put(_obj);

                    if (recentCities.length() < 5) {
                        for (int i = 0; i < recentCities.length(); i++) {

                            if (!((JSONObject) recentCities.get(i)).optString("city_name").equalsIgnoreCase(_obj.optString("city_name"))) {
                                tempRecentCities.put(recentCities.get(i));
                            }
                        }
                        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", tempRecentCities.toString());
                    } else {

                        // List is full: keep the first four, and the fifth only if the new city replaced one of them
                        boolean isSameisPresent = false;

                        for (int i = 0; i < 4; i++) {
                            if (!((JSONObject) recentCities.get(i)).optString("city_name").equalsIgnoreCase(_obj.optString("city_name"))) {
                                tempRecentCities.put(recentCities.get(i));
                            } else {
                                isSameisPresent = true;
                            }
                        }

                        if (isSameisPresent) {
                            tempRecentCities.put(recentCities.get(4));
                        }

                        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", tempRecentCities.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            JSONArray recentCities = new JSONArray();
            try {
                JSONObject obj = new JSONObject();
                obj.put("city_name", selectedCities.getCityName());
                obj.put("country_code", selectedCities.getCountryCode());
                obj.put("main_entity", selectedCities.getMainEntity());
                obj.put("entity_code", selectedCities.getEntityCode());
                obj.put("resText", "");
                obj.put("diplayText", "");
                obj.put("diplayAirport", "");
                recentCities.put(obj);
                PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", recentCities.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same steps as addRecentCity but on FLIGHTS_RECENT_TO_CITIES. The two keys hold separate
     * lists, so a city added here does not touch the other list, and the same name may sit in
     * both.
     */
    public void addRecentToCity(CityResult selectedCities) {
        // Only this key is checked, so a blank value here starts a new list even when
        // FLIGHTS_RECENT_CITIES has entries.
        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", "").trim().length() > 0) {
            JSONArray recentCities;
            try {
                recentCities = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", ""));
                JSONArray tempRecentCities = new JSONArray();
                JSONObject _obj = new JSONObject();
                try {
                    _obj.put("city_name", selectedCities.getCityName());
                    _obj.put("country_code", selectedCities.getCountryCode());
                    _obj.put("main_entity", selectedCities.getMainEntity());
                    _obj.put("entity_code", selectedCities.getEntityCode());
                    _obj.put("resText", selectedCities.getResText());
                    _obj.put("diplayText", selectedCities.getDisplayText());
                    _obj.put("diplayAirport", selectedCities.getDisplayAirport());
                    tempRecentCities.put(_obj);

                    if (recentCities.length() < 5) {
                        for (int i = 0; i < recentCities.length(); i++) {

                            if (!((JSONObject) recentCities.get(i)).optString("city_name").equalsIgnoreCase(_obj.optString("city_name"))) {
                                tempRecentCities.put(recentCities.get(i));
                            }
                        }
                        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", tempRecentCities.toString());
                    } else {

                        // List is full: keep the first four, and the fifth only if the new city replaced one of them
                        boolean isSameisPresent = false;

                        for (int i = 0; i < 4; i++) {
                            if (!((JSONObject) recentCities.get(i)).optString("city_name").equalsIgnoreCase(_obj.optString("city_name"))) {
                                tempRecentCities.put(recentCities.get(i));
                            } else {
                                isSameisPresent = true;
                            }
                        }

                        if (isSameisPresent) {
                            tempRecentCities.put(recentCities.get(4));
                        }

                        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", tempRecentCities.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            JSONArray recentCities = new JSONArray();
            try {
                JSONObject obj = new JSONObject();
                obj.put("city_name", selectedCities.getCityName());
                obj.put("country_code", selectedCities.getCountryCode());
                obj.put("main_entity", selectedCities.getMainEntity());
                obj.put("entity_code", selectedCities.getEntityCode());
                obj.put("resText", selectedCities.getResText());
                obj.put("diplayText", selectedCities.getDisplayText());
                obj.put("diplayAirport", selectedCities.getDisplayAirport());
                recentCities.put(obj);
                PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", recentCities.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Entity-based counterpart for FLIGHTS_RECENT_TO_CITIES, again with empty strings for resText,
     * diplayText and diplayAirport.
     */
    public void addRecentToCityFromEntity(CityEntity selectedCities) {

        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", "").trim().length() > 0) {
            JSONArray recentCities;
            try {
                recentCities = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", ""));
                JSONArray tempRecentCities = new JSONArray();
                JSONObject _obj = new JSONObject();
                try {
                    _obj.put("city_name", selectedCities.getCityName());
                    _obj.put("country_code", selectedCities.getCountryCode());
                    _obj.put("main_entity", selectedCities.getMainEntity());
                    _obj.put("entity_code", selectedCities.getEntityCode());
                    _obj.put("resText", "");
                    _obj.put("diplayText", "");
                    _obj.put("diplayAirport", "");
                    tempRecentCities.put(_obj);

                    if (recentCities.length() < 5) {
                        for (int i = 0; i < recentCities.length(); i++) {

                            if (!((JSONObject) recentCities.get(i)).optString("city_name").equalsIgnoreCase(_obj.optString("city_name"))) {
                                tempRecentCities.put(recentCities.get(i));
                            }
                        }
                        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", tempRecentCities.toString());
                    } else {

                        // List is full: keep the first four, and the fifth only if the new city replaced one of them
                        boolean isSameisPresent = false;

                        for (int i = 0; i < 4; i++) {
                            if (!((JSONObject) recentCities.get(i)).optString("city_name").equalsIgnoreCase(_obj.optString("city_name"))) {
                                tempRecentCities.put(recentCities.get(i));
                            } else {
                                isSameisPresent = true;
                            }
                        }

                        if (isSameisPresent) {
                            tempRecentCities.put(recentCities.get(4));
                        }

                        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", tempRecentCities.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            JSONArray recentCities = new JSONArray();
            try {
                JSONObject obj = new JSONObject();
                obj.put("city_name", selectedCities.getCityName());
                obj.put("country_code", selectedCities.getCountryCode());
                obj.put("main_entity", selectedCities.getMainEntity());
                obj.put("entity_code", selectedCities.getEntityCode());
                obj.put("resText", "");
                obj.put("diplayText", "");
                obj.put("diplayAirport", "");
                recentCities.put(obj);
                PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", recentCities.toString());
            } catch (Exception e) {
            }
        }
    }
}

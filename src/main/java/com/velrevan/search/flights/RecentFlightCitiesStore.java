/*
 * Keeps two most-recent-first lists of flight cities, one for origins and one for destinations, as
 * JSON array strings in SharedPrefs under FLIGHTS_RECENT_CITIES and FLIGHTS_RECENT_TO_CITIES. Each
 * add method reads the stored array, puts the new city first, copies older entries whose city_name
 * differs ignoring case, caps the list at five and writes it back. The FlightCity variants copy
 * all seven fields, while the SuggestEntity variants store empty strings for the three display
 * fields. Every call rereads and rewrites the preference, so the stored string is the only shared
 * state.
 */
package com.velrevan.search.flights;

import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentFlightCitiesStore {

    /**
     * Created lazily. It has no instance fields, so every call behaves the same whichever instance
     * runs it.
     */
    private static RecentFlightCitiesStore instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized RecentFlightCitiesStore getInstance() {
        if (instance == null) {
            instance = new RecentFlightCitiesStore();
        }
        return instance;
    }

    /**
     * Records an origin city. A missing, empty or whitespace-only stored value starts a new
     * one-entry list; otherwise the new city is merged into the existing list.
     */
    public void addRecentFromCity(FlightCity flightCity) {
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", "").trim().length() > 0) {
            try {
                // Parsing throws on a malformed stored string, and the cast below throws on an
                // element that is not an object. In both cases the catch prints the trace and the
                // stored value stays unchanged.
                JSONArray originalRecentCitiesJSonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", ""));
                JSONArray tmpRecentCitiesJSonArray = new JSONArray();

                JSONObject newRecentCity = new JSONObject();
                // org.json drops a key whose value is null, and optString reads a missing
                // city_name as an empty string. Two cities with null names therefore count as
                // duplicates.
                newRecentCity.put("city_name", flightCity.getCityName());
                newRecentCity.put("country_code", flightCity.getCountryCode());
                newRecentCity.put("main_entity", flightCity.getMainEntity());
                newRecentCity.put("entity_code", flightCity.getEntityCode());
                newRecentCity.put("resText", flightCity.getResText());
                newRecentCity.put("diplayText", flightCity.getDisplayText());
                newRecentCity.put("diplayAirport", flightCity.getDisplayAirport());
                // The new city always goes in first, so the list runs from newest to oldest.
                tmpRecentCitiesJSonArray.put(newRecentCity);


                // With fewer than five stored entries, every old entry is kept except one with the
                // same city_name, so the result has at most five. Example: [A, B] plus B gives [B,
                // A].
                if (originalRecentCitiesJSonArray.length() < 5) {
                    for (int i = 0; i < originalRecentCitiesJSonArray.length(); i++) {
                        if (!((JSONObject) originalRecentCitiesJSonArray.get(i)).
                                optString("city_name").equalsIgnoreCase(newRecentCity.optString("city_name")))
                            tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(i));
                    }
                    SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", tmpRecentCitiesJSonArray.toString());
                } else {
                    // On a full list only the first four old entries are scanned. A match there is
                    // dropped and the fifth entry fills its place; otherwise the fifth is
                    // discarded. Examples with [A, B, C, D, E]: adding C gives [C, A, B, D, E],
                    // adding F gives [F, A, B, C, D], and adding E gives [E, A, B, C, D] because
                    // the fifth entry is never compared. Entries past the fifth are never copied.
                    boolean hasFound = false;
                    for (int i = 0; i < 4; i++) {
                        if (!((JSONObject) originalRecentCitiesJSonArray.get(i)).
                                optString("city_name").equalsIgnoreCase(newRecentCity.optString("city_name")))
                            tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(i));
                        else {
                            hasFound = true;
                        }
                    }
                    if (hasFound) {
                        tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(4));
                    }
                    SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", tmpRecentCitiesJSonArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Starts the origin list with a single entry. Any exception here is swallowed and
            // nothing is written.
            try {
                JSONArray tmpRecentCitiesJSonArray = new JSONArray();

                JSONObject newRecentCity = new JSONObject();
                newRecentCity.put("city_name", flightCity.getCityName());
                newRecentCity.put("country_code", flightCity.getCountryCode());
                newRecentCity.put("main_entity", flightCity.getMainEntity());
                newRecentCity.put("entity_code", flightCity.getEntityCode());
                newRecentCity.put("resText", flightCity.getResText());
                newRecentCity.put("diplayText", flightCity.getDisplayText());
                newRecentCity.put("diplayAirport", flightCity.getDisplayAirport());
                tmpRecentCitiesJSonArray.put(newRecentCity);

                SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", tmpRecentCitiesJSonArray.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same merge and five-entry cap as addRecentFromCity on the origin key, for a city picked from
     * the suggestions. SuggestEntity has no resText, diplayText or diplayAirport values, so those
     * are stored as empty strings.
     */
    public void addRecentFromEntity(SuggestEntity flightCity) {
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", "").trim().length() > 0) {
            try {
                JSONArray originalRecentCitiesJSonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", ""));

                JSONArray tmpRecentCitiesJSonArray = new JSONArray();

                JSONObject newRecentCity = new JSONObject();
                newRecentCity.put("city_name", flightCity.getCityName());
                newRecentCity.put("country_code", flightCity.getCountryCode());
                newRecentCity.put("main_entity", flightCity.getMainEntity());
                newRecentCity.put("entity_code", flightCity.getEntityCode());
                // Empty strings rather than missing keys give every stored entry the same seven
                // keys.
                newRecentCity.put("resText", "");
                newRecentCity.put("diplayText", "");
                newRecentCity.put("diplayAirport", "");
                tmpRecentCitiesJSonArray.put(newRecentCity);


                if (originalRecentCitiesJSonArray.length() < 5) {
                    for (int i = 0; i < originalRecentCitiesJSonArray.length(); i++) {
                        if (!((JSONObject) originalRecentCitiesJSonArray.get(i)).
                                optString("city_name").equalsIgnoreCase(newRecentCity.optString("city_name")))
                            tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(i));
                    }
                    SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", tmpRecentCitiesJSonArray.toString());
                } else {
                    boolean hasFound = false;
                    for (int i = 0; i < 4; i++) {
                        if (!((JSONObject) originalRecentCitiesJSonArray.get(i)).
                                optString("city_name").equalsIgnoreCase(newRecentCity.optString("city_name")))
                            tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(i));
                        else {
                            hasFound = true;
                        }
                    }
                    // Keeps the list at five entries when the chosen city replaced one of the
                    // first four.
                    if (hasFound) {
                        tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(4));
                    }
                    SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", tmpRecentCitiesJSonArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONArray tmpRecentCitiesJSonArray = new JSONArray();

                JSONObject newRecentCity = new JSONObject();
                newRecentCity.put("city_name", flightCity.getCityName());
                newRecentCity.put("country_code", flightCity.getCountryCode());
                newRecentCity.put("main_entity", flightCity.getMainEntity());
                newRecentCity.put("entity_code", flightCity.getEntityCode());
                newRecentCity.put("resText", "");
                newRecentCity.put("diplayText", "");
                newRecentCity.put("diplayAirport", "");
                tmpRecentCitiesJSonArray.put(newRecentCity);

                SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", tmpRecentCitiesJSonArray.toString());
            } catch (Exception e) {
            }
        }
    }


    /**
     * Destination counterpart of addRecentFromCity, with the same merge and five-entry cap. It
     * writes to FLIGHTS_RECENT_TO_CITIES, so the origin and destination histories stay separate.
     */
    public void addRecentToCity(FlightCity flightCity) {
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", "").trim().length() > 0) {
            try {
                JSONArray originalRecentCitiesJSonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", ""));
                JSONArray tmpRecentCitiesJSonArray = new JSONArray();

                JSONObject newRecentCity = new JSONObject();
                newRecentCity.put("city_name", flightCity.getCityName());
                newRecentCity.put("country_code", flightCity.getCountryCode());
                newRecentCity.put("main_entity", flightCity.getMainEntity());
                newRecentCity.put("entity_code", flightCity.getEntityCode());
                newRecentCity.put("resText", flightCity.getResText());
                newRecentCity.put("diplayText", flightCity.getDisplayText());
                newRecentCity.put("diplayAirport", flightCity.getDisplayAirport());
                tmpRecentCitiesJSonArray.put(newRecentCity);


                if (originalRecentCitiesJSonArray.length() < 5) {
                    for (int i = 0; i < originalRecentCitiesJSonArray.length(); i++) {
                        if (!((JSONObject) originalRecentCitiesJSonArray.get(i)).
                                optString("city_name").equalsIgnoreCase(newRecentCity.optString("city_name")))
                            tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(i));
                    }
                    SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", tmpRecentCitiesJSonArray.toString());
                } else {
                    boolean hasFound = false;
                    // Same cap as the origin list: four scanned entries, plus the fifth only when
                    // a duplicate was removed.
                    for (int i = 0; i < 4; i++) {
                        if (!((JSONObject) originalRecentCitiesJSonArray.get(i)).
                                optString("city_name").equalsIgnoreCase(newRecentCity.optString("city_name")))
                            tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(i));
                        else {
                            hasFound = true;
                        }
                    }
                    if (hasFound) {
                        tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(4));
                    }
                    SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", tmpRecentCitiesJSonArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONArray tmpRecentCitiesJSonArray = new JSONArray();

                JSONObject newRecentCity = new JSONObject();
                newRecentCity.put("city_name", flightCity.getCityName());
                newRecentCity.put("country_code", flightCity.getCountryCode());
                newRecentCity.put("main_entity", flightCity.getMainEntity());
                newRecentCity.put("entity_code", flightCity.getEntityCode());
                newRecentCity.put("resText", flightCity.getResText());
                newRecentCity.put("diplayText", flightCity.getDisplayText());
                newRecentCity.put("diplayAirport", flightCity.getDisplayAirport());
                tmpRecentCitiesJSonArray.put(newRecentCity);

                SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", tmpRecentCitiesJSonArray.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Destination counterpart of addRecentFromEntity; it writes the suggestion with empty display
     * fields to FLIGHTS_RECENT_TO_CITIES.
     */
    public void addRecentToEntity(SuggestEntity flightCity) {
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", "").trim().length() > 0) {
            try {
                JSONArray originalRecentCitiesJSonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", ""));

                JSONArray tmpRecentCitiesJSonArray = new JSONArray();

                JSONObject newRecentCity = new JSONObject();
                newRecentCity.put("city_name", flightCity.getCityName());
                newRecentCity.put("country_code", flightCity.getCountryCode());
                newRecentCity.put("main_entity", flightCity.getMainEntity());
                newRecentCity.put("entity_code", flightCity.getEntityCode());
                newRecentCity.put("resText", "");
                newRecentCity.put("diplayText", "");
                newRecentCity.put("diplayAirport", "");
                tmpRecentCitiesJSonArray.put(newRecentCity);


                if (originalRecentCitiesJSonArray.length() < 5) {
                    for (int i = 0; i < originalRecentCitiesJSonArray.length(); i++) {
                        if (!((JSONObject) originalRecentCitiesJSonArray.get(i)).
                                optString("city_name").equalsIgnoreCase(newRecentCity.optString("city_name")))
                            tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(i));
                    }
                    SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", tmpRecentCitiesJSonArray.toString());
                } else {
                    boolean hasFound = false;
                    for (int i = 0; i < 4; i++) {
                        if (!((JSONObject) originalRecentCitiesJSonArray.get(i)).
                                optString("city_name").equalsIgnoreCase(newRecentCity.optString("city_name")))
                            tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(i));
                        else {
                            hasFound = true;
                        }
                    }
                    if (hasFound) {
                        tmpRecentCitiesJSonArray.put(originalRecentCitiesJSonArray.get(4));
                    }
                    SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", tmpRecentCitiesJSonArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Starts the destination list with this single entry; an exception leaves the
            // preference unwritten.
            try {
                JSONArray tmpRecentCitiesJSonArray = new JSONArray();

                JSONObject newRecentCity = new JSONObject();
                newRecentCity.put("city_name", flightCity.getCityName());
                newRecentCity.put("country_code", flightCity.getCountryCode());
                newRecentCity.put("main_entity", flightCity.getMainEntity());
                newRecentCity.put("entity_code", flightCity.getEntityCode());
                newRecentCity.put("resText", "");
                newRecentCity.put("diplayText", "");
                newRecentCity.put("diplayAirport", "");
                tmpRecentCitiesJSonArray.put(newRecentCity);

                SharedPrefs.putString(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", tmpRecentCitiesJSonArray.toString());
            } catch (Exception e) {
            }
        }
    }

}

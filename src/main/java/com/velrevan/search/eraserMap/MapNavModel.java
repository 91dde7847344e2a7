package com.velrevan.search.eraserMap;

import java.io.Serializable;

/**
 * One entry of the map search's suggestions or recent searches, read by Gson from a "results"
 * entry (the JSON keys are the field names). raw keeps the entry's JSON as it came, which is also
 * the key a recent search is stored under. It is handed to the map screens as a serializable
 * intent extra ("mapnavmodel").
 */
public class MapNavModel implements Serializable {

    private String name;
    private String title;
    private String search;
    private String city;
    private String area;
    private String state;
    private String lat;
    private String lng;
    private String rawLat;
    private String rawLng;
    private String fallbackLng;
    private String optType;
    private String categoryId;
    private String nCatId;
    private String resultPageJdmUrl;
    private transient String raw;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getState() {
        return state;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /** The latitude as the map's route takes it. */
    public String getLatitude() {
        return getLat();
    }

    public String getLongitude() {
        return getLng();
    }

    public String getRawLat() {
        return rawLat;
    }

    public String getRawLng() {
        return rawLng;
    }

    public String getFallbackLng() {
        return fallbackLng;
    }

    public String getOptType() {
        return optType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getNCatId() {
        return nCatId;
    }

    public String getResultPageJdmUrl() {
        return resultPageJdmUrl;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    /** The key a recent search is stored and compared under: the entry's JSON. */
    public String getKey() {
        return raw;
    }
}

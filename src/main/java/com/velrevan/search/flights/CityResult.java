/*
 * A city suggestion decoded from JSON by Gson, bound to a row by CitySuggestionAdapter and
 * returned from it as a Parcelable extra. Its seven JSON keys are the same keys
 * RecentCitiesManager writes for each recent entry, so a stored recent entry and a server result
 * share one shape.
 */
package com.velrevan.search.flights;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityResult implements Serializable, Parcelable {

    private final static long serialVersionUID = 7409424835971060971L;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("main_entity")
    @Expose
    private String mainEntity;
    @SerializedName("entity_code")
    @Expose
    private String entityCode;
    @SerializedName("resText")
    @Expose
    private String resText;
    /**
     * The JSON key keeps the diplayText spelling while the field is displayText; only the
     * annotation has to match the data, and diplayAirport below works the same way.
     */
    @SerializedName("diplayText")
    @Expose
    private String displayText;
    @SerializedName("diplayAirport")
    @Expose
    private String displayAirport;

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDisplayAirport() {
        return displayAirport;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getEntityCode() {
        return entityCode;
    }

    public String getMainEntity() {
        return mainEntity;
    }

    public String getResText() {
        return resText;
    }

    /**
     * Reads values in the order writeToParcel writes them; a field added to one method but not the
     * other shifts every later value.
     */
    protected CityResult(Parcel in) {
        this.cityName = (String) in.readValue(String.class.getClassLoader());
        this.countryCode = (String) in.readValue(String.class.getClassLoader());
        this.mainEntity = (String) in.readValue(String.class.getClassLoader());
        this.entityCode = (String) in.readValue(String.class.getClassLoader());
        this.resText = (String) in.readValue(String.class.getClassLoader());
        this.displayText = (String) in.readValue(String.class.getClassLoader());
        this.displayAirport = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No-argument constructor for instances built without a parcel, such as by Gson, which then
     * sets the fields directly.
     */
    public CityResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cityName);
        dest.writeValue(countryCode);
        dest.writeValue(mainEntity);
        dest.writeValue(entityCode);
        dest.writeValue(resText);
        dest.writeValue(displayText);
        dest.writeValue(displayAirport);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CityResult> CREATOR = new Parcelable.Creator<CityResult>() {
        @Override
        public CityResult createFromParcel(Parcel in) {
            return new CityResult(in);
        }

        @Override
        public CityResult[] newArray(int size) {
            return new CityResult[size];
        }
    };

}

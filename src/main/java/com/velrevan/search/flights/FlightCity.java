/*
 * Holds one flight city or airport entry read from JSON by Gson, and carries it between screens as
 * a Parcelable or through Java serialization. writeToParcel and the Parcel constructor move the
 * seven string fields in the same fixed order, so adding or reordering a field means changing both
 * together. RecentFlightCitiesStore writes these same JSON keys when it stores a recent city.
 */
package com.velrevan.search.flights;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlightCity implements Serializable, Parcelable {

    /**
     * Fixed so that serialized instances stay readable after the class changes shape.
     */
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
     * Gson fills this field only from a key spelled exactly "diplayText", as written here.
     */
    @SerializedName("diplayText")
    @Expose
    private String displayText;
    @SerializedName("diplayAirport")
    @Expose
    private String displayAirport;
    /**
     * Used by Android to rebuild instances from a Parcel, such as the "city_det" extra that
     * CityListAdapter sets.
     */
    public final static Parcelable.Creator<FlightCity> CREATOR = new Parcelable.Creator<FlightCity>() {


        @SuppressWarnings({
                "unchecked"
        })
        public FlightCity createFromParcel(Parcel in) {
            return new FlightCity(in);
        }

        public FlightCity[] newArray(int size) {
            return (new FlightCity[size]);
        }

    }
            ;


    /**
     * No args constructor for use in serialization
     */
    public FlightCity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a value written as null
     * comes back as null.
     */
    protected FlightCity(Parcel in) {
        this.cityName = ((String) in.readValue((String.class.getClassLoader())));
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.mainEntity = ((String) in.readValue((String.class.getClassLoader())));
        this.entityCode = ((String) in.readValue((String.class.getClassLoader())));
        this.resText = ((String) in.readValue((String.class.getClassLoader())));
        this.displayText = ((String) in.readValue((String.class.getClassLoader())));
        this.displayAirport = ((String) in.readValue((String.class.getClassLoader())));
    }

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

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * @return The entityCode
     */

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
     * writeValue stores a type tag with each value, so null strings survive the round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cityName);
        dest.writeValue(countryCode);
        dest.writeValue(mainEntity);
        dest.writeValue(entityCode);
        dest.writeValue(resText);
        dest.writeValue(displayText);
        dest.writeValue(displayAirport);
    }
}

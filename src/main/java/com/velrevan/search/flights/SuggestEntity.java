/*
 * Holds one search-suggestion entry parsed by Gson from JSON, all as strings: names and codes for
 * the city, state and country, coordinates, identifiers and several score values. The object can
 * travel as a Parcelable or through Java serialization, and writeToParcel and the Parcel
 * constructor move the seventeen fields in the same order. Four getters expose the city name,
 * country code, entity code and main entity, which RecentFlightCitiesStore copies when a
 * suggestion is saved as a recent city.
 */
package com.velrevan.search.flights;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuggestEntity implements Serializable, Parcelable {

    /**
     * Fixed so that serialized instances stay compatible when the class changes.
     */
    private final static long serialVersionUID = 5692796089537939212L;
    @SerializedName("main_entity")
    @Expose
    private String mainEntity;
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("entity_flag")
    @Expose
    private String entityFlag;
    /**
     * Kept as the string received; nothing in this class converts it to a number.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("callcnt_perday")
    @Expose
    private String callsPerDay;
    @SerializedName("state_name")
    @Expose
    private String stateName;
    @SerializedName("state_code")
    @Expose
    private String stateCode;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("city_code")
    @Expose
    private String cityCode;
    @SerializedName("entity_id")
    @Expose
    private String entityId;
    @SerializedName("entity_code")
    @Expose
    private String entityCode;
    /**
     * The match flag and the two scores are stored as raw strings; no ranking is computed in this
     * class.
     */
    @SerializedName("exact_match")
    @Expose
    private String exactMatch;
    @SerializedName("startwith_score")
    @Expose
    private String startwithScore;
    @SerializedName("desi_score")
    @Expose
    private String desiScore;
    /**
     * Lets Android rebuild SuggestEntity objects and arrays from a Parcel.
     */
    public final static Parcelable.Creator<SuggestEntity> CREATOR = new Parcelable.Creator<SuggestEntity>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SuggestEntity createFromParcel(Parcel in) {
            return new SuggestEntity(in);
        }

        public SuggestEntity[] newArray(int size) {
            return (new SuggestEntity[size]);
        }

    }
            ;


    /**
     * No args constructor for use in serialization
     */
    public SuggestEntity() {
    }

    /**
     * Reads the seventeen values in exactly the order writeToParcel writes them. A field added to
     * one method but not the other would shift every later value.
     */
    protected SuggestEntity(Parcel in) {
        this.mainEntity = ((String) in.readValue((String.class.getClassLoader())));
        this.entity = ((String) in.readValue((String.class.getClassLoader())));
        this.entityFlag = ((String) in.readValue((String.class.getClassLoader())));
        this.latitude = ((String) in.readValue((String.class.getClassLoader())));
        this.longitude = ((String) in.readValue((String.class.getClassLoader())));
        this.callsPerDay = ((String) in.readValue((String.class.getClassLoader())));
        this.stateName = ((String) in.readValue((String.class.getClassLoader())));
        this.stateCode = ((String) in.readValue((String.class.getClassLoader())));
        this.countryName = ((String) in.readValue((String.class.getClassLoader())));
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.cityName = ((String) in.readValue((String.class.getClassLoader())));
        this.cityCode = ((String) in.readValue((String.class.getClassLoader())));
        this.entityId = ((String) in.readValue((String.class.getClassLoader())));
        this.entityCode = ((String) in.readValue((String.class.getClassLoader())));
        this.exactMatch = ((String) in.readValue((String.class.getClassLoader())));
        this.startwithScore = ((String) in.readValue((String.class.getClassLoader())));
        this.desiScore = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns 0 since no file descriptors are written.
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

    /**
     * The order must mirror the Parcel constructor; writeValue tags each value, so a null is
     * restored as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mainEntity);
        dest.writeValue(entity);
        dest.writeValue(entityFlag);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(callsPerDay);
        dest.writeValue(stateName);
        dest.writeValue(stateCode);
        dest.writeValue(countryName);
        dest.writeValue(countryCode);
        dest.writeValue(cityName);
        dest.writeValue(cityCode);
        dest.writeValue(entityId);
        dest.writeValue(entityCode);
        dest.writeValue(exactMatch);
        dest.writeValue(startwithScore);
        dest.writeValue(desiScore);
    }
}

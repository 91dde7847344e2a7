/*
 * A city entity decoded from JSON by Gson, with location, state, country, code and score values
 * all kept as strings, and passed between Android components as a Parcelable. RecentCitiesManager
 * turns one into a recent-city entry using only the four getters: city name, country code, main
 * entity and entity code. The other thirteen fields have no getters here; they are filled by Gson
 * and copied by the parcel methods.
 */
package com.velrevan.search.flights;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityEntity implements Serializable, Parcelable {

    private final static long serialVersionUID = 5692796089537939212L;
    @Expose
    @SerializedName("main_entity")
    private String mainEntity;
    @Expose
    @SerializedName("entity")
    private String entity;
    @Expose
    @SerializedName("entity_flag")
    private String entityFlag;
    /**
     * Latitude and longitude stay strings and nothing here parses them, so any numeric use must
     * convert them and handle a null or malformed value.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("callcnt_perday")
    private String callCountPerDay;
    @Expose
    @SerializedName("state_name")
    private String stateName;
    @Expose
    @SerializedName("state_code")
    private String stateCode;
    @Expose
    @SerializedName("country_name")
    private String countryName;
    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("city_name")
    private String cityName;
    @Expose
    @SerializedName("city_code")
    private String cityCode;
    @Expose
    @SerializedName("entity_id")
    private String entityId;
    /**
     * Both city_code and entity_code are kept; RecentCitiesManager stores this entity_code, not
     * city_code, in each entry it builds from an entity.
     */
    @Expose
    @SerializedName("entity_code")
    private String entityCode;
    /**
     * exact_match and the two score fields are strings too, so any ranking or comparison must
     * parse them first.
     */
    @Expose
    @SerializedName("exact_match")
    private String exactMatch;
    @Expose
    @SerializedName("startwith_score")
    private String startWithScore;
    @Expose
    @SerializedName("desi_score")
    private String desiScore;

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEntityCode() {
        return entityCode;
    }

    public String getMainEntity() {
        return mainEntity;
    }

    /**
     * Reads the seventeen values in the same order writeToParcel writes them; adding or moving a
     * field in one method without the other shifts every later value.
     */
    protected CityEntity(Parcel in) {
        this.mainEntity = (String) in.readValue(String.class.getClassLoader());
        this.entity = (String) in.readValue(String.class.getClassLoader());
        this.entityFlag = (String) in.readValue(String.class.getClassLoader());
        this.latitude = (String) in.readValue(String.class.getClassLoader());
        this.longitude = (String) in.readValue(String.class.getClassLoader());
        this.callCountPerDay = (String) in.readValue(String.class.getClassLoader());
        this.stateName = (String) in.readValue(String.class.getClassLoader());
        this.stateCode = (String) in.readValue(String.class.getClassLoader());
        this.countryName = (String) in.readValue(String.class.getClassLoader());
        this.countryCode = (String) in.readValue(String.class.getClassLoader());
        this.cityName = (String) in.readValue(String.class.getClassLoader());
        this.cityCode = (String) in.readValue(String.class.getClassLoader());
        this.entityId = (String) in.readValue(String.class.getClassLoader());
        this.entityCode = (String) in.readValue(String.class.getClassLoader());
        this.exactMatch = (String) in.readValue(String.class.getClassLoader());
        this.startWithScore = (String) in.readValue(String.class.getClassLoader());
        this.desiScore = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No-argument constructor for instances built without a parcel, such as by Gson.
     */
    public CityEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mainEntity);
        dest.writeValue(entity);
        dest.writeValue(entityFlag);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(callCountPerDay);
        dest.writeValue(stateName);
        dest.writeValue(stateCode);
        dest.writeValue(countryName);
        dest.writeValue(countryCode);
        dest.writeValue(cityName);
        dest.writeValue(cityCode);
        dest.writeValue(entityId);
        dest.writeValue(entityCode);
        dest.writeValue(exactMatch);
        dest.writeValue(startWithScore);
        dest.writeValue(desiScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field by name, so it must stay public, static and
     * called CREATOR.
     */
    public static final Parcelable.Creator<CityEntity> CREATOR = new Parcelable.Creator<CityEntity>() {
        @Override
        public CityEntity createFromParcel(Parcel in) {
            return new CityEntity(in);
        }

        @Override
        public CityEntity[] newArray(int size) {
            return new CityEntity[size];
        }
    };

}

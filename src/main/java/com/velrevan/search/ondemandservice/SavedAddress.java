/*
 * Holds one saved address record as returned in JSON. Gson maps every field from the key in its
 * @SerializedName, and every field is marked @Expose. The same 40 fields travel through a Parcel:
 * writeToParcel writes them in declaration order and the Parcel constructor reads them back in
 * that exact order, so the two lists must change together. Every field is a String except
 * serviceable and nonDeletable, which are primitive ints. Only some fields have getters, and
 * setFullAddress is the only setter; the other fields are reachable only through serialization.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SavedAddress implements Serializable, Parcelable {

    /**
     * Kept fixed so that Java-serialized instances stay readable; changing it makes streams
     * written earlier fail to deserialize.
     */
    private static final long serialVersionUID = -8793506892570932643L;
    @SerializedName("jduid")
    @Expose
    private String userId;
    @SerializedName("addrid")
    @Expose
    private String addressId;
    @SerializedName("pax_id")
    @Expose
    private String paxId;
    @SerializedName("salutation")
    @Expose
    private String salutation;
    /**
     * firstName, lastName and fullName are three independent fields. Nothing here joins the first
     * and last names into fullName, so each holds only what the JSON or Parcel supplied.
     */
    @SerializedName("fname")
    @Expose
    private String firstName;
    @SerializedName("lname")
    @Expose
    private String lastName;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("bldg")
    @Expose
    private String building;
    /**
     * addressLine maps from "address" and is separate from fullAddress, which maps from
     * "fullAddr". The class never builds one from the other.
     */
    @SerializedName("address")
    @Expose
    private String addressLine;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("pincode")
    @Expose
    private String postalCode;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("area_id")
    @Expose
    private String areaId;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("data_city")
    @Expose
    private String dataCity;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * latitude and longitude are kept as the strings received. Any numeric parsing happens in
     * callers, and an empty or non-numeric value passes through unchanged.
     */
    @SerializedName("lat")
    @Expose
    private String latitude;
    @SerializedName("lon")
    @Expose
    private String longitude;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("stdcode")
    @Expose
    private String stdCode;
    @SerializedName("landline")
    @Expose
    private String landline;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("landmark_id")
    @Expose
    private String landmarkId;
    @SerializedName("addrType")
    @Expose
    private String addressType;
    @SerializedName("addrTag")
    @Expose
    private String addressTag;
    /**
     * The flag fields from here on are Strings rather than booleans, so callers compare the
     * received text.
     */
    @SerializedName("iFlg")
    @Expose
    private String interfaceFlag;
    @SerializedName("type_flag")
    @Expose
    private String typeFlag;
    @SerializedName("sub_type_flag")
    @Expose
    private String subTypeFlag;
    @SerializedName("geocode_tag")
    @Expose
    private String geocodeTag;
    @SerializedName("popularity")
    @Expose
    private String popularity;
    @SerializedName("updatedBy")
    @Expose
    private String updatedBy;
    @SerializedName("updatedOn")
    @Expose
    private String updatedOn;
    @SerializedName("block_flag")
    @Expose
    private String blockFlag;
    @SerializedName("active_flag")
    @Expose
    private String activeFlag;
    @SerializedName("fullAddr")
    @Expose
    private String fullAddress;
    @SerializedName("instruction")
    @Expose
    private String instruction;
    /**
     * A primitive int, so a JSON object without "serviceable" leaves it at 0 rather than null. The
     * no-arg constructor also leaves it at 0.
     */
    @SerializedName("serviceable")
    @Expose
    private int serviceable;
    /**
     * Like serviceable, this is 0 whenever the key "nondeletable" is missing.
     */
    @SerializedName("nondeletable")
    @Expose
    private int nonDeletable;

    /**
     * Gson and callers start from here: every String field is null and both int fields are 0 until
     * set.
     */
    public SavedAddress() {
    }

    /**
     * Reads the 40 values in the order writeToParcel wrote them, and each cast must match the type
     * written at its position. Any String may come back null, since writeValue records nulls
     * explicitly.
     */
    protected SavedAddress(Parcel in) {
        userId = ((String) in.readValue((String.class.getClassLoader())));
        addressId = ((String) in.readValue((String.class.getClassLoader())));
        paxId = ((String) in.readValue((String.class.getClassLoader())));
        salutation = ((String) in.readValue((String.class.getClassLoader())));
        firstName = ((String) in.readValue((String.class.getClassLoader())));
        lastName = ((String) in.readValue((String.class.getClassLoader())));
        fullName = ((String) in.readValue((String.class.getClassLoader())));
        building = ((String) in.readValue((String.class.getClassLoader())));
        addressLine = ((String) in.readValue((String.class.getClassLoader())));
        street = ((String) in.readValue((String.class.getClassLoader())));
        postalCode = ((String) in.readValue((String.class.getClassLoader())));
        area = ((String) in.readValue((String.class.getClassLoader())));
        areaId = ((String) in.readValue((String.class.getClassLoader())));
        city = ((String) in.readValue((String.class.getClassLoader())));
        dataCity = ((String) in.readValue((String.class.getClassLoader())));
        state = ((String) in.readValue((String.class.getClassLoader())));
        country = ((String) in.readValue((String.class.getClassLoader())));
        latitude = ((String) in.readValue((String.class.getClassLoader())));
        longitude = ((String) in.readValue((String.class.getClassLoader())));
        email = ((String) in.readValue((String.class.getClassLoader())));
        mobile = ((String) in.readValue((String.class.getClassLoader())));
        stdCode = ((String) in.readValue((String.class.getClassLoader())));
        landline = ((String) in.readValue((String.class.getClassLoader())));
        landmark = ((String) in.readValue((String.class.getClassLoader())));
        landmarkId = ((String) in.readValue((String.class.getClassLoader())));
        addressType = ((String) in.readValue((String.class.getClassLoader())));
        addressTag = ((String) in.readValue((String.class.getClassLoader())));
        interfaceFlag = ((String) in.readValue((String.class.getClassLoader())));
        typeFlag = ((String) in.readValue((String.class.getClassLoader())));
        subTypeFlag = ((String) in.readValue((String.class.getClassLoader())));
        geocodeTag = ((String) in.readValue((String.class.getClassLoader())));
        popularity = ((String) in.readValue((String.class.getClassLoader())));
        updatedBy = ((String) in.readValue((String.class.getClassLoader())));
        updatedOn = ((String) in.readValue((String.class.getClassLoader())));
        blockFlag = ((String) in.readValue((String.class.getClassLoader())));
        activeFlag = ((String) in.readValue((String.class.getClassLoader())));
        fullAddress = ((String) in.readValue((String.class.getClassLoader())));
        instruction = ((String) in.readValue((String.class.getClassLoader())));
        // These unboxing casts need a non-null Integer. writeToParcel writes serviceable and
        // nonDeletable from primitive ints, which box to Integer and are never null, so a Parcel
        // written by this class always satisfies them. For example, serviceable 1 is written as
        // Integer 1 and read back as 1.
        serviceable = ((Integer) in.readValue((Integer.class.getClassLoader())));
        nonDeletable = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    public String getAddressTag() {
        return addressTag;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getDataCity() {
        return dataCity;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserId() {
        return userId;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNonDeletable() {
        return nonDeletable;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getSalutation() {
        return salutation;
    }

    public int getServiceable() {
        return serviceable;
    }

    /**
     * This replaces the value Gson read from "fullAddr". The replacement is what getFullAddress
     * returns and what writeToParcel then carries.
     */
    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(addressId);
        dest.writeValue(paxId);
        dest.writeValue(salutation);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(fullName);
        dest.writeValue(building);
        dest.writeValue(addressLine);
        dest.writeValue(street);
        dest.writeValue(postalCode);
        dest.writeValue(area);
        dest.writeValue(areaId);
        dest.writeValue(city);
        dest.writeValue(dataCity);
        dest.writeValue(state);
        dest.writeValue(country);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(email);
        dest.writeValue(mobile);
        dest.writeValue(stdCode);
        dest.writeValue(landline);
        dest.writeValue(landmark);
        dest.writeValue(landmarkId);
        dest.writeValue(addressType);
        dest.writeValue(addressTag);
        dest.writeValue(interfaceFlag);
        dest.writeValue(typeFlag);
        dest.writeValue(subTypeFlag);
        dest.writeValue(geocodeTag);
        dest.writeValue(popularity);
        dest.writeValue(updatedBy);
        dest.writeValue(updatedOn);
        dest.writeValue(blockFlag);
        dest.writeValue(activeFlag);
        dest.writeValue(fullAddress);
        dest.writeValue(instruction);
        dest.writeValue(serviceable);
        dest.writeValue(nonDeletable);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this required public static field. createFromParcel calls
     * the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<SavedAddress> CREATOR = new Creator<SavedAddress>() {

        public SavedAddress createFromParcel(Parcel in) {
            return new SavedAddress(in);
        }

        public SavedAddress[] newArray(int size) {
            return (new SavedAddress[size]);
        }

    };

}

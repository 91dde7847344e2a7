/*
 * Holds an artist's website, email and phone number, filled by Gson from the JSON keys "web",
 * "email" and "contact_number". Instances can move between Android components as a Parcel or
 * through Java serialization. CREATOR rebuilds an instance through the Parcel constructor, which
 * reads the three values in the same order that writeToParcel writes them.
 */
package com.velrevan.search.movieresultpage.artist;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistContact implements Serializable,Parcelable
{

    @Expose
    @SerializedName("web")
    private String website;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("contact_number")
    private String contactNumber;
    /**
     * Set explicitly so Java serialization uses this identifier instead of computing one from the
     * class shape, which would change whenever members are added or removed.
     */
    private static final long serialVersionUID = 3548375324637801741L;

    public ArtistContact() {
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Reads website, email and contactNumber in the order writeToParcel wrote them; changing the
     * order on only one side would put values into the wrong fields. A null written by writeValue
     * reads back as null.
     */
    protected ArtistContact(Parcel in) {
        this.website = ((String) in.readValue((String.class.getClassLoader())));
        this.email = ((String) in.readValue((String.class.getClassLoader())));
        this.contactNumber = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(website);
        dest.writeValue(email);
        dest.writeValue(contactNumber);
    }

    public static final Parcelable.Creator<ArtistContact> CREATOR = new Parcelable.Creator<ArtistContact>() {
        @Override
        public ArtistContact createFromParcel(Parcel in) {
            return new ArtistContact(in);
        }

        @Override
        public ArtistContact[] newArray(int size) {
            return new ArtistContact[size];
        }
    };
}

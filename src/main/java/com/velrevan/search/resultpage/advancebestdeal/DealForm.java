/*
 * Describes a form shown for a deal: heading, button text, form address, an inapp flag string and
 * a numeric form type, filled by Gson from JSON. Each field travels through writeValue/readValue,
 * which tag values with their type, so null fields survive a Parcel round trip.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealForm implements Serializable, Parcelable
{

    @Expose
    @SerializedName("form_heading")
    private String formHeading;
    /**
     * A boxed Long, so a missing "form_type" stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("form_type")
    private Long formType;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("inapp")
    private String inapp;
    @Expose
    @SerializedName("form_btn")
    private String formBtn;
    private final static long serialVersionUID = 8860124679545856782L;

    /**
     * The read order formBtn, formHeading, formType, inapp, url differs from the field order but
     * matches writeToParcel; the two lists must stay in step.
     */
    protected DealForm(Parcel in) {
        this.formBtn = ((String) in.readValue((String.class.getClassLoader())));
        this.formHeading = ((String) in.readValue((String.class.getClassLoader())));
        this.formType = ((Long) in.readValue((Long.class.getClassLoader())));
        this.inapp = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getFormBtn() {
        return formBtn;
    }

    public String getFormHeading() {
        return formHeading;
    }

    /** The address of the form; a deal card is shown only for a form that has one. */
    public String getUrl() {
        return url;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(formBtn);
        dest.writeValue(formHeading);
        dest.writeValue(formType);
        dest.writeValue(inapp);
        dest.writeValue(url);
    }

    /**
     * A no-argument constructor that Gson can use when it builds the object.
     */
    public DealForm() {
    }

    public int describeContents() {
        return  0;
    }

    public final static Parcelable.Creator<DealForm> CREATOR = new Creator<DealForm>() {


        @SuppressWarnings({
            "unchecked"
        })
        public DealForm createFromParcel(Parcel in) {
            return new DealForm(in);
        }

        public DealForm[] newArray(int size) {
            return (new DealForm[size]);
        }

    }
    ;

}

/*
 * Holds a text, icon, font colour and setpincode value that Gson reads from the JSON keys named on
 * each field, and carries them between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel share one fixed order of four tagged values. A field added to one must be
 * added at the same position in the other, or every later value is read into the wrong field.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("all")
public class NonServicableModel implements Serializable, Parcelable {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("font_color")
    @Expose
    private String fontColor;
    @SerializedName("setpincode")
    @Expose
    private String setpincode;
    /**
     * Android looks CREATOR up by name to rebuild instances. It only delegates to the protected
     * constructor or allocates an empty array.
     */
    public final static Parcelable.Creator<NonServicableModel> CREATOR = new Creator<NonServicableModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public NonServicableModel createFromParcel(Parcel in) {
            return new NonServicableModel(in);
        }

        public NonServicableModel[] newArray(int size) {
            return (new NonServicableModel[size]);
        }

    };
    private final static long serialVersionUID = -7004745318589967480L;

    /**
     * Reads text, icon, fontColor and setpincode in that order. Nulls written by writeToParcel
     * come back as null, because writeValue tags them.
     */
    protected NonServicableModel(Parcel in) {
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.icon = ((String) in.readValue((String.class.getClassLoader())));
        this.fontColor = ((String) in.readValue((String.class.getClassLoader())));
        this.setpincode = ((String) in.readValue((String.class.getClassLoader())));
    }

    public NonServicableModel() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getSetpincode() {
        return setpincode;
    }

    public void setSetpincode(String setpincode) {
        this.setpincode = setpincode;
    }

    /**
     * Writes the same four fields in the order the constructor reads them; flags is ignored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(icon);
        dest.writeValue(fontColor);
        dest.writeValue(setpincode);
    }

    public int describeContents() {
        return 0;
    }

}

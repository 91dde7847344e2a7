/*
 * Describes a button action parsed from JSON as an action URL, an action type and a list of URL
 * parameters, and supports Parcelable and Serializable transfer.
 */
package com.velrevan.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionButton implements Serializable, Parcelable
{
    @SerializedName("action_url")
    @Expose
    private String actionUrl;

    @SerializedName("action_type")
    @Expose
    private String actionType;

    /**
     * urlParams holds untyped Objects, so the element types come from whatever the JSON array
     * contains.
     */
    @SerializedName("urlParams")
    @Expose
    private List<Object> urlParams;

    public String getActionUrl() {
        return actionUrl;
    }

    // region Parcelling
    private static final long serialVersionUID = -7854909863218855201L;

    /**
     * Reads back in write order: two strings, then the parameter list.
     */
    protected ActionButton(Parcel in) {
        actionUrl = (String) in.readValue(String.class.getClassLoader());
        actionType = (String) in.readValue(String.class.getClassLoader());
        urlParams = new ArrayList<>();
        in.readList(urlParams, Object.class.getClassLoader());
    }

    public ActionButton() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the same order as the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(actionUrl);
        dest.writeValue(actionType);
        dest.writeList(urlParams);
    }

    public static final Parcelable.Creator<ActionButton> CREATOR = new Parcelable.Creator<ActionButton>() {
        @Override
        public ActionButton createFromParcel(Parcel in) {
            return new ActionButton(in);
        }

        @Override
        public ActionButton[] newArray(int size) {
            return new ActionButton[size];
        }
    };

//    endregion
}

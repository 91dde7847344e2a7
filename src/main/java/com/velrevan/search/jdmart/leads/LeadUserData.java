/*
 * Carries a list of QuestionAnswer items and a defaultNode string for a lead, as Gson maps them
 * from the response and defaultNode keys, and passes them between components as a Parcelable or
 * Serializable. writeToParcel writes the list and then the string, and the Parcel constructor
 * reads them back in the same order.
 */
package com.velrevan.search.jdmart.leads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeadUserData implements Serializable, Parcelable
{

    @Expose
    @SerializedName("response")
    private List<QuestionAnswer> response = null;
    @Expose
    @SerializedName("defaultNode")
    private String defaultNode;
    private final static long serialVersionUID = 5075485289369440868L;

    public List<QuestionAnswer> getResponse() {
        return response;
    }


    /**
     * Always starts from a fresh empty list that readList then appends into, so a parcelled object
     * never has a null response. The string is read after the list to match writeToParcel.
     */
    protected LeadUserData(Parcel in) {
        this.response = new ArrayList<>();
        in.readList(this.response, QuestionAnswer.class.getClassLoader());
        this.defaultNode = ((String) in.readValue((String.class.getClassLoader())));
    }

    public LeadUserData() {
    }


    public static final Parcelable.Creator<LeadUserData> CREATOR = new Parcelable.Creator<LeadUserData>() {

        public LeadUserData createFromParcel(Parcel in) {
            return new LeadUserData(in);
        }

        public LeadUserData[] newArray(int size) {
            return (new LeadUserData[size]);
        }

    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(response);
        dest.writeValue(defaultNode);
    }


}

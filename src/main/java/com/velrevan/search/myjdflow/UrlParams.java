/*
 * Carries the routing values the server attaches to a question or an option: the next and root
 * question ids, oid, insText, price and passValue. An instance moves from a reply, to the
 * fragment's selectedParams, to the "urlParams" bundle entry, and then into the next fragment's
 * string fields. Otherwise it feeds the summary request directly. rootQuestionId and price are
 * Integers, and the fragment turns them into strings with toString. The six fields travel through
 * a Parcel in declaration order.
 */
package com.velrevan.search.myjdflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UrlParams implements Serializable, Parcelable {
    @Expose
    @SerializedName("passValue")
    private String passValue;
    /**
     * A non-blank value means another question follows; a null or blank value makes onNextClicked
     * send the summary request instead.
     */
    @Expose
    @SerializedName("nextQuestionId")
    private String nextQuestionId;
    @Expose
    @SerializedName("insText")
    private String insText;
    /**
     * Passed to the summary screen only when it is non-blank.
     */
    @Expose
    @SerializedName("oid")
    private String oid;
    /**
     * A JSON number. Callers null-check it before calling toString.
     */
    @Expose
    @SerializedName("rootQuestionId")
    private Integer rootQuestionId;
    @Expose
    @SerializedName("price")
    private Integer price;
    private final static long serialVersionUID = -3273360084092783160L;

    /**
     * Reads the six values in the exact order writeToParcel writes them.
     */
    protected UrlParams(Parcel in) {
        passValue = ((String) in.readValue((String.class.getClassLoader())));
        nextQuestionId = ((String) in.readValue((String.class.getClassLoader())));
        insText = ((String) in.readValue((String.class.getClassLoader())));
        oid = ((String) in.readValue((String.class.getClassLoader())));
        rootQuestionId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        price = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    public UrlParams() {
    }

    public String getInsText() {
        return insText;
    }

    public String getNextQuestionId() {
        return nextQuestionId;
    }

    public String getOid() {
        return oid;
    }

    public String getPassValue() {
        return passValue;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getRootQuestionId() {
        return rootQuestionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(passValue);
        dest.writeValue(nextQuestionId);
        dest.writeValue(insText);
        dest.writeValue(oid);
        dest.writeValue(rootQuestionId);
        dest.writeValue(price);
    }

    /**
     * Required by Android to rebuild instances from a Parcel.
     */
    public static final Creator<UrlParams> CREATOR = new Creator<UrlParams>() {


        @SuppressWarnings({
                "unchecked"
        })
        public UrlParams createFromParcel(Parcel in) {
            return new UrlParams(in);
        }

        public UrlParams[] newArray(int size) {
            return (new UrlParams[size]);
        }

    };


}

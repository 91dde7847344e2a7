/*
 * Holds one question reply, which Gson fills from JSON through the SerializedName keys.
 * QuestionFlowFragment reads only the header and the results: the header text, the footer text,
 * the fallback urlparams and the adapter data. The type is also Serializable and Parcelable. For
 * the Parcel, the five fields are written in a fixed order and the Parcel constructor reads them
 * back in that same order, so any new field must be added at the same place in both.
 */
package com.velrevan.search.myjdflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionResponse implements Serializable, Parcelable {
    @Expose
    @SerializedName("err_code")
    private String errorCode;
    @Expose
    @SerializedName("header")
    private String header;
    @Expose
    @SerializedName("btnText")
    private String buttonText;
    @Expose
    @SerializedName("nextPage")
    private String nextPage;
    @Expose
    @SerializedName("results")
    private Question results;
    /**
     * Kept fixed so that Java-serialized instances stay readable after the class changes.
     */
    private final static long serialVersionUID = -6730682935354170856L;

    /**
     * Reads with readValue in the order writeToParcel writes. results relies on Question's class
     * loader to rebuild the nested Question.
     */
    protected QuestionResponse(Parcel in) {
        errorCode = (String) in.readValue((String.class.getClassLoader()));
        header = ((String) in.readValue((String.class.getClassLoader())));
        buttonText = ((String) in.readValue((String.class.getClassLoader())));
        nextPage = ((String) in.readValue((String.class.getClassLoader())));
        results = ((Question) in.readValue((Question.class.getClassLoader())));
    }

    public QuestionResponse() {
    }

    public String getHeader() {
        return header;
    }


    public Question getResults() {
        return results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(errorCode);
        dest.writeValue(header);
        dest.writeValue(buttonText);
        dest.writeValue(nextPage);
        dest.writeValue(results);
    }

    /**
     * Required by Android to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<QuestionResponse> CREATOR = new Creator<QuestionResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public QuestionResponse createFromParcel(Parcel in) {
            return new QuestionResponse(in);
        }

        public QuestionResponse[] newArray(int size) {
            return (new QuestionResponse[size]);
        }

    };


}

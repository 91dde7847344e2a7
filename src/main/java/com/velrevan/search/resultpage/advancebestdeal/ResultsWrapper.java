/*
 * Wraps the top-level object of a JSON response so that Gson maps its results key onto a
 * QuestionCategory, and lets the whole payload travel as a Serializable or a Parcelable.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultsWrapper implements Serializable, Parcelable
{

    @SerializedName("results")
    @Expose
    private QuestionCategory results;

    public QuestionCategory getResults() {
        return results;
    }


    protected ResultsWrapper(Parcel in) {
        // Uses QuestionCategory's class loader to find its CREATOR, which pairs with
        // writeParcelable below, since that call also records the class name.
        results = in.readParcelable(QuestionCategory.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(results, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultsWrapper> CREATOR = new Creator<ResultsWrapper>() {
        @Override
        public ResultsWrapper createFromParcel(Parcel in) {
            return new ResultsWrapper(in);
        }

        @Override
        public ResultsWrapper[] newArray(int size) {
            return new ResultsWrapper[size];
        }
    };
}

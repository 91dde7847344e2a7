/*
 * Root of a deal's question tree: a category name, a default node string and the top-level
 * questions. Gson fills it under BestDealResponse's "results" key. Parcelling writes the two
 * strings and then the question list, which recurses through DealQuestion.CREATOR.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DealCategory implements Serializable, Parcelable
{

    @Expose
    @SerializedName("catname")
    private String catName;
    @Expose
    @SerializedName("defaultNode")
    private String defaultNode;
    /**
     * Declared as ArrayList because createTypedArrayList returns one. It is null when the JSON has
     * no "question" key.
     */
    @Expose
    @SerializedName("question")
    private ArrayList<DealQuestion> questions = null;

    /**
     * Reads catName, defaultNode and questions in the order writeToParcel writes them.
     */
    protected DealCategory(Parcel in) {
        this.catName = in.readString();
        this.defaultNode = in.readString();
        this.questions = in.createTypedArrayList(DealQuestion.CREATOR);
    }

    public ArrayList<DealQuestion> getQuestions() {
        return questions;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catName);
        dest.writeString(defaultNode);
        dest.writeTypedList(questions);
    }

    public int describeContents() {
        return  0;
    }

    public final static Parcelable.Creator<DealCategory> CREATOR = new Creator<DealCategory>() {


        @SuppressWarnings({
            "unchecked"
        })
        public DealCategory createFromParcel(Parcel in) {
            return new DealCategory(in);
        }

        public DealCategory[] newArray(int size) {
            return (new DealCategory[size]);
        }

    }
    ;

}

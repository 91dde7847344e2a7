/*
 * Holds one category of questions that Gson fills from the JSON keys "catname", "defaultNode" and
 * "question", and lets it travel between Android components as a Parcelable. The parcel
 * constructor reads fields in the order writeToParcel writes them. Nested questions pass through
 * Question.CREATOR.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionCategory implements Serializable, Parcelable
{

    @SerializedName("catname")
    @Expose
    private String categoryName;

    @SerializedName("defaultNode")
    @Expose
    private String defaultNode;
    @SerializedName("question")
    @Expose
    private ArrayList<Question> questions = null;


    /**
     * Reads the two strings and then the typed list in exactly the order writeToParcel writes
     * them; changing the order on either side corrupts unparcelling.
     */
    protected QuestionCategory(Parcel in) {

        categoryName = in.readString();
        defaultNode = in.readString();
        questions = in.createTypedArrayList(Question.CREATOR);
    }

    public static final Creator<QuestionCategory> CREATOR = new Creator<QuestionCategory>() {
        @Override
        public QuestionCategory createFromParcel(Parcel in) {
            return new QuestionCategory(in);
        }

        @Override
        public QuestionCategory[] newArray(int size) {
            return new QuestionCategory[size];
        }
    };

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(categoryName);
        parcel.writeString(defaultNode);
        parcel.writeTypedList(questions);
    }
}

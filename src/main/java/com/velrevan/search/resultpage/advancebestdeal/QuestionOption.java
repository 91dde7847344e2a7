/*
 * Describes one answer option of a question, read from JSON by Gson, with its price, type and
 * description kept as strings and an optional list of follow-up questions. The Parcel constructor
 * reads six strings and then the question list in the exact order writeToParcel writes them, and
 * Question.CREATOR rebuilds each follow-up question, so options and questions can nest inside each
 * other when parceled.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionOption implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("optiondescription")
    @Expose
    private String optionDescription;
    @SerializedName("opt_price")
    @Expose
    private String optPrice;

    @SerializedName("email_text")
    @Expose
    private String emailText;

    @SerializedName("opt_type")
    @Expose
    private String optType;

    /**
     * Follow-up questions for this option; stays null when the JSON has no question array.
     */
    @SerializedName("question")
    @Expose
    private List<Question> questions = null;

    public List<Question> getQuestions() {
        return questions;
    }

    public String getText() {
        return text;
    }

    protected QuestionOption(Parcel in) {
        id = in.readString();
        text = in.readString();
        emailText = in.readString();
        optType = in.readString();
        optionDescription = in.readString();
        optPrice = in.readString();
        // Relies on Question.CREATOR, and a null list written by writeTypedList comes back as
        // null.
        questions = in.createTypedArrayList(Question.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(emailText);
        dest.writeString(optType);
        dest.writeString(optionDescription);
        dest.writeString(optPrice);
        dest.writeTypedList(questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionOption> CREATOR = new Creator<QuestionOption>() {
        @Override
        public QuestionOption createFromParcel(Parcel in) {
            return new QuestionOption(in);
        }

        @Override
        public QuestionOption[] newArray(int size) {
            return new QuestionOption[size];
        }
    };
}

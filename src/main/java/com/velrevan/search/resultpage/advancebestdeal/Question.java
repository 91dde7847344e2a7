/*
 * Describes one question in a nested questionnaire loaded from JSON by Gson. A question holds
 * answer options, each of which may carry follow-up questions, and its own list of sub-questions,
 * so the data forms a tree. Parceling writes the strings, the unit list and the sub-question list
 * in a fixed order that the Parcel constructor reads back.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("email_text")
    @Expose
    private String emailText;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("questiondescription")
    @Expose
    private String questionDescription;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Gson leaves this null when the JSON has no option array, so getOptions can return null.
     */
    @SerializedName("option")
    @Expose
    private List<QuestionOption> options = null;
    @SerializedName("quantity_unit")
    @Expose
    private List<String> quantityUnits = null;
    /**
     * Nested questions of this same type, which makes the structure recursive.
     */
    @SerializedName("question")
    @Expose
    private List<Question> subQuestions = null;

    public String getId() {
        return id;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }

    public List<String> getQuantityUnits() {
        return quantityUnits;
    }

    public List<Question> getSubQuestions() {
        return subQuestions;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    /**
     * Field order here must mirror writeToParcel, and a null list written by writeTypedList comes
     * back as null.
     */
    protected Question(Parcel in) {
        id = in.readString();
        text = in.readString();
        emailText = in.readString();
        type = in.readString();
        questionDescription = in.readString();
        quantityUnits = in.createStringArrayList();
        // Uses this class's own CREATOR, so each nested question is rebuilt through this same
        // constructor at any depth.
        subQuestions = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(emailText);
        dest.writeString(type);
        dest.writeString(questionDescription);
        dest.writeStringList(quantityUnits);
        dest.writeTypedList(subQuestions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}

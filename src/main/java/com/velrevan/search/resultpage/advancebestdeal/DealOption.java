/*
 * One answer choice in the deal question tree, with its id, label, email text, type, description
 * and price as strings. Its "question" list holds the follow-up questions that this choice opens,
 * so options and questions nest inside each other. Gson builds the tree from JSON, and parcelling
 * walks it recursively through DealQuestion.CREATOR.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DealOption implements Serializable, Parcelable
{

    /**
     * Stays null when the JSON has no "question" key, so getQuestions can return null.
     */
    @Expose
    @SerializedName("question")
    private List<DealQuestion> questions = null;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("email_text")
    private String emailText;
    @Expose
    @SerializedName("opt_type")
    private String optType;
    @Expose
    @SerializedName("optiondescription")
    private String optionDescription;
    @Expose
    @SerializedName("opt_price")
    private String optPrice;

    /**
     * Reads the six strings and then the question list, in exactly the order writeToParcel writes
     * them. createTypedArrayList rebuilds each follow-up question, and a null list comes back as
     * null.
     */
    protected DealOption(Parcel in) {
        this.id = in.readString();
        this.text = in.readString();
        this.emailText = in.readString();
        this.optType = in.readString();
        this.optionDescription = in.readString();
        this.optPrice = in.readString();
        this.questions = in.createTypedArrayList(DealQuestion.CREATOR);
    }

    public List<DealQuestion> getQuestions() {
        return questions;
    }

    public String getText() {
        return text;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(emailText);
        dest.writeString(optType);
        dest.writeString(optionDescription);
        dest.writeString(optPrice);
        dest.writeTypedList(questions);
    }

    public int describeContents() {
        return  0;
    }

    public final static Parcelable.Creator<DealOption> CREATOR = new Creator<DealOption>() {


        @SuppressWarnings({
            "unchecked"
        })
        public DealOption createFromParcel(Parcel in) {
            return new DealOption(in);
        }

        public DealOption[] newArray(int size) {
            return (new DealOption[size]);
        }

    }
    ;

}

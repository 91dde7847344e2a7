/*
 * A question node in the deal form tree, with an id, text, email text, type, description and
 * optional quantity units. Gson fills its "option" list with DealOption choices, each of which may
 * hold further questions, and its own "question" list with sub-questions. Parcelling writes the
 * scalar fields, the unit strings and the sub-question list, recursing through CREATOR.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DealQuestion implements Serializable, Parcelable
{

    /**
     * Null when the JSON has no "option" key.
     */
    @Expose
    @SerializedName("option")
    private List<DealOption> options = null;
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
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("questiondescription")
    private String questionDescription;
    /**
     * Null when the JSON has no "quantity_unit" key; the parcel carries null through as null.
     */
    @Expose
    @SerializedName("quantity_unit")
    private List<String> quantityUnits = null;
    @Expose
    @SerializedName("question")
    private List<DealQuestion> subQuestions = null;

    /**
     * The Parcel carries id, text, emailText, type, questionDescription, quantityUnits and
     * subQuestions, in this order; options is not among them. Reads must follow the order of
     * writeToParcel.
     */
    protected DealQuestion(Parcel in) {
        this.id = in.readString();
        this.text = in.readString();
        this.emailText = in.readString();
        this.type = in.readString();
        this.questionDescription = in.readString();
        this.quantityUnits = in.createStringArrayList();
        // Uses this class's own CREATOR, so nested sub-questions are rebuilt to any depth.
        this.subQuestions = in.createTypedArrayList(CREATOR);
    }

    public String getId() {
        return id;
    }

    public List<DealOption> getOptions() {
        return options;
    }

    public List<String> getQuantityUnits() {
        return quantityUnits;
    }

    public List<DealQuestion> getSubQuestions() {
        return subQuestions;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(emailText);
        dest.writeString(type);
        dest.writeString(questionDescription);
        dest.writeStringList(quantityUnits);
        dest.writeTypedList(subQuestions);
    }

    public int describeContents() {
        return  0;
    }

    public final static Parcelable.Creator<DealQuestion> CREATOR = new Creator<DealQuestion>() {


        @SuppressWarnings({
            "unchecked"
        })
        public DealQuestion createFromParcel(Parcel in) {
            return new DealQuestion(in);
        }

        public DealQuestion[] newArray(int size) {
            return (new DealQuestion[size]);
        }

    }
    ;

}

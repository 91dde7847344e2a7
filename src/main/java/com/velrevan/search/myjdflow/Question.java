/*
 * Represents one question of the flow: its id, its text, its type, its urlparams and a list of
 * QuestionOption choices, all filled by Gson from the "results" object. QuestionFlowFragment uses
 * the text as footer text and the urlparams as the default selectedParams before any option is
 * tapped. The type is Serializable for bundles and Parcelable, with every field written through
 * writeValue or writeList.
 */
package com.velrevan.search.myjdflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question implements Serializable, Parcelable {
    @Expose
    @SerializedName("id")
    private String questionId;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("emailText")
    private String emailText;
    @Expose
    @SerializedName("questionDescription")
    private String questionDescription;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("optType")
    private String optType;
    /**
     * The default routing values for the question as a whole, used when no option has supplied its
     * own.
     */
    @Expose
    @SerializedName("urlparams")
    private UrlParams urlParams;
    /**
     * Kept as a String here, unlike QuestionOption's Integer optPrice.
     */
    @Expose
    @SerializedName("optPrice")
    private String optPrice;
    /**
     * Stays null when the reply has no "options" key, so callers must check for null before
     * iterating.
     */
    @Expose
    @SerializedName("options")
    private List<QuestionOption> options = null;
    private final static long serialVersionUID = 6578893785993660942L;

    protected Question(Parcel in) {
        questionId = ((String) in.readValue((String.class.getClassLoader())));
        text = ((String) in.readValue((String.class.getClassLoader())));
        emailText = ((String) in.readValue((String.class.getClassLoader())));
        questionDescription = ((String) in.readValue((String.class.getClassLoader())));
        type = ((String) in.readValue((String.class.getClassLoader())));
        optPrice = ((String) in.readValue((String.class.getClassLoader())));
        optType = ((String) in.readValue((String.class.getClassLoader())));
        options = new ArrayList<>();
        in.readList(this.options, (QuestionOption.class.getClassLoader()));
        urlParams = ((UrlParams) in.readValue((UrlParams.class.getClassLoader())));
    }

    public Question() {
    }

    public String getEmailText() {
        return emailText;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }


    public UrlParams getUrlParams() {
        return urlParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList writes the element count and then each option through writeValue, so every
     * QuestionOption goes through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionId);
        dest.writeValue(text);
        dest.writeValue(emailText);
        dest.writeValue(questionDescription);
        dest.writeValue(type);
        dest.writeValue(optPrice);
        dest.writeValue(optType);
        dest.writeList(options);
        dest.writeValue(urlParams);
    }

    /**
     * Required by Android to rebuild instances from a Parcel.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        public Question[] newArray(int size) {
            return (new Question[size]);
        }

    };


}

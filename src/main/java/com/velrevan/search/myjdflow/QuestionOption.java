/*
 * Describes one choice of a question: its label text, its id, an optional integer price and the
 * urlparams that become the fragment's selectedParams when OptionsAdapter records a tap. Gson
 * fills it from the JSON keys in SerializedName. For the Parcel, the fields are written as id,
 * text, emailText, optType, optionDescription, optPrice, urlParams, and the Parcel constructor
 * reads them in that same order.
 */
package com.velrevan.search.myjdflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionOption implements Serializable, Parcelable {

    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("id")
    private String optionId;
    @Expose
    @SerializedName("emailText")
    private String emailText;
    @Expose
    @SerializedName("optType")
    private String optType;
    @Expose
    @SerializedName("optionDescription")
    private String optionDescription;
    /**
     * Routing values for the step after this choice; a null value leaves the fragment's
     * selectedParams null after a tap.
     */
    @Expose
    @SerializedName("urlparams")
    private UrlParams urlParams;
    /**
     * Read as a JSON number here, whereas Question stores its optPrice as a String; it is null
     * when the key is absent.
     */
    @Expose
    @SerializedName("optPrice")
    private Integer optPrice;
    private final static long serialVersionUID = 8896836457328845161L;

    /**
     * Each readValue must line up with the matching writeValue in writeToParcel; a mismatch in
     * order or type breaks the casts.
     */
    protected QuestionOption(Parcel in) {
        this.optionId = (String) in.readValue((String.class.getClassLoader()));
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.emailText = ((String) in.readValue((String.class.getClassLoader())));
        this.optType = ((String) in.readValue((String.class.getClassLoader())));
        this.optionDescription = ((String) in.readValue((String.class.getClassLoader())));
        this.optPrice = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.urlParams = ((UrlParams) in.readValue((UrlParams.class.getClassLoader())));
    }

    public QuestionOption() {
    }

    /**
     * Becomes the fragment's answer when this option is selected, so a blank text keeps Next
     * disabled.
     */
    public String getText() {
        return text;
    }

    /**
     * When this returns null, a tap still enables Next if the text is non-blank, but onNextClicked
     * then does nothing because selectedParams is null.
     */
    public UrlParams getUrlParams() {
        return urlParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(optionId);
        dest.writeValue(text);
        dest.writeValue(emailText);
        dest.writeValue(optType);
        dest.writeValue(optionDescription);
        dest.writeValue(optPrice);
        dest.writeValue(urlParams);
    }

    public static final Parcelable.Creator<QuestionOption> CREATOR = new Creator<QuestionOption>() {


        @SuppressWarnings({
                "unchecked"
        })
        public QuestionOption createFromParcel(Parcel in) {
            return new QuestionOption(in);
        }

        public QuestionOption[] newArray(int size) {
            return (new QuestionOption[size]);
        }

    };


}

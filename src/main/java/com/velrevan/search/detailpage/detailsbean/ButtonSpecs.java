/*
 * Describes a button's appearance: background colour and alpha, text colour, border colour, a
 * feColor value and the label text. Gson fills each value from a JSON key with the same name.
 * Every value, including alpha, is stored as a String exactly as received. Callers must therefore
 * parse the colours and the alpha number themselves, and handle null when a key is missing.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ButtonSpecs implements Serializable {

    @Expose
    @SerializedName("bgColor")
    private String bgColor;
    /**
     * The alpha is kept as text. A caller that needs a number must parse it and handle text that
     * is not numeric.
     */
    @Expose
    @SerializedName("bgAlpha")
    private String bgAlpha;
    @Expose
    @SerializedName("textColor")
    private String textColor;
    @Expose
    @SerializedName("feColor")
    private String feColor;
    @Expose
    @SerializedName("buttonText")
    private String buttonText;
    @Expose
    @SerializedName("borderColor")
    private String borderColor;


    public String getBgAlpha() {
        return bgAlpha;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getFeColor() {
        return feColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setBgAlpha(String bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setFeColor(String feColor) {
        this.feColor = feColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}

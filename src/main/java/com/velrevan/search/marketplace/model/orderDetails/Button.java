/*
 * One action button that Gson reads from a JSON object: an id, label text, icon, colour code,
 * target url and an active flag. All of them are stored as sent, with plain accessors.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Button {

    /**
     * Numeric flag kept boxed, so a missing active key gives null. Comparing with equals, or
     * checking for null first, avoids a NullPointerException from unboxing.
     */
    @SerializedName("active")
    @Expose
    private Integer active;
    @SerializedName("btn_id")
    @Expose
    private String btnId;
    @SerializedName("color_code")
    @Expose
    private String colorCode;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("txt")
    @Expose
    private String txt;
    /**
     * Stored as raw text, and nothing here checks that it is a valid URL.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public Integer getActive() {
        return active;
    }

    public String getBtnId() {
        return btnId;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getIcon() {
        return icon;
    }

    public String getTxt() {
        return txt;
    }

    public String getUrl() {
        return url;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public void setBtnId(String btnId) {
        this.btnId = btnId;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

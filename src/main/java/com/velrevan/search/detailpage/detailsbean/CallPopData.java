/*
 * Holds the display Strings for a block made of a header, a description, an image, a name and a
 * button. The button has a background colour, a text colour and a label. Every field is set
 * straight from JSON or from a setter without checks, so any of them may be null.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallPopData implements Serializable {

    @Expose
    @SerializedName("bbgcolor")
    private String bbgcolor;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("header")
    private String header;
    @Expose
    @SerializedName("bname")
    private String bname;
    @Expose
    @SerializedName("btextcolor")
    private String btextcolor;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Mapped from the key bText. Its accessors keep the lowercase b, as getbText and setbText.
     */
    @Expose
    @SerializedName("bText")
    private String bText;

    public String getBbgcolor() {
        return bbgcolor;
    }

    public String getBname() {
        return bname;
    }

    public String getBtextcolor() {
        return btextcolor;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeader() {
        return header;
    }

    public String getImage() {
        return image;
    }

    public String getbText() {
        return bText;
    }

    /**
     * Stores its bgColor argument into bbgcolor. There is no separate bgColor field.
     */
    public void setBbgcolor(String bgColor) {
        this.bbgcolor = bgColor;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public void setBtextcolor(String btextcolor) {
        this.btextcolor = btextcolor;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setbText(String bText) {
        this.bText = bText;
    }
}

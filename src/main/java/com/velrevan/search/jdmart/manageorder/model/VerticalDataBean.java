/*
 * Holds one block of server JSON as plain strings plus a list of link entries, filled by Gson
 * through the @SerializedName keys, so each field receives the JSON value whose key matches its
 * annotation whatever the Java name. The outer bean owns a list of nested ButtonUrlBean entries.
 * Both classes implement Serializable, so a filled instance, link list included, can pass through
 * Java serialization. Nothing here validates or converts values: every flag arrives and stays a
 * String, and any key missing from the JSON leaves its field null.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any change to the
 * fields changes that id for previously serialized copies.
 */
public class VerticalDataBean implements Serializable {

    @SerializedName("button_text")
    @Expose
    private String button_text;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("hide_header")
    @Expose
    private String hide_header;
    @SerializedName("skipVerif")
    @Expose
    private String skipVerif;
    @SerializedName("tp")
    @Expose
    private String tp;
    @SerializedName("aggregatorCall")
    @Expose
    private String aggregatorCall;
    /**
     * Gson builds each element as a ButtonUrlBean from the JSON array under button_url. A missing
     * key leaves this null rather than an empty list, so callers iterating it must check first.
     */
    @SerializedName("button_url")
    @Expose
    private List<ButtonUrlBean> button_url;
    /**
     * With a wildcard element type Gson uses its generic mapping, so entries come back as Strings,
     * Doubles, Lists or maps depending on the JSON shape, never as a typed class.
     */
    @SerializedName("button_color")
    @Expose
    private List<?> button_color;

    @SerializedName("inapp")
    @Expose
    private String inapp;


    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getHide_header() {
        return hide_header;
    }

    public void setHide_header(String hide_header) {
        this.hide_header = hide_header;
    }

    public String getSkipVerif() {
        return skipVerif;
    }

    public void setSkipVerif(String skipVerif) {
        this.skipVerif = skipVerif;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getAggregatorCall() {
        return aggregatorCall;
    }

    public void setAggregatorCall(String aggregatorCall) {
        this.aggregatorCall = aggregatorCall;
    }

    public List<ButtonUrlBean> getButton_url() {
        return button_url;
    }

    public void setButton_url(List<ButtonUrlBean> button_url) {
        this.button_url = button_url;
    }

    public List<?> getButton_color() {
        return button_color;
    }

    public void setButton_color(List<?> button_color) {
        this.button_color = button_color;
    }

    public String getInapp() {
        return inapp;
    }

    public void setInapp(String inapp) {
        this.inapp = inapp;
    }

    /**
     * Builds a logging string from the fields in declaration order, printing null for unset ones
     * and delegating to each list's own toString.
     */
    @Override
    public String toString() {
        return "VerticalDataBean{" +
                "button_text='" + button_text + '\'' +
                ", flag='" + flag + '\'' +
                ", hide_header='" + hide_header + '\'' +
                ", skipVerif='" + skipVerif + '\'' +
                ", tp='" + tp + '\'' +
                ", aggregatorCall='" + aggregatorCall + '\'' +
                ", button_url=" + button_url +
                ", button_color=" + button_color +
                '}';
    }

    /**
     * Being static, it needs no enclosing VerticalDataBean to be created, which lets Gson build it
     * directly from each array element. It must stay Serializable because the outer bean holds a
     * list of these.
     */
    public static class ButtonUrlBean implements Serializable {

        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("img")
        @Expose
        private String img;
        @SerializedName("dsc")
        @Expose
        private String dsc;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDsc() {
            return dsc;
        }

        public void setDsc(String dsc) {
            this.dsc = dsc;
        }

        @Override
        public String toString() {
            return "ButtonUrlBean{" +
                    "url='" + url + '\'' +
                    ", text='" + text + '\'' +
                    ", img='" + img + '\'' +
                    ", dsc='" + dsc + '\'' +
                    '}';
        }
    }
}

/*
 * Describes one button and its targets: a label, a list of ButtonUrlBean entries each carrying
 * url, text, img and dsc, an untyped colour list, and several string-valued flags. There are no
 * JSON annotations, so any name-based mapping of keys relies on the field names exactly as
 * written, underscores included. Values move only through the accessors, and toString gives a
 * readable dump of most of them.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;
import java.util.List;

public class VerticalDataBean implements Serializable {

    private String button_text;
    private String flag;
    private String hide_header;
    private String skipVerif;
    private String tp;
    private String aggregatorCall;

    private String inapp;
    /**
     * Stored and returned as the same list reference with no copy, and null when never set.
     */
    private List<ButtonUrlBean> button_url;
    /**
     * Element type is unchecked, so a reader has to cast each element and a wrong guess fails at
     * that cast.
     */
    private List<?> button_color;
    /** The label the lead trackers send for this button; the result pages default it to button_text. */
    private String li;
    /**
     * Has a getter but no setter, so only reflection-based filling or Java deserialization can
     * give it a value.
     */
    private String jdcash;

    public String getAggregatorCall() {
        return aggregatorCall;
    }

    public List<?> getButton_color() {
        return button_color;
    }

    public String getButton_text() {
        return button_text;
    }

    public List<ButtonUrlBean> getButton_url() {
        return button_url;
    }

    public String getFlag() {
        return flag;
    }

    public String getHide_header() {
        return hide_header;
    }

    public String getInapp() {
        return inapp;
    }

    public String getSkipVerif() {
        return skipVerif;
    }

    public String getTp() {
        return tp;
    }

    public void setAggregatorCall(String aggregatorCall) {
        this.aggregatorCall = aggregatorCall;
    }

    public void setButton_color(List<?> button_color) {
        this.button_color = button_color;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setButton_url(List<ButtonUrlBean> button_url) {
        this.button_url = button_url;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHide_header(String hide_header) {
        this.hide_header = hide_header;
    }

    public void setInapp(String inapp) {
        this.inapp = inapp;
    }

    public void setSkipVerif(String skipVerif) {
        this.skipVerif = skipVerif;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getLi() {
        return li;
    }

    public void setLi(String li) {
        this.li = li;
    }

    /** "1" when the button pays through the wallet flow. */
    public String getJdcash() {
        return jdcash;
    }

    /**
     * Prints the list fields through their own toString, so ButtonUrlBean entries appear in full;
     * inapp, li and jdcash are not included.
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
     * Static, so an entry holds no reference to an outer VerticalDataBean; it must stay
     * Serializable because serializing the outer object serializes every entry of button_url.
     */
    public static class ButtonUrlBean implements Serializable  {

        private String url;
        private String text;
        private String img;
        private String dsc;

        public String getDsc() {
            return dsc;
        }

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public void setDsc(String dsc) {
            this.dsc = dsc;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Prints all four fields, with a null field shown as the text null inside the quotes.
         */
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

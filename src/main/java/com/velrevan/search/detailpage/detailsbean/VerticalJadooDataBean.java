/*
 * Same button settings as VerticalDataBean but in a flatter form: button_url and button_color are
 * single strings rather than lists, and an extra val list of strings is carried. Fields are plain
 * and unannotated and are reached only through the getters and setters, with toString printing all
 * seven.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;
import java.util.List;

public class VerticalJadooDataBean implements Serializable {

    private String button_text;
    private String button_url;
    private String button_color;
    private String flag;
    private String hide_header;
    private String skipVerif;
    /**
     * Kept as the caller's list without copying; Java serialization of this object succeeds only
     * if the list implementation is itself Serializable, as ArrayList is.
     */
    private List<String> val;

    public String getButton_color() {
        return button_color;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getButton_url() {
        return button_url;
    }

    public String getFlag() {
        return flag;
    }

    public String getHide_header() {
        return hide_header;
    }

    public String getSkipVerif() {
        return skipVerif;
    }

    public List<String> getVal() {
        return val;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setButton_url(String button_url) {
        this.button_url = button_url;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHide_header(String hide_header) {
        this.hide_header = hide_header;
    }

    public void setSkipVerif(String skipVerif) {
        this.skipVerif = skipVerif;
    }

    public void setVal(List<String> val) {
        this.val = val;
    }

    /**
     * String fields are wrapped in single quotes and val uses the list's own toString, so a null
     * string field prints as 'null' in quotes while a null val prints bare.
     */
    @Override
    public String toString() {
        return "VerticalJadooDataBean{" +
                "button_text='" + button_text + '\'' +
                ", button_url='" + button_url + '\'' +
                ", button_color='" + button_color + '\'' +
                ", flag='" + flag + '\'' +
                ", hide_header='" + hide_header + '\'' +
                ", skipVerif='" + skipVerif + '\'' +
                ", val=" + val +
                '}';
    }
}

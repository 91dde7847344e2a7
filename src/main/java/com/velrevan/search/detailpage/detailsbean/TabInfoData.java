/*
 * Holds one tab item that Gson maps from JSON: display text, icon and colours, a numeric id, a tab
 * type and tab_id, in-app and aggregator markers, an odsflow value, pass-through params, a web
 * page URL, a flag, and a list of button URLs read from the JSON key url. tabparams is not mapped
 * and is reached only through getParams and setParams. toString prints every field except
 * passparams and wpurl.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TabInfoData implements Serializable {

    @Expose
    @SerializedName("tagText")
    private String tagText;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("tagTextColor")
    private String tagTextColor;
    @Expose
    @SerializedName("bgcolor")
    private String bgcolor;
    /**
     * id is a boxed Integer, so it is null when the JSON key is missing, and unboxing it then
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("tp")
    private String tp;
    @Expose
    @SerializedName("tab_id")
    private String tab_id;
    @Expose
    @SerializedName("inapp")
    private String inapp;
    @Expose
    @SerializedName("aggregatorCall")
    private String aggregatorCall;
    @Expose
    @SerializedName("odsflow")
    private String odsflow;
    @Expose
    @SerializedName("passparams")
    private String passparams;
    @Expose
    @SerializedName("wpurl")
    private String wpurl;
    @Expose
    @SerializedName("flag")
    private String flag;
    /**
     * The JSON key is url, but the field and its accessors are named button_url, so searching the
     * code for the key will not lead to these accessors.
     */
    @Expose
    @SerializedName("url")
    private List<VerticalDataBean.ButtonUrlBean> button_url;
    private String tabparams;

    public String getAggregatorCall() {
        return aggregatorCall;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    /**
     * Returns the stored list, which is null when the url key was absent.
     */
    public List<VerticalDataBean.ButtonUrlBean> getButton_url() {
        return button_url;
    }

    public String getFlag() {
        return flag;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public String getInapp() {
        return inapp;
    }

    public String getOdsflow() {
        return odsflow;
    }

    /**
     * Returns tabparams, not passparams; the two are separate values with separate setters.
     */
    public String getParams() {
        return tabparams;
    }

    public String getPassparams() {
        return passparams;
    }

    public String getTab_id() {
        return tab_id;
    }

    public String getTagText() {
        return tagText;
    }

    public String getTagTextColor() {
        return tagTextColor;
    }

    public String getTp() {
        return tp;
    }

    public String getWpurl() {
        return wpurl;
    }

    public void setAggregatorCall(String aggregatorCall) {
        this.aggregatorCall = aggregatorCall;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setButton_url(List<VerticalDataBean.ButtonUrlBean> button_url) {
        this.button_url = button_url;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInapp(String inapp) {
        this.inapp = inapp;
    }

    public void setOdsflow(String odsflow) {
        this.odsflow = odsflow;
    }

    public void setParams(String tabparams) {
        this.tabparams = tabparams;
    }

    public void setPassparams(String passparams) {
        this.passparams = passparams;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setTagTextColor(String tagTextColor) {
        this.tagTextColor = tagTextColor;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setWpurl(String wpurl) {
        this.wpurl = wpurl;
    }

    @Override
    public String toString() {
        // Leaves out passparams and wpurl, so two instances that print the same can still differ
        // in those fields.
        return "TabInfoData{" +
                "tagText='" + tagText + '\'' +
                ", icon='" + icon + '\'' +
                ", tagTextColor='" + tagTextColor + '\'' +
                ", bgcolor='" + bgcolor + '\'' +
                ", id=" + id +
                ", tabparams='" + tabparams + '\'' +
                ", tp='" + tp + '\'' +
                ", tab_id='" + tab_id + '\'' +
                ", flag='" + flag + '\'' +
                ", inapp='" + inapp + '\'' +
                ", aggregatorCall='" + aggregatorCall + '\'' +
                ", odsflow='" + odsflow + '\'' +
                ", button_url=" + button_url +
                '}';
    }
}

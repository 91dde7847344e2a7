/*
 * Describes one tab: labels, images, a colour, a view type and its action, links, and flags. Every
 * JSON value is a String except active, which is a Boolean, so flags such as disable or usenode
 * arrive as text and callers must compare them themselves. Several fields are renamed from their
 * keys, for example b_txt to bTxt, socia_img to sociaImg and typeView_action to typeViewAction,
 * while tab_img and tab_header keep their underscores. isResult is the only field not tied to a
 * JSON key; it starts false and changes only through setResult.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sectiontab implements Serializable {

    @SerializedName("b_txt")
    @Expose
    private String bTxt;
    @SerializedName("editlist")
    @Expose
    private String editlist;
    @SerializedName("editname")
    @Expose
    private String editname;
    @SerializedName("descColor")
    @Expose
    private String descColor;
    @SerializedName("typeView")
    @Expose
    private String typeView;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("owner")
    @Expose
    private String owner;
    @SerializedName("typeView_action")
    @Expose
    private String typeViewAction;
    @SerializedName("socia_img")
    @Expose
    private String sociaImg;
    @SerializedName("social_url")
    @Expose
    private String socialUrl;
    @SerializedName("verticalattr")
    @Expose
    private String verticalattr;
    @SerializedName("tab_img")
    @Expose
    private String tab_img;
    @SerializedName("apicall")
    @Expose
    private String apicall;
    @SerializedName("usenode")
    @Expose
    private String usenode;
    /**
     * A string, not a Boolean, so its meaning depends on how callers compare its text.
     */
    @SerializedName("disable")
    @Expose
    private String disable;
    @SerializedName("redirection_url")
    @Expose
    private String redirectionUrl;
    /**
     * Boxed Boolean, so a missing key gives null from getActive, and unboxing that into a boolean
     * throws NullPointerException.
     */
    @SerializedName("active")
    @Expose
    private Boolean active;
    @SerializedName("tabnameln")
    @Expose
    private String tabnameln;
    @SerializedName("tabname")
    @Expose
    private String tabname;

    private boolean isResult = false;
    @SerializedName("tab_header")
    @Expose
    private String tab_header;

    public Boolean getActive() {
        return active;
    }

    public String getApicall() {
        return apicall;
    }

    /**
     * getBTxt and getbTxt both return the same bTxt field, so either name can be used.
     */
    public String getBTxt() {
        return bTxt;
    }

    public String getDescColor() {
        return descColor;
    }

    public String getDisable() {
        return disable;
    }

    public String getEditlist() {
        return editlist;
    }

    public String getEditname() {
        return editname;
    }

    public String getImg() {
        return img;
    }

    public String getOwner() {
        return owner;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }


    public String getSociaImg() {
        return sociaImg;
    }

    public String getSocialUrl() {
        return socialUrl;
    }

    public String getTab_header() {
        return tab_header;
    }

    public String getTab_img() {
        return tab_img;
    }

    public String getTabname() {
        return tabname;
    }

    public String getTabnameln() {
        return tabnameln;
    }

    public String getTypeView() {
        return typeView;
    }

    public String getTypeViewAction() {
        return typeViewAction;
    }

    public String getUsenode() {
        return usenode;
    }

    public String getVerticalattr() {
        return verticalattr;
    }

    /**
     * Same field as getBTxt, kept under a second spelling.
     */
    public String getbTxt() {
        return bTxt;
    }

    /**
     * Reports the flag that only setResult changes. It is false on a new instance.
     */
    public boolean isResult() {
        return isResult;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setApicall(String apicall) {
        this.apicall = apicall;
    }

    /**
     * setBTxt and setbTxt both write the same bTxt field, so the last call wins.
     */
    public void setBTxt(String bTxt) {
        this.bTxt = bTxt;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public void setEditlist(String editlist) {
        this.editlist = editlist;
    }

    public void setEditname(String editname) {
        this.editname = editname;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    /**
     * Sets the only state here that does not come from JSON.
     */
    public void setResult(boolean result) {
        isResult = result;
    }

    public void setSociaImg(String sociaImg) {
        this.sociaImg = sociaImg;
    }

    public void setSocialUrl(String socialUrl) {
        this.socialUrl = socialUrl;
    }

    public void setTab_header(String tab_header) {
        this.tab_header = tab_header;
    }

    public void setTab_img(String tab_img) {
        this.tab_img = tab_img;
    }

    public void setTabname(String tabname) {
        this.tabname = tabname;
    }

    public void setTabnameln(String tabnameln) {
        this.tabnameln = tabnameln;
    }

    public void setTypeView(String typeView) {
        this.typeView = typeView;
    }

    public void setTypeViewAction(String typeViewAction) {
        this.typeViewAction = typeViewAction;
    }

    public void setUsenode(String usenode) {
        this.usenode = usenode;
    }

    public void setVerticalattr(String verticalattr) {
        this.verticalattr = verticalattr;
    }

    /**
     * Same field as setBTxt, under the lower-case spelling.
     */
    public void setbTxt(String bTxt) {
        this.bTxt = bTxt;
    }
}

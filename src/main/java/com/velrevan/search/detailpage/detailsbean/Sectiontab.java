/*
 * Describes one section or tab of the detail page as Gson maps it. It holds a label and a
 * localized label, a header and images, the API call or redirection URL used when the tab is
 * opened, owner and claim markers, social links, a display type and view action, and a list of
 * QucikInfoData entries with a count. Each mapped field pairs @Expose with @SerializedName, so a
 * field can be renamed without changing the JSON it reads, while changing a key breaks the
 * mapping. Most values stay as strings, including markers such as disable, isclaim and owner. All
 * getters return values unchanged except getType.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Sectiontab implements Serializable {
    /**
     * active is a boxed Boolean, so it is null when the JSON omits the key, and unboxing it in a
     * condition then throws NullPointerException.
     */
    @Expose
    @SerializedName("active")
    private Boolean active;
    @Expose
    @SerializedName("apicall")
    private String apicall;
    @Expose
    @SerializedName("aspr")
    private String aspr;
    @Expose
    @SerializedName("b_txt")
    private String bTxt;
    /**
     * count is a primitive int, so a missing key leaves it at 0 rather than null. Nothing here
     * ties it to the size of data.
     */
    @Expose
    @SerializedName("count")
    private int count;
    /**
     * data stays null when the JSON has no data key, so callers check it before iterating.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<QucikInfoData> data;
    @Expose
    @SerializedName("descColor")
    private String descColor;
    /**
     * disable, like isclaim and owner, is kept as text, so its meaning depends on how each caller
     * compares the string.
     */
    @Expose
    @SerializedName("disable")
    private String disable;
    @Expose
    @SerializedName("editlist")
    private String editlist;
    @Expose
    @SerializedName("editname")
    private String editname;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("isclaim")
    private String isclaim;
    @Expose
    @SerializedName("owner")
    private String owner;
    @Expose
    @SerializedName("redirection_url")
    private String redirectionUrl;
    @Expose
    @SerializedName("socia_img")
    private String sociaImg;
    @Expose
    @SerializedName("social_url")
    private String socialUrl;
    @Expose
    @SerializedName("tab_header")
    private String tab_header;
    @Expose
    @SerializedName("tab_img")
    private String tab_img;
    @Expose
    @SerializedName("tabname")
    private String tabname;
    @Expose
    @SerializedName("tabnameln")
    private String tabnameln;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("typeView")
    private String typeView;
    @Expose
    @SerializedName("typeView_action")
    private String typeViewAction;
    @Expose
    @SerializedName("usenode")
    private String usenode;
    @Expose
    @SerializedName("verticalattr")
    private String verticalattr;
    private boolean isResult = false;
    @Expose
    @SerializedName("actionname")
    private String actionname;
    @Expose
    @SerializedName("subTabActionName")
    private String subTabActionName = "";
    @Expose
    @SerializedName("etitle")
    private String etitle;

    public String getActionname() {
        return actionname;
    }

    public String getSubTabActionName() {
        return subTabActionName;
    }

    public String getEtitle() {
        return etitle;
    }

    public Boolean getActive() {
        return active;
    }

    public String getApicall() {
        return apicall;
    }

    public String getAspr() {
        return aspr;
    }

    public String getBTxt() {
        return bTxt;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<QucikInfoData> getData() {
        return data;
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

    public String getIsclaim() {
        return isclaim;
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

    /**
     * Returns an empty string instead of null when type is unset, so callers can call equals on
     * the result without a null check. The other getters return null as stored.
     */
    public String getType() {
        return type == null ? "" : type;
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

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setApicall(String apicall) {
        this.apicall = apicall;
    }

    public void setAspr(String aspr) {
        this.aspr = aspr;
    }

    public void setBTxt(String bTxt) {
        this.bTxt = bTxt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(ArrayList<QucikInfoData> data) {
        this.data = data;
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

    public void setIsclaim(String isclaim) {
        this.isclaim = isclaim;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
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

    public void setType(String type) {
        this.type = type;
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

    public boolean isResult() {
        return isResult;
    }

    public void setResult(boolean result) {
        isResult = result;
    }
}

/*
 * Gson bean for one header tab, with six String fields mapped from JSON keys; it can also go
 * through Java serialization.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeaderTab implements Serializable {

    /**
     * name and nameln are both plain Strings that stay null when absent.
     */
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("nameln")
    private String nameln;

    @Expose
    @SerializedName("path")
    private String path;

    @Expose
    @SerializedName("redirect_url")
    private String redirect_url;

    /**
     * The JSON key is tab_id while the field is tabId, so getTabId and setTabId are the accessors,
     * not names built from the key.
     */
    @Expose
    @SerializedName("tab_id")
    private String tabId;

    /**
     * sel is kept as a String and stays null when the key is missing.
     */
    @Expose
    @SerializedName("sel")
    private String sel;

    public String getName() {
        return name;
    }

    public String getNameln() {
        return nameln;
    }

    public String getPath() {
        return path;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getSel() {
        return sel;
    }

    public String getTabId() {
        return tabId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameln(String nameln) {
        this.nameln = nameln;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setSel(String sel) {
        this.sel = sel;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}

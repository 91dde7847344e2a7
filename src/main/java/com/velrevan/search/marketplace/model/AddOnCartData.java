/*
 * Holds one action URL that Gson reads from action_url; the getter returns an empty string in
 * place of null, so callers never see null.
 */
package com.velrevan.search.marketplace.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddOnCartData implements Serializable {

    @SerializedName("action_url")
    @Expose
    private String actionUrl;

    public String getActionUrl() {
        return actionUrl == null ? "" : actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

}

/*
 * Describes an add-to-cart action, parsed by Gson from action_type, action_url and urlParams,
 * where urlParams wraps a PreFill holding the product fields. This class and both nested types
 * implement Serializable so the whole chain can be written with Java serialization. A field type
 * anywhere in that chain that is not serializable would make writing it fail with
 * NotSerializableException.
 */
package com.velrevan.search.marketplace.productdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddToCartData implements Serializable {

    @SerializedName("action_type")
    @Expose
    private String actionType;
    @SerializedName("action_url")
    @Expose
    private String actionUrl;
    /**
     * The JSON key here is camelCase urlParams, unlike the snake_case keys beside it.
     */
    @SerializedName("urlParams")
    @Expose
    private URLParams urlParams;

    /**
     *
     * @return
     * The actionType
     */
    public String getActionType() {
        return actionType;
    }

    /**
     *
     * @param actionType
     * The action_type
     */
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     *
     * @return
     * The actionUrl
     */
    public String getActionUrl() {
        return actionUrl;
    }

    /**
     *
     * @param actionUrl
     * The action_url
     */
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     *
     * @return
     * The urlParams
     */
    public URLParams getUrlParams() {
        return urlParams;
    }

    /**
     *
     * @param urlParams
     * The urlParams
     */
    public void setUrlParams(URLParams urlParams) {
        this.urlParams = urlParams;
    }

}

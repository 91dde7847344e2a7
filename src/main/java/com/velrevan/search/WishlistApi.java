/*
 * The wishlist calls of a listing card ("wishlistApi"): the link that adds the listing to the
 * user's wishlist and the one that removes it. Gson fills it; it travels inside ListingItem.
 */
package com.velrevan.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WishlistApi implements Serializable {

    @SerializedName("add")
    @Expose
    private Action add;

    @SerializedName("remove")
    @Expose
    private Action remove;

    public Action getAdd() {
        return add;
    }

    public Action getRemove() {
        return remove;
    }

    /** One wishlist call: the URL to request. */
    public static class Action implements Serializable {

        @SerializedName("actionUrl")
        @Expose
        private String actionUrl;

        public String getActionUrl() {
            return actionUrl;
        }
    }
}

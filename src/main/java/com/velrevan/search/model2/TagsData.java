/*
 * The data of a TagsResponse: its items, each with a title and comma-separated toll-free, contact
 * and mobile numbers.
 */
package com.velrevan.search.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TagsData implements Serializable {

    @Expose
    @SerializedName("items")
    private List<Item> items = null;

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {

        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("tollfree")
        private String tollFreeNumbers;
        @Expose
        @SerializedName("contact")
        private String contactNumbers;
        @Expose
        @SerializedName("mobile")
        private String mobileNumbers;

        public String getTitle() {
            return title;
        }

        public String getTollFreeNumbers() {
            return tollFreeNumbers;
        }

        public String getContactNumbers() {
            return contactNumbers;
        }

        public String getMobileNumbers() {
            return mobileNumbers;
        }
    }
}

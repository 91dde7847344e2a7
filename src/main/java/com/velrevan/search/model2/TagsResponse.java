/*
 * The reply of a booking row's tag request: the business name and number, and the tag data whose
 * first item carries the phone numbers to call.
 */
package com.velrevan.search.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagsResponse implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("number")
    private String number;
    @Expose
    @SerializedName("data")
    private TagsData data;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public TagsData getData() {
        return data;
    }
}

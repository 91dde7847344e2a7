/*
 * Holds one name/value pair that Gson fills from the JSON keys "name" and "value"; it exposes only
 * getters, so the values come from deserialization.
 */
package com.velrevan.search.b2b;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attribute implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("value")
    private String value;

    //region --Getters & Setters ---

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    //endregion
}

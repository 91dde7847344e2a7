/*
 * Holds one name and value pair that Gson fills from the JSON keys "name" and "value". It exposes
 * getters only and is Serializable.
 */
package com.velrevan.search.b2b;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NameValuePair2 implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("value")
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}

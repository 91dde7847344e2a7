/*
 * Wraps a single list read from the key "key". Because the element type is a wildcard, Gson fills
 * it with its generic values, for example numbers as Double and objects as maps.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileBean implements Serializable {


    @SerializedName("key")
    @Expose
    private List<?> key;

    public List<?> getKey() {
        return key;
    }

    public void setKey(List<?> key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString. A null list shows as key=null.
        return "ProfileBean{" +
                "key=" + key +
                '}';
    }
}

/*
 * Gson model for a JSON object holding a string list under "value"; getValue returns null when
 * that key is absent.
 */
package com.velrevan.search.b2b;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StringListResponse implements Serializable {

    @SerializedName("value")
    @Expose
    private List<String> value = null;

    public List<String> getValue() {
        return value;
    }

}

/*
 * Gson model for one entry of a ResultSection's results list, holding only its "text" value.
 */
package com.velrevan.search.myjdflow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class ResultItem implements Serializable {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

}

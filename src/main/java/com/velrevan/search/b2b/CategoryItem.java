/*
 * One city or location suggestion of the marketplace's city pickers, as Gson reads it from the
 * autosuggest and popular-city lists; the pickers show its name.
 */
package com.velrevan.search.b2b;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryItem implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}

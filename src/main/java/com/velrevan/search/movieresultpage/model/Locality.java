package com.velrevan.search.movieresultpage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One area of the event filters and one cinema of the movie result data; it travels inside their Parcels.
 */
public class Locality implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_ln")
    @Expose
    private String nameLn;

    public String getName() {
        return name;
    }

    /** The name in the user's language. */
    public String getNameLn() {
        return nameLn;
    }
}

package com.velrevan.search.movieresultpage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One artist of the event filters and one genre of the movie result data; it travels inside their Parcels.
 */
public class NamedId implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_ln")
    @Expose
    private String nameLn;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The name in the user's language. */
    public String getNameLn() {
        return nameLn;
    }
}

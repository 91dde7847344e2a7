package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.detailpage.detailsbean.aboutcompany.Valuearr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One quick-info entry of a detail page section tab, held in Sectiontab's list: its heading, its
 * kind (Time, Social, Mode, address, Call...), the label and image of its compact row, and its
 * values.
 */
public class QucikInfoData implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("valuearr")
    private ArrayList<Valuearr> valuearr = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getImg() {
        return img;
    }

    public ArrayList<Valuearr> getValuearr() {
        return valuearr;
    }
}

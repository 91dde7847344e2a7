/*
 * Holds one named menu group that Gson maps from the JSON keys count, data and name, with its
 * entries kept as a list of DMenu. Nothing here ties count to the size of the list.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuCategory implements Serializable {
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("data")
    private List<DMenu> data;
    @Expose
    @SerializedName("name")
    private String name;

    public Integer getCount() {
        return count;
    }

    public List<DMenu> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setData(List<DMenu> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

}

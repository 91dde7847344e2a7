/*
 * Holds one specification entry: position, name, unit, type, prefix and value, all strings filled
 * by Gson from the matching JSON keys. It supports only Java serialization and declares no
 * serialVersionUID, so the runtime derives one from the class shape and any change to its members
 * makes earlier serialized forms unreadable.
 */
package com.velrevan.search.marketplace.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultSpec implements Serializable
{

    @SerializedName("pos")
    @Expose
    private String pos;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("prefix")
    @Expose
    private String prefix;
    @SerializedName("val")
    @Expose
    private String val;

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

}

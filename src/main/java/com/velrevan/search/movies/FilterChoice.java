/*
 * Serializable holder of five plain strings, a value and label pair plus name, star and mobile.
 * Each field is read and written only through its own getter and setter, with no checks, defaults
 * or conversion, and every field starts null.
 */
package com.velrevan.search.movies;

import java.io.Serializable;

public class FilterChoice implements Serializable {

    private String value;
    private String label;
    /** A friend's rating of a movie (frdRatingsDtl): who rated it and how many stars. */
    private String name;
    private String star;
    private String mobile;
    /**
     * Pinning the version id lets serialized copies load after compatible field changes; changing
     * the id makes earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = -3322113162699463322L;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void onChange(String s) {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

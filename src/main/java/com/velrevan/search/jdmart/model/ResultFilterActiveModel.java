/*
 * One row of a filter group's value list in the filter dialog: the value and whether it is
 * active (a value the current results have, or one the user picked).
 */
package com.velrevan.search.jdmart.model;

public class ResultFilterActiveModel {

    private String value;
    private Boolean active = false;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}

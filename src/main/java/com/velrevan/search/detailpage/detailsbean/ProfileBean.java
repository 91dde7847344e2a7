/*
 * Serializable holder for a single wildcard-typed list.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;
import java.util.List;

public class ProfileBean implements Serializable
{

    /**
     * Null until setKey runs; the wildcard leaves element types unchecked, so readers must cast.
     */
    private List<?> key = null;

    public List<?> getKey() {
        return key;
    }

    public void setKey(List<?> key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "ProfileBean{" + "key=" + key + '}';
    }
}

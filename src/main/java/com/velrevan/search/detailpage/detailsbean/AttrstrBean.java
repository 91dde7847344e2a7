/*
 * Holds a string list key and a list of string lists val as a serializable bean, passing list
 * references through unchanged; nothing ties their sizes together.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;
import java.util.List;

public class AttrstrBean implements Serializable {
    private List<String> key;
    private List<List<String>> val;

    public List<String> getKey() {
        return key;
    }

    public List<List<String>> getVal() {
        return val;
    }

    public void setKey(List<String> key) {
        this.key = key;
    }

    public void setVal(List<List<String>> val) {
        this.val = val;
    }

    @Override
    public String toString() {
        // An unset list prints as null, for example AttrstrBean{key=[a], val=null} for an
        // ArrayList key holding a.
        return "AttrstrBean{" +
                "key=" + key +
                ", val=" + val +
                '}';
    }
}

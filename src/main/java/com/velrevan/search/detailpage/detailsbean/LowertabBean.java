/*
 * Holds one string list named key plus six separately stored lists of string lists, tab0 through
 * tab5, as a serializable bean. Each accessor passes the same list reference in or out, so changes
 * a caller makes to a list it passed or received show up in this bean.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing enforces a relation between key and the tab fields or among the six tabs; any of them
 * may be null, empty or of differing length.
 */
public class LowertabBean implements Serializable {
    private List<String> key;
    private List<List<String>> tab0;
    private List<List<String>> tab1;
    private List<List<String>> tab2;
    private List<List<String>> tab3;
    private List<List<String>> tab4;
    private List<List<String>> tab5;

    public List<String> getKey() {
        return key;
    }

    public List<List<String>> getTab0() {
        return tab0;
    }

    public List<List<String>> getTab1() {
        return tab1;
    }

    public List<List<String>> getTab2() {
        return tab2;
    }

    public List<List<String>> getTab3() {
        return tab3;
    }

    public List<List<String>> getTab4() {
        return tab4;
    }

    public List<List<String>> getTab5() {
        return tab5;
    }

    public void setKey(List<String> key) {
        this.key = key;
    }

    public void setTab0(List<List<String>> tab0) {
        this.tab0 = tab0;
    }

    public void setTab1(List<List<String>> tab1) {
        this.tab1 = tab1;
    }

    public void setTab2(List<List<String>> tab2) {
        this.tab2 = tab2;
    }

    public void setTab3(List<List<String>> tab3) {
        this.tab3 = tab3;
    }

    public void setTab4(List<List<String>> tab4) {
        this.tab4 = tab4;
    }

    public void setTab5(List<List<String>> tab5) {
        this.tab5 = tab5;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; unset tabs print as null.
        return "LowertabBean{" +
                "key=" + key +
                ", tab0=" + tab0 +
                ", tab1=" + tab1 +
                ", tab2=" + tab2 +
                ", tab3=" + tab3 +
                ", tab4=" + tab4 +
                ", tab5=" + tab5 +
                '}';
    }
}

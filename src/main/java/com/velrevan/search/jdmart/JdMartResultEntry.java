/*
 * Pairs a secondary filter result model with a display label, both set at construction and read
 * through getters.
 */
package com.velrevan.search.jdmart;

import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;

public class JdMartResultEntry {
    ResultPageSecondaryFilterModel result;
    String label;

    public JdMartResultEntry(ResultPageSecondaryFilterModel result, String label) {
        this.result = result;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public ResultPageSecondaryFilterModel getResult() {
        return result;
    }
}

package com.velrevan.search.resultpage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Filter block attached to a result page. labels and items start null, and values can be set but
 * no method here reads it back.
 */
public class ResultPageFilters implements Serializable {


    private static final long serialVersionUID = -8941959014502765731L;
    /**
     * Boxed; null until setCount is called.
     */
    private Integer count;
    public List<ResultPageOption> getItems() {
        return items;
    }

    public void setItems(List<ResultPageOption> items) {
        this.items = items;
    }

    private List<String> labels = null;
    private List<ResultPageOption> items = null;


    public List<String> getLabels() {
        return labels;
    }

    public Integer getCount() {
        return count;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public void setCount(Integer count) {
        this.count = count;
    }


    public ResultPageFilters() {
        new HashMap<String, Object>();
    }
    private List<String> values;


}

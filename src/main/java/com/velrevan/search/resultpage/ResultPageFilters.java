/*
 * Holds a listing's catalogue as the result page uses it: a list of label strings, a list of
 * ResultPageOption entries, a second string list and a total count. Alias setters and getters let
 * different parsers and adapters use their own names while they read and write the same few
 * fields.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResultPageFilters implements Serializable {


    private static final long serialVersionUID = -8941959014502765731L;
    private Integer count;
    public List<ResultPageOption> getItems() {
        return items;
    }

    public void setItems(List<ResultPageOption> items) {
        this.items = items;
    }

    /**
     * Backs setLabels, setDn, setDnList and setDisplayNames, and is read through getLabels,
     * getPrefixes and getBasePaths; it stays null until one of those setters runs.
     */
    private List<String> labels = null;
    /**
     * Written by setItems and setResults, and read by getItems and getOptions.
     */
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

    // A listing's catalogue: "dn" (the hosts the image paths are appended to), "thumbnails",
    // "res" (the image paths) and "tot".

    public void setDn(ArrayList<String> dn) {
        setLabels(dn);
    }

    public void setDnList(ArrayList<String> dnList) {
        setLabels(dnList);
    }

    public void setDisplayNames(ArrayList<String> displayNames) {
        setLabels(displayNames);
    }

    public List<String> getPrefixes() {
        return getLabels();
    }

    public List<String> getBasePaths() {
        return getLabels();
    }

    public void setThumbnails(ArrayList<String> thumbnails) {
        setValues(thumbnails);
    }

    public void setResults(ArrayList<ResultPageOption> results) {
        setItems(results);
    }

    public List<ResultPageOption> getOptions() {
        return getItems();
    }

    /**
     * The int is autoboxed into the Integer count, so getCount is non-null after this call.
     */
    public void setTotal(int total) {
        setCount(total);
    }


    public ResultPageFilters() {
        new HashMap<String, Object>();
    }
    /**
     * Written by setValues and setThumbnails.
     */
    private List<String> values;


}

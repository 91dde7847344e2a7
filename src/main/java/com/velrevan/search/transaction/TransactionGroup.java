/*
 * Mutable bean for one transaction group row: a display name, version text, a total count kept as
 * a string, a URL, and an optional list of TransactionItem children. TransactionHistoryFragment
 * fills every field while parsing, using empty strings for absent text and setting hasChildren and
 * expanded on each group.
 */
package com.velrevan.search.transaction;

import java.util.ArrayList;

public class TransactionGroup {

    private ArrayList<TransactionItem> children;
    private String name;
    private String version;
    private String totalCount;
    private String url;
    /**
     * These are boxed Booleans that callers unbox directly in conditions, so they must be set
     * before the getters are used; a null value would throw on unboxing.
     */
    private Boolean hasChildren;
    private Boolean expanded;

    public ArrayList<TransactionItem> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<TransactionItem> children) {
        this.children = children;
    }

    public Boolean getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(Boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public Boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(Boolean isSelectedGroup) {
        this.expanded = isSelectedGroup;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String groupName) {
        this.name = groupName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

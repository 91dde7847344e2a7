package com.velrevan.search.eraserMap.suggestion;

/**
 * A category picked from a restaurant carousel, shown as results on the map screen.
 */
public class CategorySelection {
    private String id;
    private String name;
    private String displayName;
    private String searchText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}

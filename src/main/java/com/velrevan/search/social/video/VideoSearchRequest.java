package com.velrevan.search.social.video;

/**
 * A video search: the text searched (as a query, or as a search term from a link or a saved
 * search), the result page and the kind of search. Saved in the recent searches as its JSON.
 */
public class VideoSearchRequest {

    private String page;
    private String query;
    private String searchTerm;
    private String searchType;
    private String type;

    public void setPage(String page) {
        this.page = page;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setType(String type) {
        this.type = type;
    }
}

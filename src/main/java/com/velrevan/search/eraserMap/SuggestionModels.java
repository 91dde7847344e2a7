package com.velrevan.search.eraserMap;

/**
 * Models of the map's suggestions, nested: callers name them as SuggestionModels.X.
 */
public class SuggestionModels {

    /**
     * A category picked from a carousel, shown as results on the map screen.
     */
    public static class CategoryList2 {
        private String categoryId;
        private String displayName;
        private String searchTerm;
        private String headerText;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getSearchTerm() {
            return searchTerm;
        }

        public void setSearchTerm(String searchTerm) {
            this.searchTerm = searchTerm;
        }

        public String getHeaderText() {
            return headerText;
        }

        public void setHeaderText(String headerText) {
            this.headerText = headerText;
        }
    }
}

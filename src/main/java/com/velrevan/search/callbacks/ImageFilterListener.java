/*
 * Callback contract for passing a chosen product filter back and for checking, saving and reading
 * a search query.
 */
package com.velrevan.search.callbacks;

import com.velrevan.search.entity.ProductFilter;

public interface ImageFilterListener {
    void onResultSelected(ProductFilter productFilter);

    boolean isSearchValid(String query);

    void setQueryState(String query, boolean state);
    String getQuery();
    void saveQuery(String query);
}

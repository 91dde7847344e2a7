/*
 * Supplies a filter map, a search query and a search-enabled flag.
 */
package com.velrevan.search.social.video;

import java.util.HashMap;

public interface SearchFilterSource {
    HashMap<String, String> getFilter();

    String getSearchQuery();

    boolean isSearchEnabled();
}

package com.velrevan.search.movieresultpage;

import org.json.JSONObject;

/**
 * Where the date pages of a movie result find the replies already fetched, by ISO date
 * (MovieResultFragment).
 */
public interface MovieResultDataSource {

    /** The cached reply for that date, or null when none was fetched. */
    JSONObject getCachedResult(String date);
}

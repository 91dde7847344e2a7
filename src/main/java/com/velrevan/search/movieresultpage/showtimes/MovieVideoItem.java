package com.velrevan.search.movieresultpage.showtimes;

import com.velrevan.search.model.VideoItem;

/**
 * One catalogue video of a detail page's video tab, parsed by Gson from the "data" entries of the
 * vcatalogue response; the fields and keys are VideoItem's.
 */
public class MovieVideoItem extends VideoItem {
}

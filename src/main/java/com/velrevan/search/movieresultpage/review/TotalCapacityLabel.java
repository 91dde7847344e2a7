package com.velrevan.search.movieresultpage.review;

/**
 * The capacity label of a show ("totalCapacityLabel": text and colour), the MovieStatus under the
 * name the detail page's show timings take it.
 */
public class TotalCapacityLabel extends MovieStatus {
}

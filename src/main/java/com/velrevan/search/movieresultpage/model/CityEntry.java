package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * One venue of the event filters and one movie of the movie result data; it travels inside their Parcels.
 */
public class CityEntry implements Serializable {
}

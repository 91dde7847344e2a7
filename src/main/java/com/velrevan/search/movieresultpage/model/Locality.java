package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * One area of the event filters and one cinema of the movie result data; it travels inside their Parcels.
 */
public class Locality implements Serializable {
}

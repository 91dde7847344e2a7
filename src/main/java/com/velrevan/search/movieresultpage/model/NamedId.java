package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * One artist of the event filters and one genre of the movie result data; it travels inside their Parcels.
 */
public class NamedId implements Serializable {
}

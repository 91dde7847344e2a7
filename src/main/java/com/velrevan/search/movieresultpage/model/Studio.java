package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * One booking aggregator of a show time (ShowTime.aggregators); it travels inside its Parcel.
 */
public class Studio implements Serializable {
}

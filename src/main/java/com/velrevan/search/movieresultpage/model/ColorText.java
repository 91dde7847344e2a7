package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * The capacity label of a show time (ShowTime.capacityLabel); it travels inside its Parcel.
 */
public class ColorText implements Serializable {
}

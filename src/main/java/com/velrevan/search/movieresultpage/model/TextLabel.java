package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * The capacity label of a show class (ClassInfo); it travels inside its Parcel.
 */
public class TextLabel implements Serializable {
}

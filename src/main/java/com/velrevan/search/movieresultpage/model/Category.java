package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * One category of the event filters (SearchFilters.categories); it travels inside its Parcel.
 */
public class Category implements Serializable {
}

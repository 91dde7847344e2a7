package com.velrevan.search.movieresultpage.booking;

import java.io.Serializable;

/**
 * One booking link (show timing) of a result listing, held in ResultPageModel's booking links.
 */
public class BookingLink implements Serializable {
}

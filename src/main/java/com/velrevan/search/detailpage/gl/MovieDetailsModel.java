package com.velrevan.search.detailpage.gl;

import java.io.Serializable;

/**
 * Movie show details of a detail page result, held by ResultsBean as parsed.
 */
public class MovieDetailsModel implements Serializable {
}

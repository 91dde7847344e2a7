package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

/**
 * Buffet details of a detail page result, held by ResultsBean as parsed.
 */
public class NewBuffet implements Serializable {
}

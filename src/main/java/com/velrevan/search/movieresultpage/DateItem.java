package com.velrevan.search.movieresultpage;

import java.io.Serializable;

/**
 * One show date of a detail page result, held in ResultsBean's date list.
 */
public class DateItem implements Serializable {
}

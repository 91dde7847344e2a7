package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

/**
 * One quick-info entry of a detail page result, held in ResultsBean's quick-info lists.
 */
public class QuickinfoBean implements Serializable {
}

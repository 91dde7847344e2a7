package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Chart details of a result listing, held by ResultPageModel as parsed.
 */
public class ChartDetailItem implements Serializable {
}

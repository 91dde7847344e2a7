package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Opening-hours status of a result listing, held by ResultPageModel as parsed.
 */
public class StatusTiming implements Serializable {
}

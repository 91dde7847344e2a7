package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * One badge shown on a result listing, held in ResultPageModel's badge list.
 */
public class ResultBadge implements Serializable {
}

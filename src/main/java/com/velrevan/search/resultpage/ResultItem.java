package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * One item of a result group, held in ResultGroup's item list and filled by a JsonResultParser.
 */
public class ResultItem implements Serializable {
}

package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * One row of a result page list, kept on the client in ProductCategoryList's main list.
 */
public class ResultPageData implements Serializable {
}

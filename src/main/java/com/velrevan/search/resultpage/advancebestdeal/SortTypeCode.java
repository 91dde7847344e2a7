package com.velrevan.search.resultpage.advancebestdeal;

import java.io.Serializable;

/**
 * The sort type of a result request, as ProductDetailFragment.getApiSortType declares it. Nothing
 * in the tree calls a member of it, so the class declares none.
 */
public class SortTypeCode implements Serializable {
}

package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * An entry of ResultPageFragment's quick-filter list, which the fragment allocates on each new
 * search; nothing reads its entries yet.
 */
public class QuickFilter implements Serializable {
}

package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * An entry of ResultPageFragment's document id list, which the fragment allocates on each new
 * search; nothing reads its entries yet.
 */
public class DatumPair implements Serializable {
}

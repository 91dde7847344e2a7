package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Pharmacy details of a result item, held by ResultPageItem as parsed.
 */
public class PharmacyData implements Serializable {
}

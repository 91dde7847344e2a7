package com.velrevan.search.b2b;

import java.io.Serializable;

/**
 * Buyer interaction details of a B2B detail page result, held by ResultsBean as parsed.
 */
public class BuyerInteraction implements Serializable {
}

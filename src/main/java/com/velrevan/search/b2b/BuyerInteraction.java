package com.velrevan.search.b2b;

/**
 * One buyer interaction entry of a B2B detail page result (an item of "buyerInteration"): a name
 * and a value, held by ResultsBean as parsed.
 */
public class BuyerInteraction extends Attribute {
}

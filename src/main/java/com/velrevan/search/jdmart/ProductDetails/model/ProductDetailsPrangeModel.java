/*
 * One price-range row of a product's price-per-order-quantity block. Its reader, PriceRangeAdapter
 * (price and quantity), is not in the build yet, so it has no members so far.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import java.io.Serializable;

public class ProductDetailsPrangeModel implements Serializable {
}

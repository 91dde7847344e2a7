/*
 * One entry of a product's "spec" list. No caller reads its fields, so it declares none; it is
 * Serializable because ProductDetailModel's whole object graph is.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import java.io.Serializable;

public class ProductDetailSpecsModel implements Serializable {
}

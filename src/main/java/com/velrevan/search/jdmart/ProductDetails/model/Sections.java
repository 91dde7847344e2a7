/*
 * One section of the product detail page, in the order the page lays them out. ProductDetailModel
 * keeps the list of them; the classes that fill and read a section (its id, name and action URL:
 * ProductDetailFragment2, CatalogueViewHolder, ProductDetailAdapter) are not in the build yet, so
 * it has no members so far.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import java.io.Serializable;

public class Sections implements Serializable {
}

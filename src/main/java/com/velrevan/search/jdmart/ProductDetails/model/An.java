/*
 * The "an" (action numbers) block of a similar-product entry. Its reader, SimilarProductAdapter
 * (the t, m and l numbers, converted to a resultpage.ActionInfo through Gson), is not in the
 * build yet, so it has no members so far.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import java.io.Serializable;

public class An implements Serializable {
}

/*
 * One selectable option: a display value, an optional image URL and an unavailable flag.
 */
package com.velrevan.search.shopfront.shopfrontvariant;

public class SelectVariantListModel {
    boolean unavailable;
    String value, imageUrl;

}

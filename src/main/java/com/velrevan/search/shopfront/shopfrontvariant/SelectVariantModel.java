/*
 * One variant group: a heading, an index and its list of options.
 */
package com.velrevan.search.shopfront.shopfrontvariant;

import java.util.ArrayList;

public class SelectVariantModel {
    String heading;
    int variantIndex;
    ArrayList<SelectVariantListModel> options;

}

/*
 * Empty class with no fields or methods; it holds no state or behaviour.
 */
package com.velrevan.search.detailpage;

public class DetailPagePlaceholder {

}

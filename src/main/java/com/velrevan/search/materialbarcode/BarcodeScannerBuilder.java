/*
 * The scan builder under the name the shop-front and detail-page scanners use.
 */
package com.velrevan.search.materialbarcode;

public class BarcodeScannerBuilder extends BarcodeScanBuilder {
}

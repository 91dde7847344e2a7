/*
 * One sub-vendor parameter of a booking vendor ("vendor_params"), filled by Gson.
 */
package com.velrevan.search.bookingsheets

import java.io.Serializable

class VendorParam : Serializable

/*
 * Holds a mutable received flag and an integer position, compared and copied by value.
 */
package com.velrevan.search.detailpage.detailsbean.aboutcompany

data class AboutCompanyListener(
    var isDataReceived : Boolean,
    var position: Int
)

package com.velrevan.search.jdpayupi

/**
 * Marks a UPI screen that a detail page can open; UpiLandingFragment is the one such screen and
 * nothing is called through this type.
 */
interface DetailPageListener

package com.velrevan.search.jdpayupi

/**
 * Marks a UPI screen whose events are tracked; UpiLandingFragment is the one such screen and
 * nothing is called through this type.
 */
interface NewVectoriseAnalyticsListener

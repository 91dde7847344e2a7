package com.velrevan.search.jdpayupi

/**
 * The payment screens' link to the UPI communication layer. UpiLandingFragment declares a field of
 * this type but calls no member of it yet.
 */
class JDPayCommunicationManager

/*
 * Declares no methods; GpsCrossCountryAlert only stores an instance of it.
 */
package com.velrevan.search.utils;

public interface CrossCountryAlertInterface
{

}

/*
 * Callback interface that hands one customer ID string to its implementer.
 */
package com.velrevan.search.callbacks2;

public interface ResultCallback
{
    public void onResult(String customerId);
}

/*
 * Single-method callback interface whose notification carries no arguments or value.
 */
package com.velrevan.search.notification;

public interface UniqueIDCallBack {
	void onUniqueIdReceived();
}

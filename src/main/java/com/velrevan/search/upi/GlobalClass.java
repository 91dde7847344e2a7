/*
 * Holds one CLServices instance in a static field shared across the whole process.
 */
package com.velrevan.search.upi;

import org.npci.upi.security.services.CLServices;

public class GlobalClass {
	
	public static CLServices clServices;
}

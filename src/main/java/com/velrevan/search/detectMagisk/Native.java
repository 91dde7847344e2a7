/*
 * Loads the "native-lib" library when the class first initialises and declares one boolean native
 * query from it.
 */
package com.velrevan.search.detectMagisk;

class Native {
	static {
		try {
			System.loadLibrary("native-lib");
		} catch (UnsatisfiedLinkError ignored) {
		}
	}

	static native boolean isMagiskPresentNative();
}

/*
 * Holds one shared latitude and longitude pair in static fields. Each setCoordinates call
 * overwrites the pair, and both getters return null until the first call.
 */
package com.velrevan.search.progress;

public class NativeMap2 {
	static Double latitude=null;
	static Double longitude=null;
	public NativeMap2() {
		
	}
	
	public static void setCoordinates(Double lat,Double lon) {
		latitude=lat;
		longitude=lon;
	}
	public static Double getLatitude(){

		return latitude;
		
	}
	public static Double getLongitude(){
		
		return longitude;
		
	}

		
}

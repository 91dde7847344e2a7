/*
 * Serializable holder for a named map of key/value Pair entries and boolean flags, with a count
 * and enabled and checked states.
 */
package com.velrevan.search.shopfront.models;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class ChooseMe implements Serializable{
	public String name;
	public Map<String,Pair> pairs;
	public Map<String,Boolean> flags;
	public int count;
	public boolean enabled;
	public boolean checked=false;

	/**
	 * Returns null rather than an empty set when flags is unset; otherwise it returns the map's
	 * own key view.
	 */
	public final Set<String> getFlagNames(){
		if(flags==null){
			return null;
		}
		return flags.keySet();
	}
	
	public static class Pair implements Serializable{
		public String key,value;
	}

}

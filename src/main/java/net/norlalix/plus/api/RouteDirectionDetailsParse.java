/*
 * Parses a routing JSON response into instruction lists for RouteDirectionDetailsAdapter.
 * parseRoute picks either the main instruction array or the first alternative one. It then reads
 * the summary distance and the geometries, updating the shared Constants.totalDistance and
 * Constants.hasAlternativeRoute. Each instruction array adds its turn code, street name, distance
 * and time to four lists that every produced element shares, so the first element already holds
 * the whole route.
 */
package net.norlalix.plus.api;

import android.util.Log;

import java.util.ArrayList;

import net.norlalix.map.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteDirectionDetailsParse {
	/**
	 * Index i of each list belongs to the same instruction, next to route-wide strings. The
	 * constructor keeps the passed list references, so later additions to those lists show up
	 * here.
	 */
	public class RouteDirectionDetailsParseElement {
				 
		public ArrayList<String> turnCodes = new ArrayList<String>();
		public ArrayList<String> streetNames = new ArrayList<String>();
		public ArrayList<String> distances = new ArrayList<String>();
		public ArrayList<String> times = new ArrayList<String>();
		public String totalDistance;
		public String routeGeometry;
		public String alternativeGeometry;
		public String reserved1;
		public String reserved2;
		
		public RouteDirectionDetailsParseElement(ArrayList<String> turnCodes, ArrayList<String> streetNames, ArrayList<String> distances, ArrayList<String> times,
                String totaldistance,String routeGeometry,String alternativeGeometry,String reserved1, String reserved2) {
            this.turnCodes = turnCodes;
            this.streetNames = streetNames;
            this.distances = distances;
            this.times = times;
            this.totalDistance = totaldistance;
            this.routeGeometry = routeGeometry;
            this.alternativeGeometry = alternativeGeometry;
            this.reserved1 = reserved1;
            this.reserved2 = reserved2;
        }
	}
	
	/**
	 * This is a field; with isAlternate true and no "alternative_instructions" key, it is reset
	 * to an empty array, so no instructions are parsed.
	 */
	JSONArray routeInstructions = new JSONArray();
		
	
	/**
	 * Returns one element per instruction. A JSONException stops parsing and returns what was
	 * built so far. Because the route_summary, total_distance and route_geometry reads come before
	 * the loop, a missing key there yields an empty list.
	 */
	public final ArrayList<RouteDirectionDetailsParseElement> parseRoute(JSONObject json,Boolean isAlternate) {
		ArrayList<RouteDirectionDetailsParseElement> elements = new ArrayList<RouteDirectionDetailsParseElement>();
		ArrayList<String> itemsInt = new ArrayList<String>();
        ArrayList<String> itemsCompanyName = new ArrayList<String>();
        ArrayList<String> itemsdistance = new ArrayList<String>();
        ArrayList<String> itemscontactNumber = new ArrayList<String>();
        String totalDistance="";
        String itemsroutegeometry ="" ;
        String itemsAlternategometry = "";
        JSONArray alternativeGeometryArray = new JSONArray();
        
        System.out.print(" Alternate System  0 " +json.toString());
        
        try {
        	if(!isAlternate)
        	 routeInstructions = json.getJSONArray("route_instructions");
        	else if(json.has("alternative_instructions")){
        		  System.out.println("Alternate System inside  ");
        		// Only the first alternative's instruction array is used.
        		routeInstructions = (JSONArray)json.getJSONArray("alternative_instructions").get(0);
        	}
        	else
        		routeInstructions = new JSONArray();
        	
            // Reset on every call so an earlier route's alternative does not linger; it becomes
            // true below only when an alternative geometry is found.
            Constants.hasAlternativeRoute = false;
            System.out.println("Alternate System 1 ");
            
            System.out.println("Alternate System 7 ");
            // An empty total_distance leaves the local totalDistance empty and
            // Constants.totalDistance unchanged.
            if(json.getJSONObject("route_summary").getString("total_distance") != null && !json.getJSONObject("route_summary").getString("total_distance").contentEquals("")){
            	Constants.totalDistance = json.getJSONObject("route_summary").getString("total_distance");
            	
            	totalDistance = json.getJSONObject("route_summary").getString("total_distance") ; 
            }
            System.out.println("Alternate System 8 ");
            if(json.getString("route_geometry") != null && !json.getString("route_geometry").contentEquals("")){
            	itemsroutegeometry = json.getString("route_geometry");
            }
            
             System.out.println("Alternate System 9 ");
             // Any failure here, such as no alternative_geometries key, an empty array or a
             // non-string entry, leaves the alternative geometry empty instead of aborting the
             // parse.
             try {
                 alternativeGeometryArray = json.getJSONArray("alternative_geometries");
                 itemsAlternategometry = (String)alternativeGeometryArray.get(0) ;
                 System.out.println("Alternate System 10 ");
             } catch (Exception e) {
                 itemsAlternategometry = "";System.out.println("Alternate System 11 ");
             }
             
             // Geometry strings of 10 characters or fewer do not count as an alternative route.
             if( itemsAlternategometry.length()> 10 ){
            	 Constants.hasAlternativeRoute = true;
             }
             
            System.out.println("Alternate System 12 " +routeInstructions.length());
            for(int ii = 0; ii <routeInstructions.length(); ii++)
            { 
            	// Each instruction is itself an array: position 0 is the turn code, 1 the street
            	// name, 5 the distance and 6 the time, and other positions are skipped. Entries
            	// are cast to String, so those positions must hold JSON strings.
            	JSONArray jArray = (JSONArray)routeInstructions.get(ii);
            	for(int i = 0; i <jArray.length(); i++)  {
            		if(i == 0)
            		  itemsInt.add((String) jArray.get(i));
            		else if(i == 1)
                      itemsCompanyName.add((String) jArray.get(i));
            		else if(i == 5)
                      itemsdistance.add((String) jArray.get(i));
            		else if(i == 6)
                      itemscontactNumber.add((String) jArray.get(i));
            	}
            	
            	// The same four lists go into every element. When each instruction has at least
            	// seven entries, n instructions give n elements that all point at lists of length
            	// n.
            	elements.add(new RouteDirectionDetailsParseElement(itemsInt,itemsCompanyName,itemsdistance,itemscontactNumber,totalDistance,itemsroutegeometry,itemsAlternategometry,"",""));
               	
            }
            System.out.println("Alternate System 13 ");
          
		} catch (JSONException e) {
			// Logs and falls through to return the partial list.
			Log.i("autoSuggest Result","parsing error" + e.getMessage());
		} 		
		return elements;
	}
}

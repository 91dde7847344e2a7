/*
 * Renders turn-by-turn route instructions as ListView rows. All rows read from the first parsed
 * element, whose parallel lists of turn codes, street names and distances share one index per
 * instruction. getCount sizes the list from that element's turn codes, and getView builds each row
 * from the same position. getView turns a turn code into text through getTurnText and into a
 * drawable through getTurnIcon. It formats the distance in yards and miles or in metres and
 * kilometres, depending on LocalList.isdCode. A constructor flag picks which of two row variants
 * is visible.
 */
package net.norlalix.plus.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import java.util.ArrayList;

import net.norlalix.map.Constants;
import net.norlalix.plus.api.RouteDirectionDetailsParse.RouteDirectionDetailsParseElement;

public class RouteDirectionDetailsAdapter extends ArrayAdapter<RouteDirectionDetailsParseElement> {       
    Context context;  
    ArrayList<RouteDirectionDetailsParseElement> elements; 
    String distanceText;
    Boolean layoutSwitch;
    
    public RouteDirectionDetailsAdapter(ArrayList<RouteDirectionDetailsParseElement> elements,Context context,Boolean switchLayout) {
        super(context, 0, elements);
   
        this.elements = elements;
        this.context = context;
        this.layoutSwitch = switchLayout;
        System.out.println(" inside adapter  11 ");
        
        // Only ever sets the shared flag to true; an empty list leaves whatever value it already
        // had.
        if(elements.size()>0)
        	Constants.routeDirectionsAvailable =true;
    }
    
    /**
     * The row count is the number of turn codes in the first element, or zero when the list is
     * empty.
     */
    @Override
    public int getCount() {
        if(elements.isEmpty())
        	return 0;
        return elements.get(0).turnCodes.size();
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        System.out.println(" inside getview  1 ");
        // A fresh row is inflated on every call and convertView is never reused, so every view
        // lookup below runs for each row.
        View rowview  = inflater.inflate(R.layout.mapdirection_listview_layout, parent, false);
        ImageView arrow = (ImageView) rowview.findViewById(R.id.arrow);
        TextView heading = (TextView) rowview.findViewById(R.id.heading);
        TextView distance = (TextView) rowview.findViewById(R.id.distance);
        ImageView arrow_icon = (ImageView) rowview.findViewById(R.id.map_instruction_road_icon);
        TextView headingAlt = (TextView) rowview.findViewById(R.id.headingAlt);
        TextView distanceAlt = (TextView) rowview.findViewById(R.id.distanceAlt);
        RelativeLayout sepparateView = (RelativeLayout) rowview.findViewById(R.id.mapintruction_list_row);
        RelativeLayout altView = (RelativeLayout) rowview.findViewById(R.id.map_instruction_list_row_alt);
        
        
        // True shows sepparateView and hides altView, false does the reverse; both variants
        // receive the same heading and distance text below.
        if(layoutSwitch)
        {
        	  sepparateView.setVisibility(View.VISIBLE);
        	  altView.setVisibility(View.GONE);
        }else{
        	 sepparateView.setVisibility(View.GONE);
       	     altView.setVisibility(View.VISIBLE);
        }
        
       String AppendStreet = "";
       String Direction = "";
       String turnCode =  elements.get(0).turnCodes.get(position);
       System.out.println(" inside getview  2");
       // An empty street name leaves AppendStreet empty; otherwise each run of non-alphanumeric
       // characters becomes one space, so "Main-St." yields " onto Main St ".
       if(!elements.get(0).streetNames.get(position).equals(""))
    	   AppendStreet = " onto " +  elements.get(0).streetNames.get(position).replaceAll("[^a-zA-Z0-9]+", " ");
       
       // for combined codes such as "3-1" the icon follows the first turn
       int turnIcon;
       // Both halves go through getTurnText, so "3-1" reads "Right  And Continue "; split may give
       // more parts, but only the first two are used.
       if(turnCode.contains("-"))
       {
    	    String[] turnCodeArray = turnCode.split("-");
    	    Direction = getTurnText(turnCodeArray[0]).replaceAll("[^a-zA-Z0-9]+", " ") + " And " + getTurnText(turnCodeArray[1]).replaceAll("[^a-zA-Z0-9]+", " ");
    	    turnIcon = getTurnIcon(turnCodeArray[0]);
    	    arrow.setBackgroundResource(turnIcon);
       }       
       else{
    	   // The code is cleaned before lookup; plain numeric codes pass through unchanged, and a
    	   // code outside the table yields a single space and the straight icon.
    	   Direction = getTurnText(elements.get(0).turnCodes.get(position).replaceAll("[^a-zA-Z0-9]+", " "));
    	   turnIcon = getTurnIcon(elements.get(0).turnCodes.get(position));
    	   arrow.setBackgroundResource(turnIcon);
       }   
       
       if(Direction.equals("Head ")){
    	   Direction = getTurnText(elements.get(0).turnCodes.get(position).replaceAll("[^a-zA-Z0-9]+", " "));    	   
       }
       
       // White tint for the road icon, which reuses the drawable already chosen for the arrow.
       int Color = android.graphics.Color.parseColor("#ffffff");
       arrow_icon.setImageDrawable( getContext().getResources().getDrawable(turnIcon) );
       arrow_icon.setColorFilter(Color);
       arrow_icon.setOnClickListener(new View.OnClickListener() {  
		   public void onClick(View v) {
		   } 
     });
       heading.setText(Direction + AppendStreet);
       headingAlt.setText(Direction + AppendStreet);
       System.out.println(" inside getview  3 ");
       System.out.println(" getNavigationDirection  11 " +Direction + AppendStreet);
               		
       // The "001" dialling code selects imperial units at 1.09361 yards per metre: "800m" gives
       // 874.9 yards, shown as "874 yds"; "2000m" gives about 2187 yards, above 1760, so whole
       // miles by integer division, "1 mi".
       if(LocalList.isdCode.equalsIgnoreCase("001"))
       {
       	   // Only distances containing "m" are reformatted; the letter is stripped before parsing
       	   // the number.
       	   if(elements.get(0).distances.get(position).contains("m")){
		   	    String getMeter = elements.get(0).distances.get(position).replace("m", "");
			    Float meterFloat = Float.parseFloat(getMeter);
			    double yards = meterFloat * 1.09361;
			    
			    if(yards > 1760) { 
			    	int Miles = ((int)yards) / 1760;
			    	distanceText  =  Miles  + " mi";
			    }
			    else{
			    	distanceText  =  (int) yards + " yds";
			    }
	        }
       }
       else{
    	   // Metric: above 1000 the value is truncated to whole kilometres, so "2500m" gives "2
    	   // Km", while "1000m" itself stays "1000 m". The metre branch reparses the text with
    	   // Integer.parseInt, so it expects a whole number.
    	   if(elements.get(0).distances.get(position).contains("m")){
    		   	    String getMeter = elements.get(0).distances.get(position).replace("m", "");
    			    Float meterFloat = Float.parseFloat(getMeter);
    			    if(meterFloat > 1000) {
    			    	int km = (int) (meterFloat / 1000);
    			    	distanceText  =  km + " Km";
    			    }
    			    else{
    			    	int Offg = Integer.parseInt(getMeter);
    			    	distanceText  =  Offg + " m";
    			    }
          }
       }
       
       distance.setText(distanceText);
       distanceAlt.setText(distanceText);
       
	 return rowview;
	}
    
    
    /**
     * Maps a numeric turn code string to display text, mostly ending in a space that the caller's
     * cleanup keeps; any code outside 0 to 17 returns a single space.
     */
    private static String getTurnText(String turnCode) {
        String turnText = " ";
        
        if(turnCode.equals("0"))  turnText = "None ";
        else if(turnCode.equals("1")) turnText = "Continue ";
        else if(turnCode.equals("2")) turnText = "Slight Right ";
        else if(turnCode.equals("3"))  turnText = "Right ";
        else if(turnCode.equals("4"))  turnText = "Sharp Right ";
        else if(turnCode.equals("5"))  turnText = "U Turn ";
        else if(turnCode.equals("6"))  turnText = "Sharp Left ";
        else if(turnCode.equals("7"))  turnText = "Left";
        else if(turnCode.equals("8"))  turnText = "Slight Left ";
        else if(turnCode.equals("9"))  turnText = "Via ";
        else if(turnCode.equals("10")) turnText = "Head ";
        else if(turnCode.equals("11")) turnText = "Enter Roundabout ";
        else if(turnCode.equals("12")) turnText = "Leave Roundabout ";
        else if(turnCode.equals("13")) turnText = "Stay Roundabout ";
        else if(turnCode.equals("14")) turnText = "Start end of street ";
        else if(turnCode.equals("15")) turnText = "Destination ";
        else if(turnCode.equals("16")) turnText = "Enter contraflow ";
        else if(turnCode.equals("17")) turnText = "Leave contraflow ";
        
        return turnText;
               	
  }
    /**
     * Maps the same codes to drawables: several codes share straight or direct, 15 gets the flag
     * icon, and unknown codes fall back to straight.
     */
    private static int getTurnIcon(String turnCode) {
        int turnIcon = R.drawable.straight;
        
        if(turnCode.equals("0"))  turnIcon = R.drawable.straight;
        else if(turnCode.equals("1"))  turnIcon = R.drawable.straight;
        else if(turnCode.equals("2"))  turnIcon = R.drawable.slight_right;
        else if(turnCode.equals("3"))  turnIcon = R.drawable.right;
        else if(turnCode.equals("4"))  turnIcon = R.drawable.sharp_right;
        else if(turnCode.equals("5"))  turnIcon = R.drawable.back_to_start;
        else if(turnCode.equals("6"))  turnIcon = R.drawable.sharp_left;
        else if(turnCode.equals("7"))  turnIcon = R.drawable.left;
        else if(turnCode.equals("8"))  turnIcon = R.drawable.slight_left;
        else if(turnCode.equals("9"))  turnIcon = R.drawable.straight;
        else if(turnCode.equals("10")) turnIcon = R.drawable.straight;
        else if(turnCode.equals("11")) turnIcon = R.drawable.direct;
        else if(turnCode.equals("12")) turnIcon = R.drawable.direct;
        else if(turnCode.equals("13")) turnIcon = R.drawable.direct;
        else if(turnCode.equals("14")) turnIcon = R.drawable.straight;
        else if(turnCode.equals("15")) turnIcon = R.drawable.ic_action_flag_light;
        else if(turnCode.equals("16")) turnIcon = R.drawable.straight;
        else if(turnCode.equals("17")) turnIcon = R.drawable.straight;
        
        return turnIcon;
               	
  }
 
}

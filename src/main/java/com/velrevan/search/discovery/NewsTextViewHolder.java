/*
 * Text-style news card built on the shared news holder, adding two sizing helpers. applyFontSizes
 * puts the title, subtitle, publisher line and hint back to fixed sp sizes, then hands them to
 * AnalyticsTracker.switchFontSize with the new and old size codes. applyMaxLines caps title lines
 * from the screen diagonal and the size code.
 */
package com.velrevan.search.discovery;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;

import java.util.ArrayList;

public class NewsTextViewHolder extends NewsViewHolder {

    public NewsTextViewHolder(@NonNull View view) {
        super(view);
    }

    public void applyFontSizes( String oldFontSize, String fontSize){

        ArrayList<TextView> switchList = new ArrayList<>();
        // Baseline sizes are set on every call before switchFontSize sees the views, so each call
        // starts from the same values: title 14, subtitle 18, publisher 12, hint 14.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        publisherName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        switchList.add(title);
        switchList.add(subtitle);
        switchList.add(publisherName);
        switchList.add(hintText);
        
        String t = "newFontSize:" + fontSize + ", oldFontSize:" + oldFontSize;
        // The list order is title, subtitle, publisher, hint; switchFontSize gets the new code
        // before the old one.
        AnalyticsTracker.getInstance().switchFontSize(switchList, fontSize, oldFontSize);
    }

    /**
     * Four diagonal bands (below 5.1, below 5.5, below 6.0, and the rest) each map "S", "L", "EL"
     * and any other code to a line cap, with larger fonts getting fewer lines. For example, a
     * diagonal of 5.3 with "L" gives 3 lines. A null or unknown code takes the last branch, 4 in
     * that band, because equalsIgnoreCase(null) is false.
     */
    public void applyMaxLines(Activity activity, String oldFontSize, String fontSize){
        try
        {
            // Each band's bounds are exclusive, so a diagonal of exactly 5.5 falls into the 5.5 to
            // 6.0 band.
            double screenDiagonal = VectorApp.getInstance().getScreenDiagonal(activity);
            if(screenDiagonal < 5.1)
            {
                //small or xsmall screens
                if("S".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(4);
                }else if("L".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(2);
                }else if("EL".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(2);
                }else{
                    title.setMaxLines(3);
                }
            }else if(screenDiagonal < 5.5)
            {
                //Compact
                if("S".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(5);
                }else if("L".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(3);
                }else if("EL".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(2);
                }else{
                    title.setMaxLines(4);
                }
            }else if(screenDiagonal < 6.0)
            {
                //Standard
                if("S".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(7);
                }else if("L".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(5);
                }else if("EL".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(4);
                }else{
                    title.setMaxLines(6);
                }
            }else
            {
                //large or xlarge screens
                if("S".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(9);
                }else if("L".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(7);
                }else if("EL".equalsIgnoreCase(fontSize)){
                    title.setMaxLines(6);
                }else{
                    title.setMaxLines(8);
                }
            }
        }catch (Exception e)
        {e.printStackTrace();}
    }
}

/*
 * Concrete news row that adds text sizing on top of BaseNewsViewHolder. applyFontSize resets four
 * text views to base sizes and hands them to AnalyticsTracker with the old and new font settings.
 * setMaxLinesForScreen limits how many lines the description text may take, based on the screen
 * diagonal and a size code.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;

import java.util.ArrayList;

public class NewsViewHolder extends BaseNewsViewHolder {

    public NewsViewHolder(@NonNull View itemView) {
        super(itemView);

    }
    /**
     * The fixed sizes of 14, 18, 12 and 14 dp are set before the list is handed over, so each call
     * gives the tracker the same starting sizes whatever an earlier call left.
     */
    public void applyFontSize(String oldFontValue,String newFontVal){

        ArrayList<TextView> textViews = new ArrayList<>();


        sourceName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        headline.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        topicLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

        textViews.add(sourceName);
        textViews.add(headline);
        textViews.add(topicLabel);
        textViews.add(dateLabel);

        String POS="newFontSize:"+newFontVal+", "+"oldFontSize:"+oldFontValue;
        AnalyticsTracker.getInstance().applyFontSize( textViews, newFontVal, oldFontValue);
    }

    /**
     * Only sourceName, which bind fills with the description, is limited. The diagonal picks a
     * band: below 5.1, below 5.5, below 6.0, or above. Within a band S allows the most lines, then
     * an unknown code, then L, then EL; for example a diagonal of 5.3 gives 3 lines with L and 4
     * with M.
     */
    public void setMaxLinesForScreen(Activity activity, String fontVal, String value) {

        try {
            double d= VectorApp.getInstance().getScreenDiagonal(activity);
            if(d<5.1) {
                if ("S".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(4);
                } else if ("L".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(2);
                } else if ("EL".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(2);
                } else {
                    sourceName.setMaxLines(3);
                }
            }else if(d<5.5) {
                if ("S".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(5);
                } else if ("L".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(3);
                } else if ("EL".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(2);
                } else {
                    sourceName.setMaxLines(4);
                }
            }else if(d<6.0) {
                if ("S".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(7);
                } else if ("L".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(5);
                } else if ("EL".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(4);
                } else {
                    sourceName.setMaxLines(6);
                }
            }else {
                if ("S".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(9);
                } else if ("L".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(7);
                } else if ("EL".equalsIgnoreCase(value)) {
                    sourceName.setMaxLines(6);
                } else {
                    sourceName.setMaxLines(8);
                }
            }

        } catch (Exception e) {
            // A failure while reading the diagonal is printed and leaves the previous line limit
            // in place.
            e.printStackTrace();
        }

    }
}

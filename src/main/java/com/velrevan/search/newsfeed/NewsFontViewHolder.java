/*
 * Extends the news card holder with font-size handling. applyFontSize first resets the title to
 * 18sp and the source and topic lines to 12sp. It then hands those three views, with the new and
 * old size strings, to AnalyticsTracker.resizeTextViews. Resetting first means each call starts
 * from the same base sizes, whatever bind or an earlier call set.
 */
package com.velrevan.search.newsfeed;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velrevan.search.homepage.AnalyticsTracker;

import java.util.ArrayList;

public class NewsFontViewHolder extends NewsCardViewHolder2 {
    public NewsFontViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void applyFontSize(String oldFontSize, String newFontSize) {
        ArrayList<TextView> mViews = new ArrayList<TextView>();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        sourceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        topicLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        mViews.add(titleView);
        mViews.add(sourceView);
        mViews.add(topicLink);
        String fontMsg = "newFontSize:" + newFontSize + ", oldFontSize:" + oldFontSize;
        AnalyticsTracker.getInstance().resizeTextViews(mViews, newFontSize, oldFontSize);
    }
}

/*
 * Computes what fraction of a player view is on screen, and offers null checks that throw
 * NullPointerException. getVisibleRatio divides the area of the view's globally visible rectangle
 * by its full drawing area. getVisibleRatioWithOffset does the same but adds a 60dp offset to both
 * heights and logs the result. Both return 0 when the parent is null, the view has no visible
 * part, or its full area is zero.
 */
package com.velrevan.search.social;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.JdMartUtils;

import java.util.Objects;

public final class ViewUtils {

    @NonNull
    public static <T> T requireNonNull(T object) {
        return Objects.requireNonNull(object);
    }

    @NonNull
    public static <T> T requireNonNullWithMessage(T object, Object message) {
        // String.valueOf turns a null message into the text "null" instead of failing again.
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        } else {
            return object;
        }
    }

    @FloatRange(from = 0, to = 1)
    public static float getVisibleRatio(@NonNull Playable playable, ViewParent viewParent) {
        // Returns early, before any view is measured, when there is no parent.
        if (viewParent == null) return 0f;

        View view = playable.getPlayerView();

        Rect rectWithoutCrop = new Rect();
        view.getDrawingRect(rectWithoutCrop);
        // Example: a 400x300 drawing rect gives 120000, and a 400x150 visible rect then yields a
        // ratio of 0.5.
        int areaWithoutCrop = rectWithoutCrop.width() * rectWithoutCrop.height();

        Rect rect = new Rect();
        // The areaWithoutCrop > 0 check prevents dividing by zero for a view with no size.
        return view.getGlobalVisibleRect(rect, new Point()) && areaWithoutCrop > 0 ? (float) (rect.height() * rect.width()) / areaWithoutCrop : 0;
    }

    @FloatRange(from = 0, to = 1)
    public static float getVisibleRatioWithOffset(@NonNull Playable playable, ViewParent viewParent, View view) {
        if (viewParent == null) return 0f;

        Rect rectWithoutCrop = new Rect();
        view.getDrawingRect(rectWithoutCrop);

        // Both the full and the visible height get an extra 60dp offset
        int areaWithoutCrop = rectWithoutCrop.width() * (rectWithoutCrop.height()+(int) (VectorApp.getInstance().getResources().
                getDisplayMetrics().density * 60));

        Rect rect = new Rect();
        float percentage=0f;

        if(view.getGlobalVisibleRect(rect, new Point()) && areaWithoutCrop > 0){
            // Example: at density 2 the offset is 120px, so a 400x300 view has a full area of
            // 400*420 = 168000, and 150px visible gives 400*270/168000, about 0.64.
            percentage=  (float) ((rect.height()+ (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 60))*rect.width()) / areaWithoutCrop;

        }

        JdMartUtils.log("offset value=>"+percentage);
        return percentage;
    }
}

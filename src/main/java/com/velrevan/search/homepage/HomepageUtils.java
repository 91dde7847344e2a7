package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.content.res.AppCompatResources;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers that screens across the app call.
 */
public class HomepageUtils {

    /**
     * The header map that the app's Volley requests send: the language the user reads the app in.
     * A new map is made on each call, so a caller may add to it.
     */
    public static Map<String, String> getHeaderDataNew() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", Locale.getDefault().getLanguage());
        return headers;
    }

    /**
     * A new OkHttp client whose requests carry the headers of getHeaderDataNew, read per request;
     * connect, read and write time out after two minutes.
     */
    public static OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : getHeaderDataNew().entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                })
                .connectTimeout(120000, TimeUnit.MILLISECONDS)
                .readTimeout(120000, TimeUnit.MILLISECONDS)
                .writeTimeout(120000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Sets a drawable resource on an image view through AppCompat, so vector drawables load on
     * every API level.
     */
    public static void setImageResourceCompat(Context context, ImageView imageView, int resId) {
        imageView.setImageDrawable(AppCompatResources.getDrawable(context, resId));
    }

    /**
     * A white status bar with dark icons.
     */
    public static void setLightStatusBar(Activity activity) {
        HomepageHelper.applyStatusBarStyle(activity);
    }

    /**
     * A short toast low on the screen (70px above the bottom edge).
     */
    public static void showBottomToast(Context context, String message) {
        showToastWithYOffset(context, message, 70);
    }

    /**
     * A short toast at the bottom, raised by yOffset pixels (for example above a footer button).
     */
    public static void showToastWithYOffset(Context context, String message, int yOffset) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, yOffset);
        toast.show();
    }

    /**
     * Hides the soft keyboard of the activity's focused view; posted to the main thread, so it runs
     * after the event being handled.
     */
    public static void hideKeyboardDelayed(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            View focused = activity.getCurrentFocus();
            if (focused != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        });
    }

    /**
     * A new OkHttp client like buildHttpClient's, with the same two-minute limits but without its
     * headers.
     */
    public static OkHttpClient buildSecondaryClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(120000, TimeUnit.MILLISECONDS)
                .readTimeout(120000, TimeUnit.MILLISECONDS)
                .writeTimeout(120000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The extra headers that the app's web views send with a page load: those of
     * getHeaderDataNew.
     */
    public static Map<String, String> getDefaultParams() {
        return getHeaderDataNew();
    }

    /**
     * Rejects null, empty and whitespace-only strings, and the literal "null" in any letter case.
     */
    public static boolean isNonEmpty(String str) {

        return (str != null && !str.isEmpty() && !str.trim().isEmpty() && !"".equalsIgnoreCase(str) && !"null".equalsIgnoreCase(str));
    }
}

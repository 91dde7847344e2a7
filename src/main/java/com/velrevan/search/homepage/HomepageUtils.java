package com.velrevan.search.homepage;

/**
 * Static helpers that screens across the app call.
 */
public class HomepageUtils {

    /**
     * The header map that the app's Volley requests send: the language the user reads the app in.
     * A new map is made on each call, so a caller may add to it.
     */
    public static java.util.Map<String, String> getHeaderDataNew() {
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        headers.put("Accept-Language", java.util.Locale.getDefault().getLanguage());
        return headers;
    }

    /**
     * A new OkHttp client whose requests carry the headers of getHeaderDataNew, read per request;
     * connect, read and write time out after two minutes.
     */
    public static okhttp3.OkHttpClient buildHttpClient() {
        return new okhttp3.OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    okhttp3.Request.Builder request = chain.request().newBuilder();
                    for (java.util.Map.Entry<String, String> header : getHeaderDataNew().entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                })
                .connectTimeout(120000, java.util.concurrent.TimeUnit.MILLISECONDS)
                .readTimeout(120000, java.util.concurrent.TimeUnit.MILLISECONDS)
                .writeTimeout(120000, java.util.concurrent.TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Sets a drawable resource on an image view through AppCompat, so vector drawables load on
     * every API level.
     */
    public static void setImageResourceCompat(android.content.Context context, android.widget.ImageView imageView, int resId) {
        imageView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId));
    }

    /**
     * A white status bar with dark icons.
     */
    public static void setLightStatusBar(android.app.Activity activity) {
        HomepageHelper.applyStatusBarStyle(activity);
    }

    /**
     * A short toast low on the screen (70px above the bottom edge).
     */
    public static void showBottomToast(android.content.Context context, String message) {
        showToastWithYOffset(context, message, 70);
    }

    /**
     * A short toast at the bottom, raised by yOffset pixels (for example above a footer button).
     */
    public static void showToastWithYOffset(android.content.Context context, String message, int yOffset) {
        android.widget.Toast toast = android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT);
        toast.setGravity(android.view.Gravity.BOTTOM, 0, yOffset);
        toast.show();
    }

    /**
     * Hides the soft keyboard of the activity's focused view; posted to the main thread, so it runs
     * after the event being handled.
     */
    public static void hideKeyboardDelayed(android.app.Activity activity) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            android.view.View focused = activity.getCurrentFocus();
            if (focused != null) {
                ((android.view.inputmethod.InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        });
    }

    /**
     * A new OkHttp client like buildHttpClient's, with the same two-minute limits but without its
     * headers.
     */
    public static okhttp3.OkHttpClient buildSecondaryClient() {
        return new okhttp3.OkHttpClient.Builder()
                .connectTimeout(120000, java.util.concurrent.TimeUnit.MILLISECONDS)
                .readTimeout(120000, java.util.concurrent.TimeUnit.MILLISECONDS)
                .writeTimeout(120000, java.util.concurrent.TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The extra headers that the app's web views send with a page load: those of
     * getHeaderDataNew.
     */
    public static java.util.Map<String, String> getDefaultParams() {
        return getHeaderDataNew();
    }

    /**
     * Rejects null, empty and whitespace-only strings, and the literal "null" in any letter case.
     */
    public static boolean isNonEmpty(String str) {

        return (str != null && !str.isEmpty() && !str.trim().isEmpty() && !"".equalsIgnoreCase(str) && !"null".equalsIgnoreCase(str));
    }
}

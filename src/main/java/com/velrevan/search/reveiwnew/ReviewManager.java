/*
 * Sends rating and review requests through RatingApiProvider's shared api and reports results to a
 * ResponseListener under a caller-chosen tag. Each method turns its parameters into a JSON string
 * and makes the call on the io scheduler. The result is delivered on the Android main thread, so
 * listeners may touch views. Every pending subscription is held in one CompositeDisposable owned by
 * the single instance from getInstance until it ends. Success passes the response body from response.body() to
 * onResponseSuccess; any error reaches onResponseFailure with only the tag, and the throwable
 * itself is dropped.
 */
package com.velrevan.search.reveiwnew;

import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ResponseListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewManager {
    private CompositeDisposable disposables = new CompositeDisposable();
    private static ReviewManager instance;

    /**
     * Synchronized so two threads can't each create an instance and split the disposables between
     * them.
     */
    public static synchronized ReviewManager getInstance() {
        if (instance == null)
            instance = new ReviewManager();
        return instance;
    }

    private synchronized void track(Disposable[] holder, Disposable disposable) {
        holder[0] = disposable;
        if (!disposable.isDisposed())
            disposables.add(disposable);
    }

    private synchronized void untrack(Disposable[] holder) {
        if (holder[0] != null)
            disposables.delete(holder[0]);
    }

    /**
     * The tag is handed back unchanged in both callbacks, so a listener can tell which request
     * finished.
     */
    public void generateReview(JSONObject parameters, ResponseListener responseListener, String tag) {
        String logMessage = "generateReview: " + parameters;
        Disposable[] holder = new Disposable[1];
        track(holder, RatingApiProvider.getApi().generateReview(parameters.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> untrack(holder))
                .subscribe(response -> {
                    String responseLog = "generateReview: " + String.valueOf(response.body());
                    responseListener.onResponseSuccess(response.body(), tag, null);
                }, throwable -> {
                    responseListener.onResponseFailure(tag);
                }));
    }


    public void fetchReviews(JSONObject parameters, ResponseListener responseListener, String tag) {
        Disposable[] holder = new Disposable[1];
        track(holder, RatingApiProvider.getApi().fetchBusinessTagSuggestions(parameters.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> untrack(holder))
                .subscribe(response -> responseListener.onResponseSuccess(response.body(), tag, null), throwable -> responseListener.onResponseFailure(tag)));
    }

    /**
     * Adds the common parameters to params itself, so the caller's map is changed, and that same
     * map is passed back on success.
     */
    public void getRatings(LinkedHashMap params, ResponseListener responseListener, String tag) {
        HomepageUtils.addCommonParams(params);
        JSONObject parameters = new JSONObject(params);

        try {
            // Page values may arrive as strings and are sent as integers: with "np" "2" and no
            // "ps", np becomes 2 and ps becomes 10; a non-numeric value throws
            // NumberFormatException, which the JSONException catch does not stop.
            String current_page_param = parameters.optString("ps", "10");
            parameters.put("np", Integer.parseInt(parameters.optString("np", "1")));
            parameters.put("ps", Integer.parseInt(current_page_param));
            parameters.put("apiversion", 1.0);
            parameters.put("wap", 1);
            parameters.put("source", 1);

            // The filter arrives as a JSON text string and is replaced by a parsed array, so the
            // server receives a real array; malformed text ends in the catch after the earlier
            // puts are already made.
            if (parameters.has("tagFilterString")) {
                JSONArray person_array = new JSONArray(parameters.getString("tagFilterString"));
                parameters.put("tagFilterString", person_array);
                String logMessage = "getRating: " + person_array;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call runs even when the try block failed, sending whatever parameters were set
        // before the error.
        Disposable[] holder = new Disposable[1];
        track(holder, RatingApiProvider.getApi().fetchRating(parameters.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> untrack(holder))
                .subscribe(response -> responseListener.onResponseSuccess(response.body(), tag, params), throwable -> responseListener.onResponseFailure(tag)));
    }

    public void getSubRatingKey(JSONObject parameters, ResponseListener responseListener, String tag) {
        String logMessage = "getSubRatingkey: " + parameters;
        Disposable[] holder = new Disposable[1];
        track(holder, RatingApiProvider.getApi().fetchSubRatingKey(parameters.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> untrack(holder))
                .subscribe(response -> responseListener.onResponseSuccess(response.body(), tag, null), throwable -> responseListener.onResponseFailure(tag)));
    }

    public void submitReview(JSONObject parameters, ResponseListener responseListener, String tag) {
        // Sends through the api's reportReview call; the success branch logs the request
        // parameters and the response before notifying the listener.
        Disposable[] holder = new Disposable[1];
        track(holder, RatingApiProvider.getApi().reportReview(parameters.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> untrack(holder))
                .subscribe(response -> {
                    JdMartUtils.log("parameters=>" + parameters);
                    JdMartUtils.log("submit review=>" + response.raw().request().url());
                    responseListener.onResponseSuccess(response.body(), tag, null);
                }, throwable -> {
                    responseListener.onResponseFailure(tag);
                }));
    }
}

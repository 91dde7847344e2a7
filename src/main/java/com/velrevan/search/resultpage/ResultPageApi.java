package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.velrevan.android.speechutils.prefs.PrefUtils;
import com.velrevan.search.GPSFinder;
import com.velrevan.search.JsonResponseListener;
import com.velrevan.search.R;
import com.velrevan.search.ResponseHandler;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.contacts.RatingCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.util.CountryUtils;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton that sends requests and reports each outcome to a callback by tag. It uses two
 * transports. One builds a call from a ResultPageApi2 method and passes it to enqueue. The other
 * subclasses JsonObjectRequest, JsonArrayRequest or StringRequest and queues the object through VectorApp's shared queue. Most methods
 * give the caller's own map to a PrefKeys helper, not a copy, so anything the helper adds also
 * lands in the caller's map.
 */
public class ResultPageApi {
    /**
     * Created on the first getInstance call and never cleared, so every caller in the process
     * shares this one object, including its disposables set.
     */
    private static ResultPageApi instance;
    /**
     * Holds only the RxJava subscriptions started through keep, which removes each one again when
     * its stream ends or is disposed. Retrofit Call objects and Volley requests sent by this class
     * are never added here.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The method is synchronized, so the null check and the creation happen as one step, and two
     * threads that race on the first call still receive the same instance.
     */
    public static synchronized ResultPageApi getInstance() {
        if (instance == null) {
            instance = new ResultPageApi();
        }

        return instance;
    }

    /**
     * Sends keys through getAuto after common params and reports back under tag. The int code
     * takes no part in the request; it is only handed back to onResponseSuccess, so one listener
     * can tell its calls apart.
     */
    public void fetchWithCallback(ResultPageApi2 api, LinkedHashMap<String, String> keys, ResponseCallback listener, String tag, int code) {
        PrefKeys.addCommonParams(keys);
        Call<JSONObject> call = api.getAuto(keys);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Reached only when no HTTP reply was read, the call was cancelled, or the body
                // could not be converted. The listener receives the tag alone, without the code or
                // the cause.
                listener.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                String message = "url:" + response.raw() + " " + response.message() + " " + response.headers() + " ";

                try {
                    // Every HTTP reply lands here, error statuses included. For an error status
                    // Retrofit's body() is null, so the listener can receive null together with
                    // the tag and code.
                    listener.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    // A JSONException thrown by the listener's own parsing stops here: it is
                    // printed, and onResponseFailure is not called for it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends keys through getLikes after common params, the same call that fetchLikedItems makes,
     * and reports tag and code in the same way as fetchWithCallback.
     */
    public void fetchWithCallbackAndTag(ResultPageApi2 api, LinkedHashMap<String, String> keys, ResponseCallback listener, String tag, int code, String oldTag) {
        PrefKeys.addCommonParams(keys);
        Call<JSONObject> call = api.getLikes(keys);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Only tag is passed on a transport failure; the caller's code is not part of this
                // report.
                listener.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    // A reply with an HTTP error status also comes here, and the listener is then
                    // handed a null body.
                    listener.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends keys through blockPostPerson after common params. listener may be null: both callbacks
     * check it. With no listener a failure is silent, and a successful reply shows the
     * results_filtered toast instead of reporting, but only when the request asked for it.
     * requestWithFewFlag, requestHide and hideComment forward here.
     */
    public void fetchFewFilterResults(ResultPageApi2 api, LinkedHashMap<String, String> keys, ResponseCallback listener, String tag, int code) {
        PrefKeys.addCommonParams(keys);
        Call<JSONObject> call = api.blockPostPerson(keys);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // With no listener, a transport failure leaves no trace.
                if (listener != null)
                    listener.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (listener != null) {
                    try {
                        // Error statuses arrive here too, so the listener may be handed a null
                        // body with the tag and code.
                        listener.onResponseSuccess(response.body(), tag, code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // keys is the caller's map itself, so this check sees what addCommonParams
                        // put in it and any change the caller made before the reply came. Example:
                        // few="1" shows the toast; few="0", or no few entry at all, shows nothing.
                        // The null checks keep a missing map or key from throwing.
                        if (keys != null && keys.get("few") != null && keys.get("few").equalsIgnoreCase("1")) {
                            // The toast is built from VectorApp's application instance and a
                            // string resource, so it needs no screen to be open when the reply
                            // comes.
                            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.results_filtered));
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

    }

    /**
     * Same shape as fetchWithCallback, sent through likeUnlike.
     */
    public void fetchResultsByPost(ResultPageApi2 api, LinkedHashMap<String, String> keys, ResponseCallback listener, String tag, int code) {
        // addCommonParams changes the caller's map before likeUnlike reads it, so the caller sees
        // the added entries afterwards as well.
        PrefKeys.addCommonParams(keys);
        // Twelve one-line aliases near the end of the class forward here, each passing its
        // arguments through unchanged.
        Call<JSONObject> call = api.likeUnlike(keys);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A cancelled or unreachable request reports only the tag.
                listener.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    // Passes the body as Retrofit converted it, null for an error status, together
                    // with the caller's tag and code.
                    listener.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Detail page through getDetails, after common params. The code is passed back unchanged.
     */
    public void fetchDetailPage(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        // The map passed in is the one that reaches getDetails, with the common entries included;
        // fetchDetailPageData forwards here.
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getDetails(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // No code goes with the failure report, so a listener that handles several detail
                // requests can tell them apart only by tag.
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    String message = "detail page api call 1==" + response.raw().request().url();
                    // fetchDetails issues the same getDetails call and reports in the same way.
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps url in a new one-entry map under the key url and gives headResultPage to getByUrl as
     * its first argument. Neither map goes through a PrefKeys helper, so both reach the call
     * exactly as built. Example: url "x" becomes the map {url=x}.
     */
    public void fetchByUrlParam(ResultPageApi2 api, LinkedHashMap<String, String> headResultPage, String url, ResponseCallback listener, String tag, int code) {
        // A fresh map holds the url, so the caller's headResultPage is never changed by this
        // method.
        LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
        pairs.put("url", url);
        Call<JSONObject> call = api.getByUrl(headResultPage, pairs);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                listener.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    // The body, null for an error status, goes back with the tag and code the
                    // caller gave.
                    listener.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through deletePost after common params, reporting tag and code.
     */
    public void fetchSimpleData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // deletePost is also the call behind fetchSocialWithListener. This method reports through
        // ResponseCallback, and that one through SocialActionListener. requestDelete and
        // sendDeleteRequest forward here.
        Call<JSONObject> call = api.deletePost(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    // code comes back unchanged alongside the body, which is null for an error
                    // status.
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getHotelPrice after common params.
     */
    public void fetchCallbackData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getHotelPrice reads the caller's map after addCommonParams has filled it;
        // fetchResponseLogged forwards here.
        Call<JSONObject> call = api.getHotelPrice(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap through deletePost after common params and reports to a SocialActionListener
     * instead of a ResponseCallback. A failure goes to onSocialAction with tag, code and tagS; a
     * reply goes to onSocialResult with the body and the same three values. tagS only rides along,
     * and deleteReply and notifyHomeList pass a doc id in that slot.
     */
    public void fetchSocialWithListener(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, SocialActionListener responseCallback, String tag, int code, String tagS) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.deletePost(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Unlike the ResponseCallback paths, the failure report here still carries code
                // and tagS, though not the throwable.
                responseCallback.onSocialAction(tag, code, tagS);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // No try block surrounds this call. It runs for every HTTP status, and an error
                // status hands the listener a null body.
                responseCallback.onSocialResult(response.body(), tag, code, tagS);
            }
        });
    }

    /**
     * Through getMovies after common params.
     */
    public void fetchWithCallbackV2(ResultPageApi2 api, LinkedHashMap<String, String> parameterMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(parameterMap);
        // fetchWithCallbackCode and fetchStatus send the same getMovies call with identical
        // reporting; fetchMovieDetails2 reaches this one after copying its map.
        Call<JSONObject> call = api.getMovies(parameterMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends params to registerDevice as given, with no PrefKeys helper. registerDeviceToken and
     * registerDeviceDetails, by contrast, add common params first. A failure reports the tag, and
     * a reply reports the body with tag and code.
     */
    public void registerDevice(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback responseCallback, String tag, int code) {
        String message = "deviceResgiterApp----------------" + params;
        Call<JSONObject> call = api.registerDevice(params);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
                String message = "throwable====" + t.getMessage();
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    getClass().getSimpleName();
                    String message = "deviceResgiterApp----------------" + response.body();
                    // Called whatever the HTTP status; on an error status the body given to the
                    // callback is null.
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                    String message = "throwable====" + e.getMessage();
                }
            }
        });
    }

    /**
     * Through updateComment after common params.
     */
    public void fetchSimpleRequest(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // updateComment reads the map after addCommonParams has filled it; fetchCallbackF2
        // forwards here.
        Call<JSONObject> call = api.updateComment(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends url exactly as given as a Volley GET, since no map is taken, and reports to listener
     * under tag. The reply must parse as a JSON object. An HTTP error status, a timeout after the
     * retry policy, or a body that is not an object goes to the error listener instead.
     * fetchCarouselData and the map-less branch of requestGetUrl2 reach here.
     */
    public void sendGetRequest(String url, ResponseCallback listener, String tag, int code) {
        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // The catch takes Throwable, so even an unchecked error thrown by the listener
                    // is printed here instead of leaving this callback.
                    listener.onResponseSuccess(response, tag, code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                // Volley reports every kind of failure here, so the listener cannot tell a timeout
                // from a server error; it only receives the tag.
                listener.onResponseFailure(tag);
            }
        };


        // Method 0 is Volley's GET, and the null request body means nothing is written after the
        // headers.
        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, url, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for the headers when it sends, and again on each retry, so the token
                // from buildAuthToken is read at send time rather than when this method ran.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    // If deviceInfoJson throws, the di header is left out and the request still
                    // goes, with Authorization alone.
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        // cancelRequests runs before the new request is added under the same tag, so it cannot
        // cancel the request being made now. Whatever getCache() returns from the shared queue is cleared
        // on every call, and that clear is not limited to this tag.
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        // Both calls share one try. If cancelRequests throws, the cache clear is skipped, but the
        // request is still queued below.
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        // Queued under tag itself, which is the same string that later calls with this tag pass to
        // cancelRequests.
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);
    }

    /**
     * Through getMovieBooking after addCommonParams. fetchCallbackRequest uses the same call with
     * addRequestParams.
     */
    public void fetchDataByRequest(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getMovieBooking is the call that fetchCallbackRequest also makes, after addRequestParams
        // instead; fetchList forwards here.
        Call<JSONObject> call = api.getMovieBooking(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    // The caller's code comes back unchanged with the body, or the tag alone comes
                    // back on a transport failure.
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends through getFooterElements after common params and takes no code. A reply always
     * reports -1, so a listener shared with coded requests sees -1 for this one.
     */
    public void fetchDefaultCallback(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getFooterElements(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getMovies after common params.
     */
    public void fetchWithCallbackCode(ResultPageApi2 api, LinkedHashMap<String, String> parameterMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(parameterMap);
        // Identical request and reporting to fetchWithCallbackV2 and fetchStatus; which of the
        // three a caller picks does not change what is sent.
        Call<JSONObject> call = api.getMovies(parameterMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getFRating after addCommonParams. fetchCallbackResultWithRequestParams uses
     * addRequestParams instead.
     */
    public void fetchCallbackResult(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // fetchFriendRating also sends getFRating after common params, with the same reporting.
        Call<JSONObject> call = api.getFRating(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap through getTransactions after common params and returns the enqueued Call, so
     * the caller can cancel it. Cancelling makes Retrofit run onFailure, which reports the tag as
     * a failure. callAndTrackTransaction passes the Call on, while fetchCallbackM1 discards it.
     */
    public Call<JSONObject> fetchTransactionCall(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getTransactions(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    JSONObject jsonObject = response.body();
                    // Unlike most methods here, a null body, which Retrofit gives for an HTTP
                    // error status, is reported as a failure rather than passed on.
                    if (jsonObject == null) {
                        responseCallback.onResponseFailure(tag);
                        return;
                    }
                    // Copies the request's type and case into the reply, so the listener knows
                    // which request it answers. putOpt skips a null value, so a map without type
                    // adds nothing for it. Example: {type=A, case=B} adds transactionType "A" and
                    // transactionCase "B" to the body.
                    jsonObject.putOpt("transactionType", hashMap.get("type"));
                    jsonObject.putOpt("transactionCase", hashMap.get("case"));
                    // The listener receives the same JSONObject that Retrofit produced, now
                    // carrying the two extra keys.
                    responseCallback.onResponseSuccess(jsonObject, tag, code);
                } catch (JSONException e) {
                    // putOpt throws JSONException only for a non-finite number, which a String
                    // value cannot be, so what lands here comes from the listener's own parsing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> arg0, Throwable arg1) {
                responseCallback.onResponseFailure(tag);
            }
        });
        return call;
    }

    /**
     * Sends the map through getGooglePlaces after common params and takes no code, so a reply
     * reports -1. The parameter is named headers, yet it is the query map that addCommonParams
     * fills. postGooglePlaces reaches here with a tag that carries the typed query.
     */
    public void fetchGooglePlaces(ResultPageApi2 api, LinkedHashMap<String, String> headers, ResponseCallback callback, String tag) {
        PrefKeys.addCommonParams(headers);
        Call<JSONObject> call = api.getGooglePlaces(headers);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String message = "gPlaces===" + t.getMessage();
                // Only the tag reaches the listener; the throwable is not passed on.
                callback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    String message = "gPlaces===" + response.raw().request().url() + " " + response.body() + " " + response.raw().code() + " " + response.isSuccessful();
                    // An error status also lands here, and body() is then null.
                    callback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap through getAndNotify after common params. The reply goes to responseCallback
     * with tag and code, or the tag alone goes back when the call fails.
     */
    public void fetchAndNotify(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getAndNotify(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {

                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Rate card of a listing (ratecard.php). */
    public void requestRateCard(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        PrefKeys.addCommonParams(params);
        // enqueue, the private helper near the end of the class, gives the same failure and
        // success handling as the hand-written callbacks above, including how a JSONException is
        // treated.
        enqueue(api.getRateCard(params), listener, tag, code);
    }

    /** Best-deal questionnaire (abd_qnr.php) for a category; success reports code -1. */
    public void fetchAbdQuestionnaire(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        PrefKeys.addCommonParams(params);
        // The call comes from PrefKeys.getApiClient(), not from an api argument, so every caller
        // uses that one client.
        enqueue(PrefKeys.getApiClient().getAbdQuestionnaire(params), listener, tag, -1);
    }

    /** Asks for a best-deal request code (generate_abd_id.php); the reply carries "code". */
    public void generateAbdCode(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        PrefKeys.addCommonParams(params);
        // The listener's int is -1 here; the generated code exists only inside the reply body,
        // which the listener reads itself.
        enqueue(PrefKeys.getApiClient().generateAbdId(params), listener, tag, -1);
    }

    /** Submits the answered best-deal form (abd_insert.php). */
    public void submitAbd(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        PrefKeys.addCommonParams(params);
        // All three best-deal methods report -1, so one listener serving them can tell them apart
        // only by tag.
        enqueue(PrefKeys.getApiClient().insertAbd(params), listener, tag, -1);
    }

    /**
     * Sends through getQuestion on PrefKeys.getApiClient() after common params and reports -1 on
     * success. fetchXpertsFlow and fetchCategoryData forward here.
     */
    public void fetchLinkedResponse(LinkedHashMap<String, String> parameterMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(parameterMap);
        Call<JSONObject> call = PrefKeys.getApiClient().getQuestion(parameterMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts parameterMap as a JSON body to GetPersons.php under PrefKeys.apiBaseUrl and reports to
     * a RatingCallback. Both outcomes hand extra, extra2, tag and contactSyncCallback back
     * unchanged. Volley's four-argument JsonObjectRequest chooses POST when the body is non-null
     * and GET when it is null.
     */
    public void fetchPersonsList(ResultPageApi2 api, JSONObject parameterMap, RatingCallback responseCallback, String tag, String extra, String extra2, ContactSyncCallback contactSyncCallback) {
        // Nothing is appended after the ?, because the parameters travel in the JSON body rather
        // than in the query.
        String urlJsonArry = PrefKeys.apiBaseUrl + "GetPersons.php?";
        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // An exception from onRatingResponse is printed and dropped; onRatingError is
                    // not called for it.
                    responseCallback.onRatingResponse(response, extra, extra2, tag, contactSyncCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // HTTP error statuses and timeouts after the retry policy come here, and they
                // report the same four values that a success would.
                responseCallback.onRatingError(extra, extra2, tag, contactSyncCallback);
            }
        };
        Request<JSONObject> jsObjRequest = new JsonObjectRequest(urlJsonArry, parameterMap, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // These are the same Bearer and di headers that every other Volley sender in this
                // class attaches.
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Matches the body type that Volley's JSON requests already use, so this only pins
                // it.
                return "application/json; charset=utf-8";
            }
        };

        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {

            // Only the cache is cleared. With no cancelRequests call, earlier person requests
            // queued under the same tag keep running, and each one reports back.
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        // Queued under a fixed tag instead of the caller's tag, so all person requests share one
        // queue tag, whatever their callers pass.
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, "latestfriendrequestag");
    }

    /**
     * Same as fetchLinkedResponse, but through getTransactions.
     */
    public void fetchLinkedResponseNoOp(LinkedHashMap<String, String> linkedHashMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(linkedHashMap);
        // sendTransactionRequest forwards here. fetchTransactionCall uses the same getTransactions
        // name on a passed-in api and adds type and case to the reply; this method does neither.
        Call<JSONObject> call = PrefKeys.getApiClient().getTransactions(linkedHashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap to getDetailsIncorrect as given, with no PrefKeys helper, so the caller
     * supplies every parameter. requestXData forwards here.
     */
    public void fetchSimple(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        Call<JSONObject> call = api.getDetailsIncorrect(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through callApi on PrefKeys.getApiClient(). Success reports -1.
     */
    public void fetchCallbackWithDefault(LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(hashMap);
        // fetchInfo, registerDeviceToken, fetchRemote and fetchWithAltParams also use callApi,
        // each on the api it is handed and each with its own parameter handling.
        Call<JSONObject> call = PrefKeys.getApiClient().callApi(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getProduct after common params.
     */
    public void fetchNoCallback(ResultPageApi2 api, LinkedHashMap<String, String> headResultPage, ResponseCallback listener, String tag, int code) {
        PrefKeys.addCommonParams(headResultPage);
        // This is the same getProduct call as fetchSimilarProducts, but it adds the common params
        // instead of only ln. fetchProductDetails forwards here.
        Call<JSONObject> call = api.getProduct(headResultPage);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                listener.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    listener.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through reportAbuse after common params.
     */
    public void fetchPageSection(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // reportAbuse reads the map after addCommonParams; fetchCallbackU1 forwards here.
        Call<JSONObject> call = api.reportAbuse(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches hotkey data through ResultPageService.fetchHotKeyData on an RxJava Observable, wraps
     * the body in a new BaseClass and gives it to onTabDataReceive; any stream error goes to
     * onTabDataFail. The subscription goes through keep, so disposables holds it until it ends.
     * fetchTabsData2 forwards here.
     */
    public void fetchHotkeyData(LinkedHashMap<String, String> params, BaseDataObjectListener homeDataListener) {

        PrefKeys.addCommonParams(params);
        String url = "https://service.example/01march2019/hotkeydata.php?";
        for (String key : params.keySet()) {
             url += "&" + key + "=" + params.get(key);
        }
        ResultPageService apiService = ApiUtils.getAPIService();
        PrefKeys.addCommonParams(params);
        // keep subscribes on the io scheduler and runs both lambdas on the main thread.
        keep(
                apiService.fetchHotKeyData(params),
                                response -> {
                                    BaseClass homeDataBaseClass = new BaseClass();
                                    // The Observable emits Retrofit Responses, so an error status
                                    // also arrives here, and a null body is then added to the
                                    // holder.
                                    homeDataBaseClass.add(response.body());
                                    homeDataListener.onTabDataReceive(homeDataBaseClass);
                                },
                                t -> {
                                    // Only transport and conversion errors reach this lambda, and
                                    // the listener gets no detail about the cause.
                                    homeDataListener.onTabDataFail();

                                });

    }

    /**
     * Through getGroupCategories after common params.
     */
    public void fetchGroupData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // fetchGroups sends the same getGroupCategories call but always reports -1 instead of the
        // caller's code.
        Call<JSONObject> call = api.getGroupCategories(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses addRequestParams instead of addCommonParams, with the same getMovieBooking call as
     * fetchDataByRequest.
     */
    public void fetchCallbackRequest(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addRequestParams(hashMap);
        // addRequestParams is handed the caller's own map, just as addCommonParams is elsewhere,
        // so its additions stay in that map.
        Call<JSONObject> call = api.getMovieBooking(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getMoreShareFeed after common params.
     */
    public void fetchItemData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getMoreShareFeed reads the map after addCommonParams; requestMoreShares forwards here.
        Call<JSONObject> call = api.getMoreShareFeed(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a Volley GET from url plus params as a query string, with no PrefKeys helper, and
     * reports in the same way as sendGetRequest. url must already end where the first pair
     * belongs, such as after ?, because the first pair gets no separator. Example: url "a?" with
     * {q=x, p=2} gives "a?q=x&p=2"; an empty map sends url unchanged. fetchUrlWithParams and
     * requestGetUrl2 forward here.
     */
    public void sendGetWithParams(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;
        int i = 0;
        // Keys and values are appended without URL encoding. A value holding & or = therefore
        // reads as further pairs in the query, and a null value becomes the text null.
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // i counts the pairs written so far, so only the first pair is written without the
            // leading &.
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }


        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // A Throwable from the listener is printed here and not passed on.
                    listener.onResponseSuccess(response, tag, code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                // Failures of every kind report only the tag.
                listener.onResponseFailure(tag);
            }
        };

        // Method 0 selects GET, so the query string built above is the only way the parameters
        // travel.
        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Token and device headers are computed when Volley sends, not when the url was
                // built.
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        // Timeout and retry behaviour come from VectorApp.retryPolicy.
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            // cancelRequests is given the caller's tag before the new request is queued under that
            // same tag.
            VectorApp.getInstance().cancelRequests(tag);
            // The clear empties whatever getCache() returns for the whole shared queue, not only
            // this url's entry.
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * Builds the query the same way as sendGetWithParams, but after addCommonParams, and reports
     * to a RatingCallback. Both a reply and a failure carry extra, extra2, tag and
     * contactSyncCallback back, so the callback can match the answer to its request by more than
     * the tag.
     */
    public void sendGetWithParamsListener(String url, LinkedHashMap<String, String> params, RatingCallback listener, String tag, String extra, String extra2, ContactSyncCallback contactSyncCallback) {
        String webUrl = url;
        int i = 0;
        // The common entries go into the caller's map first, so they become part of the query
        // built below.
        PrefKeys.addCommonParams(params);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }

        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // The argument order matches the reply path of fetchPersonsList, so one
                    // RatingCallback can serve both.
                    listener.onRatingResponse(response, extra, extra2, tag, contactSyncCallback);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                // A failure passes the same four values as a success, without the body.
                listener.onRatingError(extra, extra2, tag, contactSyncCallback);
            }
        };

        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            // cancelRequests receives the caller's tag before this request is queued under it.
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * Through getInterestCategories after common params.
     */
    public void fetchMappedData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        String message = "linkedHashMap----------------" + hashMap;
        PrefKeys.addCommonParams(hashMap);
        // getInterestCategories reads the filled map; fetchCallbackM and fetchCallbackR2 forward
        // here with code -1.
        Call<JSONObject> call = api.getInterestCategories(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * No PrefKeys helper is applied before getVendor.
     */
    public void fetchVendorDetails(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        // The caller's map reaches getVendor unchanged; fetchProductVendorDetails forwards here.
        Call<JSONObject> call = api.getVendor(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    String message = "getProductVendorDetails url : " + response.raw();
                    // An error status still reports as a success, with a null body.
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches tab data through ApiUtils.getAPIJSONService().sendVerificationCode on an RxJava
     * Observable, after common params and a country override, and reports the body with code -1.
     * fetchTabsData3 forwards here. The fetchTabsData overload that takes a BaseDataObjectListener
     * is a separate request.
     */
    public void fetchTabsData(LinkedHashMap<String, String> parameterMap, ResponseCallback responseCallback, String tag) {
        String message = "tabsData===" + parameterMap;
        PrefKeys.addCommonParams(parameterMap);
        try {
            // visdcode is read from the stored user country code, empty when none is stored, and
            // overwrites any visdcode already in the map. The try keeps a failing read from
            // stopping the request.
            parameterMap.put("visdcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_country_code_jadoo", ""));
        } catch (Exception e) {

        }
        try {
            // Requests from outside India are sent as US requests
            if (!"91".equals(parameterMap.get("visdcode"))) {
                // Example: visdcode "91" leaves country and isdcode as the earlier steps set them,
                // while "" or "1" overwrites them with us and 01.
                parameterMap.put("country", "us");
                parameterMap.put("isdcode", "01");
            }
        } catch (Exception e) {

        }
        // keep tracks the subscription, and both lambdas run on the main thread.
        keep(ApiUtils.getAPIJSONService().sendVerificationCode(parameterMap),
                        response -> responseCallback.onResponseSuccess(response.body(), tag, -1),
                        t -> {
                            // Only the tag is reported; the throwable is not passed on.
                            responseCallback.onResponseFailure(tag);
                            String message1 = "tabsDatafailed===" + t.getMessage();
                        });
    }

    /**
     * Through getB2bHome after common params.
     */
    public void fetchB2bLanding(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getB2bHome reads the filled map; fetchCallbackH forwards here.
        Call<JSONObject> call = api.getB2bHome(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    String message = "getB2bLandingurl url : " + responseCallback.getClass() + " " + response.raw();
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through searchZivaList after common params, the same call as fetchListDataWithCallback.
     */
    public void fetchListData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // fetchListDataWithCallback sends the same searchZivaList call, with the callback placed
        // before the map.
        Call<JSONObject> call = api.searchZivaList(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * getArcat is given hashMap as is, without any PrefKeys helper.
     */
    public void fetchRawData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        // fetchPhotos forwards here, so its map also reaches getArcat without common entries.
        Call<JSONObject> call = api.getArcat(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap through getSummary after common params and reports tag and code unchanged, or
     * the tag alone when the call fails.
     */
    public void fetchSummary(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getSummary(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap through getDetails after common params; fetchDetailPage makes the same call
     * with the same reporting.
     */
    public void fetchDetails(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getDetails(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap through callApi on the given api after common params. A reply always reports
     * -1, whatever code the caller gave. fetchCallbackF and fetchCallbackD forward here.
     */
    public void fetchInfo(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.callApi(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the query after addCommonParams and sends a Volley GET, naming the tag for
     * cancellation first; fourteen aliases near the end forward here. Because the map is a
     * LinkedHashMap, keys that addCommonParams adds for the first time come after the caller's
     * keys in the url, while keys it overwrites keep their first place. Example: {q=x} plus a new
     * key k gives "q=x&k=..." after url.
     */
    public void sendGetWithParamsSafe(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;
        int i = 0;
        PrefKeys.addCommonParams(params);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                // The first pair is joined with no separator, so url must already end in ? or
                // another separator.
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }


        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // Only Exception is caught here, whereas the neighbouring senders catch
                    // Throwable, so an Error thrown by the listener leaves this callback.
                    listener.onResponseSuccess(response, tag, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();

                listener.onResponseFailure(tag);

            }
        };


        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            // The caller's tag is named for cancellation before that same tag is used to queue the
            // new request.
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * Sends hashMap through addInterest after common params. Both callbacks are empty, so the
     * caller hears nothing back about success or failure.
     */
    public void fetchEmptyCallback(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.addInterest(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

            }
        });
    }

    /**
     * Through redeem. Success always reports code -1.
     */
    public void fetchGooglePlacesNotify(ResultPageApi2 api, LinkedHashMap<String, String> headers, ResponseCallback callback, String tag) {
        PrefKeys.addCommonParams(headers);
        // redeem reads the map after addCommonParams; despite the parameter name headers, it is
        // the ordinary parameter map.
        Call<JSONObject> call = api.redeem(headers);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String message = "gPlaces===" + t.getMessage();
                // The failure report carries only the tag.
                callback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {

                    callback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the GET query in the same way as sendGetWithParamsSafe, but cancels and queues under
     * the fixed tag socialvideosearchrequesttag rather than the caller's tag; the caller's tag
     * only comes back through the callbacks. Any two video searches therefore share one queue tag,
     * whatever tags their callers give.
     */
    public void fetchSocialVideoSearch(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;
        int i = 0;
        PrefKeys.addCommonParams(params);

        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }
        // This fixed string is the queue tag, while tag keeps its role as the label the listener
        // sees.
        String tagS = "socialvideosearchrequesttag";

        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    listener.onResponseSuccess(response, tag, code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                listener.onResponseFailure(tag);

            }
        };


        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            // Cancellation uses tagS, so a search started with a different caller tag is still
            // named by it.
            VectorApp.getInstance().cancelRequests(tagS);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tagS);

    }

    /**
     * Through getShopHome after common params.
     */
    public void fetchShoppingHomePage(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getShopHome reads the filled map, and the body, null on an error status, is reported
        // with tag and code.
        Call<JSONObject> call = api.getShopHome(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    String message = "getShoppingHomePageData url : " + responseCallback.getClass() + " " + response.raw();
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getMovies after common params.
     */
    public void fetchStatus(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // This is the same getMovies request as fetchWithCallbackV2 and fetchWithCallbackCode.
        Call<JSONObject> call = api.getMovies(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends through getCatalogue after common params and reports to a JsonResponseListener. A
     * reply goes to onResponseSuccess2 with the tag only, and a failure goes to onResponseFailure.
     * No code is involved in either report.
     */
    public void fetchCatalogue(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, JsonResponseListener responseCallback, String tag) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getCatalogue(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                String message = "getCatalogueCall:" + response.raw() + "url=== " + response.raw().request().url();
                // Called for every HTTP status; an error status passes null to onResponseSuccess2.
                responseCallback.onResponseSuccess2(response.body(), tag);
            }
        });
    }

    /**
     * Through getShoppingIntermediate after common params.
     */
    public void fetchShoppingHomeData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getShoppingIntermediate reads the filled map; fetchShoppingHome forwards here.
        Call<JSONObject> call = api.getShoppingIntermediate(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    String message = "getShoppingHomePageData url : " + responseCallback.getClass() + " " + response.raw();
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through incrementBusinessShare after common params.
     */
    public void fetchRecords(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // incrementBusinessShare reads the filled map; requestShareLink and fetchUsingCallback
        // forward here.
        Call<JSONObject> call = api.incrementBusinessShare(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same shape as fetchCatalogue through getCatalogue.
     */
    public void fetchCatalogueWithListener(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, JsonResponseListener responseCallback, String tag) {
        // Differs from fetchCatalogue in name only: both send getCatalogue and report through
        // onResponseSuccess2.
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getCatalogue(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                String message = "getCatalogueCall:" + response.raw() + "url=== " + response.raw().request().url();
                responseCallback.onResponseSuccess2(response.body(), tag);
            }
        });
    }

    /**
     * Sends through getProduct with only an ln entry added, not the common params that
     * fetchNoCallback adds for the same call. requestProductImages and loadSimplePage forward
     * here.
     */
    public void fetchSimilarProducts(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        if (hashMap != null) {
            // The stored user_lang, defaulting to en, overwrites any ln the caller set. A null map
            // skips the put and reaches getProduct as null.
            hashMap.put("ln", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
        }
        Call<JSONObject> call = api.getProduct(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    String message = "getSimilarProducts url : " + response.raw();
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through searchZiva after common params. Here the callback comes before the map in the
     * argument list.
     */
    public void fetchSearchResults(ResultPageApi2 api, ResponseCallback responseCallback, LinkedHashMap<String, String> hashMap, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // The map reaches searchZiva after common params. fetchCallbackV1 and requestCatExample
        // forward here, and the ResultPageService overload of fetchCallbackV1 makes a call of the
        // same name on a service.
        Call<JSONObject> call = api.searchZiva(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through incrementBusinessLike after common params.
     */
    public void fetchEntries(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // incrementBusinessLike reads the filled map; requestLike and fetchReviewItems forward
        // here.
        Call<JSONObject> call = api.incrementBusinessLike(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends hashMap through getFavoritesData after common params and reports tag and code. Seven
     * aliases forward here, two of them fixing code at -1. fetchWithListener makes the same call
     * but reports through a ResponseHandler.
     */
    public void fetchFavoritesCallback(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getFavoritesData(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends searchZiva after common params, with location keys chosen by the running country. When
     * the stored running country is in, concode gets that country's dial code. Otherwise scode and
     * ccode are added, but only when both are non-blank. Example: country us with sCode "s" and
     * cCode " " adds neither, because the trimmed cCode is empty.
     */
    public void fetchWithCountryCode(ResultPageApi2 api, ResponseCallback responseCallback, LinkedHashMap<String, String> hashMap, String tag, int code, String sCode, String cCode) {
        PrefKeys.addCommonParams(hashMap);
        if (SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country").equals("in")) {
            // The stored country is looked up again here with in as the default, and its dial code
            // becomes concode.
            hashMap.put("concode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        } else if (!(sCode == null || sCode.trim().length() <= 0 || cCode == null || cCode.trim().length() <= 0)) {
            // The two codes are put together or not at all.
            hashMap.put("scode", sCode);
            hashMap.put("ccode", cCode);
        }
        Call<JSONObject> call = api.searchZiva(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Social feed through getComments, reported as in fetchSocialWithListener with no catch
     * around the callback.
     */
    public void fetchSocialFeed(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, SocialActionListener responseCallback, String tag, int code, String tagS) {
        PrefKeys.addCommonParams(hashMap);
        // uploadAddressBook and fetchReplies forward here, passing their docId in the tagS slot.
        Call<JSONObject> call = api.getComments(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A failure reports tag, code and tagS, without the throwable.
                responseCallback.onSocialAction(tag, code, tagS);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Called for every HTTP status, with a null body on an error status.
                responseCallback.onSocialResult(response.body(), tag, code, tagS);
            }
        });
    }

    /**
     * Through getVideoFeed after common params.
     */
    public void fetchOptions(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getVideoFeed reads the filled map. Five aliases forward here, among them the
        // fetchSocialFeed overload that takes a ResponseCallback.
        Call<JSONObject> call = api.getVideoFeed(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends the same searchZivaList request as fetchListData, with the callback placed before the
     * map; loadPageLogged and fetchCallbackX1 forward here.
     */
    public void fetchListDataWithCallback(ResultPageApi2 api, ResponseCallback responseCallback, LinkedHashMap<String, String> hashMap, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.searchZivaList(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts jo as a JSON body to url through Volley and reports a reply with code -1, whatever
     * code the caller gave. Volley's four-argument constructor sends POST because jo is non-null,
     * and it sends GET with no body when jo is null.
     */
    public void postJsonRequest(ResultPageApi2 api, String url, JSONObject jo, ResponseCallback responseCallback, String tag, int code) {

        Listener<JSONObject> jsonSuccessListner = new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject json) {

                try {

                    // A reply that is not a JSON object never gets here; Volley routes it to the
                    // error listener.
                    responseCallback.onResponseSuccess(json, tag, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ErrorListener jsonErrorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Every Volley error, HTTP statuses and timeouts included, reports only the tag.
                responseCallback.onResponseFailure(tag);
            }
        };

        Request<JSONObject> jsonObjReq = new JsonObjectRequest(url, jo, jsonSuccessListner, jsonErrorListener) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(VectorApp.retryPolicy);
        try {
            // cancelRequests gets the tag before the new post is queued under it.
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Only hashMap gets common params. params is passed first to getChannels as given.
     */
    public void fetchLiveTv(ResultPageApi2 api, LinkedHashMap<String, String> params, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // The first argument goes to getChannels exactly as the caller built it.
        Call<JSONObject> call = api.getChannels(params, hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    String message = "api call url for live tv : " + response.body();
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same country rule as fetchWithCountryCode, but the request goes through searchZivaList.
     */
    public void fetchListWithCountryCode(ResultPageApi2 api, ResponseCallback responseCallback, LinkedHashMap<String, String> hashMap, String tag, int code, String sCode, String cCode) {
        PrefKeys.addCommonParams(hashMap);
        // Example: with running country in, concode comes from its dial code and sCode and cCode
        // are ignored; with any other country and both codes non-blank, scode and ccode are added.
        if (SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country").equals("in")) {
            hashMap.put("concode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        } else if (!(sCode == null || sCode.trim().length() <= 0 || cCode == null || cCode.trim().length() <= 0)) {
            hashMap.put("scode", sCode);
            hashMap.put("ccode", cCode);
        }
        // searchZivaList is the only difference from fetchWithCountryCode.
        Call<JSONObject> call = api.searchZivaList(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the query in the same way as sendGetWithParams, with no PrefKeys helper, so only the
     * caller's pairs reach the url. Reporting, headers, cancellation and the cache clear follow
     * sendGetRequest.
     */
    public void sendGetWithRawParams(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;
        int i = 0;

        // An empty map sends url unchanged, and values are joined without encoding.
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }
        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    listener.onResponseSuccess(response, tag, code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                listener.onResponseFailure(tag);
            }
        };

        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);
    }

    /**
     * Only parameterMap gets common params; hashMap goes first to getLanguageList as given.
     */
    public void fetchStringResponse(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, LinkedHashMap<String, String> parameterMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(parameterMap);
        Call<String> call = api.getLanguageList(hashMap, parameterMap);
        call.enqueue(new Callback<String>() {
            // The call is typed String, so the body arrives as raw text and is parsed here.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The listener still receives a JSONObject: the reply, which must be a JSON array,
                // is wrapped under data. Example: the body "[1,2]" becomes {"data":[1,2]}.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (response.body() == null) {
                        // A null body, which Retrofit gives for an error status, is reported as a
                        // failure.
                        responseCallback.onResponseFailure(tag);
                        return;
                    }
                    jsonObject.put("data", new JSONArray(response.body()));
                    String message = "success:" + new JSONArray(response.body());
                    responseCallback.onResponseSuccess(jsonObject, tag, code);
                } catch (JSONException e) {
                    // A body that is not a JSON array throws before the callback, so neither
                    // callback runs.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }
        });
    }

    /**
     * Through getUniversalCount after common params.
     */
    public void fetchCounts(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getUniversalCount reads the filled map.
        Call<JSONObject> call = api.getUniversalCount(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like sendGetWithParamsSafe, but the queue tag is tag followed by code, so requests
     * that share a tag but differ in code are kept apart. Only a JSONException from the listener
     * is caught. The sendRequest overload that ends in an int forwards here.
     */
    public void sendGetWithTag(String url, ResponseCallback listener, String tag, LinkedHashMap<String, String> parameterMap, int code) {
        String webUrl = url;
        int i = 0;
        PrefKeys.addCommonParams(parameterMap);
        Iterator<Map.Entry<String, String>> it = parameterMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }
        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    listener.onResponseSuccess(response, tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResponseFailure(tag);
            }
        };
        // A raw Request type, since no type argument is given; the listener above still receives a
        // JSONObject.
        Request jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }
        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            // Example: tag feed with code 2 is cancelled and queued as feed2. Two different pairs
            // can give the same string: feed1 with 2 and feed with 12 both give feed12.
            VectorApp.getInstance().cancelRequests(tag + code);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag + code);
    }

    /**
     * Through postReferIntimation after common params.
     */
    public void fetchBasicData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // postReferIntimation reads the filled map. loadTabsData instead sends a call named
        // referIntimation through ResultPageService.
        Call<JSONObject> call = api.postReferIntimation(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getNewsFeed after common params.
     */
    public void fetchExtraData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getNewsFeed reads the filled map. Eight aliases forward here, fetchCallbackP among them
        // with code fixed at -1.
        Call<JSONObject> call = api.getNewsFeed(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends jo to setUserPreference as given, with no PrefKeys helper since no map is involved,
     * and reports a reply with code 0. sendPostWithHeaders with an api argument and
     * sendJsonRequest forward here.
     */
    public void postJsonBody(ResultPageApi2 api, JSONObject jo, ResponseCallback responseCallback, String tag) {
        Call<JSONObject> call = api.setUserPreference(jo);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts jo as a JSON body to url through Volley and reports code unchanged. The cache is
     * cleared but cancelRequests is not called, so overlapping posts under one tag each report
     * back. queueCountRequest and postWithAuthHeader forward here, reordering their arguments.
     */
    public void postJsonWithContext(Context context, String url, ResponseCallback responseCallback, String tag, JSONObject jo, int code) {
        Listener<JSONObject> listener = new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject json) {

                try {
                    responseCallback.onResponseSuccess(json, tag, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        ErrorListener errorListener = new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                responseCallback.onResponseFailure(tag);
            }
        };

        Request<JSONObject> jsonObjReq = new JsonObjectRequest(url, jo, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        // Queued under the caller's tag, which this method never passes to cancelRequests.
        VectorApp.getInstance().addToRequestQueue(jsonObjReq, tag);

    }

    /**
     * No PrefKeys helper is applied before validateVpa.
     */
    public void fetchPlainData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        // requestVpaValidation and fetchUserContact forward here; the first copies its map before
        // this point.
        Call<JSONObject> call = api.validateVpa(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Despite the name this is a GET: url plus a query built after common params, as in
     * sendGetWithParamsSafe. listener may be null, and both outcomes then end silently.
     * sendGetWithParamsC2 and sendPostRequest forward here.
     */
    public void sendGetWithBody(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;
        int i = 0;
        PrefKeys.addCommonParams(params);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }


        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A null listener turns success into a no-op, while the request itself still
                    // runs.
                    if (listener != null) {
                        listener.onResponseSuccess(response, tag, code);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                if (listener != null) {
                    listener.onResponseFailure(tag);
                }
            }
        };

        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * Through getPopularFeed after common params.
     */
    public void fetchQueryData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getPopularFeed reads the filled map; requestFeed forwards here.
        Call<JSONObject> call = api.getPopularFeed(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Social data through addComment, reported through SocialActionListener like
     * fetchSocialFeed.
     */
    public void fetchSocialCallback(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, SocialActionListener responseCallback, String tag, int code, String tagS) {
        PrefKeys.addCommonParams(hashMap);
        // addComment is also used by fetchSocialData, which reports through ResponseCallback
        // instead; fetchSocialPosts and postComment forward here.
        Call<JSONObject> call = api.addComment(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onSocialAction(tag, code, tagS);

            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Called for every HTTP status, so onSocialResult can receive null.
                responseCallback.onSocialResult(response.body(), tag, code, tagS);
            }
        });
    }

    /**
     * Sends hashMap to unfollowUserTopic as given, with no PrefKeys helper, whereas
     * unsubscribeNotification makes the same call after common params. A null responseCallback is
     * allowed: the request still goes, and a reply then shows the removed toast, named from the
     * tag. requestAndShowToast forwards here.
     */
    public void fetchWithUrlDialog(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        Call<JSONObject> call = api.unfollowUserTopic(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (responseCallback != null) {
                    responseCallback.onResponseFailure(tag);
                }
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (responseCallback != null) {
                    try {
                        responseCallback.onResponseSuccess(response.body(), tag, code);
                        // The toast follows onResponseSuccess and needs a non-blank val in the
                        // request; any #### in the fetched string is replaced by that val.
                        // Example: val News gives a message with News where #### stood.
                        if (hashMap != null && hashMap.get("val") != null && hashMap.get("val").trim().length() > 0)
                            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.notification_removed).replace("####", hashMap.get("val")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else try {
                    // The tag carries the item name as its third '$'-separated part
                    String tagSub[] = tag.split("\\$");
                    // Example: tag "list$parent$Cricket" splits into three parts, and thisTag is
                    // Cricket. A tag with fewer than two $ signs throws here, and the catch drops
                    // the toast.
                    String parentTag = tagSub[1];
                    String thisTag = tagSub[2];
                    PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.notification_removed).replace("####", thisTag));
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Through searchCuratedFeed after common params.
     */
    public void fetchTypes(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // searchCuratedFeed reads the filled map; sendSearchRequest with an api argument and
        // fetchPagedJson forward here.
        Call<JSONObject> call = api.searchCuratedFeed(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Behaves like sendGetWithBody: a GET built after common params, cancelled and queued by tag,
     * where a null listener silences both outcomes.
     */
    public void sendGetWithOptionalListener(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;
        int i = 0;
        PrefKeys.addCommonParams(params);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }

        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (listener != null) {
                        listener.onResponseSuccess(response, tag, code);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                if (listener != null) {
                    listener.onResponseFailure(tag);
                }
            }
        };
        Request<JSONObject> jsObjRequest = new JsonObjectRequest(0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }
        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }

        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * Sends hashMap through unblockPerson after common params. responseCallback may be null, and
     * both outcomes are then ignored. Five aliases forward here.
     */
    public void fetchOptionalData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.unblockPerson(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (responseCallback != null) {
                    responseCallback.onResponseFailure(tag);
                }
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (responseCallback != null) {
                    try {
                        responseCallback.onResponseSuccess(response.body(), tag, code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * headParams goes first to getPublisherDetails untouched, and only scriptMap gets common
     * params. A reply reports code 0, and a failure reports the tag. requestWithTwoMaps and
     * fetchWithKey forward here; their params becomes headParams and their body becomes scriptMap.
     */
    public void fetchWithHeaders(ResultPageApi2 api, LinkedHashMap<String, String> headParams, LinkedHashMap<String, String> scriptMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(scriptMap);
        Call<JSONObject> call = api.getPublisherDetails(headParams, scriptMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getCatalogueCategories after common params.
     */
    public void fetchCategories(ResultPageApi2 api, LinkedHashMap<String, String> linkedHashMap, ResponseCallback callback, String tag, int code) {
        PrefKeys.addCommonParams(linkedHashMap);
        // getCatalogueCategories reads the filled map, and the reply is reported with code
        // unchanged.
        Call<JSONObject> call = api.getCatalogueCategories(linkedHashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                callback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    callback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getGlobalArea. The callback comes before the map in the argument list.
     */
    public void fetchRegions(ResultPageApi2 api, ResponseCallback callback, LinkedHashMap<String, String> linkedHashMap, String tag, int code) {
        PrefKeys.addCommonParams(linkedHashMap);
        // getGlobalArea reads the filled map. Unlike most wrappers, this one takes the callback
        // before the map in the argument list.
        Call<JSONObject> call = api.getGlobalArea(linkedHashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                callback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    callback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends through updateInterest. The same call as sendNotInterested, but without reporting
     * back.
     */
    public void fetchMoreLike(final ResultPageApi2 api, LinkedHashMap<String, String> hashMap, final ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // fetchCallbackW2 and requestKData forward here with code -1.
        Call<JSONObject> call = api.updateInterest(hashMap);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Only a null responseCallback leads anywhere: if the request's filter is
                // morelike, in any letter case, the not-interested toast shows. With a non-null
                // callback the reply is dropped. Example: filter MoreLike shows the toast, and
                // filter other shows nothing.
                if (responseCallback == null)
                    try {
                        if (hashMap != null && hashMap.get("filter") != null && hashMap.get("filter").equalsIgnoreCase("morelike"))
                            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.marked_as_notintrested));
                    } catch (Exception e) {
                    }
            }

            // Failures are ignored in every case.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /**
     * Sends hashMap through getFavorites after common params and reports the body, null on an
     * error status, with tag and code.
     */
    public void fetchFavorites(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getFavorites(hashMap);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    String message = "getFavorites onResponse : " + response.raw();
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getTrendingTopics after common params.
     */
    public void fetchTags(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getTrendingTopics reads the filled map. fetchTrending uses getTrending, which is a
        // different call.
        Call<JSONObject> call = api.getTrendingTopics(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap through getMovieFilter after common params. responseCallback may be null, and
     * both outcomes are then ignored. fetchSectionData2 forwards here.
     */
    public void fetchOptionalList(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getMovieFilter(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (responseCallback != null) {
                    responseCallback.onResponseFailure(tag);
                }
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (responseCallback != null) {
                    try {
                        responseCallback.onResponseSuccess(response.body(), tag, code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends through updateInterest after common params. A null responseCallback is allowed on
     * both paths.
     */
    public void sendNotInterested(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // This is the same updateInterest request as fetchMoreLike, but the reply goes to the
        // callback when one is given, and no toast is shown.
        Call<JSONObject> call = api.updateInterest(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (responseCallback != null) {
                    responseCallback.onResponseFailure(tag);
                }
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (responseCallback != null) {
                    try {
                        responseCallback.onResponseSuccess(response.body(), tag, code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends url as a Volley GET with only the stored user language appended, defaulting to en; no
     * PrefKeys helper runs. url must already carry a query, because the language is joined with &.
     * Example: "a?q=1" becomes "a?q=1&ln=en" when no language is stored.
     */
    public void sendGetWithLang(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;


        // The language value is appended without encoding.
        webUrl = webUrl + "&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");

        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    listener.onResponseSuccess(response, tag, code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                listener.onResponseFailure(tag);
            }
        };
        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * Through getFilter after common params.
     */
    public void fetchFilters(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getFilter reads the filled map. fetchCallbackN and fetchFilterData call getFilterNew
        // instead.
        Call<JSONObject> call = api.getFilter(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap through getFeed after common params. responseCallback may be null, and both
     * outcomes are then ignored. Five aliases forward here.
     */
    public void fetchOptionalDetails(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getFeed(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (responseCallback != null) {
                    responseCallback.onResponseFailure(tag);
                }
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (responseCallback != null) {
                    try {
                        responseCallback.onResponseSuccess(response.body(), tag, code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Through addComment, reporting through ResponseCallback instead of SocialActionListener.
     */
    public void fetchSocialData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // This is the same addComment request as fetchSocialCallback, reported through
        // onResponseSuccess with tag and code.
        Call<JSONObject> call = api.addComment(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same query building, cancellation and cache clear as sendGetWithParamsSafe; the one
     * difference is that a Throwable from the listener is caught. sendGetRequest2 forwards here.
     */
    public void sendGetWithCommonParams(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;
        int i = 0;
        PrefKeys.addCommonParams(params);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }

        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    listener.onResponseSuccess(response, tag, code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                listener.onResponseFailure(tag);
            }
        };
        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * Sends hashMap through getMenu after common params. fetchMenuCategory makes the same call but
     * reports through a ResponseHandler.
     */
    public void fetchMenu(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getMenu(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through callApi after common params. Compare registerDevice, which adds none.
     */
    public void registerDeviceToken(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        String message = "linkedHashMap----------------" + hashMap;
        // The common entries go into the caller's map before callApi reads it.
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.callApi(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    getClass().getSimpleName();
                    String message = "deviceResgiterApp----------------1" + response.body();
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getReviewRating after common params.
     */
    public void fetchReviews(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getReviewRating reads the filled map; fetchWithMessageLog and requestWithCallback
        // forward here.
        Call<JSONObject> call = api.getReviewRating(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the query after common params and sends a GET under tag, naming tag for cancellation
     * first, exactly as sendGetWithParamsSafe does, except that any Throwable from the listener is
     * caught.
     */
    public void sendGetRequestWithParams(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;
        int i = 0;
        PrefKeys.addCommonParams(params);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }

        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    listener.onResponseSuccess(response, tag, code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                listener.onResponseFailure(tag);
            }
        };
        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }
        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * String post whose parameters come from getParams(). The reply text is parsed into a JSONObject
     * before reaching the RatingCallback.
     */
    public void sendFcmKeyToServer(Context context, String url, RatingCallback rListener, String msisdn, LinkedHashMap<String, String> params, String type, String hashTag, ContactSyncCallback contactSyncCallback) {
        // The common entries go into params before the request exists, and getParams below returns
        // that same map, so they become form fields of the body.
        PrefKeys.addCommonParams(params);

        Listener<String> stringListener = new Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The reply text must be a JSON object; anything else throws and is printed,
                    // and no callback runs.
                    JSONObject resObj = new JSONObject(response);
                    // The fourth slot, which fetchPersonsList fills with its tag, carries msisdn
                    // here, while type and hashTag take the two extra slots.
                    rListener.onRatingResponse(resObj, type, hashTag, msisdn, contactSyncCallback);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        };

        ErrorListener errorListener = new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                String message = "sendFcmKeyToServer error message=" + arg0.getMessage();
                arg0.printStackTrace();
                arg0.getMessage();
                // A failure reports the same identifying values as a success, minus the body.
                rListener.onRatingError(type, hashTag, msisdn, contactSyncCallback);
            }
        };

        // Method 1 is Volley's POST, and StringRequest then form-encodes what getParams returns as
        // the body.
        Request localCache = new StringRequest(1, url, stringListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's map itself, read when Volley builds the body, so a change
                // made to params after this method returns but before sending still reaches the
                // server.
                Map<String, String> params1 = params;


                return params1;
            }
        };

        localCache.setRetryPolicy(VectorApp.retryPolicy);
        try {
            // The queue tag is msisdn followed by type. Example: msisdn m and type t give mt, so a
            // second request for the same number and type names the first for cancellation.
            VectorApp.getInstance().cancelRequests(msisdn + type);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(localCache, msisdn + type);
    }

    public void fetchMessages(ResultPageApi2 api, LinkedHashMap<String, String> parameterMap, LinkedHashMap<String, String> msgMap, ResponseCallback responseCallback, String tag, int code) {
        // Only msgMap gets common params, and parameterMap goes first to getMeta as built.
        // fetchWithHeaderMap makes the same call but reports -1.
        PrefKeys.addCommonParams(msgMap);
        Call<JSONObject> call = api.getMeta(parameterMap, msgMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getDataCity after common params.
     */
    public void fetchLocations(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getDataCity reads the filled map.
        Call<JSONObject> call = api.getDataCity(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getLikes after common params.
     */
    public void fetchLikedItems(ResultPageApi2 api, LinkedHashMap<String, String> likedHashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(likedHashMap);
        // This is the same getLikes call that fetchWithCallbackAndTag makes.
        Call<JSONObject> call = api.getLikes(likedHashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Form POST of params to url with no PrefKeys helper, so the body holds exactly the caller's
     * entries. The reply text is parsed into a JSONObject and reported with -1; a reply that is
     * not a JSON object is printed, and no callback runs. Queued under tag followed by type.
     */
    public void sendPostWithHeaders(Context context, String url, ResponseCallback responseCallback, String tag, LinkedHashMap<String, String> params, String type, String hashTag) {

        Listener<String> stringListener = new Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resObj = new JSONObject(response);
                    responseCallback.onResponseSuccess(resObj, tag, -1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                arg0.printStackTrace();
                arg0.getMessage();
                responseCallback.onResponseFailure(tag);
            }
        };

        Request localCache = new StringRequest(1, url, stringListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's map, which is read when Volley builds the body.
                return params;
            }
        };

        localCache.setRetryPolicy(VectorApp.retryPolicy);
        try {
            // Example: tag share and type 1 give share1, used for both the cancel and the queue.
            VectorApp.getInstance().cancelRequests(tag + type);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(localCache, tag + type);
    }

    /**
     * Through updateDeviceSim after common params.
     */
    public void registerDeviceDetails(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        String message = "linkedHashMap----------------" + hashMap;
        // The common entries go into the caller's map before updateDeviceSim reads it;
        // updateDevice forwards here.
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.updateDeviceSim(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    getClass().getSimpleName();
                    String message = "deviceResgiterApp----------------2" + response.body();
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getFRating after common params.
     */
    public void fetchFriendRating(final ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        String tagName = GPSFinder.TAG;
        String message = "##loadFriendRating Params:" + hashMap;
        // fetchRatings, requestSData, postRequest with an api argument and loadFriendRating
        // forward here. fetchCallbackResult sends the same getFRating call.
        Call<JSONObject> call = api.getFRating(hashMap);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * Sends hashMap through getOffers after common params and reports tag and code, or the tag
     * alone on failure.
     */
    public void fetchOffers(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getOffers(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds common params to params, copies the map into a JSONObject and posts it as the JSON
     * body, so changes to params after this point do not reach the body. responseCallback may be
     * null. sendRequestWithHeaders forwards here.
     */
    public void postJsonWithListener(Context context, String url, ResponseCallback responseCallback, String tag, LinkedHashMap params, int code) {

        PrefKeys.addCommonParams(params);
        // The map is raw-typed. The JSONObject constructor copies each entry and throws
        // NullPointerException for a null key.
        JSONObject jo = new JSONObject(params);
        Request<JSONObject> jsonObjReq = new JsonObjectRequest(url, jo,
                (JSONObject json) -> {
                    // With a null callback, Volley still reads the reply, which is then dropped.
                    if (responseCallback != null) {
                        try {
                            responseCallback.onResponseSuccess(json, tag, code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, (VolleyError arg0) -> {
            if (responseCallback != null)
                responseCallback.onResponseFailure(tag);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }
        };

        jsonObjReq.setRetryPolicy(VectorApp.retryPolicy);
        try {

            // No cancelRequests call is made, so overlapping posts under one tag each report back.
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * getBusAction is given hashMap without any PrefKeys helper. Compare fetchMappedData,
     * which adds common params.
     */
    public void fetchMappedRequest(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        String message = "linkedHashMap----------------" + hashMap;
        // The caller's map reaches getBusAction unchanged.
        Call<JSONObject> call = api.getBusAction(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends searchZiva after common params and reports to a ResultCallback2. A failure calls
     * onCategoryClicked with tag, code, tagS and tagG. A reply calls onSearchResult with the body,
     * those four values, the request map and dat. Passing hashMap back lets the callback see
     * exactly what was asked, common entries included.
     */
    public void fetchSearchForCategory(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResultCallback2 responseCallback, String tag, int code, String tagS, String tagG, String dat) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.searchZiva(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onCategoryClicked(tag, code, tagS, tagG);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Called for every HTTP status; an error status gives a null body.
                responseCallback.onSearchResult(response.body(), tag, code, tagS, tagG, hashMap, dat);
            }
        });
    }

    /**
     * Rx fetch through fetchFooterV2, reporting like fetchHotkeyData. The subscription is kept in the
     * shared disposables.
     */
    public void fetchTabsNotify(LinkedHashMap<String, String> parameterMap, BaseDataObjectListener homeDataListener) {

        ResultPageService apiService = ApiUtils.getAPIService();
        // The common entries go into parameterMap before the Observable is built from it;
        // fetchFooterData forwards here.
        PrefKeys.addCommonParams(parameterMap);
        keep(
                apiService.fetchFooterV2(parameterMap),
                                response -> {
                                    BaseClass homeDataBaseClass = new BaseClass();
                                    homeDataBaseClass.add(response.body());
                                    homeDataListener.onTabDataReceive(homeDataBaseClass);
                                },
                                t -> {
                                    homeDataListener.onTabDataFail();

                                });

    }

    /**
     * Form POST of params to url; the reply text is parsed into a JSONObject and reported with
     * code, and responseCallback may be null. No cancelRequests call is made, so overlapping posts
     * under one tag each report back. The url form of sendSearchRequest reaches here.
     */
    public void sendPostFormUrlEncoded(Context context, String url, ResponseCallback responseCallback, String tag, LinkedHashMap params, int code) {
        PrefKeys.addCommonParams(params);
        // Common params go into params first, because getParams() below hands back that same map.
        Request<String> localCache = new StringRequest(1, url, response -> {
            try {
                String message = "getStringPostResponseFromApiCallFormUrlEncoded url : " + url + " " + params;
                // A reply that does not parse as a JSON object throws before the callback, and the
                // catch drops it.
                if (responseCallback != null)
                    responseCallback.onResponseSuccess(new JSONObject(response), tag, code);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, (VolleyError arg0) -> {
            if (responseCallback != null) {
                responseCallback.onResponseFailure(tag);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hands back params itself, already filled with the common entries.
                Map<String, String> params1 = params;
                return params1;
            }

            @Override
            public String getBodyContentType() {
                // This is the same type StringRequest uses by default, so it only pins the form
                // encoding.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        localCache.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(localCache, tag);
    }

    /**
     * Posts params, a ready-made string, as the raw request body and parses the reply into a
     * JSONObject, which is reported with code. The queue tag is tag followed by code, as in
     * sendGetWithTag.
     */
    public void sendPostBody(Context context, String url, ResponseCallback responseCallback, String tag, String params, int code) {

        Listener<String> stringListener = new Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resObj = new JSONObject(response);
                    responseCallback.onResponseSuccess(resObj, tag, code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                arg0.printStackTrace();
                arg0.getMessage();
                responseCallback.onResponseFailure(tag);
            }
        };

        Request localCache = new StringRequest(1, url, stringListener, errorListener) {
            @Override
            public byte[] getBody() {

                // A null params leaves body null, and the POST then carries no body.
                byte[] body = null;
                try {
                    if (params != null) {
                        // The Java platform guarantees UTF-8 support, so the catch below is not
                        // reached for this charset.
                        body = params.getBytes("utf-8");

                    }
                } catch (UnsupportedEncodingException e) {
                }
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Content-Type is set through the header map; the string itself is not checked to
                // be JSON.
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }
        };
        localCache.setRetryPolicy(VectorApp.retryPolicy);
        try {
            // Example: tag pref and code 4 give pref4, used for both the cancel and the queue.
            VectorApp.getInstance().cancelRequests(tag + code);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(localCache, tag + code);
    }

    /**
     * Through searchZiva, like fetchSearchResults, but with the map before the callback.
     */
    public void fetchSearchData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // fetchPostData, requestV3Data and applyAddressFilter forward here; requestV3Data fixes
        // code at -1.
        Call<JSONObject> call = api.searchZiva(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refreshes the stored footer data from fetchFooterV2. No callback exists, and any error is
     * swallowed.
     */
    public void fetchTabsNotification(LinkedHashMap<String, String> parameterMap) {
        try {
            // A local CompositeDisposable holds this subscription instead of the shared
            // disposables, so keep's bookkeeping does not apply to it.
            CompositeDisposable disp = new CompositeDisposable();
            ResultPageService apiService = ApiUtils.getAPIService();
            PrefKeys.addCommonParams(parameterMap);
            // Subscribes on io and handles the reply on the main thread, in the same way as keep.
            disp.add(
                    apiService.fetchFooterV2(parameterMap)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    response -> {
                                        String message = "tabsData notification===" + response.raw().request().url();
                                        BaseClass homeDataBaseClass = new BaseClass();
                                        homeDataBaseClass.add(response.body());
                                        // The cast expects the holder to carry a HomeData. A
                                        // ClassCastException thrown here is handed by RxJava to
                                        // the empty error consumer.
                                        HomeData homeData = (HomeData) homeDataBaseClass.get();
                                        String json = new Gson().toJson(homeData);
                                        // Serialises that HomeData with Gson and stores the JSON
                                        // string under footer_data.
                                        SharedPrefs.putString(VectorApp.getInstance(), "footer_data", json);

                                    },
                                    t -> {
                                    }));
        } catch (Exception e) {

        }

    }

    /**
     * Posts speech-search parameters built in getParams(). Both success and failure report only tag, and
     * success reports code -1.
     */
    public void fetchSpeechPost(final Activity activity, final String keyword, final String address, String url, final String tag, final ResponseCallback responseCallback) {

        // uuid is read once, when this method is called. The remaining params are built inside
        // getParams(), so country and app version are read from activity at that later point.
        final String uuid = PrefUtils.getUniqueId(PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance()));
        // A reply reports code -1 with the tag. The activity is not used until getParams runs.
        Listener<String> stringListener = new Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null reply skips the callback. A reply that is not a JSON object is printed
                // and dropped, so the listener then hears nothing.
                if (response != null)
                    try {
                        JSONObject resObj = new JSONObject(response);
                        responseCallback.onResponseSuccess(resObj, tag, -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Any Volley error reports only the tag.
                responseCallback.onResponseFailure(tag);
            }
        };

        // Method 1 is POST, and the map from getParams is form-encoded into the body.
        Request<String> localCache = new StringRequest(1, url, stringListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // A new map is built on each call, so when Volley builds the body again for a
                // retry, the fields are taken from the current state.
                Map<String, String> params = new HashMap<String, String>();
                params.put("uuid", uuid);
                params.put("accesskey", keyword);
                params.put("address", address);
                params.put("source", "2");
                params.put("medium", "msisdn");
                String country = "IN";
                // Example: if CountryUtils returns null or an empty string, IN is kept; if it
                // returns XX, XX is sent.
                if (CountryUtils.getCountryCode(activity) != null && CountryUtils.getCountryCode(activity).length() > 0)
                    country = CountryUtils.getCountryCode(activity);
                params.put("country", country);
                String version = "7.3.2";
                try {
                    PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    // versionName replaces the literal fallback when the package lookup succeeds.
                    version = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                params.put("app_version", version);
                return params;
            }
        };
        // Turns off Volley's response cache for this one request, while the other senders here
        // clear the whole cache instead.
        localCache.setShouldCache(false);
        // addToDefaultQueue is used instead of addToRequestQueue, and no tag is given. Earlier speech
        // posts are not cancelled by this method.
        VectorApp.getInstance().addToDefaultQueue(localCache);
    }

    /**
     * Sends followUserTopic after common params and shows an added toast. With a listener, the
     * reply is reported first and the toast then uses the request's val. With a null listener, the
     * toast prefers the third $-separated part of tag and falls back to val when the tag has fewer
     * parts. fetchCallbackL2, requestTargetMobile, sendFollow and submitWithToast forward here.
     */
    public void addNotification(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.followUserTopic(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (responseCallback != null) {
                    responseCallback.onResponseFailure(tag);
                }
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (responseCallback != null) {
                    try {
                        responseCallback.onResponseSuccess(response.body(), tag, code);
                        // The toast needs a non-blank val, and #### in the fetched string is
                        // replaced by that val.
                        if (hashMap != null && hashMap.get("val") != null && hashMap.get("val").trim().length() > 0)
                            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.notification_added).replace("####", hashMap.get("val")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else try {
                    // Example: tag "a$b$Music" gives thisTag Music. Tag home splits into one part,
                    // so reading index 1 throws, and the catch tries val instead.
                    String tagSub[] = tag.split("\\$");
                    String parentTag = tagSub[1];
                    String thisTag = tagSub[2];
                    PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.notification_added).replace("####", thisTag));
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Fallback: shows the val toast when val is non-blank, and nothing
                        // otherwise.
                        if (hashMap != null && hashMap.get("val") != null && hashMap.get("val").trim().length() > 0)
                            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.notification_added).replace("####", hashMap.get("val")));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends hashMap through getPopular after common params. No code is taken, and a reply reports
     * -1.
     */
    public void fetchPopular(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getPopular(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through listKeys after common params.
     */
    public void fetchJobs(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // listKeys reads the filled map; fetchCategoryItems and requestListKeys forward here.
        Call<JSONObject> call = api.listKeys(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getJdTimeline after common params.
     */
    public void fetchTimeline(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getJdTimeline reads the filled map; fetchCategoryDataWithSocial forwards here.
        Call<JSONObject> call = api.getJdTimeline(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends unfollowUserTopic after common params and shows a removed toast. With a listener, the
     * reply is reported and a toast follows when val is non-blank. With a null listener, val is
     * preferred and the third $-separated part of tag is the fallback, which is the reverse of
     * addNotification's order. fetchCallbackM2, sendUnfollow and submitWithValueToast forward
     * here.
     */
    public void unsubscribeNotification(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.unfollowUserTopic(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (responseCallback != null) {
                    responseCallback.onResponseFailure(tag);
                }
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (responseCallback != null) {
                    try {
                        responseCallback.onResponseSuccess(response.body(), tag, code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The toast sits in its own try after the callback, so a JSONException from
                    // the callback does not stop it.
                    try {
                        if (hashMap != null && hashMap.get("val") != null && hashMap.get("val").trim().length() > 0)
                            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.notification_removed).replace("####", hashMap.get("val")));
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        // Example: val Sports shows Sports; a blank val with tag "a$b$Sports"
                        // shows Sports taken from the tag.
                        if (hashMap != null && hashMap.get("val") != null && hashMap.get("val").trim().length() > 0)
                            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.notification_removed).replace("####", hashMap.get("val")));
                        else {
                            String tagSub[] = tag.split("\\$");
                            String parentTag = tagSub[1];
                            String thisTag = tagSub[2];
                            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.notification_removed).replace("####", thisTag));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when the toast or the split throws. The val toast is tried once
                        // more, and it shows only when val is non-blank.
                        try {
                            if (hashMap != null && hashMap.get("val") != null && hashMap.get("val").trim().length() > 0)
                                PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.notification_removed).replace("####", hashMap.get("val")));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Through getNewsDetail after common params.
     */
    public void fetchWithRawResponse(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getNewsDetail reads the filled map; fetchCallbackO2 and requestWithTag forward here.
        Call<JSONObject> call = api.getNewsDetail(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                response.raw().receivedResponseAtMillis();
                response.raw().sentRequestAtMillis();
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses addBasicParams instead of addCommonParams before callApi, and whatever that helper adds
     * also lands in the caller's map. Reports tag and code.
     */
    public void fetchWithAltParams(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addBasicParams(hashMap);
        Call<JSONObject> call = api.callApi(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getMyHistory after common params.
     */
    public void fetchHistory(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getMyHistory reads the filled map.
        Call<JSONObject> call = api.getMyHistory(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends url as a Volley GET. When tag contains carousel, location, device and user parameters
     * are appended first. The reply must be a JSON array and is handed on wrapped under results.
     * url must already carry a query, because every addition starts with &. Five aliases forward
     * here.
     */
    public void sendGetCarousel(String url, ResponseCallback listener, String tag, int code) {
        // Carousel requests carry the current location and user details
        if (tag.contains("carousel")) {
            // City and area names are percent-encoded with Uri.encode, so spaces and & stay inside
            // the value. Example: New Town is sent as New%20Town.
            url = url + "&city=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
            url = url + "&area=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
            url = url + "&detectedcity=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
            url = url + "&detectedarea=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""));
            // lat and long are added only when both are known.
            if (VectorApp.getInstance().getLongitude() != null && VectorApp.getInstance().getLatitude() != null) {
                url = url + "&lat=" + VectorApp.getInstance().getLatitude() + "&long=" + VectorApp.getInstance().getLongitude();
            }
            // Everything from here to the catch shares one try. If a lookup throws, the parameters
            // already appended stay, the rest are skipped, and the request still goes.
            try {
                String countryA = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                String countrydialcode = PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryA);
                // An empty or null dial code leaves isdcode out.
                if (countrydialcode != null && countrydialcode.trim().length() > 0)
                    url = url + "&isdcode=" + countrydialcode;
                // These PrefKeys strings are appended directly, with no separator added here.
                url = url + PrefKeys.versionParams;
                url = url + PrefKeys.deviceParams;
                url = url + PrefKeys.sourceParams;
                url = url + PrefKeys.extraParams;
                // The mobile, sid, udid and ln values are appended without encoding.
                url = url + "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
                url = url + "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "");
                // The udid key is joined from jd_user_udid and the running country, so each
                // country keeps its own id.
                url = url + "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryA), "");
                url = url + "&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "");
            } catch (Exception e) {
            }
        }
        // A JsonArrayRequest: a reply that is a JSON object fails to parse and goes to the error
        // listener.
        Request<JSONArray> jsObjRequest = new JsonArrayRequest
                (0, url, null, new Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        try {
                            JSONObject json = new JSONObject();
                            // Example: the reply [a, b] reaches the listener as {"results":[a,b]}.
                            json.put("results", array);
                            listener.onResponseSuccess(json, tag, code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                listener.onResponseFailure(tag);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * Through getUserPreference after common params.
     */
    public void fetchSettings(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getUserPreference reads the filled map; the api-taking sendGetRequest and
        // sendParamsRequest forward here with code -1.
        Call<JSONObject> call = api.getUserPreference(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rx fetch through fetchHotKeyData, reporting like fetchHotkeyData.
     */
    public void fetchHotkeyNotify(LinkedHashMap<String, String> parameterMap, BaseDataObjectListener homeDataListener) {

        ResultPageService apiService = ApiUtils.getAPIService();
        // The common entries go into parameterMap before the Observable is built.
        PrefKeys.addCommonParams(parameterMap);
        keep(
                apiService.fetchHotKeyData(parameterMap),
                                response -> {
                                    BaseClass homeDataBaseClass = new BaseClass();
                                    homeDataBaseClass.add(response.body());
                                    homeDataListener.onTabDataReceive(homeDataBaseClass);
                                },
                                t -> {
                                    homeDataListener.onTabDataFail();

                                });

    }

    /**
     * Sends hashMap through getAutosuggest after common params; fetchAutosuggest makes the same
     * call with the same reporting.
     */
    public void fetchSuggestions(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getAutosuggest(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like sendGetCarousel, but city and area keep any values already in url, and the reply
     * is a JSON object passed on as is. A plain JsonObjectRequest is used, so an array reply goes
     * to the error listener.
     */
    public void sendGetCarouselKeepingLocation(String url, ResponseCallback listener, String tag, int code) {
        if (tag.contains("carousel")) {
            // City and area are only added when the URL does not already carry them
            if (url.contains("&city=") == false)
                url = url + "&city=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
            // The check looks for &area= including its ampersand, so url "x?area=a1" still gets a
            // second area. Example: "x?q=1&city=c1" keeps c1 and gains area from the stored value.
            if (url.contains("&area=") == false)
                url = url + "&area=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
            url = url + "&detectedcity=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
            url = url + "&detectedarea=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""));
            if (VectorApp.getInstance().getLongitude() != null && VectorApp.getInstance().getLatitude() != null) {
                url = url + "&lat=" + VectorApp.getInstance().getLatitude() + "&long=" + VectorApp.getInstance().getLongitude();
            }
            // One try covers the remaining parameters, as in sendGetCarousel.
            try {
                String countryA = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                String countrydialcode = PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryA);
                if (countrydialcode != null && countrydialcode.trim().length() > 0)
                    url = url + "&isdcode=" + countrydialcode;
                url = url + PrefKeys.versionParams;
                url = url + PrefKeys.deviceParams;
                url = url + PrefKeys.sourceParams;
                url = url + PrefKeys.extraParams;
                url = url + "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
                url = url + "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "");
                url = url + "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryA), "");
                url = url + "&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "");
            } catch (Exception e) {
            }
        }
        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, url, null, new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            listener.onResponseSuccess(response, tag, code);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = "sendFcmKeyToServer error message=" + error.getMessage();
                error.printStackTrace();
                error.getMessage();
                listener.onResponseFailure(tag);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * Sends hashMap through getTrending after common params and reports -1; sendTrendingRequest
     * forwards here.
     */
    public void fetchTrending(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getTrending(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getCheckinAutosuggest. The callback runs before the URL is read from the response.
     */
    public void fetchProfile(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getCheckinAutosuggest reads the filled map; fetchCallbackW forwards here.
        Call<JSONObject> call = api.getCheckinAutosuggest(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                    String message = "response====" + response.raw().request().url();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through mediaLike. Success always reports code 0.
     */
    public void fetchBadges(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(hashMap);
        // mediaLike reads the filled map; fetchTopRated forwards here.
        Call<JSONObject> call = api.mediaLike(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The same as sendGetCarousel except in two ways: remove_revids from VectorApp is appended for
     * carousel tags, and the reply is a JSON object passed on unwrapped. sendGetCarouselC forwards
     * here.
     */
    public void sendGetCarouselWithoutReviews(String url, ResponseCallback listener, String tag, int code) {
        if (tag.contains("carousel")) {
            url = url + "&city=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
            url = url + "&area=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
            url = url + "&detectedcity=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
            url = url + "&detectedarea=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""));
            // The removed review ids are appended without encoding, and a null value becomes the
            // text null.
            url = url + "&remove_revids=" + VectorApp.getInstance().getRemovedReviewIds();
            if (VectorApp.getInstance().getLongitude() != null && VectorApp.getInstance().getLatitude() != null) {
                url = url + "&lat=" + VectorApp.getInstance().getLatitude() + "&long=" + VectorApp.getInstance().getLongitude();
            }
            try {
                String countryA = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                String countrydialcode = PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryA);
                if (countrydialcode != null && countrydialcode.trim().length() > 0)
                    url = url + "&isdcode=" + countrydialcode;
                url = url + PrefKeys.versionParams;
                url = url + PrefKeys.deviceParams;
                url = url + PrefKeys.sourceParams;
                url = url + PrefKeys.extraParams;
                url = url + "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
                url = url + "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "");
                url = url + "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryA), "");
                url = url + "&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "");
            } catch (Exception e) {
            }
        }
        // JsonObjectRequest here, where sendGetCarousel uses JsonArrayRequest.
        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, url, null, new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            listener.onResponseSuccess(response, tag, code);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                listener.onResponseFailure(tag);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * Through getGroupCategories. Success reports code -1.
     */
    public void fetchGroups(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(hashMap);
        // fetchCallbackV1b forwards here; fetchGroupData sends the same call with the caller's
        // code.
        Call<JSONObject> call = api.getGroupCategories(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getEntertainment after common params.
     */
    public void fetchEvents(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getEntertainment reads the filled map; fetchLinkedHashMapResponse forwards here.
        Call<JSONObject> call = api.getEntertainment(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses addStringParams on parameterMap only. hashMap is passed to getNewsPublisher untouched.
     */
    public void fetchStringAsJson(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, LinkedHashMap<String, String> parameterMap, ResponseCallback responseCallback, String tag, int code) {


        // addStringParams is given parameterMap itself, so its additions also land in the caller's
        // map.
        PrefKeys.addStringParams(parameterMap);
        // A String call: the reply text is parsed into a JSONObject below.
        Call<String> call = api.getNewsPublisher(hashMap, parameterMap);
        call.enqueue(new Callback<String>() {


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() == null) {
                        // A null body, given for an error status, is reported as a failure.
                        responseCallback.onResponseFailure(tag);
                        return;
                    }
                    // A body that is not a JSON object throws here, and neither callback runs.
                    JSONObject jsonObject = new JSONObject(response.body());
                    responseCallback.onResponseSuccess(jsonObject, tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through reportMediaError. Success reports code -1.
     */
    public void fetchLinks(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(hashMap);
        // reportMediaError reads the filled map; fetchSimpleResult forwards here.
        Call<JSONObject> call = api.reportMediaError(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap through getOrders after common params and reports tag and code.
     */
    public void fetchOrders(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.getOrders(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getCatalogue after common params.
     */
    public void fetchB2bResponse(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getCatalogue reads the filled map, and the reply goes through ResponseCallback rather
        // than the onResponseSuccess2 of fetchCatalogue; requestCatalogue forwards here.
        Call<JSONObject> call = api.getCatalogue(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    String message = "Sam B2B onresponse  " + call.request().url() + " ";
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as fetchSearchForCategory through searchZivaQuery, except that dat is always empty.
     */
    public void fetchSearchSection(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResultCallback2 responseCallback, String tag, int code, String tagS, String tagG) {
        PrefKeys.addCommonParams(hashMap);
        Call<JSONObject> call = api.searchZivaQuery(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onCategoryClicked(tag, code, tagS, tagG);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // fetchWithCallbackS forwards here, and its city and area arrive as tagS and tagG.
                responseCallback.onSearchResult(response.body(), tag, code, tagS, tagG, hashMap, "");
            }
        });
    }

    /**
     * Sends getFlightOffer after common params and returns the Call. Cancelling it makes Retrofit
     * run onFailure, which reports the tag. fetchFlightOffers forwards here with code -1 and
     * discards the Call.
     */
    public Call<JSONObject> fetchCancellable(ResultPageApi2 api, LinkedHashMap<String, String> linkedHashMap, ResponseCallback callback, String tag, int code) {
        PrefKeys.addCommonParams(linkedHashMap);
        Call<JSONObject> call = api.getFlightOffer(linkedHashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                callback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    callback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return call;
    }

    /**
     * Through getSavedFilter after common params.
     */
    public void fetchSaved(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getSavedFilter reads the filled map.
        Call<JSONObject> call = api.getSavedFilter(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through searchZivaQuery, reporting through ResponseCallback instead of ResultCallback2.
     */
    public void fetchSearchSectionData(ResultPageApi2 api, LinkedHashMap<String, String> linkedHashMap, ResponseCallback callback, String tag, int code) {
        PrefKeys.addCommonParams(linkedHashMap);
        // requestAndClearState and requestHomeData forward here.
        Call<JSONObject> call = api.searchZivaQuery(linkedHashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                callback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    callback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getToken after common params.
     */
    public void fetchDeals(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // getToken reads the filled map; fetchVideoFlagged forwards here.
        Call<JSONObject> call = api.getToken(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses addRequestParams, with the same getFRating call as fetchCallbackResult.
     */
    public void fetchCallbackResultWithRequestParams(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addRequestParams(hashMap);
        // addRequestParams is handed the caller's own map before getFRating reads it.
        Call<JSONObject> call = api.getFRating(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * hashMap goes first to getMeta as built, only hashamp1 gets common params, and a reply
     * reports -1. loadPageWithParams forwards here.
     */
    public void fetchWithHeaderMap(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, LinkedHashMap<String, String> hashamp1, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(hashamp1);
        Call<JSONObject> call = api.getMeta(hashMap, hashamp1);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getGooglePlaces after common params.
     */
    public void fetchNearby(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // This is the same getGooglePlaces call as fetchGooglePlaces, but it reports the caller's
        // code instead of -1.
        Call<JSONObject> call = api.getGooglePlaces(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the query after common params and sends a GET under tag, naming tag for cancellation
     * first, as sendGetRequestWithParams does.
     */
    public void sendGetWithParamList(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;
        int i = 0;
        PrefKeys.addCommonParams(params);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }


        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    listener.onResponseSuccess(response, tag, code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                listener.onResponseFailure(tag);
            }
        };
        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);

    }

    /**
     * callApi is given the map without any PrefKeys helper. Success reports -1.
     */
    public void fetchRemote(ResultPageApi2 api, LinkedHashMap<String, String> linkedHashMap, ResponseCallback callback, String tag) {
        // The map reaches callApi exactly as the caller built it.
        Call<JSONObject> call = api.callApi(linkedHashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                callback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    callback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getLanguage. Success reports -1.
     */
    public void fetchLogged(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(hashMap);
        // getLanguage reads the filled map; three aliases forward here.
        Call<JSONObject> call = api.getLanguage(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    String url = response.raw().request().url() + " " + response.body();
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through getQnasInfo. Success reports -1.
     */
    public void fetchVisits(ResultPageApi2 api, LinkedHashMap<String, String> linkedHashMap, ResponseCallback callback, String tag) {
        PrefKeys.addCommonParams(linkedHashMap);
        // getQnasInfo reads the filled map; fetchQuestions forwards here.
        Call<JSONObject> call = api.getQnasInfo(linkedHashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                callback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    callback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds its query after common params, like the other map senders; the sendRequest overload
     * without an int forwards here.
     */
    public void sendGetWithListener(String url, ResponseCallback listener, String tag, LinkedHashMap<String, String> linkedHashMap) {
        String webUrl = url;
        int i = 0;
        PrefKeys.addCommonParams(linkedHashMap);
        Iterator<Map.Entry<String, String>> it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }
        // Same query building as sendGetWithParams, but the response is a JSON array, wrapped
        // under "result" (singular, unlike the "results" used by sendGetCarousel). Success always
        // reports code 0. A failed request is reported to the listener through onResponseFailure.
        // setRetryPolicy is not called on this request before it is queued.
        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (0, webUrl, null, response -> {
                    JSONObject jo = new JSONObject();
                    try {
                        // Example: the reply [x] reaches the listener as {"result":[x]}.
                        jo.put("result", response);
                        listener.onResponseSuccess(jo, tag, 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            listener.onResponseFailure(tag);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }

        };
        try {
            // cancelRequests gets the tag before the new request is queued under it.
            VectorApp.getInstance().cancelRequests(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);
    }

    /**
     * Through updateLanguage. Success reports -1.
     */
    public void fetchAlerts(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag) {
        PrefKeys.addCommonParams(hashMap);
        // updateLanguage reads the filled map; loadPageDefault, fetchCallbackX2 and updateData
        // forward here.
        Call<JSONObject> call = api.updateLanguage(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends hashMap through getSocial after addRequestParams and reports tag and code.
     * fetchSocialUpdate makes the same call but reports through a SocialActionListener.
     */
    public void fetchSocialUpdateData(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addRequestParams(hashMap);
        Call<JSONObject> call = api.getSocial(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Through checkDeviceId after common params.
     */
    public void fetchBanners(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(hashMap);
        // checkDeviceId reads the filled map; registerDeviceWithSource forwards here.
        Call<JSONObject> call = api.checkDeviceId(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends getSocial after addRequestParams and reports through a SocialActionListener:
     * onSocialAction on failure and onSocialResult with the body on a reply, both carrying tag,
     * code and tagS.
     */
    public void fetchSocialUpdate(ResultPageApi2 api, LinkedHashMap<String, String> hashMap, SocialActionListener responseCallback, String tag, int code, String tagS) {
        PrefKeys.addRequestParams(hashMap);
        Call<JSONObject> call = api.getSocial(hashMap);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onSocialAction(tag, code, tagS);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                responseCallback.onSocialResult(response.body(), tag, code, tagS);
            }
        });
    }

    /**
     * Sends params through getAutosuggest after common params; loadItems and enqueueRequest
     * forward here.
     */
    public void fetchAutosuggest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback responseCallback, String tag, int code) {
        PrefKeys.addCommonParams(params);
        Call<JSONObject> call = api.getAutosuggest(params);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                responseCallback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                String url = "autosuggest url:" + response.raw();
                try {
                    responseCallback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as sendGetWithCommonParams except that cancelRequests is never called. Overlapping
     * requests under one tag each deliver their result, though the getCache() clear still runs.
     */
    public void sendGetWithoutCancel(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        String webUrl = url;
        int i = 0;
        PrefKeys.addCommonParams(params);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (i == 0) {
                webUrl += entry.getKey() + "=" + entry.getValue();
            } else {
                webUrl += "&" + entry.getKey() + "=" + entry.getValue();
            }

            i += 1;
        }

        Listener<JSONObject> cb = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    listener.onResponseSuccess(response, tag, code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                listener.onResponseFailure(tag);
            }
        };
        Request<JSONObject> jsObjRequest = new JsonObjectRequest
                (0, webUrl, null, cb, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception jx) {
                }
                return headers;
            }
        };
        jsObjRequest.setRetryPolicy(VectorApp.retryPolicy);
        try {
            // Only the cache is cleared, and no earlier request under tag is named for
            // cancellation.
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception jj) {
            jj.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(jsObjRequest, tag);
    }

    // Other names that callers use for the wrappers above, grouped by job.

    // Carousel and card urls, sent as given (arrays come back under "results").
    public void sendGetCarouselB(String url, ResponseCallback listener, String tag, int code) { sendGetCarousel(url, listener, tag, code); }
    /**
     * Each of these carousel forwards hands url, listener, tag and code on unchanged.
     */
    public void requestCarouselUrl(String url, ResponseCallback listener, String tag, int code) { sendGetCarousel(url, listener, tag, code); }
    public void fetchJson(String url, ResponseCallback listener, String tag, int code) { sendGetCarousel(url, listener, tag, code); }
    public void fetchCarousel(String url, ResponseCallback listener, String tag, int code) { sendGetCarousel(url, listener, tag, code); }
    public void sendUrlRequest(String url, ResponseCallback listener, String tag, int code) { sendGetCarousel(url, listener, tag, code); }
    /**
     * Goes to sendGetCarouselWithoutReviews, so a carousel tag also sends remove_revids and the
     * reply object is not wrapped.
     */
    public void sendGetCarouselC(String url, ResponseCallback listener, String tag, int code) { sendGetCarouselWithoutReviews(url, listener, tag, code); }
    /**
     * Goes to sendGetRequest, which adds nothing to url and expects a JSON object.
     */
    public void fetchCarouselData(String url, ResponseCallback listener, String tag, int code) { sendGetRequest(url, listener, tag, code); }

    // Url and query map, with common params.
    public void sendRequest(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    /**
     * These forwards share the behaviour of sendGetWithParamsSafe: common params go into the
     * caller's map, a GET goes out with an unencoded query, and the tag is named for cancellation.
     */
    public void sendGetWithParamsS(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void requestVolleyGetSafe(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void postRequest(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void sendParamsRequest(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void requestTimeline(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void requestRatings(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void sendUrlRequest(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void requestGetWithParams(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void fetchNews(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void sendPagedGetRequest(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void sharePost(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    public void sendPostWithBody(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    /**
     * Goes to sendGetWithCommonParams, which catches any Throwable from the listener.
     */
    public void sendGetRequest2(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithCommonParams(url, params, listener, tag, code); }
    /**
     * Goes to sendGetWithParams, which adds no common params.
     */
    public void fetchUrlWithParams(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParams(url, params, listener, tag, code); }
    /**
     * Goes to sendGetWithBody, which tolerates a null listener.
     */
    public void sendGetWithParamsC2(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithBody(url, params, listener, tag, code); }
    public void sendPostRequest(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithBody(url, params, listener, tag, code); }
    /**
     * With a map, this overload goes to sendGetWithParamsSafe; the map-less sendGetRequest builds
     * its own GET of url.
     */
    public void sendGetRequest(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { sendGetWithParamsSafe(url, params, listener, tag, code); }
    /**
     * The sendRequest overloads are told apart by their parameter lists. This one, with the map
     * last and no int, reaches sendGetWithListener and its array reply.
     */
    public void sendRequest(String url, ResponseCallback listener, String tag, LinkedHashMap<String, String> params) { sendGetWithListener(url, listener, tag, params); }
    /**
     * Adding a trailing int selects sendGetWithTag, which queues under tag followed by code.
     */
    public void sendRequest(String url, ResponseCallback listener, String tag, LinkedHashMap<String, String> params, int code) { sendGetWithTag(url, listener, tag, params, code); }

    /** params may be null: the url is then sent as given. */
    public void requestGetUrl2(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        // Example: a null params sends url unchanged through sendGetRequest, while any map, even
        // an empty one, goes through sendGetWithParams without common params.
        if (params == null) sendGetRequest(url, listener, tag, code); else sendGetWithParams(url, params, listener, tag, code);
    }
    /**
     * Identical to requestGetUrl2 under another name.
     */
    public void requestGetUrl(String url, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { requestGetUrl2(url, params, listener, tag, code); }

    // JSON posts.
    public void sendPostWithHeaders(ResultPageApi2 api, JSONObject jo, ResponseCallback listener, String tag) { postJsonBody(api, jo, listener, tag); }
    /**
     * Reorders the arguments into the order postJsonWithContext expects.
     */
    public void queueCountRequest(Context context, String url, JSONObject jo, ResponseCallback listener, String tag, int code) { postJsonWithContext(context, url, listener, tag, jo, code); }
    public void postWithAuthHeader(Context context, String url, ResponseCallback listener, String tag, JSONObject jo, int code) { postJsonWithContext(context, url, listener, tag, jo, code); }
    /**
     * The map goes to postJsonWithListener, which adds common params and posts it as a JSON
     * object.
     */
    public void sendRequestWithHeaders(Context context, String url, ResponseCallback listener, String tag, LinkedHashMap<String, String> params, int code) { postJsonWithListener(context, url, listener, tag, params, code); }
    public void sendJsonRequest(ResultPageApi2 api, JSONObject jo, ResponseCallback listener, String tag) { postJsonBody(api, jo, listener, tag); }

    /** Form post to url with params in its query and body as the form fields. extra takes no part in the request. */
    public void sendSearchRequest(String url, LinkedHashMap<String, String> params, LinkedHashMap<String, String> body, ResponseCallback listener, String tag, int code, String extra) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // appendQueryParameter percent-encodes each key and value, unlike the hand-built query
        // loops above. Example: the value "a b" is sent as a%20b.
        for (Map.Entry<String, String> entry : params.entrySet()) builder.appendQueryParameter(entry.getKey(), entry.getValue());
        // body is both the form fields and the map that sendPostFormUrlEncoded fills with common
        // params.
        sendPostFormUrlEncoded(VectorApp.getInstance(), builder.toString(), listener, tag, body, code);
    }

    // Like or unlike a post, review or comment (LikeUnlike.php).
    public void sendRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    /**
     * Every like and unlike forward reaches fetchResultsByPost with its arguments unchanged.
     */
    public void fetchCallbackG(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    public void fetchBannerItems(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    public void requestLikeUnlike(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    public void postSocialAction(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    public void fetch(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    public void sendPostRequestWithTag(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    public void sendWithCallback(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    public void requestUrlWithParams(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    public void sendWithParams(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    public void likePost(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }
    public void sendCallbackRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchResultsByPost(api, params, listener, tag, code); }

    // Business share and like counters.
    public void requestShareLink(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchRecords(api, params, listener, tag, code); }
    /**
     * Goes to fetchRecords and its incrementBusinessShare call.
     */
    public void fetchUsingCallback(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchRecords(api, params, listener, tag, code); }
    /**
     * Goes to fetchEntries and its incrementBusinessLike call.
     */
    public void requestLike(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchEntries(api, params, listener, tag, code); }
    public void fetchReviewItems(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchEntries(api, params, listener, tag, code); }

    // Posts and comments: delete, hide (BlockPostPerson.php), unhide (Unblock.php), edit, report, more shares.
    public void requestDelete(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchSimpleData(api, params, listener, tag, code); }
    public void sendDeleteRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchSimpleData(api, params, listener, tag, code); }
    /**
     * The doc id travels in the tagS slot of fetchSocialWithListener and comes back in both
     * callbacks.
     */
    public void deleteReply(ResultPageApi2 api, LinkedHashMap<String, String> params, SocialActionListener listener, String tag, int code, String docId) { fetchSocialWithListener(api, params, listener, tag, code, docId); }
    public void notifyHomeList(ResultPageApi2 api, LinkedHashMap<String, String> params, SocialActionListener listener, String tag, int code, String docId) { fetchSocialWithListener(api, params, listener, tag, code, docId); }
    /**
     * Goes to fetchFewFilterResults, which tolerates a null listener and may then show a toast.
     */
    public void requestWithFewFlag(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFewFilterResults(api, params, listener, tag, code); }
    public void requestHide(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFewFilterResults(api, params, listener, tag, code); }
    public void hideComment(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFewFilterResults(api, params, listener, tag, code); }
    /**
     * Goes to fetchOptionalData and its unblockPerson call; a null listener is allowed.
     */
    public void fetchNullSafe(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalData(api, params, listener, tag, code); }
    public void fetchCallbackE2(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalData(api, params, listener, tag, code); }
    public void sendUnblockRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalData(api, params, listener, tag, code); }
    public void requestUnhide(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalData(api, params, listener, tag, code); }
    public void unhideComment(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalData(api, params, listener, tag, code); }
    /**
     * Goes to fetchSimpleRequest and its updateComment call.
     */
    public void fetchCallbackF2(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchSimpleRequest(api, params, listener, tag, code); }
    public void fetchCallbackU1(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchPageSection(api, params, listener, tag, code); }
    public void requestMoreShares(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchItemData(api, params, listener, tag, code); }
    /**
     * Goes to fetchInfo, whose reply always reports -1 whatever the code.
     */
    public void fetchCallbackF(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchInfo(api, params, listener, tag, code); }
    public void fetchCallbackD(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchInfo(api, params, listener, tag, code); }

    // Comments: list (GetComments.php) and add (AddComment.php), reported through SocialActionListener.
    public void uploadAddressBook(ResultPageApi2 api, LinkedHashMap<String, String> params, SocialActionListener listener, String tag, int code, String docId) { fetchSocialFeed(api, params, listener, tag, code, docId); }
    /**
     * The docId rides in tagS through fetchSocialFeed's getComments call.
     */
    public void fetchReplies(ResultPageApi2 api, LinkedHashMap<String, String> params, SocialActionListener listener, String tag, int code, String docId) { fetchSocialFeed(api, params, listener, tag, code, docId); }
    public void fetchSocialPosts(ResultPageApi2 api, LinkedHashMap<String, String> params, SocialActionListener listener, String tag, int code, String docId) { fetchSocialCallback(api, params, listener, tag, code, docId); }
    public void postComment(ResultPageApi2 api, LinkedHashMap<String, String> params, SocialActionListener listener, String tag, int code, String docId) { fetchSocialCallback(api, params, listener, tag, code, docId); }

    // Follow (UserFollowTopic.php) and unfollow (UserUnfollowTopic.php) a topic or publisher.
    public void fetchCallbackL2(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { addNotification(api, params, listener, tag, code); }
    /**
     * Goes to addNotification, whose toast behaviour depends on whether listener is null.
     */
    public void requestTargetMobile(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { addNotification(api, params, listener, tag, code); }
    public void sendFollow(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { addNotification(api, params, listener, tag, code); }
    public void submitWithToast(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { addNotification(api, params, listener, tag, code); }
    /**
     * Goes to unsubscribeNotification, which prefers val over the tag for its toast when listener
     * is null.
     */
    public void fetchCallbackM2(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { unsubscribeNotification(api, params, listener, tag, code); }
    public void sendUnfollow(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { unsubscribeNotification(api, params, listener, tag, code); }
    public void submitWithValueToast(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { unsubscribeNotification(api, params, listener, tag, code); }

    // Social feed (GetFeed.php), video feed, popular feed, curated search, trending, timeline and friends' ratings.
    public void fetchJson(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalDetails(api, params, listener, tag, code); }
    /**
     * Goes to fetchOptionalDetails and its getFeed call; a null listener is allowed.
     */
    public void sendFeedRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalDetails(api, params, listener, tag, code); }
    public void fetchFilteredItems(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalDetails(api, params, listener, tag, code); }
    public void sendRequestWithParams(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalDetails(api, params, listener, tag, code); }
    public void fetchResponse(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalDetails(api, params, listener, tag, code); }
    /**
     * Goes to fetchOptions and its getVideoFeed call.
     */
    public void fetchFeed(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptions(api, params, listener, tag, code); }
    public void fetchCallbackG1(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptions(api, params, listener, tag, code); }
    public void sendGetRequestWithTag(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptions(api, params, listener, tag, code); }
    public void sendGetWithParamsS(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptions(api, params, listener, tag, code); }
    /**
     * An overload of fetchSocialFeed: with a ResponseCallback it reaches getVideoFeed, while the
     * SocialActionListener form reaches getComments.
     */
    public void fetchSocialFeed(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptions(api, params, listener, tag, code); }
    public void requestFeed(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchQueryData(api, params, listener, tag, code); }
    /**
     * An overload of sendSearchRequest: with an api argument it reaches searchCuratedFeed, while
     * the url form posts a form.
     */
    public void sendSearchRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchTypes(api, params, listener, tag, code); }
    public void fetchPagedJson(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchTypes(api, params, listener, tag, code); }
    /**
     * The code argument is accepted, but fetchTrending always reports -1.
     */
    public void sendTrendingRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchTrending(api, params, listener, tag); }
    public void fetchCategoryDataWithSocial(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code, String reviewId) { fetchTimeline(api, params, listener, tag, code); }
    /**
     * Goes to fetchFriendRating and its getFRating call.
     */
    public void fetchRatings(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFriendRating(api, params, listener, tag, code); }
    public void requestSData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFriendRating(api, params, listener, tag, code); }
    public void postRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFriendRating(api, params, listener, tag, code); }
    public void loadFriendRating(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFriendRating(api, params, listener, tag, code); }

    // News: feed (GetNews.php), detail (GetNewsDetail.php), categories, languages and publishers.
    public void fetchTabs(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchExtraData(api, params, listener, tag, code); }
    public void fetchWithParams(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchExtraData(api, params, listener, tag, code); }
    public void fetchWithTag(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchExtraData(api, params, listener, tag, code); }
    public void fetchWithPreparedParams(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchExtraData(api, params, listener, tag, code); }
    public void fetchCallbackA1(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchExtraData(api, params, listener, tag, code); }
    public void fetchCallbackO1(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchExtraData(api, params, listener, tag, code); }
    public void fetchCallback(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchExtraData(api, params, listener, tag, code); }
    /**
     * Fixes code at -1 before reaching fetchExtraData.
     */
    public void fetchCallbackP(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchExtraData(api, params, listener, tag, -1); }
    public void fetchCallbackO2(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchWithRawResponse(api, params, listener, tag, code); }
    public void requestWithTag(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchWithRawResponse(api, params, listener, tag, code); }
    /**
     * Both of these fix code at -1 for fetchMappedData.
     */
    public void fetchCallbackM(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchMappedData(api, params, listener, tag, -1); }
    public void fetchCallbackR2(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchMappedData(api, params, listener, tag, -1); }
    /**
     * Reaches fetchMoreLike, so a non-null listener never hears back.
     */
    public void fetchCallbackW2(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchMoreLike(api, params, listener, tag, -1); }
    public void requestKData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchMoreLike(api, params, listener, tag, -1); }
    /**
     * Goes to fetchLogged, whose reply reports -1.
     */
    public void fetchData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchLogged(api, params, listener, tag); }
    public void fetchBanner(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchLogged(api, params, listener, tag); }
    public void fetchCallbackQ(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchLogged(api, params, listener, tag); }
    /**
     * Goes to fetchAlerts, whose reply reports -1.
     */
    public void loadPageDefault(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchAlerts(api, params, listener, tag); }
    public void fetchCallbackX2(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchAlerts(api, params, listener, tag); }
    public void updateData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchAlerts(api, params, listener, tag); }
    /**
     * params becomes the untouched first map, and body becomes the map that gets common params.
     */
    public void requestWithTwoMaps(ResultPageApi2 api, LinkedHashMap<String, String> params, LinkedHashMap<String, String> body, ResponseCallback listener, String tag) { fetchWithHeaders(api, params, body, listener, tag); }
    public void fetchWithKey(ResultPageApi2 api, LinkedHashMap<String, String> params, LinkedHashMap<String, String> body, ResponseCallback listener, String tag) { fetchWithHeaders(api, params, body, listener, tag); }

    // Results (searchziva.php), filters and hotkeys.
    public void fetchCallbackV1(ResultPageApi2 api, ResponseCallback listener, LinkedHashMap<String, String> params, String tag, int code) { fetchSearchResults(api, listener, params, tag, code); }
    /**
     * Goes to fetchSearchResults and its searchZiva call.
     */
    public void requestCatExample(ResultPageApi2 api, ResponseCallback listener, LinkedHashMap<String, String> params, String tag, int code) { fetchSearchResults(api, listener, params, tag, code); }
    public void loadPageLogged(ResultPageApi2 api, ResponseCallback listener, LinkedHashMap<String, String> params, String tag, int code) { fetchListDataWithCallback(api, listener, params, tag, code); }
    public void fetchCallbackX1(ResultPageApi2 api, ResponseCallback listener, LinkedHashMap<String, String> params, String tag, int code) { fetchListDataWithCallback(api, listener, params, tag, code); }
    /**
     * Builds the call inline: common params first, then getFilterNew, with reporting through the
     * private enqueue.
     */
    public void fetchCallbackN(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { PrefKeys.addCommonParams(params); enqueue(api.getFilterNew(params), listener, tag, code); }
    public void fetchFilterData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { PrefKeys.addCommonParams(params); enqueue(api.getFilterNew(params), listener, tag, code); }
    public void fetchPostData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchSearchData(api, params, listener, tag, code); }
    /**
     * Fixes code at -1.
     */
    public void requestV3Data(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchSearchData(api, params, listener, tag, -1); }
    public void applyAddressFilter(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code, String city, String area, String search) { fetchSearchData(api, params, listener, tag, code); }
    public void requestAndClearState(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchSearchSectionData(api, params, listener, tag, code); }
    public void requestHomeData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code, String city, String area) { fetchSearchSectionData(api, params, listener, tag, code); }
    /**
     * city and area fill the tagS and tagG slots that ResultCallback2 receives back.
     */
    public void fetchWithCallbackS(ResultPageApi2 api, LinkedHashMap<String, String> params, ResultCallback2 listener, String tag, int code, String city, String area) { fetchSearchSection(api, params, listener, tag, code, city, area); }
    public void fetchCallbackV1b(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchGroups(api, params, listener, tag); }
    public void fetchCallbackH(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchB2bLanding(api, params, listener, tag, code); }
    public void loadItems(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchAutosuggest(api, params, listener, tag, code); }
    public void enqueueRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchAutosuggest(api, params, listener, tag, code); }
    public void fetchCallbackW(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchProfile(api, params, listener, tag, code); }
    public void fetchTabsData3(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchTabsData(params, listener, tag); }
    /**
     * The BaseDataObjectListener forwards reach the Rx-based fetches, which report through
     * onTabDataReceive and onTabDataFail.
     */
    public void fetchTabsData2(LinkedHashMap<String, String> params, BaseDataObjectListener listener) { fetchHotkeyData(params, listener); }
    public void fetchFooterData(LinkedHashMap<String, String> params, BaseDataObjectListener listener) { fetchTabsNotify(params, listener); }

    // Listing details, reviews, images and products.
    public void fetchDetailPageData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchDetailPage(api, params, listener, tag, code); }
    public void fetchWithMessageLog(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchReviews(api, params, listener, tag, code); }
    public void requestWithCallback(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchReviews(api, params, listener, tag, code); }
    public void fetchResponseLogged(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchCallbackData(api, params, listener, tag, code); }
    /**
     * Reaches fetchSimple, so the map goes to getDetailsIncorrect with no common params.
     */
    public void requestXData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchSimple(api, params, listener, tag, code); }
    public void fetchQuestions(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchVisits(api, params, listener, tag); }
    /**
     * Reaches fetchRawData, whose map gets no common params.
     */
    public void fetchPhotos(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchRawData(api, params, listener, tag, code); }
    public void fetchTopRated(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchBadges(api, params, listener, tag); }
    public void fetchSimpleResult(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchLinks(api, params, listener, tag); }
    public void fetchData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFavoritesCallback(api, params, listener, tag, code); }
    public void fetchDetailData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFavoritesCallback(api, params, listener, tag, code); }
    public void fetchImageCallback(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFavoritesCallback(api, params, listener, tag, code); }
    public void fetchCategoryCallback(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFavoritesCallback(api, params, listener, tag, code); }
    public void requestData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchFavoritesCallback(api, params, listener, tag, code); }
    /**
     * Both of these fix code at -1.
     */
    public void fetchImage(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchFavoritesCallback(api, params, listener, tag, -1); }
    public void requestImages(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchFavoritesCallback(api, params, listener, tag, -1); }
    public void fetchProductDetails(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchNoCallback(api, params, listener, tag, code); }
    /**
     * Reaches fetchSimilarProducts, which adds only ln.
     */
    public void requestProductImages(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchSimilarProducts(api, params, listener, tag, code); }
    public void loadSimplePage(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchSimilarProducts(api, params, listener, tag, code); }
    /**
     * Reaches fetchVendorDetails, whose map gets no common params.
     */
    public void fetchProductVendorDetails(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchVendorDetails(api, params, listener, tag, code); }
    public void fetchShoppingHome(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchShoppingHomeData(api, params, listener, tag, code); }
    public void requestCatalogue(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchB2bResponse(api, params, listener, tag, code); }
    public void fetchXpertsFlow(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchLinkedResponse(params, listener, tag); }
    public void fetchCategoryData(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchLinkedResponse(params, listener, tag); }

    // Movies, events, bus and other services.
    public void fetchMovieDetails2(ResultPageApi2 api, Map<String, String> params, ResponseCallback listener, String tag, int code) { fetchWithCallbackV2(api, new LinkedHashMap<>(params), listener, tag, code); }
    public void fetchList(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchDataByRequest(api, params, listener, tag, code); }
    /**
     * Reaches fetchCancellable with code -1 and drops the Call it returns, so a caller using this
     * form cannot cancel the request.
     */
    public void fetchFlightOffers(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchCancellable(api, params, listener, tag, -1); }
    public void fetchSectionData2(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchOptionalList(api, params, listener, tag, code); }
    public void fetchLinkedHashMapResponse(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchEvents(api, params, listener, tag, code); }
    public void fetchPageWithCallback(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchMappedRequest(api, params, listener, tag, code); }
    public void fetchVideoFlagged(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchDeals(api, params, listener, tag, code); }
    /**
     * These two fix code at -1 for fetchSettings.
     */
    public void sendGetRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchSettings(api, params, listener, tag, -1); }
    public void sendParamsRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchSettings(api, params, listener, tag, -1); }
    public void loadPageWithParams(ResultPageApi2 api, LinkedHashMap<String, String> params, LinkedHashMap<String, String> body, ResponseCallback listener, String tag) { fetchWithHeaderMap(api, params, body, listener, tag); }
    public void requestAndShowToast(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchWithUrlDialog(api, params, listener, tag, code); }
    /**
     * Returns the Call from fetchTransactionCall so the caller can cancel it.
     */
    public Call<JSONObject> callAndTrackTransaction(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { return fetchTransactionCall(api, params, listener, tag, code); }
    public void fetchCallbackM1(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchTransactionCall(api, params, listener, tag, code); }
    /**
     * Reaches fetchLinkedResponseNoOp on PrefKeys.getApiClient(), which reports -1.
     */
    public void sendTransactionRequest(LinkedHashMap<String, String> params, ResponseCallback listener, String tag, String key) { fetchLinkedResponseNoOp(params, listener, tag); }
    public void updateDevice(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { registerDeviceDetails(api, params, listener, tag, code); }
    public void fetchCategoryItems(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchJobs(api, params, listener, tag, code); }

    /** Header tabs (headertab.php); the listener receives the TabsData. */
    public void fetchTabsData(LinkedHashMap<String, String> params, BaseDataObjectListener listener) {
        // This overload of fetchTabsData takes a BaseDataObjectListener and reads header tabs
        // through ResultPageService, unlike the ResponseCallback form, which overrides the country
        // and uses another service.
        PrefKeys.addCommonParams(params);
        keep(ApiUtils.getAPIService().fetchHeaderTabs(params), response -> {
                    BaseClass data = new BaseClass();
                    data.add(response.body());
                    listener.onTabDataReceive(data);
                }, t -> listener.onTabDataFail());
    }

    /** Business auto-suggest (autosuggest.php) for callers that hold a ResultPageService. */
    public void loadAutosuggestSimple(ResultPageService service, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        PrefKeys.addCommonParams(params);
        // The service variant of the autosuggest request; reporting goes through the private
        // enqueue.
        enqueue(service.fetchAutosuggest(params), listener, tag, code);
    }

    /** Posts the topic subscription change: keys go into the URL, params into the form body. */
    public void fetchFilteredData(ResultPageApi2 api, LinkedHashMap<String, String> keys, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        PrefKeys.addCommonParams(params);
        // keys goes into updateSubscription unchanged, and only params gets common params.
        enqueue(api.updateSubscription(keys, params), listener, tag, code);
    }

    /** Same as fetchCallbackV1, for callers that hold a ResultPageService. */
    public void fetchCallbackV1(ResultPageService service, ResponseCallback listener, LinkedHashMap<String, String> params, String tag, int code) {
        PrefKeys.addCommonParams(params);
        // An overload of fetchCallbackV1, told apart by the type of its first argument.
        enqueue(service.searchZiva(params), listener, tag, code);
    }

    /** Catalogue tabs through vcatalogue.php. Success reports -1. */
    public void fetchTabsWithTotals(ResultPageService service, LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        PrefKeys.addCommonParams(params);
        enqueue(service.fetchVirtualCatalogue(params), listener, tag, -1);
    }

    /** Order rating through addratingnew.php. */
    public void submitOrderRating(ResultPageService service, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        PrefKeys.addCommonParams(params);
        // Reports the caller's code through subscribe, whose subscription is tracked in
        // disposables.
        subscribe(service.addRating(params), listener, tag, code);
    }

    /** Help topics through need_help. Success reports -1. */
    public void fetchHelpRx(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        PrefKeys.addCommonParams(params);
        subscribe(ApiUtils.getAPIService().fetchNeedHelp(params), listener, tag, -1);
    }

    /** Registers the push token again, as Analytics.registerFcmToken does for the running country. */
    public void registerFcmNotification(ResultPageApi2 api) {
        // Reads the stored running country, defaulting to in, and passes it to AnalyticsTracker;
        // nothing reports back to a caller.
        AnalyticsTracker.getInstance().registerFcmToken(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
    }

    /** Image search within one business (image_search.php); the reply goes to onJsonResponse. */
    public void fetchWithListener(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseHandler handler, String tag) {
        PrefKeys.addCommonParams(params);
        // Reaches the ResponseHandler form of enqueue, which hands the body, null on an error
        // status, to onJsonResponse with only the tag.
        enqueue(api.getFavoritesData(params), handler, tag);
    }

    /** A business's menu (menucat.php); the reply goes to onJsonResponse. */
    public void fetchMenuCategory(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseHandler handler, String tag) {
        PrefKeys.addCommonParams(params);
        enqueue(api.getMenu(params), handler, tag);
    }

    /** A business's menu images, which menucat.php answers along with the categories. */
    public void fetchMenuImage(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseHandler handler, String tag) {
        // Sends the same request as fetchMenuCategory.
        fetchMenuCategory(api, params, handler, tag);
    }

    /** GET of a path the caller names under api's base URL, without common params. */
    public void fetchRawResponse(ResultPageApi2 api, ResponseCallback listener, String tag, int code, String path) {
        // path goes to getByPath as given, so the caller supplies any query it needs.
        enqueue(api.getByPath(path), listener, tag, code);
    }

    /** The result page's feedback options (heathcare_fbq.php). */
    public void fetchFeedback(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        PrefKeys.addCommonParams(params);
        subscribe(ApiUtils.getAPIService().fetchHeathcareFbq(params), listener, tag, -1);
    }

    /** Submits feedback to heathcare_fbq.php: query in the URL, the answers as a JSON body. */
    public void fetchFeedbackWithBody(LinkedHashMap<String, String> query, JSONObject body, ResponseCallback listener, String tag) {
        PrefKeys.addCommonParams(query);
        // Only query gets common params, and body is sent as the caller built it.
        subscribe(ApiUtils.getAPIService().postHealthcareFbq(query, body), listener, tag, -1);
    }

    /** A booking's reschedule or cancel step (the map's "case"), posted to reschedule. */
    public void fetchCategoryTabs(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        // From here on, the booking methods on getMyJDAPIJSONService send the caller's map as
        // built, with no PrefKeys helper, and report -1.
        subscribe(ApiUtils.getMyJDAPIJSONService().rescheduleBooking(params), listener, tag, -1);
    }

    /** Creates the booking for the chosen date, time, address and expert (create_booking). */
    public void fetchCategoryDataV2(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        subscribe(ApiUtils.getMyJDAPIJSONService().createBooking(params), listener, tag, -1);
    }

    /** The schedule page of an order for an address and expert (summary_pg). */
    public void rescheduleAppointment(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        subscribe(ApiUtils.getMyJDAPIJSONService().fetchSummary(params), listener, tag, -1);
    }

    /** The time slots of the selected date (get_sub_stage). */
    public void fetchTimings(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        subscribe(ApiUtils.getMyJDAPIJSONService().fetchSubStage(params), listener, tag, -1);
    }

    /** The coupons an order can use (get_coupons_for_order). */
    public void fetchDataRx(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        subscribe(ApiUtils.getMyJDAPIJSONService().fetchCouponsForOrder(params), listener, tag, -1);
    }

    /** Applies a coupon code to an order (apply_coupon). */
    public void fetchMyJdData(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        subscribe(ApiUtils.getMyJDAPIJSONService().applyCoupon(params), listener, tag, -1);
    }

    /** Starts paying for an order (pay_now). */
    public void loadCategoryData(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        subscribe(ApiUtils.getMyJDAPIJSONService().payNow(params), listener, tag, -1);
    }

    /** One booking's details (mybookings_by_id). */
    public void fetchOrderDetailsRx(Map<String, String> params, ResponseCallback listener, String tag) {
        // Copies params into a LinkedHashMap before sending, so the caller's map is not the one
        // passed on.
        subscribe(ApiUtils.getMyJDAPIJSONService().fetchMyBookingsById(new LinkedHashMap<>(params)), listener, tag, -1);
    }

    /** Sends the user's app rating or feedback (app_ratings). */
    public void fetchRating(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        subscribe(ApiUtils.getMyJDAPIJSONService().fetchAppRatings(params), listener, tag, -1);
    }

    /**
     * Posts one cart line (mpcart.php). The reply is reported with pos, which the screen uses as
     * the section index.
     */
    public void addToCart(Map<String, String> params, ResponseCallback listener, String tag, String serviceId, int quantity, int pos, Integer viewPos) {
        // A copy of params is filled, so the caller's map stays as it was; the copy keeps the
        // iteration order of params.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(params);
        PrefKeys.addCommonParams(map);
        // pos becomes the code. Example: pos 3 reaches the listener as onResponseSuccess(body,
        // tag, 3).
        subscribe(ApiUtils.getAPIService().postMpCart(map), listener, tag, pos);
    }

    /** The notification list, asked with a JSON body (notification/list). */
    public void sendNotificationParams(ResultPageApi2 api, JSONObject body, ResponseCallback listener, String tag, int code) {
        // The JSON body goes to getNotificationList as given.
        enqueue(api.getNotificationList(body), listener, tag, code);
    }

    /**
     * Posts a notification's new state to url. listener may be null when the caller does not
     * wait for the answer.
     */
    public void sendNotificationRequest(ResultPageApi2 api, String url, ResponseCallback listener, String tag, JSONObject body, int position) {
        Call<JSONObject> call = api.postJsonToUrl(url, body);
        // Without a listener the call still goes out, with callbacks that ignore both outcomes.
        if (listener == null) {
            call.enqueue(new Callback<JSONObject>() {

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                }
            });
        } else {
            // position is reported as the code.
            enqueue(call, listener, tag, position);
        }
    }

    /** Validates a referral code (refer_intimation.php). */
    public void loadTabsData(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) {
        PrefKeys.addCommonParams(params);
        enqueue(ApiUtils.getAPIService().referIntimation(params), listener, tag, -1);
    }

    /** The UPI banks list (JDUPIV2/getBankListV2). */
    public void fetchSearchMatches(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        // The map reaches getBankList as built, and code comes back unchanged.
        enqueue(api.getBankList(params), listener, tag, code);
    }

    /** Blocks or unblocks a UPI profile (JDUPIV2/blockUnblockProfileWeb); code comes back as the row. */
    public void fetchWithUrlLog(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) {
        enqueue(api.blockUnblockProfile(params), listener, tag, code);
    }

    /** Generates the user's payment QR code (commonqr/generate_qr). */
    public void requestQrCode(ResultPageApi2 api, Map<String, String> params, ResponseCallback listener, String tag, int code) {
        // Copies params, so the caller's map is not the one passed on.
        enqueue(api.generateQr(new LinkedHashMap<>(params)), listener, tag, code);
    }

    /** A mobile number's payment status (sendmoney/getMobileStatus). */
    public void requestMobileStatus(ResultPageApi2 api, Map<String, String> params, ResponseCallback listener, String tag, int code, String source) {
        enqueue(api.getMobileStatus(new LinkedHashMap<>(params)), listener, tag, code);
    }

    /** The payment status of the user's own mobile number, as requestMobileStatus. */
    public void sendMessageToUser(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code, String source) {
        // A LinkedHashMap is also a Map, so requestMobileStatus copies it like any other map.
        requestMobileStatus(api, params, listener, tag, code, source);
    }

    // UPI (JDUPIV2) and payment requests; callers add the device parameters themselves.
    public void fetchAccountList(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.getAccountList(params), listener, tag, code); }
    public void updateDefaultAccount(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.setDefaultOrRemoveAccount(params), listener, tag, code); }
    public void requestChangePin(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.initiateMpinChange(params), listener, tag, code); }
    public void confirmChangePin(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.changeMpinConfirm(params), listener, tag, code); }
    public void requestListKeys(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchJobs(api, params, listener, tag, code); }
    /**
     * Copies params before fetchPlainData, which adds nothing to the map.
     */
    public void requestVpaValidation(ResultPageApi2 api, Map<String, String> params, ResponseCallback listener, String tag, int code) { fetchPlainData(api, new LinkedHashMap<>(params), listener, tag, code); }
    public void fetchUserContact(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchPlainData(api, params, listener, tag, code); }
    /**
     * Reaches requestQrCode, which copies params.
     */
    public void fetchBannerData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { requestQrCode(api, params, listener, tag, code); }
    public void fetchCallbackItems(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.getCollectList(params), listener, tag, code); }
    public void fetchDetailsResponse(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.getOldQrValues(params), listener, tag, code); }
    public void fetchLoggedJson(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.receiveMoneyPayment(params), listener, tag, code); }
    /** The user's businesses for the QR card: {"results":[{compname, docid ...}]}. */
    public void sendPayRequest(ResultPageApi2 api, Map<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.getBusinessName(new LinkedHashMap<>(params)), listener, tag, code); }
    /** The UPI mandates of one tab (active, pending, completed). */
    public void fetchDetails2(ResultPageApi2 api, Map<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.getMandateList(new LinkedHashMap<>(params)), listener, tag, code); }
    public void fetchWithUrlLogAlt(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.sendMoneyProcessPayment(params), listener, tag, code); }
    public void loadPageWithIndex(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.getOrderDetails(params), listener, tag, code); }
    public void loadPageUrlDetailed(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.getDisputeList(params), listener, tag, code); }
    public void fetchWithUrlLog3(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.getSpamVpaList(params), listener, tag, code); }
    /** The accounts the user holds at the selected bank (selbankcode). */
    public void fetchWithResponseLog(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.getBankAccountList(params), listener, tag, code); }
    /**
     * Sends the same request as fetchWithResponseLog.
     */
    public void fetchWithSourceLog(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchWithResponseLog(api, params, listener, tag, code); }
    /** Registers the chosen bank account (accountdetails) for UPI. */
    public void enqueueRequestWithDetails(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.addExplicitAccount(params), listener, tag, code); }
    /** Asks whether this device is registered (checkDeviceIdWeb). */
    public void registerDeviceWithSource(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { fetchBanners(api, params, listener, tag, code); }
    public void fetchResultsUrl(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.setMpin(params), listener, tag, code); }
    public void fetchJsonWithCallback(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.initiateMpin(params), listener, tag, code); }
    public void fetchUrlLogged(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.deregisterDevice(params), listener, tag, code); }
    public void fetchTrendingItems(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.raiseDispute(params), listener, tag, code); }
    /** Confirms the approval of a collect request with the NPCI response. */
    public void fetchCouponItems(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.approveCollectConfirm(params), listener, tag, code); }
    /** Confirms a payment with the NPCI response. */
    public void fetchAdditionalData(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.payTransactionConfirm(params), listener, tag, code); }
    /** Starts a collect (request money) request. */
    public void fetchCoupons(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { enqueue(api.initiateCollect(params), listener, tag, code); }
    /** Posts a business hot lead as a JSON body (v1/addhotlead). */
    public void postPayloadPage(ResultPageApi2 api, JSONObject body, ResponseCallback listener, String tag) { enqueue(api.addHotLead(body), listener, tag, -1); }

    // On-demand services (jdxperts user API). Success reports -1.
    public void addAddress(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { subscribe(ApiUtils.getMyJDAPIJSONService().addNewAddress(params), listener, tag, -1); }
    public void selectAddress(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { subscribe(ApiUtils.getMyJDAPIJSONService().postSelectAddress(params), listener, tag, -1); }
    /** The user's saved addresses for an order (address_pg). */
    public void fetchMyJdResultsAsync(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { subscribe(ApiUtils.getMyJDAPIJSONService().fetchAddressPage(params), listener, tag, -1); }
    public void fetchSafetyMeasure(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { subscribe(ApiUtils.getMyJDAPIJSONService().fetchSafetyMeasures(params), listener, tag, -1); }
    /** The safety terms shown before an order's summary (covid_page). */
    public void fetchSafetyTnc(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { subscribe(ApiUtils.getMyJDAPIJSONService().fetchCovidPage(params), listener, tag, -1); }
    /**
     * Copies params into a LinkedHashMap before the call.
     */
    public void fetchViewDetails(Map<String, String> params, ResponseCallback listener, String tag) { subscribe(ApiUtils.getMyJDAPIJSONService().fetchViewDetails(new LinkedHashMap<>(params)), listener, tag, -1); }
    /**
     * This overload reports the caller's code; the overload without a code reaches fetchHelpRx.
     */
    public void fetchRateCard(LinkedHashMap<String, String> params, ResponseCallback listener, String tag, int code) { subscribe(ApiUtils.getMyJDAPIJSONService().fetchRateCardRx(params), listener, tag, code); }
    /** Help details of an order and question (need_help). */
    public void fetchRateCard(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { fetchHelpRx(params, listener, tag); }
    /** Submits the user's help text for an order (need_help_submit). */
    public void fetchRateCard2(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { subscribe(ApiUtils.getMyJDAPIJSONService().submitNeedHelp(params), listener, tag, -1); }
    /** Books a past order again (reorder_book_now). */
    public void fetchRating2(LinkedHashMap<String, String> params, ResponseCallback listener, String tag) { subscribe(ApiUtils.getMyJDAPIJSONService().reorderBookNow(params), listener, tag, -1); }
    /** Place suggestions for the typed area, through the client of the sheet's other place requests; the reply's tag is tag + "_" + query. */
    public void postGooglePlaces(LinkedHashMap<String, String> params, ResponseCallback listener, String tag, String query) {
        // Example: tag places and query ab report under places_ab, so replies to different queries
        // carry different tags.
        fetchGooglePlaces(HomepageUtils.createMarchApi(), params, listener, tag + "_" + query);
    }

    /**
     * Hands a Retrofit reply to a ResponseHandler: the body, null on an error status, goes to
     * onJsonResponse with the tag, and a transport failure goes to onResponseFailure.
     */
    private void enqueue(Call<JSONObject> call, ResponseHandler handler, String tag) {
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                handler.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                handler.onJsonResponse(response.body(), tag);
            }
        });
    }

    /**
     * Shared tail of the one-line senders. A transport failure reports the tag, a reply reports
     * the body with tag and code, and a JSONException from the listener is printed and dropped.
     */
    private void enqueue(Call<JSONObject> call, ResponseCallback listener, String tag, int code) {
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                listener.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    listener.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bridges an Observable of Retrofit Responses to a ResponseCallback through keep. The adapter
     * emits a Response for every HTTP status, so an error status arrives as a null body, and
     * onError fires only for transport or conversion errors. If onResponseSuccess throws, RxJava
     * disposes the stream and calls the error consumer, so the listener then also receives
     * onResponseFailure for the same request.
     */
    private void subscribe(Observable<Response<JSONObject>> observable, ResponseCallback listener, String tag, int code) {
        keep(observable, response -> listener.onResponseSuccess(response.body(), tag, code),
                t -> listener.onResponseFailure(tag));
    }

    /** Subscribes on io, reports on the main thread, and keeps the subscription in disposables only until it ends. */
    private <T> void keep(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // Holds the Disposable for doFinally, which can run before subscribe has returned it when
        // the stream ends early.
        AtomicReference<Disposable> ref = new AtomicReference<>();
        Disposable d = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    Disposable own = ref.get();
                    // delete removes this one entry without disposing it, and nothing else in the
                    // set is touched.
                    if (own != null) disposables.delete(own);
                })
                .subscribe(onNext, onError);
        ref.set(d);
        disposables.add(d);
        // Covers a stream that ended before ref was set: its doFinally found no Disposable to
        // delete, but the finished observer already reports isDisposed, so it is removed here.
        // When keep runs on the main thread this case cannot arise, because doFinally waits for
        // the main thread.
        if (d.isDisposed()) disposables.delete(d);
    }
}

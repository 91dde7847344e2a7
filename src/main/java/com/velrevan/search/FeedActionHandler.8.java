package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.detailpage.DetailsDefaultModel;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.events.ActionStatusEvent;
import com.velrevan.search.social.news.NewsItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.SharedPrefs;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Saves feed posts to the server and runs the lock check before opening pay flows. The progress
 * dialog and activity fields are shared by every call on one instance.
 */
public class FeedActionHandler implements ResponseCallback, ResultCallback2, SecurityCallback {

    private Dialog progressDialog;
    private Activity activity;
    public String pendingDetailsV1Url = "";

    /**
     * Saves the post on the server. When offline it only shows a toast. On a saved result it sets
     * the saved icon, updates data and posts an ActionStatusEvent.
     */
    public void savePost(final Activity mContext, final NewsItem data, final AppCompatImageView img_icon) {
        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            // Offline: show the "not connected" toast and stop.
            if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                HomepageHelper.showToastLow(VectorApp.getInstance(),
                        VectorApp.getInstance().getResources().getString(R.string.not_connected));
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HomepageHelper.baseUrl);
            stringBuilder.append(new StringBuilder().append("AddSavePost.php?").toString());
            String url = stringBuilder.toString();
            // Insertion order is kept so that revid and then type come first in the query,
            // followed by the common params.
            final LinkedHashMap<String, String> mAllParams = new LinkedHashMap<String, String>();
            mAllParams.put("revid", String.valueOf(data.getRecordId()));
            mAllParams.put("type", "post");

            // Add common params using helper
            HomepageHelper.addCommonParams(mAllParams);

            int count = 0;
            // The base URL already ends in '?', so only the first pair goes in without '&'. For
            // example, revid=42 and type=post give "AddSavePost.php?revid=42&type=post" followed
            // by "&key=value" for each common param.
            for (java.util.Map.Entry<String, String> entry : mAllParams.entrySet()) {
                if (count == 0) {
                    url += entry.getKey() + "=" + entry.getValue();
                } else {
                    url += "&" + entry.getKey() + "=" + entry.getValue();
                }
                count++;
            }

            final k.c.b.n_2<JSONObject> jsObjRequest = new k.c.b.w.l_2(0, url, null, new k.c.b.p_2.b<JSONObject>() {

                @Override
                public void a(JSONObject response) {

                    try {
                        // The dialog is dismissed before the response is parsed, so it closes even
                        // if later handling throws.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // "success" and "already saved" both mark the item saved and differ only
                        // in the toast. Matching ignores case. A blank or missing savedid changes
                        // nothing and shows no toast, and any other message is ignored silently.
                        if (response != null && response.optString("message", "").equalsIgnoreCase("success")) {
                            if (response.optString("savedid", "").trim().length() > 0) {
                                if (img_icon != null) {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), img_icon, R.drawable.ic_saved);
                                }
                                data.setSaved("1");
                                data.setSavedId(response.optString("savedid", ""));
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_save_sucess));
                                try {
                                    // The event carries the record id as sent in the query, the
                                    // new saved id and "1". Errors are swallowed so that the icon
                                    // and model updates already made stay in place.
                                    EventBus.c().n(new ActionStatusEvent(mAllParams.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }
                            }
                        } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved")) {
                            if (response.optString("savedid", "").trim().length() > 0) {
                                if (img_icon != null) {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), img_icon, R.drawable.ic_saved);
                                }
                                data.setSaved("1");
                                data.setSavedId(response.optString("savedid", ""));
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_save_already));
                                try {
                                    EventBus.c().n(new ActionStatusEvent(mAllParams.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, new k.c.b.p_2.a() {

                @Override
                public void a(k.c.b.u_2 error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Every request error shows the same "no data found" toast. Nothing here
                    // retries the request or changes the item.
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_data_found));
                    String message = "sendFcmKeyToServer error message=" + error.getMessage();
                    error.printStackTrace();

                    error.getMessage();
                }
            }) {
                @Override
                public Map<String, String> t() throws k.c.b.a {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception ignored) {}
                    return params;
                }
            };
            jsObjRequest.d0(VectorApp.defaultRetryPolicy);
            try {
                // Cancels any earlier request tagged "savepost" before queueing, so quick repeated
                // taps leave only the newest save in flight.
                VectorApp.getInstance().cancelRequests("savepost");
                VectorApp.getInstance().getRequestQueue().e().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tag must match the one cancelled above, or repeat saves will pile up.
            VectorApp.getInstance().addToRequestQueue(jsObjRequest, "savepost");
        } catch (Exception ex) {
            // An exception while building or queueing the request is only logged, and the user
            // sees no message.
            HomepageHelper.onSpeechMessage(" Alex here new newscount exception 1 " + ex.getMessage());
        }
    }

    /**
     * Clears the pending URL, then runs the lock flow unless the current web view is busy.
     */
    public void openAfterLockCheck(Activity activity) {
        try {
            // The pending URL is reset up front so that a skipped or failed flow cannot leave a
            // stale URL behind.
            FeedActionHandler.getInstance().pendingDetailsV1Url = "";
            // The activity is stored before the skip check, so it is replaced even when the method
            // returns early.
            this.activity = activity;
            if (activity instanceof InternalWebview) {
                // The check is skipped only while the web view is alive and reports busy. A
                // finishing InternalWebview falls through to the normal lock flow.
                if (!activity.isFinishing() && ((InternalWebview) activity).shouldSkipLockCheck()) {
                    return;
                }
            }


            // A missing "islockenable" key shows the setup dialog; any stored value, even an empty
            // string, goes straight to launchJdPay().
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) == null) {
                showFragmentDialog(activity);
            } else {
                launchJdPay();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Same as savePost, but with the given icon drawable for the saved state.
     */
    public void savePostWithIcon(final Activity mContext, final NewsItem data, final AppCompatImageView img_icon, final int iconResId) {
        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            // Offline: show the "not connected" toast and stop.
            if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                HomepageHelper.showToastLow(VectorApp.getInstance(),
                        VectorApp.getInstance().getResources().getString(R.string.not_connected));
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HomepageHelper.baseUrl);
            stringBuilder.append(new StringBuilder().append("AddSavePost.php?").toString());
            String url = stringBuilder.toString();
            final LinkedHashMap<String, String> mAllParams = new LinkedHashMap<String, String>();
            mAllParams.put("revid", String.valueOf(data.getRecordId()));
            mAllParams.put("type", "post");

            // Add common params using helper
            HomepageHelper.addCommonParams(mAllParams);

            int count = 0;
            for (java.util.Map.Entry<String, String> entry : mAllParams.entrySet()) {
                if (count == 0) {
                    url += entry.getKey() + "=" + entry.getValue();
                } else {
                    url += "&" + entry.getKey() + "=" + entry.getValue();
                }
                count++;
            }

            // The request and response handling are the same as in savePost, except for the icon.
            final k.c.b.n_2<JSONObject> jsObjRequest = new k.c.b.w.l_2(0, url, null, new k.c.b.p_2.b<JSONObject>() {

                @Override
                public void a(JSONObject response) {

                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response != null && response.optString("message", "").equalsIgnoreCase("success")) {
                            if (response.optString("savedid", "").trim().length() > 0) {
                                if (img_icon != null) {
                                    // The caller's icon is used for both the "success" and
                                    // "already saved" results.
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), img_icon, iconResId);
                                }
                                data.setSaved("1");
                                data.setSavedId(response.optString("savedid", ""));
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_save_sucess));
                                try {
                                    EventBus.c().n(new ActionStatusEvent(mAllParams.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }
                            }
                        } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved")) {
                            if (response.optString("savedid", "").trim().length() > 0) {
                                if (img_icon != null) {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), img_icon, iconResId);
                                }
                                data.setSaved("1");
                                data.setSavedId(response.optString("savedid", ""));
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_save_already));
                                try {
                                    EventBus.c().n(new ActionStatusEvent(mAllParams.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, new k.c.b.p_2.a() {

                @Override
                public void a(k.c.b.u_2 error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_data_found));
                    String message = "sendFcmKeyToServer error message=" + error.getMessage();
                    error.printStackTrace();

                    error.getMessage();
                }
            }) {
                @Override
                public Map<String, String> t() throws k.c.b.a {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception ignored) {}
                    return params;
                }
            };
            jsObjRequest.d0(VectorApp.defaultRetryPolicy);
            try {
                VectorApp.getInstance().cancelRequests("savepost");
                VectorApp.getInstance().getRequestQueue().e().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(jsObjRequest, "savepost");
        } catch (Exception ex) {
            HomepageHelper.onSpeechMessage(" Alex here new newscount exception 1 " + ex.getMessage());
        }
    }

    /**
     * Runs the lock flow for the given URL unless the current web view is busy.
     */
    public void openWithLockCheck(final Activity activity, final String url) {
        try {
            this.activity = activity;
            if (activity instanceof InternalWebview) {
                if(!activity.isFinishing() && ((InternalWebview) activity).shouldSkipLockCheck()){
                    return;
                }
            }

            // Same lock rule as openAfterLockCheck: only a missing "islockenable" key shows the
            // dialog, and any stored value opens the URL directly.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) == null) {
                showUrlDialog(activity,url);
            } else {
                openJdPay(url);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Helper: attach DetailsDefaultModel (name, area, image) to the fragment arguments and preload the image.
     */
    public void attachDefaultModel(Fragment dialogFragment, String compName, String compArea, String originalImage) {
        DetailsDefaultModel defaultModel = new DetailsDefaultModel();
        defaultModel.setCompName(compName);
        defaultModel.setCompArea(compArea);
        defaultModel.setOriginalImage(originalImage);
        // The ImageView is never shown. Loading into it only warms Glide's cache
        // (DiskCacheStrategy.ALL) so a later screen can show the image at once. Any failure is
        // ignored.
        if (originalImage != null) {
            try {
                ImageView imageView = new ImageView(VectorApp.getInstance().getResumedActivity());
                BitmapRequestBuilder load = Glide.with(VectorApp.getInstance()).load(originalImage).asBitmap();
                load.diskCacheStrategy(DiskCacheStrategy.ALL);
                load.M();
                load.Z(R.drawable.borber_round_comnonee);
                load.into(imageView);
            } catch (Exception e) {
            }
        }
        // getArguments() must already be non-null, so the caller has to set arguments on the
        // fragment first. The model is attached even when the image is null or its preload failed,
        // and it replaces any earlier "default_model".
        dialogFragment.getArguments().putSerializable("default_model", defaultModel);
    }

}

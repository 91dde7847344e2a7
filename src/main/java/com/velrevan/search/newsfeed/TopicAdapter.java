/*
 * Binds horizontal topic cards for UserProfile items, each showing a name, a picture and a heart
 * that reflects whether the user follows the topic. A tap on the card opens the profile URL
 * through DeepLinkHandler. A tap on the heart, when a user number is saved, flips the heart,
 * updates the item's status and following, calls followTopic or unfollowTopic, sets
 * "ispublisherchanged" and asks the NewsFragment helper to refresh. Without a user number, the tap
 * goes to the ItemClickListener instead. Both preference flags live in the "sharedPrefName" file,
 * which LanguageFragment also opens.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.VectorApp;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ResponseCallback {

    /**
     * The caller's list itself; the heart handler writes status and following back into these
     * items.
     */
    public ArrayList<UserProfile> items;
    private ItemClickListener listener;
    private NewsFragment helper;
    /**
     * Opened through the resumed activity when the adapter is created. It uses the same name and
     * mode as LanguageFragment's sharedPrefs, so both read and write one file.
     */
    SharedPreferences sharedPrefs =
            VectorApp.getInstance().getResumedActivity().getSharedPreferences(
                    "sharedPrefName", Context.MODE_PRIVATE);

    /**
     * Must stay below sharedPrefs, because field initializers run in declaration order.
     */
    SharedPreferences.Editor prefsEditor = sharedPrefs.edit();

    public Activity activity;

    public TopicAdapter(Activity activity, ArrayList<UserProfile> pubs, RecyclerView recyclerView,
                        HashMap<String, UserProfile> selected, final PublisherNewsFragment cb, SectionAdapter sectionAdapter, final ItemClickListener listener, NewsFragment helper) {
        this.items = pubs;
        this.activity = activity;

        new CenterLayoutManager(VectorApp.getInstance().getResumedActivity());

        this.listener = listener;
        // Cleared on every construction. SectionAdapter builds one adapter per bind, so rebinding
        // a section clears a flag that an earlier heart tap set.
        prefsEditor.putBoolean("ispublisherchanged", false);
        prefsEditor.apply();

        this.helper = helper;

    }

    /**
     * Offline it only shows a toast. The country comes from "jd_running_country" and defaults to
     * "in"; it picks the dial code and which per-country udid key is read. hash and val carry the
     * values passed in, which the heart handler fills with the item's hash and user name.
     */
    public void followTopic(ResponseCallback callback, String publisherId, String pubCat, String key) {

        String cc = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", cc)));
            params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), cc));
            params.put("hash", publisherId);
            params.put("val", pubCat);
            ResultPageApi.getInstance().fetchCallbackL2(PrefKeys.createSecondaryService(),
                    params, callback, key, -1);
        } else {
            PrefKeys.showToastLow(VectorApp.getInstance(),
                    VectorApp.getInstance().getResources().getString(R.string.check_conn));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds the same parameters as followTopic; only the API call differs.
     */
    public void unfollowTopic(ResponseCallback callback, String publisherId, String pubCat, String key) {
        String cc = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", cc)));
            params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), cc));
            params.put("hash", publisherId);
            params.put("val", pubCat);
            ResultPageApi.getInstance().fetchCallbackM2(PrefKeys.createSecondaryService(), params, callback, key, -1);
        } else {
            PrefKeys.showToastLow(VectorApp.getInstance(),
                    VectorApp.getInstance().getResources().getString(R.string.check_conn));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof TopicHolder) {

                final TopicHolder topicHolder = ((TopicHolder) holder);
                final UserProfile userProfile = items.get(position);

                topicHolder.title.setText(userProfile.getUserName());

                // Status is recomputed from getFollowing() on every bind. Clicks change both status
                // and following, so a toggled row keeps its state when it is rebound.
                if (items.get(position).getFollowing() == 1) {
                    topicHolder.followIcon.setImageResource(R.drawable.ic_fav_full);
                    items.get(position).setStatus("Y");
                } else {
                    topicHolder.followIcon.setImageResource(R.drawable.ic_fav_border);
                    items.get(position).setStatus("N");

                }

                topicHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // "calledtopicpage" is set only after handleDeepLink returns; if
                            // parsing or link handling throws, the catch skips it.
                            DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity.getApplicationContext(), activity);
                            String url = userProfile.getProfileUrl();
                            Uri uriDeeplink = Uri.parse(url);
                            deepLinkHandler.handleDeepLink(activity, url, "");

                            prefsEditor.putBoolean("calledtopicpage", true);
                            prefsEditor.apply();

                        } catch (Exception e) {
                        }
                    }
                });

                // Glide gets the application as its context, so the load is not tied to the
                // activity lifecycle. The image is disk cached and center cropped, and the
                // placeholder shows until the bitmap arrives.
                BitmapRequestBuilder glide =
                        Glide.with(VectorApp.getInstance())
                                .load(userProfile.getDisplayPicture())
                                .asBitmap();
                glide.diskCacheStrategy(DiskCacheStrategy.ALL);
                glide.centerCrop();
                glide.placeholder(R.drawable.ph_media_media_default);
                glide.into(topicHolder.image);

                topicHolder.followIcon.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An offline tap only shows a toast and changes nothing.
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    try {
                                        if (PrefKeys.hasUserNumber()) {
                                            // The action is chosen by the drawable currently
                                            // shown, compared by constant state with
                                            // ic_fav_border, not by getFollowing(). A border means
                                            // follow; any other drawable means unfollow.
                                            if (topicHolder.followIcon
                                                    .getDrawable()
                                                    .getConstantState() ==
                                                    VectorApp.getInstance()
                                                            .getResources()
                                                            .getDrawable(R.drawable.ic_fav_border)
                                                            .getConstantState()) {
                                                {
                                                    // The icon and the item are updated at once, without
                                                    // waiting for a server reply.
                                                    topicHolder.followIcon.setImageResource(R.drawable.ic_fav_full);
                                                    followTopic(null, items.get(position).getHash(), items.get(position).getUserName(), "followtopic");
                                                    items.get(position).setStatus("Y");
                                                    items.get(position).setFollowing(1L);
                                                    prefsEditor.putBoolean("ispublisherchanged", true);
                                                    prefsEditor.apply();
                                                    // Passes false, whereas LanguageFragment's submit
                                                    // passes true.
                                                    helper.refreshOnSelect(false);

                                                }
                                            } else {
                                                topicHolder.followIcon.setImageResource(R.drawable.ic_fav_border);
                                                items.get(position).setStatus("N");
                                                items.get(position).setFollowing(0L);
                                                unfollowTopic(null, items.get(position).getHash(), items.get(position).getUserName(), "unfollowtopic");
                                                prefsEditor.putBoolean("ispublisherchanged", true);
                                                prefsEditor.apply();
                                                helper.refreshOnSelect(false);
                                            }
                                        } else {
                                            // No request is sent and the icon is left as it is;
                                            // the listener gets the item and its position.
                                            listener.onItemClick(items.get(position), position);
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.check_conn));
                                }
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the application context, so the card takes the application's theme rather
        // than the parent's.
        View v =
                LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.view_generic_topic_utility_item, parent, false);
        return new TopicHolder(v);
    }

    /**
     * Handles only the "updatepublisher" tag and reads message and errorCode from the value
     * object; getString throws JSONException if either is missing. The heart handler passes null
     * as callback, so the follow and unfollow requests do not name this adapter as their receiver.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int pos) throws JSONException {
        if (requestTag.equalsIgnoreCase("updatepublisher")) {
            if (response != null && response.optJSONObject("value") != null) {
                String message = response.optJSONObject("value").getString("message");
                String errorcode = response.optJSONObject("value").getString("errorCode");

                String messageWriteup = "message:" + message
                        + "errorCode:" + errorcode;
            }
        }
    }

    @Override
    public void onResponseFailure(String requestTag) {

    }

    /**
     * Looks up the card's views once per inflated view.
     */
    private class TopicHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;
        private ImageView followIcon;
        private RelativeLayout container;

        private TopicHolder(View view) {
            super(view);

            title = view.findViewById(R.id.duration_text_view);

            image = view.findViewById(R.id.image);
            followIcon = view.findViewById(R.id.follow_icon);
            container = view.findViewById(2131364476);
        }
    }
}

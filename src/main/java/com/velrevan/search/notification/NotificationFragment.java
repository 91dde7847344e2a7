/*
 * Fetches the user's notification list from a remote JSON service with Volley when the view is
 * created, turns each entry into a Notifications record and shows the records in a RecyclerView.
 * The fragment and RecyclerAdapter share one notifications list. The response handler clears and
 * refills that list in place and then only has to notify the adapter. Rows are drawn by entry
 * type: type "2" shows a banner, heading, description and age, and type "1" shows a rating
 * summary. Tapping a row uses the same type to open the social page or a dummy activity, or to
 * call triggerWapVertical, which picks either registration or the in-app web view.
 */
package com.velrevan.search.notification;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.social.JDSocialPage;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Filled by the response listener and passed by reference to RecyclerAdapter. Because the
     * adapter holds this same list object, clearing and refilling it here is enough; a
     * notifyDataSetChanged call then makes the rows show the new contents.
     */
    ArrayList<Notifications> notifications = new ArrayList<Notifications>();
    /**
     * Captured once in onCreateView and used afterwards as the context for adapter inflation,
     * Picasso loads, intents and toasts, including from callbacks that run after the request
     * returns.
     */
    FragmentActivity activity;
    class Notifications
    {
        /**
         * Every field is filled with optString, so a missing key gives "" rather than null. The
         * fields read from "jsondata" stay null when that object is absent, which is why each bind
         * check tests for null as well as for empty.
         */
        String eventId,type,age,heading,desc,message,vtype,url,name,business,mobile,udid,pkey,rating,cid,imageUrl,banner;
        /**
         * Raw entry kept whole so the click handler can forward it as a string or read "jsondata"
         * from it again.
         */
        JSONObject data = null;
    }
    /**
     * Shown before the request is queued. Every exit from the response and error listeners
     * dismisses it, so the spinner is not left on screen after the request ends.
     */
    Dialog progressDialog;
    RecyclerAdapter adapter;
    private RequestQueue requestQueue;
    private RetryPolicy retryPolicy;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        activity = getActivity();

        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.notificationRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Volley timeout of 40000 ms with one retry and a backoff multiplier of 1.0. The retry
        // timeout grows by timeout times multiplier, so the second attempt waits 40000 + 40000 =
        // 80000 ms.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        requestQueue = VectorApp.getInstance().getRequestQueue();

        progressDialog = CustomProgressDialog.createProgressDialog(activity, getString(R.string.loadingText));
        progressDialog.show();


        String mUDID = Prefs.getDecryptedString(getActivity(),"Udid");
        // Falls back to the decrypted UDID when no mobile number is stored, so the "udid" query
        // parameter below carries either the login mobile or the device id.
        String mLoginMobile = Prefs.getStringOrDefault(getActivity(),"UserMobile", mUDID);
        StringBuilder mNotificationsBuilder = new StringBuilder();
        mNotificationsBuilder.append("https://notify.portal.example/newnotify/GetNotificationsList.php?");
        mNotificationsBuilder.append("&udid=" +  mLoginMobile);
        mNotificationsBuilder.append("&appno=YOUR_APP_NUMBER");
        mNotificationsBuilder.append("&isdcode=" +  LocalList.isdCode);
        mNotificationsBuilder.append("&mobtyp=2");
        mNotificationsBuilder.append("&wap=1");
        mNotificationsBuilder.append("&source=1");
        mNotificationsBuilder.append("&native=1");
        mNotificationsBuilder.append("&version="+LocalList.apiVersion);

        Log.e(getClass().getSimpleName(),getClass().getSimpleName() + "mNotificationsBuilder---="+mNotificationsBuilder.toString());

        // The constructor with only a URL and two listeners issues a GET. The raw Listener type
        // hands over an Object, which is cast to JSONObject in onResponse.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mNotificationsBuilder.toString(), new Response.Listener() {
            @Override
            public final void onResponse(final Object response) {
                Log.e(getClass().getSimpleName(),getClass().getSimpleName() + "response---="+response);
                try {

                    // optJSONArray returns null when "list" is missing or is not an array. The
                    // loop condition checks that null, so such a response counts as zero
                    // notifications.
                    JSONArray jsonArray = ((JSONObject)response).optJSONArray("list");
                    Notifications notif;
                    JSONObject jsonObject;
                    // Cleared before parsing so a repeated response replaces the rows instead of
                    // appending duplicates to the list shared with the adapter.
                    notifications.clear();
                    for(int i = 0;jsonArray != null && i < jsonArray.length();i++)
                    {
                        notif = new Notifications();
                        jsonObject = jsonArray.optJSONObject(i);
                        // Array elements that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (jsonObject == null)
                            continue;
                        notif.eventId = jsonObject.optString("eventid");
                        notif.type = jsonObject.optString("etyp");
                        notif.age = jsonObject.optString("age");
                        if (jsonObject.optJSONObject("jsondata") != null) {
                        notif.heading = jsonObject.optJSONObject("jsondata").optString("heading");
                        notif.desc = jsonObject.optJSONObject("jsondata").optString("desc");
                        notif.banner = jsonObject.optJSONObject("jsondata").optString("banner");
                        notif.message = jsonObject.optJSONObject("jsondata").optString("message");
                        notif.vtype = jsonObject.optJSONObject("jsondata").optString("vtype");
                        notif.url = jsonObject.optJSONObject("jsondata").optString("url");
                        notif.name = jsonObject.optJSONObject("jsondata").optString("name");
                        notif.mobile = jsonObject.optJSONObject("jsondata").optString("mobile");
                        notif.udid = jsonObject.optJSONObject("jsondata").optString("udid");
                        notif.pkey = jsonObject.optJSONObject("jsondata").optString("pkey");
                        notif.rating = jsonObject.optJSONObject("jsondata").optString("rating");
                        notif.business = jsonObject.optJSONObject("jsondata").optString("business");
                        notif.cid = jsonObject.optJSONObject("jsondata").optString("cid");
                        }
                        // Set whether or not "jsondata" was present, so the click handler always
                        // has a non-null data object to read from.
                        notif.data = jsonObject;
                        notifications.add(notif);

                        Log.e(getClass().getSimpleName(),getClass().getSimpleName() + "notificationsList---="+notifications.toString());

                    }



                    try {

                        // With nothing parsed, the dialog is dismissed, a toast is shown and the
                        // method returns without touching the adapter. Any rows already on screen
                        // then still point at the now-empty list until it is next notified.
                        if (notifications == null || notifications.isEmpty() || notifications.size() <= 0) {
                            if(progressDialog != null)
                                progressDialog.dismiss();

                            LocalList.showToast(activity, "No notification found");
                            return;
                        }

                        progressDialog.dismiss();

                        // The first successful response creates the adapter around the shared
                        // list. Later responses reuse it and only call notifyDataSetChanged.
                        if (recyclerView.getAdapter() == null) {
                            adapter = new RecyclerAdapter(notifications);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyDataSetChanged();
                        }



                    }
                    catch (Exception e)
                    {
                        // The inner catch covers the display step and the outer catch covers
                        // parsing. Both only dismiss the dialog and log the message.
                        if(progressDialog != null)
                            progressDialog.dismiss();

                        Log.e("Casey",String.valueOf(e.getMessage()));
                    }
                }
                catch (Exception e)
                {
                    if(progressDialog != null)
                        progressDialog.dismiss();

                    Log.e("Casey",String.valueOf(e.getMessage()));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(final VolleyError volleyError) {

                // A network or parse failure only removes the spinner. No message is shown and the
                // list keeps its previous contents.
                if(progressDialog != null)
                    progressDialog.dismiss();

            }
        });


        jsonObjectRequest.setRetryPolicy(retryPolicy);

        // Queued on the application-wide request queue. onCreateView returns the view immediately
        // and the rows appear once the listener runs.
        requestQueue.add(jsonObjectRequest);


        return view;
    }

    /**
     * Binds one row per Notifications entry. The row layout and the fields it fills depend on the
     * entry's type string.
     */
    class RecyclerAdapter extends RecyclerView.Adapter {

        ArrayList<Notifications> notifications;
        RecyclerAdapter(ArrayList<Notifications> notifications)
        {
            this.notifications = notifications;
        }
        @Override
        public int getItemCount() {
            return notifications.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent without attaching; RecyclerView attaches the row itself.
            View view = LayoutInflater.from(activity).inflate(R.layout.row_notifications,viewGroup,false);


            return new NotificationsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            final NotificationsViewHolder  notificationsViewHolder = (NotificationsViewHolder) viewHolder;

            final Notifications notification = notifications.get(i);

            // The type comes from optString and is never null. A type other than "1" or "2" leaves
            // the recycled row's views and click behaviour unchanged except for the listener
            // below.
            if(notification.type.equals("2"))
            {
                // A non-empty banner URL is loaded with Picasso using the default banner as
                // placeholder. On success the same URL is loaded again with the current drawable
                // as placeholder, and on failure the default banner is loaded in its place.
                if (notification.banner != null && !notification.banner.isEmpty() && notification.banner.length() > 0) {

                    try
                    {
                        Picasso.with(activity).load(notification.banner).placeholder(R.drawable.default_banner_background).into(notificationsViewHolder.avatar, new Callback() {
                            @Override
                            public void onSuccess() {
                                Picasso.with(activity).load(notification.banner).placeholder(notificationsViewHolder.avatar.getDrawable()).into(notificationsViewHolder.avatar, null);
                            }

                            @Override
                            public void onError()
                            {
                                Picasso.with(activity).load(R.drawable.default_banner_background).error(R.drawable.default_banner_background).placeholder(notificationsViewHolder.avatar.getDrawable()).into(notificationsViewHolder.avatar, null);
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // If building the Picasso request throws, the default banner is loaded,
                        // scaled to fit the view.
                        RequestCreator creator = Picasso.with(activity).load(R.drawable.default_banner_background).error(R.drawable.default_banner_background).placeholder(R.drawable.default_banner_background);
                        creator.fit();
                        creator.into(notificationsViewHolder.avatar, null);

                    }
                }
                else {
                    // Without a banner, one of ten placeholder images is picked by row position,
                    // for example position 23 uses placeholder 3.
                    RequestCreator creator = Picasso.with(activity).load( JDSocialPage.getPlaceholderImage(i%10));
                    creator.fit();
                    creator.into(notificationsViewHolder.avatar, null);
                }

                // Empty values are written as "" explicitly because view holders are recycled.
                // Without this, a row would keep the text of whatever entry it showed before.
                if(notification.heading != null && !notification.heading.isEmpty() && notification.heading.length() > 0)
                {
                    notificationsViewHolder.titleView.setText(notification.heading);
                }
                else
                {
                    notificationsViewHolder.titleView.setText("");
                }
                if(notification.desc != null && !notification.desc.isEmpty() && notification.desc.length() > 0)
                {
                    notificationsViewHolder.descriptionView.setText(notification.desc);
                }
                else
                {
                    notificationsViewHolder.descriptionView.setText("");
                }
                // The message goes into ageView first. If an age is present, the block below
                // overwrites it, so a row with both shows only the relative time.
                if(notification.message != null && !notification.message.isEmpty() && notification.message.length() > 0)
                {
                    notificationsViewHolder.ageView.setText(notification.message);
                }
                else
                {
                    notificationsViewHolder.ageView.setText("");
                }
                if(notification.age != null && !notification.age.isEmpty() && notification.age.length() > 0)
                {
                    // The age string is parsed as a long and turned into relative text by
                    // LocalList.getTimeAgo. A non-numeric age throws NumberFormatException here.
                    String strDateAge = LocalList.getTimeAgo(Long.valueOf(notification.age),true);
                    notificationsViewHolder.ageView.setText(strDateAge);
                }
            }
            else if(notification.type.equals("1"))
            {

                // Same load-then-reload sequence as the banner branch, with the user icon as
                // placeholder and error image.
                if(notification.imageUrl != null && !notification.imageUrl.isEmpty() && notification.imageUrl.length() > 0)
                {
                    try
                {
                    Picasso.with(activity).load(notification.imageUrl).placeholder(R.drawable.user_blue).into(notificationsViewHolder.avatar, new Callback() {
                        @Override
                        public void onSuccess() {
                            Picasso.with(activity).load(notification.imageUrl).placeholder(notificationsViewHolder.avatar.getDrawable()).into(notificationsViewHolder.avatar, null);
                        }

                        @Override
                        public void onError()
                        {
                            Picasso.with(activity).load(R.drawable.user_blue).error(R.drawable.user_blue).placeholder(notificationsViewHolder.avatar.getDrawable()).into(notificationsViewHolder.avatar, null);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    RequestCreator creator = Picasso.with(activity).load(R.drawable.user_blue).error(R.drawable.user_blue).placeholder(R.drawable.user_blue);
                    creator.fit();
                    creator.into(notificationsViewHolder.avatar, null);

                }
                }
                else {
                    // The position-based placeholder is used whenever the image URL is null or
                    // empty.
                    RequestCreator creator = Picasso.with(activity).load( JDSocialPage.getPlaceholderImage(i%10));
                    creator.fit();
                    creator.into(notificationsViewHolder.avatar, null);
                }

                // The title is built only when both name and business are non-empty. For example,
                // name "Asha" and business "Cafe" give "Asha rated Cafe".
                if(
                        notification.name != null && !notification.name.isEmpty() && notification.name.length() > 0
                        &&
                        notification.business != null && !notification.business.isEmpty() && notification.business.length() > 0
                        )
                {
                    notificationsViewHolder.titleView.setText(notification.name + " rated " + notification.business);

                    if(notification.rating != null && !notification.rating.isEmpty() && notification.rating.length() > 0)
                    {

                        // The "#.#" format keeps at most one decimal, so a rating of "4.0" shows
                        // as "4/5" and "3.5" as "3.5/5". Html.fromHtml renders the font tag, which
                        // colours the score.
                        DecimalFormat formatter = new DecimalFormat("#.#");
                        notificationsViewHolder.descriptionView.setText(Html.fromHtml("I would rate " + notification.business + " <font color=#fe5f00>" + formatter.format(Float.parseFloat(notification.rating)) +"/5</font>"));

                    }

                }


                if(notification.age != null && !notification.age.isEmpty() && notification.age.length() > 0)
                {
                    String strDateAge = LocalList.getTimeAgo(Long.valueOf(notification.age),true);
                    notificationsViewHolder.ageView.setText(strDateAge);
                }

            }



            // A new listener is set on every bind and captures this row's final notification. A
            // recycled view therefore always opens the entry it currently shows.
            notificationsViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(notification.type.equals("1"))
                    {
                            try {


                                Intent mIntent = new Intent(activity, JDSocialPage.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The whole raw entry is passed as a JSON string under
                                // "pushBundle", with "cSource" set to "1", for JDSocialPage to
                                // read.
                                mIntent.putExtra("pushBundle", notification.data.toString());
                                mIntent.putExtra("cSource", "1");
                                startActivity(mIntent);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    else if(notification.type.equals("2"))
                    {
                        // A type "2" tap acts only when "jsondata" exists and is non-empty, its
                        // "vtype" is non-empty and its "url" is non-empty. In every other case the
                        // tap does nothing.
                        JSONObject jsonObject = notification.data.optJSONObject("jsondata");

                        if(jsonObject != null && jsonObject.length() > 0) {
                            String  vType = jsonObject.optString("vtype");
                            if (vType != null && !vType.isEmpty()) {
                                if (!jsonObject.optString("url").isEmpty()) {

                                    // The tracking parameters are appended to the stored URL as
                                    // written. For example, "u?id=5" becomes
                                    // "u?id=5&wap=1&source=1&native=1&version=" followed by
                                    // LocalList.apiVersion.
                                    String mVUrl = notification.data.optJSONObject("jsondata").optString("url")
                                            + "&wap=1"
                                            + "&source=1"
                                            + "&native=1"
                                            + "&version="+LocalList.apiVersion;
                                    Log.e("Morgan","test sss : v_url===="+ mVUrl);
                                    Log.e("Morgan","test sss : vid===="+ jsonObject.optString("vid")  +  "vname=="+jsonObject.optString("vname") );
                                    // A vtype of "1" goes through triggerWapVertical, which may
                                    // require registration. A vtype of "2" opens
                                    // NotificationDummyActivity with the vertical id, name,
                                    // heading and the built URL. Any other vtype is ignored.
                                    if (vType.equals("1")) {
                                        triggerWapVertical(jsonObject.optString("heading"),mVUrl);
                                    } else if (vType.equals("2")) {
                                        try
                                        {
                                            Intent mIntent = new Intent(activity, NotificationDummyActivity.class);
                                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            mIntent.putExtra("vid", jsonObject.optString("vid"));
                                            mIntent.putExtra("uri", mVUrl);

                                            mIntent.putExtra("heading", jsonObject.optString("heading"));
                                            mIntent.putExtra("is_caching_needed", true);
                                            mIntent.putExtra("vName", jsonObject.optString("vname"));
                                            startActivity(mIntent);
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            });
        }

        /**
         * Looks up the row's views once per inflated layout so that binding does not repeat the
         * findViewById calls.
         */
        public class NotificationsViewHolder extends RecyclerView.ViewHolder
        {

            ImageViewRounded avatar;
            private TextView titleView;
            private TextView descriptionView;
            private TextView ageView;

            private RelativeLayout container;


            public NotificationsViewHolder(View itemView)
            {
                super(itemView);

                avatar = (ImageViewRounded) itemView.findViewById(R.id.avatarView);
                titleView = (TextView) itemView.findViewById(R.id.titleView);
                descriptionView = (TextView) itemView.findViewById(R.id.descriptionView);
                ageView = (TextView) itemView.findViewById(R.id.ageView);

                // The clickable container is the row's root layout (id row_history); the row's
                // click listener is attached to it.
                container = (RelativeLayout) itemView.findViewById(R.id.row_history);
            }
        }
    }

    // Opens the vertical in the in-app web view for a registered user, otherwise asks for registration first
    private void triggerWapVertical(String heading ,String vUrl) {
        // The user counts as registered only when the "UserMobile" key exists and its decrypted
        // value is non-empty. Otherwise the registration page opens instead of the vertical.
        if (!Prefs.hasKey(activity, "UserMobile") || Prefs.getDecryptedString(activity, "UserMobile").length() <= 0) {

            Log.e("Morgan","test sss triggerWapVertical: 22221");
            // RegisterPage receives the built vertical URL and heading, plus "returnTo" set to
            // "HotkeyVerify", so that it can continue to the vertical after registration.
            Intent actionIntent = new Intent(activity, RegisterPage.class);
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            actionIntent.putExtra("vertUri", vUrl);
            actionIntent.putExtra("vertTxt", "");
            actionIntent.putExtra("returnTo", "HotkeyVerify");
            actionIntent.putExtra("heading_content", heading);
            startActivity(actionIntent);
        } else {

            Log.e("Morgan","test sss triggerWapVertical: 1111");
            String mPhonenumber = Prefs.getStringOrDefault(activity, "UserMobile", "");
            String mName = Prefs.getStringOrDefault(activity, "JdName", "");
            // The mobile number and name are URL-encoded before they are appended, so for example
            // a space in the name becomes %20 and cannot break the query string.
            vUrl = vUrl + "&mobile=" + Uri.encode(mPhonenumber) + "&name=" + Uri.encode(mName);



            Intent i = new Intent(activity, InAppWebView.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("JD_URI", vUrl);
            i.putExtra("JD_URI_TITLE", "");
            i.putExtra("heading_content", heading);
            i.putExtra("is_caching_needed", true);
            startActivity(i);
            // Called right after startActivity so the web view slides in from the left instead of
            // using the default transition.
            activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);


        }
    }
}

package com.velrevan.search.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.velrevan.commonInterface.VoiceSearchCallback;
import com.velrevan.search.menu.GenericMenuItem;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.OtpVerificationPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.notification.FavouriteFragment;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.NavigationDrawer;
import com.velrevan.search.utils.ReadMessages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen with two modes chosen by the "is_from_profile" extra: a RecyclerView of profile rows
 * titled "Profile", or an ExpandableListView titled "More". The adapter field is set only in
 * profile mode and stays null in "More" mode.
 */
public class ProfileActivity extends NavigationDrawer implements VoiceSearchCallback {

    HeaderFooterAdapter adapter;
    Activity activity;
    private RecyclerView recyclerView;
    private ArrayList<GenericMenuItem> genericItems = new ArrayList<>();
    private Dialog progressDialog;
    private RetryPolicy retryPolicy;
    private ExpandableListView expandableListView = null;
    static final String TAG = ProfileActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // and translucency cleared for the colour to show.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_defaultRed));
        }

        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        getLayoutInflater().inflate(R.layout.profile_layout, container);
        // The HeaderFooter view supplies the title bar here, so the drawer toolbar is hidden.
        toolbar.setVisibility(View.GONE);
        getSupportActionBar().hide();
        activity = this;
        progressDialog = CustomProgressDialog.createProgressDialog(this, "Loading please wait..");
        HeaderFooter header = (HeaderFooter) findViewById(R.id.header);
        header.setHeader(activity);
        // These lookups go through the static HeaderFooter.headerView and are read after setHeader
        // has run.
        TextView textView = (TextView) HeaderFooter.headerView.findViewById(R.id.title);
        HeaderFooter.headerView.findViewById(R.id.refresh).setVisibility(View.VISIBLE);
        HeaderFooter.headerView.findViewById(R.id.overflow).setVisibility(View.GONE);

        // The refresh button is repurposed as back, so it runs the same slide transition as the
        // system back key.
        HeaderFooter.headerView.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

        final boolean isFromProfile;
        isFromProfile = getIntent().getBooleanExtra("is_from_profile", false);

        String city = "";
        // An extra that is present but null leaves city as "", and then the city prefs below are
        // not written.
        if (getIntent().hasExtra("citymap") && getIntent().getStringExtra("citymap") != null) {
            city = getIntent().getStringExtra("citymap");
        }

        final String authorizationString = Prefs.getDecryptedString(activity, "app_auth_node");
        // Fetch the profile image and the timeline banner URL
        try {
            String url = "https://api.profile-service.example/v1/profile/profileImage?client_id=YOUR_CLIENT_ID";
            Log.d("ProfileImage", "requestWithSomeHttpHeaders url=" + url);
            StringRequest getRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("ProfileImage", "requestWithSomeHttpHeaders response=" + response);
                    if (response != null) {
                        try {
                            JSONObject instance = new JSONObject(response);
                            Log.d("ProfileImage", "requestWithSomeHttpHeaders instance=" + instance);
                            int responseCode = instance.optInt("code");
                            Log.d("ProfileImage", "requestWithSomeHttpHeaders responseCode=" + responseCode);
                            // This is the "code" field in the JSON body, not the HTTP status.
                            // optInt yields 0 when it is missing, so such replies are ignored.
                            if (responseCode == 200) {
                                JSONObject datObject = instance.optJSONObject("response");
                                Log.d("ProfileImage", "requestWithSomeHttpHeaders datObject=" + datObject);
                                if (datObject != null) {
                                    JSONArray jsonArray = datObject.optJSONArray("data");
                                    Log.d("ProfileImage", "requestWithSomeHttpHeaders jsonArray=" + jsonArray);
                                    Log.d("ProfileImage", "requestWithSomeHttpHeaders jsonArray length=" + (jsonArray != null ? jsonArray.length() : 0));
                                    // Only the first entry of "data" is used. Any further entries
                                    // are ignored.
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                                        Log.d("ProfileImage", "jsonObject=" + jsonObject);
                                        if (jsonObject != null) {
                                            final String imageUrl = jsonObject.optString("url");
                                            Log.d("ProfileImage", "requestWithSomeHttpHeaders url=" + imageUrl);

                                            // optString returns "" for a missing key, so the
                                            // isEmpty test is what skips an absent image URL.
                                            if (imageUrl != null && !imageUrl.isEmpty()) {
                                                // Volley delivers onResponse on the main thread,
                                                // where Android forbids network I/O, so the image
                                                // download runs on its own thread.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {

                                                            String src = imageUrl;
                                                            Log.d("ProfileImage", "src=" + src);
                                                            URL url = new URL(src);
                                                            Log.d("ProfileImage", "url=" + url);
                                                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                                            Log.d("ProfileImage", "connection=" + connection);
                                                            connection.setDoInput(true);
                                                            InputStream input = null;
                                                            Bitmap myBitmap;
                                                            try {
                                                                connection.connect();

                                                                input = connection.getInputStream();
                                                                myBitmap = BitmapFactory.decodeStream(input);
                                                            } finally {
                                                                if (input != null) {
                                                                    input.close();
                                                                }
                                                                connection.disconnect();
                                                            }
                                                            Log.d("ProfileImage", "myBitmap=" + myBitmap);

                                                            if (myBitmap != null) {
                                                                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                                                                // PNG is lossless, so the quality argument 100 has
                                                                // no effect on the output.
                                                                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                                                                byte[] byteArray = stream.toByteArray();
                                                                if (byteArray != null) {

                                                                    // Base64-encode the PNG bytes
                                                                    String encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);

                                                                    // Save in prefs
                                                                    Prefs.putString2(getApplicationContext(), "profile_image_bitmap", encodedString);
                                                                    // The list refresh must run on the UI thread,
                                                                    // because this code runs on the worker thread after
                                                                    // the prefs write.
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (adapter != null) {
                                                                                adapter.notifyDataSetChanged();
                                                                            }
                                                                        }
                                                                    });

                                                                }
                                                            }
                                                        } catch (IOException e) {
                                                            Log.d("ProfileImage", "Error message=" + e.getMessage());
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).start();

                                            }


                                            // The banner URL is read whether or not an image URL
                                            // was present. An empty value leaves any previously
                                            // stored banner URL in place.
                                            String burl = jsonObject.optString("burl");
                                            Log.d(OtpVerificationPage.class.getSimpleName(), "requestWithSomeHttpHeaders burl=" + burl);
                                            if (burl != null && !burl.isEmpty()) {
                                                Prefs.putString2(getApplicationContext(), "time_line_banner_url", burl);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            Log.d(OtpVerificationPage.class.getSimpleName(), "requestWithSomeHttpHeaders Error Message:" + e.getMessage());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (error != null) {
                        Log.d("ProfileImage", "Error while fetching images" + error.getMessage());
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The header value was read once in onCreate and captured as final. Prefs
                    // changes made later are not seen by this request.
                    params.put("Authorization", authorizationString);
                    Log.d("ProfileImage", "requestWithSomeHttpHeaders authorization header set");
                    return params;
                }

            };
            // A 40000 ms timeout with Volley's default retry count and backoff multiplier of 1
            // means a retry waits 40000 + 40000 × 1 = 80000 ms.
            retryPolicy = new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            getRequest.setRetryPolicy(retryPolicy);
            // Volley's cache is bypassed, so each call goes to the network.
            getRequest.setShouldCache(false);
            VectorApp.getInstance().addToRequestQueue(getRequest, "profile_image_fetch");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Both the search city and the main city are overwritten with the passed city, and only
        // when it is non-empty.
        if (!city.equals("")) {
            Prefs.putString2(activity, Prefs.searchCity, city);
            Prefs.putString2(activity, Prefs.mainCity, city);

        }

        if (isFromProfile) {
            textView.setText("Profile");
            recyclerView.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);

            recyclerView.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(llm);

            // The "0091" list adds Cart and My Transactions. It also passes 1 instead of 2 as the
            // third argument of Check-Ins. Every other entry matches the else branch.
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {

                genericItems.add(new GenericMenuItem("My Interests", R.drawable.myinterests, 1, false, 0, 1));
                genericItems.add(new GenericMenuItem("Favourites", R.drawable.profile_favourites, 1, false, 0, 2));
                genericItems.add(new GenericMenuItem("Groups", R.drawable.profile_groups_tab_icon, 1, false, 0, 3));
                genericItems.add(new GenericMenuItem("Friend's Ratings", R.drawable.profile_friends_ratings, 1, false, 0, 5));
                genericItems.add(new GenericMenuItem("Reviews", R.drawable.profile_reviews, 1, false, 0, 7));
                genericItems.add(new GenericMenuItem("Check-Ins", R.drawable.profile_checkins_tab_icon, 1, false, 0, 8));
                genericItems.add(new GenericMenuItem("Cart", R.drawable.profile_cart, 1, true, 0, 9));

                genericItems.add(new GenericMenuItem("My Transactions", R.drawable.profile_mytransactions, 2, false, 0, 15));
                genericItems.add(new GenericMenuItem("Privacy Settings", R.drawable.profile_privacysetting, 1, false, 0, 10));
                // The Facebook logout row is added only when both checks pass and the token is
                // non-null. It always sits just before "List Your Business".
                if (FacebookSdk.isInitialized()) {
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    if (accessToken != null) {
                        genericItems.add(new GenericMenuItem("Logout from Facebook", R.drawable.logout_fb, 1, false, 0, 17));
                    }

                }
                genericItems.add(new GenericMenuItem("List Your Business", R.drawable.profile_listyourbusiness, 1, false, 0, 14));
                genericItems.add(new GenericMenuItem("More", R.drawable.profile_more, 2, false, 0, 16));
                adapter = new HeaderFooterAdapter(this, genericItems, progressDialog);
                recyclerView.setAdapter(adapter);
            } else {

                genericItems.add(new GenericMenuItem("My Interests", R.drawable.myinterests, 1, false, 0, 1));
                genericItems.add(new GenericMenuItem("Favourites", R.drawable.profile_favourites, 1, false, 0, 2));
                genericItems.add(new GenericMenuItem("Groups", R.drawable.profile_groups_tab_icon, 1, false, 0, 3));
                genericItems.add(new GenericMenuItem("Friend's Ratings", R.drawable.profile_friends_ratings, 1, false, 0, 5));
                genericItems.add(new GenericMenuItem("Reviews", R.drawable.profile_reviews, 1, false, 0, 7));
                genericItems.add(new GenericMenuItem("Check-Ins", R.drawable.profile_checkins_tab_icon, 2, false, 0, 8));
                genericItems.add(new GenericMenuItem("Privacy Settings", R.drawable.profile_privacysetting, 1, false, 0, 10));
                if (FacebookSdk.isInitialized()) {
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    if (accessToken != null) {
                        genericItems.add(new GenericMenuItem("Logout from Facebook", R.drawable.logout_fb, 1, false, 0, 17));
                    }

                }
                genericItems.add(new GenericMenuItem("List Your Business", R.drawable.profile_listyourbusiness, 1, false, 0, 14));
                genericItems.add(new GenericMenuItem("More", R.drawable.profile_more, 2, false, 0, 16));
                adapter = new HeaderFooterAdapter(this, genericItems, progressDialog);
                recyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();

            loadProfile();
        } else {
            textView.setText("More");
            expandableListView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            SavedTabsListAdapter tabsListAdapter = new SavedTabsListAdapter(this, expandableListView);
            expandableListView.setAdapter(tabsListAdapter);
        }
    }

    /**
     * Does nothing unless "mobiVerified" exists and is true. It fills name and image from the
     * cached USERPROFILEDATA if present, and otherwise fetches the profile once and caches it.
     */
    private void loadProfile() {

        if (Prefs.hasKey(this, "mobiVerified") &&
                Prefs.getBooleanValue(this, "mobiVerified")) {
            try {
                String localResponse = Prefs.getStringOrDefault(this, "USERPROFILEDATA", null);

                if (localResponse != null) {
                    JSONObject instance = new JSONObject(localResponse);
                    // The adapter check matters because onResume calls this in "More" mode too,
                    // where adapter is never assigned.
                    if ((instance.has("data")) &&
                            (instance.get("data") instanceof JSONObject) &&
                            adapter != null) {
                        String urlKey = "image";
                        adapter.setImage(instance.optJSONObject("data").optString(urlKey));
                        Log.e(TAG, "onResponse: url" + instance.optJSONObject("data").optString(urlKey));

                        String nameKey = "fname";
                        String nameKey2 = "lname";
                        String name = instance.optJSONObject("data").optString(nameKey);
                        // The space is always inserted. fname "A" and lname "B" give "A B", a
                        // missing lname gives "A ", and both missing give " ", since optString
                        // returns "" for absent keys.
                        name += " ";
                        name = name + instance.optJSONObject("data").optString(nameKey2);
                        Log.e(TAG, "onResponse: name" + name);
                        adapter.setName(name);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    String phoneNumber = Prefs.getStringOrDefault(activity, "UserMobile", "");
                    String url;
                    Log.e(TAG, "GETPROFILE METHOD:");
                    // An unset "UserMobile" leaves mobile= empty in the query.
                    url = LocalList.apiPathRead + "profile.php?case=load&mobile="
                            + phoneNumber + "&ownerinfo=1"
                            + LocalList.wapParam + LocalList.sourceParam + LocalList.nativeParam + LocalList.versionParam;
                    LocalList.logMessage("getprofileuri " + url);
                    retryPolicy = new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                    com.android.volley.Request getRequest = new JsonObjectRequest(url, new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public final void onResponse(JSONObject jsonObject) {

                            try {
                                Log.e(TAG, "getprofile: " + jsonObject.toString());
                                // The raw response is cached before the data check, so any reply,
                                // even one without a data object, becomes the stored copy. Later
                                // loadProfile calls, including every onResume, read that copy and
                                // do not fetch again.
                                Prefs.putString2(activity, "USERPROFILEDATA", jsonObject.toString());
                                if (jsonObject != null &&
                                        (jsonObject.has("data")) &&
                                        (jsonObject.get("data") instanceof JSONObject)) {
                                    String urlKey = "image";
                                    adapter.setImage(jsonObject.optJSONObject("data").optString(urlKey));
                                    Log.e(TAG, "onResponse: url" + jsonObject.optJSONObject("data").optString(urlKey));

                                    String nameKey = "fname";
                                    String nameKey2 = "lname";
                                    String name = jsonObject.optJSONObject("data").optString(nameKey);
                                    name += " ";
                                    name = name + jsonObject.optJSONObject("data").optString(nameKey2);
                                    Log.e(TAG, "onResponse: name" + name);
                                    adapter.setName(name);
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public final void onErrorResponse(VolleyError volleyError) {
                        }
                    });
                    getRequest.setRetryPolicy(retryPolicy);
                    getRequest.setShouldCache(false);
                    VectorApp.getInstance().addToRequestQueue(getRequest, "getprofile");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a FavouriteFragment attached under the tag of its simple class name.
     */
    @Override
    public final void onVoiceSearchResult(String arg) {
        ((FavouriteFragment) getFragmentManager()
                .findFragmentByTag(FavouriteFragment.class.getSimpleName()))
                .onVoiceSearchResult(arg);
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // This can happen if the activity is destroyed before onResume ran, so it is caught.
            activity.unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadProfile();

        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

        // The listener is cleared so tapping the already-selected profile tab does nothing here.
        footerProfileTab.setOnClickListener(null);

        // Marks the profile tab as selected and the home tab as unselected in the shared footer.
        footerProfileTab.setTextColor(ContextCompat.getColor(context, R.color.status_default));
        footerProfileTab.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.footer_profile_selected, 0, 0);

        footerHomeTab.setTextColor(ContextCompat.getColor(context, R.color.grey_darker));
        footerHomeTab.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.footer_home_disabled, 0, 0);

        try {
            // Registration happens on every resume but is undone only in onDestroy, which pairs
            // with the catch there.
            activity.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Overrides the default exit animation after the activity has started finishing.
        overridePendingTransition(R.anim.activity_slide_down, R.anim.activity_slide_right);
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "app_finish" broadcast closes this screen, whichever mode it is in.
            finish();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("Permissions", "requestCode1=" + requestCode);
            if (requestCode == 100) {
                // Contact reading and upload run off the main thread, and only for request code
                // 100.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ReadMessages.readAndUploadContacts(activity);
                    }
                }).start();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

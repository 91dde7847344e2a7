/*
 * Fetches the user's friends sorted by rating from a paged JSON endpoint through a shared Volley
 * queue, keeps the first page cached in preferences, and shows each friend as a row with a name, a
 * rating count and a profile picture. onCreateView builds the list and its footer, shows any
 * cached first page, then calls loadFriends. Each response goes through parseFriends, which
 * appends models to the shared friends list and refreshes the adapter. Scrolling to the last row
 * raises pageNumber and loads again while pages remain and no load is running. search and
 * clearSearch filter that same list in place, and tapping a row opens a timeline, shows a privacy
 * alert or asks for verification.
 */
package com.velrevan.search.tagfriend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.social.FriendsTimeLinePage;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.utils.JdAlert;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsByRatingFragment extends Fragment {
    private Context context;
    private ListView listView;
    /**
     * Rows of the last parsed response; each row is itself a JSON array read by index: 0 name, 1
     * number, 2 picture path, 4 details, 5 rating count, 6 relation.
     */
    private JSONArray dataArray;
    private RequestQueue requestQueue;
    private RetryPolicy retryPolicy;
    /**
     * totalPages is derived from the response's "total" in parseFriends; pageNumber is the page
     * the next or current request asks for, starting at 1.
     */
    private int totalPages, pageNumber;
    /**
     * Together these gate paging in onScroll: a next page is requested only when canLoadMore is
     * true and isLoading is false, and only parseFriends sets isLoading back to false.
     */
    private boolean canLoadMore = false, isLoading = true;
    private ProgressBar loadingBar, footerProgress;
    private RelativeLayout footerLoadingLayout, errorLayout;
    private TextView retryText;
    private Runnable retryRunnable;
    private Handler handler;
    /**
     * emptyValue fills a model field whose cell is missing from the response row.
     */
    private String statusText = "", defaultUserName = "Findly User", emptyValue = "";
    /**
     * Backing list handed to FriendAdapter, so it is cleared, appended and filtered in place
     * followed by notifyDataSetChanged, never replaced; it becomes null in onDestroy.
     */
    private ArrayList<FriendsByRatingModel> friends = new ArrayList<>();
    /** The full list while a search shows only the matching rows; null when no search is on. */
    private ArrayList<FriendsByRatingModel> allFriends;
    private ArrayAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Footer row holding the paging spinner and the retry row; as a list item it is counted in
     * onScroll's totalItemCount.
     */
    private View footerView;

    @Override
    public View onCreateView(LayoutInflater inflated, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Alex", "onCreateView Called");
        View view;
        inflater = inflated;
        context = getActivity();
        view = inflater.inflate(R.layout.tag_friend_fragment_layout, container, false);
        listView = (ListView) view.findViewById(R.id.tag_friend_listview);
        requestQueue = VectorApp.getInstance().getRequestQueue();
        canLoadMore = false;
        totalPages = 0;
        // 40-second timeout, one retry, and a backoff multiplier of 1, so the retry keeps the same
        // timeout.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        footerView = inflater.inflate(R.layout.footerlayout, null, false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footerProgressbar);
        footerLoadingLayout = (RelativeLayout) footerView.findViewById(R.id.footerLoadingLayout);
        errorLayout = (RelativeLayout) footerView.findViewById(R.id.footerErrorLayout);
        retryText = (TextView) footerView.findViewById(R.id.footerRetryButton);
        loadingBar = (ProgressBar) view.findViewById(R.id.friend_fragment_loading);
        loadingBar.setVisibility(View.VISIBLE);
        // The footer is added before any adapter is set, which older ListView versions require.
        listView.addFooterView(footerView);
        isLoading = true;
        pageNumber = 1;
        handler = new Handler();
        // Replaces the footer spinner with the retry row; posted after two seconds when a scroll
        // finds no connection.
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                footerLoadingLayout.setVisibility(View.GONE);
                footerProgress.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        };
        // Retrying reloads the current pageNumber without raising it again, because onScroll
        // already raised it before the attempt that failed.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (footerLoadingLayout.getVisibility() == View.GONE) {
                        errorLayout.setVisibility(View.GONE);
                        footerLoadingLayout.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.VISIBLE);
                    }
                    Log.d("FriendsByRatingFragment", "FriendsByRatingFragment loadFriendsByRating 2");
                    loadFriends();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the retry row is visible nothing happens on scroll, so a failed page waits
                // for a tap on retry.
                if (errorLayout.getVisibility() == View.GONE) {
                    // For example, with totalPages 3 and pageNumber 3 no further page is
                    // requested.
                    if (pageNumber < totalPages) {
                        if (footerLoadingLayout.getVisibility() == View.GONE) {
                            footerLoadingLayout.setVisibility(View.VISIBLE);
                            footerProgress.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                        }

                        // Reached the last row: request the next page
                        if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading && canLoadMore) {
                            // Example: 30 rows plus the footer give totalItemCount 31; with 10
                            // rows visible from position 21, 21 + 10 = 31 and page 2 is requested.
                            ++pageNumber;

                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                Log.d("FriendsByRatingFragment", "FriendsByRatingFragment loadFriendsByRating 1");

                                isLoading = true;
                                loadFriends();
                            } else {
                                // isLoading stays true even when offline, so further scrolling
                                // does not raise pageNumber again before a load succeeds.
                                isLoading = true;
                                handler.postDelayed(retryRunnable, 2000);
                            }
                        }
                    }
                }
            }
        });
        canLoadMore = true;
        isLoading = true;
        // Show the cached first page while fresh data is loading
        try {
            // The cache key is prefixed with the ISD code, so each code keeps its own first page;
            // a cached string that fails to parse as JSON is skipped.
            if (Prefs.hasKey(context, LocalList.isdCode + "friends_rating_response") && Prefs.getDecryptedString(context, LocalList.isdCode + "friends_rating_response") != null && !Prefs.getDecryptedString(context, LocalList.isdCode + "friends_rating_response").trim().isEmpty()) {
                String str = Prefs.getDecryptedString(context, LocalList.isdCode + "friends_rating_response");
                // Cached rows are shown at once; the fresh page 1 response clears friends before
                // parsing, so these rows are replaced rather than duplicated.
                parseFriends(new JSONObject(str));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("FriendsByRatingFragment", "FriendsByRatingFragment loadFriendsByRating 0");
        loadFriends();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // onCreate runs before onCreateView, so the list starts empty before any cached or
            // fetched rows are added.
            friends.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests page pageNumber and hands the JSON to parseFriends; when there is no connection no
     * request is made and nothing on screen changes.
     */
    public final void loadFriends() {
        // With a cached first page, the list is hidden behind the main spinner until fresh page 1
        // data arrives; parseFriends makes it visible again.
        if (pageNumber == 1 && Prefs.hasKey(context, LocalList.isdCode + "friends_rating_response") && Prefs.getDecryptedString(context, LocalList.isdCode + "friends_rating_response") != null && !Prefs.getDecryptedString(context, LocalList.isdCode + "friends_rating_response").trim().isEmpty()) {
            if (loadingBar != null && !loadingBar.isShown()) {
                loadingBar.setVisibility(View.VISIBLE);
            }

            listView.setVisibility(View.GONE);
        }

        // Page size 30 here matches the divisor parseFriends uses to compute totalPages.
        final StringBuilder stringBuilder = new StringBuilder("https://g.findly.example/php/pen/" + getResources().getString(R.string.friendlist))
                .append("?mobile=" + Prefs.getDecryptedString(context, "UserMobile"))
                .append("&isdcode=" + LocalList.isdCode)
                .append("&udid=" + Prefs.getDecryptedString(context, "Udid"))
                .append("&mobtyp=2&source=2&wap=1")
                .append("&smode=rating&pgNo=" + pageNumber)
                .append("&max=30");

        LocalList.logMessage("Friends by Rating URI: " + stringBuilder.toString());

        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {
            try {
                JsonObjectRequest request = new JsonObjectRequest(stringBuilder.toString(), new Response.Listener() {
                    @Override
                    public final void onResponse(Object obj) {
                        JSONObject response = (JSONObject) obj;
                        try {
                            LocalList.logMessage("Friends By Rating Response : " + response);

                            // Only page 1 overwrites the cache and clears friends; later pages are
                            // appended to the rows already shown.
                            if (pageNumber == 1) {
                                if (response != null) {
                                    Prefs.putString2(context, LocalList.isdCode + "friends_rating_response", response.toString());
                                }

                                if (friends != null) {
                                    friends.clear();
                                }
                            }

                            parseFriends(response);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        // A failure swaps the footer spinner for the retry row only when the
                        // spinner is showing; isLoading is left true, so paging resumes only
                        // through retry.
                        if (footerLoadingLayout.getVisibility() == View.VISIBLE) {
                            footerLoadingLayout.setVisibility(View.GONE);
                            footerProgress.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                        }

                        loadingBar.setVisibility(View.GONE);
                    }
                }) {
                    @Override
                    public final Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // The Authorization header is sent only when a non-empty app_auth_node is
                        // stored.
                        String appAuthNode = Prefs.getStringOrDefault(getActivity(), "app_auth_node", "");

                        if (appAuthNode != null && !appAuthNode.isEmpty()) {
                            headers.put("Authorization", appAuthNode);
                        }

                        return headers;
                    }
                };

                request.setRetryPolicy(retryPolicy);

                // Clearing the queue cache before adding means this request is not answered from
                // Volley's cached copy.
                if (requestQueue.getCache() != null) {
                    requestQueue.getCache().clear();
                }

                requestQueue.add(request);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /** The user verified their number on the login screen: the list is loaded again from page 1. */
    public void onLoginVerified(JSONObject verifyObj) {
        // Resetting to page 1 makes the response overwrite the cache and clear the old rows before
        // the fresh ones are parsed.
        pageNumber = 1;
        loadFriends();
    }

    /** Shows only the friends whose name or number contains the query. */
    public void search(String query) {
        if (friends == null) {
            return;
        }
        if (allFriends == null) {
            allFriends = new ArrayList<>(friends);
        }
        String lowerQuery = query.toLowerCase();
        friends.clear();
        for (FriendsByRatingModel friend : allFriends) {
            if ((friend.name != null && friend.name.toLowerCase().contains(lowerQuery))
                    || (friend.number != null && friend.number.contains(query))) {
                friends.add(friend);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Brings back the full list that search narrowed. */
    public void clearSearch() {
        if (allFriends == null || friends == null) {
            return;
        }
        friends.clear();
        friends.addAll(allFriends);
        allFriends = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends one model per row of "data" to friends, updates totalPages, then shows the list and
     * lets paging continue.
     */
    private void parseFriends(JSONObject response) {
        dataArray = response.optJSONArray("data");
        String total = response.optString("total");

        // 30 friends per page
        if (total != null && !total.trim().isEmpty() && !total.trim().equalsIgnoreCase("null")) {
            // For example, total "61" gives 61 / 30 = 2.03, rounded up to 3 pages; a blank or
            // "null" total leaves totalPages unchanged.
            totalPages = (int) Math.ceil(Float.parseFloat(total) / Float.parseFloat("30"));
        }

        for (int i = 0; i < dataArray.length(); ++i) {
            FriendsByRatingModel friend = new FriendsByRatingModel();
            String name = "", number = "";

            // optString gives "" for a missing cell, so name and number become empty rather than
            // null.
            if (dataArray.optJSONArray(i).optString(0) != null) {
                name = dataArray.optJSONArray(i).optString(0);
            }

            if (dataArray.optJSONArray(i).optString(1) != null) {
                number = dataArray.optJSONArray(i).optString(1);

                try {
                    // With the USA preference on, the "<isd>-" prefix is removed; for ISD code 1,
                    // "1-5550100" becomes "5550100".
                    if (Prefs.getBooleanValue(context, "USA")) {
                        if (dataArray.getJSONArray(i).getString(1).contains(LocalList.isdCode + "-")) {
                            number = dataArray.getJSONArray(i).getString(1).replace(LocalList.isdCode + "-", "").trim();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Prefer the locally saved contact name for this number
            try {
                // jdNames and jdNumbers are parallel comma-separated lists: name j belongs to
                // number j. The first number equal to this row's number, ignoring case, supplies
                // the name.
                if (Prefs.hasKey(context, "jdNames")) {
                    String[] jdNameArray = Prefs.getStringOrDefault(context, "jdNames", "").split(",");
                    String[] jdContactArray = Prefs.getStringOrDefault(context, "jdNumbers", "").split(",");

                    for (int j = 0; j < jdNameArray.length; ++j) {
                        if (jdContactArray.length > j && number != null && jdContactArray[j].equalsIgnoreCase(number)) {
                            name = jdNameArray[j];
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Details are copied only for a non-empty name that is not the text "null";
                // otherwise the model is still added with every field left null.
                if (name != null && !name.equalsIgnoreCase("null") && name.length() > 0) {
                    try {
                        // getString throws for a missing cell, and the catch turns that into
                        // emptyValue.
                        if (dataArray.getJSONArray(i).getString(5) != null) {
                            friend.ratingCount = dataArray.getJSONArray(i).getString(5);
                        } else {
                            friend.ratingCount = emptyValue;
                        }
                    } catch (Exception ex) {
                        friend.ratingCount = emptyValue;
                    }

                    try {
                        if (dataArray.getJSONArray(i).optString(2) != null) {
                            friend.profilePic = dataArray.getJSONArray(i).optString(2);
                        } else {
                            friend.profilePic = emptyValue;
                        }
                    } catch (Exception ex) {
                        friend.profilePic = emptyValue;
                    }

                    try {
                        if (dataArray.getJSONArray(i).getString(4) != null) {
                            friend.details = dataArray.getJSONArray(i).getString(4);
                        } else {
                            friend.details = emptyValue;
                        }
                    } catch (Exception ex) {
                        friend.details = emptyValue;
                    }

                    try {
                        if (dataArray.getJSONArray(i).getString(6) != null) {
                            friend.relation = dataArray.getJSONArray(i).getString(6);
                        } else {
                            friend.relation = emptyValue;
                        }
                    } catch (Exception ex) {
                        friend.relation = emptyValue;
                    }

                    friend.name = name;
                    friend.number = number;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            friends.add(friend);
        }

        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // On the last page the footer spinner is hidden; for example, pageNumber 3 with totalPages
        // 3.
        if (pageNumber == totalPages) {
            footerLoadingLayout.setVisibility(View.GONE);
        }

        try {
            // The adapter is created once, wrapping friends; later parses only notify it, since it
            // shares that same list.
            if (listView.getAdapter() == null) {
                adapter = new FriendAdapter(context, friends);
                listView.setAdapter(adapter);

                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Clearing isLoading here is what lets onScroll request the next page.
        isLoading = false;
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // search and clearSearch return early once friends is null.
            friends = null;
            adapter = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws rows straight from the fragment's friends list by position and routes taps on each
     * row's click bar to one shared listener.
     */
    public class FriendAdapter extends ArrayAdapter<ArrayList> {
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click bar's parent is the row, so its list position indexes friends.
                final int positionForView = listView.getPositionForView((View) view.getParent());
                FriendsByRatingModel clickedFriend = friends.get(positionForView);

                StringBuilder friendProfilePicUri = new StringBuilder("http://images.findly-media.example/").append(clickedFriend.profilePic);

                ConnectionDetector.getInstance();
                // Only friends with a non-empty rating count other than "0" react to taps;
                // relation "KNOWS" opens their timeline, otherwise verified users get a privacy
                // alert and unverified users are asked to verify.
                if (ConnectionDetector.isConnected() && clickedFriend.ratingCount != null && !clickedFriend.ratingCount.equalsIgnoreCase("0") && !clickedFriend.ratingCount.isEmpty()) {
                    if (clickedFriend.relation != null && clickedFriend.relation.toString().equalsIgnoreCase("KNOWS")) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Intent intent = new Intent(getActivity(), FriendsTimeLinePage.class);
                            intent.putExtra("friend_contact_number", clickedFriend.number);
                            intent.putExtra("friend_contact_name", clickedFriend.name);

                            startActivity(intent);
                        }
                    } else {
                        if (Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
                            new JdAlert().showAlert("Cannot view this user's ratings due to privacy settings.", context);
                        } else {
                            // Ask unverified users to verify before showing ratings
                            try {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, 2131427561);
                                dialogBuilder.setTitle("Findly");
                                dialogBuilder.setMessage(clickedFriend.name + "'s ratings are not visible to non verified user. Please verify.");
                                dialogBuilder.setPositiveButton("Verify", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ConnectionDetector.getInstance();
                                        if (ConnectionDetector.isConnected()) {
                                            // RegisterPage starts for a result with request code 1
                                            // and the tapped position; when offline, the dialog
                                            // just closes.
                                            Intent intent = new Intent(FriendsByRatingFragment.this.getActivity(), RegisterPage.class);
                                            intent.putExtra("returnTo", "FriendList");
                                            intent.putExtra("position", positionForView);
                                            FriendsByRatingFragment.this.startActivityForResult(intent, 1);
                                        }
                                        dialog.cancel();
                                    }
                                });
                                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                dialogBuilder.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        };

        public FriendAdapter(Context context, ArrayList friendArray) {
            super(context, R.layout.tag_friend_rowlayout, friendArray);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Data comes from friends by position rather than from ArrayAdapter's own items.
            FriendsByRatingModel clickedFriend = friends.get(position);
            LayoutInflater inflater = FriendsByRatingFragment.this.inflater;

            // A new row is inflated only when none is recycled; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tag_friend_rowlayout, parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tag_friend_row_name);
                holder.ratedLabel = (TextView) convertView.findViewById(R.id.tag_friend_rated_image);
                holder.ratingText = (TextView) convertView.findViewById(R.id.tag_friend_row_txt2);
                holder.secondaryText = (TextView) convertView.findViewById(R.id.tag_friend_row_txt3);
                holder.profileImage = (ImageViewRounded) convertView.findViewById(R.id.tag_friend_row_img);
                holder.clickBar = (RelativeLayout) convertView.findViewById(R.id.tag_friend_row_relative_clickbar);
                holder.photoDataLayout = (LinearLayout) convertView.findViewById(R.id.tag_friend_row_photodata_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(clickedFriend.name);

            try {
                holder.profileImage.setVisibility(View.VISIBLE);

                // The remote photo is tried only for a non-empty path that is not "null" and not
                // the default picture; otherwise a default drawable is chosen by position % 4, so
                // position 6 gives 6 % 4 = 2 and the third picture.
                if (clickedFriend.profilePic != null && !clickedFriend.profilePic.equalsIgnoreCase("null") && clickedFriend.profilePic.length() > 0 && !clickedFriend.profilePic.contains("defaultpic.jpg")) {
                    RequestCreator prepare = Picasso.with(context).load("http://images.findly-media.example/" + clickedFriend.profilePic);
                    prepare.fit();

                    // A final copy of the holder for the error callback to use.
                    final ViewHolder boundHolder = holder;

                    // Fall back to one of four default pictures if the photo fails to load
                    prepare.centerCrop().into(holder.profileImage, new Callback() {
                        @Override
                        public final void onSuccess() {
                        }

                        @Override
                        public final void onError() {
                            // On a failed download the same position-based default picture is
                            // used.
                            if (position % 4 == 0) {
                                RequestCreator profilePicUri = Picasso.with(context).load(R.drawable.social_default_profile_pic_1);
                                profilePicUri.fit();
                                profilePicUri.centerCrop().into(boundHolder.profileImage, null);
                            } else if (position % 4 == 1) {
                                RequestCreator profilePicUri = Picasso.with(context).load(R.drawable.social_default_profile_pic_2);
                                profilePicUri.fit();
                                profilePicUri.centerCrop().into(boundHolder.profileImage, null);
                            } else if (position % 4 == 2) {
                                RequestCreator profilePicUri = Picasso.with(context).load(R.drawable.social_default_profile_pic_3);
                                profilePicUri.fit();
                                profilePicUri.centerCrop().into(boundHolder.profileImage, null);
                            } else if (position % 4 == 3) {
                                RequestCreator profilePicUri = Picasso.with(context).load(R.drawable.social_default_profile_pic_4);
                                profilePicUri.fit();
                                profilePicUri.centerCrop().into(boundHolder.profileImage, null);
                            }
                        }
                    });
                } else if (position % 4 == 0) {
                    RequestCreator profilePicUri = Picasso.with(context).load(R.drawable.social_default_profile_pic_1);
                    profilePicUri.fit();
                    profilePicUri.centerCrop().into(holder.profileImage, null);
                } else if (position % 4 == 1) {
                    RequestCreator profilePicUri = Picasso.with(context).load(R.drawable.social_default_profile_pic_2);
                    profilePicUri.fit();
                    profilePicUri.centerCrop().into(holder.profileImage, null);
                } else if (position % 4 == 2) {
                    RequestCreator profilePicUri = Picasso.with(context).load(R.drawable.social_default_profile_pic_3);
                    profilePicUri.fit();
                    profilePicUri.centerCrop().into(holder.profileImage, null);
                } else if (position % 4 == 3) {
                    RequestCreator profilePicUri = Picasso.with(context).load(R.drawable.social_default_profile_pic_4);
                    profilePicUri.fit();
                    profilePicUri.centerCrop().into(holder.profileImage, null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A count of "1" reads "business", any other non-zero count reads "businesses", and an
            // empty or "0" count shows a greeting; secondaryText is hidden in every case.
            if (clickedFriend.ratingCount != null && !clickedFriend.ratingCount.equalsIgnoreCase("0") && !clickedFriend.ratingCount.isEmpty()) {
                if (clickedFriend.ratingCount.equalsIgnoreCase("1")) {
                    holder.secondaryText.setVisibility(View.GONE);
                    holder.ratingText.setText("Has Rated " + clickedFriend.ratingCount + " business");
                } else {
                    holder.ratingText.setText("Has Rated " + clickedFriend.ratingCount + " businesses");
                    holder.secondaryText.setVisibility(View.GONE);
                }
            } else {
                holder.ratingText.setText("Hey there!! I am using Findly");
                holder.secondaryText.setVisibility(View.GONE);
            }

            // Set on every bind because rows are recycled between positions.
            holder.clickBar.setOnClickListener(itemClickListener);
            return convertView;
        }
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        private TextView nameText, ratingText, secondaryText, ratedLabel;
        private ImageViewRounded profileImage;
        private RelativeLayout clickBar;
        private LinearLayout photoDataLayout;
    }
}

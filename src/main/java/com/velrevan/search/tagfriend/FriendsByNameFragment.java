/*
 * Shows the current user's friends as a paged list ordered by name, fetched as JSON through a
 * shared Volley queue. onCreateView builds the list and its footer, replays the cached first page
 * through parseResponse, then calls loadFriends. Each response also goes through parseResponse,
 * which appends rows to the friends list that FriendAdapter reads from. A scroll listener asks for
 * the next page when the footer row comes into view, guarded by isLoading, pageNo and totalPages.
 * The footer switches between a spinner and a retry view, and tapping a row opens a timeline or a
 * verification prompt.
 */
package com.velrevan.search.tagfriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import androidx.fragment.app.Fragment;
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
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.social.FriendsTimeLinePage;
import com.velrevan.search.utils.Dialogs;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.forms.RegisterPage;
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

public class FriendsByNameFragment extends Fragment {

    /**
     * Kept from onCreateView so FriendAdapter.getView can inflate rows with the same inflater.
     */
    private LayoutInflater inflater;
    private ListView listView;
    private ArrayAdapter adapter;

    private RequestQueue requestQueue;
    private RetryPolicy retryPolicy;

    /**
     * loadingProgress is the full-screen spinner for page 1, and footerProgress is the spinner
     * inside the list footer.
     */
    private ProgressBar loadingProgress, footerProgress;
    private RelativeLayout footerLayout, retryLayout;
    private View footerView;
    private TextView retryText;

    /**
     * Starts true so the scroll listener cannot request page 2 before the first page has been
     * parsed; only parseResponse sets it back to false.
     */
    private boolean isLoading = true;
    /**
     * Equals ceil(total / 30), using the server's "total" count and the page size of 30; it stays
     * 0 until a response carries a usable total.
     */
    private int totalPages;
    /**
     * 1-based page index sent as pgNo; it is raised before a next-page request is made, so a retry
     * fetches the page that failed.
     */
    private int pageNo;
    private String searchQuery = "";
    /**
     * Posted after a 2 s delay when there is no connection: it hides the footer spinner, shows the
     * retry view and reveals the list.
     */
    private Runnable hideLoadingRunnable;
    private Handler handler;

    /**
     * Holds the "data" rows of the last parsed response; each row is itself a JSON array read by
     * index.
     */
    private JSONArray dataArray;

    /**
     * The same list object is given to FriendAdapter, so rows added here show up after
     * notifyDataSetChanged without being copied into the adapter.
     */
    private ArrayList<FriendsByRatingModel> friends = new ArrayList<>();

    private String defaultUserName = "Zenlist User";
    Activity activity;

    private String pendingName = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            friends.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_friends_by_fullname, container, false);
        listView = (ListView) view.findViewById(R.id.list_friends);
        loadingProgress = (ProgressBar) view.findViewById(R.id.loading_progress);
        // Volley timeout of 40 000 ms, one retry and backoff multiplier 1.0, so the retry's
        // timeout grows by 100% to 80 000 ms.
        retryPolicy = new DefaultRetryPolicy(40000,
                                             1,
                                             1.0f);
        // Every request goes to the application-wide queue rather than a queue owned by this
        // fragment.
        requestQueue = (VectorApp.getInstance()).getRequestQueue();
        totalPages = 0;

        // Lets the calling (main) thread perform any operation without StrictMode penalties, on
        // API levels above Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
        }


        // The footer is added before parseResponse can call setAdapter; on older platform versions
        // a ListView footer can only be added before an adapter is set.
        footerView = this.inflater.inflate(R.layout.listview_footer, null);

        listView.addFooterView(footerView);

        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        footerLayout = (RelativeLayout) footerView.findViewById(R.id.footer_view);
        retryLayout = (RelativeLayout) footerView.findViewById(R.id.retry_view);
        retryText = (TextView) footerView.findViewById(R.id.retry_text);

        // The footer opens in its loading state so the spinner shows while the first page is
        // fetched.
        if (footerLayout.getVisibility() == View.GONE) {
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
        }

        // Both the cache replay below and the first loadFriends call treat this as page 1.
        pageNo = 1;
        isLoading = true;

        try {

            // Replays the first page saved under a key prefixed with the ISD code, so the list
            // fills before the network answers. When the fresh page 1 arrives, the list is cleared
            // first, so cached rows are replaced rather than duplicated. If the cached text is not
            // valid JSON, the exception is only printed and loading continues.
            if (Prefs.hasKey(activity, LocalList.isdCode + "friends_rating_by_name_response")) {

                if (Prefs.getString(activity, LocalList.isdCode + "friends_rating_by_name_response") != null
                        && !Prefs.getString(activity, LocalList.isdCode + "friends_rating_by_name_response").trim().isEmpty()) {
                    String cacheResponse = Prefs.getString(activity, LocalList.isdCode + "friends_rating_by_name_response");
                    JSONObject mainObj = new JSONObject(cacheResponse);
                    parseResponse(mainObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Created on the main thread during onCreateView, so the posted runnable touches views on
        // that thread.
        handler = new Handler();
        hideLoadingRunnable = new Runnable() {
            public void run() {
                footerLayout.setVisibility(View.GONE);
                footerProgress.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        };
        // Must run after hideLoadingRunnable is assigned, because loadFriends posts that runnable
        // when offline.
        loadFriends();

        // Swaps the retry view back to the footer spinner, then requests the current pageNo again,
        // which is the page that last failed.
        retryText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    if (footerLayout.getVisibility() == View.GONE) {
                        retryLayout.setVisibility(View.GONE);
                        footerLayout.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.VISIBLE);
                    }
                    loadFriends();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Acts only while no retry view is showing and pages remain. With total 61,
                // totalPages is 3, so pages 2 and 3 load and scrolling stops once pageNo reaches
                // 3.
                if (retryLayout.getVisibility() == View.GONE && pageNo < totalPages) {
                    if (footerLayout.getVisibility() == View.GONE) {
                        footerLayout.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.VISIBLE);
                        retryLayout.setVisibility(View.GONE);
                    }

                    // totalItemCount includes the footer row, so this holds once the footer
                    // scrolls into view.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        // onScroll fires many times during one gesture; isLoading makes sure only
                        // one request starts until parseResponse clears it.
                        if (!isLoading) {
                            pageNo = pageNo + 1;
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {

                                isLoading = true;
                                loadFriends();
                            } else {
                                // isLoading stays true while offline, which stops further page
                                // increments; the retry view appears 2 s later and its click
                                // reloads this page.
                                isLoading = true;
                                handler.postDelayed(hideLoadingRunnable, 2000);

                            }
                        }
                    }
                }
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * For page 1, the list is hidden behind the full-screen spinner; later pages only use the
     * footer spinner. The query sends the stored mobile number, ISD code and device id, the page
     * number and a page size of 30, which parseResponse's page count relies on.
     */
    public final void loadFriends() {
        if (pageNo == 1) {
            listView.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
        }
        String url = "https://g.zenlist.example/php/pen/" + getResources().getString(R.string.friendlist)+
                     "?mobile=" + Prefs.getString(activity, "UserMobile") +
                     "&isdcode=" + LocalList.isdCode +
                     "&udid=" + Prefs.getString(activity, "Udid") +
                     "&mobtyp=2" +
                     "&source=2" +
                     "&wap=1" +
                     "&smode=name" +
                     "&pgNo=" + pageNo +
                     "&max=30";

        LocalList.log("Friend By Name URL : " + url);
        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {

            try {

                JsonObjectRequest jsonObjReq = new JsonObjectRequest(url,
        
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object obj) {
                            JSONObject jObj = (JSONObject) obj;
                            LocalList.log("Friend By Name URL Response : " + jObj);
                            // Only a page-1 response refreshes the cache and empties the list;
                            // later pages are appended to what is already there.
                            if (pageNo == 1) {
                                if (jObj != null) {
                                    Prefs.putString(activity, LocalList.isdCode + "friends_rating_by_name_response", jObj.toString());
                                }
                                try {
                                    if (friends != null) {
                                        friends.clear();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (jObj != null) {
                                parseResponse(jObj);
                            }
                        }
                    }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyerror) {

                        // The error is only shown in the footer while the footer is visible. The
                        // full-screen progress is hidden in every case so page 1 does not spin
                        // forever.
                        if (footerLayout.getVisibility() == View.VISIBLE) {
                            footerLayout.setVisibility(View.GONE);
                            footerProgress.setVisibility(View.GONE);
                            retryLayout.setVisibility(View.VISIBLE);
                        }
                        loadingProgress.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }) {

            
                            // Adds an Authorization header only when the stored "app_auth_node"
                            // value is non-empty; otherwise no headers are sent.
                            @Override
                            public Map <String, String> getHeaders() throws AuthFailureError {
                                Map<String, String> headers = new HashMap<String, String>();
                                String auth = Prefs.getStringOrDefault(getActivity(), "app_auth_node", "");
                                if (auth != null && !auth.isEmpty()) {
                                    headers.put("Authorization", auth);
                                }
                                
                                return headers;
                            }
                            
                        };
                jsonObjReq.setRetryPolicy(retryPolicy);
                // Empties the response cache of the shared queue before each request, which drops
                // cached entries for every request using that queue.
                if (requestQueue.getCache() != null) {
                    requestQueue.getCache().clear();
                }
                requestQueue.add(jsonObjReq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No request is made offline; after 2 s the retry view replaces the spinners.
            handler.postDelayed(hideLoadingRunnable, 2000);
        }
    }


    /**
     * Turns one response into list rows and refreshes the adapter; it is called for the cached
     * page and for every network page. Any exception, such as a non-numeric "total" or a missing
     * "data" array, lands in the outer catch and skips the rest, including clearing isLoading.
     */
    private void parseResponse(JSONObject response) {
        try {

            dataArray = response.optJSONArray("data");
           
            // optString gives "" when "total" is absent, so a missing or "null" total leaves
            // totalPages unchanged. A total of "61" gives 61 / 30 = 2.03, rounded up to 3 pages.
            if(response.optString("total") != null && !response.optString("total").isEmpty() && !response.optString("total").equalsIgnoreCase("null")) {
                LocalList.log("Arvid " + response.optString("total"));
                totalPages = (int) Math.ceil(Float.parseFloat(response.optString("total")) / Float.parseFloat("30"));
            }
            // Row layout by index: 0 name, 1 number, 2 picture path, 4 details, 5 rating count, 6
            // relation. optString returns "" for a missing index, so absent fields read as empty
            // strings.
            if (dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {

                    FriendsByRatingModel friend = new FriendsByRatingModel();
                    String name = "";
                    String contactNumber = "";
                    if (dataArray.optJSONArray(i).optString(0) != null) {
                        name = dataArray.optJSONArray(i).optString(0);
                    }
                    if (dataArray.optJSONArray(i).optString(1) != null) {
                        String number = dataArray.optJSONArray(i).optString(1);
                        try {
                            // With the "USA" preference set and an ISD code of "44", the number
                            // "44-12345" becomes "12345". replaceAll treats the prefix as a
                            // regular expression.
                            if (Prefs.getBooleanValue(activity, "USA") && number.contains(LocalList.isdCode + "-")) {
                                number = number.replaceAll(LocalList.isdCode + "-", "").trim();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        contactNumber = number;

                    }
                    try {
                        // "jdNames" and "jdNumbers" are parallel comma-separated lists. The first
                        // number equal to the row's number, ignoring case, supplies the display
                        // name. With names "A,B", numbers "111,222" and contact "222", the row is
                        // named "B". A name with no matching number slot is skipped.
                        if (Prefs.hasKey(activity, "jdNames")) {


                            String[] names = Prefs.getStringOrDefault(activity, "jdNames", "").split(",");
                            String[] numbers = Prefs.getStringOrDefault(activity, "jdNumbers", "").split(",");
                            for (int j = 0; j < names.length; j++) {

                                if (numbers.length > j) {

                                    if (contactNumber != null && numbers[j].equalsIgnoreCase(contactNumber)) {
                                        name = names[j];
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Fields are copied only for rows with a usable name, but every row is added
                    // to the list below.
                    if (name != null && !name.equalsIgnoreCase("null") && name.length() > 0) {
                        try { if (dataArray.optJSONArray(i).optString(5) != null) {
                            friend.ratingCount = dataArray.optJSONArray(i).optString(5);
                        } else {
                            friend.ratingCount = "";
                        }
                        } catch(Exception e) {
                            friend.ratingCount = "";
                        }
                        try { if (dataArray.optJSONArray(i).optString(2) != null) {
                            friend.profilePic = dataArray.optJSONArray(i).optString(2);
                        } else {
                            friend.profilePic = "";
                        }
                        } catch(Exception e) {
                            friend.profilePic = "";
                        }
                        try {
                        if (dataArray.optJSONArray(i).optString(4) != null) {
                            friend.details = dataArray.optJSONArray(i).optString(4);
                        } else {
                            friend.details = "";
                        }
                        } catch(Exception e) {
                            friend.details = "";
                        }
                        try {
                        if (dataArray.optJSONArray(i).optString(6) != null) {
                            friend.relation = dataArray.optJSONArray(i).optString(6);
                        } else {
                            friend.relation = "";
                        }
                        } catch(Exception e) {
                            friend.relation = "";
                        }
                        friend.name = name;
                        friend.number = contactNumber;

                    }
                    friends.add(friend);

                }

            }
            // On the last page the footer is hidden, since the scroll listener will not request
            // more.
            if (pageNo == totalPages) {
                footerLayout.setVisibility(View.GONE);
            }

            try {
                // The adapter is created once, around the shared friends list; later pages only
                // notify it of the change.
                if (listView.getAdapter() == null) {
                    adapter = new FriendAdapter(activity, friends);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e1) {
            }

            // Clearing isLoading lets the scroll listener request the next page; the full-screen
            // spinner is hidden in case this was page 1.
            isLoading = false;
            loadingProgress.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Drops the list and adapter references when the fragment is destroyed.
            friends = null;
            adapter = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Caches a row's child views in the row's tag so a recycled row skips repeated findViewById
     * calls.
     */
    private static class ViewHolder {
        private TextView nameView;
        private TextView ratingLabel;
        private TextView ratingCountView;
        private TextView ratingBadge;

        private ImageViewRounded photoView;

        private RelativeLayout container;
        private LinearLayout infoLayout;
    }

    /**
     * Wraps the fragment's friends list; getView reads rows from that field directly, and since it
     * is the same list the indexes match the adapter's count.
     */
    public class FriendAdapter extends ArrayAdapter<ArrayList> {

        public FriendAdapter(Context context, ArrayList list) {
            super(context, R.layout.frienditem_new, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = FriendsByNameFragment.this.inflater;

            final FriendsByRatingModel friend = friends.get(position);
            final ViewHolder holder;
            // A new row is inflated only when the ListView has no recycled view to offer;
            // otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frienditem_new, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.text_friend_name);
                holder.ratingCountView = (TextView) convertView.findViewById(R.id.text_rating_count);
                holder.ratingLabel = (TextView) convertView.findViewById(R.id.text_rating_label);

                holder.ratingBadge = (TextView) convertView.findViewById(R.id.text_rating_badge);

                holder.photoView = (ImageViewRounded)
                        convertView.findViewById(R.id.img_friend_photo);

                holder.container = (RelativeLayout) convertView.findViewById(R.id.card_layout);
                holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.layout_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(friend.name);

            try {
                holder.photoView.setVisibility(View.VISIBLE);
                // A remote picture is requested only for a non-empty path that is neither "null"
                // nor the server's default picture. Otherwise, or when loading fails, one of four
                // built-in pictures is chosen by position % 4. For example, position 6 gives 6 % 4
                // = 2 and uses the third picture.
                if (friend.profilePic != null && !friend.profilePic.equalsIgnoreCase("null") && friend.profilePic.length() > 0 && !friend.profilePic.contains("defaultpic.jpg")) {
                    RequestCreator creator = Picasso.with(activity)
                            .load("http://images.zenlist.example/" + friend.profilePic);
                    creator.fit();
                    creator.centerCrop()
                            .into(holder.photoView, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    if (position % 4 == 0) {
                                        RequestCreator fallback = Picasso.with(activity).load(R.drawable.social_default_profile_pic_1);
                                        fallback.fit();
                                        fallback.centerCrop().into(holder.photoView, null);
                                    } else if (position % 4 == 1) {
                                        RequestCreator fallback = Picasso.with(activity).load(R.drawable.social_default_profile_pic_2);
                                        fallback.fit();
                                        fallback.centerCrop().into(holder.photoView, null);
                                    } else if (position % 4 == 2) {
                                        RequestCreator fallback = Picasso.with(activity).load(R.drawable.social_default_profile_pic_3);
                                        fallback.fit();
                                        fallback.centerCrop().into(holder.photoView, null);
                                    } else if (position % 4 == 3) {
                                        RequestCreator fallback = Picasso.with(activity).load(R.drawable.social_default_profile_pic_4);
                                        fallback.fit();
                                        fallback.centerCrop().into(holder.photoView, null);
                                    }
                                }
                            });
                } else {
                    if (position % 4 == 0) {
                        RequestCreator creator = Picasso.with(activity).load(R.drawable.social_default_profile_pic_1);
                        creator.fit();
                        creator.centerCrop().into(holder.photoView, null);
                    } else if (position % 4 == 1) {
                        RequestCreator creator = Picasso.with(activity).load(R.drawable.social_default_profile_pic_2);
                        creator.fit();
                        creator.centerCrop().into(holder.photoView, null);
                    } else if (position % 4 == 2) {
                        RequestCreator creator = Picasso.with(activity).load(R.drawable.social_default_profile_pic_3);
                        creator.fit();
                        creator.centerCrop().into(holder.photoView, null);
                    } else if (position % 4 == 3) {
                        RequestCreator creator = Picasso.with(activity).load(R.drawable.social_default_profile_pic_4);
                        creator.fit();
                        creator.centerCrop().into(holder.photoView, null);
                    }
                }


            } catch(Exception e) {
                e.printStackTrace();
            }

            // An empty, null or "0" count shows the greeting text, "1" uses the singular form, and
            // any other count such as "7" reads "Has Rated 7 businesses". The badge is hidden in
            // every case.
            if (friend.ratingCount == null || friend.ratingCount.equalsIgnoreCase("0") || friend.ratingCount.isEmpty()) {
                holder.ratingLabel.setText("Hey there!! I am using Zenlist");
                holder.ratingBadge.setVisibility(View.GONE);
            } else if (friend.ratingCount.equalsIgnoreCase("1")) {
                holder.ratingBadge.setVisibility(View.GONE);
                holder.ratingLabel.setText("Has Rated " + friend.ratingCount + " business");
            } else {
                holder.ratingLabel.setText("Has Rated " + friend.ratingCount + " businesses");
                holder.ratingBadge.setVisibility(View.GONE);
            }
            // One listener serves every row; it finds the clicked row's index from the view rather
            // than capturing the position.
            holder.container.setOnClickListener(itemClickListener);
            return convertView;
        }

        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The container's parent is the row view, and with no header views its list
                // position indexes the friends list directly.
                int position = listView.getPositionForView((View) v.getParent());
                FriendsByRatingModel friend = friends.get(position);
                String imageUrl = "http://images.zenlist.example/" + friend.profilePic;
                ConnectionDetector.getInstance();
                // Taps do nothing when offline or when the friend has no ratings.
                if (ConnectionDetector.isConnected() && friend.ratingCount != null && !friend.ratingCount.equalsIgnoreCase("0") && !friend.ratingCount.isEmpty()) {
                    // Only a "KNOWS" relation opens the friend's timeline, and only while the host
                    // activity is still present and not finishing.
                    if (friend.relation != null && friend.relation.equalsIgnoreCase("KNOWS")) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Intent detailsIntent = new Intent(getActivity(), FriendsTimeLinePage.class);
                            detailsIntent.putExtra("friend_contact_number", friend.number);
                            detailsIntent.putExtra("friend_contact_name", friend.name);
                            detailsIntent.putExtra("isHeaderEnabled", true);
                            startActivity(detailsIntent);
                        }
                    } else {

                        // A verified user only gets a privacy alert. An unverified user is offered
                        // verification: "Verify" opens RegisterPage for result with request code
                        // 1, passing the tapped position. The dialog is dismissed after "Verify"
                        // even when offline, and "Cancel" has no listener of its own.
                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanOrDefault(activity, "mobiVerified", false)) {
                            JdAlert alrt = new JdAlert();
                            String title = "Cannot view this user's ratings due to privacy settings.";
                            alrt.show(title, activity);
                        } else {

                            final int pos = position;
                            Dialogs.showTwoButtonDialog(activity, friend.name + "'s ratings are not visible to non verified user. Please verify.\n\n", "Cancel", "Verify", null, new View.OnClickListener() {
                                public void onClick(View view) {
                                    ConnectionDetector.getInstance();
                                    if (ConnectionDetector.isConnected()) {
                                        Intent i = new Intent(getActivity(), RegisterPage.class);
                                        i.putExtra("returnTo", "FriendList");
                                        i.putExtra("position", pos);
                                        startActivityForResult(i, 1);
                                    }
                                    Dialogs.dismissDialog();
                                }
                            });
                        }

                    }
                }
            }
        };
    }
}

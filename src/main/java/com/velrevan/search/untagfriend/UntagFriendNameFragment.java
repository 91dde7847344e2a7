/*
 * Shows a paged list of the user's tagged friends and lets the user untag one. onResume clears the
 * seven parallel per-friend lists. Depending on stored sync flags, it then either calls
 * loadFriends or starts CheckFriendsTaggingTask. loadFriends fetches a page of up to 30 entries
 * with Volley and appends each entry that has a usable name to every list at the same index, then
 * creates or refreshes FrienduntagAdapter. The scroll listener asks for the next page when the end
 * of the list shows and no load is running, and the footer switches between a loading view and a
 * retry view. Tapping a row asks for confirmation, and DeleteRelation removes that index from
 * every list once the server answers SUCCESS.
 */
package com.velrevan.search.untagfriend;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.util.LruCache;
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
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.tagfriend.CheckFriendsTaggingTask;
import com.velrevan.search.tagfriend.FriendsTaggedListener;
import com.velrevan.search.shopfront.util.ImageViewRounded;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements FriendsTaggedListener so that it can be handed to CheckFriendsTaggingTask in
 * onResume; its callback, onTaggingFinished, has an empty body here.
 */
public class UntagFriendNameFragment extends Fragment implements FriendsTaggedListener {
    private RequestQueue requestQueue;
    private ListView listView;
    private RetryPolicy retryPolicy;
    private JSONObject responseJson;
    /**
     * Gate for scroll-driven paging: it is set true before each request and false only after a
     * page has been shown, so onScroll cannot start a second request while one is pending. The
     * error paths leave it true.
     */
    boolean isLoading = true;
    ArrayAdapter adapter;
    private TextView retryText;
    private RelativeLayout errorLayout;
    private RelativeLayout loadingLayout;
    private Runnable hideLoadingRunnable;
    private Handler handler;
    /**
     * One-based page number sent as pgNo. onCreateView and onResume reset it to 1, and only
     * onScroll increments it, just before it requests the next page.
     */
    private int pageNo;
    private LayoutInflater inflater;
    private View footerView;
    private ProgressBar footerProgress;
    private ProgressBar progressBar;
    private Integer offset = 0;
    private Boolean firstLoad = true;
    private JSONParser jsonParser;
    LruCache<String, Bitmap> imageCache = null;
    /**
     * Page count derived from the total in each response. It stays 0 until the first reply
     * arrives, so the pageNo < totalPages test in onScroll fails and no paging starts before then.
     */
    private int totalPages;

    /**
     * These seven lists are parallel: index i in each of them describes the same friend. Every add
     * and every remove must touch all seven, or rows will show another friend's phone, image or
     * rating.
     */
    ArrayList<String> userIds = new ArrayList<>();
    ArrayList<String> phoneNumbers = new ArrayList<>();
    ArrayList<String> tagIds = new ArrayList<>();
    ArrayList<String> tagTypes = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> ratingCounts = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();
    private JSONArray friendsData;
    private JSONObject cachedResponse = null;
    /**
     * Set by the adapter constructor to the list it displays, which is names, and checked for
     * emptiness after a delete.
     */
    ArrayList friends;

    Context context;


    @Override
    public View onCreateView(LayoutInflater inflaterObj, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the footer and every row that getView inflates both use it.
        inflater = inflaterObj;
        context = getActivity();
        View v = inflaterObj.inflate(R.layout.fragment_suggest_friends, container, false);
        listView = (ListView) v.findViewById(R.id.listview);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // 40 second timeout with one retry; the backoff multiplier of 1.0 keeps the retry at the
        // same 40 seconds.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        requestQueue = VectorApp.getInstance().getRequestQueue();
        jsonParser = new JSONParser(context);

        // The footer holds both the loading spinner and the retry view. It is added here, before
        // loadFriends sets any adapter.
        footerView = this.inflater.inflate(R.layout.footer, null);
        listView.addFooterView(footerView);

        footerProgress = (ProgressBar) footerView.findViewById(R.id.footerProgress);
        loadingLayout = (RelativeLayout) footerView.findViewById(R.id.relLoading);
        errorLayout = (RelativeLayout) footerView.findViewById(R.id.relError);
        retryText = (TextView) footerView.findViewById(R.id.retryText);

        handler = new Handler();
        pageNo = 1;
        isLoading = true;
        // The list stays hidden behind the full-screen progressBar until the first page arrives.
        // The success and error paths of loadFriends reveal it.
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
        }
        // Used when there is no connection: after a 2 second delay it swaps the footer spinner for
        // the error view, so the retry text becomes tappable.
        hideLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
                footerProgress.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        };
        // Retry brings back the loading footer if it is hidden and calls loadFriends for the
        // current pageNo. Because onScroll has already incremented pageNo before a failed attempt,
        // retry asks again for that same page.
        retryText.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             try {
                                                 if (loadingLayout.getVisibility() == View.GONE) {
                                                     errorLayout.setVisibility(View.GONE);
                                                     loadingLayout.setVisibility(View.VISIBLE);
                                                     footerProgress.setVisibility(View.VISIBLE);
                                                 }
                                                 loadFriends();
                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                             }
                                         }
                                     }

        );


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // While the error view is showing, scrolling does nothing; only the retry text can
                // restart loading.
                if (errorLayout.getVisibility() == View.GONE) {
                    if (pageNo < totalPages) {
                        // The loading footer is shown whenever more pages remain, even before the
                        // user reaches the end of the list.
                        if (loadingLayout.getVisibility() == View.GONE) {
                            loadingLayout.setVisibility(View.VISIBLE);
                            footerProgress.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                        }
                        // Load the next page once the end of the list is reached
                        if (((firstVisibleItem + visibleItemCount) == totalItemCount) && isLoading != true) {
                            // Example: a total of 75 gives totalPages 3. Reaching the end on page
                            // 1 sets pageNo to 2 and requests it. Once page 3 is loaded, pageNo is
                            // no longer below totalPages and paging stops.
                            pageNo = pageNo + 1;
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                isLoading = true;
                                loadFriends();
                            } else {
                                // isLoading stays true while offline, so further scroll events
                                // cannot push pageNo forward again. The error footer appears after
                                // 2 seconds, and retry is the way back.
                                isLoading = true;
                                handler.postDelayed(hideLoadingRunnable, 2000);
                            }
                        }
                    }
                }
            }
        });

        return v;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts each new fragment instance with empty row lists.
        userIds.clear();
        phoneNumbers.clear();
        tagIds.clear();
        tagTypes.clear();
        names.clear();
        ratingCounts.clear();
        imageUrls.clear();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Every resume reloads from page 1 into emptied lists, so coming back to the fragment
            // replaces the rows instead of appending duplicates. The notify call makes an existing
            // adapter drop its old rows at once.
            pageNo = 1;
            userIds.clear();
            phoneNumbers.clear();
            tagIds.clear();
            tagTypes.clear();
            names.clear();
            ratingCounts.clear();
            imageUrls.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Without the mobiVerified key, the udidfirstSyncDone flag decides; with it,
            // mobifirstSyncDone decides. A finished sync loads friends directly, otherwise
            // checkIfTagged runs with this fragment as listener, and onResume itself does not call
            // loadFriends on that branch.
            if (!Prefs.hasKey(context, "mobiVerified")) {
                // Needs both the key to exist and its stored value to be true; a missing key
                // counts as not synced.
                if (Prefs.hasKey(context, "udidfirstSyncDone") && Prefs.getBooleanOrDefault(context, "udidfirstSyncDone", false)) {
                    isLoading = true;
                    loadFriends();
                } else {
                    isLoading = true;
                    new CheckFriendsTaggingTask(getActivity(), this).checkIfTagged();
                }
            } else {
                if (!Prefs.getBooleanOrDefault(context, "mobifirstSyncDone", false)) {
                    isLoading = true;
                    new CheckFriendsTaggingTask(getActivity(), this).checkIfTagged();
                } else {
                    isLoading = true;
                    loadFriends();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    final public void loadFriends() {
        // The page size is max=30, which must match the divisor used for totalPages below. The
        // mobile number and Udid are read decrypted from Prefs.
        String url = "http://g.localfinder.example/php/pen/" + getResources().getString(R.string.friendlist) + "?mobile=" + Prefs.getDecryptedString(context, "UserMobile").toString()

                + "&isdcode=" + LocalList.isdCode + "&udid=" + (Prefs.getDecryptedString(context, "Udid").toString()) + "&mobtyp=2&source=2&wap=1&smode=name&pgNo=" + pageNo + "&max=30";
        ConnectionDetector.getInstance();
        // Offline, no request is sent; hideLoadingRunnable shows the error footer after 2 seconds.
        if (ConnectionDetector.isConnected()) {
            try {
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(final JSONObject response) {
                                JSONObject sbaResponse;
                                try {
                                    sbaResponse = new JSONObject(response.toString());

                                    friendsData = sbaResponse.getJSONArray("data");
                                    // 30 friends are requested per page
                                    float pages = Float.parseFloat(sbaResponse.getString("total")) / Float.parseFloat("30");
                                    // Example: a total of "61" gives 61 / 30 = 2.03, which rounds
                                    // up to 3 pages. A total that is not a number throws and lands
                                    // in the outer catch, leaving isLoading true and the spinner
                                    // on screen.
                                    totalPages = (int) Math.ceil(pages);
                                    for (int i = 0; i < friendsData.length(); i++) {
                                        // Each entry is an array read by position: 0 name, 1
                                        // mobile, 2 image URL, 3 user id, 4 tag id, 5 rating
                                        // count, and 6 a value stored in tagTypes. getString
                                        // throws on a missing index, and the outer catch then
                                        // drops the rest of the page; optString at 2 yields an
                                        // empty string instead.
                                        JSONArray secArr = friendsData.getJSONArray(i);
                                        String mobileNumber = "";
                                        String name = "";
                                        String userId = "";
                                        String tagId = "";
                                        String ratingCount = "";
                                        String imageUrl = "";
                                        String profileUrl = "";
                                        if (secArr.getString(5) != null) {
                                            ratingCount = secArr.getString(5);
                                        }
                                        if (secArr.getString(0) != null) {
                                            name = secArr.getString(0);
                                        }
                                        if (secArr.getString(3) != null) {
                                            userId = secArr.getString(3);
                                        }
                                        if (secArr.getString(1) != null) {
                                            mobileNumber = secArr.getString(1);

                                            try {
                                                // When the USA preference is true and the number
                                                // contains the ISD code followed by a dash, that
                                                // prefix is removed. For example, with code "1",
                                                // "1-5550100" becomes "5550100".
                                                if (Prefs.getBooleanValue(context, "USA") && secArr.getString(1).contains(LocalList.isdCode + "-")) {
                                                    mobileNumber = secArr.getString(1).replace(LocalList.isdCode + "-", "").trim();

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (secArr.getString(4) != null) {
                                            tagId = secArr.getString(4);
                                        }
                                        if (secArr.getString(6) != null) {
                                            profileUrl = secArr.getString(6);
                                        }
                                        if (secArr.optString(2) != null) {
                                            imageUrl = secArr.optString(2);
                                        }
                                        LocalList.logError("Friends Credentails", userId + " -- " + ratingCount);

                                        // A stored name for the same number replaces the name from the server
                                        String jdName = name;
                                        try {
                                            if (Prefs.hasKey(context, "jdNames")) {
                                                // jdNames and jdNumbers are comma-separated lists
                                                // matched by index, and the first number that equals
                                                // mobileNumber, ignoring case, supplies the name.
                                                // Example: names "A,B" and numbers "111,222" with
                                                // mobile 222 give "B". The length check skips names
                                                // that have no number at that index.
                                                String jdNamesArr[] = Prefs.getDecryptedString(context, "jdNames").split(",");
                                                String jdNumbersArr[] = Prefs.getDecryptedString(context, "jdNumbers").split(",");
                                                for (int j = 0; j < jdNamesArr.length; j++) {
                                                    if (jdNumbersArr.length > j && mobileNumber != null && jdNumbersArr[j].equalsIgnoreCase(mobileNumber)) {
                                                        jdName = jdNamesArr[j];
                                                        break;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            // Entries whose resolved name is null, the text "null"
                                            // or empty are skipped in all seven lists. As a
                                            // result, list indices do not match the positions in
                                            // the server's data array.
                                            if (jdName != null && !jdName.equalsIgnoreCase("null") && jdName.length() > 0) {
                                                userIds.add(userId);
                                                phoneNumbers.add(mobileNumber);
                                                tagIds.add(tagId);
                                                tagTypes.add(profileUrl);
                                                names.add(jdName);
                                                ratingCounts.add(ratingCount);
                                                imageUrls.add(imageUrl);

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // On the last page the loading footer is hidden, and the
                                    // pageNo < totalPages test in onScroll keeps it hidden
                                    // afterwards.
                                    if (pageNo == totalPages) {
                                        loadingLayout.setVisibility(View.GONE);
                                    }
                                    try {
                                        // The first successful page builds the adapter over names.
                                        // Later pages only notify, because the adapter holds the
                                        // same names list that has just been appended to.
                                        if (listView.getAdapter() == null) {
                                            adapter = new FrienduntagAdapter(context, names);
                                            listView.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // Clearing isLoading re-enables scroll paging, and the
                                        // list now replaces the full-screen progress bar.
                                        isLoading = false;
                                        progressBar.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Acts only while the loading footer is visible: it swaps in the error
                        // view so retry is offered and reveals the list. isLoading is not cleared,
                        // so scrolling makes no new request until a retry succeeds.
                        if (loadingLayout.getVisibility() == View.VISIBLE) {
                            loadingLayout.setVisibility(View.GONE);
                            footerProgress.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                ) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // The Authorization header is sent only when the app_auth_node preference
                        // holds a non-empty value.
                        Map<String, String> headers = new HashMap<>();
                        String uploadImageStr = Prefs.getStringOrDefault(context, "app_auth_node", "");
                        if (uploadImageStr != null && !uploadImageStr.isEmpty()) {
                            headers.put("Authorization", uploadImageStr);
                        }
                        return headers;
                    }
                };


                // Applies the shared 40 second, one-retry policy before the request is queued on
                // the app-wide Volley queue.
                jsonObjectRequest.setRetryPolicy(retryPolicy);

                requestQueue.add(jsonObjectRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {


            handler.postDelayed(hideLoadingRunnable, 2000);
        }

    }

    @Override
    public void onTaggingFinished() {

    }

    /**
     * Reads imageCache, which the adapter constructor creates; a cache miss returns null.
     */
    public Bitmap getCachedBitmap(String key) {
        return this.imageCache.get(key);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the row lists, the last response and the adapter when the fragment is
        // destroyed.
        super.onDestroy();
        try {
            userIds = null;
            phoneNumbers = null;
            tagIds = null;
            tagTypes = null;
            names = null;
            ratingCounts = null;
            imageUrls = null;
            responseJson = null;
            adapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The item count comes from the names list passed in, while getView reads the other six lists
     * at the same position. Those lists must therefore be at least as long as names.
     */
    public class FrienduntagAdapter extends ArrayAdapter<ArrayList> {
        public FrienduntagAdapter(Context context, ArrayList resource) {
            super(context, R.layout.listrow_friend_untag, resource);
            // The avatar cache gets one eighth of the maximum heap, measured in kilobytes. For
            // example, a 256 MB heap is 262144 KB, which gives a 32768 KB cache; sizeOf reports
            // each bitmap in kilobytes to match.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;

            imageCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // The cache size will be measured in kilobytes rather than
                    // number of items.
                    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
                }
            };
            // Exposes the displayed list to the fragment as friends, so the delete path can tell
            // when no rows remain.
            UntagFriendNameFragment.this.friends = resource;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder mViewHolder;
            LayoutInflater inflater = UntagFriendNameFragment.this.inflater;

            // A new row inflates its layout once and caches its child views in a ViewHolder stored
            // as the tag; recycled rows reuse the holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listrow_friend_untag, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.nameText = (TextView) convertView.findViewById(R.id.nameTV);
                mViewHolder.ratingText = (TextView) convertView.findViewById(R.id.timeTv);
                mViewHolder.untagButton = (TextView) convertView.findViewById(R.id.untagBtn);
                mViewHolder.initialsText = (TextView) convertView.findViewById(R.id.initialsText);
                mViewHolder.avatarImage = (ImageViewRounded) convertView.findViewById(R.id.ava_image);
                mViewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.main_layout);
                mViewHolder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.halfgrayLyt);
                convertView.setTag(mViewHolder);

            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                // Even and odd rows get alternating backgrounds. The initials badge cycles through
                // four drawables by position mod 4; for example, position 6 gives 6 % 4 = 2 and
                // uses rounded_profile3.
                if (position % 2 == 0) {
                    mViewHolder.backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_touch_effect));
                } else {
                    mViewHolder.backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_touch_effect1));
                }
                if (position % 4 == 0) {
                    mViewHolder.initialsText.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile1));

                } else if (position % 4 == 1) {
                    mViewHolder.initialsText.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile2));

                } else if (position % 4 == 2) {
                    mViewHolder.initialsText.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile3));

                } else if (position % 4 == 3) {
                    mViewHolder.initialsText.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile4));

                }
                mViewHolder.nameText.setText(names.get(position).toString());
                try {
                    // Initials are shown instead of a photo when the image URL is null, the text
                    // "null", empty, or contains defaultpic.jpg.
                    if (imageUrls.get(position) == null || imageUrls.get(position).toString().equalsIgnoreCase("null") || imageUrls.get(position).toString().length() <= 0 || imageUrls.get(position).contains("defaultpic.jpg")) {
                        mViewHolder.initialsText.setVisibility(View.VISIBLE);
                        mViewHolder.avatarImage.setVisibility(View.GONE);
                        String nameText = "";
                        // Initials are the first letters of the first two words, so "Blue Sky"
                        // becomes "BS". A one-word name takes its first two characters, so "Rover"
                        // becomes "Ro". Any exception here is caught and skips the rest of the
                        // image handling for that row.
                        String[] nameStrArr = HotKeysUtil.splitWords(names.get(position).toString());
                        if (nameStrArr.length > 1) {
                            nameText = nameStrArr[0].substring(0, 1) + nameStrArr[1].substring(0, 1);
                        } else {
                            nameText = nameStrArr[0].substring(0, 2);
                        }
                        mViewHolder.initialsText.setText(nameText);
                    } else {
                        mViewHolder.initialsText.setVisibility(View.GONE);
                        mViewHolder.avatarImage.setVisibility(View.VISIBLE);

                        String imgStrKey = "";
                        // The cache key is the image URL with a .png or .jpg extension removed.
                        // The same key is also set as the avatar view's tag.
                        if (imageUrls.get(position).contains(".png")) {
                            imgStrKey = imageUrls.get(position).replaceAll(".png", "");
                        } else if (imageUrls.get(position).contains(".jpg")) {
                            imgStrKey = imageUrls.get(position).replaceAll(".jpg", "");
                        }
                        mViewHolder.avatarImage.setTag(imgStrKey);
                        Bitmap cachedBitmap = getCachedBitmap(imgStrKey);
                        if (cachedBitmap == null) {
                            URL urlObj = null;
                            if (imageUrls.get(position).toString().trim().startsWith("http://")) {
                                urlObj = new URL(imageUrls.get(position).toString());
                            } else {
                                urlObj = new URL("http://images.photostore.example/" + imageUrls.get(position).toString());
                            }
                            UntagFriendRatingFragment.loadProfileImage(urlObj, imgStrKey, mViewHolder.avatarImage, imageCache);
                        } else {
                            mViewHolder.avatarImage.setImageBitmap(cachedBitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mViewHolder.untagButton.setText("Untag");
                mViewHolder.untagButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

                // A null, "0" or empty rating count shows the default greeting. A count of exactly
                // "1" uses the singular wording, and any other value uses the plural.
                if (ratingCounts.get(position) == null || ratingCounts.get(position).toString().equalsIgnoreCase("0") || ratingCounts.get(position).toString().isEmpty()) {

                    mViewHolder.ratingText.setText("Hey there!! I am using LF");
                } else {
                    if (ratingCounts.get(position).toString().equalsIgnoreCase("1")) {
                        mViewHolder.ratingText.setText("Has Rated " + ratingCounts.get(position).toString() + " Business");

                    } else {
                        mViewHolder.ratingText.setText("Has Rated " + ratingCounts.get(position).toString() + " businesses");
                    }
                }
                // Every row shares one listener; it works out the row from the clicked view rather
                // than from a captured position.
                mViewHolder.itemLayout.setOnClickListener(untagClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Untag onClick Event
         */
        private View.OnClickListener untagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The clicked view is the item layout, so its parent is looked up to find the list
                // position. That position indexes the parallel lists directly, because the list
                // has no header views.
                final int position = listView.getPositionForView((View) v.getParent());

                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    // Name and phone are read before the dialog opens, so the dialog text and the
                    // request use the row that was tapped.
                    final String name = names.get(position).toString();
                    final Context context = UntagFriendNameFragment.this.context;
                    final String phono = phoneNumbers.get(position).toString();
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.myDialog);
                        builder.setTitle("Localfinder");
                        builder.setMessage("Are you sure you want to untag " + name + " ?");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    // The connection is checked again when OK is pressed. The
                                    // position travels as a string and is parsed back in
                                    // requestRelationDelete.
                                    DeleteRelation dr = new DeleteRelation();

                                    dr.requestRelationDelete(phono, String.valueOf(position));
                                }
                                dialog.cancel();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * Holds a row's child views so that recycled rows skip repeated findViewById lookups.
     */
    private static class ViewHolder {

        private ImageViewRounded avatarImage;

        private TextView nameText;

        private TextView ratingText;

        private TextView untagButton;

        private TextView initialsText;

        private RelativeLayout itemLayout;
        private LinearLayout backgroundLayout;

    }

    /**
     * Index of the row being removed. requestRelationDelete sets it and the response callback
     * reads it, so it belongs to the most recent delete request.
     */
    int deletePosition;

    public class DeleteRelation {
        /**
         * Takes params[0] as the friend's phone, sent as tid, and params[1] as the row index. It
         * reads UserMobile and Udid with getStringOrDefault rather than the decrypted getter that
         * loadFriends uses, and it always returns null.
         */
        protected final String requestRelationDelete(String... params) {
            try {
                deletePosition = Integer.parseInt(params[1]);
                String Uri = "http://g.localfinder.example/php/pen/" + "DeleteRelation.php?"
                        + "fid=" + Prefs.getStringOrDefault(context, "UserMobile", "")
                        + "&tid=" + params[0] + "&udid=" + Prefs.getStringOrDefault(context, "Udid", "")
                        + "&mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&mobtyp="
                        + "2" + "&isdcode=" + LocalList.isdCode + "&wap=1&source=2";
                LocalList.logError("deleteUri", Uri);
                RequestQueue requestQueue = VectorApp.getInstance().getRequestQueue();
                RetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Uri, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONObject respJSONObject = null;
                            respJSONObject = response;

                            try {
                                // Rows are removed only when the message equals SUCCESS, ignoring
                                // case. Any other non-empty message does nothing, while an empty
                                // response or a missing message shows the connection toast.
                                if (respJSONObject instanceof JSONObject && respJSONObject != null && respJSONObject.length() > 0 && respJSONObject.has("message")) {
                                    if (respJSONObject.optString("message") != null && respJSONObject.optString("message").trim().length() > 0 && respJSONObject.optString("message").equalsIgnoreCase("SUCCESS")) {

                                        isLoading = true;
                                        // The same index is removed from all seven lists, in the
                                        // same order, so the parallel rows stay aligned before the
                                        // adapter refreshes.
                                        userIds.remove(deletePosition);
                                        phoneNumbers.remove(deletePosition);
                                        tagIds.remove(deletePosition);
                                        tagTypes.remove(deletePosition);
                                        names.remove(deletePosition);
                                        ratingCounts.remove(deletePosition);
                                        imageUrls.remove(deletePosition);
                                        adapter.notifyDataSetChanged();
                                        // friends is the names list the adapter shows, so removing
                                        // the last row empties it. The user is then told to tag
                                        // friends first, and the host activity is finished.
                                        if (friends.size() <= 0) {
                                            LocalList.showToast(context, "You have not tagged your friends yet. Please tag your friends first.");
                                            getActivity().finish();
                                        }
                                        isLoading = false;
                                    }
                                } else {
                                    try {
                                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {

                                // A failure while parsing or updating the rows is reported to the
                                // user with the same connection message.
                                try {
                                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                } catch (Exception e1) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server errors show a toast and leave the list unchanged.
                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<>();
                            String uploadImageStr = Prefs.getStringOrDefault(context, "app_auth_node", "");
                            if (uploadImageStr != null && !uploadImageStr.isEmpty()) {
                                headers.put("Authorization", uploadImageStr);
                            }
                            return headers;
                        }
                    };
                    jsonObjectRequest.setRetryPolicy(retryPolicy);
                    requestQueue.add(jsonObjectRequest);
                } else {
                    // Offline, no delete request is sent and the user only sees the toast.
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The method always returns null; the outcome is reported only through the response
            // callbacks.
            return null;
        }
    }
}

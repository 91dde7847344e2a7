/*
 * Shows a paged list of the user's tagged friends, fetched from the server as JSON, with each
 * friend's name, rating count and avatar, and lets the user untag a friend after confirming. Every
 * onResume clears state and calls loadFriends for page 1. Each response appends one entry per
 * accepted row to seven parallel lists, so an index means the same friend in all of them, and the
 * adapter reads those lists by position. The scroll listener requests the next page when the
 * footer comes into view, and the footer switches between a loading state and a retry state.
 * Avatars download on background threads into an LruCache, and a confirmed untag removes that
 * friend's index from every list.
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
import android.util.Log;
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
import com.velrevan.search.shopfront.util.ImageViewRounded;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds its state in fields shared between the Volley callbacks, the scroll listener and the
 * adapter, and all of these run on the main thread. The exception is the avatar download in
 * loadProfileImage, which hands its result back to the main thread through View.post.
 */
public class UntagFriendRatingFragment extends Fragment {
    /**
     * The adapter constructor points this at the list it was given, which is names, so after an
     * untag its size is the number of friends left.
     */
    ArrayList listItems;
    ArrayAdapter arrayAdapter;
    private ListView listView;
    Context context;
    /**
     * Index of the row being untagged, written just before the delete request is queued and read
     * in that request's success callback to pick which entry to remove.
     */
    int position;
    /**
     * The seven lists are parallel: a row from the server is added to all of them or to none, and
     * an untag removes the same index from all of them, so index i is one friend everywhere.
     */
    ArrayList<String> ids = new ArrayList<String>();
    ArrayList<String> numbers = new ArrayList<String>();
    ArrayList<String> categories = new ArrayList<String>();
    ArrayList<String> cities = new ArrayList<String>();
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> reviews_list = new ArrayList<String>();
    ArrayList<String> imageList = new ArrayList<String>();
    private RequestQueue rq;
    private JSONObject jsonObject;
    private JSONParser jp;
    private JSONArray dataArray;
    /**
     * pageNo starts at 1 and is sent as pgNo; total_pages is the server's total divided by the
     * page size of 30, rounded up, and paging stops once pageNo reaches it.
     */
    private int pageNo = 1, total_pages;
    private Integer totalResults = 0;
    private Handler handler;
    private LayoutInflater layoutInflater;
    private RelativeLayout error_Layout, loading_Layout;
    private TextView retry_text;
    private View footerView;
    private Runnable runnable;
    /**
     * Stays false until onResume, so the scroll listener cannot fetch more pages before the first
     * resume.
     */
    private boolean canPullToRefresh = false;
    private ProgressBar footer_progressbar, progressbar;
    /**
     * True while a page request is in flight or paging is blocked; the scroll listener requests a
     * new page only when it is false, and only a successful page response sets it back to false.
     */
    boolean isLoading = true;
    private RetryPolicy mRetryPolicy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.activity_frienduntag_view, container, false);



        listView = (ListView) view.findViewById(R.id.list);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

        layoutInflater = inflater;
        context = getActivity();
        rq = VectorApp.getInstance().getRequestQueue();
        jp = new JSONParser(context);
        canPullToRefresh = false;
        pageNo = 1;
        // 40 000 ms initial timeout, one retry, and a backoff multiplier of 1, so the retry also
        // waits 40 s.
        mRetryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
        isLoading = true;

        // onCreate runs before onCreateView and sets handler to null, so this assignment is the
        // one the delayed runnables use.
        handler = new Handler();
        // The footer is added before any adapter is set, because older Android versions reject
        // addFooterView once an adapter is attached.
        footerView = layoutInflater.inflate(R.layout.listview_footerview,
                null);
        listView.addFooterView(footerView);
        footer_progressbar = (ProgressBar) footerView.findViewById(R.id.footer_progressbar);
        loading_Layout = (RelativeLayout) footerView.findViewById(R.id.loading_layout);
        error_Layout = (RelativeLayout) footerView.findViewById(R.id.error_layout);
        retry_text = (TextView) footerView.findViewById(R.id.retry_text);


        // Each new view starts with the footer showing the spinner, since the first page is always
        // loading at this point.
        if (loading_Layout.getVisibility() == RelativeLayout.GONE) {
            loading_Layout.setVisibility(View.VISIBLE);
            footer_progressbar.setVisibility(View.VISIBLE);
        }
        // Switches the footer to the retry state; it is posted with a 2 s delay whenever a load is
        // skipped for lack of a connection.
        runnable = new Runnable() {

            @Override
            public void run() {
                loading_Layout.setVisibility(View.GONE);
                footer_progressbar.setVisibility(View.GONE);
                error_Layout.setVisibility(View.VISIBLE);

            }
        };
        // Retry puts the footer back into the loading state and reloads the current pageNo, so the
        // page that failed, or was skipped while offline, is requested again.
        retry_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    if (loading_Layout.getVisibility() == View.GONE) {
                        error_Layout.setVisibility(View.GONE);
                        loading_Layout.setVisibility(View.VISIBLE);
                        footer_progressbar.setVisibility(View.VISIBLE);
                    }

                    loadFriends();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Called on every scroll step. The guards let a request through only once per page:
            // isLoading is raised before loadFriends and lowered only when the page has arrived.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {


                // While the retry message is showing, scrolling does nothing; only a tap on retry
                // can resume paging.
                if (error_Layout.getVisibility() == View.GONE) {
                    // Example: a total of 75 gives total_pages 3, so pages 2 and 3 can still be
                    // requested after page 1, and nothing more once pageNo is 3.
                    if (pageNo < total_pages) {
                        if (loading_Layout.getVisibility() == View.GONE) {
                            loading_Layout.setVisibility(View.VISIBLE);
                            footer_progressbar.setVisibility(View.VISIBLE);
                            error_Layout.setVisibility(View.GONE);
                        }

                        // totalItemCount includes the footer row, so this holds only when the
                        // footer itself has scrolled into view.
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            if ((isLoading == false)
                                    && (canPullToRefresh == true)) {
                                // The page number moves forward before the connection check, so
                                // when offline the skipped page is the one that retry will request
                                // later.
                                pageNo++;
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    isLoading = true;
                                    loadFriends();
                                } else {
                                    // isLoading stays true, so further scrolling requests nothing
                                    // until retry loads the page successfully.
                                    isLoading = true;
                                    handler.postDelayed(runnable, 2000);
                                }
                            }
                        }
                    }
                }

            }
        });


        return view;
    }


    /**
     * Empties the lists and drops the adapter and handler before any view exists; onCreateView
     * then creates a new handler and the first page loads from onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ids.clear();
            numbers.clear();
            categories.clear();
            cities.clear();
            names.clear();
            reviews_list.clear();
            imageList.clear();
            jsonObject = null;
            arrayAdapter = null;
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every resume reloads from page 1, so returning to the screen shows fresh data rather than
     * adding to the old pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            canPullToRefresh = true;
            isLoading = true;
            pageNo = 1;
            ids.clear();
            numbers.clear();
            categories.clear();
            cities.clear();
            names.clear();
            reviews_list.clear();
            imageList.clear();
            // The lists were just emptied, so an existing adapter is told at once, and the list
            // never reads indexes that are gone.
            if (arrayAdapter != null) {
                arrayAdapter.notifyDataSetChanged();
            }
            loadFriends();

        } catch (Exception e) {
        }
    }

    public class DeleteRelation {

    }

    /**
     * Builds the request for the current pageNo and queues it on the shared Volley queue. For page
     * 1 the whole list is hidden behind the central progress bar, and later pages show only the
     * footer spinner.
     */
    public final void loadFriends() {
        if (pageNo == 1) {
            listView.setVisibility(ListView.GONE);
            progressbar.setVisibility(View.VISIBLE);
        }

        // The max=30 page size must match the divisor used for total_pages in the response
        // handler. Mobile number and device id are read decrypted from Prefs on every call.
        final String friendListUri = "https://g.finder.example/php/pen/" + getResources().getString(R.string.friendlist) + "?mobile="
                + Prefs.getDecryptedString(context, "UserMobile").toString() + "&isdcode=" + LocalList.isdCode
                + "&udid=" + Prefs.getDecryptedString(context, "Udid").toString() + "&mobtyp=2&source=2&wap=1&smode=rating&pgNo=" + pageNo + "&max=30";


        ConnectionDetector.getInstance();
        // When offline no request is made; the footer changes to the retry state after 2 s.
        if (ConnectionDetector.isConnected()) {
            try {
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                        friendListUri,
                        new Response.Listener<JSONObject>() {


                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    JSONObject jsonObject = new JSONObject(response.toString());

                                    dataArray = jsonObject.getJSONArray("data");

                                    // optInt gives 0 when "total" is missing, which makes
                                    // total_pages 0 and stops scroll paging.
                                    totalResults = jsonObject
                                            .optInt("total");
                                    // Example: a total of 61 gives 61 / 30 = 2.03, rounded up to 3
                                    // pages; a total of 60 gives exactly 2.
                                    float tp = Float.parseFloat(String
                                            .valueOf(totalResults))
                                            / Float.parseFloat("30");
                                    total_pages = (int) Math.ceil(tp);
                                    int i = 0;
                                    // Walks the "data" array one row at a time until the index
                                    // passes its length. Each row is itself an array whose
                                    // positions 0 to 6 are read into name, number, image path, id,
                                    // category, rating count and city.
                                    while (true) {
                                        try {

                                            if (i < dataArray
                                                    .length()) {
                                                JSONArray field = dataArray
                                                        .getJSONArray(i);

                                                String id = "", number = "", category = "", city = "", name = "", reviews_count = "", imgUrl = "";

                                                // getString throws when a position is absent. That
                                                // exception reaches the per-row catch, which ends
                                                // the whole callback.
                                                if (field.getString(
                                                        5) != null) {

                                                    reviews_count = field.getString(
                                                            5);

                                                }
                                                if (field.getString(0) != null) {
                                                    name = field.getString(0);
                                                }
                                                if (field.getString(3) != null) {
                                                    id = field.getString(3);
                                                }

                                                if (field.getString(1) != null) {
                                                    number = field.getString(1);

                                                    // With the "USA" preference set, the country-code
                                                    // prefix and its dash are removed. For example, with
                                                    // isdCode "1" the value "1-2345" becomes "2345".
                                                    try {
                                                        if (Prefs.getBooleanValue(context, "USA")) {
                                                            if (field.getString(1).contains(LocalList.isdCode + "-")) {
                                                                number = field.getString(1).replace(LocalList.isdCode + "-", "").trim();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                if (field.getString(4) != null) {
                                                    category = field.getString(4);
                                                }

                                                if (field.getString(6) != null) {
                                                    city = field.getString(6);
                                                }

                                                // optString returns an empty string, never null, for
                                                // a missing position, so this test always passes.
                                                if (field.optString(2) != null) {
                                                    imgUrl = field.optString(2);
                                                }

                                                // Prefer the locally saved name for a matching number
                                                try {
                                                    // A comma-separated list of saved names and a
                                                    // matching list of saved numbers are compared by
                                                    // index. The first saved number equal to this row's
                                                    // number, ignoring case, replaces the server name.
                                                    // For example, names "A,B" with numbers "111,222"
                                                    // and a row number of "222" give the name "B".
                                                    if (Prefs.hasKey(context, "jdNames")) {
                                                        ArrayList<String> namesList = new ArrayList<>();

                                                        String previousNames = Prefs.getStringOrDefault(context, "jdNames", "");
                                                        String[] listItemsN = previousNames.split(",");

                                                        String previousNumbers = Prefs.getStringOrDefault(context, "jdNumbers", "");
                                                        String[] listItemsNumbers = previousNumbers.split(",");

                                                        for (int j = 0; j < listItemsN.length; j++) {
                                                            String strName = listItemsN[j];

                                                            // The length check stops the loop from indexing past
                                                            // the numbers list when it is shorter than the names
                                                            // list.
                                                            if (listItemsNumbers.length > j && number != null &&
                                                                    listItemsNumbers[j].equalsIgnoreCase(number)) {
                                                                name = strName;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    // Rows without a usable name, including the literal
                                                    // text "null", go into none of the seven lists,
                                                    // which keeps them aligned.
                                                    if (name != null && !name.equalsIgnoreCase("null") && name.length() > 0) {
                                                        ids.add(id);
                                                        numbers.add(number);
                                                        categories.add(category);
                                                        cities.add(city);
                                                        names.add(name);
                                                        reviews_list.add(reviews_count);
                                                        imageList.add(imgUrl);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // The end of the array has been reached; on the last
                                                // page the footer's loading area is hidden, so no
                                                // spinner stays at the bottom of the list.
                                                if (pageNo == total_pages) {
                                                    loading_Layout.setVisibility(View.GONE);
                                                }
                                                break;
                                            }
                                            i++;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Any exception while reading a row ends onResponse
                                            // right here. Rows already added stay in the lists,
                                            // but the adapter is not notified and isLoading stays
                                            // true.
                                            return;
                                        }
                                    }
                                    try {
                                        // The adapter is created on the first response only. It
                                        // wraps the names list directly, so later pages only need
                                        // a notify to show the appended rows.
                                        if (listView.getAdapter() == null) {
                                            arrayAdapter = new FrienduntagAdapter(context, names);
                                            listView.setAdapter(arrayAdapter);
                                            arrayAdapter.notifyDataSetChanged();
                                        } else {
                                            arrayAdapter.notifyDataSetChanged();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Lowering isLoading lets the scroll listener fetch the next
                                    // page; the central progress bar that page 1 raised is
                                    // removed.
                                    isLoading = false;
                                    progressbar.setVisibility(View.GONE);
                                    listView.setVisibility(ListView.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The error only changes the UI while the loading footer is visible; it
                        // shows retry and reveals the list, hiding the central spinner.
                        if (loading_Layout.getVisibility() == View.VISIBLE) {
                            loading_Layout.setVisibility(View.GONE);
                            footer_progressbar.setVisibility(View.GONE);
                            error_Layout.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            listView.setVisibility(ListView.VISIBLE);
                        }
                    }
                }) {

                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // The Authorization header is sent only when the stored auth value is
                        // non-empty; otherwise no extra headers are sent.
                        Map<String, String> headers = new HashMap<>();
                        String uploadImageStr = Prefs.getStringOrDefault(context, "app_auth_node", "");
                        Log.d("Alex", "jsonObject uploadImageStr loaded");
                        if (uploadImageStr != null && !uploadImageStr.isEmpty()) {
                            headers.put("Authorization", uploadImageStr);
                        }
                        return headers;
                    }

                };
                // Uses the fragment's 40 s, single-retry policy created in onCreateView.
                jsObjRequest.setRetryPolicy(mRetryPolicy);
                rq.add(jsObjRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Created by the adapter constructor, so it stays null until the first page response builds
     * the adapter, and getCachedBitmap depends on that.
     */
    LruCache<String, Bitmap> bitmapCache = null;

    /**
     * Downloads a profile picture off the main thread, shows it on profileView while the view still
     * carries cacheKey as its tag, and caches it.
     */
    static void loadProfileImage(final URL imageUrl, final String cacheKey, final ImageViewRounded profileView,
                                 final LruCache<String, Bitmap> cache) {
        // Starts a new thread for each call. The stream is decoded on that thread, and the view
        // and cache are updated on the main thread through profileView.post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URLConnection ucon = null;
                InputStream is = null;
                try {
                    ucon = imageUrl.openConnection();
                    is = ucon.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // An undecodable stream leaves the view as it is and caches nothing.
                    if (bitmap == null) {
                        return;
                    }
                    profileView.post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled row may now carry another friend's key in its tag; the
                            // check keeps a late download from appearing on the wrong friend's
                            // row.
                            if (cacheKey.equals(profileView.getTag())) {
                                profileView.setImageBitmap(bitmap);
                            }
                            // If an earlier download for the same key is already cached, that copy
                            // is kept and this one is dropped.
                            if (cache.get(cacheKey) == null) {
                                cache.put(cacheKey, bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The stream is closed and HTTP connections are disconnected even when
                    // decoding fails.
                    if (ucon instanceof HttpURLConnection) {
                        ((HttpURLConnection) ucon).disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * The key is the image path with its extension removed, the same string getView uses as the
     * view tag.
     */
    public final Bitmap getCachedBitmap(String urlString) {
        Bitmap bitmap = bitmapCache.get(urlString);
        return bitmap;
    }

    /**
     * Backed by the names list, so the row count is names.size() and the other lists are read with
     * the same position.
     */
    public class FrienduntagAdapter extends ArrayAdapter<ArrayList> {


        public FrienduntagAdapter(Context context, ArrayList arrayList) {
            super(context, R.layout.frienduntagitem, arrayList);
            // Cache sized to an eighth of the heap, measured in kilobytes
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;

            bitmapCache = new LruCache<String, Bitmap>(cacheSize) {

                @Override
                protected int sizeOf(String k, Bitmap bitmap) {
                    // Size in kilobytes. For example, a 200×200 ARGB_8888 bitmap has 800 bytes per
                    // row, so 800 × 200 / 1024 = 156.
                    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
                }
            };
            listItems = arrayList;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            LayoutInflater inflater = layoutInflater;
            AccessoriesViewHolder accessoriesViewHolder;
            // A new row view is inflated once and its child views are kept in the holder stored as
            // its tag; recycled views reuse that holder.
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.frienduntagitem, parent, false);
                accessoriesViewHolder = new AccessoriesViewHolder();

                accessoriesViewHolder.nameTV = (TextView) convertView
                        .findViewById(R.id.name);

                accessoriesViewHolder.reviewsCountTV = (TextView) convertView
                        .findViewById(R.id.reviewcount);

                accessoriesViewHolder.untagTV = (TextView) convertView.findViewById(R.id.untag);

                accessoriesViewHolder.abc = (TextView) convertView.findViewById(R.id.abc);
                accessoriesViewHolder.profileIV = (ImageViewRounded) convertView.findViewById(R.id.profile);
                accessoriesViewHolder.parent_layout = (RelativeLayout) convertView.findViewById(R.id.parent_layout);
                accessoriesViewHolder.frienduntag_click = (LinearLayout) convertView.findViewById(R.id.frienduntag_click);


                convertView.setTag(accessoriesViewHolder);
            } else {

                accessoriesViewHolder = (AccessoriesViewHolder) convertView.getTag();
            }
            // Even and odd rows alternate between two touch-effect backgrounds.
            if (position % 2 == 0) {
                accessoriesViewHolder.frienduntag_click.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_touch_effect));

            } else {
                accessoriesViewHolder.frienduntag_click.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_touch_effect1));

            }
            accessoriesViewHolder.nameTV.setText(names.get(position).toString());

            // The initials badge cycles through four backgrounds by position, so rows 0, 4, 8
            // share one.
            if (position % 4 == 0) {
                accessoriesViewHolder.abc.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile1));
            } else if (position % 4 == 1) {
                accessoriesViewHolder.abc.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile2));
            } else if (position % 4 == 2) {
                accessoriesViewHolder.abc.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile3));
            } else if (position % 4 == 3) {
                accessoriesViewHolder.abc.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile4));
            }

            try {
                // A real photo is shown only when the path is present, not "null", not empty and
                // not the default picture; otherwise the initials badge is shown.
                if (imageList.get(position) != null && !imageList.get(position).toString().equalsIgnoreCase("null") && imageList.get(position).toString().length() > 0 && !imageList.get(position).contains("defaultpic.jpg")) {

                    accessoriesViewHolder.abc.setVisibility(View.GONE);
                    accessoriesViewHolder.profileIV.setVisibility(View.VISIBLE);
                    String convertedUrl = "";
                    // The cache key and tag are the image path with its .png or .jpg extension
                    // removed.
                    if (imageList.get(position).contains(".png"))
                        convertedUrl = imageList.get(position).replaceAll(".png", "");
                    else if (imageList.get(position).contains(".jpg"))
                        convertedUrl = imageList.get(position).replaceAll(".jpg", "");

                    // The tag is set before the download starts, so the background callback can
                    // tell whether this view still shows the same friend.
                    accessoriesViewHolder.profileIV.setTag(convertedUrl);
                    Bitmap cachedRes = getCachedBitmap(convertedUrl);

                    if (cachedRes == null) {

                        URL profileUrl;
                        if(imageList.get(position).toString().trim().startsWith("http://")){
                            profileUrl = new URL(imageList.get(position).toString());
                        }else {
                            profileUrl = new URL("http://images.finder-media.example/" + imageList.get(position).toString());
                        }

                        loadProfileImage(profileUrl, convertedUrl, accessoriesViewHolder.profileIV, bitmapCache);
                    } else {
                        accessoriesViewHolder.profileIV.setImageBitmap(cachedRes);
                    }
                } else {
                    accessoriesViewHolder.abc.setVisibility(View.VISIBLE);
                    accessoriesViewHolder.profileIV.setVisibility(View.GONE);
                    // Two or more words give the first letter of the first two words, so "Ravi
                    // Kumar" gives "RK"; a single word gives its first two letters. A one-letter
                    // single word throws in substring, and the catch leaves the badge text
                    // unchanged.
                    String[] firstName = HotKeysUtil.splitWords(names.get(position).toString());

                    String initialLetters = "";
                    if (firstName.length > 1)
                        initialLetters = firstName[0].substring(0, 1) + firstName[1].substring(0, 1);
                    else
                        initialLetters = firstName[0].substring(0, 2);

                    accessoriesViewHolder.abc.setText(initialLetters);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            accessoriesViewHolder.untagTV.setText("Untag");
            accessoriesViewHolder.untagTV.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            // A missing, empty or "0" count shows a greeting; "1" uses the singular wording, and
            // any other count the plural.
            if (reviews_list.get(position) != null && !reviews_list.get(position).toString().equalsIgnoreCase("0") && !reviews_list.get(position).toString().isEmpty()) {
                if (reviews_list.get(position).toString().equalsIgnoreCase("1")) {
                    accessoriesViewHolder.reviewsCountTV.setText("Has Rated " + reviews_list.get(position).toString() + " Business");
                } else {
                    accessoriesViewHolder.reviewsCountTV.setText("Has Rated " + reviews_list.get(position).toString() + " businesses");
                }
            } else {
                accessoriesViewHolder.reviewsCountTV.setText("Hey there!! I am using Finder");
            }


            // All rows share one listener, which works out the row from the clicked view rather
            // than from a captured position.
            accessoriesViewHolder.parent_layout.setOnClickListener(listener);

            return convertView;
        }

        private View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                android.widget.ListView list = listView;
                // The row is found from the clicked view's parent, and its name and number are
                // read from the lists before the dialog opens.
                final int positionForView = list.getPositionForView((View) view.getParent());
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {

                    final String friendName = names.get(positionForView).toString();
                    final String usernumber = numbers.get(positionForView).toString();
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle("Finder");
                        builder.setMessage("Are you sure you want to untag " + friendName + " ?");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        ConnectionDetector.getInstance();
                                        if (ConnectionDetector.isConnected()) {

                                            DeleteRelation deleteRelation = new DeleteRelation();
                                            final String[] deleteFriend = {usernumber, String.valueOf(positionForView)};

                                            try {

                                                // The row index goes into the fragment field so the
                                                // success callback removes the same index from every
                                                // list.
                                                UntagFriendRatingFragment.this.position = Integer.parseInt(
                                                        deleteFriend[1]);

                                                // The delete call sends the user's own mobile as fid
                                                // and the friend's number as tid, along with the
                                                // same identity parameters as the list request.
                                                String untagFrUri = "https://g.finder.example/php/pen/DeleteRelation.php?fid="
                                                        + Prefs.getDecryptedString(context, "UserMobile").toString() + "&tid="
                                                        + deleteFriend[0] + "&udid="
                                                        + Prefs.getDecryptedString(context, "Udid")
                                                        + "&mobile="
                                                        + Prefs.getDecryptedString(context, "UserMobile")
                                                        + "&mobtyp=2&isdcode=" + LocalList.isdCode + "&wap=1&source=2";

                                                LocalList.logMessage("untagFrUri : " + untagFrUri);

                                                RequestQueue rq = VectorApp.getInstance().getRequestQueue();
                                                RetryPolicy mRetryPolicy = new DefaultRetryPolicy(40000, 1, 1f);

                                                ConnectionDetector.getInstance();
                                                if (ConnectionDetector.isConnected()) {
                                                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(untagFrUri, new Response.Listener<JSONObject>() {
                                                        @Override

                                                        public void onResponse(JSONObject jsonObject) {
                                                            try {

                                                                // Only a non-empty "message" equal to SUCCESS,
                                                                // ignoring case, removes the row. A reply with some
                                                                // other message does nothing, and a reply with no
                                                                // message shows the connection toast.
                                                                if (jsonObject instanceof JSONObject && jsonObject != null && jsonObject.length() > 0 && jsonObject.has("message")) {

                                                                    if (jsonObject.optString("message") != null && jsonObject.optString("message").trim().length() > 0 && jsonObject.optString("message").equalsIgnoreCase("SUCCESS")) {

                                                                        // isLoading is held true during removal so the
                                                                        // scroll listener cannot start a page load while the
                                                                        // lists shrink.
                                                                        isLoading = true;

                                                                        // The same index is removed from all seven lists,
                                                                        // keeping them aligned for getView.
                                                                        ids.remove(position);
                                                                        numbers.remove(position);
                                                                        categories.remove(position);
                                                                        cities.remove(position);
                                                                        names.remove(position);
                                                                        reviews_list.remove(position);
                                                                        imageList.remove(position);

                                                                        arrayAdapter.notifyDataSetChanged();

                                                                        // listItems is the names list, so removing the last
                                                                        // friend shows a toast and closes the hosting
                                                                        // activity.
                                                                        if (listItems.size() <= 0) {
                                                                            LocalList.showToast(context, "You have not tagged your friends yet. Please tag your friends first.");
                                                                            getActivity().finish();
                                                                        }

                                                                        isLoading = false;
                                                                    }
                                                                } else {
                                                                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                                                }

                                                            } catch (Exception e) {
                                                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                                            }
                                                        }
                                                    }, new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError volleyError) {
                                                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                                        }
                                                    }) {

                                                        /**
                                                         * Passing some request headers
                                                         */
                                                        @Override
                                                        public Map<String, String> getHeaders() throws AuthFailureError {
                                                            Map<String, String> headers = new HashMap<String, String>();
                                                            String uploadImageStr = Prefs.getStringOrDefault(context, "app_auth_node", "");
                                                            if (uploadImageStr != null && !uploadImageStr.isEmpty()) {
                                                                headers.put("Authorization", uploadImageStr);
                                                            }
                                                            return headers;
                                                        }

                                                    };
                                                    jsObjRequest.setRetryPolicy(mRetryPolicy);
                                                    rq.add(jsObjRequest);

                                                } else {
                                                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The dialog closes right after the request is queued or
                                        // skipped, without waiting for the server's reply.
                                        dialog.cancel();
                                    }
                                }
                        );
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog dialog = builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Caches a row's child views so getView does not search the layout again for a recycled row.
     */
    private static class AccessoriesViewHolder {
        private TextView nameTV, reviewsCountTV, untagTV, abc;
        private LinearLayout frienduntag_click;
        private RelativeLayout parent_layout;
        private ImageViewRounded profileIV;
    }

    /**
     * The list fields are set to null here, so any Volley callback that arrives after destruction
     * finds them null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ids = null;
            numbers = null;
            categories = null;
            cities = null;
            names = null;
            reviews_list = null;
            imageList = null;
            jsonObject = null;
            arrayAdapter = null;
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.velrevan.search.forms;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.NavigationDrawer;
import com.velrevan.search.utils.PageAdapter;
import com.velrevan.search.utils.ImgFragmentHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.velrevan.search.VectorApp;

/**
 * Shows one listing's menu images as swipeable pages with a row of dot indicators. The pages are
 * built only after the network response has filled MenuimageList.
 */
public class Menuimage extends NavigationDrawer {
    ArrayList<LinkedHashMap<String, String>> MenuimageList = new ArrayList<>();
    ViewPager viewPager;
    LinearLayout dotsContainer;
    private ImageView dot;
    int currentPage;
    int highlightedPage;
    PageAdapter adapter;
    /**
     * Static, so every Menuimage instance shares it. onDestroy clears it for all of them.
     */
    public static LinkedHashMap<String, Bitmap> bitmapCache = new LinkedHashMap<>();
    private Context context;
    private HeaderFooter headerFooter;
    private RequestQueue requestQueue;
    private Dialog progressDialog;
    private RetryPolicy retryPolicy;
    private ImageView close;
    /**
     * Closes this screen when an "app_finish" broadcast arrives. It is registered in onResume and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = (FrameLayout) findViewById(R.id.content_main);
        getLayoutInflater().inflate(R.layout.activity_menuimage, content);
        toolbar.setVisibility(View.GONE);
        getSupportActionBar().hide();
        context = Menuimage.this;
        requestQueue = VectorApp.getInstance().getRequestQueue();
        // Stays visible until createFragments finishes both loops, or until onPause dismisses it.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
        progressDialog.show();
        // A 40 s first attempt and one retry. With multiplier 1 the retry timeout is 40000 + 40000
        // × 1 = 80000 ms.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        dotsContainer = (LinearLayout) findViewById(R.id.dotsContainer);
        headerFooter = (HeaderFooter) findViewById(R.id.pincode_header_footer);
        close = (ImageView) findViewById(R.id.closingview);
        // The key "verfied" is used as spelled. Any missing extra arrives here as null.
        headerFooter.setRatingInfoWithVerified(getIntent().getStringExtra("compName"), getIntent().getStringExtra("totalRating"), getIntent().getStringExtra("starRating"), getIntent().getStringExtra("verfied"));

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) { // lets network and disk access run on the main thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The task only builds and enqueues the request; the pages are built later in the response
        // callback.
        new LoadMenuImgBackground().execute();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds one dot and one fragment per MenuimageList entry, in list order. Call it only after
     * the list is filled. An empty list yields no dots and no pages. The dialog is dismissed only
     * if both loops finish without an exception.
     */
    final List<Fragment> createFragments() {
        final List<Fragment> fragments = new ArrayList<>();

        int i = 0;
        try {
            /***** this is to create a BIG dot indicator--equal to number of
             * pages ******/
            for (i = 0; i < MenuimageList.size(); i++) {
                dot = new ImageView(Menuimage.this);
                // The dot's id equals its page index.
                dot.setId(i);
                dot.setBackgroundResource(R.drawable.empty);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 0, 0);
                dot.setLayoutParams(layoutParams);
                dotsContainer.addView(dot);
                // Runs on every pass, so the first dot ends up full and the rest stay empty.
                dotsContainer.getChildAt(0).setBackgroundResource(R.drawable.full);
            }

            for (int imageIndex = 0; imageIndex < MenuimageList.size(); imageIndex++) {
                // The page index is passed as a string, and the image comes from the "imgOrig"
                // key.
                fragments.add(ImgFragmentHandler.newInstance(MenuimageList.get(imageIndex).get("imgOrig"), "", String.valueOf(imageIndex), String.valueOf(MenuimageList.size()), false));
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragments;
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exceptions from dismissing the dialog are ignored.
        try{
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered. The catch keeps
        // super.onDestroy and the cache clear running.
        try {
            context.unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();

        }
        super.onDestroy();
        try {
            // Clears the shared static cache, including entries used by any other open instance.
            bitmapCache.clear();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registered again on every resume.
            IntentFilter itFilter = new IntentFilter("app_finish");
            context.registerReceiver(finishReceiver, itFilter);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Enqueues the menu-image request off the main thread and returns null at once. The response
     * is handled in the Volley callbacks.
     */
    public class LoadMenuImgBackground extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchMenuImages();
        }

        private String fetchMenuImages() {
            try {
                // If the extra is missing, null or empty, docId stays "" and the request is still
                // sent.
                String docId = "";
                if (getIntent().hasExtra("docId")) {
                    if (getIntent().getStringExtra("docId") != null) {
                        if (getIntent().getStringExtra("docId").length() > 0) {
                            docId = getIntent().getStringExtra("docId");
                        }
                    }
                }

                // The city is read from the "searchCity" preference through
                // Prefs.getDecryptedString.
                String menuimageuri = LocalList.apiPathRead + getResources().getString(R.string.menuimage) + "?docid=" + docId + "&city=" + Prefs.getDecryptedString(context, "searchCity");
                LocalList.logMessage("Sam menuimageuri : "+menuimageuri);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(menuimageuri, new Response.Listener<JSONObject>() {

                    @Override
                    public final void onResponse(JSONObject response) {
                        try {
                            // An empty response or an empty "results" array adds no entries, but
                            // the pager below is still set up, with zero pages.
                            if (response.length() > 0) {
                                JSONObject pinJO = new JSONObject(response.toString());
                                JSONArray jsonArray = pinJO.getJSONArray("results");
                                if (jsonArray.length() > 0) {
                                    String mResponse = jsonArray.toString();
                                    String[] jsonArray1 = mResponse.split(",");

                                    for (int i = 0; i < jsonArray1.length; i++) {

                                        LinkedHashMap<String, String> hm = new LinkedHashMap<>();
                                        hm.put("imgOrig", jsonArray1[i]);

                                        MenuimageList.add(hm);
                                    }
                                }
                            }
                            // Posts to the looper of the thread delivering this response, so the
                            // pager is set up after this callback returns.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    final List<Fragment> fragments = createFragments();
                                    adapter = new PageAdapter(getSupportFragmentManager(), fragments);

                                    // The pager is given the full display height.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getWindowManager().getDefaultDisplay().getHeight());
                                    viewPager.setLayoutParams(params);
                                    viewPager.setAdapter(adapter);

                                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public final void onPageSelected(int position) {

                                            // Marks only the selected page's dot as full. This
                                            // relies on dotsContainer holding one child per
                                            // MenuimageList entry.
                                            currentPage = position;
                                            highlightedPage = position;
                                            for (int i = 0; i < MenuimageList.size(); i++) {
                                                if (i == position) {
                                                    dotsContainer.getChildAt(i).setBackgroundResource(0);
                                                    dotsContainer.getChildAt(i).setBackgroundResource(R.drawable.full);
                                                } else {
                                                    dotsContainer.getChildAt(i).setBackgroundResource(0);
                                                    dotsContainer.getChildAt(i).setBackgroundResource(R.drawable.empty);
                                                }
                                            }

                                        }

                                        @Override
                                        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                            // While dragging, the full dot follows whichever page
                                            // covers more than half the screen. highlightedPage
                                            // records the current full dot so each switch happens
                                            // once. Example: from page 2 an offset of 0.6 fills
                                            // dot 3 and empties dot 2, and dropping back to 0.4
                                            // restores dot 2.
                                            if (position == currentPage) {
                                                if (positionOffset > 0.5) {

                                                    if (position + 1 != highlightedPage) {
                                                        highlightedPage = position + 1;
                                                        dotsContainer.getChildAt(position + 1).setBackgroundResource(0);
                                                        dotsContainer.getChildAt(position + 1).setBackgroundResource(R.drawable.full);
                                                        dotsContainer.getChildAt(position).setBackgroundResource(0);
                                                        dotsContainer.getChildAt(position).setBackgroundResource(R.drawable.empty);
                                                    }

                                                } else {

                                                    if (position != highlightedPage) {

                                                        dotsContainer.getChildAt(position).setBackgroundResource(0);
                                                        dotsContainer.getChildAt(position).setBackgroundResource(R.drawable.full);
                                                        dotsContainer.getChildAt(position + 1).setBackgroundResource(0);
                                                        dotsContainer.getChildAt(position + 1).setBackgroundResource(R.drawable.empty);

                                                        highlightedPage = position;
                                                    }

                                                }
                                            } else {

                                                if (positionOffset > 0.5) {

                                                    if (position + 1 != highlightedPage) {

                                                        dotsContainer.getChildAt(position + 1).setBackgroundResource(0);
                                                        dotsContainer.getChildAt(position + 1).setBackgroundResource(R.drawable.full);
                                                        dotsContainer.getChildAt(position).setBackgroundResource(0);
                                                        dotsContainer.getChildAt(position).setBackgroundResource(R.drawable.empty);
                                                        highlightedPage = position + 1;
                                                    }

                                                } else {

                                                    if (position != highlightedPage) {

                                                        dotsContainer.getChildAt(position + 1).setBackgroundResource(0);
                                                        dotsContainer.getChildAt(position + 1).setBackgroundResource(R.drawable.empty);
                                                        dotsContainer.getChildAt(position).setBackgroundResource(0);
                                                        dotsContainer.getChildAt(position).setBackgroundResource(R.drawable.full);

                                                        highlightedPage = position;
                                                    }

                                                }
                                            }
                                        }

                                        @Override
                                        public final void onPageScrollStateChanged(int state) {

                                        }
                                    });

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }, new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        // finish() triggers onPause, which dismisses the progress dialog.
                        LocalList.showToast(context, "Error in network");
                        finish();
                    }
                }
                );
                // Uses the policy built in onCreate: 40 s, then 80 s.
                jsonObjectRequest.setRetryPolicy(retryPolicy);
                requestQueue.add(jsonObjectRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}

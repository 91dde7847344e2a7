/*
 * Builds an expandable category menu from paged JSON fetched from the shop_menu endpoint, and
 * loads more pages as the user scrolls. onResume resets to page 1 and starts a SliderTask. The
 * task's background step parses the URL into the shared menuData field. Its onPostExecute rebuilds
 * the groups from menudt on page 1 and appends menu_cat rows on every page. The fields loading,
 * lastPage and pageNumber gate further requests: the scroll listener asks for the next page only
 * when the end of the list is visible, no fetch is in flight and the last page has not been
 * reached. A footer row and an offline layout give retry paths when there is no connection or a
 * fetch fails.
 */
package com.velrevan.search.shopfront.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.velrevan.search.homepage.HomePageData;
import com.velrevan.search.homepage.HotkeyItems;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.shopfront.ExpandListAdapter;
import com.velrevan.search.shopfront.ExpandListItems;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SearchTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {
    private ImageButton actionButton;
    public ExpandableListView expandableList;
    private ArrayList<String> groupTitles;
    private ArrayList<ExpandListItems> groupItems;
    /**
     * Child rows for each group, keyed by group title, so a repeated title replaces the earlier
     * child list.
     */
    private HashMap<String, ArrayList<ExpandListItems>> childItemsMap;
    /**
     * Number of menudt groups from page 1, which is also the index where the "Explore A to Z"
     * group is added.
     */
    private int groupCount = 0;
    private FrameLayout progressContainer;
    /**
     * Written by fetchMenu on the background thread and read by onPostExecute on the main thread;
     * it is null after a failed fetch.
     */
    private JSONObject menuData;
    public Context context;
    public Activity activity;
    private ExpandListAdapter adapter;
    private String menuUrl = "";
    /**
     * Page number sent in the request; page 1 rebuilds the menu, and higher pages only append
     * categories.
     */
    private Integer pageNumber = 1;
    private View footerView;
    private ProgressBar footerProgress;
    private RelativeLayout loadMoreLayout;
    /**
     * True while a fetch is in flight or before the first page arrives, and it stops the scroll
     * listener from starting another request.
     */
    private boolean loading = true;
    private RelativeLayout footerErrorLayout;
    /**
     * Set once a page returns a menu_cat count that is not a multiple of 12; it stops scroll
     * loading until onResume or the offline retry clears it.
     */
    private boolean lastPage;
    private RelativeLayout offlineLayout;
    private Button retryButton;
    private TextView footerRetryText;
    protected List<HotkeyItems> hotkeyItems;
    /**
     * The host must set this before onCreateView, which copies it into the adapter at that point.
     */
    public ExpandListAdapter.ICategoryCallBack categoryCallBack;
    /**
     * A non-blank value is sent as the city; otherwise the decrypted "searchCity" preference is
     * used.
     */
    protected String city = "";

    /**
     * Views owned by the host screen; onResume hides or relabels them, and onPause shows the menu
     * button again.
     */
    public LinearLayout header;
    public TextView titleView;
    public ImageButton menuButton;
    public TextView subtitleView;

    private static final String TAG = "CategoryFragment";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SystemLog.logDebug(TAG,"onCreateView() called",true);
        View view = inflater.inflate(R.layout.shopfront_categoryslidingview, container,false);
        context = getActivity();

        hotkeyItems = HomePageData.getPopularHotkeys(LocalList.isdCode);
        progressContainer = (FrameLayout) view.findViewById(R.id.progressContainer);
        actionButton = (ImageButton) view.findViewById(R.id.actionButton);

        expandableList = (ExpandableListView) view.findViewById(R.id.expandableList);
        expandableList.setGroupIndicator(null);

        groupTitles = new ArrayList<String>();
        childItemsMap = new HashMap<String, ArrayList<ExpandListItems>>();
        groupItems = new ArrayList<ExpandListItems>();

        // The adapter starts with the empty lists, which onPostExecute fills before notifying it.
        adapter = new ExpandListAdapter(context, expandableList, groupTitles, childItemsMap, groupItems, groupCount);
        expandableList.setAdapter(adapter);
        SystemLog.logDebug(TAG,"mCategoryCallBack:"+categoryCallBack,true);
        adapter.categoryCallBack = categoryCallBack;
        expandableList.setDividerHeight(0);
        // The footer is added before any data, so it counts in the totalItemCount the scroll
        // listener checks, and its load-more row starts hidden.
        footerView = inflater.inflate(R.layout.justdial_footer, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar1);
        loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.lay);
        footerErrorLayout = (RelativeLayout) footerView.findViewById(R.id.retry_layout);
        footerRetryText = (TextView) footerView.findViewById(R.id.retry);
        loadMoreLayout.setVisibility(View.GONE);
        expandableList.addFooterView(footerView);

        offlineLayout = (RelativeLayout)view.findViewById(R.id.offlineLayout);
        retryButton = (Button) view.findViewById(R.id.retryButton);

        footerRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The footer retry reuses the menuUrl built before the failed request, so it
                // fetches that same page again rather than the next one.
                if (ConnectionDetector.getInstance().isConnected()) {
                    footerErrorLayout.setVisibility(View.GONE);
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.VISIBLE);
                    new SliderTask().execute();
                } else {
                    footerErrorLayout.setVisibility(View.VISIBLE);
                    loadMoreLayout.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);

                }
            }
        });
        expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the final one, footer included; more than one
                // item means at least one row besides the footer.
                if (totalItemCount > 1 && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    if (!loading && !lastPage) {
                        if (loadMoreLayout.getVisibility() == View.GONE) {
                            loadMoreLayout.setVisibility(View.VISIBLE);
                            footerProgress.setVisibility(View.VISIBLE);
                            footerErrorLayout.setVisibility(View.GONE);
                        }

                        loading = true;
                    // The page number goes up before the URL is built, so a list on page 1
                    // requests page=2.
                    pageNumber++;

                    if (city != null && city.trim().length() > 0) {
                        menuUrl = LocalList.apiPathRead + "shop_menu.php?city=" + city + "&isdcode=" + LocalList.isdCode + "&mobtype=3&wap=1&source=wap&native=1&limit=12&revised=1&page=" + String.valueOf(pageNumber);
                    } else {
                        menuUrl = LocalList.apiPathRead + "shop_menu.php?city=" + Prefs.getDecryptedString(context, "searchCity") + "&isdcode=" + LocalList.isdCode + "&mobtype=3&wap=1&source=wap&native=1&limit=12&revised=1&page=" + String.valueOf(pageNumber);
                    }

                        // When offline, loading stays true, so more scrolling does nothing until a
                        // footer retry succeeds and onPostExecute clears loading.
                        if (ConnectionDetector.getInstance().isConnected()) {
                            new SliderTask().execute();
                        } else {
                            footerErrorLayout.setVisibility(View.VISIBLE);
                            loadMoreLayout.setVisibility(View.GONE);
                            footerProgress.setVisibility(View.GONE);

                        }

                    }

                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current pageNumber, and does nothing while the device is still
                // offline.
                if(ConnectionDetector.getInstance().isConnected())
                { 
                    offlineLayout.setVisibility(View.GONE);
                    loading = true;
                    // Clearing lastPage lets scrolling load more pages after the retry.
                    lastPage = false;
                    if (city != null && city.trim().length() > 0) {
                        menuUrl = LocalList.apiPathRead + "shop_menu.php?city=" + city + "&isdcode=" + LocalList.isdCode + "&mobtype=3&wap=1&source=wap&native=1&limit=12&revised=1&page=" + String.valueOf(pageNumber);
                    } else {
                        menuUrl = LocalList.apiPathRead + "shop_menu.php?city=" + Prefs.getDecryptedString(context, "searchCity") + "&isdcode=" + LocalList.isdCode + "&mobtype=3&wap=1&source=wap&native=1&limit=12&revised=1&page=" + String.valueOf(pageNumber);
                    }

                    new SliderTask().execute();
                }
              
            }
        });
      

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SystemLog.logDebug(TAG,"onViewCreated() called",true);
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        SystemLog.logDebug(TAG,"onResume() called",true);
        if(header!=null)
            header.setVisibility(View.GONE);

        if(menuButton!=null)
            menuButton.setVisibility(View.INVISIBLE);

        if(subtitleView!=null)
        subtitleView.setVisibility(View.INVISIBLE);

        // titleView is used without a null check, so the host must set it before the fragment
        // resumes.
        titleView.setText("Categories");

        // Each resume restarts from page 1, and the loaded menu is replaced once the new first
        // page arrives.
        if (ConnectionDetector.getInstance().isConnected()) {
            loading = true;
            lastPage = false;
            pageNumber = 1;

            if (city != null && city.trim().length() > 0) {
                menuUrl = LocalList.apiPathRead + "shop_menu.php?city=" + city + "&isdcode=" + LocalList.isdCode + "&mobtype=3&wap=1&source=wap&native=1&limit=12&revised=1&page=" + pageNumber;
            } else {
                menuUrl = LocalList.apiPathRead + "shop_menu.php?city=" + Prefs.getDecryptedString(context, "searchCity") + "&isdcode=" + LocalList.isdCode + "&mobtype=3&wap=1&source=wap&native=1&limit=12&revised=1&page=" + pageNumber;
            }


            LocalList.logMessage("menu_url : " + menuUrl);
            new SliderTask().execute();
        }else {
            // Only the offline layout is shown, the list keeps what it held, and retryButton
            // starts the fetch again.
            offlineLayout.setVisibility(View.VISIBLE);
        }

        if(adapter!=null) {
           adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SystemLog.logDebug(TAG,"onPause() called:",true);
        if(menuButton!=null)
        menuButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        SystemLog.logDebug(TAG,"onStop() called:",true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SystemLog.logDebug(TAG,"onDestroy() called",true);
        // Both references are dropped so that neither the adapter nor the fragment keeps the
        // callback after destruction.
        if(adapter!=null)
            adapter.categoryCallBack = null;

        categoryCallBack=null;
    }



    /**
     * Each request creates a new instance, because an AsyncTask can be executed only once.
     */
    public class SliderTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object[] objects) {
            // The result is always null; the parsed menu reaches onPostExecute through the
            // menuData field.
            return fetchMenu();
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute((String) obj);
            try {

                // Only page 1 rebuilds the groups; a null menuData or a missing or empty menudt
                // array leaves the old lists in place.
                if (pageNumber == 1) {
                    if (menuData != null) {
                        groupTitles.clear();
                        groupItems.clear();
                        childItemsMap.clear();
                        if (menuData.has("menudt")) {
                            JSONArray menudt = menuData.optJSONArray("menudt");

                            if (menuData.optJSONArray("menudt").length() > 0) {
                                JSONObject dt = null;
                                JSONArray submenu = null;
                                JSONObject sm = null;
                                groupCount = menuData.optJSONArray("menudt").length();
                                progressContainer.setVisibility(View.GONE);

                                if (adapter == null) {
                                    adapter = new ExpandListAdapter(getActivity(), expandableList, groupTitles, childItemsMap, groupItems, groupCount);
                                    expandableList.setAdapter(adapter);
                                    expandableList.setDividerHeight(0);
                                } else {
                                    // rebind the existing adapter to the current lists
                                    adapter.context = getActivity();
                                    adapter.groupNames = groupTitles;
                                    adapter.childrenMap = childItemsMap;
                                    adapter.groupItems = groupItems;
                                    adapter.listView = expandableList;
                                    adapter.listView.setOnChildClickListener(adapter);
                                    adapter.listView.setOnGroupClickListener(adapter);
                                    adapter.listView.setGroupIndicator(null);
                                    // Equals the number of menudt groups, which is where the
                                    // "Explore A to Z" group lands: for example, 5 groups fill
                                    // indexes 0 to 4 and that group sits at 5.
                                    adapter.headerGroupIndex = groupCount;
                                    adapter.requestQueue = VectorApp.getInstance().getRequestQueue();
                                    adapter.progressDialog = CustomProgressDialog.create(adapter.context, "Loading please wait..");
                                    // Volley policy: 40-second initial timeout, one retry, backoff
                                    // multiplier 1.0.
                                    adapter.retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
                                    adapter.searchTracker = new SearchTracker(adapter.context);
                                }

                                for (int i = 0; i < menudt.length(); i++) {
                                    // Each menudt entry holds its group data under "dt" and its
                                    // children under "submenu"; a missing key gives null, and the
                                    // resulting exception is caught below.
                                    dt = menudt.optJSONObject(i).optJSONObject("dt");
                                    groupTitles.add(dt.optString("mname"));

                                    ExpandListItems expandListItems = new ExpandListItems();
                                    expandListItems.index = R.drawable.menuexpand;
                                    expandListItems.url = dt.optString("img_path");
                                    groupItems.add(expandListItems);

                                    submenu = menudt.optJSONObject(i).optJSONArray("submenu");

                                    String title = "";
                                    ArrayList<ExpandListItems> menuItems = new ArrayList<>();


                                    for (int l = 0; l < submenu.length(); l++) {
                                        sm = submenu.optJSONObject(l).optJSONObject("dt");
                                        title = sm.optString("mname");
                                        // Each child row keeps its title and the full "dt" object
                                        // of that submenu entry.
                                        menuItems.add(new ExpandListItems(title, sm));
                                    }
                                    childItemsMap.put(dt.optString("mname"), menuItems);

                                }
                            }
                        }
                    }
                }

                // Runs for every page, so menu_cat rows are appended after the menudt groups and,
                // on later pages, after the rows already loaded.
                if (menuData != null) {
                    if (menuData.has("menu_cat")) {
                        if (menuData.optJSONArray("menu_cat").length() > 0) {
                            if (pageNumber == 1) {
                                // Added on page 1 only, as a group with an empty image URL placed
                                // before the first category.
                                groupTitles.add("Explore A to Z");
                                ExpandListItems expandListItems = new ExpandListItems();
                                expandListItems.url = "";
                                groupItems.add(expandListItems);
                            }

                            JSONArray menuCat = menuData.optJSONArray("menu_cat");
                            for (int i = 0; i < menuCat.length(); i++) {
                                groupTitles.add(menuCat.optJSONObject(i).optString("qq_catname"));
                                ExpandListItems expandListItems = new ExpandListItems();
                                expandListItems.url = menuCat.optJSONObject(i).optString("banner_path");
                                // The full JSON object of the category is stored with its row.
                                expandListItems.extras = menuCat.optJSONObject(i);
                                groupItems.add(expandListItems);
                            }

                            // a page that is not a multiple of the limit is the last one
                            if (menuData.optJSONArray("menu_cat").length() % 12 != 0) {
                                // For example, a page of 12 rows may be followed by more, while a
                                // page of 7 rows ends the list.
                                lastPage = true;
                                loadMoreLayout.setVisibility(View.GONE);
                            }
                            // loading is cleared only on this path, so the next page can be
                            // requested only after a non-empty menu_cat page.
                            loading = false;
                        } else {
                            // An empty menu_cat array hides the spinner but leaves loading true,
                            // so no further page is requested.
                            loadMoreLayout.setVisibility(View.GONE);
                        }
                    } else {
                        loadMoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    // menuData is null after a failed fetch, and the footer retry row lets the
                    // user fetch that same page again.
                    loadMoreLayout.setVisibility(View.GONE);
                    footerErrorLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // A parse failure, such as a missing "dt" or "submenu", only hides the spinner and
                // leaves loading as it was.
                loadMoreLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate((Integer[]) values);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs off the main thread. If parse throws, menuData is set to null, and onPostExecute
         * shows the footer retry row.
         */
        private String fetchMenu() {
            try {
                LocalList.logMessage(menuUrl);

                JSONParser json = new JSONParser(context);
                menuData = json.parse(menuUrl);
            } catch (Exception e) {
                menuData = null;
                e.printStackTrace();
            }
            return null;
        }
    }




}

/*
 * Shows a two-pane shop menu: a list of top-level categories and, beside it, the sub-categories of
 * the selected one. Both lists are filled from one JSON response that loadMenu fetches with Volley
 * when the view is first built. The response's "menudt" array feeds ParentAdapter through
 * menuArray and categoryCount. The chosen entry's "submenu" array feeds ChildAdapter through
 * subMenuArray and subMenuCount, and selectedIndex ties the two lists together. A parent tap
 * either swaps the child list or opens the entry's link, and a child tap launches a shop search.
 * The adapters read these fragment fields directly, so the fields must be updated before any
 * notify call.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.util.LogUtil;
import com.velrevan.search.shopfront.util.ShopFrontState;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCategoryFragment extends BaseFragment {

    public RecyclerView parentRecycler, childRecycler;
    public LinearLayoutManager parentLayoutManager, childLayoutManager;

    /**
     * menuArray holds the top-level entries and subMenuArray holds the "submenu" array of the
     * selected entry. Both stay null until the first response is parsed.
     */
    public JSONArray menuArray, subMenuArray;
    private JSONObject categoryResponse;
    public JSONObject selectedMenu;
    public ParentAdapter parentAdapter;
    public ChildAdapter childAdapter;
    /**
     * This is the row count the parent list reports. It stays 0 until a response is parsed, so the
     * left list is empty while loading, offline or after a failed request.
     */
    private int categoryCount = 0;

    private ProgressBar topProgress;
    private ProgressBar bottomProgress;
    /**
     * Sent as the page query parameter. Nothing here advances it, so every request asks for page
     * 1.
     */
    private Integer pageNumber = 1;
    /**
     * selectedIndex is the highlighted parent row. subMenuCount is the child list's row count and
     * is set to subMenuArray's length (0 when null) every time subMenuArray changes.
     */
    public Integer selectedIndex = 0, subMenuCount = 0;
    /**
     * An empty or blank cityName makes loadMenu fall back to the stored running city.
     */
    protected String cityName = "";

    AppCompatImageView searchIcon;
    AppCompatImageView backIcon;
    TextView titleText;
    private RelativeLayout searchLayout;
    private ImageButton closeButton;
    private TextView hintText;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Holds the first inflated view. onCreateView returns it unchanged on later calls, so the
     * lists and the loaded data survive a view rebuild.
     */
    View rootView;

    public void setSearchTab(TabSearchListener searchTab) {

    }

    /** The same for a TabSearchCallback host (the shop front home): nothing is kept. */
    public void setCallback(TabSearchCallback callback) {

    }

    /**
     * Reports the screen to analytics under the class's simple name. Any failure is swallowed so
     * that it cannot stop creation.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

        try {

            VectorApp.getInstance().setAnalyticsScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
        } catch (Exception e) {

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuses the first inflation. The early return skips rebinding the views and refetching
        // the menu.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.activity_product_category, container, false);

        try {

            /* Title - Start */

            backIcon = (AppCompatImageView) rootView.findViewById(R.id.title_close);
            searchIcon = (AppCompatImageView) rootView.findViewById(R.id.search_icon);

            titleText = (TextView) rootView.findViewById(R.id.title);
            shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_header);
            titleText.setText(VectorApp.getInstance().getResources().getString(R.string.shop_menus_headertxt));

            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back icon asks the app to refresh the host activity instead of popping
                    // this fragment.
                    VectorApp.getInstance().refreshActivity(getActivity());

                }
            });

            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens auto-suggest on the shopping tab with an empty term. Because
                        // startActivityForResult is called on getActivity(), request code 111
                        // comes back to the host activity, not to this fragment.
                        Intent search_actvity = new Intent(getActivity(), AutoSuggest.class);
                        search_actvity.putExtra(HomeActivity.currentTabKey, "SHOPPING");
                        search_actvity.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, "");

                        // Adds an extra only when the resumed activity is a HomeActivity.
                        if (VectorApp.getInstance().getResumedActivity() instanceof HomeActivity) {
                            search_actvity.putExtra("Homeactivity", true);
                        }
                        getActivity().startActivityForResult(search_actvity, 111);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            /* Title - End */


            topProgress = (ProgressBar) rootView.findViewById(R.id.progressbar_spinner_top_shopping);
            bottomProgress = (ProgressBar) rootView.findViewById(R.id.progressbar_spinner_bottom_shopping);

            // Runs after shimmerLayout is found, because showShimmer does nothing while that field
            // is null. The response handler calls hideShimmer to end it.
            showShimmer();
            parentRecycler = (RecyclerView) rootView.findViewById(R.id.parent_recycler);
            childRecycler = (RecyclerView) rootView.findViewById(R.id.child_recycler);

            parentLayoutManager = new LinearLayoutManager(getActivity());
            parentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


            childLayoutManager = new LinearLayoutManager(getActivity());
            childLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            parentRecycler.setLayoutManager(parentLayoutManager);
            childRecycler.setLayoutManager(childLayoutManager);

            // The adapters exist before loadMenu runs, so the response listener, which Volley
            // calls later on the main thread, can notify them. They are attached to the lists just
            // after.
            parentAdapter = new ParentAdapter();
            childAdapter = new ChildAdapter();

            final ArrayList<String> expandableListTitle = new ArrayList<>();
            final HashMap<String, JSONArray> expandableListDetail = new HashMap<>();
            final ArrayList<JSONArray> subListDetail = new ArrayList<>();

            try {

                // A failure while starting the request is logged, and the view is still returned
                // with both lists empty.
                loadMenu();
            } catch (Exception e) {
                LogUtil.logVerbose("Product Category Fragment ", "onCreateView() called Exception:" + e, true);
            }

            parentRecycler.setAdapter(parentAdapter);
            childRecycler.setAdapter(childAdapter);

            parentRecycler.setVisibility(View.VISIBLE);
            childRecycler.setVisibility(View.VISIBLE);


            parentRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });
        } catch (Exception e) {
            // Any failure while wiring the view is logged, and the partly set-up root view is
            // still returned.
            SpeechLogger.logWarning("Alex", "ProductCatFragment Onview created exception : " + e.toString());
            e.printStackTrace();
        }

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        SpeechLogger.logWarning("Alex", "ProductCatFragment Onview created ");

    }

    // Load the menu
    private void loadMenu() {
        // When offline, no request is made and none is retried, so the lists stay empty. Later
        // onCreateView calls return the cached view without calling loadMenu again.
        if (!ConnectivityChecker.getInstance().isConnected(getActivity()))
            return;

        SpeechLogger.logWarning("Alex", "Shop menu categories load menu");
        // 40000 ms timeout and one retry. The backoff multiplier of 1.0 keeps the same timeout for
        // the retry.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);

        // The stored running-country value is turned into a dial code for the isdcode parameter.
        String countryid = SharedPrefs.getString2(getActivity(), "jd_running_country");
        countryid = HomepageHelper.getCountryDialCode(getActivity(), countryid);


        final StringBuilder sbURL = new StringBuilder();
        sbURL.append("https://api.example/01march2019/");
        sbURL.append("shop_menu.php?");

        // Both branches send the same parameters: limit 12, revised 1, the current page, the
        // stored mobile number and the shared area parameter. They differ only in the city, which
        // is cityName when it has non-blank text and the stored running city otherwise. City names
        // are URL-encoded; the other values are appended as they are.
        if (cityName != null && (cityName.trim().length() > 0)) {
            sbURL.append("city=" + Uri.encode(cityName));
            sbURL.append("&isdcode=" + countryid);
            sbURL.append("&limit=" + "12");
            sbURL.append("&revised=1");
            sbURL.append("&page=" + pageNumber);
            sbURL.append("&mobile=" + SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            sbURL.append(HomepageHelper.areaParam);

        } else {
            sbURL.append("city=" + Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
            sbURL.append("&isdcode=" + countryid);
            sbURL.append("&limit=" + "12");
            sbURL.append("&revised=1");
            sbURL.append("&page=" + pageNumber);
            sbURL.append("&mobile=" + SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            sbURL.append(HomepageHelper.areaParam);


        }

        //for locale
        sbURL.append("&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
        // A GET with no request body. The language parameter just added falls back to "en" when no
        // user language is stored.
        Request<JSONObject> offerRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, sbURL.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            SpeechLogger.logWarning("Alex", "Shop menu categories url : " + sbURL.toString());
                            // getActivity() is null once the fragment is detached, so the host's
                            // loader overlay is hidden only while the fragment is still attached.
                            if (getActivity() != null) {
                                getActivity().findViewById(R.id.loader_progress_layout).setVisibility(View.GONE);
                            }
                            categoryResponse = response;

                            hideShimmer();

                            SpeechLogger.logWarning("Alex", "Category response : " + String.valueOf(categoryResponse));
                            // categoryCount is read from the same "menudt" array that becomes
                            // menuArray, so the parent row count matches the entries it binds. A
                            // response without "menudt" throws here, lands in the outer catch and
                            // leaves the previous lists in place.
                            categoryCount = categoryResponse.optJSONArray("menudt").length();

                            try {
                                menuArray = categoryResponse.getJSONArray("menudt");

                            } catch (final Exception exception) {

                            }

                            // The selection resets to the first category, and the child list shows
                            // that category's sub-menu.
                            subMenuArray = menuArray.optJSONObject(0).optJSONArray("submenu");
                            selectedIndex = 0;
                            subMenuCount = subMenuArray != null ? subMenuArray.length() : 0;
                            // Both lists are redrawn in full, since both counts may have changed.
                            parentAdapter.notifyDataSetChanged();
                            childAdapter.notifyDataSetChanged();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null) {
                            getActivity().findViewById(R.id.loader_progress_layout).setVisibility(View.GONE);
                        }

                    }

                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String token = "Bearer " + HomepageHelper.buildAuthToken();

                headers.put("Authorization", token);
                try {
                    String deviceInfoJson = HomepageHelper.deviceInfoJson();
                    headers.put("di", deviceInfoJson);
                } catch (Exception ex) {

                }
                return headers;
            }
        };
        offerRequest.setRetryPolicy(retryPolicy);
        try {

            // Caching is off for this request and the queue's cache is cleared, so every call
            // fetches fresh data. Any earlier request with the same tag is cancelled first, so
            // only the latest response updates the lists.
            offerRequest.setShouldCache(false);
            VectorApp.getInstance().cancelPendingRequests("load_menu");
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception e) {
            if (getActivity() != null) {
                getActivity().findViewById(R.id.loader_progress_layout).setVisibility(View.GONE);
            }
            e.printStackTrace();
        }
        // Queued under the "load_menu" tag that the cancel call above targets.
        VectorApp.getInstance().addToRequestQueue(offerRequest, "load_menu");

    }

    /**
     * Keeps no data of its own. It reads categoryCount and menuArray from the fragment and leaves
     * all view work to bindParentItem.
     */
    public class ParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            SpeechLogger.logError("Alex category count " + categoryCount);

            return categoryCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ParentViewHolder itemRowHolder = (ParentViewHolder) holder;
            bindParentItem(itemRowHolder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.shopfront_menu_parent_view, viewGroup, false);

            return new ParentViewHolder(v);
        }


    }

    /**
     * Multiplies by the screen density. For example, 40 dp on a density-2.0 screen gives 80 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return valueInDp * displayMetrics.density;
    }

    /**
     * Shows the "mname_ln" name when it is non-blank, otherwise "mname". The selected row gets
     * blue text and an icon derived from "svg_path"; other rows get grey text and "img_path".
     * Every row keeps a white background. The click listener is set on every bind, so it always
     * captures the row's current position.
     */
    public void bindParentItem(ParentViewHolder holder, final int position) {

        SpeechLogger.logError("Alex bind parent " + position);
        if (menuArray != null) {
            SpeechLogger.logError("Alex bind parent " + menuArray);

            try {
                JSONObject jsonObject = (JSONObject) menuArray.get(position);

                if (jsonObject != null) {
                    final String name = jsonObject.optJSONObject("dt").optString("mname").trim();
                    final String imageUrl = jsonObject.optJSONObject("dt").optString("img_path");
                    // Icons are requested as 40 dp squares, converted to pixels.
                    float pxIcon = dpToPx(VectorApp.getInstance(), 40);


                    String name_hindi = jsonObject.optJSONObject("dt").optString("mname_ln", "").trim();

                    if (name_hindi.length() > 0) {

                        holder.nameText.setText(jsonObject.optJSONObject("dt").optString("mname_ln", "").trim());

                    } else {
                        holder.nameText.setText(name);

                    }
                    SpeechLogger.logError("Alex image url " + imageUrl);

                    if (position == selectedIndex) {
                        holder.container.setBackgroundResource(R.color.white);
                        holder.nameText.setTextColor(Color.parseColor("#007aff"));
                        String image_url = jsonObject.optJSONObject("dt").optString("svg_path");
                        // For example, a svg_path ending in "toys.svg" becomes "toys-blue.png". A
                        // path without ".svg" is loaded unchanged.
                        image_url = image_url.replace(".svg", "-blue" + ".png");
                        SpeechLogger.logError("Alex image url " + jsonObject.optJSONObject("dt").optString("svg_path"));

                        final DrawableRequestBuilder rb = Glide.with(VectorApp.getInstance()).load(image_url);
                        rb.centerCrop();
                        rb.crossFade();
                        rb.override((int) pxIcon, (int) pxIcon);
                        // DiskCacheStrategy.ALL stores both the source image and the resized one,
                        // so switching the selection back and forth reloads from disk.
                        rb.diskCacheStrategy(DiskCacheStrategy.ALL);
                        rb.into(holder.icon);
                    } else {
                        holder.container.setBackgroundResource(R.color.white);
                        holder.nameText.setTextColor(Color.parseColor("#363d43"));
                        String image_url = jsonObject.optJSONObject("dt").optString("img_path");
                        final DrawableRequestBuilder rb = Glide.with(VectorApp.getInstance()).load(image_url);
                        rb.centerCrop();
                        rb.crossFade();
                        rb.override((int) pxIcon, (int) pxIcon);
                        rb.diskCacheStrategy(DiskCacheStrategy.ALL);
                        rb.into(holder.icon);
                    }


                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // A tap is tracked, and then the entry's "link" is read. With no
                                // link, or with a link and a non-empty sub-menu, the tapped row
                                // becomes selected and the child list shows its sub-menu. Only a
                                // link with an empty or missing sub-menu opens the link, and then
                                // the selection stays as it was.
                                AnalyticsTracker.getInstance().trackEvent("sfcatpg", "SF_RootCategory");
                                selectedMenu = (JSONObject) menuArray.get(position);
                                String link = "";
                                try {
                                    link = selectedMenu.optJSONObject("dt").optString("link");
                                } catch (Exception e) {
                                }

                                SpeechLogger.logError("Sam Alex childjsonArray " + subMenuArray);
                                SpeechLogger.logError("Alex link " + link);
                                if (link == null || link.trim().length() == 0) {
                                    subMenuArray = selectedMenu.optJSONArray("submenu");
                                    // The old index is kept so that both the new and the previous
                                    // selected rows are redrawn with swapped colours and icons.
                                    // The child list is redrawn in full because its length may
                                    // change.
                                    int temp = selectedIndex;
                                    selectedIndex = position;
                                    subMenuCount = subMenuArray != null ? subMenuArray.length() : 0;
                                    parentAdapter.notifyItemChanged(selectedIndex);
                                    parentAdapter.notifyItemChanged(temp);
                                    childAdapter.notifyDataSetChanged();
                                } else {
                                    if (selectedMenu.optJSONArray("submenu") == null || selectedMenu.optJSONArray("submenu").length() == 0) {
                                        HomepageHelper.openLink(getActivity(), link);

                                    } else {
                                        subMenuArray = selectedMenu.optJSONArray("submenu");
                                        int temp = selectedIndex;
                                        selectedIndex = position;
                                        subMenuCount = subMenuArray.length();
                                        parentAdapter.notifyItemChanged(selectedIndex);
                                        parentAdapter.notifyItemChanged(temp);
                                        childAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception ex) {
                            }


                        }
                    });
                }
            } catch (Exception ex) {
            }


        }
    }

    /**
     * Holds the row container that takes clicks, plus the icon and the name, from the parent row
     * layout.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public LinearLayout container;

        public ParentViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            icon = (ImageView) view.findViewById(R.id.icon);
            nameText = (TextView) view.findViewById(R.id.nameText);
        }
    }


    /**
     * Its row count is subMenuCount, which the fragment keeps in step with subMenuArray. Binding
     * is left to bindChildItem.
     */
    public class ChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            if (subMenuCount != 0) {
                return subMenuCount;
            } else return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            ChildViewHolder itemRowHolder = (ChildViewHolder) holder;
            bindChildItem(itemRowHolder, position);


        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.shopfront_menu_child_view, viewGroup, false);

            return new ChildViewHolder(v);

        }


    }

    /**
     * Fills a sub-category row with the untrimmed "mname_ln" when its trimmed form is non-blank,
     * otherwise "mname". The row image comes from "banner_path" as a 40 dp square. Nothing is
     * bound when subMenuArray is null or empty.
     */
    public void bindChildItem(ChildViewHolder holder, final int position) {


        if (subMenuArray != null && subMenuArray.length() > 0) {

            SpeechLogger.logError("Alex bind child " + position);
            SpeechLogger.logError("Alex bind child " + subMenuArray);
            try {
                final JSONObject json = (JSONObject) subMenuArray.get(position);
                final String name = json.optJSONObject("dt").optString("mname");
                final String imageUrl = json.optJSONObject("dt").optString("banner_path");
                SpeechLogger.logError("Alex image child url " + imageUrl);
                float pxIcon = dpToPx(VectorApp.getInstance(), 40);

                String name_hindi = json.optJSONObject("dt").optString("mname_ln").trim();

                if (name_hindi.length() > 0) {

                    holder.nameText.setText(json.optJSONObject("dt").optString("mname_ln"));
                } else {

                    holder.nameText.setText(name);

                }
                final DrawableRequestBuilder rb = Glide.with(VectorApp.getInstance()).load(imageUrl);
                // No fade animation here, unlike the crossFade used for parent icons.
                rb.dontAnimate();
                rb.override((int) pxIcon, (int) pxIcon);
                rb.into(holder.icon);
                // A tap turns the entry's "dt" fields into a search request. The "shop_result"
                // JSON carries the category name both plain and URL-encoded, the national category
                // id, the shop flags and id, and the city label from ShopFrontState. It is passed
                // to HomepageHelper.launchSearchTag together with a header JSON of the same type.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (json != null) {

                            AnalyticsTracker.getInstance().trackEvent("sfcatpg", "SF_SubCategory");
                            SpeechLogger.logError("Alex ExpandableListAdapter json " + json);

                            try {

                                String catId = json.optJSONObject("dt").optString("catid");
                                String mCategoryName = json.optJSONObject("dt").optString("mname");
                                String nationalCatID = json.optJSONObject("dt").optString("ncid");
                                String shopAsFlag = json.optJSONObject("dt").optString("asflg");
                                String SHOP_EN_ID = json.optJSONObject("dt").optString("enid");
                                String catName = json.optJSONObject("dt").optString("catname");
                                // enflg defaults to "2" when it is absent. The other fields fall
                                // back to empty strings through optString.
                                String SHOP_EN_FLAG = json.optJSONObject("dt").optString("enflg", "2");


                                LogUtil.logInfoFor(VectorApp.getInstance(), "onChildClick() called" + " catid:" + catId + " mCategoryName:" + mCategoryName + " nationalCatID:" + nationalCatID + " shopAsFlag:" + shopAsFlag + " shopEnID:" + SHOP_EN_ID, true);
                                JSONObject selectedJson = new JSONObject();
                                selectedJson.put("type", "shop_result");
                                selectedJson.put("ncatid", nationalCatID);
                                selectedJson.put("value", mCategoryName);
                                selectedJson.put("shopSearch", Uri.encode(mCategoryName));
                                selectedJson.put("shopCase", "spcall");
                                selectedJson.put("shopSType", "shopfront");
                                selectedJson.put("city", ShopFrontState.getInstance().getLabel());
                                selectedJson.put("national_catid", nationalCatID);
                                selectedJson.put("shopAsFlag", shopAsFlag);
                                selectedJson.put("shopEnFlag", SHOP_EN_FLAG);
                                selectedJson.put("shopEnID", SHOP_EN_ID);

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("header_type", "shop_result");

                                HomepageHelper.launchSearchTag(selectedJson, jsonObject, getActivity());


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public LinearLayout container;

        public ChildViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.child_icon);
            nameText = (TextView) view.findViewById(R.id.child_name);
            container = (LinearLayout) view.findViewById(R.id.child_container);
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        LogUtil.logInfo("Product Category Fragment ", "##onPause() called:", true);
        // The close button is hidden only if setHeaderViews supplied one.
        if (closeButton != null)
            closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        topProgress.setVisibility(View.GONE);
        bottomProgress.setVisibility(View.GONE);

        LogUtil.logInfo("Product Category Fragment ", "##onDestroy() called", true);
    }

    /**
     * Stores header views that belong to the host, so that onResume and onPause can hide them.
     */
    public void setHeaderViews(RelativeLayout searchLayout, TextView titleLayout, ImageButton closeButton, TextView hintText) {
        this.searchLayout = searchLayout;
        this.closeButton = closeButton;
        this.hintText = hintText;
    }

    @Override
    public void onStop() {
        super.onStop();

        LogUtil.logInfo("Product Category Fragment ", "##onStop() called:", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo("Product Category Fragment ", "##onResume() called", true);

        // Each resume hides the search bar, close button and hint again. Any of them not supplied
        // through setHeaderViews is skipped.
        if (searchLayout != null) {
            searchLayout.setVisibility(View.GONE);
        }
        if (closeButton != null) {
            closeButton.setVisibility(View.INVISIBLE);
        }
        if (hintText != null) {
            hintText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Both shimmer helpers do nothing until onCreateView has found shimmerLayout.
     */
    public void showShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }


    public void hideShimmer() {

        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Loads pages of offers from a remote offers service and shows them as banner-image rows, handling
 * taps through an item touch listener on the RecyclerView. loadOffers builds a Retrofit client
 * whose OkHttp client adds location and language headers, then requests one page for the current
 * city and language. It turns each result with a non-empty catid into a ProductsOffer and replaces
 * or extends the offer list before attaching or refreshing this adapter. fetchCityData first
 * queries a city service; its success callback may replace the city, then loads page 1. Every path
 * of the response handler calls hideProgress on the fragment, so setFragment must run before a
 * page response arrives.
 */
package com.velrevan.search.shopfront.adapter;

import e.e.a.b_2;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductsOfferFragment;
import com.velrevan.search.shopfront.model.ProductsOffer;
import com.velrevan.search.shopfront.util.ShopFrontConstants;
import com.velrevan.search.shopfront.util.ShopFrontState;
import com.velrevan.search.shopfront.util.ViewHolderFactory;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;



public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseCallback{
    /**
     * Page last requested; after a page with results it is advanced by one, and it decides whether
     * an empty reply means no results at all (page 1) or just the end of the list.
     */
    private int pageNo;
    /**
     * Read from the shared ShopFront state when the adapter is created; replaced by main_city from
     * the city lookup when that reply holds a non-empty value.
     */
    private String city= ShopFrontState.getInstance().getLabel();
    private RecyclerView recyclerView;
    private Activity activity;
    private List<ProductsOffer> offers;
    private TabSearchListener navigator;

    private ViewHolderFactory viewFactory;
    private OfferTouchListener touchListener;
    private boolean hasResults,hasMore;
    /**
     * Used by all three outcomes of a page response to hide its progress indicator, so it has to
     * be set through setFragment first.
     */
    ProductsOfferFragment fragment;

    public OfferAdapter(Activity activity, List<ProductsOffer> results, RecyclerView rv, TabSearchListener navigator){
        this.navigator=navigator;
        this.activity=activity;
        this.viewFactory = new ViewHolderFactory();
        this.offers = results;
        this.recyclerView = rv;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.touchListener = new OfferTouchListener(VectorApp.getInstance(), new OfferClickHandler());
        // Taps are detected at the RecyclerView level rather than in each view holder, so the
        // listener is registered once here and removed again in finalize.
        this.recyclerView.addOnItemTouchListener(touchListener);
        this.pageNo=1;

    }

    // Adds the encoded location and the language to every offers request
    private static Interceptor headerInterceptor = new Interceptor(){
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            // Built from the app's stored coordinates rather than a live fix; it only serves as
            // input to the encoder below.
            Location l = new Location("geocode");
            l.setLatitude(VectorApp.getInstance().getLatitude());
            l.setLongitude(VectorApp.getInstance().getLongitude());
            b_2 latitude_encoder = b_2.d(l);
            Request.Builder request = chain.request().newBuilder();
            // The data header joins three parts with '#': the encoder's string form of the
            // coordinates, the current time in milliseconds, and the app's location value, so each
            // request carries a fresh timestamp.
            request.addHeader("Content-JD-Data", latitude_encoder.toString() + "#" + System.currentTimeMillis() +"#" +VectorApp.getInstance().getLocation() );
            request.addHeader("Accept-Language", HomepageHelper.defaultLanguage);
            return chain.proceed(request.build());
        }
    };

    /**
     * A new client is built on every call, each with the header interceptor and 30-second connect,
     * read and write timeouts.
     */
    public static OkHttpClient createHttpClient(){
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(headerInterceptor);
        client.connectTimeout(30000, TimeUnit.MILLISECONDS);
        client.readTimeout(30000, TimeUnit.MILLISECONDS);
        client.writeTimeout(30000, TimeUnit.MILLISECONDS);
        return client.build();
    }

    /**
     * Detaches the touch listener when this adapter is garbage collected; clearing recyclerView
     * keeps it from being done twice.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
            recyclerView = null;
        }
    }

    private interface OfferApi{

        /**
         * Every map entry becomes a query parameter; with a LinkedHashMap they go out in insertion
         * order, relative to the base URL set in loadOffers.
         */
        @GET("offers.php")
        Call<JSONObject> fetchOffers(@QueryMap Map<String , String> queryParams);

    }
    @Override
    public int getItemCount() {
        // Counts the list currently held, which a swipe refresh in loadOffers swaps for a new one.
        return offers.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A status row shows an indeterminate progress bar with its content visible and its empty
        // state hidden.
        if (holder instanceof ViewHolderFactory.StatusViewHolder) {
            ViewHolderFactory.StatusViewHolder statusViewHolder = (ViewHolderFactory.StatusViewHolder) holder;
            statusViewHolder.getProgressBar().setIndeterminate(true);
            statusViewHolder.getContentLayout().setVisibility(View.VISIBLE);
            statusViewHolder.getEmptyLayout().setVisibility(View.GONE);
        } else {
            final OfferViewHolder offerHolder = (OfferViewHolder) holder;

           // Loads the banner with Glide; on failure and on success alike the title shows the
           // offer's en id on white and the detail text is hidden, and success also whitens the
           // image background. Returning false from both callbacks leaves Glide's own handling of
           // the target in place.
           DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(offers.get(position).getBannerImage());
            requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    offerHolder.titleView.setText(offers.get(position).getEnId());
                    offerHolder.titleView.setBackgroundColor(Color.WHITE);
                    offerHolder.detailView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    offerHolder.titleView.setText(offers.get(position).getEnId());
                    offerHolder.titleView.setBackgroundColor(Color.WHITE);
                    offerHolder.detailView.setVisibility(View.GONE);
                    offerHolder.imageView.setBackgroundColor(Color.WHITE);
                    return false;
                }
            });
            requestBuilder.into(offerHolder.imageView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 inflates an offer row and type 3 a load-more status row through the factory; any
        // other type yields null.
        switch(viewType){
                case 2:
                    View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.view_offer, parent, false);
                    return new OfferViewHolder(view);

                case 3:
                    View statusView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_load_more, parent, false);
                    return viewFactory.createViewHolder((byte) 3, statusView);

            }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is reported as an offer row.
        return 2;
    }


    /**
     * A failed city lookup leaves the city unchanged and loads nothing.
     */
    @Override
    public void onResponseFailure(String tag) {

    }

    @Override
    public void onResponseSuccess(JSONObject json, String tag, int action_id) {
        SpeechLogger.logMessage("OfferAdapter","##onResponseSuccess:json:"+json);
        // optString gives an empty string for a missing key, so the city only changes when
        // main_city is present and non-empty; page 1 is then loaded in append mode either way.
        if(json!=null&&json.optString("main_city")!=null&&!json.optString("main_city").isEmpty())
        city = json.optString("main_city");
        loadOffers(1,false);
    }

    /**
     * Sends the running city saved in shared preferences plus wap=1; the reply comes back through
     * onResponseSuccess under the tag get_data_city.
     */
    public void fetchCityData()
    {
        LinkedHashMap<String, String> params = new LinkedHashMap();
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        params.put("wap", "1");
        ResultPageApi.getInstance().fetchJson(HomepageHelper.createIndiaApi(), params, this, "get_data_city", -1);
    }

    /**
     * Requests one page; isSwipe true replaces the list with the new results and false appends
     * them. For example, page 1 with results is shown and pageNo becomes 2, while an empty page 1
     * shows a no-results toast and leaves the screen.
     */
    public void loadOffers(int pageNo,boolean isSwipe) {
        // Stored before the call so the response handler's page-1 check refers to the page just
        // requested.
        this.pageNo=pageNo;
        // A fresh Retrofit instance per call; the JSON-object converter makes the body arrive as a
        // JSONObject.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://win.shop.example/01march2019/");
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(createHttpClient());
        Retrofit client = builder.build();
        OfferApi offerApi = client.create(OfferApi.class);
        // Starts from the shared typed parameters for type 4, then adds page number, city and the
        // user's language, which defaults to en.
        LinkedHashMap<String, String> params = ShopFrontConstants.buildTypedParams(4);
        params.put("pg_no", pageNo + "");
        params.put("city", city);
        params.put("ln",SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
        Call<JSONObject> call = offerApi.fetchOffers(params);
        call.enqueue(new Callback<JSONObject>() {
            // Network or conversion failure: a load-failed toast, a back press to leave the
            // screen, and the dialog is stopped.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.load_failed));
                activity.onBackPressed();
                ShopFrontState.getInstance().stopDialog2();
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {

                SpeechLogger.logDebug("OfferAdapter ##onResponse: "+ response.toString());
                SpeechLogger.logWarning("Arjun","product offer url : "+response.raw());
                    // Retrofit gives a null body for a non-success response; the next line then
                    // throws and the outer catch handles it as a load failure.
                    JSONObject jsonObject = response.body();
                    // Only a results value that is a non-empty JSON array counts as a page with
                    // data; a missing, non-array or empty value takes the else branch.
                    if(jsonObject.has("results") && jsonObject.get("results") instanceof JSONArray
                            && jsonObject.getJSONArray("results").length() > 0){
                        JSONArray resultsJ = jsonObject.getJSONArray("results");
                        List<ProductsOffer> results = new ArrayList<>();
                            for (int i = 0; i < resultsJ.length(); i++) {
                                JSONObject object =resultsJ.optJSONObject(i);
                                // Entries without a catid are dropped from the page.
                                if(!object.optString("catid").isEmpty()) {
                                    ProductsOffer product = new ProductsOffer();
                                    product.setOfferText(object.optString("of_txt"));
                                    product.setEName(object.optString("en_name"));
                                    // Always empty here, so both click paths pass an empty
                                    // shopEnID for offers loaded by this adapter.
                                    product.setThirdLineText("");
                                    product.setAsFlag(object.optString("asflg"));
                                    product.setEnFlag(object.optString("en_flg"));
                                    product.setBannerImage(object.optString("bnr_img"));
                                    // The img value is appended to a fixed image-host prefix to
                                    // form the full image URL.
                                    product.setImageUrl("https://images.shop.example/" + object.optString("img"));
                                    product.setEnId(object.optString("en_id"));
                                    product.setCategoryId(object.optString("catid"));
                                    product.setCategoryName(object.optString("catname"));
                                    // validTill holds the ncatid value, empty when the key is
                                    // absent.
                                    product.setValidTill(object.optString("ncatid", ""));
                                    // pdet is optional: product_id goes to offer count,
                                    // product_user_rating to subtitle hint and pimg to title hint;
                                    // any error while reading it is ignored and the offer is still
                                    // added.
                                    try {
                                        if (object.optJSONObject("pdet") != null && object.optJSONObject("pdet").length() > 0) {
                                            product.setOfferCount(object.optJSONObject("pdet").optString("product_id"));
                                            product.setSubtitleHint(object.optJSONObject("pdet").optString("product_user_rating"));
                                            product.setTitleHint(object.optJSONObject("pdet").optString("pimg"));

                                        }
                                    } catch (Exception e) {
                                    }
                                    results.add(product);
                                }
                        }

                        // A swipe swaps in a new list object, so earlier entries are dropped;
                        // otherwise the page is appended to the existing list.
                        if (isSwipe) {
                            offers = results;
                        } else{
                            offers.addAll(results);
                        }
                        // The first page with data attaches this adapter to the list; later pages
                        // only trigger a full refresh.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(OfferAdapter.this);
                        } else {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        hasResults = true;
                        // Advances the field, not the parameter, past the page just loaded, e.g. 1
                        // becomes 2.
                        OfferAdapter.this.pageNo += 1;
                        fragment.hideProgress();
                    } else {
                        // No usable results: both flags are cleared and an attached adapter is
                        // refreshed so the current list is redrawn.
                        hasResults = false;
                        hasMore = false;
                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        // On page 1 there is nothing to show, so the user is told and the screen
                        // is closed; on later pages the list simply stops growing.
                        if (OfferAdapter.this.pageNo == 1) {
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_result_found));
                            activity.onBackPressed();
                        }
                        fragment.hideProgress();

                    }


                }catch (Exception e){
                    // Any exception while handling the reply, including a null body, hides
                    // progress, shows a load-failed toast and leaves the screen.
                    fragment.hideProgress();
                    e.printStackTrace();
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.load_failed));
                    activity.onBackPressed();
                }finally {
                    // The dialog is stopped whichever branch ran, including after an exception.
                    ShopFrontState.getInstance().stopDialog2();
                }

            }
        });

    }

    public void setFragment(ProductsOfferFragment fragment) {
        this.fragment  = fragment;
    }

    public class OfferClickHandler implements OfferTouchListener.ItemClickListener {
        @Override
        public void onItemClick(View childView, int position) {
            try {
                // Nothing is launched while offline; a no-connection toast shows instead.
                if(!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())){
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_conn));
                    return;
                }
                // A non-blank as-flag opens shop details with a bundle through the navigator;
                // otherwise a shop-result search tag is launched.
                if (offers.get(position).getAsFlag() != null && offers.get(position).getAsFlag().trim().length() > 0) {
                    Bundle offerBundle = new Bundle();
                    try {
                        offerBundle.putString("sortByText", "top");
                        offerBundle.putString("nearMeLatitude", "");
                        offerBundle.putString("nearMeLongitude", "");
                        offerBundle.putString("shopCase", "spcall");
                        offerBundle.putString("shopSType", "category_list");
                        // The bundle keys are filled from ProductsOffer fields under other names:
                        // shopDocId gets the as-flag, shopAsFlag the image URL, shopEnFlag the
                        // entry name and shopEnID the third-line text.
                        offerBundle.putString("shopDocId", offers.get(position).getAsFlag());
                        offerBundle.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "Udid", ""));
                        offerBundle.putString("shopAsFlag", offers.get(position).getImageUrl());
                        offerBundle.putString("shopEnFlag", offers.get(position).getEName());
                        offerBundle.putBoolean("bestdeal_show_multi_cat", false);
                        offerBundle.putBoolean("mod_skipdealers", false);
                        offerBundle.putBoolean("vendorForm", false);
                        offerBundle.putString("national_catid", offers.get(position).getCategoryId());
                        offerBundle.putString("productName", offers.get(position).getOfferText());
                        offerBundle.putString("shopSearch", offers.get(position).getOfferText());
                        offerBundle.putString("shopEnID", offers.get(position).getThirdLineText());
                        offerBundle.putBoolean("proRating", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        SpeechLogger.logWarning("Arjun","offer click bundle : "+offerBundle);
                        // The bundle travels inside a JSON object of type shop_details, which the
                        // navigator receives.
                        JSONObject args = new JSONObject();
                        args.put("type", "shop_details");
                        args.put("bundleData", offerBundle);
                        navigator.showAdResponse(args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    JSONObject searchTag = new JSONObject();
                    searchTag.put("type", "shop_result");
                    searchTag.put("ncatid", offers.get(position).getCategoryId());
                    searchTag.put("value", offers.get(position).getOfferText());
                    // shopSearch carries the URI-encoded offer text while value keeps it raw.
                    searchTag.put("shopSearch", Uri.encode(offers.get(position).getOfferText()));
                    searchTag.put("shopCase", "spcall");
                    searchTag.put("shopSType", "shopfront");
                    // The city comes from the shared state label, not from this adapter's city
                    // field, which the city lookup may have changed.
                    searchTag.put("city", ShopFrontState.getInstance().getLabel());
                    searchTag.put("national_catid", offers.get(position).getCategoryId());
                    searchTag.put("shopAsFlag", offers.get(position).getImageUrl());
                    searchTag.put("shopEnFlag", offers.get(position).getEName());
                    searchTag.put("shopEnID", offers.get(position).getThirdLineText());
                    SpeechLogger.logWarning("Arjun","offer click : "+searchTag);
                    JSONObject detailsJSON = new JSONObject();
                    detailsJSON.put("header_type", "shop_result");
                    HomepageHelper.launchSearchTag(searchTag, detailsJSON, activity);
                }

            } catch (Exception e) {
                // failures while preparing the search are ignored
            }
        }
    }

    /**
     * Turns single taps on list children into item clicks without consuming any event, so
     * scrolling and the children's own touch handling keep working.
     */
    public static class OfferTouchListener implements RecyclerView.OnItemTouchListener{
        private ItemClickListener listener;
        private GestureDetector gestureDetector;

        private OfferTouchListener(Context context, OfferClickHandler listener) {
            this.listener = listener;

            // Only onSingleTapUp returns true, so the detector reports true on the up event of a
            // tap and not on a down, scroll or fling.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Null when the touch falls between or outside the children, in which case no click is
            // sent.
            View childView = rv.findChildViewUnder(e.getX(), e.getY());

            if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
                // The RecyclerView itself is passed as childView; getChildAdapterPosition can
                // return RecyclerView.NO_POSITION (-1), and the resulting exception in the handler
                // is absorbed by its catch.
                listener.onItemClick(rv, rv.getChildAdapterPosition(childView));
            }

            // Returning false means the RecyclerView never takes over the gesture, so onTouchEvent
            // below is not called for it.
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }


        public interface ItemClickListener {
            void onItemClick(View childView, int position);
        }
    }

    /**
     * Keeps the title, detail and banner image views that onBindViewHolder fills for each offer.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView imageView;
        public TextView detailView;

        public OfferViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.offer_title_tv);
            detailView = (TextView) itemView.findViewById(R.id.offer_details_tv);
            imageView = (ImageView) itemView.findViewById(R.id.offer_product_iv);
            ImageButton imageButton = (ImageButton) itemView.findViewById(R.id.offer_feedback_btn);
        }
    }

}

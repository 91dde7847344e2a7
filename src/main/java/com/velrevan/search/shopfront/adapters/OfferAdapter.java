/*
 * Shows a paged list of offers fetched from a remote service, with a progress row at the end while
 * more pages may follow. The constructor attaches a scroll listener and a touch listener to the
 * given RecyclerView. When scrolling reaches the last row, the scroll listener calls loadOffers
 * with the stored page number. The response callback parses the JSON results into OnlineShopOffer
 * models, replaces or appends them, attaches or refreshes the adapter, and advances the page. An
 * empty or missing result list hides the footer and stops further loads, and a tap on a row opens
 * ShowModelList with that offer's fields when a connection is available.
 */
package com.velrevan.search.shopfront.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.shopfront.models.OnlineShopOffer;
import com.velrevan.search.shopfront.util.OnlineShopViewHolderFactory;
import com.velrevan.search.shopfront.util.ShopFrontConstants;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Provides the offer list
 */
public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OnlineShopOffer> offers;
    private Context context;
    /**
     * Next page to request; loadOffers sets it from its argument and increments it after each
     * non-empty response.
     */
    private int pageNumber;
    /**
     * Starts false, so scrolling fetches nothing until a loadOffers call has returned offers once.
     */
    private boolean canLoadMore;
    private OnlineShopScrollListener scrollListener;
    private RecyclerView recyclerView;
    /**
     * Adds one progress row after the offers; this class only ever clears it, when a response
     * carries no results.
     */
    private boolean footerVisible = true;
    private OnlineShopViewHolderFactory viewHolderFactory;

    public OfferAdapter(Context context, List<OnlineShopOffer> offers, RecyclerView recyclerView) {
        SystemLog.logDebug("OfferAdapter", "OfferAdapter() called", true);
        this.context = context;
        viewHolderFactory = new OnlineShopViewHolderFactory();
        this.offers = offers;
        this.recyclerView = recyclerView;
        // The RecyclerView must already have a LinearLayoutManager, because the scroll listener
        // asks it for the item count and the first visible position.
        LinearLayoutManager llm = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        scrollListener = new OnlineShopScrollListener(llm);
        this.recyclerView.addOnScrollListener(scrollListener);

        // The adapter itself is not attached here; the first successful load sets it on the
        // RecyclerView if none is set.
        this.recyclerView.addOnItemTouchListener(new OnListItemTouchListner(this.context, new OnItemClickListner()));
        pageNumber = 1;
    }

    /**
     * We have 2 view types for the adapter
     * 1. VIEW_TYPE_ITEM : Item view to show the offer
     * 2. VIEW_TYPE_PROGRESS : Progress view to show while calling next set of offers
     *
     * @param position adapte position value
     * @return item view type or progress view type
     */
    @Override
    public int getItemViewType(int position) {
        SystemLog.logDebug("OfferAdapter", "getItemViewType() called position:" + position, true);
        // With 10 offers and the footer shown, positions 0 to 9 get the item type 2 and position
        // 10 gets the progress type 3. Once the footer is hidden, no position reaches
        // offers.size().
        int itemViewType = 2;
        if ((position >= offers.size()) && footerVisible) {
            itemViewType = 3;
        }

        return itemViewType;
    }

    /**
     * Return the max item count to the adapter
     * We have to include the progress with the item view
     */
    @Override
    public int getItemCount() {

        SystemLog.logDebug("OfferAdapter", "getItemCount() called isOfferFooterVisible:" + footerVisible, true);
        // The extra row is the progress footer, so 10 offers give 11 rows while it is visible.
        return footerVisible ? offers.size() + 1 : offers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SystemLog.logDebug("OfferAdapter", "onCreateViewHolder() called viewType:" + viewType + "parent:" + parent, true);
        RecyclerView.ViewHolder vh = null;
        View v;
        switch (viewType) {

            // Any viewType other than 2 or 3 leaves vh null.
            case 2:
                SystemLog.logDebug("OfferAdapter", "onCreateViewHolder() called VIEW_TYPE_ITEM:", true);
                // create a new view for offer
                v = LayoutInflater.from(context).inflate(R.layout.offer_row_layout, parent, false);
                vh = new OfferViewHolder(v);
                break;
            case 3:
                SystemLog.logDebug("OfferAdapter", "onCreateViewHolder() called VIEW_TYPE_PROGRESS:", true);
                // create a new view progress bar
                v = LayoutInflater.from(context).inflate(R.layout.progress_row, parent, false);
                // The byte 3 passed to the static factory method is the same progress type handled
                // by this case.
                vh = OnlineShopViewHolderFactory.create((byte) 3, v);
                break;
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SystemLog.logDebug("OfferAdapter", "onBindViewHolder() called position:" + position, true);
        // The footer always shows the running spinner with its content and hides its error layout.
        if (holder instanceof OnlineShopViewHolderFactory.ProgressViewHolder) {
            ((OnlineShopViewHolderFactory.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            ((OnlineShopViewHolderFactory.ProgressViewHolder) holder).contentLayout.setVisibility(View.VISIBLE);
            ((OnlineShopViewHolderFactory.ProgressViewHolder) holder).errorLayout.setVisibility(View.GONE);
        } else {
            final OfferViewHolder viewHolder = (OfferViewHolder) holder;

            SystemLog.logDebug("OfferAdapter", "onBindViewHolder() Item called", true);

            // The title text and white backgrounds are set only once Picasso reports the image
            // result. The subtitle is hidden either way, and only a successful load whitens the
            // image background. Each callback reads the offer at the bound position from the list
            // current when it runs.
            Picasso.with(context)
                    .load(offers.get(position).imageUrl)
                    .into(((OfferViewHolder) holder).image, new Callback() {
                        @Override
                        public void onSuccess() {
                            viewHolder.title.setText(offers.get(position).offerText);
                            viewHolder.title.setBackgroundColor(Color.WHITE);
                            viewHolder.subtitle.setVisibility(View.GONE);
                            viewHolder.image.setBackgroundColor(Color.WHITE);
                        }

                        @Override
                        public void onError() {
                            viewHolder.title.setText(offers.get(position).offerText);
                            viewHolder.title.setBackgroundColor(Color.WHITE);
                            viewHolder.subtitle.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Call the api for the offers
     *
     * @param pageNumber page number for the next call
     * @param refresh    true if we want to reload the offers
     */
    public void loadOffers(int pageNumber, final boolean refresh) {
        // The stored page is what the success callback increments, so the next scroll-triggered
        // call asks for the following page.
        this.pageNumber = pageNumber;

        SystemLog.logDebug("OfferAdapter", "loadOffers() called pagenumber:" + pageNumber, true);

        String API = "http://api.example/10aug2016/";
        // A new RestAdapter and service proxy are built on every call.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(API).build();

        APIShopOffer apiService =
                restAdapter.create(APIShopOffer.class);

        Map<String, String> inputMap;

        // The query starts from the shared typed parameter map and adds the page number and the
        // city title held by Util.
        inputMap = ShopFrontConstants.buildTypedParams(4);
        inputMap.put("pg_no", "" + this.pageNumber);
        inputMap.put("city", Util.getInstance().title);

        // Retrofit 1 delivers these callbacks on the Android main thread, which lets them change
        // the list and notify the RecyclerView directly.
        apiService.getParameters(inputMap, new retrofit.Callback<Response>() {

            @Override
            public void success(Response response, Response response2) {

                SystemLog.logDebug("OfferAdapter", "loadOffers success() called url:" + response.getUrl(), true);

                InputStream inputStream = null;
                BufferedReader bufferedReader = null;
                StringBuilder builder = null;
                // The whole body is read line by line into one string; the line breaks that
                // readLine drops do not matter to the JSON parser.
                try {
                    //read json data
                    inputStream = response.getBody().in();
                    String line;
                    builder = new StringBuilder();
                    bufferedReader = new BufferedReader(
                            new InputStreamReader(inputStream));
                    SystemLog.logDebug("OfferAdapter", "BufferedReader:" + bufferedReader, true);
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);
                    }
                } catch (Exception e) {
                    SystemLog.logError("OfferAdapter", "Exception:StringBuilder:" + e, true);
                } finally {
                    // The reader and the stream are closed in separate try blocks, so a failure
                    // closing one still lets the other be closed.
                    try {
                        if (bufferedReader != null)
                            bufferedReader.close();
                    } catch (IOException e) {
                        SystemLog.logDebug("OfferAdapter", "Exception:" + e, true);
                    }
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                        SystemLog.logDebug("OfferAdapter", "Exception:" + e, true);
                    }
                }

                try {
                    // If the body could not be opened, builder is still null; the exception that
                    // follows is caught below and only the dialog is dismissed.
                    JSONObject object = new JSONObject(builder.toString());
                    // Only a non-empty "results" JSON array counts as data; a missing key, another
                    // type or an empty array is handled as the end of the offers.
                    if (object.has("results") &&
                            object.get("results") instanceof JSONArray &&
                            object.getJSONArray("results").length() > 0) {
                        JSONArray jsonArray = object.getJSONArray("results");
                        List<OnlineShopOffer> offers = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject listObj = jsonArray.optJSONObject(i);
                            // optString gives "" for a missing catid, so entries without a
                            // category id are skipped and never shown.
                            if (!listObj.optString("catid").isEmpty()) {
                                OnlineShopOffer ofrDataModel = new OnlineShopOffer();
                                ofrDataModel.offerText = listObj.optString("of_txt");

                                SystemLog.logDebug("OfferAdapter", "Offer name:" + listObj.optString("of_txt"), true);
                                ofrDataModel.eName = listObj.optString("en_name");
                                ofrDataModel.description = "";
                                ofrDataModel.asFlag = listObj.optString("asflg");
                                ofrDataModel.enFlag = listObj.optString("en_flg");
                                ofrDataModel.setBannerUrl(listObj.optString("bnr_img"));
                                // The image address is the fixed image base followed by the
                                // entry's img field.
                                ofrDataModel.imageUrl = "http://images.example/" + listObj.optString("img");
                                ofrDataModel.enId = listObj.optString("en_id");
                                ofrDataModel.categoryId = listObj.optString("catid");
                                ofrDataModel.catName = listObj.optString("catname");
                                offers.add(ofrDataModel);
                            }
                        }


                        SystemLog.logDebug("OfferAdapter", "loadOffers success() called mRecyclerView.getAdapter():" + recyclerView.getAdapter(), true);
                        // A refresh replaces the list and resets previousTotal. For example, after
                        // scrolling to 21 rows, a refresh with 10 offers gives 11 rows; with
                        // previousTotal still 21, the scroll check would never fire again.
                        if (refresh) {
                            OfferAdapter.this.offers = offers;
                            scrollListener.previousTotal = 0;
                        } else {
                            OfferAdapter.this.offers.addAll(offers);
                        }
                        // The first successful load attaches this adapter; later loads redraw the
                        // whole list.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(OfferAdapter.this);
                        } else {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        // Re-enables scroll loading and moves to the next page, so loading page 1
                        // leaves pageNumber at 2.
                        canLoadMore = true;
                        OfferAdapter.this.pageNumber++;
                    } else {
                        SystemLog.logDebug("OfferAdapter", " Offer->No Data", true);
                        canLoadMore = false;
                        // Hiding the footer drops the row count to offers.size(), and canLoadMore
                        // stays false, so scrolling requests no more pages.
                        footerVisible = false;
                        if (recyclerView.getAdapter() != null) {

                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    SystemLog.logDebug("OfferAdapter", "loadOffers success() called exception:" + e, true);
                } finally {
                    // The dialog is dismissed on data, on no data and on parse errors alike.
                    Util.getInstance().dismissDialog();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                SystemLog.logDebug("OfferAdapter", "loadOffers failure() called:" + error, true);
                // canLoadMore was cleared by the scroll listener before the request, so after a
                // failure scrolling fetches nothing until another loadOffers call succeeds.
                Util.getInstance().dismissDialog();
            }
        });
    }

    /**
     * Item click listener and touch event handler
     */
    public static class OnListItemTouchListner extends RecyclerView.SimpleOnItemTouchListener {

        private GestureDetector gestureDetector;
        private OnItemClickListener itemClickListener;
        private String tag = "OnListItemTouchListner";

        private OnListItemTouchListner(final Context context, OnItemClickListner itemClickListener) {
            this.itemClickListener = itemClickListener;

            // The detector only accepts a single tap, so onTouchEvent returns true just for the up
            // event of a tap; scrolls and flings never count as clicks.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // A click needs the tap to land on a row view.
            if (child != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
                // A tap on the progress footer gives position offers.size(), and offers.get then
                // throws inside onItemClick, where the exception is caught and logged.
                itemClickListener.onItemClick(rv.getChildAdapterPosition(child));
            }
            // Returning false leaves every event to the RecyclerView, so scrolling keeps working
            // and this listener's onTouchEvent is not used for the gesture.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            SystemLog.logDebug(tag, "onTouchEvent called", true);
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Async Retrofit 1 GET on offers.php whose query comes from the map with values encoded; the
     * raw Response is handed to the callback for manual JSON reading.
     */
    private interface APIShopOffer {
        @GET("/offers.php")
        void getParameters(@QueryMap(encodeValues = true) Map<String, String> param, retrofit.Callback<Response> callback);
    }

    public static class OfferViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;
        public ImageView image;
        public ImageButton button;

        public OfferViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.offerTitleText);
            subtitle = (TextView) v.findViewById(R.id.offerSubTitleText);
            image = (ImageView) v.findViewById(R.id.offerImageView);
            button = (ImageButton) v.findViewById(R.id.offerImageButton);
        }
    }


    /**
     * On collection, clears every scroll listener from the RecyclerView and drops the references
     * to it and to the scroll listener.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (this.recyclerView != null) {
            this.recyclerView.removeOnItemTouchListener(null);
            this.recyclerView.clearOnScrollListeners();
            this.recyclerView = null;
            this.scrollListener = null;
        }
    }

    public class OnItemClickListner implements OnListItemTouchListner.OnItemClickListener {

        @Override
        public void onItemClick(int position) {
            SystemLog.logDebug("OfferAdapter", "onItemClick()  called:" + "position:" + position, true);
            try {
                ConnectionDetector.getInstance();
                // The activity starts only when ConnectionDetector reports a connection; otherwise
                // a toast asks the user to try again.
                if (ConnectionDetector.isConnected()) {
                    Intent in_shop = new Intent(context, ShowModelList.class);
                    in_shop.putExtra(LocalList.shopCaseKey, "spcall");
                    in_shop.putExtra(LocalList.shopSTypeKey, "shopfront");
                    // The document id is read in decrypted form from Prefs, and a missing Udid is
                    // sent as an empty string.
                    in_shop.putExtra("shopDocId", Prefs.getDecryptedString(context, "docid"));
                    in_shop.putExtra("shopUdid", Prefs.getStringOrDefault(context, "Udid", ""));
                    in_shop.putExtra("shopCatID", offers.get(position).categoryId);
                    in_shop.putExtra(LocalList.shopSearchKey, offers.get(position).eName);
                    in_shop.putExtra(LocalList.shopAsFlagKey, offers.get(position).asFlag);
                    in_shop.putExtra(LocalList.shopEnFlagKey, offers.get(position).enFlag);
                    in_shop.putExtra(LocalList.shopEnIdKey, offers.get(position).enId);


                    in_shop.putExtra("shopCatID", "");
                    SystemLog.logDebug("OfferAdapter", "Category Id:" + offers.get(position).categoryId, true);
                    in_shop.putExtra("category_id", offers.get(position).categoryId);
                    in_shop.putExtra("city", Util.getInstance().title);

                    // NEW_TASK lets the activity start from a context that is not an Activity, and
                    // CLEAR_TOP reuses an existing ShowModelList in the task by clearing the
                    // activities above it.
                    in_shop.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(in_shop);
                } else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }

            } catch (Exception ex) {
                SystemLog.logError("OfferAdapter", "Exception at Offer onClick():" + ex, true);
            }
        }
    }

    /**
     * Starts the next page load when the last row, including the progress footer, comes into view.
     */
    public class OnlineShopScrollListener extends RecyclerView.OnScrollListener {

        private byte visibleItemCount;
        private int totalItemCount;
        private int firstVisibleItem;
        private LinearLayoutManager linearLayoutManager;
        /**
         * Row count at the last triggered load, left package-private so loadOffers can reset it on
         * refresh; it allows one load for each list size.
         */
        int previousTotal = 0;

        public OnlineShopScrollListener(LinearLayoutManager layoutManager) {
            SystemLog.logDebug("OfferAdapter", "OnlineShopHorizontalScrollListner() called ", true);
            this.linearLayoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = (byte) recyclerView.getChildCount();
            SystemLog.logDebug("OfferAdapter", "OnlineShopHorizontalScrollListner onScrolled(): visibleItemCount:" + visibleItemCount, true);
            totalItemCount = linearLayoutManager.getItemCount();
            SystemLog.logDebug("OfferAdapter", "OnlineShopHorizontalScrollListner onScrolled(): totalItemCount:" + totalItemCount, true);
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            SystemLog.logDebug("OfferAdapter", "OnlineShopHorizontalScrollListner onScrolled(): firstVisibleItem:" + firstVisibleItem, true);
            SystemLog.logDebug("OfferAdapter", "onScrolled(): previousTotal:" + previousTotal, true);
            SystemLog.logDebug("OfferAdapter", "isOffer footer visible:" + footerVisible, true);

            // With 10 offers plus the footer, the total is 11; if the first visible row is 6 and 5
            // rows are on screen, 11 <= 11 and 0 < 11, so a load fires. previousTotal then becomes
            // 11, and further scroll events at that size do nothing.
            if (totalItemCount <= (firstVisibleItem + visibleItemCount) && previousTotal < totalItemCount) {

                SystemLog.logDebug("OfferAdapter", "isCallNeeded:" + canLoadMore +
                        " mPageNumber:" + pageNumber, true);
                if (canLoadMore) {
                    // Clearing the flag before the request keeps further scroll events from
                    // sending a second request while this one is pending; only a non-empty
                    // response sets it back to true.
                    canLoadMore = false;
                    loadOffers(pageNumber, false);
                    previousTotal = totalItemCount;
                }
            }
        }
    }
}

/*
 * Lays out a restaurant page as vertical rows built from RestaurantAdSection entries: a horizontal
 * category strip, a horizontal strip of map items, or a titled carousel whose listings are fetched
 * lazily. A carousel row tracks its progress in the state of its CarouselSection. On its first
 * bind in the default or pending state, the section is marked TYPE_LIST, a request is sent and the
 * row shows a shimmer. The reply reaches onResponseSuccess, which recovers the row position from
 * the request tag, marks the section TYPE_GRID, parses and stores the listings and calls
 * notifyItemChanged, so the next bind fills the inner carousel. Values given earlier through
 * setSearchParams are stamped onto every parsed listing.
 */
package com.velrevan.search.restaurants;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.FragmentCallBack;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.suggestion.CategorySelection;
import com.velrevan.search.eraserMap.MapCarouselAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseListener
{
    private Activity activity;
    private ArrayList<RestaurantAdSection> items;

    /**
     * Strip rows use negative view types. Carousel rows use their own non-negative position as
     * their type, so the values never clash.
     */
    private int defaultViewType = -1;
    private static int dataViewType = -2;

    /**
     * This stays null when the two-argument constructor is used. It is passed on to the category
     * and map strip adapters.
     */
    private FragmentCallBack callback;
    private String searchQuery = "";
    private String category = "";
    /**
     * loadCarouselItems stamps search context onto listings only when both flow types are
     * non-blank.
     */
    private String areaFlowType = "";
    private String searchFlowType = "";

    public RestaurantCarouselAdapter(Activity activity, ArrayList<RestaurantAdSection> items, FragmentCallBack callback)
    {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    public RestaurantCarouselAdapter(Activity activity, ArrayList<RestaurantAdSection> items)
    {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Call this before carousel responses arrive. Listings that were parsed earlier keep the
     * values that were set at that time.
     */
    public void setSearchParams(String type, String query, String categoryID,String categoryName,String aftyp,String sftyp){
        searchQuery =query;
        category = categoryName;
        areaFlowType = aftyp;
        searchFlowType = sftyp;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // A carousel row returns its own position as its view type, so each carousel gets its own
        // holder that is never reused for another position. That is why binding can set up the
        // inner adapter only once per holder. The checks run in order, so a section that has both
        // a carousel and map items is treated as a carousel.
        if (items.get(position).getCarouselSection()!=null)
        {
            return position;
        }
        else if (items.get(position).getMapItems()!=null)
        {
            return dataViewType;
        }
        else return defaultViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
    {
        // Only carousel rows are bound here. The category and map strips get their adapters when
        // their holders are created.
        if (holder instanceof CarouselHolder)
        {
            CarouselHolder carouselHolder = (CarouselHolder) holder;
            // TYPE_GRID means the response has been applied. Every other state shows the loading
            // shimmer instead.
            if(items.get(position).getCarouselSection().getState()== CarouselSection.TYPE_GRID) {
                //there is already data
                if (items.get(position).getListings() != null && items.get(position).getListings().size() > 0) {
                    // if recycler view not already loaded
                    if (carouselHolder.carouselRecycler.getAdapter() == null) {
                        //this data is for view more button
                        try {
                            // The last listing doubles as the view-more entry when its name equals
                            // "View More", ignoring case. A null name throws here, and the catch
                            // below then skips the link setup while the title and carousel setup
                            // still run.
                            if (items.get(position).getListings().get(items.get(position).getListings().size() - 1).getName().equalsIgnoreCase("View More")) {
                                carouselHolder.viewMoreText.setVisibility(View.VISIBLE);
                                carouselHolder.viewMoreText.setText(VectorApp.getInstance().getResources().getString(R.string.view_more));
                                carouselHolder.viewMoreText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //this data is for view more button
                                        BusinessListing businessListing = items.get(position).getListings().get(items.get(position).getListings().size() - 1);
                                        businessListing.getActionUrl();
                                        // Inside MainActivity the tap opens category results in
                                        // place, using the listing's id and header data. The
                                        // display name is set only when the name line is non-blank
                                        // and the action is not "result".
                                        if (activity instanceof MainActivity) {
                                            try {
                                                CategorySelection category = new CategorySelection();
                                                category.setId(businessListing.getListingId());
                                                if (businessListing.getNameLine() != null && businessListing.getNameLine().trim().length() > 0 && !businessListing.getAction().equals("result")) {
                                                    category.setDisplayName(businessListing.getNameLine());
                                                }
                                                category.setName(businessListing.getHeaderData());
                                                category.setSearchText(businessListing.getHeaderData());
                                                ((MainActivity) activity).showCategoryResults(category);

                                            } catch (Exception e) {
                                                try {
                                                    e.printStackTrace();
                                                } catch (Exception e1) {

                                                }
                                            }
                                        }
                                        else {

                                            // In any other activity the action decides: "exturl"
                                            // opens the action URL directly, and anything else
                                            // goes through the analytics tracker's URL handler
                                            // with the shared fallback URL.
                                            if (businessListing.getAction().equals("exturl")) {

                                                HomepageUtils.openUrl(activity, businessListing.getActionUrl(), "Northwind");

                                            } else {
                                                AnalyticsTracker.getInstance().handleUrl(activity,businessListing.getActionUrl(),null,HomepageUtils.fallbackUrl);

                                            }
                                            try {
                                                // This event is sent only outside MainActivity and
                                                // only when the section title is non-blank, for
                                                // example "carousel_Top Picks". Any failure here is
                                                // ignored.
                                                if(items.get(position).getCarouselSection().getConfig().getTitle()!=null && items.get(position).getCarouselSection().getConfig().getTitle().trim().length()>0) {

                                                    AnalyticsTracker.getInstance().trackEvent("rstpg", "carousel_" + items.get(position).getCarouselSection().getConfig().getTitle());

                                                }
                                            }
                                            catch (Exception e)
                                            {

                                            }
                                        }
                                    }
                                });
                            } else {
                                // No view-more entry, so the link is hidden for this row.
                                carouselHolder.viewMoreText.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception e)
                        {

                        }
                        //set title
                        carouselHolder.titleText.setText(items.get(position).getCarouselSection().getConfig().getTitle());

                        //inflate horizontal recycler
                        CarouselAdapter carouselAdapter = new CarouselAdapter(activity, items.get(position).getListings(),items.get(position).getCarouselSection().getConfig().getTitle(), "restaurant_filter", HomepageUtils.currentCity);
                        carouselAdapter.attachImpressionTracker(carouselHolder.carouselRecycler);
                        carouselHolder.carouselRecycler.setAdapter(carouselAdapter);
                        carouselHolder.carouselRecycler.setVisibility(View.VISIBLE);
                        // Shows the recycler and its container and stops the shimmer, which undoes
                        // the loading state set by an earlier bind.
                        carouselHolder.carouselContainer.setVisibility(View.VISIBLE);

                        if(carouselHolder.shimmerLayout!=null ){
                            carouselHolder.shimmerLayout.stopShimmer();
                            carouselHolder.shimmerLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }else{
                // Loading state: the container stays hidden and the shimmer runs until the
                // response triggers a rebind.
                carouselHolder.carouselRecycler.setVisibility(View.VISIBLE);
                carouselHolder.carouselContainer.setVisibility(View.GONE);
                if(carouselHolder.shimmerLayout!=null ){
                    carouselHolder.shimmerLayout.startShimmer();
                    carouselHolder.shimmerLayout.setVisibility(View.VISIBLE);

                }
                // Only default or pending sections send a request. Switching to TYPE_LIST first
                // means that binds made while the request is in flight show the shimmer without
                // sending it again.
                if(items.get(position).getCarouselSection().getState()== CarouselSection.TYPE_DEFAULT || items.get(position).getCarouselSection().getState()== CarouselSection.TYPE_PENDING){
                    items.get(position).getCarouselSection().setState(CarouselSection.TYPE_LIST);
                    // The tag encodes the section. With config tag "rst", title "Top Picks" and
                    // position 3, it reads "rstcarousel$Top Picks$3".
                    ResultPageApi.getInstance().requestCarouselUrl(items.get(position).getCarouselSection().getConfig().getUrl(),this,items.get(position).getCarouselSection().getConfig().getTag()+"carousel$" + items.get(position).getCarouselSection().getConfig().getTitle() + "$" + position, items.get(position).getCarouselSection().getRequestParams());
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {

        // Category strip row: it gets a horizontal layout manager and a CategoryListAdapter over
        // the categories of the first section, whatever the row's position.
        if (i == defaultViewType)
        {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_category_list, viewGroup, false);

            SectionHolder holder = new SectionHolder(view);
            if (holder.itemsRecycler.getLayoutManager() == null)
            {
                holder.itemsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            }

            if (holder.itemsRecycler.getAdapter() == null)
            {
                CategoryListAdapter categoryAdapter = new CategoryListAdapter(activity, items.get(0).getCategories(),callback);
                holder.itemsRecycler.setAdapter(categoryAdapter);
            }

            return holder;
        }
        else if (i == dataViewType)
        {

            // Map strip row: the same setup, with a MapCarouselAdapter over the map items of the
            // first section.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_map_data_list, viewGroup, false);
            SectionHolder holder = new SectionHolder(view);
            if (holder.itemsRecycler.getLayoutManager() == null)
            {
                holder.itemsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            }

            if (holder.itemsRecycler.getAdapter() == null)
            {
                MapCarouselAdapter categoryAdapter = new MapCarouselAdapter(activity, items.get(0).getMapItems(),callback);
                holder.itemsRecycler.setAdapter(categoryAdapter);
            }

            return holder;
        }
        else
        {
            // Any other type is a carousel position. The holder gets its horizontal layout manager
            // now and its adapter later, once the section's listings arrive.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_grid_data_list, viewGroup, false);

            CarouselHolder holder = new CarouselHolder(view);
            if (holder.carouselRecycler.getLayoutManager() == null)
            {
                LinearLayout.LayoutParams rvLayoutParams = (LinearLayout.LayoutParams) holder.carouselRecycler.getLayoutParams();
                holder.carouselRecycler.setLayoutParams(rvLayoutParams);
                holder.carouselRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            }

            return holder;
        }
    }

    /**
     * Holds the views of one carousel row. Binding checks the shimmer view for null before using
     * it.
     */
    static class CarouselHolder extends RecyclerView.ViewHolder
    {
        private RecyclerView carouselRecycler;
        private TextView titleText, viewMoreText;
        private ShimmerFrameLayout shimmerLayout;
        private View carouselContainer;

        public CarouselHolder(View view)
        {
            super(view);

            carouselRecycler = (RecyclerView) view.findViewById(R.id.carousel_recycler);

           RelativeLayout titleHeader = (RelativeLayout) view.findViewById(R.id.titleHeader);

            titleText = (TextView) view.findViewById(R.id.titleText);
            viewMoreText = (TextView) view.findViewById(R.id.viewMoreText);
            shimmerLayout=view.findViewById(R.id.shimmerLayout);
            carouselContainer=view.findViewById(R.id.carouselContainer);
        }
    }

    /**
     * Wraps the single horizontal recycler used by both the category strip and the map strip.
     */
    static class SectionHolder extends RecyclerView.ViewHolder
    {
        private RecyclerView itemsRecycler;

        public SectionHolder(View view)
        {
            super(view);

            itemsRecycler = (RecyclerView) view.findViewById(R.id.itemsRecycler);
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int sortId) throws JSONException
    {
        // Only tags that contain "carousel" come from this adapter's own requests.
        if (tag != null && tag.contains("carousel"))
        {
            // The split needs the config tag and the title to contain no "$". For "rstcarousel$Top
            // Picks$3", element 1 is "Top Picks" and element 2 parses to position 3, which must
            // still point at the same section.
            String data[] = tag.split("\\$");
            String title = data[1];
            int position = Integer.parseInt(data[2]);
            // The section is marked TYPE_GRID before parsing, so even a response with no usable
            // rows is never requested again by binding.
            items.get(position).getCarouselSection().setState(CarouselSection.TYPE_GRID);
            loadCarouselItems(response, sortId, title, position);
        }
    }

    @Override
    public void onResponseFailure(String tag)
    {

    }

    /**
     * Parses the response rows into new listings using the section's configured type, optionally
     * stamps search context onto them, stores them on the section and refreshes the row. Nothing
     * happens unless "results" holds a non-empty "columns" array, and any exception is swallowed.
     */
    private void loadCarouselItems(JSONObject response, int requestId, String sectionName, int position)
    {
        try {
            if (response != null && response.optJSONObject("results") != null) {
                if (response.optJSONObject("results").optJSONArray("columns") != null && response.optJSONObject("results").optJSONArray("columns").length() > 0) {
                    // This local list hides the items field, so the sections are reached through
                    // this.items.
                    ArrayList<BusinessListing> items = new ArrayList<>();
                    HomepageUtils.parseResultRows(response, items, this.items.get(position).getCarouselSection().getConfig().getType());

                    // Search context is added only when both flow types are non-blank. Each
                    // listing gets the query, the response's search_id, national_catid and
                    // spincode, the category name, both flow types and the flag "0".
                    if(areaFlowType!=null && areaFlowType.trim().length()>0 ){
                        if(searchFlowType!=null && searchFlowType.trim().length() > 0){
                            for(int i=0;i<items.size();i++) {
                                try {
                                    items.get(i).setSearchQuery(searchQuery);
                                    items.get(i).setSearchId(response.optString("search_id"));
                                    items.get(i).setCategoryId(response.optString("national_catid"));
                                    items.get(i).setSpincode(response.optString("spincode"));
                                    items.get(i).setCategoryName(category); //category name
                                    items.get(i).setAreaFlowType(areaFlowType);
                                    items.get(i).setSearchFlowType(searchFlowType);
                                    items.get(i).setFlag("0");


                                    if (items.get(i).getActionUrl() != null) {
                                        String outdata = items.get(i).getActionUrl();

                                        // The deep link router adds a from-page value of
                                        // "restflt-carsl" to each action URL.
                                        outdata = DeepLinkRouter.getInstance().appendFromPageParam(outdata, "restflt-carsl");

                                        items.get(i).setActionUrl(outdata);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }


                    // An empty parse leaves any earlier listings of the section in place, but the
                    // row is still refreshed.
                    if (items.size() > 0)
                    {
                        //set data to this section
                        this.items.get(position).setListings(items);
                    }

                    notifyItemChanged(position);
                }
            }
        }
        catch (Exception e)
        {
        }
    }



}

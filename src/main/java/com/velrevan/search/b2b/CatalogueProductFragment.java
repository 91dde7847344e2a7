/*
 * Shows one tab of a paged product catalogue, with a horizontal filter bar above a product grid.
 * onCreateView builds the views and starts fetchProducts, either at once or after a delay that
 * depends on the tab. Replies arrive in onResponseSuccess and are told apart by a tag that ends in
 * tabName. A product reply asks for the filters until they have loaded, then goes to
 * handleProductResponse, which builds the adapter and sets the paging flags. A filter tap runs
 * through selectFilterPosition, updateFilterSelection and buildSelectedFilters, then clears the
 * products and reloads from page 1. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, and pauses video playback through playingPosition.
 */
package com.velrevan.search.b2b;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.StateListener;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultItemListener;
import com.velrevan.search.resultpage.ResultPageAdapter;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageSecondaryFilter;
import com.velrevan.search.resultpage.ResultPageSubFilter;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.advancebestdeal.FormConfig;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.DividerItemDecoration;
import com.velrevan.search.util.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.resultpage.ResultPageModel;

    /**
     * Acts as the response callback, the item listener and the result-page view for its adapters.
     * Many interface getters here return null or do nothing. The ones that return data give back
     * the three strings read from the first product response.
     */
    public class CatalogueProductFragment extends Fragment implements ResponseCallback, ResultItemListener, ResultPageView, StateListener {

    /**
     * Horizontal row of filter chips. onCreateView gives it a horizontal LinearLayoutManager, and
     * populateFilters gives it its adapter.
     */
    private RecyclerView filterList;
    /**
     * Product grid. It takes RecyclerView scroll listeners, adapters and item decorations, and
     * also takes a player selector for video rows.
     */
    private Container productView;

    //views
    CardView cardView;

    //Adapters
    B2bResultAdapter productAdapter;
    /**
     * Created once in populateFilters, when filterList has no adapter yet. Later rebuilds reuse it
     * through refreshItems.
     */
    private com.velrevan.search.resultpage.ResultListAdapter filterAdapter;

    // Layout Managers
    private GridLayoutManager gridManager;


    // Base /Single Objects
    private boolean allSelected = false;
    /**
     * True while "All" is the effective selection. It is cleared when a specific filter is picked
     * and set again when every selection is removed.
     */
    private boolean allActive = false;

    /**
     * Passed to each B2bResultAdapter. A negative position in selectFilterPosition switches it
     * between ResultPageAdapter.typeCompact and typeFull.
     */
    private int viewMode = 1;
    /**
     * -2 means that no filter should be selected for the caller. populateFilters sets it to the
     * index of the item whose f_mv equals host.catalogueNcid.
     */
    private int selectedFilterPos =-2;
    /**
     * Reset and then filled from newbddesign on the first product response of each load. It is
     * returned by getSearchType and getBestPriceFlag.
     */
    private String bdDesign = "0";
    /**
     * Filled from calltext on the first product response. It is returned by getSubCategory and
     * getCallButtonText.
     */
    private String callText = "";
    /**
     * Filled from bdtextdata on the first product response. It is returned by getUserId,
     * getDescription and getBestPriceButtonText.
     */
    private String bdText = "";

    //List Objects
    private ArrayList < ResultPageItem > productList = new ArrayList<>();

    private CatalogueFragment2 host;
    /**
     * Overwritten by a numeric nextdocidcount in a product response. If that value does not parse,
     * this stays 10.
     */
    private int pageLimit = 10;
    /**
     * Set on each scroll and passed to loadMoreIfNeeded, together with visibleCount and
     * totalCount.
     */
    private int firstVisiblePos;
    private int visibleCount;
    private int totalCount;
    private String tabName = "";
    private int tabPosition;
    /**
     * When this is a CatalogueProductFragment, onCreateView fetches products at once instead of
     * after the tab delay.
     */
    private Fragment selectedFragment;

    /**
     * Set only when the filter response arrives. Until then, every product response sends another
     * filter request.
     */
    private boolean filtersLoaded = false;
    /**
     * Comma-joined string that fetchProducts sends as catidfilters. buildSelectedFilters rebuilds
     * it, and an empty map leaves it "".
     */
    private String selectedFilterIds = "";
    /**
     * Read from the "viewchange" array of the first product response and handed to the filter
     * adapter.
     */
    private ArrayList<Integer> viewChanges = new ArrayList <> ();
    /**
     * When not empty, its first entry goes in front of the selected names in selectedFilterIds.
     */
    private ArrayList <String> pendingFilterIds = new ArrayList<>();
    /**
     * Filter items in display order. Selected chips are moved to index 2, so this order changes as
     * the user taps.
     */
    private ArrayList < ResultPageSecondaryFilter > filterItems = new ArrayList<>();
    /**
     * Same items in the order populateFilters built them. Selecting "All" restores filterItems
     * from index 2 onwards using this list.
     */
    private ArrayList < ResultPageSecondaryFilter > filterItemsCopy = new ArrayList<>();
    /**
     * Names of the filter items whose count value is "0" when they are built.
     */
    private HashMap < String, Integer > zeroCountKeys = new HashMap<>();
    /**
     * Maps each filter name to its index when it was built. A deselected chip is put back at that
     * index.
     */
    private HashMap < String, Integer > filterIndexMap = new HashMap<>();
    /**
     * Maps a filter name to the sub-filters chosen under it. As a HashMap, its iteration order,
     * and so the order of the names in selectedFilterIds, is not insertion order.
     */
    private HashMap<String,ArrayList<ResultPageSubFilter>> selectedFilterMap = new HashMap<>();
    private List<String> nextDocIds = new ArrayList<>();
    /**
     * isLoading and isLastPage both start true, so scroll paging stays off until a product page of
     * 10 or more rows clears both.
     */
    private boolean isLoading = true;
    /**
     * Set true before each request and after a short page, which blocks loadMoreIfNeeded.
     */
    private boolean isLastPage = true;
    /**
     * False until the first product page is handled. While false, selectFilterPosition ignores
     * taps, and the next response reads the banner strings and viewchange again.
     */
    private boolean loadedFirstTime = false;
    /**
     * Last filter response, kept so that the ValueHolder event can rebuild the filter bar without
     * a new request.
     */
    private JSONObject filterJson;
    /**
     * Passed with productList to the analytics tracker on each product response.
     */
    private LinkedHashMap< String, ResultPageItem > productMap = new LinkedHashMap<>();

    /**
     * Catalogue document id from the "docid" argument. Both product and filter requests send it.
     */
    private String docId="";
    private ShimmerFrameLayout shimmerLayout;
    private View rootView;
    /**
     * Rebuilt in buildSelectedFilters from the display text of the first sub-filter of each
     * selected entry.
     */
    private StringBuilder selectedNames;
    /**
     * Given by setListener and passed to every B2bResultAdapter this fragment creates.
     */
    private SearchCallback listener;

    @Override
    public int getSpanSize(int position) {
        return 0;
    }

     public CatalogueProductFragment() {

    }

     public String getSearchQuery() {
         return null;
     }

     @Override
     public JSONObject getRequestParams() {
         return null;
     }

     public FormConfig getBestDealSection() {
         return null;
     }

     public String getSelectedCity() {
         return null;
     }

     public String getCityName() {
         return null;
     }

     @Override
     public String getAreaName() {
         return null;
     }

     @Override
     public String getKeyword() {
         return null;
     }

     @Override
     public String getCategoryId() {
         return null;
     }

     @Override
     public String getUserId() {
         return bdText;
     }

     public String getDeviceId() {
         return null;
     }

     @Override
     public String getSessionId() {
         return null;
     }

     public String getCurrentTab() {
         return null;
     }

     @Override
     public void onItemSelected(int position) {

     }

     @Override
     public List<String> getHighlightedDocIds() {
         return null;
     }

     @Override
     public void onAction(int actionType, int resultId, String data) {

     }

     public String getRegion() {
         return null;
     }

     @Override
     public String getLanguage() {
         return null;
     }

     @Override
     public String getSortOrder() {
         return null;
     }

     @Override
     public String getSource() {
         return null;
     }

     @Override
     public void onScrolled2(int itemPosition, int yCoordinates) {
         // Filter-bar callback. The item position goes straight to selectFilterPosition, and the y
         // coordinate is not used.
         selectFilterPosition(itemPosition);
     }

     @Override
     public void onResponseSuccess(JSONObject response, String tag, int seq) throws JSONException {

         if (tag!=null && tag.equalsIgnoreCase("CATALOGUE_PRODUCT_"+tabName)) {
             if (response != null) {
                 try {
                     // Runs only for the first page after a load starts, because clearProducts
                     // sets loadedFirstTime back to false.
                     if (!loadedFirstTime) {
                         // Reset before reading, so a field missing from the response gives its
                         // default and not the value from an earlier load.
                         bdDesign = "0";
                         callText = "";
                         bdText = "";
                         String[] nextDoc = response.optString("adword_docids", "").split(",");
                         String newBdCall = response.optString("newadd", "");
                         String newBdCallColor = response.optString("newaddcolor", "");
                         String newBdCallTextColor = response.optString("newaddtextcolor", "");
                         bdDesign = response.optString("newbddesign", "0");
                         callText = response.optString("calltext", "");
                         bdText = response.optString("bdtextdata", "");
                     }

                     if (!loadedFirstTime) {
                         String viewChangeData = "viewchange===" + response.optJSONArray( "viewchange");
                         // The array is read again on each access. When the key is missing,
                         // viewChanges keeps its previous contents.
                         if( response.optJSONArray( "viewchange") != null){
                             viewChanges = new ArrayList < > ();
                             for (int i = 0; i < response.optJSONArray( "viewchange").length(); i++) {
                                 viewChanges.add(response.optJSONArray("viewchange").optInt(i));
                             }

                             try{
                                 // Reverses the list when it starts with 0. For example, [0, 1, 2]
                                 // becomes [2, 1, 0]. An empty array throws here, the exception is
                                 // swallowed, and the list stays empty.
                                 if (viewChanges.get(0) == 0) {
                                     Collections.reverse(viewChanges);
                                 }
                             }catch (Exception ex){

                             }
                             String viewChangeList = "mViewchange===" + viewChanges;

                         }
                     }
                 } catch (Exception e) {
                 }

                 // The filter request waits for the first product reply. It is sent again with
                 // each product reply until filtersLoaded turns true.
                 if (!filtersLoaded){
                     fetchFilters();
                 }
                 handleProductResponse(response);
             }
         } else if (tag!=null && tag.equalsIgnoreCase("CATALOGUE_FILTERS_"+tabName)){
             if (response != null) {
                 try {
                     // Set before parsing, so a malformed filter reply still stops further filter
                     // requests.
                     filtersLoaded = true;
                     filterJson = response;
                     // Uses results.primary and results.icon_path. If "results" is missing, the
                     // call throws, and the exception is printed and ignored.
                     populateFilters(response.optJSONObject("results").optJSONArray("primary"), response.optJSONObject("results").optString("icon_path", ""));
                 } catch (Exception ex) {
                     ex.printStackTrace();
                 }
             }
         }
     }

     @Override
     public void onResponseFailure(String errorResponse) {

     }

     @Override
     public void handleIntent(Intent intent, Bundle savedInstanceState) {

     }

     @Override
     public void removeResultItem(ResultPageModel item) {

     }

     @Override
     public void bindItem(ResultPageModel data) {

     }

     @Override
     public void resetResults() {

     }

     @Override
     public void refreshList() {
         // Does nothing when offline. Otherwise it shows the adapter's loading state and the
         // shimmer before asking for data again.
         if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
             productAdapter.setLoading(true);
             productAdapter.notifyDataSetChanged();
             // Keeps scroll paging off until the new reply decides whether more pages exist.
             isLastPage = true;
             isLastPage = true;
             showShimmer();
             // Requests the current pageNo, which is not reset here, unlike resetPagination.
             fetchProducts();
         }
     }

     @Override
     public void showProgress() {

     }

     @Override
     public void hideProgress() {

     }

     @Override
     public int getPageNumber() {
         return 0;
     }

     @Override
     public void onRangeChanged(int start, int count, boolean hasMore) {

     }

     @Override
     public BaseClass getBaseActivity() {
         return null;
     }

     public String getListingId() {
         return null;
     }

     @Override
     public String getTitleText() {
         return null;
     }

     @Override
     public String getSubtitleText() {
         return null;
     }

     @Override
     public String getDescription() {
         return bdText;
     }

     @Override
     public String getSubCategory() {
         return callText;
     }

     @Override
     public String getSearchType() {
         return bdDesign;
     }

     public String getPageToken() {
         return null;
     }

     public String getAreaPin() {
         return null;
     }

     @Override
     public void setProgressValue(int position) {
         // Remembers which row is playing, so that pausePlayback can find its player later.
         playingPosition = position;
     }

     @Override
     public void setErrorState(int position) {
         // Pauses the row that was playing, then restarts playback at the given position.
         pausePlayback();
         refreshPlayerAt(position);
     }

    private void attachScrollListener() {
            // Each scroll reads the grid's item counts and asks loadMoreIfNeeded whether the next
            // page is due.
            productView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts the attached child views, which is roughly the number of visible rows.
                visibleCount = recyclerView.getChildCount();
                totalCount = gridManager.getItemCount();
                firstVisiblePos = gridManager.findFirstVisibleItemPosition();
                gridManager.findLastVisibleItemPosition();
                loadMoreIfNeeded(recyclerView, firstVisiblePos, visibleCount, totalCount);
            }
        });
    }

    private void resetPagination() {
        // Every filter change starts again at page 1. showShimmer covers the grid while the
        // request runs.
        pageNo = 1;
        showShimmer();
        fetchProducts();
    }


    public void setListener(SearchCallback listener) {
        this.listener = listener;
    }
    /**
     * Turns selectedFilterMap into the request string selectedFilterIds and two JSON forms, then
     * clears the products and reloads from page 1. For example, entries whose first display texts
     * are "Red" and "Blue", with pendingFilterIds ["p1"], give "p1,Red,Blue". The name order
     * follows HashMap iteration.
     */
    private void buildSelectedFilters() {
        // Building the Filter Object
        JSONArray json = new JSONArray();
        JSONObject filterObj = null;
        int count2 = 0;
        selectedNames = new StringBuilder();
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedFilterMap.entrySet()) {
            try {
                filterObj = new JSONObject();
                ArrayList < ResultPageSubFilter > itemList = entry.getValue();

                // A null entry adds no name but still raises count2, so the next name gets a comma
                // in front of it.
                if (entry.getValue() != null) {
                    if (count2 > 0) {
                        selectedNames.append(",");
                    }
                    selectedNames.append(itemList.get(0).getDisplayText());
                }
                count2++;
            } catch (Exception e) {

            }
        } // Selected Filters
        selectedFilterIds = "";
        if (pendingFilterIds.size() > 0) {
            selectedFilterIds = pendingFilterIds.get(0) + "," + selectedNames.toString();
        } else {
            selectedFilterIds = selectedNames.toString();
        }
        // An empty map forces an empty string, even when a pending id exists.
        if (selectedFilterMap.isEmpty()) {
            selectedFilterIds = "";
        }

        // Builds entries shaped like {"e": entry code of the first sub-filter, "v": [sub-filter
        // keys]}. An entry whose list is empty throws on get(0) and is skipped.
        int count1 = 0;
        json = new JSONArray();
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedFilterMap.entrySet()) {
            try {
                filterObj = new JSONObject();
                ArrayList < ResultPageSubFilter > itemList = entry.getValue();
                filterObj.put("e", itemList.get(0).getEntryCode()); //entry code
                JSONArray subfilterValues = new JSONArray();
                for (int j = 0; j < itemList.size(); j++) {
                    subfilterValues.put(j, itemList.get(j).getKey());
                }
                filterObj.put("v", subfilterValues); //filter value ids
                json.put(count1, filterObj);
                json.put(count1, filterObj);
                count1++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // Send Object
        String filtersSendObj = "";
        // When nothing is selected, the send string stays "" and not "[]".
        if (json.length() > 0) {
            filtersSendObj = json.toString();
        }

        // Second form of the same selection, which uses the main value "mv" in place of the entry
        // code.
        int count = 0;
        json = new JSONArray();
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedFilterMap.entrySet()) {
            try {
                filterObj = new JSONObject();
                ArrayList < ResultPageSubFilter > itemList = entry.getValue();
                filterObj.put("mv", itemList.get(0).getMainValue());
                JSONArray subfilterValues = new JSONArray();
                for (int j = 0; j < itemList.size(); j++) {
                    subfilterValues.put(j, itemList.get(j).getKey());
                }
                filterObj.put("v", subfilterValues); //filter value ids
                json.put(count, filterObj);
                json.put(count, filterObj);
                count++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // Send Object

        // clearProducts detaches the adapter, so the next reply creates a fresh one.
        // resetPagination then requests page 1.
        clearProducts();
        resetPagination();
    }

    /**
     * Posts a products request with the tag "CATALOGUE_PRODUCT_"+tabName. It asks for 15 rows per
     * page and includes the current filters and page number.
     */
    private void fetchProducts() {
        LinkedHashMap < String, String > params = new LinkedHashMap < > ();

        params.put("searchType", "vcatalogue");
        params.put("docid", docId);
        params.put("limit", "15");
        params.put("tab", "products");
        try {
            // pid is sent only when the argument holds non-blank text. Any failure while reading
            // it is printed and the key is left out.
            if (getArguments() != null && getArguments().getString("pid") != null && getArguments().getString("pid").trim().length() > 0) {
                params.put("pid", getArguments().getString("pid") );
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }
        params.put("catidfilters", selectedFilterIds);
        params.put("pageno", String.valueOf(pageNo));
        // catlgType is added only when it is present and not empty.
        if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
            params.put("catlgType", getArguments().getString("catlgType"));
        }
        ResultPageApi.getInstance().fetchB2bResponse(PrefKeys.createResultApi(), params, this, "CATALOGUE_PRODUCT_"+tabName, -1);
    }

    /**
     * Asks for the filter definitions, tagged "CATALOGUE_FILTERS_"+tabName. The reply is handled
     * in onResponseSuccess, which calls populateFilters.
     */
    private void fetchFilters() {
        LinkedHashMap < String, String > params = new LinkedHashMap < > ();
        params.put("searchType", "catfilters");
        params.put("docid", docId);
        if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
            params.put("catlgType", getArguments().getString("catlgType"));
        }
        ResultPageApi.getInstance().fetchB2bResponse(PrefKeys.createResultApi(), params, this, "CATALOGUE_FILTERS_"+tabName, -1);
    }

    /**
     * Page numbers start at 1. resetPagination sets this back to 1, and loadMoreIfNeeded raises it
     * by one.
     */
    private int pageNo = 1;
    /**
     * Rebuilds filterItems, filterItemsCopy, zeroCountKeys and filterIndexMap from the primary
     * filter array. It then creates or refreshes the chip adapter and selects the filter that
     * matches host.catalogueNcid, if any. An exception anywhere is swallowed.
     */
    private void populateFilters(JSONArray filterData, String iconPath) {

        try {
            String iconWithOS=iconPath;
            // Every occurrence of "iphone" in the icon base path is replaced. Each item's icon
            // file name is added to the result.
            if (iconPath.contains("iphone")) {
                iconWithOS = iconPath.replace("iphone", "android");
            }
            JSONArray filterJArray = new JSONArray();
            JSONArray filterArray = new JSONArray();
            filterJArray.put(filterData.optJSONObject(0));

            // Needs at least two entries. With fewer, optJSONObject(1) is null, the call throws,
            // and the method ends before the lists are cleared, so the bar is left as it was.
            if( filterData.optJSONObject(1).optString( "mh").equalsIgnoreCase("check-in")) {
                filterJArray.put(filterData.optJSONObject(1));
            }

            TreeMap < Integer, String > map = new TreeMap < Integer, String > (new Comparator < Integer > () {
                @Override
                public int compare(Integer order1, Integer order2) {
                    return order2.compareTo(order1);
                }
            });
            ArrayList < String > viewSubFilterKeys = new ArrayList<String>();

            // All four collections are cleared before the rebuild, so positions and name keys
            // match the new array only.
            filterItems.clear();
            filterItemsCopy.clear();
            zeroCountKeys.clear();
            filterIndexMap.clear();

            int pos = 0;
            for (int i = 0; i < filterData.length(); i++) {

                JSONObject jObj = filterData.optJSONObject(i);
                ResultPageSecondaryFilter item = new ResultPageSecondaryFilter();
                item.setName(jObj.optString("mh"));
                item.setLongName(jObj.optString("mh_ln"));
                item.setSearchKey(jObj.optString("mh"));
                item.setLabel(jObj.optString("mh"));
                item.setFilterValue(jObj.optString("f_mv"));
                item.setDescription(jObj.optString("md"));
                item.setSubtitle(jObj.optString("ms"));
                item.setTabUrl(jObj.optString("tab_url", ""));
                item.setAutoFilter(jObj.optString("taf", ""));
                item.setIconUrl(iconWithOS + jObj.optString("i", ""));
                item.setIconSmallUrl(iconWithOS + jObj.optString("i_s", ""));
                if (item.getCountValue().equals("0")) {
                    zeroCountKeys.put(item.getName(), -1);
                }

                // "All" is marked selected and made active unless allSelected is set.
                if (item.getName().equalsIgnoreCase("All")) {
                    if (!allSelected) {
                        allActive = true;
                        item.setSelected(true);
                    }

                }

                // Each item gets exactly one sub-filter, built from mv and f_mv.
                ArrayList < ResultPageSubFilter > subFilters = new ArrayList<ResultPageSubFilter>();
                ResultPageSubFilter subFilter = new ResultPageSubFilter();
                subFilter.setValue(jObj.optString("mv"));
                subFilter.setFilterValue(jObj.optString("f_mv"));
                subFilters.add(subFilter);

                item.setSubFilters(subFilters);

                // With the single sub-filter added above, the size is 1, so items built here get
                // TYPE_SINGLE.
                if (subFilters.size() > 1) {

                    if (jObj.optString("taf", "2").equals("1")) {
                        item.setViewType(ResultPageSecondaryFilter.TYPE_CHIP_ALT);
                    } else {
                        item.setViewType(ResultPageSecondaryFilter.TYPE_CHIP);
                    }

                } else {
                    item.setViewType(ResultPageSecondaryFilter.TYPE_SINGLE);
                }

                String selectedFilterpos="selectedFilterpos===="+"123"+host.catalogueNcid;
                // a leading "All" filter gets a "View type" entry in front of it
                if (item.getName().equalsIgnoreCase("All") && i == 0) {
                    // "View type" takes index 0 and "All" takes index 1, so the other filters
                    // start at index 2. For example, primary [All, Red, Blue] gives [View type,
                    // All, Red, Blue], with Red at 2 and Blue at 3 in filterIndexMap.
                    ResultPageSecondaryFilter viewTypeObject = new ResultPageSecondaryFilter();
                    viewTypeObject.setFilterValue("0");
                    viewTypeObject.setLabel("View type");

                    filterItems.add(viewTypeObject);
                    filterItemsCopy.add(viewTypeObject);
                    filterIndexMap.put(viewTypeObject.getName(), pos);
                    pos = pos + 1;

                    filterItems.add(item);
                    filterItemsCopy.add(item);
                    filterIndexMap.put(item.getName(), pos);


                } else {
                    filterItems.add(item);
                    filterItemsCopy.add(item);
                    filterIndexMap.put(item.getName(), pos);
                }

                pos = pos + 1;
                String pendingNcid = host.catalogueNcid;
                // pos has already moved past the item just added, so pos-1 is that item's index.
                // In the example above, Blue matching the ncid gives a selectedFilterPos of 3.
                if (pendingNcid != null && pendingNcid.length() > 0) {
                    if (jObj.optString("f_mv", "").equalsIgnoreCase(host.catalogueNcid)) {
                        selectedFilterPos =pos-1;
                    }
                }
            }
            // The adapter is created the first time only. Later rebuilds refresh the same adapter,
            // which shares the filterItems list.
            if (filterList.getAdapter() == null && filterItems.size() > 0) {
                filterAdapter = new com.velrevan.search.resultpage.ResultListAdapter(getActivity(), filterItems, filterList, this, viewChanges);
                filterAdapter.setViewType(viewMode);
                filterAdapter.refreshItems();
                filterList.setAdapter(filterAdapter);
            } else {
                filterAdapter.refreshItems();
                filterAdapter.notifyDataSetChanged();
            }


            String selectedFilterpos="selectedFilterpos===="+selectedFilterPos;
            // Selects the matching chip. selectFilterPosition ignores this until the first product
            // page has loaded.
            if(selectedFilterPos!=-2){
                selectFilterPosition(selectedFilterPos);
            }
            filterList.setVisibility(View.VISIBLE);

        } catch (Exception e) {

        }
    }

    /**
     * Empties the product list and detaches the adapter. The flags block paging, and the next
     * reply is treated as the first page again.
     */
    private void clearProducts() {
        productList.clear();
        productView.setVisibility(View.GONE);
        productView.setAdapter(null);
        if (productAdapter != null)
            productAdapter.notifyDataSetChanged();
        isLoading = true;
        isLastPage = true;
        loadedFirstTime = false;
    }

    /**
     * Applies one chip change to selectedFilterMap, based on the item's count value. "0" works as
     * a single choice that replaces the entry. "1" adds or removes one sub-filter from that name's
     * list. Any other value leaves the map unchanged. In every case buildSelectedFilters runs
     * afterwards and reloads the products.
     */
    private void updateFilterSelection(int pos, int subPos, boolean isChecked) {
        if (String.valueOf(filterItems.get(pos).getCountValue()).equals("0")) {
            if (isChecked) {
                // Index 1 holds "All" when "View type" leads the list. Its name is checked before
                // it is deselected.
                ResultPageSecondaryFilter firstFilter =  filterItems.get(1); // All Object
                if (firstFilter.getName().equalsIgnoreCase("All")) {
                    firstFilter.setSelected(false);
                    allActive = false;
                    filterAdapter.notifyDataSetChanged();
                }
                ArrayList < ResultPageSubFilter > newItemsList = new ArrayList<ResultPageSubFilter>();
                newItemsList.add(filterItems.get(pos).getSubFilters().get(subPos));
                // put replaces any earlier list under this name, so only this sub-filter stays
                // selected.
                selectedFilterMap.put(filterItems.get(pos).getName(), newItemsList);
            } else {
                try{
                    // Unchecking the filter that the pending id refers to also drops that id from
                    // the request string.
                    if (pendingFilterIds != null && pendingFilterIds.size() > 0) {
                        if (pendingFilterIds.get(0).equalsIgnoreCase(filterItems.get(pos).getFilterKey())) {
                            pendingFilterIds.clear();
                        }
                    }
                } catch(Exception bx) {
                    bx.printStackTrace();
                }
                selectedFilterMap.remove(filterItems.get(pos).getName());
                if (selectedFilterMap.isEmpty()) {
                    allActive = true;
                    // Only re-selects when the item being unchecked is itself "All". Otherwise
                    // only allActive changes.
                    ResultPageSecondaryFilter firstFilter =  filterItems.get(pos);
                    if (firstFilter.getName().equalsIgnoreCase("All")) {
                        firstFilter.setSelected(true);
                        allActive = true;
                        filterAdapter.notifyDataSetChanged();
                    }
                }
            }

        } else if (String.valueOf(filterItems.get(pos).getCountValue()).equals("1")) {
            if (selectedFilterMap.containsKey(filterItems.get(pos).getName())) {

                if (!isChecked) { // if unchecked
                    ArrayList < ResultPageSubFilter > items = selectedFilterMap.get(filterItems.get(pos).getName());
                    boolean isExists = false;
                    int indexToRemove = -1;
                    // Finds the tapped sub-filter in the saved list by key, so that exactly that
                    // entry is removed.
                    for (int i = 0; i < items.size(); i++) {
                        if (filterItems.get(pos).getSubFilters().get(subPos).getKey().equals(items.get(i).getKey())) {
                            isExists = true;
                            indexToRemove = i;
                            break;
                        }
                    }
                    if (isExists) {
                        if (indexToRemove >= 0) {
                            items.remove(indexToRemove);
                        }
                    }

                    if (items.isEmpty()) {
                        selectedFilterMap.remove(filterItems.get(pos).getName());
                    } else {
                        selectedFilterMap.put(filterItems.get(pos).getName(), items);
                    }

                    try{
                        // Also removes any other name whose first selected sub-filter has the same
                        // key, so a shared key cannot stay selected under another name.
                        ArrayList<String> items1 = new ArrayList < > ();
                        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedFilterMap.entrySet()) {
                            ArrayList < ResultPageSubFilter > itemList = entry.getValue();
                            if (itemList.size()>0 && itemList.get(0).getKey().equals(filterItems.get(pos).getSubFilters().get(subPos).getKey())) {
                                items1.add(entry.getKey());
                            }
                        }

                        for (int i = 0; i < items1.size(); i++) {
                            selectedFilterMap.remove(items1.get(i));
                        }
                    } catch(Exception e2) {

                    }

                } else {

                    // Adds to the list already stored for this name. Checking the same sub-filter
                    // twice adds it twice.
                    ArrayList < ResultPageSubFilter > items = selectedFilterMap.get(filterItems.get(pos).getName());
                    items.add(filterItems.get(pos).getSubFilters().get(subPos));
                    selectedFilterMap.put(filterItems.get(pos).getName(), items);
                }

            } else {

                // The first selection under a name starts a new one-entry list.
                ArrayList < ResultPageSubFilter > newSubFiltersList = new ArrayList<ResultPageSubFilter>();
                newSubFiltersList.add(filterItems.get(pos).getSubFilters().get(subPos)); // Add a new Filter Id
                selectedFilterMap.put(filterItems.get(pos).getName(), newSubFiltersList);
            }

        }

        // Runs after every change, so each tap clears the grid and requests page 1 with the new
        // filters.
        buildSelectedFilters();

    }

    public void setHost(CatalogueFragment2 host) {
        this.host = host;
    }

    public void hideShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onConnectivityRetry() {
        pausePlayback();
    }

    /**
     * Handles a tap on the filter bar. A negative position switches the grid layout. "All" clears
     * every selection. Any other chip toggles, moves in the bar and updates the filters. Nothing
     * happens until the first page has loaded.
     */
    public void selectFilterPosition(int pos) {
        String selectedPosition = "setSelectedpos===" + pos + " mLoadedFirstTime==" + loadedFirstTime;
        if (!loadedFirstTime) {
            return;
        }
        String filterListData = "mResultFilterList===" + filterItems;
        String viewTypeData = " viewtype setselected position : " + pos + " ";
        if (pos < 0) {
            // a negative position switches between the list and the grid layout
            try {
            // The layout switch needs products and an adapter. Otherwise the tap does nothing.
            if(productList.size() > 0 && productAdapter != null){
                // typeFull uses one column with list dividers, and typeCompact uses two columns
                // with grid dividers. A new adapter is built because the view mode is passed to
                // its constructor.
                if (viewMode == ResultPageAdapter.typeCompact) {
                    viewMode = ResultPageAdapter.typeFull;
                    gridManager.setSpanCount(1);
                    productView.removeAllViews();
                    productView.setAdapter(null);
                    try{
                        // Removes the decorations from the end until none are left, so divider
                        // styles do not stack across switches.
                        while (productView.getItemDecorationCount()>0) {
                            productView.removeItemDecorationAt(productView.getItemDecorationCount()-1);
                        }
                    }catch (Exception div){
                        div.printStackTrace();
                    }

                    productView.addItemDecoration(new ListDividerDecoration(getActivity()));
                    productAdapter = new B2bResultAdapter(getActivity(), productList, CatalogueProductFragment.this, gridManager, viewMode,listener, this);
                    productAdapter.setViewMode(viewMode);
                    productView.setAdapter(productAdapter);
                } else {

                    viewMode = ResultPageAdapter.typeCompact;
                    gridManager.setSpanCount(2);
                    productView.removeAllViews();
                    productView.setAdapter(null);
                    try{
                        while (productView.getItemDecorationCount() > 0) {
                            productView.removeItemDecorationAt(productView.getItemDecorationCount()-1);
                        }
                    }catch (Exception dc){
                        dc.printStackTrace();
                    }


                    productView.addItemDecoration(new DividerItemDecoration(getActivity()));
                    productAdapter = new B2bResultAdapter(getActivity(), productList, CatalogueProductFragment.this, gridManager, viewMode,listener,this);
                    productAdapter.setViewMode(viewMode);
                    productView.setAdapter(productAdapter);
                }

            }
            } catch (Exception ex) {
            }
        }else if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                if (filterItems != null && filterItems.size() > 0) {
                    // Acts only when "All" is not already active. A second tap on it does nothing.
                    if(filterItems.get(pos).getName().equalsIgnoreCase("All")) {
                        try {
                            if(!allActive){
                                allActive = true;
                                filterItems.get(pos).setSelected(true);
                                filterAdapter.notifyDataSetChanged();
                                selectedFilterMap.clear();
                                pendingFilterIds.clear();
                                // Starts at index 2 to skip "View type" and "All". The copy list
                                // restores the original order of the remaining chips.
                                for (int i=2; i<filterItemsCopy.size(); i++) {
                                    filterItemsCopy.get(i).setSelected(false);
                                }

                                for (int i=2; i<filterItems.size(); i++) {
                                    filterItems.set(i, filterItemsCopy.get(i));
                                }

                                filterAdapter.notifyDataSetChanged();

                                buildSelectedFilters();
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            // Flips the chip's selected state. The new state decides whether the
                            // chip moves to the front or goes back to its place.
                            if (filterItems.get(pos).isSelected()) {
                                filterItems.get(pos).setSelected(false);

                            } else {
                                filterItems.get(pos).setSelected(true);

                            }
                            boolean selectionState = filterItems.get(pos).isSelected();

                            if (filterItems.get(pos).getSubFilters() != null) {
                                ResultPageSecondaryFilter item = filterItems.get(pos);
                                if (item.isSelected()) {
                                    // selected filters move to the front, right after "View type" and "All"
                                    allActive = false;

                                    // Moves the chip to index 2. For example, tapping index 5 puts
                                    // it at 2 and pushes the old chips at 2 to 4 down to 3 to 5.
                                    filterItems.remove(pos);
                                    filterAdapter.notifyItemRemoved(pos);
                                    int newPos = 2;

                                    filterItems.add(newPos, item);
                                    filterAdapter.notifyItemInserted(newPos);
                                    filterAdapter.notifyItemMoved(pos, newPos);

                                    filterList.scrollToPosition(0);

                                    filterAdapter.setItems(filterItems);
                                    filterAdapter.notifyItemRangeChanged(1, filterAdapter.getItemCount());
                                } else {
                                    // deselected filters go back to their original position
                                    ResultPageSecondaryFilter item1 = filterItems.get(pos);
                                    filterItems.remove(pos);
                                    filterAdapter.notifyItemRemoved(pos);
                                    // Uses the index the chip had when built. For example, Blue,
                                    // built at 3, goes back to 3 after it has sat at 2 while
                                    // selected.
                                    int selectedFilterPosition = filterIndexMap.get(item1.getName());
                                    int newPos = selectedFilterPosition;

                                    filterItems.add(newPos, item1);
                                    filterAdapter.notifyItemInserted(newPos);
                                    filterAdapter.notifyItemMoved(pos, newPos);
                                    filterAdapter.notifyDataSetChanged();

                                    pos = newPos;
                                }

                                // A selected chip now sits at 2, and a deselected one at its
                                // restored index. The update reads the item at that index.
                                if (selectionState) {
                                    updateFilterSelection(2,0, selectionState);
                                } else {
                                    updateFilterSelection(pos,0, selectionState);
                                }
                                // When the last filter is removed, "All" at index 1 is highlighted
                                // again.
                                if (selectedFilterMap.size()==0) {
                                    try {
                                        ResultPageSecondaryFilter filterItem = filterItems.get(1); // All Object
                                        filterItem.setSelected(true);
                                        filterAdapter.notifyDataSetChanged();
                                    } catch (Exception ex) {

                                    }
                                }

                            }


                        } else {
                            PrefKeys.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
                        }

                    }

                }
            } else {
                PrefKeys.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
            }
    }

    /**
     * Loads the next page when the last visible row reaches the end of the list. For example, a
     * first position of 12 plus 4 visible rows reaches a total of 16. Both flags are set true
     * right away, so further scrolls do not send the same request again before the reply arrives.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null && firstVisibleItem + visibleItemCount >= totalItemCount && !isLoading && !isLastPage) {
            if(productList.size()>0){
                isLoading = true;
                isLastPage = true;
                ++pageNo;
                fetchProducts();
            }
        }
    }

    public void handleProductResponse(JSONObject response) {
        try {
            // Passes the reply, productList and productMap to the tracker before the adapter is
            // bound over productList.
            AnalyticsTracker.getInstance().trackProducts(response, productList, productMap, "");
            try {

                // The adapter is null on the first load and after clearProducts. Otherwise the
                // current adapter is just told that its data changed.
                if (productView.getAdapter() == null) {
                    productAdapter = new B2bResultAdapter(getActivity(), productList, CatalogueProductFragment.this, gridManager, viewMode,listener,this);
                    String data = "mView=======" + viewMode;
                    if (viewMode != -1) {
                        productAdapter.setViewMode(viewMode);
                    }
                    productView.setAdapter(productAdapter);
                    productView.setVisibility(View.VISIBLE);
                    productAdapter.setFooterVisible(true);
                } else {
                    productAdapter.setFooterVisible(true);
                    productAdapter.notifyDataSetChanged();
                }
                // a page of at least 10 items means more pages may follow
                JSONObject results = response.optJSONObject("results");
                JSONArray data = results != null ? results.optJSONArray("data") : null;
                if (data != null && data.length() >= 10) {
                    // Clearing both flags lets loadMoreIfNeeded request the next page.
                    isLoading=false;
                    isLastPage=false;
                    loadedFirstTime = true;
                }else{
                    // A short page, or a reply with no data, counts as the last page. The footer
                    // is hidden, and paging stays blocked.
                    loadedFirstTime = true;
                    if (productAdapter != null) {
                        productAdapter.setFooterVisible(false);
                        productAdapter.notifyDataSetChanged();
                    }
                }
                hideShimmer();
            } catch (Exception ex) {
            }


            try {
                if (response != null && response.optJSONObject("footerInfo") != null) {
                    JSONObject footerInfo = response.optJSONObject("footerInfo");
                    if (footerInfo != null && footerInfo.optJSONObject("results") != null) {
                        JSONObject resObj = footerInfo.optJSONObject("results");
                        // Acts only when footerInfo.results.reqInfo holds a non-blank btnval.
                        if (resObj != null && resObj.optJSONObject("reqInfo") != null && resObj.optJSONObject("reqInfo").optString("btnval","").trim().length()>0) {
                            cardView.setVisibility(View.GONE);
                            cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                        }
                    }
                }
            } catch (Exception ex) {
            }
            if (!loadedFirstTime) {
                nextDocIds = Arrays.asList(response.optString("nextdocid", "").split(","));
                try {
                    if (!response.optString("nextdocidcount", "").trim().isEmpty()) {
                        // A value that is not a number throws, and pageLimit keeps its previous
                        // value.
                        pageLimit = Integer.parseInt(response.optString("nextdocidcount", ""));
                    }
                } catch (Exception el) {
                    el.printStackTrace();
                }
                if (nextDocIds.size() <= pageLimit) {
                    nextDocIds.size();
                }

            }

        } catch (Exception ex) {

        }

    }

    /**
     * Both branches call onScrolled2(1, 0), which selects index 1. That is "All" when "View type"
     * leads the list.
     */
    public void refreshFilterSelection() {
        try {
            // Refresh the Selecttion for the current selected page
            if (filterItems != null && filterItems.size() > 0) {
                if ("view type".equalsIgnoreCase(filterItems.get(0).getName())) {
                    onScrolled2(1, 0);
                } else {
                     onScrolled2(1, 0);
                 }
            }
        } catch (Exception ex) {
        }
    }
    public void showShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resumes the video in the row at pos. When playback has ended (ExoPlayer state 4), it seeks
     * to the start first. A row with no player is rebound so that its player can be created. An
     * off-screen row gives a null view, which throws and is ignored.
     */
    public void refreshPlayerAt(int pos) {
        if (pos >= 0) {
            try {
                View rv = gridManager.findViewByPosition(pos);
                PlayerView playerView = (PlayerView) rv.findViewById(R.id.exo_content_frame);
                if (playerView != null && playerView.getPlayer() != null) {
                    if (playerView.getPlayer().getPlaybackState() == 4) {
                        playerView.getPlayer().seekTo(0L);
                        playerView.getPlayer().setPlayWhenReady(true);
                    } else {
                        playerView.getPlayer().setPlayWhenReady(true);
                    }
                } else {
                    // Unable to do. So reload.
                    productView.getAdapter().notifyItemChanged(pos);
                }
            } catch (Exception ex) {
            }
        }
    }
    /**
     * -1 means no row is playing. setProgressValue sets it.
     */
    private int playingPosition =-1;
    /**
     * Stops the video in the last row that was playing, or rebinds that row if it has no player. A
     * row that is no longer on screen throws, and the exception is ignored.
     */
    public void pausePlayback() {
        try {
            if (playingPosition >=0) {
                View rv = gridManager.findViewByPosition(playingPosition);
                PlayerView playerView = (PlayerView) rv.findViewById(R.id.exo_content_frame);
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    productView.getAdapter().notifyItemChanged(playingPosition);
                }
            }
        } catch (Exception ex) {
        }
    }
    /*
    player selector
    * */
    PlayerSelector playerSelector = PlayerSelector.a;
    /**
     * Set by onPause, onResume and the visibility hint. isDataLoaded returns it.
     */
    private boolean paused = false;
    /**
     * Runs the delayed tasks that apply playerSelector to the grid.
     */
    final Handler uiHandler = new Handler();
    /**
     * Switches the player selector and the paused flag with tab visibility. The selector is
     * applied 200 ms later, and the null check covers a grid that does not exist yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            playerSelector = PlayerSelector.a;
            paused = false;
        } else {
            playerSelector = PlayerSelector.c;
            paused = true;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (productView != null) {
                        productView.setPlayerSelector(playerSelector);
                    }
                }catch (Exception ex){

                }
            }
        }, 200);
    }

    /**
     * Sticky event handled on the main thread. It stores the value as host.catalogueNcid, moves
     * the host pager to page 1 and rebuilds the filters from the cached reply, so the matching
     * chip gets selected. If no filter reply has been cached, the call throws and the sticky event
     * stays posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder holder) {
        try {
            String catalougeFragment = "catalougeFragment====" + host;
            host.catalogueNcid = holder.getValue();
            host.viewPager.setCurrentItem(1);
            String ncid = "ncid mFilterJson is comming " + holder.getValue();

            populateFilters(filterJson.optJSONObject("results").optJSONArray("primary"), filterJson.optJSONObject("results").optString("icon_path", ""));

            // Removing the sticky event stops it from being delivered again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(holder);
        } catch (Exception ex) {
            String exception = "Exception====" + ex.getMessage();
        }
    }

    /**
     * Any CursorRecord event pauses the playing video.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord holder) {
        try {
            pausePlayback();
        } catch (Exception ex) {
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registering here delivers any pending sticky ValueHolder or CursorRecord straight
            // away.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        String onResume  = "onResume  is called" + getClass().getSimpleName() ;
        paused = false;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment is paused.
        paused = true;
        try {
            pausePlayback();
        } catch (Exception ex) {
        }
    }
    @Override
    public boolean isDataLoaded() {
        return paused;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
        }
        String onDestroy  = "onDestroy  is called" + getClass().getSimpleName() ;
    }
    /**
     * Builds the view once. When it is called again, it returns the kept rootView, so the first
     * fetch and the scroll listener are never set up twice.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.catalogue_items_result_fragment, container, false);
        productView = rootView.findViewById(R.id.listcontainer);
        filterList = rootView.findViewById(R.id.catalogueFilters);
        productView.setItemAnimator(new DefaultItemAnimator());
        filterList.setNestedScrollingEnabled(true);

        cardView = rootView.findViewById(R.id.coordinateLayout);
        cardView.setVisibility(View.GONE);

        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);

        // Starts with two columns and grid dividers, the same pair that selectFilterPosition uses
        // for typeCompact.
        gridManager = new GridLayoutManager(getActivity(), 2);
        productView.setLayoutManager(gridManager);
        productView.setItemAnimator(new DefaultItemAnimator());
        productView.addItemDecoration(new DividerItemDecoration(getActivity()));
            // Applies the player selector after 200 ms, in the same way as setUserVisibleHint.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (productView != null) {
                        productView.setPlayerSelector(playerSelector);
                    }
                }
            }, 200);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(layoutManager);

        // tabName only gets a value when the argument is present. It is used as the suffix of both
        // request tags.
        docId = getArguments().getString("docid");
        if(getArguments()!=null && getArguments().containsKey("tabName")){
            tabName = getArguments().getString("tabName");
        }

        // When fromFilter is true, the shimmer and the first product request are skipped.
        if (getArguments()!= null && getArguments().getBoolean("fromFilter", false)) {
        } else {
            showShimmer();

            String postData  = "mSelectedFragmentPos===="+tabPosition * 300+ " mSelectedFragment=="+selectedFragment+ " class==="+getClass().getSimpleName() ;
            if(selectedFragment!=null && selectedFragment instanceof CatalogueProductFragment){
                fetchProducts();
            }else{
                // tabs load one after another, 300 ms apart
                final Handler handler = new Handler();
                // The delay is tabPosition times 300 ms. For example, a tabPosition of 2 waits 600
                // ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchProducts();
                    }
                }, tabPosition * 300);
            }
        }
        // Attached once, since a second call to onCreateView returns before this point.
        attachScrollListener();
        return rootView;
    }

    @Override
    public void startActivityWithExtras(Intent intent, Bundle extras) {
    }

    @Override
    public void retry() {
    }

    @Override
    public String getCallButtonText() {
        return callText;
    }

    @Override
    public String getBestPriceFlag() {
        return bdDesign;
    }

    @Override
    public String getBestPriceButtonText() {
        return bdText;
    }
}

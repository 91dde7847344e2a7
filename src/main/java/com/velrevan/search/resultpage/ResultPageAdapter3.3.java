/*
 * Binds result-page rows for a RecyclerView and records which entries inside their horizontal
 * inner lists have been seen. Three attach methods each put a scroll listener on a holder's inner
 * list. As the list scrolls, entries that are far enough on screen and have an impression status
 * of "4" or "0" are stamped with search context and collected into maps owned by that listener.
 * When scrolling stops, the whole map goes to LeadsTracker. The impressionSent flag, jsonCache and
 * the bdCallCode pair are adapter fields, so every tracker in the adapter reads and writes them.
 * bindImageGrid fills a fixed four-slot thumbnail strip, and bindBannerHolder switches a listing
 * card between an open layout with link-out text and a closed layout with action labels.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Priority;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DetailNavigator;
import com.velrevan.search.detailpage.MovieDetailFragment;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trackers look up items by the outer row position captured when they were attached. That row
 * must still be at that index whenever the listener fires; otherwise the index lookup throws and
 * the outer catch swallows it, so nothing is tracked for that event.
 */
public class ResultPageAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener,
        ResponseListener, ImageLoadCallback
{

    /**
     * Outer rows, read by adapter position from every tracker and from bindBannerHolder.
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();
    /**
     * Public and not final, so any class can change the view-type value stored here.
     */
    public  static int VIEW_TYPE_ITEM = 1;
    private boolean footerEnabled = false;
    private boolean headerShown   = false;
    private int headerCount = 0;
    private int cachedType  = 0;
    private String searchKey;
    /**
     * One latch shared by all trackers. The first onScrolled on any non-empty inner list sends
     * once and sets it. After that, sends come only from the idle-state callbacks.
     */
    private boolean impressionSent = false;
    private Activity activity;
    private ResultPageView  actions;
    private String bdText = "";
    private boolean moreLoaded = false;
    private int endIndex;
    private String cityName = "";
    private String cityName2, categoryId = "", areaName2 = "";
    private String areaName = "";
    private String pageSource = "";
    private String pageKey    = "";
    /**
     * Event JSON keyed by marketplace pid and filled by every marketplace tracker. Because it
     * lives on the adapter, each marketplace send carries entries gathered from all marketplace
     * rows, not only the one that scrolled.
     */
    private LinkedHashMap<String, JSONObject> jsonCache = new LinkedHashMap<>();
    /**
     * Code passed with each category impression send. A b2b entry copies bdCallCodeAlt into it,
     * and a property entry with a vid sets it to that vid, so it holds whatever the last
     * qualifying entry processed left there.
     */
    String bdCallCode       = "88";
    /**
     * Value used for b2b entries. Once any b2b entry with a non-blank vid is seen, this field
     * takes that vid and keeps it for later b2b entries that have none.
     */
    String bdCallCodeAlt    = "311";
    private TabSearchCallback tabSearchHandler;
    private JSONObject extraData2;
    private DetailNavigator detailHelper;

    /**
     * Registers an impression tracker on a CardViewHolder's inner list for the row at position.
     * The two maps are created once per call and captured by the listener, so they grow across
     * scrolls and every send repeats everything collected so far. Calling this again on the same
     * holder adds a second listener with its own maps.
     */
    private void attachProductImpressionTracker(CardViewHolder trackerB2BViewHolder, int position) {


        // Model per id, which is pid for b2b rows and pr_id otherwise. LinkedHashMap keeps
        // first-seen order, and a repeated id overwrites its entry instead of adding another.
        LinkedHashMap<String, RealEstateResultPageListModel> realEstateResultPageListModelHashMap = new LinkedHashMap<>();
        LinkedHashMap<String, JSONObject> realEstateJsons = new LinkedHashMap<>();


        trackerB2BViewHolder.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Both casts assume the inner list uses a LinearLayoutManager. Any other
                    // manager throws ClassCastException, which the outer catch swallows, so
                    // nothing is tracked.
                    int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    View view;
                    // Walks from first up to but not including last. Inner position p maps to
                    // entry p-1, so inner position 0 is never an entry. For example, first=0 and
                    // last=4 checks positions 0 to 3, skips 0, and examines entries 0, 1 and 2.
                    for( ;  first < last; first++) {
                        int actualPosition = first-1;
                        if( !(actualPosition < 0) && items.get(position).getRealEstateItems().size() > 0) {
                            view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(first);
                            // Views that are not laid out come back null from findViewByPosition
                            // and are skipped. The rest need a getVisiblePercent result above 40.
                            if( view != null &&  getVisiblePercent(view) > 40) {
                                // Only statuses "4" and "0" qualify; any other status leaves the
                                // entry out of the map.
                                if( items.get(position).getRealEstateItems().size() > 0 && (items.get(position).getRealEstateItems().get(actualPosition).getImpressionStatus().equals("4") || items.get(position).getRealEstateItems().get(actualPosition).getImpressionStatus().equals("0"))) {

                                    try {
                                        // getEventData must parse as JSON. A parse failure, or a
                                        // missing product/property object or id, raises
                                        // JSONException; that drops only this entry and the loop
                                        // goes on.
                                        JSONObject jsonObject = new JSONObject(items.get(position).getRealEstateItems().get(actualPosition).getEventData());
                                        // The outer row's listing type picks the JSON layout: b2b
                                        // rows keep the id under product.pid, all others under
                                        // property.pr_id.
                                        if (items.get(position).getListingType().equalsIgnoreCase("b2b")) {

                                            if (items.get(position).getRealEstateItems().get(actualPosition).getVid() != null && items.get(position).getRealEstateItems().get(actualPosition).getVid().trim().length() > 0) {
                                                bdCallCodeAlt = items.get(position).getRealEstateItems().get(actualPosition).getVid();
                                            }
                                            // bdCallCode takes bdCallCodeAlt whether or not this
                                            // entry had its own vid.
                                            bdCallCode = bdCallCodeAlt;
                                            JSONObject productObj = jsonObject.getJSONObject("product");
                                            items.get(position).getRealEstateItems().get(actualPosition).setPid(productObj.getString("pid"));
                                            realEstateResultPageListModelHashMap.put(productObj.getString("pid"), items.get(position).getRealEstateItems().get(actualPosition));
                                            realEstateJsons.put(productObj.getString("pid"), jsonObject);

                                        } else {
                                            JSONObject jo = jsonObject.getJSONObject("property");

                                            // For non-b2b rows, a vid inside property becomes the
                                            // call code directly and leaves bdCallCodeAlt
                                            // untouched.
                                            if (jo.has("vid")) {
                                                bdCallCode = jo.getString("vid");
                                            }

                                            items.get(position).getRealEstateItems().get(actualPosition).setPid(jo.getString("pr_id"));
                                            realEstateResultPageListModelHashMap.put(jo.getString("pr_id"), items.get(position).getRealEstateItems().get(actualPosition));
                                            realEstateJsons.put(jo.getString("pr_id"), jsonObject);
                                        }

                                        // Each collected entry is stamped with areaName as search
                                        // id, pageSource as referral and its entry index as list
                                        // position before it is sent.
                                        items.get(position).getRealEstateItems().get(actualPosition).setSearchId(areaName);
                                        items.get(position).getRealEstateItems().get(actualPosition).setSearchReferral(pageSource);
                                        items.get(position).getRealEstateItems().get(actualPosition).setListPos(actualPosition);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                    }

                    // Runs after every scroll event, but impressionSent lets only the first
                    // adapter-wide pass send. If nothing has qualified yet, that first send
                    // carries empty maps.
                    if( items.get(position).getRealEstateItems().size() > 0 && !impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setSearchKey(searchKey);
                            tracker.sendCategoryImpressions(realEstateResultPageListModelHashMap, pageKey, "",
                                    categoryId, areaName2, "impression", "rsltpge", realEstateJsons, bdCallCode);
                        } catch (Exception ex) {
                            DebugLog.logPair("Exception ->", ex.toString());
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // send the collected impressions once scrolling stops
                if( newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Failures here are dropped without logging. The maps are never cleared, so
                    // each idle state resends everything collected for this row.
                    try {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setSearchKey(searchKey);
                        tracker.sendCategoryImpressions(realEstateResultPageListModelHashMap, pageKey, "",
                                categoryId, areaName2, "impression", "rsltpge", realEstateJsons, bdCallCode);
                    }catch (Exception e){

                    }
                }
            }

        });
    }

    /**
     * Marketplace version of the card tracker. It keys models by getPid, stores parsed event JSON
     * in the adapter-wide jsonCache instead of a local map, and calls sendMarketplaceImpressions
     * without a page key or call code.
     */
    private void attachMarketplaceImpressionTracker(CarouselViewHolder trackerB2BViewHolder, int position) {


        // Belongs to this listener, so it holds only this row's entries, while jsonCache holds
        // entries from every marketplace row.
        LinkedHashMap<String, MarketPlaceResultPageListModel> marketplaceModelHashMap = new LinkedHashMap<>();


        trackerB2BViewHolder.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                DebugLog.logVerbose("Alex here impress ");
                try {

                    int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    View view;
                    DebugLog.logVerbose("Alex here impress " + first);

                    for( ;  first < last; first++) {
                        int actualPosition = first-1;
                        // Uses the same one-position offset as the card tracker: inner position p
                        // reads entry p-1.
                        if( !(actualPosition < 0) && items.get(position).getMarketPlaceItems().size() > 0) {
                            view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(first);
                            if( view != null &&  getVisiblePercent(view) > 40 && items.get(position).getMarketPlaceItems().size() > 0) {
                                // Status comes from getImpressionjdtracstatus; again only "4" and
                                // "0" qualify.
                                if(items.get(position).getMarketPlaceItems().get(actualPosition).getImpressionjdtracstatus().equals("4") || items.get(position).getMarketPlaceItems().get(actualPosition).getImpressionjdtracstatus().equals("0")) {


                                    // The model is added and stamped before its JSON is parsed. An
                                    // unparseable getEventData therefore still leaves the entry in
                                    // the map, but with no jsonCache entry.
                                    marketplaceModelHashMap.put(items.get(position).getMarketPlaceItems().get(actualPosition).getPid(), items.get(position).getMarketPlaceItems().get(actualPosition));
                                    items.get(position).getMarketPlaceItems().get(actualPosition).setSearchid(areaName);
                                    items.get(position).getMarketPlaceItems().get(actualPosition).setSearchrefferal(pageSource);
                                    items.get(position).getMarketPlaceItems().get(actualPosition).setListPos(actualPosition);
                                    try{
                                        jsonCache.put(items.get(position).getMarketPlaceItems().get(actualPosition).getPid(), new JSONObject(items.get(position).getMarketPlaceItems().get(actualPosition).getEventData()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                                DebugLog.logVerbose("Alex here impress1 " + String.valueOf(marketplaceModelHashMap));
                            }

                        }
                    }

                    // Shares impressionSent with the other trackers. If another row already sent,
                    // this row sends only when its list goes idle.
                    if( items.get(position).getMarketPlaceItems().size() > 0 && !impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setSearchKey(searchKey);
                            tracker.sendMarketplaceImpressions(marketplaceModelHashMap, "", "", categoryId, areaName2, "impression", "rsltpge", jsonCache);
                        } catch (Exception ex) {
                            DebugLog.logPair("Exception ->", ex.toString());
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // send the collected impressions once scrolling stops
                if( newState == RecyclerView.SCROLL_STATE_IDLE){

                    try {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setSearchKey(searchKey);
                        tracker.sendMarketplaceImpressions(marketplaceModelHashMap, "", "", categoryId, areaName2, "impression", "rsltpge", jsonCache);

                    }catch (Exception e){

                    }
                }
            }

        });
    }

    /**
     * Same tracking as attachProductImpressionTracker, attached to a B2bViewHolder's inner list.
     * It keeps its own maps but shares impressionSent, bdCallCode and bdCallCodeAlt with every
     * other tracker.
     */
    private void attachSponsorImpressionTracker(B2bViewHolder trackerB2BViewHolder, int position) {


        LinkedHashMap<String, RealEstateResultPageListModel> realEstateResultPageListModelHashMap = new LinkedHashMap<>();
        LinkedHashMap<String, JSONObject> realEstateJsons = new LinkedHashMap<>();


        trackerB2BViewHolder.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    View view;
                    for( ;  first < last; first++) {
                        int actualPosition = first-1;
                        if( !(actualPosition < 0) && items.get(position).getRealEstateItems().size() > 0) {
                            view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(first);
                            if( view != null &&  getVisiblePercent(view) > 40) {
                                if( items.get(position).getRealEstateItems().size() > 0 && (items.get(position).getRealEstateItems().get(actualPosition).getImpressionStatus().equals("4") || items.get(position).getRealEstateItems().get(actualPosition).getImpressionStatus().equals("0"))) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(items.get(position).getRealEstateItems().get(actualPosition).getEventData());
                                        if (items.get(position).getListingType().equalsIgnoreCase("b2b")) {

                                            // As in the card tracker, a non-blank vid replaces
                                            // bdCallCodeAlt for the whole adapter from then on.
                                            if (items.get(position).getRealEstateItems().get(actualPosition).getVid() != null && items.get(position).getRealEstateItems().get(actualPosition).getVid().trim().length() > 0) {
                                                bdCallCodeAlt = items.get(position).getRealEstateItems().get(actualPosition).getVid();
                                            }
                                            bdCallCode = bdCallCodeAlt;
                                            JSONObject productObj = jsonObject.getJSONObject("product");
                                            items.get(position).getRealEstateItems().get(actualPosition).setPid(productObj.getString("pid"));
                                            realEstateResultPageListModelHashMap.put(productObj.getString("pid"), items.get(position).getRealEstateItems().get(actualPosition));
                                            realEstateJsons.put(productObj.getString("pid"), jsonObject);

                                        } else {
                                            JSONObject jo = jsonObject.getJSONObject("property");

                                            if (jo.has("vid")) {
                                                bdCallCode = jo.getString("vid");
                                            }

                                            items.get(position).getRealEstateItems().get(actualPosition).setPid(jo.getString("pr_id"));
                                            realEstateResultPageListModelHashMap.put(jo.getString("pr_id"), items.get(position).getRealEstateItems().get(actualPosition));
                                            realEstateJsons.put(jo.getString("pr_id"), jsonObject);
                                        }

                                        items.get(position).getRealEstateItems().get(actualPosition).setSearchId(areaName);
                                        items.get(position).getRealEstateItems().get(actualPosition).setSearchReferral(pageSource);
                                        items.get(position).getRealEstateItems().get(actualPosition).setListPos(actualPosition);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                    }

                    if( items.get(position).getRealEstateItems().size() > 0 && !impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setSearchKey(searchKey);
                            tracker.sendCategoryImpressions(realEstateResultPageListModelHashMap, pageKey, "",
                                    categoryId, areaName2, "impression", "rsltpge", realEstateJsons, bdCallCode);
                        } catch (Exception ex) {
                            DebugLog.logPair("Exception ->", ex.toString());
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // send the collected impressions once scrolling stops
                if( newState == RecyclerView.SCROLL_STATE_IDLE){
                    try {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setSearchKey(searchKey);
                        tracker.sendCategoryImpressions(realEstateResultPageListModelHashMap, pageKey, "",
                                categoryId, areaName2, "impression", "rsltpge", realEstateJsons, bdCallCode);
                    }catch (Exception e){

                    }
                }
            }

        });
    }

    /**
     * Fills up to four thumbnail slots from imagesList and hides slots past the list size. Each
     * filled slot gets a width of a quarter of the screen minus 54 px, using integer division. For
     * example, a 1080 px wide screen gives 1080/4 - 54 = 216 px.
     */
    private void bindImageGrid(ImageGridViewHolder trackerImageGOne, ArrayList<String> imagesList) {
        for (int index = 0; index < 4; index++) {
            if (index < imagesList.size()) {
                ViewGroup.LayoutParams imgparams = trackerImageGOne.thumbnailViews[index].getLayoutParams();

                imgparams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 4 - 54;
                trackerImageGOne.thumbnailViews[index].setLayoutParams(imgparams);
                // A null or blank URL hides its slot instead of showing an empty image.
                if (imagesList.get(index) != null && imagesList.get(index).trim().length() > 0) {
                    ImageLoader.getInstance().loadBlurImage(activity.getApplicationContext(), trackerImageGOne.thumbnailViews[index], imagesList.get(index), 2131234051, 2131234051, Priority.IMMEDIATE, true, RoundedCornersTransform.ImageScale.ALL);
                    trackerImageGOne.thumbnailViews[index].setVisibility(View.VISIBLE);
                } else {
                    trackerImageGOne.thumbnailViews[index].setVisibility(View.GONE);
                }
                // Only the fourth slot can show the overflow count. With 7 images, slots 0 to 3
                // show images 0 to 3 and ratingView reads "+ 3". Every other filled slot hides
                // ratingView, so its final state follows the last filled slot. An empty list never
                // touches ratingView.
                if (index == 3 && imagesList.size() > 4) {
                    if (imagesList.get(index) != null && imagesList.get(index).trim().length() > 0) {
                        ImageLoader.getInstance().loadBlurImage(activity.getApplicationContext(), trackerImageGOne.thumbnailViews[index], imagesList.get(index), 2131234051, 2131234051, Priority.IMMEDIATE, true, RoundedCornersTransform.ImageScale.ALL);
                    } else {
                        trackerImageGOne.thumbnailViews[index].setVisibility(View.GONE);
                    }

                    // Number of images that do not fit into the four slots.
                    String plus = "+ " + (imagesList.size() - 4);
                    trackerImageGOne.ratingView.setText(plus);

                    trackerImageGOne.ratingView.setVisibility(View.VISIBLE);
                } else {
                    trackerImageGOne.ratingView.setVisibility(View.GONE);
                }
            } else {
                trackerImageGOne.thumbnailViews[index].setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds a listing card in one of two modes chosen by itemData.isOpen(). Open mode shows the
     * bottom layout, with texts that open getPhone in a browser, plus the extra view. Closed mode
     * shows action labels from the outer row instead. Several hidden views get empty listeners, so
     * a recycled holder does not keep the previous row's click action.
     */
    private void bindBannerHolder(BlankListingHolder blankitemViewHolder, ResultItemData itemData, int position) {
        if (itemData.isOpen()) {
            blankitemViewHolder.bottomLayout.setVisibility(View.VISIBLE);
            blankitemViewHolder.actionLayout.setVisibility(View.GONE);
            blankitemViewHolder.priceText.setText(itemData.getTitle());
            // getAddress is parsed as a colour string. Color.parseColor throws
            // IllegalArgumentException for null or an unknown format, and nothing in this method
            // catches it.
            blankitemViewHolder.priceText.setTextColor(Color.parseColor(itemData.getAddress()));
            blankitemViewHolder.priceText.setVisibility(View.VISIBLE);
            blankitemViewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPhone serves as the URL for every link-out in this card.
                    HomepageUtils.openUrlInBrowser(activity,itemData.getPhone());
                }
            });

            blankitemViewHolder.distanceView.setText(itemData.getSubtitle());
            blankitemViewHolder.distanceView.setVisibility(View.VISIBLE);
            blankitemViewHolder.distanceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomepageUtils.openUrlInBrowser(activity,itemData.getPhone());
                }
            });
            // A non-blank distance shows bottomRow. Its badge text comes from getSubtitle, the
            // same text distanceView shows.
            if(itemData.getDistance()!= null && itemData.getDistance().trim().length()>0){
                blankitemViewHolder.badgeView.setText(itemData.getSubtitle());
                RelativeLayout.LayoutParams dividerParams =
                        (RelativeLayout.LayoutParams) blankitemViewHolder.divider.getLayoutParams();
                // Copies the badge's current measured width, which is 0 if the badge has not been
                // laid out yet.
                dividerParams.width = blankitemViewHolder.badgeView.getWidth();
                blankitemViewHolder.divider.setLayoutParams(dividerParams);
                blankitemViewHolder.bottomRow.setVisibility(View.VISIBLE);

                blankitemViewHolder.bottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageUtils.openUrlInBrowser(activity,itemData.getPhone());
                    }
                });
            }else{
                blankitemViewHolder.bottomRow.setVisibility(View.GONE);
                // An empty listener replaces any action set by an earlier bind of this holder.
                blankitemViewHolder.bottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            // Offer View
            if(itemData.getRating() != null && itemData.getRating().trim().length()>0){
                // Rating text is rendered as HTML. When it is blank the extras text is used
                // instead, and with neither the offer view is hidden.
                blankitemViewHolder.offerView.setText(Html.fromHtml(itemData.getRating()));
                blankitemViewHolder.offerView.setVisibility(View.VISIBLE);
                blankitemViewHolder.offerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The offer click passes type 0, while extraView passes
                        // MovieDetailFragment.typeOne. Both call loadImage for the row at position
                        // with iconOne.
                        loadImage( position, 0, blankitemViewHolder.iconOne);
                    }
                });
            }else{
                if(itemData.getExtras()!= null){
                    blankitemViewHolder.offerView.setText(itemData.getExtras().getText());
                    blankitemViewHolder.offerView.setVisibility(View.VISIBLE);
                    blankitemViewHolder.offerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadImage( position, 0, blankitemViewHolder.iconOne);
                        }
                    });
                }else{
                    blankitemViewHolder.offerView.setVisibility(View.GONE);
                }
            }

            blankitemViewHolder.extraView.setVisibility(View.VISIBLE);
            blankitemViewHolder.extraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadImage( position, MovieDetailFragment.typeOne, blankitemViewHolder.iconOne);
                }
            });

        }else{
            blankitemViewHolder.bottomLayout.setVisibility(View.GONE);
            blankitemViewHolder.actionLayout.setVisibility(View.VISIBLE);
            // Action labels come from items.get(position), not from itemData, so both must
            // describe the same row.
            bindActionLabel(items.get(position).getActionLabels(), blankitemViewHolder, items.get(position));
            blankitemViewHolder.priceText.setVisibility(View.GONE);
            blankitemViewHolder.distanceView.setVisibility(View.GONE);
            blankitemViewHolder.bottomRow.setVisibility(View.GONE);

            // Offer View
            if(itemData.getExtras() != null){
                blankitemViewHolder.offerView.setText(itemData.getExtras().getText());
                blankitemViewHolder.offerView.setVisibility(View.VISIBLE);
                blankitemViewHolder.offerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage( position, 0, blankitemViewHolder.iconOne);
                    }
                });

            }else {
                blankitemViewHolder.offerView.setVisibility(View.GONE);
            }

            // Hidden and given an empty listener, so a recycled holder cannot fire the open-mode
            // action.
            blankitemViewHolder.extraView.setVisibility(View.GONE);
            blankitemViewHolder.extraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    /* === Inner Classes === */

    public static class BlankListingHolder extends RecyclerView.ViewHolder  {
        /**
         * Of these text views, bindBannerHolder uses priceText, distanceView, offerView, badgeView
         * and extraView.
         */
        TextView titleView, subtitleView, addressView, priceView, ratingText, priceText, distanceView;
        TextView priceView2, footerText, offerView, badgeView, extraView, extraView2, infoText;

        /**
         * iconOne is passed to loadImage from every offer and extra click.
         */
        ImageView iconOne, badgeImage;
        android.widget.RatingBar ratingBar;
        LinearLayout cardLayout, infoLayout, ratingLayout, actionLayout, bottomLayout;
        /**
         * bottomRow holds the badge and divider and is visible only in open mode with a non-blank
         * distance.
         */
        RelativeLayout clickLayout, bottomRow;
        View divider;

        /**
         * Passes null as the item view and assigns none of the fields.
         */
        protected BlankListingHolder() {
            super(null);
        }
    }

}

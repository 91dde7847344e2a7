/*
 * Fetches image search results, news and social feed items for a keyword and collects them into
 * one list that is pushed to the attached view. Search parameters must be stored with
 * setSearchParams before showSearchTerm sends the category request. Its response decides whether
 * to request images alone or the news, social and image feeds together, and every reply arrives in
 * onResponseSuccess, which routes it to a parser by request tag. Parsers append to the shared
 * list, precompute each cell's width and height from its aspect ratio, record the last item's
 * score per source, and re-render the whole list. An empty image reply triggers the feed requests
 * and a retry that drops the category or document filter.
 */
package com.velrevan.search.entity;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSearchPresenter extends MvpBasePresenter<EntityListView>
        implements EntityView, ResponseCallback {
    /**
     * Set from the category response; a non-empty value makes that response request images
     * directly.
     */
    private String searchTerm = "";
    String pid = "";
    private String city = "";
    private String keyword = "";
    private String categoryId = "";
    private String area = "";
    /**
     * Page size sent with image requests: 12 by default and whenever the pop flag is positive, 10
     * after the fallback paths set it.
     */
    private int pageLimit = 12;
    /**
     * Last pop value passed to showFilters; it is reused when the presenter issues follow-up image
     * requests itself.
     */
    private int popFlag = 0;
    private int socialPage = 1;
    private int newsPage = 1;
    /**
     * Paging cursor for image requests, advanced by the page size after each request is built.
     */
    private int offset = 0;
    /**
     * These three hold the score of the last item parsed from each source, or 0 after an empty
     * reply, and are passed to the view on every render.
     */
    private float lastImageHeight = 0;
    private float lastNewsHeight = 0;
    private float lastSocialHeight = 0;
    float gutter;
    /**
     * Counts read from the category response and forwarded into every image request it triggers.
     */
    int jdNewsCount = 0;
    DisplayMetrics metrics = new DisplayMetrics();
    int jdProductsCount = 0;
    private Activity activity;
    /**
     * Accumulates items from all image, news and social replies in the order the replies are
     * handled; nothing here clears it.
     */
    private ArrayList<ImageDataModel> items = new ArrayList<>();
    String docId = "";
    /**
     * The activity must be non-null: display metrics are read from it here, and it is used later
     * to post follow-up requests to the UI thread.
     */
    public ImageSearchPresenter(Context context, Activity act, String city) {
        this.activity = act;
        this.city = city;
        act.getWindowManager().getDefaultDisplay().
                getMetrics(metrics);
        gutter = HomepageHelper.dpToPx(20, VectorApp.getInstance());
    }

    /**
     * Both render methods show the full accumulated list, not only the items just added.
     */
    private void renderImages(EntityListView view) {
        view.showLocations(items, lastImageHeight, lastNewsHeight, lastSocialHeight);
    }


    private void renderSections(EntityListView view) {
        view.showLocations(items, lastImageHeight, lastNewsHeight, lastSocialHeight);
    }


    /**
     * Parses one page of image results and appends them as type 0 items; on an empty page it falls
     * back to the feeds or ends paging.
     */
    private void handleImageData(JSONObject response) {
        Gson mapper = new Gson();
        JSONArray dataArray = new JSONArray();
        if (response != null) {
            // The raw response goes to the view before parsing, even when it contains no data.
            ifViewAttached(view -> view.showSearchData(response
            )
            );
            dataArray = response.optJSONArray("data");
        }
        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject curObj = dataArray.optJSONObject(i);
                SearchEntity curEntity = mapper.fromJson(curObj.toString(), SearchEntity.class);
                ImageDataModel model = new ImageDataModel();
                try {
                    // A missing or malformed ratio is caught and leaves total and index unset, so
                    // the adapter later parses the ratio itself.
                    String rawAsSpect = curEntity.getAspectRatio();
                    float actualWidth =
                            Float.valueOf(rawAsSpect.split(":")[0]);
                    float actualHeight =
                            Float.valueOf(rawAsSpect.split(":")[1]);
                    // With a 1080 px screen and a 52 px gutter, total is 488; a "4:3" ratio then
                    // gives (int) (488 * 3/4) = 366.
                    int total =  ((metrics.widthPixels / 2)
                            - (int) gutter);
                    int position = (int) (total * (actualHeight / actualWidth));
                    // Index holds the derived height and total the width; the adapter reads them
                    // as Glide override sizes.
                    curEntity.setIndex(position);
                    curEntity.setTotal(total);

                } catch (Exception e) {
                    e.toString();
                }
                model.setType(0);
                model.setObject(curEntity);
                items.add(model);
                // Only the last item's score is kept.
                if (i == dataArray.length() - 1)
                    lastImageHeight = curEntity.getScore();
            }
        } else {
            // No images: load the news and social feeds, then request again without the filter
            if (categoryId.trim().length() > 0) {
                // The three requests are posted in order news, social, then images; each reply
                // appends its own items when it is handled.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTag(keyword, newsPage,docId);
                    }
                });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCategory(keyword, socialPage, docId);
                    }
                });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the category before the retry removes catpop and nid from the
                        // request, and stops a second empty reply from taking this branch again.
                        pageLimit = 10;
                        offset = 0;
                        categoryId = "";
                        showFilters(keyword, jdNewsCount, jdProductsCount, popFlag,docId,"",null,pid);
                    }
                });

            } else if ( docId.trim().length() > 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTag(keyword, newsPage,docId);
                    }
                });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCategory(keyword, socialPage, docId);
                    }
                });
                // Clearing docId before the retry sends an empty docid, so a later empty reply
                // with no category reaches the final branch.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageLimit = 10;
                        offset = 0;
                        docId = "";
                        showFilters(keyword, jdNewsCount, jdProductsCount, popFlag,docId,"",null,pid);
                    }
                });
            } else {
                // No filters left to drop, so image paging ends with lastImageHeight at 0.
                lastImageHeight = 0;
            }
        }

        // Renders only when some items exist, whether added by this reply or earlier.
        if (items != null && items.size() > 0) {
            ifViewAttached(view -> renderImages(
                    view
            )
            );
        }
    }


    /**
     * Builds and sends one image page request and moves the offset forward for the next call.
     */
    @Override
    public void showFilters(String keyword, int newsCount,
                            int productsCount, int pop, String docId, String colorValue, ArrayList<String> tags,String pidValue) {
        this.popFlag = pop;
        // A positive pop keeps paging from the current offset at 12 per page; zero or less
        // restarts at offset 0.
        if (pop > 0) {
            pageLimit = 12;
        }else {
            offset = 0;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search_term", keyword);
        params.put("city", city);
        params.put("area", area);
        params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("lng", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("limit", String.valueOf(pageLimit));
        params.put("offset", String.valueOf(offset));
        params.put("docid", docId);
        params.put("pid",pidValue);
        // For example, with pop 0 the request goes out at offset 0 and limit 12, leaving offset
        // 12; a following call with pop 1 sends offset 12 and leaves 24.
        offset = offset+pageLimit;
        if (categoryId.trim().length() > 0) {
            params.put("catpop", "1");
            params.put("nid", categoryId);
        }
        // newspop is sent only when the count is exactly 1, while shoppop is always sent, as 1 or
        // 0.
        if (newsCount == 1)
            params.put("newspop", String.valueOf(newsCount));
        if (productsCount == 1)
            params.put("shoppop", String.valueOf(productsCount));
        else
            params.put("shoppop", "0");
        // Colour and tags are sent only when present; the presenter's own follow-up calls pass an
        // empty colour and null tags.
        if(colorValue!=null && colorValue.trim().length() >0){
            params.put("clr", colorValue);
        }
        if(tags != null && tags.size() >0){
            String tagString = "";
            // Tags are joined with "~", so ["red", "blue"] becomes "red~blue".
            for (int x = 0; x<tags.size();x++){
                if(x==0){
                    tagString = tagString + tags.get(x);
                }else {
                    tagString = tagString + "~" + tags.get(x);
                }
            }
            params.put("tags",tagString);
        }
        ResultPageApi.getInstance().fetchImageCallback(HomepageHelper.buildImageSearchWebApi(), params,
                this, "image_data_request", -1);
    }

    /**
     * Requests one page of the social feed with 10 items per page; the reply comes back tagged
     * social_image_data.
     */
    @Override
    public void showCategory(String keyword, int page, String docId) {
        this.socialPage = page;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search_term", keyword);
        params.put("docid", docId);
        params.put("ctype", "cf");
        params.put("chash","");
        if(socialPage>1){
            params.put("ps", "10");
        }else {
            params.put("ps", "10");
        }
        params.put("np", String.valueOf(socialPage));
        ResultPageApi.getInstance().fetchFavoritesCallback(
                HomepageHelper.buildImageSearchApi(), params,
                this, "social_image_data", -1);
    }

    /**
     * Requests one page of the news feed with 10 items per page; the reply comes back tagged
     * news_image_data.
     */
    @Override
    public void showTag(String keyword, int page, String docId) {
        this.newsPage = page;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search_term", keyword);
        params.put("docid", docId);
        params.put("ctype", "news");
        if(newsPage>1){
            params.put("ps", "10");
        }else {
            params.put("ps", "10");
        }
        params.put("chash","");
        params.put("np", String.valueOf(newsPage));
        params.put("is","");
        params.put("tags","");
        ResultPageApi.getInstance().fetchFavoritesCallback(HomepageHelper.buildImageSearchApi(), params,
                this, "news_image_data", -1);
    }

    /**
     * Returns the live accumulated list, not a copy.
     */
    @Override
    public ArrayList<ImageDataModel> getSelectedTags() {
        return items;
    }

    /**
     * First request of a search; it uses the pid and city stored by setSearchParams, so that must
     * be called first.
     */
    @Override
    public void showSearchTerm(String keyword, String docId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("q", keyword);
        params.put("docid", docId);
        params.put("pid", pid);
        params.put("city", city);
        ResultPageApi.getInstance().fetchCategoryCallback(HomepageHelper.buildImageSearchApi(), params,
                this, "image_ctaegory_request", -1);
    }

    /**
     * Stores the values read by every later request; city replaces the one given to the
     * constructor.
     */
    @Override
    public void setSearchParams(String keyword, String docId, String city, String area,String pid) {
        this.keyword = keyword;
        this.docId = docId;
        this.city = city;
        this.area = area;
        this.pid = pid;
    }

    /**
     * Tags are matched ignoring case, and an unknown tag is ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int requestId) throws JSONException {
        if (requestTag.equalsIgnoreCase("image_ctaegory_request")) {
            handleCategory(response);
        } else if (requestTag.equalsIgnoreCase("image_data_request")) {
            handleImageData(response);
        } else if (requestTag.equalsIgnoreCase("social_image_data")) {
            handleFeedData(response, 16);
        } else if (requestTag.equalsIgnoreCase("news_image_data")) {
            handleFeedData(response, 64);
        }
    }

    /**
     * Failures are ignored, so paging state and the list stay as they were.
     */
    @Override
    public void onResponseFailure(String requesTag) {

    }

    /**
     * Stores the counts, search term and category from the reply, then chooses between requesting
     * images only and requesting all three sources.
     */
    private void handleCategory(JSONObject response) throws JSONException {
        if (response != null) {
            if (response.has("jdnews"))
                jdNewsCount = response.optInt("jdnews");
            if (response.has("jdproducts"))
                jdProductsCount = response.optInt("jdproducts");
            searchTerm = response.optString("srchterm", "");
            if (response.has("ncid"))
                categoryId = response.optString("ncid", "");
            ifViewAttached(view -> view.
                    showAdditionalData(response));
            // Any of category, search term or document id being non-empty leads to the same image
            // request.
            if (categoryId.trim().length() > 0) {
                showFilters(keyword, jdNewsCount, jdProductsCount, popFlag,docId,"",null,pid);
            } else if (searchTerm.trim().length() > 0) {
                showFilters(keyword, jdNewsCount, jdProductsCount, popFlag,docId,"",null,pid);
            } else if ( docId.trim().length() > 0) {
                showFilters(keyword, jdNewsCount, jdProductsCount, popFlag,docId,"",null,pid);
            } else {
                // With no filter at all, news, social and images are all requested, the image
                // request using 10 per page from the current offset.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTag(keyword, newsPage,docId);
                    }
                });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCategory(keyword, socialPage, docId);
                    }
                });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageLimit = 10;
                        showFilters(keyword, jdNewsCount, jdProductsCount, popFlag,docId,"",null,pid);
                    }
                });


            }
        }
    }

    // type 16 is the social feed, 64 the news feed
    private void handleFeedData(JSONObject response, int type) {
        // Parses one feed page into type 1 items, tagging each with its source so the adapter can
        // choose its label.
        Gson mapper = new Gson();
        JSONArray dataArray = new JSONArray();
        if (response != null) {
            dataArray = response.optJSONArray("data");
        }
        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject curObj = dataArray.optJSONObject(i);
                TopicEntity curEntity = mapper.fromJson(curObj.toString(), TopicEntity.class);
                if(type == 16) {
                    curEntity.setDelimiter("social");
                }else if(type == 64) {
                    curEntity.setDelimiter("news");
                }
                try {
                    String rawAsSpect = curEntity.getAspectRatio();
                    float actualWidth =
                            Float.valueOf(rawAsSpect.split(":")[0]);
                    float actualHeight =
                            Float.valueOf(rawAsSpect.split(":")[1]);
                    // Same column width as for images; position holds the derived height and total
                    // the width, and both stay unset when the ratio fails to parse.
                    int total =  ((metrics.widthPixels / 2)
                            - (int) gutter);
                    int position = (int) (total * (actualHeight / actualWidth));
                    curEntity.setPosition(position);
                    curEntity.setTotal(total);

                } catch (Exception e) {
                    e.toString();
                }
                ImageDataModel model = new ImageDataModel();
                model.setType(1);
                model.setSocialObject(curEntity);
                items.add(model);
                // Type 16 updates the social score and any other type the news score.
                if (i == dataArray.length() - 1){
                    if(type == 16) {
                        lastSocialHeight = curEntity.getScore();
                    }else {
                        lastNewsHeight = curEntity.getScore();
                    }
                }
            }
        } else {
            // An empty page resets only the score of the source that replied.
            if(type == 16) {
                lastSocialHeight = 0;
            }else if(type == 64) {
                lastNewsHeight = 0;
            }
        }

        // Re-renders the full list, so feed items appear together with any images already loaded.
        if (items != null && items.size() > 0) {
            ifViewAttached(view -> renderSections(
                    view
            )
            );
        }
    }


}

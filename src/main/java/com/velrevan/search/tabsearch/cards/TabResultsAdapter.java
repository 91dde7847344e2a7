/*
 * Shows a search results tab as a vertical list of cards, one per ResultItem, and loads each
 * card's content on demand from a remote request. Each item's type string picks a view type and a
 * holder. fetchItems, or the first bind of a card not yet requested, builds a request tagged with
 * that type string and the item's index, and marks the item TYPE_LIST. onResponseSuccess parses
 * the reply and stores the result in that item, and for wiki and pincode replies also in the items
 * after it. It then marks them TYPE_GRID and calls notifyDataSetChanged, so onBindViewHolder fills
 * the cards. Replies write back by index into the shared items list, so its order must not change
 * while requests are outstanding.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import com.google.gson.Gson;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsItemListener;
import com.velrevan.search.social.news.NewsListener;
import com.velrevan.search.webview.PrefUtil;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as its own ResponseListener: every request call below passes this, so replies come
 * back to onResponseSuccess or onResponseFailure on the same instance that owns items.
 */
public class TabResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseListener {

    /**
     * Context for child adapters and LinearLayoutManagers; views are inflated with
     * VectorApp.getInstance() instead.
     */
    private Activity activity;
    /**
     * Kept as the caller's list, and the setState and setData calls here change its elements in
     * place; replies index into it by the position they were requested for.
     */
    private ArrayList<ResultItem> items;
    private SocialActionListener socialListener;
    private NewsListener newsListener;
    private NewsItemListener videoListener;
    /**
     * Read by key: "st" is the search term used in every request and in card titles, "sub_cat"
     * goes only to the wiki request, and "city" only to the pincode request. The constructor
     * replaces this empty map with the caller's map.
     */
    private Map<String, String> searchParams = new HashMap<>();
    /**
     * Filled from the "URL" field of a diseasetype reply and handed to a DiseaseAdapter only when
     * one is created, so a later reply does not reach an adapter already attached.
     */
    private String detailUrl = "";
    /**
     * Its k method is called with each reply element's JSON text and a model class, and the result
     * is stored as that class; the same instance is also passed to every CategoriesAdapter.
     */
    Gson gson = new Gson();

    /**
     * Only stores its arguments; no request is sent until fetchItems is called or a card is bound.
     * The three listeners are used only when a NewsListAdapter is built.
     */
    public TabResultsAdapter(Activity activity, ArrayList<ResultItem> items, Map<String, String> params, NewsListener newsListener, SocialActionListener socialListener, NewsItemListener videoListener) {
        this.activity = activity;
        this.items = items;
        this.searchParams = params;
        this.socialListener = socialListener;
        this.newsListener = newsListener;
        this.videoListener = videoListener;
    }

    @Override
    public int getItemCount() {
        // One card per ResultItem, whatever its type string.
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Maps each type string to the view type code that onCreateViewHolder switches on. For
        // example "wikitype" gives 2, which creates a WikiHolder with a horizontal list. The codes
        // are not consecutive (biography 13, pincode 11, categories 12), so a new type needs an
        // unused code in both methods. getType() is called again in each branch, and a null type
        // throws.
        if (items.get(position).getType().equals("newtype"))
            return 1;
        else if (items.get(position).getType().equals("wikitype"))
            return 2;
        else if (items.get(position).getType().equals("biographytype"))
            return 13;
        else if (items.get(position).getType().equals("alsosearchtype"))
            return 3;
        else if (items.get(position).getType().equals("imagetype"))
            return 4;
        else if (items.get(position).getType().equals("profiletype"))
            return 5;
        else if (items.get(position).getType().equals("videotype"))
            return 6;
        else if (items.get(position).getType().equals("socialtype"))
            return 7;
        else if (items.get(position).getType().equals("searchtype"))
            return 8;
        else if (items.get(position).getType().equals("diseasetype"))
            return 9;
        else if (items.get(position).getType().equals("pincodetype"))
            return 11;
        else if (items.get(position).getType().equals("jdcategoriestype"))
            return 12;
        return -1;

    }

    /**
     * Sends the request for every card whose type has a remote source, in list order, without
     * waiting for any reply. Types with no branch here (biography, also-search, profile, image,
     * categories) get their data only through other replies in onResponseSuccess.
     */
    public void fetchItems() {
        for (int i = 0; i < items.size(); i++) {
            // Each branch sets TYPE_LIST first. onBindViewHolder only sends a request for
            // TYPE_DEFAULT or TYPE_UNKNOWN, so it does not repeat this card's request while the
            // reply is pending.
            if (items.get(i).getType().equals("newtype")) {
                // The index travels with the request and returns as pos in onResponseSuccess,
                // which writes the parsed data to items.get(pos).
                int pos = i;
                items.get(pos).setState(CarouselSection.TYPE_LIST);
                StringBuilder url = new StringBuilder();
                url.append("https://www.listings.example/nflw-all-search/searchapi/social.php?");
                url.append("search_term=" + Uri.encode(searchParams.get("st")));
                url.append("&srch=" + Uri.encode(searchParams.get("st")));
                url.append("&ctype=news");
                url.append("&np=1");
                url.append("&type=all");
                // Language comes from the saved preference under this exact key and falls back to
                // "en" when it is unset.
                url.append("&lang=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                // The news request, and the social request built in onBindViewHolder, add their
                // extra parameters through appendQueryParams; the other requests use
                // appendCommonParams.
                HomepageUtils.appendQueryParams(url);
                // Passes the listener, the tag and the index; onResponseSuccess chooses its
                // parsing branch by that tag alone.
                ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "newtype", pos);
            } else if (items.get(i).getType().equals("wikitype")) {
                int pos = i;
                items.get(pos).setState(CarouselSection.TYPE_LIST);
                // The wiki query carries the search term and the sub category. Its reply also
                // fills the items at pos + 1, pos + 2 and pos + 4.
                String data = "q=" + Uri.encode(searchParams.get("st"));
                data += "&sub_cat=" + Uri.encode(searchParams.get("sub_cat"));
                ResultPageApi.getInstance().requestCarouselUrl("https://www.listings.example/nflw-all-search/searchapi/wiki.php?" + data, this, "wikitype", pos);
            } else if (items.get(i).getType().equals("socialtype")) {
                int pos = i;
                items.get(pos).setState(CarouselSection.TYPE_LIST);
                StringBuilder url = new StringBuilder();
                url.append("https://www.listings.example/nflw-all-search/searchapi/social.php?");
                url.append("search_term=" + Uri.encode(searchParams.get("st")));
                url.append("&ctype=cf");
                url.append("&np=1");
                url.append("&source=1");
                url.append("&lang=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                HomepageUtils.appendCommonParams(url);
                ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "socialtype", pos);
            } else if (items.get(i).getType().equals("videotype")) {
                int pos = i;
                items.get(pos).setState(CarouselSection.TYPE_LIST);
                StringBuilder url = new StringBuilder();
                url.append("https://www.listings.example/nflw-all-search/searchapi/videos.php?");
                url.append("search_term=" + Uri.encode(searchParams.get("st")));
                // The city comes from the stored running-city preference.
                url.append("&city=" + Uri.encode(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city")));
                url.append("&pgNo=1");
                url.append("&lang=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                HomepageUtils.appendCommonParams(url);
                ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "videotype", pos);
            } else if (items.get(i).getType().equals("searchtype")) {
                int pos = i;
                items.get(pos).setState(CarouselSection.TYPE_LIST);
                StringBuilder url = new StringBuilder();
                url.append("https://www.listings.example/nflw-all-search/searchapi/bsrch.php?");
                url.append("term=" + Uri.encode(searchParams.get("st")));
                HomepageUtils.appendCommonParams(url);
                // The search request here, and the disease request in onBindViewHolder, go through
                // fetchCarouselData instead of requestCarouselUrl. Both report back to this
                // listener with the tag and index given.
                ResultPageApi.getInstance().fetchCarouselData(url.toString(), this, "searchtype", pos);
            } else if (items.get(i).getType().equals("diseasetype")) {
                int pos = i;
                items.get(pos).setState(CarouselSection.TYPE_LIST);

                StringBuilder url = new StringBuilder();
                url.append("https://win.listings.example/health.php?data=" + Uri.encode(searchParams.get("st")));
                url.append("&term=" + Uri.encode(searchParams.get("st")));
                HomepageUtils.appendCommonParams(url);
                ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "diseasetype", pos);
            } else if (items.get(i).getType().equals("pincodetype")) {
                int pos = i;
                items.get(pos).setState(CarouselSection.TYPE_LIST);
                StringBuilder url = new StringBuilder();
                url.append("https://www.listings.example/nflw-all-search/searchapi/pcodes.php?");
                url.append("&q=" + Uri.encode(searchParams.get("st")));
                // The pincode reply also sets the state of the item at pos + 1, and its data too
                // when the reply has entries.
                url.append("&city=" + Uri.encode(searchParams.get("city")));
                HomepageUtils.appendCommonParams(url);
                ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "pincodetype", pos);
            }

        }
    }

    /**
     * Picks the block by holder class rather than by view type code. Each block reads
     * items.get(position) and either shows the loaded data or hides the card, sending a request
     * when the card was never requested. Each block swallows its exceptions, so a failed bind
     * leaves a recycled holder's views as they were, except where a catch hides them explicitly.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Kept as a guard even though the parameter is marked @NonNull.
        if (null == holder) {
            return;
        }

        if (holder instanceof NewsHolder) {
            try {
                NewsHolder nHolder = (NewsHolder) holder;
                ResultItem item = items.get(position);
                if (item.getData() != null) {
                    // TYPE_GRID is set only by onResponseSuccess after the data is stored. This
                    // branch therefore shows the loaded news list and removes the shimmer
                    // placeholder.
                    if (item.getState() == CarouselSection.TYPE_GRID) {
                        NewsHolder gnHolder = nHolder;
                        gnHolder.headerLayout.setVisibility(View.VISIBLE);
                        nHolder.recyclerView.setVisibility(View.VISIBLE);
                        gnHolder.shimmerLayout.stopShimmer();
                        gnHolder.shimmerLayout.setVisibility(View.GONE);
                        gnHolder.titleText.setVisibility(View.VISIBLE);
                        // The adapter is built only while the holder has none, so a rebind from
                        // notifyDataSetChanged keeps it. The non-grid branches clear it with
                        // setAdapter(null), so the next grid bind builds one from the current
                        // data.
                        if (gnHolder.recyclerView.getAdapter() == null) {
                            NewsListAdapter adapter = new NewsListAdapter(activity, (ArrayList<NewsItem2>) item.getData(), newsListener, socialListener, videoListener);
                            gnHolder.recyclerView.setAdapter(adapter);
                        }
                        // Tapping the title sends two DisablePauseEvents in turn, first with
                        // scrolltotop true and then with tabname "news". Each sits in its own try,
                        // so a failure on the first does not stop the second.
                        gnHolder.titleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("scrolltotop", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(obj));
                                } catch (Exception e) {
                                }

                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("tabname", "news");
                                    EventBus.getDefault().post(new DisablePauseEvent(obj));
                                } catch (Exception e) {
                                }
                            }
                        });

                    } else {
                        // Data exists but the card is not in TYPE_GRID. The list is emptied and,
                        // if the card was never requested, the request is sent now.
                        nHolder.recyclerView.setVisibility(View.VISIBLE);
                        nHolder.shimmerLayout.setVisibility(View.VISIBLE);
                        nHolder.shimmerLayout.startShimmer();
                        nHolder.recyclerView.removeAllViews();
                        nHolder.recyclerView.setAdapter(null);
                        // Only the untouched states send a request. TYPE_LIST means a request is
                        // pending or ended without usable data, so rebinding during loading sends
                        // nothing more.
                        if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                            int pos = position;
                            // Set before the request so that a rebind from scrolling, before the
                            // reply arrives, does not send it a second time.
                            item.setState(CarouselSection.TYPE_LIST);
                            StringBuilder url = new StringBuilder();
                            url.append("https://g.listings.example/php/pen/searchapi/social.php?");
                            url.append("search_term=" + Uri.encode(searchParams.get("st")));
                            url.append("&srch=" + Uri.encode(searchParams.get("st")));
                            url.append("&ctype=news");
                            url.append("&np=1");
                            url.append("&type=all");
                            url.append("&lang=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            HomepageUtils.appendQueryParams(url);
                            ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "newtype", pos);
                        }
                    }
                } else {
                    // With no data yet, the whole card including its header stays hidden until a
                    // news reply with at least one entry arrives.
                    NewsHolder gnHolder = nHolder;
                    gnHolder.headerLayout.setVisibility(View.GONE);
                    nHolder.recyclerView.setVisibility(View.GONE);
                    nHolder.shimmerLayout.setVisibility(View.GONE);
                    nHolder.shimmerLayout.startShimmer();
                    nHolder.recyclerView.removeAllViews();
                    nHolder.recyclerView.setAdapter(null);
                    if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                        int pos = position;
                        item.setState(CarouselSection.TYPE_LIST);
                        StringBuilder url = new StringBuilder();
                        url.append("https://g.listings.example/php/pen/searchapi/social.php?");
                        url.append("search_term=" + Uri.encode(searchParams.get("st")));
                        url.append("&srch=" + Uri.encode(searchParams.get("st")));
                        url.append("&ctype=news");
                        url.append("&np=1");
                        url.append("&type=all");
                        url.append("&lang=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                        HomepageUtils.appendQueryParams(url);
                        ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "newtype", pos);
                    }
                }
            } catch (Exception e) {
            }
        }

        // The social card follows the news pattern but has a view-all button instead of a tappable
        // title. Its data is the SocialComment list built in onResponseSuccess.
        if (holder instanceof SocialHolder) {
            try {
                SocialHolder sHolder = (SocialHolder) holder;
                ResultItem item = items.get(position);
                if (item.getData() != null) {
                    if (item.getState() == CarouselSection.TYPE_GRID) {
                        SocialHolder gsHolder = sHolder;
                        if (gsHolder.recyclerView.getAdapter() == null) {
                            // The search term is passed to SocialListAdapter together with the
                            // comments.
                            SocialListAdapter adapter = new SocialListAdapter(activity, (ArrayList<SocialComment>) item.getData(), searchParams.get("st"));
                            gsHolder.recyclerView.setAdapter(adapter);
                        }
                        gsHolder.recyclerView.setVisibility(View.VISIBLE);
                        gsHolder.headerLayout.setVisibility(View.VISIBLE);
                        gsHolder.titleText.setVisibility(View.VISIBLE);
                        gsHolder.viewAllButton.setVisibility(View.VISIBLE);
                        // The listener is set again on every grid bind and sends the same
                        // two-event sequence as the news title, with tabname "social".
                        gsHolder.viewAllButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("scrolltotop", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(obj));
                                } catch (Exception e) {
                                }

                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("tabname", "social");
                                    EventBus.getDefault().post(new DisablePauseEvent(obj));
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        // Outside TYPE_GRID the card collapses completely, header included, while
                        // the request is pending.
                        sHolder.recyclerView.setVisibility(View.GONE);
                        sHolder.recyclerView.removeAllViews();
                        sHolder.recyclerView.setAdapter(null);
                        sHolder.headerLayout.setVisibility(View.GONE);
                        if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                            int pos = position;
                            item.setState(CarouselSection.TYPE_LIST);
                            StringBuilder url = new StringBuilder();
                            url.append("https://www.listings.example/nflw-all-search/searchapi/social.php?");
                            url.append("search_term=" + Uri.encode(searchParams.get("st")));
                            url.append("&ctype=cf");
                            url.append("&np=1");
                            url.append("&lang=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            HomepageUtils.appendQueryParams(url);
                            ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "socialtype", pos);
                        }
                    }
                } else {
                    sHolder.recyclerView.setVisibility(View.GONE);
                    sHolder.recyclerView.removeAllViews();
                    sHolder.recyclerView.setAdapter(null);
                    sHolder.headerLayout.setVisibility(View.GONE);
                    if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                        int pos = position;
                        item.setState(CarouselSection.TYPE_LIST);
                        StringBuilder url = new StringBuilder();
                        url.append("https://www.listings.example/nflw-all-search/searchapi/social.php?");
                        url.append("search_term=" + Uri.encode(searchParams.get("st")));
                        url.append("&ctype=cf");
                        url.append("&np=1");
                        url.append("&lang=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                        HomepageUtils.appendQueryParams(url);
                        ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "socialtype", pos);
                    }
                }
            } catch (Exception e) {
            }
        }

        // The video card uses the social card's flow. It holds the FeedItem entries parsed from
        // the reply's "elements" array, and its view-all button sends tabname "videos".
        if (holder instanceof VideoHolder) {
            try {
                VideoHolder vHolder = (VideoHolder) holder;
                ResultItem item = items.get(position);
                if (item.getData() != null) {
                    if (item.getState() == CarouselSection.TYPE_GRID) {
                        VideoHolder gvHolder = vHolder;
                        if (gvHolder.recyclerView.getAdapter() == null) {
                            VideoListAdapter adapter = new VideoListAdapter(activity, (ArrayList<FeedItem>) item.getData());
                            gvHolder.recyclerView.setAdapter(adapter);
                        }
                        gvHolder.recyclerView.setVisibility(View.VISIBLE);
                        gvHolder.headerLayout.setVisibility(View.VISIBLE);
                        gvHolder.titleText.setVisibility(View.VISIBLE);
                        gvHolder.viewAllButton.setVisibility(View.VISIBLE);
                        gvHolder.viewAllButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("scrolltotop", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(obj));
                                } catch (Exception e) {
                                }

                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("tabname", "videos");
                                    EventBus.getDefault().post(new DisablePauseEvent(obj));
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        vHolder.recyclerView.setVisibility(View.GONE);
                        vHolder.recyclerView.removeAllViews();
                        vHolder.recyclerView.setAdapter(null);
                        vHolder.headerLayout.setVisibility(View.GONE);
                        if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                            int pos = position;
                            item.setState(CarouselSection.TYPE_LIST);
                            StringBuilder url = new StringBuilder();
                            url.append("https://www.listings.example/nflw-all-search/searchapi/videos.php?");
                            url.append("search_term=" + Uri.encode(searchParams.get("st")));
                            url.append("&city=" + Uri.encode(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city")));
                            url.append("&pgNo=1");
                            url.append("&lang=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            HomepageUtils.appendCommonParams(url);
                            ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "videotype", pos);
                        }
                    }
                } else {
                    vHolder.recyclerView.setVisibility(View.GONE);
                    vHolder.recyclerView.removeAllViews();
                    vHolder.recyclerView.setAdapter(null);
                    vHolder.headerLayout.setVisibility(View.GONE);
                    if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                        int pos = position;
                        item.setState(CarouselSection.TYPE_LIST);
                        StringBuilder url = new StringBuilder();
                        url.append("https://www.listings.example/nflw-all-search/searchapi/videos.php?");
                        url.append("search_term=" + Uri.encode(searchParams.get("st")));
                        url.append("&city=" + Uri.encode(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city")));
                        url.append("&pgNo=1");
                        url.append("&lang=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                        HomepageUtils.appendCommonParams(url);
                        ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "videotype", pos);
                    }
                }
            } catch (Exception e) {
            }
        }

        // The search card keeps its list visible in every state and has no header, so it stays in
        // place as an empty list while its request is pending.
        if (holder instanceof SearchHolder) {
            try {
                SearchHolder tHolder = (SearchHolder) holder;
                ResultItem item = items.get(position);
                if (item.getData() != null) {
                    if (item.getState() == CarouselSection.TYPE_GRID) {
                        SearchHolder gsHolder = tHolder;
                        if (gsHolder.recyclerView.getAdapter() == null) {
                            SearchListAdapter adapter = new SearchListAdapter(activity, (ArrayList<SearchResult>) item.getData());
                            gsHolder.recyclerView.setAdapter(adapter);
                        }
                        tHolder.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tHolder.recyclerView.setVisibility(View.VISIBLE);
                        tHolder.recyclerView.removeAllViews();
                        tHolder.recyclerView.setAdapter(null);

                        if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                            int pos = position;
                            item.setState(CarouselSection.TYPE_LIST);
                            // This request carries only the term and none of the parameters that
                            // fetchItems appends through appendCommonParams.
                            String data = "term=" + Uri.encode(searchParams.get("st"));
                            ResultPageApi.getInstance().fetchCarouselData("https://www.listings.example/nflw-all-search/searchapi/bsrch.php?" + data, this, "searchtype", pos);
                        }
                    }
                } else {
                    tHolder.recyclerView.setVisibility(View.VISIBLE);
                    tHolder.recyclerView.removeAllViews();
                    tHolder.recyclerView.setAdapter(null);

                    if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                        int pos = position;
                        item.setState(CarouselSection.TYPE_LIST);
                        String data = "term=" + Uri.encode(searchParams.get("st"));
                        ResultPageApi.getInstance().fetchCarouselData("https://www.listings.example/nflw-all-search/searchapi/bsrch.php?" + data, this, "searchtype", pos);
                    }
                }
            } catch (Exception e) {
            }
        }

        // The wiki card passes the WikiData to wHolder.bind and shows its image URLs in the
        // horizontal list.
        if (holder instanceof WikiHolder) {
            try {
                WikiHolder wHolder = (WikiHolder) holder;
                ResultItem item = items.get(position);
                if (item.getData() != null) {
                    if (item.getState() == CarouselSection.TYPE_GRID) {
                        wHolder.bind(activity, (WikiData) item.getData());
                        // The image adapter is built only when image URLs exist. They may arrive
                        // in a second reply (wikiimagetype), so a grid bind before that reply
                        // builds nothing. The rebind that follows the image reply then builds it,
                        // or refreshes the existing adapter.
                        if (wHolder.recyclerView.getAdapter() == null) {
                            if (((WikiData) item.getData()).getImageUrls() != null) {
                                WikiAdapter adapter = new WikiAdapter(activity, ((WikiData) item.getData()).getImageUrls());
                                wHolder.recyclerView.setAdapter(adapter);
                            }
                        } else {
                            try {
                                if (wHolder.recyclerView.getAdapter() != null)
                                    wHolder.recyclerView.getAdapter().notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                        wHolder.recyclerView.setVisibility(View.VISIBLE);
                        wHolder.headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Outside TYPE_GRID the list stays visible but empty, and the header is
                        // hidden.
                        wHolder.recyclerView.setVisibility(View.VISIBLE);
                        wHolder.headerLayout.setVisibility(View.GONE);
                        wHolder.recyclerView.removeAllViews();
                        wHolder.recyclerView.setAdapter(null);

                        if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                            int pos = position;
                            item.setState(CarouselSection.TYPE_LIST);
                            String terms = "q=" + Uri.encode(searchParams.get("st"));
                            terms += "&sub_cat=" + Uri.encode(searchParams.get("sub_cat"));
                            ResultPageApi.getInstance().requestCarouselUrl("https://www.listings.example/nflw-all-search/searchapi/wiki.php?" + terms, this, "wikitype", pos);
                        }
                    }
                } else {
                    wHolder.recyclerView.setVisibility(View.GONE);
                    wHolder.headerLayout.setVisibility(View.GONE);
                    wHolder.recyclerView.removeAllViews();
                    wHolder.recyclerView.setAdapter(null);

                    if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                        int pos = position;
                        item.setState(CarouselSection.TYPE_LIST);
                        String terms = "q=" + Uri.encode(searchParams.get("st"));
                        terms += "&sub_cat=" + Uri.encode(searchParams.get("sub_cat"));
                        ResultPageApi.getInstance().requestCarouselUrl("https://www.listings.example/nflw-all-search/searchapi/wiki.php?" + terms, this, "wikitype", pos);
                    }
                }
            } catch (Exception e) {
            }
        }

        // The biography, also-search and profile cards never send requests. Their data is the
        // WikiData stored by the wiki reply at pos + 1, pos + 2 or pos + 4, and they fill only
        // after that reply sets TYPE_GRID.
        if (holder instanceof BiographyHolder) {
            try {
                BiographyHolder bHolder = (BiographyHolder) holder;
                ResultItem item = items.get(position);
                // The cast throws ClassCastException when the item holds something other than
                // WikiData. The catch below swallows it, leaving the card as it was.
                if (item.getData() != null && ((WikiData) item.getData()).getBiographyItems() != null) {
                    if (item.getState() == CarouselSection.TYPE_GRID) {
                        BiographyHolder gbHolder = bHolder;
                        if (gbHolder.recyclerView.getAdapter() == null) {
                            BiographyAdapter adapter = new BiographyAdapter(activity, ((WikiData) item.getData()).getBiographyItems());
                            gbHolder.recyclerView.setAdapter(adapter);
                        }
                        gbHolder.recyclerView.setVisibility(View.VISIBLE);
                        gbHolder.headerLayout.setVisibility(View.VISIBLE);
                        // bind runs after the adapter is attached and receives both the biography
                        // list and the whole WikiData.
                        bHolder.bind(activity, ((WikiData) item.getData()).getBiographyItems(), (WikiData) item.getData());
                    }
                } else {
                    // Only the header is hidden here; the list keeps whatever visibility it had.
                    bHolder.headerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        if (holder instanceof AlsoSearchHolder) {
            try {
                AlsoSearchHolder aHolder = (AlsoSearchHolder) holder;
                ResultItem item = items.get(position);
                // Reads the alsoSearchList of the shared WikiData. As with biography, the views
                // change only in TYPE_GRID, and other states leave them untouched.
                if (item.getData() != null && ((WikiData) item.getData()).getAlsoSearchList() != null) {
                    if (item.getState() == CarouselSection.TYPE_GRID) {
                        AlsoSearchHolder gaHolder = aHolder;
                        if (gaHolder.recyclerView.getAdapter() == null) {
                            ImageListAdapter adapter = new ImageListAdapter(activity, ((WikiData) item.getData()).getAlsoSearchList(), searchParams.get("st"));
                            gaHolder.recyclerView.setAdapter(adapter);
                        }
                        gaHolder.recyclerView.setVisibility(View.VISIBLE);
                        gaHolder.titleText.setVisibility(View.VISIBLE);
                        gaHolder.headerLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no also-search list only the title is hidden.
                    aHolder.titleText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        // The holder is cast outside the try so the catch can hide the header and footer when
        // reading the WikiData fails.
        if (holder instanceof ProfileHolder) {
            ProfileHolder tHolder = (ProfileHolder) holder;
            try {
                ResultItem item = items.get(position);
                if (item.getData() != null && ((WikiData) item.getData()).getProfileItems() != null) {
                    if (item.getState() == CarouselSection.TYPE_GRID) {
                        ProfileHolder gpHolder = tHolder;
                        if (gpHolder.recyclerView.getAdapter() == null) {
                            ProfileAdapter adapter = new ProfileAdapter(activity, ((WikiData) item.getData()).getProfileItems());
                            gpHolder.recyclerView.setAdapter(adapter);
                        }
                        gpHolder.headerLayout.setVisibility(View.VISIBLE);
                        gpHolder.recyclerView.setVisibility(View.VISIBLE);
                        gpHolder.footerLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    tHolder.headerLayout.setVisibility(View.GONE);
                    tHolder.footerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                tHolder.headerLayout.setVisibility(View.GONE);
                tHolder.footerLayout.setVisibility(View.GONE);
            }

        }

        // The disease card has no TYPE_GRID check: any non-empty DiseaseTag list is shown, titled
        // with the search term.
        if (holder instanceof DiseaseHolder) {
            DiseaseHolder tHolder = (DiseaseHolder) holder;
            ResultItem item = items.get(position);
            try {
                // The middle check repeats the first after a cast. An empty list is treated the
                // same as no data.
                if (item.getData() != null && (ArrayList<DiseaseTag>) item.getData() != null && ((ArrayList<DiseaseTag>) item.getData()).size() > 0) {
                    tHolder.titleText.setText(searchParams.get("st"));
                    if (tHolder.recyclerView.getAdapter() == null) {
                        // detailUrl is read once, when the adapter is built. The disease reply
                        // sets it before storing the tags, and both happen before its
                        // notifyDataSetChanged.
                        DiseaseAdapter adapter = new DiseaseAdapter(activity, (ArrayList<DiseaseTag>) item.getData(), tHolder.tagText, detailUrl);
                        tHolder.recyclerView.setAdapter(adapter);
                    }
                    try {
                        // Width and height are set explicitly when shown, and the height is set to
                        // 0 when hidden. This lets the same holder switch between the collapsed
                        // and shown sizes.
                        ViewGroup.LayoutParams params = tHolder.container.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        tHolder.container.setLayoutParams(params);
                    } catch (Exception e) {
                    }
                    tHolder.recyclerView.setVisibility(View.VISIBLE);
                    tHolder.container.setVisibility(View.VISIBLE);
                } else {
                    try {
                        ViewGroup.LayoutParams params = tHolder.container.getLayoutParams();
                        params.height = 0;
                        tHolder.container.setLayoutParams(params);
                    } catch (Exception e) {
                    }
                    tHolder.container.setVisibility(View.GONE);
                    tHolder.recyclerView.removeAllViews();
                    tHolder.recyclerView.setAdapter(null);

                    // A disease reply with no tags still sets TYPE_GRID in onResponseSuccess. Such
                    // a card stays collapsed and is not requested again.
                    if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                        int pos = position;
                        item.setState(CarouselSection.TYPE_LIST);
                        String users = "https://win.listings.example/health.php?data=" + Uri.encode(searchParams.get("st"));
                        users += "&term=" + Uri.encode(searchParams.get("st"));
                        ResultPageApi.getInstance().fetchCarouselData(users, this, "diseasetype", pos);
                    }
                }
            } catch (Exception e) {
                // On any failure the card collapses to zero height and is hidden.
                try {
                    ViewGroup.LayoutParams params = tHolder.container.getLayoutParams();
                    params.height = 0;
                    tHolder.container.setLayoutParams(params);
                } catch (Exception ex) {
                }
                tHolder.container.setVisibility(View.GONE);
            }
        }

        // The pincode card mirrors the disease card. It is shown whenever its PincodeItem list is
        // non-empty, whatever its state, and titled with the search term.
        if (holder instanceof PincodeHolder) {
            PincodeHolder pHolder = (PincodeHolder) holder;
            ResultItem item = items.get(position);
            try {
                if (item.getData() != null && (ArrayList<PincodeItem>) item.getData() != null && ((ArrayList<PincodeItem>) item.getData()).size() > 0) {
                    pHolder.titleText.setText(searchParams.get("st"));
                    if (pHolder.recyclerView.getAdapter() == null) {
                        PincodeAdapter adapter = new PincodeAdapter(activity, (ArrayList<PincodeItem>) item.getData());
                        pHolder.recyclerView.setAdapter(adapter);
                    }
                    try {
                        ViewGroup.LayoutParams params = pHolder.container.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        pHolder.container.setLayoutParams(params);
                    } catch (Exception e) {
                    }
                    pHolder.container.setVisibility(View.VISIBLE);
                    pHolder.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    try {
                        ViewGroup.LayoutParams params = pHolder.container.getLayoutParams();
                        params.height = 0;
                        pHolder.container.setLayoutParams(params);
                    } catch (Exception e) {
                    }
                    pHolder.container.setVisibility(View.GONE);
                    pHolder.recyclerView.removeAllViews();
                    pHolder.recyclerView.setAdapter(null);

                    if (item.getState() == CarouselSection.TYPE_DEFAULT || item.getState() == CarouselSection.TYPE_UNKNOWN) {
                        int pos = position;
                        item.setState(CarouselSection.TYPE_LIST);
                        StringBuilder url = new StringBuilder();
                        url.append("https://www.listings.example/nflw-all-search/searchapi/pcodes.php?");
                        url.append("&q=" + Uri.encode(searchParams.get("st")));
                        url.append("&city=" + Uri.encode(searchParams.get("city")));
                        HomepageUtils.appendCommonParams(url);
                        ResultPageApi.getInstance().requestCarouselUrl(url.toString(), this, "pincodetype", pos);
                    }
                }
            } catch (Exception e) {
                try {
                    ViewGroup.LayoutParams params = pHolder.container.getLayoutParams();
                    params.height = 0;
                    pHolder.container.setLayoutParams(params);
                } catch (Exception ex) {
                }
                pHolder.container.setVisibility(View.GONE);
            }
        }

        // The categories card depends only on state. In TYPE_GRID it is shown even with no data;
        // otherwise its header, list and footer are hidden. Nothing in this adapter requests data
        // for it; its state and data come from other replies, such as the pincode reply marking
        // pos + 1 or the wiki reply marking pos + 1, pos + 2 and pos + 4.
        if (holder instanceof CategoriesHolder) {
            CategoriesHolder tHolder = (CategoriesHolder) holder;
            ResultItem item = items.get(position);
            try {
                if (item.getState() == CarouselSection.TYPE_GRID) {
                    CategoriesHolder gcHolder = tHolder;
                    // A raw ArrayList cast; the element type is left to CategoriesAdapter.
                    if (item.getData() != null && (ArrayList) item.getData() != null && ((ArrayList) item.getData()).size() > 0) {
                        if (gcHolder.recyclerView.getAdapter() == null) {
                            CategoriesAdapter adapter = new CategoriesAdapter(activity, (ArrayList) item.getData(), gson);
                            gcHolder.recyclerView.setAdapter(adapter);
                        }
                    } else {
                        // With no data the card still gets an adapter, over a new empty list, and
                        // it is built only when the holder has none.
                        if (gcHolder.recyclerView.getAdapter() == null) {
                            CategoriesAdapter adapter = new CategoriesAdapter(activity, new ArrayList<>(), gson);
                            gcHolder.recyclerView.setAdapter(adapter);
                        }
                    }
                    gcHolder.headerLayout.setVisibility(View.VISIBLE);
                    gcHolder.recyclerView.setVisibility(View.VISIBLE);
                    gcHolder.footerLayout.setVisibility(View.VISIBLE);
                } else {
                    tHolder.headerLayout.setVisibility(View.GONE);
                    tHolder.recyclerView.setVisibility(View.GONE);
                    tHolder.footerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

    }


    /**
     * Builds the holder for a code from getItemViewType. The view is inflated without attaching it
     * to the parent, since RecyclerView attaches it. The inner list gets a LinearLayoutManager:
     * vertical for news, search, biography and pincode, horizontal for the other cards.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_news_holder, parent, false);
            NewsHolder new_epoxy_holder = null;
            NewsHolder holder = new NewsHolder(itemView);
            // Sets a manager only when the inflated layout did not already give the inner
            // RecyclerView one.
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }

        if (viewType == 8) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_search_holder, parent, false);
            TabResultsAdapter.SearchHolder new_epoxy_holder = null;
            TabResultsAdapter.SearchHolder holder = new TabResultsAdapter.SearchHolder(itemView);
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }

        if (viewType == 2) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_wiki_holder, parent, false);
            WikiHolder new_epoxy_holder = null;
            WikiHolder holder = new WikiHolder(itemView);
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }

        if (viewType == 13) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_biography_holder, parent, false);
            BiographyHolder new_epoxy_holder = null;
            BiographyHolder holder = new BiographyHolder(itemView);
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }

        if (viewType == 5) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_profile_holder, parent, false);
            ProfileHolder new_epoxy_holder = null;
            ProfileHolder holder = new ProfileHolder(itemView);
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }

        if (viewType == 3) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_also_search_holder, parent, false);
            AlsoSearchHolder new_epoxy_holder = null;
            AlsoSearchHolder holder = new AlsoSearchHolder(itemView);
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }

        if (viewType == 7) {
            // The social, video, categories and also-search cards share one layout. They differ
            // only in holder class and in how onBindViewHolder fills them.
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_also_search_holder, parent, false);
            SocialHolder new_epoxy_holder = null;
            SocialHolder holder = new SocialHolder(itemView);
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }


        if (viewType == 6) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_also_search_holder, parent, false);
            VideoHolder new_epoxy_holder = null;
            VideoHolder holder = new VideoHolder(itemView);
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }

        if (viewType == 9) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_disease_holder, parent, false);
            DiseaseHolder new_epoxy_holder = null;
            DiseaseHolder holder = new DiseaseHolder(itemView);
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }

        if (viewType == 11) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_pincode_holder, parent, false);
            PincodeHolder new_epoxy_holder = null;
            PincodeHolder holder = new PincodeHolder(itemView);
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }

        if (viewType == 12) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.n_item_fb_also_search_holder, parent, false);
            CategoriesHolder new_epoxy_holder = null;
            CategoriesHolder holder = new CategoriesHolder(itemView);
            if (holder.recyclerView.getLayoutManager() == null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            new_epoxy_holder = holder;
            return new_epoxy_holder;
        }

        if (viewType == 4) {
            // The image card has no content of its own here, so it gets an empty view.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        return null;
    }

    /**
     * requesturl holds the tag given to the request call, not an address, and pos is the index the
     * request was sent for. Each branch parses the reply into the card's model, stores it with
     * setData, marks TYPE_GRID and refreshes the list. A reply without usable data leaves the card
     * in TYPE_LIST, except disease and pincode, which are marked TYPE_GRID regardless.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String requesturl, int pos) throws JSONException {

        if (requesturl.equals("newtype")) {
            if (result != null) {
                if (null != result && null != result && null != result.optJSONArray("data") && result.optJSONArray("data").length() > 0) {
                    JSONArray channels = result.optJSONArray("data");

                    ArrayList<NewsItem2> nitems = new ArrayList<>();
                    // At most three news entries are kept: a reply of 7 gives size 3, and a reply
                    // of 2 gives size 2.
                    int size = channels.length() >= 3 ? 3 : channels.length();
                    for (int i = 0; i < size; i++) {
                        // Each element is turned back into JSON text and passed to gson.fromJson
                        // with the model class. optJSONObject gives null for an element that is not
                        // an object, and toString on it then throws out of this method.
                        NewsItem2 chanel = gson.fromJson(channels.optJSONObject(i).toString(), NewsItem2.class);
                        nitems.add(chanel);
                    }

                    items.get(pos).setData(nitems);
                    items.get(pos).setState(CarouselSection.TYPE_GRID);
                    // The full refresh rebinds every visible card; this one now takes the
                    // TYPE_GRID branch and builds its list adapter.
                    notifyDataSetChanged();
                }
            }
        } else if (requesturl.equals("socialtype")) {
            if (result != null) {
                // Social comments sit one level deeper, in the "comment" array under "result", and
                // all of them are kept.
                JSONObject data = result.optJSONObject("result");
                if (null != result && null != data && null != data.optJSONArray("comment") && data.optJSONArray("comment").length() > 0) {
                    JSONArray channels = data.optJSONArray("comment");

                    ArrayList<SocialComment> nitems = new ArrayList<>();
                    int size = channels.length();
                    for (int i = 0; i < size; i++) {
                        SocialComment chanel = gson.fromJson(channels.optJSONObject(i).toString(), SocialComment.class);
                        nitems.add(chanel);
                    }

                    items.get(pos).setData(nitems);
                    items.get(pos).setState(CarouselSection.TYPE_GRID);
                    notifyDataSetChanged();
                }


            }
        } else if (requesturl.equals("videotype")) {
            if (result != null) {
                if (null != result && null != result && null != result.optJSONArray("elements") && result.optJSONArray("elements").length() > 0) {
                    // Videos come from the top-level "elements" array, and every entry is kept.
                    JSONArray channels = result.optJSONArray("elements");

                    ArrayList<FeedItem> nitems = new ArrayList<>();
                    int size = channels.length();
                    for (int i = 0; i < size; i++) {
                        FeedItem chanel = gson.fromJson(channels.optJSONObject(i).toString(), FeedItem.class);
                        nitems.add(chanel);
                    }

                    items.get(pos).setData(nitems);
                    items.get(pos).setState(CarouselSection.TYPE_GRID);
                    notifyDataSetChanged();
                }
            }
        } else if (requesturl.equals("searchtype")) {
            if (result != null) {
                // Search entries come from the top-level "results" array.
                JSONArray data = result.optJSONArray("results");
                if (null != result && null != data && data.length() > 0) {
                    JSONArray channels = data;

                    ArrayList<SearchResult> nitems = new ArrayList<>();
                    int size = channels.length();
                    for (int i = 0; i < size; i++) {
                        SearchResult chanel = gson.fromJson(channels.optJSONObject(i).toString(), SearchResult.class);
                        nitems.add(chanel);
                    }

                    items.get(pos).setData(nitems);
                    items.get(pos).setState(CarouselSection.TYPE_GRID);
                    notifyDataSetChanged();
                }
            }
        } else if (requesturl.equals("wikitype")) {
            if (result != null) {
                // Only the reply's "data" object is parsed. A reply without it changes nothing.
                JSONObject data = result.optJSONObject("data");
                if (data == null) {
                    return;
                }

                WikiData channels = gson.fromJson(data.toString(), WikiData.class);

                // The same wiki data also feeds the cards placed after the wiki card.
                items.get(pos).setData(channels);
                items.get(pos).setState(CarouselSection.TYPE_GRID);


                // One WikiData instance is stored in four items, so later changes to it, such as
                // the image URLs added below, reach all of them. The offsets are fixed: pos + 1,
                // pos + 2 and pos + 4 must exist or get throws IndexOutOfBoundsException, and pos
                // + 3 is left as it is.
                items.get(pos + 1).setData(channels);
                items.get(pos + 1).setState(CarouselSection.TYPE_GRID);

                items.get(pos + 2).setData(channels);
                items.get(pos + 2).setState(CarouselSection.TYPE_GRID);

                items.get(pos + 4).setData(channels);
                items.get(pos + 4).setState(CarouselSection.TYPE_GRID);

                notifyDataSetChanged();

                // The image request is chained to the wiki reply with the same pos and the tag
                // wikiimagetype, asking for 10 results from offset 0. It must follow the setData
                // above, because its reply looks for the WikiData at pos.
                try {
                    String data2 = "search_term=" + Uri.encode(searchParams.get("st"));
                    ResultPageApi.getInstance().requestCarouselUrl("https://www.listings.example/nflw-all-search/searchapi/images.php?" + data2 + "&limit=10" + "&offset=0", this, "wikiimagetype", pos);
                } catch (Exception e) {
                }
            }
        } else if (requesturl.equals("wikiimagetype")) {
            if (result != null) {
                try {
                    ResultItem item = items.get(pos);
                    // If the item no longer holds a WikiData, the image reply is ignored.
                    if (item.getData() instanceof WikiData) {
                        WikiData data = (WikiData) item.getData();
                        if (result.optJSONArray("data") != null && result.optJSONArray("data").length() > 0) {
                            // New URLs are added after the existing ones, and a null list is
                            // replaced by a new one that setImageUrls stores. For example, 3
                            // existing URLs and a reply of 10 entries give 13.
                            List<String> image_urls = ((WikiData) item.getData()).getImageUrls();
                            if (image_urls == null)
                                image_urls = new ArrayList<>();
                            int size = result.optJSONArray("data").length();
                            for (int i = 0; i < size; i++) {
                                // optString yields an empty string for an entry without a "url"
                                // field, and that empty string is still added.
                                image_urls.add(result.optJSONArray("data").optJSONObject(i).optString("url"));
                            }
                            data.setImageUrls(image_urls);
                            notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                }
            }
        } else if (requesturl.equals("diseasetype")) {
            if (result != null) {
                // The state is set before parsing, so even a reply with no tags ends the loading
                // and keeps onBindViewHolder from requesting again.
                items.get(pos).setState(CarouselSection.TYPE_GRID);
                JSONObject all = result.optJSONObject("All");
                if (all != null) {
                    // Tags are read from the "Detail_tag" array of the "1" object under "All".
                    // detailUrl is overwritten from that same object whenever it exists, even when
                    // it has no tags.
                    JSONObject obj = all.optJSONObject("1");
                    if (obj != null) {
                        detailUrl = obj.optString("URL", "");
                    }
                    if (null != result && null != obj && null != obj.optJSONArray("Detail_tag") && obj.optJSONArray("Detail_tag").length() > 0) {
                        JSONArray channels = obj.optJSONArray("Detail_tag");


                        ArrayList<DiseaseTag> nitems = new ArrayList<>();
                        for (int i = 0; i < channels.length(); i++) {
                            DiseaseTag chanel = gson.fromJson(channels.optJSONObject(i).toString(), DiseaseTag.class);
                            nitems.add(chanel);
                        }

                        items.get(pos).setData(nitems);
                    }
                }
                notifyDataSetChanged();
            }
        } else if (requesturl.equals("pincodetype")) {
            if (result != null) {
                // The pincode reply also marks the next item TYPE_GRID and gives it the same list,
                // before the emptiness check, so pos + 1 must exist.
                items.get(pos).setState(CarouselSection.TYPE_GRID);
                items.get(pos + 1).setState(CarouselSection.TYPE_GRID);
                if (null != result && null != result && null != result.optJSONArray("data") && result.optJSONArray("data").length() > 0) {
                    JSONArray channels = result.optJSONArray("data");


                    ArrayList<PincodeItem> nitems = new ArrayList<>();
                    int size = channels.length();
                    for (int i = 0; i < size; i++) {
                        PincodeItem chanel = gson.fromJson(channels.optJSONObject(i).toString(), PincodeItem.class);
                        nitems.add(chanel);
                    }

                    items.get(pos).setData(nitems);
                    items.get(pos + 1).setData(nitems);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A failure changes nothing: the card keeps TYPE_LIST. Since onBindViewHolder only requests
     * for TYPE_DEFAULT or TYPE_UNKNOWN, binding does not retry it.
     */
    @Override
    public void onResponseFailure(String requestUrl) {

    }

    /**
     * Holder for the news card: a shimmer placeholder, the inner list, a header and a tappable
     * title.
     */
    static class NewsHolder extends RecyclerView.ViewHolder {

        private ShimmerFrameLayout shimmerLayout;
        private RecyclerView recyclerView;
        private RelativeLayout headerLayout;
        private TextView titleText;

        public NewsHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder, so rebinding does not search the view tree
            // again.
            shimmerLayout = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmer_view_container);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            headerLayout = itemView.findViewById(R.id.header_layout);
            titleText = itemView.findViewById(R.id.title_text);

        }
    }

    /**
     * Holder for the search card, which has only its inner list.
     */
    static class SearchHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public SearchHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.search_recycler_view);

        }
    }

}

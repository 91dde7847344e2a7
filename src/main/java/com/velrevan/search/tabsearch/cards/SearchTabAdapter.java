/*
 * Drives a vertical list of search-result cards, one card per TaggedValue entry in the shared
 * items list, where each entry's name string selects both its view type and the request that fills
 * it. getItemViewType maps the name to an integer type, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder either shows the entry's loaded value or, when the
 * entry has never been requested, sends a request tagged with the entry name and its index.
 * Results come back through onResponseSuccess, which parses the JSON with Gson, stores the model
 * on the entry (and on some fixed neighbours), marks it loaded and rebinds everything. Each
 * entry's getPosition value works as its load state: Default or None means not yet requested,
 * Single means requested, and Double means data is stored and may be shown.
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
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResponseCallback for every request it sends, so the tag and index passed with a
 * request are what route the reply back to the right entry in items.
 */
public class SearchTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseCallback
{
    /**
     * Kept for creating child adapters and layout managers; the layout inflater itself uses the
     * application instance instead.
     */
    private Activity activity;
    /**
     * Entries are addressed by adapter position, and that same index is sent with each request as
     * pos, so the list must keep its order and size while replies are outstanding or they land on
     * the wrong entry.
     */
    private ArrayList<TaggedValue> items;
    /**
     * Replaced by the constructor argument; the code reads the "st", "sub_cat" and "city" keys
     * from it.
     */
    private Map<String, String> searchParams = new HashMap<>();
    /**
     * Filled from the last diseasetype reply and handed to HtmlLinkAdapter when that card's child
     * adapter is first created; being adapter-wide, a later reply overwrites it for every card.
     */
    private String detailUrl = "";
    /**
     * One Gson instance shared by every reply parser and passed on to CategoryCarouselAdapter.
     */
    Gson jsonMapper = new Gson();
    /**
     * Used only when building NewsAdapter for a loaded news card, together with the two listeners
     * below.
     */
    private ItemClickListener newsListener;
    private SocialCallback socialListener;
    private NewsCallback galleryListener;

    /**
     * Stores the references as given; the list and map passed in are the ones later mutated and
     * read. Nothing is requested here, only by fetchSections or by binding an entry still in the
     * Default or None state.
     */
    public SearchTabAdapter(Activity activity, ArrayList<TaggedValue> items, Map<String, String> searchParams, ItemClickListener newsListener, SocialCallback socialListener, NewsCallback galleryListener)
    {
        this.activity = activity;
        this.items = items;
        this.searchParams = searchParams;
        this.socialListener = socialListener;
        this.newsListener = newsListener;
        this.galleryListener = galleryListener;
    }

    /**
     * Sends the first request for every entry whose name has a fetchable section: newtype,
     * wikitype, socialtype, videotype, searchtype, diseasetype and pincodetype. Other names such
     * as biographytype, alsosearchtype, imagetype, profiletype and jdcategoriestype are skipped,
     * since their data comes only from a neighbour's reply. Each matched entry is moved to the
     * Single state before its request goes out, so a bind that happens before the reply sees
     * Single and does not send a second request.
     */
    public void fetchSections()
    {
        // The loop index i is passed along as pos, and onResponseSuccess uses it to find the entry
        // to fill.
        for (int i = 0; i < this.items.size(); i++)
        {
            if (this.items.get(i).getName().equals("newtype"))
            {
                // Marking the entry Single first is what stops onBindViewHolder from sending a
                // duplicate request while this one is pending.
                this.items.get(i).setPosition(CarouselSection.viewTypeSingle);
                StringBuilder url = new StringBuilder();
                url.append("https://www.velrevan.com/nflw-all-search/searchapi/social.php?");
                // The same encoded "st" term is sent under two parameter names for the news query.
                url.append("search_term=" + Uri.encode(searchParams.get("st")));
                url.append("&srch=" + Uri.encode(searchParams.get("st")));
                url.append("&ctype=news");
                url.append("&np=1");
                url.append("&type=all");
                // The language comes from a stored preference, with "en" passed as the default.
                url.append("&lang=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                // User parameters are appended after the fixed query parameters; socialtype,
                // videotype, searchtype, diseasetype and pincodetype use appendUserParams2
                // instead.
                HomepageHelper.appendUserParams(url);
                // The tag string must match a branch in onResponseSuccess exactly, or the reply is
                // dropped.
                ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "newtype", i);
            }
            else if (this.items.get(i).getName().equals("wikitype"))
            {
                this.items.get(i).setPosition(CarouselSection.viewTypeSingle);
                // Wiki requests carry the term as "q" and the "sub_cat" search parameter; no user
                // parameters are appended.
                String strQuery = "q=" + Uri.encode(searchParams.get("st"));
                strQuery = strQuery + "&sub_cat=" + Uri.encode(searchParams.get("sub_cat"));
                ResultPageApi.getInstance().sendGetCarouselB("https://www.velrevan.com/nflw-all-search/searchapi/wiki.php?" + strQuery, this, "wikitype", i);
            }
            else if (this.items.get(i).getName().equals("socialtype"))
            {
                this.items.get(i).setPosition(CarouselSection.viewTypeSingle);
                StringBuilder url = new StringBuilder();
                url.append("https://www.velrevan.com/nflw-all-search/searchapi/social.php?");
                url.append("search_term=" + Uri.encode(searchParams.get("st")));
                url.append("&ctype=cf");
                url.append("&np=1");
                url.append("&source=1");
                url.append("&lang=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                HomepageHelper.appendUserParams2(url);
                ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "socialtype", i);
            }
            else if (this.items.get(i).getName().equals("videotype"))
            {
                this.items.get(i).setPosition(CarouselSection.viewTypeSingle);
                StringBuilder url = new StringBuilder();
                url.append("https://www.velrevan.com/nflw-all-search/searchapi/videos.php?");
                url.append("search_term=" + Uri.encode(searchParams.get("st")));
                // Videos are filtered by a city read from stored preferences, not by the "city"
                // search parameter used for pincodes.
                url.append("&city=" + Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
                url.append("&pgNo=1");
                url.append("&lang=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                HomepageHelper.appendUserParams2(url);
                ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "videotype", i);
            }
            else if (this.items.get(i).getName().equals("searchtype"))
            {
                this.items.get(i).setPosition(CarouselSection.viewTypeSingle);
                StringBuilder url = new StringBuilder();
                url.append("https://www.velrevan.com/nflw-all-search/searchapi/bsrch.php?");
                url.append("term=" + Uri.encode(searchParams.get("st")));
                HomepageHelper.appendUserParams2(url);
                // The only section here requested with sendGetCarousel rather than
                // sendGetCarouselB; its reply still arrives in onResponseSuccess under the
                // "searchtype" tag.
                ResultPageApi.getInstance().sendGetCarousel(url.toString(), this, "searchtype", i);
            }
            else if (this.items.get(i).getName().equals("diseasetype"))
            {
                this.items.get(i).setPosition(CarouselSection.viewTypeSingle);
                StringBuilder url = new StringBuilder();
                // The disease query sends the same encoded term twice, as "data" and "term".
                url.append("https://win.velrevan.com/health.php?data=" + Uri.encode(searchParams.get("st")));
                url.append("&term=" + Uri.encode(searchParams.get("st")));
                HomepageHelper.appendUserParams2(url);
                ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "diseasetype", i);
            }
            else if (this.items.get(i).getName().equals("pincodetype"))
            {
                this.items.get(i).setPosition(CarouselSection.viewTypeSingle);
                StringBuilder url = new StringBuilder();
                url.append("https://www.velrevan.com/nflw-all-search/searchapi/pcodes.php?");
                url.append("&q=" + Uri.encode(searchParams.get("st")));
                // Pincode lookups are narrowed by the "city" value from the search parameters.
                url.append("&city=" + Uri.encode(searchParams.get("city")));
                HomepageHelper.appendUserParams2(url);
                ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "pincodetype", i);
            }
        }
    }

    /**
     * Every entry gets a row, including ones with no data yet; binding hides those instead of
     * removing them.
     */
    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    /**
     * Maps an entry's name to a fixed view type by string comparison. For example "biographytype"
     * gives 13 and "pincodetype" gives 11, and onCreateViewHolder turns these into
     * CarouselViewHolder and SectionViewHolder. Type 10 is never produced, and "imagetype" gives
     * 4, which has no layout branch in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (this.items.get(position).getName().equals("newtype"))
        {
            return 1;
        }
        if (this.items.get(position).getName().equals("wikitype"))
        {
            return 2;
        }
        if (this.items.get(position).getName().equals("biographytype"))
        {
            return 13;
        }
        if (this.items.get(position).getName().equals("alsosearchtype"))
        {
            return 3;
        }
        if (this.items.get(position).getName().equals("imagetype"))
        {
            return 4;
        }
        if (this.items.get(position).getName().equals("profiletype"))
        {
            return 5;
        }
        if (this.items.get(position).getName().equals("videotype"))
        {
            return 6;
        }
        if (this.items.get(position).getName().equals("socialtype"))
        {
            return 7;
        }
        if (this.items.get(position).getName().equals("searchtype"))
        {
            return 8;
        }
        if (this.items.get(position).getName().equals("diseasetype"))
        {
            return 9;
        }
        if (this.items.get(position).getName().equals("pincodetype"))
        {
            return 11;
        }
        if (this.items.get(position).getName().equals("jdcategoriestype"))
        {
            return 12;
        }
        // Any name not listed above yields -1, which also has no layout branch in
        // onCreateViewHolder.
        return -1;
    }

    /**
     * Dispatches on the concrete holder class rather than the view type. For most card kinds there
     * are three cases: data present and Double shows it, data present but not Double clears the
     * card, and no data hides or clears it. In both of the latter cases a request is sent only if
     * the entry is still Default or None. Every branch swallows its own exceptions, so a bad cast
     * or a missing view leaves that card in whatever state it reached.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // onCreateViewHolder returns null for unmatched view types, so a null holder is simply
        // skipped.
        if (holder == null)
        {
            return;
        }
        // News card, view type 1.
        if (holder instanceof NewsHolder)
        {
            try
            {
                NewsHolder viewHolder = (NewsHolder) holder;
                TaggedValue item = this.items.get(position);
                if (item.getValue() != null)
                {
                    // Double is set only by onResponseSuccess after storing a parsed list, so it
                    // marks the value as ready to show.
                    if (item.getPosition() == CarouselSection.viewTypeDouble)
                    {
                        // The child adapter is built once per holder; later rebinds keep it, so a
                        // recycled holder shows the list it was first given until binding clears
                        // it.
                        if (viewHolder.list.getAdapter() == null)
                        {
                            NewsAdapter adapter = new NewsAdapter(this.activity, (ArrayList<NewsItem2>) item.getValue(), this.newsListener, this.socialListener, this.galleryListener);
                            viewHolder.list.setAdapter(adapter);
                        }
                        // Reveals the header and list and stops the shimmer placeholder once data
                        // is shown.
                        viewHolder.headerLayout.setVisibility(View.VISIBLE);
                        viewHolder.list.setVisibility(View.VISIBLE);
                        viewHolder.shimmerView.stopShimmer();
                        viewHolder.shimmerView.setVisibility(ShimmerFrameLayout.GONE);
                        viewHolder.titleView.setVisibility(View.VISIBLE);
                        // Tapping the title posts two separate events on the default EventBus,
                        // first a scroll-to-top request and then a tab switch naming "news";
                        // whatever handles them is outside this adapter.
                        viewHolder.titleView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    // Each event is built and posted in its own try block, so a
                                    // failure building the first still lets the second be posted.
                                    JSONObject mainJson = new JSONObject();
                                    mainJson.put("scrolltotop", true);
                                    JsonHolder holder = new JsonHolder(mainJson);
                                    EventBus.getDefault().post(holder);
                                }
                                catch (Exception ignored)
                                {
                                }

                                try
                                {
                                    JSONObject mainJson = new JSONObject();
                                    mainJson.put("tabname", "news");
                                    JsonHolder holder = new JsonHolder(mainJson);
                                    EventBus.getDefault().post(holder);
                                }
                                catch (Exception ignored)
                                {
                                }
                            }
                        });
                    }
                    else
                    {
                        // A value is present but the entry is not Double. The list is emptied and
                        // its adapter detached while the shimmer runs.
                        viewHolder.list.setVisibility(View.VISIBLE);
                        viewHolder.shimmerView.setVisibility(ShimmerFrameLayout.VISIBLE);
                        viewHolder.shimmerView.startShimmer();
                        viewHolder.list.removeAllViews();
                        viewHolder.list.setAdapter(null);
                        // Only an entry that was never requested sends a request here; a Single
                        // entry is waiting for, or already got, a reply and is left alone.
                        if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                        {
                            // Built from the same parameters as the fetchSections news query, and
                            // tagged "newtype" with this position so the reply fills this entry.
                            item.setPosition(CarouselSection.viewTypeSingle);
                            StringBuilder url = new StringBuilder();
                            url.append("https://g.velrevan.com/php/pen/searchapi/social.php?");
                            url.append("search_term=" + Uri.encode(this.searchParams.get("st")));
                            url.append("&srch=" + Uri.encode(this.searchParams.get("st")));
                            url.append("&ctype=news");
                            url.append("&np=1");
                            url.append("&type=all");
                            url.append("&lang=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            HomepageHelper.appendUserParams(url);
                            ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "newtype", position);
                        }
                    }
                }
                else
                {
                    // With no value yet, the whole card is collapsed, header included, and any old
                    // child adapter is dropped so a reused holder shows nothing stale.
                    viewHolder.headerLayout.setVisibility(View.GONE);
                    viewHolder.list.setVisibility(View.GONE);
                    viewHolder.shimmerView.setVisibility(ShimmerFrameLayout.GONE);
                    viewHolder.shimmerView.startShimmer();
                    viewHolder.list.removeAllViews();
                    viewHolder.list.setAdapter(null);
                    // The same one-time request as above, for an entry that was bound before
                    // fetchSections ever ran.
                    if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                    {
                        item.setPosition(CarouselSection.viewTypeSingle);
                        StringBuilder url = new StringBuilder();
                        url.append("https://g.velrevan.com/php/pen/searchapi/social.php?");
                        url.append("search_term=" + Uri.encode(this.searchParams.get("st")));
                        url.append("&srch=" + Uri.encode(this.searchParams.get("st")));
                        url.append("&ctype=news");
                        url.append("&np=1");
                        url.append("&type=all");
                        url.append("&lang=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                        HomepageHelper.appendUserParams(url);
                        ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "newtype", position);
                    }
                }
            }
            catch (Exception ignored)
            {
            }
        }
        else if (holder instanceof ListSectionViewHolder)
        {
            try
            {
                // Social card, view type 7, which shares layout_imagerecycler with types 3, 6 and
                // 12.
                ListSectionViewHolder viewHolder = (ListSectionViewHolder) holder;
                TaggedValue item = this.items.get(position);
                if (item.getValue() != null)
                {
                    if (item.getPosition() == CarouselSection.viewTypeDouble)
                    {
                        if (viewHolder.listView.getAdapter() == null)
                        {
                            // SocialPostAdapter is also given the raw "st" term.
                            SocialPostAdapter adapter = new SocialPostAdapter(this.activity, (ArrayList<SearchPost>) item.getValue(), this.searchParams.get("st"));
                            viewHolder.listView.setAdapter(adapter);
                        }
                        viewHolder.listView.setVisibility(View.VISIBLE);
                        viewHolder.container.setVisibility(View.VISIBLE);
                        viewHolder.headerLayout.setVisibility(View.VISIBLE);
                        viewHolder.moreView.setVisibility(View.VISIBLE);
                        // The "more" view posts the same two events as the news title, with
                        // "social" as the tab name.
                        viewHolder.moreView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    JSONObject mainJson = new JSONObject();
                                    mainJson.put("scrolltotop", true);
                                    JsonHolder holder = new JsonHolder(mainJson);
                                    EventBus.getDefault().post(holder);
                                }
                                catch (Exception ignored)
                                {
                                }

                                try
                                {
                                    JSONObject mainJson = new JSONObject();
                                    mainJson.put("tabname", "social");
                                    JsonHolder holder = new JsonHolder(mainJson);
                                    EventBus.getDefault().post(holder);
                                }
                                catch (Exception ignored)
                                {
                                }
                            }
                        });
                    }
                    else
                    {
                        // A value is present but not Double. The list and its container are hidden
                        // and the child adapter is dropped.
                        viewHolder.listView.setVisibility(View.GONE);
                        viewHolder.listView.removeAllViews();
                        viewHolder.listView.setAdapter(null);
                        viewHolder.container.setVisibility(View.GONE);
                        if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                        {
                            item.setPosition(CarouselSection.viewTypeSingle);
                            StringBuilder url = new StringBuilder();
                            // The social query built here carries no "source" parameter and uses
                            // appendUserParams, so it differs from the one in fetchSections.
                            url.append("https://www.velrevan.com/nflw-all-search/searchapi/social.php?");
                            url.append("search_term=" + Uri.encode(this.searchParams.get("st")));
                            url.append("&ctype=cf");
                            url.append("&np=1");
                            url.append("&lang=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            HomepageHelper.appendUserParams(url);
                            ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "socialtype", position);
                        }
                    }
                }
                else
                {
                    // With no value, the card is hidden the same way, and a request is sent only
                    // if none has been made yet.
                    viewHolder.listView.setVisibility(View.GONE);
                    viewHolder.listView.removeAllViews();
                    viewHolder.listView.setAdapter(null);
                    viewHolder.container.setVisibility(View.GONE);
                    if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                    {
                        item.setPosition(CarouselSection.viewTypeSingle);
                        StringBuilder url = new StringBuilder();
                        url.append("https://www.velrevan.com/nflw-all-search/searchapi/social.php?");
                        url.append("search_term=" + Uri.encode(this.searchParams.get("st")));
                        url.append("&ctype=cf");
                        url.append("&np=1");
                        url.append("&lang=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                        HomepageHelper.appendUserParams(url);
                        ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "socialtype", position);
                    }
                }
            }
            catch (Exception ignored)
            {
            }
        }
        else if (holder instanceof SectionHeaderViewHolder)
        {
            try
            {
                // Video card, view type 6, filled with FeedItem models from the "elements" array
                // of the reply.
                SectionHeaderViewHolder viewHolder = (SectionHeaderViewHolder) holder;
                TaggedValue item = this.items.get(position);
                if (item.getValue() != null)
                {
                    if (item.getPosition() == CarouselSection.viewTypeDouble)
                    {
                        if (viewHolder.listView.getAdapter() == null)
                        {
                            SocialVideoAdapter adapter = new SocialVideoAdapter(this.activity, (ArrayList<FeedItem>) item.getValue());
                            viewHolder.listView.setAdapter(adapter);
                        }
                        viewHolder.listView.setVisibility(View.VISIBLE);
                        viewHolder.container.setVisibility(View.VISIBLE);
                        viewHolder.headerLayout.setVisibility(View.VISIBLE);
                        viewHolder.moreView.setVisibility(View.VISIBLE);
                        // The "more" view posts the same pair of events as the other cards, with
                        // "videos" as the tab name.
                        viewHolder.moreView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    JSONObject mainJson = new JSONObject();
                                    mainJson.put("scrolltotop", true);
                                    JsonHolder holder = new JsonHolder(mainJson);
                                    EventBus.getDefault().post(holder);
                                }
                                catch (Exception ignored)
                                {
                                }

                                try
                                {
                                    JSONObject mainJson = new JSONObject();
                                    mainJson.put("tabname", "videos");
                                    JsonHolder holder = new JsonHolder(mainJson);
                                    EventBus.getDefault().post(holder);
                                }
                                catch (Exception ignored)
                                {
                                }
                            }
                        });
                    }
                    else
                    {
                        // A value is present but not Double. The card is hidden and, if it was
                        // never requested, the videos query is sent with the same parameters as
                        // fetchSections.
                        viewHolder.listView.setVisibility(View.GONE);
                        viewHolder.listView.removeAllViews();
                        viewHolder.listView.setAdapter(null);
                        viewHolder.container.setVisibility(View.GONE);
                        if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                        {
                            item.setPosition(CarouselSection.viewTypeSingle);
                            StringBuilder url = new StringBuilder();
                            url.append("https://www.velrevan.com/nflw-all-search/searchapi/videos.php?");
                            url.append("search_term=" + Uri.encode(this.searchParams.get("st")));
                            url.append("&city=" + Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
                            url.append("&pgNo=1");
                            url.append("&lang=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            HomepageHelper.appendUserParams2(url);
                            ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "videotype", position);
                        }
                    }
                }
                else
                {
                    // With no value, the card is cleared and the one-time request is sent if the
                    // entry is still Default or None.
                    viewHolder.listView.setVisibility(View.GONE);
                    viewHolder.listView.removeAllViews();
                    viewHolder.listView.setAdapter(null);
                    viewHolder.container.setVisibility(View.GONE);
                    if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                    {
                        item.setPosition(CarouselSection.viewTypeSingle);
                        StringBuilder url = new StringBuilder();
                        url.append("https://www.velrevan.com/nflw-all-search/searchapi/videos.php?");
                        url.append("search_term=" + Uri.encode(this.searchParams.get("st")));
                        url.append("&city=" + Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
                        url.append("&pgNo=1");
                        url.append("&lang=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                        HomepageHelper.appendUserParams2(url);
                        ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "videotype", position);
                    }
                }
            }
            catch (Exception ignored)
            {
            }
        }
        else if (holder instanceof SearchHolder)
        {
            try
            {
                // Plain search result card, view type 8. Unlike the others it has no header,
                // container or "more" link to toggle.
                SearchHolder viewHolder = (SearchHolder) holder;
                TaggedValue item = this.items.get(position);
                if (item.getValue() != null)
                {
                    if (item.getPosition() == CarouselSection.viewTypeDouble)
                    {
                        if (viewHolder.list.getAdapter() == null)
                        {
                            // SearchResultAdapter receives the parsed results list stored by the
                            // "searchtype" reply.
                            SearchResultAdapter adapter = new SearchResultAdapter(this.activity, (ArrayList<SearchResult>) item.getValue());
                            viewHolder.list.setAdapter(adapter);
                        }
                        viewHolder.list.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // The list stays visible even while empty, since this card has no
                        // container to collapse.
                        viewHolder.list.setVisibility(View.VISIBLE);
                        viewHolder.list.removeAllViews();
                        viewHolder.list.setAdapter(null);
                        if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                        {
                            item.setPosition(CarouselSection.viewTypeSingle);
                            // This query sends only the encoded term, without the user parameters
                            // that fetchSections appends.
                            String strQuery = "term=" + Uri.encode(this.searchParams.get("st"));
                            ResultPageApi.getInstance().sendGetCarousel("https://www.velrevan.com/nflw-all-search/searchapi/bsrch.php?" + strQuery, this, "searchtype", position);
                        }
                    }
                }
                else
                {
                    // With no value, the list is emptied but left visible, and a request is sent
                    // only once.
                    viewHolder.list.setVisibility(View.VISIBLE);
                    viewHolder.list.removeAllViews();
                    viewHolder.list.setAdapter(null);
                    if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                    {
                        item.setPosition(CarouselSection.viewTypeSingle);
                        String strQuery = "term=" + Uri.encode(this.searchParams.get("st"));
                        ResultPageApi.getInstance().sendGetCarousel("https://www.velrevan.com/nflw-all-search/searchapi/bsrch.php?" + strQuery, this, "searchtype", position);
                    }
                }
            }
            catch (Exception ignored)
            {
            }
        }
        else if (holder instanceof WikiTextViewHolder)
        {
            try
            {
                // Wiki card, view type 2. Its value is the KnowledgePanel object that
                // onResponseSuccess also stores on neighbouring entries.
                WikiTextViewHolder viewHolder = (WikiTextViewHolder) holder;
                TaggedValue item = this.items.get(position);
                if (item.getValue() != null)
                {
                    if (item.getPosition() == CarouselSection.viewTypeDouble)
                    {
                        // Rebinds the text part on every pass, so changes to the shared panel
                        // appear without recreating the holder.
                        viewHolder.bind(this.activity, (KnowledgePanel) item.getValue());
                        if (viewHolder.listView.getAdapter() == null)
                        {
                            // No image adapter is created while the panel has no images; a later
                            // "wikiimagetype" reply fills them and triggers a rebind that reaches
                            // this point again.
                            if (((KnowledgePanel) item.getValue()).getImages() != null)
                            {
                                ImageListAdapter adapter = new ImageListAdapter(this.activity, ((KnowledgePanel) item.getValue()).getImages());
                                viewHolder.listView.setAdapter(adapter);
                            }
                        }
                        else
                        {
                            // With an adapter already attached, it is refreshed instead of
                            // replaced, because image URLs are appended in place to the panel's
                            // existing list.
                            try
                            {
                                if (viewHolder.listView.getAdapter() != null)
                                {
                                    viewHolder.listView.getAdapter().notifyDataSetChanged();
                                }
                            }
                            catch (Exception ignored)
                            {
                            }
                        }
                        viewHolder.listView.setVisibility(View.VISIBLE);
                        viewHolder.container.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // A value is present but not Double. The list is kept visible while the
                        // container collapses, and a request is sent only if none was made.
                        viewHolder.listView.setVisibility(View.VISIBLE);
                        viewHolder.container.setVisibility(View.GONE);
                        viewHolder.listView.removeAllViews();
                        viewHolder.listView.setAdapter(null);
                        if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                        {
                            item.setPosition(CarouselSection.viewTypeSingle);
                            String strQuery = "q=" + Uri.encode(this.searchParams.get("st"));
                            strQuery = strQuery + "&sub_cat=" + Uri.encode(this.searchParams.get("sub_cat"));
                            ResultPageApi.getInstance().sendGetCarouselB("https://www.velrevan.com/nflw-all-search/searchapi/wiki.php?" + strQuery, this, "wikitype", position);
                        }
                    }
                }
                else
                {
                    // With no value, list and container are both hidden and the wiki request is
                    // sent once, the same way as in fetchSections.
                    viewHolder.listView.setVisibility(View.GONE);
                    viewHolder.container.setVisibility(View.GONE);
                    viewHolder.listView.removeAllViews();
                    viewHolder.listView.setAdapter(null);
                    if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                    {
                        item.setPosition(CarouselSection.viewTypeSingle);
                        String strQuery = "q=" + Uri.encode(this.searchParams.get("st"));
                        strQuery = strQuery + "&sub_cat=" + Uri.encode(this.searchParams.get("sub_cat"));
                        ResultPageApi.getInstance().sendGetCarouselB("https://www.velrevan.com/nflw-all-search/searchapi/wiki.php?" + strQuery, this, "wikitype", position);
                    }
                }
            }
            catch (Exception ignored)
            {
            }
        }
        else if (holder instanceof CarouselViewHolder)
        {
            try
            {
                // View type 13, from "biographytype". The value is cast to KnowledgePanel and no
                // request is ever sent from here, so the card shows only after a wiki reply fills
                // this entry.
                CarouselViewHolder viewHolder = (CarouselViewHolder) holder;
                TaggedValue item = this.items.get(position);
                // A missing panel or a panel without biographies hides the card completely.
                if (item.getValue() == null || ((KnowledgePanel) item.getValue()).getBiographies() == null)
                {
                    viewHolder.linearLayout.setVisibility(View.GONE);
                }
                else if (item.getPosition() == CarouselSection.viewTypeDouble)
                {
                    if (viewHolder.recyclerView.getAdapter() == null)
                    {
                        BiographyAdapter adapter = new BiographyAdapter(this.activity, ((KnowledgePanel) item.getValue()).getBiographies());
                        viewHolder.recyclerView.setAdapter(adapter);
                    }
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    viewHolder.linearLayout.setVisibility(View.VISIBLE);
                    // Binds the header from the same biography list that feeds the child adapter.
                    viewHolder.bind(this.activity, ((KnowledgePanel) item.getValue()).getBiographies(), (KnowledgePanel) item.getValue());
                }
            }
            catch (Exception ignored)
            {
            }
        }
        else if (holder instanceof SectionViewHolder2)
        {
            try
            {
                SectionViewHolder2 viewHolder = (SectionViewHolder2) holder;
                TaggedValue item = this.items.get(position);
                // View type 3, from "alsosearchtype". It reads the "also searches" list of the
                // shared KnowledgePanel and, like type 13, never requests anything itself.
                if (item.getValue() == null || ((KnowledgePanel) item.getValue()).getAlsoSearches() == null)
                {
                    viewHolder.linearLayout.setVisibility(View.GONE);
                }
                else if (item.getPosition() == CarouselSection.viewTypeDouble)
                {
                    if (viewHolder.recyclerView.getAdapter() == null)
                    {
                        // ImageAdapter also gets the raw "st" term.
                        ImageAdapter adapter = new ImageAdapter(this.activity, ((KnowledgePanel) item.getValue()).getAlsoSearches(), this.searchParams.get("st"));
                        viewHolder.recyclerView.setAdapter(adapter);
                    }
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    viewHolder.linearLayout.setVisibility(View.VISIBLE);
                    viewHolder.relativeLayout.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ignored)
            {
            }
        }
        else if (holder instanceof ShimmerHolder)
        {
            // View type 5, from "profiletype". It shows the panel's info cards in a horizontal
            // list and depends on a wiki reply to fill its entry.
            ShimmerHolder viewHolder = (ShimmerHolder) holder;
            try
            {
                TaggedValue item = this.items.get(position);
                // Title and container are hidden whenever the panel or its info cards are missing.
                if (item.getValue() == null || ((KnowledgePanel) item.getValue()).getInfoCards() == null)
                {
                    viewHolder.titleView.setVisibility(View.GONE);
                    viewHolder.container.setVisibility(View.GONE);
                }
                else if (item.getPosition() == CarouselSection.viewTypeDouble)
                {
                    if (viewHolder.recyclerView.getAdapter() == null)
                    {
                        BannerAdapter adapter = new BannerAdapter(this.activity, ((KnowledgePanel) item.getValue()).getInfoCards());
                        viewHolder.recyclerView.setAdapter(adapter);
                    }
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    viewHolder.container.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ignored)
            {
                // On any failure, such as a value that is not a KnowledgePanel, the card is hidden
                // rather than left half drawn.
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.container.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof BiographyViewHolder)
        {
            // View type 9, from "diseasetype". The value is a list of InfoItem built from the
            // reply's "Detail_tag" array.
            BiographyViewHolder viewHolder = (BiographyViewHolder) holder;
            TaggedValue item = this.items.get(position);
            try
            {
                // A null or empty list counts as "nothing to show", whether or not the entry is
                // Double.
                if (item.getValue() == null || (ArrayList<InfoItem>) item.getValue() == null || ((ArrayList<InfoItem>) item.getValue()).size() <= 0)
                {
                    try
                    {
                        // Collapsing the height to 0 as well as setting GONE keeps the row from
                        // taking space; it is done in its own try so a missing layout params
                        // object still lets the card be hidden.
                        ViewGroup.LayoutParams params = viewHolder.cardView.getLayoutParams();
                        params.height = 0;
                        viewHolder.cardView.setLayoutParams(params);
                    }
                    catch (Exception ignored)
                    {
                    }
                    viewHolder.cardView.setVisibility(View.GONE);
                    viewHolder.recyclerView.removeAllViews();
                    viewHolder.recyclerView.setAdapter(null);
                    // The disease reply always sets Double, so an empty reply hides the card for
                    // good without another request being sent.
                    if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                    {
                        item.setPosition(CarouselSection.viewTypeSingle);
                        String strQuery = "https://win.velrevan.com/health.php?data=" + Uri.encode(this.searchParams.get("st"));
                        strQuery = strQuery + "&term=" + Uri.encode(this.searchParams.get("st"));
                        // This bind-time request uses sendGetCarousel and no user parameters,
                        // while fetchSections uses sendGetCarouselB with appendUserParams2.
                        ResultPageApi.getInstance().sendGetCarousel(strQuery, this, "diseasetype", position);
                    }
                }
                else
                {
                    // The title shows the raw search term.
                    viewHolder.titleView.setText(this.searchParams.get("st"));
                    if (viewHolder.recyclerView.getAdapter() == null)
                    {
                        // detailUrl is read when this adapter is created, so it holds whatever the
                        // latest disease reply stored at that moment.
                        HtmlLinkAdapter adapter5 = new HtmlLinkAdapter(this.activity, (ArrayList<InfoItem>) item.getValue(), viewHolder.subtitleView, this.detailUrl);
                        viewHolder.recyclerView.setAdapter(adapter5);
                    }
                    // Restores full width and wrapped height, undoing any earlier collapse to 0 on
                    // a reused holder.
                    try
                    {
                        ViewGroup.LayoutParams params = viewHolder.cardView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        viewHolder.cardView.setLayoutParams(params);
                    }
                    catch (Exception ignored)
                    {
                    }
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    viewHolder.cardView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ignored)
            {
                // Any failure collapses and hides the card the same way as the empty case.
                try
                {
                    ViewGroup.LayoutParams params = viewHolder.cardView.getLayoutParams();
                    params.height = 0;
                    viewHolder.cardView.setLayoutParams(params);
                }
                catch (Exception ignored1)
                {
                }
                viewHolder.cardView.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof SectionViewHolder)
        {
            // View type 11, from "pincodetype". The value is a list of PostalAddress built from
            // the reply's "data" array.
            SectionViewHolder viewHolder = (SectionViewHolder) holder;
            TaggedValue item = this.items.get(position);
            try
            {
                // A null or empty list collapses the container to height 0 and hides it.
                if (item.getValue() == null || (ArrayList<PostalAddress>) item.getValue() == null || ((ArrayList<PostalAddress>) item.getValue()).size() <= 0)
                {
                    try
                    {
                        ViewGroup.LayoutParams params = viewHolder.container.getLayoutParams();
                        params.height = 0;
                        viewHolder.container.setLayoutParams(params);
                    }
                    catch (Exception ignored)
                    {
                    }
                    viewHolder.container.setVisibility(View.GONE);
                    viewHolder.listView.removeAllViews();
                    viewHolder.listView.setAdapter(null);
                    // The request is sent only once; since the pincode reply always sets Double,
                    // an empty result stays hidden.
                    if (item.getPosition() == CarouselSection.viewTypeDefault || item.getPosition() == CarouselSection.viewTypeNone)
                    {
                        item.setPosition(CarouselSection.viewTypeSingle);
                        StringBuilder url = new StringBuilder();
                        url.append("https://www.velrevan.com/nflw-all-search/searchapi/pcodes.php?");
                        url.append("&q=" + Uri.encode(this.searchParams.get("st")));
                        url.append("&city=" + Uri.encode(this.searchParams.get("city")));
                        HomepageHelper.appendUserParams2(url);
                        ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, "pincodetype", position);
                    }
                }
                else
                {
                    // The title shows the raw search term, and the list is shown vertically.
                    viewHolder.titleView.setText(this.searchParams.get("st"));
                    if (viewHolder.listView.getAdapter() == null)
                    {
                        PostalAddressAdapter adapter5 = new PostalAddressAdapter(this.activity, (ArrayList<PostalAddress>) item.getValue());
                        viewHolder.listView.setAdapter(adapter5);
                    }
                    try
                    {
                        // Restores the container to full width and wrapped height on a holder that
                        // may have been collapsed before.
                        ViewGroup.LayoutParams params = viewHolder.container.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        viewHolder.container.setLayoutParams(params);
                    }
                    catch (Exception ignored)
                    {
                    }
                    viewHolder.container.setVisibility(View.VISIBLE);
                    viewHolder.listView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ignored)
            {
                // A failure while binding collapses and hides the container.
                try
                {
                    ViewGroup.LayoutParams params = viewHolder.container.getLayoutParams();
                    params.height = 0;
                    viewHolder.container.setLayoutParams(params);
                }
                catch (Exception ignored1)
                {
                }
                viewHolder.container.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof CategoryHolder)
        {
            // View type 12, from "jdcategoriestype". No request is sent for it anywhere in this
            // adapter; the only code that sets Double on an entry other than the one it requested
            // is the wiki reply (offsets 1, 2 and 4) and the pincode reply (offset 1).
            CategoryHolder viewHolder = (CategoryHolder) holder;
            TaggedValue item = this.items.get(position);
            try
            {
                // The card is visible only in the Double state. In any other state it is hidden,
                // whatever its value.
                if (item.getPosition() == CarouselSection.viewTypeDouble)
                {
                    // A Double entry with no list still gets an adapter, built over a fresh empty
                    // list, so the card renders with no items instead of staying blank.
                    if (item.getValue() == null || (ArrayList) item.getValue() == null || ((ArrayList) item.getValue()).size() <= 0)
                    {
                        if (viewHolder.recyclerView.getAdapter() == null)
                        {
                            CategoryCarouselAdapter adapter = new CategoryCarouselAdapter(this.activity, new ArrayList<>(), this.jsonMapper);
                            viewHolder.recyclerView.setAdapter(adapter);
                        }
                    }
                    else
                    {
                        if (viewHolder.recyclerView.getAdapter() == null)
                        {
                            CategoryCarouselAdapter adapter = new CategoryCarouselAdapter(this.activity, (ArrayList) item.getValue(), this.jsonMapper);
                            viewHolder.recyclerView.setAdapter(adapter);
                        }
                    }
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    viewHolder.container.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.titleView.setVisibility(View.GONE);
                    viewHolder.recyclerView.setVisibility(View.GONE);
                    viewHolder.container.setVisibility(View.GONE);
                }
            }
            catch (Exception ignored)
            {
            }
        }
    }

    /**
     * Creates the holder for each view type from getItemViewType. Types 1, 8, 13 and 11 get
     * vertical lists; 2, 5, 3, 7, 6, 9 and 12 get horizontal ones. Types 3, 7, 6 and 12 inflate
     * the same layout but wrap it in different holder classes.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view;
        if (viewType == 1)
        {
            // Inflates with attachToRoot false, as RecyclerView requires, using the application
            // instance as the context.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.news_single_item, parent, false);
            NewsHolder viewHolder = new NewsHolder(view);
            // A layout manager is set only if the inflated list does not already have one.
            if (viewHolder.list.getLayoutManager() == null)
            {
                viewHolder.list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
            return viewHolder;
        }
        if (viewType == 8)
        {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.job_item_layout, parent, false);
            SearchHolder viewHolder = new SearchHolder(view);
            if (viewHolder.list.getLayoutManager() == null)
            {
                viewHolder.list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
            return viewHolder;
        }
        if (viewType == 2)
        {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_wiki_textview, parent, false);
            WikiTextViewHolder viewHolder = new WikiTextViewHolder(view);
            if (viewHolder.listView.getLayoutManager() == null)
            {
                viewHolder.listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            return viewHolder;
        }
        if (viewType == 13)
        {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.max_information_holder, parent, false);
            CarouselViewHolder viewHolder = new CarouselViewHolder(view);
            if (viewHolder.recyclerView.getLayoutManager() == null)
            {
                viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
            return viewHolder;
        }
        if (viewType == 5)
        {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_categories, parent, false);
            ShimmerHolder viewHolder = new ShimmerHolder(view);
            if (viewHolder.recyclerView.getLayoutManager() == null)
            {
                viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            return viewHolder;
        }
        if (viewType == 3)
        {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_imagerecycler, parent, false);
            SectionViewHolder2 viewHolder = new SectionViewHolder2(view);
            if (viewHolder.recyclerView.getLayoutManager() == null)
            {
                viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            return viewHolder;
        }
        // The social holder is built on the same layout as types 3, 6 and 12, so every view it
        // looks up must exist in that layout.
        if (viewType == 7)
        {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_imagerecycler, parent, false);
            ListSectionViewHolder viewHolder = new ListSectionViewHolder(view);
            if (viewHolder.listView.getLayoutManager() == null)
            {
                viewHolder.listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            return viewHolder;
        }
        if (viewType == 6)
        {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_imagerecycler, parent, false);
            SectionHeaderViewHolder viewHolder = new SectionHeaderViewHolder(view);
            if (viewHolder.listView.getLayoutManager() == null)
            {
                viewHolder.listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            return viewHolder;
        }
        if (viewType == 9)
        {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_icon_instructions, parent, false);
            BiographyViewHolder viewHolder = new BiographyViewHolder(view);
            if (viewHolder.recyclerView.getLayoutManager() == null)
            {
                viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            return viewHolder;
        }
        if (viewType == 11)
        {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_ideal, parent, false);
            SectionViewHolder viewHolder = new SectionViewHolder(view);
            if (viewHolder.listView.getLayoutManager() == null)
            {
                viewHolder.listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
            return viewHolder;
        }
        if (viewType == 12)
        {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_imagerecycler, parent, false);
            CategoryHolder viewHolder = new CategoryHolder(view);
            if (viewHolder.recyclerView.getLayoutManager() == null)
            {
                viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            return viewHolder;
        }

        // Reached for any view type not matched above, such as 4 or -1; onBindViewHolder skips the
        // null holder it produces.
        return null;
    }

    /**
     * Receives every reply sent with this adapter as the callback. The tag selects the parser, and
     * pos is the items index sent with the request. Each branch builds models with Gson from the
     * relevant JSON part, stores them on the entry, sets it Double and calls notifyDataSetChanged
     * so onBindViewHolder redraws. Replies that lack the expected part leave the entry Single, so
     * it is neither shown nor requested again, except for diseasetype and pincodetype, which set
     * Double regardless.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String tag, int pos) throws JSONException
    {
        if (tag.equals("newtype"))
        {
            if (jsonObject != null)
            {
                // Only a non-empty "data" array fills the news card.
                if (jsonObject != null && jsonObject.optJSONArray("data") != null && jsonObject.optJSONArray("data").length() > 0)
                {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    ArrayList<NewsItem2> arrayList = new ArrayList<>();
                    // At most three items are kept. For example a reply of 5 items gives count 3,
                    // and a reply of 2 keeps both.
                    int count = jsonArray.length();
                    // show at most three news items
                    if (count >= 3)
                    {
                        count = 3;
                    }
                    for (int i = 0; i < count; i++)
                    {
                        // Each JSON element is turned back into a string and parsed by Gson into
                        // the model class.
                        NewsItem2 item2 = this.jsonMapper.fromJson(jsonArray.optJSONObject(i).toString(), NewsItem2.class);
                        arrayList.add(item2);
                    }
                    // Storing the value before setting Double matters, because the bind branch
                    // casts the value as soon as it sees Double.
                    this.items.get(pos).setValue(arrayList);
                    this.items.get(pos).setPosition(CarouselSection.viewTypeDouble);
                    // A full rebind is used rather than a single-item update, so every visible
                    // card runs its bind logic again.
                    notifyDataSetChanged();
                }
            }
        }
        else if (tag.equals("socialtype"))
        {
            if (jsonObject != null)
            {
                // Social posts are read from the "comment" array inside the "result" object, not
                // from the top level.
                JSONObject mainjson = jsonObject.optJSONObject("result");
                if (mainjson != null && mainjson.optJSONArray("comment") != null && mainjson.optJSONArray("comment").length() > 0)
                {
                    JSONArray returnData = mainjson.optJSONArray("comment");
                    ArrayList<SearchPost> arrayList = new ArrayList<>();
                    int count = returnData.length();
                    for (int i = 0; i < count; i++)
                    {
                        SearchPost item = this.jsonMapper.fromJson(returnData.optJSONObject(i).toString(), SearchPost.class);
                        arrayList.add(item);
                    }
                    this.items.get(pos).setValue(arrayList);
                    this.items.get(pos).setPosition(CarouselSection.viewTypeDouble);
                    notifyDataSetChanged();
                }
            }
        }
        else if (tag.equals("videotype"))
        {
            if (jsonObject != null)
            {
                // Video items come from a top-level "elements" array, all of them kept.
                if (jsonObject != null && jsonObject.optJSONArray("elements") != null && jsonObject.optJSONArray("elements").length() > 0)
                {
                    JSONArray returnData = jsonObject.optJSONArray("elements");
                    ArrayList<FeedItem> arrayList = new ArrayList<>();
                    int count = returnData.length();
                    for (int i = 0; i < count; i++)
                    {
                        FeedItem item = this.jsonMapper.fromJson(returnData.optJSONObject(i).toString(), FeedItem.class);
                        arrayList.add(item);
                    }
                    this.items.get(pos).setValue(arrayList);
                    this.items.get(pos).setPosition(CarouselSection.viewTypeDouble);
                    notifyDataSetChanged();
                }
            }
        }
        else if (tag.equals("searchtype"))
        {
            if (jsonObject != null)
            {
                // Search results come from a top-level "results" array, all of them kept.
                JSONArray returnData = jsonObject.optJSONArray("results");
                if (returnData != null && returnData.length() > 0)
                {
                    ArrayList<SearchResult> arrayList = new ArrayList<>();
                    int count = returnData.length();
                    for (int i = 0; i < count; i++)
                    {
                        SearchResult item = this.jsonMapper.fromJson(returnData.optJSONObject(i).toString(), SearchResult.class);
                        arrayList.add(item);
                    }
                    this.items.get(pos).setValue(arrayList);
                    this.items.get(pos).setPosition(CarouselSection.viewTypeDouble);
                    notifyDataSetChanged();
                }
            }
        }
        else if (tag.equals("wikitype"))
        {
            if (jsonObject != null)
            {
                // A reply without a "data" object returns early and leaves this entry and its
                // neighbours unfilled.
                JSONObject returnData = jsonObject.optJSONObject("data");
                if (returnData == null)
                {
                    return;
                }
                // One panel instance is parsed and shared, so later changes to it, such as added
                // images, are seen by every card holding it.
                KnowledgePanel knowledgePanel = this.jsonMapper.fromJson(returnData.toString(), KnowledgePanel.class);
                // the following cards show parts of the same wiki data
                this.items.get(pos).setValue(knowledgePanel);
                this.items.get(pos).setPosition(CarouselSection.viewTypeDouble);
                // Fills the entries at offsets 1, 2 and 4 from the wiki entry with the same panel.
                // For a wiki entry at index 3, entries 3, 4, 5 and 7 become Double and index 6 is
                // untouched, so items must hold entries at those offsets in that order.
                this.items.get(pos + 1).setValue(knowledgePanel);
                this.items.get(pos + 1).setPosition(CarouselSection.viewTypeDouble);
                this.items.get(pos + 2).setValue(knowledgePanel);
                this.items.get(pos + 2).setPosition(CarouselSection.viewTypeDouble);
                this.items.get(pos + 4).setValue(knowledgePanel);
                this.items.get(pos + 4).setPosition(CarouselSection.viewTypeDouble);
                // Rebinds first so the text cards appear before the image request is even sent.
                notifyDataSetChanged();
                try
                {
                    String strQuery = "search_term=" + Uri.encode(this.searchParams.get("st"));
                    // The image request reuses the wiki entry's pos, so its reply can find the
                    // shared panel at the same index.
                    ResultPageApi.getInstance().sendGetCarouselB("https://www.velrevan.com/nflw-all-search/searchapi/images.php?" + strQuery + "&limit=10&offset=0", this, "wikiimagetype", pos);
                }
                catch (Exception ignored)
                {
                }
            }
        }
        else if (tag.equals("wikiimagetype"))
        {
            if (jsonObject != null)
            {
                try
                {
                    // Before mutating, it checks that the entry at pos still holds a
                    // KnowledgePanel, so an image reply arriving for a different kind of entry is
                    // ignored.
                    TaggedValue item = this.items.get(pos);
                    if (item.getValue() instanceof KnowledgePanel)
                    {
                        KnowledgePanel knowledgePanel = (KnowledgePanel) item.getValue();
                        List<String> imageList = null;
                        if (jsonObject != null && jsonObject.optJSONArray("data") != null && jsonObject.optJSONArray("data").length() > 0)
                        {
                            // URLs are appended to the panel's existing list when there is one; a
                            // new list is created only when the panel had none.
                            imageList = knowledgePanel.getImages();
                            if (imageList == null)
                            {
                                imageList = new ArrayList<>();
                            }
                            int length = jsonObject.optJSONArray("data").length();
                            for (int i = 0; i < length; i++)
                            {
                                // Takes each element's "url" field as one image address, so a
                                // reply of 10 elements adds 10 strings.
                                imageList.add(jsonObject.optJSONArray("data").optJSONObject(i).optString("url"));
                            }
                            knowledgePanel.setImages(imageList);
                            notifyDataSetChanged();
                        }
                    }
                }
                catch (Exception ignored)
                {
                }
            }
        }
        else if (tag.equals("diseasetype"))
        {
            if (jsonObject != null)
            {
                // Set before parsing, so this entry is Double even if the reply holds no details,
                // and binding then hides it without sending another request.
                this.items.get(pos).setPosition(CarouselSection.viewTypeDouble);
                // Details sit under the "All" object, then its "1" object; any other keys in "All"
                // are ignored.
                JSONObject returnData = jsonObject.optJSONObject("All");
                if (returnData != null)
                {
                    returnData = returnData.optJSONObject("1");
                    if (returnData != null)
                    {
                        // The URL is kept in the adapter-wide field, where it is read when the
                        // disease card's child adapter is built.
                        this.detailUrl = returnData.optString("URL", "");
                    }
                    // The value is replaced only by a non-empty "Detail_tag" array; otherwise it
                    // keeps whatever it held before.
                    if (returnData != null && returnData.optJSONArray("Detail_tag") != null && returnData.optJSONArray("Detail_tag").length() > 0)
                    {
                        JSONArray returnData3 = returnData.optJSONArray("Detail_tag");
                        ArrayList<InfoItem> arrayList = new ArrayList<>();
                        for (int i = 0; i < returnData3.length(); i++)
                        {
                            InfoItem item = this.jsonMapper.fromJson(returnData3.optJSONObject(i).toString(), InfoItem.class);
                            arrayList.add(item);
                        }
                        this.items.get(pos).setValue(arrayList);
                    }
                }
                // Rebinds whether or not details were found, so the card can collapse when there
                // are none.
                notifyDataSetChanged();
            }
        }
        else if (tag.equals("pincodetype"))
        {
            if (jsonObject != null)
            {
                // Marks both this entry and the next one Double, even when the reply has no data,
                // so the next entry must exist.
                this.items.get(pos).setPosition(CarouselSection.viewTypeDouble);
                this.items.get(pos + 1).setPosition(CarouselSection.viewTypeDouble);
                // A non-empty "data" array is parsed and the same list is stored on both entries.
                if (jsonObject != null && jsonObject.optJSONArray("data") != null && jsonObject.optJSONArray("data").length() > 0)
                {
                    JSONArray returnData = jsonObject.optJSONArray("data");
                    ArrayList<PostalAddress> arrayList = new ArrayList<>();
                    for (int i = 0; i < returnData.length(); i++)
                    {
                        PostalAddress postalAddress = this.jsonMapper.fromJson(returnData.optJSONObject(i).toString(), PostalAddress.class);
                        arrayList.add(postalAddress);
                    }
                    this.items.get(pos).setValue(arrayList);
                    this.items.get(pos + 1).setValue(arrayList);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures carry no tag or position and are not acted on, so the requested entry stays Single,
     * is not shown, and is not requested again.
     */
    @Override
    public void onResponseFailure(String errorMsg)
    {

    }

    /**
     * Holder for the news card. Its private fields are read directly by the enclosing adapter,
     * which Java allows for nested classes.
     */
    static class NewsHolder extends RecyclerView.ViewHolder
    {
        private TextView titleView;
        private RecyclerView list;
        private ShimmerFrameLayout shimmerView;
        private RelativeLayout headerLayout;

        /**
         * Looks up the list, shimmer, header and title views by id in the news_single_item layout.
         */
        public NewsHolder(View view)
        {
            super(view);
            this.list = view.findViewById(R.id.question_list);
            this.shimmerView = view.findViewById(R.id.shimmer_view);
            this.headerLayout = view.findViewById(R.id.RelHead);
            this.titleView = view.findViewById(R.id.social_title);
        }
    }

    /**
     * Holder for the plain search results card, holding only the list view from the
     * job_item_layout layout.
     */
    static class SearchHolder extends RecyclerView.ViewHolder
    {
        private RecyclerView list;

        public SearchHolder(View view)
        {
            super(view);
            this.list = view.findViewById(R.id.job_list);
        }
    }
}

/*
 * Shows a topic preview screen: a header row for a topic passed in the arguments, followed by a
 * grid of related images fetched from the image search API. onCreateView reads the topic, builds
 * PreviewAdapter and sends one request, chosen by the topic's delimiter. onResponseSuccess parses
 * the reply into SocialPost or NewsItem2 lists, wraps them as FeedItem objects and hands them to
 * the adapter. The fragment and its adapter hold the same TopicEntity object, so a follow-status
 * change made by a click, a sticky TitlePair event or a returned activity result is seen at the
 * next bind. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.velrevan.search.books;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.entity.TopicEntity;
import com.velrevan.search.grid.GridSpacingItemDecoration;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.posts.SocialPost;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.events.TitlePair;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreviewFragment extends BaseFragment implements ResponseCallback {

    private View rootView;
    /**
     * Topic being previewed, read from the "social_data" argument. Its delimiter picks between the
     * social and news paths throughout the fragment and the adapter.
     */
    private TopicEntity socialData;
    private RecyclerView recyclerView;
    private PreviewAdapter adapter;
    /**
     * Posts parsed from the last social reply; the list is cleared before each parse.
     */
    private ArrayList<SocialPost> imageItems = new ArrayList<SocialPost>();
    /**
     * News records parsed from the last news reply; the list is cleared before each parse whenever
     * the reply has a "data" object.
     */
    private ArrayList<NewsItem2> newsItems = new ArrayList<NewsItem2>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_preview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        String searchTerm = "";
        if (getArguments() != null) {
            if (getArguments().containsKey("social_data"))
                socialData = getArguments().getParcelable("social_data");
        }
        if (getArguments() != null && getArguments().getString("searchterm") != null)
            searchTerm = getArguments().getString("searchterm");

        // The list always holds exactly two rows, a header and a grid, as
        // PreviewAdapter.getItemCount fixes.
        recyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
        // The adapter is attached before any fetch, so the header shows at once and the grid row
        // stays empty until a reply arrives.
        adapter = new PreviewAdapter(socialData, getActivity());
        recyclerView.setAdapter(adapter);

        // A delimiter of "social", in any case, requests images by hashtag; any other value
        // requests related news by document id. Each view creation sends only one request.
        if (socialData.getDelimiter().equalsIgnoreCase("social"))
            fetchSocialImages();
        else
            fetchNewsImages();

        return rootView;
    }

    /**
     * Wraps each social post as a FeedItem of item type 6 that carries the post's page image URL
     * and the post itself. The whole list is then swapped into the adapter in one step, and
     * notifyDataSetChanged rebinds the header as well as the grid.
     */
    private void loadImageItems() {
        ArrayList<FeedItem> results = new ArrayList<FeedItem>();
        for (int i = 0; i < imageItems.size(); i++) {
            String content = imageItems.get(i).getPageData().getImageUrl();
            FeedItem item = new FeedItem();
            item.setImageUrl(content);
            item.setItemType(6);
            item.setSocial(imageItems.get(i));
            results.add(item);
        }

        adapter.setItems(results);
        adapter.notifyDataSetChanged();

    }

    /**
     * Works like loadImageItems but for news: item type 7, the news record attached, and the
     * record id stored as the item's time.
     */
    private void loadNewsItems() {
        ArrayList<FeedItem> results = new ArrayList<FeedItem>();
        for (int i = 0; i < newsItems.size(); i++) {
            String content = newsItems.get(i).getImageUrl();
            FeedItem item = new FeedItem();
            item.setImageUrl(content);
            item.setItemType(7);
            item.setNews(newsItems.get(i));
            item.setTime(newsItems.get(i).getRecordId());
            results.add(item);
        }

        adapter.setItems(results);
        adapter.notifyDataSetChanged();

    }

    public void fetchSocialImages() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The hash is the topic name with spaces removed and lower-cased in the device locale; for
        // example "Street Food" becomes "streetfood". Case rules of that locale apply, so the
        // result can differ between locales.
        params.put("hash", socialData.getName().replace(" ", "").toLowerCase(Locale.getDefault()));
        // The reply reaches onResponseSuccess under the tag "image_social", which is how it is
        // told apart from a news reply.
        ResultPageApi.getInstance().fetchWithCallback(PrefKeys.buildImageSearchApi(), params, ImagePreviewFragment.this, "image_social", -1);
    }

    public void fetchNewsImages(){

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("id", socialData.getDocumentId());
        // Uses fetchAndNotify, not fetchWithCallback, and sends the topic's document id as "id".
        // The reply is tagged "image_news".
        ResultPageApi.getInstance().fetchAndNotify(PrefKeys.buildImageSearchApi(), params, ImagePreviewFragment.this, "image_news", -1);
    }

    @Override
    public void onResponseSuccess(final JSONObject response, String tag, int id) throws JSONException {
        // Dispatch uses the tag given when the request was sent and ignores case. A tag that
        // matches neither branch is ignored.
        if (tag.equalsIgnoreCase("image_social")) {
            Gson mapper = new Gson();
            if (response != null) {
                JSONArray aJsonArray = new JSONArray();
                // This replaces the empty array made above, so aJsonArray is null when "elements"
                // is missing or is not an array.
                aJsonArray = response.optJSONArray("elements");

                // Because the list is cleared before the emptiness check, an empty reply empties
                // imageItems. loadImageItems is then skipped, so the adapter keeps whatever it
                // showed before.
                imageItems.clear();
                if (aJsonArray != null && aJsonArray.length() > 0) {
                    for (int i = 0; i < aJsonArray.length(); i++) {
                        // Each element is turned back into JSON text so that Gson can map it onto
                        // SocialPost.
                        SocialPost post = mapper.fromJson(aJsonArray.optJSONObject(i).toString(), SocialPost.class);
                        imageItems.add(post);
                    }
                    loadImageItems();
                }
            }
        } else if (tag.equalsIgnoreCase("image_news")) {
            Gson mapper = new Gson();
            if (response != null) {
                // News replies nest the list as data.relatedNews. If there is no "data" object,
                // the whole update is skipped and newsItems is left as it was.
                JSONObject dataObj = response.optJSONObject("data");
                JSONArray aJsonArray = new JSONArray();
                if(dataObj != null) {
                    aJsonArray = dataObj.optJSONArray("relatedNews");

                    // As in the social branch, an empty relatedNews array clears newsItems but
                    // does not reach the adapter.
                    newsItems.clear();
                    if (aJsonArray != null && aJsonArray.length() > 0) {
                        for (int i = 0; i < aJsonArray.length(); i++) {
                            NewsItem2 feedItem = mapper.fromJson(aJsonArray.optJSONObject(i).toString(), NewsItem2.class);
                            newsItems.add(feedItem);
                        }
                        loadNewsItems();
                    }
                }
            }
        }
    }

    @Override
    public void onResponseFailure(String error){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than in onCreateView keeps the subscription across view
        // recreation. EventBus throws when a subscriber registers twice, and the catch absorbs
        // that.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering here pairs with onCreate, so no events are delivered to a destroyed
            // fragment.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Only the status is applied: it is written onto the shared TopicEntity, and the rebind
     * redraws the follow label from it. The catch covers a call made before onCreateView has set
     * socialData and adapter.
     */
    private void updateStatus(String title, String status) {
        try {
            socialData.setBlocked(status);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Because the subscription is sticky, the most recent TitlePair is also delivered during
     * register in onCreate, before socialData exists. MAIN delivery keeps each call on the UI
     * thread, where the adapter may be touched. The pair's second value becomes the blocked
     * status.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TitlePair pair) {
        try {
            updateStatus(pair.getFirst(),pair.getSecond());
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any returned intent, whatever the request or result code, marks the topic as followed.
        // It reports a follow to AnalyticsTracker with the same "topicfollow$hash$name" tag that
        // toggleFollow builds, then sets status "A" and rebinds if the adapter exists. A null
        // intent changes nothing.
        if (intent != null) {
            String hash = socialData.getHash();
            String hashVal = socialData.getName();
            AnalyticsTracker.getInstance().followTopic(null, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), "topicfollow$" + hash + "$" + hashVal, -1, hash, "");
            socialData.setBlocked("A");
            if(adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Two-row adapter. Position 0 is the topic header, bound from socialData; position 1 holds a
     * nested three-column grid built from the FeedItem list. It reads and writes socialData's
     * blocked status directly, so the fragment's updates and its own follow clicks stay in step.
     */
    static class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private TopicEntity socialData;
        private Activity activity;
        private ArrayList<FeedItem> items = new ArrayList<FeedItem>();
        /**
         * spanCount, gridOffset and gridEnabled set up the grid spacing decoration. spanCount
         * matches the three columns of the GridLayoutManager built in onBindViewHolder.
         */
        int spanCount = 3;
        int gridOffset = 0;
        boolean gridEnabled = true;
        /**
         * Turns true on the first setItems call and is never reset. From then on, an empty grid
         * hides its heading and more layout instead of keeping the inflated layout.
         */
        boolean loaded = false;

        public PreviewAdapter(TopicEntity topicData, FragmentActivity activity) {
            this.socialData = topicData;
            this.activity = activity;
        }

        @Override
        public int getItemViewType(int position) {

            // Only position 0 gets type 0, the header; every other position, in practice just 1,
            // gets type 1, the grid.
            if (position == 0)
                return 0;

            return 1;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View view, view1;
            if (viewType == 0) {
                view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.content_social_preview_header, viewGroup, false);
                viewHolder = new PreviewViewHolder(view);
            }
            else {
                view1 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.topic_more_layout, viewGroup, false);
                viewHolder = new GridViewHolder(view1);
            }

            return viewHolder;
        }

        /**
         * Keeps the caller's list object rather than a copy. The caller must call
         * notifyDataSetChanged afterwards, as loadImageItems and loadNewsItems do.
         */
        public void setItems(ArrayList<FeedItem> item){
            loaded = true;
            items = item;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof PreviewViewHolder) {
                final PreviewViewHolder mHolder = (PreviewViewHolder) holder;

                try {
                    // Sizes the main image with PrefKeys.calculateGridSize from the topic's total
                    // and position, using the first value as width and the second as height. A
                    // null or empty result leaves the inflated size, and any exception is only
                    // logged.
                    ViewGroup.LayoutParams params = mHolder.mainImage.getLayoutParams();
                    ArrayList<Integer> sizeas = PrefKeys.calculateGridSize(VectorApp.getInstance().getResumedActivity(), socialData.getTotal(), socialData.getPosition());
                    if (sizeas != null && sizeas.size() > 0) {
                        params.width = sizeas.get(0);
                        params.height = sizeas.get(1);
                        mHolder.mainImage.setLayoutParams(params);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Loads the thumbnail as a bitmap with full disk caching and a placeholder. Both
                // listener callbacks return false, so Glide still delivers the bitmap or the error
                // to the ImageView itself.
                Glide.with(VectorApp.getInstance()).load(socialData.getThumbnailUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder_castle_tower).listener(new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                        return false;
                    }
                }).into(mHolder.mainImage);

                mHolder.mainImage.setOnClickListener(v -> {
                    openPost(v);
                });

                mHolder.headerLayout.setOnClickListener(v -> {
                    openTopic(v);
                });

                // Loads the avatar the same way, but dontAnimate makes the picture replace the
                // placeholder without a crossfade.
                Glide.with(VectorApp.getInstance()).load(socialData.getDisplayPicture()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.ic_placeholder_castle_tower).listener(new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                        return false;
                    }
                }).into(mHolder.avatarImage);

                mHolder.closeButton.setOnClickListener(v -> {
                    // Goes back through whichever activity VectorApp reports as resumed, not
                    // through the adapter's own activity field.
                    VectorApp.getInstance().getResumedActivity().onBackPressed();
                });

                mHolder.shareButton.setOnClickListener(v -> {
                    shareItem(v);
                });

                // The title and name views are made visible only when their text is non-blank;
                // otherwise they keep their inflated visibility.
                if (socialData.getTitle() != null && socialData.getTitle().trim().length() > 0) {
                    mHolder.titleText.setText(socialData.getTitle());
                    mHolder.titleText.setVisibility(View.VISIBLE);
                }

                mHolder.titleText.setOnClickListener(v -> {
                    openPostFromTitle(v);
                });

                // Time text is filled only when a creation value exists; setDateText makes the
                // view visible itself.
                if (socialData.getCreatedAt() != null) {
                    setDateText(socialData, mHolder.timeText);
                }

                if(socialData.getName() != null && socialData.getName().trim().length()>0) {
                    mHolder.descriptionText.setText(socialData.getName());
                    mHolder.descriptionText.setVisibility(View.VISIBLE);
                }

                // Blocked status "A" means followed and gets the "following" text and tick icon.
                // Any other status gets the "follow" text and plus icon. The social and news
                // branches behave the same.
                if (items != null) {
                    // A null delimiter or blocked status throws here, and the label then keeps its
                    // previous text. Each label gets a leading space, as in toggleFollow, so both
                    // paths look alike.
                    try {
                        if(socialData.getDelimiter().equalsIgnoreCase("social")) {
                            if (socialData.getBlocked().equalsIgnoreCase("A")) {
                                mHolder.followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.following));
                                PrefKeys.setIconDrawable(VectorApp.getInstance(), mHolder.followIcon, R.drawable.ic_tick_small);
                            } else {
                                mHolder.followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.follow_caps));
                                PrefKeys.setIconDrawable(VectorApp.getInstance(), mHolder.followIcon, R.drawable.ic_i_plus);
                            }
                        }
                        else {
                            if (socialData.getBlocked().equalsIgnoreCase("A")) {
                                mHolder.followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.following));
                                PrefKeys.setIconDrawable(VectorApp.getInstance(), mHolder.followIcon, R.drawable.ic_tick_small);
                            } else {
                                mHolder.followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.follow_caps));
                                PrefKeys.setIconDrawable(VectorApp.getInstance(), mHolder.followIcon, R.drawable.ic_i_plus);
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }

                // The handler gets this holder, so toggleFollow can change the label at once
                // without waiting for a rebind.
                mHolder.followLayout.setOnClickListener(v -> {
                    toggleFollow(mHolder, v);
                });

                // These parts of the shared header layout are always hidden in this preview, while
                // the follow control is always shown.
                mHolder.leftLayout.setVisibility(View.GONE);
                mHolder.rightLayout.setVisibility(View.GONE);
                mHolder.subtitleText.setVisibility(View.GONE);
                mHolder.followLayout.setVisibility(View.VISIBLE);
                mHolder.divider.setVisibility(View.GONE);
            }
            else if(holder instanceof GridViewHolder)
            {
                final GridViewHolder mHolder = (GridViewHolder)holder;
                // The heading text is set on every bind; whether it stays visible depends on the
                // item count below.
                mHolder.headingText.setText(VectorApp.getInstance().getResources().getString(R.string.related_simages_txt));
                if(items != null && items.size()>0) {
                    mHolder.moreLayout.setVisibility(View.GONE);
                    mHolder.headingText.setVisibility(View.VISIBLE);
                    // Up to six items fill the grid directly; more than six also show a show-all
                    // control. A new GridLayoutManager and CardPreviewAdapter are made on every
                    // bind, so each notifyDataSetChanged resets the grid.
                    if(items.size() <= 6) {
                        CardPreviewAdapter cardAdapter;
                        GridLayoutManager layoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                        // A RecyclerView keeps every decoration added to it, so this count check
                        // stops the spacing from stacking when the row is rebound.
                        if (mHolder.itemsRecycler.getItemDecorationCount() == 0)
                            mHolder.itemsRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, gridOffset, gridEnabled));
                        mHolder.itemsRecycler.setLayoutManager(layoutManager);
                        cardAdapter = new CardPreviewAdapter(items, activity);
                        mHolder.itemsRecycler.setAdapter(cardAdapter);

                        mHolder.moreLayout.setVisibility(View.GONE);
                        mHolder.itemsRecycler.setVisibility(View.VISIBLE);
                    }
                    else if(items.size() > 6){
                        final CardPreviewAdapter cardAdapter;
                        mHolder.showAllText.setText(VectorApp.getInstance().getResources().getString(R.string.show_all_txt));
                        mHolder.showAllLayout.setVisibility(View.VISIBLE);

                        GridLayoutManager layoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                        if (mHolder.itemsRecycler.getItemDecorationCount() == 0)
                            mHolder.itemsRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, gridOffset, gridEnabled));
                        mHolder.itemsRecycler.setLayoutManager(layoutManager);
                        cardAdapter = new CardPreviewAdapter(items, activity);
                        mHolder.itemsRecycler.setAdapter(cardAdapter);

                        mHolder.moreLayout.setVisibility(View.GONE);
                        mHolder.itemsRecycler.setVisibility(View.VISIBLE);


                        // The listener captures this bind's cardAdapter, so show-all acts on the
                        // adapter currently attached.
                        mHolder.showAllLayout.setOnClickListener(view -> {
                            showAllImages(cardAdapter, mHolder, view);
                        });
                    }
                    else {
                        mHolder.emptyIcon.setVisibility(View.VISIBLE);
                        mHolder.headingText.setVisibility(View.GONE);
                    }
                }
                else if(loaded)
                {
                    // After a load with no items, the heading and more layout are hidden. Before
                    // any load, the row keeps its inflated state.
                    mHolder.moreLayout.setVisibility(View.GONE);
                    mHolder.headingText.setVisibility(View.GONE);
                }
            }

        }


        @Override
        public int getItemCount() {
            // Always two rows, even before data arrives, so the header shows at once and the grid
            // row fills in later.
            return 2;
        }


        /**
         * Parses the creation value as a long and divides it by 1000 before formatting; for
         * example "5000" becomes 5. The HTML text from PrefKeys is parsed again with Html.fromHtml
         * and coloured black across its whole length. A parse failure is swallowed and leaves the
         * view untouched. A null formatted result still makes the view visible, with empty text.
         */
        private void setDateText(TopicEntity topicData, TextView target) {

            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();

            try {
                long date = Long.parseLong(topicData.getCreatedAt()) / 1000;

                Spanned timeDisplay = PrefKeys.formatRelativeTimeHtml(date);
                if (timeDisplay != null) {
                    Spannable title = new SpannableString(Html.fromHtml(timeDisplay.toString()));
                    title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableStringBuilder.append(title);
                }

                target.setVisibility(View.VISIBLE);
                // LinkMovementMethod makes any link spans in the formatted text respond to taps.
                target.setMovementMethod(LinkMovementMethod.getInstance());
                target.setText(mSpannableStringBuilder, TextView.BufferType.SPANNABLE);
            }catch(Exception e){
            }
        }

        /**
         * Social topics open PopularPostFragment keyed by the document id, with the stored running
         * city and area, which are empty when unset. Other topics open FullCoverageFragment with
         * the same id.
         */
        private void openPost(View v)
        {
            if(socialData.getDelimiter().equalsIgnoreCase("social")) {
                PopularPostFragment popularPostFragment = new PopularPostFragment();
                Bundle bundle = new Bundle();
                bundle.putString("revid", socialData.getDocumentId());
                bundle.putString("searchtext", "");
                bundle.putString("CITY", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                VectorApp.getInstance().openFragmentActivity(activity, popularPostFragment, bundle, "socialpopularpost", new JSONObject());
            }
            else
            {
                FullCoverageFragment mRelatedTopicsFragment = new FullCoverageFragment();
                Bundle bundle = new Bundle();
                bundle.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, socialData.getDocumentId());
                VectorApp.getInstance().openFragmentActivity(activity, mRelatedTopicsFragment, bundle, "fullcoverage", new JSONObject());
            }
        }

        /**
         * Passes the topic hash built the same way as in fetchSocialImages, the raw name, and a
         * topictype of "social" or "news" taken from the delimiter.
         */
        private void openTopic(View v)
        {
            TopicFragment topicFragment = new TopicFragment();
            Bundle bundle = new Bundle();

            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, socialData.getName().replace(" ", "").toLowerCase(Locale.getDefault()));
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, socialData.getName());
            if(socialData.getDelimiter().equalsIgnoreCase("social"))
                bundle.putString("topictype", "social");
            else
                bundle.putString("topictype", "news");

            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
        }

        /**
         * Shares the topic's share URL and title through SocialCardBinder's app list.
         */
        private void shareItem(View v)
        {
            SocialCardBinder.getInstance().shareWithAppList(activity, socialData.getShareUrl(),socialData.getTitle(), "", "1", null, false);
        }

        /**
         * Same navigation as openPost, attached to the title text instead of the image.
         */
        private void openPostFromTitle(View v)
        {

            if(socialData.getDelimiter().equalsIgnoreCase("social")) {
                PopularPostFragment popularPostFragment = new PopularPostFragment();
                Bundle bundle = new Bundle();
                bundle.putString("revid", socialData.getDocumentId());
                bundle.putString("searchtext", "");
                bundle.putString("CITY", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                VectorApp.getInstance().openFragmentActivity(activity, popularPostFragment, bundle, "socialpopularpost", new JSONObject());
            }
            else
            {
                FullCoverageFragment mRelatedTopicsFragment = new FullCoverageFragment();
                Bundle bundle = new Bundle();
                bundle.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, socialData.getDocumentId());
                VectorApp.getInstance().openFragmentActivity(activity, mRelatedTopicsFragment, bundle, "fullcoverage", new JSONObject());
            }
        }

        /**
         * With a stored user number, status "B" flips to followed, "A", and any other status, "A"
         * included, flips to "B". The matching analytics call uses a tag like
         * "topicfollow$food$Food" for hash "food" and name "Food". The label and icon are set
         * directly; the social and news branches act alike. Without a user number, LoginActivity
         * opens and the status is left unchanged.
         */
        private void toggleFollow(PreviewViewHolder mHolder, View v)
        {

            if (PrefKeys.hasUserNumber()) {
                if(items != null)
                {
                    try {
                        if(socialData.getDelimiter().equalsIgnoreCase("social")) {
                            if (socialData.getBlocked().equalsIgnoreCase("B")) {
                                mHolder.followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.following));
                                PrefKeys.setIconDrawable(VectorApp.getInstance(), mHolder.followIcon, R.drawable.ic_tick_small);
                                String hash = socialData.getHash();
                                String hashVal = socialData.getName();

                                AnalyticsTracker.getInstance().followTopic(null, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), "topicfollow$" + hash + "$" + hashVal, -1, hash, "");
                                socialData.setBlocked("A");
                            } else {
                                mHolder.followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.follow_caps));
                                PrefKeys.setIconDrawable(VectorApp.getInstance(), mHolder.followIcon, R.drawable.ic_i_plus);
                                String hash = socialData.getHash();
                                String hashVal = socialData.getName();
                                AnalyticsTracker.getInstance().unfollowTopic(null, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), "topicunfollow$" + hash + "$" + hashVal, -1, hash, "");
                                socialData.setBlocked("B");
                            }
                        }else{
                            if (socialData.getBlocked().equalsIgnoreCase("B")) {
                                mHolder.followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.following));
                                PrefKeys.setIconDrawable(VectorApp.getInstance(), mHolder.followIcon, R.drawable.ic_tick_small);
                                String hash = socialData.getHash();
                                String hashVal = socialData.getName();
                                AnalyticsTracker.getInstance().followTopic(null, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), "topicfollow$" + hash + "$" + hashVal, -1, hash, "");
                                socialData.setBlocked("A");
                            } else {
                                mHolder.followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.follow_caps));
                                PrefKeys.setIconDrawable(VectorApp.getInstance(), mHolder.followIcon, R.drawable.ic_i_plus);
                                String hash = socialData.getHash();
                                String hashVal = socialData.getName();
                                AnalyticsTracker.getInstance().unfollowTopic(null, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), "topicunfollow$" + hash + "$" + hashVal, -1, hash, "");
                                socialData.setBlocked("B");
                            }
                        }
                    }catch(Exception e){}
                }
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                // The verification object always names the caller as "imagepreview". Owner
                // contact, blockstatus "A" and promo are added only once at least one item has
                // loaded, taken from the first item's social owner or news record according to the
                // delimiter.
                JSONObject verObj = new JSONObject();
                try {
                    verObj.put("calledFrom", "imagepreview");
                    if(items != null && items.size()>0) {
                        if(socialData.getDelimiter().equalsIgnoreCase("social")) {
                            verObj.put("mobile", items.get(0).getSocial().getOwner().getMobile());
                            verObj.put("target_name", items.get(0).getSocial().getOwner().getName());
                        }
                        else
                        {
                            verObj.put("mobile", items.get(0).getNews().getMob());
                            verObj.put("target_name", items.get(0).getNews().getName());
                        }
                        verObj.put("blockstatus", "A");
                        verObj.put("promo", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(LoginActivity.verificationObjExtra, verObj.toString());
                activity.startActivity(intent);

            }
        }

        /**
         * Expands the card adapter, then reports the items from index 6 to the end as inserted;
         * for example, 10 items give 4 insertions starting at index 6. The control is then hidden.
         * It is only reachable when more than six items exist, so the count is positive.
         */
        private void showAllImages(CardPreviewAdapter cardAdapter, GridViewHolder mHolder, View v)
        {
            cardAdapter.expandList();
            cardAdapter.notifyItemRangeInserted(6, items.size()-6);
            mHolder.itemsRecycler.scrollToPosition(7);
            mHolder.showAllLayout.setVisibility(View.GONE);
        }


        /**
         * Holds the header row's views, looked up once per inflation so that binds skip repeated
         * lookups.
         */
        private class PreviewViewHolder extends RecyclerView.ViewHolder {

            private ImageView mainImage, avatarImage;
            private JdCustomTextView titleText, descriptionText, timeText, followText, subtitleText;
            private LinearLayout followLayout, leftLayout, rightLayout;
            private View divider;
            private AppCompatImageView followIcon, closeButton, shareButton;
            private RelativeLayout headerLayout;

            public PreviewViewHolder(View itemView) {
                super(itemView);
                mainImage = (ImageView) itemView.findViewById(com.peldelia.R.id.image);
                titleText = (JdCustomTextView) itemView.findViewById(com.peldelia.R.id.title);
                subtitleText = (JdCustomTextView) itemView.findViewById(R.id.heading_Txt);
                closeButton = (AppCompatImageView) itemView.findViewById(R.id.close_Btn);
                avatarImage = (ImageView) itemView.findViewById(R.id.tag_Icon);
                descriptionText = (JdCustomTextView) itemView.findViewById(R.id.tagName);
                followLayout = (LinearLayout) itemView.findViewById(R.id.layout_Follow);
                followText = (JdCustomTextView) itemView.findViewById(R.id.follow_Txt);
                timeText = (JdCustomTextView) itemView.findViewById(R.id.time_Txt);
                closeButton = (AppCompatImageView) itemView.findViewById(R.id.close_Btn);
                shareButton = (AppCompatImageView) itemView.findViewById(R.id.share_Btn);
                leftLayout = (LinearLayout) itemView.findViewById(R.id.layout_Left);
                rightLayout = (LinearLayout) itemView.findViewById(R.id.layout_Right);
                LinearLayout footerlayout = (LinearLayout) itemView.findViewById(R.id.layout_editFooter);
                divider = itemView.findViewById(R.id.divider1);
                headerLayout = (RelativeLayout) itemView.findViewById(R.id.header_Layout);
                followIcon = (AppCompatImageView) itemView.findViewById(R.id.follow_Txt_Icon);
            }
        }

        /**
         * Holds the grid row's nested RecyclerView, heading, show-all control, more layout and
         * empty icon, each looked up once per inflation.
         */
        private class GridViewHolder extends RecyclerView.ViewHolder
        {
            RecyclerView itemsRecycler;
            RelativeLayout moreLayout;
            public RelativeLayout showAllLayout;
            JdCustomTextView headingText;
            public JdCustomTextView showAllText;
            ImageView emptyIcon;

            public GridViewHolder(@NonNull View itemView) {
                super(itemView);
                itemsRecycler = itemView.findViewById(R.id.related_recyclerView);
                moreLayout = itemView.findViewById(R.id.layout_More);
                emptyIcon = itemView.findViewById(R.id.empty_Icon);
                headingText = itemView.findViewById(R.id.heading_Txt);
                showAllLayout = itemView.findViewById(R.id.layout_ShowAll);
                showAllText = itemView.findViewById(R.id.more_Txt);
            }
        }
    }
}

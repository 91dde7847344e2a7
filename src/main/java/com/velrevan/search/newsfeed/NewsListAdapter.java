/*
 * Shows NewsItem2 articles in one card layout, sizing each thumbnail from the screen width and
 * wiring each card's taps. The cover button records the article as seen and opens a full-coverage
 * screen. The subtitle opens a topic screen. The more button, title and thumbnail hand off to the
 * NewsFeedListener. The search key and layout type, set in the constructor or through
 * setSearchParams, control title line count and text styling on each bind. The article list is
 * stored by reference, so changes the caller makes show up after the next notify.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private NewsFeedListener listener;
    private ArrayList<NewsItem2> articles;

    /**
     * Receives every bound thumbnail through setHeaderImage.
     */
    private NewsFeedAdapter3 imageHelper;
    private RecyclerView recyclerView;
    private String searchKey;
    private String layoutType;

    /**
     * Stores the list, listener, image helper and styling inputs. linkListener and callback are
     * accepted but not stored.
     */
    public NewsListAdapter(Activity context, ArrayList<NewsItem2> articles, PagePositionListener linkListener, NewsCallback callback, NewsFeedAdapter3 imageHelper, NewsFeedListener listener,String key,String type,RecyclerView recyclerView) {
        this.articles = articles;
        this.activity = context;
        float deviceDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        this.imageHelper=imageHelper;
        this.listener=listener;
        this.searchKey=key;
        this.layoutType=type;
        this.recyclerView=recyclerView;

    }

    /**
     * Does nothing if the activity is null or finishing. Otherwise it refreshes the list, saves
     * the record id as seen and sets the item's seen count to 1 before opening
     * FullCoverageFragment with the item serialized in the bundle. Each side step has its own try
     * block, so a failure in one still lets navigation and the later analytics calls run.
     */
    private void openFullCoverage(NewsItem2 newsItem2, View view)
    {
        if(activity!=null && !activity.isFinishing())
        {
            VectorApp.getInstance().clearNewStateFlag(true);
            try
            {
                notifyDataSetChanged();
            }
            catch (Exception e){}
            try
            {
                SocialNewsDataBase obj3 = new SocialNewsDataBase();
                obj3.setNewsrevid(String.valueOf(newsItem2.getRecordId()));
                AnalyticsTracker.getInstance().saveSeenNews(activity, obj3);

                newsItem2.setSeenCount(Long.valueOf("1"));
            }
            catch (Exception e){}
            FullCoverageFragment fullCoverageFragment=new FullCoverageFragment();
            Bundle bundle=new Bundle();
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsItem2);
            VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
            try
            {
                AnalyticsTracker.forActivity(activity).pushEvent(String.valueOf(newsItem2.getRecordId()) , null, "addinterestlist$" + newsItem2.getRecordId(), AnalyticsTracker.DEFAULT_EVENT);
            } catch (Exception e) {}

            try
            {
                AnalyticsTracker.getInstance().logScreenEvent(SocialFeedFragment2.newsScreenName, "Coverage");
            } catch (Exception e) {}
        }

    }

    /**
     * Passes the RecyclerView to the listener rather than the tapped view.
     */
    private void onItemAction(int position,NewsItem2 articleModel,View view)
    {
        listener.onItemAction(position,articleModel,recyclerView);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NewsViewHolder) {

            NewsItem2 articleItem = articles.get(position);
            // Width is the screen width minus 40dp, and height is 180dp. On a 1080px-wide screen
            // with density 3, that gives 1080 − 120 = 960px by 540px.
            int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - ((int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            int height= (int) (180*VectorApp.getInstance().getResources().getDisplayMetrics().density);
            // The cast expects the thumbnail's parent to be a FrameLayout; any other parent would
            // throw here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((NewsViewHolder) holder).thumbnail.getLayoutParams();
            params.width = (width);
            params.height = (height);
            ((NewsViewHolder) holder).thumbnail.setLayoutParams(params);
            // Loads the article image at high priority, with a drawable resource passed to
            // ImageLoader.
            ImageLoader.getInstance().loadImage(((NewsViewHolder) holder).thumbnail, articleItem.getImageUrl(), 0, 0, ImageLoader.DEFAULT_OPTIONS, R.drawable.jdhome_noimg187, Priority.HIGH);

            imageHelper.setHeaderImage(((NewsViewHolder) holder).thumbnail);

            ((NewsViewHolder) holder).coverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens full coverage for the article that was captured when this card was
                    // bound.
                    openFullCoverage(articleItem,v);
                }
            });

            // The title text is set again right after this block, so the final title does not
            // depend on whether this step succeeds.
            try
            {
                applyHeadline(articleItem,((NewsViewHolder) holder).titleView);
            }
            catch (Exception e)
            {
                ((NewsViewHolder) holder).titleView.setText(articleItem.getTitle());
            }
            ((NewsViewHolder) holder).titleView.setText(articleItem.getTitle());
            ((NewsViewHolder) holder).subtitleView.setText(articleItem.getName());
            ((NewsViewHolder) holder).subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds topic arguments from the article's mob and name. "lang" is added only
                    // when the language is non-blank, and any exception silently skips opening the
                    // screen.
                    try {
                        TopicFragment fragment3 = new TopicFragment();
                        Bundle args = new Bundle();
                        args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, articleItem.getMob());
                        args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, articleItem.getName());
                        args.putString("topictype", "news");
                        try
                        {
                            if(articleItem.getLanguage()!=null && articleItem.getLanguage().trim().length()>0)
                                args.putString("lang", articleItem.getLanguage());
                        }
                        catch (Exception e){}
                        VectorApp.getInstance().openFragmentActivity(activity, fragment3, args, "topicfragment", new JSONObject());
                    } catch (Exception ex) {
                    }
                }
            });

            ((NewsViewHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the one captured at bind time, not the holder's current adapter
                    // position.
                    onItemAction(position,articleItem,v);
                }
            });

            ((NewsViewHolder) holder).titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the tap position, the tapped view and the whole article
                    // list; a null listener ignores the tap.
                    if (listener != null)
                        listener.onListRequested(position,((NewsViewHolder) holder).titleView,articles);
                }
            });

            ((NewsViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onListRequested(position,((NewsViewHolder) holder).thumbnail,articles);
                }
            });

            ((NewsViewHolder) holder).applyTextStyle(searchKey, layoutType);
        }
    }

    private void applyHeadline(NewsItem2 newsItem, TextView titleView)
    {
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every view type inflates the same layout into NewsViewHolder.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_news_item2, parent, false);
        return new NewsViewHolder(view);
    }

    /**
     * Keeps only the thumbnail, title, subtitle and two buttons as fields. The other looked-up
     * views exist only inside the constructor.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView titleView;
        private TextView subtitleView;
        private AppCompatImageView coverButton, moreButton;

        public NewsViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            titleView = itemView.findViewById(R.id.title);
            RelativeLayout relativeLayoutForeground = itemView.findViewById(R.id.foreground);
            ImageView profileIcon = itemView.findViewById(R.id.profileIcon);
            ImageView smallProfile = itemView.findViewById(R.id.smallProfile);
            subtitleView = itemView.findViewById(R.id.description);
            coverButton = itemView.findViewById(R.id.coverButton);
            moreButton = itemView.findViewById(R.id.moreButton);
            ImageView img_play=itemView.findViewById(R.id.img_play);
            RelativeLayout rl_play_icon=itemView.findViewById(R.id.rl_play_icon);
        }


        /**
         * Types "EL" and "L", in any case, cap the title at 2 lines; any other type, null
         * included, allows 3. Both views are then set to fixed 16dp and 12dp sizes and passed with
         * the type and keyword to applyLanguageStyle. Exceptions are printed and the styling is
         * left partly applied.
         */
        public void applyTextStyle(String keyword, String type)
        {
            try {
                if ("EL".equalsIgnoreCase(type) || "L".equalsIgnoreCase(type))
                    titleView.setMaxLines(2);
                else
                    titleView.setMaxLines(3);

                ArrayList<TextView> textViewArrayList = new ArrayList<>();

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);

                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);


                textViewArrayList.add(titleView);
                textViewArrayList.add(subtitleView);
                AnalyticsTracker.getInstance().applyLanguageStyle(textViewArrayList, type, keyword);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * New values are read only when applyTextStyle runs during the next bind of each holder.
     */
    public void setSearchParams(String searchKey, String layoutType) {
        this.searchKey=searchKey;
        this.layoutType=layoutType;
    }
}

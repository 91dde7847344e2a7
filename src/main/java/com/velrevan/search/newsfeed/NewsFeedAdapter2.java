/*
 * Binds a list of NewsItem2 entries to trending_item rows in a RecyclerView. Each row shows the
 * item's name and title and loads its image with Glide through a CircleTransform. The name opens a
 * topic screen, the more button reports the item through NewsFeedListener.onItemAction, and the
 * subtitle or image passes the whole list and the tapped position to onListRequested. Every bound
 * image view is also handed to the given NewsFeedAdapter3. The tag and page, from the constructor
 * or setSourceInfo, choose the row text style.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsFeedAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Gets each row's image view through setHeaderImage on every bind. It must be non-null, since
     * binding calls it without a check.
     */
    private NewsFeedAdapter3 impressionTracker;


    /**
     * The caller's list itself, not a copy. Changes made elsewhere appear only after a notify call
     * prompts a rebind.
     */
    private ArrayList<NewsItem2> items;


    private Activity activity;


    /**
     * 6 dp converted to pixels and passed to CircleTransform. At density 2.0 it is 12 px; the cast
     * drops any fraction.
     */
    private int itemSpacing;


    private String sourceTag;


    private String sourcePage;


    private NewsFeedListener callback;


    private RecyclerView recyclerView;

    public NewsFeedAdapter2(Activity activity, ArrayList<NewsItem2> items, PagePositionListener positionListener, NewsCallback newsCallback, NewsFeedAdapter3 adapter, NewsFeedListener listener, String tag, String page, RecyclerView recycler) {

        this.items = items;

        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) VectorApp.getInstance().getSystemService(Service.LAYOUT_INFLATER_SERVICE);


        itemSpacing = (int) (6 * VectorApp.getInstance().getResources().getDisplayMetrics().density);


        this.impressionTracker = adapter;


        this.callback = listener;

        this.sourceTag = tag;

        this.sourcePage = page;


        // This RecyclerView is handed back to the listener on every more-button tap.
        recyclerView = recycler;

    }

    /**
     * Passes the position, the item and the adapter's RecyclerView to the listener. anchorView is
     * not forwarded, and unlike the subtitle and image taps, callback is not null-checked here.
     */
    private void dispatchItemAction(int index, NewsItem2 item, View anchorView) {

        callback.onItemAction(index, item, recyclerView);

    }

    @Override
    public int getItemCount() {

        return items.size();

    }

    /**
     * Takes effect only for rows bound afterwards, because applyTextStyle reads these fields at
     * bind time.
     */
    public void setSourceInfo(String tag, String page) {
        this.sourceTag = tag;

        this.sourcePage = page;

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever creates NewsItemViewHolder, so every row passes this check.
        if (holder instanceof NewsItemViewHolder) {

            NewsItem2 item = items.get(position);

            try {
                bindTitle(item, ((NewsItemViewHolder) holder).titleText);

            } catch (Exception e) {

                ((NewsItemViewHolder) holder).titleText.setText(item.getName());

            }

            ((NewsItemViewHolder) holder).titleText.setText(item.getName());

            ((NewsItemViewHolder) holder).subtitleText.setText(item.getTitle());


            ((NewsItemViewHolder) holder).titleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Opens TopicFragment with getMob() as the key, the name as the value and
                    // "news" as the type. "lang" is added only for a non-blank language. Any
                    // failure silently drops the tap.
                    try {

                        TopicFragment fragment;

                        Bundle bundle = new Bundle();

                        fragment = new TopicFragment();

                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());

                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());

                        bundle.putString("topictype", "news");

                        try {

                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {

                                bundle.putString("lang", item.getLanguage());

                            }

                        } catch (Exception e) {

                        }

                        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "topicfragment", new JSONObject());


                    } catch (Exception e) {

                    }

                }

            });

            ((NewsItemViewHolder) holder).moreButton.setOnClickListener((View view) -> {

                // Click listeners capture the position at bind time. If items move without a
                // rebind, the tap reports the old index.
                dispatchItemAction(position, item, view);

            });


            // Builds the image request: no animation, CircleTransform with itemSpacing, a fixed
            // size of screen width by 216 dp, full disk caching, and the bmsh placeholder while
            // loading. On a 1080 px wide screen at density 3 the size is 1080×648 px.
            DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance())

                    .load(item.getImageUrl());

            requestBuilder.dontAnimate();

            requestBuilder.transform(new CircleTransform(VectorApp.getInstance(), itemSpacing, 0));


            requestBuilder.override(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels, (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 216));


            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

            requestBuilder.placeholder(R.drawable.bmsh);


            // Both callbacks return false, so Glide still applies its own handling of the loaded
            // image or the error to the target.
            requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                    try {

                        if (items != null && items != null && item.getType() != null) {

                            item.getType().equalsIgnoreCase("video");

                        }

                    } catch (Exception ex) {

                        ex.printStackTrace();

                    }

                    return false;

                }


                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    try {

                        if (items != null && items != null && item.getType() != null) {

                            item.getType().equalsIgnoreCase("video");

                        }

                    } catch (Exception ex) {

                        ex.printStackTrace();

                    }

                    return false;

                }

            });

            // into() starts the load and clears any earlier request on this recycled image view,
            // so a late result cannot land in the wrong row.
            requestBuilder.into(((NewsItemViewHolder) holder).imageView);

            // Called on every bind with this row's image view.
            impressionTracker.setHeaderImage(((NewsItemViewHolder) holder).imageView);


            ((NewsItemViewHolder) holder).subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Hands over the whole list and the tapped position. With no callback the tap
                    // is ignored.
                    if (callback != null) {

                        callback.onListRequested(position, ((NewsItemViewHolder) holder).subtitleText, items);

                    }

                }

            });


            ((NewsItemViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (callback != null) {

                        callback.onListRequested(position, ((NewsItemViewHolder) holder).imageView, items);

                    }

                }

            });

            ((NewsItemViewHolder) holder).applyTextStyle(sourceTag, sourcePage);

        }

    }


    private void bindTitle(NewsItem2 item, TextView titleTextView) {
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.trending_item, parent, false);

        return new NewsItemViewHolder(view);

    }

    /**
     * Looks up the row's views once when the row is inflated, so each bind only sets data and
     * listeners.
     */
    public class NewsItemViewHolder extends RecyclerView.ViewHolder {


        private ImageView imageView;


        private TextView titleText;


        private TextView subtitleText;


        private AppCompatImageView moreButton;


        public NewsItemViewHolder(View itemView) {

            super(itemView);

            imageView = itemView.findViewById(com.peldelia.R.id.image);

            titleText = itemView.findViewById(R.id.newtitle);

            ImageView smallIcon = itemView.findViewById(R.id.smallIcon);

            moreButton = itemView.findViewById(R.id.moreButton);

            subtitleText = itemView.findViewById(R.id.subtitle);

            RelativeLayout badgeLayout = itemView.findViewById(R.id.newBadge);

        }


        /**
         * Sets a 12 dp title and a 17 dp subtitle before AnalyticsTracker.applyTextStyles, so
         * every bind starts from the same sizes. That call receives page before tag, the reverse
         * of this method's parameters. Any exception is printed and leaves the sizes set so far.
         */
        public void applyTextStyle(String tag, String page) {

            try {

                ArrayList<TextView> textViews = new ArrayList<>();

                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

                textViews.add(titleText);

                textViews.add(subtitleText);

                AnalyticsTracker.getInstance().applyTextStyles(textViews, page, tag);


            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }

}

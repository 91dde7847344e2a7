/*
 * Feeds a RecyclerView of news entries from a list of NewsFeedItem, choosing one of three row
 * layouts for each entry plus an optional loading footer at the end. getItemViewType picks a type
 * from the entry's fields, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills in the header, image, texts and buttons. Selected entries show a delete button, and a
 * search button too when they carry a header; both edit the stored recent searches and then ask a
 * listener to redraw its suggestions. Tapping a row records the entry as a recent news search and
 * opens a full coverage screen, a topic screen or a share flow. The NewsSearchFragment listener
 * always takes precedence over the SocialNewsFragment one.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SearchTopicModel;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Thumbnail corner radius in pixels: 6 dp times the screen density, so a density of 3.0 gives
     * 18 px. It is computed once in the constructor.
     */
    private final int cornerRadius;
    /**
     * Host activity used to open screens; each opener checks that it is non-null and not finishing
     * before using it.
     */
    private Activity activity;
    /**
     * Backing list. The constructor keeps the caller's list reference, so entries the caller adds
     * or removes show up on the next refresh. Positions 0 to size-1 are real rows.
     */
    private ArrayList<NewsFeedItem> items = new ArrayList<>();
    /**
     * When true, one extra footer row follows the items. It can be written directly or through
     * setLoadingMore.
     */
    public boolean loadingMore = false;
    /**
     * Preferred receiver for suggestion updates. When it is non-null it is used instead of
     * fallbackListener, and it is the only listener told to refresh suggestions after a row tap.
     */
    private NewsSearchFragment actionListener;
    /**
     * Consulted by the search and delete buttons only when actionListener is null.
     */
    private SocialNewsFragment fallbackListener;

    /**
     * Stores the activity used to open screens and the list to display; both stay referenced for
     * the adapter's lifetime.
     */
    public NewsAdapter(Activity activity, ArrayList<NewsFeedItem> items, String ps) {
        this.activity = activity;
        this.items = items;
        float pixelWidth = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float pixelHeight = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        cornerRadius = (int) (6 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Handles a tap on an article row. It saves the entry as a recent news search, opens
     * FullCoverageFragment with the article model in its bundle, and then asks actionListener to
     * refresh suggestions.
     */
    private void openFullCoverage(final int position, NewsItem2 model, View view) {
        HomepageHelper.saveRecentNewsSearch(items.get(position));
        // The screen opens only while the activity is present and not finishing. The recent-search
        // save above and the refresh below run either way.
        if(activity != null && !activity.isFinishing()) {
            FullCoverageFragment fragment = new FullCoverageFragment();
            Bundle bundle = new Bundle();
            // putSerializable only accepts a Serializable, so NewsItem2 must implement
            // Serializable for this call to compile.
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, model);
            VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "fullcoverage", new JSONObject());
        }
        if (actionListener != null) {
            actionListener.refreshSuggestions();
        }
    }

    /**
     * Handles a tap on a topic row in the same order as openFullCoverage: save, open, refresh. It
     * opens TopicFragment with the topic's hash, its name, a topic type of news and, when present,
     * its language.
     */
    private void openTopic(final int position, SearchTopicModel model, View view) {
        HomepageHelper.saveRecentNewsSearch(items.get(position));
        if(activity != null && !activity.isFinishing()) {
            TopicFragment fragment = new TopicFragment();
            Bundle bundle = new Bundle();
            // The hash and topic name go in as Serializable values under TopicFragment's keys.
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, model.getHash());
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, model.getTopic());
            // Rows from this adapter always pass the literal topic type news.
            bundle.putString("topictype", "news");
            try {
                // The language is added only when it is non-null and not blank, so "  " is
                // skipped. Any exception from getLang is swallowed, and the screen still opens
                // without a language.
                if (model.getLang() != null && model.getLang().trim().length() > 0){
                    bundle.putString("lang", model.getLang());
                }
            } catch (Exception e) {
            }
            VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "topicfragment", new JSONObject());
        }

        if (actionListener != null) {
            actionListener.refreshSuggestions();
        }
    }

    /**
     * Handles a tap on a simple row. It saves the entry as a recent search, passes the entry's
     * share URL to sendFilterTab under the News label, and then refreshes suggestions.
     */
    private void shareItem(final int position, View view) {
        HomepageHelper.saveRecentNewsSearch(items.get(position));
        if(activity != null && !activity.isFinishing()) {
            VectorApp.getInstance().sendFilterTab(activity, "News", items.get(position).getShareUrl());
        }
        if (actionListener != null) {
            actionListener.refreshSuggestions();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer while loading. With 10 items this gives 11 rows, and
        // position 10 then maps to the footer type.
        return loadingMore ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last item is the footer (-1). This position exists only when
        // loadingMore adds the extra row.
        if (position >= items.size()) { // If we are at the last element add footer
            return -1;
        } else if (items.get(position).getVideoItem() != null) { // If not at last element add item
            return 2;
        } else if (items.get(position).getHeadline() != null && items.get(position).getHeadline().equals("1")) { // If not at last element add item
            return 3;
        } else { // If not at last element add item
            return 1;
        }
    }

    /**
     * Only sets the flag read by getItemCount and getItemViewType; no change notification is sent
     * from here.
     */
    public void setLoadingMore(boolean bln) {
        loadingMore = bln;
    }

    /**
     * Fills a recycled row for the entry at position, choosing the branch by holder class, which
     * onCreateViewHolder picked from getItemViewType. Each visibility and listener is set on both
     * sides of every condition, because a recycled holder keeps the state of the row it showed
     * before.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An exception anywhere below ends the binding of this row at that point and is discarded,
        // leaving the row partly filled.
        try {
            if (holder instanceof ArticleViewHolder) {
                final ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
                final NewsItem2 item = items.get(position).getNewsArticle();
                // The entry's news id doubles as the section header text. A null or blank id hides
                // both the header and the search button.
                if (items.get(position).getNewsId() != null && items.get(position).getNewsId().trim().length() > 0) {
                    articleHolder.headerText.setText(items.get(position).getNewsId());
                    articleHolder.headerText.setVisibility(View.VISIBLE);
                    // The search button appears only on selected entries that also have a header.
                    if (items.get(position).isSelected()) {
                        articleHolder.searchButton.setVisibility(View.VISIBLE);
                        articleHolder.searchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the stored recent news search key, then asks the active
                                // listener to show its starting suggestions.
                                SharedPrefs.remove2(VectorApp.getInstance(), "news_recent_search");
                                if (actionListener != null) {
                                    actionListener.showInitialSuggestions();
                                } else if (fallbackListener != null) {
                                    fallbackListener.showSuggestedNews();
                                }
                            }
                        });
                    } else {
                        // The listener is cleared as well as hidden, so a recycled holder can't
                        // fire the action of the row it showed before.
                        articleHolder.searchButton.setOnClickListener(null);
                        articleHolder.searchButton.setVisibility(View.GONE);
                    }
                } else {
                    articleHolder.searchButton.setOnClickListener(null);
                    articleHolder.headerText.setVisibility(View.GONE);
                    articleHolder.searchButton.setVisibility(View.GONE);
                }

                // Selected entries get a delete button that removes only this entry from the
                // recent searches, whether or not a header is shown.
                if (items.get(position).isSelected()) {
                    articleHolder.deleteButton.setVisibility(View.VISIBLE);
                    articleHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Looks up the entry by the position captured when the row was bound.
                            HomepageHelper.removeRecentNewsSearch(items.get(position));
                            if (actionListener != null) {
                                actionListener.showInitialSuggestions();
                            } else if (fallbackListener != null) {
                                fallbackListener.showSuggestedNews();
                            }
                        }
                    });
                } else {
                    articleHolder.deleteButton.setOnClickListener(null);
                    articleHolder.deleteButton.setVisibility(View.GONE);
                }
                // A non-blank thumb URL is preferred. Otherwise the article's image URL is loaded
                // with the same sizing, minus dontAnimate.
                if (item.getThumb() != null && item.getThumb().trim().length() > 0) {
                    // Glide request builder. Each configuration call below changes this builder in
                    // place, so their return values need not be kept.
                    DrawableRequestBuilder<String> thumbnailRequest =
                            Glide.with(VectorApp.getInstance()).load(item.getThumb());
                    // Shows the image without a crossfade when it arrives.
                    thumbnailRequest.dontAnimate();
                    // Shapes the image through CircleTransform using the cornerRadius computed in
                    // the constructor.
                    thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(), cornerRadius, 0));
                    // Decodes to 83 x 62 dp in pixels. At density 2.0 that is 166 x 124; the int
                    // cast truncates any fraction.
                    thumbnailRequest.override((int) (83 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (62 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                    // Caches both the source image and the transformed result on disk.
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.placeholder(R.drawable.default_listing);

                    // Both callbacks set the video badge from the article type, so it updates
                    // whether the load succeeds or fails. "Video" also matches, because the
                    // comparison ignores case.
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                                           @Override
                                           public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                               try {
                                                   if (item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                                                       articleHolder.videoIcon.setVisibility(View.VISIBLE);
                                                   } else {
                                                       articleHolder.videoIcon.setVisibility(View.GONE);
                                                   }
                                               } catch (Exception ex) {
                                                   ex.printStackTrace();
                                               }
                                               // Returning false lets Glide go on to handle the
                                               // target as usual.
                                               return false;
                                           }

                                           @Override
                                           public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                               try {
                                                   if (item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                                                       articleHolder.videoIcon.setVisibility(View.VISIBLE);
                                                   } else {
                                                       articleHolder.videoIcon.setVisibility(View.GONE);
                                                   }
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }

                                               return false;
                                           }
                                       }
                    );

                    // Starts the load into the row's image view. Glide replaces any earlier
                    // request on the same view, so a recycled row does not receive the previous
                    // row's image.
                    thumbnailRequest.into(articleHolder.image);
                } else {
                    // Used when there is no thumbnail: same transform, size, cache and
                    // placeholder, but loaded from getImageUrl and with Glide's default animation.
                    DrawableRequestBuilder<String> thumbnailRequest =
                            Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
                    thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(), cornerRadius, 0));
                    thumbnailRequest.override((int) (83 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (62 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.placeholder(R.drawable.default_listing);
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                                           @Override
                                           public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                               try {
                                                   if (item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                                                       articleHolder.videoIcon.setVisibility(View.VISIBLE);
                                                   } else {
                                                       articleHolder.videoIcon.setVisibility(View.GONE);
                                                   }
                                               } catch (Exception ex) {
                                                   ex.printStackTrace();
                                               }
                                               return false;
                                           }

                                           @Override
                                           public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                               try {
                                                   if (item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                                                       articleHolder.videoIcon.setVisibility(View.VISIBLE);
                                                   } else {
                                                       articleHolder.videoIcon.setVisibility(View.GONE);
                                                   }
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }
                                               return false;
                                           }
                                       }
                    );
                    thumbnailRequest.into(articleHolder.image);
                }
                // A null or blank title is hidden with GONE, so it takes no space in the row.
                if (item.getTitle() != null && item.getTitle().trim().length() > 0) {
                    articleHolder.titleText.setText(item.getTitle());
                    articleHolder.titleText.setVisibility(View.VISIBLE);
                } else {
                    articleHolder.titleText.setVisibility(View.GONE);
                }
                if (item.getName() != null && item.getName().trim().length() > 0) {
                    // The name is parsed as HTML, so any tags in it render as styled text; the
                    // trailing space is appended before parsing.
                    articleHolder.descriptionText.setText(Html.fromHtml(item.getName() + " "));
                    articleHolder.descriptionText.setVisibility(View.VISIBLE);
                } else {
                    articleHolder.descriptionText.setVisibility(View.GONE);
                }
                // Tapping the row opens full coverage for this article.
                articleHolder.container.setOnClickListener((view) -> {
                    openFullCoverage(position, item, view);
                });
            } else if (holder instanceof TopicViewHolder) {
                // Topic rows share the header, search and delete logic with article rows, but take
                // their image and title from the SearchTopicModel.
                final TopicViewHolder topicHolder = (TopicViewHolder) holder;
                // Non-null here, because getItemViewType returns type 2 only when getVideoItem is
                // non-null.
                SearchTopicModel topic = items.get(position).getVideoItem();
                if (items.get(position).getNewsId() != null && items.get(position).getNewsId().trim().length() > 0) {
                    topicHolder.headerText.setText(items.get(position).getNewsId());
                    topicHolder.headerText.setVisibility(View.VISIBLE);
                    if (items.get(position).isSelected()) {
                        topicHolder.searchButton.setVisibility(View.VISIBLE);
                        topicHolder.searchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPrefs.remove2(VectorApp.getInstance(), "news_recent_search");
                                if (actionListener != null) {
                                    actionListener.showInitialSuggestions();
                                } else if (fallbackListener != null) {
                                    fallbackListener.showSuggestedNews();
                                }
                            }
                        });
                    } else {
                        topicHolder.searchButton.setOnClickListener(null);
                        topicHolder.searchButton.setVisibility(View.GONE);
                    }
                } else {
                    topicHolder.searchButton.setOnClickListener(null);
                    topicHolder.searchButton.setVisibility(View.GONE);
                    topicHolder.headerText.setVisibility(View.GONE);
                }

                if (items.get(position).isSelected()) {
                    topicHolder.deleteButton.setVisibility(View.VISIBLE);
                    topicHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomepageHelper.removeRecentNewsSearch(items.get(position));
                            if (actionListener != null) {
                                actionListener.showInitialSuggestions();
                            } else if (fallbackListener != null) {
                                fallbackListener.showSuggestedNews();
                            }
                        }
                    });
                } else {
                    topicHolder.deleteButton.setOnClickListener(null);
                    topicHolder.deleteButton.setVisibility(View.GONE);
                }
                // Topic rows never show the video badge.
                topicHolder.videoIcon.setVisibility(View.GONE);
                // Image choice: the main image first, then the thumbnail, else the bundled default
                // drawable. Only the main image uses the entertainment placeholder.
                if (topic.getMainImg() != null && topic.getMainImg().trim().length() > 0) {
                    DrawableRequestBuilder<String> thumbnailRequest =
                            Glide.with(VectorApp.getInstance()).load(topic.getMainImg());
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(), cornerRadius, 0));
                    thumbnailRequest.override((int) (83 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (62 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.placeholder(R.drawable.default_listing_entertainment);

                    // Both callbacks only return false, leaving all handling to Glide.
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                                           @Override
                                           public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                               return false;
                                           }

                                           @Override
                                           public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                               return false;
                                           }
                                       }
                    );

                    thumbnailRequest.into(topicHolder.image);
                } else if (topic.getThumbImg() != null && topic.getThumbImg().trim().length() > 0) {
                    DrawableRequestBuilder<String> thumbnailRequest =
                            Glide.with(VectorApp.getInstance()).load(topic.getThumbImg());
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(), cornerRadius, 0));
                    thumbnailRequest.override((int) (83 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (62 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.placeholder(R.drawable.default_listing);

                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                                           @Override
                                           public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                               return false;
                                           }

                                           @Override
                                           public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                               return false;
                                           }
                                       }
                    );

                    thumbnailRequest.into(topicHolder.image);
                } else {
                    topicHolder.videoIcon.setVisibility(View.GONE);
                    // Loading the default drawable through Glide also replaces any request still
                    // pending on this recycled view.
                    Glide.with(VectorApp.getInstance()).load(R.drawable.default_listing).into(topicHolder.image);
                }

                // A null or blank topic name hides the title.
                if (topic.getTopic() != null && topic.getTopic().trim().length() > 0) {
                    topicHolder.titleText.setText(topic.getTopic());
                    topicHolder.titleText.setVisibility(View.VISIBLE);
                } else {
                    topicHolder.titleText.setVisibility(View.GONE);
                }
                // Tapping the row opens the topic screen for this model.
                topicHolder.container.setOnClickListener((view) -> {
                    openTopic(position, topic, view);
                });

            } else if (holder instanceof SimpleViewHolder) {
                // Simple rows carry no image. Apart from the header and buttons, they show only
                // the share URL as their title text.
                final SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;
                if (items.get(position).getNewsId() != null && items.get(position).getNewsId().trim().length() > 0) {
                    simpleHolder.headerText.setText(items.get(position).getNewsId());
                    simpleHolder.headerText.setVisibility(View.VISIBLE);
                    if (items.get(position).isSelected()) {
                        simpleHolder.searchButton.setVisibility(View.VISIBLE);
                        simpleHolder.searchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPrefs.remove2(VectorApp.getInstance(), "news_recent_search");
                                if (actionListener != null) {
                                    actionListener.showInitialSuggestions();
                                } else if (fallbackListener != null) {
                                    fallbackListener.showSuggestedNews();
                                }
                            }
                        });
                    } else {
                        simpleHolder.searchButton.setOnClickListener(null);
                        simpleHolder.searchButton.setVisibility(View.GONE);
                    }
                } else {
                    simpleHolder.searchButton.setOnClickListener(null);
                    simpleHolder.searchButton.setVisibility(View.GONE);
                    simpleHolder.headerText.setVisibility(View.GONE);
                }

                if (items.get(position).isSelected()) {
                    simpleHolder.deleteButton.setVisibility(View.VISIBLE);
                    simpleHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomepageHelper.removeRecentNewsSearch(items.get(position));
                            if (actionListener != null) {
                                actionListener.showInitialSuggestions();
                            } else if (fallbackListener != null) {
                                fallbackListener.showSuggestedNews();
                            }
                        }
                    });
                } else {
                    simpleHolder.deleteButton.setOnClickListener(null);
                    simpleHolder.deleteButton.setVisibility(View.GONE);
                }
                simpleHolder.titleText.setText(items.get(position).getShareUrl());
                // Tapping the row passes the share URL on through shareItem.
                simpleHolder.container.setOnClickListener((view) -> {
                    shareItem(position, view);
                });
            }
        }catch (Exception e){
        }

    }

    /**
     * Inflates the layout for a view type without attaching it to the parent, because RecyclerView
     * adds the row itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps each type from getItemViewType to its layout: -1 is the footer, 1 the article, 2
        // the topic and 3 the simple row.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loaditem, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_row, parent, false);
            return new ArticleViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_topic_row, parent, false);
            return new TopicViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item_row, parent, false);
            return new SimpleViewHolder(view);
        } else {
            // getItemViewType returns only -1, 1, 2 or 3, so this placeholder row covers any other
            // value.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.placeholder_row, parent, false);
            return new EmptyViewHolder(view);
        }
    }


    /**
     * onBindViewHolder has no branch for this holder, so the footer shows its layout exactly as
     * inflated.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
            TextView progressText = (TextView) view.findViewById(R.id.progressText);
            RelativeLayout noMoreResultLayout = view.findViewById(R.id.footer_layout_retry);
            RelativeLayout progressbar = view.findViewById(R.id.footer_layout_loading);

        }
    }

    /**
     * Set when the adapter serves SocialNewsFragment; consulted only when no action listener is
     * set.
     */
    public void setFallbackListener(SocialNewsFragment fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    /**
     * Takes precedence over the fallback listener, and is the only listener told to refresh
     * suggestions after a row tap.
     */
    public void setActionListener(NewsSearchFragment actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Holder for type 3 rows. Its view references are looked up once here and reused on every
     * bind.
     */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private TextView titleText;
        private LinearLayout container;
        private TextView searchButton;
        private AppCompatImageView deleteButton;

        public SimpleViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.header_text);
            titleText = view.findViewById(R.id.title);
            container = view.findViewById(R.id.news_item_row);
            searchButton = view.findViewById(R.id.search_button_container);
            deleteButton = view.findViewById(R.id.delete_button);
        }
    }

    /**
     * Holder for type 2 rows, using the same view ids as the article holder except for the
     * description.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private TextView titleText;
        private ImageView image;
        private AppCompatImageView videoIcon;
        private LinearLayout container;
        private TextView searchButton;
        private AppCompatImageView deleteButton;

        public TopicViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.header_text);
            titleText = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
            videoIcon = view.findViewById(R.id.video_icon);
            container = view.findViewById(R.id.news_item_row);
            searchButton = view.findViewById(R.id.search_button_container);
            deleteButton = view.findViewById(R.id.delete_button);
        }
    }

    /**
     * Holder for type 1 article rows, the only ones with a description text.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private TextView titleText;
        private TextView descriptionText;
        private ImageView image;
        private AppCompatImageView videoIcon;
        private LinearLayout container;
        private TextView searchButton;
        private AppCompatImageView deleteButton;

        public ArticleViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.header_text);
            titleText = view.findViewById(R.id.title);
            descriptionText = view.findViewById(R.id.description);
            image = view.findViewById(R.id.image);
            videoIcon = view.findViewById(R.id.video_icon);
            container = view.findViewById(R.id.news_item_row);
            searchButton = view.findViewById(R.id.search_button_container);
            deleteButton = view.findViewById(R.id.delete_button);
        }
    }

    /**
     * Holder for the placeholder layout; it keeps no view references.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);

        }
    }


}

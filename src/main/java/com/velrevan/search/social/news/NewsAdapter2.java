/*
 * Feeds a RecyclerView that shows one header story followed by a list of related news rows.
 * Position 0 is bound from currentItem, positions 1 to items.size() map to items at position minus
 * one, and an optional extra last position shows a footer. onCreateViewHolder picks the holder
 * class from the position itself: a video player or plain header for position 0, a horizontal
 * carousel for items with related items, and a standard row otherwise. onBindViewHolder then fills
 * each holder by its class and wires clicks that open full coverage, topic, "view more" and share
 * screens through VectorApp.addFragment. Font sizes set through setFontSizes are applied on every
 * later bind.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import com.google.gson.Gson;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeUtils;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

import java.util.ArrayList;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter whose positions are offset by one for the header; every index into items subtracts 1
 * from the adapter position, and getItem reports the header item for any position.
 */
public class NewsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {
    private Activity activity;
    /**
     * Holds the list passed to the constructor by reference, so changes the caller makes to that
     * list show here once the adapter is notified.
     */
    private ArrayList<NewsItem2> items = new ArrayList<>();
    private ItemClickListener listener;
    /**
     * The header story; it drives the choice of header holder and is what getItem and getNewsItem
     * return.
     */
    private NewsItem2 currentItem;
    /**
     * imageWidth and imageHeight are the same square pixel size, used as the Glide override for
     * row thumbnails.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Shared with each carousel's NewsCoverAdapter so nested lists can use it.
     */
    private NewsCallback2 viewPool;

    /**
     * Passed to every holder and to AnalyticsTracker.updateFontSizes on each bind; they take
     * effect only on binds after setFontSizes.
     */
    String newFontSize, oldFontSize;
    private NewsCallback actionHandler;
    private SocialCallback socialListener;
    private ProgressController videoListener;
    /**
     * Optional host screen; when set, openViewMore reads its related list, and canLoadMore and
     * refreshFragment delegate to it.
     */
    private FullCoverageFragment fragment;
    /**
     * Adds one position after the last item, which getItemViewType reports as the footer type -2.
     */
    private boolean hasFooter = false;
    public boolean detached = false;

    private boolean hideShareButton = false;
    int screenWidth;

    /**
     * Stores collaborators and computes the thumbnail size; the NewsCallback argument becomes
     * actionHandler and the ProgressController becomes videoListener for the video header holders.
     */
    public NewsAdapter2(Activity activity, ArrayList<NewsItem2> items, NewsItem2 baseNewsModel, ItemClickListener listener, SocialCallback socialDetailsListener, NewsCallback model, ProgressController listener2, NewsCallback2 viewPool) {
        this.activity = activity;
        this.items = items;
        this.currentItem = baseNewsModel;
        this.listener = listener;
        this.actionHandler = model;
        this.socialListener = socialDetailsListener;
        this.videoListener = listener2;
        float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float scaledDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        Float.parseFloat("16");
        Float.parseFloat("9");
        // getDimension already yields pixels and the result is multiplied by density again, so a
        // dimension of 240 px at density 2.0 gives an override of 480 px.
        imageWidth = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen.dp120) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen.dp120) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.viewPool = viewPool;
    }

    /**
     * Opens the full coverage screen for a row and marks it as seen; each analytics step sits in
     * its own try so a failure there does not stop the screen from opening.
     */
    private void openFullCoverage(NewsItem2 newsModel, RowViewHolder newsViewHolder, View view) {
        // Nothing is opened once the activity is gone or finishing, since addFragment needs a live
        // activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        VectorApp.getInstance().setNewsOpened(true);
        // Rebinds every visible holder; any exception from calling it at an awkward moment is
        // swallowed so the open still proceeds.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
        }
        try {

            SocialNewsDataBase socialNewsDataBase = new SocialNewsDataBase();
            socialNewsDataBase.setNewsrevid(String.valueOf(newsModel.getId()));
            AnalyticsTracker.getInstance().saveSeenNews(activity, socialNewsDataBase);
            // The story is recorded as seen both in storage and on the model, and its title is
            // greyed at once without waiting for a rebind.
            newsModel.setSeen("1");
            newsViewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newsrecentblackfontcolour));
        } catch (Exception e) {
        }
        // The whole item is passed serialized in the bundle under FullCoverageFragment's key.
        FullCoverageFragment newsFragment = new FullCoverageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsModel);
        VectorApp.getInstance().addFragment(activity, newsFragment, bundle, "fullcoverage", new JSONObject());
        try {
            AnalyticsTracker.forActivity(activity).addInterest(String.valueOf(newsModel.getId()), null, "addinterestlist$" + newsModel.getId(), AnalyticsTracker.INTEREST_OPEN);
        } catch (Exception e) {

        }

        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage");
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the row's item and its index in items (not the adapter position) to the
     * NewsCallback.
     */
    private void performAction(NewsItem2 newsModel, int itempos, View view) {
        actionHandler.onItemChanged(newsModel, itempos);
    }

    /**
     * Subtracts 1 to turn the adapter position captured at bind time into the items index; adapter
     * position 3 reports index 2 with the row's thumbnail view.
     */
    private void notifyItemSelected(int position, RowViewHolder newsViewHolder, View view) {
        if (listener != null) {
            listener.onItemClick(position - 1, newsViewHolder.thumbnail);
        }
    }


    /**
     * Opens a NewsFragment2 with the leading run of stories, taken from the host fragment's
     * related list when a fragment is set and from this adapter's items otherwise.
     */
    private void openViewMore(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("NewsDetails", "FullcoveragearticleRelatedStory" + currentItem.getId());
        } catch (Exception e) {
        }
        try {
            NewsFragment2 newsFragment = new NewsFragment2();
            Bundle bundle = new Bundle();
            ArrayList<NewsItem2> childs = new ArrayList<>();
            JSONArray jsonArray = new JSONArray();
            // Both branches apply the same rule and differ only in the source list.
            if (fragment != null) {
                ArrayList<NewsItem2> tempList = fragment.getRelatedList();
                int i = 0;
                for (; i < tempList.size(); i++) {
                    // Copying stops at the first story with categoryType 1; for category types 0,
                    // 0, 1, 0 only the first two are sent, and if the first is 1 an empty array is
                    // sent.
                    if (tempList.get(i).getCategoryType() != 1) {
                        // Each item is turned into a JSON object through Gson so the list can
                        // travel in the bundle as one string; a parse failure aborts the whole
                        // open silently.
                        String mapString = new Gson().toJson(tempList.get(i));
                        JSONObject object = new JSONObject(mapString);
                        jsonArray.put(object);
                        childs.add(tempList.get(i));
                    } else {
                        break;
                    }
                }
            } else {
                int i = 0;
                for (; i < items.size(); i++) {
                    if (items.get(i).getCategoryType() != 1) {
                        String mapString = new Gson().toJson(items.get(i));
                        JSONObject object = new JSONObject(mapString);
                        jsonArray.put(object);
                        childs.add(items.get(i));
                    } else {
                        break;
                    }
                }
            }

            // The target screen receives the JSON array as text plus the localized header string.
            bundle.putString(NewsFragment2.NEWS_MODEL_KEY, jsonArray.toString());
            bundle.putString(NewsFragment2.HEADER_TEXT_KEY, activity.getResources().getString(R.string.viewmorenews));
            VectorApp.getInstance().addFragment(activity, newsFragment, bundle, "newsviewmore", new JSONObject());


        } catch (Exception e) {
        }
        try {
            AnalyticsTracker.getInstance().trackEvent("NewsDetails", "Viewmore");
        } catch (Exception e) {
        }
    }

    /**
     * Renders the item's name as HTML into the body; a trailing space is appended, and any failure
     * leaves the previous text in place.
     */
    private void setHtmlText(NewsItem2 newsModel, TextView textView) {
        try {

            textView.setText(Html
                    .fromHtml(newsModel.getName() + " "));
        } catch (Exception e) {
        }
    }

    /**
     * Builds the caption shown in the date line from the item's name and, when present, its source
     * joined by a bullet.
     */
    private void setDateAndSource(NewsItem2 newsModel, TextView dateView) {
        SpannableStringBuilder spBuilder = new SpannableStringBuilder();
        try {
            // createdAt is divided by 1000 before formatting, so a value of 5000 is passed as 5;
            // the formatted result only gates whether the caption is filled and is not itself
            // shown.
            if (HomeUtils.formatDate(newsModel.getCreatedAt() / 1000L) != null) {
                spBuilder.append(newsModel.getName());
                if (newsModel.getSource() != null) {
                    spBuilder.append(" \u2022 " + newsModel.getSource());
                }
            }

        } catch (Exception e) {
        }

        // The view is made visible even when the caption stays empty because formatting returned
        // null or threw.
        dateView.setVisibility(View.VISIBLE);
        dateView.setMovementMethod(LinkMovementMethod.getInstance());
        dateView.setText(spBuilder, TextView.BufferType.SPANNABLE);

    }

    /**
     * Implements ItemProvider; every position resolves to the header item through getNewsItem.
     */
    @Nullable
    @Override
    public Object getItem(int position) {
        return getNewsItem(position);
    }

    /**
     * One slot for the header plus one per item, and one more with a footer: 3 items give 4
     * positions, or 5 with a footer.
     */
    @Override
    public int getItemCount() {
        return hasFooter ? items.size() + 2 : items.size() + 1;
    }

    // The position doubles as the view type so onCreateViewHolder can inspect the item.
    @Override
    public int getItemViewType(int position) {
        // With 3 items and a footer, positions 0 to 3 return their own index and position 4
        // returns -2; because each position is its own view type, RecyclerView only reuses a
        // holder at the same position.
        if (hasFooter && position > (items.size()))
            return -2;
        return position;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * Ignores the position and returns the header item.
     */
    public NewsItem2 getNewsItem(int position) {
        try {
            return currentItem;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * True only when a host fragment is set and it reports its video as visible.
     */
    public boolean canLoadMore() {
        if (fragment != null) {
            return fragment.isVideoVisible();
        }
        return false;
    }


    /**
     * Dispatches on the holder class that onCreateViewHolder chose; the three header classes are
     * checked first and take their data from currentItem.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The NewsItemViewHolder2 and NewsViewHolder branches make a second call after the main
        // bind to attach position-dependent player state.
        if (holder instanceof NewsViewHolder2) {
            NewsViewHolder2 newsViewHolder2 = (NewsViewHolder2) holder;
            newsViewHolder2.bindItem(currentItem, activity, position, actionHandler, listener, newFontSize, oldFontSize, this);
        } else if (holder instanceof NewsItemViewHolder2) {
            NewsItemViewHolder2 videoViewHolder = (NewsItemViewHolder2) holder;
            videoViewHolder.bindNewsItem(currentItem, activity, position, actionHandler, listener, newFontSize, oldFontSize, this);
            videoViewHolder.bindItem(position, currentItem);
        } else if (holder instanceof NewsViewHolder) {
            NewsViewHolder videoViewHolder = (NewsViewHolder) holder;
            videoViewHolder.bind(currentItem, activity, position, actionHandler, listener, newFontSize, oldFontSize, this);
            videoViewHolder.bindPlayer(position, currentItem);
        } else if (holder instanceof CarouselViewHolder2) {
            // Carousel rows map to items at position minus one, like standard rows.
            final int pos = position - 1;
            CarouselViewHolder2 carouselViewHolder2 = (CarouselViewHolder2) holder;

            try {
                carouselViewHolder2.titleView.setText("Videos");
                // The horizontal layout manager is set only once per holder, so rebinding does not
                // replace it and reset scroll position.
                if (carouselViewHolder2.nestedRecycler.getLayoutManager() == null) {
                    carouselViewHolder2.nestedRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                }
                // A new holder gets a NewsCoverAdapter built from this item's related items; a
                // reused holder keeps the adapter and list it was built with.
                if (carouselViewHolder2.nestedRecycler.getAdapter() == null) {
                    NewsCoverAdapter carouselDataAdapter = new NewsCoverAdapter(activity, items.get(pos).getRelatedItems(), viewPool, pos);
                    carouselDataAdapter.setSource(newFontSize, oldFontSize);
                    carouselViewHolder2.nestedRecycler.setAdapter(carouselDataAdapter);
                } else if (carouselViewHolder2.nestedRecycler.getAdapter() instanceof NewsCoverAdapter) {
                    NewsCoverAdapter adapter = (NewsCoverAdapter) carouselViewHolder2.nestedRecycler.getAdapter();
                    adapter.setSource(newFontSize, "N");
                    carouselViewHolder2.nestedRecycler.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
            try {
                ArrayList<TextView> ltextView = new ArrayList<>();
                // Title and footer sizes are reset to fixed pixel values on every bind, so
                // updateFontSizes always receives views at the same starting size whatever a
                // previous bind left.
                carouselViewHolder2.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        VectorApp.getInstance().getResources().getDimension(R.dimen.dp15));
                carouselViewHolder2.footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        VectorApp.getInstance().getResources().getDimension(R.dimen.dp8));
                ltextView.add(carouselViewHolder2.titleView);
                ltextView.add(carouselViewHolder2.footerText);

                AnalyticsTracker.getInstance().updateFontSizes(ltextView, newFontSize, oldFontSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof RowViewHolder) {
            // Standard row: binds images, action icons, texts, click targets and sizes from items
            // at position minus one.
            final RowViewHolder newsViewHolder = (RowViewHolder) holder;
            ArrayList<TextView> ltextView = new ArrayList<>();
            final int pos = position - 1;
            final NewsItem2 item = items.get(pos);
            // A non-blank image URL is preferred; otherwise the thumbnail URL is loaded with the
            // same options.
            if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getImageUrl());

                thumbnailRequest.crossFade();
                thumbnailRequest.fitCenter();
                // Loads are scaled to the precomputed square size and cached on disk, with a
                // placeholder shown until the image arrives.
                thumbnailRequest.override(imageWidth, imageHeight);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.placeholder(R.drawable.defaultimagedwon);

                // The video badge is set only once the image loads; returning false lets Glide
                // still place the image into the view.
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                            newsViewHolder.videoIcon.setVisibility(View.VISIBLE);
                        } else {
                            newsViewHolder.videoIcon.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                });
                thumbnailRequest.into(newsViewHolder.thumbnail);

            } else {
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getThumbnail());

                thumbnailRequest.crossFade();
                thumbnailRequest.fitCenter();
                thumbnailRequest.override(imageWidth, imageHeight);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.placeholder(R.drawable.defaultimagedwon);

                // For the thumbnail fallback, the video badge is set on both success and failure,
                // so it reflects the item type even when no image loads.
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                            newsViewHolder.videoIcon.setVisibility(View.VISIBLE);
                        } else {
                            newsViewHolder.videoIcon.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                            newsViewHolder.videoIcon.setVisibility(View.VISIBLE);
                        } else {
                            newsViewHolder.videoIcon.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
                thumbnailRequest.into(newsViewHolder.thumbnail);
            }

            try {
                // The single button data wins when it is active (isActive present and not "0") and
                // has a non-blank image URL.
                if (item.getTxnButtonData() != null && item.getTxnButtonData().getIsActive() != null && (!item.getTxnButtonData().getIsActive().equals("0")) && item.getTxnButtonData().getImgUrl() != null && item.getTxnButtonData().getImgUrl().trim().length() > 0) {
                    newsViewHolder.stockIcon.setVisibility(View.VISIBLE);

                    BitmapRequestBuilder<String, Bitmap> stockRequest = Glide.with(VectorApp.getInstance()).load(item.getTxnButtonData().getImgUrl()).asBitmap();
                    stockRequest.fitCenter();
                    stockRequest.diskCacheStrategy(DiskCacheStrategy.ALL);

                    stockRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            try {
                                // The click handler is attached only after the icon bitmap
                                // arrives, so the icon does not respond while still loading.
                                newsViewHolder.stockIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomepageHelper.handleHomeAction(activity, item.getTxnButtonData());
                                        try {
                                            if (item.getTxnButtonData().getTxnBtnTxt() != null && item.getTxnButtonData().getTxnBtnTxt().trim().length() > 0) {
                                                // The event label is the button's own text when
                                                // non-blank, otherwise "Stock".
                                                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, item.getTxnButtonData().getTxnBtnTxt());
                                            } else {
                                                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Stock");
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                            return false;
                        }
                    });

                    stockRequest.into(newsViewHolder.stockIcon);
                } else if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 0 && item.getTxnButtonDataList().get(0).getIsActive() != null && (!item.getTxnButtonDataList().get(0).getIsActive().equals("0")) && item.getTxnButtonDataList().get(0).getImgUrl() != null && item.getTxnButtonDataList().get(0).getImgUrl().trim().length() > 0) {
                    newsViewHolder.stockIcon.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder<String, Bitmap> stockRequest = Glide.with(VectorApp.getInstance()).load(item.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();
                    stockRequest.fitCenter();
                    stockRequest.diskCacheStrategy(DiskCacheStrategy.ALL);

                    stockRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            try {
                                newsViewHolder.stockIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomepageHelper.handleHomeAction(activity, item.getTxnButtonDataList().get(0));

                                        try {
                                            if (item.getTxnButtonDataList().get(0).getTxnBtnTxt() != null && item.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() > 0) {
                                                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, item.getTxnButtonDataList().get(0).getTxnBtnTxt());
                                            } else {
                                                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Stock");
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                            return false;
                        }
                    });
                    stockRequest.into(newsViewHolder.stockIcon);
                } else {
                    newsViewHolder.stockIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while checking or loading hides the icon rather than leaving it half
                // set up.
                newsViewHolder.stockIcon.setVisibility(View.GONE);
            }

            // The category label is shown only for items with categoryType 1, the same value that
            // ends the openViewMore run.
            if (item.getCategoryType() == 1) {
                newsViewHolder.sourceView.setVisibility(View.VISIBLE);
            } else {
                newsViewHolder.sourceView.setVisibility(View.GONE);
            }


            // Both handlers capture this bind's item and index, so each click acts on the story
            // bound here.
            newsViewHolder.interestButton.setOnClickListener(view -> openFullCoverage(item, newsViewHolder, view));
            newsViewHolder.saveButton.setOnClickListener(view -> performAction(item, pos, view));
            newsViewHolder.titleView.setText(item.getTitle());
            // A news flag of "1" uses the lighter recent colour; getNewsFlag must be non-null here
            // or the bind throws.
            if (item.getNewsFlag().equalsIgnoreCase("1")) {
                newsViewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newsrecentblackfontcolour));
            } else {
                newsViewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
            }
            try {
                // setHtmlText catches its own failures, so the plain-name fallback here runs only
                // for errors thrown outside it.
                setHtmlText(item, newsViewHolder.bodyView);
            } catch (Exception e) {
                newsViewHolder.bodyView.setText(item.getName());
            }
            setDateAndSource(item, newsViewHolder.dateView);
            // The source logo is loaded only when a dp URL is present; otherwise the view is
            // hidden so a recycled holder does not keep an old logo.
            if (item.getDp() != null && item.getDp().trim().length() > 0) {
                newsViewHolder.sourceIcon.setVisibility(View.VISIBLE);
                BitmapRequestBuilder<String, Bitmap> sourceRequest = Glide.with(VectorApp.getInstance()).load(item.getDp()).asBitmap();
                sourceRequest.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                sourceRequest.into(newsViewHolder.sourceIcon);
            } else {
                newsViewHolder.sourceIcon.setVisibility(View.GONE);
            }

            // Opens a topic screen keyed by the item's mob value and name, adding the language
            // only when it is non-blank.
            newsViewHolder.bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TopicFragment topicFrag = new TopicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        bundle.putString("topictype", "news");
                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                bundle.putString("lang", item.getLanguage());
                            }
                        } catch (Exception e) {

                        }
                        VectorApp.getInstance().addFragment(activity, topicFrag, bundle, "topicfragment", new JSONObject());
                    } catch (Exception e) {
                    }
                }
            });
            // The date line opens the same topic screen with the same bundle as the body.
            newsViewHolder.dateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TopicFragment topicFrag = new TopicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        bundle.putString("topictype", "news");
                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                bundle.putString("lang", item.getLanguage());
                            }
                        } catch (Exception e) {

                        }
                        VectorApp.getInstance().addFragment(activity, topicFrag, bundle, "topicfragment", new JSONObject());
                    } catch (Exception e) {
                    }

                }
            });
            // When hideShareButton is false the share block is shown and wired; otherwise it is
            // hidden and keeps whatever listener it had.
            if (hideShareButton)
                newsViewHolder.shareLayout.setVisibility(View.GONE);
            else {
                newsViewHolder.shareLayout.setVisibility(View.VISIBLE);
                newsViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share card carries the story under CommentModel's names, as the full
                        // coverage screen's own share does.
                        CommentModel socialDetailCard = new CommentModel();
                        socialDetailCard.setAuthorName(String.valueOf(item.getId()));
                        socialDetailCard.setText(item.getName());//description
                        socialDetailCard.setTitle(item.getTitle());//title
                        socialDetailCard.setLocation(item.getType());
                        socialDetailCard.setAuthorImage(item.getThumbnail());
                        socialDetailCard.setStatus(item.getDp());//source Info
                        socialDetailCard.setTimestamp(item.getCreatedAt());
                        // getSharedByMe is unboxed through intValue, so it must be non-null for
                        // the share to start.
                        SocialCardBinder.getInstance().shareWithDefaultAppOrder(activity, item.getShareUrl(), item.getShareText(), String.valueOf(item.getId()), "news", socialListener, item.getSharedByMe().intValue(), socialDetailCard);
                    }
                });
            }

            // Uses the adapter position captured at bind time; notifyItemSelected converts it to
            // the items index.
            newsViewHolder.contentLayout.setOnClickListener(view -> notifyItemSelected(position, newsViewHolder, view));

            newsViewHolder.actionsLayout.setVisibility(View.VISIBLE);
            // Only a badge count of exactly 1 shows the "view more" link and its container; any
            // other count hides both.
            if (item.getBadgeCount() == 1) {
                newsViewHolder.viewMoreView.setVisibility(View.VISIBLE);
                newsViewHolder.viewMoreContainer.setVisibility(View.VISIBLE);
                newsViewHolder.viewMoreView.setOnClickListener(view -> openViewMore(view));
            } else {
                newsViewHolder.viewMoreView.setVisibility(View.GONE);
                newsViewHolder.viewMoreContainer.setVisibility(View.GONE);
            }

            // Fixed dip sizes are reset on every bind before updateFontSizes adjusts them, so
            // adjustments do not build up across rebinds.
            newsViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            newsViewHolder.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            newsViewHolder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            newsViewHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            newsViewHolder.sourceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            newsViewHolder.viewMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            ltextView.add(newsViewHolder.titleView);
            ltextView.add(newsViewHolder.bodyView);
            ltextView.add(newsViewHolder.dateView);
            ltextView.add(newsViewHolder.subtitleView);
            ltextView.add(newsViewHolder.sourceView);
            ltextView.add(newsViewHolder.viewMoreView);

            String addlog = "newFontSize:" + newFontSize + ", oldFontSize:" + oldFontSize;
            AnalyticsTracker.getInstance().updateFontSizes(ltextView, newFontSize, oldFontSize);


        }
    }

    /**
     * Resolves the view type, which is the position, into a holder class; only -2 is a real type
     * code, and the rest are looked up against items.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int itemType;
        // The footer type must be checked first, since -2 minus one would index items at -3.
        if (viewType == -2) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.listitem_news_footer, parent, false);
            return new HeaderViewHolder(view);
        }
        // Position 0 is the header; position 2 becomes a carousel if items at index 1 has related
        // items, else a standard row.
        if (viewType == 0)
            itemType = 0;
        else if (items.get(viewType - 1).getRelatedItems() != null && items.get(viewType - 1).getRelatedItems().size() > 0)
            itemType = -100;
        else {
            itemType = 1;
        }

        if (itemType == 0) {
            // The header holder depends on currentItem. A video with source "youtube" gets
            // NewsItemViewHolder2, a video with any other source gets NewsViewHolder, and a
            // video with no source or any non-video item gets NewsViewHolder2. All of them inflate
            // the same layout.
            if (currentItem.getType() != null && currentItem.getType().equalsIgnoreCase("video")) {
                if (currentItem.getSpec() != null) {
                    if (currentItem.getSpec().equalsIgnoreCase("youtube")) {
                        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.listitem_videos_youtube_full2, parent, false);
                        return new NewsItemViewHolder2(view, activity, this, videoListener);
                    } else {
                        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.listitem_videos_youtube_full2, parent, false);
                        return new NewsViewHolder(view, activity, this, videoListener);
                    }
                } else {
                    View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.listitem_videos_youtube_full2, parent, false);
                    return new NewsViewHolder2(view);
                }
            } else {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.listitem_videos_youtube_full2, parent, false);
                return new NewsViewHolder2(view);
            }
        } else if (itemType == -2) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.listitem_news_footer, parent, false);
            return new HeaderViewHolder(view);
        }
        else if (itemType == 1) {
            // Standard rows use the list row layout and are bound in the RowViewHolder branch.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.listitem_news2, parent, false);
            return new RowViewHolder(view);
        } else if (itemType == -100) {
            // Carousel rows host a nested horizontal list filled in onBindViewHolder.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.listitem_carouselv2, parent, false);
            return new CarouselViewHolder2(view);
        } else {
            return null;
        }
    }

    /**
     * Footer holder; it keeps no view references and onBindViewHolder has no branch for it, so it
     * shows the layout as inflated.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            TextView trending = itemView.findViewById(R.id.trendingTitle);
            RelativeLayout contactsLayout = itemView.findViewById(R.id.contact_space_invite);
            RelativeLayout noRelatedLayout = itemView.findViewById(R.id.norelated_layout);

        }
    }

    /**
     * Asks the host fragment, when set, to resume its video.
     */
    public void refreshFragment() {
        if (fragment != null) {
            fragment.resumeVideo();
        }
    }

    /**
     * Holds the views of a standard row; bodyView is filled by setHtmlText, dateView by
     * setDateAndSource, and subtitleView is only resized in onBindViewHolder.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleView;
        private TextView bodyView;
        private ImageView sourceIcon;
        private TextView dateView;
        private TextView subtitleView;
        public AppCompatImageView imageView;
        private TextView sourceView;
        private RelativeLayout contentLayout;
        private LinearLayout shareLayout;
        private View viewMoreContainer;
        private TextView viewMoreView;
        private AppCompatImageView interestButton;
        private AppCompatImageView saveButton;
        private LinearLayout actionsLayout;
        private ImageView stockIcon;
        private AppCompatImageView videoIcon;

        public RowViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageview_newslist2);
            titleView = itemView.findViewById(R.id.headingview_newslist2);
            bodyView = itemView.findViewById(R.id.sourceview_topstories2);
            subtitleView = itemView.findViewById(R.id.dateview_topstories2);
            contentLayout = itemView.findViewById(R.id.rlNews);
            shareLayout = itemView.findViewById(R.id.contentActions);
            sourceIcon = itemView.findViewById(R.id.timesofindia_logo3);
            dateView = itemView.findViewById(R.id.dateview_topstories3);
            interestButton = itemView.findViewById(R.id.interestButton);
            saveButton = itemView.findViewById(R.id.actionSave);
            actionsLayout = itemView.findViewById(R.id.postSummary);
            imageView = itemView.findViewById(R.id.imageView);
            stockIcon = itemView.findViewById(R.id.iv_stock_image);

            RelativeLayout bodyContainer = itemView.findViewById(R.id.bodyContainer);
            viewMoreView = itemView.findViewById(R.id.viewMoreBtn);
            sourceView = itemView.findViewById(R.id.tv_category);
            View view = itemView.findViewById(R.id.lineView);
            viewMoreContainer = itemView.findViewById(R.id.viewMoreContainer);
            videoIcon = itemView.findViewById(R.id.iv_video_icon);
        }

        /**
         * Stores the URL as the image view's tag so later code can tell which image the view was
         * meant to show.
         */
        public void setImageTag(String imageUrl) {
            imageView.setTag(imageUrl);
        }
    }

    /**
     * Parameters come old size first; nothing is redrawn here, so a notify call is needed for
     * visible rows to pick up the change.
     */
    public void setFontSizes(String oldFontSize, String newFontSize) {
        this.oldFontSize = oldFontSize;
        this.newFontSize = newFontSize;
    }

    /**
     * Switches openViewMore, canLoadMore and refreshFragment over to this fragment.
     */
    public void setFragment(FullCoverageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets the public detached flag so other code can tell that the adapter's screen has been torn
     * down.
     */
    public void markDestroyed() {
        detached = true;
    }

}

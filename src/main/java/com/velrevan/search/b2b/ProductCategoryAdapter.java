/*
 * Backs a product catalogue grid: each ResultPageData row becomes a plain product card, a small or
 * large video card, or a full-width card, plus an optional loading/retry footer. getItemViewType
 * picks the card kind from viewMode and whether the item has a video URL. onBindViewHolder fills
 * the card's image, description, attribute lines, badge, title, price row and action button. Price
 * and card clicks fan out to openProductDetail, requestBestPrice or the CatalogueCallback. The
 * span lookup installed in the constructor makes the footer, and the last item of an odd-sized
 * list, span every grid column.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid adapter for catalogue products, with video items and a loading/retry footer.
 */
public class ProductCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {

    /**
     * Context for colours, analytics and screen launches; openProductDetail and requestBestPrice
     * use this field for the DetailActivity check and the fragment launch, even when given an
     * activity argument.
     */
    private Activity activity;
    /**
     * The constructor stores the caller's list reference, so changes the caller makes to it show
     * up here at the next count or bind.
     */
    private ArrayList<ResultPageData> items;
    /**
     * Asked to retry from the footer's retry text when loading is false.
     */
    private ResultPageView pager;
    /**
     * Chooses which footer state onBindViewHolder shows: true shows the loading layout, false
     * shows the retry layout with a click handler.
     */
    private boolean loading = true;
    /**
     * While false, getItemCount equals items.size(), so no position ever maps to the footer type.
     */
    private boolean hasFooter = false;

    /**
     * Supplies the column count used for full-width spans and receives the span lookup in
     * applySpanLookup.
     */
    private GridLayoutManager layoutManager;
    /**
     * Delegates each span query to spanSizeFor, so span rules live in one method the grid calls
     * during layout.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return spanSizeFor(position);
        }
    };

    /**
     * 0 selects the single-card layouts (video or full-width); any other value selects the grid
     * layouts (large video, half-width, or full-width for a lone last item), and it also changes
     * the Glide request built in onBindViewHolder.
     */
    private int viewMode = 0;
    /**
     * Receives a product through addResultItem when its card is tapped.
     */
    CatalogueCallback listener;
    /**
     * Passed unchanged, with searchId, origin and originType, to the video holders' setup.
     */
    private VideoPlayerCallback searchConfig;
    /**
     * searchId, origin and originType are also sent with best-price lead tracking in
     * requestBestPrice.
     */
    private String searchId, origin, originType;

    /**
     * Stores all collaborators and then installs the span lookup, so the layout manager must be
     * non-null when the adapter is built.
     */
    public ProductCategoryAdapter(Activity activity, ArrayList<ResultPageData> item, ResultPageView pager,
                                   GridLayoutManager layoutManager, int numColumns,
                                   CatalogueCallback callback, VideoPlayerCallback config,
                                   String searchId, String origin, String originType) {
        this.items = item;
        this.activity = activity;
        this.pager = pager;
        this.layoutManager = layoutManager;
        this.listener = callback;
        this.searchConfig = config;
        this.searchId = searchId;
        this.origin = origin;
        this.originType = originType;
        // Must run after layoutManager is assigned, since applySpanLookup dereferences it.
        applySpanLookup();
    }

    /**
     * Any position at or past the last item counts as the footer; such positions only exist when
     * hasFooter adds the extra row.
     */
    private boolean isFooter(int position) {
        return position >= items.size();
    }

    /**
     * Adds one row for the footer when hasFooter is set; for example 7 items with a footer gives 8
     * rows, the last one the footer.
     */
    @Override
    public int getItemCount() {
        return hasFooter ? items.size() + 1 : items.size();
    }

    // -2 footer, -5/-4 video items, -3 full-width item, -1 grid item
    @Override
    public int getItemViewType(int position) {
        // The footer check comes first because items.get(position) would fail for the extra footer
        // position.
        if (hasFooter && isFooter(position)) {
            return -2;
        } else if (viewMode == 0) {
            // A video card needs video data with a URL that is non-blank after trimming; a blank
            // URL falls through to the plain card types.
            if (items.get(position).getVideoData() != null && items.get(position).getVideoData().getUrl() != null &&
                    items.get(position).getVideoData().getUrl().trim().length() > 0) {
                return -5;
            } else {
                return -3;
            }
        } else {
            if (items.get(position).getVideoData() != null && items.get(position).getVideoData().getUrl() != null &&
                    items.get(position).getVideoData().getUrl().trim().length() > 0) {
                return -4;
            } else if (position == (items.size() - 1) && items.size() % 2 != 0) {
                return -3;
            } else {
                return -1;
            }
        }
    }

    /**
     * Serves ItemProvider by delegating to itemAt, so callers get null rather than an exception
     * for positions itemAt rejects.
     */
    @Nullable
    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    /**
     * Each view type maps to one layout and holder class; an unknown type leaves the holder null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        String mViewMode = " viewType===" + viewType + " mView==" + viewMode;
        if (viewType == -1) {
            // Layouts are inflated with the application instance rather than the parent's context,
            // with parent passed so layout params resolve but not attached.
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_catlog_view_small, parent, false);
            viewHolder = new ProductViewHolder(v);
        } else if (viewType == -3) {
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_catlog_view_small_f, parent, false);
            viewHolder = new ProductViewHolder(v);
        } else if (viewType == -5) {
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_catlog_view_small_video, parent, false);
            viewHolder = new ProductVideoViewHolder(v);
        } else if (viewType == -4) {
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_catlog_view_large, parent, false);
            viewHolder = new LargeProductVideoViewHolder(v);
        } else if (viewType == -2) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdmart_pagination, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Dispatches on holder class; the large video holder is tested before the small one, and the
     * plain product holder path does all the text and price work inline.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LargeProductVideoViewHolder) {
            // Any exception during video binding is swallowed, which can leave the recycled card
            // showing partial or earlier content.
            try {
                LargeProductVideoViewHolder prod = (LargeProductVideoViewHolder) holder;
                prod.bindProduct(activity, items.get(position), position, pager, listener);
                prod.setup(position, items.get(position).getVideoData(), searchConfig, searchId, origin, originType);
            } catch (Exception e) {
            }
        } else if (holder instanceof ProductVideoViewHolder) {
            try {
                ProductVideoViewHolder prod = (ProductVideoViewHolder) holder;
                prod.bindProduct(activity, items.get(position), position, pager, listener);
                prod.setup(position, items.get(position).getVideoData(), searchConfig, searchId, origin, originType);
            } catch (Exception e) {
            }
        } else if (holder instanceof ProductViewHolder) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            // Both branches load the same thumbnail URL and fall back to the no-image drawable;
            // they differ only in the extra builder calls each mode applies.
            if (viewMode != 0) {
                // A null or blank thumbnail skips the network load and shows the bundled no-image
                // drawable directly.
                if (items.get(position).getThumbnail() != null && !items.get(position).getThumbnail().trim().isEmpty()) {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance())
                            .load(items.get(position).getThumbnail());
                    thumbnailRequest.placeholder(R.drawable.default_noimage_small);
                    thumbnailRequest.dontTransform();
                    thumbnailRequest.centerCrop();
                    thumbnailRequest.dontAnimate();
                    // RESULT caches the final processed image on disk, so reloading a recycled
                    // card reuses the resized bitmap.
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    // Both callbacks return false, so Glide still performs its own handling of the
                    // failure or the loaded drawable.
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    thumbnailRequest.into(productViewHolder.imageView);
                } else {
                    Glide.with(VectorApp.getInstance()).load(R.drawable.default_noimage_small).into(productViewHolder.imageView);
                }
            } else {
                if (items.get(position).getThumbnail() != null && !items.get(position).getThumbnail().trim().isEmpty()) {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance())
                            .load(items.get(position).getThumbnail());
                    thumbnailRequest.placeholder(R.drawable.default_noimage_small);
                    thumbnailRequest.fitCenter();
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    thumbnailRequest.into(productViewHolder.imageView);
                } else {
                    Glide.with(VectorApp.getInstance()).load(R.drawable.default_noimage_small).into(productViewHolder.imageView);
                }
            }

            try {
                // A plain description wins over the HTML description; both are capped at two lines
                // with an end ellipsis, and the view is hidden when neither is present.
                if (items.get(position).getDescription() != null && items.get(position).getDescription().trim().length() > 0) {
                    productViewHolder.descriptionView.setMaxLines(2);
                    productViewHolder.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                    productViewHolder.descriptionView.setText(items.get(position).getDescription());
                    productViewHolder.descriptionView.setVisibility(View.VISIBLE);
                } else {
                    if (items.get(position).getHtmlDescription() != null && items.get(position).getHtmlDescription().trim().length() > 0) {
                        productViewHolder.descriptionView.setMaxLines(2);
                        productViewHolder.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                        // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the
                        // single-argument fromHtml.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            productViewHolder.descriptionView.setText(Html.fromHtml(items.get(position).getHtmlDescription(), Html.FROM_HTML_MODE_COMPACT));
                        } else
                            productViewHolder.descriptionView.setText(Html.fromHtml(items.get(position).getHtmlDescription()));
                        productViewHolder.descriptionView.setVisibility(View.VISIBLE);
                    } else {
                        productViewHolder.descriptionView.setVisibility(View.GONE);
                    }
                }

                // Attributes arrive as a JSON array string; only the first two entries are shown,
                // each as a name in the title colour followed by a bold value in the price colour.
                if (items.get(position).getAttributes() != null && items.get(position).getAttributes().trim().length() > 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(items.get(position).getAttributes());
                        if (jsonArray.length() > 0) {
                            SpannableString displayName = new SpannableString("");
                            SpannableString displayValue = new SpannableString("");
                            SpannableString displayName1 = new SpannableString("");
                            SpannableString displayValue1 = new SpannableString("");
                            // Entries beyond index 1 are read past and ignored, and an element
                            // that is not a JSON object throws, which the catch below turns into a
                            // hidden attribute view.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (i == 0) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    // optString yields an empty string for a missing key, so a
                                    // partial entry still renders without failing.
                                    String part1 = jsonObject.optString("displayName");
                                    String part2 = jsonObject.optString("displayValue");
                                    displayName = new SpannableString(part1);
                                    displayValue = new SpannableString(part2);
                                    displayName.setSpan(new FontSpan(14), 0, displayName.length(), 0);
                                    displayName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_catalog_title)), 0, displayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    displayName.setSpan(new StyleSpan(Typeface.NORMAL), 0, displayName.length(), 0);
                                    displayValue.setSpan(new FontSpan(13), 0, displayValue.length(), 0);
                                    displayValue.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_best_price)), 0, displayValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    displayValue.setSpan(new StyleSpan(Typeface.BOLD), 0, displayValue.length(), 0);
                                } else if (i == 1) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    String part1 = jsonObject.optString("displayName");
                                    String part2 = jsonObject.optString("displayValue");
                                    displayName1 = new SpannableString(part1);
                                    displayValue1 = new SpannableString(part2);
                                    displayName1.setSpan(new FontSpan(14), 0, displayName1.length(), 0);
                                    displayName1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_catalog_title)), 0, displayName1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    displayName1.setSpan(new StyleSpan(Typeface.NORMAL), 0, displayName1.length(), 0);
                                    displayValue1.setSpan(new FontSpan(13), 0, displayValue1.length(), 0);
                                    displayValue1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_best_price)), 0, displayValue1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    displayValue1.setSpan(new StyleSpan(Typeface.BOLD), 0, displayValue1.length(), 0);
                                }
                            }
                            // Two lines joined by a newline; with only one entry, for example
                            // [{"displayName":"Size: ","displayValue":"XL"}], the text is "Size:
                            // XL" followed by an empty second line.
                            CharSequence fSpan = TextUtils.concat(displayName, displayValue, "\n", displayName1, displayValue1);
                            productViewHolder.attributesView.setText(fSpan);
                            productViewHolder.attributesView.setMaxLines(2);
                            productViewHolder.attributesView.setEllipsize(TextUtils.TruncateAt.END);
                            productViewHolder.attributesView.setVisibility(View.VISIBLE);
                        } else {
                            productViewHolder.attributesView.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        productViewHolder.attributesView.setVisibility(View.GONE);
                        ex.printStackTrace();
                    }
                } else {
                    productViewHolder.attributesView.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                productViewHolder.descriptionView.setVisibility(View.GONE);
                productViewHolder.attributesView.setVisibility(View.GONE);
                ex.printStackTrace();
            }

            // Badge binding is isolated so a failure there leaves the title, price and button rows
            // to bind.
            try {
                HomepageUtils.bindNodeText(items.get(position),activity,productViewHolder.badgeView);
            } catch (Exception ex){
            }

            // a failure while binding the title skips the price and button rows
            try {
                // A null or blank name clears the title view's text.
                if (items.get(position).getName() != null && items.get(position).getName().trim().length() > 0) {
                    productViewHolder.titleView.setText(items.get(position).getName());
                } else {
                    productViewHolder.titleView.setText("");
                }

                try {
                    // bindBestPriceRow decides between the best-price layout and the regular price
                    // layout; without a price node the price row is hidden.
                    if (items.get(position).getPriceNode() != null) {
                        bindBestPriceRow(items.get(position), activity, productViewHolder);
                        productViewHolder.priceView.setVisibility(View.VISIBLE);
                    } else {
                        productViewHolder.priceView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }

                // Runs regardless of the price outcome, since the price block has its own catch.
                try {
                    bindActionButton(items.get(position), activity, productViewHolder);
                } catch (Exception e) {
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The listener captures the position as bound; the analytics and event step sits in
            // its own try so a failure there still lets addResultItem run.
            productViewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (activity instanceof DetailActivity) {
                            ((DetailActivity) activity).sendAnalyticsData(((DetailActivity) activity).getPageName() + "_products", "b2b_plisting");
                        }

                        EventBus.getDefault().post(new NamedValue("productclick_" + items.get(position).getName()));
                    } catch (Exception e) {
                    }
                    try {
                        listener.addResultItem(items.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            // Footer content reflects the loading flag at bind time; the retry handler is cleared
            // while loading so a stale click cannot trigger pager.retry.
            if (loading) {
                ((FooterViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).retryLayout.setVisibility(View.GONE);
                ((FooterViewHolder) holder).retryText.setOnClickListener(null);
            } else {
                ((FooterViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                ((FooterViewHolder) holder).retryLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pager.retry();
                    }
                });
            }
        }
    }

    /**
     * Called by the grid's span lookup; a full-width row takes every column, everything else one
     * column.
     */
    public int spanSizeFor(int position) {
        if (isFooter(position)) {
            // The footer always fills a whole row.
            return layoutManager.getSpanCount();
        }

        //if this product count on single row in catalog then view should be full width
        if (position == (items.size() - 1) && items.size() % 2 != 0) {
            return layoutManager.getSpanCount();
        }
        //all other product
        return 1;
    }

    /**
     * Returns null instead of throwing for positions outside the accepted range or on any failure,
     * so ItemProvider callers must null-check.
     */
    public ResultPageData itemAt(int position) {
        try {
            if (position >= 0 && position < items.size())
                return items.get(position);
            else
                return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only stores the mode; rows already bound keep their old type and layout until the adapter
     * rebinds them.
     */
    public void setViewMode(int mView) {
        viewMode = mView;
        String setViewMode1 = "mView=======1234" + viewMode;
    }

    /**
     * Installs the adapter's lookup on the layout manager; calling it again reattaches it if the
     * manager's lookup has been replaced.
     */
    public void applySpanLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Builds the regular price line: currency text, then optional price text, then an optional
     * struck-through MRP, each styled separately and joined into one spannable.
     */
    private void bindPriceRow(ResultPageData pageData, Activity activity, ProductViewHolder productViewHolder) {
        try {
            SpannableStringBuilder ssBJDPrice = new SpannableStringBuilder();

            // A space is appended to the currency text before HTML parsing so it stays apart from
            // the price that follows.
            Spannable formattedRupee = new SpannableString(Html.fromHtml(pageData.getPriceNode().getCurrencyText() + " "));
            try{
                // Sizes are given as whole dp strings and converted to pixels with the display
                // density: "18" on a 2.0 density screen gives 36 px; a non-numeric value throws
                // and falls back to 16 dp.
                if (pageData.getPriceNode().getCurrencyTextSize() != null && pageData.getPriceNode().getCurrencyTextSize().trim().length() > 0) {
                    formattedRupee.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(pageData.getPriceNode().getCurrencyTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, formattedRupee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    formattedRupee.setSpan(new AbsoluteSizeSpan((int) (16.0F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, formattedRupee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception ex){
                formattedRupee.setSpan(new AbsoluteSizeSpan((int) (16.0F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, formattedRupee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            formattedRupee.setSpan(new FontSpan(15), 0, formattedRupee.length(), 0);
            formattedRupee.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_best_price)), 0, formattedRupee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssBJDPrice.append(formattedRupee);

            // The price text is optional; when missing, only the currency part and MRP are shown.
            if (pageData.getPriceNode().getPriceText() != null && pageData.getPriceNode().getPriceText().trim().length() > 0) {
                Spannable bjdPrice = new SpannableString(Html.fromHtml("" + pageData.getPriceNode().getPriceText()));
                try {
                    // Same dp-to-pixel rule as the currency, with a default of 12 dp when the size
                    // is blank or unparseable.
                    if (pageData.getPriceNode().getPriceTextSize() != null && pageData.getPriceNode().getPriceTextSize().trim().length() > 0) {
                        bjdPrice.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(pageData.getPriceNode().getPriceTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, bjdPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        bjdPrice.setSpan(new AbsoluteSizeSpan((int) (12.0F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, bjdPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception ex){
                    bjdPrice.setSpan(new AbsoluteSizeSpan((int) (12.0F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, bjdPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                bjdPrice.setSpan(new FontSpan(14), 0, bjdPrice.length(), 0);
                bjdPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.search_item_list_subhead)), 0, bjdPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssBJDPrice.append(bjdPrice);
            }

            // The MRP is drawn struck through at 13 dp after two spaces, so it reads as the former
            // price next to the current one.
            try {
                if (pageData.getMrp() != null && pageData.getMrp().trim().length() > 0) {
                    Spannable formattedMrp = new SpannableString(pageData.getMrp());
                    formattedMrp.setSpan(new StrikethroughSpan(), 0, formattedMrp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    formattedMrp.setSpan(new AbsoluteSizeSpan((int) (13.0F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, formattedMrp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    formattedMrp.setSpan(new FontSpan(14), 0, formattedMrp.length(), 0);
                    formattedMrp.setSpan(new ForegroundColorSpan(Color.parseColor("#788898")), 0, formattedMrp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssBJDPrice.append("  ");
                    ssBJDPrice.append(formattedMrp);
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }

            // LinkMovementMethod makes any link spans produced by the HTML parsing respond to taps
            // inside the price text.
            productViewHolder.priceView.setMovementMethod(LinkMovementMethod.getInstance());
            productViewHolder.priceView.setText(ssBJDPrice, TextView.BufferType.SPANNABLE);
            // Tapping the regular price opens the product detail screen with no second item, so
            // the shop id comes from this product.
            productViewHolder.priceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetail(activity, pageData, null);
                }
            });
        } catch (Exception ex){
        }
    }

    /**
     * The button shows the item's button text, but the tap is handled on the enclosing best-price
     * layout, which starts the best-price request.
     */
    private void bindActionButton(ResultPageData pageData, Activity activity, ProductViewHolder productViewHolder) {
        JdMartUtils.log("button text=>" + pageData.getButtonText());
        productViewHolder.buttonView.setText(pageData.getButtonText());
        productViewHolder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageData.getBestPriceUrl() != null && pageData.getBestPriceUrl().trim().length() > 0) {
                    requestBestPrice(pageData, activity, productViewHolder);
                } else {
                    openProductDetail(activity, pageData, null);
                }
            }
        });
    }

    /**
     * A best-price flag of "1" (any case) builds the price line without currency text and routes
     * taps to the best-price flow; any other value falls back to bindPriceRow.
     */
    private void bindBestPriceRow(ResultPageData pageData, Activity activity, ProductViewHolder productViewHolder) {
        if ("1".equalsIgnoreCase(pageData.getBestPriceFlag())) {
            try {
                SpannableStringBuilder ssBJDPrice = new SpannableStringBuilder();

                // A space after the price text separates it from the MRP appended below.
                Spannable bjdPrice = new SpannableString(Html.fromHtml(pageData.getPriceNode().getPriceText() + " "));
                try {
                    // A missing or unparseable size falls back to 12 dp, the same default
                    // bindPriceRow uses for its price text.
                    if (pageData.getPriceNode().getPriceTextSize() != null && pageData.getPriceNode().getPriceTextSize().trim().length() > 0) {
                        bjdPrice.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(pageData.getPriceNode().getPriceTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, bjdPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        bjdPrice.setSpan(new AbsoluteSizeSpan((int) (12.0F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, bjdPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception ex){
                    bjdPrice.setSpan(new AbsoluteSizeSpan((int) (12.0F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, bjdPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                bjdPrice.setSpan(new FontSpan(15), 0, bjdPrice.length(), 0);
                bjdPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.search_item_list_subhead)), 0, bjdPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssBJDPrice.append(bjdPrice);

                if (pageData.getMrp() != null && pageData.getMrp().trim().length() > 0) {
                    Spannable formattedMrp = new SpannableString(pageData.getMrp());
                    formattedMrp.setSpan(new StrikethroughSpan(), 0, formattedMrp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    formattedMrp.setSpan(new AbsoluteSizeSpan((int) (13.0F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, formattedMrp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    formattedMrp.setSpan(new FontSpan(15), 0, formattedMrp.length(), 0);
                    formattedMrp.setSpan(new ForegroundColorSpan(Color.parseColor("#788898")), 0, formattedMrp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssBJDPrice.append("  ");
                    ssBJDPrice.append(formattedMrp);
                }
                productViewHolder.priceView.setMovementMethod(LinkMovementMethod.getInstance());
                productViewHolder.priceView.setText(ssBJDPrice, TextView.BufferType.SPANNABLE);
                productViewHolder.priceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // With a best-price URL the tap is tracked and sent to
                            // requestBestPrice; without one it opens the product detail screen.
                            if (pageData.getBestPriceUrl() != null && pageData.getBestPriceUrl().trim().length() > 0) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                requestBestPrice(pageData, activity, productViewHolder);
                            } else {
                                openProductDetail(activity, pageData, null);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            bindPriceRow(pageData, activity, productViewHolder);
        }
    }

    /**
     * Records the product click, builds the arguments for the product detail fragment and opens it
     * through VectorApp; lastObj, when it has a shop id, overrides this product's shop id.
     */
    private void openProductDetail(Activity activity, final ResultPageData data, final ResultPageData lastObj) {
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setTrackingId(data.getTrackingId());
            // getRelatedSearchId must hold a JSON object string; otherwise the JSONObject
            // constructor throws and the outer catch ends the method before any screen opens.
            tracker.trackProductClick(data, data.getNationalCatId(), data.getContractId(),
                    "b2b_slisting", DeepLinkRouter.b2bCataloguePage,
                    data.getCity(), data.getAddress(), new JSONObject(data.getRelatedSearchId()), data.getSearchReferralType(), data.getSearchReferralId());

            ProductDetailsTabFragment productDetailFragment = new ProductDetailsTabFragment();
            Bundle argumentsBundle = new Bundle();
            argumentsBundle.putString("shopCase", "spcall");
            argumentsBundle.putString("shopAsFlag", "1");
            argumentsBundle.putString("shopEnFlag", "1");
            // The override only applies when lastObj carries a non-blank shop id; callers in this
            // adapter always pass null, so data's id is used.
            if (lastObj != null && lastObj.getShopEnid() != null && lastObj.getShopEnid().trim().length() > 0) {
                argumentsBundle.putString("shopEnid", lastObj.getShopEnid());
            } else {
                argumentsBundle.putString("shopEnid", data.getShopEnid());
            }
            argumentsBundle.putString("national_catid", data.getNationalCatId());
            argumentsBundle.putString("shopSearch", data.getName());
            argumentsBundle.putString("data_city", data.getCity());
            try {
                JSONObject jo = new JSONObject();
                jo.put("name", data.getName());
                try {
                    // The thumbnail comes from the first gallery image, prefixed with the first
                    // base path when one exists; an empty gallery or any lookup failure uses the
                    // item's own thumbnail.
                    if (data.getGallery() != null && data.getGallery().getCount() > 0) {
                        if (data.getGallery().getBasePaths() != null && data.getGallery().getBasePaths().size() > 0)
                            jo.put("thumbnail", data.getGallery().getBasePaths().get(0) + data.getGallery().getImages().get(0).getPath());
                        else
                            jo.put("thumbnail", data.getGallery().getImages().get(0).getPath());
                    } else {
                        jo.put("thumbnail", data.getThumbnail());
                    }
                } catch (Exception e) {
                    jo.put("thumbnail", data.getThumbnail());
                }
                argumentsBundle.putString("jsondata", jo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // modeldata is always stored; isResult is set only when the item has no usable
                // name, or when the check itself fails.
                if (data != null && data.getName() != null && data.getName().trim().length() > 0) {
                    argumentsBundle.putSerializable("modeldata", data);
                } else {
                    argumentsBundle.putSerializable("modeldata", data);
                    argumentsBundle.putBoolean("isResult", true);
                }
            } catch (Exception e) {
                argumentsBundle.putSerializable("modeldata", data);
                argumentsBundle.putBoolean("isResult", true);
                e.printStackTrace();
            }

            try {
                // The price node is passed only when the best-price flag is absent, blank or
                // anything other than "1", that is when the card showed the regular price row.
                if (data != null && (data.getBestPriceFlag() == null || (data.getBestPriceFlag() != null && (data.getBestPriceFlag().trim().length() == 0 || (data.getBestPriceFlag().trim().length() > 0 && !data.getBestPriceFlag().equalsIgnoreCase("1")))))) {
                    argumentsBundle.putSerializable("pricenode", data.getPriceNode());
                }
                argumentsBundle.putString("CITY", data.getCity());
                argumentsBundle.putString("AREA", data.getAddress());
                try {
                    // Tab details are optional; the from-page and referral type are added either
                    // way, unless an earlier put in this block throws.
                    if (data != null && data.getTabDetails() != null && data.getTabDetails().size() > 0) {
                        argumentsBundle.putStringArrayList("tab_details", data.getTabDetails());

                    }
                    argumentsBundle.putString("from_page", DeepLinkRouter.catalogueFromPage);
                    argumentsBundle.putString("SEARCH_REFERRAL_TYPE", data.getSearchReferralType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens the fragment with the adapter's own activity field, not the activity
                // parameter.
                VectorApp.getInstance().openFragmentScreen(this.activity, productDetailFragment,
                        argumentsBundle, DeepLinkRouter.productDetailTag, new JSONObject());
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records the best-price intent (event, optional page analytics, lead tracking) and then opens
     * the item's best-price URL in the in-app web view with fixed query parameters appended.
     */
    public void requestBestPrice(ResultPageData pageData, Activity activity, ProductViewHolder productViewHolder) {
        try {
            try {
                // The button's current label becomes part of the case string, so the label shown
                // at tap time determines the event name.
                String case_ = "GBP_" + productViewHolder.buttonView.getText().toString();
                EventBus.getDefault().post(new NamedValue(case_));
            } catch (Exception ex) {
            }
            try {
                // This check shares a try block with the web view launch, so an exception from
                // sendAnalyticsData skips opening the page.
                if (this.activity instanceof DetailActivity) {
                    ((DetailActivity) this.activity).sendAnalyticsData(((DetailActivity) this.activity).getPageName() + "_products", "get_best_price");
                }
                // Lead tracking failures are caught on their own, so they never prevent the web
                // view launch below.
                try {
                    LeadsTracker tracker = LeadsTracker.getInstance();
                    try {
                        tracker.setTrackingId(pageData.getTrackingId());
                    } catch (Exception e) {
                    }
                    String mSearchId1 = "mSearchId===2" + searchId;
                    tracker.sendDocLeadClick(productViewHolder.buttonView.getText().toString(), DeepLinkRouter.b2bCataloguePage, pageData.getCity(), pageData.getAddress(), searchId, pageData.getProductId(), pageData.getTitle(), pageData.defaultCount(), origin, originType, 0, pageData.getRelatedSearchId());
                } catch (Exception e) {
                }
                // The suffix starts with '&', so the best-price URL is expected to already carry a
                // query string; for example "...?id=7" becomes
                // "...?id=7&pagename=b2b_catalogue&leadtype=get_best_price&position=Products_Get
                // Best Price".
                HomepageUtils.launchInternalWebview(activity, pageData.getBestPriceUrl() + "&pagename=b2b_catalogue&leadtype=get_best_price&position=Products_Get Best Price", "");
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Holds the card views shared by the grid and full-width layouts; a view missing from the
     * inflated layout stays null, and the adapter's bind steps sit in try blocks that absorb such
     * failures.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            attributesView = (TextView) itemView.findViewById(R.id.attributes);
            priceView = (TextView) itemView.findViewById(R.id.rupees);
            RelativeLayout jdPayLayout = (RelativeLayout) itemView.findViewById(R.id.jdpay_layout);
            bestPriceLayout = (RelativeLayout) itemView.findViewById(R.id.best_price_layout);
            imageView = (ImageView) itemView.findViewById(R.id.image);

            LinearLayout bestPriceContent = (LinearLayout) itemView.findViewById(R.id.best_offer_layout);
            TextView bestpriceOffer = (TextView) itemView.findViewById(R.id.best_offer_text);
            buttonView = (TextView) itemView.findViewById(R.id.order_button);
            badgeView = (TextView) itemView.findViewById(R.id.jds_badge);
            RelativeLayout imageLayout = (RelativeLayout) itemView.findViewById(R.id.image_layout);
            cardLayout = (ConstraintLayout) itemView.findViewById(R.id.rootView);
        }

        /**
         * These fields are private but are read directly by the enclosing adapter, which Java
         * permits for nested classes.
         */
        private TextView titleView;
        private TextView descriptionView;
        private TextView attributesView;
        private TextView priceView;
        private RelativeLayout bestPriceLayout;
        private ImageView imageView;
        private TextView buttonView;
        private TextView badgeView;
        private ConstraintLayout cardLayout;
    }

    /**
     * Holds the footer's two alternate states and the retry text that onBindViewHolder wires to
     * pager.retry.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
            retryText = (TextView) view.findViewById(R.id.retry_text);
            retryLayout = (RelativeLayout) view.findViewById(R.id.retry_layout);
            loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);

        }

        private TextView retryText;
        private RelativeLayout retryLayout;
        private RelativeLayout loadingLayout;
    }
}

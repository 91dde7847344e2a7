/*
 * Drives a RecyclerView list of business-to-business search results. getItemViewType sorts each
 * row into a loading/retry footer, an inline enquiry form, a banner carousel or a product card,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder fills product cards field
 * by field and hands off to bindPriceLine, bindHighlight, bindLabel and bindActionButtons. Their
 * click handlers lead to callListing, launchOfferAction, openDetailOrLogin or a
 * ProductDetailFragment. Row data lives in the results list, while city, area, dataCity and the
 * footer and connectivity flags apply to every row. The ResultPageView callback supplies labels
 * and receives retry, refresh, reset and remove requests.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

/**
 * Each bind rebuilds visibility, text and listeners from the item. So every branch that shows a
 * view is paired with one that hides it, and a rebound holder never keeps state from its earlier
 * data.
 */
public class B2bResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Row data shared by reference with the caller: the constructor and setResults store the given
     * list itself. Adapter positions map straight to list indices, and the footer row, when
     * enabled, sits at index size().
     */
    private ArrayList<ResultPageData> results = new ArrayList<>();

    /**
     * Used for colours, fragment launches, dialogs, the soft keyboard, display metrics and as the
     * context for login intents. Inflation and image loading use the application instance instead.
     */
    private Activity activity;

    /**
     * When true, getItemCount adds one row after the results, which gets view type -1 and binds as
     * the loading/retry footer.
     */
    private boolean footerEnabled = false;

    /**
     * Page-level callback. Besides retry, refreshList, resetResults, removeResultItem and
     * startActivityWithExtras, it supplies the strings this class puts on buttons and into
     * requests (getAreaName, getSource, getTitle, getSortOrder, getActionLabel, getWebviewHeader).
     * It also answers the category test getCategoryId() equals "1".
     */
    private ResultPageView callback;

    /**
     * Read only when the footer row binds: true shows the loading view, false shows the retry view
     * with a working retry tap.
     */
    private boolean connected = true;

    /**
     * Query text bindSearchForm falls back to when buttonHtml is blank. bindSearchForm strips
     * words from this field in place, so later binds see the already shortened value.
     */
    private String searchText = "";

    /**
     * HTML for the form's action line; when non-blank it takes priority over every
     * searchText-based template.
     */
    private String buttonHtml = "";

    /**
     * Title for the enquiry form. When it is blank, the title view keeps whatever text the layout
     * gave it.
     */
    private String headerText = "";

    /**
     * City passed to every LeadsTracker call in this class except the offer action, to each banner
     * card adapter, and to detail bundles under the CITY key.
     */
    private String cityName = "";

    /**
     * Area paired with cityName in the same tracking calls and detail bundles, under the AREA key.
     */
    private String areaName = "";

    /**
     * Only setDataCity assigns this, so it stays empty until a caller sets it. It goes to detail
     * bundles as data_city and to banner adapters, which receive it when their row is bound.
     */
    private String dataCity="";

    /**
     * Maps label to buttonHtml, search to searchText, dealTitle to headerText, cname to cityName
     * and aname to areaName. The results list is kept by reference, so later edits by the caller
     * show through after a notify.
     */
    public B2bResultAdapter(Activity  mActivity, ArrayList<ResultPageData> results, LinkedHashMap<String, ArrayList<ResultPageData>> bannerMap, ResultPageView callback, String label, String search, String oFFERSmain, String mallTitle, String dealTitle, String section, String cname, String aname)
    {
        this.activity = mActivity;

        this.results = results;

        this.callback = callback;

        buttonHtml = label;

        searchText = search;

        headerText = dealTitle;

        cityName = cname;

        areaName = aname;


        float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        float scale2 = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        float scale3 = VectorApp.getInstance().getResources().getDisplayMetrics().density;


    }

    /**
     * The int argument is the view type from getItemViewType, not a real position. For ordinary
     * rows the two are equal, which is why it can index results directly. The -1 and -7 markers
     * are checked before any list access.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position)
    {
        // Footer row: the loading/retry layout, which onBindViewHolder switches according to
        // connected.
        if(position == -1)
        {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.search_loadingview, viewGroup, false);

            return new B2bResultAdapter.RetryViewHolder(view);
        }
        else if(position == -7)
        {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2b_mallform, viewGroup, false);

            return new B2bResultAdapter.SearchFormViewHolder(view,activity);
        }
        else if(position == -5)
        {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.search_listitem_banner_placeholder, viewGroup, false);

            return new PagerPlaceholderViewHolder(view);
        }
        else if(position == -4)
        {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.search_listitem_banner, viewGroup, false);

            return new BannerViewHolder(view);
        }
        else if(position == -3)
        {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2b_listitem_detailed1, viewGroup, false);

            return new ProductViewHolder(view);
        }
        else
        {
            // Every other type, which includes each ordinary result row, becomes a product card
            // that onBindViewHolder fills.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2b_listitem_detailed, viewGroup, false);

            return new ProductViewHolder(view);
        }
    }

    /** The grouped row's products as the cards ResultCardPagerAdapter pages through. */
    private ArrayList<ResultPageItem> toCards(ArrayList<ResultPageData> rows)
    {
        ArrayList<ResultPageItem> cards = new ArrayList<>();
        for (ResultPageData row : rows) {
            cards.add(new ResultPageItem(row));
        }
        return cards;
    }

    /**
     * Call this before rows are bound or tapped so that data_city is not empty. Banner adapters
     * get the value when their row is bound, while click handlers read the field at the
     * moment of the tap.
     */
    public void setDataCity(String dataCity)
    {
        this.dataCity = dataCity;
    }

    /**
     * Toggles the trailing footer row. The caller must notify the adapter for the extra row to
     * appear or disappear.
     */
    public void enableFooter(boolean enabled)
    {
        footerEnabled = enabled;
    }

    @Override
    public int getItemCount()
    {
        // Example: 20 results give a count of 20, or 21 with the footer on.
        return !footerEnabled ? results.size() : results.size() + 1;
    }

    /**
     * Returns -1 for the footer, -7 for form rows, -4 for banner rows and the position itself for
     * everything else.
     * Using the position as the type gives each ordinary row a distinct type, so
     * onCreateViewHolder can recover the row index from it.
     */
    @Override
    public int getItemViewType(int position)
    {
        // Example: with 20 results and the footer on, position 20 is the footer and position 19 is
        // still a result row.
        if(footerEnabled && position >= results.size())
        {
            return -1;
        }
        else if(results.get(position) != null && results.get(position).getFormType() != -1)
        {
            return -7;
        }
        else if(results.get(position) != null && results.get(position).getSubItems() != null)
        {
            return -4;
        }
        else
        {
            return position;
        }
    }

    /**
     * Stores connectivity for the footer only. It takes effect the next time the footer row binds.
     */
    public void isConnected(boolean connected)
    {
        this.connected = connected;
    }

    /**
     * Dispatches on holder class. Form rows go to bindSearchForm, banner holders get a pager
     * adapter built from this row, and placeholder holders need nothing. Product cards are bound
     * inline below, and the
     * footer shows loading or retry from connected.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {


        // The form's validation and focus listeners are re-created on every bind.
        if(viewHolder instanceof B2bResultAdapter.SearchFormViewHolder)
        {

            bindSearchForm((SearchFormViewHolder) viewHolder, position);

        }
        else if(viewHolder instanceof BannerViewHolder || viewHolder instanceof PagerPlaceholderViewHolder)
        {
            if(viewHolder instanceof BannerViewHolder)
            {
                try
                {
                    BannerViewHolder holder = (BannerViewHolder) viewHolder;

                    // Each ResultCardPagerAdapter adds its own page listener, so the last bind's
                    // one is removed first.
                    holder.bannerPager.clearOnPageChangeListeners();

                    holder.bannerPager.setAdapter(new ResultCardPagerAdapter(activity, toCards(results.get(position).getSubItems()), callback,1, holder.bannerIndicators, holder.bannerPager, cityName, areaName,dataCity));

                    holder.bannerPager.setVisibility(View.VISIBLE);

                    holder.bannerIndicators.setVisibility(View.VISIBLE);
                }
                catch(Exception e)
                {

                }
            }
        }
        else if(viewHolder instanceof ProductViewHolder)
        {
            // item and position are final because the many click listeners created below capture
            // them. Each handler reports the position from this bind, not one looked up at tap
            // time.
            final ResultPageData item = results.get(position);

            final ProductViewHolder mlistItemHolder = (ProductViewHolder) viewHolder;



            // The display name wins when non-blank. Otherwise the company name is shown, even if
            // it is null or empty.
            if(item.getDisplayName() != null && item.getDisplayName().trim().length() > 0)
            {
                mlistItemHolder.nameText.setText(item.getDisplayName());
            }
            else
            {
                mlistItemHolder.nameText.setText(item.getCompanyName());
            }


            // The heading is hidden rather than left empty when it is null or only whitespace, so
            // a rebound card never shows an old heading.
            if(item.getHeading() == null || item.getHeading().trim().length() <= 0)
            {
                mlistItemHolder.titleText.setVisibility(View.GONE);
            }
            else
            {
                mlistItemHolder.titleText.setText(item.getHeading());

                mlistItemHolder.titleText.setVisibility(View.VISIBLE);
            }



            // The whole address row, including its icon, is toggled, not just the text.
            if(item.getAddress() != null && item.getAddress().trim().length() > 0)
            {
                mlistItemHolder.addressText.setText(item.getAddress());

                mlistItemHolder.addressLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                mlistItemHolder.addressLayout.setVisibility(View.GONE);
            }

            // The price line appears only when a price node exists and its price string is
            // non-blank. bindPriceLine builds the styled text, and this branch controls
            // visibility.
            if(item.getPriceNode() != null && item.getPriceNode().getPrice() != null && item.getPriceNode().getPrice().trim().length() > 0)
            {
                bindPriceLine(item, activity, mlistItemHolder);

                mlistItemHolder.detailText.setVisibility(View.VISIBLE);
            }
            else
            {
                mlistItemHolder.detailText.setVisibility(View.GONE);
            }

            // The footer starts hidden on every bind, and each optional section below (tagline,
            // features, photo, logo, banner) turns it back on. It therefore shows only when at
            // least one of them has content.
            mlistItemHolder.footerLayout.setVisibility(View.GONE);

            // Each price node section tests the node first, so an item without one still binds
            // its highlight, offer and banner.
            try
            {
                mlistItemHolder.footerLayout.setVisibility(View.GONE);

                // A non-blank tagline alone is enough to show the footer.
                if(item.getPriceNode() != null && item.getPriceNode().getTagline() != null && item.getPriceNode().getTagline().trim().length() > 0)
                {
                    mlistItemHolder.taglineText.setText(item.getPriceNode().getTagline());

                    mlistItemHolder.taglineText.setVisibility(View.VISIBLE);

                    mlistItemHolder.footerLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    mlistItemHolder.taglineText.setVisibility(View.GONE);
                }




                // Features text may hold parts separated by a bullet character. Example: "Free
                // delivery•Bulk orders" splits into two pieces: the first is drawn in the feature
                // colour, the second is prefixed with " • " and drawn in brand grey. Only the
                // first two pieces are used, so a third and later pieces do not appear.
                if(item.getPriceNode() != null && item.getPriceNode().getFeatures() != null && item.getPriceNode().getFeatures().trim().length() > 0)
                {
                    try
                    {
                        String pipeArray[] = item.getPriceNode().getFeatures().split("•");

                        if(pipeArray != null && pipeArray.length > 1)
                        {
                            android.text.SpannableStringBuilder spanBuilder = new android.text.SpannableStringBuilder();

                            // Each piece goes through Html.fromHtml so simple markup in the feed
                            // renders. The empty-string prefix just turns the piece into a String
                            // for concatenation.
                            Spannable part1 = new SpannableString(Html.fromHtml("" + pipeArray[0]));

                            // A missing feature colour uses brand grey. Color.parseColor throws on
                            // a malformed colour, and the catch applies the same grey as the else
                            // branch.
                            if(item.getPriceNode().getFeatureStyle() != null && item.getPriceNode().getFeatureStyle().getColor() != null && item.getPriceNode().getFeatureStyle().getColor().trim().length() > 0)
                            {
                                try
                                {
                                    part1.setSpan(new ForegroundColorSpan(Color.parseColor(item.getPriceNode().getFeatureStyle().getColor())), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                catch(Exception e)
                                {
                                    part1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.brand_grey_arrow_fn)), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            else
                            {
                                part1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.brand_grey_arrow_fn)), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            // The separator is added back with spaces on both sides, because split
                            // removed the original bullet.
                            Spannable part2 = new SpannableString(Html.fromHtml(" • " + pipeArray[1]));

                            part2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.brand_grey_arrow_fn)), 0, part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            spanBuilder.append(part1);
                            spanBuilder.append(part2);

                            // LinkMovementMethod lets any links that Html.fromHtml produced
                            // respond to taps inside the text view.
                            mlistItemHolder.featuresText.setMovementMethod(LinkMovementMethod.getInstance());

                            mlistItemHolder.featuresText.setText(spanBuilder, TextView.BufferType.SPANNABLE);
                        }
                        else
                        {
                            mlistItemHolder.featuresText.setText(item.getPriceNode().getFeatures());

                            try
                            {
                                if(item.getPriceNode().getFeatureStyle() != null && item.getPriceNode().getFeatureStyle().getColor() != null && item.getPriceNode().getFeatureStyle().getColor().trim().length() > 0)
                                {
                                    mlistItemHolder.featuresText.setTextColor(Color.parseColor(item.getPriceNode().getFeatureStyle().getColor()));
                                }
                                else
                                {
                                    mlistItemHolder.featuresText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.brand_grey_arrow_fn));
                                }
                            }
                            catch(Exception e)
                            {
                                mlistItemHolder.featuresText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.brand_grey_arrow_fn));
                            }
                        }
                    }
                    catch(Exception ee)
                    {
                        mlistItemHolder.featuresText.setText(item.getPriceNode().getFeatures());

                        try
                        {
                            if(item.getPriceNode().getFeatureStyle() != null && item.getPriceNode().getFeatureStyle().getColor() != null && item.getPriceNode().getFeatureStyle().getColor().trim().length() > 0)
                            {
                                mlistItemHolder.featuresText.setTextColor(Color.parseColor(item.getPriceNode().getFeatureStyle().getColor()));
                            }
                            else
                            {
                                mlistItemHolder.featuresText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.brand_grey_arrow_fn));
                            }
                        }
                        catch(Exception e)
                        {
                            mlistItemHolder.featuresText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.brand_grey_arrow_fn));
                        }
                    }

                    // Reached whenever features are non-blank, whichever path set the text, so the
                    // footer becomes visible too.
                    mlistItemHolder.featuresText.setVisibility(View.VISIBLE);

                    mlistItemHolder.footerLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    mlistItemHolder.featuresText.setVisibility(View.GONE);
                }

                // Highlight failures are swallowed on their own so that the offer, photo, logo and
                // banner steps after it still run.
                try
                {
                    bindHighlight(item, activity, mlistItemHolder);
                }
                catch(Exception e)
                {

                }

                try
                {
                    // The offer description shows as plain text and is hidden when null or blank.
                    // Its own catch keeps a failure here from skipping the images.
                    if(item.getOfferDescription() != null && item.getOfferDescription().trim().length() > 0)
                    {
                        mlistItemHolder.offerText.setText(item.getOfferDescription());

                        mlistItemHolder.offerText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mlistItemHolder.offerText.setVisibility(View.GONE);
                    }
                }
                catch(Exception e)
                {

                }



                // Photo, logo and banner images follow one pattern. The view is made visible
                // before the load starts, the request is a Bitmap builder cached with
                // DiskCacheStrategy.ALL, and the listener returns false from both callbacks.
                // Returning false leaves Glide to handle failures and to set the loaded bitmap on
                // the target itself.
                if(item.getPriceNode() != null && item.getPriceNode().getPhotoUrl() != null && item.getPriceNode().getPhotoUrl().trim().length() > 0)
                {
                    try
                    {
                        mlistItemHolder.photoImage.setVisibility(View.VISIBLE);

                        BitmapRequestBuilder<String, Bitmap> glideLoader = Glide.with(VectorApp.getInstance()).load(item.getPriceNode().getPhotoUrl()).asBitmap();

                        glideLoader.diskCacheStrategy(DiskCacheStrategy.ALL);

                        glideLoader.listener(new RequestListener<String, Bitmap>()
                        {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
                            {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                            {
                                return false;
                            }
                        });

                        glideLoader.into(mlistItemHolder.photoImage);

                        // A photo alone is enough to show the footer. If the load setup throws,
                        // the photo view stays visible but the footer is not forced on.
                        mlistItemHolder.footerLayout.setVisibility(View.VISIBLE);
                    }
                    catch(Exception e)
                    {

                    }
                }
                else
                {
                    mlistItemHolder.photoImage.setVisibility(View.GONE);
                }

                // A non-blank logo url shows the logo view and the footer. A blank url hides only
                // the logo and leaves the footer as the earlier sections set it.
                if(item.getPriceNode() != null && item.getPriceNode().getLogoUrl() != null && item.getPriceNode().getLogoUrl().trim().length() > 0)
                {
                    try
                    {
                        mlistItemHolder.logoImage.setVisibility(View.VISIBLE);

                        BitmapRequestBuilder<String, Bitmap> glideLoader = Glide.with(VectorApp.getInstance()).load(item.getPriceNode().getLogoUrl()).asBitmap();

                        glideLoader.diskCacheStrategy(DiskCacheStrategy.ALL);

                        glideLoader.listener(new RequestListener<String, Bitmap>()
                        {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
                            {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                            {
                                return false;
                            }
                        });

                        glideLoader.into(mlistItemHolder.logoImage);

                        mlistItemHolder.footerLayout.setVisibility(View.VISIBLE);
                    }
                    catch(Exception e)
                    {

                    }
                }
                else
                {
                    mlistItemHolder.logoImage.setVisibility(View.GONE);
                }



                try
                {
                    // The banner image is shown only with a non-blank image url. What a tap does
                    // depends on whether the banner also carries a link.
                    if(item.getBanner() != null && item.getBanner().getImageUrl() != null && item.getBanner().getImageUrl().trim().length() > 0)
                    {
                        try
                        {
                            mlistItemHolder.bannerImage.setVisibility(View.VISIBLE);

                            BitmapRequestBuilder<String, Bitmap> glideLoader = Glide.with(VectorApp.getInstance()).load(item.getBanner().getImageUrl()).asBitmap();

                            glideLoader.diskCacheStrategy(DiskCacheStrategy.ALL);

                            glideLoader.listener(new RequestListener<String, Bitmap>()
                            {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
                                {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                                {
                                    return false;
                                }
                            });

                            glideLoader.into(mlistItemHolder.bannerImage);

                            // With a link, tapping the banner asks the page callback to remove
                            // this item. The link value itself is not read here.
                            if(item.getBanner().getLink() != null && item.getBanner().getLink().trim().length() > 0)
                            {
                                mlistItemHolder.bannerImage.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        callback.removeResultItem(item);
                                    }
                                });
                            }
                            else
                            {
                                // Without a link, tapping the banner tracks a listing action and
                                // opens the product detail screen for this item, the same flow as
                                // tapping the card's shop area.
                                mlistItemHolder.bannerImage.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Tracking sits in its own try so that a tracking failure
                                        // cannot stop the detail screen from opening.
                                        try
                                        {
                                            LeadsTracker tracker = LeadsTracker.getInstance();

                                            tracker.setSessionTime(item.getSessionTime());

                                            // The trailing position is the one captured at bind
                                            // time. The fixed page name b2brsltpge groups these
                                            // events with the rest of this list.
                                            tracker.trackContract("listing", "b2brsltpge", cityName, areaName, item.getTrackingTag(), item.getPaidStatus(), item.getTitle(), item.getCompanyName(), item.getTrackingCode(), item.getSearchReferrer(), position);
                                        }
                                        catch(Exception e)
                                        {

                                        }

                                        try
                                        {
                                            // The bundle carries fixed shop flags plus the item's
                                            // city display name, national category id and company
                                            // name. data_city is read from the adapter field at
                                            // tap time, so a later setDataCity is seen.
                                            ProductDetailFragment productFragment = new ProductDetailFragment();

                                            Bundle bundle = new Bundle();

                                            bundle.putString("shopCase", "spcall");

                                            bundle.putString("shopAsFlag", "1");

                                            bundle.putString("shopEnFlag", "1");

                                            bundle.putString("shopEnid", item.getCityDisplayName());

                                            bundle.putString("national_catid", item.getNationalCatId());

                                            bundle.putString("shopSearch", item.getCompanyName());

                                            bundle.putString("data_city", dataCity);
                                            bundle.putString("bd", "1");

                                            try
                                            {
                                                // jsondata holds the name and a thumbnail chosen the
                                                // same way as the card image. That is the gallery
                                                // base url plus the first image path when both
                                                // exist, the bare first image path when there are no
                                                // base urls, and otherwise the item's thumbnail url.
                                                // Example: base "B/" with path "p.jpg" gives
                                                // "B/p.jpg".
                                                JSONObject detailsObject = new JSONObject();

                                                detailsObject.put("name", item.getCompanyName());

                                                try
                                                {
                                                    if (item.getImageGallery() != null && item.getImageGallery().getCount() > 0)
                                                    {
                                                        if (item.getImageGallery().getBaseUrls() != null && item.getImageGallery().getBaseUrls().size() > 0)
                                                        {
                                                            detailsObject.put("thumbnail", item.getImageGallery().getBaseUrls().get(0) + item.getImageGallery().getImages().get(0).getImagePath());
                                                        }
                                                        else
                                                        {
                                                            detailsObject.put("thumbnail", item.getImageGallery().getImages().get(0).getImagePath());
                                                        }
                                                    } else {
                                                        detailsObject.put("thumbnail", item.getThumbnailUrl());
                                                    }
                                                } catch (Exception e) {
                                                    detailsObject.put("thumbnail", item.getThumbnailUrl());
                                                }

                                                bundle.putString("jsondata", detailsObject.toString());

                                            }
                                            catch(Exception e)
                                            {
                                                e.printStackTrace();
                                            }

                                            // The full item and its price node travel as
                                            // Serializable extras alongside the string fields.
                                            bundle.putSerializable("modeldata", item);

                                            bundle.putSerializable("pricenode", item.getPriceNode());

                                            bundle.putString("CITY", cityName);

                                            bundle.putString("AREA", areaName);

                                            bundle.putBoolean("fromResultPage", true);

                                            // fromResultPage and from_page b2b_lst tell the detail
                                            // screen where it was opened from.
                                            bundle.putString("from_page", "b2b_lst");

                                            String print = "launchProductResultPageFragment bundle data : " + bundle;

                                            try
                                            {
                                                // A catalogue type of "2" adds catlgType=services.
                                                // Any other value, or none, leaves the key absent.
                                                if(item.getCatalogueType() != null && item.getCatalogueType().length() > 0)
                                                {
                                                    if(item.getCatalogueType().equalsIgnoreCase("2"))
                                                    {
                                                        bundle.putString("catlgType", "services");
                                                    }
                                                }
                                            }
                                            catch(Exception e)
                                            {

                                            }

                                            // Opens the fragment under the tag
                                            // ProductDetailB2BFragment with an empty JSON object.
                                            // Any exception while building or opening is
                                            // swallowed, and the tap then does nothing visible.
                                            VectorApp.getInstance().openFragmentScreen(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                                        }
                                        catch(Exception e)
                                        {

                                        }
                                    }
                                });
                            }

                            mlistItemHolder.footerLayout.setVisibility(View.VISIBLE);
                        }
                        catch(Exception e)
                        {

                        }
                    }
                    else
                    {
                        mlistItemHolder.bannerImage.setVisibility(View.GONE);
                    }
                }
                catch(Exception e)
                {
                    mlistItemHolder.bannerImage.setVisibility(View.GONE);
                }
            }
            catch(Exception e)
            {
                // Hides the footer on any failure in the block. Views made visible before the
                // failure keep that state.
                mlistItemHolder.footerLayout.setVisibility(View.GONE);
            }

            // The verified badge shows only for the exact string "1"; null or any other value
            // hides it.
            if(item.getVerified() != null && item.getVerified().equals("1"))
            {
                mlistItemHolder.verifiedBadge.setVisibility(View.VISIBLE);
            }
            else
            {
                mlistItemHolder.verifiedBadge.setVisibility(View.GONE);
            }


            // The logo is bound again here, outside the footer block, using the same url test,
            // visibility and footer rules as above. Both passes start their own load into the same
            // view. Being outside that block's catch, it tests the price node first, as the price
            // line does; a row without one hides the logo.
            if(item.getPriceNode() != null && item.getPriceNode().getLogoUrl() != null && item.getPriceNode().getLogoUrl().trim().length() > 0)
            {
                try
                {
                    mlistItemHolder.logoImage.setVisibility(View.VISIBLE);

                    BitmapRequestBuilder<String, Bitmap> glideLoader = Glide.with(VectorApp.getInstance()).load(item.getPriceNode().getLogoUrl()).asBitmap();

                    glideLoader.diskCacheStrategy(DiskCacheStrategy.ALL);

                    glideLoader.listener(new RequestListener<String, Bitmap>()
                    {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
                        {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                        {
                            return false;
                        }
                    });

                    glideLoader.into(mlistItemHolder.logoImage);

                    mlistItemHolder.footerLayout.setVisibility(View.VISIBLE);
                }
                catch(Exception e)
                {

                }
            }
            else
            {
                mlistItemHolder.logoImage.setVisibility(View.GONE);
            }



            try
            {
                // The banner is bound again as well, with the same url test and click wiring as
                // inside the footer block. The listener set here is the one the banner keeps.
                if(item.getBanner() != null && item.getBanner().getImageUrl() != null && item.getBanner().getImageUrl().trim().length() > 0)
                {
                    try
                    {
                        mlistItemHolder.bannerImage.setVisibility(View.VISIBLE);

                        BitmapRequestBuilder<String, Bitmap> glideLoader = Glide.with(VectorApp.getInstance()).load(item.getBanner().getImageUrl()).asBitmap();

                        glideLoader.diskCacheStrategy(DiskCacheStrategy.ALL);

                        glideLoader.listener(new RequestListener<String, Bitmap>()
                        {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
                            {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                            {
                                return false;
                            }
                        });

                        glideLoader.into(mlistItemHolder.bannerImage);

                        // A banner link again means the item is removed through the callback
                        // rather than opened.
                        if(item.getBanner().getLink() != null && item.getBanner().getLink().trim().length() > 0)
                        {
                            mlistItemHolder.bannerImage.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    callback.removeResultItem(item);
                                }
                            });
                        }
                        else
                        {
                            mlistItemHolder.bannerImage.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // The tracking and detail launch match the other banner
                                    // handler, and report this bind's position.
                                    try
                                    {
                                        LeadsTracker tracker = LeadsTracker.getInstance();

                                        tracker.setSessionTime(item.getSessionTime());

                                        tracker.trackContract("listing", "b2brsltpge", cityName, areaName, item.getTrackingTag(), item.getPaidStatus(), item.getTitle(), item.getCompanyName(), item.getTrackingCode(), item.getSearchReferrer(), position);
                                    }
                                    catch(Exception e)
                                    {

                                    }

                                    try
                                    {
                                        ProductDetailFragment productFragment = new ProductDetailFragment();

                                        Bundle bundle = new Bundle();

                                        bundle.putString("shopCase", "spcall");

                                        bundle.putString("shopAsFlag", "1");

                                        bundle.putString("shopEnFlag", "1");

                                        bundle.putString("shopEnid", item.getCityDisplayName());

                                        bundle.putString("national_catid", item.getNationalCatId());

                                        bundle.putString("shopSearch", item.getCompanyName());

                                        bundle.putString("data_city", dataCity);
                                        bundle.putString("bd", "1");

                                        try
                                        {
                                            JSONObject detailsObject = new JSONObject();

                                            detailsObject.put("name", item.getCompanyName());

                                            try
                                            {
                                                if(item.getImageGallery() != null && item.getImageGallery().getCount() > 0)
                                                {
                                                    if(item.getImageGallery().getBaseUrls() != null && item.getImageGallery().getBaseUrls().size() > 0)
                                                    {
                                                        detailsObject.put("thumbnail", item.getImageGallery().getBaseUrls().get(0) + item.getImageGallery().getImages().get(0).getImagePath());
                                                    }
                                                    else
                                                    {
                                                        detailsObject.put("thumbnail", item.getImageGallery().getImages().get(0).getImagePath());
                                                    }
                                                }
                                                else
                                                {
                                                    detailsObject.put("thumbnail", item.getThumbnailUrl());
                                                }
                                            }
                                            catch(Exception ee)
                                            {
                                                detailsObject.put("thumbnail", item.getThumbnailUrl());
                                            }

                                            bundle.putString("jsondata", detailsObject.toString());
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }

                                        bundle.putSerializable("modeldata", item);

                                        bundle.putSerializable("pricenode", item.getPriceNode());

                                        bundle.putString("CITY", cityName);

                                        bundle.putString("AREA", areaName);

                                        bundle.putBoolean("fromResultPage", true);

                                        bundle.putString("from_page", "b2b_lst");

                                        String print = "launchProductResultPageFragment bundle data : " + bundle;

                                        try
                                        {
                                            if(item.getCatalogueType() != null && item.getCatalogueType().length() > 0)
                                            {
                                                if(item.getCatalogueType().equalsIgnoreCase("2"))
                                                {
                                                    bundle.putString("catlgType", "services");
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {

                                        }

                                        VectorApp.getInstance().openFragmentScreen(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                                    }
                                    catch(Exception e)
                                    {

                                    }
                                }
                            });
                        }

                        mlistItemHolder.footerLayout.setVisibility(View.VISIBLE);
                    }
                    catch(Exception e)
                    {

                    }
                }
                else
                {
                    mlistItemHolder.bannerImage.setVisibility(View.GONE);
                }
            }
            catch(Exception e)
            {
                mlistItemHolder.bannerImage.setVisibility(View.GONE);
            }

            try
            {
                // Card image source, in order of preference: the first gallery image (with the
                // base url prefix when base urls exist), then the thumbnail url, then the square
                // placeholder drawable.
                if(item.getImageGallery() != null && item.getImageGallery().getCount() > 0)
                {
                    // The layout params are read and set back unchanged. The cast expects
                    // FrameLayout params, and a mismatch throws into the catch that loads the
                    // placeholder.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mlistItemHolder.thumbnailImage.getLayoutParams();

                    mlistItemHolder.thumbnailImage.setLayoutParams(layoutParams);

                    if(item.getImageGallery().getBaseUrls() != null && item.getImageGallery().getBaseUrls().size() > 0)
                    {
                        // Example: base url "B/" with image path "x.jpg" loads "B/x.jpg". A
                        // gallery count above zero with an empty images list throws here instead,
                        // and the placeholder is shown.
                        DrawableRequestBuilder<String> glideLoader = Glide.with(VectorApp.getInstance()).load(item.getImageGallery().getBaseUrls().get(0) + item.getImageGallery().getImages().get(0).getImagePath());

                        glideLoader.centerCrop();

                        glideLoader.dontAnimate();


                        // Gallery and thumbnail loads use DiskCacheStrategy.RESULT, unlike the ALL
                        // strategy used for photo, logo and banner images.
                        glideLoader.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        glideLoader.placeholder(R.drawable.icon_placeholder_square_125dp);



                        glideLoader.listener(new RequestListener<String, GlideDrawable>()
                        {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                            {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                            {

                                return false;
                            }
                        });

                        glideLoader.into(mlistItemHolder.thumbnailImage);
                    }
                    else
                    {
                        // Without base urls, the image path is loaded as it stands, so it must
                        // already be a full url for the load to succeed.
                        DrawableRequestBuilder<String> glideLoader = Glide.with(VectorApp.getInstance()).load(item.getImageGallery().getImages().get(0).getImagePath());



                        glideLoader.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        glideLoader.placeholder(R.drawable.icon_placeholder_square_125dp);

                        glideLoader.listener(new RequestListener<String, GlideDrawable>()
                        {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                            {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                            {
                                return false;
                            }
                        });

                        glideLoader.into(mlistItemHolder.thumbnailImage);
                    }
                }
                else
                {
                    // No gallery: a non-blank thumbnail url is loaded with the same placeholder,
                    // and a null or blank url shows the placeholder drawable directly.
                    if(item.getThumbnailUrl() != null && !item.getThumbnailUrl().trim().isEmpty())
                    {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mlistItemHolder.thumbnailImage.getLayoutParams();

                        mlistItemHolder.thumbnailImage.setLayoutParams(layoutParams);


                        DrawableRequestBuilder<String> glideLoader = Glide.with(VectorApp.getInstance()).load(item.getThumbnailUrl());

                        glideLoader.centerCrop();

                        glideLoader.dontAnimate();


                        glideLoader.placeholder(R.drawable.icon_placeholder_square_125dp);

                        glideLoader.diskCacheStrategy(DiskCacheStrategy.RESULT);

                        glideLoader.listener(new RequestListener<String, GlideDrawable>()
                        {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                            {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                            {

                                return false;
                            }
                        });

                        glideLoader.into(mlistItemHolder.thumbnailImage);
                    }
                    else
                    {
                        Glide.with(VectorApp.getInstance()).load(R.drawable.icon_placeholder_square_125dp).into(mlistItemHolder.thumbnailImage);
                    }
                }

                // Tapping the card's shop area tracks a listing action with this bind's position.
                // It then opens ProductDetailFragment with the item, its price node, city, area
                // and data city.
                mlistItemHolder.shopLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            LeadsTracker tracker = LeadsTracker.getInstance();

                            tracker.setSessionTime(item.getSessionTime());

                            tracker.trackContract("listing", "b2brsltpge", cityName, areaName, item.getTrackingTag(), item.getPaidStatus(), item.getTitle(), item.getCompanyName(), item.getTrackingCode(), item.getSearchReferrer(), position);
                        }
                        catch(Exception e)
                        {

                        }

                        try
                        {
                            ProductDetailFragment productFragment = new ProductDetailFragment();

                            Bundle bundle = new Bundle();

                            bundle.putString("shopCase", "spcall");

                            bundle.putString("shopAsFlag", "1");

                            bundle.putString("shopEnFlag", "1");

                            bundle.putString("shopEnid", item.getCityDisplayName());

                            bundle.putString("national_catid", item.getNationalCatId());

                            bundle.putString("shopSearch", item.getCompanyName());

                            bundle.putString("data_city", dataCity);

                            bundle.putString("bd", "1");

                            try
                            {
                                JSONObject detailsObject = new JSONObject();

                                detailsObject.put("name", item.getCompanyName());

                                try
                                {
                                    if(item.getImageGallery() != null && item.getImageGallery().getCount() > 0)
                                    {
                                        if(item.getImageGallery().getBaseUrls() != null && item.getImageGallery().getBaseUrls().size() > 0)
                                        {
                                            detailsObject.put("thumbnail", item.getImageGallery().getBaseUrls().get(0) + item.getImageGallery().getImages().get(0).getImagePath());
                                        }
                                        else
                                        {
                                            detailsObject.put("thumbnail", item.getImageGallery().getImages().get(0).getImagePath());
                                        }
                                    }
                                    else
                                    {
                                        detailsObject.put("thumbnail", item.getThumbnailUrl());
                                    }
                                }
                                catch(Exception ee)
                                {
                                    detailsObject.put("thumbnail", item.getThumbnailUrl());
                                }

                                bundle.putString("jsondata", detailsObject.toString());
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            // The same item object that backs this row is passed as the modeldata
                            // extra.
                            bundle.putSerializable("modeldata", item);

                            bundle.putSerializable("pricenode", item.getPriceNode());

                            bundle.putString("CITY", cityName);

                            bundle.putString("AREA", areaName);

                            bundle.putBoolean("fromResultPage", true);

                            bundle.putString("from_page", "b2b_lst");

                            String print = "launchProductResultPageFragment bundle data : " + bundle;

                            try
                            {
                                if(item.getCatalogueType() != null && item.getCatalogueType().length() > 0)
                                {
                                    if(item.getCatalogueType().equalsIgnoreCase("2"))
                                    {
                                        bundle.putString("catlgType", "services");
                                    }
                                }
                            }
                            catch(Exception e)
                            {

                            }

                            // A failure anywhere in building the bundle or opening the screen is
                            // swallowed, so the tap simply has no effect.
                            VectorApp.getInstance().openFragmentScreen(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                        }
                        catch(Exception e)
                        {

                        }
                    }
                });
            }
            catch(Exception e)
            {
                // If anything in the image block throws, the placeholder is loaded so the card
                // does not keep an image from an earlier bind.
                Glide.with(VectorApp.getInstance()).load(R.drawable.icon_placeholder_square_125dp).into(mlistItemHolder.thumbnailImage);
            }

            try
            {
                // The favourite icon shows whenever the favourite status is any non-blank string;
                // the value itself is not interpreted.
                if(item.getFavoriteData() != null && item.getFavoriteData().getStatus() != null && item.getFavoriteData().getStatus().trim().length() > 0)
                {
                    mlistItemHolder.favoriteIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    mlistItemHolder.favoriteIcon.setVisibility(View.GONE);
                }
            }
            catch(Exception e)
            {
                // Fallback hide, guarded in case the layout has no favourite icon view.
                try
                {
                    if(mlistItemHolder.favoriteIcon != null)
                    {
                        mlistItemHolder.favoriteIcon.setVisibility(View.GONE);
                    }
                }
                catch(Exception ee)
                {

                }
            }

            // Label and buttons are bound last, after all the image and text sections.
            // bindActionButtons receives this bind's position for its click handlers.
            bindLabel(item, mlistItemHolder);

            bindActionButtons(item, activity, mlistItemHolder, position);
        }
        else if(viewHolder instanceof RetryViewHolder)
        {
            // Footer: the loading view while connected, otherwise the retry view. The retry
            // listener is cleared in the connected case so a rebound footer does not keep a stale
            // action.
            if(connected)
            {
                ((RetryViewHolder) viewHolder).loadingLayout.setVisibility(View.VISIBLE);

                ((RetryViewHolder) viewHolder).retryLayout.setVisibility(View.GONE);

                ((RetryViewHolder) viewHolder).retryText.setOnClickListener(null);
            }
            else
            {
                ((RetryViewHolder) viewHolder).loadingLayout.setVisibility(View.GONE);

                ((RetryViewHolder) viewHolder).retryLayout.setVisibility(View.VISIBLE);

                ((RetryViewHolder) viewHolder).retryText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Retrying is left entirely to the page. This adapter changes nothing
                        // until connected and the list are updated and the row rebinds.
                        callback.retry();
                    }
                });
            }
        }
    }

    public void setSpacing(int spacing)
    {
    }

    /**
     * Swaps the list reference only. Callers must notify the adapter afterwards, and positions
     * already captured by click handlers keep their old values until the rows rebind.
     */
    public void setResults(ArrayList<ResultPageData> results)
    {
        this.results = results;
    }

    /**
     * Used by the secondary buttons. It tracks the tap under callback.getActionLabel(), then opens
     * the item's redirect link in the internal webview if the user profile is complete. Otherwise
     * it starts LoginActivity with the link and header packed into a VERIFICATIONOBJ JSON string.
     */
    public void openDetailOrLogin(ResultPageData item, Activity activity, int position)
    {
        try
        {
            // Tracking is isolated so that its failure never blocks navigation.
            LeadsTracker tracker = LeadsTracker.getInstance();

            tracker.setSessionTime(item.getSessionTime());

            tracker.trackContract(callback.getActionLabel(), "b2brsltpge", cityName, areaName, item.getTrackingTag(), item.getPaidStatus(), item.getTitle(), item.getCompanyName(), item.getTrackingCode(), item.getSearchReferrer(), position);
        }
        catch(Exception e)
        {

        }

        try
        {
            // The profile check is made at tap time, so a user who completed the profile since the
            // list was drawn goes straight to the webview.
            boolean profileComplete = HomepageUtils.isUserProfileComplete();

            if(profileComplete)
            {
                HomepageUtils.launchInternalWebview(activity, item.getRedirectLink(), callback.getWebviewHeader());
            }
            else
            {
                Intent intent = new Intent(activity, LoginActivity.class);

                // Example payload: calledFrom "b2blink", redirectlink set to the item's redirect
                // link, and header from callback.getWebviewHeader(). If a put fails, the keys
                // added before it remain and the intent is still sent.
                JSONObject extras = new JSONObject();

                try
                {
                    extras.put("calledFrom", "b2blink");

                    extras.put("redirectlink", item.getRedirectLink());

                    extras.put("header", callback.getWebviewHeader());
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }

                intent.putExtra("VERIFICATIONOBJ", extras.toString());

                // The login intent is started through the callback with an empty bundle rather
                // than directly on the activity.
                Bundle bundle = new Bundle();

                callback.startActivityWithExtras(intent, bundle);
            }
        }
        catch(Exception e)
        {

        }
    }






    /**
     * Handles the call button. A non-blank call url takes priority and goes to
     * DeepLinkRouter.placeCall with a CallRequest. Otherwise the item's number strings are split
     * into a list that dials directly for one number, opens a number-picker bottom sheet for
     * several, and does nothing when there are none.
     */
    private void callListing(ResultPageData item, Activity activity, int position)
    {
        try
        {
            // A DisablePauseEvent carrying disablepause=true is built and handed on first,
            // whichever call path follows. A failure here is printed and does not stop the call.
            JSONObject pauseObject = new JSONObject();

            pauseObject.put("disablepause", true);

            EventBus.getDefault().post(new DisablePauseEvent(pauseObject));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Call url path: tracks a call action, then copies the item's numbers, its title as
        // contract id, company name, paid status and call extra into a CallRequest.
        if(item.getCallUrl() != null && item.getCallUrl().trim().length() > 0)
        {
            try
            {
                LeadsTracker tracker = LeadsTracker.getInstance();

                tracker.setSessionTime(item.getSessionTime());

                tracker.trackContract("call", "b2brsltpge", cityName, areaName, item.getTrackingTag(), item.getPaidStatus(), item.getTitle(), item.getCompanyName(), item.getTrackingCode(), item.getSearchReferrer(), position);
            }
            catch(Exception e)
            {

            }

            CallRequest data = new CallRequest();

            data.setContactInfo(item.getPhoneNumbers());

            data.setContractId(item.getTitle());

            data.setCompanyName(item.getCompanyName());

            data.setPaidStatus(item.getPaidStatus());

            data.setCallExtra(item.getCallExtra());

            // National category id and search text come from the callback's getTitle and
            // getSortOrder. A failure there leaves those two fields unset but the call still goes
            // ahead.
            try
            {
                data.setNationalCatId(callback.getTitle());

                data.setSearchText(callback.getSortOrder());
            }
            catch(Exception e)
            {

            }

            try
            {
                // The call flag is fixed at "1" and, a few steps below, the source page at
                // "result" for every request made from this list.
                data.setCallFlag("1");
            }
            catch (Exception ignored) {

            }

            data.setAskMobile(item.getAskMobile());

            data.setSmsEmailLink(item.getSmsEmailLink());

            data.setSourcePage("result");

            data.setSearchReferrer(item.getSearchReferrer());

            // DeepLinkRouter receives the raw call url together with the request and the activity
            // and takes over from here.
            DeepLinkRouter.getInstance().placeCall(item.getCallUrl(), data, activity);
        }
        else if(item.getPhoneNumbers() != null)
        {
            ArrayList<PhoneNumberData> numberList = new ArrayList<>();

            if(item.getPhoneNumbers().getTollFree() != null && item.getPhoneNumbers().getTollFree().trim().length() > 0)
            {
                // Example: toll-free "a," gives one entry, because the empty piece after the comma
                // is skipped. Mobiles "b, c" give "b" and " c", since pieces keep their
                // surrounding spaces and only the emptiness test trims.
                String tollFree[] = item.getPhoneNumbers().getTollFree().split(",");

                if(tollFree != null && tollFree.length > 0)
                {
                    for(String singleTollFree : tollFree)
                    {
                        if(singleTollFree.trim().length() > 0)
                        {
                            // Each entry stores the number in extra, its kind in region, the item
                            // title in name and the company name in number. The analytics code
                            // below reads those same slots back.
                            PhoneNumberData data = new PhoneNumberData();

                            data.setExtra(singleTollFree);

                            data.setRegion(PhoneNumberData.tollFreeType);

                            data.setName(item.getTitle());

                            data.setNumber(item.getCompanyName());

                            numberList.add(data);
                        }
                    }
                }
            }

            // Contacts use the same split and blank rules but are tagged with the contact type.
            if(item.getPhoneNumbers().getContacts() != null && item.getPhoneNumbers().getContacts().trim().length() > 0)
            {
                String contacts[] = item.getPhoneNumbers().getContacts().split(",");

                if(contacts != null && contacts.length > 0)
                {
                    for(String singleTollFree : contacts)
                    {
                        if(singleTollFree.trim().length() > 0)
                        {
                            PhoneNumberData data = new PhoneNumberData();

                            data.setExtra(singleTollFree);

                            data.setRegion(PhoneNumberData.contactType);

                            data.setName(item.getTitle());

                            data.setNumber(item.getCompanyName());

                            numberList.add(data);
                        }
                    }
                }
            }

            // Mobiles come third and are tagged with the mobile type.
            if(item.getPhoneNumbers().getMobiles() != null && item.getPhoneNumbers().getMobiles().trim().length() > 0)
            {
                String mobileNumbers[] = item.getPhoneNumbers().getMobiles().split(",");

                if(mobileNumbers != null && mobileNumbers.length > 0)
                {
                    for(String singleTollFree : mobileNumbers)
                    {
                        if(singleTollFree.trim().length() > 0)
                        {
                            PhoneNumberData data = new PhoneNumberData();

                            data.setExtra(singleTollFree);

                            data.setRegion(PhoneNumberData.mobileType);

                            data.setName(item.getTitle());

                            data.setNumber(item.getCompanyName());

                            numberList.add(data);
                        }
                    }
                }
            }

            // Virtual numbers come last, and their type tag is what sets vnumber to "1" in the
            // call payload.
            if(item.getPhoneNumbers().getVirtualNumbers() != null && item.getPhoneNumbers().getVirtualNumbers().trim().length() > 0)
            {
                String vnumbers[] = item.getPhoneNumbers().getVirtualNumbers().split(",");

                if(vnumbers != null && vnumbers.length > 0)
                {
                    for(String singleTollFree : vnumbers)
                    {
                        if(singleTollFree.trim().length() > 0)
                        {
                            PhoneNumberData data = new PhoneNumberData();

                            data.setExtra(singleTollFree);

                            data.setRegion(PhoneNumberData.vNumberType);

                            data.setName(item.getTitle());

                            data.setNumber(item.getCompanyName());

                            numberList.add(data);
                        }
                    }
                }
            }

            // Exactly one number: dial it immediately, then record the call with LeadsTracker,
            // AnalyticsTracker and the call API, each in its own try so one failure cannot block
            // the others.
            if(numberList.size() == 1)
            {
                LeadsTracker.getInstance().callNumber(activity, numberList.get(0).getExtra());

                try
                {
                    LeadsTracker tracker = LeadsTracker.getInstance();

                    tracker.setSessionTime(item.getSessionTime());

                    tracker.trackContract("call", "b2brsltpge", cityName, areaName, item.getTrackingTag(), item.getPaidStatus(), item.getTitle(), item.getCompanyName(), item.getTrackingCode(), item.getSearchReferrer(), position);
                }
                catch(Exception e)
                {

                }

                try
                {
                    AnalyticsTracker.getInstance().trackAction("b2brsltpge", "call");

                    // Call API payload: contractid and companyName are read from the entry's name
                    // and number slots, which hold the title and the company name. vnumber is "1"
                    // only when the single entry came from the virtual-number string.
                    LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();

                    eventMap.put("ll", "b2brsltpge");

                    eventMap.put("frmpg", "result");

                    eventMap.put("pstatus", item.getPaidStatus());

                    eventMap.put("contractid", numberList.get(0).getName());

                    eventMap.put("companyName", numberList.get(0).getNumber());

                    eventMap.put("phoneNo", numberList.get(0).getExtra());

                    // City, area, country code and user name come from saved preferences. The
                    // country code defaults to "+91" when none is stored, and the others default
                    // to an empty string.
                    eventMap.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));

                    try
                    {
                        eventMap.put("ncatid", callback.getTitle());

                        eventMap.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                        eventMap.put("bd", "1");

                        eventMap.put("ask_mobile", item.getAskMobile());
                    }
                    catch(Exception e)
                    {

                    }

                    eventMap.put("vnumber", numberList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");

                    eventMap.put("wap", "1");

                    eventMap.put("isdcode", "isdcode");

                    eventMap.put("mobtyp", "2");

                    eventMap.put("source", "2");

                    eventMap.put("native", "1");

                    eventMap.put("version", "1309");

                    eventMap.put("b2b", "1");

                    eventMap.put("vid", "311");

                    eventMap.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));

                    eventMap.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));

                    // searchReferrer is added only when non-blank, so otherwise the key is absent
                    // rather than empty.
                    if(item.getSearchReferrer() != null && item.getSearchReferrer().trim().length() > 0)
                    {
                        eventMap.put("searchReferrer", item.getSearchReferrer());
                    }

                    // The request goes out through CallApiClient with its own client as the
                    // listener and CALL_REQUEST_CODE. Failures are swallowed because the call has
                    // already been dialled.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), eventMap, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                }
                catch(Exception e)
                {

                }

                // When the item asks for a mobile number, a second JSON payload is sent through
                // HomepageUtils.logSmsLink, with the title repeated in catid, docid and did.
                if("1".equals(item.getAskMobile()))
                {
                    try
                    {
                        JSONObject eventMap = new JSONObject();

                        eventMap.put("catid", item.getTitle());

                        eventMap.put("national_catid", callback.getTitle());

                        eventMap.put("paidstatus", item.getPaidStatus());

                        eventMap.put("search", callback.getSortOrder());

                        eventMap.put("docid", item.getTitle());

                        eventMap.put("did", item.getTitle());

                        eventMap.put("bd", "1");

                        eventMap.put("b2b", "1");

                        eventMap.put("ask_mobile", "1");

                        try
                        {
                            eventMap.put("bcity", item.getCity());

                            eventMap.put("barea", item.getAddress());

                            eventMap.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));

                            eventMap.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", ""));
                        }
                        catch(Exception e)
                        {

                        }

                        // is_verified is added only for a complete user profile; otherwise the key
                        // is left out.
                        if(HomepageUtils.isUserProfileComplete())
                        {
                            eventMap.put("is_verified", "1");
                        }

                        if(item.getSearchReferrer() != null && item.getSearchReferrer().trim().length() > 0)
                        {
                            eventMap.put("searchReferrer", item.getSearchReferrer());
                        }

                        eventMap.put("sms_email_link", item.getSmsEmailLink());

                        HomepageUtils.logSmsLink(eventMap);
                    }
                    catch(Exception e)
                    {

                    }
                }
            }
            else if(numberList.size() > 0)
            {
                DisplayMetrics displayMetrics = new DisplayMetrics();

                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                int widthPixels = displayMetrics.widthPixels;

                int heightPixels = displayMetrics.heightPixels;

                try
                {
                    LeadsTracker tracker = LeadsTracker.getInstance();

                    tracker.setSessionTime(item.getSessionTime());

                    tracker.trackContract("number_list", "b2brsltpge", cityName, areaName, item.getTrackingTag(), item.getPaidStatus(), item.getTitle(), item.getCompanyName(), item.getTrackingCode(), item.getSearchReferrer(), position);
                }
                catch(Exception e)
                {

                }

                // Stays null if building the params throws; the sheet is then shown with a null
                // contracts object rather than skipped.
                JSONObject contractsObject = null;

                try
                {
                    LeadsTracker tracker = LeadsTracker.getInstance();

                    tracker.setSessionTime(item.getSessionTime());

                    contractsObject = tracker.buildContractsParams("call", "b2brsltpge", cityName, areaName, item.getTrackingTag(), item.getPaidStatus(), item.getTitle(), item.getCompanyName(), item.getTrackingCode(), item.getSearchReferrer(), position);
                }
                catch(Exception e)
                {

                }

                // Ask-mobile items pass an extra event map into the sheet. If building it fails,
                // the sheet opens without the map instead of not opening at all.
                if("1".equals(item.getAskMobile()))
                {
                    try
                    {
                        JSONObject eventMap = new JSONObject();

                        eventMap.put("frmpg", "result");

                        eventMap.put("magicname", "bdcall");

                        eventMap.put("is_verified", item.getVerified());

                        eventMap.put("catid", item.getTitle());

                        eventMap.put("national_catid", callback.getTitle());

                        eventMap.put("paidstatus", item.getPaidStatus());

                        eventMap.put("search", callback.getSortOrder());

                        eventMap.put("docid", item.getTitle());

                        eventMap.put("did", item.getTitle());

                        eventMap.put("bd", "1");

                        eventMap.put("b2b", "1");

                        eventMap.put("ask_mobile", "1");

                        eventMap.put("sms_email_link", item.getSmsEmailLink());

                        DialogManager.getInstance().showBottomSheetSized(activity, numberList, heightPixels, widthPixels, item.getTitle(), "result", item.getPaidStatus(), eventMap, contractsObject);
                    }
                    catch(Exception e)
                    {
                        DialogManager.getInstance().showBottomSheetSized(activity, numberList, heightPixels, widthPixels, item.getTitle(), "result", item.getPaidStatus(), null, contractsObject);
                    }
                }
                else
                {
                    DialogManager.getInstance().showBottomSheetSized(activity, numberList, heightPixels, widthPixels, item.getTitle(), "result", item.getPaidStatus(), null, contractsObject);
                }
            }
        }
    }

    /**
     * Runs the action of the item's first vertical data entry. With aggregator calls on, more than
     * one button url opens a choice dialog and a single one opens the aggregator link directly.
     * Without aggregator calls, the first url opens in the internal webview titled with the button
     * text.
     */
    private void launchOfferAction(ResultPageData item, Activity activity, int position)
    {
        try
        {
            // An empty vertical data list or button url list throws here, and the outer catch
            // turns the tap into a no-op.
            String url = item.getVerticalData().get(0).getButton_url().get(0).getUrl();

            String inapp = item.getVerticalData().get(0).getInapp();

            String tp = item.getVerticalData().get(0).getTp();

            String aggCall = item.getVerticalData().get(0).getAggregatorCall();

            List<JSONObject> buttonUrls = new ArrayList<>();

            try
            {
                List<VerticalDataBean.ButtonUrlBean> buttonUrlBeans = item.getVerticalData().get(0).getButton_url();

                // The list is filled only when there are at least two button urls, so buttonUrls
                // is either empty or holds one object per button. Example: three beans give three
                // objects and the dialog path; one bean leaves the list empty and takes the
                // direct-link path.
                if(buttonUrlBeans.size() > 1)
                {
                    for(int a = 0; a < buttonUrlBeans.size(); a++)
                    {
                        JSONObject buttonObject = new JSONObject();

                        buttonObject.put("text", buttonUrlBeans.get(a).getText());

                        buttonObject.put("dsc", buttonUrlBeans.get(a).getDsc());

                        buttonObject.put("url", buttonUrlBeans.get(a).getUrl());

                        buttonObject.put("img", buttonUrlBeans.get(a).getImg());

                        buttonUrls.add(buttonObject);
                    }
                }
            }
            catch(Exception e)
            {

            }

            try
            {
                LeadsTracker tracker = LeadsTracker.getInstance();

                tracker.setSessionTime(item.getSessionTime());

                // Unlike other tracking here, this call uses the vertical entry's li label, the
                // page name rsltpge, and the item's own city and address rather than the adapter's
                // cityName and areaName.
                tracker.trackContract(item.getVerticalData().get(0).getLi(), "rsltpge", item.getCity(), item.getAddress(), item.getTrackingTag(), item.getPaidStatus(), item.getTitle(), item.getCompanyName(), item.getTrackingCode(), item.getSearchReferrer(), position);
            }
            catch(Exception e)
            {

            }

            // Only the exact string "1" counts as an aggregator call; null or any other value uses
            // the webview.
            if(aggCall != null && aggCall.equals("1"))
            {
                if(buttonUrls.size() > 1)
                {
                    // The dialog receives the prepared button objects, an empty second list, and
                    // the inapp, tp and aggregator values with the item title.
                    DialogManager.showResultsDialog(activity, buttonUrls, new ArrayList<>(), inapp, tp, aggCall, item.getTitle());
                }
                else
                {
                    // The single-button path passes the first url and the entry's button text,
                    // plus the list, which is empty in this case.
                    DeepLinkRouter.getInstance().openAggregatorLink(activity, url, item.getVerticalData().get(0).getButton_text(), inapp, tp, buttonUrls);
                }
            }
            else
            {
                HomepageUtils.launchInternalWebview(activity, item.getVerticalData().get(0).getButton_url().get(0).getUrl(), item.getVerticalData().get(0).getButton_text());
            }
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Decides which of the two buttons show, with what text, background and tap action. It
     * combines three inputs: whether calling is enabled with at least one number, whether the item
     * has vertical data, and whether the callback reports category "1" with a non-blank source.
     * Two visible buttons set the bar's weight sum to 2, one sets it to 1, and none hides the bar.
     */
    private void bindActionButtons(ResultPageData item, Activity activity, ProductViewHolder mlistItemHolder, int position)
    {
        try
        {
            // Everything starts hidden, so each branch below only turns on what it needs and a
            // rebound card never keeps a button from its previous item.
            mlistItemHolder.buttonBar.setVisibility(View.GONE);

            mlistItemHolder.primaryButtonLayout.setVisibility(View.GONE);

            mlistItemHolder.secondaryButtonLayout.setVisibility(View.GONE);

            // Calling counts as enabled only for the exact string "1".
            if(item.getCallEnabled() != null && item.getCallEnabled().equals("1"))
            {
                if(item.getPhoneNumbers() != null)
                {
                    // At least one of the four number strings must be non-blank, and evaluation
                    // stops at the first one that is. A null string counts as blank.
                    if((item.getPhoneNumbers().getTollFree() != null && item.getPhoneNumbers().getTollFree().trim().length() > 0) || (item.getPhoneNumbers().getMobiles() != null && item.getPhoneNumbers().getMobiles().trim().length() > 0) || (item.getPhoneNumbers().getContacts() != null && item.getPhoneNumbers().getContacts().trim().length() > 0) || (item.getPhoneNumbers().getVirtualNumbers() != null && item.getPhoneNumbers().getVirtualNumbers().trim().length() > 0))
                    {
                        mlistItemHolder.primaryButtonLayout.setVisibility(View.VISIBLE);

                        // The primary label comes from callback.getAreaName() only when it is
                        // non-blank; otherwise the layout's original text is restored.
                        if(callback != null && callback.getAreaName() != null && callback.getAreaName().trim().length() > 0)
                        {
                            mlistItemHolder.primaryButtonText.setText(callback.getAreaName());
                        }
                        else
                        {
                            mlistItemHolder.primaryButtonText.setText(mlistItemHolder.defaultPrimaryText);
                        }


                        // Call plus vertical data: both buttons show. The primary calls the
                        // listing, and the secondary shows the vertical entry's button text and
                        // runs launchOfferAction.
                        if(item.getVerticalData() != null && item.getVerticalData().size() > 0)
                        {
                            mlistItemHolder.secondaryButtonText.setText(item.getVerticalData().get(0).getButton_text());

                            mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                            mlistItemHolder.buttonBar.setWeightSum(2);

                            mlistItemHolder.primaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.primaryButtonLayout,mlistItemHolder.primaryButtonBackground);

                            mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.primaryButtonAltBackground);

                            mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    try
                                    {
                                        launchOfferAction(item, activity, position);
                                    }
                                    catch(Exception e)
                                    {

                                    }
                                }
                            });
                        }
                        else
                        {
                            // Call plus category "1" with a source: the secondary is labelled with
                            // the source, logs Get Best Price and goes through openDetailOrLogin.
                            if(callback != null && callback.getCategoryId().equals("1") && (callback.getSource() != null) && callback.getSource().trim().length() > 0)
                            {
                                mlistItemHolder.secondaryButtonText.setText(callback.getSource());

                                mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                                mlistItemHolder.buttonBar.setWeightSum(2);

                                mlistItemHolder.primaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.primaryButtonLayout,mlistItemHolder.primaryButtonBackground);

                                mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.primaryButtonAltBackground);

                                mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        try
                                        {
                                            HashMap<String, String> eventMap = new HashMap<>();

                                            eventMap.put(AnalyticsTracker.PAGE_KEY, "b2brsltpge");

                                            eventMap.put(AnalyticsTracker.ACTION_KEY, "Get Best Price");

                                            AnalyticsTracker.getInstance().logEvent(eventMap);
                                        }
                                        catch(Exception e)
                                        {

                                        }

                                        try
                                        {
                                            openDetailOrLogin(item, activity, position);
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            else
                            {
                                // Call only: a single primary button with the gray background. The
                                // secondary listener is cleared so a rebound card cannot fire an
                                // old action.
                                mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                                mlistItemHolder.buttonBar.setWeightSum(1);

                                mlistItemHolder.primaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.primaryButtonLayout,mlistItemHolder.disabledButtonBackground);

                                mlistItemHolder.secondaryButtonLayout.setVisibility(View.GONE);

                                mlistItemHolder.secondaryButtonLayout.setOnClickListener(null);
                            }
                        }

                        // Whatever the secondary choice, the primary button in this branch always
                        // places the call through callListing.
                        mlistItemHolder.primaryButtonLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                callListing(item, activity, position);
                            }
                        });
                    }
                    else
                    {


                        // Call enabled but no usable number: the vertical-data and category rules
                        // still apply. When both buttons show, the vertical action moves to the
                        // primary button.
                        if(item.getVerticalData() != null && item.getVerticalData().size() > 0)
                        {
                            if(callback != null && callback.getCategoryId().equals("1") && (callback.getSource() != null) && callback.getSource().trim().length() > 0)
                            {

                                // Both show: the primary runs the vertical action with its button
                                // text, and the secondary opens the detail-or-login flow under the
                                // source label.
                                mlistItemHolder.primaryButtonText.setText(item.getVerticalData().get(0).getButton_text());

                                mlistItemHolder.secondaryButtonText.setText(callback.getSource());

                                mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                                mlistItemHolder.buttonBar.setWeightSum(2);

                                mlistItemHolder.primaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.primaryButtonLayout,mlistItemHolder.primaryButtonBackground);

                                mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.primaryButtonAltBackground);

                                mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        try
                                        {
                                            // Secondary taps first hand over a DisablePauseEvent
                                            // with disablepause=true, then log Get Best Price,
                                            // then navigate.
                                            JSONObject pauseObject = new JSONObject();

                                            pauseObject.put("disablepause", true);

                                            EventBus.getDefault().post(new DisablePauseEvent(pauseObject));
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }

                                        try
                                        {
                                            HashMap<String, String> eventMap = new HashMap<>();

                                            eventMap.put(AnalyticsTracker.PAGE_KEY, "b2brsltpge");

                                            eventMap.put(AnalyticsTracker.ACTION_KEY, "Get Best Price");

                                            AnalyticsTracker.getInstance().logEvent(eventMap);
                                        }
                                        catch(Exception e)
                                        {

                                        }

                                        openDetailOrLogin(item, activity, position);
                                    }
                                });

                                mlistItemHolder.primaryButtonLayout.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        try
                                        {
                                            launchOfferAction(item, activity, position);
                                        }
                                        catch(Exception e)
                                        {

                                        }
                                    }
                                });
                            }
                            else
                            {
                                // Vertical data only: a lone secondary button carries the vertical
                                // button text on the red alternate background and runs
                                // launchOfferAction.
                                mlistItemHolder.secondaryButtonText.setText(item.getVerticalData().get(0).getButton_text());

                                mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                                mlistItemHolder.buttonBar.setWeightSum(1);

                                mlistItemHolder.primaryButtonLayout.setVisibility(View.GONE);
                                HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.primaryButtonLayout,mlistItemHolder.primaryButtonBackground);

                                mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.secondaryButtonBackground);

                                mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        try
                                        {
                                            JSONObject pauseObject = new JSONObject();

                                            pauseObject.put("disablepause", true);

                                            EventBus.getDefault().post(new DisablePauseEvent(pauseObject));
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }

                                        try
                                        {
                                            launchOfferAction(item, activity, position);
                                        }
                                        catch(Exception e)
                                        {

                                        }
                                    }
                                });
                            }
                        }
                        else
                        {
                            // No vertical data: a lone secondary source button when category "1"
                            // has a source, otherwise no button bar at all.
                            if(callback != null && callback.getCategoryId().equals("1") && (callback.getSource() != null) && callback.getSource().trim().length() > 0)
                            {
                                mlistItemHolder.secondaryButtonText.setText(callback.getSource());

                                mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                                mlistItemHolder.buttonBar.setWeightSum(1);

                                mlistItemHolder.primaryButtonLayout.setVisibility(View.GONE);

                                mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.secondaryButtonBackground);

                                mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        try
                                        {
                                            JSONObject pauseObject = new JSONObject();

                                            pauseObject.put("disablepause", true);

                                            EventBus.getDefault().post(new DisablePauseEvent(pauseObject));
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }

                                        openDetailOrLogin(item, activity, position);
                                    }
                                });
                            }
                            else
                            {
                                mlistItemHolder.buttonBar.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                else
                {
                    // Call enabled but no phone numbers object: the outcomes match the
                    // no-usable-number case, without the Get Best Price log.
                    if(item.getVerticalData() != null && item.getVerticalData().size() > 0)
                    {
                        if(callback != null && callback.getCategoryId().equals("1") && (callback.getSource() != null) && callback.getSource().trim().length() > 0)
                        {
                            mlistItemHolder.primaryButtonText.setText(item.getVerticalData().get(0).getButton_text());

                            mlistItemHolder.secondaryButtonText.setText(callback.getSource());

                            mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                            mlistItemHolder.buttonBar.setWeightSum(2);

                            mlistItemHolder.primaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.primaryButtonLayout,mlistItemHolder.primaryButtonBackground);

                            mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.primaryButtonAltBackground);

                            mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    try
                                    {
                                        JSONObject pauseObject = new JSONObject();

                                        pauseObject.put("disablepause", true);

                                        EventBus.getDefault().post(new DisablePauseEvent(pauseObject));
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    openDetailOrLogin(item, activity, position);
                                }
                            });

                            mlistItemHolder.primaryButtonLayout.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    try
                                    {
                                        launchOfferAction(item, activity, position);
                                    }
                                    catch(Exception e)
                                    {

                                    }
                                }
                            });
                        }
                        else
                        {
                            // Lone vertical button; the primary stays hidden even though its
                            // background is applied.
                            mlistItemHolder.secondaryButtonText.setText(item.getVerticalData().get(0).getButton_text());
                            mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                            mlistItemHolder.buttonBar.setWeightSum(1);

                            mlistItemHolder.primaryButtonLayout.setVisibility(View.GONE);
                            HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.primaryButtonLayout,mlistItemHolder.primaryButtonBackground);

                            mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.secondaryButtonBackground);

                            mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    try
                                    {
                                        JSONObject pauseObject = new JSONObject();

                                        pauseObject.put("disablepause", true);

                                        EventBus.getDefault().post(new DisablePauseEvent(pauseObject));
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    try
                                    {
                                        launchOfferAction(item, activity, position);
                                    }
                                    catch(Exception e)
                                    {

                                    }
                                }
                            });
                        }
                    }
                    else
                    {
                        // No vertical data here either: a source button only under category "1",
                        // otherwise the bar is hidden.
                        if(callback != null && callback.getCategoryId().equals("1") && (callback.getSource() != null) && callback.getSource().trim().length() > 0)
                        {
                            mlistItemHolder.secondaryButtonText.setText(callback.getSource());

                            mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                            mlistItemHolder.buttonBar.setWeightSum(1);

                            mlistItemHolder.primaryButtonLayout.setVisibility(View.GONE);

                            mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.secondaryButtonBackground);

                            mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    try
                                    {
                                        JSONObject pauseObject = new JSONObject();

                                        pauseObject.put("disablepause", true);

                                        EventBus.getDefault().post(new DisablePauseEvent(pauseObject));
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    openDetailOrLogin(item, activity, position);
                                }
                            });
                        }
                        else
                        {
                            mlistItemHolder.buttonBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
            else
            {
                // Calling disabled: the same four outcomes as when no number is usable.
                if(item.getVerticalData() != null && item.getVerticalData().size() > 0)
                {
                    if(callback != null && callback.getCategoryId().equals("1") && (callback.getSource() != null) && callback.getSource().trim().length() > 0)
                    {
                        mlistItemHolder.primaryButtonText.setText(item.getVerticalData().get(0).getButton_text());

                        mlistItemHolder.secondaryButtonText.setText(callback.getSource());

                        mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                        mlistItemHolder.buttonBar.setWeightSum(2);

                        mlistItemHolder.primaryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.primaryButtonLayout,mlistItemHolder.primaryButtonBackground);

                        mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.primaryButtonAltBackground);

                        mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    JSONObject pauseObject = new JSONObject();

                                    pauseObject.put("disablepause", true);

                                    EventBus.getDefault().post(new DisablePauseEvent(pauseObject));
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }

                                openDetailOrLogin(item, activity, position);
                            }
                        });

                        // The primary tap reads the first vertical entry's fields and then
                        // delegates to launchOfferAction. An empty entry list throws on the first
                        // read, and the tap is ignored.
                        mlistItemHolder.primaryButtonLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    String url = item.getVerticalData().get(0).getButton_url().get(0).getUrl();

                                    String inapp = item.getVerticalData().get(0).getInapp();

                                    String tp = item.getVerticalData().get(0).getTp();

                                    String aggCall = item.getVerticalData().get(0).getAggregatorCall();

                                    List<JSONObject> buttonUrls = new ArrayList<>();

                                    try
                                    {
                                        List<VerticalDataBean.ButtonUrlBean> buttonUrlBeans = item.getVerticalData().get(0).getButton_url();

                                        if(buttonUrlBeans.size() > 1)
                                        {
                                            for(int a = 0; a < buttonUrlBeans.size(); a++)
                                            {
                                                JSONObject buttonObject = new JSONObject();

                                                buttonObject.put("text", buttonUrlBeans.get(a).getText());

                                                buttonObject.put("dsc", buttonUrlBeans.get(a).getDsc());

                                                buttonObject.put("url", buttonUrlBeans.get(a).getUrl());

                                                buttonObject.put("img", buttonUrlBeans.get(a).getImg());

                                                buttonUrls.add(buttonObject);
                                            }
                                        }
                                    }
                                    catch(Exception e)
                                    {

                                    }

                                    launchOfferAction(item, activity, position);
                                }
                                catch(Exception e)
                                {

                                }
                            }
                        });
                    }
                    else
                    {
                        mlistItemHolder.secondaryButtonText.setText(item.getVerticalData().get(0).getButton_text());

                        mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                        mlistItemHolder.buttonBar.setWeightSum(1);

                        mlistItemHolder.primaryButtonLayout.setVisibility(View.GONE);
                        HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.primaryButtonLayout,mlistItemHolder.primaryButtonBackground);

                        mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.secondaryButtonBackground);

                        mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    JSONObject pauseObject = new JSONObject();

                                    pauseObject.put("disablepause", true);

                                    EventBus.getDefault().post(new DisablePauseEvent(pauseObject));
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }

                                try
                                {
                                    launchOfferAction(item, activity, position);
                                }
                                catch(Exception e)
                                {

                                }
                            }
                        });
                    }
                }
                else
                {
                    // Neither vertical data nor a category source: the bar is hidden and no button
                    // is tappable.
                    if(callback != null && callback.getCategoryId().equals("1") && (callback.getSource() != null) && callback.getSource().trim().length() > 0)
                    {
                        mlistItemHolder.secondaryButtonText.setText(callback.getSource());

                        mlistItemHolder.buttonBar.setVisibility(View.VISIBLE);

                        mlistItemHolder.buttonBar.setWeightSum(1);

                        mlistItemHolder.primaryButtonLayout.setVisibility(View.GONE);

                        mlistItemHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageUtils.applyBackground(VectorApp.getInstance(),mlistItemHolder.secondaryButtonLayout,mlistItemHolder.secondaryButtonBackground);

                        mlistItemHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    JSONObject pauseObject = new JSONObject();

                                    pauseObject.put("disablepause", true);

                                    EventBus.getDefault().post(new DisablePauseEvent(pauseObject));
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }

                                openDetailOrLogin(item, activity, position);
                            }
                        });
                    }
                    else
                    {
                        mlistItemHolder.buttonBar.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Shows the item's email when non-blank. Otherwise the label stays visible with empty text, so
     * it keeps its space in the layout.
     */
    private void bindLabel(ResultPageData item, ProductViewHolder mlistItemHolder)
    {
        try
        {
            if(item.getEmail() != null && item.getEmail().trim().length() > 0)
            {
                mlistItemHolder.labelText.setText(item.getEmail());

                mlistItemHolder.labelText.setVisibility(View.VISIBLE);
            }
            else
            {
                mlistItemHolder.labelText.setText("");

                mlistItemHolder.labelText.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e)
        {
            mlistItemHolder.labelText.setText("");

            mlistItemHolder.labelText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders the offer text as green, HTML-parsed text carrying FontIndexSpan(1), and makes the
     * whole line open the product detail screen. Blank offer text hides the line.
     */
    private void bindHighlight(ResultPageData item, Activity activity, ProductViewHolder mlistItemHolder)
    {
        try
        {
            if(item.getOfferText() != null && item.getOfferText().trim().length() > 0)
            {
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

                // A trailing space is added before parsing, and both spans cover the full parsed
                // length.
                Spannable part1 = new SpannableString(Html.fromHtml(item.getOfferText() + " "));

                part1.setSpan(new FontIndexSpan(1), 0, part1.length(), 0);

                part1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.fnGreen)), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanBuilder.append(part1);

                mlistItemHolder.highlightText.setMovementMethod(LinkMovementMethod.getInstance());

                mlistItemHolder.highlightText.setText(spanBuilder, TextView.BufferType.SPANNABLE);

                mlistItemHolder.highlightText.setVisibility(View.VISIBLE);

                // Highlight taps open the same detail screen as the card. However, jsondata always
                // uses the thumbnail url, ignoring the gallery, and no tracking call is made.
                mlistItemHolder.highlightText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {


                        ProductDetailFragment productFragment = new ProductDetailFragment();

                        Bundle bundle = new Bundle();

                        bundle.putString("shopCase", "spcall");

                        bundle.putString("shopAsFlag", "1");

                        bundle.putString("shopEnFlag", "1");

                        bundle.putString("shopEnid", item.getCityDisplayName());

                        bundle.putString("national_catid", item.getNationalCatId());

                        bundle.putString("shopSearch", item.getCompanyName());

                        // data_city is read at tap time, like the other detail launches.
                        bundle.putString("data_city", dataCity);
                        bundle.putString("bd", "1");

                        try
                        {
                            JSONObject detailsObject = new JSONObject();

                            detailsObject.put("name", item.getCompanyName());
                            detailsObject.put("thumbnail", item.getThumbnailUrl());

                            bundle.putString("jsondata", detailsObject.toString());



                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        bundle.putSerializable("modeldata", item);

                        bundle.putSerializable("pricenode", item.getPriceNode());

                        bundle.putString("CITY", cityName);

                        bundle.putString("AREA", areaName);

                        bundle.putBoolean("fromResultPage", true);

                        bundle.putString("from_page", "b2b_lst");

                        String print = "launchProductResultPageFragment bundle data : " + bundle;

                        try
                        {
                            if(item.getCatalogueType() != null && item.getCatalogueType().length() > 0)
                            {
                                if(item.getCatalogueType().equalsIgnoreCase("2"))
                                {
                                    bundle.putString("catlgType", "services");
                                }
                            }
                        }
                        catch(Exception e)
                        {

                        }

                            VectorApp.getInstance().openFragmentScreen(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());

                        }catch(Exception e){

                        }



                    }
                });
            }
            else
            {
                mlistItemHolder.highlightText.setVisibility(View.GONE);
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Builds the price line in two parts: the price plus a trailing space, sized from priceSize
     * (default 16) and coloured green, then an optional suffix sized from suffixSize (default 14)
     * in brand grey. Sizes are dp values converted to pixels with the display density.
     */
    private void bindPriceLine(ResultPageData item, Activity activity, ProductViewHolder mlistItemHolder)
    {
        try
        {
            android.text.SpannableStringBuilder spanBuilder = new android.text.SpannableStringBuilder();

            Spannable part1 = new SpannableString(Html.fromHtml(item.getPriceNode().getPrice() + " "));

            try
            {
                if(item.getPriceNode().getPriceSize() != null && item.getPriceNode().getPriceSize().trim().length() > 0)
                {
                    // Example: priceSize "18" at density 2.0 gives 36 px. A non-numeric size
                    // throws NumberFormatException, and the catch uses the default of 16, which is
                    // 32 px at the same density.
                    part1.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(item.getPriceNode().getPriceSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else
                {
                    part1.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            catch(Exception e)
            {
                part1.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // FontIndexSpan(3) on the price and FontIndexSpan(1) on the suffix give the two parts
            // different faces; both spans use flag 0.
            part1.setSpan(new FontIndexSpan(3), 0, part1.length(), 0);

            part1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.fnGreen)), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanBuilder.append(part1);

            // The suffix is appended only when non-blank; without it the line holds just the
            // price.
            if(item.getPriceNode().getPriceSuffix() != null && item.getPriceNode().getPriceSuffix().trim().length() > 0)
            {
                Spannable part2 = new SpannableString(Html.fromHtml("" + item.getPriceNode().getPriceSuffix()));

                try
                {
                    if(item.getPriceNode().getSuffixSize() != null && item.getPriceNode().getSuffixSize().trim().length() > 0)
                    {
                        // Example: suffixSize "12" at density 3.0 gives 36 px. A missing or
                        // unparsable size falls back to 14 × density, which is 42 px there.
                        part2.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(item.getPriceNode().getSuffixSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    else
                    {
                        part2.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                catch(Exception e)
                {
                    part2.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                part2.setSpan(new FontIndexSpan(1), 0, part2.length(), 0);

                part2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.brand_grey_arrow_fn)), 0, part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanBuilder.append(part2);
            }

            // LinkMovementMethod keeps any links produced by Html.fromHtml in the price or suffix
            // tappable.
            mlistItemHolder.detailText.setMovementMethod(LinkMovementMethod.getInstance());

            mlistItemHolder.detailText.setText(spanBuilder, TextView.BufferType.SPANNABLE);
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Fills the enquiry form row. It picks the action line text, returns focus to the field that
     * last had it, and makes the title the submit control, which validates the name and a
     * 10-character mobile before asking the callback to refresh.
     */
    private void bindSearchForm(B2bResultAdapter.SearchFormViewHolder viewHolder, int position)
    {
        final B2bResultAdapter.SearchFormViewHolder holder = viewHolder;

        // The callback's sort-order value replaces the #### placeholder in every template below.
        String areaName1 = callback.getSortOrder();

        // Non-blank buttonHtml is rendered as HTML and logged. The mode flag overload exists only
        // from Android N, so older releases use the single-argument call.
        if(buttonHtml != null && buttonHtml.trim().length() > 0)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                holder.actionText.setText(Html.fromHtml(buttonHtml, Html.FROM_HTML_MODE_COMPACT));

                DebugLog.logPair("ButtonText1", buttonHtml);
            }
            else
            {
                holder.actionText.setText(Html.fromHtml(buttonHtml));

                DebugLog.logPair("ButtonText2", buttonHtml);
            }
        }
        else
        {
            // Template choice: search text containing "enquire" in any case uses the enquiry
            // template, after "now" and "Now" are removed. Text containing "special" uses the
            // specials template, after the offer words are removed. Anything else uses the
            // discounts template, and %%%% takes the trimmed-down search text.
            if(searchText != null && searchText.toLowerCase(Locale.getDefault()).contains("enquire"))
            {
                // Example: "Enquire Now" becomes "Enquire " and stays that way in the field for
                // later binds. "ENQUIRE NOW" keeps its NOW, because only those two spellings are
                // removed.
                searchText = searchText.replace("now", "");

                searchText = searchText.replace("Now", "");

                holder.actionText.setText(VectorApp.getInstance().getResources().getString(R.string.enquiry_now_text).replace("%%%%", searchText).replace("####", areaName1));
            }
            else
            {
                if(searchText != null && searchText.toLowerCase(Locale.getDefault()).contains("special"))
                {
                    // Longer words are removed before shorter ones, since removing "offer" first
                    // would leave a stray "s" from "offers". Example: "Special Offers" becomes
                    // "Special ".
                    searchText = searchText.replace("offers", "");

                    searchText = searchText.replace("Offers", "");

                    searchText = searchText.replace("offer", "");

                    searchText = searchText.replace("Offer", "");

                    holder.actionText.setText(VectorApp.getInstance().getResources().getString(R.string.daily_specials_text).replace("%%%%", searchText).replace("####", areaName1));
                }
                else
                {
                    // Discounts template: the search text goes in unchanged.
                    holder.actionText.setText(VectorApp.getInstance().getResources().getString(R.string.daily_discounts_text).replace("%%%%", searchText).replace("####", areaName1));
                }
            }
        }

        // mobileFocused is static, so the remembered field survives rebinds and is shared by every
        // instance of this adapter.
        if(mobileFocused)
        {
            holder.mobileEdit.requestFocus();
        }
        else
        {
            holder.nameEdit.requestFocus();
        }

        // The focus listeners keep mobileFocused in step with the user, so a rebind after
        // scrolling refocuses the same field.
        holder.nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mobileFocused=false;
                }
            }
        });
        holder.mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mobileFocused=true;
                }
            }
        });


        if(headerText != null && headerText.trim().length() > 0)
        {
            // Without a header text, the title keeps the layout's own text but still works as the
            // submit control.
            holder.titleText.setText(headerText);
        }

        // The title acts as the submit control: it hides the keyboard, logs the bd7 action, then
        // validates.
        holder.titleText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                    // getCurrentFocus can be null when nothing has focus. The resulting exception
                    // is caught and only printed, so validation still runs.
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    HashMap<String, String> eventMap = new HashMap<>();

                    eventMap.put(AnalyticsTracker.PAGE_KEY, "b2brsltpge");

                    eventMap.put(AnalyticsTracker.ACTION_KEY, "bd7");

                    AnalyticsTracker.getInstance().logEvent(eventMap);
                }
                catch(Exception e)
                {

                }

                // Checks run in order and stop at the first failure, which gets focus and an
                // inline error. Example: mobile " 123456789 " trims to nine characters and fails.
                // Any ten characters pass, since only the length is checked.
                if(holder.nameEdit.getText().toString().trim().length() == 0)
                {
                    holder.nameEdit.requestFocus();

                    holder.nameEdit.setError("Please enter a valid name");
                }
                else if(holder.mobileEdit.getText().toString().trim().length() != 10)
                {
                    holder.mobileEdit.requestFocus();

                    holder.mobileEdit.setError("Please enter a valid mobile no.");
                }
                else
                {
                    // With both fields valid, the form sends nothing itself; refreshList on the
                    // callback takes over.
                    callback.refreshList();
                }
            }
        });
    }

    /**
     * Shared by all form holders and adapter instances. It starts false, so the name field gets
     * focus first.
     */
    private static boolean mobileFocused=false;

    /**
     * Non-static inner class because its click handlers reach the adapter's callback.
     */
    public class SearchFormViewHolder extends RecyclerView.ViewHolder
    {
        private TextView titleText;

        private TextView actionText;

        private TextView locationText;

        AppCompatEditText nameEdit;

        AppCompatEditText mobileEdit;


        public SearchFormViewHolder(View view , Activity activity)
        {
            super(view);

            // The country code prefix is derived from the saved running country and shown beside
            // the mobile field.
            String countryCodePrefix = HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));

            titleText = itemView.findViewById(R.id.title_header_text);

            actionText = itemView.findViewById(R.id.daily_deals_text);

            locationText = itemView.findViewById(R.id.phone_code_text);

            nameEdit = itemView.findViewById(R.id.name_textview);

            mobileEdit = itemView.findViewById(R.id.phone_textview);


            // A background resource of 0 removes the default backgrounds of the two edit fields.
            nameEdit.setBackgroundResource(0);


            mobileEdit.setBackgroundResource(0);




            locationText.setText(countryCodePrefix);

            try
            {
                boolean profileComplete = HomepageUtils.isUserProfileComplete();

                // Complete profiles get the stored name and number filled in and both fields
                // locked. Otherwise the fields are cleared and editable, and tapping either one
                // calls callback.resetResults().
                if(profileComplete)
                {
                    nameEdit.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));

                    mobileEdit.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));

                    mobileEdit.setEnabled(false);

                    nameEdit.setEnabled(false);

                    locationText.setText(countryCodePrefix);
                }
                else
                {
                    nameEdit.setText("");

                    mobileEdit.setText("");

                    nameEdit.setEnabled(true);

                    mobileEdit.setEnabled(true);

                    locationText.setText(countryCodePrefix);

                    nameEdit.setOnClickListener(this::onNameFieldClick);

                    mobileEdit.setOnClickListener(this::onMobileFieldClick);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        private void onNameFieldClick(View view)
        {
            // Runs on a tap of an editable field, which happens only for incomplete profiles.
            callback.resetResults();
        }

        private void onMobileFieldClick(View view)
        {
            callback.resetResults();
        }
    }

    /**
     * Holds the banner pager and its indicator strip. onBindViewHolder attaches the
     * ResultCardPagerAdapter for the bound row to these views.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder
    {
        public ViewPager bannerPager;

        public LinearLayout bannerIndicators;

        public BannerViewHolder(@NonNull View itemView)
        {
            super(itemView);

            bannerPager = itemView.findViewById(R.id.banner_pager);

            bannerIndicators = itemView.findViewById(R.id.banner_indicator);
        }
    }

    public static class PagerPlaceholderViewHolder extends RecyclerView.ViewHolder
    {
        public PagerPlaceholderViewHolder(@NonNull View itemView)
        {
            super(itemView);

            ViewPager bannerPager = itemView.findViewById(R.id.banner_pager);

            LinearLayout bannerIndicators = itemView.findViewById(R.id.banner_indicator);
        }
    }

    /**
     * Caches every view a product card touches. The four drawable ids are the button backgrounds
     * that bindActionButtons passes to HomepageUtils.applyBackground.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView thumbnailImage;

        private TextView titleText;

        private TextView nameText;

        private TextView addressText;

        private TextView detailText;

        private AppCompatImageView verifiedBadge;

        private AppCompatImageView photoImage;

        private LinearLayout shopLayout;

        private ImageView bannerImage;

        private ImageView logoImage;

        private RelativeLayout primaryButtonLayout;

        private RelativeLayout secondaryButtonLayout;

        private LinearLayout buttonBar;

        private TextView primaryButtonText;

        private TextView secondaryButtonText;

        private CharSequence defaultPrimaryText;

        private LinearLayout footerLayout;

        private LinearLayout addressLayout;

        private TextView taglineText;

        private TextView featuresText;

        private TextView highlightText;

        private TextView offerText;

        private TextView labelText;

        private AppCompatImageView favoriteIcon;

        /**
         * Primary blue is the normal primary background. The alternate blue goes on the secondary
         * when both buttons show, red alternate on a lone secondary, and gray on a lone call
         * button.
         */
        private int primaryButtonBackground = R.drawable.btn_bg_blue;

        private int disabledButtonBackground = R.drawable.btn_bg_gray;

        private int primaryButtonAltBackground = R.drawable.btn_bg_blue_alt;

        private int secondaryButtonBackground = R.drawable.btn_bg_red_alt;

        public ProductViewHolder(@NonNull View itemView)
        {
            super(itemView);

            thumbnailImage = itemView.findViewById(R.id.item_photo_image);

            titleText = itemView.findViewById(R.id.item_title_text);

            nameText = itemView.findViewById(R.id.item_name_text);

            addressText = itemView.findViewById(R.id.item_address_text);

            detailText = itemView.findViewById(R.id.item_detail_text);

            verifiedBadge = itemView.findViewById(R.id.badge_verify_photo_image);

            photoImage = itemView.findViewById(R.id.photo_image);

            // The photo_layout container is the shop tap area wired in onBindViewHolder.
            shopLayout = itemView.findViewById(R.id.photo_layout);

            // photo_image1 shows the item banner and photo_image2 shows the logo.
            bannerImage = itemView.findViewById(R.id.photo_image1);

            logoImage = itemView.findViewById(R.id.photo_image2);

            primaryButtonLayout = itemView.findViewById(R.id.primary_button_layout);

            secondaryButtonLayout = itemView.findViewById(R.id.secondary_button_layout);

            buttonBar = itemView.findViewById(R.id.primary_button_bar);

            primaryButtonText = itemView.findViewById(R.id.primary_button_text);

            defaultPrimaryText = primaryButtonText.getText();

            secondaryButtonText = itemView.findViewById(R.id.secondary_button_text);

            // The sponsored footer groups tagline, features, photo, logo and banner, and is shown
            // only when one of them has content.
            footerLayout = itemView.findViewById(R.id.sponsored_listing_footer);

            addressLayout = itemView.findViewById(R.id.item_address_layout);

            AppCompatImageView addressIcon = itemView.findViewById(R.id.item_address_image);

            taglineText = itemView.findViewById(R.id.tagline_text);

            featuresText = itemView.findViewById(R.id.footer_features);

            highlightText = itemView.findViewById(R.id.offer_alt_text);

            offerText = itemView.findViewById(R.id.offer2_text);

            labelText = itemView.findViewById(R.id.preferred_partner_text);

            favoriteIcon = itemView.findViewById(R.id.favorite_icon);
        }
    }

    /**
     * Footer holder: the loading and retry layouts share one row, and onBindViewHolder keeps only
     * one of them visible at a time.
     */
    public static class RetryViewHolder extends RecyclerView.ViewHolder
    {
        private TextView retryText;

        private RelativeLayout retryLayout;

        private RelativeLayout loadingLayout;

        public RetryViewHolder(View itemView)
        {
            super(itemView);

            retryText = itemView.findViewById(R.id.retry_text);

            retryLayout = itemView.findViewById(R.id.retry_layout);

            loadingLayout = itemView.findViewById(R.id.loading_layout);
        }
    }
}

/*
 * Binds one search-result listing onto a recycled card view holder, filling its logo, tag, name,
 * address, rating, photos, price block, action buttons, counters, bottom info strip, ad image and
 * footer note from a ResultPageModel. The adapter keeps its listings in items, and bindResultItem
 * reads items.get(position) along with the display settings that the ResultPageView in actions
 * supplies, such as tag titles, tag colours and layout mode. Some sections read visibility that an
 * earlier section has just set, so the order of steps inside the bind matters. Most sections run
 * inside try/catch, so a bad colour string or a missing sub-object hides that section or uses a
 * default colour instead of stopping the rest of the card from being bound.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.detailpage.DetailNavigator;
import com.velrevan.search.detailpage.ImagePagerAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.tabsearch.TabSearchCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter for the result page. It also acts as the callback object that it hands to
 * ImagePagerAdapter and to AnalyticsTracker.showReviewSummary, so those helpers can report back
 * with the listing position that bindResultItem gives them.
 */
public class ResultPageAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener,ResponseListener,ImageLoadCallback
{
    /**
     * Row kinds for header, listing and footer rows. They are plain static ints shared by every
     * instance of the adapter.
     */
    public static int VIEW_TYPE_HEADER = 0;
    public static int VIEW_TYPE_ITEM = 1;
    public static int VIEW_TYPE_FOOTER = 2;
    /**
     * Listings in display order. bindResultItem indexes this list directly with the position it
     * receives, so that position must be a valid index here.
     */
    private ArrayList<ResultPageModel> items = new ArrayList<ResultPageModel>();
    private boolean footerEnabled = false;
    private boolean headerShown = false;
    private int headerCount = 0;
    private int itemCount = 0;
    private int cachedType = 0;
    private boolean impressionSent = false;
    /**
     * Passed as-is to every ImagePagerAdapter created during binding.
     */
    private boolean hasFilter = false;
    /**
     * Needed for resources, drawables and colours during binding. The photo dots, the expand icon
     * and the price backgrounds all read through it, so it must be set before any listing row is
     * bound.
     */
    private Activity activity;
    private String heading;
    private String bdText = "";
    private String cityName = "";
    private boolean bannerLoaded = false;
    private boolean hasBanner = false;
    private String categoryId = "";
    private String areaName2 = "";
    private String areaName = "";
    private String pageSource = "";
    private String lookingFor = "";
    private ServicePack bannerInfo;
    private ServicePack cardStyleOverride = null;
    /**
     * Source of tag configuration, layout mode and the openAd action. If it is null, the tag check
     * throws inside its try block and the tag is simply hidden.
     */
    private ResultPageView actions;
    private TabSearchCallback tabSearchHandler;
    private com.velrevan.search.resultpage.banner.Banner listener = null;
    private JSONObject extraData = null;
    private SwipeLayoutManager filterState = new SwipeLayoutManager();
    String primaryCode = "88";
    String secondaryCode = "311";
    Rect visibleRect = new Rect();
    private int startIndex;
    private int endIndex;

    /**
     * Holder for a row whose layout contains the progress footer. It keeps no view references, so
     * binding such a row needs nothing from the model.
     */
    public static class LayoutViewHolder extends RecyclerView.ViewHolder {
        public LayoutViewHolder(View v) {
            super(v);
            LinearLayout footer = (LinearLayout) v.findViewById(R.id.progress_footer);
        }
    }

    private static boolean sharedFlag;

    private JSONObject extraData2;
    private String cityName2;

    private DetailNavigator detailHelper;

    /**
     * LinkedHashMap keeps insertion order, so iterating it returns the JSON objects in the order
     * they were put.
     */
    private LinkedHashMap<String, JSONObject> jsonCache = new LinkedHashMap<>();


    /**
     * Writes every view of the card for items[position]. Holders are reused for other listings, so
     * each section sets both its shown and its hidden state; otherwise a view would keep the text
     * or visibility of whatever listing it showed last. Any listener attached here captures this
     * item, holder and position.
     */
    private void bindResultItem(DetailCardViewHolder ch, int position) {
        ResultPageModel item = items.get(position);

        JSONObject obj = null;
        // The sort-order string is parsed as JSON only to read its "status" field further down. A
        // null or malformed string leaves obj null, and the status line is then hidden.
        if (item.getSortOrder() != null) {
            try {
                obj = new JSONObject(item.getSortOrder());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A non-blank thumbnail URL is loaded into the logo. A null or blank one loads a bundled
        // drawable by resource id instead, so a recycled logo never keeps the previous listing's
        // picture.
        if (item.getThumbnailUrl() != null && item.getThumbnailUrl().trim().length() > 0) {
            com.bumptech.glide.DrawableRequestBuilder<String> cache = Glide.u(VectorApp.getInstance())
                    .load(item.getThumbnailUrl());

            // RESULT makes Glide keep only the final decoded and transformed image on disk, not
            // the original download.
            cache.diskCacheStrategy(DiskCacheStrategy.RESULT);
            // Both callbacks return false, which leaves Glide's default handling in place: it sets
            // the loaded image, or the error drawable, on the target itself.
            cache.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            cache.into(ch.logoImage);

        } else {
            com.bumptech.glide.DrawableRequestBuilder<Integer> cache = Glide.u(VectorApp.getInstance())
                    .load(2131233722);
            cache.G();
            cache.into(ch.logoImage);
        }

        // tag shown for listings whose title is in the tagged list
        try {
            // The tag appears only when the activity is still alive and this listing's title is in
            // the tagged-title collection. Any exception in this check, including a null actions,
            // goes to the outer catch, which hides the tag.
            if (activity != null && !activity.isFinishing() && actions.getTaggedTitles() != null && actions.getTaggedTitles().contains(item.getTitle())) {
                ch.tagText.setText(actions.getTagText());
                ch.tagText.setVisibility(View.VISIBLE);
                // The shape background must be set before the casts below, because they take the
                // current background drawable as a GradientDrawable in order to tint it.
                ch.tagText.setBackgroundResource(R.drawable.as_rectangle_shape);

                // tag text background color
                try {
                    // Color.parseColor throws IllegalArgumentException for strings it cannot read.
                    // The catch then applies the fixed fallback colour, and the innermost catch
                    // ignores a background that cannot be cast.
                    if (actions.getTagBackgroundColor() != null && actions.getTagBackgroundColor().trim().length() > 0) {
                        ((GradientDrawable)ch.tagText.getBackground().getCurrent()).setColor(Color.parseColor(actions.getTagBackgroundColor()));
                    } else {
                        ((GradientDrawable)ch.tagText.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    }
                } catch (Exception ex) {
                    try {
                        ((GradientDrawable) ch.tagText.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    } catch (Exception e) {

                    }
                }

                // Same pattern for the tag text colour: a configured colour if it parses,
                // otherwise the app's white colour resource.
                try {
                    if (actions.getTagTextColor() != null && actions.getTagTextColor().trim().length() > 0) {
                        ch.tagText.setTextColor(Color.parseColor(actions.getTagTextColor()));
                    } else {
                        ch.tagText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.colorWhite));
                    }
                } catch (Exception ex) {
                    try {
                        ch.tagText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.colorWhite));
                    } catch (Exception e) {

                    }
                }
            } else {
                ch.tagText.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ch.tagText.setVisibility(View.GONE);
        }

        // A non-empty display name wins. For example, a displayName of "" falls through to
        // getName().
        if (item.getDisplayName() != null && !item.getDisplayName().isEmpty()) {
            ch.nameText.setText(item.getDisplayName());

        } else {
            ch.nameText.setText(item.getName());
        }

        String final_address_text12 = "";

        // prefer the address text, fall back to the plain address
        if (HomepageUtils.isNonEmpty(item.getAddressText()))
        {
            final_address_text12 = item.getAddressText();
        }
        else
        {
            final_address_text12 = item.getAddress();
        }
        if (HomepageUtils.isNonEmpty(final_address_text12))
        {
            ch.addressLayout.setVisibility(View.VISIBLE);
            ch.addressText.setText(final_address_text12);
            ch.addressText.setVisibility(View.VISIBLE);
            DebugLog.logPair("BannerDist",item.getSearchPrefix());
            // Distance text and its separator are only touched while the address row is visible. A
            // hidden row hides them regardless of their last state.
            if (HomepageUtils.isNonEmpty(item.getSearchPrefix())){
                ch.distanceText.setText(item.getSearchPrefix());
                ch.distanceText.setVisibility(View.VISIBLE);
                ch.distanceSeparator.setVisibility(View.VISIBLE);

            }
            else {

                ch.distanceText.setVisibility(View.GONE);
                ch.distanceSeparator.setVisibility(View.GONE);
            }
        }
        else
        {
            ch.addressLayout.setVisibility(View.GONE);
            ch.addressText.setVisibility(View.GONE);

        }
        // The veg icon shows only when the flag is exactly "1". Null, blank or any other value
        // hides it.
        if (item.getVegFlag() != null && !item.getVegFlag().trim().isEmpty() && item.getVegFlag().equals("1")) {
            ch.vegIcon.setVisibility(View.VISIBLE);
        }
        else {
            ch.vegIcon.setVisibility(View.GONE);
        }

        if (item.getInfo() != null) {

            // The category is hidden when it is blank or when the listing has a price list,
            // because the price block is then shown in its place.
            if (item.getInfo().getCategory() == null || item.getInfo().getCategory().trim().isEmpty() || item.getPriceList() != null) {
                ch.categoryIcon.setVisibility(View.GONE);

                ch.categoryText.setVisibility(View.GONE);
            } else {
                // Layout mode 1 strips every compound drawable from the category text before it is
                // shown.
                if ( actions!=null && actions.getLayoutMode()==1){
                    ch.categoryText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                }

                ch.categoryIcon.setVisibility(View.GONE);
                ch.categoryText.setText(item.getInfo().getCategory());
                ch.categoryText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.colorProperty));
                ch.categoryText.setAllCaps(false);
                ch.categoryText.setVisibility(View.VISIBLE);

            }
        }


        if (item.getInfo() == null || item.getInfo().getPayMode() == null || item.getInfo().getPayMode().trim().isEmpty()) {
            ch.priceText.setVisibility(View.GONE);
            ch.priceDot.setVisibility(View.GONE);

        } else {
            // Pay mode is split on the bullet character. For example, "₹500 for two•Cash" yields
            // "₹500 for two" as its first part. Only a first part that begins with the rupee sign
            // is written to priceText.
            String [] payModeItems = item.getInfo().getPayMode().split("\\•");
            if (payModeItems[0].startsWith("₹")) {
                ch.priceText.setText(payModeItems[0]);
                ch.priceText.setVisibility(View.VISIBLE);
            }
            // This reads the category visibility set just above, so the category section must run
            // first for the separator dot to be right.
            if (ch.categoryText.getVisibility() == View.VISIBLE) {
                ch.priceDot.setText("  \u2022  ");
                ch.priceDot.setVisibility(View.VISIBLE);
            } else {
                ch.priceDot.setVisibility(View.GONE);
            }

        }

        // Status needs parsed JSON with a non-blank "status" value and no price list. The logged
        // default is used for the log only; the displayed text defaults to "".
        if (obj == null || obj.optString("status", "").trim().isEmpty() || item.getPriceList() != null) {
            ch.statusText.setVisibility(View.GONE);
            ch.statusDot.setVisibility(View.GONE);
        } else {

            DebugLog.logPair("OpenStatus", obj.optString("status", "DEFAULRT"));
            ch.statusText.setText(obj.optString("status", ""));
            ch.statusText.setVisibility(View.VISIBLE);
            // A dot goes before the status only if price or category is visible to its left, and
            // both were settled earlier in this method.
            if (ch.priceText.getVisibility() == View.VISIBLE || ch.categoryText.getVisibility() == View.VISIBLE) {
                ch.statusDot.setText("  \u2022  ");
                ch.statusDot.setVisibility(View.VISIBLE);
            } else {
                ch.statusDot.setVisibility(View.GONE);
            }
        }


        // single-digit ratings are shown with one decimal
        if (item.getRating() != null && item.getRating().length() == 1) {
            ch.ratingText.setText(item.getRating() + ".0");
        } else {
            ch.ratingText.setText(item.getRating());
        }

        // The checks short-circuit, so Float.parseFloat is reached only for non-blank values other
        // than "0". For example, "0.0" parses to 0 and takes this branch: zero stars, a centred
        // dash, and a drawable-resource background.
        if (item.getRating() == null || item.getRating().trim().isEmpty() || item.getRating().trim().equals("0") || Float.parseFloat(item.getRating()) == 0) {
            try {
                // Star setting is wrapped in try so a failure in the star widget does not stop the
                // rest of the bind.
                ch.ratingStars.setStar(0.00f);
            } catch (Exception ex) {
            }
            ch.ratingText.setGravity(Gravity.CENTER);
            ch.ratingText.setText("  -  ");
            HomepageUtils.applyBackground(VectorApp.getInstance(), ch.ratingText, 2131234363);
        } else {
            try {
                ch.ratingStars.setStar(Float.parseFloat(item.getRating()));
            } catch (Exception ex) {
            }

        }

        // The singular label is used only when the count is exactly "1", that is, it starts with
        // "1" and has length 1. For example, "12" fails the length test and gets the plural label.
        if (item.getRatingCount() == null || item.getRatingCount().trim().isEmpty()) {
            ch.ratingCountText.setVisibility(View.GONE);
        } else {
            if (item.getRatingCount().startsWith("1") && item.getRatingCount().length() == 1) {
                ch.ratingCountText.setText(item.getRatingCount() + " " + VectorApp.getInstance().getResources().getString(R.string.count_rating));
            } else {
                ch.ratingCountText.setText(item.getRatingCount() + " " + VectorApp.getInstance().getResources().getString(R.string.count_ratings));
            }
            ch.ratingCountText.setVisibility(View.VISIBLE);


        }

        // The primary rated text wins, then the alternate. If both are blank, the line is hidden.
        if (item.getUserRatedText() != null && item.getUserRatedText().trim().length() > 0) {
            ch.userRatedText.setVisibility(View.VISIBLE);
            ch.userRatedText.setText(item.getUserRatedText());
        } else if (item.getUserRatedAltText() != null && item.getUserRatedAltText().trim().length() > 0) {
            ch.userRatedText.setVisibility(View.VISIBLE);
            ch.userRatedText.setText(item.getUserRatedAltText());
        } else {
            ch.userRatedText.setVisibility(View.GONE);
        }


        // Photos feed a new ImagePagerAdapter on each bind. The pager is cleared first so the
        // recycled ViewPager drops pages from the previous listing before the new adapter is
        // attached.
        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            ch.photoContainer.setVisibility(View.VISIBLE);
            ch.photoPager.setAdapter(null);
            ImagePagerAdapter adapter = new ImagePagerAdapter(this.activity, item.getPhotos(), item.getPhotos().get(0), ch.photoOverlay, hasFilter, item.getPhotos().size(), ch.photoLabel, ch.photoCaption, item.getName(), item.getDocId(), item, position, this);
            ch.photoPager.setAdapter(adapter);
            // The number of visible dots is the photo count capped at four. For example, 3 photos
            // show dots 0 to 2 and hide dot 3, and a single photo shows none.
            if (item.getPhotos().size() > 3) {
                ch.pageDots[3].setVisibility(View.VISIBLE);
                ch.pageDots[0].setVisibility(View.VISIBLE);
                ch.pageDots[1].setVisibility(View.VISIBLE);
                ch.pageDots[2].setVisibility(View.VISIBLE);
            } else if (item.getPhotos().size() > 2) {
                ch.pageDots[0].setVisibility(View.VISIBLE);
                ch.pageDots[1].setVisibility(View.VISIBLE);
                ch.pageDots[2].setVisibility(View.VISIBLE);
                ch.pageDots[3].setVisibility(View.GONE);
            } else if (item.getPhotos().size() > 1) {
                ch.pageDots[0].setVisibility(View.VISIBLE);
                ch.pageDots[1].setVisibility(View.VISIBLE);
                ch.pageDots[2].setVisibility(View.GONE);
                ch.pageDots[3].setVisibility(View.GONE);

            } else {
                ch.pageDots[0].setVisibility(View.GONE);
                ch.pageDots[1].setVisibility(View.GONE);
                ch.pageDots[2].setVisibility(View.GONE);
                ch.pageDots[3].setVisibility(View.GONE);

            }
            // The first dot starts out selected, to match the pager's first page.
            ch.pageDots[0].setImageDrawable(this.activity.getResources().getDrawable(R.drawable.as_selected_dot_view));

            // Inside the listener, position is the page index, not the listing position. It
            // shadows the bind parameter.
            ch.photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // While scrolling, every dot is redrawn: the one whose index equals the
                    // current page is selected and the rest are cleared.
                    for (int i = 0; i < ch.pageDots.length; i++) {
                        if (i != position) {
                            ch.pageDots[i].setImageDrawable(ResultPageAdapter3.this.activity.getResources().getDrawable(R.drawable.as_non_selected_dot_view));
                        } else {
                            ch.pageDots[i].setImageDrawable(ResultPageAdapter3.this.activity.getResources().getDrawable(R.drawable.as_selected_dot_view));
                        }
                    }
                }
                @Override
                public void onPageSelected(int position) {
                    // Only the newly selected dot is set here. The others are reset by
                    // onPageScrolled.
                    ch.pageDots[position].setImageDrawable(ResultPageAdapter3.this.activity.getResources().getDrawable(R.drawable.as_selected_dot_view));
                }
            });

        } else {
            // With no photos, the container stays visible but the dots are hidden and the pager is
            // emptied.
            ch.photoContainer.setVisibility(View.VISIBLE);
            ch.dotsLayout.setVisibility(View.GONE);
            ch.photoPager.setAdapter(null);
        }

        // The catalog button takes its label from the first vertical-data entry only, and its
        // click passes this listing to onCatalogClick.
        if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
            ch.catalogButton.setVisibility(View.VISIBLE);
            ch.catalogText.setText(item.getVerticalData().get(0).getButton_text());
            ch.catalogButton.setOnClickListener((view) -> onCatalogClick(item, view));
        } else {
            ch.catalogButton.setVisibility(View.GONE);
        }

        // price block, laid out by the type of the first price entry
        if (item.getPriceList() != null && item.getPriceList().get(0)!=null ) {
            if (item.getPriceList().get(0).getType() != null) {
                // Type 2 puts text into uptoRateText, the price into uptoPriceText and the unit
                // into uptoUnitText. Each of these is hidden when its string is blank.
                if (item.getPriceList().get(0).getType() == 2) {
                    if (item.getPriceList().get(0).getBackgroundColor() != null && item.getPriceList().get(0).getBackgroundColor().trim().length() > 0) {
                        ch.uptoRateLayout.setBackgroundColor(Color.parseColor(item.getPriceList().get(0).getBackgroundColor()));
                        ch.uptoRateLayout.setBackground(ContextCompat.getDrawable(this.activity,R.drawable.upto_rate_background));
                    }
                    if (item.getPriceList().get(0).getTextColor() != null && item.getPriceList().get(0).getTextColor().trim().length() > 0)
                        ch.uptoRateText.setTextColor(Color.parseColor(item.getPriceList().get(0).getTextColor()));
                    if (item.getPriceList().get(0).getText() != null && item.getPriceList().get(0).getText().trim().length() > 0) {
                        ch.uptoRateText.setText(item.getPriceList().get(0).getText());
                        ch.uptoRateLayout.setVisibility(View.VISIBLE);
                        ch.plainRateLayout.setVisibility(View.GONE);
                        ch.rateLayout.setVisibility(View.GONE);
                        ch.uptoRateText.setVisibility(View.VISIBLE);
                    } else {
                        ch.uptoRateLayout.setVisibility(View.GONE);
                        ch.uptoRateText.setVisibility(View.GONE);
                    }
                    if (item.getPriceList().get(0).getPriceText() != null && item.getPriceList().get(0).getPriceText().trim().length() > 0) {
                        ch.uptoPriceText.setText(item.getPriceList().get(0).getPriceText());
                        ch.uptoPriceText.setVisibility(View.VISIBLE);

                    } else {
                        ch.uptoPriceText.setVisibility(View.GONE);

                    }
                    // The price colour is applied to both the price and the unit, so the two read
                    // as one figure.
                    if (item.getPriceList().get(0).getPriceColor() != null && item.getPriceList().get(0).getPriceColor().trim().length() > 0) {
                        ch.uptoPriceText.setTextColor(Color.parseColor(item.getPriceList().get(0).getPriceColor()));
                        ch.uptoUnitText.setTextColor(Color.parseColor(item.getPriceList().get(0).getPriceColor()));

                    }
                    if (item.getPriceList().get(0).getUnitText() != null && item.getPriceList().get(0).getUnitText().trim().length() > 0) {
                        ch.uptoUnitText.setText(item.getPriceList().get(0).getUnitText());
                        ch.uptoUnitText.setVisibility(View.VISIBLE);
                    } else {
                        ch.uptoUnitText.setVisibility(View.GONE);

                    }


                } else if (item.getPriceList().get(0).getType() == 1) {
                    if (item.getPriceList().get(0).getBackgroundColor() != null && item.getPriceList().get(0).getBackgroundColor().trim().length() > 0) {
                        ch.rateLayout.setBackgroundColor(Color.parseColor(item.getPriceList().get(0).getBackgroundColor()));
                        ch.rateLayout.setBackground(ContextCompat.getDrawable(this.activity,R.drawable.upto_rate_background));
                    }
                    if (item.getPriceList().get(0).getTextColor() != null && item.getPriceList().get(0).getTextColor().trim().length() > 0)
                        ch.rateText.setTextColor(Color.parseColor(item.getPriceList().get(0).getTextColor()));
                    if (item.getPriceList().get(0).getUnitText() != null && item.getPriceList().get(0).getUnitText().trim().length() > 0) {
                        ch.rateUnitText.setText(item.getPriceList().get(0).getUnitText());
                        ch.rateUnitText.setVisibility(View.VISIBLE);
                    } else {
                        ch.rateUnitText.setVisibility(View.GONE);

                    }
                    if (item.getPriceList().get(0).getPriceColor() != null && item.getPriceList().get(0).getPriceColor().trim().length() > 0) {
                        ch.rateUnitText.setTextColor(Color.parseColor(item.getPriceList().get(0).getPriceColor()));
                        ch.ratePriceText.setTextColor(Color.parseColor(item.getPriceList().get(0).getPriceColor()));

                    }
                    if (item.getPriceList().get(0).getSubText() != null && item.getPriceList().get(0).getSubText().trim().length() > 0) {
                        ch.ratePriceText.setText(item.getPriceList().get(0).getSubText());
                        ch.ratePriceText.setVisibility(View.VISIBLE);
                    } else {
                        ch.ratePriceText.setVisibility(View.GONE);

                    }
                    if (item.getPriceList().get(0).getText() != null && item.getPriceList().get(0).getText().trim().length() > 0) {
                        ch.rateText.setText(item.getPriceList().get(0).getText());
                        ch.rateLayout.setVisibility(View.VISIBLE);
                        ch.uptoRateLayout.setVisibility(View.GONE);
                        ch.plainRateLayout.setVisibility(View.GONE);
                        ch.rateText.setVisibility(View.VISIBLE);
                    } else {
                        ch.rateLayout.setVisibility(View.GONE);
                        ch.rateText.setVisibility(View.GONE);
                    }


                } else if (item.getPriceList().get(0).getType() == 0) {
                    if (item.getPriceList().get(0).getTextColor() != null && item.getPriceList().get(0).getTextColor().trim().length() > 0)
                        ch.plainRateText.setTextColor(Color.parseColor(item.getPriceList().get(0).getTextColor()));

                    if (item.getPriceList().get(0).getText() != null && item.getPriceList().get(0).getText().trim().length() > 0) {
                        ch.plainRateText.setText(item.getPriceList().get(0).getText());
                        ch.plainRateText.setVisibility(View.VISIBLE);
                        ch.plainRateLayout.setVisibility(View.VISIBLE);
                        ch.rateLayout.setVisibility(View.GONE);
                        ch.uptoRateLayout.setVisibility(View.GONE);
                    } else {
                        ch.plainRateLayout.setVisibility(View.GONE);

                    }
                }
            } else {
                // When the type is null, this branch only hides the rate layout when the entry has
                // no text. Otherwise it leaves the layouts as they are.
                if (item.getPriceList().get(0).getText() == null || item.getPriceList().get(0).getText().trim().length() == 0) {
                    ch.rateLayout.setVisibility(View.GONE);
                    ch.rateText.setVisibility(View.GONE);

                }
            }
        } 
        // A missing price list, or a null first entry, always hides the rate layout. The null
        // check runs before get(0), so a null list never reaches get(0).
        if (item.getPriceList() == null || item.getPriceList().get(0) == null) {
            ch.rateLayout.setVisibility(View.GONE);
            ch.rateText.setVisibility(View.GONE);
        }

        // Only an expand state of exactly 0 shows the down arrow. Null or any other value shows
        // the up arrow.
        if (item.getExpandState() != null && item.getExpandState() == 0) {
            ch.expandIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.sectionbox_down_small));
        } else {
            ch.expandIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.sectionbox_up_small));
        }

        // These lambdas capture this bind's holder, item and position, so a click always reports
        // the listing the holder currently shows.
        ch.expandIcon.setOnClickListener((view) -> onImageClick(ch, item, view));
        ch.likeIcon.setOnClickListener((view) -> onPhotoClick(item, ch, position, view));
        // The rate button is always shown, and both extra actions are always hidden, on every
        // bind.
        ch.rateButton.setVisibility(View.VISIBLE);
        ch.extraActionOne.setVisibility(View.GONE);
        ch.extraActionTwo.setVisibility(View.GONE);
        // The call button needs a call flag of "1", a contact object, and at least one non-blank
        // mobile, landline or toll-free number.
        if ((item.getCallFlag().equals("1"))) {

            if (item.getContact() != null) {
                if ((item.getContact().getMobile().trim().length()>0) || (item.getContact().getLandline().trim().length()>0) || (item.getContact().getTollFree().trim().length()>0) ) {
                    ch.callButton.setVisibility(View.VISIBLE);
                    // The phone-number list is captured once here and passed to onCallClick when
                    // the button is pressed.
                    List final_list = item.getPhoneNumbers();
                    ch.callButton.setOnClickListener((view) -> onCallClick(final_list, item, view));
                } else {
                    ch.callButton.setVisibility(View.GONE);
                }
            }
        } else {
            ch.callButton.setVisibility(View.GONE);
        }


        ch.rateButton.setOnClickListener((view) -> onRateClick(item, view));
        ch.detailButton.setOnClickListener((view) -> onDetailClick(item, view));


        // The counts row is shown once any of the view, large call or click counts is positive,
        // and it is hidden only when there are no stats at all.
        if ((item.getStats() != null)) {
            if ((item.getStats().getViewCount() > 0)) {
                ch.viewCountText.setText(item.getStats().getViewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.view_count));
                ch.viewCountText.setVisibility(View.VISIBLE);
                ch.countsLayout.setVisibility(View.VISIBLE);
            } else {
                ch.viewCountText.setVisibility(View.GONE);
            }
            if ((item.getStats().getCallCount() > 0)) {
                // Counts above 1000 are shown in thousands with one decimal. Locale.US keeps the
                // decimal point as "." on any device. For example, 1500 becomes "1.5k", while
                // exactly 1000 takes the plain branch and shows "1000".
                if (item.getStats().getCallCount() > 1000) {
                    double callsinNK = (double) item.getStats().getCallCount()/1000.0;
                    ch.callCountText.setText(String.format(Locale.US,"%.1f",callsinNK)+"k "+ VectorApp.getInstance().getResources().getString(R.string.call_count));
                    ch.callCountText.setVisibility(View.VISIBLE);
                    ch.countsLayout.setVisibility(View.VISIBLE);
                } else {
                    ch.callCountText.setText(item.getStats().getCallCount() + " " + VectorApp.getInstance().getResources().getString(R.string.call_count));
                    ch.callCountText.setVisibility(View.VISIBLE);
                }
            } else {
                ch.callCountText.setVisibility(View.GONE);
            }
            if ((item.getStats().getClickCount() > 0)) {
                ch.clickCountText.setText(item.getStats().getClickCount() + " " + VectorApp.getInstance().getResources().getString(R.string.click_count));
                ch.clickCountText.setVisibility(View.VISIBLE);
                ch.countsLayout.setVisibility(View.VISIBLE);
            } else {
                ch.clickCountText.setVisibility(View.GONE);
            }
            // The like icon switches between two drawable resources according to the liked flag.
            if (item.getStats().isLiked()) {
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), ch.likeIcon, 2131232581);
            } else {
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), ch.likeIcon, 2131232579);
            }
        } else {
            ch.countsLayout.setVisibility(View.GONE);
        }

        // review summary row; failures leave the row as it is
        try {
            if (item.getStats() == null) {
                ch.reviewText.setVisibility(View.GONE);
            } else {
                if (item.getStats().getReviewCount() > 1) {
                    if ((item.getStats().getReviewCount() - 1) == 1) {
                        if ((item.getStats().getRatingValue() != null && item.getStats().getReviewText() != null && item.getStats().getReviewerName() != null)) {
                            // The tracker gets this adapter and the position, so it can call back
                            // for this listing. It also fills reviewText itself.
                            AnalyticsTracker.getInstance(this.activity).showReviewSummary(this.activity, "", item.getStats().getReviewerName() + " ", item.getStats().getReviewText(), item.getStats().getRatingValue().replace(".0", "") + "/5 ", "& " + String.valueOf(item.getStats().getReviewCount() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.review), ch.reviewText, AnalyticsTracker.TYPE_REVIEW_COUNT, this, position);
                        }
                    } else {
                        if ((item.getStats().getRatingValue() != null && item.getStats().getReviewText() != null && item.getStats().getReviewerName() != null)) {
                            AnalyticsTracker.getInstance(this.activity).showReviewSummary(this.activity, "", item.getStats().getReviewerName() + " ", item.getStats().getReviewText(), item.getStats().getRatingValue().replace(".0", "") + "/5 ", "& " + String.valueOf(item.getStats().getReviewCount() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.reviews), ch.reviewText, AnalyticsTracker.TYPE_REVIEW_COUNT, this, position);
                        }
                    }

                } else {
                    if ((item.getStats().getRatingValue() != null && item.getStats().getReviewText() != null && item.getStats().getReviewerName() != null)) {
                        AnalyticsTracker.getInstance(this.activity).showReviewSummary(this.activity, VectorApp.getInstance().getResources().getString(R.string.modern_review_text) + " ", item.getStats().getReviewerName() + " ", item.getStats().getReviewText(), item.getStats().getRatingValue().replace(".0", "") + "/5 ", VectorApp.getInstance().getResources().getString(R.string.write_review), ch.reviewText, AnalyticsTracker.TYPE_WRITE_REVIEW, this, position);
                        ch.reviewText.setVisibility(View.VISIBLE);
                    } else {
                        ch.reviewText.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception e) {

        }

        // The bottom strip is hidden first, and then each present part (title, text, icon, badge,
        // ad) turns it back on. A null info object throws inside this try, and the outer catch
        // hides the strip.
        try {
            ch.bottomInfoLayout.setVisibility(View.GONE);
            if (item.getInfo().getBottomTitle() != null && item.getInfo().getBottomTitle().trim().length() > 0) {
                ch.bottomTitleText.setText(item.getInfo().getBottomTitle());
                ch.bottomTitleText.setVisibility(View.VISIBLE);
                ch.bottomInfoLayout.setVisibility(View.VISIBLE);
            } else {
                ch.bottomTitleText.setVisibility(View.GONE);

            }

            if (item.getInfo().getBottomText() != null && item.getInfo().getBottomText().trim().length() > 0) {
                try {
                    // Bottom text with a bullet is split into two styled parts. The first part is
                    // rendered from HTML in the style colour, or gray if that is unset or
                    // unreadable. The second is prefixed with " • " and drawn gray. For example,
                    // "Open now•Closes 9pm" becomes "Open now • Closes 9pm". Any parts after the
                    // second are dropped.
                    String[] BottomTextItems = item.getInfo().getBottomText().split("\\•");
                    if (BottomTextItems != null && BottomTextItems.length > 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        String mBlue = "" + BottomTextItems[0];
                        Spannable firstWord = new SpannableString(android.text.Html.fromHtml(mBlue));
                        if (item.getInfo().getBottomTextStyle() != null && item.getInfo().getBottomTextStyle().getColor() != null && item.getInfo().getBottomTextStyle().getColor().trim().length() > 0) {
                            try {
                                firstWord.setSpan(new ForegroundColorSpan(Color.parseColor(item.getInfo().getBottomTextStyle().getColor())), 0, firstWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set color

                            } catch (Exception e) {
                                firstWord.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.colorGray_2_Res)), 0, firstWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            firstWord.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.colorGray_2_Res)), 0, firstWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set color
                        }
                        Spannable secondWord = new SpannableString(Html.fromHtml(" \u2022 " + BottomTextItems[1]));
                        secondWord.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.colorGray_2_Res)), 0, secondWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set color
                        builder.append(firstWord);
                        builder.append(secondWord);
                        // LinkMovementMethod makes links produced by Html.fromHtml respond to
                        // taps.
                        ch.bottomText.setMovementMethod(LinkMovementMethod.getInstance());
                        ch.bottomText.setText(builder, TextView.BufferType.SPANNABLE);

                    } else {
                        // Without a bullet, the text is set as-is and coloured from the style,
                        // falling back to gray.
                        ch.bottomText.setText(item.getInfo().getBottomText());
                        try {
                            if (item.getInfo().getBottomTextStyle() != null && item.getInfo().getBottomTextStyle().getColor() != null && item.getInfo().getBottomTextStyle().getColor().trim().length() > 0) {
                                ch.bottomText.setTextColor(Color.parseColor(item.getInfo().getBottomTextStyle().getColor()));
                            } else {
                                ch.bottomText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorGray_2_Res));
                            }
                        } catch (Exception e) {
                            ch.bottomText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorGray_2_Res));
                        }
                    }
                } catch (Exception e) {
                    // Any failure while building the spans falls back to the plain text with the
                    // same colour rule.
                    ch.bottomText.setText(item.getInfo().getBottomText());
                    try {
                        if (item.getInfo().getBottomTextStyle() != null && item.getInfo().getBottomTextStyle().getColor() != null && item.getInfo().getBottomTextStyle().getColor().trim().length() > 0) {
                            ch.bottomText.setTextColor(Color.parseColor(item.getInfo().getBottomTextStyle().getColor()));
                        } else {
                            ch.bottomText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorGray_2_Res));
                        }
                    } catch (Exception e2) {
                        ch.bottomText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorGray_2_Res));
                    }
                }

                ch.bottomText.setVisibility(View.VISIBLE);
                ch.bottomInfoLayout.setVisibility(View.VISIBLE);
            } else {
                ch.bottomText.setVisibility(View.GONE);

            }
            // The bottom icon, the badge and the ad image are loaded with the ALL disk strategy,
            // so both the download and the transformed image are cached.
            if (item.getInfo().getBottomIconUrl() != null && item.getInfo().getBottomIconUrl().trim().length() > 0) {
                try {
                    ch.bottomIcon.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder<String, Bitmap> cache = Glide.u(VectorApp.getInstance()).load(item.getInfo().getBottomIconUrl()).i0();
                    cache.diskCacheStrategy(DiskCacheStrategy.ALL);
                    cache.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    cache.into(ch.bottomIcon);
                    ch.bottomInfoLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else {
                ch.bottomIcon.setVisibility(View.GONE);
            }

            if (item.getInfo().getBadgeUrl() != null && item.getInfo().getBadgeUrl().trim().length() > 0) {
                try {
                    ch.bottomBadge.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder<String, Bitmap> cache = Glide.u(VectorApp.getInstance()).load(item.getInfo().getBadgeUrl()).i0();
                    cache.diskCacheStrategy(DiskCacheStrategy.ALL);
                    cache.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    cache.into(ch.bottomBadge);
                    ch.bottomInfoLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else {
                ch.bottomBadge.setVisibility(View.GONE);
            }

            try {
                // The ad image is shown only when the ad has a non-blank image URL. Otherwise it
                // is hidden on every bind, so a recycled holder does not keep an old ad.
                if ((item.getAd() == null) || (item.getAd().getImageUrl() == null) || (item.getAd().getImageUrl().trim().isEmpty())) {
                    ch.adImage.setVisibility(View.GONE);
                } else {
                    try {
                        ch.adImage.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder<String, Bitmap> cache = Glide.u(VectorApp.getInstance()).load(item.getAd().getImageUrl()).i0();
                        cache.diskCacheStrategy(DiskCacheStrategy.ALL);
                        cache.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        cache.into(ch.adImage);

                        // ads with a link open it, others load the image for this position
                        if ((item.getAd().getLink() != null) && (item.getAd().getLink().trim().length() > 0)) {
                            ch.adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actions.openAd(item);
                                }
                            });
                        } else {
                            ch.adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadImage(position, 0, null);
                                }
                            });
                        }
                        ch.bottomInfoLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                ch.adImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // This catch covers the whole bottom section, so any unexpected failure there hides
            // the strip rather than leaving a half-filled one.
            ch.bottomInfoLayout.setVisibility(View.GONE);

        }


        try{
            // The footer note is shown only when it is non-blank, and it is hidden otherwise or on
            // any exception.
            if ((item.getFooterNote() != null) && (item.getFooterNote().trim().length() > 0)) {
                ch.footerNoteText.setText(item.getFooterNote());
                ch.footerNoteText.setVisibility(View.VISIBLE);


            } else {
                ch.footerNoteText.setVisibility(View.GONE);
            }
        }catch (Exception e){
            ch.footerNoteText.setVisibility(View.GONE);
        }
    }
}

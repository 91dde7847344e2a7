/*
 * Fills a RecyclerView for a B2B product detail page with rows for a product header card, a
 * description, a specification list, and two horizontal product strips: one for recommendations
 * and one for more items from the same seller. Row positions map to section types through
 * sectionTypes, and each type reads its JSON from the sections map, so getItemViewType,
 * onCreateViewHolder and onBindViewHolder all depend on the same section keys 0 to 4. The host
 * fragment passed as callbacks supplies the product model and shop fields and handles map and
 * redirect actions. Setters switch the header binder, the shimmer and strip visibility before rows
 * are bound. Taps open further screens such as the catalogue, the specifications, the full
 * description or a B2B search through VectorApp.openFragmentActivity, and many of them also record
 * an analytics event.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageLabels;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.shopfront.model2.SpecEntry;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View types are the section keys 0 to 4 themselves, plus HEADER for a position that no section
 * claims; the holder class returned for a type decides which bind method runs.
 */
public class B2bDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * true binds the header with bindCompactCard, which needs a non-blank product name; false
     * binds it with bindListingCard whenever a product model exists.
     */
    private boolean legacyMode = true;
    TabSearchListener tabSearchHelper;
    Activity activity;
    /**
     * Host fragment, read at bind and click time for productModel, shopId, fromResultPage and
     * bdType, and called for location permission and redirect handling; when it is null,
     * onCreateViewHolder gives placeholders for types 3 and 4.
     */
    ProductDetailFragment2 callbacks;
    /**
     * Keyed by section type: 0 header, 1 description, 2 specifications, 3 recommended strip, 4
     * more from seller. Its size is the item count, and the presence of a key makes that section's
     * count 1.
     */
    private HashMap<Integer, DataWrapper> sections;
    /**
     * Until this is set true, a bound type 3 row keeps its loading shimmer and shows no products.
     */
    boolean recommendedLoaded = false;
    /**
     * false hides the header shimmer when the header row is bound next.
     */
    private boolean showShimmer = true;
    /**
     * Until this is set true, a bound type 4 row keeps its loading shimmer and shows no products.
     */
    boolean moreFromSellerLoaded = false;
    /**
     * Passed as the city to the specifications screen.
     */
    String city = "";
    /**
     * Maps a slot index 0 to 4 to the section type shown in that slot; getItemViewType walks the
     * slots in order.
     */
    private SparseIntArray sectionTypes = new SparseIntArray();

    private ResultPageView resultPageState;
    /**
     * Fallback specification JSON array, used when the specification section data carries no
     * specification fields of its own.
     */
    private String specText = "";
    /**
     * Fallback HTML description, bound only when the section data has neither pdesc nor
     * pdesc_text.
     */
    private String descriptionText = "";

    /**
     * Read only in onCreateViewHolder: true makes type 3 get a placeholder holder instead of a
     * product strip.
     */
    private boolean hideRecommended = false;
    private boolean hideMoreFromSeller = false;

    /**
     * Passed to each product strip adapter and to the catalogue screen. Binding a strip switches
     * it to the catlgType query parameter of the strip's viewAllLink when that value is services,
     * ignoring case, and no code here switches it back.
     */
    private String catalogueType = "";


    /**
     * Stores references only; nothing is inflated or bound until the RecyclerView asks.
     */
    public B2bDetailAdapter(HashMap<Integer, DataWrapper> sections, Activity activity, TabSearchListener tabSearchHelper, ResultPageView resultPageState, ProductDetailFragment2 callbacks, String cityName, String description_text, SparseIntArray sectionTypes, String catlgType) {
        this.sections = sections;
        this.tabSearchHelper = tabSearchHelper;
        this.activity = activity;
        this.city = cityName;
        this.resultPageState = resultPageState;
        this.callbacks = callbacks;
        this.catalogueType = catlgType;
        // An absent or empty mapping falls back to the identity order 0 to 4. A given mapping is
        // kept as the same object, so later changes to it by the caller apply here.
        if (sectionTypes != null && sectionTypes.size() > 0){
            this.sectionTypes = sectionTypes;
        }else{
            this.sectionTypes.put(0, 0);
            this.sectionTypes.put(1, 1);
            this.sectionTypes.put(2, 2);
            this.sectionTypes.put(3, 3);
            this.sectionTypes.put(4, 4);
        }
    }



    /**
     * One row per entry in sections, whatever its key.
     */
    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Each slot claims the position equal to the summed counts of the slots before it, and only if
     * its own section is present. With the identity mapping and sections holding keys 0, 1 and 3:
     * position 0 gives 0; position 1 equals the header count 1 and gives 1; position 2 skips slot
     * 2 (count 0) and matches slot 3 at 1+1+0, giving 3. Slot keys missing from sectionTypes read
     * as 0.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0 && getSectionCount(sectionTypes.get(0)) != 0) {
            return sectionTypes.get(0);
        } else if (position == getSectionCount(sectionTypes.get(0)) && getSectionCount(sectionTypes.get(1)) != 0) {
            return sectionTypes.get(1);
        } else if (position == (getSectionCount(sectionTypes.get(1)) + getSectionCount(sectionTypes.get(0))) && getSectionCount(sectionTypes.get(2)) != 0) {
            return sectionTypes.get(2);
        } else if (position == (getSectionCount(sectionTypes.get(2)) + getSectionCount(sectionTypes.get(1)) + getSectionCount(sectionTypes.get(0))) && getSectionCount(sectionTypes.get(3)) != 0) {
            return sectionTypes.get(3);
        } else if (position == (getSectionCount(sectionTypes.get(3)) + getSectionCount(sectionTypes.get(2)) + getSectionCount(sectionTypes.get(1)) + getSectionCount(sectionTypes.get(0))) && getSectionCount(sectionTypes.get(4)) != 0) {
            return sectionTypes.get(4);
        }

        return HEADER; // no section at this position
    }


    /**
     * Upper-cases the first character of each space-separated word after AppUtils.normalizeSpaces
     * and rejoins the words with single spaces, so "screen size" becomes "Screen Size". An empty
     * word, as from an empty input, makes charAt(0) throw.
     */
    public String toTitleCase(String input) {
        input = AppUtils.normalizeSpaces(input);

        String[] words = input.split(" ");
        String str = "";
        for (String s : words) {
            str += Character.toUpperCase(s.charAt(0)) + s.substring(1) + " ";
        }

        return str.trim();
    }

    /**
     * Lies outside 0 to 4, so onCreateViewHolder has no branch for it and falls to the empty
     * placeholder.
     */
    private static final int HEADER = 111;

    /**
     * Dispatches on the holder class chosen in onCreateViewHolder, not on the type alone, so a
     * placeholder holder binds nothing. The whole bind sits in one try, and a failure in a strip
     * row stops that row's shimmer in the catch.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder p1, int p2) {

        try{

            // The section type shown at this adapter position, as getItemViewType reports it.
            int type = getItemViewType(p2);
            // The header card can only be filled once callbacks.productModel is set; until then
            // the shimmer started in onCreateViewHolder stays visible unless showShimmer was
            // turned off.
            if(p1 instanceof ResultViewHolder){
                if (!showShimmer) {
                    hideHeaderShimmer((ResultViewHolder) p1);
                }
                // In legacy mode a blank or missing name leaves the header unfilled; listing mode
                // only needs a non-null model.
                if (legacyMode && callbacks.productModel != null && callbacks.productModel.getName() != null && callbacks.productModel.getName().trim().length() > 0) {
                    hideHeaderShimmer((ResultViewHolder) p1);
                    bindCompactCard(callbacks.productModel, (ResultViewHolder) p1);
                } else if(!legacyMode && callbacks.productModel != null){
                    hideHeaderShimmer((ResultViewHolder) p1);
                    bindListingCard(callbacks.productModel, (ResultViewHolder) p1);
                }
            }
            // Specification and description rows take their JSON from the section under the
            // current type, together with the adapter's fallback text.
            if(p1 instanceof DetailSectionViewHolder){
                bindSpecSection((DetailSectionViewHolder)p1, sections.get(type).getData(), specText);
                return;
            }

            if(p1 instanceof ItemViewHolder){
                bindDescription((ItemViewHolder) p1, sections.get(type).getData(), descriptionText);
                return;
            }

           // Strip rows are filled only once the matching loaded flag is set; before that, the
           // bind leaves them as created, with the shimmer running.
           if( p1 instanceof SectionViewHolder && ((type == 3 && recommendedLoaded) || (type == 4 && moreFromSellerLoaded))) {
               // A non-empty results array shows the strip; a missing or empty one falls to the
               // else branch, which collapses it.
               if (sections.get(type).getData().optJSONArray("results") != null && sections.get(type).getData().optJSONArray("results").length() > 0) {
                   hideShimmer(((SectionViewHolder) p1).shimmerLayout);
                   ((SectionViewHolder) p1).title.setVisibility(View.VISIBLE);
                   ((SectionViewHolder) p1).servicesList.setVisibility(View.VISIBLE);

                   String category = "";
                   // The title comes from extras.headertxt when it is non-blank, otherwise from a
                   // fixed default.
                   if(type == 3 ){
                       category = "recommended_products";
                       if(sections.get(type).getData().optJSONObject("extras") != null && sections.get(type).getData().optJSONObject("extras").optString("headertxt") != null && sections.get(type).getData().optJSONObject("extras").optString("headertxt").length() > 0)
                       ((SectionViewHolder) p1).title.setText(sections.get(type).getData().optJSONObject("extras").optString("headertxt"));
                       else {
                           ((SectionViewHolder) p1).title.setText("Recommended for you");
                       }
                       // A missing extras object throws here, and the empty catch skips the
                       // lookup. Otherwise a catlgType of services in viewAllLink becomes the
                       // adapter-wide catalogueType. This runs before the strip adapter is built
                       // below, which receives catalogueType.
                       try{
                           if(sections.get(type).getData().optJSONObject("extras").optString("viewAllLink") != null){
                               if(sections.get(type).getData().optJSONObject("extras").optString("viewAllLink").length() > 0){
                                   Uri uri = Uri.parse(sections.get(type).getData().optJSONObject("extras").optString("viewAllLink"));
                                   String catlgType = uri.getQueryParameter("catlgType");
                                   if(catlgType != null && catlgType.length() > 0 && catlgType.equalsIgnoreCase("services"))
                                       catalogueType = catlgType;

                               }
                           }
                       }catch (Exception px){}

                   } else if(type == 4){
                       // Same title and catalogue type handling as the recommended strip, with its
                       // own default title and strip category.
                       category = "morefrom_seller";
                       if (sections.get(type).getData().optJSONObject("extras") != null && sections.get(type).getData().optJSONObject("extras").optString("headertxt") != null && sections.get(type).getData().optJSONObject("extras").optString("headertxt").length() > 0)
                           ((SectionViewHolder) p1).title.setText(sections.get(type).getData().optJSONObject("extras").optString("headertxt"));
                       else
                           ((SectionViewHolder) p1).title.setText("More from this seller");
                       try{
                           if(sections.get(type).getData().optJSONObject("extras").optString("viewAllLink") != null){
                               if(sections.get(type).getData().optJSONObject("extras").optString("viewAllLink").length() > 0){
                                   Uri uri = Uri.parse(sections.get(type).getData().optJSONObject("extras").optString("viewAllLink"));
                                   String catlgType = uri.getQueryParameter("catlgType");
                                   if(catlgType != null && catlgType.length() > 0 && catlgType.equalsIgnoreCase("services"))
                                       catalogueType = catlgType;

                               }
                           }
                       }catch (Exception px){}
                   }
                   // The size is set in dp, so it scales with screen density but not with the
                   // user's font scale.
                   try {
                       ((SectionViewHolder) p1).title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }

                   ((SectionViewHolder) p1).servicesList.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false));
                   ((SectionViewHolder) p1).servicesList.setAdapter(new ProductListAdapter(sections.get(type).getData().optJSONArray("results"), activity, tabSearchHelper, category, callbacks.productModel, this.catalogueType));
                   ((SectionViewHolder) p1).servicesList.setVisibility(View.VISIBLE);
                   // Sets up the view-all subtitle. Any failure in this block, such as a
                   // viewAllLink with too few path segments, hides the subtitle in the catch.
                   try {
                       if (sections.get(type).getData().optJSONObject("extras") != null) {
                           JSONObject jExtras = sections.get(type).getData().optJSONObject("extras");

                           // Same catlgType lookup as above, here against the extras already
                           // fetched; a change made here reaches later openCatalogue calls and
                           // later strip binds.
                           try {
                               if(jExtras.optString("viewAllLink") != null){
                                   if(jExtras.optString("viewAllLink").length() > 0){
                                       Uri uri = Uri.parse(jExtras.optString("viewAllLink"));
                                       String catlgType = uri.getQueryParameter("catlgType");
                                       if(catlgType != null && catlgType.length() > 0 && catlgType.equalsIgnoreCase("services"))
                                           catalogueType = catlgType;

                                   }
                               }
                           } catch (Exception px) {}


                           // With params present, the view-all tap runs a B2B search for the
                           // params srcterm; without them, it opens the seller catalogue.
                           if (jExtras != null && jExtras.optJSONObject("params") != null) {
                               JSONObject jParams = jExtras.optJSONObject("params");
                               String data_city = jExtras.optString("viewAllLink", "").split("/")[3];
                               // The subtitle is the view-all control, shown only when viewAllLink
                               // is non-empty.
                               if (sections.get(type).getData().optJSONObject("extras") != null && sections.get(type).getData().optJSONObject("extras").optString("viewAllLink") != null &&
                                       sections.get(type).getData().optJSONObject("extras").optString("viewAllLink").length() > 0)
                                   ((SectionViewHolder) p1).subtitle.setVisibility(View.VISIBLE);
                               else
                                   ((SectionViewHolder) p1).subtitle.setVisibility(View.GONE);
                               String srcterm = jParams.optString("srcterm", "");

                               try {
                                   // Hyphens become spaces, so "a-b-c" is searched as "a b c".
                                   srcterm = srcterm.replace("-", " ");
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }

                               String hint = jParams.optString("hheader");
                               String hintText = jParams.optString("hdtext");
                               // Copied to a final local because the click listener below captures
                               // it, and srcterm itself was reassigned.
                               String finalSrcterm = srcterm;

                               ((SectionViewHolder) p1).subtitle.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       try {
                                           // Each step of the tap has its own try, so a failure to
                                           // record the event does not block opening the results
                                           // screen.
                                           AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "recommended_products_viewall");
                                       }catch (Exception e){
                                           e.printStackTrace();
                                       }
                                       try {
                                           B2bResultsFragment mFragment = new B2bResultsFragment();
                                           mFragment.setResultsListener(tabSearchHelper);
                                           // The same term serves as both title and search term,
                                           // with the city taken from viewAllLink.
                                           Bundle mBundle = buildSearchBundle(finalSrcterm, finalSrcterm, data_city);
                                           VectorApp.getInstance().openFragmentActivity(activity, mFragment, mBundle, "b2bresultpage", new JSONObject());
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                       }
                                   }
                               });
                           } else {
                                   // Without params, the same subtitle visibility rule applies,
                                   // but the tap opens the seller catalogue with launchProduct
                                   // set.
                                   if(sections.get(type).getData().optJSONObject("extras") != null && sections.get(type).getData().optJSONObject("extras").optString("viewAllLink") != null &&
                                   sections.get(type).getData().optJSONObject("extras").optString("viewAllLink").length() > 0)
                                   ((SectionViewHolder) p1).subtitle.setVisibility(View.VISIBLE);
                                else
                                   ((SectionViewHolder) p1).subtitle.setVisibility(View.GONE);

                                 ((SectionViewHolder) p1).subtitle.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         try {
                                             AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "morefrom_seller_viewall");
                                         }catch (Exception e){
                                             e.printStackTrace();
                                         }
                                         try {
                                             // Does nothing if the product model is still null at
                                             // tap time.
                                             if(callbacks.productModel != null)
                                              openCatalogue(callbacks.productModel, true);
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }
                                     }
                                 });
                           }
                       }
                   } catch (Exception px) {
                       ((SectionViewHolder) p1).subtitle.setVisibility(View.GONE);
                       px.printStackTrace();
                   }

               } else {
                   // Loaded but empty: stop the shimmer and collapse the list and title, so the
                   // row shows no products.
                   try {
                       hideShimmer(((SectionViewHolder) p1).shimmerLayout);
                       ((SectionViewHolder) p1).servicesList.setVisibility(View.GONE);
                       ((SectionViewHolder) p1).title.setText("");
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
           }

        }catch (Exception e){
           // Stops the shimmer so a failed strip bind does not keep animating.
           if (p1 instanceof SectionViewHolder) {
               hideShimmer(((SectionViewHolder) p1).shimmerLayout);
           }
           e.printStackTrace();
       }
    }

    /**
     * Opens the catalogue screen for the given product. Its name, rating, area, image and rating
     * count go into the bundle together with the host's shopId, fromResultPage and bdType;
     * launchProduct is passed through as launchproduct. Errors are printed and the screen is not
     * opened.
     */
    public void openCatalogue(ResultPageItem productModel, boolean launchProduct) {
        try {
            CatalogueFragment2 fragment = new CatalogueFragment2();
            // The catalogue screen takes the tab search host when the listener is one.
            fragment.setTabSearchHost(tabSearchHelper instanceof TabSearchCallback ? (TabSearchCallback) tabSearchHelper : null);

            Bundle bundle = new Bundle();
            bundle.putString("docid", productModel.getDocId());
            bundle.putString("name", productModel.getName());
            bundle.putString("rating", productModel.getRating());
            bundle.putString("area", productModel.getArea());
            bundle.putString("image", productModel.getImageUrl());
            bundle.putString("totalRating", String.valueOf(productModel.getRatingCount()));
            bundle.putString("pid", callbacks.shopId);
            bundle.putBoolean("fromResultPage", callbacks.fromResultPage);
            bundle.putString("bd", callbacks.bdType);
            // Carries whatever catalogueType the strip binds have set by the time of the call.
            bundle.putString("CATALOGUE_TYPE", this.catalogueType);
            bundle.putBoolean("launchproduct", launchProduct);
            VectorApp.getInstance().openFragmentActivity(this.activity,
                    fragment, bundle, "catalogue_frg", new JSONObject());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the header holder is created, so the header animates until the product card is
     * bound.
     */
    public void showHeaderShimmer(ResultViewHolder holder) {
        if (holder.shimmerLayout != null) {
            holder.shimmerLayout.startShimmer();
            holder.shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors are swallowed so that hiding the shimmer cannot break the header bind.
     */
    public void  hideHeaderShimmer(ResultViewHolder holder) {
        try {
            if (holder.shimmerLayout != null) {
                holder.shimmerLayout.stopShimmer();
                holder.shimmerLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    /**
     * A null layout throws inside the try and is only printed.
     */
    public void hideShimmer(ShimmerFrameLayout layout) {
        try{
            layout.setVisibility(View.GONE);
            layout.stopShimmer();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the header card from the product model in listing mode: map action, optional redirect
     * icon, label images, title, badge, rating row, and the badge-area tap that opens either an
     * edit page or the catalogue. Several parts have their own try, so one bad field does not stop
     * the rest from binding.
     */
    private void bindListingCard(ResultPageItem model, ResultViewHolder holder){
        try {
            holder.offerText.setVisibility(View.GONE);
            try {
                String pointer = "getMappointer====" + model.getMapPointer();
                try {
                    // A map pointer other than empty or "0" enables the footer tap, which here
                    // only asks the host to check location permission.
                    if (model.getMapPointer() != null && !model.getMapPointer().isEmpty() && !model.getMapPointer().equals("0")) {
                        holder.chatIcon.setVisibility(View.VISIBLE);
                        holder.footerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "address_map");
                                } catch (Exception px) {
                                    px.printStackTrace();
                                }
                                callbacks.checkLocationPermission();
                            }
                        });
                    } else {
                        // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
                        holder.chatIcon.setVisibility(View.INVISIBLE);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                // The extra JSON is parsed when present; a parse error is caught by the enclosing
                // try and skips the redirect icon.
                if (model.getExtraJson() != null && model.getExtraJson().trim().length() > 0) {
                    final JSONObject redirect = new JSONObject(model.getExtraJson());
                    if (redirect.optString("redirection_url") != null && redirect.optString("redirection_url").length() > 0) {
                        // The icon image comes from img when it is given, otherwise from a bundled
                        // drawable.
                        if (redirect.optString("img") != null && redirect.optString("img").length() > 0)
                            Glide.with(VectorApp.getInstance()).load(redirect.optString("img")).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.bookmarkIcon);
                        else
                            holder.bookmarkIcon.setImageResource(R.drawable.moremore);
                        holder.bookmarkIcon.setVisibility(View.VISIBLE);
                        holder.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The parsed JSON object is handed to the host as it is.
                                callbacks.openUpiRedirect(redirect);
                            }
                        });
                    }
                }
            }catch (Exception px){
                px.printStackTrace();
            }

            // Label images and caption are bound before the text fields; null labels hide the
            // whole action row.
            bindCompanyImages(model.getLabels(), holder);
            holder.titleText.setText(model.getName());
            holder.subtitleText.setText(model.getSubtitle());
            // Only a badge flag of "1" shows the verified icon; blank, missing or other values
            // hide it.
            if (model != null && model.getBadgeFlag() != null && model.getBadgeFlag().trim().length() > 0) {
                if (model.getBadgeFlag().equalsIgnoreCase("1"))
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                else
                    holder.verifiedIcon.setVisibility(View.GONE);
            } else
                holder.verifiedIcon.setVisibility(View.GONE);
            try {
                // A zero rating count still shows the rating row, with zero stars
                // and "-".
                if (model.getRatingCount() > 0) {
                    holder.contactLayout.setVisibility(View.VISIBLE);
                    // Singular label for exactly one rating: 1 gives "1 Rating", 12 gives "12
                    // Ratings".
                    if (model.getRatingCount() == 1)
                        holder.ratingCountText.setText(model.getRatingCount() + " Rating");
                    else
                        holder.ratingCountText.setText(model.getRatingCount() + " Ratings");
                    holder.ratingCountText.setVisibility(View.VISIBLE);
                    // Ratings that are blank, "0" or "0.0" show "-" and zero stars, even when the
                    // rating count is positive.
                    if (model.getRating() != null && model.getRating().trim().length() > 0 && (!model.getRating().equalsIgnoreCase("0.0") && !model.getRating().equalsIgnoreCase("0"))) {
                        holder.priceText.setText(model.getRating());
                        holder.priceText.setVisibility(View.VISIBLE);
                        try {
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            // A rating that is not a float, such as "4,3", still shows its text
                            // but sets zero stars.
                            holder.ratingBar.setStar(Float.parseFloat(model.getRating()));
                        } catch (Exception ex) {
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            holder.ratingBar.setStar(0);
                            ex.printStackTrace();
                        }
                    } else {
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.ratingBar.setStar(0);
                        holder.priceText.setText("-");
                    }
                } else {
                    holder.contactLayout.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.ratingBar.setStar(0);
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.priceText.setText("-");
                    holder.ratingCountText.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                // Any failure in the rating block falls back to the same empty rating state as a
                // zero count.
                holder.contactLayout.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setStar(0);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText("-");
                holder.ratingCountText.setVisibility(View.GONE);
                ex.printStackTrace();
            }
            // Tapping the badge area opens the business edit page when HomepageHelper marks this
            // doc id with "1"; otherwise it opens the catalogue without launchProduct.
            holder.badgeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "vendorcatalogue");
                    } catch (Exception px) {
                        px.printStackTrace();
                    }
                    try {
                        if( HomepageHelper.isEditBusinessId(model.getDocId()) != null && HomepageHelper.isEditBusinessId(model.getDocId()).length() > 0 &&  HomepageHelper.isEditBusinessId(model.getDocId()).equalsIgnoreCase("1")){
                            String url = "https://wap.listing.example/edit_list/index.php?cont="+Uri.encode(model.getName())+"&docid="+Uri.encode(model.getDocId())+ "&owner=1&hide_header=1";
                            // A stored edit URL for the doc id replaces the built one; either URL
                            // is then decorated by HomepageHelper before it is opened.
                            if(HomepageHelper.findEditBusinessUrl(model.getDocId()) != null && HomepageHelper.findEditBusinessUrl(model.getDocId()).length() > 0)
                                url = HomepageHelper.findEditBusinessUrl(model.getDocId());
                            url = HomepageHelper.decorateUrl(url, activity);
                            HomepageHelper.openUrl(activity, url, "");
                        }else{
                            openCatalogue(model, false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Loads the logo with a placeholder image and full disk caching.
            Glide.with(VectorApp.getInstance()).load(model.getImageUrl()).dontAnimate().crossFade().placeholder(R.drawable.dynamic_img2).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageLogo);

        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Shows the label row with up to two images and a caption. Each item is shown only when its
     * string is non-blank, and hidden again if setting it up throws. Null labels hide the whole
     * row.
     */
    private void bindCompanyImages(ResultPageLabels labels, ResultViewHolder holder){
        if(labels != null){
            holder.actionLayout.setVisibility(View.VISIBLE);
            try{
                if(labels.getPrimaryImage() != null && labels.getPrimaryImage().trim().length() > 0){
                    holder.shareIcon.setVisibility(View.VISIBLE);
                    Glide.with(VectorApp.getInstance()).load(labels.getPrimaryImage()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.shareIcon);
                } else {
                    holder.shareIcon.setVisibility(View.GONE);
                }
            }catch (Exception e){
                holder.shareIcon.setVisibility(View.GONE);
                e.printStackTrace();
            }
            try{
                if(labels.getSecondaryImage() != null && labels.getSecondaryImage().trim().length() > 0){
                    holder.callIcon.setVisibility(View.VISIBLE);
                    Glide.with(VectorApp.getInstance()).load(labels.getSecondaryImage()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.callIcon);
                } else {
                    holder.callIcon.setVisibility(View.GONE);
                }
            }catch (Exception e){
                holder.callIcon.setVisibility(View.GONE);
                e.printStackTrace();
            }
            try{
                if(labels.getCaption() != null && labels.getCaption().trim().length() > 0){
                    holder.distanceText.setVisibility(View.VISIBLE);
                    holder.distanceText.setText(labels.getCaption());
                } else {
                    holder.distanceText.setVisibility(View.GONE);
                }
            }catch (Exception e){
                holder.distanceText.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            holder.actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Legacy header card. It differs from bindListingCard in four ways: the map tap opens the
     * in-app route screen directly; there is no redirect icon and no badge-area tap; labels are
     * bound only when present; and the logo is always the bundled placeholder.
     */
    private void bindCompactCard(ResultPageItem model, ResultViewHolder holder){
        try {
            holder.offerText.setVisibility(View.GONE);
            // The title prefers the display name, then the name; if both are blank, the title is
            // not set here.
            if (model != null && model.getDisplayName() != null && model.getDisplayName().trim().length() > 0) {
                holder.titleText.setText(model.getDisplayName());
            } else if (model != null && model.getName() != null && model.getName().trim().length() > 0) {
                    holder.titleText.setText(model.getName());
            }
            holder.subtitleText.setText(model.getSubtitle());
            try {
                String pointer = "getMappointer====" + model.getMapPointer();
                // Same map pointer rule as in bindListingCard: empty or "0" hides the icon and
                // adds no tap.
                if (model.getMapPointer() != null && !model.getMapPointer().isEmpty() && !model.getMapPointer().equals("0")) {
                    holder.chatIcon.setVisibility(View.VISIBLE);
                    holder.footerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                String latLng = model.getLatitude() + " " + model.getLongitude();
                                Intent i = new Intent(activity,
                                        MainActivity.class);
                                // Latitude and longitude strings are parsed as doubles; an
                                // unparsable or null value throws, and the catch drops the tap
                                // without opening the map.
                                i.putExtra("destLat", Double.parseDouble(model.getLatitude()));
                                i.putExtra("destLon", Double.parseDouble(model.getLongitude()));
                                i.putExtra("destName", model.getDisplayName() != null && model.getDisplayName().length() > 0 ? model.getDisplayName() : "");
                                i.putExtra("routeType", "routeDrive");
                                i.putExtra("FRM_DETAILS_PAGE", true);
                                VectorApp.getInstance().setMapOpenedFromDetails(true);
                                // Started for a result with request code 110, so the outcome
                                // returns to the host activity's onActivityResult.
                                activity.startActivityForResult(i, 110);
                                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
                } else {
                    holder.chatIcon.setVisibility(View.INVISIBLE);
                }
            }catch(Exception e){}

            // Same badge rule as in bindListingCard.
            if(model != null && model.getBadgeFlag() != null && model.getBadgeFlag().trim().length() > 0){
                if(model.getBadgeFlag().equalsIgnoreCase("1"))
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                else
                    holder.verifiedIcon.setVisibility(View.GONE);
            } else
                holder.verifiedIcon.setVisibility(View.GONE);

            try{
                if(model.getLabels() != null){
                    bindCompanyImages(model.getLabels(), holder);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            try{

                // The rating row follows the same rules as in bindListingCard.
                if(model.getRatingCount() > 0) {
                    holder.contactLayout.setVisibility(View.VISIBLE);
                    if(model.getRatingCount() == 1)
                        holder.ratingCountText.setText(model.getRatingCount() + " Rating");
                    else
                        holder.ratingCountText.setText(model.getRatingCount() + " Ratings");
                    holder.ratingCountText.setVisibility(View.VISIBLE);
                    if(model.getRating() != null && model.getRating().trim().length() > 0 && (!model.getRating().equalsIgnoreCase("0.0")&& !model.getRating().equalsIgnoreCase("0")))
                    {
                        holder.priceText.setText(model.getRating());
                        holder.priceText.setVisibility(View.VISIBLE);
                        try{
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            holder.ratingBar.setStar(Float.parseFloat(model.getRating()));
                        }catch (Exception ex){
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            holder.ratingBar.setStar(0);
                            ex.printStackTrace();
                        }
                    } else {
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.ratingBar.setStar(0);
                        holder.priceText.setText("-");
                    }
                } else {
                    holder.contactLayout.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.ratingBar.setStar(0);
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.priceText.setText("-");
                    holder.ratingCountText.setVisibility(View.GONE);
                }
            } catch (Exception ex){
                holder.contactLayout.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setStar(0);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText("-");
                holder.ratingCountText.setVisibility(View.GONE);
                ex.printStackTrace();
            }
            // The logo is not loaded from the model here.
            holder.imageLogo.setImageDrawable(activity.getResources().getDrawable(R.drawable.dynamic_img2));

        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Fills the spec entries from the first source that has data: productDetail.preview_value,
     * then productDetail.preview_value_new, then the specText JSON array. Entries are appended to
     * items and handed to the adapter. The title link to the full specifications screen appears
     * only for four or more entries.
     */
    private void bindSpecifications(final DetailSectionViewHolder holder, final JSONObject data, PreviewAdapter adapter, ArrayList<SpecEntry> items, String specText) throws JSONException {
        try {
            if (data != null && data.optJSONObject("productDetail") != null && data.getJSONObject("productDetail").length() > 0 && data.getJSONObject("productDetail").has("preview_value") && data.getJSONObject("productDetail").optString("preview_value").trim().length() > 0) {
                String preview = data.getJSONObject("productDetail").optString("preview_value");
                if (preview != null && !preview.isEmpty()) {
                    int posd, posp, posl;
                    preview = preview.replace("|@||@|", ":");
                    String[] temp = preview.split("~");
                    for (int i = 0; i < temp.length; i++) {
                        try {
                            // An entry without the markers makes the substrings below throw, and
                            // that entry is dropped. For
                            // "|@|color:red|@|", posp is 0, posd is 8 and posl is 12, which gives
                            // key "color" and value "red".
                            posd = temp[i].indexOf(":");
                            posp = temp[i].indexOf("|@|");
                            posl = temp[i].lastIndexOf("|@|");
                            String key = temp[i].substring(posp + 3, posd);
                            String value = temp[i].substring(posd + 1, posl);
                            // Keys are title-cased, so the key "color" is stored as "Color"; an
                            // empty key throws in toTitleCase and drops that entry.
                            items.add(new SpecEntry(toTitleCase(key).trim(), value.trim()));

                        } catch (Exception e) {
                            e.printStackTrace();
                            final String exception = "Exception specification : " + e.toString();
                        }
                    }
                }
            } else if (data != null && data.optJSONObject("productDetail") != null && data.getJSONObject("productDetail").length() > 0
                    && data.getJSONObject("productDetail").has("preview_value_new") && data.getJSONObject("productDetail").optJSONArray("preview_value_new") != null && data.getJSONObject("productDetail").optJSONArray("preview_value_new").length() > 0) {
                // Each element of preview_value_new is an array holding the key at index 0 and the
                // value at index 2; index 1 is not read.
                try {
                    JSONArray specs = data.getJSONObject("productDetail").optJSONArray("preview_value_new");
                    if (specs != null && specs.length() > 0) {
                        for (int j = 0; j < specs.length(); j++) {
                            try {
                                // An element that is not an array, or one with fewer than three
                                // items, throws and only that element is skipped. For example,
                                // ["Color","x","Red"] gives key "Color" and value "Red", with no
                                // title-casing.
                                JSONArray jSpec = (JSONArray) specs.get(j);
                                String key = "";
                                String value = "";
                                if (jSpec != null && jSpec.get(0) != null && jSpec.get(0).toString().trim().length() > 0) {
                                    key = jSpec.get(0).toString();
                                }
                                if (jSpec != null && jSpec.get(2) != null && jSpec.get(2).toString().trim().length() > 0) {
                                    value = jSpec.get(2).toString();
                                }
                                // Blank key or value parts stay empty strings; the entry is still
                                // added.
                                items.add(new SpecEntry(key, value));
                            } catch (Exception px) {
                                px.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (specText != null && specText.trim().length() > 0) {
                try {
                    // An array of objects with displayName and displayValue. A malformed array or
                    // a non-object element throws to the catch, which keeps the entries added so
                    // far and drops the rest.
                    JSONArray specs = new JSONArray(specText);
                    if (specs != null && specs.length() > 0) {
                        for (int j = 0; j < specs.length(); j++) {
                            JSONObject jSpec = (JSONObject) specs.get(j);
                            // The key gets a trailing colon and colons inside the value become
                            // spaces, so displayName "Size" with displayValue "10:20" gives
                            // "Size:" and "10 20".
                            String key = jSpec.optString("displayName") + ":";
                            String value = "";
                            if (jSpec.optString("displayValue").contains(":"))
                                value = jSpec.optString("displayValue").replace(":", " ").trim();
                            else
                                value = jSpec.optString("displayValue");

                            items.add(new SpecEntry(key, value));
                        }
                    }
                } catch (Exception px) {
                    px.printStackTrace();
                }
            }
            // Runs even when no source added entries, in which case the list shows empty.
            adapter.updateItems(activity, items);

            // Four or more entries show the title as the link to the full list; three or fewer
            // hide it.
            if (items != null && items.size() >= 4) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (data != null) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "spec_details");
                                } catch (Exception px) {
                                    px.printStackTrace();
                                }
                                SpecificationsFragment specFragment = new SpecificationsFragment();
                                Bundle bundle = new Bundle();
                                if (data != null)
                                    bundle.putString("productJson", data.toString());
                                // productDetail is read with getJSONObject, so if it is missing
                                // the throw is caught below and the screen does not open.
                                bundle.putString("enid", data.getJSONObject("productDetail").optString("id"));
                                bundle.putString("name", data.getJSONObject("productDetail").optString("name"));
                                String cityToLoad = city;
                                bundle.putString("city", cityToLoad);
                                try {
                                    // A missing compInfo only leaves docid out of the bundle.
                                    bundle.putString("docid", data.getJSONObject("compInfo").optString("docid"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                bundle.putBoolean("isB2B", true);
                                VectorApp.getInstance().openFragmentActivity(activity,
                                        specFragment, bundle, "b2bspecification", new JSONObject());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            } else
                holder.title.setVisibility(View.GONE);
            // Refreshes the list after the title setup; items were already passed in through
            // updateItems.
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            final String exception = "Exception bind specification : " + e.toString();
        }
    }

    /**
     * Attaches a fresh entry list and PreviewAdapter on each bind, so entries from an earlier bind
     * of this holder are not carried over, then fills them through bindSpecifications.
     */
    private void bindSpecSection(DetailSectionViewHolder holder, final JSONObject data, String specText){
        try{
            // With productDetail present, its spec array (as a JSON string) is the fallback source
            // and the adapter's specText is not consulted; an empty or missing spec array passes
            // an empty string.
            if(data != null && data.has("productDetail")) {

                holder.list.setLayoutManager(null);
                holder.list.setAdapter(null);
                ArrayList<SpecEntry> specEntries = new ArrayList<>();
                PreviewAdapter adapter = new PreviewAdapter(VectorApp.getInstance(), specEntries);
                holder.list.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
                holder.list.setAdapter(adapter);
                if(data != null && data.optJSONObject("productDetail") != null && data.optJSONObject("productDetail").optJSONArray("spec") != null && data.optJSONObject("productDetail").optJSONArray("spec").length() > 0) {
                    bindSpecifications(holder, data, adapter, specEntries, data.optJSONObject("productDetail").optJSONArray("spec").toString());
                }else
                    bindSpecifications(holder, data, adapter, specEntries, "");
            }else if(specText != null && specText.trim().length() > 0){
                // Without productDetail, the adapter's specText is the only source; data may be
                // null here, and bindSpecifications checks for that before reading it.
                holder.list.setLayoutManager(null);
                holder.list.setAdapter(null);
                ArrayList<SpecEntry> specEntries = new ArrayList<>();
                PreviewAdapter adapter = new PreviewAdapter(VectorApp.getInstance(), specEntries);
                holder.list.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
                holder.list.setAdapter(adapter);

                bindSpecifications(holder, data, adapter, specEntries, specText);

            }
        } catch (Exception e) {
            final String robospiceException = "Specification exception : " + e.toString();
            e.printStackTrace();
        }
    }

    /**
     * Fills the description row from the first non-blank source: pdesc as HTML, then pdesc_text as
     * plain text, then the adapter's descriptionText as HTML. The text is clamped to three lines.
     * A more control opens the full description screen with both the raw text and the styled span.
     */
    private void bindDescription(ItemViewHolder holder, final JSONObject data, String textT) {
    try {
        if (data != null && data.optString("pdesc", "").trim().length() > 0) {
            String text = data.optString("pdesc");


            HtmlImageGetter imgGetter = new HtmlImageGetter(activity, holder.titleView);
            SpannableString spanString;
            // Html.fromHtml with a mode flag exists from API 24; older versions use the form
            // without a flag, with the same image getter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanString = new SpannableString(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT, imgGetter, null));
            } else {
                spanString = new SpannableString(Html.fromHtml(text, imgGetter, null));
            }

            // Spans the whole text at 14dp, normal style and a fixed colour.
            spanString.setSpan(new AbsoluteSizeSpan(14, true), 0, spanString.length(), 0);
            spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), 0);

            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Three visible lines; the posted check below decides whether the more control is
            // needed.
            holder.titleView.setMaxLines(3);
            holder.titleView.setText(spanString);
            holder.titleView.setGravity(Gravity.CENTER_VERTICAL);

            // line count is only known after layout
            holder.titleView.post(new Runnable() {
                @Override
                public void run() {
                    // A text laid out in 5 lines shows the more control; one laid out in 2 lines
                    // hides it.
                    if (holder.titleView.getLineCount() < 4) {
                        holder.subtitleView.setVisibility(View.GONE);
                    } else {
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    }
                }
            });

            holder.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "more_description");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        DescriptionFragment descriptionFragment = new DescriptionFragment();
                        Bundle bundle = new Bundle();
                        // Both the raw HTML and the styled span are passed, and html true tells
                        // the screen that the raw text is markup.
                        bundle.putString("description", data.optString("pdesc"));
                        bundle.putBoolean("html", true);
                        bundle.putCharSequence("description_rendered", spanString);
                        VectorApp.getInstance().openFragmentActivity(activity,
                                descriptionFragment, bundle, "b2bdescription", new JSONObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (data != null && data.optString("pdesc_text", "").trim().length() > 0) {
            // Plain text gets the same spans, but no HTML parsing and no gravity change.
            String text = data.optString("pdesc_text");
            final SpannableString spanString = new SpannableString(text);
            spanString.setSpan(new AbsoluteSizeSpan(14, true), 0, spanString.length(), 0);
            spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), 0);

            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            holder.titleView.setMaxLines(3);
            holder.titleView.setText(spanString);


            // line count is only known after layout
            holder.titleView.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.titleView.getLineCount() < 4) {
                        holder.subtitleView.setVisibility(View.GONE);
                    } else {
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    }
                }
            });
            holder.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DescriptionFragment descriptionFragment = new DescriptionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("description", data.optString("pdesc_text"));
                        // html false marks the raw text as plain.
                        bundle.putBoolean("html", false);
                        bundle.putCharSequence("description_rendered", spanString);
                        VectorApp.getInstance().openFragmentActivity(activity,
                                descriptionFragment, bundle, "b2bdescription", new JSONObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (textT != null && textT.trim().length() > 0) {
                    // Adapter-level fallback, handled like pdesc.
                    String text = textT;


                    HtmlImageGetter imgGetter = new HtmlImageGetter(activity, holder.titleView);
                    SpannableString spanString;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanString = new SpannableString(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT, imgGetter, null));
                    } else {
                        spanString = new SpannableString(Html.fromHtml(text, imgGetter, null));
                    }

                    spanString.setSpan(new AbsoluteSizeSpan(14, true), 0, spanString.length(), 0);
                    spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), 0);

                    spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    holder.titleView.setMaxLines(3);
                    holder.titleView.setText(spanString);
                    holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
                    // line count is only known after layout
                    holder.titleView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (holder.titleView.getLineCount() < 4) {
                                holder.subtitleView.setVisibility(View.GONE);
                            } else {
                                holder.subtitleView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    holder.subtitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "more_description");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                DescriptionFragment descriptionFragment = new DescriptionFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("description", textT);
                                bundle.putBoolean("html", true);
                                bundle.putCharSequence("description_rendered", spanString);
                                VectorApp.getInstance().openFragmentActivity(activity,
                                        descriptionFragment, bundle, "b2bdescription", new JSONObject());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }
    } catch (Exception e) {
        // Failures are only printed.
        final String robospiceException = "Description exception : " + e.toString();
        e.printStackTrace();
    }
}

    /**
     * The int argument is the view type from getItemViewType, which is a section key. A section
     * whose data cannot fill its row gets an empty holder from the fragment_activiy layout
     * instead, and onBindViewHolder binds nothing into it.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A type with no entry in sections, including HEADER, falls through to the placeholder at
        // the end.
        if(sections.get(i) != null) {
            if (i == 0) {
                ResultViewHolder holder = (new ResultViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.productlist_item, viewGroup, false)));
                // The header starts shimmering at creation and stops when the product card is
                // bound or when showShimmer is false.
                showHeaderShimmer(holder);
                return holder;
            }
            else if (i == 4) {
                // Strip holders start their shimmer here; onBindViewHolder stops it once the
                // strip's loaded flag is set.
                if (callbacks != null && !hideMoreFromSeller) {
                    SectionViewHolder holder = (new SectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_product_list, viewGroup, false)));
                    try {
                        holder.shimmerLayout.setVisibility(View.VISIBLE);
                        holder.shimmerLayout.startShimmer();
                    } catch (Exception es) {
                        es.printStackTrace();
                    }
                    return holder;
                } else {
                    // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                    return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_activiy, viewGroup, false)) {
                    };
                }
            }
            else if (i == 3) {
                if (callbacks != null && !hideRecommended) {
                    SectionViewHolder holder = (new SectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_product_list, viewGroup, false)));
                    try {
                        holder.shimmerLayout.setVisibility(View.VISIBLE);
                        holder.shimmerLayout.startShimmer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return holder;
                }
                return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_activiy, viewGroup, false)) {
                };
            } else if (i == 1) {
                // A description row is created only when "pdesc", "pdesc_text" or descriptionText
                // is non-blank.
                if ((sections.get(i).getData() != null && sections.get(i).getData().optString("pdesc").trim().length() > 0) ||
                        (sections.get(i).getData() != null && sections.get(i).getData().optString("pdesc_text").trim().length() > 0) ||
                        (descriptionText != null && descriptionText.trim().length() > 0))
                    return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.description_layout, viewGroup, false));
                else
                    return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_activiy, viewGroup, false)) {
                    };
            }
            else if (i == 2) {
                // A specification row needs a non-blank preview_value, a non-empty
                // preview_value_new or spec array, or a specText that parses to a non-empty JSON
                // array. Malformed specText gives the placeholder.
                if ((sections.get(i).getData() != null && sections.get(i).getData().optJSONObject("productDetail") != null &&
                        sections.get(i).getData().optJSONObject("productDetail").optString("preview_value").trim().length() > 0) ||
                        (sections.get(i).getData() != null && sections.get(i).getData().optJSONObject("productDetail") != null &&
                                sections.get(i).getData().optJSONObject("productDetail").optJSONArray("spec") != null &&
                                sections.get(i).getData().optJSONObject("productDetail").optJSONArray("spec").length() > 0) ||
                        (sections.get(i).getData() != null && sections.get(i).getData().optJSONObject("productDetail") != null &&
                                sections.get(i).getData().optJSONObject("productDetail").optJSONArray("preview_value_new") != null &&
                                sections.get(i).getData().optJSONObject("productDetail").optJSONArray("preview_value_new").length() > 0))
                    return new DetailSectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.specification_section_item, viewGroup, false));
                else if (specText != null && specText.trim().length() > 0) {
                    try {
                        JSONArray specs = new JSONArray(specText);
                        if (specs != null && specs.length() > 0)
                            return new DetailSectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.specification_section_item, viewGroup, false));
                        else
                            return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_activiy, viewGroup, false)) {
                            };
                    } catch (Exception px) {
                        px.printStackTrace();
                        return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_activiy, viewGroup, false)) {
                        };
                    }
                } else
                    return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_activiy, viewGroup, false)) {
                    };
            }
        }
        // Reached for types without a branch, such as HEADER, and for types whose section is
        // missing.
        return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_activiy, viewGroup, false)) {
        };
    }


    /**
     * Builds the arguments for a B2B results search: title, search term (also stored under SEARCH)
     * and city, with fixed values for the other keys.
     */
    public static Bundle buildSearchBundle(String title, String searchterm, String cityToLoad) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("searchterm",searchterm);
        b.putString("data_city", cityToLoad);
        b.putString("AREA", "");
        b.putString("SPCALL", "spcall");
        b.putString("STYPE", "b2b");
        b.putString("CATID", "");
        b.putString("SEARCH", searchterm);
        b.putString("N_CATID", "");
        b.putString("AREA_FLOW_TYPE", "0");
        b.putString("SEARCH_FLOW_TYPE", "0");
        b.putString("SEARCH_REFERRAL_TYPE", "0");
        b.putString("OPT_TYPE", "-1");
        b.putString("hheader", "1");
        b.putString("VTL", "");
        b.putBoolean("COUNTRY_CHANGE", false);
        b.putBoolean("frmcache", true);
        return b;
    }


    /**
     * The header slot always counts as one row, even when sections has no key 0.
     */
    public int getHeaderCount() {
        return 1;
    }

    /**
     * 1 when sections has the description key, else 0; the spec, recommended and seller counts
     * below follow the same pattern for keys 2, 3 and 4.
     */
    public int getDescriptionCount() {
        return sections.get(1) != null ? 1 : 0;
    }

    public int getSpecCount() {
        return sections.get(2) != null ? 1 : 0;
    }

    public int getRecommendedCount() {
        return sections.get(3) != null ? 1 : 0;
    }

    public int getMoreFromSellerCount() {
        return sections.get(4) != null ? 1 : 0;
    }

    /**
     * Row count of a section type, 0 or 1; types other than 0 to 4, such as HEADER, count 0.
     */
    public int getSectionCount(int sectionType){
        int count = 0;
        try {
            switch (sectionType){
                case 0:
                    count = getHeaderCount();
                    break;
                case 1:
                    count = getDescriptionCount();
                    break;
                case 2:
                    count = getSpecCount();
                    break;
                case 3:
                    count = getRecommendedCount();
                    break;
                case 4:
                    count = getMoreFromSellerCount();
                    break;
            }
        } catch (Exception px){
            px.printStackTrace();
        }
        return count;
    }

    /**
     * Read at holder creation and bind time; the setter itself does not refresh any row.
     */
    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    /**
     * Read at holder creation and bind time; the setter itself does not refresh any row.
     */
    public void setSpecText(String specText) {
        this.specText = specText;
    }

    /**
     * Takes effect the next time the header row is bound.
     */
    public void setShowShimmer(boolean showShimmer) {
        this.showShimmer = showShimmer;
    }

    /**
     * Chooses the header card binder at the next header bind.
     */
    public void setLegacyMode(boolean legacyMode) {
        this.legacyMode = legacyMode;
    }

    /**
     * true lets the next bind of a type 4 row fill its strip.
     */
    public void setMoreFromSellerLoaded(boolean moreFromSellerLoaded) {
        this.moreFromSellerLoaded = moreFromSellerLoaded;
    }

    /**
     * Affects only holders created after the call; an existing strip holder stays as it is.
     */
    public void setHideMoreFromSeller(boolean hideMoreFromSeller) {
        this.hideMoreFromSeller = hideMoreFromSeller;
    }

    /**
     * true lets the next bind of a type 3 row fill its strip.
     */
    public void setRecommendedLoaded(boolean recommendedLoaded) {
        this.recommendedLoaded = recommendedLoaded;
    }

    /**
     * Affects only holders created after the call; an existing strip holder stays as it is.
     */
    public void setHideRecommended(boolean hideRecommended) {
        this.hideRecommended = hideRecommended;
    }

}

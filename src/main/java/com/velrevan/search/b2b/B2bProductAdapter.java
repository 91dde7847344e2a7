/*
 * Renders a product detail screen as a RecyclerView of up to five sections keyed 0 to 4 in the
 * items map: vendor header, description, specifications, recommended products and more from the
 * seller. getItemViewType turns a position into a section key by adding up which earlier sections
 * are present. onCreateViewHolder picks a real holder or a blank item layout from the section's
 * JSON and the adapter's flags, and onBindViewHolder dispatches on the holder's class to the bind
 * helpers. The header and every lead event read host.vendorModel, so the header shimmer keeps
 * running until the host has that model, and the setters are read at create and bind time, so they
 * must be called before holders are made. catalogueType is shared state that binding of sections 3
 * and 4 may overwrite and that openProductPage and the nested seller adapters later read.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.shopfront.productdetail.model.ProductDetail2;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item count equals items.size(), so the map must hold only the section keys that should occupy a
 * row; every lookup into items is by section key, and positions reach a key only through itemTypes
 * or getItemViewType.
 */
public class B2bProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Supplies the vendor model shown in the header and sent with every lead event, plus compId,
     * fromResultPage and bdFlag for the catalogue screen and the showMarkers and openUpiLink
     * callbacks; when it is null, sections 3 and 4 get the blank layout in onCreateViewHolder.
     */
    ProductDetailFragment host;
    Activity activity;
    /**
     * Handed on as the search callback to each MoreFromSellerAdapter, as the filter listener of
     * the result fragment opened from a view-all tap, and as the tab search host of the vendor
     * catalogue screen.
     */
    TabSearchCallback fragment;
    private ResultPageView resultPage;
    /**
     * When true the header binds through bindBasicProduct, and only once the vendor name is
     * non-blank; when false it binds through bindProductDetails as soon as the vendor model
     * exists.
     */
    private boolean compactMode = true;
    /**
     * Gates filling section 3 in onBindViewHolder; while false a bound section 3 holder keeps its
     * running shimmer and nothing else changes, so the section fills only on a bind made after
     * this becomes true.
     */
    boolean recommendedEnabled = false;
    /**
     * Same gate as recommendedEnabled, applied to section 4.
     */
    boolean moreFromSellerEnabled = false;
    String city = "";
    /**
     * Maps an adapter position to a section key; getItemViewType, which onBindViewHolder also
     * uses, reads indices 0 to 4, so a supplied map needs entries for those indices,
     * since SparseIntArray.get returns 0 for a missing key.
     */
    private SparseIntArray itemTypes = new SparseIntArray();
    /**
     * JSON array string of spec objects with displayName and displayValue, the fallback spec
     * source for section 2 in both onCreateViewHolder and bindSpecifications.
     */
    private String specJson = "";
    /**
     * HTML description used by bindDescription as the third choice, after the section JSON's pdesc
     * and pdesc_text, and by onCreateViewHolder to decide whether section 1 gets a real holder.
     */
    private String descriptionText = "";
    /**
     * Read only in onCreateViewHolder; when true section 3 gets the blank layout whatever its
     * data, unlike recommendedEnabled, which is checked at bind time.
     */
    private boolean recommendationsHidden = false;
    /**
     * Counterpart of recommendationsHidden for section 4.
     */
    private boolean moreFromSellerHidden = false;
    /**
     * Section key to JsonWrapper; getJson() on each item supplies that section's data to the
     * create and bind logic.
     */
    private HashMap<Integer, JsonWrapper> items;
    /**
     * Starts as the constructor value and may become the catlgType query value of a section's
     * view-all link when that value equals "services" ignoring case, keeping its own case; passed
     * to each nested seller adapter and put under CATALOGUE_TYPE by openProductPage.
     */
    private String catalogueType = "";
    private String searchSource = "";


    public void setSpecJson(String spec){
        this.specJson = spec;
    }
    public void setCompactMode(boolean s){
        this.compactMode = s;
    }
    public void setMoreFromSellerEnabled(boolean value){
        this.moreFromSellerEnabled = value;
    }
    public void setMoreFromSellerHidden(boolean value){
        this.moreFromSellerHidden = value;
    }
    public void setRecommendedEnabled(boolean value){
        this.recommendedEnabled = value;
    }
    public void setRecommendationsHidden(boolean value) {
        this.recommendationsHidden = value;
    }

    /**
     * Stores the references it is given as they are; only itemTypes receives a default.
     */
    public B2bProductAdapter(HashMap<Integer, JsonWrapper> items, Activity activity, TabSearchCallback
            fragment, ResultPageView resultPage, ProductDetailFragment host, String city, String
            specList, SparseIntArray itemTypes,String catalogueType, String searchSource) {
        this.items = items;
        this.fragment = fragment;
        this.activity = activity;
        this.city = city;
        this.resultPage = resultPage;
        this.host = host;
        this.catalogueType = catalogueType;
        this.searchSource = searchSource;
        // A null or empty itemTypes is replaced by the identity map 0 to 0 through 4 to 4, so
        // position n stands for section n; a non-empty map is used as given with no check on its
        // entries.
        if(itemTypes != null && itemTypes.size() > 0) this.itemTypes = itemTypes;
        else {
            this.itemTypes.put(0,0);
            this.itemTypes.put(1,1);
            this.itemTypes.put(2,2);
            this.itemTypes.put(3,3);
            this.itemTypes.put(4,4);
        }
    }
    /**
     * Returns 1 when a section shows a row and 0 otherwise; a key outside 0 to 4 gives 0, and any
     * exception from the lookups, such as a null items map, is printed and also gives 0.
     */
    public int countItemsOfType(int type) {
        int count = 0;

        try {
            switch (type) {
                case 0:
                    count = countHeaderSection();
                    break;

                case 1:
                    count = hasDescriptionSection();
                    break;

                case 2:
                    count = hasProductSection();
                    break;

                case 3:
                    count = hasRecommendationSection();
                    break;

                case 4:
                    count = hasMoreFromSellerSection();
                    break;

            }
        } catch (Exception e) {   e.printStackTrace();  }

        return count;
    }

    /**
     * The header always counts as one row, whether or not items holds key 0, so every later
     * section's offset in getItemViewType starts at one.
     */
    public int countHeaderSection(){
        return 1;
    }

    /**
     * Checks only that the key maps to a non-null item; whether the JSON actually holds specs is
     * decided later in onCreateViewHolder.
     */
    public int hasProductSection() {
        return ((items.get(2) != null) ? 1 : 0);
    }

    /**
     * Presence only, as in hasProductSection; a section whose description text is empty still
     * counts as a row.
     */
    public int hasDescriptionSection(){
        return ((items.get(1) != null) ? 1 : 0);
    }

    public int hasMoreFromSellerSection() {
        return ((items.get(4) != null) ? 1 : 0);
    }

    public int hasRecommendationSection() {
        return ((items.get(3) != null) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the section for a position from running totals: position 0 is the header, and each
     * later section k matches when the position equals the sum of the counts of sections 0 to k-1
     * and section k is present. With items holding keys 0, 2 and 3 and the identity map, counts
     * are 1, 0, 1, 1, 0; position 1 skips absent section 1 and matches section 2 at offset 1 + 0,
     * and position 2 matches section 3 at offset 1 + 0 + 1.
     */
    @Override
    public int getItemViewType(int position) {


        if (position == 0 && countItemsOfType(itemTypes.get(0)) != 0) {
            return  itemTypes.get(0);
        }

        if (position == countItemsOfType(itemTypes.get(0)) &&
                (countItemsOfType(itemTypes.get(1)) != 0)) {
            return  itemTypes.get(1);
        }

        if (position == (countItemsOfType(itemTypes.get(1))
                + countItemsOfType(itemTypes.get(0))) &&
                (countItemsOfType(itemTypes.get(2)) != 0)) {
            return  itemTypes.get(2);
        }

        if (position == (countItemsOfType(itemTypes.get(2))
                + countItemsOfType(itemTypes.get(1)) + countItemsOfType(itemTypes.get(0))) &&
                (countItemsOfType(itemTypes.get(3))!= 0)) {
            return  itemTypes.get(3);
        }

        if (position == (countItemsOfType(itemTypes.get(3)) + countItemsOfType(itemTypes.get(2))
                + countItemsOfType(itemTypes.get(1)) + countItemsOfType(itemTypes.get(0))) &&
                (countItemsOfType(itemTypes.get(4)) != 0)) {
            return  itemTypes.get(4);
        }

      // No section matched this position; 111 has no item in the map, so onCreateViewHolder
      // returns the blank item layout for it.
      return 111;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       try{


           // The section key comes from getItemViewType for this position and every items lookup
           // below uses it; it is not read back from the holder's view type.
           int type = getItemViewType(position);
           if(holder instanceof ResultViewHolder){
               // The compact header needs a non-blank vendor name before it stops the shimmer,
               // while the detailed header needs only a non-null model; when neither holds, the
               // shimmer started in onCreateViewHolder keeps running.
               if (compactMode && (this.host.vendorModel != null && this.host.vendorModel.getName() != null && this.host.vendorModel.getName().trim().length() > 0)) {
                   stopProductShimmer(((ResultViewHolder)holder));
                   bindBasicProduct(this.host.vendorModel, (ResultViewHolder) holder);
               }else if(!compactMode && this.host.vendorModel != null){
                   stopProductShimmer(((ResultViewHolder)holder));
                   bindProductDetails(this.host.vendorModel,(ResultViewHolder) holder);
               }
           }
           // Description and spec holders are filled from the JSON of the section key found above,
           // with the adapter's own fallback strings passed alongside.
           if(holder instanceof SpecViewHolder){
               bindSpecifications((SpecViewHolder)holder,items.get(type).getJson(),specJson);
           }else if(holder instanceof ItemViewHolder){
               bindDescription((ItemViewHolder)holder,items.get(type).getJson(),descriptionText);
           }else if(holder instanceof ShimmerSectionHolder){
               try{
                   // Only sections 3 and 4 use this holder class, and only while their enabled
                   // flag is set; otherwise the bind leaves the holder untouched.
                   if ((type == 3 && recommendedEnabled) || (type == 4 && moreFromSellerEnabled)) {
                       // A non-empty "results" array fills the section; a missing or empty one
                       // goes to the else branch below, which stops the shimmer, hides the list
                       // and empties the title.
                       if (items.get(type).getJson().optJSONArray("results") != null &&
                               items.get(type).getJson().optJSONArray("results").length() > 0) {
                           hideShimmer(((ShimmerSectionHolder)holder).shimmerLayout);
                           ((ShimmerSectionHolder)holder).titleView.setVisibility(View.VISIBLE);
                           ((ShimmerSectionHolder)holder).list.setVisibility(View.VISIBLE);
                           // Label given to MoreFromSellerAdapter to tell the two carousels apart:
                           // "recommended_products" for section 3 and "morefrom_seller" for
                           // section 4.
                           String typeOfAdapter = "";
                           if (type == 3) {
                               typeOfAdapter = "recommended_products";
                               // The title comes from extras.headertxt when non-empty, else the
                               // fixed section title; optString returns an empty string for a
                               // missing key, so a missing headertxt falls back to the default.
                               if (items.get(type).getJson().optJSONObject("extras") != null &&
                                       items.get(type).getJson().optJSONObject("extras").optString("headertxt") != null &&
                                       items.get(type).getJson().optJSONObject("extras").optString("headertxt").length() > 0) {
                                   ((ShimmerSectionHolder) holder).titleView.setText(items.get(type).getJson().optJSONObject("extras").optString("headertxt"));
                               } else {
                                   ((ShimmerSectionHolder) holder).titleView.setText("Recommended for you");
                               }
                               try{
                                   // A view-all link whose catlgType query value is "services" in
                                   // any case sets catalogueType to that value, so
                                   // catlgType=Services sets "Services"; other values or no link
                                   // leave it unchanged, and a missing extras object throws into
                                   // the empty catch.
                                   if (items.get(type).getJson().optJSONObject("extras").optString("viewAllLink") != null &&
                                           items.get(type).getJson().optJSONObject("extras").optString("viewAllLink").length() > 0) {
                                       Uri url = Uri.parse(items.get(type).getJson().optJSONObject("extras").optString("viewAllLink"));
                                       String catlgType = url.getQueryParameter("catlgType");
                                       if (catlgType != null && catlgType.length() > 0 && catlgType.equalsIgnoreCase("services")) {
                                           catalogueType = catlgType;
                                       }
                                   }
                               }catch (Exception e){}
                           } else if (type == 4) {
                               // Same title and catalogue-type rules as section 3, with the seller
                               // title and label.
                               typeOfAdapter = "morefrom_seller";
                               if (items.get(type).getJson().optJSONObject("extras") != null &&
                                       items.get(type).getJson().optJSONObject("extras").optString("headertxt") != null &&
                                       items.get(type).getJson().optJSONObject("extras").optString("headertxt").length() > 0) {
                                   ((ShimmerSectionHolder) holder).titleView.setText(items.get(type).getJson().optJSONObject("extras").optString("headertxt"));
                               } else {
                                   ((ShimmerSectionHolder) holder).titleView.setText("More from this seller");
                               }
                               try {
                                   if (items.get(type).getJson().optJSONObject("extras").optString("viewAllLink") != null &&
                                           items.get(type).getJson().optJSONObject("extras").optString("viewAllLink").length() > 0) {
                                       Uri url = Uri.parse(items.get(type).getJson().optJSONObject("extras").optString("viewAllLink"));
                                       String catlgType = url.getQueryParameter("catlgType");
                                       if (catlgType != null && catlgType.length() > 0 && catlgType.equalsIgnoreCase("services")) {
                                           catalogueType = catlgType;
                                       }
                                   }
                               } catch (Exception e) {
                               }
                           }
                           // The title is fixed at 16dip. After this the list gets a horizontal
                           // LinearLayoutManager and a new MoreFromSellerAdapter on every bind,
                           // built after catalogueType may have changed above, so the nested
                           // adapter receives the updated value.
                           try{
                               ((ShimmerSectionHolder) holder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                       } catch (Exception e) { e.printStackTrace(); }


                           ((ShimmerSectionHolder) holder).list.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false));
                           ((ShimmerSectionHolder) holder).list.setAdapter(new MoreFromSellerAdapter(items.get(type).getJson().optJSONArray("results"), activity, fragment, typeOfAdapter, host.vendorModel,this.catalogueType, this.searchSource));
                           ((ShimmerSectionHolder) holder).list.setVisibility(View.VISIBLE);

                           // With extras present, the subtitle acts as a view-all button: when
                           // extras has a "params" object it opens a b2b search result screen,
                           // otherwise it opens the vendor catalogue with its product list. In
                           // both paths the subtitle is visible only when viewAllLink is
                           // non-empty.
                           if (items.get(type).getJson().optJSONObject("extras") != null) {
                               JSONObject extras = items.get(type).getJson().optJSONObject("extras");
                               try {
                                   try {
                                       if (extras.optString("viewAllLink") != null && extras.optString("viewAllLink").length() > 0) {
                                           Uri url = Uri.parse(extras.optString("viewAllLink"));
                                           String catlgType = url.getQueryParameter("catlgType");
                                           if (catlgType != null && catlgType.length() > 0 && catlgType.equalsIgnoreCase("services")) {
                                               catalogueType = catlgType;
                                           }
                                       }
                                   } catch (Exception e) {
                                   }
                                   // The search path needs both a "params" object and, through the
                                   // split below, a viewAllLink with at least four "/"-separated
                                   // pieces.
                                   if (extras != null && extras.optJSONObject("params") != null) {
                                       JSONObject params = extras.optJSONObject("params");
                                       String segment = extras.optString("viewAllLink","").split("/")[3];
                                       if (items.get(type).getJson().optJSONObject("extras") != null &&
                                               items.get(type).getJson().optJSONObject("extras").optString("viewAllLink") != null &&
                                               items.get(type).getJson().optJSONObject("extras").optString("viewAllLink").length() > 0) {
                                           ((ShimmerSectionHolder) holder).subtitleView.setVisibility(View.VISIBLE);
                                       } else {
                                           ((ShimmerSectionHolder) holder).subtitleView.setVisibility(View.GONE);
                                       }
                                       // Hyphens in srcterm become spaces, so "steel-pipes" is
                                       // searched as "steel pipes"; the same text serves as both
                                       // title and search term.
                                       String term = params.optString("srcterm", "");
                                       try{
                                          term = term.replace("-"," ");
                                       }catch (Exception e){e.printStackTrace();}
                                       String header = params.optString("hheader");
                                       String text = params.optString("hdtext");
                                       // Effectively final copy, needed because the anonymous
                                       // click listener captures it.
                                       final String finalTerm = term;
                                       ((ShimmerSectionHolder) holder).subtitleView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               try{
                                                   AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", type == 4 ? "morefrom_seller_viewall" : "recommended_products_viewall");
                                               }catch (Exception e){e.printStackTrace();}
                                               try {
                                                   // Open result/listing fragment directly with required params.
                                                   B2bResultFragment resultActivity = new B2bResultFragment();
                                                   // The result screen reports filter choices back to
                                                   // the same search callback this adapter was given.
                                                   resultActivity.setFilterListener(fragment);

                                                   // The link segment is passed as the city argument,
                                                   // so it lands under "data_city" in the bundle.
                                                   Bundle bundle = buildSearchBundle(finalTerm, finalTerm, segment);
                                                   VectorApp.getInstance().openFragmentScreen(activity, resultActivity, bundle, "b2bresultpage", new JSONObject());
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }
                                           }
                                       });
                                   }else{
                                       // Without "params" the view-all button opens the vendor
                                       // catalogue with showProductList set to true, after logging
                                       // a lead and an analytics event.
                                       if (items.get(type).getJson().optJSONObject("extras") != null &&
                                               items.get(type).getJson().optJSONObject("extras").optString("viewAllLink") != null &&
                                               items.get(type).getJson().optJSONObject("extras").optString("viewAllLink").length() > 0) {
                                           ((ShimmerSectionHolder) holder).subtitleView.setVisibility(View.VISIBLE);
                                       } else {
                                           ((ShimmerSectionHolder) holder).subtitleView.setVisibility(View.GONE);
                                       }
                                       ((ShimmerSectionHolder) holder).subtitleView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               try{
                                                   // Lead tracking failures are swallowed so the
                                                   // analytics event and the navigation still run.
                                                   LeadsTracker.getInstance().trackLeadEvent(
                                                           "more from this seller_all",
                                                           "b2bsfdtlpg",
                                                           host.vendorModel.getTrackingId(),
                                                           host.vendorModel.getArea(),
                                                           host.vendorModel.getCityName(),
                                                           host.vendorModel.getCompanyName(),
                                                           host.vendorModel.getTitle(),
                                                           host.vendorModel.getName(), "", searchSource, 0
                                                   );
                                               }catch (Exception e){}
                                               try{
                                                   AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg","morefrom_seller_viewall");
                                               }catch (Exception e){e.printStackTrace();}
                                               try{
                                                   // openProductPage reads the vendor model's fields,
                                                   // so the tap does nothing when the model is null.
                                                   if(host.vendorModel != null){
                                                       openProductPage(host.vendorModel,true);
                                                   }

                                               }catch (Exception e){e.printStackTrace();}
                                           }
                                       });
                                   }
                               }catch (Exception e){
                                   ((ShimmerSectionHolder)holder).subtitleView.setVisibility(View.GONE);
                                   e.printStackTrace();
                               }
                           }


                       }else{
                           // Empty results: the shimmer stops, the list is hidden and the title
                           // cleared; the subtitle is not touched here.
                           try{
                               hideShimmer(((ShimmerSectionHolder)holder).shimmerLayout);
                               ((ShimmerSectionHolder)holder).list.setVisibility(View.GONE);
                               ((ShimmerSectionHolder)holder).titleView.setText("");
                           }catch (Exception e){e.printStackTrace();}
                       }
                   }
               }catch (Exception e){
                   // Any failure while filling the section still stops the shimmer, so the
                   // placeholder does not spin indefinitely.
                   hideShimmer(((ShimmerSectionHolder)holder).shimmerLayout);
                   e.printStackTrace();
               }
           }
       }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Fills the detailed header from the vendor model: map access, payment icon, tag footer,
     * title, address, badge, ratings, the tap target for the catalogue or listing editor, and the
     * product image. Each of those parts has its own try so one bad field does not stop the rest,
     * while the outer try ends the method at the first failure outside them.
     */
    private void bindProductDetails(ResultPageModel detail, final ResultViewHolder holder) {
        try {

            // priceText is always hidden in this header.
            holder.priceText.setVisibility(View.GONE);

            try {
                String log = "getMappointer====" + detail.getMapPointer();
                try {
                    // A map pointer that is non-null, non-empty and not "0" shows chatIcon and
                    // makes a mapLayout tap log a lead and analytics event and then call
                    // host.showMarkers(); otherwise chatIcon goes INVISIBLE, keeping its space in
                    // the layout.
                    if (detail.getMapPointer() != null && !detail.getMapPointer().isEmpty() && !detail.getMapPointer().equals("0")) {
                        holder.chatIcon.setVisibility(View.VISIBLE);
                        holder.mapLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    LeadsTracker.getInstance().trackLeadEvent(
                                            "address_map",
                                            "b2bsfdtlpg",
                                            detail.getTrackingId(),
                                            detail.getArea(),
                                            detail.getCityName(),
                                            detail.getCompanyName(),
                                            detail.getTitle(),
                                            detail.getName(), "", searchSource, 0
                                    );
                                } catch (Exception e) {
                                }

                                try {
                                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "address_map");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                host.showMarkers();
                            }
                        });
                    } else {
                        holder.chatIcon.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Payment JSON must parse as an object with a non-empty redirection_url before
                // shareIcon is shown; invalid JSON throws into the catch below, which skips only
                // the payment icon. The icon image is the "img" URL when present, else the default
                // UPI drawable.
                if (detail.getPaymentJson() != null && detail.getPaymentJson().trim().length() > 0) {
                    final JSONObject data = new JSONObject(detail.getPaymentJson());
                    if (data.optString("redirection_url") != null && data.optString("redirection_url").length() > 0) {
                        if (data.optString("img") != null && data.optString("img").length() > 0) {
                            // Loads the img URL into shareIcon with DiskCacheStrategy.ALL set on
                            // the request.
                            BitmapRequestBuilder<String, Bitmap> bitMapRequest = Glide.with(VectorApp.getInstance())
                                    .load(data.optString("img"))
                                    .asBitmap();
                            bitMapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                            bitMapRequest.fitCenter();
                            bitMapRequest.into(holder.shareIcon);

                        } else {
                            holder.shareIcon.setImageResource(R.drawable.upi_icon_default);
                        }
                        holder.shareIcon.setVisibility(View.VISIBLE);
                        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    LeadsTracker.getInstance().trackLeadEvent(
                                            "jdpayescrow",
                                            "b2bsfdtlpg",
                                            detail.getTrackingId(),
                                            detail.getArea(),
                                            detail.getCityName(),
                                            detail.getCompanyName(),
                                            detail.getTitle(),
                                            detail.getName(), "", searchSource, 0
                                    );
                                } catch (Exception e) {
                                }

                                // On tap, after the lead event, the parsed payment object and the
                                // vendor model are handed to host.openUpiLink.
                                host.openUpiLink(data, detail);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Null tags hide the footer inside bindProductImages.
            bindProductImages(detail.getTags(), holder);
            holder.titleText.setText(detail.getName());
            holder.addressText.setText(detail.getAddress());
            // callIcon shows only for a badge flag of "1"; any other value or none hides it.
            if (detail != null && detail.getBadgeFlag() != null && detail.getBadgeFlag().trim().length() > 0 && detail.getBadgeFlag().equalsIgnoreCase("1")) {
                holder.callIcon.setVisibility(View.VISIBLE);
            } else {
                holder.callIcon.setVisibility(View.GONE);
            }
            try {
                // A non-zero rating count shows the count with a singular or plural label, so "1"
                // gives "1 Rating" and "12" gives "12 Ratings". A missing, blank or "0" count
                // shows an empty bar and "-" in distanceText and hides reviewText.
                if (detail.getTotalRatings() != null && detail.getTotalRatings().trim().length() > 0 && !detail.getTotalRatings().equalsIgnoreCase("0")) {
                    holder.ratingLayout.setVisibility(View.VISIBLE);
                    if (detail.getTotalRatings().equalsIgnoreCase("1")) {
                        holder.reviewText.setText(detail.getTotalRatings() + " Rating");
                    } else {
                        holder.reviewText.setText(detail.getTotalRatings() + " Ratings");
                    }
                    holder.reviewText.setVisibility(View.VISIBLE);

                    if (detail.getRating() != null && detail.getRating().trim().length() > 0 && (!detail.getRating().equalsIgnoreCase("0.0") && !detail.getRating().equalsIgnoreCase("0"))) {
                        holder.distanceText.setText(detail.getRating());
                        holder.distanceText.setVisibility(View.VISIBLE);
                        try {
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            // The rating string is both shown in distanceText and parsed for the
                            // bar: "4.3" gives 4.3 stars, while a non-numeric value keeps its text
                            // but sets the bar to 0 through the catch.
                            holder.ratingBar.setStar(Float.parseFloat(detail.getRating()));
                        } catch (Exception e) {
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            holder.ratingBar.setStar(0.0f);
                            e.printStackTrace();
                        }
                    } else {
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.distanceText.setVisibility(View.VISIBLE);
                        holder.ratingBar.setStar(0.0f);
                        holder.distanceText.setText("-");
                    }
                } else {
                    holder.ratingLayout.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.ratingBar.setStar(0.0f);
                    holder.distanceText.setVisibility(View.VISIBLE);
                    holder.distanceText.setText("-");
                    holder.reviewText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure in the rating block falls back to the same state as having no
                // ratings.
                holder.ratingLayout.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setStar(0.0f);
                holder.distanceText.setVisibility(View.VISIBLE);
                holder.distanceText.setText("-");
                holder.reviewText.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // Tapping the price area logs a "listing" lead and analytics event, then opens the
            // listing editor in a web page when the owner flag stored for this docid is "1", or
            // else opens the vendor catalogue without its product list. getTitle() is used as the
            // docid here and in openProductPage.
            holder.priceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        LeadsTracker.getInstance().trackLeadEvent(
                                "listing",
                                "b2bsfdtlpg",
                                detail.getTrackingId(),
                                detail.getArea(),
                                detail.getCityName(),
                                detail.getCompanyName(),
                                detail.getTitle(),
                                detail.getName(), "", searchSource, 0
                        );
                    }catch (Exception e){}

                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "vendorcatalogue");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if(HomepageUtils.getOwnerFlag(detail.getTitle()) != null && HomepageUtils.getOwnerFlag(detail.getTitle()).length() > 0 && HomepageUtils.getOwnerFlag(detail.getTitle()).equalsIgnoreCase("1")){

                            // The editor URL from HomepageUtils is preferred; when it is empty a
                            // default edit URL is built from the vendor name and docid, and
                            // appendUrlParams adds its parameters before the page opens.
                            String editUrl =(HomepageUtils.getEditListingUrl(detail.getTitle()) != null && HomepageUtils.getEditListingUrl(detail.getTitle()).length() > 0) ? HomepageUtils.getEditListingUrl(detail.getTitle()) :
                                    "https://wap.listings.example/edit_list/index.php?cont="+Uri.encode(detail.getName())+"&docid="+Uri.encode(detail.getTitle())+"&owner=1&hide_header=1";

                            HomepageUtils.openWebPage(activity,HomepageUtils.appendUrlParams(editUrl,activity),"");
                        }else {
                            openProductPage(detail,false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The vendor image URL is loaded into productImage with DiskCacheStrategy.ALL, with
            // the default vendor drawable given to the request builder.
            DrawableRequestBuilder<String> bitMapRequest12 = Glide.with(VectorApp.getInstance()).load(detail.getImageUrl());
            bitMapRequest12.fitCenter();
            bitMapRequest12.dontAnimate();
            bitMapRequest12.placeholder(R.drawable.product_vendor_default_image);
            bitMapRequest12.diskCacheStrategy(DiskCacheStrategy.ALL);
            bitMapRequest12.into(holder.productImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fills the compact header. If setting the title or address fails, for example with a null
     * model, the method returns at once and the rest of the header keeps its earlier state.
     */
    private void bindBasicProduct(ResultPageModel detail,final ResultViewHolder holder) {
        try {

            holder.priceText.setVisibility(View.GONE);
            // The display name is preferred over the name; when both are blank titleText is left
            // as it was, which on a reused holder is the previous row's text.
            if (detail != null && detail.getDisplayName() != null && detail.getDisplayName().trim().length() > 0) {
                holder.titleText.setText(detail.getDisplayName());
            } else if (detail != null && detail.getName() != null && detail.getName().trim().length() > 0) {
                holder.titleText.setText(detail.getName());
            }
            holder.addressText.setText(detail.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try{
            String log = "getMappointer====" + detail.getMapPointer();
            // Same map pointer rule as the detailed header, but the tap launches driving
            // navigation to the model's latitude and longitude instead of calling
            // host.showMarkers().
            if (detail.getMapPointer() != null && !detail.getMapPointer().isEmpty() && !detail.getMapPointer().equals("0")) {
                holder.chatIcon.setVisibility(View.VISIBLE);
                holder.mapLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                                // Asks the maps app package directly for navigation to "lat,lng";
                                // if starting it throws, for example when that app is missing, the
                                // catch opens the in-app MainActivity with both coordinates parsed
                                // as doubles, the display name or "", and a drive route.
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + detail.getLatitude() + "," + detail.getLongitude());
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                activity.startActivity(mapIntent);

                        }catch (Exception e){
                            String search = detail.getLatitude()+" "+detail.getLongitude();
                            Intent showMap = new Intent(activity,MainActivity.class);
                            showMap.putExtra("destLat", Double.parseDouble(detail.getLatitude()));
                            showMap.putExtra("destLon", Double.parseDouble(detail.getLongitude()));
                            showMap.putExtra("destName", (detail.getDisplayName() != null && detail.getDisplayName().length() > 0) ? detail.getDisplayName() : "");
                            showMap.putExtra("routeType", "routeDrive");
                            showMap.putExtra("FRM_DETAILS_PAGE", true);
                            VectorApp.getInstance().setActive(true);
                            activity.startActivityForResult(showMap,110);
                            activity.overridePendingTransition(R.anim.slide_up_left,
                                    R.anim.slide_down_left);

                        }
                    }
                });
            } else {
                holder.chatIcon.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){}

        try{
            // Same badge rule as the detailed header: only "1" shows callIcon.
            if(detail != null && detail.getBadgeFlag() != null && detail.getBadgeFlag().trim().length() >0 && detail.getBadgeFlag().equalsIgnoreCase("1")){
                holder.callIcon.setVisibility(View.VISIBLE);
            }else{
                holder.callIcon.setVisibility(View.GONE);
            }

            try {
                // Unlike the detailed header, null tags skip bindProductImages, so the footer
                // keeps the visibility it already had.
                if(detail.getTags() != null )
                    bindProductImages(detail.getTags(),holder);

            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // Same rating rules as the detailed header, including the "-" placeholder and
                // empty bar when there are no ratings.
                if(detail.getTotalRatings() != null && detail.getTotalRatings().trim().length() >0 && !detail.getTotalRatings().equalsIgnoreCase("0") ){
                    holder.ratingLayout.setVisibility(View.VISIBLE);
                    if(detail.getTotalRatings().equalsIgnoreCase("1")){
                        holder.reviewText.setText(detail.getTotalRatings()+" Rating");
                    }else{
                        holder.reviewText.setText(detail.getTotalRatings()+" Ratings");
                    }
                    holder.reviewText.setVisibility(View.VISIBLE);

                    if(detail.getRating() != null && detail.getRating().trim().length() >0  && (!detail.getRating().equalsIgnoreCase("0.0") && !detail.getRating().equalsIgnoreCase("0"))){
                        holder.distanceText.setText(detail.getRating());
                        holder.distanceText.setVisibility(View.VISIBLE);
                        try{
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            holder.ratingBar.setStar(Float.parseFloat(detail.getRating()));
                        }catch (Exception e){
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            holder.ratingBar.setStar(0.0f);
                            e.printStackTrace();
                        }
                    }else{
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.distanceText.setVisibility(View.VISIBLE);
                        holder.ratingBar.setStar(0.0f);
                        holder.distanceText.setText("-");
                    }
                }else{
                    holder.ratingLayout.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.ratingBar.setStar(0.0f);
                    holder.distanceText.setVisibility(View.VISIBLE);
                    holder.distanceText.setText("-");
                    holder.reviewText.setVisibility(View.GONE);
                }
            }catch (Exception e){
                holder.ratingLayout.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setStar(0.0f);
                holder.distanceText.setVisibility(View.VISIBLE);
                holder.distanceText.setText("-");
                holder.reviewText.setVisibility(View.GONE);

                e.printStackTrace();
            }

            // The compact header never loads a remote image; it always shows the default vendor
            // drawable.
            holder.productImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.product_vendor_default_image));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the footer from three optional tag fields: iconUrl is loaded into moreIcon, headerText
     * is loaded as an image URL into bookmarkIcon, and subtitle is set as categoryText. Each part
     * is hidden on its own when blank or when it throws, and null tags hide the whole footer.
     */
    private void bindProductImages(SearchPageModel tags,final ResultViewHolder holder) {
        if (tags != null) {
            holder.footerLayout.setVisibility(View.VISIBLE);
            try {
                if (tags.getIconUrl() != null && tags.getIconUrl().trim().length() > 0) {
                    holder.moreIcon.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder<String, Bitmap> bitMapReques = Glide.with(VectorApp.getInstance())
                            .load(tags.getIconUrl())
                            .asBitmap();
                    bitMapReques.dontAnimate();
                    bitMapReques.diskCacheStrategy(DiskCacheStrategy.ALL);
                    bitMapReques.fitCenter();
                    bitMapReques.into(holder.moreIcon);
                } else {
                    holder.moreIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.moreIcon.setVisibility(View.GONE);
                e.printStackTrace();
            }

            try {
                if (tags.getHeaderText() != null && tags.getHeaderText().trim().length() > 0) {
                    holder.bookmarkIcon.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder<String, Bitmap> bitMapReques = Glide.with(VectorApp.getInstance())
                            .load(tags.getHeaderText())
                            .asBitmap();
                    bitMapReques.dontAnimate();
                    bitMapReques.diskCacheStrategy(DiskCacheStrategy.ALL);
                    bitMapReques.fitCenter();
                    bitMapReques.into(holder.bookmarkIcon);
                } else {
                    holder.bookmarkIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.bookmarkIcon.setVisibility(View.GONE);
                e.printStackTrace();
            }

            try {
                if (tags.getSubtitle() != null && tags.getSubtitle().trim().length() > 0) {
                    holder.categoryText.setVisibility(View.VISIBLE);
                    holder.categoryText.setText(tags.getSubtitle());
                } else {
                    holder.categoryText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.categoryText.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            holder.footerLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Picks one description source in order: the section's HTML "pdesc", its plain "pdesc_text",
     * then the HTML description argument; when none is non-blank nothing is bound. Each source is
     * styled at 14dip, normal weight and one text colour, capped at three lines, and gets a more
     * link that opens DescriptionFragment with the raw text, an html flag and the styled span.
     */
    private void bindDescription(final ItemViewHolder holder, final JSONObject data, final String description) {
        try{

            if(data != null && data.optString("pdesc","").trim().length() > 0){
                String desc = data.optString("pdesc");

                // HtmlImageGetter is passed to Html.fromHtml to supply drawables for img tags in
                // the description.
                HtmlImageGetter g  = new HtmlImageGetter(activity, holder.titleView);
                SpannableString span;
                // The flagged fromHtml overload exists only from API 24; older devices use the
                // overload without flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                   // Pass in appropriate flags
                    span= new SpannableString(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY|
                                                                   Html.FROM_HTML_MODE_COMPACT|
                                                                   Html.FROM_HTML_MODE_LEGACY|
                                                                   Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST|
                                                                   Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH|
                                                                   Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING|
                                                                   Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM,
                            g, null));
                }else {
                    span = new SpannableString(Html.fromHtml(desc, g, null));
                }

                // All three spans run from 0 to the full length of the rendered text, so the whole
                // description gets the same size, weight and colour.
                span.setSpan(new AbsoluteSizeSpan(14, true), 0, span.length(),0);
                span.setSpan(new StyleSpan(Typeface.NORMAL), 0, span.length(), 0);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.titleView.setMaxLines(3);
                holder.titleView.setText(span);
                holder.titleView.setGravity(Gravity.CENTER_VERTICAL);

                // The more link appears only when getLineCount() reports four or more lines.
                holder.titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.titleView.getLineCount() < 4)
                            holder.subtitleView.setVisibility(View.GONE);
                        else
                            holder.subtitleView.setVisibility(View.VISIBLE);
                    }
                });


                final SpannableString finalSpan = span;
                holder.subtitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Lead and analytics failures are swallowed so the description screen
                            // still opens.
                            LeadsTracker.getInstance().trackLeadEvent(
                                    "description",
                                    "b2bsfdtlpg",
                                    host.vendorModel.getTrackingId(),
                                    host.vendorModel.getArea(),
                                    host.vendorModel.getCityName(),
                                    host.vendorModel.getCompanyName(),
                                    host.vendorModel.getTitle(),
                                    host.vendorModel.getName(),
                                    "",
                                    searchSource,
                                    0
                            );
                        } catch (Exception e) {}

                        try{
                            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg","more_description");
                        }catch (Exception e){e.printStackTrace();}
                        try{
                            DescriptionFragment descriptionActivity = new DescriptionFragment();
                            Bundle b = new Bundle();
                            // The fragment receives the raw source under "description", html true,
                            // and the already styled span under "description_rendered".
                            b.putString("description",data.optString("pdesc"));
                            b.putBoolean("html",true);
                            b.putCharSequence("description_rendered",finalSpan);
                            VectorApp.getInstance().openFragmentScreen(activity, descriptionActivity , b, "b2bdescription", new JSONObject());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            } else if(data != null && data.optString("pdesc_text","").trim().length() > 0){
                String desc = data.optString("pdesc_text");
                SpannableString  span = new SpannableString(desc);
                span.setSpan(new AbsoluteSizeSpan(14, true), 0, span.length(),0);
                span.setSpan(new StyleSpan(Typeface.NORMAL), 0, span.length(), 0);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.titleView.setMaxLines(3);
                holder.titleView.setText(span);

                holder.titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.titleView.getLineCount() < 4)
                            holder.subtitleView.setVisibility(View.GONE);
                        else
                            holder.subtitleView.setVisibility(View.VISIBLE);
                    }
                });

                final SpannableString finalSpan = span;
                holder.subtitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            DescriptionFragment descriptionActivity = new DescriptionFragment();
                            Bundle b = new Bundle();
                            b.putString("description",data.optString("pdesc_text"));
                            b.putBoolean("html",false);
                            b.putCharSequence("description_rendered",finalSpan);
                            VectorApp.getInstance().openFragmentScreen(activity, descriptionActivity , b, "b2bdescription", new JSONObject());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }else  if(description != null && description.trim().length() > 0) {

                // Third choice: descriptionText from setDescriptionText, rendered as HTML the same
                // way as pdesc; its more link logs only the analytics event.
                HtmlImageGetter g  = new HtmlImageGetter(activity, holder.titleView);
                SpannableString span;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Pass in appropriate flags
                    span= new SpannableString(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY|
                            Html.FROM_HTML_MODE_COMPACT|
                            Html.FROM_HTML_MODE_LEGACY|
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST|
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH|
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING|
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM,
                            g, null));
                }else {
                    span = new SpannableString(Html.fromHtml(description, g, null));
                }

                span.setSpan(new AbsoluteSizeSpan(14, true), 0, span.length(),0);
                span.setSpan(new StyleSpan(Typeface.NORMAL), 0, span.length(), 0);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.titleView.setMaxLines(3);
                holder.titleView.setText(span);
                holder.titleView.setGravity(Gravity.CENTER_VERTICAL);

                // Check the line count once the text has been laid out
                holder.titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.titleView.getLineCount() < 4)
                            holder.subtitleView.setVisibility(View.GONE);
                        else
                            holder.subtitleView.setVisibility(View.VISIBLE);
                    }
                });



                final SpannableString finalSpan = span;
                holder.subtitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try{
                            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg","more_description");
                        }catch (Exception e){e.printStackTrace();}
                        try{
                            DescriptionFragment descriptionActivity = new DescriptionFragment();
                            Bundle b = new Bundle();
                            // The bundle carries descriptionText itself, since this source has no
                            // JSON field.
                            b.putString("description",description);
                            b.putBoolean("html",true);
                            b.putCharSequence("description_rendered",finalSpan);
                            VectorApp.getInstance().openFragmentScreen(activity, descriptionActivity , b, "b2bdescription", new JSONObject());
                        }catch (Exception e){
                           e.printStackTrace();
                       }
                    }
                });
            }
        }catch (Exception e){
            String val = "Description exception : "+e.toString();
            e.printStackTrace();
        }
    }
    /**
     * Builds a fresh HighlightAdapter over a new list on every bind, clearing the old layout
     * manager and adapter first. With productDetail in the section JSON, its "spec" array string
     * is passed on as the last-resort source, or "" when absent; without productDetail the
     * adapter's specJson string is used; with neither, nothing is bound.
     */
    private void bindSpecifications(SpecViewHolder views, final JSONObject data,final String spec) {
        try {
            if(data != null && data.has("productDetail")){
                views.specRecycler.setLayoutManager(null);
                views.specRecycler.setAdapter(null);
                ArrayList<ProductDetail2> specifications = new ArrayList<ProductDetail2>();
                HighlightAdapter adapter = new HighlightAdapter(VectorApp.getInstance(),specifications);
                views.specRecycler.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
                views.specRecycler.setAdapter(adapter);

                if (data != null && data.optJSONObject("productDetail") != null && data.optJSONObject("productDetail").optJSONArray("spec") != null && data.optJSONObject("productDetail").optJSONArray("spec").length() > 0) {
                    fillSpecifications(views,data,adapter,specifications,data.optJSONObject("productDetail").optJSONArray("spec").toString());
                } else {
                    fillSpecifications(views,data,adapter,specifications,"");
                }

            }else if(spec != null && spec.trim().length() > 0){
                views.specRecycler.setLayoutManager(null);
                views.specRecycler.setAdapter(null);
                ArrayList<ProductDetail2> specifications = new ArrayList<ProductDetail2>();
                HighlightAdapter adapter = new HighlightAdapter(VectorApp.getInstance(),specifications);
                views.specRecycler.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
                views.specRecycler.setAdapter(adapter);
                fillSpecifications(views,data,adapter,specifications,spec);
            }
        }catch (Exception e){
            String val = "Specification exception : "+e.toString();
            e.printStackTrace();
        }
    }

    /**
     * Fills specs from the first source available: productDetail.preview_value, then
     * productDetail.preview_value_new, then the specifications JSON string. It then pushes the
     * list into the adapter, shows the more button for four or more entries and refreshes the
     * adapter.
     */
    private void fillSpecifications(SpecViewHolder holder, final JSONObject productJson, HighlightAdapter adapter, ArrayList<ProductDetail2> specs, String specifications) throws JSONException {
        try {
            if (productJson != null && productJson.optJSONObject("productDetail") != null
                    && productJson.getJSONObject("productDetail").length() > 0 && productJson.getJSONObject("productDetail").has("preview_value") &&
                    productJson.getJSONObject("productDetail").optString("preview_value").trim().length() > 0) {
                String previewValue = productJson.getJSONObject("productDetail").optString("preview_value");
                if (previewValue != null && !previewValue.isEmpty()) {
                    // preview_value holds entries separated by "~", and "|@||@|" is first turned
                    // into ":". For an entry "x|@|colour|@||@|red|@|" the text becomes
                    // "x|@|colour:red|@|", with the first "|@|" at 1, the colon at 10 and the last
                    // "|@|" at 14, so the label is substring(4, 10) "colour", title-cased to
                    // "Colour", and the value is substring(11, 14) "red".
                    previewValue = previewValue.replace("|@||@|",":");
                    String[] splited = previewValue.split("~");

                    for (int i = 0; i < splited.length; i++) {
                        // Each entry is parsed in its own try, so one lacking a colon or
                        // delimiter, which makes substring throw, is dropped and the rest still
                        // load.
                        try {
                            int colonIndex = splited[i].indexOf(":");
                            int indexOfDelm = splited[i].indexOf("|@|");
                            int lastIndexOfDelm = splited[i].lastIndexOf("|@|");

                            String val1 = splited[i].substring(indexOfDelm + 3, colonIndex);
                            String val2 = splited[i].substring(colonIndex + 1, lastIndexOfDelm);

                            specs.add(new ProductDetail2(toTitleCase(val1).trim(), val2.trim()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            String val = "Exception specification : " + e.toString();
                        }
                    }
                }

            } else if (productJson != null && productJson.optJSONObject("productDetail") != null
                    && productJson.getJSONObject("productDetail").length() > 0 && productJson.getJSONObject("productDetail").has("preview_value_new") &&
                    productJson.getJSONObject("productDetail").optJSONArray("preview_value_new") != null &&
                    productJson.getJSONObject("productDetail").optJSONArray("preview_value_new").length() > 0) {
                // preview_value_new is an array of rows; element 0 becomes the label and element 2
                // the value, element 1 is not read, and a blank element leaves "" in its place. A
                // row that is not an array or has fewer than three elements throws and is skipped.
                JSONArray tableData = productJson.getJSONObject("productDetail").optJSONArray("preview_value_new");
                if (tableData != null && tableData.length() > 0) {
                    for (int i = 0; i < tableData.length(); i++) {
                        try {
                            JSONArray headerObject = (JSONArray) tableData.get(i);
                            String key = "";
                            String value = "";
                            if (headerObject != null && headerObject.get(0) != null && headerObject.get(0).toString().trim().length() > 0) {
                                key = headerObject.get(0).toString();
                            }
                            if (headerObject != null && headerObject.get(2) != null && headerObject.get(2).toString().trim().length() > 0) {
                                value = headerObject.get(2).toString();
                            }
                            specs.add(new ProductDetail2(key, value));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (specifications != null && specifications.trim().length() > 0) {
                try {
                    // Last resort: each object gives a label of displayName plus ":" and a value
                    // with every ":" replaced by a space and trimmed, so
                    // {"displayName":"Size","displayValue":"10:20"} becomes "Size:" and "10 20".
                    // An element that is not an object, or a parse failure, ends the loop but
                    // keeps the entries already added.
                    JSONArray specArray = new JSONArray(specifications);
                    if (specArray != null && specArray.length() > 0) {
                        for (int i = 0; i < specArray.length(); i++) {
                            JSONObject spec = (JSONObject) specArray.get(i);
                            String val1 = spec.optString("displayName") + ":";
                            String val2 = spec.optString("displayValue").contains(":") ? spec.optString("displayValue").replace(":", " ").trim() : spec.optString("displayValue");
                            specs.add(new ProductDetail2(val1, val2));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // updateItems receives the same list the adapter was built with; notifyDataSetChanged
            // at the end redraws it.
            adapter.updateItems(activity, specs);
            // Four or more entries show the more button; with fewer it is hidden and the list is
            // shown only inline.
            if (specs != null && specs.size() >= 4) {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The tap does nothing without productJson, which is the case when the
                            // section JSON is null and the specs came from specJson.
                            if (productJson != null) {
                                try {
                                    LeadsTracker.getInstance().trackLeadEvent(
                                            "specification",
                                            "b2bsfdtlpg",
                                            host.vendorModel.getTrackingId(),
                                            host.vendorModel.getArea(),
                                            host.vendorModel.getCityName(),
                                            host.vendorModel.getCompanyName(),
                                            host.vendorModel.getTitle(),
                                            host.vendorModel.getName(),
                                            "",
                                            searchSource,
                                            0
                                    );
                                } catch (Exception e) {}

                                try {
                                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "spec_details");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                B2bSpecsFragment specsActivity = new B2bSpecsFragment();
                                Bundle b = new Bundle();
                                if(productJson != null)
                                    b.putString("productJson",productJson.toString());

                                // enid and name come from productDetail and docid from compInfo; a
                                // missing compInfo throws into its own catch and leaves docid out
                                // of the bundle, while city is the adapter's city.
                                b.putString("enid", (productJson.getJSONObject("productDetail") != null) ? productJson.getJSONObject("productDetail").optString("id") : "");
                                b.putString("name", (productJson.getJSONObject("productDetail") != null) ? productJson.getJSONObject("productDetail").optString("name") : "");
                                b.putString("city", city);
                                try {
                                    b.putString("docid", (productJson.getJSONObject("compInfo") != null) ? productJson.getJSONObject("compInfo").optString("docid") : "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                b.putBoolean("isB2B", true);
                                VectorApp.getInstance().openFragmentScreen(activity, specsActivity, b, "b2bspecification", new JSONObject());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            String val = "Exception bind specification : " + e.toString();
        }
    }

    /**
     * Normalises spacing through AppHelper.normalizeSpaces, splits on single spaces and
     * upper-cases the first letter of each word, leaving the rest as is, so "steel pipe" becomes
     * "Steel Pipe". An empty string throws on charAt(0); when called from fillSpecifications that
     * drops the entry.
     */
    public String toTitleCase(String givenString) {

        givenString = AppHelper.normalizeSpaces(givenString);

        String[] arr = givenString.split(" ");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            sb.append(Character.toUpperCase(arr[i].charAt(0)))
                    .append(arr[i].substring(1)).append(" ");
        }

        return sb.toString().trim();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A key with no item in the map, including the 111 fallback, always gets the blank item
        // layout; otherwise each section gets a real holder only when it has something to show.
        if(items.get(viewType) != null){
            switch (viewType) {
                case 0 :

                    ResultViewHolder productView = new ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_vendor_details, parent, false));
                    // The header starts shimmering as soon as it is created; onBindViewHolder
                    // stops it once the vendor model is ready.
                    showShimmer(productView);
                    return productView;
                case 1 :
                    // A description holder needs a non-blank "pdesc" in the section JSON or a
                    // non-blank descriptionText; a section with only "pdesc_text" gets the blank
                    // layout.
                    if(items.get(viewType).getJson() != null && items.get(viewType).getJson().optString("pdesc").trim().length() > 0){
                        ItemViewHolder description = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_synopsys_layout, parent, false));
                        return description;
                    }else if(descriptionText != null && descriptionText.trim().length() > 0){
                        ItemViewHolder description = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_synopsys_layout, parent, false));
                        return description;
                    }else{
                        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass
                        // wraps the blank item layout; onBindViewHolder matches none of its
                        // branches for it.
                        RecyclerView.ViewHolder emptyView = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false)) {};

                        return emptyView;
                    }
                case 2 :
                    // A spec holder is made when productDetail has a non-blank preview_value or a
                    // non-empty preview_value_new array, or else when specJson parses to a JSON
                    // array with at least one element; a parse failure gives the blank layout.
                    if((items.get(viewType).getJson() != null && items.get(viewType).getJson().optJSONObject("productDetail") != null &&
                            items.get(viewType).getJson().optJSONObject("productDetail").optString("preview_value").trim().length() >0)
                            || (items.get(viewType).getJson() != null && items.get(viewType).getJson().optJSONObject("productDetail") != null &&
                            items.get(viewType).getJson().optJSONObject("productDetail").optJSONArray("preview_value_new") != null &&
                            items.get(viewType).getJson().optJSONObject("productDetail").optJSONArray("preview_value_new").length() > 0)){
                        SpecViewHolder specificationView = new SpecViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.specs_layout, parent, false));
                        return specificationView;
                    }else if(specJson != null && specJson.trim().length() > 0){
                        try{
                            JSONArray specArray = new JSONArray(specJson);
                            if (specArray.length() > 0) {
                                SpecViewHolder specificationView = new SpecViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.specs_layout, parent, false));

                                return specificationView;
                            } else {
                                RecyclerView.ViewHolder emptyView = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false)) {};

                                return emptyView;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            RecyclerView.ViewHolder emptyView = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false)) {};
                            return emptyView;
                        }
                    }else{
                        RecyclerView.ViewHolder emptyView = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false)) {};

                        return emptyView;
                    }
                case 3 :
                    // Sections 3 and 4 get a shimmering placeholder when the host exists and the
                    // section is not hidden; the placeholder is filled or collapsed at bind time.
                    if(this.host != null && !recommendationsHidden) {
                        ShimmerSectionHolder relatedItems = new ShimmerSectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shimmer_section_layout, parent, false));
                        try {
                            relatedItems.shimmerLayout.setVisibility(View.VISIBLE);
                            relatedItems.shimmerLayout.startShimmer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return relatedItems;
                    }else{
                        RecyclerView.ViewHolder emptyView = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false)) {};

                        return emptyView;
                    }
                case 4 :
                    if(this.host != null && !moreFromSellerHidden) {
                        ShimmerSectionHolder moreProducts = new ShimmerSectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shimmer_section_layout, parent, false));
                        try {
                            moreProducts.shimmerLayout.setVisibility(View.VISIBLE);
                            moreProducts.shimmerLayout.startShimmer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return moreProducts;
                    }else{
                        RecyclerView.ViewHolder emptyView = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false)) {};

                        return emptyView;
                    }
                default:
                    RecyclerView.ViewHolder emptyView = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false)) {};

                    return emptyView;
            }
        }else{
            RecyclerView.ViewHolder emptyView = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false)) {};
            return emptyView;
        }

    }
    /**
     * Does nothing when the holder's layout has no shimmer view.
     */
    public void showShimmer(ResultViewHolder resultV ){
        if(resultV.shimmerLayout !=null) {
            resultV.shimmerLayout.startShimmer();
            resultV.shimmerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stops and removes the header placeholder; any failure is ignored.
     */
    public void stopProductShimmer(ResultViewHolder holder){
        try {
            if (holder.shimmerLayout != null) {
                holder.shimmerLayout.stopShimmer();
                holder.shimmerLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }
    /**
     * Hides before stopping; a null layout throws into the catch, which only prints it.
     */
    public void hideShimmer(ShimmerFrameLayout layout){
        try{
            layout.setVisibility(View.GONE);
            layout.stopShimmer();
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Must be set before section 1 is created, since onCreateViewHolder checks it to choose the
     * holder.
     */
    public void setDescriptionText(String description) {
        this.descriptionText = description;
    }
    /**
     * Opens the vendor catalogue screen for a model: getTitle() is sent as docid, the host
     * supplies compId, fromResultPage and bdFlag, catalogueType carries any value set while
     * binding sections 3 and 4, and showProductList becomes "launchproduct".
     */
    public void openProductPage(ResultPageModel item,boolean showProductList){
        try {
            CatalogueFragment2 fragmentNext = new CatalogueFragment2();
            Bundle b = new Bundle();
            fragmentNext.setTabSearchHost(fragment);
            b.putString("docid", item.getTitle());
            b.putString("name", item.getName());
            b.putString("rating", item.getRating());
            b.putString("area", item.getArea());
            b.putString("image", item.getImageUrl());
            b.putString("pid", item.getCityDisplayName());
            b.putString("totalRating", item.getTotalRatings());
            b.putString("pid", host.compId);
            b.putBoolean("fromResultPage", host.fromResultPage);
            b.putString("bd", host.bdFlag);
            b.putString("CATALOGUE_TYPE",catalogueType);
            b.putString("from_page", "b2b_pdt");
            b.putBoolean("launchproduct", showProductList);

            VectorApp.getInstance().openFragmentScreen(activity, fragmentNext, b, DeepLinkRouter.catalogueFragment, new JSONObject());
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Builds the arguments for the b2b result screen: term goes under "title", searchTerm under
     * both "searchterm" and "SEARCH", cityName under "data_city", and every other key is a
     * constant. The call in onBindViewHolder passes the same text as term and searchTerm.
     */
    public Bundle buildSearchBundle(String term, String searchTerm, String cityName) {
        Bundle b = new Bundle();
        b.putString("title", term);
        b.putString("searchterm", searchTerm);
        b.putString("data_city", cityName);

        b.putString("AREA", "");
        b.putString("SPCALL", "spcall");
        b.putString("STYPE", "b2b");
        b.putString("CATID", "");
        b.putString("SEARCH", searchTerm);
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

    /** Holder of the specifications card (layout specs_layout): a list of name/value rows and a more button. */
    public static class SpecViewHolder extends RecyclerView.ViewHolder {
        RecyclerView specRecycler;
        View moreButton;

        public SpecViewHolder(@NonNull View itemView) {
            super(itemView);
            specRecycler = itemView.findViewById(R.id.spec_recycler);
            moreButton = itemView.findViewById(R.id.more_button);
        }
    }
}

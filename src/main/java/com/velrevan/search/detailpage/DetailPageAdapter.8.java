package com.velrevan.search.detailpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.RateCardFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Adapter for the detail page list. It also receives the page's callbacks for selection,
 * responses, playback, social actions, web views, reviews and search.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> implements
        SelectionListener,
        ResponseCallback,
        PlaybackOptionsListener,
        SocialCallback,
        JsBridgeCallbacks,
        WebChromeListener,
        PageFinishedListener,
        ReviewActionListener,SecurityCallback,SearchCallback

{
    private static final String TAG = DetailPageAdapter.class.getSimpleName();
    private ArrayList<Sectiontab> sectionTabs;

    public NewDetailsPojo detailsPojo;
    private DetailsPageFragment detailFragment  = null;
    private boolean isExpanded;
    ImageHolder headerHolder;
    public DetailsDefaultModel companyInfo;
    private int detailType;
    public VideoPagerAdapter detailHelper;
    private boolean busy=false;
    String[] reactions = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private int reactionIndex = 0;
    private int rotation = 0;
    AllReviewsAdapter reviewCallback;
    private PopupWindow popupWindow;
    List<QuickinfoBean> quickInfoList = null;
    int tabPosition=0;
    private float density;
    public JSONObject detailJson;
    private String redirectUrl="";
    private int currentPosition;


    public ResultPageItem resultPage;
    public int initialCount=1;

    public int maxVisibleItems=3;
    private JsonWrapper bottomSheetHelper;

    private class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Section header row. The constructor hides the subtitle and action views and shows the
     * divider, so binding code must make them visible again where a section needs them.
     */
    public class SectionHeaderHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public JdCustomTextView titleText;
        public Sectiontab sectionTab;
        public JdCustomTextView subtitleText;
        public RelativeLayout actionLayout;
        public JdCustomTextView actionText;
        public JdCustomTextView countText;
        private View divider;

        public SectionHeaderHolder(View view, Sectiontab sectionTab) {
            super(view);
            headerLayout = (LinearLayout) view.findViewById(2131364598);
            titleText = (JdCustomTextView) view.findViewById(2131364800);
            this.sectionTab = sectionTab;
            LinearLayout layout = (LinearLayout) view.findViewById(2131365448);
            subtitleText = (JdCustomTextView) view.findViewById(2131363030);
            actionLayout = (RelativeLayout) view.findViewById(2131364019);
            actionText = (JdCustomTextView) view.findViewById(2131363898);
            countText = (JdCustomTextView) view.findViewById(2131362185);
            divider = view.findViewById(2131367598);
            subtitleText.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    public class SectionListHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RelativeLayout headerLayout;

        public SectionListHolder(View view, Sectiontab sectiontab) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(2131363111);
            headerLayout = (RelativeLayout) view.findViewById(2131367458);
            JdCustomTextView titleView = (JdCustomTextView) view.findViewById(2131364562);
            JdCustomTextView moreView = (JdCustomTextView) view.findViewById(2131367377);
        }
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public View rootView;

        public RecyclerHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(2131366729);
            rootView = view;
        }
    }

    public class IconTitleHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView title;
        public Sectiontab sectionTab;

        public IconTitleHolder(View view, Sectiontab sectionTab) {
            super(view);
            // The icon is looked up with an id from com.peldelia.R, so the item layout must use that
            // same id.
            icon = (ImageView) view.findViewById(com.peldelia.R.id.icon);
            title = (JdCustomTextView) view.findViewById(2131367096);
            this.sectionTab = sectionTab;
        }
    }

    public class IconTitleRowHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView title;
        private View rootView;
        private View divider;
        public Sectiontab sectionTab;

        public IconTitleRowHolder(View view, Sectiontab sectionTab) {
            super(view);
            // The icon is looked up with an id from com.peldelia.R, so the row layout must use that
            // same id.
            icon = (ImageView) view.findViewById(com.peldelia.R.id.icon);
            title = (JdCustomTextView) view.findViewById(2131367096);
            rootView = view;
            divider = view.findViewById(2131366749);
            this.sectionTab = sectionTab;
        }
    }

    private int selectedIndex = 0;

    /**
     * Binds the page header in this order: back button, details, price block, images, verified
     * mark, share and favorite buttons, avatar, then the call, map and menu buttons. Most steps
     * set visibility for both outcomes because a reused holder would otherwise keep another
     * binding's state.
     */
    private void bindHolder(DetailsHolder holder) {
        View view = holder.rootView;
        Sectiontab sectiontab = holder.sectionTab;

        view.findViewById(R.id.back_title_view).setOnClickListener(v -> onBackClick(v));
        bindDetailsView(holder, sectiontab);


        if(resultPage!=null&&resultPage.getListings()!= null&&resultPage.getListings().get(0) != null&&resultPage.getListings().get(0).getReviewCount()!=null){

            // Only the first listing is read. Its review count picks the price layout: 2 is the
            // offer with heading and detail, 1 is the offer with strike price, 0 is a plain base
            // price. Any other value leaves the price views as they were. The listing's fields
            // carry price data here: subtitle is a background color, mapUrl the price text color,
            // description the offer text color, address the price, tagline the heading, slug the
            // offer text and region the strike price.
            if(resultPage.getListings().get(0).getReviewCount() == 2){
                if(resultPage.getListings().get(0).getSubtitle()!=null&&resultPage.getListings().get(0).getSubtitle().trim().length()>0) {
                    // Color fields must be strings Color.parseColor accepts, such as "#RRGGBB".
                    // The checks only exclude null and blank values, and a malformed value throws
                    // IllegalArgumentException out of this method.
                    holder.priceContainer.setBackgroundColor(Color.parseColor(resultPage.getListings().get(0).getSubtitle()));
                }
                if(resultPage.getListings().get(0).getMapUrl()!=null&&resultPage.getListings().get(0).getMapUrl().trim().length()>0) {
                    holder.offerPriceText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getMapUrl()));
                }
                if(resultPage.getListings().get(0).getAddress()!=null&&resultPage.getListings().get(0).getAddress().trim().length()>0){
                    holder.offerPriceText.setText(resultPage.getListings().get(0).getAddress());
                    // Showing the offer price hides the base price and the other offer container,
                    // so only one price style is visible at a time. With no address, this
                    // container is hidden.
                    holder.priceContainer.setVisibility(View.VISIBLE);
                    holder.basePriceText.setVisibility(View.GONE);
                    holder.offerContainer.setVisibility(View.GONE);
                    holder.offerPriceText.setVisibility(View.VISIBLE);
                }else {
                    holder.priceContainer.setVisibility(View.GONE);
                    holder.offerPriceText.setVisibility(View.GONE);
                }
                if(resultPage.getListings().get(0).getTagline()!=null&&resultPage.getListings().get(0).getTagline().trim().length()>0){
                    holder.offerHeadingText.setText(resultPage.getListings().get(0).getTagline());
                    holder.offerHeadingText.setVisibility(View.VISIBLE);
                }else {
                    holder.offerHeadingText.setVisibility(View.GONE);
                }
                if(resultPage.getListings().get(0).getDescription()!=null&&resultPage.getListings().get(0).getDescription().trim().length()>0) {
                    holder.offerHeadingText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getDescription()));
                    holder.offerDetailText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getDescription()));
                }
                if(resultPage.getListings().get(0).getSlug()!=null&&resultPage.getListings().get(0).getSlug().trim().length()>0){
                    holder.offerDetailText.setText(resultPage.getListings().get(0).getSlug());
                    holder.offerDetailText.setVisibility(View.VISIBLE);
                }else {
                    holder.offerDetailText.setVisibility(View.GONE);
                }
            }else if (resultPage.getListings().get(0).getReviewCount() == 1){
                if(resultPage.getListings().get(0).getSubtitle()!=null&&resultPage.getListings().get(0).getSubtitle().trim().length()>0) {
                    holder.offerContainer.setBackgroundColor(Color.parseColor(resultPage.getListings().get(0).getSubtitle()));
                }
                if(resultPage.getListings().get(0).getMapUrl()!=null&&resultPage.getListings().get(0).getMapUrl().trim().length()>0) {
                    holder.priceText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getMapUrl()));
                }
                if(resultPage.getListings().get(0).getSlug()!=null&&resultPage.getListings().get(0).getSlug().trim().length()>0){
                    holder.offerText.setText(resultPage.getListings().get(0).getSlug());
                    holder.offerText.setVisibility(View.VISIBLE);
                }else {
                    holder.offerText.setVisibility(View.GONE);
                }
                if(resultPage.getListings().get(0).getDescription()!=null&&resultPage.getListings().get(0).getDescription().trim().length()>0) {
                    holder.offerText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getDescription()));
                    holder.strikePriceText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getDescription()));
                }
                if(resultPage.getListings().get(0).getRegion()!=null&&resultPage.getListings().get(0).getRegion().trim().length()>0){
                    holder.strikePriceText.setText(resultPage.getListings().get(0).getRegion());
                    holder.strikePriceText.setVisibility(View.VISIBLE);
                }else {
                    holder.strikePriceText.setVisibility(View.GONE);
                }
                if(resultPage.getListings().get(0).getAddress()!=null&&resultPage.getListings().get(0).getAddress().trim().length()>0){
                    holder.priceText.setText(resultPage.getListings().get(0).getAddress());
                    holder.offerContainer.setVisibility(View.VISIBLE);
                    holder.priceContainer.setVisibility(View.GONE);
                    holder.basePriceText.setVisibility(View.GONE);
                    holder.priceText.setVisibility(View.VISIBLE);
                }else {
                    holder.offerContainer.setVisibility(View.GONE);
                    holder.priceText.setVisibility(View.GONE);
                }
            }else if (resultPage.getListings().get(0).getReviewCount() == 0){
                if(resultPage.getListings().get(0).getMapUrl()!=null&&resultPage.getListings().get(0).getMapUrl().trim().length()>0) {
                    holder.basePriceText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getMapUrl()));
                }
                if(resultPage.getListings().get(0).getAddress()!=null&&resultPage.getListings().get(0).getAddress().trim().length()>0){
                    holder.basePriceText.setText(resultPage.getListings().get(0).getAddress());
                    holder.basePriceText.setVisibility(View.VISIBLE);
                    holder.offerContainer.setVisibility(View.GONE);
                    holder.priceContainer.setVisibility(View.GONE);
                }else {
                    holder.basePriceText.setVisibility(View.GONE);
                }
            }
        }
        // The hotel price response is applied after the listing block and writes to the same
        // views, so its values win when both are present. If "price_btn" is missing, optJSONObject
        // gives null and the state left by the listing block stands.
        if(detailFragment.hotelPriceResponse!=null){
            JSONObject priceBtnObj = new JSONObject();
            try {

                priceBtnObj = detailFragment.hotelPriceResponse.optJSONObject("price_btn");
            }catch (Exception e){
                e.printStackTrace();
            }

            if(priceBtnObj!=null){
                // optInt returns 0 when "show_btn" is missing or not a number, so an absent key
                // hides all three price views. "offer_type" picks the same 2, 1 or 0 layout as the
                // listing block, and a missing "offer_type" also reads as 0.
                if(priceBtnObj.optInt("show_btn") != 0){
                    if(priceBtnObj.optInt("offer_type") == 2){
                        // optString never returns null; a missing key gives "". Only the length
                        // check filters out absent values here.
                        if(priceBtnObj.optString("offer_bg_color")!=null&&priceBtnObj.optString("offer_bg_color").trim().length()>0){
                            holder.priceContainer.setBackground(ContextCompat.getDrawable(detailFragment.getActivity(), R.drawable.hotel_price_gradient_bg));
                            holder.priceContainer.setBackgroundColor(Color.parseColor(priceBtnObj.optString("offer_bg_color")));
                        }
                        if(priceBtnObj.optString("text_color")!=null&&priceBtnObj.optString("text_color").trim().length()>0){
                            holder.offerPriceText.setTextColor(Color.parseColor(priceBtnObj.optString("text_color")));
                        }
                        if(priceBtnObj.optString("price")!=null&&priceBtnObj.optString("price").trim().length()>0){
                            // Only price and strike_price go through Html.fromHtml, so markup in
                            // them is rendered. The heading and offer text are set as plain text.
                            holder.offerPriceText.setText(Html.fromHtml(priceBtnObj.optString("price")));
                            holder.offerPriceText.setVisibility(View.VISIBLE);
                            holder.basePriceText.setVisibility(View.GONE);
                            holder.offerContainer.setVisibility(View.GONE);
                            holder.priceContainer.setVisibility(View.VISIBLE);
                        }else {
                            holder.priceContainer.setVisibility(View.GONE);
                            holder.offerPriceText.setVisibility(View.GONE);
                        }
                        if(priceBtnObj.optString("offer_heading")!=null&&priceBtnObj.optString("offer_heading").trim().length()>0){
                            holder.offerHeadingText.setText(priceBtnObj.optString("offer_heading"));
                            holder.offerHeadingText.setVisibility(View.VISIBLE);
                        }else {
                            holder.offerHeadingText.setVisibility(View.GONE);
                        }
                        if(priceBtnObj.optString("offer_color")!=null&&priceBtnObj.optString("offer_color").trim().length()>0) {
                            holder.offerHeadingText.setTextColor(Color.parseColor(priceBtnObj.optString("offer_color")));
                            holder.offerDetailText.setTextColor(Color.parseColor(priceBtnObj.optString("offer_color")));
                        }
                        if(priceBtnObj.optString("offer_text")!=null&&priceBtnObj.optString("offer_text").trim().length()>0){
                            holder.offerDetailText.setText(priceBtnObj.optString("offer_text"));
                            holder.offerDetailText.setVisibility(View.VISIBLE);
                        }else {
                            holder.offerDetailText.setVisibility(View.GONE);
                        }
                    }else if (priceBtnObj.optInt("offer_type") == 1){
                        if(priceBtnObj.optString("offer_bg_color")!=null&&priceBtnObj.optString("offer_bg_color").trim().length()>0){
                            holder.offerContainer.setBackgroundColor(Color.parseColor(priceBtnObj.optString("offer_bg_color")));
                        }
                        if(priceBtnObj.optString("text_color")!=null&&priceBtnObj.optString("text_color").trim().length()>0){
                            holder.priceText.setTextColor(Color.parseColor(priceBtnObj.optString("text_color")));
                        }
                        if(priceBtnObj.optString("offer_text")!=null&&priceBtnObj.optString("offer_text").trim().length()>0){
                            holder.offerText.setText(priceBtnObj.optString("offer_text"));
                            holder.offerText.setVisibility(View.VISIBLE);
                        }else {
                            holder.offerText.setVisibility(View.GONE);
                        }
                        if(priceBtnObj.optString("offer_color")!=null&&priceBtnObj.optString("offer_color").trim().length()>0) {
                            holder.offerText.setTextColor(Color.parseColor(priceBtnObj.optString("offer_color")));
                            holder.strikePriceText.setTextColor(Color.parseColor(priceBtnObj.optString("offer_color")));
                        }
                        if(priceBtnObj.optString("strike_price")!=null&&priceBtnObj.optString("strike_price").trim().length()>0){
                            holder.strikePriceText.setText(Html.fromHtml(priceBtnObj.optString("strike_price")));
                            holder.strikePriceText.setVisibility(View.VISIBLE);
                        }else {
                            holder.strikePriceText.setVisibility(View.GONE);
                        }
                        if(priceBtnObj.optString("price")!=null&&priceBtnObj.optString("price").trim().length()>0){
                            holder.priceText.setText(Html.fromHtml(priceBtnObj.optString("price")));
                            holder.offerContainer.setVisibility(View.VISIBLE);
                            holder.priceContainer.setVisibility(View.GONE);
                            holder.basePriceText.setVisibility(View.GONE);
                            holder.priceText.setVisibility(View.VISIBLE);
                        }else {
                            holder.offerContainer.setVisibility(View.GONE);
                            holder.priceText.setVisibility(View.GONE);
                        }
                    }else if (priceBtnObj.optInt("offer_type") == 0){
                        if(priceBtnObj.optString("text_color")!=null&&priceBtnObj.optString("text_color").trim().length()>0){
                            holder.basePriceText.setTextColor(Color.parseColor(priceBtnObj.optString("text_color")));
                        }
                        if(priceBtnObj.optString("price")!=null&&priceBtnObj.optString("price").trim().length()>0){
                            holder.basePriceText.setText(Html.fromHtml(priceBtnObj.optString("price")));
                            holder.basePriceText.setVisibility(View.VISIBLE);
                            holder.offerContainer.setVisibility(View.GONE);
                            holder.priceContainer.setVisibility(View.GONE);
                        }else {
                            holder.basePriceText.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // When the price button is switched off, all three price views are hidden,
                    // including any the listing block showed.
                    holder.offerContainer.setVisibility(View.GONE);
                    holder.priceContainer.setVisibility(View.GONE);
                    holder.basePriceText.setVisibility(View.GONE);
                }
            }

        }


        //Incase of Result Page images

            if (sectiontab.isResult()) {
                if (companyInfo != null && companyInfo.getOriginalImage() != null) {
                    try {
                        String companyName = "";

                        // The name line prefers getImageUrl over getCompName and is empty when
                        // both are missing. The area falls back to empty too. An exception here
                        // hides the area line, but the single-image pager below is still built.
                        if (companyInfo.getImageUrl() != null && companyInfo.getImageUrl().length() > 0) {
                            companyName = companyInfo.getImageUrl();
                        } else if (companyInfo.getCompName() != null && companyInfo.getCompName().length() > 0) {
                            companyName = companyInfo.getCompName();
                        }
                        holder.nameText.setText(companyName);
                        String companyNameMessage = "company name ===="+companyName;
                        holder.areaText.setVisibility(View.VISIBLE);
                        String compAddress = "";
                        if (companyInfo.getCompArea() != null && companyInfo.getCompArea().length() > 0) {
                            compAddress = companyInfo.getCompArea();
                        }
                        holder.areaText.setText(compAddress);
                    } catch (Exception e) {
                        holder.areaText.setVisibility(View.GONE);
                    }

                    List<ResultsBean.CatalogueBean.ResBean> resBeans = new ArrayList<>();
                    ResultsBean.CatalogueBean catalogue = new ResultsBean.CatalogueBean();
                    ResultsBean.CatalogueBean.ResBean res = new ResultsBean.CatalogueBean.ResBean();
                    res.setIo(companyInfo.getOriginalImage());
                    resBeans.add(0, res);


                    catalogue.setRes(resBeans);

                    // The pager gets a one-item list made from the original image only.
                    detailHelper = new VideoPagerAdapter(detailFragment, resBeans, "", holder.counter, isExpanded, 1, holder.footer, companyInfo.getCompName(), companyInfo.getCompArea(), detailsPojo, holder.viewPager, holder);
                    holder.viewPager.setAdapter(detailHelper);
                    sectiontab.setResult(false);
                    return;
                }
            }

            // The verified icon shows only for the exact string "1".
            if (detailsPojo.getResults().getVerified() != null && !detailsPojo.getResults().getVerified().isEmpty() && detailsPojo.getResults().getVerified().equals("1")) {
                view.findViewById(R.id.verified_icon_view).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.verified_icon_view).setVisibility(View.GONE);
            }

        view.findViewById(R.id.share_txt_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), "Notification Clicked");
                }
            });
            view.findViewById(R.id.favoriteBtnViewID).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFavorite(holder.favoriteIcon);
                }
            });

            ResultsBean.CatalogueBean catalogue;

        if(detailsPojo!=null&&detailsPojo.getResults() != null && detailsPojo.getResults().getCatalogue() != null){
            catalogue = detailsPojo.getResults().getCatalogue();

        }else{
            catalogue=null;
        }

        if (catalogue != null) {

            List<ResultsBean.CatalogueBean.ResBean> resBeans = catalogue.getRes();
            try {
                // Replaces the first catalogue image with the company's original image but keeps
                // that entry's getIt value. This needs a non-empty original image and at least one
                // catalogue entry. Failures are ignored and the catalogue images are left as they
                // were.
                if (companyInfo != null && companyInfo.getOriginalImage() != null && companyInfo.getOriginalImage().length() > 0) {
                    if (resBeans != null && resBeans.size() > 0) {
                        ResultsBean.CatalogueBean.ResBean resD = new ResultsBean.CatalogueBean.ResBean();
                        resD.setIo(companyInfo.getOriginalImage());
                        resD.setIt(resBeans.get(0).getIt());
                        resBeans.set(0, resD);
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                // The pager needs at least one dn entry and one image. Otherwise the more button
                // is shown and sends clicks to onHeaderClick.
                if (catalogue != null && catalogue.getDn() != null && catalogue.getDn().size()>0&&resBeans!=null&&resBeans.size()>0) {
                    holder.moreButton.setVisibility(View.GONE);
                    // The pager adapter is created only when the pager has none. On rebinds the
                    // existing adapter and its image list are kept, so catalogue changes made
                    // after the first bind do not reach the pager.
                    if (holder.viewPager.getAdapter() == null) {
                        detailHelper = new VideoPagerAdapter(detailFragment, resBeans, catalogue.getDn().get(0), holder.counter, isExpanded, detailsPojo.getResults().getCatalogue().getTot()
                                , holder.footer, detailsPojo.getResults().getName(), detailsPojo.getResults().getAddress(), detailsPojo, holder.viewPager,holder);
                        holder.viewPager.setAdapter(detailHelper);
                    }


                }else {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.moreButton.setOnClickListener(view1 -> onHeaderClick(view1));
                }
            } catch (Exception ignored) {
            }

        }else {
            try {
                // Even with zero delay, postDelayed runs applyHeaderColors as a later message on
                // this thread's looper, after the current bind has returned. This path runs only
                // when there is no catalogue.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                           //  Applying dynamic header colors for default image
                            detailFragment.applyHeaderColors();

                        } catch (Exception e) {
                            String exceptionMessage = "Jordan Header default exception"+e.toString();
                            e.printStackTrace();
                        }
                    }
                }, 0);

            }catch (Exception ignored){
                }
        }
        BitmapRequestBuilder thumbnailRequest = Glide.with(detailFragment.getActivity()).load(detailsPojo.getResults().getUserimage()).asBitmap();
        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed avatar load hides the avatar view instead of leaving it empty.
                        holder.avatarView.setVisibility(View.GONE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // isExpanded is set only here, once the avatar bitmap has loaded.
                        // VideoPagerAdapter instances built on later binds receive it, so a pager
                        // built before the load gets the earlier value. Both callbacks return
                        // false, so Glide's default handling still puts the bitmap into
                        // avatarView.
                        isExpanded = true;
                        holder.avatarView.setVisibility(View.VISIBLE);
                        return false;
                    }


                }
                );

        thumbnailRequest.into(holder.avatarView);

        // Calling is wired only when the contact list is non-empty and the closed-down flag is not
        // "2". A missing flag counts as open. Otherwise the call icon is reset and disabled.
        if (detailsPojo.getResults().getContactList() != null && !detailsPojo.getResults().getContactList().isEmpty() && (detailsPojo.getResults().getCloseddown_flag() == null || !detailsPojo.getResults().getCloseddown_flag().equals("2"))) {
            holder.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    getReviewId();
            }
        });

        }else {
            holder.contactIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_call));
            holder.contactIcon.setClickable(false);
            holder.contactIcon.setEnabled(false);
            holder.contactButton.findViewById(R.id.leftIcon).setClickable(false);
            holder.contactButton.findViewById(R.id.leftIcon).setEnabled(false);

        }

        // The map button needs a mappointer that is non-empty and not "0". Even then, a
        // closed-down flag of "2" disables it.
        if (detailsPojo.getResults().getMappointer() != null && !detailsPojo.getResults().getMappointer().isEmpty() && !detailsPojo.getResults().getMappointer().equals("0")) {
            if(detailsPojo.getResults().getCloseddown_flag() != null &&detailsPojo.getResults().getCloseddown_flag().equals("2")){
                holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_map));
                holder.mapIcon.setClickable(false);
                holder.mapIcon.setEnabled(false);
                holder.mapButton.findViewById(R.id.detailsMapID).setClickable(false);
                holder.mapButton.findViewById(R.id.detailsMapID).setEnabled(false);


            }else {
                holder.mapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Location access is requested before analytics, and analytics errors are
                        // caught, so a tracking failure cannot affect the directions request.
                        requestLocationAccess(detailsPojo);
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                            map.put(AnalyticsTracker.ACTION_KEY, "direction");
                            // The category key is added only for hotels, marked by the exact
                            // string "1".
                            if(detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")){
                                map.put(AnalyticsTracker.CATEGORY_KEY, "71");

                            }
                            AnalyticsTracker.getTracker().trackClick(map);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
            }

        } else {
            holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_map));
            holder.mapIcon.setClickable(false);
            holder.mapIcon.setEnabled(false);
            holder.mapButton.findViewById(R.id.detailsMapID).setClickable(false);
            holder.mapButton.findViewById(R.id.detailsMapID).setEnabled(false);

        }

        try {
            // Menu entries are positional: index 0 is the label, 1 the link, 2 an icon URL and 3 a
            // type. The catalogue view opens the link only when there are at least four entries
            // and the type is "services" or "b2b", ignoring case. Otherwise it falls back to
            // onViewClicked.
            if (detailsPojo.getResults().getMenu() != null && detailsPojo.getResults().getMenu().size() > 3 && detailsPojo.getResults().getMenu().get(3) != null && detailsPojo.getResults().getMenu().get(3).length() >0 && (detailsPojo.getResults().getMenu().get(3).equalsIgnoreCase("services") || detailsPojo.getResults().getMenu().get(3).equalsIgnoreCase("b2b"))) {
                holder.menuIconView.setVisibility(View.VISIBLE);
                holder.menuText.setText(detailsPojo.getResults().getMenu().get(0));
                if(detailsPojo.getResults().getMenu().size()>2 && detailsPojo.getResults().getMenu().get(2) != null && detailsPojo.getResults().getMenu().get(2).length() >0 ) {
                    BitmapRequestBuilder thumbnailRequesttt = Glide.with(VectorApp.getInstance()).load(detailsPojo.getResults().getMenu().get(2)).asBitmap();
                    thumbnailRequesttt.W();
                    thumbnailRequesttt.Y(60, 60);
                    thumbnailRequesttt.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequesttt.into(holder.menuIconView);
                }
                holder.catalogueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                            map.put(AnalyticsTracker.ACTION_KEY, "catalogue");
                            AnalyticsTracker.getTracker().trackClick(map);

                        } catch (Exception ex) {
                        }
                        try {
                            // Index 1 is the catalogue link. Failures here are swallowed, so a bad
                            // link opens nothing.
                            AnalyticsTracker.getTracker().openPage(detailFragment.getActivity(), detailsPojo.getResults().getMenu().get(1), null, "details_catalogue");
                        } catch (Exception ex) {
                        }
                    }
                });
            } else {
                holder.catalogueView.setOnClickListener(view1 -> onViewClicked(view1));
            }
            // The menu button is used when the menu has any entry and catalog_flag is "0",
            // ignoring case. With fewer than three entries the icon is left unchanged. With an
            // empty icon URL the website icon is shown.
            if (detailsPojo.getResults().getMenu() != null && detailsPojo.getResults().getMenu().size() > 0 && detailsPojo.getResults().getCatalog_flag() !=null &&detailsPojo.getResults().getCatalog_flag().equalsIgnoreCase("0")) {
                    holder.menuIcon.setVisibility(View.VISIBLE);
                holder.menuLabel.setText(detailsPojo.getResults().getMenu().get(0));
                if(detailsPojo.getResults().getMenu().size()>2){
                    if(detailsPojo.getResults().getMenu().get(2) != null && detailsPojo.getResults().getMenu().get(2).length()>0) {
                        BitmapRequestBuilder thumbnailRequesttt = Glide.with(VectorApp.getInstance()).load(detailsPojo.getResults().getMenu().get(2)).asBitmap();
                        thumbnailRequesttt.W();
                        thumbnailRequesttt.Y(60, 60);
                        thumbnailRequesttt.diskCacheStrategy(DiskCacheStrategy.ALL);
                        thumbnailRequesttt.into(holder.menuIcon);
                    }else {
                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_website));

                    }

                }
                holder.menuButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        try {

                        // A "ratecard" type opens RateCardFragment instead of a URL. Any exception
                        // while building its arguments is caught by this listener's outer handler
                        // and ends the click without opening anything. That includes a null
                        // arguments bundle on the fragment.
                        if(detailsPojo.getResults().getMenu() != null && detailsPojo.getResults().getMenu().size() > 3 && detailsPojo.getResults().getMenu().get(3) != null && detailsPojo.getResults().getMenu().get(3).length() >0&&detailsPojo.getResults().getMenu().get(3).equalsIgnoreCase("ratecard")){
                            // Here Detail Page Integration is done for Rate Card Fragment;
                            RateCardFragment ratecardFragment = new RateCardFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("DOCID", detailFragment.docId);
                            bundle.putString("name", detailsPojo.getResults().getName());
                            bundle.putString("area", detailsPojo.getResults().getArea());
                            // This call is wrapped on its own, so a missing best-deal object only
                            // leaves out "bd_api_object" and the fragment still opens.
                            try{bundle.putString("bd_api_object",detailFragment.bestDealObject.toString());}catch(Exception e){};
                            bundle.putString("category_name", detailFragment.getArguments().getString("category_name"));
                            bundle.putBoolean("IS_FROM_DETAIL_PAGE", true);
                            bundle.putBoolean(DetailsPageFragment.comingFromListPageKey, detailFragment.getArguments().getBoolean(DetailsPageFragment.comingFromListPageKey));
                            bundle.putBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", detailFragment.isDirectCompanySearch);
                            ratecardFragment.setArguments(bundle);
                            VectorApp.getInstance().openFragmentActivity(detailFragment.getActivity(), ratecardFragment, ratecardFragment.getArguments(), RateCardFragment.class.getSimpleName(), new JSONObject());
                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                                map.put(AnalyticsTracker.ACTION_KEY, "ratecard");
                                AnalyticsTracker.getTracker().trackClick(map);
                            } catch (Exception ex) {
                            }
                            }else{
                            try{
                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                            // Clicks are tracked as "website" when the label equals "website"
                            // ignoring case, and as "menu" otherwise.
                            if(detailsPojo.getResults().getMenu().get(0).equalsIgnoreCase("website")){
                                map.put(AnalyticsTracker.ACTION_KEY, "website");
                            }else {
                                map.put(AnalyticsTracker.ACTION_KEY, "menu");
                            }
                            if(detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")){
                                map.put(AnalyticsTracker.CATEGORY_KEY, "71");
                            }
                            AnalyticsTracker.getTracker().trackClick(map);
                            } catch (Exception ex) {
                            ex.printStackTrace();
                            }
                            // With a label but no link, the click returns after the click tracking
                            // above, so the trackEvent call below is skipped.
                            if (detailsPojo.getResults().getMenu().size() > 1) {
                                HomepageHelper.openUrl(detailFragment.getActivity(), detailsPojo.getResults().getMenu().get(1), "Cityfinder");
                            }else {
                                return;
                            }
                            try{
                                AnalyticsTracker.getTracker().trackEvent("dtpg", detailsPojo.getResults().getMenu().get(0), detailsPojo.getDocId());
                            }catch (Exception ex){

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                });
            } else {
                // This is the fallback when the menu button is not used. A closed-down flag of "2"
                // disables the button. Otherwise a message option is offered if a message model
                // exists, else an enquiry if an email exists. A flag of "1" rules out both
                // options, and the button is disabled when neither applies.
                String test = "menu is comming here " + detailsPojo.getResults().getMenu();
                holder.menuIcon.setVisibility(View.VISIBLE);
                if (detailsPojo.getResults().getCloseddown_flag() != null && detailsPojo.getResults().getCloseddown_flag().equals("2")) {
                    holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_catalog));
                    holder.menuIcon.setClickable(false);
                    holder.menuIcon.setEnabled(false);
                    holder.menuButton.findViewById(R.id.DetailsmenuId).setClickable(false);
                    holder.menuButton.findViewById(R.id.DetailsmenuId).setEnabled(false);
                }else if(detailsPojo.getResults().getmMessageModelList() != null && detailsPojo.getResults().getmMessageModelList().size() > 0 && !detailsPojo.getResults().getCloseddown_flag().equals("1")){

                    if(detailsPojo.getResults().getmMessageModelList().get(0) != null && detailsPojo.getResults().getmMessageModelList().get(0).getIcon() != null && detailsPojo.getResults().getmMessageModelList().get(0).getIcon().length() > 0){
                        BitmapRequestBuilder thumbnailRequesttt = Glide.with(VectorApp.getInstance()).load(detailsPojo.getResults().getmMessageModelList().get(0).getIcon()).asBitmap();
                        thumbnailRequesttt.W();
                        thumbnailRequesttt.Y(60, 60);
                        thumbnailRequesttt.diskCacheStrategy(DiskCacheStrategy.ALL);
                        thumbnailRequesttt.into(holder.menuIcon);
                    } else {
                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message));
                    }
                    if(detailsPojo.getResults().getmMessageModelList().get(0) != null && detailsPojo.getResults().getmMessageModelList().get(0).getName() != null && detailsPojo.getResults().getmMessageModelList().get(0).getName().length() > 0){
                        holder.menuLabel.setText(detailsPojo.getResults().getmMessageModelList().get(0).getName());
                    }else{
                        holder.menuLabel.setText(VectorApp.getInstance().getResources().getString(R.string.Message));
                    }

                    holder.menuButton.findViewById(R.id.DetailsmenuId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                try {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                                    map.put(AnalyticsTracker.ACTION_KEY, "whatsapp");
                                    if(detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")){
                                        map.put(AnalyticsTracker.CATEGORY_KEY, "71");
                                    }
                                    AnalyticsTracker.getTracker().trackClick(map);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // The chat type must equal "What's app" exactly, case included.
                                // Any other type goes to the email enquiry path.
                                if (detailsPojo.getResults().getmMessageModelList().get(0).getChatType().equals("What's app")) {
                                    // With a stored user number the action runs at once. Without
                                    // one, the user goes to LoginActivity first. Both login
                                    // launches here use request code 994 and differ only in the
                                    // "calledFrom" value of the verification object.
                                    if (HomepageHelper.hasUserNumber()) {
                                        showLoader();
                                    } else {
                                        Intent intent = new Intent(detailFragment.getActivity(), LoginActivity.class);
                                        JSONObject verificationObject = new JSONObject();
                                        verificationObject.put("calledFrom", "whats_app");
                                        intent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
                                        detailFragment.startActivityForResult(intent, 994);
                                    }
                                } else {
                                    if (detailsPojo.getResults().getEmail() != null && !detailsPojo.getResults().getEmail().trim().isEmpty()) {

                                        if (HomepageHelper.hasUserNumber()) {
                                            sendEnquiry();
                                        } else {
                                            Intent intent = new Intent(detailFragment.getActivity(), LoginActivity.class);
                                            JSONObject verificationObject = new JSONObject();
                                            verificationObject.put("calledFrom", "enquiry_form");
                                            intent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
                                            detailFragment.startActivityForResult(intent, 994);
                                        }

                                    }else{
                                        // With no email the button is disabled when tapped, so
                                        // later taps do nothing.
                                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_catalog));
                                        holder.menuIcon.setClickable(false);
                                        holder.menuIcon.setEnabled(false);
                                        holder.menuButton.findViewById(R.id.DetailsmenuId).setClickable(false);
                                        holder.menuButton.findViewById(R.id.DetailsmenuId).setEnabled(false);
                                    }
                                }

                            } catch (Exception ex) {
                                // the message event is only tracked when handling the click failed
                                try {
                                    AnalyticsTracker.getTracker().trackEvent("dtpg", "message", detailsPojo.getDocId());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                ex.printStackTrace();
                            }
                        }
                    });
                }else if(detailsPojo.getResults().getEmail() != null && !detailsPojo.getResults().getEmail().trim().isEmpty() && !detailsPojo.getResults().getCloseddown_flag().equals("1")){
                    holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_message));

                    holder.menuButton.findViewById(R.id.DetailsmenuId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                                    map.put(AnalyticsTracker.ACTION_KEY, "message");
                                if(detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")){
                                    map.put(AnalyticsTracker.CATEGORY_KEY, "71");
                                }
                                    AnalyticsTracker.getTracker().trackClick(map);
                            try {

                                if (HomepageHelper.hasUserNumber()) {
                                    sendEnquiry();
                                } else {
                                    Intent intent = new Intent(detailFragment.getActivity(), LoginActivity.class);
                                    JSONObject verificationObject = new JSONObject();
                                    verificationObject.put("calledFrom", "enquiry_form");
                                    intent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
                                    detailFragment.startActivityForResult(intent, 994);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                }else{
                    holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_catalog));
                    holder.menuIcon.setClickable(false);
                    holder.menuIcon.setEnabled(false);
                    holder.menuButton.findViewById(R.id.DetailsmenuId).setClickable(false);
                    holder.menuButton.findViewById(R.id.DetailsmenuId).setEnabled(false);
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

}

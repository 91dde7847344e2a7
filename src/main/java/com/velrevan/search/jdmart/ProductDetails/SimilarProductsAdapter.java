/*
 * Shows a row or grid of related products on a product detail page, in one of two item styles
 * picked once by the useCardLayout constructor flag. The constructor works out a square tile size
 * from the screen width, and onCreateViewHolder inflates the matching layout, applying that size
 * only to grid tiles. Each holder's bind fills in the title, a styled multi-part price, the image
 * and two click handlers. A tap on the price, when noprice is "1", opens the product's rfq link
 * through ProductDetailActivity. A tap on the seller area logs analytics and a lead click, then
 * packs the product into a Bundle and opens ProductDetailsTabFragment through VectorApp. The
 * listeners read the adapter fields activity, cityName, areaName, modelData and adapterModel when
 * the tap happens, not when the row is bound.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailSimilarProductModel;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Item count, item style and tile size all come from productList and useCardLayout as given at
 * construction. The list is kept by reference, so changes made to it by the owner appear only
 * after the owner calls one of RecyclerView's notify methods.
 */
public class SimilarProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * May be null; getItemCount then reports zero and no binding happens.
     */
    private ArrayList<ProductDetailSimilarProductModel> productList;
    /**
     * cityName and areaName go into lead tracking, into openLoginOrLink and into the opened
     * screen's CITY and AREA extras; nothing here ever changes them after construction.
     */
    String cityName = "";
    String areaName = "";

    /**
     * True selects ProductCardViewHolder for every row; false selects SimilarProductViewHolder
     * with fixed square tiles and enables forwarding of modelData.
     */
    private boolean useCardLayout = false;
    /**
     * Pixel size of a grid tile. It stays 0 if reading the display metrics throws, and those zeros
     * would then be written into the tile's layout params.
     */
    int itemWidth = 0, itemHeight = 0;
    /**
     * Put into the opened screen's Bundle as "modeldata" only when useCardLayout is false.
     */
    private ResultPageModel modelData;
    /**
     * Read only by the card-style click, for the product and seller names sent with the analytics
     * event.
     */
    ProductDetailAdapterModel adapterModel;

    public SimilarProductsAdapter(Activity activity, ArrayList<ProductDetailSimilarProductModel> productList, boolean useCardLayout, ResultPageModel modelData, String cityName, String areaName, ProductDetailAdapterModel adapterModel) {
        this.activity = activity;
        this.productList = productList;
        this.useCardLayout = useCardLayout;
        this.modelData = modelData;
        this.cityName = cityName;
        this.areaName = areaName;
        this.adapterModel = adapterModel;
        // Failures here are printed and swallowed, so the adapter is still built, with zero tile
        // sizes.
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(displaymetrics);
            // square items, three per row after 60dp of margins
            int width = displaymetrics.widthPixels;
            // 60dp is taken off the full width for margins before it is split into three columns.
            // For example, on a 1080-pixel-wide screen where 60dp comes to 180 pixels, each tile
            // is (1080 − 180) / 3 = 300 pixels.
            width = (int) (width - HomepageUtils.dpToPx(60,activity));
            width = width / 3;
            itemWidth = width;
            // Height equals width, so every tile is square.
            itemHeight = width;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items.
        if (productList != null && productList.size() > 0) {
            return productList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class follows useCardLayout, because onCreateViewHolder makes only one
        // kind, so the cast in the else branch matches whatever onCreateViewHolder returned.
        if (holder instanceof ProductCardViewHolder) {
            ((ProductCardViewHolder) holder).bind(activity, productList.get(position));
        } else {
            ((SimilarProductViewHolder) holder).bind(activity, productList.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is ignored; only useCardLayout decides the layout and the holder
        // class.
        if (useCardLayout) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_product_detail_similar_products_item, parent, false);
            return new ProductCardViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.pdp_simialr_product_item_view, parent, false);
            SimilarProductViewHolder similarProductViewHolder = new SimilarProductViewHolder(view);
            // The cast works only while rl_simi_pro_item_parent's parent in
            // pdp_simialr_product_item_view is a LinearLayout; any other parent type makes this
            // throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) similarProductViewHolder.itemContainer.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;
            similarProductViewHolder.itemContainer.setLayoutParams(layoutParams);
            // A grid tile starts with its price hidden, and SimilarProductViewHolder.bind shows it
            // only after the price text has been built without error.
            similarProductViewHolder.priceView.setVisibility(View.GONE);
            return similarProductViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView gives a recycled holder back
        // only to the position it was first created for.
        return position;
    }

    /**
     * Card-style item. Its bind does the same work as SimilarProductViewHolder.bind but with
     * different price colours and weights, a different analytics event, and no rfq tracking on the
     * price tap.
     */
    private class ProductCardViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView badgeView;
        private ImageView productImage;
        private TextView titleView;
        private TextView priceView;
        private View dividerView;
        private CardView sellerCard;
        /**
         * Once set, later binds of this holder neither request the image again nor apply the
         * placeholder, so the first image loaded stays.
         */
        boolean imageloaded = false;

        public ProductCardViewHolder(@NonNull View itemView) {
            super(itemView);
            badgeView = itemView.findViewById(R.id.iv_product_badge);
            productImage = itemView.findViewById(R.id.iv_product_image);
            titleView = itemView.findViewById(R.id.tv_similar_product_titlename);
            priceView = itemView.findViewById(R.id.tv_similar_product_titlename_with_price);
            sellerCard = itemView.findViewById(R.id.card_similar_product_titlename_with_price);
            dividerView = itemView.findViewById(R.id.divider);
            // The badge is hidden once at creation, and nothing in bind ever shows it.
            badgeView.setVisibility(View.GONE);
        }

        public void bind(@NonNull Activity activity, ProductDetailSimilarProductModel model) {
            if (model != null) {
                try {
                    // A null or empty title leaves the view with whatever text it already had.
                    if (model.getPdisp() != null && model.getPdisp().length() > 0) {
                        titleView.setText(model.getPdisp());
                    }

                    // The price line is built when at least one of node1 and node2 is non-empty.
                    // If neither is, priceView keeps its previous text and visibility.
                    if (model != null && model.getPrice() != null && ((model.getPrice().getNode1() != null && model.getPrice().getNode1().length() > 0) || (model.getPrice().getNode2() != null && model.getPrice().getNode2().length() > 0))) {
                        try {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String node1_price = model.getPrice().getNode1();
                            String node2_price = model.getPrice().getNode2();

                            int node1font = 0, node2font = 0;
                            // Custom sizes are read only when both font strings are present;
                            // otherwise both stay 0 and the default text size is used. If the
                            // second parse throws, the first value is kept, so "16" and "x" give
                            // node1font 16 and node2font 0.
                            if (model.getPrice().getNode1font() != null && model.getPrice().getNode1font().length() > 0 && model.getPrice().getNode2font() != null && model.getPrice().getNode2font().length() > 0) {
                                try {
                                    node1font = Integer.valueOf(model.getPrice().getNode1font());
                                    node2font = Integer.valueOf(model.getPrice().getNode2font());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            SpannableString span_node1 = new SpannableString(node1_price);

                            SpannableString span_node2 = new SpannableString(node2_price);

                            if (node1font != 0) {
                                // The true flag makes the size count in dip, so a value of 16 is
                                // scaled by screen density.
                                span_node1.setSpan(new AbsoluteSizeSpan(node1font, true), 0, node1_price.length(), 0);
                            }
                            // node1 is always bold, with a fixed colour applied just after.
                            span_node1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, node1_price.length(), 0);
                            span_node1.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, node1_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (node2font != 0) {
                                span_node2.setSpan(new AbsoluteSizeSpan(node2font, true), 0, node2_price.length(), 0);
                            }

                            span_node2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, node2_price.length(), 0);
                            // When noprice is "1", node2 gets the price_button_bg colour, and
                            // further down the price becomes tappable; any other value gets a
                            // fixed grey.
                            if (model != null && model.getNoprice().equals("1")) {
                                span_node2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.price_button_bg)), 0, node2_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                span_node2.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, node2_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // node1 and node2 are joined with no separator, so any spacing between
                            // them has to be part of the strings themselves.
                            builder.append(span_node1);

                            builder.append(span_node2);
                            try {
                                // The strike price is added only when it has text after trimming.
                                // A failure here is caught on its own, so the price line is still
                                // shown without it.
                                if (model.getPrice() != null && model.getPrice().getStrikeprice() != null && model.getPrice().getStrikeprice().trim().length() > 0) {
                                    Spannable raw_sp2 = new SpannableString(model.getPrice().getStrikeprice());
                                    raw_sp2.setSpan(new StrikethroughSpan(), 0, raw_sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    DisplayMetrics displayMetrics2 = VectorApp.getInstance().getResources().getDisplayMetrics();
                                    // 13 is multiplied by density to give a pixel size, because
                                    // this AbsoluteSizeSpan has no dip flag; at density 2.75, 13 ×
                                    // 2.75 = 35.75, which truncates to 35 pixels.
                                    int cnt20sp2 = (int) (13 * displayMetrics2.density);
                                    raw_sp2.setSpan(new AbsoluteSizeSpan(cnt20sp2), 0, raw_sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    raw_sp2.setSpan(new FontSpan(1), 0, raw_sp2.length(),0);
                                    raw_sp2.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, raw_sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // A single space separates the struck-through price from the
                                    // main price text.
                                    builder.append(" ").append(raw_sp2);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            priceView.setText(builder);
                            try {
                                // The listener is set only for noprice "1"; otherwise the listener
                                // already on priceView is left unchanged.
                                if (model != null && model.getNoprice().equals("1")) {
                                    priceView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // The rfq link opens only when the host is a
                                                // ProductDetailActivity that isn't finishing; in any
                                                // other case the tap does nothing.
                                                if (activity != null && activity instanceof ProductDetailActivity) {
                                                    if (!activity.isFinishing()) {
                                                        ((ProductDetailActivity) activity).openLoginOrLink(model.getRfqlink(), "", cityName, areaName);
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    try {
                        // The image is requested only when the holder has not loaded one yet, with
                        // centre-crop scaling, the placeholder while it loads, and high priority.
                        if (model.getPaimage() != null && model.getPaimage().length() > 0 && !imageloaded) {
                            imageloaded = true;
                            ImageLoader.getInstance().loadImageWithDefaultListener(productImage, model.getPaimage(), 0, 1, ImageLoader.SCALE_CENTER_CROP, R.drawable.ic_pdp_placeholder_bg, Priority.HIGH);
                        } else if (!imageloaded) {
                            // With no image URL, the placeholder is set as the background rather
                            // than as the image content.
                            productImage.setBackground(activity.getResources().getDrawable(R.drawable.ic_pdp_placeholder_bg));
                        }

                        // Setting this on every bind replaces the previous listener, so a tap
                        // always acts on the model from the latest bind.
                        sellerCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Both branches send the same event and differ only in
                                    // cta_name. Inside ProductCardViewHolder the flag is always
                                    // true, since this holder is created only in card mode.
                                    if (useCardLayout) {
                                        Bundle eventData = new Bundle();
                                        eventData.putString("page_type", DeepLinkRouter.b2bPdpSource);
                                        eventData.putString("cta_name", "recommended_section");
                                        eventData.putString("product_name", adapterModel.getProductName());
                                        eventData.putString("seller_name", adapterModel.getResultPageListModel().getSellerName());
                                        AnalyticsEvents.trackEvent("pid_page_interaction", eventData);
                                    } else {
                                        Bundle eventData = new Bundle();
                                        eventData.putString("page_type", DeepLinkRouter.b2bPdpSource);
                                        eventData.putString("cta_name", "seller");
                                        eventData.putString("product_name", adapterModel.getProductName());
                                        eventData.putString("seller_name", adapterModel.getResultPageListModel().getSellerName());
                                        AnalyticsEvents.trackEvent("pid_page_interaction", eventData);
                                    }
                                    try {
                                        // The tracking id is set just before the click is
                                        // reported. Any failure here, including an event-data
                                        // string that isn't valid JSON, is silently skipped, and
                                        // navigation still goes ahead.
                                        LeadsTracker.getInstance().setTrackingId("000000");
                                        LeadsTracker.getInstance().trackProductClick(model, model.getNationalCatid(), 0, "recommendedprod", DeepLinkRouter.b2bPdpSource, cityName,areaName,(model.getEventData() != null && model.getEventData().trim().length() > 0) ? new JSONObject(model.getEventData()) : new JSONObject(),model.getSearchrefereal(),model.getSearchid());
                                    } catch (Exception ex){
                                    }
                                    try {
                                        AnalyticsTracker.getInstance().logPageEvent("b2bsfdtlpg", "recommended_products");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // Each extra is put in its own try, so one bad field drops
                                    // only that entry and the fragment still opens with the rest.
                                    ProductDetailsTabFragment productDetailsTabFragment = new ProductDetailsTabFragment();
                                    Bundle productData = new Bundle();
                                    productData.putString("shopCase", "spcall");
                                    productData.putString("shopAsFlag", "1");
                                    productData.putString("shopEnFlag", "1");
                                    productData.putString("shopEnid", model.getPid());
                                    productData.putString("national_catid", model.getNationalCatid());
                                    productData.putString("shopSearch", model.getPdisp());
                                    productData.putString("data_city", model.getCity());
                                    try {
                                        JSONObject jsonData = new JSONObject();
                                        jsonData.put("name", model.getPdisp());
                                        jsonData.put("thumbnail", model.getPaimage());
                                        productData.putString("jsondata", jsonData.toString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        SearchPageModel priceModel = new SearchPageModel();
                                        // Price nodes travel in a SearchPageModel: node1 goes in
                                        // the category-id field and node2 in the category-name
                                        // field, so the receiving screen must read them back from
                                        // those two fields.
                                        priceModel.setCategoryId(model.getPrice().getNode1());
                                        priceModel.setCategoryName(model.getPrice().getNode2());
                                        productData.putSerializable("pricenode", priceModel);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        // Always false in this holder, so "modeldata" is never
                                        // added from a card tap.
                                        if (!useCardLayout) {
                                            productData.putSerializable("modeldata", modelData);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    productData.putString("CITY", cityName);
                                    productData.putString("AREA", areaName);

                                    try {
                                        // The lists are copied into new ArrayLists, because
                                        // putStringArrayList takes an ArrayList and the model's
                                        // collections are used only through addAll.
                                        if (model != null && model.getTabDetails() != null && model.getTabDetails().size() > 0) {
                                            ArrayList<String> tabdetails = new ArrayList<>();
                                            tabdetails.addAll(model.getTabDetails());
                                            productData.putStringArrayList("tab_details", tabdetails);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        if (model != null && model.getCarryforward() != null && model.getCarryforward().size() > 0) {
                                            ArrayList<String> carryforward = new ArrayList<>();
                                            carryforward.addAll(model.getCarryforward());
                                            productData.putStringArrayList("carry_forward", carryforward);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        // docid is added only when it is non-blank after trimming;
                                        // from_page and SEARCH_REFERRAL_TYPE are always set.
                                        if (model != null && model.getDocid() != null && model.getDocid().trim().length() > 0) {
                                            productData.putString("docid", model.getDocid());
                                        }
                                        productData.putString("from_page", DeepLinkRouter.b2bPdpSource);
                                        productData.putString("SEARCH_REFERRAL_TYPE", model.getSearchrefereal());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // Opening the screen is the last step, so every extra put
                                    // above is already in productData when the fragment is
                                    // created.
                                    VectorApp.getInstance().openFragmentScreen(activity, productDetailsTabFragment, productData, DeepLinkRouter.productDetailTag, new JSONObject());
                                } catch (Exception ex) {
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Grid-style item whose container gets the square tile size computed in the constructor.
     * Unlike the card holder, it shows or hides priceView depending on whether a price was built.
     */
    private class SimilarProductViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView badgeView;
        private ImageView productImage;
        private TextView titleView;
        private TextView priceView;
        private View dividerView;
        private LinearLayout sellerLayout;
        /**
         * Its layout params are resized in onCreateViewHolder before the holder is first bound.
         */
        private RelativeLayout itemContainer;
        boolean imageloaded = false;

        public SimilarProductViewHolder(@NonNull View itemView) {
            super(itemView);
            badgeView = itemView.findViewById(R.id.iv_product_badge);
            productImage = itemView.findViewById(R.id.iv_product_image);
            titleView = itemView.findViewById(R.id.tv_similar_product_titlename);
            priceView = itemView.findViewById(R.id.tv_similar_product_titlename_with_price);
            sellerLayout = itemView.findViewById(R.id.card_similar_product_titlename_with_price);
            dividerView = itemView.findViewById(R.id.divider);
            itemContainer = itemView.findViewById(R.id.rl_simi_pro_item_parent);
            badgeView.setVisibility(View.GONE);
        }

        public void bind(@NonNull Activity activity, ProductDetailSimilarProductModel model) {
            if (model != null) {
                try {
                    if (model.getPdisp() != null && model.getPdisp().length() > 0) {
                        titleView.setText(model.getPdisp());
                    }

                    // Same entry condition as the card holder, but here the else branch hides the
                    // price view.
                    if (model != null && model.getPrice() != null && ((model.getPrice().getNode1() != null && model.getPrice().getNode1().length() > 0) || (model.getPrice().getNode2() != null && model.getPrice().getNode2().length() > 0))) {
                        try {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String node1_price = model.getPrice().getNode1();
                            String node2_price = model.getPrice().getNode2();

                            int node1font = 0, node2font = 0;
                            if (model.getPrice().getNode1font() != null && model.getPrice().getNode1font().length() > 0 && model.getPrice().getNode2font() != null && model.getPrice().getNode2font().length() > 0) {
                                try {
                                    node1font = Integer.valueOf(model.getPrice().getNode1font());
                                    node2font = Integer.valueOf(model.getPrice().getNode2font());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            SpannableString span_node1 = new SpannableString(node1_price);

                            SpannableString span_node2 = new SpannableString(node2_price);

                            if (node1font != 0) {
                                span_node1.setSpan(new AbsoluteSizeSpan(node1font, true), 0, node1_price.length(), 0);
                            }
                            // node1 is bold with a near-black colour; node2 below is set to normal
                            // weight, unlike the card style where both parts are bold.
                            span_node1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, node1_price.length(), 0);
                            span_node1.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, node1_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (node2font != 0) {
                                span_node2.setSpan(new AbsoluteSizeSpan(node2font, true), 0, node2_price.length(), 0);
                            }

                            span_node2.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, node2_price.length(), 0);
                            if (model != null && model.getNoprice().equals("1")) {
                                span_node2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.price_button_bg)), 0, node2_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                span_node2.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, node2_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            builder.append(span_node1);

                            builder.append(span_node2);
                            try {
                                // Only the price object is null-checked here, so a null strike
                                // price throws; the inner catch handles it and the price line is
                                // shown without a strike price.
                                if (model.getPrice() != null && model.getPrice().getStrikeprice().trim().length() > 0) {
                                    Spannable raw_sp2 = new SpannableString(model.getPrice().getStrikeprice());
                                    raw_sp2.setSpan(new StrikethroughSpan(), 0, raw_sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    DisplayMetrics displayMetrics2 = VectorApp.getInstance().getResources().getDisplayMetrics();
                                    int cnt20sp2 = (int) (13 * displayMetrics2.density);
                                    raw_sp2.setSpan(new AbsoluteSizeSpan(cnt20sp2), 0, raw_sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // Same span sequence as the card style but with FontSpan(14)
                                    // instead of FontSpan(1).
                                    raw_sp2.setSpan(new FontSpan(14), 0, raw_sp2.length(),0);
                                    raw_sp2.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, raw_sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    builder.append(" ").append(raw_sp2);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            priceView.setText(builder);
                            try {
                                // A tap first records an rfq click under "rfq_more_from_seller"
                                // and then opens the rfq link, with the same host-activity checks
                                // as the card style.
                                if (model != null && model.getNoprice().equals("1")) {
                                    priceView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (activity != null && activity instanceof ProductDetailActivity) {
                                                    if (!activity.isFinishing()) {
                                                        com.velrevan.search.tracking.LeadsTracker.getInstance().sendNewLeadsCallWithTrd("rfq_more_from_seller", DeepLinkRouter.b2bPdpSource, cityName, areaName, model.getSearchid(), "","", model.getSearchrefereal(),0, model.getEventData());
                                                        ((ProductDetailActivity) activity).openLoginOrLink(model.getRfqlink(), "", cityName, areaName);
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // The view becomes visible only after the text and listener were set
                            // without an exception.
                            priceView.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            // Any failure while building the price hides the view, so a tile never
                            // shows a half-built price.
                            priceView.setVisibility(View.GONE);
                            ex.printStackTrace();
                        }
                    } else {
                        // With no node1 or node2 text, the price stays hidden for this tile.
                        priceView.setVisibility(View.GONE);
                    }

                    try {
                        if (model.getPaimage() != null && model.getPaimage().length() > 0 && !imageloaded) {
                            imageloaded = true;
                            ImageLoader.getInstance().loadImageWithDefaultListener(productImage, model.getPaimage(), 0, 1, ImageLoader.SCALE_CENTER_CROP, R.drawable.ic_pdp_placeholder_bg, Priority.HIGH);
                        } else if (!imageloaded) {
                            productImage.setBackground(activity.getResources().getDrawable(R.drawable.ic_pdp_placeholder_bg));
                        }

                        // The page event is logged first and separately, so a failure there
                        // doesn't stop lead tracking or navigation.
                        sellerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AnalyticsTracker.getInstance().logPageEvent("b2bsfdtlpg", "more_seller");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    JSONObject eventData;
                                    try {
                                        LeadsTracker.getInstance().setTrackingId("000000");
                                        // A null or blank event-data string becomes an empty
                                        // JSONObject instead of failing to parse, so the click is
                                        // still tracked.
                                        if (model.getEventData() != null && model.getEventData().trim().length() > 0) {
                                            eventData = new JSONObject(model.getEventData());
                                        } else {
                                            eventData = new JSONObject();
                                        }
                                        LeadsTracker.getInstance().trackProductClick(model, model.getNationalCatid(), 0, "more_from_seller", DeepLinkRouter.b2bPdpSource, cityName,areaName,eventData,model.getSearchrefereal(),model.getSearchid());
                                    }catch (Exception ex){
                                        // A tracking failure is logged together with the raw event
                                        // data and then skipped, and the fragment still opens.
                                        AppLogger2.logMessage("sam here exception  "+ex.toString()+" "+model.getEventData());
                                    }

                                    ProductDetailsTabFragment productDetailsTabFragment = new ProductDetailsTabFragment();
                                    Bundle productData = new Bundle();
                                    productData.putString("shopCase", "spcall");
                                    productData.putString("shopAsFlag", "1");
                                    productData.putString("shopEnFlag", "1");
                                    productData.putString("shopEnid", model.getPid());
                                    productData.putString("national_catid", model.getNationalCatid());
                                    productData.putString("shopSearch", model.getPdisp());
                                    productData.putString("data_city", model.getCity());
                                    try {
                                        JSONObject jsonData = new JSONObject();
                                        jsonData.put("name", model.getPdisp());
                                        jsonData.put("thumbnail", model.getPaimage());
                                        productData.putString("jsondata", jsonData.toString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        SearchPageModel priceModel = new SearchPageModel();
                                        priceModel.setCategoryId(model.getPrice().getNode1());
                                        priceModel.setCategoryName(model.getPrice().getNode2());
                                        productData.putSerializable("pricenode", priceModel);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        // modelData is forwarded from grid tiles, which exist only
                                        // when useCardLayout is false, so in this holder it is
                                        // always added.
                                        if(!useCardLayout){
                                            productData.putSerializable("modeldata", modelData);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    productData.putString("CITY", cityName);
                                    productData.putString("AREA", areaName);

                                    try {
                                        if (model != null && model.getTabDetails() != null && model.getTabDetails().size() > 0) {
                                            ArrayList<String> tabdetails = new ArrayList<>();
                                            tabdetails.addAll(model.getTabDetails());
                                            productData.putStringArrayList("tab_details", tabdetails);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        if (model != null && model.getCarryforward() != null && model.getCarryforward().size() > 0) {
                                            ArrayList<String> carryforward = new ArrayList<>();
                                            carryforward.addAll(model.getCarryforward());
                                            productData.putStringArrayList("carry_forward", carryforward);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // Unlike the card style, this path doesn't set from_page or
                                    // SEARCH_REFERRAL_TYPE on the Bundle.
                                    try {
                                        if (model != null && model.getDocid() != null && model.getDocid().trim().length() > 0) {
                                            productData.putString("docid", model.getDocid());
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // The opened screen is tagged with
                                    // DeepLinkRouter.productDetailTag and receives an empty
                                    // JSONObject as its last argument.
                                    VectorApp.getInstance().openFragmentScreen(activity, productDetailsTabFragment, productData, DeepLinkRouter.productDetailTag, new JSONObject());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }
}

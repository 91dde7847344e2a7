package com.velrevan.search.shopfront.adapter;

import android.app.Activity;
import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.b2b.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.model.CategoryData;
import com.velrevan.search.shopfront.util.ShopFrontState;
import com.velrevan.search.tabsearch.TabSearchListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RecyclerView adapter for the shop-front page. It declares one holder class per section layout
 * and several inner adapters for nested pagers and lists.
 */
public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private SearchCallback listener;
    private HashMap<String, CategoryData> sections;
    /**
     * Used as the page key in every click tag that the inner adapters report to AnalyticsTracker.
     */
    String pageName = "";
    Boolean b2bCatalogue = isB2b = false;
    private TabSearchListener callback;
    int position = 0;

    public class DetailedProductViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, subtitleView, ratingView, reviewCountView, distanceView, addressView, phoneView, hoursView, offerView, priceView, discountView
                ;

        private ImageView imageOne, imageTwo, imageThree;
        private RelativeLayout boxOne, boxTwo, boxThree;
        LinearLayout root;
        public DetailedProductViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.navTitle);
            this.subtitleView = view.findViewById(R.id.txt_top_label);
            this.ratingView = view.findViewById(R.id.txt_rating);
            this.reviewCountView = view.findViewById(R.id.txt_review_count);
            this.distanceView = view.findViewById(R.id.txt_distance);
            this.addressView = view.findViewById(R.id.txt_address);
            this.phoneView = view.findViewById(R.id.txt_phone);
            this.hoursView = view.findViewById(R.id.txt_hours);
            this.offerView = view.findViewById(R.id.txt_offer_label);
            this.priceView = view.findViewById(R.id.txt_price_label);
            this.discountView = view.findViewById(R.id.txt_discount_label);
            this.imageOne = view.findViewById(R.id.img_one);
            this.imageTwo = view.findViewById(R.id.img_two);
            this.imageThree = view.findViewById(R.id.img_three);
            this.boxOne = view.findViewById(R.id.box_one);
            this.boxTwo = view.findViewById(R.id.box_two);
            this.boxThree = view.findViewById(R.id.box_three);
            this.root = view.findViewById(R.id.rootLayout);
        }
    }

    public class SectionHolder extends RecyclerView.ViewHolder {

        private TextView sectionTitle;
        private RecyclerView list;
        private LinearLayout container;

        public SectionHolder(View view) {
            super(view);

            this.sectionTitle = view.findViewById(R.id.txt_section_header);
            this.list = view.findViewById(R.id.rv_section_items);
            this.container = view.findViewById(R.id.rootLayout);
        }
    }

    public class SectionIconHolder extends RecyclerView.ViewHolder {

        private TextView sectionTitle;
        private RecyclerView list;
        private LinearLayout container;
        private AppCompatImageView icon;
        private RelativeLayout header;

        public SectionIconHolder(View view) {
            super(view);

            this.sectionTitle = view.findViewById(R.id.txt_section_header);
            this.list = view.findViewById(R.id.rv_section_items);
            this.container = view.findViewById(R.id.rootLayout);
            JdCustomTextView badgeText = view.findViewById(R.id.txt_badge);
            this.icon = view.findViewById(R.id.iv_section_icon);
            this.header = view.findViewById(R.id.rl_section_header);
        }
    }

    public class BannerHolder2 extends RecyclerView.ViewHolder {

        RelativeLayout bannerLayout, bottomContainer;
        ViewPager bannerPager;
        RecyclerView bannerList;

        public BannerHolder2(View view) {
            super(view);

            // findViewById casts to the field type, so the view with id rv_items in the banner
            // layout must be a ViewPager, or this constructor throws ClassCastException.
            // CategoryListHolder reads the same id as a RecyclerView from its own layout.
            this.bannerPager = view.findViewById(R.id.rv_items);
            this.bannerList = view.findViewById(R.id.rv_horizontal);
            this.bannerLayout = view.findViewById(R.id.rootLayout);
            this.bottomContainer = view.findViewById(R.id.ll_bottom_container);
        }
    }

    public class ResultsViewHolder extends RecyclerView.ViewHolder {

        TextView actionText;
        RecyclerView itemList;

        public ResultsViewHolder(View view) {
            super(view);

            TextView titleView = view.findViewById(R.id.txt_section_title);
            this.itemList = view.findViewById(R.id.list_item);

            final LinearLayout header = view.findViewById(R.id.rootLayout);
            this.actionText = view.findViewById(R.id.txt_view_more);
        }
    }

    public class BigAdsHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView firstIcon, imageTwo, imageThree, fourthIcon;
        private RelativeLayout container;

        public BigAdsHolder(View view) {
            super(view);

            this.titleView = view.findViewById(R.id.navTitle);
            this.firstIcon = view.findViewById(R.id.img_banner);
            this.imageTwo = view.findViewById(R.id.image_one);
            this.imageThree = view.findViewById(R.id.image_two);
            this.fourthIcon = view.findViewById(R.id.image_three);
            this.container = view.findViewById(R.id.rootLayout);
        }

    }

    public class CategoryListHolder extends RecyclerView.ViewHolder {

        private RecyclerView list;
        private LinearLayout container;

        public CategoryListHolder(View view) {
            super(view);

            this.list = view.findViewById(R.id.rv_items);
            this.container = view.findViewById(R.id.rootLayout);
        }

    }

    public class FourProductsHolder extends RecyclerView.ViewHolder {

        RecyclerView list;
        private TextView titleView, labelView, moreButton;
        private RelativeLayout container;
        View divider;

        public FourProductsHolder(View view) {
            super(view);

            this.titleView = view.findViewById(R.id.navTitle);
            this.list = view.findViewById(R.id.rv_products);
            this.labelView = view.findViewById(R.id.txt_tag);
            this.moreButton = view.findViewById(R.id.txt_catids);
            this.divider = view.findViewById(R.id.view);
            this.container = view.findViewById(R.id.rootLayout);
        }

    }

    /**
     * Pages one JSON ad object per page. A tap reports a "ctid_8_" click tag and launches a shop
     * search built from the ad's "urlparams".
     */
    private class MultiAdPagerAdapter extends PagerAdapter {

        private Context context;
        private JSONArray items;

        private MultiAdPagerAdapter(Context context, JSONArray items) {
            // A null context or null items leaves both fields unset. Every later method reads them
            // directly.
            if (context == null) return;
            if (items == null) return;

            this.context = context;
            this.items = items;

            SpeechLogger.logWarning("Arjun","Inside MultiAdPagerAdapter " + items.length());
        }

        @Override
        public int getCount() {
            // Page count is exactly the JSON array length. The array is held by reference, not
            // copied.
            return items.length();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Mirrors the addView in instantiateItem. The key object is always the page view.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Any failure while inflating or binding is logged and rethrown as
            // IllegalArgumentException. A malformed entry therefore surfaces as an exception from
            // the pager, not as a blank page.
            try {
                final LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.multi_ad_item, container, false);
                SpeechLogger.logWarning("Arjun","Inside MultiAdPagerAdapter instantiateItem : "+position+" "+view.toString());
                TextView textView = view.findViewById(R.id.txt_ad_title);
                ImageView imageView = view.findViewById(R.id.img_banner);
                ImageView logo = view.findViewById(R.id.shop_logo);
                TextView labelOne = view.findViewById(R.id.label_one);
                TextView labelTwo = view.findViewById(R.id.label_two);

                // Throws if position is out of range or the entry is not a JSONObject. The outer
                // catch handles both cases.
                final JSONObject banner = (JSONObject) items.get(position);

                if(banner != null) {
                    SpeechLogger.logWarning("Arjun","MultiAdPagerAdapter instantiateItem json: "+banner);
                    textView.setText(banner.optString("ctitle", ""));
                    // optJSONObject returns null when "mainthumbnail" is absent, and the chained
                    // optString then throws. The same applies to "supportthumbnails" below.
                    BitmapRequestBuilder builder = Glide.with(context).load(banner.optJSONObject("mainthumbnail").optString("img", "")).asBitmap();
                    builder.M();
                    builder.Z(com.velrevan.search.R.drawable.place_holder_small);
                    builder.Q();
                    builder.into(imageView);

                    BitmapRequestBuilder builder1 = Glide.with(context).load(banner.optJSONObject("supportthumbnails").optString("img", "")).asBitmap();
                    builder1.W();
                    builder1.Q();
                    builder1.Z(com.velrevan.search.R.drawable.place_holder_small);
                    builder1.into(logo);

                    JSONArray label = banner.optJSONArray("supporttext");
                    // Labels are set only for a non-empty "supporttext". With a single entry,
                    // labelTwo gets "" from the optString default.
                    if(label != null&&label.length()>0) {
                        labelOne.setText(label.optString(0, ""));
                        labelTwo.setText(label.optString(1, ""));
                    }
                }

                // The listener captures this page's banner. If "urlparams" is absent, url_params
                // is null: the tracking block prints the exception and the launch block swallows
                // it, so the tap does nothing.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final JSONObject url_params = banner.optJSONObject("urlparams");
                        try {
                            String clickTag = "";

                            // Example: an endname of " Smart Phones " gives "ctid_8_SmartPhones".
                            // The value is trimmed first and only spaces are removed. An empty or
                            // missing endname gives just "ctid_8_".
                            if (url_params.optString("endname").trim().length() > 0) {
                                clickTag = "ctid_8_" + url_params.optString("endname").trim().replace(" ", "");
                            } else {
                                clickTag = "ctid_8_";
                            }

                            AnalyticsTracker.getInstance().trackClick(pageName, clickTag);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Search payload for a tapped ad. "ncid" fills both ncatid and
                            // national_catid, and "endname" fills both value and shopSearch.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "shop_result");
                            jsonObject.put("frmhotkey", true);
                            jsonObject.put("ncatid", url_params.optString("ncid"));
                            jsonObject.put("value", url_params.optString("endname"));
                            jsonObject.put("shopSearch", url_params.optString("endname"));
                            jsonObject.put("shopCase", "spcall");
                            jsonObject.put("shopSType", "shopfront");
                            // The city label is read at tap time, not when the page was built.
                            jsonObject.put("city", ShopFrontState.getInstance().getLabel());
                            jsonObject.put("national_catid", url_params.optString("ncid"));
                            jsonObject.put("shopAsFlag", url_params.optString("asflg"));
                            jsonObject.put("shopEnFlag", url_params.optString("enflg"));
                            jsonObject.put("shopEnID", url_params.optString("enid"));

                            JSONObject head_data = new JSONObject();
                            head_data.put("header_type", "shop_result");
                            HomepageHelper.launchSearchTag(jsonObject, head_data, activity);

                        } catch (Exception ex) {
                        }
                    }
                });

                // ViewPager lays pages out by their adapter position, so inserting the child at
                // index 0 does not change page order.
                container.addView(view, 0);
                return view;
            } catch (Exception e) {
                SpeechLogger.logWarning("Arjun","MultiAdPagerAdapter instantiateItem ex: "+e.toString());
                throw new IllegalArgumentException();
            }
        }

    }

    /**
     * Lists featured categories as circular cards. A tap reports a "ctid_7_" click tag and
     * launches the same kind of shop search as the ad pager.
     */
    private class FeaturedCatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private JSONArray items;

        /**
         * A null context leaves items unset as well. A null items array is stored as given, and
         * getItemCount reads it directly.
         */
        private FeaturedCatRecyclerAdapter(Context context, JSONArray items) {
            if (context == null) return;

            this.context = context;
            this.items = items;
        }


        @Override
        public int getItemCount() {
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            try {
                // onCreateViewHolder only ever creates FeaturedCatViewHolder, so this check always
                // passes for holders from this adapter.
                if (holder instanceof FeaturedCatViewHolder) {
                    final JSONObject item = (JSONObject) items.get(position);
                    ((FeaturedCatViewHolder) holder).label.setText(item.optString("lbl"));


                    final BitmapRequestBuilder builder = Glide.with(context).load(item.optString("img", "")).asBitmap();
                    builder.M();
                    builder.Z(com.velrevan.search.R.drawable.place_holder_small);
                    builder.Q();
                    builder.into(((FeaturedCatViewHolder) holder).image);

                    ((FeaturedCatViewHolder) holder).card.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                String clickTag = "";
                                // Example: an endname of "Mobile Covers" gives
                                // "ctid_7_MobileCovers". If "urlparams" is missing, this line
                                // throws and the tap is not tracked.
                                if (item.optJSONObject("urlparams").optString("endname").trim().length() > 0) {

                                    clickTag = "ctid_7_" + item.optJSONObject("urlparams").optString("endname").trim().replace(" ", "");
                                } else {
                                    clickTag = "ctid_7_";
                                }

                                AnalyticsTracker.getInstance().trackClick(pageName, clickTag);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type", "shop_result");
                                jsonObject.put("frmhotkey", true);
                                jsonObject.put("ncatid", item.optJSONObject("urlparams").optString("ncid"));
                                jsonObject.put("value", item.optJSONObject("urlparams").optString("endname"));
                                jsonObject.put("shopSearch", item.optJSONObject("urlparams").optString("endname"));
                                jsonObject.put("shopCase", "spcall");
                                jsonObject.put("shopSType", "shopfront");
                                jsonObject.put("city", ShopFrontState.getInstance().getLabel());
                                jsonObject.put("national_catid", item.optJSONObject("urlparams").optString("ncid"));
                                jsonObject.put("shopAsFlag", item.optJSONObject("urlparams").optString("asflg"));
                                jsonObject.put("shopEnFlag", item.optJSONObject("urlparams").optString("enflg"));
                                jsonObject.put("shopEnID", item.optJSONObject("urlparams").optString("enid"));

                                JSONObject head_data = new JSONObject();
                                head_data.put("header_type", "shop_result");
                                HomepageHelper.launchSearchTag(jsonObject, head_data, activity);

                            } catch (Exception ex) {
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // A failed bind is only logged. Holders are recycled, so the row can keep values
                // from an earlier item.
                SpeechLogger.logWarning("Arjun","FeaturedCatRecyclerAdapter online shop menu adapter ex: "+e.toString());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            return new FeaturedCatViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_circular_design, parent, false));
        }

        private class FeaturedCatViewHolder extends RecyclerView.ViewHolder {

            private ImageView image;
            private TextView label;
            private CardView card;

            public FeaturedCatViewHolder(View view) {
                super(view);

                // The image id is taken from com.peldelia.R, while the other ids come from the app's
                // R.
                this.image = view.findViewById(com.peldelia.R.id.image);
                this.label = view.findViewById(R.id.txt_label);
                this.card = view.findViewById(R.id.card);
            }
        }
    }

    public class ListSectionViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RecyclerView itemList;
        LinearLayout container;

        public ListSectionViewHolder(View view) {
            super(view);

            this.itemList = view.findViewById(R.id.rv_item_list);
            this.title = view.findViewById(R.id.txt_section_title);
            this.container = view.findViewById(R.id.rootLayout);
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private CardView card;
        private RelativeLayout container;

        public CardViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.iv_thumbnail);
            this.card = view.findViewById(R.id.cv_deal);
            this.container = view.findViewById(R.id.rootLayout);
        }
    }

    public class ProductHolder3 extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView heading, name, price, offer, exploreMore;
        RelativeLayout container, badgeContainer;
        private RecyclerView list;
        View divider;

        public ProductHolder3(View view) {
            super(view);

            this.image = view.findViewById(R.id.iv_main);
            this.name = view.findViewById(R.id.tv_title);
            this.price = view.findViewById(R.id.tv_desc_one);
            this.offer = view.findViewById(R.id.tv_desc_two);
            this.list = view.findViewById(R.id.rv_products);
            this.exploreMore = view.findViewById(R.id.txt_explore_more);
            this.heading = view.findViewById(R.id.navTitle);
            this.divider = view.findViewById(R.id.view_gap);
            this.container = view.findViewById(R.id.rootLayout);
            this.badgeContainer = view.findViewById(R.id.badge_container);
        }
    }

    public class MultiAdHolder extends RecyclerView.ViewHolder {

        private ViewPager pager;
        RelativeLayout container;

        public MultiAdHolder(View view) {
            super(view);

            this.pager = view.findViewById(R.id.viewpager);
            this.container = view.findViewById(R.id.rootLayout);
        }
    }

    private class LabelHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LinearLayout container;

        public LabelHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.txt_label);
            this.container = view.findViewById(R.id.ll_container);
        }
    }

    public class FashionHolder extends RecyclerView.ViewHolder {

        ImageView menImage, badgeOne, badgeTwo;
        TextView menLabel, priceView, kidsLabel;
        RelativeLayout container;

        public FashionHolder(View view) {
            super(view);
            this.menImage = view.findViewById(R.id.iv_men);
            this.badgeOne = view.findViewById(R.id.top_badge);
            this.badgeTwo = view.findViewById(R.id.bottom_badge);
            this.menLabel = view.findViewById(R.id.tv_men_title);
            this.priceView = view.findViewById(R.id.tv_price_label);
            this.kidsLabel = view.findViewById(R.id.tv_kids_title);
            this.container = view.findViewById(R.id.rootLayout);
        }
    }

    public class FeaturedCatHolder extends RecyclerView.ViewHolder {

        private TextView titleView, exploreMoreView;
        private RecyclerView list;
        RelativeLayout container;

        public FeaturedCatHolder(View view) {
            super(view);
            this.list = view.findViewById(R.id.rv_items);
            this.exploreMoreView = view.findViewById(R.id.txt_explore_more_two);
            this.titleView = view.findViewById(com.peldelia.R.id.title);
            this.container = view.findViewById(R.id.rootLayout);
        }
    }

    public class ProductUrlParams implements Serializable {

        /**
         * Keep this value fixed. Changing it makes previously serialized ProductUrlParams
         * instances fail to deserialize.
         */
        private static final long serialVersionUID = -493593585514877853L;

        @Expose
        @SerializedName("pid")
        private Integer pid;

        public Integer getPid() {
            return pid;
        }

        public void setPid(Integer pid) {
            this.pid = pid;
        }

        public void setLcompPrice(Integer lowestPrice) {
        }

        public void setCatId(Integer catId) {
        }

        public void setPidSize(Integer pid) {
        }


        public void setPdName(String pdName) {
        }
    }

    public class ProductItem implements Serializable {

        /**
         * Keep this value fixed. Changing it makes previously serialized ProductItem instances
         * fail to deserialize.
         */
        private static final long serialVersionUID = 3284600627832768511L;

        @Expose
        @SerializedName("img")
        private String img;

        /**
         * The JSON key "lcomprice" maps to lowestPrice. A missing key leaves it null, not 0.
         */
        @Expose
        @SerializedName("lcomprice")
        private Integer lowestPrice;

        @Expose
        @SerializedName("offermsg1")
        private String offerMessage;

        @Expose
        @SerializedName("pdname")
        private String pdName;

        /**
         * Nested object parsed from "urlparams". Of its fields, only pid is stored.
         */
        @Expose
        @SerializedName("urlparams")
        private ProductUrlParams urlParams;

        public String getImg() {
            return img;
        }

        public Integer getLowestPrice() {
            return lowestPrice;
        }

        public String getOfferMessage() {
            return offerMessage;
        }

        public String getPdName() {
            return pdName;
        }

        public ProductUrlParams getUrlParams() {
            return urlParams;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLowestPrice(Integer lowestPrice) {
            this.lowestPrice = lowestPrice;
        }

        public void setOfferMessage(String offerMessage) {
            this.offerMessage = offerMessage;
        }

        public void setPdName(String pdName) {
            this.pdName = pdName;
        }

        public void setUrlParams(ProductUrlParams urlParams) {
            this.urlParams = urlParams;
        }

        public void setBrandName(String assured) {
        }

        public void setRating(Integer ratingCount) {
        }

        public void setReviewCount(Integer reviewCount) {
        }

        public void setDistance(Double distance) {
        }

        public void setCategoryName(String categoryName) {
        }

        public void setSubtitle(String subtitle) {
        }

        public void setFooterText(String footerText) {
        }

        public void setStockCount(Integer stockCount) {
        }
    }

    /**
     * Shows up to four product thumbnails. The thumbnail at selectedIndex, and any tapped
     * thumbnail, is passed with headerHolder to bindProductItem.
     */
    private class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        ArrayList<ProductItem> products;
        ProductHolder3 headerHolder;
        int selectedIndex = 0;
        int itemCount = 0;

        /**
         * products must be non-null, because its size is read immediately.
         */
        public ThumbnailAdapter(Context context, ArrayList<ProductItem> products, ProductHolder3 headerHolder) {
            this.context = context;
            this.products = products;

            // At most four thumbnails are shown.
            if (products.size() < 5) {
                // Lists of 0 to 4 items show every product. For example, 7 products give itemCount
                // 4, so products from index 4 onward are never shown as thumbnails.
                itemCount = products.size();
            } else {
                itemCount = 4;
            }
            this.headerHolder = headerHolder;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            try {
                // The header follows the thumbnail being bound at the selected index. Initially
                // that is index 0, so the header is filled once the first thumbnail binds.
                if (position == selectedIndex) {
                    bindProductItem(products, headerHolder, position);
                }
                ProductItem product = products.get(position);

                BitmapRequestBuilder builder = Glide.with(context).load(product.getImg()).asBitmap();
                builder.Q();
                builder.Z(com.velrevan.search.R.drawable.place_holder_small);
                builder.into(((ImageViewHolder) holder).image);

                ((ImageViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the header is rebound. No notify call is made, so other thumbnails
                        // are left as they are.
                        selectedIndex = position;
                        bindProductItem(products, headerHolder, selectedIndex);
                    }
                });
            } catch (Exception ex) {

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false));
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_thumbnail);
        }
    }

    private class CardImageViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView image;
        RelativeLayout container;
        CardView card;

        public CardImageViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.name_text);
            image = view.findViewById(R.id.iv_card_image);
            container = view.findViewById(R.id.container);
            card = view.findViewById(R.id.card_view);
        }
    }

}

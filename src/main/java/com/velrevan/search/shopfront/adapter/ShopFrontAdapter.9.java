package com.velrevan.search.shopfront.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.HtmlImageGetter;
import com.velrevan.search.b2b.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.shopfront.util.ShopFrontState;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for the shop front page. The nested holders and the two child adapters are inner classes
 * because they read this adapter's activity, pageName and listener.
 */
public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String pageName = "";

    private com.velrevan.search.tabsearch.TabSearchListener callback;
    private Activity activity;
    Boolean isB2b = this.b2bCatalogue = Boolean.FALSE;
    private SearchCallback listener;
    int position = 0;


    public class MenuItemHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private LinearLayout itemLayout;
        private TextView labelText;
        private TextView quoteText;
        private RelativeLayout containerLayout;
        private ImageView logoImage;
        private LinearLayout borderLayout;

        public MenuItemHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.icon_image_view);
            this.labelText = (TextView)itemView.findViewById(R.id.label_text_view);
            this.itemLayout = (LinearLayout)itemView.findViewById(R.id.item_layout);
            this.quoteText = (TextView)itemView.findViewById(R.id.quote_text_view);
            this.containerLayout = (RelativeLayout)itemView.findViewById(R.id.whatsapp_container_layout);
            this.logoImage = (ImageView)itemView.findViewById(R.id.whatsapp_image_view);
            this.borderLayout = (LinearLayout)itemView.findViewById(R.id.border_layout);
        }
    }

    public class SectionHolder extends RecyclerView.ViewHolder {
        private TextView sectionTitle;
        private RecyclerView list;
        private LinearLayout container;

        public SectionHolder(View itemView) {
            super(itemView);
            this.sectionTitle = (TextView) itemView.findViewById(R.id.section_name_text_view);
            this.list = (RecyclerView)itemView.findViewById(R.id.section_container_list);
            this.container = (LinearLayout)itemView.findViewById(R.id.item_container_layout);
        }
    }

    public class ExpandableRowHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView list;
        private LinearLayout container;
        private AppCompatImageView arrowIcon;
        private RelativeLayout footer;
        public ExpandableRowHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.section_name_text_view);
            this.list = (RecyclerView)itemView.findViewById(R.id.section_container_list);
            this.container = (LinearLayout)itemView.findViewById(R.id.item_container_layout);
            JdCustomTextView inc_dec_decriptor = itemView.findViewById(R.id.inc_dec_decriptor);
            this.arrowIcon = (AppCompatImageView) itemView.findViewById(R.id.arrow_icon);
            this.footer = itemView.findViewById(R.id.footer);
        }
    }

    public class BigAdsHolder extends RecyclerView.ViewHolder {
        private ImageView firstIcon, fourthIcon, imageTwo, imageThree;
        private TextView titleView;
        private RelativeLayout container;

        public BigAdsHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.first_icon_text);
            this.firstIcon = (ImageView) itemView.findViewById(R.id.first_icon);
            this.imageTwo = (ImageView) itemView.findViewById(R.id.second_icon);
            this.imageThree = (ImageView) itemView.findViewById(R.id.third_icon);
            this.fourthIcon = (ImageView) itemView.findViewById(R.id.fourth_icon);
            this.container = (RelativeLayout)itemView.findViewById(R.id.item_container_layout);
        }
    }

    private class ProductHolder2 extends RecyclerView.ViewHolder{
        ImageView productImage;
        JdCustomTextView nameText, brandText, ratingText, cityText, callText, quoteText;
        LinearLayout actionsLayout;
        RelativeLayout callLayout, bestPriceLayout, rfqLayout;

        public ProductHolder2(@NonNull View itemView) {
            super(itemView);
            this.nameText = (JdCustomTextView) itemView.findViewById(R.id.product_title);
            this.brandText = (JdCustomTextView)itemView.findViewById(R.id.brand_name);
            this.ratingText = (JdCustomTextView) itemView.findViewById(R.id.rating);
            this.cityText = (JdCustomTextView) itemView.findViewById(R.id.place);
            this.callText = (JdCustomTextView)itemView.findViewById(R.id.call_now_text_view);
            this.quoteText = (JdCustomTextView)itemView.findViewById(R.id.get_best_price_text_view);
            this.productImage = (ImageView)itemView.findViewById(R.id.product_image_view);
            this.actionsLayout = (LinearLayout)itemView.findViewById(R.id.action_layout);
            this.callLayout = (RelativeLayout)itemView.findViewById(R.id.call_now_layout);
            this.bestPriceLayout = (RelativeLayout)itemView.findViewById(R.id.best_price_layout);
            this.rfqLayout = (RelativeLayout) itemView.findViewById(R.id.rfq_container_layout);
        }
    }

    /**
     * Shows one row of menu entries from a JSON array. Each entry needs "lbl" and "img", and may
     * carry "getquote", "rfqlink" and "urlparams".
     */
    private class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        JSONArray items;
        private DisplayMetrics metrics;
        int columnWidth = 0;

        public SubCategoryAdapter(Context context, JSONArray menuItems) {
            this.context = context;
            this.items = menuItems;
            try {
                metrics = VectorApp.getInstance().getResources().getDisplayMetrics();
                // The column width is the screen width minus 10 dp of padding, split into three.
                // If the padding comes to 30 px on a 1080 px wide screen, each column is (1080 -
                // 30) / 3 = 350 px.
                int padding = (int) HomepageHelper.dpToPx(10.0F,activity);
                columnWidth = metrics.widthPixels - padding ;
                // If anything here throws, columnWidth stays 0 and onCreateViewHolder keeps the
                // width set in the layout.
                columnWidth = (columnWidth / 3);
            }catch (Exception e){ e.printStackTrace();}
        }

        @Override
        public int getItemCount() {
            // items must be non-null; the count is read straight from the array.
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder != null){
                if (holder instanceof MenuItemHolder){
                    try {
                        // get and getString throw when the index or key is missing. That ends
                        // binding for this row at that point, so no image, quote or click handler
                        // is set, and the outer catch logs a warning.
                        final JSONObject item = (JSONObject) items.get(position);
                        if (item != null){
                            if (item.getString("lbl") != null && item.getString("lbl").trim().length() > 0){
                                ((MenuItemHolder) holder).labelText.setText(item.getString("lbl"));
                            }
                            if (item.getString("img") != null && item.getString("img").trim().length() > 0){
                                BitmapRequestBuilder mainRequest = Glide.with(context)
                                        .load(item.getString("img"))
                                        .asBitmap();
                                mainRequest.W()
                                        .Q();
                                mainRequest.Z(R.drawable.ic_image_bg);
                                mainRequest.into(((MenuItemHolder) holder).iconView);
                            }
                            // Holders are reused, so the quote view must be hidden again when an
                            // entry has no "getquote". Otherwise it would keep the previous
                            // entry's text and click action.
                            if (item.optString("getquote","").trim().length() > 0){
                                ((MenuItemHolder)holder).quoteText.setText(item.optString("getquote",""));
                                ((MenuItemHolder)holder).quoteText.setVisibility(View.VISIBLE);
                                ((MenuItemHolder)holder).quoteText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // An empty or missing "rfqlink" makes the quote tap do
                                            // nothing.
                                            if (item.optString("rfqlink","").trim().length() > 0){
                                                HomepageHelper.openUrl(activity,item.optString("rfqlink",""),item.optString("lbl",""));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }else{
                                ((MenuItemHolder)holder).quoteText.setVisibility(View.GONE);
                            }
                            ((MenuItemHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // If "urlparams" is missing, the tracking call throws and is
                                    // caught, and the null check below skips the launch. The tap
                                    // then has no effect.
                                    JSONObject urlParams = item.optJSONObject("urlparams");
                                    try {
                                        String endPt = "";
                                        // Event name is "ctid_3_" plus endname with spaces
                                        // removed. "Mobile Phones" gives "ctid_3_MobilePhones",
                                        // and an empty endname gives just "ctid_3_".
                                        String platePos = "ctid_3_";

                                        if (urlParams.optString("endname").trim().length() > 0) {
                                            endPt = urlParams.optString("endname").trim().replace(" ", "");
                                            platePos += endPt;
                                        }
                                        AnalyticsTracker.getInstance().trackEvent(pageName, platePos);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (urlParams != null) {
                                        try {
                                            // Search payload for the shop result page. endname is
                                            // sent as both value and shopSearch, and ncid as both
                                            // ncatid and national_catid. Missing keys are sent as
                                            // empty strings.
                                            JSONObject obj=new JSONObject();
                                            obj.put("type","shop_result");
                                            obj.put("frmhotkey",true);
                                            obj.put("value",urlParams.optString("endname",""));
                                            obj.put("shopSearch",urlParams.optString("endname",""));
                                            obj.put("shopCase","spcall");
                                            obj.put("shopSType","shopfront");
                                            // City comes from the shared ShopFrontState label at
                                            // tap time, not at bind time.
                                            obj.put("city", ShopFrontState.getInstance().getLabel());
                                            obj.put("ncatid",urlParams.optString("ncid",""));
                                            obj.put("national_catid",urlParams.optString("ncid",""));
                                            obj.put("shopAsFlag",urlParams.optString("asflg",""));
                                            obj.put("shopEnFlag",urlParams.optString("enflg",""));
                                            obj.put("shopEnID",urlParams.optString("enid",""));

                                            JSONObject jsonObject=new JSONObject();
                                            // Header descriptor passed with the search payload.
                                            // Only the header type is set.
                                            jsonObject.put("header_type","shop_result");
                                            HomepageHelper.launchSearchTag(obj,jsonObject,activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            SpeechLogger.logWarning("ShopDev"," sub cat item click : "+e.toString());
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        SpeechLogger.logWarning("ShopDev","SubCategoryListAdapter online shop menu adapter ex: "+e.toString());
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MenuItemHolder holder = new MenuItemHolder(LayoutInflater.from(context).inflate(R.layout.menu_item_layout,parent,false));
            try {
                // Fixed column width, applied only when the constructor managed to compute one.
                if (columnWidth != 0){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.itemLayout.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return holder;
        }
    }

    /**
     * Shows product listings. mode picks the action buttons: 0 none, 1 call and best price, 2 call
     * only, 3 best price only. primaryLabel goes on the call button and secondaryLabel on the best
     * price button.
     */
    private class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        Context context;
        int itemCount = 0;
        ArrayList<ResultPageItem> products = new ArrayList<>();
        int mode = 0;
        String primaryLabel = "";
        String secondaryLabel = "";
        int iconResA, iconResB, iconResC, iconResD;

        private ProductListAdapter(Context context, JSONObject json, int mode, String primaryLabel, String secondaryLabel) {
            try {

                this.context = context;
                this.mode = mode;
                this.primaryLabel = primaryLabel;
                this.secondaryLabel = secondaryLabel;
                // The row count comes from the raw "data" array. If "data" is missing, the outer
                // catch leaves itemCount at 0 and the list is empty.
                itemCount = json.optJSONArray("data").length();

                iconResA = R.drawable.ic_general_call;
                iconResB = R.drawable.ic_call_now;
                iconResC = R.drawable.ic_best_price;
                iconResD = R.drawable.ic_get_best_price;
                try {
                    for (int i = 0; i < itemCount; i++) {
                        try {
                            products = HomepageHelper.parseListings(json);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch (Exception e){ e.printStackTrace();}
        }

        @Override
        public int getItemCount() {
            // Reports itemCount, not products.size(). Binding expects the two to match, because
            // row positions index into products.
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {

                // The cast holds because onCreateViewHolder only ever creates ProductHolder2.
                final ProductHolder2 productHolder = (ProductHolder2)holder;
                final ResultPageItem item = products.get(position);

                //Set Product image
                try {
                    DrawableRequestBuilder mainRequest = Glide.with(context)
                            .load(item.getImageUrl());
                    mainRequest.W()
                    .R();
                    mainRequest.a0(R.drawable.ic_image_bg);
                    // Returning false from both callbacks lets Glide go on with its normal
                    // handling of the target. The callbacks only change the background behind the
                    // image.
                    mainRequest.listener(new RequestListener<String,GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            try {
                                // On failure the placeholder drawable becomes the background, so
                                // the slot is not left blank.
                                productHolder.productImage.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.ic_image_bg));
                            } catch (Exception e1) {}
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            // On success the background turns white, so the placeholder does not
                            // show through transparent parts of the image.
                            productHolder.productImage.setBackgroundColor(Color.parseColor("#ffffff"));
                            return false;
                        }
                    });
                    mainRequest.into(productHolder.productImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Populate Product Title
                productHolder.nameText.setText(item.getTitle());

                //set product rating
                try {
                    // Plain rating text wins. The HTML form is used only when the plain text is
                    // null or blank.
                    if (item.getRatingText() != null && item.getRatingText().trim().length() > 0) {
                        SpannableString finalRatin = new SpannableString(item.getRatingText());
                        // 13 is in dp because the second argument is true. The same size, style
                        // and colour are applied on both paths.
                        finalRatin.setSpan(new AbsoluteSizeSpan(13, true), 0, finalRatin.length(), 0);
                        finalRatin.setSpan(new StyleSpan(Typeface.NORMAL), 0, finalRatin.length(), 0);
                        finalRatin.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, finalRatin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        productHolder.ratingText.setVisibility(View.VISIBLE);
                        // Rating is capped at two lines and ends with an ellipsis when cut off.
                        productHolder.ratingText.setMaxLines(2);
                        productHolder.ratingText.setEllipsize(TextUtils.TruncateAt.END);
                        productHolder.ratingText.setText(finalRatin);
                    } else {
                        if (item.getRatingHtml() != null && item.getRatingHtml().trim().length() > 0) {
                            // The image getter is bound to the rating view, so images in the HTML
                            // load into that view.
                            HtmlImageGetter imageGetter = new HtmlImageGetter(activity, productHolder.ratingText);
                            Spanned markedUp;
                            SpannableString finalRatin;
                            // From Android N, fromHtml takes flags. Compact mode with line breaks
                            // after divs, lists, list items and paragraphs keeps the rating short.
                            // Older versions use the overload without flags.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                markedUp = Html.fromHtml(item.getRatingHtml(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH, imageGetter, null);
                                finalRatin = new SpannableString(markedUp);
                            } else {
                                markedUp = Html.fromHtml(item.getRatingHtml(), imageGetter, null);
                                finalRatin = new SpannableString(markedUp);
                            }
                            finalRatin.setSpan(new AbsoluteSizeSpan(13, true), 0, finalRatin.length(), 0);
                            finalRatin.setSpan(new StyleSpan(Typeface.NORMAL), 0, finalRatin.length(), 0);
                            finalRatin.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, finalRatin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            productHolder.ratingText.setVisibility(View.VISIBLE);
                            productHolder.ratingText.setMaxLines(2);
                            productHolder.ratingText.setEllipsize(TextUtils.TruncateAt.END);
                            productHolder.ratingText.setText(finalRatin);
                        }
                    }
                } catch (Exception e) {
                    productHolder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                //set opening-closing timings
                try {
                    // Timings arrive as a JSON array string. Only entries 0 and 1 are shown, one
                    // per line, each with a bold displayName followed by a normal displayValue.
                    // Further entries are ignored.
                    if (item.getTimingsJson() != null && item.getTimingsJson().trim().length() > 0) {
                        try {
                            JSONArray openClose = new JSONArray(item.getTimingsJson());
                            if (openClose.length() > 0) {
                                productHolder.cityText.setVisibility(View.VISIBLE);
                                SpannableString finaltext = new SpannableString("");
                                SpannableString alltext = new SpannableString("");
                                SpannableString finaltext2 = new SpannableString("");
                                SpannableString alltext2 = new SpannableString("");
                                // Example: [{"displayName":"Open: ","displayValue":"10
                                // AM"},{"displayName":"Closes: ","displayValue":"9 PM"}] shows as
                                // "Open: 10 AM" on the first line and "Closes: 9 PM" on the
                                // second.
                                for (int j = 0; j < openClose.length(); j++) {
                                    if (j == 0) {
                                        JSONObject openObj = (JSONObject) openClose.get(j);
                                        String jsonString = openObj.optString("displayName");
                                        String jsonString2 = openObj.optString("displayValue");

                                        finaltext = new SpannableString(jsonString);
                                        alltext = new SpannableString(jsonString2);

                                        finaltext.setSpan(new StyleSpan(Typeface.BOLD), 0, jsonString.length(), 0);
                                        alltext.setSpan(new StyleSpan(Typeface.NORMAL), 0, jsonString2.length(), 0);
                                    } else {
                                        if (j == 1) {
                                            // An entry that is not a JSON object throws a
                                            // ClassCastException. The catch below then hides the
                                            // timings view.
                                            JSONObject closeObj = (JSONObject) openClose.get(j);
                                            String closeString = closeObj.optString("displayName");
                                            String closeString2 = closeObj.optString("displayValue");

                                            finaltext2 = new SpannableString(closeString);
                                            alltext2 = new SpannableString(closeString2);

                                            finaltext2.setSpan(new StyleSpan(Typeface.BOLD), 0, closeString.length(), 0);
                                            alltext2.setSpan(new StyleSpan(Typeface.NORMAL), 0, closeString2.length(), 0);
                                        }
                                    }
                                }
                                // The newline is always added, so a single entry leaves an empty
                                // second line.
                                productHolder.cityText.setText(TextUtils.concat(finaltext, alltext, "\n", finaltext2, alltext2));
                            }
                        } catch (Exception e) {
                            productHolder.cityText.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    productHolder.cityText.setVisibility(View.GONE);
                    e.printStackTrace();
                }


                //set product short description
                try {
                    // The short description is shown only when the key is non-blank. Otherwise the
                    // view is hidden so a reused holder does not keep the old text.
                    if (item != null && item.getKeyValue() != null && item.getKeyValue().getKey() != null && item.getKeyValue().getKey().trim().length() > 0) {
                        productHolder.brandText.setVisibility(View.VISIBLE);

                        int finalKeySize = 0, finalValueSize = 0;
                        try {
                            // Custom sizes apply only when both size strings are non-blank.
                            // Integer.valueOf throws on non-numeric text. If the key size parses
                            // and the value size does not, the key keeps its size and the value
                            // stays 0. For example "12" and "x" give a 12 dp key and a
                            // default-size value.
                            if (item.getKeyValue().getKeySize() != null && item.getKeyValue().getKeySize().trim().length() > 0 && item.getKeyValue().getValueSize() != null && item.getKeyValue().getValueSize().trim().length() > 0) {
                                finalKeySize = Integer.valueOf(item.getKeyValue().getKeySize());
                                finalValueSize = Integer.valueOf(item.getKeyValue().getValueSize());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        /* Key_Value_List */
                        String key = item.getKeyValue().getKey();
                        String value =item.getKeyValue().getValue();

                        SpannableString keyText = new SpannableString(key);
                        SpannableString valueText = new SpannableString(value);

                        // A size of 0 means no size span, so the TextView's own text size is used.
                        if (finalKeySize != 0)
                            keyText.setSpan(new AbsoluteSizeSpan(finalKeySize, true), 0, key.length(), 0);
                        keyText.setSpan(new StyleSpan(Typeface.BOLD), 0, key.length(), 0);
                        keyText.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (finalValueSize != 0)
                            valueText.setSpan(new AbsoluteSizeSpan(finalValueSize, true), 0, value.length(), 0);
                        valueText.setSpan(new StyleSpan(Typeface.NORMAL), 0, value.length(), 0);
                        valueText.setSpan(new ForegroundColorSpan(Color.parseColor("#788798")), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Key and value are joined with no separator, so any spacing must already
                        // be in the strings.
                        productHolder.brandText.setText(TextUtils.concat(keyText, valueText));
                    } else {
                        productHolder.brandText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    productHolder.brandText.setVisibility(View.GONE);
                }

                //set action layout
                try {
                    // The action row is hidden only for mode 0. Each mode branch below sets which
                    // buttons are shown.
                    if(mode == 0){
                        productHolder.actionsLayout.setVisibility(View.GONE);
                    }else{
                        productHolder.actionsLayout.setVisibility(View.VISIBLE);
                    }
                    if (mode == 1) {            // mode CALL NOW + GET BEST PRICE
                        productHolder.actionsLayout.setVisibility(View.VISIBLE);
                        // Weight sum 2 splits the row evenly between the two visible buttons.
                        productHolder.actionsLayout.setWeightSum(2.0f);

                        //Configure Call now button
                        productHolder.callLayout.setVisibility(View.VISIBLE);
                        // Each mode uses its own background drawable: A and C for mode 1, B for
                        // mode 2, D for mode 3.
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), productHolder.callLayout, iconResA);
                        //Configure Get best Price button
                        productHolder.bestPriceLayout.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), productHolder.bestPriceLayout, iconResC);

                        productHolder.callText.setText(primaryLabel);
                        productHolder.quoteText.setText(secondaryLabel);

                        productHolder.callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    showContactOptions(item.getContact(), activity, item.getContactNumber(), item.getDocId(), item.getTitle(),item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        productHolder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent(pageName, "b2b_Get Best Price");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //Open Best price requirement Screen
                                try {
                                    HomepageHelper.openB2bLink(activity,"",item.getAttrId(),"");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (mode == 2) {             //mode CALL NOW
                        productHolder.actionsLayout.setVisibility(View.VISIBLE);

                        // Weight sum 1 lets the single visible button take the whole row.
                        productHolder.actionsLayout.setWeightSum(1.0f);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), productHolder.callLayout, iconResB);
                        productHolder.callLayout.setVisibility(View.VISIBLE);
                        productHolder.callText.setText(primaryLabel);
                        productHolder.bestPriceLayout.setVisibility(View.GONE);
                        productHolder.callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    showContactOptions(item.getContact(), activity, item.getContactNumber(), item.getDocId(), item.getTitle(),item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The hidden button gets its listener cleared so it cannot keep one from
                        // an earlier bind.
                        productHolder.bestPriceLayout.setOnClickListener(null);
                    }
                    else if (mode == 3) {            // mode GET BEST PRICE
                        productHolder.actionsLayout.setVisibility(View.VISIBLE);
                        productHolder.actionsLayout.setWeightSum(1.0f);

                        //Hide Call-now button
                        productHolder.callLayout.setVisibility(View.GONE);
                        //Configure Get best Price button
                        productHolder.bestPriceLayout.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), productHolder.bestPriceLayout, iconResD);

                        productHolder.quoteText.setText(secondaryLabel);
                        // The hidden call button gets its listener cleared for the same reason as
                        // in mode 2.
                        productHolder.callLayout.setOnClickListener(null);
                        productHolder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent(pageName, "b2b_Get Best Price");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //Open Best price requirement Screen
                                try {
                                    HomepageHelper.openB2bLink(activity,"",item.getAttrId(),"");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    productHolder.actionsLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                //Open RFQ Screen on product click
                productHolder.rfqLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Tapping the product hands the listing to the outer SearchCallback.
                            // If no callback is set, the tap is caught and ignored.
                            listener.setResultFilter(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params. RecyclerView attaches the view itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.rfq_b2b_item_layout,parent,false);
            return new ProductHolder2(itemView);
        }
    }

    private class LabelHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout container;

        public LabelHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.title_text_view);
            this.container = (LinearLayout)itemView.findViewById(R.id.container_layout);
        }
    }

    public class ResultsViewHolder extends RecyclerView.ViewHolder {

        RecyclerView itemList;
        TextView actionText;

        public ResultsViewHolder(View itemView) {
            super(itemView);
            this.itemList = (RecyclerView)itemView.findViewById(R.id.items_container_list);
            TextView headeView = (TextView)itemView.findViewById(R.id.textView);
            LinearLayout container = (LinearLayout)itemView.findViewById(R.id.item_container_layout);
            this.actionText = (TextView)itemView.findViewById(R.id.action_text_view);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder{

        JdCustomTextView titleView;
        RecyclerView list;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = (JdCustomTextView) itemView.findViewById(R.id.textView);
            this.list = (RecyclerView) itemView.findViewById(R.id.section_list);
        }
    }

    public class BannerHolder2 extends RecyclerView.ViewHolder{
        ViewPager bannerPager;
        RelativeLayout bannerLayout, bottomContainer;
        RecyclerView bannerList;
        public BannerHolder2(View itemView) {
            super(itemView);
            this.bannerPager = (ViewPager)itemView.findViewById(R.id.gallery_banner);
            this.bannerLayout = (RelativeLayout)itemView.findViewById(R.id.item_container_layout);
            this.bannerList = (RecyclerView)itemView.findViewById(R.id.product_list);
            this.bottomContainer = (RelativeLayout)itemView.findViewById(R.id.bottom_layout);
        }
    }
}

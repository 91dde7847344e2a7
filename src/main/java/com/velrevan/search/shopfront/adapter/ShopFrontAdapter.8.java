package com.velrevan.search.shopfront.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.ProductDetailFragment2;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.util.ShopFrontState;
import com.velrevan.search.tabsearch.TabSearchListener;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The nested adapters here use the outer activity to launch screens and pageName as the analytics
 * page. callback is handed to product detail screens, and isB2b switches icon taps to link
 * tracking.
 */
public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Activity activity;
    private TabSearchListener callback;
    Boolean isB2b;
    String pageName="";

    private class IconHolder extends RecyclerView.ViewHolder
    {
        ImageView icon;

        public IconHolder(View itemView)
        {
            super(itemView);
            icon=itemView.findViewById(com.peldelia.R.id.image);
        }
    }

    /**
     * Shows a list of icon images from "img". Each tap tracks an event and opens a shop search
     * built from the entry's "urlparams".
     */
    private class ImageBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        JSONArray items;

        public ImageBannerAdapter(Context context,JSONArray items)
        {
            this.context=context;
            this.items=items;
        }

        @Override
        public int getItemCount()
        {
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
        {
            try
            {
                // Entries must be JSON objects. Otherwise the cast fails, the exception is logged,
                // and neither the image nor the click is bound.
                DrawableRequestBuilder<String> requestCreator = Glide.with(context).load(((JSONObject) items.get(position)).optString("img"));
                requestCreator.M();
                requestCreator.R();
                requestCreator.a0(2131233045);
                requestCreator.into(((IconHolder)holder).icon);
                ((IconHolder)holder).icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {

                            // In B2B mode a tap only records a click with the entry's "link", and
                            // no search is launched.
                            if(isB2b)
                            {
                                AnalyticsTracker.getInstance().trackClick(activity, ((JSONObject) items.get(position)).optString("link"),null,"");
                            }
                            else
                            {
                                // From here on "urlparams" must be present. If it is absent, the
                                // first optString throws and the tracking catch logs it. The next
                                // use then throws into the outer catch, so nothing launches.
                                JSONObject endData = ((JSONObject) items.get(position)).optJSONObject("urlparams");
                                try
                                {
                                    String cat = "";
                                    if(endData.optString("endname").trim().length() > 0)
                                    {
                                        // The event label is the prefix plus "endname", trimmed
                                        // and with all spaces removed, e.g. "Office Chairs" gives
                                        // "ctid_13_OfficeChairs". A blank name leaves the bare
                                        // prefix. Labels, banners and top products follow the same
                                        // rule with their own prefixes.
                                        cat = "ctid_13_"+endData.optString("endname").trim().replace(" ","");
                                    }
                                    else
                                    {
                                        cat = "ctid_13_";
                                    }

                                    // Tracking sits in its own try so an analytics failure does
                                    // not block the search launch below.
                                    AnalyticsTracker.getInstance().trackEvent(pageName,cat);
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }

                                // urlparams fields map onto the search payload. "ncid" fills both
                                // "ncatid" and "national_catid". "endname" fills "value" and,
                                // URL-encoded, "shopSearch". "asflg", "enflg" and "enid" become
                                // the shopAs/shopEn keys. "city" is the ShopFrontState label at
                                // the time of the tap.
                                JSONObject data = new JSONObject();
                                data.put("type", "shop_result");
                                data.put("frmhotkey", true);
                                data.put("ncatid",  endData.optString("ncid"));
                                data.put("value",  endData.optString("endname"));

                                data.put("shopSearch", Uri.encode(endData.optString("endname")));
                                data.put("shopCase", "spcall");
                                data.put("shopSType", "shopfront");
                                data.put("city", ShopFrontState.getInstance().getLabel());
                                data.put("national_catid",  endData.optString("ncid"));
                                data.put("shopAsFlag",  endData.optString("asflg"));
                                data.put("shopEnFlag",  endData.optString("enflg"));
                                data.put("shopEnID",  endData.optString("enid"));

                                JSONObject opts = new JSONObject();
                                opts.put("header_type", "shop_result");
                                HomepageHelper.launchSearchTag(data, opts, activity);
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View productView = LayoutInflater.from(context).inflate(2131559760,parent, false);
            return new IconHolder(productView);
        }
    }

    private class CategoryHeaderHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        RelativeLayout row;

        public CategoryHeaderHolder(View view)
        {
            super(view);
            title=view.findViewById(2131362523);
            AppCompatImageView arrow=view.findViewById(2131362515);
            row=view.findViewById(2131364389);

        }
    }

    private class SubCategoryHolder extends RecyclerView.ViewHolder
    {
        RecyclerView subList;
        LinearLayout container;

        public SubCategoryHolder(View view)
        {
            super(view);
            subList=view.findViewById(2131365995);
            container=view.findViewById(2131362878);
        }
    }

    private class LabelHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        LinearLayout container;

        public LabelHolder(View view)
        {
            super(view);
            titleView=view.findViewById(2131365102);
            container=view.findViewById(2131364389);
        }
    }

    /**
     * Shows one text row per label ("lbl"). A tap runs the same shop search as an icon tap.
     */
    private class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        JSONArray labels;

        public LabelAdapter(Context context,JSONArray labels)
        {
            this.context=context;
            this.labels=labels;
        }

        @Override
        public int getItemCount()
        {
            return labels.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
        {
            try
            {
                ((LabelHolder)holder).titleView.setText(((JSONObject) labels.get(position)).optString("lbl"));

                ((LabelHolder)holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            // Mirrors the icon click, with the same event rule under prefix
                            // "ctid_11_" and the same search payload.
                            JSONObject endData = ((JSONObject) labels.get(position)).optJSONObject("urlparams");

                            try
                            {
                                String cat = "";
                                if(endData.optString("endname").trim().length() > 0)
                                {
                                    cat = "ctid_11_"+endData.optString("endname").trim().replace(" ","");
                                }
                                else
                                {
                                    cat = "ctid_11_";
                                }

                                AnalyticsTracker.getInstance().trackEvent(pageName,cat);
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            JSONObject data = new JSONObject();
                            data.put("type", "shop_result");
                            data.put("frmhotkey", true);
                            data.put("ncatid",  endData.optString("ncid"));
                            data.put("value",  endData.optString("endname"));

                            data.put("shopSearch", Uri.encode(endData.optString("endname")));
                            data.put("shopCase", "spcall");
                            data.put("shopSType", "shopfront");
                            data.put("city", ShopFrontState.getInstance().getLabel());
                            data.put("ncatid",  endData.optString("ncid"));
                            data.put("national_catid",  endData.optString("ncid"));
                            data.put("shopAsFlag",  endData.optString("asflg"));
                            data.put("shopEnFlag",  endData.optString("enflg"));
                            data.put("shopEnID",  endData.optString("enid"));


                            ProductResultFragment ProductListingPage=new ProductResultFragment();

                            JSONObject opts = new JSONObject();
                            opts.put("header_type", "shop_result");
                            HomepageHelper.launchSearchTag(data, opts, activity);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View productView = LayoutInflater.from(context).inflate(2131558863,parent, false);
            return new LabelHolder(productView);
        }
    }

    /**
     * Shows a flat, expandable category list. Each header row (any "type" other than 2) is
     * followed by a type-2 row that holds that header's labels. Map keys are adapter positions, so
     * they must run from 0 to size()-1 with no gaps, because getItemCount relies on size().
     */
    private class CategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        HashMap<Integer,JSONObject> categories;

        public CategoryAdapter2(Context context,HashMap<Integer,JSONObject> categories)
        {
            this.context=context;
            this.categories=categories;
        }

        @Override
        public int getItemCount()
        {
            return categories.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            // A position with no map entry returns null here and throws. Only "type" 2 gets the
            // sub-list layout, so a missing or unknown type is shown as a header.
            if(categories.get(position).optInt("type")==2)
                return 2;
            else
                return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
        {
            if(holder instanceof CategoryHeaderHolder) {
                ((CategoryHeaderHolder) holder).title.setText(categories.get(position).optString("catName", ""));
                ((CategoryHeaderHolder) holder).row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggles the expanded state of the sub-list row that follows this header
                        try {
                            // A header never flips its own entry. It toggles "selected" on the
                            // entry at position+1, so a header's type-2 row must sit directly
                            // after it. If no entry is there, the exception is swallowed and
                            // nothing changes.
                            if (categories.get(position+1).optBoolean("selected")==true){
                                categories.get(position+1).put("selected",false);

                            }
                            else{
                                categories.get(position+1).put("selected",true);

                            }
                            // A full refresh rebinds the sub-list row so it picks up the new
                            // "selected" value.
                            notifyDataSetChanged();
                        }
                        catch (Exception e) {
                        }
                    }
                });
            }
            else if(holder instanceof SubCategoryHolder) {
                // The "selected" flag on the type-2 entry decides expansion. optBoolean defaults
                // to false, so rows start collapsed until their header is tapped.
                if (categories.get(position).optBoolean("selected")) {
                    ((SubCategoryHolder) holder).container.setVisibility(View.VISIBLE);
                    // The label adapter is built only when none is attached. Collapsing detaches
                    // it below, so each expand creates a fresh LabelAdapter from the current
                    // "data" array.
                    if (((SubCategoryHolder) holder).subList.getAdapter() == null) {
                        LinearLayoutManager lin=new LinearLayoutManager(context);
                        lin.setOrientation(RecyclerView.VERTICAL);
                        ((SubCategoryHolder) holder).subList.setLayoutManager(lin);

                        // "data" must be present and hold objects with "lbl" and "urlparams".
                        // Without it, LabelAdapter has no array to count.
                        LabelAdapter adapter = new LabelAdapter(context, categories.get(position).optJSONArray("data"));
                        ((SubCategoryHolder) holder).subList.setAdapter(adapter);
                    }
                } else {
                    ((SubCategoryHolder) holder).subList.setAdapter(null);
                    ((SubCategoryHolder) holder).container.setVisibility(View.GONE);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType==2) {
                View productView = LayoutInflater.from(context).inflate(2131559595, parent, false);
                // The container starts hidden in a new holder. onBindViewHolder alone makes it
                // visible when the entry is selected.
                productView.findViewById(2131362878).setVisibility(View.GONE);
                return new SubCategoryHolder(productView);
            }
            else {
                View productView = LayoutInflater.from(context).inflate(2131559596, parent, false);
                return new CategoryHeaderHolder(productView);
            }
        }
    }

    private class BannerHolder extends RecyclerView.ViewHolder
    {
        ImageView image;
        TextView title;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(2131367096);
            image=itemView.findViewById(2131364081);
            CardView card=itemView.findViewById(2131364082);
        }
    }

    /**
     * Shows image banners with a coloured caption, each sized from its own aspect ratio.
     */
    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        JSONArray banners;

        public BannerAdapter(Context context,JSONArray banners)
        {
            this.context=context;
            this.banners=banners;
        }

        @Override
        public int getItemCount()
        {
            return banners.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
        {
            try {
                // Everything below runs inside one try whose catch discards the exception. A null
                // banner, or a "lblcolor" that Color.parseColor rejects, therefore also skips the
                // image load and the click listener. "lblcolor" is expected without the leading
                // '#', which is added before parsing.
                JSONObject banner = banners.optJSONObject(position);

                ((BannerHolder)holder).title.setText(banner.optString("lbl"));
                ((BannerHolder) holder).title.setTextColor(Color.parseColor("#"+banner.optString("lblcolor")));

                try{
                    // "aspratio" is read as "a:b". a goes into h, b goes into w, and the image
                    // height is width * b / a. A missing, colon-less or non-numeric value throws
                    // and is logged, and the image keeps the layout params it already had.
                    String aspectRatio = banner.optString("aspratio");
                    float h = Float.valueOf(aspectRatio.split(":")[0]);
                    float w = Float.valueOf(aspectRatio.split(":")[1]);
                    SpeechLogger.logWarning("Manish", "bind image banner h&w: " + w + " " + h);

                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Width is half the screen width in pixels, minus the value
                    // HomepageHelper.dpToPx returns for 40. Example: widthPixels 1080 and a return
                    // of 120 give 540 - 120 = 420. With "4:3" the height is (int)(420 * 3/4) =
                    // 315.
                    int width = metrics.widthPixels/2 - (int) HomepageHelper.dpToPx(40.0F, VectorApp.getInstance());
                    // New RelativeLayout params replace any margins or rules the layout file gave
                    // the image, so the image's parent must be a RelativeLayout.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * (w / h)));
                    ((BannerHolder) holder).image.setLayoutParams(params);

                }
                catch (Exception e){
                    e.printStackTrace();
                }

                DrawableRequestBuilder<String> requestCreator = Glide.with(VectorApp.getInstance()).load(banner.optString("img"));
                requestCreator.M();
                requestCreator.a0(2131233045);
                requestCreator.R();
                requestCreator.into(((BannerHolder)holder).image);
                ((BannerHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            JSONObject endData = banner.optJSONObject("urlparams");

                            try
                            {
                                String cat = "";
                                if(endData.optString("endname").trim().length() > 0)
                                {
                                    cat = "ctid_16_"+endData.optString("endname").trim().replace(" ","");
                                }
                                else
                                {
                                    cat = "ctid_16_";
                                }

                                AnalyticsTracker.getInstance().trackEvent(pageName,cat);
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            JSONObject data = new JSONObject();
                            data.put("type", "shop_result");
                            data.put("frmhotkey", true);
                            data.put("ncatid",  endData.optString("ncid"));
                            data.put("value",  endData.optString("endname"));

                            // Same payload as the icon and label launches, except "shopSearch"
                            // carries "endname" without Uri.encode.
                            data.put("shopSearch", endData.optString("endname"));
                            data.put("shopCase", "spcall");
                            data.put("shopSType", "shopfront");
                            data.put("city", ShopFrontState.getInstance().getLabel());
                            data.put("national_catid",  endData.optString("ncid"));
                            data.put("shopAsFlag",  endData.optString("asflg"));
                            data.put("shopEnFlag",  endData.optString("enflg"));
                            data.put("shopEnID",  endData.optString("enid"));


                            JSONObject opts = new JSONObject();
                            opts.put("header_type", "shop_result");
                            HomepageHelper.launchSearchTag(data, opts, activity);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
            }
            catch (Exception e)
            {}
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View imageView = LayoutInflater.from(context).inflate(2131559387,parent, false);
            return new BannerHolder(imageView);
        }
    }

    public class BannerHolder2 extends RecyclerView.ViewHolder
    {
        ViewPager bannerPager;
        RecyclerView bannerList;
        RelativeLayout bannerLayout;
        RelativeLayout bottomContainer;

        public BannerHolder2(View view)
        {
            super(view);

            bannerPager=view.findViewById(2131365996);
            bannerList=view.findViewById(2131362640);
            bannerLayout=view.findViewById(2131366997);
            bottomContainer=view.findViewById(2131364598);
        }
    }

    private class ProductHolder4 extends RecyclerView.ViewHolder
    {
        JdCustomTextView name;
        JdCustomTextView price;
        JdCustomTextView quote;
        ImageView image;
        LinearLayout container;

        public ProductHolder4(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(2131365688);
            price=itemView.findViewById(2131365689);
            quote=itemView.findViewById(2131363849);
            image=itemView.findViewById(2131364190);
            container=itemView.findViewById(2131366998);
        }
    }

    /**
     * Shows product cards with a name, an optional styled price, an optional quote button, and a
     * tap that opens the product detail screen.
     */
    private class TopProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        JSONArray products;

        public TopProductAdapter(Context context,JSONArray products)
        {
            SpeechLogger.logWarning("Manish", "bind top products TopProductAdapter : "+products);
            this.context=context;
            this.products=products;
        }

        @Override
        public int getItemCount() {
            return products.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
        {
            try
            {
                final JSONObject item = products.optJSONObject(position);
                // Entries that are not JSON objects bind nothing.
                if (item != null)
                {
                    ((ProductHolder4)holder).name.setText(item.optString("pname",""));

                    if (item.optString("price", "").trim().length() > 0)
                    {
                        try{
                            ((ProductHolder4)holder).price.setVisibility(View.VISIBLE);

                            // "price" is expected as "amount/unit". Example: "250/kg" shows as "₹
                            // 250" in 16dp bold, followed by " / kg" in 13dp normal, each in its
                            // own colour.
                            String priceText = item.optString("price","");

                            String p1="";
                            // Only the first two '/'-separated parts are used, so "1/2/3" shows "₹
                            // 1 / 2". A price without '/' throws at index 1, and the catch below
                            // shows the raw string instead.
                            p1=priceText.split("/")[0];
                            String p2=p1;
                            p1=" / "+priceText.split("/")[1];

                            p2="₹ "+p2;
                            SpannableString secondSS = new SpannableString(p2);
                            SpannableString firstSS = new SpannableString(p1);

                            // The true flag makes both sizes dp rather than pixels.
                            secondSS.setSpan(new AbsoluteSizeSpan(16,true), 0, p2.length(), 0);
                            secondSS.setSpan(new StyleSpan(Typeface.BOLD), 0, p2.length(), 0);
                            secondSS.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, p2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            firstSS.setSpan(new AbsoluteSizeSpan(13,true), 0, p1.length(), 0);
                            firstSS.setSpan(new StyleSpan(Typeface.NORMAL), 0, p1.length(), 0);
                            firstSS.setSpan(new ForegroundColorSpan(Color.parseColor("#788798")), 0, p1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ((ProductHolder4)holder).price.setText(TextUtils.concat(secondSS, firstSS));
                        }
                        catch (Exception e)
                        {
                            ((ProductHolder4)holder).price.setVisibility(View.VISIBLE);
                            ((ProductHolder4)holder).price.setText(item.optString("price", ""));
                            // The fallback keeps the price visible as plain, unstyled text.
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        ((ProductHolder4)holder).price.setVisibility(View.GONE);
                    }

                    // The quote button appears only for a non-blank "getquote", and its text is
                    // shown as given.
                    if (item.optString("getquote", "").trim().length() > 0)
                    {
                        ((ProductHolder4)holder).quote.setVisibility(View.VISIBLE);
                        ((ProductHolder4)holder).quote.setText(item.optString("getquote", ""));

                        ((ProductHolder4)holder).quote.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    AnalyticsTracker.getInstance().trackEvent("b2bhome", "ctid_19_Get Quotes");
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }

                                try {
                                    // The link opens only when "rfqlink" is non-blank. The click
                                    // is tracked either way, in its own try, so a tracking failure
                                    // does not stop the link.
                                    if (item.optString("rfqlink", "").trim().length() > 0)
                                        HomepageHelper.openB2bLink(activity, "", item.optString("rfqlink", ""),"");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    else
                    {
                        ((ProductHolder4)holder).quote.setVisibility(View.GONE);
                    }

                    DrawableRequestBuilder<String> requestCreator = Glide.with(context).load(item.optString("img",""));
                    // ALL keeps both the fetched source and the resized result in the disk cache.
                    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
                    requestCreator.diskCacheStrategy(diskCacheStrategy);
                    requestCreator.a0(2131233045);
                    requestCreator.R();
                    requestCreator.M();
                    requestCreator.into(((ProductHolder4)holder).image);

                    ((ProductHolder4)holder).container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                // Tracking uses the fixed page "b2bhome" rather than pageName. The
                                // detail screen takes its search fields from "urlparams", while
                                // the price text and thumbnail come from the product item itself.
                                JSONObject endData = item.optJSONObject("urlparams");
                                try
                                {
                                    String cat = "";
                                    if(endData.optString("endname").trim().length() > 0)
                                    {
                                        cat = "ctid_19_"+endData.optString("endname").trim().replace(" ","");
                                    }
                                    else
                                    {
                                        cat = "ctid_19_";
                                    }

                                    AnalyticsTracker.getInstance().trackEvent("b2bhome",cat);
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }

                                ProductDetailFragment2 mProductDetailFragment=new ProductDetailFragment2();
                                mProductDetailFragment.setTabListener(ShopFrontAdapter.this.callback);

                                Bundle bundle = new Bundle();
                                bundle.putString("shopCase","spcall");
                                // Both flags are fixed at "1" here, not read from "asflg"/"enflg"
                                // as the search launches do.
                                bundle.putString("shopAsFlag","1");
                                bundle.putString("shopEnFlag","1");
                                bundle.putString("shopEnid",endData.optString("enid"));
                                bundle.putString("national_catid",endData.optString("ncid"));
                                bundle.putString("shopSearch",endData.optString("endname"));
                                bundle.putString("pricetext",item.optString("price",""));

                                try {

                                    JSONObject searchData = new JSONObject();
                                    searchData.put("name", endData.optString("endname"));
                                    searchData.put("thumbnail", item.optString("img",""));

                                    // "jsondata" carries the name and thumbnail as a JSON string.
                                    // If building it fails, the bundle is still sent without it.
                                    bundle.putString("jsondata", searchData.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String logText="launchProductResultPageFragment bundle data : "+bundle;
                                String tag="ProductDetailB2BFragment";
                                VectorApp.getInstance().openFragmentActivity(activity, mProductDetailFragment, bundle, tag, new JSONObject());
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View productView = LayoutInflater.from(context).inflate(2131559759,parent, false);
            return new ProductHolder4(productView);
        }
    }

}

package com.velrevan.search.shopfront.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.b2b.CategoryDialogFragment;
import com.velrevan.search.b2b.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.model.CategoryData;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.shopfront.util.ShopFrontState;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

// Adapter for the shop front sections, with the nested adapters, holders and auto-scroll helpers they use.
public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    private HashMap<String, CategoryData> sections;

    String pageName = "";
    /**
     * Selects the B2B click targets, tile widths and banner sizing in place of the shop front
     * ones.
     */
    Boolean isB2b = false;

    /**
     * Only has an effect together with isB2b. It picks the catalogue variants: bordered icons,
     * rounded banners and tab switching.
     */
    Boolean b2bCatalogue = false;

    private class AutoScrollTask extends TimerTask {
        private AutoScrollRunnable runnable;
        private Activity activity;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setRunnable(AutoScrollRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            // Drops the activity and runnable references so that a task still held by a timer does
            // not keep them reachable.
            this.activity = null;
            this.runnable = null;
        }

        @Override
        public void run() {
            // The timer calls this on its own thread, and the pager may only be moved on the UI
            // thread, so the runnable is posted through the activity. The tick does nothing until
            // both the activity and the runnable have been set.
            if (activity != null && runnable != null)
                activity.runOnUiThread(runnable);
        }
    }

    private class AutoScrollRunnable implements Runnable {

        private ViewPager pager;
        private int lastIndex;

        public void setLastIndex(int lastIndex) {
            this.lastIndex = lastIndex;
        }

        public void setPager(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            this.pager = null;
        }

        // Advances the pager one page per tick and wraps back to the first page after the last index.
        @Override
        public void run() {
            // This reads and writes the adapter-level position field, so every auto-scroll
            // runnable shares one counter. With lastIndex 2 the ticks show pages 0, 1, 2, then the
            // wrap sets 0, and the next tick sets 0 again before moving on to 1.
            if (position <= lastIndex) {
                pager.setCurrentItem(position, true);
                position = position + 1;
            } else {
                position = 0;
                pager.setCurrentItem(position, true);
            }
        }
    }

    /**
     * Acted on only when it is a CatalogueFragment. Any other SearchCallback is ignored by the
     * click handlers.
     */
    private SearchCallback listener;

    /**
     * Shared auto-scroll counter that AutoScrollRunnable advances. The bind methods declare their
     * own position parameter, which hides this field inside them.
     */
    int position = 0;

    private TabSearchListener callback;

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context context;
        private JSONArray items;

        public CategoryAdapter(Context context, JSONArray items){
            this.context = context;
            this.items = items;
        }
        @Override
        public int getItemCount() {
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            if (holder == null || !(holder instanceof CategoryHolder)) {
                return;
            }

            try {
                final JSONObject item = (JSONObject) items.get(position);

                SpeechLogger.logWarning("Alex", "Cat List : " + position + item);

                // Rows with a blank lbl are hidden, not bound. Any exception during the bind also
                // hides the row, in the catch at the end.
                if(item.optString("lbl") != null && item.optString("lbl").trim().length()>0 ) {

                ((CategoryHolder)holder).container.setVisibility(View.VISIBLE);

                if(position == 0)
                {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            (int) HomepageHelper.dpToPx(70, context), (int) HomepageHelper.dpToPx(115, context));
                    layoutParams.setMargins((int) HomepageHelper.dpToPx(20, context), 0, 0, 0);
                }

                if (item.optString("lbl") != null && item.optString("lbl").trim().length() > 0)
                    ((CategoryHolder) holder).label.setText(item.optString("lbl"));


                if (item.optString("img") != null && item.optString("img").trim().length() > 0) {

                    // The border is drawn only on catalogue icons. Other rows keep the border
                    // their layout defines.
                    if (b2bCatalogue) {
                        (((CategoryHolder) holder).icon).setBorderColor(Color.parseColor("#e4eaef"));
                        (((CategoryHolder) holder).icon).setBorderWidth(2);
                    }

                    DrawableRequestBuilder<String> animationRequest = Glide
                            .with(context)
                            .load(item.optString("img"));
                    animationRequest.W();
                    animationRequest.R();
                    animationRequest.a0(R.drawable.def_img).into(((CategoryHolder) holder).icon);

                }


                ((CategoryHolder)holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            String hkeykey = "";
                            // The analytics key is "ctid_1_" plus the label with spaces removed.
                            // For example, "Home Decor" gives "ctid_1_HomeDecor", and a blank
                            // label gives just "ctid_1_".
                            if (item.optString("lbl", "").trim().length() > 0) {
                                hkeykey = ("ctid_1_" + item.optString("lbl", "").trim().replace(" ", ""));
                            } else {
                                hkeykey = "ctid_1_";
                            }
                            AnalyticsTracker.getInstance().logEvent(pageName, "" + hkeykey + "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (!isB2b) {

                            // Outside B2B the first two tiles are fixed entries: 0 opens all
                            // categories and 1 opens offers. Every later tile runs an intermediate
                            // search using its search_field_lbl and gid.
                            if (position == 0) {
                                try {

                                    JSONObject obj = new JSONObject();
                                    obj.put("type", "shop_allCat");
                                    callback.showAdResponse(obj);

                                } catch (Exception e) {
                                }

                            } else if (position == 1) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("type", "shop_offers");
                                    callback.showAdResponse(obj);

                                } catch (Exception e) {
                                }
                            } else {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("search_term", item.optString("search_field_lbl"));
                                    object.put("type", "shop_intermediate");
                                    object.put("gid", item.optString("gid"));
                                    object.put("frmhotkey", true);
                                    callback.showAdResponse(object);
                                } catch (Exception e) {

                                }

                            }
                        } else {    //B2B Click Logic
                            if(b2bCatalogue){
                                // In the catalogue, an allcat tile opens the category dialog for
                                // urlparams.enid. Any other tile only switches the tab, and only
                                // when the listener is a CatalogueFragment.
                                if(item!=null && item.optInt("allcat",0)==1){

                                    try {
                                        CategoryDialogFragment fragment = new CategoryDialogFragment();
                                        Bundle bundleObj = new Bundle();
                                         bundleObj.putString("docid", item.optJSONObject("urlparams").optString("enid"));
                                        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundleObj, "catalogueallcat",new JSONObject());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else  if (listener != null && listener instanceof CatalogueFragment) {
                                    listener.notifyTabChanged( item.optJSONObject("urlparams").optString("enid"));
                                }

                            }else {

                                // In B2B home the first tile always opens the filter screen and
                                // ignores the item's own link.
                                if (position == 0) {

                                    try {
                                        // The user's chosen city and area are used, falling back
                                        // to the running city and area when those are not set.
                                        HomepageHelper.showFilters( activity , "311" , "" , SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")) , SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")) , true ,"");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // An rfq value of "1" opens the item link directly and skips
                                    // the connectivity check and the link parsing below.
                                    if (item != null && item.optString("rfq", "").trim().length() > 0 &&
                                            item.optString("rfq", "").equalsIgnoreCase("1")) {
                                        //Open Start RFQ Intent
                                        try {
                                            HomepageHelper.openB2bLink(activity, "", item.optString("link", ""), "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // The filter fragment is opened only when the device is
                                        // online. Otherwise a network error toast is shown.
                                        if (ConnectivityChecker.getInstance().isConnected(activity)) {
                                            try {
                                                if (item != null && item.optString("link", "").trim().length() > 0) {
                                                    // The last path segment of the link must have the
                                                    // form key_number. For example, a segment "abc_123"
                                                    // gives securitykey "abc" and cid 123. A segment
                                                    // without "_" or with a non-numeric second part
                                                    // throws, the catch below swallows it, and no filter
                                                    // screen opens.
                                                    String docid = item.optString("link").split("/")[(item.optString("link").split("/").length) - 1];
                                                    String securitykey = docid.split("_")[0];
                                                    String cid = docid.split("_")[1];
                                                    HomepageHelper.openFilterFragment( activity  , "311" ,"" ,"",  item.optString("lbl"), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")), Integer.parseInt(cid),item.optString("lbl"),true,securitykey);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.rating_network_conenction_error));
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                }else{
                    ((CategoryHolder)holder).container.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                ((CategoryHolder)holder).container.setVisibility(View.GONE);
                SpeechLogger.logWarning("Alex", "CatListAdapter online shop menu adapter ex: " + e.toString());
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.jd_simple_category_row, viewGroup, false);

            CategoryHolder holder = new CategoryHolder(view);

            try{
                if(isB2b)
                {
                    // Four tiles share the screen width after 20dp of padding is taken off. For
                    // example, 1080px wide at density 3 gives (1080 - 60) / 4 = 255px per tile.
                    int dispwidth = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (20 * activity.getResources().getDisplayMetrics().density)) / 4;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
                    params.width = dispwidth;
                    holder.container.setLayoutParams(params);

                    try {
                        // The icon size comes from the first item only, so every row in this list
                        // gets the same size: 48dp when sizeToShow is "1", otherwise 38dp. An
                        // empty array throws here, and the inner catch leaves the icon at its
                        // layout size.
                        if(items!=null && items.get(0)!=null && items.get(0) instanceof JSONObject && ((JSONObject)items.get(0)).optString("sizeToShow","").equalsIgnoreCase("1")){
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
                            params2.width = (int) (48 * activity.getResources().getDisplayMetrics().density);
                            params2.height = (int) (48 * activity.getResources().getDisplayMetrics().density);
                            holder.icon.setLayoutParams(params2);
                        }else {
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
                            params2.width = (int) (38 * activity.getResources().getDisplayMetrics().density);
                            params2.height = (int) (38 * activity.getResources().getDisplayMetrics().density);
                            holder.icon.setLayoutParams(params2);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }


            }catch (Exception e){
                e.printStackTrace();
            }




            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder created for one position is never
            // recycled into another. The int passed to onCreateViewHolder is therefore the view
            // type, which equals the adapter position here.
            return position;
        }

        private class CategoryHolder extends RecyclerView.ViewHolder {

            private ImageViewRounded icon;

            private TextView label;

            private RelativeLayout container;

            private CategoryHolder(View view) {
                super(view);

                icon = (ImageViewRounded) view.findViewById(R.id.tabCategoryIcon);
                label = (TextView) view.findViewById(R.id.tabCategoryLabel);
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rlContainer);
                container = (RelativeLayout) view.findViewById(R.id.categoryContainer);
            }
        }
    }

    private class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        Context context;
        JSONArray products;

        public ProductAdapter(Context context, JSONArray prds){
            this.context = context;
            this.products = prds;
        }
        @Override
        public int getItemCount() {
            return products.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            try {
                final JSONObject item = (JSONObject) products.get(position);

                ((ProductHolder)holder).productName.setText(item.optString("lbl1"));
                ((ProductHolder)holder).productPrice.setText(item.optString("lbl2"));

                DrawableRequestBuilder<String> animationRequest = Glide
                        .with(context)
                        .load(item.optString("img"));
                animationRequest.M();
                animationRequest.R();
                animationRequest.a0(R.drawable.def_img).into(((ProductHolder)holder).productImage);


                ((ProductHolder)holder).productContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JSONObject object = item.optJSONObject("urlparams");

                        try {
                            String hkeykey = "";
                            // When urlparams is missing, this throws inside the try, and the null
                            // check below then skips the launch, so the click does nothing beyond
                            // the failed log.
                            if (object.optString("endname").trim().length() > 0) {
                                hkeykey = "ctid_15_" + object.optString("endname").trim().replace(" ", "");
                            } else {
                                hkeykey = "ctid_15_";
                            }
                            AnalyticsTracker.getInstance().logEvent(pageName, "" + hkeykey + "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if(object!=null){

                            try{

                                JSONObject intentobj = new JSONObject();

                                intentobj.put("type", "shop_result");
                                intentobj.put("frmhotkey", true);
                                intentobj.put("ncatid", object.optString("ncid"));
                                intentobj.put("value", object.optString("endname"));
                                // shopSearch carries the URL-encoded end name, while value keeps
                                // the raw text.
                                intentobj.put("shopSearch", Uri.encode(object.optString("endname")));
                                intentobj.put("shopCase", "spcall");
                                intentobj.put("shopSType", "shopfront");
                                // The city comes from the shared shop front state at click time,
                                // not at bind time.
                                intentobj.put("city", ShopFrontState.getInstance().getLabel());
                                intentobj.put("national_catid", object.optString("ncid"));
                                intentobj.put("shopAsFlag", object.optString("asflg"));
                                intentobj.put("shopEnFlag", object.optString("enflg"));
                                intentobj.put("shopEnID", object.optString("enid"));

                                JSONObject searchpageIconPipeObj = new JSONObject();
                                searchpageIconPipeObj.put("header_type", "shop_result");

                                HomepageHelper.launchSearchTag(intentobj, searchpageIconPipeObj, activity);

                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }
                });

            } catch (Exception e) {
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_product_template2, viewGroup, false);
            return new ProductHolder(view);
        }
    }

    private class IconHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        public IconHolder(View view){
            super(view);

            icon = view.findViewById(com.peldelia.R.id.image);
        }
    }

    public class DotIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        Context context;
        int count;
        int selected = 0;

        public DotIndicatorAdapter(Context context, int count){
            this.context = context;
            this.count = count;
        }

        public void setSelectedIndex(int index){
            // Selecting an index rebinds every dot, because both the old and the new dot change.
            selected = index;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.count;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Exactly one dot is filled, the one at the selected index. An index outside 0 to
            // count - 1 leaves all dots unfilled.
            if(position == selected){
                ((IndicatorHolder)holder).indicatorIcon.setImageResource(R.drawable.dot_filled);
            }  else{
                ((IndicatorHolder)holder).indicatorIcon.setImageResource(R.drawable.ellipse_789);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_indicator_3, viewGroup, false);
            return new IndicatorHolder(view);
        }
    }

    public class IndicatorHolder extends RecyclerView.ViewHolder{

        private ImageView indicatorIcon;
        public IndicatorHolder(View view){
            super(view);

            indicatorIcon = view.findViewById(R.id.imageView);
        }
    }

    private class ProductHolder extends RecyclerView.ViewHolder{

        ImageView productImage;
        TextView productName;
        TextView productPrice;
        RelativeLayout productContainer;
        public ProductHolder(View view){
            super(view);

            productImage = view.findViewById(R.id.imageView);
            productName = view.findViewById(R.id.tvProductName);
            productPrice = view.findViewById(R.id.tvProductPrice);
            productContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
        }
    }

    public class BannerPagerAdapter extends PagerAdapter {

        Context context;
        JSONArray banners;

        private BannerPagerAdapter(Context context, JSONArray banners) {

            // The fields are set only when both arguments are non-null. Otherwise they stay null
            // and getCount cannot be used.
            if(context!=null && banners != null) {
                this.context = context;
                this.banners = banners;
                SpeechLogger.logWarning("Alex", "Inside MultiAdPagerAdapter " + this.banners.length());
            }
        }

        @Override
        public int getCount() {
            return banners.length();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the inflated page view itself as the key object, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            try {

                final JSONObject banner = (JSONObject) banners.get(position);

                if (banner != null && banner.optString("img").trim().length() > 0) {

                    final View view = LayoutInflater.from(context).inflate(R.layout.item_multi_ad,
                            container, false);
                    ImageView bannerImg = view.findViewById(R.id.imageView);
                    CardView cardContainer = view.findViewById(R.id.cardContainer);

                    try {
                        // B2B banners follow their own aspect ratio with square corners, with
                        // rounding only in the catalogue. Other banners are a fixed 200dp tall.
                        if (isB2b) {
                            //set card radius
                            cardContainer.setRadius(0);

                            String aspectRatio = banner.optString("aspratio");
                            float widthRatio = Float.valueOf(aspectRatio.split(":")[0]);
                            float heightRatio = Float.valueOf(aspectRatio.split(":")[1]);

                            SpeechLogger.logWarning("Alex", "bind image banner h&w: " + heightRatio + " " + widthRatio);

                            DisplayMetrics displayMetrics;
                            displayMetrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int deviceWidth = displayMetrics.widthPixels;

                            // The height follows the banner's "width:height" aspratio at full
                            // device width. For example, "16:9" on a 1080px screen gives 1080 * 9
                            // / 16 = 607px. A missing or malformed ratio throws, the catch ignores
                            // it, and the card keeps the size set in its layout.
                            int height = (int) (deviceWidth * (heightRatio / widthRatio));

                            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, height
                            );

                            if(b2bCatalogue){
                                cardContainer.setRadius(HomepageHelper.dpToPx(10,context));
                            }
                            cardContainer.setLayoutParams(containerParams);
                        } else {
                            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, (int) HomepageHelper.dpToPx(200, context)
                            );
                            cardContainer.setLayoutParams(containerParams);
                        }
                    } catch (Exception e) {
                    }
                    // The Glide load is posted to the UI thread so that it runs there even if the
                    // pager instantiates pages from somewhere else.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            DrawableRequestBuilder<String> animationRequest = Glide
                                    .with(context)
                                    .load(banner.optString("img"));
                            animationRequest.M();
                            animationRequest.R();
                            animationRequest.into(bannerImg);

                        }
                    });

                    final JSONObject urlParams = banner.optJSONObject("urlparams");

                    bannerImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isB2b) {
                                // A catalogue banner logs a fixed key and switches the tab to
                                // urlparams.enid, and only when the listener is a
                                // CatalogueFragment.
                                if (b2bCatalogue) {
                                    try {
                                        AnalyticsTracker.getInstance().logEvent("b2bcatalogue", "ctid_10_");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (listener != null && listener instanceof CatalogueFragment) {
                                        listener.notifyTabChanged(urlParams.optString("enid"));
                                    }

                                } else {
                                    // An RFQ banner opens its link only when the link is
                                    // non-blank. Other B2B banners log "banner_" plus the end name
                                    // without spaces and pass the link to the deep link handler.
                                    if (banner.optString("rfq", "").trim().length() > 0 && banner.optString("rfq").equalsIgnoreCase("1")) {
                                        //Open Start RFQ Intent

                                        try {
                                            AnalyticsTracker.getInstance().logEvent("b2bhome", "banner_RFQ");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            if (banner.optString("link", "").trim().length() > 0)
                                                HomepageHelper.openB2bLink(activity, "", banner.optString("link"),  "");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                    } else {
                                        try {
                                            String hkeykey = "";
                                            if (urlParams.optString("endname").trim().length() > 0) {
                                                hkeykey = ("banner_" + urlParams.optString("endname").trim().replace(" ", ""));
                                            } else {
                                                hkeykey = "banner_";
                                            }
                                            AnalyticsTracker.getInstance().logEvent("b2bhome", "" + hkeykey + "");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        try {
                                            AnalyticsTracker.getInstance().openDeepLink(activity, banner.optString("link"), null,  "");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else {

                                try {
                                    String hkeykey = "";
                                    if (urlParams.optString("endname").trim().length() > 0) {
                                        // Outside B2B the key is "ctid_10_" plus the end name
                                        // without spaces. For example, "Smart Phones" gives
                                        // "ctid_10_SmartPhones".
                                        hkeykey = ("ctid_10_" + urlParams.optString("endname").trim().replace(" ", ""));
                                    } else {
                                        hkeykey = "ctid_10_";
                                    }
                                    AnalyticsTracker.getInstance().logEvent(pageName, "" + hkeykey + "");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    JSONObject obj = new JSONObject();

                                    obj.put("type", "shop_result");
                                    obj.put("frmhotkey", true);
                                    obj.put("ncatid", urlParams.optString("ncid"));
                                    obj.put("value", urlParams.optString("endname"));
                                    // Unlike the product click, shopSearch here is the raw end
                                    // name.
                                    obj.put("shopSearch", urlParams.optString("endname"));
                                    obj.put("shopCase", "spcall");
                                    obj.put("shopSType", "shopfront");
                                    obj.put("city", ShopFrontState.getInstance().getLabel());
                                    obj.put("national_catid", urlParams.optString("ncid"));
                                    obj.put("shopAsFlag", urlParams.optString("asflg"));
                                    obj.put("shopEnFlag", urlParams.optString("enflg"));
                                    obj.put("shopEnID", urlParams.optString("enid"));

                                    JSONObject searchpageIconPipeObj = new JSONObject();
                                    searchpageIconPipeObj.put("header_type", "shop_result");

                                    HomepageHelper.launchSearchTag(obj, searchpageIconPipeObj, activity);

                                } catch (Exception ex) {

                                }
                            }
                        }
                    });
                    // The page has to be attached to the container before it is returned, or
                    // ViewPager has nothing to show for it.
                    container.addView(view, 0);
                    return view;
                }
            } catch (Exception e) {
                SpeechLogger.logWarning("Alex", "banner carousl adapter exception : " + e.toString());
            }
            // Reached when a banner has a blank img or any step above threw. The pager then gets
            // an exception instead of a page, so every banner in the array must carry an img.
            throw new IllegalArgumentException();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

    public class BannerHolder2 extends RecyclerView.ViewHolder{

        RecyclerView bannerList;
        ViewPager bannerPager;
        RelativeLayout bannerLayout;
        RelativeLayout bottomContainer;

        public BannerHolder2(View view){
            super(view);

            bannerPager = view.findViewById(R.id.pager);
            bannerList = view.findViewById(R.id.indicatorList);
            bannerLayout = view.findViewById(R.id.container);
            bottomContainer = view.findViewById(R.id.bottomContainer);
        }
    }

    public class MultiAdHolder extends RecyclerView.ViewHolder{

        private ViewPager pager;
        RelativeLayout container;
        public MultiAdHolder(View view){
            super(view);

            pager = view.findViewById(R.id.multiAdPager);
            container = (RelativeLayout) view.findViewById(R.id.container);
        }
    }
    public class SectionHolder extends RecyclerView.ViewHolder{

        private TextView sectionTitle;
        private RecyclerView list;

        private LinearLayout container;

        public SectionHolder(View view){
            super(view);
            sectionTitle = (TextView) view.findViewById(R.id.tvTitle);
            list = view.findViewById(R.id.list);
            container = (LinearLayout) view.findViewById(R.id.container);
        }
    }
}

/*
 * Renders a JSONArray of category objects as tappable rows, reading names, images and attribute
 * text straight from JSON fields at bind time. bindCategory fills each row and points that row's
 * JsonFilterClickListener at its position. A tap logs analytics and lead tracking, and opens a
 * deeper search when the category has a next level. The results object only changes how position 0
 * is drawn. updateData swaps the array, image path and label in place.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are read with optJSONObject(position), so an entry that is not an object yields null
     * for that row.
     */
    private JSONArray categories;
    private Activity activity;
    /**
     * Only its results object is read here. Its mydoc value decides whether position 0 is drawn as
     * a best-deal row.
     */
    private JSONObject resultsJson = null;
    /**
     * This field is private and nothing here sets it, so no footer row is ever counted.
     */
    private boolean showFooter = false;
    private String imageBasePath;
    private boolean filterTag = false;

    private String headerTitle;

    private LayoutInflater inflater;

    /**
     * A non-blank key is required before the b2b_category_filter_sec analytics event is sent on
     * tap.
     */
    private String sourceKey;

    /**
     * Set by the constructor and by updateData, and sent as the label by tracking.
     */
    private String categoryLabel;
    private String trackingSource;
    private String trackingMedium;


    public JsonCategoryAdapter(Activity activity, JSONArray categories, String label, String mKey, RecyclerView recycerview, String imgbasePath, JSONObject results, String trackingSource, String trackingMedium, boolean tag, String headerTitle) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.categories = categories;
        this.imageBasePath = imgbasePath;
        this.resultsJson = results;
        this.sourceKey = mKey;
        this.categoryLabel = label;
        this.trackingSource = trackingSource;
        this.trackingMedium = trackingMedium;
        this.filterTag = tag;
        this.headerTitle = headerTitle;
        String message = "mIconPath b2b landing filter=" + imageBasePath;
    }

    @Override
    public int getItemCount() {
        // With the footer off, this is just the array length, e.g. 8 categories give 8 rows.
        return showFooter ? categories.length() + 1 : categories.length() + 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof BannerViewHolder) {
            if (resultsJson.optJSONObject("results") != null && resultsJson.optJSONObject("results").optString("banner_path", "").trim().length() > 0
                    && resultsJson.optJSONObject("results").optString("img", "").trim().length() > 0) {
                (Glide.with(activity).load(resultsJson.optJSONObject("results").optString("banner_path", "") + resultsJson.optJSONObject("results").optString("img", ""))).into(((BannerViewHolder) holder).banner);
            }
        } else if (holder instanceof JsonCategoryViewHolder) {
            // Item rows are filled with the raw adapter position, because there is no header row
            // to skip.
            bindCategory((JsonCategoryViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showFooter && position > categories.length()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View filterLayout = inflater.inflate(R.layout.model_filter_item, parent, false);
            // Each row gets its own click listener, which bindCategory later points at a position.
            return new JsonCategoryViewHolder(filterLayout, new JsonFilterClickListener());
        } else if (viewType == TYPE_FOOTER) {
            View footerLayout = inflater.inflate(R.layout.view_filter_footer_button, parent, false);
            return new JsonFooterViewHolder(footerLayout);
        }
        return null;
    }

    private static final int TYPE_ITEM = 1;

    private static final int TYPE_FOOTER = 2;

    /**
     * page_type is DeepLinkRouter.b2bCategoryPage, the same page value that the click handler
     * passes to trackCategoryClick.
     */
    public void logMenuClick(String menuHeader, String menuName) {
        Bundle nbundle = new Bundle();
        nbundle.putString("page_type", DeepLinkRouter.b2bCategoryPage);
        nbundle.putString("menu_position", "categorycard");
        nbundle.putString("menu_header", menuHeader);
        nbundle.putString("menu_name", menuName);

        JdMartUtils.log("Firebase:: Bundle::" + nbundle);
        AnalyticsEvents.trackEvent("menu_click", nbundle);

    }

    public class JsonFilterClickListener implements View.OnClickListener {
        /**
         * -1 means unbound. onClick ignores taps until bindCategory has set a position.
         */
        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (position >= 0) {
                // Tracking failures are swallowed, so they cannot stop the navigation step below.
                try {
                    AppLogger2.logMessage("category click=>" + categories.optJSONObject(position).optString("catdname"));
                    // The menu name is read from catdname, while the analytics event below reads
                    // catname, so the two can differ.
                    logMenuClick(headerTitle, categories.optJSONObject(position).optString("catdname"));
                    JSONObject mSelectedCategoryData = categories.optJSONObject(position);

                    LeadsTracker mLeadsTracker = LeadsTracker.getInstance();

                    mLeadsTracker.setPincode("000000");

                    // The category id sent is the nid field, and the label is whatever the
                    // constructor or updateData last stored.
                    mLeadsTracker.sendClickLead("category", DeepLinkRouter.b2bCategoryPage, trackingSource, trackingMedium,
                            "", "", categories.optJSONObject(position).optString("nid"),
                            categoryLabel,0);

                    if (mSelectedCategoryData != null && sourceKey != null && sourceKey.trim().length() > 0) {
                        AnalyticsTracker.getInstance().logEvent("b2b_category_filter_sec", "category_" + mSelectedCategoryData.optString("catname", ""));
                    }
                } catch (Exception e) {
                }

                String message = "Onclick filter item : " + filterTag + " " + categories.optJSONObject(position);

                // A non-blank nxtLvl opens the next search level parsed from that string, e.g. "3"
                // opens level 3. n_catid and jdmUrl default to empty strings.
                if (categories.optJSONObject(position).optString("nxtLvl", "").trim().length() > 0) {

                    // City and area come from the stored preference, with the getString2 value for
                    // the same key as the default.
                    DeepLinkRouter.getInstance().openJdMartSearch(activity, "311", "", "", categories.optJSONObject(position).optString("catdname"),
                            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")),
                            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")),
                            Integer.parseInt(categories.optJSONObject(position).optString("nxtLvl", "2")),
                            categories.optJSONObject(position).optString("catdname"), true,
                            categories.optJSONObject(position).optString("n_catid", ""), categories.optJSONObject(position).optString("jdmUrl", ""),
                            "b2b_fil");

                } else if (categories.optJSONObject(position).optString("orig_child_present", "").equals("0")) {
                    JSONObject event = new JSONObject();
                }
            }
        }
    }

    class JsonFooterViewHolder extends RecyclerView.ViewHolder {

        public JsonFooterViewHolder(View itemView) {
            super(itemView);
        }

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView banner;

        protected BannerViewHolder() {
            super(null);
        }

    }

    /**
     * Caches one row's views: item_badge serves as subtitle, content_layout as imageLayout, and
     * the click area is wired to the listener once.
     */
    class JsonCategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView subtitle;
        private ImageView image;
        private RelativeLayout imageLayout;
        private RelativeLayout clickArea;
        private TextView attributes;
        private JsonFilterClickListener clickListener;

        public JsonCategoryViewHolder(View itemView, JsonFilterClickListener filterClickListener) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_title);
            subtitle = (TextView) itemView.findViewById(R.id.item_badge);
            image = (ImageView) itemView.findViewById(R.id.cate_image);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            TextView attr_title = (TextView) itemView.findViewById(R.id.item_patientreviewSub_title);
            attributes = (TextView) itemView.findViewById(R.id.attribute_search);
            clickArea = (RelativeLayout) itemView.findViewById(R.id.click);

            this.clickListener = filterClickListener;
            clickArea.setOnClickListener(clickListener);
        }

    }

    private void bindCategory(JsonCategoryViewHolder holder, int position) {
        boolean isbestDeal = false;
        // Best-deal mode applies only at position 0 and only when results.mydoc is non-zero. For
        // example, mydoc 1 at position 0 takes the else branch, while any other position is drawn
        // normally.
        if (position == 0 && resultsJson != null && resultsJson.optJSONObject("results") != null)
            isbestDeal = resultsJson.optJSONObject("results").optInt("mydoc", 0) != 0;

        JSONObject category = categories.optJSONObject(position);
        // Set before any field is read, so a row whose text fails to bind still responds to taps
        // at the right index.
        holder.clickListener.setPosition(position);

        AppLogger2.logMessage("json response=>" + category);
        if (isbestDeal == false) {
            try {

                boolean is_section_header = category.optBoolean("is_section_header", false);
                getClass().getSimpleName();
                String message = "Sam textAlpha : " + category.optBoolean("is_section_header");
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.subtitle.setVisibility(View.GONE);

                try {
                    // Uses the localized catdnameln only when a user_lang preference is set and
                    // that field is non-blank; otherwise it uses catdname. Either name is parsed
                    // as HTML.
                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "").trim().length() > 0 && category.optString("catdnameln", "") != null && category.optString("catdnameln", "").trim().length() > 0) {
                        holder.title.setText(Html.fromHtml(category.optString("catdnameln")));
                    } else {
                        holder.title.setText(Html.fromHtml(category.optString("catdname")));
                    }
                } catch (Exception e) {
                    // Any failure in the preference lookup falls back to catdname.
                    holder.title.setText(Html.fromHtml(category.optString("catdname")));
                }

                // Attribute text is shown only when it has visible text after HTML parsing. A
                // missing field gives an empty string, so the line is hidden.
                if (!Html.fromHtml(category.optString("attr_search")).toString().isEmpty()) {
                    holder.attributes.setVisibility(View.VISIBLE);
                    holder.attributes.setText(Html.fromHtml(category.optString("attr_search")));
                } else {
                    holder.attributes.setVisibility(View.GONE);
                }
                // Clears the recycled image before the new load, so the previous row's picture is
                // not left showing.
                holder.image.setImageDrawable(null);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the image load for a row whose text could not be bound.
                return;
            }
            //loading category image
            try {
                // Image load errors are ignored, and the row keeps the cleared image.
                loadCategoryImage_NewData(category, holder);
            } catch (Exception e) {
            }
        } else {
            // Best-deal row: no title or image is loaded; the views are only made visible and the
            // image is cleared.
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            holder.attributes.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(null);
        }
    }

    private void loadCategoryImage_NewData(JSONObject category, JsonCategoryViewHolder holder) {
        // The img field is appended to imageBasePath to form the request URL.
        String imageName = category.optString("img");
        String str_imagename = "imageName=" + imageName;

        if (imageBasePath != null && !imageBasePath.trim().isEmpty() && imageBasePath.trim().length() > 0) {
            if (!imageBasePath.startsWith("https://") && !imageBasePath.contains("https://") && !imageBasePath.startsWith("http://")) {
                imageBasePath = "https://" + imageBasePath;
            }
            String imageUrl = imageBasePath + imageName;
            holder.image.setVisibility(View.VISIBLE);
            DrawableRequestBuilder request = Glide.with(activity).load(imageUrl);
            request.dontAnimate();
            request.error(R.drawable.no_cate_img);
            request.into(holder.image);
        } else {

            holder.image.setImageResource(R.drawable.no_cate_img);//when the image base path is empty or null
        }
    }

    public void updateData(JSONArray mCategoryData, String imgBasePath, String mCategoryLabel) {
        categories = mCategoryData;
        imageBasePath = imgBasePath;
        categoryLabel = mCategoryLabel;
    }

}

/*
 * Shows a "more from this seller" product list from a JSONArray. Each position has its own view
 * type, so onCreateViewHolder builds and fills one SellerItemHolder per item with a name, a
 * two-part styled price, a Glide image and a click handler. Tapping a row logs a lead and an
 * analytics event from the shared searchSession, then opens ProductDetailFragment with a Bundle
 * built from the item and the session. onBindViewHolder is empty, so all the filling happens when
 * a holder is created.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreFromSellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Rows are read from here by index. getItemCount treats null as empty.
     */
    JSONArray items = new JSONArray();
    /**
     * Holds the constructor's tag argument. It is the analytics label, and it decides whether
     * modeldata is attached.
     */
    String sourceTag = "";
    Activity activity;
    ResultPageData searchSession = new ResultPageData();
    private String catalogueType = "";
    /**
     * Holds the constructor's sourceTag argument and is sent only as a lead-tracking field.
     */
    String sourceKey = "";

    /**
     * The names are easy to mix up: tag goes to the sourceTag field and sourceTag goes to
     * sourceKey.
     */
    public MoreFromSellerAdapter(JSONArray items, Activity activity, TabSearchCallback activityCallback,
                                 String tag, ResultPageData searchSession, String catalogue, String sourceTag) {
        this.items = items;
        this.activity = activity;
        this.sourceTag = tag;
        this.searchSession = searchSession;
        this.catalogueType = catalogue;
        this.sourceKey = sourceTag;

        initSession();
    }

    /**
     * Writes the session value back through setSession. Any exception is printed and ignored, so
     * construction always finishes.
     */
    private void initSession() {

        try {
            searchSession.setSession(searchSession.getSession());
        } catch (Exception ww) {
            ww.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty array gives zero rows.
        if (items != null && items.length() > 0) {
            return items.length();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type equals the position, RecyclerView passes the position into
        // onCreateViewHolder, which is how that method knows which item to build. With n items
        // there are n types, and no holder is reused for a different position.
        return position;
    }

    /**
     * Left empty because onCreateViewHolder already fills each holder for its one position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }


    // every item gets its own view type, so the whole item is bound here once
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int position) {
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_result_child, parent, false);
        final SellerItemHolder holder = new SellerItemHolder(view);
        try {

            // An out-of-range index makes JSONArray.get throw. The outer catch then returns the
            // inflated row without data.
            if (items.get(position) != null) {

                final JSONObject seller = items.getJSONObject(position);

                holder.nameText.setText(seller.optString("pdisp"));

                try {
                    // The price shows only when the price object has a non-blank node1. Otherwise
                    // it is hidden, and any exception in this block hides it too.
                    if (seller.optJSONObject("price") != null && seller.optJSONObject("price").optString("node1", "").trim().length() > 0) {

                        holder.priceText.setVisibility(View.VISIBLE);

                        int node1Font = 0;
                        int node2Font = 0;

                        // Font sizes are applied only when both node1font and node2font are
                        // non-blank. They are parsed in order, so node1font "18" with node2font
                        // "x" leaves node1Font at 18 and node2Font at 0: the head gets an 18dp
                        // size and the sub keeps the default size.
                        if (seller.optJSONObject("price").optString("node1font", "").trim().length() > 0
                                && seller.optJSONObject("price").optString("node2font", "").trim().length() > 0) {
                            try {
                                node1Font = Integer.valueOf(seller.optJSONObject("price").optString("node1font", "0"));
                                node2Font = Integer.valueOf(seller.optJSONObject("price").optString("node2font", "0"));
                            } catch (Exception ww) {
                                ww.printStackTrace();
                            }
                        }

                        String priceStr1 = seller.optJSONObject("price").optString("node1", "");
                        // A missing node2 defaults to a single space, so the price text is node1
                        // followed by one space.
                        String priceStr2 = seller.optJSONObject("price").optString("node2", " ");
                        SpannableString head = new SpannableString(priceStr1);
                        SpannableString sub = new SpannableString(priceStr2);
                        if (priceStr1.length() > 0) {
                            if (node1Font != 0) {
                                // The true flag makes AbsoluteSizeSpan read the size as dp rather
                                // than pixels, and a size of 0 means no size span is added.
                                head.setSpan(new AbsoluteSizeSpan(node1Font, true), 0, priceStr1.length(), 0);
                            }
                            head.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStr1.length(), 0);
                        }
                        if (priceStr2.length() > 0) {
                            if (node2Font != 0) {
                                sub.setSpan(new AbsoluteSizeSpan(node2Font, true), 0, priceStr2.length(), 0);
                            }
                            sub.setSpan(new StyleSpan(Typeface.NORMAL), 0, priceStr2.length(), 0);
                        }

                        // TextUtils.concat keeps the spans of both parts in the combined text.
                        holder.priceText.setText(TextUtils.concat(head, sub));

                        if (seller != null) {
                            try {
                                // When noprice is "1" in any case, tapping the price opens rfqlink
                                // through openB2bLink, but only if rfqlink is non-blank.
                                if (seller.optString("noprice", "").trim().length() > 0 && seller.optString("noprice", "").equalsIgnoreCase("1")) {
                                    holder.priceText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            try {
                                                if (seller != null && seller.optString("rfqlink", "").trim().length() > 0) {
                                                    HomepageUtils.openB2bLink(activity, "", seller.optString("rfqlink", ""), "");
                                                }
                                            } catch (Exception ww) {
                                                try {
                                                    ww.printStackTrace();
                                                } catch (Exception wkw) {
                                                    wkw.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ww) {
                                ww.printStackTrace();
                            }
                        }

                    } else {

                        holder.priceText.setVisibility(View.GONE);
                    }
                } catch (Exception ww) {
                    ww.printStackTrace();
                    holder.priceText.setVisibility(View.GONE);
                }

                try {

                    if (seller.optString("paimage", "").trim().length() > 0) {

                        // Loads only when paimage is non-blank; otherwise the image view keeps
                        // what the layout gives it. DiskCacheStrategy.ALL lets Glide keep both
                        // source and resized images on disk.
                        Glide.with(VectorApp.getInstance())
                                .load(seller.optString("paimage", ""))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {

                                        // On a load failure the background becomes the
                                        // placeholder. Returning false lets Glide go on with its
                                        // own default error handling.
                                        holder.image.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.placeholder8));
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                        // On success the background is set to white. Returning
                                        // false lets Glide still put the drawable into the target.
                                        holder.image.setBackgroundColor(Color.parseColor("#ffffff"));
                                        return false;
                                    }
                                })
                                .into(holder.image);
                    }
                } catch (Exception ww) {
                    ww.printStackTrace();
                }

                // The click runs lead tracking, then analytics, then navigation, each in its own
                // try block, so a failure in tracking does not stop the detail screen from
                // opening.
                holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Every value here comes from searchSession, not from the tapped item,
                            // so every row reports the same seller fields.
                            LeadsTracker.getInstance().sendLeadClick("more from this seller",
                                    "b2bsfdtlpg", searchSession.getDocId(), searchSession.getAddress(), searchSession.getCompanyName(), searchSession.getCityName(), searchSession.getTitle(), searchSession.getSession(), "", sourceKey, 0);

                        } catch (Exception ww) {

                        }

                        try {
                            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", sourceTag);
                        } catch (Exception ww) {
                            try {
                                ww.printStackTrace();
                            } catch (Exception wk2) {
                                // This return skips navigation only if printing the stack trace
                                // itself throws.
                                return;
                            }
                        }

                        try {
                            ProductDetailFragment fragment = new ProductDetailFragment();
                            Bundle bundle = new Bundle();

                            // Fixed flags are followed by item fields: pid becomes shopEnid and
                            // pdisp becomes shopSearch, which identify the product for the detail
                            // screen.
                            bundle.putString("shopCase", "spcall");
                            bundle.putString("shopAsFlag", "1");
                            bundle.putString("shopEnFlag", "1");
                            bundle.putString("shopEnid", seller.optString("pid"));
                            bundle.putString("national_catid", seller.optString("national_catid"));
                            bundle.putString("shopSearch", seller.optString("pdisp"));
                            try {

                                bundle.putString("docid", searchSession.getDocId());
                            } catch (Exception ww) {
                                ww.printStackTrace();
                            }
                            bundle.putString("bd", "2");
                            if (seller.optJSONObject("price") != null) {
                                bundle.putString("pricejson", seller.optJSONObject("price").toString());
                            }

                            try {

                                // The whole session is attached as modeldata only when sourceTag
                                // is exactly "morefrom_seller". putSerializable compiles because
                                // ResultPageData is Serializable.
                                if ("morefrom_seller".equals(sourceTag)) {
                                    bundle.putSerializable("modeldata", searchSession);

                                }
                            } catch (Exception ww) {
                                ww.printStackTrace();
                            }

                            try {
                                // Passes the name and thumbnail as a small JSON string, so the
                                // detail screen has something to show from the start.
                                JSONObject obj = new JSONObject();
                                obj.put("name", seller.optString("pdisp"));
                                obj.put("thumbnail", seller.optString("paimage"));
                                bundle.putString("jsondata", obj.toString());
                            } catch (Exception ww) {
                                ww.printStackTrace();
                            }
                            String tag = "launchProductResultPageFragment bundle data : " + bundle;

                            try {

                                // catlgType is forwarded only when it is non-empty, so the detail
                                // screen never receives an empty catalogue type.
                                if (catalogueType != null && catalogueType.length() > 0) {
                                    bundle.putString("catlgType", catalogueType);
                                }
                            } catch (Exception ww) {

                            }

                            bundle.putString("from_page", "b2b_pdt");
                            // An empty JSONObject is passed as the last argument, and the bundle
                            // carries all the item data.
                            VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, "ProductDetailB2BFragment", new JSONObject());

                        } catch (Exception ww) {

                        }


                    }
                });


            }
        } catch (Exception ww) {
            ww.printStackTrace();
        }
        return holder;
    }

    /**
     * Only caches the four views of one row; all values are set in onCreateViewHolder.
     */
    private class SellerItemHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView nameText;
        TextView priceText;
        LinearLayout actionLayout;

        public SellerItemHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.spc_img);
            nameText = itemView.findViewById(R.id.spc_name);
            priceText = itemView.findViewById(R.id.spc_price);
            TextView rfqText = itemView.findViewById(R.id.spc_get_rfq);
            actionLayout = itemView.findViewById(R.id.spc_action_layout);
        }
    }
}

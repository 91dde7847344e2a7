/*
 * Shows a strip of industry tiles from a JSON array, optionally preceded by three header slots.
 * The constructor fixes a tile width from the screen width. getItemCount and getItemViewType
 * reserve positions 0 to 2 as type 1 when hasHeader is set, and onCreateViewHolder gives type 0 a
 * sized TopIndustryHolder. onBindViewHolder shifts the position back by three, reads lbl and img
 * from that entry, and wires a click that logs an analytics event and opens the filter screen from
 * the entry's lvl and ncatid.
 */
package com.velrevan.search.shopfront.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopIndustriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private JSONArray industries;
    private Activity activity;
    private DisplayMetrics metrics;
    /**
     * Row count supplied by the caller, not industries.length(); a mismatch is tolerated because
     * optJSONObject returns null past the end of the array.
     */
    private int itemCount = 0;
    /**
     * Tile width in pixels; it stays 0 if the metrics lookup throws, and onCreateViewHolder then
     * falls back to the plain view.
     */
    int columnWidth = 0;
    boolean hasHeader = false;

    public TopIndustriesAdapter(Activity mContext, JSONArray screenConfig, int itemCount, boolean isHeader) {
        super();
        SpeechLogger.logWarning("Devon", "top industries call : " + mContext + " " + itemCount + " " + screenConfig);

        activity = mContext;
        industries = screenConfig;
        this.itemCount = itemCount;
        hasHeader = isHeader;
        try {
            // With a header the width is a third of the screen; otherwise 30dp is taken off first.
            // For example, 1080px with dpToPx(30) giving 90 yields (1080 - 90) / 3 = 330 per tile,
            // against 360 with a header.
            metrics = VectorApp.getInstance().getResources().getDisplayMetrics();

            // set item width dynamically
            if (isHeader)
                columnWidth = metrics.widthPixels / 3;
            else
                columnWidth = (metrics.widthPixels - (int) HomepageHelper.dpToPx(30, activity)) / 3;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        SpeechLogger.logWarning("Devon", "top industries get item count : " + itemCount);
        // The header adds three positions ahead of the data, so itemCount 6 reports 9.
        if (hasHeader)
            return itemCount + 3;
        else
            return itemCount;

    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader) {
            // Positions 0 to 2 are header slots; every other position, and every position without
            // a header, is type 0.
            if (position == 0 || position == 1 || position == 2) {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int postion) {
        // Header slots get a plain ViewHolder, so this check skips them and they are never bound.
        if (holder instanceof TopIndustryHolder) {
            TopIndustryHolder newHolder = (TopIndustryHolder) holder;

            if (hasHeader) {
                // Maps the adapter position to the array index, so adapter position 3 reads entry
                // 0.
                postion = postion - 3;
            }

            final JSONObject jsonObject = industries.optJSONObject(postion);
            SpeechLogger.logWarning("Devon", "jsonObject : " + jsonObject);

            // A null entry (out of range or not an object) skips the label and image, but the
            // click listener and background below are still applied.
            if (jsonObject != null) {

                if (jsonObject.optString("lbl") != null) {
                    newHolder.titleText.setText(jsonObject.optString("lbl"));
                }

                if (jsonObject.optString("img") != null) {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(jsonObject.optString("img"));
                    // The placeholder drawable shows until the image loads. Both callbacks return
                    // false, so Glide still applies the result or error to iconImage itself.
                    thumbnailRequest.placeholder(2131232743)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into((newHolder).iconImage);

                }


            }

            newHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The analytics key is ctid_18_ plus the trimmed label with spaces
                        // removed, so "Auto Parts" gives ctid_18_AutoParts and a blank label sends
                        // ctid_18_ alone.
                        String currentMap = "ctid_18_";
                        // If jsonObject is null, optString throws here and the catch skips the
                        // event; the null check below then blocks navigation.
                        try {
                            if (jsonObject.optString("lbl").trim().length() > 0) {
                                currentMap = "ctid_18_" + jsonObject.optString("lbl").trim().replace(" ", "");
                            }
                            AnalyticsTracker.getInstance().trackEvent("b2bhome", currentMap);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Navigation happens only when both lvl and ncatid are non-blank; a
                        // non-numeric lvl makes Integer.parseInt throw, and the outer catch
                        // swallows it so nothing opens.
                        if (jsonObject != null && jsonObject.optString("lvl", "").trim().length() > 0
                                && jsonObject.optString("ncatid", "").trim().length() > 0) {
                            String catId = jsonObject.optString("ncatid", "");
                            String catLevel = jsonObject.optString("lvl", "");
                            // City and area come from the user's saved values, with the running
                            // city and area passed as the defaults.
                            HomepageHelper.openFilterFragment(activity, "311", "", "", jsonObject.optString("lbl"),
                                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city",
                                            SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")),
                                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area",
                                            SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")),
                                    Integer.parseInt(catLevel), jsonObject.optString("lbl"), true, catId);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            try {
                // Parity uses the shifted index, so index 0 gets the drawable background and index
                // 1 gets white whether or not a header is present.
                if (postion % 2 == 1) {
                    ((TopIndustryHolder) holder).rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    ((TopIndustryHolder) holder).rowLayout.setBackgroundResource(2131232850);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.mobile_acccessories_cat, viewGroup, false);

            TopIndustryHolder holder = new TopIndustryHolder(view);

            try {
                if (columnWidth != 0) {
                    // Sizes each tile to columnWidth by 150dp with 2dp top and bottom margins.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, (int) HomepageHelper.dpToPx(150, activity));
                    params.setMargins(0, (int) HomepageHelper.dpToPx(2, activity), 0, (int) HomepageHelper.dpToPx(2, activity));
                    holder.rowLayout.setLayoutParams(params);
                    return holder;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return holder;
            }
        }

        // header slots, and rows whose column width is unknown, use the pointer view
        return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mk_toolbar,
                viewGroup, false)) {
        };
    }

    /**
     * Holds the tile's icon, label and clickable row container, looked up once per inflated view.
     */
    class TopIndustryHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        JdCustomTextView titleText;
        LinearLayout rowLayout;
        public TopIndustryHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (JdCustomTextView) itemView.findViewById(R.id.titleText);
            iconImage = (ImageView) itemView.findViewById(R.id.iconImage);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.rowLayout);


        }

    }

}

/*
 * Shows a grid of home-screen category tiles in a RecyclerView and sends each tap to a
 * FooterSheetFragment. The constructor picks the domestic or international tile list from HomeData
 * based on the running-country preference, sizes tiles from the screen width, and installs a span
 * lookup that gives every tile one column. Each bind sets a title (localised when the user
 * language is not English), a chat unread badge, a day or night background and an icon loaded with
 * Glide. When a remote icon fails, a bundled drawable chosen by tile name and "active" state is
 * used. The active state comes from isActiveCategory, which looks at the hosting activity's type
 * and the app's selected tab.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.marketplace.MarketPlaceLandingFragment;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.tagtopics.TopicVideoDetails;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over HomeTile items. Tiles are bound by position only; there is one view type and no
 * stable ids, so any change to the items list must be followed by the usual notify calls from the
 * owner.
 */
public class HomeCategoryAdapter2 extends RecyclerView.Adapter<HomeCategoryAdapter2.CategoryViewHolder> {

    /**
     * Held as a field so the same lookup instance is installed each time applySpanSizeLookup runs.
     * It only forwards to spanSizeFor, so changing span widths means changing that method, not
     * this object.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return spanSizeFor(position);
        }
    };
    /**
     * The HomeData given to the constructor; it is read only there, to choose between the domestic
     * and international ribbon lists.
     */
    private HomeData source;

    /**
     * The list this adapter binds and counts. The same list reference is handed to the click
     * handler together with the tapped position, so the handler sees exactly what was displayed.
     */
    List<HomeTile> items = new ArrayList<>();
    /**
     * Receives every tile tap through handleItemClick(items, position, activity); exceptions it
     * throws are caught and printed by the listeners set in onBindViewHolder.
     */
    FooterSheetFragment clickListener;
    private GridLayoutManager layoutManager;
    private DisplayMetrics displayMetrics;
    /**
     * Derived from the screen width in the constructor; see the worked numbers there.
     */
    private int itemWidth, iconSize;

    /**
     * Hosting activity. It decides the active tile in isActiveCategory, supplies the window size
     * in onCreateViewHolder and is passed along with each click.
     */
    Activity activity;
    /**
     * Points to the category_layout of the view inflated most recently in onCreateViewHolder.
     * onBindViewHolder first points it at the bound holder's category_layout, then sets the tile
     * background and click listener through this field.
     */
    private RelativeLayout layout;
    /**
     * Fixed for the adapter's life. It picks the title colour, the background drawable, which
     * image URLs are loaded (banner images instead of image/simage) and which bundled fallback set
     * is used.
     */
    private boolean nightMode = false;

    /**
     * The mode argument is accepted but not read here. The constructor must finish with
     * applySpanSizeLookup, which needs layoutManager to be set already.
     */
    public HomeCategoryAdapter2(HomeData home, Activity activity, FooterSheetFragment clickListener,
            GridLayoutManager layoutManager, boolean nightmodeOn, String mode) {
        source = home;
        this.activity = activity;
        this.clickListener = clickListener;
        this.nightMode = nightmodeOn;
        // The country preference defaults to "in" when missing. The match is exact and
        // case-sensitive, so any other stored value, including a different case, selects the
        // international list.
        String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (country.equals("in")) {
            items = source.getRibbonItems();
        } else {
            items = source.getRibbonItemsIntl();
        }
        this.layoutManager = layoutManager;
        displayMetrics = VectorApp.getInstance().getResources().getDisplayMetrics();
        // Width is measured in pixels from the application's display metrics. Example: a 1080 px
        // wide screen gives itemWidth 360 and iconSize (int)(360 * 0.65) = 234.
        itemWidth = displayMetrics.widthPixels / 3;
        iconSize = (int) (itemWidth * 0.65); // 65%
        // Caps the icon at the tile width. With the 0.65 factor and a non-negative width the cap
        // does not change the value; it only matters if that factor is raised above 1.
        iconSize = iconSize >= itemWidth ? itemWidth : iconSize;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // itemWidth is re-derived as a quarter of the width to match the four-per-row width used
        // in onCreateViewHolder (1080 px gives 270). iconSize keeps the value computed from the
        // one-third width (234 in that example) because it is not recomputed.
        itemWidth = displayMetrics.widthPixels / 4;
        float screenDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // Must run after layoutManager is assigned above; calling it earlier would dereference a
        // null layout manager.
        applySpanSizeLookup();
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null ones; nulls still take a grid cell but are skipped
        // when binding.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCategoryAdapter2.CategoryViewHolder holder, final int position) {
        // A null entry is left unbound, so a recycled holder keeps whatever title, badge and icon
        // it showed for its previous position.
        if (items.get(position) != null) {
            try {
                // The user language defaults to "en". Only a non-English language tries the
                // localised name; English always shows getNameLocal.
                String lan = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
                if (!lan.equals("en")) {
                    if (items.get(position).getNameLn() != null && items.get(position).getNameLn().trim().length() > 0) {
                        // Localised names come as a quoted "lang:name" list; turn it into a map keyed by language
                        String str = (items.get(position).getNameLn().replace("','", "%")).replace("'", "").replace(":", "=");
                        // Assumes the cleaned string is wrapped in one character at each end,
                        // which substring drops. Trace: "{'a':'X','b':'Y'}" becomes
                        // "{'a':'X%b':'Y'}", then "{a:X%b:Y}", then "{a=X%b=Y}", then "a=X%b=Y",
                        // and splitting gives "a=X" and "b=Y". A string shorter than two
                        // characters throws here and falls to the outer catch, which shows
                        // getNameLocal.
                        String fsdf = str.substring(1, str.length()-1);
                        String[] arrStr = fsdf.split("%");
                        Map<String, String> theMap = new HashMap<String, String>();
                        for (String s : arrStr) {
                            try {
                                // An entry with no "=" yields a one-element array. Reading arr1[1]
                                // then throws and the inner catch drops that entry. A name that
                                // itself contained ":" or "=" is cut at its second "=". A repeated
                                // language key keeps the last value, because HashMap.put
                                // overwrites.
                                String[] arr1 = s.split("=");
                                String key = arr1[0].trim();
                                try {
                                    String val = arr1[1].trim();
                                    theMap.put(key, val);
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                            }
                        }
                        // The language preference is read again here, not taken from lan. When the
                        // map has no entry for that language, the tile falls back to getNameLocal.
                        if (theMap.get(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                            String output = theMap.get(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
                            holder.title.setText(output);
                        } else {
                            holder.title.setText(items.get(position).getName());
                        }
                    } else {
                        holder.title.setText(items.get(position).getName());
                    }
                } else {
                    holder.title.setText(items.get(position).getName());
                }
                try {
                    // The night colour is only ever set, never reset to a day colour. This holds
                    // because nightMode is fixed for the adapter, so every holder it binds gets
                    // the same treatment.
                    if (nightMode) {
                        holder.title.setTextColor(Color.parseColor("#cfcfcf"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any exception in the localisation path lands here. The plain local name is shown
                // and the night colour is applied again, because the try above may have thrown
                // before reaching it.
                holder.title.setText(items.get(position).getName());
                if (nightMode) {
                    holder.title.setTextColor(Color.parseColor("#cfcfcf"));
                }
            }
            try {
                // The "font" tile (matched case-insensitively) always shows getNameLocal,
                // overriding any localised title set above.
                if (items.get(position).getName() != null && items.get(position).getName().trim().length() > 0) {
                    if ("font".equalsIgnoreCase(items.get(position).getName())) {
                        holder.title.setText(items.get(position).getName());
                    }
                }
            } catch (Exception e) {
            }
            try {
                // The badge is hidden first so that a recycled holder never keeps a previous
                // tile's count; every path below either shows it with a fresh number or leaves it
                // hidden.
                holder.badge.setVisibility(View.GONE);
                // The unread count lives under the preference key "chat78" followed by the stored
                // jd_running_country value, so each country has its own count.
                String selected_city = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "chat78" + selected_city, "").trim().length() > 0) {
                    if ("chat".equalsIgnoreCase(items.get(position).getName())) {
                        // Only the "chat" tile gets the red circle and a number. All other tiles
                        // fall through to the hidden badge.
                        HomepageUtils.applyBackground(VectorApp.getInstance(), holder.badge, R.drawable.circle_red);
                        String text = PrefUtil.getStringDefault(VectorApp.getInstance(), "chat78" + selected_city, "");
                        long s = 0;
                        try {
                            // A value that is not a number leaves s at 0, because the
                            // NumberFormatException is swallowed, and so the badge stays hidden.
                            s = Long.parseLong(text);
                        } catch (Exception e) {
                        }
                        // Worked cases: a stored "12" shows "9+", "3" shows "3", and "0", a
                        // negative number or non-numeric text hides the badge.
                        if (s > 9) {
                            holder.badge.setText("9+");
                            holder.badge.setVisibility(View.VISIBLE);
                        } else if (s > 0) {
                            holder.badge.setText("" + s);
                            holder.badge.setVisibility(View.VISIBLE);
                        } else {
                            holder.badge.setVisibility(View.GONE);
                        }
                    } else {
                        holder.badge.setVisibility(View.GONE);
                    }
                } else {
                    holder.badge.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            try {
                // The background goes on the layout field, pointed at this holder's container
                // first. Any failure here is swallowed, so binding continues with the icon.
                layout = (RelativeLayout) holder.itemView.findViewById(R.id.category_layout);
                if (nightMode) {
                   layout.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.downloaded));
                } else {
                   layout.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.home_category_normal));
                }
            } catch (Exception e) {
            }
            try {
                // Clear the old image before loading the new one
                holder.icon.setBackgroundResource(0);
                holder.icon.setImageResource(0);
                // Icon source by case. A "font" tile loads the bundled ic_grid_font. In day mode
                // an active tile loads getSimage and an inactive one getImage. In night mode an
                // active tile loads getBannerSmallImage and an inactive one getBannerImage. Day
                // failures fall back through applyCategoryIcon and night failures through
                // applyCategoryIconVariant.
                if (items.get(position).getName() != null && items.get(position).getName().trim().length() > 0
                        && "font".equalsIgnoreCase(items.get(position).getName())) {
                    // A resource id goes through Glide like a URL, so the bundled font icon gets
                    // the same load path and disk-cache setting as the remote icons.
                    DrawableRequestBuilder<Integer> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(R.drawable.ic_grid_font);
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Both callbacks return false, so Glide still runs its own success and failure
                    // handling on the target; the listener adds no behaviour for this tile.
                    thumbnailRequest.listener(new RequestListener<Integer, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    thumbnailRequest.into(holder.icon);
                    // The listener captures the position this holder was bound with. If the list
                    // changes without a rebind, a tap reports that earlier position against the
                    // current items list.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                clickListener.handleItemClick(items, position, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (nightMode == false) {
                    // The app's selected tab goes in as childPosition. That argument only matters
                    // when the hosting activity is not one of the types checked first in
                    // isActiveCategory.
                    boolean isActive = isActiveCategory(items.get(position), VectorApp.getInstance().getSelectedTab());
                    if (isActive) {
                        // The active-state image URL is used only when the tile is active. An
                        // inactive tile loads getImage in the branch below.
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(items.get(position).getSimage());
                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                            // The counter lives in this listener instance, one per load request. A
                            // repeated failure callback on the same request will not apply the
                            // bundled icon a second time.
                            int count = 0;

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Fall back to the bundled icon once if the remote image fails
                                if (count == 0) {
                                    // The fallback writes straight to the holder's ImageView. The
                                    // helpers set the drawable as both image and background, so
                                    // the background copy stays in place even if Glide later
                                    // replaces the image drawable.
                                    applyCategoryIcon(items.get(position), holder.icon, true);
                                    count++;
                                }
                                // Returning false lets Glide go on to its normal failure handling
                                // on the target after the bundled icon has been set.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        thumbnailRequest.into(holder.icon);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    clickListener.handleItemClick(items, position, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Inactive day tiles load getImage and fall back to the non-active bundled
                        // icon.
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(items.get(position).getImage());
                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                            int count = 0;

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (count == 0) {
                                    applyCategoryIcon(items.get(position), holder.icon, false);
                                    count++;
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        thumbnailRequest.into(holder.icon);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    clickListener.handleItemClick(items, position, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // Night mode uses the banner image fields and the "variant" bundled icons.
                    // Active and inactive tiles differ only in URL and in the isActive flag passed
                    // to the fallback.
                    boolean isActive = isActiveCategory(items.get(position), VectorApp.getInstance().getSelectedTab());
                    if (isActive) {
                        // Active night tiles load getBannerSmallImage. Its fallback passes true,
                        // which only changes the icon for "home" and "videos" in
                        // applyCategoryIconVariant.
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(items.get(position).getBannerSmallImage());
                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                            int count = 0;

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (count == 0) {
                                    applyCategoryIconVariant(items.get(position), holder.icon, true);
                                    count++;
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        thumbnailRequest.into(holder.icon);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    clickListener.handleItemClick(items, position, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Inactive night tiles load getBannerImage and fall back to the non-active
                        // variant icon.
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(items.get(position).getBannerImage());
                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                            int count = 0;

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (count == 0) {
                                    applyCategoryIconVariant(items.get(position), holder.icon, false);
                                    count++;
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        thumbnailRequest.into(holder.icon);
                        // Every icon branch installs the same click behaviour. A tap's result does
                        // not depend on the icon or on whether the image loaded.
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    clickListener.handleItemClick(items, position, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the application context from VectorApp and attachToRoot false, so the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_category_item_layout, parent, false);
        // Overwrites the shared layout field with the new view's container on every creation.
        layout = (RelativeLayout) view.findViewById(R.id.category_layout);

        try {
            // The tile width is a quarter of the activity's default display width (1080 px gives
            // 270) with wrap-content height. If activity is null or the lookup fails, the
            // exception is printed and the layout keeps the parameters from its XML.
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(width / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new CategoryViewHolder(view);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to the adapter. Its views are
     * looked up once here and reused on every bind.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView icon;
        public TextView title;
        public TextView badge;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in home_category_item_layout. A missing id leaves the field
            // null, and the bind steps that use it throw inside their try blocks.
            this.icon = itemView.findViewById(R.id.category_icon);
            this.title = itemView.findViewById(R.id.category_name);
            this.badge = itemView.findViewById(R.id.action_badge);
        }
    }

    /**
     * Public so the owner can install the lookup again after giving the layout manager a different
     * one. It replaces whatever lookup the layout manager had.
     */
    public void applySpanSizeLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Night-mode fallback. The switch matches exact lower-case names, unlike the case-insensitive
     * checks in isActiveCategory, so "Live Tv" would match nothing here. An unmatched name leaves
     * the icon cleared. Only "home" and "videos" give different drawables for active and inactive;
     * "news", "social" and "pay" use the same drawable in both branches, and the other names
     * ignore the flag.
     */
    private void applyCategoryIconVariant(HomeTile categoryItem, AppCompatImageView imageView, boolean isActive) {
        try {
            String categoryName = categoryItem.getName();

            // A switch on a null String throws a NullPointerException. The catch below prints it,
            // and the icon stays cleared.
            switch (categoryName) {
                case "home":
                    if (isActive) {
                        // Each case sets the same drawable three ways: as an AppCompat-loaded
                        // drawable, as the background, and again as the image resource.
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_home_active_variant));
                        imageView.setBackgroundResource(R.drawable.ic_grid_home_active_variant);
                        imageView.setImageResource(R.drawable.ic_grid_home_active_variant);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_home_variant));
                        imageView.setBackgroundResource(R.drawable.ic_grid_home_variant);
                        imageView.setImageResource(R.drawable.ic_grid_home_variant);
                    }
                    break;

                case "music":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_music_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_music_variant);
                    imageView.setImageResource(R.drawable.ic_grid_music_variant);
                    break;

                case "stock quotes":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_stockquotes_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_stockquotes_variant);
                    imageView.setImageResource(R.drawable.ic_grid_stockquotes_variant);
                    break;

                case "videos":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_videos_active_variant));
                        imageView.setBackgroundResource(R.drawable.ic_grid_videos_active_variant);
                        imageView.setImageResource(R.drawable.ic_grid_videos_active_variant);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_videos_variant));
                        imageView.setBackgroundResource(R.drawable.ic_grid_videos_variant);
                        imageView.setImageResource(R.drawable.ic_grid_videos_variant);
                    }
                    break;

                case "radio":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_radio_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_radio_variant);
                    imageView.setImageResource(R.drawable.ic_grid_radio_variant);
                    break;

                case "cricket":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_cricket_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_cricket_variant);
                    imageView.setImageResource(R.drawable.ic_grid_cricket_variant);
                    break;

                case "shopping":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_shopping_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_shopping_variant);
                    imageView.setImageResource(R.drawable.ic_grid_shopping_variant);
                    break;

                case "ar":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_ar_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_ar_variant);
                    imageView.setImageResource(R.drawable.ic_grid_ar_variant);
                    break;

                case "movies online":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_movies_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_movies_variant);
                    imageView.setImageResource(R.drawable.ic_grid_movies_variant);
                    break;

                case "images":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_images_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_images_variant);
                    imageView.setImageResource(R.drawable.ic_grid_images_variant);
                    break;

                case "hotels":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_hotels_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_hotels_variant);
                    imageView.setImageResource(R.drawable.ic_grid_hotels_variant);
                    break;

                case "live tv":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_livetv_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_livetv_variant);
                    imageView.setImageResource(R.drawable.ic_grid_livetv_variant);
                    break;

                case "news":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_news_variant));
                        imageView.setBackgroundResource(R.drawable.ic_grid_news_variant);
                        imageView.setImageResource(R.drawable.ic_grid_news_variant);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_news_variant));
                        imageView.setBackgroundResource(R.drawable.ic_grid_news_variant);
                        imageView.setImageResource(R.drawable.ic_grid_news_variant);
                    }
                    break;

                case "social":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_social_variant));
                        imageView.setBackgroundResource(R.drawable.ic_grid_social_variant);
                        imageView.setImageResource(R.drawable.ic_grid_social_variant);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_social_variant));
                        imageView.setBackgroundResource(R.drawable.ic_grid_social_variant);
                        imageView.setImageResource(R.drawable.ic_grid_social_variant);
                    }
                    break;

                case "pay":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_pay_variant));
                        imageView.setBackgroundResource(R.drawable.ic_grid_pay_variant);
                        imageView.setImageResource(R.drawable.ic_grid_pay_variant);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_pay_variant));
                        imageView.setBackgroundResource(R.drawable.ic_grid_pay_variant);
                        imageView.setImageResource(R.drawable.ic_grid_pay_variant);
                    }
                    break;

                case "maps":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_maps_variant));
                    imageView.setBackgroundResource(R.drawable.ic_grid_maps_variant);
                    imageView.setImageResource(R.drawable.ic_grid_maps_variant);
                    break;
                // "more" uses the same non-variant ic_grid_more drawable as the day-mode helper.
                case "more":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_more));
                    imageView.setBackgroundResource(R.drawable.ic_grid_more);
                    imageView.setImageResource(R.drawable.ic_grid_more);
                    break;

            }
        } catch (Exception e) {
            // The stack trace is printed inside its own try, so even a failure while printing
            // cannot escape the Glide callback that called this helper.
            try {
                e.printStackTrace();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Day-mode fallback with the same matching rules as applyCategoryIconVariant: exact lower-case
     * names, and a null or unknown name leaves the icon cleared. Here every listed name except
     * "more" has a separate active drawable.
     */
    private void applyCategoryIcon(HomeTile categoryItem, AppCompatImageView imageView, boolean isActive) {
        try {
            String categoryName = categoryItem.getName();

            switch (categoryName) {
                case "home":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_home_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_home_active);
                        imageView.setImageResource(R.drawable.ic_grid_home_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_home));
                        imageView.setBackgroundResource(R.drawable.ic_grid_home);
                        imageView.setImageResource(R.drawable.ic_grid_home);
                    }
                    break;

                case "music":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_music_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_music_active);
                        imageView.setImageResource(R.drawable.ic_grid_music_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_music));
                        imageView.setBackgroundResource(R.drawable.ic_grid_music);
                        imageView.setImageResource(R.drawable.ic_grid_music);
                    }
                    break;

                case "stock quotes":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_stockquotes_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_stockquotes_active);
                        imageView.setImageResource(R.drawable.ic_grid_stockquotes_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_stockquotes));
                        imageView.setBackgroundResource(R.drawable.ic_grid_stockquotes);
                        imageView.setImageResource(R.drawable.ic_grid_stockquotes);
                    }
                    break;

                case "videos":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_videos_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_videos_active);
                        imageView.setImageResource(R.drawable.ic_grid_videos_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_videos));
                        imageView.setBackgroundResource(R.drawable.ic_grid_videos);
                        imageView.setImageResource(R.drawable.ic_grid_videos);
                    }
                    break;

                case "radio":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_radio_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_radio_active);
                        imageView.setImageResource(R.drawable.ic_grid_radio_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_radio));
                        imageView.setBackgroundResource(R.drawable.ic_grid_radio);
                        imageView.setImageResource(R.drawable.ic_grid_radio);
                    }
                    break;

                case "cricket":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_cricket_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_cricket_active);
                        imageView.setImageResource(R.drawable.ic_grid_cricket_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_cricket));
                        imageView.setBackgroundResource(R.drawable.ic_grid_cricket);
                        imageView.setImageResource(R.drawable.ic_grid_cricket);
                    }
                    break;

                case "shopping":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_shopping_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_shopping_active);
                        imageView.setImageResource(R.drawable.ic_grid_shopping_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_shopping));
                        imageView.setBackgroundResource(R.drawable.ic_grid_shopping);
                        imageView.setImageResource(R.drawable.ic_grid_shopping);
                    }
                    break;

                case "ar":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_ar_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_ar_active);
                        imageView.setImageResource(R.drawable.ic_grid_ar_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_ar));
                        imageView.setBackgroundResource(R.drawable.ic_grid_ar);
                        imageView.setImageResource(R.drawable.ic_grid_ar);
                    }
                    break;

                case "movies online":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_movies_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_movies_active);
                        imageView.setImageResource(R.drawable.ic_grid_movies_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_movies));
                        imageView.setBackgroundResource(R.drawable.ic_grid_movies);
                        imageView.setImageResource(R.drawable.ic_grid_movies);
                    }
                    break;

                case "images":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_images_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_images_active);
                        imageView.setImageResource(R.drawable.ic_grid_images_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_images));
                        imageView.setBackgroundResource(R.drawable.ic_grid_images);
                        imageView.setImageResource(R.drawable.ic_grid_images);
                    }
                    break;

                case "hotels":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_hotels_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_hotels_active);
                        imageView.setImageResource(R.drawable.ic_grid_hotels_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_hotels));
                        imageView.setBackgroundResource(R.drawable.ic_grid_hotels);
                        imageView.setImageResource(R.drawable.ic_grid_hotels);
                    }
                    break;

                case "live tv":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_livetv_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_livetv_active);
                        imageView.setImageResource(R.drawable.ic_grid_livetv_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_livetv));
                        imageView.setBackgroundResource(R.drawable.ic_grid_livetv);
                        imageView.setImageResource(R.drawable.ic_grid_livetv);
                    }
                    break;

                case "news":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_news_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_news_active);
                        imageView.setImageResource(R.drawable.ic_grid_news_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_news));
                        imageView.setBackgroundResource(R.drawable.ic_grid_news);
                        imageView.setImageResource(R.drawable.ic_grid_news);
                    }
                    break;

                case "social":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_social_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_social_active);
                        imageView.setImageResource(R.drawable.ic_grid_social_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_social));
                        imageView.setBackgroundResource(R.drawable.ic_grid_social);
                        imageView.setImageResource(R.drawable.ic_grid_social);
                    }
                    break;

                case "pay":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_pay_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_pay_active);
                        imageView.setImageResource(R.drawable.ic_grid_pay_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_pay));
                        imageView.setBackgroundResource(R.drawable.ic_grid_pay);
                        imageView.setImageResource(R.drawable.ic_grid_pay);
                    }
                    break;

                case "maps":
                    if (isActive) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_maps_active));
                        imageView.setBackgroundResource(R.drawable.ic_grid_maps_active);
                        imageView.setImageResource(R.drawable.ic_grid_maps_active);
                    } else {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_maps));
                        imageView.setBackgroundResource(R.drawable.ic_grid_maps);
                        imageView.setImageResource(R.drawable.ic_grid_maps);
                    }
                    break;

                case "more":
                    imageView.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ic_grid_more));
                    imageView.setBackgroundResource(R.drawable.ic_grid_more);
                    imageView.setImageResource(R.drawable.ic_grid_more);
                    break;

            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Decides in two stages. If the hosting activity is one of the checked types, the answer
     * depends only on that type and the tile name, and childPosition is ignored. Otherwise a few
     * tile names are compared with static values from TabSearchFragment.
     */
    public boolean isActiveCategory(HomeTile categoryItem, int childPosition) {
        // Inside an InternalWebview the answer depends on isLoaded. When loaded, only a tile named
        // "jdpay" is active. When not loaded, a tile is active when its id as text equals
        // headerSuffix ignoring case; for example id 12 and headerSuffix "12" give true. Any
        // exception here marks the tile active.
        if (activity != null && activity instanceof InternalWebview) {
            try {
                if (((InternalWebview) activity).isLoaded()) {
                    if (categoryItem.getName() != null && categoryItem.getName().equalsIgnoreCase("jdpay")) {
                        return true;
                    }
                } else {
                    if (categoryItem.getId() != null) {
                        if (((InternalWebview) activity).headerSuffix != null && ((InternalWebview) activity).headerSuffix.equalsIgnoreCase(String.valueOf(categoryItem.getId()))) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                return true;
            }
            return false;
        } else if (activity != null && activity instanceof SocialLiveTvActivity) {
            // Name checks in this chain ignore case, so "Live Tv" matches a tile named "live tv".
            // The name must not be null, because these calls sit outside any try.
            if (categoryItem.getName().equalsIgnoreCase("Live Tv")) {
                return true;
            }
            return false;
        } else if (activity != null && activity instanceof MainActivity) {
            if (categoryItem.getName().equalsIgnoreCase("maps")) {
                return true;
            }
            return false;
        } else if (activity != null && activity instanceof MovieOnline) {
            if (categoryItem.getName().equalsIgnoreCase("movies online")) {
                return true;
            }
            return false;
        } else if (activity != null && activity instanceof SocialVideoActivityNew) {
            if (categoryItem.getName().equalsIgnoreCase("videos")) {
                return true;
            }
            return false;
        } else if (activity != null && activity instanceof TopicVideoDetails) {
            if (categoryItem.getName().equalsIgnoreCase("videos")) {
                return true;
            }
            return false;
        }
        // Reached only for other activities or a null activity. Shopping is active when the
        // current fragment of a DefaultSearchTabActivity is a MarketPlaceLandingFragment, or when
        // the selected tab equals TAB_REQUEST_CODE_B.
        if (categoryItem.getName().equalsIgnoreCase("shopping")) {
            if (activity != null && activity instanceof DefaultSearchTabActivity && ((DefaultSearchTabActivity) activity).getCurrentFragment() instanceof MarketPlaceLandingFragment) {
                return true;
            } else {
                if (childPosition == TabSearchFragment.TAB_REQUEST_CODE_B) {
                    return true;
                }
                return false;
            }
        } else if (categoryItem.getName().equalsIgnoreCase("images")) {
            // Each remaining name is active only when the selected tab equals its own static field
            // in TabSearchFragment. Changing one of those fields changes which tile is highlighted
            // for that tab.
            if (childPosition == TabSearchFragment.callRequestCode) {
                return true;
            }
            return false;
        } else if (categoryItem.getName().equalsIgnoreCase("videos")) {
            if (childPosition == TabSearchFragment.notificationRequestCode) {
                return true;
            }
            return false;
        } else if (categoryItem.getName().equalsIgnoreCase("social")) {
            if (childPosition == TabSearchFragment.spanCountDefault) {
                return true;
            }
            return false;
        } else if (categoryItem.getName().equalsIgnoreCase("news")) {
            if (childPosition == TabSearchFragment.locationRequestCode) {
                return true;
            }
            return false;
        } else if (categoryItem.getName().equalsIgnoreCase("home")) {
            if (childPosition == TabSearchFragment.maxVisibleTabs) {
                return true;
            }
            return false;
        } else {
            // Any other name, including "more", "maps" and "font", is never active outside the
            // activity-specific branches above.
            return false;
        }
    }

    /**
     * Every position takes one span, so the number of tiles per row equals the span count of the
     * GridLayoutManager given to the constructor.
     */
    public int spanSizeFor(int position) {
        return 1;
    }
}

/*
 * Fills a RecyclerView grid with home menu tiles. Each tile gets a label, a themed background and
 * an icon, and a tap passes the whole tile list, the tapped position and the host Activity to the
 * FooterBottomSheet listener's openSearchItem. The constructor picks the tile list from HomeData
 * by the stored country preference and installs a span lookup that gives every position one span.
 * Binding picks the label from the user language preference. It then loads the icon with Glide
 * from one of four image URLs, chosen by theme and by isActiveItem. If that load fails, it falls
 * back once to a bundled drawable through applyIcon (light) or applyPlainIcon (dark).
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

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.tagtopics.TopicVideoDetails;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter for the home menu category items.
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ItemHolder> {

    /**
     * Receives every tile tap through openSearchItem. Each click listener set while binding
     * captures this field, and any exception thrown by the call is caught and printed, so a
     * failing handler never crashes the grid.
     */
    FooterBottomSheet listener;
    /**
     * Host screen passed to openSearchItem and tested with instanceof in isActiveItem to decide
     * which tile is highlighted. onCreateViewHolder also asks it for the window service, so a null
     * here sends that sizing step into its catch.
     */
    Activity activity;
    /**
     * Tiles backing the grid. The empty starting list is replaced in the constructor by whichever
     * list HomeData returns, and getItemCount reads its size, so a null list from HomeData would
     * make getItemCount throw.
     */
    List<HomeTile> items = new ArrayList<>();
    /**
     * HomeData handed to the constructor; the constructor reads it only to choose between the
     * domestic and international ribbon lists.
     */
    private HomeData source;
    private int itemWidth;
    private int itemHeight;
    /**
     * Reassigned on every onCreateViewHolder call, so it holds the container of the most recently
     * created view only; binding looks up its own container instead of reading this field.
     */
    private RelativeLayout itemContainer;
    /**
     * When true, binding uses the light label colour, the dark container background, the banner
     * image URLs and applyPlainIcon fallbacks; when false it uses the light background, getSimage
     * or getImage, and applyIcon.
     */
    private boolean darkTheme = false;
    /**
     * Grid manager that receives the span lookup. The constructor calls applySpanLookup, so this
     * must be non-null when the adapter is built.
     */
    private GridLayoutManager layoutManager;
    /**
     * Application display metrics, read once in the constructor to size itemWidth and itemHeight
     * from the screen width in pixels.
     */
    private DisplayMetrics metrics;
    /**
     * Setup order matters at the end: layoutManager is assigned before applySpanLookup runs,
     * because that call dereferences it.
     */
    public HomeMenuAdapter(HomeData source, Activity activity, FooterBottomSheet listener, GridLayoutManager layoutManager, boolean darkTheme, String clickedTileLabel) {
        this.source = source;
        this.activity = activity;
        this.listener = listener;
        this.darkTheme = darkTheme;
        // The stored country defaults to "in", so with nothing saved the domestic list from
        // getRibbonItems is used; any other stored value selects getRibbonItemsIntl. The
        // comparison is exact and case-sensitive.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
            items = source.getRibbonItems();
        } else {
            items = source.getRibbonItemsIntl();
        }
        // Must be assigned before applySpanLookup at the end of this constructor, which calls
        // setSpanSizeLookup on it.
        this.layoutManager = layoutManager;
        metrics = VectorApp.getInstance().getResources().getDisplayMetrics();
        // A third of the screen width, with a height of 65 percent of that, capped at the width.
        // On a 1080 px wide screen this gives 360 px wide and 234 px high (360 × 0.65 = 234,
        // truncated by the int cast).
        itemWidth = metrics.widthPixels / 3;
        itemHeight = (int) (itemWidth * 0.65d);
        if (itemHeight >= itemWidth) {
            itemHeight = itemWidth;
        }
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // The width is then reset to a quarter of the screen, 270 px on a 1080 px screen, which
        // matches the four-per-row container width set in onCreateViewHolder. itemHeight keeps the
        // value derived from the third.
        itemWidth = metrics.widthPixels / 4;
        float width = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // Installs the lookup that returns one span for every position; together with the
        // manager's span count, this sets how many tiles share a row.
        applySpanLookup();
    }

    @Override
    public int getItemCount() {
        // One grid cell per tile, including null entries, which binding leaves untouched.
        return items.size();
    }

    /**
     * Binding runs in separately guarded stages: label, label colour, "font" label override,
     * background, then icon and click handler. A failure in one stage does not stop the next. A
     * null tile at this position skips every stage, so a recycled holder keeps whatever it last
     * showed and its old click listener.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        // Looked up for each bind instead of read from the field, because the field points at the
        // container of the last created view, which need not belong to this holder.
        final RelativeLayout itemContainer = holder.itemView.findViewById(2131366998);

        // Only non-null tiles are bound; every later step reads items.get(position) again rather
        // than caching it.
        if (items.get(position) != null) {
            try {
                // The user language defaults to "en". English, or no stored language, shows
                // getName directly and skips all parsing of the localized names.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                    holder.label.setText(items.get(position).getName());
                } else {
                    // For other languages the localized text is parsed only when it has non-blank
                    // content; a null or blank getNameLn falls back to getName.
                    if (items.get(position).getNameLn() != null && items.get(position).getNameLn().trim().length() > 0) {
                        // Localized names come as "{'lang':'name','lang':'name'}"
                        String tempItem = items.get(position).getNameLn().replace("','",
                                "%").replace("'", "").replace(":", "=");
                        // Strips the enclosing braces left after the replaces. Example:
                        // {'hi':'abc','ta':'xyz'} becomes {'hi':'abc%ta':'xyz'}, then
                        // {hi:abc%ta:xyz}, then {hi=abc%ta=xyz}, and here hi=abc%ta=xyz. A value
                        // shorter than two characters makes substring throw, which the outer catch
                        // turns into getName.
                        tempItem = tempItem.substring(1, tempItem.length() - 1);
                        // Splitting on % yields one "lang=name" entry per language. Names must not
                        // contain colons, apostrophes or percent signs, because those characters
                        // are rewritten or used as separators above.
                        String[] name = tempItem.split("%");
                        // Keys and values are trimmed, so spaces around the language code or the
                        // name do not stop a match. A repeated language key keeps the last value
                        // put.
                        Map<String, String> myMap = new HashMap<String, String>();
                        for (String entry : name) {
                            try {
                                // An entry without "=" yields a one-element array, so keyValue[1]
                                // throws and the empty catch skips just that entry. For an entry
                                // with more than one "=", the text after the second one is
                                // dropped.
                                String[] keyValue = entry.split("=");
                                myMap.put(keyValue[0].trim(), keyValue[1]
                                        .trim());
                            } catch (Exception es) {
                            }

                        }
                        // Uses the translation for the current user_lang when the map has that
                        // key; otherwise the tile falls back to its plain name.
                        if (myMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null)
                            holder.label.setText(myMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")));
                        else
                            holder.label.setText(items.get(position).getName());
                    } else {

                        holder.label.setText(items.get(position).getName());
                    }
                }
                try {
                    // Dark theme forces a light grey label. Light theme leaves the colour the
                    // layout set, which also covers recycled holders, since this theme is fixed
                    // for the adapter's lifetime.
                    if (darkTheme) {
                        holder.label.setTextColor(Color.parseColor("#cfcfcf"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ed) {
                // Any exception while choosing the translated label ends here, for example
                // substring on text shorter than two characters. The plain name is shown instead,
                // and the dark colour is reapplied because the try above may have exited before
                // setting it.
                holder.label.setText(items.get(position).getName());
                if (darkTheme) {
                    holder.label.setTextColor(Color.parseColor("#cfcfcf"));
                }
            }
            try {
                // Tiles of type "font", matched ignoring case, always show getName, overriding any
                // translation chosen above.
                if (items.get(position).getType() != null && items.get(position).getType().trim().length() > 0) {
                    if ("font".equalsIgnoreCase(items.get(position).getType()))
                        holder.label.setText(items.get(position).getName());
                }
            } catch (Exception e) {
            }
            try {
                // Container background follows the theme; a failure to load the drawable is
                // ignored, and the container keeps whatever background it had.
                if (darkTheme) {
                    itemContainer.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), 2131231037));
                } else {
                    itemContainer.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), 2131231021));
                }
            } catch (Exception e) {
            }
            try {
                // Clears both background and image first, because the bundled fallbacks set a
                // background resource as well. Without this, a recycled holder could show the
                // previous tile's icon behind or instead of the new one while Glide loads.
                holder.icon.setBackgroundResource(0);
                holder.icon.setImageResource(0);
                if (items.get(position).getType() != null && items.get(position).getType().trim().length() > 0
                        && "font".equalsIgnoreCase(items.get(position).getType())) {
                    // "font" tiles load a fixed bundled drawable through Glide rather than a URL.
                    // Both callbacks return false, so Glide carries on with its default handling
                    // of the result.
                    Glide.with(VectorApp.getInstance()).load(2131233118).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Integer, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e,
                                                   Integer model,
                                                   Target<GlideDrawable> target,
                                                   boolean first) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource,
                                                       Integer model,
                                                       Target<GlideDrawable> target,
                                                       boolean from, boolean first) {
                            return false;
                        }

                    }).into(holder.icon);
                    // Captures the bind-time position; openSearchItem receives it together with
                    // the whole tile list and the host Activity.
                    itemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                listener.openSearchItem(items, position, activity);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } else {
                    // There are four icon sources, chosen by theme and active state. The light
                    // theme uses getSimage or getImage with applyIcon as the fallback.
                    // The dark theme uses getBannerSmallImage or getBannerImage with
                    // applyPlainIcon as the fallback. The active flag passed to each fallback
                    // matches the branch that was taken.
                    if (!darkTheme) {
                        // Light theme: an active tile loads getSimage, an inactive one getImage.
                        // The page index comes from the app instance, not from this adapter's
                        // position.
                        if (isActiveItem(items.get(position), VectorApp.getInstance().getPageIndex()))
                            Glide.with(VectorApp.getInstance()).load(items.get(position).getSimage()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e,
                                                           String model,
                                                           Target<GlideDrawable> target, boolean first) {
                                    // Fall back to the bundled icon once
                                    if (callCount == 0) {
                                        // Passes true so the fallback picks the active variant for
                                        // this tile's type.
                                        applyIcon(items.get(position), holder.icon, true);
                                        callCount++;
                                    }
                                    return false;
                                }

                                // Per-request counter in each anonymous listener. Every bind
                                // builds a new listener, so the bundled fallback runs at most once
                                // per load, even if Glide reports more than one failure.
                                int callCount = 0;

                                @Override
                                public boolean onResourceReady(GlideDrawable resource,
                                                               String model,
                                                               Target<GlideDrawable> target,
                                                               boolean from,
                                                               boolean first) {
                                    // Returning false leaves the loaded image for Glide to place
                                    // into the view as usual.
                                    return false;

                                }

                            }).into(holder.icon);
                        else
                            Glide.with(VectorApp.getInstance()).load(items.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e,
                                                           String model,
                                                           Target<GlideDrawable> target, boolean first) {
                                    // Passes false so the light fallback matches the inactive
                                    // branch that requested getImage.
                                    if (callCount == 0) {
                                        applyIcon(items.get(position), holder.icon, false);
                                        callCount++;
                                    }
                                    return false;
                                }

                                int callCount = 0;

                                @Override
                                public boolean onResourceReady(GlideDrawable resource,
                                                               String model,
                                                               Target<GlideDrawable> target,
                                                               boolean from,
                                                               boolean first) {
                                    return false;

                                }

                            }).into(holder.icon);
                        // Same click handling as for "font" tiles: a tap hands the list, the
                        // captured position and the activity to the listener, and any exception is
                        // printed.
                        itemContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    listener.openSearchItem(items, position, activity);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } else {

                        // Dark theme: an active tile loads getBannerSmallImage, an inactive one
                        // getBannerImage, and failures fall back through applyPlainIcon.
                        if (isActiveItem(items.get(position), VectorApp.getInstance().getPageIndex()))
                            Glide.with(VectorApp.getInstance()).load(items.get(position).getBannerSmallImage()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e,
                                                           String model,
                                                           Target<GlideDrawable> target, boolean first) {
                                    if (callCount == 0) {
                                        // Active dark fallback; applyPlainIcon ignores isActive
                                        // for most types.
                                        applyPlainIcon(items.get(position), holder.icon, true);
                                        callCount++;
                                    }
                                    return false;
                                }

                                int callCount = 0;

                                @Override
                                public boolean onResourceReady(GlideDrawable resource,
                                                               String model,
                                                               Target<GlideDrawable> target,
                                                               boolean from,
                                                               boolean first) {
                                    return false;

                                }

                            }).into(holder.icon);
                        else
                            Glide.with(VectorApp.getInstance()).load(items.get(position).getBannerImage()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e,
                                                           String model,
                                                           Target<GlideDrawable> target, boolean first) {
                                    if (callCount == 0) {
                                        // Inactive dark fallback; only "videos" and "home" get a
                                        // different drawable here than in the active branch.
                                        applyPlainIcon(items.get(position), holder.icon, false);
                                        callCount++;
                                    }
                                    return false;
                                }

                                int callCount = 0;

                                @Override
                                public boolean onResourceReady(GlideDrawable resource,
                                                               String model,
                                                               Target<GlideDrawable> target,
                                                               boolean from,
                                                               boolean first) {
                                    return false;

                                }

                            }).into(holder.icon);
                        // Dark theme click handling matches the light branch, so every non-null
                        // tile that reaches this point gets a listener.
                        itemContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    listener.openSearchItem(items, position, activity);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Creates one cell per call; the container width is forced to a quarter of the display width,
     * whatever the grid's span count.
     */
    @Override
    @NonNull
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflated with the application context, so layout attributes resolve against the
        // application's theme rather than the parent's.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdmartlandingpage, parent, false);
        itemContainer = view.findViewById(2131366998);
        try {
            // Width comes from the activity's default display; on a 1080 px wide display each
            // container is 1080 / 4 = 270 px wide, with wrap-content height. A failure here, such
            // as a null activity, is printed, and the container keeps the params from the layout.
            WindowManager windowManager = ((WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE));
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // Four items per row across the screen width
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(width / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemContainer.setLayoutParams(rootParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ItemHolder(view);
    }

    /**
     * Holds the icon and label views found once when the cell is created, so binding does not look
     * them up again; the container is still looked up on each bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView icon;
        public JdCustomTextView label;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(2131366199);
            label = itemView.findViewById(2131365111);
        }

    }

    /**
     * Replaces any span lookup already set on the manager with this adapter's lookup, which
     * returns one span per position.
     */
    public void applySpanLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * As a field initializer, this runs before the constructor body, so it is already set when the
     * constructor calls applySpanLookup.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return spanSizeFor(position);
        }
    };

    /**
     * Every position takes a single span. With a span count of four, positions 0 to 3 fill the
     * first row and 4 to 7 the second.
     */
    public int spanSizeFor(int i) {
        return 1;
    }

    /**
     * Light theme fallback, run when the URL icon fails to load. Picks a bundled drawable by the
     * tile's exact, case-sensitive type and sets it as image drawable, background and image
     * resource. An unlisted type leaves the icon as cleared during binding. A null type makes the
     * string switch throw NullPointerException, which is caught and printed.
     */
    private void applyIcon(HomeTile categoryItem, AppCompatImageView target, boolean isActive) {
        try {
            switch (categoryItem.getType()) {
                case "shopping":
                    // Each listed type has separate active and inactive drawables in this light
                    // set, except "more".
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232293));
                        target.setBackgroundResource(2131232293);
                        target.setImageResource(2131232293);
                    }else {

                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232292));
                        target.setBackgroundResource(2131232292);
                        target.setImageResource(2131232292);
                    }
                    break;
                case "videos":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231908));
                        target.setBackgroundResource(2131231908);
                        target.setImageResource(2131231908);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232379));
                        target.setBackgroundResource(2131232379);
                        target.setImageResource(2131232379);
                    }
                    break;
                case "images":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231845));
                        target.setBackgroundResource(2131231845);
                        target.setImageResource(2131231845);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231844));
                        target.setBackgroundResource(2131231844);
                        target.setImageResource(2131231844);
                    }
                    break;
                case "social":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232300));
                        target.setBackgroundResource(2131232300);
                        target.setImageResource(2131232300);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232299));
                        target.setBackgroundResource(2131232299);
                        target.setImageResource(2131232299);
                    }
                    break;
                case "news":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232074));
                        target.setBackgroundResource(2131232074);
                        target.setImageResource(2131232074);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232062));
                        target.setBackgroundResource(2131232062);
                        target.setImageResource(2131232062);
                    }
                    break;
                case "ar":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.delete_icn));
                        target.setBackgroundResource(R.drawable.delete_icn);
                        target.setImageResource(R.drawable.delete_icn);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.delete_20));
                        target.setBackgroundResource(R.drawable.delete_20);
                        target.setImageResource(R.drawable.delete_20);
                    }
                    break;
                case "home":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231825));
                        target.setBackgroundResource(2131231825);
                        target.setImageResource(2131231825);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231821));
                        target.setBackgroundResource(2131231821);
                        target.setImageResource(2131231821);
                    }
                    break;
                case "movies online":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232043));
                        target.setBackgroundResource(2131232043);
                        target.setImageResource(2131232043);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232042));
                        target.setBackgroundResource(2131232042);
                        target.setImageResource(2131232042);
                    }
                    break;
                case "music":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232052));
                        target.setBackgroundResource(2131232052);
                        target.setImageResource(2131232052);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232051));
                        target.setBackgroundResource(2131232051);
                        target.setImageResource(2131232051);
                    }
                    break;
                case "radio":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232146));
                        target.setBackgroundResource(2131232146);
                        target.setImageResource(2131232146);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232145));
                        target.setBackgroundResource(2131232145);
                        target.setImageResource(2131232145);
                    }
                    break;
                case "pay":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232236));
                        target.setBackgroundResource(2131232236);
                        target.setImageResource(2131232236);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232103));
                        target.setBackgroundResource(2131232103);
                        target.setImageResource(2131232103);
                    }
                    break;
                case "maps":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231979));
                        target.setBackgroundResource(2131231979);
                        target.setImageResource(2131231979);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231978));
                        target.setBackgroundResource(2131231978);
                        target.setImageResource(2131231978);
                    }
                    break;
                case "hotels":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231829));
                        target.setBackgroundResource(2131231829);
                        target.setImageResource(2131231829);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231828));
                        target.setBackgroundResource(2131231828);
                        target.setImageResource(2131231828);
                    }
                    break;
                case "cricket":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.eventdetailtag_corner_rectangle));
                        target.setBackgroundResource(R.drawable.eventdetailtag_corner_rectangle);
                        target.setImageResource(R.drawable.eventdetailtag_corner_rectangle);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.eventdetaildashline));
                        target.setBackgroundResource(R.drawable.eventdetaildashline);
                        target.setImageResource(R.drawable.eventdetaildashline);
                    }
                    break;
                case "live tv":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231945));
                        target.setBackgroundResource(2131231945);
                        target.setImageResource(2131231945);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231947));
                        target.setBackgroundResource(2131231947);
                        target.setImageResource(2131231947);
                    }
                    break;
                case "stock quotes":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232314));
                        target.setBackgroundResource(2131232314);
                        target.setImageResource(2131232314);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232313));
                        target.setBackgroundResource(2131232313);
                        target.setImageResource(2131232313);
                    }
                    break;
                case "more":
                    // "more" uses one drawable for both states, and it is the only drawable shared
                    // with applyPlainIcon.
                    target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232031));
                    target.setBackgroundResource(2131232031);
                    target.setImageResource(2131232031);
                    break;
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception eV) {
            }
        }
    }

    /**
     * Dark theme fallback with the same type cases and the same image, background and
     * image-resource triple. Here only "videos" and "home" differ between the active and inactive
     * branches. Matching is case-sensitive, and a null type is caught and printed.
     */
    private void applyPlainIcon(HomeTile categoryItem, AppCompatImageView target, boolean isActive) {
        try {
            switch (categoryItem.getType()) {
                case "shopping":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232294));
                        target.setBackgroundResource(2131232294);
                        target.setImageResource(2131232294);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232294));
                        target.setBackgroundResource(2131232294);
                        target.setImageResource(2131232294);
                    }
                    break;
                case "videos":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231909));
                        target.setBackgroundResource(2131231909);
                        target.setImageResource(2131231909);
                    }else {

                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231910));
                        target.setBackgroundResource(2131231910);
                        target.setImageResource(2131231910);
                    }
                    break;
                case "images":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231846));
                        target.setBackgroundResource(2131231846);
                        target.setImageResource(2131231846);
                    }else {

                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231846));
                        target.setBackgroundResource(2131231846);
                        target.setImageResource(2131231846);
                    }
                    break;
                case "social":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232387));
                        target.setBackgroundResource(2131232387);
                        target.setImageResource(2131232387);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232387));
                        target.setBackgroundResource(2131232387);
                        target.setImageResource(2131232387);
                    }
                    break;
                case "news":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232385));
                        target.setBackgroundResource(2131232385);
                        target.setImageResource(2131232385);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232385));
                        target.setBackgroundResource(2131232385);
                        target.setImageResource(2131232385);
                    }
                    break;
                case "ar":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.deletepost));
                        target.setBackgroundResource(R.drawable.deletepost);
                        target.setImageResource(R.drawable.deletepost);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.deletepost));
                        target.setBackgroundResource(R.drawable.deletepost);
                        target.setImageResource(R.drawable.deletepost);
                    }
                    break;
                case "home":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231826));
                        target.setBackgroundResource(2131231826);
                        target.setImageResource(2131231826);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231822));
                        target.setBackgroundResource(2131231822);
                        target.setImageResource(2131231822);
                    }
                    break;
                case "movies online":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232044));
                        target.setBackgroundResource(2131232044);
                        target.setImageResource(2131232044);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232044));
                        target.setBackgroundResource(2131232044);
                        target.setImageResource(2131232044);
                    }
                    break;
                case "music":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232053));
                        target.setBackgroundResource(2131232053);
                        target.setImageResource(2131232053);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232053));
                        target.setBackgroundResource(2131232053);
                        target.setImageResource(2131232053);
                    }
                    break;
                case "radio":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232147));
                        target.setBackgroundResource(2131232147);
                        target.setImageResource(2131232147);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232147));
                        target.setBackgroundResource(2131232147);
                        target.setImageResource(2131232147);
                    }
                    break;
                case "pay":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232386));
                        target.setBackgroundResource(2131232386);
                        target.setImageResource(2131232386);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232386));
                        target.setBackgroundResource(2131232386);
                        target.setImageResource(2131232386);
                    }
                    break;
                case "maps":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231980));
                        target.setBackgroundResource(2131231980);
                        target.setImageResource(2131231980);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231980));
                        target.setBackgroundResource(2131231980);
                        target.setImageResource(2131231980);
                    }
                    break;
                case "hotels":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231830));
                        target.setBackgroundResource(2131231830);
                        target.setImageResource(2131231830);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231830));
                        target.setBackgroundResource(2131231830);
                        target.setImageResource(2131231830);
                    }
                    break;
                case "cricket":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.exo_controls_fastforward));
                        target.setBackgroundResource(R.drawable.exo_controls_fastforward);
                        target.setImageResource(R.drawable.exo_controls_fastforward);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.exo_controls_fastforward));
                        target.setBackgroundResource(R.drawable.exo_controls_fastforward);
                        target.setImageResource(R.drawable.exo_controls_fastforward);
                    }
                    break;
                case "live tv":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231946));
                        target.setBackgroundResource(2131231946);
                        target.setImageResource(2131231946);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131231946));
                        target.setBackgroundResource(2131231946);
                        target.setImageResource(2131231946);
                    }
                    break;
                case "stock quotes":
                    if(isActive) {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232315));
                        target.setBackgroundResource(2131232315);
                        target.setImageResource(2131232315);
                    }else {
                        target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232315));
                        target.setBackgroundResource(2131232315);
                        target.setImageResource(2131232315);
                    }
                    break;
                case "more":
                    target.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), 2131232031));
                    target.setBackgroundResource(2131232031);
                    target.setImageResource(2131232031);
                    break;
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception eV) {
            }
        }
    }

    /**
     * The position argument is the app's page index, not an adapter position. The host activity is
     * checked class by class, and the first match decides the result.
     */
    public boolean isActiveItem(HomeTile categoryItem, int position) {
        final Activity activity = this.activity;
        if (activity != null && activity instanceof InternalWebview) {
            try {
                // On the pay page only a "jdpay" tile is active. Elsewhere a tile is active when
                // its tab id, as text, equals headerSuffix ignoring case. A tile without a tab id
                // is never active in a webview.
                if (((InternalWebview) activity).isLoaded()) {
                    // While the webview reports loaded, only a tile typed "jdpay" (ignoring case)
                    // is active, whatever its id.
                    return categoryItem.getType() != null && categoryItem.getType().equalsIgnoreCase("jdpay");
                } else {
                    if (categoryItem.getId() != null) {
                        // Example: a tile id of 7 becomes "7" and is active when headerSuffix is
                        // "7", compared ignoring case.
                        return ((InternalWebview) activity).headerSuffix != null && ((InternalWebview) activity).headerSuffix.equalsIgnoreCase(String.valueOf(categoryItem.getId()));
                    } else {
                        return false;
                    }
                }
            } catch (Exception ex) {
                // Any exception in the webview checks marks the tile active.
                return true;
            }
        } else {
            // Each of these host screens marks one type active, ignoring case: "Live Tv" here,
            // "maps" for MainActivity, "movies online" for MovieOnline, and "videos" for both
            // video screens. A null type throws here, and the caller's catch then skips the icon
            // and click setup for that tile.
            if (activity != null && activity instanceof SocialLiveTvActivity) {
                if (categoryItem.getType().equalsIgnoreCase("Live Tv")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (activity != null && activity instanceof MainActivity) {
                    if (categoryItem.getType().equalsIgnoreCase("maps"))
                        return true;
                    else
                        return false;
                } else {
                    if (activity != null && activity instanceof MovieOnline) {
                        if (categoryItem.getType().equalsIgnoreCase("movies online"))
                            return true;
                        else
                            return false;
                    } else {
                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                            if (categoryItem.getType().equalsIgnoreCase("videos"))
                                return true;
                            else
                                return false;
                        } else {
                            if (activity != null && activity instanceof TopicVideoDetails) {
                                if (categoryItem.getType().equalsIgnoreCase("videos"))
                                    return true;
                                else
                                    return false;
                            } else {
                                // Default path: the page index is compared with a
                                // TabSearchFragment constant chosen by type. Types not listed,
                                // such as "maps" or "more", are never active here, and a null type
                                // throws as above.
                                if (categoryItem.getType().equalsIgnoreCase("shopping"))
                                    return position == TabSearchFragment.shopFront;
                                else if (categoryItem.getType().equalsIgnoreCase("images"))
                                    return position == TabSearchFragment.TAB_TYPE_SHOPFRONT;
                                else if (categoryItem.getType().equalsIgnoreCase("videos"))
                                    return position == TabSearchFragment.requestCodeThree;
                                else if (categoryItem.getType().equalsIgnoreCase("social"))
                                    return position == TabSearchFragment.MODE_DEFAULT;
                                else if (categoryItem.getType().equalsIgnoreCase("news"))
                                    return position == TabSearchFragment.requestCodeTwo;
                                else if (categoryItem.getType().equalsIgnoreCase("home"))
                                    return position == TabSearchFragment.requestCodeFour;
                                else return false;

                            }
                        }
                    }
                }
            }
        }

    }
}

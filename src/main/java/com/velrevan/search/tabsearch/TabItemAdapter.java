/*
 * Binds the strip of feed tabs, where each TabItem is drawn as one of three kinds, checked in
 * order. A display type of "view" shows an icon only. An item with an action but no category is a
 * settings tab, styled by whether its filter holds a value. Everything else is a title tab,
 * highlighted when the TabSelectionListener reports it as the selected position. Selection lives in the
 * callback and is read on every bind, and clicks are passed to the same callback.
 */
package com.velrevan.search.tabsearch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.social.news.SocialNewsAdapter;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;

public class TabItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held by reference; positions index straight into it when binding and when
     * handling clicks.
     */
    private ArrayList<GeneralTabModel> tabItemArrayList = new ArrayList<>();
    /**
     * Supplies the selected position when binding and receives every tab click.
     */
    private TabSelectionListener callback2;
    /**
     * Off until enableIcons is called. When on, "view" tabs first get a font icon drawable before
     * any image URL load.
     */
    private boolean iconsEnabled = false;
    /**
     * Activity whose resources supply the tab background drawables.
     */
    private Activity ctx;
    private int iconWidth;
    private int iconHeight;
    /**
     * While on, the strip ends with one more row (type 0) past the tabs, for the next page of tabs
     * being loaded.
     */
    private boolean footerVisible = false;

    public TabItemAdapter(Activity activity, ArrayList<GeneralTabModel> tabItems, TabSelectionListener callback) {
        this.ctx = activity;
        this.tabItemArrayList = tabItems;
        this.callback2 = callback;
        // Icons are 30 dp square in pixels, for example 90 px at density 3.0. Glide decodes the
        // images to this size.
        float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        iconWidth = (int) (30 * scale);
        iconHeight = (int) (30 * scale);
    }

    public void setHighlighted(boolean highlighted) {
    }

    /**
     * Only flips the flag and does not notify the adapter; the caller notifies so the footer row
     * appears or disappears.
     */
    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
    }

    public void setLoadingMore(boolean loading) {
        setFooterVisible(loading);
    }

    /**
     * Only switches icons on; nothing in this adapter turns them off, and the change shows on the
     * next bind.
     */
    public void enableIcons() {
        iconsEnabled = true;
    }

    /**
     * Holder for the layout of view type 0, the footer row past the tabs.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        if (footerVisible) {
            return tabItemArrayList.size() + 1;
        }
        return tabItemArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only RowViewHolder instances are bound; any other holder is left as it was inflated.
        if (holder instanceof RowViewHolder) {
            final RowViewHolder tabItemViewHolder = (RowViewHolder) holder;

            // The display type "view" is matched ignoring case and is checked before action,
            // category or selection, so it decides the layout on its own.
            if (tabItemArrayList.get(position).getType() != null && tabItemArrayList.get(position).getType().equalsIgnoreCase("view")) {
                // Icon-only tab
                tabItemViewHolder.arrowIcon.setVisibility(View.GONE);
                tabItemViewHolder.titleText.setVisibility(View.GONE);
                tabItemViewHolder.rowOne.setVisibility(View.GONE);
                tabItemViewHolder.badgeIcon.setVisibility(View.VISIBLE);
                Glide.clear(tabItemViewHolder.badgeIcon);
                if (iconsEnabled) {
                    // Uses the dynamic font icon when the saved "viewtype" preference equals
                    // SocialNewsAdapter.GRID_VIEW. An unset preference reads as -1.
                    if (PrefUtil.getIntDefault(VectorApp.getInstance(), "viewtype", -1) == SocialNewsAdapter.GRID_VIEW) {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabItemViewHolder.badgeIcon, R.drawable.ic_font_dynamic);
                    } else {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabItemViewHolder.badgeIcon, R.drawable.ic_font);
                    }
                }
                // A non-blank image URL starts a Glide load into the same icon view, so the loaded
                // bitmap takes over from any font icon set above.
                if (tabItemArrayList.get(position).getDimage() != null && tabItemArrayList.get(position).getDimage().trim().length() > 0) {
                    BitmapRequestBuilder<String, Bitmap> glideRequest = Glide.with(VectorApp.getInstance())
                            .load(tabItemArrayList.get(position).getDimage())
                            .asBitmap();
                    // override makes Glide decode to iconWidth by iconHeight instead of the source
                    // size.
                    glideRequest.override(iconWidth, iconHeight);
                    // Both callbacks return false, so Glide still handles failures and sets the
                    // bitmap itself; the listener changes nothing.
                    glideRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideRequest.into(tabItemViewHolder.badgeIcon);
                }
            } else if (tabItemArrayList.get(position).getAdsCall() != null && tabItemArrayList.get(position).getAdsCall().trim().length() > 0
                    && (tabItemArrayList.get(position).getChash() == null || tabItemArrayList.get(position).getChash().trim().length() == 0)) {
                // Settings Icon
                tabItemViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                // A filter with a non-blank value marks the settings tab as active, with the
                // selected background and the green settings icon. Otherwise it gets the plain tab
                // background and the plain settings icon.
                if (tabItemArrayList.get(position).getPassData() != null && tabItemArrayList.get(position).getPassData().getValue() != null && tabItemArrayList.get(position).getPassData().getValue().trim().length() > 0) {
                    tabItemViewHolder.rowOne.setBackground(ctx.getResources().getDrawable(R.drawable.bg_tab_selected));
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabItemViewHolder.arrowIcon, R.drawable.ic_settings_green);
                } else {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabItemViewHolder.arrowIcon, R.drawable.ic_settings);
                    tabItemViewHolder.rowOne.setBackground(ctx.getResources().getDrawable(R.drawable.bg_feed_tab));
                }

                // An image URL overrides the settings look: every view but the icon view is
                // hidden, and the image loads there.
                if (tabItemArrayList.get(position).getDimage() != null && tabItemArrayList.get(position).getDimage().trim().length() > 0) {
                    tabItemViewHolder.arrowIcon.setVisibility(View.GONE);
                    tabItemViewHolder.titleText.setVisibility(View.GONE);
                    tabItemViewHolder.rowOne.setVisibility(View.GONE);
                    tabItemViewHolder.badgeIcon.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder<String, Bitmap> glideRequest = Glide.with(VectorApp.getInstance())
                            .load(tabItemArrayList.get(position).getDimage())
                            .asBitmap();
                    glideRequest.override(iconWidth, iconHeight);
                    // Unlike the "view" tab load, this one caches both the source and the resized
                    // bitmap on disk.
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideRequest.into(tabItemViewHolder.badgeIcon);
                } else {
                    // Without an image the tab shows its title, again colored by whether the
                    // filter holds a value.
                    if (tabItemArrayList.get(position).getPassData() != null && tabItemArrayList.get(position).getPassData().getValue() != null && tabItemArrayList.get(position).getPassData().getValue().trim().length() > 0) {
                        tabItemViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.lowSearchTypeLabel));
                    } else {
                        tabItemViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.searching_label));
                    }
                    tabItemViewHolder.titleText.setText(tabItemArrayList.get(position).getDname());
                    tabItemViewHolder.titleText.setVisibility(View.VISIBLE);
                    tabItemViewHolder.rowOne.setVisibility(View.VISIBLE);
                    tabItemViewHolder.badgeIcon.setVisibility(View.GONE);
                }
            } else {
                // Title tab: the settings icon starts hidden and is shown only while the tab is
                // selected and has an action.
                tabItemViewHolder.arrowIcon.setVisibility(View.GONE);
                // Highlight the selected tab
                if (callback2 != null && callback2.getCount() == position) {
                    tabItemViewHolder.rowOne.setBackground(ctx.getResources().getDrawable(R.drawable.bg_tab_selected));
                    tabItemViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.lowSearchTypeLabel));
                    // Reaching this branch with a non-blank action means the item also has a
                    // category. It stays a title tab but shows the green settings icon while
                    // selected.
                    if (tabItemArrayList.get(position).getAdsCall() != null && tabItemArrayList.get(position).getAdsCall().trim().length() > 0) {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabItemViewHolder.arrowIcon, R.drawable.ic_settings_green);
                        tabItemViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                    } else {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabItemViewHolder.arrowIcon, R.drawable.ic_settings);
                        tabItemViewHolder.arrowIcon.setVisibility(View.GONE);
                    }
                } else {
                    tabItemViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.searching_label));
                    tabItemViewHolder.rowOne.setBackground(ctx.getResources().getDrawable(R.drawable.bg_feed_tab));
                }

                tabItemViewHolder.titleText.setText(tabItemArrayList.get(position).getDname());
                tabItemViewHolder.titleText.setVisibility(View.VISIBLE);
                tabItemViewHolder.rowOne.setVisibility(View.VISIBLE);
                // Title tabs never show the icon view.
                tabItemViewHolder.badgeIcon.setVisibility(View.GONE);
            }

            // Item click
            tabItemViewHolder.rowTwo.setOnClickListener(v -> {
                HomepageUtils.onViewClick(v);
                // Clicks are routed in their own order: the action-without-category test comes
                // before the "view" test, then all remaining tabs.
                if (tabItemArrayList.get(position).getAdsCall() != null && tabItemArrayList.get(position).getAdsCall().trim().length() > 0
                        && (tabItemArrayList.get(position).getChash() == null || tabItemArrayList.get(position).getChash().trim().length() == 0)) {
                    DebugLog.logPair("Ravi", "live tv click 1");
                    callback2.setTabData(tabItemArrayList.get(position));
                } else if (tabItemArrayList.get(position).getType() != null && tabItemArrayList.get(position).getType().equalsIgnoreCase("view")) {
                    // Among "view" tabs, type "7", ignoring case, routes to onFontChangeClicked
                    // and any other type to onViewTabClicked.
                    if (HomepageUtils.isNonEmpty(tabItemArrayList.get(position).getFlow()) && "7".equalsIgnoreCase(tabItemArrayList.get(position).getFlow())) {
                        DebugLog.logPair("Kiran", "Font change clicked");
                        callback2.onRefresh3();
                    } else {
                        DebugLog.logPair("Ravi", "live tv click 2");
                        callback2.onReset2();
                    }
                } else {
                    // A "livetv" category locks the list/grid toggle of a NewsTabFragment callback
                    // and any other category unlocks it. This happens before onTabSelected, so the flag is
                    // already set when the selection is handled.
                    if ("livetv".equalsIgnoreCase(tabItemArrayList.get(position).getChash()) && callback2 instanceof NewsTabFragment) {
                        ((NewsTabFragment) callback2).locked = true;
                    } else if (callback2 instanceof NewsTabFragment) {
                        ((NewsTabFragment) callback2).locked = false;
                    }
                    DebugLog.logPair("Ravi", "live tv click 3");
                    // Reports the position this holder was bound with.
                    callback2.setPosition(position);
                }
            });
        }
    }



    @Override
    public int getItemViewType(int position) {
        // Every tab row reports view type 1, the tab item layout; the footer row past the tabs is 0.
        if (footerVisible && position >= tabItemArrayList.size()) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the footer layout and type 1 the tab item layout; any other type returns
        // null.
        if (viewType == 0) {
            View headerView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.lyt_feed_tab_header, parent, false);
            return new TabItemAdapter.HeaderViewHolder(headerView);
        } else if (viewType == 1) {
            View itemCardView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.lyt_feed_tab_item, parent, false);
            return new RowViewHolder(itemCardView);
        }
        return null;
    }
}

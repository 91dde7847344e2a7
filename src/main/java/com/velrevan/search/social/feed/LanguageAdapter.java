/*
 * Binds a list of LanguageItem rows into RowViewHolder capsules, each either an image badge (type
 * "view", any case) or a text chip showing the language code. The shared TabSelectionListener
 * drives both directions: its getCount() picks which text chip is drawn as selected, and a tap on
 * a row reports back through setPosition(position) after logging an analytics action chosen by the
 * listener's concrete fragment class. Badge images are loaded with Glide at a fixed 30dp square.
 * Because each position reports its own view type, RecyclerView keeps a separate holder pool per
 * position.
 */
package com.velrevan.search.social.feed;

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
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.news.SocialNewsAdapter;
import com.velrevan.search.tabsearch.RowViewHolder;
import com.velrevan.search.tabsearch.TabSelectionListener;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.tabsearch.video.VideosTabFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * The constructor replaces this with the caller's list reference, so later changes the caller
     * makes to that list are what getItemCount and binding read.
     */
    private ArrayList<LanguageItem> items = new ArrayList<>();
    /**
     * Only when true does an image row set its badge drawable from the saved "viewtype"
     * preference.
     */
    private boolean showIcons = false;
    /**
     * Used for the resources that supply the selected and unselected chip backgrounds.
     */
    private Activity context;
    private TabSelectionListener listener;
    private int itemWidth;
    private int itemHeight;

    public LanguageAdapter(Activity context, ArrayList<LanguageItem> items,TabSelectionListener listener)
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Converts 30dp to pixels for Glide's override size, truncating: density 2.0 gives 60, and
        // density 2.625 gives 78.75, which becomes 78.
        itemWidth = (int) (30 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        itemHeight = (int) (30 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The viewType is ignored, so every row inflates the same capsule_item_view layout.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.capsule_item_view, parent, false);
        RecyclerView.ViewHolder holder = new RowViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1, 2… each become a distinct view type, so onCreateViewHolder runs once per
        // position rather than reusing another row's holder.
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Any exception while binding ends the bind for this row without being reported, leaving
        // whatever the holder last showed.
        try
        {
            if (holder instanceof RowViewHolder)
            {
                RowViewHolder rowHolder = (RowViewHolder) holder;

                //if view type of list items is image
                if(items.get(position).getType()!=null && items.get(position).getType().equalsIgnoreCase("view"))
                {
                    // An image row hides the arrow, title and text background and shows only the
                    // badge.
                    rowHolder.arrowIcon.setVisibility(View.GONE);
                    rowHolder.titleText.setVisibility(View.GONE);
                    rowHolder.rowOne.setVisibility(View.GONE);
                    rowHolder.badgeIcon.setVisibility(View.VISIBLE);

                    //if capsule icon need to show for the capsule layout
                    if(showIcons) {
                        // Any stored value other than GRID_VIEW, including the -1 returned for an
                        // unset key, selects the block icon.
                        if (SharedPrefs.getIntOrDefault(VectorApp.getInstance(), "viewtype", -1) == SocialNewsAdapter.GRID_VIEW) {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), rowHolder.badgeIcon, R.drawable.icon_viewtype_grid);
                        } else {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), rowHolder.badgeIcon, R.drawable.icon_viewtype_block);
                        }
                    }
                    // The load starts only for a non-blank URL; a value of "   " trims to length 0
                    // and is skipped.
                    if(items.get(position).getDetailImage()!=null && items.get(position).getDetailImage().trim().length()>0)
                    {
                        BitmapRequestBuilder reqManager = Glide.with(VectorApp.getInstance())
                                .load(items.get(position).getDetailImage()).asBitmap();
                        // Decodes the bitmap to the precomputed 30dp square rather than the source
                        // size.
                        reqManager.override(itemWidth, itemHeight);
                        // Both callbacks return false, so Glide keeps its default handling and
                        // sets the bitmap or failure drawable on the badge itself.
                        reqManager.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        reqManager.into(rowHolder.badgeIcon);
                    }
                }
                else // type is list
                {
                    // A text row never shows the arrow, whether or not it is selected.
                    rowHolder.arrowIcon.setVisibility(View.GONE);
                    //select color for selected tab
                    if (listener!=null && listener.getCount() == position)
                    {
                        rowHolder.rowOne.setBackground(context.getResources().getDrawable(R.drawable.navigation_topic_selected));
                        rowHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                        // The down-arrow drawable is assigned here, but the next line keeps the
                        // arrow hidden.
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), rowHolder.arrowIcon, R.drawable.ic_down_arrow_down);
                        rowHolder.arrowIcon.setVisibility(View.GONE);
                    } else
                    {
                        rowHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.darkgray));
                        rowHolder.rowOne.setBackground(context.getResources().getDrawable(R.drawable.navigation_topic_unselected));
                    }

                    // The chip shows the raw "lang" value, not the display name.
                    rowHolder.titleText.setText(items.get(position).getLanguageCode());


                    rowHolder.titleText.setVisibility(View.VISIBLE);
                    rowHolder.rowOne.setVisibility(View.VISIBLE);
                    rowHolder.badgeIcon.setVisibility(View.GONE);
                }

                // The lambda captures the position at bind time, so the listener receives the
                // index this row had when it was last bound.
                rowHolder.rowTwo.setOnClickListener(view -> {

                    try
                    {
                        // The analytics category follows the listener's class, and the label
                        // embeds the code: for "en" it reads "SocialLanguageenclick"; listeners of
                        // other classes log nothing.
                        if ((listener instanceof SocialFeedFragment) || listener instanceof SocialFeedFragment2)
                        {
                            try {
                                AnalyticsTracker.getInstance().trackAction("social", "SocialLanguage" + items.get(position).getLanguageCode() + "click", "insert");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else if(listener instanceof VideoFeedFragment || listener instanceof VideosTabFragment) {
                            try {
                                AnalyticsTracker.getInstance().trackAction("videos", "videoslanguage" + items.get(position).getLanguageCode() + "click", "insert");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // The listener is told last, after the analytics call and the click hook;
                    // tracking exceptions are caught above, so they do not stop the selection from
                    // being reported.
                    HomepageHelper.onViewClicked(view);
                    listener.setPosition(position);
                });
            }
        }
        catch (Exception e)
        {

        }
    }
}

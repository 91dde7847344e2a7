/*
 * Binds one home-tab card that shows its items in a two-column grid. Its header is either a logo
 * with optional left and right text or plain header text, and the card can also show a support
 * line, an Explore button and a view-all arrow. The constructor looks up the views, works out the
 * arrow padding from the screen size and installs the grid layout manager once. bind then fills
 * everything from a JdmartTabListData each time the holder is reused. Grid cells come from
 * JdMartTabAdapter, and a view-all tap sends a lead impression and an analytics event before
 * routing the link through DeepLinkRouter.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.List;

public class HomeTabGridHolder extends RecyclerView.ViewHolder {

    private TextView leftText;
    private TextView rightText;
    private ImageView logoImage;
    RecyclerView gridRecycler;
    private TextView supportText;
    private TextView exploreButton;
    View topDivider, bottomDivider;

    private TextView viewAllText;
    RelativeLayout viewAllLayout;
    AppCompatImageView viewAllArrow;
    /**
     * The left padding puts the view-all arrow near mid-screen, and the other padding goes on its
     * top, right and bottom; both are computed once, in the constructor, from the app's display
     * metrics.
     */
    private int arrowPaddingLeft,arrowPadding;

    public HomeTabGridHolder(@NonNull View itemView, final Activity activity) {
        super(itemView);

        leftText = itemView.findViewById(R.id.logo_left_text);
        rightText = itemView.findViewById(R.id.logo_right_text);
        logoImage = itemView.findViewById(R.id.header_logo);
        gridRecycler = itemView.findViewById(R.id.grid_recycler);
        supportText = itemView.findViewById(R.id.support_text);
        exploreButton = itemView.findViewById(R.id.explore_more_button);
        topDivider = itemView.findViewById(R.id.jd_header_view);
        RelativeLayout headerLayout = itemView.findViewById(R.id.super_card_layout);
        bottomDivider=itemView.findViewById(R.id.jd_bottom_view);
        viewAllText = itemView.findViewById(R.id.view_more_text);
        viewAllLayout = itemView.findViewById(R.id.jd_viewall_layout);
        viewAllArrow = itemView.findViewById(R.id.jd_viewall_arrow);

        // Half the screen width minus 26dp: with widthPixels 1080 at density 3 this gives 540 − 78
        // = 462 px, and the cast truncates the dp part toward zero.
        arrowPaddingLeft=VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels/2;

        arrowPaddingLeft=arrowPaddingLeft-(int)(VectorApp.getInstance().getResources().getDisplayMetrics().density*26);

        // 10dp in pixels, for example 30 px at density 3.
        arrowPadding=(int)(VectorApp.getInstance().getResources().getDisplayMetrics().density*10);


        // Two columns, set once here because bind only swaps adapters and never replaces the
        // layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        gridRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Asks the current grid adapter to redraw all rows; it does nothing when no adapter is set,
     * and any exception is swallowed.
     */
    public void refreshAdapter() {
        try {
            if (gridRecycler.getAdapter() != null) {
                gridRecycler.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Holds the last model passed to bind; the view-all listener reads it through
     * HomeTabGridHolder.this when a click happens, not when the listener is created.
     */
    private HomeTabModel homeTabModel;

    public void bind(final Activity activity, final JdmartTabListData tabListData, HomeTabModel homeTabModel) {
        try {
            // Read before the header work, so a null tabListData throws here and the outer catch
            // skips the whole bind.
            List<JdMartTabListItemData> masterProviderList = tabListData.getData();

            try {
                this.homeTabModel = homeTabModel;
                // A non-blank logo URL selects the logo header, where the left and right text each
                // show only when non-blank; otherwise the plain header text takes the logo's
                // place.
                if (tabListData.getLogo() != null && tabListData.getLogo().trim().length() > 0) {
                    if (tabListData.getText_left() != null && tabListData.getText_left().trim().length() > 0) {
                        leftText.setText(tabListData.getText_left());
                        leftText.setVisibility(View.VISIBLE);
                    } else {
                        leftText.setVisibility(View.GONE);
                    }
                    if (tabListData.getText_right() != null && tabListData.getText_right().trim().length() > 0) {
                        rightText.setText(tabListData.getText_right());
                        rightText.setVisibility(View.VISIBLE);
                    } else {
                        rightText.setVisibility(View.GONE);
                    }
                    try {

                        // The value is expected in the form "width:height"; a null value, or one
                        // with no colon or a non-numeric part, throws into the catch below, so the
                        // logo still loads at its existing layout size.
                        String aspectRatio = tabListData.getLogo_aspratio();
                        if (aspectRatio.trim().length() > 0) {
                            float x = Float.valueOf(aspectRatio.split(":")[0]);
                            float y = Float.valueOf(aspectRatio.split(":")[1]);
                            DisplayMetrics metrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            // Height is fixed at 28dp and width follows the ratio: "3:1" at
                            // density 2 gives a height of 56 px and a width of (int)(56 × 3.0) =
                            // 168 px.
                            int dpHeight = (int) (28 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                            int dpWidth = (int) (dpHeight * (x / y));
                            // The cast requires the logo's parent to be a RelativeLayout; any
                            // other params type throws ClassCastException, which the catch below
                            // absorbs.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoImage.getLayoutParams();
                            params.width = dpWidth;
                            params.height = dpHeight;
                            JdMartUtils.log("Alex here logo width and height " + dpWidth + " " + dpHeight);
                            logoImage.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Loads the logo with center-crop scaling at normal priority, whether or not
                    // the ratio sizing succeeded.
                    ImageLoader.getInstance().loadImageWithDefaultListener(logoImage, tabListData.getLogo(), 0, 1, ImageLoader.SCALE_CENTER_CROP,0, Priority.NORMAL);
                    logoImage.setVisibility(View.VISIBLE);
                } else {
                    // With no logo, the header string goes in the left text slot and the right
                    // text is hidden.
                    logoImage.setVisibility(View.GONE);
                    rightText.setVisibility(View.GONE);
                    leftText.setVisibility(View.VISIBLE);
                    leftText.setText(tabListData.getHeader());
                }

            } catch (Exception e) {
                // Any failure in the header block falls back to the plain header in the left text,
                // and the logo's visibility is left as it was.
                rightText.setVisibility(View.GONE);
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(tabListData.getHeader());
            }

            // The support line shows only for non-blank text and is hidden otherwise, so a
            // recycled holder does not keep older text.
            if (tabListData.getCsupporttext() != null && tabListData.getCsupporttext().trim().length() > 0) {
                supportText.setText(tabListData.getCsupporttext());
                supportText.setVisibility(View.VISIBLE);
            } else {
                supportText.setVisibility(View.GONE);
            }
            // When the list is null or empty, the grid is cleared and the Explore button, the
            // dividers and the view-all arrow are hidden.
            if (masterProviderList != null && masterProviderList.size() > 0) {
                // Nested scrolling is turned off so the grid moves with the outer list instead of
                // scrolling on its own.
                gridRecycler.setNestedScrollingEnabled(false);
                gridRecycler.removeAllViews();
                // Clearing the adapter here leaves it null, so the checks below always build a
                // fresh JdMartTabAdapter for this data.
                gridRecycler.setAdapter(null);
                // More than four items shows the first four, the Explore button and both dividers;
                // four or fewer shows them all and hides all three.
                if (masterProviderList.size() > 4) {
                    exploreButton.setVisibility(View.VISIBLE);
                    topDivider.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    if (gridRecycler.getAdapter() == null) {
                        gridRecycler.setAdapter(new JdMartTabAdapter(activity, tabListData, this.homeTabModel, 4));
                    } else {
                        refreshAdapter();
                    }
                } else {
                    exploreButton.setVisibility(View.GONE);
                    topDivider.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                    if (gridRecycler.getAdapter() == null) {
                        gridRecycler.setAdapter(new JdMartTabAdapter(activity, tabListData, this.homeTabModel));
                    } else {
                        refreshAdapter();
                    }
                }
                // The label and the listener are set even when the button is hidden because there
                // are four or fewer items.
                exploreButton.setText("Explore More");
                exploreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuild the grid adapter and flip the button label
                        if (gridRecycler.getAdapter() != null) {
                            // The current adapter's item count picks the step: exactly 4 shows
                            // every item with "Show less", and more than 4 goes back to the first
                            // four with "Explore more". A count below 4 does nothing.
                            if (gridRecycler.getAdapter().getItemCount() == 4) {
                                gridRecycler.setAdapter(null);
                                gridRecycler.setAdapter(new JdMartTabAdapter(activity, tabListData, HomeTabGridHolder.this.homeTabModel));
                                exploreButton.setText("Show less");
                            } else if (gridRecycler.getAdapter().getItemCount() > 4) {
                                gridRecycler.setAdapter(null);
                                gridRecycler.setAdapter(new JdMartTabAdapter(activity, tabListData, HomeTabGridHolder.this.homeTabModel, 4));
                                exploreButton.setText("Explore more");
                            }
                        }
                    }
                });

                // Only a non-blank view-all link shows the arrow, and the view-all text is hidden
                // in both cases.
                if (tabListData == null || tabListData.getViewall() == null || tabListData.getViewall().getLink() == null || tabListData.getViewall().getLink().trim().length() <= 0) {
                    viewAllText.setVisibility(View.GONE);
                    viewAllArrow.setVisibility(View.GONE);
                    viewAllLayout.setOnClickListener(null);
                } else {
                    viewAllText.setVisibility(View.GONE);
                    try {
                        // Padding errors are ignored so the arrow is still made visible.
                        viewAllArrow.setPadding(arrowPaddingLeft,arrowPadding,arrowPadding,arrowPadding);
                    }catch (Exception e){}
                    viewAllArrow.setVisibility(View.VISIBLE);
                    viewAllLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Tracking runs in its own try, so a tracking failure does not
                                // stop the navigation below.
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                leadsTracker.setPincode(tabListData.getPincode());
                                // The tag replaces spaces in the view-all title with hyphens, so
                                // "Top Deals" gives "ctid_5_Top-Deals_viewall"; a null title
                                // throws and skips both events.
                                leadsTracker.sendViewAllImpression(DeepLinkRouter.leadSource, "ctid_5_" + tabListData.getViewall().getCtitle().replace(" ", "-") + "_viewall", tabListData.getCity(), tabListData.getArea(), tabListData.getSearchid(), "", "", tabListData.getSearchrefferal(),0);
                                if (HomeTabGridHolder.this.homeTabModel != null) {
                                    // The event category is "hmpge_" plus the model label when a
                                    // model was bound, or just "hmpge_" when none was.
                                    AnalyticsTracker.getInstance().sendEvent("hmpge_" + HomeTabGridHolder.this.homeTabModel.getLabel(), "ctid_5_viewall_" + tabListData.getViewall().getCtitle());
                                } else {
                                    AnalyticsTracker.getInstance().sendEvent("hmpge_", "ctid_5_viewall_" + tabListData.getViewall().getCtitle());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Routing failures are swallowed, so a link that cannot be routed
                                // leaves the tap with no visible effect.
                                DeepLinkRouter.getInstance().routeUrl(activity, tabListData.getViewall().getLink(),null);
                            } catch (Exception e) {

                            }
                        }
                    });
                }

            } else {
                gridRecycler.setAdapter(null);
                exploreButton.setVisibility(View.GONE);
                topDivider.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
                viewAllText.setVisibility(View.GONE);
                viewAllArrow.setVisibility(View.GONE);
                viewAllLayout.setOnClickListener(null);
            }
        } catch (Exception e) {

        }

    }
}

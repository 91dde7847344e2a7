/*
 * Binds a paged card section whose title, two tabs and row of dots follow the pager. bindItems
 * takes a list of matches, creates the CardPagerAdapter on the first bind and updates it in place
 * on later binds. It links the pager and the tabs both ways. A page change picks the highlighted
 * tab from the page's parity and selects the matching dot, and a tab tap jumps the pager to page 0
 * or 1. setFragment and setSourceTag must run before the first bind, because their values only
 * reach a newly created adapter. applyTextSizes is separate and can run at any time.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.cricket.Match;

import java.util.ArrayList;

public class SectionPagerViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ViewPager viewPager;
    public CardPagerAdapter pagerAdapter;
    public ShimmerFrameLayout shimmerLayout;
    public TextView firstTabView;
    public TextView secondTabView;
    public View firstIndicator,secondIndicator;
    public Fragment fragment;
    public final TextView headingView;

    public LinearLayout dotContainer, headerContainer;
    public String sourceTag;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SectionPagerViewHolder(@NonNull final View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.pager);
        titleView = itemView.findViewById(R.id.title);
        shimmerLayout = itemView.findViewById(R.id.shimmer_view_container);
        firstTabView = itemView.findViewById(R.id.first_tab);
        secondTabView = itemView.findViewById(R.id.second_tab);
        firstIndicator = itemView.findViewById(R.id.first_indicator);
        secondIndicator = itemView.findViewById(R.id.second_indicator);
        dotContainer = itemView.findViewById(R.id.dot_container_play);
        headerContainer = itemView.findViewById(R.id.header_container);
        headingView = itemView.findViewById(R.id.heading_view);

    }

    /**
     * Shows the first match of arrMatches. The status text goes to titleView, and the match plus a
     * page count of twice the list size go to the adapter. Any exception, such as a null
     * arrMatches failing at the clone, is swallowed by the empty catch. The shimmer then stays
     * visible, because it is only hidden after the loop.
     */
    public void bindItems(final Activity context, final ArrayList<Match> arrMatches, final int pos, NewsFragment sectionSource) {
        try {

            final ArrayList<Match> filterDataList = new ArrayList<>();
            // Clears views the pager still holds from an earlier bind before the adapter is set or
            // updated.
            viewPager.removeAllViews();
            // Binding works on a shallow copy, so the caller can change its own list without
            // changing what this bind reads.
            final ArrayList<Match> arrMatchesTemp = (ArrayList<Match>) arrMatches.clone();
            if (arrMatchesTemp != null) {
                int j = 1;

                // j is not reset, so the inner body only runs (twice) for the first item
                for (int i = 0; i < arrMatchesTemp.size(); i++) {
                    // The pager and tab views outlive a bind, so each pass removes the previous
                    // page-change listener before adding a new one, and the header and dot
                    // updates run once per page change.
                    for (; j <= 2; j++) {
                        this.titleView.setText(arrMatchesTemp.get(i).getStatusText());
                        if (viewPager.getAdapter() == null) {
                            // The count argument is twice the match count, so 3 matches give 6.
                            pagerAdapter = new CardPagerAdapter(context, arrMatchesTemp.get(i), fragment, (arrMatchesTemp.size() * 2));
                            pagerAdapter.setSource(sourceTag);
                            // Dots are drawn with page 0 selected, matching the page a new pager
                            // starts on.
                            pagerAdapter.drawIndicators(dotContainer, 0);
                            viewPager.setAdapter(pagerAdapter);
                            // Keeps one page on each side of the current one built, so a swipe to
                            // a neighbour needs no new inflation.
                            viewPager.setOffscreenPageLimit(1);
                        } else {
                            // The adapter is given this bind's match, so new data is shown on the
                            // page the pager is on.
                            int oldCount = pagerAdapter.getCount();
                            // On the second inner pass of the same bind this repeats with the same
                            // match and count. The count is then unchanged, so the dots are not
                            // redrawn.
                            pagerAdapter.setCard(arrMatchesTemp.get(i), arrMatchesTemp.size() * 2);
                            viewPager.getAdapter().notifyDataSetChanged();
                            pagerAdapter.notifyDataSetChanged();
                            // Dots are redrawn only when the page count changes, for example from
                            // 6 to 8 when a fourth match arrives. The current item keeps its dot
                            // selected.
                            if (pagerAdapter.getCount() != oldCount) {
                                pagerAdapter.drawIndicators(dotContainer, viewPager.getCurrentItem());
                            }
                        }

                        // Odd pages belong to the second tab and even pages to the first. On page
                        // 3 the second tab turns red and its indicator shows; on page 4 the first
                        // tab does.
                        if (viewPager.getCurrentItem() % 2 == 1) {

                            firstIndicator.setVisibility(View.GONE);
                            secondIndicator.setVisibility(View.VISIBLE);
                            secondTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.text_color_red));
                            firstTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.black_text));
                        } else {

                            firstIndicator.setVisibility(View.VISIBLE);
                            secondIndicator.setVisibility(View.GONE);
                            secondTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.black_text));
                            firstTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.text_color_red));
                        }

                        if (pageChangeListener != null) {
                            viewPager.removeOnPageChangeListener(pageChangeListener);
                        }
                        pageChangeListener = new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Same parity rule as the initial styling above, applied each time
                                // the user lands on a page.
                                if (position % 2 == 1) {

                                    firstIndicator.setVisibility(View.GONE);
                                    secondIndicator.setVisibility(View.VISIBLE);
                                    secondTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.text_color_red));
                                    firstTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.black_text));
                                } else {

                                    firstIndicator.setVisibility(View.VISIBLE);
                                    secondIndicator.setVisibility(View.GONE);
                                    secondTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.black_text));
                                    firstTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.text_color_red));
                                }

                                // The dot whose index equals the page position is selected and all
                                // others are cleared. A position at or past the dot count leaves
                                // no dot selected.
                                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                                    // Every child of dotContainer must be an ImageView. This
                                    // callback runs outside bindItems' try, so a failed cast here
                                    // is not caught by it.
                                    ImageView dot = (ImageView) dotContainer.getChildAt(i);
                                    if (dot != null) {
                                        if (i == position) {
                                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), dot, R.drawable.icon_dot_selected);
                                        } else {
                                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), dot, R.drawable.icon_dot_unselected);
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        };
                        viewPager.addOnPageChangeListener(pageChangeListener);

                        // Listeners are replaced on each pass rather than stacked, since a view
                        // has one click listener. A tap always goes to page 0 or 1, so from page 4
                        // the first tab jumps back to page 0.
                        firstTabView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewPager.setCurrentItem(0);
                                // Styling is set directly as well as through onPageSelected, which
                                // is not called when the pager is already on the target page.
                                firstIndicator.setVisibility(View.VISIBLE);
                                secondIndicator.setVisibility(View.GONE);
                                secondTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.black_text));
                                firstTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.text_color_red));
                                pagerAdapter.notifyDataSetChanged();
                            }
                        });

                        secondTabView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewPager.setCurrentItem(1);
                                firstIndicator.setVisibility(View.GONE);
                                secondIndicator.setVisibility(View.VISIBLE);
                                secondTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.text_color_red));
                                firstTabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getResumedActivity(),R.color.black_text));
                                pagerAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

            // Reached only when binding finished without an exception, and then the loading
            // placeholder gives way to the content.
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Read only when the adapter is created, so a fragment set after the first bind never reaches
     * the existing adapter.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Like the fragment, the tag is passed to the adapter only at creation.
     */
    public void setSourceTag(String tag){
        sourceTag = tag;
    }

    /**
     * Sets default sizes on the heading, title and both tabs. It then passes those four views, in
     * that order, to AnalyticsTracker.applyFontSettings with the campaign id and feed title. Any
     * failure is printed and leaves whatever sizes were already applied.
     */
    public void applyTextSizes(String feedTitle,String campaignId){
        try{
            ArrayList<TextView> textViews = new ArrayList<>();

            // Dip units do not follow the user's font scale setting, unlike sp.
            headingView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            firstTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            secondTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);

            textViews.add(headingView);
            textViews.add(titleView);
            textViews.add(firstTabView);
            textViews.add(secondTabView);

            AnalyticsTracker.getInstance().applyFontSettings(textViews, campaignId, feedTitle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Hosts tab-based search results under a collapsing header and manages overlay child fragments
 * through the child fragment manager: a compare panel and a compare-remove list. Each overlay is
 * found by a fixed tag and is added or removed depending on the size of the product map. Back
 * presses first dismiss those overlays, then look at header and search state and pop the ids stack
 * when the press should go on to the caller. Detail and result children are found by a tag built
 * from currentTab, tabIndex and the last entry in ids, so those three must match the values used
 * when the child was added. Movie callbacks fill the header with a poster, rating and review
 * percentages, a localized title, a release date and secondary info.
 */
package com.velrevan.search.tabsearch;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MovieYouTubePlayer;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.CompareListFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ShopCompareFragment;
import com.velrevan.search.shopfront.model.Product;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {

    private AppCompatImageView closeButton;
    private TextView headerText;
    private CardView tabCardContainer;
    ImageView headerImage;
    private CenterLayoutManager centerLayoutManager;
    private ImageView menuIcon;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Corner radius passed to RoundedCornersTransform when the poster thumbnail is loaded in
     * applyMovieFilter.
     */
    private int cornerRadius;
    AppCompatMultiAutoCompleteTextView searchInput1;
    public ResultPageData resultPage;
    RelativeLayout containerLayout;
    public FloatingActionButton floatingBtn;
    private View rootView;
    private LinearLayout tabContainer;
    private View headerView;
    private RecyclerView tabList;
    private FrameLayout fragmentContainer;
    private TextView movieName;
    private TextView labelView;
    private TextView review;
    private TextView ratingLoc;
    private TextView imgeCount;
    private TextView dateText;
    private RecyclerView resultsList;
    private TextView emptyText;
    private TextView durationText;
    private RelativeLayout headerLayout3;
    private RelativeLayout imagesLayout;
    RelativeLayout topLayout;
    private RelativeLayout filterBottomSheet;
    private AppCompatTextView countText;
    private RelativeLayout moreLayout;
    public LinearLayout actionContainer;
    ArrayList<TabsData.Tabs> tabs = new ArrayList<>();
    /**
     * Stays null until assigned elsewhere, yet handleBackPress reads filter_type from it once the
     * header checks fall through, so it must be set before a back press reaches that point.
     */
    JSONObject searchParams = null;
    Bundle extras = new Bundle();
    String query = "";
    int tabIndex = 0;
    /**
     * Used as a stack: the last element completes the child fragment tag, and handleBackPress
     * removes it whenever a back press is passed on to the caller, so it must not be empty at
     * those points.
     */
    ArrayList<Integer> ids = new ArrayList<>();
    private ArrayList<String> tabNames = new ArrayList<>();
    String currentTab = "";
    private String previousTab = "";
    private boolean isFirst;
    boolean isSearchActive;
    /**
     * When true, the next back press restores the header instead of leaving the screen.
     */
    private boolean headerCollapsed;
    /**
     * Makes scrollToTop skip hiding the filter sheet once; scrollToTop and refreshTabs both set it
     * back to false.
     */
    private boolean isOverlayHidden;
    private String lastQuery;

    /**
     * With a non-empty map, adds a ShopCompareFragment under the tag "comparefragment" if none
     * exists yet, passing the map, the sequence list and the controller; if one already exists,
     * only its products are replaced. An empty map removes the existing panel.
     */
    public void toggleCompareFragment(HashMap<String, Product> compareMap, ProductResultFragment controller, ArrayList<String> seqLis) {
        if (!compareMap.isEmpty()) {
            try {
                // The tag lookup keeps a single compare panel, so repeated calls update the same
                // instance instead of stacking new ones.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("comparefragment");
                if (fragment == null) {
                    rootView.findViewById(R.id.full_compare_fragment).setVisibility(View.VISIBLE);
                    ShopCompareFragment compareFragment1 = new ShopCompareFragment();
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    Bundle data = new Bundle();
                    data.putSerializable("Hashmap", compareMap);
                    data.putSerializable("ArraySeq", seqLis);
                    String debugMessage = "Arjun compare Activity " + data;
                    compareFragment1.setArguments(data);
                    compareFragment1.setController(controller);
                    fragmentTransaction.add(R.id.full_compare_fragment, compareFragment1, "comparefragment");
                    // commit schedules the transaction, so the tag may not be findable until the
                    // transaction has actually run.
                    fragmentTransaction.commit();
                } else {
                    ((ShopCompareFragment) fragment).setProducts(compareMap);
                }
            } catch (Exception ignored) {
            }
        } else {
            // Runs only when the compare map is empty.
            try {
                String debugMessage = "Arjun fragment back count " + getChildFragmentManager().getBackStackEntryCount();
                Fragment fragment = getChildFragmentManager().findFragmentByTag("comparefragment");
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetailsLoaded(DetailPageFragment detailsData, NewDetailsPojo pojo) {
        Fragment detailsFragment = null;

        try {
            detailsFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + ids.get(ids.size() - 1));
        } catch (Exception ignored) {
        }
        String message = "setupButton is called===" + detailsFragment;
        // instanceof already fails for null, so any non-detail or missing child falls to the else
        // branch.
        if (detailsFragment != null && detailsFragment instanceof DetailPageFragment) {
            try {
                String detailMessage = "setupButton is called=== 123 " + detailsFragment;
                bindDetailFooter(detailsData, pojo);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            actionContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshTabs() {
        try {
            isOverlayHidden = false;
        } catch (Exception e) {

        }
    }

    /**
     * The remove list appears only when the map holds more than three products. Example: a size of
     * 4 adds the CompareListFragment with the map and the last added product; a size of 3 or less
     * removes it. An instance that already exists is left as it is, not updated.
     */
    public void toggleCompareRemove(HashMap<String, Product> compareMap, ProductResultFragment controller, Product currentProd) {
        if (!compareMap.isEmpty() && compareMap.size() > 3) {
            try {
                CompareListFragment fragment = (CompareListFragment) getChildFragmentManager().findFragmentByTag("compareRemoveFragment");
                if (fragment == null) {
                    rootView.findViewById(R.id.complete_cr_list).setVisibility(View.VISIBLE);
                    CompareListFragment compareFragment1 = new CompareListFragment();
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    Bundle data = new Bundle();
                    data.putSerializable("Hashmap", compareMap);
                    data.putSerializable("LastProduct", currentProd);
                    compareFragment1.setArguments(data);
                    compareFragment1.setController(controller);
                    fragmentTransaction.add(R.id.complete_cr_list, compareFragment1, "compareRemoveFragment");
                    fragmentTransaction.commit();
                }
            } catch (Exception e) {
            }
        } else {
            // Runs when the map has three or fewer entries, including when it is empty.
            try {
                CompareListFragment fragment = (CompareListFragment) getChildFragmentManager().findFragmentByTag("compareRemoveFragment");
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the press was handled here and false when the caller should go on with its
     * own back handling. The checks run in a fixed order: the compare panel, then the remove list,
     * then header and search state. Every false path pops ids except the one that restores a
     * collapsed header.
     */
    public boolean handleBackPress() {
        try {
            // Only one overlay is dismissed per press, and the compare panel takes priority over
            // the remove list.
            if (getChildFragmentManager() != null && (getChildFragmentManager().findFragmentByTag("comparefragment") != null || getChildFragmentManager().findFragmentByTag("compareRemoveFragment") != null)) {
                if (getChildFragmentManager().findFragmentByTag("comparefragment") != null) {
                    final ShopCompareFragment fragment = (ShopCompareFragment) getChildFragmentManager().findFragmentByTag("comparefragment");
                    if (fragment != null) {
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.remove(fragment);
                        fragmentTransaction.commit();
                        return true;
                    }
                }
                final CompareListFragment fragmentList = (CompareListFragment) getChildFragmentManager().findFragmentByTag("compareRemoveFragment");
                if (fragmentList != null) {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragmentList);
                    fragmentTransaction.commit();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the header visible and expanded, an active search is collapsed and the press is
        // consumed; otherwise the last id is popped and the press passes on.
        if (collapsingToolbar.getVisibility() != View.GONE && !headerCollapsed) {
            if (isSearchActive) {
                collapseMenu(tabContainer);
                return true;
            } else {
                ids.remove(ids.size() - 1);
                return false;
            }
        }
        // For hotkey searches the id is always popped and the press passes on, without restoring
        // the header.
        if ("hotkey".equalsIgnoreCase(searchParams.optString("filter_type", ""))) {
            ids.remove(ids.size() - 1);
            return false;
        }
        // Restores the header and reopens the sort dialog if the current child is a
        // ResultPageFragment; ids is left unchanged on this path.
        if (headerCollapsed) {
            headerCollapsed = false;
            showHeader();
            Fragment resultPageFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + ids.get(ids.size() - 1));
            if (resultPageFragment != null && resultPageFragment instanceof ResultPageFragment) {
                openSortDialog();
            }
            return false;
        }
        // Same outcome as the expanded-header branch, reached when the header is hidden but not
        // flagged as collapsed.
        if (isSearchActive) {
            collapseMenu(tabContainer);
            return true;
        } else {
            ids.remove(ids.size() - 1);
            return false;
        }
    }

    @Override
    public void showNoResults() {
        try {
            moreLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    @Override
    public void scrollToTop() {
        try {
            if (!isOverlayHidden) {
                filterBottomSheet.setVisibility(View.GONE);
            }
            isOverlayHidden = false;
        } catch (Exception e) {

        }
    }

    @Override
    public void applyMovieFilter(FilterAdapter movieData) {
        if (movieData != null) {
            hideProgress();
            // A non-blank image URL is loaded through Glide with rounded corners, full disk
            // caching and fixed drawable resources; a blank URL loads a fixed drawable resource
            // into menuIcon instead.
            if (movieData.getImageUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(movieData.getImageUrl());
                thumbnailRequest.F(new RoundedCornersTransform(getActivity(), cornerRadius, 0));
                thumbnailRequest.R(2131232851);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.X(R.drawable.place_holder_img);
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (movieData.getTrailerKey().trim().length() > 0) {
                            closeButton.setVisibility(View.VISIBLE);
                            menuIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("disablepause", true);
                                        // EventBus subscribers receive disablepause set to true
                                        // before the trailer player starts.
                                        EventBus.getDefault().post(new DisablePauseEvent(json));
                                    } catch (Exception e) {

                                    }
                                    Intent hero = new Intent(getActivity(), MovieYouTubePlayer.class);
                                    // NEW_TASK lets the player activity start with this flag added
                                    // to the intent.
                                    hero.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    hero.putExtra("key", movieData.getTrailerKey());
                                    hero.putExtra("setresult", false);
                                    startActivity(hero);
                                }
                            });
                        }
                        return false;
                    }
                });
                thumbnailRequest.into(menuIcon);
                menuIcon.setVisibility(View.VISIBLE);
            } else {
                DrawableRequestBuilder<Integer> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(2131232851);
                thumbnailRequest.into(menuIcon);
            }
            // Scores are taken as values out of 5 and shown as percentages. Example: "4.2" gives
            // 4.2 * 100 / 5 = 84.0, shown as "84%"; "3.57" gives 71.4, and the int cast shows
            // "71%". A parse failure is caught and leaves the text as it was before.
            float divident = 5;
            try {
                if (movieData.getRatingScore() != null && movieData.getRatingScore().trim().length() > 0) {
                    headerLayout3.setVisibility(View.VISIBLE);
                    float data = Float.parseFloat(movieData.getRatingScore()) * 100 / divident;
                    labelView.setText(getResources().getString(R.string.rating_location) + " ");
                    ratingLoc.setText((int) data + "%");
                } else {
                    labelView.setText(getResources().getString(R.string.rating_location) + " ");
                    ratingLoc.setText("NA");
                    headerLayout3.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
            try {
                if (movieData.getReviewScore() != null && movieData.getReviewScore().trim().length() > 0) {
                    imagesLayout.setVisibility(View.VISIBLE);
                    float data1 = Float.parseFloat(movieData.getReviewScore()) * 100 / divident;
                    // The bullet separator is added only when the rating row is visible, so the
                    // review row reads as a continuation of it.
                    if (headerLayout3.getVisibility() == View.VISIBLE) {
                        review.setText("   •   " + getResources().getString(R.string.review) + " ");
                        imgeCount.setText((int) data1 + "%");
                    } else {
                        review.setText(getResources().getString(R.string.review) + " ");
                        imgeCount.setText((int) data1 + "%");
                    }

                } else {
                    review.setText("   •   " + getResources().getString(R.string.review) + " ");
                    imgeCount.setText("NA");
                    imagesLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
        // The title uses the English name when the stored user_lang is "en" and the local name
        // otherwise, with a non-blank suffix joined by one space.
        if (movieData != null && movieData.getDetails() != null) {
            if (movieData.getDetails().getNameSuffix() != null && movieData.getDetails().getNameSuffix().trim().length() > 0) {
                if (PrefUtil.getString2(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en")) {
                    movieName.setText(movieData.getDetails().getEnglishName() + " " + movieData.getDetails().getNameSuffix());
                } else {
                    movieName.setText(movieData.getDetails().getLocalName() + " " + movieData.getDetails().getNameSuffix());
                }
            } else {
                if (PrefUtil.getString2(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en")) {
                    movieName.setText(movieData.getDetails().getEnglishName());
                } else {
                    movieName.setText(movieData.getDetails().getLocalName());
                }
            }
            // A blank subtitle leaves emptyText unchanged.
            if (movieData.getDetails().getSubtitle() != null && movieData.getDetails().getSubtitle().trim().length() > 0) {
                emptyText.setText(movieData.getDetails().getSubtitle());
            }
            // Release dates must be in dd-MM-yyyy form. They are shown as the day number plus
            // ordinalSuffixes[day], the month name and the year. Example: day 5 of month 3 uses
            // ordinalSuffixes[5] and months[2], because Calendar months start at zero. A parse
            // failure leaves dateText unchanged.
            SimpleDateFormat simpleCA = new SimpleDateFormat("dd-MM-yyyy");
            if (movieData.getDetails().getReleaseDate() != null && movieData.getDetails().getReleaseDate().trim().length() > 0) {
                try {
                    long milliseconds = simpleCA.parse(movieData.getDetails().getReleaseDate()).getTime();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(milliseconds);
                    String dateSuffix = HomepageUtils.ordinalSuffixes[calendar.get(Calendar.DAY_OF_MONTH)];
                    String month = new MonthNames().months[calendar.get(Calendar.MONTH)];
                    int year = calendar.get(Calendar.YEAR);
                    dateText.setText(calendar.get(Calendar.DAY_OF_MONTH) + dateSuffix + " " + month + " " + year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (movieData.getDetails().getSecondaryInfo() != null && movieData.getDetails().getSecondaryInfo().trim().length() > 0) {
                // The secondary info is prefixed with a bullet separator so it follows the date on
                // the same line.
                durationText.setText("  •  " + movieData.getDetails().getSecondaryInfo());
            }
        }
    }

    @Override
    public void clearFilters() {
        headerImage.setVisibility(View.VISIBLE);
    }
}

/*
 * Runs a tabbed search screen that hosts one child fragment per tab and keeps a shared search box
 * and title line in step with whichever child is in front. Child fragments report back through
 * showErrorResponse, whose JSON flags say whether an instant-search overlay is being destroyed,
 * resumed or shown over a tab; any other response carries a title and search term used to pick the
 * hint and build a styled title. The child is found by a tag built from currentTab, tabIndex and
 * the last entry in fragmentIds, so those three must match the tag used when the child was added.
 * The put*Arguments helpers build the Bundle each child is created with from the selected item's
 * JSON, the tab's data and the shared searchParams, which must be set before any of them runs.
 */
package com.velrevan.search.tabsearch;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.b2b.B2bHomeFragment;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.images.ImageSearchFragment;
import com.velrevan.search.images.all.ui.AllImageSearchFragment;
import com.velrevan.search.images.results.ImageResultsFragment;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.social.livetv.LiveTvFragment;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.news.NewsDetailFragment;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.video.VideoSearchFragment;
import com.velrevan.search.social.video.VideoAdapter2;
import com.velrevan.search.tabsearch.social.SocialFeedFragment;
import com.velrevan.search.tabsearch.social.SocialResultFragment;
import com.velrevan.search.tabsearch.videos.VideosFragment;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Acts as the listener for its child fragments: BaseDataObjectListener, TabSearchCallback and
 * ResponseListener callbacks all arrive here and drive the header, hint and title updates.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {

    /**
     * Receives the selected tab title and is refreshed after each title rebuild; when it is null
     * the whole title and hint update in the default branch of showErrorResponse is skipped.
     */
    private TabsAdapter tabsAdapter;
    private LinearLayout tabContainer;
    private ContentLoadingProgressBar progressBar;
    /**
     * Read only while building a ResultPageFragment title: when true, together with a non-blank
     * "user_text" and a true "editor" flag in searchParams, the title shows the user's typed text
     * instead of the response's search term.
     */
    private boolean isLoading;
    private String cityName;
    private String areaName;
    /**
     * Shared search request JSON; the argument builders and title code read "from_page",
     * "user_text", "editor" and HomeActivity.valueKey from it directly, so it has to be assigned
     * before showErrorResponse or any put*Arguments call.
     */
    JSONObject searchParams = null;
    /**
     * Middle part of every child fragment tag, between the tab title and the last fragment id.
     */
    int tabIndex = 0;
    private TextView countText;
    private AppCompatTextView countText3;
    private RelativeLayout bottomSheetLayout;
    /**
     * Only the last element is used, as the tail of the child fragment tag; with an empty list the
     * size() - 1 lookup throws, which both lookups in showErrorResponse catch and ignore, leaving
     * no fragment found.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    TextView hintTextView;
    ImageView headerImage;
    AppCompatMultiAutoCompleteTextView searchInput2;
    private TextWatcher searchWatcher;
    /**
     * Holds the title from the latest response and becomes the first part of the child fragment
     * tag, so it must equal the title the child was tagged with.
     */
    String currentTab = "";
    /**
     * True while an instant-search fragment is in front (resume or showtab flags) and false once
     * it is destroyed or a normal response arrives.
     */
    boolean fragmentPushed;

    @Override
    public void showErrorResponse(JSONObject response) {
        // Destroy flag: the instant-search overlay is leaving, so the header comes back, the
        // watcher is detached so typing in searchInput2 no longer reaches it, and the results view
        // is shown again.
        if (response != null && response.optBoolean("frminstasearchdestroy", false)) {
            fragmentPushed = false;
            setHeaderVisibility(true);
            searchInput2.removeTextChangedListener(searchWatcher);

            // Show results view when exiting instant search
            showResultsView();

        } else if (response != null && response.optBoolean("frminstasearchresume", false)) {
            // Resume flag: the overlay is back in front, so the header is hidden and the watcher
            // is attached again.
            fragmentPushed = true;
            setHeaderVisibility(false);
            searchInput2.addTextChangedListener(searchWatcher);
        } else if (response != null && response.optBoolean("frminstasearchshowtab", false)) {
            // Show-tab flag differs from resume only in keeping the header visible while the
            // watcher is still attached.
            fragmentPushed = true;
            setHeaderVisibility(true);
            searchInput2.addTextChangedListener(searchWatcher);
        } else {
            // Any response carrying none of the three flags is treated as a normal tab result: the
            // watcher is detached and the hint and title are rebuilt from the response's "title"
            // and "searchterm".
            fragmentPushed = false;
            searchInput2.removeTextChangedListener(searchWatcher);
            // Show results view when transitioning from instant search to results
            showResultsView();

            if (tabsAdapter != null) {
                String sData = "Inside setTitle Adapter" + response.optString("searchterm",
                        "") + " " + response.optString("title", "") + " " + cityName + " " + areaName;
                // The response title marks the matching tab as selected in the adapter and,
                // through currentTab, picks the child fragment to inspect.
                tabsAdapter.setSelectedTitle(response.optString("title", ""));

                currentTab = response.optString("title", "");
                try {
                    Fragment fragmentForInput = null;
                    // Tag format is "morefragment" + title + tabIndex + last id; for example title
                    // "Videos", tabIndex 2 and last id 7 give "morefragmentVideos27". A mismatch
                    // returns null and leaves the hint untouched.
                    fragmentForInput = getChildFragmentManager().findFragmentByTag(
                            "morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                    if (fragmentForInput != null) {
                        // Chooses the hint by child fragment type. Each branch sets the hint first
                        // and then the roboto_regular typeface inside its own try, so if loading
                        // the font throws, the hint already set stays and only the typeface change
                        // is lost.
                        if (fragmentForInput instanceof SocialFeedFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.social_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (fragmentForInput instanceof SocialResultFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.social_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof SocialSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.social_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof VideosFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.videos_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof VideoAdapter2) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.videos_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof VideoSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.videos_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof NewsFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.news_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof NewsDetailFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.news_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof NewsSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.news_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof ImageResultsFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.images_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof ImageSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.images_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof AllImageSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.images_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof LiveTvFragment) {
                            // Live TV sets only the hint (tab_title_5) and keeps whatever typeface
                            // the field already had.
                            searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.tab_title_5));
                        } else if (fragmentForInput instanceof B2bHomeFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.hint_all_seller));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof B2bResultFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.hint_all_seller));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof ProductHomeFragment2) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.hint_product));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other child type gets search_feed_hint with no typeface change.
                            searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.search_feed_hint));
                        }
                    }
                } catch (Exception e) {
                }

                // The field holds only a single space from here on while the visible title is
                // drawn in hintTextView, so the cursor is hidden.
                searchInput2.setCursorVisible(false);
                // getChildFragmentManager throws when the fragment is not attached, so the second
                // lookup and all title work run only while added to an activity.
                if (isAdded() && getActivity() != null) {
                    Fragment fragmentForInput = null;
                    try {
                        fragmentForInput = getChildFragmentManager().findFragmentByTag(
                                "morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                    } catch (Exception e) {
                    }


                    // Result pages with a non-empty areaName take this branch; result pages whose
                    // areaName is null or empty fall through to the later ResultPageFragment
                    // branch.
                    if (fragmentForInput != null && fragmentForInput instanceof ResultPageFragment
                            && areaName != null && areaName.length() > 0) {
                        SpannableStringBuilder imageBuilder = new SpannableStringBuilder();
                        // While a search is still loading from the editor, the title shows the raw
                        // "user_text" so the user sees exactly what they typed instead of the
                        // server's search term.
                        if (isLoading && searchParams.optString(
                                "user_text", "").trim().length() > 0 && searchParams.optBoolean("editor", false)) {

                            // Html.fromHtml turns markup or entities in the text into styled
                            // characters before the spans are applied over the whole length.
                            SpannableString searchTerm = new SpannableString(Html.fromHtml(searchParams.optString(
                                    "user_text", "")));
                            // The search term gets FontIndexSpan(3) and the gray_78 colour across
                            // its full length, the same styling used for the term in every title
                            // branch below.
                            searchTerm.setSpan(new FontIndexSpan(3), 0, searchTerm.length(), 0);
                            searchTerm.setSpan(new ForegroundColorSpan(
                                            VectorApp.getInstance().getResources().getColor(R.color.gray_78)), 0
                                    , searchTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            imageBuilder.append(searchTerm);


                        } else {
                            // The term comes from the response's "searchterm", falling back to the
                            // searchParams value under HomeActivity.valueKey when the response has
                            // none.
                            SpannableString searchTerm = new SpannableString(Html.fromHtml(response.optString("searchterm", searchParams.optString(HomeActivity.valueKey))));
                            searchTerm.setSpan(new FontIndexSpan(3), 0, searchTerm.length(), 0);
                            searchTerm.setSpan(new ForegroundColorSpan(
                                            VectorApp.getInstance().getResources().getColor(R.color.gray_78)), 0
                                    , searchTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            imageBuilder.append(searchTerm);

                            String sdata = "frg from detail title=====" + areaName;
                            // Area is preferred over city. With term "Cafes" and area "Central"
                            // the title reads "Cafes Central", the leading space separating them
                            // and the location part styled with FontIndexSpan(1), ds_30 colour and
                            // the txt_size_16aa pixel size.
                            if (HomepageUtils.isNonEmpty(areaName)) {

                                SpannableString contentLocation = new SpannableString(" " + (Html.fromHtml(
                                        areaName)));
                                contentLocation.setSpan(new FontIndexSpan(1), 0,
                                        contentLocation.length(), 0);
                                contentLocation.setSpan(new ForegroundColorSpan(
                                                VectorApp.getInstance().getResources
                                                        ().getColor(R.color.ds_30)), 0,
                                        contentLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                int locationTextSize = getResources()
                                        .getDimensionPixelSize(R.dimen.txt_size_16aa);
                                contentLocation.setSpan(new AbsoluteSizeSpan(locationTextSize),
                                        0, contentLocation.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                imageBuilder.append(contentLocation);
                            } else {

                                // City is appended only when no usable area exists; when neither
                                // is non-empty the title is the search term alone.
                                if (HomepageUtils.isNonEmpty(cityName)) {

                                    SpannableString contentLocation = new SpannableString(" " + (Html.fromHtml(
                                            cityName)));
                                    contentLocation.setSpan(new FontIndexSpan(1), 0,
                                            contentLocation.length(), 0);
                                    contentLocation.setSpan(new ForegroundColorSpan(
                                                    VectorApp.getInstance().getResources
                                                            ().getColor(R.color.ds_30)),
                                            0,
                                            contentLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    );
                                    int locationTextSize = getResources()
                                            .getDimensionPixelSize(R.dimen.txt_size_16aa);
                                    contentLocation.setSpan(
                                            new AbsoluteSizeSpan(locationTextSize),
                                            0, contentLocation.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    imageBuilder.append(contentLocation);

                                }
                            }

                        }
                        // The input gets a single space while the styled title goes to
                        // hintTextView; the same three steps of single line, end ellipsis and
                        // applyTitleFont close every title branch.
                        searchInput2.setText(" ");
                        hintTextView.setText(imageBuilder, TextView.BufferType.SPANNABLE);
                        searchInput2.setSingleLine(true);
                        searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                        applyTitleFont();
                    } else if (fragmentForInput != null && fragmentForInput instanceof B2bResultFragment) {
                        SpannableStringBuilder imageBuilder = new SpannableStringBuilder();
                        SpannableString searchTerm = new SpannableString(Html.fromHtml(response.optString("searchterm", searchParams.optString(HomeActivity.valueKey))));
                        searchTerm.setSpan(new FontIndexSpan(3), 0, searchTerm.length(), 0);
                        searchTerm.setSpan(new ForegroundColorSpan(
                                        VectorApp.getInstance().getResources().getColor(R.color.gray_78)), 0
                                , searchTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        imageBuilder.append(searchTerm);

                        String sdata = "frg from detail title=====" + areaName;
                        if (HomepageUtils.isNonEmpty(cityName)) {

                            SpannableString contentLocation = new SpannableString(" " + (Html.fromHtml(
                                    cityName)));
                            contentLocation.setSpan(new FontIndexSpan(1), 0,
                                    contentLocation.length(), 0);
                            contentLocation.setSpan(new ForegroundColorSpan(
                                            VectorApp.getInstance().getResources
                                                    ().getColor(R.color.ds_30)), 0,
                                    contentLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int locationTextSize = getResources()
                                    .getDimensionPixelSize(R.dimen.txt_size_16aa);
                            contentLocation.setSpan(new AbsoluteSizeSpan(locationTextSize),
                                    0, contentLocation.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            imageBuilder.append(contentLocation);
                        }

                        searchInput2.setText(" ");
                        hintTextView.setText(imageBuilder, TextView.BufferType.SPANNABLE);
                        searchInput2.setSingleLine(true);
                        searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                        applyTitleFont();

                    } else if (fragmentForInput != null && fragmentForInput instanceof LiveTvFragment) {
                        searchInput2.setText(" ");
                        hintTextView.setText("");
                    } else if (fragmentForInput != null && fragmentForInput instanceof ProductHomeFragment2) {
                        searchInput2.setText(" ");
                        hintTextView.setText("");
                    } else if (fragmentForInput != null && fragmentForInput instanceof B2bHomeFragment) {
                        searchInput2.setText(" ");
                        hintTextView.setText("");
                    } else if (fragmentForInput != null && fragmentForInput instanceof ResultPageFragment) {

                        String sdata = "frg from detail 1=====" + fragmentForInput + " " + isLoading + " " + searchParams.optString("user_text", "");
                        SpannableStringBuilder imageBuilder = new SpannableStringBuilder();
                        // Same editor check as the first branch: loading, non-blank "user_text"
                        // and "editor" true select the typed text as the title.
                        if (isLoading && searchParams.optString(
                                "user_text", "").trim().length() > 0 && searchParams.optBoolean("editor", false)) {

                            SpannableString searchTerm = new SpannableString(Html.fromHtml(searchParams.optString(
                                    "user_text", "")));
                            searchTerm.setSpan(new FontIndexSpan(3), 0, searchTerm.length(), 0);
                            searchTerm.setSpan(new ForegroundColorSpan(
                                            VectorApp.getInstance().getResources().getColor(R.color.gray_78)), 0
                                    , searchTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            imageBuilder.append(searchTerm);

                        } else {
                            SpannableString searchTerm = new SpannableString(Html.fromHtml(response.optString("searchterm", searchParams.optString(HomeActivity.valueKey))));
                            searchTerm.setSpan(new FontIndexSpan(3), 0, searchTerm.length(), 0);
                            searchTerm.setSpan(new ForegroundColorSpan(
                                            VectorApp.getInstance().getResources().getColor(R.color.gray_78)), 0
                                    , searchTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            imageBuilder.append(searchTerm);

                            // Area first, then city, then nothing, mirroring the first branch's
                            // precedence.
                            if (HomepageUtils.isNonEmpty(areaName)) {

                                SpannableString contentLocation = new SpannableString(" " + (Html.fromHtml(
                                        areaName)));
                                contentLocation.setSpan(new FontIndexSpan(1), 0,
                                        contentLocation.length(), 0);
                                contentLocation.setSpan(new ForegroundColorSpan(
                                                VectorApp.getInstance().getResources
                                                        ().getColor(R.color.ds_30)), 0,
                                        contentLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                int locationTextSize = getResources()
                                        .getDimensionPixelSize(R.dimen.txt_size_16aa);
                                contentLocation.setSpan(new AbsoluteSizeSpan(locationTextSize),
                                        0, contentLocation.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                imageBuilder.append(contentLocation);

                            } else if (HomepageUtils.isNonEmpty(cityName)) {

                                SpannableString contentLocation = new SpannableString(" " + (Html.fromHtml(
                                        cityName)));
                                contentLocation.setSpan(new FontIndexSpan(1), 0,
                                        contentLocation.length(), 0);
                                contentLocation.setSpan(new ForegroundColorSpan(
                                                VectorApp.getInstance().getResources
                                                        ().getColor(R.color.ds_30)), 0,
                                        contentLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                int locationTextSize = getResources()
                                        .getDimensionPixelSize(R.dimen.txt_size_16aa);
                                contentLocation.setSpan(new AbsoluteSizeSpan(locationTextSize),
                                        0, contentLocation.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                imageBuilder.append(contentLocation);

                            }
                        }
                        searchInput2.setText(" ");
                        hintTextView.setText(imageBuilder, TextView.BufferType.SPANNABLE);
                        searchInput2.setSingleLine(true);
                        searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                        applyTitleFont();
                    } else {
                        // Children not matched above, or no child found for the tag, get the plain
                        // response "searchterm" as an unstyled title, empty when the key is
                        // absent.
                        searchInput2.setText(" ");
                        hintTextView.setText(response.optString(
                                "searchterm", ""));
                        searchInput2.setSingleLine(true);
                        searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                        applyTitleFont();
                    }
                    // Redraws the tab strip so the title selected earlier in this branch is shown
                    // as current.
                    tabsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the arguments for a tab child. Values from the tab's data d take priority, then the
     * selected item's jobj, then searchParams or stored preferences; d is dereferenced before its
     * null checks, so callers must pass a non-null d.
     */
    public Fragment putTabArguments(Fragment frag, JSONObject jobj, String title, TabsData.Data d) {
        // The stored running area is only the fallback for "AREA" when jobj has no "area" key;
        // "CITY" falls back to the stored running city the same way.
        String running_area = PrefUtil.getString2(getActivity(), "jd_running_area");
        Bundle b = new Bundle();
        b.putString("title", title);
        String sdata = "searchterm==========" + d.getSearch() + " " + jobj;
        // "searchterm" and "SEARCH" always carry the same value: d's search when non-empty,
        // otherwise the searchParams value under HomeActivity.valueKey.
        b.putString("searchterm", d.getSearch() != null && d.getSearch().length() > 0 ?
                d.getSearch() : searchParams.optString(HomeActivity.valueKey));
        b.putString("CITY", jobj.optString(
                "city", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        b.putString("AREA", jobj.optString(
                "area", running_area));
        b.putString("SPCALL", jobj.optString(
                "case", "spcall"));
        // STYPE precedence is d.getStype(), then d.getSearch_type(), then jobj "stype", then
        // "category_list". For example a blank stype and a search_type of "product" give
        // "product"; both blank and no jobj key give "category_list".
        if (d != null && d.getStype() != null && d.getStype().trim().length() > 0) {
            b.putString("STYPE", d.getStype());
        } else if (d != null && d.getSearch_type() != null && d.getSearch_type().trim().length() > 0) {
            b.putString("STYPE", d.getSearch_type());
        } else {
            b.putString("STYPE", jobj.optString(
                    "stype", "category_list"));
        }
        b.putString("CATID", jobj.optString(
                "catid", ""));
        b.putString("SEARCH", d.getSearch() != null && d.getSearch().length() > 0 ?
                d.getSearch() : searchParams.optString(HomeActivity.valueKey));
        // N_CATID prefers the tab data's id and otherwise takes jobj "ncatid", which is an empty
        // string when absent.
        b.putString("N_CATID", d.getId() != null && d.getId().length() > 0 ? d.getId() :
                jobj.optString("ncatid"));
        // The flow, referral and option types default to "0", except the referral type, which
        // defaults to HomepageUtils.fallbackUrl.
        b.putString("AREA_FLOW_TYPE",
                jobj.optString("areaflowtype", "0"));
        b.putString("SEARCH_FLOW_TYPE",
                jobj.optString("searchflowtype", "0"));
        b.putString("SEARCH_REFERRAL_TYPE",
                jobj.optString("searchrefferal", HomepageUtils.fallbackUrl));
        b.putString("OPT_TYPE", jobj.optString("opt", "0"));
        // attrVal and mvVal are left out of the bundle entirely when empty, so a receiver sees a
        // missing key rather than a blank string.
        if (jobj.optString("attrVal") != null && jobj.optString("attrVal").length() > 0)
            b.putString("attrVal", jobj.optString("attrVal"));
        if (jobj.optString("mvVal") != null && jobj.optString("mvVal").length() > 0)
            b.putString("mvVal", jobj.optString("mvVal"));
        b.putString("VTL", jobj.optString("vtl", ""));
        // Tab arguments never mark a country change.
        b.putBoolean("COUNTRY_CHANGE", false);
        //instant search new keys
        try {
            // Instant-search keys are copied from searchParams only when non-blank after trimming,
            // so a value of "  " adds nothing; any exception while reading them is ignored and the
            // bundle keeps what was added so far.
            if (searchParams != null) {
                if (searchParams.optString("jdmid", "").trim().length() > 0) {
                    b.putString("jdmid", searchParams.optString("jdmid", ""));
                }
                if (searchParams.optString("jdmbtype", "").trim().length() > 0) {
                    b.putString("jdmbtype", searchParams.optString("jdmbtype", ""));
                }
                if (searchParams.optString("freetext", "").trim().length() > 0) {
                    b.putString("freetext", searchParams.optString("freetext", ""));
                }
                if (searchParams.optString("recentsearch", "").trim().length() > 0) {
                    b.putString("recentsearch", searchParams.optString("recentsearch", ""));
                }
                if (searchParams.optString("autosuggest", "").trim().length() > 0) {
                    b.putString("autosuggest", searchParams.optString("autosuggest", ""));
                }
            }

        } catch (Exception e) {
        }

        // from_page is forwarded only when non-blank.
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            b.putString("from_page", searchParams.optString("from_page", ""));
        }
        // Extra tab data is written into the same bundle after every other key, so a key it shares
        // with them is overwritten by its value, and before the bundle is attached to the
        // fragment.
        saveTabDataToBundle(b);
        frag.setArguments(b);
        // Returns the same fragment instance it was given, now carrying the bundle, so calls can
        // be chained into a transaction.
        return frag;
    }

    /**
     * A retry only hides the header image; nothing else is reset.
     */
    @Override
    public void onRetry() {
        headerImage.setVisibility(View.GONE);
    }

    /**
     * Builds arguments for a child restored from a cached search: every value comes from jobj or
     * the running city and area passed in, with no tab data overriding them, and "frmcache" set to
     * true.
     */
    public Fragment putCacheArguments(Fragment frag, JSONObject jobj, String title, String running_city,
                                      String running_area) {
        Bundle b = new Bundle();
        b.putString("title", title);
        // "searchterm" and "SEARCH" are both the jobj value under HomeActivity.valueKey, and STYPE
        // is jobj "stype" or "category_list", with none of the tab-data precedence used in
        // putTabArguments.
        b.putString("searchterm",
                jobj.optString(HomeActivity.valueKey));
        b.putString("CITY", jobj.optString(
                "city", running_city));
        b.putString("AREA", jobj.optString(
                "area", running_area));
        b.putString("SPCALL", jobj.optString(
                "case", "spcall"));
        b.putString("STYPE", jobj.optString(
                "stype", "category_list"));
        b.putString("CATID", jobj.optString(
                "catid", ""));
        b.putString("SEARCH",
                jobj.optString(HomeActivity.valueKey));
        b.putString("N_CATID",
                jobj.optString("ncatid"));
        b.putString("AREA_FLOW_TYPE",
                jobj.optString("areaflowtype", "0"));
        b.putString("SEARCH_FLOW_TYPE",
                jobj.optString("searchflowtype", "0"));
        b.putString("SEARCH_REFERRAL_TYPE",
                jobj.optString("searchrefferal", HomepageUtils.fallbackUrl));
        b.putString("OPT_TYPE", jobj.optString("opt", "0"));
        if (jobj.optString("attrVal") != null && jobj.optString("attrVal").length() > 0)
            b.putString("attrVal", jobj.optString("attrVal"));
        if (jobj.optString("mvVal") != null && jobj.optString("mvVal").length() > 0)
            b.putString("mvVal", jobj.optString("mvVal"));
        b.putString("VTL", jobj.optString("vtl", ""));
        b.putBoolean("COUNTRY_CHANGE", false);
        // Marks the bundle as coming from cache; putTabArguments never sets this key.
        b.putBoolean("frmcache", true);
        // Unlike putTabArguments, the instant-search keys are read from jobj itself rather than
        // searchParams, again only when non-blank.
        if (jobj != null) {
            try {
                if (jobj.optString("jdmid", "").trim().length() > 0) {
                    b.putString("jdmid", jobj.optString("jdmid", ""));
                }
                if (jobj.optString("jdmbtype", "").trim().length() > 0) {
                    b.putString("jdmbtype", jobj.optString("jdmbtype", ""));
                }
                if (jobj.optString("freetext", "").trim().length() > 0) {
                    b.putString("freetext", jobj.optString("freetext", ""));
                }
                if (jobj.optString("recentsearch", "").trim().length() > 0) {
                    b.putString("recentsearch", jobj.optString("recentsearch", ""));
                }
                if (jobj.optString("autosuggest", "").trim().length() > 0) {
                    b.putString("autosuggest", jobj.optString("autosuggest", ""));
                }
                // b2bautosuggest defaults to true when jobj has no such key, and is always written
                // on this path.
                b.putBoolean("b2bautosuggest", jobj.optBoolean("b2bautosuggest", true));
            }catch (Exception e){
            }
        }

        // from_page still comes from the shared searchParams, so it must be set even on the cache
        // path.
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            b.putString("from_page", searchParams.optString("from_page", ""));
        }
        // Tab data is merged last here too, after every other key and before the bundle is
        // attached.
        saveTabDataToBundle(b);
        frag.setArguments(b);
        return frag;
    }

    /* shopfront arguments for fragment */
    public Fragment putProductArguments(Fragment frag, JSONObject jobj){
        // When jobj has a "data" object, its "pid", "ncatid" and "search" become shopEnid,
        // national_catid and shopSearch, alongside fixed "spcall" case and "1" flags.
        if(jobj.optJSONObject("data")!=null){
            JSONObject jsonObject = jobj.optJSONObject("data");
            Bundle b = new Bundle();
            b.putString("shopCase","spcall");
            b.putString("shopAsFlag","1");
            b.putString("shopEnFlag","1");
            b.putString("shopEnid",  jsonObject.optString("pid"));
            b.putString("national_catid",jsonObject.optString("ncatid"));
            b.putString("shopSearch",jsonObject.optString("search"));
            // from_page is forwarded only on this path; the branch without "data" never adds it.
            if (searchParams.optString("from_page", "").trim().length() > 0) {
                b.putString("from_page", searchParams.optString("from_page", ""));
            }

            String sdata = "launchProductResultPageFragment bundle data : " + b;
            frag.setArguments(b);
        }else{
            // Without a "data" object the bundle is filled with fixed literal product values and
            // the same fixed case and flags.
            Bundle b = new Bundle();
            b.putString("shopCase","spcall");
            b.putString("shopAsFlag","1");
            b.putString("shopEnFlag","1");
            b.putString("shopEnid",  "174500352");
            b.putString("national_catid","11281356");
            b.putString("shopSearch","OnePlus 7T Pro (RAM 8 GB, 256 GB, Glacier Blue)");
            String sdata = "launchProductResultPageFragment bundle data : " + b;
            frag.setArguments(b);
        }

        // Arguments are set in both branches, so the returned fragment always carries a shopfront
        // bundle.
        return frag;
    }

}

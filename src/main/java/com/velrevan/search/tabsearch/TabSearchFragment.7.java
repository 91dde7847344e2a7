/*
 * Drives a tab-based search screen: a collapsing header, a floating button that fans out the tab
 * buttons over an overlay, and a banner image that opens a search activity when tapped. The fields
 * currentTab, tabIndex and fragmentIds together form the tag used to find the child fragment shown
 * under the current tab, which decides whether the banner card is visible. Most view fields are
 * used without null checks, so the layout must be bound to them before any of these methods run.
 */
package com.velrevan.search.tabsearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import java.util.ArrayList;
import org.json.JSONObject;

public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {

    public static int maxVisibleTabs = 4;

    // Main UI components
    private RecyclerView tabList;
    private FrameLayout fragmentContainer;

    private LinearLayout tabContainer;

    /**
     * Together with currentTab and the last entry of fragmentIds, this builds the child fragment
     * tag, e.g. tab "food", index 2 and last ID 7 give "morefragmentfood27".
     */
    int tabIndex = 0;
    String currentTab = "";

    // Track fragment IDs
    ArrayList<Integer> fragmentIds = new ArrayList<>();


    private ArrayList<String> tabNames = new ArrayList<>();

    private String lastQuery = "";

    private boolean isLoading;

    boolean isSearchActive;

    private TextView tabNameTextView, durationText;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    private ImageView bannerImage;

    AppCompatMultiAutoCompleteTextView searchInput2;
    private boolean headerCollapsed;
    private String cityName, areaName;
    private RelativeLayout moreLayout, bottomLayout;
    private AppCompatImageView backImage;
    private RelativeLayout headerLayout;
    private RelativeLayout emptyLayout;
    private AppCompatTextView countText3;
    View overlayView;
    public FloatingActionButton floatingButton;
    private View dividerBottom;
    private CardView cardContainer;
    private View footerView;

    public void setHeaderVisibility(boolean headerVisibility) {
        String message = "headerVisibility====" + headerVisibility;
        tabList.setVisibility(View.GONE);
    }

    private CenterLayoutManager centerLayoutManager;

    /**
     * Shows the top search header and expands the app bar.
     */
    public void showHeader() {

        collapsingToolbar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        try {

            headerCollapsed = false;
            // The cast throws if bottomLayout's parent is not an AppBarLayout, which is why this
            // sits inside the try.
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) bottomLayout.getLayoutParams();
            // Replacing the flags with SCROLL alone lets the bottom layout scroll away with
            // content; setLayoutParams is needed so the changed flags take effect.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            bottomLayout.setLayoutParams(params);
            // Expands the bar with animation so the header comes back into view even if it had
            // been scrolled off.
            appBarLayout.setExpanded(true, true);
        } catch (Exception e) {
            // Defensive: avoid crashes if views are not initialized
        }

    }

    /**
     * Shows the empty layout and hides the back arrow and header; no other state changes.
     */
    public void showResultsView() {
        emptyLayout.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
    }


    /**
     * The parameter shadows the field of the same name, so the loop animates the passed container
     * while the last step reveals the field's container.
     */
    private void expandMenu(LinearLayout tabContainer) {
        isSearchActive = true;
        // rotationBy adds to the current angle, so each call turns the button a further 45
        // degrees.
        floatingButton.animate().rotationBy(45);

        // Child i is lifted by 55 + 45*i pixels, so children sit at 55, 100, 145 and so on; with
        // no children the loop never runs and the overlay stays hidden.
        for (int i = 0, x = 55; i < tabContainer.getChildCount(); i++, x += 45) {
            String message = "value of x=====" + x;
            // All three calls reach the same ViewPropertyAnimator of the child, so they set one
            // animation: fade to full alpha over 300 ms with no listener.
            tabContainer.getChildAt(i).animate().setDuration(300).alpha(1).setDuration(300).setListener(null);
            tabContainer.getChildAt(i).animate().translationY(-x);
            tabContainer.getChildAt(i).animate().alpha(1).setDuration(300).setListener(null);
            // The overlay and container are revealed once, on the final child.
            if (i == tabContainer.getChildCount() - 1) {
                overlayView.animate().alpha(1).setDuration(300).setListener(null);
                overlayView.setVisibility(View.VISIBLE);
                this.tabContainer.setVisibility(View.VISIBLE);
            }
        }
    }


    Rect visibleRect;

    // Percentage of the view's width that is currently visible on screen
    int visiblePercent(View v) {
        if (v != null) {
            // visibleRect starts as null and is written into here, so it must hold a Rect before
            // this is called.
            v.getLocalVisibleRect(visibleRect);
            int width = v.getWidth();
            // When isWidthBelow is true the result is the visible share, e.g. 100 of 400 pixels
            // gives 25; otherwise it returns 100.
            return isWidthBelow(width) ? visibleRect.width() * 100 / width : 100;
        }
        return 0;
    }



    public void showLocationPermissionDialog() {
        // The positive button passes the dialog and pressed button on to onPermissionDenied; the
        // negative one only cancels.
        DialogInterface.OnClickListener dialogClickListener = (dialog1, which) -> onPermissionDenied(dialog1, which);

        DialogInterface.OnClickListener dialogClickListener2 = (dialog12, which) -> dialog12.cancel();
        new AlertDialog.Builder(getContext())
                .setTitle(VectorApp.W().getResources().getString(2131887680))
                .setMessage("Please enable location permission for using this feature, Click on Settings ---> Permission ---> Location")
                .setPositiveButton("Settings", dialogClickListener)
                .setNegativeButton(VectorApp.W().getResources().getString(com.peldelia.R.string.cancel), dialogClickListener2)
                .show();
    }



    @Override
    public void showFilterResult(String bannerimage, String searchName, JSONObject json, String nationalCatId, String contactDetails, String tabnameOnBanner) {

        // A null or blank URL leaves the banner, card, divider and click listener exactly as they
        // were.
        if (bannerimage != null && bannerimage.trim().length() > 0) {
            try {
                // A null lookup result hides the card below, since null is never an instance of
                // ResultPageFragment.
                Fragment fragmentmore = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + "" + fragmentIds.get(fragmentIds.size() - 1));

                DrawableRequestBuilder glideRequest = Glide.with(VectorApp.W()).load(bannerimage);
                // RESULT caches the transformed image on disk rather than the source data.
                glideRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                glideRequest.X(2131234373);
                glideRequest.G();
                glideRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        // Returning false lets Glide carry on with its normal failure handling
                        // after the banner is hidden.
                        bannerImage.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        return false;
                    }
                });
                glideRequest.into(bannerImage);
                // The card is shown only when the current child fragment is a result page.
                if (fragmentmore instanceof ResultPageFragment)
                    cardContainer.setVisibility(View.VISIBLE);
                else
                    cardContainer.setVisibility(View.GONE);
            }  catch (Exception e) {
                e.printStackTrace();
            }
            dividerBottom.setVisibility(View.GONE);
            // The listener captures this call's arguments, so a tap always opens the search for
            // the most recently shown banner.
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent dialIntent = new Intent(getActivity(), MainActivity.class);
                    dialIntent.putExtra("search", true);
                    dialIntent.putExtra("searchname", searchName);
                    // The JSON is serialized at tap time, not when the banner is set.
                    dialIntent.putExtra("JSON_OBJECT_LIST", json.toString());
                    dialIntent.putExtra("national_catid", nationalCatId);
                    // City and area are URI-encoded before being passed as extras.
                    dialIntent.putExtra("city", Uri.encode(cityName));
                    dialIntent.putExtra("area", Uri.encode(areaName));
                    dialIntent.putExtra("handledintent", true);
                    getActivity().startActivity(dialIntent);
                    getActivity().overridePendingTransition(2130772062, 2130772063);
                }
            });
        }
    }



}

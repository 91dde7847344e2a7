package com.velrevan.search.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hedgehog.ratingbar.RatingBar;

public abstract class DetailPageBinding2 extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final ImageView backIcon;
    /**
     * Filled from the parameter named title; like every TextView field here, it keeps whatever
     * text the layout declares until a caller sets it, since this class writes none.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final TextView shareText;
    @NonNull
    public final LinearLayout callContainer;
    @NonNull
    public final ImageView callIcon;
    @NonNull
    public final TextView callText;
    /**
     * LinearLayout containers such as this one are exposed directly, so callers can set a click
     * listener or visibility on the whole group at once.
     */
    @NonNull
    public final LinearLayout mapContainer;
    @NonNull
    public final ImageView mapIcon;
    @NonNull
    public final TextView mapText;
    @NonNull
    public final TextView directionsText;
    @NonNull
    public final RelativeLayout ratingContainer;
    @NonNull
    public final RelativeLayout reviewsContainer;
    @NonNull
    public final TextView reviewsText;
    @NonNull
    public final RelativeLayout timingsContainer;
    @NonNull
    public final TextView timingsText;
    @NonNull
    public final RelativeLayout addressContainer;
    @NonNull
    public final LinearLayout addressLayout;
    @NonNull
    public final View addressDivider;
    /**
     * The only Button in the binding; nothing here sets a listener, so click handling is attached
     * by whoever holds the binding.
     */
    @NonNull
    public final Button bookButton;
    @NonNull
    public final LinearLayout tagsContainer;
    /**
     * Typed as AppCompatImageView, which supports image and background tinting through AppCompat
     * on older platform versions.
     */
    @NonNull
    public final AppCompatImageView verifiedBadge;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final LinearLayout galleryContainer;
    @NonNull
    public final ImageView galleryIcon;
    /**
     * A nested binding for an included layout; views inside it are reached through its own fields,
     * not through fields of this class.
     */
    @NonNull
    public final AbstractDetailBinding bannerBinding;
    @NonNull
    public final LinearLayout contactContainer;
    @NonNull
    public final TextView contactText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final RelativeLayout photoContainer;
    /**
     * Typed as a ScrollView, so callers can move it directly, for example with scrollTo or
     * smoothScrollTo.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout menuContainer;
    @NonNull
    public final TextView menuText;
    /**
     * No adapter or layout manager is attached by this class; code holding the binding supplies
     * them before the list can show items.
     */
    @NonNull
    public final RecyclerView reviewsList;
    /**
     * distanceText through emailText take five consecutive TextView parameters in the same order,
     * so inserting a parameter among them shifts every one that follows.
     */
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView hoursText;
    @NonNull
    public final TextView websiteText;
    @NonNull
    public final TextView emailText;
    /**
     * tagText, categoryText and ratingText come from three consecutive TextView parameters that
     * follow detailiconscontainer.
     */
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final RelativeLayout socialContainer;
    @NonNull
    public final LinearLayout ctaContainer;
    /**
     * Typed as the RatingBar from com.hedgehog.ratingbar, not android.widget.RatingBar, so its
     * methods and attributes are that library's.
     */
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final View ratingDivider;
    @NonNull
    public final TextView ratingCountText;
    /**
     * A ShimmerFrameLayout from the shimmer library; this class never starts or stops its
     * animation.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final TextView reviewCountText;
    @NonNull
    public final RelativeLayout sponsoredContainer;
    @NonNull
    public final TextView sponsoredText;
    @NonNull
    public final RelativeLayout offerContainer;
    @NonNull
    public final TextView offerText;
    @NonNull
    public final TextView offerDetailText;
    /**
     * offerExpiryText is filled from offerexpirytext, the fourth TextView after offercontainer,
     * not the third.
     */
    @NonNull
    public final TextView offerExpiryText;
    @NonNull
    public final TextView offerCodeText;
    /**
     * The nine View fields from here on receive the last nine constructor arguments in the same
     * order, topdivider through overlaydivider.
     */
    @NonNull
    public final View topDivider;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View leftDivider;
    @NonNull
    public final View rightDivider;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final View headerDivider;
    @NonNull
    public final View sectionDivider;
    @NonNull
    public final View overlayDivider;

    @NonNull
    public final TextView socialText;

    /**
     * Every parameter is matched by position, and thirty-one of them share the TextView type. A
     * subclass that swaps two TextView arguments still compiles, and the two fields simply
     * exchange views, so argument order must be checked against this list whenever the layout
     * changes.
     */
    protected DetailPageBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout headercontainer,
                                  ImageView backicon,
                                  TextView title,
                                  LinearLayout infocontainer,
                                  ImageView shareicon,
                                  TextView sharetext,
                                  LinearLayout callcontainer,
                                  ImageView callicon,
                                  TextView calltext,
                                  LinearLayout mapcontainer,
                                  ImageView mapicon,
                                  TextView maptext,
                                  TextView directionstext,
                                  LinearLayout detailscontainer,
                                  RelativeLayout ratingcontainer,
                                  RelativeLayout reviewscontainer,
                                  TextView reviewstext,
                                  ImageView timingsonlineicon,
                                  RelativeLayout timingscontainer,
                                  TextView neverclosedtext,
                                  TextView todaytimingstext,
                                  TextView fulltimingtext,
                                  RelativeLayout addresscontainer,
                                  LinearLayout addresslayout,
                                  View addressdivider,
                                  Button bookbutton,
                                  LinearLayout tagscontainer,
                                  AppCompatImageView verifiedbadge,
                                  RelativeLayout rankcontainer,
                                  TextView ranktext,
                                  LinearLayout gallerycontainer,
                                  ImageView galleryicon,
                                  AbstractDetailBinding bannerbinding,
                                  LinearLayout contactcontainer,
                                  TextView contacttext,
                                  RelativeLayout phonecontainer,
                                  TextView phonetext,
                                  RelativeLayout photocontainer,
                                  ScrollView scrollview,
                                  LinearLayout menucontainer,
                                  TextView menutext,
                                  RecyclerView reviewslist,
                                  TextView distancetext,
                                  TextView pricetext,
                                  TextView hourstext,
                                  TextView websitetext,
                                  TextView emailtext,
                                  TextView openstatustext,
                                  LinearLayout statuscontainer,
                                  LinearLayout detailrowcontainer,
                                  RelativeLayout detailiconscontainer,
                                  TextView tagtext,
                                  TextView categorytext,
                                  TextView ratingtext,
                                  RelativeLayout socialcontainer,
                                  LinearLayout ratingrowlayout,
                                  LinearLayout ctacontainer,
                                  RatingBar ratingbar,
                                  View ratingdivider,
                                  TextView ratingcounttext,
                                  RelativeLayout sectioncontainer,
                                  ShimmerFrameLayout shimmerlayout,
                                  TextView shimmertext,
                                  TextView reviewcounttext,
                                  RelativeLayout sponsoredcontainer,
                                  TextView sponsoredtext,
                                  RelativeLayout ratingreviewcontainer,
                                  RelativeLayout offercontainer,
                                  TextView offertext,
                                  TextView offerdetailtext,
                                  TextView offertimetext,
                                  TextView offerexpirytext,
                                  RelativeLayout offerdetailscontainer,
                                  TextView offercodetext,
                                  View topdivider,
                                  View middledivider,
                                  View bottomdivider,
                                  View leftdivider,
                                  View rightdivider,
                                  View footerdivider,
                                  View headerdividerview,
                                  View sectiondivider,
                                  View overlaydivider, TextView socialtext) {
        // ViewDataBinding records the component, root and local field count first; the fields are
        // final, so each is assigned exactly once below and never changes afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerContainer = headercontainer;
        this.backIcon = backicon;
        this.titleText = title;
        this.infoContainer = infocontainer;
        this.shareIcon = shareicon;
        this.shareText = sharetext;
        this.callContainer = callcontainer;
        this.callIcon = callicon;
        this.callText = calltext;
        this.mapContainer = mapcontainer;
        this.mapIcon = mapicon;
        this.mapText = maptext;
        this.directionsText = directionstext;
        this.ratingContainer = ratingcontainer;
        this.reviewsContainer = reviewscontainer;
        this.reviewsText = reviewstext;
        this.timingsContainer = timingscontainer;
        // timingsText is taken from fulltimingtext, the third TextView after timingscontainer;
        // passing todaytimingstext in that position instead would make timingsText point at that
        // other view.
        this.timingsText = fulltimingtext;
        this.addressContainer = addresscontainer;
        this.addressLayout = addresslayout;
        this.addressDivider = addressdivider;
        this.bookButton = bookbutton;
        this.tagsContainer = tagscontainer;
        this.verifiedBadge = verifiedbadge;
        this.rankText = ranktext;
        this.galleryContainer = gallerycontainer;
        this.galleryIcon = galleryicon;
        this.bannerBinding = bannerbinding;
        this.contactContainer = contactcontainer;
        this.contactText = contacttext;
        this.phoneText = phonetext;
        this.photoContainer = photocontainer;
        this.scrollView = scrollview;
        this.menuContainer = menucontainer;
        this.menuText = menutext;
        this.reviewsList = reviewslist;
        this.distanceText = distancetext;
        this.priceText = pricetext;
        this.hoursText = hourstext;
        this.websiteText = websitetext;
        this.emailText = emailtext;
        this.tagText = tagtext;
        this.categoryText = categorytext;
        this.ratingText = ratingtext;
        this.socialContainer = socialcontainer;
        this.ctaContainer = ctacontainer;
        this.ratingBar = ratingbar;
        this.ratingDivider = ratingdivider;
        this.ratingCountText = ratingcounttext;
        this.shimmerLayout = shimmerlayout;
        this.reviewCountText = reviewcounttext;
        this.sponsoredContainer = sponsoredcontainer;
        this.sponsoredText = sponsoredtext;
        this.offerContainer = offercontainer;
        this.offerText = offertext;
        this.offerDetailText = offerdetailtext;
        this.offerExpiryText = offerexpirytext;
        this.offerCodeText = offercodetext;
        this.topDivider = topdivider;
        this.middleDivider = middledivider;
        this.bottomDivider = bottomdivider;
        this.leftDivider = leftdivider;
        this.rightDivider = rightdivider;
        this.footerDivider = footerdivider;
        this.headerDivider = headerdividerview;
        this.sectionDivider = sectiondivider;
        this.overlayDivider = overlaydivider;
        this.socialText = socialtext;
    }
}

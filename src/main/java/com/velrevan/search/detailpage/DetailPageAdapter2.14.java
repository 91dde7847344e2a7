/*
 * Fills each row of the detail page list. onBindViewHolder tests the holder's concrete class and
 * either fills the row in place or hands it to a bind helper for that row kind. Row data comes
 * from the details model and from fields on the owning DetailPageFragment, such as its JSON
 * objects, flags and carousel models, so both must be set before the first bind. A few fields
 * carry state across binds: contentLoaded makes the web row load only once, lastPosition keeps the
 * last review header position, and pageNumber and maxItems drive paging in the movie list. The
 * nested holder classes look up their child views by id and keep the Sectiontab they were built
 * for, which the bind branches then read.
 */
package com.velrevan.search.detailpage;

import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.callback.ClickListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.movies.MovieAdapter;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselSectionHolder;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Binds each kind of detail page row (tabs, icons, addresses, carousels, reviews and so on)
// to its view holder.
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener,
        SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {

    TabHolder headerHolder;
    public VideoPagerAdapter contentHelper;

    /**
     * Listing model read by most bind branches; it must be non-null before binding, since its
     * getters are called without null checks.
     */
    public NewDetailsPojo details;
    private static final String TAG = "DetailPageAdapter2";
    private String currentUrl = "";
    /**
     * Passed unchanged to bindCatalogue for carousel rows; it stays 0 unless other code assigns
     * it.
     */
    private int catalogueMode = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Owning fragment, starting as null; every bind calls into it first, so it must be assigned
     * before the adapter is attached.
     */
    DetailPageFragment fragment = null;
    public DetailsPageDefaultModel detailsHost;
    ReviewFeedAdapter adapter;
    /**
     * Set to true on the first web row bind and never reset in this adapter, so the URL loads once
     * per adapter lifetime.
     */
    private boolean contentLoaded = false;
    public ResultPageData pageController;
    private float overallRating;
    int resultCount = 0;
    boolean isExpanded2 = false;
    List<QuickinfoBean> quickInfoList = null;
    int clickCount = 0;
    /**
     * Page number handed to fragment.showDatePicker when the movie "more" button is tapped; the
     * value is read at tap time, not when the row was bound.
     */
    public int pageNumber = 1;
    /**
     * Row limit passed both to MovieAdapter and to showDatePicker; with the default of 3, the
     * movie list gets 3 as its limit.
     */
    public int maxItems = 3;
    boolean isExpanded = false;
    Rect visibleRect = new Rect();
    /**
     * Updated only when a review header row is bound, so it holds the adapter position of the most
     * recent such bind.
     */
    private int lastPosition;
    private int pendingCount;

    /**
     * Tests the holder against each row type in turn; the first instanceof that matches handles
     * the row, and any later branch naming the same type is never reached.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        String str = "checking loading====onBindViewHolder called" + System.currentTimeMillis();
        // Reports every bound position to the fragment before dispatch, so a null fragment fails
        // here for every row type.
        fragment.setReviewItemPosition(position);
        if (viewHolder instanceof IconGridHolder) {
            IconGridHolder iconGridHolder = (IconGridHolder) viewHolder;
            Sectiontab sectiontab = iconGridHolder.section;
            if (sectiontab != null) {
                bindIconGrid(iconGridHolder, sectiontab);
            }
        } else if (viewHolder instanceof WebHolder) {
            WebHolder webHolder = (WebHolder) viewHolder;
            Sectiontab sectiontab2 = webHolder.section;
            // The URL comes from the section's getApicall; once contentLoaded is true, a rebind or
            // recycled web row keeps whatever the WebView already shows.
            if (sectiontab2 != null && !contentLoaded) {
                contentLoaded = true;
                webHolder.webView.loadUrl(sectiontab2.getApicall());
            }
        } else if (viewHolder instanceof HotelReviewsHolder) {
            HotelReviewsHolder hotelReviewsHolder = (HotelReviewsHolder) viewHolder;
            // Collapses the row when there is no hotel review list, the list is empty, or
            // showSliderFlag is not "1"; showSliderFlag must be non-null because equals is called
            // on it.
            if (details.getmHotelReview() == null || details.getmHotelReview().getReviewList() == null || details.getmHotelReview().getReviewList().size() <= 0 || !fragment.showSliderFlag.equals("1")) {
                // Height 0 together with visibility 8 (GONE) removes the row's space as well as
                // its content.
                hotelReviewsHolder.rootView.getLayoutParams().height = 0;
                hotelReviewsHolder.rootView.setVisibility(8);
            } else {
                hotelReviewsHolder.itemList.getAdapter();
                // -2 is WRAP_CONTENT; setting it restores the height a recycled holder may have
                // lost when an earlier bind collapsed it.
                hotelReviewsHolder.rootView.getLayoutParams().height = -2;
                hotelReviewsHolder.rootView.setVisibility(0);
            }
        } else if (viewHolder instanceof MultiSectionHolder) {
            bindCompanyCard((MultiSectionHolder) viewHolder);
        }
        else if (viewHolder instanceof BestDealViewHolder) {
            bindBestDealView((BestDealViewHolder) viewHolder);
        } else if (viewHolder instanceof RateHolder) {
            RateHolder rateHolder = (RateHolder) viewHolder;
            // A rating value that is null, empty or "0" collapses the row; the changed params are
            // set back on the view so the zero height takes effect.
            if (details.getResults().getRateThis() == null || details.getResults().getRateThis().isEmpty() || details.getResults().getRateThis().equals("0")) {
                ViewGroup.LayoutParams layoutParams = rateHolder.root.getLayoutParams();
                layoutParams.height = 0;
                rateHolder.root.setLayoutParams(layoutParams);
                rateHolder.root.setVisibility(8);
                rateHolder.root.setVisibility(8);
                rateHolder.root.setVisibility(8);
            } else {
                // A usable rating hands the row and its section to bindRateThis, then makes the
                // row visible with 0 (VISIBLE).
                bindRateThis(rateHolder, rateHolder.section);
                rateHolder.root.setVisibility(0);
            }
        } else if (viewHolder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) viewHolder;
            Sectiontab sectiontab3 = imageHolder.section;
            if (sectiontab3 != null) {
                String img = sectiontab3.getImg();
                // Loads the section image into iconView through Glide with the application
                // instance as context, then bindOpenStatus fills the rest of the row.
                BitmapRequestBuilder bitmapRequest = Glide.u(VectorApp.getInstance()).z(img).i0();
                bitmapRequest.S();
                bitmapRequest.Y(true);
                bitmapRequest.m(imageHolder.iconView);
                bindOpenStatus(imageHolder);
            }
        } else if (viewHolder instanceof IconHolder) {
            IconHolder iconHolder = (IconHolder) viewHolder;
            Sectiontab sectiontab4 = iconHolder.sectionTab;
            if (sectiontab4 != null) {
                String tabnameln = "";
                // The label prefers getTabnameln when it is non-empty and falls back to
                // getTabname; for example, tabnameln "" and tabname "Call" give "Call".
                if (sectiontab4.getTabnameln() == null || sectiontab4.getTabnameln().length() <= 0) {
                    tabnameln = sectiontab4.getTabname();
                } else {
                    tabnameln = sectiontab4.getTabnameln();
                }
                String img2 = sectiontab4.getImg();
                String usenode = sectiontab4.getUsenode();
                iconHolder.labelView.setText((sectiontab4.getTabnameln() == null || sectiontab4.getTabnameln().length() <= 0) ? sectiontab4.getTabname() : sectiontab4.getTabnameln());
                iconHolder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                BitmapRequestBuilder bitmapRequest2 = Glide.v(fragment.getActivity()).z(img2).i0();
                bitmapRequest2.Y(true);
                bitmapRequest2.m(iconHolder.iconView);
                // All three branches hide ivFlags; only the "website" node also switches the
                // divider, hiding it when the fragment has media and showing it otherwise.
                if (fragment.reportErrorFlag.equals("1")) {
                    iconHolder.rootView.findViewById(R.id.ivFlags).setVisibility(View.GONE);
                } else if (usenode != null && !usenode.isEmpty() && usenode.equals("website")) {
                    iconHolder.rootView.findViewById(R.id.ivFlags).setVisibility(View.GONE);
                    if (fragment.hasMedia) {
                        iconHolder.divider.setVisibility(View.GONE);
                    } else {
                        iconHolder.divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    iconHolder.rootView.findViewById(R.id.ivFlags).setVisibility(View.GONE);
                }

                // The chosen label is compared without regard to case, so "edit this listing" also
                // gets the special background; every other row clears its background, because a
                // recycled holder would otherwise keep the drawable.
                if (tabnameln != null && tabnameln.equalsIgnoreCase("Edit this listing")) {
                    iconHolder.rootView.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.edit_listing_drawable));
                } else {
                    iconHolder.rootView.setBackground(null);
                }

                // Sets the label again, now parsed as HTML and set to "" when both names are
                // empty; this replaces the plain text set earlier, and the icon is loaded again
                // into the same view with the application context.
                iconHolder.labelView.setText(Html.fromHtml((sectiontab4.getTabnameln() == null || sectiontab4.getTabnameln().length() <= 0) ? (sectiontab4.getTabname() == null || sectiontab4.getTabname().length() <= 0) ? "" : sectiontab4.getTabname() : sectiontab4.getTabnameln()));
                BitmapRequestBuilder bitmapRequest3 = Glide.u(VectorApp.getInstance()).z(img2).i0();
                bitmapRequest3.S();
                bitmapRequest3.Y(true);
                bitmapRequest3.m(iconHolder.iconView);
            }
        } else if (viewHolder instanceof IconTextHolder) {
            IconTextHolder iconTextHolder = (IconTextHolder) viewHolder;
            Sectiontab sectiontab5 = iconTextHolder.itemData;
            if (sectiontab5 != null) {
                sectiontab5.getTabname();
                // Uses the same name fallback rendered as HTML; the icon is always hidden on this
                // row kind.
                iconTextHolder.textView.setText(Html.fromHtml((sectiontab5.getTabnameln() == null || sectiontab5.getTabnameln().length() <= 0) ? (sectiontab5.getTabname() == null || sectiontab5.getTabname().length() <= 0) ? "" : sectiontab5.getTabname() : sectiontab5.getTabnameln()));
                iconTextHolder.iconView.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof AddressHolder) {
            AddressHolder addressHolder = (AddressHolder) viewHolder;
            addressHolder.section.getTabname();
            // Address text follows the same fallback as the other labels; it is final so the click
            // listener below can capture it.
            final String traceString = (addressHolder.section.getTabnameln() == null || addressHolder.section.getTabnameln().length() <= 0) ? (addressHolder.section.getTabname() == null || addressHolder.section.getTabname().length() <= 0) ? "" : addressHolder.section.getTabname() : addressHolder.section.getTabnameln();
            String img4 = addressHolder.section.getImg();
            BitmapRequestBuilder bitmapRequest4 = Glide.u(VectorApp.getInstance()).z(img4).i0();
            bitmapRequest4.S();
            bitmapRequest4.Y(true);
            bitmapRequest4.m(addressHolder.iconView);
            addressHolder.label.setText(traceString);

            // The map arrow is hidden when the map pointer is null, empty or "0"; otherwise the
            // arrow keeps its existing visibility.
            if (details.getResults().getMappointer() == null || details.getResults().getMappointer().isEmpty() || details.getResults().getMappointer().equals("0")) {
                addressHolder.arrow.setVisibility(View.GONE);
            }

            // A tap copies the address and shows the copied_to_clipboard string as the message,
            // then records tracking. The copy step is outside any try, so a failure there ends the
            // handler.
            addressHolder.subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(fragment.getActivity(), traceString, fragment.getActivity().getResources().getString(R.string.copied_to_clipboard));
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        // Pincode and data city are set in their own try, so if they fail
                        // trackAction still runs with the tracker's earlier values.
                        try {
                            leadsTracker.setPincode(details.getResults().getSpincode());
                            leadsTracker.setDataCity(details.getResults().getData_city());
                        } catch (Exception ignored) {
                        }
                        leadsTracker.trackAction("cpaddrs", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(),
                                details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.searchReferrer, 0);
                    } catch (Exception ignored) {
                    }
                    // Guarded on its own, so the favorite event is still logged when the lead
                    // tracking above throws.
                    try {
                        logFavoriteEvent("copy_address");
                    } catch (Exception ex) {
                    }
                }
            });

            // The arrow hands the tapped view to onAddressMapClick, which opens the map.
            addressHolder.arrow.setOnClickListener(v -> {
                onAddressMapClick(v);
            });
        } else if (viewHolder instanceof ActionHolder) {
            ActionHolder actionHolder = (ActionHolder) viewHolder;
            bindRatings(actionHolder);
        } else if (viewHolder instanceof ExtendedListHeaderHolder) {
            // Records the position before binding, so lastPosition holds the most recent review
            // header even if bindReviews throws.
            lastPosition = position;
            bindReviews((ExtendedListHeaderHolder) viewHolder, position);
        } else if (viewHolder instanceof HiddenTitleHolder) {
            HiddenTitleHolder hiddenTitleHolder = (HiddenTitleHolder) viewHolder;
            // The hidden line is forced to GONE on each bind as well as in the holder constructor,
            // so recycled rows stay consistent.
            hiddenTitleHolder.hiddenView.setVisibility(View.GONE);
            Sectiontab sectiontab5 = hiddenTitleHolder.section;
            if (sectiontab5 != null) {
                String tabnameln = (hiddenTitleHolder.section.getTabnameln() == null || hiddenTitleHolder.section.getTabnameln().length() <= 0) ? (hiddenTitleHolder.section.getTabname() == null || hiddenTitleHolder.section.getTabname().length() <= 0) ? "" : hiddenTitleHolder.section.getTabname() : hiddenTitleHolder.section.getTabnameln();
                String img5 = hiddenTitleHolder.section.getImg();
                String usenode2 = hiddenTitleHolder.section.getUsenode();
                String typeViewAction = hiddenTitleHolder.section.getTypeViewAction();
                String str2 = "Kiran services called tabname :" + tabnameln + " iconurl :" + img5 + " useNode :" + usenode2 + " typeAction :" + typeViewAction;
                // typeViewAction picks the layout, compared without regard to case.
                // "Key_MultiValues" shows the pay-at-listing text, hides the action and binds the
                // JSON object under the use node. "Key_Val" with node "profile" binds the JSON
                // array under that node. Any other "Key_Val" converts the node's object with
                // buildIdValNameArray. Other types leave the row as inflated.
                if (typeViewAction != null && typeViewAction.equalsIgnoreCase("Key_MultiValues")) {
                    hiddenTitleHolder.extraView.setVisibility(View.VISIBLE);
                    hiddenTitleHolder.extraView.setText(VectorApp.getInstance().getResources().getString(R.string.pay_at_listing));
                    hiddenTitleHolder.actionView.setVisibility(View.GONE);
                    bindMultiValues(hiddenTitleHolder, fragment.detailsJson.optJSONObject(usenode2), tabnameln);
                } else if (typeViewAction != null && typeViewAction.equalsIgnoreCase("Key_Val") && usenode2.equalsIgnoreCase("profile")) {
                    String str3 = "profile section====" + typeViewAction;
                    bindSectionArray(hiddenTitleHolder, fragment.detailsJson.optJSONArray(hiddenTitleHolder.section.getUsenode()), typeViewAction, tabnameln);
                } else if (typeViewAction != null && typeViewAction.equalsIgnoreCase("Key_Val")) {
                    // Errors from the conversion or the bind are printed and the row stays unbound
                    // rather than crashing the list.
                    try {
                        JSONObject sectionJson = fragment.detailsJson.optJSONObject(hiddenTitleHolder.section.getUsenode());
                        bindSectionArray(hiddenTitleHolder, HomepageUtils.buildIdValNameArray(sectionJson), typeViewAction, tabnameln);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } else if (viewHolder instanceof SectionRowHolder) {
            bindSectionRow((SectionRowHolder) viewHolder);
        } else if (viewHolder instanceof TabHolder) {
            bindTab((TabHolder) viewHolder, false);
        }
        else if (viewHolder instanceof CarouselHolder) {
            bindCatalogue((CarouselHolder) viewHolder, catalogueMode);
        } else if (viewHolder instanceof CarouselHolder) {
            String str4 = "Catalogue_slider is called viewHolder===" + viewHolder;
            bindCatalogue((CarouselHolder) viewHolder, catalogueMode);
        } else if (viewHolder instanceof ContactViewHolder) {
            bindContactNumbers((ContactViewHolder) viewHolder);
        } else if (viewHolder instanceof WebHolder) {
            // Web rows are bound in the first branches.
        } else if (viewHolder instanceof AmenityHolder) {
            AmenityHolder amenityHolder = (AmenityHolder) viewHolder;
            // priceJson only decides whether the layouts are reset to visible; the offer content
            // always comes from priceArray. When priceJson is empty and priceArray is null, the
            // subtitle collapses to height 0 and both layouts hide. When priceJson is empty but
            // priceArray exists, offers are bound and visibility is left as it was.
            JSONObject jSONObject = fragment.priceJson;
            if (jSONObject == null || jSONObject.length() <= 0) {
                JSONArray jSONArray = fragment.priceArray;
                if (jSONArray == null) {
                    ViewGroup.LayoutParams layoutParams2 = amenityHolder.subtitleLayout.getLayoutParams();
                    layoutParams2.height = 0;
                    amenityHolder.subtitleLayout.setLayoutParams(layoutParams2);
                    amenityHolder.subtitleLayout.setVisibility(View.GONE);
                    amenityHolder.titleLayout.setVisibility(View.GONE);
                } else {
                    bindOffers(amenityHolder, jSONArray, false);
                }
            } else {
                // Restores WRAP_CONTENT height and visibility before binding, undoing a collapse
                // from an earlier bind of this recycled holder.
                ViewGroup.LayoutParams layoutParams3 = amenityHolder.subtitleLayout.getLayoutParams();
                layoutParams3.height = -2;
                amenityHolder.subtitleLayout.setLayoutParams(layoutParams3);
                amenityHolder.subtitleLayout.setVisibility(View.VISIBLE);
                amenityHolder.titleLayout.setVisibility(View.VISIBLE);
                bindOffers(amenityHolder, fragment.priceArray, false);
            }
        } else if (viewHolder instanceof GalleryHolder) {
            GalleryHolder galleryHolder = (GalleryHolder) viewHolder;
            // The date picker part is filled on every bind; the movie list below is set up only
            // when a movie model exists.
            populateMovieLayout(galleryHolder.rootView, details.getResults().getmDatePickerList());
            if (details.getResults().getmMovieModel() != null) {
                // The layout manager and adapter are created once per inner RecyclerView; later
                // binds reuse the adapter, push new data through setData and call
                // notifyDataSetChanged so the rows redraw.
                if (galleryHolder.movieList.getLayoutManager() == null) {
                    galleryHolder.movieList.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                }
                if (galleryHolder.movieList.getAdapter() == null) {
                    MovieAdapter movieAdapter2 = new MovieAdapter(fragment.getActivity(), details, maxItems);
                    galleryHolder.movieList.setAdapter(movieAdapter2);
                } else {
                    ((MovieAdapter) galleryHolder.movieList.getAdapter()).setData(details, maxItems);
                    galleryHolder.movieList.getAdapter().notifyDataSetChanged();
                }

                // The more button appears only when there are more than two movies: 3 movies show
                // it, 2 hide it. Its listener is cleared in the else branch, so a recycled holder
                // does not keep the old action.
                if (details.getResults().getmMovieModel().getMovieList().size() > 2) {
                    galleryHolder.moreButton.setVisibility(View.VISIBLE);
                    galleryHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.showDatePicker(pageNumber, maxItems);
                        }
                    });

                } else {
                    galleryHolder.moreButton.setVisibility(View.GONE);
                    galleryHolder.moreButton.setOnClickListener(null);
                }
            }
        } else if (viewHolder instanceof CarouselSectionHolder) {
            CarouselSectionHolder carouselSectionHolder = (CarouselSectionHolder) viewHolder;
            JSONObject jSONObject2 = carouselSectionHolder.payload;
            if (jSONObject2 != null) {
                // org.json optString returns "" for a missing key, so the title uses tabnameln
                // when present and tabname otherwise.
                String title = (jSONObject2.optString("tabnameln") == null || carouselSectionHolder.payload.optString("tabnameln").length() <= 0) ? carouselSectionHolder.payload.optString("tabname") : carouselSectionHolder.payload.optString("tabnameln");
                if (fragment.getActivity() != null && fragment.carouselModels != null) {
                    // Carousel listings are looked up by adapter position, so carouselModels must
                    // be keyed by the same positions as the rows.
                    ArrayList<BusinessListing> arrayList = fragment.carouselModels.get(position);
                    carouselSectionHolder.headerView.setVisibility(View.GONE);
                    // The inner list is fully reset on every bind, so the getLayoutManager check
                    // below always passes afterwards; the carousel is rebuilt only when the
                    // listing list is non-empty, and otherwise the inner list stays empty.
                    carouselSectionHolder.innerRecyclerView.removeAllViews();
                    carouselSectionHolder.innerRecyclerView.setLayoutManager(null);
                    carouselSectionHolder.innerRecyclerView.setAdapter(null);
                    // An empty title falls back to "More options".
                    carouselSectionHolder.titleText.setText((title == null || title.length() <= 0) ? "More options" : title);
                    if (carouselSectionHolder.innerRecyclerView.getLayoutManager() == null && arrayList != null && arrayList.size() > 0) {
                        ViewGroup.LayoutParams layoutParams4 = carouselSectionHolder.dividerView.getLayoutParams();
                        layoutParams4.height = -2;
                        carouselSectionHolder.dividerView.setLayoutParams(layoutParams4);
                        carouselSectionHolder.dividerView.setVisibility(View.VISIBLE);
                        // Orientation 0 is HORIZONTAL, so listings scroll sideways; the divider
                        // gets WRAP_CONTENT height and is made visible first.
                        carouselSectionHolder.innerRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
                        CarouselAdapter carouselAdapter = new CarouselAdapter(fragment.getActivity(), arrayList, title, "dtlpg", HomepageUtils.appliedFilter);
                        carouselAdapter.attachRecyclerView(carouselSectionHolder.innerRecyclerView);
                        carouselSectionHolder.innerRecyclerView.setAdapter(carouselAdapter);
                    }
                }
            }
        } else if (viewHolder instanceof AmenitiesHolder) {
            AmenitiesHolder amenitiesHolder = (AmenitiesHolder) viewHolder;
            String str5 = "Kiran Amenities json bind :" + amenitiesHolder.contactData;
            // Title uses tabnameln when non-empty and otherwise tabname, with no "" fallback; the
            // use node tells bindAmenities which data to show.
            bindAmenities(amenitiesHolder, amenitiesHolder.contactData.getUsenode(), (amenitiesHolder.contactData.getTabnameln() == null || amenitiesHolder.contactData.getTabnameln().length() <= 0) ? amenitiesHolder.contactData.getTabname() : amenitiesHolder.contactData.getTabnameln());
        } else if (viewHolder instanceof BuffetHolder) {
            String holderText2 = String.valueOf(viewHolder);
            String str6 = "NewBuffetViewHolder====" + holderText2;
            bindBuffets((BuffetHolder) viewHolder);
        } else if (viewHolder instanceof ServiceHolder) {
            String holderText3 = String.valueOf(viewHolder);
            String str7 = "NewServiceViewHolder====" + holderText3;
            bindServices((ServiceHolder) viewHolder);
        } else if (viewHolder instanceof CategoryHolder) {
            CategoryHolder categoryHolder = (CategoryHolder) viewHolder;
            bindScoreSlider(categoryHolder, categoryHolder.section);
        } else if (viewHolder instanceof PhotoHolder) {
            // The adapter position is passed along, so bindMarketPlace can pick data for that row.
            PhotoHolder holder = ((PhotoHolder) viewHolder);
            bindMarketPlace(holder, position);
        } else if (viewHolder instanceof CarouselHolder2) {
            bindRealEstate((CarouselHolder2) viewHolder, position);

        } else if (viewHolder instanceof InfoRowHolder) {
            InfoRowHolder holder = ((InfoRowHolder) viewHolder);
            bindJdCash(holder);
        } else if (viewHolder instanceof HorizontalListHolder) {
            HorizontalListHolder holder = ((HorizontalListHolder) viewHolder);
            bindOffersTab(holder);
        } else if (viewHolder instanceof RatingHolder) {
            RatingHolder ratingHolder = (RatingHolder) viewHolder;
            bindVoucher(ratingHolder);
        } else {
            // Any other holder, including EmptyHolder, is left exactly as inflated.
            boolean isEmptyRow = viewHolder instanceof EmptyHolder;
        }
    }

    /**
     * Row that bindOffersTab fills: it keeps its section, a title view and the horizontal list
     * looked up by id.
     */
    private class HorizontalListHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        TextView titleView;
        RecyclerView itemList;

        public HorizontalListHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.section = sectiontab;

            titleView = itemView.findViewById(R.id.tvTitle);
            itemList = itemView.findViewById(R.id.horizontalRecyclerView);
        }
    }

    /**
     * Row that bindJdCash fills; the Sectiontab argument is not stored, and the lock icon and CTA
     * text are looked up only into locals.
     */
    private class InfoRowHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        ConstraintLayout container;
        TextView bText;
        TextView extraView;
        TextView buttonView;

        public InfoRowHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleText);
            subtitleView = itemView.findViewById(R.id.descriptionText);

            iconView = itemView.findViewById(R.id.iconCard);
            ImageView extraIcon = itemView.findViewById(R.id.lockIcon);

            container = itemView.findViewById(R.id.ctaContainer);
            TextView extraLabel = itemView.findViewById(R.id.ctaText);
            buttonView = itemView.findViewById(R.id.startButton);
            bText = itemView.findViewById(R.id.descB);
            extraView = itemView.findViewById(R.id.descC);
        }
    }

    /**
     * Row that bindScoreSlider fills, together with the section given at construction: text and
     * price views plus an inner list.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public TextView valueView;
        public TextView priceView;
        public TextView extraInfoView;
        public RecyclerView itemList;
        public Sectiontab section;

        public CategoryHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);

            titleView = itemView.findViewById(R.id.mainText);
            subtitleView = itemView.findViewById(R.id.subText);
            valueView = itemView.findViewById(R.id.subText2);

            priceView = itemView.findViewById(R.id.price);
            extraInfoView = itemView.findViewById(R.id.priceText);

            itemList = itemView.findViewById(R.id.listRecyclerView);

            this.section = sectiontab;
        }
    }

    /**
     * Adds no views of its own; its type alone sends the row to bindReviews, which also updates
     * lastPosition.
     */
    public class ExtendedListHeaderHolder extends BaseReviewHolder {
        public ExtendedListHeaderHolder(View view) {
            super(view);
        }
    }

    /**
     * Key/value section row; the constructor starts with the hidden line gone and the divider
     * visible, and the bind branch may then show extraView and hide actionView.
     */
    public class HiddenTitleHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public TextView keyView;
        public View rootView;
        public TextView extraView;
        public TextView actionView;
        public Sectiontab section;
        public TextView hiddenView;
        private View dividerView;

        public HiddenTitleHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(R.id.ksmLayout);
            keyView = itemView.findViewById(R.id.key);
            section = sectiontab;

            LinearLayout linearLayout = itemView.findViewById(R.id.serviceLayout);
            hiddenView = itemView.findViewById(R.id.hiddenLine);
            extraView = itemView.findViewById(R.id.textView);
            actionView = itemView.findViewById(R.id.clickText);
            dividerView = itemView.findViewById(R.id.divider);
            hiddenView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The movie row's views are private, but the enclosing adapter can still read them because the
     * class is nested.
     */
    public class GalleryHolder extends RecyclerView.ViewHolder {

        private RecyclerView movieList;
        private View rootView;
        private TextView moreButton;

        public GalleryHolder(View view) {
            super(view);
            movieList = itemView.findViewById(R.id.datePickerRecyclerView);
            moreButton = itemView.findViewById(R.id.morebtn);
            rootView = itemView;

        }
    }

    /**
     * Placeholder row that onBindViewHolder leaves untouched.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Services row that bindServices fills: the outer layout, a title area, a heading, a list and
     * a view-all text.
     */
    public class ServiceHolder extends RecyclerView.ViewHolder {
        public View container;
        public RecyclerView itemList;
        public LinearLayout contentLayout;
        public Sectiontab section;
        public TextView subtitleView;
        public TextView titleView;

        public ServiceHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.section = sectiontab;
            container = itemView.findViewById(R.id.detail_all_services_layout);
            contentLayout = itemView.findViewById(R.id.services_title_layout);

            titleView = itemView.findViewById(R.id.services_heading_textview);
            itemList = itemView.findViewById(R.id.services_recyclerview);
            subtitleView = itemView.findViewById(R.id.services_viewall_textview);
        }
    }

    /**
     * Carousel row whose URL is fixed at construction; the URL must be non-null because equals is
     * called on it, and an empty URL hides the icon.
     */
    public class CarouselHolder2 extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;
        RecyclerView carousel;

        public CarouselHolder2(@NonNull View itemView, String url) {
            super(itemView);
            titleView = itemView.findViewById(R.id.real_estate);
            iconView = itemView.findViewById(R.id.iconImageView);
            carousel = itemView.findViewById(R.id.real_estateRecyclerView);

            if (url.equals("")) {
                iconView.setVisibility(View.GONE);
            }

            // Each title tap opens the URL captured at construction, even after the holder has
            // been recycled.
            titleView.setOnClickListener(view -> {
                openCarouselItem(url, view);
            });
        }

        /**
         * Opens the URL through AnalyticsTracker, with HomepageUtils.fallbackUrl as the fallback,
         * and then logs the carousel event. Any exception is swallowed, so a failed open never
         * crashes the click.
         */
        private void openCarouselItem(String url, View view) {

            try {
                AnalyticsTracker.getInstance().openUrl(fragment.getActivity(), url, null, HomepageUtils.fallbackUrl);
                AnalyticsTracker.getInstance().logEvent("dtpge", "prop_carousel");
            } catch (Exception ignored) {
            }
        }
    }
}

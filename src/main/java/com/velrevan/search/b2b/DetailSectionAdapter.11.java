package com.velrevan.search.b2b;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.listeners.DeviceCredentialHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.WebChromeListener;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the business detail page: each row is one Sectiontab, and the section's type view
 * and action decide which layout and holder it gets. It also receives the callbacks of the
 * listeners it implements.
 */
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener,
        ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {
    private int selectedIndex;
    AllReviewsAdapter reviewHelper;
    private boolean imageLoaded;
    private LinearLayoutManager layoutManager;
    private String searchText = "";
    /**
     * Set to 0 when a "Catalogue" tab holder is chosen and to 1 for "catalog_slider", as a side
     * effect of creating holders rather than binding them.
     */
    private int catalogueMode = 0;
    private BusinessDetailsFragment fragment = null;
    private int lastPosition;
    private int arrowRotation = 0;
    List<QuickinfoBean> quickInfoList = null;
    public int columnCount = 1;
    private ArrayList<Sectiontab> sectionTabs;
    public NewDetailsPojo detailsPojo;
    public ResultPageItem resultPage;
    private JSONObject businessJson;

    /**
     * Reuses RatingHolder for the "Review section" row (type 114), which reads its container and
     * ratingList.
     */
    public class ExtendedHeaderHolder extends RatingHolder {
        public ExtendedHeaderHolder(View v) {
            super(v);
        }
    }

    /**
     * Holder for "sectiontab" rows (type 128). The count text and badge start hidden and the
     * divider shown; binding may change them later.
     */
    public class CollapsibleSectionHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public JdCustomTextView moreButton, countText, actionText, titleText;
        public Sectiontab section;
        private View divider;
        public RelativeLayout badgeLayout;

        public CollapsibleSectionHolder(View itemView, Sectiontab data) {
            super(itemView);
            container = itemView.findViewById(R.id.shadow_holder_linear_layout);
            moreButton = itemView.findViewById(R.id.detailsTxt);
            this.section = data;
            LinearLayout ll = itemView.findViewById(R.id.viewsCover);
            countText = itemView.findViewById(R.id.rating_layout_text);
            badgeLayout = itemView.findViewById(R.id.headIcoCover);
            titleText = itemView.findViewById(2131363898);
            actionText = itemView.findViewById(2131362185);
            divider = itemView.findViewById(R.id.divider);

            // These three views must exist in every layout this holder is built from, or the calls
            // below throw.
            countText.setVisibility(View.GONE);
            badgeLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for "services" tab rows (type 141).
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public JdCustomTextView titleText, subtitleText;
        public RecyclerView recyclerView;
        public LinearLayout contentLayout;
        public Sectiontab section;

        public HeaderViewHolder(View itemView, Sectiontab data) {
            super(itemView);
            this.section = data;
            container = itemView.findViewById(R.id.extraInfoHead);
            contentLayout = itemView.findViewById(R.id.extraInfoContent);
            titleText = itemView.findViewById(R.id.okTXT);
            recyclerView = itemView.findViewById(R.id.openStatus);
            subtitleText = itemView.findViewById(R.id.notOkTXT);
        }
    }

    public class BuffetHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public BuffetHolder(View itemView) {
            super(itemView);
            JdCustomTextView title = itemView.findViewById(R.id.offers_header_txt);
            recyclerView = itemView.findViewById(R.id.offers_buffet_list);
        }
    }

    /**
     * Holder for the "Details tab" rows whose action is "Show_Timings".
     */
    public class MoviesHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private RecyclerView recyclerView;
        private JdCustomTextView moreButton;

        public MoviesHolder(View view) {
            super(view);
            itemView = view;
            recyclerView = itemView.findViewById(R.id.movie_shows_list);
            moreButton = itemView.findViewById(R.id.wrapColumn);
        }
    }

    /**
     * Shared by the "Catalogue" (111) and "catalog_slider" (150) rows; the mode passed to
     * bindCatalogueSection tells them apart.
     */
    public class CatalogueViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        public RecyclerView recyclerView;

        public CatalogueViewHolder(View itemView, Sectiontab data) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.horizontal_scroll_view);
            container = itemView.findViewById(R.id.secondCat);
            JdCustomTextView moreText = itemView.findViewById(R.id.ui_selected_mobile);
            JdCustomTextView nextText = itemView.findViewById(R.id.ui_numReviews);
        }
    }

    /**
     * Holder for "Certifications" tab rows (type 148).
     */
    private class NestedListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        Sectiontab tab;

        public NestedListViewHolder(@NonNull View itemView, Sectiontab sectionTab) {
            super(itemView);
            tab = sectionTab;
            recyclerView = itemView.findViewById(2131362546);
            titleText = itemView.findViewById(R.id.header_txt);
        }
    }

    /**
     * Holder for "hotelscore" rows (type 142).
     */
    private class RatingViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView firstText, ratingLabel, fourthText, extraInfoView, ratingCount;
        public RecyclerView chipList;
        public Sectiontab tab;

        public RatingViewHolder(@NonNull View itemView, Sectiontab sectionTab) {
            super(itemView);
            firstText = itemView.findViewById(R.id.userText);
            ratingLabel = itemView.findViewById(R.id.ratingText);
            ratingCount = itemView.findViewById(R.id.ratingCountText);
            fourthText = itemView.findViewById(R.id.adressPrivate);
            extraInfoView = itemView.findViewById(R.id.info_img);
            chipList = itemView.findViewById(R.id.copyRight);
            tab = sectionTab;
        }
    }

    /**
     * Placeholder shown with the loading layout while there are no sections.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for "Buyer Interaction" tab rows (type 147).
     */
    private class BuyerInteractionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        LinearLayout container;
        Sectiontab section;

        public BuyerInteractionViewHolder(View itemView, Sectiontab data) {
            super(itemView);
            this.section = data;
            recyclerView = itemView.findViewById(R.id.nestedList);
            titleText = itemView.findViewById(R.id.tvExtraInfo);
            container = itemView.findViewById(R.id.layoutWrap);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 118 has no branch of its own below, so an unmatched type view ends in the carousel
        // branch at the end.
        int viewholderType = 118;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        boolean isHandled = true;

        // With no sections yet, the loading holder is returned for every row.
        if (sectionTabs != null && sectionTabs.size() > 0) {
            // viewType is used as an index into sectionTabs, so it must be a valid position in
            // that list; each row is effectively its own view type.
            Sectiontab sectionTab = sectionTabs.get(viewType);
            final String useNode = sectionTab.getUsenode();
            final String typeViewAction = sectionTab.getTypeViewAction();
            String tabName = sectionTab.getTabname();
            // typeView is compared without a null check; a section with no type view throws here.
            final String typeView = sectionTab.getTypeView();
            // Map the section's type view to the holder type; the first match wins
            if (isHandled && typeView.equalsIgnoreCase("rating_and_banner")) {
                viewholderType = 100;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("transaction_buttons")) {
                viewholderType = 124;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("Rates")) {
                viewholderType = 102;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("status")) {
                viewholderType = 103;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("call")) {
                viewholderType = 104;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("exact")) {
                viewholderType = 116;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("exactedit")) {
                viewholderType = 129;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("tab")) {
                // typeViewAction is dereferenced in every path of this branch, so tab sections
                // need a non-null action.
                String LOG_TAG1 = "onCreateViewHolder useNode----" + useNode + " typeView_action----" + typeViewAction;
                // An empty or missing useNode picks the holder from the action alone; otherwise
                // the node is checked first.
                if (useNode == null || useNode.isEmpty()) {
                    if (typeViewAction.equalsIgnoreCase("Catalogue")) {
                        viewholderType = 111;
                        // Only the "Catalogue" path resets the mode; "Graph" (121) has no branch
                        // below and falls through to the carousel.
                        catalogueMode = 0;
                    } else if (typeViewAction.equalsIgnoreCase("Graph")) {
                        viewholderType = 121;
                    } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                        viewholderType = 139;
                    } else {
                        viewholderType = 117;
                    }
                } else if (useNode.equalsIgnoreCase("quickinfo") || useNode.equalsIgnoreCase("profile") || typeViewAction.equalsIgnoreCase("Quick info")) {
                    // The quickinfo and profile nodes, or a "Quick info" action, win over every
                    // later node or action test, including "services".
                    viewholderType = 112;
                } else if (useNode.equalsIgnoreCase("services")) {
                    viewholderType = 141;
                } else if (useNode.equalsIgnoreCase("catalog_slider")) {
                    viewholderType = 150;
                    // The slider switches catalogueMode to 1, and it stays 1 until a "Catalogue"
                    // holder resets it.
                    catalogueMode = 1;
                } else if (typeViewAction.equalsIgnoreCase("Media")) {
                    viewholderType = 125;
                } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                    viewholderType = 139;
                } else if (typeViewAction.equalsIgnoreCase("Buyer Interaction")) {
                    viewholderType = 147;
                } else if (typeViewAction.equalsIgnoreCase("Certifications")) {
                    viewholderType = 148;
                } else {
                    viewholderType = 117;
                }
                // Every "tab" section is marked handled here, whichever holder type it got.
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("address")) {
                viewholderType = 107;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("rating_horizontal_bar")) {
                viewholderType = 119;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("listed in")) {
                viewholderType = 115;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("offer")) {
                // "offer" shares type 116 with "exact"; only the click listener added at creation
                // tells them apart.
                viewholderType = 116;
                isHandled = false;
            }
            if (isHandled && (typeView.equalsIgnoreCase("Review section"))) {
                viewholderType = 114;
                isHandled = false;
            }
            if (isHandled && (typeView.equalsIgnoreCase("Review section Hotel"))) {
                viewholderType = 127;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("report_an_error")) {
                viewholderType = 120;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("Details tab")) {
                viewholderType = 122;
                isHandled = false;
            }
            if (isHandled && (typeView.equalsIgnoreCase("sectiontab"))) {
                // "Buffet_slider" gets the buffet list; any other action under "sectiontab" gets
                // the collapsible card.
                if (typeViewAction.equalsIgnoreCase("Buffet_slider")) {
                    viewholderType = 140;
                    isHandled = false;
                } else {
                    viewholderType = 128;
                    isHandled = false;
                }
            }
            if (isHandled && (typeView.equalsIgnoreCase("hotelscore"))) {
                viewholderType = 142;
                isHandled = false;
            }
            // The chosen type decides the layout. Types without a branch (118, 121) reach the
            // carousel branch at the end.
            if (viewholderType == 125) {
                View _view = inflater.inflate(R.layout.multiple_call_msg_view, parent, false);
                _view.findViewById(R.id.multiCall).setVisibility(View.GONE);
                _view.findViewById(R.id.multiCall_cover).setBackgroundColor(
                        fragment.getActivity().getResources().getColor(R.color.white));
                return new IconGroupHolder(_view, sectionTab);
            } else if (viewholderType == 100) {
                // "rating_and_banner" (100) and "transaction_buttons" (124) both get the same
                // banner layout with a plain holder.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcall_banner_holder, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            } else if (viewholderType == 140) {
                String LOG_TAG1 = "NewBuffetViewHolder NEW_BUFFET====" + viewholderType;
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.new_buffet_holder, parent, false);
                return new BuffetHolder(view);
            } else if (viewholderType == 124) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcall_banner_holder, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            } else if (viewholderType == 102) {
                View downloadLink = inflater.inflate(R.layout.multi_image_horintal, parent, false);
                // The Rates card is forced to a white background on three inner views, and the
                // multiCall view is hidden.
                downloadLink.findViewById(R.id.bottom_sheet).setBackgroundColor(
                        ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                downloadLink.findViewById(R.id.imageCount).setBackgroundColor(
                        ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                downloadLink.findViewById(R.id.image_view).setBackgroundColor(
                        ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                downloadLink.findViewById(R.id.multiCall).setVisibility(View.GONE);
                return new RatingHolder2(downloadLink, sectionTab);
            } else if (viewholderType == 103) {
                View downloadLink = inflater.inflate(R.layout.list_items_with_image_view, parent, false);
                downloadLink.findViewById(R.id.multiCall).setVisibility(View.GONE);
                downloadLink.findViewById(R.id.hotel_response_txt).setVisibility(View.VISIBLE);
                return new ImageTextHolder(downloadLink, sectionTab);
            } else if (viewholderType == 116) {
                View downloadLink = inflater.inflate(R.layout.card_with_one_imageview, parent, false);
                IconTextDividerViewHolder tabViewHolder = new IconTextDividerViewHolder(downloadLink, sectionTab);
                // This test is case sensitive while the mapping above ignores case: "Offer" still
                // gets type 116 but no click listener, and "exact" sections never get one.
                if (sectionTab.getTypeView().equals("offer")) {
                    downloadLink.setOnClickListener(v -> openTab(sectionTab, v));
                }
                return tabViewHolder;
            } else if (viewholderType == 129) {
                View downloadLink = inflater.inflate(R.layout.card_with_one_imageview, parent, false);
                return new IconTextSectionHolder(downloadLink, sectionTab);
            } else if (viewholderType == 117) {
                final String typeViewAction2 = sectionTab.getTypeViewAction();
                String redirectionUrl = sectionTab.getRedirectionUrl();
                View downloadLink = inflater.inflate(R.layout.card_with_one_imageview, parent, false);
                String tabName2 = sectionTab.getTabname();
                final String uNode = sectionTab.getUsenode();
                if (tabName2 != null && tabName2.equalsIgnoreCase("Edit this listing")) {
                    // The extra image is shown only for the tab named "Edit this listing",
                    // compared without case.
                    downloadLink.findViewById(R.id.shopNowImage).setVisibility(View.VISIBLE);
                }
                IconTextDividerViewHolder tabViewHolder = new IconTextDividerViewHolder(downloadLink, sectionTab);
                // A "Key_MultiValues" action makes the whole card clickable; any other action
                // binds only the holder's click target.
                if (typeViewAction2 != null && !typeViewAction2.isEmpty() && typeViewAction2.equals("Key_MultiValues")) {
                    downloadLink.setOnClickListener(v -> openMultiValues(typeViewAction2, sectionTab, tabName2, v));
                } else {
                    tabViewHolder.clickTarget.setOnClickListener(v -> onTabClicked(sectionTab, v));
                }
                return tabViewHolder;
            } else if (viewholderType == 141) {
                String LOG_TAG1 = "NewServiceViewHolder NEW_BUFFET====" + viewholderType;
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558759, parent, false);
                return new HeaderViewHolder(view, sectionTab);
            } else if (viewholderType == 142) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558758, parent, false);
                return new RatingViewHolder(view, sectionTab);
            } else if (viewholderType == 147) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558752, parent, false);
                return new BuyerInteractionViewHolder(view, sectionTab);
            } else if (viewholderType == 148) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558753, parent, false);
                return new NestedListViewHolder(view, sectionTab);
            } else if (viewholderType == 107) {
                View downloadLink = inflater.inflate(R.layout.card_with_icon_and_horizontal_chips, parent, false);
                String isOwner = "isOwner:" + fragment.hideReport.equals("1") + " owner:" + sectionTab.getOwner().equals("1") + " isFromEditPageAndEditablefalse:" + fragment.bannerShown;
                return new IconTextHolder(downloadLink, sectionTab);
            } else if (viewholderType == 119) {
                View downloadLink = inflater.inflate(R.layout.horizontal_bar_layout, parent, false);
                ScrollableRowHolder tabViewHolder = new ScrollableRowHolder(downloadLink);
                // A closed-down business ("1") collapses the bar row. Both the height and the
                // visibility are cleared so the row takes no space.
                if (detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                    ViewGroup.LayoutParams params = downloadLink.getLayoutParams();
                    params.height = 0;
                    downloadLink.setLayoutParams(params);
                    downloadLink.setVisibility(View.GONE);
                } else {
                    try {
                        // A rating that parses to 0 also collapses the bar. A rating that does not
                        // parse is ignored and the bar stays visible.
                        if (Float.valueOf(Float.parseFloat(detailsPojo.getResults().getComprating())) == 0.0f) {
                            ViewGroup.LayoutParams params = downloadLink.getLayoutParams();
                            params.height = 0;
                            downloadLink.setLayoutParams(params);
                            downloadLink.setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {}
                }
                return tabViewHolder;
            } else if (viewholderType == 114) {
                View downloadLink = inflater.inflate(R.layout.layout_filters_rating_business, parent, false);
                TextView viewById = (JdCustomTextView) downloadLink.findViewById(R.id.filterTxt);
                RatingHolder ratingViewHolder = new ExtendedHeaderHolder(downloadLink);
                // For a closed-down business the filter text is hidden and the rating container is
                // collapsed to zero height.
                if (detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                    viewById.setVisibility(View.GONE);
                    ratingViewHolder.container.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = ratingViewHolder.container.getLayoutParams();
                    params.height = 0;
                    ratingViewHolder.container.setLayoutParams(params);
                }
                if (ratingViewHolder.ratingList.getLayoutManager() == null) {
                    viewById.setVisibility(View.VISIBLE);
                    viewById.setText(VectorApp.getInstance().getResources().getString(R.string.customerr_review));
                    // A new manager replaces the field each time a review holder is created, so
                    // the field keeps only the latest one.
                    layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false);
                    ratingViewHolder.ratingList.setLayoutManager(layoutManager);
                }
                return ratingViewHolder;
            } else if (viewholderType == 127) {
                View downloadLink = inflater.inflate(R.layout.card_with_recyclerview, parent, false);
                SingleRecyclerHolder holder = new SingleRecyclerHolder(downloadLink);
                if (holder.recyclerView.getLayoutManager() == null) {
                    // Hotel reviews scroll horizontally through CenterLayoutManager; a manager
                    // already set by the holder is kept.
                    CenterLayoutManager column = new CenterLayoutManager(fragment.getActivity(), CenterLayoutManager.HORIZONTAL, false);
                    holder.recyclerView.setLayoutManager(column);
                }
                return holder;
            } else if (viewholderType == 115) {
                View downloadLink = inflater.inflate(R.layout.card_with_two_columns, parent, false);
                downloadLink.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.card_view_background));
                return new TableHolder(downloadLink);
            } else if (viewholderType == 112) {
                View downloadLink = inflater.inflate(R.layout.quick_info_header_with_text_bottom, parent, false);
                return new ExpandableViewHolder(downloadLink, sectionTab);
            } else if (viewholderType == 111) {
                View downloadLink = inflater.inflate(R.layout.catalogue_items, parent, false);
                CatalogueViewHolder viewHolder = new CatalogueViewHolder(downloadLink, sectionTab);
                // Catalogue content is bound once when the holder is created, in mode 0 here and
                // mode 1 for the slider below.
                bindCatalogueSection(viewHolder, 0);
                return viewHolder;
            } else if (viewholderType == 150) {
                View downloadLink = inflater.inflate(R.layout.catalogue_items, parent, false);
                String LOG_TAG1 = "Catalogue_slider is called json 1" + sectionTab;
                CatalogueViewHolder viewHolder = new CatalogueViewHolder(downloadLink, sectionTab);
                bindCatalogueSection(viewHolder, 1);
                return viewHolder;
            } else if (viewholderType == 104) {
                View downloadLink = inflater.inflate(R.layout.multi_call_view_holder, parent, false);
                return new ContactViewHolder(downloadLink, sectionTab);
            } else if (viewholderType == 120) {
                View downloadLink = inflater.inflate(R.layout.quick_info_header_with_text_bottom_vertical_report, parent, false);
                RelativeHolder tabViewHolder = new RelativeHolder(downloadLink);
                // The whole report row opens the report flow when clicked.
                tabViewHolder.container.setOnClickListener(v -> reportIssue(v));
                try {
                    // The event is logged whenever this holder is created, not each time it is
                    // bound. Logging failures are swallowed so the row still appears.
                    AnalyticsTracker.getInstance().logEvent("dtpg", "reporterror", detailsPojo.getDocId());
                } catch (Exception ignored) {}
                return tabViewHolder;
            } else if (viewholderType == 128) {
                View downloadLink = inflater.inflate(R.layout.card_with_horizontal_itemview, parent, false);
                TextView textView = downloadLink.findViewById(2131363898);
                AppCompatImageView appCompatImageView = (AppCompatImageView) downloadLink.findViewById(R.id.multiCall);
                // The local-language tab name is used only when it has non-blank text after
                // trimming; otherwise the plain tab name is shown.
                if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().trim().length() > 0) {
                    textView.setText(sectionTab.getTabnameln());
                } else {
                    textView.setText(sectionTab.getTabname());
                }
                return new CollapsibleSectionHolder(downloadLink, sectionTab);
            } else if (viewholderType == 122) {
                final String typeViewAction2 = sectionTab.getTypeViewAction();
                // "Details tab" rows split by action: timings, key/value bottom sheet, "Direct"
                // services dialog, and a plain amenities card for anything else.
                if (typeViewAction2 != null && typeViewAction2.equalsIgnoreCase("Show_Timings")) {
                    View downloadLink = inflater.inflate(R.layout.show_timings, parent, false);
                    return new MoviesHolder(downloadLink);
                } else if (typeViewAction2 != null && typeViewAction2.equalsIgnoreCase("Key_Val")) {
                    View downloadLink = inflater.inflate(R.layout.card_with_one_imageview, parent, false);
                    // Unlike the sectiontab card, this test does not trim, so a tab name made only
                    // of spaces is still preferred over the plain name. For example, a local name
                    // of " " shows as blank.
                    String tabName2 = (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) ? sectionTab.getTabnameln() : sectionTab.getTabname();
                    final String img = sectionTab.getImg();
                    final String uNode = sectionTab.getUsenode();
                    IconTextDividerViewHolder tabViewHolder = new IconTextDividerViewHolder(downloadLink, sectionTab);
                    tabViewHolder.label.setText(tabName2);
                    BitmapRequestBuilder bitmapTypeRequest = Glide.with(fragment.getActivity())
                            .load(img)
                            .asBitmap();
                    bitmapTypeRequest.W();
                    bitmapTypeRequest.b0(true);
                    bitmapTypeRequest.into(tabViewHolder.icon);
                    String title = tabName2;
                    tabViewHolder.clickTarget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A "profile" node is read as a JSON array and any other node as a
                            // JSON object. detailsJson must hold that shape under the node key, or
                            // toString is called on null. The comparison is case sensitive, and a
                            // null useNode throws.
                            if (uNode.equals("profile")) {
                                DetailsBottomSheet bottomSheet = DetailsBottomSheet.newInstance(
                                        typeViewAction2,
                                        fragment.detailsJson.optJSONArray(sectionTab.getUsenode()).toString(),
                                        title,
                                        detailsPojo,
                                        fragment
                                );
                                fragment.showCommonFragment(bottomSheet);
                            } else {
                                DetailsBottomSheet bottomSheet = DetailsBottomSheet.newInstance(
                                        typeViewAction2,
                                        fragment.detailsJson.optJSONObject(sectionTab.getUsenode()).toString(),
                                        title,
                                        detailsPojo,
                                        fragment
                                );
                                fragment.showCommonFragment(bottomSheet);
                            }
                        }
                    });
                    return tabViewHolder;
                } else if (typeViewAction2 != null && typeViewAction2.equalsIgnoreCase("Direct")) {
                    View downloadLink = inflater.inflate(R.layout.timing_txt_view_holder, parent, false);
                    // With the "Direct" action the whole card opens the services dialog; the
                    // fallback card below gets no click listener here.
                    downloadLink.setOnClickListener(v -> openServicesDialog(sectionTab, v));
                    AmenitiesViewHolder holder = new AmenitiesViewHolder(downloadLink, sectionTab);
                    TextView textView = downloadLink.findViewById(2131363898);
                    textView.setText((sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0)
                            ? sectionTab.getTabnameln() : sectionTab.getTabname());
                    downloadLink.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.card_view_background));
                    return holder;
                } else {
                    View downloadLink = inflater.inflate(R.layout.timing_txt_view_holder, parent, false);
                    TextView textView = downloadLink.findViewById(2131363898);
                    textView.setText((sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0)
                            ? sectionTab.getTabnameln() : sectionTab.getTabname());
                    AmenitiesViewHolder holder = new AmenitiesViewHolder(downloadLink, sectionTab);
                    downloadLink.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.card_view_background));
                    return holder;
                }
            } else if (viewholderType == 139) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.card_with_horizontal_items, parent, false);

                // The detail text is shown only when hideReport is "1", the section owner is "1"
                // and the banner has not been shown. Both values must be non-null.
                if (fragment.hideReport.equals("1") && sectionTab.getOwner().equals("1") && !fragment.bannerShown) {
                    view.findViewById(R.id.detail_Txt).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.detail_Txt).setVisibility(View.GONE);
                }

                CarouselViewHolder2 carouselViewHolder = new CarouselViewHolder2(view);
                // The more button is collapsed to zero height as well as hidden, so it takes no
                // space.
                ViewGroup.LayoutParams p = carouselViewHolder.moreButton.getLayoutParams();
                p.height = 0;
                carouselViewHolder.moreButton.setLayoutParams(p);
                carouselViewHolder.moreButton.setVisibility(View.GONE);
                k.e.d.f mapper = new k.e.d.f();
                try {
                    // If the section's JSON cannot be parsed, the error is printed and payload is
                    // left as it was.
                    carouselViewHolder.payload = new JSONObject(mapper.t(sectionTab));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return carouselViewHolder;
            } else {
                // Same carousel setup as the menu_catalogue branch, used for every type without a
                // branch of its own.
                View downloadLink = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.card_with_horizontal_items, parent, false);
                if (fragment.hideReport.equals("1") && sectionTab.getOwner().equals("1") && !fragment.bannerShown) {
                    downloadLink.findViewById(R.id.detail_Txt).setVisibility(View.VISIBLE);
                } else {
                    downloadLink.findViewById(R.id.detail_Txt).setVisibility(View.GONE);
                }
                CarouselViewHolder2 tabViewHolder = new CarouselViewHolder2(downloadLink);
                ViewGroup.LayoutParams params = tabViewHolder.moreButton.getLayoutParams();
                params.height = 0;
                tabViewHolder.moreButton.setLayoutParams(params);
                tabViewHolder.moreButton.setVisibility(View.GONE);
                k.e.d.f mapper = new k.e.d.f();
                try {
                    tabViewHolder.payload = new JSONObject(mapper.t(sectionTab));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return tabViewHolder;
            }
        }
        // Reached only when sectionTabs is null or empty.
        View downloadLink = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.loading_holder, parent, false);
        return new EmptyHolder(downloadLink);
    }

    @Override
    public void onLockEnable(Boolean lockEnable) {
        if (lockEnable) {
            // When the lock is on, the device credential prompt is started, and the fragment
            // receives its result.
            DeviceCredentialHelper.getInstance().startCredentialPromptFor(fragment.getActivity(), fragment);
        } else {
            // When the lock is off, searchText is opened as a URL, but only if it is non-empty.
            // With its default of "" nothing opens.
            if (searchText != null && searchText.length() > 0) {
                HomepageHelper.openUrl(fragment.getActivity(), searchText);
            }
        }
        // The dialog is dismissed in both cases, after the prompt has started or the URL has
        // opened.
        dismissDialogFragment();
    }
}

/*
 * Builds the detail page as a RecyclerView, with one row per Sectiontab in sectionTabs.
 * onCreateViewHolder works in two phases: it reads a section's typeView, usenode and
 * typeViewAction to pick an internal layout code, then inflates the matching layout, builds the
 * holder and attaches click handlers that call back into the owning fragment. The incoming
 * viewType is used as a position into sectionTabs, not as one of the layout codes. The fragment,
 * details and sectionTabs must be set before rows are created, because many branches read them
 * directly. Creating rows also changes shared state: catalogueMode, contentLoaded and
 * layoutManager.
 */
package com.velrevan.search.detailpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.listeners.ClickListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselSectionHolder;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many callback interfaces so the adapter itself can be handed out as a listener; the
 * graph branch, for example, passes this to both its web view client and its chrome client.
 */
public class DetailPageAdapter2 extends androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResultCallback2, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener
        , SocialActionListener2
{

    /**
     * Internal layout codes that onCreateViewHolder chooses after classifying a section. Several
     * codes are written inline as literals (125, 139 to 143, 148), so a new constant must not
     * reuse those values. OFFERS is reached from both "exact" and "offer".
     */
    private static final int PRICE_HOLDER = 102;
    private static final int CALLING_HOLDER = 104;
    private static final int STATUS_HOLDER = 103;
    private static final int ADDRESS_HOLDER = 107;
    private static final int REVIEW_LISTING = 114;
    private static final int LISTED_IN = 115;
    private static final int OFFERS = 116;
    private static final int EXACT_HOLDER_REVIEW_HOTEL = 127;
    private static final int REPORT_AN_ERROR = 120;
    private static final int MULTI_SECTION = 100;
    private static final int PROFILE_HOLDER = 112;
    private static final int CATALOG_NODE_HOLDER = 117;
    private static final int EXACT_EDIT_HOLDER = 129;
    private static final int CATALOG_HOLDER = 111;
    private static final int GRAPH_HOLDER = 121;
    private static final int CATALOG_SLIDER_HOLDER = 150;
    private static final int SOCIAL_ACTION = 124;
    private static final int DETAIL_TAB = 122;
    private static final int HEADER_REVIEW = 119;
    private static final int HOTEL_AMENITY = 128;
    private static final int CARD_SLIDER = 118;
    /**
     * Codes for the voucher, offer list and cash sections, whose typeView strings are matched
     * case-sensitively.
     */
    private static final int voffers_node = 149;
    private  static final int voucher_list = 152;
    private static final int jdcash_node_1 = 151;



    public ResultPageModel pageController;
    ReviewFeedAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Ordered section descriptors that drive every row; onCreateViewHolder indexes this list with
     * its viewType argument.
     */
    private ArrayList<Sectiontab> sectionTabs;
    private float overallRating;
    private int selectedPosition;
    public VideoPagerAdapter contentHelper;
    public NewDetailsPojo details;
    private String currentUrl = "";
    /**
     * Updated as a side effect of classification: it becomes 1 when a catalog_slider usenode is
     * seen and 0 when a plain Catalogue tab is seen, so the section classified last decides the
     * value.
     */
    private int catalogueMode = 0; // 0 - carousel, 1 - slider
    /**
     * Needed by most branches for its activity, reportErrorFlag, isEditable and detailsJson, so it
     * must be set before rows are created.
     */
    DetailPageFragment fragment = null;
    /**
     * Set to true once a graph row's web view has been created and told to load.
     */
    private boolean contentLoaded = false;
    /**
     * Holds the owning detail page model, which is kept public so other code can reach it through
     * the adapter.
     */
    public DetailsPageDefaultModel detailsHost;
    QuickInfoHolder quickInfoHolder;
    int arrowRotation2 = 0, clickCount = 0;
    boolean isExpanded = false;


    /**
     * Holder for voffers rows; it keeps its Sectiontab so later binding can read the section data.
     */
    private class HorizontalListHolder extends RecyclerView.ViewHolder {
        RecyclerView itemList;
        TextView titleView;
        Sectiontab section;

        public HorizontalListHolder(@NonNull View itemView, Sectiontab sec) {
            super(itemView);

            section = sec;
            titleView = itemView.findViewById(R.id.title_horizontal);
            itemList = itemView.findViewById(R.id.horizontal_list);
        }
    }

    /**
     * Holder for jdcash rows: a key/value line with an arrow icon, an action label, a buy label
     * and an extra value line.
     */
    private class InfoRowHolder extends RecyclerView.ViewHolder {
        TextView keyView;
        TextView valueView;
        ImageView iconView;
        ConstraintLayout container;
        TextView actionView;
        TextView bText;
        TextView extraView;


        public InfoRowHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            keyView = itemView.findViewById(R.id.key_);
            valueView = itemView.findViewById(R.id.value_);
            iconView = itemView.findViewById(R.id.right_arrow);
            ImageView img = itemView.findViewById(R.id.info_expand);
            container = itemView.findViewById(R.id.container);
            TextView txt = itemView.findViewById(R.id.key_info);
            actionView = itemView.findViewById(R.id.rate_card);
            bText = itemView.findViewById(R.id.buy_now);
            extraView = itemView.findViewById(R.id.value_extra);

        }
    }

    /**
     * Holder for rlesthorizontalscroll rows; tapping the title follows the section's redirection
     * URL.
     */
    public class CarouselHolder2 extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView arrowView;
        RecyclerView itemList;

        public CarouselHolder2(View itemView, String redirectionUrl) {
            super(itemView);
            titleView = itemView.findViewById(2131370070);
            arrowView = itemView.findViewById(2131365453);
            itemList = itemView.findViewById(2131368282);
            // redirectionUrl must not be null, because equals is called on it. An empty URL only
            // hides the arrow; the title still gets the click listener.
            if (redirectionUrl.equals("")) {
                arrowView.setVisibility(View.GONE);
            }
            titleView.setOnClickListener(view1 -> openRedirection(redirectionUrl, view1));
        }

        /**
         * Sends the redirect through the analytics tracker, using the fragment's activity and the
         * shared source tag, and then logs a carousel event. Any exception is swallowed, so a
         * failed redirect or log leaves the tap with no effect and no error.
         */
        private void openRedirection(String redirectionUrl, View view) {
            try {
                AnalyticsTracker.getInstance().redirect(fragment.getActivity(), redirectionUrl, null, HomepageUtils.sourceTag);
                AnalyticsTracker.getInstance().logEvent("dtpge", "prop_carousel");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Placeholder row returned when there are no sections to show.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Holder for the Show_Timings detail tab: a nested list plus a title, with the root view kept
     * for later use.
     */
    public class GalleryHolder extends RecyclerView.ViewHolder {
        private RecyclerView timingsList;
        private TextView titleView;
        private View rootView;

        public GalleryHolder(View itemView) {
            super(itemView);
            timingsList = itemView.findViewById(2131366496);
            titleView = itemView.findViewById(2131370686);
            rootView = itemView;
        }
    }

    /**
     * Holder for hotel amenity rows. Each new instance starts with the subtitle hidden and the
     * divider shown, whatever the layout declares.
     */
    public class HiddenTitleHolder extends RecyclerView.ViewHolder {
        public View itemRoot;
        public LinearLayout contentLayout;
        public TextView clickView;
        public Sectiontab section;
        public TextView subtitleView;
        public TextView titleView;
        public TextView eyeView;
        private View dividerView;

        public HiddenTitleHolder(View itemView, Sectiontab sec) {
            super(itemView);
            itemRoot = itemView;
            contentLayout = itemView.findViewById(2131365935);
            clickView = itemView.findViewById(2131366201);
            section = sec;
            LinearLayout layout = itemView.findViewById(2131366990);
            subtitleView = itemView.findViewById(2131363572);
            titleView = itemView.findViewById(R.id.title_);
            eyeView = itemView.findViewById(R.id.eye_img);
            dividerView = itemView.findViewById(2131370599);
            subtitleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for hotelscore rows (code 142): three score text views, a title and subtitle, and a
     * nested list.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView scoreView;
        public TextView scoreLabelView;
        public TextView scoreCountView;
        public TextView titleView;
        public TextView subtitleView;
        public RecyclerView itemList;
        public Sectiontab section;

        public CategoryHolder(@NonNull View itemView, Sectiontab sec) {
            super(itemView);
            scoreView = itemView.findViewById(2131368355);
            scoreLabelView = itemView.findViewById(2131368357);
            scoreCountView = itemView.findViewById(2131368356);
            titleView = itemView.findViewById(2131368361);
            subtitleView = itemView.findViewById(2131368362);
            itemList = itemView.findViewById(2131368359);
            section = sec;
        }
    }

    /**
     * Holder for sections whose usenode is "services" (code 141).
     */
    public class ServiceHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public View divider;
        public LinearLayout container;
        public TextView titleView;
        public RecyclerView serviceList;
        public TextView moreView;

        public ServiceHolder(View itemView, Sectiontab sec) {
            super(itemView);
            section = sec;
            divider = itemView.findViewById(2131362435);
            container = itemView.findViewById(2131368581);
            titleView = itemView.findViewById(2131369949);
            serviceList = itemView.findViewById(2131368578);
            moreView = itemView.findViewById(2131369948);
        }
    }

    /**
     * Holder for Buffet_slider sections (code 140); only the nested list is kept.
     */
    public class BuffetHolder extends RecyclerView.ViewHolder {
        public RecyclerView buffetList;

        public BuffetHolder(View itemView) {
            super(itemView);
            TextView title = itemView.findViewById(2131369788);
            buffetList = itemView.findViewById(2131366569);
        }
    }

    /**
     * Example: a section with typeView "tab", an empty usenode and typeViewAction "Graph" is
     * classified as GRAPH_HOLDER, so tab_web is inflated and a web view loads the section's
     * apicall. The same typeView "tab" with usenode "services" gives code 141 and a ServiceHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String s3 = "checking loading====onCreateViewHolder called" + System.currentTimeMillis();
        int viewtype;
        View view;
        Sectiontab sectiontab;
        // Inflates with the parent's context; several later branches inflate through the
        // application instance instead.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A null or empty section list never reaches the indexing below and always yields an
        // EmptyHolder.
        if (sectionTabs != null && sectionTabs.size() > 0) {
            // viewType must be a valid index into sectionTabs, or get throws
            // IndexOutOfBoundsException.
            sectiontab = sectionTabs.get(viewType);
            String useNode = sectiontab.getUsenode();
            String typeViewAction = sectiontab.getTypeViewAction();
            String tabname = sectiontab.getTabname();
            String typeView = sectiontab.getTypeView();
            // The first group of tests compares typeView ignoring case, so typeView must be
            // non-null; the first matching test wins.
            if (typeView.equalsIgnoreCase("rating_and_banner")) {
                viewtype = MULTI_SECTION;
            } else if (typeView.equalsIgnoreCase("transaction_buttons")) {
                viewtype = SOCIAL_ACTION;
            } else if (typeView.equalsIgnoreCase("Rates")) {
                viewtype = PRICE_HOLDER;
            } else if (typeView.equalsIgnoreCase("status")) {
                viewtype = STATUS_HOLDER;
            } else if (typeView.equalsIgnoreCase("call")) {
                viewtype = CALLING_HOLDER;
            } else if (typeView.equalsIgnoreCase("exact")) {
                viewtype = OFFERS;
            } else if (typeView.equalsIgnoreCase("exactedit")) {
                viewtype = EXACT_EDIT_HOLDER;
            } else if (typeView.equalsIgnoreCase("tab")) {
                String s = "onCreateViewHolder useNode----" + useNode + " typeView_action----" + typeViewAction;
                // Inside "tab", a non-empty usenode takes priority over typeViewAction.
                // typeViewAction is read only when usenode is neither quickinfo nor profile, and
                // then it must be non-null.
                if (useNode != null && !useNode.isEmpty()) {
                    if (useNode.equalsIgnoreCase("quickinfo") || useNode.equalsIgnoreCase("profile") || typeViewAction.equalsIgnoreCase("Quick info")) {
                        viewtype = PROFILE_HOLDER;
                    } else if (useNode.equalsIgnoreCase("services")) {
                        viewtype = 141;
                    } else if (useNode.equalsIgnoreCase("catalog_slider")) {
                        viewtype = CATALOG_SLIDER_HOLDER;
                        catalogueMode = 1;
                    } else if (typeViewAction.equalsIgnoreCase("Media")) {
                        viewtype = 125;
                    } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                        viewtype = 139;

                    } else {
                        viewtype = CATALOG_NODE_HOLDER;
                    }


                } else if (typeViewAction.equalsIgnoreCase("Catalogue")) {
                    viewtype = CATALOG_HOLDER;
                    catalogueMode = 0;
                } else if (typeViewAction.equalsIgnoreCase("Graph")) {
                    viewtype = GRAPH_HOLDER;
                } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                    viewtype = 139;

                } else {
                    viewtype = CATALOG_NODE_HOLDER;
                }
            } else if (typeView.equalsIgnoreCase("address")) {
                viewtype = ADDRESS_HOLDER;
            }

            else if (typeView.equalsIgnoreCase("rating_horizontal_bar")) {
                viewtype = HEADER_REVIEW;
            } else if (typeView.equalsIgnoreCase("listed in")) {
                viewtype = LISTED_IN;
            } else if (typeView.equalsIgnoreCase("offer")) {
                viewtype = OFFERS;
            } else if (typeView.equalsIgnoreCase("call")) {
                viewtype = CALLING_HOLDER;
            } else if (typeView.equalsIgnoreCase("Review section")) {
                viewtype = REVIEW_LISTING;
            } else if (typeView.equalsIgnoreCase("Review section Hotel")) {
                viewtype = EXACT_HOLDER_REVIEW_HOTEL;
            } else if (typeView.equalsIgnoreCase("report_an_error")) {
                viewtype = REPORT_AN_ERROR;
            } else if (typeView.equalsIgnoreCase("Details tab")) {
                viewtype = DETAIL_TAB;
            } else if (typeView.equalsIgnoreCase("sectiontab")) {
                // For sectiontab rows only Buffet_slider is special; every other action becomes a
                // hotel amenity row.
                if (typeViewAction.equalsIgnoreCase("Buffet_slider")) {
                    viewtype = 140;
                } else {
                    viewtype = HOTEL_AMENITY;
                }
            } else if (typeView.equalsIgnoreCase("hotelscore")) {
                viewtype = 142;
            } else if (typeViewAction.equalsIgnoreCase("mpproduct")) {
                viewtype = 143;
            } else if (typeView.equals("rlesthorizontalscroll")){
                viewtype = 148;
            } else if(typeView.equals("jdcash"))
                viewtype = jdcash_node_1;
            else if (typeView.equals("vofferslist") || typeView.equals("voffersimage"))
                viewtype = voffers_node;
            else if (typeView.equals("voucherList"))
                viewtype = voucher_list;

            else {
                // Any typeView not recognised above becomes a card slider row.
                viewtype = CARD_SLIDER;
            }
        } else {
            // The placeholder is inflated through the application instance rather than the parent
            // context.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_empty_holder, parent, false);
            return new EmptyHolder(view);
        }


        // Media row: the action icon is hidden and the main layout gets a white background taken
        // from the fragment activity's resources.
        if (viewtype == 125) {
            view = inflater.inflate(2131558989, parent, false);
            view.findViewById(R.id.action_iv).setVisibility(View.GONE);
            view.findViewById(in.juspay.hypersdk.R.id.main_layout).setBackgroundColor(fragment.getActivity().getResources().getColor(in.juspay.hypersdk.R.color.white));
            return new MediaHolder(view, sectiontab);
        }

        else if (viewtype == MULTI_SECTION) {

            view = inflater.inflate(R.layout.tab_multi_section_layout, parent, false);

            MultiSectionHolder holder = new MultiSectionHolder(view, sectiontab);
            // The company card is bound as soon as the holder is created, but only when details is
            // already present.
            if(details != null)
                bindCompanyCard(holder);
            return  holder;
        }

        else if (viewtype == SOCIAL_ACTION) {

            view = inflater.inflate(R.layout.social_action, parent, false);

            return new SocialActionHolder(view);
        }

        else if (viewtype == PRICE_HOLDER) {
            // The price card sets four views to white through the application context and hides
            // the action icon.
            view = inflater.inflate(R.layout.tab_price_layout, parent, false);
            view.findViewById(2131367660).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
            view.findViewById(R.id.merchant_heading1).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
            view.findViewById(R.id.merchant_heading_ver).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
            view.findViewById(R.id.action_iv).setVisibility(View.GONE);
            return new RatesHolder(view, sectiontab);
        }

        else if (viewtype == STATUS_HOLDER) {
            // Status rows reuse the calling card layout but hide its action icon and reveal
            // another view.
            view = inflater.inflate(R.layout.tab_calling_card, parent, false);
            view.findViewById(R.id.action_iv).setVisibility(View.GONE);
            view.findViewById(2131363914).setVisibility(View.VISIBLE);

            return new StatusHolder(view, sectiontab);
        }

        else if (viewtype == OFFERS) {
            view = inflater.inflate(R.layout.tab_action_details, parent, false);
            IconHolder iconHolder = new IconHolder(view, sectiontab);
            // Only typeView "offer" gets the more-offers click, checked case-sensitively. Example:
            // "Offer" is classified as OFFERS by equalsIgnoreCase, but equals("offer") is false,
            // so that row has no click listener; "exact" rows never get one.
            if (sectiontab.getTypeView().equals("offer")) {
                view.setOnClickListener(view1 -> {
                    openMoreOffers(sectiontab, view1);
                });
            }
            return iconHolder;
        }

        else if (viewtype == EXACT_HOLDER_REVIEW_HOTEL) {
            view = inflater.inflate(2131559331, parent, false);
            HotelReviewHolder hotelReviewHolder = new HotelReviewHolder(view);
            // The horizontal CenterLayoutManager is installed only when the list has none yet, so
            // an existing manager is never replaced.
            if (hotelReviewHolder.reviewList.getLayoutManager() == null) {
                CenterLayoutManager centerLayoutManager = new CenterLayoutManager(fragment.getActivity(), RecyclerView.HORIZONTAL, false);
                hotelReviewHolder.reviewList.setLayoutManager(centerLayoutManager);
            }
            return hotelReviewHolder;
        }
        else if (viewtype == CATALOG_NODE_HOLDER) {
            String typeViewAction = sectiontab.getTypeViewAction();
            String redirectionUrl = sectiontab.getRedirectionUrl();

            view = inflater.inflate(R.layout.tab_action_details, parent, false);
            String tabName = sectiontab.getTabname();
            String useNode = sectiontab.getUsenode();

            //For edit listing
            if (tabName != null && tabName.equalsIgnoreCase("Edit this listing")) {
                view.findViewById(R.id.arrow_down_expand).setVisibility(View.VISIBLE);
            }

            IconHolder iconHolder = new IconHolder(view, sectiontab);

            // Key_MultiValues, matched case-sensitively, puts the click on the whole row and opens
            // the tab fragment. Every other action puts the click on the holder's root view and
            // goes through handleTabClick.
            if (typeViewAction != null && !typeViewAction.isEmpty() && typeViewAction.equals("Key_MultiValues")) {
                view.setOnClickListener(view1 -> {
                    openTabFragment(typeViewAction, sectiontab, tabName, view1);
                });
            } else {
                iconHolder.rootView.setOnClickListener(view1 -> {
                    handleTabClick(sectiontab, view1);
                });
            }
            return iconHolder;
        }
        else if (viewtype == ADDRESS_HOLDER) {

            // Address rows are built directly from the section; fragment and sectiontab.getOwner()
            // must be non-null here, because both are dereferenced before the holder is created.
            view = inflater.inflate(R.layout.tab_address, parent, false);
            String mgsG = "isOwner:" + fragment.reportErrorFlag.equals("1") + " owner:" + sectiontab.getOwner().equals("1") + " isFromEditPageAndEditablefalse:" + fragment.isEditable;

            return new AddressHolder(view, sectiontab);
        }
        else if (viewtype == LISTED_IN) {
            view = inflater.inflate(R.layout.tab_listed_in, parent, false);
            // Gives the listed-in row the shared detail card background from the fragment
            // activity.
            view.setBackground(ContextCompat.getDrawable(fragment.getActivity(),R.drawable.details_card_bg));
            return new ListedInHolder(view);

        }
        else if (viewtype == PROFILE_HOLDER) {
            // Profile and quick-info sections get a QuickInfoHolder built from their section.
            view = inflater.inflate(2131560219, parent, false);
            return new QuickInfoHolder(view, sectiontab);
        }
        else if (viewtype == HEADER_REVIEW) {
            view = inflater.inflate(R.layout.dt_rating_bar, parent, false);

            ActionHolder holder = new ActionHolder(view);

            // A closed-down listing ("1") collapses the rating bar. Height is set to 0 as well as
            // GONE so the row takes no space in the list. details must already be set here.
            if(this.details.getResults().getCloseddown_flag().equals("1"))
            {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = 0;
                view.setLayoutParams(params);
                view.setVisibility(View.GONE);
            }
            else {
                // Otherwise the bar also collapses when the rating parses to zero. Example: "0.0"
                // hides it and "4.2" keeps it. A rating that cannot be parsed, such as an empty
                // string, throws, the exception is ignored and the bar stays visible.
                try {
                    if(Float.valueOf(Float.parseFloat(this.details.getResults().getComprating())) == 0){
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.height = 0;
                        view.setLayoutParams(params);
                        view.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            return holder;
        }
        else if (viewtype == REVIEW_LISTING) {
            view = inflater.inflate(R.layout.dt_user_reviews, parent, false);
            TextView title = view.findViewById(R.id.title_font);

            BaseReviewHolder baseReviewHolder;

            // Review listings always use the extended header variant of the base review holder.
            baseReviewHolder  = new ExtendedListHeaderHolder(view);


            // For a closed-down listing the title is hidden and the header is collapsed to zero
            // height.
            if(this.details.getResults().getCloseddown_flag().equals("1"))
            {
                title.setVisibility(View.GONE);
                baseReviewHolder.headerLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = baseReviewHolder.headerLayout.getLayoutParams();
                params.height = 0;
                baseReviewHolder.headerLayout.setLayoutParams(params);
            }

            // A new list gets a vertical LinearLayoutManager, and that manager is kept in the
            // layoutManager field, so the field always refers to the most recently created review
            // list.
            if (baseReviewHolder.itemList.getLayoutManager() == null) {
                title.setVisibility(View.VISIBLE);
                title.setText(VectorApp.getInstance().getResources().getString(R.string.ptlye_txt_reviews));
                layoutManager = new LinearLayoutManager(fragment.getActivity(), RecyclerView.VERTICAL, false);
                baseReviewHolder.itemList.setLayoutManager(layoutManager);
            }

            return baseReviewHolder;
        }

        else if (viewtype == EXACT_EDIT_HOLDER) {
            // Exact-edit rows reuse the action details layout but get their own holder.
            view = inflater.inflate(R.layout.tab_action_details, parent, false);
            return new ExactEditHolder(view, sectiontab);
        } else if (viewtype == REPORT_AN_ERROR) {
            view = inflater.inflate(R.layout.report_an_earror, parent, false);
            ContainerHolder holder = new ContainerHolder(view);
            // Taps on the content area go to onReportIssueClicked.
            holder.contentLayout.setOnClickListener(view1 -> {
                onReportIssueClicked(view1);
            });
            try {
                // A report-error event is logged each time this row is created. Logging failures,
                // including a null details, are swallowed so the row is still returned.
                AnalyticsTracker.getInstance().logDocEvent("dtlpg", "reporterror", details.getDocId());
            } catch (Exception e) {

            }
            return holder;
        } else if (viewtype == GRAPH_HOLDER) {
            view = inflater.inflate(R.layout.tab_web, parent, false);
            WebHolder webHolder = new WebHolder(view, sectiontab);
            // The web view client and the chrome client are attached before loadUrl, so callbacks
            // from the first load reach this adapter; the section's apicall supplies the URL.
            contentLoaded = true;// the graph is loaded here, in a webview
            com.velrevan.search.webview.JdWebViewClient webViewClient = new com.velrevan.search.webview.JdWebViewClient(fragment.getActivity(), "", webHolder.webView, "", 3, this, null, "", null, this, fragment);
            com.velrevan.search.javascriptmap.InAppChromeClient webChromeClient = new com.velrevan.search.javascriptmap.InAppChromeClient(fragment.getActivity(), fragment.getActivity(), null, false, 2, webHolder.webView, this);

            webHolder.webView.setWebChromeClient(webChromeClient);
            webHolder.webView.setWebViewClient(webViewClient);
            webHolder.webView.loadUrl(webHolder.section.getApicall());
            return webHolder;
        }
        else if (viewtype == HOTEL_AMENITY) {
            view = inflater.inflate(R.layout.tab_hidden_details, parent, false);
            TextView titleText = view.findViewById(R.id.title_);
            AppCompatImageView img = view.findViewById(R.id.action_iv);

            // The localized name is used when it is non-blank after trimming, otherwise the plain
            // tab name. Example: "  " trims to empty, so tabname is shown.
            String tabnameln = sectiontab.getTabnameln();
            if (tabnameln != null && tabnameln.trim().length() > 0) {
                titleText.setText(tabnameln);
            } else {
                titleText.setText(sectiontab.getTabname());
            }
            return new HiddenTitleHolder(view, sectiontab);
        }
        else if (viewtype == DETAIL_TAB) {
            String typeViewAction = sectiontab.getTypeViewAction();
            // Detail tabs branch on typeViewAction, matched ignoring case. Hotel_Prices hides the
            // eye icon, and a failed lookup of that icon is ignored.
            if (typeViewAction != null && typeViewAction.equalsIgnoreCase("Hotel_Prices")) {
                view = inflater.inflate(R.layout.tab_hidden_details, parent, false);
                try {
                    View eye = view.findViewById(R.id.eye_img);
                    eye.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                TextView titleText = view.findViewById(R.id.title_);

                String price_node;
                // The price title prefers a non-blank localized name. The same text is passed to
                // openJsonFragment when the click view is tapped.
                String tabnameln = sectiontab.getTabnameln();
                if (tabnameln != null && tabnameln.trim().length() > 0) {
                    titleText.setText(sectiontab.getTabnameln());
                    price_node = sectiontab.getTabnameln();
                } else {
                    titleText.setText(sectiontab.getTabname());
                    price_node = sectiontab.getTabname();
                }
                titleText.setText(price_node);

                final String finalPrice_node = price_node;
                view.findViewById(2131366201).setOnClickListener(view1 -> {
                    openJsonFragment(typeViewAction, finalPrice_node, view1);
                });

                return new AmenityHolder(view, sectiontab);

            }
            else if(typeViewAction != null && typeViewAction.equalsIgnoreCase("Show_Timings")){
                view = inflater.inflate(R.layout.tab_gallery_holder_revamped, parent, false);
                return new GalleryHolder(view);
            }
            else if(typeViewAction != null && typeViewAction.equalsIgnoreCase("Key_Val")){
                // The label is tabnameln when it is non-empty (not trimmed), otherwise tabname.
                String key_val_tab_txt = sectiontab.getTabnameln() != null && sectiontab.getTabnameln().length() > 0 ? sectiontab.getTabnameln() : sectiontab.getTabname();
                String img_url = sectiontab.getImg();
                String node = sectiontab.getUsenode();

                view = inflater.inflate(R.layout.tab_action_details, parent, false);
                IconHolder iconHolder = new IconHolder(view, sectiontab);
                iconHolder.labelView.setText(key_val_tab_txt);
                BitmapRequestBuilder requestBuilder = Glide.v(fragment.getActivity()).z(img_url).i0();
                requestBuilder.S();
                requestBuilder.Y(true);
                requestBuilder.m(iconHolder.iconView);
                iconHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // node must be non-null. A "profile" node is read from
                        // fragment.detailsJson as a JSON array, any other node as a JSON object;
                        // the text form is passed to the sheet, which then reports back to the
                        // fragment.
                        if(node.equals("profile")) {
                            HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance(typeViewAction, fragment.detailsJson.optJSONArray(sectiontab.getUsenode()).toString(), key_val_tab_txt, details,fragment);

                            hotelPriceSheetFragment.setListener(fragment);
                            fragment.showCommonFragment(hotelPriceSheetFragment);
                        }
                        else {
                            HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance(typeViewAction, fragment.detailsJson.optJSONObject(sectiontab.getUsenode()).toString(), key_val_tab_txt, details,fragment);

                            hotelPriceSheetFragment.setListener(fragment);
                            fragment.showCommonFragment(hotelPriceSheetFragment);
                        }
                    }
                });
                return iconHolder;
            }
            else if(typeViewAction != null && typeViewAction.equalsIgnoreCase("Direct")){

                // Direct rows open the services view when tapped; the title prefers the localized
                // name, and the row gets the detail card background.
                view = inflater.inflate(R.layout.tab_services_more_item_revamped, parent, false);
                view.setOnClickListener(v ->{
                    openServices(sectiontab, v);
                });
                AmenitiesHolder holder = new AmenitiesHolder(view, sectiontab);

                TextView titleText = view.findViewById(R.id.title_);
                String tabnameln = sectiontab.getTabnameln();
                if (tabnameln != null && tabnameln.length() > 0) {
                    titleText.setText(sectiontab.getTabnameln());
                } else {
                    titleText.setText(sectiontab.getTabname());
                }
                view.setBackground(ContextCompat.getDrawable(fragment.getActivity(),R.drawable.details_card_bg));

                return holder;
            }
            else {

                // Any other detail tab becomes a plain amenities card with the detail card
                // background and no click listener.
                view = inflater.inflate(R.layout.tab_services_more_item_revamped, parent, false);
                TextView titleText = view.findViewById(R.id.title_);
                String tabnameln = sectiontab.getTabnameln();
                if (tabnameln != null && tabnameln.length() > 0) {
                    titleText.setText(sectiontab.getTabnameln());
                } else {
                    titleText.setText(sectiontab.getTabnameln());
                }
                AmenitiesHolder holder = new AmenitiesHolder(view, sectiontab);
                view.setBackground(ContextCompat.getDrawable(fragment.getActivity(),R.drawable.details_card_bg));

                return holder;

            }
        } else if (viewtype == CATALOG_HOLDER) {
            // Catalogue rows are bound immediately in carousel mode (0); the slider branch below
            // binds the same layout in mode 1.
            view = inflater.inflate(R.layout.tab_catalog_image, parent, false);
            CarouselHolder holder = new CarouselHolder(view, sectiontab);
            bindCatalogue(holder, 0);
            return holder;
        }
        else if (viewtype == CATALOG_SLIDER_HOLDER) {
            view = inflater.inflate(R.layout.tab_catalog_image, parent, false);
            CarouselHolder holder = new CarouselHolder(view, sectiontab);
            bindCatalogue(holder, 1);
            return holder;
        }
        else if (viewtype == CALLING_HOLDER) {
            // Call sections get a lead-action row built from the section.
            view = inflater.inflate(R.layout.tab_action_lead, parent, false);
            return new CallHolder(view, sectiontab);
        }

        else if (viewtype == 140) {
            String s = "NewBuffetViewHolder NEW_BUFFET====" + viewtype;

            // Buffet, service, hotel score, product and carousel rows inflate through the
            // application instance.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_buffet_new,parent,false);
            return new BuffetHolder(view);
        }
        else if (viewtype == 141) {
            String s = "NewServiceViewHolder NEW_BUFFET====" + viewtype;

            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_newservice_new,parent,false);
            return new ServiceHolder(view,sectiontab);
        }
        else if (viewtype == 142) {
            CategoryHolder holder;
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_hotel_amenities,parent,false);
            holder = new CategoryHolder(view, sectiontab);
            return holder;
        }
        else if (viewtype == 143) {
            // mpproduct rows get a PhotoHolder that receives only the section's redirection URL.
            PhotoHolder holder;
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_text_with_website_now,parent,false);
            holder = new PhotoHolder(view, sectiontab.getRedirectionUrl());
            return holder;
        }
        else if (viewtype == 148) {
            CarouselHolder2 holder;
            String s = "here pos " + viewtype + " " + viewType;

            // Code 148 inflates the same layout as code 143 but wraps it in CarouselHolder2, so
            // the redirection URL must be non-null.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_text_with_website_now,parent,false);
            holder = new CarouselHolder2(view, sectiontab.getRedirectionUrl());
            return holder;
        }
        else if (viewtype == voucher_list) {
            String s = "here pos " + viewtype + " " + viewType;
            // voucherList sections inflate the rating and reviews layout into a RatingHolder.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_rating_reviews_view,parent,false);
            return new RatingHolder(view,sectiontab);
        }
        else if (viewtype == voffers_node) {
            String s = "here pos " + viewtype + " " + viewType;

            // Both vofferslist and voffersimage sections share the horizontal list layout.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_rlest_list_with_hscroller,parent,false);
            return new HorizontalListHolder(view,sectiontab);
        }
        else if (viewtype == jdcash_node_1) {
            String s = "here pos " + viewtype + " " + viewType;

            // jdcash sections inflate the single service item layout into an InfoRowHolder.
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_service_more_item,parent,false);
            return new InfoRowHolder(view,sectiontab);
        }
        else {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558738, parent, false);
            CarouselSectionHolder holder;
            // The report-error card shows only when all three hold: the fragment's reportErrorFlag
            // is "1", the section's owner is "1", and the fragment is not editable. Example: flag
            // "1" with owner "0" hides it.
            if(fragment.reportErrorFlag.equals("1") && sectiontab.getOwner().equals("1") && !fragment.isEditable){
                view.findViewById(R.id.cardReportError).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.cardReportError).setVisibility(View.GONE);
            }

            holder = new CarouselSectionHolder(view);
            // The divider is collapsed to zero height as well as GONE, so card slider rows have no
            // gap between them.
            ViewGroup.LayoutParams layoutParams = holder.dividerView.getLayoutParams();
            layoutParams.height = 0;
            holder.dividerView.setLayoutParams(layoutParams);
            holder.dividerView.setVisibility(View.GONE);
            e.f.d.f_2 jsonMapper = new e.f.d.f_2();
            try {
                // payload is built by parsing, as a JSONObject, the string that jsonMapper.t
                // returns for this section. If that string is not a JSON object, the stack trace
                // is printed and payload is left unset.
                holder.payload = new JSONObject(jsonMapper.t(sectiontab));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return holder;
        }
    }

}

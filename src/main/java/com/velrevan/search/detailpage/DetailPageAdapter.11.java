package com.velrevan.search.detailpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.javascriptmap.InAppWebChromeClient;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.JdWebClient;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Adapter that builds the rows of the listing detail page from its section tabs.
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    AllReviewsAdapter reviewsAdapter;
    private LinearLayoutManager reviewLayoutManager;
    private boolean isExpanded;
    private int currentPosition;
    ActionRowHolder actionRowHolder;
    private String tabLabel = "";
    /**
     * Changed as a side effect of creating catalogue rows: 0 for a catalogue tab, 1 for a
     * catalog_slider node.
     */
    private int selectedIndex = 0;
    /**
     * Starts as null. It must be set before any section row is created, because most row kinds
     * dereference it.
     */
    private DetailsPageFragment detailFragment = null;
    /**
     * Set to true when a web row is created.
     */
    private boolean busy = false;
    private int rotation = 0;
    int tabPosition = 0;
    public int maxVisibleItems = 3;
    /**
     * When null or empty, only placeholder rows are created.
     */
    private ArrayList<Sectiontab> sectionTabs;
    public NewDetailsPojo detailsPojo;
    public ResultPageItem resultPage;
    private JSONObject detailJson;


    /**
     * Builds the row for one section tab. The view type is used directly as an index into
     * sectionTabs, so each view type must be a valid index into that list; any other value throws
     * IndexOutOfBoundsException. With no tabs at all, a placeholder row is returned instead.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        String timeStampLoading = "checking loading====onCreateViewHolder called" + System.currentTimeMillis();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (sectionTabs != null && sectionTabs.size() > 0) {
            // The section picked here drives everything below: its type, action, node and labels
            // decide both the layout and the click wiring.
            Sectiontab d = sectionTabs.get(viewType);
            String useNode = d.getUsenode();
            String typeViewAction = d.getTypeViewAction();
            String tabname = d.getTabname();
            // typeView must be non-null, because every branch below calls equalsIgnoreCase on it.
            // In the "tab" and "sectiontab" branches, typeViewAction must also be non-null.
            String typeView = d.getTypeView();
            // Map the section's type to the row kind that is inflated below
            int nodeType = 0;
            // All type comparisons ignore case, so "Rates" and "rates" map to the same row. The
            // first match wins, so for a value listed twice, only the earlier branch ever runs.
            if (typeView.equalsIgnoreCase("rating_and_banner")) {
                nodeType = 100;
            } else if (typeView.equalsIgnoreCase("transaction_buttons")) {
                nodeType = 124;
            } else if (typeView.equalsIgnoreCase("Rates")) {
                nodeType = 102;
            } else if (typeView.equalsIgnoreCase("status")) {
                nodeType = 103;
            } else if (typeView.equalsIgnoreCase("call")) {
                nodeType = 104;
            } else if (typeView.equalsIgnoreCase("exact")) {
                nodeType = 116;
            } else if (typeView.equalsIgnoreCase("exactedit")) {
                nodeType = 129;
            } else if (typeView.equalsIgnoreCase("tab")) {
                String tabTrace = "onCreateViewHolder useNode----" + useNode + " typeView_action----" + typeViewAction;
                // A tab with no node is decided by its action alone. A tab with a node checks the
                // node first, then falls back to the action.
                if (useNode == null || useNode.isEmpty()) {
                    if (typeViewAction.equalsIgnoreCase("Catalogue")) {
                        nodeType = 111;
                        // This is a side effect on the shared field: creating a catalogue row
                        // resets selectedIndex to 0. Creating a catalog_slider row sets it to 1.
                        // The last row created decides its value.
                        selectedIndex = 0;
                    } else if (typeViewAction.equalsIgnoreCase("Graph")) {
                        nodeType = 121;
                    } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                        nodeType = 139;
                    } else {
                        nodeType = 117;
                    }
                } else if (useNode.equalsIgnoreCase("quickinfo") || useNode.equalsIgnoreCase("profile") || typeViewAction.equalsIgnoreCase("Quick info")) {
                    nodeType = 112;
                } else if (useNode.equalsIgnoreCase("services")) {
                    nodeType = 141;
                } else if (useNode.equalsIgnoreCase("catalog_slider")) {
                    nodeType = 150;
                    selectedIndex = 1;
                } else if (typeViewAction.equalsIgnoreCase("Media")) {
                    nodeType = 125;
                } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                    nodeType = 139;
                } else {
                    nodeType = 117;
                }
            } else if (typeView.equalsIgnoreCase("address")) {
                nodeType = 107;
            } else if (typeView.equalsIgnoreCase("rating_horizontal_bar")) {
                nodeType = 119;
            } else if (typeView.equalsIgnoreCase("listed in")) {
                nodeType = 115;
            } else if (typeView.equalsIgnoreCase("offer")) {
                nodeType = 116;
            } else if (typeView.equalsIgnoreCase("call")) {
                nodeType = 104;
            } else if (typeView.equalsIgnoreCase("Review section")) {
                nodeType = 114;
            } else if (typeView.equalsIgnoreCase("Review section Hotel")) {
                nodeType = 127;
            } else if (typeView.equalsIgnoreCase("report_an_error")) {
                nodeType = 120;
            } else if (typeView.equalsIgnoreCase("Details tab")) {
                nodeType = 122;
            } else if (typeView.equalsIgnoreCase("sectiontab")) {
                if (typeViewAction.equalsIgnoreCase("Buffet_slider")) {
                    nodeType = 140;
                } else {
                    nodeType = 128;
                }
            } else if (typeView.equalsIgnoreCase("hotelscore")) {
                nodeType = 142;
            } else {
                // Any type not listed above ends up here. Code 118 has no branch of its own below,
                // so it is built by the final else, which is the same carousel row as 139.
                nodeType = 118;
            }

            if (nodeType == 125) {
                View view = inflater.inflate(2131558791, parent, false);
                view.findViewById(2131363300).setVisibility(View.GONE);
                // detailFragment starts as null and is dereferenced in many branches below. It
                // must be assigned, and attached to an activity, before any row is created.
                view.findViewById(2131364580).setBackgroundColor(detailFragment.getActivity().getResources().getColor(2131100348));
                return new GalleryHolder(view, d);
            } else if (nodeType == 100) {
                View view = inflater.inflate(2131558793, parent, false);
                HeaderHolder headerHolder = new HeaderHolder(view, d);
                // When detail data is already present, the header is bound right at creation. When
                // it is null, creation skips binding.
                if (detailsPojo != null) bindHolder(headerHolder);
                return headerHolder;
            } else if (nodeType == 124) {
                View view = inflater.inflate(2131558792, parent, false);
                return new ButtonRowViewHolder(view);
            } else if (nodeType == 102) {
                final View view = inflater.inflate(2131559035, parent, false);
                view.findViewById(2131365875).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100348));
                view.findViewById(2131367490).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100348));
                view.findViewById(2131367052).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100348));
                view.findViewById(2131363300).setVisibility(View.GONE);
                return new ImageTextViewHolder(view, d);
            } else if (nodeType == 103) {
                View view = inflater.inflate(2131559371, parent, false);
                view.findViewById(2131363300).setVisibility(View.GONE);
                view.findViewById(2131363266).setVisibility(View.VISIBLE);
                return new ImageTextHolder(view, d);
            } else if (nodeType == 116) {
                View view = inflater.inflate(2131558769, parent, false);
                IconRowHolder holder = new IconRowHolder(view, d);
                // The mapping above ignores case, but this check does not. So only the exact
                // lowercase "offer" gets the offers click; "exact" rows and other casings share
                // the layout without it.
                if (d.getTypeView().equals("offer")) {
                    view.setOnClickListener(v -> onOffersClick(d, v));
                }
                return holder;
            } else if (nodeType == 129) {
                View view = inflater.inflate(2131558769, parent, false);
                return new IconViewHolder(view, d);
            } else if (nodeType == 117) {
                String typeviewaction = d.getTypeViewAction();
                String redirectionUrl = d.getRedirectionUrl();
                View view = inflater.inflate(2131558769, parent, false);
                String value = d.getTabname();
                String nodeName = d.getUsenode();
                // Only a tab named "Edit this listing" (any case) shows the extra view. Other tabs
                // leave it as inflated.
                if (value != null && value.equalsIgnoreCase("Edit this listing")) {
                    view.findViewById(2131363314).setVisibility(View.VISIBLE);

                }
                IconRowHolder holder = new IconRowHolder(view, d);
                // A Key_MultiValues tab makes the whole row open the section page. Every other tab
                // responds only to taps on actionView.
                if (typeviewaction != null && !typeviewaction.isEmpty() && typeviewaction.equals("Key_MultiValues"))
                    view.setOnClickListener(v -> openSectionPage(typeviewaction, d, value, v));
                else
                    holder.actionView.setOnClickListener(v -> handleTabClick(d, v));
                return holder;
            } else if (nodeType == 107) {
                View view = inflater.inflate(2131558505, parent, false);
                // This string is never shown, but building it still dereferences listingEditFlag
                // and the section owner, so both must be non-null for an address row.
                String editTrace = "isOwner:" + detailFragment.listingEditFlag.equals("1") + " owner:" + d.getOwner().equals("1") + " isFromEditPageAndEditablefalse:" + detailFragment.listingUpdated;
                return new ActionViewHolder(view, d);
            } else if (nodeType == 127) {
                View view = inflater.inflate(2131559005, parent, false);
                HorizontalListHolder horizontalListHolder = new HorizontalListHolder(view);
                // A freshly inflated list gets a horizontal CenterLayoutManager only if none is
                // set yet, so one already set in the layout is kept.
                if (horizontalListHolder.hotelReviewList.getLayoutManager() == null) {
                    CenterLayoutManager layoutManager = new CenterLayoutManager(detailFragment.getActivity(), RecyclerView.HORIZONTAL, false);
                    horizontalListHolder.hotelReviewList.setLayoutManager(layoutManager);
                }
                return horizontalListHolder;
            } else if (nodeType == 114) {
                View view = inflater.inflate(2131559521, parent, false);
                TextView titleTextView = (JdCustomTextView) view.findViewById(2131366172);
                ReviewsHolder reviewsHolder = new ExtendedReviewsHolder(view);
                // detailsPojo and its results must be non-null here. A closed-down listing ("1")
                // hides the title and collapses the review container to zero height, so it takes
                // no space.
                if (this.detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                    titleTextView.setVisibility(View.GONE);
                    reviewsHolder.reviewContainer.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutparam = reviewsHolder.reviewContainer.getLayoutParams();
                    layoutparam.height = 0;
                    reviewsHolder.reviewContainer.setLayoutParams(layoutparam);
                }
                // This step runs after the closed-down check. When the list has no layout manager
                // yet, it makes the title visible again. The manager is also stored in
                // reviewLayoutManager, which always holds the one from the most recently created
                // review row.
                if (reviewsHolder.reviewList.getLayoutManager() == null) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(VectorApp.getInstance().getResources().getString(2131887949));
                    LinearLayoutManager layoutManager = reviewLayoutManager = new LinearLayoutManager(detailFragment.getActivity(), RecyclerView.VERTICAL, false);
                    reviewsHolder.reviewList.setLayoutManager(layoutManager);
                }
                return reviewsHolder;
            } else if (nodeType == 119) {
                View view = inflater.inflate(2131558785, parent, false);
                ProductListHolder holder = new ProductListHolder(view);
                if (detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                    // The view was inflated with the parent and attachToRoot false, so
                    // LayoutInflater has already given it layout params from the parent. That is
                    // why getLayoutParams is not null here.
                    ViewGroup.LayoutParams layoutparam = view.getLayoutParams();
                    layoutparam.height = 0;
                    view.setLayoutParams(layoutparam);
                    view.setVisibility(View.GONE);
                } else {
                    // The rating bar is collapsed when the rating parses to zero. For example, "0"
                    // or "0.0" hides it, "4.2" keeps it, and a null or unparsable value such as
                    // "N/A" throws, is caught, and leaves the row visible.
                    try {
                        if (Float.valueOf(Float.parseFloat(detailsPojo.getResults().getComprating())) == 0.0f) {
                            ViewGroup.LayoutParams layoutparam = view.getLayoutParams();
                            layoutparam.height = 0;
                            view.setLayoutParams(layoutparam);
                            view.setVisibility(View.GONE);
                        }
                    } catch (Exception exception) {
                    }
                }
                return holder;
            } else if (nodeType == 115) {
                View view = inflater.inflate(2131558763, parent, false);
                view.setBackground(ContextCompat.getDrawable(detailFragment.getActivity(), 2131233220));
                return new AlsoListedViewHolder(view);
            } else if (nodeType == 112) {
                View view = inflater.inflate(2131559438, parent, false);
                return new ActionRowHolder(view, d);
            } else if (nodeType == 111) {
                View view = inflater.inflate(2131558754, parent, false);
                CarouselHolder holder = new CarouselHolder(view, d);
                bindCatalogueRow(holder, 0);
                return holder;
            } else if (nodeType == 150) {
                View view = inflater.inflate(2131558754, parent, false);
                String sliderTrace = "Catalogue_slider is called json 1" + d;
                CarouselHolder holder = new CarouselHolder(view, d);
                bindCatalogueRow(holder, 1);
                return holder;
            } else if (nodeType == 104) {
                View view = inflater.inflate(2131558693, parent, false);
                return new ContactViewHolder(view, d);
            } else if (nodeType == 120) {
                View view = inflater.inflate(2131559473, parent, false);
                BannerHolder banHolder = new BannerHolder(view);
                banHolder.bannerLayout.setOnClickListener(v -> openReportIssue(v));
                // An analytics failure must not stop the report row from being returned, so any
                // exception is swallowed.
                try {
                    AnalyticsTracker.getInstance().logEvent("dtpg", "reporterror", detailsPojo.getDocId());
                } catch (Exception ignored) {
                }
                return banHolder;
            } else if (nodeType == 121) {
                View view = inflater.inflate(2131558776, parent, false);
                WebViewHolder webViewHolder = new WebViewHolder(view, d);
                // This is set whenever a web row is created. Nothing in this method clears it.
                busy = true;
                // The adapter passes itself as the callback target for both the web client and the
                // chrome client, which is why it implements the WebView listener interfaces.
                JdWebClient mWebClient = new JdWebClient(detailFragment.getActivity(), "", webViewHolder.webView, "", 3
                        , DetailPageAdapter.this, null, "", null, DetailPageAdapter.this, detailFragment);
                InAppWebChromeClient mInAppWebChromeClient =
                        new InAppWebChromeClient(detailFragment.getActivity(), detailFragment.getActivity(), null, false
                                , 2, webViewHolder.webView, DetailPageAdapter.this);
                webViewHolder.webView.setWebChromeClient(mInAppWebChromeClient);
                webViewHolder.webView.setWebViewClient(mWebClient);
                // The page loads when the holder is created, not when it is bound. A recycled
                // holder keeps its first section's page.
                webViewHolder.webView.loadUrl(webViewHolder.section.getApicall());
                return webViewHolder;
            } else if (nodeType == 128) {
                View view = inflater.inflate(2131558780, parent, false);
                TextView basicTitle = (JdCustomTextView) view.findViewById(2131363898);
                AppCompatImageView arrowIcon = (AppCompatImageView) view.findViewById(2131363300);
                // A localized name is used only when it is non-blank after trimming. For example,
                // "  " falls back to tabname here. The Key_Val and Direct branches below test
                // length without trimming, so they would show "  ".
                if (d.getTabnameln() != null && d.getTabnameln().trim().length() > 0) {
                    basicTitle.setText(d.getTabnameln());
                } else {
                    basicTitle.setText(d.getTabname());
                }
                return new DetailsTabViewHolder(view, d);
            } else if (nodeType == 122) {
                String typeviewaction = d.getTypeViewAction();
                // typeviewaction is null-checked in each branch, so a null action falls through to
                // the amenities row at the end.
                if (typeviewaction != null && typeviewaction.equalsIgnoreCase("Hotel_Prices")) {
                    View view = inflater.inflate(2131558780, parent, false);
                    try {
                        view.findViewById(2131362185).setVisibility(View.GONE);
                    } catch (Exception ex) {
                    }
                    TextView basicTitle = (JdCustomTextView) view.findViewById(2131363898);
                    String label = "";
                    if (d.getTabnameln() != null && d.getTabnameln().trim().length() > 0) {
                        basicTitle.setText(d.getTabnameln());
                        label = d.getTabnameln();
                    } else {
                        basicTitle.setText(d.getTabname());
                        label = d.getTabname();
                    }
                    basicTitle.setText(label);
                    // The lambda needs an effectively final copy, and label is reassigned above.
                    String finalLabel = label;
                    // The sheet receives the label chosen above: the localized name when present,
                    // otherwise tabname.
                    view.findViewById(2131364800).setOnClickListener(v -> openDetailSheet(typeviewaction, finalLabel, v));
                    return new LabelViewHolder(view, d);
                } else if (typeviewaction != null && typeviewaction.equalsIgnoreCase("Show_Timings")) {
                    final View view = inflater.inflate(2131559195, parent, false);
                    return new MovieListViewHolder(view);
                } else if (typeviewaction != null && typeviewaction.equalsIgnoreCase("Key_Val")) {
                    String keyval_label = "";
                    if (d.getTabnameln() != null && d.getTabnameln().length() > 0) {
                        keyval_label = d.getTabnameln();
                    } else {
                        keyval_label = d.getTabname();
                    }
                    String keyval_icon = d.getImg();
                    String keyval_usenode = d.getUsenode();
                    View view = inflater.inflate(2131558769, parent, false);
                    final IconRowHolder holder = new IconRowHolder(view, d);
                    holder.titleView.setText(keyval_label);
                    // keyval_icon comes straight from the section image and may be empty. The
                    // chain below does not check it.
                    BitmapRequestBuilder builder = Glide.v(detailFragment.getActivity()).z(keyval_icon).l0();
                    builder.W();
                    builder.b0(true);
                    builder.m(holder.iconView);
                    String finalLabel1 = keyval_label;
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The node must be non-null. For "profile", resultsObject must hold an
                            // array under that node; for any other node, it must hold an object. A
                            // missing key or the wrong type yields null from opt*, and toString
                            // then throws when the row is tapped.
                            if (keyval_usenode.equals("profile")) {
                                JSONArray jsonArray = detailFragment.resultsObject.optJSONArray(d.getUsenode());
                                HotelDetailsSheet bottomSheet = HotelDetailsSheet.newDetailsInstance(typeviewaction, jsonArray.toString(), finalLabel1, DetailPageAdapter.this.detailsPojo, detailFragment);
                                bottomSheet.setHotelCallback(detailFragment);
                                detailFragment.showCommonFragment(bottomSheet);
                            } else {
                                // The section data is read from resultsObject when the row is
                                // tapped, not when it is created, so the sheet sees whatever the
                                // fragment holds at that moment.
                                String data_obj = detailFragment.resultsObject.optJSONObject(d.getUsenode()).toString();
                                HotelDetailsSheet bottomSheet = HotelDetailsSheet.newDetailsInstance(typeviewaction, data_obj, finalLabel1, DetailPageAdapter.this.detailsPojo, detailFragment);
                                bottomSheet.setHotelCallback(detailFragment);
                                detailFragment.showCommonFragment(bottomSheet);
                            }
                        }
                    });
                    return holder;
                } else if (typeviewaction != null && typeviewaction.equalsIgnoreCase("Direct")) {
                    View view1 = inflater.inflate(2131559139, parent, false);
                    // For Direct sections, the whole row opens the service editor.
                    view1.setOnClickListener(v -> openServiceEditor(d, v));
                    AmenitiesViewHolder amenitiesViewHolder = new AmenitiesViewHolder(view1, d);
                    JdCustomTextView basicTitle = (JdCustomTextView) view1.findViewById(2131363898);
                    String label = "";
                    if (d.getTabnameln() != null && d.getTabnameln().length() > 0)
                        label = d.getTabnameln();
                    else
                        label = d.getTabname();
                    basicTitle.setText(label);
                    view1.setBackground(ContextCompat.getDrawable(detailFragment.getActivity(), 2131233220));

                    return amenitiesViewHolder;
                } else {
                    View view = inflater.inflate(2131559139, parent, false);
                    TextView basicTitle = (JdCustomTextView) view.findViewById(2131363898);
                    String title_name = d.getTabnameln();
                    int length = 0;
                    length = (title_name != null ? title_name.length() : 0);
                    // Unlike the other branches, this one uses only the localized name, with no
                    // fallback to tabname. A null or empty value leaves the title empty.
                    basicTitle.setText(d.getTabnameln());
                    AmenitiesViewHolder amenitiesViewHolder = new AmenitiesViewHolder(view, d);
                    view.setBackground(ContextCompat.getDrawable(detailFragment.getActivity(), 2131233220));
                    return amenitiesViewHolder;
                }
            } else if (nodeType == 139) {
                // Inflating with the application context resolves attributes against the
                // application's theme rather than the activity's.
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558630, parent, false);
                // The edit icon shows only when editing is enabled ("1"), this section's owner is
                // "1", and the listing has not just been updated. listingEditFlag and the owner
                // must be non-null.
                if (detailFragment.listingEditFlag.equals("1") && d.getOwner().equals("1") && !detailFragment.listingUpdated)
                    view.findViewById(2131363305).setVisibility(View.VISIBLE);
                else
                    view.findViewById(2131363305).setVisibility(View.GONE);
                CarouselViewHolder2 holder = new CarouselViewHolder2(view);
                // The carousel's own header is collapsed to zero height and hidden, so it takes no
                // space in this row.
                ViewGroup.LayoutParams layoutparams = holder.headerView.getLayoutParams();
                layoutparams.height = 0;
                holder.headerView.setLayoutParams(layoutparams);
                holder.headerView.setVisibility(View.GONE);
                k.e.d.f mapper = new k.e.d.f();
                // If the converted section does not parse as JSON, the error is only printed and
                // sectionJson stays unset.
                try {
                    holder.sectionJson = new JSONObject(mapper.t(d));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return holder;
            } else if (nodeType == 140) {
                String timeStamp = "NewBuffetViewHolder NEW_BUFFET====" + nodeType;
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559281, parent, false);
                return new BuffetViewHolder(view);
            } else if (nodeType == 141) {
                String timeStamp = "NewServiceViewHolder NEW_BUFFET====" + nodeType;
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558759, parent, false);
                return new ServiceViewHolder(view, d);
            } else if (nodeType == 142) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558758, parent, false);
                return new DetailRowViewHolder(view, d);
            } else {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558630, parent, false);
                // This matches the 139 branch exactly. It is the shared fallback for every code
                // without its own branch, including 118.
                if (detailFragment.listingEditFlag.equals("1") && d.getOwner().equals("1") && !detailFragment.listingUpdated)
                    view.findViewById(2131363305).setVisibility(View.VISIBLE);
                else
                    view.findViewById(2131363305).setVisibility(View.GONE);
                CarouselViewHolder2 holder = new CarouselViewHolder2(view);
                ViewGroup.LayoutParams layoutparams = holder.headerView.getLayoutParams();
                layoutparams.height = 0;
                holder.headerView.setLayoutParams(layoutparams);
                holder.headerView.setVisibility(View.GONE);
                k.e.d.f mapper = new k.e.d.f();
                try {
                    holder.sectionJson = new JSONObject(mapper.t(d));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return holder;
            }
        }
        // This row is reached only when sectionTabs is null or empty.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558824, parent, false);
        return new PlaceholderViewHolder(view);
    }


    /**
     * An empty row used when there are no section tabs to build from.
     */
    private class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The itemView field here hides the inherited ViewHolder.itemView. Both refer to the same view
     * passed in.
     */
    public class MovieListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView movieList;
        private JdCustomTextView titleView;
        private View itemView;

        public MovieListViewHolder(View view) {
            super(view);
            this.movieList = (RecyclerView) view.findViewById(2131365082);
            this.titleView = (JdCustomTextView) view.findViewById(2131367633);
            this.itemView = view;
        }
    }

    public class DetailsTabViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public JdCustomTextView valueText;
        public JdCustomTextView actionText;
        public Sectiontab sectionTab;
        public RelativeLayout detailsLayout;
        private View divider;

        public DetailsTabViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.container = (LinearLayout) itemView.findViewById(2131364598);
            this.titleText = (JdCustomTextView) itemView.findViewById(2131364800);
            this.sectionTab = sectiontab;
            LinearLayout relativeLayout = (LinearLayout) itemView.findViewById(2131365448);
            this.subtitleText = (JdCustomTextView) itemView.findViewById(2131363030);
            this.detailsLayout = (RelativeLayout) itemView.findViewById(2131364019);
            this.valueText = (JdCustomTextView) itemView.findViewById(2131363898);
            this.actionText = (JdCustomTextView) itemView.findViewById(2131362185);
            this.divider = (View) itemView.findViewById(2131367598);
            // By default, the subtitle and the details block start hidden and the divider starts
            // shown.
            this.subtitleText.setVisibility(View.GONE);
            this.detailsLayout.setVisibility(View.GONE);
            this.divider.setVisibility(View.VISIBLE);
        }
    }


    private class DetailRowViewHolder extends RecyclerView.ViewHolder {
        public Sectiontab sectionTab;
        public JdCustomTextView titleView, subtitleView, descriptionView, countView, extraInfo;
        public RecyclerView itemList;

        public DetailRowViewHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.titleView = (JdCustomTextView) itemView.findViewById(2131366287);
            this.subtitleView = (JdCustomTextView) itemView.findViewById(2131366289);
            this.descriptionView = (JdCustomTextView) itemView.findViewById(2131366288);
            this.countView = (JdCustomTextView) itemView.findViewById(2131366293);
            this.extraInfo = (JdCustomTextView) itemView.findViewById(2131366294);
            this.itemList = (RecyclerView) itemView.findViewById(2131366291);
            this.sectionTab = sectiontab;

        }
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        public Sectiontab section;

        public LinearLayout container;

        public JdCustomTextView titleText;

        public JdCustomTextView actionView;

        public RecyclerView itemList;

        public View dividerView;


        public ServiceViewHolder(View itemView, Sectiontab d) {
            super(itemView);
            this.section = d;
            this.dividerView = itemView.findViewById(2131362221);
            this.container = (LinearLayout) itemView.findViewById(2131366439);
            this.titleText = (JdCustomTextView) itemView.findViewById(2131367352);
            this.itemList = (RecyclerView) itemView.findViewById(2131366438);
            this.actionView = (JdCustomTextView) itemView.findViewById(2131367351);
        }
    }

    public class BuffetViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView bufferList;


        public BuffetViewHolder(View view) {
            super(view);
            JdCustomTextView titleTextView = (JdCustomTextView) view.findViewById(2131367327);
            this.bufferList = (RecyclerView) view.findViewById(2131365133);
        }
    }


    public class AmenitiesViewHolder extends RecyclerView.ViewHolder {

        public JdCustomTextView firstAmenityText;
        public JdCustomTextView secondAmenityText;
        public JdCustomTextView countView;
        public LinearLayout actionLayout;
        public Sectiontab sectionTab;
        public LinearLayout amenitiesContainer;

        public AmenitiesViewHolder(View view, Sectiontab d) {
            super(view);
            this.firstAmenityText = (JdCustomTextView) view.findViewById(2131367096);
            this.secondAmenityText = (JdCustomTextView) view.findViewById(com.peldelia.R.id.text2);
            this.countView = (JdCustomTextView) view.findViewById(2131367099);
            JdCustomTextView amenityArrow = (JdCustomTextView) view.findViewById(2131367100);
            LinearLayout amenitiesLayout = (LinearLayout) view.findViewById(2131367451);
            this.actionLayout = (LinearLayout) view.findViewById(2131363265);
            JdCustomTextView label = (JdCustomTextView) view.findViewById(2131364801);
            this.sectionTab = d;
            this.amenitiesContainer = (LinearLayout) view.findViewById(2131364559);

        }
    }

    /**
     * Holds the section so its API call can be loaded as soon as the holder is created.
     */
    public class WebViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;
        public Sectiontab section;

        public WebViewHolder(View view, Sectiontab b) {
            super(view);
            this.webView = (WebView) view.findViewById(2131363867);
            this.section = b;
        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout bannerLayout;

        public BannerHolder(View view) {
            super(view);
            this.bannerLayout = (RelativeLayout) view.findViewById(2131366078);
        }
    }
}

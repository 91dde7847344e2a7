/*
 * Builds the rows of a home-tab RecyclerView from a list of JdmartTabListData, picking a holder
 * class and layout for each row from its ctid and ctidType. getItemViewType returns each row's own
 * position, so onCreateViewHolder gets that position as viewType, reads the row from tabList, and
 * usually binds the new holder on the spot. onBindViewHolder binds only a few product, catalogue
 * and item holders, and hides the footer container. An optional footer row past the end of the
 * list is switched on by enableFooter. Rows with ctid 29 and no result-page model serve as sticky
 * headers for StickyHeaderDecoration, and listeners set through the setters reach holders only
 * when those holders are created or bound.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.PageController;
import com.velrevan.search.jdmart.ReadyCheck;
import com.velrevan.search.jdmart.RetryHandler;
import com.velrevan.search.jdmart.StickyHeaderDecoration;
import com.velrevan.search.jdmart.bestdeal.BannerViewHolder;
import com.velrevan.search.jdmart.bestdeal.BannerViewHolder3;
import com.velrevan.search.jdmart.bestdeal.BestDealViewHolder;
import com.velrevan.search.jdmart.bestdeal.BestDealViewHolder2;
import com.velrevan.search.jdmart.bestdeal.CarouselViewHolder;
import com.velrevan.search.jdmart.bestdeal.CatalogueViewHolder;
import com.velrevan.search.jdmart.bestdeal.CategoryCardHolder;
import com.velrevan.search.jdmart.bestdeal.CategoryCardHolder2;
import com.velrevan.search.jdmart.bestdeal.CategoryCardViewHolder;
import com.velrevan.search.jdmart.bestdeal.CategoryGridViewHolder;
import com.velrevan.search.jdmart.bestdeal.CategoryHeaderHolder;
import com.velrevan.search.jdmart.bestdeal.CategoryViewHolder;
import com.velrevan.search.jdmart.bestdeal.OrangeStripViewHolder;
import com.velrevan.search.jdmart.bestdeal.FooterExemptHolder;
import com.velrevan.search.jdmart.bestdeal.GridCardViewHolder;
import com.velrevan.search.jdmart.bestdeal.GridListViewHolder;
import com.velrevan.search.jdmart.bestdeal.GridSectionHolder;
import com.velrevan.search.jdmart.bestdeal.HomeTabGridHolder;
import com.velrevan.search.jdmart.bestdeal.HorizontalCardViewHolder;
import com.velrevan.search.jdmart.bestdeal.HorizontalListHolder;
import com.velrevan.search.jdmart.bestdeal.HorizontalListViewHolder;
import com.velrevan.search.jdmart.bestdeal.HorizontalSectionViewHolder;
import com.velrevan.search.jdmart.bestdeal.ImageBannerHolder;
import com.velrevan.search.jdmart.bestdeal.JdmartItemViewHolder2;
import com.velrevan.search.jdmart.bestdeal.ProductCardViewHolder;
import com.velrevan.search.jdmart.bestdeal.ProductTabViewHolder;
import com.velrevan.search.jdmart.bestdeal.TabCardViewHolder;
import com.velrevan.search.jdmart.bestdeal.TabsViewHolder;
import com.velrevan.search.jdmart.bestdeal.ThumbnailsViewHolder;
import com.velrevan.search.jdmart.bestdeal.TriTabItemHolder;
import com.velrevan.search.jdmart.bestdeal.VerifiedSellerHolder;
import com.velrevan.search.jdmart.bestdeal.VideoViewHolder;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.jdmart.model.Transactionbtn;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.marketplace.callback.BundleStateListener;
import com.velrevan.search.marketplace.utils.KeyPressListener;
import com.velrevan.search.marketplace.viewholder.SectionViewHolder4;
import com.velrevan.search.marketplace.viewholder.CategorySectionViewHolder;
import com.velrevan.search.marketplace.viewholder.CategorySectionViewHolder2;
import com.velrevan.search.marketplace.viewholder.JdMartSectionViewHolder;
import com.velrevan.search.marketplace.viewholder.BannerCarouselHolder;
import com.velrevan.search.marketplace.viewholder.SectionHolder;
import com.velrevan.search.marketplace.viewholder.SectionViewHolder;
import com.velrevan.search.marketplace.viewholder.SectionViewHolder2;
import com.velrevan.search.marketplace.viewholder.SectionViewHolder5;
import com.velrevan.search.marketplace.viewholder.SectionViewHolder7;
import com.velrevan.search.marketplace.viewholder.SectionViewHolder9;
import com.velrevan.search.marketplace.viewholder.ProductCategoryViewHolder;
import com.velrevan.search.marketplace.viewholder.SectionViewHolder6;
import com.velrevan.search.marketplace.viewholder.TabbedSectionViewHolder;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.ItemProvider;

import java.util.ArrayList;

/**
 * Acts as a StickyHeaderDecoration callback by reporting which rows are headers and walking back
 * to them. Also implements ItemProvider, whose getItem always returns null here.
 */
public class JdmartTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderDecoration.StickyHeaderCallback, ItemProvider {
    /**
     * Read by getItemCount and onBindViewHolder. When true, one extra position equal to
     * tabList.size() is reported and built as the footer row.
     */
    public boolean footerEnabled = false;
    /**
     * Rows shown, indexed by adapter position for every position below its size. The constructor
     * replaces this empty list with the caller's list reference, so later changes the caller makes
     * to that list are seen here.
     */
    private ArrayList<JdmartTabListData> tabList = new ArrayList<>();
    private Activity activity;
    private RetryHandler listener;
    /**
     * Read only in the CatalogueViewHolder branch of onBindViewHolder. There it is passed to
     * bindItem and decides whether the video player is bound or released. Nothing in this class
     * assigns it after initialisation.
     */
    private boolean autoPlay = true;

    /**
     * Handed to BannerViewHolder, BannerViewHolder3 and ImageBannerHolder only at creation. It
     * must be set through setTabClickListener before those rows are laid out, because a later
     * change is not passed on to holders that already exist.
     */
    private ReadyCheck tabClickListener;
    /**
     * Passed to BannerCarouselHolder at creation, and only when non-null.
     */
    private KeyPressListener callback;
    private Fragment fragment;
    /**
     * Together with previousCtidType, holds the ctid and ctidType of the row before the one whose
     * holder is being created. BannerCarouselHolder is the only holder that receives them.
     */
    private Integer previousCtid;
    private Integer previousCtidType;
    /**
     * Given to CategoryHeaderHolder at creation and to JdmartItemViewHolder2 on every bind. Headers
     * therefore need it set before first layout, while item rows pick up the current value each
     * time they bind.
     */
    private PageController videoPlayerListener;
    private VideoPlayerCallback videoPlayerCallback;
    /**
     * Shared model passed to most grid, card, list and banner holders at creation, and to
     * JdmartItemViewHolder2 at bind. The constructor replaces this default instance with the
     * caller's.
     */
    private HomeTabModel homeTabModel = new HomeTabModel();
    /**
     * Package-visible. Passed to the SectionHolder constructor for ctid 251 rows with ctidType 1,
     * so setProductListener has to run before such a row is created.
     */
    BundleStateListener productListener = null;

    /**
     * Stores references only and inflates nothing. The setters below must be called before the
     * RecyclerView first lays out rows that need their listeners.
     */
    public JdmartTabAdapter(Activity activity, ArrayList<JdmartTabListData> tabList, Fragment fragment,
                            LinearLayoutManager linearLayoutManager,
                            RetryHandler listener, HomeTabModel homeTabModel) {
        // Both start at 0, so if position 0 is the first holder created, a
        // BannerCarouselHolder there sees a previous ctid and ctidType of 0.
        previousCtid = 0;
        previousCtidType = 0;
        this.activity = activity;
        this.tabList = tabList;
        this.fragment = fragment;
        this.listener = listener;
        this.homeTabModel = homeTabModel;

    }

    /**
     * True for the footer position and anything beyond it. Callers can then check headers without
     * calling tabList.get on an index that would throw; with 10 rows, position 10 returns true.
     */
    private boolean isPastEnd(int playerPosition) {
        return playerPosition >= tabList.size();
    }

    /**
     * Fallback holder built from one fixed layout. No row data is bound to it, here or in
     * onBindViewHolder.
     */
    private VideoViewHolder createDefaultHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_dummy_jdmart, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public boolean isHeaderPosition(int position) {
        try {
            if (!isPastEnd(position)) {
                if (tabList.get(position).getResultPageListModel() == null &&
                        tabList.get(position).getCtid() == 29) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }


        return false;
    }

    @Override
    public int getHeaderLayoutId(int headerPosition) {
        try {
            switch (tabList.get(headerPosition).getCtid()) {
                case 29:
                    return R.layout.typedummyheader;
            }
        } catch (Exception ignored) {
        }
        return R.layout.typedummyheader;
    }

    /**
     * Only the flag changes here. getItemCount and onBindViewHolder read it the next time the
     * RecyclerView calls them.
     */
    public void enableFooter(boolean enableFooter) {
        JdMartUtils.log("Kiran here enable footer " );

        footerEnabled = enableFooter;
    }

    @Override
    public int getItemCount() {
        // With the footer on, one extra position is reported: 8 rows give a count of 9, and
        // position 8 becomes the footer.
        return footerEnabled ? tabList.size() + 1 : tabList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's position is its own view type, so onCreateViewHolder can index tabList with
        // viewType. Holders are pooled per type, so while the list is unchanged a holder is only
        // reused for the same position. Positions at or past the end exist only when the footer is
        // on, and they map to -1.
        return position >= tabList.size() ? -1 : position;
    }

    /**
     * Has no fields of its own. The second switch in onCreateViewHolder has a case that builds it.
     */
    public static class FooterLoaderHolder extends RecyclerView.ViewHolder {
        public FooterLoaderHolder(View itemView) {
            super(itemView);

        }
    }

    // Walks back from the given position to the nearest header, or 0 if there is none.
    @Override
    public int getHeaderPosition(int itemPosition) {
        int temp = itemPosition;
        // With headers at 0 and 5, position 7 checks 7, then 6, then 5, and returns 5. The temp <
        // 0 test comes after the decrement, so isHeaderPosition never receives a negative index.
        while (true) {
            if (isHeaderPosition(temp)) {
                return temp;
            }
            temp--;
            if (temp < 0) {
                // Returned when no header exists at or above the position, even though row 0
                // itself failed isHeaderPosition.
                return 0;
            }
        }

    }

    @Override
    public void bindHeader(View headerView, int dataPosition) {
    }

    @Override
    @Nullable
    public Object getItem(final int position) {
        return null;
    }

    /**
     * Starts or stops automatic scrolling on the three banner holder types, depending on whether
     * the holder is visible. Any other holder is ignored. Each banner type has its own start and
     * stop methods, and the start calls need the activity. Exceptions are logged and dropped, so a
     * failing holder never propagates to the caller.
     */
    public void enableDisableAutoScroll(boolean visible, RecyclerView.ViewHolder holder) {

        try {
            JdMartUtils.log("print enableDisableAutoScroll " + visible + " " + holder);
            if (holder instanceof BannerViewHolder) {
                if (!visible) {
                    ((BannerViewHolder) holder).stopAutoScroll();
                } else {
                    ((BannerViewHolder) holder).startAutoScroll(activity);
                }
            } else if (holder instanceof BannerViewHolder3) {
                if (!visible) {
                    JdMartUtils.log("timer called1");
                    ((BannerViewHolder3) holder).stopTimer();
                } else {
                    JdMartUtils.log("timer called2");
                    ((BannerViewHolder3) holder).startTimer(activity);
                }
            } else if (holder instanceof ImageBannerHolder) {
                if (!visible) {
                    ((ImageBannerHolder) holder).pauseAutoScroll();
                } else {
                    ((ImageBannerHolder) holder).startAutoScroll(activity);
                }
            }
        } catch (Exception e) {
            JdMartUtils.log("excetion=>" + e.getMessage());

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Most holders were fully bound in onCreateViewHolder, so only product, catalogue and item
        // holders are bound here. Any exception, such as one from a row with no ResultPageData, is
        // swallowed and the row keeps its earlier content.
        try {
            if (holder instanceof ProductCardViewHolder) {
                ResultPageData model = (tabList.get(position)).getResultPageListModel();
                ((ProductCardViewHolder)holder).bindData(activity, model, null);
            } else if (holder instanceof CatalogueViewHolder) {
                JdMartUtils.log("Kiran here TypeReccomedationVideoGridHolder " + position);
                ResultPageData model = tabList.get(position).getResultPageListModel();
                ((CatalogueViewHolder) holder).bindItem(activity, model, autoPlay, null);
                // The player is bound only when the slide has a video and autoPlay is false.
                // Otherwise any existing player is released and the player view hidden, so no
                // earlier player stays attached to this holder.
                if (model.getSlideModel() != null && model.getSlideModel().getVideo() != null && !autoPlay) {
                    JdMartUtils.log("Kiran here TypeReccomedationVideoGridHolder 123" + position);
                    ((CatalogueViewHolder) holder).bind(position, model.getSlideModel().getVideo(), videoPlayerCallback);
                } else {
                    JdMartUtils.log("Kiran here TypeReccomedationVideoGridHolder 1234" + position);
                    // Failures while releasing or hiding the player are caught here on their own,
                    // so they do not skip the footer check that follows.
                    try {
                        if (((CatalogueViewHolder) holder).playerView.getPlayer() != null) {
                            ((CatalogueViewHolder) holder).playerView.getPlayer().release();
                        }
                        ((CatalogueViewHolder) holder).playerView.setVisibility(View.GONE);
                    }catch (Exception e){

                    }
                }
            } else if (holder instanceof JdmartItemViewHolder2) {
                ResultPageData pageData = tabList.get(position).getResultPageListModel();
                JdMartUtils.log("holder called HomePageSubTabProductHolder");
                ((JdmartItemViewHolder2) holder).enableVideo();
                // Binding happens only when the slide model and its item list exist and the list
                // is non-empty. A row without items keeps whatever state its inflated view had.
                if (pageData.getSlideModel() != null && pageData.getSlideModel().getItems() != null)
                    if (!pageData.getSlideModel().getItems().isEmpty()) {
                        ((JdmartItemViewHolder2) holder).bindTabItem(activity,
                                pageData, position,
                                videoPlayerListener, tabList, tabList.get(position), homeTabModel);
                    }
            }

            // Hides the footer container whenever the footer is disabled. This covers a footer
            // holder being bound again after enableFooter(false).
            if (!(holder instanceof FooterExemptHolder) && holder instanceof FooterHolder2 && !footerEnabled) {
                ((FooterHolder2) holder).container.setVisibility(View.GONE);
            }
        } catch (Exception ignored){

        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        JdMartUtils.log("Kiran here timer enableDisableAutoScroll onViewRecycled  " + recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType -1 comes only from the footer position. It is handled before tabList.get, which
        // would throw for that index. The footer view is inflated through VectorApp.getInstance()
        // instead of the parent's context.
        if (viewType == -1) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_mp_load_more, parent, false);
            return new FooterHolder2(view);
        }
        // Holders that are not returned directly from the ctid switch are built from viewItemType below.
        int viewItemType = 0;
        // Only positive ctids go through the main switch. A ctid of -1 later gets
        // OrangeStripViewHolder, and any other value of 0 or below ends at the fallback holder.
        if (tabList.get(viewType).getCtid() > 0) {
            int ctid = tabList.get(viewType).getCtid();
            int ctidType = tabList.get(viewType).getCtidType();
            // The previous-row fields are refreshed only for positions above 0. At position 0 they
            // keep the values from the constructor or from the last holder created.
            if (viewType > 0) {
                previousCtid = tabList.get(viewType - 1).getCtid();
                previousCtidType = tabList.get(viewType - 1).getCtidType();
            }
            // Several cases end without a return and run on into the next case label, so a
            // ctidType a case does not handle is decided by the checks of the cases below it. For
            // example, ctid 1 with ctidType 3 passes both checks of case 1 and becomes an
            // HorizontalSectionViewHolder constructed with 3 in case 2. With ctidType 4 it also passes
            // case 2 and lands on viewItemType 3, which builds a CategoryGridViewHolder.
            switch (ctid) {
                case 1: {
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_home_categries, parent, false);
                        CategorySectionViewHolder2 holder = new CategorySectionViewHolder2(activity, view, 3);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    if (ctidType == 2) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat, parent, false);
                        CategorySectionViewHolder2 holder = new CategorySectionViewHolder2(activity, view, 4);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    createDefaultHolder(parent);
                }
                // falls through
                case 2: {
                    // Reached directly for ctid 2, and by fall-through from ctid 1. Rows from ctid
                    // 1 with ctidType 1 or 2 have already returned, so on that path only ctidType
                    // 3 can match here.
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_banner_carousel, parent, false);
                        BannerCarouselHolder holder = new BannerCarouselHolder(activity, view, 1, viewType, previousCtid, previousCtidType);
                        // The key listener is attached only if setCallback has run before this
                        // holder is created.
                        if (callback != null) {
                            holder.setImpressionTracker(callback);
                        }
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    if (ctidType == 2) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_layout, parent, false);
                        com.velrevan.search.marketplace.viewholder.HorizontalSectionViewHolder holder = new com.velrevan.search.marketplace.viewholder.HorizontalSectionViewHolder(activity, view, 2);
                        holder.bind(activity, tabList.get(viewType), 0, 0, true);
                        return holder;
                    }
                    if (ctidType == 3) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_section, parent, false);
                        com.velrevan.search.marketplace.viewholder.HorizontalSectionViewHolder holder = new com.velrevan.search.marketplace.viewholder.HorizontalSectionViewHolder(activity, view, 3);
                        holder.bind(activity, tabList.get(viewType), 0, 0, true);
                        return holder;
                    }
                }
                // falls through
                case 3:
                    // Reached directly for ctid 3, and for ctid 1 or 2 rows whose ctidType matched
                    // nothing above.
                    viewItemType = 3;
                    break;
                case 4: {
                    viewItemType = 4;
                }
                break;
                case 5: {
                    // ctidType values 1 to 7 and 9 to 11 return a holder. Any other value takes
                    // the default, which only leaves this inner switch, so control runs into case
                    // 6 and then case 7. For ctid 5 with ctidType 8, case 6 tests only 1 to 5,
                    // none of which can match, so the row ends as viewItemType 7, a
                    // GridListViewHolder.
                    switch (ctidType) {
                        case 1: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_section, parent, false);
                            SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 1);
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        case 2: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_acccessories_cat, parent, false);
                            SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 2);
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        case 3: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_selling_section, parent, false);
                            SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 11);
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        case 4: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_section_best_selling_jdmart, parent, false);
                            SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 3);
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        case 5: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_section, parent, false);
                            SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 5);
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        case 6: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_budget_smartphone, parent, false);
                            SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 20);
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        case 7: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_recommended_layout, parent, false);
                            // Unlike the other holders in this group, this one also receives the
                            // fragment when bound.
                            SectionViewHolder holder = new SectionViewHolder(activity, view);
                            holder.bind(activity, tabList.get(viewType), fragment, true);
                            return holder;
                        }
                        case 9: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_picks_layout, parent, false);
                            SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 26);
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        case 10: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_four_sub_pro, parent, false);
                            HomeTabGridHolder homeTabListViewHolder = new HomeTabGridHolder(view, activity);
                            homeTabListViewHolder.bind(activity, tabList.get(viewType), homeTabModel);
                            return homeTabListViewHolder;
                        }
                        case 11: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_5_11_products_layout, parent, false);
                            CategoryGridViewHolder holder = new CategoryGridViewHolder(activity, view, 11);
                            holder.bind(activity, tabList.get(viewType), homeTabModel);
                            return holder;
                        }
                        default:
                            createDefaultHolder(parent);
                            break;
                    }
                }
                // falls through
                case 6: {
                    // For ctid 6, ctidType values 1 to 5 each get their own holder. Other values
                    // fall through to case 7 and become a GridListViewHolder.
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_picks_layout, parent, false);
                        SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 22);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    if (ctidType == 2) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_picks_layout, parent, false);
                        SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 24);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    if (ctidType == 3) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_picks_layout, parent, false);
                        SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 25);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    if (ctidType == 4) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_cat_budget_smartphone, parent, false);
                        SectionViewHolder9 holder = new SectionViewHolder9(activity, view, 23);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    if (ctidType == 5) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_cat_budget_smartphone, parent, false);
                        SectionViewHolder9 holder = new SectionViewHolder9(activity, view, 25);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    createDefaultHolder(parent);
                }
                // falls through
                case 7: {
                    // Set for ctid 7, and for ctid 5 or 6 rows that no check above matched.
                    viewItemType = 7;
                    break;
                }
                case 8: {
                    // Leads to a VideoViewHolder with nothing bound, the same outcome as the
                    // fallback.
                    viewItemType = 8;
                    break;
                }
                case 9: {
                    // A ctid 9 row with null or empty data leaves viewItemType at 0. It then gets
                    // the unbound fallback holder instead of a ProductTabViewHolder.
                    if (tabList.get(viewType).getData() != null && tabList.get(viewType).getData().size() > 0) {
                        viewItemType = 9;
                    }
                    break;
                }
                case 10: {
                    // ctidType 0 and 4 choose the two banner holders that enableDisableAutoScroll
                    // later starts and stops. Any other ctidType becomes viewItemType 11, which
                    // the second switch turns into an unbound VideoViewHolder.
                    if (ctidType == 0) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_banner_caraouselkt, parent, false);
                        BannerViewHolder viewHolder = new BannerViewHolder(view);
                        viewHolder.setCallback( tabClickListener);
                        viewHolder.bind(activity, tabList.get(viewType), fragment, homeTabModel);
                        return viewHolder;
                    }
                    if (ctidType == 4) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type4_banner_carousal_layout, parent, false);
                        BannerViewHolder3 viewHolder = new BannerViewHolder3(view);
                        viewHolder.setReadyCheck(tabClickListener);
                        viewHolder.bindBanner(activity, tabList.get(viewType), fragment, homeTabModel);
                        return viewHolder;
                    }
                    viewItemType = 11;
                    break;
                }
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 23:
                case 24:
                case 25:
                case 26: {
                    // The ctid itself becomes the key for the second switch. Traced through that
                    // switch: ctid 13 gives TabCardViewHolder, ctids 11 and 14 to 17 give
                    // VideoViewHolder, and ctid 25 gives TabsViewHolder. Ctid 22 is not listed, so
                    // such a row reaches the default case and the fallback holder.
                    viewItemType = ctid;
                    break;
                }
                case 28: {
                    // ctidType values 1 to 5 return holders. Any other ctidType falls into case
                    // 29, so the row is built as a CategoryHeaderHolder.
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_top_categories, parent, false);
                        GridCardViewHolder holder = new GridCardViewHolder(view, activity);
                        holder.bind(activity, tabList.get(viewType), homeTabModel);
                        return holder;
                    }
                    if (ctidType == 2) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_id_5_type_2_view, parent, false);
                        SectionViewHolder5 holder = new SectionViewHolder5(activity, view, 21);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    if (ctidType == 3) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_trending_offer, parent, false);
                        SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 4);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    if (ctidType == 4) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_section, parent, false);
                        SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 18);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    if (ctidType == 5) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_daily_essential, parent, false);
                        SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 19);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    createDefaultHolder(parent);
                }
                // falls through
                case 29: {
                    // Builds the row that isHeaderPosition treats as a sticky header, provided it
                    // has no ResultPageData. It receives videoPlayerListener at creation, so that
                    // listener must be set first.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_header_35_layout, parent, false);
                    CategoryHeaderHolder mCategoryHeaderholder = new CategoryHeaderHolder(activity, view, 102);
                    JdMartUtils.log("mVideoPlayerInterface => 102" +videoPlayerCallback);

                    mCategoryHeaderholder.bind(activity, tabList.get(viewType), videoPlayerListener);
                    return mCategoryHeaderholder;
                }
                case 35: {
                    // ctidType 1 and 2 return card and list holders. Other values fall into case
                    // 36 and become an ImageBannerHolder.
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_ctid_3_type_1, parent, false);
                        CategoryCardHolder holder = new CategoryCardHolder(view);
                        holder.bind(activity, tabList.get(viewType), homeTabModel, 1);
                        return holder;
                    }
                    if (ctidType == 2) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_ctid_35_type_2, parent, false);
                        CategoryCardHolder holder = new CategoryCardHolder(view);
                        holder.bind(activity, tabList.get(viewType), homeTabModel, 2);
                        return holder;
                    }
                }
                // falls through
                case 36:
                    // Reached for ctid 36 and for unmatched ctid 35 rows. The second switch
                    // creates an ImageBannerHolder, one of the types whose scrolling
                    // enableDisableAutoScroll controls.
                    viewItemType = 36;
                    break;
                case 38:
                    viewItemType = 38;
                    break;
                case 210: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fashion_banner_view, parent, false);
                    TabbedSectionViewHolder tabbedSectionViewHolder = new TabbedSectionViewHolder(activity, view);
                    tabbedSectionViewHolder.bind(activity, tabList.get(viewType), true);
                    return tabbedSectionViewHolder;
                }
                case 240: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_view_product_cat, parent, false);
                    ProductCategoryViewHolder holder = new ProductCategoryViewHolder(activity, view);
                    holder.bind(activity, tabList.get(viewType));
                    return holder;
                }
                case 242: {
                    // ctidType values 1 to 4 give a SectionViewHolder4 constructed with 13, 15,
                    // 12 and 14. Any other value falls into case 222 and is shown as a
                    // SectionViewHolder2 constructed with 16.
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_ctid242_banner, parent, false);
                        SectionViewHolder4 holder = new SectionViewHolder4(activity, view, 13);
                        holder.bind(activity, tabList.get(viewType));
                        return holder;
                    }
                    if (ctidType == 2) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_242_2, parent, false);
                        SectionViewHolder4 holder = new SectionViewHolder4(activity, view, 15);
                        holder.bind(activity, tabList.get(viewType));
                        return holder;
                    }
                    if (ctidType == 3) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_ctid242, parent, false);
                        SectionViewHolder4 holder = new SectionViewHolder4(activity, view, 12);
                        holder.bind(activity, tabList.get(viewType));
                        return holder;
                    }
                    if (ctidType == 4) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_cate_242_4, parent, false);
                        SectionViewHolder4 holder = new SectionViewHolder4(activity, view, 14);
                        holder.bind(activity, tabList.get(viewType));
                        return holder;
                    }
                    createDefaultHolder(parent);
                }
                // falls through
                case 222: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prenimum_cat_section, parent, false);
                    SectionViewHolder2 holder = new SectionViewHolder2(activity, view, 16);
                    holder.bind(activity, tabList.get(viewType), true);
                    return holder;
                }
                case 250: {
                    // Every branch of this inner switch returns, the default included, so ctid 250
                    // never runs into case 255.
                    switch (ctidType) {
                        case 1: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_id_250_type_1_view, parent, false);
                            SectionViewHolder5 holder = new SectionViewHolder5(activity, view, 10);
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        case 2: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_cat_budget_smartphone, parent, false);
                            SectionViewHolder5 holder = new SectionViewHolder5(activity, view, 7);
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        case 3: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.best_deal_view, parent, false);
                            SectionViewHolder6 holder = new SectionViewHolder6(activity, view, 8, true);
                            holder.bind(activity, tabList.get(viewType));
                            return holder;
                        }
                        case 4: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_by_price_view, parent, false);
                            SectionViewHolder6 holder = new SectionViewHolder6(activity, view, 9, true);
                            holder.bind(activity, tabList.get(viewType));
                            return holder;
                        }
                        case 5: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_items_in_cart, parent, false);
                            JdMartSectionViewHolder holder = new JdMartSectionViewHolder(activity, view);
                            holder.bindSection(activity, tabList.get(viewType));
                            return holder;
                        }
                        case 6: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_cat_budget_smartphone, parent, false);
                            SectionViewHolder9 holder = new SectionViewHolder9(activity, view, 2506);
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        case 7: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_layout_280, parent, false);
                            SectionViewHolder7 holder = new SectionViewHolder7(activity, view, 29, true);
                            holder.bind(activity, tabList.get(viewType));
                            return holder;
                        }
                        case 8: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_layout_280, parent, false);
                            SectionViewHolder7 holder = new SectionViewHolder7(activity, view, 2508, true);
                            holder.bind(activity, tabList.get(viewType));
                            return holder;
                        }
                        case 9: {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_layout_280, parent, false);
                            SectionViewHolder7 holder = new SectionViewHolder7(activity, view, 2509, true);
                            holder.bind(activity, tabList.get(viewType));
                            return holder;
                        }
                        default:
                            return createDefaultHolder(parent);
                    }
                }
                case 255: {
                    // For ctidType 1 the holder is inflated and constructed first, but returned
                    // only when the row has data. Without data the unbound fallback is returned
                    // instead. Every path through this case returns.
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_by_price_255_1, parent, false);
                        CategorySectionViewHolder holder = new CategorySectionViewHolder(activity, view, 6);
                        if (tabList.get(viewType).getData() != null) {
                            holder.bind(activity, tabList.get(viewType), true);
                            return holder;
                        }
                        return createDefaultHolder(parent);
                    }
                    if (ctidType == 2) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_banner, parent, false);
                        CategorySectionViewHolder2 holder = new CategorySectionViewHolder2(activity, view, 30);
                        holder.bind(activity, tabList.get(viewType), true);
                        return holder;
                    }
                    return createDefaultHolder(parent);
                }
                case 251: {
                    // ctidType 1 uses productListener at construction. Other values run down a
                    // chain of cases (280, 103, 111, 104, then 101), each testing ctidType again.
                    // ctidType 2 stops at 280 as a SectionViewHolder7 constructed with 28.
                    // ctidType 3 or 4 reach case 101 and become BestDealViewHolder2 cards on the
                    // ct_id 101 type 2 or type 3 layout.
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_product_rating, parent, false);
                        SectionHolder holder = new SectionHolder(activity, view, productListener);
                        holder.bind(activity, tabList.get(viewType));
                        return holder;
                    }
                    createDefaultHolder(parent);
                }
                // falls through
                case 280: {
                    // ctidType 1 and 2 build SectionViewHolder7 constructed with 27 and 28. Other
                    // values continue down the chain toward case 101.
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_layout_280, parent, false);
                        SectionViewHolder7 holder = new SectionViewHolder7(activity, view, 27, true);
                        holder.bind(activity, tabList.get(viewType));
                        return holder;
                    }
                    if (ctidType == 2) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_layout_280, parent, false);
                        SectionViewHolder7 holder = new SectionViewHolder7(activity, view, 28, true);
                        holder.bind(activity, tabList.get(viewType));
                        return holder;
                    }
                    createDefaultHolder(parent);
                }
                // falls through
                case 103: {
                    // Only ctidType 1 is handled here. For ctid 103 with ctidType 2, 3 or 4, the
                    // chain ends at case 101 with the BestDeal holder of that number.
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_category_103_1_layout, parent, false);
                        CategoryViewHolder holder = new CategoryViewHolder(activity, view, 1);
                        holder.bind(activity, tabList.get(viewType));
                        return holder;
                    }
                    createDefaultHolder(parent);
                }
                // falls through
                case 111: {
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_111_type_1_layout, parent, false);
                        VerifiedSellerHolder holder = new VerifiedSellerHolder(activity, view, 1);
                        holder.bind(activity, tabList.get(viewType));
                        return holder;
                    }
                    createDefaultHolder(parent);
                }
                // falls through
                case 104: {
                    // The JdmartItemViewHolder2 is returned without binding. Its data is attached
                    // later in onBindViewHolder, and it is the only holder created in this method
                    // that is bound there.
                    if (ctidType == 1) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basedonsearchproducttab104, parent, false);
                        return new JdmartItemViewHolder2(view);
                    }
                    createDefaultHolder(parent);
                }
                // falls through
                case 101: {
                    // ctidType values 1 to 4 select one of four BestDeal holders, each bound with
                    // the ctidType. Any other value breaks out of both switches with viewItemType
                    // still 0, so the row gets the fallback VideoViewHolder.
                    switch (ctidType) {
                        case 1: {
                            JdMartUtils.log("101 called");
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ct_id_101_type_1, parent, false);
                            BestDealViewHolder2 holder = new BestDealViewHolder2(activity, view);
                            holder.bind(activity, tabList.get(viewType), ctidType);
                            return holder;
                        }
                        case 2: {
                            JdMartUtils.log("102 called");
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ct_id_101_4, parent, false);
                            BestDealViewHolder2 holder = new BestDealViewHolder2(activity, view);
                            holder.bind(activity, tabList.get(viewType), ctidType);
                            return holder;
                        }
                        case 3: {
                            JdMartUtils.log("103 called");
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ct_id_101_type_2, parent, false);
                            BestDealViewHolder2 holder = new BestDealViewHolder2(activity, view);
                            holder.bind(activity, tabList.get(viewType), ctidType);
                            return holder;
                        }
                        case 4: {
                            JdMartUtils.log("104 called");
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ct_id_101_type_3, parent, false);
                            BestDealViewHolder2 holder = new BestDealViewHolder2(activity, view);
                            holder.bind(activity, tabList.get(viewType), ctidType);
                            return holder;
                        }
                        default:
                            createDefaultHolder(parent);
                            break;
                    }
                    break;
                }
                default:
                    // Ctids not listed, such as 22, 27 or 30, leave viewItemType at 0 and reach
                    // the fallback holder.
                    break;
            }
        } else if (-1 == tabList.get(viewType).getCtid()) {
            // A ctid of -1 selects OrangeStripViewHolder in the second switch. This is separate
            // from the footer's viewType of -1, which returned at the top of the method.
            viewItemType = -1;
        }


        // Builds the holder for the viewItemType chosen above, binding most of them with
        // homeTabModel. A value with no case here drops through to the VideoViewHolder after the
        // switch.
        switch (viewItemType) {
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_ctid_3_type_1, parent, false);
                CategoryGridViewHolder holder = new CategoryGridViewHolder(activity, view, tabList.get(viewType).getCtid());
                holder.bind(activity, tabList.get(viewType), homeTabModel);
                return holder;
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_big_ads, parent, false);
                CategoryCardViewHolder holder = new CategoryCardViewHolder(view, activity);
                holder.bind(activity, tabList.get(viewType), homeTabModel);
                return holder;
            }
            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_four_sub_pro, parent, false);
                HomeTabGridHolder homeTabListViewHolder = new HomeTabGridHolder(view, activity);
                homeTabListViewHolder.bind(activity, tabList.get(viewType), homeTabModel);
                return homeTabListViewHolder;
            }
            case 6: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_today_deal, parent, false);
                ThumbnailsViewHolder holder = new ThumbnailsViewHolder(view);
                holder.bind(activity, tabList.get(viewType), homeTabModel);
                return holder;
            }
            case 7: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_feature_cat, parent, false);
                GridListViewHolder holder = new GridListViewHolder(view);
                holder.bind(activity, tabList.get(viewType), homeTabModel);
                return holder;
            }
            case 8: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_dummy_jdmart, parent, false);
                return new VideoViewHolder(view);
            }
            case 9: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_repeat_user, parent, false);
                ProductTabViewHolder holder = new ProductTabViewHolder(view);
                holder.bind(activity, tabList.get(viewType), homeTabModel);
                return holder;
            }
            case 10: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_banner_caraouselkt, parent, false);
                BannerViewHolder viewHolder = new BannerViewHolder(view);
                viewHolder.setCallback( tabClickListener);
                viewHolder.bind(activity, tabList.get(viewType), fragment, homeTabModel);
                return viewHolder;
            }
            case 11: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_dummy_jdmart, parent, false);
                return new VideoViewHolder(view);

            }
            case 12: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_fashion_gender, parent, false);
                TriTabItemHolder StripViewHolder1 = new TriTabItemHolder(view);
                StripViewHolder1.bind(activity, tabList.get(viewType), homeTabModel);
                return StripViewHolder1;

            }
            case 13: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_top_brand, parent, false);
                TabCardViewHolder holder = new TabCardViewHolder(activity, view);
                holder.bind(activity, tabList.get(viewType), viewType);
                return holder;
            }
            case 14: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_dummy_jdmart, parent, false);
                return new VideoViewHolder(view);

            }
            case 15: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_dummy_jdmart, parent, false);
                return new VideoViewHolder(view);

            }
            case 16: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_dummy_jdmart, parent, false);
                return new VideoViewHolder(view);

            }
            case 17: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_dummy_jdmart, parent, false);
                return new VideoViewHolder(view);

            }
            case 18: {
                View HorizontalList = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_top_industries, parent, false);
                HorizontalListHolder mHorizontalListViewHolder = new HorizontalListHolder(HorizontalList);
                mHorizontalListViewHolder.bind(activity, tabList.get(viewType), homeTabModel);
                return mHorizontalListViewHolder;
            }
            case 19: {
                View Grid = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_top_products, parent, false);
                GridSectionHolder mGridHolder = new GridSectionHolder(Grid);
                mGridHolder.bind(activity, tabList.get(viewType), homeTabModel);
                return mGridHolder;
            }
            case 20: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_dummy, parent, false);
                return new VideoViewHolder(view);
            }
            case 29: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.typectid29, parent, false);
                return new FooterLoaderHolder(view);
            }
            case 28: {
                View HorizontalList = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_top_categories, parent, false);
                GridCardViewHolder mHorizontalListViewHolder = new GridCardViewHolder(HorizontalList, activity);
                mHorizontalListViewHolder.bind(activity, tabList.get(viewType), homeTabModel);
                return mHorizontalListViewHolder;

            }
            case 21: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat, parent, false);
                HorizontalCardViewHolder holder = new HorizontalCardViewHolder(view);
                holder.bind(activity, tabList.get(viewType), homeTabModel);
                return holder;
            }
            case 23: {
                View HorizontalList = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat, parent, false);
                HorizontalListViewHolder mHorizontalListViewHolder = new HorizontalListViewHolder(HorizontalList);
                mHorizontalListViewHolder.bind(activity, tabList.get(viewType), homeTabModel);
                return mHorizontalListViewHolder;
            }
            case 24: {
                View HorizontalList = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat, parent, false);
                HorizontalSectionViewHolder mHorizontalListViewHolder = new HorizontalSectionViewHolder(HorizontalList);
                mHorizontalListViewHolder.bind(activity, tabList.get(viewType), homeTabModel);
                return mHorizontalListViewHolder;
            }
            case 26: {
                View HorizontalList = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat_ctid_3_type_1, parent, false);
                CategoryCardHolder2 mHorizontalListViewHolder = new CategoryCardHolder2(HorizontalList);
                mHorizontalListViewHolder.bind(activity, tabList.get(viewType), homeTabModel);
                return mHorizontalListViewHolder;
            }
            case 35: {
                View HorizontalList = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_sub_cat, parent, false);
                CategoryCardHolder mHorizontalListViewHolder = new CategoryCardHolder(HorizontalList);
                mHorizontalListViewHolder.bind(activity, tabList.get(viewType), homeTabModel, 2);
                return mHorizontalListViewHolder;

            }
            case 36: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.typectid36, parent, false);
                ImageBannerHolder imageBannerHolder = new ImageBannerHolder(view);
                imageBannerHolder.setCallback(tabClickListener);
                imageBannerHolder.bind(activity, tabList.get(viewType),
                        homeTabModel);
                return imageBannerHolder;

            }
            case 38: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_ctid38_cat, parent, false);
                CarouselViewHolder holder = new CarouselViewHolder(view);
                holder.bind(activity, tabList.get(viewType), homeTabModel);
                return holder;
            }
            case -1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orangestrip, parent, false);
                OrangeStripViewHolder holder = new OrangeStripViewHolder(view);
                holder.bind(activity, tabList.get(viewType), homeTabModel);
                return holder;
            }
            case 25: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.typebasedonsearchlay, parent, false);
                // The nested recycler_view in this layout is hidden before the TabsViewHolder is
                // constructed and bound.
                view.findViewById(R.id.recycler_view).setVisibility(View.GONE);
                TabsViewHolder mTabsViewHolder = new TabsViewHolder(view, activity);
                mTabsViewHolder.bind(activity, fragment, tabList.get(viewType));
                return mTabsViewHolder;
            }
        }

        // Final fallback for viewItemType 0 and any value without a case. Like
        // createDefaultHolder, it inflates the same layout and binds nothing.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_dummy_jdmart, parent, false);
        return new VideoViewHolder(view);
    }



    /**
     * Read only when a BannerCarouselHolder is created, so it affects only rows created
     * after this call.
     */
    public void setCallback(KeyPressListener callback) {
        this.callback = callback;
    }

    /**
     * Header holders receive this listener at creation and item rows at every bind. A new value
     * reaches existing item rows on their next bind, but not existing headers.
     */
    public void setVideoPlayerListener(PageController videoPlayerListener1) {
        JdMartUtils.log("mVideoPlayerInterface => set"+videoPlayerListener1);
        this.videoPlayerListener = videoPlayerListener1;
        JdMartUtils.log("mVideoPlayerInterface => set"+videoPlayerListener);

    }
    /**
     * Used only when banner holders are created, so it must be set before those rows first appear.
     */
    public void setTabClickListener( ReadyCheck callback) {
        this.tabClickListener = callback;
    }


    /**
     * Holder for the footer position. container is looked up by id in the inflated view and hidden
     * in onBindViewHolder while the footer is disabled.
     */
    static class FooterHolder2 extends RecyclerView.ViewHolder {
        private RelativeLayout container;

        public FooterHolder2(View view) {
            super(view);
            container = view.findViewById(R.id.container);

        }
    }
    /**
     * Read only in the SectionHolder constructor for ctid 251 rows with ctidType 1. Holders
     * created before this call do not receive the new listener.
     */
    public void setProductListener(BundleStateListener productListener) {
        this.productListener=productListener;
    }

    public void setTextButtons(ArrayList<TxtButtonData> textButtons) {

    }

    public void setTransactionButtons(ArrayList<Transactionbtn> transactionButtons) {

    }
}

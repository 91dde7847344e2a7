/*
 * Builds a RecyclerView on a GridLayoutManager from a list of tab entries, each either a product
 * result card or a home section picked by its ctid code. Every position is its own view type, so
 * onCreateViewHolder reads the item straight from the viewType, inflates a layout and binds
 * section holders once at creation, while onBindViewHolder only refreshes product cards and
 * catalogue holders. A span lookup installed by the constructor gives sections and the footer a
 * full row and puts one result card per span. The adapter also feeds a sticky-header decoration,
 * treating ctid 29 sections as headers, and lets the host start or stop banner auto-scroll through
 * updateTimer. Listener and button setters must run before the rows that read them are created or
 * bound.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ReadyCheck;
import com.velrevan.search.jdmart.RetryHandler;
import com.velrevan.search.jdmart.StickyHeaderDecoration;
import com.velrevan.search.jdmart.bestdeal.BannerViewHolder3;
import com.velrevan.search.jdmart.bestdeal.BannerViewHolder4;
import com.velrevan.search.jdmart.bestdeal.CarouselViewHolder;
import com.velrevan.search.jdmart.bestdeal.CatalogueViewHolder;
import com.velrevan.search.jdmart.bestdeal.CategoryCardHolder;
import com.velrevan.search.jdmart.bestdeal.CategoryCardHolder2;
import com.velrevan.search.jdmart.bestdeal.CategoryCardViewHolder;
import com.velrevan.search.jdmart.bestdeal.GridCardViewHolder;
import com.velrevan.search.jdmart.bestdeal.GridListViewHolder;
import com.velrevan.search.jdmart.bestdeal.GridSectionHolder;
import com.velrevan.search.jdmart.bestdeal.GridSectionViewHolder;
import com.velrevan.search.jdmart.bestdeal.HomeTabGridHolder;
import com.velrevan.search.jdmart.bestdeal.HomeTabListHolder;
import com.velrevan.search.jdmart.bestdeal.HorizontalCardViewHolder;
import com.velrevan.search.jdmart.bestdeal.HorizontalListHolder;
import com.velrevan.search.jdmart.bestdeal.HorizontalListViewHolder;
import com.velrevan.search.jdmart.bestdeal.HorizontalListViewHolder2;
import com.velrevan.search.jdmart.bestdeal.HorizontalSectionViewHolder;
import com.velrevan.search.jdmart.bestdeal.ImageBannerHolder;
import com.velrevan.search.jdmart.bestdeal.OrangeStripViewHolder;
import com.velrevan.search.jdmart.bestdeal.ProductCardViewHolder2;
import com.velrevan.search.jdmart.bestdeal.ProductTabViewHolder;
import com.velrevan.search.jdmart.bestdeal.TabsViewHolder;
import com.velrevan.search.jdmart.bestdeal.ThumbnailsViewHolder;
import com.velrevan.search.jdmart.bestdeal.TriTabItemHolder;
import com.velrevan.search.jdmart.bestdeal.VideoViewHolder;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.jdmart.model.Transactionbtn;
import com.velrevan.search.marketplace.viewholder.CategorySectionViewHolder2;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.social.ItemProvider;

import java.util.ArrayList;

/**
 * Implements the sticky-header callback and ItemProvider next to the adapter, so one object
 * answers layout, header and item questions for the same list.
 */
public class HomeTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
       implements StickyHeaderDecoration.StickyHeaderCallback, ItemProvider {

    private Activity activity;
    private VideoPlayerCallback context;
    private RetryHandler clickListener;
    private Fragment fragment;
    /**
     * Holds the caller's list itself, since the constructor assigns the reference, so changes made
     * by the caller show up here as soon as RecyclerView queries again.
     */
    private ArrayList<JdmartTabListData> items = new ArrayList<>();
    private GridLayoutManager layoutManager;
    /**
     * When true, one extra position past the last item is reported as the loading footer.
     */
    public boolean footerEnabled = false;
    /**
     * Index of the first result card; stays 0 until onCreateViewHolder first builds a product
     * card, and onBindViewHolder measures the column parity from it.
     */
    int firstResultPosition = 0;
    private boolean firstResultRecorded = false;
    /**
     * Given to banner holders when they are created, so it must be set through setTabListener
     * before those rows are first built.
     */
    private ReadyCheck tabListener;

    /**
     * Supplies the page tag and is passed to every section holder's bind; the guard in the
     * product-card paths allows it to be null.
     */
    private HomeTabModel tabModel = new HomeTabModel();

    /**
     * Installing the span lookup here is safe because field initializers, including
     * spanSizeLookup, run before the constructor body in Java.
     */
    public HomeTabAdapter(Activity activity, ArrayList<JdmartTabListData> items,  Fragment fragment, GridLayoutManager layoutManager, RetryHandler clickListener,HomeTabModel tabModel) {
        this.activity = activity;
        this.items = items;
        this.fragment = fragment;
        this.context = (VideoPlayerCallback) fragment;
        this.layoutManager = layoutManager;
        this.clickListener = clickListener;
        this.tabModel=tabModel;
        attachSpanLookup();
    }

    /**
     * Does nothing: the header view is drawn as inflated, with no per-position data put into it.
     */
    @Override
    public void bindHeader(View header, int headerPosition) {

    }

    /**
     * Sends every span query to getSpanSizeFor so the grid and the adapter use one rule.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getSpanSizeFor(position);

        }
    };

    /**
     * Treats any index at or past the list end as out of range, which is how the footer position
     * is detected; negative indexes are not checked here.
     */
    private boolean isOutOfRange(int pos) {

        if(pos>=items.size())
            return true;
        else
            return false;
    }

    /**
     * A position is a sticky header only when it holds a section (no result model) with ctid 29;
     * any exception, such as a null entry, makes it a non-header.
     */
    @Override
    public boolean isHeaderPosition(int pos) {
        try {


            if (!isOutOfRange(pos) && items.get(pos).getResultPageListModel() == null){

                if(items.get(pos).getCtid() == 29)
                    return true;
            }

        } catch (Exception ignore) {
        }

        return false;
    }

    /**
     * Every position gets the same header layout; the ctid read inside the try does not change the
     * returned value.
     */
    @Override
    public int getHeaderLayoutId(int pos) {
        try {

            items.get(pos).getCtid();
        }  catch (Exception ignore) {
        }
        return R.layout.layout_home_category_ctid_1;
    }

    /**
     * Always returns null, so ItemProvider callers get no item from this adapter.
     */
    @Nullable
    @Override
    public Object getItemAt(int pos) {
        return null;
    }


    /**
     * Only flips the flag; no change notification is sent here, so the extra row appears when
     * RecyclerView next asks for the count.
     */
    public void enableFooter(boolean isEnabled){
        JdMartUtils.log("Alex here enable footer ");
        this.footerEnabled = isEnabled;
    }

    /**
     * Adds one row for the footer when enabled, e.g. 10 items give a count of 11.
     */
    @Override
    public int getItemCount() {

        if (footerEnabled){
            return items.size() + 1;
        }else {

            return items.size();
        }

    }

    /**
     * Each position becomes its own view type, so holders are never reused across positions and
     * onCreateViewHolder can index items with the type; e.g. with 10 items and the footer on,
     * position 10 returns -1, the footer type.
     */
    @Override
    public int getItemViewType(int position) {
        if (footerEnabled&&position >= items.size() ) {
            return -1;
        } else {
            return position;
        }
    }

    /**
     * Walks backward until it finds a header; if none exists at or before pos, it returns 0 even
     * when position 0 is not a header.
     */
    @Override
    public int getHeaderPosition(int pos) {

        while (!isHeaderPosition(pos)) {
            if (--pos < 0) {
                pos = 0;
                break;
            }
        }
        return pos;
    }

    /**
     * Starts or stops auto-advance only for the two banner holder types; any other holder is
     * ignored, and any exception raised while switching is swallowed.
     */
    public void updateTimer(final boolean isPlay, RecyclerView.ViewHolder viewHolder) {
        try {
            JdMartUtils.log("Alex here timer firstposition 665767" + isPlay);
                if (viewHolder instanceof BannerViewHolder3) {
                     if (!isPlay) {

                      ((BannerViewHolder3) viewHolder).stopTimer();

                  } else {

                      ((BannerViewHolder3) viewHolder).startTimer(activity);

                  }
              }else if(viewHolder instanceof ImageBannerHolder){

                   if (!isPlay) {

                      ((ImageBannerHolder) viewHolder).pauseAutoScroll();

                  } else {

                      ((ImageBannerHolder) viewHolder).startAutoScroll(activity);

                  }
              }
        } catch (Exception ex) {

        }

    }

    /**
     * Full width for the footer and for every section with ctid 0 or more; result cards take one
     * span, and so does a section with a negative ctid such as the -1 strip.
     */
    public int getSpanSizeFor(int position) {
        if (isOutOfRange(position)) {
            return layoutManager.getSpanCount();
        }
        if (items.get(position).getResultPageListModel() == null && items.get(position).getCtid() >= 0) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }

    /**
     * Section holders were already bound in onCreateViewHolder, so this only binds product cards
     * and catalogue holders; any exception leaves the holder as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {

            if (holder instanceof ProductCardViewHolder2) {

                // position among the result cards; its parity picks the left or right column margins
                int relativePosition = position - firstResultPosition;

                // Result cards always carry a ResultPageModel, since onCreateViewHolder only
                // builds this holder when that model is non-null.
                ResultPageModel rpm = items.get(position).getResultPageListModel();
                ProductCardViewHolder2 rowListingHolder = (ProductCardViewHolder2) holder;

                try {
                    if (tabModel != null) {
                        rowListingHolder.setPageTag(String.valueOf(tabModel.getId()));
                    }
                } catch (Exception e) {

                }

                // Positions before the first result card give a negative offset and keep their
                // current margins.
                if (relativePosition >= 0) {
                    try {
                        // Even offsets are the left column (10dp outer, 5dp inner), odd ones the
                        // right column (5dp inner, 10dp outer); e.g. with the first card at index
                        // 4, position 4 gives 0 (left) and position 5 gives 1 (right), both with
                        // 11dp top and 1dp bottom.
                        if (relativePosition % 2 == 0) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rowListingHolder.mediaContainer.getLayoutParams();
                            params.setMargins((int) HomepageUtils.dpToPx(10.0F, activity), (int) HomepageUtils.dpToPx(11.0F, activity), (int) HomepageUtils.dpToPx(5.0F, activity), (int) HomepageUtils.dpToPx(1.0F, activity));
                            rowListingHolder.mediaContainer.setLayoutParams(params);

                            LinearLayout.LayoutParams paramsleft = (LinearLayout.LayoutParams) rowListingHolder.leftContainer.getLayoutParams();
                            paramsleft.setMargins((int) HomepageUtils.dpToPx(10.0F, activity), (int) HomepageUtils.dpToPx(11.0F, activity), (int) HomepageUtils.dpToPx(5.0F, activity), (int) HomepageUtils.dpToPx(1.0F, activity));
                            rowListingHolder.leftContainer.setLayoutParams(paramsleft);

                        } else {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rowListingHolder.mediaContainer.getLayoutParams();
                            params.setMargins((int) HomepageUtils.dpToPx(5.0F, activity), (int) HomepageUtils.dpToPx(11.0F, activity), (int) HomepageUtils.dpToPx(10.0F, activity), (int) HomepageUtils.dpToPx(1.0F, activity));
                            rowListingHolder.mediaContainer.setLayoutParams(params);

                            LinearLayout.LayoutParams paramsleft = (LinearLayout.LayoutParams) rowListingHolder.leftContainer.getLayoutParams();
                            paramsleft.setMargins((int) HomepageUtils.dpToPx(5.0F, activity), (int) HomepageUtils.dpToPx(11.0F, activity), (int) HomepageUtils.dpToPx(10.0F, activity), (int) HomepageUtils.dpToPx(1.0F, activity));
                            rowListingHolder.leftContainer.setLayoutParams(paramsleft);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                try {


                    // Puts the list last given to setSelectedButtons on the model, or null if none
                    // was given yet.
                    rpm.setTransactionButtons(selectedButtons);


                    // The action row shows only when catalogue data has non-blank action text;
                    // null data, null text or whitespace hide it.
                    if(rpm.getVideoItem()!=null&&rpm.getVideoItem().getActionText()!=null&&rpm.getVideoItem().getActionText().trim().length()>0) {
                        rowListingHolder.actionRow.setVisibility(View.VISIBLE);
                    }else {
                        rowListingHolder.actionRow.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    rowListingHolder.actionRow.setVisibility(View.GONE);
                }

                // Binding comes after the margin and action-row setup, so the holder draws with
                // the layout and buttons just applied.
                rowListingHolder.bind(activity,rpm,position);

            } else if (holder instanceof CatalogueViewHolder) {

                // Binds the catalogue holder twice: first with the general result model, then with
                // its catalogue data.
                ResultPageData rpm = items.get(position).getResultPageListModel();
                CatalogueViewHolder catalogueViewHolder = (CatalogueViewHolder) holder;
                catalogueViewHolder.bindItem(activity, rpm, false, null);
                catalogueViewHolder.bind(position, rpm.getVideoItem(),context);


            } else  if(holder instanceof PlaceholderViewHolder){
                // no op
            }
        }catch (Exception e){

        }
    }



    /**
     * Sections are inflated and bound here rather than in onBindViewHolder, which works because
     * each position has its own view type and its holder is never rebound to another item.
     */
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder holder = null;


        // The footer spinner needs no data, so it is built without reading items.
        if (viewType == -1) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.recyclerfooterloadingview, parent, false);
            holder = new PlaceholderViewHolder(itemView);
        }
        else if (items.get(viewType).getResultPageListModel() != null) {

            // Records only the first product card built, even when it sits at index 0.
            if (!firstResultRecorded) {
                firstResultPosition = viewType;
                firstResultRecorded = true;
            }

            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_home_product_card_1, parent, false);
            holder = new ProductCardViewHolder2(view);

            // Tags the page at creation as well as on each bind.
            try {
                if (tabModel != null)
                    ((ProductCardViewHolder2) holder).setPageTag(String.valueOf(tabModel.getId()));
            } catch (Exception e) {

            }

        } else {
            // pLayout stays 0 for ctid 0, unlisted codes and ctid 9 without data, which sends
            // those items to the default video holder below.
            int pLayout = 0;
            if(items.get(viewType).getCtid() > 0) {
                switch (items.get(viewType).getCtid()) {
                    case 1: {
                        // ctid 1 returns a bound section holder at once and never reaches the
                        // pLayout chain.
                        View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_home_categries, parent, false);
                        CategorySectionViewHolder2 sectionHolder = new CategorySectionViewHolder2(activity, sectionView, 3);
                        sectionHolder.bind(activity, items.get(viewType), false);
                        return sectionHolder;
                    }
                    case 2:
                        pLayout = 2;
                        break;
                    case 3:
                        pLayout = 3;
                        break;

                    case 4:
                        pLayout = 4;
                        break;
                    case 5:
                        pLayout = 5;
                        break;
                    case 6:
                        pLayout = 6;
                        break;
                    case 7:
                        pLayout = 7;
                        break;
                    case 8:
                        pLayout = 8;
                        break;
                    case 10:
                        pLayout = 10;
                        break;
                    case 11:
                        pLayout = 11;
                        break;
                    case 12:
                        pLayout = 12;
                        break;
                    case 13:
                        pLayout = 13;
                        break;
                    case 14:
                        pLayout = 14;
                        break;
                    case 15:
                        pLayout = 15;
                        break;
                    case 16:
                        pLayout = 16;
                        break;
                    case 17:
                        pLayout = 17;
                        break;
                    case 18:
                        pLayout = 18;
                        break;

                    case 19:
                        pLayout = 19;
                        break;

                    case 20:
                        pLayout = 20;
                        break;
                    case 21:
                        pLayout = 21;
                        break;
                    case 23:
                        pLayout = 23;
                        break;

                    case 24:
                        pLayout = 24;
                        break;

                    case 25:
                        pLayout = 25;
                        break;
                    case 26:
                        pLayout = 26;
                        break;
                    case 28:
                        pLayout = 28;
                        break;

                    case 29:
                        pLayout = 29;
                        break;


                    case 35:
                        pLayout = 35;
                        break;
                    case 36:
                        pLayout = 36;
                        break;
                    case 38:
                        pLayout = 38;
                        break;
                    case 9:
                        // ctid 9 gets the category card layout only when its data list has at
                        // least one entry; an empty or null list falls to the default holder.
                        if(items.get(viewType).getData() != null&&items.get(viewType).getData().size()>0){
                            pLayout = 9;
                        }
                        break;
                }
            } else if(  -1 == items.get(viewType).getCtid()){
                // -1 marks the orange strip row; other negative ctids keep pLayout 0.
                pLayout = -1;
            }

            // Each branch inflates the layout for its code, builds the matching holder and, for
            // most codes, binds it with the activity, item and tab model.
            if (pLayout == 1) {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_type_ctid_1, parent, false);

                holder = new CarouselViewHolder(view);

                ((CarouselViewHolder) holder).bind(activity, items.get(viewType), tabModel);

            }  else if (pLayout == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_ctid_2, parent, false);

                holder = new BannerViewHolder4(view);

                ((BannerViewHolder4) holder).bind(activity, items.get(viewType),tabModel);

            }  else if (pLayout == 3){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_ctid_3_grid_card_item, parent, false);

                holder = new HorizontalCardViewHolder(view);

                ((HorizontalCardViewHolder) holder).bind(activity, items.get(viewType), tabModel);
            } else if (pLayout == 4){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_type_ctid_4, parent, false);

                holder = new ThumbnailsViewHolder(view);

                ((ThumbnailsViewHolder) holder).bind(activity, items.get(viewType), this.tabModel);
            } else if (pLayout == 5) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_grid, parent, false);

                holder = new HomeTabGridHolder(view, activity);

                ((HomeTabGridHolder) holder).bind(activity, items.get(viewType), tabModel);
            } else if (pLayout == 6) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chipset, parent, false);

                holder = new ProductTabViewHolder(view);

                ((ProductTabViewHolder) holder).bind(activity, items.get(viewType), tabModel);
            } else if (pLayout == 7){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_ctid_7, parent, false);

                holder = new HorizontalListHolder(view);

                ((HorizontalListHolder) holder).bind(activity, items.get(viewType), tabModel);
            } else if (pLayout == 8) {
                // Codes 8, 11, 14, 15, 16, 17 and 20 all get a VideoViewHolder on the single-tab
                // layout with no bind call.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_singletab, parent, false);

                holder = new VideoViewHolder(view);
            } else if (pLayout == 9) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_ctid_9, parent, false);

                holder = new CategoryCardViewHolder(view,activity);

                ((CategoryCardViewHolder) holder).bind(activity, items.get(viewType), tabModel);
            } else if (pLayout == 10) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_type_ctid_10, parent, false);

                // The ready listener is set before bindBanner, so the banner sees the listener
                // held at the time this row is created.
                holder = new BannerViewHolder3(view);

                ((BannerViewHolder3) holder).setReadyCheck(this.tabListener);

                ((BannerViewHolder3) holder).bindBanner(activity, items.get(viewType), fragment, tabModel);

            } else if (pLayout == 11) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_singletab, parent, false);

                holder = new VideoViewHolder(view);
            } else if (pLayout == 12) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_ctid_12, parent, false);

                holder = new TriTabItemHolder(view);

                ((TriTabItemHolder) holder).bind(activity, items.get(viewType), tabModel);

            } else if (pLayout == 13 ) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_horizontal_view, parent, false);

                holder = new HorizontalListViewHolder(view);

                ((HorizontalListViewHolder) holder).bind(activity, items.get(viewType), tabModel);

            } else if (pLayout == 14) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_singletab, parent, false);

                holder = new VideoViewHolder(view);


            } else if (pLayout == 15) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_singletab, parent, false);

                holder = new VideoViewHolder(view);
            } else if (pLayout == 16 ) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_singletab, parent, false);

                holder = new VideoViewHolder(view);
            } else if (pLayout == 17) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_singletab, parent, false);

                holder = new VideoViewHolder(view);
            } else if (pLayout == 18) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list, parent, false);

                holder = new GridListViewHolder(view);

                ((GridListViewHolder) holder).bind(activity, items.get(viewType), tabModel);

            } else if (pLayout == 19) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_horizontal_grid, parent, false);

                holder = new GridSectionViewHolder(view);

                ((GridSectionViewHolder) holder).bind(activity, items.get(viewType), tabModel);

            } else if (pLayout == 20) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_singletab, parent, false);

                holder = new VideoViewHolder(view);

            } else if (pLayout == 29) {
                // ctid 29 rows, also used as sticky headers, get a plain holder with no binding.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_houser_get_pdf_section, parent, false);

                holder = new FooterViewHolder(view);

            } else if (pLayout == 28) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_grid_8_layout, parent, false);

                holder = new GridCardViewHolder(view,activity);
                ((GridCardViewHolder) holder).bind(activity, items.get(viewType), tabModel);

            }  else if (pLayout == 21) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_ctid_3_grid_card_item, parent, false);

                holder = new HorizontalListViewHolder2(view);

                ((HorizontalListViewHolder2) holder).bind(activity, items.get(viewType), tabModel);

            } else if (pLayout == 23) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_ctid_3_grid_card_item, parent, false);

                holder = new HorizontalSectionViewHolder(view);

                ((HorizontalSectionViewHolder) holder).bind(activity, items.get(viewType), tabModel);

            } else if (pLayout == 24) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_ctid_3_grid_card_item, parent, false);

                holder = new HomeTabListHolder(view);

                ((HomeTabListHolder) holder).bind(activity, items.get(viewType), tabModel);

            } else if (pLayout == 26) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_ctid_3_grid_card_item, parent, false);

                holder = new CategoryCardHolder2(view);

                ((CategoryCardHolder2) holder).bind(activity, items.get(viewType), tabModel);

            } else if (pLayout == 35) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_ctid_3_grid_card_item, parent, false);

                holder = new CategoryCardHolder(view);

                ((CategoryCardHolder) holder).bind(activity, items.get(viewType), tabModel, 1);

            } else if (pLayout == 36) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_imagecarousel, parent, false);

                // As with the other banner, the callback is set before bind.
                holder = new ImageBannerHolder(view);

                ((ImageBannerHolder) holder).setCallback(this.tabListener);

                ((ImageBannerHolder) holder).bind(activity, items.get(viewType) ,  tabModel);

            }  else if (pLayout == 38) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_explore_category, parent, false);

                holder = new GridSectionHolder(view);

                ((GridSectionHolder) holder).bind(activity, items.get(viewType) ,  tabModel);

            } else if (pLayout == 25) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_house_tab, parent, false);

                holder = new TabsViewHolder(view,activity);

                ((TabsViewHolder) holder).bind(activity,fragment, items.get(viewType) );

            } else if (pLayout == -1)
            {
                // Strip rows for ctid -1 are bound at creation like the other sections.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_pos3_item, parent, false);
                holder = new OrangeStripViewHolder(view);
                ((OrangeStripViewHolder) holder).bind(activity,  items.get(viewType), tabModel);
            }
            else {

                // Fallback for any code not handled above, including pLayout 0.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_singletab, parent, false);

                holder = new VideoViewHolder(view);
            }
        }


        return holder;
    }

    /**
     * Read on every product-card bind; may be null until setSelectedButtons is called.
     */
    ArrayList<Transactionbtn> selectedButtons;
    /**
     * Takes effect on the next product-card bind; cards already on screen keep their buttons until
     * they are rebound.
     */
    public void setSelectedButtons(ArrayList<Transactionbtn> selectedButtons) {

        this.selectedButtons = selectedButtons;

    }

    /**
     * Must be called before banner rows are created, since their holders copy the listener only at
     * creation.
     */
    public void setTabListener(ReadyCheck readyCheck)
    {
        this.tabListener = readyCheck;
    }

    /**
     * Installs the shared lookup on the layout manager; public so the lookup can be installed
     * again on that manager.
     */
    public void attachSpanLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Holder for ctid 29 rows; it keeps only its view, and onBindViewHolder does not touch it.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holder for the loading footer added by footerEnabled; the view lookups stay local to the
     * constructor and keep no state, and binding leaves it as inflated.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);

            TextView mProductAVGrating;
            RelativeLayout shortlist;
            RelativeLayout share;

            LinearLayout call;
            LinearLayout whatsapp;

            mProductAVGrating = (TextView) itemView.findViewById(R.id.product_avarage_rating);
            shortlist = (RelativeLayout) itemView.findViewById(R.id.shortlist);
            share = (RelativeLayout) itemView.findViewById(R.id.share);

            call = (LinearLayout) itemView.findViewById(R.id.call);
            whatsapp = (LinearLayout) itemView.findViewById(R.id.whatsapp);


        }
    }


}

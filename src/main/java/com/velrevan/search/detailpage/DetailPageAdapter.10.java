package com.velrevan.search.detailpage;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.velrevan.search.detailpage.reviews.HotelReviewAdapter;
import com.velrevan.search.detailpage.timeslots.TimeSlotAdapter;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RecyclerView adapter for the detail page. Each row's ViewHolder subtype decides how it is bound,
 * and most holders carry their Sectiontab from construction rather than looking it up by position.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback,
    PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener,
    SecurityCallback, SearchCallback {

    private static final String TAG;
    public DetailsDefaultModel companyInfo;
    /**
     * Passed to showDatePicker along with maxVisibleItems.
     */
    public int initialCount = 1;
    /**
     * Limit passed to TimeSlotAdapter and the date picker. It is 3 unless reassigned.
     */
    public int maxVisibleItems = 3;
    public NewDetailsPojo detailsPojo;
    public ResultPageItem resultPage;

    public VideoPagerAdapter detailHelper;
    AllReviewsAdapter reviewCallback;
    ActionRowHolder headerHolder;
    private JSONObject detailJson;
    private int detailType;
    private String redirectUrl = "";
    /**
     * Index handed to bindCatalogueRow for every carousel row.
     */
    private int selectedIndex = 0;
    private int currentPosition;
    private DetailsPageFragment detailFragment = null;
    private boolean busy = false;
    /**
     * Each entry is a reaction name and its number joined by '$', for example "love$2", numbered 1
     * to 6 in list order.
     */
    String[] reactions = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private int rotation = 0;
    List<QuickinfoBean> quickInfoList = null;
    int tabPosition = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        String temp = "checking loading====onBindViewHolder called" + System.currentTimeMillis();
        // Runs on every bind, before the type dispatch, so the fragment always sees the most
        // recently bound position. detailFragment starts as null and must be assigned before the
        // first bind.
        detailFragment.setRatingPosition(position);

        // The first matching instanceof branch wins. A later branch for the same type never runs,
        // so a subclass check has to come before any check for its parent type.
        if (viewHolder instanceof GalleryHolder) {
            GalleryHolder holder = (GalleryHolder) viewHolder;
            Sectiontab sectionTab = holder.section;
            if (sectionTab != null) {
                bindSection(holder, sectionTab);
            }
        } else if (viewHolder instanceof WebViewHolder) {
            WebViewHolder holder = (WebViewHolder) viewHolder;
            Sectiontab sectionTab = holder.section;
            // Only the first WebViewHolder bind loads the page. After busy is set, later binds and
            // rebinds while scrolling skip loadUrl until something clears the flag.
            if (sectionTab != null && !busy) {
                busy = true;
                holder.webView.loadUrl(sectionTab.getApicall());
            }
        } else if (viewHolder instanceof HorizontalListHolder) {
            HorizontalListHolder holder = (HorizontalListHolder) viewHolder;
            // The review slider appears only when the hotel review list is non-empty and
            // showSlider is exactly "1". showSlider must not be null here.
            if (detailsPojo.getmHotelReview() != null && detailsPojo.getmHotelReview().b() != null && detailsPojo.getmHotelReview().b().size() > 0 && detailFragment.showSlider.equals("1")) {
                // A recycled holder keeps the adapter already attached to it, so a rebind does not
                // create a second HotelReviewAdapter.
                if (holder.recyclerView.getAdapter() == null) {
                    HotelReviewAdapter adapter = new HotelReviewAdapter(detailFragment, detailsPojo);
                    holder.recyclerView.setAdapter(adapter);
                }
                // The height is restored to WRAP_CONTENT, because a recycled holder may have been
                // collapsed to 0 by the branch below.
                holder.reviewContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.reviewContainer.setVisibility(View.VISIBLE);
            } else {
                // Setting the height to 0 as well as GONE makes the row take no space in the list.
                holder.reviewContainer.getLayoutParams().height = 0;
                holder.reviewContainer.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            bindHolder(holder);
        } else if (viewHolder instanceof ButtonRowViewHolder) {
            ButtonRowViewHolder holder = (ButtonRowViewHolder) viewHolder;
            bindButtons(holder);
        } else if (viewHolder instanceof ImageTextViewHolder) {
            ImageTextViewHolder holder = (ImageTextViewHolder) viewHolder;
            // The rating row is shown only when rateThis is non-null, non-empty and not "0". Any
            // other value collapses the row.
            if (detailsPojo.getResults().getRateThis() != null && !detailsPojo.getResults().getRateThis().isEmpty() && !detailsPojo.getResults().getRateThis().equals("0")) {
                bindRating(holder, holder.tab);
                holder.root.setVisibility(View.VISIBLE);
            } else {
                // The height is forced to 0 through setLayoutParams so the parent list reserves no
                // space for the hidden row.
                ViewGroup.LayoutParams params = holder.root.getLayoutParams();
                params.height = 0;
                holder.root.setLayoutParams(params);
                holder.root.setVisibility(View.GONE);
                holder.root.setVisibility(View.GONE);
                holder.root.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof ImageTextHolder) {
            ImageTextHolder holder = (ImageTextHolder) viewHolder;
            Sectiontab sectionTab = holder.section;
            if (sectionTab != null) {
                String imageUrl = sectionTab.getImg();
                BitmapRequestBuilder requestBuilder = Glide.u(VectorApp.getInstance()).z(imageUrl)
                    .l0();
                requestBuilder.W();
                requestBuilder.b0(true);
                requestBuilder.m(holder.imageView);
                bindTimings(holder);
            }
        } else if (viewHolder instanceof IconRowHolder) {
            IconRowHolder holder = (IconRowHolder) viewHolder;
            Sectiontab sectionTab = holder.sectionTab;
            if (sectionTab != null) {
                String tabName;
                // The localized tab name is preferred. tabname is the fallback when tabnameln is
                // null or empty.
                if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
                    tabName = sectionTab.getTabnameln();
                } else {
                    tabName = sectionTab.getTabname();
                }
                String iconUrl = sectionTab.getImg();
                String useNode = sectionTab.getUsenode();
                holder.labelText.setText(sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0 ? sectionTab.getTabnameln() : sectionTab.getTabname());
                holder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                BitmapRequestBuilder factory = Glide.v(detailFragment.getActivity()).z(iconUrl).l0();
                factory.b0(true);
                factory.m(holder.iconView);
                // listingEditFlag must be non-null. Every branch hides iconImg. Only a "website"
                // row also switches bottomView, hidden when the page has a media tab and shown
                // otherwise.
                if (detailFragment.listingEditFlag.equals("1")) {
                    holder.rowView.findViewById(R.id.iconImg).setVisibility(View.GONE);
                } else if (useNode != null && !useNode.isEmpty() && useNode.equals("website")) {
                    holder.rowView.findViewById(R.id.iconImg).setVisibility(View.GONE);
                    if (detailFragment.hasMediaTab) {
                        holder.bottomView.setVisibility(View.GONE);
                    } else {
                        holder.bottomView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.rowView.findViewById(R.id.iconImg).setVisibility(View.GONE);
                }
                // The match is case-insensitive. Other rows get their background cleared, so a
                // recycled holder does not keep the highlight from an "Edit this listing" row.
                if (tabName != null && tabName.equalsIgnoreCase("Edit this listing")) {
                    holder.rowView.setBackground(ContextCompat.getDrawable(detailFragment.getActivity(), 2131233220));
                } else {
                    holder.rowView.setBackground(null);
                }
                TextView textView = holder.labelText;
                String labelText = "";
                if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
                    labelText = sectionTab.getTabnameln();
                } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
                    labelText = sectionTab.getTabname();
                }
                // The label is parsed as HTML. When both names are null or empty, it renders as an
                // empty string.
                textView.setText(Html.fromHtml(labelText));
                BitmapRequestBuilder svgRequestBuilder = Glide.u(VectorApp.getInstance()).z(iconUrl).l0();
                svgRequestBuilder.W();
                svgRequestBuilder.b0(true);
                svgRequestBuilder.m(holder.iconView);

            }
        } else if (viewHolder instanceof IconViewHolder) {
            IconViewHolder holder = (IconViewHolder) viewHolder;
            Sectiontab sectionTab = holder.section;
            if (sectionTab != null) {
                String tabName = sectionTab.getTabname();
                TextView textView = holder.labelText;
                String labelText = "";
                if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
                    labelText = sectionTab.getTabnameln();
                } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
                    labelText = sectionTab.getTabname();
                }
                textView.setText(Html.fromHtml(labelText));
                holder.iconView.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof ActionViewHolder) {
            ActionViewHolder holder = (ActionViewHolder) viewHolder;
            String tabName = holder.sectiontab.getTabname();
            String tabNameLn = "";
            if (holder.sectiontab.getTabnameln() != null && holder.sectiontab.getTabnameln().length() > 0) {
                tabNameLn = holder.sectiontab.getTabnameln();
            } else if (holder.sectiontab.getTabname() != null && holder.sectiontab.getTabname().length() > 0) {
                tabNameLn = holder.sectiontab.getTabname();
            }

            String imageUrl = holder.sectiontab.getImg();
            BitmapRequestBuilder requestBuilder = Glide.u(VectorApp.getInstance()).z(imageUrl)
                .l0();
            requestBuilder.W();
            requestBuilder.b0(true);
            requestBuilder.m(holder.icon);
            holder.titleText.setText(tabNameLn);
            // The map arrow is hidden when mappointer is null, empty or "0". This branch never
            // makes it visible again.
            if (detailsPojo.getResults().getMappointer() == null || detailsPojo.getResults().getMappointer().isEmpty() || detailsPojo.getResults().getMappointer().equals("0")) {
                holder.arrowIcon.setVisibility(View.GONE);
            }
            // A final copy is needed so the anonymous click listener can capture the label.
            final String copyLabel = tabNameLn;
            holder.subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(detailFragment.getActivity(), copyLabel, detailFragment.getActivity().getResources().getString(2131886493));
                }
            });
            holder.arrowIcon.setOnClickListener(v -> {
                onAddressClick(v);
            });
        } else if (viewHolder instanceof ProductListHolder) {
            ProductListHolder holder = (ProductListHolder) viewHolder;
            updateReviewSection(holder);
        } else if (viewHolder instanceof ExtendedReviewsHolder) {
            // Records the adapter position of the last bound extended reviews row.
            this.currentPosition = position;
            ExtendedReviewsHolder holder = (ExtendedReviewsHolder) viewHolder;
            // Bind review data here
            bindReviews(holder, position);
        } else if (viewHolder instanceof DetailsTabViewHolder) {
            DetailsTabViewHolder holder = (DetailsTabViewHolder) viewHolder;
            // The subtitle is hidden on every bind, not only in the constructor, because holders
            // are recycled.
            holder.subtitleText.setVisibility(View.GONE);
            Sectiontab section = holder.sectionTab;
            if (section != null) {
                String tabNameln = "";
                if (section.getTabnameln() != null && holder.sectionTab.getTabnameln().length() > 0) {
                    tabNameln = holder.sectionTab.getTabnameln();
                } else if (holder.sectionTab.getTabname() != null && holder.sectionTab.getTabname().length() > 0) {
                    tabNameln = holder.sectionTab.getTabname();
                }
                String iconUrl = holder.sectionTab.getImg();
                String useNode = holder.sectionTab.getUsenode();
                String typeAction = holder.sectionTab.getTypeViewAction();
                String tag = "Tarun services called tabname :" + tabNameln + " iconurl :" + iconUrl + " useNode :" + useNode + " typeAction :" + typeAction;
                // typeAction is compared case-insensitively. For "Key_MultiValues", useNode names
                // a JSON object in resultsObject. For "Key_Val" with useNode "profile", useNode
                // names an array. Any other "Key_Val" node is an object that is converted to an
                // array first. In the Key_Val branches, useNode must be non-null.
                if (typeAction != null && typeAction.equalsIgnoreCase("Key_MultiValues")) {
                    holder.valueText.setVisibility(View.VISIBLE);
                    holder.valueText.setText(VectorApp.getInstance().getResources().getString(2131887673));
                    holder.actionText.setVisibility(View.GONE);
                    JSONObject jsonObject = detailFragment.resultsObject.optJSONObject(useNode);
                    bindServicesSection(holder, jsonObject, tabNameln);
                } else if (typeAction != null && typeAction.equalsIgnoreCase("Key_Val") && useNode.equalsIgnoreCase("profile")) {
                    String tag1 = "profile section====" + typeAction;
                    JSONArray jsonArray = detailFragment.resultsObject.optJSONArray(holder.sectionTab.getUsenode());
                    bindKeyValueSection(holder, jsonArray, typeAction, tabNameln);
                } else if (typeAction != null && typeAction.equalsIgnoreCase("Key_Val")) {
                    // If parsing or binding fails, the stack trace is printed and the row is left
                    // as it was.
                    try {
                        JSONArray jsonArray = HomepageHelper.parseKeyValArray(detailFragment.resultsObject.optJSONObject(holder.sectionTab.getUsenode()));
                        bindKeyValueSection(holder, jsonArray, typeAction, tabNameln);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        } else if (viewHolder instanceof SectionInfoHolder) {
            SectionInfoHolder holder = (SectionInfoHolder) viewHolder;
            bindSectionInfo(holder);
        } else if (viewHolder instanceof ActionRowHolder) {
            ActionRowHolder holder = (ActionRowHolder) viewHolder;
            bindQuickinfoSection(holder, false);
        } else if (viewHolder instanceof CarouselHolder) {
            CarouselHolder holder = (CarouselHolder) viewHolder;
            bindCatalogueRow(holder, selectedIndex);
        } else if (viewHolder instanceof CarouselHolder) {
            CarouselHolder holder = (CarouselHolder) viewHolder;
            String tag = "Catalogue_slider is called viewHolder===" + viewHolder;
            bindCatalogueRow(holder, selectedIndex);
        } else if (viewHolder instanceof ContactViewHolder) {
            ContactViewHolder holder = (ContactViewHolder) viewHolder;
            showContacts(holder);
        } else if (viewHolder instanceof WebViewHolder) {
            // Already handled above
        } else if (viewHolder instanceof ContactSectionHolder) {
            ContactSectionHolder holder = (ContactSectionHolder) viewHolder;
            // There are three outcomes. A non-empty hotelPriceResponse expands the section and
            // binds it. A null priceResults collapses it. Otherwise the list is bound without
            // touching visibility, so the section keeps whatever state the recycled view already
            // had.
            if (detailFragment.hotelPriceResponse != null && detailFragment.hotelPriceResponse.length() > 0) {
                ViewGroup.LayoutParams params = holder.contentView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.contentView.setLayoutParams(params);
                holder.contentView.setVisibility(View.VISIBLE);
                holder.headerView.setVisibility(View.VISIBLE);
                bindPriceList(holder, detailFragment.priceResults, false);
            } else if (detailFragment.priceResults == null) {
                ViewGroup.LayoutParams params = holder.contentView.getLayoutParams();
                params.height = 0;
                holder.contentView.setLayoutParams(params);
                holder.contentView.setVisibility(View.GONE);
                holder.headerView.setVisibility(View.GONE);
            } else {
                bindPriceList(holder, detailFragment.priceResults, false);
            }
        } else if (viewHolder instanceof MovieListViewHolder) {
            MovieListViewHolder holder = (MovieListViewHolder) viewHolder;
            // The date strip is populated even when no movie model is present.
            populateMovieLayout(holder.itemView, detailsPojo.getResults().getmDatePickerList());
            if (detailsPojo.getResults().getmMovieModel() != null) {
                // The layout manager and adapter are created once per holder. Later binds pass
                // fresh data through updateData and then redraw with notifyDataSetChanged.
                if (holder.movieList.getLayoutManager() == null) {
                    holder.movieList.setLayoutManager(new LinearLayoutManager(detailFragment.getActivity()));
                }
                if (holder.movieList.getAdapter() == null) {
                    TimeSlotAdapter movieTimingAdapter = new TimeSlotAdapter(detailFragment.getActivity(), detailsPojo, maxVisibleItems);
                    holder.movieList.setAdapter(movieTimingAdapter);
                } else {
                    TimeSlotAdapter movieTimingAdapter = (TimeSlotAdapter) holder.movieList.getAdapter();
                    movieTimingAdapter.updateData(detailsPojo, maxVisibleItems);
                    holder.movieList.getAdapter().notifyDataSetChanged();
                }

                // "View more" appears only for more than 2 entries. Otherwise its listener is
                // removed as well, so a recycled holder cannot open the date picker.
                if (detailsPojo.getResults().getmMovieModel().c().size() > 2) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailFragment.showDatePicker(initialCount, maxVisibleItems);

                        }
                    });
                } else {
                    holder.titleView.setVisibility(View.GONE);
                    holder.titleView.setOnClickListener(null);
                }
            }

        } else if (viewHolder instanceof CarouselViewHolder2) {
            CarouselViewHolder2 holder = (CarouselViewHolder2) viewHolder;
            JSONObject tabJson = holder.payload;
            if (tabJson != null) {
                // optString returns an empty string for a missing key, so the length check decides
                // the fallback to tabname.
                String tabName = tabJson.optString("tabnameln") != null && holder.payload.optString("tabnameln").length() > 0 ? holder.payload.optString("tabnameln") : holder.payload.optString("tabname");
                if (detailFragment.getActivity() != null && detailFragment.carouselItems != null) {
                    // carouselItems is looked up by adapter position, so its entries must line up
                    // with the list's row positions.
                    ArrayList<CarouselItem2> carouselItems = detailFragment.carouselItems.get(position);
                    holder.headerView.setVisibility(View.GONE);
                    // The nested list is reset before rebinding so a recycled holder never shows
                    // the previous row's carousel. After this reset getLayoutManager() is null,
                    // which means the check below comes down to whether the items are non-empty.
                    holder.nestedRecycler.removeAllViews();
                    holder.nestedRecycler.setLayoutManager(null);
                    holder.nestedRecycler.setAdapter(null);
                    // "More options" is the title when neither tab name is present.
                    holder.titleView.setText(tabName != null && tabName.length() > 0 ? tabName : "More options");
                    if (holder.nestedRecycler.getLayoutManager() == null && carouselItems != null && carouselItems.size() > 0) {
                        ViewGroup.LayoutParams params = holder.moreButton.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.moreButton.setLayoutParams(params);
                        holder.moreButton.setVisibility(View.VISIBLE);
                        // The carousel scrolls horizontally and is not reversed.
                        holder.nestedRecycler.setLayoutManager(new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        CarouselAdapter adapter = new CarouselAdapter(detailFragment.getActivity(), carouselItems, tabName, "dtpg", "dtpg-carsl");
                        holder.nestedRecycler.setAdapter(adapter);
                    }
                }
            }
        } else if (viewHolder instanceof AmenitiesViewHolder) {
            AmenitiesViewHolder holder = (AmenitiesViewHolder) viewHolder;
            String tag = "Tarun Amenities json bind :" + holder.sectionTab;
            // Amenities use the localized tab name when it is non-empty, and tabname otherwise.
            bindAmenities(holder, holder.sectionTab.getUsenode(), holder.sectionTab.getTabnameln() != null && holder.sectionTab.getTabnameln().length() > 0 ? holder.sectionTab.getTabnameln() : holder.sectionTab.getTabname());
        } else if (viewHolder instanceof BuffetViewHolder) {
            String tag = "NewBuffetViewHolder====" + viewHolder;
            BuffetViewHolder holder = (BuffetViewHolder) viewHolder;
            bindBuffets(holder);
        } else if (viewHolder instanceof ServiceViewHolder) {
            String tag = "NewServiceViewHolder====" + viewHolder;
            ServiceViewHolder holder = (ServiceViewHolder) viewHolder;
            bindServices(holder);
        } else if (viewHolder instanceof DetailRowViewHolder) {
            DetailRowViewHolder holder = (DetailRowViewHolder) viewHolder;
            Sectiontab section = holder.sectionTab;
            bindScoreSection(holder, section);
        } else {
            // Placeholder rows and any unmatched holder type get nothing bound.
            boolean placeholder = viewHolder instanceof PlaceholderViewHolder;
        }
    }

    /**
     * Holder for rows that have no content to bind.
     */
    private class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the movie timings list and its "view more" control.
     */
    public class MovieListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView movieList;
        private JdCustomTextView titleView;
        private View itemView;

        public MovieListViewHolder(View itemView) {
            super(itemView);
            movieList = itemView.findViewById(R.id.movieTimingList);
            titleView = itemView.findViewById(R.id.viewmore);
            this.itemView = itemView;
        }
    }

    public class DetailsTabViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public JdCustomTextView titleText, subtitleText, valueText, actionText;
        public RelativeLayout detailsLayout;
        public Sectiontab sectionTab;
        private View divider;

        /**
         * The Sectiontab is fixed when the holder is created, and binding reads it from the holder
         * rather than from the position. The subtitle and details start hidden and the divider
         * starts visible.
         */
        public DetailsTabViewHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);
            container = itemView.findViewById(R.id.servicesLayout);
            titleText = itemView.findViewById(R.id.serviceTitle);
            this.sectionTab = sectionTab;
            LinearLayout actionArea = itemView.findViewById(R.id.actionArea);
            subtitleText = itemView.findViewById(R.id.tabSubtitle);
            detailsLayout = itemView.findViewById(R.id.detailsLayout);
            valueText = itemView.findViewById(R.id.serviceTagText);
            actionText = itemView.findViewById(R.id.serviceActionText);
            divider = itemView.findViewById(R.id.divider1);
            subtitleText.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The Sectiontab supplied at creation decides what bindScoreSection shows for this row.
     */
    private class DetailRowViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleView, subtitleView, descriptionView, countView, extraInfo;
        public RecyclerView itemList;
        public Sectiontab sectionTab;

        public DetailRowViewHolder(@NonNull View itemView, Sectiontab sectionTab) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sectionTitle);
            subtitleView = itemView.findViewById(R.id.sectionSubtitle);
            descriptionView = itemView.findViewById(R.id.sectionDetail);
            countView = itemView.findViewById(R.id.actionCount);
            extraInfo = itemView.findViewById(R.id.extraInfo);
            itemList = itemView.findViewById(R.id.itemList);
            this.sectionTab = sectionTab;
        }
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        public RecyclerView itemList;
        public JdCustomTextView actionView;
        public Sectiontab section;
        public LinearLayout container;
        public View dividerView;

        /**
         * The section is fixed at construction and read by bindServices through the holder.
         */
        public ServiceViewHolder(View itemView, Sectiontab section) {
            super(itemView);
            this.section = section;
            dividerView = itemView.findViewById(R.id.divider);
            container = itemView.findViewById(R.id.serviceLayout);
            titleText = itemView.findViewById(R.id.sectionName);
            itemList = itemView.findViewById(R.id.serviceList);
            actionView = itemView.findViewById(R.id.iconviewall);
        }
    }

    public class BuffetViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView bufferList;

        public BuffetViewHolder(View itemView) {
            super(itemView);
            JdCustomTextView titleText = itemView.findViewById(2131367327);
            bufferList = itemView.findViewById(R.id.gridGvDishes);
        }
    }

    /**
     * The Sectiontab gives both the JSON node name and the title passed to bindAmenities.
     */
    public class AmenitiesViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView firstAmenityText, secondAmenityText, countView;
        public LinearLayout actionLayout;
        public Sectiontab sectionTab;
        public LinearLayout amenitiesContainer;

        public AmenitiesViewHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);
            firstAmenityText = itemView.findViewById(2131367096);
            secondAmenityText = itemView.findViewById(com.peldelia.R.id.text2);
            countView = itemView.findViewById(2131367099);
            JdCustomTextView actionText = itemView.findViewById(2131367100);
            LinearLayout extraLayout = itemView.findViewById(R.id.extraLayout);
            actionLayout = itemView.findViewById(R.id.actionLayout);
            JdCustomTextView titleText = itemView.findViewById(2131364801);
            this.sectionTab = sectionTab;
            amenitiesContainer = itemView.findViewById(2131364559);
        }
    }

    public class WebViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;
        public Sectiontab section;

        /**
         * The section's getApicall() is the URL loaded into webView on the first bind only.
         */
        public WebViewHolder(View itemView, Sectiontab section) {
            super(itemView);
            webView = itemView.findViewById(R.id.infoWebPage);
            this.section = section;
        }
    }

    /**
     * A distinct subtype so onBindViewHolder can route these rows to bindReviews and record their
     * position.
     */
    public class ExtendedReviewsHolder extends ReviewsHolder {
        public ExtendedReviewsHolder(View itemView) {
            super(itemView);
        }
    }
}

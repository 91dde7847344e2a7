package com.velrevan.search.b2b;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.DetailPageAdapter;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.detailpage.timeslots.TimeSlotAdapter;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds each detail-page section by testing the holder's runtime type in one long instanceof
 * chain. Only the first matching branch runs, so a holder class must be tested before any class it
 * extends. ExtendedHeaderHolder, for example, is a RatingHolder.
 */
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, com.velrevan.search.resultpage.ResponseCallback, com.velrevan.search.social.PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    private PopupWindow mCalendarPopup;
    AllReviewsAdapter reviewHelper;
    private float scaleFactor;
    private int lastPosition;
    private int scrollOffset;
    private JsonWrapper jsonWrapper;
    private String selectedValue = "";
    private int catalogueMode = 0;
    private BusinessDetailsFragment fragment = null;
    private boolean isExpanded = false;
    List<QuickinfoBean> quickInfoList = null;
    int arrowRotation2 = 0;
    public int minItems = 1;
    public int maxItems = 3;
    public NewDetailsPojo detailsPojo;
    public com.velrevan.search.resultpage.ResultPageHelper resultPageHelper;
    private JSONObject responseJson;

    public class CollapsibleSectionHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public JdCustomTextView moreButton;
        public JdCustomTextView titleText;
        public RelativeLayout badgeLayout;
        public JdCustomTextView countText;
        public JdCustomTextView actionText;

        private View divider;
        public Sectiontab section;

        public CollapsibleSectionHolder(View view, Sectiontab sectiontab) {
            super(view);
            container = view.findViewById(R.id.containerForItem);
            moreButton = view.findViewById(R.id.three_dot);
            this.section = sectiontab;
            LinearLayout row1 = view.findViewById(R.id.mainSllow);
            countText = view.findViewById(R.id.countText);
            badgeLayout = view.findViewById(R.id.badgeHolder);
            titleText = view.findViewById(R.id.titleText);
            actionText = view.findViewById(R.id.rightText);
            divider = view.findViewById(R.id.cateViews);
            countText.setVisibility(View.GONE);
            badgeLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    public class MoviesHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private JdCustomTextView moreButton;
        private View itemView;

        public MoviesHolder(View v) {
            super(v);
            recyclerView = (RecyclerView) v.findViewById(R.id.show_date_time_recycler_view);
            moreButton = v.findViewById(R.id.moreTimeId);
            itemView = v;
        }
    }

    public class CatalogueViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RelativeLayout container;

        public CatalogueViewHolder(View view, Sectiontab sectiontab) {
            super(view);
            recyclerView = view.findViewById(R.id.recyclerView);
            container = view.findViewById(R.id.recyclerContainer);
            JdCustomTextView jdTitle = view.findViewById(R.id.title_recycler_view);
            JdCustomTextView rightText = view.findViewById(R.id.right_text_recycler_view);
        }
    }

     private class RatingViewHolder extends RecyclerView.ViewHolder {

        public JdCustomTextView firstText;
        public JdCustomTextView ratingCount;

        public JdCustomTextView ratingLabel;


        public JdCustomTextView extraInfoView;
        public JdCustomTextView fourthText;
        public RecyclerView chipList;
        public Sectiontab tab;

        public RatingViewHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            firstText = itemView.findViewById(R.id.first_text_comm_rating);
            ratingLabel = itemView.findViewById(R.id.text_rating_comm_rating);
            ratingCount = itemView.findViewById(R.id.total_rating_comm_rating);
            fourthText = itemView.findViewById(R.id.rating_text_hash_tags);
            extraInfoView = itemView.findViewById(R.id.fifth_text_tags);
            chipList = itemView.findViewById(R.id.recycle_hash_tags);
            this.tab = sectiontab;
        }
    }

    public class ExtendedHeaderHolder extends RatingHolder {
        public ExtendedHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public View container;
        public RecyclerView recyclerView;
        public Sectiontab section;

        public HeaderViewHolder(View view, Sectiontab sectiontab) {
            super(view);
            this.section = sectiontab;
            container = (View) view.findViewById(R.id.container_server);
            contentLayout = view.findViewById(R.id.mainServiceLayout);
            titleText = view.findViewById(R.id.title_text);
            recyclerView = view.findViewById(R.id.recycler_header_grid);
            subtitleText = view.findViewById(R.id.divide_text);
        }
    }

    public class BuffetHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public BuffetHolder(View view) {
            super(view);
            JdCustomTextView titleText = view.findViewById(R.id.buffet_title);
            recyclerView = view.findViewById(R.id.recycler_buffet_grid);
        }
    }

    private class NestedListViewHolder extends RecyclerView.ViewHolder {
        JdCustomTextView titleText;
        RecyclerView recyclerView;
        Sectiontab tab;

        public NestedListViewHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.tab = sectiontab;
            recyclerView = itemView.findViewById(R.id.recycler_view_certificate);
            titleText = itemView.findViewById(R.id.title_text_certificates);
        }
    }

    private class BuyerInteractionViewHolder extends RecyclerView.ViewHolder {
        JdCustomTextView titleText;
        RecyclerView recyclerView;
        LinearLayout container;
        Sectiontab section;

        public BuyerInteractionViewHolder(View v, Sectiontab sectiontab) {
            super(v);
            this.section = sectiontab;
            recyclerView = v.findViewById(R.id.list_repeater_buyer_interaction);
            titleText = v.findViewById(R.id.buyer_interaction_title);
            container = v.findViewById(R.id.layout_buyer_interaction);
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This runs before any type branch on every bind. The fragment field starts as null, so it
        // must be set before the first bind.
        fragment.setSelectedIndex(position);

        if (holder instanceof IconGroupHolder) {

            IconGroupHolder holder2 = (IconGroupHolder) holder;
            Sectiontab sectiontab = holder2.section;
            if (sectiontab != null) {
                displaySocialNodes(holder2, sectiontab);
            }
        } else if (holder instanceof WebViewHolder) {
            WebViewHolder webViewHolder = (WebViewHolder) holder;

            Sectiontab sectiontab = webViewHolder.section;
            if (sectiontab != null) {
                String text = sectiontab.getApicall();

                // the web view is loaded only once
                if (!isExpanded) {
                    // The flag belongs to the adapter, not to the holder. After any web holder has
                    // loaded once, every later bind skips loadUrl, including a recycled or second
                    // web holder.
                    isExpanded = true;
                    webViewHolder.webView.loadUrl(text);
                }

            }
        } else if (holder instanceof FullDetailHolder) {
            bindHolder((FullDetailHolder) holder);
        } else if (holder instanceof ButtonsViewHolder) {
            bindBestDealSection((ButtonsViewHolder) holder);
        } else if (holder instanceof RatingHolder2) {

            RatingHolder2 ratingHolder2 = (RatingHolder2) holder;
            // The rating row appears only when rateThis is non-null, non-empty and not "0".
            if (detailsPojo.getResults().getRateThis() != null
                    && !detailsPojo.getResults().getRateThis().isEmpty()
                    && !detailsPojo.getResults().getRateThis().equals("0")) {
                bindRatingTab(ratingHolder2, ratingHolder2.sectionTab);
                ratingHolder2.ratingLayout.setVisibility(View.VISIBLE);
            } else {
                // The height is set to zero as well as GONE, so the hidden row takes up no space
                // in the parent layout.
                ViewGroup.LayoutParams params = ratingHolder2.ratingLayout.getLayoutParams();
                params.height = 0;
                ratingHolder2.ratingLayout.setLayoutParams(params);
                ratingHolder2.ratingLayout.setVisibility(View.GONE);

                ratingHolder2.ratingLayout.setVisibility(View.GONE);
                ratingHolder2.ratingLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof ImageTextHolder) {
            ImageTextHolder view = (ImageTextHolder) holder;
            Sectiontab sectiontab = view.section;
            if (sectiontab != null) {

                String imageUrl = sectiontab.getImg();
                // The request is tied to the application context, so it is not cancelled with the
                // fragment. Skipping the memory cache means each bind fetches the image again.
                Glide.with(VectorApp.getInstance())
                        .load(imageUrl)
                        .asBitmap()
                        .W()
                        .skipMemoryCache(true)
                        .into(view.clockIcon);

                bindOpeningHours(view);
            }
        } else if (holder instanceof IconTextDividerViewHolder) {
            IconTextDividerViewHolder hold = (IconTextDividerViewHolder) holder;

            Sectiontab sectiontab = hold.section;
            if (sectiontab != null) {

                String tabName = "";

                // The section title uses tabnameln when it is non-empty and falls back to tabname
                // otherwise. The same rule is repeated in each branch below.
                if (sectiontab.getTabnameln() != null && sectiontab.getTabnameln().length() > 0) {
                    tabName = sectiontab.getTabnameln();
                } else {
                    tabName = sectiontab.getTabname();

                }
                String iconUrl = sectiontab.getImg();
                String usenode = sectiontab.getUsenode();

                // This plain-text label is temporary. It is overwritten further down by the
                // HTML-parsed version.
                hold.label.setText(sectiontab.getTabnameln() != null && sectiontab.getTabnameln().length() > 0 ? sectiontab.getTabnameln() : sectiontab.getTabname());
                hold.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // A later Glide request into the same ImageView replaces this one, so the
                // application-context load below determines the final icon.
                Glide.with(fragment.getActivity()).load(iconUrl).asBitmap().skipMemoryCache(true).into(hold.icon);

                // hideReport must be non-null here. Every path ends with text_margin GONE. Only a
                // "website" node changes the divider, which is hidden when the fragment has a
                // media tab.
                if (fragment.hideReport.equals("1")) {
                    hold.rowLayout.findViewById(R.id.text_margin).setVisibility(View.GONE);
                } else {
                    if (usenode != null && !usenode.isEmpty() && usenode.equals("website")) {
                        hold.rowLayout.findViewById(R.id.text_margin).setVisibility(View.GONE);
                        if (fragment.hasMediaTab) {
                            hold.divider.setVisibility(View.GONE);
                        } else {
                            hold.divider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        hold.rowLayout.findViewById(R.id.text_margin).setVisibility(View.GONE);
                    }
                }


                // The match is case-insensitive. The else branch clears the background so that a
                // recycled row does not keep the highlight.
                if (tabName != null && tabName.equalsIgnoreCase("Edit this listing")) {
                    hold.rowLayout.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ll_yellow_background_shape));
                } else {
                    hold.rowLayout.setBackground(null);
                }
                // The chain falls back from tabnameln to tabname and then to "", so Html.fromHtml
                // never receives null.
                hold.label.setText(Html.fromHtml(sectiontab.getTabnameln() != null && sectiontab.getTabnameln().length() > 0 ? sectiontab.getTabnameln() : sectiontab.getTabname() != null && sectiontab.getTabname().length() > 0 ? sectiontab.getTabname() : ""));


                Glide.with(VectorApp.getInstance())
                        .load(iconUrl)
                        .asBitmap()
                        .W()
                        .skipMemoryCache(true)
                        .into(hold.icon);
            }


        } else if (holder instanceof IconTextSectionHolder) {
            IconTextSectionHolder hold = (IconTextSectionHolder) holder;
            Sectiontab sectiontab = hold.section;
            if (sectiontab != null) {
                String tabName = sectiontab.getTabname();
                hold.text.setText(Html.fromHtml(sectiontab.getTabnameln() != null && sectiontab.getTabnameln().length() > 0 ? sectiontab.getTabnameln() : sectiontab.getTabname() != null && sectiontab.getTabname().length() > 0 ? sectiontab.getTabname() : ""));
                hold.icon.setVisibility(View.GONE);
            }
        } else if (holder instanceof IconTextHolder) {
            IconTextHolder hold = (IconTextHolder) holder;
            // Unlike the sibling branches, this one does not check section for null. An
            // IconTextHolder must always carry a section.
            String tabName = hold.section.getTabname();
            String iconUrl = hold.section.getImg();
            String label = "";

            if (hold.section.getTabnameln() != null && hold.section.getTabnameln().length() > 0) {
                label = hold.section.getTabnameln();
            } else if (hold.section.getTabname() != null && hold.section.getTabname().length() > 0) {
                label = hold.section.getTabname();
            }

            Glide.with(VectorApp.getInstance())
                    .load(iconUrl)
                    .asBitmap()
                    .W()
                    .skipMemoryCache(true)
                    .into(hold.icon);

            hold.label.setText(label);

            // The divider is the tap target for the map. It is hidden when mappointer is null,
            // empty or "0".
            if (detailsPojo.getResults().getMappointer() != null
                    && !detailsPojo.getResults().getMappointer().isEmpty()
                    && !detailsPojo.getResults().getMappointer().equals("0")) {

            } else {
                hold.divider.setVisibility(View.GONE);
            }

            // label is reassigned above, so it is not effectively final. The anonymous listener
            // needs a final copy.
            String finalLabel = label;
            hold.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row copies the label that is shown, with a fallback of "" when
                    // both names are empty.
                    DetailPageAdapter.copyToClipboard(fragment.getActivity(), finalLabel, fragment.getActivity().getResources().getString(R.string.address_copy_title));
                }
            });

            hold.divider.setOnClickListener(v -> openAddressMap(v));


        } else if (holder instanceof ScrollableRowHolder) {
            updateRatingBar((ScrollableRowHolder) holder);
        } else if (holder instanceof ExtendedHeaderHolder) {
            // Records the adapter position of the most recent extended header bind.
            lastPosition = position;
            bindRatingHolder((ExtendedHeaderHolder) holder, position);
        } else if (holder instanceof CollapsibleSectionHolder) {
            CollapsibleSectionHolder sec = (CollapsibleSectionHolder) holder;
            sec.countText.setVisibility(View.GONE);
            Sectiontab data = sec.section;
            if (data != null) {
                String tabName = "";
                if (sec.section.getTabnameln() != null && sec.section.getTabnameln().length() > 0) {
                    tabName = sec.section.getTabnameln();
                } else if (sec.section.getTabname() != null && sec.section.getTabname().length() > 0) {
                    tabName = sec.section.getTabname();

                }
                String iconUrl = sec.section.getImg();
                String useNode = sec.section.getUsenode();
                String type = sec.section.getTypeViewAction();
                String logText = "Devon services called tabname :" + tabName + " iconurl :" + iconUrl + " useNode :" + useNode + " typeAction :" + type;

                // The branch order matters. The "profile" Key_Val case must be tested before the
                // generic Key_Val case, because the profile node is passed on as a JSON array,
                // while other Key_Val nodes are JSON objects that must be converted. Any other
                // type binds nothing, and the holder keeps its earlier content.
                if (type != null && type.equalsIgnoreCase("Key_MultiValues")) {
                    sec.titleText.setVisibility(View.VISIBLE);
                    sec.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.services_label));
                    sec.actionText.setVisibility(View.GONE);
                    // optJSONObject returns null when the node is missing or is not an object.
                    JSONObject selectedService = fragment.detailsJson.optJSONObject(useNode);
                    bindServicesSection(sec, selectedService, tabName);
                } else if (type != null && type.equalsIgnoreCase("Key_Val") && useNode.equalsIgnoreCase("profile")) {

                    String profileLog = "profile section====" + type;
                    bindDetailSection(sec, fragment.detailsJson.optJSONArray(sec.section.getUsenode()), type, tabName);
                } else if (type != null && type.equalsIgnoreCase("Key_Val")) {
                    try {
                        // A parse failure is caught here, so one malformed node leaves this
                        // section unbound instead of breaking the whole list.
                        JSONArray profileArray = HomepageHelper.parseKeyValArray(fragment.detailsJson.optJSONObject(sec.section.getUsenode()));
                        bindDetailSection(sec, profileArray, type, tabName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (holder instanceof TableHolder) {
            TableHolder hold = (TableHolder) holder;
            bindAlsoListedIn(hold);
        } else if (holder instanceof ExpandableViewHolder) {

            ExpandableViewHolder downArrow = (ExpandableViewHolder) holder;
            bindProfileSection(downArrow, false);
        } else if (holder instanceof CatalogueViewHolder) {
            bindCatalogueSection((CatalogueViewHolder) holder, catalogueMode);
        } else if (holder instanceof ContactViewHolder) {
            ContactViewHolder contact = ((ContactViewHolder) holder);
            bindContacts(contact);
        } else if (holder instanceof MoviesHolder) {
            MoviesHolder hold = (MoviesHolder) holder;
            bindTabs(hold.itemView, detailsPojo.getResults().getmDatePickerList());
            if (detailsPojo.getResults().getmMovieModel() != null) {
                // The layout manager and adapter are created only the first time and reused on
                // later binds. A rebind only pushes the new data and maxItems.
                if (hold.recyclerView.getLayoutManager() == null) {
                    LinearLayoutManager mVerticalManager = new LinearLayoutManager(fragment.getActivity());
                    hold.recyclerView.setLayoutManager(mVerticalManager);
                }

                if (hold.recyclerView.getAdapter() == null) {
                    TimeSlotAdapter adapter = new TimeSlotAdapter(fragment.getActivity(), detailsPojo, maxItems);
                    hold.recyclerView.setAdapter(adapter);
                } else {
                    ((TimeSlotAdapter) hold.recyclerView.getAdapter()).updateData(detailsPojo, maxItems);
                    hold.recyclerView.getAdapter().notifyDataSetChanged();
                }

                // The more button is shown only when the movie model has more than two items.
                // Otherwise its listener is removed so a recycled holder does not keep it.
                if (detailsPojo.getResults().getmMovieModel().getItemList().size() > 2) {
                    hold.moreButton.setVisibility(View.VISIBLE);
                    hold.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else {
                    hold.moreButton.setVisibility(View.GONE);
                    hold.moreButton.setOnClickListener(null);
                }
            }
        } else if (holder instanceof CarouselViewHolder2) {
            CarouselViewHolder2 carouselViewHolder = (CarouselViewHolder2) holder;
            ArrayList<CarouselItem2> carousalItemsList = null;

            if (carouselViewHolder.payload != null) {
                // org.json's optString returns "" rather than null for a missing key, so a missing
                // tabnameln falls through to tabname.
                String tabName = carouselViewHolder.payload.optString("tabnameln") != null && carouselViewHolder.payload.optString("tabnameln").length() > 0 ? carouselViewHolder.payload.optString("tabnameln") : carouselViewHolder.payload.optString("tabname");
                if (fragment.getActivity() != null) {
                    if (fragment.carouselCache != null) {
                        // The cached carousel items are looked up by this adapter position, so the
                        // cache must be keyed to the current item order.
                        carousalItemsList = fragment.carouselCache.get(position);

                        carouselViewHolder.headerView.setVisibility(View.GONE);
                        // The nested list is cleared on every bind so that a recycled holder never
                        // shows the carousel of another position.
                        carouselViewHolder.nestedRecycler.removeAllViews();
                        carouselViewHolder.nestedRecycler.setLayoutManager(null);
                        carouselViewHolder.nestedRecycler.setAdapter(null);
                        // "More options" is used when neither name is present.
                        carouselViewHolder.titleView.setText(tabName != null && tabName.length() > 0 ? tabName : "More options");


                        // The layout manager was just set to null, so in practice this checks only
                        // that the cached list is non-null and non-empty. When it is null or
                        // empty, the carousel stays empty and the more button is left as it was.
                        if (carouselViewHolder.nestedRecycler.getLayoutManager() == null && carousalItemsList != null && carousalItemsList.size() > 0) {
                            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) carouselViewHolder.moreButton.getLayoutParams();
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            carouselViewHolder.moreButton.setLayoutParams(params);
                            carouselViewHolder.moreButton.setVisibility(View.VISIBLE);

                            // A new horizontal layout manager and a new adapter are built on every
                            // bind, because the reset above discards the previous ones.
                            carouselViewHolder.nestedRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), RecyclerView.HORIZONTAL, false));
                            CarouselAdapter carouselAdapter = new CarouselAdapter(fragment.getActivity(), carousalItemsList, tabName, "dtpg", "dtpg-carsl");
                            carouselViewHolder.nestedRecycler.setAdapter(carouselAdapter);

                        }
                    }

                }
            }


        } else if (holder instanceof AmenitiesViewHolder) {
            AmenitiesViewHolder amenities = (AmenitiesViewHolder) holder;
            String amenitiesLog = "Devon Amenities json bind :" + amenities.tab;
            // tab must be non-null, because its usenode and names are read without a check.
            bindAmenities(amenities, amenities.tab.getUsenode(), amenities.tab.getTabnameln() != null && amenities.tab.getTabnameln().length() > 0 ? amenities.tab.getTabnameln() : amenities.tab.getTabname());
        } else if (holder instanceof BuffetHolder) {
            String buffetLog = "NewBuffetViewHolder====" + holder;
            bindBuffetsList((BuffetHolder) holder);
        } else if (holder instanceof HeaderViewHolder) {
            String serviceLog = "NewServiceViewHolder====" + holder;
            bindServicesGrid((HeaderViewHolder) holder);
        } else if (holder instanceof RatingViewHolder) {
            RatingViewHolder hold = (RatingViewHolder) holder;
            bindRatingSection(hold, hold.tab);
        } else if (holder instanceof BuyerInteractionViewHolder) {
            BuyerInteractionViewHolder interaction = (BuyerInteractionViewHolder) holder;
            bindBuyerInteraction(interaction, interaction.section);
        } else if (holder instanceof NestedListViewHolder) {
            NestedListViewHolder certificates = (NestedListViewHolder) holder;
            bindCertificates(certificates, certificates.tab);
        } else if (holder instanceof EmptyHolder) {

        }
    }


}

/*
 * Builds the rows of a grouped category screen in a RecyclerView: one row per TabListData entry,
 * plus an optional trailing row of user reviews. Each position is its own view type, so
 * onCreateViewHolder reads the entry's ctid, picks a layout and holder class, and binds it there.
 * onBindViewHolder only refreshes the review, social video and section-list holders. getItemCount
 * stores the row total in itemCount, and onCreateViewHolder compares against it to spot the last
 * row. That works because RecyclerView asks for the count before it creates any holder. The review
 * row puts a ReviewFeedAdapter inside its own nested list, and its view-all button opens
 * ReviewListFragment.
 */
package com.velrevan.search.groupcategory;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewData;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.ondemandservice.BannerViewHolder;
import com.velrevan.search.ondemandservice.BannerViewHolder2;
import com.velrevan.search.ondemandservice.CardItemViewHolder;
import com.velrevan.search.ondemandservice.ColoredTabSectionHolder;
import com.velrevan.search.ondemandservice.EmptyViewHolder;
import com.velrevan.search.ondemandservice.GridTabViewHolder;
import com.velrevan.search.ondemandservice.HeaderListHolder;
import com.velrevan.search.ondemandservice.ListTabViewHolder;
import com.velrevan.search.ondemandservice.SocialVideoHolder;
import com.velrevan.search.ondemandservice.TabCardHolder2;
import com.velrevan.search.ondemandservice.TabGridHolder;
import com.velrevan.search.ondemandservice.TabGroupViewHolder;
import com.velrevan.search.ondemandservice.TabImageViewHolder;
import com.velrevan.search.ondemandservice.TabImageViewHolder2;
import com.velrevan.search.ondemandservice.TabItemViewHolder2;
import com.velrevan.search.ondemandservice.TabListData;
import com.velrevan.search.ondemandservice.TabListHolder;
import com.velrevan.search.ondemandservice.TabListSectionHolder;
import com.velrevan.search.ondemandservice.TabListViewHolder;
import com.velrevan.search.ondemandservice.TabListViewHolder2;
import com.velrevan.search.ondemandservice.TabRecyclerViewHolder;
import com.velrevan.search.ondemandservice.TabSectionHolder;
import com.velrevan.search.ondemandservice.TabSectionViewHolder;
import com.velrevan.search.ondemandservice.TabViewHolder;
import com.velrevan.search.ondemandservice.TabViewHolder2;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.util.AppLogger2;

import com.velrevan.search.ondemandservice.ArticleViewHolder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Every holder except the review row gets its data when it is created. This works only because
 * getItemViewType gives each position a distinct type, so a recycled holder returns only to the
 * position it was built for.
 */
public class GroupCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Position i and view type i both index this list. The review row, when present, sits one past
     * its last index.
     */
    private ArrayList<TabListData> tabItems = new ArrayList<>();
    private String pageSource;
    private String area;
    private VideoPlayerControls socialHelper;
    /**
     * Both this list and reviewItems must be non-empty for the extra review row to be counted,
     * created and shown.
     */
    private ArrayList<ReviewTab> reviews;
    private ArrayList<Review> reviewItems;
    private ReviewTabListener reviewConfig;
    private AllReviewData reviewListener;
    private String categoryId;

    /**
     * Written by getItemCount and read by onCreateViewHolder to tell whether a view type is the
     * trailing review row. Until getItemCount has run it is 0.
     */
    int itemCount =0;

    /**
     * Keeps the caller's lists by reference. Later changes to them take effect at the next
     * getItemCount and bind, not when the holders are created.
     */
    public GroupCategoryAdapter(Activity activity, ArrayList<TabListData> tabItems, String pageSource, String area,
                                VideoPlayerControls playerControls, ArrayList<ReviewTab> reviews,
                                ArrayList<Review> reviewItems, ReviewTabListener reviewConfig, AllReviewData reviewListener,
                                String categoryId) {
        this.activity = activity;
        this.tabItems = tabItems;
        this.pageSource = pageSource;
        this.area = area;
        this.socialHelper = playerControls;
        this.reviews = reviews;
        this.reviewItems = reviewItems;
        this.reviewConfig = reviewConfig;
        this.reviewListener = reviewListener;
        this.categoryId = categoryId;
    }

    @Override
    public int getItemCount() {
        // With 5 tab items, a non-empty reviews list and 3 review items, the count is 6 and
        // position 5 becomes the review row. If reviewItems is empty or null, the count is 5.
        try {
            if(reviews.size()>0 && reviewItems != null && reviewItems.size()>0) {
                itemCount = tabItems.size() + 1;
            }else {
                itemCount = tabItems.size();
            }
            return itemCount;
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns the position itself, so view types run from 0 up to the row count.
     * onCreateViewHolder uses the value directly as an index into tabItems.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    /**
     * Holders not tested here keep whatever they were given in onCreateViewHolder. To refresh such
     * a row, its holder must be created again, not just rebound.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ReviewSectionHolder) {
            bindReviewSection(((ReviewSectionHolder) holder));
        }else if (holder instanceof SocialVideoHolder){
            // Errors while rebinding a social video row are swallowed, so that row keeps its
            // earlier content.
            try {
                ((SocialVideoHolder) holder).bindHeader(activity, tabItems.get(position), pageSource, area);
                ((SocialVideoHolder) holder).bind(position, tabItems.get(position), socialHelper);
            }catch (Exception e){
            }

        }
        else if (holder instanceof TabListSectionHolder) {
            ((TabListSectionHolder) holder).bind(activity, tabItems.get(position), pageSource, area);
        }
    }

    /**
     * Maps the entry's ctid to a holder type. Binding happens here, once per created holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays -1 when parsing fails. That value is not in the whitelist, so the chain below
        // turns it into 0.
        int CTID = -1;

        //READ: Map all ctids
        if (tabItems != null && tabItems.size() > 0 && viewType < tabItems.size() && tabItems.get(viewType).getCtid() != null && tabItems.get(viewType).getCtid().trim().length() > 0) {
            try {
                // A non-numeric ctid such as "x" throws here, leaves CTID at -1 and ends as an
                // empty row. A number such as "99" parses but is not listed, so it also becomes 0.
                CTID = Integer.parseInt(tabItems.get(viewType).getCtid());
            } catch (Exception e) {
            }
            AppLogger2.logMessage("GroupCategoryAdapter:: CTID::"+CTID);
            // Every branch keeps its own value, so the chain acts as a whitelist. Any ctid not
            // listed maps to 0 and gets the empty layout, whatever its numeric value.
            if (CTID == 1) {
                CTID = 1;
            } else if (CTID == 2) {
                CTID = 2;
            } else if (CTID == 10) {
                CTID = 10;
            } else if (CTID == 38) {
                CTID = 38;
            } else if (CTID == 35) {
                CTID = 35;
            } else if (CTID == 36) {
                CTID = 36;
            } else if (CTID == 37) {
                CTID = 37;
            } else if (CTID == 52) {
                CTID = 52;
            } else if (CTID == 39) {
                CTID = 39;
            } else if (CTID == 42) {
                CTID = 42;
            } else if (CTID == 43) {
                CTID = 43;
            } else if (CTID == 40) {
                CTID = 40;
            } else if (CTID == 41) {
                CTID = 41;
            } else if (CTID == 44) {
                CTID = 44;
            } else if (CTID == 49) {
                CTID = 49;
            } else if (CTID == 46) {
                CTID = 46;
            } else if (CTID == 47) {
                CTID = 47;
            } else if (CTID == 57) {
                CTID = 57;
            } else if (CTID == 58) {
                CTID = 58;
            } else if (CTID == 53) {
                CTID = 53;
            } else if (CTID == 63) {
                CTID = 63;
            } else if (CTID == 55) {
                CTID = 55;
            } else if (CTID == 66) {
                CTID = 66;
            } else if (CTID == 67) {
                CTID = 67;
            } else {
                CTID = 0;
            }
        } else if (reviews.size() > 0) {
            // With itemCount 6, view type 5 matches and becomes 1111. A blank-ctid tab at view
            // type 2 does not match, so it becomes 0.
            if (reviewItems != null && reviewItems.size() > 0 && viewType == itemCount - 1) {
                CTID = 1111;
            } else {
                CTID = 0;
            }
        } else {
            CTID = 0;
        }
        // Each branch inflates with attachToRoot false, because RecyclerView attaches the view
        // itself. Each then binds tabItems.get(viewType), which is within range because every
        // non-zero ctid came from the first branch.
        if (CTID == 57) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_social_basic, parent, false);
            SocialVideoHolder holder = new SocialVideoHolder(view);
            // Only the header is bound here. onBindViewHolder binds the header again, along with
            // the video content and socialHelper.
            holder.bindHeader(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        }else if (CTID == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_task_header_tablayout, parent, false);
            TabGroupViewHolder holder = new TabGroupViewHolder(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_task_cardlayout, parent, false);
            CardItemViewHolder holder = new CardItemViewHolder(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 10) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_task_banner_layout, parent, false);
            BannerViewHolder2 holder = new BannerViewHolder2(view);
            // Codes 10 and 38 share a layout but use different holder classes.
            holder.bindBanner(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 38) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_task_banner_layout, parent, false);
            BannerViewHolder holder = new BannerViewHolder(view);
            holder.bindBanner(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        }
        else if (CTID == 49) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_task_section_list_layout, parent, false);
            ColoredTabSectionHolder holder = new ColoredTabSectionHolder(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        }
         else if (CTID == 35) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_tablayout, parent, false);
            TabListHolder holder = new TabListHolder(view);
            holder.bindTabs(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 36) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_tab_list, parent, false);
            TabListViewHolder holder = new TabListViewHolder(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 37) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_tab_list, parent, false);
            GridTabViewHolder holder = new GridTabViewHolder(view);
            holder.bindGridTab(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 52) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_tab_list, parent, false);
            TabViewHolder2 holder = new TabViewHolder2(view);
            holder.bindTab(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 39) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tab_section_layout, parent, false);
            TabListSectionHolder holder = new TabListSectionHolder(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        }  else if (CTID == 44) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tab_array, parent, false);
            TabCardHolder2 holder = new TabCardHolder2(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 42) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_tab_linear, parent, false);
            HeaderListHolder holder = new HeaderListHolder(view);
            holder.bindTab(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 43) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_layout_sectiontabs, parent, false);
            TabSectionViewHolder holder = new TabSectionViewHolder(view);
            holder.bindTabs(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 40) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_acc_list, parent, false);
            TabViewHolder holder = new TabViewHolder(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        }
        else if (CTID == 55) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_list, parent, false);
            TabImageViewHolder holder = new TabImageViewHolder(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 41) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_horizontal_scroll, parent, false);
            TabItemViewHolder2 holder = new TabItemViewHolder2(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 46) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tab_recycler, parent, false);
            TabRecyclerViewHolder holder = new TabRecyclerViewHolder(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else if (CTID == 47) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.component_item_list_tab, parent, false);
            ListTabViewHolder holder = new ListTabViewHolder(view);
            holder.bindLinearTab(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        }
        else if (CTID == 58) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loaction_info, parent, false);
            TabGridHolder holder = new TabGridHolder(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        }
        else if (CTID == 53) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.skumap_master_slider, parent, false);
            TabListViewHolder2 holder = new TabListViewHolder2(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        }
        else if (CTID == 63) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_title_horizontal_scroll, parent, false);
            TabSectionHolder holder = new TabSectionHolder(view);
            holder.bind(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        }
        else if (CTID == 66) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_articles_view, parent, false);
            ArticleViewHolder holder = new ArticleViewHolder(view);
            // This holder and TabImageViewHolder2 below take only the activity and entry, without
            // pageSource or area.
            holder.bind(activity, tabItems.get(viewType));
            return holder;
        }
        else if (CTID == 67) {
            AppLogger2.logMessage("GroupCategoryAdapter:: CTID::"+CTID);
            AppLogger2.logMessage("GroupCategoryAdapter:: CTID:: inside 67");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_full_width_image, parent, false);
            TabImageViewHolder2 holder = new TabImageViewHolder2(view);
            holder.bindTab(activity, tabItems.get(viewType));
            return holder;
        }
        else if (CTID == 1111) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.flight_ad_layout, parent, false);
            TextView lblLocalModuleMsg = view.findViewById(R.id.lblLocalModuleMsg);
            ReviewSectionHolder holder = new ReviewSectionHolder(view);

            // A freshly inflated list has no layout manager, so this runs on first creation. It
            // keeps the oops label in the layout hidden and gives the nested list a vertical
            // layout manager.
            if (holder.reviewList.getLayoutManager() == null) {
                lblLocalModuleMsg.setVisibility(View.GONE);
                lblLocalModuleMsg.setText(VectorApp.getInstance().getResources().getString(R.string.oops));

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                holder.reviewList.setLayoutManager(linearLayoutManager);

            }
            return holder;
        } else if (CTID == 2111) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_tab_list, parent, false);
            TitledListHolder holder = new TitledListHolder(view);
            holder.bindData(activity, tabItems.get(viewType), pageSource, area);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_list_empty, parent, false);

            return new EmptyViewHolder(view);
        }
    }

    /**
     * Looks up the nested review list, heading, view-all button and outer container from the
     * inflated review layout. These views are driven by bindReviewSection.
     */
    public class ReviewSectionHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public final RecyclerView reviewList;
        public TextView titleText;
        public RelativeLayout viewAllButton;
        public LinearLayout sectionContainer;

        public ReviewSectionHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            reviewList = itemView.findViewById(R.id.reviewFeedRecyclerView);
            titleText = itemView.findViewById(R.id.txt_heading);
            viewAllButton = itemView.findViewById(R.id.viewAllButton);
            sectionContainer = itemView.findViewById(R.id.reviewMainContainer);


        }
    }

    /**
     * Shows or collapses the review section, then fills it. All exceptions are swallowed, so a
     * failure leaves the row as it was.
     */
    private void bindReviewSection(ReviewSectionHolder holder) {
        try {
            // Repeats the condition from getItemCount. If the lists empty out after the row was
            // counted, the section is collapsed instead of shown.
            if (reviews.size() > 0 && reviewItems != null && reviewItems.size() > 0) {
                holder.sectionContainer.setVisibility(View.VISIBLE);
                // The height is set back to wrap content because the hidden branch below sets it
                // to 0 on this same holder.
                ViewGroup.LayoutParams layoutParams = holder.sectionContainer.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                holder.sectionContainer.setLayoutParams(layoutParams);

                // The nested adapter is built on the first bind only. Later binds reuse it and
                // tell it to redraw from the shared reviewItems list.
                if (holder.reviewList.getAdapter() == null) {
                    // The "4" passed here matches the value stored under REVIEW_TYPE_KEY in the
                    // view-all bundle below.
                    ReviewFeedAdapter reviewListAdapter = new ReviewFeedAdapter(activity, reviewItems, 0, reviews, reviewConfig, "4", categoryId,
                            "", area, "", "", 0L, null, null, false, reviewListener);
                    holder.reviewList.setAdapter(reviewListAdapter);

                } else {
                    holder.reviewList.getAdapter().notifyDataSetChanged();
                }
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.userReviews));
                // With 0 or 1 review items the button is hidden. From 2 upward it is shown and
                // wired.
                if (reviewItems != null && reviewItems.size() < 2) {
                    holder.viewAllButton.setVisibility(View.GONE);
                } else {
                    holder.viewAllButton.setVisibility(View.VISIBLE);
                    holder.viewAllButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //open full review list

                            Bundle bundle = new Bundle();
                            bundle.putString("DOCID", "");
                            bundle.putString("smode", "po");
                            bundle.putInt("pos", 0);
                            // Read when clicked, so it reflects the size of reviewItems at click
                            // time, not at bind time.
                            bundle.putLong("fcount", reviewItems.size());
                            bundle.putString("gdocids", "");
                            bundle.putString("ncatid", categoryId);
                            bundle.putString("name", "");
                            bundle.putString("area", area);
                            bundle.putString(AllReviews.REVIEW_TYPE_KEY, "4");

                            // With no activity the click does nothing.
                            if (activity != null) {
                                ReviewListFragment reviewListFragment = new ReviewListFragment();
                                VectorApp.getInstance().openFragmentScreen(activity, reviewListFragment, bundle, "allreview", new JSONObject());
                            }

                        }
                    });
                }

            } else {
                // Both GONE and a zero height are applied, so the row takes no space even if
                // something makes the container visible again.
                holder.sectionContainer.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.sectionContainer.getLayoutParams();
                layoutParams.height = 0;
                holder.sectionContainer.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {

        }
    }
}

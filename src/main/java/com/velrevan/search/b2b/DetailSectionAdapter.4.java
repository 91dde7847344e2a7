package com.velrevan.search.b2b;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.allreview.ReviewModel;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.ImageThumbAdapter;
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.WebChromeListener;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Adapter for the sections of a business detail page.
 */

public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SelectionListener,
        ResponseCallback,
        PlaybackOptionsListener,
        SocialCallback,
        JsBridgeCallbacks,
        WebChromeListener,
        PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    private BusinessDetailsFragment fragment=null;
    public NewDetailsPojo detailsPojo;     // Holds all detail data for the business page
    private JSONObject businessJson;       // JSON object containing business metadata
    private JsonWrapper dataProvider;

    public int maxItems=3;

    /**
     * Holds only the most recently shown popup.
     */
    private PopupWindow popupWindow;  // Popup for selecting a social reaction

    AllReviewsAdapter reviewHelper;

    // Reaction options as "name$id"
    String reactionKeys[] = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Updates the appropriate reaction count (like, love, etc.) for a given review model based on the clicked reaction type.
     *
     * @param model   The review model containing the reaction counts.
     * @param type    The reaction type constant from SocialReaction.
     * @param isAdded Whether the reaction is being added (+1) or removed (-1).
     */

    private void updateReactionCount(ReviewModel model, int type, boolean isAdded) {
        // Each call moves exactly one counter by one in either direction. A type matching none of
        // the six constants changes nothing.
        if (type == SocialReaction.LIKE) {
            if (isAdded) {
                model.getEmoCount().setLikeCount(model.getEmoCount().getLikeCount() + 1L);
            } else {
                model.getEmoCount().setLikeCount(model.getEmoCount().getLikeCount() - 1L);
            }
        } else if (type == SocialReaction.LOVE) {
            if (isAdded) {
                model.getEmoCount().setLoveCount(model.getEmoCount().getLoveCount() + 1L);
            } else {
                model.getEmoCount().setLoveCount(model.getEmoCount().getLoveCount() - 1L);
            }
        } else if (type == SocialReaction.HAHA) {
            if (isAdded) {
                model.getEmoCount().setHahaCount(model.getEmoCount().getHahaCount() + 1L);
            } else {
                model.getEmoCount().setHahaCount(model.getEmoCount().getHahaCount() - 1L);
            }
        } else if (type == SocialReaction.WOW) {
            if (isAdded) {
                model.getEmoCount().setWowCount(model.getEmoCount().getWowCount() + 1L);
            } else {
                model.getEmoCount().setWowCount(model.getEmoCount().getWowCount() - 1L);
            }
        } else if (type == SocialReaction.SAD) {
            if (isAdded) {
                model.getEmoCount().setSadCount(model.getEmoCount().getSadCount() + 1L);
            } else {
                model.getEmoCount().setSadCount(model.getEmoCount().getSadCount() - 1L);
            }
        } else if (type == SocialReaction.ANGRY) {
            if (isAdded) {
                model.getEmoCount().setAngryCount(model.getEmoCount().getAngryCount() + 1L);
            } else {
                model.getEmoCount().setAngryCount(model.getEmoCount().getAngryCount() - 1L);
            }
        }
    }

    private void openFirstLink(String[] url, View view) {
        // Needs url to have at least one element; the link opens in the fragment's activity.
        HomepageHelper.openUrl2(fragment.getActivity(), url[0], "");
    }

    private void openSecondLink(String[] url, View view) {
        // Needs url to have at least two elements.
        HomepageHelper.openUrl2(fragment.getActivity(), url[1], "");
    }

    /**
     * Shows a popup window with reaction options (like, love, etc.) above the clicked view.
     *
     * @param tabIndex        Passed on with the chosen reaction.
     * @param point           The position on the screen where the popup should be shown.
     * @param positionInadapp Passed on with the chosen reaction.
     */
    private void showReactionPopup(int tabIndex, Point point, int positionInadapp) {
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = inflater.inflate(R.layout.reaction_popup, null, false);
        LinearLayout iconLayout = popupLayout.findViewById(R.id.llIcon);
        // Set up each icon in the popup layout to handle click events
        for (int i = 0; i < iconLayout.getChildCount(); i++) {
            AppCompatImageView imageView = (AppCompatImageView) iconLayout.getChildAt(i);
            final int index = i;
            // The listener reads the popupWindow field when clicked, not now, so it dismisses the
            // window created below, or whichever popup was opened most recently.
            imageView.setOnClickListener(view -> {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                String key = reactionKeys[index];
                // The index is the icon's position inside llIcon, so the icon order in the layout
                // must match reactionKeys; a seventh icon would throw
                // ArrayIndexOutOfBoundsException on click. The "$" is escaped because split takes
                // a regex, where a bare "$" is the end anchor; "love$2" gives "2", which is what
                // is passed on.
                updateTabFromString(key.split("\\$")[1], tabIndex, positionInadapp);
            });
        }
        // Each call replaces the field, so only the latest popup stays reachable for dismissal.
        popupWindow = new PopupWindow(fragment.getActivity());
        popupWindow.setContentView(popupLayout);
        // Older platform versions only dismiss a PopupWindow on outside touch when it has a
        // background, so this drawable and setOutsideTouchable work together.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Raises the popup 50 dp above the touch point. At density 2.0 this is 100 px, so a touch
        // at (300, 800) places the popup at (240, 700); the 60 px horizontal shift is in raw
        // pixels and does not scale with density.
        final int pop50 = (int) (fragment.getActivity().getResources().getDisplayMetrics().density * 50.0F);
        popupWindow.showAtLocation(popupLayout, Gravity.TOP, point.x - 60, point.y - pop50);
    }

    private void openThirdLink(String[] url, View view) {
        // Needs url to have at least three elements.
        HomepageHelper.openUrl2(fragment.getActivity(), url[2], "");
    }

    /**
     * ViewHolder class for displaying a catalogue section with a horizontal RecyclerView.
     */

    public class CatalogueViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RelativeLayout container;

        public CatalogueViewHolder(View itemView, Sectiontab tab) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.listView);
            container = itemView.findViewById(R.id.llRefresh);
            JdCustomTextView tv_getrating = itemView.findViewById(R.id.tv_getrating);
            JdCustomTextView btnrefresh = itemView.findViewById(R.id.btnrefresh);
        }
    }

    /**
     * ViewHolder for a section with a title and a list.
     */
    private class PlainListHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        RecyclerView recyclerView;
        JdCustomTextView titleText;

        /**
         * The section is kept so the bind code can read it; the views are looked up once here.
         */
        public PlainListHolder(@NonNull View itemView, Sectiontab section) {
            super(itemView);
            this.section = section;
            recyclerView = itemView.findViewById(2131362546);
            titleText = itemView.findViewById(2131362547);
        }
    }

    /**
     * ViewHolder for a section with a title, a list and an extra layout.
     */
    private class ListWithContainerHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        LinearLayout container;

        public ListWithContainerHolder(View itemView, Sectiontab section) {
            super(itemView);
            this.section = section;
            recyclerView = itemView.findViewById(2131362323);
            titleText = itemView.findViewById(2131362325);
            container = itemView.findViewById(2131362326);
        }
    }

    /**
     * Binds a catalogue-style section to a horizontal RecyclerView with a list of image items (e.g., products/catalogues).
     *
     * @param holder          The ViewHolder for catalogue section.
     * @param sectiontabIndex 0 for catalogue data, 1 for new catalogues.
     */
    private void bindCatalogueSection(CatalogueViewHolder holder, int sectiontabIndex) {
        try {
            // The refresh container appears only when rateThis is non-null, non-empty and not "0".
            if (detailsPojo.getResults().getRateThis() != null &&
                    !detailsPojo.getResults().getRateThis().isEmpty() &&
                    !detailsPojo.getResults().getRateThis().equals("0")) {
                holder.container.setVisibility(View.VISIBLE);
                holder.container.setOnClickListener(view -> refreshDetails(view));
            } else {
                holder.container.setVisibility(View.GONE);
            }
            // An inner try lets a failed list bind hide only the list, leaving the container state
            // above intact; the outer catch swallows anything else.
            try {
                // Bind catalogue images if section index is 0
                if (sectiontabIndex == 0) {
                    if (detailsPojo.getCatalogueData() != null) {
                        // Shows at most 8 catalogue thumbnails: 12 items give 8 and 5 items give
                        // 5. The RecyclerView's visibility is left unchanged when the list itself
                        // is null.
                        int photoCount = 8;
                        if (detailsPojo.getCatalogueData().size() > 0) {
                            if (detailsPojo.getCatalogueData().size() > 8) {
                                photoCount = 8;
                            } else {
                                photoCount = detailsPojo.getCatalogueData().size();
                            }
                            if (photoCount > 0) {
                                ImageThumbAdapter imageAdaptor = new ImageThumbAdapter(fragment.getActivity(), detailsPojo, photoCount, sectiontabIndex);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                holder.recyclerView.setLayoutManager(layoutManager);
                                holder.recyclerView.setAdapter(imageAdaptor);
                            } else {
                                holder.recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            holder.recyclerView.setVisibility(View.GONE);
                        }
                    }
                } else if (sectiontabIndex == 1) {
                    // Bind new catalogue items if section index is 1
                    if (detailsPojo.getResults().getNewCateLogs() != null) {
                        // New catalogues are capped at 7 thumbnails instead of 8; 10 items give 7.
                        int photoCount = 7;
                        if (detailsPojo.getResults().getNewCateLogs().size() > 0) {
                            if (detailsPojo.getResults().getNewCateLogs().size() > 7) {
                                photoCount = 7;
                            } else {
                                photoCount = detailsPojo.getResults().getNewCateLogs().size();
                            }
                            if (photoCount > 0) {
                                ImageThumbAdapter imageAdaptor = new ImageThumbAdapter(fragment.getActivity(), detailsPojo, photoCount, sectiontabIndex);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                holder.recyclerView.setLayoutManager(layoutManager);
                                holder.recyclerView.setAdapter(imageAdaptor);
                            } else {
                                holder.recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            holder.recyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Catch and ignore any exceptions silently
        }
    }

    /**
     * ViewHolder for a section with a title, a subtitle and a list.
     */

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public View container;
        public LinearLayout contentLayout;
        public JdCustomTextView titleText;
        public RecyclerView recyclerView;
        public JdCustomTextView subtitleText;

        /**
         * Constructor for HeaderViewHolder.
         * Initializes the views from the inflated layout and binds the section data.
         *
         * @param itemView The root view of the layout.
         * @param section  The section model for this item.
         */

        public HeaderViewHolder(View itemView, Sectiontab section) {
            super(itemView);
            this.section = section;
            container = itemView.findViewById(R.id.listHeaderContainer);
            contentLayout = itemView.findViewById(R.id.llContent);
            titleText = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.list);
            subtitleText = itemView.findViewById(R.id.subtitle);
        }
    }

    /**
     * Holder for the also-listed table section.
     */
    public class TableHolder extends RecyclerView.ViewHolder {
        public TableLayout alsoListedTable;
        public LinearLayout alsoListedContainer;

        public TableHolder(View itemView) {
            super(itemView);
            alsoListedTable = itemView.findViewById(R.id.alsoListedTabal);
            alsoListedContainer = itemView.findViewById(R.id.llAluso);
        }
    }

    public class ExtendedHeaderHolder extends RatingHolder {
        public ExtendedHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ViewHolder class for displaying an item with an icon, a label and a divider.
     */
    public class IconTextDividerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView label;
        private View itemView;
        private View divider;
        public Sectiontab section;

        /**
         * The itemView is also stored in a private field that shadows the inherited public one, so
         * code inside this holder reads the private copy.
         */
        public IconTextDividerViewHolder(View itemView, Sectiontab section) {
            super(itemView);
            icon = itemView.findViewById(com.peldelia.R.id.icon);
            label = itemView.findViewById(R.id.tvName);
            this.itemView = itemView;
            divider = itemView.findViewById(R.id.divider);
            this.section = section;
        }
    }

    /**
     * Holder for the row of action buttons.
     */
    public class ButtonsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout buttonLayout;

        protected ButtonsViewHolder() {
            super(null);
        }
    }

    /**
     * Binds the address, attributes, qualification, name, favourite state and rating into the
     * header. Each try block swallows its own exceptions, so a failure leaves the remaining views
     * in that block as they were.
     */
    private void bindDetailsHeader(FullDetailHolder headerHolder, Sectiontab section) {
        try {
            // Bind address from JSON if available
            if (businessJson != null &&
                    businessJson.optString("addressln") != null &&
                    businessJson.optString("addressln").length() > 0) {
                headerHolder.addressText.setVisibility(View.VISIBLE);
                headerHolder.addressText.setText(businessJson.optString("addressln"));
            } else if (businessJson != null &&
                    businessJson.optString("address") != null &&
                    businessJson.optString("address").length() > 0) {
                headerHolder.addressText.setText(businessJson.optString("address"));
            } else {
                headerHolder.addressText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Catch and ignore any exceptions silently
        }
        // Kept as a separate try so a failure while binding the address above does not stop the
        // attribute, name, rating and favourite binding.
        try {
            // Setup views
            JdCustomTextView qualifications = headerHolder.headerView.findViewById(R.id.tvQualifiction);
            // Attribute section binding (icons and labels)
            if (detailsPojo.getResults().getAttrData() != null) {
                if (detailsPojo.getResults().getAttrData().getNode1() != null) {
                    headerHolder.attrNode1Text.setVisibility(View.VISIBLE);
                    if (detailsPojo.getResults().getAttrData().getNode1color() != null &&
                            detailsPojo.getResults().getAttrData().getNode1color().getColour() != null &&
                            detailsPojo.getResults().getAttrData().getNode1color().getColour().length() > 0) {
                        // Color.parseColor throws IllegalArgumentException for an unrecognised
                        // colour string; that lands in the outer catch and leaves the rest of the
                        // header unbound.
                        headerHolder.attrNode1Text.setTextColor(Color.parseColor(detailsPojo.getResults().getAttrData().getNode1color().getColour()));

                    }
                    headerHolder.attrNode1Text.setText(Html.fromHtml(detailsPojo.getResults().getAttrData().getNode1()));
                } else {
                    headerHolder.attrNode1Text.setVisibility(View.GONE);
                }

                if (detailsPojo.getResults().getAttrData().getNode3() != null &&
                        detailsPojo.getResults().getAttrData().getNode3().size() > 0) {
                    // Node3 is read by position: index 0 is label text, and indexes 1 and 2 are
                    // icon URLs loaded as bitmaps.
                    if (detailsPojo.getResults().getAttrData().getNode3().get(0) != null &&
                            detailsPojo.getResults().getAttrData().getNode3().get(0).length() > 0) {
                        headerHolder.attrNode3Text.setVisibility(View.VISIBLE);
                        headerHolder.attrNode3Text.setText(detailsPojo.getResults().getAttrData().getNode3().get(0));
                    } else {
                        headerHolder.attrNode3Text.setVisibility(View.GONE);
                    }

                    if (detailsPojo.getResults().getAttrData().getNode3().get(1) != null &&
                            detailsPojo.getResults().getAttrData().getNode3().get(1).length() > 0) {
                        headerHolder.attrIcon1.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                                .load(detailsPojo.getResults().getAttrData().getNode3().get(1)).asBitmap();
                        // DiskCacheStrategy.ALL keeps both the source and the transformed bitmap
                        // on disk, so rebinding the same icon does not refetch it.
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.J();
                        requestBuilder.into(headerHolder.attrIcon1);
                    } else {
                        headerHolder.attrIcon1.setVisibility(View.GONE);
                    }

                    if (detailsPojo.getResults().getAttrData().getNode3().get(2) != null &&
                            detailsPojo.getResults().getAttrData().getNode3().get(2).length() > 0) {
                        headerHolder.attrIcon2.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                                .load(detailsPojo.getResults().getAttrData().getNode3().get(2)).asBitmap();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.J();
                        requestBuilder.into(headerHolder.attrIcon2);
                    } else {
                        headerHolder.attrIcon2.setVisibility(View.GONE);
                    }
                } else {
                    headerHolder.attrNode3Container.setVisibility(View.GONE);
                }

                if (detailsPojo.getResults().getAttrData().getNode2() != null &&
                        detailsPojo.getResults().getAttrData().getNode2().length() > 0) {
                    headerHolder.attrNode2Text.setVisibility(View.VISIBLE);
                    headerHolder.attrNode2Text.setText(Html.fromHtml(detailsPojo.getResults().getAttrData().getNode2()));
                } else {
                    headerHolder.attrNode2Text.setVisibility(View.GONE);
                }

                if (detailsPojo.getResults().getAttrData().getNode1() != null &&
                        detailsPojo.getResults().getAttrData().getNode1().length() > 0 &&
                        detailsPojo.getResults().getAttrData().getNode2() != null &&
                        detailsPojo.getResults().getAttrData().getNode2().length() > 0) {
                    // The divider separates node1 from node2, so it appears only when both are
                    // non-empty.
                    headerHolder.attrDivider.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.attrDivider.setVisibility(View.GONE);
                }

            } else {
                headerHolder.attrEmptyView.setVisibility(View.GONE);
            }

            // Display qualification info
            if (detailsPojo.getResults().getQualification() != null &&
                    !detailsPojo.getResults().getQualification().isEmpty()) {
                qualifications.setText(detailsPojo.getResults().getQualification());
                qualifications.setVisibility(View.VISIBLE);
            } else {
                qualifications.setVisibility(View.GONE);
            }

            if (detailsPojo.getResults() != null) {
                ResultsBean resultsBean = detailsPojo.getResults();

                // On Android, optString returns "" for a missing key, so the length check decides;
                // the "ln" value wins whenever it is non-empty.
                if (businessJson.optString("nameln") != null &&
                        businessJson.optString("nameln").length() > 0) {
                    headerHolder.nameText.setText(businessJson.optString("nameln"));
                } else {
                    headerHolder.nameText.setText(businessJson.optString("name"));
                }

                // This block runs after the address block above and overwrites its text, so the
                // area or address chosen here is what shows. Precedence is area, then address,
                // then city, and the text is hidden when none is set.
                if (resultsBean.getArea() != null &&
                        !resultsBean.getArea().equals("")) {
                    if (resultsBean.getDistance().equals("")) {
                        headerHolder.addressText.setVisibility(View.VISIBLE);
                        if (businessJson.optString("arealn") != null &&
                                businessJson.optString("arealn").length() > 0) {
                            headerHolder.addressText.setText(businessJson.optString("arealn"));
                        } else {
                            headerHolder.addressText.setText(businessJson.optString("area"));
                        }
                    } else {
                        headerHolder.addressText.setVisibility(View.VISIBLE);
                        if (businessJson.optString("arealn") != null &&
                                businessJson.optString("arealn").length() > 0) {
                            headerHolder.addressText.setText(businessJson.optString("arealn"));
                        } else {
                            // The distance is appended only to the base field, never to the "ln"
                            // variant. Area "Sector 5" and distance "1.2 km" show as "Sector 5 -
                            // 1.2 km".
                            headerHolder.addressText.setText(businessJson.optString("area") + " - " + resultsBean.getDistance());
                        }
                    }
                } else if (resultsBean.getAddress() != null &&
                        !resultsBean.getAddress().isEmpty()) {
                    headerHolder.addressText.setVisibility(View.VISIBLE);
                    if (resultsBean.getDistance().equals("")) {
                        if (businessJson.optString("addressln") != null &&
                                businessJson.optString("addressln").length() > 0) {
                            headerHolder.addressText.setText(businessJson.optString("addressln"));
                        } else {
                            headerHolder.addressText.setText(businessJson.optString("address"));
                        }
                    } else {
                        if (businessJson.optString("addressln") != null &&
                                businessJson.optString("addressln").length() > 0) {
                            headerHolder.addressText.setText(businessJson.optString("addressln"));
                        } else {
                            headerHolder.addressText.setText(businessJson.optString("address") + " - " + resultsBean.getDistance());
                        }
                    }
                } else if (resultsBean.getCity() != null &&
                        !resultsBean.getCity().isEmpty()) {
                    headerHolder.addressText.setText(resultsBean.getCity());
                    headerHolder.addressText.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.addressText.setVisibility(View.GONE);
                }

                // Only the exact value "0" shows the empty favourite icon; null or any other value
                // shows the filled one.
                if (resultsBean.getFavactive() != null &&
                        resultsBean.getFavactive().equals("0")) {
                    headerHolder.favIcon.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.f_empty));
                } else {
                    headerHolder.favIcon.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.f_filled));
                }

                if (!(detailsPojo.getResults().getComprating().equals("0")) &&
                        !detailsPojo.getResults().getComprating().isEmpty()) {
                    // Parsing and re-printing normalises the rating, e.g. "4" shows as "4.0" and
                    // "4.50" as "4.5". A non-numeric value throws NumberFormatException into the
                    // catch below, which also skips bindRatings.
                    headerHolder.ratingText.setText(String.valueOf(Float.parseFloat(detailsPojo.getResults().getComprating())));
                } else {
                    headerHolder.ratingText.setVisibility(View.GONE);
                }
                bindRatings(headerHolder);
            }
        } catch (Exception e) {
            // Catch and ignore any exceptions silently
        }
    }

    private void openFourthLink(String[] url, View view) {
        // Needs url to have at least four elements.
        HomepageHelper.openUrl2(fragment.getActivity(), url[3], "");
    }

    /**
     * Binds the action buttons: vertical data buttons if present, else the best deal button.
     */
    private void bindButtons(ButtonsViewHolder holder) {
        LinearLayout layout = holder.buttonLayout.findViewById(2131367268);
        List<VerticalDataBean> verticalData;
        // Only this lookup is guarded; getResults() is called again below outside the try.
        try {
            verticalData = detailsPojo.getResults().getVertical_dataBean();
        } catch (Exception e) {
            e.printStackTrace();
            verticalData = null;
        }
        BdDetailsShowBean bdDetailsShowBean = detailsPojo.getResults().getBd_detailshowBean();
        // The fallback order is vertical data buttons first, then the best deal button, and the
        // whole row is hidden when neither exists.
        if (verticalData != null && verticalData.size() > 0) {
            // The weight sum set here is replaced below by the capped button count, which is what
            // the row is laid out with.
            layout.setWeightSum(verticalData.size());
            TextView firstButton = holder.buttonLayout.findViewById(2131362309);
            TextView secondButton = holder.buttonLayout.findViewById(2131362310);
            TextView thirdButton = holder.buttonLayout.findViewById(2131362311);
            TextView fourthButton = holder.buttonLayout.findViewById(2131362312);
            final List<VerticalDataBean> buttonData = verticalData;
            // All four listeners get the full list, whatever number of buttons ends up visible.
            firstButton.setOnClickListener(view -> onFirstButtonClick(buttonData, view));
            secondButton.setOnClickListener(view -> onSecondButtonClick(buttonData, view));
            thirdButton.setOnClickListener(view -> onThirdButtonClick(buttonData, view));
            fourthButton.setOnClickListener(view -> onFourthButtonClick(buttonData, view));
            // At most two buttons are shown
            int buttonCount;
            // Caps the shown buttons at two. Three entries give buttonCount 2 and a weight sum of
            // 2, so the two visible buttons share the row equally.
            if (verticalData.size() > 2) {
                buttonCount = 2;
            } else {
                buttonCount = verticalData.size();
            }
            layout.setWeightSum(buttonCount);
            // Each pass overwrites the texts and visibilities, so only the last pass, i =
            // buttonCount - 1, sets the final state. With one entry only the first button shows;
            // with two or more, the first two show.
            for (int i = 0; i < buttonCount; i++) {
                if (i == 0) {
                    firstButton.setText(verticalData.get(0).getButton_text());
                    firstButton.setVisibility(View.VISIBLE);
                    secondButton.setVisibility(View.GONE);
                    thirdButton.setVisibility(View.GONE);
                    fourthButton.setVisibility(View.GONE);
                }
                if (i == 1) {
                    VerticalDataBean firstBean = verticalData.get(0);
                    VerticalDataBean secondBean = verticalData.get(1);
                    firstButton.setText(firstBean.getButton_text());
                    secondButton.setText(secondBean.getButton_text());
                    firstButton.setVisibility(View.VISIBLE);
                    secondButton.setVisibility(View.VISIBLE);
                    thirdButton.setVisibility(View.GONE);
                    fourthButton.setVisibility(View.GONE);
                }
                if (i == 2) {
                    VerticalDataBean firstBean = verticalData.get(0);
                    VerticalDataBean secondBean = verticalData.get(1);
                    VerticalDataBean thirdBean = verticalData.get(2);
                    firstButton.setText(firstBean.getButton_text());
                    secondButton.setText(secondBean.getButton_text());
                    thirdButton.setText(thirdBean.getButton_text());
                    firstButton.setVisibility(View.VISIBLE);
                    secondButton.setVisibility(View.VISIBLE);
                    thirdButton.setVisibility(View.VISIBLE);
                    fourthButton.setVisibility(View.GONE);
                }
                if (i == 3) {
                    VerticalDataBean firstBean = verticalData.get(0);
                    VerticalDataBean secondBean = verticalData.get(1);
                    VerticalDataBean thirdBean = verticalData.get(2);
                    VerticalDataBean fourthBean = verticalData.get(3);
                    firstButton.setText(firstBean.getButton_text());
                    secondButton.setText(secondBean.getButton_text());
                    thirdButton.setText(thirdBean.getButton_text());
                    fourthButton.setText(fourthBean.getButton_text());
                }
            }
        } else if (bdDetailsShowBean != null) {
            if (bdDetailsShowBean != null) {
                layout.setWeightSum(1.0F);
                TextView bestDealButton = holder.buttonLayout.findViewById(2131362309);
                bestDealButton.setVisibility(View.VISIBLE);
                // The "ln" text is preferred when non-empty; either text is rendered as HTML.
                bestDealButton.setText(Html.fromHtml(HomepageHelper.isNotEmpty(bdDetailsShowBean.getBd_text_ln())
                        ? bdDetailsShowBean.getBd_text_ln() : bdDetailsShowBean.getBd_text()));
                bestDealButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Track the best deal click
                        try {
                            HashMap<String, String> params = new HashMap<>();
                            params.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
                            params.put(AnalyticsTracker.PARAM_ACTION, "bestdeal");
                            if (detailsPojo.getResults().isHotel() != null
                                    && detailsPojo.getResults().isHotel().equals("1")) {
                                // The vertical parameter is added only when isHotel is exactly
                                // "1".
                                params.put(AnalyticsTracker.PARAM_VERTICAL, "71");
                            }
                            AnalyticsTracker.getInstance().trackEvent(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (HomepageHelper.isUserLoggedIn()) {
                            // The user state is refreshed before the best deal opens, and it opens
                            // only while the fragment is still attached to an activity.
                            VectorApp.getInstance().refreshUserState();
                            String message = "BestDealFragment is called currentActivity==" + fragment.getActivity();
                            if (fragment.getActivity() != null) {
                                fragment.openBestDeal(false);
                            }
                        } else {
                            fragment.showLoginDialog();
                        }
                    }
                });
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

}

package com.velrevan.search.b2b;

import android.content.Intent;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.UploadBusinessPhotos;
import com.velrevan.search.detailpage.DetailPageData;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.ProgressAnimation;
import com.velrevan.search.detailpage.DoubleListAdapter;
import com.velrevan.search.detailpage.CircleCropTransformation;
import com.velrevan.search.detailpage.OffersBottomSheet;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds the detail page sections: rating bars, review summary, friends' ratings, rating chart,
 * "Also listed in" rows and amenities. It also opens the offers sheet and the photo upload screen.
 */
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SelectionListener, com.velrevan.search.resultpage.ResponseCallback, com.velrevan.search.social.PlaybackOptionsListener,
        SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    public NewDetailsPojo detailsPojo;
    AllReviewsAdapter reviewHelper;
    private BusinessDetailsFragment fragment = null;
    List<QuickinfoBean> quickInfoList = null;
    int arrowRotation2 = 0;
    /**
     * Raw business JSON, read by index alongside detailsPojo's AlsoListedIn beans.
     */
    private JSONObject businessJson;

    // ViewHolder
    public class TableHolder extends RecyclerView.ViewHolder {
        public TableLayout alsoListedTable;
        public LinearLayout alsoListedContainer;

        public TableHolder(View convertView) {
            super(convertView);
            alsoListedTable = (TableLayout) convertView.findViewById(R.id.alsoListedTable);
            alsoListedContainer = (LinearLayout) convertView.findViewById(R.id.alsoListedLayout);
        }
    }

    // ViewHolder
    private class RatingViewHolder extends RecyclerView.ViewHolder {
        public Sectiontab tab;
        public JdCustomTextView firstText;
        public JdCustomTextView ratingLabel;
        public JdCustomTextView ratingCount;
        public JdCustomTextView fourthText;
        public JdCustomTextView extraInfoView;
        public RecyclerView chipList;
        public RatingViewHolder(@NonNull View itemView, Sectiontab tab) {
            super(itemView);
            firstText = itemView.findViewById(R.id.firstText);
            ratingLabel = itemView.findViewById(R.id.ratingLabel);
            ratingCount = itemView.findViewById(R.id.ratingCount);
            fourthText = itemView.findViewById(R.id.fourthText);
            extraInfoView = itemView.findViewById(R.id.extraInfoView);
            chipList = itemView.findViewById(R.id.chipList);
            this.tab = tab;
        }
    }

    /**
     * Holds a nested list and its title, together with the Sectiontab it was created for.
     */
    private class NestedListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        Sectiontab tab;
        public NestedListViewHolder(@NonNull View itemView, Sectiontab tab) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            titleText = itemView.findViewById(R.id.title_txt);
            this.tab = tab;
        }
    }

    /**
     * Holds three amenity text slots. amenityRow is the bottom row, hidden when there are exactly
     * two amenities.
     */
    public class AmenitiesViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView amenity1, amenity2, amenity3;
        public LinearLayout amenityRow;

        public LinearLayout amenitiesContainer;

        public Sectiontab tab;

        public AmenitiesViewHolder(View itemView, Sectiontab tab) {
            super(itemView);
            amenity1 = itemView.findViewById(R.id.amenity1);
            amenity2 = itemView.findViewById(com.peldelia.R.id.text2);
            amenity3 = itemView.findViewById(R.id.amenity3);
            JdCustomTextView amenityMore = itemView.findViewById(R.id.amenity_more);
            LinearLayout topRow = itemView.findViewById(R.id.top_row);
            amenityRow = itemView.findViewById(R.id.bottom_row);
            JdCustomTextView amenitiesTitle = itemView.findViewById(R.id.amenities_title);
            amenitiesContainer = itemView.findViewById(R.id.details_amenities);
            this.tab = tab;
        }
    }


    /** Fills the rating bars, the review summary, the friends' ratings and the rating chart. **/
    private void updateRatingBar(ScrollableRowHolder holder) {
        // A null or empty list hides the whole rate_progress block.
        List<RatingnewBean> ratingList = detailsPojo.getResults().getRatingnewBeans();
        String raatingStr = "#updateRatingHorizontalBar ratingList:" + ratingList;

        if (ratingList != null) {
            try {
                // There are only four fixed rows (label1..4, val1..4, progress1..4). Entries after
                // index 3 match no case and are ignored.
                if (ratingList.size() > 0) {
                    holder.container.findViewById(R.id.rate_progress).setVisibility(View.VISIBLE);
                    for (int i = 0; i < ratingList.size(); i++) {
                        RatingnewBean ratingnewBean = ratingList.get(i);
                        switch (i) {
                            case 0:
                                TextView scoretext = holder.container.findViewById(R.id.label1);
                                TextView scoretextInt = holder.container.findViewById(R.id.val1);
                                ProgressBar progress1 = holder.container.findViewById(R.id.progress1);
                                // Stays 0 when avgrat is null or empty.
                                float scoreVal = 0;
                                if (ratingnewBean.getAvgrat() != null && !ratingnewBean.getAvgrat().isEmpty())
                                    scoreVal = Float.parseFloat(ratingnewBean.getAvgrat());
                                // A zero score leaves the value text as it was, so the view keeps
                                // whatever it held before.
                                if (scoreVal != 0) {
                                    String mark = String.valueOf(scoreVal);
                                    // Cuts the text to three characters without rounding. For
                                    // example, 4.25 shows as "4.2" and 3.99 as "3.9", while 4.0
                                    // stays "4.0".
                                    if (String.valueOf(scoreVal).trim().length() > 3) {
                                        scoretextInt.setText(mark.substring(0, 3));
                                    } else {
                                        scoretextInt.setText(mark);
                                    }
                                }
                                // Turns the 5-point score into a bar percentage, animated up from
                                // 0 over 1000 ms. For example, 4.2 / 5 = 0.84, shown as 84. A
                                // score of 0 (missing avgrat) animates to an empty bar.
                                ProgressAnimation progressAnimation_1 = new ProgressAnimation(progress1, 0, (int) (100 * (scoreVal / 5)));
                                progressAnimation_1.setDuration(1000);
                                progress1.startAnimation(progressAnimation_1);
                                // Only this row checks rateType for null or blank. Rows 1 to 3
                                // call getAvgrat and getRateType directly, and a null there ends
                                // the loop through the catch below.
                                if (ratingnewBean.getRateType() != null && ratingnewBean.getRateType().trim().length() > 0)
                                    scoretext.setText(AppUtils.capitalizeWords(ratingnewBean.getRateType().toLowerCase()));
                                break;
                            case 1:
                                TextView scoretext_2 = holder.container.findViewById(R.id.label2);
                                TextView scoretextInt_2 = holder.container.findViewById(R.id.val2);
                                ProgressBar progress2 = holder.container.findViewById(R.id.progress2);
                                float scoreValue2 = 0;
                                if (!ratingnewBean.getAvgrat().isEmpty())
                                    scoreValue2 = Float.parseFloat(ratingnewBean.getAvgrat());
                                if (scoreValue2 != 0) {
                                    String mark = String.valueOf(scoreValue2);
                                    if (String.valueOf(scoreValue2).trim().length() > 3) {
                                        scoretextInt_2.setText(mark.substring(0, 3));
                                    } else {
                                        scoretextInt_2.setText(mark);
                                    }
                                }
                                ProgressAnimation progressAnimation_2 = new ProgressAnimation(progress2, 0, (int) (100 * (scoreValue2 / 5)));
                                progressAnimation_2.setDuration(1000);
                                progress2.startAnimation(progressAnimation_2);
                                scoretext_2.setText(AppUtils.capitalizeWords(ratingnewBean.getRateType().toLowerCase()));
                                break;
                            case 2:
                                TextView scoretext_3 = holder.container.findViewById(R.id.label3);
                                TextView scoretextInt_3 = holder.container.findViewById(R.id.val3);
                                ProgressBar progress3 = holder.container.findViewById(R.id.progress3);
                                float scoreValue3 = 0;
                                if (!ratingnewBean.getAvgrat().isEmpty())
                                    scoreValue3 = Float.parseFloat(ratingnewBean.getAvgrat());
                                if (scoreValue3 != 0) {
                                    String mark = String.valueOf(scoreValue3);
                                    if (String.valueOf(scoreValue3).trim().length() > 3) {
                                        scoretextInt_3.setText(mark.substring(0, 3));
                                    } else {
                                        scoretextInt_3.setText(mark);
                                    }
                                }
                                ProgressAnimation progressAnimation_3 = new ProgressAnimation(progress3, 0, (int) (100 * (scoreValue3 / 5)));
                                progressAnimation_3.setDuration(1000);
                                progress3.startAnimation(progressAnimation_3);
                                scoretext_3.setText(AppUtils.capitalizeWords(ratingnewBean.getRateType().toLowerCase()));
                                break;
                            case 3:
                                TextView scoretext_4 = holder.container.findViewById(R.id.label4);
                                TextView scoretextInt_4 = holder.container.findViewById(R.id.val4);
                                ProgressBar progress4 = holder.container.findViewById(R.id.progress4);
                                float scoreValue4 = 0;
                                if (!ratingnewBean.getAvgrat().isEmpty())
                                    scoreValue4 = Float.parseFloat(ratingnewBean.getAvgrat());
                                if (scoreValue4 != 0) {
                                    String mark = String.valueOf(scoreValue4);
                                    if (String.valueOf(scoreValue4).trim().length() > 3) {
                                        scoretextInt_4.setText(mark.substring(0, 3));
                                    } else {
                                        scoretextInt_4.setText(mark);
                                    }
                                }
                                ProgressAnimation progressAnimation_4 = new ProgressAnimation(progress4, 0, (int) (100 * (scoreValue4 / 5)));
                                progressAnimation_4.setDuration(1000);
                                progress4.startAnimation(progressAnimation_4);
                                scoretext_4.setText(AppUtils.capitalizeWords(ratingnewBean.getRateType().toLowerCase()));
                                break;
                        }
                    }
                } else
                    holder.container.findViewById(R.id.rate_progress).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            holder.container.findViewById(R.id.rate_progress).setVisibility(View.GONE);

        try {
            try {
                holder.reviewText.setText(detailsPojo.getResults().getRev_text());
                try {
                    // A null or non-numeric comprating throws and is caught here, leaving
                    // ratingValue untouched. Zero or a negative value hides it.
                    Float comprating = Float.parseFloat(detailsPojo.getResults().getComprating());
                    if (comprating > 0) {
                        holder.ratingValue.setText(String.valueOf(comprating));
                    } else {
                        holder.ratingValue.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The review text and count are set only when total reviews is non-blank and
                    // not "0". Otherwise both views keep their previous content.
                    if (detailsPojo.getResults().getTotalReviews() != null && detailsPojo.getResults().getTotalReviews().trim().length() > 0 && !detailsPojo.getResults().getTotalReviews().equals("0")) {
                        final ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.newtheme_green));
                                ds.setUnderlineText(false);
                            }
                        };

                        Map<String, String> originalReviewMap = new LinkedHashMap<>();
                        if (detailsPojo.getResults().getReviewtextdata() != null && detailsPojo.getResults().getReviewtextdata().length() > 0) {
                            // reviewtextdata is rendered as HTML markup, not as plain text.
                            holder.reviewHtml.setText(Html.fromHtml(detailsPojo.getResults().getReviewtextdata()));
                        } else {
                            holder.reviewHtml.setVisibility(View.GONE);
                        }
                        if (HomepageHelper.isNotEmptyString(detailsPojo.getResults().getTotalReviews()) && !"0".equalsIgnoreCase(detailsPojo.getResults().getTotalReviews())) {
                            holder.reviewCountText.setText(detailsPojo.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.review_confirmed));
                        } else {
                            holder.reviewCountText.setText(VectorApp.getInstance().getResources().getString(R.string.review_confirmed));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception dc) {
                // ignored
            }

            // Friends who rated this business
            String friendsModelLog = "#updateRatingHorizontalBar ratingList mActivity.mFriendsRatingModel:" + fragment.friendsRatingModel;
            // With no friends model the friends row is hidden.
            DetailPageData friendsModel = fragment.friendsRatingModel;
            if (friendsModel == null) {
                holder.friendsRatingLayout.setVisibility(View.GONE);
            } else {
                // These defaults remain if load or parsing fails. A count left at 0 hides the
                // layout below.
                int friendCount = 0;
                String friendRating = "0";
                String friendName = "0";
                String friendNickName = "";
                String friendImageUrl = "";
                try {
                    friendsModel.load();
                    DetailPageData.FriendsInfo friendsInfo = fragment.friendsRatingModel.getFriendsInfo();
                    DetailPageData.FriendsInfo.Friend friend = friendsInfo.getFriend();
                    // A non-numeric count throws before the friend fields are read, so the count
                    // stays 0.
                    friendCount = Integer.parseInt(friendsInfo.getCount());
                    if (friend != null) {
                        friendName = friend.getName();
                        friendRating = String.valueOf(friend.getRating());
                        friendNickName = friend.getNickName();
                        friendName = HomepageHelper.pickName(friendNickName, friendName);
                        friendImageUrl = friend.getImageUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String friendCountLog = "#updateRatingHorizontalBar ratingList mActivity.mFriendsRatingModel totalReviews:" + friendCount;
                String friendImageLog = "#updateRatingHorizontalBar ratingList mActivity.mFriendsRatingModel:" + fragment.friendsRatingModel + friendImageUrl;
                if (friendImageUrl != null) {
                    try {
                        if (friendImageUrl.trim().length() > 0) {
                            // An image is requested only for a non-blank URL. A null or blank URL
                            // leaves friendImage as it is.
                            DrawableRequestBuilder<String> builder = Glide.with(fragment.getActivity()).load(friendImageUrl);
                            builder.transform(new CircleCropTransformation(VectorApp.getInstance()));
                            builder.listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // On a load failure the placeholder is set. Returning false
                                    // lets Glide go on with its own failure handling.
                                    holder.friendImage.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_user_placeholder));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Returning false lets Glide put the loaded drawable into
                                    // friendImage itself.
                                    return false;
                                }
                            });
                            builder.into(holder.friendImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // friendCount includes the named friend, so the rest is count - 1. A count of
                    // 2 gives "& 1" with the singular string, and 3 gives "& 2" with the plural
                    // one. Replacing ".0" turns a rating of 4.0 into "4/5 ".
                    if (friendCount > 1) {
                        int otherFriends = friendCount - 1;
                        if (otherFriends == 1) {
                            AnalyticsTracker.with(fragment.getActivity()).setStyledText(fragment.getActivity(), "", friendName + " ", friendNickName, friendRating.replace(".0", "") + "/5 ", "& " + otherFriends + " " + VectorApp.getInstance().getResources().getString(R.string.other_friend), holder.friendsRatingText, AnalyticsTracker.STYLE_MULTIPLE, null, -1);
                            holder.friendsRatingLayout.setVisibility(View.VISIBLE);
                        } else {
                            AnalyticsTracker.with(fragment.getActivity()).setStyledText(fragment.getActivity(), "", friendName + " ", friendNickName, friendRating.replace(".0", "") + "/5 ", "& " + otherFriends + " " + VectorApp.getInstance().getResources().getString(R.string.other_friends), holder.friendsRatingText, AnalyticsTracker.STYLE_MULTIPLE, null, -1);
                            holder.friendsRatingLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (friendCount == 1) {
                        AnalyticsTracker.with(fragment.getActivity()).setStyledText(fragment.getActivity(), VectorApp.getInstance().getResources().getString(R.string.your_friend) + " ", friendName + "  ", friendNickName, friendRating.replace(".0", "") + "/5 ", VectorApp.getInstance().getResources().getString(R.string.rated_this), holder.friendsRatingText, AnalyticsTracker.STYLE_SINGLE, null, -1);
                    } else {
                        holder.friendsRatingLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Rating chart
            if (fragment instanceof BusinessDetailsFragment) {
                ArrayList<Double> ratingPercentages = fragment.ratingPercentages;
                if (ratingPercentages != null && ratingPercentages.size() > 0) {
                    holder.ratingChartLayout.setVisibility(View.VISIBLE);
                    DoubleListAdapter chartAdapter = new DoubleListAdapter(fragment.ratingPercentages);
                    holder.ratingChartList.setAdapter(chartAdapter);
                    // Returns early so the GONE below runs only when there are no chart
                    // percentages.
                    return;
                }
            }
            holder.ratingChartLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Also Listed In
    * */
    private void bindAlsoListedIn(DetailSectionAdapter.TableHolder holder) {
        try {
            List<AlsoListedInBean> alsoListedInData = detailsPojo.getResults().getAlsoListedIn();
            // Cleared first so that rebinding a recycled holder does not append a second set of
            // rows.
            holder.alsoListedContainer.removeAllViews();
            if (alsoListedInData == null || alsoListedInData.isEmpty()) {
                holder.alsoListedContainer.setVisibility(View.GONE);
                holder.alsoListedTable.setVisibility(View.GONE);
                return;
            }

            // Shows at most five rows: four categories plus a "Show all" row at index 4. For
            // example, 3 items give 3 rows, 4 give 4, and 5 or more give 5. With exactly 5 items,
            // the fifth category is replaced by "Show all".
            int itemCount = alsoListedInData.size() > 4 ? 5 : alsoListedInData.size(); // Show 4 items + "Show All"

            if (itemCount > 0) {
                for (int count = 0; count < itemCount; count++) {
                    AlsoListedInBean item = alsoListedInData.get(count);
                    String category = item.getCategory();
                    View layout;
                    if (!fragment.hideReport.equals("1")) {
                        layout = fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_alsolistedin, null);
                    } else {
                        if (fragment.bannerShown) {
                            layout = fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_alsolistedin, null);
                        } else {
                            layout = fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_alsolistedin, null);
                        }
                    }
                    JdCustomTextView listingText = layout.findViewById(R.id.listingText);
                    listingText.setVisibility(View.GONE);

                    final TextView categoryText = layout.findViewById(R.id.categoryText);
                    // Index 4 is always the "Show all" row, whatever the data holds at that
                    // position.
                    if (count == 4) {
                        //"Show All" item, style it differently
                        categoryText.setTextColor(fragment.getActivity().getResources().getColor(R.color.pureblack));
                        categoryText.setText(VectorApp.getInstance().getResources().getString(R.string.show_all));
                        categoryText.setOnClickListener(v -> onShowAlsoListedIn(v));
                    } else {
                        try {
                            // Use "categoryln" when it is set, else "category"
                            String finalCategory = ((businessJson.optJSONArray("AlsoListedIn").optJSONObject(count).optString("categoryln") != null && businessJson.optJSONArray("AlsoListedIn").optJSONObject(count).optString("categoryln").length() > 0) ? businessJson.optJSONArray("AlsoListedIn").optJSONObject(count).optString("categoryln") : businessJson.optJSONArray("AlsoListedIn").optJSONObject(count).optString("category"));
                            categoryText.setText(finalCategory);
                        } catch (Exception e) {
                            // Fall back to the category of the bean
                            categoryText.setText(category);
                        }

                        categoryText.setOnClickListener(v -> {
                            onAlsoListedInClick(item, v);
                        });
                    }

                    holder.alsoListedContainer.addView(layout);
                }

                holder.alsoListedTable.setVisibility(View.VISIBLE);
            } else {
                holder.alsoListedContainer.setVisibility(View.GONE);
                holder.alsoListedTable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.alsoListedContainer.setVisibility(View.GONE);
            holder.alsoListedTable.setVisibility(View.GONE);
        }
    }


    private void openTab(Sectiontab tab, View view) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The analytics event is best-effort. A failure here is caught and the offers sheet
            // still opens.
            map.put(AnalyticsTracker.KEY_CATEGORY, "dtlpg");
            map.put(AnalyticsTracker.KEY_ACTION, "offers");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                map.put(AnalyticsTracker.KEY_LABEL, "71");
            AnalyticsTracker.getInstance().logEvent(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sheet gets the tab's API call and name plus the business docId.
        OffersBottomSheet offersBottomSheet = OffersBottomSheet.newInstance(tab.getApicall(), tab.getTabname(), fragment.docId);
        fragment.showOffers(offersBottomSheet);
    }

    /**
     * Uses the fragment passed in, not the field, for the activity, docId and owner flag.
     */
    private void openAddPhoto(BusinessDetailsFragment fragment) {

        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsTracker.KEY_CATEGORY, "dtlpg");
            map.put(AnalyticsTracker.KEY_ACTION, "addphoto");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                map.put(AnalyticsTracker.KEY_LABEL, "71");
            AnalyticsTracker.getInstance().logEvent(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(fragment.getActivity(), UploadBusinessPhotos.class);
        // NEW_TASK and CLEAR_TOP are set on the upload screen's intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These extras are looked up by their string names on the receiving side. Renaming a key
        // here breaks that lookup.
        intent.putExtra("docid", fragment.docId);
        intent.putExtra("compName", detailsPojo.getResults().getName());
        intent.putExtra("paid_status", detailsPojo.getResults().getPaidstatus());
        intent.putExtra("totalRating", detailsPojo.getResults().getTotalReviews());
        intent.putExtra("starRating", detailsPojo.getResults().getComprating());
        intent.putExtra("mIsVendorLoggedIn", fragment.isOwner);
        fragment.startActivity(intent);
        // Must follow startActivity directly for the slide-up transition to apply to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay_in_place);
    }


    /**
     * Shows the first three entries of the JSON array stored under key, one per amenity slot.
     */
    private void bindAmenities(AmenitiesViewHolder holder, String key, String sectionTitle) {

        try {
            // Reads the array stored under key in the fragment's details JSON. A missing key gives
            // null, not an exception.
            JSONArray amenitiesArray = fragment.detailsJson.optJSONArray(key);
            // Both height 0 and GONE are set, so the container takes no space even if only one of
            // them is later changed.
            if (amenitiesArray == null || amenitiesArray.length() == 0) {
                // Collapse container if no data
                ViewGroup.LayoutParams params = holder.amenitiesContainer.getLayoutParams();
                params.height = 0;
                holder.amenitiesContainer.setLayoutParams(params);
                holder.amenitiesContainer.setVisibility(View.GONE);
            }
            if (amenitiesArray != null) {
                String msg = "Alex Amenities JSONArray : " + amenitiesArray.toString();
                // With exactly two amenities the bottom row, where the third would go, is hidden.
                if (amenitiesArray.length() == 2) {
                    holder.amenityRow.setVisibility(View.GONE);
                }
                // Caps at three slots. For example, 5 entries fill 3 slots and 2 entries fill 2.
                int mount = amenitiesArray.length() > 3 ? 3 : amenitiesArray.length();
                for (int i = 0; i < mount; i++) {
                    String amenity = amenitiesArray.optString(i);
                    if (i == 0) {
                        holder.amenity1.setText(amenity);
                    } else if (i == 1) {
                        holder.amenity2.setText(amenity);
                    } else if (i == 2) {
                        holder.amenity3.setText(amenity);
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

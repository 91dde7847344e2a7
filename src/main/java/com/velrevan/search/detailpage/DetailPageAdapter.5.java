package com.velrevan.search.detailpage;

import android.content.Intent;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Binds the detail page sections into a RecyclerView. Selection, network, social, web view, review
 * and search callbacks all arrive here, with detailsPojo and detailFragment as the shared state.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

  AllReviewsAdapter allReviewsAdapter;
  public NewDetailsPojo detailsPojo;
  private DetailsPageFragment detailFragment = null;

  /**
   * Holder for rows that bind no data.
   */
  private class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }

  /**
   * Keeps the section the row was created for, next to its WebView.
   */
  public class WebViewHolder extends RecyclerView.ViewHolder {
    public WebView webView;
    public Sectiontab section;

    public WebViewHolder(View itemView, Sectiontab section) {
      super(itemView);
      this.webView = itemView.findViewById(R.id.webView);
      this.section = section;
    }
  }

  public class ContactViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    private final LinearLayout contactsContainer;

    public ContactViewHolder(View itemView, Sectiontab sectiontab) {
      super(itemView);
      this.rootView = itemView;
      contactsContainer = itemView.findViewById(R.id.llContactOptions);

    }

  }

  /**
   * Keeps the section the action row was created for, along with its title, subtitle and icon
   * views.
   */
  public class ActionViewHolder extends RecyclerView.ViewHolder {
    public JdCustomTextView titleText;
    public JdCustomTextView subtitleText;
    public ImageView icon;
    public ImageView arrowIcon;
    public Sectiontab sectiontab;

    public ActionViewHolder(View itemView, Sectiontab sectiontab) {
      super(itemView);
      titleText = itemView.findViewById(R.id.tvDetMainTitle);
      subtitleText = itemView.findViewById(R.id.tvDetSubTitle);
      icon = itemView.findViewById(R.id.icon);
      arrowIcon = itemView.findViewById(R.id.ivArrow);
      this.sectiontab = sectiontab;
    }

  }

  /**
   * Places the item at showTimingsPosition 20 px below the list's top edge. The cast requires the
   * recycler to use a LinearLayoutManager.
   */
  private void scrollToCurrentPosition(View tvShowFullTimings) {
    LinearLayoutManager layoutManager = (LinearLayoutManager) detailFragment
            .detailsRecyclerView.getLayoutManager();
    layoutManager.scrollToPositionWithOffset(detailFragment.showTimingsPosition, 20);
  }

  /**
   * Opens the calendar with the fragment's current check-in and check-out dates.
   */
  private void onLinkPressed(View view) {
    openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
  }

  private void onBackClick(View view) {
    detailFragment.getActivity().finish();
  }

  private void onAddPhotoClick(View view) {
    openPhotoUpload(detailFragment);
  }

  private void onLinkClick(View view) {
    openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
  }

  private void openPhotoUpload(DetailsPageFragment detailsPageFragment) {
    // Tracking is wrapped on its own, so a failure there never stops the upload screen from
    // opening.
    try {
      HashMap<String, String> map = new HashMap<String, String>();
      map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
      map.put(AnalyticsTracker.KEY_ACTION, "addphoto");
      // isHotel is a string flag. The vertical key is added only when it equals "1", and a null
      // flag skips it.
      if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
        map.put(AnalyticsTracker.KEY_VERTICAL, "71");
      }
      AnalyticsTracker.getInstance().trackEvent(map);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Intent intent = new Intent(detailsPageFragment.getActivity(),
            UploadBusinessPhotos.class);
    // CLEAR_TOP brings an existing UploadBusinessPhotos instance forward and finishes any
    // activities above it, instead of stacking a second copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("docid", detailsPageFragment.docId);
    intent.putExtra("compName", detailsPojo.getResults().getName());
    intent.putExtra("paid_status", detailsPojo.getResults().getPaidstatus());
    intent.putExtra("totalRating", detailsPojo.getResults().getTotalReviews());
    intent.putExtra("starRating", detailsPojo.getResults().getComprating());
    intent.putExtra("mIsVendorLoggedIn", detailsPageFragment.isOwner);
    detailsPageFragment.startActivity(intent);
    // Must run after startActivity so the new screen slides up while the current one stays still.
    detailsPageFragment.getActivity().overridePendingTransition(R.anim.slide_up,
            R.anim.no_change);
  }

  private void openServiceEditor(Sectiontab sectiontab, View v) {
    String mapValues = null;
    String title = null;
    // Without a "services" object, only a toast is shown and no sheet opens.
    if (null != detailFragment.resultsObject.optJSONObject("services")) {
      mapValues = detailFragment.resultsObject.optJSONObject("services").toString();
      // The title prefers tabnameln when it is non-empty and falls back to tabname otherwise.
      if (null != sectiontab.getTabnameln() && sectiontab.getTabnameln().length() > 0) {
        title = sectiontab.getTabnameln();
      } else {
        title = sectiontab.getTabname();
      }
      HotelDetailsSheet amenitiesFragment = HotelDetailsSheet.newDetailsInstance(
              "Key_MultiValues", mapValues, title, detailsPojo, detailFragment);
      // The fragment is both passed to the sheet and registered as its hotel callback before the
      // sheet is shown.
      amenitiesFragment.setHotelCallback(detailFragment);
      detailFragment.showCommonFragment(amenitiesFragment);
    } else {
      HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_details_text));
    }
  }

  /**
   * Fills the review card: up to four rating-type bars, the summary, the overall rating, review
   * text and count, the friends-rated status line, and the recent-ratings list.
   */
  private void updateReviewSection(ProductListHolder reviewViewHolder) {
    String action_summary = "";
    float rating = 0f;

    // A null list and an empty list both hide the rating bar layout.
    List<RatingnewBean> ratingList = detailsPojo.getResults().getRatingnewBeans();
    if (null != ratingList) {
      try {
        if (ratingList.size() > 0) {
          reviewViewHolder.rootView.findViewById(R.id.ratingBarLayout).setVisibility(View.VISIBLE);
          for (int i = 0; i < ratingList.size(); i++) {
            RatingnewBean info = ratingList.get(i);
            // Only the first four entries are drawn, and extra entries are ignored. Entry 0 fills
            // miniProgressBar4 and entry 3 fills miniProgressBar, so the bar ids run in reverse
            // order.
            switch (i) {

              case 0:
                JdCustomTextView overlTyp = reviewViewHolder.rootView.findViewById(R.id.tvOverlTyp);
                TextView overlRating = reviewViewHolder.rootView.findViewById(R.id.tvOverlRating);
                ProgressBar overlProgress = reviewViewHolder.rootView.findViewById(R.id.miniProgressBar4);
                rating = 0f;
                if (null != info.getAvgrat() && !info.getAvgrat().isEmpty()) {
                  rating = Float.parseFloat(info.getAvgrat());
                }
                if (rating != 0) {
                  String numberStr = String.valueOf(rating);
                  // The displayed value is cut to three characters, so 4.25 shows as "4.2" and 4.0
                  // stays "4.0". A zero rating leaves the text view's existing content unchanged.
                  if (String.valueOf(rating).trim().length() > 3) {
                    overlRating.setText(numberStr.substring(0, 3));
                  } else {
                    overlRating.setText(numberStr);
                  }
                }
                // Maps a 0–5 rating to a 0–100 bar; 3.5 gives 70, and 4.33 gives 86.6, which the
                // cast truncates to 86.
                ProgressAnimation animOve1 = new ProgressAnimation(overlProgress, 0,
                        (int) ((rating / 5f) * 100));
                animOve1.setDuration(1000);
                overlProgress.startAnimation(animOve1);
                if (null != info.getRateType() && info.getRateType().trim().length() > 0) {
                  overlTyp.setText(AppUtils.capitalizeWords(info.getRateType().toLowerCase()));
                }
                break;

              case 1:
                JdCustomTextView overlTyp2 = reviewViewHolder.rootView.findViewById(R.id.tvOverlTyp2);
                TextView overlRating2 = reviewViewHolder.rootView.findViewById(R.id.tvOverlRating2);
                ProgressBar overlProgress2 = reviewViewHolder.rootView.findViewById(R.id.miniProgressBar3);
                rating = 0f;
                // Unlike entry 0, entries 1 to 3 do not null-check the average or the type. A
                // null, or a non-numeric average, throws into the catch below, which skips the
                // remaining entries and keeps the bars already filled.
                if (!info.getAvgrat().isEmpty()) {
                  rating = Float.parseFloat(info.getAvgrat());
                }
                if (rating != 0) {
                  String numberStr = String.valueOf(rating);
                  if (String.valueOf(rating).trim().length() > 3) {
                    overlRating2.setText(numberStr.substring(0, 3));
                  } else {
                    overlRating2.setText(numberStr);
                  }
                }
                ProgressAnimation animOve2 = new ProgressAnimation(overlProgress2, 0,
                        (int) ((rating / 5f) * 100));
                animOve2.setDuration(1000);
                overlProgress2.startAnimation(animOve2);
                overlTyp2.setText(AppUtils.capitalizeWords(info.getRateType().toLowerCase()));
                break;

              case 2:
                JdCustomTextView overlTyp3 = reviewViewHolder.rootView.findViewById(R.id.tvOverlTyp3);
                TextView overlRating3 = reviewViewHolder.rootView.findViewById(R.id.tvOverlRating3);
                ProgressBar overlProgress3 = reviewViewHolder.rootView.findViewById(R.id.miniProgressBar2);
                rating = 0f;
                if (!info.getAvgrat().isEmpty()) {
                  rating = Float.parseFloat(info.getAvgrat());
                }
                if (rating != 0) {
                  String numberStr = String.valueOf(rating);
                  if (String.valueOf(rating).trim().length() > 3) {
                    overlRating3.setText(numberStr.substring(0, 3));
                  } else {
                    overlRating3.setText(numberStr);
                  }
                }
                ProgressAnimation animOve3 = new ProgressAnimation(overlProgress3, 0,
                        (int) ((rating / 5f) * 100));
                animOve3.setDuration(1000);
                overlProgress3.startAnimation(animOve3);
                overlTyp3.setText(AppUtils.capitalizeWords(info.getRateType().toLowerCase()));
                break;

              case 3:
                JdCustomTextView overlTyp4 = reviewViewHolder.rootView.findViewById(R.id.tvOverlTyp4);
                TextView overlRating4 = reviewViewHolder.rootView.findViewById(R.id.tvOverlRating4);
                ProgressBar overlProgress4 = reviewViewHolder.rootView.findViewById(R.id.miniProgressBar);
                rating = 0f;
                if (!info.getAvgrat().isEmpty()) {
                  rating = Float.parseFloat(info.getAvgrat());
                }
                if (rating != 0) {
                  String numberStr = String.valueOf(rating);
                  if (String.valueOf(rating).trim().length() > 3) {
                    overlRating4.setText(numberStr.substring(0, 3));
                  } else {
                    overlRating4.setText(numberStr);
                  }
                }
                ProgressAnimation animOve4 = new ProgressAnimation(overlProgress4, 0,
                        (int) ((rating / 5f) * 100));
                animOve4.setDuration(1000);
                overlProgress4.startAnimation(animOve4);

                overlTyp4.setText(AppUtils.capitalizeWords(info.getRateType().toLowerCase()));
                break;

              default:
                break;
            }
          }
        } else {
          reviewViewHolder.rootView.findViewById(R.id.ratingBarLayout).setVisibility(View.GONE);
        }
      } catch (Exception exp) {
        exp.printStackTrace();
      }
    } else {
      reviewViewHolder.rootView.findViewById(R.id.ratingBarLayout).setVisibility(View.GONE);
    }
    // Anything thrown here outside the inner tries is dropped without logging. The friends and
    // recent-ratings sections still run afterwards.
    try {
      action_summary = detailsPojo.getResults().getRev_text();
      reviewViewHolder.reviewSummary.setText(action_summary);
      try {
        // A null or non-numeric company rating throws and is logged, leaving ratingText as it was.
        // Zero or a negative value hides it.
        Float ratings = Float.parseFloat(detailsPojo.getResults().getComprating());
        if (ratings > 0f) {
          reviewViewHolder.ratingText.setText(String.valueOf(ratings));
        } else {
          reviewViewHolder.ratingText.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        // Review text and the count are updated only when the total is non-blank and not "0".
        // Otherwise those views keep their current state.
        if (detailsPojo.getResults().getTotalReviews() != null
                && detailsPojo.getResults().getTotalReviews().trim().length() > 0
                && !detailsPojo.getResults().getTotalReviews().equals("0")) {
          new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
              textPaint.setColor(VectorApp.getInstance().getResources().getColor(2131099895));
              textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
          };
          new LinkedHashMap<>();
          if (detailsPojo.getResults().getReviewtextdata() != null
                  && detailsPojo.getResults().getReviewtextdata().length() > 0) {
            // The review text is HTML and is rendered as styled text rather than shown raw.
            reviewViewHolder.reviewText.setText(Html.fromHtml(detailsPojo.getResults().getReviewtextdata()));
          } else {
            reviewViewHolder.reviewText.setVisibility(View.GONE);
          }
          if (HomepageHelper.isNotEmpty(detailsPojo.getResults().getTotalReviews())
                  && !"0".equalsIgnoreCase(detailsPojo.getResults().getTotalReviews())) {
            reviewViewHolder.totalReviewsText.setText(detailsPojo.getResults().getTotalReviews() + " "
                    + VectorApp.getInstance().getResources().getString(2131887380));
          } else {
            reviewViewHolder.totalReviewsText.setText(VectorApp.getInstance().getResources().getString(2131887380));
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception ex) {
    }

    try {
      // Without friend ratings, the whole status line is hidden.
      if (detailFragment.friendsRatings == null) {
        reviewViewHolder.statusLayout.setVisibility(View.GONE);
      } else {
        String imageUrl = "";

        String ratingText = "0";
        int totalReviews = 0;
        String activityType = "";
        String activityUser = "0";
        try {
          detailFragment.friendsRatings.getInfo();
          DetailPageData.DetailContent detailContent = detailFragment.friendsRatings.getSection();
          DetailPageData.DetailContent.ContentItem contentItem = detailContent.getDetailItem();
          // The heading is parsed before the item is read. If parsing throws, totalReviews stays 0
          // and imageUrl stays empty, so no avatar is loaded and the status layout is hidden.
          totalReviews = Integer.parseInt(detailContent.getHeading());
          if (contentItem != null) {
            activityUser = contentItem.getName();
            ratingText = String.valueOf(contentItem.getPrice());
            activityType = contentItem.getUnit();
            activityUser = HomepageHelper.resolveContactName(activityType, activityUser);
            imageUrl = contentItem.getCode();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          if (imageUrl != null && imageUrl.trim().length() > 0) {
            DrawableRequestBuilder glideRequest = Glide.with(detailFragment.getActivity())
                    .load(imageUrl);
            // The transformation and the listener must be set before into(), because into() starts
            // the load.
            glideRequest.J(new CircleCropTransformation(VectorApp.getInstance()));
            glideRequest.listener(new RequestListener<String, GlideDrawable>() {
              @Override
              public boolean onException(
                      Exception e,
                      String imageUrl,
                      Target<GlideDrawable> target,
                      boolean isFirstResource) {
                // Shows the default profile picture on failure. Returning false leaves Glide's own
                // failure handling in place.
                reviewViewHolder.avatarImage.setImageDrawable(ContextCompat
                        .getDrawable(VectorApp.getInstance(), R.drawable.ic_linked_profile_pic));
                return false;
              }

              @Override
              public boolean onResourceReady(
                      GlideDrawable glideDrawable,
                      String s,
                      Target<GlideDrawable> target,
                      boolean b,
                      boolean b1) {
                // Returning false lets Glide put the loaded drawable into the target as usual.
                return false;
              }
            });
            glideRequest.into(reviewViewHolder.avatarImage);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          // totalReviews counts the named friend plus the others, so one is subtracted. For
          // example, 3 gives "& 2 others" and 2 gives "& 1 other", using the singular string.
          if (totalReviews > 1) {
            totalReviews = totalReviews - 1;
            if (totalReviews == 1) {
              AnalyticsTracker.from(detailFragment.getActivity()).setFormattedRatingText(
                      detailFragment.getActivity(),
                      "",
                      activityUser + " ",
                      activityType,
                      ratingText.replace(".0", "") + "/5 ",
                      "& " + totalReviews + " " + VectorApp.getInstance().getResources().getString(R.string.other_text),
                      reviewViewHolder.notificationView,
                      AnalyticsTracker.MODE_MULTIPLE_FRIENDS, null, -1);
              reviewViewHolder.statusLayout.setVisibility(View.VISIBLE);
            } else {
              AnalyticsTracker.from(detailFragment.getActivity()).setFormattedRatingText(
                      detailFragment.getActivity(),
                      "",
                      activityUser + " ",
                      activityType,
                      ratingText.replace(".0", "") + "/5 ",
                      "& " + totalReviews + " " + VectorApp.getInstance().getResources().getString(R.string.others_text),
                      reviewViewHolder.notificationView,
                      AnalyticsTracker.MODE_MULTIPLE_FRIENDS, null, -1);
              reviewViewHolder.statusLayout.setVisibility(View.VISIBLE);
            }
          } else if (totalReviews == 1) {
            AnalyticsTracker.from(detailFragment.getActivity()).setFormattedRatingText(
                    detailFragment.getActivity(),
                    VectorApp.getInstance().getResources().getString(R.string.friend_has_ratedThis) + " ",
                    activityUser + "  ",
                    activityType,
                    ratingText.replace(".0", "") + "/5 ",
                    VectorApp.getInstance().getResources().getString(R.string.friend_has_ratedThis_label),
                    reviewViewHolder.notificationView,
                    AnalyticsTracker.MODE_SINGLE_FRIEND, null, -1);
          } else {
            reviewViewHolder.statusLayout.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    } catch (Exception ex) {
      ex.printStackTrace();
      // Leaving here skips the recent-ratings block below whenever the friends section throws
      // outside its own inner tries.
      return;
    }

    try {
      // detailFragment is declared as DetailsPageFragment, so the instanceof test fails only when
      // it is null. In that case the container is hidden without any member of detailFragment
      // being touched.
      if (!(detailFragment instanceof DetailsPageFragment) ||
              (detailFragment.recentRatings == null
                      || detailFragment.recentRatings.size() <= 0)) {
        reviewViewHolder.productContainer.setVisibility(View.GONE);
      } else if (detailFragment.recentRatings != null && detailFragment.recentRatings.size() > 0) {
        reviewViewHolder.productContainer.setVisibility(View.VISIBLE);

        DoubleListAdapter dataAdapter = new DoubleListAdapter(detailFragment.recentRatings);
        reviewViewHolder.productList.setAdapter(dataAdapter);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Opens the quantity sheet capped at the fragment's maxAdults. The cast requires the host
   * activity to be an AppCompatActivity.
   */
  private void showNumberPicker3(View tvPickerLaunch) {
    QuantityPickerSheet bottomSheetDialog = QuantityPickerSheet
            .newInstance(detailFragment, detailFragment.maxAdults);

    bottomSheetDialog.show(((AppCompatActivity) detailFragment.getActivity())
            .getSupportFragmentManager(), "NumberPickerBottomSheet");
  }

}

/*
 * Gives typed access to a swipeable result card. The constructor accepts every view the card
 * layout exposes, including badges, rating and distance texts, the call icons, the playlist
 * RecyclerView and the SwipeRevealLayout wrapper. Of these it keeps only the top divider, the
 * bottom divider and the card container as fields. A subclass builds this long argument list from
 * the inflated layout and must keep the exact parameter order. Many neighbouring parameters share
 * a type, so a swapped pair would still compile but would attach the wrong view.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.resultpage.SwipeRevealLayout;

public abstract class ResultCardBinding extends ViewDataBinding {

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RelativeLayout cardContainer;

  protected ResultCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout badgeContainer, LinearLayout bottomSectionContainer, RelativeLayout bottomStatusContainer, RelativeLayout businessLogoContainer, AppCompatImageView callResultsButton, LinearLayout connectionSectionContainer, TextView contactNumberText, TextView distanceText,
      RelativeLayout gradeContainer, TextView headerTitle, ImageView imgBankOffer, CardView infoBadgeContainer, AppCompatImageView justDialLogo, TextView remakrText, View topDivider,
      RelativeLayout dialJust, TextView ratingCount, TextView ratingValue, View bottomDivider, RecyclerView recyclerviewVideoplaylist, LinearLayout mainContainer, RelativeLayout gradeLayout,
      TextView tvGradeText, ImageView ivUnverifiedBadge, ImageView ivUnverify, LinearLayout resultContainer, RelativeLayout businessLogo, AppCompatImageView iconCall, TextView tvCaptionOne,
      TextView tvCaptionOneAction, TextView tvCaptionTwo, ImageView imgVideoPlaylist, LinearLayout playlistContainer, TextView remarkText, LinearLayout subTitleText, TextView subtitleRating,
      TextView subtitleText, AppCompatImageView extraIcon, LinearLayout infoRow, LinearLayout detailRow, TextView infoText, TextView detailText,
      LinearLayout subtitleContainer, LinearLayout verifiedBadge, AppCompatImageView verifiedBadgeText, RelativeLayout glowContainer, AppCompatImageView welcomeText, RelativeLayout cardContainer,
      RelativeLayout distanceContainer, SwipeRevealLayout swipeRevealLayout, ImageView verifiedIcon, RelativeLayout verifiedPill, TextView verifiedText, ImageView waIcon) {
    // Base setup with the component, root and field count must come first. After it, the three
    // retained views are assigned from their matching parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.cardContainer = cardContainer;
  }
}

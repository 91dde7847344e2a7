/*
 * Declares the abstract binding for a form layout made of a checkbox, two scroll views, cards, a
 * text input, image icons, many text views and two progress widgets. A subclass inflates the
 * layout, finds its views and passes them to the protected constructor in a fixed order. The
 * constructor hands the binding component, root view and local field count to ViewDataBinding,
 * then keeps a set of the views as public final fields. Callers reach those views through the
 * fields instead of searching the view tree. Nothing here reads or changes a view after
 * construction.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Abstract because ViewDataBinding leaves executeBindings, invalidateAll, hasPendingBindings,
 * setVariable and onFieldChange to a subclass; this class only holds view references.
 */
public abstract class SearchFormBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ScrollView secondScrollView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final CardView secondCardView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  /**
   * Two separate progress widgets are kept, a Material CircularProgressIndicator and a platform
   * ProgressBar. Each is an independent view, so changing one's visibility leaves the other as it
   * was.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView infoTextTwo;

  @NonNull
  public final TextView infoTextThree;

  @NonNull
  public final TextView infoTextFour;

  @NonNull
  public final TextView infoTextFive;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceTextTwo;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView ratingTextTwo;

  @NonNull
  public final TextView ratingTextThree;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final View bottomDivider;

  /**
   * The parameter order is fixed. Many parameters share a type, such as the dozens of TextView
   * arguments, so a subclass that swaps two of them still compiles while wiring the wrong view to
   * a field.
   */
  protected SearchFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ScrollView scrollView, RelativeLayout relativeLayout,
      ScrollView secondScrollView, RelativeLayout relativeLayout2, LinearLayout linearLayout,
      CardView buttonLayout, CardView cardView, RelativeLayout retailItem, TextView titleText,
      View dividerTop, View dividerBottom, EditText searchInput, EditText tokenInput,
      TextView statusValue, TextView subtitleText, View dividerMiddle, AppCompatImageView backIcon,
      ImageView iconFirst, ImageView iconSecond, ImageView iconThird, TextView labelText,
      CardView secondCardView, LinearLayout linearLayout2, AppCompatImageView shareIcon,
      AppCompatImageView infoIcon, LinearLayout secondLinearLayout,
      ConstraintLayout constraintLayout, View overlayView, TextView textOne, TextView textTwo,
      TextView textThree, RelativeLayout overflowMenu, TextView textFour,
      CircularProgressIndicator progressIndicator, ProgressBar progressBar,
      RelativeLayout headerLayout, TextView captionValue, Button actionButton,
      RelativeLayout relativeLayout3, TextView textFive, TextView captionText, TextView detailText,
      AppCompatImageView iconLeft, AppCompatImageView iconRight, TextView infoText,
      TextView infoTextTwo, TextView infoTextThree, TextView infoTextFour, TextView infoTextFive,
      TextView priceText, TextView priceTextTwo, TextView priceTextThree, TextView ratingText,
      TextView ratingTextTwo, AppCompatImageView ratingIcon, TextView ratingTextThree,
      TextView phoneText, View bottomDivider) {
    // ViewDataBinding must be built first; _localFieldCount sizes its table of observable local
    // fields that it listens to for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.scrollView = scrollView;
    this.relativeLayout = relativeLayout;
    this.secondScrollView = secondScrollView;
    // cardView takes the second CardView argument, not buttonLayout, which comes just before it
    // with the same type.
    this.cardView = cardView;
    this.titleText = titleText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.searchInput = searchInput;
    this.subtitleText = subtitleText;
    this.dividerMiddle = dividerMiddle;
    this.backIcon = backIcon;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.labelText = labelText;
    this.secondCardView = secondCardView;
    // The public linearLayout field takes the linearLayout2 argument, not the parameter of the
    // same name. A caller passing views by position must therefore put the wanted layout in the
    // linearLayout2 slot.
    this.linearLayout = linearLayout2;
    this.shareIcon = shareIcon;
    this.secondLinearLayout = secondLinearLayout;
    this.constraintLayout = constraintLayout;
    this.overlayView = overlayView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.progressIndicator = progressIndicator;
    this.progressBar = progressBar;
    this.headerLayout = headerLayout;
    this.actionButton = actionButton;
    this.captionText = captionText;
    this.detailText = detailText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.infoText = infoText;
    this.infoTextTwo = infoTextTwo;
    this.infoTextThree = infoTextThree;
    this.infoTextFour = infoTextFour;
    this.infoTextFive = infoTextFive;
    this.priceText = priceText;
    this.priceTextTwo = priceTextTwo;
    this.ratingText = ratingText;
    this.ratingTextTwo = ratingTextTwo;
    this.ratingTextThree = ratingTextThree;
    this.phoneText = phoneText;
    this.bottomDivider = bottomDivider;
  }
}

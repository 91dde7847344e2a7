/*
 * Holds a collapsible search header layout. The constructor receives about twenty views, from app
 * bar and search field to tabs and shimmer, and keeps four RelativeLayout and View references
 * under new field names. Subclasses pass all views in parameter order after component, root and
 * local field count.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class CollapsibleBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout thirdLayout;

  protected CollapsibleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLy, AppCompatImageView btnClose, RelativeLayout clearLayout,
      LinearLayout countlayout, RelativeLayout firstLayout, RelativeLayout greyLineLay,
      AppCompatImageView ivSearch, ImageView ivVoiceToText, CoordinatorLayout mainCont,
      AppCompatImageView menu, RelativeLayout menuLayout, View menuSeprator, ViewPager pager,
      CardView searchText, TextView searchTextLabel, RelativeLayout searchlayout,
      AppCompatMultiAutoCompleteTextView tvSearch, AppCompatImageView tvSwitchMode,
      RelativeLayout tvSwitchModeLayout, ShimmerFrameLayout tvUnderLayLay, TabLayout tvUnderLayTab,
      TextView tvUnderLayTab2) {
    super(_bindingComponent, _root, _localFieldCount);
    // Keeps the same name, firstLayout.
    this.firstLayout = firstLayout;
    // The field names differ from the parameters: greyLineLay becomes secondLayout, menuSeprator
    // becomes divider and searchlayout becomes thirdLayout. Anyone tracing a field back to the
    // layout must use the parameter name.
    this.secondLayout = greyLineLay;
    this.divider = menuSeprator;
    this.thirdLayout = searchlayout;
  }
}

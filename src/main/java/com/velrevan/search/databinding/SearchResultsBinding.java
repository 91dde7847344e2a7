/*
 * Holds four views of a search results layout as final public fields: a divider, a footer divider,
 * the results container and the loading container. A concrete subclass finds the views and passes
 * them up through the protected constructor. The ViewDataBinding superclass takes the root view
 * and the local field count. Callers read the fields directly, and the fields cannot change once
 * construction ends.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.social.Container;

public abstract class SearchResultsBinding extends ViewDataBinding {
  /**
   * Marked non-null, so a subclass must pass the divider view it found; the field is final and is
   * assigned only in the constructor.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View footerDivider;

  /**
   * Both containers come in the same way as the dividers, from the subclass that looked them up
   * under the root.
   */
  @NonNull
  public final RelativeLayout resultsContainer;

  @NonNull
  public final RelativeLayout loadingContainer;

  /**
   * The superclass gets the binding component, root view and local field count, followed by the
   * layout's views; of those views, only divider, footerDivider, resultsContainer and
   * loadingContainer are stored in fields.
   */
  protected SearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bannerLayout, LinearLayout bannerContent, Container bannerContainer,
      View divider, RelativeLayout errorBanner, RelativeLayout errorClose, AppCompatImageView errorCloseIcon,
      LinearLayout errorContent, TextView errorMainText, TextView errorSubText,
      AppCompatImageView errorRetryIcon, LinearLayout errorText, TextView errorText1,
      RelativeLayout errorContainer, TextView errorActionButton, TextView errorButtonText,
      View footerDivider, LinearLayout footerLayout, ImageView footerClose,
      ImageView footerIcon, LinearLayout footerText, RelativeLayout footerContainer,
      RelativeLayout footerErrorContainer,
      RecyclerView footerList,
      AppCompatImageView listItem,
      TextView listItemIcon,
      LinearLayout listItemLayout,
      TextView listItemOrderId,
      LinearLayout listItemOrderIdVal,
      TextView listItemSubTitle,
      TextView listItemSubIcon,
      LinearLayout listItemSubText,
      LinearLayout listItemSubLayout,
      TextView listItemSubText1,
      TextView listItemTitle,
      LinearLayout listItemTitleLayout,
      RelativeLayout resultsContainer,
      RelativeLayout loadingContainer,
      ImageView emptyIcon,
      RelativeLayout emptyButton,
      TextView emptyButtonIcon,
      ImageView emptyDesc,
      AppCompatImageView emptyContent,
      RelativeLayout emptyLayout,
      TextView emptyText,
      LinearLayout emptyTextLayout,
      AppCompatImageView emptyImage) {
    // Java requires the superclass call to come first, so the four fields are assigned only after
    // ViewDataBinding has taken the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.footerDivider = footerDivider;
    this.resultsContainer = resultsContainer;
    this.loadingContainer = loadingContainer;
  }
}
